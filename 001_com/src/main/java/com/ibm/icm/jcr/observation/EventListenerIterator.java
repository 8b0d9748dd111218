package com.ibm.icm.jcr.observation;

/**
 * Iterates over registered event listeners.
 */
public interface EventListenerIterator extends javax.jcr.RangeIterator
{
}
