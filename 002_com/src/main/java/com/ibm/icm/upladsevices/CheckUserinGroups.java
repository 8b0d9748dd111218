/*
 * Helpers over the FileNet Content Engine and Process Engine for group checks, work item
 * assignment and case comments. The group methods fetch a user by name, read the directly listed
 * groups, and cut each distinguished name down to its first attribute value. The assignment
 * methods look up work items by work object number in a fixed roster and update step parameters.
 * They then add a comment to the case whose folder id is held in F_CaseFolder. Several results are
 * kept in instance fields that calls reassign.
 */
package com.ibm.icm.upladsevices;

import com.filenet.api.collection.GroupSet;
import com.filenet.api.collection.UserSet;
import com.filenet.api.constants.RefreshMode;
import com.filenet.api.core.Connection;
import com.filenet.api.core.Factory;
import com.filenet.api.core.Folder;
import com.filenet.api.core.ObjectStore;
import com.filenet.api.security.Group;
import com.filenet.api.security.User;
import com.filenet.api.util.Id;
import com.filenet.apiimpl.core.UserImpl;
import com.ibm.casemgmt.api.Case;
import com.ibm.casemgmt.api.constants.CommentContext;
import com.ibm.casemgmt.api.context.CaseMgmtContext;
import com.ibm.casemgmt.api.context.SimpleP8ConnectionCache;
import com.ibm.casemgmt.api.context.SimpleVWSessionCache;
import com.ibm.casemgmt.api.objectref.ObjectStoreReference;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.lorsatec.gbs.caseservice.resourceloader.ResourceLoader;

