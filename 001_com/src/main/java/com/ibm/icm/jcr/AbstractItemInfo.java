package com.ibm.icm.jcr;

/**
 * Holds the path of an item info.
 */
public abstract class AbstractItemInfo implements ItemInfo
{
    private static final long serialVersionUID = 1L;

    private final String path;

    protected AbstractItemInfo(String path)
    {
        this.path = path;
    }

    public String getPath()
    {
        return path;
    }
}
