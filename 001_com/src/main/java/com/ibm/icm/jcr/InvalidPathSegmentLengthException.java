package com.ibm.icm.jcr;

import javax.jcr.InvalidPathException;

/**
 * Exception class thrown when a path segment of invalid length is encountered.
 */
public class InvalidPathSegmentLengthException extends InvalidPathException
{
    /**
     * As an InvalidPathException, it is also caught by handlers written for that type.
     */
    public InvalidPathSegmentLengthException()
    {
        super();
    }

    public InvalidPathSegmentLengthException(String message)
    {
        super(message);
    }

    public InvalidPathSegmentLengthException(String message, Exception ex)
    {
        super(message, ex);
    }
}
