/*
 * Holds one adapter's current background-operation state: four flags for rebuild, sync, snapshot
 * and migration, the mode, type and option values for rebuild and migration, a status code and a
 * pair of virtual drive numbers. Each flag setter clears the other three flags when it sets its
 * own flag to true. Since all flags start false, at most one can be true while only these setters
 * change them. clone gives an independent copy because every field is a primitive.
 * getMigrationKeySuffix turns the migration mode, type and option into a short text suffix.
 */
package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.util.Constants;

public class AdapterStatus implements Constants, Cloneable
{
	// instance variables
	private boolean rebuildStatus = false;
	private boolean syncStatus = false;
	private boolean snapshotStatus = false;
	private boolean migrationStatus = false;
	private int rebuildMode;
	private int migrationMode;
	private int migrationType;
	private int migrationOption;
	private int adapterStatus = 0;
	/**
	 * Both drive numbers start at 0xff (255), so virtDriveNumbersMatch(255, 255) is true on an
	 * object whose drive numbers were never set.
	 */
	private int virtDriveNumber = 0xff;
	private int sldVirtDriveNumber = 0xff;

	// public methods
	public int getAdapterStatus()
	{
		return adapterStatus;
	}

	public int getVirtDriveNumber()
	{
		return virtDriveNumber;
	}

	public int getSLDVirtDriveNumber()
	{
		return sldVirtDriveNumber;
	}

	public boolean getMigrationStatus()
	{
		return migrationStatus;
	}

	public int getMigrationMode()
	{
		return migrationMode;
	}

	public int getMigrationType()
	{
		return migrationType;
	}

	public int getMigrationOption()
	{
		return migrationOption;
	}

	public boolean getRebuildStatus()
	{
		return rebuildStatus;
	}

	public int getRebuildMode()
	{
		return rebuildMode;
	}

	public boolean getSyncStatus()
	{
		return syncStatus;
	}

	public boolean getSnapshotStatus()
	{
		return snapshotStatus;
	}

	public void setAdapterStatus(int status)
	{
		adapterStatus = status;
	}

	public void setVirtDriveNumber(int driveNumber)
	{
		virtDriveNumber = driveNumber;
	}

	public void setSLDVirtDriveNumber(int driveNumber)
	{
		sldVirtDriveNumber = driveNumber;
	}

	/**
	 * Passing false clears only this flag and leaves the other three as they are.
	 */
	public void setMigrationStatus(boolean status)
	{
		migrationStatus = status;

		//-- Set the other statuses to false
		if(migrationStatus)
		{
			rebuildStatus = false;
			syncStatus = false;
			snapshotStatus = false;
		}
	}

	public void setMigrationMode(int mode)
	{
		migrationMode = mode;
	}

	public void setMigrationType(int type)
	{
		migrationType = type;
	}

	public void setMigrationOption(int option)
	{
		migrationOption = option;
	}

	public void setRebuildStatus(boolean status)
	{
		rebuildStatus = status;

		//-- Set the other statuses to false
		if(rebuildStatus)
		{
			migrationStatus = false;
			syncStatus = false;
			snapshotStatus = false;
		}

	}

	public void setRebuildMode(int mode)
	{
		rebuildMode = mode;
	}

	public void setSyncStatus(boolean status)
	{
		syncStatus = status;

		//-- Set the other statuses to false
		if(syncStatus)
		{
			migrationStatus = false;
			rebuildStatus = false;
			snapshotStatus = false;
		}
	}

	public void setSnapshotStatus(boolean status)
	{
		snapshotStatus = status;

		//-- Set the other statuses to false
		if(snapshotStatus)
		{
			migrationStatus = false;
			rebuildStatus = false;
			syncStatus = false;
		}
	}

	/**
	 * True only when both numbers equal the stored pair.
	 */
	public boolean virtDriveNumbersMatch(int driveNo, int sldDriveNo)
	{
		return ( driveNo == virtDriveNumber  && sldDriveNo == sldVirtDriveNumber);
	}
	/**
	 * Object.clone copies each primitive field, so changes to the copy never reach this object.
	 * The catch cannot fire because the class implements Cloneable. Its fallback would return
	 * default values, not a copy.
	 */
	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			// will never happen
		}
		return new AdapterStatus();
	}

	/**
	 * A nonzero migrationMode always yields "". With mode 0, type 1 gives "IFS" and type 2 gives
	 * "ILDS". Type 3 picks by option: 3 gives "05", 4 gives "50", 5 gives "15" and 7 gives "5E5".
	 * Any other option or type gives "". For example, mode 0, type 3 and option 5 return "15".
	 */
	public String getMigrationKeySuffix()
		{
			if(migrationMode != 0)
			{
				return "";
			}
			else
			{
				if(migrationType == 1)
				{
					return "IFS";
				}
				else if(migrationType == 2)
				{
					return "ILDS";
				}
				else if(migrationType == 3)
				{
					switch(migrationOption)
					{
						case 3:
							return "05";

						case 5:
							return "15";

						case 7:
							return "5E5";

						case 4:
							return "50";

						default:
							return "";
					}
				}
			}

			return "";
		}
}
