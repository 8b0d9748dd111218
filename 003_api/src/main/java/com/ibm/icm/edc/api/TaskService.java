package com.ibm.icm.edc.api;

import com.ibm.json.java.JSONObject;

import java.io.File;
import java.sql.Timestamp;
import java.util.HashMap;

/**
 * Each operation comes as an overload taking headerNames, which carries LtpaToken and LtpaToken2
 * in place of the cookie, plus a deprecated form without it. Every result is a JSONObject except
 * getWADLDocument, which returns a String.
 */
public interface TaskService {
	
	/**
	 * Add an error to the specified task.
	 * @param headerNames The HTTP header names and values. 
	 * (For easier programming, we use the LtpaToken and LtpaToken2 header names as a replacement for the cookie). 
	 * @param taskId The ID of the task to add an error.
	 * @param errorCode The error code.
	 * @param error The task error details.
	 * @return Object with results.
	 */
	public JSONObject addTaskError(HashMap<String, String> headerNames, long taskId, long errorCode, String error);
	
	/**
	 * Unlike deleteTask, this takes no flags for batches or errors.
	 */
	public JSONObject deleteAllTasks(HashMap<String, String> headerNames);	
	
	/**
	 * Delete a batch by taskId and batchId.
	 * @param headerNames The HTTP header names and values. 
	 * (For easier programming, we use the LtpaToken and LtpaToken2 header names as a replacement for the cookie).
	 * @param taskId The ID of the task.
	 * @param batchId The ID of the batch.
	 * @return Object with results.
	 */
	public JSONObject deleteBatch(HashMap<String, String> headerNames, long taskId, long batchId);

	/**
	 * Deletes the batches of taskId; the next overload narrows this to one batch status.
	 */
	public JSONObject deleteBatches(HashMap<String, String> headerNames, long taskId);

	/**
	 * taskId and status are both long, so passing status first still compiles.
	 */
	public JSONObject deleteBatches(HashMap<String, String> headerNames, long taskId, long status);

	/**
	 * Delete a task server instance.
	 * @param headerNames The HTTP header names and values. 
	 * (For easier programming, we use the LtpaToken and LtpaToken2 header names as a replacement for the cookie).
	 * @param id The server ID.
	 * @return JSONObject of the deleted server info.
	 */
	public JSONObject deleteServer(HashMap<String, String> headerNames, long id);

	/**
	 * Delete the task by task ID.
	 * @param headerNames The HTTP header names and values. 
	 * (For easier programming, we use the LtpaToken and LtpaToken2 header names as a replacement for the cookie).
	 * @param id The ID of the task to be deleted.
	 * @param deleteBatches The flag to also delete the batches of the task.
	 * @param deleteErrors The flag to also delete the errors of the task.
	 * @return JSONObject of the deleted task info.
	 */
	public JSONObject deleteTask(HashMap<String, String> headerNames, long id, boolean deleteBatches, boolean deleteErrors);

	/**
	 * Delete a task error by task ID and error ID.
	 * @param headerNames The HTTP header names and values. 
	 * (For easier programming, we use the LtpaToken and LtpaToken2 header names as a replacement for the cookie).
	 * @param taskId The task ID.
	 * @param errorId The ID of the error to be deleted.
	 * @return JSONObject of the deleted task error.
	 */
	public JSONObject deleteTaskError(HashMap<String, String> headerNames, long taskId, long errorId);

	/**
	 * Removes all errors of taskId, whereas deleteTaskError removes one.
	 */
	public JSONObject deleteTaskErrors(HashMap<String, String> headerNames, long taskId);

	/**
	 * taskStatus has the same long type as the TASK_STATUS_* constants.
	 */
	public JSONObject deleteTasksWithStatus(HashMap<String, String> headerNames, long taskStatus);

	/**
	 * Get the WADL document of the service.
	 * @param headerNames The HTTP header names and values. 
	 * (For easier programming, we use the LtpaToken and LtpaToken2 header names as a replacement for the cookie).
	 * @return The WADL document as a String.
	 */
	public String getWADLDocument(HashMap<String, String> headerNames);

