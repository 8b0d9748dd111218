/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * A double value; as a date it counts milliseconds since 1970-01-01T00:00:00Z.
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

    public long getLong()
    {
        return (long) value;
    }

    public double getDouble()
    {
        return value;
    }

    public Calendar getDate()
    {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis((long) value);
        return c;
    }
}
