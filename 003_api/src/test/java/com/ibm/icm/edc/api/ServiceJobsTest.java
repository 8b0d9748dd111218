/*
 * Exercises each task and audit service call end to end through DefaultServiceManagerFactory. Each
 * test points its managers at a TaskServer on a local port, calls the services and checks the
 * returned JSON pages, counts and error messages. The first manager call of a test starts the
 * server, and later managers in that test share it. The server is stopped after each test.
 */
package com.ibm.icm.edc.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.icm.edc.api.impl.APIStatistics;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import taskserver.TaskServer;

/** Each job of the task and audit services through DefaultServiceManagerFactory against the task-server stand-in. */
class ServiceJobsTest
{
    /**
     * Set by the first manager call of a test and shared by every later manager in it; JUnit
     * creates a new instance per test, so each test starts with null.
     */
    private TaskServer server;

    @AfterEach
    void stop()
    {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * user and password configure the server only when this call creates it; later calls ignore
     * them. props are key/value pairs: a trailing key without a value is dropped, and a pair may
     * override url or log, as the unreachable-server test does with url.
     */
    private ServiceManager manager(String user, String password, String... props) throws Exception
    {
        if (server == null) {
            // Port 0 lets the system choose a free port, which getPort reads back for the url.
            server = new TaskServer(0, user, password);
        }
        Properties p = new Properties();
        p.setProperty("url", "http://127.0.0.1:" + server.getPort() + "/ctx");
        p.setProperty("log", "WARNING");
        for (int i = 0; i + 1 < props.length; i += 2) {
            p.setProperty(props[i], props[i + 1]);
        }
        return DefaultServiceManagerFactory.getInstance().getServiceManager(p);
    }

    /**
     * keyValues alternate name and value, like props in manager, and are added to the task after
     * its name.
     */
    private static JSONObject task(String name, Object... keyValues)
    {
        JSONObject task = new JSONObject();
        task.put("taskName", name);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            task.put((String) keyValues[i], keyValues[i + 1]);
        }
        return task;
    }

    private static long id(JSONObject o)
    {
        return ((Number) o.get("id")).longValue();
    }

    private static JSONArray content(JSONObject page)
    {
        return (JSONArray) page.get("content");
    }

    /**
     * Returns the field of the first entry in the page's content array; it fails if the page is
     * empty.
     */
    private static Object first(JSONObject page, String key)
    {
        return ((JSONObject) content(page).get(0)).get(key);
    }

    /**
     * Schedules a, b and c and pauses c, so filtering and deleting by status each hit only c.
     */
    @Test
    void tasksAreCreatedListedQueriedReadAndDeleted() throws Exception
    {
        TaskService ts = manager(null, null).getTaskService();
        long a = id(ts.scheduleTask(null, task("a")));
        long b = id(ts.scheduleTask(null, task("b")));
        long c = id(ts.scheduleTask(null, task("c")));
        ts.pause(null, c);

        assertEquals(3L, ts.listTasks(null, null).get("totalCount"));
        JSONObject filter = new JSONObject();
        filter.put("status", Constants.TASK_STATUS_PAUSED);
        assertEquals(c, id((JSONObject) content(ts.listTasks(null, filter)).get(0)));
        // Paging values 1 and 1 mean page 1 of size 1, which starts at position 1 and so gives the
        // second task, b.
        assertEquals(b, id((JSONObject) content(ts.listTasks(null, null, 1, 1)).get(0)));
        // The condition drops a, and descending name order puts c before b, which leaves two
        // matches.
        JSONObject page = ts.listTasksByDynamicQuery(null, "taskName <> 'a'", "taskName desc", 0, 10);
        assertEquals("c", first(page, "taskName"));
        assertEquals(2L, page.get("totalCount"));
        assertEquals("b", ts.retrieveTask(null, b, false, false).get("taskName"));

        // Only c is paused, so one task is deleted; deleteTask then returns b, and deleteAllTasks
        // finds only a left.
        assertEquals(1L, ts.deleteTasksWithStatus(null, Constants.TASK_STATUS_PAUSED).get("numItemsDeleted"));
        assertEquals("b", ts.deleteTask(null, b, true, true).get("taskName"));
        assertEquals(1L, ts.deleteAllTasks(null).get("numItemsDeleted"));
        assertThrows(RuntimeException.class, () -> ts.retrieveTask(null, a, false, false));
    }

