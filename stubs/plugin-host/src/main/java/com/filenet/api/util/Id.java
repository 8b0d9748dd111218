/*
 * Stand-in for the content-engine API (com.filenet.api.util), which cannot be had here: an object id; ids compare without braces and case.
 */
package com.filenet.api.util;

public class Id
{
    private final String value;

    public Id(String value)
    {
        this.value = value.trim();
    }

    private String key()
    {
        return value.replace("{", "").replace("}", "").toUpperCase();
    }

    public boolean matches(String text)
    {
        return text != null && key().equals(new Id(text).key());
    }

    @Override
    public String toString()
    {
        return value.startsWith("{") ? value : "{" + value + "}";
    }
}
