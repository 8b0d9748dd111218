package com.ibm.icm.jcr.member;

import java.util.Set;

import javax.jcr.RepositoryException;

/**
 * A group of members: users and other groups.
 */
public interface Group extends Member
{
    /**
     * @return the direct members, users and groups
     */
    public Set getMembers() throws RepositoryException;
}
