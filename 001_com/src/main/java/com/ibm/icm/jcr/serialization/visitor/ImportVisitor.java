package com.ibm.icm.jcr.serialization.visitor;

import com.ibm.icm.jcr.serialization.event.ImportConflictEvent;
import com.ibm.icm.jcr.serialization.event.ImportEvent;

/**
 * A visitor that is also told when an import starts a node and when the document ends.
 */
public interface ImportVisitor extends ItemVisitor
{
    public void fireImportNodeStarted(ImportConflictEvent event);

    public void fireImportNodeFinished(ImportEvent event);
}
