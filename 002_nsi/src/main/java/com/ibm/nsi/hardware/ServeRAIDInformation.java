package com.ibm.nsi.hardware;

import com.ibm.sysmgt.storage.api.AdapterIndex;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.BlVal;
import com.ibm.sysmgt.storage.api.DeviceInfo;
import com.ibm.sysmgt.storage.api.RaidAdapterInfo;
import com.ibm.sysmgt.storage.api.RaidConfig;
import com.ibm.sysmgt.storage.api.StorAddr;
import com.ibm.sysmgt.storage.api.StorRet;
import com.ibm.sysmgt.storage.api.VirtDrvParms;
import com.ibm.sysmgt.storage.api.VirtualDeviceInfo;
import com.ibm.sysmgt.storage.base.StorageDLL;

import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * <code>ServeRAIDInformation</code> simply gathers information from the ServeRAID adapters
 * that is not really ServeRAID configuration.
 */
public class ServeRAIDInformation
{

	/**
	 * This stays null on any platform other than Windows or Linux, and every later toCharArray
	 * call on it would then throw.
	 */
	private static String SERVERAID_DLL = null;
	private RaidConfig[] raidConfig = null;

	static
	{
		// The name is chosen once per class load from os.name, so all instances share it.
		if( System.getProperty( "os.name" ).indexOf( "Windows" ) != -1 )
			SERVERAID_DLL = "NFSTCPPR";
		else if( System.getProperty( "os.name" ).indexOf( "Linux" ) != -1 )
			SERVERAID_DLL = "libNFSTCPPR.so";
	}

	private StorageDLL raidInterface = null;
	boolean raidPresent = false;
	AdapterLimits limits = null;

	/**
	 * Constructor for <code> ServeRAIDInformation </code>.
	 * Loads the ServeRAID library, reads the adapter limits and checks whether RAID is present.
	 */
	public ServeRAIDInformation()
	{
		// The library name is passed without a platform check, so this class assumes the static
		// block set it.
		raidInterface = new StorageDLL( SERVERAID_DLL );
		limits = new AdapterLimits();
		// The limits read here size every RaidConfig built later, so they must be fetched before
		// any configuration call.
		raidInterface.GetLimits( limits );
		StorAddr address = new StorAddr();
		address.iAdapterID = 0;
		address.cDllName = SERVERAID_DLL.toCharArray();
		BlVal isPresent = new BlVal();
		StorRet srError = raidInterface.IsRaidPresent( isPresent );
		// When the presence query fails, raidPresent keeps its false default and the error is only
		// logged.
		if( srError.iReturnCode == 0 )
			raidPresent = isPresent.getBoolean();
		else
			System.err.println( "ServeRAIDInformation: Error locating adapters.  RC=" + srError.iReturnCode );
	} // ServeRAIDInformation( )  

	/**
	 * Gets the number of supported ServeRAID adapters.
	 */
	public int getNumberOfSupportedAdapters( )
	{
		StorAddr addr = new StorAddr();
		addr.iAdapterID = 0;
		addr.cDllName = SERVERAID_DLL.toCharArray();
		// The index is sized from the adapter limits read in the constructor.
		AdapterIndex adapterCount = new AdapterIndex( limits.iMaxControllers );
		raidInterface.SupportedAdapterCount( addr, adapterCount );
		return adapterCount.iAdapCount;
	}

	/**
	 * Returns the firmware string (first 7 characters) for the specified ServeRAID adapter.
	 */
	public String getFirmwareVersion( final int adapterID )
	{
		// Negative ids are not rejected here, unlike getBIOSVersion.
		if( adapterID < getNumberOfSupportedAdapters( ) )
		{
			StorAddr addr = new StorAddr();
			addr.iAdapterID = adapterID;
			addr.cDllName = SERVERAID_DLL.toCharArray();
			RaidAdapterInfo raidAdapterInfo = new RaidAdapterInfo();
			StorRet srError = raidInterface.RaidAdapterInfo( addr, raidAdapterInfo );
			if( srError.iReturnCode == 0 )
			{
				String versionString = new String( raidAdapterInfo.oAdapFirmVers.baTextVersion );
				// trim returns a new string and its result is discarded, so the substring below
				// works on the untrimmed text.
				versionString.trim();
				// The text must hold at least 7 characters; a shorter one throws
				// StringIndexOutOfBoundsException.
				return versionString.substring( 0, 7 );
			}
			else
				return "";
		}
		else
			return "";
	} //getFirmwareVersion

