// Stand-in for the host framework's component permission (com.syrerio.core.component): a named
// permission that a component checks before it starts; a policy file grants it.
package com.syrerio.core.component;

import java.security.BasicPermission;

public class ComponentPermission extends BasicPermission {

	public ComponentPermission(String name) {
		super(name);
	}
}
