/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

/**
 * A boolean value; it converts to text only.
 */
public class BooleanValue extends BaseValue
{
    private final boolean value;

    public BooleanValue(boolean value)
    {
        super(6);
        this.value = value;
    }

    protected String asString()
    {
        return Boolean.toString(value);
    }
}
