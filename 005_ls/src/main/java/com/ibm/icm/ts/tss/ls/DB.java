package com.ibm.icm.ts.tss.ls;

import com.ibm.icm.ts.tss.Document;
import com.ibm.icm.ts.tss.Index;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * The text-search service's tables: the pool of hit tables, the index claims and checkpoints,
 * the pending events, the error log and the uuid lookup. All work up to commit() is one
 * transaction.
 */
public interface DB {

   /**
    * Makes a DB for the configured database type and lets it go again.
    */
   interface Manager {
      DB newDB() throws SQLException;

      void deleteDB(DB db) throws SQLException;
   }

   void createTable(String tableName) throws SQLException;

   void createTableRecord(String tableName) throws SQLException;

   boolean checkTableRecord(String tableName) throws SQLException;

   int tablesInPool() throws SQLException;

   String getTableFromPool() throws SQLException;

   void claimTable(String tableName) throws SQLException;

   boolean containsTable(String tableName);

   void returnTableToPool(String tableName) throws SQLException;

   String expiredTable() throws SQLException;

   void newHit(Index.Result.Hit hit, String tableName) throws SQLException;

   String getIndexToUpdate(Timestamp startTime) throws SQLException;

   void markIndexUnclaimed(String indexName) throws SQLException;

   void updateCheckpoint(String indexName) throws SQLException;

   int removeExpiredIndexClaims() throws SQLException;

   int checkpointInterval();

   void deleteIndex(String indexName) throws SQLException;

   ResultSet pendingEvents(String indexName) throws SQLException;

   void deleteEvents(Pending.Event[] events) throws SQLException;

   void logError(Pending.Event event, Throwable e) throws SQLException;

   String uuid(Document.ID id) throws SQLException;

   void commit() throws SQLException;
}
