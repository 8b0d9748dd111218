package com.ibm.icm.jcr.serialization;

import com.ibm.icm.i18n.I18NMessages;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jcr.Repository;

import java.util.Base64;

/**
 * Temp-file backed implementation of a {@link BinaryValueDecoder}.
 */
final class FileBinaryValueDecoder implements BinaryValueDecoder {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., (C) Copyright Example Corp. - All Rights reserved.";

    private final static Logger logger = I18NMessages.getLogger(FileBinaryValueDecoder.class);

    /** Temp file which contains the encoded data once the in-memory limit is exceeded */
    private File encodedFile;


    /** Temp file which contains the decoded data */
    private File decodedFile;

    /** JCR Repository which contains information about where to put temp files*/
    private Repository repository;

    /** Output stream */
    private OutputStream os;

    /** Internal base64 decoder */
    private final Base64.Decoder base64Decoder = Base64.getMimeDecoder();


    /**
     * Constructor
     *
     * @param repository <code>Repository</code> containing info about temp file directory
     */
    FileBinaryValueDecoder(Repository repository) {
        // The repository is cast to com.ibm.icm.jcr.Repository only when a temp file is created. A
        // repository of another type fails at that point.
        this.repository = repository;
    }


    /**
     * @see BinaryValueDecoder#destroy()
     */
    @Override
    public void destroy()
    throws SerializationException {
        // close and delete the encoded temp file, left when getDecodedInputStream was not called
        try {
            if( os != null ) {
                os.close();
            }
        } catch(IOException e) {
            throw new SerializationException(e);
        }
        if( encodedFile != null ) {
            encodedFile.delete();
        }
        // delete temp file if it exists
        if( decodedFile != null && decodedFile.exists() ) {
            // A failed delete of the decoded file is only logged at FINEST. Close the stream
            // returned by getDecodedInputStream first, because some platforms refuse to delete an
            // open file.
            if( !decodedFile.delete() && logger.isLoggable(Level.FINEST) ) {
                logger.log(Level.FINEST, "destroy: ", new StringBuffer(50).append("Could not delete file: ").append(decodedFile.getPath()).toString());
            }
        }
    }

    /**
     * @see BinaryValueDecoder#addEncodedBytes(byte[])
     */
    @Override
    public void addEncodedBytes(byte[] encodedBytes)
    throws SerializationException {
        try {
            // decide where to write inbound encoded bytes
            if(os == null) {
                // Buffering starts in memory with an initial capacity of 4096 bytes.
                os = new ByteArrayOutputStream(4096);
            }

            // check total encoded limit and create temp encoded file if necessary
            if(!(os instanceof FileOutputStream) && ((((ByteArrayOutputStream)os).size() + encodedBytes.length) >= (64 * 1024))) {
                // temp file containing encoded data not yet created
                if(encodedFile == null) {
                    // This runs when buffered plus incoming bytes reach 64 * 1024 = 65536, e.g.
                    // 60000 buffered + 6000 incoming = 66000. Everything then moves to a temp file
                    // in the repository's binary value directory, and once os is a file stream the
                    // size check is skipped.
                    encodedFile = File.createTempFile("ICM_JCR_BV", null, ((com.ibm.icm.jcr.Repository)repository).getBinaryValueFileDirectory());
                    // Append mode writes from the start here, since the temp file was just created
                    // empty.
                    OutputStream newOS = new FileOutputStream(encodedFile, true);
                    // dump all bytes from existing stream into new FileOutputStream
                    ((ByteArrayOutputStream)os).close();
                    // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns
                    // the buffered bytes. They are written before the incoming chunk, which keeps
                    // the byte order.
                    newOS.write(((ByteArrayOutputStream)os).toByteArray());
                    // remove byte stream
                    os = newOS;
                }
            }

            // Flushing after every chunk keeps file mode's data on disk as each chunk arrives.
            os.write(encodedBytes);
            os.flush();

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
        InputStream decodedInputStream = null;
        // Call this after the last addEncodedBytes, because closing os ends writing. If no bytes
        // were ever added, os is null and an empty stream is returned.
        if( os != null) {
            try {
                os.close();
                // check and see if we're working with files or byte arrays
                if( encodedFile != null ) {
                    // decode to file
                    InputStream encodedInputStream = null;
                    OutputStream decodedOutputStream = null;
                    // read from the encoded temp file, write to a new decoded temp file
                    try {
                        encodedInputStream = new FileInputStream(encodedFile);
                        // The decoded data goes to a second temp file in the same directory.
                        // destroy removes that file.
                        decodedFile = File.createTempFile("ICM_JCR_BV", null, ((com.ibm.icm.jcr.Repository)repository).getBinaryValueFileDirectory());
                        decodedOutputStream = new FileOutputStream(decodedFile);
                        base64Decoder.wrap(encodedInputStream).transferTo(decodedOutputStream);
                    } finally {
                        try {
                            if( encodedInputStream != null ) {
                                encodedInputStream.close();
                            }
                        } finally {
                            try {
                                // The input stream is closed before this delete so it can succeed
                                // where open files cannot be deleted. The encoded file is deleted
                                // even when decoding fails.
                                encodedFile.delete();
                                encodedFile = null;
                            } finally {
                                if( decodedOutputStream != null ) {
                                    decodedOutputStream.close();
                                }
                            }
                        }
                    }
                    // return decoded InputStream file
                    decodedInputStream = new FileInputStream(decodedFile);
                } else {
                    // decode to bytes
                    ByteArrayInputStream encodedInputStream = null;
                    ByteArrayOutputStream decodedOutputStream = null;
                    try {
                        // return decoded InputStream bytes
                        encodedInputStream = new ByteArrayInputStream(((ByteArrayOutputStream)os).toByteArray());
                        // Base64 output is about three quarters of its input, e.g. 4 encoded bytes
                        // give 3 decoded. The encoded size is therefore always enough capacity.
                        decodedOutputStream = new ByteArrayOutputStream(((ByteArrayOutputStream)os).size());
                        base64Decoder.wrap(encodedInputStream).transferTo(decodedOutputStream);
                        decodedInputStream = new ByteArrayInputStream(decodedOutputStream.toByteArray());
                    } finally {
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
                }
            } catch(IOException e) {
                throw new SerializationException(e);
            }
        } else {
            // return empty stream
            decodedInputStream = new ByteArrayInputStream(new byte[0]);
        }
        return decodedInputStream;
    }

}
