/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr.nodetype;

import javax.jcr.RepositoryException;

/**
 * No node type of the given name is registered.
 */
public class NoSuchNodeTypeException extends RepositoryException
{
    private static final long serialVersionUID = 1L;

    public NoSuchNodeTypeException(String message)
    {
        super(message);
    }
}
