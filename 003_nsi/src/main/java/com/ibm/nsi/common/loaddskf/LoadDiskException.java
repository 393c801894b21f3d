package com.ibm.nsi.common.loaddskf;

/**
   LoadDiskException
   <p>
   If loaddskf encounters a problem, it is reported via this exception.
*/
public class LoadDiskException extends Exception {

  /**
   * Carries no message.
   */
  public LoadDiskException(){
    super();
  }
  
  /**
   * The message is the trimmed loaddskf output.
   */
  public LoadDiskException(String str){
    super(str);
  }
}
