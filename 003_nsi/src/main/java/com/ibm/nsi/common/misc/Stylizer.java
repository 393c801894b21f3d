/*
 * Applies fonts, colors and backgrounds taken from an OutsideWindowInterface to Swing components.
 * stylizeAll sorts StylizableElement wrappers into title, default and button groups by style code,
 * then hands each group to a batch method that picks a styler by the object's runtime type.
 * Objects in the title or default group with no matching type raise NoStylerAvailableError.
 */
package com.ibm.nsi.common.misc;

import com.ibm.nsi.outsidewindow.OutsideWindowInterface;

import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextPane;

/**
 * Class used to stylize components in composite view panes based on the
 * rules laid down in the outside pane. Call the stylizeAll method with
 * a Vector of StylizableElements.
 */
public class Stylizer{
	
	public static void styleJTextAreaForTitles( 
			OutsideWindowInterface o, JTextArea j){
		// The area is disabled, so the disabled text color set next is what keeps the text in the
		// title color instead of the look-and-feel's greyed default.
		j.setEnabled(false);
		j.setDisabledTextColor(o.getColorForTitlesInTheInsideWindow());
		j.setFont(o.getFontForTitlesInTheInsideWindow()); 
		j.setBackground(o.getYourComponentHereBackground());
		j.setLineWrap(true);
		j.setWrapStyleWord(true);
		j.setEditable(false);
		// Selection color equals the background and selected text keeps the title color, so
		// selected text looks the same as unselected text.
		j.setSelectionColor(o.getYourComponentHereBackground());
		j.setSelectedTextColor(o.getColorForTitlesInTheInsideWindow());
	}
	
	public static void styleJTextPaneForTitles(
			OutsideWindowInterface o, JTextPane j){

		j.setEnabled(false);
		j.setDisabledTextColor(o.getColorForTitlesInTheInsideWindow());
		j.setFont(o.getFontForTitlesInTheInsideWindow());
		j.setBackground(o.getYourComponentHereBackground());
		j.setEditable(false);
	}
	
	public static void styleJLabelForTitles( 
			OutsideWindowInterface o, JLabel j){
		j.setFont(o.getFontForTitlesInTheInsideWindow());
		j.setForeground(o.getColorForTitlesInTheInsideWindow());
		j.setBackground(o.getYourComponentHereBackground());
	}
	
	public static void styleJLabelArrayForTitles( 
			OutsideWindowInterface o, JLabel j[]){
		for (int outerIndex = 0; outerIndex < j.length; outerIndex++)
			styleJLabelForTitles(o, j[outerIndex]);
	}
	
	public static void styleObjectsForTitles( 
			OutsideWindowInterface o, Vector v) throws NoStylerAvailableError{
		// Objects are styled in Vector order and the error is thrown at the first unsupported
		// object, so objects before it have already been styled.
		Object inObj = null;
		for (int i = 0; i < v.size(); i++){
			inObj = v.elementAt(i); 

			if (inObj instanceof JTextArea){
				Stylizer.styleJTextAreaForTitles( o, (JTextArea) inObj);
			} else if (inObj instanceof JTextPane){
				Stylizer.styleJTextPaneForTitles( o, (JTextPane) inObj);
			} else if (inObj instanceof JLabel){
				Stylizer.styleJLabelForTitles( o, (JLabel) inObj);
			} else if (inObj instanceof JLabel[]){
				Stylizer.styleJLabelArrayForTitles( o, (JLabel[]) inObj);
			} else 
				throw new NoStylerAvailableError(inObj);
		}
	}
	
	public static void styleJComponentForDefault( 
			OutsideWindowInterface o, JComponent j){
		j.setFont(o.getYourComponentHereDefaultFont());
		j.setForeground(o.getYourComponentHereDefaultTextColor());
		j.setBackground(o.getYourComponentHereBackground());
	}
	
	public static void styleJTextAreaForDefault(
			OutsideWindowInterface o, JTextArea j){
		Stylizer.styleJComponentForDefault(o, j);
		j.setEnabled(false);
		j.setDisabledTextColor(o.getYourComponentHereDefaultTextColor());
		j.setEditable(false);
		j.setWrapStyleWord(true);
		j.setLineWrap(true);
		j.setSelectionColor(o.getYourComponentHereBackground());
		j.setSelectedTextColor(o.getYourComponentHereDefaultTextColor());
	}
	
	public static void styleJPanelForDefault(
			OutsideWindowInterface o, JPanel j){
		j.setBackground(o.getYourComponentHereBackground());
	}
	
	protected static void styleObjectsForDefault( 
			OutsideWindowInterface o, Vector v) throws NoStylerAvailableError{
		Object inObj = null;
		for (int i = 0; i < v.size(); i++){
			inObj = v.elementAt(i);
			// JTextArea must be tested before JComponent because every JTextArea is a JComponent;
			// swapping the branches would send text areas to the general styler and skip their
			// wrap, disabled and selection settings.
			if (inObj instanceof JTextArea){
				Stylizer.styleJTextAreaForDefault( o, (JTextArea) inObj);
			} else if (inObj instanceof JComponent){
				Stylizer.styleJComponentForDefault( o, (JComponent) inObj);
			} else 
				throw new NoStylerAvailableError(inObj);
		}
	}
	
	public static void styleJButtonForBottomRowOfInsideWindow( 
			OutsideWindowInterface o, JButton j){

		// No painted border and zero insets make the button draw as plain text on the shared
		// background.
		j.setBorderPainted(false);

		j.setFont(o.getFontForButtonsOnBottomRowOfInsideWindow());      
		j.setForeground(o.getColorForButtonTextOnBottomRowOfInsideWindow());
		j.setBackground(o.getYourComponentHereBackground());

		j.setMargin(new Insets(0,0,0,0));
	}
	public static void styleJButtonsForBottomRowOfInsideWindow(
			OutsideWindowInterface o, Vector v) {
		for (int i = 0; i < v.size(); i++)
			Stylizer.styleJButtonForBottomRowOfInsideWindow(o, (JButton) v.elementAt(i));
	}	
	
	public static void stylizeAll(  OutsideWindowInterface o, 
	        Vector v ) throws NoStylerAvailableError{

		Vector title = new Vector();
		Vector def = new Vector();
		Vector button = new Vector();

		StylizableElement s;
		for (int i = 0; i < v.size(); i++){
			// Every element must be a StylizableElement; any style code other than the three
			// constants is ignored and that object is left unstyled.
			s = (StylizableElement) v.elementAt(i);
			if (s.getStyleToUse() == StylizableElement.INSIDE_WINDOW_TITLE)
				title.addElement(s.getObjectToBeStylized());
			else if (s.getStyleToUse() == StylizableElement.INSIDE_WINDOW_BUTTON){
				button.addElement(s.getObjectToBeStylized());
			}
			else if (s.getStyleToUse() == StylizableElement.DEFAULT){
				def.addElement(s.getObjectToBeStylized());
			}  
		}
		// The groups run in this fixed order, so an error while styling titles leaves the default
		// and button groups untouched.
		styleObjectsForTitles(o, title);
		styleObjectsForDefault(o, def);
		styleJButtonsForBottomRowOfInsideWindow(o, button);
	}
}
