/*
 * Declares the byte-block contract that ByteBlk implements: a fixed block length, a
 * transferred-byte count, and per-byte and whole-block access.
 */
package com.ibm.sysmgt.storage.api;

interface ByteBlock
{
    int getBlockLength();
    int getBytesXferLen();
    void setBytesXferLen(int iNumberOfBytes);
    byte getByte(int iByteNumber);
    void setByte(int iByteNumber, byte bOneBlockByte);
    byte[] getBlock();
    void setBlock(byte theBlock[]);        
    byte[] getBytesXferred();
    void setBytesXferred(int iLen, byte theBlock[]);    

}
