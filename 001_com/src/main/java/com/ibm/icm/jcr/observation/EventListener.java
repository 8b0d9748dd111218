package com.ibm.icm.jcr.observation;

/**
 * Receives the events of the repository.
 */
public abstract class EventListener implements javax.jcr.observation.EventListener
{
    public abstract void onEvent(EventIterator eventIterator);
}
