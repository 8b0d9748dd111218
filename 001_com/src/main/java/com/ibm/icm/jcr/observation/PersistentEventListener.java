/*
 * Base class for listeners that carry an identifier next to the event callback. Subclasses supply
 * onEvent, and the identifier passed to the constructor can be replaced later through the setter.
 */
package com.ibm.icm.jcr.observation;

public abstract class PersistentEventListener extends EventListener {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., (C) Copyright Example Corp. - All Rights reserved.";

    private String listenerID;

    public PersistentEventListener(String listenerID) {
	this.listenerID = listenerID;
    }

    @Override
    public abstract void onEvent(EventIterator eventIterator);

    public String getListenerID() {
	return listenerID;
    }

    public void setListenerID(String listenerID) {
	this.listenerID = listenerID;
    }
}
