/*
 * Implements the snmp command-line bundle. Each command method parses its arguments, fetches the
 * Snmp service through getSnmpService, calls the service and writes text to out. Most commands
 * return 5 on the errors they report and 0 otherwise. The service lookup runs under one shared
 * security context, which the static block logs in once and which is swapped out again after each
 * lookup.
 */
package com.syrerio.snmp;

import com.syrerio.core.cli.ICliBundle;
import com.syrerio.core.component.IAccessManager;
import com.syrerio.core.directory.Directory;
import com.syrerio.core.security.acn.client.AuthenticationContext;
import com.syrerio.core.security.common.AcnInitializeAction;
import com.syrerio.core.security.common.ISecurityContext;
import com.syrerio.core.security.common.SecurityContextUtils;
import com.syrerio.snmp.data.Null;
import com.syrerio.snmp.data.OID;

import java.io.Reader;
import java.io.Writer;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * This class contains the command line interface for the Snmp service.
 */

public class SnmpCli implements ICliBundle
{
  private final static String COPYRIGHT = "\nLicensed Materials - Property of Sample Vendor\n\n5698-TKS\n\nCopyright Sample Vendor 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n";

  private final static String sClassRevision =
  "$Revision: %Z%%M% %I% %W% %E% %U% $";

  /**
   * The list command prints these names in this order. Each name matches a public method of this
   * class with the same (Locale, String[], Reader, Writer, Writer) signature.
   */
  private static String[] commands = {"list", "help", "usage",
                                       "getVars", "get", "makeSession", "trace"};

  /**
   * Set once by the static block. It stays null if any step of the login throws.
   */
  private static ISecurityContext sctxt;

  /**
   * Runs the authentication initialization as a privileged action and then logs in. getSnmpService
   * can then switch to this context for its lookups.
   */
  static
  {
    try
    {
      String princ = "system/services/principals/gateway/Gateway";
      AuthenticationContext actxt = new AuthenticationContext();
      AccessController.doPrivileged(new AcnInitializeAction(actxt, princ));
      actxt.login();
      sctxt = actxt.getSecurityContext();
    }
    catch (Exception e)
    {
      if (e instanceof PrivilegedActionException)
      {
        PrivilegedActionException pae = (PrivilegedActionException)e;
        pae.getException();
      }
    }
  }

  /**
   * Expects a session id followed by one or more OIDs. For example, get s1 1.3.6.1.2.1.1.1.0
   * builds one SnmpVarBind and writes the service's returned vector through toString.
   */
  public int get(Locale locale, String[] args, Reader in, Writer out, Writer err) throws Exception
  {
    int rv = 0;
    String msg = "\n";

    ISnmpService snmpInt = getSnmpService(out);
    if (snmpInt == null)
    {
      msg += "Snmp Service not found.\n";
      out.write(msg);
      out.flush();
      return 5;
    }

    // This check comes after the service lookup, so a missing service is reported even for -h.
    if ((args.length < 2) || (args[0].equals("-h")))
    {
      msg += "Please enter a session id and OID(s).\n";
      out.write(msg);
      rv = 5;
      return rv;
    }

    String id = args[0];
    Vector v = new Vector();
    for (int i=1;i<args.length;i++)
    {
      String oid = args[i];
      SnmpVarBind vb = new SnmpVarBind(new OID(oid));
      v.addElement(vb);
    }

    StringBuffer buf = new StringBuffer();
    v = snmpInt.get(id, v);
    out.write(v.toString());
    return rv;
  }

  /**
   * Swaps in the static security context, looks up the AccessManager in the Directory and asks it
   * for SnmpService. The finally block then restores the caller's context on every path. If no
   * AccessManager is registered, it writes a message and returns null. Other failures are reported
   * on out and rethrown.
   */
  private ISnmpService getSnmpService(Writer out)
    throws Exception
  {
    ISnmpService svc = null;
    ISecurityContext saved_sctxt = null;
    String msg = "\n";

    try
    {
      IAccessManager sm;
      saved_sctxt = SecurityContextUtils.getCurrentSecurityContext();
      SecurityContextUtils.setCurrentSecurityContext(sctxt);

      sm = (IAccessManager) Directory.lookup("AccessManager");
      if (sm == null)
      {
        msg += "AccessManager not found.\n\n";
        out.write(msg);
      }
      else
      {
        svc = (ISnmpService)sm.getService("SnmpService", null);
      }
    }
    catch (Exception e)
    {
      out.write("Could not get Snmp Service.\n");
      out.flush();
      throw e;
    }finally
    {
      SecurityContextUtils.setCurrentSecurityContext(saved_sctxt);
    }
    return svc;
  }


