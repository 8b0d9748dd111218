/*
 * Supplies the fixed strings and ints that the repository serializer shares. They cover file
 * extensions, property type names, version action names, and literal XML fragments for system-view
 * and node-type-definition documents. They also cover bare tag and attribute names for matching
 * parsed elements, importer error levels and header keys. Nothing here runs; the class only
 * provides compile-time constants. Many markup constants come in pairs: a *_START or *_EQUALS
 * string is pre-built text for writing, and the matching bare name is the same word without
 * brackets, quotes or spaces, for comparing against names read back.
 */
package com.ibm.icm.jcr.serialization;

/**
 * Declared abstract with only a private constructor, so no instance can be created and no other
 * top-level class can extend it; refer to the fields statically.
 */
public abstract class SerializationConstants
{
   /**
    * Being the only constructor and private, it blocks construction from outside this class.
    */
   private SerializationConstants() {}

    /**
     * A notice string held as a constant; nothing in this class reads it.
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Systems, 5724-E76 and 5724-E77, (C) Copyright Example Systems Corp. 2001, 2006 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Systems Corp.";

   /**
    * The extension includes its leading dot, so it is appended straight to a base name: "a" +
    * SERIALIZED_FILE_EXTENSION gives "a.node", and adding another dot would double it.
    */
   public static final String SERIALIZED_FILE_EXTENSION = ".node";
   public static final String SERIALIZED_VALUE_EXTENSION = ".value";

   public static final String SERIALIZED_JCR_ROOT = "jcr_root";

   //Type names
   public static final String TYPENAME_UNDEFINED = "pt:undefined";
   /**
    * Every type name, including TYPENAME_UNDEFINED above, shares the "pt:" prefix, so the prefix
    * alone does not tell them apart; compare the whole string.
    */
   public static final String TYPENAME_STRING = "pt:string";
   public static final String TYPENAME_BINARY = "pt:binary";
   public static final String TYPENAME_LONG = "pt:long";
   public static final String TYPENAME_DOUBLE = "pt:double";
   public static final String TYPENAME_DATE = "pt:date";
   public static final String TYPENAME_BOOLEAN = "pt:boolean";
   public static final String TYPENAME_SOFTLINK = "pt:softlink";
   public static final String TYPENAME_REFERENCE = "pt:reference";

   // OnParentVersionAction Names
   public static final String ON_PARENT_VERSION_ACTION_NAME_COPY = "copy";
   /**
    * All six action names are lowercase, so matching them against mixed-case input needs a
    * case-insensitive compare.
    */
   public static final String ON_PARENT_VERSION_ACTION_NAME_VERSION = "version";
   public static final String ON_PARENT_VERSION_ACTION_NAME_INITIALIZE = "initialize";
   public static final String ON_PARENT_VERSION_ACTION_NAME_COMPUTE = "compute";
   public static final String ON_PARENT_VERSION_ACTION_NAME_IGNORE = "ignore";
   public static final String ON_PARENT_VERSION_ACTION_NAME_ABORT = "abort";

   //Xml Tag Names

   public static final String ROOT_NAME = "jcr:root";

   //XML
   public static final String XML_VERSION = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
   public static final String XMLNS_COLON = "xmlns:";
   public static final String XMLNS_UNKNOWN = "xmlns:??=\"http://????";
   /**
    * The standard SAX type string for an attribute with no declared type.
    */
   public static final String ATTRIBUTE_TYPE = "CDATA";
   public static final String TAG_START = "<";
   public static final String END_TAG_START = "</";
   public static final String TAG_CLOSE = ">";
   /**
    * Closes an empty element and so replaces both TAG_CLOSE and an end tag: "<x" + TAG_CLOSE2
    * gives "<x/>".
    */
   public static final String TAG_CLOSE2 = "/>";
   public static final String PI_START = "<?";
   public static final String PI_END = "?>";
   /**
    * Text placed between CDATA_START and CDATA_END must not itself contain "]]>", because XML ends
    * the section at its first occurrence.
    */
   public static final String CDATA_START = "<![CDATA[";
   public static final String CDATA_END = "]]>";

   //node
   public static final String NODE_START = "<sv:node";
   public static final String NODE_END = "</sv:node>";

