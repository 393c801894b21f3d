/*
 * Represents one email alert recipient: an address, a display name, an event-type filter level,
 * and the state of the last attempted send. sendEvent applies the filter, sends the event's SMTP
 * message through an SmtpSession, and, when a GUI manager has been attached, turns SMTP failures
 * into RaidEvents passed to processAlert. After each attempted send the last-event date is
 * stamped, and setLastEventDate passes a copy of the pre-change state to the GUI manager through
 * invokeMethod. The GUI manager is transient, so a deserialized recipient reports nothing until
 * setGUIManager is called again.
 */
package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.raidmgr.util.SmtpException;
import com.ibm.sysmgt.raidmgr.util.SmtpMessage;
import com.ibm.sysmgt.raidmgr.util.SmtpSession;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.rmi.RemoteException;
import java.util.Date;

public class EmailRecipient implements EmailRecipientIntf {
    /**
     * Fixed serialVersionUID so serialized recipients stay readable as long as the field layout is
     * compatible.
     */
    static final long serialVersionUID = -3121290176907404538L;
    private String emailAddress;
    private String recipientName;
    /**
     * Filter level checked in sendEvent: 0 accepts only events of type 4, 1 accepts types 4 and 2,
     * 2 accepts every type, and any other value rejects filtered events.
     */
    private int eventType;
    private Date lastEventDate;
    private boolean lastEmailSent;
    private RaidEvent lastEvent;
    private String hostname;

    /**
     * Transient, so serialization never carries the GUI link; until setGUIManager is called, send
     * failures are only logged.
     */
    private transient AgentGUIIntf guiManager = null;

    /** 
      * Creates a new instance of EmailRecipient
      */
    public EmailRecipient() {
        // Leaves address, name and filter level unset (level 0), but still records the local host
        // name.
        this(null, null, 0);
    }


    public EmailRecipient(String recipName, String address, int eventT) {
        emailAddress = address;
        recipientName = recipName;
        eventType = eventT;
        // The host name is taken once at construction and is not transient, so a recipient keeps
        // it across serialization; it is used as the source of alert events.
        hostname = JCRMNet.getHostName();
    }

    public String toString() {
        // Produces "EmailRecipient: " followed by address, name and filter level separated by
        // colons.
        return (new String("EmailRecipient: " + emailAddress + ":" + recipientName + ":" + new Integer(eventType).toString()));
    }

    public String getEmailAddress() {
        return (emailAddress);
    }

    public String getRecipientName() {
        return (recipientName);
    }

    public int getEventType() {
        return (eventType);
    }

    public RaidEvent getLastEvent() {
        return (lastEvent);
    }

    public Date getLastEventDate() {
        return (lastEventDate);
    }

    public boolean isLastEmailSent() {
        return (lastEmailSent);
    }

    public void modify(EmailRecipientIntf emailRecipient) {
        //if email address has changed reset last event date
        if (!getEmailAddress().equals(emailRecipient.getEmailAddress())){
            lastEventDate = null;
            lastEmailSent = false;
        }
        //This method will be used to duplicate an emailRecipient into this one
        emailAddress = emailRecipient.getEmailAddress();
        recipientName = emailRecipient.getRecipientName();
        eventType = emailRecipient.getEventType();
        // Copies the send state from the argument as well, so after this line the date and sent
        // flag always equal the source's values; guiManager and hostname are not copied.
        lastEventDate = emailRecipient.getLastEventDate();
        lastEmailSent = emailRecipient.isLastEmailSent();
        lastEvent = emailRecipient.getLastEvent();
    }

  private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException {
    // Restores only the non-transient fields, leaving guiManager null on the deserialized copy.
    in.defaultReadObject();
  }

    public void setGUIManager(AgentGUIIntf guiManager) {
        this.guiManager = guiManager;
    }

