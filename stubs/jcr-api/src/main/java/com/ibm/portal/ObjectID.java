/*
 * Stand-in for com.ibm.portal.ObjectID (the portal host's object identifier), which cannot be
 * had here. 001_com uses it only as a type.
 */
package com.ibm.portal;

/**
 * Identifies an object of the portal host.
 */
public interface ObjectID
{
}
