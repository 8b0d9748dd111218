/*
 * Keeps a node tree reached through the root node and, beside it, an index from UUID to node, so a
 * node can be found either by walking a path from the root or by a single map lookup. The
 * constructor creates and indexes the root node; register and unregister keep the index in step
 * with the tree, and clear, which RepositoryImpl.destroy calls, empties both. Every access to the
 * index holds this workspace's monitor. importSysView first resolves the target node by path and
 * then streams the XML through a system-view content handler that writes into the tree. Most other
 * workspace members throw unsupported exceptions.
 */
package com.ibm.icm.jcr;

import com.ibm.icm.jcr.nodetype.NodeTypeManager;
import com.ibm.icm.jcr.serialization.SerializationException;
import com.ibm.icm.jcr.serialization.SerializationUtil;
import com.ibm.icm.jcr.serialization.event.ImportEventListener;
import com.ibm.icm.jcr.serialization.handler.SysViewContentHandler;
import com.ibm.icm.jcr.serialization.visitor.ItemVisitor;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.jcr.InvalidSerializedDataException;
import javax.jcr.ItemExistsException;
import javax.jcr.ItemNotFoundException;
import javax.jcr.NodeIterator;
import javax.jcr.PathNotFoundException;
import javax.jcr.RepositoryException;
import javax.jcr.UnsupportedRepositoryOperationException;
import javax.jcr.access.AccessDeniedException;
import javax.jcr.nodetype.ConstraintViolationException;
import javax.jcr.nodetype.NoSuchNodeTypeException;
import javax.jcr.observation.ObservationManager;
import javax.jcr.version.Version;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The workspace of the in-memory engine: the node tree, found by path and by UUID, and the import
 * of system-view XML into it. The tree is the store, so a change is in place as soon as it is
 * made and saving has nothing left to write.
 */
final class WorkspaceImpl implements Workspace {

    /**
     * The owner of this workspace; it supplies the node type manager and is the repository named
     * by toString.
     */
    private final RepositoryImpl repository;

    /**
     * Taken from jcr.rootworkspacename, or "ROOTWORKSPACE" when that key is absent, and reported
     * by RepositoryImpl as the default workspace name.
     */
    private final String name;

    /**
     * Maps a UUID string to its NodeImpl. A later register under the same UUID replaces the
     * earlier entry without any error, so the index holds at most one node per UUID.
     */
    private final Map nodesByUuid = new HashMap();

    /**
     * Has no parent and an empty name; every path lookup starts here.
     */
    private final NodeImpl rootNode;

    /**
     * RepositoryImpl calls this from its own constructor, after its nodeTypeManager field has been
     * initialised, so the default node type can already be looked up here.
     */
    WorkspaceImpl(RepositoryImpl repository, String name, String rootNodeUuid) throws RepositoryException {
        this.repository = repository;
        this.name = name;
        // The UUID comes from jcr.rootnodeuuid, or is a random UUID when that key is absent, so
        // without the key the root has a different UUID in every repository.
        rootNode = new NodeImpl(this, null, "", rootNodeUuid,
                repository.getNodeTypeManager().getNodeType(NodeTypeManager.DEFAULT_NODETYPE_NAME));
        // Without this step the root could be reached by path but not by getNodeByUuid.
        register(rootNode);
    }

    String getName() {
        return name;
    }

    RepositoryImpl getRepositoryImpl() {
        return repository;
    }

    NodeImpl getRootNode() {
        return rootNode;
    }

    /**
     * Answers from the index alone, under the same lock as register, so the answer matches the
     * index at the moment of the call.
     */
    synchronized boolean hasUuid(String uuid) {
        return nodesByUuid.containsKey(uuid);
    }

    synchronized void register(NodeImpl node) {
        nodesByUuid.put(node.getUUID(), node);
    }

    /**
     * Removes by the UUID the node reports now; only an entry stored under that key is removed.
     */
    synchronized void unregister(NodeImpl node) {
        nodesByUuid.remove(node.getUUID());
    }

    /**
     * Empties the index first and then clears the root node. The root object itself stays, but
     * because the index is empty even its own UUID no longer resolves, so getNodeByUuid fails for
     * every UUID after a destroy.
     */
    synchronized void clear() {
        nodesByUuid.clear();
        rootNode.clear();
    }

