package com.ibm.icm.jcr;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.jcr.RepositoryException;
import javax.jcr.ValueFormatException;

/**
 * A <i>BinaryValue</i> corresponds to a JCR <i>binary value</i>
 * which is simply an octet stream. For details see the JCR specification.
 * <p>
 * It allows to pass a file object which will be used as the source for the binary.
 * Also allows to maintain a MIME type.
 * <p>
 * Not part of the JCR API, just a convenience class implementing and extending
 * functionality of the JCR API classes.
 */
public class BinaryValue extends javax.jcr.BinaryValue
{
    public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp., 5724-E76 and 5724-E77, " + "(C) Copyright Example Corp. 2001, 2006 - All Rights reserved. " + "US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by " + "GSA ADP Schedule Contract with Example Corp.";

    private String mimeType;
    /**
     * When set, this file is the data source and the stream given to the superclass is null.
     */
    private File file;

    // The multi read (read multiple times) binary this value was created from,
    // if any. MIME type changes are passed on to it.
    private BinaryValue multiReadBinaryValue;

    /**
     * Creates a <i>BinaryValue</i> from the string representation of a binary.
     * @see javax.jcr.BinaryValue#BinaryValue(java.lang.String)
     */
    public BinaryValue(String value, String mimeType)
    {
        super(value);
        this.mimeType = mimeType;
    }

    /**
     * Creates a <i>BinaryValue</i> from the specified input stream.
     * @see javax.jcr.BinaryValue#BinaryValue(java.io.InputStream)
     */
    public BinaryValue(InputStream data, String mimeType)
    {
        super(data);
        this.mimeType = mimeType;
    }

    /**
     * Creates a <i>BinaryValue</i> from a multi read binary.
     */
    BinaryValue(BinaryValue multiReadBinaryValue) throws RepositoryException
    {
        // Reads the source through getStream, so a file-backed source opens a new FileInputStream
        // here. The file itself is not copied, so getFile returns null on this value.
        super(multiReadBinaryValue.getStream());
        this.mimeType = multiReadBinaryValue.getMimeType();
        this.multiReadBinaryValue = multiReadBinaryValue;
    }

    /**
     * Creates a <i>BinaryValue</i> from a byte array of binary data.
     * @see javax.jcr.BinaryValue#BinaryValue(byte[])
     */
    public BinaryValue(byte[] data, String mimeType)
    {
        super(data);
        this.mimeType = mimeType;
    }

    /**
     * Creates a <i>BinaryValue</i> from a file.
     */
    public BinaryValue(File file, String mimeType)
    {
        super((InputStream) null);
        this.file = file;
        this.mimeType = mimeType;
    }

    /**
     * @see javax.jcr.BinaryValue#getStream()
     */
    public InputStream getStream() throws ValueFormatException, IllegalStateException, RepositoryException
    {
        if (file != null)
        {
            try
            {
                // Marked consumed before the file is opened, so the mark is set even when opening
                // fails. Each call opens a new stream, which the caller has to close.
                setStreamConsumed();
                return new FileInputStream(file);
            }
            catch (IOException e)
            {
                // FileNotFoundException arrives here as an IOException and is rethrown wrapped.
                throw new RepositoryException(e);
            }
        }
        else
        {
            return super.getStream();
        }
    }

    /**
     * Set the MIME type of this binary value.
     * @param mimeType The MIME type of this binary value.
     */
    public void setMimeType(String mimeType)
    {
        this.mimeType = mimeType;
        if (multiReadBinaryValue != null)
        {
            // Propagation runs one way only: a change on the source is not copied to values built
            // from it. A chain of sources is updated recursively.
            multiReadBinaryValue.setMimeType(mimeType);
        }
    }

    /**
     * Get the MIME type of this binary value.
     * @return String The MIME type of this binary value.
     */
    public String getMimeType()
    {
        return mimeType;
    }

    /**
     * Return the file of this binary value.
     * @return File The file for this binary value, if available, otherwise null.
     */
    public File getFile()
    {
        return file;
    }

    /**
     * Return the multi read binary value of this binary value.
     * @return BinaryValue The multi read binary value for this binary value.
     */
    BinaryValue getMultiReadBinaryValue()
    {
        return multiReadBinaryValue;
    }
}
