package com.ibm.icm.util;

/**
 * No SAX parser could be made.
 */
public class SAXParserFactoryException extends Exception
{
    private static final long serialVersionUID = 1L;

    public SAXParserFactoryException(Exception cause)
    {
        super(cause);
    }
}
