package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

/**
 * Container object which contains the result of a storage attach operation.
 */
public class AddrRet implements java.lang.Cloneable, java.io.Serializable, Debuggable
{
    /**
     * The stream identifier is fixed so that serialized results stay compatible.
     */
    static final long serialVersionUID = -5173835947184187970L;
    private  StorRet sRet;
    private  StorAddr sAddr;

    /**
     * Creates a new AddrRet object setting all properties to null.
     */
    public AddrRet()
    {
         // Both fields end up null. The temporary objects are discarded, which matches the
         // getters' documented null when a value is never set.
         sRet    = new StorRet();
         sRet    = null;
         sAddr   = new StorAddr();
         sAddr   = null;
    }

    /**
     * Sets the result of the attach operation.
     *
     * @param sRet  The result of a <code>AddressManagement</code> operation.
     */
    public void setRet(StorRet sRet)
    {
         this.sRet    = sRet;
    }

    /**
     * Sets the storage address that is mapped to the operating system resource.
     *
     * @param sAddr  The storage address.
     */
    public void setAddr(StorAddr sAddr)
    {
         this.sAddr    = sAddr;
    }

    /**
     * Returns the result of an attach operation.
     *
     * @return The result of the attach operation or <code>null</code> if the result was
     *         never set.
     */
    public StorRet getRet()
    {
         return this.sRet;
    }

    /**
     * Returns the storage address mapped to the resource that was attached.
     *
     * @return The storage address associated with a <code>AddressManagement</code> operation.
     *
     */
    public StorAddr getAddr()
    {
         return this.sAddr;
    }
    
    public String toDebugString()
    {
        StringBuffer sbBuff = new StringBuffer();
        String sNewline = System.getProperty("line.separator");
        sbBuff.append("AddrRet").append(sNewline);
        // Null parts are printed as placeholders, so the debug output works before either setter
        // is called.
        sbBuff.append((sRet == null ? "null StorRet" : sRet.toDebugString())).append(sNewline);
        sbBuff.append((sAddr == null ? "null StorAddr" : sAddr.toDebugString()));
        return sbBuff.toString().trim();
    }
}
