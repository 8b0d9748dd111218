/*
 * Stand-in for the content-engine API (com.filenet.api.collection), which cannot be had here: the common part of the result sets: a list read through an iterator.
 */
package com.filenet.api.collection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class EngineSet
{
    protected final List<Object> items;

    protected EngineSet(List<?> items)
    {
        this.items = new ArrayList<>(items);
    }

    public Iterator iterator()
    {
        return items.iterator();
    }

    public boolean isEmpty()
    {
        return items.isEmpty();
    }

    public PageIterator pageIterator()
    {
        return new PageIterator();
    }
}
