/*
 * Stand-in for the content-engine API (com.filenet.api.core), which cannot be had here: the filing of a document in a folder, made when it is saved.
 */
package com.filenet.api.core;

import com.filenet.api.constants.RefreshMode;

public class ReferentialContainmentRelationship
{
    private final Folder folder;
    private final Document document;
    private final String name;
    private String filedAs;

    ReferentialContainmentRelationship(Folder folder, Document document, String name)
    {
        this.folder = folder;
        this.document = document;
        this.name = name;
    }

    public void save(RefreshMode mode)
    {
        if (filedAs == null)
        {
            filedAs = folder.contain(document, name);
            StoredObject.LOG.info("filed " + document + " in " + folder + " as \"" + filedAs + "\"");
        }
    }

    /** The data is held in memory and always current: nothing to read again. */
    public void refresh()
    {
    }
}