  public int getVars(Locale locale, String[] args, Reader in, Writer out, Writer err)
                                                    throws Exception
  {
    int rv = 0;
    Hashtable arguments = null;
    ISnmpService service = null;
    String name = null;
    String version = null;
    String msg = "\n";
    String usage  = "wcmd snmp getVars <ipaddr> <communityName> <OID>*";

    try
    {
      // With fewer than two arguments or a leading -h, only the usage text is printed, and rv
      // stays 0.
      if ((args.length == 0) || (args[0].equals("-h")) || (args.length < 2))
      {
        msg += usage;
      }
      else
      {
        service = getSnmpService(out);
        if (service == null)
        {
          msg += "Snmp Service not found.\n";
          out.write(msg);
          out.flush();
          return 5;
        } else
        {
          String sess = service.makeSession(args[0], args[1]);
          Vector v = new Vector();
          for (int index =2; index < args.length; index++)
          {
            v.addElement(new SnmpVarBind(new OID(args[index]), new Null()));
          }
          v = service.get(sess, v);
          if (v != null)
          {
            msg += v.toString();
          }
          else {
            msg += "Error in get processing";
            rv = 5;
          } // if
          service.closeSession(sess);
        } // if
      }
    }
    catch (Exception e)
    {
      msg += "Error in get processing";
      rv = 5;
    }
    finally
    {
      out.write(msg);
      out.flush();
    }

    return rv;
  }

  public int help(Locale locale, String[] args, Reader in, Writer out, Writer err) throws Exception
  {
    return list(locale, args, in, out, err);
  }

  /**
   * Builds the menu from the commands array, one name per line, followed by a hint line. The
   * arguments are ignored, so help and usage print the same text.
   */
  public int list(Locale locale, String[] args, Reader in, Writer out, Writer err)
                       throws Exception
  {
    int  rv = 0;
    String msg = "Available commands: \n\n";
    for (int i=0; i<commands.length; i++)
    {
      String tmp = commands[i].concat("\n");
      msg += tmp;
    }
    msg += "\nwcmd snmp <command> -h for usage help\n";
    out.write(msg);
    out.flush();
    return rv;
  }

  /**
   * Takes an address alone, which uses the service's one-argument makeSession, or an address plus
   * a community name, which uses the two-argument form. A null id or any exception from the
   * service gives Session not made and returns 5. Zero arguments, or more than two, print the
   * usage and return 5.
   */
  public int makeSession(Locale locale, String[] args, Reader in, Writer out, Writer err)
                            throws Exception
  {
    int rv = 0;
    String msg = "\n";
    String dest = null;
    String usage = "wcmd snmp makeSession <ipaddr> [communityName]";

    ISnmpService snmpInt = getSnmpService(out);
    if (snmpInt == null)
    {
      msg += "Snmp Service not found.\n";
      out.write(msg);
      out.flush();
      return 5;
    }

    if ((args.length != 0) && (args.length <= 2))
    {
      try
      {
        String id;
        if (args.length == 1)
          id = snmpInt.makeSession(args[0]);
        else
          id = snmpInt.makeSession(args[0], args[1]);
        if (id != null)
        {
          msg += "Session ID is " + id + ".\n";
        }
        else
        {
          msg += "Session not made.\n";
          rv = 5;
        }
        out.write(msg);
        out.flush();
      }
      catch (Exception e)
      {
        msg += "Session not made.\n";
        rv = 5;
        out.write(msg);
        out.flush();
      }
    }
    else
    {
      out.write(usage);
      out.flush();
      rv = 5;
    }
    return rv;
  }

  /**
   * Needs exactly one argument that is not -h. That argument goes to the service unchanged, so
   * start and stop are not checked here, and the service's returned text is written after a
   * newline.
   */
  public int trace(Locale locale, String[] args, Reader in, Writer out, Writer err)
                       throws Exception
  {
    int rv = 0;
    String msg = "\n";
    String usage = "wcmd snmp trace [start|stop]";

    if ((args.length != 1) || ("-h".equals(args[0])))
    {
      rv = 5;
      out.write(usage);
      out.flush();
      return rv;
    }

    ISnmpService snmpInt = getSnmpService(out);
    if (snmpInt == null)
    {
      msg += "Snmp Service not found.\n";
      out.write(msg);
      out.flush();
      return 5;
    }

    msg += snmpInt.trace(args[0]);
    out.write(msg);
    out.flush();
    return rv;
  }

  public int usage(Locale locale, String[] args, Reader in, Writer out, Writer err)
                      throws Exception
  {
    return list(locale, args, in, out, err);
  }
}
