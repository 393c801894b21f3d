// Stand-in for the host framework's info service (com.syrerio.core.orb.info): an in-memory
// registry of orbsets by name, one namespace per namespace oid.
package com.syrerio.core.orb.info;

import java.util.Hashtable;
import java.util.Properties;

/**
 * Keeps one in-memory name-to-oid table for all orbsets; the namespace and distributed arguments
 * are ignored.
 */
public class InfoService implements IInfoService {

	private static InfoService instance = new InfoService();
	private static long lastId = 0;

	private Hashtable orbsets = new Hashtable();

	public static IInfoService getInfoService() {
		return instance;
	}

	public static synchronized OrbsetOid allocOrbsetId(OrbsetOid namespace) {
		return new OrbsetOid(++lastId);
	}

	public synchronized void createOrbset(OrbsetOid oid, String name, Properties attributes) throws InfoException {
		if (orbsets.containsKey(name))
			throw new InfoException("orbset " + name + " already exists");
		orbsets.put(name, oid);
	}

	public synchronized void destroyOrbset(OrbsetOid oid, boolean distributed) throws InfoException {
		if (!orbsets.values().remove(oid))
			throw new InfoException("orbset " + oid + " not found");
	}

	public synchronized OrbsetOid getOrbsetByName(String name, OrbsetOid namespace) throws InfoException {
		return (OrbsetOid) orbsets.get(name);
	}
}
