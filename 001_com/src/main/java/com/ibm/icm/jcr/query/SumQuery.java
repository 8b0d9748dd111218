package com.ibm.icm.jcr.query;

/**
 * A query that sums a property over its results.
 */
public interface SumQuery
{
}
