package com.ibm.icm.jcr;

import java.io.InputStream;
import java.util.Calendar;
import java.util.TimeZone;

import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;
import javax.jcr.StaleValueException;
import javax.jcr.Value;
import javax.jcr.ValueFormatException;

/**
 * The <i>Property</i> object represents an individual data item (attribute), which can either be of a single or
 * multi value type. More detailed information on how to use this interface can be found in the JCR specification.
 * <p>
 * This interface also allows access to additional ICM JCR implementation specific functions which are not defined
 * in the JCR API. For example, it is possible to access the PropertyInfo object directly.
 */
public interface Property extends Item, javax.jcr.Property
{
    public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp., 5724-E76 and 5724-E77, " + "(C) Copyright Example Corp. 2001, 2006 - All Rights reserved. " + "US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by " + "GSA ADP Schedule Contract with Example Corp.";

    /**
     * getDate, getLengths and the array getters below declare no checked exceptions, so
     * implementations can only report failures with unchecked ones.
     */
    Calendar getDate(TimeZone timeZone);
    
    long[] getLengths();

    /**
     * Returns javax.jcr.Item, not a node type, so callers must cast to reach node methods.
     */
    javax.jcr.Item getNode() throws ValueFormatException, RepositoryException;

    NodeIterator getNodes() throws RepositoryException;

    /**
     * addValue and addValues have different names, so a null argument is not ambiguous. The
     * setValue overloads below share one name, and a bare null there matches both Value and
     * Value[] and needs a cast.
     */
    void addValue(Value value) throws RepositoryException;

    void addValue(Value value, boolean update, boolean checkin) throws RepositoryException;
    
    void addValues(Value[] values) throws RepositoryException;

    void addValues(Value[] values, boolean update, boolean checkin) throws RepositoryException;

    /**
     * Get all values of a property as string array.
     * 
     * @return String[] The array of string values.
     */
    String[] getStrings();

    /**
     * Get all values of a property as long array.
     * 
     * @return long[] The array of long values.
     */
    long[] getLongs();

    /**
     * Get all values of a property as array of double scalar values.
     * 
     * @return double[] The array of double values.
     */
    double[] getDoubles();

    /**
     * Get all values of a property as boolean array.
     * 
     * @return boolean[] The array of boolean values.
     */
    boolean[] getBooleans();

    /**
     * Get all values of a property as Calendar array.
     * 
     * @return Calendar[] The array of Calendar values.
     */
    Calendar[] getDates();

    /**
     * Get all values of a property as input stream (MIME octets stream) array.
     * 
     * @return InputStream[] The array of input (MIME octets) streams.
     */
    InputStream[] getStreams();

    /**
     * Get the property information.
     * @return PropertyInfo The property information for this property.
     */
    PropertyInfo getPropertyInfo();
    
    /**
     * Set the value for a property.
     * 
     * @param value The value to set.
     */
    void setValue(Value value, boolean update) throws ValueFormatException,
    StaleValueException, RepositoryException;

    /**
     * Set the values for a property.
     * 
     * @param values The values to set.
     */
    void setValue(Value[] values, boolean update) throws ValueFormatException,
    StaleValueException, RepositoryException;  
}
