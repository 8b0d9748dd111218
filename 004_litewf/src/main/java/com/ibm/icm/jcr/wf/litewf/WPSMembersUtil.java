package com.ibm.icm.jcr.wf.litewf;

import com.ibm.icm.jcr.member.User;
import com.ibm.icm.jcr.member.WPSUser;

/**
 * Reads what the portal's user registry keeps about its users.
 */
public class WPSMembersUtil {

    /**
     * Returns the user's e-mail address, or null if the user is no WPSUser or has none.
     */
    public static String getEmail(User user) {
        return user instanceof WPSUser ? ((WPSUser) user).getEmail() : null;
    }
}
