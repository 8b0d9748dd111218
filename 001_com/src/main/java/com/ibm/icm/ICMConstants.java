package com.ibm.icm;

/**
 * Constants shared by the repository code.
 */
public final class ICMConstants
{
    public static final char[] EMPTY_CHAR_ARRAY = new char[0];

    public static final String[] EMPTY_STRING_ARRAY = new String[0];

    private ICMConstants()
    {
    }
}
