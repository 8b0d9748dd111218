/*
 * Stand-in for com.ibm.json.java.JSONArray (JSON4J), which cannot be had here.
 * Only the members that 002_com and 003_api call; parsing and writing are handed on to json-simple.
 */
package com.ibm.json.java;

import java.io.IOException;
import java.util.ArrayList;

import org.json.simple.JSONValue;

public class JSONArray extends ArrayList<Object>
{
    private static final long serialVersionUID = 1L;

    public static JSONArray parse(String text) throws IOException
    {
        Object value = JSONObject.parseAny(text);
        if (!(value instanceof JSONArray))
        {
            throw new IOException("Not a JSON array: " + text);
        }
        return (JSONArray) value;
    }

    @Override
    public String toString()
    {
        return JSONValue.toJSONString(this);
    }
}
