/*
 * Static helpers and lookup tables shared by the device screens; the class is never instantiated.
 * Each option comes as parallel arrays: a label array for pickers and a value array in controller
 * units, joined by the fixed index offsets noted on each pair. The gauge helpers turn a rated
 * value into a {min, max, divisions} array. The three panel helpers share setValueRows, so each
 * warning or shutdown value shows exactly while its switch is on.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemGCU100;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemGCU3000;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NanYaSenSurface;

/**
 * Shared helpers of the device screens: view ids and placement, number formatting with the k
 * unit, gauge ranges, the show/hide rules of the warning/shutdown panels, and the option tables
 * (baud rate, parity, current transformer, calibration) shown in pickers and lists.
 */
public final class SystemFunction {

    /**
     * Private so the class holds only static members.
     */
    private SystemFunction() {
    }

    /** Modbus baud rates of the GC4K; config word 89 holds the 0-based index. */
    public static final String[] BAUD_RATE = {"1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200"};
    /** Modbus baud rates of the BTB; config slot 37 holds the 0-based index. */
    public static final String[] BAUD_RATE1 = {"2400", "4800", "9600", "19200", "38400", "57600", "115200"};
    /** Modbus baud rates of the ATS, AMF10, GCU100 and GCU3000; their registers hold index + 1. */
    public static final String[] BAUD_RATE2 = {"1200", "2400", "4800", "9600", "19200"};
    /** Parity; the ATS/AMF/GCU screens show the stored value as [length - 1 - value]. */
    public static final String[] PARITY_BIT = {"None", "Odd", "Even"};

    /**
     * Current transformer primaries in picker order. ct_Primary[i] names gauge_amp[i + 1], whose
     * entry 0 stands for "no transformer".
     */
    public static final String[] ct_Primary = {
            "5A", "10A", "15A", "20A", "25A", "30A", "40A", "50A", "60A", "75A", "80A",
            "100A", "120A", "150A", "200A", "250A", "300A", "400A", "500A", "600A", "750A", "800A",
            "1000A", "1200A", "1250A", "1500A", "1600A", "2000A", "2500A", "3000A", "4000A", "5000A", "6000A"};
    /** Primary amps as stored in the controller; length is ct_Primary.length + 1. */
    public static final int[] gauge_amp = {0,
            5, 10, 15, 20, 25, 30, 40, 50, 60, 75, 80,
            100, 120, 150, 200, 250, 300, 400, 500, 600, 750, 800,
            1000, 1200, 1250, 1500, 1600, 2000, 2500, 3000, 4000, 5000, 6000};
    /** Current transformer secondaries; ct_Secondary[i] names gauge_amp_secondary[i]. */
    public static final String[] ct_Secondary = {"5A", "1A"};
    /**
     * Index 0 is 5 A and index 1 is 1 A, the same order as ct_Secondary.
     */
    public static final int[] gauge_amp_secondary = {5, 1};

    /** GCU100 primaries: the controller stores index + 1 of SystemMemGCU100.AMP_CT. */
    public static final int[] gauge_amp_gcu100 = SystemMemGCU100.AMP_CT;
    /**
     * Seventeen labels; a stored value v is shown as ct_Primary_gcu100[v - 1].
     */
    public static final String[] ct_Primary_gcu100 = {
            "50A", "100A", "150A", "200A", "250A", "300A", "400A", "500A", "600A", "750A", "800A",
            "1000A", "1200A", "1500A", "1600A", "2000A", "3000A"};
    /** GCU3000 primaries: the controller stores index + 1 of SystemMemGCU3000.AMP_CT. */
    public static final int[] gauge_amp_gcu3000 = SystemMemGCU3000.AMP_CT;
    /**
     * Unlike the other primary tables, these labels carry no "A" suffix.
     */
    public static final String[] ct_Primary_gcu3000 = {
            "25", "50", "60", "75", "100", "150", "200", "250", "300", "400",
            "500", "600", "750", "800", "1000", "1200", "1500", "1600", "2000", "3000"};

