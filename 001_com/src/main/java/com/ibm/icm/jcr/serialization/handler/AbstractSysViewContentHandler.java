package com.ibm.icm.jcr.serialization.handler;

import com.ibm.icm.i18n.I18NMessages;
import com.ibm.icm.jcr.BaseValue;
import com.ibm.icm.jcr.BinaryValue;
import com.ibm.icm.jcr.NodeInfoImpl;
import com.ibm.icm.jcr.RepositoryConstants;
import com.ibm.icm.jcr.nodetype.NodeTypeManager;
import com.ibm.icm.jcr.serialization.BinaryValueDecoder;
import com.ibm.icm.jcr.serialization.BinaryValueDecoderFactory;
import com.ibm.icm.jcr.serialization.SerializationException;
import com.ibm.icm.jcr.serialization.SerializationUtil;
import com.ibm.icm.jcr.serialization.event.ImportConflictEvent;
import com.ibm.icm.jcr.serialization.event.ImportEvent;
import com.ibm.icm.jcr.serialization.event.ImportEventListener;
import com.ibm.icm.jcr.serialization.event.ImportEventListenerImpl;
import com.ibm.icm.jcr.serialization.event.ImportEventResult;
import com.ibm.icm.jcr.serialization.event.ImportEventType;
import com.ibm.icm.jcr.serialization.visitor.ImportVisitor;
import com.ibm.icm.jcr.serialization.visitor.ItemVisitor;
import com.ibm.icm.jcr.serialization.visitor.ItemVisitorImpl;
import com.ibm.icm.jcr.serialization.visitor.VisitorException;
import com.ibm.icm.util.PathUtil;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jcr.ItemExistsException;
import javax.jcr.ItemNotFoundException;
import javax.jcr.Node;
import javax.jcr.PathNotFoundException;
import javax.jcr.Property;
import javax.jcr.PropertyIterator;
import javax.jcr.RepositoryException;
import javax.jcr.Value;
import javax.jcr.access.AccessDeniedException;
import javax.jcr.nodetype.ConstraintViolationException;
import javax.jcr.nodetype.NoSuchNodeTypeException;
import javax.jcr.nodetype.NodeType;
import javax.jcr.nodetype.PropertyDef;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * This is the base system view content handler class that implements the SAX2
 * <code>ContentHandler</code> interface.
 * 
 * It creates and populates the nodes based on the sv:property and sv:value
 * elements.
 * 
 */
public abstract class AbstractSysViewContentHandler extends AbstractNodeContentHandler {

  public static final String COPYRIGHT = 
      "Licensed Materials - Property of IBM, " +
      "5724-E76 and 5724-E77, " +
      "(C) Copyright IBM Corp. " +
      "2001, 2006 - All Rights reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted " +
      "by GSA ADP Schedule Contract with IBM Corp.";

  /** Our logger */
  private static final Logger logger = I18NMessages
      .getLogger(AbstractSysViewContentHandler.class);

  /**
   * Defines a sv:node element event. 
   */
  protected static final int NODE_ELEMENT = 0;

  /**
   * Defines a sv:property element event. 
   */
  protected static final int PROPERTY_ELEMENT = 1;

  /**
   * Defines a sv:value element event. 
   */
  protected static final int VALUE_ELEMENT = 2;

  /** The current sv:property element name */
  private String currentPropName;

  /** The current sv:property element type */
  private String currentPropType;

  /** The current node name */
  private String currentNodeName;

  /** The current node type */
  private String currentNodeType;
  
  /** The current mime-type */
  private String currentMimeType;
  
  /** The decoder for a pt:binary value */
  private BinaryValueDecoder binaryValueDecoder;

  /** The string storing the current characters */
  private StringBuffer currentCharacters;

  /**
   * The map of properties for the current node. The map key is the property
   * name and the value is an SVProperty object
   */
  private Map propertyMap;

  /** The root node to import */
  private Node rootNode;

  /** The parent node */
  private Node parentNode;

  /** The current node */
  private Node currentNode;

  /** The current property */
  private Property currentProperty;
  
  /** 
   * Flag indicating if a target for the import includes an existing node with
   * the same path and UUID. If <code>true</code> then the existing node is 
   * replaced, if <code>false</code>, a <code>ItemExistsException</code> 
   * exception is  thrown. 
   */
  private boolean replaceOnSamePathAndUUID;

  /** The listener that handle the events occurs during the import */
  private ImportEventListener importEventListener;

  /** The flag indicating we are currently skipping this node on import */
  private boolean skipNode;

  /** The skip level */
  private int skipLevel;

  /**
   * A container for sv:node element data
   */
  protected class SVNode {

    public static final String COPYRIGHT = 
        "Licensed Materials - Property of IBM, " +
        "5724-E76 and 5724-E77, " +
        "(C) Copyright IBM Corp. " +
        "2001, 2006 - All Rights reserved. " +
        "US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted " +
        "by GSA ADP Schedule Contract with IBM Corp.";

    private String nodeName;

    private String parentNodeName;

    private Set properties;

    /**
     * Constructor.
     */
    public SVNode() {
    }

    /**
     * Get the node name.
     * 
     * @return the node name
     */
    public String getNodeName() {
      return nodeName;
    }

    /**
     * Get the parent node name.
     * 
     * @return the parent node name
     */
    public String getParentNodeName() {
      return parentNodeName;
    }

    /**
     * Get the node properties.
     * 
     * @return the set of properties
     */
    public Set getProperties() {
      return properties;
    }

    /**
     * Set the node name.
     * 
     * @param nodeName the node name
     */
    public void setNodeName(String nodeName) {
      this.nodeName = nodeName;
    }

    /**
     * Set the node's parent name.
     * 
     * @param parentNodeName the node's parent name
     */
    public void setParentNodeName(String parentNodeName) {
      this.parentNodeName = parentNodeName;
    }

    /**
     * Set the node's properties.
     * 
     * @param properties the node's properties
     */
    public void setProperties(Set properties) {
      this.properties = properties;
    }

    /**
     * A string description.
     * 
     * @return the node name
     */
    public String toString() {
      return getNodeName();
    }
  }

  /**
   * A container for sv:property element data
   */
  protected class SVProperty {

    public static final String COPYRIGHT = 
        "Licensed Materials - Property of IBM, " +
        "5724-E76 and 5724-E77, " +
        "(C) Copyright IBM Corp. " +
        "2001, 2006 - All Rights reserved. " +
        "US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted " +
        "by GSA ADP Schedule Contract with IBM Corp.";

    /** Defines the default size of the value list */
    private static final int DEFAULT_VALUE_LIST_SIZE = 4;

    /** The property name attribute of a sv:property element */
    private String propertyName;

    /** The property type name of a sv:property element */
    private String propertyType;

    /** The list of property values */
    private List propertyValues;

    public SVProperty() {
    }

    /**
     * Get the property name.
     * 
     * @return the property name
     */
    public String getPropertyName() {
      return propertyName;
    }

    /**
     * Get the property type.
     * 
     * @return the property type
     */
    public String getPropertyType() {
      return propertyType;
    }

