package com.ibm.icm.jcr.serialization.event;

/**
 * Whether an import event adds a node or replaces one.
 */
public interface ImportEventType
{
    public static final ImportEventType IMPORT_ADD = new ImportEventTypeImpl(0, "IMPORT_ADD");

    public static final ImportEventType IMPORT_REPLACE = new ImportEventTypeImpl(1, "IMPORT_REPLACE");

    public Integer toInteger();

    public String toString();
}
