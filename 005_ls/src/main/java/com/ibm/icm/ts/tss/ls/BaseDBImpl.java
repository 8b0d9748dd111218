/*
 * Keeps the shared bookkeeping of a text-search service in database tables: a pool of result
 * tables recorded in ICMSTJCRTSTABLES, index claims and checkpoints in ICMSTJCRTSINDEXES, pending
 * change events in ICMSTJCRTSPENDING, and failures in ICMSTJCRTSERRORS. Public methods run the SQL
 * that the protected builder methods return, so a subclass supplies createTableSQL and can
 * override any other builder for its database. Every statement goes through one ConnectionWrapper
 * per instance, which fetches a connection from the Manager on first use and turns autocommit off.
 * All work up to commit() is therefore one transaction, and commit() then hands the connection
 * back. Manager builds the connection service from the context configuration and picks the
 * subclass by database type.
 */
package com.ibm.icm.ts.tss.ls;

import com.ibm.icm.ci.CDMException;
import com.ibm.icm.ci.ConnectionService;
import com.ibm.icm.ci.DatastoreInfo;
import com.ibm.icm.ts.Config;
import com.ibm.icm.ts.tss.ConfigConverter;
import com.ibm.icm.ts.tss.Context;
import com.ibm.icm.ts.tss.Document;
import com.ibm.icm.ts.tss.Index;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;

abstract class BaseDBImpl implements DB {
   public static final String COPYRIGHT = 
      "Licensed Materials - Property of Example Corp, 5724-E76 and 5724-E77, " +
      "(C) Copyright Example Corp. 2001, 2004 - All Rights reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted " +
      "by GSA ADP Schedule Contract with Example Corp.";
   
 
   /**
    * The single connection holder behind every query of this instance; it is empty until first use
    * and is emptied again by commit() and by Manager.deleteDB.
    */
   private ConnectionWrapper con_;
   /**
    * Read only by expiredTable, for the cleanup timeout in minutes.
    */
   private Config config_;

   /**
    * Returned unchanged by checkpointInterval; nothing else in this class reads it.
    */
   private static final int CHECKPOINT_INTERVAL = 300000;
   
   //
   //  the maximum number of characters of an exception's stacktrace
   //  that can be entered into the ICMSTJCRTSERRORS.MSG field
   //
   private static final int MAX_ERRORMSG_DB_LEN = 3000;


   //
   // maximum number of parameters allowed in a PreparedStatement
   //
   private static final int MAX_PARMS_PER_RESULTSET = 1024;


   /**
    * No connection is opened here; the first statement opens it through the wrapper.
    */
   public BaseDBImpl(BaseDBImpl.Manager mgr, Config config)
   { 
      config_ = config;
      con_ = new ConnectionWrapper(mgr);
   }

   /**
    * A null statement is a no-op, so a builder that returns null makes the calling step do
    * nothing.
    */
   protected void executeUpdate(String sql) throws SQLException {
      if (sql == null) {
         return;
      }
      Statement stmt = con_.getConnection().createStatement();
      stmt.executeUpdate(sql);
      stmt.close();
   }
   
   
   /**
    * The probe in containsTable decides this, so any failure of that probe, not only a missing
    * table, leads to a create attempt.
    */
   public void createTable(String tableName) throws SQLException
   {
      if (containsTable(tableName)) {
         return;
      }
      
      executeUpdate(createTableSQL(tableName));
   }
   
   

   /**
    * The check and the insert are separate statements; both run in the current transaction.
    */
   public void createTableRecord (String tableName)
      throws SQLException
   {
      if (!checkTableRecord (tableName)) {
         executeUpdate(createTableRecordSQL(tableName));
      }   
   }
   
   

   /**
    * Committing comes before release because release restores the connection's old autocommit
    * setting; the next call on this instance opens a fresh connection.
    */
   public void commit() throws SQLException {
      con_.getConnection().commit();
      con_.releaseConnection();
   }



   public void deleteIndex(String indexName) throws SQLException {
      executeUpdate(deleteIndexSQL(indexName));
   }



