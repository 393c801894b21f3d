/*
 * Unpacks a fixed-layout binary record into separate fields once, in the constructor, and then
 * exposes them only through getters. Bytes 0 to 7 hold packed bit fields. Each is masked with the
 * Bit constants and shifted down so its value starts at bit 0. Bytes 8 onward are sliced into
 * fixed-size arrays by byteCopy, and the length of each array decides how many bytes that slice
 * takes. The string getters decode those arrays with the platform default charset.
 */
package com.ibm.sysmgt.storage.api;

public class InquiryData
{

	static final int Bit0 = 0x1; //Bit0 	= 00000001
	static final int Bit1 = 0x2; //Bit1 	= 00000010
	static final int Bit2 = 0x4; //Bit2 	= 00000100
	static final int Bit3 = 0x8; //Bit3 	= 00001000
	static final int Bit4 = 0x10; //Bit4 	= 00010000
	static final int Bit5 = 0x20; //Bit5 	= 00100000
	static final int Bit6 = 0x40; //Bit6 	= 01000000
	static final int Bit7 = 0x80; //Bit7 	= 10000000

	/**
	 * Each of these fields holds one masked bit field from header bytes 0 to 7, shifted down to
	 * bit 0, so single-bit flags read as 0 or 1.
	 */
	private byte bDeviceType;
	private byte bDeviceTypeQual;
	private byte bDeviceTypeMod;
	private byte bRemovableMedia;
	private byte bANSIVersion;
	private byte bECMAVersion;
	private byte bISOVersion;
	private byte bRespDataFor;
	private byte bReserved1;
	private byte bNormACA;
	private byte bTrmIOP;
	private byte bAENC;
	private byte bAdditionalLength;
	private byte bReserved3;

	private byte bAddr16;
	private byte bAddr32;
	private byte bACKQREQQ;
	private byte bMChngr;
	private byte bMultiP;
	private byte bVendSpec1;
	private byte bEncServ;
	private byte bReserved4;

	private byte bVendSpec2;
	private byte bCmdQue;
	private byte bTranDis;
	private byte bLinked;
	private byte bSync;
	private byte bWBus16;
	private byte bWBus32;
	private byte bRelAdr;

	/**
	 * The array lengths, not the constructor, set how many bytes go into each slice, so resizing
	 * an array changes which input bytes it covers.
	 */
	private byte bVendorId[] = new byte[8];
	private byte bProductId[] = new byte[14];
	private byte bSerialNumber[] = new byte[8];
	private byte bProductRevLevel[] = new byte[4];
	private byte bReservedFuture[] = new byte[40];
	private byte bVendorData[] = new byte[160];

	/**
	 * The data array must be at least 256 bytes long, because the last copy reads 160 bytes
	 * starting at offset 96; shorter input throws ArrayIndexOutOfBoundsException.
	 */
	public InquiryData(byte[] data)
	{
		// parsing code

		bDeviceType = (byte) (data[0] & (Bit0 | Bit1 | Bit2 | Bit3 | Bit4));
		// The mask keeps only the top three bits even though data[0] is sign-extended to int, so
		// the shift yields 0 to 7; for example 0x61 gives a device type of 1 and a qualifier of 3.
		bDeviceTypeQual = (byte) ((data[0] & (Bit5 | Bit6 | Bit7)) >>> 5);
		bDeviceTypeMod = (byte) (data[1] & (Bit0 | Bit1 | Bit2 | Bit3 | Bit4 | Bit5 | Bit6));
		bRemovableMedia = (byte) ((data[1] & Bit7) >>> 7);
		bANSIVersion = (byte) (data[2] & (Bit0 | Bit1 | Bit2));
		bECMAVersion = (byte) ((data[2] & (Bit3 | Bit4 | Bit5)) >>> 3);
		bISOVersion = (byte) ((data[2] & (Bit6 | Bit7)) >>> 6);
		bRespDataFor = (byte) (data[3] & (Bit0 | Bit1 | Bit2 | Bit3));
		bReserved1 = (byte) ((data[3] & Bit4) >>> 4);
		bNormACA = (byte) ((data[3] & Bit5) >>> 5);
		bTrmIOP = (byte) ((data[3] & Bit6) >>> 6);
		bAENC = (byte) ((data[3] & Bit7) >>> 7);
		// Copied without a mask, so values of 128 or more come back negative from the getter, and
		// callers must mask them with 0xFF.
		bAdditionalLength = data[4];
		bReserved3 = data[5];

		bAddr16 = (byte) (data[6] & Bit0);
		bAddr32 = (byte) ((data[6] & Bit1) >>> 1);
		bACKQREQQ = (byte) ((data[6] & Bit2) >>> 2);
		bMChngr = (byte) ((data[6] & Bit3) >>> 3);
		bMultiP = (byte) ((data[6] & Bit4) >>> 4);
		bVendSpec1 = (byte) ((data[6] & Bit5) >>> 5);
		bEncServ = (byte) ((data[6] & Bit6) >>> 6);
		bReserved4 = (byte) ((data[6] & Bit7) >>> 7);

		bVendSpec2 = (byte) (data[7] & Bit0);
		bCmdQue = (byte) ((data[7] & Bit1) >>> 1);
		bTranDis = (byte) ((data[7] & Bit2) >>> 2);
		bLinked = (byte) ((data[7] & Bit3) >>> 3);
		bSync = (byte) ((data[7] & Bit4) >>> 4);
		bWBus16 = (byte) ((data[7] & Bit5) >>> 5);
		bWBus32 = (byte) ((data[7] & Bit6) >>> 6);
		bRelAdr = (byte) ((data[7] & Bit7) >>> 7);

		// Offsets and array sizes together fix the slices: vendor id is bytes 8 to 15, product id
		// 16 to 29 because its array is 14 long, revision 32 to 35, serial number 36 to 43,
		// reserved 56 to 95 and vendor data 96 to 255; bytes 30, 31 and 44 to 55 are not copied.
		byteCopy(data, bVendorId, 8);
		byteCopy(data, bProductId, 16);
		byteCopy(data, bProductRevLevel, 32);
		byteCopy(data, bSerialNumber, 36);
		byteCopy(data, bReservedFuture, 56);
		byteCopy(data, bVendorData, 96);
	}

