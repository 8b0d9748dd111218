package com.ibm.icm.jcr.nodetype;

import com.ibm.icm.jcr.RepositoryConstants;

import javax.jcr.Value;

/**
 * Basic property definition structure.
 * 
 */
public final class PropertyDefInfo {

    /**
     * Standard copyright
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM, 5724-E76 and 5724-E77, (C) Copyright IBM Corp. 2001, 2006 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Property definition name
     */
    private String name;

    /**
     * On Version attribute
     */
    private int onVersion;

    /**
     * Input Required Type 
     */
    private int requiredType;

    /**
     * Value constraint
     */
    private String valueConstraint;

    /**
     * Default Value
     */
    private Value defaultValue;

    /**
     * Whether or not this property definition is configured to auto-create
     */
    private boolean autoCreate;

    /**
     * Whether or not this is a mandatory property definition.
     */
    private boolean mandatory;

    /**
     * Whether or not this is a read only property definition.
     */
    private boolean readOnly;

    /**
     * Whether or not this is a primary item.
     */
    private boolean primaryItem;

    /**
     * Whether or not multiple values for this property are allowed.
     */
    private boolean multiplesAllowed;


    /**
     * Max size of the property
     */
    private int maxLength;
    
    /**
     * Boolean to flag text searchable
     */
    private boolean textSearchable;

    /**
     * Boolean to flag maxLength already set by API
     */
    private boolean maxLengthSetByAPI;

    /**
     * Starts with onVersion 5, text search on and maxLength 0. maxLength stays 0 until
     * setRequiredType gives a listed code or setMaxLength is called.
     */
    public PropertyDefInfo() {
        super();
        // set default values
        setOnVersion(RepositoryConstants.ON_PARENT_VERSION_ACTION_NAME_IGNORE.intValue());
        setTextSearchable(true);
        // Marks that no explicit length is set yet, so setRequiredType may fill in the length for
        // the type.
        maxLengthSetByAPI = false;
    }

    /**
     * @return the property auto create flag
     */
    public boolean isAutoCreate() {
        return autoCreate;
    }

    /**
     * @return the property default value
     */
    public Value getDefaultValue() {
        return defaultValue;
    }

    /**
     * @return the property mandatory flag
     */
    public boolean isMandatory() {
        return mandatory;
    }

    /**
     * @return the property multiples allowed flag
     */
    public boolean isMultiplesAllowed() {
        return multiplesAllowed;
    }

    /**
     * @return the property definition name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the property on version status
     */
    public int getOnVersion() {
        return onVersion;
    }

    /**
     * @return the property primary item flag
     */
    public boolean isPrimaryItem() {
        return primaryItem;
    }

    /**
     * @return the property read only flag
     */
    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * @return the property required type
     */
    public int getRequiredType() {
        return requiredType;
    }

    /**
     * @return the property value constraint
     */
    public String getValueConstraint() {
        return valueConstraint;
    }

    /**
     * @return the property text searchable flag
     */
    public boolean isTextSearchable() {
        return textSearchable;
    }

    /**
     * @param autoCreate
     */
    public void setAutoCreate(boolean autoCreate) {
        this.autoCreate = autoCreate;
    }

    /**
     * @param value
     */
    public void setDefaultValue(Value value) {
        this.defaultValue = value;
    }

    /**
     * @param mandatory
     */
    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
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
     * @param requiredType
     */
    public void setRequiredType(int requiredType) {
        this.requiredType = requiredType;

        // After setMaxLength has been called, no later setRequiredType changes maxLength. For
        // example, setMaxLength(500) then setRequiredType(2) keeps 500, but the reverse order ends
        // with 500 only because setMaxLength runs last.
        if (!maxLengthSetByAPI) {
            // by default set max length to the size of the
            // datatype
            // if setting is provided, do not override it
            switch (requiredType) {
                // Codes 0, 1 and 7 share a length of 252.
                case 0:
                case 1:
                case 7:
                    maxLength = 252;
                    break;

                case 2:
                    // 104857600 is 100 × 1024 × 1024.
                    maxLength = 104857600;
                    break;

                case 3:
                case 4:
                    maxLength = 8;
                    break;

                case 5:
                    maxLength = 10;
                    break;

                case 6:
                    maxLength = 2;
                    break;

                case 8:
                	maxLength = 64;
                	break;
                	
                // other types keep the current max length
                default:
                	// An unlisted code leaves maxLength as it was. For example, setRequiredType(2)
                	// then setRequiredType(9) keeps 104857600; on a new object it stays 0.
                	break;
            }
        }
    }

    /**
     * @param valueConstraint
     */
    public void setValueConstraint(String valueConstraint) {
        this.valueConstraint = valueConstraint;
    }

    /**
     * @param textSearchable
     */
    public void setTextSearchable(boolean textSearchable) {
        this.textSearchable = textSearchable;
    }

    /**
      * @return maxLength the max length for the property
      */
     public int getMaxLength() {
         return maxLength;
     }


     /**
      * @param maxLength The max length to set.
      * Defaulted based on the property required type
      */
     public void setMaxLength(int maxLength) {
         // No range check: zero or negative values are stored as given.
         this.maxLength = maxLength;
         // The flag is never cleared, so there is no way back to the length derived from the type.
         maxLengthSetByAPI = true;
     }

	/**
	 * @return The property definition name, or an empty string if none is set
	 */
	public String toString() {
	
	    // Returns an empty string rather than null when no name is set.
	    String result = "";
	    if (getName() !=null) {
	    	result = getName();
	    }
	
	    return result;
	}


}