    public void sendEvent(RaidEvent event, String smtpServer, String fromAddress) {
            
        // A null event or an event of type 9 is dropped before anything is recorded, so lastEvent
        // and lastEventDate stay unchanged.
        if ( (event == null) || (event.getEventType() == 9) )
            return;
        else {
            // The filter applies only to events with a non-null key other than
            // "notEventTestEvent"; events without a key and that test key reach every recipient
            // whatever its level.
            if ( event.getEventKey() != null && !event.getEventKey().equals("notEventTestEvent") ){
                switch (eventType) {
                    // Worked example: with level 1, an event of type 2 breaks out of the switch
                    // and is sent, while an event of type 3 returns without sending.
                    case 0:
                        if (event.getEventType() == 4)
                            break;
                        else
                            return;
                    case 1:
                        if ( (event.getEventType() == 4) || (event.getEventType() == 2) )
                            break;
                        else
                            return;
                    case 2:
                        break;
                    default:
                        return;
                }
            }
        }
        // lastEvent is recorded as soon as the event passes the filter, even if the send is
        // skipped just below for a missing message, server or sender.
        lastEvent = event;  
        SmtpMessage smtpMessage = event.getSmtpMessage();
        SmtpSession smtpSession = null;
        
        // Returning here also skips the date stamp at the end, so only an attempted send updates
        // lastEventDate.
        if ( (smtpMessage == null) || (smtpServer == null) || (fromAddress == null) )
            return;
        else    
            try {
                smtpSession = SmtpSession.open(smtpServer);
                // The message goes to this recipient's address, with fromAddress as the sender.
                smtpSession.send(smtpMessage,getEmailAddress(),fromAddress);
                lastEmailSent = true;
            } catch(IOException ioe) {
                if (guiManager != null) {
                    //this is a try catch to send an alert to the GUI, so the user can see that an smpt error has occured.
                    Object opts[] = { (Object)recipientName, (Object)emailAddress, hostname, smtpServer };
                    String msgStr = ioe.toString();
                    boolean foundError = false;
                    // The failure kind is found by substring search on the exception text; both
                    // checks can match, in which case two alerts are sent.
                    if ( msgStr.indexOf("SMTPStreamError") != -1) {
                        foundError = true;
                        try {
                            RaidEvent theEvent = new RaidEvent(hostname, 4, "smtpStreamError", opts, JCRMUtil.makeNLSString("smtpStreamError", opts), -1);
                            // A RemoteException from the GUI is swallowed so a failed alert does
                            // not stop logging or the date stamp that follow.
                            guiManager.processAlert(theEvent,4);
                        } catch (RemoteException re) {
                            // ignore
                        }
                    }
                    if ( msgStr.indexOf("SMTPServiceNotFound") != -1) {
                        foundError = true;
                        try {
                            RaidEvent theEvent = new RaidEvent(hostname, 4, "smtpFailedToConnect", opts, JCRMUtil.makeNLSString("smtpFailedToConnect", opts), -1);
                            guiManager.processAlert(theEvent,4);
                        } catch (RemoteException re) {
                            // ignore
                        }
                    }    
                }
                // The stack trace is logged whether or not a GUI manager is attached.
                JCRMUtil.SmtpErrorLog(JCRMUtil.throwableStackTraceToString(ioe));
                lastEmailSent = false;
            } catch(SmtpException smtpEx) {
                if (guiManager != null) {
                    //this is a try catch to send an alert to the GUI, so the user can see that an smpt error has occured.
                    Object opts[] = { (Object)recipientName, (Object)emailAddress };
                    String msgStr = smtpEx.toString();
                    boolean foundError = false;
                    if ( msgStr.indexOf("ErrorOpenSocket") != -1) {
                        foundError = true;
                        try {
                            RaidEvent theEvent = new RaidEvent(hostname, 4, "smtpFailedToConnect", opts, JCRMUtil.makeNLSString("smtpFailedToConnect", opts), -1);
                            guiManager.processAlert(theEvent,4);
                        } catch (RemoteException re2) {
                            // ignore
                        }
                    }
                    if ( msgStr.indexOf("SMTPServiceNotFound") != -1) {
                        foundError = true;
                        try {
                            RaidEvent theEvent = new RaidEvent(hostname, 4, "smtpSMTPServiceNotFound", opts, JCRMUtil.makeNLSString("smtpSMTPServiceNotFound", opts), -1);
                            guiManager.processAlert(theEvent,4);
                        } catch (RemoteException re2) {
                            // ignore
                        }
                    }
                    if ( msgStr.indexOf("RCPTCommandError") != -1) {
                        foundError = true;
                        try {
                            RaidEvent theEvent = new RaidEvent(hostname, 4, "smtpRCPTCommandError", opts, JCRMUtil.makeNLSString("smtpRCPTCommandError", opts), -1);
                            guiManager.processAlert(theEvent,4);
                        } catch (RemoteException re2) {
                            // ignore
                        }
                    }
                    // When none of the three known markers appears in the exception text, a
                    // generic transaction-error alert is sent instead.
                    if (!foundError) {
                        try {
                            RaidEvent theEvent = new RaidEvent(hostname, 4, "smtpTransactionError", opts, JCRMUtil.makeNLSString("smtpTransactionError", opts), -1);
                            guiManager.processAlert(theEvent,4);
                        } catch (RemoteException re2) {
                            // ignore
                        }
                    }
                }
                JCRMUtil.SmtpErrorLog(JCRMUtil.throwableStackTraceToString(smtpEx));
                lastEmailSent = false;
            } catch(Exception e) {
                // Any other exception is reported to the GUI as a connection failure with the same
                // four arguments as the IOException branch.
                if (guiManager != null) {
                    //this is a try catch to send an alert to the GUI, so the user can see that an smpt error has occured.
                    Object opts[] = { (Object)recipientName, (Object)emailAddress, hostname, smtpServer };
                    try {
                       RaidEvent theEvent = new RaidEvent(hostname, 4, "smtpFailedToConnect", opts, JCRMUtil.makeNLSString("smtpFailedToConnect", opts), -1);
                        guiManager.processAlert(theEvent,4);
                    } catch (RemoteException re3) {
                        // ignore
                    }
                }
                JCRMUtil.SmtpErrorLog(JCRMUtil.throwableStackTraceToString(e));
                lastEmailSent = false;
            }   
            finally {  
                // The session is closed on success and on every failure path; it stays null if
                // open itself threw.
                if (smtpSession != null) {
                    smtpSession.close();
                    smtpSession = null;
                }
            }//end finally
        // Stamps the current time after both successful and failed sends, which also notifies the
        // GUI through setLastEventDate.
        setLastEventDate(new Date());

    }

