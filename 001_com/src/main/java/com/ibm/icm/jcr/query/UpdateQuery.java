package com.ibm.icm.jcr.query;

/**
 * A query that sets a property on its results.
 */
public interface UpdateQuery
{
}
