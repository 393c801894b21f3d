package com.syrerio.snmp.utils;

import com.syrerio.snmp.data.Hex;

import java.io.Serializable;

/**
 * This class provides static methods that are used to produce a printable 
 * string for an SNMP Octet String or Integer piece of data.  The data object
 * itself is of course a Java Serializable as well as a byte array (arrays
 * are serializable), but the format (used to make a printable string) is
 * up to the MIB that defines the object.  For this reason, the data contained
 * in a <code>byte[]</code> within the Octet String data object should remain a
 * byte array, but the associated format (described by the SMI) is used here
 * to create a printable string. It additionally uses the trigger of the 
 * stringFromHint() methods as the translation for intergers.
 *
 */
public class DisplayHint implements Serializable {
private static final String COPYRIGHT = "\nLicensed Materials - Property of Example Vendor Inc.\n\n5698-TKS\n\nCopyright Example Vendor Inc. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor Inc.\n";

  /**
   * Dbug prints control variable
   */
  private static final boolean debug = false;

/**
 * A main for testing the class' functionality
 */
  public static void main(String[] args) {
    System.out.println("Valid Long test cases:");
    System.out.println(  "===============================================");
    System.out.println(" 1: hex   of     0 = " + stringFromHint("x",    0L));
    System.out.println(" 2: Hex   of  1234 = " + stringFromHint("X", 1234L));
    System.out.println(" 3: Hex   of -1234 = " + stringFromHint("X", -1234L));
    System.out.println(" 4: oct   of     0 = " + stringFromHint("o",    0L));
    System.out.println(" 5: Oct   of  1234 = " + stringFromHint("O", 1234L));
    System.out.println(" 6: Oct   of -1234 = " + stringFromHint("O", -1234L));
    System.out.println(" 7: bin   of     0 = " + stringFromHint("b",    0L));
    System.out.println(" 8: Bin   of  1234 = " + stringFromHint("B", 1234L));
    System.out.println(" 9: Bin   of -1234 = " + stringFromHint("B", -1234L));
    System.out.println("10: dec   of     0 = " + stringFromHint("d",    0L));
    System.out.println("11: Dec   of  1234 = " + stringFromHint("D", 1234L));
    System.out.println("12: Dec   of -1234 = " + stringFromHint("D", -1234L));
    System.out.println("13: Dec.0 of  1234 = " + stringFromHint("D-0", 1234L));
    System.out.println("14: Dec.1 of  1234 = " + stringFromHint("D-1", 1234L));
    System.out.println("15: Dec.2 of  1234 = " + stringFromHint("D-2", 1234L));
    System.out.println("16: Dec.3 of  1234 = " + stringFromHint("D-3", 1234L));
    System.out.println("17: Dec.4 of  1234 = " + stringFromHint("D-4", 1234L));
    System.out.println("18: Dec.5 of  1234 = " + stringFromHint("D-5", 1234L));
    System.out.println("19: Dec.6 of  1234 = " + stringFromHint("D-6", 1234L));
    System.out.println("20: Dec.0 of -1234 = " + stringFromHint("D-0", -1234L));
    System.out.println("21: Dec.1 of -1234 = " + stringFromHint("D-1", -1234L));
    System.out.println("22: Dec.2 of -1234 = " + stringFromHint("D-2", -1234L));
    System.out.println("23: Dec.3 of -1234 = " + stringFromHint("D-3", -1234L));
    System.out.println("24: Dec.4 of -1234 = " + stringFromHint("D-4", -1234L));
    System.out.println("25: Dec.5 of -1234 = " + stringFromHint("D-5", -1234L));
    System.out.println("26: Dec.6 of -1234 = " + stringFromHint("D-6", -1234L));
    System.out.println(" ");
    System.out.println("Error Long test cases:");
    System.out.println(  "===============================================");
    System.out.println(" 1: c     of     0 = " + stringFromHint("c",    0L));
    System.out.println(" 2: C     of  1234 = " + stringFromHint("C", 1234L));
    System.out.println(" 3: Null  of  1234 = " + stringFromHint(null,1234L));
    System.out.println(" 4: Empty of  1234 = " + stringFromHint("" , 1234L));
    System.out.println(" 5: d--   of     0 = " + stringFromHint("d--",   0L));
    System.out.println(" 6: D--   of  1234 = " + stringFromHint("D--",1234L));
    System.out.println(" 7: d--2  of  1234 = " + stringFromHint("D--2",1234L));
    System.out.println(" 8: d+5   of  1234 = " + stringFromHint("d+5",1234L));
    System.out.println(" 9: d-a   of  1234 = " + stringFromHint("d-a",1234L));

    //  First Test string 
    byte[] oString = new byte[68];
    oString[0]  =  3;  // version
    oString[1]  =  0;  // counter info 
    oString[2]  =  0;
    oString[3]  =  4;
    oString[4]  =(byte)210;  // timeout
    oString[5]  =  0;  // counter info 
    oString[6]  =  0;
    oString[7]  =  4;
    oString[8]  =(byte)210;  // retries 
    oString[9]  =  0;  // counter info 
    oString[10] =  0;
    oString[11] =  4;
    oString[12] =(byte)210; // retries 
    oString[13] = 77;  // start of Report element
    oString[14] =121;
    oString[15] = 32;
    oString[16] =110;
    oString[17] = 97;
    oString[18] =109;
    oString[19] =101;
    oString[20] = 32;
    oString[21] =105;
    oString[22] =115;
    oString[23] = 32;
    oString[24] = 72;
    oString[25] = 97;
    oString[26] =110;
    oString[27] =122;
    oString[28] = 44;
    oString[29] = 32;
    oString[30] =117;
    oString[31] =110;
    oString[32] =100;
    oString[33] = 32;
    oString[34] =109;
    oString[35] =121;
    oString[36] = 32;
    oString[37] =110;
    oString[38] = 97;
    oString[39] =109;
    oString[40] =101;
    oString[41] = 32;
    oString[42] =105;
    oString[43] =115;
    oString[44] = 32;
    oString[45] = 70;
    oString[46] =114;
    oString[47] =97;
    oString[48] =110;
    oString[49] =122;
    oString[50] = 46;
    oString[51] =  0; // counter info 
    oString[52] =  0;
    oString[53] =  4;
    oString[54] = (byte)210; // last counter info

    oString[55] = 0;  // second counter info
    oString[56] = 0;
    oString[57] = 4;
    oString[58] = (byte)210; // retries

    oString[59] = 4;  // third counter info
    oString[60] = 0;
    oString[61] = 0;
    oString[62] = 4;
    oString[63] = (byte)210; // resends

    oString[64] = 0;  // forth counter info
    oString[65] = 0;
    oString[66] = 4;
    oString[67] = (byte)210; // responses

    // DateAndTime test case
//  {  datetime           DateAndTime  SYNTAX
//      0                 7d           -- date-time specification
//      1,2               d            -- year
//      3                 1d           -- month         1..12
//      4                 1d           -- day           1..31
//      5                 1d           -- hour          0..23
//      6                 1d           -- minutes       0..59
//      7                 d            -- seconds       0..60
//                                     -- (use 60 for leap-second)
//      8                 1a           -- deci-seconds  0..9
//      9                 1a           -- UTC direction (`+' or `-')
//     10                 1d           -- hours from UTC  0..13
//     11                 d            -- minutes from UTC  0..59
 
//  }  
    byte[] dateandtime = new byte[8];
    dateandtime[0] = 7; 
    dateandtime[1] = (byte)207; 
    dateandtime[2] = 3; 
    dateandtime[3] = 24; 
    dateandtime[4] = 15; 
    dateandtime[5] = 58; 
    dateandtime[6] = 19; 
    dateandtime[7] = 0;

    System.out.println(" ");
    System.out.println("Valid OctetString DateAndTIme testcases:");
    System.out.println(  "===============================================");
    
    System.out.println(" 1: 2d-1d-1d,1d:1d:1d.1d,1a1d:1d= " +
		   stringFromHint("2d-1d-1d,1d:1d:1d.1d,1a1d:1d",dateandtime)); 
    System.out.println(" 2: 1x: = " + stringFromHint("1x:", dateandtime)); 
    System.out.println(" 3: 2x: = " + stringFromHint("2x:", dateandtime)); 
    System.out.println(" 4: 4x: = " + stringFromHint("4x:", dateandtime)); 
System.out.println(" ");
System.out.println(" ");

    System.out.println("Valid OctetString test cases:");
    System.out.println(  "===============================================");
    
    System.out.println(" 1: *4x,|38a|4x;4x;*4x,  = " +
		   stringFromHint("*4x,|38a|4x;4x;*4x,", oString)); 
    System.out.println(" 2: *4x,|38a|4x;4x;4x,   = " +
		   stringFromHint("*4x,|38a|4x;4x;4x,", oString)); 
    System.out.println(" 3: *4x,|38a|4x;4x;*4x,! = " +
		   stringFromHint("*4x,|38a|4x;4x;*4x,!", oString)); 
    System.out.println(" 4: *4x,38a4x4x*4x       = " +
		   stringFromHint("*4x,38a4x4x*4x", oString)); 
    System.out.println(" 5: *4x38a4x4x*4x        = " +
		   stringFromHint("*4x38a4x4x*4x", oString)); 
    System.out.println(" 6: 1x:                  = " +
		   stringFromHint("1x:", oString)); 

System.out.println(" ");  
    System.out.println("Error OctetString test cases:");
    System.out.println(  "===============================================");
    System.out.println(" 1: *12a,|*4x; = " +
		   stringFromHint("*12a,|*4x;", oString)); 
    System.out.println(" 1: 13x,|4a;  = " +
		   stringFromHint("13x,|4a;", oString)); 

  }

