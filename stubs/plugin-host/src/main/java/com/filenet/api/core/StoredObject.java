/*
 * Stand-in for the content-engine API (com.filenet.api.core), which cannot be had here: what folders and documents share: id, class, store, properties, and saving them to the log.
 */
package com.filenet.api.core;

import java.util.Map;
import java.util.Objects;
import java.util.logging.Logger;

import com.filenet.api.constants.RefreshMode;
import com.filenet.api.property.Properties;
import com.filenet.api.util.Id;

public abstract class StoredObject
{
    static final Logger LOG = Logger.getLogger("pluginhost.standin");

    private final Id id;
    private final String className;
    private final ObjectStore store;
    private final Properties properties;
    private Map<String, Object> saved;

    protected StoredObject(String id, String className, ObjectStore store, Map<String, String> properties)
    {
        this.id = new Id(id);
        this.className = className;
        this.store = store;
        this.properties = new Properties(properties);
        this.properties.putObjectValue("Id", this.id);
        this.saved = this.properties.toMap();
    }

    public Id get_Id()
    {
        return id;
    }

    public String getClassName()
    {
        return className;
    }

    public ObjectStore getObjectStore()
    {
        return store;
    }

    public Properties getProperties()
    {
        return properties;
    }

    /** The plug-in passes only null: no check of the update sequence on the next save. */
    public void setUpdateSequenceNumber(Integer sequence)
    {
    }

    public void save(RefreshMode mode)
    {
        Map<String, Object> now = properties.toMap();
        StringBuilder changes = new StringBuilder();
        for (Map.Entry<String, Object> entry : now.entrySet())
        {
            if (!Objects.equals(entry.getValue(), saved.get(entry.getKey())))
            {
                changes.append(' ').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        saved = now;
        LOG.info("saved " + this + (changes.length() == 0 ? " (no property changed)" : ":" + changes));
    }

    @Override
    public String toString()
    {
        return className + " " + id;
    }
}
