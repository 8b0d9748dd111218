package com.ibm.icm.jcr;

import com.ibm.icm.jcr.member.MemberManager;
import com.ibm.icm.jcr.member.MemberRegistry;
import com.ibm.icm.jcr.nodetype.NodeTypeManagerImpl;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.jcr.LoginException;
import javax.jcr.RepositoryException;
import javax.jcr.SimpleCredentials;
import javax.jcr.UnsupportedRepositoryOperationException;
import javax.jcr.access.AccessDeniedException;

/**
 * The repository engine: one repository with one workspace (the root workspace), whose nodes,
 * properties and node types are kept in memory for the life of the repository.
 * <p>
 * {@link RepositoryFactory} creates it by reflection through the static
 * {@link #getRepository(Properties)} and ends it with {@link #destroy()}. It reads these keys of its
 * properties: <code>jcr.repository.name</code> (its name), <code>jcr.rootworkspacename</code> and
 * <code>jcr.rootnodeuuid</code> (the root workspace and the UUID of its root node; a fresh UUID if
 * absent), <code>jcr.binaryvaluefile.enabled</code> and <code>jcr.binaryvaluefile.dir</code>
 * (whether imported binary values of 64 KiB and more are decoded through temporary files, and in
 * which directory; the system's temporary directory if empty or absent).
 * <p>
 * Sign-in stand-in: {@link #login(javax.jcr.Credentials)} and {@link #login(Map)} let in any
 * non-empty user id and check no password; they do not consult the user registry that
 * {@link #createMemberManager(javax.jcr.Ticket)} works on ({@link MemberRegistry}).
 * <p>
 * Members that no caller of the engine needs throw UnsupportedRepositoryOperationException, or
 * UnsupportedOperationException where the member declares no checked exception.
 */
public class RepositoryImpl implements Repository {

    /** The key of the user id in the map given to {@link #login(Map)}. */
    public static final String LOGIN_USER_ID = "userId";

    private final Properties properties = new Properties();

    private final String name;

    private final boolean binaryValueFileSupportEnabled;

    private final File binaryValueFileDirectory;

    private final NodeTypeManagerImpl nodeTypeManager = new NodeTypeManagerImpl();

    private final WorkspaceImpl rootWorkspace;

    private boolean destroyed;

    private MemberRegistry memberRegistry;

    protected RepositoryImpl(Properties properties) throws RepositoryException {
        // A flat copy, the defaults of the given properties included.
        for (Iterator i = properties.stringPropertyNames().iterator(); i.hasNext();) {
            String key = (String) i.next();
            this.properties.setProperty(key, properties.getProperty(key));
        }
        name = this.properties.getProperty("jcr.repository.name");
        binaryValueFileSupportEnabled = Boolean.valueOf(this.properties.getProperty("jcr.binaryvaluefile.enabled")).booleanValue();
        String directory = this.properties.getProperty("jcr.binaryvaluefile.dir", "");
        binaryValueFileDirectory = new File(directory.length() > 0 ? directory : System.getProperty("java.io.tmpdir"));
        if (binaryValueFileSupportEnabled && !binaryValueFileDirectory.isDirectory() && !binaryValueFileDirectory.mkdirs()) {
            throw new RepositoryException("cannot create the binary value file directory " + binaryValueFileDirectory);
        }
        rootWorkspace = new WorkspaceImpl(this, this.properties.getProperty("jcr.rootworkspacename", "ROOTWORKSPACE"),
                this.properties.getProperty("jcr.rootnodeuuid", UUID.randomUUID().toString()));
    }

    /**
     * Creates a repository from its properties; called by {@link RepositoryFactory}.
     */
    public static Repository getRepository(Properties properties) throws RepositoryException {
        return new RepositoryImpl(properties);
    }

    /**
     * Ends this repository: its content is dropped, its tickets become invalid and no one can log
     * in any more. Called by {@link RepositoryFactory#removeRepository}.
     */
    public synchronized void destroy() {
        destroyed = true;
        rootWorkspace.clear();
    }

