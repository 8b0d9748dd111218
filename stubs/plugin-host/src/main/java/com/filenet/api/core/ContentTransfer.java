/*
 * Stand-in for the content-engine API (com.filenet.api.core), which cannot be had here: one content element of a document, kept in a file.
 */
package com.filenet.api.core;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import com.filenet.api.exception.EngineRuntimeException;

public class ContentTransfer
{
    private final Path file;
    private final String contentType;

    public ContentTransfer(Path file, String contentType)
    {
        this.file = file;
        this.contentType = contentType;
    }

    public Double get_ContentSize()
    {
        try
        {
            return (double) Files.size(file);
        }
        catch (IOException e)
        {
            throw new EngineRuntimeException("content file unreadable: " + file);
        }
    }

    /**
     * Derived here from the content file's name, whereas the content engine returns the
     * RetrievalName property stored with the element.
     */
    public String get_RetrievalName()
    {
        return file.getFileName().toString();
    }

    public String get_ContentType()
    {
        return contentType;
    }

    InputStream open()
    {
        try
        {
            return Files.newInputStream(file);
        }
        catch (IOException e)
        {
            throw new EngineRuntimeException("content file unreadable: " + file);
        }
    }
}
