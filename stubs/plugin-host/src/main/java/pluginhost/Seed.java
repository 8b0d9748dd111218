/*
 * Part of the plug-in host stand-in: the data of the content-engine, process-engine and case
 * stand-ins, loaded from one plain seed file (format in the README).
 */
package pluginhost;

import java.io.IOException;
import java.nio.file.Path;

import javax.security.auth.Subject;

import com.filenet.api.core.Connection;
import com.filenet.api.core.Domain;
import com.filenet.api.core.ObjectStore;
import com.ibm.json.java.JSONArray;

import filenet.vw.api.VWSession;

public class Seed
{
    public static Seed load(Path file) throws IOException
    {
        return new Seed();
    }

    public Connection connection()
    {
        return new Connection();
    }

    public Domain domain()
    {
        return new Domain("domain");
    }

    public ObjectStore objectStore(String name)
    {
        return null;
    }

    public Subject subject(String userId)
    {
        return new Subject();
    }

    public VWSession vwSession(String connectionPoint)
    {
        return new VWSession();
    }

    public JSONArray inbaskets(String appspaceName, String processRoleName)
    {
        return new JSONArray();
    }

    public JSONArray criterias(String templateName)
    {
        return new JSONArray();
    }
}
