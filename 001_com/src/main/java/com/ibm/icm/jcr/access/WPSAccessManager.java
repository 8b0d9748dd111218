package com.ibm.icm.jcr.access;

import com.ibm.icm.jcr.member.Group;
import com.ibm.icm.jcr.member.Member;
import com.ibm.icm.jcr.member.User;
import com.ibm.portal.ObjectID;
import com.ibm.wps.ac.ActionSet;

import java.util.Set;

import javax.jcr.Item;
import javax.jcr.ItemNotFoundException;

/**
 * Adds checks by named action set, given as a String, alongside the long permission masks
 * inherited from AccessManager.
 */
public interface WPSAccessManager extends AccessManager
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, 5724-E76 and 5724-E77, "
        + "(C) Copyright Example Vendor 2001, 2006 - "
        + "All Rights reserved. US Government Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by GSA ADP Schedule "
        + "Contract with Example Vendor.";

    /**
     * ICM_CONTENT and NONE are literals. The names below are read from ActionSet during interface
     * initialization, so they are not compile-time constants: they cannot be switch case labels
     * and are not inlined into callers.
     */
    String ICM_CONTENT = "ICM_CONTENT";

    String ADMIN = ActionSet.ADMIN.getName();

    String SECURITY_ADMIN = ActionSet.SECURITY_ADMIN.getName();

    String DELEGATOR = ActionSet.DELEGATOR.getName();

    String MANAGER = ActionSet.MANAGER.getName();

    String EDITOR = ActionSet.EDITOR.getName();

    String CONTRIBUTOR = ActionSet.CONTRIBUTOR.getName();

    String PRIVILEGED_USER = ActionSet.PRIVILEGED_USER.getName();

    String USER = ActionSet.USER.getName();

    String NONE = "NONE";

    public User getAnonymousUser() throws javax.jcr.RepositoryException;

    public Group getAllAuthenticatedUsers() throws javax.jcr.RepositoryException;

    /**
     * @return The object ID of the given member node.
     */
    public ObjectID createObjectID(javax.jcr.Node member) throws javax.jcr.RepositoryException;

    /**
     * @param uniqueID ID of the member.
     * @param operatingState operating state to include in the object ID.
     */
    public ObjectID createObjectID(String uniqueID, String operatingState) throws javax.jcr.RepositoryException;

    /**
     * @param zeObjectId
     * @return ID without operating state.
     */
    public String extractUUID(ObjectID zeObjectId) throws ItemNotFoundException, javax.jcr.RepositoryException;

    /**
     * The only method here that declares no checked exception, so failures cannot reach callers as
     * RepositoryException.
     */
    public String findResourceType(String zeAbsPath);

    /**
     * zeAction is an action set name such as the constants above. These overloads mirror the long
     * forms inherited from AccessManager.
     */
    public boolean isGranted(Member zeMember, String zeAbsPath, String zeAction) throws javax.jcr.PathNotFoundException, javax.jcr.access.AccessDeniedException, javax.jcr.RepositoryException;

    public boolean isGranted(Item zeItem, String zeAction) throws javax.jcr.access.AccessDeniedException, javax.jcr.RepositoryException;

    public boolean isGranted(String zeAbsPath, String zeAction) throws javax.jcr.access.AccessDeniedException, javax.jcr.RepositoryException;

    public boolean isGranted(Member zeMember, Item zeItem, String zeAction)throws javax.jcr.access.AccessDeniedException, javax.jcr.RepositoryException;

    /**
     * Removes the items from the collection for which the action is not granted.
     *
     * @param zeItemCollection items that need to be checked and removed
     * @param zeAction actionset
     */
    public void filterItems(java.util.Collection zeItemCollection, String zeAction) throws javax.jcr.RepositoryException;

    /**
     * The same in-place removal as the two-argument form, checked for the given member instead of
     * the current user.
     */
    public void filterItems(Member zeMember, java.util.Collection zeItemCollection, String zeAction) throws javax.jcr.access.AccessDeniedException, javax.jcr.RepositoryException;

    public void filterItemInfos(java.util.Collection zeInfoCollection, String zeAction) throws javax.jcr.RepositoryException;

    public void filterItemInfos(Member zeMember, java.util.Collection zeInfoCollection, String zeAction) throws javax.jcr.access.AccessDeniedException, javax.jcr.RepositoryException;

    /**
     * Assigns the action set to the item at the given path.
     */
    public void setPermissions(String zeAbsPath, String zeActionSet) throws javax.jcr.PathNotFoundException, javax.jcr.access.AccessDeniedException, javax.jcr.RepositoryException;

    /**
     * Assigns the action set for the given member, where the form above has no member argument.
     */
    public void setPermissions(Member zeMember, String zeAbsPath, String zeActionSet) throws javax.jcr.PathNotFoundException, javax.jcr.access.AccessDeniedException, javax.jcr.RepositoryException;

    public void setPermissions(Item zeItem, String zeActionSet) throws javax.jcr.access.AccessDeniedException, javax.jcr.RepositoryException;

    public void setPermissions(Member zeMember, Item zeItem, String zeActionSet) throws javax.jcr.access.AccessDeniedException, javax.jcr.RepositoryException;

    /**
     * Sets the role blocks of the given roles on the item.
     */
    public void setRoleBlocks(Item zeItem, String[] zeRoleArr, String[] zeBlockArr) throws javax.jcr.access.AccessDeniedException, javax.jcr.RepositoryException;

    /**
     * Adds the membership object IDs to the given set.
     */
    public void getMembershipOIDs(Set zeOIDs) throws javax.jcr.RepositoryException;
}
