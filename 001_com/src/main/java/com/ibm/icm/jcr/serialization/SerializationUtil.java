/*
 * Converts between repository data and the text forms used when serializing a repository:
 * property-type and on-parent-version-action names, Base64 and UTF-8 output, SAX parsing of input
 * streams, and escaped file and directory names. Every member is static and the class cannot be
 * instantiated. The shared state is the lookup tables and priority-name collections, which are
 * filled once in static initializers and not changed afterwards. Checked failures from streams,
 * the parser and the name encoder are wrapped in SerializationException, so callers deal with one
 * exception type. sortNodeTypes reorders an array in place so that dependencies come first, and
 * dumpTree logs a node subtree at FINEST level.
 */
package com.ibm.icm.jcr.serialization;

import com.ibm.icm.i18n.I18NMessages;
import com.ibm.icm.jcr.RepositoryConstants;
import com.ibm.icm.jcr.encdec.EncoderDecoderException;
import com.ibm.icm.jcr.encdec.EncoderDecoderFactory;
import com.ibm.icm.util.PathUtil;
import com.ibm.icm.util.SAXParserFactory;
import com.ibm.icm.util.SAXParserFactoryException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.CRC32;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.PathNotFoundException;
import javax.jcr.Property;
import javax.jcr.RepositoryException;
import javax.jcr.Value;
import javax.jcr.nodetype.NodeDef;
import javax.jcr.nodetype.NodeType;
import javax.xml.parsers.SAXParser;

import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import java.util.Base64;

/**
 * Utility code shared among classes which deal with the Repository Serialization DTDs.
 */
