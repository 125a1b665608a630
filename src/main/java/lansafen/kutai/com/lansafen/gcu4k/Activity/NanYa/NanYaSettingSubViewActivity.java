/*
 * Edits the settings of one display item, chosen by the intent's "index" extra, inside the item
 * table shared with NanYaMainActivity. onCreate fetches the item and builds every control through
 * Init_UI. The first global layout pass places the controls, scaled from a 1024x600 design, beside
 * a SurfaceView preview of the item, and then UpdateConfig shows the one settings page that
 * matches the item's source code (0x8000 to 0x8005) and fills it from mBaseStruct. Inner listener
 * classes write user choices straight into mBaseStruct and mostly call UpdateConfig again, which
 * also redraws the preview through UpdateSurface. WriteName and WriteConfig flatten the item into
 * int arrays holding one byte value each. A local broadcast receiver, active between onResume and
 * onPause, closes the screen when the service disconnects or goes idle.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa.struct.NanYaItemStructs;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessViewDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NanYaSenSurface;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NanYaSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import java.util.ArrayList;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.EditTextDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ListDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.NanYaComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.NumberPickerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.UnitDialog;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

/**
 * The activity is also the SurfaceHolder.Callback of its own preview surface, and surfaceCreated
 * is the only one of its three callbacks that does any work. Every listener class below is an
 * inner class, so each one reads and writes this instance's mBaseStruct and views directly.
 */
public class NanYaSettingSubViewActivity extends Activity implements SurfaceHolder.Callback {
    private static final int INT_CH20 = 19;
    private static final int INT_CH21 = 20;
    private static final int INT_CH25 = 24;
    private static final int INT_PROGRAMMABLE_INPUT_COUNTER_ADDR = 30;
    private static final int INT_PROGRAMMABLE_INPUT_STATE_ADDR = 25;
    private static final int INT_PROGRAMMABLE_OUTPUT_ADDR = 35;
    private static final String TAG = "NanYaSettingSubViewActivity";
    /**
     * Design resolution. Every pixel size in the layout code is a design value scaled by the real
     * frame width or height divided by these, so with a 720-pixel-high frame a 50-pixel design row
     * becomes 720*50/600 = 60. Some layout methods write 1024 and 600 as literals instead of using
     * these constants, with the same effect.
     */
    private static final int LAYOUT_WIDTH = 1024, LAYOUT_HEIGHT = 600;
    /**
     * Labels indexed directly by intDisplayMode0 for analog items. Codes 0 to 19 name current
     * channels and 20 to 24 name voltage channels, which is why UpdateConfig forces current items
     * into 0..19 and voltage items into 20..24 before indexing this array.
     */
    private static final String[] STR_CHANNEL = {"CH-01", "CH-02", "CH-03", "CH-04", "CH-05", "CH-06", "CH-07",
            "CH-08", "CH-09", "CH-10", "CH-11", "CH-12", "CH-13", "CH-14", "CH-15", "CH-16", "CH-17", "CH-18",
            "CH-19", "CH-20", "CH-21", "CH-22", "CH-23", "CH-24", "CH-25"};
    /**
     * The current channels CH-01 to CH-20 and the voltage channels CH-21 to CH-25 together cover
     * STR_CHANNEL, and the split falls between INT_CH20 and INT_CH21.
     *
     * Picker labels for current channels. The index the picker returns is stored directly in
     * intDisplayMode0, so current channels occupy codes 0 to 19.
     */
    private static final String[] STR_CHANNEL_CURRENT = {"CH-01", "CH-02", "CH-03", "CH-04", "CH-05", "CH-06",
            "CH-07", "CH-08", "CH-09", "CH-10", "CH-11", "CH-12", "CH-13", "CH-14", "CH-15", "CH-16", "CH-17",
            "CH-18", "CH-19", "CH-20"};
    /**
     * Picker labels for voltage channels. The picker index is offset by 20 when it is stored, so
     * picking CH-23 (index 2) stores 22, and STR_CHANNEL[22] maps that code back to "CH-23" for
     * display.
     */
    private static final String[] STR_CHANNEL_VOLT = {"CH-21", "CH-22", "CH-23", "CH-24", "CH-25"};
    /**
     * Indexed by intModbusType, the value that WriteConfig sends as the Modbus data type.
     * UpdateConfig shows a label only when the type is below this array's length of 5.
     */
    private static final String[] STR_INTEGER_TYPE = {"16 bit Unsigned Integer", "16 bit Signed Integer",
            "32 bit Unsigned Long", "32 bit Signed Long", "32 bit Floating Point"};
    /**
     * Input source labels shared by both input modes. Switch inputs store 25 plus the index and
     * counter inputs store 30 plus the index in intDisplayMode0, so each maps back with a single
     * subtraction; "Input 3" is code 27 as a switch and 32 as a counter.
     */
    private static final String[] STR_INPUT_SOURCE = {"Input 1", "Input 2", "Input 3", "Input 4", "Input 5"};
    /**
     * Output source labels. Output items store 35 plus the index in intDisplayMode0, so "Output 3"
     * is code 37 in both output modes.
     */
    private static final String[] STR_OUTPUT_SOURCE = {"Output 1", "Output 2", "Output 3", "Output 4", "Output 5"};
    /**
     * Indexed by mProgramInput.intmul. WriteConfig multiplies the counter start and end values by
     * 10 for index 1 and by 100 for index 2 before packing them, and it sends the index plus one
     * as the multiplier byte.
     */
    private static final String[] STR_INPUT_COUNT_MUL = {"x1", "x10", "x100"};
    /**
     * Source codes in the same order as arrayListCheckBox: analog, Modbus, difference, power,
     * input, output. CheckBoxSourceClassClick stores INT_SOURCE_INDEX[i] when box i is checked. In
     * hex these are 0x8000, 0x8001, 0x8005, 0x8002, 0x8003 and 0x8004, the cases that
     * UpdateConfig, UpdateSurface and WriteConfig switch on.
     */
    private static final int[] INT_SOURCE_INDEX = {32768, 32769, 32773, 32770, 32771, 32772};
    /**
     * One label per output warning state. Picker index 0 is stored as state 1 and index 1 as state
     * 2, so the state minus one indexes this array.
     */
    private static final int[] STR_UNUSUAL_POINT = {R.string.source_output_unusual_no, R.string.source_output_unusual_nc};
    private static final int[] STR_SENSOR_TYPE = {R.string.source_analog_signal_type_current, R.string.source_analog_signal_type_volt};
    /**
     * Each group of four mirrors the bFaultHi, bFaultLo, bWarningHi and bWarningLo flags of
     * mBaseStruct. The analog, Modbus and difference pages each own a set, but all three sets
     * write the same four flags, because only the page of the current source is shown.
     */
    Switch aSwitchAnalogFaultHi, aSwitchAnalogFaultLo, aSwitchAnalogWarningHi, aSwitchAnalogWarningLo;
    Switch aSwitchDiffFaultHi, aSwitchDiffFaultLo, aSwitchDiffWarningHi, aSwitchDiffWarningLo;
    /**
     * NC and NO act as a pair over mProgramInput.intInputSwitch, with 1 for NC and 0 for NO. Only
     * the switch that is turned on writes the value, and UpdateConfig then turns the other switch
     * off.
     */
    Switch aSwitchInputCountWarning, aSwitchInputSwitchNC, aSwitchInputSwitchNO;
    Switch aSwitchModbusFaultHi, aSwitchModbusFaultLo, aSwitchModbusWarningHi, aSwitchModbusWarningLo;
    /**
     * Shows whether mProgramOutput.intOutputWarningState is 1 on the control-mode output page.
     * UpdateConfig sets it each time that page is refreshed.
     */
    Switch aSwitchOutputControlNO;
    /**
     * Set in onCreate. The reconnect dialog is built inside a receiver callback, where this field
     * supplies the activity context.
     */
    Context mContext;
    // 取得通訊Packet
    LocalBroadcastManager localBroadcastManager;
    /**
     * Registered for three service actions in onResume and removed in onPause. Its callbacks can
     * finish the activity, so they take effect only while the screen is in front.
     */
    ConfigMessageReceiver configMessageReceiver;
    // item structs being edited
    NanYaItemStructs mitemStruct;
    /**
     * The item being edited. Every handler below reads and writes it, so it must be set before any
     * click reaches TextViewClickListener.
     */
    // 구조체 중 기본설정
    NanYaItemStructs.BaseStruct mBaseStruct;
    /**
     * intItemIndex is the display position passed in the intent, and intTableItemIndex is the row
     * of mitemStruct.mBaseStruct that displayItem maps it to. The search methods skip
     * intTableItemIndex so that an item cannot reference itself, and WriteName and WriteConfig
     * send the row offset by 1 and by 70.
     */
    int intItemIndex, intTableItemIndex;
    /**
     * Root container taken from the layout resource. The title bar, the preview, the source
     * selector and every settings page are added to it with absolute positions once its size is
     * known.
     */
    FrameLayout frameview;
    /**
     * btnBack is placed in the title bar on the first layout pass, and clicking it runs
     * CheckConfig, the same path the hardware back key takes.
     */
    ImageButton btnBack, btnHome;
    //为复位
    Button buttonInputReset;
    /**
     * Shared text paint. Its size, set to height*20/600 on the first layout pass, is the text size
     * that every page passes to its labels and value cells.
     */
    Paint mPaintText1;
    boolean bUpdateConfig, bUpdateName;
    /**
     * Preview of the item, drawn by senSurface. It is drawn above the other views and has a
     * translucent pixel format, so only what senSurface paints hides the views behind it.
     */
    SurfaceView surfaceView;
    /**
     * Holder of surfaceView. surfaceCreated compares against it, and UpdateSurface locks its
     * canvas for every redraw.
     */
    SurfaceHolder sfh;
    /**
     * Preview rectangle. wPad is the equal gap to the left of the preview, between the preview and
     * the settings area, and to the right of the settings area, because the frame width is split
     * as three gaps plus two preview widths.
     */
    int leftSensor, topSensor, wSensor, hSensor, wPad;
    /**
     * Created in surfaceCreated from the first locked canvas. UpdateSurface draws nothing while it
     * is null, so redraws requested before the surface exists are skipped.
     */
    NanYaSenSurface senSurface;
    /**
     * Geometry of the source frame. Its width sets the column widths and its height sets the row
     * pitch.
     *
     * The size and position of the source frame must be set before layoutFrameViewDiff, because
     * every row and column is derived from them.
     *
     * Rectangle of the source page inside frameview. It must be set before layoutFrameViewModbus
     * runs, because the scroll view's position, width and viewport height all come from it.
     *
     * Position and size of the visible settings area inside frameview; the row height and the
     * scroll view are both derived from these.
     *
     * leftSourceFrameView, in TextViewClickListener:
     * Horizontal offset added to a view's getX() when a picker is placed. getX() is relative to
     * the parent, while showAbsolute() places the picker directly. The y position gets no such
     * offset.
     */
    //原始大小的位置和长宽
    int leftSourceFrameView, topSourceFrameView, wSourceFrameView, hSourceFrameView;
    /**
     * This list and arrayListCheckBox are null until Init_UI creates them.
     */
    ArrayList<FrameLayout> arrayListFrameLayout;
    /**
     * Checkboxes used by the current phase, in the same order as arrayIntPower.
     *
     * Created empty in Init_UI. Nothing is added to it there.
     */
    ArrayList<CheckBox> arrayListPower;
    /**
     * Value stored in intDisplayMode0 for the checkbox at the same position in arrayListPower. The
     * pairing is by index only, so both lists must always be filled together, as
     * layoutFramePowerMeter does.
     */
    ArrayList<Integer> arrayIntPower;
    /**
     * Source checkboxes in the order analog, Modbus, difference, power, input, output. This order
     * matches arrayListFrameLayout and INT_SOURCE_INDEX position for position, and the selector
     * loop in onCreate relies on it for its labels.
     */
    ArrayList<CheckBox> arrayListCheckBox;
    /**
     * The a and b suffixes mark the two current groups shown under the captions
     * source_power_current_para_a and source_power_current_para_b. The two groups pair with
     * different codes in arrayIntPower.
     */
    CheckBox checkBoxAL1a, checkBoxAL1b, checkBoxAL2a, checkBoxAL2b, checkBoxAL3a, checkBoxAL3b;
    /**
     * The six source checkboxes among these are also listed in arrayListCheckBox, and the listener
     * finds them by identity in that list.
     */
    CheckBox checkBoxAnalog, checkBoxCOSa, checkBoxCOSb, checkBoxDCV1, checkBoxDCV2, checkBoxDiff, checkBoxHZ;
    //开关量 (checkBoxInputSwitch)
    //计数器 (checkBoxInputCountDown, checkBoxInputCountUp)
    CheckBox checkBoxInput, checkBoxInputCountDown, checkBoxInputCountUp, checkBoxInputSwitch;
    /**
     * checkBoxKWHa and checkBoxKWHb are set GONE in Init_UI, so they stay hidden even though
     * layoutFramePowerMeter places them and pairs them with codes.
     */
    CheckBox checkBoxKVARa, checkBoxKVARb, checkBoxKVAa, checkBoxKVAb, checkBoxKWHa, checkBoxKWHb, checkBoxKWa, checkBoxKWb;
    //控制 (checkBoxOutputControl)
    CheckBox checkBoxModbus, checkBoxOutput, checkBoxOutputAlarm, checkBoxOutputControl, checkBoxOutputFault,
            checkBoxOutputWarning, checkBoxPower;
    /**
     * V1N, V2N and V3N are placed and listed only in the four-wire branch. V23 and V31 are placed
     * and listed in both three-phase branches.
     */
    CheckBox checkBoxV12, checkBoxV1N, checkBoxV23, checkBoxV2N, checkBoxV31, checkBoxV3N;
    //输出 (frameLayoutOutput)
    //输出控制 (frameLayoutOutputControl)
    //输出预警 (frameLayoutOutputWarning)
    FrameLayout frameLayoutAnalog, frameLayoutDiff, frameLayoutInput, frameLayoutInputCount, frameLayoutInputSwitch,
            frameLayoutModBus, frameLayoutOutput, frameLayoutOutputControl, frameLayoutOutputWarning, frameLayoutPower;
    /**
     * imageViewDiffUnit shows the unit copied from the subtracted item chosen for a difference.
     */
    ImageView imageViewAnalogICON, imageViewAnalogUnit, imageViewDiffICON, imageViewDiffUnit,
            imageViewModbusICON, imageViewModbusUnit;
    // 讓UI在onstart()後，還可以繼續更新
    Handler mGaugeHandler;
    /**
     * Background looper thread started in onResume. CheckConfig posts the closing runnable to
     * mGaugeHandler, so CheckConfig relies on onResume having run first.
     */
    HandlerThread mGaugeHandlerThread;
    /**
     * Created in layoutFrameViewModbus, not in Init_UI. UpdateConfig shows and hides this scroll
     * view rather than frameLayoutModBus, so UpdateConfig cannot run before the first layout pass.
     */
    ScrollView scrollViewModbus;
    /**
     * Created in layoutFrameViewSource. It wraps frameLayoutAnalog and is the view whose
     * visibility UpdateConfig toggles for analog items.
     */
    ScrollView scrollViewAnalog;
    /**
     * Value cells of the analog page. Each one opens an editor through TextViewClickListener and
     * is refreshed by UpdateConfig from mBaseStruct; the warning and fault cells are hidden while
     * their switch flag is off.
     */
    TextView textViewAnalogCalibration, textViewAnalogDelay, textViewAnalogMaxFault, textViewAnalogMaxScale,
            textViewAnalogMaxValue, textViewAnalogMaxWarning, textViewAnalogMinFault, textViewAnalogMinScale,
            textViewAnalogMinValue, textViewAnalogMinWarning, textViewAnalogName, textViewAnalogSignal,
            textViewAnalogType;
    /**
     * Cells of the difference page. textViewDiffSignal1 and textViewDiffSignal2 show the
     * referenced items as "Item-NN", using display positions looked up in inverseDisplayItem.
     */
    TextView textViewDiffDelay, textViewDiffMaxFault, textViewDiffMaxScale, textViewDiffMaxWarning,
            textViewDiffMinFault, textViewDiffMinScale, textViewDiffMinWarning, textViewDiffName,
            textViewDiffSignal1, textViewDiffSignal2;
    /**
     * textViewInputCountName, textViewInputSwitchName, textViewInputStartValue and
     * textViewInputEndValue are created elsewhere. They must be non-null before layoutFrameViewInput runs.
     */
    TextView textViewInputCountMul, textViewInputCountName, textViewInputCountSignal, textViewInputEndValue,
            textViewInputStartValue, textViewInputSwitchDelay, textViewInputSwitchName, textViewInputSwitchSignal;
    /**
     * Cells of the Modbus page. The device and register addresses are shown as plain integers, and
     * the data base cell shows an STR_INTEGER_TYPE label.
     */
    TextView textViewModbusAddress, textViewModbusDataBase, textViewModbusDelay, textViewModbusDeviceAddr,
            textViewModbusMaxScale, textViewModbusMinScale, textViewModbusName;
    /**
     * Modbus limit cells. UpdateConfig and SwitchClassClick hide each one while its switch flag is
     * off.
     */
    TextView textViewModbusMinWarning, textViewModbusMinFault,
            textViewModbusMaxWarning, textViewModbusMaxFault;
    // UI头 (textViewSignalName)
    TextView textViewOutputControlName, textViewOutputControlSignal, textViewOutputMode,
            textViewOutputWarningName, textViewOutputWarningSignal, textViewPowerName, textViewSignalName;

