/*
 * Builds one page of a Swing setup wizard and handles its input: a full name, a computer name, an
 * organization name, a five-part product ID (or a choice of no product ID) and an administrator
 * password. The constructor stores the main wizard object and the outer-window interface, lays out
 * the components in jbInit, and sets which outer navigation buttons are visible. Radio-button
 * handlers enable or gray out the product ID boxes, and key handlers move focus from box to box.
 * Enter or the outer Next button runs nextButtonClicked, which validates when WinInstDefs.WI_SGCD
 * is true, copies the values into wim.winInstData and calls wim.showWindow.
 */
package com.ibm.nsi.wininst;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.textfields.ProductIDTextField;
import com.ibm.nsi.textfields.RestrictivePasswordField;
import com.ibm.nsi.textfields.RestrictiveTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * User input stays in the Swing components declared at the end of the class. It is copied into
 * wim.winInstData only by saveScreenSelections, which runs only from nextButtonClicked.
 */
public class GeneralSetupWindow extends JPanel implements WinInstMainCard
{
   /**
    * Field initializers have already created every component when this body runs, so jbInit only
    * configures and arranges them. wim must be non-null because its debug level is read first. An
    * exception from jbInit is passed to EH.signal, and construction still goes on to set button
    * visibility.
    */
   public GeneralSetupWindow(WinInstMain wim, OutsideWindowInterface owi) {
      if (wim.debug > 10) {
         System.err.println("gsw start constructor");
      }
      this.wim = wim;
      this.owi = owi;
      try {
         jbInit();
      } catch (Exception e) {
         EH.signal(1, "GeneralSetupWindow.GeneralSetupWindow()", e);
      }
      setButtonsVisibility();
      if (wim.debug > 10) {
         System.err.println("gsw end constructor");
      }
   }

