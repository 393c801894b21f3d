package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMTroubleshootButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
* Option dialogs modelled on JOptionPane that also support help buttons
* and are positioned in the middle of the parent component.
*/

public class JCRMDialog {

	/**
	* Return value(optiontype)from class method if YES is chosen.
	* @see #showConfirmDialog
	*/
	public static final int YES_OPTION = 0;

	/**
	* Return value(optiontype) from class method if NO is chosen.
	* @see #showConfirmDialog
	*/
	public static final int NO_OPTION = 1;

	/**
	* Type used for <code>showConfirmDialog</code>.
	* @see #showConfirmDialog
	*/
	public static final int YES_NO_OPTION = 0;

	/**
	* Return value(optiontype) from class method if OK is chosen.
	* @see #showConfirmDialog
	*/
	public static final int OK_OPTION = 0;

	/**
	* Return value(optiontype) from class method if CANCEL is chosen.
	* @see #showConfirmDialog
	*/
	public static final int CANCEL_OPTION = 1;

	/**
	* Return value(optiontype) from class method if CANCEL is chosen
	* @see #showConfirmDialog	
	*/
	public static final int CANCEL3_OPTION = 2;

	/**
	* Type used for <code>showConfirmDialog</code>.
	* @see #showConfirmDialog
	*/
	public static final int OK_CANCEL_OPTION = 2;

	/**
	* Return value(optiontype) if the dialog is canceled.
	* @see #showConfirmDialog
	*/
	public static final int DEFAULT_OPTION = -1;

	/**
	* Used for error message.
	*/
	public static final int ERROR_MESSAGE = 0;

	/**
	* Used for information message.
	*/
	public static final int INFORMATION_MESSAGE = 1;

	/**
	* Used for warning message.
	*/
	public static final int WARNING_MESSAGE = 2;

	/**
	* Used for questiont message.
	*/
	public static final int QUESTION_MESSAGE = 3;

	/**
	* No icon is used.
	*/
	public static final int PLAIN_MESSAGE = -1;

	/**
	* default number of columns
	*/
	private static final int NUMBER_OF_COLUMNS = 35;

	/**
	* Brings up a question dialog with the specified title. The
	* buttons are chosen by <code>optionType</code>; the first
	* button is the default.
	*
	* @param parentComponent parent Component for the dialog
	* @param message the <code>Object</code> to display
	*/
	public static int showConfirmDialog(Component parentComponent,
		String message, String title, int optionType )
	{
		// The message is wrapped in a text area of fixed column width so long text wraps instead
		// of widening the dialog.
		JTextArea messageObject = new JCRMTextArea(message);
		setProperties(messageObject, parentComponent);
		// The first button is always the default here; an unknown optionType yields a single OK
		// button.
		Object[] options = getOptionButtons(optionType);
		return showOptionDialog(parentComponent,
									messageObject, title, optionType,
									JOptionPane.QUESTION_MESSAGE,
									null, options, options[0]);
	}

	/**
	* Brings up a question dialog with the specified title and two
	* buttons labelled with the NLS strings for yesButtonText and
	* noButtonText. The first button is the default.
	*
	* @param parentComponent parent Component for the dialog
	* @param message the <code>Object</code> to display
	* @param title the title for the dialog
	* @param optionType an int designating the options available on the dialog:
	*							YES_NO_OPTION, OK_CANCEL_OPTION
	* @param yesButtonText  text used for the yes button
	* 		(in place of <i>Yes</i>)
	* @param noButtonText	text used for the no button
	* 		(in place of <i>No</i>)
	*/
	public static int showConfirmDialog(Component parentComponent,
		String message, String title, int optionType,
		String yesButtonText, String noButtonText)
	{
		JTextArea messageObject = new JCRMTextArea(message);
		setProperties(messageObject, parentComponent);

		// The returned index is 0 for the yes text and 1 for the no text, whatever optionType
		// says.
		Object[] options = new Object[2];
		options[0] = JCRMUtil.getNLSString(yesButtonText);
		options[1] = JCRMUtil.getNLSString(noButtonText);
		return showOptionDialog(parentComponent,
									messageObject, title, optionType,
									JOptionPane.QUESTION_MESSAGE,
									null, options, options[0]);
	}


