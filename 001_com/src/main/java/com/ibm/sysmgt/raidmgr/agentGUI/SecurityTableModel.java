package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * Used in conjunction with the SecurityPanel class to
 * provide a JTable which contains a list of users and 
 * user information for users which have been registered
 * with the Agent security server.
 * <p>    
 */
public class SecurityTableModel extends AbstractTableModel {
 private static final String[] headers = {JCRMUtil.getNLSString("secUsername"), 
         JCRMUtil.getNLSString("secFullName"), JCRMUtil.getNLSString("secDescription")};
 private static final String[] headerToolTips = {JCRMUtil.getNLSString("TTsecUsername"), 
         JCRMUtil.getNLSString("TTsecFullName"), JCRMUtil.getNLSString("TTsecDescription")};
 
 public static final int USERNAME = 0;
 public static final int FULLNAME = 1;
 public static final int DESCRIPTION = 2;
 
 // private vector of accounts that are currently registered
 // on the local instance of the security server
 private Vector accountList;
 private EventViewer eventViewer;
 
 public SecurityTableModel(Vector accounts, EventViewer evViewer)
 {
   // Ensure the account list is created.	
   accountList = (accounts == null) ? new Vector() : accounts;
   eventViewer = evViewer;
 }
 
 public String[] getHeaderToolTips()  {
   return headerToolTips;
 }

 /**
   * Called to refresh the contents of the table
   * from a passed list of user accounts.
   *
   * @param list the Vector containing the updated name info.
   *
   */
  public void refreshUserAccountList(Vector list)
  {
    // The passed vector is kept as is, not copied, and later edits change the caller's list; a
    // null list here would fail on the next size() call.
    accountList = list;
	
    // Notify all listeners of the event.
	updateTable(new TableModelEvent(this));
  }

  

  /**
   * Add a new user account to the local
   * accounts database and refresh the panel
   * to reflect the change.
   *
   * @param account a UserAccount that contains the username, 
   *                password and full name information for the
   *                account.
   *
   * @throws AlreadyInListException if the username specified in
   *                                the account is already a registered
   *                                user.
   * 
   */
  public void addUser(UserAccount account) throws AlreadyInListException
  {
    if(account == null || account.getLoginName() == null)
        return;
	
	// Make sure the user is not already registered.
	if(getAccount(account.getLoginName()) != null)
	{
	  throw new AlreadyInListException();
	}
	
	accountList.addElement(account);
	
    // Notify all listeners of the event.
	updateTable(new TableModelEvent(this));
  }
  
  
  
  /**
   * Delete the user account corresponding to the
   * username of the passed account.
   *
   * @param account the UserAccount whose username identifies
   *                the account to remove. 
   *
   * @throws UnknownUserException if ther is no such user
   *                              currently registered.
   */
  public boolean deleteUser(UserAccount account) throws UnknownUserException
  {
    if(account == null)  return false;

	// Make sure the user is already registered.
	UserAccount deleteAcc = getAccount(account.getLoginName());
	if(deleteAcc == null)
	  throw new UnknownUserException();
	
	// Locking the list keeps the remove and the size used for the event consistent with other
	// locked callers.
	synchronized(accountList)
	{
      accountList.removeElement(deleteAcc);

      // Notify all listeners of the event.
	  updateTable(new TableModelEvent(this, 0, accountList.size()));
	}
	return true;
  }
  
 
  /**
   * Delete the user account corresponding to this passed
   * username.
   *
   * @param username the String username of the account to
   *                 remove. 
   *
   * @throws UnknownUserException if ther is no such user
   *                              currently registered.
   */
  public boolean deleteUser(String username) throws UnknownUserException
  {
    if(username == null)  return false;

	// Make sure the user is already registered.
	UserAccount deleteAcc = getAccount(username);
	if(deleteAcc == null)
	  throw new UnknownUserException();
	
	synchronized(accountList)
	{
      accountList.removeElement(deleteAcc);

      // Notify all listeners of the event.
	  updateTable(new TableModelEvent(this, 0, accountList.size()));
	}
	return true;
  }
  
  
  
  
  /**
   * Modify the account info on file with new data.
   *
   * @param origAccount the Account that is already in list
   * @param newAccount the Account containing new data
   *
   * @return true if the operation succeeds, otherwise false
   *
   * @throws UnknownUserException if the user is unknown to the system.
   */
  public boolean modifyUser(UserAccount origAccount, UserAccount newAccount) throws UnknownUserException
  {
    if(origAccount == null || origAccount.getLoginName() == null)
        return false;
	
	// The lookup and the replacement run under one lock, so no other locked caller can remove the
	// user in between.
	synchronized(accountList)
	{
      boolean success = replaceRecord(origAccount.getLoginName(), newAccount);
	  if(!success)  throw new UnknownUserException();
	}
	
	// Success!
	return true;
  }
  
  
  
    
  /**
   * Forward the table event to all listeners immediately.
   *
   * @param evt the table data changed event
   *
   */
  public void fireTableChanged(TableModelEvent evt)
  {
	super.fireTableChanged(evt);	
  }
  

  
  /**
    * Get the user account corresponding to the passed
	* username.
	*
	* @param username the String username to look up.
	*
	* @return the UserAccount for this user
    */
  public UserAccount getAccount(String username)
  {
    // Iterates over a clone so a concurrent add or remove cannot shift indexes mid-scan. Matching
    // ignores case, so "Admin" and "admin" count as the same user; a null username never matches.
    Vector localCopy = (Vector)accountList.clone();
	
	int accLen = localCopy.size();
    for(int i=0; i<accLen; i++)  
	{
      UserAccount acc = (UserAccount)localCopy.elementAt(i);
	  if(acc.getLoginName().equalsIgnoreCase(username))
        return acc;
    }
    return null;	
  }
  
  
  
