package com.ibm.nsi.common.misc;

import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.Font;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
   Class CommonComponents
   <br>
   Various methods that make component creation more simple.
*/
public class CommonComponents {

  // Font categories used by determineNumberOfRowsInJTextAreaWithLineWrapOn.
  public static final int DEFAULT_FONT_TYPE = 10;
  public static final int TITLE_FONT_TYPE = 20;
  
  /**
  * Creates a JPanel holding a title JTextArea with the given text.<br><br>
  *
  * The JPanel contains:<br>
  * -the JTextArea in a borderless scroll pane<br>
  * -an empty JLabel below the JTextArea<br>
  * -indentation on the left and right side<br>
  */
  public static JPanel createJPanelWithJTextAreaForTitlesForTop(OutsideWindowInterface owi, String s) {
    // -1 keeps the row count estimated by createJTextAreaForTitles.
    return createJPanelWithJTextAreaForTitlesForTop(owi, s, -1);
  }

  // A -1 leaves the row count determined by determineNumberOfRows.
  public static JPanel createJPanelWithJTextAreaForTitlesForTop(OutsideWindowInterface owi, String s, int numOfRows) {
    JPanel p = createDefaultJPanel(owi);
    JTextArea ta = createJTextAreaForTitles(owi, s);
    // Overrides the estimated row count when a count is given.
    if (numOfRows != -1) ta.setRows(numOfRows);
    // The two-space label adds a blank line below the text.
    JLabel l = createDefaultJLabel(owi, "  ");
    p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
    Box b = Box.createVerticalBox();
    b.setBackground(owi.getYourComponentHereBackground());
    JScrollPane sp = new JScrollPane(ta);
    sp.setBorder(new EmptyBorder(0, 0, 0, 0));
    sp.setBackground(owi.getYourComponentHereBackground());
    // Add the textarea to the viewport directly.
    sp.getViewport().add(ta, null);
    sp.setViewportBorder(new EmptyBorder(0, 0, 0, 0));
    // Faster scrolling.
    int scrollSpeed = owi.getYourComponentHereScrollBarSpeed();
    // Both bars use the same speed from owi.
    sp.getVerticalScrollBar().setUnitIncrement(scrollSpeed);
    sp.getHorizontalScrollBar().setUnitIncrement(scrollSpeed);
    // On the title panel the top strut goes above the text; on the bottom panel it goes below.
    b.add(Box.createVerticalStrut(owi.getTopIndentAmountForTheInsideWindow()));
    b.add(sp);
    b.add(l);
    p.add(Box.createHorizontalStrut(owi.getLeftSideIndentAmountForTheInsideWindow()));
    p.add(b);
    // The left indent is used on both sides, which keeps the margins equal.
    p.add(Box.createHorizontalStrut(owi.getLeftSideIndentAmountForTheInsideWindow()));
    return p;
  }

  // The JTextArea is set up as default.
  public static JPanel createJPanelWithDefaultJTextAreaForBottom(OutsideWindowInterface owi, String s) {
    JPanel p = createDefaultJPanel(owi);
    JTextArea ta = createDefaultJTextArea(owi, s);
    p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
    Box b = Box.createVerticalBox();
    JScrollPane sp = new JScrollPane(ta);
    // Uses null here, while the title panel uses an empty border.
    sp.setBorder(null);
    sp.setBackground(owi.getYourComponentHereBackground());
    // Add the textarea to the viewport directly (see above).
    sp.getViewport().add(ta, null);
    sp.setViewportBorder(new EmptyBorder(0, 0, 0, 0));
    int scrollSpeed = owi.getYourComponentHereScrollBarSpeed();
    sp.getVerticalScrollBar().setUnitIncrement(scrollSpeed);
    sp.getHorizontalScrollBar().setUnitIncrement(scrollSpeed);
    b.add(sp);
    b.add(Box.createVerticalStrut(owi.getTopIndentAmountForTheInsideWindow()));
    p.add(Box.createHorizontalStrut(owi.getLeftSideIndentAmountForTheInsideWindow()));
    p.add(b);
    p.add(Box.createHorizontalStrut(owi.getLeftSideIndentAmountForTheInsideWindow()));
    return p;
  }

