/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr.nodetype;

/**
 * The definition of a child node within a node type.
 */
public interface NodeDef
{
    public NodeType getDefaultNodeType();

    public NodeType[] getRequiredNodeTypes();
}
