package com.ibm.nsi.textfields;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Text field for one octet whose document only accepts digits keeping the value within a low and
 * high limit.
 */
public class IPOctetTextField extends JTextField
{
  public IPOctetTextField()
  {
    super();

    setOpaque(false);

    m_bExceededFieldLimit = false;
    m_bReachedFieldLimit  = false;
    m_bFocusTraversable   = true;
    // Default range is 0 to 255; IPAddressPanel narrows the first octet of an address.
    setLowLimit(0);
    setHighLimit(255);
  }

  /**
   * Overrides the Swing traversal check so IPAddressPanel can keep later fields out of tab order.
   */
  public void setFocusTraversable(boolean bFocusTraversable)
  {
    m_bFocusTraversable = bFocusTraversable;
  }

  public boolean isFocusTraversable()
  {
    return m_bFocusTraversable;
  }

  public void setLowLimit(int nLow)
  {
    m_nLowLimit = nLow;
  }

  public void setHighLimit(int nHigh)
  {
    m_nHighLimit = nHigh;
  }

  public int getLowLimit()
  {
    return m_nLowLimit;
  }

  public int getHighLimit()
  {
    return m_nHighLimit;
  }

  /**
   * Set when the last insert was refused for going over the high limit; cleared at the start of
   * every insert.
   */
  public boolean hasExceededFieldLimit()
  {
    return m_bExceededFieldLimit;
  }

  /**
   * Set when the value cannot take another digit, or on an over-limit refusal.
   */
  public boolean hasReachedFieldLimit()
  {
    return m_bReachedFieldLimit;
  }

  // Create a default model object and return it. This is a private implementation
  // of the Swing Document class, which restricts text to be entered into the field
  // (the value stays within the field's low and high limits).
  protected Document createDefaultModel()
  {
    return new IPOctetTextFieldDocument(this);
  }

  // Class to handle IP Octet text field in a Swing text component.
  static class IPOctetTextFieldDocument extends PlainDocument
  {
    IPOctetTextFieldDocument(IPOctetTextField theField)
    {
      octetField = theField;
    }

    // Override of insertString, to handle checking text prior to it being
    // inserted into the field, allowing us to check it while it was as the
    // user intended it was to be.
    public void insertString(int anOffset, String theTextInserted, AttributeSet anAttributeSet)
      throws BadLocationException
    {
      // Flags describe only the most recent insert, so they are cleared first.
      octetField.m_bExceededFieldLimit = false;
      octetField.m_bReachedFieldLimit  = false;

      // Do nothing if String is not there
      if (theTextInserted == null)
      {
        return;
      }

      // Handle first value being a period
      if (theTextInserted.charAt(0) == '.')
      {
        return;
      }

      // Handle first value not being a digit
      if (!Character.isDigit(theTextInserted.charAt(0)))
      {
        Toolkit.getDefaultToolkit().beep();
        return;
      }

      // Reset value from an initial 0 with a valid value; also rebuild validation string
      int nFieldLength = getLength();
      String sInitialText = getText(0, nFieldLength);

      // A lone "0" is replaced by the new digit, so "0" then 5 gives "5". sWorkText is built from
      // the text left after the 0 is removed, giving "5".
      if ((nFieldLength == 1) && (sInitialText.charAt(0) == '0'))
      {
        anOffset = 0;
        int nOffsetOverwrite = 1;
        super.remove(0, nOffsetOverwrite);
      }
      // The new text is judged at the offset where it will actually be inserted.
      String sWorkText = getText(0, anOffset) + theTextInserted
        + getText(anOffset, getLength() - anOffset);

      // Check to see if value is within restrictions
      int nValue = 0;
      try
      {
        nValue = Integer.parseInt(sWorkText);
      }
      catch (Exception exception)
      {
        // Text that does not parse as an int is dropped without a beep.
        return;
      }

      int nLowLimit  = octetField.getLowLimit();
      int nHighLimit = octetField.getHighLimit();
      if (nValue < nLowLimit)
      {
        return;
      }
      else if (nValue > nHighLimit)
      {
        octetField.m_bExceededFieldLimit = true;
        octetField.m_bReachedFieldLimit  = true;
        return;
      }

      // Check to see if the field can be incremented
      int nTestValue = 0;
      try
      {
        // Checks whether one more digit would go over the limit. Example: "26" gives 260 > 255, so
        // the field is marked full.
        nTestValue = Integer.parseInt(sWorkText + "0");
      }
      catch (Exception exception)
      {
        return;
      }

      if (nTestValue > nHighLimit)
      {
        octetField.m_bReachedFieldLimit = true;
      }

      super.insertString(anOffset, theTextInserted, anAttributeSet);
    }

    private final IPOctetTextField octetField;
  }

  private int m_nLowLimit;
  private int m_nHighLimit;
  private boolean m_bExceededFieldLimit;
  private boolean m_bReachedFieldLimit;
  private boolean m_bFocusTraversable;
}
