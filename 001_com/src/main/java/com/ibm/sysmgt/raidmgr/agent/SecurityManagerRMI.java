package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.common.SecurityManagerIntf;
import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.InvalidPasswordException;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.raidmgr.util.ReferencesHolder;
import com.ibm.sysmgt.raidmgr.util.SecureUserInfo;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
* Security Maneger Implementation class. Implements remote interface
* of security maneger responsible for all security issues in the
* Disk Management coded in RMI.
**/
public class SecurityManagerRMI implements SecurityManagerIntf
{
	private static File securityFile = new File( new String(JCRMUtil.getSavePath() +
			File.separator + "RaidSLst.ser"));

	private ManagementAgent	agent					= null;
	private AgentGUIManagerRMI guiManager;
	private MethodLocator locator;

	private Vector accountList;

	/**
	*	Constructs a remote security manager.
	*	@param agent The agent that this manager is running in.
	*/
	public SecurityManagerRMI( ManagementAgent agent){
		this.agent = agent;
		this.guiManager = agent.getAgentGUIManager();
		locator = new MethodLocator( this.getClass() );
		initAccountList();
		Object[] param = new Object[1];
		param[0] = (JCRMUtil.getAgentParameters().getEnableSecurity())? JCRMUtil.getNLSString( "enabled"):JCRMUtil.getNLSString( "disabled");
		RaidEvent raidEvent = new RaidEvent( JCRMUtil.getNLSString( "secTitle"), 1,
					"eventSecurityStarted", param, JCRMUtil.makeNLSString( "eventSecurityStarted", param), -1);
		guiManager.processAlert( raidEvent, 2);
	}


	/**
	*	Invokes the named method of this manager reflectively with the given arguments.
	**/
	public synchronized Object invokeMethod( String methodName, Object[] args)
		throws java.rmi.RemoteException {
		Object retval = null;
		Exception methodException = null;
		try{
			java.lang.reflect.Method toInvoke = locator.findMethod( methodName, args);
			retval = toInvoke.invoke( this, args);
		} catch (InvocationTargetException exception){
			Throwable throwable = exception.getTargetException();
			throw ( new java.rmi.RemoteException(
					"SecurityManagerRMI.invokeMethod(" + methodName + ")",
					throwable));
		} catch ( Exception exception){
			throw (new java.rmi.RemoteException( "SecurityManagerRMI.invokeMethod(" +
					methodName + ")", exception));
		}
		return retval;
	}

	/**
	 *	Returns whether a method with the given name accepts the given arguments.
	 **/
	public boolean supportsMethod( String methodName, Object[] args)
		throws java.rmi.RemoteException{
		try{
			java.lang.reflect.Method toInvoke = locator.findMethod( methodName, args);
			return true;
		} catch( Exception exception){
			return false;
		}
	}


	/**
	* Add a new UserAccount.
	*
	* @param user The account to add.
	* @exception AlreadyInListException Thrown if the specified account is already in the security list.
	* @exception RemoteException Thrown if the RMI failed.
	**/
	public void addUser(UserAccount user) throws RemoteException, AlreadyInListException {
		if( user == null || user.getLoginName() == null){
			return;
		}
		if (getAccount(user.getLoginName()) != null){
			throw new AlreadyInListException();
		}
		accountList.addElement(user);
		guiManager.userAdded(user);
		saveAccountList( securityFile);
	}

	/**
	* Delete a specified user.
	*
	* @param loginName The user name of the account to delete.
	* @return if deleting the user was succesful.
	* @exception UnknownUserException Thrown if account with the given name is not in the security list.
	* @exception RemoteException Thrown if the RMI failed.
	**/
	public boolean deleteUser(String loginName)
		throws RemoteException, UnknownUserException
	{
		if( loginName == null )
			return false;

		UserAccount account = getAccount(loginName);
		if( account == null){
			throw (new UnknownUserException());
		}
		accountList.removeElement(account);
		guiManager.userRemoved(account);
		saveAccountList( securityFile);
		return true;
	}


	/**
	* Modify the user account specified by the given user account.
	*
	* @param user The user account with the modifications.
	* @return if modifying the account was succesful.
	* @exception UnknownUserException Thrown if the specified account is not in the security list.
	* @exception RemoteException Thrown if the RMI failed.
	**/
	public boolean modifyUser(UserAccount user)
		throws RemoteException, UnknownUserException
	{
		if( user == null || user.getLoginName() == null)
			return false;
		UserAccount account = getAccount(user.getLoginName());
		if(account == null)
			throw (new UnknownUserException());

		synchronized( account)
		{
			guiManager.userModified(account, user);
			account.modify( user);
		}
		saveAccountList( securityFile);
		return true;
	}

