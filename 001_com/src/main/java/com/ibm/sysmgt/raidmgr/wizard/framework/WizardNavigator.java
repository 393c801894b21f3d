/*
 * A Swing panel that shows the wizard's pages in a card layout above a row of Back, Next and
 * Cancel buttons, with Help added on request. The configurator fills the page list through
 * addPanel during construction or reset; list order fixes the Back/Next order, and a map from
 * panel to name lets pages be found by name. A button click first asks the current page's
 * exitingPanel for consent, then swaps the card, calls enteringPanel with the previous page's name
 * and notifies the configurator. It also carries a Properties set, loaded from an optional file,
 * that callers read and write by name.
 */
package com.ibm.sysmgt.raidmgr.wizard.framework;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class WizardNavigator extends JPanel 
                             implements ActionListener, 
                                        WizardConstants
{
   private JButton back;
   private JButton next;
   private JButton cancel;
	private JButton help;
   private Box buttonBox;
   private CardLayout cards;
   private JPanel cardPanel;
   private JPanel buttonPanel;
	/**
	 * Caller-supplied panel shown in place of buttonPanel; it is dropped again on the next page
	 * change.
	 */
	private JPanel substituteNavigationPanel;
   
   /**
    * Pages in the order they were added; neighbours in this list are the Back and Next targets.
    */
   private Vector panelList = new Vector();
   /**
    * Maps each page to its card name; name lookups scan this map.
    */
   private Hashtable panelNames = new Hashtable();

   
   private WizardPanel currentPanel;
   private Properties properties;
   private WizardConfigurator config;

   /**
    * Loads the properties, lets the configurator add pages, then marks the first and last pages so
    * their Back and Next buttons start disabled. setUpPanelList must add at least one page, or
    * firstElement throws NoSuchElementException. No page is shown here; currentPanel stays null
    * until reset or showPanelByName sets it.
    */
   public WizardNavigator(WizardConfigurator config, 
                          String propertiesFilename)
   {
      super(new BorderLayout());
   	this.config = config;
      //Instantiate a WizardProperties object (which loads defaults) and save the defaults.
      properties =  new WizardProperties(propertiesFilename).getProperties();
   
      //Create a new cardPanel.
      cardPanel = new JPanel();
      cards = new CardLayout();
      cardPanel.setLayout(cards);
      // Must come after cardPanel and cards are created, because addPanel adds each page to
      // cardPanel.
      config.setUpPanelList(this);   
      ((WizardPanel)panelList.firstElement()).setFirstPanel(true);
      ((WizardPanel)panelList.lastElement()).setLastPanel(true);

      //Add cardPanel to this panel.
      add(cardPanel, BorderLayout.CENTER);
   
      //Create its container box for horizontal components and a panel
      //for it to sit in.
      buttonPanel = new JPanel();
      buttonPanel.setLayout(new BorderLayout());
      buttonBox = Box.createHorizontalBox();
   
      //Add the back button.
      back = new JButton(JCRMUtil.getNLSString("back"));
      back.addActionListener(this);
      buttonBox.add(back);

      //Add the next button.
      next = new JButton(JCRMUtil.getNLSString("next"));
      next.addActionListener(this);
      buttonBox.add(next);
   
      //Add a horizontal spacer (invisible component) between next and cancel.
      buttonBox.add(Box.createHorizontalStrut(10));
   
   
      //Add the cancel button.
      cancel = new JButton(JCRMUtil.getNLSString("cancel"));
      cancel.addActionListener(this);
      buttonBox.add(cancel);
   
      //Add the buttonBox to the buttonPanel.   
      buttonPanel.add(buttonBox, BorderLayout.EAST);
      buttonPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
      buttonPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

      //Add the buttonPanel to this panel
      add(buttonPanel, BorderLayout.SOUTH);
   }

   /**
    * A null filename makes WizardProperties skip loading, so the property set starts empty.
    */
   public WizardNavigator(WizardConfigurator config)
   {
		this(config, null);
   }

	/**
	 * Ending the wizard is left entirely to the configurator.
	 */
	public void terminate()
	{
		config.terminateAction(this);
	}

   /**
    * Rebuilds the whole page list with a new configurator and shows its first page. Because
    * panelNames is cleared first, the first page's enteringPanel receives null as the previous
    * name, even though an old page was current.
    */
   public void reset(WizardConfigurator config)
   {
   	this.config = config;
      cardPanel.removeAll();
      panelList.removeAllElements();
	   panelNames.clear();
		config.setUpPanelList(this);
      ((WizardPanel)panelList.firstElement()).setFirstPanel(true);
      ((WizardPanel)panelList.lastElement()).setLastPanel(true);
	   showPanel(getFirstPanel());
   }

   /**
    * Removes any earlier substitute and the default button row from the south area, then adds the
    * new panel; passing null leaves the south area empty. Every page change through showPanel or
    * showPanelByName restores the default buttons.
    */
   public void replaceDefaultNavigationPanel(JPanel substituteNavigationPanel)
   {
		if (this.substituteNavigationPanel != null && 
		    this.isAncestorOf(this.substituteNavigationPanel))
		{
			remove(this.substituteNavigationPanel);
		}
		if (this.isAncestorOf(buttonPanel))
		{
			remove(buttonPanel);
		}
      this.substituteNavigationPanel = substituteNavigationPanel;
		if (this.substituteNavigationPanel != null)
		{
			this.add(this.substituteNavigationPanel, BorderLayout.SOUTH);
		}
   }

	/**
	 * Puts the default button row back in the south area and forgets the substitute; runs on each
	 * page change.
	 */
	private void restoreDefaultNavigationPanel()
	{
		if (substituteNavigationPanel != null &&
		    this.isAncestorOf(substituteNavigationPanel))
		{
			remove(substituteNavigationPanel);
		}
		if (! this.isAncestorOf(buttonPanel))
		{
			add(buttonPanel, BorderLayout.SOUTH);
		}
		substituteNavigationPanel = null;
	}
 	
   /**
    * Passes opacity on to the card and button panels; the null checks cover calls made before the
    * constructor has created them.
    */
   public void setOpaque(boolean opaque)
   {
      super.setOpaque(opaque);
   	if (cardPanel != null)
      {
     			cardPanel.setOpaque(opaque);
      }
   	if (buttonPanel!= null)
      {
     			buttonPanel.setOpaque(opaque);
      }
   }

	/**
	 * Adds the Help button once, after Cancel and a spacer; later calls do nothing. Until this
	 * runs, HELP requests to the button setters are ignored.
	 */
	public void setHelpAvailable()
	{
		if( help == null )
		{
			//Add a spacer between buttons.
			buttonBox.add(Box.createHorizontalStrut(10));
	
			//Add the help button if available
			help = new JButton(JCRMUtil.getNLSString("help"));
			help.addActionListener(this);
			buttonBox.add(help);
		}
	}

   public String getProperty(String propName)
   {
      return properties.getProperty(propName);
   }

   public boolean getBooleanProperty(String propName)
   {
      // A missing property or any text other than "true", ignoring case, gives false.
      return new Boolean(properties.getProperty(propName)).booleanValue();
   }

   public void setProperty(String name, String value)
   {
   	properties.put(name, value);
   }

   /**
    * The name is also the card key, so names should be unique: getPanelByName returns whichever
    * matching page the map enumerates first.
    */
   public void addPanel(WizardPanel panel, String panelName)
   {
      cardPanel.add(panel, panelName);
      panelList.addElement(panel);
      panelNames.put(panel, panelName);
   }
   
   public void setButtonEnabled(int button, boolean setting)
   {
      // Unknown button codes fall through the switch and change nothing.
      switch (button)
      {
         case BACK:
            back.setEnabled(setting);
            break;
         case NEXT:
            next.setEnabled(setting);
            break;
         case CANCEL:
            cancel.setEnabled(setting);
            break;
			case HELP:
				if (help != null)
				{
	            help.setEnabled(setting);
				}
				break;
      }
   }
   
   public void setButtonFocus(int button)
   {
      switch (button)
      {
         case BACK:
            back.grabFocus();
            break;
         case NEXT:
            next.grabFocus();
            break;
         case CANCEL:
            cancel.grabFocus();
            break;
			case HELP:
				if (help != null)
				{
	            help.grabFocus();
				}
				break;
      }
   }
   
   public void setButtonText(int button, String text)
   {
      switch (button)
      {
         case BACK:
            back.setText(text);
            break;
         case NEXT:
            next.setText(text);
            break;
         case CANCEL:
            cancel.setText(text);
            break;
			case HELP:
				if (help != null)
				{
	            help.setText(text);
				}
				break;
      }      
   }
   
   /**
    * Pages call this on entry, so button text changed by one page does not carry over to the next.
    */
   public void setButtonTextDefaults()
   {
      //Restore the default text when panels have changed the button text
      next.setText(JCRMUtil.getNLSString("next"));
      back.setText(JCRMUtil.getNLSString("back"));
      cancel.setText(JCRMUtil.getNLSString("cancel"));
		if (help != null)
		{
			help.setText(JCRMUtil.getNLSString("help"));
		}
   }

   /**
    * Used for Back, Next and reset. A null page, meaning there is no neighbour, leaves the display
    * unchanged. The previous name is read before currentPanel changes, so enteringPanel can tell
    * which page the user came from.
    */
   private void showPanel(WizardPanel panel)
   {
		if (panel != null)
		{
         String prevPanelName = currentPanel==null?null:(String)panelNames.get(currentPanel);
         currentPanel = panel;
			restoreDefaultNavigationPanel();
   
	      cards.show(cardPanel, (String)panelNames.get(currentPanel));
         currentPanel.enteringPanel(prevPanelName);
         config.panelChanged(this);

	      // Relayout and repaint so a newly restored button row is laid out and drawn.
	      invalidate();
	      validate();
	      repaint();
		}
   }
   
   /**
    * Jumps to a named page. With doExitActions true, the current page's exitingPanel can veto the
    * move; with false, the current page gets no exit call at all. An unknown name does nothing,
    * and exitingPanel is not called for it because the null check comes first.
    */
   public void showPanelByName(String name, boolean doExitActions)
   {
		WizardPanel panel = getPanelByName(name);
		//Allow the current panel to perform its exit actions, including cleanup, etc.
		if (panel != null && 
          (doExitActions && 
          currentPanel.exitingPanel(name) ||
          !doExitActions))
		{
         String prevPanelName = currentPanel==null?null:(String)panelNames.get(currentPanel);
			currentPanel = panel;
			restoreDefaultNavigationPanel();

			cards.show(cardPanel, name);
         currentPanel.enteringPanel(prevPanelName);
         config.panelChanged(this);
	      invalidate();
	      validate();
	      repaint();
		}
   }
   
   /**
    * Linear scan of the name map; returns null when no page has that name.
    */
   public WizardPanel getPanelByName(String name)
   {
      WizardPanel panel;
   	for (Enumeration e = panelNames.keys(); e.hasMoreElements();)
   	{
   	   panel = (WizardPanel)e.nextElement();
         if ( ((String)panelNames.get(panel)).equals(name) )
         {
            return panel;
         }
   	}
   	
   	return null;
   }

   public WizardPanel getFirstPanel()
   {
      return panelList.size()>0?(WizardPanel)panelList.firstElement():null;
   }
   
   public String getFirstPanelName()
   {
      WizardPanel panel = getFirstPanel();
      return panel==null?null:(String)panelNames.get(panel);
   }

   /**
    * Example: with three pages and the second current, idx is 1 and the first page is returned; on
    * the first page idx is 0 and the result is null.
    */
   public WizardPanel getPreviousPanel()
   {
      int idx = panelList.indexOf(currentPanel);
      return idx==0?null:(WizardPanel)panelList.elementAt(idx-1);
   }
   public String getPreviousPanelName()
   {
      WizardPanel panel = getPreviousPanel();
      return panel==null?null:(String)panelNames.get(panel);
   }
      
   public WizardPanel getCurrentPanel()
   {
      return currentPanel;
   }
   public String getCurrentPanelName()
   {
      return (String)panelNames.get(currentPanel);
   }
   /**
    * Example: with three pages, idx 2 (the last page) gives null and idx 0 gives the second page.
    */
   public WizardPanel getNextPanel()
   {
      int idx = panelList.indexOf(currentPanel);
      return idx==(panelList.size()-1)? null:(WizardPanel)panelList.elementAt(idx+1);
   }
   public String getNextPanelName()
   {
      WizardPanel panel = getNextPanel();
      return panel==null?null:(String)panelNames.get(panel);   
   }
   public WizardPanel getLastPanel()
   {
      return panelList.size()>0?(WizardPanel)panelList.lastElement():null;
   }
   
   public String getLastPanelName()
   {
      WizardPanel panel = getLastPanel();
      return panel==null?null:(String)panelNames.get(panel);
   }

   /**
    * Back and Next move only when the current page's exitingPanel returns true, passing the
    * destination name, which is null at either end; showPanel then ignores the null page. Cancel
    * runs the page's cancel actions and the configurator's commit only after the configurator
    * confirms. Before setHelpAvailable, help is null and no source equals it.
    */
   public void actionPerformed(ActionEvent ev)
   {
      ev.getActionCommand();
   	Object source = ev.getSource();
      
      if (source.equals(back))
      {
         //Instruct the current panel to perform the actions associated with leaving it.
	      if (getCurrentPanel().exitingPanel(getPreviousPanelName()))
	      {
				//Display the previous panel.
				showPanel(getPreviousPanel());
	      }
      }
      else if (source.equals(next))
      {
         //Instruct the current panel to perform the actions associated with leaving it.
	      if (getCurrentPanel().exitingPanel(getNextPanelName()))
	      {
				//Display the next panel.
				showPanel(getNextPanel());
	      }
      }
      else if (source.equals(cancel))
      {
         if (config.cancelConfirmAction(this))
         {
         	getCurrentPanel().cancellingPanel();
            config.cancelCommitAction(this);
         }
      }
      else if (source.equals(help))
      {
        	//Display the help window.
         config.helpAction(this);
      }
   }
}
