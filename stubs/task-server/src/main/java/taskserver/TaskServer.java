/*
 * Stand-in for the task and audit REST service that the 003_api client library
 * (com.ibm.icm.edc.api) talks to, which cannot be had here. A small in-memory server on a
 * loopback port, built on the JDK's HTTP server: it keeps what it is given (tasks, errors,
 * batches and execution records sent with a task, uploaded drop-ins) and answers from that,
 * recording an audit entry for each change it makes to a task.
 *
 * Usage: TaskServer <port> [<user> <password>]
 * With a user and password, a request must carry them as Basic credentials (401 with
 * WWW-Authenticate: Basic otherwise). A request carrying an LtpaToken or LtpaToken2 cookie or
 * header is taken as signed in: checking such tokens is a sign-in service's work, not this one's.
 * Every path under "/tasks" or "/audits" is served, whatever context path comes before it.
 */
package taskserver;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves each request in synchronized handle(), which keeps only the path segments from the first
 * "tasks" or "audits" onward and passes them to tasks() or audits(), with a WADL listing for
 * OPTIONS on tasks. A Failure becomes a JSON error body with its status, and any other runtime
 * exception becomes a 500. Tasks, audits, errors, batches, execution records and the server entry
 * all take their ids from the one nextId counter, so an id belongs to only one stored item. Since
 * handle() is synchronized, requests use the shared maps and counter one at a time. Lists pass
 * through query() for where and orderBy, then through page().
 */
public class TaskServer implements HttpHandler
{
    static final long STATUS_PENDING = 0x04;
    static final long STATUS_PAUSED = 0x40;

    private static final Pattern CONDITION = Pattern.compile(
            "\\s*(\\w+)\\s*(<=|>=|<>|!=|=|<|>|(?i:like))\\s*('(?:[^']|'')*'|[^\\s']+)\\s*");

    private final HttpServer server;
    private final String user;
    private final String password;
    private long nextId = 1;
    private final Map<Long, JSONObject> tasks = new TreeMap<Long, JSONObject>();
    private final Map<Long, JSONObject> audits = new TreeMap<Long, JSONObject>();
    private final Map<Long, JSONObject> errors = new TreeMap<Long, JSONObject>();
    private final Map<Long, JSONObject> batches = new TreeMap<Long, JSONObject>();
    private final Map<Long, JSONObject> records = new TreeMap<Long, JSONObject>();
    private final Map<Long, JSONObject> servers = new TreeMap<Long, JSONObject>();
    private final Map<String, JSONObject> dropins = new TreeMap<String, JSONObject>();

    /** An error reply: the HTTP status and a message. */
    static class Failure extends RuntimeException
    {
        private static final long serialVersionUID = 1L;
        final int status;

        Failure(int status, String message)
        {
            super(message);
            this.status = status;
        }
    }

    public TaskServer(int port, String user, String password) throws IOException
    {
        this.user = user;
        this.password = password;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
        JSONObject self = new JSONObject();
        self.put("id", nextId++);
        self.put("name", server.getAddress().getHostString());
        self.put("port", (long) getPort());
        self.put("scheme", "http");
        servers.put((Long) self.get("id"), self);
    }

    public int getPort()
    {
        return server.getAddress().getPort();
    }