	/**
	 * Returns the BIOS string (first 7 characters) for the specified ServeRAID adapter.
	 */
	public String getBIOSVersion( final int adapterID )
	{
		if( adapterID >= 0 && adapterID < getNumberOfSupportedAdapters( ) )
		{
			StorAddr addr = new StorAddr();
			addr.iAdapterID = adapterID;
			addr.cDllName = SERVERAID_DLL.toCharArray();
			RaidAdapterInfo raidAdapterInfo = new RaidAdapterInfo();
			StorRet srError = raidInterface.RaidAdapterInfo( addr, raidAdapterInfo );
			if( srError.iReturnCode == 0 )
			{
				String versionString = new String( raidAdapterInfo.oAdapBIOSVers.baTextVersion );
				// As in getFirmwareVersion, the trimmed result is discarded.
				versionString.trim( );
				return versionString.substring( 0, 7 );
			}
			else
				return "";
		}
		else
			return "";
	} //getBIOSVersion

	/**
	 * Gets the number of logical drives for the ServeRAID adapter of the specified ID
	 */
	public int getNumberOfLogicalDrives( final int adapterID )
	{
		StorAddr addr = new StorAddr();
		addr.iAdapterID = adapterID;
		addr.cDllName = SERVERAID_DLL.toCharArray();
		// The config is built from the stored limits, so the constructor must have run GetLimits
		// first.
		RaidConfig raidConfig = new RaidConfig( limits );
		StorRet srError = raidInterface.GetAdapterRaidConfig( addr, raidConfig, false );
		// On failure a dialog is shown but the count from the unfilled config is still returned.
		if( srError.iReturnCode != 0 )
			JOptionPane.showMessageDialog( new JPanel(),
										   "ServeRAIDInformation.getNumberOfLogicalDrives: Error, bad return code retrieving ServeRAID Config" );
		return raidConfig.bNoOfVirtDrives;
	} //getNumberOfLogicalDrives

	/**
	 * Checks all installed ServeRAID adapters to see if at least one of them has a first logical
	 * drive that is online and of size greater than 0.  If so, the method returns true, else false.
	 * Returns false as soon as the configuration of an adapter cannot be read.
	 */
	public boolean isAtLeastOneLogicalDrivePresentAndOnline( )
	{
		// The adapter count is queried again on every pass through the loop.
		for( int i = 0; i < getNumberOfSupportedAdapters( ); i++ )
		{
			StorAddr addr = new StorAddr();
			addr.iAdapterID = i;
			addr.cDllName = SERVERAID_DLL.toCharArray();
			RaidConfig raidConfig = new RaidConfig( limits );
			StorRet srError = raidInterface.GetAdapterRaidConfig( addr, raidConfig, false );
			if( srError.iReturnCode != 0 )
			{
				JOptionPane.showMessageDialog( new JPanel(),
											   "ServeRAIDInformation.atLeastOneVirtualDrive: Error, bad return code retrieving ServeRAID Config" );
				// One unreadable adapter ends the search at once, even if a later adapter would
				// qualify.
				return false;
			}
			// Only virtual drive 0 of each adapter is checked; state 3 is the value this class
			// treats as online.
			if( raidConfig.oVirtDrv0.bState == 3 && raidConfig.oVirtDrv0.lVirtDriveSize > 0 )
				return true;
		}
		return false;
	}

