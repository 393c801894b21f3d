// Stand-in for the host framework's service interface (com.syrerio.core.service).
package com.syrerio.core.service;

import com.syrerio.core.component.IComponent;

public interface IService extends IComponent {
}
