/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

/**
 * Serialized content that cannot be read.
 */
public class InvalidSerializedDataException extends RepositoryException
{
    private static final long serialVersionUID = 1L;
}
