/*
 * Focus listener that passes each focus gain on its component to the cntfComputerName_focusGained
 * handler of the GeneralSetupWindow it wraps.
 */
package com.ibm.nsi.wininst;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class GeneralSetupWindowClosure2
  extends FocusAdapter
{
  private final GeneralSetupWindow window;

  GeneralSetupWindowClosure2(GeneralSetupWindow paramGeneralSetupWindow)
  {
    this.window = paramGeneralSetupWindow;
  }
  
  public void focusGained(FocusEvent paramFocusEvent)
  {
    this.window.cntfComputerName_focusGained(paramFocusEvent);
  }
}
