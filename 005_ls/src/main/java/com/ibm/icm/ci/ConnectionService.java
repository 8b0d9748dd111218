package com.ibm.icm.ci;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Hands out JDBC connections to the datastore through DriverManager, and closes them when they
 * are given back.
 */
public class ConnectionService {

   /**
    * Fails at once when no JDBC driver accepts the datastore's URL.
    */
   public ConnectionService(DatastoreInfo ds) throws CDMException {
      try {
         DriverManager.getDriver(ds.url());
      }
      catch (SQLException e) {
         throw new CDMException("no JDBC driver for " + ds.url(), e);
      }
   }

   public Connection getConnection(DatastoreInfo ds) throws CDMException {
      try {
         return DriverManager.getConnection(ds.url());
      }
      catch (SQLException e) {
         throw new CDMException("cannot connect to " + ds.url() + ": " + e.getMessage(), e);
      }
   }

   public void releaseConnection(Connection con) throws CDMException {
      try {
         con.close();
      }
      catch (SQLException e) {
         throw new CDMException("cannot close connection: " + e.getMessage(), e);
      }
   }
}