	/**
	* Brings up a question dialog with the specified title and
	* default button. The buttons are chosen by <code>optionType</code>.
	*
	* @param parentComponent parent Component for the dialog
	* @param message the <code>Object</code> to display as message content displayed
	* @param defaultButtonIndex button chosen by default.
	* 		  Valid values are
	* <code>[0, options.length)</code>; other values select the first button
	*/
	public static int showConfirmDialog(Component parentComponent,
		String message, String title, int optionType, int defaultButtonIndex)
	{
		JTextArea messageObject = new JCRMTextArea(message);
		setProperties(messageObject, parentComponent);

		Object[] options = getOptionButtons(optionType);
		// An out-of-range default index falls back to the first button instead of throwing
		// ArrayIndexOutOfBoundsException.
		if ((defaultButtonIndex < 0) || (defaultButtonIndex >= options.length)) {
			defaultButtonIndex = 0;
		}

		return showOptionDialog(parentComponent,
									messageObject, title, optionType,
									JOptionPane.QUESTION_MESSAGE,
									null, options, options[defaultButtonIndex]);
	}

	/**
	* Brings up a dialog where the number of choices is determined
	* by the the <code>optionType</code> parameter.
	*
	* The <code>optionType</code> parameter is used to specify
	* options which can be either:
	* YES_NO_OPTION, OK_CANCEL_OPTION
	* The dialog message is specified
	* by the <code>Object</code>.
	* The dialog title is specified by the <code>title</code>
	* parameter.
	* The options are specified by the <code>optionType</code>
	* parameter.
	*
	* @param parentComponent parent Component for the dialog
	* @param message the <code>Object</code> to display as message content displayed
	* @param defaultButtonIndex button chosen by default.
	* 		  Valid values are
	* <code>[0, options.length)</code>; other values select the first button
	*/
	public static int showConfirmDialog(Component parentComponent,
		String message, String title, int optionType,
		int defaultButtonIndex, int messageType)
	{
		JTextArea messageObject = new JCRMTextArea(message);
		setProperties(messageObject, parentComponent);

		Object[] options = getOptionButtons(optionType);
		if ((defaultButtonIndex < 0) || (defaultButtonIndex >= options.length)) {
			defaultButtonIndex = 0;
		}
		return showOptionDialog(parentComponent,
									messageObject, title, optionType,
									messageType, null, options, options[defaultButtonIndex]);
	}

	/**
	* Brings up a dialog with the specified title, message type and
	* default button, and two buttons labelled with the NLS strings
	* for yesButtonText and noButtonText.
	*
	* @param parentComponent parent Component for the dialog
	* @param defaultButtonIndex button chosen by default.
	* 		  Valid values are
	* <code>[0, options.length)</code>; other values select the first button
	* @param yesButtonText  text used for the yes button
	* 		(in place of <i>Yes</i>)
	* @param noButtonText	text used for the no button
	* 		(in place of <i>No</i>)
	*/
	public static int showConfirmDialog(Component parentComponent,
		String message, String title, int optionType, int defaultButtonIndex, int messageType,
		String yesButtonText, String noButtonText )
	{
		JTextArea messageObject = new JCRMTextArea(message);
		setProperties(messageObject, parentComponent);

		Object[] options = new Object[2];
		options[0] = JCRMUtil.getNLSString(yesButtonText);
		options[1] = JCRMUtil.getNLSString(noButtonText);
		if ((defaultButtonIndex < 0) || (defaultButtonIndex >= options.length)) {
			defaultButtonIndex = 0;
		}
		return showOptionDialog(parentComponent,
									messageObject, title, optionType,
									messageType, null, options, options[defaultButtonIndex]);

	}

	/**
	* return different dialog option buttons based on optionType
	*
	* @param optionType  an integer indicates different option button
	*/
	private static Object[] getOptionButtons(int optionType)
	{
		// YES_NO_OPTION and OK_OPTION are both 0, so the YES_NO case also covers OK_OPTION; any
		// other value, including PLAIN_MESSAGE (-1), gives one OK button.
		Object[] options;
		switch (optionType)
		{
			case YES_NO_OPTION:
				options = new Object[2];
				options[0] = JCRMUtil.getNLSString("yes");
				options[1] = JCRMUtil.getNLSString("no");
				break;
			case OK_CANCEL_OPTION:
				options = new Object[2];
				options[0] = JCRMUtil.getNLSString("ok");
				options[1] = JCRMUtil.getNLSString("cancel");
				break;
			default:
				options = new Object[1];
				options[0] = JCRMUtil.getNLSString("ok");
		}
		return options;
	}