   public void markIndexUnclaimed(String indexName) throws SQLException {
      executeUpdate(markIndexUnclaimedSQL(indexName));
   }



   public int checkpointInterval() {
      return  CHECKPOINT_INTERVAL;
   }



   /**
    * Counts every pool record, claimed or not; returns 0 if the query yields no row.
    */
   public int tablesInPool() throws SQLException {
      int count = 0;
      Statement stmt = con_.getConnection().createStatement();
      ResultSet rs = stmt.executeQuery(countTableRecordSQL());
      if (rs.next()) {
         count = rs.getInt(1);
      }
      stmt.close();
      rs.close();
      return count;
   }


   /**
    * Gives the first pool table whose claim stamp is older than the cleanup timeout, or null.
    * Example: a timeout of 30 gives 30*60*1000 = 1,800,000 ms before now. The long cast keeps
    * large minute values from overflowing int. Unclaimed records have a NULL TS and never match TS
    * < ?.
    */
   public String expiredTable() throws SQLException {
      String tableName = null;
      PreparedStatement stmt = 
         con_.getConnection().prepareStatement(expiredTableSQL());
      long lastValidTime = 
         System.currentTimeMillis() - 
         ((long) config_.queryCleanupTimeoutMin() * 60L * 1000L);
      stmt.setTimestamp(1, new Timestamp(lastValidTime));
      ResultSet rs = stmt.executeQuery();
      if (rs.next()) {
         tableName = rs.getString(1);
      }
      rs.close();
      stmt.close();
      return tableName;
   }



   /**
    * Stamps the index's CHECKPT with the current time, which keeps removeExpiredIndexClaims and
    * unclaimedIndexSQL from treating it as stale.
    */
   public void updateCheckpoint(String indexName) throws SQLException {
      PreparedStatement stmt = con_.getConnection().prepareStatement(updateCheckpointTimeSQL(indexName));
      stmt.setTimestamp(1, new Timestamp(System.currentTimeMillis()));
      stmt.executeUpdate();
      stmt.close();
   }



   /**
    * With the current time T, any claimed index whose CHECKPT is before T - 600000 ms gets FLAG 0
    * again; the result is the number of rows changed.
    */
   public int removeExpiredIndexClaims() throws SQLException
   {
      PreparedStatement expiredIndexClaimStmt =
         con_.getConnection().prepareStatement(expiredIndexClaimSQL());
      // If the checkpoint for an index was set more than 10 minutes ago,
      // then the index is expired
      long validTimeMS = System.currentTimeMillis() - 600000L;
      Timestamp validTime = new Timestamp(validTimeMS);
      // Setup where-clause variable (checkpt < time_limit)
      expiredIndexClaimStmt.setTimestamp(1, validTime);
      int numUpdated = expiredIndexClaimStmt.executeUpdate();
      expiredIndexClaimStmt.close();
      return numUpdated;
   }



   /**
    * Takes the first record with a NULL TS and stamps it, so later calls skip it. A record whose
    * table no longer exists stays stamped and is passed over; the recursion ends when no unclaimed
    * record remains, giving null.
    */
   public String getTableFromPool() throws SQLException {
      String tableName = null;
      PreparedStatement queryStmt = con_.getConnection().prepareStatement(selectAvailableTableSQL());
      ResultSet rs = queryStmt.executeQuery();
      if (rs.next()) {
         tableName = rs.getString(1);
      }
      queryStmt.close();
      rs.close();
      if (null != tableName) {
         claimTable(tableName);
         //
         // make sure the ICMSTJCRTSTABLES.NAME table exists.
         // if the table does not exist, getTableFromPool
         // will recursively call itself to get another
         // table from the queue.
         //
         if (! containsTable(tableName)) {
            tableName = getTableFromPool();
         }
      }
      return tableName;
   }

   /**
    * True when at least one record has this exact name.
    */
   public boolean checkTableRecord (String tableName) 
      throws SQLException
   {
      boolean tableRecordExists = false;

      PreparedStatement queryStmt = 
         con_.getConnection().prepareStatement (checkTableRecordSQL (tableName));
      ResultSet rs = queryStmt.executeQuery();
      if (rs.next())
         tableRecordExists = true;
      queryStmt.close();
      rs.close();

      return tableRecordExists;
   }


