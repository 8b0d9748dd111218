/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

import java.io.InputStream;

/**
 * A typed property value, read as text or as a stream.
 */
public interface Value
{
    public int getType();

    public String getString() throws ValueFormatException, IllegalStateException, RepositoryException;

    public InputStream getStream() throws ValueFormatException, IllegalStateException, RepositoryException;
}
