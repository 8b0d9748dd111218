/*
 * Part of the plug-in host stand-in: what the host hands a plug-in's service or filter. The user
 * and repository of the request come from its parameters userid and repositoryId, else from the
 * settings pluginhost.userId and pluginhost.repositoryId; the content-engine and process-engine
 * handles come from the seed data.
 */
package pluginhost;

import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;

import com.filenet.api.core.Connection;
import com.filenet.api.core.Domain;
import com.filenet.api.core.ObjectStore;
import com.ibm.ecm.extension.PluginServiceCallbacks;

import filenet.vw.api.VWSession;

class HostCallbacks implements PluginServiceCallbacks
{
    private final Seed seed;
    private final HttpServletRequest request;

    HostCallbacks(Seed seed, HttpServletRequest request)
    {
        this.seed = seed;
        this.request = request;
    }

    public ObjectStore getP8ObjectStore(String repositoryId)
    {
        return seed.objectStore(repositoryId);
    }

    public Domain getP8Domain(String repositoryId)
    {
        return seed.domain();
    }

    public Subject getP8Subject(String repositoryId)
    {
        return seed.subject(getUserId());
    }

    public Connection getP8Connection(String repositoryId)
    {
        return seed.connection();
    }

    public VWSession getVWSession(String repositoryId, String connectionPoint)
    {
        return seed.vwSession(connectionPoint);
    }

    public String getUserId()
    {
        String userId = request.getParameter("userid");
        return userId != null ? userId : System.getProperty("pluginhost.userId");
    }

    public String getRepositoryId()
    {
        String repositoryId = request.getParameter("repositoryId");
        return repositoryId != null ? repositoryId : System.getProperty("pluginhost.repositoryId");
    }
}
