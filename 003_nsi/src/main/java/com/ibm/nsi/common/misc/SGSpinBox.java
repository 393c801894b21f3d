/*
 * Integer entry field made of a text field and a small vertical scroll bar whose arrows step the
 * number. The scroll bar's model holds the real value. Typed digits stay only in the text field
 * until focus is lost, an arrow key is pressed or a scroll-bar arrow is used; each of these copies
 * the text into the model through collectDataAndUpdateSlider, and validateText then rewrites the
 * text from the model. The scroll bar's range is widened by one at each end so that a step past a
 * bound can be seen and pulled back. Changes are announced as property changes named FOCUS_LOST
 * and ADJUSTMENT_VALUE_CHANGED.
 */
package com.ibm.nsi.common.misc;

import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
* Integer entry field with a small scroll bar used as up/down spinner.
*/

public class SGSpinBox extends JPanel
{
             JTextField  textField = null;
             JScrollBar  slider  = null; //instead of a spinner ...
		
			 /**
			  * Height forced onto every preferred size set through setPreferredSize, both for the
			  * panel and for the text field.
			  */
			 final int MAXIMUM_HEIGHT = 22;

             public  static final String  FOCUS_LOST  = "focusLost";
             public  static final String  ADJUSTMENT_VALUE_CHANGED  = "adjustmentValueChanged";
			 public  static final int LEFT =  SwingConstants.LEFT;
			 public  static final int RIGHT =  SwingConstants.RIGHT;
			 public  static final int CENTER =  SwingConstants.CENTER;

			 /**
			  * Real value bounds; the scroll bar holds them widened by one, from min-1 to max+1.
			  */
			 int min = 0;
			 int max = 0;
		     /**
		      * Digit count of max, computed by figureOutMaxNumOfDigits; IntegerDocument refuses
		      * input once the text is this long.
		      */
		     int length = 0;
             
          	 /**
          	  * When true, values 0 to 9 are shown with one leading zero, so 7 becomes "07";
          	  * negative values and values of 10 or more are not padded.
          	  */
          	 boolean insertLeadingZero = false;
             SliderAdjustmentListener adjListener = null;
             /**
              * Set by keyTyped when a digit is typed and cleared by collectDataAndUpdateSlider;
              * while it is set, the text field holds digits that have not yet been copied into the
              * scroll bar.
              */
             boolean enteringData = false;

	 		/**
	 		 * The parameter order is max before min, the reverse of setBounds.
	 		 */
	 		public SGSpinBox(Color bgColor, int value, int max, int min, boolean insertLeadingZero)
			{ 

				this.min = min;
				this.max = max;
 				this.insertLeadingZero = insertLeadingZero;

				JPanel  panel  =  new  JPanel();
				panel.setBackground(bgColor);
				panel.setLayout(new BorderLayout());

			    // Must follow the assignment to max, since the digit count is taken from the max
			    // field.
			    length = figureOutMaxNumOfDigits();

                slider = new JScrollBar();
    			slider.setOrientation(Adjustable.VERTICAL);
				slider.setModel(new SliderBoundedRangeModel());			
                slider.setMaximum(max+1); //bounds are expanded by one so clicks at min or max can be handled
                slider.setMinimum(min-1);
	
				slider.setUnitIncrement(-1); //always
                // A zero extent lets the value reach the widened maximum itself, which is how a
                // step past max is detected.
                slider.getModel().setExtent(0);
				slider.setValue(value); 
    			slider.setBlockIncrement(0);
                slider.setBackground(bgColor);

                adjListener = new SliderAdjustmentListener();
                slider.addAdjustmentListener(adjListener);

			    textField = new JTextField();
				textField.setDocument(new IntegerDocument(this));

                if(this.insertLeadingZero==true && value<10 && value>=0)
				       textField.setText("0"+value);	
                else
				   textField.setText(""+value);		

				// Two separate ValidateListener instances are registered, one for focus and one
				// for keys; neither keeps any state besides the spin box.
				textField.addFocusListener(new ValidateListener(this));
			
			    textField.addKeyListener(new ValidateListener(this));

				JPanel  editArea = new JPanel();
				editArea.setBackground(bgColor);

				editArea.setLayout(new BoxLayout(editArea, BoxLayout.X_AXIS));
				editArea.add(textField);
				editArea.add(slider);

				setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
				add(editArea, BorderLayout.SOUTH);

				setBorder(new EmptyBorder(0, 0, 0, 0));
				// Runs last because the overriding setPreferredSize sizes slider and textField, so
				// both must already exist; the height of 20 is replaced by MAXIMUM_HEIGHT.
				setPreferredSize(new Dimension(55, 20));
				setBackground(bgColor);
		}



  	
        //number of decimal digits needed for max
	    private int figureOutMaxNumOfDigits()
		{     int length2 = 1;
			  int max2 = max;
	          while (max2 >= 10)
			  {
					  length2++;
					  max2 /= 10;		
		      }

		      return length2;
					
		}
	
	
		/**
		 * Gives the text field the width less 15 pixels, leaving room for the 14-pixel scroll bar,
		 * so a width of 55 gives a 40-pixel field. The height of the passed Dimension is
		 * overwritten in place.
		 */
		public void setPreferredSize(Dimension dim)
		{ dim.height = MAXIMUM_HEIGHT;

		  int textFieldWidth = dim.width - 15;

   		  slider.setMaximumSize(new Dimension(14, 7));
      	  slider.setPreferredSize(new Dimension(14, 7));
		  
    	  textField.setPreferredSize(new Dimension(textFieldWidth, MAXIMUM_HEIGHT));
		  textField.setMaximumSize(new Dimension(textFieldWidth, MAXIMUM_HEIGHT));

		  super.setPreferredSize(dim);  
		}


        
		public void setHorizontalAlignment(int alignment)
		{
           textField.setHorizontalAlignment(alignment);
		}