	/**
	 * Get all the batches associated with the task.
	 * @param headerNames The HTTP header names and values. 
	 * (For easier programming, we use the LtpaToken and LtpaToken2 header names as a replacement for the cookie).
	 * @param taskId The ID of the task.
	 * @return JSONObject containing the batches.
	 */
	public JSONObject listBatches(HashMap<String, String> headerNames,	long taskId, int pageNumber, int pageSize);

	/**
	 * Adds a batch status filter ahead of paging. taskId and status are both long and both paging
	 * values int, so swapped positions compile silently.
	 */
	public JSONObject listBatches(HashMap<String, String> headerNames,
			long taskId, long status, int pageNumber, int pageSize);

	public JSONObject listDropinsFiles(HashMap<String, String> headerNames);	

	/**
	 * Get all the task server instances info.
	 * @param headerNames The HTTP header names and values. 
	 * (For easier programming, we use the LtpaToken and LtpaToken2 header names as a replacement for the cookie).
	 * @return JSONObject of all the servers info.
	 */
	public JSONObject listServers(HashMap<String, String> headerNames);
	
	/**
	 * Paged error list; the overload below filters by time instead.
	 */
	public JSONObject listTaskErrors(HashMap<String, String> headerNames, long taskId, int pageNumber, int pageSize);	


	/**
	 * startTimestamp comes before endTimestamp, and pageNumber before pageSize. Each pair
	 * shares a type, so a swap is not caught by the compiler.
	 */
	public JSONObject listTaskErrors(HashMap<String, String> headerNames, long taskId, Timestamp startTimestamp, 
			Timestamp endTimestamp, int pageNumber, int pageSize);

	
	/**
	 * Unpaged; the next overload adds paging.
	 */
	public JSONObject listTaskExecutionRecords(HashMap<String, String> headerNames, long taskId);

	public JSONObject listTaskExecutionRecords(HashMap<String, String> headerNames, long taskId, int pageNumber, int pageSize);	

	/**
	 * Unlike the task and audit dynamic queries, taskId sits between fetchFullInfo and the paging
	 * ints, and paging is int rather than Integer.
	 */
	public JSONObject listTaskExecutionRecordsByDynamicQuery(HashMap<String, String> headerNames,
			String dynQueryStr, String orderBy, boolean fetchFullInfo, long taskId,
			int pageNumber, int pageSize);	
	
	/**
	 * List all the tasks stored in the database.
	 * @param headerNames The HTTP header names and values. 
	 * (For easier programming, we use the LtpaToken and LtpaToken2 header names as a replacement for the cookie).
	 * @param filterOption The filter options for the tasks to be listed.
	 * @return JSONObject containing all the tasks created.
	 */
	public JSONObject listTasks(HashMap<String, String> headerNames, JSONObject filterOption);

	public JSONObject listTasks(HashMap<String, String> headerNames,
			JSONObject filterOption, int pageNumber, int pageSize);

	/**
	 * This form has no fetchFullInfo; the next overload inserts it between orderBy and the paging
	 * arguments.
	 */
	public JSONObject listTasksByDynamicQuery(HashMap<String, String> headerNames,
			String query, String orderBy, int pageNumber, int pageSize);

	public JSONObject listTasksByDynamicQuery(HashMap<String, String> headerNames,
			String query, String orderBy, boolean fetchFullInfo, int pageNumber, int pageSize);

	/**
	 * Pause the task.
	 * @param headerNames The HTTP header names and values. 
	 * (For easier programming, we use the LtpaToken and LtpaToken2 header names as a replacement for the cookie).
	 * @param id The task ID.
	 * @return JSONObject of the task.
	 */
	public JSONObject pause(HashMap<String, String> headerNames, long id);

	/**
	 * Ping the service to determine whether it is online or not.
	 * @param headerNames The HTTP header names and values. 
	 * (For easier programming, we use the LtpaToken and LtpaToken2 header names as a replacement for the cookie).
	 * @return The result JSON.
	 */
	public JSONObject ping(HashMap<String, String> headerNames);

	/**
	 * taskId is passed separately from requestJson.
	 */
	public JSONObject rescheduleTask(HashMap<String, String> headerNames, long taskId, JSONObject requestJson);

	/**
	 * The two flags control whether batch and error details come back with the task.
	 */
	public JSONObject retrieveTask(HashMap<String, String> headerNames,	long taskID, boolean batchesDetails, boolean errorsDetails);

