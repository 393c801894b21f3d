package com.syrerio.snmp;

import java.util.Observable;
import java.util.Observer;

/**
 * This class extends the basic Snmp session object to provide a
 * session derived from a parent session. The community names are the
 * parent's names with the given extensions appended, and changes to the
 * parent session are followed.
 */
public class DerivedSession extends SnmpSession implements Observer
{
    private static final String COPYRIGHT = 
            "\nLicensed Materials - Property of Sample Vendor Ltd.\n\n5698-TKS\n\nCopyright Sample Vendor Ltd. 1999, 2001 All Rights Reserved" +
                    "\n\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor Ltd.\n";

    protected String getExt;
    protected String setExt;

    public DerivedSession(SnmpSession parentSession, 
                          String getExtension, 
                          String setExtension)
    {
        super(parentSession);

        // Both this session's and the parent's securityInfo must be SessionInfoCommString, or the
        // casts below throw ClassCastException.
        getExt = getExtension;
        setExt = setExtension;

        ((SessionInfoCommString) securityInfo).set_getCommunityName(((SessionInfoCommString) parentSession.securityInfo)
                .getCommunityName
                + getExt);
        ((SessionInfoCommString) securityInfo).set_setCommunityName(((SessionInfoCommString) parentSession.securityInfo)
                .setCommunityName
                + setExt);

        // Registering lets later parent changes reach update.
        SessionObservable watchIt = parentSession.getObservable();

        watchIt.addObserver(this);
    }

    public String getExtensionForGets()
    {
        return getExt;
    }

    public String getExtensionForSets()
    {
        return setExt;
    }

    /**
     * Parent class may have triggered an update.
     *  
     */
    public void update(Observable obj, Object arg)
    {
        // The argument must be an SnmpSession; the Observable argument is not used.
        SnmpSession sess = (SnmpSession) arg;

        this.retries = sess.retries;
        this.timeout = sess.timeout;
        this.remotePort = sess.remotePort;
        this.redshift = sess.redshift;

        // Extensions are applied again to the parent's current names. A parent name "public" with
        // getExt "@2" gives "public@2".
        this.changeCommName(((SessionInfoCommString) sess.securityInfo)
                .getCommunityName
                + getExt);

        this.changeSetCommName(((SessionInfoCommString) sess.securityInfo).setCommunityName
                + setExt);
    }
}
