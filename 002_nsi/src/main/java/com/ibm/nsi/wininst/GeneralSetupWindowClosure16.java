/*
 * Focus listener that forwards each focus gain to the window's pitfProductID_0_focusGained
 * handler, holding no state beyond the GeneralSetupWindow given to its constructor.
 */
package com.ibm.nsi.wininst;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

class GeneralSetupWindowClosure16
  extends FocusAdapter
{
  private final GeneralSetupWindow window;

  GeneralSetupWindowClosure16(GeneralSetupWindow paramGeneralSetupWindow)
  {
    this.window = paramGeneralSetupWindow;
  }
  
  public void keyPressed(KeyEvent paramKeyEvent)
  {
    this.window.EnterKeyPressed(paramKeyEvent);
  }
  
  public void focusGained(FocusEvent paramFocusEvent)
  {
    this.window.pitfProductID_0_focusGained(paramFocusEvent);
  }
}
