package com.ibm.icm.jcr.encdec;

/**
 * A name, literal or path could not be encoded, decoded or translated.
 */
public class EncoderDecoderException extends Exception
{
    private static final long serialVersionUID = 1L;

    public EncoderDecoderException(String message)
    {
        super(message);
    }
}