    public javax.jcr.Node getNodeByUuid(String uuid) throws ItemNotFoundException, RepositoryException {
        javax.jcr.Node node;
        // Only the map lookup holds the lock; building and throwing the exception happens outside
        // it.
        synchronized (this) {
            node = (javax.jcr.Node) nodesByUuid.get(uuid);
        }
        // HashMap accepts a null key, so a null uuid ends here as well, with the message "no node
        // with the UUID null".
        if (node == null) {
            throw new ItemNotFoundException("no node with the UUID " + uuid);
        }
        return node;
    }

    public javax.jcr.Node getNodeByAbsPath(String absPath) throws ItemNotFoundException, RepositoryException {
        // A null path or a relative one such as "a/b" is rejected before the tree is walked.
        if (absPath == null || !absPath.startsWith("/")) {
            throw new ItemNotFoundException("not an absolute path: " + absPath);
        }
        try {
            // The whole path, leading slash included, is handed to the root node, which resolves
            // it.
            return rootNode.getNode(absPath);
        } catch (PathNotFoundException e) {
            // Turns a missing path into ItemNotFoundException with the same message, so callers
            // see one exception type for a bad path and for a missing node.
            throw new ItemNotFoundException(e.getMessage());
        }
    }

    /**
     * Every node type lookup goes to the repository's single manager, the same one the root node's
     * type came from.
     */
    public javax.jcr.nodetype.NodeTypeManager getNodeTypeManager() throws RepositoryException {
        return repository.getNodeTypeManager();
    }

    /**
     * Throws even though the owning repository is held in a field.
     */
    public Repository getRepository() throws RepositoryException {
        throw RepositoryImpl.unsupported("getRepository");
    }

    public void importSysView(String zeRootNodeAbsPath, InputStream zeInputStream, boolean zeSkipBinaryFlag, ImportEventListener importEventListener) throws PathNotFoundException, ConstraintViolationException, InvalidSerializedDataException, AccessDeniedException, RepositoryException {
        // Passes a null item visitor to the five-argument overload.
        importSysView(zeRootNodeAbsPath, zeInputStream, zeSkipBinaryFlag, importEventListener, null);
    }

    /**
     * Imports system-view XML under the node at the given path. A node that already exists with
     * the same path and UUID is replaced; every other conflict goes to the listener, which
     * chooses between failing and skipping (the default listener fails). Binary values are
     * always imported: the content handler has no way to leave them out, so the skip flag is not
     * used. An error inside the import is thrown as the repository exception it was raised as.
     */
    public void importSysView(String zeRootNodeAbsPath, InputStream zeInputStream, boolean zeSkipBinaryFlag, ImportEventListener importEventListener, ItemVisitor zeItemVisitor) throws PathNotFoundException, ConstraintViolationException, InvalidSerializedDataException, AccessDeniedException, RepositoryException {
        javax.jcr.Node root;
        try {
            // Resolving the target first means that a relative or missing path fails before any of
            // the stream is parsed.
            root = getNodeByAbsPath(zeRootNodeAbsPath);
        } catch (ItemNotFoundException e) {
            // Re-thrown as PathNotFoundException, the type this method declares for a bad target
            // path.
            throw new PathNotFoundException(e.getMessage());
        }
        try {
            // The content handler writes straight into the tree under root, so nodes created
            // before a later failure stay in place.
            SerializationUtil.parse(new SysViewContentHandler(root, importEventListener, true, zeItemVisitor), new DefaultHandler(), zeInputStream);
        } catch (SerializationException e) {
            // A RepositoryException raised by the handler reaches this point wrapped in a
            // SAXException, which is in turn the cause of a SerializationException. Unwrapping
            // both layers lets a caller catch, for example, the ConstraintViolationException
            // itself. Every other serialization failure is re-thrown unchanged.
            if (e.getCause() instanceof SAXException && ((SAXException) e.getCause()).getException() instanceof RepositoryException) {
                throw (RepositoryException) ((SAXException) e.getCause()).getException();
            }
            throw e;
        }
    }

    /**
     * From here on, every member except toString throws; members that declare no checked exception
     * throw UnsupportedOperationException.
     */
    public WorkspaceType getType() {
        throw RepositoryImpl.unsupportedOperation("getType");
    }

