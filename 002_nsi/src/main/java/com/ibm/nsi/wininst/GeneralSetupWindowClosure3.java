/*
 * Focus listener that passes each focus gain on its component to the
 * jtfOrganizationName_focusGained handler of the GeneralSetupWindow it wraps.
 */
package com.ibm.nsi.wininst;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class GeneralSetupWindowClosure3
  extends FocusAdapter
{
  private final GeneralSetupWindow window;

  GeneralSetupWindowClosure3(GeneralSetupWindow paramGeneralSetupWindow)
  {
    this.window = paramGeneralSetupWindow;
  }
  
  public void focusGained(FocusEvent paramFocusEvent)
  {
    this.window.jtfOrganizationName_focusGained(paramFocusEvent);
  }
}
