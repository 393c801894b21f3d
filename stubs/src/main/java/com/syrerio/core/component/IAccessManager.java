// Stand-in for the host framework's access manager interface (com.syrerio.core.component): looks
// up, and starts, the components and services the host runs.
package com.syrerio.core.component;

public interface IAccessManager {

	public Object getService(String name, String version) throws Exception;

	public Object getComponent(String name, String version) throws Exception;

	public void startComponent(String name, String version) throws Exception;
}
