package com.ibm.icm.jcr;

/**
 * Provides the removed-node hook for a persistence operation.
 */
public interface RemovedNodeHandler {


    /**
     * Allows a particular {@link RemovedNodeHandler} implementation to order the nodes in some particular way.
     *
     * @param removedNodes Contains the removed {@link NodeInfo} instances.
     * @return The ordered nodes.
     */
    NodeInfo[] orderRemovedNodes(final NodeInfo[] removedNodes);

    /**
     * Returns <code>true</code> if the {@link #orderRemovedNodes(NodeInfo[])}
     * method is implemented in the supplied instance.
     *
     * @return <code>true</code> if the {@link #orderRemovedNodes(NodeInfo[])} method is implemented, <code>false</code> otherwise.
     */
    boolean usesOrderRemovedNodes();

    /**
     * Nodes that are being removed by a Save operation.
     * <p>This is invoked BEFORE the nodes are removed by the persistence operation and allows for implementations to handle
     * node removal in a manner that is specific to the actual node that is being removed.</p>
     *
     * @param removedNodes Contains the removed {@link NodeInfo} instances.
     */
    void removedNodesPreSave(final NodeInfo[] removedNodes);

    /**
     * This is invoked AFTER the nodes are removed by the persistence operation and allows for implementations to handle
     * node removal in a manner that is specific to the actual node that is being removed.
     *
     * @param removedNodes Contains the removed {@link NodeInfo} instances.
     */
    void removedNodesPostSave(final NodeInfo[] removedNodes);
}
