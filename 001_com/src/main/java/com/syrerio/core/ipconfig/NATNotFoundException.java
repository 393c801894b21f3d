package com.syrerio.core.ipconfig;

/**
 * Thrown when an attempt is made to acces a NAT that does not exist.
 *
 * @version $Revision: @(#)48 1.1 snmp/src/com/syrerio/core/ipconfig/NATNotFoundException.java, mm_snmp, tks_1.1.0 00/12/11 21:34:01 $
 */
public class NATNotFoundException extends IPConfigException
{
  /**
   * Only the implicit no-argument constructor exists; dumpNAT rethrows this from getNATName and
   * reports it with code 4.
   */
  private static final String COPYRIGHT = "\nLicensed Materials - Property of Example Corp\n\n5698-TKS\n\nCopyright Example Corp. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";
  private static final String sClassRevision = "$Revision: @(#)48 1.1 snmp/src/com/syrerio/core/ipconfig/NATNotFoundException.java, mm_snmp, tks_1.1.0 00/12/11 21:34:01 $";
}
