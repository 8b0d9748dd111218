package com.ibm.icm.jcr.nodetype;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A child node definition of the in-memory engine, made from a {@link NodeDefInfo}: the child's
 * name ("*" for any name), its default node type and the node types a child must be of. The types
 * are kept by name and looked up in the node type manager when asked for, so a definition may name
 * its own node type or one saved later.
 */
public final class NodeDefImpl implements javax.jcr.nodetype.NodeDef {

    private final NodeTypeManagerImpl manager;

    private final String name;

    private final String defaultNodeTypeName;

    private final List requiredNodeTypeNames;

    NodeDefImpl(NodeTypeManagerImpl manager, String name, String defaultNodeTypeName, List requiredNodeTypeNames) {
        this.manager = manager;
        this.name = name;
        this.defaultNodeTypeName = defaultNodeTypeName;
        this.requiredNodeTypeNames = requiredNodeTypeNames;
    }

    NodeDefImpl(NodeTypeManagerImpl manager, NodeDefInfo info) {
        this(manager, info.getName(), info.getDefaultNodeTypeName(), new ArrayList(info.getRequiredNodeTypeNames()));
    }

    public String getName() {
        return name;
    }

    /**
     * @return the default node type, or null if none is named or it is not registered
     */
    public javax.jcr.nodetype.NodeType getDefaultNodeType() {
        return defaultNodeTypeName == null ? null : manager.findNodeType(defaultNodeTypeName);
    }

    /**
     * @return the registered node types a child must be of
     */
    public javax.jcr.nodetype.NodeType[] getRequiredNodeTypes() {
        List types = new ArrayList();
        for (Iterator i = requiredNodeTypeNames.iterator(); i.hasNext();) {
            javax.jcr.nodetype.NodeType type = manager.findNodeType((String) i.next());
            if (type != null) {
                types.add(type);
            }
        }
        return (javax.jcr.nodetype.NodeType[]) types.toArray(new javax.jcr.nodetype.NodeType[types.size()]);
    }

    /**
     * @return true if a child of the given type fits this definition: it is of every required type
     */
    boolean allows(NodeType type) {
        for (Iterator i = requiredNodeTypeNames.iterator(); i.hasNext();) {
            if (!type.instanceOfNodeType((String) i.next())) {
                return false;
            }
        }
        return true;
    }

    public String toString() {
        return name;
    }
}
