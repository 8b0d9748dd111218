/*
 * Holds the data of one import event: the workspace, fixed at construction, plus a node, its node
 * info and an exception, each set later through setters and null until then.
 */
package com.ibm.icm.jcr.serialization.event;

import com.ibm.icm.jcr.NodeInfo;

import javax.jcr.Node;
import javax.jcr.Workspace;

public class ImportEvent {

    private Throwable exception;
    private Node node;
    private NodeInfo nodeInfo;
    private final Workspace workspace;

    public ImportEvent(Workspace workspace) {
        this.workspace = workspace;
    }

    public Throwable getException() {
        return exception;
    }

    public Node getNode() {
        return node;
    }

    public NodeInfo getNodeInfo() {
        return nodeInfo;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public void setNode(Node node) {
        this.node = node;
        // Node info is derived from the node, so the node must be a com.ibm.icm.jcr.Node or this
        // cast throws ClassCastException, and a null node throws NullPointerException here.
        nodeInfo = ((com.ibm.icm.jcr.Node) this.node).getNodeInfo();
    }

    public void setNodeInfo(NodeInfo nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

}