	/**
	 * Discovers the ServeRAID adapter type for a ServeRAID adapter of the given index
	 * @param adapterID A <code>int</code>
	 * @return The type of adapter, or -1 if it could not be determined
	 */
	public long getAdapterType( final int adapterID )
	{
		// As with getFirmwareVersion, a negative id is passed through to the library.
		if( adapterID < getNumberOfSupportedAdapters( ) )
		{
			StorAddr addr = new StorAddr();
			addr.iAdapterID = adapterID;
			addr.cDllName = SERVERAID_DLL.toCharArray();
			RaidAdapterInfo raidAdapterInfo = new RaidAdapterInfo();
			StorRet srError = raidInterface.RaidAdapterInfo( addr, raidAdapterInfo );
			if( srError.iReturnCode == 0 )
				return raidAdapterInfo.oAdapType.lImplementation;
			else
				return -1;      // the adapter information could not be read
		}
		else
			return -1;          // the adapter index is out of range
	} //getAdapterType

	/**
	 * Returns whether RAID was found present when this object was created
	 * @return a <code>boolean</code> indicating whether any ServeRAID adapters are installed
	 */
	public boolean isRAIDPresent()
	{
		return raidPresent;
	}

	/**
	 * Looks thru all the SR adapters to determine if any of them are Morpheus (or Morpheus Lite)
	 * @return true if there is a morpheus or morpheus Lite adapter
	 */
	public boolean isMorpheusPresent( )
	{
		// Without RAID present the adapters are not queried at all.
		if( isRAIDPresent() )
			for( int i = 0; i < getNumberOfSupportedAdapters(); i++ )
			{
				// getAdapterType is called up to twice per adapter, each call reading the adapter
				// info again.
				if( ( getAdapterType( i ) == ServeRAIDAdapterTypes.SERVERAID_IV_MORPHEUS ) ||
						( getAdapterType( i ) == ServeRAIDAdapterTypes.SERVERAID_IV_MORPHEUS_LITE ) )
					return true;
			}
		else
			return false;
		return false;
	}

	/**
	 * Reads the configuration of every supported ServeRAID adapter and saves it
	 * to local data structures for later comparison.
	 */
	public void saveServeRAIDConfig( )
	{
		// Saving replaces the whole array; the comparison methods below index it by adapter, so
		// they assume the adapter count has not grown since.
		raidConfig = new RaidConfig[getNumberOfSupportedAdapters( )];
		for( int i = 0; i < getNumberOfSupportedAdapters( ); i++ )
		{
			StorAddr addr = new StorAddr();
			addr.iAdapterID = i;
			addr.cDllName = SERVERAID_DLL.toCharArray();
			raidConfig[i] = new RaidConfig( limits );
			// A failed read still leaves a freshly built config in the slot, which later
			// comparisons will use.
			StorRet srError = raidInterface.GetAdapterRaidConfig( addr, raidConfig[i], false );
			if( srError.iReturnCode != 0 )
				JOptionPane.showMessageDialog( new JPanel(),
											   "ServeRAIDInformation.saveServeRAIDConfig: Error, bad return code retrieving ServeRAID Config" );
		}
	} // saveServeRAIDConfig  

	/**
	 * Compares a previous state of the virtual disks of a ServeRAID controller to the
	 * current virtual disk state of a ServeRAID controller.  In particular, the size of
	 * the first online, non-empty first virtual drive of the ServeRAID controllers is compared
	 * to the one saved by saveServeRAIDConfig.
	 * @return true if the size of the first virtual disk drive of any of the ServeRAID controllers
	 * was changed, false if no difference
	 */
	public boolean isSizeOfFirstLogicalDriveChanged( )
	{
		System.err.println( "ServeRAIDInformation.isSizeOfFirstLogicalDriveChanged:  Starting check ..." );
		long oldSpace = 0;
		// Without a prior saveServeRAIDConfig the old size stays 0.
		if( raidConfig != null )
		{
			for( int i = 0; i < raidConfig.length; i++ )
			{
				if( raidConfig[i].oVirtDrv0.bState == 3 &&
						raidConfig[i].oVirtDrv0.lVirtDriveSize > 0 )
				{
					// Only the first qualifying adapter counts; later ones are ignored.
					oldSpace = raidConfig[i].oVirtDrv0.lVirtDriveSize;
					break;
				}
			}
		}

		// get the information  
		long newSpace = 0;
		// A read error here shows a dialog and moves on to the next adapter.
		for( int i = 0; i < getNumberOfSupportedAdapters( ); i++ )
		{
			StorAddr addr = new StorAddr();
			addr.iAdapterID = i;
			addr.cDllName = SERVERAID_DLL.toCharArray();
			RaidConfig raidConfig = new RaidConfig( limits );
			StorRet srError = raidInterface.GetAdapterRaidConfig( addr, raidConfig, false );
			if( srError.iReturnCode == 0 )
			{
				if( raidConfig.oVirtDrv0.bState == 3 &&
						raidConfig.oVirtDrv0.lVirtDriveSize > 0 )
				{
					newSpace = raidConfig.oVirtDrv0.lVirtDriveSize;
					break;
				}
			}
			else
				JOptionPane.showMessageDialog( new JPanel(), "ServeRAIDInformation.isSize... Error: bad return code from SRinfo" );
		}
		System.err.println( "ServeRAIDInformation.isSize... size of old first logical drive: " + oldSpace );
		System.err.println( "ServeRAIDInformation.isSize... size of new first logical drive: " + newSpace );
		// If no drive qualifies on either side, both are 0 and the result is false. Example: old
		// 500, new 600 gives true.
		return oldSpace == newSpace ? false : true;
	} // isSizeOfFirstLogicalDriveChanged

