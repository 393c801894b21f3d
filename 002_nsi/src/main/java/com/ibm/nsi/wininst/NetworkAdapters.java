/*
 * Holds the list of network adapters for an install, a cursor that selects the current adapter,
 * and a set of network component flags shared by every adapter. The constructor fills the list in
 * one of two ways. When WinInstDefs.WI_SGCD is set, it reads the PCI network devices reported by
 * HardwareInformation; otherwise it adds two fixed test adapters. Callers first move the cursor
 * with setCurrentDevice, setNextDevice or setPreviousDevice, then call the per-adapter setters and
 * getters, which read or write the NetworkAdapter at that cursor. The client, protocol and service
 * flags are plain fields that do not depend on the cursor.
 */
package com.ibm.nsi.wininst;

import com.ibm.nsi.hardware.HardwareInformation;
import com.ibm.nsi.hardware.PCIDevice;

import java.util.Enumeration;
import java.util.Vector;

public class NetworkAdapters
{
  /**
   * Fills m_vNetworkAdapters once and leaves the cursor at its default of 0, so the first adapter
   * is current after construction.
   */
  public NetworkAdapters()
  {
    //Target code
    if (WinInstDefs.WI_SGCD)
    {
      // Target path: builds one NetworkAdapter per PCI network device, in enumeration order,
      // copying the keyword, display text and bus, device and function numbers. If no devices are
      // found, the list stays empty.
      HardwareInformation hi = new HardwareInformation();
      Enumeration en = hi.getAllPCINetworkDevices().elements();
      while (en.hasMoreElements())
      {
        PCIDevice pd = (PCIDevice)en.nextElement();
        NetworkAdapter na = new NetworkAdapter();
        na.setDeviceKeyword(pd.GetDeviceKeyword());
        na.setDeviceName(pd.getDeviceText());
        na.setBusNumber(pd.GetBusNumber());
        na.setDeviceNumber(pd.GetDeviceNumber());
        na.setFunctionNumber(pd.GetFunctionNumber());
        m_vNetworkAdapters.add(na);
      }
      // Returning here keeps the two test adapters below out of the list when hardware is read.
      return;
    }

    //Test code
    NetworkAdapter na = new NetworkAdapter();
    // Test path: adds two fixed adapters with distinct keywords and PCI locations, 0/0/0 and
    // 1/2/3.
    na.setDeviceKeyword("PCI_TEST_ETHERNET_ADAPTER");
    na.setDeviceName("Test Ethernet Adapter 1");
    na.setBusNumber(0);
    na.setDeviceNumber(0);
    na.setFunctionNumber(0);
    m_vNetworkAdapters.add(na);

    na = new NetworkAdapter();
    na.setDeviceKeyword("PCI_TEST_ETHERNET_ADAPTER2");
    na.setDeviceName("Test Ethernet Adapter 2");
    na.setBusNumber(1);
    na.setDeviceNumber(2);
    na.setFunctionNumber(3);
    m_vNetworkAdapters.add(na);
  }
  
  /**
   * Moves the cursor to currentServer, clamped into 0..size-1, and returns false whenever clamping
   * was needed. With two adapters, 5 becomes 1 and -3 becomes 0, and both calls return false. With
   * an empty list, size is 0, so the first check sets the index to -1 and the second resets it to
   * 0; the cursor ends at 0 even though no adapter exists.
   */
  public boolean setCurrentDevice(int currentServer)
  {
    boolean rtn = true;
    
    m_nCurrentNetworkAdapter = currentServer;
    
    int size; 
    if (m_vNetworkAdapters != null)
      size = m_vNetworkAdapters.size();
    else
      size = 2; // testing value
    
    // The upper bound is checked first so that an empty list, which yields -1 here, is still
    // pulled back to 0 by the lower check.
    if (m_nCurrentNetworkAdapter >= size)
    {
      m_nCurrentNetworkAdapter = size-1;
      rtn = false;
    }

    if (m_nCurrentNetworkAdapter < 0)
    {
      m_nCurrentNetworkAdapter = 0;
      rtn = false;
    }
    return rtn;
  }
  
