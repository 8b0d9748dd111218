package com.ibm.icm.jcr.access;

/**
 * A group of members.
 */
public interface Group extends Member
{
}
