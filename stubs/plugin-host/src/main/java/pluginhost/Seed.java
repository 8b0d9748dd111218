/*
 * Part of the plug-in host stand-in: the data of the content-engine, process-engine and case
 * stand-ins, loaded from one plain seed file (format in the README). One record a line,
 * "kind name | key=value | key=value"; "#" starts a comment line. Kinds: objectstore, group,
 * user, folder, document, workitem, inbasket, criteria.
 */
package pluginhost;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import javax.security.auth.Subject;

import com.filenet.api.core.Connection;
import com.filenet.api.core.ContentTransfer;
import com.filenet.api.core.Document;
import com.filenet.api.core.Domain;
import com.filenet.api.core.Factory;
import com.filenet.api.core.Folder;
import com.filenet.api.core.ObjectStore;
import com.filenet.api.security.Group;
import com.filenet.apiimpl.core.UserImpl;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkObject;
import filenet.vw.api.WorkItemStore;

public class Seed
{
    private final Connection connection = new Connection();
    private final WorkItemStore workItems = new WorkItemStore();
    private final Map<String, ObjectStore> stores = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final List<Map<String, String>> inbaskets = new ArrayList<>();
    private final List<Map<String, String>> criterias = new ArrayList<>();
    private final Domain domain = new Domain("P8Domain");

    public static Seed load(Path file) throws IOException
    {
        Seed seed = new Seed();
        Map<String, List<String>> memberships = new LinkedHashMap<>();
        int number = 0;
        for (String line : Files.readAllLines(file))
        {
            number++;
            if (line.isBlank() || line.trim().startsWith("#"))
            {
                continue;
            }
            // The separator is a | with whitespace on both sides, so a | inside a value without
            // surrounding spaces stays part of it.
            String[] parts = line.split("\\s+\\|\\s+");
            String[] head = parts[0].trim().split("\\s+", 2);
            if (head.length < 2)
            {
                throw new IOException(file + ":" + number + ": a record is \"kind name | key=value ...\"");
            }
            Map<String, String> values = new LinkedHashMap<>();
            for (int i = 1; i < parts.length; i++)
            {
                int eq = parts[i].indexOf('=');
                if (eq < 1)
                {
                    throw new IOException(file + ":" + number + ": \"" + parts[i] + "\" is not key=value");
                }
                values.put(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1).trim());
            }
            try
            {
                seed.add(head[0], head[1].trim(), values, file.toAbsolutePath().getParent(), memberships);
            }
            catch (RuntimeException e)
            {
                throw new IOException(file + ":" + number + ": " + e.getMessage(), e);
            }
        }
        for (Map.Entry<String, List<String>> entry : memberships.entrySet())
        {
            for (String groupName : entry.getValue())
            {
                Group group = seed.connection.findGroup(groupName);
                if (group == null)
                {
                    throw new IOException(file + ": " + entry.getKey() + " names an unknown group " + groupName);
                }
                Object member = seed.connection.findUser(entry.getKey());
                if (member instanceof UserImpl)
                {
                    ((UserImpl) member).joinGroup(group);
                }
                else
                {
                    group.addMember(seed.connection.findGroup(entry.getKey()));
                }
            }
        }
        return seed;
    }

    private void add(String kind, String name, Map<String, String> values, Path folder,
            Map<String, List<String>> memberships)
    {
        String dn = values.getOrDefault("dn", "cn=" + name + ",o=seed");
        String display = values.getOrDefault("display", name);
        switch (kind)
        {
            case "objectstore":
                stores.put(name, new ObjectStore(name, display, Integer.valueOf(values.getOrDefault("access", "0")), domain));
                break;
            case "group":
                connection.addGroup(new Group(name, dn, display));
                break;
            case "user":
                connection.addUser(new UserImpl(name, dn, display, values.get("email")));
                break;
            case "folder":
                // Keys removed here are consumed; only the keys left in values reach the Folder
                // constructor.
                Folder f = new Folder(name, values.remove("class"), store(values.remove("store")), values);
                f.getObjectStore().add(f);
                break;
            case "document":
                String[] files = split(values.remove("content"));
                String type = values.remove("type");
                String[] folders = split(values.remove("folders"));
                Document d = new Document(name, values.remove("class"), store(values.remove("store")), values);
                d.getObjectStore().add(d);
                for (String content : files)
                {
                    d.addContentElement(new ContentTransfer(folder.resolve(content), type));
                }
                for (String folderId : folders)
                {
                    Factory.Folder.fetchInstance(d.getObjectStore(), folderId, null).file(d, null, null, null).save(null);
                }
                break;
            case "workitem":
                VWWorkObject item = new VWWorkObject(name, values.get("roster"), values.get("queue"), values.get("step"),
                        values.get("participant"), values.get("responses"));
                item.setDataField("F_Subject", values.get("subject"));
                values.forEach((key, value) -> {
                    if (key.startsWith("field."))
                    {
                        item.setDataField(key.substring(6), value);
                    }
                    else if (key.startsWith("param."))
                    {
                        item.setParameter(key.substring(6), value);
                    }
                });
                workItems.add(item);
                break;
            case "inbasket":
            case "criteria":
                values.put("name", name);
                (kind.equals("inbasket") ? inbaskets : criterias).add(values);
                break;
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
        if (kind.equals("user") || kind.equals("group"))
        {
            memberships.put(name, List.of(split(values.get("groups"))));
        }
    }

    private static String[] split(String list)
    {
        return list == null || list.isBlank() ? new String[0] : list.trim().split("\\s*,\\s*");
    }

    private ObjectStore store(String name)
    {
        // With no store named, the first store in case-insensitive name order is used, not the
        // first one declared.
        ObjectStore store = name != null ? stores.get(name) : stores.isEmpty() ? null : stores.values().iterator().next();
        if (store == null)
        {
            throw new IllegalArgumentException("no object store " + name + " (give objectstore records first)");
        }
        return store;
    }

    public Connection connection()
    {
        return connection;
    }

    public Domain domain()
    {
        return domain;
    }

    /** The object store of that name, or null when unknown. */
    public ObjectStore objectStore(String name)
    {
        return name == null ? null : stores.get(name);
    }

    /** A subject whose one principal is the user. */
    public Subject subject(String userId)
    {
        Subject subject = new Subject();
        subject.getPrincipals().add(() -> userId);
        return subject;
    }

    public VWSession vwSession(String connectionPoint)
    {
        return new VWSession(workItems, connectionPoint);
    }

    /** The in-baskets seeded for the application space and role: name and the other attributes. */
    public JSONArray inbaskets(String appspaceName, String processRoleName)
    {
        return select(inbaskets, "appspace", appspaceName, "role", processRoleName);
    }

    /** The search criterias seeded for the template: name and the other attributes. */
    public JSONArray criterias(String templateName)
    {
        return select(criterias, "template", templateName, null, null);
    }

    private static JSONArray select(List<Map<String, String>> records, String key1, String value1, String key2,
            String value2)
    {
        JSONArray items = new JSONArray();
        for (Map<String, String> record : records)
        {
            // A missing key matches only a null request value, since Objects.equals(null, null) is
            // true.
            if (Objects.equals(record.get(key1), value1) && (key2 == null || Objects.equals(record.get(key2), value2)))
            {
                JSONObject item = new JSONObject();
                record.forEach((key, value) -> {
                    if (!key.equals(key1) && !key.equals(key2))
                    {
                        item.put(key, value);
                    }
                });
                items.add(item);
            }
        }
        return items;
    }
}
