package com.ibm.icm.jcr.member;

import java.util.Set;

import javax.jcr.RepositoryException;

/**
 * A user of the repository.
 */
public interface User extends Member
{
    /**
     * @return the groups that have this user as a direct member
     */
    public Set getGroups() throws RepositoryException;
}
