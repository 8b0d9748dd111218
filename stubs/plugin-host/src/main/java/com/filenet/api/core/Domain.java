/*
 * Stand-in for the content-engine API (com.filenet.api.core), which cannot be had here: the domain that holds the object stores.
 */
package com.filenet.api.core;

public class Domain
{
    private final String name;

    public Domain(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
