/*
 * Stand-in for the content-engine API (com.filenet.api.security), which cannot be had here: a directory user as the content engine reports it (UserImpl holds the data).
 */
package com.filenet.api.security;

import com.filenet.api.collection.GroupSet;

public interface User
{
    GroupSet get_MemberOfGroups();

    String get_DistinguishedName();

    String get_Email();

    String get_DisplayName();

    String get_Name();
}
