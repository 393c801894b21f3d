package com.ibm.sysmgt.raidmgr.twg;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGExtensionInitException;
import com.syrerio.twg.engine.TWGExtensionTermException;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCreationException;

/**
 * Implements TWGExtension from TWG Engine. This class creates the RAID task when it is not yet
 * registered.
 */
public class RAIDExtension extends TWGExtension
{

   /**
    * Prints the extension's property set to standard output every time an instance is built.
    */
   public RAIDExtension()
   {

      getPropertySet().list(System.out);

   } // end of Ctor


   public void InitClassRegistration() throws TWGExtensionInitException
   {
   }


   /**
    * Creates the RAID task from its properties file only when no task with ID "Netfinity_RAID" is
    * registered yet, so a repeated init does not create a second one.
    */
   public void InitClassInstances() throws TWGExtensionInitException
   {
      boolean errorHit = false;

      if (!TWGTask.isTaskID("Netfinity_RAID"))
      {

         try
         {
            new TWGDefaultTask("com/ibm/sysmgt/raidmgr/twg/RAIDTask.properties");
         }
         catch (TWGTaskCreationException e)
         {
            JCRMUtil.ErrorLog("RAIDExtension: InitClassInstances: TWGTaskCreationException: " + e);
            errorHit = true;
         }

      } // end of create RAID Server task

      // Thrown after the log call, so the cause stays in the error log even though this exception
      // carries only a generic message.
      if (errorHit)
      {
         throw new TWGExtensionInitException("error creating TWGDefaultTask(s)");
      }

   }


   public void InitCompletion() throws TWGExtensionInitException
   {
      // Right now, we are not going to throw any exceptions
      if (false)
      {
         throw new TWGExtensionInitException();
      }

   }


   public void TermBegin() throws TWGExtensionTermException
   {
      // Right now, we are not going to throw any exeptions
      if (false)
      {
         throw new TWGExtensionTermException();
      }
   }


   public void TermComplete() throws TWGExtensionTermException
   {
      // Right now, we are not going to throw any exeptions
      if (false)
      {
         throw new TWGExtensionTermException();
      }
   }
}
