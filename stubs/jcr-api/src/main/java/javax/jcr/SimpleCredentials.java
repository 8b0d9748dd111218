/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

/**
 * Credentials made of a user id and a password.
 */
public class SimpleCredentials implements Credentials
{
    private final String userId;
    private final char[] password;

    public SimpleCredentials(String userId, char[] password)
    {
        this.userId = userId;
        this.password = password == null ? null : password.clone();
    }

    public String getUserId()
    {
        return userId;
    }

    public char[] getPassword()
    {
        return password == null ? null : password.clone();
    }
}
