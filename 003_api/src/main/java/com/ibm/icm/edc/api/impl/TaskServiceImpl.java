/*
 * Client-side access to a task-management REST service that lives under the "/tasks" path of a
 * base URL. Each method that takes a header map builds its target URL through Utils.constructURL,
 * adding query parameters from a map where needed. Some methods also build a form-encoded, JSON or
 * multipart body. Each then gets a Resource for that URL from the shared ServiceManagerRESTImpl
 * and sends GET, POST, DELETE or OPTIONS. The result is the response entity as a JSONObject (or a
 * String for the WADL call) when the status is 200, and a RuntimeException otherwise. The
 * header-less overloads forward to their header-taking twins with a null map, and every request
 * logs its URL and its response at FINE level.
 */
package com.ibm.icm.edc.api.impl;

import com.ibm.icm.edc.api.TaskService;
import com.ibm.icm.edc.api.impl.util.Utils;
import com.ibm.json.java.JSONObject;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;

import org.apache.wink.client.ClientResponse;
import org.apache.wink.client.Resource;
import org.apache.wink.common.model.multipart.BufferedOutMultiPart;
import org.apache.wink.common.model.multipart.OutPart;

/**
 * Holds two parallel sets of methods: deprecated header-less forms near the top and header-taking
 * forms below them, which do all the network work. The only instance state is the service manager
 * reference, so one instance can serve many calls with no required call order.
 */
