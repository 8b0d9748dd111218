package com.ibm.icm.upladsevices;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import pluginhost.Host;

/** Calls a plug-in service through the running host stand-in, as the client's plugin.do requests do. */
class PluginCalls
{
	/** The reply of the service to the parameters, given as name, value, name, value... */
	static HttpResponse<String> send(Host host, String service, String... params) throws Exception
	{
		StringBuilder url = new StringBuilder("http://127.0.0.1:" + host.httpPort()
				+ "/plugin.do?plugin=CustomPluginId&action=" + service);
		for (int i = 0; i < params.length; i += 2)
		{
			url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
		}
		return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url.toString())).build(),
				HttpResponse.BodyHandlers.ofString());
	}

	/** The reply's body, trimmed. */
	static String call(Host host, String service, String... params) throws Exception
	{
		return send(host, service, params).body().trim();
	}
}
