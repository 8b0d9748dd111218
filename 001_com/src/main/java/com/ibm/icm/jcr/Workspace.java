package com.ibm.icm.jcr;

import com.ibm.icm.jcr.serialization.event.ImportEventListener;
import com.ibm.icm.jcr.serialization.visitor.ItemVisitor;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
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

/**
 * Adds to the standard workspace: lookups by UUID and path, copies with callbacks, UUID rewriting,
 * version access and node type import and export. The apiHints parameters are raw Map values, so
 * the compiler checks none of their keys or values.
 */
public interface Workspace extends javax.jcr.Workspace
{
    /**
     * A constant string expression in an interface is implicitly public static final and is
     * inlined into each class that reads it, so a change only shows there after those classes are
     * recompiled.
     */
    String COPYRIGHT = "Licensed Materials - Property of Example Vendor, 5724-E76 and 5724-E77, "
            + "(C) Copyright Example Vendor 2001, 2006 - "
            + "All Rights reserved. US Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with Example Vendor.";

    /**
     * This method returns a value that represents the workspace type
     * of this Workspace.
     *
     * @return WorkspaceType
     */
    public WorkspaceType getType();

    /**
     * Values for the state reference types.
     */
    public static final class StateReferenceType
    {
        /**
         * These codes are what getType returns: STRONG is 0, SOFT is 1 and WEAK is 2. Code that
         * switches on the int depends on these values staying fixed.
         */
        static final int STATE_REFERENCE_TYPE_STRONG_INT = 0;
        static final int STATE_REFERENCE_TYPE_SOFT_INT = 1;
        static final int STATE_REFERENCE_TYPE_WEAK_INT = 2;

        /**
         * The class is final and its constructor private, so these three are the only instances
         * and == against them identifies a value.
         */
        public static final StateReferenceType STRONG = new StateReferenceType("STRONG", STATE_REFERENCE_TYPE_STRONG_INT);
        public static final StateReferenceType SOFT = new StateReferenceType("SOFT", STATE_REFERENCE_TYPE_SOFT_INT);
        public static final StateReferenceType WEAK = new StateReferenceType("WEAK", STATE_REFERENCE_TYPE_WEAK_INT);

        private final String name;
        private final int type;

        private StateReferenceType(String name, int type)
        {
            this.name = name;
            this.type = type;
        }

        /**
         * Returns the label given at construction, e.g. "WEAK" for WEAK. No method here maps a
         * label or int code back to an instance.
         */
        public String toString()
        {
            return name;
        }

        public int getType()
        {
            return type;
        }
    }

    /**
     * Compare the result with == against STRONG, SOFT or WEAK, or use getType() for the int code.
     */
    public StateReferenceType getStateReferenceType();

    /**
     * Obtains a String containing the name of this workspace's base workspace.
     */
    public String getBaseWorkspaceName() throws RepositoryException;

    /**
     * Registers node types from an compound xml format.
     * 
     * @param is a stream obtained from node type information in XML format
     */
    public void importNodeTypes(InputStream is) throws RepositoryException;

    /**
     * Registers node types from an rep:nodeTypes format.
     * 
     * @param is a stream obtained from node type information in rep:nodeTypes
     *        format
     */
    public void registerNodeTypes(InputStream is) throws RepositoryException;

    /**
     * The overload below limits the export to the named types and declares NoSuchNodeTypeException
     * for a name that is not registered.
     */
    public void exportNodeTypes(OutputStream out) throws RepositoryException;

    public void exportNodeTypes(OutputStream out, String[] nodeTypes) throws NoSuchNodeTypeException, RepositoryException;

    /**
     * PathNotFoundException, ConstraintViolationException and InvalidSerializedDataException are
     * RepositoryException subclasses. Callers must catch them before RepositoryException or that
     * clause absorbs them.
     */
    public void importSysView(String zeRootNodeAbsPath, InputStream zeInputStream, boolean zeSkipBinaryFlag, ImportEventListener importEventListener) throws PathNotFoundException, ConstraintViolationException, InvalidSerializedDataException, AccessDeniedException, RepositoryException;

    /**
     * Import system view and call item visitor.
     * 
     * @param zeItemVisitor visitor called for the imported items
     */
    public void importSysView(String zeRootNodeAbsPath, InputStream zeInputStream, boolean zeSkipBinaryFlag, ImportEventListener importEventListener, ItemVisitor zeItemVisitor) throws PathNotFoundException, ConstraintViolationException, InvalidSerializedDataException, AccessDeniedException, RepositoryException;

    /**
     * Three booleans are positional: skip binary, then no recurse, then export new children.
     * Swapping two literals still compiles and silently changes the export.
     */
    public void exportSysView(String zeNodeAbsPath, OutputStream zeOutputStream, boolean zeSkipBinary, boolean zeNoRecurse, boolean zeExportNewChildren) throws PathNotFoundException, RepositoryException;

