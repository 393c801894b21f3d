/*
 * Builds a placeholder action that does nothing when performed; its label is a localized warning
 * about a background progress operation, shown with alert icons. The constructor reads the
 * progress opcode, and for some opcodes a rebuild mode or check option, to pick the message key.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.Progress;

import java.awt.event.ActionEvent;

// A class for putting a warning message about a running background progress
// operation that is not compatible with the desired user action.
public class ProgressBlockerAction extends AbstractRaidAction implements Constants {
	/**
	 * Key passed to getNLSString; it keeps its initial value when the progress is not active in
	 * the foreground or no branch below matches.
	 */
	String warning = new String("");

	public ProgressBlockerAction(Progress progress) {

		if (progress.isActiveAndForeground()) {

			// Opcode 22 picks a key by rebuild mode: modes 1, 2 and 3 give the compaction,
			// expansion and copy-back keys, and any other mode gives the rebuild key.
			if (progress.bOpcode == 22) {
				switch (progress.getRebuildMode()) {
					case 1:
						warning = "actionNoActionCompaction";
						break;
					case 2:
						warning = "actionNoActionExpansion";
						break;
					case 3:
						warning = "actionNoActionCopyBack";
						break;
					default:
						warning = "actionNoActionRebuild";
						break;
				}
			}
			else if (progress.bOpcode == -69) {
				// Check option 1 or 2 picks the compression or decompression key; any other value
				// gives the migration key.
				switch(progress.bCheckOption) {
					case 1:
					warning = "actionNoActionCompression";
					break;
					case 2:
					warning = "actionNoActionDecompression";
					break;
					default:
					warning = "actionNoActionMigration";
					break;
				}
			}
			else if (progress.bOpcode == 15 &&
				(progress.bCheckOption == 0 || progress.bCheckOption == 1)) {
				warning = "actionNoActionSynch";
			}
			else if (progress.bOpcode == -54) {
				warning = "actionNoActionFlashCopy";
			}
			else if (progress.bOpcode == 1) {
				warning = "actionNoActionInit";
			}
			else if (progress.bOpcode == 2) {
				warning = "actionNoActionFormat";
			}

		}

		putValue("Name", JCRMUtil.getNLSString(warning));
		putValue("SmallIcon", JCRMImageIcon.getIcon("s_alert.gif"));
		putValue("LargeIcon", JCRMImageIcon.getIcon("l_alert.gif"));
	}

	protected void actionPerformedImpl(ActionEvent e) {
		// No action when performed.
	}

}
