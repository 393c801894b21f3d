/*
 * Builds a bevelled panel of four octet text fields, separated by bold period labels, for typing a
 * dotted IPv4 address or subnet mask. initialize creates the fields and attaches key and focus
 * listeners to each one; each listener forwards to a numbered handler, which calls a shared method
 * with the octet index. Typing a period moves to the next octet, and backspace in an empty octet
 * moves to the previous one. With auto-advance on, a digit that fills or overflows an octet moves
 * focus forward, and m_bIncomingKeypress tells the next focusGained where to place the caret.
 * getIPAddress and setIPAddress convert between the fields and a dotted string.
 */
package com.ibm.nsi.textfields;

import com.ibm.nsi.wininst.EH;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

public class IPAddressPanel extends JPanel {
  /**
   * Uses the defaults: an address type with auto-advance and tab-through. An exception from
   * initialize is handed to EH.signal and is not thrown to the caller; the other constructors do
   * the same.
   */
  public IPAddressPanel()
  {
    try
    {
      initialize(IPADDRESS, AUTOADVANCE, TABTHROUGH);
    }
    catch (Exception exception)
    {
      EH.signal(1, "IPAddressPanel()", exception);
    }
  }

  public IPAddressPanel(int nType)
  {
    try
    {
      initialize(nType, AUTOADVANCE, TABTHROUGH);
    }
    catch (Exception exception)
    {
      EH.signal(1, "IPAddressPanel()", exception);
    }
  }

  public IPAddressPanel(boolean bAutoAdvance)
  {
    try
    {
      initialize(IPADDRESS, bAutoAdvance, TABTHROUGH);
    }
    catch (Exception exception)
    {
      EH.signal(1, "IPAddressPanel()", exception);
    }
  }

  public IPAddressPanel(boolean bAutoAdvance, boolean bTabThrough)
  {
    try
    {
      initialize(IPADDRESS, bAutoAdvance, bTabThrough);
    }
    catch (Exception exception)
    {
      EH.signal(1, "IPAddressPanel()", exception);
    }
  }

  public IPAddressPanel(int nType, boolean bAutoAdvance)
  {
    try
    {
      initialize(nType, bAutoAdvance, TABTHROUGH);
    }
    catch (Exception exception)
    {
      EH.signal(1, "IPAddressPanel()", exception);
    }
  }

  public IPAddressPanel(int nType, boolean bAutoAdvance, boolean bTabThrough)
  {
    try
    {
      initialize(nType, bAutoAdvance, bTabThrough);
    }
    catch (Exception exception)
    {
      EH.signal(1, "IPAddressPanel()", exception);
    }
  }

