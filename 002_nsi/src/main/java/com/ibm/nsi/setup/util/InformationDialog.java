/*
 * Shows a resource file (such as HTML) in a modal, read-only, scrolling dialog sized and placed
 * relative to a parent component, and colored with CommonTools' shared fonts and colors. Clicking
 * the text closes it. The constructor does not make it visible.
 */
package com.ibm.nsi.setup.util;

import com.ibm.nsi.outsidewindow.AccessibleJScrollPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URL;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class InformationDialog extends JDialog
{
	Component parent = null;

	/**
	 * A new, unshown JFrame is the modal owner. parent is stored before findLocation runs, because
	 * findLocation reads it. A parent of 800x600 at (0,0) gives a 680x540 dialog at (105,40).
	 */
	public InformationDialog(Component parent, String file)
	{
		super(new JFrame(), true);
		this.parent = parent;

		JPanel a = new JPanel();
		a.setBackground(CommonTools.backgroundColor);
		a.setLayout(new BoxLayout(a, BoxLayout.Y_AXIS));

		Dimension parentSize = this.parent.getSize();
		this.setSize(parentSize.width - 120, parentSize.height - 60);
		this.setLocation(findLocation());

		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(a, BorderLayout.CENTER);

		this.setTitle(CommonTools.SetupStrings.getString("MRI_SETUP_DETAILS"));

		// Looked up through the system class loader, so file is a classpath-relative resource
		// name.
		URL u = ClassLoader.getSystemResource(file);

		JEditorPane label = new JEditorPane();
		label.setEditable(false);
		label.setDisabledTextColor(CommonTools.fontColor);
		// Disabled so the text can't take focus or be edited. setDisabledTextColor keeps it in the
		// shared font color.
		label.setEnabled(false);
		label.setBackground(CommonTools.backgroundColor);
		label.setPreferredSize(new Dimension(350, 170));
		label.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				dispose();
			}
		});
		try
		{
			label.setPage(u);
		} catch (IOException e)
		{
			JOptionPane.showMessageDialog(this, e);
			dispose();
		} catch (Exception e)
		{
			JOptionPane.showMessageDialog(this, e);
			dispose();
		}

		AccessibleJScrollPane scroller = new AccessibleJScrollPane(label, CommonTools.outsideWindow);
		scroller.setPreferredSize(new Dimension(350, 170));
		scroller.setBorder(null);

		a.add(scroller);

	}

	/**
	 * getLocationOnScreen requires the parent to be showing on screen.
	 */
	private Point findLocation()
	{
		// Position the dialog relative to the parent.
		Point location;
		location = parent.getLocationOnScreen();
		Dimension parentSize = parent.getSize();
		Point p = new Point();
		p.x = location.x + 105;
		p.y = location.y + 40;

		return p;
	}
}
