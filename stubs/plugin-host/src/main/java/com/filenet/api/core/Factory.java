/*
 * Stand-in for the content-engine API (com.filenet.api.core), which cannot be had here: fetches users and groups from a connection's directory and folders from a store.
 */
package com.filenet.api.core;

import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.property.PropertyFilter;

public class Factory
{
    public static class User
    {
        public static com.filenet.api.security.User fetchInstance(Connection connection, String name,
                PropertyFilter filter)
        {
            com.filenet.api.security.User user = connection.findUser(name);
            if (user == null)
            {
                throw new EngineRuntimeException("E_OBJECT_NOT_FOUND: no user " + name);
            }
            return user;
        }
    }

    public static class Group
    {
        public static com.filenet.api.security.Group fetchInstance(Connection connection, String name,
                PropertyFilter filter)
        {
            com.filenet.api.security.Group group = connection.findGroup(name);
            if (group == null)
            {
                throw new EngineRuntimeException("E_OBJECT_NOT_FOUND: no group " + name);
            }
            return group;
        }
    }

    public static class Folder
    {
        /** A folder by id. */
        public static com.filenet.api.core.Folder fetchInstance(ObjectStore store, String id,
                PropertyFilter filter)
        {
            // The property filter is ignored and the string is matched against folder ids in
            // memory, whereas the real API reads a string argument as a folder path and fetches it
            // from the server.
            for (StoredObject object : store.objects())
            {
                if (object instanceof com.filenet.api.core.Folder && object.get_Id().matches(id))
                {
                    return (com.filenet.api.core.Folder) object;
                }
            }
            throw new EngineRuntimeException("E_OBJECT_NOT_FOUND: no folder " + id + " in " + store);
        }
    }
}
