package com.ibm.icm.jcr.member;

import com.ibm.icm.jcr.access.MemberNotFoundException;

import javax.jcr.RepositoryException;
import javax.jcr.access.AccessDeniedException;

/**
 * Finds and creates the users and groups of the repository's user registry, and puts members into
 * groups. Handed out by {@link com.ibm.icm.jcr.Repository#createMemberManager(javax.jcr.Ticket)}.
 */
public interface MemberManager
{
    /**
     * @throws MemberNotFoundException if the registry holds no such user
     */
    public User findUser(String uid) throws AccessDeniedException, MemberNotFoundException, RepositoryException;

    /**
     * @throws MemberNotFoundException if the registry holds no such group
     */
    public Group findGroup(String gid) throws AccessDeniedException, MemberNotFoundException, RepositoryException;

    /**
     * @throws javax.jcr.ItemExistsException if the user exists already
     */
    public User createUser(String uid, char[] password) throws AccessDeniedException, RepositoryException;

    /**
     * @throws javax.jcr.ItemExistsException if the group exists already
     */
    public Group createGroup(String gid) throws AccessDeniedException, RepositoryException;

    /**
     * Makes the member, a user or a group, a direct member of the group; nothing changes if it is
     * one already.
     *
     * @throws MemberNotFoundException if the member or the group is not in the registry
     */
    public void addToGroup(Member member, Group group) throws AccessDeniedException, RepositoryException;
}
