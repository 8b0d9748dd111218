/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr.nodetype;

import javax.jcr.RepositoryException;

/**
 * The change would break a node type's definitions.
 */
public class ConstraintViolationException extends RepositoryException
{
    private static final long serialVersionUID = 1L;

    public ConstraintViolationException()
    {
    }

    public ConstraintViolationException(String message)
    {
        super(message);
    }

    public ConstraintViolationException(String message, Exception rootException)
    {
        super(message, rootException);
    }
}
