package com.ibm.icm.jcr;

/**
 * Decides how Workspace.copy copies reference properties.
 */
public interface CopiedNodeReferenceHandler
{
}
