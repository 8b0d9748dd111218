/*
 * Stand-in for the content-engine API (com.filenet.api.property), which cannot be had here: the properties of a stored object or of a search row, by name (names ignore case).
 */
package com.filenet.api.property;

import java.util.Map;
import java.util.TreeMap;

public class Properties
{
    private final Map<String, Object> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public Properties(Map<String, ?> initial)
    {
        values.putAll(initial);
    }

    public String getStringValue(String name)
    {
        Object value = values.get(name);
        return value == null ? null : value.toString();
    }

    public Integer getInteger32Value(String name)
    {
        Object value = values.get(name);
        return value == null ? null : Integer.valueOf(value.toString().trim());
    }

    public void putObjectValue(String name, Object value)
    {
        values.put(name, value);
    }

    public void putValue(String name, String value)
    {
        values.put(name, value);
    }

    public Object getObjectValue(String name)
    {
        return values.get(name);
    }

    public Map<String, Object> toMap()
    {
        return new TreeMap<>(values);
    }
}
