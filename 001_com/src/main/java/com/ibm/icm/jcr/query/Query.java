/*
 * Extends the JCR query with named string options and with pagination settings that carry a
 * QueryPagePositions object. It adds execute variants that choose whether results are included and
 * whether they are sorted by relevance, plus a result listener and a numeric permissions filter.
 */
package com.ibm.icm.jcr.query;

import java.util.Map;

public interface Query extends javax.jcr.query.Query {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., (C) Copyright Example Corp. - All Rights reserved.";

    /**
     * These option names are the keys for setOption and getOption, and both the names and the
     * values are strings.
     */
    public static final String QUERYOPTION_MAXRESULT = "maxresult";

    public static final String QUERYOPTION_SEARCHLANGUAGE = "searchlanguage";

    public static final String QUERYOPTION_INLINEFILTER = "inlinefilter";

    public static final String QUERYOPTION_INLINEFILTER_INCLUDEDEPENDENTS = "if_includedependents";

    public void setOption(String name, String value);

    public String getOption(String name);

    /**
     * The positions object can be written to and read from a colon-separated string through
     * getValuesAsString and setValuesAsString.
     */
    public void setPaginationOptions(int pageOffset, int pageSize, int pageID,
	    int maxResults, QueryPagePositions pagePositions);

    public void setIndexPaginationOptions(short qbuId, int pageOffset,
	    int pageSize, int pageID, QueryPagePositions pagePositions);

    public javax.jcr.query.QueryResultIterator execute(boolean includeResults,
	    boolean sortByRelevance);

    public javax.jcr.query.QueryResultIterator execute(boolean includeResults,
	    boolean sortByRelevance, boolean singleNamespace);

    public javax.jcr.query.QueryResultIterator execute(boolean includeResults,
	    boolean sortByRelevance, boolean singleNamespace, Map options);

    public void setQueryResultListener(QueryResultListener listener);

    public void setPermissionsFilter(long permissionsFilter);

}