	/**
	* set dialog display properties
	*/
	private static void setProperties(JTextArea messageObject, Component parentComponent) {
		messageObject.setColumns(NUMBER_OF_COLUMNS);
		// The parent may be null, so getFont can throw; the text area then keeps its own font.
		try {
			messageObject.setFont(parentComponent.getFont());
		} catch(Exception e) {}
	}

	public static void showMessageDialog(Component parentComponent, Object message) {
		showMessageDialog(parentComponent, message, JCRMUtil.getNLSString("info"),
			JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showMessageDialog(Component parentComponent, Object message,
				String title, int messageType) {
		// PLAIN_MESSAGE is passed as the option type so getOptionButtons falls to its default case
		// and returns one OK button.
		Object[] options = getOptionButtons(PLAIN_MESSAGE);
		showOptionDialog(parentComponent, message, title, PLAIN_MESSAGE, messageType,
			null, options, options[0]);
	}

	/**
	* Brings up a dialog with a specified icon, where the number of
	* choices is determined by the the <code>optionType</code>
	* parameter. The <code>messageType</code> parameter is
	* primarily used to supply a default icon from the Look and Feel.
	* The <code>optionType</code> parameter is used to specify a set of
	* options from which the user can select.
	* The <code>options</code> parameter allows you to specify the
	* button text and functionality.
	*
	* @param parentComponent parent Component for the dialog
	* @param message the <code>Object</code> to display as message content displayed
	* @param title    the <code>String</code> to display in the dialog
	*                 title bar
	* @param optionType an integer designating the options available on the dialog:
	*			<code>YES_NO_OPTION</code>
	*			<code>OK_CANCEL_OPTION</code>
	*			<code>OK_OPTION</code>
	* @param messageType an integer designating the kind of message this is,
	*	primarily used to determine the icon from the pluggable
	*	Look & Feel: <code>ERROR_MESSAGE</code>,
	*	<code>INFORMATION_MESSAGE</code>,
	*	<code>WARNING_MESSAGE</code>,
	*	<code>QUESTION_MESSAGE</code>,
	*	or <code>PLAIN_MESSAGE</code>
	* @param icon   the icon to display in the dialog
	* @param options an array of <code>Objects</code> that gives the possible selections
	* @param defaultButton	the object corresponding to one of the <code>options</code>
	*                      that gives the default selection
	* @return an integer indicating the option selected by the user, or
	*          <code>DEFAULT_OPTION</code> if the window is closed
	*/
	public static int showOptionDialog(Component parentComponent,
					Object message,
					String title,
					int optionType,
					int messageType,
					Icon icon,
					Object[] options,
					Object defaultButton) {

		// A String message gets the same wrapping text area as the confirm dialogs; any other
		// object is shown as given.
		if (message instanceof String) {
			JTextArea messageObject = new JCRMTextArea((String)message);
			setProperties(messageObject, parentComponent);
			message = messageObject;
		}

		final JOptionPane pane = new JOptionPane(message, messageType, optionType, icon,
								options, defaultButton);
		pane.setInitialValue(defaultButton);
		final CenteredDialog dialog = new CenteredDialog(parentComponent, title, true);
		dialog.setContentPane(pane);
		// Help and troubleshoot buttons are bound to this dialog and their F1 handlers are added
		// to it, so F1 works while the dialog has focus.
		for(int i=0; options != null && i<options.length; i++) {
			Object o = options[i];
			if (o instanceof JCRMHelpButton) {
				JCRMHelpButton h = (JCRMHelpButton)o;
				h.setProvider(dialog);
				dialog.addKeyListener(h.getF1KeyAdapter());
			}
			else if (o instanceof JCRMTroubleshootButton) {
				JCRMTroubleshootButton h = (JCRMTroubleshootButton)o;
				h.setProvider(dialog);
				dialog.addKeyListener(h.getF1KeyAdapter());
			}
		}
		dialog.addWindowListener(new WindowAdapter() {
			boolean gotFocus = false;
			// Closing the window sets the value to null; null matches no option, so the call
			// returns CLOSED_OPTION.
			public void windowClosing(WindowEvent we) {
				pane.setValue(null);
			}
			public void windowActivated(WindowEvent we) {
					// This runs only on the first activation, so focus and the initial selection
					// are not reset each time the dialog is reactivated.
					if(!gotFocus) {
						SwingUtilities.invokeLater(new Runnable(){
							public void run() {
								pane.requestFocus();}});
						pane.selectInitialValue();
						gotFocus = true;
					}
				}

		});

		pane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				// Any value or input-value change closes the dialog, which ends the modal
				// setVisible(true) call below.
				if(dialog.isVisible() && event.getSource() == pane &&
					(event.getPropertyName().equals(JOptionPane.VALUE_PROPERTY) ||
					event.getPropertyName().equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
					dialog.setVisible(false);
					dialog.dispose();
				}
			}
		});

		// size every component to its preferred size before packing
		setSizeOfComponents(dialog.getRootPane().getLayeredPane());

		// Packing comes after the component sizing and before centering, because center reads the
		// packed size of the dialog.
		dialog.pack();
		center(dialog, parentComponent);
		// The dialog is modal, so this call blocks until it is hidden by the listener above.
		dialog.setVisible(true);

		pane.setInitialValue(defaultButton); // this resets the initial value of the pane to defaultButton
		Object selectedValue = pane.getValue();
		// With no option array the pane's value is an Integer option code, which is returned as it
		// is.
		if(options == null) {
			if(selectedValue instanceof Integer) {
				return ((Integer)selectedValue).intValue();
			}
		  return JOptionPane.CLOSED_OPTION;
		}
		int counter = 0, maxCounter = options.length;
		// The result is the index of the chosen option in the options array, not a JOptionPane
		// constant; if nothing matches, CLOSED_OPTION (-1) is returned.
		for(counter = 0; counter < maxCounter; counter++) {
			if(options[counter].equals(selectedValue)) {
				return counter;
			}
		}
		return JOptionPane.CLOSED_OPTION;
	}

