package com.ibm.icm.jcr.nodetype;

import javax.jcr.RepositoryException;
import javax.jcr.nodetype.NodeDef;

/**
 * Node type manager extended with operations to create, modify
 * and register node types.
 *
 */
public interface NodeTypeManager
        extends javax.jcr.nodetype.NodeTypeManager {

    /**
     * Standard copyright
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM, 5724-E76 and 5724-E77, (C) Copyright IBM Corp. 2001, 2006 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


    /*
    The standard node type names
    */
    /* ICMBASE */
    public static final String ICMBASE_NODETYPE_NAME = "icm:base";
    /**
     * icm: counterpart of HIERARCHYITEM_PROPERTY_LASTMODIFIED; the two constants differ only in
     * prefix, so check which type's property is meant.
     */
    public static final String ICMBASE_PROPERTY_LASTMODIFIED = "icm:lastModified";
    /**
     * icm: counterpart of HIERARCHYITEM_PROPERTY_CREATED, which uses the jcr: prefix.
     */
    public static final String ICMBASE_PROPERTY_CREATED = "icm:created";

    /* BASE */
    public static final String BASE_NODETYPE_NAME = "nt:base";
    /**
     * Same string as NODETYPE_PROPERTY; changing one without the other makes the two constants
     * name different properties.
     */
    public static final String BASE_PROPERTY_NODETYPE = "jcr:nodeType";
    /**
     * Same string as DEFAULT_NODETYPE_NAME; if either is changed, the two no longer agree.
     */
    public static final String BASE_PROPERTY_NODETYPE_DEFAULT = "nt:default";

    /* DEFAULT */
    public static final String DEFAULT_NODETYPE_NAME = "nt:default";

    /* HIERARCHYITEM */
    public static final String HIERARCHYITEM_NODETYPE_NAME = "nt:hierarchyItem";
    /**
     * Uses the jcr: prefix, unlike ICMBASE_PROPERTY_CREATED, which uses icm:.
     */
    public static final String HIERARCHYITEM_PROPERTY_CREATED = "jcr:created";
    public static final String HIERARCHYITEM_PROPERTY_LASTMODIFIED = "jcr:lastModified";

    /* FILE */
    public static final String FILE_NODETYPE_NAME = "nt:file";
    /**
     * Names a child node of the file type, not a property, unlike the *_PROPERTY_* constants.
     */
    public static final String FILE_NODE_CONTENT = "jcr:content";

    /* FOLDER */
    public static final String FOLDER_NODETYPE_NAME = "nt:folder";

    /* HIERARCHYNODE */
    public static final String HIERARCHYNODE_NODETYPE_NAME = "nt:hierarchyNode";

    /* REFERENCABLE */
    public static final String REFERENCEABLE_NODETYPE_NAME = "nt:referenceable";
    public static final String REFERENCEABLE_PROPERTY_UUID = "jcr:uuid";

    /* INTERNALVERSIONING */
    public static final String INTERNALVERSIONING_NODETYPE_NAME = "nt:internalVerNT";

    /* VERSIONABLE */
    public static final String VERSIONABLE_NODETYPE_NAME = "nt:versionable";
    /**
     * Properties of the versionable type; all use the jcr: prefix except
     * VERSIONABLE_PROPERTY_DEPENDENT.
     */
    public static final String VERSIONABLE_PROPERTY_DATE = "jcr:versionDate";
    public static final String VERSIONABLE_PROPERTY_NAME = "jcr:versionName";
    public static final String VERSIONABLE_PROPERTY_COMMENT = "jcr:versionComment";
    /**
     * Singular name, while VERSIONABLE_PROPERTY_SUCCESSORS is plural.
     */
    public static final String VERSIONABLE_PROPERTY_PREDECESSOR = "jcr:predecessor";
    /**
     * Differs from VERSIONABLE_PROPERTY_LABELS only by the trailing "s", so the two are easy to
     * swap.
     */
    public static final String VERSIONABLE_PROPERTY_LABEL = "jcr:versionLabel";
    public static final String VERSIONABLE_PROPERTY_BASE_VERSION = "jcr:baseVersion";
    public static final String VERSIONABLE_PROPERTY_CHECKED_OUT = "jcr:isCheckedOut";
    public static final String VERSIONABLE_PROPERTY_SUCCESSORS = "jcr:successors";
    public static final String VERSIONABLE_PROPERTY_HISTORY = "jcr:versionHistory";
    /**
     * Plural form; see VERSIONABLE_PROPERTY_LABEL.
     */
    public static final String VERSIONABLE_PROPERTY_LABELS = "jcr:versionLabels";
    /**
     * Grouped with the versionable properties but uses the icm: prefix, so the prefix cannot be
     * inferred from the group.
     */
    public static final String VERSIONABLE_PROPERTY_DEPENDENT = "icm:dependent";

    /* NODETYPE */
    public static final String NODETYPE_PROPERTY = "jcr:nodeType";

    /* QUERY */
    public static final String QUERY_NODETYPE_NAME = "nt:query";
    /**
     * icm: query type, kept separate from the nt:query name in QUERY_NODETYPE_NAME.
     */
    public static final String ICMQUERY_NODETYPE_NAME = "icm:query";
    public static final String QUERY_PROPERTY_STATEMENT = "jcr:statement";
    /**
     * Stored beside QUERY_PROPERTY_STATEMENT as a separate property name.
     */
    public static final String QUERY_PROPERTY_COMPILEDSTATEMENT = "jcr:compiledStatement";
    public static final String QUERY_PROPERTY_LANGUAGE = "jcr:language";

    /* VERSIONABLEBRANCHINGCONTROL  */
    public static final String VERSIONABLEBRANCHINGCONTROL_NODETYPE_NAME = "nt:verBrCtrl";

    /* VERSION  */
    public static final String VERSION_NODETYPE_NAME = "nt:version";

    /* ICMROOTNODETYPE  */
    public static final String ICMROOTNODETYPE_NODETYPE_NAME = "icm:rootNodeType";

    /* VERSIONEDNODE  */
    public static final String VERSIONEDNODE_NODETYPE_NAME = "nt:versionedNode";

    /* ICMTEXTSEARCH  */
    public static final String ICMTEXTSEARCH_NODETYPE_NAME = "icm:textsearch";

    /* VERSIONCONTAINER  */
    public static final String VERSIONCONTAINER_NODETYPE_NAME = "nt:versionContainer";

    /* VERSIONEDCHILD  */
    public static final String VERSIONEDCHILD_NODETYPE_NAME = "nt:versionedChild";

    /* CONTENT  */
    public static final String CONTENT_NODETYPE_NAME = "nt:content";

    /* MANAGEDDATA  */
    public static final String MANAGEDDATA_NODETYPE_NAME = "icm:managedData";
    /**
     * Property names of the managed data type; all use the icm: prefix.
     */
    public static final String MANAGEDDATA_DATA_PROPERTY = "icm:data";
    public static final String MANAGEDDATA_DATALENGTH_PROPERTY = "icm:dataLength";
    public static final String MANAGEDDATA_DATALASTMODIFIED_PROPERTY = "icm:dataLastModified";
    public static final String MANAGEDDATA_DATAMIMETYPE_PROPERTY = "icm:dataMimeType";

    /* COMPOSITECOMPONENT  */
    public static final String COMPOSITECOMPONENT_NODETYPE_NAME = "icm:compositeComponent";

    /* DOCUMENTLIBRARY  */
    public static final String DOCUMENTLIBRARY_NODETYPE_NAME = "icm:documentLibrary";
    /**
     * Document library properties; keys and values use two separate property names.
     */
    public static final String DOCUMENTLIBRARY_VIRTUALPS_PROPERTY = "icm:virtualPortalScope";
    public static final String DOCUMENTLIBRARY_LIBRARYPROPSKEYS_PROPERTY = "icm:libraryPropertiesKeys";
    public static final String DOCUMENTLIBRARY_LIBRARYPROPSVALUES_PROPERTY = "icm:libraryPropertiesValues";

    /* METADATA  */
    public static final String METADATA_NODETYPE_NAME = "icm:metadata";

    /* NAMEDDATA  */
    public static final String NAMEDDATA_NODETYPE_NAME = "icm:namedData";

    /* CONTENT  */
    public static final String ICMCONTENT_NODETYPE_NAME = "icm:content";

    /* CATEGORYDATA  */
    public static final String CATEGORYDATA_NODETYPE_NAME = "icm:categoryData";

    /* CONTROLDATA  */
    public static final String CONTROLDATA_NODETYPE_NAME = "icm:controlData";

    /* DYNAMICCOLLECTION  */
    public static final String DYNAMICCOLLECTION_NODETYPE_NAME = "icm:dynamicCollection";

    /* DESCRIPTIONDATA  */
    public static final String DESCRIPTIONDATA_NODETYPE_NAME = "icm:descriptionData";

    /* COMPONENT  */
    public static final String COMPONENT_NODETYPE_NAME = "icm:component";

    /* ITEM  */
    public static final String ITEM_NODETYPE_NAME = "icm:item";

    /* COMPOSITEELEMENT  */
    public static final String COMPOSITEELEMENT_NODETYPE_NAME = "icm:compositeElement";

    /* STANDARDDATA  */
    public static final String STANDARDDATA_NODETYPE_NAME = "icm:standardData";

    /* DOCUMENT  */
    public static final String DOCUMENT_NODETYPE_NAME = "icm:document";

    /* PEOPLEDATA  */
    public static final String PEOPLEDATA_NODETYPE_NAME = "icm:peopleData";

    /* COLLECTION  */
    public static final String COLLECTION_NODETYPE_NAME = "icm:collection";

    /* BINARYELEMENT  */
    public static final String BINARYELEMENT_NODETYPE_NAME = "icm:binaryElement";

    /* CATEGORY  */
    public static final String CATEGORY_NODETYPE_NAME = "icm:category";

    /* CONTENTROOT  */
    public static final String CONTENTROOT_NODETYPE_NAME = "icm:contentRoot";

    /* PUBLISHDATA  */
    public static final String PUBLISHDATA_NODETYPE_NAME = "icm:publishData";

    /* FOLDER  */
    public static final String ICMFOLDER_NODETYPE_NAME = "icm:folder";

    /* ELEMENT  */
    public static final String ELEMENT_NODETYPE_NAME = "icm:element";

    /**
     * Create a new node type
     *
     * @param name
     * @param supertypes
     * @return the NodeTypeInfo of the new node type
     * @throws RepositoryException
     */
    NodeTypeInfo createNodeType(String name, javax.jcr.nodetype.NodeType[] supertypes)
            throws RepositoryException;

    /**
     * @param nodeTypeInfo
     * @throws RepositoryException
     */
    void saveNodeType(NodeTypeInfo nodeTypeInfo)
            throws RepositoryException;

    /**
     *
     * @param baseTypeInfo, the base type
     * @param propertyDefInfo
     * @return the property definition
     * @throws RepositoryException
     */
    javax.jcr.nodetype.PropertyDef addPropertyDefinition(NodeTypeInfo baseTypeInfo, PropertyDefInfo propertyDefInfo)
            throws RepositoryException;

    /**
     * @param baseTypeInfo, the base type
     * @param nodeDefInfo
     * @return the child node definition
     * @throws RepositoryException
     */
    NodeDef addChildNodeDefinition(NodeTypeInfo baseTypeInfo, NodeDefInfo nodeDefInfo)
            throws RepositoryException;

    /**
     * Remove a property definition
     *
     * @param definition
     * @param nodeTypeInfo
     * @return the nodeTypeInfo
     * @throws RepositoryException
     */
    NodeTypeInfo removeFromPropertyDefs(javax.jcr.nodetype.PropertyDef definition, NodeTypeInfo nodeTypeInfo)
            throws RepositoryException;

    /**
     * Delete a nodeType
     *
     * @param nodeTypeInfo
     * @throws RepositoryException
     */
    void deleteNodeType(NodeTypeInfo nodeTypeInfo)
            throws RepositoryException;

    /**
     * Add a supertype
     *
     * @param nodeTypeInfo
     * @param superType
     * @return the nodeTypeInfo
     * @throws RepositoryException
     */
    NodeTypeInfo addSupertype(NodeTypeInfo nodeTypeInfo, javax.jcr.nodetype.NodeType superType)
            throws RepositoryException;

    /**
     * Remove a supertype
     *
     * @param nodeTypeInfo
     * @param superType
     * @return the nodeTypeInfo
     * @throws RepositoryException
     */
    NodeTypeInfo removeSupertype(NodeTypeInfo nodeTypeInfo, javax.jcr.nodetype.NodeType superType)
            throws RepositoryException;
    /**
     * Add an index definition
     *
     * @param nodeTypeInfo, the derived type
     * @param indexDefinitionInfo
     * @return the index definition
     * @throws RepositoryException
     */        
    IndexDef addIndexDefinition(NodeTypeInfo nodeTypeInfo, IndexDefInfo indexDefinitionInfo)
    throws RepositoryException;
    /**
     * Remove an index definition
     * @param definition
     * @param nodeTypeInfo
     * @return the nodeTypeInfo
     * @throws RepositoryException
     */
    NodeTypeInfo removeFromIndexDefs(IndexDef definition, NodeTypeInfo nodeTypeInfo)
    throws RepositoryException;

    javax.jcr.nodetype.PropertyDef findRelevantPropertyDef(String name, int requiredType, javax.jcr.nodetype.NodeType nodeType)
            throws RepositoryException;

    /**
     * Registers a previously created node type.
     *
     * @param nodeType
     * @param path
     * @param fileOrNodeType 
     * @throws RepositoryException
     */
    void registerNodeType(
            final javax.jcr.nodetype.NodeType nodeType,
            final String path,
            final String fileOrNodeType)
            throws RepositoryException;

    /**
     * Removes the registration of a node type.
     * 
     * @param nodeType
     * @param nodeTypeId
     * @throws RepositoryException
     */
    void deRegisterNodeType(javax.jcr.nodetype.NodeType nodeType, 
    						String nodeTypeId)
    throws RepositoryException;
}