    public void setLastEventDate(Date d) {
      // The copy is taken before lastEventDate changes, so updateTable passes the recipient's
      // state as it was before this update.
      EmailRecipient oldEmailRecipient = (EmailRecipient)clone();
      lastEventDate = d;
      updateTable(oldEmailRecipient);
    }
    
    /**
     * Returns true only when a GUI manager is attached and invokeMethod completes without
     * throwing; any exception is absorbed and reported as false.
     */
    private boolean updateTable(EmailRecipientIntf emailRecipient) {
        if(guiManager != null) {
          try {
            Object[] args = { emailRecipient };
            guiManager.invokeMethod("emailRecipientModified", args);
            return true;
          }
          catch(Exception e) {
            return false;
          }
        }
        return false;
    }

    /**
     * EmailRecipientIntf extends Cloneable, so super.clone makes a shallow field copy; the catch
     * returns a blank recipient if cloning is refused.
     */
    protected Object clone() {
      try {
        return (super.clone());
      }
      catch(CloneNotSupportedException e) {
        return (new EmailRecipient());
      }
    }

    /**
     * Two recipients are equal when their addresses match ignoring case, regardless of name,
     * filter level or send state; any EmailRecipientIntf implementation can compare equal.
     */
    public boolean equals(Object obj) {
      if ( !(obj instanceof EmailRecipientIntf) )
        return false;
      else {
          EmailRecipientIntf emailRecipient = (EmailRecipientIntf)obj;
          //emailAddress is the unique key for an email recipient
          String thisEmail = this.emailAddress.toLowerCase();
          String emailRecipientEmail = emailRecipient.getEmailAddress().toLowerCase();
          if ( thisEmail.equals(emailRecipientEmail) )
              return true;
          else
              return false;
      }
    }

}
