/*
 * Focus listener that passes every focus-gained event on to the window's
 * jtfDomainAdministratorUsername_focusGained method, keeping only a reference to that window.
 */
package com.ibm.nsi.wininst;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class NetworkSetupWindowClosure11 extends FocusAdapter
{
  private final NetworkSetupWindow window;

  NetworkSetupWindowClosure11(NetworkSetupWindow window)
  {
    this.window = window;
  }

  public void focusGained(FocusEvent e)
  {
    this.window.jtfDomainAdministratorUsername_focusGained(e);
  }
}
