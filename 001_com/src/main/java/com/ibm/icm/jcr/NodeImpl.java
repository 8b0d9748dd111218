/*
 * Keeps one node of an in-memory tree. Each node links to its parent and holds its children and
 * properties in insertion-ordered maps keyed by name. Path lookups go through resolve, which walks
 * segments from this node or from the workspace root and yields a node, a property or null;
 * getNode, hasNode, getProperty and remove differ only in how they treat that result. Writes go
 * through addChild and setValues, which check the node type's definitions before changing the
 * maps, and addChild registers each new child with the shared workspace, which it also asks
 * whether a UUID is taken. Many Node overloads throw instead of acting.
 */
package com.ibm.icm.jcr;

import com.ibm.icm.jcr.nodetype.NodeTypeImpl;
import com.ibm.icm.jcr.nodetype.NodeTypeManager;
import com.ibm.icm.jcr.version.Edition;
import com.ibm.icm.util.PathUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.jcr.ItemExistsException;
import javax.jcr.ItemNotFoundException;
import javax.jcr.NodeIterator;
import javax.jcr.PathNotFoundException;
import javax.jcr.PropertyIterator;
import javax.jcr.RepositoryException;
import javax.jcr.StaleValueException;
import javax.jcr.Value;
import javax.jcr.ValueFormatException;
import javax.jcr.access.AccessDeniedException;
import javax.jcr.lock.Lock;
import javax.jcr.nodetype.ConstraintViolationException;
import javax.jcr.nodetype.NoSuchNodeTypeException;
import javax.jcr.nodetype.PropertyDef;
import javax.jcr.version.Version;

/**
 * A node of the in-memory engine: its name, UUID and node type, its child nodes and its
 * properties. A new node has the properties jcr:nodeType and jcr:uuid. Paths may be relative to
 * this node or absolute, with "." and ".." segments; a name may carry the index [1], since this
 * engine has no same-name siblings. Changes are in place at once, so saving has nothing to write.
 */
final class NodeImpl implements Node {

    /**
     * Shared by every node of the tree; it supplies the root for absolute paths, the node type
     * manager and the UUID register.
     */
    private final WorkspaceImpl workspace;

    /**
     * Null for the root, and set to null by remove on a detached node, so such a node then answers
     * "/" from getPath and throws from getParent.
     */
    private NodeImpl parent;

    /**
     * Also the key under which the parent's children map holds this node.
     */
    private final String name;

    private final String uuid;

    private final NodeTypeImpl nodeType;

    /**
     * Child nodes keyed by name, so two siblings cannot share a name; LinkedHashMap keeps the
     * order of addition, which getNodes reports.
     */
    private final Map children = new LinkedHashMap();

    /**
     * Properties keyed by name in order of first setting; a later set on the same name reuses the
     * entry and keeps its place.
     */
    private final Map properties = new LinkedHashMap();

    /**
     * All fields are assigned before the two setProperty calls, since setValues reads nodeType and
     * workspace and its error message calls getPath. If the node type has no fitting definition
     * for either property, the constructor throws before addChild has linked the node anywhere.
     */
    NodeImpl(WorkspaceImpl workspace, NodeImpl parent, String name, String uuid, NodeTypeImpl nodeType) throws RepositoryException {
        this.workspace = workspace;
        this.parent = parent;
        this.name = name;
        this.uuid = uuid;
        this.nodeType = nodeType;
        setProperty(NodeTypeManager.NODETYPE_PROPERTY, nodeType.getName(), RepositoryConstants.PROPERTY_TYPE_STRING.intValue(), false);
        setProperty(NodeTypeManager.REFERENCEABLE_PROPERTY_UUID, uuid, RepositoryConstants.PROPERTY_TYPE_STRING.intValue(), false);
    }

    /** Drops every child and property. */
    void clear() {
        children.clear();
        properties.clear();
    }

    public String getName() {
        return name;
    }

