package com.ibm.icm.extension.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ecm.extension.PluginAction;
import com.ibm.icm.upladsevices.DateValidation;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/** The plug-in's logic that needs no host: its actions' descriptors and DateValidation. */
class CustomPluginLogicTest
{
	@Test
	void actionsDescribeThemselvesAndParseTheirConfiguration()
	{
		PluginAction[] actions = new CustomPlugin().getActions();
		String[][] expected = { { "ReassignAction", "Reassign  Action", "ReassignAction", "p8", "true" },
				{ "ReturnItemAction", "Return Item Action", "ReturnItemAction", "p8", "true" },
				{ "CompleteAction", "Complete", "performaAction", "P8", "false" } };
		assertEquals(expected.length, actions.length);
		for (int i = 0; i < actions.length; i++)
		{
			PluginAction action = actions[i];
			assertEquals(expected[i][0], action.getId());
			assertEquals(expected[i][1], action.getName(Locale.ENGLISH));
			assertEquals(expected[i][2], action.getActionFunction());
			assertEquals(expected[i][3], action.getServerTypes());
			assertEquals(Boolean.parseBoolean(expected[i][4]), action.isMultiDoc());
			assertTrue(action.getActionModelClass().startsWith("icmCustom.sample.pgwidget.CustomWidget."));
			JSONObject config = action.getAdditionalConfiguration(Locale.ENGLISH);
			assertEquals(Boolean.TRUE, config.get("ICM_ACTION_COMPATIBLE"));
			JSONObject property = (JSONObject) ((JSONArray) config.get("properties")).get(0);
			assertEquals("string", property.get("type"));
		}
	}

	@Test
	void dateValidationPrintsTheGivenDateAndNow() throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		String before = new Date().toString();
		System.setOut(new PrintStream(printed, true));
		try
		{
			DateValidation.main(new String[0]);
		}
		finally
		{
			System.setOut(out);
		}
		String after = new Date().toString();
		String[] lines = printed.toString().trim().split("\\R");
		assertEquals(2, lines.length);
		// Fri Jul 20 00:00:00 GMT+05:30 2018
		assertEquals(new Date(1532025000000L).toString(), lines[0]);
		assertTrue(lines[1].equals(before) || lines[1].equals(after), lines[1]);
	}
}
