/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

/**
 * A content repository: its clients log in to it and get a Ticket.
 */
public interface Repository
{
    public Ticket login(Credentials credentials) throws LoginException;
}