	/**
	* Get the UserAccount specified by its login name.
	*
	* @param accountUserName The user name of the account to get.
	* @return The user account requested.
	**/
	public UserAccount getAccount(String accountUserName)
	{
		for (Enumeration ele = ((Vector) accountList.clone()).elements(); ele.hasMoreElements(); )
		{
			UserAccount raidUser = (UserAccount) ele.nextElement();
			if(	raidUser.getLoginName().equalsIgnoreCase(accountUserName) )
				return raidUser;
		}
		return null;

	}

	/**
	* Get an array of all the user accounts in the security list.
	*
	* @return Array of all user accounts.
	**/
	public UserAccount[] getUserList()
	{
		UserAccount[] all;
		synchronized( accountList)
		{
			all = new UserAccount[ accountList.size()];
			accountList.copyInto( all);
		}
		return all;
	}

	/**
	* Sets the computer's security to secure or insecure on both the agent control the client GUI.
	*
	* @param status if true sets the security enabled, else secuirty will be disabled.
	* @exception RemoteException Thrown if RMI call fails.
	**/
	public void setSecurityEnabled(boolean status) throws java.rmi.RemoteException
	{
		JCRMUtil.getAgentParameters().setEnableSecurity( status);
		guiManager.setSecurityEnabled(status);
	}


	/**
	* Returns whether security is enabled or disabled.
	*
	* @return true if security is enabled.
	* @exception RemoteException Thrown if RMI call fails.
	**/
	public boolean isSecurityEnabled()
		throws java.rmi.RemoteException
	{
		return JCRMUtil.getAgentParameters().getEnableSecurity();
	}


	/**
	* Gets a list of all of the users in the system.
	*
	* @return serialized vector of all of the users that are defined.
	* @exception RemoteException Thrown if RMI call fails.
	**/
	public Vector getUserAccountList()
		throws java.rmi.RemoteException
	{
		return (Vector) accountList.clone();
	}


	/**
	* Returns the number of accounts(users) defined for security.
	*
	* @return number of accounts
	* @exception RemoteException Thrown if RMI call fails.
	**/
	public int getUserCount()
		throws java.rmi.RemoteException
	{
		return accountList.size();
	}

	//--------------------------------CLIENT LOGIN----------------------------------------