	public byte getDeviceType()
	{
		return bDeviceType;
	}

	public byte getDeviceTypeQual()
	{
		return bDeviceTypeQual;
	}

	public byte getDeviceTypeMod()
	{
		return bDeviceTypeMod;
	}

	public byte getRemovableMedia()
	{
		return bRemovableMedia;
	}

	public byte getANSIVersion()
	{
		return bANSIVersion;
	}

	public byte getECMAVersion()
	{
		return bECMAVersion;
	}

	public byte getISOVersion()
	{
		return bISOVersion;
	}

	public byte getRespDataFor()
	{
		return bRespDataFor;
	}

	public byte getReserved1()
	{
		return bReserved1;
	}

	public byte getNormACA()
	{
		return bNormACA;
	}

	public byte getTrmIOP()
	{
		return bTrmIOP;
	}

	public byte getAENC()
	{
		return bAENC;
	}

	public byte getAdditionalLength()
	{
		return bAdditionalLength;
	}

	public byte getReserved3()
	{
		return bReserved3;
	}

	public byte getAddr16()
	{
		return bAddr16;
	}

	public byte getAddr32()
	{
		return bAddr32;
	}

	public byte getACKQREQQ()
	{
		return bACKQREQQ;
	}

	public byte getMChngr()
	{
		return bMChngr;
	}

	public byte getMultiP()
	{
		return bMultiP;
	}

	public byte getVendSpec1()
	{
		return bVendSpec1;
	}

	public byte getEncServ()
	{
		return bEncServ;
	}

	public byte getReserved4()
	{
		return bReserved4;
	}

	public byte getVendSpec2()
	{
		return bVendSpec2;
	}

	public byte getCmdQue()
	{
		return bCmdQue;
	}

	public byte getTranDis()
	{
		return bTranDis;
	}

	public byte getLinked()
	{
		return bLinked;
	}

	public byte getSync()
	{
		return bSync;
	}

	public byte getWBus16()
	{
		return bWBus16;
	}

	public byte getWBus32()
	{
		return bWBus32;
	}

	public byte getRelAdr()
	{
		return bRelAdr;
	}

	/**
	 * Returns the internal array itself, so a caller that writes to it changes what this object
	 * and the string getters report.
	 */
	public byte[] getVendorId()
	{
		return bVendorId;
	}

	public byte[] getProductId()
	{
		return bProductId;
	}

	public byte[] getProductRevLevel()
	{
		return bProductRevLevel;
	}

	public byte[] getSerialNumber()
	{
		return bSerialNumber;
	}

	public byte[] getReservedFuture()
	{
		return bReservedFuture;
	}

	public byte[] getVendorData()
	{
		return bVendorData;
	}

	/**
	 * Decodes all eight bytes with the platform default charset and does not trim, so any padding
	 * or zero bytes stay in the string.
	 */
	public String getVendorIdString()
	{
		return new String(bVendorId);
	}

	public String getProductIdString()
	{
		return new String(bProductId);
	}

	public String getProductRevLevelString()
	{
		return new String(bProductRevLevel);
	}

	public String getSerialNumberString()
	{
		return new String(bSerialNumber);
	}

	/* private helper */
	private void byteCopy(byte[] src, byte[] dest, int srcOffset)
	{
		// Copies exactly dest.length bytes starting at srcOffset, so the size of the destination,
		// not the source, bounds the loop.
		for (int i = 0; i < dest.length; i++)
			dest[i] = src[srcOffset + i];
	}

}
