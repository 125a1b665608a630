package lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NanYaSettingLayout;

/**
 * Activity screen that builds a scrolling list of Modbus source settings by placing every row,
 * label and value view at absolute coordinates inside frameLayoutModBus.
 */
public class NanYaSettingSubViewActivity extends Activity implements SurfaceHolder.Callback {

    FrameLayout frameLayoutModBus;
    FrameLayout frameview;
    ScrollView scrollViewModbus;
    ImageView imageViewModbusICON;
    ImageView imageViewModbusUnit;


    TextView textViewModbusName;
    TextView textViewModbusMaxScale;
    TextView textViewModbusMinScale;
    TextView textViewModbusDelay;

    TextView textViewModbusDeviceAddr;
    TextView textViewModbusMaxWarning;
    TextView textViewModbusMinWarning;
    TextView textViewModbusMaxFault;
    TextView textViewModbusMinFault;
    TextView textViewModbusAddress;
    TextView textViewModbusDataBase;

    Switch aSwitchModbusWarningHi;
    Switch aSwitchModbusWarningLo;
    Switch aSwitchModbusFaultHi;
    Switch aSwitchModbusFaultLo;

    Paint mPaintText1;

    /**
     * Rectangle of the source page inside frameview. It must be set before layoutFrameViewModbus
     * runs, because the scroll view's position, width and viewport height all come from it.
     */
    int leftSourceFrameView;
    int topSourceFrameView;
    int wSourceFrameView;
    int hSourceFrameView;

