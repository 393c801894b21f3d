/*
 * Signals that a NAT already exists. No constructor is declared, so only the implicit no-argument
 * one exists and no message is set here. Any handler for IPConfigException also catches it.
 */
package com.syrerio.core.ipconfig;

/**
 * Thrown when a NAT already exists.
 *
 * @version $Revision: @(#)45 1.1 snmp/src/com/syrerio/core/ipconfig/NATAlreadyExistsException.java, mm_snmp, tks_1.1.0 00/12/11 21:33:30 $
 */
public class NATAlreadyExistsException extends IPConfigException
{
  private static final String COPYRIGHT = "\nLicensed Materials - Property of Example Corp\n\n5698-TKS\n\nCopyright Example Corp. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";
  private static final String sClassRevision = "$Revision: @(#)45 1.1 snmp/src/com/syrerio/core/ipconfig/NATAlreadyExistsException.java, mm_snmp, tks_1.1.0 00/12/11 21:33:30 $";
}
