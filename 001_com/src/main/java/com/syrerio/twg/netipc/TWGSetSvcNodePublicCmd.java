package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * Asks the network IPC of this system to make a service node public, so that other systems can
 * address it as "TCPIP::host::name". The return code is 0 once it is.
 */
public class TWGSetSvcNodePublicCmd extends Command
{
    /**
     * The name under which the network IPC takes its commands.
     */
    public static final String NETIPC_NODE = "TWGNetIPC";

    /**
     * The command code the TWGNetIPC node takes this request by.
     */
    public static final long CMD_SET_PUBLIC = 0x201;

    public TWGSetSvcNodePublicCmd(String name)
    {
        super(CMD_SET_PUBLIC);
        SetDestinationAddress(NETIPC_NODE);
        // The name is sent as a zero-terminated ASCII string, in a buffer sized by
        // GetASCIIZLength.
        byte[] parm = new byte[IntelByteBuffer.GetASCIIZLength(name)];
        IntelByteBuffer.WriteASCIIZ(parm, name, 0);
        AttachInputParm(parm);
    }
}
