package com.ibm.icm.jcr.query;

/**
 * A query that counts its results.
 */
public interface CountQuery
{
}
