/*
 * Keeps a Vector of Strings in ascending String.compareTo order. Each new String goes into its
 * sorted slot, found by a binary search, and a String already present is dropped. The ordering is
 * by character code, so "NWAYSMSS-MIB" sorts before "Nielsen" because 'W' precedes 'i'. Only the
 * addElement(String) overload sorts; inherited methods such as addElement(Object) place elements
 * where told. The main method fills a list with module names and prints it.
 */
package com.syrerio.snmp.data;

import java.io.Serializable;
import java.util.Vector;

/**
  This Vector orders itself in alphabetical order
  */
public class AlphabeticVector
extends Vector
implements Serializable
{
  private static final String COPYRIGHT =
"\n" +
"Licensed Materials - Property of Exemplar Systems\n" +
"\n" +
"5698-TKS\n" +
"\n" +
"Copyright Exemplar Systems 1999, 2001 All Rights Reserved\n" +
"\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
"restricted by GSA ADP Schedule Contract with Exemplar Systems.\n";

  private static final boolean debug = false;

  /**
   Constructors
   */
  public AlphabeticVector(){ super(); }

  public AlphabeticVector(int initialCapacity)
  {
    super(initialCapacity);
  }

  public AlphabeticVector(int initialCapacity, int capacityIncrement)
  {
    super(initialCapacity, capacityIncrement);
  }

  /**
   Add to the Vector, but do it in the correct alphabetical position
  */
  public void addElement(String obj)
  {
    // _MUST_ deal with the case where there are no elements
    if ( elementCount == 0 )
    {
      super.addElement(obj);
      return;
    }

    // The range [low, high] narrows until current equals low, which happens once high - low is 0
    // or 1. The branch taken at that point either inserts or stops.
    int high=elementCount-1;
    int low=0;
    /* maybe start with the entire list, pick the middle item */
    int current=(high-low)/2;

    boolean cont=true;

    while (cont)
    {
      // Each stored element is cast to String, so a non-String added through an inherited method
      // throws ClassCastException here. A null obj throws NullPointerException.
      int comparison = obj.compareTo( (String) elementAt(current) );
      // Nothing is inserted on a match, so each String is kept only once.
      if (comparison == 0)  // already in vector
      {
        cont=false;
      }
      else if (comparison < 0)  // less than, therefore, lower half of search range
      {
        if (current==low)  // take care of cases where there are only 2 items in the vector
        {
          // Every element below low is smaller than obj, because low only moves past smaller
          // elements, so index low is the sorted slot. Example: adding "A" to [B, D] compares with
          // "B" at index 0 and inserts there.
          insertElementAt(obj, current);
          cont=false;
        }
        // search the lower half 
        high=current;
        // high becomes current rather than current - 1, so the element just found larger stays as
        // the upper bound.
        current=(high-low)/2 + low;
      }
      else   // upper half of search range
      {
        int oldcurrent=current;
        if (current == low)  // take care of cases where there are only 2 items in the vector
        {
          // current == low means high is low or low + 1, so obj belongs just after low, or after
          // high if it is larger than high too.
          int pos=current+1;
          // the upper bound may not have been compared yet
          if (high > current)
          {
            // Example: adding "C" to [B, D] compares "B" at index 0 and finds "C" larger. It then
            // compares "D" at high 1, keeps pos at 1 and gives [B, C, D]. Adding "E" instead sets
            // pos to 2.
            int highComparison = obj.compareTo( (String) elementAt(high) );
            if (highComparison > 0)
              pos=high+1;
            else if (highComparison == 0)  // already in vector
              pos=-1;
          }
          if (pos >= 0)
            insertElementAt(obj, pos);
          cont=false;
        }
        // search the upper half
        low=current;
        // With high - low of at least 2, current moves up. With a gap of 1, current stays at low
        // and the next pass takes the current == low branch.
        current = (high - low)/2 + low;
      }
    }
  }

  /**
   Test the AlphabeticVector
  */
  public static final void main(String[] args)
  {
    // The names go in unsorted, with mixed-case ones among them, so the printed result shows the
    // order the search builds.
    AlphabeticVector list = new AlphabeticVector();
    list.addElement("SNA-SDLC-MIB");
    list.addElement("RFC1382-MIB");
    list.addElement("Nielsen");
    list.addElement("RFC1229-MIB");
    list.addElement("RFC1318-MIB");
    list.addElement("IBM-LES-BUS-MIB");
    list.addElement("IANAifType-MIB");
    list.addElement("XYLAN-ATM-MIB");
    list.addElement("RFC1230-MIB");
    list.addElement("SNA-LLC-MIB");
    list.addElement("RFC1233-MIB");
    list.addElement("TN3270E-RT-MIB");
    list.addElement("IBMESCON-MIB");
    list.addElement("DLSW-MIB-EXPERIMENTAL");
    list.addElement("RFC1304-MIB");
    list.addElement("XYLAN-MGMTSTN-MIB");
    list.addElement("IBMIROCDIALOUT-MIB");
    list.addElement("NWAYSMSS-MIB");
    list.addElement("BRS-MIB");
    list.addElement("IBM-BCM-MIB");
    list.addElement("RFC1285-MIB");
    list.addElement("TN3270E-MIB");
    list.addElement("RFC1289-phivMIB");
    list.addElement("IBM-APPN-DLUR-MIB");
    list.addElement("IBMIROCAUTH-MIB");
    list.addElement("RFC1243-MIB");
    list.addElement("IBM-LES-LECS-MIB");
    list.addElement("XYLAN-FRAME-RELAY-MIB");
    list.addElement("SNA-NAU-MIB");
    list.addElement("RFC1381-MIB");
    list.addElement("RFC1317-MIB");
    list.addElement("RFC1271-MIB");
    list.addElement("LAN-EMULATION-LES-MIB");
    list.addElement("IBM8229-MIB");
    list.addElement("PPP-LCP-MIB");
    list.addElement("SNMP-MPD-MIB");
    list.addElement("RFC1253-MIB");
    list.addElement("SNMP-VIEW-BASED-ACM-MIB");
    list.addElement("NHRP-MIB");
    list.addElement("RFC1232-MIB");
    list.addElement("IBMIROC-MIB");
    list.addElement("IBMBNA-MIB");
    list.addElement("LAN-EMULATION-CLIENT-MIB");
    list.addElement("IBMIROCRLAN-MIB");
    list.addElement("SNMPv2-SMI");
    list.addElement("LAN-EMULATION-BUS-MIB");
    list.addElement("PORT-MIB");
    list.addElement("MAU-MIB");
    list.addElement("SNMP-REPEATER-MIB");
    list.addElement("EtherLike-MIB");
    list.addElement("NV6000-MIB");
    list.addElement("ATM-MIB");
    list.addElement("RFC1269-MIB");
    list.addElement("IBM-ELAN-MIB");
    list.addElement("RFC1316-MIB");
    list.addElement("MIOX25-MIB");
    list.addElement("IPX");
    list.addElement("DLSW-MIB");
    list.addElement("FDDI-SMT73-MIB");
    list.addElement("IF-MIB");
    list.addElement("MSSSERVER8210-MIB");
    list.addElement("MSSSERVER8260-MIB");
    list.addElement("SNMP-FRAMEWORK-MIB");
    list.addElement("RFC1155-SMI");
    list.addElement("XYLAN-BASE-MIB");
    list.addElement("XYLAN-VLAN-MIB");
    list.addElement("RFC1231-MIB");
    list.addElement("IBM-6611-APPN-MIB");
    list.addElement("TOKEN-RING-RMON-MIB");
    list.addElement("RIPSAP");
    list.addElement("XYLAN-IPX-MIB");
    list.addElement("SYSAPPL-MIB");
    list.addElement("RFC1389-MIB");
    list.addElement("RFC1213-MIB");
    list.addElement("MSSCOMMON-MIB");
    list.addElement("IBM-LAN-EMULATION-EXTENSION-MIB");
    list.addElement("PROTEON-MIB");
    list.addElement("LAN-EMULATION-ELAN-MIB");
    list.addElement("SOURCE-ROUTING-MIB");
    list.addElement("HOST-RESOURCES-MIB");
    list.addElement("CHASSIS-MIB");
    list.addElement("SNMPv2-TC-v1");
    list.addElement("BRIDGE-MIB");
    list.addElement("SNMPv2-TC");
    list.addElement("RFC1354-MIB");
    list.addElement("SNMP-USER-BASED-SM-MIB");
    list.addElement("BGP4-MIB");
    list.addElement("TOKENRING-MIB");
    list.addElement("XYLAN-WSM-MIB");
    list.addElement("IBM-HPR-MIB");
    list.addElement("RFC1158-MIB");
    list.addElement("RFC1315-MIB");

    System.out.println("Final list: " + list.toString());
  }

}
