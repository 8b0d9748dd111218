/*
 * Marks repository failures that come from transactions, so callers can catch them apart from
 * other RepositoryException cases. Each constructor hands its message and cause unchanged to
 * RepositoryException.
 */
package com.ibm.icm.jcr;

import javax.jcr.RepositoryException;

public class TransactionException
        extends RepositoryException {


    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, 5724-E76 and 5724-E77, (C) Copyright Example Vendor 2001, 2006 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";


    public TransactionException() {
        super();
    }


    public TransactionException(final String message) {
        super(message);
    }


    public TransactionException(final String message, final Exception e) {
        super(message, e);
    }


    public TransactionException(final Exception e) {
        super(e);
    }

}
