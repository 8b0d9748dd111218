package com.ibm.icm.jcr.serialization.visitor;

import javax.jcr.Node;
import javax.jcr.Property;

/**
 * Shown each node and property that an import writes.
 */
public interface ItemVisitor
{
    /**
     * @throws VisitorException to reject the node, which is then removed
     */
    public void visit(Node node) throws VisitorException;

    /**
     * @throws VisitorException to reject the property, which is then removed
     */
    public void visit(Property property) throws VisitorException;
}
