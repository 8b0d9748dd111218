package com.ibm.icm.edc.api.impl;

import com.ibm.json.java.JSONObject;

import java.io.IOException;

import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.ext.Provider;

/**
 * Reads and writes JSONObject entities as application/json. An empty or non-JSON body (such as
 * an error page) reads as an empty JSONObject, since AuditServiceImpl reads the entity of every
 * response, failed ones included.
 */
@Provider
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class JSON4JObjectProvider extends JSON4JProvider<JSONObject>
{
    public JSON4JObjectProvider()
    {
        super(JSONObject.class);
    }

    JSONObject parse(String text) throws IOException
    {
        return JSONObject.parse(text);
    }

    JSONObject empty()
    {
        return new JSONObject();
    }

    String serialize(JSONObject entity) throws IOException
    {
        return entity.serialize();
    }
}
