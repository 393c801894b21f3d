package com.syrerio.snmp.metadata;

import com.syrerio.core.cli.ICliBundle;
import com.syrerio.core.component.IAccessManager;
import com.syrerio.core.directory.Directory;
import com.syrerio.core.security.acn.client.AuthenticationContext;
import com.syrerio.core.security.common.AcnInitializeAction;
import com.syrerio.core.security.common.ISecurityContext;
import com.syrerio.core.security.common.SecurityContextUtils;

import java.io.Reader;
import java.io.Writer;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.util.Locale;

/**
 * <code>ICliBundle</code> for MIB service CLIs.
 */
public class MibCli
implements ICliBundle
{

	/**
	 * Retrieve the MIB service from Directory to access its API.
	 * 
	 * @param out Where to write error messages.
	 * 
	 * @return The IMibService object, or null if it could not be retrieved.
	 * 
	 * @throws Exception if there was an error in creation.
	 */
	private IMibService getMibService (final Writer out)
		throws Exception
	{
		// This holds the caller's security context, which the finally block puts back on every
		// path.
		ISecurityContext saved_sctxt = null;

		try {

			String msg = "";
			ISecurityContext sctxt;
			IAccessManager am;

			// Saved before logging in, because the login below replaces the current context.
			saved_sctxt = SecurityContextUtils.getCurrentSecurityContext ();

			// Log in as the gateway principal to retrieve the service
			String princ = "system/services/principals/gateway/Gateway";
			AuthenticationContext actxt = new AuthenticationContext ();
			// Initialisation runs under doPrivileged. If it fails, a PrivilegedActionException is
			// thrown and its wrapped cause is printed below.
			AccessController.doPrivileged (new AcnInitializeAction (actxt, princ));
			actxt.login ();
			sctxt = actxt.getSecurityContext ();
			// The gateway context stays in force until finally restores the saved one, so the
			// lookups below run as that principal.
			SecurityContextUtils.setCurrentSecurityContext (sctxt);

			am = (IAccessManager) Directory.lookup ("AccessManager");

			if (am == null)
			{
				msg = msg + "AccessManager not found.\n\n";
				out.write (msg);
				return null;
			}

			// A missing service is reported to out and null is returned, just as for a missing
			// AccessManager.
			IMibService mib = (IMibService) am.getService (IMibService.SERVICE_NAME, null);

			if (mib == null)
			{
				msg = msg + "MibService not found.\n";
				out.write (msg);
			}

			return mib;

		} catch (PrivilegedActionException x) {

			Exception ex = x.getException ();
			ex.printStackTrace ();

		} catch (Exception x) {

			// Other failures are printed, not rethrown, and the method returns null, so callers
			// see the same result as for a missing service.
			x.printStackTrace ();

		} finally {

			// Runs on every return path, including the early return above.
			SecurityContextUtils.setCurrentSecurityContext (saved_sctxt);

		}

		return null;
	}

	/**
	 * Parse a MIB file.
	 * 
	 * @param locale The locale to be used to format data.
	 * @param args The arguments passed to the parseFile CLI.
	 * @param in The input to the parseFile CLI.
	 * @param out The output from the parseFile CLI.
	 * @param err The error output from the parseFile CLI.
	 * 
	 * @return An integer return code for the parseFile CLI.
	 */
	public int parseFile (final Locale locale, final String [] args, final Reader in, final Writer out,
		final Writer err) throws Exception
	{
		int rv = 0;

		// The caller's context has already been restored by the time the calls below run.
		final IMibService mib = getMibService (out);
		if (mib != null)
		{
			// Effectively
			// parseFile filename1 filename2 ...
			for (int i = 0; i < args.length; i++)
			{
				try {
					// Each file is parsed on its own, so a failure on one is printed and the
					// remaining files are still parsed.
					mib.parseFile (args [i]);
				} catch (Throwable t) {
					t.printStackTrace ();
				}
			}
		}

		return rv;

	}


	/**
	 * Resolve MIB module imports.
	 * 
	 * @param locale The locale to be used to format data.
	 * @param args The arguments passed to the resolve CLI.
	 * @param in The input to the resolve CLI.
	 * @param out The output from the resolve CLI.
	 * @param err The error output from the resolve CLI.
	 * 
	 * @return An integer return code for the resolve CLI.
	 */
	public int resolve (final Locale locale, final String [] args, final Reader in, final Writer out,
		final Writer err) throws Exception
	{
		int rv = 0;

		final IMibService mib = getMibService (out);
		if (mib != null)
		{
			try {
				mib.resolveImports ();
			} catch (Throwable t) {
				t.printStackTrace ();
			}
		}

		return rv;
	}


}
