/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

public class RepositoryException extends Exception
{
    private static final long serialVersionUID = 1L;

    private final Exception rootException;

    public RepositoryException()
    {
        this.rootException = null;
    }

    public RepositoryException(String message)
    {
        super(message);
        this.rootException = null;
    }

    public RepositoryException(String message, Exception rootException)
    {
        super(message, rootException);
        this.rootException = rootException;
    }

    public RepositoryException(Exception rootException)
    {
        super(rootException);
        this.rootException = rootException;
    }

    /**
     * The exception this one was created from, or null.
     */
    public Exception getRootException()
    {
        return rootException;
    }
}
