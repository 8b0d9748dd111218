package com.ibm.icm.jcr;

/**
 * The information on the data store used by the ICM Server.
 */
public final class DataStoreInfo
{
    public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp., 5724-E76 and 5724-E77, " + "(C) Copyright Example Corp. 2001, 2006 - All Rights reserved. " + "US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by " + "GSA ADP Schedule Contract with Example Corp.";

    /**
     * The database type enumeration. Supported values are DB2, Oracle, Cloudscape, Informix, Derby, SQLServer, DB2/OS400 and DB2/ZOS.
     */
    public  final static class DatabaseType 
    {
        /**
         * The private constructor limits the type to these eight instances, so values can be
         * compared with ==.
         */
        private DatabaseType() {}
        final public static DatabaseType DB2 = new DatabaseType();
        final public static DatabaseType Oracle = new DatabaseType();
        final public static DatabaseType Informix = new DatabaseType();
        final public static DatabaseType Cloudscape = new DatabaseType();
        final public static DatabaseType Derby = new DatabaseType();
        final public static DatabaseType SQLServer = new DatabaseType();
        final public static DatabaseType DB2OS400 = new DatabaseType();
        final public static DatabaseType DB2ZOS = new DatabaseType();
    }    

    private final DatabaseType databaseType;

    /**
     * Constructor for the DataStoreInfo object useable only within this package.
     * 
     * @param databaseType The database type.
     */
    DataStoreInfo(DatabaseType databaseType)
    {
        // Only code in this package can create one; a null type is accepted and returned as is.
        this.databaseType = databaseType;
    }

    /**
     * Returns the resource manager (database) type.
     * 
     * @return DatabaseType The database type.
     */
    public DatabaseType getDatabaseType()
    {
        return databaseType;
    }
}
