package com.syrerio.twg.libs;

/**
 * The 32-byte header that starts every IPC packet, over a buffer that may hold the packet at an
 * offset. All offsets it holds are relative to the start of the packet. Layout (Intel order):
 * <pre>
 *  0 Length         total packet length        4 HeaderLen     header length (2 bytes)
 *  6 PacketType     0 command, 1 reply, 2/4 ping request (ping replies add 1)
 *  7 SessionMode    8 CmdID (4 bytes)          12 CmdRetCode (4 bytes)
 * 16 StepNum (2)   18 ReturnAddrOff (2)        20 ReturnAddrLen (2)
 * 22 DestAddrOff (2)  24 DestAddrLen (2)       26..31 reserved
 * </pre>
 * The addresses are zero-terminated ASCII strings; their lengths count the zero byte.
 */
public class CmdPacket
{
    private byte[] buf;
    private int base;

    public CmdPacket(byte[] buf, int start)
    {
        this.buf = buf;
        // Every field is read and written at base plus its offset, so the buffer may hold other
        // data before the packet.
        base = start;
    }

    /**
     * Makes a packet of the given size in a new buffer, starting at offset start.
     */
    public CmdPacket(int size, int start)
    {
        // The buffer is start + size bytes long, leaving start bytes in front of the packet.
        this(new byte[start + size], start);
    }

    public byte[] GetBuffer()
    {
        return buf;
    }

    public void SetLength(int len)
    {
        IntelByteBuffer.WriteLONG(buf, len, base);
    }

    public void SetHeaderLen(int len)
    {
        IntelByteBuffer.WriteSHORT(buf, len, base + 4);
    }

    public int PacketType()
    {
        // Read as a signed byte, so a value above 127 comes back negative.
        return buf[base + 6];
    }

    public void SetPacketType(byte type)
    {
        buf[base + 6] = type;
    }

    public int SessionMode()
    {
        return buf[base + 7];
    }

    public void SetSessionMode(int mode)
    {
        buf[base + 7] = (byte) mode;
    }

    public long CmdID()
    {
        // Masked so the 4 bytes come back unsigned, from 0 to 4294967295.
        return IntelByteBuffer.ReadLONG(buf, base + 8) & 0xffffffffL;
    }

    public void SetCmdID(long id)
    {
        // Only the low 32 bits are written.
        IntelByteBuffer.WriteLONG(buf, (int) id, base + 8);
    }

    public long CmdRetCode()
    {
        return IntelByteBuffer.ReadLONG(buf, base + 12) & 0xffffffffL;
    }

    public void SetCmdRetCode(long rc)
    {
        IntelByteBuffer.WriteLONG(buf, (int) rc, base + 12);
    }

    public void SetStepNum(int step)
    {
        IntelByteBuffer.WriteSHORT(buf, step, base + 16);
    }

    public int ReturnAddrOff()
    {
        // Returned as stored; callers add the packet start before indexing buf, as useFlat does.
        return IntelByteBuffer.ReadSHORT(buf, base + 18);
    }

    public void SetReturnAddrOff(int off)
    {
        IntelByteBuffer.WriteSHORT(buf, off, base + 18);
    }

    public int ReturnAddrLen()
    {
        return IntelByteBuffer.ReadSHORT(buf, base + 20);
    }

    public void SetReturnAddrLen(int len)
    {
        IntelByteBuffer.WriteSHORT(buf, len, base + 20);
    }

    public int DestAddrOff()
    {
        return IntelByteBuffer.ReadSHORT(buf, base + 22);
    }

    public void SetDestAddrOff(int off)
    {
        IntelByteBuffer.WriteSHORT(buf, off, base + 22);
    }

    public int DestAddrLen()
    {
        return IntelByteBuffer.ReadSHORT(buf, base + 24);
    }

    public void SetDestAddrLen(int len)
    {
        IntelByteBuffer.WriteSHORT(buf, len, base + 24);
    }
}
