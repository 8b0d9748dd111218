/*
 * Stand-in for the content-engine API (com.filenet.api.query), which cannot be had here: runs a content-engine SQL search on the folders and documents of a store: SELECT properties or * FROM a class [WHERE conditions, see WhereClause], in seed order.
 */
package com.filenet.api.query;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.filenet.api.collection.DocumentSet;
import com.filenet.api.collection.IndependentObjectSet;
import com.filenet.api.collection.RepositoryRowSet;
import com.filenet.api.core.Folder;
import com.filenet.api.core.ObjectStore;
import com.filenet.api.core.StoredObject;
import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.property.Properties;
import com.filenet.api.property.PropertyFilter;

public class SearchScope
{
    private static final Pattern SELECT = Pattern.compile("(?is)\\s*SELECT\\s+(.+?)\\s+FROM\\s+(\\w+)(?:\\s+WHERE\\s+(.+?))?\\s*");

    private final ObjectStore store;

    public SearchScope(ObjectStore store)
    {
        this.store = store;
    }

    /**
     * Page size, filter and continuable are ignored, so every match comes back in one set, unlike
     * the real API, which can return results a page at a time.
     */
    public IndependentObjectSet fetchObjects(SearchSQL sql, Integer pageSize, PropertyFilter filter, Boolean continuable)
    {
        List<StoredObject> found = search(select(sql));
        boolean folders = found.stream().anyMatch(o -> o instanceof Folder);
        return folders ? new IndependentObjectSet(found) : new DocumentSet(found);
    }

    public RepositoryRowSet fetchRows(SearchSQL sql, Integer pageSize, PropertyFilter filter, Boolean continuable)
    {
        Matcher m = select(sql);
        List<RepositoryRow> rows = new ArrayList<>();
        for (StoredObject object : search(m))
        {
            Properties all = object.getProperties();
            Map<String, Object> chosen = new LinkedHashMap<>();
            for (String column : m.group(1).split(","))
            {
                String name = column.trim();
                if (name.equals("*"))
                {
                    chosen.putAll(all.toMap());
                }
                else if (all.getObjectValue(name) != null)
                {
                    chosen.put(name, all.getObjectValue(name));
                }
            }
            rows.add(new RepositoryRow(new Properties(chosen)));
        }
        return new RepositoryRowSet(rows);
    }

    private static Matcher select(SearchSQL sql)
    {
        Matcher m = SELECT.matcher(String.valueOf(sql));
        if (!m.matches())
        {
            throw new EngineRuntimeException("E_BAD_SQL: not understood: " + sql);
        }
        return m;
    }

    private List<StoredObject> search(Matcher m)
    {
        String className = m.group(2);
        WhereClause where;
        try
        {
            where = new WhereClause(m.group(3));
        }
        catch (IllegalArgumentException e)
        {
            throw new EngineRuntimeException("E_BAD_SQL: " + e.getMessage());
        }
        List<StoredObject> found = new ArrayList<>();
        for (StoredObject object : store.objects())
        {
            // Only objects whose class name equals the FROM class, ignoring case, are found here,
            // whereas a real search also returns subclasses unless told to exclude them.
            if (className.equalsIgnoreCase(object.getClassName()) && where.matches(object.getProperties()::getObjectValue, null))
            {
                found.add(object);
            }
        }
        return found;
    }
}
