/*
 * Focus listener that passes each focus gain to the jpfConfirmAdministratorPassword_focusGained
 * handler of the GeneralSetupWindow it wraps.
 */
package com.ibm.nsi.wininst;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class GeneralSetupWindowClosure22
  extends FocusAdapter
{
  private final GeneralSetupWindow window;

  GeneralSetupWindowClosure22(GeneralSetupWindow paramGeneralSetupWindow)
  {
    this.window = paramGeneralSetupWindow;
  }
  
  public void focusGained(FocusEvent paramFocusEvent)
  {
    this.window.jpfConfirmAdministratorPassword_focusGained(paramFocusEvent);
  }
}
