/*
 * Filters the response of the content-class open service. When the requested template is
 * HRM_SupportingDocuments, it removes the Gbl_DocumentStatus, Gbl_CompanyName and HRMDocumentTypes
 * entries from the criterias array in place, so the client never receives those criteria.
 */
package com.ibm.icm.filters;

import com.ibm.ecm.extension.PluginResponseFilter;
import com.ibm.ecm.extension.PluginServiceCallbacks;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import javax.servlet.http.HttpServletRequest;

public class HRMSupportClassResponseFilter extends PluginResponseFilter {

	@Override
	public String[] getFilteredServices() {
		// Only responses from this service path pass through the filter.
		return new String[] { "/p8/openContentClass" };
	}

	@Override
	public void filter(String repositoryId, PluginServiceCallbacks callbacks,HttpServletRequest request, JSONObject jsonObject) throws Exception
	{
		System.out.println("----------------Inside HRMSupportClassResponseFilter---------");
		JSONArray propArray = null;
		JSONObject propJsonObj = null;
		Object propName = null;
		String docClasssName = null;
		
		
		try {
			docClasssName = request.getParameter("template_name");

			System.out.println("docClasssName-------" + docClasssName);

			// The array is edited in place, so each removal changes the response that is sent on.
			propArray = (JSONArray) jsonObject.get("criterias");
			
			// A missing template_name makes this call throw; the catch below logs it, and the
			// response stays unchanged because nothing has been removed yet.
			if (docClasssName.equalsIgnoreCase("HRM_SupportingDocuments"))
			{
				for (int i = 0; i < propArray.size(); i++) 
				{
					propJsonObj = (JSONObject) propArray.get(i);
					propName = propJsonObj.get("name");

					if (propName.equals("Gbl_DocumentStatus")||propName.equals("Gbl_CompanyName")||propName.equals("HRMDocumentTypes"))
					{
						propArray.remove(i);
						// stay on this index, the next element has moved into it
						i--;
					}
				}
			}
			

		} catch (Exception e) {
			System.out.println("Exception-------------" + e.getMessage());
			e.printStackTrace();
		}
	}
	

}