    /**
     * Get the property value list.
     * 
     * @return the list of values for the property. An empty list is returned if
     *         no values were specified
     */
    public List getPropertyValues() {
      // With no values, an immutable shared empty list is returned, so callers must add values
      // through addPropertyValue. With values, the internal list itself is returned, and changes
      // to it are seen here.
      List list = Collections.EMPTY_LIST;

      if (propertyValues != null) {
        list = propertyValues;
      }

      return list;
    }

    /**
     * Set the property name attribute.
     * 
     * @param propertyName the property name attribute
     */
    public void setPropertyName(String propertyName) {
      this.propertyName = propertyName;
    }

    /**
     * Set the property type name.
     * 
     * @param propertyType the property type name
     */
    public void setPropertyType(String propertyType) {
      this.propertyType = propertyType;
    }

    /**
     * Set the property values list.
     * 
     * @param propertyValues the list of values for a property
     */
    public void setPropertyValues(List propertyValues) {
      this.propertyValues = propertyValues;
    }

    /**
     * Add a property value to the list of values. If the list has not yet
     * been allocated then it will be.
     * 
     * @param value the value to be added
     */
    public void addPropertyValue(String value) {
      // The list is created on the first value. A property with no sv:value keeps a null list and
      // reports an empty one.
      if (propertyValues == null) {
        propertyValues = new ArrayList(DEFAULT_VALUE_LIST_SIZE);
      }

      propertyValues.add(value);
    }
    
    /**
     * A string description of the property. 
     * 
     * @return the value list for this property.
     */
    public String toString() {
      return getPropertyValues().toString();
    }
  }

  /**
   * The current state of the content handler. Can be NODE_ELEMENT,
   * PROPERTY_ELEMENT or VALUE_ELEMENT.
   * 
   * @see #NODE_ELEMENT
   * @see #PROPERTY_ELEMENT
   * @see #VALUE_ELEMENT
   */
  private int state = NODE_ELEMENT;

  /**
   * The document locator provides a reference back to the SAX parser in order
   * to obtain where in the stream we are processing.
   */
  private Locator locator;

  /** The visitor called for each imported item */
  private ItemVisitor itemVisitor;

  /** Whether unknown elements in the import data are ignored */
  private boolean ignoreUnknownElements = false;

  /** Whether the root node is saved at the end of the document */
  private boolean saveOnExit;

  /** The dependent flag passed when adding nodes */
  private boolean dependent;

  /**
   * The base constructor.
   */
  protected AbstractSysViewContentHandler() {
  }

  /**
   * The constructor that takes the root node to import.
   * 
   * @param rootNode the root node to import data
   */
  public AbstractSysViewContentHandler(Node rootNode) {
    // This uses the default listener and visitor, does not replace on a same path and UUID, and
    // saves the root at the end of the document.
    this(rootNode, null, false);
  }

  /**
   * The constructor that takes the root node to import and an import listener.
   * 
   * @param rootNode the root node to import data
   * @param importEventListener the listener used during the import 
   * @param replaceOnSamePathAndUUID <code>true</code> if the target node 
   *                                 is to be replaced 
   *                                 <code>false</code> otherwise
   */
  public AbstractSysViewContentHandler(Node rootNode, 
                                       ImportEventListener importEventListener,
                                       boolean replaceOnSamePathAndUUID) {
    this(rootNode, importEventListener, replaceOnSamePathAndUUID, null);
  }

  /**
   * The constructor that takes the root node to import, an import listener and
   * an import visitor.
   * 
   * @param rootNode the root node to import data
   * @param importEventListener the listener used during the import
   * @param replaceOnSamePathAndUUID <code>true</code> if the target node is
   *                                 to be replaced 
   *                                 <code>false</code> otherwise
   * @param visitor the visitor to be called during the import process
   */
  public AbstractSysViewContentHandler(Node rootNode, 
                                       ImportEventListener importEventListener,
                                       boolean replaceOnSamePathAndUUID,
                                       ItemVisitor visitor) {

    // The root node is saved at the end of the document by default.
    this(rootNode, importEventListener, replaceOnSamePathAndUUID, visitor, true);
  }

  /**
   * The constructor that takes the root node to import, the replace on 
   * same path and UUID, an import listener, an import visitor and whether 
   * the root node is to 
   * be saved.
   * 
   * @param rootNode the root node to import data
   * @param importEventListener the listener used during the import
   * @param replaceOnSamePathAndUUID <code>true</code> if a node existing 
   *                                 with identical 
   *                                 path and UUID is to be replaced, 
   *                                 <code>false</code> 
   *                                 an exception will be thrown
   * @param itemVisitor the visitor to be called during the import process
   * @param saveOnExit <code>true</code> if the root node is to be saved,
   *                   <code>false</code> otherwise
   */
  public AbstractSysViewContentHandler(Node rootNode, 
                                       ImportEventListener importEventListener,
                                       boolean replaceOnSamePathAndUUID,
                                       ItemVisitor itemVisitor, 
                                       boolean saveOnExit) {

    // rootNode must not be null, because its workspace is read at once.
    super(rootNode.getWorkspace());
  
    this.rootNode = rootNode;
    // Starting with currentNode at the root makes the root the parent of the first sv:node.
    this.currentNode = rootNode;

    this.replaceOnSamePathAndUUID = replaceOnSamePathAndUUID;
    // Unknown elements always cause an error at first. Subclasses can relax this through
    // setIgnoreUnknownElements.
    this.ignoreUnknownElements = false;

    this.saveOnExit = saveOnExit;

    // A null listener or visitor is replaced by a default, so later calls never need a null check.
    if (importEventListener == null) {
      this.importEventListener = new ImportEventListenerImpl();
    } else {
      this.importEventListener = importEventListener;
    }

    if (itemVisitor == null) {
      this.itemVisitor = new ItemVisitorImpl();
    } else {
      this.itemVisitor = itemVisitor;
    }
  }

  /**
   * Set the document locator.
   *  
   * @param locator the document's locator
   */
  public void setDocumentLocator(Locator locator) {
    if (logger.isLoggable(Level.FINER)) {
      logger.log(Level.FINER, "setDocumentLocator: locator=" + locator);
    }

    this.locator = locator;
  }

  /**
   * Get the document locator.
   * 
   * @return the document's locator
   */
  protected Locator getDocumentLocator() {
    return locator;
  }

  /**
   * Set the item visitor.
   *  
   * @param itemVisitor the item visitor
   */
  public void setItemVisitor(ItemVisitor itemVisitor) {
    // As in the constructor, null selects the default visitor.
    if (itemVisitor == null) {
      this.itemVisitor = new ItemVisitorImpl();
    } else {
      this.itemVisitor = itemVisitor;
    }
  }

  /**
   * Get the item visitor.
   * 
   * @return the item visitor
   */
  protected ItemVisitor getItemVisitor() {
    return itemVisitor;
  }

  /**
   * Indicates the document has started.
   * 
   * @exception SAXException if an error occurs while starting the document
   */
  public void startDocument() throws SAXException {
    if (logger.isLoggable(Level.FINER)) {
      logger.log(Level.FINER, "startDocument: ");
    }
  }

