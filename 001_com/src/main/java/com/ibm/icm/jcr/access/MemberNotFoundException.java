/*
 * Checked RepositoryException subclass that AccessManager.findUser and findGroup declare for a
 * user or group name that cannot be resolved.
 */
package com.ibm.icm.jcr.access;

public class MemberNotFoundException extends javax.jcr.RepositoryException
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, 5724-E76 and 5724-E77, "
        + "(C) Copyright Example Vendor 2001, 2006 - "
        + "All Rights reserved. US Government Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by GSA ADP Schedule "
        + "Contract with Example Vendor.";

    public MemberNotFoundException()
    {
    }

    public MemberNotFoundException(String zeMsg)
    {
        super(zeMsg);
    }

    /**
     * A cause passed here goes to RepositoryException, which keeps it for getCause.
     */
    public MemberNotFoundException(Exception zeNested)
    {
        super(zeNested);
    }

    public MemberNotFoundException(String zeMsg, Exception zeNested)
    {
        super(zeMsg, zeNested);
    }
}
