/*
 * Holds a hexadecimal MIB value as a byte array, filled either directly or by parsing a hex string
 * in putValue, and printed back as a quoted 'H' string through Hex.toString. The string
 * constructor parses its input at once. The byte[] constructor and putValue(byte[]) store the
 * array reference as given. main is a demo that feeds four inputs through putValue and prints the
 * bytes and the string form of each.
 */
package com.syrerio.snmp.metadata;

import com.syrerio.snmp.data.Hex;

import java.io.Serializable;

public class MibHexadecimalValue extends MibValue implements Serializable {
  private static final String COPYRIGHT = "\nLicensed Materials - Property of Northwind Labs\n\n5698-TKS\n\nCopyright Northwind Labs 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Northwind Labs.\n";

  private byte[] value;

  public MibHexadecimalValue() {
    name = "";
    value = null;
  }

  public MibHexadecimalValue(String id, String value) {
    name = id;
    this.value = null;
    putValue( value );
  }

  public MibHexadecimalValue(String id, byte[] value) {
    name = id;
    this.value = value;
  }

  public byte[] getValue() {
    return value;
  }

  public static void main(String[] args) {
    MibHexadecimalValue val = new MibHexadecimalValue();
    val.putValue("1234567890");
    System.out.println("input  value = <1234567890>");
    byte [] byteval = val.getValue();
    System.out.print("byte[] value = <");
    // Bytes are signed, so adding 256 to a negative one gives 0..255; digits are printed without
    // zero padding, so 0x05 shows as "5".
    for ( int i=0;i<byteval.length;i++) {
      int intval = (int)byteval[i];
      if (intval < 0 )
        intval += 256;
      System.out.print(Integer.toString(intval,16));
    }
    System.out.println(">");
    String stringval = val.toString();
    System.out.println("string value = <"+stringval+">");

    val.putValue("'1234567890ABCD'H");
    System.out.println("input  value = <1234567890ABCD>");
    byteval = val.getValue();
    System.out.print("byte[] value = <");
    for ( int i=0;i<byteval.length;i++) {
      int intval = (int)byteval[i];
      if (intval < 0 ) {
        intval += 256;
      }
      System.out.print(Integer.toString(intval,16));
    }
    System.out.println(">");
    stringval = val.toString();
    System.out.println("string value = <"+stringval+">");

    val.putValue("12345");
    System.out.println("input  value = <12345>");
    byteval = val.getValue();
    System.out.print("byte[] value = <");
    for ( int i=0;i<byteval.length;i++) {
      int intval = (int)byteval[i];
      if (intval < 0 ) {
        intval += 256;
      }
      System.out.print(Integer.toString(intval,16));
    }
    System.out.println(">");
    stringval = val.toString();
    System.out.println("string value = <"+stringval+">");

    val.putValue("'1'H");
    System.out.println("input  value = <'1'H>");
    byteval = val.getValue();
    System.out.print("byte[] value = <");
    for ( int i=0;i<byteval.length;i++) {
      int intval = (int)byteval[i];
      if (intval < 0 ) {
        intval += 256;
      }
      System.out.print(Integer.toString(intval,16));
    }
    System.out.println(">");
    stringval = val.toString();
    System.out.println("string value = <"+stringval+">");

  }
  public void putValue( String input ) {
    String newvalue = input;

    // A string is unwrapped only if it starts with a quote and ends in 'H or 'h, so "'1A'H"
    // becomes "1A"; any other input is parsed whole as digits.
    if ( input.startsWith("'") && ( ( input.endsWith("'H")) || (input.endsWith("'h") ) ) ) {
      newvalue = input.substring( 1, input.length()-2 );
    }
    int inputlen = newvalue.length();

    // Odd lengths round up, so "12345" (5 digits) gets 3 bytes.
    if ((inputlen % 2) == 0) {
      value = new byte[inputlen/2];
    } else {
      value = new byte[(inputlen+1)/2];
    }
    // Each pass reads two characters, and the extra i++ at the end skips the second one, so i
    // takes the values 0, 2, 4.
    for (int i=0;i<inputlen;i++){
      int val1 = 0;
      int val2 = 0;
      try {
        val1 = Character.digit( newvalue.charAt(i),16 );
        val2 = Character.digit( newvalue.charAt(i+1),16 );
      } catch (Exception e) {} // odd length: the last low nibble stays zero
      // Trace for "12345": at i=4, val1 becomes 5 before charAt(5) throws, so the last byte is
      // 0x50. Likewise "'1'H" yields the single byte 0x10.
      value[i/2] = (byte)((val1 << 4) | val2);
      i++;
    }
  }

  public void putValue( byte[] input ) {
    value = input;
  }

  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append( "'" );
    buffer.append( Hex.toString(value) );
    buffer.append( "'H" );
    return buffer.toString();
  }

}
