package com.ibm.icm.ts.tss.ls;

import com.ibm.icm.ts.Config;

/**
 * Hit tables for Config.DBType.SQLSERVER.
 */
class SQLServerDBImpl extends BaseDBImpl {

   SQLServerDBImpl(BaseDBImpl.Manager mgr, Config config) {
      super(mgr, config);
   }

   /**
    * A hit table: document id, then score.
    */
   String createTableSQL(String tableName) {
      return "CREATE TABLE " + tableName + " (ID NVARCHAR(254) NOT NULL, SCORE FLOAT)";
   }
}
