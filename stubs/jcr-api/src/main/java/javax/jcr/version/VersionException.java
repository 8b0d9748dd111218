/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr.version;

import javax.jcr.RepositoryException;

/**
 * A versioning operation that the node's state does not allow.
 */
public class VersionException extends RepositoryException
{
    private static final long serialVersionUID = 1L;
}
