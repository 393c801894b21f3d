/*
 * Focus listener that forwards each focus gain on its component to the jtfFullName_focusGained
 * handler of the GeneralSetupWindow passed in.
 */
package com.ibm.nsi.wininst;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class GeneralSetupWindowClosure
  extends FocusAdapter
{
  private final GeneralSetupWindow window;

  GeneralSetupWindowClosure(GeneralSetupWindow paramGeneralSetupWindow)
  {
    this.window = paramGeneralSetupWindow;
  }
  
  public void focusGained(FocusEvent paramFocusEvent)
  {
    this.window.jtfFullName_focusGained(paramFocusEvent);
  }
}