  /**
    * Replaces the user account info for the specified
	* username with new data.
	*
	* @param username the String username to look up.
	* @param newData the user account with new data.
	*
	* @return true if the step succeads, otherwise false
    */
  public boolean replaceRecord(String username, UserAccount newData)
  {
    // Holds the lock so the index found is still the one replaced; matching ignores case, so a new
    // login name replaces the old entry in place.
    synchronized (accountList) {
	  int accLen = accountList.size();
      for(int i=0; i<accLen; i++)  
	  {
        UserAccount acc = (UserAccount)accountList.elementAt(i);
	    if(acc.getLoginName().equalsIgnoreCase(username))
		{
          accountList.setElementAt(newData, i);
	      updateTable(new TableModelEvent(this));
          return true;
        }
      }
	  return false;
	}
  }

 

  /**
    * @return the user column data type
    */
  static Class stringClass;
  /**
   * Every column holds text, so one cached String class serves all columns.
   */
  public Class getColumnClass(int column) {
    if (stringClass == null) {
      stringClass = classForName("java.lang.String");
    }
    return stringClass;
  }

  

  /**
   * @return the number of columns this model has
   */
  public int getColumnCount() {
    return headers.length;
  }

  

  /**
   * @return the name of this column or a default if not found
   */
  public String getColumnName(int column) {
    // A negative column is not caught here and would throw rather than return the default.
    if (column < headers.length) {
      return headers[column];
    }
    return JCRMUtil.getNLSString("default");
  }

  public EventViewer getEventViewer()
  {
    return eventViewer;

  }

  public UserAccount getRow(int row)
  {
    UserAccount acc = null;

    synchronized (accountList) {
      if (row >= 0 && row < accountList.size()) {
        acc = (UserAccount) accountList.elementAt(row);
      }
    }
    return acc;

  }

  

  /**
   * @return total number of rows in table
   */
  public int getRowCount()
  {
    return accountList.size();
  }



  
 	
  /**
  * Method to get the count of all users known to this interface 
  *
  * @return the count of all users known to this interface
  */
  public long getUserCount()
  {
    return accountList.size();
  }

  

  /**
   * Method to get an array of all users known to this interface 
   *
   * @return the array of all users known to this interface
   */
  public UserAccount[] getUserList()
  {
    UserAccount[] list;
    synchronized(accountList)
    {
      //size the array to the account count
      list = new UserAccount[accountList.size()];
      //copy all accounts into the array
      accountList.copyInto(list);
    }
    return list;
  }



  /**
   * @return the data at this row and column
   */
  public Object getValueAt(int row, int column) {
    UserAccount item = null;
    // Out of range rows give an empty string, not an exception, so a repaint racing a removal
    // still draws.
    if ((row >= 0) && (row < accountList.size())) {
       item=(UserAccount)accountList.elementAt(row);
    }

    if (item == null) {
      return "";
    }
    switch (column) {

  	  case 0:
        return item.getLoginName();

      case 1:
        return item.getFullName();

      case 2:
        return item.getDescription();

      default:
        return "";
    }
  }


 
  /**
   * @return false always, this table has no editable cells
   */
  public boolean isCellEditable(int row, int column)
  {
    return false;
  }

  

 
 
  /**
   * Method to remove all rows in array by removing the corresponding account elements in list
   *
   * @param rowArray the array of rows to remove
   */
  public void removeRows(int[] rowArray) {
    //remove the accounts from the list
    synchronized(accountList)
    {
    	
      //clone for concurrency
      Vector list=(Vector)accountList.clone();
      // Indexes refer to the clone, so each element is found even after earlier removals shrink
      // the live list. Indexes past the end are skipped; negative ones are not checked.
      for (int count=0;count<rowArray.length;count++) {
        if (rowArray[count]<list.size()) {
      	  //Check to be sure that the user is not removing the default admin user account
          if(rowArray[count] != 0 || 
        	 !((UserAccount)list.elementAt(0)).getLoginName().equals(JCRMUtil.getNLSString("secDefaultUsername")))
        	  accountList.removeElement(list.elementAt(rowArray[count]));
        }
      }
    }
    // Fired on the calling thread, unlike the other changes, which go through updateTable.
    fireTableDataChanged();
  }


  
  public void setValueAt(Object value, int row, int col) {
  }


//~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~helper Methods~~~~~~~~~~~~~~~~~~~~~~~~~~
public void updateTable(final TableModelEvent evt) {
    // Events are queued on the Swing event thread, so listeners see them later, after the caller
    // has returned.
    SwingUtilities.invokeLater(new Runnable() {
                                 public void run() {
                                   fireTableChanged(evt);
                                 }
                               }
        );

  }



  /**
   * Used internally to map type to a class for the table model
   * @return the class for the TableModel
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);

    }
    catch (ClassNotFoundException e) {
      // A missing core class is unrecoverable, so it is rethrown as an error rather than a checked
      // exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

 
}
