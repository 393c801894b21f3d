package com.syrerio.core.ipconfig;

import com.syrerio.core.cli.ICliBundle;
import com.syrerio.core.component.IAccessManager;
import com.syrerio.core.directory.Directory;
import com.syrerio.core.security.acn.client.AuthenticationContext;
import com.syrerio.core.security.common.AcnInitializeAction;
import com.syrerio.core.security.common.ISecurityContext;
import com.syrerio.core.security.common.SecurityContextUtils;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.util.ArrayList;

/**
 * IpConfigCli is the command line interface for all of the IpConfigImpl commands.
 *
 * @version $Revision: @(#)66 1.11 snmp/src/com/syrerio/core/ipconfig/IpConfigCli.java, mm_snmp, mm_snmp_dev 00/10/12 16:49:25 $
 */
public class IpConfigCli implements ICliBundle
{
  private static final String COPYRIGHT = "\nLicensed Materials - Property of Example Corp\n\n5698-TKS\n\nCopyright Example Corp. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";
  private static final String sClassRevision = "$Revision: @(#)66 1.11 snmp/src/com/syrerio/core/ipconfig/IpConfigCli.java, mm_snmp, mm_snmp_dev 00/10/12 16:49:25 $";
  /**
   * Names printed by list, in this order; each has a public method of the same name in this class
   * taking the same five parameters.
   */
  private static String [] commands = { "list", "addNAT", "removeNAT", "listNATs",
	  "dumpNAT", "addNodeEntry", "removeNodeEntry", "dumpNode", "createSecGroup",
	  "findValue" };
  /**
   * Static, so one privileged context is shared by every instance; it stays null until a gateway
   * login succeeds.
   */
  private static ISecurityContext sctxt = null;

  /**
   * Constructs a IpConfigCli object.
   */
  public IpConfigCli()
  {
  }
  
  /**
   * allows adding of a NAT via wcmd
   * 
   * @param locale Locale to use for message lookup
   * @param args the command in array form
   * @param in the input stream
   * @param out the output stream.
   * @param err the error stream
   */
  public int addNAT(java.util.Locale locale, String [] args, java.io.Reader in, java.io.Writer out, java.io.Writer err) throws Exception
  {
    // Exit codes used by every command here: 0 success, 1 usage or help, 4 an exception was
    // caught, 5 the IpConfig service could not be obtained.
    int rv = 0;
    StringBuffer msg = new StringBuffer("\n");
    String usage = "Usage wcmd ipConfig addNAT <NAT>\n";
    
    try
    {
      // The length test comes first, so args[0] is only read when there is an argument; "-h"
      // matches in any case.
      if (( args.length == 0) ||
	  ( args[0].equalsIgnoreCase("-h")) ||
	  ( args.length > 1))
      {		// help or invalid usage
	msg.append(usage);
	rv = 1;
      }
      else
      {		// find the service using the AccessManager
	IIpConfig ipconfig = getIpConfig(out);
	if (ipconfig == null)
	{
	  msg.append("Could not get IpConfig service.\n");
	  rv = 5;
	}
	else
	{
	  ipconfig.addNAT(args[0]);
	}
      }
    }
    catch (Exception e)
    {
      msg.append("ipConfig addNAT failed with exception - \n");
      msg.append(e.toString());
      msg.append("\n");
      rv = 4;
    }
    finally
    {
      // Written in finally, so usage, error text or just the leading newline reaches out on every
      // path, including after a caught exception.
      out.write(msg.toString());
      out.flush();
    }
    
    return rv;
  }
  
