package com.syrerio.twg.libs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.StreamCorruptedException;
import java.util.Vector;

/**
 * A remote procedure call between ServiceNodes: a command code and input parameters go to the
 * destination, and its return code and output parameters come back. Parameters are byte arrays;
 * objects travel as their serialized form.
 * <p>
 * On the wire a command is a CmdPacket whose 32-byte header is followed by the command code
 * (8 bytes), the timeout (4), the parameter count (2) and 2 reserved bytes, then the return and
 * destination addresses and the parameters, each a 4-byte length and its bytes. The request
 * (packet type 0) carries the input parameters, the reply (type 1) the output parameters.
 * Decoding swaps the addresses, so that a received command is addressed back to its sender.
 */
public class Command
{
    private static final int HEADER_LEN = 48;

    private static long last_id = 0;

    private long cmd_code;
    private long cmd_id;
    private long ret_code;
    private int timeout;
    private int sess_wait_time;
    private String dest_addr;
    private String ret_addr;
    private Vector<byte[]> input = new Vector<>();
    private Vector<byte[]> output = new Vector<>();
    private int cmd_type;          // 0 not sent, 1 input (request), 2 output (reply)
    private boolean in_use;
    private boolean complete;
    private boolean first_timeout;
    private ServiceNode sender;
    private String code_debug_string;

    public Command(long code)
    {
        cmd_code = code;
        SetNewID();
    }

    public long CommandCode()
    {
        return cmd_code;
    }

    public long CmdId()
    {
        return cmd_id;
    }

    /**
     * Gives the command a fresh ID, so that replies to this send can be told from replies to an
     * earlier one.
     */
    public void SetNewID()
    {
        synchronized (Command.class)
        {
            // IDs travel as 4 bytes; 0 is skipped.
            last_id = (last_id % 0xffffffffL) + 1;
            cmd_id = last_id;
        }
        first_timeout = true;
    }

    /**
     * Called by the ServiceNode when the command has completed: answered, failed or timed out.
     * Subclasses that want to know override it.
     */
    public void CommandComplete()
    {
    }

    public String DestinationAddress()
    {
        return dest_addr;
    }

    public void SetDestinationAddress(String addr)
    {
        dest_addr = addr;
    }

    public String ReturnAddress()
    {
        return ret_addr;
    }

    public void SetReturnAddress(String addr)
    {
        ret_addr = addr;
    }

    /**
     * Return codes are unsigned 32-bit values: SetReturnCode(-65536) and
     * SetReturnCode(0xFFFF0000L) give the same code.
     */
    public long ReturnCode()
    {
        return ret_code;
    }

    public void SetReturnCode(long rc)
    {
        ret_code = rc & 0xffffffffL;
    }

    public static String ReturnCodeToString(long rc)
    {
        switch ((int) rc)
        {
            case -65536:
                return "SEND_FAILED";
            case -65535:
                return "SECURE_FAIL";
            case -65534:
                return "SEND_TIMEOUT";
            case -65533:
                return "SERVICEFAILED";
            case -32760:
                return "SESS_WAIT_EXPIRED";
            case 0:
                return "OK";
            default:
                return "0X" + Long.toHexString(rc & 0xffffffffL);
        }
    }

    /**
     * @return the time in milliseconds the command may take; 0 means the transport's default
     */
    public int TimeOut()
    {
        return timeout;
    }

    public void SetTimeOut(int msec)
    {
        timeout = msec;
    }

    public int SessionWaitTime()
    {
        return sess_wait_time;
    }

    public void SetSessionWaitTime(int msec)
    {
        sess_wait_time = msec;
    }

    /**
     * A reply that the receiver sends later with ServiceNode.SendPostponedReply instead of on
     * return from its listener. No command here asks for one.
     */
    public boolean IsPostponedReply()
    {
        return false;
    }

    public void AttachInputParm(byte[] parm)
    {
        input.addElement(parm);
    }

