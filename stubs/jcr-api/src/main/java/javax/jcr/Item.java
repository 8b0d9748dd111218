/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

/**
 * A node or a property.
 */
public interface Item
{
    public String getName() throws RepositoryException;

    public String getPath() throws RepositoryException;

    public Node getParent() throws ItemNotFoundException, RepositoryException;

    public boolean isIdentical(Item otherItem) throws RepositoryException;

    public void save() throws RepositoryException;

    public Workspace getWorkspace();
}
