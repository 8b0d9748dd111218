package com.ibm.icm.ts.tss.ls;

import com.ibm.icm.ts.Config;

/**
 * Hit tables for Config.DBType.ORACLE.
 */
class OracleDBImpl extends BaseDBImpl {

   OracleDBImpl(BaseDBImpl.Manager mgr, Config config) {
      super(mgr, config);
   }

   /**
    * A hit table: document id, then score.
    */
   String createTableSQL(String tableName) {
      return "CREATE TABLE " + tableName + " (ID VARCHAR2(254) NOT NULL, SCORE BINARY_DOUBLE)";
   }
}
