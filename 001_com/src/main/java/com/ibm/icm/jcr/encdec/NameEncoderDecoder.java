package com.ibm.icm.jcr.encdec;

/**
 * Escapes the characters of item names that paths give a meaning to.
 */
public interface NameEncoderDecoder
{
    public String encodeName(String name) throws EncoderDecoderException;

    public String decodeName(String name) throws EncoderDecoderException;
}
