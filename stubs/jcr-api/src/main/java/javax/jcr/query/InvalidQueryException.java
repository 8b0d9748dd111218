/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr.query;

import javax.jcr.RepositoryException;

/**
 * A query or query setting that cannot be read.
 */
public class InvalidQueryException extends RepositoryException
{
    private static final long serialVersionUID = 1L;

    public InvalidQueryException(String message, Exception rootException)
    {
        super(message, rootException);
    }
}
