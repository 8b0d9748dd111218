package com.ibm.icm.ts.tss;

/**
 * A document of the repository, as the text-search service refers to it.
 */
public class Document {

   /**
    * A document's id within its workspace.
    */
   public static class ID {
      private final String id_;
      private final int workspaceId_;

      public ID(String id, int workspaceId) {
         id_ = id;
         workspaceId_ = workspaceId;
      }

      public String id() {
         return id_;
      }

      public int workspaceId() {
         return workspaceId_;
      }
   }
}
