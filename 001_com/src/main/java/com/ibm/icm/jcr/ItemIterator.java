package com.ibm.icm.jcr;

/**
 * The <i>ItemIterator</i> is the ICM JCR specific interface to support iterating over a collection of JCR items.
 */
public interface ItemIterator extends javax.jcr.ItemIterator, RangeIterator
{

}
