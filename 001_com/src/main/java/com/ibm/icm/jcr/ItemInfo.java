package com.ibm.icm.jcr;

import java.io.Serializable;

/**
 * What is known of an item without reading it: its path and whether it is a node.
 */
public interface ItemInfo extends Serializable
{
    public String getPath();

    public boolean isNode();
}
