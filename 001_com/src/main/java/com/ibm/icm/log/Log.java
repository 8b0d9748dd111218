package com.ibm.icm.log;

/**
 * A trace log of one class: method entries and exits with their data.
 */
public interface Log
{
    /**
     * The kinds of trace record.
     */
    public static final class TraceTypes
    {
        public static final TraceTypes TRACE_TYPE_ENTRY = new TraceTypes("ENTRY");
        public static final TraceTypes TRACE_TYPE_EXIT = new TraceTypes("EXIT");

        private final String name;

        private TraceTypes(String name)
        {
            this.name = name;
        }

        public String toString()
        {
            return name;
        }
    }

    public boolean isEntryExitEnabled();

    /**
     * @param method the traced method's name
     * @param type entry or exit
     * @param data the arguments on entry (an Object[] for several), the result on exit
     */
    public void trace(String method, TraceTypes type, Object data);
}
