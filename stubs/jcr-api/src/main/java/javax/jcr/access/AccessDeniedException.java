/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr.access;

import javax.jcr.RepositoryException;

/**
 * The ticket's user may not do this.
 */
public class AccessDeniedException extends RepositoryException
{
    private static final long serialVersionUID = 1L;

    public AccessDeniedException()
    {
    }

    public AccessDeniedException(String message)
    {
        super(message);
    }

    public AccessDeniedException(String message, Exception rootException)
    {
        super(message, rootException);
    }
}
