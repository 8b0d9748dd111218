/*
 * Stand-in for the web client's plug-in API (com.ibm.ecm.extension), which cannot be had here.
 * What the host hands a service or filter: the user and repository of the request and the
 * content-engine and process-engine handles for a repository. The host stand-in implements it.
 */
package com.ibm.ecm.extension;

import javax.security.auth.Subject;

import com.filenet.api.core.Connection;
import com.filenet.api.core.Domain;
import com.filenet.api.core.ObjectStore;

import filenet.vw.api.VWSession;

public interface PluginServiceCallbacks
{
    ObjectStore getP8ObjectStore(String repositoryId);

    Domain getP8Domain(String repositoryId);

    Subject getP8Subject(String repositoryId);

    Connection getP8Connection(String repositoryId);

    VWSession getVWSession(String repositoryId, String connectionPoint);

    String getUserId();

    String getRepositoryId();
}
