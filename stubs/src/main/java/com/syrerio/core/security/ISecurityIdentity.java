// Stand-in for the host framework's security identity (com.syrerio.core.security): the identity
// of a registered resource.
package com.syrerio.core.security;

public interface ISecurityIdentity {
}
