/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

import java.util.HashMap;
import java.util.Map;

/**
 * Credentials made of a user id and a password, with attributes kept in a map.
 */
public class SimpleCredentials implements Credentials
{
    private final String userId;
    private final char[] password;
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    public SimpleCredentials(String userId, char[] password)
    {
        this.userId = userId;
        this.password = password.clone();
    }

    public String getUserId()
    {
        return userId;
    }

    public char[] getPassword()
    {
        return password.clone();
    }

    public void setAttribute(String name, Object value)
    {
        attributes.put(name, value);
    }

    public void removeAttribute(String name)
    {
        attributes.remove(name);
    }

    public Object getAttribute(String name)
    {
        return attributes.get(name);
    }

    public String[] getAttributeNames()
    {
        return attributes.keySet().toArray(new String[attributes.size()]);
    }
}
