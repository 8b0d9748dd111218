package com.ibm.icm.jcr.nodetype;

import com.ibm.icm.jcr.RepositoryConstants;

import java.util.HashSet;
import java.util.Set;

/**
 * Basic node definition structure.
 *
 */
public final class NodeDefInfo {

    /**
     * Standard copyright
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM, 5724-E76 and 5724-E77, (C) Copyright IBM Corp. 2001, 2006 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /** The node definition name */
    protected String name;

    /** The node's required node types */
    protected Set requiredNodeTypeNames = new HashSet();

    /** The node's default node type */
    protected String defaultNodeTypeName;

    /** Whether or not this node definition is configured to auto-create */
    protected boolean autoCreate;

    /** OnVersion status */
    protected int onVersion;

    /** read-only status */
    protected boolean readOnly;

    /** item primary status */
    protected boolean primaryItem;

    /** multiples allowed status */
    protected boolean multiplesAllowed;

    /**
     * Constructor
     */
    public NodeDefInfo() {
        // Only onVersion gets a non-default start value. Every other field keeps its Java default:
        // null name and default type, false flags, and an empty required-type set.
        super();
        // set default values
        setOnVersion(RepositoryConstants.ON_PARENT_VERSION_ACTION_NAME_IGNORE.intValue());
    }

    /**
     * @return the auto create flag
     */
    public boolean isAutoCreate() {
        return autoCreate;
    }
    
    /**
     * @return the default node type name
     */
    public String getDefaultNodeTypeName() {
        return defaultNodeTypeName;
    }

    /**
     * @return the multiples allowed status
     */
    public boolean isMultiplesAllowed() {
        return multiplesAllowed;
    }

    /**
     * @return the node definition name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the on version status
     */
    public int getOnVersion() {
        return onVersion;
    }

    /**
     * @return the primaryItem status
     */
    public boolean isPrimaryItem() {
        return primaryItem;
    }

    /**
     * @return the read-only status
     */
    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * @return the required node type names 
     */
    public Set getRequiredNodeTypeNames() {
        // Returns the live set, so caller changes go straight into this definition. It is never
        // null, because the field is initialised at declaration and only cleared, not replaced.
        return requiredNodeTypeNames;
    }

    /**
     * @param autoCreate
     */
    public void setAutoCreate(boolean autoCreate) {
        this.autoCreate = autoCreate;
    }

    /**
     * @param defaultNodeTypeName
     */
    public void setDefaultNodeTypeName(String defaultNodeTypeName) {
        this.defaultNodeTypeName = defaultNodeTypeName;
    }

    /**
     * @param multiplesAllowed
     */
    public void setMultiplesAllowed(boolean multiplesAllowed) {
        this.multiplesAllowed = multiplesAllowed;
    }

    /**
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param onVersion
     */
    public void setOnVersion(int onVersion) {
        this.onVersion = onVersion;
    }

    /**
     * @param primaryItem
     */
    public void setPrimaryItem(boolean primaryItem) {
        this.primaryItem = primaryItem;
    }

    /**
     * @param readOnly
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Add a required node type name
     * @param name
     */
    public void addRequiredNodeTypeName(String name) {
        // HashSet ignores a name that is already present and gives no iteration order.
        requiredNodeTypeNames.add(name);
    }

    /**
     * Clear the required node type names
     */
    public void clearRequiredNodeTypeNames() {
        requiredNodeTypeNames.clear();
    }
    
    /**
     * @return The node definition name, or an empty string if none is set
     */
    public String toString() {

        // Returns an empty string rather than null, so an unnamed definition can still be shown or
        // concatenated.
        String result = "";
        if (getName() != null) {
            result = getName();
        }

        return result;
    }


}
