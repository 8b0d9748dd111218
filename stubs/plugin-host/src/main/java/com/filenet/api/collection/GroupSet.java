/*
 * Stand-in for the content-engine API (com.filenet.api.collection), which cannot be had here: groups of a user or of a group.
 */
package com.filenet.api.collection;

import java.util.List;

public class GroupSet extends EngineSet
{
    public GroupSet(List<?> items)
    {
        super(items);
    }
}
