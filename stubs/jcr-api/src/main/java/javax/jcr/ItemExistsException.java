/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

/**
 * An item of that name or UUID already exists.
 */
public class ItemExistsException extends RepositoryException
{
    private static final long serialVersionUID = 1L;

    public ItemExistsException(String message)
    {
        super(message);
    }
}