  /**
   * Indicates the document has ended.
   * 
   * @exception SAXException if an error occurs while ending the document
   */
  public void endDocument() throws SAXException {
    if (logger.isLoggable(Level.FINER)) {
      logger.log(Level.FINER, "endDocment: ");
    }

    try {
      // Only ImportVisitor instances get the finished notice. It reports currentNode as it stands
      // after the last sv:node has closed.
      if (itemVisitor instanceof ImportVisitor) {
        ImportEvent importEvent = new ImportEvent(rootNode.getWorkspace());
        importEvent.setNode(currentNode);

        ((ImportVisitor)itemVisitor).fireImportNodeFinished(importEvent);
      }
      
      if (saveOnExit) {
        if (logger.isLoggable(Level.FINEST)) {
          logger.log(Level.FINEST, "endDocument: Calling save() on rootNode, path=" + rootNode.getPath()); 
        }
        
        // Saving the root persists every change made under it during the import. Without
        // saveOnExit, the caller must save.
        rootNode.save();
      }      
    } catch (RepositoryException e) {
      if (logger.isLoggable(Level.SEVERE)) {
        logger.log(Level.SEVERE, I18NMessages.formatMessage("SER3031E", null),
                   e);
      }

      // Repository errors are wrapped in a SAXException, so they surface through the parser.
      throw new SAXException(e);
    }
  }

  /**
   * Handle a processing instruction.
   * 
   * @param target the target of the processing instruction
   * @param data the processing instruction content
   *
   * @throws SAXException if an error occurs while processing the instruction
   */
  public void processingInstruction(String target, String data)
      throws SAXException {

    if (logger.isLoggable(Level.FINER)) {
      logger.log(Level.FINER, "processingInstruction: target=" + target
          + " data=" + data);
    }
  }

  /**
   * Receive the XML data for an element.
   * 
   * @param uri the namespace uri for the element
   * @param localName the local name of the element
   * @param qName the qname of the element
   * @param atts the attributes for the element
   *
   * @throws SAXException if an error occurs while processing the element
   */
  public void startElement(String uri, String localName, String qName,
      Attributes atts) throws SAXException {

    if (logger.isLoggable(Level.FINER)) {
      logger.log(Level.FINER, "startElement: uri=" + uri + " localName="
          + localName + " qName=" + qName + "atts=" + atts);
    }

    try {
      if ("sv:node".equals(qName)) {
        state = NODE_ELEMENT;

        // The node that was current becomes the parent of this sv:node. When skipping, only the
        // depth is counted and the name is not read.
        if (!skipNode) {
          parentNode = currentNode;
          // A null currentNode marks that the node for this sv:node has not been created yet. It
          // is created only when the value of its jcr:nodeType property ends, in endElement.
          currentNode = null;
          currentNodeType = null;

          currentNodeName = SerializationUtil.decodeLiteral(atts
              .getValue("sv:name"));
        } else {
          skipLevel++;
        }
      } else if (!skipNode && "sv:property".equals(qName)) {
        state = PROPERTY_ELEMENT;

        currentPropName = SerializationUtil.decodeLiteral(atts
            .getValue("sv:name"));
        // The type is trimmed so that the exact comparisons with "pt:binary" match despite
        // surrounding whitespace.
        currentPropType = atts.getValue("sv:type").trim();

        // Until the node type is known, the node cannot exist, so every property seen before
        // jcr:nodeType is only buffered in propertyMap. createNode applies the buffered properties
        // after it adds or finds the node.
        if (currentNodeType == null) {
          addProperty(currentPropName, currentPropType);
        }
      } else if (!skipNode && "sv:value".equals(qName)) {
        state = VALUE_ELEMENT;

        if ("pt:binary".equals(currentPropType)) {
          
          // The decoder is tied to the repository of the parent node, so a binary value depends on
          // parentNode being set when its sv:value starts.
          binaryValueDecoder = 
              BinaryValueDecoderFactory.createBinaryValueDecoder(((com.ibm.icm.jcr.Node)parentNode).getRepository());
          
          // The mimeType attribute may be absent, in which case the BinaryValue is built with a
          // null mime type.
          currentMimeType = atts.getValue("mimeType");
        } else {
          currentCharacters = new StringBuffer();
        }
      } else if (!skipNode && !ignoreUnknownElements) {
        throw new SAXException(I18NMessages.formatMessage("SER3006E",
                                                          new Object[] { qName }));
      }
    } catch (RepositoryException e) {
      if (logger.isLoggable(Level.SEVERE)) {
        logger.log(Level.SEVERE, I18NMessages.formatMessage("SER3006E",
                                                            new Object[] { qName }),
                   e);
      }

      // The only checked exception here comes from building the binary decoder. It is logged and
      // rethrown wrapped in a SAXException.
      throw new SAXException(e);
    }

    if (logger.isLoggable(Level.FINER)) {
      logger.log(Level.FINER, "startElement: ", qName);
    }
  }

