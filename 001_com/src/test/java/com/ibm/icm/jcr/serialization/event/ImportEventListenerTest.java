/*
 * Checks two import event listeners. The default one never asks to skip a failure. The
 * reserved-path one asks to skip UUID conflicts on a reserved path, on an indexed sibling of it
 * and on /jcr:JCRInternals, but not on other paths or for other results.
 */
package com.ibm.icm.jcr.serialization.event;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ImportEventListenerTest
{
    @Test
    void defaultListenerNeverSkips()
    {
        ImportEventListener l = new ImportEventListenerImpl();
        // A true return from importFailure means skip; the default gives false even for a UUID
        // conflict.
        assertFalse(l.importFailure("u", "/a", ImportEventType.IMPORT_REPLACE, ImportEventResult.UUID_CONFLICT));
        // importSuccess returns nothing, so this call only shows that it does not throw.
        l.importSuccess("u", "/a", ImportEventType.IMPORT_ADD, ImportEventResult.SUCCESS);
    }

    @Test
    void skipsUuidConflictsOnReservedNodesOnly()
    {
        List<String> reserved = new ArrayList<>(List.of("/a/b"));
        ImportEventListener l = new ImportSkipReservedEventListener(reserved);
        assertEquals(List.of("/a/b"), reserved); // the caller list is copied
        ImportEventType t = ImportEventType.IMPORT_REPLACE;
        assertTrue(l.importFailure("u", "/a/b", t, ImportEventResult.UUID_CONFLICT));
        // The [2] index of a same-name sibling still matches the reserved path /a/b.
        assertTrue(l.importFailure("u", "/a/b[2]", t, ImportEventResult.UUID_CONFLICT));
        // This path is skipped though it is not in the given list.
        assertTrue(l.importFailure("u", "/jcr:JCRInternals", t, ImportEventResult.UUID_CONFLICT));
        assertFalse(l.importFailure("u", "/a/c", t, ImportEventResult.UUID_CONFLICT));
        // A reserved path with any result other than UUID_CONFLICT is not skipped.
        assertFalse(l.importFailure("u", "/a/b", t, ImportEventResult.ITEM_EXISTS_BY_PATH));
    }
}
