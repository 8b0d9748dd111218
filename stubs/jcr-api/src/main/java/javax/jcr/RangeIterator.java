/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr;

import java.util.Iterator;

/**
 * An iterator that knows its size and position.
 */
public interface RangeIterator extends Iterator
{
}
