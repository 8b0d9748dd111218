package com.ibm.icm.jcr;

import com.ibm.icm.i18n.I18NMessages;
import com.ibm.icm.util.NumberUtil;

import javax.jcr.BooleanValue;
import javax.jcr.DateValue;
import javax.jcr.DoubleValue;
import javax.jcr.LongValue;
import javax.jcr.ReferenceValue;
import javax.jcr.SoftLinkValue;
import javax.jcr.StringValue;
import javax.jcr.Value;
import javax.jcr.ValueFormatException;

/**
 * A <i>BaseValue</i> corresponds to a JCR <i>typed value</i>. For details
 * see the JCR specification.
 * <p>
 * Not part of the JCR API, just a convenience class implementing and extending
 * functionality of the JCR API classes.
 */
public abstract class BaseValue extends javax.jcr.BaseValue
{
    /**
     * @see javax.jcr.BaseValue#BaseValue(int)
     */
    BaseValue(int type)
    {
        super(type);
    }

    /**
     * Factory method to create a JCR <i>Value</i> object of the specified type.
     * The value passed in must be parseable according to the type.
     * @param valueString The value to create a <i>Value</i> object for.
     * @param type The value type.
     * @return Value The resulting <i>Value</i> object.
     * @exception IllegalArgumentException Thrown if values are invalid.
     * @exception ValueFormatException Thrown if parsing of the value according to the type fails.
     */
    public final static Value getValue(String valueString, int type) throws IllegalArgumentException, ValueFormatException
    {
        javax.jcr.BaseValue baseValue = null;

        // Null is rejected for every type, before the switch, with an IllegalArgumentException
        // that carries no message.
        if (valueString == null)
        {
            throw new IllegalArgumentException();
        }

        switch (type)
        {
            case 1: // string
            {
                baseValue = new StringValue(valueString);
                break;
            }
            case 2: // binary
            {
                // The binary is created with a null MIME type.
                baseValue = new BinaryValue(valueString, null);
                break;
            }
            case 3: // long
            {
                // Long.valueOf and Double.valueOf report bad text with NumberFormatException,
                // which is passed on as ValueFormatException.
                try
                {
                    baseValue = new LongValue(Long.valueOf(valueString));
                }
                catch (NumberFormatException e)
                {
                    throw new ValueFormatException(e.getMessage(), e);
                }
                break;
            }
            case 4: // double
            {
                try
                {
                    baseValue = new DoubleValue(Double.valueOf(valueString));
                }
                catch (NumberFormatException e)
                {
                    throw new ValueFormatException(e.getMessage(), e);
                }
                break;
            }
            case 5: // date
            {
               baseValue = DateValue.valueOf(valueString);
               break;
            }
            case 6: // boolean
            {
                // Boolean.valueOf never fails: any text other than "true", ignoring case, yields
                // false.
                baseValue = new BooleanValue(Boolean.valueOf(valueString));
                break;
            }
            case 7: // soft reference
            {
                baseValue = new SoftLinkValue(valueString);
                break;
            }
            case 8: // reference
            {
                baseValue = new ReferenceValue(valueString);
                break;
            }
            // Undefined and unknown codes throw with different message keys, RT7011E and RT7012E,
            // both carrying the code.
            case 0: // undefined
            {
                throw new IllegalArgumentException(I18NMessages.formatMessage("RT7011E", new Object[]
                { NumberUtil.toInteger(type) }));
            }
            default:
            {
                throw new IllegalArgumentException(I18NMessages.formatMessage("RT7012E", new Object[]
                { NumberUtil.toInteger(type) }));
            }
        }

        return baseValue;
    }
}
