package com.ibm.nsi.outsidewindow;

import java.io.FileNotFoundException;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads the images of the windows from the class path. The names are resource names, which use
 * '/' on every platform, for example "com/ibm/nsi/outsidewindow/resources/Images/256-Color/x.GIF".
 */
public class LoadImageIcon
{
	/**
	 * @return the image at the given class path location
	 * @exception FileNotFoundException when no such resource is on the class path
	 */
	public static ImageIcon oneLocation(String location) throws FileNotFoundException
	{
		// The system class loader is used. Names take no leading '/'.
		URL url = ClassLoader.getSystemResource(location);
		if (url == null) {
			throw new FileNotFoundException(location);
		}
		return new ImageIcon(url);
	}

	/**
	 * The first location is tried first (the 256 color image); when it is not there the second one
	 * (the 16 color image) is used.
	 * @exception FileNotFoundException when neither resource is on the class path
	 */
	public static ImageIcon twoLocations(String firstLocation, String secondLocation) throws FileNotFoundException
	{
		// The second location is not checked in advance; when it is missing too, oneLocation
		// throws.
		if (ClassLoader.getSystemResource(firstLocation) != null) {
			return oneLocation(firstLocation);
		}
		return oneLocation(secondLocation);
	}
}
