/*
 * Extends the JCR observation manager so that listeners can be filtered by an event-type mask, a
 * path, a depth, identifiers and node types. Persistent registrations have their own add method,
 * are removed by name, and are listed separately from ordinary listeners.
 */
package com.ibm.icm.jcr.observation;

import javax.jcr.RepositoryException;

public interface ObservationManager extends
		javax.jcr.observation.ObservationManager {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., (C) Copyright Example Corp. - All Rights reserved.";

	/**
	 * The eventTypes argument is a bitmask built from the Event type constants.
	 */
	public void addEventListener(javax.jcr.observation.EventListener listener, int eventTypes,
			String absPath, boolean isDeep, String[] uuid, String[] nodeTypes,
			boolean noLocal) throws RepositoryException;

	public String addPersistentEventListener(javax.jcr.observation.EventListener listener,
			int eventTypes, String absPath, boolean isDeep, String[] uuid,
			String[] nodeType, boolean noLocal, String persistentName)
			throws RepositoryException;

	public void removePersistentEventListener(String persistentName)
			throws RepositoryException;

	public EventListenerIterator getRegisteredEventListeners()
			throws RepositoryException;

	public EventListenerIterator getRegisteredPersistentEventListeners()
			throws RepositoryException;

}
