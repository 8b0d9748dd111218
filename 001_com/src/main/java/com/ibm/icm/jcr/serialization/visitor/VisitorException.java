package com.ibm.icm.jcr.serialization.visitor;

/**
 * Thrown by a visitor that rejects the item it was shown.
 */
public class VisitorException extends Exception
{
    private static final long serialVersionUID = 1L;

    public VisitorException(String message)
    {
        super(message);
    }
}
