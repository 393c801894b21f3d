/*
 * Builds a warning dialog that is centered on its parent. A localized server-freeze heading in
 * 18-point type sits above the caller's message, which is shown in a wrapped, read-only text area.
 * Both sit inside a border tiled with a caution icon, and the dialog asks for a 500x200 size.
 */
package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class FlashManWarningDialog
   extends CenteredDialog
{  
   public FlashManWarningDialog( Component parent, String title, String message, boolean modal, FlashManController controller )
   {
      super( parent, title, modal );

      JPanel content = new JPanel( new BorderLayout());
      // A MatteBorder built from an icon tiles that icon around the edge, and the inner
      // EmptyBorder adds 10 pixels of padding inside it.
      content.setBorder( new CompoundBorder( new MatteBorder( new JCRMImageIcon("caution.gif")), 
            new EmptyBorder( 10, 10, 10, 10 )));
      content.setPreferredSize( new Dimension( 500, 200 ));
      
      JPanel panel1 = new JPanel();
      JLabel label0 = new JLabel(JCRMUtil.getNLSString( "flashManServerFreeze" ));
      label0.setForeground(Color.black);
      Font f = label0.getFont();
      label0.setFont(new Font(f.getName(),f.getStyle(),18));
      panel1.add(label0);
      
      // A JTextArea is used so that long messages wrap at word breaks within 35 columns, and its
      // background is matched to the dialog so it reads as a label.
      JTextArea label = new JTextArea(message);
      label.setColumns(35);
      label.setEditable(false);
      label.setLineWrap(true);
      label.setWrapStyleWord(true);
      label.setBackground(getBackground());
      JPanel panel = new JPanel(new BorderLayout());
      panel.add(label);
        
      content.add( panel1, BorderLayout.NORTH );
      // With no constraint given, BorderLayout places this in CENTER, so the message fills the
      // space below the heading.
      content.add( panel);
                     
      getContentPane().add( content );
   }

}
// End of file FlashManWarningDialog.java
