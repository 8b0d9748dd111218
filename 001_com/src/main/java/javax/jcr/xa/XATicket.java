/*
 * Extends Ticket with access to a JTA XAResource for distributed transactions.
 */
package javax.jcr.xa;

import javax.jcr.Ticket;
import javax.transaction.xa.XAResource;

public interface XATicket extends Ticket {

  public XAResource getXAResource();

}
