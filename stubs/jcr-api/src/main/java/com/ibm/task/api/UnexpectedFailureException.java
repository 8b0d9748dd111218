/*
 * Stand-in for com.ibm.task.api.UnexpectedFailureException (the host's task API), which cannot
 * be had here. Only the members that 004_litewf calls.
 */
package com.ibm.task.api;

/**
 * A call failed for a reason the caller could not foresee.
 */
public class UnexpectedFailureException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * @param variables message inserts
     */
    public UnexpectedFailureException(Object[] variables)
    {
        super(text(variables, null));
    }

    /**
     * @param variables message inserts, may be null
     * @param cause what went wrong
     */
    public UnexpectedFailureException(Object[] variables, Throwable cause)
    {
        super(text(variables, cause), cause);
    }

    /**
     * The inserts joined by spaces, or else the cause's text.
     */
    static String text(Object[] variables, Throwable cause)
    {
        if (variables == null)
        {
            return cause == null ? null : cause.toString();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < variables.length; i++)
        {
            sb.append(i > 0 ? " " : "").append(variables[i]);
        }
        return sb.toString();
    }
}