	/**
	 * Compares the *saved* ServeRAID structure to the current one to see if the stripe sizes of
	 * any of the virtual disks have been changed.
	 * @return true if there are differences in stripesize, false if not
	 */
	public boolean isStripeSizeChanged( )
	{
		// for all the controllers
		for( int i = 0; i < getNumberOfSupportedAdapters( ); i++ )
		{
			StorAddr addr = new StorAddr();
			addr.iAdapterID = i;
			addr.cDllName = SERVERAID_DLL.toCharArray();
			// This local shadows the saved raidConfig field; this.raidConfig below refers to the
			// saved copy.
			RaidConfig raidConfig = new RaidConfig( limits );
			StorRet srError = raidInterface.GetAdapterRaidConfig( addr, raidConfig, false );
			if( srError.iReturnCode != 0 )
				JOptionPane.showMessageDialog( new JPanel(),
											   "ServeRAIDInformation.isStripeSizeChanged: Error, bad return code retrieving ServeRAID Config" );

			// if there are no more virtual drives in the current configuration than there were in the old one
			if( ( this.raidConfig[i].bNoOfVirtDrives - raidConfig.bNoOfVirtDrives ) >= 0 )
			{
				// Only drives present in both configs are compared, so the loop runs to the
				// smaller count.
				for( int j = 0; j < raidConfig.bNoOfVirtDrives; j++ )      // check each current virtual disk drive
					if( getVirtualDrive( this.raidConfig[i], j ).bStripeSize !=
							getVirtualDrive( raidConfig, j ).bStripeSize )
						return true;      // and if the sizes don't match, the stripe size changed
			}
			else
				for( int j = 0; j < this.raidConfig[i].bNoOfVirtDrives; j++ )
					if( getVirtualDrive( this.raidConfig[i], j ).bStripeSize !=
							getVirtualDrive( raidConfig, j ).bStripeSize )
						return true;
		} // end for int i ...  
		// Added or removed drives alone never make this true; only a stripe difference on a shared
		// index does.
		return false;
	}

	/**
	 * Compares the *saved* ServeRAID structure to the current one,
	 * @return true if there are more virtual drives now than there were before
	 */
	public boolean areThereMoreVirtualDrives( )
	{
		for( int i = 0; i < getNumberOfSupportedAdapters( ); i++ )
		{
			StorAddr addr = new StorAddr();
			addr.iAdapterID = i;
			addr.cDllName = SERVERAID_DLL.toCharArray();
			RaidConfig raidConfig = new RaidConfig( limits );
			StorRet srError = raidInterface.GetAdapterRaidConfig( addr, raidConfig, false );
			if( srError.iReturnCode != 0 )
				JOptionPane.showMessageDialog( new JPanel(),
											   "ServeRAIDInformation.areThereMoreVirtualDrives: Error, bad return code retrieving ServeRAID Config" );
			// Example: 2 saved drives and 3 now gives -1, which counts as more.
			if( ( this.raidConfig[i].bNoOfVirtDrives - raidConfig.bNoOfVirtDrives ) < 0 )
				return true;
		} // end for i

		return false;
	}

