package com.ibm.icm.jcr.serialization.event;

import com.ibm.icm.i18n.I18NMessages;
import com.ibm.icm.jcr.NodeInfo;
import com.ibm.icm.util.PathUtil;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jcr.ItemNotFoundException;
import javax.jcr.Node;
import javax.jcr.RepositoryException;
import javax.jcr.Workspace;

/**
 * Event indicating a possible import conflict.
 *
 */
public final class ImportConflictEvent extends ImportEvent {
    private static final Logger logger = I18NMessages.getLogger(ImportConflictEvent.class);
    private ImportConflictResult[] conflicts;

    /**
     * Compares the node already in the workspace with the node being imported on UUID, name, node
     * type and parent path. A null existing node leaves every match false, so the result is NONE.
     */
    static private ImportConflictResult resolve(Node existingNode, NodeInfo newNode) throws RepositoryException {
        ImportConflictResult conflict = ImportConflictResult.NONE;

        boolean matchName = false;
        boolean matchType = false;
        boolean matchParent = false;
        boolean matchUUID = false;

        // The parent path is compared rather than the full path, so a node under the same parent
        // can match even when its name differs.
        String newPath = PathUtil.getParentPath(newNode.getPath());
        if (existingNode != null) {
            String existingUUID = existingNode.getUUID();
            String existingName = existingNode.getName();
            String existingType = existingNode.getNodeType().getName();
            String existingPath = PathUtil.getParentPath(existingNode.getPath());

            String newUUID = newNode.getUUID();
            String newName = PathUtil.trimPath(newNode.getPath());
            if (newName.endsWith("[1]")) {
                // the new node's name may carry the index [1];
                // strip it before comparing with the existing node's name
                newName = PathUtil.getNonIndexedName(newName);
            }
            String newType = newNode.getNodeType();

            matchName = existingName.equals(newName);
            matchType = existingType.equals(newType);
            matchParent = existingPath.equals(newPath);
            matchUUID = existingUUID.equals(newUUID);
        }

        // UUID matches, so some type of conflict may have occurred
        if (matchUUID) {
            if (matchName) {
                if (matchParent) {
                    if (matchType) {
                        conflict = ImportConflictResult.NONE;
                        // not a conflict
                    }
                    else {
                        conflict = ImportConflictResult.TYPE;
                        // name, parent match, only node type differs
                    }
                }
                else {
                    if (matchType) {
                        conflict = ImportConflictResult.PARENT;
                        // name, type match but parent does not
                    }
                    else {   // not matchType
                        conflict = ImportConflictResult.PARENT_TYPE;
                        // name matches but parent and type do not        
                    }
                }
            }
            else {    // not matchName
                if (matchParent) {
                    if (matchType) {
                        conflict = ImportConflictResult.NAME;
                        // parent, type match but name does not
                    }
                    else {   // not matchType
                        conflict = ImportConflictResult.NAME_TYPE;
                        // parent matches but name and type do not
                    }
                }
                else {    // not matchParent
                    if (matchType) {
                        conflict = ImportConflictResult.NAME_PARENT;
                        // type matches but name and parent do not
                    }
                    else {
                        conflict = ImportConflictResult.NAME_PARENT_TYPE;
                        // name, type, parent do not match
                    }
                }
            }
        }

        // UUID differs but parents match
        else if (matchParent) {
            // When the UUID differs and the name also differs under the same parent, the result
            // stays NONE from its initial value.
            if (matchName) {
                if (matchType) {
                    // parent, name and type match, only the UUID differs
                    conflict = ImportConflictResult.UUID;
                }
                else {
                    conflict = ImportConflictResult.TYPE_UUID;
                    // parents match and name matches but type and UUID do not
                }
            }
        }
        else {
            // not a conflict if neither UUID nor parent path match
            conflict = ImportConflictResult.NONE;
        }

        // set the NodeInfo of the matching node conflict, none when no node was found
        if (existingNode != null) {
            // The existing node must be a com.ibm.icm.jcr.Node, or this cast throws
            // ClassCastException. The info is stored, for this thread, on the shared enum constant
            // that is returned.
            conflict.setExistingNodeInfo(((com.ibm.icm.jcr.Node)existingNode).getNodeInfo());
        }
        else {
            conflict.setExistingNodeInfo(null);
        }

        return conflict;
    }

    /**
     * Looks the imported node up both by UUID and by absolute path. Returns one result, or two
     * with the UUID result first when the lookups give different non-NONE results.
     */
    static public ImportConflictResult[] resolveConflict(Workspace workspace, NodeInfo node) throws RepositoryException {
        if (logger.isLoggable(Level.FINEST)) {
            logger.log(Level.FINEST, "+ resolveConflict:" + workspace + ", " + node);
        }

        // may return 2 conflicts when uuid and path scopes have conflict
        ImportConflictResult[] results = null;
        ImportConflictResult uuidResult = resolveConflictByUUID(workspace, node);
        // The path lookup runs after the UUID lookup. When both return the same constant, that
        // single object carries the PATH scope set last.
        ImportConflictResult pathResult = resolveConflictByAbsPath(workspace, node);

        if (uuidResult == pathResult) {
            results = new ImportConflictResult[] { uuidResult };
        }
        else if ((uuidResult == ImportConflictResult.NONE) && (pathResult == ImportConflictResult.NONE)) {
            results = new ImportConflictResult[] { ImportConflictResult.NONE };
        }
        else if ((uuidResult == ImportConflictResult.NONE) && (pathResult != ImportConflictResult.NONE)) {
            results = new ImportConflictResult[] { pathResult };
        }
        else if ((uuidResult != ImportConflictResult.NONE) && (pathResult == ImportConflictResult.NONE)) {
            results = new ImportConflictResult[] { uuidResult };
        }
        else if (uuidResult != pathResult) {
            // For example, UUID gives PARENT and path gives UUID: both are returned, as {PARENT,
            // UUID}.
            results = new ImportConflictResult[] { uuidResult, pathResult };
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.log(Level.FINEST, "- resolveConflict: " + Arrays.toString(results));
        }

        return results;
    }

    static
    private ImportConflictResult resolveConflictByAbsPath(Workspace workspace, NodeInfo node) throws RepositoryException {
        Node existingNode = null;
        try {
            // ItemNotFoundException means nothing exists at this path. existingNode stays null, so
            // resolve gives NONE.
            existingNode = workspace.getNodeByAbsPath(node.getPath());
        }
        catch (ItemNotFoundException notFound) {
        }
        ImportConflictResult result = resolve(existingNode, node);
        // set the scope to from which the existing node was resolved
        result.setScope(ImportConflictResult.Scope.PATH);
        return result;
    }

    static
    private ImportConflictResult resolveConflictByUUID(Workspace workspace, NodeInfo node) throws RepositoryException {
        Node existingNode = null;
        try {
            // ItemNotFoundException means no node has this UUID. existingNode stays null, so
            // resolve gives NONE.
            existingNode = workspace.getNodeByUuid(node.getUUID());
        }
        catch (ItemNotFoundException notFound) {
        }
        ImportConflictResult result = resolve(existingNode, node);
        // set the scope to from which the existing node was resolved
        result.setScope(ImportConflictResult.Scope.UUID);
        return result;
    }

    public ImportConflictEvent(Workspace workspace) {
        super(workspace);
    }

    /**
     * Resolved once and cached, so later changes to the workspace are not reflected. The node info
     * must be set before the first call.
     */
    public ImportConflictResult[] getConflicts() throws RepositoryException {
        if (conflicts == null) {
            conflicts = resolveConflict(getWorkspace(), getNodeInfo());
        }
        return conflicts;
    }
}
