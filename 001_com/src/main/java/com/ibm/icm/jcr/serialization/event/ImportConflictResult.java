package com.ibm.icm.jcr.serialization.event;

import com.ibm.icm.jcr.NodeInfo;

/**
 * Each constant is one shared instance. Scope and existing node info set on it are kept per
 * thread: a thread sees those it set last, so conflicts resolved at once in other threads do not
 * change them.
 */
public enum ImportConflictResult {

    NAME, NAME_PARENT, NAME_PARENT_TYPE, NAME_TYPE,
    NONE, PARENT, PARENT_TYPE, TYPE, TYPE_UUID, UUID;

    public static enum Scope {

        UUID, PATH;
    }
    ;

    private final ThreadLocal<NodeInfo> existingNodeInfo = new ThreadLocal<NodeInfo>();
    private final ThreadLocal<Scope> scope = new ThreadLocal<Scope>();

    public NodeInfo getExistingNodeInfo() {
        return existingNodeInfo.get();
    }

    void setExistingNodeInfo(NodeInfo existingNode) {
        this.existingNodeInfo.set(existingNode);
    }

    void setScope(Scope scope) {
        this.scope.set(scope);
    }

    public Scope getScope() {
        return scope.get();
    }

    @Override
    public String toString() {
        StringBuffer buff = new StringBuffer(1000);
        buff.append("CONFLICT: [");
        buff.append("Name: ").append(this.name());
        buff.append(", Scope: ").append(getScope());
        buff.append(", Existing: ").append(getExistingNodeInfo());
        buff.append("]");
        return buff.toString();
    }
}
