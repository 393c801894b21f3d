package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.LoginDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.IncompatibleVersionException;
import com.ibm.sysmgt.raidmgr.util.InvalidPasswordException;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;

/**
 * Logs the console in to the management agent of a managed system: a
 * system added or re-connected through the login dialog, or, in an applet,
 * the system the applet was loaded from.
 */
public class LoginHelper
{
    /**
     * Shows the login dialog for the system (a new system when it is null,
     * then host and port can be entered), logs in and adds a new system to
     * the managed systems.  A failure is shown to the user here.
     * @return true if the login succeeded
     */
    public static boolean doLoginToRemote(Launch launch, ManagedSystem system)
    {
        boolean newSystem = (system == null);
        LoginDialog loginDialog = new LoginDialog(launch,
                newSystem ? null : system.getLoginInfo(), newSystem);
        LoginInfo loginInfo = loginDialog.getLoginInfo();

        if (loginInfo == null)    // cancelled
            return false;

        // An existing system gets the new login info before logging in, so the attempt uses what
        // was just typed.
        if (newSystem)
            system = findOrCreateSystem(launch, loginInfo);
        else
            system.setLoginInfo(loginInfo);

        // A system is added to the managed systems only after a successful login. A system whose
        // login fails is not added here.
        OpFailedDialog failedDialog = login(launch, system);
        if (failedDialog != null)
        {
            failedDialog.show();
            return false;
        }

        launch.getManagedSystems().addManagedSystem(system);
        return true;
    }

    /**
     * Logs the applet in to the agent of the host it was loaded from, with
     * the user name and password of the login card.  The card shows the
     * failure itself.
     * @return true if the login succeeded
     */
    public static boolean doLoginToApplet(Launch launch, String user, String password)
    {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setHostname(JCRMUtil.getLaunchingHost());
        loginInfo.setPort(String.valueOf(JCRMUtil.getLaunchingPort()));
        loginInfo.setUserID(user);
        loginInfo.setPassword(password);

        ManagedSystem system = findOrCreateSystem(launch, loginInfo);
        // The returned dialog is not shown here. The login card reports the failure.
        if (login(launch, system) != null)
            return false;

        launch.getManagedSystems().addManagedSystem(system);
        // Only the applet path refreshes all views after logging in.
        launch.refreshAllViews(true);
        return true;
    }

    // a remote system already managed is logged in again rather than added twice
    private static ManagedSystem findOrCreateSystem(Launch launch, LoginInfo loginInfo)
    {
        ManagedSystems systems = launch.getManagedSystems();
        ManagedSystem system = new ManagedSystem(systems, ManagedSystem.REMOTE,
                systems.getAlertProcessor(), loginInfo);
        ManagedSystem known = systems.findManagedSystem(system);
        // A match that is not REMOTE is not reused. The new REMOTE system is returned instead, and
        // the match keeps its login info.
        if (known == null || known.getSystemType() != ManagedSystem.REMOTE)
            return system;
        known.setLoginInfo(loginInfo);
        return known;
    }

    /**
     * Logs the system in.
     * @return null if logged in, else the dialog that tells why not
     */
    private static OpFailedDialog login(Launch launch, ManagedSystem system)
    {
        LoginInfo loginInfo = system.getLoginInfo();
        // The port is wrapped as a message argument for the login error text.
        Object[] port = { String.valueOf(loginInfo.getPort()) };

        try
        {
            if (system.doLogin())
                return null;
            // doLogin returning false gets the same message as NotBoundException and
            // RemoteException below.
            return new OpFailedDialog(launch, "opFailedLoginError", null, "opFailedLoginError2", port);
        }
        catch (IncompatibleVersionException ive)
        {
            String otherVersion = ive.getRemoteVersion();
            if (otherVersion == null)
                return new OpFailedDialog(launch, "opFailedIncompatible2",
                        new Object[] { loginInfo.getHostname() });

            // the remote version reads "<local version>*<build>"
            String localVersion = (otherVersion.indexOf("*") < 0) ? otherVersion
                    : otherVersion.substring(0, otherVersion.indexOf("*"));
            // Without a "*", indexOf gives -1, so the whole string becomes both parts. Example:
            // "A*B" gives localVersion "A" and otherVersion "B".
            otherVersion = otherVersion.substring(otherVersion.indexOf("*") + 1);
            // String comparison, not numeric: "700".compareTo("1000") is positive because '7'
            // sorts after '1'. A negative result names the local side with localVersion, otherwise
            // the remote side with JCRM_USER_VERSION.
            int compare = "700".compareTo(otherVersion);
            Object[] contents = { loginInfo.getHostname(),
                    (compare < 0) ? JCRMUtil.getNLSString("local") : JCRMUtil.getNLSString("remote"),
                    (compare < 0) ? localVersion : Constants.JCRM_USER_VERSION };
            return new OpFailedDialog(launch, "opFailedIncompatible1", contents);
        }
        catch (UnknownUserException uue)
        {
            // An unknown user and a wrong password give the same message, so the dialog does not
            // say which one was wrong.
            return new OpFailedDialog(launch, "opFailedInvalidLogin", null, "opFailedInvalidLogin2");
        }
        catch (InvalidPasswordException ipe)
        {
            return new OpFailedDialog(launch, "opFailedInvalidLogin", null, "opFailedInvalidLogin2");
        }
        catch (NotBoundException nbe)
        {
            return new OpFailedDialog(launch, "opFailedLoginError", null, "opFailedLoginError2", port);
        }
        catch (RemoteException re)
        {
            return new OpFailedDialog(launch, "opFailedLoginError", null, "opFailedLoginError2", port);
        }
    }
}
