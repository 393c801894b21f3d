/*
 * Focus listener that passes each focus gain on its component to the
 * jpfAdministratorPassword_focusGained handler of the GeneralSetupWindow it wraps.
 */
package com.ibm.nsi.wininst;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class GeneralSetupWindowClosure21
  extends FocusAdapter
{
  private final GeneralSetupWindow window;

  GeneralSetupWindowClosure21(GeneralSetupWindow paramGeneralSetupWindow)
  {
    this.window = paramGeneralSetupWindow;
  }
  
  public void focusGained(FocusEvent paramFocusEvent)
  {
    this.window.jpfAdministratorPassword_focusGained(paramFocusEvent);
  }
}