  /**
   * Receive the end of the element type.
   * 
   * @param uri the namespace uri for the element
   * @param localName the local name of the element
   * @param qName the qname of the element
   * 
   * @exception SAXException if an error occurs while ending the element
   */
  public void endElement(String uri, String localName, String qName)
      throws SAXException {

    if (logger.isLoggable(Level.FINER)) {
      logger.log(Level.FINER, "endElement: uri=" + uri + " localName="
          + localName + " qName=" + qName);
    }

    try {
      if ("sv:node".equals(qName)) {
        // We have finished the data for the node
        if (skipNode) {
          skipLevel--;

          // Only the end of the sv:node that started the skip brings the level to 0. That same end
          // then falls into the block below and steps back to the parent, as for a node that was
          // not skipped.
          if (skipLevel == 0) {
            skipNode = false;
          }
        }

        if (!skipNode) {
          // Step back up to the parent node
          currentNode = parentNode;
          // The root has no parent, so when the step-back lands on "/", parentNode is left
          // unchanged rather than asking the root for its parent.
          if (!currentNode.getPath().equals("/")) {
            parentNode = currentNode.getParent();
          }
          currentNodeName = null;
        }
      } else if (!skipNode && "sv:value".equals(qName)) {
        try {
          // Node creation is triggered by the end of the jcr:nodeType value, so the whole type
          // name has been collected first. After createNode returns, currentNodeType is set, so
          // the jcr:nodeType value itself then goes through the direct-set path below.
          if ((currentNode == null)
              && "jcr:nodeType".equals(currentPropName)) {
            // We have not yet created the node since no node type is associated
            // with the node
            createNode(SerializationUtil.decodeLiteral(currentCharacters
                .toString()));
          }

          // createNode may have started skipping this node, for example after a conflict the
          // listener accepted. In that case the property that triggered it must not be set.
          if (!skipNode) {
            int propertyType = SerializationUtil
                .propertyTypeValueFromName(currentPropType);

            // Check if we have the node type information
            if (currentNodeType != null) {
              // Type 2 is a binary property
              if (propertyType == RepositoryConstants.PROPERTY_TYPE_BINARY.intValue() && null != binaryValueDecoder) {
                try {
                  // Obtain the input stream used to obtain the binary data and
                  // create the
                  // binary value
                  InputStream binaryDataIS = binaryValueDecoder.getDecodedInputStream();
  
                  NodeTypeManager ntm = (NodeTypeManager)currentNode.getWorkspace()
                                                                    .getNodeTypeManager();
  
                  PropertyDef pd = ntm.findRelevantPropertyDef(currentPropName,
                                                               RepositoryConstants.PROPERTY_TYPE_BINARY.intValue(),
                                                               currentNode.getNodeType());
  
                  // A required type of 0 (undefined in JCR) accepts any type. Otherwise the
                  // definition must require binary (2), or no matching definition must be found.
                  // Either failure is a constraint violation.
                  if ((pd == null)
                      || ((pd.getRequiredType() != RepositoryConstants.PROPERTY_TYPE_UNDEFINED.intValue()) 
                          && (pd.getRequiredType() != propertyType))) {
                    throw new ConstraintViolationException(I18NMessages
                        .formatMessage("RT7005E",
                                       new Object[] { currentPropName,
                                           currentNode.getPath(),
                                           currentNode.getNodeType().getName() }));
                  }
                  
                  // For a multi-valued property, each sv:value arrives separately. The first one
                  // creates the property, and each later one is appended to it.
                  if (pd.isMultiple()) {
                    BinaryValue bv = new BinaryValue(binaryDataIS, currentMimeType);
                    
                    // We first see if the property by that name already exists.
                    try {
                      // Yes it does, lets add the values to that property
                      Property property = currentNode.getProperty(currentPropName);                      
                      ((com.ibm.icm.jcr.Property)property).addValue(bv, true, false);
                      
                      try {
                        itemVisitor.visit(property);  
                      } catch (VisitorException e) {
                        // A visitor rejection removes the whole property, including values already
                        // added. A later sv:value of the same property then finds no property and
                        // creates it again.
                        currentNode.remove(currentPropName);
                      }                      

                      currentProperty = property;
                    } catch (PathNotFoundException e) {
                      // The property doesn't exist we need to create one and
                      // add the value
                      Value[] values = new Value[1];
                      values[0] = bv;
                      
                      currentProperty = ((com.ibm.icm.jcr.Node)currentNode).setProperty(currentPropName, 
                                                                                        values, 
                                                                                        RepositoryConstants.PROPERTY_TYPE_BINARY.intValue(), 
                                                                                        true);
                      
                      try {
                        itemVisitor.visit(currentProperty);  
                      } catch (VisitorException e1) {
                        currentNode.remove(currentProperty.getName());
                      }
                    }
                  } else {
                    BinaryValue bv = new BinaryValue(binaryDataIS, currentMimeType);
                    
                    currentProperty = currentNode.setProperty(currentPropName, bv);
                    
                    try {
                      itemVisitor.visit(currentProperty);                    
                    } catch (VisitorException e) {
                      currentNode.remove(currentProperty.getName());
                    }
                    
                  }
                } finally {
                  // The decoder is used for one sv:value only. It is destroyed even if setting the
                  // property fails, and the next binary value gets a fresh decoder in
                  // startElement.
                  binaryValueDecoder.destroy();
                  binaryValueDecoder = null;
                  currentMimeType = null;
                }
              } else if (currentCharacters != null)   {
                String propertyValue = currentCharacters.toString();
  
                // Empty values are null unless the type is string (1) or binary (2)
                if (propertyValue.length() == 0
                    && (propertyType != RepositoryConstants.PROPERTY_TYPE_STRING.intValue())
                    && (propertyType != RepositoryConstants.PROPERTY_TYPE_BINARY.intValue())) {
                  propertyValue = null;
                }
  
                // Get the node type
                NodeType nodeType = currentNode.getNodeType();
  
                propertyValue = SerializationUtil.decodeLiteral(propertyValue);
  
                NodeTypeManager ntm = (NodeTypeManager)currentNode.getWorkspace()
                                                                  .getNodeTypeManager();
  
                // The definition is looked up against the node's type for this name and type. It
                // decides between the single-valued and multi-valued paths below.
                PropertyDef pd = ntm
                    .findRelevantPropertyDef(currentPropName, propertyType,
                                             nodeType);
  
                if ((pd == null)
                    || ((pd.getRequiredType() != RepositoryConstants.PROPERTY_TYPE_UNDEFINED.intValue()) && 
                        (pd.getRequiredType() != propertyType))) {
                  throw new ConstraintViolationException(I18NMessages
                      .formatMessage("RT7005E",
                                     new Object[] { currentPropName,
                                         currentNode.getPath(),
                                         nodeType.getName() }));
                }
                
                if (pd.isMultiple()) {
                  // The value is built from the text for the declared type. A null text stands for
                  // an empty non-string value, which adds no value.
                  Value v = propertyValue == null ? null : BaseValue.getValue(propertyValue, propertyType);
                  
                  // We first see if the property by that name already exists.
                  try {
                    // Yes it does, lets add the values to that property
                    Property property = currentNode.getProperty(currentPropName);                      
                    ((com.ibm.icm.jcr.Property)property).addValue(v, true, false);
                    
                    try {
                      itemVisitor.visit(property);  
                    } catch (VisitorException e) {
                      currentNode.remove(currentPropName);
                    }                      

                    currentProperty = property;
                  } catch (PathNotFoundException e) {
                    // The property doesn't exist we need to create one and
                    // add the value
                    Value[] values = new Value[1];
                    values[0] = v;
                    
                    currentProperty = ((com.ibm.icm.jcr.Node)currentNode).setProperty(currentPropName, 
                                                                                      values, 
                                                                                      propertyType, 
                                                                                      true);
                    
                    try {
                      itemVisitor.visit(currentProperty);  
                    } catch (VisitorException e1) {
                      currentNode.remove(currentProperty.getName());
                    }
                  }
                } else {
                  // Set the property on the property's node
                  currentProperty = ((com.ibm.icm.jcr.Node)currentNode).setProperty(currentPropName,
                                                                                    propertyValue,
                                                                                    propertyType, true);
                  
                  try {
                    itemVisitor.visit(currentProperty);                    
                  } catch (VisitorException e) {
                    currentNode.remove(currentProperty.getName());
                  }
                  
                }
              }
            } else {
              // Save the character value to be used in the jcr:nodeType handler. A binary value
              // has a decoder instead of characters, and is refused below.
              if (currentCharacters != null || binaryValueDecoder != null) {
                String propertyValue = currentCharacters != null ? currentCharacters.toString() : null;

                SVProperty svProperty = getProperty(currentPropName);

                // svProperty is normally present, because startElement buffers every property that
                // starts while the node type is still unknown.
                if (svProperty != null) {
                  if ("pt:binary".equals(svProperty
                      .getPropertyType())) {
                    binaryValueDecoder.destroy();
                    binaryValueDecoder = null;
                    throw new SAXException(I18NMessages.formatMessage(
                                                                      "SER3003E",
                                                                      new Object[] { SerializationUtil
                                                                          .getPriorityPropertyNames() }));
                  } else {
                    propertyValue = SerializationUtil
                        .decodeLiteral(propertyValue);

                    // This is the same empty-to-null rule as the direct path, applied to values
                    // buffered before the node exists.
                    if (propertyValue.length() == 0
                        && (propertyType != RepositoryConstants.PROPERTY_TYPE_STRING.intValue())
                        && (propertyType != RepositoryConstants.PROPERTY_TYPE_BINARY.intValue())) {
                      propertyValue = null;
                    }

                    svProperty.addPropertyValue(propertyValue);
                  }
                }
              }
            }
          }
        } catch (RepositoryException e) {
          if (logger.isLoggable(Level.SEVERE)) {
            logger.log(Level.SEVERE,
                       I18NMessages.formatMessage("SER3032E", null), e);
          }

          throw new SAXException(e);
        } finally {
          // Even on failure, the character buffer is dropped and the state returns to
          // PROPERTY_ELEMENT. Text between sv:value elements is then ignored by characters().
          currentCharacters = null;
          state = PROPERTY_ELEMENT;
        }
      } else if (!skipNode && "sv:property".equals(qName)) {
        // A null currentProperty on an existing node means no sv:value set this property. It is
        // then set with a null value and passed to the visitor. Properties buffered before the
        // node existed are handled by createNode instead.
        if (currentProperty == null) {
          if (currentNode != null) {
            // The property was possible filtered by the jcr:nodeType validation
            // process.
            currentProperty = ((com.ibm.icm.jcr.Node)currentNode).setProperty(currentPropName,
                                                                                 (Value)null, true);
            
            try {
              itemVisitor.visit(currentProperty);              
            } catch (VisitorException e) {
              currentNode.remove(currentProperty.getName());
            }
            
            currentProperty = null;
          }
        }

        // Per-property state is reset so that the next sv:property starts clean, and characters()
        // ignores text until a new type is known.
        currentProperty = null;
        currentPropName = null;
        currentPropType = null;

        state = NODE_ELEMENT;
      }
    } catch (RepositoryException e) {
      if (logger.isLoggable(Level.SEVERE)) {
        logger.log(Level.SEVERE, I18NMessages.formatMessage("SER3032E", null),
                   e);
      }

      throw new SAXException(e);
    }
  }