    public StateReferenceType getStateReferenceType() {
        throw RepositoryImpl.unsupportedOperation("getStateReferenceType");
    }

    public String getBaseWorkspaceName() throws RepositoryException {
        throw RepositoryImpl.unsupported("getBaseWorkspaceName");
    }

    /**
     * Node types cannot be imported, registered or exported through the workspace.
     */
    public void importNodeTypes(InputStream is) throws RepositoryException {
        throw RepositoryImpl.unsupported("importNodeTypes");
    }

    public void registerNodeTypes(InputStream is) throws RepositoryException {
        throw RepositoryImpl.unsupported("registerNodeTypes");
    }

    public void exportNodeTypes(OutputStream out) throws RepositoryException {
        throw RepositoryImpl.unsupported("exportNodeTypes");
    }

    public void exportNodeTypes(OutputStream out, String[] nodeTypes) throws NoSuchNodeTypeException, RepositoryException {
        throw RepositoryImpl.unsupported("exportNodeTypes");
    }

    /**
     * Only import is supported; both export overloads throw.
     */
    public void exportSysView(String zeNodeAbsPath, OutputStream zeOutputStream, boolean zeSkipBinary, boolean zeNoRecurse, boolean zeExportNewChildren) throws PathNotFoundException, RepositoryException {
        throw RepositoryImpl.unsupported("exportSysView");
    }

    public void exportSysView(String nodeAbsPath, OutputStream output, boolean skipBinary, boolean noRecurse, boolean exportNewChildren, ItemVisitor itemVisitor) throws PathNotFoundException, RepositoryException {
        throw RepositoryImpl.unsupported("exportSysView");
    }

    public boolean isTextSearchable() throws RepositoryException {
        throw RepositoryImpl.unsupported("isTextSearchable");
    }

    public void clearState() throws RepositoryException {
        throw RepositoryImpl.unsupported("clearState");
    }

    public boolean isUpdated() throws RepositoryException {
        throw RepositoryImpl.unsupported("isUpdated");
    }

    public String getLanguage() throws RepositoryException {
        throw RepositoryImpl.unsupported("getLanguage");
    }

    /**
     * All three copy overloads throw, whatever handlers are passed.
     */
    public void copy(String srcAbsPath, String destAbsPath, boolean removeExisting, boolean cloneRefs) throws ConstraintViolationException, AccessDeniedException, PathNotFoundException, ItemExistsException, RepositoryException {
        throw RepositoryImpl.unsupported("copy");
    }

    public void copy(String srcAbsPath, String destAbsPath, boolean removeExisting, boolean cloneRefs, CopiedNodeHandler copiedNodeHandler) throws ConstraintViolationException, AccessDeniedException, PathNotFoundException, ItemExistsException, RepositoryException {
        throw RepositoryImpl.unsupported("copy");
    }

    public void copy(String srcAbsPath, String destAbsPath, boolean removeExisting, boolean cloneRefs, CopiedNodeHandler copiedNodeHandler, boolean updateUuidReferences, CopiedNodeReferenceHandler copiedNodeReferenceHandler) throws ConstraintViolationException, AccessDeniedException, PathNotFoundException, ItemExistsException, RepositoryException {
        throw RepositoryImpl.unsupported("copy");
    }

    /**
     * UUIDs in the index cannot be changed through the workspace, whether a node's own or those it
     * references.
     */
    public void replaceUUID(String absPath, String newUuid) throws AccessDeniedException, ItemNotFoundException, ItemExistsException, RepositoryException {
        throw RepositoryImpl.unsupported("replaceUUID");
    }

    public void replaceUUID(String absPath, String newUuid, boolean includeVersions) throws AccessDeniedException, ItemNotFoundException, ItemExistsException, RepositoryException {
        throw RepositoryImpl.unsupported("replaceUUID");
    }

    public void exchangeNodeContents(String absPath, String otherNodeAbsPath) throws AccessDeniedException, ItemNotFoundException, RepositoryException {
        throw RepositoryImpl.unsupported("exchangeNodeContents");
    }

    public void replaceReferencedUUID(String absPath, String newUuid) throws AccessDeniedException, ItemNotFoundException, ItemExistsException, RepositoryException {
        throw RepositoryImpl.unsupported("replaceReferencedUUID");
    }

