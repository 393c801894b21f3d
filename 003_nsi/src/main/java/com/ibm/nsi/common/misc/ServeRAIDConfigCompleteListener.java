/*
 * Callback with one method, called when a configuration program completes.
 */
package com.ibm.nsi.common.misc;

public interface ServeRAIDConfigCompleteListener
{
	public void configurationProgramCompleted();
}
