/*
 * Declares JSON-returning lookups, an email-list insert, user and purchase-order email queries,
 * and mail sending, working over plain JDBC connections as well as FileNet Content Engine
 * connections and object stores.
 */
package com.ibm.icm.db.bdoperation;

import com.filenet.api.core.ObjectStore;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.sql.Connection;

public interface DBService {


	Connection getDBConnection();

	/**
	 * These query methods bind value to the single placeholder of the given SQL, and the
	 * implementation closes the passed connection, so each call needs a connection of its own.
	 */
	JSONArray getComResults(String query,Connection connection, String value);

	JSONArray getLocationResults(String query,Connection connection, String value);

	JSONArray getHRMResult(String query, Connection connection, String value);

	JSONArray getIntiateUser();

	JSONArray setInitiateUser(String parameter);

	JSONObject getLoginUserEmail(com.filenet.api.core.Connection connection, String loginUser);

	JSONArray getPOEmail(ObjectStore os, String ponumber);

	JSONObject sendEmail(String to, String loginUserEmail);

	String getHRMAssociateMailID(String associateIdQuery, String associateId);

	JSONArray getHRM_FFS_UserDependentProperties(String userDependentPropertiesQuery, String loginUser);

}
