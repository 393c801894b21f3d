package com.ibm.sysmgt.storage.api;

/**
    The Version data object stores a Major, Minor, and Maintenance code
   */
   
public class Version extends StorageData implements Cloneable
{
   public byte baTextVersion[];         //For X.X.X... etc.

  
   public int iMajorVersion;
   public int iMinorVersion;
   public int iMaintVersion;
   public byte b3MValid;
   public byte bTextValid;
   public short sResv;


/**
 * b3MValid gives how many numeric parts are valid, and text is read only when bTextValid is 1.
 */
public Version()
{  //Default Constructor...Void
   iMajorVersion=0;
   iMinorVersion=0;
   iMaintVersion=0;
   baTextVersion=new byte[16];
   b3MValid=0;    /*0 none 1 = M1 2 = M1.M2 3 = M1.M2.M3*/
   bTextValid=0;    /*0 = invalid 1 = Text only valid*/


   /*Note: Text must be qualified via 3M check...
           if '0' then M1,M2,M3 not valid not matter
            what settings of text valid ...bTextvalid
            may be set to 1...
   */

}


/**
 * Sets b3MValid to 1, so only the major part is valid.
 */
public Version(int iM1)
{
   //Primary Constructor for Single Major Number
   iMajorVersion= iM1;
   iMinorVersion= 0 ;
   iMaintVersion= 0;
   baTextVersion=new byte[16];
   b3MValid=1;    /*0 none 1 = M1 2 = M1.M2 3 = M1.M2.M3*/
   bTextValid=0;    /*0 = invalid 1 = Text only valid*/

}

/**
 * Sets b3MValid to 2, so Major.Minor is valid, as in 4.1.
 */
public Version(int iM1 , int iM2 )
{
   //Primary Constructor for Major.Minor
   iMajorVersion= iM1;
   iMinorVersion= iM2 ;
   iMaintVersion= 0;
   baTextVersion=new byte[16];
   b3MValid=2;    /*0 none 1 = M1 2 = M1.M2 3 = M1.M2.M3*/
   bTextValid=0;    /*0 = invalid 1 = Text only valid*/
}


/**
 * Sets b3MValid to 3, so all three parts are valid, as in 4.1.2.
 */
public Version(int iM1 , int iM2 , int iM3 )
{
   iMajorVersion= iM1;
   iMinorVersion= iM2 ;
   iMaintVersion= iM3;
   // Every constructor creates a fresh 16-byte text buffer, but none of them sets the text.
   baTextVersion=new byte[16];
   b3MValid=3;    /*0 none 1 = M1 2 = M1.M2 3 = M1.M2.M3*/
   bTextValid=0;    /*0 = invalid 1 = Text only valid*/
}

}//eof
