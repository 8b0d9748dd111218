package com.ibm.icm.jcr;

/**
 * Adds a getSize overload that can count elements when the size is not yet known.
 */
public interface RangeIterator extends javax.jcr.RangeIterator {


    /**
     * Returns the number of elements in this <code>RangeIterator</code>
     * from its initial position.
     *
     * @param recordCount  <code>true</code> if the number of rows may be counted when it is not known;
     *                     <code>false</code> otherwise.
     * @return the number of elements in this <code>RangeIterator</code> or <code>-1</code>
     *         if this could not be determined.
     */
    public long getSize(boolean recordCount);

}
