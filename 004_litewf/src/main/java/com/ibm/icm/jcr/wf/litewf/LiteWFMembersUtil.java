/*
 * Sets up a fixed set of sample users and groups in a repository's member store, and offers lookup
 * helpers over those members. Every operation gets a MemberManager from a Ticket through
 * getMemberManager. Repository failures are rethrown as task API exceptions: AccessDeniedException
 * becomes NotAuthorizedException and other RepositoryExceptions become UnexpectedFailureException.
 * Sample setup runs from main through createSampleUsers(), which logs in and hands its ticket to
 * createSampleUsers(Ticket). That method creates each user before the groups that contain them.
 * The query helpers flatten nested groups, test membership, read e-mail addresses and find members
 * by id.
 */
package com.ibm.icm.jcr.wf.litewf;

import com.ibm.icm.jcr.Repository;
import com.ibm.icm.jcr.RepositoryFactory;
import com.ibm.icm.jcr.RepositoryNotFoundException;
import com.ibm.icm.jcr.log.LogFactory;
import com.ibm.icm.jcr.member.Group;
import com.ibm.icm.jcr.member.Member;
import com.ibm.icm.jcr.member.MemberManager;
import com.ibm.icm.jcr.access.MemberNotFoundException;
import com.ibm.icm.jcr.member.User;
import com.ibm.icm.jcr.member.WPSMemberManager;
import com.ibm.icm.jcr.member.WPSUser;
import com.ibm.icm.log.Log;
import com.ibm.task.api.NotAuthorizedException;
import com.ibm.task.api.UnexpectedFailureException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.jcr.Credentials;
import javax.jcr.LoginException;
import javax.jcr.RepositoryException;
import javax.jcr.SimpleCredentials;
import javax.jcr.Ticket;
import javax.jcr.access.AccessDeniedException;

public class LiteWFMembersUtil {
        public static final String COPYRIGHT = "Licensed Materials - " +
                        "Property of IBM, 5724-E76 and 5724-E77, " +
                        "(C) Copyright IBM Corp. 2001, 2004 - All Rights reserved. " +
                        "US Government Users Restricted Rights - " +
                        "Use, duplication or disclosure restricted by GSA ADP Schedule " +
                        "Contract with IBM Corp.";
        
    /**
     * Sample member ids are passed unchanged to findUser, createUser, findGroup and createGroup,
     * so changing one creates a new member on the next run and leaves the old one in place.
     */
    private static final String DAVE = "dave";
    private static final String ROB = "rob";
    private static final String GREG = "greg";    
    private static final String WPSADMIN = "wpsadmin";
    private static final String UNAUTH = "UNAUTHENTICATED";
    private static final String CONTENT_CONTRIB = "ContentContributor";
    private static final String PROJECT_LEAD = "ProjectLead";
    private static final String DOMAIN_EXPERT = "DomainExpert";
    private static final String DOC_REVIEWER = "wpsDocReviewer";

    private static final com.ibm.icm.log.Log log = 
    	LogFactory.getLog(LiteWFMembersUtil.class);


    /**
     * Returns true when the manager for this ticket is the WPS variant. createSampleUsers uses
     * this to refuse to run, and getEmail uses it to decide whether an address can be read at all.
     */
    public static boolean isWPSMemberManager(Ticket ticket) throws UnexpectedFailureException {
        MemberManager memMgr = getMemberManager(ticket);
        return (memMgr instanceof WPSMemberManager);
    }

    /**
     * Looks the user up first and creates it only when absent, so repeated runs reuse existing
     * users. A new user gets a random password, so knowing its uid is not enough to log in as it.
     */
    private static User tryCreateUser(MemberManager memMgr, String uid) throws AccessDeniedException, NotAuthorizedException, UnexpectedFailureException  {
        User user = null;
        try {
            try {
                user = memMgr.findUser(uid);
            }
            catch (MemberNotFoundException e) {
                // swallow
            }
            // This covers both ways of being absent: findUser throwing MemberNotFoundException,
            // and findUser returning null.
            if (user == null) {
                user = memMgr.createUser(uid, UUID.randomUUID().toString().toCharArray());
            }
        } catch (AccessDeniedException e) {
            throw new NotAuthorizedException(null, e);
        }
        catch (RepositoryException e) {
            throw new UnexpectedFailureException(null, e);
        }
        return user;
    }

