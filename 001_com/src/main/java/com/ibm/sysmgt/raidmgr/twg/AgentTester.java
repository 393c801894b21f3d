/*
 * Command-line check of the RAID service: it connects to "RAID_Service" through an
 * IPCDataProcProxy, asks for "getConfigAll" and prints the returned RaidSystem and its adapter
 * count. Every message goes both to standard output and to a log writer, and the process exits
 * with 0 on success or -1 on a failure it catches.
 */
package com.ibm.sysmgt.raidmgr.twg;

import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.dataproc.IPCDataProcProxy;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;

public class AgentTester
{
   private IPCDataProcProxy dataProcProxy = null;

   private PrintWriter log = null;


   public AgentTester() throws IOException
   {
      // Writes AgentTester.log in the working directory, replacing any earlier file, with
      // auto-flush so each println reaches the file at once; a failure to open it is the
      // IOException that main handles.
      this(new PrintWriter(new FileOutputStream("AgentTester.log"), true));
   }


   protected void finalize()
   {
      println("(AgentTester) finalize()");
   }


   public AgentTester(PrintWriter out)
   {
      // log must be set before the first println, which writes to it.
      this.log = out;
      println("--- now in AgentTester()");
      // The local service-node factory is installed before createDataProcProxy builds the proxy.
      ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
      this.log = out;

      createDataProcProxy();

      println("--- java.library.path = " + System.getProperty("java.library.path"));
      println("--- AgentTester() constructor complete.");
   }


   private DataProcIntf createDataProcProxy()
   {
      DataProcIntf dataProc = null;
      println("--- now in createDataProcProxy()");
      try
      {
         println("--- creating IPCDataProcProxy object");
         dataProc = dataProcProxy = new IPCDataProcProxy("RAID_Service", false, null);
      }
      catch (ServiceNodeException e)
      {
         // On failure dataProcProxy stays null, so getActualDataProc returns null.
         printStackTrace(e);
      }

      println("--- createDataProcProxy() is returning.");
      return dataProc;
   }


   DataProcIntf getActualDataProc()
   {
      return dataProcProxy;
   }


   public void println(Object ob)
   {
      System.out.println(ob);
      log.println(ob);
   }


   public void printStackTrace(Exception e)
   {
      e.printStackTrace();
      e.printStackTrace(log);
   }


   public static void main(String[] args)
   {
      System.out.println("--- now in main()");
      RaidSystem raidSystem;
      AgentTester tester = null;

      try
      {
         tester = new AgentTester();

         raidSystem = null;
         tester.println("--- calling invokeMethod()");
         raidSystem = (RaidSystem) tester.getActualDataProc().invokeMethod("getConfigAll", null);
         tester.println(raidSystem);
         tester.println("Controller count = " + raidSystem.getAdapterCount());
         System.exit(0);
      }
      catch (RemoteException e)
      {
         // Only invokeMethod throws this, after construction succeeded, so tester is non-null
         // here.
         tester.printStackTrace(e);
         System.exit(-1);
      }
      catch (IOException e)
      {
         // the tester could not be created, so there is no log to write to
         if (tester != null)
         {
            tester.printStackTrace(e);
         }
         else
         {
            e.printStackTrace();
         }
         System.exit(-1);
      }

      System.exit(0);
   } // main()
}