   //property
   public static final String PROPERTY_START = "<sv:property";
   public static final String PROPERTY_END = "</sv:property>";

   //value
   public static final String VALUE_START = "<sv:value";
   public static final String VALUE_END = "</sv:value>";

   //XML Names
   public static final String SV_NODE = "sv:node";
   public static final String SV_NAME = "sv:name";
   public static final String SV_TYPE = "sv:type";
   public static final String SV_PROPERTY = "sv:property";
   public static final String SV_VALUE = "sv:value";
   public static final String NAME = "name";
   public static final String NODE = "node";
   public static final String TYPE = "type";
   public static final String PROPERTY = "property";
   public static final String VALUE = "value";

   // SAX Namespaces
   public static final String SV = "SV";
   /**
    * The JCR system-view namespace URI; the "sv" prefix must be bound to it for the node, property
    * and value tags to be read as system view.
    */
   public static final String SV_NAMESPACE = "http://www.jcp.org/jcr/sv/1.0";
    public static final String ICM_NAMESPACE = "http://www.ibm.com/software/data/cm/icm";

   // JCR Node Type Serialization ids
   public static final String JCR_REGISTER_NODE_TYPE_DEF_START = "<jcrRegisterNodeTypeDefinition ";
   public static final String JCR_REGISTER_NODE_TYPE_DEF_END = "</jcrRegisterNodeTypeDefinition>";
   /**
    * Ends just after the opening quote, so the caller appends the name, a closing quote and
    * TAG_CLOSE: START + "x" + "\"" + TAG_CLOSE yields <registerNodeTypeDefinition name="x">. Every
    * *_START below that ends in name=\" follows the same rule.
    */
   public static final String REGISTER_NODE_TYPE_DEF_START = "<registerNodeTypeDefinition name=\"";
   public static final String REGISTER_NODE_TYPE_DEF_END = "</registerNodeTypeDefinition>";
   public static final String REGISTER_NODE_TYPE_DEF = "registerNodeTypeDefinition";
   public static final String REGISTERED_NODE_TYPE_DEF_NAME = "name";

   public static final String REGISTERED_APPLICATION_START = "<Application name=\"";
   public static final String REGISTERED_APPLICATION = "Application";
   public static final String REGISTERED_APPLICATION_NAME = "name";

   public static final String REGISTERED_ACTION_START = "<registerAction name=\"";
   public static final String REGISTERED_ACTION = "registerAction";

    /**
     * Marked deprecated; its text differs from REGISTERED_ACTION by two swapped letters, so an
     * equality check against one never matches the other.
     */
    @Deprecated
    public static final String REGISTERED_ACTION_LEGACY = "regsiterAction";

    /**
     * This attribute is named "action", not "name" like the sibling *_NAME constants.
     */
    public static final String REGISTERED_ACTION_NAME = "action";

    public static final String REGISTERED_APPLICATION_URI_START = "<ApplicationURI name=\"";
    public static final String REGISTERED_APPLICATION_URI = "ApplicationURI";
    public static final String REGISTERED_APPLICATION_URI_NAME = "name";

   public static final String JCR_NODE_TYPE_DEF_START = "<jcrNodeTypeDefinition ";
   public static final String JCR_NODE_TYPE_DEF_END = "</jcrNodeTypeDefinition>";
   public static final String NODE_TYPE_DEF_START = "<nodeTypeDefinition name=\"";
   public static final String NODE_TYPE_DEF_END = "</nodeTypeDefinition>";
   public static final String NODE_TYPE_DEF = "nodeTypeDefinition";
   public static final String NODE_TYPE_MOD_START = "<nodeTypeModification name=\"";
   public static final String NODE_TYPE_MOD_END = "</nodeTypeModification>";
   public static final String NODE_TYPE_MOD = "nodeTypeModification";
   public static final String NODE_TYPE_DEF_NAME = "name";