import filenet.vw.api.VWException;
import filenet.vw.api.VWRoster;
import filenet.vw.api.VWRosterElement;
import filenet.vw.api.VWRosterQuery;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;
import filenet.vw.api.VWWorkObjectNumber;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class CheckUserinGroups {
	/**
	 * Static, so it is built once when the class loads and shared by every instance and method
	 * here.
	 */
	private static ResourceLoader filterProperties = ResourceLoader
			.getFilterInstance("/IBM/conf_files/location.properties");
	Logger logger = Logger.getLogger(CheckUserinGroups.class);
	JSONArray userArray = null;
	JSONObject userjson = null;
	boolean checkUserinGroup = false;
	List<String> managerGroupList = null;
	List<String> groupsfromUserList = null;
	JSONObject jsonObject = null;

	/**
	 * Returns an object with a single key, userName, whose value joins the short names of the user
	 * and each direct group with commas. For example, "CN=u1,OU=Users,DC=ex" plus
	 * "CN=Finance,OU=Groups,DC=ex" gives "u1,Finance".
	 */
	public JSONObject checkGroupforUser(String userName,
			Connection connection) {

		final ArrayList<String> listOfGroups = new ArrayList<String>();

		User user = Factory.User.fetchInstance(connection, userName, null);
		// Get Groups
		GroupSet groupSet = user.get_MemberOfGroups();
		// The user's own DN is added first, so the first token in the result is always the user's
		// own name.
		listOfGroups.add(user.get_DistinguishedName());
		Iterator iter = groupSet.iterator();
		int i = 0;
		while (iter.hasNext()) {
			Group group = (Group) iter.next();
			listOfGroups.add(group.get_DistinguishedName());
			GroupSet groupSet1 = group.get_Groups();
			groupSet1.pageIterator().setPageSize(2000);
			i++;
		}

		StringBuffer strGroupComb = new StringBuffer();
		strGroupComb.ensureCapacity(3000);
		String tempStr;
		for (String groupDN : listOfGroups) {
			// This takes the text between the first "=" and the first ","; a DN with no comma, or
			// with a comma before the "=", throws StringIndexOutOfBoundsException.
			tempStr = groupDN.substring(groupDN.indexOf("=") + 1,
					groupDN.indexOf(","));

			// The comma is written only between entries, so there is no leading separator.
			if (strGroupComb.length() == 0) {
				strGroupComb.append(tempStr);
			} else {
				strGroupComb.append(",").append(tempStr);
			}
		}

		String groupsrealtedtoUser = strGroupComb.toString();

		JSONObject getGroupsObject = new JSONObject();
		getGroupsObject.put(userName, groupsrealtedtoUser);
		return getGroupsObject;

	}

	/**
	 * Builds one {"username": shortName} object per member of the named group; the array is also
	 * kept in the userArray field.
	 */
	public JSONArray getGroupUsers(Connection connection, String groupName) {
		Group getGroup = Factory.Group.fetchInstance(connection, groupName,
				null);
		UserSet userset = getGroup.get_Users();
		Iterator iterateUsers = userset.iterator();

		userArray = new JSONArray();

		while (iterateUsers.hasNext()) {
			// The cast assumes each member is the UserImpl class; any other element type raises
			// ClassCastException.
			UserImpl userImpl = (UserImpl) iterateUsers.next();

			userjson = new JSONObject();
			userjson.put("username", userImpl.get_ShortName());
			userArray.add(userjson);
		}
		return userArray;
	}

	/**
	 * Returns true when any reduced name, including the user's own, exactly equals the configured
	 * manager group value. The match is case-sensitive, because it goes through List.contains.
	 */
	public boolean checkUser(String userName, Connection connection) {

		managerGroupList = new ArrayList<String>();
		groupsfromUserList = new ArrayList<String>();

		managerGroupList.add(filterProperties
				.getProperty("JSW_GBS_FIN_AP_MANAGER_GROUP"));

		final ArrayList<String> listOfGroups = new ArrayList<String>();

		User user = Factory.User.fetchInstance(connection, userName, null);
		// Get Groups
		GroupSet groupSet = user.get_MemberOfGroups();
		// The same DN reduction as in checkGroupforUser is used here, but the names are collected
		// into a list instead of a string.
		listOfGroups.add(user.get_DistinguishedName());
		Iterator iter = groupSet.iterator();
		int i = 0;
		while (iter.hasNext()) {
			Group group = (Group) iter.next();
			listOfGroups.add(group.get_DistinguishedName());
			GroupSet groupSet1 = group.get_Groups();
			groupSet1.pageIterator().setPageSize(2000);
			i++;
		}

		String tempStr;
		for (String groupDN : listOfGroups) {
			tempStr = groupDN.substring(groupDN.indexOf("=") + 1,
					groupDN.indexOf(","));
			groupsfromUserList.add(tempStr);

		}

		// Logic to check user in manager group

		for (int k = 0; k < groupsfromUserList.size(); k++) {

			// The loop stops at the first match, since one matching group is enough.
			if (managerGroupList.contains(groupsfromUserList.get(k))) {
				checkUserinGroup = true;
				break;
			}

		}

		logger.info("checkUserinGroup after checking::::::::"
				+ checkUserinGroup);

		return checkUserinGroup;
	}

	/**
	 * Gives each work item in workIds to a user and records a comment on its case. For each work
	 * object number, the step parameters are set to "userid/username" and userid, the step is
	 * saved, and then "UserComments:" plus Comments is added to the case. For example, userid "u1"
	 * and username "User One" give "u1/User One".
	 */
	public JSONObject addAssignUserComments(String workIds, String Comments,
			VWSession peConnection, ObjectStore p8ObjectStore, String userid,
			String username) throws VWException {

		try {

			VWSession vwSession = peConnection;

			VWRoster roster = vwSession.getRoster("JSWGBS_FIN_AP");

			// Work object numbers are separated by semicolons, so "a;b" processes two items;
			// String.split drops trailing empty entries.
			String[] wobNums = workIds.split(";");

			for (int i = 0; i < wobNums.length; i++) {

				int queryFlags = 0;
				String wobNum = wobNums[i];// wobnumber
				int fetchType = 4;

				Object oWobNum[] = new Object[1];

				oWobNum[0] = new VWWorkObjectNumber(wobNum);

				// The filter binds :A to the single value in oWobNum, so each query matches one
				// work object number.
				VWRosterQuery createQuery = roster.createQuery(null, null,
						null, queryFlags, "F_WobNum=:A", oWobNum, fetchType);

				while (createQuery.hasNext()) {
					VWRosterElement vwRosterElement = (VWRosterElement) createQuery
							.next();

					Object fieldValue = vwRosterElement
							.getFieldValue("F_CaseFolder");
					vwRosterElement.getDataFields();

					VWStepElement fetchStepElement = vwRosterElement
							.fetchStepElement(true, true);

					boolean hasParameterName = fetchStepElement
							.hasParameterName("AP_AssignedTo");
					String useridandName = "" + userid + "/" + username + "";

					// A step that lacks a parameter keeps its current state for that parameter
					// instead of receiving the value.
					if (hasParameterName) {
						fetchStepElement.setParameterValue("AP_AssignedTo",
								useridandName, false);
					}

					boolean hasParameterAP_AssignID = fetchStepElement
							.hasParameterName("AP_AssignID");
					if (hasParameterAP_AssignID) {
						fetchStepElement.setParameterValue("AP_AssignID",
								userid, false);
					}

					// The step is saved before the case comment is written, so a later comment
					// failure does not undo the assignment.
					fetchStepElement.doSave(true);

					// A fresh CaseMgmtContext is set on the current thread before the Case API
					// calls that follow.
					SimpleVWSessionCache vwSessCache = new SimpleVWSessionCache();
					CaseMgmtContext cmc = new CaseMgmtContext(vwSessCache,
							new SimpleP8ConnectionCache());
					CaseMgmtContext.set(cmc);

					ObjectStoreReference targetOsRef = new ObjectStoreReference(
							p8ObjectStore);

					// If F_CaseFolder is empty, toString throws NullPointerException, and the loop
					// ends with the step already saved.
					final String caseFolderGUID = fieldValue.toString();
					final String comment = Comments;

					Folder folder = null;
					try {
						folder = Factory.Folder.fetchInstance(
								targetOsRef.getFetchlessCEObject(),
								caseFolderGUID, null);
						final Id folderGUID = folder.get_Id();

						final Case cs = Case.getFetchlessInstance(targetOsRef,
								folderGUID);

						cs.addCaseComment(CommentContext.CASE, "UserComments:"
								+ comment);

						cs.save(RefreshMode.REFRESH, null, null);
					} catch (Exception e) {
						logger.info("addCaseCommentInHistory(String, String) - exception:"
								+ e);
						e.printStackTrace();
						// The rethrow reaches the outer catch and leaves the method, so the
						// remaining work numbers are skipped while earlier saves stay in place.
						throw e;
					}

				}

			}

			// The success object is reached only after every work number is processed, and it is
			// also kept in the jsonObject field; callers must read the key spelled "sucess".
			jsonObject = new JSONObject();
			jsonObject.put("sucess", "sucess");
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return jsonObject;

	}

	/**
	 * Follows the same path as addAssignUserComments, but sets both step parameters to "Not
	 * Assigned". It also prepends the comment to the folder's CmAcmCommentText before adding the
	 * case comment.
	 */
	public JSONObject addReturnUserComments(String workIds, String Comments,
			VWSession peConnection, ObjectStore p8ObjectStore)
			throws VWException {

		try {

			VWSession vwSession = peConnection;

			VWRoster roster = vwSession.getRoster("JSWGBS_FIN_AP");

			String[] wobNums = workIds.split(";");

			for (int i = 0; i < wobNums.length; i++) {

				int queryFlags = 0;
				String wobNum = wobNums[i];// wobnumber
				int fetchType = 4;

				Object oWobNum[] = new Object[1];

				oWobNum[0] = new VWWorkObjectNumber(wobNum);

				VWRosterQuery createQuery = roster.createQuery(null, null,
						null, queryFlags, "F_WobNum=:A", oWobNum, fetchType);

				while (createQuery.hasNext()) {
					VWRosterElement vwRosterElement = (VWRosterElement) createQuery
							.next();

					Object fieldValue = vwRosterElement
							.getFieldValue("F_CaseFolder");
					vwRosterElement.getDataFields();

					VWStepElement fetchStepElement = vwRosterElement
							.fetchStepElement(true, true);

					
					boolean hasParameterName = fetchStepElement
							.hasParameterName("AP_AssignedTo");

					if (hasParameterName) {
						fetchStepElement.setParameterValue("AP_AssignedTo",
								"Not Assigned", false);
					}

					boolean hasParameterAP_AssignID = fetchStepElement
							.hasParameterName("AP_AssignID");
					if (hasParameterAP_AssignID) {
						fetchStepElement.setParameterValue("AP_AssignID",
								"Not Assigned", false);
					}
					fetchStepElement.doSave(true);

					SimpleVWSessionCache vwSessCache = new SimpleVWSessionCache();
					CaseMgmtContext cmc = new CaseMgmtContext(vwSessCache,
							new SimpleP8ConnectionCache());
					CaseMgmtContext.set(cmc);

					ObjectStoreReference targetOsRef = new ObjectStoreReference(
							p8ObjectStore);

					final String caseFolderGUID = fieldValue.toString();
					final String comment = Comments;

					Folder folder = null;
					try {
						folder = Factory.Folder.fetchInstance(
								targetOsRef.getFetchlessCEObject(),
								caseFolderGUID, null);
						final Id folderGUID = folder.get_Id();

						final Case cs = Case.getFetchlessInstance(targetOsRef,
								folderGUID);

						// prepend the new comment with a timestamp to the existing text
						Date date = new Date();
						String existingComment = folder.getProperties()
								.getStringValue("CmAcmCommentText");
						// For example, comment "x" with existing "y" gives "x-<date>; y", and with
						// no existing text it gives "x-<date>"; the date appears in Date.toString
						// form.
						existingComment = comment + "-" + date
								+ (existingComment == null ? "" : "; " + existingComment);
						folder.getProperties().putObjectValue(
								"CmAcmCommentText", existingComment);
						// The folder is saved with NO_REFRESH before the case comment, so the text
						// property is kept even if the case save later fails.
						folder.save(RefreshMode.NO_REFRESH);

						cs.addCaseComment(CommentContext.CASE, "UserComments:"
								+ comment);

						cs.save(RefreshMode.REFRESH, null, null);

					} catch (Exception e) {
						logger.info("addCaseCommentInHistory(String, String) - exception:"
								+ e);
						e.printStackTrace();
						throw e;
					}

				}

			}

			jsonObject = new JSONObject();
			jsonObject.put("sucess", "sucess");

		} catch (Exception e) {
			e.printStackTrace();
			throw e;

		}
		return jsonObject;

	}

	/**
	 * Reassigns the single work item Workitemid to currentUser. The method returns the success
	 * object even when the query matches nothing and the loop never runs.
	 */
	public JSONObject autoReassigntoMyWork(VWSession vwsession,
			String currentUser, String Workitemid) throws VWException {
		VWSession vwSession = vwsession;

		VWRoster roster = vwSession.getRoster("JSWGBS_FIN_AP");

		int queryFlags = 0;
		String wobNum = Workitemid;// wobnumber
		int fetchType = 4;

		Object oWobNum[] = new Object[1];

		oWobNum[0] = new VWWorkObjectNumber(wobNum);

		VWRosterQuery createQuery = roster.createQuery(null, null, null, queryFlags,
				"F_WobNum=:A", oWobNum, fetchType);
		System.out.println("fetch count:::::::::::::::"
				+ createQuery.fetchCount());

		while (createQuery.hasNext()) {
			VWRosterElement vwRosterElement = (VWRosterElement) createQuery
					.next();

			VWStepElement fetchStepElement = vwRosterElement.fetchStepElement(
					true, true);

			boolean needBreak = false;

			// The second argument is passed as the needBreak value, false, and the third as null.
			fetchStepElement.doReassign(currentUser, needBreak, null);

		}

		jsonObject = new JSONObject();
		jsonObject.put("sucess", "sucess");
		return jsonObject;
	}

	/**
	 * Compares display names of the user's directly listed groups, ignoring case. The loop keeps
	 * running after a match, but the result cannot change back to false.
	 */
	public boolean isMemberofGroup(Connection ceConnection,
			String loginUser, String groupName) {

		boolean isGroupMember = false;
		User user = Factory.User.fetchInstance(ceConnection, loginUser, null);

		GroupSet get_MemberOfGroups = user.get_MemberOfGroups();
		Iterator itr = get_MemberOfGroups.iterator();

		while (itr.hasNext()) {
			Group group = (Group) itr.next();
			if (group.get_DisplayName().equalsIgnoreCase(groupName)) {
				isGroupMember = true;
			}

		}

		return isGroupMember;
	}

	/**
	 * Builds an in-basket filter for two role names, matched ignoring case, and returns null for
	 * any other role. The filtered property name and the queues come from configuration, while
	 * each filter value is fixed text.
	 */
	public JSONObject filteringSpecificRoleItems(String currentrole,
			boolean ismember) {
		logger.info("In filteringSpecificRoleItems");
		

		String filterPropertyName = filterProperties
				.getProperty("JSW_GBS_AP_PA_PL_FILTER_PROPERTY_NAME");
		filterProperties
				.getProperty("JSW_GBS_AP_PA__FILTER_PROPERTY_VALUE");
		filterProperties
				.getProperty("JSW_GBS_AP_PL__FILTER_PROPERTY_VALUE");
		String inbasketName = filterProperties
				.getProperty("JSW_GBS_AP_PA_PL_MYWORK_INBASKET_NAME");
		String PL_QueueName = filterProperties
				.getProperty("JSW_GBS_AP_PL__QUEUE_NAME");
		String PA_QueueName = filterProperties
				.getProperty("JSW_GBS_AP_PA__QUEUE_NAME");

		String queryFilter = null;
		JSONObject dynamicAPFilterObject = null;

		String PAfilter = "PA-Invoice Processing";
		String PLfilter = "PL-Invoice Processing";

		if (currentrole
				.equalsIgnoreCase("Process Associate - Invoice Processing")) {

			// For a property name P this gives "((P = :A))", and the queryFields entry supplies
			// the value bound to :A.
			queryFilter = "((" + filterPropertyName + " = :A))";
			logger.info("In PA-Invoice Processing");
			JSONArray querryFieldArray = new JSONArray();
			JSONObject querryField = new JSONObject();

			querryField.put("name", filterPropertyName);
			querryField.put("type", "xs:string");
			querryField.put("value", "PA-Invoice Processing:Process Invoice");
			querryFieldArray.add(querryField);

			dynamicAPFilterObject = new JSONObject();
			dynamicAPFilterObject.put("queueName", PA_QueueName);
			dynamicAPFilterObject.put("inbasketName", inbasketName);
			dynamicAPFilterObject.put("queryFields", querryFieldArray);
			dynamicAPFilterObject.put("queryFilter", queryFilter);
			// hideLockedByOther is stored as the string "true", not a boolean.
			dynamicAPFilterObject.put("hideLockedByOther", "true");
		}

		else if (currentrole
				.equalsIgnoreCase("Process Lead - Invoice Processing")) {

			// This is the same filter shape as the first branch, aside from spacing, but it
			// targets the PL queue and a different fixed value.
			queryFilter = "((" + filterPropertyName + " =:A))";
			logger.info("In Process Lead - PL-Invoice Processing");
			JSONArray querryFieldArray = new JSONArray();
			JSONObject querryField = new JSONObject();
			querryField.put("name", filterPropertyName);
			querryField.put("type", "xs:string");
			querryField.put("value", "PL-Invoice Processing:Verify ABG/PBG Details");
			querryFieldArray.add(querryField);

			dynamicAPFilterObject = new JSONObject();
			dynamicAPFilterObject.put("queueName", PL_QueueName);
			dynamicAPFilterObject.put("inbasketName", inbasketName);
			dynamicAPFilterObject.put("queryFields", querryFieldArray);
			dynamicAPFilterObject.put("queryFilter", queryFilter);
			dynamicAPFilterObject.put("hideLockedByOther", "true");
		}

		return dynamicAPFilterObject;

	}

}