    /**
     * Lays out eleven fixed rows: name, unit, device address, register address, scale range,
     * warning Hi and Lo, fault Hi and Lo, delay and database. Every field it adds, and
     * mPaintText1, must be non-null first. The method can run only once per set of views, because
     * Android's addView throws for a child that already has a parent.
     */
    void layoutFrameViewModbus(int w, int h) {
        FrameLayout.LayoutParams title;
        // One params object is shared by every child, so changing it later would affect all of
        // them. Position comes from the x and y coordinates, not from margins.
        title = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        int WtargetTVSub = wSourceFrameView;
        // Row pitch is a tenth of the page height, so about ten rows fit in the viewport. For
        // example, hSourceFrameView 505 gives 50, and the leftover 5 px stays unused.
        int HtargetTVSubA = (hSourceFrameView / 10);
        // Gap left between rows, scaled from a 600 px reference height and never below 1. For
        // example, h 600 gives 2 and h 1200 gives 3, so at a pitch of 50 a row is 48 tall.
        int hMarkspace = (1 * h / 600 + 1);
        int HtargetTVSub = HtargetTVSubA - hMarkspace;
        // Value boxes and icons scale with h only, and the icon stays twice as wide as it is tall.
        // For example, h 600 gives 40 x 80.
        int iconHtarget = 40 * h / 600;
        int iconWtarget = iconHtarget * 2;
        // Horizontal sizes scale from a 1024 px reference width. Multiplying before dividing keeps
        // precision under integer truncation, so w 800 gives 40 * 800 / 1024 = 31.
        int unitWtarget = 40 * w / 1024;
        int spaceWtarget = 10 * w / 1024;
        int textWwarning = 40 * w / 1024;
        int spaceWalign = 6 * w / 1024;
        int textWtarget = 320 * w / 1024;
        int textWmax = 100 * w / 1024;

        scrollViewModbus = new ScrollView(this);
        scrollViewModbus.setX(leftSourceFrameView);          // place the scroll view on the source page
        scrollViewModbus.setY(topSourceFrameView);

        LinearLayout linearSub = new LinearLayout(this);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        linearSub.setLayoutParams(p);

        scrollViewModbus.addView(linearSub);
        // Content height is exactly eleven pitches. A new row needs this count raised, or the last
        // row is clipped and cannot be scrolled to.
        linearSub.addView(frameLayoutModBus, WtargetTVSub, (HtargetTVSub + hMarkspace) * 11);
        // The viewport is one page tall while the content is eleven pitches, so the list scrolls
        // by about one row. For example, a 500 px viewport holds 550 px of content.
        frameview.addView(scrollViewModbus, WtargetTVSub, hSourceFrameView);
        LinearLayout linear = new LinearLayout(this);

        // Y offset of the current row, advanced by one pitch after each row.
        int Hmake = 0;
        // The white row background is added before the row's label and values so that, in
        // FrameLayout draw order, it sits behind them.
        NanYaSettingLayout.setLinear(linear, 0, Hmake, WtargetTVSub, HtargetTVSub, Color.WHITE);
        frameLayoutModBus.addView(linear, title);

        TextView tvTarget = new TextView(this);
        NanYaSettingLayout.setTextView(tvTarget, spaceWtarget, Hmake, WtargetTVSub - spaceWtarget, HtargetTVSub, Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        tvTarget.setText(getResources().getString(R.string.source_analog_name));
        frameLayoutModBus.addView(tvTarget, title);

        // Value boxes are right-aligned with a spaceWalign margin and centred vertically in the
        // row. For example, (48 - 40) / 2 puts the box 4 px below the row top.
        NanYaSettingLayout.setTextView(textViewModbusName, WtargetTVSub - textWtarget - spaceWalign, Hmake + (HtargetTVSub - iconHtarget) / 2, textWtarget, iconHtarget, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutModBus.addView(textViewModbusName, title);

        Hmake += (HtargetTVSub + hMarkspace);

        linear = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linear, 0, Hmake, WtargetTVSub, HtargetTVSub, Color.WHITE);
        frameLayoutModBus.addView(linear, title);

        TextView tvTarget_unit = new TextView(this);
        NanYaSettingLayout.setTextView(tvTarget_unit, spaceWtarget, Hmake, WtargetTVSub - spaceWtarget, HtargetTVSub, Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        tvTarget_unit.setText(getResources().getString(R.string.source_analog_unit));
        frameLayoutModBus.addView(tvTarget_unit, title);

        // Icon at the right edge. The unit image below sits one icon width plus a unitWtarget gap
        // further left.
        NanYaSettingLayout.setImageView(imageViewModbusICON, WtargetTVSub - iconWtarget - spaceWalign, Hmake + (HtargetTVSub - iconHtarget) / 2, 0xFFA0A0A0);
        frameLayoutModBus.addView(imageViewModbusICON, iconWtarget, iconHtarget);

        NanYaSettingLayout.setImageView(imageViewModbusUnit, WtargetTVSub - iconWtarget * 2 - spaceWalign - unitWtarget, Hmake + (HtargetTVSub - iconHtarget) / 2, 0xFFA0A0A0);
        frameLayoutModBus.addView(imageViewModbusUnit, iconWtarget, iconHtarget);

        Hmake += (HtargetTVSub + hMarkspace);

        linear = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linear, 0, Hmake, WtargetTVSub, HtargetTVSub, Color.WHITE);
        frameLayoutModBus.addView(linear, title);

        TextView tvTargetModbusDeviceAddr = new TextView(this);
        NanYaSettingLayout.setTextView(tvTargetModbusDeviceAddr, spaceWtarget, Hmake, WtargetTVSub - spaceWtarget, HtargetTVSub, Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        tvTargetModbusDeviceAddr.setText(getResources().getString(R.string.source_modbus_device_address));
        frameLayoutModBus.addView(tvTargetModbusDeviceAddr, title);

        NanYaSettingLayout.setTextView(textViewModbusDeviceAddr, WtargetTVSub - textWmax - spaceWalign, Hmake + (HtargetTVSub - iconHtarget) / 2, textWmax, iconHtarget, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutModBus.addView(textViewModbusDeviceAddr, title);

        Hmake += (HtargetTVSub + hMarkspace);

        linear = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linear, 0, Hmake, WtargetTVSub, HtargetTVSub, Color.WHITE);
        frameLayoutModBus.addView(linear, title);

        TextView tvTargetAddress = new TextView(this);
        NanYaSettingLayout.setTextView(tvTargetAddress, spaceWtarget, Hmake, WtargetTVSub - spaceWtarget, HtargetTVSub, Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        tvTargetAddress.setText(getResources().getString(R.string.source_modbus_register_address));
        frameLayoutModBus.addView(tvTargetAddress, title);

        NanYaSettingLayout.setTextView(textViewModbusAddress, WtargetTVSub - textWmax - spaceWalign, Hmake + (HtargetTVSub - iconHtarget) / 2, textWmax, iconHtarget, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutModBus.addView(textViewModbusAddress, title);

        Hmake += (HtargetTVSub + hMarkspace);

        linear = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linear, 0, Hmake, WtargetTVSub, HtargetTVSub, Color.WHITE);
        frameLayoutModBus.addView(linear, title);

        TextView tvTargetModbusScaleRange = new TextView(this);
        NanYaSettingLayout.setTextView(tvTargetModbusScaleRange, spaceWtarget, Hmake, WtargetTVSub - spaceWtarget, HtargetTVSub, Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        tvTargetModbusScaleRange.setText(getResources().getString(R.string.source_analog_scale_range));
        frameLayoutModBus.addView(tvTargetModbusScaleRange, title);

        // Scale row reads, from left to right, "Lo [min] Hi [max]". Max takes the right column,
        // with each label one unitWtarget wide just left of its box.
        NanYaSettingLayout.setTextView(textViewModbusMaxScale, WtargetTVSub - textWmax - spaceWalign, Hmake + (HtargetTVSub - iconHtarget) / 2, textWmax, iconHtarget, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutModBus.addView(textViewModbusMaxScale, title);

        // The min box sits left of the Hi label. Its x value is the column that the warning and
        // fault value boxes reuse below.
        NanYaSettingLayout.setTextView(textViewModbusMinScale, WtargetTVSub - textWmax * 2 - spaceWalign - unitWtarget, Hmake + (HtargetTVSub - iconHtarget) / 2, textWmax, iconHtarget, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutModBus.addView(textViewModbusMinScale, title);

        TextView tvTargetWarning = new TextView(this);
        tvTargetWarning.setText("Hi");
        // The "Hi" label sits directly left of the max box, at max x minus unitWtarget.
        NanYaSettingLayout.setTextView(tvTargetWarning, WtargetTVSub - textWmax - spaceWalign - unitWtarget, Hmake + (HtargetTVSub - iconHtarget) / 2, unitWtarget, iconHtarget, Gravity.CENTER, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutModBus.addView(tvTargetWarning, title);

        tvTargetWarning = new TextView(this);
        tvTargetWarning.setText("Lo");
        // The "Lo" label sits directly left of the min box.
        NanYaSettingLayout.setTextView(tvTargetWarning, WtargetTVSub - textWmax * 2 - spaceWalign - unitWtarget * 2, Hmake + (HtargetTVSub - iconHtarget) / 2, unitWtarget, iconHtarget, Gravity.CENTER, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutModBus.addView(tvTargetWarning, title);

        Hmake += (HtargetTVSub + hMarkspace);

        linear = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linear, 0, Hmake, WtargetTVSub, HtargetTVSub, Color.WHITE);
        frameLayoutModBus.addView(linear, title);

        TextView tvTargetModbusWarningRangeHi = new TextView(this);
        NanYaSettingLayout.setTextView(tvTargetModbusWarningRangeHi, spaceWtarget, Hmake, WtargetTVSub - spaceWtarget, HtargetTVSub, Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        tvTargetModbusWarningRangeHi.setText(getResources().getString(R.string.source_analog_warning_range_hi));
        frameLayoutModBus.addView(tvTargetModbusWarningRangeHi, title);

        // The threshold value goes in the scale row's min column, leaving the right column free
        // for the enable switch.
        NanYaSettingLayout.setTextView(textViewModbusMaxWarning, WtargetTVSub - textWmax * 2 - spaceWalign - unitWtarget, Hmake + (HtargetTVSub - iconHtarget) / 2, textWmax, iconHtarget, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutModBus.addView(textViewModbusMaxWarning, title);

        // Switch thumb and track size is 35/50 of the row height. For example, a 48 px row gives
        // 33.
        int swWm = HtargetTVSub * 35 / 50;

        aSwitchModbusWarningHi.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        aSwitchModbusWarningHi.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this, swWm));
        aSwitchModbusWarningHi.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this, swWm));
        // The switch starts at the same x as the scale row's max box, so every switch lines up in
        // the right column.
        aSwitchModbusWarningHi.setX(WtargetTVSub - textWmax - spaceWalign);
        aSwitchModbusWarningHi.setY(Hmake);
        // Switch width is 3.36 thumb sizes, truncated. For example, 33 * 3.36 = 110.88 becomes
        // 110. The height fills the whole row and is not inset like the value boxes.
        aSwitchModbusWarningHi.setWidth((int) (swWm * 3.36f));
        aSwitchModbusWarningHi.setHeight(HtargetTVSub);
        frameLayoutModBus.addView(aSwitchModbusWarningHi, title);

        Hmake += (HtargetTVSub + hMarkspace);

        linear = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linear, 0, Hmake, WtargetTVSub, HtargetTVSub, Color.WHITE);
        frameLayoutModBus.addView(linear, title);

        TextView tvTargetModbusWarningRangeLo = new TextView(this);
        NanYaSettingLayout.setTextView(tvTargetModbusWarningRangeLo, spaceWtarget, Hmake, WtargetTVSub - spaceWtarget, HtargetTVSub, Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        tvTargetModbusWarningRangeLo.setText(getResources().getString(R.string.source_analog_warning_range_lo));
        frameLayoutModBus.addView(tvTargetModbusWarningRangeLo, title);

        NanYaSettingLayout.setTextView(textViewModbusMinWarning, WtargetTVSub - textWmax * 2 - spaceWalign - unitWtarget, Hmake + (HtargetTVSub - iconHtarget) / 2, textWmax, iconHtarget, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutModBus.addView(textViewModbusMinWarning, title);

        aSwitchModbusWarningLo.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        aSwitchModbusWarningLo.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this, swWm));
        aSwitchModbusWarningLo.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this, swWm));
        aSwitchModbusWarningLo.setX(WtargetTVSub - textWmax - spaceWalign);
        aSwitchModbusWarningLo.setY(Hmake);
        aSwitchModbusWarningLo.setWidth((int) (swWm * 3.36f));
        aSwitchModbusWarningLo.setHeight(HtargetTVSub);
        frameLayoutModBus.addView(aSwitchModbusWarningLo, title);

        Hmake += (HtargetTVSub + hMarkspace);

        linear = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linear, 0, Hmake, WtargetTVSub, HtargetTVSub, Color.WHITE);
        frameLayoutModBus.addView(linear, title);

        TextView tvTargetModbusWarningFaultHi = new TextView(this);
        NanYaSettingLayout.setTextView(tvTargetModbusWarningFaultHi, spaceWtarget, Hmake, WtargetTVSub - spaceWtarget, HtargetTVSub, Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        tvTargetModbusWarningFaultHi.setText(getResources().getString(R.string.source_analog_fault_range_hi));
        frameLayoutModBus.addView(tvTargetModbusWarningFaultHi, title);

        NanYaSettingLayout.setTextView(textViewModbusMaxFault, WtargetTVSub - textWmax * 2 - spaceWalign - unitWtarget, Hmake + (HtargetTVSub - iconHtarget) / 2, textWmax, iconHtarget, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutModBus.addView(textViewModbusMaxFault, title);

        aSwitchModbusFaultHi.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        aSwitchModbusFaultHi.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this, swWm));
        aSwitchModbusFaultHi.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this, swWm));
        aSwitchModbusFaultHi.setX(WtargetTVSub - textWmax - spaceWalign);
        aSwitchModbusFaultHi.setY(Hmake);
        aSwitchModbusFaultHi.setWidth((int) (swWm * 3.36f));
        aSwitchModbusFaultHi.setHeight(HtargetTVSub);
        frameLayoutModBus.addView(aSwitchModbusFaultHi, title);

