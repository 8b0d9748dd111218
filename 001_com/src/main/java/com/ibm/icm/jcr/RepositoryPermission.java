/*
 * Names the targets that a SecurityManager checks before protected repository work runs.
 * RepositoryFactory checks ADD_REPOSITORY_PERMISSION and REMOVE_REPOSITORY_PERMISSION only when a
 * security manager is installed. A failed check throws SecurityException before any repository is
 * created or destroyed. BasicPermission matches on the name alone, and a policy may grant "*" to
 * cover every target.
 */
package com.ibm.icm.jcr;

import java.security.BasicPermission;

/**
 * Defines user permissions for the {@link Repository} API.
 */
public final class RepositoryPermission
        extends BasicPermission {


    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, 5724-E76 and 5724-E77, (C) Copyright Example Vendor 2001, 2006 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";


    public static final RepositoryPermission CREATE_SYSTEM_CREDENTIALS_PERMISSION = new RepositoryPermission("createSystemCredentials");

    public static final RepositoryPermission CREATE_ANONYMOUS_CREDENTIALS_PERMISSION = new RepositoryPermission("createAnonymousCredentials");

    /**
     * addRepository checks this after the factory has initialised and before it checks the name.
     */
    public static final RepositoryPermission ADD_REPOSITORY_PERMISSION = new RepositoryPermission("addRepository");

    public static final RepositoryPermission REMOVE_REPOSITORY_PERMISSION = new RepositoryPermission("removeRepository");

    public static final RepositoryPermission SET_VALUE_PERMISSION = new RepositoryPermission("setValue");

    public static final RepositoryPermission GET_VERSIONING_WORKSPACE_PERMISSION = new RepositoryPermission("getVersioningWorkspace");

    public static final RepositoryPermission SET_EXECUTE_UNRESTRICTED_PERMISSION = new RepositoryPermission("setExecuteUnrestricted");


    public RepositoryPermission(final String securityManagerTarget) {
        super(securityManagerTarget);
    }


    /**
     * The action is not passed to the superclass, so a permission built here is the same as one
     * built from the target alone.
     */
    public RepositoryPermission(final String target, final String action) {
        super(target);
    }

}
