/*
 * Asks for a file name, prefilled with RaidCfg.log, and checks that a floppy is ready before
 * accepting a save. Save loops on opening the floppy: when open returns 0 it checks whether the
 * file exists and asks before overwriting, otherwise it offers Retry or Cancel. Only a successful
 * pass closes the floppy, records SAVE_OPTION and hides the dialog. showDialog shows the dialog
 * and returns the recorded option, and getSelectedFile then joins the floppy's mount target with
 * the typed name.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMFloppyDisk;
import com.ibm.sysmgt.raidmgr.util.JCRMTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/*
 * Prompts the user for a file name and handles accessing the floppy drive.
 *
 */
public class FileBoxFloppy extends CenteredDialog {

  /**
   * Values returned by showDialog.
   */
  public static final int SAVE_OPTION = 1;
  public static final int CANCEL_OPTION = 2;

  private JCRMTextField fileNameField;

  private JButton saveButton;
  private JButton cancelButton;

  /**
   * Left at its default of 0, matching neither constant, if the window is closed before either
   * button is ever pressed.
   */
  private int option;
  private JCRMFloppyDisk floppy;

  private Launch launch;
  
  public FileBoxFloppy( Launch  launch){
    super( launch.getFrame(), JCRMUtil.getNLSString("fileBoxFloppyTitle"), true);
    this.launch = launch;
    buildGUI();
    addListeners();
    // getSelectedFile and the Save handler both depend on this object, so the dialog is only
    // usable once the constructor has finished.
    floppy = new JCRMFloppyDisk();
  }

  /*
   * Returns the selected file.
   *
   * @return  the selected file
   */
  public File getSelectedFile() {
    // The typed name is trimmed, so "  RaidCfg.log " becomes RaidCfg.log under the mount target.
    return new File( floppy.getMountTarget(), fileNameField.getText().trim());
  }

  /**
   * Assemble the GUI.
   */
  private void buildGUI() {
    JPanel topComponent = new JPanel();
    JPanel textPanel = new JPanel();
    topComponent.setLayout( new BorderLayout());
    topComponent.setBorder( new EtchedBorder());
    textPanel.setLayout( new BorderLayout());
    textPanel.setBorder( new EmptyBorder( 3, 3, 3, 3));
    textPanel.add( new JCRMTextArea( JCRMUtil.getNLSString("fileBoxFloppyInstructions")), BorderLayout.CENTER);
    topComponent.add( textPanel, BorderLayout.CENTER);

    JPanel bottomComponent = new JPanel();
    JLabel label = new JLabel( JCRMUtil.getNLSString("fileNameLabel"));
    fileNameField = new JCRMTextField("RaidCfg.log", 16);
    bottomComponent.add( label);
    bottomComponent.add( fileNameField);
    JPanel buttonPanel = new JPanel();
    saveButton = new JButton( JCRMUtil.getNLSString("save"));
    cancelButton = new JButton( JCRMUtil.getNLSString("cancel"));
    buttonPanel.add( saveButton);
    buttonPanel.add( cancelButton);
    JPanel mainPanel = new JPanel();
    mainPanel.setLayout( new BorderLayout(10,10));
    mainPanel.setBorder( new EmptyBorder( 10, 5, 0, 5));
    mainPanel.add(topComponent, BorderLayout.NORTH);
    mainPanel.add(bottomComponent, BorderLayout.CENTER);
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);
    // A fixed preferred size of 290 by 150 is set on the panel, so pack sizes the dialog around
    // it.
    mainPanel.setPreferredSize( new Dimension( 290, 150));
    getContentPane().add( mainPanel);
    pack();
  }

  private void addListeners() {
    saveButton.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent e) {
        // Set before the loop, so choosing Cancel on the floppy-not-found prompt leaves
        // CANCEL_OPTION and the dialog stays open.
        option = CANCEL_OPTION;
        /*
         * Loop until a good floppy is obtained.
         */
        while( true) {
          // A return of 0 counts as a ready floppy; any other value leads to the Retry/Cancel
          // prompt.
          if( floppy.open() == 0) {
            /*
             * First, see if the file already exists.
             */
            File file = getSelectedFile();
            if( file.exists()) {
              Object[] args = { new String( file.getName())};

              // Any answer other than OK keeps the existing file: the floppy is closed and the
              // dialog stays open, with option still CANCEL_OPTION.
              if( JCRMDialog.showConfirmDialog( launch.getFrame() ,
                JCRMUtil.makeNLSString("fileAlreadyExists", args),
                JCRMUtil.getNLSString("fileAlreadyExistsTitle"),
                JOptionPane.OK_CANCEL_OPTION)
                !=  JOptionPane.OK_OPTION) {
                floppy.close();
                return;
              }
            }

            /*
             * The file is not there or may be overwritten, so we can write to the floppy.
             */
            floppy.close();
            // SAVE_OPTION is recorded only after the floppy has been opened and released, and just
            // before the dialog is hidden.
            option = SAVE_OPTION;
            setVisible( false);
            break;
          }
          else {
            /*
             * Floppy is not ready. Ask if they want to try again.
             */
            if( JCRMDialog.showOptionDialog(launch.getFrame() ,
              JCRMUtil.getNLSString("floppyNotFound"),
              JCRMUtil.getNLSString("floppyNotFoundTitle"),
              JOptionPane.DEFAULT_OPTION,
              JOptionPane.WARNING_MESSAGE,
              null,
              new Object[] { JCRMUtil.getNLSString("retry"), JCRMUtil.getNLSString("cancel")},
              JCRMUtil.getNLSString("retry")) == 1) {
              // Cancel chosen
              break;
            }
          }
        }
      }
    });

    cancelButton.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent e) {
        // Cancel hides the dialog without touching the floppy, so showDialog returns
        // CANCEL_OPTION.
        option = CANCEL_OPTION;
        setVisible( false);
      }
    });
  }

  /**
   * showDialog returns whatever option the last button handler stored before the dialog was
   * hidden.
   */
  public int showDialog() {
    super.setVisible( true);
    return option;
  }
}
