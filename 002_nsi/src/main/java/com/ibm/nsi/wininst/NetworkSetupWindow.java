/*
 * Builds and runs one step of a multi-window flow with Back, Next and Exit buttons, where the user
 * picks either a workgroup or a domain. In domain mode the user may also ask for a computer
 * account, which then needs an administrator name and a password typed twice. The constructor
 * stores the main object and the outer-window interface, then jbInit lays out every component and
 * calls setInitialScreenSelections, which runs the workgroup handler so the screen starts in
 * workgroup mode. The two radio handlers and the checkbox handler keep labels, required markers
 * and enabled states in step with each other. Next or Enter runs validateRequiredFields, then
 * saveScreenSelections writes into wim.winInstData, and then another window is shown by number.
 */
package com.ibm.nsi.wininst;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;
import com.ibm.nsi.textfields.RestrictivePasswordField;
import com.ibm.nsi.textfields.RestrictiveTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * The panel holds a single scroll pane filling its center. Every widget is a field so the
 * handlers, validation and saving can reach it after jbInit returns.
 */
public class NetworkSetupWindow extends JPanel implements
    WinInstMainCard
{
  /**
   * givenWim must be non-null because its debug level is read before anything else.
   */
  public NetworkSetupWindow(WinInstMain givenWim, OutsideWindowInterface givenOwi)
  {
    // The debug level is read from givenWim because the wim field is still null at this point.
    if (givenWim.debug > 10)
    {
      System.err.println("nsw start constructor");
    }

    // wim and owi have to be set before jbInit, which reads strings, sizes, colors and scroll
    // speed from them.
    wim = givenWim;
    owi = givenOwi;

    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      // Any exception thrown while building is handed to EH with the constructor's name, and
      // construction then goes on so the outer buttons are still configured.
      EH.signal(1,
          "NetworkSetupWindow.NetworkSetupWindow()", e);
    }

    // Shows Back, Next and Exit and hides Help on the outer window for this step.
    setButtonsVisibility();

    if (wim.debug > 10)
    {
      System.err.println("nsw end constructor");
    }
  }

  /**
   * Builds the component tree from top to bottom: header text, workgroup and domain rows, the
   * computer-account checkbox with the administrator fields, and a required-fields note at the
   * bottom, all inside a scroll pane. It ends by setting the initial selections, which needs every
   * component created first.
   */
  private void jbInit() throws Exception
  {
    //
    // Format the header JTextArea
    //
    String header = wim.winInstStrings.getString("MRI_NETWORKSETUP_HEADER");
    jtaHeader = CommonComponents.createJTextAreaForTitles(owi, header);
    // The row count is worked out from the header text so the wrapped text area is tall enough to
    // show all of it.
    jtaHeader.setRows(CommonComponents.
        determineNumberOfRowsInJTextAreaWithLineWrapOn(owi,
          header, 20, 1));
    jtaHeader.setBorder(new EmptyBorder(0, 0, 0, 0));

    //
    // Format the two Workgroup/Domain radio buttons
    //
    String workgroupString = wim.winInstStrings.getString("MRI_NETWORKSETUP_WORKGROUP");
    // Both radio labels start with the required marker appended; the handlers later keep the
    // marker only on whichever option is selected.
    String workgroupRequiredString = workgroupString +
        wim.winInstStrings.getString("MRI_REQUIREDFIELDINDICATOR");
    String domainString = wim.winInstStrings.getString("MRI_NETWORKSETUP_DOMAIN");
    String domainRequiredString = domainString +
        wim.winInstStrings.getString("MRI_REQUIREDFIELDINDICATOR");
    jrbWorkgroup = CommonComponents.createDefaultJRadioButton(owi, workgroupRequiredString);
    jrbDomain = CommonComponents.createDefaultJRadioButton(owi, domainRequiredString);
    // Adding both buttons to one ButtonGroup makes selecting one deselect the other.
    bgWorkgroupDomain.add(jrbWorkgroup);
    bgWorkgroupDomain.add(jrbDomain);

    //
    // Adjust the preferred heights of the radio buttons to match
    // the text fields next to them.
    //
    Dimension d = new Dimension();
    // The button's own preferred size is reused so its width is kept and only the height changes
    // to the text field height, making each button line up with the field beside it in the same
    // row.
    d = jrbWorkgroup.getPreferredSize();
    d.height = wim.dimJTextFields.height;
    jrbWorkgroup.setPreferredSize(d);

    d = jrbDomain.getPreferredSize();
    d.height = wim.dimJTextFields.height;
    jrbDomain.setPreferredSize(d);

    // Clicking a radio button runs the matching handler, which redoes labels and enabled states
    // for the whole screen.
    jrbWorkgroup.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jrbWorkgroup_actionPerformed();
      }
    });

    jrbDomain.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jrbDomain_actionPerformed();
      }
    });
    
    //
    // KeyListeners for the Workgroup/Domain radio buttons.
    //
    jrbWorkgroup.addKeyListener(new NetworkSetupWindowClosure3(this));

    jrbDomain.addKeyListener(new NetworkSetupWindowClosure4(this));

    //
    // Format the Workgroup and Domain text fields
    //
    wim.format(jtfWorkgroup);
    wim.format(jtfDomain);
    // Every text field gets the same preferred size from wim, so the right-hand column lines up
    // across all rows.
    jtfWorkgroup.setPreferredSize(wim.dimJTextFields);
    jtfDomain.setPreferredSize(wim.dimJTextFields);

    //
    // FocusListeners for the Workgroup/Domain textfield
    //
    jtfWorkgroup.addFocusListener(new NetworkSetupWindowClosure5(this));

    jtfDomain.addFocusListener(new NetworkSetupWindowClosure6(this));
    
    //
    // KeyListeners for the Workgroup/Domain textfield
    //
    jtfWorkgroup.addKeyListener(new NetworkSetupWindowClosure7(this));

    jtfDomain.addKeyListener(new NetworkSetupWindowClosure8(this));

    //
    // Put the Workgroup and Domain text fields and their respective label
    // on a panel next to each other.
    //
    JPanel panelWorkgroup = new JPanel();
    panelWorkgroup.setLayout(new BorderLayout());
    panelWorkgroup.setOpaque(false);
    panelWorkgroup.setBorder(new EmptyBorder(0, 0, 0, 0));
    // BorderLayout pushes the button or label to the left edge and the field to the right edge of
    // each row.
    panelWorkgroup.add(jrbWorkgroup, BorderLayout.WEST);
    panelWorkgroup.add(jtfWorkgroup, BorderLayout.EAST);

    JPanel panelDomain = new JPanel();
    panelDomain.setLayout(new BorderLayout());
    panelDomain.setOpaque(false);
    // Only rows after the first get a top gap, so spacing appears between rows and not above the
    // first one.
    panelDomain.setBorder(new EmptyBorder(wim.topIndentBetweenComponents, 0, 0, 0));
    panelDomain.add(jrbDomain, BorderLayout.WEST);
    panelDomain.add(jtfDomain, BorderLayout.EAST);

    JPanel panelWorkgroupDomain = new JPanel();
    // Y_AXIS stacks the two rows vertically in the order they are added.
    panelWorkgroupDomain.setLayout(new BoxLayout(panelWorkgroupDomain, BoxLayout.Y_AXIS));
    panelWorkgroupDomain.setOpaque(false);
    panelWorkgroupDomain.setBorder(new EmptyBorder(0, 0, 0, 0));
    panelWorkgroupDomain.add(panelWorkgroup);
    panelWorkgroupDomain.add(panelDomain);

    //
    // Format the Create Computer Account in Domain checkbox
    // and put it on its own panel.
    //
    jcbCreateComputerAccountInDomain = CommonComponents.createDefaultJCheckBox(owi,
        wim.winInstStrings.getString("MRI_NETWORKSETUP_CREATEDOMAINACCOUNT"));

    JPanel panelCreateComputerAccountInDomain = new JPanel();
    panelCreateComputerAccountInDomain.setLayout(new BorderLayout());
    panelCreateComputerAccountInDomain.setOpaque(false);
    panelCreateComputerAccountInDomain.setBorder(new EmptyBorder(wim.topIndentBetweenComponents, 0, 0, 0));
    // The checkbox sits in NORTH so it keeps its preferred height instead of stretching.
    panelCreateComputerAccountInDomain.add(jcbCreateComputerAccountInDomain, BorderLayout.NORTH);

    jcbCreateComputerAccountInDomain.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jcbCreateComputerAccountInDomain_actionPerformed();
      }
    });

    // keylistener for enter key
    jcbCreateComputerAccountInDomain.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        // Every key press goes to EnterKeyPressed, which ignores keys other than Enter.
        EnterKeyPressed(e);
      }
    });

    //
    // Format the Domain title and the Domain Administrator Username and
    // Password labels.
    //
    jlDomainTitle = CommonComponents.createDefaultJLabel(owi,
        wim.winInstStrings.getString("MRI_NETWORKSETUP_DOMAINTITLE"));
    wim.formatSubTitle(jlDomainTitle);

    JPanel panelDomainTitle = new JPanel();
    panelDomainTitle.setLayout(new BorderLayout());
    panelDomainTitle.setOpaque(false);
    panelDomainTitle.setBorder(new EmptyBorder(wim.topIndentBetweenSections, 0, 0, 0));
    panelDomainTitle.add(jlDomainTitle, BorderLayout.WEST);

    jlDomainAdministratorUsername = CommonComponents.createDefaultJLabel(owi, wim.winInstStrings.getString("MRI_NETWORKSETUP_DOMAINADMINISTRATORUSERNAME"));
    jlDomainAdministratorPassword = CommonComponents.createDefaultJLabel(owi, wim.winInstStrings.getString("MRI_NETWORKSETUP_DOMAINADMINISTRATORPASSWORD"));
    jlDomainAdministratorConfirmPassword = CommonComponents.createDefaultJLabel(owi, wim.winInstStrings.getString("MRI_NETWORKSETUP_DOMAINADMINISTRATORCONFIRMPASSWORD"));

    //
    // Format the Domain Administrator Username and Password text fields,
    // put them on their own panel together with their respective
    // Domain Administrator Username and Password labels.
    //
    wim.format(jtfDomainAdministratorUsername);
    wim.format(jpfDomainAdministratorPassword);
    wim.format(jpfDomainAdministratorConfirmPassword);
    // The password fields take the username field's border and disabled text color after
    // formatting, so all three administrator fields look alike whether enabled or disabled.
    Border bordDomainUsername = jtfDomainAdministratorUsername.getBorder();
    jpfDomainAdministratorPassword.setBorder(bordDomainUsername);
    jpfDomainAdministratorConfirmPassword.setBorder(bordDomainUsername);
    Color colorDisabledTextColor = jtfDomainAdministratorUsername.getDisabledTextColor();
    jpfDomainAdministratorPassword.setDisabledTextColor(colorDisabledTextColor);
    jpfDomainAdministratorConfirmPassword.setDisabledTextColor(colorDisabledTextColor);

    jtfDomainAdministratorUsername.setPreferredSize(wim.dimJTextFields);
    jpfDomainAdministratorPassword.setPreferredSize(wim.dimJTextFields);
    jpfDomainAdministratorConfirmPassword.setPreferredSize(wim.dimJTextFields);

    //
    // FocusListeners for the Domain Administrator Username and Password text fields.
    //
    jtfDomainAdministratorUsername.addFocusListener(new NetworkSetupWindowClosure11(this));

    jpfDomainAdministratorPassword.addFocusListener(new NetworkSetupWindowClosure12(this));

    jpfDomainAdministratorConfirmPassword.addFocusListener(new NetworkSetupWindowClosure13(this));
    
    // KeyListeners for the domain administrator username and password text fields
    jtfDomainAdministratorUsername.addKeyListener(new NetworkSetupWindowClosure14(this));

    jpfDomainAdministratorPassword.addKeyListener(new NetworkSetupWindowClosure15(this));

    jpfDomainAdministratorConfirmPassword.addKeyListener(new NetworkSetupWindowClosure16(this));

    JPanel panelDomainAdministratorUsername = new JPanel();
    panelDomainAdministratorUsername.setLayout(new BorderLayout());
    panelDomainAdministratorUsername.setOpaque(false);
    // The username row gets the larger section gap, setting it apart from the title row above it.
    panelDomainAdministratorUsername.setBorder(new EmptyBorder(wim.topIndentBetweenSections, 0, 0, 0));
    panelDomainAdministratorUsername.add(jlDomainAdministratorUsername, BorderLayout.WEST);
    panelDomainAdministratorUsername.add(jtfDomainAdministratorUsername, BorderLayout.EAST);

    JPanel panelDomainAdministratorPassword = new JPanel();
    panelDomainAdministratorPassword.setLayout(new BorderLayout());
    panelDomainAdministratorPassword.setOpaque(false);
    panelDomainAdministratorPassword.setBorder(new EmptyBorder(wim.topIndentBetweenComponents, 0, 0, 0));
    panelDomainAdministratorPassword.add(jlDomainAdministratorPassword, BorderLayout.WEST);
    panelDomainAdministratorPassword.add(jpfDomainAdministratorPassword, BorderLayout.EAST);

    JPanel panelDomainAdministratorConfirmPassword = new JPanel();
    panelDomainAdministratorConfirmPassword.setLayout(new BorderLayout());
    panelDomainAdministratorConfirmPassword.setOpaque(false);
    panelDomainAdministratorConfirmPassword.setBorder(new EmptyBorder(wim.topIndentBetweenComponents, 0, 0, 0));
    panelDomainAdministratorConfirmPassword.add(jlDomainAdministratorConfirmPassword, BorderLayout.WEST);
    panelDomainAdministratorConfirmPassword.add(jpfDomainAdministratorConfirmPassword, BorderLayout.EAST);

    domainTitledBorder = new TitledBorder(wim.winInstStrings.getString("MRI_NETWORKSETUP_DOMAINTITLE"));
    domainTitledBorder.setTitleColor(wim.fgTitleColor);
    domainTitledBorder.setTitleFont(wim.titleFont);

    JPanel panelDomainBorder = new JPanel();
    panelDomainBorder.setLayout(new BoxLayout(panelDomainBorder, BoxLayout.Y_AXIS));
    panelDomainBorder.setOpaque(false);
    panelDomainBorder.setBorder(new EmptyBorder(0, 0, 0, 0));
    panelDomainBorder.add(panelDomainTitle);
    panelDomainBorder.add(panelDomainAdministratorUsername);
    panelDomainBorder.add(panelDomainAdministratorPassword);
    panelDomainBorder.add(panelDomainAdministratorConfirmPassword);

    //
    // Put the Create Computer Account in Domain checkbox and the
    // Domain Name Username and Password panel -on its own panel- on their own panel.
    //
    JPanel panelCreateComputerAccountInDomainOptions = new JPanel();
    panelCreateComputerAccountInDomainOptions.setLayout(new BoxLayout(panelCreateComputerAccountInDomainOptions, BoxLayout.Y_AXIS));
    panelCreateComputerAccountInDomainOptions.setOpaque(false);
    panelCreateComputerAccountInDomainOptions.setBorder(new EmptyBorder(0, 0, 0, 0));
    panelCreateComputerAccountInDomainOptions.add(panelCreateComputerAccountInDomain);
    panelCreateComputerAccountInDomainOptions.add(panelDomainBorder);

    //
    // Put the text area, the Work Group and Domain panel, and the
    // Computer Account in Domain panel on a single panel.
    //
    JPanel panelMainPane = new JPanel();
    panelMainPane.setLayout(new BoxLayout(panelMainPane, BoxLayout.Y_AXIS));
    panelMainPane.setOpaque(false);
    panelMainPane.setBorder(new EmptyBorder(0, 0, 0, 0));
    panelMainPane.add(jtaHeader);
    // Section-sized struts separate the header, the workgroup/domain rows and the computer-account
    // block.
    panelMainPane.add(Box.createVerticalStrut(wim.topIndentBetweenSections));
    panelMainPane.add(panelWorkgroupDomain);
    panelMainPane.add(Box.createVerticalStrut(wim.topIndentBetweenSections));
    panelMainPane.add(panelCreateComputerAccountInDomainOptions);

    //
    // Add a label that shows that all fields with an asterisk next
    // to them are required fields.  This line goes on the bottom
    // on its own panel.
    //
    jlRequiredFields = CommonComponents.createDefaultJLabel(owi, wim.winInstStrings.getString("MRI_REQUIREDFIELDINDICATOR") + " " + wim.winInstStrings.getString("MRI_GENERALSETUP_REQUIREDFIELDS"));

    // The note starts with the same marker that is appended to required labels, and its panel goes
    // in SOUTH of the contents panel so it stays at the bottom.
    JPanel panelRequiredFieldsLabel = new JPanel();
    panelRequiredFieldsLabel.setLayout(new BoxLayout(panelRequiredFieldsLabel, BoxLayout.Y_AXIS));
    panelRequiredFieldsLabel.setOpaque(false);
    panelRequiredFieldsLabel.setBorder(new EmptyBorder(0, 0, 0, 0));
    panelRequiredFieldsLabel.add(jlRequiredFields);

    //
    // Put the entire contents of what goes into this window on a single panel
    //
    JPanel panelContents = new JPanel();
    panelContents.setLayout(new BorderLayout());
    // Only this panel is opaque, painting wim.bgColor behind all the transparent panels nested
    // inside it.
    panelContents.setOpaque(true);
    panelContents.setBackground(wim.bgColor);
    panelContents.setBorder(new EmptyBorder(wim.topIndent, wim.leftIndent, wim.bottomIndent, wim.rightIndent));
    panelContents.add(panelMainPane, BorderLayout.NORTH);
    panelContents.add(panelRequiredFieldsLabel, BorderLayout.SOUTH);

    //
    // Put the contents on a scrolling panel
    //
    JScrollPane jspPane = new JScrollPane();
    jspPane.setBorder(new EmptyBorder(0,0,0,0));
    jspPane.setViewportBorder(new EmptyBorder(0,0,0,0));
    jspPane.setOpaque(false);
    // Both scroll bars move by the step that owi supplies for each arrow click.
    jspPane.getHorizontalScrollBar().setUnitIncrement(owi.getYourComponentHereScrollBarSpeed());
    jspPane.getVerticalScrollBar().setUnitIncrement(owi.getYourComponentHereScrollBarSpeed());
    // The contents panel becomes the viewport's view, so scroll bars appear once it is larger than
    // the visible area.
    jspPane.getViewport().add(panelContents);

    //
    // Set the initial displayed information
    //
    setInitialScreenSelections();

    //
    // Add the scroll pane to this panel
    //
    setLayout(new BorderLayout());
    setBackground(wim.bgColor);
    add(jspPane, BorderLayout.CENTER);

    //
    // Set the focus on the workgroup text field once the window is shown.
    //
    SwingUtilities.invokeLater(new Runnable()
    {
      // Deferred through invokeLater so the focus request runs from the event queue after the
      // current construction work finishes, not while the panel is still being built.
      public void run()
      {
        jtfWorkgroup.requestFocus();
      }
    });
  }

  /**
   * Must run after all components exist, because the workgroup handler touches the domain,
   * checkbox and administrator widgets.
   */
  private void setInitialScreenSelections()
  {
    //
    // Preset the workgroup default.
    // The domain default is blank.
    //
    jtfWorkgroup.setText(wim.winInstStrings.getString("MRI_NETWORKSETUP_WORKGROUPDEFAULT"));

    //
    // Simulate the workgroup JRadioButton being clicked (this adjusts the
    // labels and the enabled fields)
    //
    jrbWorkgroup_actionPerformed();
  }

  /**
   * Puts the screen in workgroup mode. It selects the button itself so it also works when called
   * from code, moves the required marker onto the workgroup label, enables the workgroup field,
   * and disables the domain field and the checkbox. The checkbox's checked state is left as it
   * was.
   */
  public void jrbWorkgroup_actionPerformed()
  {
    jrbWorkgroup.setSelected(true);
    String workgroupString = wim.winInstStrings.getString("MRI_NETWORKSETUP_WORKGROUP");
    String workgroupRequiredString = workgroupString +
        wim.winInstStrings.getString("MRI_REQUIREDFIELDINDICATOR");
    jrbWorkgroup.setText(workgroupRequiredString);

    jtfWorkgroup.setBackground(wim.enabledTextFieldColor);
    jtfWorkgroup.setEnabled(true);

    jrbDomain.setText(wim.winInstStrings.getString("MRI_NETWORKSETUP_DOMAIN"));

    jtfDomain.setBackground(wim.disabledTextFieldColor);
    jtfDomain.setEnabled(false);

    // Disabling the checkbox before calling its handler makes the handler take its disabled
    // branch, so the administrator fields turn off whatever the checkbox shows. For example, check
    // the box in domain mode and switch to workgroup: the fields grey out but the check stays, and
    // switching back to domain turns them on again.
    jcbCreateComputerAccountInDomain.setEnabled(false);
    jcbCreateComputerAccountInDomain_actionPerformed();
  }

  /**
   * Mirror of the workgroup handler: the required marker and the enabled field move to domain, and
   * the checkbox becomes usable.
   */
  public void jrbDomain_actionPerformed()
  {
    jrbDomain.setSelected(true);
    String workgroupString = wim.winInstStrings.getString("MRI_NETWORKSETUP_WORKGROUP");
    jrbWorkgroup.setText(workgroupString);

    jtfWorkgroup.setBackground(wim.disabledTextFieldColor);
    jtfWorkgroup.setEnabled(false);

    String domainString = wim.winInstStrings.getString("MRI_NETWORKSETUP_DOMAIN");
    String domainRequiredString = domainString +
        wim.winInstStrings.getString("MRI_REQUIREDFIELDINDICATOR");
    jrbDomain.setText(domainRequiredString);

    jtfDomain.setBackground(wim.enabledTextFieldColor);
    jtfDomain.setEnabled(true);

    jcbCreateComputerAccountInDomain.setEnabled(true);
    // With the checkbox now enabled, the handler follows its checked state, restoring the
    // administrator fields if the box was left checked.
    jcbCreateComputerAccountInDomain_actionPerformed();
  }

  /**
   * Administrator fields are active only when the checkbox is both enabled, which happens in
   * domain mode, and checked; otherwise they are all disabled. Only the username label gains or
   * loses the required marker; the password labels keep their text in both branches.
   */
  public void jcbCreateComputerAccountInDomain_actionPerformed()
  {
    if (jcbCreateComputerAccountInDomain.isEnabled() &&
        jcbCreateComputerAccountInDomain.isSelected())
    {
      jlDomainTitle.setEnabled(true);

      String domainAdministratorUsernameString = wim.winInstStrings.getString("MRI_NETWORKSETUP_DOMAINADMINISTRATORUSERNAME");
      String domainAdministratorUsernameRequiredString = domainAdministratorUsernameString + wim.winInstStrings.getString("MRI_REQUIREDFIELDINDICATOR");
      jlDomainAdministratorUsername.setText(domainAdministratorUsernameRequiredString);
      jlDomainAdministratorUsername.setEnabled(true);

      // Background color is set together with the enabled state so each field's look matches
      // whether it can be edited.
      jtfDomainAdministratorUsername.setBackground(wim.enabledTextFieldColor);
      jtfDomainAdministratorUsername.setEnabled(true);

      jlDomainAdministratorPassword.setEnabled(true);
      jpfDomainAdministratorPassword.setBackground(wim.enabledTextFieldColor);
      jpfDomainAdministratorPassword.setEnabled(true);

      jlDomainAdministratorConfirmPassword.setEnabled(true);
      jpfDomainAdministratorConfirmPassword.setBackground(wim.enabledTextFieldColor);
      jpfDomainAdministratorConfirmPassword.setEnabled(true);
    }
    else
    {
      jlDomainTitle.setEnabled(false);
      jlDomainAdministratorUsername.setText(wim.winInstStrings.getString("MRI_NETWORKSETUP_DOMAINADMINISTRATORUSERNAME"));

      jlDomainAdministratorUsername.setEnabled(false);
      jtfDomainAdministratorUsername.setBackground(wim.disabledTextFieldColor);
      jtfDomainAdministratorUsername.setEnabled(false);

      jlDomainAdministratorPassword.setEnabled(false);
      jpfDomainAdministratorPassword.setBackground(wim.disabledTextFieldColor);
      jpfDomainAdministratorPassword.setEnabled(false);

      jlDomainAdministratorConfirmPassword.setEnabled(false);
      jpfDomainAdministratorConfirmPassword.setBackground(wim.disabledTextFieldColor);
      jpfDomainAdministratorConfirmPassword.setEnabled(false);
    }
  }

  /**
   * Selecting all text on focus lets typing replace the current value, such as the preset
   * workgroup default.
   */
  public void jtfWorkgroup_focusGained(FocusEvent e)
  {
    jtfWorkgroup.selectAll();
  }

  public void jtfDomain_focusGained(FocusEvent e)
  {
    jtfDomain.selectAll();
  }

  public void jtfDomainAdministratorUsername_focusGained(FocusEvent e)
  {
    jtfDomainAdministratorUsername.selectAll();
  }

  public void jpfDomainAdministratorPassword_focusGained(FocusEvent e)
  {
    jpfDomainAdministratorPassword.selectAll();
  }

  public void jpfDomainAdministratorConfirmPassword_focusGained(FocusEvent e)
  {
    jpfDomainAdministratorConfirmPassword.selectAll();
  }

  /**
   * On Enter the event is consumed so no other listener acts on it, focus moves to the outer Next
   * button, and the same path as clicking Next runs. A null event is passed because
   * nextButtonClicked never reads its argument.
   */
  public void EnterKeyPressed(KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
    {
      e.consume();
      owi.setFocusOnOutsideWindowButton(owi.getNextButtonsValue());
      nextButtonClicked(null);
    }
  }

  /**
   * Returns true only when nothing is missing or invalid. Missing fields are collected into one
   * newline-separated list shown in a single popup, but an invalid username or mismatched
   * passwords show their own popup and return at once, before that list is shown. For example,
   * domain mode with an empty domain name and username ".." shows only the invalid-username popup.
   */
  private boolean validateRequiredFields()
  {
    String missingFields = "";
    // VK_ENTER has the value of '\n', so each missing field name added below ends with a newline.
    char carriageReturn = KeyEvent.VK_ENTER;

    //
    // If workgroup was selected, we need a workgroup name.
    // If domain was selected, we need a domain name.
    //
    if (jrbWorkgroup.isSelected())
    {
      // Only an empty string counts as missing here; a name made only of spaces passes this check.
      if (jtfWorkgroup.getText().equals(""))
      {
        missingFields += wim.winInstStrings.getString("MRI_NETWORKSETUP_WORKGROUP") +
            carriageReturn;
      }
    }
    if (jrbDomain.isSelected())
    {
      if (jtfDomain.getText().equals(""))
      {
        missingFields += wim.winInstStrings.getString("MRI_NETWORKSETUP_DOMAIN") +
            carriageReturn;
      }
      //
      // The checkbox must be selected for the
      // domain administrator information to be needed.
      //
      if (jcbCreateComputerAccountInDomain.isSelected())
      {
        String domainUsernameText = jtfDomainAdministratorUsername.getText();

        //
        // Only do the following if there is a Domain Name Username
        //
        if (!domainUsernameText.equals(""))
        {
          int usernamelength = domainUsernameText.length();
          // validate the domain user id

          boolean periodsOnly = true;
          boolean blanksOnly = true;
          boolean fineCharsOnly = true;
          // Scans every character once, clearing each flag at the first character that breaks it.
          // fineCharsOnly stays true when every character is a period or a blank, so ". ." and "
          // " are both rejected, while "a." passes because 'a' clears all three flags.
          for (int i = 0; i < usernamelength; i++)
          {
            //check all chars for periods only
            if (domainUsernameText.charAt(i) != '.')
            {
              periodsOnly = false;
            }
            //check all chars for blanks only
            if (domainUsernameText.charAt(i) != ' ')
            {
              blanksOnly = false;
            }
            // check all chars for periods and blanks only
            if (domainUsernameText.charAt(i) != '.' && domainUsernameText.charAt(i) != ' ')
            {
              fineCharsOnly = false;
            }
          }
          // need to check if either case is true before saying username is invalid.

          if (blanksOnly == true || periodsOnly == true || fineCharsOnly == true)
          {
            WinInstPopups.displayInvalidUsername(wim);
            return false;
          }
          // The two password fields are compared as strings, so both empty counts as a match. This
          // check is reached only when a username was typed and passed the character check.
          if (!(new String(jpfDomainAdministratorPassword.getPassword()).equals(new String(jpfDomainAdministratorConfirmPassword.getPassword()))))
          {
            WinInstPopups.displayPasswordsDontMatch(wim);
            return false;
          }
        }
        else
        {
          // An empty username is reported as missing rather than invalid, and in that case the
          // passwords are not compared.
          missingFields += wim.winInstStrings.getString("MRI_NETWORKSETUP_DOMAINADMINISTRATORUSERNAME") +
              carriageReturn;
        }
      }
    }

    //
    // If there are any missing fields, show the
    // warning screen.
    // To prevent going forward.
    //
    if (!missingFields.equals(""))
    {
      // All field names gathered above appear together in this one popup.
      WinInstPopups.displayMissingFields(wim, missingFields);
      return false;
    }

    return true;
  }

  /**
   * Called only after validation succeeds. In workgroup mode it writes the workgroup name;
   * otherwise it writes the domain name and the checkbox state, plus the administrator username
   * and the first password when the checkbox is checked. Nothing is written for the mode that was
   * not chosen.
   */
  private void saveScreenSelections()
  {
    //
    // If the fields are valid, save the appropriate information.
    //
    if (jrbWorkgroup.isSelected())
    {
      wim.winInstData.setWorkgroup(jtfWorkgroup.getText());
    }
    else
    {
      wim.winInstData.setDomain(jtfDomain.getText());
      wim.winInstData.setCreateComputerAccountInDomain(jcbCreateComputerAccountInDomain.isSelected());
      // The saved flag is read back to decide whether to store administrator details, so both use
      // the same value.
      if (wim.winInstData.getCreateComputerAccountInDomain())
      {
        wim.winInstData.setDomainAdministratorUsername(jtfDomainAdministratorUsername.getText());

        // Only the first password field is stored; validation has already checked that the confirm
        // field holds the same text.
        wim.winInstData.setDomainAdministratorPassword(new String (jpfDomainAdministratorPassword.getPassword()));
      }
    }
  }

  /**
   * Shows window 210 without validating or saving anything entered on this screen.
   */
  public void backButtonClicked(ActionEvent e)
  {
    if (wim.debug > 20)
    {
      System.err.println("nsw backButton start");
    }

    //
    // Go back to the previous window.
    //
    wim.showWindow(210);

    if (wim.debug > 20)
    {
      System.err.println("nsw backButton end");
    }
  }

  /**
   * Stays on this window when validation fails, which also skips the closing debug message.
   */
  public void nextButtonClicked(ActionEvent e)
  {
    if (wim.debug > 20)
    {
      System.err.println("nsw next start");
    }

    //
    // If the required information is not filled in,
    // stay on this window.
    //
    if (!validateRequiredFields())
    {
      return;
    }

    //
    // Save the appropriate information.
    //
    saveScreenSelections();

    //
    // The next window depends on whether there are any network adapters.
    //
    if (wim.winInstData.networkAdapters.getNumberOfAdapters() < 1)
    {
      // With zero adapters window 230 is shown; with one or more, window 240.
      wim.showWindow(230);
    }
    else
    {
      wim.showWindow(240);
    }

    if (wim.debug > 20)
    {
      System.err.println("nsw next end");
    }
  }

  /**
   * Shuts down through WinInstTools using the outer window interface; nothing entered on this
   * screen is saved first.
   */
  public void exitButtonClicked(ActionEvent e)
  {
    if (wim.debug > 20)
    {
      System.err.println("nsw exit start");
    }

    //
    // Shut down the server.
    //
    WinInstTools.shutdownServer(owi);

    if (wim.debug > 20)
    {
      System.err.println("nsw exit end");
    }
  }

  /**
   * Only prints debug traces; setButtonsVisibility hides the help button for this window.
   */
  public void helpButtonClicked(ActionEvent e)
  {
    if (wim.debug > 20)
    {
      System.err.println("nsw help start");
    }

    if (wim.debug > 20)
    {
      System.err.println("nsw help end");
    }
  }

  /**
   * Returns the localized title string for this window.
   */
  public String getTopicHeaderString()
  {
    String topicHeader = wim.winInstStrings.getString("MRI_NETWORKSETUP_TITLE");
    return topicHeader;
  }

  /**
   * Called from the constructor after jbInit; the button identifiers come from wim.
   */
  public void setButtonsVisibility()
  {
    owi.setButtonVisible(wim.backButtonValue, true);
    owi.setButtonVisible(wim.nextButtonValue, true);
    owi.setButtonVisible(wim.exitButtonValue, true);
    owi.setButtonVisible(wim.helpButtonValue, false);
  }

  // Add variables
  WinInstMain wim = null;
  /**
   * wim and owi stay null until the constructor assigns them.
   */
  OutsideWindowInterface owi = null;
  /**
   * The header area, radio buttons, checkbox and labels created here are replaced in jbInit by
   * ones from CommonComponents; the text and password fields below are kept and only formatted.
   */
  JTextArea jtaHeader = new JTextArea();
  JRadioButton jrbWorkgroup = new JRadioButton();
  JRadioButton jrbDomain = new JRadioButton();
  ButtonGroup bgWorkgroupDomain = new ButtonGroup();
  RestrictiveTextField jtfWorkgroup = new RestrictiveTextField(15, "\\/\"[]:|<>+=;,?*");
  RestrictiveTextField jtfDomain = new RestrictiveTextField(255, "\\/\"[]:|<>+=;,?*@ ~`!#$%^&()_{}\'");
  JCheckBox jcbCreateComputerAccountInDomain = new JCheckBox();
  JLabel jlDomainTitle = new JLabel();
  JLabel jlDomainAdministratorUsername = new JLabel();
  JLabel jlDomainAdministratorPassword = new JLabel();
  JLabel jlDomainAdministratorConfirmPassword = new JLabel();
  RestrictiveTextField jtfDomainAdministratorUsername = new RestrictiveTextField(20, "\\/\"[]:|<>+=;,?*@");
  /**
   * Both password fields are built with identical arguments, so entry and confirmation follow the
   * same restrictions.
   */
  RestrictivePasswordField jpfDomainAdministratorPassword = new RestrictivePasswordField(127,"\"");
  RestrictivePasswordField jpfDomainAdministratorConfirmPassword = new RestrictivePasswordField(127,"\"");
  TitledBorder domainTitledBorder = null;
  JLabel jlRequiredFields = new JLabel();
}
