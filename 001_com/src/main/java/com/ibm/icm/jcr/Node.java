/*
 * Extends the JCR Node and this package's Item interface with extra overloads for listing
 * children, saving, removing, adding, versioning, reading references and setting properties, plus
 * access to NodeInfo and Edition objects. Many overloads repeat a JCR method's arguments and add
 * trailing booleans, often named option, or a Map named propsRequested. The meaning of those extra
 * arguments is set by the implementing class. Methods that return nodes are typed as
 * javax.jcr.Node, so a caller must cast the result to this interface to reach these extensions on
 * it.
 */
package com.ibm.icm.jcr;

import com.ibm.icm.jcr.version.Edition;
import com.ibm.icm.jcr.version.EditionNotFoundException;

import java.util.Calendar;
import java.util.Map;

import javax.jcr.ItemExistsException;
import javax.jcr.ItemNotFoundException;
import javax.jcr.NodeIterator;
import javax.jcr.PathNotFoundException;
import javax.jcr.PropertyIterator;
import javax.jcr.RepositoryException;
import javax.jcr.StaleValueException;
import javax.jcr.UnsupportedRepositoryOperationException;
import javax.jcr.Value;
import javax.jcr.ValueFormatException;
import javax.jcr.access.AccessDeniedException;
import javax.jcr.lock.Lock;
import javax.jcr.nodetype.ConstraintViolationException;
import javax.jcr.nodetype.NoSuchNodeTypeException;
import javax.jcr.version.Version;
import javax.jcr.version.VersionException;

/**
 * The <i>Node</i> object is the container for the user data in the data model tree. More detailed information on how to use this interface can be found in the JCR specification.
 * <p>
 * This interface also allows access to additional ICM JCR implementation specific functions which are not part of the JCR API.
 */
public interface Node extends Item, javax.jcr.Node
{
    /**
     * Interface fields are implicitly static and final, so this constant can be reached through
     * every class that implements Node.
     */
    public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp., 5724-E76 and 5724-E77, " + "(C) Copyright Example Corp. 2001, 2006 - All Rights reserved. " + "US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by " + "GSA ADP Schedule Contract with Example Corp.";

    /**
     * These getNodes overloads take two booleans, named namePattern and nodeType, instead of a
     * pattern string. Each of the three adds one trailing argument to the one before it.
     */
    public NodeIterator getNodes(boolean namePattern, boolean nodeType) throws RepositoryException;

    public NodeIterator getNodes(boolean namePattern, boolean nodeType, boolean excludeHidden) throws RepositoryException;

    /**
     * propsRequested is a raw Map with no declared key or value types, so what it must contain is
     * decided by the implementation.
     */
    public NodeIterator getNodes(boolean namePattern, boolean nodeType, boolean excludeHidden, Map propsRequested) throws RepositoryException;

    /**
     * The parent is typed as javax.jcr.Node, so reaching this interface's methods on it needs a
     * cast.
     */
    public javax.jcr.Node getParent(Map propsRequested) throws ItemNotFoundException, AccessDeniedException, RepositoryException;

    public void save(boolean savingSession) throws AccessDeniedException, ConstraintViolationException, RepositoryException;

    /**
     * Unlike the overloads that also take checkinOnSave, this setter declares no checked
     * exception.
     */
    public void setCheckinOnSave(boolean checkinOnSave);

    /**
     * The remove overloads form a chain. Each keeps the earlier parameters and adds one more, in
     * this order: removePreviousBaseVersion, ignoreForeignProperties, then a RemovedNodeHandler.
     * All of them take a path string and declare PathNotFoundException.
     */
    public void remove(String path, boolean reserveOrphan, boolean checkinOnSave) throws PathNotFoundException, AccessDeniedException, ConstraintViolationException, RepositoryException;

    public void remove(String path, boolean reserveOrphan, boolean checkinOnSave, boolean removePreviousBaseVersion) throws PathNotFoundException, AccessDeniedException, ConstraintViolationException,
            RepositoryException;

    public void remove(String path, boolean reserveOrphan, boolean checkinOnSave, boolean removePreviousBaseVersion, boolean ignoreForeignProperties) throws PathNotFoundException, AccessDeniedException,
            ConstraintViolationException, RepositoryException;

    public void remove(String path, boolean reserveOrphan, boolean checkinOnSave, boolean removePreviousBaseVersion, boolean ignoreForeignProperties, RemovedNodeHandler nodeHandler) throws PathNotFoundException,
            AccessDeniedException, ConstraintViolationException, RepositoryException;

