package com.ibm.icm.jcr.nodetype;

import com.ibm.icm.jcr.ItemInfo;

/**
 * <code>ConstraintViolationException</code> is a subclass of
 * <code>javax.jcr.nodetype.ConstraintViolationException</code> that adds an itemInfo member.
 *
 */
public class ConstraintViolationException 
extends javax.jcr.nodetype.ConstraintViolationException {
	
    /**
     * Standard copyright
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM, 5724-E76 and 5724-E77, (C) Copyright IBM Corp. 2001, 2006 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * Stays null unless one of the itemInfo constructors was used; there is no setter, so it
     * cannot be attached after construction.
     */
    private ItemInfo itemInfo = null;
    
    /** 
     * Constructs a new <code>ConstraintViolationException</code>
     */
    public ConstraintViolationException() {
    }
    
    /**
     * Constructs a new <code>ConstraintViolationException</code> with
     * the given detail message.
     * @param message the detail message.
     */
    public ConstraintViolationException(String message) {
        super(message);
    }
    
    /**
     * Constructs a new <code>ConstraintViolationException</code> with
     * the given detail message and cause.
     * @param message the detail message.
     * @param e the cause
     */
    public ConstraintViolationException(String message,Exception e) {
        super(message,e);
    }
    
    /**
     * Constructs a new <code>ConstraintViolationException</code> with
     * the given detail message, cause and itemInfo.
     * @param message the detail message.
     * @param e the cause
     * @param itemInfo the itemInfo
     */
    public ConstraintViolationException(String message, Exception e, ItemInfo itemInfo) {
        super(message,e);
        this.itemInfo = itemInfo;
    }
    
    /**
     * Constructs a new <code>ConstraintViolationException</code> with
     * the given detail message and itemInfo.
     * @param message the detail message.
     * @param itemInfo the itemInfo
     */
    public ConstraintViolationException(String message, ItemInfo itemInfo) {
        super(message);
        this.itemInfo = itemInfo;
    }
    /**
     * Get the itemInfo
     * @return the itemInfo
     */
    public ItemInfo getItemInfo() {
        // Null when the exception was built without an itemInfo, so callers must check before
        // using it.
        return itemInfo;
    }


}
