/*
 * Stand-in for the content-engine API (com.filenet.api.constants), which cannot be had here: a clash of containment names in a folder is solved by a unique name.
 */
package com.filenet.api.constants;

public enum AutoUniqueName
{
    AUTO_UNIQUE
}
