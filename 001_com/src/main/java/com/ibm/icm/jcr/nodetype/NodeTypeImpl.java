package com.ibm.icm.jcr.nodetype;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.jcr.nodetype.NodeDef;

/**
 * A node type of the in-memory engine: its name, its supertypes, and the property and child node
 * definitions it declares. Definitions and index definitions are inherited from the supertypes. The
 * subtype lists are not kept by this engine.
 */
public final class NodeTypeImpl implements NodeType {

    private final String name;

    private final javax.jcr.nodetype.NodeType[] supertypes;

    private final List propertyDefs = new ArrayList();

    private final List nodeDefs = new ArrayList();

    private final List indexDefs = new ArrayList();

    private boolean textSearchable;

    private boolean inLeafTree;

    NodeTypeImpl(String name, javax.jcr.nodetype.NodeType[] supertypes) {
        this.name = name;
        this.supertypes = supertypes == null ? new javax.jcr.nodetype.NodeType[0] : supertypes.clone();
    }

    void addPropertyDef(PropertyDefImpl propertyDef) {
        propertyDefs.add(propertyDef);
    }

    void addNodeDef(NodeDefImpl nodeDef) {
        nodeDefs.add(nodeDef);
    }

    void addIndexDef(IndexDef indexDef) {
        indexDefs.add(indexDef);
    }

    public String getName() {
        return name;
    }

    /**
     * @return the supertypes this type was created with
     */
    public javax.jcr.nodetype.NodeType[] getSupertypes() {
        return supertypes.clone();
    }

    /**
     * @return the child node definitions of this type, its own first, then those it inherits
     */
    public NodeDef[] getChildNodeDefs() {
        List all = new ArrayList(nodeDefs);
        for (int i = 0; i < supertypes.length; i++) {
            NodeDef[] inherited = supertypes[i].getChildNodeDefs();
            for (int j = 0; j < inherited.length; j++) {
                all.add(inherited[j]);
            }
        }
        return (NodeDef[]) all.toArray(new NodeDef[all.size()]);
    }

    public boolean isTextSearchable() {
        return textSearchable;
    }

    public void setTextSearchable(boolean textSearchable) {
        this.textSearchable = textSearchable;
    }

    /**
     * @return a copy with the same name, supertypes, definitions, index definitions and flags,
     *         which can be changed without changing this type
     */
    public NodeType getEditableCopy() {
        NodeTypeImpl copy = new NodeTypeImpl(name, supertypes);
        copy.propertyDefs.addAll(propertyDefs);
        copy.nodeDefs.addAll(nodeDefs);
        copy.indexDefs.addAll(indexDefs);
        copy.textSearchable = textSearchable;
        copy.inLeafTree = inLeafTree;
        return copy;
    }

    public boolean instanceOfNodeType(String nodeTypeName) {
        if (name.equals(nodeTypeName)) {
            return true;
        }
        for (int i = 0; i < supertypes.length; i++) {
            if (((NodeType) supertypes[i]).instanceOfNodeType(nodeTypeName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the index definitions of this type, its own first, then those it inherits
     */
    public IndexDef[] getIndexDefs() {
        List all = new ArrayList(indexDefs);
        for (int i = 0; i < supertypes.length; i++) {
            all.addAll(Arrays.asList(((NodeType) supertypes[i]).getIndexDefs()));
        }
        return (IndexDef[]) all.toArray(new IndexDef[all.size()]);
    }

    public IndexDef[] getDeclaredIndexDefs() {
        return (IndexDef[]) indexDefs.toArray(new IndexDef[indexDefs.size()]);
    }

    public javax.jcr.nodetype.NodeType[] getChildTypes() {
        throw new UnsupportedOperationException("subtypes are not kept by the in-memory engine");
    }

    public javax.jcr.nodetype.NodeType[] getDeclaredChildTypes() {
        throw new UnsupportedOperationException("subtypes are not kept by the in-memory engine");
    }

    public boolean isInLeafTree() {
        return inLeafTree;
    }

    public void setInLeafTree(boolean inLeafTree) throws ConstraintViolationException {
        this.inLeafTree = inLeafTree;
    }

    public javax.jcr.nodetype.PropertyDef getPropertyDef(String name) {
        throw new UnsupportedOperationException("getPropertyDef is not supported by the in-memory engine");
    }

    public NodeDef getNodeDef(String name) {
        throw new UnsupportedOperationException("getNodeDef is not supported by the in-memory engine");
    }

    public IndexDef getIndexDef(String name) {
        throw new UnsupportedOperationException("index definitions are not kept by the in-memory engine");
    }

    public javax.jcr.nodetype.PropertyDef getDeclaredPropertyDef(String name) {
        throw new UnsupportedOperationException("getDeclaredPropertyDef is not supported by the in-memory engine");
    }

    public NodeDef getDeclaredNodeDef(String name) {
        throw new UnsupportedOperationException("getDeclaredNodeDef is not supported by the in-memory engine");
    }

    public IndexDef getDeclaredIndexDef(String name) {
        throw new UnsupportedOperationException("index definitions are not kept by the in-memory engine");
    }

    /**
     * Finds the definition that a property of this name and type falls under: one with this name
     * that takes the type, else one with this name (whose type then does not fit), else an
     * any-name definition that takes the type.
     *
     * @return the definition, or null if none fits
     */
    PropertyDefImpl findPropertyDef(String propertyName, int type) {
        List all = new ArrayList();
        collectPropertyDefs(all);
        PropertyDefImpl sameName = null;
        PropertyDefImpl anyName = null;
        for (Iterator i = all.iterator(); i.hasNext();) {
            PropertyDefImpl def = (PropertyDefImpl) i.next();
            if (def.getName().equals(propertyName)) {
                if (def.acceptsType(type)) {
                    return def;
                }
                if (sameName == null) {
                    sameName = def;
                }
            } else if (anyName == null && PropertyDefImpl.ANY_NAME.equals(def.getName()) && def.acceptsType(type)) {
                anyName = def;
            }
        }
        return sameName != null ? sameName : anyName;
    }

    /**
     * Finds the definition under which a child of this name and type may be added: one with this
     * name, else an any-name one, whose required types the child's type has.
     *
     * @return the definition, or null if none allows the child
     */
    public NodeDefImpl findNodeDef(String childName, NodeType childType) {
        NodeDef[] all = getChildNodeDefs();
        NodeDefImpl anyName = null;
        for (int i = 0; i < all.length; i++) {
            NodeDefImpl def = (NodeDefImpl) all[i];
            if (def.allows(childType)) {
                if (def.getName().equals(childName)) {
                    return def;
                }
                if (anyName == null && PropertyDefImpl.ANY_NAME.equals(def.getName())) {
                    anyName = def;
                }
            }
        }
        return anyName;
    }

    private void collectPropertyDefs(List all) {
        all.addAll(propertyDefs);
        for (int i = 0; i < supertypes.length; i++) {
            ((NodeTypeImpl) supertypes[i]).collectPropertyDefs(all);
        }
    }

    public String toString() {
        return name;
    }
}