  /**
   * Receive the characters for an element.
   * 
   * @exception SAXException if an error occurs while obtaining the characters
   */
  public void characters(char[] ch, int start, int length) throws SAXException {

    // Text is collected only inside an sv:value of a property that is not being skipped.
    // Whitespace between elements falls outside and is dropped.
    if (!skipNode && currentPropType != null) {
      if (state == VALUE_ELEMENT) {
        // SAX may deliver one value's text in several chunks, so each call adds only its own
        // slice.
        String charValue = new String(ch, start, length);

        if (logger.isLoggable(Level.FINER)) {
          logger.log(Level.FINER, "characters: ch=" + charValue + " start="
              + start + " length=" + length);
        }

        // Type 2 is a binary property
        if (SerializationUtil.propertyTypeValueFromName(currentPropType) == RepositoryConstants.PROPERTY_TYPE_BINARY.intValue()) {
          if (null != binaryValueDecoder) {
            try {
              // We add the characters to the decoder
              binaryValueDecoder.addEncodedBytes(charValue.getBytes("UTF-8"));
            } catch (SerializationException e) {
              if (logger.isLoggable(Level.SEVERE)) {
                logger.log(Level.SEVERE,
                           I18NMessages.formatMessage("SER3029E", null), e);
              }

              throw new SAXException(e);
            } catch (UnsupportedEncodingException e) {
              throw new SAXException(e);
            }
          }
        } else {
          // currentCharacters was created in startElement for this non-binary value, and the
          // chunks are appended in order.
          currentCharacters.append(charValue);
        }
      }
    }
  }

