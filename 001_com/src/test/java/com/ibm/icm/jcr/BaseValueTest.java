/*
 * Tests BaseValue.getValue, which builds a typed Value from text and a type number, and
 * BinaryValue, which reads from a file, a byte array or a given stream. The first test walks type
 * numbers 1 to 8. The second covers null text, text that does not parse and type numbers outside
 * that range. The third reads a temporary file twice and copies a file-backed value.
 */
package com.ibm.icm.jcr;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.jcr.Value;
import javax.jcr.ValueFormatException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BaseValueTest
{
    @Test
    void createsEachTypeFromItsText() throws Exception
    {
        String[] texts = { "abc", "bin", "042", "2.50", "2006-01-31T11:20:30.000+01:00", "TRUE", "/a/b", "uuid-1" };
        // The typed value's own text: numbers, dates and booleans come back in their canonical form.
        String[] typed = { "abc", "bin", "42", "2.5", "2006-01-31T11:20:30.000+01:00", "true", "/a/b", "uuid-1" };
        // The loop index is the type number, so both arrays are ordered to match it: index type -
        // 1 holds the sample for that type, for example type 3 reads "042" and must give back
        // "42".
        for (int type = 1; type <= 8; type++)
        {
            Value v = BaseValue.getValue(texts[type - 1], type);
            assertEquals(type, v.getType());
            assertEquals(typed[type - 1], v.getString());
        }
        assertTrue(BaseValue.getValue("bin", 2) instanceof BinaryValue);
        // A text that is not true, such as yes, comes back as false for type 6 rather than being
        // refused.
        assertEquals("false", BaseValue.getValue("yes", 6).getString());
    }

    @Test
    void rejectsNullBadNumbersAndUnknownTypes()
    {
        assertThrows(IllegalArgumentException.class, () -> BaseValue.getValue(null, 1));
        // Text that does not parse for type 3 gives ValueFormatException, unlike null text, which
        // gives IllegalArgumentException.
        assertThrows(ValueFormatException.class, () -> BaseValue.getValue("x", 3));
        // Type numbers 0 and 9 both lie outside 1 to 8 and are refused with different message
        // codes, and the message for 9 must also contain the number.
        assertTrue(assertThrows(IllegalArgumentException.class, () -> BaseValue.getValue("x", 0))
                .getMessage().startsWith("RT7011E"));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> BaseValue.getValue("x", 9));
        assertTrue(e.getMessage().startsWith("RT7012E") && e.getMessage().contains("9"), e.getMessage());
    }

    @Test
    void binaryValueFromFileBytesAndStreamWithMimeType(@TempDir Path dir) throws Exception
    {
        File f = Files.write(dir.resolve("b.bin"), "file data".getBytes(StandardCharsets.UTF_8)).toFile();
        BinaryValue fromFile = new BinaryValue(f, "text/plain");
        for (int i = 0; i < 2; i++) // a file is reopened on each read
            try (InputStream in = fromFile.getStream())
            {
                assertEquals("file data", new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        assertEquals("bytes", new String(new BinaryValue("bytes".getBytes(), null).getStream().readAllBytes()));
        InputStream src = new ByteArrayInputStream(new byte[] { 1, 2 });
        // A value made from a stream hands back that same stream object rather than a new one.
        assertSame(src, new BinaryValue(src, "a/b").getStream());

        // A copy of a file-backed value keeps its MIME type and reads the same file content.
        BinaryValue copy = new BinaryValue(fromFile);
        assertEquals("text/plain", copy.getMimeType());
        assertEquals("file data", new String(copy.getStream().readAllBytes(), StandardCharsets.UTF_8));
        copy.setMimeType("application/x-new");
        assertEquals("application/x-new", fromFile.getMimeType());

        // Reading from a value whose file does not exist ends in a RepositoryException.
        assertThrows(javax.jcr.RepositoryException.class, () -> new BinaryValue(new File(dir.toFile(), "none"), null).getStream());
    }
}
