package com.ibm.sysmgt.raidmgr.wizard.framework;

import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Read-only wrapped text for the wizard panels, styled like a JLabel. The alignment is 0 for
 * left, 1 for centre and 2 for right; the margins are kept clear around the text.
 */
public class WizardMultiLineLabel extends JTextPane
{
   private SimpleAttributeSet alignment = new SimpleAttributeSet();

   public WizardMultiLineLabel(String text, int align)
   {
      // No margins.
      this(text, 0, 0, align);
   }

   public WizardMultiLineLabel(String text, int marginWidth, int marginHeight, int align)
   {
      // Font taken from a fresh JLabel so that the text looks like the labels of the current look
      // and feel.
      setFont((new JLabel()).getFont());
      setEditable(false);
      setBorder(new EmptyBorder(marginHeight, marginWidth, marginHeight, marginWidth));
      // The align values are StyleConstants.ALIGN_LEFT, ALIGN_CENTER and ALIGN_RIGHT.
      StyleConstants.setAlignment(alignment, align);
      setText(text);
   }

   /**
    * The whole new text takes the label's alignment.
    */
   public void setText(String text)
   {
      super.setText(text);
      StyledDocument doc = getStyledDocument();
      // super.setText replaces the document, so the alignment must be set again each time. With
      // false, it is added to the paragraph attributes rather than replacing them.
      doc.setParagraphAttributes(0, doc.getLength(), alignment, false);
   }

   /**
    * Kept out of focus traversal so tabbing skips the label.
    */
   public boolean isFocusable()
   {
      return false;
   }
}
