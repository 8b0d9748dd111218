/*
 * Starts the plug-in in a host once over a content-engine seed and calls its services through
 * PluginCalls, with parameters given as alternating names and values. Each test checks the JSON
 * the service returns. A log handler added to the host's logger before startup collects every
 * logged message into changes. The filing tests clear that list and then search it for the
 * documents recorded as filed. The tests cover in-basket filters built from the user's groups,
 * group and user lookups, the My Work filter, filing uploaded documents into a case folder, and
 * e-mail lookups.
 */
package com.ibm.icm.upladsevices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pluginhost.Host;

/** The content-engine jobs (in-basket filters, groups and users, filing documents in a case) through the host stand-in. */
class ContentEngineJobsTest
{
	static final String PA = "Process Associate - Invoice Processing", PL = "Process Lead - Invoice Processing";
	static final Logger STANDIN = Logger.getLogger("pluginhost.standin");
	/**
	 * A CopyOnWriteArrayList lets the handler add messages while a test streams over the list,
	 * without a ConcurrentModificationException.
	 */
	static final List<String> changes = new CopyOnWriteArrayList<>();

	@TempDir
	static Path work;
	static Host host;

	@BeforeAll
	static void start() throws Exception
	{
		// The handler is added before Host.start, so messages logged during startup are collected
		// too.
		STANDIN.addHandler(new Handler()
		{
			public void publish(LogRecord record)
			{
				changes.add(record.getMessage());
			}

			public void flush()
			{
			}

			public void close()
			{
			}
		});
		Path seed = Paths.get(ContentEngineJobsTest.class.getResource("/content-engine-jobs.seed").toURI());
		host = Host.start("com.ibm.icm.extension.custom.CustomPlugin", seed, work, 0, 0);
	}

	@AfterAll
	static void stop() throws Exception
	{
		host.stop();
	}

	/** The reply of the service to the parameters, given as name, value, name, value... */
	static String call(String service, String... params) throws Exception
	{
		return PluginCalls.call(host, service, params);
	}

	/**
	 * Every filter call uses queue Q1; only the user, solution prefix and in-basket name vary.
	 */
	static String inbasketFilter(String user, String prefix, String inbasket) throws Exception
	{
		return call("InbasketFilterClassID", "flag", "inbasketFilter", "userName", user, "prefix", prefix, "qName", "Q1",
				"inbaskName", inbasket);
	}

	/**
	 * The value of each query field, in order, lines up with the :0, :1 ... placeholders of
	 * queryFilter.
	 */
	static List<Object> values(JSONObject filter)
	{
		return ((JSONArray) filter.get("queryFields")).stream().map(f -> ((JSONObject) f).get("value")).collect(Collectors.toList());
	}

	@Test
	void corpFilterTakesTheCompaniesOfEachBusinessInTheUsersGroups() throws Exception
	{
		JSONObject filter = JSONObject.parse(inbasketFilter("corpuser", "CORP", "In Work"));
		assertEquals("Q1", filter.get("queueName"));
		assertEquals("In Work", filter.get("inbasketName"));
		assertEquals("true", filter.get("hideLockedByOther"));
		// One OR term per company, numbered from :0; the three values below bind to them in order.
		assertEquals("(Gbl_CompanyName = :0)OR(Gbl_CompanyName = :1)OR(Gbl_CompanyName = :2)", filter.get("queryFilter"));
		assertEquals(List.of("Steel North", "Steel South", "Energy One"), values(filter));
	}

	@Test
	void otherPrefixesFilterOnTheLocationsAndCompaniesOfBusinessLocationGroups() throws Exception
	{
		// locuser is also in "HR", a name shorter than <business>_<location>
		JSONObject filter = JSONObject.parse(inbasketFilter("locuser", "AP", "In Work"));
		// Locations and companies each form an OR group, joined by AND. The numbering runs on
		// across both groups, so :2 is the first company and binds to Steel North.
		assertEquals("((Gbl_Location = :0)OR(Gbl_Location = :1))AND ((Gbl_CompanyName = :2)OR(Gbl_CompanyName = :3)"
				+ "OR(Gbl_CompanyName = :4)OR(Gbl_CompanyName = :5))", filter.get("queryFilter"));
		assertEquals(List.of("VN", "DL", "Steel North", "Steel South", "Energy One", "Cement One"), values(filter));
	}

