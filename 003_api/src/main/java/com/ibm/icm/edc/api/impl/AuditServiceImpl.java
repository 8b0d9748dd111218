/*
 * Turns each audit operation into one HTTP call against the audits resource of the REST service.
 * Every method builds a URL from the manager's service URL, an optional query-parameter map and
 * path pieces. It then gets a Resource from the manager, which adds request headers and any LTPA
 * cookies, sends a GET or DELETE asking for JSON, and returns the parsed JSONObject. Any status
 * other than 200 becomes a RuntimeException, and a finally block logs the response at FINE whether
 * or not that check passed. The deprecated overloads forward with null request headers.
 */
package com.ibm.icm.edc.api.impl;

import com.ibm.icm.edc.api.AuditService;
import com.ibm.icm.edc.api.impl.util.Utils;
import com.ibm.json.java.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;

import org.apache.wink.client.ClientResponse;
import org.apache.wink.client.Resource;

/**
 * REST client implementation of the AuditService.
 */
public class AuditServiceImpl implements AuditService
{
    private static Logger logger = Logger.getLogger(AuditServiceImpl.class.getName());
    /**
     * Supplies the base URL and ready-made Resources; its RestClient, BasicAuth handler and
     * cookies apply to every request made here.
     */
    private ServiceManagerRESTImpl serviceManager;  

    /**
     * This constructor requires a ServiceManager around, in order to provide access to Service URL, connection details and resource creation.
     * @param serviceManager
     */
    public AuditServiceImpl(ServiceManagerRESTImpl serviceManager)
    {
        this.serviceManager = serviceManager;
    }

