/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr.lock;

/**
 * Used only as a type by the repository code.
 */
public interface Lock
{
}
