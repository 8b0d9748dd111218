/*
 * Stand-in for the content-engine API (com.filenet.api.query), which cannot be had here: the text of a content-engine SQL search.
 */
package com.filenet.api.query;

public class SearchSQL
{
    private String queryString;

    public SearchSQL()
    {
    }

    public SearchSQL(String queryString)
    {
        this.queryString = queryString;
    }

    public void setQueryString(String queryString)
    {
        this.queryString = queryString;
    }

    @Override
    public String toString()
    {
        return queryString;
    }
}
