/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

/**
 * A long value.
 */
public class LongValue extends BaseValue
{
    private final long value;

    public LongValue(long value)
    {
        super(3);
        this.value = value;
    }

    protected String asString()
    {
        return Long.toString(value);
    }
}
