/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr.nodetype;

import javax.jcr.RepositoryException;

public class NoSuchNodeTypeException extends RepositoryException
{
    private static final long serialVersionUID = 1L;

    public NoSuchNodeTypeException()
    {
    }

    public NoSuchNodeTypeException(String message)
    {
        super(message);
    }

    public NoSuchNodeTypeException(String message, Exception rootException)
    {
        super(message, rootException);
    }

    public NoSuchNodeTypeException(Exception rootException)
    {
        super(rootException);
    }
}
