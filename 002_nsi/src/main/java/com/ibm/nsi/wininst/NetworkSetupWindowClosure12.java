/*
 * Focus listener that passes every focus-gained event on to the window's
 * jpfDomainAdministratorPassword_focusGained method, keeping only a reference to that window.
 */
package com.ibm.nsi.wininst;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class NetworkSetupWindowClosure12 extends FocusAdapter
{
  private final NetworkSetupWindow window;

  NetworkSetupWindowClosure12(NetworkSetupWindow window)
  {
    this.window = window;
  }

  public void focusGained(FocusEvent e)
  {
    this.window.jpfDomainAdministratorPassword_focusGained(e);
  }
}
