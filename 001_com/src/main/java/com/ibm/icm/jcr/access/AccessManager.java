/*
 * Declares the access-control contract that adds member lookup, permission reads and writes, and
 * collection filtering to the standard JCR access manager. Permissions travel as a long through
 * isGranted, getPermissions, setPermissions and filterItems, so a value read from one method can
 * be handed to another. Items can be named by absolute path, Item or ItemInfo, singly or in
 * arrays. The permission operations come in two forms: one without a Member, and one whose leading
 * Member argument names whose rights apply; every Member form declares
 * javax.jcr.access.AccessDeniedException.
 */
package com.ibm.icm.jcr.access;

import com.ibm.icm.jcr.ItemInfo;
import com.ibm.icm.jcr.NodeInfo;
import com.ibm.icm.jcr.member.Group;
import com.ibm.icm.jcr.member.Member;
import com.ibm.icm.jcr.member.User;

import javax.jcr.Item;
import javax.jcr.ItemNotFoundException;
import javax.jcr.Node;
import javax.jcr.RepositoryException;
import javax.jcr.UnsupportedRepositoryOperationException;

public interface AccessManager extends javax.jcr.access.AccessManager
{
    /**
     * As an interface field this is implicitly public, static and final, so every implementation
     * inherits it as a constant.
     */
    String COPYRIGHT = "Licensed Materials - Property of Example Vendor, 5724-E76 and 5724-E77, "
        + "(C) Copyright Example Vendor 2001, 2006 - "
        + "All Rights reserved. US Government Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by GSA ADP Schedule "
        + "Contract with Example Vendor.";

    /**
     * An unknown name is reported through MemberNotFoundException, which extends
     * RepositoryException, so a catch for MemberNotFoundException must come before any catch for
     * RepositoryException.
     */
    public User findUser(String zeName) throws javax.jcr.access.AccessDeniedException, MemberNotFoundException, javax.jcr.RepositoryException;

    public Group findGroup(String zeName) throws javax.jcr.access.AccessDeniedException, MemberNotFoundException, javax.jcr.RepositoryException;

    /**
     * Overloaded so callers holding either a Node or a NodeInfo can ask the same question without
     * converting one into the other.
     */
    public boolean isDependent(Node nodeState) throws javax.jcr.RepositoryException, ItemNotFoundException, UnsupportedRepositoryOperationException;

    public boolean isDependent(NodeInfo nodeState) throws javax.jcr.RepositoryException, ItemNotFoundException, UnsupportedRepositoryOperationException;

    /**
     * Checks if the user has permission to do something with the given item
     * @param zeItem to check for permissions
     * @param permissions define things a user wants to do with an object
     * @return true if user has permission
     */
    public boolean isGranted(Item zeItem, long permissions) throws javax.jcr.RepositoryException;

    /**
     * The path form declares PathNotFoundException, which the Item form does not, because the path
     * has to be resolved before any check.
     */
    public boolean isGranted(Member zeMember, String absPath, long permissions) throws javax.jcr.PathNotFoundException, javax.jcr.access.AccessDeniedException, javax.jcr.RepositoryException;

    public boolean isGranted(Member zeMember, Item zeItem, long permissions) throws javax.jcr.access.AccessDeniedException, javax.jcr.RepositoryException;

    /**
     * The ItemInfo forms declare ItemNotFoundException where the Item forms do not, so callers
     * passing ItemInfo must also be ready for that case.
     */
    public long getPermissions(Item zeItem) throws javax.jcr.RepositoryException;

    public long getPermissions(ItemInfo zeItemInfo) throws ItemNotFoundException, javax.jcr.RepositoryException;

    /**
     * The array forms return a long array rather than one combined value.
     */
    public long[] getPermissions(String[] zeAbsPath) throws javax.jcr.PathNotFoundException, javax.jcr.RepositoryException;

    /**
     * Note: This method concerns only the current user.
     */
    public long[] getPermissions(Item[] zeItem) throws javax.jcr.RepositoryException;

    public long[] getPermissions(ItemInfo[] zeItemInfo) throws ItemNotFoundException, javax.jcr.RepositoryException;

    public long getPermissions(Member zeMember, String absPath) throws javax.jcr.PathNotFoundException, javax.jcr.access.AccessDeniedException, javax.jcr.RepositoryException;

    public long getPermissions(Member zeMember, Item item) throws javax.jcr.access.AccessDeniedException, javax.jcr.RepositoryException;

    public long getPermissions(Member zeMember, ItemInfo itemInfo) throws ItemNotFoundException, javax.jcr.access.AccessDeniedException, javax.jcr.RepositoryException;

    public long[] getPermissions(Member zeMember, String[] absPaths) throws javax.jcr.PathNotFoundException, javax.jcr.access.AccessDeniedException, javax.jcr.RepositoryException;

    public long[] getPermissions(Member zeMember, Item[] items) throws javax.jcr.access.AccessDeniedException, javax.jcr.RepositoryException;

    public long[] getPermissions(Member zeMember, ItemInfo[] itemInfo) throws ItemNotFoundException, javax.jcr.access.AccessDeniedException, javax.jcr.RepositoryException;

    /**
     * Every setPermissions form declares UnsupportedRepositoryOperationException, so callers must
     * handle an implementation that does not support writing permissions.
     */
    public void setPermissions(String zeAbsPath, long permissions) throws javax.jcr.UnsupportedRepositoryOperationException, javax.jcr.PathNotFoundException, javax.jcr.access.AccessDeniedException, javax.jcr.RepositoryException;

    /**
     * Note: This method concerns only the current user.
     */
    public void setPermissions(Item zeItem, long permissions) throws javax.jcr.UnsupportedRepositoryOperationException, javax.jcr.access.AccessDeniedException, javax.jcr.RepositoryException;

    public void setPermissions(Member zeMember, String zeAbsPath, long permissions) throws javax.jcr.UnsupportedRepositoryOperationException, javax.jcr.PathNotFoundException, javax.jcr.access.AccessDeniedException, javax.jcr.RepositoryException;

    public void setPermissions(Member zeMember, Item zeItem, long permissions) throws javax.jcr.UnsupportedRepositoryOperationException, javax.jcr.access.AccessDeniedException, javax.jcr.RepositoryException;

    /**
     * Sets a mode that isExecuteUnrestricted reads back; switching it declares
     * AccessDeniedException, while reading it declares no exception.
     */
    public void setExecuteUnrestricted(boolean isUnrestrictedMode) throws javax.jcr.access.AccessDeniedException, RepositoryException;

    public boolean isExecuteUnrestricted();

    /**
     * Returns nothing, so its effect shows up only as changes to the passed collection; the raw
     * Collection type means element types are not checked at compile time.
     */
    public void filterItems(java.util.Collection items, long permissions) throws javax.jcr.RepositoryException;

    public void filterItems(Member zeMember, java.util.Collection items, long permissions) throws javax.jcr.access.AccessDeniedException, javax.jcr.RepositoryException;

    /**
     * ItemInfo counterpart of filterItems, with the same void, in-place contract.
     */
    public void filterItemInfos(java.util.Collection items, long permissions) throws javax.jcr.RepositoryException;

    public void filterItemInfos(Member zeMember, java.util.Collection items, long permissions) throws javax.jcr.access.AccessDeniedException, javax.jcr.RepositoryException;
}