	/**
	 * This method returns the VirtDrvParms object from the given RaidConfig.
	 * @param rconfig A <code>RaidConfig</code>
	 * @param driveNumber The virtual drive in 'rconfig'
	 * @return The VirtDrvParms object corresponding to the virtual drive indicated, or null if out of range
	 */
	private VirtDrvParms getVirtualDrive( final RaidConfig rconfig, final int driveNumber )
	{
		// Only drives 0 to 7 are reachable; any other index shows a dialog and returns null.
		switch( driveNumber )
		{
			case 0:
				return rconfig.oVirtDrv0;
			case 1:
				return rconfig.oVirtDrv1;
			case 2:
				return rconfig.oVirtDrv2;
			case 3:
				return rconfig.oVirtDrv3;
			case 4:
				return rconfig.oVirtDrv4;
			case 5:
				return rconfig.oVirtDrv5;
			case 6:
				return rconfig.oVirtDrv6;
			case 7:
				return rconfig.oVirtDrv7;
			default:
				JOptionPane.showMessageDialog( new JPanel(),
											   "ServeRAIDInformation.getVirtualDrive: Error, virtual drive index out of bounds" );
				return null;
		}
	} //getVirtualDrive

	/**
	 * Determines the number of physical drives attached to a given ServeRAID controller.
	 * @param adapterID  the id of the ServeRAID adapter.
	 * @return the number of physical drives, or -1 if there was an error.
	 */
	public int getNumberOfPhysicalDrivesAttached( final int adapterID )
	{
		// The count returned is the library's iVirtDevCount field.
		if( adapterID < getNumberOfSupportedAdapters( ) && adapterID >= 0 )
		{
			StorAddr addr = new StorAddr();
			addr.iAdapterID = adapterID;
			addr.cDllName = SERVERAID_DLL.toCharArray();
			RaidAdapterInfo raidAdapterInfo = new RaidAdapterInfo();
			StorRet srError = raidInterface.RaidAdapterInfo( addr, raidAdapterInfo );
			if( srError.iReturnCode == 0 )
				return raidAdapterInfo.iVirtDevCount;
			else
				return -1;      // error getting the number of physical drives
		}
		else
			return -1;          // error getting the number of physical drives
	}

	/**
	 * Returns the number of bytes in the physical drive (sector count times sector size),
	 * or -1 if the device information could not be read.
	 * @param adapterID  the id of the ServeRAID adapter.
	 * @param physicalDriveID the id of the physical drive to query
	 * @return the number of bytes in the drive, otherwise -1
	 */
	public long getSizeOfPhysicalDrive( final int adapterID, final int physicalDriveID )
	{
		if( adapterID < getNumberOfSupportedAdapters( ) && adapterID >= 0 )
		{
			StorAddr addr = new StorAddr();
			addr.iAdapterID = adapterID;
			addr.iPhysDevID = physicalDriveID;
			addr.cDllName = SERVERAID_DLL.toCharArray();
			DeviceInfo deviceInfo = new DeviceInfo();
			StorRet srError = raidInterface.DeviceInfo( addr, deviceInfo );
			// Both factors are used as returned; the product is assumed to fit in a long.
			if( srError.iReturnCode == 0 )
				return deviceInfo.oDevSize.lSectorCount * deviceInfo.oDevSize.lSectorSize;
			else
				return -1;      // error getting the device information
		}
		else
			return -1;          // error getting the device information
	}

