package com.ibm.icm.jcr.serialization;

import javax.jcr.Repository;

/**
 * Factory for {@link BinaryValueDecoder} implementations.
 */
public final class BinaryValueDecoderFactory {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., (C) Copyright Example Corp. - All Rights reserved.";

    /**
     * Returns a {@link BinaryValueDecoder} implementation.
     * @param repository <code>Repository</code> for which this decoder will be used
     * @return <code>BinaryValueDecoder</code> implementation
     */
    public static BinaryValueDecoder createBinaryValueDecoder(Repository repository) {
        BinaryValueDecoder decoder;
        // repository must be a com.ibm.icm.jcr.Repository, or this cast throws ClassCastException.
        // When file support is off, all encoded data is held in memory.
        if (((com.ibm.icm.jcr.Repository)repository).isBinaryValueFileSupportEnabled()){
            decoder = new FileBinaryValueDecoder(repository);
        } else {
            decoder = new BinaryValueDecoderImpl();
        }
        return decoder;
    }

}
