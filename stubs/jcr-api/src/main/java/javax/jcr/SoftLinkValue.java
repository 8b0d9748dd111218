/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

/**
 * A soft link: the path or UUID of another node, which need not exist.
 */
public class SoftLinkValue extends BaseValue
{
    private final String value;

    public SoftLinkValue(String value)
    {
        super(7);
        this.value = value;
    }

    protected String asString()
    {
        return value;
    }
}
