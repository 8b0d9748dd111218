/*
 * Signals that reading or writing serialized repository content failed, built either from a
 * message or around the exception that caused it.
 */
package com.ibm.icm.jcr.serialization;

import javax.jcr.RepositoryException;

/**
 * Reading or writing serialized repository content failed.
 */
public class SerializationException extends RepositoryException
{
    private static final long serialVersionUID = 1L;

    public SerializationException(String message)
    {
        super(message);
    }

    public SerializationException(Exception rootException)
    {
        super(rootException);
    }
}