    public void replaceReferencedUUID(String absPath, String newUuid, boolean includeVersions) throws AccessDeniedException, ItemNotFoundException, ItemExistsException, RepositoryException {
        throw RepositoryImpl.unsupported("replaceReferencedUUID");
    }

    /**
     * Only the one-argument getNodeByUuid above works; the overloads with extra flags or hints
     * throw.
     */
    public javax.jcr.Node getNodeByUuid(String uuid, boolean expandCheckedInParts) throws UnsupportedRepositoryOperationException, ItemNotFoundException, RepositoryException {
        throw RepositoryImpl.unsupported("getNodeByUuid");
    }

    public javax.jcr.Node getNodeByUuid(String uuid, boolean createMissingNodes, Map apiHints) throws UnsupportedRepositoryOperationException, ItemNotFoundException, RepositoryException {
        throw RepositoryImpl.unsupported("getNodeByUuid");
    }

    /**
     * Bulk lookups by UUID throw in every overload; callers must look up nodes one at a time.
     */
    public NodeIterator getNodesByUuid(String[] zeUUIDs) throws UnsupportedRepositoryOperationException, RepositoryException {
        throw RepositoryImpl.unsupported("getNodesByUuid");
    }

    public NodeIterator getNodesByUuid(String[] zeUUIDs, boolean unordered, boolean expandReferences) throws UnsupportedRepositoryOperationException, RepositoryException {
        throw RepositoryImpl.unsupported("getNodesByUuid");
    }

    public NodeIterator getNodesByUuid(String[] zeUUIDs, boolean partsOfVersions, boolean createMissingNodes, boolean expandCheckedInParts) throws UnsupportedRepositoryOperationException, RepositoryException {
        throw RepositoryImpl.unsupported("getNodesByUuid");
    }

    public NodeIterator getNodesByUuid(String[] zeUUIDs, boolean partsOfVersions, boolean createMissingNodes, boolean expandCheckedInParts, Map apiHints) throws UnsupportedRepositoryOperationException, RepositoryException {
        throw RepositoryImpl.unsupported("getNodesByUuid");
    }

    /**
     * Only the one-argument getNodeByAbsPath above works; this hinted overload and the transient
     * lookups below throw.
     */
    public javax.jcr.Node getNodeByAbsPath(String absPath, Map apiHints) throws AccessDeniedException, ItemNotFoundException, RepositoryException {
        throw RepositoryImpl.unsupported("getNodeByAbsPath");
    }

    public javax.jcr.Node getTransientNodeByAbsPath(String absPath) throws RepositoryException {
        throw RepositoryImpl.unsupported("getTransientNodeByAbsPath");
    }

    public javax.jcr.Node getTransientNodeByUuid(String uuid) throws RepositoryException {
        throw RepositoryImpl.unsupported("getTransientNodeByUuid");
    }

    public NodeIterator getNodesByAbsPath(String[] zePaths) throws UnsupportedRepositoryOperationException, RepositoryException {
        throw RepositoryImpl.unsupported("getNodesByAbsPath");
    }

    public NodeIterator getNodesByAbsPath(String[] zePaths, boolean partsOfVersions, boolean createMissingNodes) throws UnsupportedRepositoryOperationException, RepositoryException {
        throw RepositoryImpl.unsupported("getNodesByAbsPath");
    }

    public NodeIterator getNodesByAbsPath(String[] zePaths, boolean partsOfVersions, boolean createMissingNodes, Map apiHints) throws UnsupportedRepositoryOperationException, RepositoryException {
        throw RepositoryImpl.unsupported("getNodesByAbsPath");
    }

    /**
     * Throws even though the index and the tree together hold a node's path and UUID.
     */
    public String getPathByUuid(String uuid) throws ItemNotFoundException, RepositoryException {
        throw RepositoryImpl.unsupported("getPathByUuid");
    }

    /**
     * Neither lock query is supported, in any overload.
     */
    public NodeIterator getNodesLockedByCurrentUser(String zeAbsPath) throws UnsupportedRepositoryOperationException, ItemNotFoundException, AccessDeniedException, RepositoryException {
        throw RepositoryImpl.unsupported("getNodesLockedByCurrentUser");
    }

