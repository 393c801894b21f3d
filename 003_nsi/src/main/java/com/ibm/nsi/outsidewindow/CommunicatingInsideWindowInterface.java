/*
 * Inside-window contract plus a notice that control is about to pass forward (1) or backward (0).
 */
package com.ibm.nsi.outsidewindow;

public interface CommunicatingInsideWindowInterface extends InsideWindowInterface
{
	
	static final int CALLED_COMPONENT_FORWARD = 1;
	static final int CALLED_COMPONENT_BACKWARD = 0;
	
	void calledComponentAboutToTransferControl(int direction, Object valueObject);

}