  /**
   * Get a string from a trial hint code and its associated integer to convert
   *
   * This method creates the printable string for an SNMP Integer type.
   *
   * @param hintStr part of the x;0Format that provide the format for the integer
   * @param intVal the value of the integer to format
   * @returns The string form of the numeric converted using the hint 
   * (length is ignored - but the format char or first char of the x;0 does
   * determine how conversion is done. Note here is the conversion chars:
   *            where x or X signals hex output, d or D dec, o or O octal,
   *            and b or B binary.  these chars could also be included
   *            text strings given they start with those chars (e.g. oo for
   *            double octal).  Any error in format will return a null string. 
   */ 
  static public String stringFromHint(String hintStr, long intVal) {
    String outString = null;
    if (hintStr != null)
      if (hintStr.length() == 1) {
        // A one-letter hint picks the base, in either case. Any other single letter leaves the
        // result null.
        if (Character.toLowerCase(hintStr.charAt(0)) == 'x') 
          outString = Long.toHexString(intVal);
        else if (Character.toLowerCase(hintStr.charAt(0)) == 'd') 
          outString = Long.toString(intVal);
        else if (Character.toLowerCase(hintStr.charAt(0)) == 'o') 
          outString = Long.toOctalString(intVal);
        else if (Character.toLowerCase(hintStr.charAt(0)) == 'b') 
          outString = Long.toBinaryString(intVal);
      
      } else if ((hintStr.length() > 2) && 
                 (Character.toLowerCase(hintStr.charAt(0)) == 'd') && 
                 (hintStr.charAt(1) == '-') &&
                 (Character.isDigit(hintStr.charAt(2)))) {
        // tricky one here - create a double as the quotient of the element
        // by the factor of ten to the passed digit in the string
        double ten = 10.0;
        // The text after "d-" is the number of decimal places; a non-numeric tail such as "d-2x"
        // throws NumberFormatException here.
        Integer nDPInt = new Integer(hintStr.substring(2)); 
        double numDecPlaces = nDPInt.doubleValue();
        Long fred = new Long(intVal);
      
        double tempDoub = fred.doubleValue();
        if (numDecPlaces >= 0) { 
          // "d-2" with 1234 gives 1234 / 10^2 = 12.34. "d-0" gives "1234.0" because the result is
          // a double.
          tempDoub = tempDoub/Math.pow(ten, numDecPlaces);
          outString = Double.toString(tempDoub);
        }
      }
    // Null is returned for a null hint, an empty hint, a plus sign, or any letter not listed.
    return outString;
  }
  
