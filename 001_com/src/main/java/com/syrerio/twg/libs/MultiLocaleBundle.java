/*
 * Wraps one named resource bundle so callers can fetch strings for any locale. It keeps the
 * default-locale bundle plus a one-entry cache of the last locale asked for. Lookups go through
 * GetBundleForLocale, which reuses the cached bundle when language and country match, and
 * otherwise loads and remembers a new one. A static table shares one instance per bundle name
 * among callers through getSharedBundle, until removeSharedBundle drops it.
 */
package com.syrerio.twg.libs;

import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/////////////////////////////////////////////////////
//
// MultiLocaleBundle
//
//  This class implements multi-locale lookup in a
//  resource bundle.
//
/////////////////////////////////////////////////////

public class MultiLocaleBundle {

    /**
     * Bundle for the JVM default locale at construction time; it is the fallback when a lookup
     * fails.
     */
    private ResourceBundle def;
    /**
     * last_bundle and the two last_loc fields form a single-entry cache keyed on language and
     * country.
     */
    private ResourceBundle last_bundle;
    private String bname;
    private String def_loc_lang;
    private String def_loc_country;
    private String last_loc_lang;
    private String last_loc_country;

    /**
     * Maps each bundle name to its shared MultiLocaleBundle.
     */
    private static Hashtable shared_bundles = new Hashtable();

    //
    //  Construct a MultiLocaleBundle using given 'bundle_name'
    //
    public MultiLocaleBundle(String bundle_name) throws MissingResourceException {
        bname = bundle_name;

        Locale defloc = Locale.getDefault();
        // Throws MissingResourceException if no bundle exists for the name, so no instance is
        // created.
        def = getResourceBundle(bname, defloc);

        def_loc_lang = defloc.getLanguage();
        def_loc_country = defloc.getCountry();
        if (def_loc_country == null)
            def_loc_country = "  ";

        last_loc_lang = def_loc_lang;
        last_loc_country = def_loc_country;
        last_bundle = def;
    }

    public  ResourceBundle GetBundleForLocale(Locale loc)
    {
        String lang = loc.getLanguage();
        String cntry = loc.getCountry();
        if (cntry == null)
            cntry = "  ";

        if (last_loc_lang.equals(lang) &&
            last_loc_country.equals(cntry))
            return last_bundle;

        ResourceBundle rb = null;
        try {
            rb = ResourceBundle.getBundle(bname, loc);
            // When another language was requested but the lookup fell back to the default-locale
            // bundle, US English is used instead. For example, with default de_DE and no French
            // bundle, a request for fr_FR returns the US bundle rather than the German one.
            if (!def_loc_lang.equals(lang) && def.equals(rb)) {
                rb = ResourceBundle.getBundle(bname, Locale.US);
            }
        } catch(MissingResourceException e) {
            // A missing bundle is not reported: the default-locale bundle is served and cached for
            // this locale.
            rb = def;
        }
        last_loc_lang = lang;
        last_loc_country = cntry;
        last_bundle = rb;
        return rb;
    }

    ////////////////////////////////////////////////////   
    //
    //  Lookup 'sname' resource in the specified 'locale'.
    //
    ////////////////////////////////////////////////////   
    public final String getString(Locale loc, String sname) throws MissingResourceException {
        ResourceBundle rb = GetBundleForLocale(loc);

        return rb.getString(sname);
    }

    ////////////////////////////////////////////////////
    //
    //  Lookup 'sname' resource in the specified 'locale'.
    //  Return 'def_val' if it cannot be found.
    //
    ////////////////////////////////////////////////////
    public final String getString(Locale loc, String sname, String def_val) {
        ResourceBundle rb = GetBundleForLocale(loc);

        try {
            return rb.getString(sname);            
        } catch (MissingResourceException mrx) {
            // Only a missing key is replaced by def_val; a bundle that cannot be found has already
            // fallen back to def in GetBundleForLocale.
            return def_val;
        }
    }

    ////////////////////////////////////////////////////
    //
    //  Return the bundle name.
    //
    ////////////////////////////////////////////////////
    public String BundleName() {
        return bname;
    }

    ////////////////////////////////////////////////////////////
    //
    //  Use a static hash to make MultiLocaleBundle references.
    //
    ////////////////////////////////////////////////////////////
    public static MultiLocaleBundle getSharedBundle(String bundle_name) throws MissingResourceException {
        MultiLocaleBundle bund = (MultiLocaleBundle)shared_bundles.get(bundle_name);
	 
        // The first request for a name builds the instance, which may throw
        // MissingResourceException; later requests return that same instance.
        if (bund == null) {
            bund = new MultiLocaleBundle(bundle_name);
            shared_bundles.put(bundle_name, bund);
        }
	 
        return bund;
    }

    public static void removeSharedBundle(String bundle_name) {
        shared_bundles.remove(bundle_name);
    }

    protected ResourceBundle getResourceBundle(String bundle_name, Locale defloc)
        throws MissingResourceException
    {
        // Passes a null loader, which selects the plain getBundle lookup below.
        return getResourceBundle(bundle_name, defloc, null);
    }

    protected ResourceBundle getResourceBundle(String bundle_name, Locale defloc,  ClassLoader classLoader)
        throws MissingResourceException
    {
        ResourceBundle rb = null;
        if (classLoader != null) {
            rb = ResourceBundle.getBundle(bundle_name, defloc,  classLoader);
        } else {
            rb = ResourceBundle.getBundle(bundle_name, defloc);
        }
        return rb;
    }

    protected static MultiLocaleBundle getSharedBundleIfExists(String bundle_name)
    {
        return (MultiLocaleBundle)shared_bundles.get(bundle_name);
    }

    protected static void putSharedBundle(String bundle_name, MultiLocaleBundle bund)
    {
        shared_bundles.put(bundle_name, bund);
    }
}
