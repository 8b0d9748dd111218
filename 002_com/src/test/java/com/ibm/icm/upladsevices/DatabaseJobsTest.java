/*
 * Starts the plug-in in a host over a database seed and opens one JDBC connection to the data
 * source named in location.properties. The database-backed services are then checked against rows
 * each test inserts through that connection. Before each test the seven tables the services read
 * are emptied, so results depend only on that test's rows. Service calls go through PluginCalls;
 * flag puts the flag parameter in front for InbasketFilterClassID, and sql runs a statement with
 * positional arguments and returns any rows as strings. The date tests recompute the expected
 * working day with one off-day rule: Sundays, holidays, and Saturdays in the second or fourth week
 * of the month.
 */
package com.ibm.icm.upladsevices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import pluginhost.Host;

/** The database jobs through the host stand-in and its H2 database, on rows each test inserts. */
class DatabaseJobsTest
{
    static Host host;
    static Connection db;

    @BeforeAll
    static void start(@TempDir Path work) throws Exception
    {
        host = Host.start("com.ibm.icm.extension.custom.CustomPlugin",
                Paths.get(DatabaseJobsTest.class.getResource("/database-jobs.seed").toURI()), work, 0, 0);
        // The JNDI name comes from the location settings at a fixed absolute path; if that file is
        // missing, the whole class fails here.
        Properties location = new Properties();
        try (InputStream in = new FileInputStream("/IBM/conf_files/location.properties"))
        {
            location.load(in);
        }
        // held open for the whole class, which also keeps H2 from closing the database between calls
        db = ((DataSource) new InitialContext().lookup(location.getProperty("JSW_GBS_DATASOURCE_NAME"))).getConnection();
    }

    @AfterAll
    static void stop() throws Exception
    {
        db.close();
        host.stop();
    }

    @BeforeEach
    void emptyTables() throws Exception
    {
        for (String table : new String[] { "JSW_HOLIDAYS", "JSW_PAY_DATES", "HRM_PERSONNEL_AREAS", "HRM_PAYROLL_AREAS",
                "COM_PLANTS", "JSW_LOCATIONS", "HRM_FFS_USER_PROPERTIES" })
        {
            // Runs before every test, so checks such as a single pay-date row hold regardless of
            // order.
            sql("DELETE FROM " + table);
        }
    }

    static String call(String service, String... params) throws Exception
    {
        return PluginCalls.call(host, service, params);
    }

    static String flag(String flag, String... params) throws Exception
    {
        // Two slots in front for flag and its value, then the caller's name/value pairs copied
        // after them unchanged.
        String[] all = new String[params.length + 2];
        all[0] = "flag";
        all[1] = flag;
        System.arraycopy(params, 0, all, 2, params.length);
        return call("InbasketFilterClassID", all);
    }

