package com.ibm.icm.encdec;

/**
 * Hands out the shared encoders: the serialization codec for names and literals written to
 * XML, the query encoder, and the translator from encoded paths to query paths. Each is
 * created on first use and then reused.
 */
public final class EncoderDecoderFactory
{
    private static SerializationEncoderDecoder serializationEncoderDecoder = null;
    private static QueryEncoderDecoder queryEncoderDecoder = null;
    private static PathToQueryTranslator pathToQueryTranslator = null;

    private EncoderDecoderFactory()
    {
    }

    public static synchronized SerializationEncoderDecoder getSerializationEncoderDecoder()
    {
        if (serializationEncoderDecoder == null)
        {
            serializationEncoderDecoder = new SerializationEncoderDecoder();
        }
        return serializationEncoderDecoder;
    }

    public static synchronized QueryEncoderDecoder getQueryEncoderDecoder()
    {
        if (queryEncoderDecoder == null)
        {
            queryEncoderDecoder = new QueryEncoderDecoder();
        }
        return queryEncoderDecoder;
    }

    public static synchronized PathToQueryTranslator getPathToQueryTranslator()
    {
        if (pathToQueryTranslator == null)
        {
            pathToQueryTranslator = new PathToQueryTranslator();
        }
        return pathToQueryTranslator;
    }
}
