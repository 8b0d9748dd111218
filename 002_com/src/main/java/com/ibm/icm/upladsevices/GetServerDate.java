/*
 * Computes today's server date and a cutoff date two working days ahead, and returns both as JSON
 * fields serverDate and disableTillDate. Holiday dates come from a query stored in the properties
 * file, filtered to the current and next month. The second and fourth Saturdays of the current
 * month are added to that list. Starting from tomorrow, the code steps forward and skips Sundays
 * and listed dates until it has counted two working days.
 */
package com.ibm.icm.upladsevices;

import com.ibm.ecm.extension.PluginService;
import com.ibm.ecm.extension.PluginServiceCallbacks;
import com.ibm.icm.db.bdoperation.impl.DBServiceIMPL;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.lorsatec.gbs.caseservice.resourceloader.ResourceLoader;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class GetServerDate extends PluginService {

	private static final Logger LOGGER = Logger.getLogger(GetServerDate.class);
	private static final ResourceLoader resourceBundle = new ResourceLoader("/IBM/conf_files/location.properties");

	@Override
	public void execute(PluginServiceCallbacks pluginServiceCallbacks, HttpServletRequest req, HttpServletResponse res)
			throws Exception {
		PrintWriter printWriter = null;
		JSONObject object = null;
		int temp = 0;
		Date futureDay = null;
		JSONArray holidayList = new JSONArray();
		// holidays are kept as whole dates: stepping forward can enter the next month
		SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
		Connection sqlConn = null;
		try {
			printWriter = res.getWriter();

			Date serverDate = new Date();
			DateFormat formatter = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy");
			// Turning the Date into text and parsing it back keeps the instant only to whole
			// seconds. The value is used just for its day.
			Date date = formatter.parse(serverDate.toString());
			System.out.println(date);

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String serverDateStr = sdf.format(date);
			LOGGER.info("GetServerDate service " + serverDateStr);

			Calendar cal = Calendar.getInstance();
			Date currentDate = formatter.parse(serverDate.toString());
			DBServiceIMPL dbConn = new DBServiceIMPL();
			sqlConn = dbConn.getDBConnection();
			PreparedStatement preparedStatement = sqlConn
					.prepareStatement(resourceBundle.getProperty("SELECTHOLIDAYQUERY"));
			ResultSet rsSet = preparedStatement.executeQuery();
			while (rsSet.next()) {
				Date tempDate = new Date(rsSet.getString(1));
				// Months are mapped to one running count so that a year boundary needs no special
				// case. For example, December is y*12+11 and the following January is (y+1)*12+0 =
				// y*12+12, which is exactly one more.
				int currentMonth = currentDate.getYear() * 12 + currentDate.getMonth();
				int holidayMonth = tempDate.getYear() * 12 + tempDate.getMonth();
				if (currentMonth == holidayMonth || currentMonth + 1 == holidayMonth) {
					holidayList.add(dayFormat.format(tempDate));
				}
			}

			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");
			int year = Integer.parseInt(sdf2.format(currentDate));

			// dayOfWeek 7 means Saturday. Weeks 2 and 4 give the two Saturdays treated as
			// holidays, and only those of the current month are added.
			Date sec_sat = nthWeekdayOfMonth(7, currentDate.getMonth(), year, 2, TimeZone.getTimeZone("IST"));

			Date forth_sat = nthWeekdayOfMonth(7, currentDate.getMonth(), year, 4, TimeZone.getTimeZone("IST"));

			holidayList.add(dayFormat.format(sec_sat));
			holidayList.add(dayFormat.format(forth_sat));
			LOGGER.info("List Of Holidays for Current Month ::: " + holidayList.toString());

			// Step forward day by day until the second working day (not a Sunday or holiday) is reached
			int i = 1;
			// Worked example: from a Friday whose next day is a listed Saturday, i=1 (Saturday)
			// and i=2 (Sunday) are skipped, i=3 (Monday) is working day 1 and i=4 (Tuesday) is
			// working day 2. futureDay therefore ends on Tuesday. Because i starts at 1, today
			// itself is never counted.
			while (temp < 2) {
				boolean isHoliday = false;
				cal = Calendar.getInstance();
				// A fresh Calendar keeps the current time of day. add on DAY_OF_YEAR carries into
				// month and year, so stepping past a month end works.
				cal.set(year, currentDate.getMonth(), currentDate.getDate());
				cal.add(Calendar.DAY_OF_YEAR, i);
				futureDay = cal.getTime();
				int weekDay = futureDay.getDay();
				for (int j = 0; j < holidayList.size(); j++) {
					// Dates are compared as yyyy-MM-dd strings, so the time of day on futureDay
					// does not affect the match.
					if (holidayList.get(j).equals(dayFormat.format(futureDay))) {
						LOGGER.info(futureDay.getDate() + " is a Holiday");
						isHoliday = true;
					}
				}
				if ((weekDay == 0) || (isHoliday)) {
					i++;
					continue;
				}
				temp++;
				LOGGER.info("Working Day:::: " + temp + " ---" + cal.getTime());
				i++;
			}

			String disableTillDate = sdf.format(futureDay);

			LOGGER.info("GetServerDate service :::::::::::::disableTillDate:::::::::::::" + disableTillDate);
			object = new JSONObject();
			object.put("serverDate", serverDateStr);
			object.put("disableTillDate", disableTillDate);
			printWriter.println(object);
		} catch (Exception e) {
			LOGGER.info("GetServerDate Exception " + e.getMessage());

		} finally {
			if (printWriter != null) {
				printWriter.close();
			}
			if (sqlConn != null) {
				sqlConn.close();
			}

		}
	}

	/**
	 * Get Date of the given weekday in the given week of a month
	 * 
	 * @param dayOfWeek
	 *            - 1 for Sunday, 2 for Monday, ..., and 7 for Saturday
	 * @param month
	 *            - 0 for January, 1 for February, ..., and 11 for December
	 * @param year
	 * @param week
	 *            - week of the month
	 * @param timeZone
	 * @return date of the weekday in that week of the month
	 */
	public static Date nthWeekdayOfMonth(int dayOfWeek, int month, int year, int week, TimeZone timeZone) {
		// The calendar starts from the current instant, so the time of day is kept. WEEK_OF_MONTH
		// is resolved with the default locale's first day of week and minimal days in the first
		// week. Because the calendar is lenient, a month value of -1 rolls into December of the
		// previous year.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);

		calendar.set(Calendar.WEEK_OF_MONTH, week);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.YEAR, year);

		return calendar.getTime();
	}

	@Override
	public String getId() {
		return "GetServerDateID";
	}
}
