/*
 * Stand-in for the case-management API (com.ibm.casemgmt.api.objectref), which cannot be had here: a reference to the object store that holds the cases.
 */
package com.ibm.casemgmt.api.objectref;

import com.filenet.api.core.ObjectStore;

public class ObjectStoreReference
{
    private final ObjectStore store;

    public ObjectStoreReference(ObjectStore store)
    {
        this.store = store;
    }

    public ObjectStore getFetchlessCEObject()
    {
        return store;
    }
}
