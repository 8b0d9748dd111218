package com.ibm.icm.jcr.encdec;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class EncodingTest
{
    private static void assertFails(String key, String arg, Executable call)
    {
        String m = assertThrows(EncoderDecoderException.class, call).getMessage();
        assertTrue(m.startsWith(key) && m.contains(arg), m);
    }

    @Test
    void nameEncoderEscapesOnlyBrackets() throws Exception
    {
        NameEncoderDecoder n = EncoderDecoderFactory.getNameEncoderDecoder();
        assertEquals("a_x005B_2_x005D_ b", n.encodeName("a[2] b"));
        assertEquals("a[2] b", n.decodeName("a_x005B_2_x005D_ b"));
        assertEquals("a_xb", n.decodeName("a_xb"));
        assertEquals("_x0_z", n.decodeName("_x0_z"));
        assertEquals("_xGA", n.decodeName("_xG_x41_"));
        assertNull(n.encodeName(null));
    }

    @Test
    void serializationCodecRoundTripsNamesAndLiterals() throws Exception
    {
        SerializationEncoderDecoder s = EncoderDecoderFactory.getSerializationEncoderDecoder();
        assertEquals("jcr:my_x0020_name_x005B_1_x005D_", s.encodeName("jcr:my name[1]"));
        assertEquals("_x0031_a-b", s.encodeName("1a-b"));
        for (String name : new String[] { "jcr:my name[1]", "_x0041_", "1a-b", "\u00e9t\u00e9" })
            assertEquals(name, s.decodeName(s.encodeName(name)));
        assertEquals("a&lt;b &amp; &quot;c&apos;&#10;", s.encodeLiteral("a<b & \"c'\n"));
        assertEquals("a<b & \"c'\n", s.decodeLiteral("a&lt;b &amp; &quot;c&apos;&#10;"));
        assertEquals("A & B;", s.decodeLiteral("&#x41; & &#66;;"));
        assertNull(s.decodeLiteral(null));
        assertFails("ENC7501E", "a", () -> s.encodeName("a\uD800"));
        assertFails("ENC7502E", "x", () -> s.encodeLiteral("x\u0001"));
        assertFails("ENC7504E", "&#0;", () -> s.decodeLiteral("&#0;"));
    }

    @Test
    void translatesPathsInEveryModeAndLiterals() throws Exception
    {
        QuerySyntaxTranslator t = EncoderDecoderFactory.getQuerySyntaxTranslator();
        assertEquals("/a\\[1\\]/b\\[2\\]//c\\[1\\]/", t.translatePath("/a/b[2]//c/", QuerySyntaxTranslator.IDX_APPENDTS));
        assertNull(t.translatePath(null, QuerySyntaxTranslator.IDX_APPENDTS));
        assertEquals("/my_x0020_doc/b[2]", t.translatePath("/my doc/b[2]"));
        assertEquals("/a[1]/b[2]//c[1]", t.translatePath("/a/b[2]//c", QuerySyntaxTranslator.IDX_APPENDALL));
        assertThrows(IllegalArgumentException.class, () -> t.translatePath(null));
        assertFails("ENC7506E", "/a/", () -> t.translatePath("/a/"));
        assertFails("ENC7506E", "/a[0]", () -> t.translatePath("/a[0]", QuerySyntaxTranslator.IDX_APPENDALL));
        assertFails("ENC7507E", "b\uD800", () -> t.translatePath("/a/b\uD800"));
        assertEquals("it''s \"x\"", t.translateLiteral("it's \"x\"", QuerySyntaxTranslator.APOSTROPHE));
        assertEquals("it's \"\"x\"\"", t.translateLiteral("it's \"x\"", QuerySyntaxTranslator.DOUBLE_QUOTE));
        assertFails("ENC7508E", "lit", () -> t.translateLiteral("lit", 'x'));
    }
}