    /**
     * The order of steps matters. The item is looked up before Init_UI, Init_UI creates every view
     * before the layout listener places them, and UpdateConfig runs only at the end of that first
     * layout pass because it uses the scroll views created there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Keeps the display on for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Obtained first because both onResume and the reconnect dialog's cancel handler use it.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = this.getIntent();
        mContext = this;
        // Display position of the item to edit. It is 0 when the extra is missing.
        intItemIndex = intent.getIntExtra("index", 0);
        // Must be the FrameSettingsView container of activity_settings, because the layout
        // listener reads its size and adds every view to it.
        frameview = (FrameLayout) findViewById(R.id.FrameSettingsView);
        // mitemStruct refers to the same object as NanYaMainActivity.mItemStructs; it is a
        // reference, not a copy.
        mitemStruct = NanYaMainActivity.mItemStructs;
        // displayItem maps a display position to a table row. inverseDisplayItem, used by the item
        // pickers and labels, maps a table row back to its display position.
        intTableItemIndex = mitemStruct.displayItem[intItemIndex];
        mBaseStruct = mitemStruct.getBaseStruct(intTableItemIndex);
        mPaintText1 = new Paint();
        mPaintText1.setAntiAlias(true);
        mPaintText1.setColor(Color.BLACK);
        mPaintText1.setTextAlign(Paint.Align.CENTER);
        btnBack = new ImageButton(this);
        btnBack.setBackground(getResources().getDrawable(R.mipmap.navigate_left));
        // The hardware back key reaches CheckConfig too, through onKeyDown, so both exits close
        // the screen the same way.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckConfig();
            }
        });
        btnHome = new ImageButton(this);
        // The surface is created here, but it is sized and placed only on the first layout pass.
        // Registering this activity as its callback lets surfaceCreated build the renderer from
        // the first canvas.
        surfaceView = new SurfaceView(this);
        surfaceView.setZOrderOnTop(true);//让SurfaceView显示在最上方
        sfh = surfaceView.getHolder();
        sfh.setFormat(PixelFormat.TRANSLUCENT);
        sfh.addCallback(this);
        // Must run before the layout listener fires, because the listener positions the views that
        // Init_UI creates and reads arrayListCheckBox and arrayListFrameLayout.
        Init_UI();

        // Views are laid out once the frame size is known, scaled from a 1024x600 design
        frameview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Log.d(TAG, "onGlobaLayout");
                // The listener removes itself on the first call, so the views are built exactly
                // once. The views added below would otherwise start more layout passes, and each
                // pass would add the same views again.
                frameview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Real pixel size of the container, the basis for every scaled size below and for
                // the sizes passed to the page layout methods.
                int intWidth = frameview.getWidth();
                int intHeight = frameview.getHeight();
                // Text size scales with the frame height: 20 px at a height of 600 and 24 px at a
                // height of 720.
                mPaintText1.setTextSize(intHeight * 20 / LAYOUT_HEIGHT);
                int leftX,
                        leftY,
                        weightX,
                        weightY;
                leftY = 0;
                // The title bar is 50 design pixels high, which is 50 px on a 600-pixel-high
                // frame.
                weightY = intHeight * 50 / LAYOUT_HEIGHT;

                LinearLayout linearView = new LinearLayout(NanYaSettingSubViewActivity.this);
                NanYaSettingLayout.setLinear(linearView, leftY, leftY, intWidth, weightY, Color.WHITE);
                Rect bound1 = new Rect();
                String string = NanYaSettingSubViewActivity.this.getResources().getString(R.string.source_view_title);
                // The title text is measured after the paint size is set, so the width of the
                // title cell follows the scaled text size.
                mPaintText1.getTextBounds(string, 0, string.length(), bound1);
                // The title cell is 20 % wider than its measured text and is centered horizontally
                // across the frame.
                weightX = (int) ((float) bound1.width() * 1.2f);
                leftX = (intWidth - weightX) / 2;
                leftY += (weightY - bound1.height()) / 2;
                TextView item = new TextView(NanYaSettingSubViewActivity.this);
                NanYaSettingLayout.setTextView(item, leftX, 0, weightX, weightY, Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.BOLD, mPaintText1.getTextSize());
                item.setText(string);

                // The back button side is 80 % of the bar height, and the button is inset by half
                // of what is left. With a 50-pixel bar the button is 40 px square at (5, 5);
                // weightY is reused here to hold the inset.
                leftX = (int) (weightY * 0.8f);
                weightY = (weightY - leftX) / 2;
                btnBack.setX(weightY);
                btnBack.setY(weightY);

                leftY = 0;
                frameview.addView(linearView, layoutParams);
                frameview.addView(item, layoutParams);
                // Added with its size given explicitly: leftX holds the button side computed
                // above.
                frameview.addView(btnBack, leftX, leftX);

                // Preview size is 86 design pixels high and 485 wide, keeping a 485:86 ratio. On a
                // 1024x600 frame, leftSensor = (1024 - 2*485) / 3 = 18.
                hSensor = intHeight * 86 / LAYOUT_HEIGHT;
                wSensor = hSensor * 485 / 86;
                topSensor = intHeight * 63 / LAYOUT_HEIGHT;
                // wPad keeps the same gap for the settings-area offset computed after the
                // selector.
                wPad = leftSensor = (intWidth - wSensor * 2) / 3;
                surfaceView.setX(leftSensor);
                surfaceView.setY(topSensor);
                frameview.addView(surfaceView, wSensor, hSensor);
                leftX = leftSensor;
                // The source selection box lies below the preview at design y 164 and is 152 high.
                // Its top third holds the caption and the other two thirds hold two rows of
                // checkboxes.
                leftY = intHeight * 164 / LAYOUT_HEIGHT;
                weightX = wSensor;
                weightY = intHeight * 152 / LAYOUT_HEIGHT;
                // White band behind the selection box. The caption and the checkboxes are placed
                // over it at the same coordinates.
                linearView = new LinearLayout(NanYaSettingSubViewActivity.this);
                NanYaSettingLayout.setLinear(linearView, leftX, leftY, weightX, weightY, Color.WHITE);
                frameview.addView(linearView, layoutParams);
                string = NanYaSettingSubViewActivity.this.getResources().getString(R.string.source_select);
                item = new TextView(NanYaSettingSubViewActivity.this);
                // The caption fills the top third of the box, 50 px of 152 at design size.
                NanYaSettingLayout.setTextView(item, leftX, leftY, weightX, weightY / 3, Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.NORMAL, mPaintText1.getTextSize());
                item.setText(string);
                frameview.addView(item, layoutParams);
                // The checkboxes start a small inset from the box edge: 485*36/1024 = 17 extra
                // pixels at design size, so the first column is at x = 35.
                leftX += weightX * 36 / 1024;
                leftY += weightY / 3;
                String sName[] = {getResources().getString(R.string.source_analog),
                        getResources().getString(R.string.source_modbus),
                        getResources().getString(R.string.source_diff),
                        getResources().getString(R.string.source_power),
                        getResources().getString(R.string.source_input),
                        getResources().getString(R.string.source_output)};
                // Each source checkbox is 150 design pixels wide, three to a row. The index a*3+b
                // walks arrayListCheckBox so that analog, Modbus and difference fill the first row
                // and power, input and output fill the second.
                weightX = intWidth * 150 / LAYOUT_WIDTH;
                weightY = weightY / 3;
                // wH, the box size passed to setCheckbox, is 80 % of the 50-pixel row, which is 40
                // px at design size.
                int x, y, wH = (int) (weightY * 0.8f);
                for (int a = 0; a < 2; a++) {
                    x = leftX;
                    for (int b = 0; b < 3; b++) {
                        // Rows start at design y 214 and 264, one third and two thirds of the way
                        // down the box.
                        NanYaSettingLayout.setCheckbox(arrayListCheckBox.get(a * 3 + b), x, leftY, weightX, weightY, wH, NanYaSettingSubViewActivity.this, 0);
                        x += weightX;
                        arrayListCheckBox.get(a * 3 + b).setText(sName[a * 3 + b]);
                        arrayListCheckBox.get(a * 3 + b).setTextSize(TypedValue.COMPLEX_UNIT_PX, mPaintText1.getTextSize());

                        frameview.addView(arrayListCheckBox.get(a * 3 + b), layoutParams);
                    }
                    leftY += weightY;
                }

                // The settings area lies right of the preview with the same gap. At 1024x600 it
                // starts at 18 + 485 + 18 = 521, is 485 wide and is 509 high. Every page layout
                // method reads these four fields, so they must be set before the calls below.
                leftSourceFrameView = leftSensor + wSensor + wPad;
                topSourceFrameView = topSensor;
                wSourceFrameView = wSensor;
                // 509 of 600 design pixels, from y 63 down to 572.
                hSourceFrameView = intHeight * 509 / LAYOUT_HEIGHT;
                // Each page is built once. layoutFrameViewSource and layoutFrameViewModbus also
                // create the scroll views that UpdateConfig shows and hides.
                layoutFrameViewSource(intWidth, intHeight);

                layoutFrameViewModbus(intWidth, intHeight);

                layoutFrameViewDiff(intWidth, intHeight);

                layoutFramePowerMeter(intWidth, intHeight);

                layoutFrameViewInput(intWidth, intHeight);

                layoutFrameViewOutput(intWidth, intHeight);
                // Every source frame starts hidden and follows bEnableSetting. UpdateConfig and
                // the source checkbox listener then show the frame for the current source.
                for (int a = 0; a < arrayListFrameLayout.size(); a++) {
                    // bEnableSetting from the shared table decides whether anything on these pages
                    // can be edited.
                    NanYaSettingLayout.setViewEnableOrDisable(arrayListFrameLayout.get(a), NanYaMainActivity.mItemStructs.bEnableSetting);
                    arrayListFrameLayout.get(a).setVisibility(View.GONE);
                }
                // The source checkboxes follow the same enable flag, so the source cannot be
                // changed when editing is off.
                for (int a = 0; a < arrayListCheckBox.size(); a++) {
                    arrayListCheckBox.get(a).setEnabled(NanYaMainActivity.mItemStructs.bEnableSetting);
                }

                // Fills the chosen page from mBaseStruct. This is the first UpdateConfig call, and
                // it has to come after the scroll views exist.
                UpdateConfig();
            }
        });
        // Callbacks from the service arrive by local broadcast. Result 2 is set for a disconnect
        // or a cancelled reconnect and result 1 for an idle service; in each of these cases the
        // screen closes.
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {

            @Override
            public void WriteConfigProgress(int value) {
                progressValue = value;
            }

            @Override
            public void Server_disconnect() {
                setResult(2);
                finish();
            }

            @Override
            public void ServerIsConnectDevice() {
                // Closes the reconnect dialog once the device is back and clears the field, so a
                // later reconnect can show a fresh dialog.
                if (processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }
            }

            @Override
            public void ServerReconnectDevice() {
                // The null check keeps repeated reconnect messages from stacking dialogs on top of
                // each other.
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext, new ProcessDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickCancel() {
                            // Cancelling the wait first asks the service to close, then leaves
                            // with result 2.
                            NanYaSettingSubViewActivity.this.localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());
                            setResult(2);
                            finish();
                        }
                    });
                    processDialog.setMeg(getString(R.string.dialog_reconnect_device));
                    processDialog.show();
                }
            }

            @Override
            public void UpdateView() {

            }

            @Override
            public void getIdle() {
                setResult(1);
                finish();
            }
        });
    }

    /**
     * Scratch buffer for the calibration text that MathFunction.ValuePoint1ToCharText fills. Only
     * the returned length is turned into a String.
     */
    char[] textTmp = new char[16];
    int progressValue = 0;
    Handler mHandler = new Handler();
    // 檢查是否有設定、或開始設定的Dialog
    ProcessViewDialog processViewDialog;
    /**
     * Non-null only while the reconnect dialog is up.
     */
    ProcessDialog processDialog = null;
    /**
     * Posted by CheckConfig onto mGaugeHandler, so it runs on the background looper 200 ms later.
     * It shows a ProcessViewDialog, creating it on first use, and then finishes the activity;
     * onStop dismisses the dialog.
     */
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (processViewDialog == null) {
                processViewDialog = new ProcessViewDialog(NanYaSettingSubViewActivity.this);
            }
            processViewDialog.show();
            finish();
        }
    };
    /**
     * Scratch buffer for IntegerToDot1. 16 chars cover its longest output: a sign, five digits and
     * a dot.
     */
    char[] text1 = new char[16];

    /**
     * The back key is handled here so that it reaches CheckConfig.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key the method returns without calling super.onKeyDown, so closing the
        // screen goes through CheckConfig's delayed runnable.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            CheckConfig();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Three actions are registered for the same receiver. onPause removes all of them with a
        // single unregisterReceiver call, which drops every filter the receiver holds.
        IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);
        intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_IDLE");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);
        intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFilter);
        // The brightness counter runs only while this screen is visible; onPause stops it again.
        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);
        // 讓UI在onstart()後，還可以繼續更新
        if (mGaugeHandlerThread == null){
            mGaugeHandlerThread = new HandlerThread(TAG, Thread.NORM_PRIORITY);
            mGaugeHandlerThread.start();
            mGaugeHandler = new Handler(mGaugeHandlerThread.getLooper());
        }
        Log.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        // processViewDialog exists only after the closing runnable has run.
        if (processViewDialog != null){
            processViewDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        // Mirrors onResume, so the receiver and the brightness counter work only while this screen
        // is in front.
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        UserPanel.brightness.StopCount();
        UserPanel.brightness.SetInApp(false);
        Log.d(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The progress dialog's window lives on this thread, so its pending work runs before it ends.
        if (mGaugeHandlerThread != null) {
            mGaugeHandlerThread.quitSafely();
        }
        super.onDestroy();
    }

    /**
     * Packs the name for sending. Element 0 is the table row plus one, and each following element
     * holds one UTF-8 byte of the name, at most 60 bytes. "AB" on table row 4 gives [5, 65, 66]. A
     * 70-byte name gives 61 elements with its last 10 bytes dropped, which can cut a multi-byte
     * character in half.
     */
    int[] WriteName(){
        int[] m_data;
        // UTF-8 is used, so each non-ASCII character takes two or more elements and uses up the
        // 60-byte limit faster.
        byte[] temp = mBaseStruct.name.getBytes(StandardCharsets.UTF_8);
        if (temp.length > 60){
            m_data = new int[61];
        } else {
            m_data = new int[temp.length + 1];
        }
        m_data[0] = intTableItemIndex + 1;
        // names longer than 60 bytes are truncated
        for (int i = 0 ; i < temp.length && i < m_data.length - 1 ; i++){
            // Java bytes are signed, so every byte from 0x80 up, which occurs in any non-ASCII
            // character, becomes a negative int here.
            m_data[i+1] =(int) temp[i];
        }
        return m_data;
    }

    /**
     * Builds a 38-element array, one byte value per element, that describes the item for its
     * source code. Elements 0 and 1 are headers, 2 and 3 hold the source code low byte first, and
     * each source case fills 4 to 35. Elements 36 and 37 stay 0. Sources without a case, including
     * 0, take the default branch, which fills most fields with 255.
     */
    int[] WriteConfig(){
        int[] m_data = new int[38];
        int intMaxAnalorValue, intMinAnalorValue, intFaultMaxValue, intFaultMinValue;
        int intScaleMaxValue, intScaleMinValue, intWarningMaxValue, intWarningMinValue;
        // Zero-filled, so elements 36 and 37, which no case writes, are 0.
        Arrays.fill(m_data, 0x00);
        // Element 0 is the same for every source; element 1 is the item's table row plus 70.
        m_data[0] = 72;
        m_data[1] = intTableItemIndex + 70;
        // Source 0x8003 packs as 0x03 followed by 0x80.
        m_data[2] = mBaseStruct.intSource & 0xFF;
        m_data[3] = (mBaseStruct.intSource >>> 8) & 0xFF;
        switch (mBaseStruct.intSource){
            // Modbus: delay, register address, data type, device address, the scale, warning and
            // fault limits as 16-bit pairs, then icon, unit and the two flag bytes.
            case 32769:
                // 16-bit values are split low byte first. A value of 1000 is 0x03E8, so it packs
                // as 232 followed by 3.
                m_data[4] = mBaseStruct.intDelay & 0xFF;
                m_data[5] = (mBaseStruct.intDelay >>> 8) & 0xFF;
                m_data[6] = 0x00FF;
                m_data[7] = 0x00FF;
                m_data[8] = mBaseStruct.intModbusAddress & 0xFF;
                m_data[9] = (mBaseStruct.intModbusAddress >>> 8) & 0xFF;
                // The data type and the device address are single bytes; the editors limit them to
                // picker index 0..4 and to 1..250.
                m_data[10] = mBaseStruct.intModbusType;
                m_data[11] = mBaseStruct.intModbusDeviceAddress;
                m_data[12] = 0x00FF;
                m_data[13] = 0x00FF;
                m_data[14] = 0x00FF;
                m_data[15] = 0x00FF;
                m_data[16] = 0x00FF;
                m_data[17] = 0x00FF;
                m_data[18] = mBaseStruct.intScaleMinValue & 0xFF;
                m_data[19] = (mBaseStruct.intScaleMinValue >>> 8) & 0xFF;
                m_data[20] = mBaseStruct.intScaleMaxValue & 0xFF;
                m_data[21] = (mBaseStruct.intScaleMaxValue >>> 8) & 0xFF;
                m_data[22] = mBaseStruct.intWarningMinValue & 0xFF;
                m_data[23] = (mBaseStruct.intWarningMinValue >>> 8) & 0xFF;
                m_data[24] = mBaseStruct.intWarningMaxValue & 0xFF;
                m_data[25] = (mBaseStruct.intWarningMaxValue >>> 8) & 0xFF;
                m_data[26] = mBaseStruct.intFaultMinValue & 0xFF;
                m_data[27] = (mBaseStruct.intFaultMinValue >>> 8) & 0xFF;
                m_data[28] = mBaseStruct.intFaultMaxValue & 0xFF;
                m_data[29] = (mBaseStruct.intFaultMaxValue >>> 8) & 0xFF;
                m_data[30] = 0x0000;
                m_data[31] = 0x0000;
                // Icon and unit are sent as indexes into the drawable tables of NanYaSenSurface,
                // after UpdateConfig has kept them in range.
                m_data[32] = mBaseStruct.mDisplay.intSensorIcon;
                m_data[33] = mBaseStruct.mDisplay.intSensorUnit;
                // Flag byte: 3 when both Lo and Hi are on, 1 for Hi only, 2 for Lo only and 0 for
                // neither. The next statement builds the fault byte the same way.
                if (mBaseStruct.bWarningLo && mBaseStruct.bWarningHi) { m_data[34] = 0x03; }
                else if (mBaseStruct.bWarningHi) { m_data[34] = 0x01; }
                else if (mBaseStruct.bWarningLo) { m_data[34] = 0x02; }
                else { m_data[34] = 0x00; }
                if (mBaseStruct.bFaultLo && mBaseStruct.bFaultHi) { m_data[35] = 0x03; }
                else if (mBaseStruct.bFaultHi) { m_data[35] = 0x01; }
                else if (mBaseStruct.bFaultLo) { m_data[35] = 0x02; }
                else { m_data[35] = 0x00; }
                break;
            // Power: only the chosen quantity code in intDisplayMode0 is sent in element 6. The
            // delay is fixed at 10, and the remaining limit fields are 255.
            case 32770:
                // Delay written as 10 low byte and 0 high byte, whatever intDelay holds.
                m_data[4] = 10;
                m_data[5] = 0;
                // The code paired with the checked power box, for example 44 for V12.
                m_data[6] = mBaseStruct.intDisplayMode0;
                m_data[7] = 0;
                m_data[8] = 0;
                m_data[9] = 0;
                m_data[10] = 0;
                m_data[11] = 0;
                m_data[12] = 255;
                m_data[13] = 255;
                m_data[14] = 255;
                m_data[15] = 255;
                m_data[16] = 255;
                m_data[17] = 255;
                m_data[18] = 255;
                m_data[19] = 255;
                m_data[20] = 255;
                m_data[21] = 255;
                m_data[22] = 255;
                m_data[23] = 255;
                m_data[24] = 255;
                m_data[25] = 255;
                m_data[26] = 255;
                m_data[27] = 255;
                m_data[28] = 255;
                m_data[29] = 255;
                m_data[30] = 0x0000;
                m_data[31] = 0x0000;
                m_data[32] = 0x00FF;
                m_data[33] = 0x00FF;
                m_data[34] = 0x00;
                m_data[35] = 0x00;
                break;
            // Digital input: input code, switch polarity, mode, count direction, multiplier and
            // alarm type, then the start and end counts as 32-bit values.
            case 32771:
                m_data[4] = mBaseStruct.intDelay & 0xFF;
                m_data[5] = (mBaseStruct.intDelay >>> 8) & 0xFF;
                m_data[6] = mBaseStruct.intDisplayMode0;
                m_data[7] = 0;
                m_data[8] = 0;
                m_data[9] = 0;
                m_data[10] = 0;
                m_data[11] = 0;
                // intInputSwitch is 0 for NO and 1 for NC, and intInputMode is 1 for a switch
                // input and 2 for a counter.
                m_data[12] = mBaseStruct.mProgramInput.intInputSwitch;
                m_data[13] = mBaseStruct.mProgramInput.intInputMode;
                m_data[14] = mBaseStruct.mProgramInput.intCountDown;
                // Element 15 receives intmul plus one (x1 gives 1, x10 gives 2, x100 gives 3). The
                // pre-increment and the decrement that follows leave intmul itself unchanged.
                m_data[15] = ++mBaseStruct.mProgramInput.intmul;
                --mBaseStruct.mProgramInput.intmul;
                m_data[16] = mBaseStruct.mProgramInput.intAlarmType;
                // Element 17 is always 1 for inputs.
                m_data[17] = 0x01;
                int intCountStart = mBaseStruct.mProgramInput.intCountStart;
                int intCountDone = mBaseStruct.mProgramInput.intCountDone;
                // intmul 1 = x10, 2 = x100
                if (mBaseStruct.mProgramInput.intmul == 1){
                    intCountStart = intCountStart * 10;
                    intCountDone = intCountDone * 10;
                } else if (mBaseStruct.mProgramInput.intmul == 2){
                    intCountStart = intCountStart * 100;
                    intCountDone = intCountDone * 100;
                }
                // 32-bit values are sent low byte first across four elements.
                m_data[18] = intCountStart & 0xFF;
                m_data[19] = (intCountStart >>> 8) & 0xFF;
                m_data[20] = (intCountStart >>> 16) & 0xFF;
                m_data[21] = (intCountStart >>> 24) & 0xFF;
                m_data[22] = intCountDone & 0xFF;
                m_data[23] = (intCountDone >>> 8) & 0xFF;
                m_data[24] = (intCountDone >>> 16) & 0xFF;
                m_data[25] = (intCountDone >>> 24) & 0xFF;
                m_data[26] = 0x00FF;
                m_data[27] = 0x00FF;
                m_data[28] = 0x00FF;
                m_data[29] = 0x00FF;
                m_data[30] = 0x0000;
                m_data[31] = 0x0000;
                m_data[32] = 0x00FF;
                m_data[33] = 0x00FF;
                m_data[34] = 0x0000;
                m_data[35] = 0x0000;
                break;
            // Analog: channel, sensor type, input range min and max, scale, warning and fault
            // limits, calibration, icon, unit and flag bytes. The limits are copied into locals
            // first and then split into bytes.
            case 32768:
                intMaxAnalorValue = mBaseStruct.intMaxAnalorValue;
                intMinAnalorValue = mBaseStruct.intMinAnalorValue;
                intScaleMaxValue = mBaseStruct.intScaleMaxValue;
                intScaleMinValue = mBaseStruct.intScaleMinValue;
                intWarningMaxValue = mBaseStruct.intWarningMaxValue;
                intWarningMinValue = mBaseStruct.intWarningMinValue;
                intFaultMaxValue = mBaseStruct.intFaultMaxValue;
                intFaultMinValue = mBaseStruct.intFaultMinValue;
                m_data[4] = mBaseStruct.intDelay & 0xFF;
                m_data[5] = (mBaseStruct.intDelay >>> 8) & 0xFF;
                m_data[6] = mBaseStruct.intDisplayMode0;
                m_data[7] = 0;
                m_data[8] = 0;
                m_data[9] = 0;
                m_data[10] = 0;
                m_data[11] = 0;
                // intSensorType is 0 for current and 1 for voltage, the same values UpdateConfig
                // reads.
                m_data[12] = mBaseStruct.mDisplay.intSensorType;
                m_data[13] = 0;
                m_data[14] = intMinAnalorValue & 0xFF;
                m_data[15] = (intMinAnalorValue >>> 8) & 0xFF;
                m_data[16] = intMaxAnalorValue & 0xFF;
                m_data[17] = (intMaxAnalorValue >>> 8) & 0xFF;
                m_data[18] = intScaleMinValue & 0xFF;
                m_data[19] = (intScaleMinValue >>> 8) & 0xFF;
                m_data[20] = intScaleMaxValue & 0xFF;
                m_data[21] = (intScaleMaxValue >>> 8) & 0xFF;
                m_data[22] = intWarningMinValue & 0xFF;
                m_data[23] = (intWarningMinValue >>> 8) & 0xFF;
                m_data[24] = intWarningMaxValue & 0xFF;
                m_data[25] = (intWarningMaxValue >>> 8) & 0xFF;
                m_data[26] = intFaultMinValue & 0xFF;
                m_data[27] = (intFaultMinValue >>> 8) & 0xFF;
                m_data[28] = intFaultMaxValue & 0xFF;
                m_data[29] = (intFaultMaxValue >>> 8) & 0xFF;
                // Only the low byte of intCalibration is sent; the editor limits the value to
                // 0..100.
                m_data[30] = mBaseStruct.intCalibration & 0xFF;
                // Element 31 is always 1 for analog items.
                m_data[31] = 0x01;
                m_data[32] = mBaseStruct.mDisplay.intSensorIcon;
                m_data[33] = mBaseStruct.mDisplay.intSensorUnit;
                if (mBaseStruct.bWarningLo && mBaseStruct.bWarningHi) { m_data[34] = 0x03; }
                else if (mBaseStruct.bWarningHi) { m_data[34] = 0x01; }
                else if (mBaseStruct.bWarningLo) { m_data[34] = 0x02; }
                else { m_data[34] = 0x00; }
                if (mBaseStruct.bFaultLo && mBaseStruct.bFaultHi) { m_data[35] = 0x03; }
                else if (mBaseStruct.bFaultHi) { m_data[35] = 0x01; }
                else if (mBaseStruct.bFaultLo) { m_data[35] = 0x02; }
                else { m_data[35] = 0x00; }
                break;
            // Digital output: the output code goes in element 6. Element 7 carries the linked item
            // only in warning mode (intOutputMode 1) and is 0 otherwise. Switch, mode, warning
            // state and warning mode follow.
            case 32772:
                m_data[4] = mBaseStruct.intDelay & 0xFF;
                m_data[5] = (mBaseStruct.intDelay >>> 8) & 0xFF;
                m_data[6] = mBaseStruct.intDisplayMode0;
                // Control-mode outputs send 0 here, so a link left over from warning mode is not
                // sent.
                if (mBaseStruct.mProgramOutput.intOutputMode == 1){
                    m_data[7] = mBaseStruct.intDisplayMode1;
                } else {
                    m_data[7] = 0;
                }
                m_data[8] = 0;
                m_data[9] = 0;
                m_data[10] = 0;
                m_data[11] = 0;
                m_data[12] = mBaseStruct.mProgramOutput.intOutputSwitch;
                m_data[13] = mBaseStruct.mProgramOutput.intOutputMode;
                m_data[14] = 255;
                m_data[15] = 255;
                m_data[16] = mBaseStruct.mProgramOutput.intOutputWarningState;
                m_data[17] = mBaseStruct.mProgramOutput.intOutputWarningMode;
                m_data[18] = 255;
                m_data[19] = 255;
                m_data[20] = 255;
                m_data[21] = 255;
                m_data[22] = 255;
                m_data[23] = 255;
                m_data[24] = 255;
                m_data[25] = 255;
                m_data[26] = 255;
                m_data[27] = 255;
                m_data[28] = 255;
                m_data[29] = 255;
                m_data[30] = 0x0000;
                m_data[31] = 0x0000;
                m_data[32] = 0x00FF;
                m_data[33] = 0x00FF;
                m_data[34] = 0x0000;
                m_data[35] = 0x0000;
                break;
            // Difference: the two item references intDisplayMode0 and intDisplayMode1, each a
            // one-based table row, then the scale and limit pairs, icon, unit and flag bytes.
            case 32773:
                m_data[4] = mBaseStruct.intDelay & 0xFF;
                m_data[5] = (mBaseStruct.intDelay >>> 8) & 0xFF;
                m_data[6] = mBaseStruct.intDisplayMode0;
                // intDisplayMode1 is the item picked as signal 2, whose unit this item copies.
                m_data[7] = mBaseStruct.intDisplayMode1;
                m_data[8] = 0;
                m_data[9] = 0;
                m_data[10] = 0;
                m_data[11] = 0;
                m_data[12] = 255;
                m_data[13] = 255;
                m_data[14] = 255;
                m_data[15] = 255;
                m_data[16] = 255;
                m_data[17] = 255;
                m_data[18] = mBaseStruct.intScaleMinValue & 0xFF;
                m_data[19] = (mBaseStruct.intScaleMinValue >>> 8) & 0xFF;
                m_data[20] = mBaseStruct.intScaleMaxValue & 0xFF;
                m_data[21] = (mBaseStruct.intScaleMaxValue >>> 8) & 0xFF;
                m_data[22] = mBaseStruct.intWarningMinValue & 0xFF;
                m_data[23] = (mBaseStruct.intWarningMinValue >>> 8) & 0xFF;
                m_data[24] = mBaseStruct.intWarningMaxValue & 0xFF;
                m_data[25] = (mBaseStruct.intWarningMaxValue >>> 8) & 0xFF;
                m_data[26] = mBaseStruct.intFaultMinValue & 0xFF;
                m_data[27] = (mBaseStruct.intFaultMinValue >>> 8) & 0xFF;
                m_data[28] = mBaseStruct.intFaultMaxValue & 0xFF;
                m_data[29] = (mBaseStruct.intFaultMaxValue >>> 8) & 0xFF;
                m_data[30] = 0x0000;
                m_data[31] = 0x0000;
                m_data[32] = mBaseStruct.mDisplay.intSensorIcon;
                m_data[33] = mBaseStruct.mDisplay.intSensorUnit;
                if (mBaseStruct.bWarningLo && mBaseStruct.bWarningHi) { m_data[34] = 0x03; }
                else if (mBaseStruct.bWarningHi) { m_data[34] = 0x01; }
                else if (mBaseStruct.bWarningLo) { m_data[34] = 0x02; }
                else { m_data[34] = 0x00; }
                if (mBaseStruct.bFaultLo && mBaseStruct.bFaultHi) { m_data[35] = 0x03; }
                else if (mBaseStruct.bFaultHi) { m_data[35] = 0x01; }
                else if (mBaseStruct.bFaultLo) { m_data[35] = 0x02; }
                else { m_data[35] = 0x00; }
                break;
            // Source 0 or any other code without a case sends delay 10 and 255 in every setting
            // field.
            default:
                m_data[4] = 10;
                m_data[5] = 0;
                m_data[6] = 255;
                m_data[7] = 255;
                m_data[8] = 0;
                m_data[9] = 0;
                m_data[10] = 0;
                m_data[11] = 0;
                m_data[12] = 255;
                m_data[13] = 255;
                m_data[14] = 255;
                m_data[15] = 255;
                m_data[16] = 255;
                m_data[17] = 255;
                m_data[18] = 255;
                m_data[19] = 255;
                m_data[20] = 255;
                m_data[21] = 255;
                m_data[22] = 255;
                m_data[23] = 255;
                m_data[24] = 255;
                m_data[25] = 255;
                m_data[26] = 255;
                m_data[27] = 255;
                m_data[28] = 255;
                m_data[29] = 255;
                m_data[30] = 0x0000;
                m_data[31] = 0x0000;
                m_data[32] = 0x00FF;
                m_data[33] = 0x00FF;
                m_data[34] = 0x0000;
                m_data[35] = 0x0000;
                break;
        }
        return m_data;
    }

    /**
     * Leaves the screen. 200 ms later the runnable on mGaugeHandler shows the wait dialog and
     * finishes the activity. mGaugeHandler is created in onResume, so this must not run before
     * onResume.
     */
    void CheckConfig(){
        mitemStruct.getBaseStruct(intTableItemIndex);
        bUpdateConfig = false;
        // The close is posted to the background looper instead of running at once; a second call
        // before it runs posts the runnable again.
        mGaugeHandler.postDelayed(runnable, 200L);
    }

    /**
     * Redraws the preview: first the base sensor frame for the display position, then the overlay
     * for the current source. It does nothing until surfaceCreated has made senSurface, so if the
     * first UpdateConfig comes before that, the draw in surfaceCreated covers it.
     */
    void UpdateSurface(){
        if (senSurface != null) {
            Canvas canvas = null;
            try {
                canvas = sfh.lockCanvas(null);
                if (senSurface != null) {
                    senSurface.Init_Sensor(canvas,0, 0, wSensor, hSensor, intItemIndex);
                    // Analog, Modbus and difference items share the scale view, and power also
                    // passes the whole item table. Source 0 draws only the base frame.
                    switch (mBaseStruct.intSource) {
                        case 32770:
                            senSurface.InitPowerViewScale(canvas, 0, 0, wSensor, hSensor, mBaseStruct, mitemStruct);
                            break;
                        case 32768:
                            senSurface.InitViewScale(canvas, 0, 0, wSensor, hSensor, mBaseStruct);
                            break;
                        case 32772:
                            senSurface.InitViewOuput(canvas, 0, 0, wSensor, hSensor, mBaseStruct);
                            break;
                        case 32769:
                            senSurface.InitViewScale(canvas, 0, 0, wSensor, hSensor, mBaseStruct);
                            break;
                        case 32771:
                            senSurface.InitViewInput(canvas, 0, 0, wSensor, hSensor, mBaseStruct);
                            break;
                        case 32773:
                            senSurface.InitViewScale(canvas, 0, 0, wSensor, hSensor, mBaseStruct);
                            break;
                    }
                }
            } finally {
                // Posts only a canvas that was actually locked, and it does so even if drawing
                // throws.
                if (canvas != null) {
                    sfh.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    /*
     * Settings sub-view for one item, whose visible panel depends on the item's source type. It
     * implements SurfaceHolder.Callback.
     */
    // Refreshes the configuration views for the source type currently selected in the base struct.
    void UpdateConfig(){
        Log.d(TAG,"UpdateConfig");
        // Each case checks its source box, shows exactly one page (the analog and Modbus pages
        // through their scroll views), and then corrects out-of-range fields of mBaseStruct before
        // showing them. Opening a page can therefore change the stored data.
        switch (mBaseStruct.intSource){
            case 0x8002: // power
                // setChecked calls CheckBoxSourceClassClick only when the state changes. That
                // nested call re-enters UpdateConfig once, the inner setChecked finds the box
                // already checked, and so the recursion stops after one extra pass.
                checkBoxPower.setChecked(true);
                scrollViewAnalog.setVisibility(View.GONE);
                scrollViewModbus.setVisibility(View.GONE);
                frameLayoutDiff.setVisibility(View.GONE);
                frameLayoutPower.setVisibility(View.VISIBLE);
                frameLayoutInput.setVisibility(View.GONE);
                frameLayoutOutput.setVisibility(View.GONE);

                textViewPowerName.setText(mBaseStruct.name);
                // Checks the power box whose paired code equals intDisplayMode0, or none when no
                // box matches. Checking it fires CheckBoxPowerVoltClassClick, which stores the
                // same code again.
                for(int i=0;i<arrayIntPower.size();i++){
                    if(mBaseStruct.intDisplayMode0 == arrayIntPower.get(i)){
                        arrayListPower.get(i).setChecked(true);
                        break;
                    }
                }
                break;
            case 0x8000: // analog signal
                checkBoxAnalog.setChecked(true);
                scrollViewAnalog.setVisibility(View.VISIBLE);
                scrollViewModbus.setVisibility(View.GONE);
                frameLayoutDiff.setVisibility(View.GONE);
                frameLayoutPower.setVisibility(View.GONE);
                frameLayoutInput.setVisibility(View.GONE);
                frameLayoutOutput.setVisibility(View.GONE);

                textViewAnalogName.setText(mBaseStruct.name);
                // Sensor type 0 (current) keeps codes 0..19 and type 1 (voltage) keeps 20..24. Any
                // other code is reset to the first channel of the type, so a current item holding
                // code 22 is stored and shown as CH-01.
                if(mBaseStruct.mDisplay.intSensorType == 0){
                    textViewAnalogType.setText(getResources().getString(R.string.source_analog_signal_type_current));
                    textViewSignalName.setText(getResources().getString(R.string.source_analog_signal_current));
                    if(mBaseStruct.intDisplayMode0<20){
                        textViewAnalogSignal.setText(STR_CHANNEL[mBaseStruct.intDisplayMode0]);
                    }else {
                        mBaseStruct.intDisplayMode0 = 0;
                        textViewAnalogSignal.setText(STR_CHANNEL[mBaseStruct.intDisplayMode0]);
                    }
                }else if(mBaseStruct.mDisplay.intSensorType == 1){
                    textViewAnalogType.setText(getResources().getString(R.string.source_analog_signal_type_volt));
                    textViewSignalName.setText(getResources().getString(R.string.source_analog_signal_volt));
                    if(mBaseStruct.intDisplayMode0>19&&mBaseStruct.intDisplayMode0<25){
                        textViewAnalogSignal.setText(STR_CHANNEL[mBaseStruct.intDisplayMode0]);
                    }else {
                        mBaseStruct.intDisplayMode0 = 20;
                        textViewAnalogSignal.setText(STR_CHANNEL[mBaseStruct.intDisplayMode0]);
                    }
                }else {
                    // Types other than 0 and 1 leave the type and signal captions blank and do not
                    // touch the channel.
                    textViewAnalogType.setText("");
                    textViewSignalName.setText("");
                }

                // Icon or unit indexes past the end of the drawable tables are reset to 0 before
                // they are used.
                if (mBaseStruct.mDisplay.intSensorIcon >= NanYaSenSurface.DisplayIcon.length)mBaseStruct.mDisplay.intSensorIcon = 0x00;
                if (mBaseStruct.mDisplay.intSensorUnit >= NanYaSenSurface.DisplayUnit.length)mBaseStruct.mDisplay.intSensorUnit = 0x00;
                imageViewAnalogICON.setImageDrawable(getResources().getDrawable(NanYaSenSurface.DisplayIcon[mBaseStruct.mDisplay.intSensorIcon]));
                imageViewAnalogUnit.setImageDrawable(getResources().getDrawable(NanYaSenSurface.DisplayUnit[mBaseStruct.mDisplay.intSensorUnit]));

                // A value whose low 16 bits are 0xFFFF shows the min or max label instead of a
                // number. Any other value goes through IntegerToDot1, so 1234 shows as "123.4".
                if((mBaseStruct.intMinAnalorValue&0x0000ffff)==0x0000ffff){
                    textViewAnalogMinValue.setText(getResources().getString(R.string.source_min));
                }else{
                    IntegerToDot1(textViewAnalogMinValue,mBaseStruct.intMinAnalorValue);
                }

                if((mBaseStruct.intMaxAnalorValue&0x0000ffff)==0x0000ffff){
                    textViewAnalogMaxValue.setText(getResources().getString(R.string.source_max));
                }else{
                    IntegerToDot1(textViewAnalogMaxValue,mBaseStruct.intMaxAnalorValue);
                }

                if((mBaseStruct.intScaleMinValue&0x0000ffff)==0x0000ffff){
                    textViewAnalogMinScale.setText(getResources().getString(R.string.source_min));
                }else{
                    IntegerToDot1(textViewAnalogMinScale,mBaseStruct.intScaleMinValue);
                }

                if((mBaseStruct.intScaleMaxValue&0x0000ffff)==0x0000ffff){
                    textViewAnalogMaxScale.setText(getResources().getString(R.string.source_max));
                }else{
                    IntegerToDot1(textViewAnalogMaxScale,mBaseStruct.intScaleMaxValue);
                }

                // Warning and fault cells are visible only while their switch flag is on; when
                // shown they use the same 0xFFFF rule.
                if(mBaseStruct.bWarningLo){
                    textViewAnalogMinWarning.setVisibility(View.VISIBLE);
                    if((mBaseStruct.intWarningMinValue&0x0000ffff)==0x0000ffff){
                        textViewAnalogMinWarning.setText(getResources().getString(R.string.source_min));
                    }else{
                        IntegerToDot1(textViewAnalogMinWarning,mBaseStruct.intWarningMinValue);
                    }
                }else{
                    textViewAnalogMinWarning.setVisibility(View.GONE);
                }

                if(mBaseStruct.bWarningHi){
                    textViewAnalogMaxWarning.setVisibility(View.VISIBLE);
                    if((mBaseStruct.intWarningMaxValue&0x0000ffff)==0x0000ffff){
                        textViewAnalogMaxWarning.setText(getResources().getString(R.string.source_max));
                    }else{
                        IntegerToDot1(textViewAnalogMaxWarning,mBaseStruct.intWarningMaxValue);
                    }
                }else{
                    textViewAnalogMaxWarning.setVisibility(View.GONE);
                }

                // Setting the switches fires SwitchClassClick for any that change. It writes the
                // same flag back and calls UpdateConfig again, and that nested pass finds every
                // switch already matching.
                aSwitchAnalogFaultHi.setChecked(mBaseStruct.bFaultHi);
                aSwitchAnalogFaultLo.setChecked(mBaseStruct.bFaultLo);
                aSwitchAnalogWarningLo.setChecked(mBaseStruct.bWarningLo);
                aSwitchAnalogWarningHi.setChecked(mBaseStruct.bWarningHi);

                if(mBaseStruct.bFaultLo){
                    textViewAnalogMinFault.setVisibility(View.VISIBLE);
                    if((mBaseStruct.intFaultMinValue&0x0000ffff)==0x0000ffff){
                        textViewAnalogMinFault.setText(getResources().getString(R.string.source_min));
                    }else{
                        IntegerToDot1(textViewAnalogMinFault,mBaseStruct.intFaultMinValue);
                    }
                }else{
                    textViewAnalogMinFault.setVisibility(View.GONE);
                }

                if(mBaseStruct.bFaultHi){
                    textViewAnalogMaxFault.setVisibility(View.VISIBLE);
                    if((mBaseStruct.intFaultMaxValue&0x0000ffff)==0x0000ffff){
                        textViewAnalogMaxFault.setText(getResources().getString(R.string.source_max));
                    }else{
                        IntegerToDot1(textViewAnalogMaxFault,mBaseStruct.intFaultMaxValue);
                    }
                }else{
                    textViewAnalogMaxFault.setVisibility(View.GONE);
                }

                // A delay of 0 shows "None" and 1..99 shows seconds, such as "5 s". Any other
                // value leaves the previous text in the cell.
                if(mBaseStruct.intDelay == 0){
                    textViewAnalogDelay.setText("None");
                }else if(mBaseStruct.intDelay>0&&mBaseStruct.intDelay<100){
                    textViewAnalogDelay.setText(mBaseStruct.intDelay+" s");
                }

                // Bit 15 of intCalibration is a sign flag. When it is set, a "-" is put in front
                // of the text made from the low 15 bits.
                if((mBaseStruct.intCalibration&0x8000)==0x8000){
                    int aLen = MathFunction.ValuePoint1ToCharText(mBaseStruct.intCalibration&0x7fff,textTmp);
                    textViewAnalogCalibration.setText("-"+new String(textTmp,0,aLen)+"%");
                }else {
                    int aLen = MathFunction.ValuePoint1ToCharText(mBaseStruct.intCalibration&0x7fff,textTmp);
                    textViewAnalogCalibration.setText(new String(textTmp,0,aLen)+"%");
                }
                break;
            case 0x8001: // modbus data

                checkBoxModbus.setChecked(true);
                scrollViewAnalog.setVisibility(View.GONE);
                scrollViewModbus.setVisibility(View.VISIBLE);
                frameLayoutDiff.setVisibility(View.GONE);
                frameLayoutPower.setVisibility(View.GONE);
                frameLayoutInput.setVisibility(View.GONE);
                frameLayoutOutput.setVisibility(View.GONE);

                // The name, addresses and icons follow the same rules as on the analog page.
                textViewModbusName.setText(mBaseStruct.name);
                // Addresses are shown as plain decimal integers; the concatenation with "" turns
                // the int into text.
                textViewModbusDeviceAddr.setText(""+mBaseStruct.intModbusDeviceAddress);
                textViewModbusAddress.setText(""+mBaseStruct.intModbusAddress);

                if (mBaseStruct.mDisplay.intSensorIcon >= NanYaSenSurface.DisplayIcon.length)mBaseStruct.mDisplay.intSensorIcon = 0x00;
                if (mBaseStruct.mDisplay.intSensorUnit >= NanYaSenSurface.DisplayUnit.length)mBaseStruct.mDisplay.intSensorUnit = 0x00;
                imageViewModbusICON.setImageDrawable(getResources().getDrawable(NanYaSenSurface.DisplayIcon[mBaseStruct.mDisplay.intSensorIcon]));
                imageViewModbusUnit.setImageDrawable(getResources().getDrawable(NanYaSenSurface.DisplayUnit[mBaseStruct.mDisplay.intSensorUnit]));

                if((mBaseStruct.intScaleMinValue&0x0000ffff)==0x0000ffff){
                    textViewModbusMinScale.setText(getResources().getString(R.string.source_min));
                }else{
                    IntegerToDot1(textViewModbusMinScale,mBaseStruct.intScaleMinValue);
                }

                if((mBaseStruct.intScaleMaxValue&0x0000ffff)==0x0000ffff){
                    textViewModbusMaxScale.setText(getResources().getString(R.string.source_max));
                }else{
                    IntegerToDot1(textViewModbusMaxScale,mBaseStruct.intScaleMaxValue);
                }

                // The switches drive the same flags as on the analog page, with the same nested
                // refresh.
                aSwitchModbusFaultHi.setChecked(mBaseStruct.bFaultHi);
                aSwitchModbusFaultLo.setChecked(mBaseStruct.bFaultLo);
                aSwitchModbusWarningLo.setChecked(mBaseStruct.bWarningLo);
                aSwitchModbusWarningHi.setChecked(mBaseStruct.bWarningHi);

                if(mBaseStruct.bWarningLo){
                    textViewModbusMinWarning.setVisibility(View.VISIBLE);
                    if((mBaseStruct.intWarningMinValue&0x0000ffff)==0x0000ffff){
                        textViewModbusMinWarning.setText(getResources().getString(R.string.source_min));
                    }else{
                        IntegerToDot1(textViewModbusMinWarning,mBaseStruct.intWarningMinValue);
                    }
                }else{
                    textViewModbusMinWarning.setVisibility(View.GONE);
                }

                if(mBaseStruct.bWarningHi){
                    textViewModbusMaxWarning.setVisibility(View.VISIBLE);
                    if((mBaseStruct.intWarningMaxValue&0x0000ffff)==0x0000ffff){
                        textViewModbusMaxWarning.setText(getResources().getString(R.string.source_max));
                    }else{
                        IntegerToDot1(textViewModbusMaxWarning,mBaseStruct.intWarningMaxValue);
                    }
                }else{
                    textViewModbusMaxWarning.setVisibility(View.GONE);
                }

                if(mBaseStruct.bFaultLo){
                    textViewModbusMinFault.setVisibility(View.VISIBLE);
                    if((mBaseStruct.intFaultMinValue&0x0000ffff)==0x0000ffff){
                        textViewModbusMinFault.setText(getResources().getString(R.string.source_min));
                    }else{
                        IntegerToDot1(textViewModbusMinFault,mBaseStruct.intFaultMinValue);
                    }
                }else{
                    textViewModbusMinFault.setVisibility(View.GONE);
                }

                if(mBaseStruct.bFaultHi){
                    textViewModbusMaxFault.setVisibility(View.VISIBLE);
                    if((mBaseStruct.intFaultMaxValue&0x0000ffff)==0x0000ffff){
                        textViewModbusMaxFault.setText(getResources().getString(R.string.source_max));
                    }else{
                        IntegerToDot1(textViewModbusMaxFault,mBaseStruct.intFaultMaxValue);
                    }
                }else{
                    textViewModbusMaxFault.setVisibility(View.GONE);
                }

                // Same delay display rule as the analog page: "None" for 0, seconds for 1..99.
                if(mBaseStruct.intDelay == 0){
                    textViewModbusDelay.setText("None");
                }else if(mBaseStruct.intDelay>0&&mBaseStruct.intDelay<100){
                    textViewModbusDelay.setText(mBaseStruct.intDelay+" s");
                }

                // A type with no label leaves the previous text in the cell.
                if(mBaseStruct.intModbusType<STR_INTEGER_TYPE.length){
                    textViewModbusDataBase.setText(STR_INTEGER_TYPE[mBaseStruct.intModbusType]);
                }

                break;
            case 0x8005: // differential signal

                checkBoxDiff.setChecked(true);
                scrollViewAnalog.setVisibility(View.GONE);
                scrollViewModbus.setVisibility(View.GONE);
                frameLayoutDiff.setVisibility(View.VISIBLE);
                frameLayoutPower.setVisibility(View.GONE);
                frameLayoutInput.setVisibility(View.GONE);
                frameLayoutOutput.setVisibility(View.GONE);

                textViewDiffName.setText(mBaseStruct.name);
                // Both references must be one-based table rows in 1..60, otherwise both are
                // cleared to 0 and "Item-xx" is shown. A stored 5 means table row 4, and if
                // inverseDisplayItem[4] is 7 the label reads "Item-08".
                if(mBaseStruct.intDisplayMode1<61&&mBaseStruct.intDisplayMode1>0
                        &&mBaseStruct.intDisplayMode0<61&&mBaseStruct.intDisplayMode0>0){
                    // One is subtracted to get the table row, and one is added back to the display
                    // position for the label.
                    int aTmpItem = mitemStruct.inverseDisplayItem[mBaseStruct.intDisplayMode0-1]+1;
                    if(aTmpItem<10){
                        textViewDiffSignal1.setText("Item-0"+aTmpItem);
                    }else{
                        textViewDiffSignal1.setText("Item-"+aTmpItem);
                    }
                    aTmpItem = mitemStruct.inverseDisplayItem[mBaseStruct.intDisplayMode1-1]+1;
                    if(aTmpItem<10){
                        textViewDiffSignal2.setText("Item-0"+aTmpItem);
                    }else{
                        textViewDiffSignal2.setText("Item-"+aTmpItem);
                    }
                }else{
                    // Clearing both references means each signal must be picked again; signal 2
                    // comes first, because the list for signal 1 depends on it.
                    mBaseStruct.intDisplayMode1 = 0;
                    mBaseStruct.intDisplayMode0 = 0;
                    textViewDiffSignal2.setText("Item-xx");
                    textViewDiffSignal1.setText("Item-xx");
                }

                if (mBaseStruct.mDisplay.intSensorIcon >= NanYaSenSurface.DisplayIcon.length)mBaseStruct.mDisplay.intSensorIcon = 0x00;
                if (mBaseStruct.mDisplay.intSensorUnit >= NanYaSenSurface.DisplayUnit.length)mBaseStruct.mDisplay.intSensorUnit = 0x00;
                imageViewDiffICON.setImageDrawable(getResources().getDrawable(NanYaSenSurface.DisplayIcon[mBaseStruct.mDisplay.intSensorIcon]));
                imageViewDiffUnit.setImageDrawable(getResources().getDrawable(NanYaSenSurface.DisplayUnit[mBaseStruct.mDisplay.intSensorUnit]));

                if((mBaseStruct.intScaleMinValue&0x0000ffff)==0x0000ffff){
                    textViewDiffMinScale.setText(getResources().getString(R.string.source_min));
                }else{
                    IntegerToDot1(textViewDiffMinScale,mBaseStruct.intScaleMinValue);
                }

                if((mBaseStruct.intScaleMaxValue&0x0000ffff)==0x0000ffff){
                    textViewDiffMaxScale.setText(getResources().getString(R.string.source_max));
                }else{
                    IntegerToDot1(textViewDiffMaxScale,mBaseStruct.intScaleMaxValue);
                }

                aSwitchDiffFaultHi.setChecked(mBaseStruct.bFaultHi);
                aSwitchDiffFaultLo.setChecked(mBaseStruct.bFaultLo);
                aSwitchDiffWarningLo.setChecked(mBaseStruct.bWarningLo);
                aSwitchDiffWarningHi.setChecked(mBaseStruct.bWarningHi);

                if(mBaseStruct.bWarningLo){
                    textViewDiffMinWarning.setVisibility(View.VISIBLE);
                    if((mBaseStruct.intWarningMinValue&0x0000ffff)==0x0000ffff){
                        textViewDiffMinWarning.setText(getResources().getString(R.string.source_min));
                    }else{
                        IntegerToDot1(textViewDiffMinWarning,mBaseStruct.intWarningMinValue);
                    }
                }else{
                    textViewDiffMinWarning.setVisibility(View.GONE);
                }

                if(mBaseStruct.bWarningHi){
                    textViewDiffMaxWarning.setVisibility(View.VISIBLE);
                    if((mBaseStruct.intWarningMaxValue&0x0000ffff)==0x0000ffff){
                        textViewDiffMaxWarning.setText(getResources().getString(R.string.source_max));
                    }else{
                        IntegerToDot1(textViewDiffMaxWarning,mBaseStruct.intWarningMaxValue);
                    }
                }else{
                    textViewDiffMaxWarning.setVisibility(View.GONE);
                }

                if(mBaseStruct.bFaultLo){
                    textViewDiffMinFault.setVisibility(View.VISIBLE);
                    if((mBaseStruct.intFaultMinValue&0x0000ffff)==0x0000ffff){
                        textViewDiffMinFault.setText(getResources().getString(R.string.source_min));
                    }else{
                        IntegerToDot1(textViewDiffMinFault,mBaseStruct.intFaultMinValue);
                    }
                }else{
                    textViewDiffMinFault.setVisibility(View.GONE);
                }

                if(mBaseStruct.bFaultHi){
                    textViewDiffMaxFault.setVisibility(View.VISIBLE);
                    if((mBaseStruct.intFaultMaxValue&0x0000ffff)==0x0000ffff){
                        textViewDiffMaxFault.setText(getResources().getString(R.string.source_max));
                    }else{
                        IntegerToDot1(textViewDiffMaxFault,mBaseStruct.intFaultMaxValue);
                    }
                }else{
                    textViewDiffMaxFault.setVisibility(View.GONE);
                }

                if(mBaseStruct.intDelay == 0){
                    textViewDiffDelay.setText("None");
                }else if(mBaseStruct.intDelay>0&&mBaseStruct.intDelay<100){
                    textViewDiffDelay.setText(mBaseStruct.intDelay+" s");
                }

                break;
            case 0x8003: // digital input
                checkBoxInput.setChecked(true);
                scrollViewAnalog.setVisibility(View.GONE);
                scrollViewModbus.setVisibility(View.GONE);
                frameLayoutDiff.setVisibility(View.GONE);
                frameLayoutPower.setVisibility(View.GONE);
                frameLayoutInput.setVisibility(View.VISIBLE);
                frameLayoutOutput.setVisibility(View.GONE);

                // Mode 1 is a switch input and mode 2 is a counter; any other mode fills neither
                // sub-page.
                if(mBaseStruct.mProgramInput.intInputMode==1){
                    checkBoxInputSwitch.setChecked(true);
                    textViewInputSwitchName.setText(mBaseStruct.name);

                    // Switch inputs use codes 25..29. Anything else becomes 25, "Input 1", and
                    // that value stays in mBaseStruct.
                    if(mBaseStruct.intDisplayMode0<25||mBaseStruct.intDisplayMode0>=30){
                        mBaseStruct.intDisplayMode0 = 25;
                    }
                    // Code 27 shows "Input 3".
                    textViewInputSwitchSignal.setText(STR_INPUT_SOURCE[mBaseStruct.intDisplayMode0-25]);



                    // intInputSwitch 0 turns NO on and anything else turns NC on. Each switch that
                    // changes fires SwitchClassClick, which writes 0 or 1 back, so a stray value
                    // such as 5 becomes 1.
                    if(mBaseStruct.mProgramInput.intInputSwitch==0){
                        aSwitchInputSwitchNO.setChecked(true);
                        aSwitchInputSwitchNC.setChecked(false);
                    }else{
                        aSwitchInputSwitchNO.setChecked(false);
                        aSwitchInputSwitchNC.setChecked(true);
                    }

                    // A zero delay is replaced by 10 s in mBaseStruct, so a switch input never
                    // keeps a delay of 0 once it has been shown.
                    if(mBaseStruct.intDelay==0){
                        mBaseStruct.intDelay = 10;
                        textViewInputSwitchDelay.setText(mBaseStruct.intDelay+" s");
                    }else if(mBaseStruct.intDelay>0&&mBaseStruct.intDelay<100){
                        textViewInputSwitchDelay.setText(mBaseStruct.intDelay+" s");

                    }


                }else if(mBaseStruct.mProgramInput.intInputMode==2){
                    // intCountDown 0 checks Count Up and anything else checks Count Down. The
                    // check fires CheckBoxInputClassClick, which stores intCountDown as 0 or 1.
                    if(mBaseStruct.mProgramInput.intCountDown==0){
                        checkBoxInputCountUp.setChecked(true);
                    }else {
                        checkBoxInputCountDown.setChecked(true);
                    }

                    textViewInputCountName.setText(mBaseStruct.name);


                    // Counter inputs use codes 30..34; anything else becomes 30.
                    if(mBaseStruct.intDisplayMode0<30||mBaseStruct.intDisplayMode0>=35){
                        mBaseStruct.intDisplayMode0 = 30;
                    }
                    textViewInputCountSignal.setText(STR_INPUT_SOURCE[mBaseStruct.intDisplayMode0-30]);

                    // Counts are shown unscaled; WriteConfig applies the multiplier only when the
                    // data is packed.
                    textViewInputStartValue.setText(""+mBaseStruct.mProgramInput.intCountStart);
                    textViewInputEndValue.setText(""+mBaseStruct.mProgramInput.intCountDone);

                    // The warning switch is on only when intAlarmType is exactly 1.
                    aSwitchInputCountWarning.setChecked(mBaseStruct.mProgramInput.intAlarmType== 1);

                    // A multiplier index past the label table is reset to 0, which is x1.
                    if(mBaseStruct.mProgramInput.intmul>=STR_INPUT_COUNT_MUL.length){
                        mBaseStruct.mProgramInput.intmul = 0x00;
                    }
                    textViewInputCountMul.setText(STR_INPUT_COUNT_MUL[mBaseStruct.mProgramInput.intmul]);
                }
                break;
            case 0x8004: // digital output
                checkBoxOutput.setChecked(true);
                scrollViewAnalog.setVisibility(View.GONE);
                scrollViewModbus.setVisibility(View.GONE);
                frameLayoutDiff.setVisibility(View.GONE);
                frameLayoutPower.setVisibility(View.GONE);
                frameLayoutInput.setVisibility(View.GONE);
                frameLayoutOutput.setVisibility(View.VISIBLE);

                // Exactly one box of the pair is checked: Control when intOutputMode is 0, Warning
                // otherwise. A change fires CheckBoxOutputClassClick, which shows the matching
                // sub-frame.
                checkBoxOutputControl.setChecked(mBaseStruct.mProgramOutput.intOutputMode==0);
                checkBoxOutputWarning.setChecked(mBaseStruct.mProgramOutput.intOutputMode!=0);

                if(mBaseStruct.mProgramOutput.intOutputMode== 0){
                    //按键触发
                    frameLayoutOutputControl.setVisibility(View.VISIBLE);
                    textViewOutputControlName.setText(mBaseStruct.name);
                    // Output codes are 35..39; anything else becomes 35, "Output 1".
                    if(mBaseStruct.intDisplayMode0<35||mBaseStruct.intDisplayMode0>=40){
                        mBaseStruct.intDisplayMode0 = 35;
                        textViewOutputControlSignal.setText(STR_OUTPUT_SOURCE[mBaseStruct.intDisplayMode0-35]);
                    }else{
                        textViewOutputControlSignal.setText(STR_OUTPUT_SOURCE[mBaseStruct.intDisplayMode0-35]);
                    }
                    // The control-mode switch reflects whether the warning state is 1.
                    aSwitchOutputControlNO.setChecked(mBaseStruct.mProgramOutput.intOutputWarningState== 1);

                }else{
                    //关联块
                    frameLayoutOutputWarning.setVisibility(View.VISIBLE);
                    // In this branch intDisplayMode1 minus one is the table index into
                    // mitemStruct.mBaseStruct, and the label number comes from
                    // inverseDisplayItem. The linked item's name is copied into referName
                    // along with the label.
                    if(mBaseStruct.intDisplayMode1>0&&mBaseStruct.intDisplayMode1<61){
                        int aTbl = mBaseStruct.intDisplayMode1-1;
                        mBaseStruct.referName = mitemStruct.mBaseStruct[aTbl].name;
                        int atmp = mitemStruct.inverseDisplayItem[aTbl];
                        if((atmp+1)<10){
                            textViewOutputWarningName.setText("Item-0"+(atmp+1));
                        }else{
                            textViewOutputWarningName.setText("Item-"+(atmp+1));
                        }

                    }else{
                        // Without a valid link, the reference name becomes "None".
                        mBaseStruct.referName = "None";
                        textViewOutputWarningName.setText("None");
                    }
                    // Warning-mode outputs use the same 35..39 range as control mode.
                    if(mBaseStruct.intDisplayMode0<35||mBaseStruct.intDisplayMode0>=40){
                        mBaseStruct.intDisplayMode0 = 35;
                    }
                    textViewOutputWarningSignal.setText(STR_OUTPUT_SOURCE[mBaseStruct.intDisplayMode0-35]);
                    // Bit 0 of intOutputWarningMode drives the alarm box and bit 1 the fault box,
                    // so a mode of 3 checks both.
                    checkBoxOutputAlarm.setChecked((mBaseStruct.mProgramOutput.intOutputWarningMode& 1)==1);//警告模式
                    checkBoxOutputFault.setChecked((mBaseStruct.mProgramOutput.intOutputWarningMode&2)==2);//故障模式
                    // State 1 is shown as NO. Any other value is stored as 2 and shown as NC.
                    if(mBaseStruct.mProgramOutput.intOutputWarningState== 1){
                        textViewOutputMode.setText(getResources().getString(R.string.source_output_unusual_no));
                    }else{
                        mBaseStruct.mProgramOutput.intOutputWarningState = 2;
                        textViewOutputMode.setText(getResources().getString(R.string.source_output_unusual_nc));
                    }
                }
                break;
            // Source 0, which is set when every source box has been unchecked, hides all pages and
            // leaves the preview with only its base frame.
            default:
                scrollViewAnalog.setVisibility(View.GONE);
                scrollViewModbus.setVisibility(View.GONE);
                frameLayoutDiff.setVisibility(View.GONE);
                frameLayoutPower.setVisibility(View.GONE);
                frameLayoutInput.setVisibility(View.GONE);
                frameLayoutOutput.setVisibility(View.GONE);
                break;
        }
        // Redraws the preview after every refresh, so each editor that calls UpdateConfig also
        // updates the preview.
        UpdateSurface();
    }

    /*
     * Builds the power-meter settings page from checkboxes placed at absolute offsets. The set of
     * boxes and their rows depends on NanYaMainActivity.mItemStructs.intVoltPhase.
     */
    //-----------UPDATE SURFACE---------------
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        Log.d(TAG,"surfaceCreated");

        // Ignores any holder other than the preview's own.
        if(sfh != holder)
        {
            return;
        }
        Canvas canvas = null;
        try {
            //------------LockCanvas---------------------------
            canvas = holder.lockCanvas(null);
            // The renderer is built only once, from the first canvas; later surface re-creations
            // reuse it.
            if(senSurface == null)
                senSurface = new NanYaSenSurface(getBaseContext(),canvas, 0,1);

        } finally {
            if(canvas  != null)
                //------------UnLockCanvas---------------------
                holder.unlockCanvasAndPost(canvas);
        }

        // Draws at once. If the first layout pass has already run, this is the preview's first
        // visible draw.
        UpdateSurface();

    }

    //-----------------All layout-------------------------

    void layoutFramePowerMeter(int w, int h)
    {
        //--------String size------------------
        float textSize = mPaintText1.getTextSize();

        // Builds the power page into frameLayoutPower: a name row, one empty row, then rows of
        // quantity checkboxes whose set depends on intVoltPhase (0 single phase, 1 three-phase
        // three-wire, any other value three-phase four-wire, as the branch comments name them).
        // The row pitch is a tenth of the settings height.
        FrameLayout.LayoutParams layoutParamsFrameView = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT );
        // Pitch 509/10 = 50 at design size; after the margin is taken off, rows are 48 px high.
        int hLinear = hSourceFrameView/10;
        // Gap between rows, 2 px at 600 high, with a minimum of 1 px on very small frames.
        int margin = h*1/600+1;
        hLinear -=margin;

        // The page is placed at the settings area, and every row inside it is positioned relative
        // to that corner.
        frameLayoutPower.setX(leftSourceFrameView);
        frameLayoutPower.setY(topSourceFrameView);


        int left_text = w*10/1024;
        int hText = h*40/600, wText = w * 320 / 1024, wValue = 100*w/1024, wSpace = 6*w/1024, wDot = 40*w/1024;
        // Checkboxes start 30 design pixels in and split the rest into four columns: (485 - 30) /
        // 4 = 113 px at design size. Each box is 80 % of the row high.
        int lef_tp_chk = 30 *w/1024, wChk = (wSourceFrameView - lef_tp_chk)/4, hChk = (int)(hLinear*0.8f);

        int left_layout = 0, top_layout = 0, wLayout = wSourceFrameView, hLayout = hLinear;


        Resources res = getResources();

        //----------------View Frame View-------------------------
        frameview.addView(frameLayoutPower);

        //---------------text view : Power Meter---------------------------
        LinearLayout linearLayout_Power_Meter = new LinearLayout(this);
        // White band behind the name row; the caption and the name cell are placed over it.
        NanYaSettingLayout.setLinear(linearLayout_Power_Meter,left_layout,top_layout,wLayout,hLayout, Color.WHITE);
        frameLayoutPower.addView(linearLayout_Power_Meter,layoutParamsFrameView);

        TextView textView_Power_Meter = new TextView(this);
        // The caption spans the row from a 10-pixel inset, and the name cell is placed over its
        // right end.
        NanYaSettingLayout.setTextView( textView_Power_Meter, left_text,0, wSourceFrameView - left_text, hLayout, Gravity.CENTER_VERTICAL | Gravity.LEFT, Color.WHITE, Color.BLACK,0,textSize);
        textView_Power_Meter.setText(res.getString(R.string.source_analog_name));
        frameLayoutPower.addView(textView_Power_Meter , layoutParamsFrameView);

        // The name cell is 320 design pixels wide, ends 6 px from the right edge and is centered
        // vertically in the row.
        NanYaSettingLayout.setTextView(textViewPowerName,wSourceFrameView-wText-wSpace,(hLayout - hText) / 2,wText,hText, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK,0,textSize);
        frameLayoutPower.addView(textViewPowerName , layoutParamsFrameView);

        //---------Frame Layout body (one empty row below the title)--------------------
        top_layout += 2 * (hLayout + margin);


        // This method appends to arrayListPower and arrayIntPower, so it must run only once per
        // activity, as onCreate's one-shot layout listener ensures; a second call would duplicate
        // every pair.
        if(NanYaMainActivity.mItemStructs.intVoltPhase == 0)//single phase 2 w
        {
            //--------Voltage-----------------------------------
            arrayListPower.add(checkBoxV12); arrayIntPower.add(44);
            arrayListPower.add(checkBoxDCV1); arrayIntPower.add(41);
            arrayListPower.add(checkBoxDCV2); arrayIntPower.add(42);
            arrayListPower.add(checkBoxHZ); arrayIntPower.add(43);

            //--------Current-----------------------------------
            arrayListPower.add(checkBoxAL1a); arrayIntPower.add(53);
            arrayListPower.add(checkBoxKWa);  arrayIntPower.add(64);
            arrayListPower.add(checkBoxKVAa); arrayIntPower.add(72);
            arrayListPower.add(checkBoxKVARa); arrayIntPower.add(68);
            arrayListPower.add(checkBoxCOSa); arrayIntPower.add(60);
            arrayListPower.add(checkBoxKWHa); arrayIntPower.add(73);

            arrayListPower.add(checkBoxAL1b); arrayIntPower.add(74);
            arrayListPower.add(checkBoxKWb);  arrayIntPower.add(85);
            arrayListPower.add(checkBoxKVAb); arrayIntPower.add(93);
            arrayListPower.add(checkBoxKVARb); arrayIntPower.add(89);
            arrayListPower.add(checkBoxCOSb); arrayIntPower.add(81);
            arrayListPower.add(checkBoxKWHb); arrayIntPower.add(94);

            //---------------------------------
            LinearLayout linearLayout_V12_DCV1_DCV2_FRQ = new LinearLayout(this);
            // White band behind the voltage row; here it covers one row, since single phase has
            // only one voltage row.
            NanYaSettingLayout.setLinear(linearLayout_V12_DCV1_DCV2_FRQ,0,top_layout,wSourceFrameView,hLayout+margin, Color.WHITE);
            frameLayoutPower.addView(linearLayout_V12_DCV1_DCV2_FRQ,layoutParamsFrameView);

            // Four columns of 113 px at design size.
            wChk = (wSourceFrameView - lef_tp_chk)/4;
            NanYaSettingLayout.setCheckbox(checkBoxV12,lef_tp_chk,top_layout,wChk,hLayout,hChk,this,0);
            NanYaSettingLayout.setCheckbox(checkBoxDCV1,lef_tp_chk+wChk,top_layout, wChk,hLayout,hChk,this,0);
            NanYaSettingLayout.setCheckbox(checkBoxDCV2,lef_tp_chk+wChk*2,top_layout, wChk,hLayout,hChk,this,0);
            NanYaSettingLayout.setCheckbox(checkBoxHZ,lef_tp_chk+wChk*3,top_layout, wChk,hLayout,hChk,this,0);
            frameLayoutPower.addView(checkBoxV12 , layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxDCV1 , layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxDCV2 , layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxHZ , layoutParamsFrameView);

            //--------Text View-------------------------------
            top_layout += (hLayout + margin);
            // Bank A caption sits on its own row without a band.
            TextView textView_Power_meter_A = new TextView(this);
            // 0x00FFFFFF has alpha 0, so captions have a transparent background rather than white.
            NanYaSettingLayout.setTextView( textView_Power_meter_A, left_text,top_layout, wSourceFrameView - left_text, hLayout, Gravity.CENTER_VERTICAL | Gravity.LEFT,0x00FFFFFF,Color.BLACK,0,textSize);
            textView_Power_meter_A.setText(res.getString(R.string.source_power_current_para_a));
            frameLayoutPower.addView(textView_Power_meter_A , layoutParamsFrameView);



            //-------AL1 KW KVA KVAR
            top_layout+=hLayout+margin;
            LinearLayout linearLayout_al1_kw_kva_kvar_a = new LinearLayout(this);
            // This band spans two rows (2*hLayout plus the margin), because the next row of bank A
            // sits on it as well.
            NanYaSettingLayout.setLinear(linearLayout_al1_kw_kva_kvar_a,0,top_layout,wSourceFrameView,hLayout*2+margin, Color.WHITE);
            frameLayoutPower.addView(linearLayout_al1_kw_kva_kvar_a,layoutParamsFrameView);

            wChk = (wSourceFrameView - lef_tp_chk)/4;
            NanYaSettingLayout.setCheckbox(checkBoxAL1a,lef_tp_chk,top_layout, wChk,hLayout,hChk,this,0);
            NanYaSettingLayout.setCheckbox(checkBoxKWa,lef_tp_chk+wChk,top_layout, wChk,hLayout,hChk,this,0);
            NanYaSettingLayout.setCheckbox(checkBoxKVAa,lef_tp_chk+wChk*2,top_layout, wChk,hLayout,hChk,this,0);
            NanYaSettingLayout.setCheckbox(checkBoxKVARa,lef_tp_chk+wChk*3,top_layout, wChk,hLayout,hChk,this,0);
            frameLayoutPower.addView(checkBoxAL1a , layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxKWa , layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxKVAa , layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxKVARa , layoutParamsFrameView);


            //-------COS KWH
            top_layout += hLayout+margin;
            // Second row of bank A, on the band drawn for the first row.
            NanYaSettingLayout.setCheckbox(checkBoxCOSa,lef_tp_chk, top_layout, wChk,hLayout,hChk,this,0);
            NanYaSettingLayout.setCheckbox(checkBoxKWHa,lef_tp_chk+wChk, top_layout, wChk,hLayout,hChk,this,0);
            frameLayoutPower.addView(checkBoxCOSa , layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxKWHa , layoutParamsFrameView);


            //--------Bank B----------------------------------
            top_layout+=hLayout+margin;
            // Bank B repeats bank A's layout with the b checkboxes.
            TextView textView_Power_meter_B = new TextView(this);
            NanYaSettingLayout.setTextView( textView_Power_meter_B, left_text,top_layout, wSourceFrameView - left_text, hLayout, Gravity.CENTER_VERTICAL | Gravity.LEFT,0x00FFFFFF,Color.BLACK,0,textSize);
            textView_Power_meter_B.setText(res.getString(R.string.source_power_current_para_b));
            frameLayoutPower.addView(textView_Power_meter_B , layoutParamsFrameView);

            //-------AL1 KW KVA KVAR
            top_layout+=hLayout+margin;
            LinearLayout linearLayout_al1_kw_kva_kvar_b = new LinearLayout(this);
            NanYaSettingLayout.setLinear(linearLayout_al1_kw_kva_kvar_b,0,top_layout,wSourceFrameView,hLayout*2+margin, Color.WHITE);
            frameLayoutPower.addView(linearLayout_al1_kw_kva_kvar_b,layoutParamsFrameView);

            NanYaSettingLayout.setCheckbox(checkBoxAL1b,lef_tp_chk, top_layout, wChk,hLayout,hChk,this,0);
            NanYaSettingLayout.setCheckbox(checkBoxKWb,lef_tp_chk+wChk, top_layout, wChk,hLayout,hChk,this,0);
            NanYaSettingLayout.setCheckbox(checkBoxKVAb,lef_tp_chk+wChk*2, top_layout, wChk,hLayout,hChk,this,0);
            NanYaSettingLayout.setCheckbox(checkBoxKVARb,lef_tp_chk+wChk*3, top_layout, wChk,hLayout,hChk,this,0);
            frameLayoutPower.addView(checkBoxAL1b , layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxKWb , layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxKVAb , layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxKVARb , layoutParamsFrameView);

            //---------COS KWHb------------------
            top_layout+=hLayout+margin;
            NanYaSettingLayout.setCheckbox(checkBoxCOSb,lef_tp_chk, top_layout, wChk,hLayout,hChk,this,0);
            NanYaSettingLayout.setCheckbox(checkBoxKWHb,lef_tp_chk+wChk, top_layout, wChk,hLayout,hChk,this,0);
            frameLayoutPower.addView(checkBoxCOSb , layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxKWHb , layoutParamsFrameView);

        }
        else if (NanYaMainActivity.mItemStructs.intVoltPhase == 1)//Three phase 3 wire
        {
            //--------Voltage-----------------------------------
            arrayListPower.add(checkBoxV12); arrayIntPower.add(44);
            arrayListPower.add(checkBoxV23); arrayIntPower.add(45);
            arrayListPower.add(checkBoxV31); arrayIntPower.add(46);
            arrayListPower.add(checkBoxHZ);   arrayIntPower.add(43);
            arrayListPower.add(checkBoxDCV1); arrayIntPower.add(41);
            arrayListPower.add(checkBoxDCV2); arrayIntPower.add(42);

            //--------Current-----------------------------------
            arrayListPower.add(checkBoxAL1a); arrayIntPower.add(53);
            arrayListPower.add(checkBoxAL2a); arrayIntPower.add(54);
            arrayListPower.add(checkBoxAL3a); arrayIntPower.add(55);
            arrayListPower.add(checkBoxKWa);  arrayIntPower.add(64);
            arrayListPower.add(checkBoxKVAa); arrayIntPower.add(72);
            arrayListPower.add(checkBoxKVARa); arrayIntPower.add(68);
            arrayListPower.add(checkBoxCOSa); arrayIntPower.add(60);
            arrayListPower.add(checkBoxKWHa); arrayIntPower.add(73);

            arrayListPower.add(checkBoxAL1b); arrayIntPower.add(74);
            arrayListPower.add(checkBoxAL2b); arrayIntPower.add(75);
            arrayListPower.add(checkBoxAL3b); arrayIntPower.add(76);
            arrayListPower.add(checkBoxKWb);  arrayIntPower.add(85);
            arrayListPower.add(checkBoxKVAb); arrayIntPower.add(93);
            arrayListPower.add(checkBoxKVARb); arrayIntPower.add(89);
            arrayListPower.add(checkBoxCOSb); arrayIntPower.add(81);
            arrayListPower.add(checkBoxKWHb); arrayIntPower.add(94);


            //---------------------------------
            LinearLayout linearLayout_Voltage_Pf_dcV1 = new LinearLayout(this);
            // In three-wire mode the two-row band covers the phase voltage row and the DC row
            // below it.
            NanYaSettingLayout.setLinear(linearLayout_Voltage_Pf_dcV1,0,top_layout,wSourceFrameView,hLayout*2+margin, Color.WHITE);
            frameLayoutPower.addView(linearLayout_Voltage_Pf_dcV1,layoutParamsFrameView);

            wChk = (wSourceFrameView - lef_tp_chk)/4;
            NanYaSettingLayout.setCheckbox(checkBoxV12, lef_tp_chk, top_layout, wChk,hLayout,hChk,this,0);
            NanYaSettingLayout.setCheckbox( checkBoxV23, lef_tp_chk+wChk, top_layout, wChk,hLayout,hChk,this,0);
            NanYaSettingLayout.setCheckbox(checkBoxV31, lef_tp_chk+wChk*2, top_layout, wChk,hLayout,hChk,this,0);
            NanYaSettingLayout.setCheckbox( checkBoxHZ,lef_tp_chk+wChk*3, top_layout, wChk,hLayout,hChk,this,0);
            frameLayoutPower.addView(checkBoxV12 , layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxV23 , layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxV31 , layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxHZ , layoutParamsFrameView);


            //---------DC V1
            top_layout+=hLayout+margin;
            // The DC voltages get their own row under the phase voltages.
            NanYaSettingLayout.setCheckbox(checkBoxDCV1, lef_tp_chk, top_layout, wChk,hLayout,hChk,this,0);
            frameLayoutPower.addView(checkBoxDCV1 , layoutParamsFrameView);
            NanYaSettingLayout.setCheckbox(checkBoxDCV2,lef_tp_chk+wChk, top_layout, wChk,hLayout,hChk,this,0);
            frameLayoutPower.addView(checkBoxDCV2 , layoutParamsFrameView);

            //--------Text View-------------------------------
            top_layout += (hLayout + margin);
            // Bank A caption below the two voltage rows.
            TextView textView_Power_meter_A = new TextView(this);
            NanYaSettingLayout.setTextView( textView_Power_meter_A, left_text,top_layout, wSourceFrameView - left_text, hLayout, Gravity.CENTER_VERTICAL | Gravity.LEFT,0x00FFFFFF,Color.BLACK,0,textSize);
            textView_Power_meter_A.setText(res.getString(R.string.source_power_current_para_a));
            frameLayoutPower.addView(textView_Power_meter_A , layoutParamsFrameView);

            //-------AL1 AL2 AL3 KW
            top_layout+=hLayout+margin;
            LinearLayout linearLayout_al1_al2_al3_kw_a = new LinearLayout(this);
            NanYaSettingLayout.setLinear(linearLayout_al1_al2_al3_kw_a, 0, top_layout, wSourceFrameView, hLayout * 2 + margin, Color.WHITE);
            frameLayoutPower.addView(linearLayout_al1_al2_al3_kw_a, layoutParamsFrameView);

            wChk = (wSourceFrameView - lef_tp_chk)/4;
            NanYaSettingLayout.setCheckbox(checkBoxAL1a, lef_tp_chk, top_layout, wChk, hLayout, hChk, this, 0);
            NanYaSettingLayout.setCheckbox(checkBoxAL2a, lef_tp_chk + wChk, top_layout, wChk, hLayout, hChk, this, 0);
            NanYaSettingLayout.setCheckbox(checkBoxAL3a, lef_tp_chk + wChk * 2, top_layout, wChk, hLayout, hChk, this, 0);
            NanYaSettingLayout.setCheckbox(checkBoxKWa, lef_tp_chk + wChk * 3, top_layout, wChk, hLayout, hChk, this, 0);
            frameLayoutPower.addView(checkBoxAL1a, layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxAL2a, layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxAL3a, layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxKWa, layoutParamsFrameView);

            //------KVA KVAR COS KWH
            top_layout+=hLayout+margin;
            NanYaSettingLayout.setCheckbox(checkBoxKVAa, lef_tp_chk, top_layout, wChk, hLayout, hChk, this, 0);
            NanYaSettingLayout.setCheckbox(checkBoxKVARa, lef_tp_chk + wChk, top_layout, wChk, hLayout, hChk, this, 0);
            NanYaSettingLayout.setCheckbox(checkBoxCOSa, lef_tp_chk + wChk * 2, top_layout, wChk, hLayout, hChk, this, 0);
            NanYaSettingLayout.setCheckbox(checkBoxKWHa, lef_tp_chk + wChk * 3, top_layout, wChk, hLayout, hChk, this, 0);
            frameLayoutPower.addView(checkBoxKVAa, layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxKVARa, layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxCOSa, layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxKWHa, layoutParamsFrameView);

            //----------Bank B----------------------------------
            top_layout+=hLayout+margin;
            TextView textView_Power_meter_B = new TextView(this);
            NanYaSettingLayout.setTextView( textView_Power_meter_B, left_text,top_layout, wSourceFrameView - left_text, hLayout, Gravity.CENTER_VERTICAL | Gravity.LEFT,0x00FFFFFF,Color.BLACK,0,textSize);
            textView_Power_meter_B.setText(res.getString(R.string.source_power_current_para_b));
            frameLayoutPower.addView(textView_Power_meter_B , layoutParamsFrameView);

            //-----AL1 AL2 AL3 KW
            top_layout+=hLayout+margin;
            LinearLayout linearLayout_al1_al2_al3_kw_b = new LinearLayout(this);
            NanYaSettingLayout.setLinear(linearLayout_al1_al2_al3_kw_b, 0, top_layout, wSourceFrameView, hLayout * 2 + margin, Color.WHITE);
            frameLayoutPower.addView(linearLayout_al1_al2_al3_kw_b, layoutParamsFrameView);

            // Bank B mirrors bank A row for row.
            NanYaSettingLayout.setCheckbox(checkBoxAL1b, lef_tp_chk, top_layout, wChk, hLayout, hChk, this, 0);
            NanYaSettingLayout.setCheckbox(checkBoxAL2b, lef_tp_chk + wChk, top_layout, wChk, hLayout, hChk, this, 0);
            NanYaSettingLayout.setCheckbox(checkBoxAL3b, lef_tp_chk + wChk * 2, top_layout, wChk, hLayout, hChk, this, 0);
            NanYaSettingLayout.setCheckbox(checkBoxKWb, lef_tp_chk + wChk * 3, top_layout, wChk, hLayout, hChk, this, 0);
            frameLayoutPower.addView(checkBoxAL1b, layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxAL2b, layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxAL3b, layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxKWb, layoutParamsFrameView);

            //---------------KVA KVAR COS KWH
            top_layout += hLayout + margin;
            NanYaSettingLayout.setCheckbox(checkBoxKVAb, lef_tp_chk, top_layout, wChk, hLayout, hChk, this, 0);
            NanYaSettingLayout.setCheckbox(checkBoxKVARb, lef_tp_chk + wChk, top_layout, wChk, hLayout, hChk, this, 0);
            NanYaSettingLayout.setCheckbox(checkBoxCOSb, lef_tp_chk + wChk * 2, top_layout, wChk, hLayout, hChk, this, 0);
            NanYaSettingLayout.setCheckbox(checkBoxKWHb, lef_tp_chk + wChk * 3, top_layout, wChk, hLayout, hChk, this, 0);
            frameLayoutPower.addView(checkBoxKVAb, layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxKVARb, layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxCOSb, layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxKWHb, layoutParamsFrameView);

        }
        else//Three phase 4 wire
        {
            //--------Voltage-----------------------------------
            arrayListPower.add(checkBoxV12); arrayIntPower.add(44);
            arrayListPower.add(checkBoxV23); arrayIntPower.add(45);
            arrayListPower.add(checkBoxV31); arrayIntPower.add(46);
            arrayListPower.add(checkBoxDCV1); arrayIntPower.add(41);


            arrayListPower.add(checkBoxHZ);   arrayIntPower.add(43);
            arrayListPower.add(checkBoxV1N);  arrayIntPower.add(48);
            arrayListPower.add(checkBoxV2N);  arrayIntPower.add(49);
            arrayListPower.add(checkBoxV3N);  arrayIntPower.add(50);
            arrayListPower.add(checkBoxDCV2); arrayIntPower.add(42);


            //--------Current-----------------------------------
            arrayListPower.add(checkBoxAL1a); arrayIntPower.add(53);
            arrayListPower.add(checkBoxAL2a); arrayIntPower.add(54);
            arrayListPower.add(checkBoxAL3a); arrayIntPower.add(55);
            arrayListPower.add(checkBoxKWa);  arrayIntPower.add(64);
            arrayListPower.add(checkBoxKVAa); arrayIntPower.add(72);
            arrayListPower.add(checkBoxKVARa); arrayIntPower.add(68);
            arrayListPower.add(checkBoxCOSa); arrayIntPower.add(60);
            arrayListPower.add(checkBoxKWHa); arrayIntPower.add(73);

            arrayListPower.add(checkBoxAL1b); arrayIntPower.add(74);
            arrayListPower.add(checkBoxAL2b); arrayIntPower.add(75);
            arrayListPower.add(checkBoxAL3b); arrayIntPower.add(76);
            arrayListPower.add(checkBoxKWb);  arrayIntPower.add(85);
            arrayListPower.add(checkBoxKVAb); arrayIntPower.add(93);
            arrayListPower.add(checkBoxKVARb); arrayIntPower.add(89);
            arrayListPower.add(checkBoxCOSb); arrayIntPower.add(81);
            arrayListPower.add(checkBoxKWHb); arrayIntPower.add(94);

            //---------------------------------
            LinearLayout linearLayout_V12_dcV1 = new LinearLayout(this);
            // Two-row band behind the two voltage rows of the four-wire layout.
            NanYaSettingLayout.setLinear(linearLayout_V12_dcV1,0,top_layout,wSourceFrameView,hLayout*2+margin, Color.WHITE);
            frameLayoutPower.addView(linearLayout_V12_dcV1,layoutParamsFrameView);

            //ชอง Width
            wChk = (wSourceFrameView - lef_tp_chk)/5;
            // The first four-wire voltage row has five boxes, so the columns are (485 - 30) / 5 =
            // 91 px at design size.
            NanYaSettingLayout.setCheckbox(checkBoxV12,lef_tp_chk,top_layout,wChk,hLayout,hChk,this,0);
            NanYaSettingLayout.setCheckbox(checkBoxV23,lef_tp_chk+wChk,top_layout, wChk,hLayout,hChk,this,0);
            NanYaSettingLayout.setCheckbox(checkBoxV31,lef_tp_chk+wChk*2,top_layout, wChk,hLayout,hChk,this,0);
            NanYaSettingLayout.setCheckbox(checkBoxDCV1,lef_tp_chk+wChk*3,top_layout, wChk,hLayout,hChk,this,0);
            NanYaSettingLayout.setCheckbox(checkBoxHZ,lef_tp_chk+wChk*4,top_layout, wChk,hLayout,hChk,this,0);
            frameLayoutPower.addView(checkBoxV12 , layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxV23 , layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxV31 , layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxDCV1 , layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxHZ , layoutParamsFrameView);


            //-----------------------------------------------------------
            top_layout += hLayout+margin;

            //ชอง Width
            wChk = (wSourceFrameView - lef_tp_chk)/5;
            // The second voltage row keeps five-column spacing with four boxes.
            NanYaSettingLayout.setCheckbox(checkBoxV1N,lef_tp_chk,top_layout,wChk,hLayout,hChk,this,0);
            NanYaSettingLayout.setCheckbox(checkBoxV2N,lef_tp_chk+wChk,top_layout, wChk,hLayout,hChk,this,0);
            NanYaSettingLayout.setCheckbox(checkBoxV3N,lef_tp_chk+wChk*2,top_layout, wChk,hLayout,hChk,this,0);
            NanYaSettingLayout.setCheckbox(checkBoxDCV2,lef_tp_chk+wChk*3,top_layout, wChk,hLayout,hChk,this,0);
            frameLayoutPower.addView(checkBoxV1N , layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxV2N , layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxV3N , layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxDCV2 , layoutParamsFrameView);

            //--------Text View-------------------------------
            top_layout += (hLayout+margin);
            TextView textView_Power_meter_A = new TextView(this);
            NanYaSettingLayout.setTextView( textView_Power_meter_A, left_text,top_layout, wSourceFrameView - left_text, hLayout, Gravity.CENTER_VERTICAL | Gravity.LEFT,0x00FFFFFF,Color.BLACK,0,textSize);
            textView_Power_meter_A.setText(res.getString(R.string.source_power_current_para_a));
            frameLayoutPower.addView(textView_Power_meter_A , layoutParamsFrameView);

            //-------AL1 AL2 AL3 KW
            top_layout+=hLayout+margin;
            LinearLayout linearLayout_al1_al2_al3_kw_a = new LinearLayout(this);
            NanYaSettingLayout.setLinear(linearLayout_al1_al2_al3_kw_a,0,top_layout,wSourceFrameView,hLayout*2+margin, Color.WHITE);
            frameLayoutPower.addView(linearLayout_al1_al2_al3_kw_a,layoutParamsFrameView);

            //ชอง Width
            wChk = (wSourceFrameView - lef_tp_chk)/4;
            // The current rows go back to four columns of 113 px.
            NanYaSettingLayout.setCheckbox(checkBoxAL1a,lef_tp_chk,top_layout, wChk,hLayout,hChk,this,0);
            NanYaSettingLayout.setCheckbox(checkBoxAL2a,lef_tp_chk+wChk,top_layout, wChk,hLayout,hChk,this,0);
            NanYaSettingLayout.setCheckbox(checkBoxAL3a,lef_tp_chk+wChk*2,top_layout, wChk,hLayout,hChk,this,0);
            NanYaSettingLayout.setCheckbox(checkBoxKWa,lef_tp_chk+wChk*3,top_layout, wChk,hLayout,hChk,this,0);
            frameLayoutPower.addView(checkBoxAL1a , layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxAL2a , layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxAL3a , layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxKWa , layoutParamsFrameView);

            //------KVA KVAR COS KWH
            top_layout+=hLayout+margin;
            NanYaSettingLayout.setCheckbox(checkBoxKVAa,lef_tp_chk, top_layout, wChk,hLayout,hChk,this,0);
            NanYaSettingLayout.setCheckbox(checkBoxKVARa,lef_tp_chk+wChk, top_layout, wChk,hLayout,hChk,this,0);
            NanYaSettingLayout.setCheckbox(checkBoxCOSa,lef_tp_chk+wChk*2, top_layout, wChk,hLayout,hChk,this,0);
            NanYaSettingLayout.setCheckbox(checkBoxKWHa,lef_tp_chk+wChk*3, top_layout, wChk,hLayout,hChk,this,0);
            frameLayoutPower.addView(checkBoxKVAa , layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxKVARa , layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxCOSa , layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxKWHa , layoutParamsFrameView);

            //----------Bank B----------------------------------
            top_layout+=hLayout+margin;
            TextView textView_Power_meter_B = new TextView(this);
            NanYaSettingLayout.setTextView(textView_Power_meter_B, left_text, top_layout, wSourceFrameView - left_text, hLayout, Gravity.CENTER_VERTICAL | Gravity.LEFT, 0x00FFFFFF, Color.BLACK, 0, textSize);
            textView_Power_meter_B.setText(res.getString(R.string.source_power_current_para_b));
            frameLayoutPower.addView(textView_Power_meter_B, layoutParamsFrameView);

            //-------AL1 AL2 AL3 KW
            top_layout+=hLayout+margin;
            LinearLayout linearLayout_al1_al2_al3_kw_b= new LinearLayout(this);
            NanYaSettingLayout.setLinear(linearLayout_al1_al2_al3_kw_b, 0, top_layout, wSourceFrameView, hLayout * 2 + margin, Color.WHITE);
            frameLayoutPower.addView(linearLayout_al1_al2_al3_kw_b, layoutParamsFrameView);

            NanYaSettingLayout.setCheckbox(checkBoxAL1b, lef_tp_chk, top_layout, wChk, hLayout, hChk, this, 0);
            NanYaSettingLayout.setCheckbox(checkBoxAL2b, lef_tp_chk + wChk, top_layout, wChk, hLayout, hChk, this, 0);
            NanYaSettingLayout.setCheckbox(checkBoxAL3b, lef_tp_chk + wChk * 2, top_layout, wChk, hLayout, hChk, this, 0);
            NanYaSettingLayout.setCheckbox(checkBoxKWb, lef_tp_chk + wChk * 3, top_layout, wChk, hLayout, hChk, this, 0);
            frameLayoutPower.addView(checkBoxAL1b, layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxAL2b, layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxAL3b, layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxKWb, layoutParamsFrameView);

            //---------------KVA KVAR COS KWH
            top_layout += hLayout + margin;
            NanYaSettingLayout.setCheckbox(checkBoxKVAb, lef_tp_chk, top_layout, wChk, hLayout, hChk, this, 0);
            NanYaSettingLayout.setCheckbox(checkBoxKVARb, lef_tp_chk + wChk, top_layout, wChk, hLayout, hChk, this, 0);
            NanYaSettingLayout.setCheckbox(checkBoxCOSb, lef_tp_chk + wChk * 2, top_layout, wChk, hLayout, hChk, this, 0);
            NanYaSettingLayout.setCheckbox(checkBoxKWHb, lef_tp_chk + wChk * 3, top_layout, wChk, hLayout, hChk, this, 0);
            frameLayoutPower.addView(checkBoxKVAb, layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxKVARb, layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxCOSb, layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxKWHb, layoutParamsFrameView);

        }
        //---------set textsize checkbox------------------
        for(int i= 0; i < arrayListPower.size(); i++)
        {
            // Text size and a shared listener are applied only to the boxes this phase uses, in
            // list order, so index i of arrayListPower still pairs with index i of arrayIntPower.
            arrayListPower.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            arrayListPower.get(i).setOnCheckedChangeListener(new CheckBoxPowerVoltClassClick());
        }
    }//---------set layyout FramePowerMeter

    /*
     * 分机的设置的子页面的activity.
     */
    void layoutFrameViewOutput(int scrW, int scrH) {
        // Builds the output page: a row with the Control and Warning pair, then two overlapping
        // sub-frames one row down, of which UpdateConfig and CheckBoxOutputClassClick show only
        // one.
        int top = 0;
        FrameLayout.LayoutParams mFParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // 一个大区域行高
        int rowheight = hSourceFrameView/10;
        // 小间距
        int rowgap = 1 + (1 * scrH) / 600;

        // Gives 48-pixel rows on a 50-pixel pitch at 600 high.
        rowheight = rowheight - rowgap;

        frameLayoutOutput.setX(leftSourceFrameView);
        frameLayoutOutput.setY(topSourceFrameView);

        //文本行高
        int txtHeight = (40 * scrH) / 600;

        int txtLeftEnd = (10 * scrW) / 1024;
        int txtWidth1 = wSourceFrameView - txtLeftEnd;
        int txtWidth = (320 * scrW) / 1024;
        int txtWidth2 = (100 * scrW) / 1024;
        int txtRightMargin = (6 * scrW) / 1024;

        int txtcoutH = (40 * scrW) / 1024;

        int empty = (30 * scrW) / 1024;
        // The two mode checkboxes share the width left after a 30-design-pixel inset, about 227 px
        // each at design size.
        int ccw = (wSourceFrameView - empty) / 2;
        //输出设置
        LinearLayout linearLayoutState = new LinearLayout(this);
        // White band behind the mode row.
        NanYaSettingLayout.setLinear(linearLayoutState, 0, top, wSourceFrameView, rowheight, Color.WHITE);
        frameLayoutOutput.addView(linearLayoutState, mFParams);
        //2个单选按钮
        NanYaSettingLayout.setCheckbox(checkBoxOutputControl, empty, top, ccw, rowheight, ((int) (rowheight * 0.8f)), this, 0);
        NanYaSettingLayout.setCheckbox(checkBoxOutputWarning, empty + ccw, top, ccw, rowheight, ((int) (rowheight * 0.8f)), this, 0);
        checkBoxOutputControl.setText(getResources().getString(R.string.source_output_control));
        checkBoxOutputWarning.setText(getResources().getString(R.string.source_output_warning));
        frameLayoutOutput.addView(checkBoxOutputControl, mFParams);
        frameLayoutOutput.addView(checkBoxOutputWarning, mFParams);

        top += (rowheight + rowgap);

        frameLayoutOutputControl.setX(0);
        frameLayoutOutputControl.setY(top);
        frameLayoutOutputWarning.setX(0);
        frameLayoutOutputWarning.setY(top);

        // Both sub-frames are as large as the settings area and sit at the same spot, so only
        // visibility decides which one is seen.
        frameLayoutOutput.addView(frameLayoutOutputControl, wSourceFrameView, hSourceFrameView);
        frameLayoutOutput.addView(frameLayoutOutputWarning, wSourceFrameView, hSourceFrameView);
        frameview.addView(frameLayoutOutput, wSourceFrameView, hSourceFrameView);

        //-----------------------------------输出控制-----------------------------------//
        //模拟名称
        LinearLayout linearLayoutOutputControlName = new LinearLayout(this);
        // The control frame's rows start at y 0 in its own coordinates.
        NanYaSettingLayout.setLinear(linearLayoutOutputControlName, 0, 0, wSourceFrameView, rowheight, Color.WHITE);
        frameLayoutOutputControl.addView(linearLayoutOutputControlName, mFParams);

        TextView textView = new TextView(this);
        NanYaSettingLayout.setTextView(textView, txtLeftEnd, 0, txtWidth1, rowheight,
                Gravity.LEFT | Gravity.CENTER_VERTICAL,
                Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textView.setText(getResources().getString(R.string.source_analog_name));
        frameLayoutOutputControl.addView(textView, mFParams);
        // The name cell is 320 design pixels wide, ends 6 px from the right edge and is centered
        // in the row.
        NanYaSettingLayout.setTextView(textViewOutputControlName, wSourceFrameView - txtWidth - txtRightMargin, (rowheight - txtHeight) / 2, txtWidth, txtHeight,
                Gravity.CENTER,
                Color.rgb(160, 160, 160), Color.BLACK, 0, mPaintText1.getTextSize());

        frameLayoutOutputControl.addView(textViewOutputControlName, mFParams);

        //输出信号

        LinearLayout linearLayoutOutputControlSignal = new LinearLayout(this);
        // top is already one pitch down here, so the signal row is the second row of the control
        // frame.
        NanYaSettingLayout.setLinear(linearLayoutOutputControlSignal, 0, top, wSourceFrameView, rowheight, Color.WHITE);
        frameLayoutOutputControl.addView(linearLayoutOutputControlSignal, mFParams);

        TextView textViewTop = new TextView(this);
        NanYaSettingLayout.setTextView(textViewTop, txtLeftEnd, top, txtWidth1, rowheight,
                Gravity.LEFT | Gravity.CENTER_VERTICAL,
                Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textViewTop.setText(getResources().getString(R.string.source_output_signal));
        frameLayoutOutputControl.addView(textViewTop, mFParams);
        // The signal cell is 100 design pixels wide and aligned to the same right edge as the name
        // cell.
        NanYaSettingLayout.setTextView(textViewOutputControlSignal, wSourceFrameView - txtWidth2 - txtRightMargin, top + (rowheight - txtHeight) / 2, txtWidth2, txtHeight,
                Gravity.CENTER,
                Color.rgb(160, 160, 160), Color.BLACK, 0, mPaintText1.getTextSize());

        frameLayoutOutputControl.addView(textViewOutputControlSignal, mFParams);

        //输出模式
        top += (rowheight + rowgap);

        // The mode row is the third row of the control frame.
        LinearLayout linearLayoutOutputControlMode = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linearLayoutOutputControlMode, 0, top, wSourceFrameView, rowheight, Color.WHITE);
        frameLayoutOutputControl.addView(linearLayoutOutputControlMode, mFParams);

        TextView textViewMode = new TextView(this);
        NanYaSettingLayout.setTextView(textViewMode, txtLeftEnd, top, txtWidth1, rowheight,
                Gravity.LEFT | Gravity.CENTER_VERTICAL,
                Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textViewMode.setText(getResources().getString(R.string.source_input_warning_mode));
        frameLayoutOutputControl.addView(textViewMode, mFParams);

        // 开关  SwitchButton
        int switchh = rowheight * 35 / 50;
        int switchw = (scrW * 350) / 1024;

        // The switch thumb is 35/50 of the row height, 33 px for a 48-pixel row, and the switch is
        // 3.36 times that wide, about 110 px.
        aSwitchOutputControlNO.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        aSwitchOutputControlNO.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this, switchh));//设置滑块图标
        aSwitchOutputControlNO.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this, switchh));//设置开关区域图标
        // The switch starts where the 100-pixel value cells start on the other rows.
        aSwitchOutputControlNO.setX(wSourceFrameView - txtWidth2 - txtRightMargin);
        aSwitchOutputControlNO.setY(top);
        aSwitchOutputControlNO.setWidth((int) (switchh * 3.36f));
        aSwitchOutputControlNO.setHeight(rowheight);
        frameLayoutOutputControl.addView(aSwitchOutputControlNO, mFParams);

        //-----------------------------------输出预警-----------------------------------//
        //模拟名称
        LinearLayout linearLayoutOutputWarningName = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linearLayoutOutputWarningName, 0, 0, wSourceFrameView, rowheight, Color.WHITE);
        frameLayoutOutputWarning.addView(linearLayoutOutputWarningName, mFParams);

        TextView textViewName = new TextView(this);
        NanYaSettingLayout.setTextView(textViewName, txtLeftEnd, 0, txtWidth1, rowheight,
                Gravity.LEFT | Gravity.CENTER_VERTICAL,
                Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textViewName.setText(getResources().getString(R.string.source_analog_name));
        frameLayoutOutputWarning.addView(textViewName, mFParams);

        NanYaSettingLayout.setTextView(textViewOutputWarningName, wSourceFrameView - txtWidth - txtRightMargin, (rowheight - txtHeight) / 2, txtWidth, txtHeight,
                Gravity.CENTER,
                Color.rgb(160, 160, 160), Color.BLACK, 0, mPaintText1.getTextSize());

        frameLayoutOutputWarning.addView(textViewOutputWarningName, mFParams);


        //输出信号

        top = rowheight + rowgap;
        // top restarts at the second row, because the warning frame has its own coordinates.
        LinearLayout linearLayoutOutputWarningSignal = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linearLayoutOutputWarningSignal, 0, top, wSourceFrameView, rowheight, Color.WHITE);
        frameLayoutOutputWarning.addView(linearLayoutOutputWarningSignal, mFParams);

        TextView textViewTopsec = new TextView(this);
        NanYaSettingLayout.setTextView(textViewTopsec, txtLeftEnd, top, txtWidth1, rowheight,
                Gravity.LEFT | Gravity.CENTER_VERTICAL,
                Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textViewTopsec.setText(getResources().getString(R.string.source_output_signal));
        frameLayoutOutputWarning.addView(textViewTopsec, mFParams);

        NanYaSettingLayout.setTextView(textViewOutputWarningSignal, wSourceFrameView - txtWidth2 - txtRightMargin, top + (rowheight - txtHeight) / 2 , txtWidth2, txtHeight,
                Gravity.CENTER,
                Color.rgb(160, 160, 160), Color.BLACK, 0, mPaintText1.getTextSize());

        frameLayoutOutputWarning.addView(textViewOutputWarningSignal, mFParams);
        textViewOutputWarningSignal.setOnClickListener(new TextViewClickListener());

        //输出预警动作

        top += (rowheight + rowgap);
        LinearLayout linearLayoutOutputWarningAction = new LinearLayout(this);
        // White band behind the action row that holds the alarm and fault checkboxes.
        NanYaSettingLayout.setLinear(linearLayoutOutputWarningAction, 0, top, wSourceFrameView, rowheight, Color.WHITE);
        frameLayoutOutputWarning.addView(linearLayoutOutputWarningAction, mFParams);

        //单选按钮
        NanYaSettingLayout.setCheckbox(checkBoxOutputAlarm, empty, top, ccw, rowheight, ((int) (rowheight * 0.8f)), this, 0);
        NanYaSettingLayout.setCheckbox(checkBoxOutputFault, empty + ccw, top, ccw, rowheight, ((int) (rowheight * 0.8f)), this, 0);
        checkBoxOutputAlarm.setText(getResources().getString(R.string.source_output_alarm_action));
        checkBoxOutputFault.setText(getResources().getString(R.string.source_output_fault_action));
        frameLayoutOutputWarning.addView(checkBoxOutputAlarm, mFParams);
        frameLayoutOutputWarning.addView(checkBoxOutputFault, mFParams);

        top += (rowheight + rowgap);
        // A note row in grey text with no band, below the action checkboxes.
        TextView textViewActionMsg = new TextView(this);
        NanYaSettingLayout.setTextView(textViewActionMsg, txtLeftEnd, top, txtWidth1, rowheight,
                Gravity.LEFT | Gravity.CENTER_VERTICAL,
                0x00FFFFFF, Color.rgb(160, 160, 160), 0, mPaintText1.getTextSize());
        textViewActionMsg.setText(getResources().getString(R.string.source_output_msg1));
        frameLayoutOutputWarning.addView(textViewActionMsg, mFParams);

        //输出模式
        top += (rowheight + rowgap);

        LinearLayout linearLayoutOutputWarningMode = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linearLayoutOutputWarningMode, 0, top, wSourceFrameView, rowheight, Color.WHITE);
        frameLayoutOutputWarning.addView(linearLayoutOutputWarningMode, mFParams);

        TextView textViewOutputModeTitle = new TextView(this);
        NanYaSettingLayout.setTextView(textViewOutputModeTitle, txtLeftEnd, top, txtWidth1, rowheight,
                Gravity.LEFT | Gravity.CENTER_VERTICAL,
                Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textViewOutputModeTitle.setText(getResources().getString(R.string.source_output_output_mode));
        frameLayoutOutputWarning.addView(textViewOutputModeTitle, mFParams);

        // The output mode cell opens the NO/NC picker through TextViewClickListener.
        NanYaSettingLayout.setTextView(this.textViewOutputMode, wSourceFrameView - txtWidth - txtRightMargin, top + (rowheight - txtHeight) / 2, txtWidth, txtHeight,
                Gravity.CENTER,
                Color.rgb(160, 160, 160), Color.BLACK, 0, mPaintText1.getTextSize());

        frameLayoutOutputWarning.addView(textViewOutputMode, mFParams);
        //输出模式结束

        frameLayoutOutputControl.setVisibility(View.GONE);
        // Both sub-frames start hidden; selecting Control or Warning shows one of them.
        frameLayoutOutputWarning.setVisibility(View.GONE);

    }

    /**
     * Builds the input page: a row with Switch, Count Up and Count Down, then two overlapping
     * sub-frames one row down, one for switch inputs and one for counters, arranged the same way
     * as the output page.
     */
    void layoutFrameViewInput(int w, int h)
    {

        // --------- PAGE  INPUT - SWITCH -------//

        FrameLayout.LayoutParams framelayoutparam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int delay = 0;
        int xStart = 0;
        int xStart2=0;
        int xWidth=0;
        int hItem1=0;
        int hItem2=0;
        // each row is a tenth of the frame height; hItem1 leaves a small gap below the row
        hItem1=(hSourceFrameView/10);
        // xStart2 holds the row gap here, 2 px at 600 high. hItem1 becomes the row height and
        // hItem2 the pitch.
        xStart2=(1+h*1/600);
        hItem1=hItem1-xStart2;
        hItem2=xStart2+hItem1;
        frameLayoutInput.setX(leftSourceFrameView);
        frameLayoutInput.setY(topSourceFrameView);
        //-------- FIRST LINE -------------//
        xStart=(w*10/1024);
        // Captions run from a 10-pixel inset to the right edge, and value cells are placed over
        // their right end.
        xWidth=(wSourceFrameView-xStart);

        int hFrameTextView= h *40/600;
        int hFrameValue   = hFrameTextView;
        // Name cells are 320 and value cells 100 design pixels wide, both 40 high.
        int wFrameTextView= w * 320 / 1024;
        int wFrameValue   = w * 100 / 1024;

        int marginX=w*6/1024;
        int wFrameSmall = w * 40 / 1024;

        LinearLayout aLinearLayoutInput = new LinearLayout(this);
        NanYaSettingLayout.setLinear(aLinearLayoutInput, 0, 0, wSourceFrameView, hItem1, Color.WHITE);
        frameLayoutInput.addView(aLinearLayoutInput, framelayoutparam);

        int xCheck=w*30/1024;
        // Three equal columns after a 30-design-pixel inset.
        int wCheck=(int)((wSourceFrameView-xCheck)/ (float)3);
        NanYaSettingLayout.setCheckbox(checkBoxInputSwitch, xCheck,0,wCheck,hItem1,(int)(0.8f * hItem1),this,0);
        NanYaSettingLayout.setCheckbox(checkBoxInputCountUp, xCheck+wCheck,0,wCheck,hItem1,(int)(0.8f * hItem1),this,0);
        NanYaSettingLayout.setCheckbox(checkBoxInputCountDown, xCheck+2*wCheck,0,wCheck,hItem1,(int)(0.8f * hItem1),this,0);
        checkBoxInputSwitch.setText(this.getResources().getString(R.string.source_input_switch));
        checkBoxInputCountUp.setText(this.getResources().getString(R.string.source_input_countup));
        checkBoxInputCountDown.setText(this.getResources().getString(R.string.source_input_countdown));
        frameLayoutInput.addView(checkBoxInputSwitch, framelayoutparam);
        frameLayoutInput.addView(checkBoxInputCountUp, framelayoutparam);
        frameLayoutInput.addView(checkBoxInputCountDown, framelayoutparam);

        //----------- GUI INPUT BY SWITCH MODE (DIGITAL INPUT)  -------------//
        int y=hItem2+delay;
        // Both sub-frames start one pitch down; delay is 0, so it adds nothing.
        frameLayoutInputSwitch.setX(0);
        frameLayoutInputSwitch.setY(y);
        frameLayoutInputCount.setX(0);
        frameLayoutInputCount.setY(y);
        frameLayoutInput.addView(frameLayoutInputSwitch, wSourceFrameView, hSourceFrameView);
        frameLayoutInput.addView(frameLayoutInputCount, wSourceFrameView, hSourceFrameView);
        // The input frame spans the settings area, and its sub-frames take the full size too,
        // offset by one row.
        frameview.addView(frameLayoutInput, wSourceFrameView, hSourceFrameView);

        //----------- NOM INPUT ---------//
        aLinearLayoutInput = new LinearLayout(this);
        NanYaSettingLayout.setLinear(aLinearLayoutInput, 0, 0, wSourceFrameView, hItem1, Color.WHITE);
        frameLayoutInputSwitch.addView(aLinearLayoutInput, framelayoutparam);


        TextView aTextView = new TextView(this);
        NanYaSettingLayout.setTextView(aTextView, xStart, 0, xWidth, hItem1, Gravity.CENTER_VERTICAL | Gravity.LEFT, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        aTextView.setText(this.getResources().getString(R.string.source_analog_name));
        frameLayoutInputSwitch.addView(aTextView, framelayoutparam);

        // -------- VALUE NM INPUT --------- //
        NanYaSettingLayout.setTextView(textViewInputSwitchName, wSourceFrameView - wFrameTextView - marginX, 0 + (int) ((hItem1 - hFrameValue) / (float) 2), wFrameTextView, hFrameValue, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutInputSwitch.addView(textViewInputSwitchName, framelayoutparam);

        //-------- SIGNAL -------------//
        y = 0 + hItem2;

        aLinearLayoutInput = new LinearLayout(this);
        NanYaSettingLayout.setLinear(aLinearLayoutInput, 0, y, wSourceFrameView, hItem1, Color.WHITE);
        frameLayoutInputSwitch.addView(aLinearLayoutInput, framelayoutparam);

        aTextView = new TextView(this);
        NanYaSettingLayout.setTextView(aTextView, xStart, y, xWidth, hItem1, Gravity.CENTER_VERTICAL | Gravity.LEFT, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        aTextView.setText(this.getResources().getString(R.string.source_input_signal));
        frameLayoutInputSwitch.addView(aTextView, framelayoutparam);

        // -------- VALUE SIGNAL --------- //
        NanYaSettingLayout.setTextView(textViewInputSwitchSignal, wSourceFrameView - wFrameValue - marginX,y+(int)((hItem1-hFrameValue)/(float)2),wFrameValue,hFrameValue, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutInputSwitch.addView(textViewInputSwitchSignal, framelayoutparam);

        //-------- WARNING MODE -------------//
        y=hItem2+y;
        // Caption row with a transparent background; the NC and NO rows below belong to it.
        aTextView = new TextView(this);
        NanYaSettingLayout.setTextView(aTextView, xStart, y, xWidth, hItem1, Gravity.CENTER_VERTICAL | Gravity.LEFT, 0x00FFFFFF, Color.BLACK, 0, mPaintText1.getTextSize());
        aTextView.setText(this.getResources().getString(R.string.source_input_warning_mode));
        frameLayoutInputSwitch.addView(aTextView, framelayoutparam);

        // NC (the row of aSwitchInputSwitchNC)
        y=hItem2+y;
        aLinearLayoutInput = new LinearLayout(this);
        NanYaSettingLayout.setLinear(aLinearLayoutInput ,0, y, wSourceFrameView, hItem1, Color.WHITE);
        frameLayoutInputSwitch.addView(aLinearLayoutInput, framelayoutparam);

        aTextView = new TextView(this);
        NanYaSettingLayout.setTextView(aTextView, xStart, y, xWidth, hItem1, Gravity.CENTER_VERTICAL | Gravity.LEFT, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        aTextView.setText(this.getResources().getString(R.string.source_input_warning_mode_nc));
        frameLayoutInputSwitch.addView(aTextView, framelayoutparam);

        // Switch size comes from the row height: 48*35/50 = 33 at 600 high.
        int wSwic=(hItem1*35/50);
        int wSwip=(w*350/1024);
        aSwitchInputSwitchNC.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        aSwitchInputSwitchNC.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this,wSwic));
        aSwitchInputSwitchNC.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this, wSwic));
        // The switches line up with the 100-pixel value cells of the other rows.
        aSwitchInputSwitchNC.setX(wSourceFrameView - wFrameValue - marginX);
        aSwitchInputSwitchNC.setY(y);
        aSwitchInputSwitchNC.setWidth((int)(wSwic*3.36f));
        aSwitchInputSwitchNC.setHeight(hItem1);
        frameLayoutInputSwitch.addView(aSwitchInputSwitchNC, framelayoutparam);

        // NO (the row of aSwitchInputSwitchNO)

        y=hItem2+y;
        aLinearLayoutInput = new LinearLayout(this);
        NanYaSettingLayout.setLinear(aLinearLayoutInput ,0, y, wSourceFrameView, hItem1, Color.WHITE);
        frameLayoutInputSwitch.addView(aLinearLayoutInput, framelayoutparam);
        aTextView = new TextView(this);
        NanYaSettingLayout.setTextView(aTextView, xStart, y, xWidth, hItem1, Gravity.CENTER_VERTICAL | Gravity.LEFT, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        aTextView.setText(this.getResources().getString(R.string.source_input_warning_mode_no));
        frameLayoutInputSwitch.addView(aTextView, framelayoutparam);

        aSwitchInputSwitchNO.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        aSwitchInputSwitchNO.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this, wSwic));
        aSwitchInputSwitchNO.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this, wSwic));
        aSwitchInputSwitchNO.setX(wSourceFrameView - wFrameValue - marginX);
        aSwitchInputSwitchNO.setY(y);
        aSwitchInputSwitchNO.setWidth((int)(wSwic*3.36f));
        aSwitchInputSwitchNO.setHeight(hItem1);
        frameLayoutInputSwitch.addView(aSwitchInputSwitchNO, framelayoutparam);



        //-------- START DELAY -------------//
        y=hItem2+y;
        // Two pitches are added, which leaves the row after NO empty before the delay row.
        y=hItem2+y;
        aLinearLayoutInput = new LinearLayout(this);
        NanYaSettingLayout.setLinear(aLinearLayoutInput, 0, y, wSourceFrameView, hItem1, Color.WHITE);
        frameLayoutInputSwitch.addView(aLinearLayoutInput, framelayoutparam);
        aTextView = new TextView(this);
        NanYaSettingLayout.setTextView(aTextView, xStart, y, xWidth, hItem1, Gravity.CENTER_VERTICAL | Gravity.LEFT, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        aTextView.setText(this.getResources().getString(R.string.source_analog_delay));
        frameLayoutInputSwitch.addView(aTextView, framelayoutparam);

        NanYaSettingLayout.setTextView(textViewInputSwitchDelay, wSourceFrameView - wFrameValue - marginX, y +(int)((hItem1-hFrameValue)/(float)2),wFrameValue,hFrameValue, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutInputSwitch.addView(textViewInputSwitchDelay, framelayoutparam);

        // ------------ INPUT MODE COUNT UP OR DOWN ---------------//

        //----------- NOM INPUT ---------//

        aLinearLayoutInput = new LinearLayout(this);
        NanYaSettingLayout.setLinear(aLinearLayoutInput, 0, 0, wSourceFrameView, hItem1, Color.WHITE);
        frameLayoutInputCount.addView(aLinearLayoutInput, framelayoutparam);

        aTextView = new TextView(this);
        NanYaSettingLayout.setTextView(aTextView, xStart, 0, xWidth, hItem1, Gravity.CENTER_VERTICAL | Gravity.LEFT, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        aTextView.setText(this.getResources().getString(R.string.source_analog_name));
        frameLayoutInputCount.addView(aTextView, framelayoutparam);

        // delay is 0, so the name cell is centered in the first row like the others.
        NanYaSettingLayout.setTextView(textViewInputCountName, wSourceFrameView - wFrameTextView - marginX, delay + (int) ((hItem1 - hFrameValue) / (float) 2), wFrameTextView, hFrameValue, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutInputCount.addView(textViewInputCountName, framelayoutparam);

        //-------- SIGNAL -------------//
        y = 0 + hItem2;

        aLinearLayoutInput = new LinearLayout(this);
        NanYaSettingLayout.setLinear(aLinearLayoutInput, 0, y, wSourceFrameView, hItem1, Color.WHITE);
        frameLayoutInputCount.addView(aLinearLayoutInput, framelayoutparam);

        aTextView = new TextView(this);
        NanYaSettingLayout.setTextView(aTextView, xStart, y, xWidth, hItem1, Gravity.CENTER_VERTICAL | Gravity.LEFT, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        aTextView.setText(this.getResources().getString(R.string.source_input_signal));
        frameLayoutInputCount.addView(aTextView, framelayoutparam);

        NanYaSettingLayout.setTextView(textViewInputCountSignal, wSourceFrameView - wFrameValue - marginX,y+(int)((hItem1-hFrameValue)/(float)2),wFrameValue,hFrameValue, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutInputCount.addView(textViewInputCountSignal, framelayoutparam);

        //-------- INPUT MODE COUNT START -------------//
        y=hItem2+y;
        aLinearLayoutInput = new LinearLayout(this);
        NanYaSettingLayout.setLinear(aLinearLayoutInput, 0, y, wSourceFrameView, hItem1, Color.WHITE);
        frameLayoutInputCount.addView(aLinearLayoutInput, framelayoutparam);

        TextView analogCountStartValue = new TextView(this);
        NanYaSettingLayout.setTextView(analogCountStartValue, xStart, y, xWidth, hItem1, Gravity.CENTER_VERTICAL | Gravity.LEFT, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        analogCountStartValue.setText(this.getResources().getString(R.string.source_input_count_start));
        frameLayoutInputCount.addView(analogCountStartValue, framelayoutparam);

        // The start and end cells open the numeric editor for 0..99999.
        NanYaSettingLayout.setTextView(textViewInputStartValue, wSourceFrameView - wFrameValue - marginX, y +(int)((hItem1-hFrameValue)/(float)2),wFrameValue,hFrameValue, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutInputCount.addView(textViewInputStartValue, framelayoutparam);

        //-------- INPUT MODE COUNT END -------------//
        y=hItem2+y;
        aLinearLayoutInput = new LinearLayout(this);
        NanYaSettingLayout.setLinear(aLinearLayoutInput, 0, y, wSourceFrameView, hItem1, Color.WHITE);
        frameLayoutInputCount.addView(aLinearLayoutInput, framelayoutparam);

        TextView analogCountEndValue = new TextView(this);
        NanYaSettingLayout.setTextView(analogCountEndValue, xStart, y, xWidth, hItem1, Gravity.CENTER_VERTICAL | Gravity.LEFT, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        analogCountEndValue.setText(this.getResources().getString(R.string.source_input_count_end));
        frameLayoutInputCount.addView(analogCountEndValue, framelayoutparam);

        NanYaSettingLayout.setTextView(textViewInputEndValue, wSourceFrameView - wFrameValue - marginX, y +(int)((hItem1-hFrameValue)/(float)2),wFrameValue,hFrameValue, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutInputCount.addView(textViewInputEndValue, framelayoutparam);

        //-------- INPUT MODE COUNT WARNING -------------//

        y=hItem2+y;
        aLinearLayoutInput = new LinearLayout(this);
        NanYaSettingLayout.setLinear(aLinearLayoutInput, 0, y, wSourceFrameView, hItem1, Color.WHITE);
        frameLayoutInputCount.addView(aLinearLayoutInput, framelayoutparam);

        TextView analogCountAdvertissement = new TextView(this);
        NanYaSettingLayout.setTextView(analogCountAdvertissement, xStart, y, xWidth, hItem1, Gravity.CENTER_VERTICAL | Gravity.LEFT, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        analogCountAdvertissement.setText(this.getResources().getString(R.string.source_input_count_done_warning));
        frameLayoutInputCount.addView(analogCountAdvertissement, framelayoutparam);

        aSwitchInputCountWarning.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        aSwitchInputCountWarning.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this, wSwic));
        aSwitchInputCountWarning.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this, wSwic));
        aSwitchInputCountWarning.setX(wSourceFrameView - wFrameValue - marginX);
        aSwitchInputCountWarning.setY(y);
        aSwitchInputCountWarning.setWidth((int)(wSwic*3.36f));
        aSwitchInputCountWarning.setHeight(hItem1);
        // The count-done warning switch writes intAlarmType through SwitchClassClick.
        frameLayoutInputCount.addView(aSwitchInputCountWarning, framelayoutparam);

        //-------- INPUT MODE COUNT MULTIPLIER -------------//
        y=hItem2+y;
        aLinearLayoutInput = new LinearLayout(this);
        NanYaSettingLayout.setLinear(aLinearLayoutInput, 0, y, wSourceFrameView, hItem1, Color.WHITE);
        frameLayoutInputCount.addView(aLinearLayoutInput, framelayoutparam);

        TextView analogCountMultiplier = new TextView(this);
        NanYaSettingLayout.setTextView(analogCountMultiplier, xStart, y, xWidth, hItem1, Gravity.CENTER_VERTICAL | Gravity.LEFT, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        analogCountMultiplier.setText(this.getResources().getString(R.string.source_input_count_mult));
        frameLayoutInputCount.addView(analogCountMultiplier, framelayoutparam);

        // The multiplier cell opens a picker over STR_INPUT_COUNT_MUL.
        NanYaSettingLayout.setTextView(textViewInputCountMul, wSourceFrameView - wFrameValue - marginX, y + (int) ((hItem1 - hFrameValue) / (float) 2), wFrameValue, hFrameValue, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutInputCount.addView(textViewInputCountMul, framelayoutparam);

        //-------- RESET INPUT MODE COUNT  -------------//
        y=hItem2+y;
        // Together with the line before and the line after, this skips two empty rows after the
        // multiplier, so the Reset button sits at y = 400 in the counter frame at design size, its
        // ninth row.
        y=hItem2+y;
        y=hItem2+y;
        // The button is as large as a value cell and right-aligned with them.
        buttonInputReset.setX(wSourceFrameView- wFrameValue-marginX);
        buttonInputReset.setY(y);
        buttonInputReset.setWidth(wFrameValue);
        buttonInputReset.setHeight(hFrameValue);
        frameLayoutInputCount.addView(buttonInputReset, framelayoutparam);

        // Both sub-frames start hidden; UpdateConfig and the input checkboxes show one of them.
        frameLayoutInputCount.setVisibility(View.GONE);
        frameLayoutInputSwitch.setVisibility(View.GONE);

    }

    // Lays out the difference-signal section: labels, value fields, icons and switches,
    // each row scaled from a 1024x600 reference screen.
    void layoutFrameViewDiff(int sw, int sh) {
        /* My LayoutParam */
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        /* Temp Object */
        LinearLayout linear0;
        TextView textView;
        /* Temp variable */
        int top = 0;
        // The pitch is a tenth of the settings height, and H is the row height without the gap. H2
        // = H + lineSpace is the pitch used below.
        int GroupHeight = (hSourceFrameView / 10);
        int lineSpace = (sh * 1 / 600) + 1;
        int H = GroupHeight - lineSpace;

        // The page is placed at the settings area and is not scrolled: its nine rows need 450 of
        // the 509 px at design size.
        frameLayoutDiff.setX(leftSourceFrameView);
        frameLayoutDiff.setY(topSourceFrameView);
        // At 1024 wide: left inset 10, value cells 100, right margin 6, symbol cells 40. H40 is 40
        // at 600 high.
        int left = sw * 10 / 1024;
        int W = wSourceFrameView - left;
        int H40 = sh * 40 / 600;
        int nameW = sw * 320 / 1024;
        int itemW = sw * 100 / 1024;
        int itemSpace = sw * 6 / 1024;
        int symbolW = sw * 40 / 1024;
        // Icon cells are twice as wide as they are high, 80x40 at design size.
        int iconW = H40 * 2;
        // itemTop centers a 40-pixel cell in a 48-pixel row, 4 px from its top.
        int itemTop = (H - H40) / 2;
        int H2 = H + lineSpace;

        /*Line1. name*/
        linear0 = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linear0, 0, top, wSourceFrameView, H, Color.WHITE);
        frameLayoutDiff.addView(linear0, param);
        textView = new TextView(this);
        NanYaSettingLayout.setTextView(textView, left, top, W, H,
                Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textView.setText(getResources().getString(R.string.source_analog_name));
        frameLayoutDiff.addView(textView, param);
        // The name cell is right-aligned and 320 design pixels wide.
        NanYaSettingLayout.setTextView(textViewDiffName,
                wSourceFrameView - nameW - itemSpace, top + itemTop,
                nameW, H40,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutDiff.addView(textViewDiffName, param);

        /*Line2. signal pair*/
        top += H2;
        linear0 = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linear0, 0, top, wSourceFrameView, H, Color.WHITE);
        frameLayoutDiff.addView(linear0, param);
        textView = new TextView(this);
        NanYaSettingLayout.setTextView(textView, left, top, W, H,
                Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textView.setText(getResources().getString(R.string.source_diff_signal));
        frameLayoutDiff.addView(textView, param);
        NanYaSettingLayout.setTextView(textViewDiffSignal1,
                wSourceFrameView - itemW - itemSpace, top + itemTop,
                itemW, H40,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutDiff.addView(textViewDiffSignal1, param);
        // From left to right the row reads textViewDiffSignal2, a "-" label and
        // textViewDiffSignal1, each value 100 wide with a 40-pixel gap for the sign.
        NanYaSettingLayout.setTextView(textViewDiffSignal2,
                wSourceFrameView - itemW * 2 - itemSpace - symbolW, top + itemTop,
                itemW, H40,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutDiff.addView(textViewDiffSignal2, param);
        textView = new TextView(this);
        textView.setText("-");
        NanYaSettingLayout.setTextView(textView,
                wSourceFrameView - itemW - itemSpace - symbolW, top + itemTop,
                symbolW, H40,
                Gravity.CENTER, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutDiff.addView(textView, param);

        /*Line3. unit*/
        top += H2;
        linear0 = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linear0, 0, top, wSourceFrameView, H, Color.WHITE);
        frameLayoutDiff.addView(linear0, param);
        textView = new TextView(this);
        NanYaSettingLayout.setTextView(textView, left, top, W, H,
                Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textView.setText(getResources().getString(R.string.source_analog_unit));
        frameLayoutDiff.addView(textView, param);
        // The icon is on the right; its click opens the icon picker.
        NanYaSettingLayout.setImageView(imageViewDiffICON,
                wSourceFrameView - iconW - itemSpace, top + itemTop,
                0xFFA0A0A0);
        frameLayoutDiff.addView(imageViewDiffICON, iconW, H40);
        // The unit image lies left of the icon across a 40-pixel gap. It shows the unit copied
        // from the item picked as signal 2.
        NanYaSettingLayout.setImageView(imageViewDiffUnit,
                wSourceFrameView - iconW * 2 - itemSpace - symbolW, top + itemTop,
                0xFFA0A0A0);
        frameLayoutDiff.addView(imageViewDiffUnit, iconW, H40);

        /*Line4. set scale range with input min->max*/
        top += H2;
        linear0 = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linear0, 0, top, wSourceFrameView, H, Color.WHITE);
        frameLayoutDiff.addView(linear0, param);
        textView = new TextView(this);
        NanYaSettingLayout.setTextView(textView, left, top, W, H,
                Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textView.setText(getResources().getString(R.string.source_analog_scale_range));
        frameLayoutDiff.addView(textView, param);
        // Max sits on the right after "Hi" and min on the left after "Lo".
        NanYaSettingLayout.setTextView(textViewDiffMaxScale,
                wSourceFrameView - itemW - itemSpace, top + itemTop,
                itemW, H40,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutDiff.addView(textViewDiffMaxScale, param);
        NanYaSettingLayout.setTextView(textViewDiffMinScale,
                wSourceFrameView - itemW * 2 - itemSpace - symbolW, top + itemTop,
                itemW, H40,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutDiff.addView(textViewDiffMinScale, param);
        /*4.2 symbol*/
        textView = new TextView(this);
        textView.setText("Hi");
        NanYaSettingLayout.setTextView(textView,
                wSourceFrameView - itemW - itemSpace - symbolW, top + itemTop,
                symbolW, H40,
                Gravity.CENTER, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutDiff.addView(textView, param);
        textView = new TextView(this);
        textView.setText("Lo");
        NanYaSettingLayout.setTextView(textView,
                wSourceFrameView - itemW * 2 - itemSpace - symbolW * 2, top + itemTop,
                symbolW, H40,
                Gravity.CENTER, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutDiff.addView(textView, param);

        /*Line5. warning range Hi with switch*/
        top += H2;
        linear0 = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linear0, 0, top, wSourceFrameView, H, Color.WHITE);
        frameLayoutDiff.addView(linear0, param);
        textView = new TextView(this);
        NanYaSettingLayout.setTextView(textView, left, top, W, H,
                Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textView.setText(getResources().getString(R.string.source_analog_warning_range_hi));
        frameLayoutDiff.addView(textView, param);
        // Limit values take the left value column, so their switch can take the right one.
        NanYaSettingLayout.setTextView(textViewDiffMaxWarning,
                wSourceFrameView - itemW * 2 - itemSpace - symbolW, top + itemTop,
                itemW, H40,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutDiff.addView(textViewDiffMaxWarning, param);
        // Switch thumb size, 33 px for a 48-pixel row.
        int switchSize = H * (35) / 50;
        aSwitchDiffWarningHi.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        aSwitchDiffWarningHi.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this, switchSize));
        aSwitchDiffWarningHi.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this, switchSize));
        aSwitchDiffWarningHi.setX(wSourceFrameView - itemW - itemSpace);
        aSwitchDiffWarningHi.setY(top);
        // The switch is 3.36 thumb sizes wide, about 110 px at design size.
        int switchW = (int) (switchSize * 3.36f);
        aSwitchDiffWarningHi.setWidth(switchW);
        aSwitchDiffWarningHi.setHeight(H);
        frameLayoutDiff.addView(aSwitchDiffWarningHi, param);

        /*Line6. warning range Lo with switch*/
        top += H2;
        linear0 = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linear0, 0, top, wSourceFrameView, H, Color.WHITE);
        frameLayoutDiff.addView(linear0, param);
        textView = new TextView(this);
        NanYaSettingLayout.setTextView(textView, left, top, W, H,
                Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textView.setText(getResources().getString(R.string.source_analog_warning_range_lo));
        frameLayoutDiff.addView(textView, param);
        NanYaSettingLayout.setTextView(textViewDiffMinWarning,
                wSourceFrameView - itemW * 2 - itemSpace - symbolW, top + itemTop,
                itemW, H40,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutDiff.addView(textViewDiffMinWarning, param);
        aSwitchDiffWarningLo.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        aSwitchDiffWarningLo.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this, switchSize));
        aSwitchDiffWarningLo.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this, switchSize));
        aSwitchDiffWarningLo.setX(wSourceFrameView - itemW - itemSpace);
        aSwitchDiffWarningLo.setY(top);
        aSwitchDiffWarningLo.setWidth(switchW);
        aSwitchDiffWarningLo.setHeight(H);
        frameLayoutDiff.addView(aSwitchDiffWarningLo, param);

        /*Line7. fault range Hi with switch*/
        top += H2;
        linear0 = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linear0, 0, top, wSourceFrameView, H, Color.WHITE);
        frameLayoutDiff.addView(linear0, param);
        textView = new TextView(this);
        NanYaSettingLayout.setTextView(textView, left, top, W, H,
                Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textView.setText(getResources().getString(R.string.source_analog_fault_range_hi));
        frameLayoutDiff.addView(textView, param);
        NanYaSettingLayout.setTextView(textViewDiffMaxFault,
                wSourceFrameView - itemW * 2 - itemSpace - symbolW, top + itemTop,
                itemW, H40,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutDiff.addView(textViewDiffMaxFault, param);
        aSwitchDiffFaultHi.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        aSwitchDiffFaultHi.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this, switchSize));
        aSwitchDiffFaultHi.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this, switchSize));
        aSwitchDiffFaultHi.setX(wSourceFrameView - itemW - itemSpace);
        aSwitchDiffFaultHi.setY(top);
        aSwitchDiffFaultHi.setWidth(switchW);
        aSwitchDiffFaultHi.setHeight(H);
        frameLayoutDiff.addView(aSwitchDiffFaultHi, param);

        /*Line8. fault range Lo with switch*/
        top += H2;
        linear0 = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linear0, 0, top, wSourceFrameView, H, Color.WHITE);
        frameLayoutDiff.addView(linear0, param);
        textView = new TextView(this);
        NanYaSettingLayout.setTextView(textView, left, top, W, H,
                Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textView.setText(getResources().getString(R.string.source_analog_fault_range_lo));
        frameLayoutDiff.addView(textView, param);
        NanYaSettingLayout.setTextView(textViewDiffMinFault,
                wSourceFrameView - itemW * 2 - itemSpace - symbolW, top + itemTop,
                itemW, H40,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutDiff.addView(textViewDiffMinFault, param);
        aSwitchDiffFaultLo.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        aSwitchDiffFaultLo.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this, switchSize));
        aSwitchDiffFaultLo.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this, switchSize));
        aSwitchDiffFaultLo.setX(wSourceFrameView - itemW - itemSpace);
        aSwitchDiffFaultLo.setY(top);
        aSwitchDiffFaultLo.setWidth(switchW);
        aSwitchDiffFaultLo.setHeight(H);
        frameLayoutDiff.addView(aSwitchDiffFaultLo, param);

        /*Line9. set Delay time with input*/
        top += H2;
        linear0 = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linear0, 0, top, wSourceFrameView, H, Color.WHITE);
        frameLayoutDiff.addView(linear0, param);
        textView = new TextView(this);
        NanYaSettingLayout.setTextView(textView, left, top, W, H,
                Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textView.setText(getResources().getString(R.string.source_analog_delay));
        frameLayoutDiff.addView(textView, param);
        // The delay cell takes the right value column, as the scale maximum does.
        NanYaSettingLayout.setTextView(textViewDiffDelay,
                wSourceFrameView - itemW - itemSpace, top + itemTop,
                itemW, H40,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutDiff.addView(textViewDiffDelay, param);
        /*END*/
        frameview.addView(frameLayoutDiff, wSourceFrameView, hSourceFrameView);
    }

    /**
     * Builds the Modbus page inside its own ScrollView: eleven rows (name, unit, device address,
     * register address, scale, warning Hi and Lo, fault Hi and Lo, delay, data type) on a pitch of
     * a tenth of the settings height. The 550 px of content at design size therefore scroll inside
     * the 509-pixel viewport.
     */
    void layoutFrameViewModbus(int w, int h) {
        FrameLayout.LayoutParams title;
        title = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        int WtargetTVSub = wSourceFrameView;
        int HtargetTVSubA = (hSourceFrameView / 10);
        int hMarkspace = (1 * h / 600 + 1);
        int HtargetTVSub = HtargetTVSubA - hMarkspace;
        int iconHtarget = 40 * h / 600;
        int iconWtarget = iconHtarget * 2;
        int unitWtarget = 40 * w / 1024;
        int spaceWtarget = 10 * w / 1024;
        int textWwarning = 40 * w / 1024;
        int spaceWalign = 6 * w / 1024;
        int textWtarget = 320 * w / 1024;
        int textWmax = 100 * w / 1024;

        // Created here, not in Init_UI. UpdateConfig toggles this view rather than
        // frameLayoutModBus.
        scrollViewModbus = new ScrollView(this);
        scrollViewModbus.setX(leftSourceFrameView);          // place the scroll view on the source page
        scrollViewModbus.setY(topSourceFrameView);

        // A ScrollView holds a single child, so frameLayoutModBus goes inside this LinearLayout.
        LinearLayout linearSub = new LinearLayout(this);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        linearSub.setLayoutParams(p);

        scrollViewModbus.addView(linearSub);
        // The content height is eleven pitches; rows placed below that height would be clipped.
        linearSub.addView(frameLayoutModBus, WtargetTVSub, (HtargetTVSub + hMarkspace) * 11);
        // The viewport is the height of the settings area, so 550 - 509 = 41 px scroll at design
        // size.
        frameview.addView(scrollViewModbus, WtargetTVSub, hSourceFrameView);
        LinearLayout linear = new LinearLayout(this);

        int Hmake = 0;
        NanYaSettingLayout.setLinear(linear, 0, Hmake, WtargetTVSub, HtargetTVSub, Color.WHITE);
        frameLayoutModBus.addView(linear, title);

        TextView tvTarget = new TextView(this);
        NanYaSettingLayout.setTextView(tvTarget, spaceWtarget, Hmake, WtargetTVSub - spaceWtarget, HtargetTVSub, Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        tvTarget.setText(getResources().getString(R.string.source_analog_name));
        frameLayoutModBus.addView(tvTarget, title);

        // Name cell, 320 design pixels wide and centered vertically in the row.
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

        // Icon on the right, with the unit image left of it across a 40-pixel gap, as on the
        // analog page.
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

        // The address cells are 100 wide and open the numeric editor.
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

        // The scale range uses the same max-right and min-left layout as the other pages.
        NanYaSettingLayout.setTextView(textViewModbusMaxScale, WtargetTVSub - textWmax - spaceWalign, Hmake + (HtargetTVSub - iconHtarget) / 2, textWmax, iconHtarget, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutModBus.addView(textViewModbusMaxScale, title);

        NanYaSettingLayout.setTextView(textViewModbusMinScale, WtargetTVSub - textWmax * 2 - spaceWalign - unitWtarget, Hmake + (HtargetTVSub - iconHtarget) / 2, textWmax, iconHtarget, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutModBus.addView(textViewModbusMinScale, title);

        TextView tvTargetWarning = new TextView(this);
        tvTargetWarning.setText("Hi");
        // The Hi and Lo labels fill the 40-pixel gaps to the left of each value.
        NanYaSettingLayout.setTextView(tvTargetWarning, WtargetTVSub - textWmax - spaceWalign - unitWtarget, Hmake + (HtargetTVSub - iconHtarget) / 2, unitWtarget, iconHtarget, Gravity.CENTER, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutModBus.addView(tvTargetWarning, title);

        tvTargetWarning = new TextView(this);
        tvTargetWarning.setText("Lo");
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

        // Limit value in the left column and its switch in the right one.
        NanYaSettingLayout.setTextView(textViewModbusMaxWarning, WtargetTVSub - textWmax * 2 - spaceWalign - unitWtarget, Hmake + (HtargetTVSub - iconHtarget) / 2, textWmax, iconHtarget, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutModBus.addView(textViewModbusMaxWarning, title);

        int swWm = HtargetTVSub * 35 / 50;

        aSwitchModbusWarningHi.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        aSwitchModbusWarningHi.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this, swWm));
        aSwitchModbusWarningHi.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this, swWm));
        // The switches line up with the right value column.
        aSwitchModbusWarningHi.setX(WtargetTVSub - textWmax - spaceWalign);
        aSwitchModbusWarningHi.setY(Hmake);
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

        // The data type cell is 320 wide to fit labels such as "32 bit Floating Point".
        NanYaSettingLayout.setTextView(textViewModbusDataBase, WtargetTVSub - textWtarget - spaceWalign, Hmake + (HtargetTVSub - iconHtarget) / 2, textWtarget, iconHtarget, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutModBus.addView(textViewModbusDataBase, title);

    }

	/*
	 * Analog-source settings screen. The value views, switches, frameview, frameLayoutAnalog and
	 * mPaintText1 are fields that layoutFrameViewSource only positions and attaches, so they must
	 * already exist before it runs.
	 */
	// Lays out the analog-channel settings rows (labels, values, switches) inside a scrollable frame view.
	void layoutFrameViewSource(int w, int h){
		// Builds the analog page: twelve rows inside scrollViewAnalog, each with a white band, a
		// caption and its value cell or switch.
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

		// FL and FT are the running left and top inside frameLayoutAnalog; only FT advances, by
		// one pitch per row.
		int FL = 0 ;
		int FT = 0;

		// each row is 'side' tall and followed by a small gap; 12 rows in total
		int rowGap = h * 1 / 600 + 1;
		// At 600 high the gap is 2, the row 48 and the pitch 50, so the twelve rows need 600 px
		// and scroll inside the 509-pixel viewport.
		int side = hSourceFrameView / 10 - rowGap;
		int rowHeight = rowGap + side;

		scrollViewAnalog = new ScrollView(this);
		scrollViewAnalog.setX(leftSourceFrameView);
		scrollViewAnalog.setY(topSourceFrameView);

		// A ScrollView holds a single child, so frameLayoutAnalog is placed inside this
		// LinearLayout.
		LinearLayout LinearLayoutVirtualScroll = new LinearLayout(this);
		LinearLayoutVirtualScroll.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
																			   FrameLayout.LayoutParams.WRAP_CONTENT));
		scrollViewAnalog.addView(LinearLayoutVirtualScroll);

		// The content height is fixed at twelve pitches, to match the rows added below.
		LinearLayoutVirtualScroll.addView(frameLayoutAnalog, wSourceFrameView ,rowHeight * 12);

		// The viewport has the size of the settings area.
		frameview.addView(scrollViewAnalog,wSourceFrameView,hSourceFrameView);

		//////////////////////////////////////////////////////////////////////
		int mPadding = w * 10 / 1024;
		// X1 is the caption width, from the inset to the right edge; the value cells are placed
		// over its right end.
		int X1 = wSourceFrameView - mPadding;
		int Y1 = h * 40 / 600;
		int W1 = w * 320 / 1024;
		int W2 = w * 100 / 1024;
		int box2 = w * 40 / 1024;
		// Icon cells are twice the value-cell height wide, 80x40 at design size.
		int box23 = Y1 * 2;
		int SPACES = w * 6 / 1024;

		// ------- Part 1
		LinearLayout LinearLayout1 = new LinearLayout(this);
		NanYaSettingLayout.setLinear(LinearLayout1, 0, FT, wSourceFrameView, side, Color.WHITE);
		frameLayoutAnalog.addView(LinearLayout1,params);

		TextView OBJECT01 = new TextView(this);
		float TSIZE = mPaintText1.getTextSize();
		NanYaSettingLayout.setTextView(OBJECT01,
				FL+mPadding,
				FT+0,
				X1,
				side,
				Gravity.LEFT|Gravity.CENTER_VERTICAL,
				Color.WHITE,
				Color.BLACK,0,
				TSIZE);
		OBJECT01.setText(getResources().getString(R.string.source_analog_name));

		frameLayoutAnalog.addView(OBJECT01,params);

		// Name cell, 320 design pixels wide and right-aligned with a 6-pixel margin.
		NanYaSettingLayout.setTextView(textViewAnalogName,
				wSourceFrameView - W1 - SPACES,
				FT+(side-Y1)/2,
				W1,Y1,Gravity.CENTER,
				Color.rgb(160,160,160),Color.BLACK,0,
				mPaintText1.getTextSize());
		frameLayoutAnalog.addView(textViewAnalogName,params);

		FT += rowHeight;

		// ------- Part 2
		LinearLayout LinearLayout2 = new LinearLayout(this);
		NanYaSettingLayout.setLinear(LinearLayout2, 0, FT, wSourceFrameView, side, Color.WHITE);
		frameLayoutAnalog.addView(LinearLayout2,params);

		TextView OBJECT02 = new TextView(this);
		NanYaSettingLayout.setTextView(OBJECT02,
				FL+mPadding,
				FT+0,
				X1,
				side,
				Gravity.LEFT|Gravity.CENTER_VERTICAL,
				Color.WHITE,
				Color.BLACK,0,
				mPaintText1.getTextSize());
		OBJECT02.setText(	getResources().getString(R.string.source_analog_signal_type));
		frameLayoutAnalog.addView(OBJECT02,params);
		// ------- Part 3
		NanYaSettingLayout.setTextView(textViewAnalogType,
				wSourceFrameView - W2 - SPACES,
				FT+(side-Y1)/2,
				W2,Y1,Gravity.CENTER,
				Color.rgb(160,160,160),Color.BLACK,0,
				mPaintText1.getTextSize());
		// The type cell opens the current/voltage picker.
		frameLayoutAnalog.addView(textViewAnalogType,params);

		FT += rowHeight;

		// ------- Part 4
		LinearLayout LinearLayout4 = new LinearLayout(this);
		NanYaSettingLayout.setLinear(LinearLayout4, 0, FT, wSourceFrameView, side, Color.WHITE);
		frameLayoutAnalog.addView(LinearLayout4,params);

		// textViewSignalName is a field, unlike the other captions, because UpdateConfig relabels
		// it for current or voltage.
		NanYaSettingLayout.setTextView(textViewSignalName,
				FL+mPadding,
				FT+0,
				X1,
				side,
				Gravity.LEFT|Gravity.CENTER_VERTICAL,
				Color.WHITE,
				Color.BLACK,0, mPaintText1.getTextSize());
		textViewSignalName.setText(	getResources().getString(R.string.source_analog_signal_current));
		frameLayoutAnalog.addView(textViewSignalName,params);
		// ------- Part 5
		NanYaSettingLayout.setTextView(textViewAnalogSignal,
				wSourceFrameView - W2 - SPACES,
				FT+(side-Y1)/2,
				W2,Y1,Gravity.CENTER,
				Color.rgb(160,160,160),Color.BLACK,0,
				mPaintText1.getTextSize());
		// The channel cell opens a picker with the labels for the current sensor type.
		frameLayoutAnalog.addView(textViewAnalogSignal,params);

		FT += rowHeight;

		// ------- Part 6
		LinearLayout LinearLayout6 = new LinearLayout(this);
		NanYaSettingLayout.setLinear(LinearLayout6, 0, FT, wSourceFrameView, side, Color.WHITE);
		frameLayoutAnalog.addView(LinearLayout6,params);

		TextView OBJECT06 = new TextView(this);
		NanYaSettingLayout.setTextView(OBJECT06,
				FL+mPadding,
				FT+0,
				X1,
				side,
				Gravity.LEFT|Gravity.CENTER_VERTICAL,
				Color.WHITE,Color.BLACK,0,
				mPaintText1.getTextSize());
		OBJECT06.setText(	getResources().getString(R.string.source_analog_unit));
		// ------- Part 7
		frameLayoutAnalog.addView(OBJECT06,params);
		// Icon cell on the right; its click opens the icon picker.
		NanYaSettingLayout.setImageView(imageViewAnalogICON,
				wSourceFrameView - box23 - SPACES,
				FT+(side-Y1)/2,Color.rgb(160,160,160));
		frameLayoutAnalog.addView(imageViewAnalogICON,box23,Y1);
		// ------- Part 8
		NanYaSettingLayout.setImageView(imageViewAnalogUnit,
				wSourceFrameView - box23*2 - SPACES - box2,
				FT+(side-Y1)/2,Color.rgb(160,160,160));
		// The unit cell lies left of the icon across a 40-pixel gap.
		frameLayoutAnalog.addView(imageViewAnalogUnit,box23,Y1);

		FT += rowHeight;

		// ------- Part 9
		LinearLayout Linear9 = new LinearLayout(this);
		NanYaSettingLayout.setLinear(Linear9, 0, FT, wSourceFrameView, side, Color.WHITE);
		frameLayoutAnalog.addView(Linear9,params);

		TextView OBJECT09 = new TextView(this);
		NanYaSettingLayout.setTextView(OBJECT09,
				FL+mPadding,
				FT+0,
				X1,
				side,
				Gravity.LEFT|Gravity.CENTER_VERTICAL,
				Color.WHITE,
				Color.BLACK,0,
				mPaintText1.getTextSize());
		OBJECT09.setText(getResources().getString(R.string.source_analog_range));
		frameLayoutAnalog.addView(OBJECT09,params);
		// ------- Part 10 & Part 11
		NanYaSettingLayout.setTextView(textViewAnalogMaxValue,
				wSourceFrameView - W2 - SPACES,
				FT+(side-Y1)/2,
				W2,Y1,Gravity.CENTER,
				Color.rgb(160,160,160),Color.BLACK,0,
				mPaintText1.getTextSize());
		frameLayoutAnalog.addView(textViewAnalogMaxValue,params);

		// Min sits one value width plus a 40-pixel label to the left of max.
		NanYaSettingLayout.setTextView(textViewAnalogMinValue,
				wSourceFrameView - W2 - W2 - SPACES - box2,
				FT+(side-Y1)/2,
				W2,Y1,Gravity.CENTER,
				Color.rgb(160,160,160),Color.BLACK,0,
				mPaintText1.getTextSize());
		frameLayoutAnalog.addView(textViewAnalogMinValue,params);
		// ------- Part 12 & Part 13
		TextView temp1 = new TextView(this);
		temp1.setText("Hi");
		// "Hi" and "Lo" labels fill the 40-pixel gaps to the left of each value.
		NanYaSettingLayout.setTextView(temp1,
				wSourceFrameView - W2 - SPACES - box2,
				FT+(side-Y1)/2,
				box2,Y1,Gravity.CENTER,Color.WHITE,Color.BLACK,0,
				mPaintText1.getTextSize());
		frameLayoutAnalog.addView(temp1,params);

		TextView temp2 = new TextView(this);
		temp2.setText("Lo");
		NanYaSettingLayout.setTextView(temp2,
				wSourceFrameView - W2 - W2 - SPACES - box2 - box2,
				FT+(side-Y1)/2,
				box2,Y1,Gravity.CENTER,Color.WHITE,Color.BLACK,0,
				mPaintText1.getTextSize());
		frameLayoutAnalog.addView(temp2,params);

		FT += rowHeight;

		// ------- Part 14
		LinearLayout Linear14 = new LinearLayout(this);
		NanYaSettingLayout.setLinear(Linear14, 0, FT, wSourceFrameView, side, Color.WHITE);
		frameLayoutAnalog.addView(Linear14,params);

		TextView OBJECT14 = new TextView(this);
		NanYaSettingLayout.setTextView(OBJECT14,
				FL+mPadding,
				FT+0,
				X1,
				side,
				Gravity.LEFT|Gravity.CENTER_VERTICAL,
				Color.WHITE,Color.BLACK,0,
				mPaintText1.getTextSize());
		OBJECT14.setText(getResources().getString(R.string.source_analog_scale_range));
		frameLayoutAnalog.addView(OBJECT14,params);
		// ------- Part 15 & Part 16
		NanYaSettingLayout.setTextView(	textViewAnalogMaxScale,
				wSourceFrameView - W2 - SPACES,
				FT+(side-Y1)/2,
				W2,Y1,Gravity.CENTER,
				Color.rgb(160,160,160),Color.BLACK,0,
				mPaintText1.getTextSize());
		frameLayoutAnalog.addView(textViewAnalogMaxScale,params);

		NanYaSettingLayout.setTextView(	textViewAnalogMinScale,
				wSourceFrameView - W2 - W2 - SPACES - box2,
				FT+(side-Y1)/2,
				W2,Y1,Gravity.CENTER,
				Color.rgb(160,160,160),Color.BLACK,0,
				mPaintText1.getTextSize());
		frameLayoutAnalog.addView(textViewAnalogMinScale,params);
		// ------- Part 17 & Part 18
		TextView temp5 = new TextView(this);
		temp5.setText("Hi");
		NanYaSettingLayout.setTextView(temp5,
				wSourceFrameView - W2 - SPACES - box2,
				FT+(side-Y1)/2,
				box2,Y1,Gravity.CENTER,Color.WHITE,Color.BLACK,0,
				mPaintText1.getTextSize());
		frameLayoutAnalog.addView(temp5,params);

		TextView temp6 = new TextView(this);
		temp6.setText("Lo");
		NanYaSettingLayout.setTextView(temp6,
				wSourceFrameView - W2 - W2 - SPACES - box2 - box2,
				FT+(side-Y1)/2,
				box2,Y1,Gravity.CENTER,Color.WHITE,Color.BLACK,0,
				mPaintText1.getTextSize());
		frameLayoutAnalog.addView(temp6,params);

		FT += rowHeight;

		// ------- Part 19
		LinearLayout Linear19 = new LinearLayout(this);
		NanYaSettingLayout.setLinear(Linear19, 0, FT, wSourceFrameView, side, Color.WHITE);
		frameLayoutAnalog.addView(Linear19,params);

		TextView OBJECT19 = new TextView(this);
		NanYaSettingLayout.setTextView(OBJECT19,
				FL+mPadding,
				FT+0,
				X1,
				side,
				Gravity.LEFT|Gravity.CENTER_VERTICAL,
				Color.WHITE,Color.BLACK,0,
				mPaintText1.getTextSize());
		OBJECT19.setText(getResources().getString(R.string.source_analog_warning_range_hi));
		frameLayoutAnalog.addView(OBJECT19,params);
		// ------- Part 21
		NanYaSettingLayout.setTextView(	textViewAnalogMaxWarning,
				wSourceFrameView - W2 - W2 - SPACES - box2,
				FT+(side-Y1)/2,
				W2,Y1,Gravity.CENTER,
				Color.rgb(160,160,160),Color.BLACK,0,
				mPaintText1.getTextSize());
		// Warning and fault values take the left value column, so the switch can take the right
		// one.
		frameLayoutAnalog.addView(textViewAnalogMaxWarning,params);
		// ------- Part 22
		int CircleSize = side * 35 /50;
		// The thumb is 35/50 of the row height and the switch 3.36 times that wide.
		aSwitchAnalogWarningHi.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		aSwitchAnalogWarningHi.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this,CircleSize));
		aSwitchAnalogWarningHi.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this,CircleSize));
		aSwitchAnalogWarningHi.setX(wSourceFrameView - W2 - SPACES);
		aSwitchAnalogWarningHi.setY(FT);
		aSwitchAnalogWarningHi.setWidth((int)(CircleSize * 3.36f));
		aSwitchAnalogWarningHi.setHeight(side);
		frameLayoutAnalog.addView(aSwitchAnalogWarningHi,params);

		FT += rowHeight;

		// ------- Part 23
		LinearLayout Linear23 = new LinearLayout(this);
		NanYaSettingLayout.setLinear(Linear23, 0, FT, wSourceFrameView, side, Color.WHITE);
		frameLayoutAnalog.addView(Linear23,params);

		TextView OBJECT23 = new TextView(this);
		NanYaSettingLayout.setTextView(OBJECT23,
				FL+mPadding,
				FT+0,
				X1,
				side,
				Gravity.LEFT | Gravity.CENTER_VERTICAL,
				Color.WHITE,Color.BLACK,0,
				mPaintText1.getTextSize());
		OBJECT23.setText(getResources().getString(R.string.source_analog_warning_range_lo));
		frameLayoutAnalog.addView(OBJECT23,params);
		// ------- Part 25
		NanYaSettingLayout.setTextView(	textViewAnalogMinWarning,
				wSourceFrameView - W2 - W2 - SPACES - box2,
				FT+(side-Y1)/2,
				W2,Y1,Gravity.CENTER,
				Color.rgb(160,160,160),Color.BLACK,0,
				mPaintText1.getTextSize());
		frameLayoutAnalog.addView(textViewAnalogMinWarning,params);
		// ------- Part 26
		aSwitchAnalogWarningLo.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		aSwitchAnalogWarningLo.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this,CircleSize));
		aSwitchAnalogWarningLo.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this,CircleSize));
		aSwitchAnalogWarningLo.setX(wSourceFrameView - W2 - SPACES);
		aSwitchAnalogWarningLo.setY(FT);
		aSwitchAnalogWarningLo.setWidth((int)(CircleSize * 3.36f));
		aSwitchAnalogWarningLo.setHeight(side);
		frameLayoutAnalog.addView(aSwitchAnalogWarningLo,params);

		FT += rowHeight;

		// ------- Part 27
		LinearLayout Linear27 = new LinearLayout(this);
		NanYaSettingLayout.setLinear(Linear27, 0, FT, wSourceFrameView, side, Color.WHITE);
		frameLayoutAnalog.addView(Linear27,params);

		TextView OBJECT27 = new TextView(this);
		NanYaSettingLayout.setTextView(OBJECT27,
				FL+mPadding,
				FT+0,
				X1,
				side,
				Gravity.LEFT|Gravity.CENTER_VERTICAL,
				Color.WHITE,Color.BLACK,0,
				mPaintText1.getTextSize());
		OBJECT27.setText(getResources().getString(R.string.source_analog_fault_range_hi));
		frameLayoutAnalog.addView(OBJECT27,params);
		// ------- Part 29
		NanYaSettingLayout.setTextView(	textViewAnalogMaxFault,
				wSourceFrameView - W2 - W2 - SPACES - box2,
				FT+(side-Y1)/2,
				W2,Y1,Gravity.CENTER,
				Color.rgb(160,160,160),Color.BLACK,0,
				mPaintText1.getTextSize());
		frameLayoutAnalog.addView(textViewAnalogMaxFault,params);
		// ------- Part 30
		aSwitchAnalogFaultHi.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		aSwitchAnalogFaultHi.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this,CircleSize));
		aSwitchAnalogFaultHi.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this,CircleSize));
		aSwitchAnalogFaultHi.setX(wSourceFrameView - W2 - SPACES);
		aSwitchAnalogFaultHi.setY(FT);
		aSwitchAnalogFaultHi.setWidth((int)(CircleSize * 3.36f));
		aSwitchAnalogFaultHi.setHeight(side);
		frameLayoutAnalog.addView(aSwitchAnalogFaultHi,params);

		FT += rowHeight;

		// ------- Part 31
		LinearLayout Linear31 = new LinearLayout(this);
		NanYaSettingLayout.setLinear(Linear31, 0, FT, wSourceFrameView, side, Color.WHITE);
		frameLayoutAnalog.addView(Linear31,params);

		TextView OBJECT31 = new TextView(this);
		NanYaSettingLayout.setTextView(OBJECT31,
				FL+mPadding,
				FT+0,
				X1,
				side,
				Gravity.LEFT|Gravity.CENTER_VERTICAL,
				Color.WHITE,Color.BLACK,0,
				mPaintText1.getTextSize());
		OBJECT31.setText(getResources().getString(R.string.source_analog_fault_range_lo));
		frameLayoutAnalog.addView(OBJECT31,params);
		// ------- Part 33
		NanYaSettingLayout.setTextView(	textViewAnalogMinFault,
				wSourceFrameView - W2 - W2 - SPACES - box2,
				FT+(side-Y1)/2,
				W2,Y1,Gravity.CENTER,
				Color.rgb(160,160,160),Color.BLACK,0,
				mPaintText1.getTextSize());


		frameLayoutAnalog.addView(textViewAnalogMinFault,params);

		aSwitchAnalogFaultLo.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		aSwitchAnalogFaultLo.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this,CircleSize));
		aSwitchAnalogFaultLo.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this,CircleSize));
		aSwitchAnalogFaultLo.setX(wSourceFrameView - W2 - SPACES);
		aSwitchAnalogFaultLo.setY(FT);
		aSwitchAnalogFaultLo.setWidth((int)(CircleSize * 3.36f));
		aSwitchAnalogFaultLo.setHeight(side);
		frameLayoutAnalog.addView(aSwitchAnalogFaultLo,params);

		FT += rowHeight;

		// ------- Part 35
		LinearLayout Linear35 = new LinearLayout(this);
		NanYaSettingLayout.setLinear(Linear35, 0, FT, wSourceFrameView, side, Color.WHITE);
		frameLayoutAnalog.addView(Linear35,params);

		TextView OBJECT35 = new TextView(this);
		NanYaSettingLayout.setTextView(OBJECT35,
				FL+mPadding,
				FT+0,
				X1,
				side,
				Gravity.LEFT|Gravity.CENTER_VERTICAL,
				Color.WHITE,Color.BLACK,0,
				mPaintText1.getTextSize());
		OBJECT35.setText(getResources().getString(R.string.source_analog_delay));
		frameLayoutAnalog.addView(OBJECT35,params);
		// ------- Part 37
		NanYaSettingLayout.setTextView(	textViewAnalogDelay,
				wSourceFrameView - W2 - SPACES,
				FT+(side-Y1)/2,
				W2,Y1,Gravity.CENTER,
				Color.rgb(160,160,160),Color.BLACK,0,
				mPaintText1.getTextSize());
		// The delay cell takes the right value column.
		frameLayoutAnalog.addView(textViewAnalogDelay,params);

		FT += rowHeight;

		// ------- Part 39
		LinearLayout Linear39 = new LinearLayout(this);
		NanYaSettingLayout.setLinear(Linear39, 0, FT, wSourceFrameView, side, Color.WHITE);
		frameLayoutAnalog.addView(Linear39,params);

		TextView OBJECT39 = new TextView(this);
		NanYaSettingLayout.setTextView(OBJECT39,
				FL+mPadding,
				FT+0,
				X1,
				side,
				Gravity.LEFT|Gravity.CENTER_VERTICAL,
				Color.WHITE,Color.BLACK,0,
				mPaintText1.getTextSize());
		OBJECT39.setText(	getResources().getString(R.string.source_analog_calibration));
		frameLayoutAnalog.addView(OBJECT39,params);

		// The calibration cell is the last of the twelve rows, which ends exactly at the content
		// height.
		NanYaSettingLayout.setTextView(	textViewAnalogCalibration,
				wSourceFrameView - W2 - SPACES,
				FT+(side-Y1)/2,
				W2,Y1,Gravity.CENTER,
				Color.rgb(160,160,160),Color.BLACK,0,
				mPaintText1.getTextSize());
		frameLayoutAnalog.addView(textViewAnalogCalibration,params);
	}

    // Builds the settings screen's views and listeners, converts an integer value into a dotted
    // decimal text and collects the items that can serve as a source.
    void Init_UI(){
        // Builds every control once before layout. The listener classes tell controls apart by
        // reference, so each control a listener compares against must be a field created here.
        checkBoxAnalog = new CheckBox(this) ;
        checkBoxDiff = new CheckBox(this) ;
        checkBoxInput = new CheckBox(this) ;
        checkBoxModbus = new CheckBox(this) ;
        checkBoxOutput = new CheckBox(this) ;
        checkBoxPower = new CheckBox(this) ;

        // Each box gets its own listener instance, but the class finds the box by identity in
        // arrayListCheckBox, so the instances behave alike.
        checkBoxAnalog.setOnCheckedChangeListener(new CheckBoxSourceClassClick());
        checkBoxDiff.setOnCheckedChangeListener(new CheckBoxSourceClassClick());
        checkBoxInput.setOnCheckedChangeListener(new CheckBoxSourceClassClick());
        checkBoxModbus.setOnCheckedChangeListener(new CheckBoxSourceClassClick());
        checkBoxOutput.setOnCheckedChangeListener(new CheckBoxSourceClassClick());
        checkBoxPower.setOnCheckedChangeListener(new CheckBoxSourceClassClick());

        // The two lists are filled in the same order, so index i pairs a box with its page and
        // with INT_SOURCE_INDEX[i].
        arrayListCheckBox = new ArrayList<CheckBox>() ;
        arrayListFrameLayout =  new ArrayList<FrameLayout>() ;
        arrayListCheckBox.add(checkBoxAnalog);
        arrayListCheckBox.add(checkBoxModbus);
        arrayListCheckBox.add(checkBoxDiff);
        arrayListCheckBox.add(checkBoxPower);
        arrayListCheckBox.add(checkBoxInput);
        arrayListCheckBox.add(checkBoxOutput);

        // These six frames hold the pages, and the layout methods fill them.
        frameLayoutAnalog = new FrameLayout(this) ;
        frameLayoutModBus = new FrameLayout(this) ;
        frameLayoutDiff = new FrameLayout(this) ;
        frameLayoutPower = new FrameLayout(this) ;
        frameLayoutInput = new FrameLayout(this) ;
        frameLayoutOutput = new FrameLayout(this) ;

        arrayListFrameLayout.add(frameLayoutAnalog) ;
        arrayListFrameLayout.add(frameLayoutModBus) ;
        arrayListFrameLayout.add(frameLayoutDiff) ;
        arrayListFrameLayout.add(frameLayoutPower) ;
        arrayListFrameLayout.add(frameLayoutInput) ;
        arrayListFrameLayout.add(frameLayoutOutput) ;

        textViewAnalogName = new TextView(this) ;
        textViewAnalogName.setOnClickListener(new TextViewClickListener());
        textViewAnalogType = new TextView(this) ;
        textViewAnalogType.setOnClickListener(new TextViewClickListener());
        textViewSignalName = new TextView(this) ;
        // textViewSignalName is a caption only and has no listener.
        textViewAnalogSignal = new TextView(this) ;
        textViewAnalogSignal.setOnClickListener(new TextViewClickListener());
        imageViewAnalogICON = new ImageView(this) ;
        imageViewAnalogUnit  = new ImageView(this) ;
        imageViewAnalogICON.setOnClickListener(new ImageViewClickListener());
        imageViewAnalogUnit.setOnClickListener(new ImageViewClickListener());
        textViewAnalogMaxValue = new TextView(this) ;
        textViewAnalogMaxValue.setOnClickListener(new TextViewClickListener());
        textViewAnalogMinValue = new TextView(this) ;
        textViewAnalogMinValue.setOnClickListener(new TextViewClickListener());
        textViewAnalogMaxScale = new TextView(this) ;
        textViewAnalogMaxScale.setOnClickListener(new TextViewClickListener());
        textViewAnalogMinScale = new TextView(this) ;
        textViewAnalogMinScale.setOnClickListener(new TextViewClickListener());
        textViewAnalogMaxWarning = new TextView(this) ;
        textViewAnalogMaxWarning.setOnClickListener(new TextViewClickListener());
        textViewAnalogMinWarning = new TextView(this) ;
        textViewAnalogMinWarning.setOnClickListener(new TextViewClickListener());
        textViewAnalogMaxFault = new TextView(this) ;
        textViewAnalogMaxFault.setOnClickListener(new TextViewClickListener());
        textViewAnalogMinFault = new TextView(this) ;
        textViewAnalogMinFault.setOnClickListener(new TextViewClickListener());
        textViewAnalogDelay = new TextView(this) ;
        textViewAnalogDelay.setOnClickListener(new TextViewClickListener());
        textViewAnalogCalibration = new TextView(this) ;
        textViewAnalogCalibration.setOnClickListener(new TextViewClickListener());
        // The switch listeners are attached before UpdateConfig first sets the switch states, so
        // that first refresh already runs through SwitchClassClick for any switch that changes.
        aSwitchAnalogWarningHi = new Switch(this) ;
        aSwitchAnalogWarningLo = new Switch(this) ;
        aSwitchAnalogFaultHi = new Switch(this) ;
        aSwitchAnalogFaultLo = new Switch(this) ;

        aSwitchAnalogWarningHi.setOnCheckedChangeListener(new SwitchClassClick());
        aSwitchAnalogWarningLo.setOnCheckedChangeListener(new SwitchClassClick());
        aSwitchAnalogFaultHi.setOnCheckedChangeListener(new SwitchClassClick());
        aSwitchAnalogFaultLo.setOnCheckedChangeListener(new SwitchClassClick());

        textViewModbusName = new TextView(this) ;
        textViewModbusName.setOnClickListener(new TextViewClickListener());
        imageViewModbusICON = new ImageView(this) ;
        imageViewModbusUnit = new ImageView(this) ;
        imageViewModbusUnit.setOnClickListener(new ImageViewClickListener());
        imageViewModbusICON.setOnClickListener(new ImageViewClickListener());
        textViewModbusAddress = new TextView(this) ;
        textViewModbusAddress.setOnClickListener(new TextViewClickListener());
        textViewModbusDeviceAddr = new TextView(this) ;
        textViewModbusDeviceAddr.setOnClickListener(new TextViewClickListener());
        textViewModbusMaxScale = new TextView(this) ;
        textViewModbusMaxScale.setOnClickListener(new TextViewClickListener());
        textViewModbusMinScale = new TextView(this) ;
        textViewModbusMinScale.setOnClickListener(new TextViewClickListener());
        textViewModbusMaxWarning = new TextView(this) ;
        textViewModbusMaxWarning.setOnClickListener(new TextViewClickListener());
        textViewModbusMinWarning = new TextView(this) ;
        textViewModbusMinWarning.setOnClickListener(new TextViewClickListener());
        textViewModbusMaxFault = new TextView(this) ;
        textViewModbusMaxFault.setOnClickListener(new TextViewClickListener());
        textViewModbusMinFault = new TextView(this) ;
        textViewModbusMinFault.setOnClickListener(new TextViewClickListener());
        textViewModbusDelay = new TextView(this) ;
        textViewModbusDelay.setOnClickListener(new TextViewClickListener());
        textViewModbusDataBase = new TextView(this) ;
        textViewModbusDataBase.setOnClickListener(new TextViewClickListener());
        aSwitchModbusFaultHi = new Switch(this) ;
        aSwitchModbusFaultLo = new Switch(this) ;
        aSwitchModbusWarningHi = new Switch(this) ;
        aSwitchModbusWarningLo = new Switch(this) ;
        aSwitchModbusFaultHi.setOnCheckedChangeListener(new SwitchClassClick());
        aSwitchModbusFaultLo.setOnCheckedChangeListener(new SwitchClassClick());
        aSwitchModbusWarningHi.setOnCheckedChangeListener(new SwitchClassClick());
        aSwitchModbusWarningLo.setOnCheckedChangeListener(new SwitchClassClick());



        // The difference page cells share the same listener classes as the other pages.
        textViewDiffName = new TextView(this) ;
        textViewDiffName.setOnClickListener(new TextViewClickListener());
        textViewDiffSignal1 = new TextView(this) ;
        textViewDiffSignal1.setOnClickListener(new TextViewClickListener());
        textViewDiffSignal2 = new TextView(this) ;
        textViewDiffSignal2.setOnClickListener(new TextViewClickListener());
        imageViewDiffICON = new ImageView(this) ;
        imageViewDiffUnit = new ImageView(this) ;
        // Of the two difference images, only the icon gets a listener.
        imageViewDiffICON.setOnClickListener(new ImageViewClickListener());
        textViewDiffMaxScale = new TextView(this) ;
        textViewDiffMaxScale.setOnClickListener(new TextViewClickListener());
        textViewDiffMinScale = new TextView(this) ;
        textViewDiffMinScale.setOnClickListener(new TextViewClickListener());
        textViewDiffMaxWarning = new TextView(this) ;
        textViewDiffMaxWarning.setOnClickListener(new TextViewClickListener());
        textViewDiffMinWarning = new TextView(this) ;
        textViewDiffMinWarning.setOnClickListener(new TextViewClickListener());
        textViewDiffMaxFault = new TextView(this) ;
        textViewDiffMaxFault.setOnClickListener(new TextViewClickListener());
        textViewDiffMinFault = new TextView(this) ;
        textViewDiffMinFault.setOnClickListener(new TextViewClickListener());
        textViewDiffDelay = new TextView(this) ;
        textViewDiffDelay.setOnClickListener(new TextViewClickListener());
        aSwitchDiffFaultHi = new Switch(this) ;
        aSwitchDiffFaultHi.setOnCheckedChangeListener(new SwitchClassClick());
        aSwitchDiffFaultLo = new Switch(this) ;
        aSwitchDiffFaultLo.setOnCheckedChangeListener(new SwitchClassClick());
        aSwitchDiffWarningHi = new Switch(this) ;
        aSwitchDiffWarningHi.setOnCheckedChangeListener(new SwitchClassClick());
        aSwitchDiffWarningLo = new Switch(this) ;
        aSwitchDiffWarningLo.setOnCheckedChangeListener(new SwitchClassClick());


        // The two input sub-frames, placed later by layoutFrameViewInput.
        frameLayoutInputSwitch = new FrameLayout(this) ;
        frameLayoutInputCount = new FrameLayout(this) ;
        checkBoxInputSwitch = new CheckBox(this);
        checkBoxInputCountDown = new CheckBox(this);
        checkBoxInputCountUp = new CheckBox(this);
        // All three input mode boxes share CheckBoxInputClassClick.
        checkBoxInputSwitch.setOnCheckedChangeListener(new CheckBoxInputClassClick());
        checkBoxInputCountDown.setOnCheckedChangeListener(new CheckBoxInputClassClick());
        checkBoxInputCountUp.setOnCheckedChangeListener(new CheckBoxInputClassClick());
        textViewInputSwitchName = new TextView(this) ;
        textViewInputSwitchSignal= new TextView(this) ;
        textViewInputCountName = new TextView(this) ;
        textViewInputCountSignal= new TextView(this) ;

        textViewInputSwitchName.setOnClickListener(new TextViewClickListener());
        textViewInputCountName.setOnClickListener(new TextViewClickListener());
        textViewInputCountSignal.setOnClickListener(new TextViewClickListener());
        textViewInputSwitchSignal.setOnClickListener(new TextViewClickListener());

        // NO and NC are both handled by SwitchClassClick.
        aSwitchInputSwitchNO  = new Switch(this) ;
        aSwitchInputSwitchNC  = new Switch(this) ;
        aSwitchInputSwitchNO.setOnCheckedChangeListener(new SwitchClassClick());
        aSwitchInputSwitchNC.setOnCheckedChangeListener(new SwitchClassClick());
        textViewInputSwitchDelay  = new TextView(this) ;

        textViewInputStartValue  = new TextView(this) ;
        textViewInputEndValue  = new TextView(this) ;
        textViewInputStartValue.setOnClickListener(new TextViewClickListener());
        textViewInputEndValue.setOnClickListener(new TextViewClickListener());
        // The count-done warning switch writes intAlarmType.
        aSwitchInputCountWarning = new Switch(this) ;
        textViewInputCountMul = new TextView(this) ;
        textViewInputCountMul.setOnClickListener(new TextViewClickListener());
        aSwitchInputCountWarning.setOnCheckedChangeListener(new SwitchClassClick());
        buttonInputReset  = new Button(this) ;
        buttonInputReset.setText("Reset");
        // The reset button shares ImageViewClickListener, which matches it by reference.
        buttonInputReset.setOnClickListener(new ImageViewClickListener());


        // The two output sub-frames, placed later by layoutFrameViewOutput.
        frameLayoutOutputControl = new FrameLayout(this) ;
        frameLayoutOutputWarning = new FrameLayout(this) ;
        checkBoxOutputControl = new CheckBox(this);
        checkBoxOutputWarning = new CheckBox(this);
        checkBoxOutputControl.setOnCheckedChangeListener(new CheckBoxOutputClassClick());
        checkBoxOutputWarning.setOnCheckedChangeListener(new CheckBoxOutputClassClick());
        textViewOutputControlName = new TextView(this) ;
        textViewOutputWarningName= new TextView(this) ;

        textViewOutputControlName.setOnClickListener(new TextViewClickListener());
        textViewOutputWarningName.setOnClickListener(new TextViewClickListener());
        textViewOutputControlSignal = new TextView(this) ;
        textViewOutputWarningSignal= new TextView(this) ;
        textViewOutputControlSignal.setOnClickListener(new TextViewClickListener());
        textViewOutputWarningSignal.setOnClickListener(new TextViewClickListener());
        aSwitchOutputControlNO  = new Switch(this) ;
        aSwitchOutputControlNO.setOnCheckedChangeListener(new SwitchClassClick());
        // The alarm and fault boxes edit bits of intOutputWarningMode.
        checkBoxOutputAlarm = new CheckBox(this);
        checkBoxOutputFault = new CheckBox(this);
        // Each box gets its own CheckBoxOutputWarningMode instance, and the class tells them apart
        // by reference.
        checkBoxOutputAlarm.setOnCheckedChangeListener(new CheckBoxOutputWarningMode());
        checkBoxOutputFault.setOnCheckedChangeListener(new CheckBoxOutputWarningMode());
        textViewOutputMode= new TextView(this) ;

        textViewOutputMode.setOnClickListener(new TextViewClickListener());
        // The power lists start empty; layoutFramePowerMeter fills them for the configured phase.
        arrayListPower = new ArrayList<CheckBox>() ;
        arrayIntPower = new ArrayList<Integer>() ;
        textViewPowerName  = new TextView(this) ;
        textViewPowerName.setOnClickListener(new TextViewClickListener());
        // All power quantity boxes are created, even those the current phase does not place.
        checkBoxV12 = new CheckBox(this);
        checkBoxV23 = new CheckBox(this);
        checkBoxV31 = new CheckBox(this);
        checkBoxDCV1 = new CheckBox(this);
        checkBoxHZ = new CheckBox(this);
        checkBoxV1N = new CheckBox(this);
        checkBoxV2N = new CheckBox(this);
        checkBoxV3N = new CheckBox(this);
        checkBoxDCV2 = new CheckBox(this);
        checkBoxAL1a = new CheckBox(this);
        checkBoxAL2a = new CheckBox(this);
        checkBoxAL3a = new CheckBox(this);
        checkBoxKWa = new CheckBox(this);
        checkBoxKVAa = new CheckBox(this);
        checkBoxKVARa = new CheckBox(this);
        checkBoxCOSa = new CheckBox(this);
        checkBoxKWHa = new CheckBox(this);

        checkBoxAL1b = new CheckBox(this);
        checkBoxAL2b = new CheckBox(this);
        checkBoxAL3b = new CheckBox(this);
        checkBoxKWb = new CheckBox(this);
        checkBoxKVAb = new CheckBox(this);
        checkBoxKVARb = new CheckBox(this);
        checkBoxCOSb = new CheckBox(this);
        checkBoxKWHb = new CheckBox(this);

        // Box labels are fixed text rather than string resources.
        checkBoxV12.setText("V12");
        checkBoxV23.setText("V23");
        checkBoxV31.setText("V31");
        checkBoxDCV1.setText("DCV1");
        checkBoxHZ.setText("Hz");
        checkBoxV1N.setText("V1N");
        checkBoxV2N.setText("V2N");
        checkBoxV3N.setText("V3N");
        checkBoxDCV2.setText("DCV2");
        checkBoxAL1a.setText("AL1");
        checkBoxAL2a.setText("AL2");
        checkBoxAL3a.setText("AL3");
        checkBoxKWa.setText("KW");
        checkBoxKVAa.setText("KVA");
        checkBoxKVARa.setText("KVAR");
        checkBoxCOSa.setText("COS\u03B8");
        checkBoxKWHa.setText("KWH");
        checkBoxAL1b.setText("AL1");
        checkBoxAL2b.setText("AL2");
        checkBoxAL3b.setText("AL3");
        checkBoxKWb.setText("KW");
        checkBoxKVAb.setText("KVA");
        checkBoxKVARb.setText("KVAR");
        checkBoxCOSb.setText("COS\u03B8");
        checkBoxKWHb.setText("KWH");
        // Both KWH boxes start hidden.
        checkBoxKWHb.setVisibility(View.GONE);
        checkBoxKWHa.setVisibility(View.GONE);
    }
    // Shows a sign-magnitude value (bit 15 = sign) with one decimal place.
    void IntegerToDot1(TextView textView1, int intValue) {
        // Digits are written most significant first, with a dot before the last digit. 0x8000|123
        // gives "-12.3": the divisor starts at 100, the digits 1 and 2 come out, then the dot and
        // 3. Zero gives "0.0", with or without the sign bit.
        int intDot=0;
        boolean isNegative=false;
        int intIndex = 0;
        if((intValue & 0x8000) == 0x8000)//负数
            isNegative = true;
        intValue = intValue&0x7FFF;

        if(intValue == 0){
            text1[0] = '0';
            text1[1] = '.';
            text1[2] = '0';
            intIndex=3;
        }
        else {
            if(isNegative){
                text1[0] = '-';
                intIndex++;
            }
            // The divisor is the power of ten of the leading digit. After masking the magnitude is
            // at most 32767, so 10000 is the largest divisor needed.
            if (intValue > 9999)
                intDot = 10000;
            else if (intValue > 999)
                intDot = 1000;
            else if (intValue > 99)
                intDot = 100;
            else if (intValue > 9)
                intDot = 10;
            else
                intDot = 1;
            // The dot is inserted just before the units digit, so the text always carries exactly
            // one decimal place.
            while (intDot != 0) {
                if (intDot == 1) {
                    text1[intIndex] = ('.');
                    intIndex++;
                }
                text1[intIndex] = ((char) ((intValue / intDot) + '0'));
                intValue = intValue % intDot;
                intDot = intDot / 10;
                intIndex++;
            }
        }
        // Only the characters written this call are used, so leftovers in text1 from a longer
        // earlier value do not show.
        textView1.setText(new String(text1, 0, intIndex));
    }
    // Fills the map with the other items whose source is 0x8000..0x8002 and returns their count.
    int searchMSB(Map<Integer,String> map){
        String stringMap;
        int  intLen = 0;
        // Keys are table rows. Labels use the display position from inverseDisplayItem, one-based
        // and zero-padded, so a row shown third reads "(Item-03)" followed by its name.
        for (int j = 0; j < NanYaItemStructs.MAX_ITEMS_LEN; j++) {
            if(j == intTableItemIndex)
                continue;
            if (mitemStruct.mBaseStruct[j].intSource == 0x8000
                    || mitemStruct.mBaseStruct[j].intSource == 0x8001
                    || mitemStruct.mBaseStruct[j].intSource == 0x8002) {
                if (mitemStruct.inverseDisplayItem[j] + 1 < 10)
                    stringMap = "(Item-0" + (mitemStruct.inverseDisplayItem[j] + 1) + ")" + mitemStruct.mBaseStruct[j].name;
                else
                    stringMap = "(Item-" + (mitemStruct.inverseDisplayItem[j] + 1) + ")" + mitemStruct.mBaseStruct[j].name;
                // put replaces by key, and each row is visited once, so every candidate appears
                // once.
                map.put(j, stringMap);
                intLen++;
            }
        }
        // Returns 0 when no other analog, Modbus or power item exists, and the signal 2 picker
        // then opens no dialog.
        return intLen;
    }

    /**
     * Lists candidates for difference signal 1: analog, Modbus or power items other than this one
     * and other than the item already chosen as signal 2, and only those with this item's display
     * unit. It returns 0 without filling the map while intDisplayMode1 is outside
     * 1..MAX_ITEMS_LEN-1, so signal 2 has to be chosen first.
     */
    int searchLSB(Map<Integer, String> mapItemName) {
        int intCount = 0;
        if (this.mBaseStruct.intDisplayMode1 >= NanYaItemStructs.MAX_ITEMS_LEN ||
                this.mBaseStruct.intDisplayMode1 <= 0) {
            return intCount;
        }
        intCount = 0;

        for (int i = 0; i < NanYaItemStructs.MAX_ITEMS_LEN; i++) {
            // intDisplayMode1 is one-based, so minus one gives the signal 2 row to skip.
            if (i == intTableItemIndex || i == this.mBaseStruct.intDisplayMode1 - 1) {
                continue;
            }
            if ((this.mitemStruct.mBaseStruct[i].intSource == 0x8000 || this.mitemStruct.mBaseStruct[i].intSource == 0x8001 || this.mitemStruct.mBaseStruct[i].intSource == 0x8002)) {
                // Units match because picking signal 2 copies that item's unit into this one.
                if (this.mBaseStruct.mDisplay.intSensorUnit == this.mitemStruct.mBaseStruct[i].mDisplay.intSensorUnit) {
                    if ((this.mitemStruct.inverseDisplayItem[i] + 1) < 10) {
                        mapItemName.put(i, "(Item-0" + (this.mitemStruct.inverseDisplayItem[i] + 1) + ")" + this.mitemStruct.mBaseStruct[i].name);
                    } else {
                        mapItemName.put(i, "(Item-" + (this.mitemStruct.inverseDisplayItem[i] + 1) + ")" + this.mitemStruct.mBaseStruct[i].name);
                    }
                    intCount++;
                }
            }
        }
        return intCount;
    }

    /**
     * Lists every other item whose source is analog, Modbus, power, difference or digital input,
     * keyed by table row, as targets for an output's warning link. Outputs and items with source 0
     * are left out.
     */
    int searchProgramOutWarning(Map<Integer, String> mapItemName) {
        int intCount = 0;
        for (int i = 0; i < NanYaItemStructs.MAX_ITEMS_LEN; i++) {
            if (i == intTableItemIndex ||
                    !(this.mitemStruct.mBaseStruct[i].intSource == 0x8000 ||
                            this.mitemStruct.mBaseStruct[i].intSource == 0x8001 ||
                            this.mitemStruct.mBaseStruct[i].intSource == 0x8002 ||
                            this.mitemStruct.mBaseStruct[i].intSource == 0x8005 ||
                            this.mitemStruct.mBaseStruct[i].intSource == 0x8003)) {
                continue;
            }

            // Same "(Item-NN)name" labels as the other searches.
            if ((this.mitemStruct.inverseDisplayItem[i] + 1) < 10) {
                mapItemName.put(i, "(Item-0" + (this.mitemStruct.inverseDisplayItem[i] + 1) + ")" + this.mitemStruct.mBaseStruct[i].name);
            } else {
                mapItemName.put(i, "(Item-" + (this.mitemStruct.inverseDisplayItem[i] + 1) + ")" + this.mitemStruct.mBaseStruct[i].name);
            }
            intCount++;
        }
        return intCount;
    }

    /**
     * Neither a size change nor the loss of the surface needs work here; senSurface is kept.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Makes the power checkboxes act as a radio group that keeps one box checked, and stores the
     * code paired with the checked box in intDisplayMode0.
     */
    class CheckBoxPowerVoltClassClick implements CompoundButton.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if(UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            for(int i = 0;i < arrayListPower.size();i++)
            {
                if(compoundButton == arrayListPower.get(i))
                {
                    if(b)
                    {
                        // Checking V12 on a single-phase item stores 44, the code paired with it
                        // in layoutFramePowerMeter.
                        mBaseStruct.intDisplayMode0 = arrayIntPower.get(i);
                        // Only the first other checked box is cleared; since the group keeps a
                        // single box, that is the previous choice. The uncheck re-enters this
                        // listener with b false, finds the new box checked and leaves it alone.
                        for(int j = 0;j < arrayListPower.size();j++)
                        {
                            if(i != j && arrayListPower.get(j).isChecked())
                            {
                                arrayListPower.get(j).setChecked(false);
                                break;
                            }
                        }
                    }
                    else
                    {
                        // Keep at least one power option checked
                        boolean bOnly = true;
                        for(int j = 0;j < arrayListPower.size();j++)
                        {
                            if(i != j && arrayListPower.get(j).isChecked())
                            {
                                bOnly = false;
                            }
                        }
                        // When the user unchecks the last checked box it is checked again, which
                        // re-enters this listener with b true and stores the same code.
                        if(bOnly)
                        {
                            compoundButton.setChecked(true);
                        }
                    }
                    // Runs for every change, including the nested ones above, so one click can
                    // refresh the page more than once.
                    UpdateConfig();
                    break;
                }
            }
        }
    }

    /**
     * Radio behavior for the six source boxes. Checking one clears the others, shows its page and
     * sets mBaseStruct.intSource from INT_SOURCE_INDEX; clearing the last checked one sets the
     * source to 0, which hides every page.
     */
    class CheckBoxSourceClassClick implements CompoundButton.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if(UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            Log.d(TAG, "onCheckedChanged:" + b);
            for(int i = 0;i < arrayListCheckBox.size();i++)
            {
                if(compoundButton == arrayListCheckBox.get(i))
                {
                    if(b)
                    {
                        for(int j = 0;j < arrayListCheckBox.size();j++)
                        {
                            if(i != j)
                            {
                                // Each cleared box re-enters this listener with b false. Box i is
                                // already checked by then, so the source is not reset.
                                arrayListCheckBox.get(j).setChecked(false);
                                arrayListFrameLayout.get(j).setVisibility(View.GONE);
                            }
                        }
                        // The matching frame is made visible here; the analog and Modbus frames
                        // sit inside scroll views that UpdateConfig shows.
                        arrayListFrameLayout.get(i).setVisibility(View.VISIBLE);
                        // Changing the source keeps the other fields, so values from the old
                        // source stay in mBaseStruct, and UpdateConfig corrects the ones the new
                        // page reads.
                        mBaseStruct.intSource = INT_SOURCE_INDEX[i];
                        UpdateConfig();
                    }
                    else
                    {
                        // Looks for any box still checked; the source is reset only when the loop
                        // runs through the whole list.
                        int j = 0;
                        for(j = 0;j < arrayListCheckBox.size();j++)
                        {
                            if(arrayListCheckBox.get(j).isChecked())
                                break;
                        }
                        if(j == arrayListCheckBox.size())
                        {
                            mBaseStruct.intSource = 0;
                            UpdateConfig();
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Three-way choice between a switch input (mode 1) and a counter counting up or down (mode 2
     * with intCountDown 0 or 1). Only checks act; unchecking a box changes nothing, so all three
     * can end up unchecked.
     */
    class CheckBoxInputClassClick implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if(UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            if(b)
            {
                if (compoundButton == checkBoxInputSwitch) {
                    frameLayoutInputSwitch.setVisibility(View.VISIBLE);
                    frameLayoutInputCount.setVisibility(View.GONE);
                    // These unchecks re-enter the listener with b false and are ignored.
                    checkBoxInputCountUp.setChecked(false);
                    checkBoxInputCountDown.setChecked(false);
                    mBaseStruct.mProgramInput.intInputMode = 1;
                } else if (compoundButton == checkBoxInputCountUp) {
                    frameLayoutInputCount.setVisibility(View.VISIBLE);
                    frameLayoutInputSwitch.setVisibility(View.GONE);
                    checkBoxInputSwitch.setChecked(false);
                    checkBoxInputCountDown.setChecked(false);
                    mBaseStruct.mProgramInput.intInputMode = 2;
                    mBaseStruct.mProgramInput.intCountDown = 0;
                } else if (compoundButton == checkBoxInputCountDown) {
                    frameLayoutInputCount.setVisibility(View.VISIBLE);
                    frameLayoutInputSwitch.setVisibility(View.GONE);
                    checkBoxInputSwitch.setChecked(false);
                    checkBoxInputCountUp.setChecked(false);
                    mBaseStruct.mProgramInput.intInputMode = 2;
                    mBaseStruct.mProgramInput.intCountDown = 1;
                }
                UpdateConfig();
            }
        }
    }

    /**
     * Two-box radio group for the output mode. Control stores intOutputMode 0 and Warning stores
     * 1, and each shows its own sub-frame. A box unchecked while the other is unchecked too is
     * checked again, so one box always stays on.
     */
    class CheckBoxOutputClassClick implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if(UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            if(b)
            {
                if (compoundButton == checkBoxOutputControl)
                {
                    frameLayoutOutputControl.setVisibility(View.VISIBLE);
                    frameLayoutOutputWarning.setVisibility(View.GONE);
                    checkBoxOutputWarning.setChecked(false);
                    mBaseStruct.mProgramOutput.intOutputMode = 0;
                }
                else if (compoundButton == checkBoxOutputWarning) {
                    frameLayoutOutputControl.setVisibility(View.GONE);
                    frameLayoutOutputWarning.setVisibility(View.VISIBLE);
                    checkBoxOutputControl.setChecked(false);
                    mBaseStruct.mProgramOutput.intOutputMode = 1;
                }
                UpdateConfig();
            }
            else
            {
                // When the uncheck comes from the other box being checked, that box is already on,
                // so nothing is checked again.
                if(compoundButton == checkBoxOutputControl)
                {
                    if(!checkBoxOutputWarning.isChecked())
                        compoundButton.setChecked(true);
                }
                else
                {
                    if(!checkBoxOutputControl.isChecked())
                        compoundButton.setChecked(true);
                }
            }
        }
    }

    /**
     * Keeps bit 0 (alarm) and bit 1 (fault) of intOutputWarningMode in step with the two boxes,
     * without refreshing the page.
     */
    class CheckBoxOutputWarningMode implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if(UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            if(b)
            {
                if(compoundButton == checkBoxOutputAlarm)
                {
                    mBaseStruct.mProgramOutput.intOutputWarningMode |= 0x01;
                }
                else if(compoundButton == checkBoxOutputFault)
                {
                    mBaseStruct.mProgramOutput.intOutputWarningMode |= 0x02;
                }
            }
            else
            {
                if(compoundButton == checkBoxOutputAlarm)
                {
                    // Clearing keeps the low four bits except the box's own bit: a mode of 3
                    // becomes 2 when alarm is cleared and 1 when fault is cleared.
                    mBaseStruct.mProgramOutput.intOutputWarningMode &= 0x0E;
                }
                else if(compoundButton == checkBoxOutputFault)
                {
                    mBaseStruct.mProgramOutput.intOutputWarningMode &= 0x0D;
                }
            }
        }
    }

    /**
     * One listener for every switch, matched by reference. The analog and Modbus switches write
     * their flag, show or hide the limit cell and refresh the page. The difference switches only
     * write the flag and toggle the cell, and the input switches write mProgramInput fields.
     */
    class SwitchClassClick implements CompoundButton.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if(UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            // The analog and Modbus switches set the same mBaseStruct flags, since only the page
            // of the current source is in use.
            if(aSwitchAnalogWarningHi == compoundButton)
            {
                mBaseStruct.bWarningHi = b;
                if(b) {
                    textViewAnalogMaxWarning.setVisibility(View.VISIBLE);
                } else{
                    textViewAnalogMaxWarning.setVisibility(View.GONE);
                }
                UpdateConfig();
            }
            else if(aSwitchAnalogWarningLo == compoundButton)
            {
                mBaseStruct.bWarningLo = b;
                if(b) {
                    textViewAnalogMinWarning.setVisibility(View.VISIBLE);
                } else{
                    textViewAnalogMinWarning.setVisibility(View.GONE);
                }
                UpdateConfig();
            }
            else if(aSwitchAnalogFaultHi == compoundButton)
            {
                mBaseStruct.bFaultHi = b;
                if(b) {
                    textViewAnalogMaxFault.setVisibility(View.VISIBLE);
                } else{
                    textViewAnalogMaxFault.setVisibility(View.GONE);
                }
                UpdateConfig();
            }
            else if(aSwitchAnalogFaultLo == compoundButton)
            {
                mBaseStruct.bFaultLo = b;
                if(b) {
                    textViewAnalogMinFault.setVisibility(View.VISIBLE);
                } else{
                    textViewAnalogMinFault.setVisibility(View.GONE);
                }
                UpdateConfig();
            }
            else if(aSwitchModbusWarningHi == compoundButton)
            {
                mBaseStruct.bWarningHi = b;
                if(b) {
                    textViewModbusMaxWarning.setVisibility(View.VISIBLE);
                } else{
                    textViewModbusMaxWarning.setVisibility(View.GONE);
                }
                UpdateConfig();
            }
            else if(aSwitchModbusWarningLo == compoundButton)
            {
                mBaseStruct.bWarningLo = b;
                if(b) {
                    textViewModbusMinWarning.setVisibility(View.VISIBLE);
                } else{
                    textViewModbusMinWarning.setVisibility(View.GONE);
                }
                UpdateConfig();
            }
            else if(aSwitchModbusFaultHi == compoundButton)
            {
                mBaseStruct.bFaultHi = b;
                if(b) {
                    textViewModbusMaxFault.setVisibility(View.VISIBLE);
                } else{
                    textViewModbusMaxFault.setVisibility(View.GONE);
                }
                UpdateConfig();
            }
            else if(aSwitchModbusFaultLo == compoundButton)
            {
                mBaseStruct.bFaultLo = b;
                if(b) {
                    textViewModbusMinFault.setVisibility(View.VISIBLE);
                } else{
                    textViewModbusMinFault.setVisibility(View.GONE);
                }
                UpdateConfig();
            }
            else if(aSwitchDiffWarningLo == compoundButton)
            {
                // The difference switches do not call UpdateConfig, so the preview is not redrawn
                // when they change.
                mBaseStruct.bWarningLo = b;
                if(b) {
                    textViewDiffMinWarning.setVisibility(View.VISIBLE);
                } else{
                    textViewDiffMinWarning.setVisibility(View.GONE);
                }
            }
            else if(aSwitchDiffWarningHi == compoundButton)
            {
                mBaseStruct.bWarningHi = b;
                if(b) {
                    textViewDiffMaxWarning.setVisibility(View.VISIBLE);
                } else{
                    textViewDiffMaxWarning.setVisibility(View.GONE);
                }
            }
            else if(aSwitchDiffFaultLo == compoundButton)
            {
                mBaseStruct.bFaultLo = b;
                if(b) {
                    textViewDiffMinFault.setVisibility(View.VISIBLE);
                } else{
                    textViewDiffMinFault.setVisibility(View.GONE);
                }
            }
            else if(aSwitchDiffFaultHi == compoundButton)
            {
                mBaseStruct.bFaultHi = b;
                if(b) {
                    textViewDiffMaxFault.setVisibility(View.VISIBLE);
                } else{
                    textViewDiffMaxFault.setVisibility(View.GONE);
                }
            }
            else if(aSwitchInputSwitchNC == compoundButton)
            {
                if(b)
                {
                    // NC stores 1. UpdateConfig then turns NO off, and that b false callback is
                    // ignored.
                    mBaseStruct.mProgramInput.intInputSwitch = 1;
                    UpdateConfig();
                }
            }
            else if(aSwitchInputSwitchNO == compoundButton)
            {
                if(b)
                {
                    mBaseStruct.mProgramInput.intInputSwitch = 0;
                    UpdateConfig();
                }
            }
            else if(aSwitchInputCountWarning == compoundButton)
            {
                // The count-done warning stores intAlarmType 1 or 0 without refreshing the page.
                if(b)
                {
                    mBaseStruct.mProgramInput.intAlarmType = 1;
                }
                else
                {
                    mBaseStruct.mProgramInput.intAlarmType = 0;
                }
            }
        }
    }

    /**
     * One click handler for all value cells, matched by reference. Name cells open a text editor,
     * list fields open a NumberPickerDialog placed over the cell, numeric fields open a
     * NanYaComputerDialog bounded by max and min, and item references open a ListDialog. Every
     * handler writes into mBaseStruct.
     */
    class TextViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if( null != UserPanel.brightness ){
                UserPanel.brightness.TouchScreen();
            }

            // The seven name cells share one editor. Whichever page is active, the text goes to
            // mBaseStruct.name.
            if( textViewInputCountName == view || textViewInputSwitchName == view ||textViewDiffName == view ||
                    textViewPowerName== view || textViewAnalogName== view || textViewModbusName== view ||
                    textViewOutputControlName== view ){

                // edit name
                EditTextDialog.VDialogClickListener listener = new EditTextDialog.VDialogClickListener() {
                    @Override
                    public void BtnClickOK(String newcontain) { /// edit text dialog ok button

                        mBaseStruct.name = newcontain;
                        UpdateConfig();
                    }

                    @Override
                    public void BtnClickCancel() {  /// edit text dialog cancel button

                    }
                };

                String title=getString(R.string.source_analog_name);
                new EditTextDialog(NanYaSettingSubViewActivity.this, title, listener);

            } else if(textViewAnalogType == view ){ //// analog type

                // The picker index equals intSensorType: 0 for current and 1 for voltage.
                int postion=mBaseStruct.mDisplay.intSensorType;

                String[] onLevel= {getResources().getString(R.string.source_analog_signal_type_current),
                        getResources().getString(R.string.source_analog_signal_type_volt) };

                int x = leftSourceFrameView   + (int)textViewAnalogType.getX();
                int y = (int)textViewAnalogType.getY();

                int w = textViewAnalogType.getWidth();
                int h = textViewAnalogType.getHeight();

                float textSize = mPaintText1.getTextSize();

                NumberPickerDialog.VDialogNumPickerEvent listener = new NumberPickerDialog.VDialogNumPickerEvent() {
                    @Override
                    public void onValueChange(int value) {
                        mBaseStruct.mDisplay.intSensorType = value;

                        // Changing the type moves the channel into the new type's range. A voltage
                        // item on CH-23 (code 22) switched to current becomes CH-01 (0), and a
                        // current item switched to voltage becomes CH-21 (20) unless it was
                        // already in 20..24.
                        if( 0 == value ){
                            if( mBaseStruct.intDisplayMode0 > 19 ){
                                mBaseStruct.intDisplayMode0=0;
                            }
                        }else{
                            if( mBaseStruct.intDisplayMode0 < 20 || mBaseStruct.intDisplayMode0 >24  ){
                                mBaseStruct.intDisplayMode0=20;
                            }
                        }
                        UpdateConfig();
                    }
                };

                new NumberPickerDialog(NanYaSettingSubViewActivity.this,postion, onLevel, x, y, w, h, textSize, listener).showAbsolute();

            }else if(textViewAnalogSignal == view ){ //// analog channel
                int postion;

                // Current channels are stored as the picker index and voltage channels as index
                // plus 20, so CH-23, stored as 22, opens the voltage picker at index 2.
                if( 0 == mBaseStruct.mDisplay.intSensorType ) { // current
                    postion=mBaseStruct.intDisplayMode0;
                }else {
                    // volt channels are stored from 20 on
                    postion=mBaseStruct.intDisplayMode0 - 20;
                }

                NumberPickerDialog  mPickerDialog;
                if( 0 == mBaseStruct.mDisplay.intSensorType ) { // current
                    String []nums=STR_CHANNEL_CURRENT;

                    int x = leftSourceFrameView    + (int)textViewAnalogSignal.getX();
                    int y = (int)textViewAnalogSignal.getY();

                    int w = textViewAnalogSignal.getWidth();
                    int h = textViewAnalogSignal.getHeight();

                    float textSize = mPaintText1.getTextSize();

                    NumberPickerDialog.VDialogNumPickerEvent listener = new NumberPickerDialog.VDialogNumPickerEvent() {
                        @Override
                        public void onValueChange(int value) {

                            mBaseStruct.intDisplayMode0 = value;
                            UpdateConfig();
                        }
                    };

                    mPickerDialog=new NumberPickerDialog(NanYaSettingSubViewActivity.this,postion, nums, x, y, w, h, textSize, listener);
                }else {
                    String []nums=STR_CHANNEL_VOLT;


                    int x =leftSourceFrameView   + (int)textViewAnalogSignal.getX();

                    int y = (int)textViewAnalogSignal.getY();

                    int w = textViewAnalogSignal.getWidth();
                    int h = textViewAnalogSignal.getHeight();

                    float textSize = mPaintText1.getTextSize();

                    NumberPickerDialog.VDialogNumPickerEvent listener = new NumberPickerDialog.VDialogNumPickerEvent() {
                        @Override
                        public void onValueChange(int value) {
                            // Picker index 2 stores 22, which STR_CHANNEL shows as "CH-23".
                            mBaseStruct.intDisplayMode0 = value+20;
                            UpdateConfig();
                        }
                    };

                    mPickerDialog=new NumberPickerDialog(NanYaSettingSubViewActivity.this,postion, nums, x, y, w, h, textSize, listener);

                }


                mPickerDialog.showAbsolute();

            }else if(textViewAnalogMaxValue == view ){ ////
                // CH MAX Value dialog
                NanYaComputerDialog.VDialogClickListener listener = new NanYaComputerDialog.VDialogClickListener() {
                    @Override
                    public void ComputerDone(boolean bModifyed, int value_0, int lsb, int msb) {
                        // The value is kept only when the dialog reports a change, but the page is
                        // refreshed either way.
                        if( bModifyed ) {
                            mBaseStruct.intMaxAnalorValue = value_0;
                        }
                        UpdateConfig();
                    }
                };

                // Input range limits are 0 to 32767, the largest magnitude IntegerToDot1 shows.
                int max = 32767;
                int min = 0x0000;
                boolean onlya=true;
                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewAnalogMaxValue);


            }else if(textViewAnalogMinValue == view ){ ////
                // MIN Value dialog
                NanYaComputerDialog.VDialogClickListener listener = new NanYaComputerDialog.VDialogClickListener() {
                    @Override
                    public void ComputerDone(boolean bModifyed, int value_0, int lsb, int msb) {
                        if( bModifyed ) {
                            mBaseStruct.intMinAnalorValue = value_0;
                        }

                        UpdateConfig();
                    }
                };

                int max = 32767;
                int min = 0x0000;

                boolean onlya=true;

                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewAnalogMinValue);


            }else if(textViewAnalogMaxScale == view ){ ////
                // MAX SCALE Value dialog
                NanYaComputerDialog.VDialogClickListener listener = new NanYaComputerDialog.VDialogClickListener() {
                    @Override
                    public void ComputerDone(boolean bModifyed, int value_0, int lsb, int msb) {
                        if( bModifyed ) {
                            mBaseStruct.intScaleMaxValue = value_0;
                        }
                        UpdateConfig();
                    }
                };

                int max = 32767;
                int min = 0x0000;

                boolean onlya=true;

                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewAnalogMaxScale);


            }else if(textViewAnalogMinScale == view ){ ////
                // MIN SCALE Value dialog
                NanYaComputerDialog.VDialogClickListener listener = new NanYaComputerDialog.VDialogClickListener() {
                    @Override
                    public void ComputerDone(boolean bModifyed, int value_0, int lsb, int msb) {
                        if( bModifyed ) {
                            mBaseStruct.intScaleMinValue = value_0;
                        }

                        UpdateConfig();
                    }
                };

                int max = 32767;
                int min = 0x0000;

                boolean onlya=true;

                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewAnalogMinScale);


            }else if(textViewAnalogMaxWarning == view ){ ////
                // MAX WARNING Value dialog
                NanYaComputerDialog.VDialogClickListener listener = new NanYaComputerDialog.VDialogClickListener() {
                    @Override
                    public void ComputerDone(boolean bModifyed, int value_0, int lsb, int msb) {
                        if( bModifyed ) {
                            mBaseStruct.intWarningMaxValue = value_0;
                        }
                        UpdateConfig();
                    }
                };


                int max = 32767;
                int min = 0x0000;
                boolean onlya=true;
                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewAnalogMaxWarning);


            }else if(textViewAnalogMinWarning == view ){ ////
                // MIN WARNING Value dialog
                NanYaComputerDialog.VDialogClickListener listener = new NanYaComputerDialog.VDialogClickListener() {
                    @Override
                    public void ComputerDone(boolean bModifyed, int value_0, int lsb, int msb) {
                        if( bModifyed ) {
                            mBaseStruct.intWarningMinValue = value_0;
                        }
                        UpdateConfig();
                    }
                };

                int max = 32767;
                int min = 0x0000;

                boolean onlya=true;

                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewAnalogMinWarning);

            }else if(textViewAnalogMaxFault == view ){ ////
                // MAX FAULT Value dialog
                NanYaComputerDialog.VDialogClickListener listener = new NanYaComputerDialog.VDialogClickListener() {
                    @Override
                    public void ComputerDone(boolean bModifyed, int value_0, int lsb, int msb) {
                        if( bModifyed ) {
                            mBaseStruct.intFaultMaxValue = value_0;
                        }
                        UpdateConfig();
                    }
                };

                int max = 32767;
                int min = 0x0000;

                boolean onlya=true;

                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewAnalogMaxFault);


            }else if(textViewAnalogMinFault == view ){ ////
                //  MIN FAULT Value dialog
                NanYaComputerDialog.VDialogClickListener listener = new NanYaComputerDialog.VDialogClickListener() {
                    @Override
                    public void ComputerDone(boolean bModifyed, int value_0, int lsb, int msb) {
                        if( bModifyed ) {
                            mBaseStruct.intFaultMinValue = value_0;
                        }
                        UpdateConfig();
                    }
                };

                int max = 32767;
                int min = 0x0000;

                boolean onlya=true;

                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewAnalogMinFault);


            }else if(textViewAnalogDelay == view ){ ////
                // DELAY Value dialog
                NanYaComputerDialog.VDialogClickListener listener = new NanYaComputerDialog.VDialogClickListener() {
                    @Override
                    public void ComputerDone(boolean bModifyed, int value_0, int lsb, int msb) {
                        if( bModifyed ) {
                            mBaseStruct.intDelay = value_0;
                        }
                        UpdateConfig();
                    }
                };
                // The delay is limited to 0..99, the range UpdateConfig shows in seconds.
                int max = 99;
                int min = 0x0000;

                boolean onlya=false;
                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewAnalogDelay);


            }else if(textViewAnalogCalibration == view ){ ////
                // CALIBRATION  Value dialog
                NanYaComputerDialog.VDialogClickListener listener = new NanYaComputerDialog.VDialogClickListener() {
                    @Override
                    public void ComputerDone(boolean bModifyed, int value_0, int lsb, int msb) {
                        if( bModifyed ) {
                            mBaseStruct.intCalibration = value_0;
                        }
                        UpdateConfig();
                    }
                };
                // Calibration is limited to 0..100.
                int max = 100;
                int min = 0x0000;

                boolean onlya=true;
                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewAnalogCalibration);


            }else if(textViewModbusDeviceAddr == view ){ ////
                // Device addr Value dialog
                NanYaComputerDialog.VDialogClickListener listener = new NanYaComputerDialog.VDialogClickListener() {
                    @Override
                    public void ComputerDone(boolean bModifyed, int value_0, int lsb, int msb) {
                        if( bModifyed ) {
                            mBaseStruct.intModbusDeviceAddress = value_0;
                        }
                        UpdateConfig();
                    }
                };

                // The device address is limited to 1..250.
                int max = 250;
                int min = 0x0001;
                boolean onlya=false;
                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewModbusDeviceAddr);


            }else if(textViewModbusAddress == view ){ ////
                // addr Value dialog
                NanYaComputerDialog.VDialogClickListener listener = new NanYaComputerDialog.VDialogClickListener() {
                    @Override
                    public void ComputerDone(boolean bModifyed, int value_0, int lsb, int msb) {
                        if( bModifyed ) {
                            mBaseStruct.intModbusAddress = value_0;
                        }
                        UpdateConfig();
                    }
                };

                int max = 65535;// unsigned short max
                int min = 0x0000;
                boolean onlya=false;
                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewModbusAddress);


            }else if(textViewModbusMaxScale == view ){ ////
                // SCALE MAX Value dialog
                NanYaComputerDialog.VDialogClickListener listener = new NanYaComputerDialog.VDialogClickListener() {
                    @Override
                    public void ComputerDone(boolean bModifyed, int value_0, int lsb, int msb) {
                        if( bModifyed ) {
                            mBaseStruct.intScaleMaxValue = value_0;
                        }
                        UpdateConfig();
                    }
                };

                int max = 32767;
                int min = 0x0000;

                boolean onlya=true;

                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewModbusMaxScale);

            }else if(textViewModbusMinScale == view ){ ////
                // SCALE MIN Value dialog
                NanYaComputerDialog.VDialogClickListener listener = new NanYaComputerDialog.VDialogClickListener() {
                    @Override
                    public void ComputerDone(boolean bModifyed, int value_0, int lsb, int msb) {
                        if( bModifyed ) {
                            mBaseStruct.intScaleMinValue = value_0;
                        }
                        UpdateConfig();
                    }
                };

                int max = 32767;
                int min = 0x0000;

                boolean onlya=true;

                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewModbusMinScale);

            }else if(textViewModbusMaxWarning == view ){ ////
                // MAX WARNING Value dialog
                NanYaComputerDialog.VDialogClickListener listener = new NanYaComputerDialog.VDialogClickListener() {
                    @Override
                    public void ComputerDone(boolean bModifyed, int value_0, int lsb, int msb) {
                        if( bModifyed ) {
                            mBaseStruct.intWarningMaxValue = value_0;
                        }
                        UpdateConfig();
                    }
                };

                int max = 32767;
                int min = 0x0000;

                boolean onlya=true;

                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewModbusMaxWarning);


            }else if(textViewModbusMinWarning == view ){ ////
                // MIN WARNING Value dialog
                NanYaComputerDialog.VDialogClickListener listener = new NanYaComputerDialog.VDialogClickListener() {
                    @Override
                    public void ComputerDone(boolean bModifyed, int value_0, int lsb, int msb) {
                        if( bModifyed ) {
                            mBaseStruct.intWarningMinValue = value_0;
                        }
                        UpdateConfig();
                    }
                };

                int max = 32767;
                int min = 0x0000;

                boolean onlya=true;

                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewModbusMinWarning);

            }else if(textViewModbusMaxFault == view ){ ////
                // MAX FAULT Value dialog
                NanYaComputerDialog.VDialogClickListener listener = new NanYaComputerDialog.VDialogClickListener() {
                    @Override
                    public void ComputerDone(boolean bModifyed, int value_0, int lsb, int msb) {
                        if( bModifyed ) {
                            mBaseStruct.intFaultMaxValue = value_0;
                        }
                        UpdateConfig();
                    }
                };

                int max = 32767;
                int min = 0x0000;

                boolean onlya=true;

                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewModbusMaxFault);


            }else if(textViewModbusMinFault == view ){ ////
                //  MIN FAULT Value dialog
                NanYaComputerDialog.VDialogClickListener listener = new NanYaComputerDialog.VDialogClickListener() {
                    @Override
                    public void ComputerDone(boolean bModifyed, int value_0, int lsb, int msb) {
                        if( bModifyed ) {
                            mBaseStruct.intFaultMinValue = value_0;
                        }
                        UpdateConfig();
                    }
                };

                int max = 32767;
                int min = 0x0000;

                boolean onlya=true;

                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewModbusMinFault);


            }else if(textViewModbusDelay == view ){ ////
                // DELAY Value dialog
                NanYaComputerDialog.VDialogClickListener listener = new NanYaComputerDialog.VDialogClickListener() {
                    @Override
                    public void ComputerDone(boolean bModifyed, int value_0, int lsb, int msb) {
                        if( bModifyed ) {
                            mBaseStruct.intDelay = value_0;
                        }
                        UpdateConfig();
                    }
                };

                int max = 100;
                int min = 0x0000;

                boolean onlya=false;

                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewModbusDelay);

            }else if(textViewModbusDataBase == view ){ //// database

                int postion=mBaseStruct.intModbusType;

                String []nums=STR_INTEGER_TYPE;

                int x =leftSourceFrameView   + (int)textViewModbusDataBase.getX();
                int y = (int)textViewModbusDataBase.getY();

                int w = textViewModbusDataBase.getWidth();
                int h = textViewModbusDataBase.getHeight();

                float textSize = mPaintText1.getTextSize();

                NumberPickerDialog.VDialogNumPickerEvent listener = new NumberPickerDialog.VDialogNumPickerEvent() {
                    @Override
                    public void onValueChange(int value) {

                        // The type is stored and its label set directly, without UpdateConfig, so
                        // the preview is not redrawn.
                        mBaseStruct.intModbusType = value;

                        textViewModbusDataBase.setText( STR_INTEGER_TYPE[ value] );


                    }
                };

                new NumberPickerDialog(NanYaSettingSubViewActivity.this,postion, nums, x, y, w, h, textSize, listener).showAbsolute();

            }else if(textViewDiffSignal1 == view ){ //// diff SIGNAL 1
                // list the LSB items
                HashMap<Integer, String> items=new HashMap<>();
                // searchLSB returns 0 until signal 2 has been chosen, and then no dialog opens.
                int size=searchLSB(items);

                if( size > 0 ){

                    // The cell takes the 0xFF4BD865 highlight while the list is open and returns
                    // to 0xFFA0A0A0 on OK or Cancel.
                    textViewDiffSignal1.setBackgroundColor( 0xFF4BD865  );

                    ListDialog.VDialogClickListener listener = new ListDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickEnter(int postion,String contain) {
                            Log.d(TAG, "textViewDiffSignal1_postion:"+postion);
                            if( null != UserPanel.brightness ){
                                UserPanel.brightness.TouchScreen();
                            }
                            // LSB item
                            mBaseStruct.intDisplayMode0 = postion+1;

                            // The stored value is one-based, so 1 is subtracted to index
                            // inverseDisplayItem. The item number found there is then shown one-based and
                            // padded to two digits. An inverseDisplayItem value of 4 shows "Item-05", and
                            // 11 shows "Item-12".
                            int x= mitemStruct.inverseDisplayItem[ mBaseStruct.intDisplayMode0-1];
                            x=x+1;
                            if( x < 10 )
                                textViewDiffSignal1.setText( "Item-0"+x );
                            else
                                textViewDiffSignal1.setText( "Item-"+x );

                            textViewDiffSignal1.setBackgroundColor( 0xFFA0A0A0  );

                        }

                        @Override
                        public void BtnClickCancel(int postion) {  ///  diff SIGNAL 1 dialog  CANCEL

                            if( null != UserPanel.brightness ){
                                UserPanel.brightness.TouchScreen();
                            }

                            textViewDiffSignal1.setBackgroundColor( 0xFFA0A0A0  );
                        }
                    };

                    String title=getString(R.string.source_diff_subtraction);
                    // The initial selection is the current table row, which is -1 while nothing
                    // has been chosen yet.
                    int postion=mBaseStruct.intDisplayMode0-1;

                    new ListDialog(NanYaSettingSubViewActivity.this, listener, title, postion, items);

                }

            }else if(textViewDiffSignal2 == view ){ //// diff SIGNAL 2
                // list the MSB items
                HashMap<Integer, String> items=new HashMap<>();
                int size=searchMSB(items);

                if( size > 0 ){
                    textViewDiffSignal2.setBackgroundColor( 0xFF4BD865  );

                    ListDialog.VDialogClickListener listener = new ListDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickEnter(int postion,String contain) {
                            Log.d(TAG, "textViewDiffSignal2_postion:"+postion);
                            if( null != UserPanel.brightness ) {
                                UserPanel.brightness.TouchScreen();
                            }
                            // MSB item

                            mBaseStruct.mDisplay.intSensorUnit=mitemStruct.mBaseStruct[postion].mDisplay.intSensorUnit;

                            // Signal 2 sets the unit: that item's unit is copied into this one,
                            // and searchLSB then offers only items with the same unit as signal 1.
                            // The handler uses postion as a table row, the same kind of key
                            // searchMSB puts in the map.
                            imageViewDiffUnit.setImageDrawable(getResources().getDrawable(NanYaSenSurface.DisplayUnit[mBaseStruct.mDisplay.intSensorUnit]));

                            // Stored one-based, so 0 can stand for no choice.
                            mBaseStruct.intDisplayMode1 = postion+1;

                            int x= mitemStruct.inverseDisplayItem[ mBaseStruct.intDisplayMode1-1];
                            x=x+1;
                            if( x < 10 )
                                textViewDiffSignal2.setText( "Item-0"+x );
                            else
                                textViewDiffSignal2.setText( "Item-"+x );

                            textViewDiffSignal2.setBackgroundColor( 0xFFA0A0A0  );
                        }

                        @Override
                        public void BtnClickCancel(int postion) { /// diff SIGNAL 2 dialog CANCEL

                            if( null != UserPanel.brightness ){
                                UserPanel.brightness.TouchScreen();
                            }

                            textViewDiffSignal2.setBackgroundColor( 0xFFA0A0A0  );
                        }
                    };

                    String title=getString(R.string.source_diff_subtracted);
                    int postion=mBaseStruct.intDisplayMode1-1;

                    new ListDialog(NanYaSettingSubViewActivity.this, listener, title, postion, items);

                }

            }else if(textViewDiffMaxScale == view ){ ////
                // MAX SCALE VALUE DIALOG
                NanYaComputerDialog.VDialogClickListener listener = new NanYaComputerDialog.VDialogClickListener() {
                    @Override
                    public void ComputerDone(boolean bModifyed, int value_0, int lsb, int msb) {
                        if( bModifyed ) {
                            mBaseStruct.intScaleMaxValue = value_0;
                        }

                        UpdateConfig();
                    }
                };

                int max = 32767;
                int min = 0x0000;

                boolean onlya=true;

                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewDiffMaxScale);


            }else if(textViewDiffMinScale == view ){ ////
                /// MIN SCALE VALUE DIALOG
                NanYaComputerDialog.VDialogClickListener listener = new NanYaComputerDialog.VDialogClickListener() {
                    @Override
                    public void ComputerDone(boolean bModifyed, int value_0, int lsb, int msb) {
                        if( bModifyed ) {
                            mBaseStruct.intScaleMinValue = value_0;
                        }

                        UpdateConfig();
                    }
                };

                int max = 32767;
                int min = 0x0000;

                boolean onlya=true;

                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewDiffMinScale);


            }else if(textViewDiffMaxWarning == view ){ ////
                /// MAX WARNING VALUE DIALOG
                NanYaComputerDialog.VDialogClickListener listener = new NanYaComputerDialog.VDialogClickListener() {
                    @Override
                    public void ComputerDone(boolean bModifyed, int value_0, int lsb, int msb) {
                        if( bModifyed ) {
                            mBaseStruct.intWarningMaxValue = value_0;
                        }

                        UpdateConfig();
                    }
                };

                int max = 32767;
                int min = 0x0000;// 0

                boolean onlya=true;

                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewDiffMaxWarning);


            }else if(textViewDiffMinWarning == view ){ ////
                /// MIN WARNING VALUE DIALOG
                NanYaComputerDialog.VDialogClickListener listener = new NanYaComputerDialog.VDialogClickListener() {
                    @Override
                    public void ComputerDone(boolean bModifyed, int value_0, int lsb, int msb) {
                        if( bModifyed ) {
                            mBaseStruct.intWarningMinValue = value_0;
                        }

                        UpdateConfig();
                    }
                };

                int max = 32767;
                int min = 0x0000;

                boolean onlya=true;

                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewDiffMinWarning);


            }else if(textViewDiffMaxFault == view ){ ////
                /// MAX FAULT VALUE DIALOG
                NanYaComputerDialog.VDialogClickListener listener = new NanYaComputerDialog.VDialogClickListener() {
                    @Override
                    public void ComputerDone(boolean bModifyed, int value_0, int lsb, int msb) {
                        if( bModifyed ) {
                            mBaseStruct.intFaultMaxValue = value_0;
                        }

                        UpdateConfig();
                    }
                };

                int max = 32767;
                int min = 0x0000;

                boolean onlya=true;

                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewDiffMaxFault);


            }else if(textViewDiffMinFault == view ){ ////
                /// MIN FAULT VALUE DIALOG
                NanYaComputerDialog.VDialogClickListener listener = new NanYaComputerDialog.VDialogClickListener() {
                    @Override
                    public void ComputerDone(boolean bModifyed, int value_0, int lsb, int msb) {
                        if( bModifyed ) {
                            mBaseStruct.intFaultMinValue = value_0;
                        }
                        UpdateConfig();
                    }
                };

                int max = 32767;
                int min = 0x0000;

                boolean onlya=true;

                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewDiffMinFault);


            }else if(textViewDiffDelay == view ){ ////
                /// delay dialog
                NanYaComputerDialog.VDialogClickListener listener = new NanYaComputerDialog.VDialogClickListener() {
                    @Override
                    public void ComputerDone(boolean bModifyed, int value_0, int lsb, int msb) {
                        if( bModifyed ) {
                            mBaseStruct.intDelay = value_0;
                        }
                        UpdateConfig();
                    }
                };

                int max = 99;
                int min = 0x0000;

                boolean onlya=false;

                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewDiffDelay);


            }else if(textViewOutputMode == view ){ //// UNUSUAL POINT
                // UNUSUAL POINT.NO NC
                int postion = mBaseStruct.mProgramOutput.intOutputWarningState - 1;
                // State 1 (NO) opens the picker at index 0 and state 2 (NC) at index 1.
                String[] onLevel= {getResources().getString(R.string.source_output_unusual_no)
                        ,getResources().getString(R.string.source_output_unusual_nc) };

                int x = leftSourceFrameView   + (int)textViewOutputMode.getX();
                int y = (int)textViewOutputMode.getY();
                int w = textViewOutputMode.getWidth();
                int h = textViewOutputMode.getHeight();

                float textSize = mPaintText1.getTextSize();

                NumberPickerDialog.VDialogNumPickerEvent listener = new NumberPickerDialog.VDialogNumPickerEvent() {
                    @Override
                    public void onValueChange(int value) {

                        Log.d(TAG, "intOutputMode:"+value);

                        // Stored one-based: picker index 0 becomes state 1.
                        mBaseStruct.mProgramOutput.intOutputWarningState = value+1;

                        textViewOutputMode.setText( getResources().getString(STR_UNUSUAL_POINT[value] ) );

                    }
                };

                new NumberPickerDialog(NanYaSettingSubViewActivity.this,postion, onLevel, x, y, w, h, textSize, listener).showAbsolute();

            }else if(textViewOutputWarningName == view ){ //// SET WARNING REFERENCE
                // list the items that can be referred to
                HashMap<Integer, String> items=new HashMap<>();
                // Lists analog, Modbus, power, difference and input items; nothing opens if there
                // are none.
                int size=searchProgramOutWarning(items);

                if( size > 0 ){
                    textViewOutputWarningName.setBackgroundColor( 0xFF4BD865  );

                    ListDialog.VDialogClickListener listener = new ListDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickEnter(int postion,String contain) {
                            // SET WARNING REFERENCE
                            if( null != UserPanel.brightness ){
                                UserPanel.brightness.TouchScreen();
                            }
                            // The list entry's text, including its "(Item-NN)" prefix, becomes
                            // referName. The UpdateConfig call below then replaces it with the
                            // linked item's plain name.
                            mBaseStruct.referName = contain;

                            mBaseStruct.intDisplayMode1 = postion + 1;

                            Log.d(TAG, "intDisplayMode1:"+mBaseStruct.intDisplayMode1);
                            // The same one-based to inverseDisplayItem to "Item-NN" conversion as
                            // for the difference signals.
                            int x= mitemStruct.inverseDisplayItem[ mBaseStruct.intDisplayMode1-1];
                            x=x+1;
                            if( x < 10 )
                                textViewOutputWarningName.setText( "Item-0"+x );
                            else
                                textViewOutputWarningName.setText( "Item-"+x );
                            textViewOutputWarningName.setBackgroundColor( 0xFFA0A0A0  );

                            UpdateConfig();
                        }

                        @Override
                        public void BtnClickCancel(int postion) {  /// warning name dialog cancel

                            if( null != UserPanel.brightness ){
                                UserPanel.brightness.TouchScreen();
                            }

                            textViewOutputWarningName.setBackgroundColor( 0xFFA0A0A0  );
                        }
                    };

                    String title=getString(R.string.source_output_warning_refer);
                    int postion=mBaseStruct.intDisplayMode1-1;

                    new ListDialog(NanYaSettingSubViewActivity.this, listener, title, postion, items);

                }

            }else if(textViewInputCountSignal == view ){ //// COUNT SIGNAL
                int postion;
                // count sources are stored from 30 on
                if( mBaseStruct.intDisplayMode0 < 30  || mBaseStruct.intDisplayMode0 >=35 ){
                    // An out-of-range code is moved to 30 before the picker opens, so the picker
                    // always starts on a valid index.
                    mBaseStruct.intDisplayMode0=30;
                }
                postion = mBaseStruct.intDisplayMode0 - 30;

                String[] onLevel= STR_INPUT_SOURCE;

                int x = leftSourceFrameView   + (int)textViewInputCountSignal.getX();
                int y = (int)textViewInputCountSignal.getY();
                int w = textViewInputCountSignal.getWidth();
                int h = textViewInputCountSignal.getHeight();

                float textSize = mPaintText1.getTextSize();

                NumberPickerDialog.VDialogNumPickerEvent listener = new NumberPickerDialog.VDialogNumPickerEvent() {
                    @Override
                    public void onValueChange(int value) {

                        Log.d(TAG, "textViewInputCountSignal:"+value);
                        // Picker index 2 stores 32 and shows "Input 3"; there is no UpdateConfig
                        // call.
                        mBaseStruct.intDisplayMode0 = value+30;
                        textViewInputCountSignal.setText( STR_INPUT_SOURCE[value] );


                    }
                };

                new NumberPickerDialog(NanYaSettingSubViewActivity.this,postion, onLevel, x, y, w, h, textSize, listener).showAbsolute();

            }else if(textViewInputSwitchSignal == view ){ //// SWITCH SIGNAL
                // switch sources are stored from 25 on
                int postion;
                if( mBaseStruct.intDisplayMode0 < 25  || mBaseStruct.intDisplayMode0 >=30 ){
                    mBaseStruct.intDisplayMode0 = 25;
                }

                postion = mBaseStruct.intDisplayMode0 - 25;

                // The label is refreshed before the picker opens, so a corrected code shows at
                // once.
                textViewInputSwitchSignal.setText(STR_INPUT_SOURCE[postion] );

                String[] onLevel= STR_INPUT_SOURCE;

                int x = leftSourceFrameView    + (int)textViewInputSwitchSignal.getX();
                int y = (int)textViewInputSwitchSignal.getY();
                int w = textViewInputSwitchSignal.getWidth();
                int h = textViewInputSwitchSignal.getHeight();

                float textSize = mPaintText1.getTextSize();

                NumberPickerDialog.VDialogNumPickerEvent listener = new NumberPickerDialog.VDialogNumPickerEvent() {
                    @Override
                    public void onValueChange(int value) {
                        mBaseStruct.intDisplayMode0 = value+25;
                        textViewInputSwitchSignal.setText(STR_INPUT_SOURCE[value] );


                    }
                };

                new NumberPickerDialog(NanYaSettingSubViewActivity.this,postion, onLevel, x, y, w, h, textSize, listener).showAbsolute();

            }else if(textViewInputCountMul == view ){ ////
                // SOURCE MUL
                int postion = mBaseStruct.mProgramInput.intmul;

                // Multiplier index 0..2 picks x1, x10 or x100, and WriteConfig applies it to the
                // counts.
                String[] onLevel= STR_INPUT_COUNT_MUL;

                int x = leftSourceFrameView    + (int)textViewInputCountMul.getX();
                int y = (int)textViewInputCountMul.getY();
                int w = textViewInputCountMul.getWidth();
                int h = textViewInputCountMul.getHeight();

                float textSize = mPaintText1.getTextSize();

                NumberPickerDialog.VDialogNumPickerEvent listener = new NumberPickerDialog.VDialogNumPickerEvent() {
                    @Override
                    public void onValueChange(int value) {

                        mBaseStruct.mProgramInput.intmul = value;
                        textViewInputCountMul.setText(STR_INPUT_COUNT_MUL[value] );


                    }
                };

                new NumberPickerDialog(NanYaSettingSubViewActivity.this,postion, onLevel, x, y, w, h, textSize, listener).showAbsolute();

            }else if(textViewInputStartValue == view ){ ////
                /// START
                NanYaComputerDialog.VDialogClickListener listener = new NanYaComputerDialog.VDialogClickListener() {
                    @Override
                    public void ComputerDone(boolean bModifyed, int value_0, int lsb, int msb) {
                        if( bModifyed ) {
                            mBaseStruct.mProgramInput.intCountStart = value_0;
                        }
                        UpdateConfig();
                    }
                };

                // Up to 99999, which still fits in 32 bits after the x100 scaling in WriteConfig.
                int max = 99999;// 99999
                int min = 0x0000;
                boolean onlya=false;
                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewInputStartValue);


            }else if(textViewInputEndValue == view ){ ////
                /// END
                NanYaComputerDialog.VDialogClickListener listener = new NanYaComputerDialog.VDialogClickListener() {
                    @Override
                    public void ComputerDone(boolean bModifyed, int value_0, int lsb, int msb) {
                        if( bModifyed ) {
                            mBaseStruct.mProgramInput.intCountDone = value_0;
                        }
                        UpdateConfig();
                    }
                };
                int max = 99999;// 99999
                int min = 0x0000;
                boolean onlya=false;
                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewInputEndValue);


            }else if(textViewOutputControlSignal == view ){ //// OUPUT CONTROL SIGNAL
                // output sources are stored from 35 on
                int postion;

                // The code is moved into 35..39 before the picker opens.
                if( mBaseStruct.intDisplayMode0 < 35  || mBaseStruct.intDisplayMode0 >=40 ){
                    mBaseStruct.intDisplayMode0 = 35;
                }
                postion = mBaseStruct.intDisplayMode0 - 35;

                textViewOutputControlSignal.setText(STR_OUTPUT_SOURCE[postion] );

                String[] onLevel= STR_INPUT_SOURCE;

                int x = leftSourceFrameView    + (int)textViewOutputControlSignal.getX();
                int y = (int)textViewOutputControlSignal.getY();
                int w = textViewOutputControlSignal.getWidth();
                int h = textViewOutputControlSignal.getHeight();

                float textSize = mPaintText1.getTextSize();

                NumberPickerDialog.VDialogNumPickerEvent listener = new NumberPickerDialog.VDialogNumPickerEvent() {
                    @Override
                    public void onValueChange(int value) {
                        mBaseStruct.intDisplayMode0 = value+35;
                        textViewOutputControlSignal.setText(STR_INPUT_SOURCE[value] );


                    }
                };

                new NumberPickerDialog(NanYaSettingSubViewActivity.this,postion, onLevel, x, y, w, h, textSize, listener).showAbsolute();

            }else if(textViewOutputWarningSignal == view ){ //// CONTROL SIGNAL
                // output sources are stored from 35 on
                int postion;

                if( mBaseStruct.intDisplayMode0 < 35  || mBaseStruct.intDisplayMode0 >=40 ){
                    mBaseStruct.intDisplayMode0 = 35;
                }
                postion = mBaseStruct.intDisplayMode0 - 35;

                textViewOutputWarningSignal.setText(STR_OUTPUT_SOURCE[postion] );


                String[] onLevel= STR_INPUT_SOURCE;

                int x = leftSourceFrameView    + (int)textViewOutputWarningSignal.getX();
                int y = (int)textViewOutputWarningSignal.getY();
                int w = textViewOutputWarningSignal.getWidth();
                int h = textViewOutputWarningSignal.getHeight();

                float textSize = mPaintText1.getTextSize();

                NumberPickerDialog.VDialogNumPickerEvent listener = new NumberPickerDialog.VDialogNumPickerEvent() {
                    @Override
                    public void onValueChange(int value) {
                        mBaseStruct.intDisplayMode0 = value+35;
                        textViewOutputWarningSignal.setText(STR_INPUT_SOURCE[value] );

                    }
                };
                new NumberPickerDialog(NanYaSettingSubViewActivity.this,postion, onLevel, x, y, w, h, textSize, listener).showAbsolute();

            }

        }
    }

    /**
     * Handles the icon and unit images and the counter Reset button, matched by reference. The
     * icon and unit pickers store the selected index into mDisplay and refresh the page, and
     * UpdateConfig resets any index past its table to 0.
     */
    class ImageViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View view) {

            if(UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();

            // Reset asks for confirmation with a SaveDialog, using request code 0.
            if (view == buttonInputReset) {
                String message = getResources().getString(R.string.alertDialog_input_count_reset);
                String title = getResources().getString(R.string.alertDialog_waring_point);

                SaveDialog.VDialogClickListener listener = new SaveDialog.VDialogClickListener() {
                    @Override
                    public void BtnClickYES(int requestCode) {

                    }

                    @Override
                    public void BtnClickNO(int requestCode) {

                    }

                };
                new SaveDialog(NanYaSettingSubViewActivity.this, title, message, listener, 0);

            } else if (view == imageViewAnalogICON) {

                final int[] tempIntValue = NanYaSenSurface.DisplayIcon;

                UnitDialog.VDialogClickListener listener = new UnitDialog.VDialogClickListener() {
                    @Override
                    public void itemSelect(int selectedItem) {

                        mBaseStruct.mDisplay.intSensorIcon = selectedItem;
                        UpdateConfig();
                    }
                };

                new UnitDialog(NanYaSettingSubViewActivity.this, tempIntValue, listener);

            } else if (view == imageViewAnalogUnit) {

                final int[] tempIntValue = NanYaSenSurface.DisplayUnit;

                UnitDialog.VDialogClickListener listener = new UnitDialog.VDialogClickListener() {
                    @Override
                    public void itemSelect(int selectedItem) {

                        mBaseStruct.mDisplay.intSensorUnit = selectedItem;
                        UpdateConfig();
                    }
                };

                new UnitDialog(NanYaSettingSubViewActivity.this, tempIntValue, listener);

            } else if (view == imageViewDiffICON) {

                final int[] tempIntValue = NanYaSenSurface.DisplayIcon;

                UnitDialog.VDialogClickListener listener = new UnitDialog.VDialogClickListener() {
                    @Override
                    public void itemSelect(int selectedItem) {

                        // The difference icon writes the same intSensorIcon field as the analog
                        // and Modbus icons.
                        mBaseStruct.mDisplay.intSensorIcon = selectedItem;
                        UpdateConfig();
                    }
                };

                new UnitDialog(NanYaSettingSubViewActivity.this, tempIntValue, listener);

            } else if (view == imageViewModbusICON) {

                final int[] tempIntValue = NanYaSenSurface.DisplayIcon;

                UnitDialog.VDialogClickListener listener = new UnitDialog.VDialogClickListener() {
                    @Override
                    public void itemSelect(int selectedItem) {

                        mBaseStruct.mDisplay.intSensorIcon = selectedItem;
                        UpdateConfig();
                    }
                };

                new UnitDialog(NanYaSettingSubViewActivity.this, tempIntValue, listener);

            } else if (view == imageViewModbusUnit) {

                final int[] tempIntValue = NanYaSenSurface.DisplayUnit;

                UnitDialog.VDialogClickListener listener = new UnitDialog.VDialogClickListener() {
                    @Override
                    public void itemSelect(int selectedItem) {

                        mBaseStruct.mDisplay.intSensorUnit = selectedItem;
                        UpdateConfig();
                    }
                };

                new UnitDialog(NanYaSettingSubViewActivity.this, tempIntValue, listener);
            }
        }

    }
}
