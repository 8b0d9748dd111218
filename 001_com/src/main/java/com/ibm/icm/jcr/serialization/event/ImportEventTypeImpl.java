package com.ibm.icm.jcr.serialization.event;

/**
 * Instances compare by identity, because equals and hashCode come from Object. The package-private
 * constructor keeps creation inside this package.
 */
final class ImportEventTypeImpl implements ImportEventType {

    public static final String COPYRIGHT =
      "Licensed Materials - Property of Example Corp., "
      + "5724-E76 and 5724-E77, (C) Copyright Example Corp. 2001, 2006 - "
      + "All Rights reserved. US Government Users Restricted Rights - "
      + "Use, duplication or disclosure restricted by GSA ADP Schedule "
      + "Contract with Example Corp.";

    /**
     * Integer representation of this ImportEventType.
     */
    private Integer type;
    /**
     * String representation of this ImportEventType.
     */
    private String name;

    /**
     * Constructs an ImportEventTypeImpl from an <code>int</code> type and
     * a String {@code name}.
     *
     * @param type int type value
     * @param name String {@code name}
     */
    ImportEventTypeImpl(int type, String name) {
        // The code is boxed once, so toInteger returns the same Integer object on every call.
        this.type = new Integer(type);
        this.name = name;
    }

    public Integer toInteger() {
        return type;
    }

    public String toString() {
        return name;
    }

}