   /**
    * Builds the page from top to bottom: header text, three labeled name rows, the product ID
    * section, the password section and a required-fields note, all inside a scroll pane that fills
    * this panel. Each row is a BorderLayout panel with the label at WEST and the input at EAST, so
    * inputs that share a preferred width line up on the right edge.
    */
   private void jbInit() throws Exception {
      Dimension di, di2, di3;

      // Size shared by all five product ID boxes: 60 pixels wide and as tall as the other text
      // fields, so the row of boxes matches the height of the name fields.
      di = new Dimension();
      di.width = 60;
      di.height = wim.dimJTextFields.height;

      String stringHeader = wim.winInstStrings.getString(
         "MRI_GENERALSETUP_HEADER");
      jtaHeader = CommonComponents.createJTextAreaForTitles(owi, stringHeader);
      // The header's row count is computed from its text so that the wrapped title gets enough
      // height; the two numeric arguments are passed unchanged to CommonComponents.
      int nRows = CommonComponents.determineNumberOfRowsInJTextAreaWithLineWrapOn(
                      owi, stringHeader, 20, 1);
      jtaHeader.setRows(nRows);
      jtaHeader.setBorder(new EmptyBorder(0,0,0,0));

      // Labels of required fields get MRI_REQUIREDFIELDINDICATOR appended, and the bottom note
      // starts with the same indicator. The organization label has none because validation never
      // checks that field.
      jlFullName = CommonComponents.createDefaultJLabel(owi,
                      new StringBuffer()
                      .append(wim.winInstStrings.getString("MRI_GENERALSETUP_FULLNAME"))
                      .append(wim.winInstStrings.getString("MRI_REQUIREDFIELDINDICATOR")).toString());

      jlComputerName = CommonComponents.createDefaultJLabel(owi,
                      new StringBuffer()
                      .append(wim.winInstStrings.getString("MRI_GENERALSETUP_COMPUTERNAME"))
                      .append(wim.winInstStrings.getString("MRI_REQUIREDFIELDINDICATOR")).toString());

      jlOrganizationName = CommonComponents.createDefaultJLabel(owi,
                              wim.winInstStrings.getString(
                                 "MRI_GENERALSETUP_ORGANIZATIONNAME"));

      // All three name inputs use wim.dimJTextFields, so the EAST-aligned fields form one column.
      jtfFullName.setPreferredSize(wim.dimJTextFields);
      cntfComputerName.setPreferredSize(wim.dimJTextFields);
      jtfOrganizationName.setPreferredSize(wim.dimJTextFields);
      // Each field gets its own focus listener and key listener, and each listener object is built
      // with this panel as its argument.
      jtfFullName.addFocusListener(new GeneralSetupWindowClosure(this));
      cntfComputerName.addFocusListener(new GeneralSetupWindowClosure2(this));
      jtfOrganizationName.addFocusListener(new GeneralSetupWindowClosure3(this));
      jtfFullName.addKeyListener(new GeneralSetupWindowClosure4(this));
      cntfComputerName.addKeyListener(new GeneralSetupWindowClosure5(this));
      jtfOrganizationName.addKeyListener(new GeneralSetupWindowClosure6(this));

      JPanel pFullName = new JPanel();
      pFullName.setLayout(new BorderLayout());
      pFullName.setOpaque(false);
      pFullName.setBorder(new EmptyBorder(0,0,0,0));
      pFullName.add(jlFullName, BorderLayout.WEST);
      pFullName.add(jtfFullName, BorderLayout.EAST);

      JPanel pComputerName = new JPanel();
      pComputerName.setLayout(new BorderLayout());
      pComputerName.setOpaque(false);
      pComputerName.setBorder(new EmptyBorder(0,0,0,0));
      pComputerName.add(jlComputerName, BorderLayout.WEST);
      pComputerName.add(cntfComputerName, BorderLayout.EAST);

      JPanel pOrganization = new JPanel();
      pOrganization.setLayout(new BorderLayout());
      pOrganization.setOpaque(false);
      pOrganization.setBorder(new EmptyBorder(0,0,0,0));
      pOrganization.add(jlOrganizationName, BorderLayout.WEST);
      pOrganization.add(jtfOrganizationName, BorderLayout.EAST);

      jlProductIDTitle = CommonComponents.createDefaultJLabel(owi,
                            wim.winInstStrings.getString(
                               "MRI_GENERALSETUP_PRODUCTIDTITLE"));
      wim.formatSubTitle(jlProductIDTitle);

      JPanel pProductIDTitle = new JPanel();
      pProductIDTitle.setLayout(new BorderLayout());
      pProductIDTitle.setOpaque(false);
      // Only this title row has wim.topIndent as top padding. This adds to the section strut
      // placed before the product ID group.
      pProductIDTitle.setBorder(new EmptyBorder(wim.topIndent,0,0,0));
      pProductIDTitle.add(jlProductIDTitle, BorderLayout.WEST);

      jrbProductID = CommonComponents.createDefaultJRadioButton(owi,
                        new StringBuffer()
                        .append(wim.winInstStrings.getString("MRI_GENERALSETUP_PRODUCTID"))
                        .append(wim.winInstStrings.getString("MRI_REQUIREDFIELDINDICATOR")).toString());
      jrbNoProductID = CommonComponents.createDefaultJRadioButton(owi,
                          wim.winInstStrings.getString("MRI_GENERALSETUP_NOPRODUCTID"));
      // Putting both radio buttons in one ButtonGroup means selecting one deselects the other.
      // After setInitialScreenSelections, exactly one of the two choices is on.
      bgProductID.add(jrbProductID);
      bgProductID.add(jrbNoProductID);
      // Clicks go to the public handlers, so setInitialScreenSelections can reuse the same logic
      // without a click.
      jrbProductID.addActionListener(new ActionListener() {
                                        public void actionPerformed(ActionEvent e) {
                                           jrbProductID_actionPerformed();
                                        }
                                     });
      jrbNoProductID.addActionListener(new ActionListener() {
                                          public void actionPerformed(ActionEvent e) {
                                             jrbNoProductID_actionPerformed();
                                          }
                                       });
      jrbProductID.addKeyListener(new GeneralSetupWindowClosure9(this));
      jrbNoProductID.addKeyListener(new GeneralSetupWindowClosure10(this));
      di2 = new Dimension();
      // Only the height is forced to the text-field height; the width stays what the button
      // prefers for its label, so the radio rows are as tall as the input rows.
      di2 = jrbProductID.getPreferredSize();
      di2.height = wim.dimJTextFields.height;
      jrbProductID.setPreferredSize(di2);
      di3 = jrbNoProductID.getPreferredSize();
      di3.height = wim.dimJTextFields.height;
      jrbNoProductID.setPreferredSize(di3);

      JPanel pProductID = new JPanel();
      pProductID.setLayout(new BoxLayout(pProductID, BoxLayout.X_AXIS));
      pProductID.setOpaque(false);
      pProductID.setBorder(new EmptyBorder(0,0,0,0));

      // create the product ID text fields
      for (int i=0; i<nTotalProductIDFields; i++) {
         pitfProductID[i] = new ProductIDTextField();
         pitfProductID[i].setPreferredSize(di);
         pitfProductID[i].setHorizontalAlignment(JTextField.CENTER);
         pProductID.add(pitfProductID[i]);
      }
      // Listeners are attached only after the loop, because the array slots are null until it has
      // run.
      pitfProductID[0].addKeyListener(new GeneralSetupWindowClosure11(this));
      pitfProductID[1].addKeyListener(new GeneralSetupWindowClosure12(this));
      pitfProductID[2].addKeyListener(new GeneralSetupWindowClosure13(this));
      pitfProductID[3].addKeyListener(new GeneralSetupWindowClosure14(this));
      pitfProductID[4].addKeyListener(new GeneralSetupWindowClosure15(this));

      pitfProductID[0].addFocusListener(new GeneralSetupWindowClosure16(this));
      pitfProductID[1].addFocusListener(new GeneralSetupWindowClosure17(this));
      pitfProductID[2].addFocusListener(new GeneralSetupWindowClosure18(this));
      pitfProductID[3].addFocusListener(new GeneralSetupWindowClosure19(this));
      pitfProductID[4].addFocusListener(new GeneralSetupWindowClosure20(this));

      JPanel pProductIDRadio = new JPanel();
      pProductIDRadio.setLayout(new BorderLayout());
      pProductIDRadio.setOpaque(false);
      pProductIDRadio.setBorder(new EmptyBorder(wim.topIndentBetweenComponents,0,0,0));
      pProductIDRadio.add(jrbProductID, BorderLayout.WEST);
      // The row of boxes sits at EAST of the radio row, so it lines up with the name fields above.
      pProductIDRadio.add(pProductID, BorderLayout.EAST);

      JPanel pNoProductIDRadio = new JPanel();
      pNoProductIDRadio.setLayout(new BorderLayout());
      pNoProductIDRadio.setOpaque(false);
      pNoProductIDRadio.setBorder(new EmptyBorder(wim.topIndentBetweenComponents,0,0,0));
      pNoProductIDRadio.add(jrbNoProductID, BorderLayout.WEST);

      TitledBorder tb5 = new TitledBorder(wim.winInstStrings.getString(
                                             "MRI_GENERALSETUP_PRODUCTIDTITLE"));
      tb5.setTitleColor(wim.fgTitleColor);
      tb5.setTitleFont(wim.titleFont);

      JPanel pProductIDTitleRadio = new JPanel();
      pProductIDTitleRadio.setLayout(new BoxLayout(pProductIDTitleRadio,
                                     BoxLayout.Y_AXIS));
      pProductIDTitleRadio.setOpaque(false);
      pProductIDTitleRadio.setBorder(new EmptyBorder(0,0,0,0));
      pProductIDTitleRadio.add(pProductIDTitle);
      pProductIDTitleRadio.add(pProductIDRadio);
      pProductIDTitleRadio.add(pNoProductIDRadio);

      JPanel pInterProductID = new JPanel();
      pInterProductID.setLayout(new BoxLayout(pInterProductID, BoxLayout.Y_AXIS));
      pInterProductID.setOpaque(false);
      pInterProductID.setBorder(new EmptyBorder(0,0,0,0));
      pInterProductID.add(pProductIDTitleRadio);

      jlAdministratorPasswordTitle = CommonComponents.createDefaultJLabel(owi,
                                        wim.winInstStrings.getString(
                                           "MRI_GENERALSETUP_ADMINISTRATORPASSWORDTITLE"));
      wim.formatSubTitle(jlAdministratorPasswordTitle);
      JPanel pAdministratorPasswordTitle = new JPanel();
      pAdministratorPasswordTitle.setLayout(new BorderLayout());
      pAdministratorPasswordTitle.setOpaque(false);
      pAdministratorPasswordTitle.setBorder(new EmptyBorder(0,0,0,0));
      pAdministratorPasswordTitle.add(jlAdministratorPasswordTitle, BorderLayout.WEST);

      jlAdministratorPassword = CommonComponents.createDefaultJLabel(owi,
                                   wim.winInstStrings.getString(
                                      "MRI_GENERALSETUP_ADMINISTRATORPASSWORD"));
      jlConfirmAdministratorPassword = CommonComponents.createDefaultJLabel(owi,
                                          wim.winInstStrings.getString(
                                             "MRI_GENERALSETUP_CONFIRMADMINISTRATORPASSWORD"));
      // After wim.format, the border and disabled text color are copied from the full-name field
      // so the password inputs look like the other text inputs.
      wim.format(jpfAdministratorPassword);
      wim.format(jpfConfirmAdministratorPassword);

      Border b1;
      b1 = jtfFullName.getBorder();
      jpfAdministratorPassword.setBorder(b1);
      jpfConfirmAdministratorPassword.setBorder(b1);
      Color c1;
      c1 = jtfFullName.getDisabledTextColor();
      jpfAdministratorPassword.setDisabledTextColor(c1);
      jpfConfirmAdministratorPassword.setDisabledTextColor(c1);
      jpfAdministratorPassword.setPreferredSize(wim.dimJTextFields);
      jpfConfirmAdministratorPassword.setPreferredSize(wim.dimJTextFields);
      jpfAdministratorPassword.addFocusListener(new GeneralSetupWindowClosure21(this));
      jpfConfirmAdministratorPassword.addFocusListener(new GeneralSetupWindowClosure22(this));
      jpfAdministratorPassword.addKeyListener(new GeneralSetupWindowClosure23(this));
      jpfAdministratorPassword.addKeyListener(new GeneralSetupWindowClosure24(this));

      JPanel pPassword1 = new JPanel();
      pPassword1.setLayout(new BorderLayout());
      pPassword1.setOpaque(false);
      pPassword1.setBorder(new EmptyBorder(wim.topIndentBetweenComponents,0,0,0));
      pPassword1.add(jlAdministratorPassword, BorderLayout.WEST);
      pPassword1.add(jpfAdministratorPassword, BorderLayout.EAST);

      JPanel pPassword2 = new JPanel();
      pPassword2.setLayout(new BorderLayout());
      pPassword2.setOpaque(false);
      // The bottom padding wim.bottomIndent closes the password section before the required-fields
      // note.
      pPassword2.setBorder(new EmptyBorder(wim.topIndentBetweenComponents,0,wim.bottomIndent,0));
      pPassword2.add(jlConfirmAdministratorPassword, BorderLayout.WEST);
      pPassword2.add(jpfConfirmAdministratorPassword, BorderLayout.EAST);

      TitledBorder tb = new TitledBorder(wim.winInstStrings.getString(
                                            "MRI_GENERALSETUP_ADMINISTRATORPASSWORDTITLE"));
      tb.setTitleColor(wim.fgTitleColor);
      tb.setTitleFont(wim.titleFont);

      JPanel pInterPassword = new JPanel();
      pInterPassword.setLayout(new BoxLayout(pInterPassword, BoxLayout.Y_AXIS));
      pInterPassword.setOpaque(false);
      pInterPassword.setBorder(new EmptyBorder(0,0,0,0));
      pInterPassword.add(pAdministratorPasswordTitle);
      pInterPassword.add(pPassword1);
      pInterPassword.add(pPassword2);

      jlRequiredFields = CommonComponents.createDefaultJLabel(owi,
                            new StringBuffer()
                            .append(wim.winInstStrings.getString("MRI_REQUIREDFIELDINDICATOR"))
                            .append(" ")
                            .append(wim.winInstStrings.getString("MRI_GENERALSETUP_REQUIREDFIELDS"))
                            .toString());

      JPanel pRequiredFields = new JPanel();
      pRequiredFields.setLayout(new BoxLayout(pRequiredFields, BoxLayout.Y_AXIS));
      pRequiredFields.setOpaque(false);
      pRequiredFields.setBorder(new EmptyBorder(0,0,0,0));
      pRequiredFields.add(jlRequiredFields);

      // put it all together starting from top of the screen
      final JPanel pVerticalBox = new JPanel();
      pVerticalBox.setLayout(new BoxLayout(pVerticalBox, BoxLayout.Y_AXIS));
      pVerticalBox.setOpaque(false);
      pVerticalBox.setBorder(new EmptyBorder(0,0,0,0));
      pVerticalBox.add(jtaHeader);
      pVerticalBox.add(Box.createVerticalStrut(wim.topIndentBetweenSections));
      pVerticalBox.add(pFullName);
      pVerticalBox.add(Box.createVerticalStrut(wim.topIndentBetweenComponents));
      pVerticalBox.add(pComputerName);
      pVerticalBox.add(Box.createVerticalStrut(wim.topIndentBetweenComponents));
      pVerticalBox.add(pOrganization);
      pVerticalBox.add(Box.createVerticalStrut(wim.topIndentBetweenSections));
      pVerticalBox.add(pInterProductID);
      pVerticalBox.add(Box.createVerticalStrut(wim.topIndentBetweenSections));
      pVerticalBox.add(pInterPassword);

      JPanel pBorder = new JPanel();
      pBorder.setLayout(new BorderLayout());
      pBorder.setOpaque(true);
      pBorder.setBackground(wim.bgColor);
      pBorder.setBorder(new EmptyBorder(wim.topIndent,
                                        wim.leftIndent,
                                        wim.bottomIndent,
                                        wim.rightIndent));
      // The field stack is pinned to NORTH and the required-fields note to SOUTH. When pBorder is
      // taller than its contents, the note stays at the bottom and the fields stay at the top.
      pBorder.add(pVerticalBox, BorderLayout.NORTH);
      pBorder.add(pRequiredFields, BorderLayout.SOUTH);

      JScrollPane jsp = new JScrollPane();
      jsp.setBorder(new EmptyBorder(0,0,0,0));
      jsp.setViewportBorder(new EmptyBorder(0,0,0,0));
      jsp.setOpaque(false);
      JScrollBar jsb = jsp.getHorizontalScrollBar();
      // Both scroll bars take their unit increment from owi, so scrolling speed follows the outer
      // window's value.
      jsb.setUnitIncrement(owi.getYourComponentHereScrollBarSpeed());
      jsb = jsp.getVerticalScrollBar();
      jsb.setUnitIncrement(owi.getYourComponentHereScrollBarSpeed());
      // pBorder becomes the scrolled view. Its opaque bgColor background shows through all the
      // non-opaque panels inside it.
      jsp.getViewport().add(pBorder);

      // The initial selection is applied before the panel is assembled. It enables the product ID
      // boxes and adds the required indicator to the radio label.
      setInitialScreenSelections();
      setLayout(new BorderLayout());
      setBackground(wim.bgColor);
      add(jsp, BorderLayout.CENTER);
      // Focus is requested later on the event queue because this runs inside the constructor,
      // before the panel can be in a window. A focus request on a component that is not showing
      // does not take effect.
      SwingUtilities.invokeLater(
         new Runnable() {
            public void run() {
                jtfFullName.requestFocus();
            }
         }
      );
   }

