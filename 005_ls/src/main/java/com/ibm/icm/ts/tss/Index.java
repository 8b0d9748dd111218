package com.ibm.icm.ts.tss;

/**
 * A text index of the repository.
 */
public class Index {

   /**
    * The result of a query on an index.
    */
   public static class Result {

      /**
       * One matching document and its score.
       */
      public static class Hit {
         private final String id_;
         private final double score_;

         public Hit(String id, double score) {
            id_ = id;
            score_ = score;
         }

         public String id() {
            return id_;
         }

         public double score() {
            return score_;
         }
      }
   }
}