  public static JTextArea createJTextAreaForTitles(OutsideWindowInterface owi, String s) {
    JTextArea ta = new JTextArea(s);
    Stylizer.styleJTextAreaForTitles(owi, ta);
    // Allow the setting of rows for true titles as well.
    ta.setRows(determineNumberOfRowsInJTextAreaWithLineWrapOn(owi, s, TITLE_FONT_TYPE, 1));
    return ta;
  }
  
  /**
   * Our really simple method for turning a String into a title JLabel.
   */
  public static JLabel createJLabelForTitles(OutsideWindowInterface owi, String s) {
    JLabel l = new JLabel(s);
    Stylizer.styleJLabelForTitles(owi, l);
    return l;
  }
  
  /**
   * Takes in an array of Strings and returns array of labels.
   * Call:  
   * <br> JLabel[] labels = CommonComponents.createJLabelArrayForTitles(owi, array).
   */
  public static JLabel[] createJLabelArrayForTitles(OutsideWindowInterface owi, String[] s) {
    JLabel[] jl = new JLabel[s.length];
    for (int i = 0; i < jl.length; i++) {
      jl[i] = createJLabelForTitles(owi, s[i]);
    }
    return jl;
  }

  /**
  * Accepts a Button for a parameter, packages it in a vector, and calls createButtonBarForBottomRowOfInsideWindow with the given style flag.<br>
  * See method header for that method for more information.
  */
  public static JPanel createButtonBarForBottomRowOfInsideWindow(OutsideWindowInterface owi, JButton b, boolean useDefaultJButtons) {
    // One button is wrapped in a Vector so both overloads share the same layout code.
    Vector v = new Vector();
    v.addElement(b);
    return createButtonBarForBottomRowOfInsideWindow(owi, v, useDefaultJButtons);
  }

  /**
  * Creates a JPanel that holds the JButtons.<br><br>
  *
  * The JPanel contains:<br>
  * -a component that overwrites the line above the button bar<br>
  * -appropriate spacing from one button to the next<br>
  * -appropriate spacing around the button bar<br>
  * -style information associated with the JButtons (optional)<br><br>
  *
  * Arrangement is in a vertical Box Layout holding a right-aligned horizontal Box.
  *
  * @param v                    Vector of JButtons that are to go in this button bar.
  * @param useDefaultJButtons   If true, will style all JButtons going in the button bar with styleJButtonsForBottomRowOfInsideWindow.
  */
  public static JPanel createButtonBarForBottomRowOfInsideWindow(OutsideWindowInterface owi, Vector v, boolean useDefaultJButtons) {
    JPanel p = new JPanel();
    Stylizer.styleJPanelForDefault(owi, p);
    p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
    p.add(owi.getChiselToGoAboveButtonsOnBottomRowOfInsideWindow());
    Box bb = Box.createHorizontalBox();
    // Leading glue pushes the buttons to the right edge.
    bb.add(Box.createHorizontalGlue());
    // Styling is applied before the buttons are added.
    if (useDefaultJButtons) Stylizer.styleJButtonsForBottomRowOfInsideWindow(owi, v);
    for (int i = 0; i < v.size(); i++) {
      // The spacing strut goes only between buttons, not before the first one.
      if (i > 0) bb.add(Box.createHorizontalStrut(owi.getSpacingBetweenButtonsForButtonsOnBottomRowOfInsideWindow()));
      // Every element must be a JButton, or this cast fails.
      JButton b = (JButton)v.elementAt(i);
      bb.add(b);
    }
    bb.add(Box.createHorizontalStrut(owi.getIndentFromRightSideOfWindowForButtonsOnBottomRowOfInsideWindow()));
    p.add(Box.createVerticalStrut(owi.getVerticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow()));
    p.add(bb);
    p.add(Box.createVerticalStrut(owi.getVerticalSpaceAboveAndBelowButtonsOnBottomRowOfInsideWindow()));
    return p;
  }

  public static JPanel createDefaultJPanel(OutsideWindowInterface owi) {
    JPanel p = new JPanel();
    Stylizer.styleJPanelForDefault(owi, p);
    return p;
  }

  public static JLabel createDefaultJLabel(OutsideWindowInterface owi, String s) {
    JLabel l = new JLabel(s);
    Stylizer.styleJComponentForDefault(owi, l);
    return l;
  }
  
