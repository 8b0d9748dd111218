/*
 * Drives the work-item services over HTTP through the plug-in host, then reads the results back
 * from the host's seeded process roster and case folders. Setup starts one host for the whole
 * class, so every test shares the seeded work items. Each test uses its own block of work object
 * numbers and case folders (A1…, A2… and so on), so the tests do not depend on the order they run
 * in.
 */
package com.ibm.icm.upladsevices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.filenet.api.core.Factory;
import com.filenet.api.core.Folder;

import filenet.vw.api.VWWorkObject;
import pluginhost.Host;

/** The work-item jobs (reassign, assign, return, take to my work) through the host stand-in; results read from its work items and case folders. */
class WorkItemJobsTest
{
	/**
	 * Exact role names. The assign service checks the user's group against the role given.
	 */
	static final String PA = "Process Associate - Invoice Processing", PL = "Process Lead - Invoice Processing";
	static Host host;

	@BeforeAll
	static void start(@TempDir Path work) throws Exception
	{
		host = Host.start("com.ibm.icm.extension.custom.CustomPlugin",
				Paths.get(WorkItemJobsTest.class.getResource("/work-item-jobs.seed").toURI()), work, 0, 0);
	}

	@AfterAll
	static void stop() throws Exception
	{
		host.stop();
	}

	static String call(String service, String... params) throws Exception
	{
		return PluginCalls.call(host, service, params);
	}

	/**
	 * The same user id is sent as userid and as assignedUser, and the display name as username.
	 * The expected AP_AssignedTo value is therefore "userid/name".
	 */
	static String assign(String workItems, String user, String name, String role) throws Exception
	{
		return call("getGroupsBasedonUserID", "ServiceName", "addAssignUserComments", "repositoryId", "TOS", "workitemIDs", workItems,
				"username", name, "userid", user, "assignedUser", user, "currentroleName", role, "connectionPoint", "CP1");
	}

	static String reassign(String wobNum) throws Exception
	{
		return call("CustomReassignService", "connPoint", "CP1", "userId", "TOS", "userName", "plead", "wobnum", wobNum, "rosterName", "JSWGBS_FIN_AP");
	}

	/**
	 * Finds the work item by binding wobNum to the F_WobNum filter, and reads at most one result.
	 */
	static VWWorkObject item(String wobNum)
	{
		return (VWWorkObject) host.seed().vwSession("CP1").getRoster("JSWGBS_FIN_AP")
				.createQuery(null, null, null, 0, "F_WobNum=:A", new Object[] { wobNum }, 1).next();
	}

	/**
	 * Appends one digit to the fixed GUID prefix, so n must be 0–9. For example, n=4 gives
	 * {C1000000-0000-0000-0000-000000000004}.
	 */
	static Folder caseFolder(int n)
	{
		return Factory.Folder.fetchInstance(host.seed().objectStore("TOS"), "{C1000000-0000-0000-0000-00000000000" + n + "}", null);
	}

	@Test
	void reassignServiceHandsTheStepToTheNewUser() throws Exception
	{
		assertEquals("[{\"success\":\"Success\"}]", reassign("A1000000000000000000000000000001"));
		assertEquals("plead", item("A1000000000000000000000000000001").getParticipant());
	}

	@Test
	void assignSetsTheAssignedToParametersAndCommentsTheCaseInBothRoles() throws Exception
	{
		// The reply's spelling "sucess" is what the service returns and must match exactly.
		assertEquals("{\"sucess\":\"sucess\"}", assign("A2000000000000000000000000000001", "paclerk", "PA Clerk", PA));
		assertEquals("{\"sucess\":\"sucess\"}", assign("A2000000000000000000000000000002", "plead", "PL Lead", PL));
		assertEquals("paclerk/PA Clerk", item("A2000000000000000000000000000001").getFieldValue("AP_AssignedTo"));
		assertEquals("paclerk", item("A2000000000000000000000000000001").getFieldValue("AP_AssignID"));
		assertEquals("plead/PL Lead", item("A2000000000000000000000000000002").getFieldValue("AP_AssignedTo"));
		assertEquals("plead", item("A2000000000000000000000000000002").getFieldValue("AP_AssignID"));
		assertEquals(List.of("UserComments:Case is reassigned to paclerk"), caseFolder(1).getCaseComments());
		assertEquals(List.of("UserComments:Case is reassigned to plead"), caseFolder(2).getCaseComments());
	}

