/*
 * Collects base64 text in memory across any number of addEncodedBytes calls and decodes all of it
 * at once in getDecodedInputStream, returning the decoded bytes as an in-memory stream. The MIME
 * decoder is used, so line breaks inside the encoded text are skipped.
 */
package com.ibm.icm.jcr.serialization;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import java.util.Base64;

/**
 * Default implementation of a {@link BinaryValueDecoder}.
 */
final class BinaryValueDecoderImpl implements BinaryValueDecoder {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., (C) Copyright Example Corp. - All Rights reserved.";

    /** Contains the encoded data */
    private ByteArrayOutputStream encodedOutputStream;

    /** Internal base64 decoder */
    private final Base64.Decoder base64Decoder = Base64.getMimeDecoder();


    /**
     * Default constructor
     */
    BinaryValueDecoderImpl() {
        encodedOutputStream = new ByteArrayOutputStream();
    }

    /**
     * There is nothing to release, because all data is held in byte arrays.
     */
    @Override
    public void destroy()
    throws SerializationException {
    }

    /**
     * @see BinaryValueDecoder#addEncodedBytes(byte[])
     */
    @Override
    public void addEncodedBytes(byte[] encodedBytes)
    throws SerializationException {
        try {
            // Calls may split the base64 text at any byte, because decoding waits for the whole
            // input.
            encodedOutputStream.write(encodedBytes);
        } catch(IOException e) {
            throw new SerializationException(e);
        }
    }

    /**
     * @see BinaryValueDecoder#getDecodedInputStream()
     */
    @Override
    public InputStream getDecodedInputStream()
    throws SerializationException {
        InputStream encodedInputStream = null;
        ByteArrayOutputStream decodedOutputStream = null;
        try {
            try {
                // toByteArray copies the buffer, so the encoded data is kept, and a later call
                // decodes the same bytes again.
                encodedInputStream = new ByteArrayInputStream(encodedOutputStream.toByteArray());
                decodedOutputStream = new ByteArrayOutputStream();
                // transferTo reads the decoding stream to its end, so malformed base64 surfaces
                // here as an IOException and is rethrown as SerializationException.
                base64Decoder.wrap(encodedInputStream).transferTo(decodedOutputStream);
                return new ByteArrayInputStream(decodedOutputStream.toByteArray());
            } finally {
                // The nested finally blocks make sure the second close still runs if the first one
                // throws.
                try {
                    if( encodedInputStream != null ) {
                        encodedInputStream.close();
                    }
                } finally {
                    if( decodedOutputStream != null ) {
                        decodedOutputStream.close();
                    }
                }
            }
        } catch(IOException e) {
            throw new SerializationException(e);
        }
    }
}
