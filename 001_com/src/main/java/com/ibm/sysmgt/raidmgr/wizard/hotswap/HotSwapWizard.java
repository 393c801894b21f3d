/*
 * Swing panel that hosts the hot-swap wizard: a large title above a WizardNavigator, drawn over a
 * stretched background image. init must run before any action, because the actions read the data
 * processor, adapter and slot through this object's getters. init loads failover info to decide
 * clustering and turns on the slot's hot-swap state. setUpPanelList builds the intro, power-off,
 * configure and finish panels and attaches their actions. Cancelling either clears the hot-swap
 * state or marks the adapter defective, and every cancel ends through terminateAction, which hands
 * control back to launch.
 */
package com.ibm.sysmgt.raidmgr.wizard.hotswap;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConfigurator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.storage.api.FailoverInfo;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class HotSwapWizard extends JPanel implements WizardConfigurator
{
    private Image backgroundImage = null;

    private WizardNavigator navigator;
    private Launch launch;

    /**
     * -1 until init stores the real adapter and slot numbers.
     */
    private int adapterNum = -1;
    private int slotNum = -1;
    private Cursor cursor;

    /**
     * Replaced in init from the failover info's cluster bit. It is passed to the block, replace
     * and configure actions when setUpPanelList builds them.
     */
    private boolean clustering = true;
    private FailoverInfo failoverInfo = null;
    private boolean debug = false;

    /**
     * Never changed in this class, so init always sets the hot-swap state.
     */
    private boolean haveHotSlots = true;
    private GUIDataProc DP = null;

    private boolean stopWithNullConfig = false;

    public HotSwapWizard(Launch launch)
    {
        super(new BorderLayout());
        this.launch = launch;

        setBorder(new CompoundBorder(
            BorderFactory.createLineBorder(Color.gray,3),
            BorderFactory.createLoweredBevelBorder()) );
        setMinimumSize(new Dimension(1,1));

        backgroundImage = new JCRMImageIcon("clouds.gif").getImage();
        JLabel title = new JLabel( JCRMUtil.getNLSString("hotSwapTitle"),SwingConstants.CENTER );
        Font f = title.getFont();
        title.setFont( new Font(f.getName(),f.getStyle(),24) );
        title.setBorder( new EmptyBorder(20,20,20,20) );
        title.setForeground(Color.black);
        add("North",title);

        navigator = new WizardNavigator(this);
        navigator.setOpaque(false);
        add("Center", navigator);
    }
    
    /**
     * The data processor and numbers are stored before any check, so the getters return them even
     * when init fails. It returns false, after an error dialog, when there is no failover info or
     * the hot-swap state cannot be set.
     */
    public boolean init(GUIDataProc DP, int adapterNum, int slotNum, boolean stopWithNullConfig) {
        this.DP = DP;
        this.adapterNum = adapterNum;
        this.slotNum = slotNum;
        this.stopWithNullConfig = stopWithNullConfig;
        
        failoverInfo = this.DP.getFailoverInfo(this.adapterNum);
        if (failoverInfo != null) {
            clustering = (failoverInfo.lClusterBit != 0);
            if (debug()) {
                System.out.println("HotSwapWizard clustering:"+ failoverInfo);
            }
        } else {
            JCRMDialog.showMessageDialog(launch,
                                         JCRMUtil.getNLSString("hotSwapNoFailoverInfo"),
                                         JCRMUtil.getNLSString("error"),
                                         0);
            return false;
        }

        navigator.reset(this);

        if (haveHotSlots()) {
            StorRet sr;
            // Sets the slot's hot-swap flag to true. cancelCommitAction sets it back to false only
            // in its intro-panel, slot-powered case.
            sr = this.DP.setHotSwapState(this.adapterNum, this.slotNum, true);
            if (sr.iReturnCode != 0) {
                JCRMDialog.showMessageDialog(launch,
                                             JCRMUtil.getNLSString("hotSwapFailedSetFlags"),
                                             JCRMUtil.getNLSString("error"),
                                             0);
                return false;
            }
        }
        return true;
    }

    public GUIDataProc getDP() {
        return DP;
    }

    public int getAdapterNumber() {
        return adapterNum;
    }

    public int getSlotNumber() {
        return slotNum;
    }

    public boolean shouldStopWithNullConfig() {
        return stopWithNullConfig;
    }

    public FailoverInfo getFailoverInfo() {
        return failoverInfo;
    }
    
    /**
     * Stretches the image to the current panel size on every paint. A light gray fill stands in
     * when no image was loaded.
     */
    public void paintComponent( Graphics g ) {
        super.paintComponent(g);
        Dimension d = getSize();
        if (backgroundImage != null) {
            g.drawImage(backgroundImage,0,0,d.width,d.height,this);
        } else {
            g.setColor( Color.lightGray );
            g.fillRect( 0, 0, d.width, d.height );
        }
    }

    public boolean debug() {
        return this.debug;
    }

    public boolean haveHotSlots() {
        return this.haveHotSlots;
    }

    /**
     * Actions are registered per panel in this order: block, then power off; then replace, reset,
     * configure, unblock. Each is given the same argument 1.
     */
    public void setUpPanelList(WizardNavigator nav) {
        nav.addPanel(new HotSwapIntroPanel(nav), "intro");

        WizardPanel powerOffPanel = new HotSwapPowerOffPanel(nav,this);
        nav.addPanel(powerOffPanel, "poweroff");
        powerOffPanel.addAction(new HotSwapBlockAction(launch,this,clustering),1);
        powerOffPanel.addAction(new HotSwapPowerOffAction(launch,this),1);

        WizardPanel configurePanel = new HotSwapConfigurePanel(nav,this);
        nav.addPanel(configurePanel, "configure");
        configurePanel.addAction(new HotSwapReplaceControllerAction(clustering),1);
        configurePanel.addAction(new HotSwapResetControllerAction(launch,this),1);
        configurePanel.addAction(new HotSwapConfigureControllerAction(launch,this,clustering),1);
        configurePanel.addAction(new HotSwapUnblockAction(launch,this),1);

        nav.addPanel(new HotSwapFinishPanel(nav,this), "finish");

    }

    public void panelChanged(WizardNavigator nav) {
        repaint();
    }

    /**
     * Returns true only when the dialog answers with option 0.
     */
    public boolean cancelConfirmAction(WizardNavigator nav) {
        return (JCRMDialog.showConfirmDialog(launch,
                                    JCRMUtil.getNLSString("hotSwapCancel"),
                                    JCRMUtil.getNLSString("confirm"),
                                    0,
                                    1) == 0);
    }

    /**
     * On the intro panel, a slot reported as powered only has its hot-swap state cleared. An
     * unpowered slot, or a failed query, marks the adapter defective. From any later panel the
     * adapter is always marked defective.
     */
    public void cancelCommitAction(WizardNavigator nav) {
        boolean powered = false;
        if (nav.getCurrentPanelName().equals("intro")) {
            StorRet sr = DP.getSlotPowerState(adapterNum,slotNum);
            if (sr.iReturnCode == 0) {
                powered = (sr.iSignedReturnValue == 1);
            }
            if (powered) {
                DP.setHotSwapState(adapterNum,slotNum, false);
            } else {
                DP.setAdapterDefective(adapterNum);
            }
        } else {
            DP.setAdapterDefective(adapterNum);
        }
        terminateAction(nav);
    }

    /**
     * Rewinds the navigator to the intro panel after launch ends the session, so the next run
     * starts from the beginning.
     */
    public void terminateAction(WizardNavigator nav) {
        launch.endHotSwapWizard(DP,
                                adapterNum,
                                slotNum);
        nav.showPanelByName("intro",false);
    }

    public void helpAction(WizardNavigator nav) {
    }
}
