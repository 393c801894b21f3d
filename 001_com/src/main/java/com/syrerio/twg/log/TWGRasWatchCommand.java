package com.syrerio.twg.log;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * Asks the RAS logger at an IPC address (the service node TWGRas.initServiceNode makes) to log
 * the given components and types as well, for as long as the sender is there to watch.
 */
public class TWGRasWatchCommand extends Command {

    public TWGRasWatchCommand(String addr, long components, int types) {
        super(TWGRas.CMD_WATCH);
        SetDestinationAddress(addr);
        byte[] parm = new byte[8];
        // Parameter 0 holds the components in 8 bytes and parameter 1 the types in 4, in
        // IntelByteBuffer's byte order. getComponents and getTypes read them back by these
        // indexes, so the order must match.
        IntelByteBuffer.WriteLong64(parm, components, 0);
        AttachInputParm(parm);
        parm = new byte[4];
        IntelByteBuffer.WriteLONG(parm, types, 0);
        AttachInputParm(parm);
    }

    public static long getComponents(Command cmd) {
        return IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
    }

    public static int getTypes(Command cmd) {
        return IntelByteBuffer.ReadLONG(cmd.InputParm(1), 0);
    }
}