    /**
     * Recurses up the parent chain and joins each parent path with this name through
     * PathUtil.getPath; the recursion stops at the node whose parent is null.
     */
    public String getPath() {
        return parent == null ? "/" : PathUtil.getPath(parent.getPath(), name);
    }

    public javax.jcr.Node getParent() throws ItemNotFoundException, RepositoryException {
        if (parent == null) {
            throw new ItemNotFoundException("the root node has no parent");
        }
        return parent;
    }

    /**
     * Reference identity suffices because each node exists as a single object in the tree.
     */
    public boolean isIdentical(javax.jcr.Item otherItem) throws RepositoryException {
        return otherItem == this;
    }

    /** Nothing to write: the change is already in the tree. */
    public void save() throws RepositoryException {
    }

    public javax.jcr.Workspace getWorkspace() {
        return workspace;
    }

    public Repository getRepository() {
        return workspace.getRepositoryImpl();
    }

    public String getUUID() {
        return uuid;
    }

    public javax.jcr.nodetype.NodeType getNodeType() {
        return nodeType;
    }

    /**
     * Same as getName: with no same-name siblings there is no index to strip.
     */
    public String getNonIndexedName() {
        return name;
    }

    /**
     * Built anew on each call from the current UUID, path and type name.
     */
    public NodeInfo getNodeInfo() {
        return new NodeInfoImpl(uuid, getPath(), nodeType.getName());
    }

    /**
     * @return the node or property at the path, or null
     */
    private Object resolve(String path) {
        // An absolute path starts at the workspace root, anything else at this node. String.split
        // drops trailing empty strings, so "a/b/" reads like "a/b", "/" gives no segments and
        // resolves to the root, and the empty path resolves to this node.
        NodeImpl node = path.startsWith("/") ? workspace.getRootNode() : this;
        String[] segments = path.split("/");
        for (int i = 0; i < segments.length; i++) {
            String segment = segments[i];
            // Empty segments from doubled slashes, and ".", leave the position unchanged.
            if (segment.length() == 0 || segment.equals(".")) {
                continue;
            }
            // Climbing above the root names nothing, e.g. ".." asked of the root gives null.
            if (segment.equals("..")) {
                node = node.parent;
                if (node == null) {
                    return null;
                }
                continue;
            }
            String plain = PathUtil.getNonIndexedName(segment);
            // A segment that PathUtil.getNonIndexedName changes must end in
            // RepositoryConstants.INDEX_1, the only index a child can have here; any other index
            // makes the path name nothing.
            if (!plain.equals(segment) && !segment.endsWith(RepositoryConstants.INDEX_1)) {
                return null;
            }
            // Children are looked up by the plain name first, so a child node wins over a property
            // of the same name.
            NodeImpl child = (NodeImpl) node.children.get(plain);
            if (child == null) {
                // Only the last segment may name a property, and it is looked up as written; an
                // unknown name before the last segment makes the whole path unresolvable.
                return i == segments.length - 1 ? node.properties.get(segment) : null;
            }
            node = child;
        }
        return node;
    }

    /**
     * Throws both when nothing is at the path and when a property is there.
     */
    public javax.jcr.Node getNode(String relPath) throws PathNotFoundException, RepositoryException {
        Object item = resolve(relPath);
        if (!(item instanceof NodeImpl)) {
            throw new PathNotFoundException("no node at " + relPath + " from " + getPath());
        }
        return (NodeImpl) item;
    }

    public boolean hasNode(String relPath) throws RepositoryException {
        return resolve(relPath) instanceof NodeImpl;
    }

    public javax.jcr.Property getProperty(String relPath) throws PathNotFoundException, RepositoryException {
        Object item = resolve(relPath);
        if (!(item instanceof PropertyImpl)) {
            throw new PathNotFoundException("no property at " + relPath + " from " + getPath());
        }
        return (PropertyImpl) item;
    }

