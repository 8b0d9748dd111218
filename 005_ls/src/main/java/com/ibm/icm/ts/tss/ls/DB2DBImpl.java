package com.ibm.icm.ts.tss.ls;

import com.ibm.icm.ts.Config;

/**
 * Hit tables for Config.DBType.DB2 and DB2OS400.
 */
class DB2DBImpl extends BaseDBImpl {

   DB2DBImpl(BaseDBImpl.Manager mgr, Config config) {
      super(mgr, config);
   }

   /**
    * A hit table: document id, then score.
    */
   String createTableSQL(String tableName) {
      return "CREATE TABLE " + tableName + " (ID VARCHAR(254) NOT NULL, SCORE DOUBLE)";
   }
}