  /**
   * Creates a JLabel with the default settings but with a different font style (such as Font.BOLD).
   */
  public static JLabel createDefaultJLabel(OutsideWindowInterface owi, String s, int fontType) {
    JLabel l = new JLabel(s);
    Stylizer.styleJComponentForDefault(owi, l);
    // Keeps the default font's name and size and changes only the style.
    l.setFont(new Font(owi.getYourComponentHereDefaultFont().getName(), fontType, owi.getYourComponentHereDefaultFont().getSize()));
    return l;
  }

  public static JLabel createDefaultJLabel(OutsideWindowInterface owi, Icon i) {
    JLabel l = new JLabel(i);
    Stylizer.styleJComponentForDefault(owi, l);
    return l;
  }

  public static JRadioButton createDefaultJRadioButton(OutsideWindowInterface owi, String s) {
    JRadioButton rb = new JRadioButton(s);
    Stylizer.styleJComponentForDefault(owi, rb);
    return rb;
  }

  public static JCheckBox createDefaultJCheckBox(OutsideWindowInterface owi, String s) {
    JCheckBox cb = new JCheckBox(s);
    Stylizer.styleJComponentForDefault(owi, cb);
    return cb;
  }

  public static JTextArea createDefaultJTextArea(OutsideWindowInterface owi, String s) {
    JTextArea ta = new JTextArea(s);
    Stylizer.styleJTextAreaForDefault(owi, ta);
    // Set rows.
    ta.setRows(determineNumberOfRowsInJTextAreaWithLineWrapOn(owi, s, DEFAULT_FONT_TYPE, Font.PLAIN));
    return ta;
  }
  
  /**
  * Creates a default JTextArea but with a non-default font style (such as bold or italic).
  */
  public static JTextArea createDefaultJTextArea(OutsideWindowInterface owi, String s, int fontType) {
    JTextArea ta = new JTextArea(s);
    Stylizer.styleJTextAreaForDefault(owi, ta);
    ta.setFont(new Font(owi.getYourComponentHereDefaultFont().getName(), fontType, owi.getYourComponentHereDefaultFont().getSize()));
    // Set rows.
    ta.setRows(determineNumberOfRowsInJTextAreaWithLineWrapOn(owi, s, DEFAULT_FONT_TYPE, fontType));
    return ta;
  }

  /**
  * Weak method that takes a String passed in and makes a best guess at how many rows will be needed for this String assuming we are using word wrap.
  *
  * @param type   TITLE_FONT_TYPE or DEFAULT_FONT_TYPE, so that we know what is possible for the font.
  * @param fontType fontType that is being used (one from Font), so we can make a guess about the number of chars that can fit on a line.
  */
  public static int determineNumberOfRowsInJTextAreaWithLineWrapOn(OutsideWindowInterface owi, String s, int type, int fontType) {
    // Estimated characters per line: 75 for titles and bold text, 89 for italic, 93 otherwise.
    int numberOfCharsInLine_1 = 75;
    int numberOfCharsInLine_2 = 89;
    int numberOfCharsInLine_3 = 93;
    int numberOfCharsInLine = 0;

    int numberOfRowsToReturn = 0;

    if (type == TITLE_FONT_TYPE) {
      numberOfCharsInLine = numberOfCharsInLine_1;
    }
    else {
      // Font.BOLD|Font.ITALIC matches no case and falls to the 93 default.
      switch(fontType) {
        case Font.BOLD : numberOfCharsInLine = numberOfCharsInLine_1;
                         break;
        case Font.ITALIC : numberOfCharsInLine = numberOfCharsInLine_2;
                           break;
        default : numberOfCharsInLine = numberOfCharsInLine_3;
      }
    }
    // Let's collect the number of chars of the original string.
    int length = s.length();
    // Rounds up, so 150 characters at 75 per line give 2 rows and 151 give 3; an empty string
    // gives 0.
    numberOfRowsToReturn += length / numberOfCharsInLine;
    if ((length % numberOfCharsInLine) != 0) numberOfRowsToReturn += 1;
    // now determine the number of '\n' in the string (so we can add those)
    int location = -1;
    int fromIndex = 0;
    int numOfLoops = 0;
    // Each newline adds a row on top of the length-based count, so "ab\ncd" gives 1 + 1 = 2.
    while ((location = s.indexOf("\n", fromIndex)) >= 0) {
      numberOfRowsToReturn += 1;
      fromIndex = location + 1;
      numOfLoops++;
    }
    return numberOfRowsToReturn;
  }

}
