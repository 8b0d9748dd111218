/*
 * Tests BaseDBImpl with JUnit 5 against a new in-memory Derby database for each test. open() gives
 * each test its own numbered URL, loads schema.sql through Example.loadSchema and commits, and
 * close() hands the DB back to its manager. The helpers update, first and index run raw SQL on
 * db_'s own connection, so their changes share its open transaction until db_.commit(). The tests
 * cover pool bookkeeping, claim-expiry cutoffs, index claiming including a lost claim, ordered
 * reading and bulk deletion of events, error logging, uuid lookup and the choice of subclass per
 * database type.
 */
package com.ibm.icm.ts.tss.ls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.icm.ts.Config;
import com.ibm.icm.ts.tss.Context;
import com.ibm.icm.ts.tss.Document;
import com.ibm.icm.ts.tss.Index;

import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BaseDBImplTest {
   /**
    * The counter is static so it survives across test instances, and each test gets a database
    * name not used before, which create=true then creates.
    */
   private static int dbCount_;
   private String url_;
   private BaseDBImpl.Manager mgr_;
   private BaseDBImpl db_;

   @BeforeEach
   void open() throws Exception {
      url_ = "jdbc:derby:memory:ls" + (++dbCount_) + ";create=true";
      mgr_ = manager(Config.DBType.CLOUDSCAPE);
      db_ = (BaseDBImpl) mgr_.newDB();
      Example.loadSchema(db_);
      db_.commit();
   }

   @AfterEach
   void close() throws Exception {
      mgr_.deleteDB(db_);
   }

   /**
    * The manager reads url_ when this is called, so newDBPerConfiguredType can change url_ first
    * to get a manager for a different URL.
    */
   private BaseDBImpl.Manager manager(Config.DBType type) throws SQLException {
      return new BaseDBImpl.Manager(new Context(new Config(type, url_, 30)));
   }

   /**
    * Parameters are bound with setObject at positions starting from 1; the return value is the
    * update count.
    */
   private int update(String sql, Object... params) throws SQLException {
      PreparedStatement stmt = db_.connection().getConnection().prepareStatement(sql);
      for (int i = 0; i < params.length; i++) {
         stmt.setObject(i + 1, params[i]);
      }
      int n = stmt.executeUpdate();
      stmt.close();
      return n;
   }

   /**
    * Gives the first column of the first row as text, or null when there is no row, so COUNT(*)
    * results are compared as "0" or "1".
    */
   private String first(String sql) throws SQLException {
      ResultSet rs = db_.connection().getConnection().createStatement().executeQuery(sql);
      String value = rs.next() ? rs.getString(1) : null;
      rs.getStatement().close();
      return value;
   }

   private static Timestamp ago(long ms) {
      return new Timestamp(System.currentTimeMillis() - ms);
   }

   /**
    * The index name is parsed as the workspace id, so names must be numeric; a given docId adds
    * one pending row with ACT 1 stamped now.
    */
   private void index(String name, String docId) throws SQLException {
      db_.executeUpdate(db_.createIndexSQL(name));
      db_.updateCheckpoint(name);
      if (docId != null) {
         update("INSERT INTO ICMSTJCRTSPENDING (TS, DOCID, WSID, ACT) VALUES (?, ?, ?, 1)",
               ago(0), docId, Integer.valueOf(name));
      }
   }

   @Test
   void hitTablePool() throws Exception {
      // Running the create-and-register pair twice checks that the duplicate still leaves one
      // table in the pool.
      for (int i = 0; i < 2; i++) {
         db_.createTable("HITS1");
         db_.createTableRecord("HITS1");
      }
      assertEquals(1, db_.tablesInPool());
      assertEquals("HITS1", db_.getTableFromPool());
      // The second take gives null because the only table in the pool is claimed.
      assertNull(db_.getTableFromPool());
      db_.newHit(new Index.Result.Hit("doc-1", 0.5), "HITS1");
      assertEquals("doc-1", first("SELECT ID FROM HITS1 WHERE SCORE = 0.5"));

      // a claim counts as expired after queryCleanupTimeoutMin (30) minutes
      assertNull(db_.expiredTable());
      // 29 minutes lies inside the 30-minute timeout and 31 minutes lies past it; the update sets
      // TS on every pool row.
      update("UPDATE ICMSTJCRTSTABLES SET TS = ?", ago(29 * 60000L));
      assertNull(db_.expiredTable());
      update("UPDATE ICMSTJCRTSTABLES SET TS = ?", ago(31 * 60000L));
      assertEquals("HITS1", db_.expiredTable());

      db_.returnTableToPool("HITS1");
      assertEquals("0", first("SELECT COUNT(*) FROM HITS1"));
      assertEquals("HITS1", db_.getTableFromPool());
      db_.commit();
      // After return and commit the pool still counts 1, because the table was taken again and not
      // duplicated.
      assertEquals(1, db_.tablesInPool());
   }

   @Test
   void poolSkipsRecordWhoseTableIsMissing() throws Exception {
      // A pool record without a table: getTableFromPool skips it and hands out HITS2, yet
      // tablesInPool counts both records, 2.
      db_.createTableRecord("GONE");
      db_.createTable("HITS2");
      db_.createTableRecord("HITS2");
      assertFalse(db_.containsTable("GONE"));
      assertEquals("HITS2", db_.getTableFromPool());
      assertNull(db_.getTableFromPool());
      assertEquals(2, db_.tablesInPool());
      // the probes leave no open result set behind, so the hit table can be dropped
      assertTrue(db_.containsTable("HITS2"));
      update("DROP TABLE HITS2");
   }

   @Test
   void indexClaimsAndCheckpoints() throws Exception {
      // Index 1 gets a pending event and index 2 gets none; the start time is 1 ms ahead, so both
      // checkpoints lie before it.
      index("1", "doc-1");
      index("2", null);
      Timestamp start = new Timestamp(System.currentTimeMillis() + 1);
      assertEquals("1", db_.getIndexToUpdate(start));
      assertNull(db_.getIndexToUpdate(start), "claimed, and index 2 has no pending event");
      db_.markIndexUnclaimed("1");
      assertNull(db_.getIndexToUpdate(ago(60000)), "checkpoint not before the start time");
      assertEquals("1", db_.getIndexToUpdate(start));
      // Gives 0 because the only claim was just made; expiredClaimCutoff shows the cutoff lies
      // between 9 and 11 minutes.
      assertEquals(0, db_.removeExpiredIndexClaims());
      db_.deleteIndex("1");
      // One row is left, the row of index 2.
      assertEquals("1", first("SELECT COUNT(*) FROM ICMSTJCRTSINDEXES"));
      db_.commit();
   }

   @Test
   void lostClaimMakesGetIndexToUpdateLookAgain() throws Exception {
      index("1", "doc-1");
      index("2", "doc-2");
      // Index 1 gets the older checkpoint; the final assertion expects the worker's first pick to
      // be index 1.
      update("UPDATE ICMSTJCRTSINDEXES SET CHECKPT = ? WHERE WSID = 1", ago(1000));
      // The commit lets the second DB, on its own connection, see both indexes.
      db_.commit();
      final Timestamp start = new Timestamp(System.currentTimeMillis() + 1);
      // claimIndexSQL is overridden so that, on its first call, another DB from the same manager
      // claims and commits the same index first; the worker's claim then loses and
      // getIndexToUpdate must search again, which yields index 2.
      BaseDBImpl worker = new CloudscapeDBImpl(mgr_, new Config(Config.DBType.CLOUDSCAPE, url_, 30)) {
         private boolean raced_;

         protected String claimIndexSQL(String indexName) {
            if (!raced_) {
               // another worker claims the index between the search and the claim
               raced_ = true;
               try {
                  DB other = mgr_.newDB();
                  assertEquals(indexName, other.getIndexToUpdate(start));
                  other.commit();
               }
               catch (SQLException e) {
                  // Wrapped because claimIndexSQL declares no checked exception.
                  throw new IllegalStateException(e);
               }
            }
            return super.claimIndexSQL(indexName);
         }
      };
      assertEquals("2", worker.getIndexToUpdate(start));
      worker.commit();
   }

   @Test
   void expiredClaimCutoff() throws Exception {
      index("1", null);
      index("2", null);
      // FLAG 1 marks a claim; the claim dated 11 minutes back is removed and the one dated 9
      // minutes back stays.
      update("UPDATE ICMSTJCRTSINDEXES SET FLAG = 1, CHECKPT = ? WHERE WSID = 1", ago(11 * 60000L));
      update("UPDATE ICMSTJCRTSINDEXES SET FLAG = 1, CHECKPT = ? WHERE WSID = 2", ago(9 * 60000L));
      assertEquals(1, db_.removeExpiredIndexClaims());
      assertEquals("2", first("SELECT WSID FROM ICMSTJCRTSINDEXES WHERE FLAG = 1"));
   }

   @Test
   void pendingEventsReadInOrderAndDeletedInChunks() throws Exception {
      // All timestamps are put 100 seconds back, so every row lies before now.
      long base = System.currentTimeMillis() - 100000;
      PreparedStatement ins = db_.connection().getConnection().prepareStatement(
            "INSERT INTO ICMSTJCRTSPENDING (TS, DOCID, WSID, ACT) VALUES (?, ?, ?, 1)");
      // Rows are inserted newest first, from 2500 down to 0, so the order read back comes from TS
      // and not from insertion; doc-0 alone goes to workspace 2.
      for (int i = 2500; i >= 0; i--) {
         ins.setTimestamp(1, new Timestamp(base + i));
         ins.setString(2, "doc-" + i);
         ins.setInt(3, i == 0 ? 2 : 1);
         ins.addBatch();
      }
      ins.executeBatch();
      ins.close();

      List<Pending.Event> events = new ArrayList<Pending.Event>();
      ResultSet rs = db_.pendingEvents("1");
      while (rs.next()) {
         events.add(new Pending.Event(rs.getTimestamp(1), new Document.ID(rs.getString(2), rs.getInt(3)),
               null, new Pending.Action(rs.getInt(4))));
         // After the add, events.size() runs from 1 to 2500, so the check proves oldest-first
         // order starting at doc-1.
         assertEquals("doc-" + events.size(), rs.getString(2));
      }
      rs.getStatement().close();
      assertEquals(2500, events.size());
      // All 2500 events go to deleteEvents in one call; only doc-0 of workspace 2 is left
      // afterwards.
      db_.deleteEvents(events.toArray(new Pending.Event[0]));
      db_.commit();
      assertEquals("doc-0", first("SELECT DOCID FROM ICMSTJCRTSPENDING"));
      assertEquals("1", first("SELECT COUNT(*) FROM ICMSTJCRTSPENDING"));
   }

   @Test
   void logErrorKeepsEventAndCutStackTrace() throws Exception {
      Pending.Event event = new Pending.Event(ago(0), new Document.ID("doc-1", 3),
            new Document.ID("folder-1", 3), new Pending.Action(2));
      // A 5000-character message comes back as MSG cut to 3000 characters that start with the
      // exception's toString text.
      db_.logError(event, new IllegalStateException("x".repeat(5000)));
      db_.commit();
      ResultSet rs = db_.connection().getConnection().createStatement().executeQuery(
            "SELECT DOCID, WSID, PARENTID, ACT, MSG FROM ICMSTJCRTSERRORS");
      assertTrue(rs.next());
      // The parent id and action code are stored with the document id and workspace.
      assertEquals("doc-1 3 folder-1 2", rs.getString(1) + " " + rs.getInt(2) + " " + rs.getString(3) + " " + rs.getInt(4));
      assertTrue(rs.getString(5).startsWith("java.lang.IllegalStateException: xxx"));
      assertEquals(3000, rs.getString(5).length());
      rs.getStatement().close();

      // an event without a document id is recorded too
      db_.logError(new Pending.Event(ago(0), null, null, new Pending.Action(1)), new IllegalStateException("y"));
      // An event with a null id is stored with both DOCID and WSID null.
      assertEquals("1", first("SELECT COUNT(*) FROM ICMSTJCRTSERRORS WHERE DOCID IS NULL AND WSID IS NULL AND ACT = 1"));
   }

   @Test
   void uuidLookup() throws Exception {
      // The UUID is stored as bytes, and uuid() gives them back as this text; the lookup needs
      // both the workspace and the document id, so workspace 2 finds nothing.
      update("INSERT INTO ICMSTJCRWSNODES (WSID, IID, UUID) VALUES (1, 'doc-1', ?)",
            "6f1c-22".getBytes(StandardCharsets.UTF_8));
      assertEquals("6f1c-22", db_.uuid(new Document.ID("doc-1", 1)));
      assertNull(db_.uuid(new Document.ID("doc-1", 2)));
   }

   @Test
   void newDBPerConfiguredType() throws Exception {
      // DB2 and DB2OS400 share DB2DBImpl.
      assertEquals(DB2DBImpl.class, manager(Config.DBType.DB2).newDB().getClass());
      assertEquals(DB2DBImpl.class, manager(Config.DBType.DB2OS400).newDB().getClass());
      assertEquals(DB2ZOSDBImpl.class, manager(Config.DBType.DB2ZOS).newDB().getClass());
      assertEquals(CloudscapeDBImpl.class, manager(Config.DBType.CLOUDSCAPE).newDB().getClass());
      assertEquals(OracleDBImpl.class, manager(Config.DBType.ORACLE).newDB().getClass());
      assertEquals(SQLServerDBImpl.class, manager(Config.DBType.SQLSERVER).newDB().getClass());
      // a configuration that names no known type gets no DB
      assertThrows(RuntimeException.class, () -> manager(null).newDB());
      url_ = "jdbc:nosuchdb:x";
      // With no driver for the URL, creating the manager already fails, with DatabaseException.
      assertThrows(DatabaseException.class, () -> manager(Config.DBType.CLOUDSCAPE));
   }
}
