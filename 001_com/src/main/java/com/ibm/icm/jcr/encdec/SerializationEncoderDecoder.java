package com.ibm.icm.jcr.encdec;

/**
 * Encodes names and literals for system-view XML and decodes them back.
 */
public interface SerializationEncoderDecoder
{
    public String encodeName(String name) throws EncoderDecoderException;

    public String encodeLiteral(String literal) throws EncoderDecoderException;

    public String decodeName(String name) throws EncoderDecoderException;

    public String decodeLiteral(String literal) throws EncoderDecoderException;
}