		/**
		 * Only the text field and the scroll bar are switched, and isEnabled reports the text
		 * field's state. The grey background marks the field as disabled.
		 */
		public void setEnabled(boolean bln)
		{
            textField.setEnabled(bln);
			slider.setEnabled(bln);


			
			if(bln == true)
					textField.setBackground(Color.white);

			else
				    textField.setBackground(Color.lightGray);
			

	        textField.revalidate();
	        textField.repaint();
		}

        public boolean isEnabled()
		{
		  return textField.isEnabled();
		}




		public void setToolTipText(String tip)
		{
            textField.setToolTipText(tip);
		}



		/**
		 * Applies new bounds after construction. The digit limit is recomputed and the scroll bar
		 * range is widened by one, as in the constructor. validateText then pulls a value that
		 * sits on a widened end back inside and refreshes the text.
		 */
		public void setBounds(int min, int max)
		{
		   this.min =  min;
	       this.max =  max;	

           length = figureOutMaxNumOfDigits();

           ((SliderBoundedRangeModel)slider.getModel()).setMaximumWithoutFiringChange(max + 1);
           ((SliderBoundedRangeModel)slider.getModel()).setMinimumWithoutFiringChange(min - 1);	
           validateText();
		}


		public  int getMax(){return  max;}
        public  int getMin(){return min;}	




		/**
		 * Stores the value in the scroll bar model, then lets validateText correct it and refresh
		 * the text.
		 */
		public void setValue(int value) { 

				((SliderBoundedRangeModel)slider.getModel()).setValueWithoutFiringChange(value);
				validateText();
		} 


		/**
		 * Rewrites the text from the scroll bar value, first stepping one place inward when the
		 * value sits on a widened end. With min 0 and max 10 the bar spans -1 to 11, so 11 becomes
		 * 10 and -1 becomes 0.
		 */
		private void validateText()
		{
		   String padding = "";
		   int sliderValue =  slider.getValue();

           if(sliderValue == slider.getMaximum())
           { sliderValue--;
             ((SliderBoundedRangeModel)slider.getModel()).setValueWithoutFiringChange(sliderValue);
           }
           else if(sliderValue == slider.getMinimum())
           { sliderValue++;
             ((SliderBoundedRangeModel)slider.getModel()).setValueWithoutFiringChange(sliderValue);
           }
       	
           if(insertLeadingZero==true && sliderValue<10 && sliderValue>=0)
				   padding = "0"; 

	       
	       textField.setText(padding+sliderValue);
     	   textField.revalidate();
           textField.repaint();
		}
	
	

	    /**
	     * Reads the scroll bar, so digits still being typed are left out until focus loss or an
	     * arrow key copies them in.
	     */
	    public int getValue() throws NumberFormatException { return slider.getValue(); } //NumberFormatException should not happen with this component


 
        /**
         * Selecting before focusing lets the next typed digit replace the whole number.
         */
        public void requestFocus()
        { 
          textField.selectAll();
          textField.requestFocus();
        }



 /**
  * Text field document that accepts an insert only while the text is shorter than the spin box's
  * digit limit and the inserted string parses as an int; otherwise it beeps and drops the insert.
  * A lone "-" or a letter is refused, while "-5" parses and is accepted.
  */
 static class IntegerDocument extends PlainDocument
{
	 private final SGSpinBox spinBox;
	 
