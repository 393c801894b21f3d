/*
 * Builds a wizard page where the user picks color depth, resolution and refresh rate from three
 * combo boxes whose items come from localized strings. The constructor stores the two
 * collaborators, lays out the panel in jbInit, then sets which outside-window buttons are shown.
 * Next, or Enter in any of the three combo boxes, copies the three selected indices into
 * wim.winInstData and switches to window 300. Back switches to window 270 without storing
 * anything, and Exit calls WinInstTools.shutdownServer. The combo boxes start on their first item
 * because jbInit calls setInitialScreenSelections.
 */
package com.ibm.nsi.wininst;

import com.ibm.nsi.common.misc.CommonComponents;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class DisplaySettingsWindow extends JPanel implements WinInstMainCard
{
    /**
     * wim supplies strings, indents, colors, button ids, winInstData and showWindow, while owi
     * controls the outside buttons; both must be set before jbInit runs because nearly every step
     * there dereferences them.
     */
    WinInstMain wim = null;
    OutsideWindowInterface owi = null;
              
    JTextArea jtaHeader   = null;
    JTextArea jtaAttention = null;
    JTextArea jtaNote      = null;
    
    JLabel jlAttention = null;    
    JLabel jlNote      = null;    
    /**
     * These initial labels and combo boxes are replaced in jbInit, so listeners or settings must
     * be applied after that point, not to these first instances.
     */
    JLabel jlColor = new JLabel();
    JLabel jlResolution = new JLabel();
    JLabel jlRefreshRate = new JLabel();
    
    JComboBox jcbColors = new JComboBox();
    JComboBox jcbResolutions = new JComboBox();
    JComboBox jcbRefreshRates = new JComboBox();
    
    public DisplaySettingsWindow(WinInstMain wim_,OutsideWindowInterface owi_)
    {
        if (wim_.debug>10)
            System.err.println("dtzw start constructor");

        this.wim    = wim_;
        this.owi    = owi_;

        // An exception from jbInit is handed to EH.signal instead of being rethrown, so
        // construction still finishes and setButtonsVisibility still runs even if the layout
        // stopped partway.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            EH.signal(1,"DisplaySettingsWindow.DisplaySettingsWindow()",e);
        }
        setButtonsVisibility();
        if (wim.debug>10)
            System.err.println("dtzw end constructor");
    }

    private void jbInit()
        throws Exception
    {        
        //*************************************
        // *** Header on Display Settings (first part)
        //*************************************
        String sDisplaySettingsTitle = wim.winInstStrings.getString("MRI_DISPLAYSETTINGS_HEADER"); 
        jtaHeader = CommonComponents.createJTextAreaForTitles(owi,sDisplaySettingsTitle);
        // The row count is computed by CommonComponents from the title text, so a longer
        // translated title with line wrap gets more rows instead of being cut off.
        jtaHeader.setRows(CommonComponents.determineNumberOfRowsInJTextAreaWithLineWrapOn(owi,sDisplaySettingsTitle,20,1));
        jtaHeader.setBorder(new EmptyBorder(0,0,0,0));
        
        //*************************************
        // *** Attention on Display Settings 
        //*************************************
        jlAttention =  CommonComponents.createDefaultJLabel(owi,wim.winInstStrings.getString("MRI_DISPLAYSETTINGS_ATTENTION"));
        wim.formatBold(jlAttention);
        jtaAttention = CommonComponents.createDefaultJTextArea(owi,wim.winInstStrings.getString("MRI_DISPLAYSETTINGS_ATTENTIONMSG"));
        jtaAttention.setBorder(new EmptyBorder(0,0,0,0));
        
        JPanel jpAttentionLabel = new JPanel();
        jpAttentionLabel.setLayout(new BorderLayout());
        jpAttentionLabel.setOpaque(false);
        jpAttentionLabel.setBorder(new EmptyBorder(0,0,0,0));
        jpAttentionLabel.add(jlAttention, BorderLayout.NORTH);  
        
        JPanel jpAttentionText = new JPanel();
        jpAttentionText.setLayout(new BorderLayout());
        jpAttentionText.setOpaque(false);
        jpAttentionText.setBorder(new EmptyBorder(0,0,0,0));
        jpAttentionText.add(jtaAttention, BorderLayout.CENTER);
        
        // Stacks the bold attention label above its message text, each followed by a strut of
        // topIndentBetweenComponents, so the message sits one gap below the label.
        JPanel jpAttentionArea = new JPanel();
        jpAttentionArea.setLayout(new BoxLayout(jpAttentionArea,BoxLayout.Y_AXIS));
        jpAttentionArea.setOpaque(false);
        jpAttentionArea.setBorder(new EmptyBorder(0,0,0,0));
        jpAttentionArea.add(jpAttentionLabel);
        jpAttentionArea.add(Box.createVerticalStrut(wim.topIndentBetweenComponents));
        jpAttentionArea.add(jpAttentionText);
        jpAttentionArea.add(Box.createVerticalStrut(wim.topIndentBetweenComponents));

        //*************************************
        // *** Note on Display Settings 
        //*************************************
        jlNote = CommonComponents.createDefaultJLabel(owi,wim.winInstStrings.getString("MRI_DISPLAYSETTINGS_NOTE"));
        jtaNote = CommonComponents.createDefaultJTextArea(owi,wim.winInstStrings.getString("MRI_DISPLAYSETTINGS_NOTEMSG"));
        jtaNote.setBorder(new EmptyBorder(0,0,0,0));
        
        JPanel jpNoteLabel = new JPanel();
        jpNoteLabel.setLayout(new BorderLayout());
        jpNoteLabel.setOpaque(false);
        jpNoteLabel.setBorder(new EmptyBorder(0,0,0,0));
        jpNoteLabel.add(jlNote, BorderLayout.NORTH);
        
        JPanel jpNoteText = new JPanel();
        jpNoteText.setLayout(new BorderLayout());
        jpNoteText.setOpaque(false);
        jpNoteText.setBorder(new EmptyBorder(0,0,0,0));
        jpNoteText.add(jtaNote, BorderLayout.CENTER);
        
        Box boxNote = Box.createHorizontalBox();
        boxNote.add(jpNoteLabel);
        boxNote.add(Box.createHorizontalStrut(15));
        boxNote.add(jpNoteText);
        boxNote.add(Box.createHorizontalGlue());
        
        //**************************************
        // *** Labels and Combo boxes in V Box
        //**************************************
        jlColor = CommonComponents.createDefaultJLabel(owi,wim.winInstStrings.getString("MRI_DISPLAYSETTINGS_COLOR"));
        jlResolution = CommonComponents.createDefaultJLabel(owi,wim.winInstStrings.getString("MRI_DISPLAYSETTINGS_RESOLUTION"));
        jlRefreshRate = CommonComponents.createDefaultJLabel(owi,wim.winInstStrings.getString("MRI_DISPLAYSETTINGS_REFRESHRATE"));        
               
        // Each combo box gets all its items from a single localized string through
        // wim.createDefaultComboBox; the stored value later is the item's position, so item order
        // in that string decides what index is saved.
        jcbColors = wim.createDefaultComboBox(wim.winInstStrings.getString("MRI_DISPLAYSETTINGS_COLORS"));
        jcbResolutions = wim.createDefaultComboBox(wim.winInstStrings.getString("MRI_DISPLAYSETTINGS_RESOLUTIONS"));       
        jcbRefreshRates = wim.createDefaultComboBox(wim.winInstStrings.getString("MRI_DISPLAYSETTINGS_REFRESHRATES"));  
        
        // give all three combo boxes the width of the widest one
        Dimension dim = jcbColors.getPreferredSize();
        if(jcbResolutions.getPreferredSize().width>dim.width)
            dim.width = jcbResolutions.getPreferredSize().width;
        if(jcbRefreshRates.getPreferredSize().width>dim.width)
            dim.width = jcbRefreshRates.getPreferredSize().width;
        jcbColors.setPreferredSize(dim);
        jcbResolutions.setPreferredSize(dim);
        jcbRefreshRates.setPreferredSize(dim);
        
        // Each combo box routes key presses to EnterKeyPressed, so Enter in any of them acts like
        // the Next button.
        jcbColors.addKeyListener(new KeyAdapter()
        {
            public void keyPressed (KeyEvent k)
            {
                EnterKeyPressed(k);
            }
        });
        jcbResolutions.addKeyListener(new KeyAdapter()
        {
            public void keyPressed (KeyEvent k)
            {
                EnterKeyPressed(k);
            }
        });
        jcbRefreshRates.addKeyListener(new KeyAdapter()
        {
            public void keyPressed (KeyEvent k)
            {
                EnterKeyPressed(k);
            }
        });
        
        // With the label at WEST and the combo box at EAST of a BorderLayout, each row pushes its
        // combo box to the right edge; since all three have equal width, they line up in one
        // column.
        JPanel jpLabelAndComboColor = new JPanel();
        jpLabelAndComboColor.setLayout(new BorderLayout());
        jpLabelAndComboColor.setOpaque(false);
        jpLabelAndComboColor.setBorder(new EmptyBorder(0,0,0,0));
        jpLabelAndComboColor.add(jlColor, BorderLayout.WEST);
        jpLabelAndComboColor.add(jcbColors, BorderLayout.EAST);
        
        JPanel jpLabelAndComboResol = new JPanel();
        jpLabelAndComboResol.setLayout(new BorderLayout());
        jpLabelAndComboResol.setOpaque(false);
        jpLabelAndComboResol.setBorder(new EmptyBorder(0,0,0,0));
        jpLabelAndComboResol.add(jlResolution, BorderLayout.WEST);
        jpLabelAndComboResol.add(jcbResolutions, BorderLayout.EAST);
        
        JPanel jpLabelAndComboRefresh = new JPanel();
        jpLabelAndComboRefresh.setLayout(new BorderLayout());
        jpLabelAndComboRefresh.setOpaque(false);
        jpLabelAndComboRefresh.setBorder(new EmptyBorder(0,0,0,0));
        jpLabelAndComboRefresh.add(jlRefreshRate, BorderLayout.WEST);
        jpLabelAndComboRefresh.add(jcbRefreshRates, BorderLayout.EAST);
        
        JPanel jpCombosArea = new JPanel();
        jpCombosArea.setLayout(new BoxLayout(jpCombosArea,BoxLayout.Y_AXIS));
        jpCombosArea.setOpaque(false);
        jpCombosArea.setBorder(new EmptyBorder(0,0,0,0));
        jpCombosArea.add(jpLabelAndComboColor);
        jpCombosArea.add(Box.createVerticalStrut(wim.topIndentBetweenComponents));
        jpCombosArea.add(jpLabelAndComboResol);
        jpCombosArea.add(Box.createVerticalStrut(wim.topIndentBetweenComponents));
        jpCombosArea.add(jpLabelAndComboRefresh);
        
        // Putting the rows in NORTH keeps them at preferred height instead of letting BorderLayout
        // stretch them over the free space.
        JPanel jpLabelAndComboV = new JPanel(); 
        jpLabelAndComboV.setLayout(new BorderLayout());
        jpLabelAndComboV.setOpaque(false);
        jpLabelAndComboV.setBorder(new EmptyBorder(0,0,0,0));
        jpLabelAndComboV.add(jpCombosArea, BorderLayout.NORTH);
        
        //**********************************************************************************
        //     *** Build User Interface
        //**********************************************************************************           
        // *** Main screen panel
        JPanel jpMainScreen = new JPanel();
        jpMainScreen.setLayout(new BoxLayout(jpMainScreen,BoxLayout.Y_AXIS));
        jpMainScreen.setOpaque(false);
        jpMainScreen.setBorder(new EmptyBorder(0,0,0,0));
        jpMainScreen.add(jtaHeader);
        // The gap between the main sections is twice topIndentBetweenSections, which is larger
        // than the spacing used inside a section.
        jpMainScreen.add(Box.createVerticalStrut(wim.topIndentBetweenSections*2));
        jpMainScreen.add(jpLabelAndComboV);
        jpMainScreen.add(Box.createVerticalStrut(wim.topIndentBetweenSections*2));
        jpMainScreen.add(jpAttentionArea);
        
        JPanel jpBackground = new JPanel();
        jpBackground.setLayout(new BorderLayout());
        jpBackground.setOpaque(true);
        jpBackground.setBackground(wim.bgColor);
        // The indents from wim become padding inside the opaque background, so the bgColor fills
        // the margin around the content.
        jpBackground.setBorder(new EmptyBorder(wim.topIndent, wim.leftIndent, wim.bottomIndent, wim.rightIndent));
        jpBackground.add(jpMainScreen,BorderLayout.NORTH);
        
        // **** initial settings
        setInitialScreenSelections();
        this.setLayout(new BorderLayout());
        this.setBackground(wim.bgColor);
        this.add(jpBackground,BorderLayout.CENTER);
    }
    
    public void setInitialScreenSelections()
    {
        jcbColors.setSelectedIndex(0);
        jcbResolutions.setSelectedIndex(0);
        jcbRefreshRates.setSelectedIndex(0);
    }
    
    /**
     * Only VK_ENTER is handled; consuming the event keeps the combo box from acting on it as well.
     * Focus moves to the outside Next button before the page advances, and nextButtonClicked gets
     * null because it never reads its event.
     */
    public void EnterKeyPressed (KeyEvent k)
    {
        if (k.getKeyCode() == KeyEvent.VK_ENTER)
        {
            k.consume();
            owi.setFocusOnOutsideWindowButton(owi.getNextButtonsValue());
            nextButtonClicked(null);       
       } 
    }
    
    /**
     * Stores selected positions, not item text; getSelectedIndex yields -1 when no item is
     * selected, and that value would be stored as is.
     */
    private void saveScreenSelections() 
    {
        wim.winInstData.setColorDepth(jcbColors.getSelectedIndex());     
        wim.winInstData.setResolution(jcbResolutions.getSelectedIndex());    
        wim.winInstData.setRefreshRate(jcbRefreshRates.getSelectedIndex());      
    }

    public void backButtonClicked(ActionEvent event)
    {
        if (wim.debug>20)
            System.err.println("dtzw backButton start");
        // Returns to window 270 without calling saveScreenSelections, so choices made on this page
        // since the last Next are not stored.
        wim.showWindow(270); 
        
        if (wim.debug>20)
            System.err.println("dtzw backButton end");
    }
    
    public void nextButtonClicked(ActionEvent event)
    {
        if (wim.debug>20)
            System.err.println("dtzw next start");
        
        // Saving must happen before showWindow(300) so the next window already sees the new color,
        // resolution and refresh rate values.
        saveScreenSelections();      
        wim.showWindow(300); 
        
        if (wim.debug>20)    
            System.err.println("dtzw next end");
    }
    
    public void exitButtonClicked(ActionEvent event)
    {
        if (wim.debug>20)
            System.err.println("dtzw exit start");
        // Exit does not save the current selections before shutdownServer is called.
        WinInstTools.shutdownServer(owi);
        if (wim.debug>20)
            System.err.println("dtzw exit end");
    }
    
    /**
     * Only writes debug output; setButtonsVisibility hides the Help button, so this is reached
     * only if that button is made visible elsewhere.
     */
    public void helpButtonClicked(ActionEvent event)
    {
        if (wim.debug>20)
            System.err.println("dtzw help start");
        
        if (wim.debug>20)
            System.err.println("dtzw help end");
    }
    
    /**
     * Returns MRI_DISPLAYSETTINGS_TITLE, a different key from MRI_DISPLAYSETTINGS_HEADER, which
     * jbInit shows as the heading inside the panel.
     */
    public String getTopicHeaderString()
    {
        return wim.winInstStrings.getString("MRI_DISPLAYSETTINGS_TITLE");
    }
    
    /**
     * Back, Next and Exit are shown and Help is hidden, which matches the help handler doing
     * nothing beyond debug output.
     */
    public void setButtonsVisibility()
    {
        owi.setButtonVisible(wim.backButtonValue,true);
        owi.setButtonVisible(wim.nextButtonValue,true);
        owi.setButtonVisible(wim.exitButtonValue,true);
        owi.setButtonVisible(wim.helpButtonValue,false);
    }
    
}
