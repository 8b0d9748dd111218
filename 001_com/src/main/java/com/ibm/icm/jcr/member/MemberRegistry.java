/*
 * Stand-in for the repository's user registry (a sign-in stand-in): the users and groups that the
 * member managers of one repository find and create. They are kept in the plain file
 * <icm.config.file.dir>/<jcr.repository.name>.members, so that later runs find the members that
 * earlier ones created. With jcr.membermanager=wps in the repository's properties it stands in
 * for the portal's user registry instead: its member managers are WPSMemberManagers and its users
 * WPSUsers, whose e-mail address is kept in the same file. No password is kept or checked (the
 * repository's login lets any user id in). When jcr.membermanager.administrator is set, only a
 * ticket of that user id may create members and fill groups.
 */
package com.ibm.icm.jcr.member;

import com.ibm.icm.jcr.access.AccessDeniedException;
import com.ibm.icm.jcr.access.MemberNotFoundException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.jcr.ItemExistsException;
import javax.jcr.RepositoryException;

/**
 * The members of one repository. The file holds one member a line, its fields separated by tabs:
 * <code>user &lt;uid&gt; [&lt;e-mail address&gt;]</code> or
 * <code>group &lt;gid&gt; [user:&lt;uid&gt; | group:&lt;gid&gt;]...</code> (its direct members);
 * other lines are skipped. It is read when the registry is made and written after each change.
 */
public final class MemberRegistry
{
    private static final String USER = "user";

    private static final String GROUP = "group";

    private final File file;

    private final boolean wps;

    private final String administrator;

    /** uid to e-mail address ("" for none), in order of creation. */
    private final Map users = new LinkedHashMap();

    /** gid to the keys (user:uid, group:gid) of its direct members. */
    private final Map groups = new LinkedHashMap();

