/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

/**
 * A path that is not well formed.
 */
public class InvalidPathException extends RepositoryException
{
    private static final long serialVersionUID = 1L;

    public InvalidPathException()
    {
    }

    public InvalidPathException(String message)
    {
        super(message);
    }

    public InvalidPathException(String message, Exception rootException)
    {
        super(message, rootException);
    }
}
