package com.ibm.sysmgt.raidmgr.twg;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGTaskActivator;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JOptionPane;

/**
 * Console task frame that hosts the RAID manager GUI for one task activation.
 */
public class RaidManTWG extends TWGTaskFrame
{
   private static final boolean LOCAL_DEBUG = false;
   private long actID = 0;
   private TWGTaskActivator ivTaskActivator = null;
   private TaskEnvironmentTWG taskEnvironment;


   /**
    * Constructs a RaidManTWG task with default arguments.
    */
   public RaidManTWG()
   {
      super(true);
   }

   /**
    * Refuses to start, after warning the user, while an existing RaidMan is still in configuration
    * mode or the hot-swap wizard. The activator and activation ID are captured only on success.
    * buildView depends on them, so it must run after a successful pInit.
    */
   public boolean pInit()
   {
      boolean rc = true;

      Launch raidMan = Launch.getRaidMan();
      if (raidMan != null)
      {
         if (raidMan.isInConfigurationMode() || raidMan.isInHotSwapWizard()  )
         {
            // Prompt the user that the previously executed Configuration 
            // or Hotswaps operation is not complete.
            rc = false;
            JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("directorPreviousConfig"), JCRMUtil.getNLSString("warning"), JOptionPane.WARNING_MESSAGE);
         }
      }

      if (rc)
      {
         ivTaskActivator = getTaskActivator();
         actID = ivTaskActivator.getEngActID();

         setStatusPanel(false);
      }

      return rc;
   }

   /**
    * Clean up when the task is closing.
    */
   public void pCleanUp()
   {
      // Tears down the shared RaidMan instance created in buildView, if there is one.
      if (Launch.getRaidMan() != null)
         Launch.getRaidMan().destroyRaidMan();
   }

   public void serverTaskEnded()
   {
   }

   /**
    * Override component's verifyOnClose so the user is asked to confirm closing while RaidMan is running.
    */
   public boolean verifyOnClose(int option)
   {
      boolean result = LOCAL_DEBUG;
      // With no RaidMan running, closing is always allowed. Otherwise the user's answer from
      // confirmExit decides.
      if (Launch.getRaidMan() != null)
      {
         result = Launch.getRaidMan().confirmExit();
      }
      else
         result = true;
      return (result);
   }

   /**
    * Builds the view.
    * 
    * @return  the container which serves as the task's GUI.
    */
   public Container buildView()
   {
      taskEnvironment = new TaskEnvironmentTWG(ivTaskActivator, actID);

      Launch raidMan = Launch.createRaidMan(taskEnvironment, this);

      setTitle(JCRMUtil.getNLSString("titleGUI"));
      setIconImage( ( new JCRMImageIcon("RaidMan.gif") ).getImage());
      return (raidMan);
   }

   /**
    * The size of the window when it is drawn.
    * 
    * @return    Dimension    the preferred size of the window.
    */
   public Dimension getFrameSize()
   {
      return (new Dimension(640, 480));
   }

}
