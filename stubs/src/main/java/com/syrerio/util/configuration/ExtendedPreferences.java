// Stand-in for the host framework's preference database access (com.syrerio.util.configuration):
// one preference tree per orbset, reached by orbset and absolute path.
package com.syrerio.util.configuration;

import com.syrerio.core.orb.info.OrbsetOid;

import java.util.Hashtable;

public class ExtendedPreferences extends Preferences {

	private static Hashtable trees = new Hashtable();

	ExtendedPreferences(Preferences parent, String name) {
		super(parent, name);
	}

	private static synchronized ExtendedPreferences root(Object orbset) {
		ExtendedPreferences root = (ExtendedPreferences) trees.get(orbset);
		if (root == null) {
			root = new ExtendedPreferences(null, "");
			trees.put(orbset, root);
		}
		return root;
	}

	public static ExtendedPreferences forName(String path) {
		return forName(".thisorb", path);
	}

	public static ExtendedPreferences forName(String orbset, String path) {
		return (ExtendedPreferences) root(orbset).node(path);
	}

	public static ExtendedPreferences forName(OrbsetOid orbset, String path) {
		return (ExtendedPreferences) root(orbset).node(path);
	}
}
