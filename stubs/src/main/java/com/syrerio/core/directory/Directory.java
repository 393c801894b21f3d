// Stand-in for the host framework's naming directory (com.syrerio.core.directory): the host binds
// its AccessManager here and components look it up by name.
package com.syrerio.core.directory;

import java.util.Hashtable;

public class Directory {

	private static Hashtable entries = new Hashtable();

	public static void bind(String name, Object value) {
		entries.put(name, value);
	}

	public static Object lookup(String name) {
		return entries.get(name);
	}
}
