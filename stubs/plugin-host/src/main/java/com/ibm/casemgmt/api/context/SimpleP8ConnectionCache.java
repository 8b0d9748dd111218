/*
 * Stand-in for the case-management API (com.ibm.casemgmt.api.context), which cannot be had here: a cache of sessions for the case context; the stand-in has one in-memory engine, so nothing is cached.
 */
package com.ibm.casemgmt.api.context;

public class SimpleP8ConnectionCache
{
}
