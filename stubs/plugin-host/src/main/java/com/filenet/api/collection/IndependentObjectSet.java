/*
 * Stand-in for the content-engine API (com.filenet.api.collection), which cannot be had here: the folders and documents a search returns.
 */
package com.filenet.api.collection;

import java.util.List;

public class IndependentObjectSet extends EngineSet
{
    public IndependentObjectSet(List<?> items)
    {
        super(items);
    }
}