  /**
   * Used to create a new node using the data collected.
   * 
   * @param nodeTypeName the name of the node's type.
   * 
   * @exception RepositoryException if an error occurs creating the node.
   */
  protected void createNode(String nodeTypeName) throws RepositoryException {

    String uuid = null;
    Node foundNode = null;
    
    // The path is built before the node exists and is used in reports. It is recomputed after a
    // successful add, because the real path may differ.
    String path = PathUtil.getPath(parentNode.getPath(), currentNodeName);

    try {
      if ("jcr:nodeType".equals(currentPropName)) {
        // Set the node type of this node
        this.currentNodeType = nodeTypeName;

        // Check if this node has its own UUID
        if (propertyMap != null) {
          SVProperty svProperty = getProperty("jcr:uuid");

          // A jcr:uuid is used only when exactly one value was buffered. With none or several, the
          // node is added with a generated UUID.
          if ((svProperty != null) && (svProperty.getPropertyValues().size() == 1)) {
            uuid = (String)svProperty.getPropertyValues().get(0);

            if (logger.isLoggable(Level.FINEST)) {
              logger.log(Level.FINEST, "createNode: uuid=" + uuid);
            }
          }
        }

        // Tell the visitor that it is starting to import the node
        if (itemVisitor instanceof ImportVisitor) {
          String nodeUuid = uuid;
          
          // This UUID is only reported to the visitor. A random one is made for a new node, but
          // addNode below is not given it.
          if (nodeUuid == null) {
            // Check if we have a node by the same name
            if (parentNode.hasNode(currentNodeName)) {
              nodeUuid = parentNode.getNode(currentNodeName).getUUID();
            } else {
              // Generate a UUID to report for the new node
              nodeUuid = UUID.randomUUID().toString(); 
            }
            
          }
          
          NodeInfoImpl nodeInfo = new NodeInfoImpl(nodeUuid,
                                                   path,
                                                   this.currentNodeType);

          ImportConflictEvent importEvent = new ImportConflictEvent(rootNode.getWorkspace());
          importEvent.setNodeInfo(nodeInfo);

          ((ImportVisitor)itemVisitor).fireImportNodeStarted(importEvent);
        }

        try {
          if (uuid == null) {
            if (logger.isLoggable(Level.FINEST)) {
              logger.log(Level.FINEST, "createNode: Importing node "
                                       + currentNodeName + " to "
                                       + parentNode.getPath() 
                                       + " with new uuid");
            }

            currentNode = ((com.ibm.icm.jcr.Node)parentNode)
                                  .addNode(currentNodeName, 
                                           this.currentNodeType, 
                                           false,
                                           this.dependent);

            // addNode may give the node a different name, such as a same-name-sibling index. Name
            // and path are read back so later reports and lookups use the real ones.
            currentNodeName = currentNode.getName();
            
            // We need to get the path again, as it may have changed if 
            // a sns was added to the name
            path = currentNode.getPath();
            
            try {
              itemVisitor.visit(currentNode);
              importEventListener.importSuccess(uuid, 
                                                path, 
                                                ImportEventType.IMPORT_ADD, 
                                                ImportEventResult.SUCCESS);              
            } catch (VisitorException e) {
              // Remove the node and skip
              parentNode.remove(currentNode.getPath());              
              skipNode();
            }
          } else {
            if (logger.isLoggable(Level.FINEST)) {
              logger.log(Level.FINEST, "createNode: Importing node "
                                       + currentNodeName + " to "
                                       + parentNode.getPath() 
                                       + " with uuid=" + uuid);
            }
            
            // Check that the UUID is not for an existing node
            try {
              foundNode = parentNode.getWorkspace().getNodeByUuid(uuid);
              
              // This exception is thrown on purpose when the UUID is already in use. It reaches
              // the ItemExistsException handler below with foundNode set, so the replace logic can
              // reuse that node.
              throw new ItemExistsException(I18NMessages.formatMessage("RT7039E",
                                                                         new String[] {uuid, foundNode.getPath()}));      
            } catch(ItemNotFoundException e) {
              if (logger.isLoggable(Level.FINEST)) {
                logger.log(Level.FINEST, "createNode: Adding node "
                                         + currentNodeName + " to "
                                         + parentNode.getPath() 
                                         + " with uuid=" + uuid);
              }

              currentNode = ((com.ibm.icm.jcr.Node)parentNode)
                                    .addNode(uuid,
                                             currentNodeName, 
                                             this.currentNodeType, 
                                             false,
                                             this.dependent);  

              currentNodeName = currentNode.getName();
              
              // We need to get the path again, as it may have changed if 
              // a sns was added to the name
              path = currentNode.getPath();

              try {
                itemVisitor.visit(currentNode);
                importEventListener.importSuccess(uuid, 
                                                  path, 
                                                  ImportEventType.IMPORT_ADD, 
                                                  ImportEventResult.SUCCESS); 
              } catch (VisitorException ve) {
                // Remove the node and skip
                parentNode.remove(currentNode.getPath());                
                skipNode();
              }
            }
            
          }
        } catch (ItemExistsException e) {
          if (logger.isLoggable(Level.FINEST)) {
            logger.log(Level.FINEST, "createNode: Node exists named "
                + currentNodeName + " with parent " + parentNode.getPath()
                + " and uuid=" + uuid);
          }

          // In replace mode, an existing node with the same path and UUID is reused and its
          // properties are replaced. Otherwise the existing node leads to a reported failure.
          if (replaceOnSamePathAndUUID) {
            if (logger.isLoggable(Level.FINEST)) {
              logger.log(Level.FINEST, "createNode: Replacing node named "
                  + currentNodeName + " with parent " + parentNode.getPath()
                  + " and uuid=" + uuid);
            }
            
            // Get the current node based on the UUID
            try {
              // If the node found by UUID has the same parent and name then
              // use it, otherwise look the node up by name
              if (foundNode == null
                 || !foundNode.getParent().isIdentical(parentNode)
                 || !((com.ibm.icm.jcr.Node)foundNode).getNonIndexedName().equals(currentNodeName)) {
                currentNode = parentNode.getNode(currentNodeName);
              } else {
                // Their paths are the same so use the one retrieved
                currentNode = foundNode;
              }              
            } catch (PathNotFoundException pe) {              
              // importFailure returning false rethrows the original ItemExistsException. Returning
              // true skips this node and its subtree instead.
              if (!importEventListener.importFailure(uuid, 
                                                     path, 
                                                     ImportEventType.IMPORT_REPLACE, 
                                                     ImportEventResult.UUID_CONFLICT)) {
                throw e;
              }

              skipNode();
            }

            if (!skipNode) {
              // Validate the UUIDs
              if ((uuid == null) || uuid.equals(currentNode.getUUID())) {
                try {
                  itemVisitor.visit(currentNode);
                  importEventListener.importSuccess(uuid, path, ImportEventType.IMPORT_REPLACE, ImportEventResult.SUCCESS);
  
                  // Iterate through the node's properties and delete the
                  // property
                  // but keep the UUID if defined
                  Property prop = null;
                  PropertyIterator iter = currentNode.getProperties();
  
                  // A replaced node keeps jcr:uuid and any property removeProperty declines.
                  // Everything else is removed, so the imported properties fully define the node
                  // again.
                  while (iter.hasNext()) {
                    prop = iter.nextProperty();
  
                    // Check if the property is the jcr:uuid or should not removed by the content handler
                    if (!"jcr:uuid".equals(prop.getName()) && removeProperty(prop)) {
                      currentNode.remove(prop.getName());
                    }
                  }                
                } catch (VisitorException ve) {
                  skipNode();
                }
              } else {
                // We already have a node that does not match the current one
                if (!importEventListener
                    .importFailure(uuid, 
                                   path, 
                                   ImportEventType.IMPORT_REPLACE,
                                   ImportEventResult.UUID_CONFLICT)) {
                  // The listener returning false turns a UUID mismatch at the same path into an
                  // ItemExistsException that names the existing node.
                  throw new ItemExistsException(I18NMessages.formatMessage("RT7028E", 
                                                                           new String[] { currentNode.getPath()}));
                }

                skipNode();
              }
            }
          } else {
            try {
              // The lookup only decides which conflict to report. If a node with this name exists,
              // the clash is by path. If the lookup fails with PathNotFoundException, the
              // ItemExistsException came from the UUID.
              currentNode = parentNode.getNode(currentNodeName);   
              
              if (!importEventListener.importFailure(uuid, 
                                                     path, 
                                                     ImportEventType.IMPORT_ADD, 
                                                     ImportEventResult.ITEM_EXISTS_BY_PATH)) {
                throw e;
              }              
              
              skipNode();
            } catch (PathNotFoundException pe) {
              // We have an ItemExistsException that is not related
              // to a duplicate path
              if (!importEventListener.importFailure(uuid, 
                                                     path, 
                                                     ImportEventType.IMPORT_ADD, 
                                                     ImportEventResult.ITEM_EXISTS_BY_UUID)) {
                throw e;
              }
              
              skipNode();
            }
          }
        }

        // The type check also covers nodes reused by replace. An existing node must be of the
        // imported type or a subtype. Otherwise the listener chooses between failing and skipping.
        if (!skipNode) {
          // Validate the node type
          if (!((com.ibm.icm.jcr.nodetype.NodeType)currentNode.getNodeType()).instanceOfNodeType(this.currentNodeType)) {
            if (!importEventListener.importFailure(uuid, 
                                                   currentNode.getPath(), 
                                                   ImportEventType.IMPORT_REPLACE, 
                                                   ImportEventResult.NODE_TYPE_CONFLICT)) {                
              throw new SerializationException(I18NMessages.formatMessage("SER3002E",
                                                                          new Object[] { currentNode.getPath(),
                                                                              currentNode.getNodeType().getName(),
                                                                              this.currentNodeType}));
            } else {
              skipNode();
            }
          }
        }

        if (!skipNode) {
          // Iterate through each property and set the value
          if (propertyMap != null) {
            Iterator iter = propertyMap.values().iterator();
            SVProperty svProperty = null;

            while (iter.hasNext()) {
              svProperty = (SVProperty)iter.next();
              // The buffered type name is turned into a numeric type, and the definition is looked
              // up against the node's actual type, which may be a subtype of the imported one.
              int propertyType = SerializationUtil.propertyTypeValueFromName(svProperty.getPropertyType());

              NodeTypeManager ntm = (NodeTypeManager)currentNode.getWorkspace()
                                                                .getNodeTypeManager();

              PropertyDef pd = ntm
                  .findRelevantPropertyDef(svProperty.getPropertyName(),
                                           propertyType, currentNode
                                               .getNodeType());

              // The same rule as for direct values applies. A missing definition, or a required
              // type that is not undefined (0) and differs, is a constraint violation.
              if ((pd == null)
                  || ((pd.getRequiredType() != RepositoryConstants.PROPERTY_TYPE_UNDEFINED.intValue()) && 
                      (pd.getRequiredType() != propertyType))) {
                throw new ConstraintViolationException(
                                                       I18NMessages
                                                           .formatMessage("RT7005E",
                                                                          new Object[] {
                                                                              svProperty.getPropertyName(),
                                                                              currentNode.getPath(),
                                                                              currentNode
                                                                                  .getNodeType()
                                                                                  .getName() }));
              }

              List propertyValues = svProperty.getPropertyValues();

              if (!pd.isMultiple()) {
                // A single-valued property is set only when exactly one value was buffered. With
                // zero or several values it is left untouched and not visited.
                if (propertyValues.size() == 1) {
                  String propertyName = svProperty.getPropertyName();
                  
                  // Names in UNSETTABLE_PROPERTIES keep their existing value. The existing
                  // property is still passed to the visitor, and a rejection removes it.
                  if (!UNSETTABLE_PROPERTIES.contains(propertyName)) {
                    String value = (String)propertyValues.get(0);

                    currentProperty = ((com.ibm.icm.jcr.Node)currentNode)
                        .setProperty(propertyName, value, propertyType, true);
                  } else {
                    // Unsettable properties are not overwritten
                    currentProperty = currentNode.getProperty(propertyName);
                  }                  
                  
                  try {
                    itemVisitor.visit(currentProperty);   
                  } catch (VisitorException ve) {
                    currentNode.remove(propertyName);                    
                  }
                }
              } else {
                // replace all empty strings with null
                for (int i = 0; i < propertyValues.size(); i++) {
                  if ("".equals(propertyValues.get(i)))
                    propertyValues.set(i, null);
                }
                
                String propertyName = svProperty.getPropertyName();
                
                currentProperty = ((com.ibm.icm.jcr.Node)currentNode).setProperty(propertyName,
                                                                                  (String[])propertyValues
                                                                                  .toArray(new String[propertyValues
                                                                                                      .size()]),
                                                                                  propertyType, true);
                // A rejection removes the whole multi-valued property just set.
                try {
                  itemVisitor.visit(currentProperty);                  
                } catch (VisitorException ve) {
                  currentNode.remove(propertyName);                    
                } 
              }
            }
          }
        }
      }
    } catch (NoSuchNodeTypeException e) {
      // On an unknown node type or denied access, the listener decides. False rethrows, and true
      // skips the node's subtree. uuid may still be null here, and path is the one computed before
      // any node was added.
      if (!importEventListener.importFailure(uuid, 
                                             path, 
                                             ImportEventType.IMPORT_ADD, 
                                             ImportEventResult.NO_SUCH_NODE_TYPE)) {
        throw e;
      }
      
      skipNode();
    } catch (AccessDeniedException e) {
      if (!importEventListener.importFailure(uuid, 
                                             path, 
                                             ImportEventType.IMPORT_ADD, 
                                             ImportEventResult.ACCESS_DENIED)) {
        throw e;
      }

      skipNode();       
    } finally {
      // The buffer belongs to one node only. It is cleared even when creation fails or skips, so
      // that no properties carry over to the next sv:node.
      if (propertyMap != null) {
        propertyMap.clear();
      }
    }
  }

