/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

/**
 * What a client hands to Repository.login to identify itself: a user id, a password and named
 * attributes.
 */
public interface Credentials
{
    public String getUserId();

    public char[] getPassword();

    public void setAttribute(String name, Object value);

    public void removeAttribute(String name);

    public Object getAttribute(String name);

    public String[] getAttributeNames();
}
