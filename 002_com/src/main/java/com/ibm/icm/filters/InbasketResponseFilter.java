/*
 * Trims the in-basket list returned for a role. This happens only for the solution and the two
 * roles named in the properties file. If the user passes the group check, the second in-basket is
 * dropped; otherwise the first and third are dropped. Removal uses fixed indices, so the service
 * must return the in-baskets in the expected order and with enough entries.
 */
package com.ibm.icm.filters;

import com.filenet.api.core.Connection;
import com.ibm.ecm.extension.PluginResponseFilter;
import com.ibm.ecm.extension.PluginServiceCallbacks;
import com.ibm.icm.upladsevices.CheckUserinGroups;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.lorsatec.gbs.caseservice.resourceloader.ResourceLoader;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class InbasketResponseFilter extends PluginResponseFilter
{
	/**
	 * Loaded once when the class initialises and shared by every filter call.
	 */
	private static ResourceLoader filterProperties = ResourceLoader.getFilterInstance("/IBM/conf_files/location.properties");
	Logger logger = Logger.getLogger(InbasketResponseFilter.class);
	
	@Override
	public void filter(String serverType, PluginServiceCallbacks callbacks, HttpServletRequest request,JSONObject jsonObject) throws Exception 
	{
		String solution_Name = request.getParameter("appspace_name");
		logger.info("29 solution name   "+solution_Name);
		String role_name = request.getParameter("processrole_name");
		// Turns encoded spaces into real ones, so AP%20Role becomes AP Role. A missing
		// processrole_name throws here, and the exception leaves the filter.
		String ProcessRoleName = role_name.replace("%20"," ");
		logger.info("ProcessRoleName:::::::::::::::"+ProcessRoleName);
        String userId = callbacks.getUserId();
        String repositoryid = callbacks.getRepositoryId();
        Connection connection = callbacks.getP8Connection(repositoryid);
        logger.info("repositoryid::::::::::"+repositoryid);
	    logger.info("userIdn isss:    "+userId);
		
		JSONObject dataStore = (JSONObject) jsonObject.get("datastore");
		JSONArray jsonArr = (JSONArray) dataStore.get("items");

		boolean checkUserGroupStatus = false;
	    // The group lookup runs only for the configured solution, because its result is used only
	    // there.
	    if(solution_Name.equals(filterProperties.getProperty("JSW_GBS_FIN_AP_SOLUTION")))
	    {
			CheckUserinGroups checkUserinGroups = new CheckUserinGroups();
			checkUserGroupStatus = checkUserinGroups.checkUser(userId, connection);
	    }
	    if( solution_Name.equals(filterProperties.getProperty("JSW_GBS_FIN_AP_SOLUTION")) &&
	    		(ProcessRoleName.equals(filterProperties.getProperty("JSW_GBS_FIN_AP_ROLE1")) || ProcessRoleName.equals(filterProperties.getProperty("JSW_GBS_FIN_AP_ROLE2"))))
		{
	    	logger.info("ProcessRole Name:::::::"+ProcessRoleName);
	    	if(checkUserGroupStatus)
	    	{
	    		logger.info("in true condition");
	    		// Drops the second entry and keeps the rest.
	    		jsonArr.remove(1);
	    	}
	    	else
	    	{
	    		logger.info("in false condition");
	    		// After index 0 is removed, the old third item shifts to index 1, so these two
	    		// calls remove the original first and third entries: from [A,B,C] only B remains.
	    		jsonArr.remove(0);
	    		jsonArr.remove(1);
	    		logger.info("json array false after"+jsonArr);
	    	}

		}
		
	}
	
	@Override
	public String[] getFilteredServices() 
	{
		// Only responses from this in-basket service are filtered.
		return new String[] { "/p8/getProcessInbaskets"};
	}
}
