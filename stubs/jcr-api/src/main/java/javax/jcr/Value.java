/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

import java.io.InputStream;
import java.util.Calendar;

/**
 * A typed property value that can be read in each of the forms its type converts to.
 */
public interface Value
{
    public int getType();

    public String getString() throws ValueFormatException, IllegalStateException, RepositoryException;

    public long getLong() throws ValueFormatException, IllegalStateException, RepositoryException;

    public double getDouble() throws ValueFormatException, IllegalStateException, RepositoryException;

    public Calendar getDate() throws ValueFormatException, IllegalStateException, RepositoryException;

    public boolean getBoolean() throws ValueFormatException, IllegalStateException, RepositoryException;

    public InputStream getStream() throws ValueFormatException, IllegalStateException, RepositoryException;
}
