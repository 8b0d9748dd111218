/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

/**
 * A reference: the UUID of another node.
 */
public class ReferenceValue extends BaseValue
{
    private final String value;

    public ReferenceValue(String value)
    {
        super(8);
        this.value = value;
    }

    protected String asString()
    {
        return value;
    }
}
