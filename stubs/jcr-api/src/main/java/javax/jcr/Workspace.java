/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

import javax.jcr.nodetype.NodeTypeManager;

/**
 * The view of the repository's content that a ticket works on.
 */
public interface Workspace
{
    /**
     * The kind of a workspace.
     */
    public static final class WorkspaceType
    {
    }

    public Node getNodeByUuid(String uuid) throws ItemNotFoundException, RepositoryException;

    public Node getNodeByAbsPath(String absPath) throws ItemNotFoundException, RepositoryException;

    public NodeTypeManager getNodeTypeManager() throws RepositoryException;
}
