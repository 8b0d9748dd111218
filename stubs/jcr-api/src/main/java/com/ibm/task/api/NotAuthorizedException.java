/*
 * Stand-in for com.ibm.task.api.NotAuthorizedException (the host's task API), which cannot be
 * had here. Only the members that 004_litewf calls.
 */
package com.ibm.task.api;

/**
 * The caller may not do what it asked for.
 */
public class NotAuthorizedException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * @param variables message inserts, may be null
     * @param cause what went wrong
     */
    public NotAuthorizedException(Object[] variables, Throwable cause)
    {
        super(UnexpectedFailureException.text(variables, cause), cause);
    }
}
