/*
 * Shows a modal dialog holding a read-only page loaded from a class-path resource, and falls back
 * to the English copy when the localized one cannot be read. The constructor sizes the dialog
 * before calling findLocation, which needs that size to keep the dialog on screen. Clicking
 * anywhere in the text closes the dialog.
 */
package com.ibm.nsi.dfactory2;

import com.ibm.nsi.outsidewindow.AccessibleJScrollPane;
import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URL;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

//--------------------------------------------------------------------------------------------//
public class InformationDialog extends JDialog {

   OutsideWindowInterface outsideWindow = null;

   public InformationDialog (OutsideWindowInterface outsideWindow,
                             String aboutStringPath,
                             String titleString)
   {
     // The outermost component is cast to JFrame, so it must be one; passing true makes the dialog
     // modal.
     super ((JFrame)outsideWindow.getOutMostWindowsComponent(), true);

     this.outsideWindow = outsideWindow;

     JPanel panel2 = new JPanel();
     panel2.setBackground(this.outsideWindow.getYourComponentHereBackground());
     panel2.setLayout(new BoxLayout(panel2, BoxLayout.Y_AXIS));

     // Must come before findLocation, which clamps the position using getSize().
     setSize (450,400);

     setLocation (findLocation());

     getContentPane().setLayout(new BorderLayout());
     getContentPane().add(panel2, BorderLayout.CENTER);

     setTitle (titleString);

     JEditorPane jep = new JEditorPane();
     jep.setEditable(false);
     jep.setDisabledTextColor(this.outsideWindow.getYourComponentHereDefaultTextColor());
     // Disabled so the text cannot be edited or selected; the disabled text color and matching
     // selection colors keep it readable and unhighlighted.
     jep.setEnabled(false);
     jep.setBackground(this.outsideWindow.getYourComponentHereBackground());
     jep.setSelectionColor(this.outsideWindow.getYourComponentHereBackground());
     jep.setSelectedTextColor(this.outsideWindow.getYourComponentHereDefaultTextColor());

     jep.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
           dispose();
        }
     });

     URL url = ClassLoader.getSystemResource (aboutStringPath);

     try {
        // getSystemResource returns null for a missing resource, and setPage rejects a null URL
        // with an IOException, so a missing file also takes the fallback path.
        jep.setPage(url);
     } catch (IOException f) {
        // Try the English equivalent.
        int parentheses = aboutStringPath.lastIndexOf('_');
        // Replaces the two characters after the last underscore with "en". Example:
        // "help/about_fr.html" becomes "help/about_en.html". This assumes a two-letter code
        // follows that underscore.
        aboutStringPath = aboutStringPath.substring (0, parentheses+1) + "en" + aboutStringPath.substring(parentheses+3, aboutStringPath.length());
        try {
           jep.setPage(ClassLoader.getSystemResource(aboutStringPath));
        } catch (IOException g) {
           JOptionPane.showMessageDialog(new JPanel(), "Information file not found.");
        }
     }

     JScrollPane jsp = null;
     // When the runtime reports java.version 1.1.8, an AccessibleJScrollPane tied to the outside
     // window is used; on any other runtime a plain JScrollPane is used.
     if (System.getProperty("java.version").equals("1.1.8")) {
        jsp = new AccessibleJScrollPane(jep, this.outsideWindow);
     }
     else {
        jsp = new JScrollPane(jep);
     }

     panel2.add (jsp);
   }

   //----------------------------------------------------------------

   private Point findLocation ()
   {
      // Places the dialog 40% of the way across the owner and 30 pixels above its top. Example: an
      // owner at (100, 200) that is 600 wide gives (100 + 240, 200 - 30) = (340, 170).
      Point outPoint = outsideWindow.getOutMostWindowsComponent().getLocationOnScreen();
      Point mainWindowPosition = new Point ();
      Dimension outDim = outsideWindow.getOutMostWindowsComponent().getSize();
      mainWindowPosition.x = outPoint.x + (int)(0.4 * outDim.width);
      mainWindowPosition.y = outPoint.y - 30;

      // Each edge is clamped in turn to keep the dialog on screen. If the dialog is larger than
      // the screen, the far-edge clamp runs last and can give a negative coordinate.
      if (mainWindowPosition.y < 0) {
         mainWindowPosition.y = 0;
      }

      if (mainWindowPosition.y + this.getSize().height > Toolkit.getDefaultToolkit().getScreenSize().height) {
         mainWindowPosition.y = Toolkit.getDefaultToolkit().getScreenSize().height - this.getSize().height;
      }

      if (mainWindowPosition.x < 0) {
         mainWindowPosition.x = 0;
      }

      if (mainWindowPosition.x + this.getSize().width > Toolkit.getDefaultToolkit().getScreenSize().width) {
         mainWindowPosition.x = Toolkit.getDefaultToolkit().getScreenSize().width - this.getSize().width;
      }

      return mainWindowPosition;
   }
}

//--------------------------------------------------------------------------------------------------------------------------------------//
