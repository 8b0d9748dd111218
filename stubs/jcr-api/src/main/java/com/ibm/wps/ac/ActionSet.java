/*
 * Stand-in for com.ibm.wps.ac.ActionSet (the portal host's access-control roles), which cannot
 * be had here. Only the members that 001_com calls.
 */
package com.ibm.wps.ac;

/**
 * The roles the portal host grants on a resource.
 */
public enum ActionSet
{
    ADMIN, SECURITY_ADMIN, DELEGATOR, MANAGER, EDITOR, CONTRIBUTOR, PRIVILEGED_USER, USER;

    /**
     * The role's name.
     */
    public String getName()
    {
        return name();
    }
}
