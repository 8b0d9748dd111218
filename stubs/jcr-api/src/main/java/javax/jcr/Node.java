/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

import javax.jcr.nodetype.NodeType;

/**
 * A node of the content tree.
 */
public interface Node extends Item
{
    public Node getNode(String relPath) throws PathNotFoundException, RepositoryException;

    public boolean hasNode(String relPath) throws RepositoryException;

    public NodeType getNodeType() throws RepositoryException;

    public NodeIterator getNodes() throws RepositoryException;

    public PropertyIterator getProperties() throws RepositoryException;

    public Property getProperty(String relPath) throws PathNotFoundException, RepositoryException;

    public String getUUID() throws UnsupportedRepositoryOperationException, RepositoryException;

    public void remove(String relPath) throws PathNotFoundException, RepositoryException;

    public Property setProperty(String name, Value value) throws ValueFormatException, RepositoryException;
}