    /**
     * Users are added only when the group is newly created. If the group already exists, its
     * members are left as they are, so adding a user to the array changes nothing for an existing
     * group.
     */
    private static Group tryCreateGroup(MemberManager memMgr, String gid, User[] users) throws AccessDeniedException, NotAuthorizedException, UnexpectedFailureException {
        Group group = null;
        try {
            try {
                group = memMgr.findGroup(gid);
            }
            catch (MemberNotFoundException e) {
                // swallow
            }
            if (group == null) {
                group = memMgr.createGroup(gid);
                for (int i=0 ; i<users.length ; ++i) {
                    memMgr.addToGroup(users[i], group);
                }
            }
        }
        catch (AccessDeniedException e) {
            throw new NotAuthorizedException(null, e);
        }
        catch (RepositoryException e) {
            throw new UnexpectedFailureException(null, e);
        }
        return group;
    }

    public static void createSampleUsers(Ticket ticket) throws AccessDeniedException, NotAuthorizedException, UnexpectedFailureException {
        // Checked before anything is created, so under the WPS manager no sample member is written
        // at all.
        if (LiteWFMembersUtil.isWPSMemberManager(ticket))
            throw new UnexpectedFailureException(new String[]{"Cannot call with WPS Access Manager."});
        
        MemberManager memMgr = getMemberManager(ticket);
        
        // Users must exist before the groups, because tryCreateGroup needs User objects. Each call
        // is find-or-create, so a rerun reuses existing users instead of adding duplicates.
        User dave = LiteWFMembersUtil.tryCreateUser(memMgr, DAVE);
        User greg = LiteWFMembersUtil.tryCreateUser(memMgr, GREG);
        User rob = LiteWFMembersUtil.tryCreateUser(memMgr, ROB);
        User unauth = LiteWFMembersUtil.tryCreateUser(memMgr, UNAUTH);
        User wpsadmin = LiteWFMembersUtil.tryCreateUser(memMgr, WPSADMIN);
        
        // The UNAUTH user goes into all four groups. The first group gets four users and the
        // others get three each.
        LiteWFMembersUtil.tryCreateGroup(memMgr, CONTENT_CONTRIB, new User[]{dave, greg, wpsadmin, unauth});
        LiteWFMembersUtil.tryCreateGroup(memMgr, PROJECT_LEAD, new User[]{rob, wpsadmin, unauth});
        LiteWFMembersUtil.tryCreateGroup(memMgr, DOMAIN_EXPERT, new User[]{rob, wpsadmin, unauth});
        LiteWFMembersUtil.tryCreateGroup(memMgr, DOC_REVIEWER, new User[]{rob, wpsadmin, unauth});
    }

    /**
     * Logs in with fixed credentials and runs the ticket-based setup. Login failures surface as
     * LoginException or RepositoryException and are not wrapped.
     */
    public static void createSampleUsers() throws RepositoryException, LoginException, AccessDeniedException, NotAuthorizedException, UnexpectedFailureException {
        Repository repository = RepositoryFactory.getRepository();
        Credentials credentials = new SimpleCredentials("uid=wpsadmin,o=default organization", new String("PASSWORD_PLACEHOLDER").toCharArray());
        Ticket ticket = repository.login(credentials);
        createSampleUsers(ticket);
    }

    public static void main(String [] args) throws Exception {
        createSampleUsers();
    }

