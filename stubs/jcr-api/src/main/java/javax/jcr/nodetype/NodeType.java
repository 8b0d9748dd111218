/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr.nodetype;

/**
 * A node type: its name, its supertypes and its child node definitions.
 */
public interface NodeType
{
    public String getName();

    public NodeType[] getSupertypes();

    public NodeDef[] getChildNodeDefs();
}
