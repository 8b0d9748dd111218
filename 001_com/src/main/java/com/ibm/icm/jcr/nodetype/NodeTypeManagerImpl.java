package com.ibm.icm.jcr.nodetype;

import com.ibm.icm.jcr.RepositoryConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.jcr.RepositoryException;
import javax.jcr.UnsupportedRepositoryOperationException;
import javax.jcr.nodetype.NoSuchNodeTypeException;
import javax.jcr.nodetype.NodeDef;

/**
 * The node type registry of the in-memory engine. It starts with nt:base (which defines
 * jcr:nodeType and jcr:uuid, since every node of this engine has a UUID) and nt:default (any
 * property with any number of values, any child). Further types are made with {@link #createNodeType}, given definitions with
 * {@link #addPropertyDefinition}, {@link #addChildNodeDefinition} and {@link #addIndexDefinition},
 * and registered, or replaced, with {@link #saveNodeType}. Members that no caller of the engine
 * needs throw UnsupportedRepositoryOperationException.
 */
public final class NodeTypeManagerImpl implements NodeTypeManager {

    private final Map nodeTypes = new HashMap();

    public NodeTypeManagerImpl() {
        NodeTypeImpl base = new NodeTypeImpl(BASE_NODETYPE_NAME, null);
        base.addPropertyDef(new PropertyDefImpl(NODETYPE_PROPERTY, RepositoryConstants.PROPERTY_TYPE_STRING.intValue(), false));
        base.addPropertyDef(new PropertyDefImpl(REFERENCEABLE_PROPERTY_UUID, RepositoryConstants.PROPERTY_TYPE_STRING.intValue(), false));
        nodeTypes.put(base.getName(), base);
        NodeTypeImpl defaultType = new NodeTypeImpl(DEFAULT_NODETYPE_NAME, new javax.jcr.nodetype.NodeType[] {base});
        // Multi-valued, so that an imported property keeps all its values: the definition is
        // looked up by name and type alone, before the values are counted.
        defaultType.addPropertyDef(new PropertyDefImpl(PropertyDefImpl.ANY_NAME, RepositoryConstants.PROPERTY_TYPE_UNDEFINED.intValue(), true));
        defaultType.addNodeDef(new NodeDefImpl(this, PropertyDefImpl.ANY_NAME, DEFAULT_NODETYPE_NAME,
                new ArrayList(Arrays.asList(new String[] {BASE_NODETYPE_NAME}))));
        nodeTypes.put(defaultType.getName(), defaultType);
    }

    /**
     * @return the registered node type of this name
     * @throws NoSuchNodeTypeException if there is none
     */
    public NodeTypeImpl getNodeType(String name) throws NoSuchNodeTypeException {
        NodeTypeImpl type = findNodeType(name);
        if (type == null) {
            throw new NoSuchNodeTypeException("no node type named " + name);
        }
        return type;
    }

    synchronized NodeTypeImpl findNodeType(String name) {
        return (NodeTypeImpl) nodeTypes.get(name);
    }

    /**
     * Starts a new node type; it is registered by {@link #saveNodeType}. Without supertypes it
     * extends nt:base.
     */
    public NodeTypeInfo createNodeType(String name, javax.jcr.nodetype.NodeType[] supertypes) throws RepositoryException {
        if (supertypes == null || supertypes.length == 0) {
            supertypes = new javax.jcr.nodetype.NodeType[] {getNodeType(BASE_NODETYPE_NAME)};
        }
        return new NodeTypeInfo(new NodeTypeImpl(name, supertypes));
    }

    /**
     * Registers the node type of the info, replacing a registered one of the same name. Later
     * changes to the info do not reach the registered type.
     */
    public synchronized void saveNodeType(NodeTypeInfo nodeTypeInfo) throws RepositoryException {
        NodeType type = ((NodeType) nodeTypeInfo.getNodeType()).getEditableCopy();
        nodeTypes.put(type.getName(), type);
    }

    public javax.jcr.nodetype.PropertyDef addPropertyDefinition(NodeTypeInfo baseTypeInfo, PropertyDefInfo propertyDefInfo) throws RepositoryException {
        PropertyDefImpl def = new PropertyDefImpl(propertyDefInfo);
        ((NodeTypeImpl) baseTypeInfo.getNodeType()).addPropertyDef(def);
        return def;
    }

    public NodeDef addChildNodeDefinition(NodeTypeInfo baseTypeInfo, NodeDefInfo nodeDefInfo) throws RepositoryException {
        NodeDefImpl def = new NodeDefImpl(this, nodeDefInfo);
        ((NodeTypeImpl) baseTypeInfo.getNodeType()).addNodeDef(def);
        return def;
    }

    /**
     * @return the definition that a property of this name and type falls under in the node type:
     *         one of that name (of a fitting type if there is one), else an any-name one that takes
     *         the type; null if none
     */
    public javax.jcr.nodetype.PropertyDef findRelevantPropertyDef(String name, int requiredType, javax.jcr.nodetype.NodeType nodeType) throws RepositoryException {
        return ((NodeTypeImpl) nodeType).findPropertyDef(name, requiredType);
    }

    public NodeTypeInfo removeFromPropertyDefs(javax.jcr.nodetype.PropertyDef definition, NodeTypeInfo nodeTypeInfo) throws RepositoryException {
        throw new UnsupportedRepositoryOperationException("removeFromPropertyDefs");
    }

    public void deleteNodeType(NodeTypeInfo nodeTypeInfo) throws RepositoryException {
        throw new UnsupportedRepositoryOperationException("deleteNodeType");
    }

    public NodeTypeInfo addSupertype(NodeTypeInfo nodeTypeInfo, javax.jcr.nodetype.NodeType superType) throws RepositoryException {
        throw new UnsupportedRepositoryOperationException("addSupertype");
    }

    public NodeTypeInfo removeSupertype(NodeTypeInfo nodeTypeInfo, javax.jcr.nodetype.NodeType superType) throws RepositoryException {
        throw new UnsupportedRepositoryOperationException("removeSupertype");
    }

    public IndexDef addIndexDefinition(NodeTypeInfo nodeTypeInfo, IndexDefInfo indexDefinitionInfo) throws RepositoryException {
        IndexDef def = new IndexDefImpl(indexDefinitionInfo.getName());
        ((NodeTypeImpl) nodeTypeInfo.getNodeType()).addIndexDef(def);
        return def;
    }

    public NodeTypeInfo removeFromIndexDefs(IndexDef definition, NodeTypeInfo nodeTypeInfo) throws RepositoryException {
        throw new UnsupportedRepositoryOperationException("removeFromIndexDefs");
    }

    public void registerNodeType(javax.jcr.nodetype.NodeType nodeType, String path, String fileOrNodeType) throws RepositoryException {
        throw new UnsupportedRepositoryOperationException("registerNodeType");
    }

    public void deRegisterNodeType(javax.jcr.nodetype.NodeType nodeType, String nodeTypeId) throws RepositoryException {
        throw new UnsupportedRepositoryOperationException("deRegisterNodeType");
    }
}