   /**
    * Sets the record's TS to now, which marks it in use; returnTableToPool writes NULL to the same
    * column to free it.
    */
   public void claimTable(String tableName) throws SQLException {
      PreparedStatement updateStmt = 
         con_.getConnection().prepareStatement(updateTableTimestampSQL(tableName));
      Timestamp currentTime = new Timestamp(System.currentTimeMillis());
      updateStmt.setTimestamp(1, currentTime);
      updateStmt.executeUpdate();
      updateStmt.close();
   }



   /**
    * Probes by counting rows; any Throwable, such as a missing table or a failed connection,
    * yields false, and a null name is false without a query. Closing the statement also closes its
    * result set.
    */
   public boolean containsTable(String tableName) {
      if (null == tableName) {
         return false;
      }
      String sql = new StringBuffer("SELECT COUNT(*) FROM ").append(tableName).toString();
      boolean found = false;
      try (Statement stmt = con_.getConnection().createStatement()) {
         ResultSet rs = stmt.executeQuery(sql);
         if (rs.next()) {
            found = true;
         }
      }
      catch (Throwable t) {
         // leave found=false
      }
      return found;
   }



   /**
    * Empties the table's rows first, then clears its TS so selectAvailableTableSQL offers it
    * again.
    */
   public void returnTableToPool(String tableName) throws SQLException {
      executeUpdate(deleteTableSQL(tableName));
      PreparedStatement updateStmt = 
         con_.getConnection().prepareStatement(updateTableTimestampSQL(tableName));
      updateStmt.setNull(1, Types.TIMESTAMP);
      updateStmt.executeUpdate();
      updateStmt.close();
   }



   /**
    * Splits the deletion so no statement binds more than MAX_PARMS_PER_RESULTSET values. Example:
    * 2500 events run as 1024, 1024 and 452; an empty array runs nothing.
    */
   public void deleteEvents(Pending.Event[] events) throws SQLException {
      for (int offset = 0; offset < events.length; ) {
	         int len = events.length - offset;
	 if (len > MAX_PARMS_PER_RESULTSET) {
	    len = MAX_PARMS_PER_RESULTSET;
	 }
         deleteEvents(events, offset, len);
         offset += len;
      }
   }


   /**
    * Binds the timestamps of events[off] to events[off+len-1] to parameters 1 to len; events are
    * matched by TS alone.
    */
   private void deleteEvents(Pending.Event[] events, int off, int len) throws SQLException {
      String sql = deleteEventSQL(len);

      PreparedStatement stmt = con_.getConnection().prepareStatement(sql);
      for (int i = 0; i < len; i++) {
         stmt.setTimestamp(i + 1, events[off + i].time());
      }
      stmt.executeUpdate();
      stmt.close();
   }

   /**
    * Builds one placeholder per event, e.g. 3 gives "?,?,?". numEvents must be at least 1, since
    * one "?" is always written; the buffer size 3*n is only an initial capacity.
    */
   protected String deleteEventSQL (int numEvents) 
   {
      StringBuffer buf = new StringBuffer(3 * numEvents);
      buf.append("?");
      for (int i = 1; i < numEvents; i++) {
         buf.append(",?");
      }

      return new StringBuffer(" DELETE FROM ICMSTJCRTSPENDING WHERE TS IN (").
                 append(buf.toString()).append(") ").toString();
   }



   /**
    * Claiming fails when another caller set FLAG first, so the search repeats with the same start
    * time; it ends with null or with an index this call claimed.
    */
   public String getIndexToUpdate(Timestamp startTime) throws SQLException {
      String name = findIndexToUpdate(startTime);
      if (null != name && !claimIndex(name)) {
         name = getIndexToUpdate(startTime);
      }
      return name;
   }



   /**
    * Returns the unclaimed index with the oldest checkpoint before startTime that still has
    * pending events, or null.
    */
   private String findIndexToUpdate(Timestamp startTime) throws SQLException {
      String name = null;
      String sql = unclaimedIndexSQL();
      PreparedStatement stmt = con_.getConnection().prepareStatement(sql);
      stmt.setTimestamp(1, startTime);
      ResultSet rs = stmt.executeQuery();
      if (rs.next()) {
         name = rs.getString(1);
      }
      rs.close();
      stmt.close();
      return name;
   }



