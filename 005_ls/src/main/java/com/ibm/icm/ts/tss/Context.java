package com.ibm.icm.ts.tss;

import com.ibm.icm.ts.Config;

/**
 * What the text-search service runs with: its configuration.
 */
public class Context {
   private final Config config_;

   public Context(Config config) {
      config_ = config;
   }

   public Config configuration() {
      return config_;
   }
}