    /**
     * Iterates a copy of the children, so removing children during the loop does not disturb it.
     */
    public NodeIterator getNodes() throws RepositoryException {
        return new ItemIteratorImpl(new ArrayList(children.values()));
    }

    public PropertyIterator getProperties() throws RepositoryException {
        return new ItemIteratorImpl(new ArrayList(properties.values()));
    }

    /**
     * Removes the node (with its subtree) or the property at the path, which may be relative to
     * this node or absolute.
     */
    public void remove(String relPath) throws PathNotFoundException, RepositoryException {
        Object item = resolve(relPath);
        // The property is dropped from its own parent, which for a path like "a/p" or an absolute
        // path is not this node.
        if (item instanceof PropertyImpl) {
            PropertyImpl property = (PropertyImpl) item;
            ((NodeImpl) property.getParent()).properties.remove(property.getName());
        } else if (item instanceof NodeImpl && ((NodeImpl) item).parent != null) {
            NodeImpl node = (NodeImpl) item;
            // Unlinking comes before clearing parent because the parent's map is reached through
            // node.parent; unregister then reports the node and each descendant to
            // workspace.unregister.
            node.parent.children.remove(node.name);
            node.unregister();
            node.parent = null;
        } else {
            throw new PathNotFoundException("no removable item at " + relPath + " from " + getPath());
        }
    }

    /**
     * Pre-order walk: the node itself first, then each child's subtree, depth first.
     */
    private void unregister() {
        workspace.unregister(this);
        for (Iterator i = children.values().iterator(); i.hasNext();) {
            ((NodeImpl) i.next()).unregister();
        }
    }

    /**
     * Both flags are ignored and the child gets a fresh random UUID.
     */
    public javax.jcr.Node addNode(String relPath, String primaryType, boolean checkinOnSave, boolean option) throws ItemExistsException, PathNotFoundException, ConstraintViolationException, NoSuchNodeTypeException, AccessDeniedException, RepositoryException {
        return addChild(null, relPath, primaryType);
    }

    /**
     * AbstractSysViewContentHandler calls this form as addNode(uuid, name, type, false,
     * dependent), so the engine reads the first three arguments as that call passes them: the
     * UUID of the new node, its name and its node type.
     */
    public javax.jcr.Node addNode(String uuid, String relPath, String primaryType, boolean checkinOnSave, boolean dependent) throws ItemExistsException, PathNotFoundException, ConstraintViolationException, NoSuchNodeTypeException, AccessDeniedException, RepositoryException {
        return addChild(uuid, relPath, primaryType);
    }

    /**
     * Adds a child of the given type under the relative path; a null UUID gets a fresh one.
     */
    private javax.jcr.Node addChild(String newUuid, String relPath, String primaryType) throws RepositoryException {
        // A path with slashes is split at the last one: the prefix must name an existing node,
        // found through getNode, and the child is added there by recursion; e.g. "a/b/c" adds c
        // under the node at "a/b".
        int slash = relPath.lastIndexOf('/');
        if (slash >= 0) {
            return ((NodeImpl) getNode(relPath.substring(0, slash))).addChild(newUuid, relPath.substring(slash + 1), primaryType);
        }
        // The type is looked up first, as both checks below need it.
        NodeTypeImpl childType = workspace.getRepositoryImpl().getNodeTypeManager().getNodeType(primaryType);
        // The name must be free among siblings and a given UUID free in the workspace; a generated
        // random UUID is not checked.
        if (children.containsKey(relPath) || (newUuid != null && workspace.hasUuid(newUuid))) {
            throw new ItemExistsException("a node " + relPath + " or with the UUID " + newUuid + " exists under " + getPath());
        }
        // This node's type must have a child definition for that name and type.
        if (nodeType.findNodeDef(relPath, childType) == null) {
            throw new ConstraintViolationException("node type " + nodeType.getName() + " of " + getPath() + " allows no child " + relPath + " of type " + primaryType);
        }
        // The child is built, which sets its two properties and may throw, before it is put in the
        // map or registered, so a failure leaves this node unchanged.
        NodeImpl child = new NodeImpl(workspace, this, relPath, newUuid != null ? newUuid : UUID.randomUUID().toString(), childType);
        children.put(relPath, child);
        workspace.register(child);
        return child;
    }

