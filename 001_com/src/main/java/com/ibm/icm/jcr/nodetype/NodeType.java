package com.ibm.icm.jcr.nodetype;

import javax.jcr.nodetype.NodeDef;

/**
 * This interface extends the JCR node type interface
 * 
 *
 */
public interface NodeType
        extends javax.jcr.nodetype.NodeType {

    /**
     * Standard copyright
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM, 5724-E76 and 5724-E77, (C) Copyright IBM Corp. 2001, 2006 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Gets the textSearchable property.
     *
     * @return the textSearchable property
     */
    boolean isTextSearchable();

    /**
     * Sets the textSearchable property.
     *
     * @param textSearchable
     */
    void setTextSearchable(boolean textSearchable);

    /**
     * Gets a mutable copy of this
     *
     * @return the editable copy
     */
    NodeType getEditableCopy();

    /**
     * Determines whether <code>this</code> <code>NodeType</code> represents the same
     * name as or a subtype of the named <code>NodeType</code>.
     *
     * @param nodeTypeName
     * @return a boolean
     */
    boolean instanceOfNodeType(String nodeTypeName);

    /**
     * Returns the <code>IndexDef</code>'s defined in this node type, including
     * inherited <code>IndexDef</code>'s.
     *
     * @return An array of <code>IndexDef</code>'s
     */
    IndexDef[] getIndexDefs();

    /**
     * Returns the <code>IndexDef</code>'s defined in this node type, not including
     * inherited <code>IndexDef</code>'s.
     *
     * @return An array of <code>IndexDef</code>'s
     */
    IndexDef[] getDeclaredIndexDefs();

    /**
     * Returns the subtypes of this node type.
     *
     * @return The <code>nodeType</code> array
     */
    javax.jcr.nodetype.NodeType[] getChildTypes();

    /**
     * Returns the declared child types of this node type.
     *
     * @return an array of <code>nodeTypes</code>
     */
    javax.jcr.nodetype.NodeType[] getDeclaredChildTypes();

    /**
     * Gets the <b>inLeafTree</b> property.
     *
     * @return a boolean
     */
    boolean isInLeafTree();

    /**
     * Sets the <b>inLeafTree</b> property.
     *
     * @param inLeafTree
     * @throws ConstraintViolationException
     */
    void setInLeafTree(boolean inLeafTree)
            throws ConstraintViolationException;

    /**
     * Returns the <code>PropertyDef</code> for a property with
     * given <code>name</code>.
     * 
     * @param name A <code>String</code> indicating the name of the property.
     * @return A <code>PropertyDef</code>.
     */
    javax.jcr.nodetype.PropertyDef getPropertyDef(String name);

    /**
     * Returns the <code>NodeDef</code> for a child node with
     * given <code>name</code>.
     * 
     * @param name A <code>String</code> indicating the name of the child node.
     * @return A <code>NodeDef</code>.
     */
    javax.jcr.nodetype.NodeDef getNodeDef(String name);

    /**
     * Returns the <code>IndexDef</code> with the given <code>name</code>.
     * 
     * @param name A <code>String</code> indicating the name of the index.
     * @return An IndexDef instance.
     */
    IndexDef getIndexDef(String name);

    /**
     * Returns the <code>PropertyDef</code> with the given <code>name</code>
     * declared in this node type.
     * 
     * @param name A <code>String</code> indicating the property name.
     * @return A <code>PropertyDef</code> instance.
     */
    javax.jcr.nodetype.PropertyDef getDeclaredPropertyDef(String name);

    /**
     * Returns the <code>NodeDef</code> with the given <code>name</code>
     * declared in this node type.
     * 
     * @param name A <code>String</code> indicating the child node name.
     * @return A <code>NodeDef</code> instance.
     */
    NodeDef getDeclaredNodeDef(String name);

    /**
     * Returns the <code>IndexDef</code> with the given <code>name</code>
     * declared in this node type.
     *
     * @param name A <code>String</code> indicating the index name.
     * @return An <code>IndexDef</code> instance.
     */
    IndexDef getDeclaredIndexDef(String name);
}
