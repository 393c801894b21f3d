/*
 * Holds a channel's parameter set: a CapiBusParams object, id values, the capiUnit enable flags,
 * number and target id, a disable flag, and three environUnit arrays of enable, auto-setting and
 * number values. Getters and setters pair with the fields. Clone is shallow, so the three arrays
 * and Params are shared between a clone and its source.
 */
package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

public class CapiChannelParamsData implements Cloneable, Serializable
{
   /**
    * Serializing needs the stored object itself to be Serializable, since CapiBusParams does not
    * extend that interface.
    */
   public CapiBusParams Params;
   public short id;
   public short numIds;
   public boolean capiUnitEnable;
   public boolean capiUnitAutoSettingEnable;
   public int capiUnitNum;
   public short capiTargetId;
   public boolean disable;
   /**
    * environUnitEnable, environUnitAutoSettingEnable and environUnitNum are never checked for
    * equal length. Code that reads index i of all three needs each of them to have more than i
    * entries.
    */
   public boolean[] environUnitEnable;
   public boolean[] environUnitAutoSettingEnable;
   /**
    * Java bytes are signed, so a value stored as (byte) 200 reads back as -56 unless it is masked
    * with 0xFF.
    */
   public byte[] environUnitNum;
   
   public CapiChannelParamsData()
   {
      super();
   }

   public CapiChannelParamsData(CapiBusParams Params, short id, short numIds,
         boolean capiUnitEnable, boolean capiUnitAutoSettingEnable, 
         int capiUnitNum, short capiTargetId, boolean disable, 
         boolean[] environUnitEnable, boolean[] environUnitAutoSettingEnable,
         byte[] environUnitNum)
   {
      super();
      this.Params = Params;
      this.id = id;
      this.numIds = numIds;
      this.capiUnitEnable = capiUnitEnable;
      this.capiUnitAutoSettingEnable = capiUnitAutoSettingEnable;
      this.capiUnitNum = capiUnitNum;
      this.capiTargetId = capiTargetId;
      this.disable = disable;
      this.environUnitEnable = environUnitEnable;
      this.environUnitAutoSettingEnable = environUnitAutoSettingEnable;
      this.environUnitNum = environUnitNum;
   }

   public Object clone()
   {
      try
      {
         // Shallow copy: flipping an element of environUnitEnable on the clone also flips it on
         // the source.
         return super.clone();
      }
      catch (CloneNotSupportedException e)
      {
         throw new InternalError(e.toString());
      }
   }

   public void setParams(CapiBusParams Params)
   {
      this.Params = Params;
   }

   public void setId(short id)
   {
      this.id = id;
   }

   public void setNumIds(short numIds)
   {
      this.numIds = numIds;
   }

   public void setCapiUnitEnable(boolean capiUnitEnable)
   {
      this.capiUnitEnable = capiUnitEnable;
   }

   public void setCapiUnitAutoSettingEnable(boolean capiUnitAutoSettingEnable)
   {
      this.capiUnitAutoSettingEnable = capiUnitAutoSettingEnable;
   }

   /**
    * capiUnitNum is an int, while capiTargetId, id and numIds are shorts. Passing an int to their
    * setters needs a cast that drops the high bits; for example, 70000 becomes 4464.
    */
   public void setCapiUnitNum(int capiUnitNum)
   {
      this.capiUnitNum = capiUnitNum;
   }

   public int getCapiUnitNum()
   {
      return capiUnitNum;
   }

   public void setCapiTargetId(short capiTargetId)
   {
      this.capiTargetId = capiTargetId;
   }

   public short getCapiTargetId()
   {
      return capiTargetId;
   }

   public void setEnvironUnitEnable(boolean[] environUnitEnable)
   {
      this.environUnitEnable = environUnitEnable;
   }

   public boolean[] getEnvironUnitEnable()
   {
      return environUnitEnable;
   }

   public void setEnvironUnitAutoSettingEnable(
         boolean[] environUnitAutoSettingEnable)
   {
      this.environUnitAutoSettingEnable = environUnitAutoSettingEnable;
   }

   public boolean[] getEnvironUnitAutoSettingEnable()
   {
      return environUnitAutoSettingEnable;
   }
   
   public CapiBusParams getParams()
   {
      return Params;
   }

   public short getId()
   {
      return id;
   }

   public short getNumIds()
   {
      return numIds;
   }

   public boolean isCapiUnitAutoSettingEnable()
   {
      return capiUnitAutoSettingEnable;
   }

   public boolean isCapiUnitEnable()
   {
      return capiUnitEnable;
   }
   
   public void setEnvironUnitNum(byte[] environUnitNum)
   {
      this.environUnitNum = environUnitNum;
   }

   public byte[] getEnvironUnitNum()
   {
      return environUnitNum;
   }

   
   /**
    * @param disable The disable to set.
    */
   public void setDisable(boolean disable)
   {
      // Stored independently of any enabled flag elsewhere; nothing here keeps the two consistent.
      this.disable = disable;
   }

   /**
    * @return Returns the disable.
    */
   public boolean isDisable()
   {
      return disable;
   }
}