	@Test
	void returnClearsTheAssignmentAndPrependsToTheCommentTextOfEachItem() throws Exception
	{
		// Several work items are passed as one semicolon-separated string. The reply echoes the
		// user the items are returned to.
		assertEquals("{\"response\":\"pool\"}", call("getGroupsBasedonUserID", "ServiceName", "addReturnUserComments", "repositoryId", "TOS",
				"returnworkitemIDs", "A3000000000000000000000000000001;A3000000000000000000000000000002", "returnUser", "pool",
				"connectionPoint", "CP1"));
		for (int i = 1; i <= 2; i++)
		{
			VWWorkObject item = item("A300000000000000000000000000000" + i);
			assertEquals("Not Assigned", item.getFieldValue("AP_AssignedTo"));
			assertEquals("Not Assigned", item.getFieldValue("AP_AssignID"));
		}
		// The new comment is placed before the folder's existing text. That existing text is
		// expected to remain after a "; " separator at the end.
		String text = caseFolder(4).getProperties().getStringValue("CmAcmCommentText");
		assertTrue(text.startsWith("Case is returned to pool-") && text.endsWith("; Scanned"), text);
		assertEquals(List.of("UserComments:Case is returned to pool"), caseFolder(3).getCaseComments());
		assertEquals(List.of("UserComments:Case is returned to pool"), caseFolder(4).getCaseComments());
	}

	@Test
	void autoReassignTakesTheItemToTheCurrentUser() throws Exception
	{
		assertEquals("{\"sucess\":\"sucess\"}", call("getGroupsBasedonUserID", "ServiceName", "autoReassigntoMyWork", "repositoryId", "TOS",
				"workItemID", "A4000000000000000000000000000001", "connPoint", "CP1", "currentUser", "paclerk"));
		assertEquals("paclerk", item("A4000000000000000000000000000001").getParticipant());
	}

	@Test
	void assignRefusesAUserOutsideTheRolesGroupAndChangesNothing() throws Exception
	{
		// paclerk is in the PA group only
		assertEquals("{\"NoAccess\":\"Please check the user\"}", assign("A5000000000000000000000000000001", "paclerk", "PA Clerk", PL));
		// A role unknown to the service gives a different refusal from a user who is outside a
		// known role's group.
		assertEquals("{\"NoAccess\":\"User Dont have permissions\"}", assign("A5000000000000000000000000000001", "plead", "PL Lead", "Reviewer"));
		// Neither refusal may change the item or add a case comment.
		assertEquals("Not Assigned", item("A5000000000000000000000000000001").getFieldValue("AP_AssignedTo"));
		assertEquals(List.of(), caseFolder(5).getCaseComments());
	}

	@Test
	void unknownWorkObjectNumberFailsTheReassign() throws Exception
	{
		assertEquals("[{\"success\":\"Fail\"}]", reassign("FF000000000000000000000000000001"));
	}

	@Test
	void assignAndReturnOfAnItemWithoutCaseFolderReplyAnError() throws Exception
	{
		String wobNum = "A6000000000000000000000000000001";
		// Both replies are checked the same way: an item with no case folder must answer with an
		// error object, not a success reply.
		for (String reply : new String[] { assign(wobNum, "paclerk", "PA Clerk", PA), call("getGroupsBasedonUserID",
				"ServiceName", "addReturnUserComments", "repositoryId", "TOS", "returnworkitemIDs", wobNum, "returnUser", "pool",
				"connectionPoint", "CP1") })
		{
			assertTrue(reply.startsWith("{\"error\":"), reply);
		}
	}
}
