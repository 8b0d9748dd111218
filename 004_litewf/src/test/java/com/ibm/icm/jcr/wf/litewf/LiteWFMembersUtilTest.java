/*
 * Checks LiteWFMembersUtil against repositories from RepositoryFactory. Once per class, every
 * .members file in the configured directory is deleted, the utility's main creates the sample
 * members in the default repository, and a portal member file backs an added repository that uses
 * the wps member manager. Tests log in as the administrator to check creation, reuse, lookup,
 * group expansion, membership, e-mail and error wrapping. Repositories made with settings get
 * their own name, so each keeps its own member file.
 */
package com.ibm.icm.jcr.wf.litewf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.icm.jcr.Repository;
import com.ibm.icm.jcr.RepositoryFactory;
import com.ibm.icm.jcr.RepositoryImpl;
import com.ibm.icm.jcr.access.MemberNotFoundException;
import com.ibm.icm.jcr.member.Group;
import com.ibm.icm.jcr.member.Member;
import com.ibm.icm.jcr.member.MemberManager;
import com.ibm.icm.jcr.member.User;
import com.ibm.task.api.NotAuthorizedException;
import com.ibm.task.api.UnexpectedFailureException;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.jcr.RepositoryException;
import javax.jcr.SimpleCredentials;
import javax.jcr.Ticket;
import javax.jcr.access.AccessDeniedException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * LiteWFMembersUtil on the repositories of RepositoryFactory; their member files are in target/ (see the pom).
 */
class LiteWFMembersUtilTest {

    private static final String ADMIN = "uid=wpsadmin,o=default organization";

    private static File dir;

    /**
     * Administrator ticket on the default repository, which holds the sample members.
     */
    private static Ticket ticket;

    /**
     * Administrator ticket on the portal repository, whose members come from portal.members.
     */
    private static Ticket wps;

    @BeforeAll
    static void sampleMembersAndPortalRegistry() throws Exception {
        dir = new File(RepositoryFactory.getRepository().getProperties().getProperty("icm.config.file.dir"));
        // Removing earlier member files makes main create the sample members from nothing.
        for (File f : dir.listFiles((d, name) -> name.endsWith(".members"))) {
            f.delete();
        }
        LiteWFMembersUtil.main(new String[0]);
        ticket = login(RepositoryFactory.getRepository(), ADMIN);
        // Each line is tab-separated: the kind, the id and an optional e-mail, so the second user
        // has no e-mail.
        Files.writeString(new File(dir, "portal.members").toPath(), "user\tann\tann@example.com\nuser\tbob\n");
        Properties portal = settings("portal");
        portal.setProperty("jcr.membermanager", "wps");
        wps = login(RepositoryFactory.addRepository(portal), ADMIN);
    }

    /**
     * Removing the repository and adding one with the same settings makes the new one load the
     * members from rerun.members.
     */
    @Test
    void createsTheSampleMembersOnceAndALaterRunReusesThem() throws Exception {
        Properties settings = settings("rerun");
        Ticket t = login(RepositoryFactory.addRepository(settings), ADMIN);
        LiteWFMembersUtil.createSampleUsers(t);
        File registry = new File(dir, "rerun.members");
        String first = Files.readString(registry.toPath());
        RepositoryFactory.removeRepository((Repository) t.getRepository());
        // A later run: a new repository of the same settings finds the members in the file.
        Ticket later = login(RepositoryFactory.addRepository(settings), ADMIN);
        assertEquals(List.of("dave", "greg", "wpsadmin", "UNAUTHENTICATED"), names(LiteWFMembersUtil.findGroup(later, "ContentContributor").getMembers()));
        assertEquals(List.of("ProjectLead", "DomainExpert", "wpsDocReviewer"), names(LiteWFMembersUtil.findUser(later, "rob").getGroups()));
        LiteWFMembersUtil.createSampleUsers(later);
        // A second run leaves the file unchanged, so existing members are reused and nothing is
        // written twice.
        assertEquals(first, Files.readString(registry.toPath()));
    }

    /**
     * The wrapping member manager records the password given to each created user before passing
     * the call on.
     */
    @Test
    void givesTheSampleUsersPasswordsOtherThanTheirNames() throws Exception {
        Map<String, String> passwords = new HashMap<>();
        Repository repository = new RepositoryImpl(settings("passwords")) {
            public MemberManager createMemberManager(Ticket ticket) throws RepositoryException {
                MemberManager members = super.createMemberManager(ticket);
                return new MemberManager() {
                    public User findUser(String uid) throws RepositoryException {
                        return members.findUser(uid);
                    }

                    public Group findGroup(String gid) throws RepositoryException {
                        return members.findGroup(gid);
                    }

                    public User createUser(String uid, char[] password) throws RepositoryException {
                        passwords.put(uid, new String(password));
                        return members.createUser(uid, password);
                    }

                    public Group createGroup(String gid) throws RepositoryException {
                        return members.createGroup(gid);
                    }

                    public void addToGroup(Member member, Group group) throws RepositoryException {
                        members.addToGroup(member, group);
                    }
                };
            }
        };
        LiteWFMembersUtil.createSampleUsers(login(repository, ADMIN));
        assertEquals(Set.of("dave", "greg", "rob", "UNAUTHENTICATED", "wpsadmin"), passwords.keySet());
        // Every created user gets a password that is neither empty nor equal to the user's id.
        passwords.forEach((uid, password) -> assertFalse(password.isEmpty() || password.equals(uid), uid));
    }

