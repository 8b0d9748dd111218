/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A date value, written as ISO 8601 text such as 2006-01-31T10:20:30.000+01:00 (or Z).
 */
public class DateValue extends BaseValue
{
    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");

    private final Calendar value;

    public DateValue(Calendar value)
    {
        super(5);
        this.value = (Calendar) value.clone();
    }

    /**
     * Parses ISO 8601 text with a time and a zone offset.
     */
    public static DateValue valueOf(String s) throws ValueFormatException
    {
        return new DateValue(parse(s));
    }

    static Calendar parse(String s) throws ValueFormatException
    {
        try
        {
            return GregorianCalendar.from(OffsetDateTime.parse(s.trim()).toZonedDateTime());
        }
        catch (DateTimeParseException e)
        {
            throw new ValueFormatException("not an ISO 8601 date: " + s, e);
        }
    }

    protected String asString()
    {
        ZoneOffset offset = ZoneOffset.ofTotalSeconds((value.get(Calendar.ZONE_OFFSET) + value.get(Calendar.DST_OFFSET)) / 1000);
        return OffsetDateTime.ofInstant(value.toInstant(), offset).format(FORMAT);
    }
}
