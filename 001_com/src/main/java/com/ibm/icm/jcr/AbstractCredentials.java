/*
 * Holds a user ID, a private copy of a password and a map of name-value attributes for credentials
 * objects that subclasses build through the protected constructor. The password array is copied on
 * the way in and again on the way out, so no caller ever shares the stored array. The attribute
 * map stays null until the first setAttribute call, and the remove, get and names methods treat a
 * null map as empty. Every public method is final and wraps its work in FINER-level log calls,
 * which are skipped unless that level is enabled.
 */
package com.ibm.icm.jcr;

import com.ibm.icm.ICMConstants;
import com.ibm.icm.i18n.I18NMessages;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Abstract implementation of the <i>Credentials</i> interface.
 * <p>
 * This is basically just a container for the user ID and a HashMap of opaque key-value pairs provided by the client.
 */
abstract public class AbstractCredentials implements javax.jcr.Credentials
{
    public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp., 5724-E76 and 5724-E77, " + "(C) Copyright Example Corp. 2001, 2006 - All Rights reserved. " + "US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by " + "GSA ADP Schedule Contract with Example Corp.";
    
    private static final long serialVersionUID = 7133630715077003023L;
    
    /**
     * Static, so one logger serves every instance of every subclass.
     */
    private static final transient Logger logger = I18NMessages.getLogger(AbstractCredentials.class);

    /**
     * Final and set once; the constructor accepts null and does not check it.
     */
    private final String userId;

    /** A copy of the password given to the constructor; empty if it was null. */
    private final char[] password;

    /**
     * Raw map from attribute name to value. It is null until setAttribute first runs and is never
     * set back to null, even after every name has been removed.
     */
    private HashMap attributes;

    /**
     * Protected, so only subclasses can build credentials.
     */
    protected AbstractCredentials(String userId, char[] password)
    {
        this.userId = userId;
        // Cloning means later changes to the caller's array do not reach this object. A null
        // password becomes the ICMConstants empty char array, so getPassword never has to handle
        // null.
        this.password = password != null ? password.clone() : ICMConstants.EMPTY_CHAR_ARRAY;
    }

    /**
     * @see javax.jcr.Credentials#getUserId()
     */
    public final String getUserId()
    {
        // The isLoggable guard keeps the parameter array from being built when FINER is off.
        if (logger.isLoggable(Level.FINER))
        {
            Object enterReturn[] =
            {
                userId 
            };
            logger.log(Level.FINER, "getUserId(): " , enterReturn);
        }

        Object exitReturn = userId;

        if (logger.isLoggable(Level.FINER))
        {
            logger.log(Level.FINER, "getUserId(): " , exitReturn);
        }

        return userId;
    }

    /**
     * @see javax.jcr.Credentials#getPassword()
     */
    public final char[] getPassword()
    {
        if (logger.isLoggable(Level.FINER))
        {
            Object enterReturn[] =
            {
                userId 
            };
            logger.log(Level.FINER, "getPassword(): " , enterReturn);
        }

        // The password is kept out of the log. A copy is returned, so a caller that clears it
        // does not clear the password kept here.
        Object exitReturn = userId;

        if (logger.isLoggable(Level.FINER))
        {
            logger.log(Level.FINER, "getPassword(): " , exitReturn);
        }

        return password.clone();
    }

    /**
     * @see javax.jcr.Credentials#setAttribute(java.lang.String, java.lang.Object)
     */
    public final void setAttribute(String name, Object value)
    {
        if (logger.isLoggable(Level.FINER))
        {
            logger.log(Level.FINER, "setAttribute(" + name + ", " + value + "): " , userId);
        }

        // Lazily initialize the attributes collection if necessary.
        if (attributes == null)
        {
            // Created with an initial capacity of 10.
            attributes = new HashMap(10);
        }

        // HashMap accepts null names and null values. Storing a name that is already present
        // replaces its earlier value.
        attributes.put(name, value);

        if (logger.isLoggable(Level.FINER))
        {
            logger.log(Level.FINER, "setAttribute(" + name + ", " + value + "): ");
        }
    }

    /**
     * @see javax.jcr.Credentials#removeAttribute(java.lang.String)
     */
    public final void removeAttribute(String name)
    {
        if (logger.isLoggable(Level.FINER))
        {
            logger.log(Level.FINER, "removeAttribute(" + name + "): " , userId);
        }

        if (attributes != null)
        {
            // Removing a name that is not in the map, or removing from a map that was never
            // created, changes nothing.
            attributes.remove(name);
        }

        if (logger.isLoggable(Level.FINER))
        {
            logger.log(Level.FINER, "removeAttribute(" + name + "): ");
        }
    }

    /**
     * @see javax.jcr.Credentials#getAttribute(java.lang.String)
     */
    public final Object getAttribute(String name)
    {
        if (logger.isLoggable(Level.FINER))
        {
            logger.log(Level.FINER, "getAttribute(" + name + "): " , userId);
        }

        // A null result can mean three things: no map yet, no such name, or a stored null value.
        // Callers cannot tell these apart.
        Object value = attributes != null ? attributes.get(name) : null;

        if (logger.isLoggable(Level.FINER))
        {
            logger.log(Level.FINER, "getAttribute(" + name + "): " , value );
        }

        return value;
    }

    /**
     * @see javax.jcr.Credentials#getAttributeNames()
     */
    public final String[] getAttributeNames()
    {
        if (logger.isLoggable(Level.FINER))
        {
            logger.log(Level.FINER, "getAttributeNames(): " , userId);
        }

        // Every key came in through setAttribute's String parameter, so the cast to String[]
        // holds. Names come back in HashMap order, which is unspecified. For example, after
        // setting "a" and then "b", the names may return as ["b", "a"].
        String names[] = attributes != null ? (String[]) attributes.keySet().toArray(new String[attributes.size()]) : ICMConstants.EMPTY_STRING_ARRAY;

        if (logger.isLoggable(Level.FINER))
        {
            logger.log(Level.FINER, "getAttributeNames(): " , names);
        }

        return names;
    }
}