   /**
    * The update matches only while FLAG is 0, so of several callers racing for one index only one
    * sees a nonzero row count.
    */
   private boolean claimIndex(String indexName) throws SQLException {
      Statement stmt = con_.getConnection().createStatement();
      int numRows = stmt.executeUpdate(claimIndexSQL(indexName));
      stmt.close();
      return 0 != numRows;
   }



   /**
    * Rows come oldest TS first. The result set and its statement are left open here, so the caller
    * must close them.
    */
   public ResultSet pendingEvents(String indexName) throws SQLException {
      Statement stmt = con_.getConnection().createStatement();
      return stmt.executeQuery(pendingTableSQL(indexName));
   }



   /**
    * The insert gives no column list, so the hit table must have exactly two columns, id then
    * score.
    */
   public void newHit(Index.Result.Hit hit, String tableName) throws SQLException {
      String sql = new StringBuffer("INSERT INTO ").append(tableName).append(" VALUES(?, ?)").toString();
      PreparedStatement insertStmt = con_.getConnection().prepareStatement(sql);
      insertStmt.setString(1, hit.id());
      insertStmt.setDouble(2, hit.score());
      insertStmt.executeUpdate();
      insertStmt.close();
   }



   /**
    * The stack trace is cut to MAX_ERRORMSG_DB_LEN characters. The parameter order follows the
    * column list in logErrorSQL, so both must change together; an event without an id stores NULL
    * for both DOCID and WSID.
    */
   public void logError(Pending.Event event, Throwable e) throws SQLException {
      StringWriter msgWriter = new StringWriter();
      e.printStackTrace(new PrintWriter(msgWriter));

      StringBuffer msgBuf = msgWriter.getBuffer();

      //
      // truncate the stack trace so it fits the MSG column
      //
      if (msgBuf.length() > MAX_ERRORMSG_DB_LEN) {
         msgBuf.setLength(MAX_ERRORMSG_DB_LEN);
      }

      String fullMsg = msgBuf.toString();

      PreparedStatement stmt = con_.getConnection().prepareStatement(logErrorSQL());
      stmt.setTimestamp(1, event.time());

      if (null != event.id()) {
         stmt.setString(2, event.id().id());
         stmt.setInt(3, event.id().workspaceId());
      }
      else {
         stmt.setNull(2, Types.VARCHAR);
         stmt.setNull(3, Types.INTEGER);
      }

      if (null != event.parentID()) {
         stmt.setString(4, event.parentID().id());
      }
      else {
         stmt.setNull(4, Types.VARCHAR);
      }

      stmt.setInt(5, event.action().code());
      stmt.setString(6, fullMsg);
      stmt.execute();
      stmt.close();
   }


   /**
    * The UUID column is read as bytes and decoded as UTF-8; a null id, no row or a NULL column
    * gives null.
    */
   public String uuid(Document.ID id) throws SQLException {
      if (null == id) {
         return null;
      }
      String uuid = null;
      PreparedStatement stmt = connection().getConnection().prepareStatement(uuidSQL());
      stmt.setInt(1, id.workspaceId());
      stmt.setString(2, id.id());
      ResultSet rs = stmt.executeQuery();
      if (rs.next()) {
         byte[] bytes = rs.getBytes(1);  
         if (null != bytes) {
            try {
               uuid = new String(bytes, "UTF-8");
            }
            catch (UnsupportedEncodingException e) {
               throw new SQLException("unsupported encoding: UTF-8");
            }
         }
      }
      rs.close();
      stmt.close();
      return uuid;
   }



   /**
    * Each database subclass supplies the DDL that createTable runs for a pool table.
    */
   abstract String createTableSQL(String tableName);