    /**
     * @return input parameter i, or null if there is none
     */
    public byte[] InputParm(int i)
    {
        return i < input.size() ? input.elementAt(i) : null;
    }

    public void AddObjectAsInputParm(Object o)
        throws NotSerializableException
    {
        input.addElement(serialize(o));
    }

    public void AddObjectAsOutputParm(Object o)
        throws NotSerializableException
    {
        output.addElement(serialize(o));
    }

    public Object GetObjectFromInputParm(int i)
        throws ObjectStreamException, ClassNotFoundException
    {
        return deserialize(input, i);
    }

    public Object GetObjectFromOutputParm(int i)
        throws ObjectStreamException, ClassNotFoundException
    {
        return deserialize(output, i);
    }

    /**
     * @return the length of output parameter i, 0 if there is none
     */
    public int OutputParmLength(int i)
    {
        return i < output.size() ? output.elementAt(i).length : 0;
    }

    public void ResetOutput()
    {
        output.removeAllElements();
    }

    /**
     * Encodes the request, with the input parameters, starting at offset off of the new buffer.
     *
     * @return the buffer, or null if the command has no destination or return address
     */
    public byte[] MakeFlatInputBuffer(int off)
    {
        first_timeout = true;
        return makeFlat(off, (byte) 0, input);
    }

    /**
     * Encodes the reply, with the return code and output parameters.
     */
    public byte[] MakeFlatOutputBuffer(int off)
    {
        return makeFlat(off, (byte) 1, output);
    }

    /**
     * Decodes a request received at offset start of buf into this command.
     *
     * @return false if the buffer does not hold a whole command
     */
    public boolean UseFlatInputBuffer(byte[] buf, int start)
    {
        if (!useFlat(buf, start, input))
            return false;
        cmd_code = IntelByteBuffer.ReadLong64(buf, start + 32);
        timeout = IntelByteBuffer.ReadLONG(buf, start + 40);
        return true;
    }

    /**
     * Decodes a reply to this command: its return code and output parameters.
     */
    public boolean UseFlatOutputBuffer(byte[] buf, int start)
    {
        return useFlat(buf, start, output);
    }

    public int getCmdType()
    {
        return cmd_type;
    }

    public void setCmdTypeInput()
    {
        cmd_type = 1;
    }

    public void setCmdTypeOutput()
    {
        cmd_type = 2;
    }

    public boolean isInUse()
    {
        return in_use;
    }

    public void setInUseFlag()
    {
        in_use = true;
    }

    public void setCompleteFlag()
    {
        complete = true;
    }

    public boolean isFirstTimeout()
    {
        return first_timeout;
    }

    public void clearFirstTimeout()
    {
        first_timeout = false;
    }

    public ServiceNode getSenderServiceNode()
    {
        return sender;
    }

    public void setSenderServiceNode(ServiceNode sn)
    {
        sender = sn;
    }

    public void setCommandCodeDebugString(String s)
    {
        code_debug_string = s;
    }

    private byte[] makeFlat(int off, byte type, Vector<byte[]> parms)
    {
        if (dest_addr == null || ret_addr == null)
            return null;
        int ret_len = IntelByteBuffer.GetASCIIZLength(ret_addr);
        int dest_len = IntelByteBuffer.GetASCIIZLength(dest_addr);
        int len = HEADER_LEN + ret_len + dest_len;
        for (byte[] p : parms)
            len += 4 + p.length;

        CmdPacket pkt = new CmdPacket(len, off);
        pkt.SetLength(len);
        pkt.SetHeaderLen(HEADER_LEN);
        pkt.SetPacketType(type);
        pkt.SetCmdID(cmd_id);
        pkt.SetCmdRetCode(ret_code);
        pkt.SetReturnAddrOff(HEADER_LEN);
        pkt.SetReturnAddrLen(ret_len);
        pkt.SetDestAddrOff(HEADER_LEN + ret_len);
        pkt.SetDestAddrLen(dest_len);

        byte[] buf = pkt.GetBuffer();
        IntelByteBuffer.WriteLong64(buf, cmd_code, off + 32);
        IntelByteBuffer.WriteLONG(buf, timeout, off + 40);
        IntelByteBuffer.WriteSHORT(buf, parms.size(), off + 44);
        IntelByteBuffer.WriteASCIIZ(buf, ret_addr, off + HEADER_LEN);
        IntelByteBuffer.WriteASCIIZ(buf, dest_addr, off + HEADER_LEN + ret_len);
        int pos = off + HEADER_LEN + ret_len + dest_len;
        for (byte[] p : parms)
        {
            IntelByteBuffer.WriteLONG(buf, p.length, pos);
            System.arraycopy(p, 0, buf, pos + 4, p.length);
            pos += 4 + p.length;
        }
        return buf;
    }

