/*
 * Loads an image icon from a class-relative resource path or from a URL, and uses the URL text as
 * its description. A shared per-name cache makes repeated getIcon calls return one instance.
 */
package com.ibm.sysmgt.raidmgr.images;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Toolkit;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.ImageIcon;

public class JCRMImageIcon extends ImageIcon
{
    private static Hashtable imgs = new Hashtable();


	public JCRMImageIcon(String fname)
    {
		URL url;
		url = this.getClass().getResource(fname);
		if (url != null)
        {
			setupImageIcon(url);
		}
        else
        {
			JCRMUtil.ErrorLog("Couldn't open image: " + fname);
		}        
	}

	public JCRMImageIcon(URL location)
    {
		setupImageIcon(location);
	}

    public static JCRMImageIcon getIcon (String fname)
    {
		// A name whose resource was missing is cached too, so its error is logged only on the
		// first call.
		if (imgs.containsKey(fname)) return (JCRMImageIcon)imgs.get(fname);
		JCRMImageIcon newImg = new JCRMImageIcon(fname);
		imgs.put(fname, newImg);
		return newImg;
    }

	private void setupImageIcon(URL location)
    {
		setDescription(location.toExternalForm());
		Toolkit tk = Toolkit.getDefaultToolkit();
		setImage(tk.getImage(location));
	}
}