   public static final String PROPERTY_DEF_START = "<propertyDefinition name=\"";
   public static final String PROPERTY_DEF = "propertyDefinition";
   public static final String PROPERTY_DEF_NAME = "name";
   /**
    * Each *_EQUALS string starts with a space and ends with an opening quote, so it goes after a
    * tag start or a previous closed attribute and is followed by the value and a closing quote.
    */
   public static final String REQUIRED_TYPE_EQUALS = " requiredType=\"";
   public static final String REQUIRED_TYPE = "requiredType";
   /**
    * VALUE_CONST_EQUALS and VALUE_CONST spell the attribute identically; change both together, or
    * the written and the parsed names will no longer match.
    */
   public static final String VALUE_CONST_EQUALS = " valueContraint=\"";
   public static final String VALUE_CONST = "valueContraint";
   public static final String ON_VERSION_EQUALS = " onVersion=\"";
   public static final String ON_VERSION = "onVersion";
   public static final String DEFAULT_VALUE_EQUALS = " defaultValue=\"";
   public static final String DEFAULT_VALUE = "defaultValue";
   public static final String AUTO_CREATE_EQUALS = " autoCreate=\"";
   public static final String AUTO_CREATE = "autoCreate";
   public static final String MANDATORY_EQUALS = " mandatory=\"";
   public static final String MANDATORY = "mandatory";
   public static final String MULTIPLE_EQUALS = " multiple=\"";
   public static final String MULTIPLE = "multiple";
   public static final String MAX_LENGTH_EQUALS = " maxLength=\"";
   public static final String MAX_LENGTH = "maxLength";
   public static final String PRIMARY_ITEM_EQUALS = " primaryItem=\"";
   public static final String PRIMARY_ITEM = "primaryItem";
   public static final String READ_ONLY_EQUALS = " readOnly=\"";
   public static final String READ_ONLY = "readOnly";
    public static final String TEXTSEARCHABLE_EQUALS =" textSearchable=\"";
    public static final String TEXTSEARCHABLE = "textSearchable";
    public static final String ISINLEAFTREE_EQUALS =" isInLeafTree=\"";
    public static final String ISINLEAFTREE = "isInLeafTree";
    public static final String MIMETYPE_EQUALS =" mimeType=\"";
    public static final String MIMETYPE = "mimeType";


   public static final String CHILD_NODE_DEF_START = "<childNodeDefinition name=\"";
   public static final String CHILD_NODE_DEF_END = "</childNodeDefinition>";
   public static final String CHILD_NODE_DEF = "childNodeDefinition";
   public static final String CHILD_NODE_DEF_NAME = "name";
   public static final String DEFAULT_NODE_TYPE_EQUALS = " defaultNodeType=\"";
   public static final String DEFAULT_NODE_TYPE = "defaultNodeType";

   public static final String REQUIRED_NODE_TYPE_START = "<requiredNodeType name=\"";
   public static final String REQUIRED_NODE_TYPE = "requiredNodeType";
   public static final String REQUIRED_NODE_TYPE_NAME = "name";

   public static final String SUPER_NODE_TYPE_START = "<superNodeType name=\"";
   public static final String SUPER_NODE_TYPE = "superNodeType";
   public static final String SUPER_NODE_TYPE_NAME = "name";

   public static final String ITEM_INDEX_START = "<indexDefinition name=\"";
   public static final String ITEM_INDEX_END = "</indexDefinition>";
   public static final String ITEM_INDEX = "indexDefinition";
   public static final String ITEM_INDEX_NAME = "name";

   /**
    * The ATTRIBUTE_* names refer to the propertyIndexRef tag, not to XML attributes in general.
    */
   public static final String ATTRIBUTE_START= "<propertyIndexRef name=\"";
   public static final String ATTRIBUTE_END = "</propertyIndexRef>";
   public static final String ATTRIBUTE = "propertyIndexRef";
   public static final String ATTRIBUTE_NAME = "name";
   public static final String ORDER_EQUALS = " order=\"";
   public static final String ORDER = "order";
   /**
    * A bare name with no *_EQUALS form here, unlike ORDER.
    */
   public static final String CASE_INSENSITIVE = "caseInsensitive";
   public static final String ORDER_ASCENDING = "asc";
   public static final String ORDER_DESCENDING = "desc";

   public static final String PROPERTY_DEL_START = "<propertyDelete name=\"";
   public static final String PROPERTY_DEL = "propertyDelete";
   public static final String PROPERTY_DEL_NAME = "name";
   /**
    * Unlike the other *_EQUALS constants, this one and PROPERTY_DEL_TYPE_EQUALS have no leading
    * space and no quote: "name=" + "x" gives name=x, so whoever uses them supplies any quoting and
    * separating space.
    */
   public static final String PROPERTY_DEL_NAME_EQUALS = "name=";
   public static final String PROPERTY_DEL_TYPE = "type";
   public static final String PROPERTY_DEL_TYPE_EQUALS = "type=";