	/**
	 * Returns a vector with the block count of each of the 64 device states of the
	 * given adapter's configuration, or null if the configuration could not be read.
	 */
	public Vector getDevStateVector( final int adapterID )
	{
		// A failed read or an out-of-range id both give null, so callers must check for it.
		if( adapterID < getNumberOfSupportedAdapters( ) && adapterID >= 0 )
		{
			StorAddr addr = new StorAddr();
			addr.iAdapterID = adapterID;
			addr.cDllName = SERVERAID_DLL.toCharArray();
			RaidConfig raidConfig = new RaidConfig( limits );
			StorRet srError = raidInterface.GetAdapterRaidConfig( addr, raidConfig, false );
			if( srError.iReturnCode == 0 )
			{
				// The order is fixed from state 0 to 63, so a vector index equals the device state
				// number.
				Vector deviceStates = new Vector();
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState0.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState1.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState2.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState3.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState4.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState5.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState6.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState7.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState8.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState9.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState10.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState11.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState12.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState13.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState14.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState15.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState16.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState17.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState18.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState19.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState20.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState21.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState22.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState23.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState24.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState25.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState26.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState27.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState28.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState29.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState30.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState31.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState32.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState33.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState34.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState35.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState36.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState37.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState38.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState39.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState40.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState41.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState42.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState43.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState44.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState45.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState46.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState47.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState48.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState49.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState50.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState51.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState52.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState53.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState54.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState55.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState56.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState57.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState58.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState59.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState60.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState61.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState62.iBlockCount ) );
				deviceStates.addElement( new java.lang.Integer( raidConfig.oDevState63.iBlockCount ) );
				return deviceStates;
			}
		}
		return null;
	} //getDevStateVector

	/**
	 * Determines whether each of the Morpheus adapters installed has the required BIOS and firmware.
	 *
	 * @return true if the BIOS and firmware versions of every Morpheus adapter
	 * are 4.3 and up, false if not.
	 */
	public boolean isMorpheusBIOSSupported( )
	{
		// Morpheus adapters are supported, but older BIOSes are not
		if( isRAIDPresent( ) )
		{
			for( int i = 0; i < getNumberOfSupportedAdapters( ); i++ )
			{
				if( getAdapterType( i ) == ServeRAIDAdapterTypes.SERVERAID_IV_MORPHEUS ||
						getAdapterType( i ) == ServeRAIDAdapterTypes.SERVERAID_IV_MORPHEUS_LITE )
				{
					// Only the first three characters are compared, as strings. Example: "4.2"
					// sorts before "4.3" and fails, but "10." also sorts before "4.3".
					String biosVersion = getBIOSVersion( i ).substring( 0, 3 );
					if( biosVersion.compareTo( "4.3" ) < 0 )
						return false;
					// An unreadable version comes back as "", and substring(0, 3) on it throws.
					String firmwareVersion = getFirmwareVersion( i ).substring( 0, 3 );
					if( firmwareVersion.compareTo( "4.3" ) < 0 )
						return false;
				}
			}
			// Having no Morpheus adapter counts as supported, as does having no RAID at all.
			return true;
		}
		else
			return true;
	}

	/**
	 * Sets the stripe slice size to the indicated value
	 * @param adapterID A <code>int</code>, The adapter to change the stripesize on
	 * @param size A <code>long</code>, The new stripesize value
	 */
	public void setStripeSize( final int adapterID, final long size )
	{
		StorAddr addr = new StorAddr();
		addr.iAdapterID = adapterID;
		addr.cDllName = SERVERAID_DLL.toCharArray();
		// The library return value is ignored, so failures here go unreported.
		raidInterface.SetStripeSliceSize( addr, size );
	} //setStripeSize

	/**
	 * Sets the read ahead mode for the adapter
	 * @param adapterID A <code>int</code>, the adapter to set read ahead mode on
	 * @param isReadAhead A <code>boolean</code>, true if we want to set read ahead
	 */
	public void setReadAhead( final int adapterID, final boolean isReadAhead )
	{
		StorAddr addr = new StorAddr();
		addr.iAdapterID = adapterID;
		addr.cDllName = SERVERAID_DLL.toCharArray();
		raidInterface.SetReadAheadMode( addr, isReadAhead );
	} //setReadAhead

	/**
	 * Initializes the indicated adapter
	 * @param adapterID A <code>int</code>, the adapter to initialize
	 */
	public void initializeAdapter( final int adapterID )
	{
		StorAddr addr = new StorAddr();
		addr.iAdapterID = adapterID;
		addr.cDllName = SERVERAID_DLL.toCharArray();
		// The return value is ignored; the true flag is passed to the library unchanged.
		raidInterface.ResetAdapterRaidConfig( addr, true );
	}

	/**
	 * Returns whether a battery backup cache is installed as per ServeRAID configuration values.
	 * @param adapterID a <code>int</code> identifying the adapter to check in the list
	 * @return a <code>boolean</code> indicating whether a battery backup cache is installed
	 */
	public boolean isBatteryBackupCacheInstalled( final int adapterID )
	{
		StorAddr addr = new StorAddr();
		addr.iAdapterID = adapterID;
		addr.cDllName = SERVERAID_DLL.toCharArray();
		RaidConfig raidConfig = new RaidConfig( limits );
		// The return code is not checked, so a failed read returns the default field value.
		raidInterface.GetAdapterRaidConfig( addr, raidConfig, false );
		return raidConfig.blBatteryCacheInstalled;
	}

	/**
	 * Returns whether any of the logical drives was set to write back as per ServeRAID
	 * configuration values.
	 * @param adapterID a <code>int</code> identifying the adapter to check in the list
	 * @return a <code>boolean</code> indicating whether any logical drive is in write back mode
	 */
	public boolean isAnyDriveSetToWriteBackMode( final int adapterID )
	{
		StorAddr addr = new StorAddr();
		addr.iAdapterID = adapterID;
		addr.cDllName = SERVERAID_DLL.toCharArray();
		RaidConfig raidConfig = new RaidConfig( limits );
		raidInterface.GetAdapterRaidConfig( addr, raidConfig, false );
		VirtualDeviceInfo virtDevInfo = new VirtualDeviceInfo();
		// This query is only logged; the result below comes from the RAID config alone.
		raidInterface.GetVirtDevInfo( addr, virtDevInfo );
		System.err.println( "lVirtDevParms=" + virtDevInfo.lVirtDevParms );
		boolean writeBack = false;
		for( int i = 0; i < raidConfig.bNoOfVirtDrives; i++ )
			if( ( getVirtualDrive( raidConfig, i ).bRaidCacheParam & 0x80 ) == 0x80 )
			{
				writeBack = true;
				break;
			}
		return writeBack;
	}

	/**
	 * Sets the write policy on an adapter
	 * @param adapterID a <code>int</code> identifying the adapter to check in the list
	 * @param writeThrough a <code>boolean</code> true if we want write through, false for write back
	 */
	public void setWritePolicyOnAdapter( final int adapterID, final boolean writeThrough )
	{
		StorAddr addr = new StorAddr();
		addr.iAdapterID = adapterID;
		addr.cDllName = SERVERAID_DLL.toCharArray();
		// 1 is sent for write back and 0 for write through.
		short policy = 1;
		if( writeThrough )
			policy = 0;
		raidInterface.SetWritePolicy( addr, policy );
	}

	/**
	 * Returns whether or not the second adapter might require a reboot
	 * to free control.
	 * @return true if the second adapter had no VDs when the config was saved, but has some now
	 */
	public boolean isRebootNeededToFreeController( )
	{
		if( getNumberOfSupportedAdapters( ) > 1 )
		{
			StorAddr addr = new StorAddr();
			// Adapter index 1 is always the second adapter.
			addr.iAdapterID = 1;
			addr.cDllName = SERVERAID_DLL.toCharArray();
			RaidConfig raidConfig = new RaidConfig( limits );
			StorRet srError = raidInterface.GetAdapterRaidConfig( addr, raidConfig, false );
			if( srError.iReturnCode != 0 )
				JOptionPane.showMessageDialog( new JPanel(),
											   "ServeRAIDInformation.isRebootNeededToFreeController: Error, bad return code: " +
												   srError.iReturnCode );
			// Needs a prior saveServeRAIDConfig that covered at least two adapters, or this
			// throws.
			if( ( this.raidConfig[1].bNoOfVirtDrives == 0 ) &&
					( raidConfig.bNoOfVirtDrives > 0 ) )
				return true;
		} // end if getNumberOfSupportedAdapters( ) > 1
		return false;
	} // isRebootNeededToFreeController

}
