package com.ibm.icm.jcr.serialization.handler;

import com.ibm.icm.jcr.serialization.event.ImportEventListener;
import com.ibm.icm.jcr.serialization.visitor.ItemVisitor;

import javax.jcr.Node;

/**
 * The system-view content handler: it imports sv:node, sv:property and sv:value elements under a
 * root node, as {@link AbstractSysViewContentHandler} does. Give it to
 * SerializationUtil.parse, as Workspace.importSysView does.
 */
public class SysViewContentHandler extends AbstractSysViewContentHandler {

    /**
     * Imports under the root node with the default listener and visitor, does not replace an
     * existing node of the same path and UUID, and saves the root node at the end.
     */
    public SysViewContentHandler(Node rootNode) {
        super(rootNode);
    }

    public SysViewContentHandler(Node rootNode, ImportEventListener importEventListener, boolean replaceOnSamePathAndUUID) {
        super(rootNode, importEventListener, replaceOnSamePathAndUUID);
    }

    public SysViewContentHandler(Node rootNode, ImportEventListener importEventListener, boolean replaceOnSamePathAndUUID, ItemVisitor visitor) {
        super(rootNode, importEventListener, replaceOnSamePathAndUUID, visitor);
    }
}
