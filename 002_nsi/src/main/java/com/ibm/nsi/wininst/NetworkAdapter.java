/*
 * Holds the settings for one network adapter: identifying text, PCI-style bus/device/function
 * numbers, static IP and DNS addresses, and on/off flags for network clients, services and
 * protocols. Callers fill it through the setters and read it back through the getters, with no
 * other logic beyond combining bus, device and function into one string. Defaults turn on the
 * Microsoft networks client, file and printer sharing, the internet protocol and DHCP for both
 * address and DNS, and leave the other flags off.
 */
package com.ibm.nsi.wininst;

public class NetworkAdapter {
	/**
	 * Starts empty rather than null, and the String setters for the keyword, name and
	 * bus/device/function numbers ignore null, so their getters never return null.
	 */
	private String m_sDeviceKeyword = "";
	private String m_sDeviceName = "";
	private String m_sBusNumber = "";
	private String m_sDeviceNumber = "";
	private String m_sFunctionNumber = "";
	/**
	 * Unlike the fields above, the address fields can become null, because their setters store
	 * whatever they are given, null included.
	 */
	private String m_sIPAddress = "";
	private String m_sGatewayAddress = "";
	private String m_sSubnetMask = "";
	private String m_sPrimaryDNSAddress = "";
	private String m_sAlternateDNSAddress = "";
	private boolean m_bClientForMSNetworks = true;
	private boolean m_bClientForNWNetworks = false;
	private boolean m_bFileAndPrinterSharing = true;
	private boolean m_bQoSPacketScheduler = false;
	private boolean m_bNetbeuiProtocol = false;
	private boolean m_bNetworkMonitor = false;
	private boolean m_bNWLinkProtocol = false;
	private boolean m_bInternetProtocol = true;
	private boolean m_bUseDHCP = true;
	private boolean m_bUseDHCPForDNS = true;
	public NetworkAdapter() {
		super();
	}
	public void setDeviceKeyword(String sDeviceKeywordArg)
	{
		// A null argument leaves the previous value unchanged instead of clearing it.
		if(sDeviceKeywordArg != null)
		{
			m_sDeviceKeyword = sDeviceKeywordArg;
		}
		return;
	}
	public void setDeviceName(String sDeviceNameArg)
	{
		if(sDeviceNameArg != null)
		{
			m_sDeviceName = sDeviceNameArg;
		}
		return;
	}
	public void setBusNumber(String sBusNumberArg)
	{
		if(sBusNumberArg != null)
		{
			m_sBusNumber = sBusNumberArg;
		}
		return;
	}
	public boolean setBusNumber(int iBusNumberArg)
	{
		// Stores the number as decimal text, so 3 becomes "3" and -1 becomes "-1"; a freshly built
		// Integer is not null, so the method returns true.
		Integer intOBusNumberArg = new Integer(iBusNumberArg);
		if(intOBusNumberArg != null)
		{
			m_sBusNumber = intOBusNumberArg.toString();
			return true;
		}
		return false;
	}
	public void setDeviceNumber(String sDeviceNumberArg)
	{
		if(sDeviceNumberArg != null)
		{
			m_sDeviceNumber = sDeviceNumberArg;
		}
		return;
	}
	public boolean setDeviceNumber(int iDeviceNumberArg)
	{
		// Same conversion as the int bus setter: 25 is stored as "25" and the method returns true.
		Integer intODeviceNumberArg = new Integer(iDeviceNumberArg);
		if(intODeviceNumberArg != null)
		{
			m_sDeviceNumber = intODeviceNumberArg.toString();
			return true;
		}
		return false;
	}
	public void setFunctionNumber(String sFunctionNumberArg)
	{
		if(sFunctionNumberArg != null)
		{
			m_sFunctionNumber = sFunctionNumberArg;
		}
		return;
	}
	public boolean setFunctionNumber(int iFunctionNumberArg)
	{
		// Same conversion as the other int setters: 7 is stored as "7" and the method returns
		// true.
		Integer intOFunctionNumberArg = new Integer(iFunctionNumberArg);
		if(intOFunctionNumberArg != null)
		{
			m_sFunctionNumber = intOFunctionNumberArg.toString();
			return true;
		}
		return false;
	}
	public void setClientForMSNetworks(boolean bClientForMSNetworksArg)
	{
		m_bClientForMSNetworks = bClientForMSNetworksArg;
	}
	public void setClientForNWNetworks(boolean bClientForNWNetworksArg)
	{
		m_bClientForNWNetworks = bClientForNWNetworksArg;
	}
	public void setFileAndPrinterSharing(boolean bFileAndPrinterSharingArg)
	{
		m_bFileAndPrinterSharing = bFileAndPrinterSharingArg;
	}
	public void setQoSPacketScheduler(boolean bQoSPacketSchedulerArg)
	{
		m_bQoSPacketScheduler = bQoSPacketSchedulerArg;
	}
	public void setNetbeuiProtocol(boolean bNetbeuiProtocolArg)
	{
		m_bNetbeuiProtocol = bNetbeuiProtocolArg;
	}
	public void setNetworkMonitor(boolean bNetworkMonitorArg)
	{
		m_bNetworkMonitor = bNetworkMonitorArg;
	}
	public void setNWLinkProtocol(boolean bNWLinkProtocolArg)
	{
		m_bNWLinkProtocol = bNWLinkProtocolArg;
	}
	public void setInternetProtocol(boolean bInternetProtocolArg)
	{
		m_bInternetProtocol = bInternetProtocolArg;
	}
	public void setUseDHCP(boolean bUseDHCPArg)
	{
		m_bUseDHCP = bUseDHCPArg;
	}
	public void setUseDHCPForDNS(boolean bUseDHCPForDNSArg)
	{
		m_bUseDHCPForDNS = bUseDHCPForDNSArg;
	}
	public void setIPAddress(String sIPAddressArg)
	{
		// No null check here: passing null replaces the default empty string with null, and
		// getIPAddress then returns null.
		m_sIPAddress = sIPAddressArg;
	}
	public void setGatewayAddress(String sGatewayAddressArg)
	{
		m_sGatewayAddress = sGatewayAddressArg;
	}
	public void setSubnetMask(String sSubnetMaskArg)
	{
		m_sSubnetMask = sSubnetMaskArg;
	}
	public void setPrimaryDNSAddress(String sPrimaryDNSAddressArg)
	{
		m_sPrimaryDNSAddress = sPrimaryDNSAddressArg;
	}
	public void setAlternateDNSAddress(String sAlternateDNSAddressArg)
	{
		m_sAlternateDNSAddress = sAlternateDNSAddressArg;
	}
	public String getDeviceKeyword()
	{
		return m_sDeviceKeyword;
	}
	public String getDeviceName()
	{
		return m_sDeviceName;
	}
	public String getBusNumber()
	{
		return m_sBusNumber;
	}
	public String getDeviceNumber()
	{
		return m_sDeviceNumber;
	}
	public String getFunctionNumber()
	{
		return m_sFunctionNumber;
	}
	public String getBDF()
	{
		// Joins the three numbers with hyphens, for example bus "0", device "25", function "3"
		// gives "0-25-3"; if none has been set the result is "--".
		return getBusNumber()+'-'+getDeviceNumber()+'-'+getFunctionNumber();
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
	public boolean getUseDHCP()
	{
		return m_bUseDHCP;
	}
	public boolean getUseDHCPForDNS()
	{
		return m_bUseDHCPForDNS;
	}
	public String getIPAddress()
	{
		return m_sIPAddress;
	}
	public String getGatewayAddress()
	{
		return m_sGatewayAddress;
	}
	public String getSubnetMask()
	{
		return m_sSubnetMask;
	}
	public String getPrimaryDNSAddress()
	{
		return m_sPrimaryDNSAddress;
	}
	public String getAlternateDNSAddress()
	{
		return m_sAlternateDNSAddress;
	}
}
