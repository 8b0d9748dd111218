/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

/**
 * One client's logged-in session with a Repository.
 */
public interface Ticket
{
    public Repository getRepository();

    /**
     * The workspace this ticket works on.
     */
    public Workspace getWorkspace();
}
