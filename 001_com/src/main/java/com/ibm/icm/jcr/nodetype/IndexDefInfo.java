package com.ibm.icm.jcr.nodetype;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Command bean describing an index definition
 * of a node type.
 *
 */
public final class IndexDefInfo {
    /**
     * Standard copyright
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM, 5724-E76 and 5724-E77, (C) Copyright IBM Corp. 2001, 2006 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private String name;
    
    /**
     * Null until the first addPropertyAttribute call. LinkedHashSet keeps attributes in the order
     * they were added. PropertyAttribute does not override equals, so only the same instance added
     * twice is dropped; two instances naming the same property are both kept.
     */
    private Set indexPropertyAttributes;
    
    /**
     * @return the index name
     */
    public String getName() {
        return name;
    }
    
    /**
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Add a property attribute to an index definition.
     * @param indexPropertyAttribute
     */
    public void addPropertyAttribute(PropertyAttribute indexPropertyAttribute){
        // Created on first use, so an index with no attributes keeps this field null rather than
        // holding an empty set.
        if(indexPropertyAttributes==null){
            indexPropertyAttributes = new LinkedHashSet(4);
        }
        indexPropertyAttributes.add(indexPropertyAttribute);
    }
    
    /**
     * @return the property attributes of the index, or null if none were added
     */
    public Set getPropertyAttributes(){
        // Returns the live set, not a copy: changes made by the caller change this definition.
        // Returns null if nothing was added.
        return indexPropertyAttributes;
    }
    
    
    /**
     * Creates a new <code>PropertyAttribute</code> for this index definition.
     * 
     * @return the new PropertyAttribute object
     */
    public PropertyAttribute newPropertyAttributeInstance(){
        // PropertyAttribute is an inner class, so each instance is bound to this IndexDefInfo. The
        // new attribute is not added to the set; pass it to addPropertyAttribute.
        return new PropertyAttribute();
    }

    /**
     * Helper class describing a property attribute of an index.
     */
    public class PropertyAttribute {             
        /**
         * Until set, propertyName is null and both flags are false.
         */
        String propertyName;
        boolean ascending;
        boolean caseInsensitive;
        
        /**
         * @return a boolean indicating an ascending sorting
         */
        public boolean isAscending(){
            return ascending;
        }
        
        /**
         * @return the property name
         */
        public String getPropertyName()
        {
            return propertyName;
        }
        
        /**
         * @param ascending
         */
        public void setAscending(boolean ascending) {
            this.ascending = ascending;
        }
        
        /**
         * @param propertyName
         */
        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }
        
        /**
         * @return a boolean indicating a case insensitive index 
         */
        public boolean isCaseInsensitive(){
            return caseInsensitive;
        }
        
        /**
         * @param caseInsensitive - if set to true
         */
        public void setCaseInsensitive(boolean caseInsensitive) {
            this.caseInsensitive = caseInsensitive;
        }        
    }
    
}
