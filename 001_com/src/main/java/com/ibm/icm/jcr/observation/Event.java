/*
 * Extends the JCR event contract with event type flags, boxed copies of those flags, and accessors
 * for the changed item's path, identifier and property name, and for copy, move and rename
 * details.
 */
package com.ibm.icm.jcr.observation;

public interface Event extends javax.jcr.observation.Event {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., (C) Copyright Example Corp. - All Rights reserved.";

    /**
     * Each type is a distinct power of two, so types can be combined into one mask: NODE_ADDED |
     * PROPERTY_CHANGED gives 17, and (17 & NODE_ADDED) != 0 tests for one type.
     */
    public static final int NODE_ADDED = 1;
    public static final int NODE_REMOVED = 2;
    public static final int PROPERTY_ADDED = 4;
    public static final int PROPERTY_REMOVED = 8;
    public static final int PROPERTY_CHANGED = 16;
	public static final int LOCK_ADDED = 32;
	public static final int LOCK_REMOVED = 64;
    
    /**
     * Boxed forms of the same values, for places that need an Object, such as map keys or
     * collections.
     */
    public static final Integer NODE_ADDED_INTEGER = new Integer(NODE_ADDED);
    public static final Integer NODE_REMOVED_INTEGER = new Integer(NODE_REMOVED);
    public static final Integer PROPERTY_ADDED_INTEGER = new Integer(PROPERTY_ADDED);
    public static final Integer PROPERTY_REMOVED_INTEGER = new Integer(PROPERTY_REMOVED);
    public static final Integer PROPERTY_CHANGED_INTEGER = new Integer(PROPERTY_CHANGED);
	public static final Integer LOCK_ADDED_INTEGER = new Integer(LOCK_ADDED);
	public static final Integer LOCK_REMOVED_INTEGER = new Integer(LOCK_REMOVED);
    
    public String getPath();

    public String getUUID();

    public String getPropertyName();

    public boolean isMoveEvent();

    public boolean isCopyEvent();
    
    public boolean isRenameEvent();

    public String getCopyMoveSrcPath(); 
}
