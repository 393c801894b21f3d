// Stand-in for the host framework's ORB (com.syrerio.core.orb): this process is the only orb, in
// one namespace.
package com.syrerio.core.orb;

import com.syrerio.core.orb.info.OrbsetOid;

public class Orb {

	private static final OrbsetOid namespaceOid = new OrbsetOid(0);

	public static OrbsetOid getNamespaceOid() {
		return namespaceOid;
	}
}
