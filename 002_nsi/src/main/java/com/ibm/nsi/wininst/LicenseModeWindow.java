/*
 * Shows a wizard card that asks whether licensing is per server or per seat and, for per server,
 * how many concurrent licenses to allow. The constructor stores the shared WinInstMain and
 * OutsideWindowInterface references, builds the nested layout in jbInit (which preselects per
 * server), sets which outer navigation buttons are visible and resets the cursor. Pressing Next,
 * or Enter on either radio button, copies the choice into wim.winInstData and then moves on to
 * window 290 or 300. Back picks window 230, 240, 260 or 250 from the adapter count and network
 * settings, and Exit shuts the server down through WinInstTools.
 */
package com.ibm.nsi.wininst;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.common.misc.SGSpinBox;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Description: <b> * This class displays the License mode window </b>
 */

public class LicenseModeWindow extends JPanel implements WinInstMainCard
{
   /***************************************************************************/
   /**
    * Description:<br>
    * <br>
    * 
    * @param wim [in] WinInstMain reference
    * @param owi [in] OutsideWindowInterface reference
    */
   /***************************************************************************/
   public LicenseModeWindow(WinInstMain wim, OutsideWindowInterface owi)
   {
      // Construction tracing prints only when wim.debug exceeds 10, while the button handlers
      // below use a threshold of 20.
      if (wim.debug > 10)
      {
         System.err.println("lmw start constructor");
      }

      // Both references must be set before jbInit runs, because it reads strings, colors and
      // indents from wim and creates every component through owi.
      this.wim = wim;
      this.owi = owi;

      // A failure while building the layout is reported through EH.signal instead of being thrown,
      // so construction continues with whatever part of the panel was already built.
      try
      {
         jbInit(); //initialize standard display panels
      }
      catch (Exception e)
      {
         EH.signal(1, "LicenseModeWindow.LicenseModeWindow()", e);
      }

      // This runs whether or not jbInit succeeded, so the outer window always gets Back, Next and
      // Exit for this card.
      this.setButtonsVisibility(); //set which owiButtons appear on overall window

      // The cursor is reset on wim.outmostComponent, not on this panel, so the default cursor
      // returns for the whole outer window once the card exists.
      this.wim.outmostComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

      if (this.wim.debug > 10)
      {
         System.err.println("lmw end constructor");
      }
   }

