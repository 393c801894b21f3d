/*
 * Builds an installer wizard card listing selectable components as checkboxes grouped under bold
 * category labels, all read from localized newline-separated strings. Every checkbox parsed goes
 * into vectorComponents in creation order, including those hidden on the current Windows version.
 * Position in that vector is therefore the component's number for default selection, the
 * all-selected test and the saved On/Off list. jbInit must fill the vector before
 * setInitialScreenSelections runs, and that method and the checkbox and button handlers keep the
 * Select All button label in step with the checkboxes. Next saves the selections into
 * wim.winInstData before switching cards.
 */
package com.ibm.nsi.wininst;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.common.misc.SGButton;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class ComponentSelectionWindow extends JPanel implements WinInstMainCard
{


  public ComponentSelectionWindow(WinInstMain wim, OutsideWindowInterface owi)
  {
    if(wim.debug > 10) System.err.println("csw start constructor");
    this.wim = wim;
    this.owi = owi;
    // A failure in jbInit is caught and reported, so construction still reaches
    // setButtonsVisibility even if the layout was only partly built.
    try {jbInit();} catch (Exception e) {EH.signal(1, "ComponentSelectionWindow.ComponentSelectionWindow()", e);}
    setButtonsVisibility();
    if(wim.debug > 10) System.err.println("csw end constructor");
  }


  /** Component initialization
   * @throws Exception
   */

  private void jbInit() throws Exception
  {
   int nRows = 20;
		String sHeaderText = wim.winInstStrings.getString("MRI_COMPONENTSELECTION_HEADER");
		int nNumberOfRows = 1;
		jtaHeader = CommonComponents.createJTextAreaForTitles(owi, sHeaderText);
		// The returned row count is applied to the header so the wrapped title text gets that many
		// rows.
		nNumberOfRows = CommonComponents.determineNumberOfRowsInJTextAreaWithLineWrapOn(owi, sHeaderText, nRows, nNumberOfRows);
		jtaHeader.setRows(nNumberOfRows);
		jtaHeader.setBorder(new EmptyBorder(0, 0, 0, 0));
		
    JPanel jpTmpComponents = new JPanel();
    jpTmpComponents.setLayout(new BoxLayout(jpTmpComponents, BoxLayout.Y_AXIS));
    jpTmpComponents.setOpaque(true);
    jpTmpComponents.setBackground(wim.bgColor);
    jpTmpComponents.setBorder(new EmptyBorder(0, 0, 0, 0));

    // Category names are separated by newlines, and category number p2 (1-based) takes its
    // components from the key MRI_COMPONENTSELECTION_COMPONENTS_<p2>. Only text followed by a
    // newline is read: "A\nB\n" gives A and B, but "A\nB" gives only A.
    String sTmpcomponentlist = wim.winInstStrings.getString("MRI_COMPONENTSELECTION_CATAGORIES");
    int p1;
    int p2;
    int i = 0;
    String sSuffix;
    String token = "\n";
    int osversion;

    p2 = 0;
    osversion = WinInstTools.getWindowsVersion();

    while (true)
    {
      p1 = sTmpcomponentlist.indexOf(token);
      if (p1 == -1)
      {
        break;
      }
      
      sSuffix = sTmpcomponentlist.substring(0, p1).trim();
      sTmpcomponentlist = sTmpcomponentlist.substring(p1 + 1);
      p2 = p2 + 1;
      // For these version and category pairs only the label is skipped; the category's components
      // are still parsed and added to vectorComponents below, but not to the panel.
      if ((WinInstTools.getWindowsVersion() == 0 && (p2 == 3)) ||
          (WinInstTools.getWindowsVersion() == 2 && (p2 == 12 || p2 == 15)) || 
          (WinInstTools.getWindowsVersion() == 3 && (p2 == 15)) ||
          (WinInstTools.getWindowsVersion() == 4 && (p2 == 3 || (p2 >= 11 && p2 <= 15) || p2 == 17)))
      {
        //no category label for these categories on this Windows version
      }
      else
      {
				// Under a Japanese default locale the label text is also underlined with HTML, in
				// addition to the bold formatting applied next.
				if (Locale.getDefault().getLanguage().toLowerCase().equals("ja"))
				{
					sSuffix = WinInstTools.underlineStringUsingHTML(sSuffix);
				}
			  JLabel jlTmpCategory = CommonComponents.createDefaultJLabel(owi, sSuffix);
			  wim.formatBold(jlTmpCategory);
        // The leading strut is added only after the first category, so the first label sits at the
        // top of the list.
        if (p2 > 1)
        {
          jpTmpComponents.add(Box.createVerticalStrut(wim.topIndentBetweenComponents));
        }
        jpTmpComponents.add(jlTmpCategory);
        jpTmpComponents.add(Box.createVerticalStrut(wim.topIndentBetweenComponents));
      }

      Integer inttmp = new Integer(p2);
      // For example, the third category reads MRI_COMPONENTSELECTION_COMPONENTS_3.
      String sTmp = wim.winInstStrings.getString("MRI_COMPONENTSELECTION_COMPONENTS_" + inttmp.toString());
      
      while (true)
      {
        p1 = sTmp.indexOf(token);
        if (p1 == -1)
        {
          break;
        }

        sSuffix = sTmp.substring(0,p1).trim();
  		  JCheckBox jcbTmpComponent = CommonComponents.createDefaultJCheckBox(owi, sSuffix);

          jcbTmpComponent.addActionListener(new java.awt.event.ActionListener()
          {
             public void actionPerformed(ActionEvent e)
             {
               jcbComponent_actionPerformed(e);
             }
          });

          jcbTmpComponent.addKeyListener(new java.awt.event.KeyAdapter()
          {
            public void keyPressed(java.awt.event.KeyEvent e)
            {
              EnterKeyPressed(e);
            }
          });
          
          // Every checkbox is added here before the visibility test, so hidden ones keep their
          // slot and later index checks stay aligned with the string lists.
          vectorComponents.addElement(jcbTmpComponent); 
        
        sTmp = sTmp.substring(p1 + 1);
        // i counts checkboxes across all categories from 1, so i == 18 means the 18th checkbox
        // overall, not the 18th in this category.
        i = i + 1;
        // components that are kept in the list but not shown on this Windows version
        switch(osversion)
        {
          case 0:
            if (p2 == 3 || i == 18)
            {
              // This continue applies to the enclosing while loop, not the switch, so the add to
              // the panel below is skipped; break only leaves the switch.
              continue;
            }
            break;
            
          case 1:
            if (i == 18)
            {
              continue;
            }
            break;

          case 2:
            if (p2 == 12 || p2 == 15)
            {
              continue;
            }
            break;

          case 3:
            if (p2 == 15)
            {
              continue;
            }
            break;
            
          case 4:
            if (p2 == 3 || (p2 >= 11 && p2 <= 15) || p2 == 17)
            {
              continue;
            }
            break;
           
        }
        
        jpTmpComponents.add(jcbTmpComponent);
      }

    }

		// Create the scrollable viewport
		JScrollPane jspTmp = new JScrollPane();
		jspTmp.setOpaque(false);
jspTmp.setBorder(new EmptyBorder(0, 0, 0, 0));
jspTmp.setViewportBorder(new EmptyBorder(0, 0, 0, 0));
jspTmp.getHorizontalScrollBar().setUnitIncrement(owi.getYourComponentHereScrollBarSpeed());
jspTmp.getVerticalScrollBar().setUnitIncrement(owi.getYourComponentHereScrollBarSpeed());
		jspTmp.getViewport().add(jpTmpComponents);
	  
	  
    JPanel jpTmpComponentsSection = new JPanel();
    jpTmpComponentsSection.setLayout(new BorderLayout());
    jpTmpComponentsSection.setOpaque(false);
    jpTmpComponentsSection.setBorder(new EmptyBorder(0, 0, 0, 0));
    jpTmpComponentsSection.add(jspTmp, BorderLayout.CENTER);

    wim.format(jbSelectAll);
    jbSelectAll.setText(wim.winInstStrings.getString("MRI_SELECTALL"));
    // The mnemonic is the first character of the localized string, so that string must not be
    // empty; the same holds for every MNEMONIC key used here.
    jbSelectAll.setMnemonic(wim.winInstStrings.getString("MRI_SELECTALL_MNEMONIC").charAt(0));
    jbSelectAll.addActionListener(new java.awt.event.ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        jbSelectAll_actionPerformed(e);
      }
    });
    jbSelectAll.addKeyListener(new java.awt.event.KeyAdapter()
    {
      public void keyPressed(java.awt.event.KeyEvent e)
      {
        EnterKeyPressed(e);
      }
    });      
    
    wim.format(jbDefaults);
    jbDefaults.setText(wim.winInstStrings.getString("MRI_DEFAULTS"));
    jbDefaults.setMnemonic(wim.winInstStrings.getString("MRI_DEFAULTS_MNEMONIC").charAt(0));  
    jbDefaults.addActionListener(new java.awt.event.ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        jbDefaults_actionPerformed(e);
      }
    });
    jbDefaults.addKeyListener(new java.awt.event.KeyAdapter()
    {
      public void keyPressed(java.awt.event.KeyEvent e)
      {
        EnterKeyPressed(e);
      }
    });
    
    // The leading glue pushes both buttons to the right edge of the row.
    Box boxLineOfRightJustifiedButtons = Box.createHorizontalBox();
    boxLineOfRightJustifiedButtons.add(Box.createHorizontalGlue());
    
		boxLineOfRightJustifiedButtons.add(jbSelectAll);
		boxLineOfRightJustifiedButtons.add(Box.createHorizontalStrut(wim.rightIndent));
		boxLineOfRightJustifiedButtons.add(jbDefaults);
		boxLineOfRightJustifiedButtons.add(Box.createHorizontalStrut(wim.rightIndent));
		
		Box boxVirticalButtonsOnBottomEdgeOfFrame1 = Box.createVerticalBox();
		boxVirticalButtonsOnBottomEdgeOfFrame1.add(owi.getChiselToGoAboveButtonsOnBottomRowOfInsideWindow());
		boxVirticalButtonsOnBottomEdgeOfFrame1.add(Box.createVerticalStrut(wim.aboveButtonIndent));
		boxVirticalButtonsOnBottomEdgeOfFrame1.add(boxLineOfRightJustifiedButtons);
		
    JPanel jpButtonSection = new JPanel();
    jpButtonSection.setLayout(new BorderLayout());
    jpButtonSection.setOpaque(false);
    jpButtonSection.setBorder(new EmptyBorder(wim.topIndentBetweenSections, 0, 0, 0));
		jpButtonSection.add(boxVirticalButtonsOnBottomEdgeOfFrame1, BorderLayout.SOUTH);

		JPanel jp = new JPanel();
		jp.setLayout(new BoxLayout(jp, BoxLayout.Y_AXIS));
		jp.setOpaque(false);
		jp.setBorder(new EmptyBorder(0, 0, 0, 0));
		jp.add(jtaHeader);
