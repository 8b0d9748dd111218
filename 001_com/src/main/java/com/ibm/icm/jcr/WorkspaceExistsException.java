package com.ibm.icm.jcr;

import javax.jcr.RepositoryException;

/**
 * A workspace with the given name already exists.
 */
public class WorkspaceExistsException extends RepositoryException
{
    private static final long serialVersionUID = 1L;

    public WorkspaceExistsException(String message)
    {
        super(message);
    }
}
