/*
 * Takes a date chosen by the user, finds the second working day before it and stores both as
 * strings through a query kept in the properties file. pickDate builds a holiday list from
 * database dates in the selected or previous month, the second and fourth Saturdays of the
 * selected month and the fourth Saturday of the previous month. It then steps backward, skipping
 * Sundays and listed dates. Both dates are reduced to midnight, their zone text is made uniform,
 * and they are inserted. The response reports the found date and the update count.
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
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class InsertDateDataBaseService extends PluginService {

	private static final Logger LOGGER = Logger.getLogger(InsertDateDataBaseService.class);
	private static final ResourceLoader resourceBundle = new ResourceLoader("/IBM/conf_files/location.properties");

	@Override
	public void execute(PluginServiceCallbacks pluginServiceCallbacks, HttpServletRequest req, HttpServletResponse res)
			throws Exception {
		PrintWriter printWriter = null;
		JSONObject object = null;
		Connection sqlConn = null;
		try {
			printWriter = res.getWriter();

			String selectDate = req.getParameter("selectedDate");
			LOGGER.info("InsertDateDataBaseService service :::::::selectDate::::::::::" + selectDate);
			// selectedDate must be text that the Date(String) constructor accepts. If it is not,
			// the exception is caught below and no response body is written.
			Date selectedDate = new Date(selectDate);

			object = new JSONObject();

			DBServiceIMPL dbConn = new DBServiceIMPL();
			sqlConn = dbConn.getDBConnection();

			Date secondWorkingDay = pickDate(selectedDate, sqlConn);

			LOGGER.info("InsertDateDataBaseService service :::::::secondWorkingDay::::::::::"
					+ secondWorkingDay);

			// Formatting with toString and parsing back truncates both dates to whole seconds.
			// getStrZeroTimeDate then clears the time completely.
			DateFormat secWorkFormatter = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy");
			Date seconddate = secWorkFormatter.parse(secondWorkingDay.toString());
			Date selecteDate = secWorkFormatter.parse(selectedDate.toString());

			LOGGER.info("InsertDateDataBaseService service :::::::seconddate::::::::::" + seconddate);

			LOGGER.info("InsertDateDataBaseService service :::::::selecteDate::::::::::" + selecteDate);

			String secondWorkingDayZeroTimeDate = getStrZeroTimeDate(seconddate);

			String selectDateDayZeroTimeDate = getStrZeroTimeDate(selecteDate);

			LOGGER.info("InsertDateDataBaseService service :::::::secondWorkingDayZeroTimeDate::::::::::" + secondWorkingDayZeroTimeDate);

			LOGGER.info("InsertDateDataBaseService service :::::::selectDateDayZeroTimeDate::::::::::" + selectDateDayZeroTimeDate);
			
			// This makes the stored strings carry IST, whichever of the two zone spellings
			// Date.toString produced.
			secondWorkingDayZeroTimeDate = secondWorkingDayZeroTimeDate.replace("GMT+05:30", "IST");
			selectDateDayZeroTimeDate = selectDateDayZeroTimeDate.replace("GMT+05:30", "IST");

			LOGGER.info("InsertDateDataBaseService service :::::::after replace secondWorkingDayZeroTimeDate::::::::::" + secondWorkingDayZeroTimeDate);

			LOGGER.info("InsertDateDataBaseService service :::::::after replace selectDateDayZeroTimeDate::::::::::" + selectDateDayZeroTimeDate);
			
			// The bind order is fixed: parameter 1 is the working day found by pickDate and
			// parameter 2 is the selected date.
			int insertPayDate = insertPayDate(secondWorkingDayZeroTimeDate, selectDateDayZeroTimeDate, sqlConn);

			// finalDate uses secondWorkingDay before its time is cleared, so it still carries the
			// current time of day.
			object.put("finalDate", secondWorkingDay.toString());
			object.put("isUpdated", "Query output is " + insertPayDate);
			printWriter.println(object);
			LOGGER.info("finalDate object " + object);
		} catch (Exception e) {
			LOGGER.info("InsertDateDataBaseService Exception " + e.getMessage());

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
	 * Returns the row count from executeUpdate. An SQLException is logged and leaves the count at
	 * 0, so the caller cannot tell a failed insert from one that affected no rows.
	 */
	private int insertPayDate(String dateStr, String selectDate, Connection sqlConn) {
		LOGGER.info("insertPayDate method " + dateStr);
		int executeUpdate = 0;
		try {
			PreparedStatement preparedStatement = sqlConn.prepareStatement(resourceBundle.getProperty("INSERTQUERY"));
			preparedStatement.setString(1, dateStr);
			preparedStatement.setString(2, selectDate);
			executeUpdate = preparedStatement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
			LOGGER.info("insertPayDate method:::::::::catch()::::: " + e.getMessage());
		}
		return executeUpdate;

	}

	/**
	 * Clears hour, minute, second and millisecond in the default time zone and returns the
	 * Date.toString text of that midnight instant.
	 */
	public static String getStrZeroTimeDate(Date fecha) {
	    Date res = fecha;
	    Calendar calendar = Calendar.getInstance();

	    calendar.setTime(fecha);
	    calendar.set(Calendar.HOUR_OF_DAY, 0);
	    calendar.set(Calendar.MINUTE, 0);
	    calendar.set(Calendar.SECOND, 0);
	    calendar.set(Calendar.MILLISECOND, 0);

	    res = calendar.getTime();

	    return res.toString();
	}
	
	private Date pickDate(Date selectedDate, Connection sqlConn) throws ClassNotFoundException, SQLException {
		int temp = 0;
		Date previousDay = null;
		JSONArray holidayList = new JSONArray();
		int year=0;
		// holidays are kept as whole dates: stepping back can enter the previous month
		SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			LOGGER.info("connection " + sqlConn.isClosed());

			PreparedStatement preparedStatement = sqlConn
					.prepareStatement(resourceBundle.getProperty("SELECTHOLIDAYQUERY"));
			ResultSet rsSet = preparedStatement.executeQuery();
			while (rsSet.next()) {
				Date tempDate = new Date(rsSet.getString(1));
				int currentMonth = selectedDate.getYear() * 12 + selectedDate.getMonth();
				int holidayMonth = tempDate.getYear() * 12 + tempDate.getMonth();
				// Using the same running month count, a January selection (y*12+0) also accepts
				// holidays in the December before it, since y*12-1 equals (y-1)*12+11.
				if (currentMonth == holidayMonth || currentMonth - 1 == holidayMonth) {
					holidayList.add(dayFormat.format(tempDate));
				}
			}
			
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");
			year = Integer.parseInt(sdf2.format(selectedDate));
			
			Date sec_sat=nthWeekdayOfMonth(7, selectedDate.getMonth(), year, 2, TimeZone.getTimeZone("IST"));

			Date forth_sat=nthWeekdayOfMonth(7, selectedDate.getMonth(), year, 4, TimeZone.getTimeZone("IST"));

			// For a January selection the month passed is -1. The lenient calendar resolves this
			// to the fourth Saturday of December of the previous year.
			Date previous_forth_sat=nthWeekdayOfMonth(7, selectedDate.getMonth() - 1, year, 4, TimeZone.getTimeZone("IST"));
			
			holidayList.add(dayFormat.format(sec_sat));
			holidayList.add(dayFormat.format(forth_sat));
			holidayList.add(dayFormat.format(previous_forth_sat));
			
			LOGGER.info("List Of Holidays for Current Month ::: " + holidayList.toString());
		} catch (SQLException e) {
			e.printStackTrace();
			// The exception is rethrown, so execute catches it and writes nothing to the response.
			throw e;
		}

		// Step backward day by day until the second working day (not a Sunday or holiday) is reached
		int i = -1;
		// Worked example: for a Monday selection where the Saturday before is listed, i=-1
		// (Sunday) and i=-2 (Saturday) are skipped, i=-3 (Friday) is count 1 and i=-4 (Thursday)
		// is count 2. The method returns Thursday.
		while (temp < 2) {
			boolean isHoliday = false;
			Calendar cal = Calendar.getInstance();
			cal.getTime();
			// Each step rebuilds the calendar from the selected day with the current time of day.
			// add on DAY_OF_YEAR then carries back across month and year ends.
			cal.set(year, selectedDate.getMonth(), selectedDate.getDate());
			cal.add(Calendar.DAY_OF_YEAR, i);
			previousDay = cal.getTime();
			int weekDay = previousDay.getDay();
			for (int j = 0; j < holidayList.size(); j++) {
				if (holidayList.get(j).equals(dayFormat.format(previousDay))) {
					LOGGER.info(previousDay.getDate() + "is a Holiday");
					isHoliday = true;
				}
			}
			if ((weekDay == 0) || (isHoliday)) {
				i--;
				continue;
			}
			LOGGER.info("Date " + cal.getTime());
			temp++;
			i--;
		}

		// The dd-MM-yyyy text is used only in the log message. The method returns the Date itself.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		String format = sdf.format(previousDay);

		LOGGER.info("InsertDateDataBaseService service :::::::pickDate::::::(" + format + ") " + previousDay);
		return previousDay;
	}
	
	/**
	 * Get Date of the given weekday in the given week of a month
	 *
	 * @param dayOfWeek - 1 for Sunday, 2 for Monday, ..., and 7 for Saturday
	 * @param month     - 0 for January, 1 for February, ..., and 11 for December
	 * @param year
	 * @param week      - week of the month
	 * @param timeZone
	 * @return date of the weekday in that week of the month
	 */
	public static Date nthWeekdayOfMonth(int dayOfWeek, int month, int year, int week, TimeZone timeZone) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);

		calendar.set(Calendar.WEEK_OF_MONTH, week);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.YEAR, year);

		return calendar.getTime();
	}

	@Override
	public String getId() {
		return "InsertDateDataBaseServiceID";
	}
}
