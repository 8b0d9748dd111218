/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The common part of the value classes: each gives its value as text, and as a stream of that
 * text's UTF-8 bytes. Type codes: 1 string, 2 binary, 3 long, 4 double, 5 date,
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

    public InputStream getStream() throws ValueFormatException, IllegalStateException, RepositoryException
    {
        return new ByteArrayInputStream(getString().getBytes(StandardCharsets.UTF_8));
    }
}
