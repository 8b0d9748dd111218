/*
 * Stand-in for the content-engine API (com.filenet.api.property), which cannot be had here: which properties a fetch returns; the stand-in always returns all.
 */
package com.filenet.api.property;

public class PropertyFilter
{
}