    public JSONObject deleteAllAudits(HashMap<String, String> requestHeaders)
    {
        // No query map, so the DELETE goes to the bare audits collection; deleteAuditsByTask uses
        // the same path but narrows it with a taskID parameter.
        String url = Utils.constructURL(this.serviceManager.getServiceURL(), null, "/audits");
        logger.logp(Level.FINE, "AuditServiceImpl", "deleteAllAudits", "url: " + url);
        ClientResponse cresponse = null;
        try {
            Resource resource = this.serviceManager.getResource(url, requestHeaders);
            cresponse = resource.accept(MediaType.APPLICATION_JSON_TYPE).delete();
            // Only 200 counts as success, so a 202 or 204 also throws here; for a 404 the message
            // reads "HTTP error 404: " followed by the response message.
            if (cresponse.getStatusCode() != 200) {
                throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
            }
            return cresponse.getEntity(JSONObject.class);
        }
        finally {
            // Runs on both the return and the throw path; cresponse is still null only when
            // getResource or the request itself threw, and the log then shows null.
            logger.logp(Level.FINE, "AuditServiceImpl", "deleteAllAudits", "cresponse: " + ((cresponse == null) ? null : Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0)));
        }
    }   
    public JSONObject deleteAudit(HashMap<String, String> requestHeaders, long auditID)
    {
        // The id travels as path pieces, not a parameter: auditID 42 passes "/audits", "/", "42"
        // with a null query map.
        String url = Utils.constructURL(this.serviceManager.getServiceURL(), null, "/audits", "/", "" + auditID);
        logger.logp(Level.FINE, "AuditServiceImpl", "deleteAudit", "url: " + url);
        ClientResponse cresponse = null;
        try {
            Resource resource = this.serviceManager.getResource(url, requestHeaders);
            cresponse = resource.accept(MediaType.APPLICATION_JSON_TYPE).delete();
            if (cresponse.getStatusCode() != 200) {
                throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
            }
            return cresponse.getEntity(JSONObject.class);
        }
        finally {
            logger.logp(Level.FINE, "AuditServiceImpl", "deleteAudit", "cresponse: " + ((cresponse == null) ? null : Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0)));
        }
    }    
    public JSONObject deleteAuditsByTask(HashMap<String, String> requestHeaders, long taskID)
    {
        Map<String,String> map = null;
        map = new HashMap<String,String>();
        // taskID goes in as a query parameter rather than a path segment; for taskID 7 the map
        // holds taskID mapped to "7".
        map.put("taskID", Long.toString(taskID));
        String url = Utils.constructURL(this.serviceManager.getServiceURL(), map, "/audits");
        logger.logp(Level.FINE, "AuditServiceImpl", "deleteAuditsByTask", "url: " + url);
        ClientResponse cresponse = null;
        try {
            Resource resource = this.serviceManager.getResource(url, requestHeaders);
            cresponse = resource.accept(MediaType.APPLICATION_JSON_TYPE).delete();
            if (cresponse.getStatusCode() != 200) {
                throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
            }
            return cresponse.getEntity(JSONObject.class);
        }
        finally {
            logger.logp(Level.FINE, "AuditServiceImpl", "deleteAuditsByTask", "cresponse: " + ((cresponse == null) ? null : Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0)));
        }
    }    
    public JSONObject listAudits(HashMap<String, String> requestHeaders)
    {
        // Delegates with page 0 and page size Integer.MAX_VALUE, so the request carries pageNumber
        // "0" and pageSize "2147483647".
        return listAudits(requestHeaders, 0, Integer.MAX_VALUE);
    }   
    public JSONObject listAudits(HashMap<String, String> requestHeaders, int pageNumber, int pageSize)
    {
        Map<String,String> map = null;
        map = new HashMap<String,String>();
        // Both paging values are always sent and pass through unchecked, so a zero or negative
        // page size reaches the server as given.
        map.put("pageNumber", Integer.toString(pageNumber));
        map.put("pageSize", Integer.toString(pageSize));
        String url = Utils.constructURL(this.serviceManager.getServiceURL(), map, "/audits");
        logger.logp(Level.FINE, "AuditServiceImpl", "listAudits", "url: " + url);
        ClientResponse cresponse = null;
        try {
            Resource resource = this.serviceManager.getResource(url, requestHeaders);
            cresponse = resource.accept(MediaType.APPLICATION_JSON_TYPE).get();
            if (cresponse.getStatusCode() != 200) {
                throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
            }
            return cresponse.getEntity(JSONObject.class);
        }
        finally {
            logger.logp(Level.FINE, "AuditServiceImpl", "listAudits", "cresponse: " + ((cresponse == null) ? null : Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0)));
        }
    }    
    public JSONObject listAuditsByDynamicQuery(HashMap<String, String> requestHeaders, String whereClause, String orderByCaluse, boolean fetchFullInfo, Integer pageNumber, Integer pageSize)
    {
        Map<String,String> map = null;
        map = new HashMap<String,String>();
        // Each parameter is added only when supplied. With whereClause "x", a null orderBy,
        // fetchFullInfo false and both page values null, the map holds only the where entry.
        if (whereClause != null)
            map.put("where", whereClause);
        if (orderByCaluse != null)
            map.put("orderBy", orderByCaluse);
        // fetchFullInfo is sent only when true, as the text "true"; false sends nothing, which
        // differs from sending "false".
        if (fetchFullInfo == true)
            map.put("fetchFullInfo", Boolean.toString(fetchFullInfo));
        if (pageNumber != null)
            map.put("pageNumber", Integer.toString(pageNumber.intValue()));
        if (pageSize != null)
            map.put("pageSize", Integer.toString(pageSize.intValue()));
        String url = Utils.constructURL(this.serviceManager.getServiceURL(), map, "/audits");
        logger.logp(Level.FINE, "AuditServiceImpl", "listAuditsByDynamicQuery", "url: " + url);
        ClientResponse cresponse = null;
        try {
            Resource resource = this.serviceManager.getResource(url, requestHeaders);
            cresponse = resource.accept(MediaType.APPLICATION_JSON_TYPE).get();
            if (cresponse.getStatusCode() != 200) {
                throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
            }
            return cresponse.getEntity(JSONObject.class);
        }
        finally {
            logger.logp(Level.FINE, "AuditServiceImpl", "listAuditsByDynamicQuery", "cresponse: " + ((cresponse == null) ? null : Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0)));
        }
    }    
    public JSONObject listAuditsByTask(HashMap<String, String> requestHeaders, long taskID)
    {
        // Uses the same defaults as listAudits: page 0 and a page size of Integer.MAX_VALUE.
        return listAuditsByTask(requestHeaders, taskID, 0, Integer.MAX_VALUE);
    }    
    public JSONObject listAuditsByTask(HashMap<String, String> requestHeaders, long taskID, int pageNumber, int pageSize)
    {
        Map<String,String> map = null;
        map = new HashMap<String,String>();
        // taskID and both paging values are always present, so this request carries three query
        // parameters.
        map.put("taskID", Long.toString(taskID));
        map.put("pageNumber", Integer.toString(pageNumber));
        map.put("pageSize", Integer.toString(pageSize));
        String url = Utils.constructURL(this.serviceManager.getServiceURL(), map, "/audits");
        logger.logp(Level.FINE, "AuditServiceImpl", "listAuditsByTask", "url: " + url);
        ClientResponse cresponse = null;
        try {
            Resource resource = this.serviceManager.getResource(url, requestHeaders);
            cresponse = resource.accept(MediaType.APPLICATION_JSON_TYPE).get();
            if (cresponse.getStatusCode() != 200) {
                throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
            }
            return cresponse.getEntity(JSONObject.class);
        }
        finally {
            logger.logp(Level.FINE, "AuditServiceImpl", "listAuditsByTask", "cresponse: " + ((cresponse == null) ? null : Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0)));
        }
    }    
    public JSONObject retrieveAudit(HashMap<String, String> requestHeaders, long auditID)
    {
        Map<String,String> map = null;
        // map is null, so only the path pieces select the audit and no query parameters go out.
        String url = Utils.constructURL(this.serviceManager.getServiceURL(), map, "/audits", "/", "" + auditID);
        logger.logp(Level.FINE, "AuditServiceImpl", "retrieveAudit", "url: " + url);
        ClientResponse cresponse = null;
        try {
            Resource resource = this.serviceManager.getResource(url, requestHeaders);
            cresponse = resource.accept(MediaType.APPLICATION_JSON_TYPE).get();
            if (cresponse.getStatusCode() != 200) {
                throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
            }
            return cresponse.getEntity(JSONObject.class);
        }
        finally {
            logger.logp(Level.FINE, "AuditServiceImpl", "retrieveAudit", "cresponse: " + ((cresponse == null) ? null : Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0)));
        }
    }
    /**
     * The deprecated forms pass null headers, which makes getResource skip its header step. Only
     * the manager's BasicAuth handler and LTPA cookies, where configured, go with the request.
     */
    @Deprecated
    public JSONObject deleteAllAudits()
    {
        return this.deleteAllAudits(null);
    }   
    @Deprecated
    public JSONObject deleteAudit(long auditID)
    {
        return this.deleteAudit(null, auditID);
    }   
    @Deprecated
    public JSONObject deleteAuditsByTask(long taskID)
    {
        return this.deleteAuditsByTask(null, taskID);
    }   
    @Deprecated
    public JSONObject listAudits()
    {
        return this.listAudits(null);
    }   
    @Deprecated
    public JSONObject listAudits(int pageNumber, int pageSize)
    {
        return this.listAudits(null, pageNumber, pageSize);
    }   
    @Deprecated
    public JSONObject listAuditsByTask(long taskID)
    {
        return this.listAuditsByTask(null, taskID);
    }   
    @Deprecated
    public JSONObject listAuditsByDynamicQuery(String whereClause, String orderByCaluse, boolean fetchFullInfo, Integer pageNumber, Integer pageSize)
    {
        return this.listAuditsByDynamicQuery(null, whereClause, orderByCaluse, fetchFullInfo, pageNumber, pageSize);
    }   
    @Deprecated
    public JSONObject listAuditsByTask(long taskID, int pageNumber, int pageSize)
    {
        return this.listAuditsByTask(null, taskID, pageNumber, pageSize);
    }   
    @Deprecated
    public JSONObject retrieveAudit(long auditID)
    {
        return this.retrieveAudit(null, auditID);
    }
}