    public void stop()
    {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException
    {
        if (args.length < 1) {
            System.err.println("usage: TaskServer <port> [<user> <password>]");
            System.exit(2);
        }
        TaskServer s = new TaskServer(Integer.parseInt(args[0]), args.length > 2 ? args[1] : null, args.length > 2 ? args[2] : null);
        System.out.println("Task server stand-in listening on http://127.0.0.1:" + s.getPort() + "/<any context>/tasks");
    }

    public synchronized void handle(HttpExchange ex) throws IOException
    {
        byte[] body = ex.getRequestBody().readAllBytes();
        int status = 200;
        String type = "application/json; charset=UTF-8";
        String text;
        try {
            String who = signedIn(ex);
            if (who == null) {
                ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"tasks\"");
                throw new Failure(401, "Authentication required");
            }
            String method = ex.getRequestMethod();
            List<String> path = new ArrayList<String>();
            boolean found = false;
            for (String seg : ex.getRequestURI().getPath().split("/")) {
                found = found || seg.equals("tasks") || seg.equals("audits");
                if (found) {
                    path.add(seg);
                }
            }
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            if (path.size() == 1 && path.get(0).equals("tasks") && method.equals("OPTIONS")) {
                type = "application/vnd.sun.wadl+xml";
                text = wadl();
            } else if (path.isEmpty()) {
                throw new Failure(404, "No such resource: " + ex.getRequestURI().getPath());
            } else if (path.get(0).equals("tasks")) {
                text = tasks(method, path.subList(1, path.size()), query, body, who).toString();
            } else {
                text = audits(method, path.subList(1, path.size()), query).toString();
            }
        } catch (Failure f) {
            status = f.status;
            text = error(f.status, f.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            text = error(500, e.toString());
        }
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private String signedIn(HttpExchange ex)
    {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String basicUser = null;
        if (auth != null && auth.startsWith("Basic ")) {
            String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = pair.indexOf(':');
            if (colon >= 0 && (user == null || pair.equals(user + ":" + password))) {
                basicUser = pair.substring(0, colon);
            }
        }
        if (basicUser != null) {
            return basicUser;
        }
        String cookie = String.valueOf(ex.getRequestHeaders().get("Cookie"));
        if (cookie.contains("LtpaToken") || ex.getRequestHeaders().containsKey("LtpaToken")
                || ex.getRequestHeaders().containsKey("LtpaToken2")) {
            return "ltpa";
        }
        return (user == null) ? "anonymous" : null;
    }

    private JSONObject tasks(String method, List<String> path, Map<String, String> query, byte[] body, String who)
    {
        String first = path.isEmpty() ? "" : path.get(0);
        if (path.isEmpty() && method.equals("POST")) {
            return scheduleTask(parse(body), who);
        } else if (path.isEmpty() && method.equals("DELETE")) {
            Long mask = number(query.get("status"));
            int n = 0;
            for (Iterator<JSONObject> it = tasks.values().iterator(); it.hasNext();) {
                JSONObject task = it.next();
                if (mask == null || (((Long) task.get("taskStatus")) & mask) != 0) {
                    it.remove();
                    audit((Long) task.get("id"), "deleteTask", who, "deleted with all tasks" + (mask == null ? "" : " of status " + mask));
                    n++;
                }
            }
            return deleted(n);
        } else if (first.equals("list") && method.equals("POST")) {
            return listTasks(parse(body));
        } else if (first.equals("ping") && method.equals("GET")) {
            JSONObject ping = new JSONObject();
            ping.put("result", "success");
            return ping;
        } else if (first.equals("servers")) {
            return path.size() == 1 ? list(method, servers.values(), null, query) : deleteOne(method, servers, path.get(1));
        } else if (first.equals("dropins") && path.size() == 1) {
            if (method.equals("POST")) {
                return page(upload(body), query);
            }
            return list(method, dropins.values(), null, query);
        }
        long taskId = id(first);
        if (path.size() == 1) {
            if (method.equals("GET")) {
                return withDetails(task(taskId), "true".equals(query.get("batchesDetails")), "true".equals(query.get("errorsDetails")));
            } else if (method.equals("POST")) {
                return operation(task(taskId), form(new String(body, StandardCharsets.ISO_8859_1)), who);
            } else if (method.equals("DELETE")) {
                JSONObject task = task(taskId);
                tasks.remove(taskId);
                if ("true".equals(query.get("deleteBatchFlag"))) {
                    removeOfTask(batches, taskId, null);
                }
                if ("true".equals(query.get("deleteErrorFlag"))) {
                    removeOfTask(errors, taskId, null);
                }
                audit(taskId, "deleteTask", who, "deleted");
                return task;
            }
            throw new Failure(405, method + " not allowed here");
        }
        Map<Long, JSONObject> store = path.get(1).equals("batches") ? batches : path.get(1).equals("errors") ? errors
                : path.get(1).equals("executionRecords") ? records : null;
        if (store == null || path.size() > 3 || (store == records && !method.equals("GET"))) {
            throw new Failure(404, "No such resource: tasks/" + String.join("/", path));
        }
        if (path.size() == 3) {
            JSONObject gone = deleteOne(method, store, path.get(2));
            audit(taskId, "delete " + path.get(1), who, "deleted " + gone.get("id"));
            return gone;
        }
        if (method.equals("DELETE")) {
            Long mask = store == batches ? number(query.get("status")) : null;
            int n = removeOfTask(store, taskId, mask);
            audit(taskId, "delete " + path.get(1), who, n + " deleted");
            return deleted(n);
        }
        List<JSONObject> found = new ArrayList<JSONObject>();
        Long status = number(query.get("status"));
        Long start = number(query.get("startDateTime"));
        Long end = number(query.get("endDateTime"));
        for (JSONObject item : store.values()) {
            long created = (Long) item.get("created");
            if (taskId == (Long) item.get("taskId") && (status == null || status.equals(item.get("status")))
                    && (start == null || created >= start) && (end == null || created <= end)) {
                found.add(item);
            }
        }
        return page(query(found, query.get("where"), query.get("orderBy")), query);
    }

    private JSONObject scheduleTask(JSONObject given, String who)
    {
        JSONObject task = new JSONObject();
        task.putAll(given);
        long id = nextId++;
        long now = System.currentTimeMillis();
        task.put("id", id);
        task.put("taskStatus", STATUS_PENDING);
        task.put("created", now);
        task.put("createdBy", who);
        seed(task.remove("batches"), batches, id, now);
        seed(task.remove("executionRecords"), records, id, now);
        tasks.put(id, task);
        audit(id, "scheduleTask", who, "created " + task.get("taskName"));
        return task;
    }

    /** Keeps the batches or execution records that were sent with a task, each under a new id. */
    private void seed(Object items, Map<Long, JSONObject> store, long taskId, long now)
    {
        if (items instanceof JSONArray) {
            for (Object item : (JSONArray) items) {
                JSONObject copy = new JSONObject();
                copy.putAll((JSONObject) item);
                copy.put("id", nextId);
                copy.put("taskId", taskId);
                copy.putIfAbsent("status", 0L);
                copy.put("created", now);
                store.put(nextId++, copy);
            }
        }
    }

    private JSONObject listTasks(JSONObject filter)
    {
        Long status = number(filter.get("status"));
        Long taskFilter = number(filter.get("taskFilter"));
        if (Boolean.TRUE.equals(filter.get("recurringTaskOnlyFlag"))) {
            taskFilter = 1L;
        }
        boolean full = Boolean.TRUE.equals(filter.get("fetchFullInfo"));
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject task : tasks.values()) {
            Long mode = number(task.get("taskMode"));
            boolean recurring = mode != null && mode != 0;
            if ((status == null || ((Long) task.get("taskStatus") & status) != 0)
                    && (filter.get("createdBy") == null || filter.get("createdBy").equals(task.get("createdBy")))
                    && (taskFilter == null || taskFilter < 0 || recurring == (taskFilter == 1))) {
                found.add(full ? withDetails(task, true, true) : task);
            }
        }
        Map<String, String> paging = new HashMap<String, String>();
        paging.put("pageNumber", String.valueOf(filter.get("pageNumber")));
        paging.put("pageSize", String.valueOf(filter.get("pageSize")));
        return page(query(found, (String) filter.get("where"), (String) filter.get("orderBy")), paging);
    }

    private JSONObject withDetails(JSONObject task, boolean withBatches, boolean withErrors)
    {
        JSONObject copy = new JSONObject();
        copy.putAll(task);
        if (withBatches) {
            copy.put("batches", ofTask(batches, (Long) task.get("id")));
        }
        if (withErrors) {
            copy.put("errors", ofTask(errors, (Long) task.get("id")));
        }
        return copy;
    }

    private JSONObject operation(JSONObject task, Map<String, String> form, String who)
    {
        String op = String.valueOf(form.get("operation"));
        long taskId = (Long) task.get("id");
        JSONObject reply = task;
        if (op.equals("addTaskError")) {
            reply = new JSONObject();
            reply.put("id", nextId);
            reply.put("errorId", nextId);
            reply.put("taskId", taskId);
            reply.put("errorCode", number(form.get("taskErrID")));
            reply.put("errorMessage", form.get("taskErrMsg"));
            reply.put("created", System.currentTimeMillis());
            errors.put(nextId++, reply);
        } else if (op.equals("pause")) {
            task.put("taskStatus", STATUS_PAUSED);
        } else if (op.equals("resume")) {
            if (form.get("taskRequestInfo") != null) {
                JSONObject info = parse(form.get("taskRequestInfo").getBytes(StandardCharsets.UTF_8));
                info.remove("id");
                task.putAll(info);
            }
            task.put("taskStatus", STATUS_PENDING);
        } else if (op.equals("setLogLevel")) {
            task.put("logLevel", form.get("logLevel"));
        } else if (op.equals("setNotifyInfo")) {
            task.put("notifyInfo", form.get("notifyInfo"));
        } else {
            throw new Failure(400, "Unknown operation: " + op);
        }
        audit(taskId, op, who, form.toString());
        return reply;
    }

    /** Stores the files of a multipart body (Wink sends no boundary parameter; the first line is the boundary). */
    private List<JSONObject> upload(byte[] body)
    {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        int eol = all.indexOf('\n');
        if (!all.startsWith("--") || eol < 0) {
            throw new Failure(400, "Not a multipart body");
        }
        String boundary = all.substring(0, eol).trim();
        List<JSONObject> stored = new ArrayList<JSONObject>();
        for (String part : all.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (part.startsWith("--") || split < 0) {
                continue;
            }
            Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
            String content = part.substring(split + 4).replaceFirst("\r\n\\z", "");
            JSONObject file = new JSONObject();
            file.put("name", m.find() ? m.group(1) : "file" + nextId++);
            file.put("size", (long) content.length());
            dropins.put((String) file.get("name"), file);
            stored.add(file);
        }
        return stored;
    }

    private JSONObject audits(String method, List<String> path, Map<String, String> query)
    {
        if (path.size() == 1) {
            return method.equals("GET") ? find(audits, path.get(0)) : deleteOne(method, audits, path.get(0));
        } else if (!path.isEmpty()) {
            throw new Failure(404, "No such resource: audits/" + String.join("/", path));
        }
        Long taskId = number(query.get("taskID"));
        if (method.equals("DELETE")) {
            return deleted(taskId == null ? removeAll(audits) : removeOfTask(audits, taskId, null));
        }
        Collection<JSONObject> found = taskId == null ? audits.values() : ofTask(audits, taskId);
        return list(method, found, query.get("where"), query);
    }

    private void audit(long taskId, String action, String who, String info)
    {
        JSONObject a = new JSONObject();
        a.put("id", nextId);
        a.put("auditId", nextId);
        a.put("taskId", taskId);
        a.put("eventAction", action);
        a.put("eventType", "info");
        a.put("eventDate", System.currentTimeMillis());
        a.put("originator", who);
        a.put("eventInfo", info);
        audits.put(nextId++, a);
    }

    private JSONObject task(long id)
    {
        JSONObject task = tasks.get(id);
        if (task == null) {
            throw new Failure(404, "No task " + id);
        }
        return task;
    }

    private static JSONObject list(String method, Collection<JSONObject> items, String where, Map<String, String> query)
    {
        if (!method.equals("GET")) {
            throw new Failure(405, method + " not allowed here");
        }
        return page(query(new ArrayList<JSONObject>(items), where, query.get("orderBy")), query);
    }

    private static JSONObject find(Map<Long, JSONObject> store, String id)
    {
        JSONObject item = store.get(id(id));
        if (item == null) {
            throw new Failure(404, "No item " + id);
        }
        return item;
    }

    private static JSONObject deleteOne(String method, Map<Long, JSONObject> store, String id)
    {
        if (!method.equals("DELETE")) {
            throw new Failure(405, method + " not allowed here");
        }
        JSONObject gone = find(store, id);
        store.remove(gone.get("id"));
        return gone;
    }

    private static List<JSONObject> ofTask(Map<Long, JSONObject> store, long taskId)
    {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject item : store.values()) {
            if (Long.valueOf(taskId).equals(item.get("taskId"))) {
                found.add(item);
            }
        }
        return found;
    }