  /**
   * Advances the cursor by one with the same clamping. At the last adapter the cursor stays put
   * and false is returned, so a caller can step through all adapters until false comes back. With
   * two adapters, starting from index 1, the new value 2 is clamped back to 1.
   */
  public boolean setNextDevice()
  {
    boolean rtn = true;
    
    m_nCurrentNetworkAdapter = m_nCurrentNetworkAdapter + 1;
    
    int size; 
    if (m_vNetworkAdapters != null)
      size = m_vNetworkAdapters.size();
    else
      size = 2; // testing value
    
    if (m_nCurrentNetworkAdapter >= size)
    {
      m_nCurrentNetworkAdapter = size-1;
      rtn = false;
    }

    if (m_nCurrentNetworkAdapter < 0)
    {
      m_nCurrentNetworkAdapter = 0;
      rtn = false;
    }
    return rtn;
  }
  
  /**
   * Steps the cursor back by one. At index 0, the resulting -1 is reset to 0 and false is
   * returned.
   */
  public boolean setPreviousDevice()
  {
    boolean rtn = true;
    
    m_nCurrentNetworkAdapter = m_nCurrentNetworkAdapter - 1;
    
    int size; 
    if (m_vNetworkAdapters != null)
      size = m_vNetworkAdapters.size();
    else
      size = 2; // testing value
    
    if (m_nCurrentNetworkAdapter >= size)
    {
      m_nCurrentNetworkAdapter = size-1;
      rtn = false;
    }

    if (m_nCurrentNetworkAdapter < 0)
    {
      m_nCurrentNetworkAdapter = 0;
      rtn = false;
    }
    return rtn;
  }

  /**
   * The component flags set below apply to the whole install, not to the adapter under the cursor,
   * and each of these setters always reports success.
   */
  public boolean setClientForMSNetworks(boolean bClientForMSNetworks)
  {
    m_bClientForMSNetworks = bClientForMSNetworks;
    return true;
  }

  public boolean setClientForNWNetworks(boolean bClientForNWNetworks)
  {
    m_bClientForNWNetworks = bClientForNWNetworks;
    return true;
  }

  public boolean setFileAndPrinterSharing(boolean bFileAndPrinterSharing)
  {
    m_bFileAndPrinterSharing = bFileAndPrinterSharing;
    return true;
  }

  public boolean setQoSPacketScheduler(boolean bQoSPacketScheduler)
  {
    m_bQoSPacketScheduler = bQoSPacketScheduler;
    return true;
  }

  public boolean setNetbeuiProtocol(boolean bNetbeuiProtocol)
  {
    m_bNetbeuiProtocol = bNetbeuiProtocol;
    return true;
  }

  public boolean setNetworkMonitor(boolean bNetworkMonitor)
  {
    m_bNetworkMonitor = bNetworkMonitor;
    return true;
  }

  public boolean setNWLinkProtocol(boolean bNWLinkProtocol)
  {
    m_bNWLinkProtocol = bNWLinkProtocol;
    return true;
  }

  public boolean setInternetProtocol(boolean bInternetProtocol)
  {
    m_bInternetProtocol = bInternetProtocol;
    return true;
  }

  /**
   * Pattern shared by the per-adapter setters below: fetch the adapter at the cursor, change it,
   * and store it back at the same index. Returns true once the store completes. On a
   * NullPointerException, the error is passed to EH.signal with 1 and false is returned.
   */
  public boolean setUseDHCP(boolean bUseDHCP)
  {
    boolean rtn = false;
    
    try
    {
      NetworkAdapter na = (NetworkAdapter)m_vNetworkAdapters.elementAt(m_nCurrentNetworkAdapter);
      na.setUseDHCP(bUseDHCP); 
      m_vNetworkAdapters.setElementAt(na, m_nCurrentNetworkAdapter);
      rtn = true; 
    }
    catch (NullPointerException e)
    {
      EH.signal(1, "NetworkAdapters.setUseDNS()", e);
    }
    return rtn;        
  }

