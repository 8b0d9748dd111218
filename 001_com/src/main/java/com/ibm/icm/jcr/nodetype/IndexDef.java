package com.ibm.icm.jcr.nodetype;

/**
 * An index that a node type defines on its properties.
 */
public interface IndexDef
{
}
