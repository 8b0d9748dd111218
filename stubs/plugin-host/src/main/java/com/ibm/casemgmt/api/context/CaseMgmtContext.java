/*
 * Stand-in for the case-management API (com.ibm.casemgmt.api.context), which cannot be had here: the case context of the current thread.
 */
package com.ibm.casemgmt.api.context;

public class CaseMgmtContext
{
    private static final ThreadLocal<CaseMgmtContext> CURRENT = new ThreadLocal<>();

    private final SimpleVWSessionCache vwSessionCache;
    private final SimpleP8ConnectionCache connectionCache;

    public CaseMgmtContext(SimpleVWSessionCache vwSessionCache, SimpleP8ConnectionCache connectionCache)
    {
        this.vwSessionCache = vwSessionCache;
        this.connectionCache = connectionCache;
    }

    /** Makes the context current for this thread and returns the one it replaces. */
    public static CaseMgmtContext set(CaseMgmtContext context)
    {
        CaseMgmtContext previous = CURRENT.get();
        CURRENT.set(context);
        return previous;
    }
}
