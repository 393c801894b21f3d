// Stand-in for the host framework's info service interface (com.syrerio.core.orb.info): the
// registry of named orbsets.
package com.syrerio.core.orb.info;

import java.util.Properties;

public interface IInfoService {

	public void createOrbset(OrbsetOid oid, String name, Properties attributes) throws InfoException;

	public void destroyOrbset(OrbsetOid oid, boolean distributed) throws InfoException;

	public OrbsetOid getOrbsetByName(String name, OrbsetOid namespace) throws InfoException;
}
