/*
 * Keeps a shared list of released SAX parsers and hands them out again before it makes new ones.
 * getSAXParser scans that list under the list's own lock for a parser with the matching validating
 * setting and removes it, so no two callers get the same parser. Only if none matches does it
 * build a new namespace-aware parser through the JAXP factory. release resets a parser and puts it
 * back for the next getSAXParser call.
 */
package com.ibm.icm.util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;

import org.xml.sax.SAXException;

/**
 * Hands out namespace-aware SAX parsers and takes back released ones for reuse.
 */
public final class SAXParserFactory
{
    private static final List<SAXParser> released = new ArrayList<SAXParser>();

    private SAXParserFactory()
    {
    }

    public static SAXParser getSAXParser(boolean validating) throws SAXParserFactoryException
    {
        synchronized (released)
        {
            for (int i = 0; i < released.size(); i++)
            {
                if (released.get(i).isValidating() == validating)
                {
                    return released.remove(i);
                }
            }
        }
        // A new parser is built outside the lock, so building one does not hold up other threads
        // taking or releasing parsers.
        try
        {
            javax.xml.parsers.SAXParserFactory factory = javax.xml.parsers.SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setValidating(validating);
            return factory.newSAXParser();
        }
        catch (ParserConfigurationException e)
        {
            throw new SAXParserFactoryException(e);
        }
        catch (SAXException e)
        {
            throw new SAXParserFactoryException(e);
        }
    }

    public static void release(SAXParser parser)
    {
        // The reset happens before the parser goes back on the list, so whoever takes it next gets
        // it in its starting configuration.
        parser.reset();
        synchronized (released)
        {
            released.add(parser);
        }
    }
}
