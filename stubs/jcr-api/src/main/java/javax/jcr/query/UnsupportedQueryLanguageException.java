/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr.query;

import javax.jcr.RepositoryException;

public class UnsupportedQueryLanguageException extends RepositoryException
{
    private static final long serialVersionUID = 1L;

    public UnsupportedQueryLanguageException()
    {
    }

    public UnsupportedQueryLanguageException(String message)
    {
        super(message);
    }

    public UnsupportedQueryLanguageException(String message, Exception rootException)
    {
        super(message, rootException);
    }

    public UnsupportedQueryLanguageException(Exception rootException)
    {
        super(rootException);
    }
}
