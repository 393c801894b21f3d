package com.syrerio.twg.libs;

/**
 * A service node that answers ECHO commands, run the way the RAID data service runs its node:
 * java com.syrerio.twg.libs.EchoServer name
 */
public class EchoServer implements CommandReceivedListener {
    /**
     * The command code shared with ServiceNodeTest.
     */
    public static final long ECHO = 1000;

    /**
     * Answers with the input object followed by " from " and this process's id, return code 7.
     */
    public boolean CommandReceived(ServiceNode sn, Command cmd) {
        try {
            // The process id tells the caller which process answered.
            cmd.AddObjectAsOutputParm(cmd.GetObjectFromInputParm(0) + " from " + ProcessHandle.current().pid());
            cmd.SetReturnCode(7);
        } catch (Exception e) {
            // Any failure, such as a missing input parameter, gives return code 2.
            cmd.SetReturnCode(2);
        }
        return true;
    }

    public static void main(String[] args) throws Exception {
        ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
        ServiceNode node = new ServiceNode(args[0], false);
        node.RegisterCommandListener(ECHO, new EchoServer());
        // READY is printed only after the listener is registered; ChildJvm.waitFor sends nothing
        // before it.
        System.out.println("READY");
        node.ProcessCommands();
    }
}
