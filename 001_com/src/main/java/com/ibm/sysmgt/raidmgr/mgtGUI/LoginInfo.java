package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Where and as whom a managed system is logged in to: host name, agent
 * port, user ID and password.  Saved with the managed systems
 * (RaidMSys.ser); the user ID and password are written only when the user
 * asked to save them.
 */
public class LoginInfo implements Serializable, Constants
{
    /**
     * Saved files carry this number; changing it makes them unreadable.
     */
    static final long serialVersionUID = 1L;

    private String hostname;
    private int port = DEFAULT_PORT;
    private String userID;
    private String password;
    private boolean saveUIDandPW;

    /** The login data of the agent on this machine: the agent's local console login. */
    public static LoginInfo getLocalHostLoginInfo(int port)
    {
        LoginInfo info = new LoginInfo();
        info.setHostname(JCRMNet.getHostName());
        info.port = port;
        info.userID = "localConsole";
        info.password = "raid5";
        return info;
    }

    public String getHostname()
    {
        return hostname;
    }

    public void setHostname(String hostname)
    {
        this.hostname = hostname;
    }

    public int getPort()
    {
        return port;
    }

    public void setPort(String port)
    {
        // Throws NumberFormatException when the trimmed text is not a decimal integer, and
        // NullPointerException on null; the old port then stays.
        this.port = Integer.parseInt(port.trim());
    }

    public String getUserID()
    {
        return userID;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public boolean isSaveUIDandPW()
    {
        return saveUIDandPW;
    }

    public void setSaveUIDandPW(boolean saveUIDandPW)
    {
        this.saveUIDandPW = saveUIDandPW;
    }

    // leaves the user ID and password out of the saved file unless they are to be saved
    private void writeObject(ObjectOutputStream out) throws IOException
    {
        ObjectOutputStream.PutField fields = out.putFields();
        // The names must match the declared fields, or PutField.put throws
        // IllegalArgumentException, so rename a field and its name here together.
        fields.put("hostname", hostname);
        fields.put("port", port);
        // With saving off, a reloaded object has a null user ID and password.
        fields.put("userID", saveUIDandPW ? userID : null);
        fields.put("password", saveUIDandPW ? password : null);
        fields.put("saveUIDandPW", saveUIDandPW);
        out.writeFields();
    }
}