    /**
     * The ampersand and plus sign in the values check that they arrive unaltered through the
     * request encoding.
     */
    @Test
    void taskOperationsChangeTheTask() throws Exception
    {
        TaskService ts = manager(null, null).getTaskService();
        long id = id(ts.scheduleTask(null, task("op")));
        assertEquals(Constants.TASK_STATUS_PAUSED, ts.pause(null, id).get("taskStatus"));
        JSONObject request = new JSONObject();
        request.put("taskDescription", "again & again");
        ts.rescheduleTask(null, id, request);
        ts.setLogLevel(null, id, "FINEST");
        ts.setNotificationInfo(null, id, "ops+tasks@example.com");
        ts.addTaskError(null, id, 42, "disk full & more");

        JSONObject task = ts.retrieveTask(null, id, false, true);
        // pause set the status to paused, and the later calls leave the task pending again.
        assertEquals(Constants.TASK_STATUS_PENDING, task.get("taskStatus"));
        assertEquals("again & again", task.get("taskDescription"));
        assertEquals("FINEST", task.get("logLevel"));
        assertEquals("ops+tasks@example.com", task.get("notifyInfo"));
        JSONObject error = (JSONObject) ((JSONArray) task.get("errors")).get(0);
        // JSON numbers come back as Long, so the code is compared as 42L.
        assertEquals(42L, error.get("errorCode"));
        assertEquals("disk full & more", error.get("errorMessage"));
    }

    /**
     * Embeds three batches with status 0, 1 and 2 and three execution records with success counts
     * 0, 1 and 2 in the scheduled task.
     */
    @Test
    void batchesErrorsAndExecutionRecordsOfATask() throws Exception
    {
        TaskService ts = manager(null, null).getTaskService();
        JSONArray batches = new JSONArray();
        JSONArray records = new JSONArray();
        for (long status = 0; status < 3; status++) {
            batches.add(task("batch" + status, "status", status));
            records.add(task("run" + status, "successCount", status));
        }
        long id = id(ts.scheduleTask(null, task("t", "batches", batches, "executionRecords", records)));

        assertEquals(3L, ts.listBatches(null, id, 0, 10).get("totalCount"));
        assertEquals("batch2", first(ts.listBatches(null, id, 2L, 0, 10), "taskName"));
        // Deletes the first listed batch; one batch of status 1 and one other batch remain, which
        // the next two deletions remove one at a time.
        ts.deleteBatch(null, id, id((JSONObject) content(ts.listBatches(null, id, 0, 10)).get(0)));
        assertEquals(1L, ts.deleteBatches(null, id, 1L).get("numItemsDeleted"));
        assertEquals(1L, ts.deleteBatches(null, id).get("numItemsDeleted"));

        long before = System.currentTimeMillis();
        ts.addTaskError(null, id, 1, "first");
        ts.addTaskError(null, id, 2, "second");
        assertEquals(2L, ts.listTaskErrors(null, id, 0, 10).get("totalCount"));
        Timestamp past = new Timestamp(before - 60000);
        // A window that ends 1 ms before the errors were added finds none; one that reaches a
        // minute past that point finds both.
        assertEquals(0L, ts.listTaskErrors(null, id, past, new Timestamp(before - 1), 0, 10).get("totalCount"));
        assertEquals(2L, ts.listTaskErrors(null, id, past, new Timestamp(before + 60000), 0, 10).get("totalCount"));
        ts.deleteTaskError(null, id, id((JSONObject) content(ts.listTaskErrors(null, id, 0, 10)).get(0)));
        assertEquals(1L, ts.deleteTaskErrors(null, id).get("numItemsDeleted"));

        assertEquals(3L, ts.listTaskExecutionRecords(null, id).get("totalCount"));
        // success counts 1 and 2 match, and descending order puts run2 first.
        JSONObject page = ts.listTaskExecutionRecordsByDynamicQuery(null, "successCount >= 1", "successCount desc", false, id, 0, 10);
        assertEquals(2L, page.get("totalCount"));
        assertEquals("run2", first(page, "taskName"));
    }

    @Test
    void serversDropinsPingAndWadl(@TempDir Path dir) throws Exception
    {
        TaskService ts = manager(null, null).getTaskService();
        assertEquals("success", ts.ping(null).get("result"));
        assertTrue(ts.getWADLDocument(null).contains("<application"));

        JSONObject servers = ts.listServers(null);
        // The only listed server is this test's server, and its port comes back as a Long.
        assertEquals((long) server.getPort(), first(servers, "port"));
        ts.deleteServer(null, id((JSONObject) content(servers).get(0)));
        assertEquals(0L, ts.listServers(null).get("totalCount"));

        // The content includes a zero byte, a negative byte and newlines; the listed sizes 8 and 9
        // show that both files arrived byte for byte.
        Path jar = Files.write(dir.resolve("handler.jar"), new byte[] { 'P', 'K', 3, 4, '\n', 0, -1, 10 });
        Path other = Files.write(dir.resolve("other.jar"), "--x\n\nline".getBytes());
        ts.uploadJarFiles(null, new File[] { jar.toFile(), other.toFile() });
        JSONObject list = ts.listDropinsFiles(null);
        assertEquals(2L, list.get("totalCount"));
        assertEquals("handler.jar", first(list, "name"));
        assertEquals(8L, first(list, "size"));
        assertEquals(9L, ((JSONObject) content(list).get(1)).get("size"));
        // A missing file fails the upload, and the count staying at 2 shows that nothing was
        // added.
        assertThrows(RuntimeException.class, () -> ts.uploadJarFiles(null, new File[] { dir.resolve("missing.jar").toFile() }));
        assertEquals(2L, ts.listDropinsFiles(null).get("totalCount"));
    }

