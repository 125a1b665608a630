/*
 * Checks the gauge scale lookups against fixed inputs, and the calibration and range lists at
 * their first, middle and last entries. Each test calls SystemFunction's static members directly
 * with no set-up, so the tests can run in any order.
 */
package lansafen.kutai.com.lansafen.gcu4k;

import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The gauge scale tables and the calibration lists at their edges, as the screens index them. */
public class ScaleTablesTest {

    @Test
    public void voltScaleFollowsTheRatedVoltageRowByRow() {
        // Neighbouring inputs pin where one row ends and the next begins: 125 still reads the
        // first row and 126 already reads the second, and likewise 415 and 416.
        assertArrayEquals(new int[]{0, 150, 6}, SystemFunction.getScaleVolt(125));
        assertArrayEquals(new int[]{0, 300, 6}, SystemFunction.getScaleVolt(126));
        assertArrayEquals(new int[]{0, 500, 5}, SystemFunction.getScaleVolt(415));
        assertArrayEquals(new int[]{0, 600, 6}, SystemFunction.getScaleVolt(416));
        assertArrayEquals(new int[]{0, 50000, 5}, SystemFunction.getScaleVolt(35000));
    }

    @Test
    public void hzScaleFollowsTheRate() {
        // The argument here picks a row by index (0, 1, 2), not by a measured frequency.
        assertArrayEquals(new int[]{45, 75}, SystemFunction.getScaleHz(0));
        assertArrayEquals(new int[]{35, 65}, SystemFunction.getScaleHz(1));
        assertArrayEquals(new int[]{300, 500}, SystemFunction.getScaleHz(2));
    }

    @Test
    public void listsCoverEveryIndexTheirUsersRead() {
        // gauge_amp holds one entry more than ct_Primary, and that extra entry is a 0 at the
        // front.
        assertEquals(SystemFunction.ct_Primary.length + 1, SystemFunction.gauge_amp.length);
        assertEquals(0, SystemFunction.gauge_amp[0]);
        // The list is read at value + 100, so the setting -100 is index 0, 0 is index 100 and 100
        // is index 200.
        assertEquals("-10.0%", SystemFunction.VOLT_CALIBRATION_PSERSON[-100 + 100]);
        assertEquals("0.0%", SystemFunction.VOLT_CALIBRATION_PSERSON[100]);
        assertEquals("10.0%", SystemFunction.VOLT_CALIBRATION_PSERSON[100 + 100]);
        // The temperature list uses an offset of 5 the same way: -5 is index 0 and 5 is index 10.
        assertEquals("-5°C", SystemFunction.temperature_RC[-5 + 5]);
        assertEquals("5°C", SystemFunction.temperature_RC[5 + 5]);
        // The value goes through getKUnit and back to text, with one decimal and a k: 13850 reads
        // "13.8k".
        assertEquals("13.8k", SystemFunction.getStringKUnit(SystemFunction.getKUnit(13850)));
    }
}
