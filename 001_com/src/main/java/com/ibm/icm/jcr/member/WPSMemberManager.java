package com.ibm.icm.jcr.member;

/**
 * The member manager of a repository whose users come from the portal's user registry; its users
 * are {@link WPSUser}s.
 */
public interface WPSMemberManager extends MemberManager
{
}
