package com.ibm.sysmgt.raidmgr.util;

import java.io.File;

/**
 * This class serves as a interface for accessing the parameters used by the OEM
 * Customer.  OEM mode is enabled when running as an applet or when the file
 * "dnd.amf" exists in the working directory.
 */
public final class JCRMOEMParameters{
  /**
   * Constant for Ibis look and feel         
   */
  public static final int IBIS_LOOK_AND_FEEL = 1;
  /**
   * Constant for classic look and feel
   */
  public static final int CLASSIC_LOOK_AND_FEEL = 0;
  
  private static int agentSSLLevel = 0x0;
  private static int guiLookAndFeel = CLASSIC_LOOK_AND_FEEL;
  private static boolean httpServicesEnabled = false;
  private static boolean isWelralinMode = false;
  
   /**
    * Constructor for the JCRMOEMParameters object
    */
  public JCRMOEMParameters(){
  	File f = new File("dnd.amf");
  	
  	if(JCRMUtil.isAppletMode() || f.exists()){
  		//running welralin mode
  		isWelralinMode = true;
  		guiLookAndFeel = IBIS_LOOK_AND_FEEL;
  		httpServicesEnabled = true;
  		if(JCRMOS.getOS() == '\u0006' || JCRMOS.getOS() == '\u0001'){
  			agentSSLLevel = 0x80;
  		}else{
  			agentSSLLevel = 0;
  		}
  	} else {
  		agentSSLLevel = 0;
  		guiLookAndFeel = CLASSIC_LOOK_AND_FEEL;
  	}
  }
  
  /**
   * Gets the AgentSSLLevel attribute of the JCRMOEMParameters object
   *
   * @return   The AgentSSLLevel
   */
  public int getAgentSSLLevel(){
    return agentSSLLevel;
  }

  /**
   * Gets the LookAndFeel attribute of the JCRMOEMParameters object
   *
   * @return   The LookAndFeel
   */
  public int getLookAndFeel(){
    return guiLookAndFeel;
  }
  
  /**
   * Gets the welralinMode attribute of the JCRMOEMParameters object
   *
   * @return   boolean if this is welralin mode
   */
   public boolean isWelralinMode(){
   	return isWelralinMode;
   }
  
  /**
   * Whether the Ibis look and feel is to be used
   *
   * @return   true if the Ibis look and feel is to be used
   */
  public boolean useIbisLookAndFeel(){
    return this.guiLookAndFeel == IBIS_LOOK_AND_FEEL;
    }
  /**
   * Gets whether or not the HTTP services are enabled
   *
   * @return   The HTTPServicesEnabled value
   */
  public boolean getHTTPServicesEnabled(){
    return httpServicesEnabled;
  }
}
