/*
 * Stand-in for the content-engine API (com.filenet.api.collection), which cannot be had here: the page size a result set is read with.
 */
package com.filenet.api.collection;

public class PageIterator
{
    private int pageSize = 50;

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }
}
