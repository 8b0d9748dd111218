package com.ibm.icm.edc.api;

import com.ibm.json.java.JSONObject;

import java.util.HashMap;

/**
 * AuditService interface provides methods to delete and retrieve audit information.
 */
public interface AuditService {
	/**
	 * Delete all audits.
	 * @param headerNames The HTTP header names and values. 
	 * (For easier programming, we use the LtpaToken and LtpaToken2 header names as a replacement for the cookie). 
	 * @return A JSONObject with results.
	 */
	public JSONObject deleteAllAudits(HashMap<String, String> headerNames);
	/**
	 * Delete the audit with the specified audit ID.
	 * @param headerNames The HTTP header names and values. 
	 * (For easier programming, we use the LtpaToken and LtpaToken2 header names as a replacement for the cookie). 
	 * @param auditID The audit ID value.
	 * @return A JSONObject with results.
	 */
	public JSONObject deleteAudit(HashMap<String, String> headerNames,
			long auditID);
	/**
	 * Delete all audits for the specified task.
	 * @param headerNames The HTTP header names and values. 
	 * (For easier programming, we use the LtpaToken and LtpaToken2 header names as a replacement for the cookie). 
	 * @param taskID The task ID.
	 * @return A JSONObject with results.
	 */
	public JSONObject deleteAuditsByTask(HashMap<String, String> headerNames,
			long taskID);
	
	/**
	 * Get all audits from the database.
	 * @param headerNames The HTTP header names and values. 
	 * (For easier programming, we use the LtpaToken and LtpaToken2 header names as a replacement for the cookie). 
	 * @return A JSONObject with results.
	 */
	public JSONObject listAudits(HashMap<String, String> headerNames);
	/**
	 * Get all audits from the database.
	 * @param headerNames The HTTP header names and values. 
	 * (For easier programming, we use the LtpaToken and LtpaToken2 header names as a replacement for the cookie). 
	 * @param pageNumber The page number to be displayed. 
	 * @param pageSize The size of each page to be displayed.
	 * @return A JSONObject with results.
	 */
	public JSONObject listAudits(HashMap<String, String> headerNames,
			int pageNumber, int pageSize);
	/**
	 * Get all audits from the database for the specified task.
	 * @param headerNames The HTTP header names and values. 
	 * (For easier programming, we use the LtpaToken and LtpaToken2 header names as a replacement for the cookie). 
	 * @param taskID The task ID value.
	 * @return A JSONObject with results.
	 */
	public JSONObject listAuditsByTask(HashMap<String, String> headerNames,
			long taskID);

	/**
	 * Get all audits from the database based on the dynamic query.
	 * @param headerNames The HTTP header names and values. 
	 * (For easier programming, we use the LtpaToken and LtpaToken2 header names as a replacement for the cookie). 
	 * @param dynQuery The dynamic query string. It will be used to 
	 * perform dynamic query on the Audit table and the columns that can be used are "eventAction", "eventType" , 
	 * "eventDate", "originator", "eventInfo" etc. 
	 * @param orderBy The optional order by clause.
	 * @param fetchFullInfo The flag to fetch the full information of each audit.
	 * @param pageNumber The page number to be displayed. 
	 * @param pageSize The size of each page to be displayed.
	 * @return A JSONObject with results.
	 */
	public JSONObject listAuditsByDynamicQuery(HashMap<String, String> headerNames,
			String dynQuery, String orderBy, boolean fetchFullInfo, Integer pageNumber, Integer pageSize);
	
	/**
	 * Get all audits from the database for the specified task.
	 * @param headerNames The HTTP header names and values. 
	 * (For easier programming, we use the LtpaToken and LtpaToken2 header names as a replacement for the cookie). 
	 * @param taskID The task ID value.
	 * @param pageNumber The page number to be displayed. 
	 * @param pageSize The size of each page to be displayed.
	 * @return A JSONObject with results.
	 */
	public JSONObject listAuditsByTask(HashMap<String, String> headerNames,
			long taskID, int pageNumber, int pageSize);
	/**
	 * Get the audit details based on the audit ID.
	 * @param headerNames The HTTP header names and values. 
	 * (For easier programming, we use the LtpaToken and LtpaToken2 header names as a replacement for the cookie). 
	 * @param auditID The audit ID value.
	 * @return A JSONObject with results.
	 */
	public JSONObject retrieveAudit(HashMap<String, String> headerNames,	
			long auditID);
	//interface without having the headerNames parameters.
	//completely replace by the overloaded methods with the headerNames parameters.
	@Deprecated
	public JSONObject deleteAllAudits();
	/**
	 * Header-less form of deleteAudit(headerNames, auditID). The deprecated methods below mirror
	 * their header-taking overloads the same way, keeping the same argument order.
	 */
	@Deprecated
	public JSONObject deleteAudit(long auditID);
	/**
	 * This removes every audit of taskID, unlike deleteAudit, which takes an audit ID. Both are
	 * long, so passing one for the other still compiles.
	 */
	@Deprecated
	public JSONObject deleteAuditsByTask(long taskID);
	/**
	 * Unpaged form that returns all audits at once. The paged overload below limits the result
	 * size.
	 */
	@Deprecated
	public JSONObject listAudits();
	/**
	 * Paging here uses primitive int, so unlike listAuditsByDynamicQuery neither value can be left
	 * null.
	 */
	@Deprecated
	public JSONObject listAudits(int pageNumber, int pageSize);
	@Deprecated
	public JSONObject listAuditsByTask(long taskID);
	/**
	 * Paging is boxed Integer here and may be passed as null; what null means is up to the
	 * implementation. Column rules for dynQuery are those listed on the header-taking overload.
	 */
	@Deprecated
	public JSONObject listAuditsByDynamicQuery(String dynQuery, String orderBy, boolean fetchFullInfo, Integer pageNumber, Integer pageSize);	
	/**
	 * Argument order is taskID, then pageNumber, then pageSize. The two ints share a type, so
	 * swapping them compiles without complaint.
	 */
	@Deprecated	
	public JSONObject listAuditsByTask(long taskID, int pageNumber, int pageSize);
	/**
	 * auditID is the same ID that deleteAudit takes.
	 */
	@Deprecated
	public JSONObject retrieveAudit(long auditID);
}
