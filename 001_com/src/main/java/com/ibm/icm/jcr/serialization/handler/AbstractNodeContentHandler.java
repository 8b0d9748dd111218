package com.ibm.icm.jcr.serialization.handler;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import javax.jcr.Workspace;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * The base of the SAX handlers that import XML into the nodes of a workspace.
 */
public abstract class AbstractNodeContentHandler implements ContentHandler
{
    /**
     * Names of properties that an import does not set, because the node got them when it was
     * created.
     */
    protected static final Collection UNSETTABLE_PROPERTIES = Collections.unmodifiableSet(new HashSet(Arrays.asList(new String[]
    { "jcr:uuid", "jcr:nodeType" })));

    protected AbstractNodeContentHandler()
    {
    }

    /**
     * @param workspace the workspace imported into (not kept: no handler reads it back)
     */
    protected AbstractNodeContentHandler(Workspace workspace)
    {
    }

    public void startPrefixMapping(String prefix, String uri) throws SAXException
    {
    }

    public void endPrefixMapping(String prefix) throws SAXException
    {
    }
}
