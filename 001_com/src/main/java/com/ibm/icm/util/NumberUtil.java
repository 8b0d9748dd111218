/*
 * Boxes int values as Integer objects through Integer.valueOf.
 */
package com.ibm.icm.util;

/**
 * Number helpers.
 */
public final class NumberUtil
{
    private NumberUtil()
    {
    }

    public static Integer toInteger(int i)
    {
        return Integer.valueOf(i);
    }
}
