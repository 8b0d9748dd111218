/*
 * Stand-in for the content-engine API implementation (com.filenet.apiimpl.core), which cannot be had
 * here: the user object the directory hands out, with its short name.
 */
package com.filenet.apiimpl.core;

import java.util.ArrayList;
import java.util.List;

import com.filenet.api.collection.GroupSet;
import com.filenet.api.security.Group;
import com.filenet.api.security.User;

public class UserImpl implements User
{
    private final String shortName;
    private final String distinguishedName;
    private final String displayName;
    private final String email;
    private final List<Group> memberOf = new ArrayList<>();

    public UserImpl(String shortName, String distinguishedName, String displayName, String email)
    {
        this.shortName = shortName;
        this.distinguishedName = distinguishedName;
        this.displayName = displayName;
        this.email = email;
    }

    /** Makes this user a member of the group, on both sides. */
    public void joinGroup(Group group)
    {
        memberOf.add(group);
        group.addMember(this);
    }

    public String get_ShortName()
    {
        return shortName;
    }

    @Override
    public String get_Name()
    {
        return shortName;
    }

    @Override
    public GroupSet get_MemberOfGroups()
    {
        return new GroupSet(memberOf);
    }

    @Override
    public String get_DistinguishedName()
    {
        return distinguishedName;
    }

    @Override
    public String get_Email()
    {
        return email;
    }

    @Override
    public String get_DisplayName()
    {
        return displayName;
    }
}
