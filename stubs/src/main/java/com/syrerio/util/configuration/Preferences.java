// Stand-in for the host framework's preference database (com.syrerio.util.configuration; not
// java.util.prefs): a tree of named nodes, each holding string keys and values, kept in memory for
// the life of the process.
package com.syrerio.util.configuration;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class Preferences {

	private String name;
	private Preferences parent;
	private TreeMap values = new TreeMap();
	private TreeMap children = new TreeMap();

	Preferences(Preferences parent, String name) {
		this.parent = parent;
		this.name = name;
	}

	public synchronized String get(String key, String def) {
		String value = (String) values.get(key);
		return value == null ? def : value;
	}

	public synchronized void put(String key, String value) {
		values.put(key, value);
	}

	public int getInt(String key, int def) {
		try {
			return Integer.parseInt(get(key, null));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public void putInt(String key, int value) {
		put(key, String.valueOf(value));
	}

	public synchronized Object remove(String key) {
		return values.remove(key);
	}

	public synchronized String[] keys() {
		return (String[]) values.keySet().toArray(new String[0]);
	}

	public synchronized Preferences[] children() {
		return (Preferences[]) children.values().toArray(new Preferences[0]);
	}

	/**
	 * The node at the given path below this one; missing nodes on the way are created.
	 */
	public synchronized Preferences node(String path) {
		Preferences node = this;
		StringTokenizer t = new StringTokenizer(path, "/");
		while (t.hasMoreTokens()) {
			String part = t.nextToken();
			Preferences child = (Preferences) node.children.get(part);
			if (child == null) {
				child = new ExtendedPreferences(node, part);
				node.children.put(part, child);
			}
			node = child;
		}
		return node;
	}

	public synchronized boolean nodeExists(String path) {
		Preferences node = this;
		StringTokenizer t = new StringTokenizer(path, "/");
		while (node != null && t.hasMoreTokens()) {
			node = (Preferences) node.children.get(t.nextToken());
		}
		return node != null;
	}

	/**
	 * Removes the child node of the given name, with all its children.
	 */
	public synchronized void removeNode(String name) {
		children.remove(name);
	}

	public Preferences parent() {
		return parent;
	}

	public String name() {
		return name;
	}

	public String fullName() {
		if (parent == null)
			return "/";
		String up = parent.fullName();
		return (up.endsWith("/") ? up : up + "/") + name;
	}

	public void flush() throws IOException {
	}
}
