/*
 * Holds a node's UUID, its path (kept by AbstractItemInfo) and its node type name, all set once in
 * the constructor. Equality and hashing both use exactly these three values. The hash is computed
 * once and cached, so the class works consistently as a hash key.
 */
package com.ibm.icm.jcr;

/**
 * The ICM JCR specific implementation of the NodeInfo interface.
 * 
 * <p>
 * Provides minimal information about a particular <i>Node</i> in the repository: its node type name, its path and its UUID.
 * </p>
 */
public final class NodeInfoImpl extends AbstractItemInfo implements NodeInfo
{
    public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp., 5724-E76 and 5724-E77, " + "(C) Copyright Example Corp. 2001, 2006 - All Rights reserved. " + "US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by " + "GSA ADP Schedule Contract with Example Corp.";

    private static final long serialVersionUID = -2660197277092880149L;

    private final String uuid;
    private final String nodeType;
    private final int hashCode;

    /**
     * Creates a NodeInfoImpl object.
     */
    public NodeInfoImpl(String uuid, String path, String nodeType)
    {
        super(path);
        this.uuid = uuid;
        this.nodeType = nodeType;
        // Calls hashCode on each argument, so a null UUID, path or node type throws
        // NullPointerException here. Arithmetic wraps on int overflow. For example, if all three
        // hash codes are 0, the result is 37 × (37 × (37 × 17)) = 861101.
        this.hashCode = 37 * (37 * (37 * 17 + uuid.hashCode()) + path.hashCode()) + nodeType.hashCode();
    }

    /**
     * @see com.ibm.icm.jcr.NodeInfo#getNodeType()
     */
    public String getNodeType()
    {
        return nodeType;
    }

    /**
     * @see com.ibm.icm.jcr.NodeInfo#getUUID()
     */
    public String getUUID()
    {
        return uuid;
    }

    /**
     * @see com.ibm.icm.jcr.NodeInfo#isNode()
     */
    public boolean isNode()
    {
        // Always true for this class.
        return true;
    }

    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true; // short-cut
        }
        else
        {
            // instanceof is false for null, so equals(null) returns false. The class is final, so
            // no subclass can make this comparison asymmetric.
            if ((o instanceof NodeInfoImpl) && ((NodeInfoImpl) o).uuid.equals(uuid) && ((NodeInfoImpl) o).getPath().equals(getPath()) && ((NodeInfoImpl) o).nodeType.equals(nodeType))
            {
                return true;
            }
        }
        return false;
    }

    public int hashCode()
    {
        return hashCode;
    }

    public String toString()
    {
        final StringBuffer stringBuffer = new StringBuffer(500);
        // The identity hash is appended, so two equal infos still print differently. The capacity
        // of 500 is only an initial size for the buffer.
        stringBuffer.append("NODEINFO: [Path: ").append(getPath()).append(", UUID: ").append(uuid).append(", Type: ").append(nodeType).append("]@").append(System.identityHashCode(this));
        return stringBuffer.toString();
    }
}