	@Test
	void taxInbasketsShowDirectTaxToTheTaxGroupOnly() throws Exception
	{
		// A tax group member on PA Direct Tax gets only Direct Tax rows. A non-member on PL Direct
		// Tax gets the same field with !=. An in-basket without Tax falls back to location and
		// company.
		JSONObject member = JSONObject.parse(inbasketFilter("taxuser", "AP", "PA Direct Tax"));
		assertEquals("((Gbl_TaxType = :0))", member.get("queryFilter"));
		assertEquals(List.of("Direct Tax"), values(member));
		JSONObject other = JSONObject.parse(inbasketFilter("locuser", "AP", "PL Direct Tax"));
		assertEquals("((Gbl_TaxType != :0))", other.get("queryFilter"));
		JSONObject untaxed = JSONObject.parse(inbasketFilter("taxuser", "AP", "In Work"));
		assertEquals("((Gbl_Location = :0))AND ((Gbl_CompanyName = :1)OR(Gbl_CompanyName = :2))", untaxed.get("queryFilter"));
	}

	@Test
	void groupsAfterTheTaxGroupStillFilterTheOtherInbaskets() throws Exception
	{
		// Being in the tax group does not stop taxlead's later groups from giving DL and Energy
		// One.
		JSONObject filter = JSONObject.parse(inbasketFilter("taxlead", "AP", "In Work"));
		assertEquals("((Gbl_Location = :0))AND ((Gbl_CompanyName = :1))", filter.get("queryFilter"));
		assertEquals(List.of("DL", "Energy One"), values(filter));
	}

	/** Without a matching group the in-basket filters take an empty company (and location); a role without one gets none. */
	@Test
	void aUserInNoMatchingGroupGetsAFilterOfEmptyValues() throws Exception
	{
		// With no group, the CORP filter still has one placeholder, bound to an empty string.
		JSONObject corp = JSONObject.parse(inbasketFilter("nogroup", "CORP", "In Work"));
		assertEquals("(Gbl_CompanyName = :0)", corp.get("queryFilter"));
		assertEquals(List.of(""), values(corp));
		JSONObject other = JSONObject.parse(inbasketFilter("nogroup", "AP", "In Work"));
		assertEquals("((Gbl_Location = :0))AND ((Gbl_CompanyName = :1))", other.get("queryFilter"));
		assertEquals(List.of("", ""), values(other));
		assertEquals("null", call("getGroupsBasedonUserID", "ServiceName", "MyWorkFilterService", "repositoryId", "TOS",
				"userName", "nogroup", "currentrole", "Reviewer"));
	}

	@Test
	void aemCaseOfACemCaseIsCompleteInState3OrWhenThereIsNone() throws Exception
	{
		// Each row pairs a CEM case number with the expected flag. CEM_0001 and CEM_9999 count as
		// complete and CEM_0002 does not; the last one has no AEM case.
		for (String[] check : new String[][] { { "CEM_0001", "true" }, { "CEM_0002", "false" }, { "CEM_9999", "true" } })
		{
			JSONObject reply = JSONObject.parse(call("InbasketFilterClassID", "flag", "HRM_CEMAssociateAEMCaseCompleteCheck",
					"hRM_CEMValue", check[0]));
			assertEquals(Boolean.valueOf(check[1]), reply.get("cEMAssociateAEMCaseCompleteCheck"), check[0]);
		}
	}

	@Test
	void checkGroupforUserListsTheCommonNamesOfTheUserAndItsGroups() throws Exception
	{
		JSONObject reply = JSONObject.parse(call("getGroupsBasedonUserID", "ServiceName", "checkGroupforUser",
				"repositoryId", "TOS", "userName", "apclerk"));
		// The reply is keyed by the user name; its value lists the user first and then its groups,
		// joined by commas.
		assertEquals("apclerk,JSWGBS_AP_PA,GBS_Finance", reply.get("apclerk"));
	}

	@Test
	void getGroupUsersListsTheShortNamesOfTheMembers() throws Exception
	{
		// Members come back as short names only, in the order the reply lists them.
		assertEquals("[{\"username\":\"locuser\"},{\"username\":\"taxuser\"}]", call("getGroupsBasedonUserID",
				"ServiceName", "getGroupUsers", "repositoryId", "TOS", "groupName", "GBS_AP_SL_VN"));
	}

