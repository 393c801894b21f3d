package com.ibm.nsi.common.misc;

/**
 * Used in Stylizer
 * 
 */
public class StylizableElement{
	
	/** Used to instruct stylizers how to stylize an object-specific this is used on */
	final public static int INSIDE_WINDOW_TITLE = 11;
	
	/** Used to instruct stylizers how to stylize an object-specific this is used on */
	final public static int INSIDE_WINDOW_BUTTON = 10;
	
	/** Used when the object uses the default view */
	final public static int DEFAULT = 76;
	
    /**
     * Holds whatever the stylizer will dispatch on by runtime type.
     */
    private Object objectToBeStylized = null;
    /**
     * Compared against the constants above; any other value leaves the element unstyled.
     */
    private int styleToUse = 0;
    
    public StylizableElement(Object objectToBeStylized, int styleToUse){
    	this.objectToBeStylized = objectToBeStylized;
    	this.styleToUse = styleToUse;  
    }
    
    public Object getObjectToBeStylized(){
    	return objectToBeStylized;
    }
    
    public int getStyleToUse(){
    	return styleToUse;
    } 
}
