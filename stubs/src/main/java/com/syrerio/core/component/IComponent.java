// Stand-in for the host framework's component interface (com.syrerio.core.component): the calls
// the host makes on a component it runs.
package com.syrerio.core.component;

import com.syrerio.util.DisplayableText;

public interface IComponent {

	public void startup();

	public Status getStatus();

	public DisplayableText getDescription();

	public void shutdown();
}