  /**
   * allows adding of a node entry via wcmd
   * 
   * @param locale Locale to use for message lookup
   * @param args the command in array form
   * @param in the input stream
   * @param out the output stream.
   * @param err the error stream
   */
  public int addNodeEntry(java.util.Locale locale, String [] args, java.io.Reader in, java.io.Writer out, java.io.Writer err) throws Exception
  {
    int rv = 0;
    StringBuffer msg = new StringBuffer("\n");
    String usage = "Usage wcmd ipConfig addNodeEntry <ipaddress> <key>=<value>\n";
    
    try
    {
      if (( args.length < 2) ||
	  ( args[0].equalsIgnoreCase("-h")) ||
	  ( args.length > 2))
      {		// help or invalid usage
	msg.append(usage);
	rv = 1;
      }
      else
      {
	// Splits at the first '=', so "a=b=c" gives key "a" and value "b=c"; "=x" gives an empty key
	// and "a=" an empty value.
	int index = args[1].indexOf('=');
	if (index == -1)
	{
	  msg.append(usage);
	  rv = 1;
	}
	else
	{
	  String key = args[1].substring(0, index);
	  String value = args[1].substring(index+1);
	  IIpConfig ipconfig = getIpConfig(out);
	  if (ipconfig == null)
	  {
	    msg.append("Could not get IpConfig service.\n");
	    rv = 5;
	  }
	  else
	  {
	    ipconfig.addNodeEntry(args[0], key, value);
	  }
	}
      }
    }
    catch (Exception e)
    {
      msg.append("ipConfig addNodeEntry failed with exception - \n");
      msg.append(e.toString());
      msg.append("\n");
      rv = 4;
    }
    finally
    {
      out.write(msg.toString());
      out.flush();
    }
    
    return rv;
  }
  
  /**
   * allows a device security group to be created
   * 
   * @param locale Locale to use for message lookup
   * @param args the command in array form
   * @param in the input stream
   * @param out the output stream.
   * @param err the error stream
   */
  public int createSecGroup(java.util.Locale locale, String [] args, java.io.Reader in, java.io.Writer out, java.io.Writer err) throws Exception
  {
    int rv = 0;
    StringBuffer msg = new StringBuffer("\n");
    String usage = "Usage wcmd ipConfig createSecGroup <groupName> <groupOwner>\n";
    
    try
    {
      // There is no separate "-h" test; a lone "-h" is one argument and so prints usage anyway.
      if ( args.length != 2)
      {		// input wrong length is anything but 2
	msg.append(usage);
	rv = 1;
      }
      else
      {
	IIpConfig ipconfig = getIpConfig(out);
	if (ipconfig == null)
	{
	  msg.append("Could not get IpConfig service.\n");
	  rv = 5;
	}
	else
	{
	  ipconfig.createDeviceSecurityGroup(args[0], args[1]);
	}
      }
    }
    catch (Exception e)
    {
      msg.append("ipConfig createSecGroup failed with exception - ");
      msg.append(e.toString());
      msg.append("\n");
      rv = 4;
    }
    finally
    {
      out.write(msg.toString());
      out.flush();
    }
    
    return rv;
  }
  