public class TaskServiceImpl implements TaskService
{
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject addTaskError(long taskID, long errorCode, String errorMessage)
	{
		// Each deprecated overload passes null as the header map and changes nothing else, so its
		// URL, body and error handling are exactly those of the overload it forwards to. What a
		// null map means is decided by ServiceManagerRESTImpl.getResource.
		return addTaskError(null, taskID, errorCode, errorMessage);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject deleteAllTasks()
	{
		// Forwards to the DELETE on the bare /tasks URL, which carries no status filter, unlike
		// deleteTasksWithStatus.
		return deleteAllTasks(null);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject deleteBatch(long taskID, long batchId)
	{
		return deleteBatch(null, taskID, batchId);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject deleteBatches(long taskID)
	{
		// This overload and the next differ only in the status query parameter: without it, the
		// DELETE targets every batch of the task.
		return deleteBatches(null, taskID);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject deleteBatches(long taskID, long status)
	{
		return deleteBatches(null, taskID, status);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject deleteServer(long serverID)
	{
		return deleteServer(null, serverID);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject deleteTask(long taskID, boolean deleteBatchesToo, boolean deleteErrorsToo)
	{
		return deleteTask(null, taskID, deleteBatchesToo, deleteErrorsToo);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject deleteTaskError(long taskID, long errorId)
	{
		return deleteTaskError(null, taskID, errorId);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject deleteTaskErrors(long taskID)
	{
		return deleteTaskErrors(null, taskID);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject deleteTasksWithStatus(long status)
	{
		return deleteTasksWithStatus(null, status);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public String getWADLDocument()
	{
		// Returns raw text rather than JSON, because the underlying call asks for a WADL document.
		return getWADLDocument(null);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject listBatches(long taskID, int pageNumber, int pageSize)
	{
		return listBatches(null, taskID, pageNumber, pageSize);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject listBatches(long taskID, long status, int pageNumber, int pageSize)
	{
		return listBatches(null, taskID, status, pageNumber, pageSize);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject listDropinsFiles()
	{
		return listDropinsFiles(null);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject listServers()
	{
		return listServers(null);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject listTaskErrors(long taskID, int pageNumber, int pageSize)
	{
		return listTaskErrors(null, taskID, pageNumber, pageSize);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject listTaskErrors(long taskID, Timestamp startTime, Timestamp endTime, int pageNumber, int pageSize)
	{
		return listTaskErrors(null, taskID, startTime, endTime, pageNumber, pageSize);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject listTaskExecutionRecords(long taskID)
	{
		// Without paging arguments, the forwarded call asks for page 0 with Integer.MAX_VALUE as
		// the page size, so the server is asked to return every record at once.
		return listTaskExecutionRecords(null, taskID);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject listTaskExecutionRecords(long taskID, int pageNumber, int pageSize)
	{
		return listTaskExecutionRecords(null, taskID, pageNumber, pageSize);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject listTaskExecutionRecordsByDynamicQuery(String whereClause, String orderByCaluse, boolean fetchFullInfo, long taskID, int pageNumber, int pageSize)
	{
		return listTaskExecutionRecordsByDynamicQuery(null, whereClause, orderByCaluse, fetchFullInfo, taskID, pageNumber, pageSize);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject listTasks(JSONObject filter)
	{
		// The header-taking overload supplies page 0 and Integer.MAX_VALUE, but only for paging
		// keys the filter does not already contain.
		return listTasks(null, filter);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject listTasks(JSONObject filter, int pageNumber, int pageSize)
	{
		return listTasks(null, filter, pageNumber, pageSize);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject listTasksByDynamicQuery(String whereClause, String orderByCaluse, int pageNumber, int pageSize)
	{
		// The target overload sets fetchFullInfo to false, which is still sent in the JSON body.
		return listTasksByDynamicQuery(null, whereClause, orderByCaluse, pageNumber, pageSize);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject listTasksByDynamicQuery(String whereClause, String orderByClause, boolean fetchFullInfo, int pageNumber, int pageSize)
	{
		return listTasksByDynamicQuery(null, whereClause, orderByClause, fetchFullInfo, pageNumber, pageSize);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject pause(long taskID)
	{
		return pause(null, taskID);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject ping()
	{
		return ping(null);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject rescheduleTask(long taskID, JSONObject taskRequest)
	{
		// The target sends operation=resume, so rescheduling is expressed to the server as a
		// resume carrying optional new task information.
		return rescheduleTask(null, taskID, taskRequest);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject retrieveTask(long taskID, boolean batchesDetails, boolean errorsDetails)
	{
		return retrieveTask(null, taskID, batchesDetails, errorsDetails);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject scheduleTask(JSONObject taskRequest)
	{
		return scheduleTask(null, taskRequest);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject setLogLevel(long taskID, String logLevel)
	{
		return setLogLevel(null, taskID, logLevel);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject setNotificationInfo(long taskID, String notifyInfo)
	{
		return setNotificationInfo(null, taskID, notifyInfo);
	}
	
	/** @deprecated \u4f7f\u7528\u5e26RequestHeaders\u7684api */
	@Deprecated
	public JSONObject uploadJarFiles(File[] files)
	{
		// The files are read into memory by the target overload before any request is made.
		return uploadJarFiles(null, files);
	}
	
	/**
	 * Shared by all instances. Every log call builds its message string, including a
	 * pretty-printed response, before Logger checks whether FINE is enabled, because Java
	 * evaluates the argument first.
	 */
	private static Logger logger = Logger.getLogger(TaskServiceImpl.class.getName());
	
	/**
	 * Source of both the base service URL (getServiceURL) and the configured Resource objects
	 * (getResource). In this class it is assigned only in the constructor.
	 */
	private ServiceManagerRESTImpl serviceManager;
	
	/**
	 * No null check is made here, so a null manager shows up as a NullPointerException on the
	 * first request, not at construction.
	 */
	public TaskServiceImpl(ServiceManagerRESTImpl serviceManager)
	{
		this.serviceManager = serviceManager;
	}
	
	/**
	 * Posts a form body to /tasks/<taskID> whose operation field selects the server action. For
	 * example, errorCode 42 gives "operation=addTaskError&taskErrID=42&taskErrMsg=" followed by
	 * the encoded message. Only the message is encoded.
	 */
	public JSONObject addTaskError(HashMap<String, String> requestHeaders, long taskID, long errorCode, String errorMessage)
	{
		// The form body is assembled by hand in a fixed field order. The '&' separators must sit
		// between fields and never after the last one.
		StringBuffer sb = new StringBuffer();
		
		sb.append("operation");
		sb.append("=");
		sb.append("addTaskError");
		sb.append("&");
		
		sb.append("taskErrID");
		sb.append("=");
		// Long values only yield digits and an optional minus sign, so no form encoding is needed
		// for this field.
		sb.append("" + errorCode);
		sb.append("&");
		
		sb.append("taskErrMsg");
		sb.append("=");
		// The message is free text, so it is encoded. Otherwise an '&' or '=' inside it would
		// split off into a bogus extra form field on the server side.
		sb.append(Utils.UrlEncodeString(errorMessage));
		
		// The path pieces spell /tasks/<taskID>, for example /tasks/17 for taskID 17. The null map
		// means no query string is added.
		String url = Utils.constructURL(serviceManager.getServiceURL(), null, "/tasks", "/", "" + taskID);
		logger.logp(Level.FINE, "TaskServiceImpl", "addTaskError", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			// The content type must match the hand-built body. The same URL is also targeted by
			// pause, rescheduleTask, setLogLevel and setNotificationInfo, and the operation field
			// is what tells these requests apart.
			cresponse = resource.contentType("application/x-www-form-urlencoded").accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).post(sb.toString());
			
			// Only exactly 200 counts as success, so a 201 or 204 from the server is also turned
			// into an exception.
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			// The entity is read as JSONObject. When this line returns, the finally block runs
			// before the caller gets the value.
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			// The finally block runs on success and on failure. If getResource or post threw,
			// cresponse is still null and the else branch logs "cresponse: null". On success the
			// entity is read a second time here, purely for the log line.
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "addTaskError", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				// Reached for any non-200 response as well as a missing one, so the response
				// object's string form is logged instead of its body.
				logger.logp(Level.FINE, "TaskServiceImpl", "addTaskError", "cresponse: " + cresponse);
			}
		}
	}
	
	/**
	 * Issues a DELETE on the bare /tasks URL with no query parameters. The same URL is used with
	 * POST by scheduleTask, with OPTIONS by getWADLDocument and with a status filter by
	 * deleteTasksWithStatus.
	 */
	public JSONObject deleteAllTasks(HashMap<String, String> requestHeaders)
	{
		String url = Utils.constructURL(serviceManager.getServiceURL(), null, "/tasks");
		logger.logp(Level.FINE, "TaskServiceImpl", "deleteAllTasks", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			// DELETE sends no body, so only the accept type is set.
			cresponse = resource.accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).delete();
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "deleteAllTasks", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "deleteAllTasks", "cresponse: " + cresponse);
			}
		}
	}
	
	/**
	 * Targets /tasks/<taskID>/batches/<batchId>. Here the batch piece carries its own leading
	 * slash, whereas the task ID uses a separate "/" piece; either way one slash ends up between
	 * segments.
	 */
	public JSONObject deleteBatch(HashMap<String, String> requestHeaders, long taskID, long batchId)
	{
		String url = Utils.constructURL(serviceManager.getServiceURL(), null, "/tasks", "/", "" + taskID, "/batches", "/" + batchId);
		logger.logp(Level.FINE, "TaskServiceImpl", "deleteBatch", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			cresponse = resource.accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).delete();
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "deleteBatch", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "deleteBatch", "cresponse: " + cresponse);
			}
		}
	}
	
	/**
	 * Targets the whole batches collection of the task, with no filter.
	 */
	public JSONObject deleteBatches(HashMap<String, String> requestHeaders, long taskID)
	{
		String url = Utils.constructURL(serviceManager.getServiceURL(), null, "/tasks", "/", "" + taskID, "/batches");
		logger.logp(Level.FINE, "TaskServiceImpl", "deleteBatches", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			cresponse = resource.accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).delete();
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "deleteBatches", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "deleteBatches", "cresponse: " + cresponse);
			}
		}
	}
	
	/**
	 * Same URL as the overload above, plus a status query parameter, so only batches with that
	 * status are deleted. For status 3 the map holds status -> "3".
	 */
	public JSONObject deleteBatches(HashMap<String, String> requestHeaders, long taskID, long status)
	{
		Map<String, String> map = null;
		// A fresh map per call, because constructURL receives it and nothing here is shared
		// between requests.
		map = new HashMap<String, String>();
		map.put("status", Long.toString(status));
		
		String url = Utils.constructURL(serviceManager.getServiceURL(), map, "/tasks", "/", "" + taskID, "/batches");
		logger.logp(Level.FINE, "TaskServiceImpl", "deleteBatches", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			cresponse = resource.accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).delete();
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "deleteBatches", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "deleteBatches", "cresponse: " + cresponse);
			}
		}
	}
	
	/**
	 * Servers are addressed under the task root, as /tasks/servers/<serverID>. For serverID 5 the
	 * pieces read /tasks/servers/5.
	 */
	public JSONObject deleteServer(HashMap<String, String> requestHeaders, long serverID)
	{
		String url = Utils.constructURL(serviceManager.getServiceURL(), null, "/tasks", "/servers", "/" + serverID);
		logger.logp(Level.FINE, "TaskServiceImpl", "deleteServer", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			cresponse = resource.accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).delete();
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "deleteServer", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "deleteServer", "cresponse: " + cresponse);
			}
		}
	}
	
	/**
	 * The two flags travel as query parameters with the strings "true" or "false". For example,
	 * (9, true, false) gives a DELETE on /tasks/9 with deleteBatchFlag=true and
	 * deleteErrorFlag=false. Both are always sent, whatever their values.
	 */
	public JSONObject deleteTask(HashMap<String, String> requestHeaders, long taskID, boolean deleteBatches, boolean deleteErrors)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("deleteBatchFlag", Boolean.toString(deleteBatches));
		map.put("deleteErrorFlag", Boolean.toString(deleteErrors));
		
		String url = Utils.constructURL(serviceManager.getServiceURL(), map, "/tasks", "/", "" + taskID);
		logger.logp(Level.FINE, "TaskServiceImpl", "deleteTask", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			cresponse = resource.accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).delete();
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "deleteTask", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "deleteTask", "cresponse: " + cresponse);
			}
		}
	}
	
	/**
	 * Targets /tasks/<taskID>/errors/<errorId> to delete one recorded error.
	 */
	public JSONObject deleteTaskError(HashMap<String, String> requestHeaders, long taskID, long errorId)
	{
		String url = Utils.constructURL(serviceManager.getServiceURL(), null, "/tasks", "/", "" + taskID, "/errors", "/" + errorId);
		logger.logp(Level.FINE, "TaskServiceImpl", "deleteTaskError", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			cresponse = resource.accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).delete();
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "deleteTaskError", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "deleteTaskError", "cresponse: " + cresponse);
			}
		}
	}
	
	/**
	 * Targets the whole errors collection of the task with no filter, so all of its errors are
	 * deleted.
	 */
	public JSONObject deleteTaskErrors(HashMap<String, String> requestHeaders, long taskID)
	{
		String url = Utils.constructURL(serviceManager.getServiceURL(), null, "/tasks", "/", "" + taskID, "/errors");
		logger.logp(Level.FINE, "TaskServiceImpl", "deleteTaskErrors", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			cresponse = resource.accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).delete();
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "deleteTaskErrors", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "deleteTaskErrors", "cresponse: " + cresponse);
			}
		}
	}
	
	/**
	 * A DELETE on the /tasks collection narrowed by a status query parameter. deleteAllTasks uses
	 * the same URL without the parameter.
	 */
	public JSONObject deleteTasksWithStatus(HashMap<String, String> requestHeaders, long status)
	{
		Map<String, String> map = null;
		map = new HashMap<String, String>();
		map.put("status", Long.toString(status));
		
		String url = Utils.constructURL(serviceManager.getServiceURL(), map, "/tasks");
		logger.logp(Level.FINE, "TaskServiceImpl", "deleteTasksWithStatus", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			cresponse = resource.accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).delete();
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "deleteTasksWithStatus", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "deleteTasksWithStatus", "cresponse: " + cresponse);
			}
		}
	}
	
