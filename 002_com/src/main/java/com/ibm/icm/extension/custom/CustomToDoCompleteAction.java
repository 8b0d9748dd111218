/*
 * Defines a single-selection menu action named Complete for the "P8" server type. A click runs the
 * client function performaAction through the given Dojo action model, and the extra configuration
 * is parsed from an inline JSON string.
 */
package com.ibm.icm.extension.custom;

import com.ibm.ecm.extension.PluginAction;
import com.ibm.json.java.JSONObject;

import java.io.IOException;
import java.util.Locale;

public class CustomToDoCompleteAction extends PluginAction {

	public String getActionFunction() {
		return "performaAction";
	}

	public String getIcon() {
		// No icon is supplied for the menu entry.
		return null;
	}

	public String getId() {
		return "CompleteAction";
	}

	public String getName(Locale locale) {
		return "Complete";
	}

	public String getPrivilege() {
		return null;
	}

	public String getServerTypes() {
		return "P8";
	}

	/**
	 * The action accepts only one selected item at a time.
	 */
	public boolean isMultiDoc() {
		return false;
	}

	public String getActionModelClass() {
		return "icmCustom.sample.pgwidget.CustomWidget.Complete";
	}

	public JSONObject getAdditionalConfiguration(Locale locale) {
		String result = "{\r\n"
				+ "\t        \"ICM_ACTION_COMPATIBLE\": true,\r\n"
				+ "\"context\":[[\"ToDoEditable\",\"Coordination\"]],\r\n"
				+ "            \"name\": \"ActPendPluginAction\",\r\n"
				+ "\t    \"description\": \"ActPend Plugin Action\",\r\n"
				+ "            \"properties\": [\r\n"
				+ "                {\r\n"
				+ "                    \"id\": \"label\",\r\n"
				+ "                    \"title\": \"ActPendPlugin Action\",\r\n"
				+ "                    \"defaultValue\": \"ActPend PluginAction\",\r\n"
				+ "                    \"type\": \"string\",\r\n"
				+ "                    \"isLocalized\":false\r\n"
				+ "                }\r\n"
				+ "            ],\r\n"
				+ "            \"events\":[\r\n"
				+ "                {\r\n"
				+ "                \"id\":\"icm.ActPendPluginAction\",\r\n"
				+ "                \"title\":\"ActPendPluginAction\",\r\n"
				+ "                \"direction\":\"published\",\r\n"
				+ "                \"type\":\"broadcast\",\r\n"
				+ "                \"description\":\"ActPendPluginAction\"\r\n"
				+ "                }\r\n" + "            ]\r\n" + "\t}";

		// The string is fixed, so parsing fails only if its text is malformed; in that case the
		// stack trace is printed and null is returned.
		try {
			return JSONObject.parse(result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
