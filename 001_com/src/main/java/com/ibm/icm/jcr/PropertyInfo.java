package com.ibm.icm.jcr;

/**
 * The path of a property and the info of the node that holds it.
 */
public interface PropertyInfo extends ItemInfo
{
    public NodeInfo getParent();
}
