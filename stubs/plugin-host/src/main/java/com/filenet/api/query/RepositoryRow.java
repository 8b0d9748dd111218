/*
 * Stand-in for the content-engine API (com.filenet.api.query), which cannot be had here: one row of a search, holding the selected properties.
 */
package com.filenet.api.query;

import com.filenet.api.property.Properties;

public class RepositoryRow
{
    private final Properties properties;

    RepositoryRow(Properties properties)
    {
        this.properties = properties;
    }

    public Properties getProperties()
    {
        return properties;
    }
}
