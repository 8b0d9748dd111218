package com.ibm.icm.jcr.serialization.event;

import com.ibm.icm.jcr.NodeInfo;

/**
 * Each constant is one shared instance. Scope and existing node info set on it are seen by every
 * holder of that constant until they are set again.
 */
public enum ImportConflictResult {

    NAME, NAME_PARENT, NAME_PARENT_TYPE, NAME_TYPE,
    NONE, PARENT, PARENT_TYPE, TYPE, TYPE_UUID, UUID;

    public static enum Scope {

        UUID, PATH;
    }
    ;

    private NodeInfo existingNodeInfo;
    private Scope scope;

    public NodeInfo getExistingNodeInfo() {
        return existingNodeInfo;
    }

    void setExistingNodeInfo(NodeInfo existingNode) {
        this.existingNodeInfo = existingNode;
    }

    void setScope(Scope scope) {
        this.scope = scope;
    }

    public Scope getScope() {
        return scope;
    }

    @Override
    public String toString() {
        StringBuffer buff = new StringBuffer(1000);
        buff.append("CONFLICT: [");
        buff.append("Name: ").append(this.name());
        buff.append(", Scope: ").append(scope);
        buff.append(", Existing: ").append(existingNodeInfo);
        buff.append("]");
        return buff.toString();
    }
}