    /**
     * Power gauge scales as (max, number of big divisions) pairs in ascending order; the first
     * max above the rated kW is used. From 5000 on the labels are shown in M units, so those
     * steps are whole thousands.
     */
    public static final int[] gauge_va = {
            10, 5, 20, 5, 30, 6, 50, 5, 100, 5, 150, 6, 200, 5, 300, 6, 500, 5, 600, 6,
            1000, 5, 1500, 6, 2000, 5, 3000, 6, 5000, 5, 6000, 6, 10000, 5, 15000, 5, 20000, 5,
            30000, 6, 50000, 5, 60000, 6, 100000, 5, 150000, 5, 200000, 5, 300000, 6, 500000, 5};

    /** Reading calibration -10.0% .. +10.0% in 0.1% steps; index = calibration + 100. */
    public static final String[] VOLT_CALIBRATION_PSERSON = calibrationPercent();
    /** Temperature reading calibration -5 .. +5 °C; index = calibration + 5. */
    public static final String[] temperature_RC = {
            "-5°C", "-4°C", "-3°C", "-2°C", "-1°C", "0°C", "1°C", "2°C", "3°C", "4°C", "5°C"};

    /**
     * Builds "-10.0%" at i = 0, "-0.5%" at i = 95 and "0.0%" at i = 100.
     */
    private static String[] calibrationPercent() {
        String[] s = new String[201];
        for (int i = 0; i < s.length; i++) {
            int v = i - 100;
            // The sign is added separately because -5 / 10 is 0 in integer division, which would
            // drop it: v = -5 gives "-" + "0" + "." + "5" + "%".
            s[i] = (v < 0 ? "-" : "") + Math.abs(v) / 10 + "." + Math.abs(v) % 10 + "%";
        }
        return s;
    }

    /** Keeps a view's id, or generates a unique one for a view built in code (View.NO_ID). */
    public static int GeneratedId(int currentId) {
        // Ids from inflated layouts are kept; only views made in code with no id get a new one.
        if (currentId != View.NO_ID)
            return currentId;
        return View.generateViewId();
    }

    /** Places the button at x, y with a w by h minimum size; the caller adds it to its parent. */
    public static void setImageButton(ImageButton button, int x, int y, int w, int h) {
        // Position is set through setX and setY, so it is relative to the parent's top-left
        // corner.
        button.setX(x);
        button.setY(y);
        button.setMinimumWidth(w);
        button.setMinimumHeight(h);
    }

    /** 950 gives "950", 13800 gives "13.8k", 2000 gives "2k" (one decimal, truncated). */
    public static String getStringKUnit(int value) {
        if (value < 1000)
            return String.valueOf(value);
        int k = value / 1000;
        // Takes the hundreds digit: 13850 gives 850 / 100 = 8, so "13.8k"; anything under 100 past
        // the thousand is dropped.
        int decimal = value % 1000 / 100;
        // A zero hundreds digit gives no ".0": 2050 gives "2k".
        if (decimal == 0)
            return k + "k";
        return k + "." + decimal + "k";
    }

    /** Rounds values of 1000 and more down to 100 V steps, so getStringKUnit shows them exactly. */
    public static int getKUnit(int value) {
        if (value < 1000)
            return value;
        // 13850 becomes 13800, which getStringKUnit shows as "13.8k".
        return value / 100 * 100;
    }

    /** {min, max} of the Hz gauge: hzRate 1 = 50 Hz (35..65), 2 = 400 Hz (300..500), else 60 Hz (45..75). */
    public static int[] getScaleHz(int hzRate) {
        // Any hzRate other than 1 or 2, including 0, falls through to the 60 Hz range.
        if (hzRate == 1)
            return new int[]{35, 65};
        if (hzRate == 2)
            return new int[]{300, 500};
        return new int[]{45, 75};
    }

    /**
     * {min, max, big divisions} of the volt gauge for the rated voltage; 380 gives {0, 500, 5}. The
     * rows are NanYaSenSurface's, whose scale is in tenths of a volt.
     */
    public static int[] getScaleVolt(int voltPrimary) {
        // NanYaSenSurface scales are in tenths of a volt, so {0, 5000, 5} becomes {0, 500, 5}; the
        // division count is kept as it is.
        int[] scale = NanYaSenSurface.getScaleVolt(voltPrimary);
        return new int[]{scale[0] / 10, scale[1] / 10, scale[2]};
    }

