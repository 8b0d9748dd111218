package com.ibm.icm.jcr;

import com.ibm.icm.jcr.member.User;

import javax.jcr.RepositoryException;

/**
 * Adds the user, workspace name lookups and node factory registry access to the JCR ticket.
 */
public interface Ticket extends javax.jcr.Ticket {


    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, 5724-E76 and 5724-E77, (C) Copyright Example Vendor 2001, 2006 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";


    /**
     * Checking validity can itself fail with RepositoryException, which is separate from returning
     * false.
     */
    public boolean isValid() throws RepositoryException;


    public User getUser();


    /**
     * Returns the names of the workspaces matching the supplied pattern.
     *
     * @param globPattern A '%' for match multiple.
     * @return A String array containing the names matching the supplied pattern.
     * @throws RepositoryException If an error occurred.
     */
    public String[] getWorkspaceNamesLike(final String globPattern) throws RepositoryException;


    /**
     * Answers <code>true</code> if the named workspace exists.
     *
     * @param workspaceName A String.
     * @return boolean
     * @throws RepositoryException If an error occurred.
     */
    public boolean workspaceExists(final String workspaceName) throws RepositoryException;


    /**
     * @return A String array with the names of the workspaces containing the supplied path.
     * @throws RepositoryException
     */
    public String[] getContainingWorkspaceNames(final String path, final boolean rootWorkspaceIsOnlyOption)
            throws RepositoryException;


    public NodeFactoryRegistry getNodeFactoryRegistry();


    /**
     * Declared to throw RepositoryException, so replacing the registry can be refused.
     */
    public void setNodeFactoryRegistry(final NodeFactoryRegistry nodeFactoryRegistry) throws RepositoryException;

}
