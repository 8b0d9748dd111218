/*
 * Stand-in for the web client that hosts a plug-in, which cannot be had here. It loads the plug-in
 * class named on its command line, serves its services at plugin.do, answers the host services that
 * response filters name (from the seed file) through those filters, describes the plug-in and
 * serves its script; beside it a JNDI data source (H2, DB2 mode) and an SMTP sink, all on loopback.
 */
package pluginhost;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Properties;

import javax.naming.Context;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.h2.jdbcx.JdbcDataSource;
import org.h2.tools.RunScript;

import com.ibm.ecm.extension.Plugin;
import com.ibm.ecm.extension.PluginAction;
import com.ibm.ecm.extension.PluginResponseFilter;
import com.ibm.ecm.extension.PluginService;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

/**
 * Loads the plug-in class and the seed file, builds a fresh H2 database (bound for JNDI lookup
 * when location.properties names it), starts the SMTP sink and then a Jetty server on loopback.
 * Its one servlet sends each request to a plug-in service, to a host service answered from the
 * seed and run through the plug-in's response filters, to the plug-in descriptor or to its script.
 */
public class Host
{
    static final String LOCATION_PROPERTIES = "/IBM/conf_files/location.properties";

    private final Plugin plugin;
    private final PluginService[] services;
    private final PluginResponseFilter[] filters;
    private final Seed seed;
    private final ClassLoader loader;
    private Server server;
    private MailSink mailSink;

    public static void main(String[] args) throws Exception
    {
        if (args.length < 3)
        {
            System.err.println("usage: pluginhost.Host <plug-in class> <seed file> <work folder> [http port, 9080] [smtp port, 2525]");
            System.exit(2);
        }
        Host host = start(args[0], Paths.get(args[1]), Paths.get(args[2]),
                args.length > 3 ? Integer.parseInt(args[3]) : 9080, args.length > 4 ? Integer.parseInt(args[4]) : 2525);
        System.out.println("Plug-in " + host.plugin.getId() + " at http://127.0.0.1:" + host.httpPort() + "/plugins/"
                + host.plugin.getId() + ", SMTP sink at 127.0.0.1:" + host.smtpPort() + " into " + host.mailFolder());
        host.server.join();
    }

    /** Starts the host; port 0 takes a free port. */
    public static Host start(String pluginClass, Path seedFile, Path workFolder, int httpPort, int smtpPort)
            throws Exception
    {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Host host = new Host(loader != null ? loader : Host.class.getClassLoader(), pluginClass, seedFile);
        host.startDataSource(workFolder.resolve("db"));
        host.mailSink = new MailSink(workFolder.resolve("mail"), smtpPort);
        // the server's JVM-wide mail default: sessions that name no SMTP port reach the sink
        System.setProperty("mail.smtp.port", String.valueOf(host.smtpPort()));
        // HTTP starts last, so no request can reach a service before the data source and mail sink
        // exist.
        host.startHttp(httpPort);
        return host;
    }

    private Host(ClassLoader loader, String pluginClass, Path seedFile) throws Exception
    {
        this.loader = loader;
        this.seed = Seed.load(seedFile);
        this.plugin = (Plugin) Class.forName(pluginClass, true, loader).getDeclaredConstructor().newInstance();
        this.services = plugin.getServices();
        this.filters = plugin.getResponseFilters();
    }