    public javax.jcr.Property setProperty(String name, Value value) throws ValueFormatException, RepositoryException {
        return setProperty(name, value, false);
    }

    public javax.jcr.Property setProperty(String name, Value value, boolean option) throws ValueFormatException, StaleValueException, AccessDeniedException, RepositoryException, SecurityException {
        // A null value sets the property to no values under the undefined type, which passes the
        // type test in setValues against any definition.
        return setValues(name, value == null ? RepositoryConstants.PROPERTY_TYPE_UNDEFINED.intValue() : value.getType(), value == null ? new Value[0] : new Value[] {value});
    }

    public javax.jcr.Property setProperty(String name, Value[] values, int type, boolean option) throws ItemNotFoundException, ConstraintViolationException, StaleValueException, AccessDeniedException, RepositoryException {
        return setValues(name, type, values);
    }

    public javax.jcr.Property setProperty(String name, String value, int type, boolean option) throws ItemNotFoundException, ConstraintViolationException, StaleValueException, AccessDeniedException, RepositoryException {
        // Wrapped in a one-element array; a null value therefore yields no values.
        return setProperty(name, new String[] {value}, type, option);
    }

    /** Null strings stand for no value. */
    public javax.jcr.Property setProperty(String name, String[] values, int type, boolean option) throws ValueFormatException, StaleValueException, AccessDeniedException, RepositoryException, SecurityException {
        // Every string is converted before anything is set, so one bad value leaves the property
        // as it was; an IllegalArgumentException from BaseValue.getValue becomes a
        // ValueFormatException naming the property and path.
        Value[] typed = new Value[values.length];
        for (int i = 0; i < values.length; i++) {
            try {
                typed[i] = values[i] == null ? null : BaseValue.getValue(values[i], type);
            } catch (IllegalArgumentException e) {
                throw new ValueFormatException("cannot set " + name + " of " + getPath() + ": " + e.getMessage(), e);
            }
        }
        return setValues(name, type, typed);
    }

    /**
     * Sets the property to the values (null ones are left out), under the definition that the
     * node type has for it.
     */
    private javax.jcr.Property setValues(String name, int type, Value[] values) throws RepositoryException {
        // The node type manager picks the definition for this name, type and node type; no
        // definition means the name is not allowed here.
        PropertyDef def = workspace.getRepositoryImpl().getNodeTypeManager().findRelevantPropertyDef(name, type, nodeType);
        // Types clash only when both the requested type and the required type are defined and
        // differ: a STRING definition refuses a LONG set, while UNDEFINED on either side passes.
        if (def == null || (type != RepositoryConstants.PROPERTY_TYPE_UNDEFINED.intValue() && def.getRequiredType() != RepositoryConstants.PROPERTY_TYPE_UNDEFINED.intValue() && def.getRequiredType() != type)) {
            throw new ConstraintViolationException("node type " + nodeType.getName() + " of " + getPath() + " allows no property " + name + " of type " + type);
        }
        // An existing property object is reused, so callers holding it see the new values.
        PropertyImpl property = (PropertyImpl) properties.get(name);
        if (property == null) {
            property = new PropertyImpl(this, name);
            properties.put(name, property);
        }
        property.set(def, values);
        return property;
    }

    /**
     * From here up to toString each method throws: those declaring RepositoryException throw what
     * RepositoryImpl.unsupported returns, those without a checked exception throw what
     * RepositoryImpl.unsupportedOperation returns.
     */
    public NodeIterator getNodes(boolean namePattern, boolean nodeType) throws RepositoryException {
        throw RepositoryImpl.unsupported("getNodes");
    }