  public boolean setUseDHCPForDNS(boolean bUseDHCPForDNS)
  {
    boolean rtn = false;
    
    try
    {
      NetworkAdapter na = (NetworkAdapter)m_vNetworkAdapters.elementAt(m_nCurrentNetworkAdapter);
      na.setUseDHCPForDNS(bUseDHCPForDNS); 
      m_vNetworkAdapters.setElementAt(na, m_nCurrentNetworkAdapter);
      rtn = true; 
    }
    catch (NullPointerException e)
    {
      EH.signal(1, "NetworkAdapters.setUseDHCPForDNS()", e);
    }
    return rtn;        
  }

  /**
   * The address string is passed on unchanged; no format check happens here.
   */
  public boolean setIPAddress(String ipAddr)
  {
    boolean rtn = false;
    
    try
    {
      NetworkAdapter na = (NetworkAdapter)m_vNetworkAdapters.elementAt(m_nCurrentNetworkAdapter);
      na.setIPAddress(ipAddr); 
      m_vNetworkAdapters.setElementAt(na, m_nCurrentNetworkAdapter);
      rtn = true; 
    }
    catch (NullPointerException e)
    {
      EH.signal(1, "NetworkAdapters.setIPAddress()", e);
    }
    return rtn;        
  }

  public boolean setSubnetMask(String subnetMask)
  {
    boolean rtn = false;
    
    try
    {
      NetworkAdapter na = (NetworkAdapter)m_vNetworkAdapters.elementAt(m_nCurrentNetworkAdapter);
      na.setSubnetMask(subnetMask); 
      m_vNetworkAdapters.setElementAt(na, m_nCurrentNetworkAdapter);
      rtn = true; 
    }
    catch (NullPointerException e)
    {
      EH.signal(1, "NetworkAdapters.setSubnetMask()", e);
    }
    return rtn;        
  }

  public boolean setGatewayAddress(String gatewayAddress)
  {
    boolean rtn = false;
    
    try
    {
      NetworkAdapter na = (NetworkAdapter)m_vNetworkAdapters.elementAt(m_nCurrentNetworkAdapter);
      na.setGatewayAddress(gatewayAddress); 
      m_vNetworkAdapters.setElementAt(na, m_nCurrentNetworkAdapter);
      rtn = true; 
    }
    catch (NullPointerException e)
    {
      EH.signal(1, "NetworkAdapters.setGatewayAddress()", e);
    }
    return rtn;        
  }

  public boolean setPrimaryDNSAddress(String primaryDNSAddress)
  {
    boolean rtn = false;
    
    try
    {
      NetworkAdapter na = (NetworkAdapter)m_vNetworkAdapters.elementAt(m_nCurrentNetworkAdapter);
      na.setPrimaryDNSAddress(primaryDNSAddress); 
      m_vNetworkAdapters.setElementAt(na, m_nCurrentNetworkAdapter);
      rtn = true; 
    }
    catch (NullPointerException e)
    {
      EH.signal(1, "NetworkAdapters.setPrimaryDNSAddress()", e);
    }
    return rtn;        
  }

  public boolean setAlternateDNSAddress(String alternateDNSAddress)
  {
    boolean rtn = false;
    
    try
    {
      NetworkAdapter na = (NetworkAdapter)m_vNetworkAdapters.elementAt(m_nCurrentNetworkAdapter);
      na.setAlternateDNSAddress(alternateDNSAddress); 
      m_vNetworkAdapters.setElementAt(na, m_nCurrentNetworkAdapter);
      rtn = true; 
    }
    catch (NullPointerException e)
    {
      EH.signal(1, "NetworkAdapters.setAlternateDNSAddress()", e);
    }
    return rtn;        
  }

