package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConstants;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardMultiLineLabel;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * This is a status panel which displays an overview of update actions to be
 * taken.
 */
class FlashManStatusPanel extends FlashManTablePanel implements WizardConstants,
      Runnable, FlashManConstants
{
   /**
    * Constructor for the FlashManStatusPanel object.
    * 
    * @param navigator
    *            The navigator or Wizard Framework
    * @param wizard
    *            The Firmware Update Wizard
    */
   public FlashManStatusPanel(WizardNavigator navigator, FlashManWizard wizard)
   {
      // initialize the panel
      super(navigator, wizard);
      setOpaque(false);
      setLayout(new BorderLayout());

      // create and add the message
      Object[] messageArgs =
      {
            new String(JCRMUtil.getNLSString("flashManUpdate")),
            new String(JCRMUtil.getNLSString("cancel"))};
      // In unattended mode the title omits the button names, because nobody will press Update or
      // Cancel.
      title = (wizard.isUnattended() ? new WizardMultiLineLabel(JCRMUtil
            .getNLSString("flashManActionPlanUnattended"), 10, 10,
            1) : new WizardMultiLineLabel(JCRMUtil
            .makeNLSString("flashManActionPlan", messageArgs), 10, 10,
            1));
      title.setOpaque(false);
      Font f = title.getFont();
      title.setFont(new Font(f.getName(), Font.BOLD, 14));
      add(title, BorderLayout.NORTH);

      // now the table
      table = new JTable();
      // The table is display-only, so no row or column can be selected.
      table.setRowSelectionAllowed(false);
      table.setColumnSelectionAllowed(false);
      table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
      JScrollPane sp = new JScrollPane(table);
      sp.setOpaque(false);
      sp.getViewport().setOpaque(false);
      sp.setColumnHeaderView(table.getTableHeader());
      add(sp, BorderLayout.CENTER);
   }

   /**
    * Set up the panel.
    * 
    * @param prevPanelName
    *            The name of the panel from which we are coming
    */
   public void enteringPanel(String prevPanelName)
   {
      super.enteringPanel(prevPanelName);
      boolean singleBios = false; // true if singleBios mode set up

      // set up and enable/disable buttons
      navigator.setButtonTextDefaults();
      navigator.setButtonText(2, JCRMUtil
            .getNLSString("flashManUpdate"));
      navigator.setButtonEnabled(1, false);
      // Update stays disabled until the controller checks below decide how this panel ends.
      navigator.setButtonEnabled(2, false); // until info checked
      // until table set up
      navigator.setButtonEnabled(3, false);

      // wait for the info thread to finish if it hasn't
      try
      {
         // This blocks the caller until enterActionRunner ends, so the config is complete before
         // it is read. An interrupt is ignored, and the panel carries on with the config as it
         // stands.
         enterActionRunner.join();
      }
      catch (InterruptedException e)
      {
      }

      // now load the profile and check controllers
      FlashManProfile profile = null;
      try
      {
         // If the profile file cannot be read, a profile built from the wizard alone is used, so
         // the marking loop always has a profile.
         profile = new FlashManProfile(new File(wizard.ramFilesDir, wizard
               .getProperty("profile")), wizard);
      }
      catch (IOException e)
      {
         profile = new FlashManProfile(wizard);
      }
      Vector configVec = wizard.getConfig();
      boolean anyUpdates = false; // true if any controller needs update
      boolean BIOSupgrade = false;// true if any controller has a BIOS
      boolean singleMode = false; // true if any controller is a DL
      boolean biosNeeded = false; // true if any controller has a BIOS update marked
      FlashManController controller; // a controller of the config
      for (Enumeration controllers = configVec.elements(); controllers
            .hasMoreElements();)
      {
         controller = ((FlashManController) controllers.nextElement());
         // The profile marks each controller first, so the flags read next reflect the planned
         // updates. Update index 1 is the BIOS update.
         profile.markControllerForUpdates(controller);
         if (controller.getAnyUpdate()) anyUpdates = true;
         if (controller.hasBIOS()) BIOSupgrade = true;
         if (controller.getUpdate(1)) biosNeeded = true;
         if (controller.isDL()) singleMode = true;
      }

      // dump the config to the debug output
      if (wizard.getBooleanProperty("debugMode")) wizard.writeDebugTextToFile();

      // if updates will not be done because of no BIOS, complain
      if (biosNeeded && !BIOSupgrade)
      {
         // run() dispatches on the thread name, so this string must match its branch exactly.
         // Returning here skips the table setup and the button enabling, and the thread moves the
         // wizard back to the flash panel.
         Thread t = new Thread(this, "noBIOS");
         t.setPriority(Thread.MIN_PRIORITY);
         t.start(); // the thread will take us off so leave now
         return;
      }

      // try to set up single BIOS mode if the field is set to true
      if (wizard.getBooleanProperty("singleBIOS"))
         singleBios = setUpSingleBIOSMode();

      // now set up and update the table
      setUpTable();

      // shut down if there's nothing to do
      if (!anyUpdates && !singleBios && !wizard.getBooleanProperty("debugMode"))
      {
         Thread t = new Thread(this, "noUpdates");
         t.setPriority(Thread.MIN_PRIORITY);
         t.start(); // the thread will take us off so leave now
      }

      // wait a few seconds then get out if there is no user
      else if (wizard.isUnattended())
      {
         // Buttons 2 and 3 stay disabled on this path; the thread advances to the flash panel by
         // itself.
         Thread t = new Thread(this, "unattended");
         t.setPriority(Thread.MIN_PRIORITY);
         t.start(); // the thread will take us off so leave now
      }

      // otherwise enable & let user click "Update"
      else
      {
         // Only the attended path with work to do lets the user press Update or go back.
         navigator.setButtonEnabled(2, true);
         navigator.setButtonEnabled(3, true);
      }
   }

   /**
    * @see Runnable#run()
    */
   public void run()
   {
      /********************************************************************************************
       * No updates need to be done. Alert user and exit.
       ********************************************************************************************/
      if (Thread.currentThread().getName().equals("noUpdates"))
      {
         // wait a few seconds then exit
         if (!wizard.isUnattended())
         {
            JDialog alert = (new JOptionPane(JCRMUtil.getNLSString("flashManNoUpdateRequired"),
                  JOptionPane.INFORMATION_MESSAGE)).createDialog(this, JCRMUtil
                  .getNLSString("flashManTitleAbbrev"));
            // The dialog is non-modal so setVisible returns at once and this thread can hide it
            // after 6 seconds; a modal dialog would block here until dismissed.
            alert.setModal(false);
            alert.setVisible(true);
            try
            {
               Thread.sleep(6000);
            }
            catch (InterruptedException e)
            {
            }
            alert.setVisible(false);
         }
         // Exit code 3 is recorded before the wizard terminates.
         wizard.setProperty("exitCode", String.valueOf(3));
         // This runs on a worker thread, so terminate is posted to the Swing event thread.
         SwingUtilities.invokeLater(new Runnable()
         {
            public void run()
            {
               navigator.terminate();
            }
         });
      }

      /********************************************************************************************
       * A BIOS update is needed but none of the controllers has a BIOS: set the noBIOS field,
       * cancel all updates except the first BIOS update and go back to flash panel.
       ********************************************************************************************/
      else if (Thread.currentThread().getName().equals("noBIOS"))
      {
         // set the field and cancel all updates
         wizard.setProperty("noBIOS", "true");
         Vector configVec = wizard.getConfig();
         boolean haveBIOS = false;
         for (Enumeration controllers = configVec.elements(); controllers
               .hasMoreElements();)
         {
            FlashManController controller = ((FlashManController) controllers
                  .nextElement());
            // Only the first controller with a marked BIOS update keeps it, and every other update
            // on it is dropped. cancelUpdates must come before setUpdate, or the BIOS flag would
            // be cleared again.
            if (!haveBIOS && controller.getUpdate(1))
            {
               controller.cancelUpdates();
               controller.setUpdate(1, true);
               haveBIOS = true;
            }
            else
            {
               controller.cancelUpdates();
            }
         }
         // go back to flash panel
         navigator.showPanelByName("flash", false);
      }

      /********************************************************************************************
       * Downloading only one controller: set singleDL field, cancel all updates, set the updates
       * on the first controller and go back to flash panel.
       ********************************************************************************************/
      else if (Thread.currentThread().getName().equals("singleDL"))
      {
         // set the field and cancel all updates
         wizard.setProperty("singleDL", "true");
         Vector configVec = wizard.getConfig();
         for (Enumeration controllers = configVec.elements(); controllers
               .hasMoreElements();)
            ((FlashManController) controllers.nextElement()).cancelUpdates();

         // set the updates on the available controller
         if (configVec.size() > 0)
         {
            ((FlashManController) configVec.firstElement()).setUpdate(1,
                  true);
            ((FlashManController) configVec.firstElement()).setUpdate(2,
                  true);
         }

         // go back to flash panel
         navigator.showPanelByName("flash", false);
      }

      /********************************************************************************************
       * Unattended mode was set at startup time. Wait a few seconds then move directly to flash
       * panel to do updates.
       ********************************************************************************************/
      else if (Thread.currentThread().getName().equals("unattended"))
      {
         try
         {
            Thread.sleep(4000);
         }
         catch (InterruptedException e)
         {
         }
         // After the 4-second pause the wizard moves to the flash panel with no user input.
         navigator.showPanelByName("flash", false);
      }
   }

   /**
    * If BIOS update needed, we are attempting to set up single BIOS mode to do
    * the updates. Keep the first BIOS and erase BIOS on the rest that can be
    * erased.
    * 
    * @return true if single BIOS mode was set up - false otherwise
    */
   private boolean setUpSingleBIOSMode()
   {
      boolean singleBios = false; // true if singleBios mode set up
      boolean done = false; // true once the first BIOS has been found
      FlashManController controller; // a controller of the config
      Vector configVec = wizard.getConfig();
      Enumeration controllers = configVec.elements();

      // Loop through the controllers, keeping the first BIOS and erasing the others
      while (controllers.hasMoreElements())
      {
         controller = (FlashManController) controllers.nextElement();
         // The first controller that has a BIOS or a marked BIOS update is left untouched. Later
         // controllers that can be erased lose their BIOS update and are marked for erase, and the
         // rest keep their flags. Example: A has a BIOS, B can be erased, C cannot; A is kept, B
         // is erased, C is unchanged, and the method returns true.
         if (!done && (controller.hasBIOS()
               || controller.getUpdate(1)))
         {
            done = true; // this is first BIOS to be updated
         }
         else if (controller.canErase(1))
         {
            // The update flag is cleared before erase is set, so no controller is marked both to
            // update and to erase its BIOS.
            controller.setUpdate(1, false);
            controller.setErase(1, true);
            singleBios = true; // this one is being erased
         }
      }
      // The result is true only if at least one controller was marked for erase.
      return singleBios;
   }

   /**
    * Get the name of this panel.
    * 
    * @return The name of this panel as a String
    */
   public String toString()
   {
      return new String("flashman status panel");
   }
}
// End of file FlashManStatusPanel.java
