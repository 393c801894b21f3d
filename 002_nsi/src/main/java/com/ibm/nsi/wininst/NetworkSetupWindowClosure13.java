/*
 * Focus listener that passes every focus-gained event on to the window's
 * jpfDomainAdministratorConfirmPassword_focusGained method, keeping only a reference to that
 * window.
 */
package com.ibm.nsi.wininst;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class NetworkSetupWindowClosure13 extends FocusAdapter
{
  private final NetworkSetupWindow window;

  NetworkSetupWindowClosure13(NetworkSetupWindow window)
  {
    this.window = window;
  }

  public void focusGained(FocusEvent e)
  {
    this.window.jpfDomainAdministratorConfirmPassword_focusGained(e);
  }
}