   public static final String INDEX_DELETE_START = "<indexDelete name=\"";
   public static final String INDEX_DELETE_END = "</indexDelete>";
   public static final String INDEX_DELETE = "indexDelete";
   public static final String INDEX_DELETE_NAME = "name";

   public static final String ICM_DEPENDENT_ATTRIBUTE_NAME = "dependent";
   /**
    * Held as the string "true", not a boolean, so compare it as text or parse it with
    * Boolean.parseBoolean.
    */
   public static final String ICM_DEPENDENT_ATTRIBUTE_DEFAULT = "true";

   //Importer error levels
   public static final int ERROR_NONE = 0;
   public static final int ERROR_MINOR = 1;
   public static final int ERROR_SEVERE = 2;
   //Protocol Handler Headers

   public static final String HEADER_WORKSPACE_NAME = "workspace.name";
   public final static String HEADER_REPOSITORY ="repository";
   public final static String HEADER_USER_ID = "userid";
    public static final String HEADER_COMMAND_CLASS = "command-class";
    public static final String HEADER_ITEM_VISITOR = "item-visitor";
   public static final String HEADER_MAX_FILE_LENGTH = "max-file-length";
   public static final String HEADER_FILE_ENCODE_CHARS = "file-encode-chars";
   public static final String HEADER_STOP_ON_FAILURE = "stop-on-failure";
   public static final String HEADER_NODE = "node";
   public static final String HEADER_OUTPUT_FILE = "output-file";
   public static final String HEADER_RECURSIVE = "recursive";
   public static final String HEADER_NODE_SERIALIZER = "node-serializer";
   public static final String HEADER_NODE_SELECTOR = "node-selector";
   public static final String HEADER_OUTPUT_TO_FILE = "output-to-file";
   public static final String HEADER_CURRENT_FILE = "current-file";

   /**
    * Every key in this group, including HEADER_WORKSPACE_NAME above, starts with "workspace.", so
    * a prefix scan finds them all.
    */
   public static final String HEADER_WORKSPACE_CREATE = "workspace.create";
   public static final String HEADER_WORKSPACE_TYPE = "workspace.type";
   public static final String HEADER_WORKSPACE_BASE_WORKSPACE = "workspace.baseworkspace";

   public static final String HEADER_WORKSPACE_TEXT_SEARCHABLE = "workspace.textsearchable";
   public static final String HEADER_WORKSPACE_LANGUAGE = "workspace.language";
   public static final String HEADER_WORKSPACE_IS_LEAF = "workspace.isleaftreesupported";
   public static final String HEADER_WORKSPACE_MAX_LEAF_DEPTH = "workspace.maxleaftreequerydepth";

   public static final String HEADER_INPUT_FILE = "input-file";
   public static final String HEADER_CONTENT_HANDLER = "content-handler";
   public static final String HEADER_DELETE_SOURCE = "delete-source";
   public static final String HEADER_BATCH_NUM = "batch-num";
   public static final String HEADER_ORDER_NODES = "order-nodes";


   public static final String HEADER_RESPONSE_CODE = "response-code";

   /**
    * Each streaming key carries its own "streaming." prefix, so HEADER_STREAMING_WORKSPACE and
    * HEADER_WORKSPACE_NAME are distinct keys and never overwrite each other.
    */
   public static final String HEADER_STREAMING_URI = "streaming.uri";
   public static final String HEADER_STREAMING_NODE = "streaming.node";
   public static final String HEADER_STREAMING_PROPERTY = "streaming.property";
   public static final String HEADER_STREAMING_WORKSPACE = "streaming.workspace";
   public static final String HEADER_STREAMING_REPOSITORY = "streaming.repository";
   public static final String HEADER_STREAMING_USER_ID = "streaming.userid";
   public static final String HEADER_STREAMING_PASSWORD = "streaming.password";
   public static final String HEADER_STREAMING_FILTER = "streaming.filter";
   public static final String HEADER_STREAMING_DEBUG = "streaming.debug";

}