   /***************************************************************************/
   /**
    * Description:<br>
    * <b>Create the GUI layout</b><br>
    * <br>
    */
   /***************************************************************************/
   private void jbInit() throws Exception
   {
      //header
      String headerContent = this.wim.winInstStrings.getString("MRI_LICENSEMODE_HEADER");

      // The row count is derived by CommonComponents from the header text with line wrapping taken
      // into account, instead of being fixed.
      this.jtaHeader = CommonComponents.createJTextAreaForTitles(this.owi, headerContent);
      this.jtaHeader.setRows(CommonComponents.determineNumberOfRowsInJTextAreaWithLineWrapOn(this.owi, headerContent, 20, 1));
      this.jtaHeader.setBorder(new EmptyBorder(0, 0, 0, 0));

      //radio buttons
      this.jrbPerServer = CommonComponents.createDefaultJRadioButton(this.owi, this.wim.winInstStrings.getString("MRI_LICENSEMODE_PERSERVER"));
      
      // These calls replace the placeholder buttons from the field initializers, so the group
      // below must be filled only after both buttons are created here.
      this.jrbPerSeat = CommonComponents.createDefaultJRadioButton(this.owi, this.wim.winInstStrings.getString("MRI_LICENSEMODE_PERSEAT"));

      //group the two radio buttons together so that only one at a time can be selected
      this.bgPerServerSeat.add(this.jrbPerServer);
      // The group clears one button when the other is chosen, so saveScreenSelections can treat
      // "per server not selected" as per seat.
      this.bgPerServerSeat.add(this.jrbPerSeat);

      //key listeners
      this.jrbPerServer.addKeyListener(new KeyAdapter()
      {
         public void keyPressed(KeyEvent e)
         {
            // Enter on the per-server button acts like the outer Next button; see EnterKeyPressed.
            EnterKeyPressed(e);
         }
      });

      this.jrbPerSeat.addKeyListener(new KeyAdapter()
      {
         public void keyPressed(KeyEvent e)
         {
            // The per-seat button gets the same Enter handling, so either choice can be confirmed
            // from the keyboard.
            EnterKeyPressed(e);
         }
      });

      //label &text areas
      this.jlPerServerContinued = CommonComponents.createDefaultJLabel(this.owi, this.wim.winInstStrings.getString("MRI_LICENSEMODE_PERSERVERCONTINUED"));

      this.jtaPerServerContinued = CommonComponents.createDefaultJTextArea(this.owi, this.wim.winInstStrings.getString("MRI_LICENSEMODE_PERSERVERCONTINUED"));

      this.jtaPerServerDescription = CommonComponents.createDefaultJTextArea(this.owi, this.wim.winInstStrings.getString("MRI_LICENSEMODE_PERSERVERDESCRIPTION"));

      this.jtaPerSeatDescription1 = CommonComponents.createDefaultJTextArea(this.owi, this.wim.winInstStrings.getString("MRI_LICENSEMODE_PERSEATDESCRIPTION1"));

      this.jtaPerSeatDescription2 = CommonComponents.createDefaultJTextArea(this.owi, this.wim.winInstStrings.getString("MRI_LICENSEMODE_PERSEATDESCRIPTION2"));

      //selection box: concurrent license
      this.sgsbConcurrentLicenses = new SGSpinBox(this.wim.bgColor, 5, 9999, 5, false);
      // The spin box value is stored as the per-server user count only when per server is the
      // selected option; see saveScreenSelections.
      this.sgsbConcurrentLicenses.setHorizontalAlignment(SwingConstants.RIGHT);

      //per server radio button followed by the concurrent licenses spin box
      JPanel jpPanel1 = new JPanel();
      // In the NORTH slot the radio button keeps its preferred height, so it stays at the top next
      // to the taller spin box instead of being stretched.
      jpPanel1.setLayout(new BorderLayout());
      jpPanel1.setOpaque(false);
      jpPanel1.setBorder(new EmptyBorder(0, 0, 0, 0));
      jpPanel1.add(this.jrbPerServer, BorderLayout.NORTH); //a JRadioButton

      JPanel jpPanel2 = new JPanel();
      // The horizontal box lays out the per-server button, a 10 pixel gap and then the spin box in
      // one row.
      jpPanel2.setLayout(new BoxLayout(jpPanel2, BoxLayout.X_AXIS));
      jpPanel2.setOpaque(false);
      jpPanel2.setBorder(new EmptyBorder(0, 0, 0, 0));
      jpPanel2.add(jpPanel1);
      jpPanel2.add(Box.createHorizontalStrut(10));
      jpPanel2.add(this.sgsbConcurrentLicenses); //concurrent connections

      JPanel jpPanel3 = new JPanel();
      jpPanel3.setLayout(new BorderLayout());
      jpPanel3.setOpaque(false);
      jpPanel3.setBorder(new EmptyBorder(0, 0, 0, 0));
      // In the WEST slot the row keeps its preferred width, so the spin box stays beside the
      // button instead of spreading across the window.
      jpPanel3.add(jpPanel2, BorderLayout.WEST);

      //per server selection with its description
      JPanel jpPerServerPanel1 = new JPanel();
      // The per-server row and its description are stacked top to bottom.
      jpPerServerPanel1.setLayout(new BoxLayout(jpPerServerPanel1, BoxLayout.Y_AXIS));
      jpPerServerPanel1.setOpaque(false);
      jpPerServerPanel1.setBorder(new EmptyBorder(0, 0, 0, 0));
      jpPerServerPanel1.add(jpPanel3);
      jpPerServerPanel1.add(this.jtaPerServerDescription);

      JPanel jpPerServerPanel2 = new JPanel();
      jpPerServerPanel2.setLayout(new BorderLayout());
      jpPerServerPanel2.setOpaque(false);
      jpPerServerPanel2.setBorder(new EmptyBorder(0, 0, 0, 0));
      // This and the later NORTH placements keep each section at its preferred height, so it is
      // not stretched to fill spare vertical space.
      jpPerServerPanel2.add(jpPerServerPanel1, BorderLayout.NORTH);

      JPanel jpPerSeatPanel1 = new JPanel();
      jpPerSeatPanel1.setLayout(new BorderLayout());
      jpPerSeatPanel1.setOpaque(false);
      jpPerSeatPanel1.setBorder(new EmptyBorder(0, 0, 0, 0));
      jpPerSeatPanel1.add(this.jrbPerSeat, BorderLayout.NORTH); //JRadioButton

      JPanel jpPerSeatPanel2 = new JPanel();
      jpPerSeatPanel2.setLayout(new BoxLayout(jpPerSeatPanel2, BoxLayout.Y_AXIS));
      jpPerSeatPanel2.setOpaque(false);
      jpPerSeatPanel2.setBorder(new EmptyBorder(0, 0, 0, 0));
      jpPerSeatPanel2.add(jpPerSeatPanel1);
      jpPerSeatPanel2.add(this.jtaPerSeatDescription1); //description
      // The per-seat explanation is split across two stacked text areas below its radio button.
      jpPerSeatPanel2.add(this.jtaPerSeatDescription2); //description

      JPanel jpPerSeatPanel3 = new JPanel();
      jpPerSeatPanel3.setLayout(new BorderLayout());
      jpPerSeatPanel3.setOpaque(false);
      jpPerSeatPanel3.setBorder(new EmptyBorder(0, 0, 0, 0));
      jpPerSeatPanel3.add(jpPerSeatPanel2, BorderLayout.NORTH);

      //Put everything togther
      JPanel jpMainInfo = new JPanel();
      jpMainInfo.setLayout(new BoxLayout(jpMainInfo, BoxLayout.Y_AXIS));
      jpMainInfo.setOpaque(false);
      jpMainInfo.setBorder(new EmptyBorder(0, 0, 0, 0));
      jpMainInfo.add(this.jtaHeader);
      // The gap between sections is twice wim.topIndentBetweenSections; for example, 10 gives a 20
      // pixel strut.
      jpMainInfo.add(Box.createVerticalStrut(this.wim.topIndentBetweenSections * 2));
      jpMainInfo.add(jpPerServerPanel2);
      jpMainInfo.add(Box.createVerticalStrut(this.wim.topIndentBetweenSections * 2));
      jpMainInfo.add(jpPerSeatPanel3);

      JPanel jpRightPanel = new JPanel();
      jpRightPanel.setLayout(new BorderLayout());
      jpRightPanel.setOpaque(true);
      jpRightPanel.setBackground(this.wim.bgColor);
      // This is the only panel in the stack that is opaque. It paints wim.bgColor and applies the
      // window margins from wim.
      jpRightPanel.setBorder(new EmptyBorder(this.wim.topIndent, this.wim.leftIndent, this.wim.bottomIndent, this.wim.rightIndent));
      jpRightPanel.add(jpMainInfo, BorderLayout.NORTH); //other instructions

      JScrollPane rightScrollPane = new JScrollPane();
      rightScrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
      rightScrollPane.setViewportBorder(new EmptyBorder(0, 0, 0, 0));
      rightScrollPane.setOpaque(false);
      // Both scroll bars use the scroll speed supplied by the outer window, so this card scrolls
      // at the same rate as the other cards.
      rightScrollPane.getHorizontalScrollBar().setUnitIncrement(this.owi.getYourComponentHereScrollBarSpeed());
      rightScrollPane.getVerticalScrollBar().setUnitIncrement(this.owi.getYourComponentHereScrollBarSpeed());
      // The whole content panel sits in the viewport, so the window scrolls instead of clipping
      // when the text does not fit.
      rightScrollPane.getViewport().add(jpRightPanel);

      //initialize window settings
      setInitialScreenSelections();

      this.setLayout(new BorderLayout());
      this.setBackground(this.wim.bgColor);

      this.add(rightScrollPane, BorderLayout.CENTER);
   }

