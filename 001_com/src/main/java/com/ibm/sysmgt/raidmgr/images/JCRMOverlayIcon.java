/*
 * Builds a composite icon: a base image plus up to five smaller images drawn over its four corners
 * and near its centre. The constructor fetches every image through a per-class name cache and
 * takes the base image as this icon's own image, so the icon reports the base size. paintIcon then
 * draws the base and places each overlay relative to the base image's width and height. A null
 * file name leaves that slot empty, and the slot is skipped when painting.
 */
package com.ibm.sysmgt.raidmgr.images;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.ImageObserver;
import java.util.Hashtable;

import javax.swing.ImageIcon;

public class JCRMOverlayIcon extends ImageIcon
{
    private JCRMImageIcon baseIcon;
    private JCRMImageIcon topLeftIcon;
    private JCRMImageIcon topRightIcon;
    private JCRMImageIcon bottomLeftIcon;
    private JCRMImageIcon bottomRightIcon;
    private JCRMImageIcon centerIcon;

    /**
     * This cache is separate from the one in JCRMImageIcon, so the same name loaded through both
     * classes yields two instances.
     */
    private static Hashtable imgs = new Hashtable();

    public static JCRMImageIcon getIcon (String fname)
    {
		if (imgs.containsKey(fname))
		return (JCRMImageIcon)imgs.get(fname);
		JCRMImageIcon newImg = new JCRMImageIcon(fname);
		imgs.put(fname, newImg);
		return newImg;
    }

    public JCRMOverlayIcon(String baseImage, String topLeftIconFile, String topRightIconFile, String  bottomLeftIconFile, String bottomRightIconFile, String centerIconFile)
    {
        // need to get the base image to get the dimensions for the object.
		baseIcon = getIcon(baseImage);
		if (baseIcon != null)
        {
            // set the image from the baseIcon
			setImage(baseIcon.getImage());
            
            // next, grab the rest of the icons
            if (topLeftIconFile!= null) topLeftIcon = getIcon(topLeftIconFile);
            if (topRightIconFile != null) topRightIcon = getIcon(topRightIconFile);
            if (bottomLeftIconFile != null) bottomLeftIcon = getIcon(bottomLeftIconFile);
            if (bottomRightIconFile != null) bottomRightIcon = getIcon(bottomRightIconFile);
            if (centerIconFile != null) centerIcon = getIcon(centerIconFile);
		}
        else
        {
			JCRMUtil.ErrorLog("Couldn't open image: " + baseImage);
        }

    }



    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        super.paintIcon(c,g,x,y);
        ImageObserver io = getImageObserver();
        
        if (topLeftIcon != null) g.drawImage(topLeftIcon.getImage(), x, y, io);

        if (topRightIcon != null)
        {
            // The overlay is right-aligned: for a 32-pixel-wide base and a 10-pixel overlay, temp
            // is 22 and the overlay's right edge meets the base's.
            int temp = baseIcon.getImage().getWidth(io) - topRightIcon.getImage().getWidth(io);
            g.drawImage(topRightIcon.getImage(), x + temp, y, io);
        }

        if (bottomLeftIcon != null)
        {
            int temp = baseIcon.getImage().getHeight(io) - bottomLeftIcon.getImage().getHeight(io);
            g.drawImage(bottomLeftIcon.getImage(), x, y + temp, io);
        }

        if (bottomRightIcon != null)
        {
            int temp1 = baseIcon.getImage().getWidth(io) - bottomRightIcon.getImage().getWidth(io);
            int temp2 = baseIcon.getImage().getHeight(io) - bottomRightIcon.getImage().getHeight(io);
            g.drawImage(bottomRightIcon.getImage(), x + temp1, y + temp2, io);
        }

        // The centre overlay uses a fixed offset rather than the image sizes.
        if (centerIcon != null) g.drawImage(centerIcon.getImage(), x + 8, y + 11, io);

    }

}
