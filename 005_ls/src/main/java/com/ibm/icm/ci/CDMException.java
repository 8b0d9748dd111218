package com.ibm.icm.ci;

/**
 * Raised when the datastore cannot be reached or a connection cannot be handed out or back.
 */
public class CDMException extends Exception {

   public CDMException(String message, Throwable cause) {
      super(message, cause);
   }
}