	/**
	 * Schedule the task for processing.
	 * @param headerNames The HTTP header names and values. 
	 * (For easier programming, we use the LtpaToken and LtpaToken2 header names as a replacement for the cookie).
	 * @param task The JSONObject containing the task details.
	 * @return JSONObject of the scheduled task. 
	 */
	public JSONObject scheduleTask(HashMap<String, String> headerNames, JSONObject task);

	/**
	 * id is the task ID, as in pause.
	 */
	public JSONObject setLogLevel(HashMap<String, String> headerNames, long id, String logLevel);

	/**
	 * id is the task ID, as in pause.
	 */
	public JSONObject setNotificationInfo(HashMap<String, String> headerNames, long id, String notifyInfo);

	public JSONObject uploadJarFiles(HashMap<String, String> headerNames, File[] files);
	
	//methods need to replace, all the overloaded methods below should be replaced by the overloaded
	//method above which has the headerNames parameters.
	@Deprecated
	public JSONObject addTaskError(long taskId, long errorCode, String error);
	@Deprecated
	public JSONObject deleteAllTasks();	
	@Deprecated
	public JSONObject deleteBatch(long taskId, long batchId);
	@Deprecated
	public JSONObject deleteBatches(long taskId);
	@Deprecated
	public JSONObject deleteBatches(long taskId, long status);
	@Deprecated
	public JSONObject deleteServer(long id);
	@Deprecated
	public JSONObject deleteTask(long id, boolean deleteBatches,
			boolean deleteErrors);
	/**
	 * Here the error ID parameter is named id rather than errorId, but taskId still comes first.
	 */
	@Deprecated
	public JSONObject deleteTaskError(long taskId, long id);
	@Deprecated
	public JSONObject deleteTaskErrors(long taskId);
	@Deprecated
	public JSONObject deleteTasksWithStatus(long taskStatus);
	@Deprecated
	public String getWADLDocument();
	@Deprecated
	public JSONObject listBatches(long taskId, int pageNumber, int pageSize);
	@Deprecated
	public JSONObject listBatches(long taskId, long status, int pageNumber, int pageSize);
	@Deprecated
	public JSONObject listDropinsFiles();	
	@Deprecated
	public JSONObject listServers();
	@Deprecated
	public JSONObject listTaskErrors(long taskId, int pageNumber, int pageSize);
	@Deprecated
	public JSONObject listTaskErrors(long taskId, Timestamp startTimestamp,
			Timestamp endTimestamp, int pageNumber, int pageSize);
	@Deprecated
	public JSONObject listTaskExecutionRecords(long taskId);	
	@Deprecated
	public JSONObject listTaskExecutionRecords(long taskId, int pageNumber, int pageSize);
	@Deprecated
	public JSONObject listTaskExecutionRecordsByDynamicQuery(String dynQueryStr,
			String orderBy, boolean fetchFullInfo, long taskId, int pageNumber,
			int pageSize);
	@Deprecated
	public JSONObject listTasks(JSONObject filterOption);
	@Deprecated
	public JSONObject listTasks(JSONObject filterOption, int pageNumber, int pageSize);
	@Deprecated
	public JSONObject listTasksByDynamicQuery(String query, String orderBy, int pageNumber,
			int pageSize);
	@Deprecated
	public JSONObject listTasksByDynamicQuery(String query, String orderBy, boolean fetchFullInfo,
			int pageNumber, int pageSize);
	@Deprecated
	public JSONObject pause(long id);
	@Deprecated
	public JSONObject ping();
	@Deprecated
	public JSONObject rescheduleTask(long taskId, JSONObject requestJson);
	/**
	 * Flag order is batchesDetails, then errorsDetails, as in the header-taking form.
	 */
	@Deprecated	
	public JSONObject retrieveTask(long taskID, boolean batchesDetails,
			boolean errorsDetails);
	@Deprecated
	public JSONObject scheduleTask(JSONObject task);
	@Deprecated	
	public JSONObject setLogLevel(long id, String logLevel);
	@Deprecated
	public JSONObject setNotificationInfo(long id, String notifyInfo);
	@Deprecated
	public JSONObject uploadJarFiles(File[] files);
	
	

}
