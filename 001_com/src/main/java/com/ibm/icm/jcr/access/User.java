package com.ibm.icm.jcr.access;

/**
 * A user of the repository.
 */
public interface User extends Member
{
}
