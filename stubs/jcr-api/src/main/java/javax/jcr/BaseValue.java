/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

/**
 * The common part of the value classes: each holds its value as text, and the other forms are
 * converted from that text. Type codes: 1 string, 2 binary, 3 long, 4 double, 5 date,
 * 6 boolean, 7 soft link, 8 reference.
 */
public abstract class BaseValue implements Value
{
    private final int type;

    protected BaseValue(int type)
    {
        this.type = type;
    }

    public int getType()
    {
        return type;
    }

    /**
     * The value as text.
     */
    protected abstract String asString() throws ValueFormatException, RepositoryException;

    public String getString() throws ValueFormatException, IllegalStateException, RepositoryException
    {
        return asString();
    }

    public long getLong() throws ValueFormatException, IllegalStateException, RepositoryException
    {
        String s = getString();
        try
        {
            return Long.parseLong(s.trim());
        }
        catch (NumberFormatException e)
        {
            throw new ValueFormatException("not a long: " + s, e);
        }
    }

    public double getDouble() throws ValueFormatException, IllegalStateException, RepositoryException
    {
        String s = getString();
        try
        {
            return Double.parseDouble(s.trim());
        }
        catch (NumberFormatException e)
        {
            throw new ValueFormatException("not a double: " + s, e);
        }
    }

    public Calendar getDate() throws ValueFormatException, IllegalStateException, RepositoryException
    {
        return DateValue.parse(getString());
    }

    public boolean getBoolean() throws ValueFormatException, IllegalStateException, RepositoryException
    {
        return Boolean.valueOf(getString()).booleanValue();
    }

    public InputStream getStream() throws ValueFormatException, IllegalStateException, RepositoryException
    {
        return new ByteArrayInputStream(getString().getBytes(StandardCharsets.UTF_8));
    }
}