   /***************************************************************************/
   /**
    * Description:<br>
    * <b>Set the window selection the first time the window is seen</b><br>
    * <br>
    */
   /***************************************************************************/
   private void setInitialScreenSelections()
   {
      // Per server starts selected, so one of the two options is already chosen when the card
      // first appears.
      this.jrbPerServer.setSelected(true);
   }

   /***************************************************************************/
   /**
    * Description:<br>
    * <b>Check if the Enter key was pressed</b><br>
    * <br>
    */
   /***************************************************************************/
   public void EnterKeyPressed(KeyEvent e)
   {
      // Only Enter is handled, and all other keys reach the radio button as usual.
      if (e.getKeyCode() == KeyEvent.VK_ENTER)
      {
         // Consuming the event stops it from being handled again. Focus then moves to the outer
         // Next button, and the Next handler runs with a null event, which it never reads.
         e.consume();
         this.owi.setFocusOnOutsideWindowButton(this.owi.getNextButtonsValue());
         nextButtonClicked(null);
      }
   }

   /***************************************************************************/
   /**
    * Description:<br>
    * <b>Save the users selection on the window before moving to the next window</b><br>
    * <br>
    */
   /***************************************************************************/
   private void saveScreenSelections()
   {
      //save license  selection
      this.wim.winInstData.setPerServer(this.jrbPerServer.isSelected());

      // The check reads the value just stored. The user count is written only for per server, so
      // choosing per seat leaves any count saved by an earlier visit unchanged.
      if (this.wim.winInstData.getPerServer())
      {
         this.wim.winInstData.setPerServerUsers(this.sgsbConcurrentLicenses.getValue());
      }
   }

