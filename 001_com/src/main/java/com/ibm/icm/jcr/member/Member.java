package com.ibm.icm.jcr.member;

/**
 * A user or a group of the repository's user registry, which access rights are given to.
 */
public interface Member
{
    /**
     * @return the name that identifies the member in its registry
     */
    public String getUniqueName();
}