	IntegerDocument(SGSpinBox spinBox) {
		super();
		this.spinBox = spinBox;
	}
    public void insertString(int offset, String str, AttributeSet a) throws BadLocationException
	{ 
	  if( this.getLength() >= spinBox.length )
      {
        Toolkit.getDefaultToolkit().beep();
        return;
      }
 	   
	  try{ Integer.parseInt(str); }  
	  catch(Exception exception )
	  {
		  Toolkit.getDefaultToolkit().beep();  
	      return; 
	  }

		
      super.insertString(offset, str, a);
	}
}



/**
 * Handles scroll-bar changes, both arrow clicks and the inward correction that this listener
 * itself starts with setValue.
 */
class SliderAdjustmentListener implements AdjustmentListener
{
    public void adjustmentValueChanged(AdjustmentEvent evt) 
	{
	  int value; 

	  // Typed digits are pending: they are copied in first, then the step that the model's
	  // getChange reports is added to the copied value, so typing 5 and then an arrow click that
	  // raised the value gives 6.
	  if(enteringData==true)
	  {
		  int add = 0;
		  if(((SliderBoundedRangeModel)slider.getModel()).getChange() == SliderBoundedRangeModel.NEW_VALUE_GREATER)  
			   add = 1;
   		  else if(((SliderBoundedRangeModel)slider.getModel()).getChange() == SliderBoundedRangeModel.OLD_VALUE_GREATER)  
		  	   add = -1;

          //before sending off the adjustment value, 
		  //handle any data entered in the text field,
		  //ie, fire the focus lost for the text field,
		  //which synchs the text, slider values

		  ValidateListener ds = new ValidateListener(SGSpinBox.this);
          // A synthetic event that is only passed to focusLost, which does not read it; that call
          // also fires FOCUS_LOST.
          FocusEvent fe =  new FocusEvent(new JPanel(), 0 );

          ds.focusLost(fe);
           
		  int newSliderValue = slider.getValue();

	      ((SliderBoundedRangeModel)slider.getModel()).setValueWithoutFiringChange(newSliderValue+add);
		  
		  value =  slider.getValue();
       }
       else
			value =  evt.getValue();

			//the expanded bounds were hit, step back inside the real range
			if(value == slider.getMaximum())  
					slider.setValue(value-1);
	        else if (value == slider.getMinimum())  
					 slider.setValue(value+1); 
   	        else
			{
       	          // Reached only for a value inside the real bounds, including the second pass
       	          // made after an inward setValue above calls this listener again.
       	          String padding = "";
                  if(insertLeadingZero == true && value<10 && value>=0)
   						   padding = "0";
                  textField.setText(padding+value);

				 //move focus to the text field (selecting its content),
				 //then broadcast the change to the listeners

	           SwingUtilities.invokeLater(new Runnable() 
			   {
		          public void run()
                  {
					//causes a paint, and can cause hover color to be wrong
                     requestFocus();
                     // The old and new values differ, so the property change is delivered;
                     // listeners get no number with it and call getValue.
                     SwingUtilities.invokeLater(new Runnable()
					 {
					   public void run()
                       { //raise this event after we have the right value in the
                         //text field and the slider
                        firePropertyChange(ADJUSTMENT_VALUE_CHANGED,'a','b');
					   }
					});
                  }
			   });
						
		      }
	 }
}


 /**
  * Copies the typed text into the scroll bar model and redraws it through validateText. Text that
  * does not parse, such as an empty field, is simply redrawn from the model's value. enteringData
  * is cleared first so later scroll-bar events do not copy the text in again.
  */
 private void collectDataAndUpdateSlider()
	{
      enteringData = false;

	  try
      { 
		  int value = Integer.parseInt (textField.getText());
		  ((SliderBoundedRangeModel)slider.getModel()).setValueWithoutFiringChange(value);
          validateText();
      }
	  catch(Exception e)
	  {
		  //invalid text, restore the text from the slider value
		  validateText();
	  }
	
	}

    
/**
 * Copies typed text in when the field loses focus or an arrow key is pressed. Up and Down step by
 * one through setValue, whose correction keeps the value inside the bounds: at max 10, Up gives
 * 11, which validateText turns back into 10.
 */
static class ValidateListener extends FocusAdapter implements KeyListener
{
	private final SGSpinBox spinBox;
	
	ValidateListener(SGSpinBox spinBox) {
		super();
		this.spinBox = spinBox;
	}
	public void focusLost(FocusEvent fe)
 	{ 
	  spinBox.collectDataAndUpdateSlider();
	
	  // Fired after the text is copied in, so getValue returns the number that was typed.
	  spinBox.firePropertyChange(FOCUS_LOST,'a','b');	
	 }


    public void focusGained(FocusEvent fe){  spinBox.textField.selectAll(); }


	public void keyPressed(KeyEvent ke)
	{
		if(ke.getKeyCode() == KeyEvent.VK_UP)
        {
		  spinBox.collectDataAndUpdateSlider();
		  spinBox.setValue(spinBox.getValue()+1);
        }
		else if(ke.getKeyCode() == KeyEvent.VK_DOWN)
        {
		  spinBox.collectDataAndUpdateSlider();
		  spinBox.setValue(spinBox.getValue()-1);
		 
        }  
    }

	public void keyReleased(KeyEvent ke){}

     	
	/**
	 * Only digits mark input as pending; a minus sign or an editing key leaves enteringData
	 * unchanged.
	 */
	public void keyTyped(KeyEvent ke)
    { if(Character.isDigit(ke.getKeyChar()))   spinBox.enteringData  = true; }
 
}
}
