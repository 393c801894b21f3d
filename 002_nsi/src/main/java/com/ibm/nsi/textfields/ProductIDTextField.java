package com.ibm.nsi.textfields;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Text field for a product ID: at most five letters or digits, stored in upper case.
 */
public class ProductIDTextField extends JTextField
{
  public ProductIDTextField()
  {
    super();
  }

  public ProductIDTextField(int columns)
  {
    super(columns);
  }

  // Create a default model object and return it. This is a private implementation
  // of the Swing Document class, which restricts text to be entered into the field
  // (at most five alphanumeric characters, stored in upper case).
  protected Document createDefaultModel()
  {
    return new ProductIDTextFieldDocument();
  }

  // Class to handle product ID field in a Swing text component.
  static class ProductIDTextFieldDocument extends PlainDocument
  {
    public void insertString(int anOffset, String theTextInserted, AttributeSet anAttributeSet)
      throws BadLocationException
    {
      // Do nothing if String is not there
      if (theTextInserted == null)
      {
        return;
      }

      // Handle values being added that exceed the default byte length
      // and/or are not alphanumeric
      boolean bFoundFault = false;
      int nStringLength = theTextInserted.length();
      int nFieldLength  = getLength();
      // The whole insert is refused if the result would be longer than DEFAULT_TEXT_LENGTH; it is
      // never truncated.
      if ((nFieldLength + nStringLength) > DEFAULT_TEXT_LENGTH)
      {
        bFoundFault = true;
      }

      // Any character that is not a letter or digit refuses the whole insert.
      for (int i = 0; i < nStringLength; i++)
      {
        if (!Character.isLetterOrDigit(theTextInserted.charAt(i)))
        {
          bFoundFault = true;
          break;
        }
      }

      if (bFoundFault)
      {
        Toolkit.getDefaultToolkit().beep();
        return;
      }

      // Toggle the value, as it should be to upper case
      theTextInserted = theTextInserted.toUpperCase();

      super.insertString(anOffset, theTextInserted, anAttributeSet);
    }

  // Class constants
  public static final int DEFAULT_TEXT_LENGTH = 5;
  }
}
