/*
 * Pairs a queue depth with a last request size in a small mutable record. The constructor and
 * setters store values unchecked, and clone is a field-by-field copy that is complete here,
 * because both fields are primitives.
 */
package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

public class CapiArrayStatsHostData implements Cloneable, Serializable
{
   public int queueDepth;
   public long lastRequestSize;
   
   public CapiArrayStatsHostData()
   {
      super();
   }

   public CapiArrayStatsHostData(int queueDepth, long lastRequestSize)
   {
      super();
      this.queueDepth = queueDepth;
      this.lastRequestSize = lastRequestSize;
   }

   public Object clone()
   {
      try
      {
         return super.clone();
      }
      catch (CloneNotSupportedException e)
      {
         throw new InternalError(e.toString());
      }
   }

   public void setQueueDepth(int queueDepth)
   {
      this.queueDepth = queueDepth;
   }

   public int getQueueDepth()
   {
      return queueDepth;
   }

   public void setLastRequestSize(long lastRequestSize)
   {
      this.lastRequestSize = lastRequestSize;
   }

   public long getLastRequestSize()
   {
      return lastRequestSize;
   }
}
