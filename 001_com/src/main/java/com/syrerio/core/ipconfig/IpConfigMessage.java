package com.syrerio.core.ipconfig;

import com.syrerio.tes.TESTopicImpl;

import java.io.Serializable;
import java.util.Date;

import javax.jms.Message;

/**
 * TES topic carrying an IpConfig text message.
 */
public class IpConfigMessage extends TESTopicImpl implements Serializable, Cloneable
{
  private static final String COPYRIGHT = "\nLicensed Materials - Property of Example Corp\n\n5698-TKS\n\nCopyright Example Corp. 1999, 2001 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n";

  /**
   * Set once, when the object is constructed; no setter changes it.
   */
  private long              creationTime = System.currentTimeMillis();
  private String            text;

  /**
   * Constructs a blank message.
   */
  public IpConfigMessage()
  {
  }

  /**
   * Constructs a message with the following string as the message text.
   */
  public IpConfigMessage( String newText )
  {
    text = newText;
  }

  /**
   * Returns the time this message was created.
   */
  public long getCreationTime()
  {
    return creationTime;
  }

  /**
   * Accepts every message.
   */
  public boolean matches(Message m)
  {
    // Never filters anything: every message given to this topic is accepted.
    return true;
  }

  /**
   * Sets the text of the event message.
   */
  public void setText(String newText)
  {
    text = newText;
  }

  /**
   * Returns the creation date and the text of this message.
   */
  public String toString()
  {
    // A message built with the no-argument constructor and never given text prints "null" after
    // the date.
    return "IpConfigMessage (" + new Date( creationTime ) + "): " + text;
  }
}
