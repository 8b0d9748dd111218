/*
 * Stand-in for the content-engine API (com.filenet.api.core), which cannot be had here: a connection to the content engine; it holds the directory (users and groups).
 */
package com.filenet.api.core;

import java.util.Map;
import java.util.TreeMap;

import com.filenet.api.security.Group;
import com.filenet.api.security.User;

public class Connection
{
    private final Map<String, User> users = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, Group> groups = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public void addUser(User user)
    {
        users.put(user.get_Name(), user);
        users.put(user.get_DistinguishedName(), user);
    }

    public void addGroup(Group group)
    {
        groups.put(group.get_Name(), group);
        groups.put(group.get_DistinguishedName(), group);
    }

    /** A user by short name or distinguished name, or null. */
    public User findUser(String name)
    {
        return name == null ? null : users.get(name);
    }

    /** A group by name or distinguished name, or null. */
    public Group findGroup(String name)
    {
        return name == null ? null : groups.get(name);
    }
}
