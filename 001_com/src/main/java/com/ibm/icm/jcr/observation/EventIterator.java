package com.ibm.icm.jcr.observation;

/**
 * Iterates over events.
 */
public interface EventIterator extends javax.jcr.RangeIterator
{
}
