/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

/**
 * A string value.
 */
public class StringValue extends BaseValue
{
    private final String value;

    public StringValue(String value)
    {
        super(1);
        this.value = value;
    }

    protected String asString()
    {
        return value;
    }
}
