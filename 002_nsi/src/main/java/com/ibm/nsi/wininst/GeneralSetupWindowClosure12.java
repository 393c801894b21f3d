/*
 * Key listener that routes each press and release on its component to the GeneralSetupWindow given
 * at construction.
 */
package com.ibm.nsi.wininst;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class GeneralSetupWindowClosure12
  extends KeyAdapter
{
  private final GeneralSetupWindow window;

  GeneralSetupWindowClosure12(GeneralSetupWindow paramGeneralSetupWindow)
  {
    this.window = paramGeneralSetupWindow;
  }
  
  public void keyPressed(KeyEvent paramKeyEvent)
  {
    this.window.EnterKeyPressed(paramKeyEvent);
  }
  
  /**
   * Only releases reach pitfProductID_1_keyReleased; presses take the shared EnterKeyPressed path
   * above.
   */
  public void keyReleased(KeyEvent paramKeyEvent)
  {
    this.window.pitfProductID_1_keyReleased(paramKeyEvent);
  }
}
