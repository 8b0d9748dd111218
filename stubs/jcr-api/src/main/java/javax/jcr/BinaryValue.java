/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * A binary value. One built from text or bytes can be read any number of times; one built over
 * a stream hands that stream out once (getStream), and its text can be read only before that.
 */
public class BinaryValue extends BaseValue
{
    private byte[] bytes;
    private final InputStream stream;
    private boolean streamConsumed;

    public BinaryValue(String value)
    {
        this(value.getBytes(StandardCharsets.UTF_8));
    }

    public BinaryValue(InputStream value)
    {
        super(2);
        this.stream = value;
    }

    public BinaryValue(byte[] value)
    {
        super(2);
        this.bytes = value.clone();
        this.stream = null;
    }

    /**
     * Marks the stream as handed out.
     */
    protected void setStreamConsumed()
    {
        streamConsumed = true;
    }

    public InputStream getStream() throws ValueFormatException, IllegalStateException, RepositoryException
    {
        if (bytes != null)
        {
            return new ByteArrayInputStream(bytes);
        }
        setStreamConsumed();
        return stream;
    }

    /**
     * The bytes as UTF-8 text. A value without bytes is read into memory here, through getStream,
     * which a subclass may override.
     */
    protected String asString() throws ValueFormatException, RepositoryException
    {
        if (bytes == null)
        {
            if (streamConsumed && stream != null)
            {
                throw new IllegalStateException("the stream of this value has already been read");
            }
            InputStream in = getStream();
            if (in == null)
            {
                throw new ValueFormatException("this value has no data");
            }
            try
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                in.close();
                bytes = out.toByteArray();
            }
            catch (IOException e)
            {
                throw new RepositoryException(e);
            }
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
