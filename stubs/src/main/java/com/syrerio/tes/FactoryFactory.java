// Stand-in for the host event service's factory source (com.syrerio.tes).
package com.syrerio.tes;

public class FactoryFactory {

	public static Factory createFactory(int kind, Object parameters) {
		return new BaseFactory();
	}
}
