// Stand-in for the host framework's service status (com.syrerio.core.service).
package com.syrerio.core.service;

import java.io.Serializable;

public class ServiceStatus implements Serializable {
}
