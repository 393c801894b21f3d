/*
 * Callback that passes messages, progress text and exceptions to a receiver.
 */
package com.ibm.nsi.common.misc;

public interface SimpleNotifier {

	public void SendMessage(String msg);
	public void SendProgress(String msg);
	public void HandleException(Exception e);
}
