/*
 * Stand-in for the content-engine API (com.filenet.api.collection), which cannot be had here: the rows a search returns.
 */
package com.filenet.api.collection;

import java.util.List;

public class RepositoryRowSet extends EngineSet
{
    public RepositoryRowSet(List<?> items)
    {
        super(items);
    }
}
