package com.ibm.icm.jcr.access;

/**
 * A user or a group that access rights are given to.
 */
public interface Member
{
}