        Hmake += (HtargetTVSub + hMarkspace);

        linear = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linear, 0, Hmake, WtargetTVSub, HtargetTVSub, Color.WHITE);
        frameLayoutModBus.addView(linear, title);

        TextView tvTargetModbusWarningFaultLo = new TextView(this);
        NanYaSettingLayout.setTextView(tvTargetModbusWarningFaultLo, spaceWtarget, Hmake, WtargetTVSub - spaceWtarget, HtargetTVSub, Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        tvTargetModbusWarningFaultLo.setText(getResources().getString(R.string.source_analog_fault_range_lo));
        frameLayoutModBus.addView(tvTargetModbusWarningFaultLo, title);

        NanYaSettingLayout.setTextView(textViewModbusMinFault, WtargetTVSub - textWmax * 2 - spaceWalign - unitWtarget, Hmake + (HtargetTVSub - iconHtarget) / 2, textWmax, iconHtarget, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutModBus.addView(textViewModbusMinFault, title);

        aSwitchModbusFaultLo.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        aSwitchModbusFaultLo.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this, swWm));
        aSwitchModbusFaultLo.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this, swWm));
        aSwitchModbusFaultLo.setX(WtargetTVSub - textWmax - spaceWalign);
        aSwitchModbusFaultLo.setY(Hmake);
        aSwitchModbusFaultLo.setWidth((int) (swWm * 3.36f));
        aSwitchModbusFaultLo.setHeight(HtargetTVSub);
        frameLayoutModBus.addView(aSwitchModbusFaultLo, title);

        Hmake += (HtargetTVSub + hMarkspace);

        linear = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linear, 0, Hmake, WtargetTVSub, HtargetTVSub, Color.WHITE);
        frameLayoutModBus.addView(linear, title);

        TextView tvTargetModbusDelay = new TextView(this);
        NanYaSettingLayout.setTextView(tvTargetModbusDelay, spaceWtarget, Hmake, WtargetTVSub - spaceWtarget, HtargetTVSub, Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        tvTargetModbusDelay.setText(getResources().getString(R.string.source_analog_delay));
        frameLayoutModBus.addView(tvTargetModbusDelay, title);

        NanYaSettingLayout.setTextView(textViewModbusDelay, WtargetTVSub - textWmax - spaceWalign, Hmake + (HtargetTVSub - iconHtarget) / 2, textWmax, iconHtarget, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutModBus.addView(textViewModbusDelay, title);

        Hmake += (HtargetTVSub + hMarkspace);

        linear = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linear, 0, Hmake, WtargetTVSub, HtargetTVSub, Color.WHITE);
        frameLayoutModBus.addView(linear, title);

        TextView tvTargetModbusDatabase = new TextView(this);
        NanYaSettingLayout.setTextView(tvTargetModbusDatabase, spaceWtarget, Hmake, WtargetTVSub - spaceWtarget, HtargetTVSub, Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        tvTargetModbusDatabase.setText(getResources().getString(R.string.source_modbus_database));
        frameLayoutModBus.addView(tvTargetModbusDatabase, title);

        // The database value uses the wide textWtarget box, like the name row, rather than the
        // narrow numeric width.
        NanYaSettingLayout.setTextView(textViewModbusDataBase, WtargetTVSub - textWtarget - spaceWalign, Hmake + (HtargetTVSub - iconHtarget) / 2, textWtarget, iconHtarget, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutModBus.addView(textViewModbusDataBase, title);

    }
}