  /**
   * allows dumping of a NAT via wcmd
   * 
   * @param locale Locale to use for message lookup
   * @param args the command in array form
   * @param in the input stream
   * @param out the output stream.
   * @param err the error stream
   */
  public int dumpNAT(java.util.Locale locale, String [] args, java.io.Reader in, java.io.Writer out, java.io.Writer err) throws Exception
  {
    int rv = 0;
    int level = 0;
    // Used when no NAT is named; level stays 0 unless "-detail" is given, which sets it to 1.
    String nat = "default_nat";
    StringBuffer msg = new StringBuffer("\n");
    String usage = "Usage wcmd ipConfig dumpNAT [<NAT>] [-detail]\n";
    IIpConfig ipconfig = null;
    
    // if we don't get the service now there is no need to continue
    try
    {
      ipconfig = getIpConfig(out);
      if (ipconfig == null)
      {
	msg.append("Could not get IpConfig service.\n");
	out.write(msg.toString());
	out.flush();
	return 5;
      }
    }
    catch (Exception e)
    {
      msg.append("ipConfig dumpNAT failed with exception - ");
      msg.append(e.toString());
      msg.append("\n");
      out.write(msg.toString());
      out.flush();       
      return 4;
      
    }
    
    try
    {
      if ( args.length > 2)
      {		// command too long
	msg.append(usage);
	rv = 1;
      }
      else if ( args.length == 0)
      {		// nat and detail left off - default
      }
      else if ( args.length == 1)
      {	
	if ( args[0].equalsIgnoreCase("-h"))
	{
	  msg.append(usage);
	  rv = 1;
	}
	else if ( args[0].equalsIgnoreCase("-detail"))
	{
	  level = 1;
	}
	else
	{
	  try
	  {	// value is part of a ID range
	    // A purely numeric argument is a NAT ID resolved through getNATName; "12" is looked up by
	    // ID, while "nat12" or a number too large for an int is used as the name.
	    int i = Integer.parseInt(args[0]);
	    nat = ipconfig.getNATName(i);
	  }
	  catch(NumberFormatException nfe)
	  {	// value is a string
	    nat = args[0];
	  }
	  catch(NATNotFoundException nnfe)
	  {
	    // Passed to the outer catch, which reports it with code 4.
	    throw nnfe;
	  }
	}
      }
      else
      {
	// With two arguments the order is fixed: "<NAT> -detail" works, "-detail <NAT>" prints usage.
	if ( args[1].equalsIgnoreCase("-detail"))
	{
	  try
	  {	// value is part of a ID range
	    int i = Integer.parseInt(args[0]);
	    nat = ipconfig.getNATName(i);
	  }
	  catch(NumberFormatException nfe)
	  {	// value is a string
	    nat = args[0];
	  }
	  catch(NATNotFoundException nnfe)
	  {
	    throw nnfe;
	  }
	  level = 1;
	}
	else
	{
	  msg.append(usage);
	  rv = 1;
	}
      }
      // Only dumps when the arguments were valid; rv is still 0 here only on a good parse.
      if (rv == 0)
	msg.append(ipconfig.dumpNAT(nat, level));
      
    }
    catch (Exception e)
    {
      msg.append("ipConfig dumpNAT failed with exception - ");
      msg.append(e.toString());
      msg.append("\n");
      rv = 4;
    }
    finally
    {
      out.write(msg.toString());
      out.flush();
    }
    
    return rv;
  }
  
  /**
   * allows dumping of a node entry via wcmd
   * 
   * @param locale Locale to use for message lookup
   * @param args the command in array form
   * @param in the input stream
   * @param out the output stream.
   * @param err the error stream
   */
  public int dumpNode(java.util.Locale locale, String [] args, java.io.Reader in, java.io.Writer out, java.io.Writer err) throws Exception
  {
    int rv = 0;
    StringBuffer msg = new StringBuffer("\n");
    String usage = "Usage wcmd ipConfig dumpNode <ipaddress>\n";
    
    try
    {
      if (( args.length != 1) ||
	  ( args[0].equalsIgnoreCase("-h")))
      {
	msg.append(usage);
	rv = 1;
      }
      else
      {
	IIpConfig ipconfig = getIpConfig(out);
	if (ipconfig == null)
	{
	  msg.append("Could not get IpConfig service.\n");
	  rv = 5;
	}
	else
	{
	  msg.append(ipconfig.dumpNode(args[0]));
	}
      }
    }
    catch (Exception e)
    {
      msg.append("ipConfig dumpNode failed with exception - \n");
      msg.append(e.toString());
      msg.append("\n");
      rv = 4;
    }
    finally
    {
      out.write(msg.toString());
      out.flush();
    }
    
    return rv;
  }
  
  /**
   * allows searching of a node entry for a key
   * and extract its value via wcmd.
   * 
   * @param locale Locale to use for message lookup
   * @param args the command in array form
   * @param in the input stream
   * @param out the output stream.
   * @param err the error stream
   */
  public int findValue(java.util.Locale locale, String [] args, java.io.Reader in, java.io.Writer out, java.io.Writer err) throws Exception
  {
    int rv = 0;
    StringBuffer msg = new StringBuffer("\n");
    String usage = "Usage wcmd ipConfig findValue <ipaddress> <key>\n";
    
    try
    {
      if (( args.length < 2) ||
	  ( args[0].equalsIgnoreCase("-h")) ||
	  ( args.length > 2))
      {	// help or invalid usage
	msg.append(usage);
	rv = 1;
      }
      else
      {
	IIpConfig ipconfig = getIpConfig(out);
	if (ipconfig == null)
	{
	  msg.append("Could not get IpConfig service.\n");
	  rv = 5;
	}
	else
	{
	  String value = ipconfig.findAddressValue(args[0],
	      args[1]);
	  // A missing key is printed as the literal text NULL and still returns 0.
	  if (value != null)
	    msg.append(value);
	  else
	    msg.append("NULL");
	}
      }
    }
    catch (Exception e)
    {
      msg.append("ipConfig findNode failed with exception - \n");
      msg.append(e.toString());
      msg.append("\n");
      rv = 4;
    }
    finally
    {
      out.write(msg.toString());
      out.flush();
    }
    
    return rv;
  }
  
