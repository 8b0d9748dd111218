/*
 * Exercises the static helpers of SerializationUtil without a repository. These cover mapping
 * property type and on-parent-version action names to numbers and back, Base64 and UTF-8 output
 * for strings and binary values, file and directory name encoding, and namespace splitting. The
 * last test runs a SAX parse that routes element events to a caller-supplied handler. Inputs are
 * built in memory or in a JUnit temporary directory.
 */
package com.ibm.icm.jcr.serialization;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.ibm.icm.jcr.BinaryValue;

class SerializationUtilTest
{
    @Test
    void mapsTypeAndActionNames()
    {
        String[] types = { "pt:undefined", "pt:string", "pt:binary", "pt:long", "pt:double", "pt:date",
                "pt:boolean", "pt:softlink", "pt:reference" };
        // Type names map to their array index, so pt:undefined is 0 and pt:reference is 8, which
        // makes 9 out of range below.
        for (int i = 0; i < types.length; i++)
        {
            assertEquals(types[i], SerializationUtil.propertyTypeNameFromValue(i));
            assertEquals(i, SerializationUtil.propertyTypeValueFromName(types[i]));
        }
        String[] actions = { "copy", "version", "initialize", "compute", "ignore", "abort" };
        // Actions are numbered from 1, so copy is 1 and abort is 6, hence the i + 1.
        for (int i = 0; i < actions.length; i++)
        {
            assertEquals(actions[i], SerializationUtil.onParentVersionActionNameFromValue(i + 1));
            assertEquals(i + 1, SerializationUtil.onParentVersionActionValueFromName(actions[i]));
        }
        assertThrows(IllegalArgumentException.class, () -> SerializationUtil.propertyTypeNameFromValue(9));
        // The name must carry the pt: prefix, so the bare word string is rejected.
        assertThrows(IllegalArgumentException.class, () -> SerializationUtil.propertyTypeValueFromName("string"));
        assertThrows(IllegalArgumentException.class, () -> SerializationUtil.onParentVersionActionValueFromName("x"));
        assertTrue(SerializationUtil.isPriorityPropertyName("jcr:uuid"));
    }

    @Test
    void writesBase64AndUtf8() throws Exception
    {
        // Twenty repeats of six characters, one of them the two-byte é, give 140 UTF-8 bytes and
        // 188 Base64 characters, enough to need a line break.
        String text = "h\u00e9llo ".repeat(20);
        byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
        String encoded = SerializationUtil.encodeBase64(text);
        assertArrayEquals(utf8, Base64.getMimeDecoder().decode(encoded));
        // The MIME decoder skips line breaks, and a first newline at index 77 or less allows a
        // 76-character line followed by CR LF.
        assertTrue(encoded.indexOf('\n') > 0 && encoded.indexOf('\n') <= 77, encoded);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        SerializationUtil.writeBinaryData(new BinaryValue(utf8, null), out);
        assertArrayEquals(utf8, Base64.getMimeDecoder().decode(out.toString("US-ASCII")));

        out.reset();
        SerializationUtil.writeString("\u00e9", out);
        // é is U+00E9, whose UTF-8 form is the two bytes C3 A9.
        assertArrayEquals(new byte[] { (byte) 0xc3, (byte) 0xa9 }, out.toByteArray());
    }

    @Test
    void encodesTheTextOfAFileBackedBinary(@TempDir Path dir) throws Exception
    {
        Path file = Files.writeString(dir.resolve("data.txt"), "file text");
        BinaryValue value = new BinaryValue(file.toFile(), "text/plain");
        // The stream is opened and closed first, and getString is checked again after
        // encodeBase64, so neither step may use up the file's content.
        value.getStream().close();
        assertEquals("file text", value.getString());
        assertEquals(SerializationUtil.encodeBase64("file text"), SerializationUtil.encodeBase64(value));
        assertEquals("file text", value.getString());
    }

    @Test
    void encodesFileNamesAndTrimsNamespaces() throws Exception
    {
        // A, the colon and the percent sign are each written as % and two lowercase hex digits,
        // while b and c pass through unchanged.
        assertEquals("%41bc%3a%25", SerializationUtil.encodeFileName("Abc:%", 0, null));
        // The third argument names extra characters to escape, here the dot, which becomes %2e.
        assertEquals("a%2eb", SerializationUtil.encodeFileName("a.b", 0, "."));
        // With 5 as the second argument, the six-character name is replaced by one to eight
        // lowercase hex digits.
        String crc = SerializationUtil.encodeFileName("abcdef", 5, null);
        assertTrue(crc.matches("[0-9a-f]{1,8}") && !crc.equals("abcdef"), crc);
        assertNotEquals("\u00e9", SerializationUtil.encodeFileName("\u00e9", 0, null));
        String sep = java.io.File.separator;
        // Both / and \ split segments, and empty segments collapse. Each segment is encoded, so B
        // becomes %42, and the result starts and ends with the platform separator.
        assertEquals(sep + "a" + sep + "%42" + sep, SerializationUtil.encodeDirectoryPath("/a//B\\", 0, null));
        // Only the text up to the first colon is removed, and a name with no colon has an empty
        // namespace.
        assertEquals("b:c", SerializationUtil.trimNamespace("a:b:c"));
        assertEquals("x", SerializationUtil.trimNamespace("x"));
        assertEquals("a", SerializationUtil.getNamespace("a:b"));
        assertEquals("", SerializationUtil.getNamespace("b"));
    }

    @Test
    void parsesXmlWithTheGivenHandler() throws Exception
    {
        List<String> seen = new ArrayList<>();
        DefaultHandler h = new DefaultHandler()
        {
            public void startElement(String uri, String local, String qName, Attributes atts)
            {
                seen.add(qName + "=" + atts.getValue("sv:name"));
            }
        };
        String xml = "<sv:node xmlns:sv='urn:sv' sv:name='a'><sv:property sv:name='p'/></sv:node>";
        // The same handler is given for both handler arguments, and it must see the element events
        // in document order.
        SerializationUtil.parse(h, h, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        assertEquals(List.of("sv:node=a", "sv:property=p"), seen);
        // The unclosed element makes the parse fail, and the failure surfaces as
        // SerializationException.
        assertThrows(SerializationException.class,
                () -> SerializationUtil.parse(h, h, new ByteArrayInputStream("<a>".getBytes())));
    }
}
