/*
 * Pairs a StorRet result with a Progress snapshot so both can be passed around as one serializable
 * value. Callers fill it through the setters after construction and read it back through the
 * getters, and toDebugString joins the debug text of both parts.
 */
package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

import java.io.Serializable;

public class ProgressRet implements Cloneable, Serializable, Debuggable {

   static final long serialVersionUID = 1877312029346153034L;
   
	private StorRet  sRet     = new StorRet();
	private Progress progress;
	
	/**
	 * default constructor
	 *
	 */
	public ProgressRet() {
		// After construction both parts are null until the matching setter runs, so either getter
		// can return null.
		sRet = null;
		progress = null;
	}
	
	/**
	 * @param sRet
	 */
	public void setRet(StorRet sRet) {
		this.sRet = sRet;
	}
	
	/**
	 * @param progress
	 */
	public void setProgress(Progress progress) {
		this.progress = progress;
	}
	
	/**
	 * @return StorRet
	 */
	public StorRet getRet() {
		return sRet;
	}
	
	/**
	 * @return Progress
	 */
	public Progress getProgress() {
		return progress;
	}
	
	/**
     * Returns a debug string for this object
     *
     * @return a debug string
     */
    public String toDebugString(){
      StringBuffer sb = new StringBuffer();
      String nl = System.getProperty("line.separator");
      sb.append("ProgressRet").append(nl);
      // A missing part is reported by a placeholder line instead of being dereferenced, so a
      // half-filled result still prints.
      if(sRet != null)
      	sb.append(sRet.toDebugString()).append(nl);
      else
      	sb.append("null StorRet").append(nl);
      if(progress != null)
      	sb.append(progress.toDebugString());
      else
      	sb.append("null Progress");
      	
      return sb.toString().trim();
    }
}
