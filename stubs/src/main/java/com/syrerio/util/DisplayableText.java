// Stand-in for the host framework's translatable text (com.syrerio.util): the text of a key in a
// resource bundle, or the default text when the bundle or key is missing.
package com.syrerio.util;

import java.io.Serializable;
import java.util.ResourceBundle;

public class DisplayableText implements Serializable {

	private String bundle;
	private String key;
	private String defaultText;

	public DisplayableText(String bundle, String key, String defaultText) {
		this.bundle = bundle;
		this.key = key;
		this.defaultText = defaultText;
	}

	public String toString() {
		try {
			return ResourceBundle.getBundle(bundle).getString(key);
		} catch (Exception e) {
			return defaultText;
		}
	}
}
