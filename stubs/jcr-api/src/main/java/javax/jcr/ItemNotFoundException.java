/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

/**
 * The item asked for does not exist.
 */
public class ItemNotFoundException extends RepositoryException
{
    private static final long serialVersionUID = 1L;

    public ItemNotFoundException(String message)
    {
        super(message);
    }
}
