/*
 * Stand-in for the content-engine API (com.filenet.api.security), which cannot be had here: a directory group with its member users and groups and the groups it belongs to.
 */
package com.filenet.api.security;

import java.util.ArrayList;
import java.util.List;

import com.filenet.api.collection.GroupSet;
import com.filenet.api.collection.UserSet;

public class Group
{
    private final String name;
    private final String distinguishedName;
    private final String displayName;
    private final List<User> users = new ArrayList<>();
    private final List<Group> groups = new ArrayList<>();

    public Group(String name, String distinguishedName, String displayName)
    {
        this.name = name;
        this.distinguishedName = distinguishedName;
        this.displayName = displayName;
    }

    public String get_Name()
    {
        return name;
    }

    public String get_DistinguishedName()
    {
        return distinguishedName;
    }

    public String get_DisplayName()
    {
        return displayName;
    }

    /** The groups that are members of this group. */
    public GroupSet get_Groups()
    {
        return new GroupSet(groups);
    }

    public UserSet get_Users()
    {
        return new UserSet(users);
    }

    public void addMember(Object member)
    {
        if (member instanceof Group)
        {
            groups.add((Group) member);
        }
        else
        {
            users.add((User) member);
        }
    }
}
