package com.ibm.icm.jcr.nodetype;

/**
 * The used ntManager command bean for
 * creating or updating NodeTypes.
 *
 */
public final class NodeTypeInfo {
    /**
     * Standard copyright
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM, 5724-E76 and 5724-E77, (C) Copyright IBM Corp. 2001, 2006 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /** The nodetype */
    NodeType nodeType;

    /**
     * Constructor
     *
     * @param nodeType
     */
    public NodeTypeInfo(javax.jcr.nodetype.NodeType nodeType) {
        super();
        // The argument must implement com.ibm.icm.jcr.nodetype.NodeType; any other type throws
        // ClassCastException, and null throws NullPointerException. The setters below change the
        // editable copy, never the node type passed in.
        this.nodeType = ((NodeType) nodeType).getEditableCopy();
    }

    /**
     * @return the <code>NodeType</code>
     */
    public javax.jcr.nodetype.NodeType getNodeType() {
        return nodeType;
    }


    /**
     * @see com.ibm.icm.jcr.nodetype.NodeType
     *
     * @param textSearchable
     */
    public void setTextSearchable(boolean textSearchable) {
        nodeType.setTextSearchable(textSearchable);
    }


    /**
     * @see com.ibm.icm.jcr.nodetype.NodeType
     *
     * @param inLeafTree
     * @throws ConstraintViolationException
     */
    public void setInLeafTree(boolean inLeafTree)
            throws ConstraintViolationException {
        nodeType.setInLeafTree(inLeafTree);
    }


    /**
     * @return The nodeType name
     */
    public String toString() {

        String result = "";
        // The constructor always assigns this field, but the field is package-visible, so the null
        // check guards against it being cleared from elsewhere in the package.
        if (nodeType != null) {
            result = nodeType.toString();
        }

        return result;
    }

}