   /***************************************************************************/
   /**
    * Description:<br>
    * <b>Back button pushed -> go to the previous window</b><br>
    * <br>
    * 
    * @exception None.
    */
   /***************************************************************************/
   public void backButtonClicked(ActionEvent e)
   {
      if (this.wim.debug > 20)
      {
         System.err.println("lmw backButton start");
      }

      //for configurations with no network adapters
      if (this.wim.winInstData.networkAdapters.getNumberOfAdapters() < 1)
      {
         // With no network adapters, Back goes to window 230 before any network setting is
         // checked.
         this.wim.showWindow(230);
      }
      else if (this.wim.winInstData.getUseNetworkDefaults())
      {
         // Network defaults are tested before the protocol check, so window 240 is used whenever
         // defaults are on, even if the internet protocol is present.
         this.wim.showWindow(240);
      }

      //For systems w/ Internet Protocol
      else if (this.wim.winInstData.networkAdapters.getInternetProtocol())
      {
         // Window 260 is used when the internet protocol is present, and window 250 otherwise.
         this.wim.showWindow(260);
      }
      else
      {
         this.wim.showWindow(250);
      }

      if (this.wim.debug > 20)
      {
         System.err.println("lmw backButton end");
      }
   }

   /***************************************************************************/
   /**
    * Description:<br>
    * <b>Next Button pushed-> go to the Display Settings window</b><br>
    * <br>
    * 
    * @exception None.
    */
   /***************************************************************************/
   public void nextButtonClicked(ActionEvent e)
   {
      if (this.wim.debug > 20)
      {
         System.err.println("lmw next start");
      }

      // Saving has to happen before showWindow, so the following window already sees this choice
      // in winInstData.
      this.saveScreenSelections(); //get this off the GUI

      //Should the Display Settings window be shown?
      if (WinInstTools.displayDisplaySettingsWindow())
      {
         // Window 290 is shown when WinInstTools.displayDisplaySettingsWindow returns true, and
         // window 300 otherwise.
         this.wim.showWindow(290);
      }
      //Skip the Display Settings window
      else
      {
         this.wim.showWindow(300);
      }

      if (this.wim.debug > 20)
      {
         System.err.println("lmw next end");
      }
   }