  /**
   * Receive the white space of an element.
   * 
   * @param ch the character array being updated
   * @param start the start location within the array
   * @param length the number of characters being added
   * 
   * @exception SAXException if an error occurs while obtaining the
   *            ignorableWhitespace
   */
  public void ignorableWhitespace(char[] ch, int start, int length)
      throws SAXException {

    if (logger.isLoggable(Level.FINER)) {
      logger.log(Level.FINER, "ignorableWhitespace: ch="
          + new String(ch, start, length) + " start=" + start + " length="
          + length);
    }
  }

  /**
   * Receive notice of a skipped entity.
   * 
   * @param name the name of the entity being skipped
   * 
   * @exception SAXException if an error occurs while obtaining the skipped
   *            entity
   */
  public void skippedEntity(String name) throws SAXException {

    if (logger.isLoggable(Level.FINER)) {
      logger.log(Level.FINER, "skippedEntity: name=" + name);
    }
  }

  /**
   * Perform all of the necessary cleanup to skip over the current section of 
   * the import document for this node.
   */
  protected void skipNode() {
    // Starts skipping at depth 1, for the sv:node that is open now. Each nested sv:node start adds
    // one and each sv:node end takes one away. Normal processing resumes when the count reaches 0.
    // For example, skipping node A and then meeting one child gives 1, 2 at the child's start, 1
    // at its end, and 0 at A's end.
    skipLevel = 1;
    skipNode = true;
  }

  /**
   * Helper method to add a property.
   * 
   * @param name the name of the property to add
   * @param type the property's type
   * 
   * @return the property
   */
  protected SVProperty addProperty(String name, String type) {
    SVProperty property = new SVProperty();
    property.setPropertyName(name);
    property.setPropertyType(type);

    addProperty(property);

    return property;
  }

  /**
   * Helper method to add a property.
   * 
   * @param property the property to add 
   */
  protected void addProperty(SVProperty property) {
    if (propertyMap == null) {
      propertyMap = new HashMap();
    }

    // The map is keyed by property name. A second sv:property with the same name before
    // jcr:nodeType replaces the earlier buffered one.
    propertyMap.put(property.getPropertyName(), property);
  }

  /**
   * Get a property.
   * @param name the property's name
   * @return the property 
   */
  protected SVProperty getProperty(String name) {
    SVProperty property = null;

    // Returns null when nothing has been buffered yet or the name is absent.
    if (propertyMap != null) {
      property = (SVProperty)propertyMap.get(name);
    }

    return property;
  }

  /**
   * Allow sub-classes to determine if an internal property should be
   * removed when replacing an existing node with the same path and UUID.
   * The default behavior is to remove the property.
   * 
   * @param property the property to check
   * @return <code>true</code> if property should be removed otherwise 
   *         <code>false</code>
   */
  protected boolean removeProperty(Property property) {
    // Subclasses can keep internal properties when replacing a node. jcr:uuid is never offered
    // here, because it is always kept.
    return true;
  }  
  
  /**
   * Get the current node.
   * 
   * @return the current node
   */
  protected Node getCurrentNode() {
    return currentNode;
  }