    /**
     * Scheduling a, pausing a and scheduling b record three audits: two for a, with the pause
     * second.
     */
    @Test
    void auditsRecordTaskChangesAndAreListedReadAndDeleted() throws Exception
    {
        ServiceManager sm = manager(null, null);
        TaskService ts = sm.getTaskService();
        AuditService as = sm.getAuditService();
        long a = id(ts.scheduleTask(null, task("a")));
        ts.pause(null, a);
        long b = id(ts.scheduleTask(null, task("b")));

        assertEquals(3L, as.listAudits(null).get("totalCount"));
        JSONObject ofA = as.listAuditsByTask(null, a);
        assertEquals(2L, ofA.get("totalCount"));
        assertEquals("pause", ((JSONObject) content(ofA).get(1)).get("eventAction"));
        // Only the two scheduleTask audits match, and descending task id puts b's audit first.
        JSONObject dyn = as.listAuditsByDynamicQuery(null, "eventAction = 'scheduleTask'", "taskId desc", false, 0, 10);
        assertEquals(b, first(dyn, "taskId"));
        long auditId = id((JSONObject) content(dyn).get(0));
        assertEquals("scheduleTask", as.retrieveAudit(null, auditId).get("eventAction"));

        as.deleteAudit(null, auditId);
        assertEquals(2L, as.deleteAuditsByTask(null, a).get("numItemsDeleted"));
        // After b's schedule audit and a's two audits are deleted, pausing b adds the one audit
        // that deleteAllAudits then removes.
        ts.pause(null, b);
        assertEquals(1L, as.deleteAllAudits(null).get("numItemsDeleted"));
        assertThrows(RuntimeException.class, () -> as.retrieveAudit(null, auditId));
    }

    /**
     * Five tasks record audits created t0 to t4, and the paging values are read as page number and
     * page size.
     */
    @Test
    void pagingValuesReachTheServerInTheirOwnParameters() throws Exception
    {
        ServiceManager sm = manager(null, null);
        for (int i = 0; i < 5; i++) {
            sm.getTaskService().scheduleTask(null, task("t" + i));
        }
        // Page 1 of size 2 starts at position 2, so it holds t2 and t3; page 2 of size 2 starts at
        // position 4, which is t4.
        JSONObject page = sm.getAuditService().listAuditsByDynamicQuery(null, null, null, false, 1, 2);
        assertEquals(2, content(page).size());
        assertEquals("created t2", first(page, "eventInfo"));
        assertEquals("created t4", first(sm.getAuditService().listAudits(null, 2, 2), "eventInfo"));
    }

    /**
     * Id 99 does not exist, so the server replies 404 and the service raises an exception whose
     * message starts with the status.
     */
    @Test
    void aNon200ReplyBecomesAnException() throws Exception
    {
        ServiceManager sm = manager(null, null);
        RuntimeException e = assertThrows(RuntimeException.class, () -> sm.getTaskService().pause(null, 99));
        assertTrue(e.getMessage().startsWith("HTTP error 404"), e.getMessage());
        e = assertThrows(RuntimeException.class, () -> sm.getAuditService().retrieveAudit(null, 99));
        assertTrue(e.getMessage().startsWith("HTTP error 404"), e.getMessage());
    }

    @Test
    void anUnreachableServerGivesTheConnectionError() throws Exception
    {
        // Nothing listens on port 1, so the connection fails and its exception's name appears in
        // the message.
        ServiceManager down = manager(null, null, "url", "http://127.0.0.1:1/ctx");
        RuntimeException e = assertThrows(RuntimeException.class, () -> down.getAuditService().listAudits(null));
        assertTrue(e.getMessage().contains("ConnectException"), e.toString());
    }

    @Test
    void theJvmWideHostnameVerifierIsLeftAsItIs() throws Exception
    {
        manager(null, null).getTaskService().ping(null);
        // After a call has been made, the JVM's default hostname verifier is still the JDK's own
        // class.
        assertEquals("javax.net.ssl.HttpsURLConnection$DefaultHostnameVerifier", HttpsURLConnection.getDefaultHostnameVerifier().getClass().getName());
    }