   /***************************************************************************/
   /**
    * Description:<br>
    * <b>Exit button pushed -> shut down the server</b><br>
    * <br>
    * 
    * @exception None.
    */
   /***************************************************************************/
   public void exitButtonClicked(ActionEvent e)
   {
      if (this.wim.debug > 20)
      {
         System.err.println("lmw exit start");
      }

      // Exit leaves the wizard by shutting the server down through the outer window interface.
      WinInstTools.shutdownServer(this.owi);

      if (this.wim.debug > 20)
      {
         System.err.println("lmw exit end");
      }
   }

   /***************************************************************************/
   /**
    * Description:<br>
    * <b>Help button pushed</b><br>
    * <br>
    * 
    * @exception None.
    */
   /***************************************************************************/
   public void helpButtonClicked(ActionEvent e)
   {
      // Help does nothing beyond tracing, which matches setButtonsVisibility hiding the Help
      // button on this card.
      if (this.wim.debug > 20)
      {
         System.err.println("lmw help start");
      }

      if (this.wim.debug > 20)
      {
         System.err.println("lmw help end");
      }
   }

   /***************************************************************************/
   /**
    * Description:<br>
    * <b>Return this window's topic header</b><br>
    * <br>
    * 
    * @return String containing the topic header for the current window
    */
   /***************************************************************************/
   public String getTopicHeaderString()
   {
      // The title is looked up from the string resources each time it is asked for, not cached.
      return (this.wim.winInstStrings.getString("MRI_LICENSEMODE_TITLE"));
   }

   /***************************************************************************/
   /**
    * Description:<br>
    * <b>Show only the buttons needed on this window</b><br>
    */
   /***************************************************************************/
   public void setButtonsVisibility()
   {
      // Back, Next and Exit are shown and Help is hidden. The outer window decides what each
      // button value means.
      this.owi.setButtonVisible(this.wim.backButtonValue, true);
      this.owi.setButtonVisible(this.wim.nextButtonValue, true);
      this.owi.setButtonVisible(this.wim.exitButtonValue, true);
      this.owi.setButtonVisible(this.wim.helpButtonValue, false);
   }

   //class wide variable definitions
   WinInstMain wim = null; //winInst main reference
   /**
    * Every component is created through owi, and it also controls the outer buttons and their
    * focus.
    */
   OutsideWindowInterface owi = null; //outside window reference

   /**
    * This placeholder is replaced in jbInit by a text area that CommonComponents creates.
    */
   JTextArea jtaHeader = new JTextArea();

   //alternative selection RadioButtons
   JRadioButton jrbPerServer = new JRadioButton();
   JRadioButton jrbPerSeat = new JRadioButton();

   /**
    * Field initializers run before the constructor body, so the group already exists when jbInit
    * adds the buttons to it.
    */
   ButtonGroup bgPerServerSeat = new ButtonGroup();

   //number of concurrent connections
   SGSpinBox sgsbConcurrentLicenses = null;

   /**
    * This placeholder and the matching text areas are replaced by CommonComponents instances in
    * jbInit.
    */
   JLabel jlPerServerContinued = new JLabel();

   //description texts
   JTextArea jtaPerServerContinued = new JTextArea();
   JTextArea jtaPerServerDescription = new JTextArea();
   JTextArea jtaPerSeatDescription1 = new JTextArea();
   JTextArea jtaPerSeatDescription2 = new JTextArea();
   JTextArea jtaPerSeatDescription3 = new JTextArea();
}