  /**
   * Get the current node name.
   * 
   * @return the current node name
   */
  protected String getCurrentNodeName() {
    return currentNodeName;
  }

  /**
   * Get the current node type name.
   * 
   * @return the current node type name
   */
  protected String getCurrentNodeType() {
    return currentNodeType;
  }

  /**
   * Get the current property name.
   * 
   * @return the current property name
   */
  protected String getCurrentPropName() {
    return currentPropName;
  }

  /**
   * Get the current property type name.
   * 
   * @return the current property type name
   */
  protected String getCurrentPropType() {
    return currentPropType;
  }

  /**
   * Get the parent node.
   * 
   * @return the parent node
   */
  protected Node getParentNode() {
    return parentNode;
  }

  /**
   * Get the property map being used while creating the node.
   * 
   * @return the property map being used while creating the node
   */
  protected Map getPropertyMap() {
    return propertyMap;
  }

  /**
   * Get the root node.
   * 
   * @return the root node
   */
  protected Node getRootNode() {
    return rootNode;
  }

  /**
   * Get the current skip level in the import stream.
   * 
   * @return the skip level
   */
  protected int getSkipLevel() {
    return skipLevel;
  }

  /**
   * Test if the current node is being skipped.
   * 
   * @return <code>true</code> if the node is being skipped, otherwise 
   *         <code>false</code> is returned
   */
  protected boolean isSkipNode() {
    return skipNode;
  }

  /**
   * Get the current status of the content handler.
   * 
   * @return the current status
   */
  protected int getState() {
    return state;
  }

  /**
   * Set the current node at the current level in the import stream.
   * 
   * @param currentNode the current node being processed
   */
  protected void setCurrentNode(Node currentNode) {
    this.currentNode = currentNode;
  }

  /**
   * Set the current node name.
   * 
   * @param currentNodeName the node name
   */
  protected void setCurrentNodeName(String currentNodeName) {
    this.currentNodeName = currentNodeName;
  }

  /**
   * Set the current node type name.
   * 
   * @param currentNodeType the node type name
   */
  protected void setCurrentNodeType(String currentNodeType) {
    this.currentNodeType = currentNodeType;
  }

  /**
   * Set the current property name.
   * 
   * @param currentPropName the property name
   */
  protected void setCurrentPropName(String currentPropName) {
    this.currentPropName = currentPropName;
  }

  /**
   * Set the current property type name.
   * 
   * @param currentPropType the property type name
   */
  protected void setCurrentPropType(String currentPropType) {
    this.currentPropType = currentPropType;
  }

  /**
   * Set the dependent flag.
   * 
   * @param dependent the dependent flag
   */
  protected void setDependent(boolean dependent) {
    this.dependent = dependent;
  }

  /**
   * Set the current parent node.
   * 
   * @param parentNode the parent node
   */
  protected void setParentNode(Node parentNode) {
    this.parentNode = parentNode;
  }

  /**
   * Set the property map holding the current set of property data for the
   * node being imported.
   * 
   * @param propertyMap the map of property names to SVProperty objects
   */
  protected void setPropertyMap(Map propertyMap) {
    this.propertyMap = propertyMap;
  }

  /**
   * Set the root node in the import stream.
   * 
   * @param rootNode the root node
   */
  protected void setRootNode(Node rootNode) {
    this.rootNode = rootNode;
  }

  /**
   * Set the current skip level in the import stream.
   * 
   * @param skipLevel the skip level
   */
  protected void setSkipLevel(int skipLevel) {
    this.skipLevel = skipLevel;
  }

  /**
   * Set the flag indicating this node should be skipped.
   * 
   * @param skipNode <code>true</code> if the node is being skipped, 
   *                 otherwise <code>false</code>
   */
  protected void setSkipNode(boolean skipNode) {
    this.skipNode = skipNode;
  }

  /**
   * Set the current status of the content handler.
   * 
   * @param state the current handler status
   */
  protected void setState(int state) {
    this.state = state;
  }

  /**
   * Get the current mime type.
   * 
   * @return the current mime type
   */
  protected String getCurrentMimeType() {
    return currentMimeType;
  }

  /**
   * Set the current mime-type.
   * 
   * @param currentMimeType the current mime type
   */
  protected void setCurrentMimeType(String currentMimeType) {
    this.currentMimeType = currentMimeType;
  }

  /**
   * Get the current property.
   * 
   * @return the current property
   */
  protected Property getCurrentProperty() {
    return currentProperty;
  }

  /**
   * Set the current property.
   * 
   * @param currentProperty the current property
   */
  protected void setCurrentProperty(Property currentProperty) {
    this.currentProperty = currentProperty;
  }

  /**
   * Get the import event listener.
   * 
   * @return the import event listener
   */
  protected ImportEventListener getImportEventListener() {
    return importEventListener;
  }

  /**
   * Reports whether endDocument saves the root node.
   */
  protected boolean isSaveOnExit() {
    return saveOnExit;
  }

  protected void setSaveOnExit(boolean saveOnExit) {
    this.saveOnExit = saveOnExit;
  }

  /**
   * Get the replace on same path and UUID flag.
   * 
   * @return <code>true</code> if an existing target node is to be replaced 
   *         <code>false</code> otherwise
   */
  protected boolean isReplaceOnSamePathAndUUID() {
    return replaceOnSamePathAndUUID;
  }

  /**
   * Set the replace on same path and UUID flag.
   * 
   * @param replaceOnSamePathAndUUID <code>true</code> if an existing target 
   *                                 node is to be replaced 
   *                                 <code>false</code> otherwise
   */
  public void setReplaceOnSamePathAndUUID(boolean replaceOnSamePathAndUUID) {
    this.replaceOnSamePathAndUUID = replaceOnSamePathAndUUID;
  }
  

  /**
   * Set the import event listener.
   * 
   * @param importEventListener the import event listener
   */
  public void setImportEventListener(ImportEventListener importEventListener) {
    // As in the constructor, null selects the default listener.
    if (importEventListener == null) {
      this.importEventListener = new ImportEventListenerImpl();
    } else {
      this.importEventListener = importEventListener;
    }
  }

  /**
   * Set the flag indicating whether unknown elements in the import data are
   * to be ignored.
   * @param ignoreUnknownElements <code>true</code> ignores unknown elements or 
   *                             <code>false</code> throws an exception
   */
  protected void setIgnoreUnknownElements(boolean ignoreUnknownElements) {
    this.ignoreUnknownElements = ignoreUnknownElements;
  }

  /**
   * Get the flag indicating whether unknown elements in the import data are
   * to be ignored.
   * 
   * @return <code>true</code> if unknown elements are ignored or 
   *         <code>false</code> if an exception if thrown
   */
  protected boolean isIgnoreUnknownElements() {
    return ignoreUnknownElements;
  }

  /**
   * @return the binaryValueDecoder
   */
  protected BinaryValueDecoder getBinaryValueDecoder() {
    return binaryValueDecoder;
  }

  /**
   * @return the currentCharacters
   */
  protected StringBuffer getCurrentCharacters() {
    return currentCharacters;
  }
  
  
}
