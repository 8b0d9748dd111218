/*
 * Checks that node infos are equal, with equal hash codes, only when UUID, path and type all
 * match. Property infos compare by their path and by their parent node info, so a parent with a
 * different UUID makes them differ. The tests also check the start of each toString text.
 */
package com.ibm.icm.jcr;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ItemInfoTest
{
    @Test
    void nodeAndPropertyInfosCompareByTheirFields()
    {
        NodeInfoImpl n = new NodeInfoImpl("u1", "/a", "nt:base");
        NodeInfoImpl same = new NodeInfoImpl("u1", "/a", "nt:base");
        assertEquals(n, same);
        assertEquals(n.hashCode(), same.hashCode());
        assertNotEquals(n, new NodeInfoImpl("u2", "/a", "nt:base"));
        assertNotEquals(n, new NodeInfoImpl("u1", "/b", "nt:base"));
        assertNotEquals(n, new NodeInfoImpl("u1", "/a", "nt:other"));
        // The text goes on after the @, so only the prefix is compared.
        assertTrue(n.toString().startsWith("NODEINFO: [Path: /a, UUID: u1, Type: nt:base]@"));

        PropertyInfoImpl p = new PropertyInfoImpl("/a/p", n);
        assertEquals(p, new PropertyInfoImpl("/a/p", same));
        assertEquals(p.hashCode(), new PropertyInfoImpl("/a/p", same).hashCode());
        assertNotEquals(p, new PropertyInfoImpl("/a/q", n));
        assertNotEquals(p, new PropertyInfoImpl("/a/p", new NodeInfoImpl("u2", "/a", "nt:base")));
        assertTrue(p.toString().startsWith("PROPERTYINFO: [Path: /a/p, Parent: NODEINFO: [Path: /a"));
    }
}
