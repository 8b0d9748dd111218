package com.ibm.icm.jcr.encdec;

/**
 * Description:  Factory for obtaining QueryTranslator and SerializationEncoderDecoder 
 *               objects   
 **/
public final class EncoderDecoderFactory
{
    /** copyright statement */
    public static final String COPYRIGHT = 
    "Licensed Materials - Property of IBM, 5724-E76 and 5724-E77, (C) Copyright " +
    "IBM Corp. 2001, 2006 - All Rights reserved. US Government Users Restricted "+
    "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with IBM Corp.";
    
    /**
     * Each field stays null until its getter first runs, then holds the one shared instance of
     * that type for every later caller.
     */
    private static SerializationEncoderDecoder serializationEncoderDecoder = null;
    private static NameEncoderDecoder nameEncoderDecoder = null;
    private static QuerySyntaxTranslator querySyntaxTranslator = null;
    
    /**
     * Returns a QueryTranslator - which specifies methods to translate jcr queries
     * to IBM CM Query Language
     * @return a QueryTranslator
     * @throws EncoderDecoderException
     */
    public static synchronized QuerySyntaxTranslator getQuerySyntaxTranslator() 
        throws EncoderDecoderException
    {
        // The null check and the assignment both sit inside a synchronized static method, so two
        // threads cannot each create an instance.
        if(querySyntaxTranslator==null)
        {
            querySyntaxTranslator = new QuerySyntaxTranslatorImpl();
        }
        return querySyntaxTranslator;
    }
    
    /**
     * Returns a SerializationEncoderDecoder - which specifies methods to perform encoding
     * and decoding of node names and literals appearing in XML serialization
     * @return a SerializationEncoderDecoder
     * @throws EncoderDecoderException
     */
    public static synchronized SerializationEncoderDecoder getSerializationEncoderDecoder() 
        throws EncoderDecoderException
    {
        // Same lazy rule as above: one SerializationEncoderDecoderImpl is created on first use and
        // then reused.
        if(serializationEncoderDecoder==null)
        {
            serializationEncoderDecoder = new SerializationEncoderDecoderImpl();
        }
        return serializationEncoderDecoder;
    }
    
    /**
     * Returns a NameEncoderDecoder - which specifies methods to perform encoding
     * and decoding of node names
     * @return a NameEncoderDecoder
     * @throws EncoderDecoderException
     */
    public static synchronized NameEncoderDecoder getNameEncoderDecoder() 
        throws EncoderDecoderException
    {
        if(nameEncoderDecoder==null)
        {
            nameEncoderDecoder = new NameEncoderDecoderImpl();
        }
        return nameEncoderDecoder;
    }
    
}