    public NodeIterator getNodes(boolean namePattern, boolean nodeType, boolean excludeHidden) throws RepositoryException {
        throw RepositoryImpl.unsupported("getNodes");
    }

    public NodeIterator getNodes(boolean namePattern, boolean nodeType, boolean excludeHidden, Map propsRequested) throws RepositoryException {
        throw RepositoryImpl.unsupported("getNodes");
    }

    public javax.jcr.Node getParent(Map propsRequested) throws ItemNotFoundException, AccessDeniedException, RepositoryException {
        throw RepositoryImpl.unsupported("getParent");
    }

    public void save(boolean savingSession) throws AccessDeniedException, ConstraintViolationException, RepositoryException {
        // This overload throws although the plain save above does nothing and succeeds.
        throw RepositoryImpl.unsupported("save");
    }

    public void setCheckinOnSave(boolean checkinOnSave) {
        throw RepositoryImpl.unsupportedOperation("setCheckinOnSave");
    }

    public void remove(String path, boolean reserveOrphan, boolean checkinOnSave) throws RepositoryException {
        throw RepositoryImpl.unsupported("remove");
    }

    public void remove(String path, boolean reserveOrphan, boolean checkinOnSave, boolean removePreviousBaseVersion) throws RepositoryException {
        throw RepositoryImpl.unsupported("remove");
    }

    public void remove(String path, boolean reserveOrphan, boolean checkinOnSave, boolean removePreviousBaseVersion, boolean ignoreForeignProperties) throws RepositoryException {
        throw RepositoryImpl.unsupported("remove");
    }

    public void remove(String path, boolean reserveOrphan, boolean checkinOnSave, boolean removePreviousBaseVersion, boolean ignoreForeignProperties, RemovedNodeHandler nodeHandler) throws RepositoryException {
        throw RepositoryImpl.unsupported("remove");
    }

    public javax.jcr.Node addNode(String relPath, String primaryType, String nodeTypeSetName) throws RepositoryException {
        throw RepositoryImpl.unsupported("addNode");
    }

    public javax.jcr.Node addNode(String relPath, String primaryType, boolean checkinOnSave) throws RepositoryException {
        throw RepositoryImpl.unsupported("addNode");
    }

    public javax.jcr.Node addNode(String relPath, String primaryType, String nodeTypeSetName, boolean checkinOnSave) throws RepositoryException {
        throw RepositoryImpl.unsupported("addNode");
    }

    public boolean isSaved() {
        throw RepositoryImpl.unsupportedOperation("isSaved");
    }

    public boolean isRoot() {
        // Inside this class the root is told apart by a null parent instead.
        throw RepositoryImpl.unsupportedOperation("isRoot");
    }

    public boolean isVersioned() throws RepositoryException {
        throw RepositoryImpl.unsupported("isVersioned");
    }

    public boolean isDependent() throws RepositoryException {
        throw RepositoryImpl.unsupported("isDependent");
    }

    public void unlock(Lock lock, boolean option) throws RepositoryException {
        throw RepositoryImpl.unsupported("unlock");
    }

    public javax.jcr.Node getVersion(String versionName) throws RepositoryException {
        throw RepositoryImpl.unsupported("getVersion");
    }

    public javax.jcr.Node getVersion(Version version) throws RepositoryException {
        throw RepositoryImpl.unsupported("getVersion");
    }

    public javax.jcr.Node getVersion(Calendar date) throws RepositoryException {
        throw RepositoryImpl.unsupported("getVersion");
    }

    public javax.jcr.Node getVersionByLabel(String label) throws RepositoryException {
        throw RepositoryImpl.unsupported("getVersionByLabel");
    }

    public javax.jcr.Workspace.WorkspaceType getContainingWorkspaceType() throws RepositoryException {
        throw RepositoryImpl.unsupported("getContainingWorkspaceType");
    }

