// Stand-in for the host framework's component version base class (com.syrerio.core.component).
package com.syrerio.core.component;

public abstract class ComponentVersion {

	public abstract String getMyVersion();

	public abstract String getMyFullVersion();
}