   /**
    * Called from jbInit. Reusing the radio handler makes the initial look identical to a user
    * choosing the product ID option.
    */
   public void setInitialScreenSelections()
   {
      // product ID is selected initially
      jrbProductID_actionPerformed();
   }

   /**
    * Selects the product ID choice, puts the required indicator back on its label, and makes all
    * five boxes white and editable. setSelected is called directly, so the method gives the same
    * result whether a click or code triggers it.
    */
   public void jrbProductID_actionPerformed() {
      String sTemp, sTemp2;

      jrbProductID.setSelected(true);
      sTemp = wim.winInstStrings.getString("MRI_GENERALSETUP_PRODUCTID");
      sTemp2 = new StringBuffer()
               .append(sTemp)
               .append(wim.winInstStrings.getString("MRI_REQUIREDFIELDINDICATOR"))
               .toString();
      jrbProductID.setText(sTemp2);
      for (int i=0; i<nTotalProductIDFields; i++) {
         pitfProductID[i].setBackground(Color.white);
         pitfProductID[i].setEnabled(true);
      }
   }

   /**
    * Opposite of the handler above: the radio label loses the required indicator, and every box is
    * grayed and disabled. Text already typed in the boxes stays, but saveScreenSelections does not
    * read it while this button is selected.
    */
   public void jrbNoProductID_actionPerformed() {
      String sTemp, sTemp2;

      jrbNoProductID.setSelected(true);
      sTemp = wim.winInstStrings.getString("MRI_GENERALSETUP_PRODUCTID");
      sTemp2 = sTemp;
      jrbProductID.setText(sTemp2);
      for (int i=0; i<nTotalProductIDFields; i++) {
         pitfProductID[i].setBackground(Color.lightGray);
         pitfProductID[i].setEnabled(false);
      }
   }

