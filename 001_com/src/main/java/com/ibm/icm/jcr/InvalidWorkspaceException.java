/*
 * Declares a checked RepositoryException subtype that marks an invalid workspace name, so callers
 * can catch that case apart from other repository failures. Its four constructors mirror those of
 * RepositoryException and pass their arguments straight to it.
 */
package com.ibm.icm.jcr;

import javax.jcr.RepositoryException;

/**
 * The exception class signaling an invalid workspace name was provided.
 */
public class InvalidWorkspaceException extends RepositoryException
{
    public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp., 5724-E76 and 5724-E77, " + "(C) Copyright Example Corp. 2001, 2006 - All Rights reserved. " + "US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by " + "GSA ADP Schedule Contract with Example Corp.";

    /**
     * @see javax.jcr.RepositoryException#RepositoryException()
     */
    public InvalidWorkspaceException()
    {
        super();
    }

    /**
     * @see javax.jcr.RepositoryException#RepositoryException(java.lang.String)
     */
    public InvalidWorkspaceException(String message)
    {
        super(message);
    }

    /**
     * @see javax.jcr.RepositoryException#RepositoryException(java.lang.String, java.lang.Exception)
     */
    public InvalidWorkspaceException(String message, Exception cause)
    {
        // The cause is kept as the chained exception, so the original failure stays reachable from
        // the caught one.
        super(message, cause);
    }

    /**
     * @see javax.jcr.RepositoryException#RepositoryException(java.lang.Exception)
     */
    public InvalidWorkspaceException(Exception cause)
    {
        // Without a message, the text shown comes from how RepositoryException handles a
        // cause-only construction.
        super(cause);
    }
}
