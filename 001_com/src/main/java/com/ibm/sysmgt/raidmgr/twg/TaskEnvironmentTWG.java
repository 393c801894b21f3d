package com.ibm.sysmgt.raidmgr.twg;

import com.syrerio.twg.engine.TWGTaskActivator;

import java.util.StringTokenizer;

/**
 * This class provides an object for the context in which this task is running.  It contains 2 fields:
 * a TWGTaskActivator and an activation ID.
 */
public class TaskEnvironmentTWG
{
   private TWGTaskActivator taskActivator;
   
   private long activationID;

   /**
    * A TaskEnvironmentTWG object simply stores the input fields.
    * 
    * @param   taskActivator   The TWGTaskActivator object that was passed to this task.
    * @param   activationID    The activation ID related to the context of this task.
    */
   public TaskEnvironmentTWG(TWGTaskActivator taskActivator, long activationID)
   {
      this.taskActivator = taskActivator;
      this.activationID  = activationID ;
   }

   /**
    * The activation ID passed to the task when the task was started.
    * 
    * @return   long  the activation ID.
    */
   public long getActivationID()
   {
      return activationID;
   }
   
   /**
    * The TWGTaskActivator object passed to the task when the task was started.
    * 
    * @return   TWGTaskActivator  the task activator.
    */
   public TWGTaskActivator getTaskActivator()
   {
      return taskActivator;
   }
   
   /**
    *  This method was overridden to determine whether two TaskEnvironmentTWG objects are equal.
    */
   public boolean equals(Object target)
   {
      // Equality uses only the Moid. Two environments for the same machine are equal even when
      // their activators or activation IDs differ.
      boolean rightMoid = false;
      
      if (target == null)
         rightMoid = false;
      
      else if (target == this)
         rightMoid = true;
      
      else if (target instanceof TaskEnvironmentTWG)
      {
         if (getMoid() == ((TaskEnvironmentTWG)target).getMoid())
            rightMoid = true;
      }
      return rightMoid;
   }
   
   /**
    * The Moid for this client.
    * 
    * @return   long  The Machine OID.
    */
   public long getMoid() {
      
      // Takes the value at index 0 of the activator's Moid.
      return taskActivator.getMoid().GetValue(0);
   }

   /**
    * The Moid for this client in String form.
    * 
    * @return  String  The string of the Machine OID.
    */
   public String getMoidString() {
      
      // Decimal form, so a Moid of 42 gives "42".
      return Long.toString(getMoid());
   }

   /**
    * Get the system name from the targetTitle in the TaskActivator.
    * 
    * @return    String   The name of the system, not the file name.
    */
    public String getSystemName()
   {
      // Each ':' and each ' ' separates tokens, so "srv1: disk" and "srv1 : disk" both give
      // "srv1". A title with no token makes nextElement throw NoSuchElementException, so null is
      // never returned.
      StringTokenizer token = new StringTokenizer(taskActivator.getTargetTitle(), ": ");
      String sysName = null;
      if (token != null)
         sysName = (String)token.nextElement();
      return sysName;
   }



}
