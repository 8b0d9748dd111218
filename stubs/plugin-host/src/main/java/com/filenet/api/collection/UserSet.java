/*
 * Stand-in for the content-engine API (com.filenet.api.collection), which cannot be had here: the users of a group.
 */
package com.filenet.api.collection;

import java.util.List;

public class UserSet extends EngineSet
{
    public UserSet(List<?> items)
    {
        super(items);
    }
}
