package com.ibm.icm.jcr.access;

import com.ibm.icm.jcr.ItemInfo;

/**
 * Adds an optional ItemInfo to the standard exception. Only the two constructors that take an item
 * set it.
 */
public class AccessDeniedException extends javax.jcr.access.AccessDeniedException
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, 5724-E76 and 5724-E77, "
        + "(C) Copyright Example Vendor 2001, 2006 - "
        + "All Rights reserved. US Government Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by GSA ADP Schedule "
        + "Contract with Example Vendor.";
    
    private ItemInfo itemInfo;

    public AccessDeniedException()
    {
    }

    public AccessDeniedException(String zeMsg)
    {
        super(zeMsg);
    }

    public AccessDeniedException(String zeMsg, Exception zeCause)
    {
        super(zeMsg, zeCause);
    }

    /**
     * @param message
     * @param e
     * @param item
     *            For informational purpose in case of exceptions.
     */
    public AccessDeniedException(String message, Exception e, ItemInfo item)
    {
        super(message, e);
        itemInfo = item;
    }

    /**
     * @param message
     * @param item
     *            For informational purpose in case of exceptions.
     */
    public AccessDeniedException(String message, ItemInfo item)
    {
        super(message);
        itemInfo = item;
    }

    /**
     * For informational purpose in case of exceptions.
     */
    public ItemInfo getItemInfo()
    {
        // Returns null when the exception was built by one of the three constructors without an
        // ItemInfo, so callers must allow null.
        return itemInfo;
    }
}