  /**
   * Looks up the IpConfig service while running under the privileged
   * security context, restoring the caller's context afterwards.
   */
  private IIpConfig getIpConfig(java.io.Writer out) throws Exception
  {
    StringBuffer msg = new StringBuffer("\n");
    IIpConfig config = null;
    ISecurityContext saved_sctxt = null;
    ISecurityContext priv_sctxt = null;
    
    try
    {
	    // The caller's context is saved before switching, so finally can put it back even when the
	    // lookup throws.
	    saved_sctxt = SecurityContextUtils.getCurrentSecurityContext();
	    priv_sctxt = getPrivilegedSecCtxt();
	    // The AccessManager lookup and getService run under the gateway principal's context, not
	    // the caller's.
	    SecurityContextUtils.setCurrentSecurityContext(priv_sctxt);
	    // Lookup access manager

	    IAccessManager sm = (IAccessManager) Directory.lookup("AccessManager");
	    // This message is written here and null is returned; the calling command then adds its own
	    // message and returns 5.
	    if (sm == null)
	    {
		    msg.append("AccessManager not found.\n\n");
		    out.write(msg.toString());
	    }
	    else
	    {
		    // get service - pass null for ISecurityContext
		    config = (IIpConfig) sm.getService("IpConfigImpl", null);
	    }
    }
    catch (Exception e)
    {
	    // Written here and rethrown, so the calling command also reports the exception with code
	    // 4.
	    out.write("Could not get IpConfig service.\n");
	    out.flush();
	    throw e;
    }
    finally
    {
       // Runs on every path; if saving failed, saved_sctxt is still null and null is set.
       SecurityContextUtils.setCurrentSecurityContext(saved_sctxt);       
    }
    return config;
  }   
  /**
   * Returns the cached security context of the gateway principal,
   * logging it in on first use.
   */
  private ISecurityContext getPrivilegedSecCtxt() throws Exception
  {
    // The login happens once; after it succeeds every call returns the cached context.
    if (sctxt != null)
    {
      return sctxt;
    }
    try
    {
      String princ = "system/services/principals/gateway/Gateway";
      AuthenticationContext actxt = new AuthenticationContext();
      // Initialization runs under doPrivileged; its checked failures arrive wrapped in
      // PrivilegedActionException and are unwrapped below.
      AccessController.doPrivileged(new AcnInitializeAction( actxt, princ));
      actxt.login();
      // Cached only after login succeeds, so a failed login leaves sctxt null and the next call
      // tries again.
      sctxt = actxt.getSecurityContext();
    }
    catch (Exception e)
    {
      if ( e instanceof PrivilegedActionException)
      {
	PrivilegedActionException pae = (PrivilegedActionException)e;
	// The wrapped cause is thrown instead, so callers see the real initialization error.
	e = pae.getException();
      }
      throw e;
    }
    return sctxt;
  }
  
  /**
   * provides a list of simple commands for this class 
   * 
   * @param locale Locale to use for message lookup
   * @param args the command in array form
   * @param in the input stream
   * @param out the output stream.
   * @param err the error stream
   */
  public int list(java.util.Locale locale, String [] args, java.io.Reader in, java.io.Writer out, java.io.Writer err) throws Exception
  {
    int rv = 0;
    String msg = "Available commands: \n\n";
    
    for (int i = 0; i < commands.length; i++)
    {
      // One command name per line, in the order of the commands array.
      msg = msg.concat(commands[i].concat("\n"));
    }
    
    msg = msg.concat("\nwcmd ipConfig <command> -h for usage help\n");
    out.write(msg);
    out.flush();
    
    return rv;
  }
  
