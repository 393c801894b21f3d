package com.ibm.sysmgt.raidmgr.mgtGUI.help;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.JButton;

/**
 * The Troubleshoot button. Once a troubleshooting topic ID with a known URL
 * has been set, this button (or the F1 key adapter) brings up the help viewer.
 */
public class JCRMTroubleshootButton extends JButton implements ActionListener {
    /**
     * Null until a troubleshooting topic ID resolves to a URL; every activation path checks it and
     * provider first.
     */
    HelpProviderIntf             provider;
    URL                          url;
    private KeyAdapter           F1KeyAdapter;

    public JCRMTroubleshootButton(HelpProviderIntf provider) {    	
    	// The localized "troubleshootAltKey" string must be non-empty, since its first character
    	// becomes the mnemonic.
    	this(provider, JCRMUtil.getNLSString("troubleshoot"), JCRMUtil.getNLSString("troubleshootAltKey").charAt(0));
    }
    
    public JCRMTroubleshootButton(HelpProviderIntf provider, String label, char altKeyChar) {

        super(label);
        this.provider = provider;
        setMnemonic(altKeyChar);
        setToolTipText(JCRMUtil.getNLSString("troubleshootTooltip"));
        // Disabled until setTroubleshootTopicID finds a URL for the topic.
        setEnabled(false);
        addActionListener(this);
        
        // Adapter to process the F1 key
        F1KeyAdapter = new KeyAdapter() {
        	public void keyPressed(KeyEvent e) {
                // The button's enabled state is not consulted here; F1 acts whenever a URL and
                // provider are both set.
                if(  e.getKeyCode()==KeyEvent.VK_F1 && url != null && JCRMTroubleshootButton.this.provider != null) {
                	JCRMTroubleshootButton.this.provider.activateHelp(JCRMTroubleshootButton.this.url);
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
    public boolean setTroubleshootTopicID(String helpTopicID) {
        // Get the URL from the string.
        url = HelpSystem.getURLFromTroubleID(helpTopicID);
        // Enable the button if it was found.
        setEnabled( url != null );                     
        // A topic with no URL disables the button again, even if it was enabled before.
        return isEnabled();                       
    }

    /**
     * Clears the topic ID once this button is no longer associated with that
     * topic.
     */
    public void clearTroubleshootTopicID() {
        url = null;
        setEnabled(false);
    }

    public void actionPerformed(ActionEvent event){
       if (url != null && provider != null) {
            provider.activateHelp(url);
        }
    }

    public void actionPerformed(){
       if (url != null && provider != null) {
            provider.activateHelp(url);
        }
    }

    public KeyAdapter getF1KeyAdapter() {
    	return F1KeyAdapter;
    }
    
}
