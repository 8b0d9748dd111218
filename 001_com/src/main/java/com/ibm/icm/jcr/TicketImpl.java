/*
 * Ties a logged-in user id to the single workspace of its repository. Validity is not stored; it
 * is asked of the repository on each call, so every ticket of a repository turns invalid together
 * when destroy is called.
 */
package com.ibm.icm.jcr;

import com.ibm.icm.jcr.member.User;

import javax.jcr.RepositoryException;

/**
 * A ticket of the in-memory engine: the user id it was given at login and the workspace it works
 * on. It stays valid until its repository is removed.
 */
final class TicketImpl implements Ticket {

    private final RepositoryImpl repository;

    /**
     * Never blank: openTicket in RepositoryImpl rejects a null or blank id before it creates a
     * ticket.
     */
    private final String userId;

    private final WorkspaceImpl workspace;

    TicketImpl(RepositoryImpl repository, String userId, WorkspaceImpl workspace) {
        this.repository = repository;
        this.userId = userId;
        this.workspace = workspace;
    }

    public javax.jcr.Repository getRepository() {
        return repository;
    }

    public javax.jcr.Workspace getWorkspace() {
        return workspace;
    }

    public boolean isValid() throws RepositoryException {
        // Reads the repository's destroyed flag under the repository's lock; nothing in
        // RepositoryImpl resets that flag, so an invalid ticket stays invalid.
        return !repository.isDestroyed();
    }

    /**
     * Package-private; createMemberManager in RepositoryImpl casts the ticket to this class to
     * read it.
     */
    String getUserId() {
        return userId;
    }

    public User getUser() {
        throw RepositoryImpl.unsupportedOperation("getUser");
    }

    public String[] getWorkspaceNamesLike(String globPattern) throws RepositoryException {
        throw RepositoryImpl.unsupported("getWorkspaceNamesLike");
    }

    public boolean workspaceExists(String workspaceName) throws RepositoryException {
        throw RepositoryImpl.unsupported("workspaceExists");
    }

    public String[] getContainingWorkspaceNames(String path, boolean rootWorkspaceIsOnlyOption) throws RepositoryException {
        throw RepositoryImpl.unsupported("getContainingWorkspaceNames");
    }

    public NodeFactoryRegistry getNodeFactoryRegistry() {
        throw RepositoryImpl.unsupportedOperation("getNodeFactoryRegistry");
    }

    public void setNodeFactoryRegistry(NodeFactoryRegistry nodeFactoryRegistry) throws RepositoryException {
        throw RepositoryImpl.unsupported("setNodeFactoryRegistry");
    }

    public String toString() {
        // With the default workspace name this reads, for example, "Ticket of u1 on
        // ROOTWORKSPACE".
        return "Ticket of " + userId + " on " + workspace.getName();
    }
}
