/*
 * Focus listener that passes each focus gain on its component to the pitfProductID_1_focusGained
 * handler of the GeneralSetupWindow it wraps.
 */
package com.ibm.nsi.wininst;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class GeneralSetupWindowClosure17
  extends FocusAdapter
{
  private final GeneralSetupWindow window;

  GeneralSetupWindowClosure17(GeneralSetupWindow paramGeneralSetupWindow)
  {
    this.window = paramGeneralSetupWindow;
  }
  
  public void focusGained(FocusEvent paramFocusEvent)
  {
    this.window.pitfProductID_1_focusGained(paramFocusEvent);
  }
}
