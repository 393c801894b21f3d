package com.ibm.sysmgt.raidmgr.wizard.hotswap;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

/**
 * class to put up messages to the user during the hot swap.
 */
public class
HotSwapHardwareDialog
{

	public static JDialog
	getDialog(Component root, String title, String message)
	{
		JOptionPane    optionPane;
		JDialog        dialog;
		JTextArea      textArea;

		// wrap the component in a dialog
		textArea= new JTextArea(message);
		// A fixed width of 35 columns with word wrap lets the text area's preferred height follow
		// the length of the message.
		textArea.setColumns(35);
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setBackground(root.getBackground());
		textArea.setFont(root.getFont());

		optionPane=new JOptionPane(textArea, JOptionPane.WARNING_MESSAGE,
			JOptionPane.DEFAULT_OPTION);
		optionPane.setBorder(
			new CompoundBorder(
				new MatteBorder(new JCRMImageIcon("caution.gif")),
					new EmptyBorder(10, 10, 10, 10)));


		dialog = optionPane.createDialog(root, title);
		// manually set size of all subcomponents
		setSizeOfComponents(dialog.getRootPane().getLayeredPane());

		dialog.pack();
		dialog.setSize(dialog.getPreferredSize());

		// determine where to place the dialog
		Dimension dimR = root.getSize();
		Dimension dimD = dialog.getSize();
		// Dimension takes (width, height), so here height holds the horizontal offset and width
		// the vertical one. With a root of 800x600 and a dialog of 400x100, x moves by 200 and y
		// by 250.
		Dimension dimO = new Dimension((dimR.height-dimD.height)/2,
				(dimR.width-dimD.width)/2);

		// center the dialog over the parent window
		Point loc = root.getLocationOnScreen();
		loc.x += dimO.height;
		loc.y += dimO.width;
		dialog.setLocation(loc);

		return dialog;
	}

	/**
	 * sets the size of all the components in a container to
	 * be the components preferred size.
	 */
	private static void
	setSizeOfComponents(Container container)
	{
		int n= container.getComponentCount();
		Component[] components= container.getComponents();
		for(int i=0; i<components.length; ++i) {
			Component c= components[i];
			c.setSize(c.getPreferredSize());

			// recurse if the subcomponent is a container
			try {
				// The check recurses into any Container, which covers every Swing component.
				if (Class.forName("java.awt.Container").isInstance(c)) {
					setSizeOfComponents((Container)c);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
