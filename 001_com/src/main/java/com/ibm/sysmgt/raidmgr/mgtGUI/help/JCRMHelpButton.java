package com.ibm.sysmgt.raidmgr.mgtGUI.help;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.JButton;

/**
 * The Help button. Once a help topic ID with a known URL has been set, this
 * button (or the F1 key adapter) brings up the help viewer.
 */
public class JCRMHelpButton extends JButton implements ActionListener {
    /**
     * Null until a help topic ID resolves to a URL; the button, the F1 adapter and the no-argument
     * actionPerformed all do nothing while this or provider is null.
     */
    HelpProviderIntf             provider;
    URL                          url;
    private KeyAdapter           F1KeyAdapter;

    public JCRMHelpButton(HelpProviderIntf provider) {
    	// The mnemonic is the first character of the localized "helpAltKey" string, so that string
    	// must not be empty.
    	this(provider, JCRMUtil.getNLSString("help"), JCRMUtil.getNLSString("helpAltKey").charAt(0));
    }
    
    public JCRMHelpButton(HelpProviderIntf provider, String label, char altKeyChar) {
        super(label);
        this.provider = provider;
        setMnemonic(altKeyChar);
        // Starts disabled because no URL exists until setHelpTopicID finds one.
        setEnabled(false);
        addActionListener(this);
        
        // Adapter to process the F1 key
        F1KeyAdapter = new KeyAdapter() {
        	public void keyPressed(KeyEvent e) {
                // F1 only acts when the adapter is registered on a component with getF1KeyAdapter;
                // the button's enabled state is not checked here, only the URL and provider.
                if(  e.getKeyCode()==KeyEvent.VK_F1 && url != null && JCRMHelpButton.this.provider != null) {
                	JCRMHelpButton.this.provider.activateHelp(JCRMHelpButton.this.url);
                }
	        }
        };
    }

    public void setProvider(HelpProviderIntf provider) {
        this.provider = provider;
    }
    
    /**
     * Sets the topic id for the button. The button is enabled if a URL was
     * found for the topic id, and disabled otherwise.
     * 
     * @return True if a URL was found for the topic id and the button is
     *         enabled as a result, false otherwise.
     */
    public boolean setHelpTopicID(String helpTopicID) {
        // Get the URL from the string.
        url = HelpSystem.getURLFromID(helpTopicID);
        // Enable the button if it was found.
        setEnabled(url != null);                  
        // The enabled state tracks the lookup result, so a topic ID with no URL disables a button
        // that was enabled before.
        return isEnabled();                       
    }

    /**
     * Clears the topic ID once this button is no longer associated with that
     * topic.
     */
    public void clearHelpTopicID() {
        url = null;
        setEnabled(false);
    }

    public void actionPerformed(ActionEvent event){
       if (url != null && provider != null) {
            provider.activateHelp(url);
        }
    }

    /**
     * Lets callers trigger help without an event, under the same null checks as the listener.
     */
    public void actionPerformed(){
       if (url != null && provider != null) {
            provider.activateHelp(url);
        }
    }

    public KeyAdapter getF1KeyAdapter() {
    	return F1KeyAdapter;
    }


    /**
     * Creates a Help button with the help provider and the Help ID specified
     * @return JCRMHelpButton
     * @param provider HelpProviderIntf
     * @param helpID String
     */
    public static JCRMHelpButton createJCRMHelpButton(HelpProviderIntf provider, String helpID){
    	// Same result as the one-argument constructor followed by setHelpTopicID; the lookup's
    	// outcome is discarded, so check isEnabled() to know whether a URL was found.
    	JCRMHelpButton help = new JCRMHelpButton(provider, JCRMUtil.getNLSString("help"), JCRMUtil.getNLSString("helpAltKey").charAt(0));
    	help.setHelpTopicID(helpID);
    	return help;
    }
}
