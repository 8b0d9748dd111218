/*
 * Wraps a java.util.logging Logger, named after the given class, in the Log interface: callers can
 * ask isEntryExitEnabled before building trace data, and each trace call becomes an entering or
 * exiting record.
 */
package com.ibm.icm.jcr.log;

import com.ibm.icm.log.Log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Makes the trace logs of the repository code; they write to java.util.logging at FINER, the
 * level of its entering and exiting records.
 */
public final class LogFactory
{
    private LogFactory()
    {
    }

    public static Log getLog(Class c)
    {
        final Logger logger = Logger.getLogger(c.getName());
        return new Log()
        {
            public boolean isEntryExitEnabled()
            {
                return logger.isLoggable(Level.FINER);
            }

            public void trace(String method, TraceTypes type, Object data)
            {
                // Every trace type other than entry is written as an exit record.
                if (type == TraceTypes.TRACE_TYPE_ENTRY)
                {
                    // An array's elements are logged as separate parameters, and any other data as
                    // a single one.
                    if (data instanceof Object[])
                    {
                        logger.entering(c.getName(), method, (Object[]) data);
                    }
                    else
                    {
                        logger.entering(c.getName(), method, data);
                    }
                }
                else
                {
                    logger.exiting(c.getName(), method, data);
                }
            }
        };
    }
}
