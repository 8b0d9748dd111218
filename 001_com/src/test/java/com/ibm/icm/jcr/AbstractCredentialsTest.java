/*
 * Checks that credentials made through an anonymous subclass keep the given user ID and password
 * and hold named attributes.
 */
package com.ibm.icm.jcr;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class AbstractCredentialsTest
{
    @Test
    void keepsUserPasswordAndAttributes()
    {
        AbstractCredentials c = new AbstractCredentials("dave", "secret".toCharArray())
        {
        };
        assertEquals("dave", c.getUserId());
        assertArrayEquals("secret".toCharArray(), c.getPassword());
        assertEquals(0, c.getAttributeNames().length);
        assertNull(c.getAttribute("a"));
        c.removeAttribute("a"); // nothing set yet
        c.setAttribute("a", "1");
        c.setAttribute("b", "2");
        // Setting a again replaces its value instead of adding a second entry, so after b is
        // removed only a is left.
        c.setAttribute("a", "3");
        assertEquals("3", c.getAttribute("a"));
        c.removeAttribute("b");
        assertArrayEquals(new String[] { "a" }, c.getAttributeNames());
    }
}
