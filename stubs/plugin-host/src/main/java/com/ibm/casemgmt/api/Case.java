/*
 * Stand-in for the case-management API (com.ibm.casemgmt.api), which cannot be had here: a case, whose comments are kept with its case folder when it is saved.
 */
package com.ibm.casemgmt.api;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import com.filenet.api.constants.RefreshMode;
import com.filenet.api.core.Factory;
import com.filenet.api.core.Folder;
import com.filenet.api.util.Id;
import com.ibm.casemgmt.api.constants.CommentContext;
import com.ibm.casemgmt.api.objectref.ObjectStoreReference;

public class Case
{
    private static final Logger LOG = Logger.getLogger("pluginhost.standin");

    private final ObjectStoreReference store;
    private final Id folderId;
    private final List<String> pendingComments = new ArrayList<>();

    private Case(ObjectStoreReference store, Id folderId)
    {
        this.store = store;
        this.folderId = folderId;
    }

    /** The case of the case folder with that id; the folder is looked up when the case is saved. */
    public static Case getFetchlessInstance(ObjectStoreReference store, Id folderId)
    {
        return new Case(store, folderId);
    }

    public void addCaseComment(CommentContext context, String text)
    {
        pendingComments.add(text);
    }

    /** Keeps the comments added since the last save with the case folder. */
    public void save(RefreshMode mode, Object unused1, Object unused2)
    {
        Folder folder = Factory.Folder.fetchInstance(store.getFetchlessCEObject(), folderId.toString(), null);
        for (String text : pendingComments)
        {
            folder.addCaseComment(text);
            LOG.info("case comment on " + folder + ": " + text);
        }
        pendingComments.clear();
    }
}
