package com.ibm.icm.jcr.member;

/**
 * A user of the portal's user registry, which carries an e-mail address.
 */
public interface WPSUser extends User
{
    /**
     * @return the e-mail address, or null if the registry holds none
     */
    public String getEmail();
}
