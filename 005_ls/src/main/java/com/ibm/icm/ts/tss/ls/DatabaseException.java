package com.ibm.icm.ts.tss.ls;

import com.ibm.icm.ci.CDMException;

import java.sql.SQLException;

/**
 * The database cannot be used: the connection service refused it.
 */
public class DatabaseException extends SQLException {

   public DatabaseException(CDMException e) {
      super(e.getLocalizedMessage(), e);
   }
}