	public static Frame getFrameForComponent(Component cmp) {
		return JOptionPane.getFrameForComponent(cmp);
	}

	/**
	 * Centres the popup over the parent, falling back to the screen centre when the parent is not
	 * on screen. A null parent leaves the popup where it is.
	 */
	private static void center(Component popup, Component parent) {
		try {
			Dimension invokerSize = parent.getSize();
			Dimension popupSize =  popup.getSize();
			Dimension spaceADP = new Dimension();
			// The Dimension is used only as a pair of offsets: its height field holds the x offset
			// and its width field holds the y offset. With a 400x300 parent and a 200x100 popup,
			// the offsets are x=100 and y=100.
			spaceADP.setSize((invokerSize.height - popupSize.height)/2,
					(invokerSize.width - popupSize.width)/2); //calculate left/top corner.
			Point startingPos =  parent.getLocationOnScreen();
			startingPos.x +=  spaceADP.height;
			startingPos.y +=  spaceADP.width;
			popup.setLocation(startingPos);
		} catch (IllegalComponentStateException ex) {
			Dimension screenSize =  Toolkit.getDefaultToolkit().getScreenSize();
			Dimension popupSize = popup.getSize();
			Dimension spaceADP = new Dimension();
			spaceADP.setSize((screenSize.height - popupSize.height)/2,
				(screenSize.width - popupSize.width)/2);
			Point startingPos = new Point(0, 0);
			startingPos.x +=  spaceADP.height;
			startingPos.y +=  spaceADP.width;
			popup.setLocation(startingPos);
		} catch (NullPointerException ex) {
		}

	}

	// recursively sets every component to its preferred size
    private static void setSizeOfComponents(Container container) {
        final int ncomp = container.getComponentCount();
        Component[] components = container.getComponents();
        
        for (int i=0; i<components.length; i++) {
        	Component component = components[i];
        	component.setSize(component.getPreferredSize());
			try {
				// Every AWT component that is a Container is descended into, so the whole tree
				// below the layered pane is sized to its preferred size.
				if ((Class.forName("java.awt.Container")).isInstance(component)) {
				    setSizeOfComponents((Container)component);
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}           
        }
    }	     
}
