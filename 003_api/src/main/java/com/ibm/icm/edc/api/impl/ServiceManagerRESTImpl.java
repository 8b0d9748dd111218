/*
 * Holds the service URL, credentials, optional LTPA tokens and one Wink RestClient built by
 * initialize. It hands out audit and task service objects that call back into getServiceURL and
 * getResource to build every request. The plain getters return a fresh implementation each time.
 * The proxy getters wrap a fresh implementation in a JDK dynamic proxy whose handler records
 * timings in APIStatistics. getResource is where per-request headers and LTPA cookies are
 * attached.
 */
package com.ibm.icm.edc.api.impl;

import com.ibm.icm.edc.api.AuditService;
import com.ibm.icm.edc.api.ServiceManager;
import com.ibm.icm.edc.api.TaskService;
import com.ibm.icm.edc.api.impl.util.TrustAllTrustManager;

import java.lang.reflect.Proxy;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.ws.rs.core.Application;
import javax.ws.rs.core.NewCookie;

import org.apache.commons.codec.binary.Base64;
import org.apache.wink.client.ClientConfig;
import org.apache.wink.client.Resource;
import org.apache.wink.client.RestClient;
import org.apache.wink.client.handlers.BasicAuthSecurityHandler;
import org.apache.wink.client.handlers.ClientHandler;

/**
 * This class instantiates specific 'Service' - (objects that perform a specific function on the system), such as the TaskService, AuditService, etc.
 */
public class ServiceManagerRESTImpl implements ServiceManager
{
    /**
     * JAX-RS Application whose role is to hand the client its provider singletons. getClasses is
     * always empty, and the singletons stay an empty set until setSingletons replaces them.
     */
    static class ClientApplication extends Application
    {
        private Set<Object> singletons = Collections.emptySet();
        public ClientApplication()
        {
        }
        @Override
        public Set<Class<?>> getClasses()
        {
            return new HashSet<Class<?>>();
        }
        @Override
        public Set<Object> getSingletons()
        {
            return singletons;
        }      
        public void setSingletons(Set<Object> singletons)
        {
            this.singletons = singletons;
        }
    }
    static class CNHostnameVerifier implements HostnameVerifier
    {
        public boolean verify(String hostName, SSLSession session)
        {
            logger.logp(Level.WARNING, "CNHostnameVerifier", "verify", "Warning: URL Host: " + hostName + " vs. " + session.getPeerHost());
            return true;
        }

    }
    private static Logger logger = Logger.getLogger(ServiceManagerRESTImpl.class.getName());