jp.add(Box.createVerticalStrut(wim.topIndentBetweenSections));

		// Create the big window
		JPanel jpWindow = new JPanel();
		jpWindow.setLayout(new BorderLayout());
		jpWindow.setOpaque(true);
		jpWindow.setBackground(wim.bgColor);
		jpWindow.setBorder(new EmptyBorder(wim.topIndent, wim.leftIndent, 0, wim.rightIndent));
		
		jpWindow.add(jp, BorderLayout.NORTH);
		jpWindow.add(jpTmpComponentsSection, BorderLayout.CENTER);
		jpWindow.add(jpButtonSection, BorderLayout.SOUTH);

    // Called only after the parsing loop, because it walks vectorComponents, and it also sets the
    // Select All label to match.
    setInitialScreenSelections();


    setLayout(new BorderLayout());
    setBackground(wim.bgColor);
    add(jpWindow, BorderLayout.CENTER);

  }


/**
 * i is 1-based over every checkbox, hidden ones included. If neither Windows 2000 nor 2003 is
 * reported as selected, the checkboxes are left as they are, but the button label is still
 * refreshed.
 */
public void setInitialScreenSelections()
{
  int i = 0;
  Enumeration objects = vectorComponents.elements();
  
  while (objects.hasMoreElements())
  {
    JCheckBox jcbTmp = (JCheckBox)objects.nextElement();
    i = i + 1;

      if (WinInstTools.isWindows2000Selected())
      {
        // && binds tighter than ||, so this reads (1 <= i <= 5) or one of the listed numbers: i =
        // 3 is checked and i = 6 is cleared.
        if (i >= 1 && i <= 5 || i == 9 || i == 10 || i == 11 || i == 13 || 
            i == 14 || i == 15 || i == 17 || i == 19 || i == 28)
        {
  			jcbTmp.setSelected(true);
        }
        else
        {
  			jcbTmp.setSelected(false);
        }
      }
      else if (WinInstTools.isWindows2003Selected())
      {
        // When getWindowsVersion returns 4, checkboxes 6 and 8 are also checked by default.
        if (i == 1 || i == 2 || i == 3 || i == 16 || i == 17 || i == 39 || 
            (WinInstTools.getWindowsVersion() == 4 && (i == 6 || i == 8)))
        {
  			jcbTmp.setSelected(true);
        }
        else
        {
  			jcbTmp.setSelected(false);
        }
      }
  }

  toggleSelectAllButtonLabel(isAllSelected());
}

	/***********************************************************************************************
		Event handling
	***********************************************************************************************/

	public void jcbComponent_actionPerformed(ActionEvent e)
	{

		toggleSelectAllButtonLabel(isAllSelected());
	}


	public void jbSelectAll_actionPerformed(ActionEvent e)
	{
		// This toggles: if every counted box is checked, all are cleared, otherwise all are
		// checked. selectAll walks the whole vector, so hidden checkboxes change too.
		if (isAllSelected())
		{
	  	    selectAll(false);
	  	}
		else
		{
	  	    selectAll(true);
		}
	}


