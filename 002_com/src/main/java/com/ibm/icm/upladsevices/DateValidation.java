/*
 * Stand-alone main that loads a properties file, parses a fixed date string and prints the result
 * next to the current time.
 */
package com.ibm.icm.upladsevices;

import com.lorsatec.gbs.caseservice.resourceloader.ResourceLoader;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateValidation {

	public static void main(String[] args) throws ParseException {
		new ResourceLoader(
				"/IBM/conf_files/JSWCpeConfig_GBL.properties");
		 String givenDate="Fri Jul 20 00:00:00 GMT+05:30 2018";
		 DateFormat formatter ; 
	     // E is the day name, MMM the month abbreviation and Z the zone offset; the parsed Date
	     // prints in the JVM default zone.
	     formatter = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy");
	     Date date1 = formatter.parse(givenDate); 
	     System.out.println(date1);

	     Calendar calendar = Calendar.getInstance();
	     Date date2 = calendar.getTime();
	     System.out.println(date2);
}
}
