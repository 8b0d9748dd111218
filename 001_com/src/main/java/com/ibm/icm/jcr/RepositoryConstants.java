package com.ibm.icm.jcr;

import javax.jcr.Value;

/**
 * Various constants used throughout the jcr system.
 */
public abstract class RepositoryConstants {


    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, 5724-E76 and 5724-E77, (C) Copyright Example Vendor 2001, 2006 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";


    //
    // Statics:
    //

    /**
     * The start of an index
     */
    public static final String INDEX_OPEN = "[";


    /**
     * The end of an index
     */
    public static final String INDEX_CLOSE = "]";


    /**
     * Denotes the first occurrence of a same-named sibling token.
     */
    public static final String INDEX_1 = INDEX_OPEN + "1" + INDEX_CLOSE;


    /**
     * Key under which a {@link NodeFactoryRegistry} is stored.
     */
    public static final String NODE_FACTORY_REGISTRY_KEY = "icmjcr:nodeFactoryRegistry";


    /**
     * An empty array of <code>Value</code>.
     */
    public static final Value[] EMPTY_VALUES = new Value[0];


    /**
     * A primitive <code>long</code> type code.
     */
    public static final Integer PROPERTY_TYPE_LONG = new Integer(3);

    /**
     * A primitive <code>String</code> type code.
     */
    public static final Integer PROPERTY_TYPE_STRING = new Integer(1);


    /**
     * A primitive <code>BLOB</code> type code.
     */
    public static final Integer PROPERTY_TYPE_BINARY = new Integer(2);


    /**
     * A primitive <code>double</code> type code.
     */
    public static final Integer PROPERTY_TYPE_DOUBLE = new Integer(4);


    /**
     * A primitive <code>Date</code> type code.
     */
    public static final Integer PROPERTY_TYPE_DATE = new Integer(5);


    /**
     * A primitive <code>boolean</code> type code.
     */
    public static final Integer PROPERTY_TYPE_BOOLEAN = new Integer(6);


    /**
     * A <code>SOFTLINK</code> type code.
     */
    public static final Integer PROPERTY_TYPE_SOFTLINK = new Integer(7);


    /**
     * A <code>REFERENCE</code> type code.
     */
    public static final Integer PROPERTY_TYPE_REFERENCE = new Integer(8);


    /**
     * Undefined type code.
     */
    public static final Integer PROPERTY_TYPE_UNDEFINED = new Integer(0);


    /**
     * Action codes are numbered separately from the property type codes above, so the same integer
     * (4) means COMPUTE here and DOUBLE there. Compare a code only with codes of its own kind.
     * Each constant is a distinct Integer object from new Integer, so compare with equals or
     * intValue, not ==.
     */
    public static final Integer ON_PARENT_VERSION_ACTION_NAME_ABORT = new Integer(6);


    public static final Integer ON_PARENT_VERSION_ACTION_NAME_COMPUTE = new Integer(4);


    public static final Integer ON_PARENT_VERSION_ACTION_NAME_COPY = new Integer(1);


    public static final Integer ON_PARENT_VERSION_ACTION_NAME_IGNORE = new Integer(5);


    public static final Integer ON_PARENT_VERSION_ACTION_NAME_INITIALIZE = new Integer(3);


    public static final Integer ON_PARENT_VERSION_ACTION_NAME_VERSION = new Integer(2);


    /**
     * Utility class. Instances of this class CANNOT be created.
     */
    private RepositoryConstants() {
    }

}