    /** Height of the system status bar in pixels, 0 if the platform does not define it. */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the resource is missing, which the check turns into a
        // height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return (id > 0) ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Sets the text at textSize pixels, shrinking the size until it fits the view's current
     * width (a view not laid out yet keeps textSize).
     */
    public static void setTextViewString(TextView textView, float textSize, String text) {
        // Before layout getWidth is 0, which makes width zero or negative and skips the shrink
        // loop.
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // Measures with a copy so that changing the size does not alter the view's own paint.
        Paint paint = new Paint(textView.getPaint());
        paint.setTextSize(textSize);
        // Shrinks one pixel at a time and stops at 1 px, so very long text is set at 1 px even if
        // it still does not fit.
        while (width > 0 && textSize > 1 && paint.measureText(text) > width) {
            textSize--;
            paint.setTextSize(textSize);
        }
        // Pixel units are used because textSize was measured in pixels, not scaled points.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(text);
    }

    /**
     * Warning/shutdown panel with a permissive delay row: each value shows only while its switch is
     * on. With either on, the delay row and its note show and the range note reads bundle "str1";
     * with both off they hide and the note reads "str2".
     */
    public static void VoltOverAndUnderSetting(Context context, boolean warning, boolean shutdown,
                                               TextView textWarning, TextView textWarningValue,
                                               TextView textShutdown, TextView textShutdownValue,
                                               TextView textPermissive, TextView textPermissiveValue,
                                               LinearLayout linearPermissive, TextView textAdjustRange,
                                               TextView textAdjustSec, Bundle bundle) {
        // Only the value views change; the warning and shutdown title views stay as they are.
        setValueRows(warning, shutdown, textWarningValue, textShutdownValue);
        boolean any = warning || shutdown;
        int visibility = any ? View.VISIBLE : View.GONE;
        linearPermissive.setVisibility(visibility);
        textPermissive.setVisibility(visibility);
        textPermissiveValue.setVisibility(visibility);
        textAdjustSec.setVisibility(visibility);
        // Both texts come from the caller's bundle, so the bundle must hold keys "str1" and
        // "str2".
        textAdjustRange.setText(bundle.getString(any ? "str1" : "str2"));
    }

    /**
     * Same rows without a delay row. Turning both warning and shutdown off is rejected: the views
     * are left as they are and false is returned, so the caller switches the flag back on.
     */
    public static boolean SpeedOverAndUnderSettig(boolean warning, boolean shutdown,
                                                  TextView textWarning, TextView textWarningValue,
                                                  TextView textShutdown, TextView textShutdownValue) {
        // Checked before any view changes, so a rejected toggle leaves the last valid display.
        if (!warning && !shutdown)
            return false;
        setValueRows(warning, shutdown, textWarningValue, textShutdownValue);
        return true;
    }

    /** Charge alternator panel: values as in VoltOverAndUnderSetting, the permissive frame shows while either is on. */
    public static void ChargeAlternatorSettings(Context context, boolean warning, boolean shutdown,
                                                TextView textWarning, TextView textWarningValue,
                                                TextView textShutdown, TextView textShutdownValue,
                                                FrameLayout framePermissive) {
        setValueRows(warning, shutdown, textWarningValue, textShutdownValue);
        // A single frame stands in for the delay row here; with neither switch on, it is removed
        // from layout (GONE), not just hidden.
        framePermissive.setVisibility((warning || shutdown) ? View.VISIBLE : View.GONE);
    }

    /**
     * Each value view follows its own switch, independent of the other.
     */
    private static void setValueRows(boolean warning, boolean shutdown,
                                     TextView textWarningValue, TextView textShutdownValue) {
        textWarningValue.setVisibility(warning ? View.VISIBLE : View.GONE);
        textShutdownValue.setVisibility(shutdown ? View.VISIBLE : View.GONE);
    }
}
