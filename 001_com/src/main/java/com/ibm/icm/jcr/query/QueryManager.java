/*
 * Extends the JCR query manager with factories that build queries from a statement and an int
 * language code. It covers plain, count, sum and update queries, and each kind comes with a
 * variant that also takes a Map of options. Sum queries also take a property name, and update
 * queries take a property name and a Value.
 */
package com.ibm.icm.jcr.query;

import java.util.Map;

import javax.jcr.Value;
import javax.jcr.query.InvalidQueryException;
import javax.jcr.query.UnsupportedQueryLanguageException;

public interface QueryManager extends javax.jcr.query.QueryManager {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., (C) Copyright Example Corp. - All Rights reserved.";

    /**
     * The language is an int code here, whereas the base JCR createQuery takes it as a String.
     */
    public Query createQueryWithOptions(String statement, int language)
	    throws InvalidQueryException, UnsupportedQueryLanguageException;

    /**
     * Each WithOptions factory matches the plain factory of the same kind, with an extra options
     * Map. Both declare InvalidQueryException and UnsupportedQueryLanguageException.
     */
    public Query createQueryWithOptions(String statement, int language,
	    Map options) throws InvalidQueryException,
	    UnsupportedQueryLanguageException;

    public CountQuery createCountQuery(String statement, int language)
	    throws InvalidQueryException, UnsupportedQueryLanguageException;

    public CountQuery createCountQueryWithOptions(String statement,
	    int language, Map options) throws InvalidQueryException,
	    UnsupportedQueryLanguageException;

    public SumQuery createSumQuery(String statement, int language,
	    String propertyName) throws InvalidQueryException,
	    UnsupportedQueryLanguageException;

    public SumQuery createSumQueryWithOptions(String statement, int language,
	    String propertyName, Map options) throws InvalidQueryException,
	    UnsupportedQueryLanguageException;

    public UpdateQuery createUpdateQuery(String statement, int language,
	    String propertyName, Value value) throws InvalidQueryException,
	    UnsupportedQueryLanguageException;

    public UpdateQuery createUpdateQueryWithOptions(String statement,
	    int language, String propertyName, Value value, Map options)
	    throws InvalidQueryException, UnsupportedQueryLanguageException;
}
