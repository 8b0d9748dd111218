package com.ibm.icm.ts.tss;

import com.ibm.icm.ci.DatastoreInfo;
import com.ibm.icm.ts.Config;

/**
 * Turns the service's configuration into the datastore description the connection service uses.
 */
public class ConfigConverter {
   private static final ConfigConverter INSTANCE = new ConfigConverter();

   public static ConfigConverter factory() {
      return INSTANCE;
   }

   public DatastoreInfo convert(Config config) {
      return new DatastoreInfo(config.url());
   }
}