    /**
     * Asks the ticket's repository for a member manager on every call, so one public operation may
     * request several. For example, createSampleUsers(Ticket) requests one in its guard and
     * another for the actual work.
     */
    static MemberManager getMemberManager(Ticket ticket) throws UnexpectedFailureException {
        Repository repository = (Repository)ticket.getRepository();
        MemberManager memMgr;
        try {
            memMgr = repository.createMemberManager(ticket);
        } catch (RepositoryException e) {
              throw new UnexpectedFailureException(null, e);
        }
        return memMgr;
    }

    
    /**
     * Collects the users of the group, descending into nested groups.
     * Returns null for a null group.
     */
    public static List getAllUsersInGroup(Group group) throws UnexpectedFailureException {
        if (log.isEntryExitEnabled())
            log.trace("getUsersWithRole", Log.TraceTypes.TRACE_TYPE_ENTRY, group);
        // The entry trace runs before this check, so a null group is still recorded on entry.
        if (group == null) return null;
        List retSet = new ArrayList();
        Set members;
        try {
            members = group.getMembers();
        } catch (RepositoryException e) {
            throw new UnexpectedFailureException(null, e);
        }
        Iterator iter = members.iterator();
        while (iter.hasNext()) {
            Member member = (Member) iter.next();
            if (member instanceof Group) {
                // Nested groups are flattened recursively into one ArrayList, which does not
                // remove duplicates. A user placed directly in group A and also in group B nested
                // inside A appears twice in the result.
                retSet.addAll(LiteWFMembersUtil.getAllUsersInGroup((Group)member));
            } else {
                retSet.add(member);
            }
        }
        log.trace("getUsersWithRole", Log.TraceTypes.TRACE_TYPE_EXIT, retSet);
        return retSet;
    }
    
    
    /**
     * Only the groups returned by user.getGroups() are compared, and the loop stops at the first
     * match. Groups are matched by unique name rather than by object identity.
     */
    public static boolean isUserInGroup(User user, Group group) throws UnexpectedFailureException {
        if (log.isEntryExitEnabled())
            log.trace("isUserInGroup", Log.TraceTypes.TRACE_TYPE_ENTRY, new Object[]{user, group});
        boolean found = false;
        Set groups;
        try {
            groups = user.getGroups();
        } catch (RepositoryException e) {
            throw new UnexpectedFailureException(null, e);
        }
        Iterator iter = groups.iterator();
        while (iter.hasNext()) {
            Group testGroup = (Group) iter.next();
            // The comparison ignores case, so unique names "cn=Reviewers" and "CN=reviewers" count
            // as the same group.
            if (group.getUniqueName().equalsIgnoreCase(testGroup.getUniqueName())) {
                found = true;
                break;
            }
        }
        if (log.isEntryExitEnabled())
            log.trace("isUserInGroup", Log.TraceTypes.TRACE_TYPE_EXIT, new Boolean(found));
        return found;
    }


    /**
     * Returns the user's e-mail address, or null unless the ticket uses the
     * WPS member manager and the user is a WPSUser.
     */
    public static String getEmail(Ticket ticket, User user) throws UnexpectedFailureException {
        String email = null;
        if (isWPSMemberManager(ticket)) {
            // Under the WPS manager, a user that is not a WPSUser still yields null.
            if (user instanceof WPSUser)
                email = WPSMembersUtil.getEmail(user);
        }
        return email;
    }


	/**
	 * Maps exceptions the same way as tryCreateUser but never creates the user. The result is
	 * whatever mgr.findUser returns or throws for an unknown id.
	 */
	public static User findUser(Ticket ticket, String userId) throws UnexpectedFailureException, NotAuthorizedException {
        MemberManager mgr = getMemberManager(ticket);
        try {
            return mgr.findUser(userId);
        } catch (AccessDeniedException e) {
            throw new NotAuthorizedException(null, e);
        } catch (RepositoryException e) {
            throw new UnexpectedFailureException(null, e);
        }
	}

	/**
	 * Counterpart of findUser for groups, with the same exception mapping and no creation.
	 */
	public static Group findGroup(Ticket ticket, String name) throws UnexpectedFailureException, NotAuthorizedException {
		MemberManager mgr = getMemberManager(ticket);
        try {
            return mgr.findGroup(name);
        } catch (AccessDeniedException e) {
            throw new NotAuthorizedException(null, e);
        } catch (RepositoryException e) {
            throw new UnexpectedFailureException(null, e);
        }
	}
}