    /**
     * Export system view and call item visitor.
     * 
     * @param itemVisitor visitor called for the exported items
     */
    public void exportSysView(String nodeAbsPath, OutputStream output, boolean skipBinary, boolean noRecurse, boolean exportNewChildren, ItemVisitor itemVisitor) throws PathNotFoundException, RepositoryException;

    /**
     * Returns whether this workspace is text searchable.
     * 
     * @return <code>true</code> if the workspace is text searchable.
     *         <code>false</code> otherwise.
     */
    public boolean isTextSearchable() throws RepositoryException;

    public void clearState() throws RepositoryException;

    /**
     * Returns whether this workspace has been updated.
     */
    public boolean isUpdated() throws RepositoryException;

    /**
     * Obtains the current language.
     * 
     * @return a String containing the current language
     */
    public String getLanguage() throws RepositoryException;

    /**
     * Returns the <code>Repository</code> object through which this workspace
     * was acquired.
     * 
     * @return a <code>Repository</code> object.
     */
    public Repository getRepository() throws RepositoryException;

    /**
     * The source path comes before the destination path and removeExisting before cloneRefs. Each
     * longer overload adds handler arguments after the same four leading parameters.
     */
    public void copy(String srcAbsPath, String destAbsPath, boolean removeExisting, boolean cloneRefs)
            throws ConstraintViolationException, AccessDeniedException
            , PathNotFoundException, ItemExistsException, RepositoryException;

    /**
     * copiedNodeHandler is the only addition over the four-argument form. The reference options
     * appear only in the longest overload.
     */
    public void copy(
            String srcAbsPath, String destAbsPath, boolean removeExisting, boolean cloneRefs
            , CopiedNodeHandler copiedNodeHandler)
            throws ConstraintViolationException, AccessDeniedException
            , PathNotFoundException, ItemExistsException, RepositoryException;

    /**
     * This method copies the subgraph rooted at the node at srcAbsPath
     * into this workspace as a new node at destAbsPath.
     * <p>
     * Copied nodes are passed to copiedNodeHandler before they are saved;
     * copiedNodeReferenceHandler can override how reference properties are copied.
     */
    public void copy(
            String srcAbsPath, String destAbsPath, boolean removeExisting, boolean cloneRefs
            , CopiedNodeHandler copiedNodeHandler
            , boolean updateUuidReferences, CopiedNodeReferenceHandler copiedNodeReferenceHandler)
            throws ConstraintViolationException, AccessDeniedException
            , PathNotFoundException, ItemExistsException, RepositoryException;

    /**
     * ItemExistsException is declared on the UUID replacing methods but not on
     * exchangeNodeContents. Only the former can report a clash with an existing item this way.
     */
    public void replaceUUID(String absPath, String newUuid) throws AccessDeniedException, ItemNotFoundException, ItemExistsException, RepositoryException;
    public void replaceUUID(String absPath, String newUuid, boolean includeVersions) throws AccessDeniedException, ItemNotFoundException, ItemExistsException, RepositoryException;
    public void exchangeNodeContents(String absPath, String otherNodeAbsPath) throws AccessDeniedException, ItemNotFoundException, RepositoryException;
    public void replaceReferencedUUID(String absPath, String newUuid) throws AccessDeniedException, ItemNotFoundException, ItemExistsException, RepositoryException;
    public void replaceReferencedUUID(String absPath, String newUuid, boolean includeVersions) throws AccessDeniedException, ItemNotFoundException, ItemExistsException, RepositoryException;

    /**
     * The second parameter means expandCheckedInParts here but createMissingNodes in the
     * three-argument overload. A boolean literal at the call site does not show which one is
     * meant.
     */
    public javax.jcr.Node getNodeByUuid(String uuid, boolean expandCheckedInParts) throws UnsupportedRepositoryOperationException, ItemNotFoundException, RepositoryException;

    public javax.jcr.Node getNodeByUuid(String uuid, boolean createMissingNodes, Map apiHints) throws UnsupportedRepositoryOperationException, ItemNotFoundException, RepositoryException;

    /**
     * The second boolean is unordered in the three-argument form but partsOfVersions in the four-
     * and five-argument forms. Check the overload before passing literals.
     */
    public NodeIterator getNodesByUuid(String[] zeUUIDs) throws UnsupportedRepositoryOperationException, RepositoryException;

    public NodeIterator getNodesByUuid(String[] zeUUIDs, boolean unordered, boolean expandReferences) throws UnsupportedRepositoryOperationException, RepositoryException;

    public NodeIterator getNodesByUuid(String[] zeUUIDs, boolean partsOfVersions, boolean createMissingNodes, boolean expandCheckedInParts) throws UnsupportedRepositoryOperationException, RepositoryException;

    /**
     * apiHints is the only addition over the four-argument form. Its contents are unchecked raw
     * Map entries.
     */
    public NodeIterator getNodesByUuid(String[] zeUUIDs, boolean partsOfVersions, boolean createMissingNodes, boolean expandCheckedInParts, Map apiHints) throws UnsupportedRepositoryOperationException, RepositoryException;

