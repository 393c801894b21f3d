// Example host: stands in for the management server that runs the SNMP components. It plays the
// host's part and no more: it binds an AccessManager in the Directory, starts IpConfigImpl,
// SnmpService and MibService and reports their status, runs "wcmd"-style command lines read from
// standard input ("<bundle> <command> [args...]", bundles ipConfig, snmp and mib) through the
// command bundles, then shuts the components down and reports their status again.
// Run it with a policy file that grants the components' ComponentPermission.
package com.syrerio.core;

import com.syrerio.core.component.IAccessManager;
import com.syrerio.core.component.IComponent;
import com.syrerio.core.directory.Directory;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class HostExample implements IAccessManager {

	/** Component name and class, in start order. */
	static final String[][] COMPONENTS = {
		{ "IpConfigImpl", "com.syrerio.core.ipconfig.IpConfig" },
		{ "SnmpService", "com.syrerio.snmp.SnmpService" },
		{ "MibService", "com.syrerio.snmp.metadata.MibService" } };

	/** Command bundle name and class. */
	static final String[][] BUNDLES = {
		{ "ipConfig", "com.syrerio.core.ipconfig.IpConfigCli" },
		{ "snmp", "com.syrerio.snmp.SnmpCli" },
		{ "mib", "com.syrerio.snmp.metadata.MibCli" } };

	private Hashtable running = new Hashtable();

	public Object getService(String name, String version) throws Exception {
		return getComponent(name, version);
	}

	public Object getComponent(String name, String version) throws Exception {
		Object component = running.get(name);
		if (component == null)
			throw new Exception("component " + name + " is not started");
		return component;
	}

	public void startComponent(String name, String version) throws Exception {
		if (running.get(name) != null)
			return;
		for (int i = 0; i < COMPONENTS.length; i++) {
			if (COMPONENTS[i][0].equals(name)) {
				IComponent component = (IComponent) Class.forName(COMPONENTS[i][1]).newInstance();
				component.startup();
				running.put(name, component);
				return;
			}
		}
		throw new Exception("unknown component " + name);
	}

	/** Runs one command of a bundle, as the host's command dispatcher does. */
	public int command(String bundle, String command, String[] args, Writer out) throws Exception {
		for (int i = 0; i < BUNDLES.length; i++) {
			if (BUNDLES[i][0].equals(bundle)) {
				Class c = Class.forName(BUNDLES[i][1]);
				Method m = c.getMethod(command, new Class[] { Locale.class, String[].class, Reader.class, Writer.class, Writer.class });
				try {
					Object rc = m.invoke(c.newInstance(), new Object[] { Locale.getDefault(), args, new StringReader(""), out, out });
					return ((Integer) rc).intValue();
				} catch (InvocationTargetException e) {
					throw (Exception) e.getTargetException();
				}
			}
		}
		throw new Exception("unknown command bundle " + bundle);
	}

	private void report() {
		for (int i = 0; i < COMPONENTS.length; i++) {
			IComponent c = (IComponent) running.get(COMPONENTS[i][0]);
			System.out.println(COMPONENTS[i][0] + " (" + c.getDescription() + "): " + c.getStatus());
		}
	}

	public static void main(String[] argv) throws Exception {
		HostExample host = new HostExample();
		Directory.bind("AccessManager", host);
		for (int i = 0; i < COMPONENTS.length; i++)
			host.startComponent(COMPONENTS[i][0], null);
		host.report();

		Writer out = new OutputStreamWriter(System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			StringTokenizer t = new StringTokenizer(line);
			if (t.countTokens() < 2)
				continue;
			String bundle = t.nextToken();
			String command = t.nextToken();
			Vector args = new Vector();
			while (t.hasMoreTokens())
				args.addElement(t.nextToken());
			out.write("> " + line + "\n");
			out.flush();
			try {
				int rc = host.command(bundle, command, (String[]) args.toArray(new String[0]), out);
				out.write("\n[rc=" + rc + "]\n");
			} catch (Exception e) {
				out.write("\n[" + e + "]\n");
			}
			out.flush();
		}

		for (int i = COMPONENTS.length - 1; i >= 0; i--)
			((IComponent) host.running.get(COMPONENTS[i][0])).shutdown();
		host.report();
	}
}