  /**
   * Counts the adapters in the list regardless of the cursor; returns 0 when hardware reported no
   * network devices.
   */
  public int getNumberOfAdapters()
  {
    return m_vNetworkAdapters.size();
  }

  /**
   * Unlike the other getters, this one swallows a NullPointerException without calling EH.signal
   * and returns the empty string.
   */
  public String getDeviceKeyword()
  {
    String deviceKeyword = "";
    
    try
    {
      deviceKeyword = ((NetworkAdapter)m_vNetworkAdapters.elementAt(m_nCurrentNetworkAdapter)).getDeviceKeyword();
    }
    catch (NullPointerException e)
    {
    }
    
    return deviceKeyword;
  }
  
  public String getDeviceName()
  {
    String str = "";
    
    try
    {
      str = ((NetworkAdapter)m_vNetworkAdapters.elementAt(m_nCurrentNetworkAdapter)).getDeviceName();
    }
    catch (NullPointerException e)
    {
      EH.signal(1, "NetworkAdapters.getDeviceName()", e);
    }
    
    return str;
  }
  
  /**
   * The PCI location getters return the number as a String and fall back to "0" when the lookup
   * throws a NullPointerException.
   */
  public String getBusNumber()
  {
    String str = "0";
    
    try
    {
      str = ((NetworkAdapter)m_vNetworkAdapters.elementAt(m_nCurrentNetworkAdapter)).getBusNumber();
    }
    catch (NullPointerException e)
    {
      EH.signal(1, "NetworkAdapters.getBusNumber()", e);
    }
    
    return str;
  }
  
  public String getDeviceNumber()
  {
    String str = "0";
    
    try
    {
      str = ((NetworkAdapter)m_vNetworkAdapters.elementAt(m_nCurrentNetworkAdapter)).getDeviceNumber();
    }
    catch (NullPointerException e)
    {
      EH.signal(1, "NetworkAdapters.getDeviceNumber()", e);
    }
    
    return str;
  }
  
  public String getFunctionNumber()
  {
    String str = "0";
    
    try
    {
      str = ((NetworkAdapter)m_vNetworkAdapters.elementAt(m_nCurrentNetworkAdapter)).getFunctionNumber();
    }
    catch (NullPointerException e)
    {
      EH.signal(1, "NetworkAdapters.getFunctionNumber()", e);
    }
    
    return str;
  }
  
  public boolean getClientForMSNetworks()
  {
    return m_bClientForMSNetworks;
  }
  
  public boolean getClientForNWNetworks()
  {
    return m_bClientForNWNetworks;
  }
  
  public boolean getFileAndPrinterSharing()
  {
    return m_bFileAndPrinterSharing;
  }
  
  public boolean getQoSPacketScheduler()
  {
    return m_bQoSPacketScheduler;
  }
  
  public boolean getNetbeuiProtocol()
  {
    return m_bNetbeuiProtocol;
  }
  
  public boolean getNetworkMonitor()
  {
    return m_bNetworkMonitor;
  }
  
  public boolean getNWLinkProtocol()
  {
    return m_bNWLinkProtocol;
  }
  
  public boolean getInternetProtocol()
  {
    return m_bInternetProtocol;
  }
  
  /**
   * Falls back to true, so a failed lookup reports the adapter as DHCP-configured;
   * getUseDHCPForDNS below behaves the same way.
   */
  public boolean getUseDHCP()
  {
    boolean bUseDHCP = true;
    
    try
    {
      bUseDHCP = ((NetworkAdapter)m_vNetworkAdapters.elementAt(m_nCurrentNetworkAdapter)).getUseDHCP();
    }
    catch (NullPointerException e)
    {
      EH.signal(1, "NetworkAdapters.getUseDHCP()", e);
    }

    return bUseDHCP;
  }
  
