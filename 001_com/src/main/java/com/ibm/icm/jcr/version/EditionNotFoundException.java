package com.ibm.icm.jcr.version;

import javax.jcr.RepositoryException;

/**
 * The node has no edition of the given name.
 */
public class EditionNotFoundException extends RepositoryException
{
    private static final long serialVersionUID = 1L;

    public EditionNotFoundException(String message)
    {
        super(message);
    }
}
