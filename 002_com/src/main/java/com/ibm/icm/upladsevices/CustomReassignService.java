/*
 * Reassigns one work item, identified by wobnum, to the user named in userName. The Process Engine
 * session is opened with the userId parameter as the repository id and the connPoint parameter as
 * the connection point. The roster is found by work object number, and the step is locked and
 * reassigned. The response is a one-element JSON array whose "success" value is "Success", or
 * "Fail" if any step inside the try throws.
 */
package com.ibm.icm.upladsevices;

import com.ibm.ecm.extension.PluginService;
import com.ibm.ecm.extension.PluginServiceCallbacks;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import filenet.vw.api.VWRoster;
import filenet.vw.api.VWRosterQuery;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;
import filenet.vw.api.VWWorkObject;
import filenet.vw.api.VWWorkObjectNumber;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CustomReassignService extends PluginService {

	public String getId() {
		return "CustomReassignService";
	}

	public void execute(PluginServiceCallbacks callbacks, HttpServletRequest request, HttpServletResponse response) throws Exception {

		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = null;

		VWSession vwSession = null;
		VWRoster roster = null;

		PrintWriter out = response.getWriter();
		String connPoint = request.getParameter("connPoint");
		String repository = request.getParameter("userId");
		String userName = request.getParameter("userName");
		String wobnum = request.getParameter("wobnum");
		request.getParameter("currentRoleName");
		String rosterName = request.getParameter("rosterName");
		// Spaces are removed, so "My Roster" becomes "MyRoster"; a missing rosterName throws
		// NullPointerException before the try, and no JSON is written.
		String finalRoster = rosterName.replace(" ", "");

		System.out.println("finalRoster ::::::: " + finalRoster);
		System.out.println("connPoint ::::::: " + connPoint);
		System.out.println("repository ::::::: " + repository);
		System.out.println("userName ::::::: " + userName);

		try {

			vwSession = callbacks.getVWSession(repository, connPoint);
			jsonObject = new JSONObject();
			roster = vwSession.getRoster(finalRoster);
			int queryFilter = 0;
			Object[] substitutionVars = { new VWWorkObjectNumber(wobnum) };
			// The filter binds :r to the single substitution value, the work object number.
			VWRosterQuery query = roster.createQuery(null, null, null, queryFilter, "F_WobNum=:r", substitutionVars, 1);

			System.out.println("query :::::: " + query);
			// Only the first query result is used; an exception here or in any later step lands in
			// the catch and produces "Fail".
			VWWorkObject vobject = (VWWorkObject) query.next();

			VWStepElement stepElement = vobject.fetchStepElement();

			System.out.println("===========" + stepElement);
			System.out.println("++++++" + stepElement.getSubject());
			stepElement.getQueueName();

			// The step is locked before the reassign call.
			stepElement.doLock(true);
			stepElement.doReassign(userName, false, null);
			jsonObject.put("success", "Success");
			jsonArray.add(jsonObject);		
		}

		catch (Exception e) {
			// A new object is built so that a partly filled one from the try is never reused.
			jsonObject = new JSONObject();
			jsonObject.put("success", "Fail");
			jsonArray.add(jsonObject);
			e.printStackTrace();
		}

		// isLoggedOn is called only when a session was obtained.
		System.out.println("is Logon ::::::" + (vwSession != null && vwSession.isLoggedOn()));
		out.println(jsonArray);
	}
}
