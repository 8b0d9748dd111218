/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

/**
 * A double value.
 */
public class DoubleValue extends BaseValue
{
    private final double value;

    public DoubleValue(double value)
    {
        super(4);
        this.value = value;
    }

    protected String asString()
    {
        return Double.toString(value);
    }
}
