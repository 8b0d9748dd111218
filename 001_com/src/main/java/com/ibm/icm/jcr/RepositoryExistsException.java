package com.ibm.icm.jcr;

import javax.jcr.RepositoryException;

/**
 * A repository with the given name is already registered.
 */
public class RepositoryExistsException extends RepositoryException
{
    private static final long serialVersionUID = 1L;

    public RepositoryExistsException(String message)
    {
        super(message);
    }
}
