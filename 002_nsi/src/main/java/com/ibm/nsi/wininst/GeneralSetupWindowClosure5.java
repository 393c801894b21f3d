/*
 * Key listener whose only job is passing each key press to EnterKeyPressed on the
 * GeneralSetupWindow it holds.
 */
package com.ibm.nsi.wininst;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class GeneralSetupWindowClosure5
  extends KeyAdapter
{
  private final GeneralSetupWindow window;

  GeneralSetupWindowClosure5(GeneralSetupWindow paramGeneralSetupWindow)
  {
    this.window = paramGeneralSetupWindow;
  }
  
  public void keyPressed(KeyEvent paramKeyEvent)
  {
    this.window.EnterKeyPressed(paramKeyEvent);
  }
}
