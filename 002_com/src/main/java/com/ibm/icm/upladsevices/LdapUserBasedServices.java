/*
 * Serves plugin requests by choosing an operation from the ServiceName request parameter, handing
 * the work to a CheckUserinGroups instance and printing its JSON result to the response writer.
 * Before any operation is chosen, each request gets a new CheckUserinGroups and a P8 connection
 * for repositoryId. Branches that work on work items also open a VWSession from repositoryId and a
 * connection-point parameter. Group names for membership checks are read from a properties file
 * that is loaded once per class. Operation names are compared case-insensitively, and a name that
 * matches no branch writes nothing to the response.
 */
package com.ibm.icm.upladsevices;

import com.filenet.api.core.Connection;
import com.filenet.api.core.ObjectStore;
import com.ibm.ecm.extension.PluginService;
import com.ibm.ecm.extension.PluginServiceCallbacks;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.lorsatec.gbs.caseservice.resourceloader.ResourceLoader;

import filenet.vw.api.VWSession;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class LdapUserBasedServices extends PluginService {
	/**
	 * Static, so the properties file is loaded once when the class loads and shared by every
	 * request. It supplies the group names used in the membership checks below.
	 */
	private static ResourceLoader filterProperties = ResourceLoader.getFilterInstance("/IBM/conf_files/location.properties");
	Logger logger = Logger.getLogger(LdapUserBasedServices.class);
	@Override
	public String getId() {
		// The framework routes requests to this service by this id. The ServiceName parameter then
		// picks the operation inside execute.
		return "getGroupsBasedonUserID";
	}

	@Override
	public void execute(PluginServiceCallbacks callbacks, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		logger.info("Entered in to LdapUserBasedServices");
		Connection connection = null;
		JSONObject  addAssignUserComments = null;
		 PrintWriter out = null;
		// Each if below compares this value with equalsIgnoreCase, so for example "getgroupusers"
		// runs the getGroupUsers branch.
		String ServiceName = request.getParameter("ServiceName");
		logger.info("ServiceName::::::::::"+ServiceName);
		String repositoryId = request.getParameter("repositoryId");//source id
		logger.info("repositoryId::::::::::"+repositoryId);
		CheckUserinGroups checkUserinGroups =  new CheckUserinGroups();
		// Fetched before dispatch and shared by the checkGroupforUser, getGroupUsers and
		// addAssignUserComments branches. MyWorkFilterService fetches its own connection again.
		connection = callbacks.getP8Connection(repositoryId);
		// checkGroupforUser checks the group membership of the given user.
		if(ServiceName.equalsIgnoreCase("checkGroupforUser"))
		{
			out = response.getWriter();
			String userName = request.getParameter("userName");
			JSONObject checkGroupforUser = checkUserinGroups.checkGroupforUser(userName,connection);
			out.print(checkGroupforUser);
		}
		
		// getGroupUsers returns the users of the requested group.
		if(ServiceName.equalsIgnoreCase("getGroupUsers"))
		{
			out = response.getWriter();
			String groupName = request.getParameter("groupName");
			JSONArray GetgroupUsers = checkUserinGroups.getGroupUsers(connection,groupName);
			out.print(GetgroupUsers);
		}
		
		// addAssignUserComments reassigns the work items with a comment if the user belongs to the role's group
		if(ServiceName.equalsIgnoreCase("addAssignUserComments"))
		{
			out = response.getWriter();
			// Passed unparsed as one string to addAssignUserComments, which decides how it is
			// split into work item ids.
			String workitemIDs = request.getParameter("workitemIDs");//workitemIDs
			String username = request.getParameter("username");
			logger.info("userid::::::::"+username);
			String userid = request.getParameter("userid");
			logger.info("userid::::::::"+userid);
			String assignedUser = request.getParameter("assignedUser");
			String currentRoleName = request.getParameter("currentroleName");
			String connectionPoint = request.getParameter("connectionPoint");//connectionPoint
			// Comment attached to the reassigned items, built from assignedUser. For example,
			// assignedUser "A1" gives "Case is reassigned to A1".
			String Comments = "Case is reassigned to "+ assignedUser;
			VWSession vwSession = callbacks.getVWSession(repositoryId, connectionPoint);
			ObjectStore p8ObjectStore = callbacks.getP8ObjectStore(repositoryId);
			// The current role selects which configured group the target must belong to. Any role
			// other than these two gets NoAccess without a membership check.
			if(currentRoleName.equalsIgnoreCase("Process Associate - Invoice Processing"))
			{
				// Membership is checked for userid, not username. Both are then passed to the
				// reassignment.
				boolean memberofGroup = checkUserinGroups.isMemberofGroup(connection,userid,filterProperties.getProperty("JSW_GBS_FIN_AP_PA_GROUP_NAME"));
				
				logger.info("memberofGroup:::::Process Associate");
				if(memberofGroup)
				{
					addAssignUserComments =checkUserinGroups.addAssignUserComments(workitemIDs,Comments,vwSession,p8ObjectStore,userid, username);
				}
				else if(!memberofGroup)
				{
					// The negated else-if is the same as a plain else here, so one of the two
					// results is always set.
					addAssignUserComments =new JSONObject();
					addAssignUserComments.put("NoAccess", "Please check the user");
				}
				logger.info("addAssignUserComments:Process Associate:::"+addAssignUserComments);
			}
			else if(currentRoleName.equalsIgnoreCase("Process Lead - Invoice Processing"))
			{
				boolean memberofGroup = checkUserinGroups.isMemberofGroup(connection,userid,filterProperties.getProperty("JSW_GBS_FIN_AP_PL_GROUP_NAME"));
				logger.info("memberofGroup:::::Process Lead");
				if(memberofGroup)
				{
					addAssignUserComments =checkUserinGroups.addAssignUserComments(workitemIDs,Comments,vwSession,p8ObjectStore,userid, username);
				}
				else if(!memberofGroup)
				{
					addAssignUserComments =new JSONObject();
					addAssignUserComments.put("NoAccess", "Please check the user");
				}
				logger.info("addAssignUserComments: Process Lead :::"+addAssignUserComments);
			}
			else
			{
				logger.info("memberofGroup:::::Dont have permissions");
				 // The message differs from the "Please check the user" text used when the
				 // membership check fails, so the client can tell a refused role from a refused
				 // user.
				 addAssignUserComments =new JSONObject();
				 addAssignUserComments.put("NoAccess", "User Dont have permissions");
			}
			
			
			logger.info("jsonObject::::::addAssignUserComments"+addAssignUserComments);
			out.print(addAssignUserComments);
		}		
		
		// Adds a return comment to the given work items. The client receives only returnUser under
		// "response", and the comment result goes to the log.
		if(ServiceName.equalsIgnoreCase("addReturnUserComments"))
		{
			out = response.getWriter();
			String workitemIDs = request.getParameter("returnworkitemIDs");
			logger.info("workitemIDs::::::::::"+workitemIDs);
			String returnUser = request.getParameter("returnUser");
			logger.info("returnUser::::::::::"+returnUser);
			String connectionPoint = request.getParameter("connectionPoint");
			logger.info("connectionPoint::::::::::"+connectionPoint);
			VWSession vwSession = callbacks.getVWSession(repositoryId, connectionPoint);
			ObjectStore p8ObjectStore = callbacks.getP8ObjectStore(repositoryId);
			String Comments = "Case is returned to "+ returnUser;
			JSONObject addReturnUserComments =checkUserinGroups.addReturnUserComments(workitemIDs,Comments,vwSession,p8ObjectStore);
			logger.info("addReturnUserComments: return:::"+addReturnUserComments);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("response", returnUser);
			logger.info("jsonObject:::"+jsonObject);
			out.print(jsonObject);
		}
		
		if(ServiceName.equalsIgnoreCase("autoReassigntoMyWork"))
		{
			out = response.getWriter();
			String workitemID = request.getParameter("workItemID");
			logger.info("workitemID::::::::::"+workitemID);
			String connPoint = request.getParameter("connPoint");
			logger.info("connPoint::::::::::"+connPoint);
			String currentUser = request.getParameter("currentUser");
			logger.info("currentUser::::::::::"+currentUser);
			VWSession vwSession = callbacks.getVWSession(repositoryId, connPoint);
			callbacks.getP8ObjectStore(repositoryId);
			// Reassigns the single work item named by workItemID to currentUser through the
			// process engine session opened just above.
			JSONObject autoReassigntoMyWork = checkUserinGroups.autoReassigntoMyWork(vwSession,currentUser,workitemID);
			out.print(autoReassigntoMyWork);
		}
		
		if(ServiceName.equalsIgnoreCase("MyWorkFilterService"))
		{
			out = response.getWriter();
			JSONObject filteringSpecificRoleItems=null;
			String connPoint = request.getParameter("connPoint");
			logger.info("connPoint::::::::::"+connPoint);
			String currentUser = request.getParameter("userName");
			logger.info("currentUser::::::::::"+currentUser);
			String currentRole = request.getParameter("currentrole");
			logger.info("currentRole::::::::::"+currentRole);
			Connection p8Connection = callbacks.getP8Connection(repositoryId);
			// Manager membership decides between two results. Managers get a fixed flag, and
			// everyone else gets filtering based on their current role.
			String managerGroup = filterProperties.getProperty("JSW_GBS_FIN_AP_MANAGER_GROUP");
			boolean memberofGroup = checkUserinGroups.isMemberofGroup(p8Connection,currentUser,managerGroup);
			if(!memberofGroup)
			{
				logger.info("if the managergroup is false"+memberofGroup);
				// memberofGroup is always false on this path, so the filtering call always
				// receives false.
				filteringSpecificRoleItems = checkUserinGroups.filteringSpecificRoleItems(currentRole,memberofGroup);
			}
			else
			{
				filteringSpecificRoleItems = new JSONObject();
				// The value is the string "true", not a JSON boolean, so the client must compare
				// it as text.
				filteringSpecificRoleItems.put("hideLockedByOther", "true");
			}
			out.print(filteringSpecificRoleItems);
			
		}

}
}
