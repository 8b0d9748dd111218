package com.ibm.icm.filters;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.filenet.api.core.Connection;
import com.filenet.api.core.Domain;
import com.filenet.api.core.ObjectStore;
import com.filenet.api.security.Group;
import com.filenet.apiimpl.core.UserImpl;
import com.ibm.ecm.extension.PluginResponseFilter;
import com.ibm.ecm.extension.PluginServiceCallbacks;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import filenet.vw.api.VWSession;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;

/** The two response filters on responses built here (settings from /IBM/conf_files/location.properties). */
class ResponseFiltersTest
{
	static final String AP = "JSWGBS_FIN_AP", ROLE1 = "Process Associate - Invoice Processing";

	static List<Object> run(PluginResponseFilter filter, String listKey, String user, Map<String, String> params,
			String... names) throws Exception
	{
		Connection directory = new Connection();
		Group managers = new Group("JSWGBS_AP_Managers", "cn=JSWGBS_AP_Managers,o=t", "AP Managers");
		directory.addGroup(managers);
		UserImpl manager = new UserImpl("apmanager", "cn=apmanager,o=t", "Manager", null);
		manager.joinGroup(managers);
		directory.addUser(manager);
		directory.addUser(new UserImpl("apclerk", "cn=apclerk,o=t", "Clerk", null));
		JSONArray items = new JSONArray();
		for (String name : names)
		{
			JSONObject item = new JSONObject();
			item.put("name", name);
			items.add(item);
		}
		JSONObject response = new JSONObject();
		if (listKey.equals("items"))
		{
			JSONObject datastore = new JSONObject();
			datastore.put("items", items);
			response.put("datastore", datastore);
		}
		else
		{
			response.put(listKey, items);
		}
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(
				ResponseFiltersTest.class.getClassLoader(), new Class<?>[] { HttpServletRequest.class },
				(proxy, method, args) -> method.getName().equals("getParameter") ? params.get(args[0]) : null);
		filter.filter("p8", new PluginServiceCallbacks()
		{
			public ObjectStore getP8ObjectStore(String repositoryId) { return null; }
			public Domain getP8Domain(String repositoryId) { return null; }
			public Subject getP8Subject(String repositoryId) { return null; }
			public Connection getP8Connection(String repositoryId) { return directory; }
			public VWSession getVWSession(String repositoryId, String connectionPoint) { return null; }
			public String getUserId() { return user; }
			public String getRepositoryId() { return "TOS"; }
		}, request, response);
		List<Object> left = new ArrayList<>();
		items.forEach(item -> left.add(((JSONObject) item).get("name")));
		return left;
	}

	@Test
	void inbasketFilterTrimsTheApRolesByManagerGroup() throws Exception
	{
		InbasketResponseFilter filter = new InbasketResponseFilter();
		assertEquals(List.of("/p8/getProcessInbaskets"), List.of(filter.getFilteredServices()));
		Map<String, String> role1 = Map.of("appspace_name", AP, "processrole_name", "Process%20Associate%20-%20Invoice%20Processing");
		assertEquals(List.of("A", "C"), run(filter, "items", "apmanager", role1, "A", "B", "C"));
		assertEquals(List.of("B"), run(new InbasketResponseFilter(), "items", "apclerk",
				Map.of("appspace_name", AP, "processrole_name", "Process Lead - Invoice Processing"), "A", "B", "C"));
		assertEquals(List.of("A", "B", "C"), run(new InbasketResponseFilter(), "items", "apclerk",
				Map.of("appspace_name", AP, "processrole_name", "Reviewer"), "A", "B", "C"));
		assertEquals(List.of("A", "B", "C"), run(new InbasketResponseFilter(), "items", "apclerk",
				Map.of("appspace_name", "HRM", "processrole_name", ROLE1), "A", "B", "C"));
	}

	@Test
	void supportClassFilterDropsThreeCriteriasForSupportingDocumentsOnly() throws Exception
	{
		HRMSupportClassResponseFilter filter = new HRMSupportClassResponseFilter();
		assertEquals(List.of("/p8/openContentClass"), List.of(filter.getFilteredServices()));
		String[] criterias = { "Gbl_DocumentStatus", "Gbl_CompanyName", "HRMDocumentTypes", "Gbl_EmployeeID" };
		assertEquals(List.of("Gbl_EmployeeID"), run(filter, "criterias", "apclerk",
				Map.of("template_name", "HRM_SupportingDocuments"), criterias));
		assertEquals(List.of(criterias), run(filter, "criterias", "apclerk", Map.of("template_name", "HRM_FFS"), criterias));
	}
}
