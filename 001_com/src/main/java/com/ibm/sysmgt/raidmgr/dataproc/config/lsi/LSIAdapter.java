/*
 * Represents one LSI RAID controller in the management model and exposes it to the GUI tree,
 * property sheets, XML export and CIM providers. The constructor fixes the adapter's type key and
 * attaches four child containers. Capability queries answer from fixed tables, the supplied
 * feature counts and the inherited limits. Several counts and the "configured" test also take in
 * the drives of an optional partner adapter set through setCoAdapter. The CIM methods fill
 * caller-supplied instances with controller, SNMP, BIOS, firmware and driver properties, and build
 * association paths whose keys repeat the same values those instances carry.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.lsi;

import com.ibm.sysmgt.raidmgr.cim.provider.CIMUtil;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.util.LSIAdapterFeatures;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigAdapterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ProgressBlockerAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteArraysAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ToggleUnattendedModeAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.Progress;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMValue;
import com.sun.wbem.cim.UnsignedInt16;
import com.sun.wbem.cim.UnsignedInt32;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class LSIAdapter extends Adapter implements Constants
{
   final static long serialVersionUID = 2600801454332196552L;

   public static final String CIM_CREATION_CLASS_NAME = "IBMPSG_LSIController";
   public static final String CIM_SNMP_CREATION_CLASS_NAME = "IBMPSG_SNMPRAIDController";
   public static final String CIM_BIOS_CREATION_CLASS_NAME = "IBMPSG_LSIBIOS";
   public static final String CIM_FIRMWARE_CREATION_CLASS_NAME = "IBMPSG_LSIFirmware";
   public static final String CIM_DRIVER_CREATION_CLASS_NAME = "IBMPSG_LSIDriver";

   /**
    * Backing state for feature code 103: hasEnabled(103) reports it, setEnabled(103, ...) changes
    * it, and hasChangesRelativeTo compares it.
    */
   private boolean unattended;

   /**
    * Resource key chosen in the constructor from the adapter type; it is passed to
    * JCRMUtil.getNLSString for display, toString and the CIM Description and Model values.
    */
   private String adapterTypeKey;
   /**
    * Per-RAID-level counts read by supports() for feature codes 8, 9 and 10; it can be replaced
    * later through setFeatures.
    */
   private LSIAdapterFeatures features;
   private InitiatorIDs initiatorIDs;
   private Progress progress;
   /**
    * Partner adapter, null until setCoAdapter is called; when present, its logical drives and hard
    * drives are counted together with this adapter's in slot, configured and drive-count checks.
    */
   private LSIAdapter coAdapter;
   /**
    * When non-null this overrides the status-based name that getDisplayName would otherwise build.
    */
   private String displayName = null;

   /**
    * Only adapter types 0x00000101 and 0x00000102 get specific keys; any other value falls to the
    * unknown key rather than failing. The four container objects are created here with this
    * adapter as their owner, so every instance starts with arrays, logical drives, hot spares and
    * physical drives containers attached.
    */
   public LSIAdapter(RaidSystem parent, int adapterType, int id, int status,
                     String biosVersion, String firmwareVersion, String driverVersion,
                     int physicalSlot, boolean unattended, LSIAdapterFeatures features,
                     InitiatorIDs initiatorIDs, Progress progress, AdapterLimits limits)
   {
      super(parent, adapterType, id, status, biosVersion, firmwareVersion, driverVersion, physicalSlot, limits);
      this.unattended = unattended;
      this.initiatorIDs = initiatorIDs;
      this.progress = progress;
      this.features = features;

      switch( adapterType )
      {
         case 0x00000101 :
            adapterTypeKey = "infoControllerLSI1020";
            break;
         case 0x00000102 :
            adapterTypeKey = "infoControllerLSI1030";
            break;
         default :
            adapterTypeKey = "infoControllerLSIUnknown";
      }


      LSIArrays arrays_container = new LSIArrays(this);
      setArraysContainer(arrays_container);

      LSILogicalDrives logicalDrives_container = new LSILogicalDrives(this);
      setLogicalDrivesContainer(logicalDrives_container);

      LSIHotSpareDrives hotSpareDrives_container = new LSIHotSpareDrives(this);
      setHotSpareDrivesContainer(hotSpareDrives_container);

      LSIPhysicalDrives physicalDrives_container = new LSIPhysicalDrives(this);
      setPhysicalDrivesContainer(physicalDrives_container);

   }

   public final void setFeatures(LSIAdapterFeatures features) {
      this.features = features;
   }

   public final void setCoAdapter(LSIAdapter coAdapter) {
      this.coAdapter = coAdapter;
   }

   public final String getAdapterTypeKey()
   {
      return adapterTypeKey;
   }

   /**
    * Answers from a fixed table keyed by feature code; only codes 8, 9 and 10 depend on runtime
    * data, being true when the matching count in features is above zero. Any code not listed, such
    * as 23 or 30, drops out of the switch and gets false.
    */
   public boolean supports(int feature)
   {
      switch( feature )
      {
         case 1 : return false;
         case 2 : return true;
         case 3 : return true;
         case 4 : return false;
         case 5 : return false;
         case 6 : return false;
         case 7 : return false;

         case 8 : return features.raid0 > 0;
         case 9 : return features.raid1 > 0;
         case 10 : return features.raid1E > 0;
         case 11 : return false;
         case 12 : return false;
         case 13 : return true;
         case 14 : return false;
         case 15 : return false;
         case 16 : return false;
         case 17 : return false;
         case 18 : return false;
         case 19 : return false;
         case 20 : return false;
         case 21 : return false;
         case 22 : return false;

         case 24 : return true;
         case 25 : return false;
         case 26 : return false;
         case 27 : return false;
         case 29 : return false;
         case 31 : return true;
         case 32 : return false;

         case 43 : return true;
         case 44 : return true;
         case 49 : return true;
         case 50 : return true;
         case 51 : return true;
         case 61 : return true;
         case 67 : return true;

         case 105 : return false;
         case 106 : return false;
         case 107 : return false;
         case 110 : return true;
         case 112 : return false;
      }
      return false;
   }

   /**
    * Codes 2, 3 and 101 always report enabled and 103 reports the unattended flag; every other
    * code reports false.
    */
   public boolean hasEnabled(int feature)
   {
      switch( feature )
      {
         case 2 : return true;
         case 3 : return true;
         case 101 : return true;
         case 103 : return unattended;
      }
      return false;
   }

   /**
    * Only code 103 is writable; calls with any other code return without changing state.
    */
   protected void setEnabled(int feature, boolean enabled)
   {
      switch( feature )
      {
         case 103 :
            unattended = enabled;
            return;
      }
   }

   /********************************** Accessor methods for member data ********************************/

   public final InitiatorIDs getInitiatorIDs()
   {
      return initiatorIDs;
   }

   public int getMaxPhysicalDrivesPerArray()
   {
      // The value comes from the inherited limits table at index 6, not from a fixed number.
      return getLimit( 6 );
   }

   public int getMinPhysicalDrivesPerArray()
   {
      return 2;
   }

   public int getMaxLogicalDrivesPerArray()
   {
      return 1;
   }

   public int getMaxLogicalDriveSize()
   {
      // Evaluates to 2097151, a fixed cap that does not depend on the limits table.
      return 2 * 1024 * 1024 - 1;
   }

   public int getMaxArrays()
   {
      return getLimit( 2 );
   }

   public int getMaxLogicalDrives()
   {
      return getLimit( 1 );
   }

   public int getMaxHotSpares()
   {
      // Fixed limit of one hot spare
      return 1;
   }

   /**
    * With no logical drives and no arrays nothing can be protected, so zero spares are offered.
    * Otherwise the answer is the smallest of the ready drives, the room left under limit 13 after
    * configured drives, and the hot spare slots left. Example: 3 ready, limit 14, 4 configured, no
    * spare yet gives min(min(3, 10), 1) = 1; once a spare exists the last term makes it 0.
    */
   public int getMaxAdditionalHotSpares()
   {
      if ((getLogicalDriveCount() == 0) && (getArrayCount() == 0))
         return 0;
      else
         return Math.min(Math.min(getReadyDriveCount(),
                                 getLimit(13) - getConfiguredDriveCount()),getMaxHotSpares() - getHotSpareDriveCount());
   }

   /**
    * Same cap as the hot spare calculation without the hot spare term. Example: 5 ready drives,
    * limit 6 and 4 configured drives give min(5, 2) = 2.
    */
   public int getMaxAdditionalConfiguredDrives()
   {
      return Math.min(getReadyDriveCount(), getLimit(13) - getConfiguredDriveCount());
   }

   /**
    * The co-adapter check comes first, so a partner holding any logical drive blocks this adapter
    * even when its own count is under the limit. Example: with a maximum of 1, zero local drives
    * and one on the partner, the result is false.
    */
   public boolean hasLogicalDriveSlotAvailable()
   {
      // No slot is available once the co-adapter holds a logical drive.
      if ((coAdapter != null) && (coAdapter.getLogicalDriveCount() > 0))
         return false;

      return (getLogicalDriveCount() < getMaxLogicalDrives());
   }

   // Hidden logical drives are not supported
   public boolean hasHLogicalDriveSlotAvailable()
   {
      return false;
   }


   public boolean isConfigured()
   {
      // Counts as configured when either this adapter or its partner holds at least one logical
      // drive, which also switches the tree label in getDisplayName.
      return (((getLogicalDriveCount() > 0) || ((coAdapter != null) && (coAdapter.getLogicalDriveCount() > 0))));
   }

   /**
    * Counts hard drives of filter type 0 on this adapter and, if present, the co-adapter, so limit
    * checks see the combined set. Every element is cast to LSIHardDrive to read the disk number
    * and new-state flags.
    */
   private int getConfiguredDriveCount()
   {
      int count = 0;
      // Drives with physical disk number 255 are counted only
      // when marked new online or new hot spare.
      Vector devices = getPhysicalDeviceCollection( new PhysicalDeviceTypeFilter( 0 ) );
      if (coAdapter != null)
      {
         devices.addAll( coAdapter.getPhysicalDeviceCollection( new PhysicalDeviceTypeFilter( 0 ) ) );
      }
      for (Enumeration e = devices.elements(); e.hasMoreElements(); )
      {
         LSIHardDrive drive = (LSIHardDrive) e.nextElement();
         // Example: a drive with disk number 3 is counted; a drive with 255 is counted only if it
         // is flagged new online or new hot spare.
         if ((drive.getPhysicalDiskNumber() != 255) || (drive.getNewOnline() || drive.getNewHotspare()))
         {
            ++count;
         }
      }
      return count;
   }

   public int getLogicalDriveState( int logicalDriveID, boolean savedConfig )
   {
      LogicalDrive logicalDrive = getBasicLogicalDrive( logicalDriveID );
      // An ID that matches no logical drive yields state 0 instead of a null dereference.
      return logicalDrive != null ? logicalDrive.getState() : 0;
   }

   public final Progress getProgress()
   {
      return progress;
   }

   public final void setProgress( Progress progress )
   {
      this.progress = progress;
   }

   public AbstractRaidAction getBlockerAction()
   {
      // Without a progress object a NullAction is returned, so callers always receive an action
      // object.
      return progress==null ? (AbstractRaidAction)new NullAction() : new ProgressBlockerAction( this.progress );
   }

   public int[] getValidStripeUnitSizesForArray( Array array )
   {
      // A single fixed size of 64 is offered whatever array is passed in.
      int[] sizes = new int[1];
      sizes[0] = 64;
      return sizes;
   }

   public int getHLogDrvId(int nonpending)
   {
      // Always -1, matching hasHLogicalDriveSlotAvailable returning false.
      return  -1;
   }

   /********************************** Tree/Table methods **********************************/

   public Vector getActions()
   {
      // The action list is built only on the first call and stored with setActions; later calls
      // return the stored list, so a status change after that call does not alter it.
      if( super.getActions() == null )
      {
         Vector actions = new Vector();
         actions.addElement(new HelpNowAction(this));

         // NullAction entries are placed between action groups in the list.
         actions.addElement(new NullAction());

         // Configuration, delete, unattended toggle and identify actions are offered only at
         // status 0; other states get help and properties alone.
         if( getStatus() == 0)
         {
            actions.addElement(new ConfigAdapterAction(this));
            actions.addElement(new DeleteArraysAction(this));

            actions.addElement(new NullAction());

            actions.addElement(new ToggleUnattendedModeAction(this));

            actions.addElement(new NullAction());
         
            actions.addElement(new IdentifyDriveAction(this, 2));
         }

         actions.addElement(new PropertiesAction(this));

         setActions(actions);
      }
      return super.getActions();
   }

    /**
     * Fills four groups whose content depends on status: status 1 shows only the number and a
     * not-working line, status -5 shows type, bad configuration and versions, and every other
     * status shows the full set including feature states and drive counts.
     */
    public RaidObjectPropertySet getRaidObjectPropertySet()
    {
       RaidObjectPropertySet propertySet = new RaidObjectPropertySet(getDisplayName(), "l_adapt.gif");

       RaidObjectPropertyGroup productGroup = new RaidObjectPropertyGroup( JCRMUtil.getNLSString( "product" ));
       RaidObjectPropertyGroup versionsGroup = new RaidObjectPropertyGroup( JCRMUtil.getNLSString( "versions" ) );
       RaidObjectPropertyGroup statusGroup = new RaidObjectPropertyGroup( JCRMUtil.getNLSString( "status" ) );
       RaidObjectPropertyGroup coOrdGroup = new RaidObjectPropertyGroup( JCRMUtil.getNLSString( "configuration" ) );

       propertySet.addGroup(productGroup);
       propertySet.addGroup(versionsGroup);
       propertySet.addGroup(statusGroup);
       propertySet.addGroup(coOrdGroup);
       propertySet.setDisplayDataSetNames(getDisplayDataSetNames());
       // The second StatusString argument differs per branch, 3 here and 2 in the -5 branch, while
       // the full branch adds no such value.
       if(getStatus()== 1)
       {
          productGroup.addElement(new Object[]{ new ToolTipString( "infoControllerNumber" ),
                                                getDisplayID()});
          statusGroup.addElement( new Object[]{ new ToolTipString( "infoControllerStatus" ),
                                                new StatusString(JCRMUtil.getNLSString("infoControllerNotWork"), 3)});
       }
       else if(getStatus()== -5 )
       {
          productGroup.addElement( new Object[]{ new ToolTipString( "infoControllerType" ),
                                                JCRMUtil.getNLSString( getAdapterTypeKey() ) });

          statusGroup.addElement( new Object[]{ new ToolTipString( "infoControllerStatus" ),
                                                new StatusString(JCRMUtil.getNLSString("infoControllerBadConfig"), 2)});

          // Version rows are added only for non-empty strings, so an adapter reporting "" for a
          // version simply omits that row.
          if(! getBIOSVersion().equals("")) versionsGroup.addElement( new Object[]{ new ToolTipString( "infoControllerBios" ),
                                                                                    getBIOSVersion()});

          if(! getFirmwareVersion().equals("")) versionsGroup.addElement( new Object[]{ new ToolTipString( "infoControllerFirmware" ),
                                                                                       getFirmwareVersion()});

          if(! getDriverVersion().equals("")) versionsGroup.addElement( new Object[]{ new ToolTipString( "infoControllerDeviceDriver" ),
                                                                                     getDriverVersion()});
       }
       else
       {
          productGroup.addElement( new Object[]{ new ToolTipString( "infoControllerType" ),
                                   JCRMUtil.getNLSString( getAdapterTypeKey() ) });

          if(! getBIOSVersion().equals("")) versionsGroup.addElement( new Object[]{ new ToolTipString( "infoControllerBios" ),
                                                                                    getBIOSVersion()});

          if(! getFirmwareVersion().equals("")) versionsGroup.addElement( new Object[]{ new ToolTipString( "infoControllerFirmware" ),
                                                                                       getFirmwareVersion()});

          if(! getDriverVersion().equals("")) versionsGroup.addElement( new Object[]{ new ToolTipString( "infoControllerDeviceDriver" ),
                                                                                     getDriverVersion()});

          // Feature 101 is always reported enabled by hasEnabled, so this row always reads
          // enabled.
          statusGroup.addElement( new Object[]{ new ToolTipString( "infoControllerHSR" ),
                                   hasEnabled( 101 ) ? JCRMUtil.getNLSString( "enabled" ) : JCRMUtil.getNLSString( "disabled" ) });

          // Rows for codes 2 and 3 are guarded by supports(), which currently returns true for
          // both, so both rows appear.
          if(supports( 2 ))
             statusGroup.addElement( new Object[]{ new ToolTipString( "infoControllerDataScrub" ),
                                   hasEnabled( 2 ) ? JCRMUtil.getNLSString( "enabled" ) : JCRMUtil.getNLSString( "disabled" ) });
          if(supports( 3 ))
             statusGroup.addElement( new Object[]{ new ToolTipString( "infoControllerAutoSync" ),
                                   hasEnabled( 3 ) ? JCRMUtil.getNLSString( "enabled" ) : JCRMUtil.getNLSString( "disabled" ) });

          statusGroup.addElement( new Object[]{ new ToolTipString( "infoControllerUnattend" ),
                                   hasEnabled( 103 ) ? JCRMUtil.getNLSString( "enabled" ) : JCRMUtil.getNLSString( "disabled" ) });

          // Counts come from this adapter's own containers; unlike isConfigured, the co-adapter is
          // not included here.
          coOrdGroup.addElement( new Object[]{ new ToolTipString( "infoControllerArrays" ), String.valueOf( getArrayCount() ) });
          coOrdGroup.addElement( new Object[]{ new ToolTipString( "infoControllerLogDrives" ), String.valueOf( getLogicalDriveCount() ) });
          coOrdGroup.addElement( new Object[]{ new ToolTipString( "infoControllerHotSpares" ), String.valueOf( getHotSpareDriveCount() ) });
          coOrdGroup.addElement( new Object[]{ new ToolTipString( "infoControllerReadys" ), String.valueOf( getReadyDriveCount() ) });
       }

       return propertySet;
    }

    // An explicitly set display name takes precedence over the built one
    public String getDisplayName()
    {
        if (this.displayName != null) {
            return this.displayName;
        } else {
            /***********************************************************************
             *  Build dynamic string with NLS support
             ***********************************************************************/
            if( getStatus() == 0) {
            // Status 0 picks the configured or not-configured key through isConfigured, which also
            // consults the co-adapter; statuses 1 and -5 get their own keys, and any other status
            // yields an empty string.
            Object[] args = { getDisplayID() };
                if(!isConfigured())
                    return JCRMUtil.makeNLSString( "treeControllerNotConfig", args );
                else
                    return JCRMUtil.makeNLSString( "treeController",  args);
            }
            else if( getStatus() == 1)
                return JCRMUtil.makeNLSString( "treeControllerNotRespond" , new Object[] { getDisplayID()} );
            else if( getStatus() == -5 )
                return JCRMUtil.makeNLSString( "treeControllerBadConfig" , new Object[] { getDisplayID()} );
            else
                return "";
        }
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getShortDisplayName()
    {
      // Always uses the configured-controller key regardless of status or configuration.
      return JCRMUtil.makeNLSString( "treeController" , new Object[] { getDisplayID()} );
    }

    public String getDisplayIconFilename()
    {
        // Look-and-feel 2 uses one icon for all states; otherwise overall status 2 and 3 map to
        // their own icons and every other value uses the status 1 icon.
        if (this.getLookAndFeel() == 2)
            return ("ibis/icon-controller.gif");
        else
        {
            switch(getOverallStatus())
            {
                case 2 : return "s_adapt2.gif";
                case 3 : return "s_adapt3.gif";
                default : return "s_adapt1.gif";
            }
        }
    }

    public String getHelpContext()
    {
       return "helpLSI1030Adapter" ;
    }

    /**
     * The XML declaration is written only when the caller asks for a header. A deep export writes
     * each child's XML with its header suppressed and its own deep export enabled, so the whole
     * subtree nests inside one ADAPTER element; a shallow export writes an empty element.
     */
    public String toXML(boolean classNameSpecifiedInHeader, boolean deepExport)
    {
      StringBuffer buffer = new StringBuffer();
      if(classNameSpecifiedInHeader)
         buffer.append("<?xml version='1.0' encoding='UTF-8'?>").append(SEP);
      buffer.append("<ADAPTER>").append(SEP);
      if( deepExport )
      {
         Enumeration e = enumerateChildren();
         while(e.hasMoreElements())
            buffer.append(((RaidObject)e.nextElement()).toXML(false, true)).append(SEP);
      }
      buffer.append("</ADAPTER>").append(SEP);
      return buffer.toString();
   }

   // Factory method
   public RaidObject emptyClone()
   {
      // The clone is built from this adapter's identity, versions, slot, unattended state,
      // features, initiator IDs, progress and limits; coAdapter and displayName are not passed to
      // the constructor, so the clone starts with neither.
      LSIAdapter retVal =  new LSIAdapter(getRaidSystem(), getAdapterType(), getID(), getStatus(), getBIOSVersion(),
                                          getFirmwareVersion(), getDriverVersion(),
                                          getPhysicalSlot(), hasEnabled(103), features,
                                          getInitiatorIDs(), getProgress(), getLimits());
      retVal.remove(getArraysContainer());
      retVal.remove(getLogicalDrivesContainer());
      retVal.remove(getHotSpareDrivesContainer());
      retVal.remove(getPhysicalDrivesContainer());
      return retVal;
   }

   /**
    * Returns false whenever oldObject is not equal to this adapter, and when they are equal
    * reports a change only if the unattended flag differs. The cast is reached only after the
    * equality test.
    */
   public boolean hasChangesRelativeTo(RaidObject oldObject)
   {
      if( ! oldObject.equals( this ) )
         return false;

      LSIAdapter oldAdapter = (LSIAdapter)oldObject;

      // Check whether unattended mode has changed
      if(unattended != oldAdapter.unattended)
      {
         return true;
      }
      return false;
   }

   public String toString()
   {
      return "Adapter " + getDisplayID() +
         " : type=" + JCRMUtil.getNLSString( adapterTypeKey ) +
         " : slot=" + getPhysicalSlot();
   }

   public CIMInstance createCIMInstance (CIMInstance instance) throws CIMException
   {
      // The DeviceID here repeats the prefix and display ID used in getCIMObjectPath, so the
      // instance and its object path carry the same key values.
      instance.setProperty ("CreationClassName", new CIMValue (CIM_CREATION_CLASS_NAME));
      instance.setProperty ("SystemCreationClassName", new CIMValue (CIMUtil.getSystemCreationClassName()));
      instance.setProperty ("SystemName", new CIMValue (JCRMNet.getHostname()));
      instance.setProperty ("DeviceID",
         new CIMValue(new String("IBM:ServeRAID:ControllerID:" + this.getAdapter().getDisplayID())));
      instance.setProperty("Description", new CIMValue (new String (JCRMUtil.getNLSString( getAdapterTypeKey()))));
      instance.setProperty("Name", new CIMValue ("LSI Controller"));
      
      instance.setProperty("ControllerID", new CIMValue (new String(this.getDisplayID())));
      // Only status 0 maps to the OK string; every other status, including 1 and -5, is reported
      // as non-recoverable.
      if( this.getStatus() == 0)
         instance.setProperty("Status", new CIMValue (new String (JCRMUtil.getNLSString("cimOK"))));
      else // NONRECOVERABLE
         instance.setProperty("Status", new CIMValue (new String (JCRMUtil.getNLSString("cimNonRecover"))));
      instance.setProperty("UnattendedMode", new CIMValue (new Boolean(this.hasEnabled (103))));
      instance.setProperty("BIOSVersion", new CIMValue (this.getBIOSVersion ()));
      instance.setProperty("FirmwareVersion", new CIMValue (this.getFirmwareVersion ()));
      instance.setProperty("DriverVersion", new CIMValue (this.getDriverVersion ()));
      instance.setProperty("Manufacturer", new CIMValue(new String (JCRMUtil.getNLSString( "cimLSIManufacturer"))));
      instance.setProperty("Model", new CIMValue (new String (JCRMUtil.getNLSString( getAdapterTypeKey()))));
      instance.setProperty("Slot", new CIMValue (new UnsignedInt16(getPhysicalSlot())));
      instance.setProperty("ProtocolSupported", new CIMValue(new UnsignedInt16(9)));
      // Counts one more device than limit 5 per channel. Example: 2 channels with limit 15 give 2
      // * (15 + 1) = 32.
      instance.setProperty("MaxNumberControlled", 
         new CIMValue(new UnsignedInt32(getChannelCount() * (getLimit(5) + 1))));
      
      String intIDs = new String();
      // Joins each channel's initiator ID with commas, adding a comma only when another channel
      // follows; two channels with ID 7 give "7,7", and an adapter without channels gives an empty
      // string.
      for (Enumeration e = this.enumerateChannels(); e.hasMoreElements();)
      {
         SCSIChannel channel = (SCSIChannel)e.nextElement();
         intIDs = intIDs + channel.getInitiatorID();
         if (e.hasMoreElements())
            intIDs = intIDs + ",";
      }
      instance.setProperty("InitiatorIDs", new CIMValue(intIDs));

      return instance;
   }
   
   public CIMInstance createCIMSNMPInstance(CIMInstance instance) throws CIMException
   {
      // Integer.parseInt throws NumberFormatException if the display ID is not a plain decimal
      // number, so this method relies on numeric IDs.
      instance.setProperty("ControllerID", new CIMValue(new UnsignedInt32(Integer.parseInt(this.getDisplayID()))));
      instance.setProperty("BIOSVersion", new CIMValue (this.getBIOSVersion ()));
      instance.setProperty("FirmwareVersion", new CIMValue (this.getFirmwareVersion ()));
      instance.setProperty("VendorName", new CIMValue(new String (JCRMUtil.getNLSString( "cimLSIManufacturer"))));
      instance.setProperty("Model", new CIMValue (new String(JCRMUtil.getNLSString( getAdapterTypeKey()))));
      instance.setProperty("SlotNumber", new CIMValue(new UnsignedInt32(this.getPhysicalSlot())));

      if( this.getStatus() == 0)
          instance.setProperty("GeneralStatus", new CIMValue (new UnsignedInt16(1))); // OK
      else // NONRECOVERABLE
          instance.setProperty("GeneralStatus", new CIMValue (new UnsignedInt16(2))); // Non-recoverable error    
      
      instance.setProperty("MaxChannels", new CIMValue(new UnsignedInt32(getChannelCount())));
      instance.setProperty("MaxLogicalDrives", new CIMValue(new UnsignedInt32(getLimit(1))));
      // Unlike MaxNumberControlled in createCIMInstance, this multiplies limit 5 by the channel
      // count without adding one.
      instance.setProperty("MaxPhysicalDevices", new CIMValue(new UnsignedInt32(getLimit(5) * getChannelCount())));

      // Java already zeroes a new int array, so the following loop leaves the values unchanged.
      int chanCounters[] = new int[getChannelCount()];
      for( int i = 0; i < chanCounters.length; i++ )
      {
         chanCounters[ i ] = 0;
      }
      int numChannels = 0;
      int numLogicalDrives = 0;
      int numPhysicalDevices = 0;
      
      // Only devices with a non-zero state are counted, each also marking its channel as used; the
      // channel ID indexes chanCounters directly, so IDs must lie between 0 and the channel count
      // minus one.
      for (Enumeration e = this.getPhysicalDeviceCollection(null).elements(); e.hasMoreElements(); )
      {
         PhysicalDevice device = (PhysicalDevice)e.nextElement();
         if( device.getState() != 0 )
         {
            chanCounters[ device.getChannel().getID() ]++;
            numPhysicalDevices++;
         }
      }
      // NumChannels counts channels with at least one counted device. Example: devices on channels
      // 0 and 0 and none on channel 1 give 1.
      for( int i = 0; i < chanCounters.length; i++ )
      {
         if( chanCounters[ i ] > 0 ) numChannels++;
      }
      
      // Logical drives with state 0 are skipped, mirroring the device count above.
      for (Enumeration e = this.getLogicalDriveCollection(null).elements(); e.hasMoreElements(); )
      {
         LogicalDrive drive = (LogicalDrive)e.nextElement();
         if( drive.getState() != 0 )
         {
            numLogicalDrives++;
         }
      }
      
      instance.setProperty("NumChannels", new CIMValue(new UnsignedInt32(numChannels)));
      instance.setProperty("NumLogicalDrives", new CIMValue(new UnsignedInt32(numLogicalDrives)));
      instance.setProperty("NumPhysicalDevices", new CIMValue(new UnsignedInt32(numPhysicalDevices)));
      
      return instance;         
   }
   
   public CIMInstance createCIMBIOSInstance(CIMInstance instance) throws CIMException
   {
      //
      // Set the SoftwareElement Properties
      //
      instance.setProperty("Name", new CIMValue(new String(JCRMUtil.getNLSString( "cimLSIBIOS") + " " + this.getDisplayID())));
      // The state 3 and target operating system 63 written here must match the keys built in
      // createAssociatedBIOSAssociation, or the association would point at a different object
      // path.
      instance.setProperty("SoftwareElementState", new CIMValue(new UnsignedInt16(3)));
      instance.setProperty("SoftwareElementID", new CIMValue(new String(this.getDisplayID())));
      instance.setProperty("TargetOperatingSystem", new CIMValue(new UnsignedInt16(63)));
      
      //
      // Set the SoftwareFeature Properties
      //
      instance.setProperty("Version", new CIMValue (this.getBIOSVersion ()));
      instance.setProperty("Manufacturer", new CIMValue (JCRMUtil.getNLSString( "cimLSIManufacturer")));

      //
      // Separate the build number out of the version
      //
      String buildNum = "";
      try
      {
         StringTokenizer tokener = new StringTokenizer(this.getBIOSVersion(), ".");
      
         // The third dot-separated token is taken as the build number
         tokener.nextToken();
         tokener.nextToken();
         buildNum = tokener.nextToken();
      }
      catch (NoSuchElementException e)
      {
         // If we somehow get in with a bad string, we'll just leave the build # blank
      }
      
      instance.setProperty("BuildNumber", new CIMValue (buildNum));
      instance.setProperty("Description", new CIMValue (JCRMUtil.getNLSString ("cimLSIBIOSDesc")));
      // PrimaryBIOS is always reported false for this adapter's BIOS element.
      instance.setProperty("PrimaryBIOS", new CIMValue (new Boolean(false)));
      
      return instance;      
   }
   
   public CIMInstance createCIMFirmwareInstance(CIMInstance instance) throws CIMException
   {
      //
      // Set the SoftwareElement Properties
      instance.setProperty("Name", new CIMValue(new String(JCRMUtil.getNLSString( "cimLSIFirmware") + " " + this.getDisplayID())));
      // These SoftwareElement values are repeated as keys in createAssociatedFirmwareAssociation,
      // so both sides must change together.
      instance.setProperty("SoftwareElementState", new CIMValue(new UnsignedInt16(3)));
      instance.setProperty("SoftwareElementID", new CIMValue(new String(this.getDisplayID())));
      instance.setProperty("TargetOperatingSystem", new CIMValue(new UnsignedInt16(63)));
      
      //
      // Set the SoftwareFeature Properties
      //
      instance.setProperty("Version", new CIMValue (this.getFirmwareVersion ()));
      instance.setProperty("Manufacturer", new CIMValue (JCRMUtil.getNLSString( "cimLSIManufacturer")));

      //
      // Separate the build number out of the version
      // Note if the String can't be parsed we just leave the build # blank.
      String buildNum = "";
      try
      {
         // Same rule as the BIOS method: the third dot-separated token is the build number, and
         // fewer than three tokens leaves it blank.
         StringTokenizer tokener = new StringTokenizer(this.getFirmwareVersion(), ".");
      
         // The third dot-separated token is taken as the build number
         tokener.nextToken();
         tokener.nextToken();
         buildNum = tokener.nextToken();
      }
      catch (NoSuchElementException e)
      {
         // If we somehow get in with a bad string, we'll just leave the build # blank
          
      }
      
      instance.setProperty("BuildNumber", new CIMValue (buildNum));
      instance.setProperty("Description", new CIMValue (JCRMUtil.getNLSString ("cimLSIFirmwareDesc")));
      instance.setProperty("PrimaryBIOS", new CIMValue (new Boolean(false)));

      return instance;      
   }
   
   public CIMInstance createCIMDriverInstance(CIMInstance instance) throws CIMException
   {
      //
      // Set the SoftwareElement Properties
      instance.setProperty("Name", new CIMValue(new String(JCRMUtil.getNLSString( "cimLSIDriver") + " " + this.getDisplayID())));
      // These SoftwareElement values are repeated as keys in createAssociatedDriverAssociation, so
      // both sides must change together.
      instance.setProperty("SoftwareElementState", new CIMValue(new UnsignedInt16(3)));
      instance.setProperty("SoftwareElementID", new CIMValue(new String(this.getDisplayID())));
      instance.setProperty("TargetOperatingSystem", new CIMValue(new UnsignedInt16(63)));
      
      //
      // Set the SoftwareFeature Properties
      //
      instance.setProperty("Version", new CIMValue (this.getDriverVersion ()));
      instance.setProperty("Manufacturer", new CIMValue (JCRMUtil.getNLSString( "cimLSIManufacturer")));

      //
      // Separate the build number out of the version
      //
      String buildNum = "";
      try
      {
         // Same rule as the BIOS and firmware methods: the third dot-separated token is the build
         // number, and fewer than three tokens leaves it blank.
         StringTokenizer tokener = new StringTokenizer(this.getDriverVersion(),".");
      
         // The third dot-separated token is taken as the build number
         tokener.nextToken();
         tokener.nextToken();
         buildNum = tokener.nextToken();
      }
      catch (NoSuchElementException e)
      {
         //If we somehow get in with a bad string, we'll just leave the build # blank
      }
      
      instance.setProperty("BuildNumber", new CIMValue (buildNum));
      // Unlike the BIOS and firmware instances, no PrimaryBIOS property is set for the driver.
      instance.setProperty("Description", new CIMValue (JCRMUtil.getNLSString ("cimLSIDriverDesc")));

      return instance;      
   }
   
   /**
    * Links the firmware element to this controller: the Antecedent path repeats the Name, state,
    * ID, operating system and version values that createCIMFirmwareInstance writes, and the
    * Dependent is this controller's own object path.
    */
   public CIMInstance createAssociatedFirmwareAssociation (CIMInstance a) throws CIMException
   {
      // Create the key for the associated AdapterFirmware CIM object
      CIMObjectPath c = new CIMObjectPath (CIM_FIRMWARE_CREATION_CLASS_NAME);
      c.addKey("Name", new CIMValue(new String(JCRMUtil.getNLSString( "cimLSIFirmware") + " " + this.getDisplayID())));
      c.addKey("SoftwareElementState", new CIMValue(new UnsignedInt16(3)));
      c.addKey("SoftwareElementID", new CIMValue(new String(this.getDisplayID())));
      c.addKey("TargetOperatingSystem", new CIMValue(new UnsignedInt16(63)));
      c.addKey("Version", new CIMValue(this.getFirmwareVersion()));
      
      a.setProperty ("Antecedent", new CIMValue (c));
      a.setProperty ("Dependent", new CIMValue (this.getCIMObjectPath ()));
      return a;      
   }
   
   /**
    * Links the BIOS element to this controller: the Antecedent path is rebuilt from the same
    * values createCIMBIOSInstance writes, and the Dependent is this controller's object path.
    */
   public CIMInstance createAssociatedBIOSAssociation (CIMInstance a) throws CIMException
   {
      // Create the key for the associated AdapterBIOS CIM object
      CIMObjectPath c = new CIMObjectPath (CIM_BIOS_CREATION_CLASS_NAME);
      
      c.addKey("Name", new CIMValue(new String(JCRMUtil.getNLSString( "cimLSIBIOS") + " " + this.getDisplayID())));
      c.addKey("SoftwareElementState", new CIMValue(new UnsignedInt16(3)));
      c.addKey("SoftwareElementID", new CIMValue(new String(this.getDisplayID())));
      c.addKey("TargetOperatingSystem", new CIMValue(new UnsignedInt16(63)));
      c.addKey("Version", new CIMValue(this.getBIOSVersion()));

      a.setProperty ("Antecedent", new CIMValue (c));
      a.setProperty ("Dependent", new CIMValue (this.getCIMObjectPath ()));  
      return a;      
   }
   
   /**
    * Links the driver element to this controller: the Antecedent path is rebuilt from the same
    * values createCIMDriverInstance writes, and the Dependent is this controller's object path.
    */
   public CIMInstance createAssociatedDriverAssociation (CIMInstance a) throws CIMException
   {
      // Create the key for the associated AdapterDriver CIM object
      CIMObjectPath c = new CIMObjectPath (CIM_DRIVER_CREATION_CLASS_NAME);
      c.addKey("Name", new CIMValue(new String(JCRMUtil.getNLSString( "cimLSIDriver") + " " + this.getDisplayID())));
      c.addKey("SoftwareElementState", new CIMValue(new UnsignedInt16(3)));
      c.addKey("SoftwareElementID", new CIMValue(new String(this.getDisplayID())));
      c.addKey("TargetOperatingSystem", new CIMValue(new UnsignedInt16(63)));
      c.addKey("Version", new CIMValue(this.getDriverVersion()));
      a.setProperty ("Antecedent", new CIMValue (c));
      a.setProperty ("Dependent", new CIMValue (this.getCIMObjectPath ()));
      return a;      
   }
   
   /**
    * A fresh path is built on every call from the class name, system class, host name and device
    * ID, using the same values that createCIMInstance writes, so paths built at different times
    * still resolve to the same instance.
    */
   public CIMObjectPath getCIMObjectPath ()
   {   
      CIMObjectPath c = new CIMObjectPath (CIM_CREATION_CLASS_NAME);
      c.addKey("CreationClassName", new CIMValue(CIM_CREATION_CLASS_NAME));
      c.addKey("SystemCreationClassName", new CIMValue(CIMUtil.getSystemCreationClassName()));
      c.addKey("SystemName", new CIMValue(JCRMNet.getHostname()));
      c.addKey("DeviceID", new CIMValue(new String("IBM:ServeRAID:ControllerID:" + this.getAdapter().getDisplayID())));
      return c;
   }
}