	/**
	 *  Attempts to login the given client. Successful login allows
	 *  client access to agent's internal methods.
	 *
	 *  @param info Verification information the client sends to the agent.
	 *  @exception UnknownUserException if no user account in the agent matches
	 *  				the given information.
	 *  @exception InvalidPasswordException if the password does not mattch its
	 *  				corresponding user account in the agent.
	 **/
	public ReferencesHolder login(
		SecureUserInfo info)
		throws RemoteException, UnknownUserException, InvalidPasswordException
	{
		if ( info == null )
			throw ( new IllegalArgumentException() );


		//verify this is the computer the security manager is running on
		String asHostName = "";
		String allAsHostAddresses = new String();
		String allCsHostAddresses = new String();
		boolean gotCsAddress = false;
		boolean gotAsAddresses = false;
		boolean		isLocalConsole = false;  //gui running on same system as agent
		InetAddress[] allCsAddrArray = {null};
		InetAddress[] allAsAddrArray = {null};

		String asHostAddress;
		String clientHostName;
		try {
			InetAddress csInetAddr = InetAddress.getByName( RemoteServer.getClientHost() );
			asHostAddress = csInetAddr.getHostAddress();
			clientHostName = csInetAddr.getHostName();
			// the address the call came from, not the addresses its name resolves to
			allCsAddrArray = new InetAddress[] { csInetAddr };
			for (int i=0; i<allCsAddrArray.length; i++)
				allCsHostAddresses = allCsHostAddresses+allCsAddrArray[i].toString();
			gotCsAddress = true;
		}
		catch (Exception e)
		{
			JCRMUtil.AgentErrorLog("Security Manager could not get address/hostname of RMI client" + e);
			clientHostName = JCRMUtil.getNLSString("Unknown");
			asHostAddress = JCRMUtil.getNLSString("Unknown");
		}

		String csHostAddress;
		try{
			csHostAddress  = JCRMNet.getHostAddress();
			asHostName = JCRMNet.getHostName();
			allAsAddrArray = JCRMNet.getAll();
			for (int i=0; i<allAsAddrArray.length; i++)
				allAsHostAddresses = allAsHostAddresses+allAsAddrArray[i].toString();
			gotAsAddresses = true;
		}
		catch (Exception e)
		{
			JCRMUtil.AgentErrorLog("Security Manager could not get address of local host" + e);
			csHostAddress = "";
		}

		// determine if this is local console gui login
		if (info.getUserName().equals("localConsole")
			&& info.verifyUser("raid5"))
		{
			// local only once the addresses show it; a failed lookup does not
			isLocalConsole = false;

			if (gotCsAddress && gotAsAddresses)
			{
				// this is an explicit local GUI login attempt;
				// with both address lists known, require a matching address
				isLocalConsole = false;
				if (!(csHostAddress.equals("127.0.0.1")))
				{
					// match up all of the agent addresses with
					// the client's address
					for (int j=0; j<allAsAddrArray.length; j++)
						for (int k=0; k<allCsAddrArray.length; k++)
						{
							if (allAsAddrArray[j].equals(allCsAddrArray[k]))
							{
								isLocalConsole = true;
							}
						}
				}
				else
				{
					// the agent knows itself only as loopback: the client must be on loopback too
					isLocalConsole = allCsAddrArray[0].isLoopbackAddress();
				}
			}


		}
		if (info.getUserName().equals("localConsole") && !isLocalConsole)
		{
			// log the bad local gui login failure details
			StringBuffer sbuf = new StringBuffer(
				"SecurityManagerRMI:failed local GUI login:");
			sbuf.append("\nclient: "
							+ asHostAddress + "  "
							+ "agent: " + csHostAddress );
			sbuf.append("\nclient: "
							+ clientHostName + "  "
							+ "agent: " + asHostName );
			sbuf.append("\nlist of client addresses: "
				+ allCsHostAddresses );
			sbuf.append("\nlist of agent addresses: "
				+ allAsHostAddresses );
			sbuf.append("\nraid5 password verified: "
				+ info.verifyUser( "raid5" ));
			JCRMUtil.AgentErrorLog( sbuf.toString() );
		}

		/////////////// Security check  ////////////////////////
		if( (!isLocalConsole) && isSecurityEnabled())
		{
			// Security check takes place
			// Check if User is unknown or the password is incorrect
			UserAccount account = getAccount(info.getUserName());
			if(account == null)
			{
				Object[] param = new Object[1];
				param[0] = clientHostName;
				guiManager.processAlert( new RaidEvent( info.getUserName(),
							2, "eventSecurityUnknown", param,
							JCRMUtil.makeNLSString( "eventSecurityUnknown", param), -1 ),
							2);
				if(agent.isVerbose()) System.out.println("" + (new Date()) + " --> " +
									 JCRMUtil.makeNLSString( "eventSecurityUnknown", param));
				throw( new UnknownUserException("Unknown User: " + info.getUserName()));
			}
			else if( !info.verifyUser ( account.getPassword()) )
			{
				Object[] param = new Object[1];
				param[0] = clientHostName;
				guiManager.processAlert( new RaidEvent( info.getUserName(),
							2, "eventSecurityUnknown", param,
							JCRMUtil.makeNLSString( "eventSecurityUnknown", param), -1 ),
							2 );
				if(agent.isVerbose()) System.out.println("" + (new Date()) + " --> " +
									 JCRMUtil.makeNLSString( "eventSecurityUnknown", param));
				throw( new InvalidPasswordException());
			}
		}

		/////////// add remote listener to event Manager //////
		((NotificationManagerRMI) agent.getNotificationManager() ).addAlertListenerForLogin( asHostAddress, info.getPortNo(),
							info.getAlertListener() );

		String name = null;
		if (isLocalConsole)
		{
			name = JCRMUtil.getNLSString(info.getUserName());
		}

		else
		{
			name = info.getUserName();
		}

		if (isSecurityEnabled()) {

			Object[] param = new Object[2];
			param[0] = name;
			param[1] = clientHostName;
			guiManager.processAlert(new RaidEvent( name,
						1, "eventSecurityLoginUser", param,
						JCRMUtil.makeNLSString( "eventSecurityLoginUser", param), -1 ),
						2);

			RaidEvent localEvent = new RaidEvent( JCRMNet.getHostname(),
							1, "eventSecurityLoginUser", param,
							JCRMUtil.makeNLSString( "eventSecurityLoginUser", param), -1 );

			if( agent.isVerbose())
				System.out.println("" + (new Date()) +
								 " --> " + localEvent.getEventString());

		}

		else { // security not enabled

			Object[] param = new Object[1];
			param[0] = clientHostName;

			if(name == null || name.length() == 0)
				name = JCRMUtil.getNLSString("unknown");

			guiManager.processAlert(new RaidEvent( name,
						1, "eventSecurityLogin", param,
						JCRMUtil.makeNLSString( "eventSecurityLogin", param), -1),
						2);

			RaidEvent localEvent = new RaidEvent( JCRMNet.getHostname(),
							1, "eventSecurityLogin", param,
							JCRMUtil.makeNLSString( "eventSecurityLogin", param), -1 );

			if( agent.isVerbose())
				System.out.println("" + (new Date()) + " --> " +
								 localEvent.getEventString());
		}

		/////////// Get the holder //////////
		ReferencesHolder holder = new ReferencesHolder(	agent.getSecurityManager(),
							(NotificationManagerRMI) agent.getNotificationManager(),
							agent.getDataProcessor());
		holder.setAgentGUIManager( agent.getAgentGUIManager() );
		holder.setSNMPManager( agent.getSNMPManager() );
		holder.setSMTPManager( agent.getSMTPManager() );
		holder.setScheduleManager( agent.getScheduleManager() );
		return holder;
	}

