package com.ibm.nsi.common.misc;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import org.junit.Test;

/** The spin box keeps its value inside its bounds, also when they change. */
public class SGSpinBoxTest {

    @Test
    public void valuesOutsideTheBoundsAreStoppedAtTheBound() {
        SGSpinBox spin = new SGSpinBox(Color.white, 5, 12, 1, true);
        // 13 is above the maximum 12, so the value stops at 12.
        spin.setValue(13);
        assertEquals(12, spin.getValue());
        spin.setValue(0);
        assertEquals(1, spin.getValue());
        spin.setValue(7);
        spin.setBounds(1, 6);
        // Narrowing the bounds pulls the value 7 down to the new maximum 6.
        assertEquals(6, spin.getValue());
    }
}
