package com.ibm.icm.jcr.serialization.visitor;

import javax.jcr.Node;
import javax.jcr.Property;

/**
 * The default visitor: accepts every item.
 */
public class ItemVisitorImpl implements ItemVisitor
{
    public void visit(Node node)
    {
    }

    public void visit(Property property)
    {
    }
}
