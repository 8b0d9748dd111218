/*
 * Stand-in for the content-engine API (com.filenet.api.core), which cannot be had here: a document with its properties and content elements.
 */
package com.filenet.api.core;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Document extends StoredObject
{
    private final List<ContentTransfer> contentElements = new ArrayList<>();

    public Document(String id, String className, ObjectStore store, Map<String, String> properties)
    {
        super(id, className, store, properties);
    }

    public void addContentElement(ContentTransfer element)
    {
        contentElements.add(element);
    }

    public List get_ContentElements()
    {
        return new ArrayList<>(contentElements);
    }

    public InputStream accessContentStream(int index)
    {
        return contentElements.get(index).open();
    }

    /** The name a document is filed under: its title, else its id. */
    String containmentName()
    {
        String title = getProperties().getStringValue("DocumentTitle");
        return title != null ? title : get_Id().toString();
    }
}