	/**
	 * Sends an HTTP OPTIONS request to /tasks asking for the WADL media type, and returns the body
	 * as plain text instead of parsing it as JSON.
	 */
	public String getWADLDocument(HashMap<String, String> requestHeaders)
	{
		String url = Utils.constructURL(serviceManager.getServiceURL(), null, "/tasks");
		logger.logp(Level.FINE, "TaskServiceImpl", "getWADLDocument", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			// The accept type is given as a string array because the WADL type has no MediaType
			// constant.
			cresponse = resource.accept(new String[] { "application/vnd.sun.wadl+xml" }).options();
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(String.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				// Logged as the raw string, since Utils.prettyPrintJONObject only applies to JSON
				// objects.
				logger.logp(Level.FINE, "TaskServiceImpl", "getWADLDocument", "cresponse: " + cresponse.getEntity(String.class));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "getWADLDocument", "cresponse: " + cresponse);
			}
		}
	}
	
	/**
	 * Page number and size become decimal strings in the query, with no range check. Zero or
	 * negative values are sent as they are and left to the server.
	 */
	public JSONObject listBatches(HashMap<String, String> requestHeaders, long taskID, int pageNumber, int pageSize)
	{
		Map<String, String> map = null;
		map = new HashMap<String, String>();
		map.put("pageNumber", Integer.toString(pageNumber));
		map.put("pageSize", Integer.toString(pageSize));
		
		String url = Utils.constructURL(serviceManager.getServiceURL(), map, "/tasks", "/", "" + taskID, "/batches");
		logger.logp(Level.FINE, "TaskServiceImpl", "listBatches", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			cresponse = resource.accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).get();
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "listBatches", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "listBatches", "cresponse: " + cresponse);
			}
		}
	}
	
	/**
	 * Combines the status filter with paging, so this map carries three parameters. For example,
	 * (9, 2, 0, 20) sends status "2", pageNumber "0" and pageSize "20" to /tasks/9/batches.
	 */
	public JSONObject listBatches(HashMap<String, String> requestHeaders, long taskID, long status, int pageNumber, int pageSize)
	{
		Map<String, String> map = null;
		map = new HashMap<String, String>();
		map.put("status", Long.toString(status));
		
		map.put("pageNumber", Integer.toString(pageNumber));
		map.put("pageSize", Integer.toString(pageSize));
		
		String url = Utils.constructURL(serviceManager.getServiceURL(), map, "/tasks", "/", "" + taskID, "/batches");
		logger.logp(Level.FINE, "TaskServiceImpl", "listBatches", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			cresponse = resource.accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).get();
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "listBatches", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "listBatches", "cresponse: " + cresponse);
			}
		}
	}
	
	/**
	 * Issues a GET on /tasks/dropins, the same URL that uploadJarFiles posts its multipart body
	 * to.
	 */
	public JSONObject listDropinsFiles(HashMap<String, String> requestHeaders)
	{
		String url = Utils.constructURL(serviceManager.getServiceURL(), null, "/tasks", "/dropins");
		logger.logp(Level.FINE, "TaskServiceImpl", "listDropinsFiles", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			cresponse = resource.accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).get();
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "listDropinsFiles", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "listDropinsFiles", "cresponse: " + cresponse);
			}
		}
	}
	
	/**
	 * Issues a GET on /tasks/servers. deleteServer appends a server ID to this same path.
	 */
	public JSONObject listServers(HashMap<String, String> requestHeaders)
	{
		String url = Utils.constructURL(serviceManager.getServiceURL(), null, "/tasks", "/servers");
		logger.logp(Level.FINE, "TaskServiceImpl", "listServers", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			cresponse = resource.accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).get();
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "listServers", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "listServers", "cresponse: " + cresponse);
			}
		}
	}
	
	/**
	 * Paged listing of a task's errors with no time window.
	 */
	public JSONObject listTaskErrors(HashMap<String, String> requestHeaders, long taskID, int pageNumber, int pageSize)
	{
		Map<String, String> map = null;
		map = new HashMap<String, String>();
		map.put("pageNumber", Integer.toString(pageNumber));
		map.put("pageSize", Integer.toString(pageSize));
		
		String url = Utils.constructURL(serviceManager.getServiceURL(), map, "/tasks", "/", "" + taskID, "/errors");
		logger.logp(Level.FINE, "TaskServiceImpl", "listTaskErrors", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			cresponse = resource.accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).get();
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "listTaskErrors", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "listTaskErrors", "cresponse: " + cresponse);
			}
		}
	}
	
	/**
	 * Adds a time window to the error listing. Both bounds are sent as epoch milliseconds.
	 */
	public JSONObject listTaskErrors(HashMap<String, String> requestHeaders, long taskID, Timestamp startTime, Timestamp endTime, int pageNumber, int pageSize)
	{
		Map<String, String> map = null;
		map = new HashMap<String, String>();
		// Timestamp.getTime() gives milliseconds since the epoch; for example, a timestamp one
		// second after the epoch becomes "1000". A null startTime or endTime throws
		// NullPointerException here, before any request is sent.
		map.put("startDateTime", Long.toString(startTime.getTime()));
		map.put("endDateTime", Long.toString(endTime.getTime()));
		map.put("pageNumber", Integer.toString(pageNumber));
		map.put("pageSize", Integer.toString(pageSize));
		
		String url = Utils.constructURL(serviceManager.getServiceURL(), map, "/tasks", "/", "" + taskID, "/errors");
		logger.logp(Level.FINE, "TaskServiceImpl", "listTaskErrors", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			cresponse = resource.accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).get();
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "listTaskErrors", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "listTaskErrors", "cresponse: " + cresponse);
			}
		}
	}
	
	/**
	 * Fixes paging at page 0 with page size Integer.MAX_VALUE, which is sent as "2147483647", so
	 * the server is asked for all execution records of the task in one page.
	 */
	public JSONObject listTaskExecutionRecords(HashMap<String, String> requestHeaders, long taskID)
	{
		Map<String, String> map = null;
		map = new HashMap<String, String>();
		map.put("pageNumber", Integer.toString(0));
		map.put("pageSize", Integer.toString(Integer.MAX_VALUE));
		
		String url = Utils.constructURL(serviceManager.getServiceURL(), map, "/tasks", "/", "" + taskID, "/executionRecords");
		logger.logp(Level.FINE, "TaskServiceImpl", "listTaskExecutionRecords", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			cresponse = resource.accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).get();
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "listTaskExecutionRecords", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "listTaskExecutionRecords", "cresponse: " + cresponse);
			}
		}
	}
	
	/**
	 * Same URL as the overload above, but the caller chooses the page number and size.
	 */
	public JSONObject listTaskExecutionRecords(HashMap<String, String> requestHeaders, long taskID, int pageNumber, int pageSize)
	{
		Map<String, String> map = null;
		map = new HashMap<String, String>();
		map.put("pageNumber", Integer.toString(pageNumber));
		map.put("pageSize", Integer.toString(pageSize));
		
		String url = Utils.constructURL(serviceManager.getServiceURL(), map, "/tasks", "/", "" + taskID, "/executionRecords");
		logger.logp(Level.FINE, "TaskServiceImpl", "listTaskExecutionRecords", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			cresponse = resource.accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).get();
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "listTaskExecutionRecords", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "listTaskExecutionRecords", "cresponse: " + cresponse);
			}
		}
	}
	
	/**
	 * Sends query options for execution records as URL query parameters. In contrast,
	 * listTasksByDynamicQuery sends its options in a JSON body.
	 */
	public JSONObject listTaskExecutionRecordsByDynamicQuery(HashMap<String, String> requestHeaders, String whereClause, String orderByCaluse, boolean fetchFullInfo,
			long taskID, int pageNumber, int pageSize)
	{
		Map<String, String> map = null;
		map = new HashMap<String, String>();
		
		// A null clause leaves the parameter out entirely rather than sending an empty value.
		if(whereClause != null)
		{
			map.put("where", whereClause);
		}
		
		if(orderByCaluse != null)
		{
			map.put("orderBy", orderByCaluse);
		}
		
		// fetchFullInfo is added only when true, so false is expressed by the parameter's absence.
		// listTasksByDynamicQuery always sends the flag.
		if(fetchFullInfo)
		{
			map.put("fetchFullInfo", Boolean.toString(fetchFullInfo));
		}
		
		// Paging is always sent, even when the where and orderBy parameters are left out.
		map.put("pageNumber", Integer.toString(pageNumber));
		map.put("pageSize", Integer.toString(pageSize));
		
		String url = Utils.constructURL(serviceManager.getServiceURL(), map, "/tasks", "/", "" + taskID, "/executionRecords");
		logger.logp(Level.FINE, "TaskServiceImpl", "listTaskExecutionRecordsByDynamicQuery", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			cresponse = resource.accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).get();
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "listTaskExecutionRecordsByDynamicQuery", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "listTaskExecutionRecordsByDynamicQuery", "cresponse: " + cresponse);
			}
		}
	}
	
	/**
	 * Uses page 0 and Integer.MAX_VALUE as defaults. They take effect only for paging keys the
	 * filter lacks.
	 */
	public JSONObject listTasks(HashMap<String, String> requestHeaders, JSONObject filter)
	{
		return listTasks(requestHeaders, filter, 0, Integer.MAX_VALUE);
	}
	
	/**
	 * POSTs the filter as JSON to /tasks/list. The caller's filter object is changed in place, and
	 * keys it already holds win over the arguments. For example, a filter of {"pageSize":10} with
	 * arguments (2, 50) posts pageNumber 2 and pageSize 10, and leaves both keys in the caller's
	 * object.
	 */
	public JSONObject listTasks(HashMap<String, String> requestHeaders, JSONObject filter, int pageNumber, int pageSize)
	{
		// A null filter becomes an empty object, so the posted body then holds only the two paging
		// keys.
		if(filter == null)
		{
			filter = new JSONObject();
		}
		
		// get returning null also covers a key that is present with a null value, and such a key
		// is overwritten by the argument.
		if(filter.get("pageNumber") == null)
		{
			filter.put("pageNumber", new Integer(pageNumber));
		}
		
		if(filter.get("pageSize") == null)
		{
			filter.put("pageSize", new Integer(pageSize));
		}
		
		// Listing uses POST to a /list sub-path, so the filter travels in the request body rather
		// than in the query string.
		String url = Utils.constructURL(serviceManager.getServiceURL(), null, "/tasks", "/list");
		logger.logp(Level.FINE, "TaskServiceImpl", "listTasks", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			// The filter is posted with a JSON content type, and its serialization is left to the
			// client library's entity providers.
			cresponse = resource.contentType(MediaType.APPLICATION_JSON_TYPE).accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).post(filter);
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "listTasks", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "listTasks", "cresponse: " + cresponse);
			}
		}
	}
	
	/**
	 * Defaults fetchFullInfo to false. Unlike the execution-record query, the false value is still
	 * sent in the body by the overload this calls.
	 */
	public JSONObject listTasksByDynamicQuery(HashMap<String, String> requestHeaders, String whereClause, String orderByCaluse, int pageNumber, int pageSize)
	{
		return listTasksByDynamicQuery(requestHeaders, whereClause, orderByCaluse, false, pageNumber, pageSize);
	}
	
	/**
	 * Builds a fresh JSON filter and posts it to /tasks/list, the same endpoint as listTasks.
	 * Paging here always comes from the arguments, because no caller object is merged in.
	 */
	public JSONObject listTasksByDynamicQuery(HashMap<String, String> requestHeaders, String whereClause, String orderByCaluse, boolean fetchFullInfo, int pageNumber,
			int pageSize)
	{
		JSONObject filter = new JSONObject();
		
		// Null clauses are left out of the body rather than sent as JSON null.
		if(whereClause != null)
		{
			filter.put("where", whereClause);
		}
		
		if(orderByCaluse != null)
		{
			filter.put("orderBy", orderByCaluse);
		}
		
		// The boolean is boxed to a Boolean and is always present, so the server receives an
		// explicit true or false.
		filter.put("fetchFullInfo", fetchFullInfo);
		filter.put("pageNumber", new Integer(pageNumber));
		filter.put("pageSize", new Integer(pageSize));
		
		String url = Utils.constructURL(serviceManager.getServiceURL(), null, "/tasks", "/list");
		logger.logp(Level.FINE, "TaskServiceImpl", "listTasksByDynamicQuery", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			cresponse = resource.contentType(MediaType.APPLICATION_JSON_TYPE).accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).post(filter);
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "listTasksByDynamicQuery", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "listTasksByDynamicQuery", "cresponse: " + cresponse);
			}
		}
	}
	
	/**
	 * Posts the single form field operation=pause to /tasks/<taskID>. There is no trailing '&'
	 * because no other field follows.
	 */
	public JSONObject pause(HashMap<String, String> requestHeaders, long taskID)
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append("operation");
		sb.append("=");
		sb.append("pause");
		
		String url = Utils.constructURL(serviceManager.getServiceURL(), null, "/tasks", "/", "" + taskID);
		logger.logp(Level.FINE, "TaskServiceImpl", "pause", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			cresponse = resource.contentType("application/x-www-form-urlencoded").accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).post(sb.toString());
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "pause", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "pause", "cresponse: " + cresponse);
			}
		}
	}
	
	public JSONObject ping(HashMap<String, String> requestHeaders)
	{
		// The map is declared but left null, so constructURL adds no query string and the request
		// goes to /tasks/ping.
		Map<String, String> map = null;
		
		String url = Utils.constructURL(serviceManager.getServiceURL(), map, "/tasks", "/ping");
		logger.logp(Level.FINE, "TaskServiceImpl", "ping", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			cresponse = resource.accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).get();
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "ping", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "ping", "cresponse: " + cresponse);
			}
		}
	}
	
	/**
	 * Sends operation=resume to /tasks/<taskID>. If a task request is given, it is also sent as an
	 * encoded JSON string in the taskRequestInfo field. With a null request, the body is just
	 * "operation=resume".
	 */
	public JSONObject rescheduleTask(HashMap<String, String> requestHeaders, long taskID, JSONObject taskRequest)
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append("operation");
		sb.append("=");
		sb.append("resume");
		
		if(taskRequest != null)
		{
			try
			{
				// The JSON is serialized first and encoded afterwards, because its quotes, braces,
				// '&' and '=' would otherwise corrupt the form body. A serialization IOException
				// is wrapped as a RuntimeException, so it surfaces before any request is sent.
				String taskInfo = taskRequest.serialize();
				// The separator is added only here, so the body never ends with a dangling '&'
				// when there is no task request.
				sb.append("&");
				sb.append("taskRequestInfo");
				sb.append("=");
				sb.append(Utils.UrlEncodeString(taskInfo));
			}
			catch(IOException e)
			{
				throw new RuntimeException(e);
			}
		}
		
		String url = Utils.constructURL(serviceManager.getServiceURL(), null, "/tasks", "/", "" + taskID);
		logger.logp(Level.FINE, "TaskServiceImpl", "rescheduleTask", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			cresponse = resource.contentType("application/x-www-form-urlencoded").accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).post(sb.toString());
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "rescheduleTask", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "rescheduleTask", "cresponse: " + cresponse);
			}
		}
	}
	
	/**
	 * Issues a GET on /tasks/<taskID>. Two query flags, always sent as "true" or "false", ask the
	 * server whether to include batch and error details.
	 */
	public JSONObject retrieveTask(HashMap<String, String> requestHeaders, long taskID, boolean batchesDetails, boolean errorsDetails)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("batchesDetails", Boolean.toString(batchesDetails));
		
		map.put("errorsDetails", Boolean.toString(errorsDetails));
		
		String url = Utils.constructURL(serviceManager.getServiceURL(), map, "/tasks", "/", "" + taskID);
		logger.logp(Level.FINE, "TaskServiceImpl", "retrieveTask", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			cresponse = resource.accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).get();
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "retrieveTask", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "retrieveTask", "cresponse: " + cresponse);
			}
		}
	}
	
	/**
	 * POSTs the task request as JSON to the bare /tasks URL and returns the server's JSON reply.
	 * Nothing in the request is checked before sending.
	 */
	public JSONObject scheduleTask(HashMap<String, String> requestHeaders, JSONObject taskRequest)
	{
		String url = Utils.constructURL(serviceManager.getServiceURL(), null, "/tasks");
		
		// Unlike the other methods, the URL log line here also includes the full request object,
		// so its contents appear in FINE logs.
		logger.logp(Level.FINE, "TaskServiceImpl", "scheduleTask", "url: " + url + ", taskRequest: " + taskRequest);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			cresponse = resource.contentType(MediaType.APPLICATION_JSON_TYPE).accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).post(taskRequest);
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "scheduleTask", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "scheduleTask", "cresponse: " + cresponse);
			}
		}
	}
	
	/**
	 * Posts operation=setLogLevel plus a logLevel field to /tasks/<taskID>.
	 */
	public JSONObject setLogLevel(HashMap<String, String> requestHeaders, long taskID, String logLevel)
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append("operation");
		sb.append("=");
		sb.append("setLogLevel");
		sb.append("&");
		
		sb.append("logLevel");
		sb.append("=");
		// Unlike errorMessage and notifyInfo, logLevel is appended without encoding, so the value
		// must already be form-safe; an '&' in it would begin a new field. A null logLevel is
		// appended by StringBuffer as the four characters "null".
		sb.append(logLevel);
		
		String url = Utils.constructURL(serviceManager.getServiceURL(), null, "/tasks", "/", "" + taskID);
		logger.logp(Level.FINE, "TaskServiceImpl", "setLogLevel", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			cresponse = resource.contentType("application/x-www-form-urlencoded").accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).post(sb.toString());
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "setLogLevel", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "setLogLevel", "cresponse: " + cresponse);
			}
		}
	}
	
	/**
	 * Posts operation=setNotifyInfo with the notification text in the notifyInfo field to
	 * /tasks/<taskID>. The operation value is spelled differently from the method name.
	 */
	public JSONObject setNotificationInfo(HashMap<String, String> requestHeaders, long taskID, String notifyInfo)
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append("operation");
		sb.append("=");
		sb.append("setNotifyInfo");
		sb.append("&");
		
		sb.append("notifyInfo");
		sb.append("=");
		// The notification text is encoded for the same reason as the error message in
		// addTaskError: free text could otherwise contain separators.
		sb.append(Utils.UrlEncodeString(notifyInfo));
		
		String url = Utils.constructURL(serviceManager.getServiceURL(), null, "/tasks", "/", "" + taskID);
		logger.logp(Level.FINE, "TaskServiceImpl", "setNotificationInfo", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			cresponse = resource.contentType("application/x-www-form-urlencoded").accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).post(sb.toString());
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "setNotificationInfo", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "setNotificationInfo", "cresponse: " + cresponse);
			}
		}
	}
	
	/**
	 * Builds one multipart/form-data part per file and posts all of them together to
	 * /tasks/dropins. The file's base name is used in the content type, in a FileName header, and
	 * as both name and filename in Content-Disposition. A null array throws NullPointerException
	 * at the loop, while an empty array posts a multipart body with no parts.
	 */
	public JSONObject uploadJarFiles(HashMap<String, String> requestHeaders, File[] files)
	{
		BufferedOutMultiPart requestEntity = new BufferedOutMultiPart();
		
		// Parts are added in array order. Every file is read by Utils.readFile before the request
		// is made, so a read failure stops the upload before anything is sent.
		for(File f : files)
		{
			String fileName = f.getName();
			OutPart outPart = new OutPart();
			// The name is carried as a content-type parameter in addition to the headers below, so
			// the file name is available from several headers of each part.
			outPart.setContentType("application/java-archive; name=" + fileName);
			outPart.setBody(Utils.readFile(f));
			outPart.addHeader("FileName", fileName);
			outPart.addHeader("Content-Transfer-Encoding", "binary");
			// The name is inserted as it stands between double quotes in the header value.
			outPart.addHeader("Content-Disposition", "form-data; name=\"" + fileName + "\"; filename=\"" + fileName + "\"");
			requestEntity.addPart(outPart);
		}
		
		String url = Utils.constructURL(serviceManager.getServiceURL(), null, "/tasks", "/dropins");
		logger.logp(Level.FINE, "TaskServiceImpl", "uploadJarFiles", "url: " + url);
		
		ClientResponse cresponse = null;
		
		try
		{
			Resource resource = serviceManager.getResource(url, requestHeaders);
			// The multipart content type must agree with the BufferedOutMultiPart entity built
			// above.
			cresponse = resource.contentType(MediaType.MULTIPART_FORM_DATA_TYPE).accept(new MediaType[] { MediaType.APPLICATION_JSON_TYPE }).post(requestEntity);
			
			if(cresponse.getStatusCode() != 200)
			{
				throw new RuntimeException("HTTP error " + cresponse.getStatusCode() + ": " + cresponse.getMessage());
			}
			
			return cresponse.getEntity(JSONObject.class);
		}
		finally
		{
			if(cresponse != null && cresponse.getStatusCode() == 200)
			{
				// As elsewhere, the success branch reads the JSON entity again solely to
				// pretty-print it into the FINE log.
				logger.logp(Level.FINE, "TaskServiceImpl", "uploadJarFiles", "cresponse: " + Utils.prettyPrintJONObject(cresponse.getEntity(JSONObject.class), "", 0));
			}
			else
			{
				logger.logp(Level.FINE, "TaskServiceImpl", "uploadJarFiles", "cresponse: " + cresponse);
			}
		}
	}
	
}
