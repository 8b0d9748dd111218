package com.ibm.icm.jcr.query;

import javax.jcr.query.InvalidQueryException;

/**
 * Result positions of a paged query, kept as text between requests.
 */
public interface QueryPagePositions
{
    public String getValuesAsString();

    public void setValuesAsString(String values) throws InvalidQueryException;
}
