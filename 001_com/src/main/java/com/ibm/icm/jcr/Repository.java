package com.ibm.icm.jcr;

import com.ibm.icm.jcr.member.MemberManager;

import java.io.File;
import java.util.Map;
import java.util.Properties;

import javax.jcr.LoginException;
import javax.jcr.RepositoryException;
import javax.jcr.UnsupportedRepositoryOperationException;
import javax.jcr.access.AccessDeniedException;

/**
 * Represents a Content Manager JCR repository.
 */
public interface Repository extends javax.jcr.Repository {


    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, 5724-E76 and 5724-E77, (C) Copyright Example Vendor 2001, 2006 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";


    /**
     * Map-based login instead of Credentials. It throws UnsupportedRepositoryOperationException
     * when this form is not offered and LoginException when the login is refused.
     */
    public javax.jcr.Ticket login(Map info) throws UnsupportedRepositoryOperationException, LoginException;


    /**
     * Creates a new workspace with the given name.
     *
     * @param workspaceName A String.
     * @param ticket        a {@link javax.jcr.Ticket}.
     * @throws AccessDeniedException        if the current session does not have
     *                                      permission to create a workspace.
     * @throws WorkspaceExistsException
     * @throws RepositoryException          if another error occurs.
     */
    public void createWorkspace(String workspaceName, javax.jcr.Ticket ticket)
            throws AccessDeniedException, WorkspaceExistsException, RepositoryException;


    /**
     * Creates a new workspace with the given name.
     *
     * @param workspaceName        A String.
     * @param ticket               a {@link javax.jcr.Ticket}.
     * @param shareNodeInformation true if said workspace should share the NodeInformation base workspace; <code>false</code> otherwise.
     * @param srcWorkspace         A String.
     * @throws AccessDeniedException        if the current session does not have
     *                                      permission to create a workspace.
     * @throws WorkspaceExistsException
     * @throws RepositoryException          if another error occurs.
     */
    public void createWorkspace(String workspaceName, javax.jcr.Ticket ticket,
                                boolean shareNodeInformation, String srcWorkspace)
            throws AccessDeniedException, WorkspaceExistsException, RepositoryException;


    /**
     * Creates a new workspace with the given name.
     *
     * @param workspaceName        A String.
     * @param ticket               A {@link javax.jcr.Ticket}.
     * @param shareNodeInformation True if said workspace should share the NodeInformation base workspace.
     * @param srcWorkspace         A String.
     * @param copyNodes            if false, do not copy the nodes.
     * @throws AccessDeniedException        If the current session does not have
     *                                      permission to create a workspace.
     * @throws WorkspaceExistsException
     * @throws RepositoryException          If another error occurs.
     */
    public void createWorkspace(String workspaceName, javax.jcr.Ticket ticket, boolean shareNodeInformation, String srcWorkspace, boolean copyNodes)
            throws AccessDeniedException, WorkspaceExistsException, RepositoryException;


    /**
     * Gets the name of the default workspace.
     *
     * @return The default workspace name.
     * @throws RepositoryException
     */
    public String getDefaultWorkspaceName() throws RepositoryException;


    /**
     * Returns an instance of {@link javax.jcr.Credentials} for the system user.
     *
     * @return A <code>Credentials</code> instance.
     * @throws SecurityException If the caller does not have
     *                           permission to create a system credentials object.
     */
    public javax.jcr.Credentials createSystemCredentials() throws SecurityException, RepositoryException;


    /**
     * Anonymous counterpart of createSystemCredentials. RepositoryPermission defines a
     * createAnonymousCredentials target for this.
     */
    public javax.jcr.Credentials createAnonymousCredentials() throws SecurityException, RepositoryException;


    /**
     * RepositoryFactory registers repositories under this name and compares it with the default
     * name in removeRepository. It should therefore be unique within the factory and not change
     * while the repository is registered.
     */
    public String getName();


    public Properties getProperties();


    /**
     * Returns the {@link DataStoreInfo}, if set for this <code>Repository</code>.
     *
     * @return the <code>DataStoreInfo</code>.
     */
    public DataStoreInfo getDataStoreInfo();


    /**
     * Returns whether or not binary value file's are supported.
     *
     * @return true if binary value file's are supported; false otherwise.
     */
    public boolean isBinaryValueFileSupportEnabled();


    /**
     * The directory to use for "binary value" file's.
     *
     * @return the directory to use for "binary value" file's.
     */
    public File getBinaryValueFileDirectory();


    /**
     * Returns a member manager of the repository's user registry, working for the given ticket.
     */
    public MemberManager createMemberManager(javax.jcr.Ticket ticket) throws RepositoryException;
}