    static {
        // Install a trust manager that does not validate certificate chains
        SSLContext sslcontext = null;
        try {
            sslcontext = SSLContext.getInstance("SSL");
            sslcontext.init(null, new TrustManager[] { new TrustAllTrustManager() }, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(sslcontext.getSocketFactory());

        } catch (NoSuchAlgorithmException e) {
            logger.logp(Level.SEVERE,"DefaultServiceManagerFactory", "getServiceManager", "NoSuchAlgorithmException", e);
            throw new RuntimeException(e);
        } catch (KeyManagementException e) {
            logger.logp(Level.SEVERE,"DefaultServiceManagerFactory", "getServiceManager", "KeyManagementException", e);
            throw new RuntimeException(e);
        }
    }  

    /**
     * The LTPA tokens are set only by the five-argument constructor; with the three-argument one
     * they stay null and getResource adds no cookies.
     */
    private String ltpaToken;
    private String ltpaToken2;
    private String userId;
    private String password;
    private RestClient restClient;
    private String serviceURL;

    /**
     * This constructor uses BasicAuth authentication when credentials are given, and keeps the LTPA tokens for cookie-based requests
     * @param serviceURL
     * @param userId
     * @param password
     * @param ltpaToken
     * @param ltpaToken2
     */
    public ServiceManagerRESTImpl(String serviceURL, String userId, String password, String ltpaToken, String ltpaToken2)
    {
        // The tokens are stored before initialize runs, and initialize never touches them, so they
        // survive a later call to it.
        this.ltpaToken =  ltpaToken;
        this.ltpaToken2 = ltpaToken2;
        initialize(serviceURL, userId, password);
    }

    /**
     * This constructor uses BasicAuth authentication when credentials are given
     * @param serviceURL
     * @param userId
     * @param password
     */
    public ServiceManagerRESTImpl(String serviceURL, String userId, String password)
    {
        this.initialize(serviceURL, userId, password);
    }

    /**
     * Being public, this can be called again; each call replaces serviceURL, the credentials and
     * restClient, while the LTPA tokens stay.
     */
    public void initialize(String serviceURL, String userId, String password)
    {
        this.serviceURL = serviceURL;
        this.userId = userId;
        this.password = password;
        ClientApplication clientApplication = new ClientApplication();

        // ClientApplication is configured with the JSON4J entity providers
        Set<Object> s = new HashSet<Object>();
        s.add(new JSON4JArrayProvider());
        s.add(new JSON4JObjectProvider());
        clientApplication.setSingletons(s);

        ClientConfig clientConfig = new ClientConfig().applications(clientApplication);
        // Disable connect timeout
        clientConfig.connectTimeout(0);
        // Host names go unchecked on this client's own HTTPS connections only; the JVM-wide default
        // verifier is left as it is
        clientConfig.setBypassHostnameVerification(true);
        
        // BasicAuth is added only when both userId and password are non-empty. A user "a" with an
        // empty password gets no handler, which leaves the LTPA cookies, if any, as the only
        // credentials.
        if (userId != null && userId.length() > 0 && password != null && password.length() > 0) {
            BasicAuthSecurityHandler secHandler = new BasicAuthSecurityHandler();
            secHandler.setUserName(userId);
            secHandler.setPassword(password);
            clientConfig.handlers(secHandler);
        }

        this.restClient = new RestClient(clientConfig);
    }

    public AuditService getAuditService()
    {
        // A fresh AuditServiceImpl on each call; calls on it are not recorded in APIStatistics.
        return new AuditServiceImpl(this);
    }

    public AuditService getAuditServiceProxy()
    {
        // The proxy implements AuditService alone, so only its interface methods reach the
        // handler. The handler forwards them to a fresh AuditServiceImpl bound to this manager.
        AuditService auditapi = (AuditService)Proxy.newProxyInstance(
                AuditServiceInvocationHandler.class.getClassLoader(),
                new Class<?>[] { AuditService.class },
                new AuditServiceInvocationHandler(new AuditServiceImpl(this)));      
        return auditapi;
    }   
    /**
     * Builds a BasicAuth header value by hand. userId and password are joined by a colon, turned
     * into bytes with the platform default charset and Base64-encoded without line breaks: user
     * "u" and password "p" give "Basic dTpw".
     */
    public String getEncodedString()
    {
        String cred = this.userId + ":" + this.password;
        byte[] credBytes = cred.getBytes();
        byte[] encodedCredBytes = Base64.encodeBase64(credBytes, false);
        String credEncodedString = "Basic " + new String(encodedCredBytes);
        return credEncodedString;
    }

    /**
     * This method creates a JAX-RS Resource pointing to the specific URL, using a RestClient instantiated on construction
     * @param url
     * @param requestHeaders
     * @return
     */   
    public Resource getResource(String url, HashMap<String,String> requestHeaders)
    {
        // Starts from the cookie-carrying Resource and then adds each header. A null or empty map
        // skips the loop, so the deprecated service methods send cookies only.
        Resource resource = this.getResource(url);
        if (requestHeaders != null && requestHeaders.size() > 0) {
            Iterator<String> pi = requestHeaders.keySet().iterator();
            String key;
            String value;
            while (pi.hasNext()) {
                key = pi.next();
                value = requestHeaders.get(key);
                resource.header(key, value);
            }
        }
        return resource;
    }
    /**
     * This method creates a Resource pointing to the specific URL, carrying the LTPA tokens as cookies
     * @param url
     * @return
     */
    @Deprecated
    public Resource getResource(String url)
    {
        Resource resource = this.getRestClient().resource(url);
        // Each cookie is added only when its token is non-empty, and the Resource returned by
        // cookie() is the one kept.
        if (this.ltpaToken != null && this.ltpaToken.length() > 0) {
            NewCookie cookie = new NewCookie("LtpaToken", this.ltpaToken);
            resource = resource.cookie(cookie);
        }
        if (this.ltpaToken2 != null && this.ltpaToken2.length() > 0) {
            NewCookie cookie = new NewCookie("LtpaToken2", this.ltpaToken2);
            resource = resource.cookie(cookie);
        }
        return resource;
    }

    public RestClient getRestClient() {

        return this.restClient;
    }

    public String getServiceURL()
    {
        return serviceURL;
    }
  
    public TaskService getTaskService()
    {
        // A fresh TaskServiceImpl on each call, with no statistics recorded.
        return new TaskServiceImpl(this);
    }

    public TaskService getTaskServiceProxy()
    {
        // Same pattern as getAuditServiceProxy, with TaskServiceInvocationHandler recording the
        // timings.
        TaskService taskapi = (TaskService)Proxy.newProxyInstance(
                TaskServiceInvocationHandler.class.getClassLoader(),
                new Class<?>[] { TaskService.class },
                new TaskServiceInvocationHandler(new TaskServiceImpl(this)));
        return taskapi;
    }
}
