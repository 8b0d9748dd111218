package com.ibm.icm.encdec;

/**
 * Thrown when a name, literal or path cannot be encoded, decoded or translated.
 */
public class EncoderDecoderException extends Exception
{
    public EncoderDecoderException(String message)
    {
        super(message);
    }
}
