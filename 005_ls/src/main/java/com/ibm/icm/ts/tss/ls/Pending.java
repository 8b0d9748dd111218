package com.ibm.icm.ts.tss.ls;

import com.ibm.icm.ts.tss.Document;

import java.sql.Timestamp;

/**
 * The events waiting in ICMSTJCRTSPENDING for an index to take them in.
 */
public class Pending {

   /**
    * What happened to a document, as the code stored in the ACT column.
    */
   public static class Action {
      private final int code_;

      public Action(int code) {
         code_ = code;
      }

      public int code() {
         return code_;
      }
   }

   /**
    * One pending row: its time, the document, the document's parent and the action.
    */
   public static class Event {
      private final Timestamp time_;
      private final Document.ID id_;
      private final Document.ID parentID_;
      private final Action action_;

      public Event(Timestamp time, Document.ID id, Document.ID parentID, Action action) {
         time_ = time;
         id_ = id;
         parentID_ = parentID;
         action_ = action;
      }

      public Timestamp time() {
         return time_;
      }

      public Document.ID id() {
         return id_;
      }

      public Document.ID parentID() {
         return parentID_;
      }

      public Action action() {
         return action_;
      }
   }
}
