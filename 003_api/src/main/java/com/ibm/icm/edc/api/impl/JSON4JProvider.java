/*
 * Acts as the JAX-RS body reader and writer for the object and array providers. readFrom buffers
 * the whole body, decodes it as UTF-8, trims it and passes it to the subclass's parse, and returns
 * empty() when parse throws IOException. writeTo encodes serialize's text as UTF-8. entityType,
 * fixed by the constructor, decides which classes the isReadable and isWriteable checks accept.
 */
package com.ibm.icm.edc.api.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.MessageBodyWriter;

/**
 * The part JSON4JObjectProvider and JSON4JArrayProvider share: an entity of type T is read from
 * and written as UTF-8 JSON text. A body that is empty or not JSON of type T reads as an empty T.
 */
abstract class JSON4JProvider<T> implements MessageBodyReader<T>, MessageBodyWriter<T>
{
    private final Class<T> entityType;

    JSON4JProvider(Class<T> entityType)
    {
        this.entityType = entityType;
    }

    abstract T parse(String text) throws IOException;

    abstract T empty();

    abstract String serialize(T entity) throws IOException;

    public boolean isReadable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType)
    {
        // isAssignableFrom also accepts subclasses of the entity type, not only the exact class.
        return entityType.isAssignableFrom(type);
    }

    public T readFrom(Class<T> type, Type genericType, Annotation[] annotations, MediaType mediaType,
            MultivaluedMap<String, String> httpHeaders, InputStream entityStream) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // The stream is read to its end before parsing, so parse always sees the whole body.
        while ((n = entityStream.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        // Only IOException falls back to an empty entity; any other exception from parse reaches
        // the caller.
        try {
            return parse(new String(out.toByteArray(), StandardCharsets.UTF_8).trim());
        } catch (IOException e) {
            return empty();
        }
    }

    public boolean isWriteable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType)
    {
        return entityType.isAssignableFrom(type);
    }

    public long getSize(T t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType)
    {
        // Under JAX-RS, -1 means the length is not known in advance, so the runtime measures the
        // written bytes itself.
        return -1;
    }

    public void writeTo(T t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType,
            MultivaluedMap<String, Object> httpHeaders, OutputStream entityStream) throws IOException
    {
        entityStream.write(serialize(t).getBytes(StandardCharsets.UTF_8));
        entityStream.flush();
    }
}
