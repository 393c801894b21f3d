/*
 * Builds the console's bottom status bar from three bevelled panels: an overall status message
 * with icon, the display path of the selected tree object, and a progress area whose bar and label
 * are created on demand. Nested split panes lay them out from left to right as status, path,
 * progress. Its listener callbacks for selection, configuration, alert and exit notifications each
 * turn into a panel update. Progress checks go to a StatusBarUpdateThread that is created in the
 * constructor, pointed at the current data proc on every selection change and ended when the GUI
 * exits.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.border.SoftBevelBorder;

public class StatusBar extends JPanel implements 	GUIAlertNotificationListener,
													RaidManGUIExitingListener,
													RaidManSelectionChangeListener,
													RaidManConfigChangeListener,
												    Constants {

	/**
	 * path panel
	 */
	private JPanel thePathPanel;

	/**
	 * path label
	 */
	private JLabel thePathLabel;

	/**
	 * status panel
	 */
	private JPanel theStatusPanel;

	/**
	 * status label
	 */
	private JLabel theStatusLabel;

	/**
	 * progress panel
	 */
	private JPanel theProgressPanel;

	/**
	 * progress bar
	 */
	private JProgressBar theProgressBar = null;

	/**
	 * progress bar label -- Eg: 20%/100%
	 */
	private JLabel theProgressLabel = null;

	/**
	 * progress percent label
	 */
	private JLabel theProgressPercent = null;

	/**
	 * update thread
	 */
	private StatusBarUpdateThread theProgressUpdateThread;

    /**
     * Supplies the managed systems, the displayed data proc and exit registration; it must be
     * non-null because the constructor dereferences it.
     */
    private Launch launch;

    private String timeDateString; 

    public StatusBar( Launch launch ) {
        this.launch = launch;
		setLayout(new BorderLayout());

		// **** Progress Panel ****

		// panel that will hold the progress bar

		theProgressPanel = new JPanel() {
    		// Every panel asks for a height of 22; the widths are only starting hints, since the
    		// split panes reposition them on resize.
    		public Dimension getPreferredSize() {
    			return new Dimension(40,22);
        	}//getPreferredSize
    	};
        theProgressPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        theProgressPanel.setLayout(new BorderLayout());
        theProgressPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));


        // **** Path Panel ****

		// panel that will hold the tree path

		thePathPanel = new JPanel() {
    		public Dimension getPreferredSize() {
    			return new Dimension(335,22);
        	}//getPreferredSize
    	};
        thePathPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // FocusedJLabel lets the path text show keyboard focus by swapping its colours.
        thePathLabel = new FocusedJLabel(this);
        thePathPanel.setLayout(new BorderLayout());
        thePathPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		thePathPanel.add( thePathLabel, BorderLayout.CENTER );


        // **** Status Panel ****

		// panel that will hold the status message

		theStatusPanel = new JPanel() {
    		public Dimension getPreferredSize() {
    			return new Dimension(25,22);
        	}//getPreferredSize
    	};
        theStatusPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        theStatusLabel = new FocusedJLabel(this);
        theStatusPanel.setLayout(new BorderLayout());
        theStatusPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        theStatusPanel.add( theStatusLabel );


   		// **** Add the panels ****

   		theProgressPanel.setMinimumSize( new Dimension(1,1 ) );
   		// Path and progress panels may collapse to one pixel, while the status panel keeps at
   		// least 24 pixels of width.
   		thePathPanel.setMinimumSize( new Dimension(1,1 ) );
   		theStatusPanel.setMinimumSize( new Dimension(24,1 ) );

	    // With a null right component and a zero divider, this pane only wraps the progress panel
	    // so it can sit inside the outer split.
	    JSplitPane leftPanel = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, theProgressPanel, null );
	    JSplitPane rightPanel = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, theStatusPanel , thePathPanel );
	    // The outer split puts the status and path pair on the left and the progress area on the
	    // right.
	    JSplitPane boxTime = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, rightPanel, leftPanel );

        leftPanel.setDividerSize(0);
        rightPanel.setDividerSize(2);
        boxTime.setDividerSize(5);

        addComponentListener( new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                // A proportional divider needs a sized component, so it is reapplied on every
                // resize: at 800 pixels wide the divider lands near 440, leaving about 45 percent
                // for progress.
                boxTime.setDividerLocation( 0.55 );
            }
        });

		add( boxTime, BorderLayout.CENTER );

		// The update thread receives this bar and the launch, so launch must already be assigned
		// above.
		theProgressUpdateThread = new StatusBarUpdateThread( this, this.launch );
        // Registering here is what lets raidManGUIExiting end the update thread.
        this.launch.addRaidManGUIExitingListener(this);
    }

    /**
     * Each removed component is nulled so the next updateProgressBar rebuilds the set; calling
     * this twice does nothing the second time.
     */
    public void progressBarDone() {
   		boolean update = false;

		if ( theProgressLabel != null ) {
			theProgressPanel.remove(theProgressLabel);
			theProgressLabel = null;
			update = true;
		}
		if ( theProgressBar != null ) {
			theProgressPanel.remove(theProgressBar);
			theProgressBar = null;
			update = true;
		}
		if ( theProgressPercent != null ) {
			theProgressPanel.remove(theProgressPercent);
			theProgressPercent = null;
			update = true;
		}

		// make sure the panel is updated if a component has been removed
		if ( update ) {
			// Relayout and repaint happen only when something was actually removed.
			theProgressPanel.invalidate();
        	validate();
        	repaint();
        }
    }

    public void alertNotificationReceived( RaidEvent eventReceived ) {
        switch( eventReceived.getEventType() ) {
            // Only event type 8 is acted on; every other type falls through and is ignored.
            case 8 : {
                ManagedSystem ms = launch.getManagedSystems().findManagedSystemForEvent(eventReceived);
                // if this event is for the currently displayed system
                if (ms != null && ms.getGUIDataProc() == launch.getDP()) {
                    theProgressUpdateThread.checkForProgressActivity();
                }
            }
            break;
        }
    }


	public void configChanged( boolean originalLiveMode ) {
       // The liveMode flag is ignored; the whole tree of systems is rebuilt, sorted and restatused
       // just to read its overall status.
       setOverallStatus(launch.getManagedSystems().getRaidSystemsForTree().getOverallStatus());
    }

	public void selectionChanged( RaidObject obj ) {
        // The update thread is repointed before the path text changes; obj must be non-null
        // because setTreePath dereferences it.
        setGUIDataProc(launch.getDP());
        setTreePath(obj);
    }

	public void raidManGUIExiting() {
		theProgressUpdateThread.endThread();
    }

	public void setGUIDataProc(GUIDataProc theDP) {
		theProgressUpdateThread.setGUIDataProc(theDP);
	}

	/**
	 * set the overall status of the system
	 * @param overallStatus the overall status
	 */
    private void setOverallStatus( int overallStatus ) {
        String theMessage = "";
        // Only status 1 counts as healthy; any other value, including unknown ones, shows the
        // problem message and icon.
        switch(overallStatus){
        case 1:
          theMessage = JCRMUtil.getNLSString("statusBarNoProblem");
          theStatusLabel.setIcon(new JCRMImageIcon("s_mgsys1.gif"));
          break;
        default:
          theMessage = JCRMUtil.getNLSString("statusBarProblem");
          theStatusLabel.setIcon(new JCRMImageIcon("s_mgsys2.gif"));
          break;
        }

		theStatusLabel.setText( theMessage );
	    theStatusLabel.setToolTipText( theMessage );
        theStatusPanel.invalidate();
	    this.validate();
	}

	public void setStatusPollingEnabled( boolean enabled ) {
		theProgressUpdateThread.setStatusPollingEnabled( enabled );
	}

    /**
     * set the tree path of the selected object
     * @param theObj the selected object
     */
    public void setTreePath(RaidObject theObj ) {
        String displayTreePath = theObj.getDisplayTreePath();
        thePathLabel.setText( displayTreePath );
	    thePathLabel.setToolTipText( displayTreePath );
        thePathPanel.invalidate();
	    this.validate();
    }


	public void updateProgressBar( String message, int percentDone ) {

        String percentDoneString;

		if ( theProgressLabel == null || theProgressBar == null ) {
			theProgressLabel = new FocusedJLabel(this);
			theProgressPercent = new FocusedJLabel(this);
			theProgressBar = new JProgressBar() {
				public boolean isFocusable(){
					return false;
		   		}
      		};
			theProgressBar.setRequestFocusEnabled( false );
			theProgressBar.setMinimum(0);
			theProgressBar.setForeground(UIManager.getColor("textHighlight"));
			theProgressBar.setMaximum(100);
			// Pinning preferred, minimum and maximum to 132 by 16 keeps the bar a constant width
			// in the WEST slot.
			theProgressBar.setSize(132, 16);
			theProgressBar.setPreferredSize(theProgressBar.getSize());
			theProgressBar.setMinimumSize(theProgressBar.getSize());
			theProgressBar.setMaximumSize(theProgressBar.getSize());
	        // The label takes the CENTER slot, so it gets whatever width the bar leaves.
	        theProgressPanel.add( theProgressLabel, BorderLayout.CENTER );
 			theProgressPanel.add( theProgressBar, BorderLayout.WEST );
   		}

        // make a multi-digit string for percent done
        percentDoneString = new String();
        // Single digits get a leading zero: 5 becomes "05" plus the percent sign, while 42 and 100
        // are used as is.
        if ( percentDone < 10 ) {
            percentDoneString = "0"+percentDone+JCRMUtil.getNLSString("percentSign");
        } else {
            percentDoneString = percentDone+JCRMUtil.getNLSString("percentSign");
        }

        theProgressLabel.setText( percentDoneString + " " + message );
        // The floor applies after the text is built, so 3 shows "03" in the label while the bar is
        // drawn at 10.
        if ( percentDone < 10 ) percentDone = 10;
        theProgressBar.setValue( percentDone );
        theProgressLabel.setToolTipText( percentDoneString + " " + message );
        theProgressBar.setToolTipText( percentDoneString + " " + message );
        theProgressBar.invalidate();
		this.validate();
    }

  /**
   * Focus changes swap between label and highlight colours taken from the current look and feel.
   */
  static class FocusedJLabel extends JLabel implements FocusListener {
    private final StatusBar statusBar;
    FocusedJLabel(StatusBar statusBar) {
      this.statusBar = statusBar;
      addFocusListener(this);
      // Opacity is required so the background colour set on focus is actually painted.
      setOpaque(true);
      setBackground(UIManager.getColor("Label.background"));
      setForeground(UIManager.getColor("windowText"));
    }

	public void focusGained(FocusEvent event){
		setBackground(UIManager.getColor("textHighlight"));
		setForeground(UIManager.getColor("textHighlightText"));
	}//focusGained

	public void focusLost(FocusEvent event){
		setBackground(UIManager.getColor("Label.background"));
		setForeground(UIManager.getColor("windowText"));
	}//focusLost

  }


}//StatusBar
