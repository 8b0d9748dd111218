package com.ibm.icm.jcr;

/**
 * Sees the nodes that Workspace.copy copies.
 */
public interface CopiedNodeHandler
{
}