	//-----------------------------------------------------------------------------------------

	//Diverse utilities:

	/**
	* This method initializes the valid UserAccount list.
	* If the file does not exist a new list is created, possibly with
	* a default userAccount. If the file exists but cannot be read,
	* the account list starts empty.
	**/
	public void initAccountList()
	{
		ObjectInputStream objStream = null;
		try
		{
			objStream = new ObjectInputStream( new FileInputStream(securityFile));
			accountList = (Vector) objStream.readObject();
		}
		catch ( FileNotFoundException fileException) {
			accountList = new Vector();
			addDefaultUser( accountList);
			JCRMUtil.AgentErrorLog("Security Manager found no security list, creating a new one.");
			saveAccountList( securityFile);
		}
		catch( ClassCastException clsException){
			Object[] param = new Object[1];
			param[0] = securityFile.getName();
			guiManager.processAlert( new RaidEvent( JCRMUtil.getNLSString( "secTitle"),
							4, "eventFailedToReadSEC", param,
							JCRMUtil.makeNLSString( "eventFailedToReadSEC", param), -1),
							2 );
			accountList = new Vector();
			JCRMUtil.AgentErrorLog("Security Manager class cast exception, creating a new list.");
		}
		catch ( IOException exception){
			Object[] param = new Object[1];
			param[0] = securityFile.getName();
			guiManager.processAlert( new RaidEvent( JCRMUtil.getNLSString( "secTitle"),
							4, "eventFailedToReadSEC", param,
							JCRMUtil.makeNLSString( "eventFailedToReadSEC", param), -1 ),
							2 );
			accountList = new Vector();
			JCRMUtil.AgentErrorLog("Security Manager io exception, creating a new list.");
		}
		catch (ClassNotFoundException classNotFound){
			JCRMUtil.AgentErrorLog( classNotFound.getMessage() );
			accountList = new Vector();
			JCRMUtil.AgentErrorLog("Security Manager class not found exception, creating a new list.");
		}
		finally {
			try{ objStream.close();} catch (Exception exception){}
		}

		// If the list holds the older UserAccount class, convert all entries
		// to the current UserAccount class and re-save the list.
		if (accountList.size() > 0 &&
				accountList.firstElement() instanceof com.ibm.sysmgt.raidmgr.mgtagent.UserAccount) {
			Vector newList = new Vector( accountList.size());
			for ( Enumeration oldEnum = accountList.elements(); oldEnum.hasMoreElements(); )
			{
				com.ibm.sysmgt.raidmgr.mgtagent.UserAccount priorAccount = (com.ibm.sysmgt.raidmgr.mgtagent.UserAccount) oldEnum.nextElement();
				UserAccount newAccount = UserAccount.constructFromPriorForm( priorAccount);
				newList.addElement( newAccount);
			}
			accountList = newList;
			saveAccountList( securityFile);
		}
	}

	private void addDefaultUser( Vector accountList) {
		if (accountList.isEmpty() && JCRMUtil.useIbisLookAndFeel()) {
			try {
				addUser( new UserAccount( "Admin", "Administrator", "Administrator", "CHANGE_ME"));
			} catch( Exception dummy) { //ignore exception
			}
		}
	}

	/**
	* Store all UserAccounts from the Securities List in a File.
	*
	* @param saveLocation The location of the file where the security list will be saved to.
	**/
	public void saveAccountList(java.io.File saveLocation)
	{
		try {
			FilterOutputStream outFile = null;
			if(saveLocation == null) {
				outFile = new BufferedOutputStream( new FileOutputStream(
								new String(JCRMUtil.getSavePath() + File.separator + "RaidSLst.ser" ) ));
			}
			else {
				outFile = new BufferedOutputStream( new FileOutputStream( saveLocation));
			}
			ObjectOutputStream objStream = new ObjectOutputStream( outFile );
			synchronized( accountList)
			{
				objStream.writeObject( accountList);
			}
			if(outFile != null)
				outFile.close();

			}
		catch ( IOException exception) {
		}
	}
}
