/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

/**
 * A value cannot be given in the form or type asked for.
 */
public class ValueFormatException extends RepositoryException
{
    private static final long serialVersionUID = 1L;

    public ValueFormatException(String message)
    {
        super(message);
    }

    public ValueFormatException(String message, Exception rootException)
    {
        super(message, rootException);
    }
}
