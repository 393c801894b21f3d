// Stand-in for the host framework's orbset identifier (com.syrerio.core.orb.info).
package com.syrerio.core.orb.info;

import java.io.Serializable;

public class OrbsetOid implements Serializable {

	private long id;

	public OrbsetOid(long id) {
		this.id = id;
	}

	public boolean equals(Object o) {
		return (o instanceof OrbsetOid) && ((OrbsetOid) o).id == id;
	}

	public int hashCode() {
		return (int) id;
	}

	public String toString() {
		return String.valueOf(id);
	}
}
