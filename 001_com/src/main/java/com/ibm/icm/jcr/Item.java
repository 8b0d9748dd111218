package com.ibm.icm.jcr;

import javax.jcr.RepositoryException;

/**
 * A node or a property of this repository.
 */
public interface Item extends javax.jcr.Item
{
    /**
     * The repository that holds this item.
     */
    public javax.jcr.Repository getRepository() throws RepositoryException;
}
