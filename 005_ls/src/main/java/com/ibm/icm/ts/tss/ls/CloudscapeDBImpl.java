package com.ibm.icm.ts.tss.ls;

import com.ibm.icm.ts.Config;

/**
 * Hit tables for Config.DBType.CLOUDSCAPE, which runs on Derby.
 */
class CloudscapeDBImpl extends BaseDBImpl {

   CloudscapeDBImpl(BaseDBImpl.Manager mgr, Config config) {
      super(mgr, config);
   }

   /**
    * A hit table: document id, then score.
    */
   String createTableSQL(String tableName) {
      return "CREATE TABLE " + tableName + " (ID VARCHAR(254) NOT NULL, SCORE DOUBLE)";
   }
}