   protected String uuidSQL() {
      return " SELECT UUID FROM ICMSTJCRWSNODES WHERE WSID=? AND IID=? ";
   }

   
   /**
    * The index name is placed into the SQL unquoted as the WSID value, as in the other index
    * builders below.
    */
   protected String pendingTableSQL(String indexName) {
      return new StringBuffer("")
                   .append(" SELECT P.TS, P.DOCID, P.WSID, P.ACT, P.PARENTID FROM ") 
                   .append(" ICMSTJCRTSPENDING P ")
                   .append(" WHERE P.WSID = ")
                   .append(indexName)
                   .append(" ORDER BY TS ASC  ")
                   .toString();
   }
   
   
   protected String createTableRecordSQL (String tableName) 
   {
      return new StringBuffer(" INSERT INTO ICMSTJCRTSTABLES")
            .append("(NAME) VALUES ('").append(tableName).append("') ")
            .toString();
   }
   
   
   protected String checkTableRecordSQL (String tableName)
   {
      return new StringBuffer(" SELECT NAME FROM ICMSTJCRTSTABLES WHERE ")
            .append ("NAME = '").append(tableName).append("' ")
            .toString();
   }
   
   

   protected String countTableRecordSQL() {
      return " SELECT COUNT(NAME) FROM ICMSTJCRTSTABLES";
   }



   protected String selectAvailableTableSQL() {
      return " SELECT NAME FROM ICMSTJCRTSTABLES WHERE TS IS NULL";
   }



   protected String updateTableTimestampSQL(String tableName) {
      return new StringBuffer(" UPDATE ICMSTJCRTSTABLES SET TS = ? WHERE ")
                   .append("NAME = '").append(tableName).append("' ").toString();
   }



   protected String deleteTableSQL(String tableName) {
      return new StringBuffer(" DELETE FROM ").append(tableName).toString();
   }



   protected String expiredTableSQL() {
      return " SELECT NAME FROM ICMSTJCRTSTABLES WHERE TS < ? ";
   }



   protected String createIndexSQL(String indexName) {
      return new StringBuffer(" INSERT INTO ICMSTJCRTSINDEXES VALUES (")
                   .append(indexName).append(", 0, null, null) ").toString();
   }



   protected String deleteIndexSQL(String indexName) {
      return new StringBuffer(" DELETE FROM ICMSTJCRTSINDEXES WHERE WSID = ").append(indexName).toString();
   }



   /**
    * FLAG 0 means unclaimed and 1 claimed, as set by claimIndexSQL and expiredIndexClaimSQL; FLAG
    * is selected but only WSID is read.
    */
   protected String unclaimedIndexSQL() {
      return new StringBuffer(" SELECT WSID, FLAG")
                   .append(" FROM ICMSTJCRTSINDEXES I")
                   .append(" WHERE FLAG = 0")
                   .append(" AND EXISTS (")
                   .append("SELECT 1")
                   .append(" FROM ICMSTJCRTSPENDING P")
                   .append(" WHERE I.WSID = P.WSID)")
                   .append(" AND  CHECKPT < ?")
                   .append(" ORDER BY CHECKPT ")
                   .toString();
   }



   protected String markIndexUnclaimedSQL(String indexName) {
      return new StringBuffer(" UPDATE ICMSTJCRTSINDEXES SET FLAG = 0 WHERE WSID = ").append(indexName).toString();
   }



   protected String updateCheckpointTimeSQL(String indexName) {
      return new StringBuffer(" UPDATE ICMSTJCRTSINDEXES SET CHECKPT=? WHERE WSID = ").append(indexName).toString();
   }



   /**
    * Releases stale claims; the single parameter is the cutoff that removeExpiredIndexClaims
    * computes.
    */
   protected String expiredIndexClaimSQL() {
      return
         " UPDATE ICMSTJCRTSINDEXES SET FLAG = 0 "
         + "WHERE FLAG = 1 AND CHECKPT < ? ";
   }



   protected String claimIndexSQL(String indexName) {
      return new StringBuffer(" UPDATE ICMSTJCRTSINDEXES SET FLAG = 1 WHERE FLAG = 0 AND WSID = ").append(indexName).toString();
   }