  /**
   * Every constructor calls this once to build the component tree. The array sizes and listener
   * wiring here assume nTotalOctets is 4, because the listeners are added for indexes 0 to 3
   * explicitly.
   */
  private void initialize(int nType, boolean bAutoAdvance, boolean bTabThrough)
    throws Exception
  {
    m_bIncomingKeypress = false;

    m_nType = nType;
    // Any type other than the two public constants falls back to an address, so a type of 3
    // becomes IPADDRESS.
    if ((m_nType != IPADDRESS) && (m_nType != SUBNETMASK))
    {
      m_nType = IPADDRESS;
    }
    m_bAutoAdvance = bAutoAdvance;
    m_bTabThrough  = bTabThrough;

    JPanel jpIPAddress = new JPanel();
    jpIPAddress.setLayout(new BoxLayout(jpIPAddress, BoxLayout.X_AXIS));
    jpIPAddress.setOpaque(false);
    jpIPAddress.setBorder(new EmptyBorder(0, 0, 0, 0));

    // There is one label per octet, but the loop below adds only three of them to the layout.
    iotfIPOctet = new IPOctetTextField[nTotalOctets];
    jlPeriod    = new JLabel[nTotalOctets];
    for (int i = 0; i < nTotalOctets; i++)
    {
      iotfIPOctet[i] = new IPOctetTextField();
      dimension = iotfIPOctet[i].getPreferredSize();
      // The width is fixed at 30 while the field's own preferred height is kept.
      dimension.width = 30;
      iotfIPOctet[i].setPreferredSize(dimension);
      iotfIPOctet[i].setHorizontalAlignment(JTextField.CENTER);
      iotfIPOctet[i].setBorder(new EmptyBorder(0, 0, 0, 0));
      // Only the first octet of an address is narrowed, to 1..223. Every other octet, and all
      // octets of a subnet mask, keep the field's default range of 0..255.
      if ((i == 0) && (m_nType == IPADDRESS))
      {
        iotfIPOctet[i].setLowLimit(1);
        iotfIPOctet[i].setHighLimit(223);
      }
      // When tab-through is off, the octets after the first report false from isFocusTraversable.
      if ((i > 0) && !m_bTabThrough)
      {
        iotfIPOctet[i].setFocusTraversable(false);
      }
      jpIPAddress.add(iotfIPOctet[i]);

      jlPeriod[i] = new JLabel(".");
      Font font = jlPeriod[i].getFont();
      Font fontBold = new Font(font.getName(), Font.BOLD, font.getSize());
      jlPeriod[i].setFont(fontBold);
      jlPeriod[i].setOpaque(false);
      jlPeriod[i].setBorder(new EmptyBorder(0, 0, 0, 0));
      jlPeriod[i].setBackground(Color.white);
      jlPeriod[i].setForeground(Color.black);

      JPanel jpTemp = new JPanel();
      jpTemp.setLayout(new BoxLayout(jpTemp, BoxLayout.X_AXIS));
      jpTemp.setOpaque(false);
      jpTemp.setBorder(new EmptyBorder(0, 0, 0, 0));
      jpTemp.add(jlPeriod[i]);

      // Three separators go between four octets. The fourth label is created but not added,
      // although setEnabled still toggles it.
      if (i < (nTotalOctets - 1))
      {
        jpIPAddress.add(jpTemp);
      }
    }

    iotfIPOctet[0].addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        iotfIPOctet_0_keyPressed(e);
      }
    });
    iotfIPOctet[1].addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        iotfIPOctet_1_keyPressed(e);
      }
    });
    iotfIPOctet[2].addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        iotfIPOctet_2_keyPressed(e);
      }
    });
    iotfIPOctet[3].addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        iotfIPOctet_3_keyPressed(e);
      }
    });

    iotfIPOctet[0].addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e)
      {
        iotfIPOctet_0_keyReleased(e);
      }
    });
    iotfIPOctet[1].addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e)
      {
        iotfIPOctet_1_keyReleased(e);
      }
    });
    iotfIPOctet[2].addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e)
      {
        iotfIPOctet_2_keyReleased(e);
      }
    });
    iotfIPOctet[3].addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e)
      {
        iotfIPOctet_3_keyReleased(e);
      }
    });

    iotfIPOctet[0].addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e)
      {
        iotfIPOctet_0_focusGained(e);
      }
    });
    iotfIPOctet[1].addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e)
      {
        iotfIPOctet_1_focusGained(e);
      }
    });
    iotfIPOctet[2].addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e)
      {
        iotfIPOctet_2_focusGained(e);
      }
    });
    iotfIPOctet[3].addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e)
      {
        iotfIPOctet_3_focusGained(e);
      }
    });

    // The WEST slot inside an outer NORTH slot keeps the octets at their preferred size in the
    // top-left corner, so they do not stretch across the panel.
    JPanel jpAll = new JPanel();
    jpAll.setBorder(new EmptyBorder(0, 0, 0, 0));
    jpAll.setOpaque(false);
    jpAll.setLayout(new BorderLayout());
    jpAll.add(jpIPAddress, BorderLayout.WEST);

    setBorder(new BevelBorder(BevelBorder.LOWERED));
    setOpaque(true);
    setForeground(Color.black);
    setBackground(Color.white);
    setLayout(new BorderLayout());
    add(jpAll, BorderLayout.NORTH);
  }

  public void iotfIPOctet_0_keyPressed(KeyEvent e)
  {
    iotfIPOctet_keyPressed(e, 0);
  }

  public void iotfIPOctet_1_keyPressed(KeyEvent e)
  {
    iotfIPOctet_keyPressed(e, 1);
  }

  public void iotfIPOctet_2_keyPressed(KeyEvent e)
  {
    iotfIPOctet_keyPressed(e, 2);
  }

  public void iotfIPOctet_3_keyPressed(KeyEvent e)
  {
    iotfIPOctet_keyPressed(e, 3);
  }

  /**
   * A period in an empty octet does nothing. Otherwise the caret moves to the end of the octet and
   * focus passes to the next one, unless this is the last octet. The period itself never enters
   * the text, because the octet's document rejects any insert that starts with a period.
   */
  public void iotfIPOctet_keyPressed(KeyEvent e, int nOctet)
  {
    if (e.getKeyChar() == '.')
    {
      String sOctet = iotfIPOctet[nOctet].getText();

      if (sOctet.equals(""))
      {
        return;
      }
      int nLength = sOctet.length();
      iotfIPOctet[nOctet].select(nLength, nLength);

      if (nOctet < (nTotalOctets - 1))
      {
        iotfIPOctet[nOctet+1].requestFocus();
      }
    }
    else if (e.getKeyChar() == '\b')
    {
      // Backspace only moves back when the current octet is already empty. It then places the
      // caret at the end of the previous octet instead of selecting its text.
      if (iotfIPOctet[nOctet].getText().equals(""))
      {
        if (nOctet > 0)
        {
          iotfIPOctet[--nOctet].requestFocus();
          String sOctet = iotfIPOctet[nOctet].getText();
          int nLength = sOctet.length();
          iotfIPOctet[nOctet].select(nLength, nLength);
        }
      }
    }
  }

  public void iotfIPOctet_0_keyReleased(KeyEvent e)
  {
    iotfIPOctet_keyReleased(e, 0);
  }

  public void iotfIPOctet_1_keyReleased(KeyEvent e)
  {
    iotfIPOctet_keyReleased(e, 1);
  }

  public void iotfIPOctet_2_keyReleased(KeyEvent e)
  {
    iotfIPOctet_keyReleased(e, 2);
  }

  public void iotfIPOctet_3_keyReleased(KeyEvent e)
  {
    iotfIPOctet_keyReleased(e, 3);
  }

  /**
   * This acts only when auto-advance is on, the released key is a digit, and the octet is not the
   * last one.
   */
  public void iotfIPOctet_keyReleased(KeyEvent e, int nOctet)
  {
    if (m_bAutoAdvance == false)
    {
      return;
    }
    else if (Character.isDigit(e.getKeyChar()) == false)
    {
      return;
    }
    else if (nOctet < (nTotalOctets - 1))
    {
      // Overflow case: with "25" typed, pressing 6 makes "256", which the document rejects and
      // flags as exceeded. Focus then moves on, and the next octet receives "6".
      if (iotfIPOctet[nOctet].hasExceededFieldLimit())
      {
        // The flag is set before the focus request so that focusGained leaves the caret after the
        // carried digit instead of selecting it, which would let the next keystroke overwrite it.
        m_bIncomingKeypress = true;
        iotfIPOctet[nOctet+1].requestFocus();
        iotfIPOctet[nOctet+1].setText(String.valueOf(e.getKeyChar()));
      }
      else if (iotfIPOctet[nOctet].hasReachedFieldLimit())
      {
        // Reached case: "26" can't take another digit, because "260" is greater than 255, so focus
        // moves on without carrying anything.
        iotfIPOctet[nOctet+1].requestFocus();
      }
    }
  }

  public void iotfIPOctet_0_focusGained(FocusEvent e)
  {
    iotfIPOctet_focusGained(e, 0);
  }

  public void iotfIPOctet_1_focusGained(FocusEvent e)
  {
    iotfIPOctet_focusGained(e, 1);
  }

  public void iotfIPOctet_2_focusGained(FocusEvent e)
  {
    iotfIPOctet_focusGained(e, 2);
  }

  public void iotfIPOctet_3_focusGained(FocusEvent e)
  {
    iotfIPOctet_focusGained(e, 3);
  }

  public void iotfIPOctet_4_focusGained(FocusEvent e)
  {
    iotfIPOctet_focusGained(e, 4);
  }

  /**
   * Normally all text is selected, so typing replaces the old value. After a carried digit, the
   * flag is cleared here, so it affects only one focus change.
   */
  public void iotfIPOctet_focusGained(FocusEvent e, int nOctet)
  {
    if (m_bIncomingKeypress == false)
    {
      iotfIPOctet[nOctet].selectAll();
    }
    else
    {
      m_bIncomingKeypress = false;
      int nLength = iotfIPOctet[nOctet].getText().length();
      iotfIPOctet[nOctet].select(nLength, nLength);
    }
  }

  public String getIPAddress()
  {
    String sIPAddress = "";
    for (int i = 0; i < nTotalOctets; i++)
    {
      sIPAddress += iotfIPOctet[i].getText();
      if (i < (nTotalOctets - 1))
      {
        sIPAddress += ".";
      }
    }

    // When all four octets are empty, the result is "...", which is returned as an empty string. A
    // partly filled address such as "10..0.1" is returned as it is.
    if (sIPAddress.equals("..."))
    {
      sIPAddress = "";
    }

    return sIPAddress;
  }

  public boolean setIPAddress(String sIPAddress)
  {
    int nStartPos    = 0;
    int nPeriodPos   = 0;
    String sOctet    = "";
    String sWorkList = sIPAddress;

    for (int i = 0; i < nTotalOctets; i++)
    {
      nPeriodPos = sWorkList.indexOf(".");
      if (nPeriodPos > -1)
      {
        sOctet    = sWorkList.substring(nStartPos, nPeriodPos).trim();
        sWorkList = sWorkList.substring(nPeriodPos + 1);
      }
      else
      {
        sOctet = sWorkList.trim();
      }

      if (!sOctet.equals(""))
      {
        // The text goes through the octet's document checks, so a piece such as "300", which is
        // above the high limit, is not inserted.
        iotfIPOctet[i].setText(sOctet);
      }
    }

    return true;
  }

  /**
   * This only checks that every octet is non-empty. Numeric ranges are enforced as each character
   * is typed, by the octet documents.
   */
  public boolean isValidIPAddress()
  {
    boolean bValidIPAddress = true;
    for (int i = 0; i < nTotalOctets; i++)
    {
      if (iotfIPOctet[i].getText().equals(""))
      {
        bValidIPAddress = false;
        break;
      }
    }

    return bValidIPAddress;
  }

  /**
   * An index outside 0..3 returns "" instead of throwing.
   */
  public String getOctet(int nOctet)
  {
    String sOctet = "";
    if ((nOctet < 0) || (nOctet >= nTotalOctets))
    {
      return sOctet;
    }

    sOctet = iotfIPOctet[nOctet].getText();

    return sOctet;
  }

  /**
   * An index outside 0..3 returns false and changes nothing. The text still goes through the
   * octet's limits.
   */
  public boolean setOctet(int nOctet, String sOctet)
  {
    if ((nOctet < 0) || (nOctet >= nTotalOctets))
    {
      return false;
    }

    iotfIPOctet[nOctet].setText(sOctet);

    return true;
  }

  /**
   * The separator labels are toggled along with the fields, so all of them grey out together.
   */
  public void setEnabled(boolean bEnabled)
  {
    for (int i = 0; i < nTotalOctets; i++)
    {
      iotfIPOctet[i].setEnabled(bEnabled);
      jlPeriod[i].setEnabled(bEnabled);
    }
    super.setEnabled(bEnabled);
  }

  private IPOctetTextField[] iotfIPOctet = null;
  private JLabel[] jlPeriod = null;
  private static final int nTotalOctets = 4;
  private int m_nType;
  /**
   * This is set by keyReleased when a digit is carried into the next octet, and cleared by the
   * next focusGained.
   */
  private boolean m_bIncomingKeypress;
  private boolean m_bAutoAdvance;
  private boolean m_bTabThrough;
  /**
   * This is scratch space used only while initialize sizes the fields.
   */
  private Dimension dimension;

  /* Constructor parameters */
  public static final int IPADDRESS   = 1;
  /**
   * These are the only types initialize accepts. SUBNETMASK leaves the first octet at the default
   * range of 0..255.
   */
  public static final int SUBNETMASK  = 2;
  public static final boolean AUTOADVANCE   = true;
  public static final boolean NOAUTOADVANCE = false;
  /**
   * These are passed as bTabThrough. TABOVER stops tab traversal into the octets after the first.
   */
  public static final boolean TABTHROUGH    = true;
  public static final boolean TABOVER       = false;
}
