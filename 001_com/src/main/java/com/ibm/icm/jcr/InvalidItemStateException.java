package com.ibm.icm.jcr;

import javax.jcr.RepositoryException;

/**
 * The item has changed or gone since it was read.
 */
public class InvalidItemStateException extends RepositoryException
{
    private static final long serialVersionUID = 1L;

    public InvalidItemStateException(String message)
    {
        super(message);
    }
}
