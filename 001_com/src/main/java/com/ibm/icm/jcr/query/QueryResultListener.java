package com.ibm.icm.jcr.query;

/**
 * Told of the results of a query as they come.
 */
public interface QueryResultListener
{
}
