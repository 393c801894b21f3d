// Stand-in for the Windows look and feel of a Windows JDK, which a Linux JDK does not hold.
// OutsideWindow sets it when os.name does not name Linux; here it gives the Metal look.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * getName and getID come from Metal and give "Metal", where the real class gives "Windows".
 */
public class WindowsLookAndFeel extends MetalLookAndFeel
{
}
