package com.ibm.sysmgt.raidmgr.mgtGUI.help;

import java.net.URL;

/**
 * Stores a unique URL + View for a call to 'HelpBrowserIntf.show'.
 */
public class HelpURL {
	/** For containing any given java.net.URL. */
	private URL url;

	/**
	 * The view instance to display the URL in.
	 */
	private HTMLViewIntf view;

	/**
	 * For specifying the view name to use, given the standard view names as
	 * found in the constants of 'HelpBrowserIntf'.
	 */
	private String viewName;

	/**
	 * If set to <em>True</em>, this specifies that the document content specified
	 * by this URL may be cached.
	 */
	private boolean cache;

	/**
	 * @param url
	 *            The url of a help document
	 * @param view
	 *            A view instance to display the URL in
	 */
	public HelpURL(URL url, HTMLViewIntf view) {
		// With this constructor viewName stays null, so specifiesView depends on view alone.
		this.url = url;
		this.view = view;
		this.cache = true; // default cache enabled setting
	}

	public HelpURL(URL url, HTMLViewIntf view, boolean cache) {
		this.url = url;
		this.view = view;
		this.cache = cache;
	}

	/**
	 * With this constructor view stays null; an empty viewName counts as no view in specifiesView.
	 */
	public HelpURL(URL url, String viewName) {
		this.url = url;
		this.viewName = viewName;
		this.cache = true; // default cache enabled setting
	}

	public HelpURL(URL url, String viewName, boolean cache) {
		this.url = url;
		this.viewName = viewName;
		this.cache = cache;
	}

	/** @return The url */
	public URL getURL() {
		return url;
	}

	/** @return The view to redirect the url to */
	public HTMLViewIntf getView() {
		return view;
	}

	/** @return The view name of the view to redirect the URL to */
	public String getViewName() {
		return viewName;
	}

	/** @return True if the url is to be cached */
	public boolean getCache() {
		return cache;
	}

	/** @return True if the url specifies a view */
	public boolean specifiesView() {
		// Either a view instance or a nonempty view name is enough; a null url does not affect
		// this.
		return ((view != null) || ((viewName != null) && (viewName.length() > 0)));
	}
}