    /**
     * Add a new node to this node with given parameters.
     *
     * @param relPath The relative path of the child node in this node.
     * @param primaryType The primary type of the node to be added.
     * @param nodeTypeSetName The node type set to be used to lookup the node type definition.
     *
     * @throws ItemExistsException If the node to create already exists.
     * @throws PathNotFoundException If the node creation path was invalid.
     * @throws ConstraintViolationException If the node to create violates any node type constraints.
     * @throws NoSuchNodeTypeException If the specified node type is not defined as a node type.
     * @throws AccessDeniedException If the add operation is not permitted due to access control restrictions.
     * @throws RepositoryException If there was any repository related failure during the node creation.
     */
    public javax.jcr.Node addNode(String relPath, String primaryType, String nodeTypeSetName) throws ItemExistsException, PathNotFoundException, ConstraintViolationException, NoSuchNodeTypeException,
            AccessDeniedException, RepositoryException;

    /**
     * This overload and the one taking nodeTypeSetName both have three parameters. Only the type
     * of the third argument, boolean or String, decides which one is called.
     */
    public javax.jcr.Node addNode(String relPath, String primaryType, boolean checkinOnSave) throws ItemExistsException, PathNotFoundException, ConstraintViolationException, NoSuchNodeTypeException,
            AccessDeniedException, RepositoryException;

    public javax.jcr.Node addNode(String relPath, String primaryType, String nodeTypeSetName, boolean checkinOnSave) throws ItemExistsException, PathNotFoundException, ConstraintViolationException,
            NoSuchNodeTypeException, AccessDeniedException, RepositoryException;

    /**
     * The addNode overloads cover each pairing of an optional nodeTypeSetName with trailing
     * checkinOnSave and option flags.
     */
    public javax.jcr.Node addNode(String relPath, String primaryType, boolean checkinOnSave, boolean option) throws ItemExistsException, PathNotFoundException, ConstraintViolationException,
            NoSuchNodeTypeException, AccessDeniedException, RepositoryException;

    public javax.jcr.Node addNode(String relPath, String primaryType, String nodeTypeSetName, boolean checkinOnSave, boolean option) throws ItemExistsException, PathNotFoundException,
            ConstraintViolationException, NoSuchNodeTypeException, AccessDeniedException, RepositoryException;

    /**
     * isSaved and isRoot declare no exceptions, while isVersioned and isDependent do, so only the
     * latter need a try block or throws clause.
     */
    public boolean isSaved();

    public boolean isRoot();

    public boolean isVersioned() throws RepositoryException;

    public boolean isDependent() throws UnsupportedRepositoryOperationException, ItemNotFoundException, RepositoryException;

    /**
     * This unlock takes the Lock object itself, along with a flag.
     */
    public void unlock(Lock lock, boolean option) throws UnsupportedRepositoryOperationException, AccessDeniedException, RepositoryException;

    /**
     * getVersion is overloaded on String, Version and Calendar. A bare null argument matches all
     * three and does not compile without a cast. Each overload returns a node, not a Version.
     */
    public javax.jcr.Node getVersion(String versionName) throws RepositoryException, UnsupportedRepositoryOperationException;

    public javax.jcr.Node getVersion(Version version) throws RepositoryException, UnsupportedRepositoryOperationException;

    public javax.jcr.Node getVersion(Calendar date) throws RepositoryException, UnsupportedRepositoryOperationException;

    public javax.jcr.Node getVersionByLabel(String label) throws RepositoryException, UnsupportedRepositoryOperationException;

    public javax.jcr.Workspace.WorkspaceType getContainingWorkspaceType() throws RepositoryException;

    public String[] getContainingWorkspaceNames(boolean option) throws RepositoryException;

    /**
     * Only checkout takes a flag here. undoCheckout, below, takes none.
     */
    public void checkout(boolean option) throws RepositoryException, UnsupportedRepositoryOperationException;

    /**
     * The checkin overloads each return the resulting Version and add zero to four trailing
     * booleans after the labels array and the comment.
     */
    public Version checkin(String[] labels, String comment) throws RepositoryException, UnsupportedRepositoryOperationException, VersionException;

    public Version checkin(String[] labels, String comment, boolean option1, boolean option2) throws RepositoryException, UnsupportedRepositoryOperationException, VersionException;

