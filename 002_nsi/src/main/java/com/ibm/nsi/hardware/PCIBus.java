/*
 * Builds the device list of a PCI bus from the hardware INI data as soon as the bus is
 * constructed. Each adapter named in [PCI] Adapters is resolved to its own section. Its bus,
 * device and function numbers, subsystem ID, on-board flag and type are read from there. It then
 * becomes a RAIDDevice, PCISPDevice or plain PCIDevice, appended in list order. RAID devices take
 * firmware and BIOS details from ServeRAIDInformation, indexed by how many RAID adapters came
 * before.
 */
package com.ibm.nsi.hardware;

import com.ibm.nsi.common.ini.KeywordNotFoundException;
import com.ibm.nsi.common.ini.SectionNotFoundException;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

public class PCIBus
	extends Bus
{
	PCIBus()
	{
		// HardwareInformation's PCI queries select buses by this value 0.
		busType = 0;	// PCI bus
		detectDevices();
	}
	protected void detectDevices()
	{
		try
		{
			devices = new Vector();
			String PCIDevList = hardwareINIFile.getString("PCI", "Adapters");

			StringTokenizer adapterList = new StringTokenizer(PCIDevList, ",");
			String PCIDevName = "";

			// seq is the 1-based position of the current token. serveraid_seq counts the RAID
			// adapters already built.
			int seq = 0, serveraid_seq = 0;
			while (adapterList.hasMoreTokens())
			{
				seq++;
				PCIDevName = adapterList.nextToken();

				int cnt;
				try
				{
					// A missing Count means 0, which keeps the plain section name even for
					// repeated adapters.
					cnt = (new Integer(hardwareINIFile.getString(PCIDevName, "Count"))).intValue();
				}
				catch (KeywordNotFoundException e)
				{
					cnt = 0;
				}

				String sname = null;
				int same = 0, origcnt = 0;
				if (cnt > 0)
				{
					// repeated adapters get their occurrence number appended to the section name
					sname = PCIDevName;
					// Re-reads the list and counts how often this name occurs in the first seq
					// positions; from the second occurrence on, that count is appended. With
					// Adapters "NIC,DISK,NIC" and a positive Count, the third token gives same 2
					// and section NIC2, while the first uses NIC. The device keyword stays the
					// bare name.
					StringTokenizer tadapterList = new StringTokenizer(hardwareINIFile.getString("PCI", "Adapters"), ",");

					while (origcnt < seq)
					{
						origcnt++;
						if (PCIDevName.equals(tadapterList.nextToken()))
							same++;
					}

					if (same > 1)
						sname = sname + same;
				}
				else
				{
					sname = PCIDevName;
				}



				// A missing BusN, DevN, FunN or SubSysID ends detection through the outer catch,
				// keeping the devices added so far. A non-numeric value throws
				// NumberFormatException out of the constructor.
				int busNumber = (new Integer(hardwareINIFile.getString(sname, "BusN"))).intValue();
				int deviceNumber = (new Integer(hardwareINIFile.getString(sname, "DevN"))).intValue();
				int functionNumber = (new Integer(hardwareINIFile.getString(sname, "FunN"))).intValue();
				// SubSysID is read as hexadecimal, so "FF" becomes 255.
				long subSys = Long.parseLong(hardwareINIFile.getString(sname, "SubSysID"), 16);

				boolean onBoard;
				try
				{
					// Only the exact string TRUE marks the device on-board; a missing key means
					// false.
					onBoard = "TRUE".equals(hardwareINIFile.getString(sname, "On-Board"));
				}
				catch(KeywordNotFoundException e)
				{
					onBoard = false;
				}

				String curDType = hardwareINIFile.getString(sname, "Type");
				// The Type text is matched by index against Device.deviceTypes; text matching none
				// leaves type 0.
				int DType = 0;

				if (curDType.equals(Device.deviceTypes[0]))
					DType = 0;

				else if (curDType.equals(Device.deviceTypes[1]))
					DType = 1;

				else if (curDType.equals(Device.deviceTypes[2]))
					DType = 2;

				else if (curDType.equals(Device.deviceTypes[3]))
					DType = 3;

				else if (curDType.equals(Device.deviceTypes[4]))
					DType = 4;

				else if (curDType.equals(Device.deviceTypes[5]))
					DType = 5;

				// RAID must appear after the first character and IBM anywhere in the name, so a
				// name starting with RAID is built as an ordinary device.
				if ((PCIDevName.indexOf("RAID")>0) && (PCIDevName.indexOf("IBM") != -1))
				{
					// A new ServeRAIDInformation is created for each RAID adapter and asked for
					// entry serveraid_seq, so the nth matching adapter gets the nth entry.
					ServeRAIDInformation serveraid = new ServeRAIDInformation();
					String serveraidname = ServeRAIDAdapterTypes.getAdapterNameFromAdapterType
						(serveraid.getAdapterType(serveraid_seq));
					RAIDDevice rdev = new RAIDDevice(serveraid.getFirmwareVersion(serveraid_seq),
								serveraid.getBIOSVersion(serveraid_seq),
								serveraid.getAdapterType(serveraid_seq),
								serveraidname, PCIDevName, busNumber,
								deviceNumber, functionNumber, DType, subSys, onBoard);
					devices.addElement(rdev);
					serveraid_seq++;
				}
				else // then add
				{
					if (DType == 5)	// service processor
					{
						// A temporary SPDevice built from the keyword supplies the service
						// processor revision, type and build ID passed to the PCI form.
						SPDevice psd = new SPDevice(PCIDevName, DType);
						PCISPDevice pcisps = new PCISPDevice(psd.GetSPRevision(),
										 psd.GetSPType(),
										 psd.GetSPBuildID(),
										 PCIDevName,
										 busNumber,
										 deviceNumber,
										 functionNumber,
										 DType,
										 subSys,
										 onBoard);
						devices.addElement(pcisps);
					}
					else
					{
						PCIDevice dev = new PCIDevice(PCIDevName, busNumber, deviceNumber, functionNumber, DType, subSys, onBoard);
						devices.addElement(dev);
					}
				}// end else add
			}
		}
		// Error handling
		catch (KeywordNotFoundException may_be_error)
		{
			String str = "In PCIBus can't find keyword in " + HWIni.HARDWARE_DETECTION_DATA_FILENAME;
			JOptionPane.showMessageDialog(null,
				str + "\n" + may_be_error);
			System.err.println(str);
		}
		catch (SectionNotFoundException may_be_error)
		{
			String str = "In PCIBus can't find section in " + HWIni.HARDWARE_DETECTION_DATA_FILENAME;
			JOptionPane.showMessageDialog(null,
				str + "\n" + may_be_error);
			System.err.println(str);
		}
	}
}
