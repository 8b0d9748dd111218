/*
 * Runs DateValidation.main with System.out captured and checks that it prints exactly two lines: a
 * fixed date and the current time.
 */
package com.ibm.icm.extension.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.icm.upladsevices.DateValidation;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;

import org.junit.jupiter.api.Test;

/** The plug-in's logic that needs no host: DateValidation. */
class CustomPluginLogicTest
{
	@Test
	void dateValidationPrintsTheGivenDateAndNow() throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		String before = new Date().toString();
		// Autoflush makes each println reach the buffer. The finally block restores the real
		// stream even if main throws.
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
		// The time is read both before and after the run, so the printed time may match either
		// side of a second boundary.
		assertTrue(lines[1].equals(before) || lines[1].equals(after), lines[1]);
	}
}
