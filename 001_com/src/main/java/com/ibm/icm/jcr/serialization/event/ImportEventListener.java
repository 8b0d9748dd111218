package com.ibm.icm.jcr.serialization.event;

/**
 * Told of each node an import adds or replaces, and asked what to do when one fails.
 */
public interface ImportEventListener
{
    /**
     * @return true to skip the node and go on, false to stop the import
     */
    public boolean importFailure(String uuid, String path, ImportEventType eventType, ImportEventResult eventResult);

    public void importSuccess(String uuid, String path, ImportEventType eventType, ImportEventResult eventResult);
}
