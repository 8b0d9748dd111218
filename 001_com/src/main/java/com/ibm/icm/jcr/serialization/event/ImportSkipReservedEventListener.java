/*
 * Decides, for each import failure, whether to answer true: it keeps its own copy of a list of
 * reserved paths plus /jcr:JCRInternals and answers true only for a UUID_CONFLICT on one of those
 * paths, ignoring a trailing same-name index such as [2]. Success events are only logged.
 */
package com.ibm.icm.jcr.serialization.event;

import com.ibm.icm.i18n.I18NMessages;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * ImportSkipReservedEventListener implements ImportEventListener to ensure
 * that reserved nodes are not replaced.
 *
 */

public final class ImportSkipReservedEventListener implements ImportEventListener {

    public static final String COPYRIGHT =
      "Licensed Materials - Property of Example Corp., "
      + "5724-E76 and 5724-E77, (C) Copyright Example Corp. 2001, 2006 - "
      + "All Rights reserved. US Government Users Restricted Rights - "
      + "Use, duplication or disclosure restricted by GSA ADP Schedule "
      + "Contract with Example Corp.";

    private final static Logger logger = I18NMessages.getLogger(ImportSkipReservedEventListener.class);

    private final List reservedNodeList;

    /*
    * Constructs a new ImportSkipReservedEventListener
    * If the import wants to replace a reserved node it
    * should not be allowed
    */
    public ImportSkipReservedEventListener(List reservedNodeList) {
        // Copying the caller's list keeps the add below from changing it, and later changes to the
        // caller's list do not reach this listener; a null list throws NullPointerException.
        this.reservedNodeList = new ArrayList(reservedNodeList);
        this.reservedNodeList.add("/jcr:JCRInternals");
    }

    /**
     * {@inheritDoc}
     */
    public boolean importFailure(String uuid, String path, ImportEventType eventType, ImportEventResult eventResult) {
        if (logger.isLoggable(Level.FINER)) {
            logger.log(Level.FINER, "importFailure: uuid=" + uuid + " path=" + path + " eventType=" + eventType + " eventResult=" + eventResult);
        }

        boolean skip = false;
        String nodePath = path;
        // Strips a trailing index, so /a/b[2] is checked as /a/b; a path that ends in ] but has no
        // [ is kept as it is, and a null path throws NullPointerException.
        if (path.endsWith("]")) {
            int bracketIndex = path.lastIndexOf("[");
            if (bracketIndex >= 0) {
                nodePath = path.substring(0, bracketIndex);
            }
        }
        // for UUID_CONFLICT and in our list of reserved nodes
        if (eventResult.equals(ImportEventResult.UUID_CONFLICT) && reservedNodeList.contains(nodePath)) {
            skip = true;
            if (logger.isLoggable(Level.FINER)) {
                logger.log(Level.FINER, "importFailure: Skipping replace for reserved node " + nodePath);
            }
        }

        return skip;
    }

    /**
     * {@inheritDoc}
     */
    public void importSuccess(String uuid, String path, ImportEventType eventType, ImportEventResult eventResult) {
        if (logger.isLoggable(Level.FINER)) {
            logger.log(Level.FINER, "importSuccess: uuid=" + uuid + " path=" + path + " eventType=" + eventType + " eventResult=" + eventResult);
        }
    }
}
