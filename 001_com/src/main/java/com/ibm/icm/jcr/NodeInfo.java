package com.ibm.icm.jcr;

/**
 * The path, UUID and node type name of a node.
 */
public interface NodeInfo extends ItemInfo
{
    public String getUUID();

    public String getNodeType();
}
