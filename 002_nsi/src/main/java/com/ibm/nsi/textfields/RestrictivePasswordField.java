package com.ibm.nsi.textfields;

import java.awt.Toolkit;

import javax.swing.JPasswordField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Password field that limits the length and refuses listed characters.
 */
public class RestrictivePasswordField extends JPasswordField
{
  public RestrictivePasswordField(int nLength)
  {
    super();

    m_nLength = nLength;
    // A negative length is treated as 0, which makes every non-empty insert get refused.
    if (m_nLength < 0)
    {
      m_nLength = 0;
    }

    // An empty string means no characters are refused.
    m_sInvalidCharacters = "";
  }

  public RestrictivePasswordField(int nLength, String sInvalidCharacters)
  {
    super();

    m_nLength = nLength;
    if (m_nLength < 0)
    {
      m_nLength = 0;
    }

    m_sInvalidCharacters = sInvalidCharacters;
    // Null is treated like an empty list, so the indexOf check later never sees null.
    if (m_sInvalidCharacters == null)
    {
      m_sInvalidCharacters = "";
    }
  }

  //Create a default model object and return it. This is a private implementation
  // of the Swing Document class, which restricts text to be entered into the field
  protected Document createDefaultModel()
  {
    return new RestrictivePasswordFieldDocument(this);
  }

  // Class to handle a restricted password field in a Swing text component.
  static class RestrictivePasswordFieldDocument extends PlainDocument
  {
    RestrictivePasswordFieldDocument(RestrictivePasswordField theField)
    {
      passwordField = theField;
    }

    // Override of insertString, to handle checking text prior to it being
    // inserted into the field, allowing us to check it while it was as the
    // user intended it was to be.
    public void insertString(int anOffset, String theTextInserted, AttributeSet anAttributeSet)
      throws BadLocationException
    {
      //do nothing if String is not there
      if (theTextInserted == null)
      {
        return;
      }

      // handle values being added that exceed the maximum length
      // and/or contain invalid characters
      boolean bFoundFault = false;
      int nStringLength = theTextInserted.length();
      int nFieldLength  = getLength();
      // The whole insert, including a paste, is refused if the result would be longer than the
      // limit; no partial insert is done.
      if ((nFieldLength + nStringLength) > passwordField.m_nLength)
      {
        bFoundFault = true;
      }

      for (int i = 0; i < nStringLength; i++)
      {
        // Any character found in the invalid list refuses the whole insert.
        if (passwordField.m_sInvalidCharacters.indexOf(theTextInserted.charAt(i)) >= 0)
        {
          bFoundFault = true;
          break;
        }
      }

      // Refused input beeps and leaves the document unchanged.
      if (bFoundFault)
      {
        Toolkit.getDefaultToolkit().beep();
        return;
      }

      super.insertString(anOffset, theTextInserted, anAttributeSet);
    }

    private final RestrictivePasswordField passwordField;
  }

	private int    m_nLength;
	private String m_sInvalidCharacters;
}
