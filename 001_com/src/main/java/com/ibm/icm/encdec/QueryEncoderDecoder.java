package com.ibm.icm.encdec;

/**
 * Encodes node names and literals for the query language.
 */
public final class QueryEncoderDecoder
{
    QueryEncoderDecoder()
    {
    }

    /**
     * Encodes one name of a path like a serialized name (_xHHHH_ escapes). A trailing
     * bracket group such as "[2]" is a sibling index: it is kept as written and checked
     * by the path translator.
     */
    public String encodeName(String name) throws EncoderDecoderException
    {
        if (name == null)
        {
            return null;
        }
        int index = name.endsWith("]") ? name.lastIndexOf('[') : -1;
        if (index < 0)
        {
            index = name.length();
        }
        return EncoderDecoderFactory.getSerializationEncoderDecoder().encodeName(
                name.substring(0, index)) + name.substring(index);
    }

    /**
     * Escapes a literal for a string delimited by type, which is the apostrophe or the
     * double quote: each delimiter inside the literal is doubled. The delimiters around the
     * literal are left to the caller.
     */
    public String encodeLiteral(String literal, char type) throws EncoderDecoderException
    {
        if (type != '\'' && type != '"')
        {
            throw new EncoderDecoderException("unknown literal delimiter " + type);
        }
        if (literal == null)
        {
            return null;
        }
        String delimiter = String.valueOf(type);
        return literal.replace(delimiter, delimiter + delimiter);
    }
}
