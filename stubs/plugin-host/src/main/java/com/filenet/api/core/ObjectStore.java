/*
 * Stand-in for the content-engine API (com.filenet.api.core), which cannot be had here: an object store holding folders and documents in memory.
 */
package com.filenet.api.core;

import java.util.ArrayList;
import java.util.List;

public class ObjectStore
{
    private final String name;
    private final String displayName;
    private final Integer accessAllowed;
    private final Domain domain;
    private final List<StoredObject> objects = new ArrayList<>();

    public ObjectStore(String name, String displayName, Integer accessAllowed, Domain domain)
    {
        this.name = name;
        this.displayName = displayName;
        this.accessAllowed = accessAllowed;
        this.domain = domain;
    }

    public void add(StoredObject object)
    {
        objects.add(object);
    }

    /** The folders and documents of this store, in seed order. */
    public List<StoredObject> objects()
    {
        return objects;
    }

    public String get_Name()
    {
        return name;
    }

    public String get_DisplayName()
    {
        return displayName;
    }

    public Integer getAccessAllowed()
    {
        return accessAllowed;
    }

    public Domain get_Domain()
    {
        return domain;
    }

    /** The data is held in memory and always current: nothing to read again. */
    public void refresh()
    {
    }

    @Override
    public String toString()
    {
        return name;
    }
}
