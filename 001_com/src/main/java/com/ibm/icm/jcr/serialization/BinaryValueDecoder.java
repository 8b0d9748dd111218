package com.ibm.icm.jcr.serialization;

import java.io.InputStream;

/**
 * Takes the base64 text of a binary value in chunks and gives back the decoded bytes.
 */
public interface BinaryValueDecoder
{
    /**
     * Frees what the decoder holds, such as temporary files.
     */
    public void destroy() throws SerializationException;

    public void addEncodedBytes(byte[] encodedBytes) throws SerializationException;

    public InputStream getDecodedInputStream() throws SerializationException;
}
