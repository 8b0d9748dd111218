package com.ibm.icm.jcr;

/**
 * Makes the nodes of a ticket; set and read through Ticket.
 */
public interface NodeFactoryRegistry
{
}