    public NodeIterator getNodesLockedByCurrentUser(String zeAbsPath, Map apiHints) throws UnsupportedRepositoryOperationException, ItemNotFoundException, AccessDeniedException, RepositoryException {
        throw RepositoryImpl.unsupported("getNodesLockedByCurrentUser");
    }

    public NodeIterator getNodesLockedByAllUsers(String zeAbsPath) throws UnsupportedRepositoryOperationException, ItemNotFoundException, AccessDeniedException, RepositoryException {
        throw RepositoryImpl.unsupported("getNodesLockedByAllUsers");
    }

    public NodeIterator getNodesLockedByAllUsers(String zeAbsPath, Map apiHints) throws UnsupportedRepositoryOperationException, ItemNotFoundException, AccessDeniedException, RepositoryException {
        throw RepositoryImpl.unsupported("getNodesLockedByAllUsers");
    }

    /**
     * No observation manager is offered, so no listener can watch changes to the tree.
     */
    public ObservationManager getObservationManager() throws RepositoryException {
        throw RepositoryImpl.unsupported("getObservationManager");
    }

    /**
     * Versions can be neither read nor removed here.
     */
    public void removeVersionHistory(String zeAbsPath) throws AccessDeniedException, ItemNotFoundException, RepositoryException {
        throw RepositoryImpl.unsupported("removeVersionHistory");
    }

    public void removeVersionHistory(String zeAbsPath, boolean zeForAll) throws AccessDeniedException, ItemNotFoundException, RepositoryException {
        throw RepositoryImpl.unsupported("removeVersionHistory");
    }

    public void removeVersion(String zeAbsPath, String zeVersionLabel) throws AccessDeniedException, ItemNotFoundException, RepositoryException {
        throw RepositoryImpl.unsupported("removeVersion");
    }

    public Version getVersion(String zeAbsPath) throws RepositoryException {
        throw RepositoryImpl.unsupported("getVersion");
    }

    public Version getVersion(String zeAbsPath, String zeVersionLabel) throws RepositoryException {
        throw RepositoryImpl.unsupported("getVersion");
    }

    public Version getVersion(String zeAbsPath, Calendar zeDate) throws RepositoryException {
        throw RepositoryImpl.unsupported("getVersion");
    }

    /**
     * This save overload throws as well.
     */
    public void save(boolean zeCommitVersionsFlag) throws AccessDeniedException, ConstraintViolationException, RepositoryException {
        throw RepositoryImpl.unsupported("save");
    }

    /**
     * All six getChildNodes overloads throw; children must be looked up one parent at a time.
     */
    public Map getChildNodes(javax.jcr.Node[] zeParentNodes, String zeChildName) throws RepositoryException {
        throw RepositoryImpl.unsupported("getChildNodes");
    }

    public Map getChildNodes(javax.jcr.Node[] zeParentNodes, String zeChildName, boolean unordered, boolean expandReferences) throws RepositoryException {
        throw RepositoryImpl.unsupported("getChildNodes");
    }

    public Map getChildNodes(javax.jcr.Node[] zeParentNodes, String zeChildName, boolean unordered, boolean expandReferences, Map hints) throws RepositoryException {
        throw RepositoryImpl.unsupported("getChildNodes");
    }

    public Map getChildNodes(javax.jcr.Node[] zeParentNodes, String[] zeChildNameList) throws RepositoryException {
        throw RepositoryImpl.unsupported("getChildNodes");
    }

    public Map getChildNodes(javax.jcr.Node[] zeParentNodes, String[] zeChildNameList, boolean unordered, boolean expandReferences) throws RepositoryException {
        throw RepositoryImpl.unsupported("getChildNodes");
    }

    public Map getChildNodes(javax.jcr.Node[] zeParentNodes, String[] zeChildNameList, boolean unordered, boolean expandReferences, Map apiHints) throws RepositoryException {
        throw RepositoryImpl.unsupported("getChildNodes");
    }

    /**
     * Unlike TicketImpl.isValid, which reads the repository's destroyed flag, this throws instead
     * of answering.
     */
    public boolean isValid() {
        throw RepositoryImpl.unsupportedOperation("isValid");
    }

    public String toString() {
        // Joins the workspace name with the repository's own text, for example "Workspace
        // ROOTWORKSPACE of Repository r1".
        return "Workspace " + name + " of " + repository;
    }
}