    private static int removeOfTask(Map<Long, JSONObject> store, long taskId, Long status)
    {
        int n = 0;
        for (JSONObject item : ofTask(store, taskId)) {
            if (status == null || status.equals(item.get("status"))) {
                store.remove(item.get("id"));
                n++;
            }
        }
        return n;
    }

    private static int removeAll(Map<Long, JSONObject> store)
    {
        int n = store.size();
        store.clear();
        return n;
    }

    /** Applies a where clause (conditions "name op value" joined by AND) and an order by clause. */
    static List<JSONObject> query(List<JSONObject> items, String where, String orderBy)
    {
        List<JSONObject> found = new ArrayList<JSONObject>();
        String[] conditions = (where == null || where.trim().isEmpty()) ? new String[0] : where.split("(?i)\\s+and\\s+");
        for (JSONObject item : items) {
            boolean all = true;
            for (String c : conditions) {
                Matcher m = CONDITION.matcher(c);
                if (!m.matches()) {
                    throw new Failure(400, "Cannot read the where clause: " + c);
                }
                all = all && holds(item.get(m.group(1)), m.group(2).toLowerCase(), m.group(3));
            }
            if (all) {
                found.add(item);
            }
        }
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            Comparator<JSONObject> order = null;
            for (String key : orderBy.trim().split("\\s*,\\s*")) {
                String[] words = key.split("\\s+");
                Comparator<JSONObject> c = (a, b) -> compare(a.get(words[0]), b.get(words[0]));
                c = (words.length > 1 && words[1].equalsIgnoreCase("desc")) ? c.reversed() : c;
                order = (order == null) ? c : order.thenComparing(c);
            }
            found.sort(order);
        }
        return found;
    }

    private static boolean holds(Object value, String op, String literal)
    {
        String text = literal.startsWith("'") ? literal.substring(1, literal.length() - 1).replace("''", "'") : literal;
        if (op.equals("like")) {
            return value != null && String.valueOf(value).matches(Pattern.quote(text).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q"));
        }
        Object operand = (literal.startsWith("'") || number(text) == null) ? text : number(text);
        int c = compare(value, operand);
        switch (op) {
            case "=": return c == 0;
            case "<>": case "!=": return c != 0;
            case "<": return c < 0;
            case "<=": return c <= 0;
            case ">": return c > 0;
            default: return c >= 0;
        }
    }

    private static int compare(Object a, Object b)
    {
        if (a == null || b == null) {
            return (a == null ? 0 : 1) - (b == null ? 0 : 1);
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    /** A page of items (pageNumber from 0) as {"content":[...],"totalCount":N}. */
    static JSONObject page(List<JSONObject> items, Map<String, String> query)
    {
        Long number = number(query.get("pageNumber"));
        Long size = number(query.get("pageSize"));
        long from = (number == null || size == null) ? 0 : Math.max(0, number * size);
        long to = (size == null) ? items.size() : Math.min(items.size(), from + size);
        JSONArray content = new JSONArray();
        for (long i = from; i < to; i++) {
            content.add(items.get((int) i));
        }
        JSONObject page = new JSONObject();
        page.put("content", content);
        page.put("totalCount", (long) items.size());
        return page;
    }

    private static JSONObject deleted(int n)
    {
        JSONObject reply = new JSONObject();
        reply.put("numItemsDeleted", (long) n);
        return reply;
    }

    private static String error(int code, String message)
    {
        JSONObject reply = new JSONObject();
        reply.put("errorCode", (long) code);
        reply.put("errorMessage", message);
        return reply.toString();
    }

    private static JSONObject parse(byte[] body)
    {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        try {
            return text.isEmpty() ? new JSONObject() : JSONObject.parse(text);
        } catch (IOException e) {
            throw new Failure(400, "Body is not a JSON object: " + e.getMessage());
        }
    }

    /** Decodes x-www-form-urlencoded text; a value that does not decode is kept as sent. */
    static Map<String, String> form(String text)
    {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                // kept as sent: logLevel arrives unencoded
            }
            map.put(key, value);
        }
        return map;
    }

    private static Long number(Object value)
    {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? null : Long.valueOf(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static long id(String text)
    {
        Long id = number(text);
        if (id == null) {
            throw new Failure(404, "Not an id: " + text);
        }
        return id;
    }

    private static String wadl()
    {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        sb.append("<application xmlns=\"http://wadl.dev.java.net/2009/02\">\n <resources>\n");
        String[][] resources = { { "tasks", "POST DELETE OPTIONS" }, { "tasks/list", "POST" }, { "tasks/ping", "GET" },
            { "tasks/servers", "GET" }, { "tasks/servers/{id}", "DELETE" }, { "tasks/dropins", "GET POST" },
            { "tasks/{id}", "GET POST DELETE" }, { "tasks/{id}/batches", "GET DELETE" }, { "tasks/{id}/batches/{id}", "DELETE" },
            { "tasks/{id}/errors", "GET DELETE" }, { "tasks/{id}/errors/{id}", "DELETE" }, { "tasks/{id}/executionRecords", "GET" },
            { "audits", "GET DELETE" }, { "audits/{id}", "GET DELETE" } };
        for (String[] r : resources) {
            sb.append("  <resource path=\"").append(r[0]).append("\">");
            for (String m : r[1].split(" ")) {
                sb.append("<method name=\"").append(m).append("\"/>");
            }
            sb.append("</resource>\n");
        }
        return sb.append(" </resources>\n</application>\n").toString();
    }
}
