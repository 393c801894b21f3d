package com.ibm.nsi.hardware;

import java.lang.reflect.Field;

/**
 *This class should be used to define instances of each Service Processor device
 *detected on the system, and provide methods to query the Service Processor device.
 *@see HardwareInformation
 *
 */
public class SPDevice extends Device
{
  public final static int UNKNOWN_ADAPTER_INDEX = 0;
  public final static int NETFIN_ADV_SYS_MGT_ISA_CONTROLLER_INDEX = 1;
  public final static int NETFIN_ADV_SYS_MGT_WISEMAN_CONTROLLER_INDEX = 2;
  public final static int NETFIN_ADV_SYS_MGT_WISEMAN_ADAPTER_INDEX = 3;
  public final static int IBM_REMOTE_SUPERVISOR_ADAPTER_INDEX = 4;
  public final static int HUMMINGBIRD_INDEX = 5;
  public final static int WHAT_EVER_INDEX = 6;

  
  
  /**
  *The classification type of the Service Processor device.
  *@see 	#UNKNOWN_ADAPTER_INDEX
  *@see 	#NETFIN_ADV_SYS_MGT_ISA_CONTROLLER_INDEX
  *@see 	#NETFIN_ADV_SYS_MGT_WISEMAN_CONTROLLER_INDEX
  *@see 	#NETFIN_ADV_SYS_MGT_WISEMAN_ADAPTER_INDEX
  *@see 	#IBM_REMOTE_SUPERVISOR_ADAPTER_INDEX
  */
  protected int SPType;
  
  
  /**
  *The revision number of the ROM currently running on the Service Processor
  *device (This will be an integer).
  */
  protected int SPRevision = 0;
  
  /**
  *The Build ID of the Service Processor device.
  */
  protected String SPBuildID = "0";

  /**
  *The Version of the code running on the Service Processor device.
  */
  protected String SPVersion = "0";
    
  protected String SPName; 
 
  /**
  *Creates a new Service Processor Object using the constructor of
  *the Device superclass.  Additionally, each Service Processor
  *attribute is defined.
  *@param deviceKeyword The string corresponding to the Service Processor device.
  *@param PCIIndexNumber The index for this device as reported by HINV.
  *
  */
  public SPDevice(String deviceKeyword, int PCIIndexNumber)
        {
        super(deviceKeyword, PCIIndexNumber);
        // SetSPType has to run first because the revision and build ID setters choose what to
        // query by SPType.
        SPType = UNKNOWN_ADAPTER_INDEX;
        SPName = new String("Service Processor");

        /* Set the Service Processor type and version information */
        SetSPType();
        SetSPRevision();
        SetSPBuildID();
        SetSPVersion();
        }

  /**
  *Retrieves the revision number of the ROM currently running on the
  *Service Processor device (This will be an integer).
  */
  public int GetSPRevision()
        {
        return SPRevision;
        }

  /**
  *Retrieves the Build ID of the Service Processor device.
  */
  public String GetSPBuildID()
        {
        return SPBuildID;
        }

 /**
 *Retrieves the Version of the code running on the Service Processor device.
 */
 public String GetSPVersion()
        {
        return SPVersion;
        }

  /**
  *Retrieves the classification type of the Service Processor device.
  */
  public long GetSPType()
        {
        return SPType;
        }

  /**
  *Retrieves the String identifying this Service Processor device.
  *
  */
  public String GetSPName()
        {
        return SPName;
        }

