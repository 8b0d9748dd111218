/*
 * Stand-in for the content-engine API (com.filenet.api.collection), which cannot be had here: the documents of a folder or of a search.
 */
package com.filenet.api.collection;

import java.util.List;

public class DocumentSet extends IndependentObjectSet
{
    public DocumentSet(List<?> items)
    {
        super(items);
    }
}
