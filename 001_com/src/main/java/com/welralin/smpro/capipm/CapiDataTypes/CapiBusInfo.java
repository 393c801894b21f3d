/*
 * An empty type with no methods; CapiChannelData holds its bus info value through it.
 */
package com.welralin.smpro.capipm.CapiDataTypes;

public interface CapiBusInfo
{
}