    /**
     * The first manager creates a server that requires the admin credentials; the later managers
     * reuse that server.
     */
    @Test
    void basicAuthIsSentAfterA401AndLtpaTokensAreSent() throws Exception
    {
        ServiceManager good = manager("admin", "secret", "userId", "admin", "password", "secret");
        assertEquals("admin", good.getTaskService().scheduleTask(null, task("x")).get("createdBy"));
        ServiceManager wrong = manager(null, null, "userId", "admin", "password", "wrong");
        RuntimeException e = assertThrows(RuntimeException.class, () -> wrong.getTaskService().ping(null));
        // A wrong password gets a 401 that cannot be answered, which the service reports as a
        // failure to authenticate.
        assertTrue(e.getMessage().contains("failed to authenticate"), e.getMessage());
        ServiceManager tokens = manager(null, null, "LtpaToken", "t1", "LtpaToken2", "t2");
        // With only LTPA token properties and no user id, the server records the creator as ltpa.
        assertEquals("ltpa", tokens.getTaskService().scheduleTask(null, task("y")).get("createdBy"));
    }

    @Test
    void factoryRefusesMissingProperties()
    {
        // Null properties are refused outright, and properties without url give an error that
        // names the missing key.
        assertThrows(IllegalArgumentException.class, () -> DefaultServiceManagerFactory.getInstance().getServiceManager(null));
        Properties p = new Properties();
        p.setProperty("log", "WARNING");
        RuntimeException e = assertThrows(RuntimeException.class, () -> DefaultServiceManagerFactory.getInstance().getServiceManager(p));
        assertTrue(e.getMessage().contains("url"));
    }

    /**
     * Builds two managers with FINE logging. The package logger's handler count must not grow with
     * the second, and the factory's messages must show the user id but not the password value.
     */
    @Test
    void factoryLogsNoPasswordAndEachRecordOnce() throws Exception
    {
        StringBuilder log = new StringBuilder();
        Handler capture = new Handler() {
            public void publish(LogRecord r) { log.append(r.getMessage()).append('\n'); }
            public void flush() {}
            public void close() {}
        };
        Logger factoryLogger = Logger.getLogger(DefaultServiceManagerFactory.class.getName());
        factoryLogger.addHandler(capture);
        try {
            manager(null, null, "userId", "admin", "password", "secret", "log", "FINE");
            int handlers = Logger.getLogger("com.ibm.icm.edc.api").getHandlers().length;
            manager(null, null, "userId", "admin", "password", "secret", "log", "FINE");
            assertEquals(handlers, Logger.getLogger("com.ibm.icm.edc.api").getHandlers().length);
        } finally {
            factoryLogger.removeHandler(capture);
        }
        assertTrue(log.toString().contains("userId=admin"), log.toString());
        assertFalse(log.toString().contains("secret"), log.toString());
    }

    @Test
    void proxiesCountSuccessesAndFailuresAndPassTheServiceException() throws Exception
    {
        ServiceManager sm = manager(null, null);
        // The counters are copied before the calls because the live entries change as calls are
        // counted.
        APIStatistics.Statistics ping = stat("ping-1");
        APIStatistics.Statistics retrieve = stat("retrieveAudit-2");
        sm.getTaskServiceProxy().ping(null);
        RuntimeException e = assertThrows(RuntimeException.class, () -> sm.getAuditServiceProxy().retrieveAudit(null, 99));
        // The exact class shows that the proxy passes on the service's own exception unwrapped.
        assertEquals(RuntimeException.class, e.getClass());
        e = assertThrows(RuntimeException.class, () -> sm.getTaskServiceProxy().pause(null, 99));
        assertEquals(RuntimeException.class, e.getClass());

        // A successful ping adds only to the total, while a failed retrieveAudit adds to both the
        // total and the failures.
        assertEquals(ping.totalCalls + 1, stat("ping-1").totalCalls);
        assertEquals(ping.failedCalls, stat("ping-1").failedCalls);
        assertEquals(retrieve.totalCalls + 1, stat("retrieveAudit-2").totalCalls);
        assertEquals(retrieve.failedCalls + 1, stat("retrieveAudit-2").failedCalls);
    }

    /**
     * A name with no entry yet gives zero counts, so the first call of a run can still be
     * compared.
     */
    private static APIStatistics.Statistics stat(String name)
    {
        APIStatistics.Statistics live = APIStatistics.getInstance().getStatistics().get(name);
        APIStatistics.Statistics copy = new APIStatistics.Statistics();
        if (live != null) {
            copy.totalCalls = live.totalCalls;
            copy.failedCalls = live.failedCalls;
        }
        return copy;
    }
}
