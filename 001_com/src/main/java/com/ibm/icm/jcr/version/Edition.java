package com.ibm.icm.jcr.version;

/**
 * A named edition of a node.
 */
public interface Edition
{
}