	@Test
	void myWorkFilterByRoleAndNoneForManagers() throws Exception
	{
		// Indices 5 and 7 hold the user and role values, so the test swaps them in place below.
		String[] params = { "ServiceName", "MyWorkFilterService", "repositoryId", "TOS", "userName", "apclerk", "currentrole", PA };
		JSONObject pa = JSONObject.parse(call("getGroupsBasedonUserID", params));
		assertEquals("JSWGBS_FIN_AP_PA", pa.get("queueName"));
		assertEquals("My Work", pa.get("inbasketName"));
		// The placeholder here is :A rather than a number.
		assertEquals("((AP_RoleStep = :A))", pa.get("queryFilter"));
		assertEquals(List.of("PA-Invoice Processing:Process Invoice"), values(pa));
		params[7] = PL;
		JSONObject pl = JSONObject.parse(call("getGroupsBasedonUserID", params));
		assertEquals("JSWGBS_FIN_AP_PL", pl.get("queueName"));
		assertEquals(List.of("PL-Invoice Processing:Verify ABG/PBG Details"), values(pl));
		params[5] = "apmanager";
		// For a manager the reply holds only hideLockedByOther, with no queue or filter.
		assertEquals("{\"hideLockedByOther\":\"true\"}", call("getGroupsBasedonUserID", params));
	}

	@Test
	void attachFilesTheUploadedDocumentsIntoTheCaseFolderOfEachCaseType() throws Exception
	{
		// Each row gives the case type, case id, upload sequence number and the case folder's id,
		// then the document titles expected to be filed there.
		String[][] cases = { { "HRM_FFS", "FFS_0001", "101", "F0000000-0000-0000-0000-000000000001", "Offer letter", "Id proof" },
				{ "HRM_CEM", "CEM_0001", "102", "F0000000-0000-0000-0000-000000000002", "Clearance form" },
				{ "HRM_UEM", "UEM_0001", "103", "F0000000-0000-0000-0000-000000000003", "Update form" } };
		for (String[] c : cases)
		{
			// Cleared for each case, so only this call's log messages are searched.
			changes.clear();
			assertEquals("[{\"name\":\"Document Added  Successfully\"}]", call("AttachDocumentstoCaseID", "caseType", c[0],
					"caseId", c[1], "addCaseUploadDocSequenceNo", c[2]));
			// Keeps only the messages that start with filed and name this folder id. indexOf(" as
			// \"") + 5 skips the space, a, s, space and quote, and length() - 1 drops the closing
			// quote, which leaves the title.
			List<String> filed = changes.stream().filter(m -> m.startsWith("filed") && m.contains(c[3]))
					.map(m -> m.substring(m.indexOf(" as \"") + 5, m.length() - 1)).collect(Collectors.toList());
			// subList(4, ...) keeps only the titles, so FFS expects two and the other types one
			// each.
			assertEquals(List.of(c).subList(4, c.length), filed, c[0]);
		}
	}

	@Test
	void attachToACaseWithNoFolderFilesNothing() throws Exception
	{
		changes.clear();
		// A case id with no folder gives the not-added reply and logs no filed message.
		assertEquals("[{\"name\":\"Document Not Added\"}]", call("AttachDocumentstoCaseID", "caseType", "HRM_FFS",
				"caseId", "FFS_0404", "addCaseUploadDocSequenceNo", "101"));
		assertTrue(changes.stream().noneMatch(m -> m.startsWith("filed")), changes.toString());
	}

	@Test
	void loginUserEmailComesFromTheDirectoryElseTheLoginName() throws Exception
	{
		String reply = call("EmailOperationsService", "requestType", "getLoginUserEmail", "loginDetailsArrayParams",
				"[{\"userId\":\"apclerk\",\"objectStore\":\"TOS\"}]");
		// The address comes from the directory when the user has one; nogroup has none and gets
		// its login name back.
		assertEquals("apclerk@example.com", JSONObject.parse(reply).get("email"));
		reply = call("EmailOperationsService", "requestType", "getLoginUserEmail", "loginDetailsArrayParams",
				"[{\"userId\":\"nogroup\",\"objectStore\":\"TOS\"}]");
		assertEquals("nogroup", JSONObject.parse(reply).get("email"));
	}

	@Test
	void poEmailIsTheCreatorsOfThatPoNumberQuotesIncluded() throws Exception
	{
		// The second PO number holds an apostrophe, which must not break the lookup.
		for (String[] po : new String[][] { { "4500012", "creator@example.com" }, { "45'77", "quote@example.com" } })
		{
			// The parameters are built as a JSONObject and sent inside a one-element JSON array.
			JSONObject param = new JSONObject();
			param.put("poNumber", po[0]);
			param.put("objectStore", "TOS");
			assertEquals("[{\"poemail\":\"" + po[1] + "\"}]", call("EmailOperationsService", "requestType", "getPOEmail",
					"poDetailsArrayParams", "[" + param + "]"));
		}
	}
}