    public javax.jcr.Node getNodeByAbsPath(String absPath, Map apiHints) throws AccessDeniedException, ItemNotFoundException, RepositoryException;

    public javax.jcr.Node getTransientNodeByAbsPath(String absPath) throws RepositoryException;

    public javax.jcr.Node getTransientNodeByUuid(String uuid) throws RepositoryException;

    /**
     * The path arrays mirror the UUID lookups. partsOfVersions and createMissingNodes keep the
     * same positions as in getNodesByUuid with four arguments.
     */
    public NodeIterator getNodesByAbsPath(String[] zePaths) throws UnsupportedRepositoryOperationException, RepositoryException;

    public NodeIterator getNodesByAbsPath(String[] zePaths, boolean partsOfVersions, boolean createMissingNodes) throws UnsupportedRepositoryOperationException, RepositoryException;

    public NodeIterator getNodesByAbsPath(String[] zePaths, boolean partsOfVersions, boolean createMissingNodes, Map apiHints) throws UnsupportedRepositoryOperationException, RepositoryException;

    /**
     * Get absPath by Uuid.
     */
    public String getPathByUuid(String uuid) throws ItemNotFoundException, RepositoryException;

    /**
     * Get the nodes that are currently locked by the current user.
     */
    public NodeIterator getNodesLockedByCurrentUser(String zeAbsPath) throws javax.jcr.UnsupportedRepositoryOperationException, javax.jcr.ItemNotFoundException, AccessDeniedException, javax.jcr.RepositoryException;

    /**
     * The same as the one-argument form plus raw apiHints. The path argument is checked against
     * locks held by the current user only.
     */
    public NodeIterator getNodesLockedByCurrentUser(String zeAbsPath, Map apiHints) throws javax.jcr.UnsupportedRepositoryOperationException, javax.jcr.ItemNotFoundException, AccessDeniedException, javax.jcr.RepositoryException;

    /**
     * Get the nodes that are currently locked by any user.
     */
    public NodeIterator getNodesLockedByAllUsers(String zeAbsPath) throws javax.jcr.UnsupportedRepositoryOperationException, javax.jcr.ItemNotFoundException, AccessDeniedException, javax.jcr.RepositoryException;

    /**
     * Unlike the method above, this covers locks held by any user. It also takes raw apiHints.
     */
    public NodeIterator getNodesLockedByAllUsers(String zeAbsPath, Map apiHints) throws javax.jcr.UnsupportedRepositoryOperationException, javax.jcr.ItemNotFoundException, AccessDeniedException, javax.jcr.RepositoryException;

    public ObservationManager getObservationManager() throws javax.jcr.RepositoryException;

    public void removeVersionHistory(String zeAbsPath) throws AccessDeniedException, ItemNotFoundException, RepositoryException;

    /**
     * The one-argument form above omits zeForAll.
     */
    public void removeVersionHistory(String zeAbsPath, boolean zeForAll) throws AccessDeniedException, ItemNotFoundException, RepositoryException;

    public void removeVersion(String zeAbsPath, String zeVersionLabel) throws AccessDeniedException, ItemNotFoundException, javax.jcr.RepositoryException;

    public Version getVersion(String zeAbsPath) throws javax.jcr.RepositoryException;

    public Version getVersion(String zeAbsPath, String zeVersionLabel) throws javax.jcr.RepositoryException;

    /**
     * Selects a version by date instead of by label. A Calendar carries its own time zone, which
     * becomes part of the requested point in time.
     */
    public Version getVersion(String zeAbsPath, Calendar zeDate) throws javax.jcr.RepositoryException;

    public void save(boolean zeCommitVersionsFlag) throws AccessDeniedException, ConstraintViolationException, RepositoryException;

    /**
     * The result is a raw Map, so callers must cast keys and values. This and the next two
     * overloads take one child name; the last three take an array.
     */
    public Map getChildNodes(javax.jcr.Node[] zeParentNodes, String zeChildName) throws RepositoryException;

    public Map getChildNodes(javax.jcr.Node[] zeParentNodes, String zeChildName, boolean unordered, boolean expandReferences) throws RepositoryException;

    public Map getChildNodes(javax.jcr.Node[] zeParentNodes, String zeChildName, boolean unordered, boolean expandReferences, Map hints) throws RepositoryException;

    public Map getChildNodes(javax.jcr.Node[] zeParentNodes, String zeChildNameList[]) throws RepositoryException;

    public Map getChildNodes(javax.jcr.Node[] zeParentNodes, String zeChildNameList[], boolean unordered, boolean expandReferences) throws RepositoryException;

    public Map getChildNodes(javax.jcr.Node[] zeParentNodes, String zeChildNameList[], boolean unordered, boolean expandReferences, Map apiHints) throws RepositoryException;

    /**
     * @return Whether this Workspace is still valid. If this method returns false then any subsequent call to the Workspace will likely throw an exception.
     */
    public boolean isValid();
}
