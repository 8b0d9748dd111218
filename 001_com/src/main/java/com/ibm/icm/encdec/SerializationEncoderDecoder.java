package com.ibm.icm.encdec;

/**
 * Encodes names and literals for XML serialization and decodes them again.
 * <ul>
 * <li>Names: each character not allowed at its place in an XML name (XML 1.0 NameStartChar
 * for the first, NameChar for the others) becomes _x, four upper-case hex digits and _ (one
 * such escape per UTF-16 unit). An underscore that would otherwise start such an escape is
 * itself written as _x005F_, so decoding gives back the exact name.</li>
 * <li>Literals: escaped for an XML attribute value: &amp; &lt; &gt; " ' as named entities,
 * tab, line feed and carriage return as character references. Characters that XML cannot hold
 * at all (other control characters, U+FFFE, U+FFFF, unpaired surrogates) are refused.</li>
 * </ul>
 */
public final class SerializationEncoderDecoder
{
    /** entity names, in the order of ENTITY_CHARS */
    private static final String[] ENTITY_NAMES = { "amp", "lt", "gt", "quot", "apos" };

    private static final String ENTITY_CHARS = "&<>\"'";

    /** characters written as numeric references, since attribute values normalise them */
    private static final String REFERENCED_CHARS = "\t\n\r";

    SerializationEncoderDecoder()
    {
    }

    public String encodeName(String name) throws EncoderDecoderException
    {
        if (name == null)
        {
            return null;
        }
        StringBuffer sb = new StringBuffer(name.length() + 16);
        for (int i = 0; i < name.length();)
        {
            int c = name.codePointAt(i);
            if (c >= Character.MIN_SURROGATE && c <= Character.MAX_SURROGATE)
            {
                throw new EncoderDecoderException("unpaired surrogate at index " + i + " of name " + name);
            }
            boolean allowed = i == 0 ? isNameStartChar(c) : isNameChar(c);
            if (allowed && !(c == '_' && isEscapeAt(name, i)))
            {
                sb.appendCodePoint(c);
            }
            else
            {
                char[] units = Character.toChars(c);
                for (int j = 0; j < units.length; j++)
                {
                    String hex = Integer.toHexString(0x10000 | units[j]).toUpperCase();
                    sb.append("_x").append(hex.substring(1)).append('_');
                }
            }
            i += Character.charCount(c);
        }
        return sb.toString();
    }

    /**
     * Turns each _xHHHH_ back into its character; any other text, including malformed escapes,
     * is kept as it is.
     */
    public String decodeName(String name) throws EncoderDecoderException
    {
        if (name == null)
        {
            return null;
        }
        StringBuffer sb = new StringBuffer(name.length());
        for (int i = 0; i < name.length();)
        {
            if (isEscapeAt(name, i))
            {
                sb.append((char) Integer.parseInt(name.substring(i + 2, i + 6), 16));
                i += 7;
            }
            else
            {
                sb.append(name.charAt(i++));
            }
        }
        return sb.toString();
    }

    public String encodeLiteral(String literal) throws EncoderDecoderException
    {
        if (literal == null)
        {
            return null;
        }
        StringBuffer sb = new StringBuffer(literal.length() + 16);
        for (int i = 0; i < literal.length();)
        {
            int c = literal.codePointAt(i);
            int entity = ENTITY_CHARS.indexOf(c);
            if (entity >= 0)
            {
                sb.append('&').append(ENTITY_NAMES[entity]).append(';');
            }
            else if (REFERENCED_CHARS.indexOf(c) >= 0)
            {
                sb.append("&#").append(c).append(';');
            }
            else if (isXmlChar(c))
            {
                sb.appendCodePoint(c);
            }
            else
            {
                throw new EncoderDecoderException("character U+" + Integer.toHexString(c)
                        + " at index " + i + " cannot be written in XML");
            }
            i += Character.charCount(c);
        }
        return sb.toString();
    }

    /**
     * Replaces the five named entities and decimal or hex character references by their
     * characters. An ampersand that starts none of these is kept as text; a character
     * reference to a character that XML cannot hold is refused.
     */
    public String decodeLiteral(String literal) throws EncoderDecoderException
    {
        if (literal == null)
        {
            return null;
        }
        StringBuffer sb = new StringBuffer(literal.length());
        for (int i = 0; i < literal.length(); i++)
        {
            char c = literal.charAt(i);
            int end = c == '&' ? literal.indexOf(';', i) : -1;
            String ref = end > i ? literal.substring(i + 1, end) : "";
            int entity = indexOf(ENTITY_NAMES, ref);
            if (entity >= 0)
            {
                sb.append(ENTITY_CHARS.charAt(entity));
                i = end;
            }
            else if (ref.matches("#[0-9]+|#x[0-9a-fA-F]+"))
            {
                int cp;
                try
                {
                    cp = ref.charAt(1) == 'x' ? Integer.parseInt(ref.substring(2), 16)
                            : Integer.parseInt(ref.substring(1));
                }
                catch (NumberFormatException e)
                {
                    cp = -1;
                }
                if (!isXmlChar(cp))
                {
                    throw new EncoderDecoderException("character reference &" + ref
                            + "; names no XML character");
                }
                sb.appendCodePoint(cp);
                i = end;
            }
            else
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static int indexOf(String[] names, String name)
    {
        for (int i = 0; i < names.length; i++)
        {
            if (names[i].equals(name))
            {
                return i;
            }
        }
        return -1;
    }

    /** true if s holds _x, four hex digits and _ at index i */
    private static boolean isEscapeAt(String s, int i)
    {
        return s.length() >= i + 7 && s.startsWith("_x", i) && s.charAt(i + 6) == '_'
                && s.substring(i + 2, i + 6).matches("[0-9a-fA-F]{4}");
    }

    /** true if the code point is a character of XML 1.0 */
    static boolean isXmlChar(int c)
    {
        return c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD) || (c >= 0x10000 && c <= 0x10FFFF);
    }

    /** true if name is a non-empty XML 1.0 name */
    static boolean isXmlName(String name)
    {
        for (int i = 0; i < name.length(); i += Character.charCount(name.codePointAt(i)))
        {
            int c = name.codePointAt(i);
            if (!(i == 0 ? isNameStartChar(c) : isNameChar(c)))
            {
                return false;
            }
        }
        return name.length() > 0;
    }

    static boolean isNameStartChar(int c)
    {
        return c == ':' || c == '_' || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')
                || (c >= 0xC0 && c <= 0xD6) || (c >= 0xD8 && c <= 0xF6) || (c >= 0xF8 && c <= 0x2FF)
                || (c >= 0x370 && c <= 0x37D) || (c >= 0x37F && c <= 0x1FFF)
                || (c >= 0x200C && c <= 0x200D) || (c >= 0x2070 && c <= 0x218F)
                || (c >= 0x2C00 && c <= 0x2FEF) || (c >= 0x3001 && c <= 0xD7FF)
                || (c >= 0xF900 && c <= 0xFDCF) || (c >= 0xFDF0 && c <= 0xFFFD)
                || (c >= 0x10000 && c <= 0xEFFFF);
    }

    static boolean isNameChar(int c)
    {
        return isNameStartChar(c) || c == '-' || c == '.' || (c >= '0' && c <= '9') || c == 0xB7
                || (c >= 0x300 && c <= 0x36F) || (c >= 0x203F && c <= 0x2040);
    }
}
