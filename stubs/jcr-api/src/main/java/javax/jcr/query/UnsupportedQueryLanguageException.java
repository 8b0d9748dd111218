/*
 * Stand-in for the pre-standard javax.jcr API (the one with Ticket), which cannot be had here.
 * Only the members that 001_com and 004_litewf call or implement.
 */
package javax.jcr.query;

import javax.jcr.RepositoryException;

/**
 * The query language is not offered.
 */
public class UnsupportedQueryLanguageException extends RepositoryException
{
    private static final long serialVersionUID = 1L;
}
