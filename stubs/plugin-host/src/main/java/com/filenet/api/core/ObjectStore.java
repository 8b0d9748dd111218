/*
 * Stand-in for the content-engine API (com.filenet.api.core), which cannot be had here.
 */
package com.filenet.api.core;

public class ObjectStore
{
}
