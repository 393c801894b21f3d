package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * The help search dialog prompts the user for a search string.
 */
public class HelpSearchDialog
  extends CenteredDialog
{
    // Currently only the "default" (search string) focus is supported.
    public static final int SEARCH_FOCUS = 1;
    public static final int DEFAULT_FOCUS = SEARCH_FOCUS; 
    
    /**
             * The number, in <code>int</code> format, of columns that
             * the search box will consist of.
             */
    private static final int NUM_COLS = 20;

    /**
             * This is the editable <code>JComboBox</code> in which the user will
             * enter the string to be searched for.
             */
    private JComboBox searchBox;

    /**
     * This is the component the dialog is launched from.
     * It is needed for the error pop up dialogs.
              */
    private Component component;

    static final String SEARCH = "search";
    static final String CANCEL = "cancel";
    
    /**
             * This is the search button, it will allow the user to
             * initiate the search.
             */
    private JButton searchButton;

    /**
             * This is the cancel button, it will allow the user to
             * ignore the search option.
             */
    JButton cancelButton;

    /**
     * This is the help button.
              */
    private JCRMHelpButton helpButton;

    /**
     * The contents of the search window.
              */

    private String theSearchString = "";

    /**
     * This is the constructor for the HelpSearchDialog class.
     * It sets up the dialog box and adds the components of it.
     *
     * @param comp    The component that this dialog is being launched from.
              */
    public HelpSearchDialog( Component comp) {
        super( comp, JCRMUtil.getNLSString("helpSearchTitle"), true);

        // Set the component, this is needed for the error popup boxes.
        this.component = comp;

        JPanel mainPanel = new JPanel();
        setContentPane( mainPanel);
        mainPanel.setBorder( new EmptyBorder( 10, 10, 10, 10));
        mainPanel.setLayout( new GridLayout( 3, 1, 10, 10));

        // Add the search label.
        JLabel label = new JLabel( JCRMUtil.getNLSString("helpSearchLabel"));
        mainPanel.add( label);

        Container b = Box.createHorizontalBox();

        // The combo must be editable so the user can type a new search string as well as pick an
        // earlier one.
        searchBox = new JComboBox(); // not "editable" at first!!!
        searchBox.setEditable(true);
        searchBox.setEnabled(true);
        searchBox.setRequestFocusEnabled(true);
        searchBox.setMaximumRowCount(10);
        // These glue boxes are created but never added, so they have no effect on layout.
        Box.createHorizontalGlue();
        b.add(searchBox);
        Box.createHorizontalGlue();
        label.setLabelFor(searchBox);
        mainPanel.add( b);

        SearchListener mylistener = new SearchListener( this);

        Container buttonBox = Box.createHorizontalBox();
        buttonBox.add( Box.createHorizontalGlue());
        searchButton = new JButton( JCRMUtil.getNLSString("helpSearchButtonSearch"));
        searchButton.setMnemonic( JCRMUtil.getNLSString("searchAltKey").charAt( 0) );
        searchButton.addActionListener( mylistener);
        // Disabled until the key listener sees text in the editor.
        searchButton.setEnabled(false);
        searchButton.setActionCommand( SEARCH);
        buttonBox.add( searchButton);

        buttonBox.add( Box.createHorizontalStrut( 10));
        cancelButton = new JButton( JCRMUtil.getNLSString("helpSearchButtonCancel"));
        cancelButton.setMnemonic( JCRMUtil.getNLSString("cancelAltKey").charAt( 0) );
        cancelButton.addActionListener( mylistener);
        cancelButton.setActionCommand( CANCEL);
        buttonBox.add( cancelButton);

        buttonBox.add( Box.createHorizontalStrut( 10));
        helpButton=getHelpButton();
        helpButton.setHelpTopicID("helpSearchHelp");
        buttonBox.add( helpButton);
        buttonBox.add( Box.createHorizontalGlue());
        mainPanel.add( buttonBox);

      pack();

      // Closing the window takes the same path as Cancel.
      addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e){
            cancelButton.doClick(); // Cancel the dialog
          }
        });

      // The key listener goes on the editor component, since key events go to the text field
      // inside the combo, not the combo.
      KL vehicle = new KL();
      searchBox.getEditor().getEditorComponent().addKeyListener( vehicle);
    }

    public void setSearchString( String theSearchString) {
        this.theSearchString = theSearchString;
    }

    public String getSearchString() {
        return getSearchString( DEFAULT_FOCUS);
    }

    /**
     * Focus is requested before setVisible, which blocks while the dialog is modal; the value
     * returned is whatever the listener stored by the time it closes.
     */
    public String getSearchString( int focus) {
        switch( focus) {
            case SEARCH_FOCUS:
              searchBox.getEditor().getEditorComponent().requestFocus();
              break;
            default:
              break; // nothing
          }
        this.setVisible(true);
        return theSearchString;
    }

    /**
     * Stores the editor text only when non-empty; null or empty shows an error and leaves the
     * previous search string in place.
     */
    boolean validateSearchString() {
        String tv = (String) searchBox.getEditor().getItem();
        JCRMUtil.Debug("search ["+tv+"]");
        if( tv != null  &&  !tv.equals("")) {
            theSearchString = tv;
            return true; // AOK.
          }
        else {
            invalidSearchStringErrorDialog( JCRMUtil.getNLSString("helpSearchNullString"));
            return( false);
          }
    }

    // Adds the search string to the box if it is not already there,
    // then selects it.
    public void updateSearchBox() {
        boolean foundValue = false;
        int iVal, nVals = searchBox.getItemCount();

        // The loop keeps going after a match, which only costs time; the match ignores case so
        // "Disk" and "disk" count once.
        for( iVal = 0; iVal < nVals; iVal++) {
            if(
              searchBox.getItemAt(iVal).toString().equalsIgnoreCase(
              theSearchString)
              ) {
                foundValue = true;
              }
          }
        // New strings go to the end of the history; the list has no size limit, only ten rows show
        // at once.
        if( foundValue==false) {
            searchBox.addItem(theSearchString);
          }
        searchBox.setSelectedItem(theSearchString);
        searchBox.getEditor().selectAll();
    }

    public void close() {
        // The popup is hidden first so it does not stay on screen after the dialog goes away.
        searchBox.hidePopup();
        this.setVisible(false);
    }

    void invalidSearchStringErrorDialog( String errstr) {
      String tt = JCRMUtil.getNLSString("helpSearchTitle");
      JCRMDialog.showMessageDialog( component,
        errstr,
        tt, JOptionPane.ERROR_MESSAGE);
    }

    class KL implements KeyListener {

          public void keyPressed( KeyEvent e)  {
            int key = e.getKeyCode();

            if (key==e.VK_ENTER) {
              searchButton.doClick(); // Initiate the Search
              // Clearing the key code stops the Enter press from being handled again after the
              // search is started.
              e.setKeyCode(e.VK_UNDEFINED);
            }
            else if (key == e.VK_ESCAPE) {
              cancelButton.doClick(); // Cancel the dialog
            }
          }
          public void keyTyped( KeyEvent e) {
          }
          public void keyReleased( KeyEvent e) {
            // Runs on release so the editor already holds the typed character; the button is
            // enabled only while the text is non-empty.
            String tv = (String) searchBox.getEditor().getItem();
            searchButton.setEnabled( tv.length() > 0);
         }
    }
} // class HelpSearchDialog