    public String[] getContainingWorkspaceNames(boolean option) throws RepositoryException {
        throw RepositoryImpl.unsupported("getContainingWorkspaceNames");
    }

    public void checkout(boolean option) throws RepositoryException {
        throw RepositoryImpl.unsupported("checkout");
    }

    public Version checkin(String[] labels, String comment) throws RepositoryException {
        throw RepositoryImpl.unsupported("checkin");
    }

    public Version checkin(String[] labels, String comment, boolean option1, boolean option2) throws RepositoryException {
        throw RepositoryImpl.unsupported("checkin");
    }

    public Version checkin(String[] labels, String comment, boolean option1, boolean option2, boolean option3) throws RepositoryException {
        throw RepositoryImpl.unsupported("checkin");
    }

    public Version checkin(String[] labels, String comment, boolean option1, boolean option2, boolean option3, boolean option4) throws RepositoryException {
        throw RepositoryImpl.unsupported("checkin");
    }

    public void undoCheckout() throws RepositoryException {
        throw RepositoryImpl.unsupported("undoCheckout");
    }

    public void restore(Version version, String relPath, boolean removeExisting) throws RepositoryException {
        throw RepositoryImpl.unsupported("restore");
    }

    public boolean hasVersionHistory() throws RepositoryException {
        throw RepositoryImpl.unsupported("hasVersionHistory");
    }

    public PropertyIterator getReferences() throws RepositoryException {
        throw RepositoryImpl.unsupported("getReferences");
    }

    public PropertyIterator getReferences(boolean option) throws RepositoryException {
        throw RepositoryImpl.unsupported("getReferences");
    }

    public PropertyIterator getReferences(boolean option1, boolean option2) throws RepositoryException {
        throw RepositoryImpl.unsupported("getReferences");
    }

    public void removeVersion(String versionName) throws RepositoryException {
        throw RepositoryImpl.unsupported("removeVersion");
    }

    public boolean isUpdated() {
        throw RepositoryImpl.unsupportedOperation("isUpdated");
    }

    public javax.jcr.Property getProperty(String relPath, boolean option) throws RepositoryException {
        throw RepositoryImpl.unsupported("getProperty");
    }

    public javax.jcr.Node getNode(String relPath, boolean option) throws RepositoryException {
        throw RepositoryImpl.unsupported("getNode");
    }

    public javax.jcr.Node getNode(String relPath, boolean option, Map propsRequested) throws RepositoryException {
        throw RepositoryImpl.unsupported("getNode");
    }

    public int getIndex() {
        // No index is kept, since names are unique among siblings.
        throw RepositoryImpl.unsupportedOperation("getIndex");
    }

    public javax.jcr.Property setProperty(String name, Value[] values, boolean option) throws RepositoryException {
        throw RepositoryImpl.unsupported("setProperty");
    }

    public javax.jcr.Property setProperty(String name, Value value, int type, boolean option) throws RepositoryException {
        throw RepositoryImpl.unsupported("setProperty");
    }

    public Edition edition(String name) throws RepositoryException {
        throw RepositoryImpl.unsupported("edition");
    }

    public boolean hasEditions() throws RepositoryException {
        throw RepositoryImpl.unsupported("hasEditions");
    }

    public Edition getEdition(String name) throws RepositoryException {
        throw RepositoryImpl.unsupported("getEdition");
    }

    public Edition[] getAllEditions() throws RepositoryException {
        throw RepositoryImpl.unsupported("getAllEditions");
    }

    public void removeEdition(String name) throws RepositoryException {
        throw RepositoryImpl.unsupported("removeEdition");
    }

    public void removeAllEditions() throws RepositoryException {
        throw RepositoryImpl.unsupported("removeAllEditions");
    }

    public String toString() {
        // The path doubles as the string form, so a removed node prints as "/".
        return getPath();
    }
}