    public int httpPort()
    {
        return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    public int smtpPort()
    {
        return mailSink.port();
    }

    public Path mailFolder()
    {
        return mailSink.folder();
    }

    /** The seed data the host serves (its work items and case folders, as the services changed them). */
    public Seed seed()
    {
        return seed;
    }

    public void stop() throws Exception
    {
        server.stop();
        mailSink.stop();
    }

    /** A fresh H2 database in DB2 mode from the plug-in's schema.sql, bound in JNDI. */
    private void startDataSource(Path dbFolder) throws Exception
    {
        String name = null;
        if (Files.exists(Paths.get(LOCATION_PROPERTIES)))
        {
            Properties location = new Properties();
            try (InputStream in = Files.newInputStream(Paths.get(LOCATION_PROPERTIES)))
            {
                location.load(in);
            }
            name = location.getProperty("JSW_GBS_DATASOURCE_NAME");
        }
        JdbcDataSource dataSource = new JdbcDataSource();
        dataSource.setURL("jdbc:h2:file:" + dbFolder.resolve("plugin").toAbsolutePath() + ";MODE=DB2");
        dataSource.setUser("sa");
        try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement())
        {
            // Unlike a real data source, the database is emptied and rebuilt from schema.sql at
            // every start, so nothing survives a restart.
            statement.execute("DROP ALL OBJECTS");
            URL schema = loader.getResource("schema.sql");
            if (schema != null)
            {
                try (Reader reader = new InputStreamReader(schema.openStream(), StandardCharsets.UTF_8))
                {
                    RunScript.execute(connection, reader);
                }
            }
        }
        if (name == null)
        {
            System.err.println("No JSW_GBS_DATASOURCE_NAME in " + LOCATION_PROPERTIES + ": no data source bound");
            return;
        }
        HostNaming.bind(name, dataSource);
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, HostNaming.class.getName());
    }

    private void startHttp(int port) throws Exception
    {
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        connector.setPort(port);
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.setClassLoader(loader);
        context.addServlet(new ServletHolder(new HostServlet()), "/");
        server.setHandler(context);
        server.start();
    }

    String scriptPath()
    {
        return "/plugins/" + plugin.getId() + "/" + plugin.getScript();
    }

    JSONObject descriptor(HttpServletRequest request)
    {
        JSONObject descriptor = new JSONObject();
        descriptor.put("id", plugin.getId());
        descriptor.put("name", plugin.getName(request.getLocale()));
        descriptor.put("version", plugin.getVersion());
        descriptor.put("script", plugin.getScript() == null ? null : scriptPath());
        JSONArray actions = new JSONArray();
        for (PluginAction action : plugin.getActions())
        {
            JSONObject item = new JSONObject();
            item.put("id", action.getId());
            item.put("name", action.getName(request.getLocale()));
            item.put("function", action.getActionFunction());
            item.put("modelClass", action.getActionModelClass());
            item.put("privilege", action.getPrivilege());
            item.put("serverTypes", action.getServerTypes());
            item.put("multiDoc", action.isMultiDoc());
            item.put("additionalConfiguration", action.getAdditionalConfiguration(request.getLocale()));
            actions.add(item);
        }
        descriptor.put("actions", actions);
        JSONArray serviceIds = new JSONArray();
        for (PluginService service : services)
        {
            serviceIds.add(service.getId());
        }
        descriptor.put("services", serviceIds);
        JSONArray filterList = new JSONArray();
        for (PluginResponseFilter filter : filters)
        {
            JSONObject item = new JSONObject();
            item.put("class", filter.getClass().getName());
            JSONArray paths = new JSONArray();
            paths.addAll(Arrays.asList(filter.getFilteredServices()));
            item.put("services", paths);
            filterList.add(item);
        }
        descriptor.put("filters", filterList);
        return descriptor;
    }

    /** A host service's reply, run through every filter that names the service. */
    JSONObject hostService(String path, HttpServletRequest request, HostCallbacks callbacks) throws Exception
    {
        JSONObject reply = new JSONObject();
        // Only these two host services are answered here, from seed records instead of a
        // repository; any other path gives null so the servlet goes on to its other routes.
        if (path.equals("/p8/getProcessInbaskets"))
        {
            // The client sends role names with spaces as %20 (as InbasketResponseFilter expects).
            String role = request.getParameter("processrole_name");
            JSONObject datastore = new JSONObject();
            datastore.put("items", seed.inbaskets(request.getParameter("appspace_name"),
                    role == null ? null : role.replace("%20", " ")));
            reply.put("datastore", datastore);
        }
        else if (path.equals("/p8/openContentClass"))
        {
            reply.put("criterias", seed.criterias(request.getParameter("template_name")));
        }
        else
        {
            return null;
        }
        for (PluginResponseFilter filter : filters)
        {
            if (Arrays.asList(filter.getFilteredServices()).contains(path))
            {
                // The server type handed to every filter is always p8.
                filter.filter("p8", callbacks, request, reply);
            }
        }
        return reply;
    }

    static void reply(HttpServletResponse response, int status, Object json) throws IOException
    {
        response.setStatus(status);
        response.setContentType("application/json;charset=UTF-8");
        response.getWriter().print(json);
    }

    static JSONObject error(String message)
    {
        JSONObject error = new JSONObject();
        error.put("error", message);
        return error;
    }

    private class HostServlet extends HttpServlet
    {
        private static final long serialVersionUID = 1L;

        @Override
        protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException
        {
            String path = request.getServletPath() + (request.getPathInfo() == null ? "" : request.getPathInfo());
            HostCallbacks callbacks = new HostCallbacks(seed, request);
            try
            {
                JSONObject hostReply;
                if (path.equals("/plugin.do"))
                {
                    runService(request, response, callbacks);
                }
                else if ((hostReply = hostService(path, request, callbacks)) != null)
                {
                    reply(response, 200, hostReply);
                }
                else if (path.equals("/plugins/" + plugin.getId()))
                {
                    reply(response, 200, descriptor(request));
                }
                else if (plugin.getScript() != null && path.equals(scriptPath()))
                {
                    URL script = plugin.getClass().getClassLoader().getResource(plugin.getScript());
                    if (script == null)
                    {
                        reply(response, 404, error("script not found: " + plugin.getScript()));
                        return;
                    }
                    response.setContentType("application/javascript;charset=UTF-8");
                    try (InputStream in = script.openStream())
                    {
                        in.transferTo(response.getOutputStream());
                    }
                }
                else
                {
                    reply(response, 404, error("unknown path: " + path));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                if (!response.isCommitted())
                {
                    response.reset();
                    reply(response, 500, error(e.toString()));
                }
            }
        }

        private void runService(HttpServletRequest request, HttpServletResponse response, HostCallbacks callbacks)
                throws Exception
        {
            String pluginId = request.getParameter("plugin");
            String serviceId = request.getParameter("action");
            if (!plugin.getId().equals(pluginId))
            {
                reply(response, 404, error("unknown plug-in: " + pluginId));
                return;
            }
            for (PluginService service : services)
            {
                // The first service whose id matches runs; the content type is set beforehand and
                // the service writes the whole response.
                if (service.getId().equals(serviceId))
                {
                    response.setContentType("application/json;charset=UTF-8");
                    service.execute(callbacks, request, response);
                    return;
                }
            }
            reply(response, 404, error("unknown service: " + serviceId));
        }
    }
}