  /**returns unknown if there is a problem.
  */
  protected void SetSPType()
        {
        int returnedType = UNKNOWN_ADAPTER_INDEX;
        try
           {
           // The type is looked up by reflection on this class's public constants, for example the
           // keyword HUMMINGBIRD yields HUMMINGBIRD_INDEX, which is 5.
           Class thisDevice = Class.forName("com.ibm.nsi.hardware.SPDevice");
           /* Desired Field Name will be something like WHAT_EVER_INDEX.
           Simply append the device keyword with "_INDEX".
           */
	   String sIndex = DeviceKeyword + "_INDEX";
           Field deviceIndex = thisDevice.getField(sIndex);
           returnedType = deviceIndex.getInt(null);
           }
        catch (Exception e)
           {
           returnedType = UNKNOWN_ADAPTER_INDEX;
           }
        SPType = returnedType;
        }        

    
  /**
  *Sets the Service Processor revision by using Service Processor specific
  *utilities. If the revision is unknown, the revision is left at 0.
  *@see		#GetSPRevision
  */  
  protected void SetSPRevision()
        {
	try {
	  	// Types with no case here, including UNKNOWN and WHAT_EVER, keep revision 0; any exception
	  	// is swallowed and also leaves the default.
	  	switch(SPType)
        		{
            		case NETFIN_ADV_SYS_MGT_ISA_CONTROLLER_INDEX:
		    	   {
		           // Passing false reuses an existing ranger.out rather than running the ROM query
		           // again.
		           RangerVersionInformation ranger =  new RangerVersionInformation(false);
			   if (ranger.isRomVersionDetected())
		        		SPRevision = ranger.getCurrentRomRevision();
		            break;
		           }
		        case NETFIN_ADV_SYS_MGT_WISEMAN_CONTROLLER_INDEX:
		            {
		  	    WisemanVersionInformation wiseman = new WisemanVersionInformation();
			    if (wiseman.isVersionDetected())
		               SPRevision = wiseman.getCurrentROMRevision();
		            break;
			    }
		        case NETFIN_ADV_SYS_MGT_WISEMAN_ADAPTER_INDEX:
		            {
			   WisemanVersionInformation wiseman = new WisemanVersionInformation();
 			    if (wiseman.isVersionDetected())
		               SPRevision = wiseman.getCurrentROMRevision();
		            break;
		    	    }
		        case IBM_REMOTE_SUPERVISOR_ADAPTER_INDEX:
		    	    {
		           FalconVersionInformation falcon = new FalconVersionInformation();
		           if (falcon.isVersionDetected())
		               SPRevision = falcon.getRevision(); 
		            break;
			    }
		         case HUMMINGBIRD_INDEX:
		    	    {
		           HummingbirdVersionInformation hb= new HummingbirdVersionInformation();
		           if (hb.isVersionDetected())
		               SPRevision = hb.getRevision(); 
		           break;
			    }		    	    
			}
		} catch (Exception e) {};
	}

 /**
 *Sets the Build ID of the Service Processor device.
 *
 */
 protected void SetSPBuildID()
        {
		try {
        	     // HUMMINGBIRD has no case here, so its build ID stays "0" even when its revision
        	     // is read.
        	     switch(SPType)
        		{
        		case NETFIN_ADV_SYS_MGT_ISA_CONTROLLER_INDEX:
              		    {
			    // A second RangerVersionInformation is created, which reads ranger.out again;
			    // because SetSPRevision ran first, that file normally already exists.
			    RangerVersionInformation ranger =  new RangerVersionInformation(false);
			    if (ranger.isRomVersionDetected())
            			SPBuildID = ranger.getCurrentBuildID();
            		    break;
           		    }
           		case NETFIN_ADV_SYS_MGT_WISEMAN_CONTROLLER_INDEX:
            		    {
            		    WisemanVersionInformation wiseman = new WisemanVersionInformation();
			    if (wiseman.isVersionDetected())
              			SPBuildID = wiseman.getBuildID();
            		    break;
            		    }
    	 	        case NETFIN_ADV_SYS_MGT_WISEMAN_ADAPTER_INDEX:
            		    {
	    		    WisemanVersionInformation wiseman = new WisemanVersionInformation();
            		    if (wiseman.isVersionDetected())
              			 SPBuildID = wiseman.getBuildID();
            		    break;
            		    }
            		case IBM_REMOTE_SUPERVISOR_ADAPTER_INDEX:
                	    {
	    		    FalconVersionInformation falcon = new FalconVersionInformation();
			    if (falcon.isVersionDetected())
             		    	 SPBuildID = falcon.getBuildID();
            		    break;
			    }
			}
		} catch (Exception e) {};
	}
        
 /**
 *Sets the Version of the code running on the Service Processor device.
 *No device type currently sets a version, so it keeps its default value.
 */
 protected void SetSPVersion()
        {
		try {
        	     switch(SPType)
        		{
            		case NETFIN_ADV_SYS_MGT_ISA_CONTROLLER_INDEX:
                	      {
                	      break;
                	      }
              
            		case NETFIN_ADV_SYS_MGT_WISEMAN_CONTROLLER_INDEX:
               		{
               	 	break;
                	 }
   	 	
            		case NETFIN_ADV_SYS_MGT_WISEMAN_ADAPTER_INDEX:
             	   {
             	   break;
             	   }
              
		    	case IBM_REMOTE_SUPERVISOR_ADAPTER_INDEX:
               	{
           		break;
           		} 	
			}
		} catch (Exception e) {};
	}

   
}
