/*
 * Focus listener that passes each focus gain on its component to the pitfProductID_3_focusGained
 * handler of the GeneralSetupWindow it wraps.
 */
package com.ibm.nsi.wininst;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class GeneralSetupWindowClosure19
  extends FocusAdapter
{
  private final GeneralSetupWindow window;

  GeneralSetupWindowClosure19(GeneralSetupWindow paramGeneralSetupWindow)
  {
    this.window = paramGeneralSetupWindow;
  }
  
  public void focusGained(FocusEvent paramFocusEvent)
  {
    this.window.pitfProductID_3_focusGained(paramFocusEvent);
  }
}
