/*
 * Tests the two query position holders by loading them from colon-separated text and reading the
 * text back. Malformed text must throw InvalidQueryException whose message starts with QRY0570E
 * and quotes the input, and the entries read before the bad one must stay in place.
 */
package com.ibm.icm.jcr.query;

import static org.junit.jupiter.api.Assertions.*;

import javax.jcr.query.InvalidQueryException;

import org.junit.jupiter.api.Test;

class QueryPositionsTest
{
    @Test
    void pagePositionsRoundTripAndRejectBadText() throws Exception
    {
        QueryPagePositionsImpl p = new QueryPagePositionsImpl();
        // The trailing 7 has no closing colon, and the expected result below drops it.
        p.setValuesAsString("0:25:50:7");
        assertEquals("0:25:50:", p.getValuesAsString());
        assertEquals("0:25:50:", p.toString());

        QueryPagePositionsImpl bad = new QueryPagePositionsImpl();
        InvalidQueryException e = assertThrows(InvalidQueryException.class, () -> bad.setValuesAsString("1:x:"));
        assertTrue(e.getMessage().startsWith("QRY0570E") && e.getMessage().contains("1:x:"), e.getMessage());
        // Reading stops at x, so only the 1 read before it is kept.
        assertEquals("1:", bad.getValuesAsString());
    }

    @Test
    void indexPositionsAreSortedByKeyAndRejectBadText() throws Exception
    {
        QueryIndexPositionsImpl p = new QueryIndexPositionsImpl();
        // Key 3 appears twice: the later 46 is kept over 45, and the output is ordered by key, so
        // 1=20 comes first.
        p.setValuesAsString("3=45:1=20:3=46:");
        assertEquals("1=20:3=46:", p.getValuesAsString());

        QueryIndexPositionsImpl bad = new QueryIndexPositionsImpl();
        InvalidQueryException e = assertThrows(InvalidQueryException.class, () -> bad.setValuesAsString("1=20:7:"));
        assertTrue(e.getMessage().startsWith("QRY0570E"), e.getMessage());
        // The entry 7 has no equals sign and fails, leaving only the 1=20 read before it.
        assertEquals("1=20:", bad.getValuesAsString());
    }
}