    public Version checkin(String[] labels, String comment, boolean option1, boolean option2, boolean option3) throws RepositoryException, UnsupportedRepositoryOperationException, VersionException;

    public Version checkin(String[] labels, String comment, boolean option1, boolean option2, boolean option3, boolean option4) throws RepositoryException, UnsupportedRepositoryOperationException,
            VersionException;

    public void undoCheckout() throws RepositoryException;

    /**
     * InvalidItemStateException is not imported, so by Java's name lookup it refers to the type in
     * this package, not to javax.jcr's.
     */
    public void restore(Version version, String relPath, boolean removeExisting) throws PathNotFoundException, ItemExistsException, VersionException, ConstraintViolationException,
            UnsupportedRepositoryOperationException, InvalidItemStateException, RepositoryException;

    public boolean hasVersionHistory() throws VersionException, RepositoryException;

    /**
     * The getReferences overloads add zero, one or two booleans to a call that returns a
     * PropertyIterator.
     */
    public PropertyIterator getReferences() throws RepositoryException;

    public PropertyIterator getReferences(boolean option) throws RepositoryException;

    public PropertyIterator getReferences(boolean option1, boolean option2) throws RepositoryException;

    public void removeVersion(String versionName) throws VersionException, RepositoryException;

    public boolean isUpdated();

    /**
     * This getProperty and the getNode overloads below add a boolean to the JCR lookup by relative
     * path. One getNode overload also takes the raw propsRequested map.
     */
    public javax.jcr.Property getProperty(String relPath, boolean option) throws PathNotFoundException, AccessDeniedException, RepositoryException;

    public javax.jcr.Node getNode(String relPath, boolean option) throws PathNotFoundException, AccessDeniedException, RepositoryException;

    public javax.jcr.Node getNode(String relPath, boolean option, Map propsRequested) throws PathNotFoundException, AccessDeniedException, RepositoryException;

    public String getNonIndexedName();

    public int getIndex();

    /**
     * The Value and Value[] overloads share the same other parameters, so passing a bare null as
     * the value does not compile without a cast. SecurityException is unchecked, so listing it
     * does not force callers to handle it.
     */
    public javax.jcr.Property setProperty(String name, Value value, boolean option) throws ValueFormatException, StaleValueException, AccessDeniedException, RepositoryException, SecurityException;

    public javax.jcr.Property setProperty(String name, Value[] values, boolean option) throws ValueFormatException, StaleValueException, AccessDeniedException, RepositoryException, SecurityException;

    /**
     * The overloads that take an int type declare ItemNotFoundException and
     * ConstraintViolationException instead of ValueFormatException. The exceptions a caller must
     * catch therefore depend on which overload is used.
     */
    public javax.jcr.Property setProperty(String name, String value, int type, boolean option) throws ItemNotFoundException, ConstraintViolationException, StaleValueException, AccessDeniedException,
            RepositoryException;

    public javax.jcr.Property setProperty(String name, String[] values, int type, boolean option) throws ValueFormatException, StaleValueException, AccessDeniedException, RepositoryException,
            SecurityException;

    public javax.jcr.Property setProperty(String name, Value value, int type, boolean option) throws ItemNotFoundException, ConstraintViolationException, StaleValueException, AccessDeniedException,
            RepositoryException;

    public javax.jcr.Property setProperty(String name, Value[] values, int type, boolean option) throws ItemNotFoundException, ConstraintViolationException, StaleValueException, AccessDeniedException,
            RepositoryException;

    /**
     * Declares no exception, so it can be called without a try block.
     */
    public NodeInfo getNodeInfo();

    /**
     * Edition and EditionNotFoundException come from the version subpackage. Every edition method
     * declares UnsupportedRepositoryOperationException, and all except edition and hasEditions
     * also declare EditionNotFoundException.
     */
    public Edition edition(String name) throws UnsupportedRepositoryOperationException, RepositoryException;

    public boolean hasEditions() throws UnsupportedRepositoryOperationException, RepositoryException;

    public Edition getEdition(String name) throws UnsupportedRepositoryOperationException, EditionNotFoundException, RepositoryException;

    public Edition[] getAllEditions() throws UnsupportedRepositoryOperationException, EditionNotFoundException, RepositoryException;

    public void removeEdition(String name) throws UnsupportedRepositoryOperationException, EditionNotFoundException, RepositoryException;

    public void removeAllEditions() throws UnsupportedRepositoryOperationException, EditionNotFoundException, RepositoryException;

}
