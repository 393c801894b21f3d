package com.ibm.sysmgt.raidmgr.wizard.flashman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Vector;

import org.junit.Test;

/**
 * Job 12 of the console: the firmware update tool reads the adapters from the utility's ID
 * output and shows each in the status table with its levels and what will be done.
 */
public class FlashManTableTest {

    @Test
    public void interrogatedControllersFillTheStatusTable() {
        // Parsing needs no wizard here, so null is passed.
        FlashManInterrogateControllersAction interrogate = new FlashManInterrogateControllersAction(null);
        Vector controllers = new Vector();
        controllers.addElement(interrogate.parseControllerInfo(
                "1 Type: ServeRAID-6M,Stat: OKY,BVr: 7.00.14,FWVr: 7.00.14,BBVr: 7.00.14,Slot: 3,EFI: N"));
        // An unknown type ("?"), an unknown level and no FWVr or BBVr fields.
        controllers.addElement(interrogate.parseControllerInfo("2 Type: ?,Stat: OKY,BVr: ?,Slot: 5"));
        // a line without a controller number names no controller
        assertNull(interrogate.parseControllerInfo("Type: ServeRAID-6M,Stat: OKY"));

        FlashManController sixM = (FlashManController) controllers.elementAt(0);
        sixM.setNewCodeLevels("7.12.07", "7.12.07", "7.12.07");
        // Without an update flag set, the status column would not read flashManUpdate.
        sixM.setUpdate(1, true);

        FlashManTableModel model = new FlashManTableModel(controllers);
        assertEquals(2, model.getRowCount());
        // Columns 0 to 2 come straight from the adapter line: the controller number, the slot and
        // the type.
        assertEquals("1", model.getValueAt(0, 0));
        assertEquals("3", model.getValueAt(0, 1));
        assertEquals("ServeRAID-6M", model.getValueAt(0, 2));
        assertEquals("7.00.14", model.getValueAt(0, 3));
        assertEquals("7.12.07", model.getValueAt(0, 4));
        assertTrue(model.isNewBiosColumn(4) && model.isNewFirmwareColumn(6) && model.isStatusColumn(7));
        assertEquals(JCRMUtil.getNLSString("flashManUpdate"), model.getValueAt(0, 7));
        // the unknown controller: its missing levels read 0.00.00 and it gets no update
        assertEquals("0.00.00", model.getValueAt(1, 5));
        // Column 4 stays empty because no new levels were set for this controller.
        assertEquals("", model.getValueAt(1, 4));
        assertEquals(JCRMUtil.getNLSString("flashManUnknown"), model.getValueAt(1, 7));
        assertEquals(sixM, model.getControllerAt(0));
    }
}
