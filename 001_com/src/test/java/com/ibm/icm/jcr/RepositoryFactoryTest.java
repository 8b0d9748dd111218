/*
 * Tests RepositoryFactory, which keeps repositories by name: the default one, one per
 * configuration file in the test resources, and any added at run time from Properties. The tests
 * check lookup by name and that each repository keeps only its own properties. They also check
 * that removal invalidates open tickets and later logins, that lookups stay consistent while
 * another thread adds and removes, and that malformed names are refused.
 */
package com.ibm.icm.jcr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

import javax.jcr.LoginException;
import javax.jcr.RepositoryException;
import javax.jcr.SimpleCredentials;

import org.junit.jupiter.api.Test;

/**
 * The repository factory, with the further repositories of src/test/resources/repositories (see the pom).
 */
class RepositoryFactoryTest {

    private static final SimpleCredentials USER = new SimpleCredentials("tester", new char[0]);

    @Test
    void loadsTheDefaultAndOneRepositoryPerConfigFile() throws Exception {
        Repository main = RepositoryFactory.getRepository();
        assertEquals("icmjcr", main.getName());
        // The default repository is the one named icmjcr, so looking it up by name returns the
        // same instance.
        assertSame(main, RepositoryFactory.getRepository("icmjcr"));
        Repository second = RepositoryFactory.getRepository("second");
        Repository third = RepositoryFactory.getRepository("third");
        // getRepositories may hold other repositories too, so the test only checks that all three
        // are among them, and the set ignores their order.
        assertTrue(new HashSet(Arrays.asList(RepositoryFactory.getRepositories())).containsAll(Arrays.asList(main, second, third)));
        // Each file's keys stay with its repository; logging.properties names none and is passed by.
        assertEquals("yes", second.getProperties().getProperty("only.second"));
        // Keys are not merged across repositories: only.second is absent from third and from main,
        // and only.third is absent from second.
        assertNull(second.getProperties().getProperty("only.third"));
        assertNull(third.getProperties().getProperty("only.second"));
        assertNull(main.getProperties().getProperty("only.second"));
        // The factory's root node UUID and root workspace name reach the engine.
        Workspace workspace = (Workspace) third.login(USER).getWorkspace();
        // Comparing against a fixed value shows the engine used the root UUID it was given instead
        // of generating one.
        assertEquals("_6QR_0048AAQUGF0A1T2A_18L", workspace.getNodeByAbsPath("/").getUUID());
        assertEquals("ROOTWORKSPACE", third.getDefaultWorkspaceName());
    }

    @Test
    void addsAndRemovesRepositories() throws Exception {
        Properties properties = new Properties();
        properties.setProperty("jcr.repository.name", "added");
        // jcr.repository.name is the only property set here, and the new repository is then found
        // under that name.
        Repository added = RepositoryFactory.addRepository(properties);
        assertSame(added, RepositoryFactory.getRepository("added"));
        javax.jcr.Ticket ticket = added.login(USER);
        assertTrue(((Ticket) ticket).isValid());

        // Removal also closes the repository: its name is no longer found, the ticket issued
        // before turns invalid and new logins fail.
        RepositoryFactory.removeRepository(added);
        assertThrows(RepositoryNotFoundException.class, () -> RepositoryFactory.getRepository("added"));
        assertFalse(((Ticket) ticket).isValid());
        assertThrows(LoginException.class, () -> added.login(USER));
        // A second removal fails because the repository is no longer registered.
        assertThrows(RepositoryNotFoundException.class, () -> RepositoryFactory.removeRepository(added));
        // The default repository cannot be removed, and the error starts with the same code as the
        // refusal of invalid names below.
        RepositoryException e = assertThrows(RepositoryException.class, () -> RepositoryFactory.removeRepository(RepositoryFactory.getRepository()));
        assertTrue(e.getMessage().startsWith("RT7504E"), e.getMessage());
    }

    @Test
    void looksUpWhileAnotherThreadAddsAndRemoves() throws Exception {
        // Each round adds 20 repositories, busy0 to busy19, then removes them all, so 300 rounds
        // make 6000 additions and 6000 removals.
        Thread writer = new Thread(() -> {
            try {
                for (int round = 0; round < 300; round++) {
                    List<Repository> added = new ArrayList<>();
                    for (int i = 0; i < 20; i++) {
                        Properties properties = new Properties();
                        properties.setProperty("jcr.repository.name", "busy" + i);
                        added.add(RepositoryFactory.addRepository(properties));
                    }
                    for (Repository repository : added) {
                        RepositoryFactory.removeRepository(repository);
                    }
                }
            } catch (RepositoryException e) {
                throw new IllegalStateException(e);
            }
        });
        writer.start();
        try {
            // The main thread keeps reading until the writer ends, and no lookup may lose the
            // default repository or see a null entry while the registry changes.
            while (writer.isAlive()) {
                assertNotNull(RepositoryFactory.getRepository());
                assertFalse(Arrays.asList(RepositoryFactory.getRepositories()).contains(null));
            }
        } finally {
            // The join in finally waits for the writer even when an assertion fails, so the writer
            // does not keep running into later tests.
            writer.join();
        }
    }

    @Test
    void refusesInvalidNames() {
        // A 256-character name is one of the names that must be refused.
        char[] longName = new char[256];
        Arrays.fill(longName, 'a');
        // Null, empty and blank names, the long name and names holding %, /, ?, : or # must each
        // be refused with the RT7504E code.
        for (String name : new String[] {null, "", "   ", new String(longName), "a%b", "a/b", "a?b", "a:b", "a#b"}) {
            RepositoryException e = assertThrows(RepositoryException.class, () -> RepositoryFactory.getRepository(name));
            assertTrue(e.getMessage().startsWith("RT7504E"), e.getMessage());
        }
        Properties properties = new Properties();
        properties.setProperty("jcr.repository.name", "bad/name");
        // addRepository checks the name as well and refuses one that holds a slash.
        assertThrows(RepositoryException.class, () -> RepositoryFactory.addRepository(properties));
        // A well-formed name that is not registered gives RepositoryNotFoundException instead.
        assertThrows(RepositoryNotFoundException.class, () -> RepositoryFactory.getRepository("unknown"));
    }
}
