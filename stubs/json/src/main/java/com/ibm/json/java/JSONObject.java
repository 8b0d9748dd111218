/*
 * Stand-in for com.ibm.json.java.JSONObject (JSON4J), which cannot be had here.
 * Only the members that 002_com and 003_api call; parsing and writing are handed on to json-simple.
 */
package com.ibm.json.java;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONValue;
import org.json.simple.parser.ContainerFactory;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class JSONObject extends HashMap<String, Object>
{
    private static final long serialVersionUID = 1L;

    static final ContainerFactory CONTAINERS = new ContainerFactory()
    {
        public Map createObjectContainer()
        {
            return new JSONObject();
        }

        public List creatArrayContainer()
        {
            return new JSONArray();
        }
    };

    static Object parseAny(String text) throws IOException
    {
        try
        {
            return new JSONParser().parse(text, CONTAINERS);
        }
        catch (ParseException | RuntimeException e)
        {
            throw new IOException("Not valid JSON: " + e, e);
        }
    }

    public static JSONObject parse(String text) throws IOException
    {
        Object value = parseAny(text);
        if (!(value instanceof JSONObject))
        {
            throw new IOException("Not a JSON object: " + text);
        }
        return (JSONObject) value;
    }

    public String serialize() throws IOException
    {
        return JSONValue.toJSONString(this);
    }

    @Override
    public String toString()
    {
        return JSONValue.toJSONString(this);
    }
}