   /**
    * Fixed-index wrappers for boxes 0 to 4; each one forwards to the shared handler with its own
    * index.
    */
   public void pitfProductID_0_keyReleased(KeyEvent e) {
      pitfProductID_keyReleased(e, 0);
   }

   public void pitfProductID_1_keyReleased(KeyEvent e) {
      pitfProductID_keyReleased(e, 1);
   }

   public void pitfProductID_2_keyReleased(KeyEvent e) {
      pitfProductID_keyReleased(e, 2);
   }

   public void pitfProductID_3_keyReleased(KeyEvent e) {
      pitfProductID_keyReleased(e, 3);
   }

   public void pitfProductID_4_keyReleased(KeyEvent e) {
      pitfProductID_keyReleased(e, 4);
   }

   /**
    * Moves focus forward once a box holds five or more characters. In box 2, releasing the key
    * that typed the fifth character moves focus to box 3; in box 4 it moves focus to the
    * administrator password field. Releases of arrow, Delete, modifier and Backspace keys return
    * early, so moving the caret, pressing Shift or deleting inside a full box does not jump away.
    */
   public void pitfProductID_keyReleased(KeyEvent e, int nThis) {
      String sTemp;

      // handle special keys correctly;
      // currently support arrow up, arrow down, arrow left, delete, alt, ctrl, shift, arrow right
      if ( (e.getKeyCode() == KeyEvent.VK_UP)
           || (e.getKeyCode() == KeyEvent.VK_DOWN)
           || (e.getKeyCode() == KeyEvent.VK_LEFT)
           || (e.getKeyCode() == KeyEvent.VK_DELETE)
           || (e.getKeyCode() == KeyEvent.VK_ALT)
           || (e.getKeyCode() == KeyEvent.VK_CONTROL)
           || (e.getKeyCode() == KeyEvent.VK_SHIFT)
           || (e.getKeyCode() == KeyEvent.VK_RIGHT) ) {
         return;
      }

      sTemp = pitfProductID[nThis].getText();
      if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
         return;
      }
      // Box 4 is the last, so nThis+1 is computed only for 0 to 3 and never goes past the array's
      // end.
      if (nThis < 4) {
         if (sTemp.length() > 4) {
            pitfProductID[nThis+1].requestFocus();
         }
      } else  {
         if (sTemp.length() > 4) {
            jpfAdministratorPassword.requestFocus();
         }
      }
   }

   public void pitfProductID_0_focusGained(FocusEvent e) {
      pitfProductID_focusGained(e, 0);
   }

   public void pitfProductID_1_focusGained(FocusEvent e) {
      pitfProductID_focusGained(e, 1);
   }

   public void pitfProductID_2_focusGained(FocusEvent e) {
      pitfProductID_focusGained(e, 2);
   }

   public void pitfProductID_3_focusGained(FocusEvent e) {
      pitfProductID_focusGained(e, 3);
   }

   public void pitfProductID_4_focusGained(FocusEvent e) {
      pitfProductID_focusGained(e, 4);
   }

   /**
    * Selecting all text on focus means the next keystroke replaces what is in the box instead of
    * adding to it.
    */
   public void pitfProductID_focusGained(FocusEvent e, int nThis) {
      pitfProductID[nThis].selectAll();
   }

   /**
    * The same select-all-on-focus behavior applies to the name, organization and password fields.
    */
   public void jtfFullName_focusGained(FocusEvent e) {
      jtfFullName.selectAll();
   }

   public void cntfComputerName_focusGained(FocusEvent e) {
      cntfComputerName.selectAll();
   }

   public void jtfOrganizationName_focusGained(FocusEvent e) {
      jtfOrganizationName.selectAll();
   }

   public void jpfAdministratorPassword_focusGained(FocusEvent e) {
      jpfAdministratorPassword.selectAll();
   }

   public void jpfConfirmAdministratorPassword_focusGained(FocusEvent e) {
      jpfConfirmAdministratorPassword.selectAll();
   }

   /**
    * Enter is consumed so the text field does not also act on it. Focus then moves to the outer
    * Next button, and the Next logic runs. Passing null works because nextButtonClicked never
    * reads its event.
    */
   public void EnterKeyPressed(KeyEvent e) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
         e.consume();
         // execute the next button logic
         owi.setFocusOnOutsideWindowButton(owi.getNextButtonsValue());
         nextButtonClicked(null);
      }
   }

   /**
    * Checks run in a fixed order, and the first hard error ends validation with its own popup. The
    * order is: an all-digit computer name, then a partly filled product ID, then the missing
    * fields reported together, then mismatched passwords. Missing fields are collected as
    * localized names, one per line, for a single popup.
    */
   private boolean validateRequiredFields()
   {
      String sProblemFields = "";
      String sComputerName;

      if (jtfFullName.getText().equals("")) {
         sProblemFields = new StringBuffer()
                          .append(sProblemFields)
                          .append(wim.winInstStrings.getString("MRI_GENERALSETUP_FULLNAME"))
                          .append("\n")
                          .toString();
      }
      sComputerName = cntfComputerName.getText();
      // Only a non-empty name is tested for being all digits. For example, "12345" is rejected at
      // once and "pc12" passes. An empty name goes on the missing list instead.
      if (!sComputerName.equals("")) {
         boolean isAllDigits = true;
         for (int i=0; i<sComputerName.length(); i++) {
            isAllDigits &= Character.isDigit(sComputerName.charAt(i));
         }
         if (isAllDigits) {
            WinInstPopups.displayComputerNameInvalid(wim);
            return false;
         }
      } else {
         sProblemFields = new StringBuffer()
                          .append(sProblemFields)
                          .append(wim.winInstStrings.getString("MRI_GENERALSETUP_COMPUTERNAME"))
                          .append("\n")
                          .toString();
      }

      // if product ID is selected then:
      if (jrbProductID.isSelected() == true) {
         // if product ID fields are empty
         boolean isAllEmpty = true;
         for (int i=0; i<nTotalProductIDFields; i++) {
            if (pitfProductID[i].getText().equals("") == false) {
               isAllEmpty = false;
               break;
            }
         }
         // All boxes empty counts as one missing required field. If any box is filled, every box
         // must reach full length. For example, "ABCDE" in box 0 with the rest empty gives the
         // invalid-product-ID popup, not the missing-fields popup.
         if (isAllEmpty == true) {
            sProblemFields = new StringBuffer()
                             .append(sProblemFields)
                             .append(wim.winInstStrings.getString("MRI_GENERALSETUP_PRODUCTID"))
                             .append("\n")
                             .toString();
         } else {
            // every product ID field must be completely filled in
            for (int i=0; i<nTotalProductIDFields; i++) {
               // Fewer than five characters in any box fails, which is the same count at which the
               // key handler moves focus on.
               if (pitfProductID[i].getText().length() < 5) {
                  WinInstPopups.displayProductIDInvalid(wim);
                  return false;
               }
            }
         }
      }
      // Missing fields are reported only after the computer-name and product-ID format checks have
      // passed, so a format error hides any missing entries.
      if (!sProblemFields.equals("")) {
         WinInstPopups.displayMissingFields(wim, sProblemFields);
         return false;
      }

      // make sure that the passwords are identical
      String sTemp, sTemp2;
      sTemp = new String(jpfAdministratorPassword.getPassword());
      sTemp2 = new String(jpfConfirmAdministratorPassword.getPassword());
      // Two empty fields compare equal, so a blank password passes. Only a difference between the
      // two fields fails.
      if (sTemp.equals(sTemp2) == false) {
         WinInstPopups.displayPasswordsDontMatch(wim);
         return false;
      }

      return true;
   }

   /**
    * Copies the page into wim.winInstData without checking anything itself, so it relies on
    * validateRequiredFields having run when validation is on. The product ID boxes are read only
    * while jrbProductID is selected; otherwise setNoProductID is called instead.
    */
   private void saveScreenSelections() {
      String sTemp;

      wim.winInstData.setFullName(jtfFullName.getText());
      wim.winInstData.setComputerName(cntfComputerName.getText());
      wim.winInstData.setOrganizationName(jtfOrganizationName.getText());
      if (jrbProductID.isSelected() == true) {
         wim.winInstData.setProductID(pitfProductID[0].getText(),
                                      pitfProductID[1].getText(),
                                      pitfProductID[2].getText(),
                                      pitfProductID[3].getText(),
                                      pitfProductID[4].getText());
      } else {
         wim.winInstData.setNoProductID();
      }

      // admin password does not have to be checked
      sTemp = new String(jpfAdministratorPassword.getPassword());
      // Only the first password field is stored; the confirmation field is used only for the
      // equality check during validation.
      wim.winInstData.setAdministratorPassword(sTemp);
   }

   public void backButtonClicked(ActionEvent e) {
      if (wim.debug > 20) {
         System.err.println("gsw backButton start");
      }
      // This handler saves nothing from the page before calling returnToPreviousComponent.
      wim.returnToPreviousComponent(false);
      if (wim.debug > 20) {
         System.err.println("gsw backButton end");
      }
   }

   public void nextButtonClicked(ActionEvent e) {
      if (wim.debug > 20) {
         System.err.println("gsw next start");
      }
      // validate that all required fields are entered;
      // if not, return
      if ((WinInstDefs.WI_SGCD == true) && (validateRequiredFields() == false)) {
         return;
      }

      // Reached after validation passes, or with no validation at all when WinInstDefs.WI_SGCD is
      // false, because && then skips the call. Values are saved before wim.showWindow is asked to
      // change windows.
      saveScreenSelections();
      wim.showWindow(220);
      if (wim.debug > 20) {
         System.err.println("gsw next end");
      }
   }

   public void exitButtonClicked(ActionEvent e) {
      if (wim.debug > 20) {
         System.err.println("gsw exit start");
      }
      // Exit passes the outer-window interface to WinInstTools.shutdownServer and saves nothing
      // from this page first.
      WinInstTools.shutdownServer(owi);
      if (wim.debug > 20) {
         System.err.println("gsw exit end");
      }
   }

   public void helpButtonClicked(ActionEvent e) {
      if (wim.debug > 20) {
         System.err.println("gsw help start");
      }
      if (wim.debug > 20) {
         System.err.println("gsw help end");
      }
   }

   /**
    * The localized title is looked up in wim.winInstStrings on every call.
    */
   public String getTopicHeaderString() {
      return wim.winInstStrings.getString("MRI_GENERALSETUP_TITLE");
   }

   /**
    * Called from the constructor: Back, Next and Exit are shown, and Help is hidden for this page.
    */
   public void setButtonsVisibility() {
      owi.setButtonVisible(wim.backButtonValue, true);
      owi.setButtonVisible(wim.nextButtonValue, true);
      owi.setButtonVisible(wim.exitButtonValue, true);
      owi.setButtonVisible(wim.helpButtonValue, false);
   }

   /**
    * Set by the constructor. jbInit and the handlers read wim, so it must be non-null before any
    * of them run.
    */
   WinInstMain wim = null;
   OutsideWindowInterface owi = null;
   JTextArea jtaHeader = new JTextArea();
   JLabel jlFullName = new JLabel();
   JLabel jlComputerName = new JLabel();
   JLabel jlOrganizationName = new JLabel();
   /**
    * Both name inputs are built with 256 and a quote character. The computer-name field is built
    * with 63 and a longer character list that includes space and period.
    */
   RestrictiveTextField jtfFullName = new RestrictiveTextField(256, "\"");
   RestrictiveTextField cntfComputerName = new RestrictiveTextField(63, "\\/\"[]:|<>+=;,?*@~`!#$%^&()_{}' .");
   RestrictiveTextField jtfOrganizationName = new RestrictiveTextField(256, "\"");
   JLabel jlProductIDTitle = new JLabel();
   JRadioButton jrbProductID = new JRadioButton();
   JRadioButton jrbNoProductID = new JRadioButton();
   ButtonGroup bgProductID = new ButtonGroup();
   /**
    * Must stay declared before pitfProductID, because the array is sized from this value during
    * field initialization; its slots stay null until jbInit fills them.
    */
   int nTotalProductIDFields = 5;
   ProductIDTextField[] pitfProductID = new ProductIDTextField[nTotalProductIDFields];
   JLabel jlAdministratorPasswordTitle = new JLabel();
   JLabel jlAdministratorPassword = new JLabel();
   JLabel jlConfirmAdministratorPassword = new JLabel();
   /**
    * Both password inputs are built with 127 and a quote character, and they are compared as plain
    * strings during validation.
    */
   RestrictivePasswordField jpfAdministratorPassword = new RestrictivePasswordField(127, "\"");
   RestrictivePasswordField jpfConfirmAdministratorPassword = new RestrictivePasswordField(127, "\"");
   JLabel jlRequiredFields = new JLabel();
}
