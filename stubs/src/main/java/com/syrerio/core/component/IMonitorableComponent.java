// Stand-in for the host framework's monitorable component interface (com.syrerio.core.component).
package com.syrerio.core.component;

public interface IMonitorableComponent extends IComponent {
}
