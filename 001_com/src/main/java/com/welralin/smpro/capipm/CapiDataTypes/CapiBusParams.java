/*
 * An empty type with no methods; CapiChannelParamsData stores its bus parameters through it.
 */
package com.welralin.smpro.capipm.CapiDataTypes;

public interface CapiBusParams
{
}
