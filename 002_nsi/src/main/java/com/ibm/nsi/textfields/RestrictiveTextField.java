/*
 * Supplies a JTextField whose document refuses an insert that would push the text past a maximum
 * length or that contains any character from a forbidden set, beeping instead of changing the
 * text. createDefaultModel installs the nested document, and that document keeps a reference back
 * to the field. It reads m_nLength and m_sInvalidCharacters from the field on each insert, so the
 * limits in force are whatever the constructor has assigned by the time the user types.
 */
package com.ibm.nsi.textfields;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/****************************************************************************/
/** Restrictive Text Field - allow restriction of input based upon the length
 * of the input and also upon whether the input contains given characters
 */
/****************************************************************************/
public class RestrictiveTextField extends JTextField
{   
   /*========================================================================*/
   /* Class Data */
   /*========================================================================*/   

   private int      m_nLength = -1;   
   private String   m_sInvalidCharacters = "";
   
   
   /*========================================================================*/
   /* Constructors */
   /*========================================================================*/
      
   public RestrictiveTextField(final int nLength)
   {
      m_nLength = nLength;
      // A negative limit becomes 0, which makes every non-empty insert fail the length test below.
      if (m_nLength < 0) m_nLength = 0;
      m_sInvalidCharacters = "";      
   }


   public RestrictiveTextField(final int nLength, final String sInvalidCharacters)
   {
      m_nLength = nLength;
      if (m_nLength < 0) m_nLength = 0;
      m_sInvalidCharacters = sInvalidCharacters;
      // A null set becomes empty, so indexOf below cannot fail on null and no character is
      // forbidden.
      if (m_sInvalidCharacters == null) m_sInvalidCharacters = "";
   }
      
   
   /*========================================================================*/
   /* Overriden methods */
   /*========================================================================*/
   
   protected Document createDefaultModel()
   {
      // JTextField calls this while the superclass constructor runs, before m_nLength is assigned;
      // that still works because the document reads the field's values only when text is inserted.
      return new RestrictiveTextFieldDocument(this);
   }
   
   
   /*========================================================================*/
   /* Subclasses */
   /*========================================================================*/
   
   /****************************************************************************/
   /** Restrictive Text Field Document - Internal only
    */
   /****************************************************************************/
   static class RestrictiveTextFieldDocument extends PlainDocument
   {
      
      /*========================================================================*/
      /* Class Data */
      /*========================================================================*/           
      
      private final RestrictiveTextField    textField;
      
      
      /*========================================================================*/
      /* Constructors */
      /*========================================================================*/   
      
      RestrictiveTextFieldDocument(final RestrictiveTextField textField)
      {
         // Kept so insertString can read the owning field's current limits.
         this.textField = textField;
      }
      
      
      /*========================================================================*/
      /* Overriden Methods */
      /*========================================================================*/        

      public void insertString(final int offs, final String str, final AttributeSet attribute) throws BadLocationException
      {            
         // only allow non-null strings
         if(str == null) return;
         boolean bError = false;
         
         int nStringLength = str.length();         
         
         // The whole string is judged at once and never truncated: with a limit of 5 and 3
         // characters present, pasting "abc" gives 6 > 5, so nothing is inserted.
         if (getLength() + nStringLength > textField.m_nLength)
            bError = true;
         
         for (int nCounter = 0; nCounter < nStringLength; nCounter++)
         {
            char ch = str.charAt(nCounter);
            // One forbidden character anywhere in the inserted text rejects all of it, and the
            // loop stops at the first hit.
            if (textField.m_sInvalidCharacters.indexOf(ch) >= 0)
            {
               bError = true;
               break;
            }
         }
         
         if (bError)
         {
            // A rejected insert only beeps and returns, leaving the document unchanged and
            // throwing nothing.
            Toolkit.getDefaultToolkit().beep();
            return;
         }
         else
         {
            super.insertString(offs, str, attribute);
         }
      }
      
 
   }

}
