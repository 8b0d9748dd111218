package com.ibm.icm.ci;

/**
 * Says where the datastore is: the JDBC URL that connections are opened with.
 */
public class DatastoreInfo {
   private final String url_;

   public DatastoreInfo(String url) {
      url_ = url;
   }

   public String url() {
      return url_;
   }
}