    synchronized boolean isDestroyed() {
        return destroyed;
    }

    NodeTypeManagerImpl getNodeTypeManager() {
        return nodeTypeManager;
    }

    /**
     * Logs in with {@link SimpleCredentials} or {@link AbstractCredentials}: any non-empty user id
     * is let in (sign-in stand-in).
     */
    public javax.jcr.Ticket login(javax.jcr.Credentials credentials) throws LoginException {
        String userId = null;
        if (credentials instanceof SimpleCredentials) {
            userId = ((SimpleCredentials) credentials).getUserId();
        } else if (credentials instanceof AbstractCredentials) {
            userId = ((AbstractCredentials) credentials).getUserId();
        }
        return openTicket(userId);
    }

    /**
     * Logs in with the user id stored under {@link #LOGIN_USER_ID}: any non-empty user id is let
     * in (sign-in stand-in).
     */
    public javax.jcr.Ticket login(Map info) throws UnsupportedRepositoryOperationException, LoginException {
        return openTicket(info == null ? null : (String) info.get(LOGIN_USER_ID));
    }

    private Ticket openTicket(String userId) throws LoginException {
        if (isDestroyed()) {
            throw new LoginException("the repository " + name + " has been removed");
        }
        if (userId == null || userId.trim().length() == 0) {
            throw new LoginException("a user id is needed to log in to the repository " + name);
        }
        return new TicketImpl(this, userId, rootWorkspace);
    }

    public void createWorkspace(String workspaceName, javax.jcr.Ticket ticket) throws AccessDeniedException, WorkspaceExistsException, RepositoryException {
        throw unsupported("createWorkspace");
    }

    public void createWorkspace(String workspaceName, javax.jcr.Ticket ticket, boolean shareNodeInformation, String srcWorkspace) throws AccessDeniedException, WorkspaceExistsException, RepositoryException {
        throw unsupported("createWorkspace");
    }

    public void createWorkspace(String workspaceName, javax.jcr.Ticket ticket, boolean shareNodeInformation, String srcWorkspace, boolean copyNodes) throws AccessDeniedException, WorkspaceExistsException, RepositoryException {
        throw unsupported("createWorkspace");
    }

    public String getDefaultWorkspaceName() throws RepositoryException {
        return rootWorkspace.getName();
    }

    public javax.jcr.Credentials createSystemCredentials() throws SecurityException, RepositoryException {
        throw unsupported("createSystemCredentials");
    }

    public javax.jcr.Credentials createAnonymousCredentials() throws SecurityException, RepositoryException {
        throw unsupported("createAnonymousCredentials");
    }

    public String getName() {
        return name;
    }

    public Properties getProperties() {
        return properties;
    }

    public DataStoreInfo getDataStoreInfo() {
        throw unsupportedOperation("getDataStoreInfo");
    }

    public boolean isBinaryValueFileSupportEnabled() {
        return binaryValueFileSupportEnabled;
    }

    public File getBinaryValueFileDirectory() {
        return binaryValueFileDirectory;
    }

    /**
     * Hands out a member manager of this repository's user registry ({@link MemberRegistry}, read
     * from its file on first use) for the ticket's user.
     */
    public synchronized MemberManager createMemberManager(javax.jcr.Ticket ticket) throws RepositoryException {
        if (memberRegistry == null) {
            memberRegistry = new MemberRegistry(properties);
        }
        return memberRegistry.createMemberManager(((TicketImpl) ticket).getUserId());
    }

    public String toString() {
        return "Repository " + name;
    }

    static UnsupportedRepositoryOperationException unsupported(String member) {
        return new UnsupportedRepositoryOperationException(member + " is not supported by the in-memory engine");
    }

    static UnsupportedOperationException unsupportedOperation(String member) {
        return new UnsupportedOperationException(member + " is not supported by the in-memory engine");
    }
}