    /**
     * The portal repository counts as the WPS member manager and the default one does not;
     * creating samples there is refused with a fixed message.
     */
    @Test
    void refusesTheSampleMembersWithTheWPSMemberManager() throws Exception {
        assertTrue(LiteWFMembersUtil.isWPSMemberManager(wps));
        assertFalse(LiteWFMembersUtil.isWPSMemberManager(ticket));
        UnexpectedFailureException e = assertThrows(UnexpectedFailureException.class, () -> LiteWFMembersUtil.createSampleUsers(wps));
        assertEquals("Cannot call with WPS Access Manager.", e.getMessage());
    }

    /**
     * Looking up a group name as a user, or a user name as a group, fails with the not-found
     * exception as the cause.
     */
    @Test
    void findsUsersAndGroupsAndWrapsNotFound() throws Exception {
        assertEquals("dave", LiteWFMembersUtil.findUser(ticket, "dave").getUniqueName());
        assertEquals("wpsDocReviewer", LiteWFMembersUtil.findGroup(ticket, "wpsDocReviewer").getUniqueName());
        UnexpectedFailureException e = assertThrows(UnexpectedFailureException.class, () -> LiteWFMembersUtil.findUser(ticket, "ProjectLead"));
        assertInstanceOf(MemberNotFoundException.class, e.getCause());
        e = assertThrows(UnexpectedFailureException.class, () -> LiteWFMembersUtil.findGroup(ticket, "dave"));
        assertInstanceOf(MemberNotFoundException.class, e.getCause());
    }

    /**
     * Leads holds ProjectLead, dave and DomainExpert in that order, and each group expands to rob,
     * wpsadmin and UNAUTHENTICATED, giving seven names with repeats.
     */
    @Test
    void collectsTheUsersOfNestedGroupsKeepingDuplicates() throws Exception {
        MemberManager manager = LiteWFMembersUtil.getMemberManager(ticket);
        Group leads = manager.createGroup("Leads");
        manager.addToGroup(LiteWFMembersUtil.findGroup(ticket, "ProjectLead"), leads);
        manager.addToGroup(LiteWFMembersUtil.findUser(ticket, "dave"), leads);
        manager.addToGroup(LiteWFMembersUtil.findGroup(ticket, "DomainExpert"), leads);
        assertEquals(List.of("rob", "wpsadmin", "UNAUTHENTICATED", "dave", "rob", "wpsadmin", "UNAUTHENTICATED"),
                names(LiteWFMembersUtil.getAllUsersInGroup(leads)));
        assertNull(LiteWFMembersUtil.getAllUsersInGroup(null));
    }

    /**
     * Membership compares the names of the user's own groups with the group's name, ignoring case.
     * rob matches a new projectlead group but not Outer, which contains ProjectLead only by
     * nesting.
     */
    @Test
    void findsMembershipIgnoringCaseInDirectGroupsOnly() throws Exception {
        User rob = LiteWFMembersUtil.findUser(ticket, "rob");
        MemberManager manager = LiteWFMembersUtil.getMemberManager(ticket);
        assertTrue(LiteWFMembersUtil.isUserInGroup(rob, manager.createGroup("projectlead")));
        assertFalse(LiteWFMembersUtil.isUserInGroup(LiteWFMembersUtil.findUser(ticket, "dave"), LiteWFMembersUtil.findGroup(ticket, "ProjectLead")));
        Group outer = manager.createGroup("Outer");
        manager.addToGroup(LiteWFMembersUtil.findGroup(ticket, "ProjectLead"), outer);
        assertFalse(LiteWFMembersUtil.isUserInGroup(rob, outer));
    }

    /**
     * Only portal users have e-mail addresses; a portal user without one, or any user of the
     * default repository, gives null.
     */
    @Test
    void readsTheEmailOfPortalUsersOnly() throws Exception {
        assertEquals("ann@example.com", LiteWFMembersUtil.getEmail(wps, LiteWFMembersUtil.findUser(wps, "ann")));
        assertNull(LiteWFMembersUtil.getEmail(wps, LiteWFMembersUtil.findUser(wps, "bob")));
        assertNull(LiteWFMembersUtil.getEmail(ticket, LiteWFMembersUtil.findUser(ticket, "dave")));
    }

    /**
     * A non-administrator may not create members, and the refusal arrives as
     * NotAuthorizedException wrapping the access error.
     */
    @Test
    void wrapsARefusedChangeOfAnotherUserThanTheAdministrator() throws Exception {
        Ticket rob = login(RepositoryFactory.addRepository(settings("denied")), "uid=rob,o=default organization");
        NotAuthorizedException e = assertThrows(NotAuthorizedException.class, () -> LiteWFMembersUtil.createSampleUsers(rob));
        assertInstanceOf(AccessDeniedException.class, e.getCause());
    }

    /**
     * Copies every property of the default repository and changes only the repository name.
     */
    private static Properties settings(String name) throws Exception {
        Properties settings = new Properties();
        settings.putAll(RepositoryFactory.getRepository().getProperties());
        settings.setProperty("jcr.repository.name", name);
        return settings;
    }

    /**
     * Logs in with an empty password as the given user id.
     */
    private static Ticket login(javax.jcr.Repository repository, String userId) throws Exception {
        return repository.login(new SimpleCredentials(userId, new char[0]));
    }

    /**
     * Takes a raw collection and casts each element to Member to read its unique name, keeping the
     * collection's order.
     */
    private static List<String> names(Collection members) {
        List<String> names = new ArrayList<>();
        for (Object member : members) {
            names.add(((Member) member).getUniqueName());
        }
        return names;
    }
}
