/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

public class ValueFormatException extends RepositoryException
{
    private static final long serialVersionUID = 1L;

    public ValueFormatException()
    {
    }

    public ValueFormatException(String message)
    {
        super(message);
    }

    public ValueFormatException(String message, Exception rootException)
    {
        super(message, rootException);
    }

    public ValueFormatException(Exception rootException)
    {
        super(rootException);
    }
}
