/*
 * Focus listener that passes every focus-gained event on to the window's jtfDomain_focusGained
 * method, keeping only a reference to that window.
 */
package com.ibm.nsi.wininst;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class NetworkSetupWindowClosure6 extends FocusAdapter
{
  private final NetworkSetupWindow window;

  NetworkSetupWindowClosure6(NetworkSetupWindow window)
  {
    this.window = window;
  }

  public void focusGained(FocusEvent e)
  {
    this.window.jtfDomain_focusGained(e);
  }
}