public void jbDefaults_actionPerformed(ActionEvent e)
{
  // Restoring the defaults also refreshes the Select All label.
  setInitialScreenSelections();
}

private boolean isAllSelected()
{

  boolean bTmpValue = true;
  for(int i = 0; i < vectorComponents.size(); i++)
  {
        // Unlike setInitialScreenSelections, the index here is 0-based. When Windows 2000 is
        // selected, index 17 (the 18th checkbox) is ignored, and index 7 is also ignored when the
        // version is 0. The method returns false at the first counted box that is unchecked and
        // true for an empty vector.
        if(!WinInstTools.isWindows2000Selected() || (i != 17 && (WinInstTools.getWindowsVersion() != 0 || i != 7)))
        {
          bTmpValue = bTmpValue & ((JCheckBox)vectorComponents.get(i)).isSelected();
          if(!bTmpValue)
          {
            return bTmpValue;
          }
        }
  }

  return bTmpValue;


}
private boolean isAnySelected()
{

  boolean bTmpValue = false;
  Enumeration objects = vectorComponents.elements();
  while (objects.hasMoreElements())
  {
    // Returns true as soon as one checkbox is checked, and false if none are or the vector is
    // empty.
    bTmpValue = bTmpValue | ((JCheckBox)objects.nextElement()).isSelected();
    if(bTmpValue)
    {
      return bTmpValue;
    }
  }

  return bTmpValue;
}

	private void selectAll(boolean checkValue)
	{
		Enumeration objects = vectorComponents.elements();
		while (objects.hasMoreElements())
		((JCheckBox)objects.nextElement()).setSelected(checkValue);

		// The label follows the value just applied rather than calling isAllSelected again.
		toggleSelectAllButtonLabel(checkValue);
	}


	private void toggleSelectAllButtonLabel(boolean checkValue)
	{
		if (checkValue)
		{
			jbSelectAll.setText(wim.winInstStrings.getString("MRI_DESELECTALL"));
			jbSelectAll.setMnemonic(wim.winInstStrings.getString("MRI_DESELECTALL_MNEMONIC").charAt(0));
		}
		else
		{
			jbSelectAll.setText(wim.winInstStrings.getString("MRI_SELECTALL"));
			jbSelectAll.setMnemonic(wim.winInstStrings.getString("MRI_SELECTALL_MNEMONIC").charAt(0));
		}
	}
    
	public void EnterKeyPressed(java.awt.event.KeyEvent e) 
	{
		if(e.getKeyCode()==java.awt.event.KeyEvent.VK_ENTER)
		{
			// Enter is consumed, focus moves to the outer Next button, and nextButtonClicked runs
			// with a null event, so it saves and advances exactly as Next does.
			e.consume();
			//go to next screen
			owi.setFocusOnOutsideWindowButton(owi.getNextButtonsValue());
			nextButtonClicked(null);
		}
	}

  private void saveScreenSelections()
  {
    //write the values to the winInstData vector
    Vector<String> vector = new Vector<String>();
    Enumeration enumeration = vectorComponents.elements();
    while(enumeration.hasMoreElements())
    {
      if(((JCheckBox)enumeration.nextElement()).isSelected())
      {
        // One entry is written for each checkbox in vector order, hidden ones included, so
        // position k in the saved list is component k+1.
        vector.add("On");
      }
      else
      {
        vector.add("Off");
      }
    }

    wim.winInstData.setComponents(vector);

  }

  /*********************************************************************************************
                                       Implement WinInstMainCard
  *********************************************************************************************/
  public void backButtonClicked(ActionEvent e)
  {
    if(wim.debug>20) System.err.println("csw backButton start");
    // Back does not call saveScreenSelections, so changes made on this card are not written to
    // winInstData.
    wim.showWindow(300);
    if(wim.debug>20) System.err.println("csw backButton end");
  }


  public void nextButtonClicked(ActionEvent e)
  {
    if(wim.debug>20) System.err.println("csw next start");

    // Saving comes before the card switch so the data is in winInstData before the next card is
    // shown.
    saveScreenSelections();

    wim.showWindow(320);
    if(wim.debug>20) System.err.println("csw next end");
  }


  public void exitButtonClicked(ActionEvent e)
  {
    if(wim.debug>20) System.err.println("csw exit start");
    // Exit stores no selections and goes straight to WinInstTools.shutdownServer.
    WinInstTools.shutdownServer(owi);
    if(wim.debug>20) System.err.println("csw exit end");
  }


  public void helpButtonClicked(ActionEvent e)
  {
    // Help does nothing but trace output, and setButtonsVisibility hides the help button for this
    // card.
    if(wim.debug>20) System.err.println("csw help start");
    if(wim.debug>20) System.err.println("csw help end");
  }


  public String getTopicHeaderString()
  {
    return wim.winInstStrings.getString("MRI_COMPONENTSELECTION_TITLE");
  }


  public void setButtonsVisibility()
  {
    owi.setButtonVisible(wim.backButtonValue, true);
    owi.setButtonVisible(wim.nextButtonValue, true);
    owi.setButtonVisible(wim.exitButtonValue, true);
    owi.setButtonVisible(wim.helpButtonValue, false);
  }

	/****************************************************************************************
		Data Structures
	*****************************************************************************************/

	WinInstMain wim = null;
  OutsideWindowInterface owi = null;
		
	JTextArea jtaHeader = new JTextArea();
  
	SGButton jbDefaults = new SGButton();
	SGButton jbSelectAll = new SGButton();
	
  /**
   * Holds JCheckBox elements and is read only by casting; its order carries the component
   * numbering used throughout the class.
   */
  Vector vectorComponents = new Vector();

}
