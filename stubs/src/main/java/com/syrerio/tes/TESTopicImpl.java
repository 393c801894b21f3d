// Stand-in for the host event service's topic message base class (com.syrerio.tes).
package com.syrerio.tes;

import java.io.Serializable;

public class TESTopicImpl implements Serializable {
}
