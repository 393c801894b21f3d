/*
 * Holds cache settings, namely a read-ahead size, a flush period and two on/off switches, with
 * getters, setters and clone. All four fields are primitives, so the shallow clone yields a fully
 * independent copy. The no-argument constructor leaves both switches false and both numbers zero.
 */
package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

public class CapiCacheParamsData implements Cloneable, Serializable
{
   public long readAheadSize;
   public long flushPeriod;
   public boolean readAheadEnable;
   public boolean writeBackEnable;
   
   public CapiCacheParamsData()
   {
      super();
   }

   public CapiCacheParamsData(long readAheadSize, long flushPeriod, 
         boolean readAheadEnable, boolean writeBackEnable)
   {
      super();
      this.readAheadSize = readAheadSize;
      this.flushPeriod = flushPeriod;
      this.readAheadEnable = readAheadEnable;
      this.writeBackEnable = writeBackEnable;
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

   public void setReadAheadSize(long readAheadSize)
   {
      // Stored even when readAheadEnable is false; the two fields are not linked in this class.
      this.readAheadSize = readAheadSize;
   }

   public long getReadAheadSize()
   {
      return readAheadSize;
   }

   public void setFlushPeriod(long flushPeriod)
   {
      this.flushPeriod = flushPeriod;
   }

   public long getFlushPeriod()
   {
      return flushPeriod;
   }

   public void setReadAheadEnable(boolean readAheadEnable)
   {
      this.readAheadEnable = readAheadEnable;
   }

   public boolean isReadAheadEnable()
   {
      return readAheadEnable;
   }

   public void setWriteBackEnable(boolean writeBackEnable)
   {
      this.writeBackEnable = writeBackEnable;
   }

   public boolean isWriteBackEnable()
   {
      return writeBackEnable;
   }
   
}
