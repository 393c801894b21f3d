package com.ibm.sysmgt.raidmgr.util;

import java.util.Properties;

public final class JCRMAgentGUIParameters extends JCRMParameters {

	public static final java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();

	private static boolean        showToolBar   = true;
	private static boolean        showStatusBar = true;
	private static boolean        iconfied      = false;
	private static java.awt.Dimension frameSize =
		(JCRMOS.getOS() != '\u0002') ?
		new java.awt.Dimension( 600, 450 ) :
		new java.awt.Dimension(Math.min( 750, screenSize.width ),
						 Math.min( 550, screenSize.height ));
	private static java.awt.Point     frameLocation =
		new java.awt.Point(screenSize.width/2 - frameSize.width/2,
					 screenSize.height/2 - frameSize.height/2 );

	private static final String showToolBarName       = "agent.show.toolbar";
	private static final String showStatusBarName     = "agent.show.statusbar";
	private static final String iconfiedName          = "agent.frame.iconfied";
	private static final String frameWidthName        = "agent.frame.width";
	private static final String frameHeightName       = "agent.frame.height";
	private static final String frameLocationXName    = "agent.frame.location.x";
	private static final String frameLocationYName    = "agent.frame.location.y";

	/**
	* Default constructor - initializes file and description
	*/
	public JCRMAgentGUIParameters() {
		this( "RaidGUIA.pps", "ServeRAID Manager Agent GUI Properties" );
	}

	public JCRMAgentGUIParameters(String parameterFileName, String parametersFileDescription) {
		super( parameterFileName, parametersFileDescription );
		loadParameters();
	}

	// get Methods
	public java.awt.Point getFrameLocation() {
		return frameLocation;
	}

	public java.awt.Dimension getFrameSize() {
		return frameSize;
	}

	public boolean getIconfied() {
		return iconfied;
	}

	public boolean getShowStatusBar() {
		return showStatusBar;
	}

	public boolean getShowToolBar() {
		return showToolBar;
	}
	/**
	* Supplies the default property values.
	*/
	protected void setDefaults( Properties defaults ) {
		defaults.put( showToolBarName, 
							new java.lang.Boolean(showToolBar).toString() );
		defaults.put( showStatusBarName, 
							new java.lang.Boolean(showStatusBar).toString() );
		defaults.put( iconfiedName, 
							new java.lang.Boolean(iconfied).toString() );
		defaults.put( frameWidthName, 
							new java.lang.Integer(frameSize.width).toString() );
		defaults.put( frameHeightName, 
							new java.lang.Integer(frameSize.height).toString() );
		defaults.put( frameLocationXName, 
							new java.lang.Integer(frameLocation.x).toString() );
		defaults.put( frameLocationYName, 
							new java.lang.Integer(frameLocation.y).toString() );
	}

	// Set Methods
	public void setFrameLocation(java.awt.Point location) {
		frameLocation = location;
		saveParameters();
	}

	public void setFrameSize(java.awt.Dimension size) {
		frameSize = size;
		saveParameters();
	}

	public void setIconfied(boolean iconfied) {
		this.iconfied = iconfied;
	}

	public void setShowStatusBar(boolean showStatusBar) {
		this.showStatusBar = showStatusBar;
		saveParameters();
	}

	public void setShowToolBar(boolean showToolBar) {
		this.showToolBar = showToolBar;
		saveParameters();
	}

	public java.lang.String toString() {
		return new StringBuffer()
			.append("[")
			.append(showToolBar)
			.append(",")
			.append(showStatusBar)
			.append(",")
			.append(iconfied)
			.append(",")
			.append(frameSize)
			.append(",")
			.append(frameLocation)
			.append("]")
			.toString();
	}
	/**
	* Copies the loaded property values into the fields.
	*/
	protected void updateFieldsFromProperties() {
		// Get the values for the options from the properties file & set them
		try {
			java.lang.String tempString = properties.getProperty( showToolBarName );
			if ( tempString != null ) 
				showToolBar = new java.lang.Boolean(tempString).booleanValue();

			tempString = properties.getProperty( showStatusBarName );
			if ( tempString != null ) 
				showStatusBar = new java.lang.Boolean(tempString).booleanValue();

			tempString = properties.getProperty( iconfiedName );
			if ( tempString != null ) 
				iconfied = new java.lang.Boolean(tempString).booleanValue();

			tempString = properties.getProperty( frameWidthName );
			if ( tempString != null ) 
				frameSize.width = (java.lang.Integer.parseInt(tempString));

			tempString = properties.getProperty( frameHeightName );
			if ( tempString != null ) 
				frameSize.height = (java.lang.Integer.parseInt(tempString));

			tempString = properties.getProperty( frameLocationXName );
			if ( tempString != null ) 
				frameLocation.x = (java.lang.Integer.parseInt(tempString));

			tempString = properties.getProperty( frameLocationYName );
			if ( tempString != null ) 
				frameLocation.y = (java.lang.Integer.parseInt(tempString));

		} catch (java.lang.NumberFormatException num) {
			// ignore malformed numbers
		}
	}

	/**
	* Copies the fields into the properties.
	*/
	protected void updatePropertiesFromFields() {
		// Set the values into the properties file
		properties.put( showToolBarName, 
							new java.lang.Boolean(showToolBar).toString() );
		properties.put( showStatusBarName, 
							new java.lang.Boolean(showStatusBar).toString() );
		properties.put( iconfiedName, 
							new java.lang.Boolean(iconfied).toString() );
		properties.put( frameWidthName, 
							new java.lang.Integer(frameSize.width).toString() );
		properties.put( frameHeightName, 
							new java.lang.Integer(frameSize.height).toString() );
		properties.put( frameLocationXName, 
							new java.lang.Integer(frameLocation.x).toString() );
		properties.put( frameLocationYName, 
							new java.lang.Integer(frameLocation.y).toString() );
	}
}
