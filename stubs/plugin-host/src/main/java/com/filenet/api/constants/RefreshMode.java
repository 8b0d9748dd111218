/*
 * Stand-in for the content-engine API (com.filenet.api.constants), which cannot be had here: how an object is refreshed after a save (the in-memory data is always current).
 */
package com.filenet.api.constants;

public enum RefreshMode
{
    REFRESH, NO_REFRESH
}
