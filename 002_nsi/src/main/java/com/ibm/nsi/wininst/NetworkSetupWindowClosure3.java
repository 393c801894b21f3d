/*
 * Key listener that passes every key press, whatever the key, on to the window's EnterKeyPressed
 * method, keeping only that window.
 */
package com.ibm.nsi.wininst;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NetworkSetupWindowClosure3 extends KeyAdapter
{
  private final NetworkSetupWindow window;

  NetworkSetupWindowClosure3(NetworkSetupWindow window)
  {
    this.window = window;
  }

  public void keyPressed(KeyEvent e)
  {
    this.window.EnterKeyPressed(e);
  }
}
