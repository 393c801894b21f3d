package com.ibm.sysmgt.storage.api;

/**
 * The constructor zeroes the numbers and gives both arrays room for 8 entries.
 */
public class Type extends StorageData implements Cloneable
{

   public long    lFamily;             //Family "iSCSI","ASPI" etc.
   public short   sCmndType;           //RAW "0",CMPQ "1"
   public short   sResv1;         //Reserved for later types..
   public int     iResv2;         //Reserved for later types..
   public long    lArchitecture;       //Unique Arch Id 'iSCSI' etc.
   public long    lImplementation;
   public char[]  cScsiVendorId;       //SCSI Id 8 Char
   public byte[]  baDllName;           //DLL Name iSCSI etc

   public Type()
   {
      sResv1=0;
      iResv2=0;
      lFamily=0;
      sCmndType = 0;
      lArchitecture=0;
      lImplementation=0;
      // The vendor id has room for 8 chars, and the DLL name for 8 bytes.
      cScsiVendorId=new char[8];
      baDllName=new byte[8];
      return;
   }

}//eof