    /**
     * With no args the statement runs as it is. execute returns true only for a result set, so
     * DELETE, INSERT and ALTER give an empty list.
     */
    static List<List<String>> sql(String statement, Object... args) throws Exception
    {
        List<List<String>> rows = new ArrayList<>();
        try (PreparedStatement ps = db.prepareStatement(statement))
        {
            for (int i = 0; i < args.length; i++)
            {
                // JDBC parameters are 1-based, hence i + 1.
                ps.setObject(i + 1, args[i]);
            }
            if (ps.execute())
            {
                ResultSet rs = ps.getResultSet();
                while (rs.next())
                {
                    List<String> row = new ArrayList<>();
                    for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                    {
                        // Every column is read with getString, so the tests compare text.
                        row.add(rs.getString(i));
                    }
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    static Map<?, ?> object(String json) throws Exception
    {
        // A parsed JSON object is a Map, so whole replies compare with Map.of regardless of key
        // order.
        return JSONObject.parse(json);
    }

    static String insertDate(String selected) throws Exception
    {
        // Returns only finalDate, the chosen working day as text.
        return (String) object(call("InsertDateDataBaseServiceID", "selectedDate", selected)).get("finalDate");
    }

    @Test
    void insertDateStoresSecondPreviousWorkingDay() throws Exception
    {
        // From Wednesday 19 June 2024 the walk back counts 18 as the first working day and stops
        // on 17, a Monday, as the second.
        Map<?, ?> reply = object(call("InsertDateDataBaseServiceID", "selectedDate", "06/19/2024"));
        assertTrue(((String) reply.get("finalDate")).startsWith("Mon Jun 17 "), reply.toString());
        // isUpdated reports the update count of the insert, here 1.
        assertEquals("Query output is 1", reply.get("isUpdated"));
        List<List<String>> rows = sql("SELECT PAY_DATE, SELECTED_DATE FROM JSW_PAY_DATES");
        assertEquals(1, rows.size());
        // The zone part of the text may vary, so \S+ accepts any zone name.
        assertTrue(rows.get(0).get(0).matches("Mon Jun 17 00:00:00 \\S+ 2024"), rows.toString());
        assertTrue(rows.get(0).get(1).matches("Wed Jun 19 00:00:00 \\S+ 2024"), rows.toString());
    }

    @Test
    void insertDateSkipsHolidaysSundaysAndSecondAndFourthSaturdays() throws Exception
    {
        // A DATE literal stores the holiday as a date with no time part.
        sql("INSERT INTO JSW_HOLIDAYS (HOLIDAY_DATE) VALUES (DATE '2024-06-17')");
        // 17 a holiday, 16 a Sunday; the third Saturday (15) is a working day
        assertTrue(insertDate("06/19/2024").startsWith("Sat Jun 15 "));
        // 8 and 22 are the second and fourth Saturdays of June 2024
        assertTrue(insertDate("06/11/2024").startsWith("Fri Jun 07 "));
        // From 25 June: 24 counts, 23 is a Sunday, 22 is the fourth Saturday (week (22-1)/7 = 3),
        // so 21 is the second working day.
        assertTrue(insertDate("06/25/2024").startsWith("Fri Jun 21 "));
    }

    @Test
    void insertDateWalksBackOverMonthAndYearBoundary() throws Exception
    {
        // 1 January is a Monday; 31 December a Sunday; 30 December a fifth Saturday
        String date = insertDate("01/02/2024");
        // Both day and year are checked, because the walk crosses into 2023.
        assertTrue(date.startsWith("Sat Dec 30 ") && date.endsWith(" 2023"), date);
    }

    /** Each day is checked against the holidays and off Saturdays of its own month and year. */
    @Test
    void insertDateTakesHolidaysOfEachDaysOwnMonthAndYear() throws Exception
    {
        // One holiday is a year early and one a month late; each shares its day number with a date
        // in a walk below, so it may count only if month or year were ignored.
        sql("INSERT INTO JSW_HOLIDAYS (HOLIDAY_DATE) VALUES (DATE '2023-06-17'), (DATE '2024-07-29')");
        // 17 June was a holiday in 2023 only
        assertTrue(insertDate("06/19/2024").startsWith("Mon Jun 17 "));
        // back from 2 July: 1 July, 30 June a Sunday, 29 June a fifth Saturday (29 July is the holiday)
        assertTrue(insertDate("07/02/2024").startsWith("Sat Jun 29 "));
        // back from 1 October: 30 September, 29 a Sunday, 28 the fourth Saturday of September
        assertTrue(insertDate("10/01/2024").startsWith("Fri Sep 27 "));
    }

    @Test
    void insertDateStoresNothingWhenTheHolidaysCannotBeRead() throws Exception
    {
        // Renaming the table makes the holiday read fail while keeping its data; finally renames
        // it back so later tests see it.
        sql("ALTER TABLE JSW_HOLIDAYS RENAME TO JSW_HOLIDAYS_AWAY");
        try
        {
            call("InsertDateDataBaseServiceID", "selectedDate", "06/19/2024");
        }
        finally
        {
            sql("ALTER TABLE JSW_HOLIDAYS_AWAY RENAME TO JSW_HOLIDAYS");
        }
        // No pay-date row may be stored when the read fails; the reply itself is not checked.
        assertEquals(List.of(), sql("SELECT PAY_DATE FROM JSW_PAY_DATES"));
    }

    @Test
    void serverDateAndSecondWorkingDayAhead() throws Exception
    {
        // The expected dates come from the real clock, since GetServerDateID works from today.
        LocalDate today = LocalDate.now();
        LocalDate holiday = today.plusDays(1);
        if (holiday.getMonth() == today.getMonth())
        {
            sql("INSERT INTO JSW_HOLIDAYS (HOLIDAY_DATE) VALUES (?)", java.sql.Date.valueOf(holiday));
        }
        LocalDate day = today;
        for (int working = 0; working < 2;)
        {
            day = day.plusDays(1);
            // Zero-based week of the month: days 1 to 7 give 0, 8 to 14 give 1 and 22 to 28 give
            // 3, so weeks 1 and 3 hold the second and fourth Saturdays.
            int week = (day.getDayOfMonth() - 1) / 7;
            boolean off = day.getDayOfWeek() == DayOfWeek.SUNDAY || day.equals(holiday)
                    || day.getDayOfWeek() == DayOfWeek.SATURDAY && (week == 1 || week == 3);
            // The loop ends on the second day that is not off, and that day is the expected
            // disableTillDate.
            working += off ? 0 : 1;
        }
        Map<?, ?> reply = object(call("GetServerDateID"));
        // Both dates are compared as yyyy-MM-dd text, the form LocalDate.toString gives.
        assertEquals(today.toString(), reply.get("serverDate"));
        assertEquals(day.toString(), reply.get("disableTillDate"));
    }

    /** The next days' dates of last year are no holidays; the first two days of next month are. */
    @Test
    void serverDateTakesHolidaysOfEachDaysOwnMonthAndYear() throws Exception
    {
        LocalDate today = LocalDate.now(), next = today.withDayOfMonth(1).plusMonths(1);
        // The expected off days leave out the three last-year dates, since only holidays of the
        // same year may count.
        List<LocalDate> holidays = List.of(next, next.plusDays(1));
        for (LocalDate holiday : List.of(next, next.plusDays(1), today.plusDays(1).minusYears(1),
                today.plusDays(2).minusYears(1), today.plusDays(3).minusYears(1)))
        {
            sql("INSERT INTO JSW_HOLIDAYS (HOLIDAY_DATE) VALUES (?)", java.sql.Date.valueOf(holiday));
        }
        LocalDate day = today;
        for (int working = 0; working < 2;)
        {
            day = day.plusDays(1);
            int week = (day.getDayOfMonth() - 1) / 7;
            boolean off = day.getDayOfWeek() == DayOfWeek.SUNDAY || holidays.contains(day)
                    || day.getDayOfWeek() == DayOfWeek.SATURDAY && (week == 1 || week == 3);
            working += off ? 0 : 1;
        }
        assertEquals(day.toString(), object(call("GetServerDateID")).get("disableTillDate"));
    }

    @Test
    void dependentChoiceHrmPersonnelThenPayrollAreas() throws Exception
    {
        // Personnel areas are keyed by company and payroll areas by personnel area; the values
        // fill the columns in table order.
        sql("INSERT INTO HRM_PERSONNEL_AREAS VALUES ('JSW Steel', 'PA Vijayanagar'), ('JSW Steel', 'PA Dolvi'), "
                + "('JSW Energy', 'PA Ratnagiri')");
        sql("INSERT INTO HRM_PAYROLL_AREAS VALUES ('PA Dolvi', 'PR Monthly'), ('PA Ratnagiri', 'PR Weekly')");
        // The expected list follows the insertion order of the matching rows.
        assertEquals(List.of(Map.of("label", "PA Vijayanagar", "value", "PA Vijayanagar"),
                Map.of("label", "PA Dolvi", "value", "PA Dolvi")),
                JSONArray.parse(flag("dependentChoice", "solPrefix", "HRM", "compName", "JSW Steel")));
        assertEquals(List.of(Map.of("label", "PR Monthly", "value", "PR Monthly")),
                JSONArray.parse(flag("dependentChoice", "solPrefix", "HRM", "personnelAreaValue", "PA Dolvi")));
    }

    @Test
    void dependentChoiceComPlantsOfALocationOneObjectPerRow() throws Exception
    {
        // For a location the reply holds two arrays: columns two and three as value and a "code -
        // name" label, then columns four and five as label and value. The Dolvi row is left out.
        sql("INSERT INTO COM_PLANTS VALUES ('Toranagallu', 'C01', 'Steel', 'Hot Strip Mill', 'HSM1'), "
                + "('Toranagallu', 'C02', 'Energy', 'Power Plant', 'PP2'), ('Dolvi', 'C03', 'Coated', 'Galvanising', 'GL3')");
        assertEquals(List.of(
                List.of(Map.of("value", "C01", "label", "C01 - Steel"), Map.of("value", "C02", "label", "C02 - Energy")),
                List.of(Map.of("label", "Hot Strip Mill", "value", "HSM1"), Map.of("label", "Power Plant", "value", "PP2"))),
                JSONArray.parse(flag("dependentChoice", "solPrefix", "COM", "plantLocation", "Toranagallu")));
    }

    @Test
    void dependentChoiceOtherPrefixLocationsOfACompanyOrNone() throws Exception
    {
        sql("INSERT INTO JSW_LOCATIONS VALUES ('JSW Steel', 'Mumbai', 'MUM'), ('JSW Cement', 'Nandyal', 'NDL')");
        assertEquals(List.of(Map.of("label", "Mumbai", "value", "MUM")),
                JSONArray.parse(flag("dependentChoice", "solPrefix", "AP", "compName", "JSW Steel")));
        // A company with no rows gives an empty array.
        assertEquals(List.of(), JSONArray.parse(flag("dependentChoice", "solPrefix", "AP", "compName", "Nobody")));
    }

    @Test
    void ffsPropertyDropdownListGivesEachNewValueOnce() throws Exception
    {
        // Two rows for asha and one for another user, who must not appear.
        sql("INSERT INTO HRM_FFS_USER_PROPERTIES VALUES ('asha', 'Steel', 'Mumbai', 'PA Dolvi', 'PR Monthly'), "
                + "('asha', 'Steel', 'Pune', 'PA Dolvi', 'PR Weekly'), ('ravi', 'Energy', 'Delhi', 'PA X', 'PR Y')");
        // The second object holds only values not seen in an earlier row: Steel and PA Dolvi
        // repeat, so only Pune and PR Weekly appear.
        assertEquals(List.of(
                Map.of("businessCategory", "Steel", "businessLocation", "Mumbai", "personalArea", "PA Dolvi",
                        "payrollArea", "PR Monthly"),
                Map.of("businessLocation", "Pune", "payrollArea", "PR Weekly")),
                JSONArray.parse(flag("FFS_PropertyDropdownList", "requestParamsString", "{\"loginUser\":\"asha\"}")));
    }

    /** Names with an apostrophe are looked up as they are. */
    @Test
    void namesWithAnApostropheAreLookedUp() throws Exception
    {
        // Bound as parameters here, so the apostrophes reach the tables unchanged.
        sql("INSERT INTO HRM_PERSONNEL_AREAS VALUES (?, ?)", "O'Brien Steel", "PA D'Souza Road");
        sql("INSERT INTO HRM_PAYROLL_AREAS VALUES (?, 'PR Monthly')", "PA D'Souza Road");
        sql("INSERT INTO COM_PLANTS VALUES (?, 'C01', 'Steel', 'Hot Strip Mill', 'HSM1')", "St John's");
        sql("INSERT INTO JSW_LOCATIONS VALUES (?, 'Mumbai', 'MUM')", "O'Brien Steel");
        sql("INSERT INTO HRM_FFS_USER_PROPERTIES VALUES (?, 'Steel', 'Pune', 'PA Dolvi', 'PR Weekly')", "o'brien");
        assertEquals(List.of(Map.of("label", "PA D'Souza Road", "value", "PA D'Souza Road")),
                JSONArray.parse(flag("dependentChoice", "solPrefix", "HRM", "compName", "O'Brien Steel")));
        assertEquals(List.of(Map.of("label", "PR Monthly", "value", "PR Monthly")),
                JSONArray.parse(flag("dependentChoice", "solPrefix", "HRM", "personnelAreaValue", "PA D'Souza Road")));
        assertEquals(List.of(List.of(Map.of("value", "C01", "label", "C01 - Steel")),
                List.of(Map.of("label", "Hot Strip Mill", "value", "HSM1"))),
                JSONArray.parse(flag("dependentChoice", "solPrefix", "COM", "plantLocation", "St John's")));
        assertEquals(List.of(Map.of("label", "Mumbai", "value", "MUM")),
                JSONArray.parse(flag("dependentChoice", "solPrefix", "AP", "compName", "O'Brien Steel")));
        assertEquals(List.of(Map.of("businessCategory", "Steel", "businessLocation", "Pune", "personalArea", "PA Dolvi",
                "payrollArea", "PR Weekly")),
                JSONArray.parse(flag("FFS_PropertyDropdownList", "requestParamsString", "{\"loginUser\":\"o'brien\"}")));
    }

    static long sequence(String reply) throws Exception
    {
        // The sequence arrives as a JSON string and is parsed into a long.
        return Long.parseLong((String) object(reply).get("addCaseUploadDocSequence"));
    }

    @Test
    void addCaseUploadDocSequenceCountsUp() throws Exception
    {
        // Only the step of one between two calls is checked, since the start value depends on
        // earlier calls.
        long first = sequence(flag("getAddCaseUploadDocSequence"));
        assertEquals(first + 1, sequence(flag("getAddCaseUploadDocSequence")));
    }

    @Test
    void generateDocSeqNumberCountsUp() throws Exception
    {
        long first = sequence(call("GenerateDocSeqNumberID"));
        assertEquals(first + 1, sequence(call("GenerateDocSeqNumberID")));
    }

    @Test
    void auditUserIpWritesTheUserAuditLog() throws Exception
    {
        List<String> lines = new ArrayList<>();
        // A log4j appender on the userAudit logger captures the rendered message text;
        // requiresLayout is false because no layout is set.
        AppenderSkeleton appender = new AppenderSkeleton()
        {
            protected void append(LoggingEvent event)
            {
                lines.add(event.getRenderedMessage());
            }

            public void close()
            {
            }

            public boolean requiresLayout()
            {
                return false;
            }
        };
        Logger.getLogger("userAudit").addAppender(appender);
        try
        {
            assertEquals(Map.of("auditResult", "Success"), object(flag("AuditUserIP", "user", "asha", "userIP", "127.0.0.1")));
        }
        finally
        {
            // Removed in finally, so later audit lines do not land in this list.
            Logger.getLogger("userAudit").removeAppender(appender);
        }
        // The three spaces and the runs of colons must match exactly.
        assertEquals(List.of("User name ::: asha   AuditUserIP:::::: 127.0.0.1"), lines);
    }

    @Test
    void loginUsergroupCheckComAndCorpViewGroups() throws Exception
    {
        assertEquals(Map.of("result", true), object(flag("LoginUsergroupCheck", "user", "viewer", "currentSolution", "COM")));
        assertEquals(Map.of("result", false), object(flag("LoginUsergroupCheck", "user", "viewer", "currentSolution", "CORP")));
        assertEquals(Map.of("result", true), object(flag("LoginUsergroupCheck", "user", "boss", "currentSolution", "CORP")));
    }

    static long openSettingsFiles() throws Exception
    {
        // Lists this process's open descriptors under /proc/self/fd and counts those whose link
        // target ends in location.properties. A descriptor that closes while the list is being
        // read throws and is counted as not open.
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd")))
        {
            return fds.filter(fd -> {
                try
                {
                    return Files.readSymbolicLink(fd).toString().endsWith("location.properties");
                }
                catch (Exception e)
                {
                    return false;
                }
            }).count();
        }
    }

    /** A call that needs no database opens no connection, and it closes the settings file it reads. */
    @Test
    void callsLeaveNoConnectionOrFileOpen() throws Exception
    {
        // Sessions are counted before and after the calls; the class's own connection is in both
        // counts.
        List<List<String>> sessions = sql("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS");
        long files = openSettingsFiles();
        for (int i = 0; i < 3; i++)
        {
            flag("AuditUserIP", "user", "asha", "userIP", "127.0.0.1");
        }
        assertEquals(sessions, sql("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS"));
        // At most as many as before, so a file left open by any of the three calls would raise the
        // count.
        assertTrue(openSettingsFiles() <= files);
    }
}