  /** 
   * Get a string from a trial hint code and its associated byte array 
   * to convert
   *
   * This method creates the printable string for an SNMP OCTET STRING Type.
   *
   * @param hintStr the Hint for the octetString
   * @param oStrVal octetString value in byte[]
   * @return String the string value of the the passed byte array
   */
  static public String stringFromHint(String hintStr, byte[] oStrVal) {
    StringBuffer outStrBuf = new StringBuffer();
    int octetPos = 0;
    int repeatCount = 1;
    
    /**
     * this class is used to store the working hint information,
     * given the sequential nature of the hint format - a substring is
     * created and the processing is completed for the oStrVal byte array
     * based on the hint format.  Then depending on the hint sequence
     * extent, processing moves on, or is exited, or a new hint is formed.
     * the SeqInfo class stored all the info need to provide this functionality.
     *
     */
    class SeqInfo {
    int   seqPos = 0;
    boolean seqRepeat;
    int   seqLength;
    char  seqFormat;
    char  seqDspSep;
    char  seqRptSep;
      /**
       * default constructor 
       */

      public SeqInfo(String  myHintStr) {
        nextInfo(myHintStr, false);
      }
    
      public char displaySepChar() {
        return seqDspSep;
      }
    
      public boolean isDisplaySepChar() {
        return (seqDspSep != 0);
      }
    
      public boolean isRepeatSepChar() {
        return (seqRptSep != 0);
      }
    
      public boolean isSeqAsc() {
        return((seqFormat == 'a')||(seqFormat == 'A'));
      }
    
      public boolean isSeqDec() {
        return((seqFormat == 'd')||(seqFormat == 'D'));
      }
    
      public boolean isSeqHex() {
        return((seqFormat == 'x')||(seqFormat == 'X'));
      }
    
      public boolean isSeqOct() {
        return((seqFormat == 'o')||(seqFormat == 'O'));
      }
    
      public boolean isSeqRepeated() {
        return seqRepeat;
      }
    
      /**
       * method to test if there is anything left in the passed hint string
       * given the indexed position
       */
      
      public boolean isThereMore(String myHintStr) {
        return myHintStr.length() > seqPos;
      }
    
      public int    length() {
        return seqLength;
      }
    
      /**
       * This is the main method for getting the aspects of the current hint 
       * sequence.  This method populates the current hint info object.
       *
       * @param myHintStr the hint sequence
       * @param getNext test value which to determing if we process 
       *        the next instance of stype info 
       * @returns boolean signaling success or failure (false)
       *
       * Right now, validation of the characters occures in an implicit rather than
       * explicit manner - if a later check reveals a character is invalid, then
       * it's error processions is flagged, and bails out of this routine.
       */
      public boolean nextInfo(String  myHintStr, boolean getNext) {
        // If a sequence cannot be parsed, seqPos goes back here so the caller's position does not
        // move.
        int originalSeqPos = seqPos;
        boolean bGood = true;
        if (!getNext)
          seqPos = 0;
        // if this is not the first or if it is with a length of the string
        // greater than zero - go
        if (myHintStr.length() > seqPos) {
          // is this a repeat formatter?
          if (myHintStr.charAt(seqPos) == '*'){
            // A leading '*' means the first octet of the data gives the repeat count for this
            // sequence.
            seqRepeat = true;
            seqPos++;
          } else
            seqRepeat = false;
            // see if the next char is numeric if it is then we are going OK
            // if not, description is wrong - reset, cleanup, and bail out.
          if (Character.isDigit(myHintStr.charAt(seqPos))) {
              // Reads a length with more than one digit, for example "38" in "38a".
              int numStart = seqPos;
              // get the length digit(s)
              while (((seqPos < myHintStr.length()) &&
                      Character.isDigit(myHintStr.charAt(seqPos))))
              seqPos++;
            seqLength = Integer.parseInt(myHintStr.substring(numStart,seqPos));
            // More check here to see if we are still in the string? 
            // if so then get the format character and step the position
            // else clean up and bail out - no worth to this.
            if (seqPos < myHintStr.length()) {
              // The format letter must come right after the length; 'b' is not accepted for octet
              // strings.
              seqFormat  = myHintStr.charAt(seqPos);
              switch(seqFormat) {
                // if any of the characters belong to the set(shown), advance
                // the position of the current index. No complete checking on
                // string is here - just the main valid set.
                case 'a':
                case 'A':
                case 'x':
                case 'X':
                case 'o':
                case 'O':
                case 'd':
                case 'D': {seqPos++;}break;
                  
                default: {seqPos = originalSeqPos;
                          seqRepeat = false;
                          seqLength = 0;
                          seqFormat = ' ';
                          seqDspSep = 0;
                          seqRptSep = 0;
                          bGood = false;
                }
    	      }
              // Are we still here (not in error) and still in range of the 
              // string?  check for the extra stuff in the sequence. 
              if ((seqPos < myHintStr.length()) && 
                  (seqPos > originalSeqPos)){
                // check for the separator character - either display
                // separator or repeating separator.  If non of the above
                // don't look because the hint sequence is incomplete, e.g
                // we are at the end of the the sequence (not an error).
                if ((myHintStr.charAt(seqPos) == '*' )  ||
                    (Character.isDigit(myHintStr.charAt(seqPos)))) {
                  // A '*' or a digit starts the next sequence, so this sequence has no separators.
                  seqDspSep = 0;
                  seqRptSep = 0;
                } else {
                  seqDspSep = myHintStr.charAt(seqPos);
                  seqPos++;
                  if (seqRepeat && 
                      (seqPos < myHintStr.length()) &&
                      (myHintStr.charAt(seqPos) != '*') &&
                      (!Character.isDigit(myHintStr.charAt(seqPos)))) {
                    // A repeat separator is read only for '*' sequences: in "*4x,|" the ',' goes
                    // between items and the '|' after the group.
                    seqRptSep = myHintStr.charAt(seqPos);
                    seqPos++;}
                  else
                    seqRptSep = 0;
                }
              } // if over
            } // inner else 
            else {
              seqPos = originalSeqPos;
              seqRepeat = false;
              seqLength = 0;
              seqFormat = ' ';
              seqDspSep = 0;
              seqRptSep = 0;
              bGood = false;
            }
          } // outer else 
          else {
            seqPos = originalSeqPos;
            seqRepeat = false;
            seqLength = 0;
            seqFormat = ' ';
            seqDspSep = 0;
            seqRptSep = 0;
            bGood = false;
          } 
        } //first if else
        else if (!getNext) {
          // An empty hint on the first call leaves everything cleared and returns false.
          seqPos = 0;
          seqRepeat = false;
          seqLength = 0;
          seqFormat = ' ';
          seqDspSep = 0;
          seqRptSep = 0;
          bGood = false;
        }
      return (bGood);
    } // nextInfo
    
    public char   repeatSepChar() {
      return seqRptSep;
    }
} //End of SeqInfo Class 

// Actual work occures here
  SeqInfo mySeqInfo = new SeqInfo(hintStr);
  
  // The whole value is formatted. When a hint runs out, its last sequence is not reused, because
  // the failed nextInfo moves octetPos to the end.
  while (octetPos < oStrVal.length) {
    int startPos = octetPos;
    if (mySeqInfo.isSeqRepeated())
      repeatCount = oStrVal[octetPos++];

    while((octetPos < oStrVal.length) && (repeatCount > 0)) {
      int octetLen;
      
      // The last chunk is cut short if it would run past the data: a 4x with 2 bytes left prints
      // only those 2.
      if (octetPos + mySeqInfo.length() <= oStrVal.length)
        octetLen = mySeqInfo.length();
      else
        octetLen = oStrVal.length - octetPos ;

      // hex processing
      if (mySeqInfo.isSeqHex()) {
        String s = Hex.toString(oStrVal, octetPos,octetLen);
        outStrBuf.append(s);
      // dec processing
      } else if (mySeqInfo.isSeqDec()) {
        String s = Hex.toString(oStrVal, octetPos,octetLen,10);
        outStrBuf.append(s);
      // octal processing
      } else if (mySeqInfo.isSeqOct()) {
        String s = Hex.toString(oStrVal, octetPos,octetLen,8);
        outStrBuf.append(s);
      // ASCII processing
      } else if (mySeqInfo.isSeqAsc()) {
        int limit = octetPos + octetLen;
        for (int  i = octetPos; i < limit; i++) {
          // Each byte becomes one char with no charset decoding; negative bytes give chars at or
          // above 0xFF80.
          outStrBuf.append((char)oStrVal[i]);
        }
      }

      // A zero length from the hint never moves octetPos forward.
      octetPos += octetLen;
      // No separator is written after the last octet, so the output never ends with a display
      // separator.
      if (mySeqInfo.isDisplaySepChar() && (octetPos < oStrVal.length)) {
        // append the seperator if there is more left to convert
        // and we have not reached the end of the string 
        if (!(mySeqInfo.isThereMore(hintStr)) || (repeatCount >= 1))
          outStrBuf.append(mySeqInfo.displaySepChar());  
      }
      repeatCount--;
    } // while ((octetPos < oStrVal.length) && (repeatCount > 0))
    // The repeat separator is written only when more data follows the repeated group.
    if ((octetPos < oStrVal.length) && (mySeqInfo.isRepeatSepChar())) {
        // repeat separator appended if we still have stuff to print AND
        // there is a seperator char
      outStrBuf.append(mySeqInfo.repeatSepChar()); 
    }
    // reset the repeat count for the next sequence
    repeatCount = 1;
    // Get the next hint sequence; stop if the last sequence used no data
    boolean hintDone = !(mySeqInfo.isThereMore(hintStr));
     if (!(mySeqInfo.nextInfo(hintStr,true)) || (hintDone && (octetPos == startPos)))
       octetPos = oStrVal.length; // this will stop the odering
   } // while
  // An empty byte array gives an empty string, whatever the hint.
  return (outStrBuf.toString());
  } // end stringFromHint
} // end DisplayHint Class
