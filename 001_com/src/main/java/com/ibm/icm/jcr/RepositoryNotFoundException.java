package com.ibm.icm.jcr;

import javax.jcr.RepositoryException;

/**
 * No repository has the given name.
 */
public class RepositoryNotFoundException extends RepositoryException
{
    private static final long serialVersionUID = 1L;

    public RepositoryNotFoundException(String message)
    {
        super(message);
    }
}