    /**
     * Reads the members of the repository that the properties configure.
     */
    public MemberRegistry(Properties properties) throws RepositoryException
    {
        file = new File(properties.getProperty("icm.config.file.dir", "."), properties.getProperty("jcr.repository.name") + ".members");
        wps = "wps".equals(properties.getProperty("jcr.membermanager"));
        administrator = properties.getProperty("jcr.membermanager.administrator", "");
        if (!file.isFile())
        {
            return;
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)))
        {
            for (String line = in.readLine(); line != null; line = in.readLine())
            {
                String[] fields = line.split("\t");
                if (fields.length > 1 && fields[0].equals(USER))
                {
                    users.put(fields[1], fields.length > 2 ? fields[2] : "");
                }
                else if (fields.length > 1 && fields[0].equals(GROUP))
                {
                    groups.put(fields[1], new LinkedHashSet(Arrays.asList(fields).subList(2, fields.length)));
                }
            }
        }
        catch (IOException e)
        {
            throw new RepositoryException("the member registry " + file + " cannot be read", e);
        }
    }

    /**
     * @param userId the user id of the ticket the manager works for
     * @return a WPSMemberManager if the repository uses the portal's user registry, else a
     *         MemberManager
     */
    public MemberManager createMemberManager(String userId)
    {
        return wps ? new WPSManager(userId) : new Manager(userId);
    }

    private void save() throws RepositoryException
    {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))
        {
            out.write("# Members of the repository: user<TAB>uid[<TAB>e-mail] or group<TAB>gid[<TAB>user:uid|group:gid]...\n");
            for (Iterator i = users.entrySet().iterator(); i.hasNext();)
            {
                Map.Entry user = (Map.Entry) i.next();
                out.write(USER + "\t" + user.getKey() + (((String) user.getValue()).length() > 0 ? "\t" + user.getValue() : "") + "\n");
            }
            for (Iterator i = groups.entrySet().iterator(); i.hasNext();)
            {
                Map.Entry group = (Map.Entry) i.next();
                out.write(GROUP + "\t" + group.getKey());
                for (Iterator j = ((Set) group.getValue()).iterator(); j.hasNext();)
                {
                    out.write("\t" + j.next());
                }
                out.write("\n");
            }
        }
        catch (IOException e)
        {
            throw new RepositoryException("the member registry " + file + " cannot be written", e);
        }
    }

    private Member member(String key)
    {
        if (key.startsWith(GROUP + ":"))
        {
            return new GroupImpl(key);
        }
        return wps ? new WPSUserImpl(key) : new UserImpl(key);
    }

    /**
     * A user or group of this registry, known by its key (user:uid or group:gid).
     */
    private class MemberImpl implements Member
    {
        final String key;

        MemberImpl(String key)
        {
            this.key = key;
        }

        public String getUniqueName()
        {
            return key.substring(key.indexOf(':') + 1);
        }

        public boolean equals(Object o)
        {
            return o instanceof MemberImpl && ((MemberImpl) o).key.equals(key) && ((MemberImpl) o).registry() == MemberRegistry.this;
        }

        public int hashCode()
        {
            return key.hashCode();
        }

        public String toString()
        {
            return key;
        }

        private MemberRegistry registry()
        {
            return MemberRegistry.this;
        }
    }

    private class UserImpl extends MemberImpl implements User
    {
        UserImpl(String key)
        {
            super(key);
        }

        public Set getGroups()
        {
            Set result = new LinkedHashSet();
            synchronized (MemberRegistry.this)
            {
                for (Iterator i = groups.entrySet().iterator(); i.hasNext();)
                {
                    Map.Entry group = (Map.Entry) i.next();
                    if (((Set) group.getValue()).contains(key))
                    {
                        result.add(new GroupImpl(GROUP + ":" + group.getKey()));
                    }
                }
            }
            return result;
        }
    }

    private class WPSUserImpl extends UserImpl implements WPSUser
    {
        WPSUserImpl(String key)
        {
            super(key);
        }

        public String getEmail()
        {
            synchronized (MemberRegistry.this)
            {
                String email = (String) users.get(getUniqueName());
                return email == null || email.length() == 0 ? null : email;
            }
        }
    }

    private class GroupImpl extends MemberImpl implements Group
    {
        GroupImpl(String key)
        {
            super(key);
        }

        public Set getMembers() throws MemberNotFoundException
        {
            Set result = new LinkedHashSet();
            synchronized (MemberRegistry.this)
            {
                Set keys = (Set) groups.get(getUniqueName());
                if (keys == null)
                {
                    throw new MemberNotFoundException("no group " + getUniqueName() + " in " + file);
                }
                for (Iterator i = keys.iterator(); i.hasNext();)
                {
                    result.add(member((String) i.next()));
                }
            }
            return result;
        }
    }

    /**
     * The member manager of one ticket.
     */
    private class Manager implements MemberManager
    {
        private final String userId;

        Manager(String userId)
        {
            this.userId = userId;
        }

        public User findUser(String uid) throws MemberNotFoundException
        {
            synchronized (MemberRegistry.this)
            {
                if (!users.containsKey(uid))
                {
                    throw new MemberNotFoundException("no user " + uid + " in " + file);
                }
                return (User) member(USER + ":" + uid);
            }
        }

        public Group findGroup(String gid) throws MemberNotFoundException
        {
            synchronized (MemberRegistry.this)
            {
                if (!groups.containsKey(gid))
                {
                    throw new MemberNotFoundException("no group " + gid + " in " + file);
                }
                return new GroupImpl(GROUP + ":" + gid);
            }
        }

        public User createUser(String uid, char[] password) throws AccessDeniedException, RepositoryException
        {
            synchronized (MemberRegistry.this)
            {
                checkAdministrator();
                if (users.containsKey(uid))
                {
                    throw new ItemExistsException("the user " + uid + " exists in " + file);
                }
                users.put(uid, "");
                save();
                return (User) member(USER + ":" + uid);
            }
        }

        public Group createGroup(String gid) throws AccessDeniedException, RepositoryException
        {
            synchronized (MemberRegistry.this)
            {
                checkAdministrator();
                if (groups.containsKey(gid))
                {
                    throw new ItemExistsException("the group " + gid + " exists in " + file);
                }
                groups.put(gid, new LinkedHashSet());
                save();
                return new GroupImpl(GROUP + ":" + gid);
            }
        }

        public void addToGroup(Member member, Group group) throws AccessDeniedException, RepositoryException
        {
            synchronized (MemberRegistry.this)
            {
                checkAdministrator();
                String name = member.getUniqueName();
                Set keys = (Set) groups.get(group.getUniqueName());
                if (keys == null || !(member instanceof Group ? groups : users).containsKey(name))
                {
                    throw new MemberNotFoundException("no group " + group.getUniqueName() + " or no member " + name + " in " + file);
                }
                if (keys.add((member instanceof Group ? GROUP : USER) + ":" + name))
                {
                    save();
                }
            }
        }

        private void checkAdministrator() throws AccessDeniedException
        {
            if (administrator.length() > 0 && !administrator.equals(userId))
            {
                throw new AccessDeniedException(userId + " may not change the members in " + file);
            }
        }
    }

    private class WPSManager extends Manager implements WPSMemberManager
    {
        WPSManager(String userId)
        {
            super(userId);
        }
    }
}
