package com.ibm.icm.jcr.nodetype;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A child node definition of the in-memory engine, made from a {@link NodeDefInfo}: the child's
 * name ("*" for any name) and the names of the node types a child must be of, so a definition may
 * name its own node type or one saved later. The default node type is not kept by this engine.
 */
public final class NodeDefImpl implements javax.jcr.nodetype.NodeDef {

    private final String name;

    private final List requiredNodeTypeNames;

    NodeDefImpl(String name, List requiredNodeTypeNames) {
        this.name = name;
        this.requiredNodeTypeNames = requiredNodeTypeNames;
    }

    NodeDefImpl(NodeDefInfo info) {
        this(info.getName(), new ArrayList(info.getRequiredNodeTypeNames()));
    }

    public String getName() {
        return name;
    }

    public javax.jcr.nodetype.NodeType getDefaultNodeType() {
        throw new UnsupportedOperationException("getDefaultNodeType is not supported by the in-memory engine");
    }

    public javax.jcr.nodetype.NodeType[] getRequiredNodeTypes() {
        throw new UnsupportedOperationException("getRequiredNodeTypes is not supported by the in-memory engine");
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
