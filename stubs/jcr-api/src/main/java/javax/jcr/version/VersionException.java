/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr.version;

import javax.jcr.RepositoryException;

public class VersionException extends RepositoryException
{
    private static final long serialVersionUID = 1L;

    public VersionException()
    {
    }

    public VersionException(String message)
    {
        super(message);
    }

    public VersionException(String message, Exception rootException)
    {
        super(message, rootException);
    }

    public VersionException(Exception rootException)
    {
        super(rootException);
    }
}
