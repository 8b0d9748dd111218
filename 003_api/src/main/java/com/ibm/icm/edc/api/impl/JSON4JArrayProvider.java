package com.ibm.icm.edc.api.impl;

import com.ibm.json.java.JSONArray;

import java.io.IOException;

import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.ext.Provider;

/**
 * Reads and writes JSONArray entities as application/json. An empty or non-JSON body reads as an
 * empty JSONArray.
 */
@Provider
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class JSON4JArrayProvider extends JSON4JProvider<JSONArray>
{
    public JSON4JArrayProvider()
    {
        super(JSONArray.class);
    }

    JSONArray parse(String text) throws IOException
    {
        return JSONArray.parse(text);
    }

    JSONArray empty()
    {
        return new JSONArray();
    }

    String serialize(JSONArray entity)
    {
        return entity.toString();
    }
}
