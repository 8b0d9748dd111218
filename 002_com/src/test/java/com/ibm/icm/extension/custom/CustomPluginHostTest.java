/*
 * Starts the plug-in in a host once for the class, over a seed file and a temporary work
 * directory, and checks over plain HTTP what the host serves. That covers the plug-in descriptor
 * and its script, and the in-basket and content-class replies as the plug-in's response filters
 * trim them. The static host is shared by every test, so start must run before them and stop after
 * them. The helper get builds each URL from the host's HTTP port and returns the body as text,
 * which the tests parse as JSON.
 */
package com.ibm.icm.extension.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pluginhost.Host;

/** CustomPlugin as the host stand-in loads it: its descriptor (actions with their configuration), script and response filters. */
class CustomPluginHostTest
{
	/**
	 * The application space and the two roles whose in-baskets the filter trims by user.
	 */
	static final String AP = "JSWGBS_FIN_AP", ROLE1 = "Process Associate - Invoice Processing",
			ROLE2 = "Process Lead - Invoice Processing";

	@TempDir
	static Path work;
	static Host host;

	@BeforeAll
	static void start() throws Exception
	{
		Path seed = Paths.get(CustomPluginHostTest.class.getResource("/host-seed.txt").toURI());
		host = Host.start(CustomPlugin.class.getName(), seed, work, 0, 0);
	}

	@AfterAll
	static void stop() throws Exception
	{
		host.stop();
	}

	static String get(String path) throws Exception
	{
		HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + host.httpPort() + path)).build();
		return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
	}

	/**
	 * Picks the value at key from each JSON object of the array, keeping array order; an item that
	 * is not a JSONObject throws ClassCastException.
	 */
	static List<Object> names(JSONArray items, String key)
	{
		return items.stream().map(item -> ((JSONObject) item).get(key)).collect(Collectors.toList());
	}

	/**
	 * URL-encodes with UTF-8, so spaces become + and the query string stays valid.
	 */
	static String q(String value)
	{
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	@Test
	void descriptorHasThreeActionsEightServicesTwoFiltersAndTheScript() throws Exception
	{
		JSONObject descriptor = JSONObject.parse(get("/plugins/CustomPluginId"));
		JSONArray actions = (JSONArray) descriptor.get("actions");
		// One row per action in descriptor order: id, name, function, serverTypes and multiDoc.
		// The first name has two spaces and the last server type is upper case, and both are
		// matched exactly.
		String[][] expected = { { "ReassignAction", "Reassign  Action", "ReassignAction", "p8", "true" },
				{ "ReturnItemAction", "Return Item Action", "ReturnItemAction", "p8", "true" },
				{ "CompleteAction", "Complete", "performaAction", "P8", "false" } };
		assertEquals(expected.length, actions.size());
		for (int i = 0; i < expected.length; i++)
		{
			JSONObject action = (JSONObject) actions.get(i);
			assertEquals(expected[i][0], action.get("id"));
			assertEquals(expected[i][1], action.get("name"));
			assertEquals(expected[i][2], action.get("function"));
			assertEquals(expected[i][3], action.get("serverTypes"));
			assertEquals(Boolean.valueOf(expected[i][4]), action.get("multiDoc"));
			assertTrue(((String) action.get("modelClass")).startsWith("icmCustom.sample.pgwidget.CustomWidget."));
			JSONObject config = (JSONObject) action.get("additionalConfiguration");
			assertEquals(Boolean.TRUE, config.get("ICM_ACTION_COMPATIBLE"));
			assertEquals("string", ((JSONObject) ((JSONArray) config.get("properties")).get(0)).get("type"));
		}
		assertEquals(8, ((JSONArray) descriptor.get("services")).size());
		assertEquals(2, ((JSONArray) descriptor.get("filters")).size());
		// The descriptor's script value is a path on the same host, fetched with the same get.
		String script = get((String) descriptor.get("script"));
		for (Object function : names(actions, "function"))
		{
			// Each action's function must be defined in the script; a missing one fails with the
			// function name as the message.
			assertTrue(script.contains("function " + function + "("), function.toString());
		}
	}

	static List<Object> inbaskets(String appspace, String role, String user) throws Exception
	{
		// The app space and role pass through q, but userid is sent as it is.
		JSONObject reply = JSONObject.parse(get("/p8/getProcessInbaskets?appspace_name=" + q(appspace)
				+ "&processrole_name=" + q(role) + "&userid=" + user + "&repositoryId=TOS"));
		return names((JSONArray) ((JSONObject) reply.get("datastore")).get("items"), "name");
	}

	/**
	 * Only in the AP space with the two roles does the manager see Work and All and the clerk only
	 * Team; another role (Reviewer) or space (HRM) keeps all three in-baskets. For ROLE1 with %20
	 * already in place, q encodes the % again as %25, so the server decodes it back to the literal
	 * %20 form and must still match the role.
	 */
	@Test
	void inbasketFilterTrimsTheApRolesByManagerGroupOnly() throws Exception
	{
		// the client sends the role's spaces as %20
		assertEquals(List.of("Work", "All"), inbaskets(AP, ROLE1.replace(" ", "%20"), "apmanager"));
		assertEquals(List.of("Team"), inbaskets(AP, ROLE2, "apclerk"));
		assertEquals(List.of("Work", "Team", "All"), inbaskets(AP, "Reviewer", "apclerk"));
		assertEquals(List.of("Work", "Team", "All"), inbaskets("HRM", ROLE1, "apclerk"));
	}

	@Test
	void concurrentRequestsOfAManagerAndAClerkAreEachTrimmedForTheirUser() throws Exception
	{
		// Sixteen threads send 400 requests that alternate between manager and clerk on the same
		// role, so any user state shared between requests would show up as a wrong list.
		ExecutorService pool = Executors.newFixedThreadPool(16);
		try
		{
			List<Future<List<Object>>> replies = new ArrayList<>();
			for (int i = 0; i < 400; i++)
			{
				String user = i % 2 == 0 ? "apmanager" : "apclerk";
				replies.add(pool.submit(() -> inbaskets(AP, ROLE1, user)));
			}
			for (int i = 0; i < replies.size(); i++)
			{
				// Futures are read in submit order, so the parity of i again tells which user sent
				// request i.
				assertEquals(i % 2 == 0 ? List.of("Work", "All") : List.of("Team"), replies.get(i).get(), "request " + i);
			}
		}
		finally
		{
			pool.shutdown();
		}
	}

	@Test
	void supportClassFilterDropsItsThreeCriteriasForSupportingDocumentsOnly() throws Exception
	{
		// Supporting documents keep only Gbl_EmployeeID, while another class such as HRM_FFS keeps
		// both of its criterias.
		JSONObject support = JSONObject.parse(get("/p8/openContentClass?template_name=HRM_SupportingDocuments"));
		assertEquals(List.of("Gbl_EmployeeID"), names((JSONArray) support.get("criterias"), "name"));
		JSONObject other = JSONObject.parse(get("/p8/openContentClass?template_name=HRM_FFS"));
		assertEquals(List.of("Gbl_CompanyName", "Gbl_EmployeeID"), names((JSONArray) other.get("criterias"), "name"));
	}
}
