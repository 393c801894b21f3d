// Stand-in for the host framework's security context (com.syrerio.core.security.common).
package com.syrerio.core.security.common;

public interface ISecurityContext {
}
