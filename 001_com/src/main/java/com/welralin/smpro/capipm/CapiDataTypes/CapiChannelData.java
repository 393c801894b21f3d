/*
 * Describes one channel: whether it is installed, enabled and able to be disabled, its bus type,
 * state, drive counts and hardware number, plus two parameter sets and a bus info object. The
 * constructor and setters store values as given, with no cross-checks between fields. params and
 * currentParams are separate references that may point to different CapiChannelParamsData objects
 * or to the same one. Clone copies both references, so edits made through either reach the
 * source's objects.
 */
package com.welralin.smpro.capipm.CapiDataTypes;

import java.io.Serializable;

public class CapiChannelData implements Cloneable, Serializable
{
   public boolean installed;
   public boolean enabled;
   public boolean canDisable;
   /**
    * Raw bytes are kept exactly as handed in; this class neither reads nor converts them.
    */
   public byte[] driveReference;
   /**
    * Serializing this record succeeds only if the object stored here is itself Serializable,
    * because CapiBusInfo does not extend that interface.
    */
   public CapiBusInfo info;
   public CapiChannelParamsData params;
   public CapiChannelParamsData currentParams;
   public int busType;
   public int state;
   public int maxDrives;
   public int numDrives;
   public int hwChannelNumber;
   
   public CapiChannelData()
   {
      super();
   }

   public CapiChannelData(boolean installed, boolean enabled,
         boolean canDisable, byte[] driveReference, CapiBusInfo info, 
         CapiChannelParamsData params, CapiChannelParamsData currentParams,
         int busType, int state, int maxDrives, int numDrives, 
         int hwChannelNumber)
   {
      super();
      this.installed = installed;
      this.enabled = enabled;
      this.canDisable = canDisable;
      this.driveReference = driveReference;
      this.info = info;
      this.params = params;
      this.currentParams = currentParams;
      this.busType = busType;
      this.state = state;
      this.maxDrives = maxDrives;
      this.numDrives = numDrives;
      this.hwChannelNumber = hwChannelNumber;
   }
   
   public Object clone()
   {
      try
      {
         // Shallow: driveReference, info, params and currentParams are shared with the copy. Clone
         // the params through their own clone to edit one side alone.
         return super.clone();
      }
      catch (CloneNotSupportedException e)
      {
         throw new InternalError(e.toString());
      }
   }

   public void setInstalled(boolean installed)
   {
      this.installed = installed;
   }

   public boolean isInstalled()
   {
      return installed;
   }

   public void setEnabled(boolean enabled)
   {
      this.enabled = enabled;
   }

   public boolean isEnabled()
   {
      return enabled;
   }

   public void setCanDisable(boolean canDisable)
   {
      this.canDisable = canDisable;
   }

   public boolean isCanDisable()
   {
      return canDisable;
   }

   public void setDriveReference(byte[] driveReference)
   {
      this.driveReference = driveReference;
   }

   public byte[] getDriveReference()
   {
      return driveReference;
   }

   public void setInfo(CapiBusInfo info)
   {
      this.info = info;
   }

   public CapiBusInfo getInfo()
   {
      return info;
   }

   public void setParams(CapiChannelParamsData params)
   {
      this.params = params;
   }

   public CapiChannelParamsData getParams()
   {
      return params;
   }

   public void setCurrentParams(CapiChannelParamsData currentParams)
   {
      this.currentParams = currentParams;
   }

   public CapiChannelParamsData getCurrentParams()
   {
      return currentParams;
   }
   
   /**
    * @param busType The busType to set.
    */
   public void setBusType(int busType)
   {
      this.busType = busType;
   }

   /**
    * @return Returns the busType.
    */
   public int getBusType()
   {
      return busType;
   }

   /**
    * @param state The state to set.
    */
   public void setState(int state)
   {
      this.state = state;
   }

   /**
    * @return Returns the state.
    */
   public int getState()
   {
      return state;
   }

   /**
    * @param maxDrives The maxDrives to set.
    */
   public void setMaxDrives(int maxDrives)
   {
      this.maxDrives = maxDrives;
   }

   /**
    * @return Returns the maxDrives.
    */
   public int getMaxDrives()
   {
      return maxDrives;
   }

   /**
    * @param numDrives The numDrives to set.
    */
   public void setNumDrives(int numDrives)
   {
      // There is no check against maxDrives, so a value above it is stored unchanged.
      this.numDrives = numDrives;
   }

   /**
    * @return Returns the numDrives.
    */
   public int getNumDrives()
   {
      return numDrives;
   }

   /**
    * @param hwChannelNumber The hwChannelNumber to set.
    */
   public void setHwChannelNumber(int hwChannelNumber)
   {
      this.hwChannelNumber = hwChannelNumber;
   }

   /**
    * @return Returns the hwChannelNumber.
    */
   public int getHwChannelNumber()
   {
      return hwChannelNumber;
   }
   
}
