package com.ibm.icm.extension.custom;

import com.ibm.ecm.extension.PluginAction;
import com.ibm.json.java.JSONObject;

import java.io.IOException;
import java.util.Locale;

/**
 * Menu action backed by the client function ReturnItemAction and the Dojo model class returned
 * below; it applies to p8 repositories and multiple selection.
 */
public class CustomReturnItemAction extends PluginAction {

   
	@Override
	public String getActionFunction() {
		// client side JavaScript function
			return "ReturnItemAction"; 
	}

	@Override
	public String getIcon() {
		// path to icon file for menu
			return ""; 
	}

	@Override
	public String getId() 
	{
		// unique id of a style class to identify the plugin action
			return "ReturnItemAction";
	}

	@Override
	public String getName(Locale locale) 
	{
		// text to display in menu
			return "Return Item Action";
		}

	@Override
	public String getActionModelClass() 
	{
		// optional: custom Dojo model to customize behavior of the action
		return "icmCustom.sample.pgwidget.CustomWidget.ReturnItemAction";
	}

	@Override
	public String getPrivilege() 
	{
		// required privilege to perform action; if missing all users can perform the action
		return ""; 
	}

	@Override
	public String getServerTypes() 
	{
		// supported repository type(s)
		return "p8";
	}

	@Override
	public boolean isMultiDoc() 
	{
		// indicates action works with multiple selection
		return true;
	}
	
	@Override
	public JSONObject getAdditionalConfiguration(Locale locale) 
	{
		// configuration data that will be parsed into JSON format
		String ff="{\"ICM_ACTION_COMPATIBLE\": true,"
				+ "\"context\": null,"
				+ "\"name\": \"ReturnItem Action\","
				+ "\"description\": \"ReturnItem Action\","
				+ "\"properties\": ["
				+ "{"
				+ "\"id\": \"ReturnItemAction\","
				+ "\"title\": \"ReturnItemAction\","
				+ "\"defaultValue\": \"\","
				+ "\"type\": \"string\","
				+ "\"isLocalized\": false"
				+ "}"
				+ "]}";
		
		// The JSON is a fixed literal; if parsing ever failed, the trace is printed and null is
		// returned, so the action gets no extra configuration.
		try 
		{
			return JSONObject.parse(ff);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}

}
