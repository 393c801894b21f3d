// Stand-in for the host framework's component interface (com.syrerio.core.component): the calls
// the host makes on a component it runs.
package com.syrerio.core.component;

public interface IComponent {

	public String getName();

	public void startup();

	public Status getStatus();

	public void shutdown();
}