  /**
   * allows listing of configured NATs via wcmd
   * 
   * @param locale Locale to use for message lookup
   * @param args the command in array form
   * @param in the input stream
   * @param out the output stream.
   * @param err the error stream
   */
  public int listNATs(java.util.Locale locale, String [] args, java.io.Reader in, java.io.Writer out, java.io.Writer err) throws Exception
  {
    int rv = 0;
    StringBuffer msg = new StringBuffer("\n");
    String usage = "Usage wcmd ipConfig listNATs\n";
    
    try
    {
      // Any argument, including "-h", prints usage; the command takes none.
      if ( args.length > 0)
      {
	msg.append(usage);
	rv = 1;
      }
      else
      {
	ArrayList nats = null;
	IIpConfig ipconfig = getIpConfig(out);
	if (ipconfig != null)
	{
	  nats = ipconfig.listNATs();
	  // Each entry is cast to String and printed on its own line; an empty list prints only the
	  // leading newline.
	  for ( int i = 0; i < nats.size(); i++)
	  {
	    String nat = (String) nats.get(i);
	    msg.append(nat).append("\n");
	  }
	}
	else
	{
	  msg.append("Could not get IpConfig service.\n");
	  rv = 5;
	}
      }
    }
    catch (Exception e)
    {
      msg.append("ipConfig listNATs failed with exception - \n");
      msg.append(e.toString());
      msg.append("\n");
      rv = 4;
    }
    finally
    {
      out.write(msg.toString());
      out.flush();
    }
    
    return rv;
  }
  
  /**
   * allows removal of a NAT via wcmd
   * 
   * @param locale Locale to use for message lookup
   * @param args the command in array form
   * @param in the input stream
   * @param out the output stream.
   * @param err the error stream
   */
  public int removeNAT(java.util.Locale locale, String [] args, java.io.Reader in, java.io.Writer out, java.io.Writer err) throws Exception
  {
    int rv = 0;
    StringBuffer msg = new StringBuffer("\n");
    String usage = "Usage wcmd ipConfig removeNAT <NAT>\n";
    
    try
    {
      if (( args.length == 0) ||
	  ( args[0].equalsIgnoreCase("-h")) ||
	  ( args.length > 1))
      {		// help or invalid usage
	msg.append(usage);
	rv = 1;
      }
      else
      {		// find the service using the AccessManager
	IIpConfig ipconfig = getIpConfig(out);
	if (ipconfig == null)
	{
	  msg.append("Could not get IpConfig service.\n");
	  rv = 5;
	}
	else
	{
	  ipconfig.removeNAT(args[0]);
	}
      }
    }
    catch (Exception e)
    {
      msg.append("ipConfig removeNAT failed with exception - \n");
      msg.append(e.toString());
      msg.append("\n");
      rv = 4;
    }
    finally
    {
      out.write(msg.toString());
      out.flush();
    }
    
    return rv;
  }
  
  /**
   * allows removal of a node entry via wcmd
   * 
   * @param locale Locale to use for message lookup
   * @param args the command in array form
   * @param in the input stream
   * @param out the output stream.
   * @param err the error stream
   */
  public int removeNodeEntry(java.util.Locale locale, String [] args, java.io.Reader in, java.io.Writer out, java.io.Writer err) throws Exception
  {
    int rv = 0;
    StringBuffer msg = new StringBuffer("\n");
    String usage = "Usage wcmd ipConfig removeNodeEntry <ipaddress> <key>\n";
    
    try
    {
      // Needs exactly an address and a key; the check order keeps args[0] from being read on an
      // empty array.
      if (( args.length < 2) ||
	  ( args[0].equalsIgnoreCase("-h")) ||
	  ( args.length > 2))
      {		// help or invalid usage
	msg.append(usage);
	rv = 1;
      }
      else
      {
	IIpConfig ipconfig = getIpConfig(out);
	if (ipconfig == null)
	{
	  msg.append("Could not get IpConfig service.\n");
	  rv = 5;
	}
	else
	{
	  ipconfig.removeNodeEntry(args[0], args[1]);
	}
      }
    }
    catch (Exception e)
    {
      msg.append("ipConfig removeNodeEntry failed with exception - \n");
      msg.append(e.toString());
      msg.append("\n");
      rv = 4;
    }
    finally
    {
      out.write(msg.toString());
      out.flush();
    }
    
    return rv;
  }
  
}
