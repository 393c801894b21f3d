/*
 * Holds a user name, a port number and an alert listener, along with a digest of the credentials
 * in place of the password itself. The digest is made in two rounds, each with its own timestamp
 * and random value. Those values are kept, so verifyUser can repeat both rounds with a candidate
 * password and compare the result with the stored digest.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.io.Serializable;
import java.security.MessageDigest;

public class SecureUserInfo implements Serializable
{
	static final long serialVersionUID = 1987882073466144848L;
	private String userName;
	private byte[] digest;
	private int portNo;
	AlertListener listener;
	private long time1, time2;
	private double random1, random2;

	public SecureUserInfo(String user_name, String pass_word, int port_no, AlertListener al)
	{
		userName = user_name;
		portNo = port_no;
		listener = al;

		if(user_name == null) {
			user_name = new String("");
		}
		if(pass_word == null) {
			pass_word = new String("");
		}

		time1 = System.currentTimeMillis();
		random1 = Math.random();

		byte[] predig = Security.makeDigest(user_name, pass_word, time1, random1);
		time2 = System.currentTimeMillis();
		random2 = Math.random();
		digest = Security.makeDigest(predig, time2, random2);
	}

	public AlertListener getAlertListener()
	{
		return(listener);
	}

	public int getPortNo()
	{
		return(portNo);
	}

	public String getUserName()
	{
		return(userName);
	}

	public boolean verifyUser(String password)
	{
		byte[] predig2 = Security.makeDigest(userName, password, time1, random1);
		byte[] postdig2 = Security.makeDigest(predig2, time2, random2);
		return MessageDigest.isEqual(digest, postdig2);
	}

}
