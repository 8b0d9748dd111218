/*
 * Shows the calls that run the hit-table pool and one index update on a Derby database, in the
 * order they need. It creates a BaseDBImpl through BaseDBImpl.Manager from a CLOUDSCAPE
 * configuration, and loads schema.sql only when the tables table is missing. Next it creates a hit
 * table, registers it, takes it from the pool, writes one hit and returns it. Then it sets up
 * index 1 with a checkpoint and one pending event, claims the index, reads and deletes its events,
 * moves the checkpoint and releases the claim. Each phase ends with commit, because all work on
 * the DB up to commit() is one transaction.
 */
package com.ibm.icm.ts.tss.ls;

import com.ibm.icm.ts.Config;
import com.ibm.icm.ts.tss.Context;
import com.ibm.icm.ts.tss.Document;
import com.ibm.icm.ts.tss.Index;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Example: runs the hit-table pool and one index update on a Derby database.
 * Argument: its JDBC URL, e.g. jdbc:derby:memory:demo;create=true
 */
public class Example {

   public static void main(String[] args) throws Exception {
      // The URL comes from args[0], so running without an argument fails here; 30 is the number of
      // minutes after which a claimed hit table counts as expired.
      Config config = new Config(Config.DBType.CLOUDSCAPE, args[0], 30);
      BaseDBImpl.Manager mgr = new BaseDBImpl.Manager(new Context(config));
      // The cast is needed for executeUpdate, createIndexSQL and connection(), which the DB
      // interface does not declare.
      BaseDBImpl db = (BaseDBImpl) mgr.newDB();
      // When the tables table already exists, as in a persistent database on a second run, loading
      // the schema is skipped.
      if (!db.containsTable("ICMSTJCRTSTABLES")) {
         loadSchema(db);
         db.commit();
         System.out.println("schema loaded");
      }

      // The hit table is created and then given its pool record; the tests show that a repeated
      // pair of calls still leaves one table in the pool.
      db.createTable("HITS1");
      db.createTableRecord("HITS1");
      System.out.println("tables in pool: " + db.tablesInPool());
      String table = db.getTableFromPool();
      System.out.println("table from pool: " + table);
      db.newHit(new Index.Result.Hit("doc-1", 0.87), table);
      System.out.println("hit added to " + table + ": doc-1 0.87");
      // Returning a table also empties it, as the tests check with COUNT(*), so the next user of
      // the pool starts with no hits.
      db.returnTableToPool(table);
      System.out.println("table returned: " + table);
      db.commit();

      // index 1 with a checkpoint and one pending event for a document of workspace 1
      db.deleteIndex("1");
      db.executeUpdate(db.createIndexSQL("1"));
      // This checkpoint has to lie before the start time that getIndexToUpdate gets below, which
      // is why that time is one millisecond past now.
      db.updateCheckpoint("1");
      // The pending row is written straight into the table, with WSID 1 to match index name "1";
      // no BaseDBImpl method shown adds one.
      PreparedStatement stmt = db.connection().getConnection().prepareStatement(
         "INSERT INTO ICMSTJCRTSPENDING (TS, DOCID, WSID, ACT) VALUES (?, ?, ?, ?)");
      stmt.setTimestamp(1, new Timestamp(System.currentTimeMillis()));
      stmt.setString(2, "doc-1");
      stmt.setInt(3, 1);
      stmt.setInt(4, 1);
      stmt.executeUpdate();
      stmt.close();
      // Without this commit the setup would stay in the open transaction together with the claim
      // that follows.
      db.commit();

      // a pass that starts after the checkpoint
      String index = db.getIndexToUpdate(new Timestamp(System.currentTimeMillis() + 1));
      System.out.println("index claimed: " + index);
      List<Pending.Event> events = new ArrayList<Pending.Event>();
      // Columns are read as TS, DOCID, WSID, ACT; the tests show the rows arrive oldest first and
      // belong only to the index's workspace.
      ResultSet rs = db.pendingEvents(index);
      while (rs.next()) {
         events.add(new Pending.Event(rs.getTimestamp(1), new Document.ID(rs.getString(2), rs.getInt(3)),
            null, new Pending.Action(rs.getInt(4))));
         System.out.println("pending event: " + rs.getTimestamp(1) + " " + rs.getString(2) + " action " + rs.getInt(4));
      }
      // The caller owns the result set, so it closes the statement behind it.
      rs.getStatement().close();
      db.deleteEvents(events.toArray(new Pending.Event[0]));
      // The checkpoint is moved forward before the claim is released, and the commit makes both
      // take effect together.
      db.updateCheckpoint(index);
      db.markIndexUnclaimed(index);
      db.commit();
      System.out.println("events taken in: " + events.size() + "; index " + index + " unclaimed");
      mgr.deleteDB(db);
   }

   /**
    * Runs the statements of the schema file that ships with this package.
    */
   static void loadSchema(BaseDBImpl db) throws IOException, SQLException {
      // If schema.sql is not on the classpath beside this class, in is null and the next line
      // throws.
      InputStream in = Example.class.getResourceAsStream("schema.sql");
      String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      in.close();
      // Whole-line "--" comments are removed before the split on ";", so a semicolon inside a
      // comment line does not cut a statement; blank pieces, such as the one after the last ";",
      // are skipped.
      for (String sql : text.replaceAll("(?m)^--.*$", "").split(";")) {
         if (!sql.isBlank()) {
            db.executeUpdate(sql);
         }
      }
   }
}