   protected String logErrorSQL() {
      return " INSERT INTO ICMSTJCRTSERRORS (TS,DOCID,WSID,PARENTID,ACT,MSG) VALUES (?,?,?,?,?,?) ";
   }



   protected ConnectionWrapper connection() {
      return con_;
   }



   /**
    * Releases the connection without committing; only Manager.deleteDB calls it.
    */
   private void cleanup() throws SQLException {
      con_.releaseConnection();
   }


   //
   // Manager for all the DBs
   //
   static class Manager implements DB.Manager 
   {
      private ConnectionService connectionService_;
      private DatastoreInfo dsInfo_;
      private final Context context_;
      
      /**
       * The configuration is converted once into DatastoreInfo, and a failure to build the
       * connection service surfaces as DatabaseException.
       */
      public Manager (Context context) throws DatabaseException
      {
         context_ = context;
         dsInfo_ = ConfigConverter.factory().convert(context_.configuration());
         try {
            connectionService_ = new ConnectionService(dsInfo_);
         }
         catch (CDMException e) {
            throw new DatabaseException(e);
         }
      }

      /**
       * The argument must come from newDB, as the cast to BaseDBImpl fails on any other DB.
       */
      public void deleteDB(DB db) throws SQLException {
         BaseDBImpl impl = (BaseDBImpl)db;
         impl.cleanup();
      }


      /**
       * Each call returns a new instance with its own connection holder that shares this manager;
       * DB2 and DB2OS400 share one implementation, and any other type is rejected.
       */
      public DB newDB() throws SQLException {
         Config cfg = context_.configuration();
         Config.DBType dbType = cfg.dbType();
         if (Config.DBType.DB2 == dbType || Config.DBType.DB2OS400 == dbType) {
            return new DB2DBImpl(this, cfg);
         }
         else if (Config.DBType.DB2ZOS == dbType) {
            return new DB2ZOSDBImpl(this, cfg);
         }
         else if (Config.DBType.CLOUDSCAPE == dbType) {
            return new CloudscapeDBImpl(this, cfg);
         }
         else if (Config.DBType.ORACLE == dbType) {
            return new OracleDBImpl(this, cfg);
         }
         else if (Config.DBType.SQLSERVER == dbType) {
            return new SQLServerDBImpl(this, cfg);
         }
         else {
            throw new IllegalArgumentException("unknown dbtype: " + dbType.toString());
         }
      }


      /**
       * Service failures become SQLException with only the localized message, and a null
       * connection becomes an SQLException with no message.
       */
      private Connection getDBConnection () throws SQLException {
         Connection con;
         try {
            con = connectionService_.getConnection(dsInfo_);
         }
         catch (CDMException e) {
            throw new SQLException (e.getLocalizedMessage());
         }
         if( null == con ) {
            throw new SQLException();
         }
         return con;
      }
      
      
      private void releaseConnection (Connection con)
         throws SQLException
      {
         try {
            connectionService_.releaseConnection(con);
         }
         catch (CDMException e) {
            throw new SQLException (e.getLocalizedMessage());
         }
      }
   }

   
   //
   //  holds one lazily obtained connection with autocommit
   //  turned off until it is released
   //
   protected static class ConnectionWrapper
   {
      private BaseDBImpl.Manager mgr_;
      private Connection con_;
      private boolean oldAutocommit_;

      ConnectionWrapper(BaseDBImpl.Manager mgr) {
         mgr_ = mgr;
         con_ = null;
      }

      /**
       * The first call borrows a connection, saves its autocommit setting and turns autocommit
       * off; later calls return the same connection until release.
       */
      Connection getConnection() throws SQLException 
      {
         if( null == con_) {
            con_ = mgr_.getDBConnection();
            oldAutocommit_ = con_.getAutoCommit();
            con_.setAutoCommit(false);
         }
         return con_;
      }

      /**
       * Restores the saved autocommit setting before handing the connection back; with nothing
       * held it does nothing, so repeated calls are harmless.
       */
      void releaseConnection() throws SQLException 
      {
         if( null != con_ ) {
            con_.setAutoCommit(oldAutocommit_);
            mgr_.releaseConnection (con_);
            con_ = null;
         }
      }
   }
}
