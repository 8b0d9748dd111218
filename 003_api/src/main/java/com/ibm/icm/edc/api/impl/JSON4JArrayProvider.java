package com.ibm.icm.edc.api.impl;

import com.ibm.json.java.JSONArray;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;

/**
 * Reads and writes JSONArray entities as application/json. An empty or non-JSON body reads as an
 * empty JSONArray.
 */
@Provider
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class JSON4JArrayProvider implements MessageBodyReader<JSONArray>, MessageBodyWriter<JSONArray>
{
    public boolean isReadable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType)
    {
        return JSONArray.class.isAssignableFrom(type);
    }

    public JSONArray readFrom(Class<JSONArray> type, Type genericType, Annotation[] annotations, MediaType mediaType,
            MultivaluedMap<String, String> httpHeaders, InputStream entityStream) throws IOException
    {
        String text = JSON4JObjectProvider.readText(entityStream);
        try {
            return JSONArray.parse(text);
        } catch (IOException e) {
            return new JSONArray();
        }
    }

    public boolean isWriteable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType)
    {
        return JSONArray.class.isAssignableFrom(type);
    }

    public long getSize(JSONArray t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType)
    {
        return -1;
    }

    public void writeTo(JSONArray t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType,
            MultivaluedMap<String, Object> httpHeaders, OutputStream entityStream) throws IOException
    {
        JSON4JObjectProvider.writeText(t.toString(), entityStream);
    }
}
