// Stand-in for the host framework's security resource database (com.syrerio.core.security): an
// in-memory table of named resources and their attributes.
package com.syrerio.core.security;

import java.util.Hashtable;

import javax.naming.directory.BasicAttributes;

public class SecurityServiceManager {

	private static Hashtable resources = new Hashtable();

	public static BasicAttributes getResAttributes(int scope, String name) throws UnauthorizedException {
		BasicAttributes attrs = (BasicAttributes) resources.get(name);
		if (attrs == null)
			throw new UnauthorizedException("no access to resource " + name);
		return attrs;
	}

	public static ISecurityIdentity addResource(final String name, String type, BasicAttributes attrs, boolean inherit) {
		resources.put(name, attrs);
		return new ISecurityIdentity() {
			public String toString() {
				return name;
			}
		};
	}
}