    private boolean useFlat(byte[] buf, int start, Vector<byte[]> parms)
    {
        try
        {
            CmdPacket pkt = new CmdPacket(buf, start);
            int count = IntelByteBuffer.ReadSHORT(buf, start + 44);
            int pos = start + pkt.DestAddrOff() + pkt.DestAddrLen();
            Vector<byte[]> v = new Vector<>();
            for (int i = 0; i < count; i++)
            {
                int len = IntelByteBuffer.ReadLONG(buf, pos);
                if (len > buf.length - pos - 4)
                    return false;  // a length past the end: allocate nothing for it
                byte[] p = new byte[len];
                System.arraycopy(buf, pos + 4, p, 0, len);
                v.addElement(p);
                pos += 4 + len;
            }
            // the reply goes back to where the packet came from
            dest_addr = IntelByteBuffer.ReadASCIIZ(buf, start + pkt.ReturnAddrOff());
            ret_addr = IntelByteBuffer.ReadASCIIZ(buf, start + pkt.DestAddrOff());
            cmd_id = pkt.CmdID();
            ret_code = pkt.CmdRetCode();
            parms.removeAllElements();
            parms.addAll(v);
            return true;
        }
        catch (RuntimeException e)  // a short or garbled buffer
        {
            return false;
        }
    }

    private static byte[] serialize(Object o)
        throws NotSerializableException
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(o);
            out.close();
            return bytes.toByteArray();
        }
        catch (NotSerializableException e)
        {
            throw e;
        }
        catch (IOException e)
        {
            throw new NotSerializableException(e.toString());
        }
    }

    private static Object deserialize(Vector<byte[]> parms, int i)
        throws ObjectStreamException, ClassNotFoundException
    {
        if (i >= parms.size())
            throw new StreamCorruptedException("No parameter " + i);
        byte[] bytes = parms.elementAt(i);
        try
        {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            in.setObjectInputFilter(info -> peerClass(info, bytes.length));
            return in.readObject();
        }
        catch (ObjectStreamException e)
        {
            throw e;
        }
        catch (IOException e)
        {
            throw new StreamCorruptedException(e.toString());
        }
    }

    /**
     * Parameters come from other processes, so only the suite's own classes, the values of java.lang
     * and java.util and the JDK's exceptions are read from them, and no array longer than the bytes
     * that carry it.
     */
    private static ObjectInputFilter.Status peerClass(ObjectInputFilter.FilterInfo info, int length)
    {
        Class<?> c = info.serialClass();
        if (c == null)
            return ObjectInputFilter.Status.UNDECIDED;
        if (info.arrayLength() > length)
            return ObjectInputFilter.Status.REJECTED;
        while (c.isArray())
            c = c.getComponentType();
        String p = c.getPackageName();
        boolean own = p.startsWith("com.ibm.sysmgt.") || p.startsWith("com.syrerio.") || p.startsWith("com.welralin.");
        boolean jdk = p.equals("java.lang") || p.equals("java.util")
            || (p.startsWith("java.") && Throwable.class.isAssignableFrom(c));
        return c.isPrimitive() || own || jdk ? ObjectInputFilter.Status.ALLOWED : ObjectInputFilter.Status.REJECTED;
    }
}