public final class SerializationUtil
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. - All Rights reserved.";

    /**
     * Used by sortNodeTypes, encodeDirectoryPath and dumpTree; each checks isLoggable before
     * calling log.
     */
    private static final Logger logger = I18NMessages
            .getLogger(SerializationUtil.class);

    /**
     * Position is the numeric value: propertyTypeNameFromValue returns the entry at the given
     * index, so 3 gives "pt:long" and 8 gives "pt:reference".
     */
    private static final String[] PROPERTY_TYPE_NAMES =
    { "pt:undefined", "pt:string", "pt:binary", "pt:long", "pt:double",
            "pt:date", "pt:boolean", "pt:softlink", "pt:reference" };

    /**
     * Index 0 holds null, so onParentVersionActionNameFromValue(0) returns null instead of
     * throwing; 1 gives "copy" and 6 gives "abort".
     */
    private static final String[] ON_PARENT_VERSION_ACTION_NAMES =
    { null, "copy", "version", "initialize", "compute", "ignore", "abort" };

    /**
     * Reverse lookup from serialized name to RepositoryConstants value; keys are exact,
     * case-sensitive strings, and lookups cast the stored value to Integer.
     */
    private static final Map PROPERTY_TYPE_NAME_TO_VALUE_MAP = new HashMap(9);
    private static final Map ON_PARENT_VERSION_ACTION_NAME_TO_VALUE_MAP;
    /**
     * Runs once at class initialization, before any static method of this class can be called, so
     * lookups always see both maps fully filled.
     */
    static
    {
        PROPERTY_TYPE_NAME_TO_VALUE_MAP.put("pt:undefined", RepositoryConstants.PROPERTY_TYPE_UNDEFINED);
        PROPERTY_TYPE_NAME_TO_VALUE_MAP.put("pt:binary", RepositoryConstants.PROPERTY_TYPE_BINARY);
        PROPERTY_TYPE_NAME_TO_VALUE_MAP.put("pt:boolean", RepositoryConstants.PROPERTY_TYPE_BOOLEAN);
        PROPERTY_TYPE_NAME_TO_VALUE_MAP.put("pt:date", RepositoryConstants.PROPERTY_TYPE_DATE);
        PROPERTY_TYPE_NAME_TO_VALUE_MAP.put("pt:double", RepositoryConstants.PROPERTY_TYPE_DOUBLE);
        PROPERTY_TYPE_NAME_TO_VALUE_MAP.put("pt:long", RepositoryConstants.PROPERTY_TYPE_LONG);
        PROPERTY_TYPE_NAME_TO_VALUE_MAP.put("pt:reference", RepositoryConstants.PROPERTY_TYPE_REFERENCE);
        PROPERTY_TYPE_NAME_TO_VALUE_MAP.put("pt:softlink", RepositoryConstants.PROPERTY_TYPE_SOFTLINK);
        PROPERTY_TYPE_NAME_TO_VALUE_MAP.put("pt:string", RepositoryConstants.PROPERTY_TYPE_STRING);

        ON_PARENT_VERSION_ACTION_NAME_TO_VALUE_MAP = new HashMap(6);
        ON_PARENT_VERSION_ACTION_NAME_TO_VALUE_MAP.put("abort", RepositoryConstants.ON_PARENT_VERSION_ACTION_NAME_ABORT);
        ON_PARENT_VERSION_ACTION_NAME_TO_VALUE_MAP.put("compute", RepositoryConstants.ON_PARENT_VERSION_ACTION_NAME_COMPUTE);
        ON_PARENT_VERSION_ACTION_NAME_TO_VALUE_MAP.put("copy", RepositoryConstants.ON_PARENT_VERSION_ACTION_NAME_COPY);
        ON_PARENT_VERSION_ACTION_NAME_TO_VALUE_MAP.put("ignore", RepositoryConstants.ON_PARENT_VERSION_ACTION_NAME_IGNORE);
        ON_PARENT_VERSION_ACTION_NAME_TO_VALUE_MAP.put("initialize", RepositoryConstants.ON_PARENT_VERSION_ACTION_NAME_INITIALIZE);
        ON_PARENT_VERSION_ACTION_NAME_TO_VALUE_MAP.put("version", RepositoryConstants.ON_PARENT_VERSION_ACTION_NAME_VERSION);
    }

    /**
     * Returns the list of priority property names
     */
    public static List getPriorityPropertyNames()
    {
        // Returns the shared unmodifiable list in the order jcr:uuid, then jcr:nodeType; a caller
        // that tries to add or remove gets UnsupportedOperationException.
        return PRIORITY_PROPERTY_NAMES_LIST;
    }

    /**
     * Returns true if a name is a priority property name
     */
    public static boolean isPriorityPropertyName(String propertyName)
    {
        // Exact membership test against the set, so "jcr:UUID" or null gives false.
        return PRIORITY_PROPERTY_NAMES_SET.contains(propertyName);
    }

    /**
     * List of properties which are given priority when processing a collection of properties:
     * jcr:uuid and jcr:nodeType come first.
     */
    private static final List PRIORITY_PROPERTY_NAMES_LIST;
    /**
     * Holds the same two names as the list, kept as a set for hash lookups in
     * isPriorityPropertyName.
     */
    private static final Set PRIORITY_PROPERTY_NAMES_SET;
    /**
     * Static initializers run in source order, so this block runs after the map block above;
     * although the fields are declared below their getters, they are set before any outside call
     * can reach those getters.
     */
    static
    {
        List list = new ArrayList(2);
        list.add("jcr:uuid");
        list.add("jcr:nodeType");
        PRIORITY_PROPERTY_NAMES_LIST = Collections.unmodifiableList(list);

        Set set = new HashSet();
        set.addAll(PRIORITY_PROPERTY_NAMES_LIST);
        PRIORITY_PROPERTY_NAMES_SET = Collections.unmodifiableSet(set);
    }

    /**
     * Private so the class cannot be instantiated; all access goes through the static members.
     */
    private SerializationUtil()
    {
    }

    public static String propertyTypeNameFromValue(int value)
    {
        // Only the upper bound is tested here: 9 or more gives IllegalArgumentException.
        if (value < PROPERTY_TYPE_NAMES.length)
        {
            return PROPERTY_TYPE_NAMES[value];
        }

        throw new IllegalArgumentException("unknown type: " + value);
    }

    public static int propertyTypeValueFromName(String name)
    {
        // An unknown name, a differently cased name or null gets no entry from the map and ends in
        // IllegalArgumentException, e.g. "unknown type: null".
        Integer value = (Integer) PROPERTY_TYPE_NAME_TO_VALUE_MAP.get(name);
        if (value != null)
        {
            return value.intValue();
        }

        throw new IllegalArgumentException("unknown type: " + name);
    }

    public static String onParentVersionActionNameFromValue(int value)
    {
        // Same scheme as propertyTypeNameFromValue over the action table: 7 or more gives
        // IllegalArgumentException.
        if (value < ON_PARENT_VERSION_ACTION_NAMES.length)
        {
            return ON_PARENT_VERSION_ACTION_NAMES[value];
        }

        throw new IllegalArgumentException("unknown type: " + value);
    }

    public static int onParentVersionActionValueFromName(String name)
    {
        // Inverse of the action table through the map; "abort" gives
        // ON_PARENT_VERSION_ACTION_NAME_ABORT, while unknown or null names throw
        // IllegalArgumentException.
        Integer value = (Integer) ON_PARENT_VERSION_ACTION_NAME_TO_VALUE_MAP.get(name);
        if (value != null)
        {
            return value.intValue();
        }

        throw new IllegalArgumentException("unknown type: " + name);
    }

    public static void writeBinaryData(Value beValue, OutputStream o) throws SerializationException
    {
        // MIME Base64 with a '\n' after every 76 encoded characters and none at the end. The whole
        // stream is read into memory before encoding, so memory use grows with the size of the
        // value. The output stream is neither flushed nor closed here.
        Base64.Encoder encoder = Base64.getMimeEncoder(76, new byte[] {'\n'});
        InputStream in = null;
        try
        {
            in = beValue.getStream();
            o.write(encoder.encode(in.readAllBytes()));
        }
        catch (Exception e)
        {
            // Catches any exception, including RepositoryException from getStream and IOException
            // from reading or writing, and rethrows it as SerializationException.
            throw new SerializationException(e);
        }
        finally
        {
            // The input stream is closed whether or not encoding succeeded; a failure to close is
            // also reported as SerializationException.
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                    throw new SerializationException(e);
                }
            }
        }
    }

    public static String encodeBase64( String s) throws SerializationException
    {
        // Encodes the UTF-8 bytes of s, so "abc" gives "YWJj"; results longer than 76 characters
        // are split with '\n', and an empty string gives "".
        Base64.Encoder be = Base64.getMimeEncoder(76, new byte[] {'\n'});
        String result = "" ; 
        
        try 
        {  
           result = be.encodeToString(s.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException uee)
        {
            throw new SerializationException(uee);
        }
        return result;
    }

    public static String encodeBase64( Value beValue ) throws SerializationException
    {
        try
        {
            // Encodes the value's string form, not its binary stream as writeBinaryData does; a
            // RepositoryException from getString is wrapped.
            return encodeBase64 (beValue.getString());
    	}
        catch (RepositoryException e)
        {
            throw new SerializationException(e);
        }
    }

    public static void writeString(String s, OutputStream o) throws SerializationException
    {
        try
        {
            // Always UTF-8, independent of the platform default charset; writeBytes then writes
            // and flushes.
            writeBytes(s.getBytes("UTF-8"), o);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new SerializationException(e);
        }
    }

    public static void writeBytes(byte[] buf, OutputStream o) throws SerializationException
    {
        try
        {
            // The whole buffer is written in one call; the stream is left open for further writes.
            o.write(buf);
        }
        catch (IOException e)
        {
            throw new SerializationException(e);
        }
        finally
        {
            // Flush runs in finally, so it is attempted even after a failed write; a flush failure
            // is also wrapped as SerializationException.
            try
            {
                o.flush();
            }
            catch (IOException e)
            {
                throw new SerializationException(e);
            }
        }
    }

    public static void parse(ContentHandler contentHandler, ErrorHandler errorHandler, InputStream in) throws SerializationException
    {
        try
        {
            // Parses the whole stream, sending SAX events to contentHandler and errors to
            // errorHandler; the input stream is not closed here.
            SAXParser parser = SAXParserFactory.getSAXParser(false); // Repository Serialization does not require
            // validation.

            XMLReader reader = parser.getXMLReader();
            // Both external general and external parameter entities are switched off; a parser
            // that rejects either feature throws a SAXException, caught just below so parsing
            // still goes ahead.
            try
            {
                // Do not resolve external entities from the parsed document.
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }
            catch (SAXException e)
            {
                // The parser does not support these features; keep its defaults.
            }
            // Handlers must be registered before parse, because the reader reports to whatever
            // handlers are set when parsing starts.
            reader.setContentHandler(contentHandler);
            reader.setErrorHandler(errorHandler);
            // The inner finally hands the parser back to SAXParserFactory.release even when parse
            // throws; IOException, SAXException and SAXParserFactoryException are all wrapped
            // below.
            try
            {
                reader.parse(new InputSource(in));
            }
            finally
            {
                SAXParserFactory.release(parser);
            }
        }
        catch (IOException e)
        {
            throw new SerializationException(e);
        }
        catch (SAXException e)
        {
            throw new SerializationException(e);
        }
        catch (SAXParserFactoryException e)
        {
            throw new SerializationException(e);
        }
    }

    /**
     * Sorts in place by repeated swaps. For position i it finds the highest index holding a
     * supertype, a child default node type or a child required node type of the type at i. If that
     * index is later than i, the two entries are swapped and position i is checked again, now
     * holding the dependency. Example [A, B] with supertype B for A: max is 1, giving [B, A]; B
     * has no dependencies, so i becomes 1; A's supertype sits at index 0, not later, so i advances
     * and the sort ends.
     */
    public static void sortNodeTypes(NodeType[] nodeTypes)
    {
        // Re-arrange the types such that each node type comes after its
        // super-types and after the types referenced in its child node
        // definitions. Types that reference each other cannot all be put
        // after one another, so a position is left once it has had as many
        // swaps as there are types from it on; types without such a cycle
        // never need that many.

        int swaps = 0;
        // i is advanced only in the else branch at the end, so a position is rechecked after every
        // swap.
        for (int i = 0; i < nodeTypes.length;)
        {
            if ((logger.isLoggable(Level.FINEST)))
            {
                logger.log(Level.FINEST, "sortNodeTypes: pos=" + i
                        + " list so far=" + Arrays.asList(nodeTypes));
            }

            // Stays 0 when no dependency is found later in the array; since 0 is never greater
            // than i, the type then keeps its position.
            int maxOfRequiredValue = 0;

            NodeType[] supertypeArray = nodeTypes[i].getSupertypes();

            for (int si = 0; si < supertypeArray.length; si++)
            {
                // This loop does not start at zero. It starts
                // at maxOfRequiredValue and is not reset to
                // zero in the outer loop. This is OK because
                // maxOfRequiredValue only ever increases.
                for (int mi = maxOfRequiredValue; mi < nodeTypes.length; mi++)
                {
                    // Names are compared with equals, and a match at the current maximum is
                    // skipped because it cannot raise it.
                    if (supertypeArray[si].getName().equals(
                            nodeTypes[mi].getName()) && mi > maxOfRequiredValue)
                    {
                        maxOfRequiredValue = mi;
                        break;
                    }
                }
            }

            // Once the maximum is the last index no later position exists, so the child-definition
            // lookups are skipped.
            if (maxOfRequiredValue < nodeTypes.length - 1)
            {
                NodeDef[] nds = nodeTypes[i].getChildNodeDefs();
                String[] requiredNodeTypeNames = new String[nds.length];
                for (int ndi = 0; ndi < nds.length; ndi++)
                {
                    // A child definition without a default type leaves null here; equals(null) is
                    // false, so such entries never match.
                    requiredNodeTypeNames[ndi] = nds[ndi].getDefaultNodeType() == null ? null
                            : nds[ndi].getDefaultNodeType().getName();
                }

                for (int ri = 0; ri < requiredNodeTypeNames.length; ri++)
                {
                    for (int mi = maxOfRequiredValue; mi < nodeTypes.length; mi++)
                    {
                        if (nodeTypes[mi].getName().equals(
                                requiredNodeTypeNames[ri]) && mi > maxOfRequiredValue)
                        {
                            maxOfRequiredValue = mi;
                            break;
                        }
                    }
                }
            }

            // Checked again because the default-type pass may have pushed the maximum to the last
            // index; required types of all child definitions are gathered into one list first.
            if (maxOfRequiredValue < nodeTypes.length - 1)
            {
                NodeDef[] nds = nodeTypes[i].getChildNodeDefs();
                List requiredNodeTypeNameList = new ArrayList(nds.length * 2);
                for (int ndi = 0; ndi < nds.length; ndi++)
                {
                    NodeType[] requiredNodeTypes = nds[ndi].getRequiredNodeTypes();
                    for (int rnti = 0; rnti < requiredNodeTypes.length; rnti++)
                    {
                        requiredNodeTypeNameList.add(requiredNodeTypes[rnti].getName());
                    }
                }

                for (int ri = 0; ri < requiredNodeTypeNameList.size(); ri++)
                {
                    for (int mi = maxOfRequiredValue; mi < nodeTypes.length; mi++)
                    {
                        if (requiredNodeTypeNameList.get(ri).equals(
                                nodeTypes[mi].getName()) && mi > maxOfRequiredValue)
                        {
                            maxOfRequiredValue = mi;
                            break;
                        }
                    }
                }
            }

            // A dependency at or before i is already in order, so the type stays put and i
            // advances; so it does after too many swaps at i.
            if (maxOfRequiredValue > i && swaps++ < nodeTypes.length - i)
            {
                // Puts the dependency at i and the current type at the dependency's old index.
                // Because && short-circuits, the counter grows only when a later dependency
                // exists, and at most length - i swaps happen at one position. Example: A and B
                // naming each other as default child type in [A, B]: two swaps restore [A, B], the
                // third check fails as 2 < 2 is false, and i advances.
                swap(nodeTypes, i, maxOfRequiredValue);
            }
            else
            {
                i++;
                // Reset so the next position gets its own swap allowance.
                swaps = 0;
            }
        }
    }

    private static void swap(Object[] a, int i, int j)
    {
        // Both indices must be within the array bounds; the caller passes i and an index found by
        // scanning the array.
        Object t = a[i];
        a[i] = a[j];
        a[j] = t;
    }

    public static String trimNamespace(String name)
    {
        // Only the first colon counts: "jcr:uuid" gives "uuid", "a:b:c" gives "b:c", and a name
        // without a colon is returned unchanged.
        int index = name.indexOf(":");
        if (index != -1)
        {
            name = name.substring(index + 1); // Trim the namespace
        }
        return name;
    }

    public static String getNamespace(String name)
    {
        // Text before the first colon, e.g. "jcr:uuid" gives "jcr"; empty for a name without a
        // colon or one starting with a colon.
        String namespace = "";
        int index = name.indexOf(":");
        if (index != -1)
        {
            namespace = name.substring(0, index);
        }

        return namespace;
    }

    /************************************************************************************
     * Encoder/Decoder methods - start
     * 
     * These are provided for other areas within the system to use
     *  
     ************************************************************************************/
    public static String encodeName(String name) throws SerializationException
    {
        try
        {
            // This and the three methods below fetch the serialization encoder/decoder from
            // EncoderDecoderFactory on every call and turn an EncoderDecoderException into
            // SerializationException.
            return EncoderDecoderFactory.getSerializationEncoderDecoder()
                    .encodeName(name);
        }
        catch (EncoderDecoderException e)
        {
            throw new SerializationException(e);
        }
    }

    public static String encodeLiteral(String literal)
            throws SerializationException
    {
        try
        {
            return EncoderDecoderFactory.getSerializationEncoderDecoder()
                    .encodeLiteral(literal);
        }
        catch (EncoderDecoderException e)
        {
            throw new SerializationException(e);
        }
    }

    public static String decodeName(String name) throws SerializationException
    {
        try
        {
            return EncoderDecoderFactory.getSerializationEncoderDecoder()
                    .decodeName(name);
        }
        catch (EncoderDecoderException e)
        {
            throw new SerializationException(e);
        }
    }

    public static String decodeLiteral(String literal)
            throws SerializationException
    {
        try
        {
            return EncoderDecoderFactory.getSerializationEncoderDecoder()
                    .decodeLiteral(literal);
        }
        catch (EncoderDecoderException e)
        {
            throw new SerializationException(e);
        }
    }

    // File Encoder/Decoder

    public static final int DEFAULT_MAX_FILE_NAME_LENGTH = 252;

    /**
     * Starts each escape sequence; a literal '%' is itself escaped as "%25", so every '%' in the
     * output begins an escape.
     */
    public static final char FILE_ESCAPE_CHAR = '%';
    /**
     * Default characters escaped by encodePath; it holds both path separators and every uppercase
     * ASCII letter, so 'A' becomes "%41" and default output contains no uppercase letters.
     */
    public static final String FILE_CHARS_ENCODE_PATTERN = ":;/\\|?<>&*\"\n\r\t[],ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static String encodeFileName(String name, int maxLength,
            String filesystemEncodingPattern) throws SerializationException
    {       
        // Treats name as a single element: with the default pattern, '/' and '\' are escaped as
        // "%2f" and "%5c", so the result holds no separator.
        return encodePath(maxLength, name, filesystemEncodingPattern);
    }
    
    public static String encodeDirectoryPath(String name, int maxLength,
            String filesystemEncodingPattern) throws SerializationException
    {
        if ((logger.isLoggable(Level.FINER)))
        {
            logger.log(Level.FINER, "encodeDirectoryPath: {0}", name + "," + maxLength);
        }
        // Splits on both '/' and '\', encodes each segment with encodePath and joins them with
        // File.separator, keeping a leading or trailing separator. StringTokenizer skips
        // consecutive delimiters, so "a//b" yields two segments. Example where the separator is
        // '/': "/Docs/a:b" gives "/%44ocs/a%3ab".
        StringBuffer path = new StringBuffer(name.length());
        if (name.startsWith("/") || name.startsWith("\\"))
        {
            path.append(File.separator);
        }
        StringTokenizer st = new StringTokenizer(name, "\\/");
        while (st.hasMoreTokens())
        {
            path.append(encodePath(maxLength, st.nextToken(), filesystemEncodingPattern));
            if (st.hasMoreTokens())
            {
                path.append(File.separator);
            }
        }
        if (name.endsWith("/") || name.endsWith("\\"))
        {
            path.append(File.separator);
        }
        if ((logger.isLoggable(Level.FINER)))
        {
            logger.log(Level.FINER, "encodeDirectoryPath: {0}", path.toString());
        }

        return path.toString();
    }

    private static String encodePath(int maxLength, String elem,
            String filesystemEncodingPattern) throws SerializationException
    {
        // A null pattern selects FILE_CHARS_ENCODE_PATTERN.
        String fsEncodingPattern = filesystemEncodingPattern == null ? FILE_CHARS_ENCODE_PATTERN :
            filesystemEncodingPattern;
        
        // 0 selects DEFAULT_MAX_FILE_NAME_LENGTH (252); any other value is used as given.
        int localMaxFileNameLength = maxLength == 0 ? DEFAULT_MAX_FILE_NAME_LENGTH : maxLength;
        
        StringBuffer fullyMangledFileName = new StringBuffer(elem.length() * 2);
        for (int i = 0; i < elem.length(); i++)
        {
            char ch = elem.charAt(i);
            if (ch == FILE_ESCAPE_CHAR || fsEncodingPattern.indexOf(ch) >= 0)
            {
                // Each escaped character becomes '%' plus its code in lowercase hex with no
                // padding, so ':' gives "%3a" and a tab gives "%9".
                fullyMangledFileName.append(FILE_ESCAPE_CHAR).append(Integer.toHexString(ch));
            }
            else
            {
                fullyMangledFileName.append(ch);
            }
        }

        String fullyMangledName = fullyMangledFileName.toString();

        // The limit is compared with the unescaped element's length, not the escaped one. Elements
        // over the limit, or holding any character that takes more than one UTF-8 byte, are
        // replaced by a CRC32 of the escaped name.
        if (elem.length() > localMaxFileNameLength || isDBCS (elem) )
        {
            // create a Checksum to use instead of the encoded name
            try
            {
                byte[] bytes = fullyMangledName.getBytes("UTF-8");

                CRC32 checksum = new CRC32();
                checksum.update(bytes);
                // The checksum lies between 0 and 2^32-1, so the name becomes one to eight
                // lowercase hex digits without leading zeros.
                fullyMangledName = Long.toHexString(checksum.getValue());
            }
            catch (UnsupportedEncodingException uee)
            {
                throw new SerializationException(uee);
            }
        }
        return fullyMangledName;
    }

    
    public static boolean isDBCS (String str) throws SerializationException
    {
        boolean isDBCS = false;
        // Stops at the first character that needs more than one UTF-8 byte on its own, e.g. "café"
        // is true at 'é'; an empty or all-ASCII string gives false.
        for (int i = 0; i < str.length(); i++)
        {
            char ch = str.charAt(i);
            if (isDBCS(ch))
            {
                isDBCS = true;
                break;
            }
        }
        
        return isDBCS;
    }
    
    
    private static boolean isDBCS(char ch) throws SerializationException
    {
        boolean isDBCS = false;
        byte[] bytes;
        try
        {
            // Encodes the single character alone; an ASCII character gives one byte and so false.
            bytes = Character.toString(ch).getBytes("UTF-8");
            if (bytes.length > 1)
                isDBCS = true;

        }
        catch (UnsupportedEncodingException e)
        {
            throw new SerializationException (e);
        }

        return isDBCS;
    }

    /************************************************************************************
     * Encoder/Decoder methods - end
     * 
     ************************************************************************************/

    /**
     * Util function to dump the tree
     * 
     * @param parentNode
     *            the node whose subtree is dumped
     * @param propertyNamesToDump
     *            the names of the properties to log for each node
     */
    public static void dumpTree(Node parentNode, String[] propertyNamesToDump)
            throws RepositoryException
    {
        // Logs the node's path, then the listed properties, then recurses into each child, so
        // nodes appear depth-first with each node before its children; recursion depth equals the
        // depth of the subtree.
        if ((logger.isLoggable(Level.FINEST)))
        {
            logger.log(Level.FINEST, "dumpTree: {0}", parentNode.getPath());
        }

        // The buffer starts as " {", two characters, so a length over 2 means a property has
        // already been written and needs a ", " separator; output looks like " {jcr:uuid='x',
        // tags=['a','b']}".
        StringBuffer propertyDetails = new StringBuffer(256).append(" {");
        for (int i = 0; i < propertyNamesToDump.length; i++)
        {

            Property p = null; 
            try 
            {
                // A property that is absent throws PathNotFoundException, caught below so it is
                // left out; other RepositoryExceptions reach the caller.
                p = parentNode.getProperty(propertyNamesToDump[i]);
            }
            catch (PathNotFoundException pnfe)
            {
                // Property not present on this node; skip it.
            }

            if (p != null)
            {
                if (propertyDetails.length() > 2)
                {
                    propertyDetails.append(", ");
                }
                propertyDetails.append(propertyNamesToDump[i]).append("=");
                // A multi-valued property is shown as a bracketed list; a null entry leaves an
                // empty slot between commas.
                if (p.getDefinition().isMultiple())
                {
                    propertyDetails.append("[");
                    Value[] vals = p.getValues();
                    for (int j = 0; j < vals.length; j++)
                    {
                        if (j > 0)
                        {
                            propertyDetails.append(",");
                        }

                        if (vals[j] != null)
                        {
                            propertyDetails.append("'").append(vals[j].getString())
                                    .append("'");
                        }
                           
                    }
                    propertyDetails.append("]");
                }
                else
                {
                    propertyDetails.append("'").append(p.getString()).append(
                                "'");
                }
            }
        }

        propertyDetails.append("}");

        if ((logger.isLoggable(Level.FINEST)))
        {
            logger.log(Level.FINEST, "dumpTree: {0}", propertyDetails);
        }

        // Each child goes through the same steps with the same property names.
        NodeIterator ni = parentNode.getNodes();
        while (ni.hasNext())
        {
            dumpTree(ni.nextNode(), propertyNamesToDump);
        }

    }

    public static int getDepth(String absPath)
    {
        // Depth comes from PathUtil.getDepth; the path is passed through unchanged.
        return PathUtil.getDepth(absPath);
    }
}
