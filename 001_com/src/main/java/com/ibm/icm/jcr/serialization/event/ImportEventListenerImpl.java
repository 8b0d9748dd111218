/*
 * Listener that only records import outcomes: each callback writes its arguments to the class
 * logger at FINER level and changes no state.
 */
package com.ibm.icm.jcr.serialization.event;

import com.ibm.icm.i18n.I18NMessages;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * ImportEventListenerImpl implements ImportEventListener by only logging events.
 *
 */

public final class ImportEventListenerImpl implements ImportEventListener {

    public static final String COPYRIGHT =
      "Licensed Materials - Property of Example Corp., "
      + "5724-E76 and 5724-E77, (C) Copyright Example Corp. 2001, 2006 - "
      + "All Rights reserved. US Government Users Restricted Rights - "
      + "Use, duplication or disclosure restricted by GSA ADP Schedule "
      + "Contract with Example Corp.";

    private final static Logger logger = I18NMessages.getLogger(ImportEventListenerImpl.class);

    /**
     * {@inheritDoc}
     */
    public boolean importFailure(String uuid, String path, ImportEventType eventType, ImportEventResult eventResult) {
        // Checking the level first skips building the message string when FINER logging is off.
        if (logger.isLoggable(Level.FINER)) {
            logger.log(Level.FINER, "importFailure: uuid=" + uuid + " path=" + path + " eventType=" + eventType + " eventResult=" + eventResult);
        }
        // Returns false for every input, whereas the reserved-node listener returns true for its
        // one matched case.
        return false;
    }
    /**
     * {@inheritDoc}
     */
    public void importSuccess(String uuid, String path, ImportEventType eventType, ImportEventResult eventResult) {
        if (logger.isLoggable(Level.FINER)) {
            // Success events are logged in the same way as failures and return nothing.
            logger.log(Level.FINER, "importSuccess: uuid=" + uuid + " path=" + path + " eventType=" + eventType + " eventResult=" + eventResult);
        }
    }
}
