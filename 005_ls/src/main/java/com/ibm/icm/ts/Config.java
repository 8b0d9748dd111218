package com.ibm.icm.ts;

/**
 * Settings of the text-search service: the type and JDBC URL of its database, and the minutes
 * after which a claimed hit table counts as expired.
 */
public class Config {

   public enum DBType { DB2, DB2OS400, DB2ZOS, CLOUDSCAPE, ORACLE, SQLSERVER }

   private final DBType dbType_;
   private final String url_;
   private final int queryCleanupTimeoutMin_;

   public Config(DBType dbType, String url, int queryCleanupTimeoutMin) {
      dbType_ = dbType;
      url_ = url;
      queryCleanupTimeoutMin_ = queryCleanupTimeoutMin;
   }

   public DBType dbType() {
      return dbType_;
   }

   public String url() {
      return url_;
   }

   public int queryCleanupTimeoutMin() {
      return queryCleanupTimeoutMin_;
   }
}
