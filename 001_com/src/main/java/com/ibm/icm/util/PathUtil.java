package com.ibm.icm.util;

/**
 * Helpers for absolute repository paths such as /a/b[2]/c, where "/" is the root.
 */
public final class PathUtil
{
    private PathUtil()
    {
    }

    /**
     * The number of segments: 0 for "/", 2 for "/a/b".
     */
    public static int getDepth(String absPath)
    {
        int depth = 0;
        for (int i = 0; i < absPath.length(); i++)
        {
            if (absPath.charAt(i) == '/' && i + 1 < absPath.length())
            {
                depth++;
            }
        }
        return depth;
    }

    /**
     * The path without its last segment: "/a" for "/a/b", "/" for "/a", null for "/".
     */
    public static String getParentPath(String path)
    {
        int i = path.lastIndexOf('/');
        if (i < 0 || path.equals("/"))
        {
            return null;
        }
        return i == 0 ? "/" : path.substring(0, i);
    }

    /**
     * The last segment of the path: "b[2]" for "/a/b[2]".
     */
    public static String trimPath(String path)
    {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The name without its index: "b" for "b[2]".
     */
    public static String getNonIndexedName(String name)
    {
        int i = name.lastIndexOf('[');
        return i > 0 && name.endsWith("]") ? name.substring(0, i) : name;
    }

    /**
     * The path of the child called name under parentPath.
     */
    public static String getPath(String parentPath, String name)
    {
        return parentPath.endsWith("/") ? parentPath + name : parentPath + "/" + name;
    }
}
