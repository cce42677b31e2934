/*
 * Captures System.out while IxlariaVersion.main runs, restoring it in finally even if main throws.
 * The output is split on any line break and must have four lines: the first three are checked, and
 * the second ends with the patch level.
 */
package com.ixlaria.mcs.utilities;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class IxlariaVersionTest {

    @Test
    public void mainPrintsTheVersionLines() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            IxlariaVersion.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        String[] lines = out.toString().split("\\R");
        assertEquals(4, lines.length);
        assertEquals("MCS Build Name: MCS_V3_1_1_20041008-1400_P", lines[0]);
        assertEquals("MCS Build Version: 3.1.1 "
                + IxlariaVersion.getIxlariaVersionPatchLevel(), lines[1]);
        assertEquals("MCS Build Date: Fri 08 Oct 2004 14:01 BST", lines[2]);
    }
}