  public boolean getUseDHCPForDNS()
  {
    boolean bUseDHCPForDNS = true;
    
    try
    {
      bUseDHCPForDNS = ((NetworkAdapter)m_vNetworkAdapters.elementAt(m_nCurrentNetworkAdapter)).getUseDHCPForDNS();
    }
    catch (NullPointerException e)
    {
      EH.signal(1, "NetworkAdapters.getUseDHCPForDNS()", e);
    }

    return bUseDHCPForDNS;
  }
  
  /**
   * The address getters fall back to the empty string on a NullPointerException.
   */
  public String getIPAddress()
  {
    String str = "";
    
    try
    {
      str = ((NetworkAdapter)m_vNetworkAdapters.elementAt(m_nCurrentNetworkAdapter)).getIPAddress();
    }
    catch (NullPointerException e)
    {
      EH.signal(1, "NetworkAdapters.getIPAddress()", e);
    }
    return str;
  }
  
  public String getSubnetMask()
  {
    String str = "";
    
    try
    {
      str = ((NetworkAdapter)m_vNetworkAdapters.elementAt(m_nCurrentNetworkAdapter)).getSubnetMask();
    }
    catch (NullPointerException e)
    {
      EH.signal(1, "NetworkAdapters.getSubnetMask()", e);
    }
    return str;
  }

  public String getGatewayAddress()
  {
    String str = "";
    
    try
    {
      str = ((NetworkAdapter)m_vNetworkAdapters.elementAt(m_nCurrentNetworkAdapter)).getGatewayAddress();
    }
    catch (NullPointerException e)
    {
      EH.signal(1, "NetworkAdapters.getGatewayAddress()", e);
    }
    return str;
  }

  public String getPrimaryDNSAddress()
  {
    String str = "";
    
    try
    {
      str = ((NetworkAdapter)m_vNetworkAdapters.elementAt(m_nCurrentNetworkAdapter)).getPrimaryDNSAddress();
    }
    catch (NullPointerException e)
    {
      EH.signal(1, "NetworkAdapters.getPrimaryDNSAddress()", e);
    }
    return str;
  }

  public String getAlternateDNSAddress()
  {
    String str = "";
    
    try
    {
      str = ((NetworkAdapter)m_vNetworkAdapters.elementAt(m_nCurrentNetworkAdapter)).getAlternateDNSAddress();
    }
    catch (NullPointerException e)
    {
      EH.signal(1, "NetworkAdapters.getIPAddress()", e);
    }
    return str;
  }

  /**
   * Returns true when at least one of the eight component flags is set. With the field defaults
   * (MS client, file and printer sharing, and internet protocol all on), it returns true until all
   * three are cleared.
   */
  public boolean areAnySelected()
  {
    if (m_bClientForMSNetworks ||
        m_bClientForNWNetworks ||
        m_bFileAndPrinterSharing ||
        m_bQoSPacketScheduler ||
        m_bNetbeuiProtocol ||
        m_bNetworkMonitor ||
        m_bNWLinkProtocol ||
        m_bInternetProtocol)
      return true;
    else
      return false;
  }
  
  /**
   * Adapters in detection or test order, indexed by the cursor below. The list is created at
   * declaration, before the constructor body adds to it.
   */
  private Vector m_vNetworkAdapters = new Vector();
  /**
   * Index of the adapter that every per-adapter getter and setter acts on; starts at 0.
   */
  private int m_nCurrentNetworkAdapter;
  /**
   * Component flags shared by all adapters; three start on: MS client, file and printer sharing,
   * and internet protocol.
   */
  private boolean m_bClientForMSNetworks = true;
  private boolean m_bClientForNWNetworks = false;
  private boolean m_bFileAndPrinterSharing = true;
  private boolean m_bQoSPacketScheduler = false;
  private boolean m_bNetbeuiProtocol = false;
  private boolean m_bNetworkMonitor = false;
  private boolean m_bNWLinkProtocol = false;
  private boolean m_bInternetProtocol = true;
}
