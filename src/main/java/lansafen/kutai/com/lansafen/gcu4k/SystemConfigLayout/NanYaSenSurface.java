/*
 * Renders a two-column, five-row grid of sensor tiles between a title bar and a bottom bar, as a
 * cached background bitmap plus overlays drawn each frame. The constructor derives every
 * rectangle, stroke and text size from the canvas size, in parts of an 800-unit height, for either
 * the main or the settings layout. Init_Surface paints frames, scales, units and icons onto
 * bitmapSurface and records switch, counter and button offsets. draw copies that bitmap and
 * overlays live values, pointers, states, alarm, battery and run timer from the same
 * NanYaItemStructs. ClickEvent maps touches back through the same geometry, so the order is
 * construct, Init_Surface, then draw.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa.struct.NanYaItemStructs;
import lansafen.kutai.com.lansafen.gcu4k.function.NanAlarmMessage;
import lansafen.kutai.com.lansafen.gcu4k.function.state_icon;

import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * One instance draws one page of ten tiles: intSurfaceIndex selects displayItem entries starting
 * at intSurfaceIndex * 10, and intType picks the layout. A type other than the two VIEW_TYPE
 * constants leaves all geometry fields at zero.
 */
public class NanYaSenSurface {
    /**
     * Frame divisor for the download animation in draw: the frame advances when countDown is a
     * multiple of this value, so 1 advances it on every draw call.
     */
    private final static int DELAY_200 = 1;
    private final static String TAG = NanYaSenSurface.class.getSimpleName();
    public static final int VIEW_TYPE_MAIN = 0X00;
    public static final int VIEW_TYPE_SETTINGS = 0X01;
    /**
     * Result codes of ClickEvent. The item and output codes are bases to which the tile index 0–9
     * is added, so 100–109 is a settings tile, 200–209 an ON button and 210–219 an OFF button.
     */
    public static final int CLICK_ITEM = 100;
    public static final int CLICK_OUTCONTROL_ON = 200;
    public static final int CLICK_OUTCONTROL_OFF = 210;
    public static final int CLICK_SYSTEM = 4;
    public static final int CLICK_NAVIGATE = 5;
    public static final int CLICK_HOME = 6;
    public static final int CLICK_AUDIO = 7;
    public static final int CLICK_DOWNLOAD = 8;
    public static final int CLICK_CLSOE = 9;
    /**
     * Vertical split of the screen in parts of RATE_H_SUM: title 70, sensor area 605 and bottom
     * 125, which add up to 800. On an 800-pixel-high canvas each part equals one pixel.
     */
    private final static int RATE_H_TITLE_BAR = 70;
    private final static int RATE_H_BOTTOM_INFO = 125;
    private final static int RATE_H_SENSOR_INFO = 605;
    /**
     * Tile proportions: a tile is 585 wide for 116 high, and its left info box is 127 wide. Sizes
     * inside tiles are scaled from these by h / 116.
     */
    private static final int MAP_SENSOR_OUTLAY_W = 585;
    private static final int MAP_SEONSOR_OUTLAY_W1 = 127;
    private static final int MAP_SENSOR_OUTLAY_H = 116;
    private static final int RATE_H_SUM = 800;
    /**
     * Width-to-height ratios of the bottom-bar button, battery and alarm banner, plus a factor
     * that enlarges the timer and battery text. For example, an 88-pixel-high button is (int)(88 *
     * 1.254902) = 110 wide.
     */
    private static final float BUTTON_RATE = 1.254902f;
    private static final float BATTERY_RATE = 1.4545455f;
    private static final float ALARM_RATE = 4.3977275f;
    private static final float TEXT_ALL_RATE = 1.5f;
    private final static int RATE_MAP_TITLE_PAD = 17;
    /**
     * Horizontal split of the battery icon in parts of 98: margin 12, terminal 15, gap 44,
     * terminal 15, margin 12.
     */
    private final static int RATE_MAP_BATTERY_HOR1 = 12;
    private final static int RATE_MAP_BATTERY_HOR2 = 15;
    private final static int RATE_MAP_BATTERY_HOR3 = 44;
    private final static int RATE_MAP_BATTERY_HOR4 = 15;
    private final static int RATE_MAP_BATTERY_HOR5 = 12;
    private final static int RATE_MAP_BATTERY_HOR_SUM = RATE_MAP_BATTERY_HOR1 + RATE_MAP_BATTERY_HOR2 + RATE_MAP_BATTERY_HOR3 + RATE_MAP_BATTERY_HOR4 + RATE_MAP_BATTERY_HOR5;
    /**
     * Vertical split of the battery icon in parts of 68: the terminals take the top 13 parts and
     * the body the remaining 55.
     */
    private final static int RATE_MAP_BATTERY_LAY1 = 13, RATE_MAP_BATTERY_LAY2 = 55;
    private final static int RATE_MAP_BATTERY_LAY_SUM = RATE_MAP_BATTERY_LAY1 + RATE_MAP_BATTERY_LAY2;
    /**
     * Frame stroke of the battery icon in parts of its 98-part width; a 128-pixel-wide icon gets
     * 128 * 3 / 98 = 3 pixels.
     */
    private final static int RATE_BATTERY_FRAME = 3;
    /**
     * Canvas size, view type, page number, main value and alarm text sizes, and the width a value
     * string may take before draw shrinks it.
     */
    int w_allView, h_allView, intType, intSurfaceIndex, intValueTextSize, intAlarmTextSize, wSensorValue/*sensor value w*/;
    /**
     * Run-timer geometry (recorded by drawCountRunTimer, read by drawRunTimer), tile line widths,
     * the battery text origin and the page-dot row.
     */
    private int padRunTimer, xRunTimer, yRunTimer, h1RunTimer, w1RunTier, lineSensorSize, lineScaleHor, lineScaleVer1, lineScaleVer2, y_battery_text, x_battery_text, rBall, leftBall, topBall, leftRunTimer, topRunTimer, hRunTimer, wRunTimer;
    /**
     * Counters kept across draw calls: intAlarmDelay steps the alarm banner cycle and countDown
     * paces the download animation.
     */
    int intAlarmDelay = 0,countDown = 0;
    /**
     * Position fields. The _Counter and _Switch ones are offsets inside a tile: they start at
     * zero, are filled once by the first tile that needs them, and are then reused for every tile,
     * since all tiles have the same size.
     */
    private int x_point, y_point, w_point, x1_point, x1_point_cos, x_point_cos, w_Count, h_Count, pad_Count, x_Counter, y_Counter, left1_Counter, top_Counter, left2_Counter, x_Display, y_Display, x_Switch, y_Switch, w_Switch, h_Switch, h_DeviceName, w_DeviceName, leftDeviceName, topDeviceName, leftTitleImage, topTitleImage, side_image, leftSensor, topSensor, wSensor, hSensor, wPadSensor, hPadSensor, leftButtonFun, topButtonFun, topButtonVoice, wButton, hButton, leftButtonVoice, leftTitleBar, topTitleBar, w_TitleBar, h_TitleBar, leftBottom, topBottom, wBottom, hBottom, leftNavigate, topNavigate, hNavigate, topButtonHome, leftButtonHome;
    private float pad_w_titleImage,padBall;
    /**
     * Scratch buffer shared by the ...ToCharText formatters. Their longest output is nine
     * characters: a sign, six digits, a point and one decimal.
     */
    char[] textValue;
    /**
     * Bytes of the alarm message being shown; fetched at the start of each banner cycle and
     * decoded as UTF-8 while shown.
     */
    byte[] bytesMessage;
    /**
     * These paints are shared by all drawing methods, and several methods change their size,
     * colour or alignment. A change made by one method therefore carries over to the next one that
     * uses the same paint.
     */
    Paint mPaintMainBackGroundColor, mPaintSensorBackGroundColor, mPaintSensorLine, mPaintScaleBaseBarLine, mPaintAnyColor, mPaintValueTextColor, mPaintTitleName, mPaintDeviceName, mPaintNameTextColor, mPaintCounterTextColor, mPaintAlarmTextColor, mPaintScaleTextColor, mPaintBatteryTextColor, mPaintTimerTextColor;
    /**
     * Offsets inside a tile of the output switch and the ON/OFF buttons, recorded once by
     * InitViewOuputScale and used by draw and ClickEvent.
     */
    private int x_OutputControlSwitch, y_OutputControlSwitch, h_OutputControlSwitch, w_OutputControlSwitch, x_OutputControlON, y_OutputControlON, h_OutputControlON, w_OutputControlON, x_OutputControlOFF, y_OutputControlOFF, h_OutputControlOFF, w_OutputControlOFF, x_OutputWarningSwitch, y_OutputWarningSwitch, h_OutputWarningSwitch, w_OutputWarningSwitch;
    /**
     * Prebuilt images: the pointer marker, the yellow warning banner, the red fault banner, and
     * the whole static surface.
     */
    private Bitmap bitmapPoint,bitmapWarning,bitmapAlarm,bitmapSurface;
    private int leftAlarm,topAlarm,wAlarm, h_Alarm_Image,h_Alarm_Msg,hAlarm,topBattery,leftBattery,hBattery,wBattery;
    /**
     * Ten digit images 0–9 drawn with mPaintTimerTextColor; drawRunTimer copies one bitmap per
     * digit.
     */
    private Bitmap[] bitmapNumber;
    private Drawable drawableVoice;

    /**
     * Five frames of the download animation, all given the same bounds. draw shows the frame
     * numbered by mNanYaItemStructs.downlaod_count.
     */
    private Drawable []drawablesDownLoad;
    Context mContext;
    /**
     * Breaker images reused by draw for every tile; their bounds are reset before each use because
     * one Drawable serves all tiles.
     */
    Drawable drawableNC,drawableNO;
    /**
     * Status icons in the title bar, built in the main layout only.
     */
    private state_icon stateIcon;
    /**
     * Size of the whole sensor area, which holds five tile heights plus four gaps.
     */
    private int hMapSensor,wMapSensor;
    /**
     * 電錶圖表儀表，盤面
     */
    private final static int[] gauge_volt = {
            0, 125, 0, 1500, 6,
            126, 250, 0, 3000, 6,
            251, 415, 0, 5000, 5,
            416, 500, 0, 6000, 6,
            501, 700, 0, 10000, 5,
            701, 999, 0, 15000, 6,
            1000, 2500, 0, 30000, 6,
            2501, 4000, 0, 50000, 5,
            4001, 6000, 0, 75000, 5,
            6001, 8000, 0, 100000, 5,
            8001, 16000, 0, 200000, 5,
            16001, 25000, 0, 300000, 6,
            25001, 35000, 0, 500000, 5
    };

    /**
     * Two {min, max} rows, chosen by getScaleHz with type 0 or 1.
     */
    private final static int []gauge_hz = {
            450, 750,
            350, 650
    };
    /**
     * Unit images indexed by mDisplay.intSensorUnit; an index past the end falls back to entry 0.
     * InitPowerViewScale writes codes such as 2, 3, 15, 17, 19 and 20 to select entries here.
     */
    public final static int[] DisplayUnit = {
            R.mipmap.unit_null,
            R.mipmap.unit_v_dc,
            R.mipmap.unit_v,
            R.mipmap.unit_a,
            R.mipmap.unit_hz,
            R.mipmap.unit_c,
            R.mipmap.unit_f,
            R.mipmap.unit_k,//7
            R.mipmap.unit_psi,
            R.mipmap.unit_bar,
            R.mipmap.unit_kpa,//10
            R.mipmap.unit_kgcm2,
            R.mipmap.unit_mil,
            R.mipmap.unit_ms,//13
            R.mipmap.unit_w,
            R.mipmap.unit_kw,
            R.mipmap.unit_va,
            R.mipmap.unit_kva,
            R.mipmap.unit_kwh,
            R.mipmap.unit_cos,
            R.mipmap.unit_kvar,
    };
    /**
     * Tile icons indexed by mDisplay.intSensorIcon, with entry 0 used for an out-of-range index.
     */
    public final static int[] DisplayIcon = {
            R.mipmap.icon_null,
            R.mipmap.fuel_128,
            R.mipmap.oil_128,
            R.mipmap.temperature_128,
            R.mipmap.switch_128,
            R.mipmap.counter_128,
            R.mipmap.icon_wave,
    };
    /**
     * Digit characters used with drawText(char[], index, 1), so digit d is drawn by passing d as
     * the index; a digit outside 0–9 throws.
     */
    static final char[] number = {
            '0','1','2','3','4','5','6','7','8','9'
    };

    /**
     * Frees the surface bitmap and clears the field. Afterwards draw and Init_Surface would fail,
     * because bitmapSurface is null.
     */
    public void Destroy(){
        bitmapSurface.recycle();
        bitmapSurface = null;
    }
    /**
     * The canvas is read only for its width and height. All geometry is derived once here from
     * those two numbers, so a new surface is needed if the view size changes.
     */
    public NanYaSenSurface(Context context,Canvas canvas,int intSurfaceIndex,int intType){
        this.mContext = context;
        this.intType = intType;
        this.intSurfaceIndex = intSurfaceIndex;
        textValue = new char[10];
        // Gray fill paint. Init_Surface, the counter boxes and the banner setup recolour it, so
        // its colour at any moment is whatever the last of them set.
        mPaintMainBackGroundColor = new Paint();
        mPaintMainBackGroundColor.setAntiAlias(true);
        mPaintMainBackGroundColor.setColor(Color.GRAY);
        mPaintMainBackGroundColor.setStyle(Paint.Style.FILL);


        mPaintSensorBackGroundColor = new Paint();
        mPaintSensorBackGroundColor.setAntiAlias(true);
        mPaintSensorBackGroundColor.setColor(Color.WHITE);
        mPaintSensorBackGroundColor.setStyle(Paint.Style.FILL);


        mPaintSensorLine = new Paint();
        mPaintSensorLine.setAntiAlias(true);
        mPaintSensorLine.setColor(Color.BLACK);
        mPaintSensorLine.setStyle(Paint.Style.STROKE);


        mPaintScaleBaseBarLine = new Paint();
        mPaintScaleBaseBarLine.setAntiAlias(true);
        mPaintScaleBaseBarLine.setColor(mContext.getResources().getColor(R.color.colorScaleBaseBar));
        mPaintScaleBaseBarLine.setStyle(Paint.Style.STROKE);


        // Paint for drawAnyPanit's random lines; the colour is set for each line.
        mPaintAnyColor = new Paint();
        mPaintAnyColor.setAntiAlias(true);
        mPaintAnyColor.setStyle(Paint.Style.STROKE);
        mPaintAnyColor.setStrokeWidth(3);

        mPaintValueTextColor = new Paint();
        mPaintValueTextColor.setAntiAlias(true);
        mPaintValueTextColor.setColor(Color.BLACK);
        mPaintValueTextColor.setTextAlign(Paint.Align.CENTER);


        mPaintTitleName = new Paint();
        mPaintTitleName.setAntiAlias(true);
        mPaintTitleName.setColor(Color.BLACK);
        mPaintTitleName.setTextAlign(Paint.Align.CENTER);

        mPaintDeviceName = new Paint();
        mPaintDeviceName.setAntiAlias(true);
        mPaintDeviceName.setColor(Color.BLACK);
        mPaintDeviceName.setTextAlign(Paint.Align.LEFT);

        mPaintNameTextColor = new Paint();
        mPaintNameTextColor.setAntiAlias(true);
        mPaintNameTextColor.setColor(Color.BLACK);
        mPaintNameTextColor.setTextAlign(Paint.Align.LEFT);

        mPaintCounterTextColor = new Paint();
        mPaintCounterTextColor.setAntiAlias(true);
        mPaintCounterTextColor.setColor(Color.BLACK);
        mPaintCounterTextColor.setTextAlign(Paint.Align.CENTER);

        mPaintAlarmTextColor = new Paint();
        mPaintAlarmTextColor.setAntiAlias(true);
        mPaintAlarmTextColor.setColor(Color.BLACK);
        mPaintAlarmTextColor.setTextAlign(Paint.Align.CENTER);

        mPaintScaleTextColor = new Paint();
        mPaintScaleTextColor.setAntiAlias(true);
        mPaintScaleTextColor.setColor(Color.BLACK);
        mPaintScaleTextColor.setTextAlign(Paint.Align.CENTER);

        mPaintBatteryTextColor = new Paint();
        mPaintBatteryTextColor.setAntiAlias(true);
        mPaintBatteryTextColor.setColor(Color.WHITE);
        mPaintBatteryTextColor.setTextAlign(Paint.Align.CENTER);

        mPaintTimerTextColor = new Paint();
        mPaintTimerTextColor.setAntiAlias(true);
        mPaintTimerTextColor.setColor(Color.BLACK);
        mPaintTimerTextColor.setTextAlign(Paint.Align.CENTER);
        w_allView = canvas.getWidth();
        h_allView = canvas.getHeight();
        // Full-size ARGB bitmap that holds everything static. Init_Surface paints it, and draw
        // copies it to the screen first on each frame.
        bitmapSurface = Bitmap.createBitmap(w_allView,h_allView, Bitmap.Config.ARGB_8888);
        // Zero marks the lazily recorded tile offsets as not yet set; the first tile that needs an
        // offset fills it.
        x_Counter = y_Counter = w_Count = h_Count = left1_Counter = left2_Counter = top_Counter = x_Switch = y_Switch = x_OutputControlSwitch = 0;

        drawableNC = mContext.getResources().getDrawable(R.mipmap.breaker_close);
        drawableNO = mContext.getResources().getDrawable(R.mipmap.breaker_open);

        // Main layout. On a 1280×800 canvas the values below give a 70-pixel title bar, 585×116
        // tiles, and a 125-pixel bottom bar starting at y 675.
        if(intType == VIEW_TYPE_MAIN){
            //標題區
            topTitleBar = leftTitleBar = 0;
            w_TitleBar = w_allView;
            // 70/800 of the height: 70 pixels on an 800-pixel canvas.
            h_TitleBar = h_allView * RATE_H_TITLE_BAR / RATE_H_SUM;
            // Device name text is 85% of the bar height and centred vertically: (int)(70 * 0.85) =
            // 59 and topDeviceName = (70 - 59) / 2 = 5.
            h_DeviceName = (int)((float)h_TitleBar * 0.85f);
            w_DeviceName = w_TitleBar / 2;
            leftDeviceName = w_TitleBar * RATE_MAP_TITLE_PAD / 800;
            topDeviceName = (h_TitleBar - h_DeviceName) / 2;
            mPaintDeviceName.setTextSize(h_DeviceName);
            // The close icon sits 49/1024 of the width from the right edge: 1280 - 61 = 1219 on a
            // 1280-pixel canvas.
            leftTitleImage = w_TitleBar - w_TitleBar  * 49 / 1024;
            topTitleImage = topDeviceName;
            side_image = h_DeviceName;
            // A strip 314/1024 of the width holds six square icons and six gaps. Each gap is
            // (strip - 6 * side) / 6, e.g. (392 - 354) / 6 ≈ 6.33 pixels for 59-pixel icons.
            pad_w_titleImage = w_TitleBar * 314 / 1024;
            pad_w_titleImage = (pad_w_titleImage - side_image*6) / 6.0f;
            drawablesDownLoad = new Drawable[5];
            // The download icon sits two icon-plus-gap steps left of the close icon: 1219 - (6 +
            // 59) * 2 = 1089. ClickEvent recomputes this same position.
            int left = leftTitleImage -((int)pad_w_titleImage + side_image) * 2;
            drawablesDownLoad[0] = mContext.getResources().getDrawable(R.mipmap.download_1);
            drawablesDownLoad[1] = mContext.getResources().getDrawable(R.mipmap.download_2);
            drawablesDownLoad[2] = mContext.getResources().getDrawable(R.mipmap.download_3);
            drawablesDownLoad[3] = mContext.getResources().getDrawable(R.mipmap.download_4);
            drawablesDownLoad[4] = mContext.getResources().getDrawable(R.mipmap.download_5);
            drawablesDownLoad[0].setBounds(left,topTitleImage,left+side_image,topTitleImage + side_image);
            drawablesDownLoad[1].setBounds(left,topTitleImage,left+side_image,topTitleImage + side_image);
            drawablesDownLoad[2].setBounds(left,topTitleImage,left+side_image,topTitleImage + side_image);
            drawablesDownLoad[3].setBounds(left,topTitleImage,left+side_image,topTitleImage + side_image);
            drawablesDownLoad[4].setBounds(left,topTitleImage,left+side_image,topTitleImage + side_image);
            // state_icon is given the same left edge, icon size, gap and top as the download
            // icons.
            stateIcon = new state_icon(mContext,leftTitleImage -((int)pad_w_titleImage + side_image) * 2,side_image,pad_w_titleImage,topTitleImage);

            //感測區
            hMapSensor = RATE_H_SENSOR_INFO * h_allView / RATE_H_SUM;
            wMapSensor = w_allView;
            topSensor = topTitleBar + h_TitleBar;
            // Tile height is 116/800 of the canvas height, and the width keeps the 585:116 ratio;
            // at 800 pixels high a tile is 585 × 116.
            hSensor = MAP_SENSOR_OUTLAY_H * h_allView / RATE_H_SUM;
            wSensor = hSensor * MAP_SENSOR_OUTLAY_W / MAP_SENSOR_OUTLAY_H;
            // Gaps split the leftover space. Vertically, (605 - 5 * 116) / 4 = 6 between the five
            // rows; horizontally, (1280 - 2 * 585) / 3 = 36 at both sides and between the two
            // columns.
            hPadSensor = (hMapSensor - hSensor * 5) / 4;
            wPadSensor = (wMapSensor - wSensor * 2) / 3;
            leftSensor = wPadSensor;
            // Frame width is 3/116 of the tile height plus one, so it is at least one pixel: 116 →
            // 4, 40 → 2.
            lineSensorSize = hSensor * 3 / 116;
            lineSensorSize ++;
            // Scale stroke widths of 40, 50 and 60 parts of 116, divided by 10, give 4, 5 and 6
            // pixels for a 116-pixel tile.
            lineScaleVer2 = hSensor * 40 / MAP_SENSOR_OUTLAY_H;
            lineScaleVer1 = hSensor * 50  /MAP_SENSOR_OUTLAY_H;
            lineScaleHor = hSensor * 60 / MAP_SENSOR_OUTLAY_H;
            lineScaleVer2 /= 10;
            lineScaleVer1 /= 10;
            lineScaleHor /= 10;
            mPaintSensorLine.setStrokeWidth(lineSensorSize);
            // Value text starts at half the tile height. draw later uses a third of it and shrinks
            // further to fit wSensorValue.
            intValueTextSize = hSensor / 2;
            mPaintValueTextColor.setTextSize(intValueTextSize);
            mPaintScaleTextColor.setTextSize(hSensor * 15 / 116);
            mPaintNameTextColor.setTextSize(hSensor * 23 / 116);
            intAlarmTextSize = hSensor * 40 / 116;
            mPaintAlarmTextColor.setTextSize(intAlarmTextSize);
            mPaintCounterTextColor.setTextSize(hSensor * 30 / 116);

            // The value area is the 127-wide left box. Its centre is x_Display = 4 * 2 + 63 = 71
            // and its baseline y_Display = 116 - 16 = 100, for a 116-pixel tile with 4-pixel
            // frames.
            wSensorValue = hSensor * 127 / 116;
            x_Display = lineSensorSize * 2 + (wSensorValue/2);
            // Reduced only after x_Display has used the full box width; the fit loop in draw
            // compares text widths against this narrower width, 127 - 12 = 115.
            wSensorValue -= lineSensorSize * 3;
            y_Display = hSensor - lineSensorSize * 4;
            //底標區
            wBottom = w_allView;
            topBottom = topSensor + hMapSensor;
            leftBottom = 0;
            hBottom = h_allView * RATE_H_BOTTOM_INFO / RATE_H_SUM;
            // Bottom buttons are 88/800 of the height and centred vertically in the bar:
            // topButtonFun = 675 + (125 - 88) / 2 = 693. The function button is centred
            // horizontally at (1280 - 110) / 2 = 585.
            hButton = h_allView * 88 / RATE_H_SUM;
            wButton = (int) (hButton * BUTTON_RATE);
            topButtonFun = topButtonVoice = topBottom + (hBottom - hButton) / 2;
            leftButtonFun = leftBottom + (wBottom - wButton) / 2;
            // The alarm banner matches the button height and is ALARM_RATE times as wide, (int)(88
            // * 4.3977275) = 387. It starts at the left tile edge and shares the button row.
            hAlarm = h_allView * 88 / RATE_H_SUM;
            h_Alarm_Image = hAlarm;
            // Each line of a two-line message is just under half the banner height: (int)(44 *
            // 0.95) = 41.
            h_Alarm_Msg = (int)((h_Alarm_Image / 2) * 0.95f);
            wAlarm = (int)(h_Alarm_Image * ALARM_RATE);
            leftAlarm = leftSensor;
            topAlarm = topButtonVoice;
            // Both banners are prebuilt once: a red one for faults and a yellow one for warnings,
            // each with the warning icon in its left square. drawAlarmMsg then draws one of them
            // and writes text to the right of the icon.
            bitmapAlarm = Bitmap.createBitmap(wAlarm,h_Alarm_Image, Bitmap.Config.ARGB_8888);
            bitmapWarning = Bitmap.createBitmap(wAlarm,hAlarm, Bitmap.Config.ARGB_8888);

            Canvas canvasAlarm = new Canvas(bitmapAlarm);
            Canvas canvasWarning = new Canvas(bitmapWarning);
            Drawable drawable_alarm =  mContext.getResources().getDrawable(R.mipmap.warning);
            drawable_alarm.setBounds(0,0,h_Alarm_Image,h_Alarm_Image);
            // The shared fill paint is recoloured here to paint the banners; Init_Surface sets it
            // back to gray before using it.
            mPaintMainBackGroundColor.setColor(Color.RED);
            canvasAlarm.drawRect(0,0,wAlarm,hAlarm,mPaintMainBackGroundColor);
            mPaintMainBackGroundColor.setColor(Color.YELLOW);
            canvasWarning.drawRect(0,0,wAlarm,hAlarm,mPaintMainBackGroundColor);
            drawable_alarm.draw(canvasAlarm);
            drawable_alarm.draw(canvasWarning);
            // The silence button is centred in the gap between the banner's right edge and the
            // function button: ((585 - 36 - 387 - 110) / 2) + 36 + 387 = 449.
            leftButtonVoice = ((leftButtonFun - leftAlarm - wAlarm - wButton) / 2) + leftAlarm + wAlarm;
            topBattery = topButtonFun;
            // Battery icon at 805/1280 of the width, with the button height and a 1.4545 width
            // ratio: 88 → 128 pixels.
            leftBattery = w_allView * 805 / 1280;
            hBattery = hButton;
            wBattery = (int) (hBattery * BATTERY_RATE);
            // Run-timer box at 997/1280 of the width, 56/116 of a tile high and four times as
            // wide. Each digit cell is 27 × 34 on a 116-pixel tile.
            leftRunTimer = w_allView * 997 / 1280;
            topRunTimer = topBottom + hSensor * 32 / 116;
            hRunTimer = hSensor * 56 / 116;
            wRunTimer = hRunTimer * 4;
            h1RunTimer = hSensor * 34 / 116;
            w1RunTier = hSensor * 27 / 116;
            // Timer text is 27/116 of a tile height enlarged by 1.5: 40.5 pixels on a 116-pixel
            // tile.
            mPaintTimerTextColor.setTextSize(hSensor * 27.0f / 116.0f * TEXT_ALL_RATE);
            char []number = {
                    '0','1','2','3','4','5','6','7','8','9'
            };
            // Each digit is prerendered into its own cell-sized bitmap, centred horizontally with
            // its baseline at 90% of the cell height. drawRunTimer indexes this array by digit.
            bitmapNumber = new Bitmap[number.length];
            for(int i = 0; i < number.length;i++){
                bitmapNumber[i] = Bitmap.createBitmap(w1RunTier,h1RunTimer, Bitmap.Config.ARGB_8888);
                Canvas canvasNumber = new Canvas(bitmapNumber[i]);
                canvasNumber.drawText(number,i,1,w1RunTier / 2,(float)h1RunTimer * 0.9f,mPaintTimerTextColor);
            }
            // Page dots have a radius of half of 15/116 of the tile height. They spread over 80%
            // of the timer width in steps of one eighth of it, starting half a step in. With a
            // 224-pixel timer at x 997, the first dot is at 1030, each next one 22.4 pixels
            // further right, at y 780.
            rBall = hSensor * 15 / 116;
            rBall /= 2;
            float allBall = wRunTimer * 0.80f;
            leftBall = (int)( (wRunTimer - allBall ) / 2.0f+ (float)leftRunTimer);
            padBall = allBall / 8.0f;
            leftBall =(int)( (float)leftBall + padBall/2.0f);
            topBall = topRunTimer + hRunTimer + hSensor * 17 / 116;
            // Builds the pointer bitmap and the pointer offsets that draw uses for every gauge
            // tile.
            InitSetScale(wSensor,hSensor);
        }
        else
        if(intType == VIEW_TYPE_SETTINGS){
            //標題區
            topTitleBar = leftTitleBar = 0;
            w_TitleBar = w_allView;
            h_TitleBar = h_allView * RATE_H_TITLE_BAR / RATE_H_SUM;
            // The back arrow is a square 50/70 of the bar height, 6/1024 of the width from the
            // left and centred vertically: 50 × 50 at x 7, y 10 on a 1280×800 canvas.
            hNavigate = h_TitleBar * 50 / 70;
            leftNavigate = w_TitleBar * 6 / 1024;
            topNavigate = (h_TitleBar - hNavigate) / 2;
            mPaintTitleName.setTextSize(h_TitleBar / 2);

            //感測區
            hMapSensor = RATE_H_SENSOR_INFO * h_allView / RATE_H_SUM;
            wMapSensor = w_allView;
            // Tiles start h_TitleBar / 10 below the bar: y 77 on an 800-pixel canvas instead of 70
            // in the main layout.
            topSensor = topTitleBar + h_TitleBar  + h_TitleBar /10;
            hSensor = MAP_SENSOR_OUTLAY_H * h_allView / RATE_H_SUM;
            wSensor = hSensor * MAP_SENSOR_OUTLAY_W / MAP_SENSOR_OUTLAY_H;
            hPadSensor = (hMapSensor - hSensor * 5) / 4;
            wPadSensor = (wMapSensor - wSensor * 2) / 3;
            leftSensor = wPadSensor;
            lineSensorSize = hSensor * 3 / 116;
            lineSensorSize ++;
            lineScaleVer2 = hSensor * 40 / MAP_SENSOR_OUTLAY_H;
            lineScaleVer1 = hSensor * 50  /MAP_SENSOR_OUTLAY_H;
            lineScaleHor = hSensor * 60 / MAP_SENSOR_OUTLAY_H;
            lineScaleVer2 /= 10;
            lineScaleVer1 /= 10;
            lineScaleHor /= 10;
            mPaintSensorLine.setStrokeWidth(lineSensorSize);
            mPaintValueTextColor.setTextSize(hSensor / 2);
            mPaintScaleTextColor.setTextSize(hSensor * 15 / 116);
            mPaintNameTextColor.setTextSize(hSensor * 23 / 116);
            mPaintCounterTextColor.setTextSize(hSensor * 30 / 116);

            //底標區
            wBottom = w_allView;
            topBottom = topSensor + hMapSensor;
            leftBottom = 0;
            hBottom = h_allView * RATE_H_BOTTOM_INFO / RATE_H_SUM;
            hButton = h_allView * 88 / RATE_H_SUM;
            wButton = (int) (hButton * BUTTON_RATE);
            // Home button on the left tile edge and close button centred, both in a row centred
            // vertically in the bottom bar.
            topButtonHome = topBottom + (hBottom - hButton) / 2;
            leftButtonHome = leftSensor;
            leftButtonFun = (wBottom - wButton) / 2;
            topButtonFun = topButtonHome;
            // The dot row is centred in the bar using the 20-pixel diameter before it is halved to
            // a radius: topBall = 682 + (125 - 20) / 2 = 734, radius 10.
            rBall = hSensor * 20 / 116;
            topBall = topBottom + (hBottom - rBall) / 2;
            rBall /= 2;
            // Six dots over 110/1024 of the width, starting at 800/1024: step 1280 * 110 / 1024 /
            // 6 ≈ 22.9, first dot at 1000 + 11.4 ≈ 1011.
            leftBall = (int)((float)w_allView * 800.0f / 1024.0f);
            padBall = (float)w_allView * 110.0f / 1024.0f;
            padBall /= 6.0f;
            leftBall =(int)( (float)leftBall + padBall/2.0f);
        }
    }
    /**
     * Repaints bitmapSurface from scratch for the current page; item_index outlines a settings
     * tile and isAdmin shows the close button, both read only in the settings layout. Tile k (0–9)
     * reads mBaseStruct[displayItem[intSurfaceIndex * 10 + k]], so displayItem must hold that many
     * entries. Must run before draw, because the tile routines called here record the switch,
     * counter and output-button offsets that draw reads.
     */
    public void Init_Surface(NanYaItemStructs mNanYaItemStructs, String title,int item_index, boolean isAdmin ){
        if(intType == VIEW_TYPE_MAIN) {
            int index,itemIndex,i,j;
            Canvas canvas = new Canvas(bitmapSurface);
            mPaintMainBackGroundColor.setColor(Color.GRAY);
            // The gray background covers the whole bitmap, erasing anything from an earlier call,
            // including drawAnyPanit lines.
            canvas.drawRect(0, 0, w_allView, h_allView, mPaintMainBackGroundColor);
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.close_app);
            drawable.setBounds(leftTitleImage, topTitleImage, leftTitleImage + side_image, topTitleImage + side_image);
            drawable.draw(canvas);
            // Baseline at 85% of the name height below its top.
            canvas.drawText(title,leftDeviceName,topDeviceName + (float)h_DeviceName * 0.85f,mPaintDeviceName);

            int left = leftSensor;
            // Tiles are filled column by column: i is the column and j the row, so tile k = i * 5
            // + j runs down the left column first. itemIndex advances in the same order.
            itemIndex = intSurfaceIndex * 10;
            for(i = 0;i < 2; i ++){
                int top = topSensor;
                for(j = 0; j < 5; j++){
                    index = i * 5+ j;
                    Init_Sensor(canvas,left,top,index);

                    {
                        NanYaItemStructs.BaseStruct mBaseStruct = mNanYaItemStructs.mBaseStruct[mNanYaItemStructs.displayItem[itemIndex]];
                        itemIndex++;
                        // Only the low 16 bits select the routine. 0x8000, 0x8001 and 0x8005 share
                        // the linear scale, 0x8002 gets the power-meter scale, 0x8003 and 0x8004
                        // input and output tiles, and anything else prints NULL.
                        switch(mBaseStruct.intSource & 0x0000FFFF) {
                            case 0x8000:
                                InitViewScale(canvas, left, top, wSensor, hSensor, mBaseStruct);
                                break;
                            case 0x8001:
                                InitViewScale(canvas, left, top, wSensor, hSensor, mBaseStruct);
                                break;
                            case 0x8002:
                                InitPowerViewScale(canvas, left, top, wSensor, hSensor, mBaseStruct, mNanYaItemStructs);
                                break;
                            case 0x8003:
                                InitViewInputScale(canvas, left, top, wSensor, hSensor, mBaseStruct);
                                break;
                            case 0x8004:
                                InitViewOuputScale(canvas, left, top, wSensor, hSensor, mBaseStruct);
                                break;
                            case 0x8005:
                                InitViewScale(canvas, left, top, wSensor, hSensor, mBaseStruct);
                                break;
                            default:
                                InitViewNull(canvas, left, top, wSensor, hSensor, mBaseStruct);
                                break;
                        }
                        top += hSensor + hPadSensor;
                    }
                }
                left += wSensor + wPadSensor;
            }
            // Bottom-bar function button. The silence image only gets its bounds here; draw draws
            // it while mNanYaItemStructs.bBuzz is set.
            drawable = mContext.getResources().getDrawable(R.mipmap.setting_function);
            drawable.setBounds(leftButtonFun,topButtonFun,leftButtonFun + wButton, topButtonFun + hButton);
            drawable.draw(canvas);

            drawableVoice = mContext.getResources().getDrawable(R.mipmap.silence);
            drawableVoice.setBounds(leftButtonVoice,topButtonVoice,leftButtonVoice + wButton,topButtonVoice + hButton);
            // The battery outline and the empty run-timer cells are static; draw writes the
            // voltage and the digits over them on each frame.
            drawInitBattery(canvas,leftBattery,topBattery,wBattery,hBattery);
            drawCountRunTimer(canvas,leftRunTimer,topRunTimer,wRunTimer,hRunTimer);
            // Eight page dots; the dot at position intSurfaceIndex + 1 is blue and the rest white,
            // so page 0 lights the second dot.
            for(i = 0; i < 8; i++) {
                int tmp_x = (int)((float )leftBall + padBall*i);
                if(i == intSurfaceIndex + 1){
                    mPaintMainBackGroundColor.setColor(Color.BLUE);
                    canvas.drawCircle(tmp_x,topBall,rBall,mPaintMainBackGroundColor);
                }
                else {
                    mPaintMainBackGroundColor.setColor(Color.WHITE);
                    canvas.drawCircle(tmp_x, topBall, rBall, mPaintMainBackGroundColor);
                }
            }
        }
        else if(intType == VIEW_TYPE_SETTINGS){
            int index,itemIndex,i,j;
            Canvas canvas = new Canvas(bitmapSurface);
            mPaintMainBackGroundColor.setColor(Color.GRAY);
            canvas.drawRect(0, 0, w_allView, h_allView, mPaintMainBackGroundColor);

            // White title bar with the back arrow and a heading from the string resources,
            // baseline at two thirds of the bar height.
            mPaintMainBackGroundColor.setColor(Color.WHITE);
            canvas.drawRect(0, 0, w_allView, h_TitleBar, mPaintMainBackGroundColor);

            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.navigate_left);
            drawable.setBounds(leftNavigate, topNavigate, leftNavigate + hNavigate,topNavigate+hNavigate);
            drawable.draw(canvas);

            canvas.drawText(mContext.getResources().getString(R.string.function_display_settings), w_allView / 2, h_TitleBar * 2 / 3, mPaintTitleName);

            int left = leftSensor;
            itemIndex = intSurfaceIndex * 10;
            for(i = 0;i < 2; i ++){
                int top = topSensor;
                for(j = 0; j < 5; j++){
                    index = i * 5 + j;
                    Init_Sensor(canvas,left,top,index);

                    {
                        NanYaItemStructs.BaseStruct mBaseStruct = mNanYaItemStructs.mBaseStruct[mNanYaItemStructs.displayItem[itemIndex]];
                        // Only items whose source has bit 0x8000 get a scale or state drawing. An
                        // item with that bit set but a low word outside 0x8000–0x8005 keeps just
                        // its frame and label, with no NULL text.
                        if((mBaseStruct.intSource & 0x00008000) == 0x00008000){
                            switch(mBaseStruct.intSource & 0x0000FFFF) {
                                case 0x8000:
                                case 0x8001:
                                case 0x8005:
                                    InitViewScale(canvas, left, top, wSensor, hSensor, mBaseStruct);
                                    break;
                                case 0x8002:
                                    InitPowerViewScale(canvas, left, top, wSensor, hSensor, mBaseStruct, mNanYaItemStructs);
                                    break;
                                case 0x8003:
                                    // Settings tiles use the input and output routines without the
                                    // Scale suffix. These draw the current switch image and both
                                    // counter values into the bitmap, rather than leaving them to
                                    // draw.
                                    InitViewInput(canvas, left, top, wSensor, hSensor, mBaseStruct);
                                    break;
                                case 0x8004:
                                    InitViewOuput(canvas, left, top, wSensor, hSensor, mBaseStruct);
                                    break;
                            }
                        }
                        else
                            InitViewNull(canvas,left,top,wSensor,hSensor,mBaseStruct);

                        // itemIndex is compared before it advances, so item_index is a displayItem
                        // position: 13 outlines the fourth tile of page 1.
                        if(itemIndex == item_index)
                            BackLine(canvas,left,top);
                        top += hSensor + hPadSensor;
                        itemIndex++;
                    }
                }
                left += wSensor + wPadSensor;
            }

            drawable = mContext.getResources().getDrawable(R.mipmap.btn_home);
            drawable.setBounds(leftButtonHome, topButtonHome, leftButtonHome + wButton, topButtonHome + hButton);
            drawable.draw(canvas);

            // The close button is drawn only for admins. ClickEvent tests the leftButtonFun
            // rectangle whether or not it was drawn.
            if(isAdmin) {
                drawable = mContext.getResources().getDrawable(R.mipmap.setting_close);
                drawable.setBounds(leftButtonFun, topButtonFun, leftButtonFun + wButton, topButtonFun + hButton);
                drawable.draw(canvas);
            }
            // Six page dots in this layout, with the dot at intSurfaceIndex itself highlighted.
            for(i = 0; i < 6; i++) {
                int tmp_x = (int)((float )leftBall + padBall*i);
                if(i == intSurfaceIndex){
                    mPaintMainBackGroundColor.setColor(Color.BLUE);
                    canvas.drawCircle(tmp_x,topBall,rBall,mPaintMainBackGroundColor);
                }
                else {
                    mPaintMainBackGroundColor.setColor(Color.WHITE);
                    canvas.drawCircle(tmp_x, topBall, rBall, mPaintMainBackGroundColor);
                }
            }
        }
    }
    /**
     * Marks the selected sensor with a blue frame.
     */
    private void BackLine(Canvas canvas,int left,int top){
        // Leaves the shared line paint blue; the next Init_Sensor call sets it back to black
        // before drawing a frame.
        mPaintSensorLine.setColor(Color.BLUE);
        canvas.drawRect(left,top,left + wSensor,top + hSensor,mPaintSensorLine);
    }
    /**
     * Draws a tile's white background, a black frame inset by one line width, and an "Item-NN"
     * label right-aligned near the top, where NN = intSurfaceIndex * 10 + index + 1. Page 1, tile
     * 3 is labelled Item-14; a number above 99 puts a non-digit character in the first slot.
     */
    private void Init_Sensor(Canvas canvas,int left,int top,int index){
         /*Item 00*/
        int line = 7;

        char[] name = {'I','t','e','m','-','0','0',};
        canvas.drawRect(left,top,left + wSensor,top + hSensor,mPaintSensorBackGroundColor);
        mPaintSensorLine.setColor(Color.BLACK);
        // The stroke is centred on the rectangle, so insetting it by lineSensorSize keeps the
        // whole frame inside the tile.
        canvas.drawRect(left + lineSensorSize,top + lineSensorSize,left + wSensor - lineSensorSize ,top + hSensor - lineSensorSize,mPaintSensorLine);

        index += intSurfaceIndex * 10 + 1;
        // The two digits come from / 10 and % 10 and become characters by adding 48, the code of
        // '0'.
        char c1 = (char) (index / 10);
        char c2 = (char)(index % 10);
        name[line - 2] = (char)(c1 + 48);
        name[line - 1] = (char)(c2 + 48);

        mPaintNameTextColor.setColor(Color.BLUE);
        Rect rect = new Rect();
        // Measuring the label lets it end three line widths from the right edge, even though the
        // paint aligns text to the left.
        mPaintNameTextColor.getTextBounds(name, 0,line,rect);
        canvas.drawText(name, 0,line,left + wSensor - rect.width() - lineSensorSize * 3, top + (hSensor*27/116) + lineSensorSize,mPaintNameTextColor);
        mPaintNameTextColor.setColor(Color.BLACK);
    }

    /**
     * Same tile drawing for any w × h rectangle, with line width and text sizes derived from h and
     * the label numbered index + 1 with no page offset. It changes the stroke width of
     * mPaintSensorLine and the text sizes of the name and counter paints, and later drawing in
     * this class inherits those changes.
     */
    public void Init_Sensor(Canvas canvas,int left,int top,int w,int h,int index){
         /*Item 00*/
        int line = 7;

        char[] name = {'I','t','e','m','-','0','0',};
        canvas.drawRect(left,top,left + w,top + h,mPaintSensorBackGroundColor);
        int lineSize = h * 3 / 116 + 1;
        mPaintSensorLine.setStrokeWidth(lineSize);
        mPaintSensorLine.setColor(Color.BLACK);
        // The inner frame is the rectangle inset by lineSize on every side, written as left +
        // lineSize + (w - 2 * lineSize).
        canvas.drawRect(left + lineSize,top + lineSize,left + lineSize + (w - lineSize * 2) ,top + lineSize + (h - lineSize * 2),mPaintSensorLine);

        char c1 = (char) ((index + 1) / 10);
        char c2 = (char)((index + 1) % 10);
        name[line - 2] = (char)(c1 + 48);
        name[line - 1] = (char)(c2 + 48);

        mPaintNameTextColor.setTextSize(h * 23 / 116);
        mPaintCounterTextColor.setTextSize(h * 30 / 116);
        mPaintNameTextColor.setColor(Color.BLUE);
        Rect rect = new Rect();
        mPaintNameTextColor.getTextBounds(name, 0,line,rect);
        canvas.drawText(name, 0,line,left + w - rect.width() - lineSize * 3, top +lineSize + (h*27/116) ,mPaintNameTextColor);
        mPaintNameTextColor.setColor(Color.BLACK);
    }
    /**
     * Init sensor without any message.
     */
    private void InitViewNull(Canvas canvas,int left, int top,int w,int h,NanYaItemStructs.BaseStruct mBaseStruct){
        // Shows "NULL" centred horizontally, with its baseline at three quarters of the tile
        // height, in black at h / 2 on the shared value paint.
        String msg = "NULL";
        int x = left + w / 2,y = top + (h * 3 / 4);
        mPaintValueTextColor.setColor(Color.BLACK);
        mPaintValueTextColor.setTextSize(h / 2);
        canvas.drawText(msg,x,y, mPaintValueTextColor);
    }
    /**
     * Draws a linear scale like InitViewScale, but labels ticks with the raw integer scale values
     * and reads the limits without sign decoding. It draws warning and fault bands whenever a
     * limit lies inside the scale, without checking the bWarning/bFault flags. While a band is
     * drawn, the scale maximum must differ from the minimum, since the integer division by their
     * difference would throw.
     */
    private void InitViewPowermeter(Canvas canvas,int left, int top,int w,int h,NanYaItemStructs.BaseStruct mBaseStruct){
        int lineSize = h * 3 / 116 + 1;
        int x = left + lineSize;
        int y = top + lineSize;
        int viewW = h * MAP_SEONSOR_OUTLAY_W1 / MAP_SENSOR_OUTLAY_H;
        mPaintSensorLine.setColor(Color.BLACK);
        canvas.drawRect(x,y,x + viewW,y + (h - lineSize * 2),mPaintSensorLine);
        int barY = y + lineSize + h * 83 / MAP_SENSOR_OUTLAY_H;
        int barX = x + viewW + lineSize / 2;
        int barW = w - viewW - lineSize * 3;
        mPaintScaleBaseBarLine.setColor(mContext.getResources().getColor(R.color.colorScaleBaseBar));
        mPaintScaleBaseBarLine.setStrokeWidth(lineScaleHor);
        float barLeft = barX;
        float barTop = barY;
        float barRight = barX + barW;
        canvas.drawLine(barLeft,barTop,barRight,barTop, mPaintScaleBaseBarLine);

        // Integer tick spacing here: 446 / 17 = 26 puts the last tick at 16 * 26 = 416, short of
        // the bar's 446-pixel length.
        int scaleW = barW / 17;
        int scaleLong = h * 26 / MAP_SENSOR_OUTLAY_H;
        int scaleShort = h * 15 / MAP_SENSOR_OUTLAY_H;
        int textOffset = h * 31 / MAP_SENSOR_OUTLAY_H;
        {
            // The four labels at ticks 0, 5, 10 and 15 step by a third of the range: a 0–600 scale
            // reads 0, 200, 400, 600.
            float scaleDif = (float)(mBaseStruct.intScaleMaxValue - mBaseStruct.intScaleMinValue) / 3.0f;
            float scale_sum = (float)mBaseStruct.intScaleMinValue;
            int tickX = barX;
            for(int i = 0;i <= 15; i++) {
                tickX += scaleW;
                if(i % 5 == 0){
                    mPaintScaleBaseBarLine.setStrokeWidth(lineScaleVer1);
                    canvas.drawLine(tickX,barTop,tickX,barY - scaleLong,mPaintScaleBaseBarLine);
                    canvas.drawText(String.valueOf((int)scale_sum),tickX,barY - textOffset, mPaintScaleTextColor);
                    scale_sum += scaleDif;
                }
                else {
                    mPaintScaleBaseBarLine.setStrokeWidth(lineScaleVer2);
                    canvas.drawLine(tickX,barTop,tickX,barY - scaleShort,mPaintScaleBaseBarLine);
                }
            }
            // Bands run one stroke width above the bar. A low band spans from the bar's left end
            // to the limit, a high band from the limit to the right end. The limit maps to scaleW
            // + (limit - min) * 15 * scaleW / range, since the first major tick is one step in and
            // 15 steps cover the range.
            float lineY = barY - lineScaleHor;
            mPaintScaleBaseBarLine.setColor(Color.YELLOW);
            mPaintScaleBaseBarLine.setStrokeWidth(lineScaleHor);

            if(mBaseStruct.intWarningMinValue > mBaseStruct.intScaleMinValue ) {
                int xTmp = (mBaseStruct.intWarningMinValue - mBaseStruct.intScaleMinValue) * scaleW * 15 / (mBaseStruct.intScaleMaxValue - mBaseStruct.intScaleMinValue);
                canvas.drawLine(barLeft, lineY, barX + scaleW + xTmp, lineY, mPaintScaleBaseBarLine);
            }
            if(mBaseStruct.intWarningMaxValue < mBaseStruct.intScaleMaxValue ){
                int xTmp = (mBaseStruct.intWarningMaxValue - mBaseStruct.intScaleMinValue) * scaleW * 15 / (mBaseStruct.intScaleMaxValue - mBaseStruct.intScaleMinValue);
                canvas.drawLine(barX + scaleW + xTmp, lineY, barRight, lineY, mPaintScaleBaseBarLine);
            }

            // Red fault bands are drawn after the yellow warning bands, so the fault colour shows
            // where they overlap.
            mPaintScaleBaseBarLine.setColor(Color.RED);
            if(mBaseStruct.intFaultMinValue > mBaseStruct.intScaleMinValue ) {
                int xTmp = (mBaseStruct.intFaultMinValue - mBaseStruct.intScaleMinValue) * scaleW * 15 / (mBaseStruct.intScaleMaxValue - mBaseStruct.intScaleMinValue);
                canvas.drawLine(barLeft, lineY, barX + scaleW + xTmp, lineY, mPaintScaleBaseBarLine);
            }
            if(mBaseStruct.intFaultMaxValue < mBaseStruct.intScaleMaxValue ){
                int xTmp = (mBaseStruct.intFaultMaxValue - mBaseStruct.intScaleMinValue) * scaleW * 15 / (mBaseStruct.intScaleMaxValue - mBaseStruct.intScaleMinValue);
                canvas.drawLine(scaleW + barX + xTmp, lineY, barRight, lineY, mPaintScaleBaseBarLine);
            }
        }
        /**
         * Draw Name
         */
        x = barX + h * 8 / 116;
        y = y + (h*27/116);
        String sendData = (mBaseStruct.name);
        mPaintNameTextColor.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(sendData,x,y, mPaintNameTextColor);
    }
    /**
     * Draws a power-meter tile. Depending on intDisplayMode0, it first rewrites the item's scale
     * range, limits, flags and unit code in mBaseStruct from getItemValue, so the same struct
     * later drives draw; unlisted modes keep their values. The unit image comes from DisplayUnit,
     * or from the plain W/VA/var images when useUnitTable was cleared. Modes 60 and 81 draw a
     * power-factor scale without bands; the rest draw a linear scale with labels in tenths and
     * flag-gated bands.
     */
    public void InitPowerViewScale(Canvas canvas,int left, int top,int w,int h,NanYaItemStructs.BaseStruct mBaseStruct,NanYaItemStructs mNanYaItemStructs) {
        // Stroke widths and text sizes are reset from h, because earlier tile routines may have
        // changed the shared paints and the lineScale fields.
        mPaintSensorLine.setStrokeWidth(lineSensorSize);
        mPaintValueTextColor.setTextSize(h / 2);
        int scaleShort = h * 15 / 116;
        mPaintScaleTextColor.setTextSize(scaleShort);
        mPaintNameTextColor.setTextSize(h * 23 / 116);
        lineScaleVer2 = h * 40 / MAP_SENSOR_OUTLAY_H;
        lineScaleVer1 = h * 50 / MAP_SENSOR_OUTLAY_H;
        lineScaleHor = h * 60 / MAP_SENSOR_OUTLAY_H;
        lineScaleVer2 /= 10;
        lineScaleVer1 /= 10;
        lineScaleHor /= 10;
        int lineSize = h * 3 / 116 + 1;
        int x = left + lineSize;
        int y = top + lineSize;
        int viewH = h - lineSize * 2;
        // The left box is 127/116 of the tile height wide, so 127 for a 116-pixel tile. The unit
        // image is half the box width, half as tall as it is wide, and centred in the box's upper
        // half.
        int w2 = h * 127 / 116;
        mPaintSensorLine.setColor(Color.BLACK);
        canvas.drawRect(x, y, x + w2, y + viewH, mPaintSensorLine);
        int unitW = w2 / 2;
        int unitH = unitW / 2;
        int unitX = x + (w2 - unitW) / 2;
        int unitY = y + (viewH / 2 - unitH) / 2;
        int barY = y + lineSize + h * 83 / 116;
        int barX = x + w2 + lineSize / 2;
        int barW = w - w2 - lineSize * 3;
        mPaintScaleBaseBarLine.setColor(mContext.getResources().getColor(R.color.colorScaleBaseBar));
        mPaintScaleBaseBarLine.setStrokeWidth(lineScaleHor);
        float barLeft = barX;
        float barRight = barX + barW;
        float barTop = barY;
        canvas.drawLine(barLeft, barTop, barRight, barTop, mPaintScaleBaseBarLine);
        // Float step, so the 16 ticks starting one step in end at barLeft + 16 * scaleW, one step
        // before the bar's right end.
        float scaleW = barW / 17.0f;
        int scaleLong = h * 26 / 116;
        int textOffset = h * 31 / 116;

        // cos scale draws the power factor gauge; otherwise the unit comes from DisplayUnit unless the scale is in plain W/VA/var
        boolean isCosScale = false;
        boolean useUnitTable = true;
        switch (mBaseStruct.intDisplayMode0){
            case 60:
            case 81:
                isCosScale = true;
                mBaseStruct.mDisplay.intSensorUnit = 19;
                break;
            case 64:
            case 68:
            case 72: {
                // Scale maximum = voltage × rated value × 10, with 50 used when the rated value is
                // 0, then × 1.732 for phase type 0 or 1. Voltage 220 and rated 100 give 220000,
                // then 381040; that is above 100000, so it is divided by 1000 to 381 and the unit
                // table image is used.
                int phaseType = mNanYaItemStructs.getItemValue(7);
                int voltage = mNanYaItemStructs.getItemValue(8);
                int ratedCurrent = mNanYaItemStructs.getItemValue(52);
                mBaseStruct.intScaleMinValue = 0;
                mBaseStruct.intScaleMaxValue = voltage * (ratedCurrent != 0 ? ratedCurrent : 50) * 10;
                if(phaseType == 0 || phaseType == 1)
                    mBaseStruct.intScaleMaxValue = (int)(mBaseStruct.intScaleMaxValue * 1.732f);
                useUnitTable = mBaseStruct.intScaleMaxValue > 100000;
                if(useUnitTable)
                    mBaseStruct.intScaleMaxValue /= 1000;
                // No bands for these modes: every limit flag is cleared.
                mBaseStruct.bFaultHi = mBaseStruct.bFaultLo = false;
                mBaseStruct.bWarningHi = mBaseStruct.bWarningLo = false;
                if(mBaseStruct.intDisplayMode0 == 64) mBaseStruct.mDisplay.intSensorUnit = 15;
                else if(mBaseStruct.intDisplayMode0 == 68) mBaseStruct.mDisplay.intSensorUnit = 20;
                else if(mBaseStruct.intDisplayMode0 == 72) mBaseStruct.mDisplay.intSensorUnit = 17;
                break;
            }
            // Same as the 64/68/72 group, but the rated value is read from item 53 instead of 52.
            case 85:
            case 89:
            case 93: {
                int phaseType = mNanYaItemStructs.getItemValue(7);
                int voltage = mNanYaItemStructs.getItemValue(8);
                int ratedCurrent = mNanYaItemStructs.getItemValue(53);
                mBaseStruct.intScaleMinValue = 0;
                mBaseStruct.intScaleMaxValue = voltage * (ratedCurrent != 0 ? ratedCurrent : 50) * 10;
                if(phaseType == 0 || phaseType == 1)
                    mBaseStruct.intScaleMaxValue = (int)(mBaseStruct.intScaleMaxValue * 1.732f);
                useUnitTable = mBaseStruct.intScaleMaxValue > 100000;
                if(useUnitTable)
                    mBaseStruct.intScaleMaxValue /= 1000;
                mBaseStruct.bFaultHi = mBaseStruct.bFaultLo = false;
                mBaseStruct.bWarningHi = mBaseStruct.bWarningLo = false;
                if(mBaseStruct.intDisplayMode0 == 85) mBaseStruct.mDisplay.intSensorUnit = 15;
                else if(mBaseStruct.intDisplayMode0 == 89) mBaseStruct.mDisplay.intSensorUnit = 20;
                else if(mBaseStruct.intDisplayMode0 == 93) mBaseStruct.mDisplay.intSensorUnit = 17;
                break;
            }
            case 41:
            case 42: {
                // Fixed 0–600 scale. Each limit read for the item carries its enable flag in bit
                // 15 and its value in the low 15 bits: 0x8118 becomes flag set, value 280.
                boolean isFirst = mBaseStruct.intDisplayMode0 == 41;
                mBaseStruct.intScaleMaxValue = 600;
                mBaseStruct.intScaleMinValue = 0;
                mBaseStruct.intWarningMaxValue = mNanYaItemStructs.getItemValue(isFirst ? 35 : 41);
                mBaseStruct.intWarningMinValue = mNanYaItemStructs.getItemValue(isFirst ? 38 : 44);
                mBaseStruct.intFaultMaxValue = mNanYaItemStructs.getItemValue(isFirst ? 36 : 42);
                mBaseStruct.intFaultMinValue = mNanYaItemStructs.getItemValue(isFirst ? 39 : 45);
                mBaseStruct.bWarningHi = (mBaseStruct.intWarningMaxValue & 0x8000) == 0x8000;
                mBaseStruct.bWarningLo = (mBaseStruct.intWarningMinValue & 0x8000) == 0x8000;
                mBaseStruct.bFaultHi = (mBaseStruct.intFaultMaxValue & 0x8000) == 0x8000;
                mBaseStruct.bFaultLo = (mBaseStruct.intFaultMinValue & 0x8000) == 0x8000;
                if(mBaseStruct.bWarningHi) mBaseStruct.intWarningMaxValue &= 0x7FFF;
                if(mBaseStruct.bWarningLo) mBaseStruct.intWarningMinValue &= 0x7FFF;
                if(mBaseStruct.bFaultHi) mBaseStruct.intFaultMaxValue &= 0x7FFF;
                if(mBaseStruct.bFaultLo) mBaseStruct.intFaultMinValue &= 0x7FFF;
                mBaseStruct.mDisplay.intSensorUnit = 1;
                break;
            }
            case 43: {
                // Scale from getScaleHz; hzType 0 selects rate 60 and the first gauge_hz row,
                // while type 1 gives rate 50.
                int hzType = mNanYaItemStructs.getItemValue(22);
                int[] scaleHz = getScaleHz(hzType);
                int hzRate = 50;
                if(hzType == 0)
                    hzRate = 60;
                mBaseStruct.intScaleMinValue = scaleHz[0];
                mBaseStruct.intScaleMaxValue = scaleHz[1];
                mBaseStruct.intWarningMaxValue = mNanYaItemStructs.getItemValue(10);
                mBaseStruct.intWarningMinValue = mNanYaItemStructs.getItemValue(13);
                mBaseStruct.intFaultMaxValue = mNanYaItemStructs.getItemValue(11);
                mBaseStruct.intFaultMinValue = mNanYaItemStructs.getItemValue(14);
                mBaseStruct.bWarningHi = (mBaseStruct.intWarningMaxValue & 0x8000) == 0x8000;
                mBaseStruct.bWarningLo = (mBaseStruct.intWarningMinValue & 0x8000) == 0x8000;
                mBaseStruct.bFaultHi = (mBaseStruct.intFaultMaxValue & 0x8000) == 0x8000;
                mBaseStruct.bFaultLo = (mBaseStruct.intFaultMinValue & 0x8000) == 0x8000;
                // The flags computed above are then all cleared, so the scaling blocks below are
                // skipped and no bands are drawn for mode 43.
                mBaseStruct.bWarningHi = false;
                mBaseStruct.bWarningLo = false;
                mBaseStruct.bFaultHi = false;
                mBaseStruct.bFaultLo = false;
                if(mBaseStruct.bWarningHi) {
                    mBaseStruct.intWarningMaxValue &= 0x7FFF;
                    mBaseStruct.intWarningMaxValue = mBaseStruct.intWarningMaxValue * hzRate / 10;
                }
                if(mBaseStruct.bWarningLo) {
                    mBaseStruct.intWarningMinValue &= 0x7FFF;
                    mBaseStruct.intWarningMinValue = mBaseStruct.intWarningMinValue * hzRate / 10;
                }
                if(mBaseStruct.bFaultHi) {
                    mBaseStruct.intFaultMaxValue &= 0x7FFF;
                    mBaseStruct.intFaultMaxValue = mBaseStruct.intFaultMaxValue * hzRate / 10;
                }
                if(mBaseStruct.bFaultLo) {
                    mBaseStruct.intFaultMinValue &= 0x7FFF;
                    mBaseStruct.intFaultMinValue = mBaseStruct.intFaultMinValue * hzRate / 10;
                }
                mBaseStruct.mDisplay.intSensorUnit = 4;
                break;
            }
            case 44:
            case 45:
            case 46:
            case 48:
            case 49:
            case 50: {
                int voltage = mNanYaItemStructs.getItemValue(8);
                // Scale from the gauge_volt row that contains the voltage. Enabled limits are
                // multiplied by voltage / 10, so a limit of 110 with voltage 220 becomes 110 * 220
                // / 10 = 2420.
                int[] scaleVolt = getScaleVolt(voltage);
                mBaseStruct.intScaleMinValue = scaleVolt[0];
                mBaseStruct.intScaleMaxValue = scaleVolt[1];
                mBaseStruct.intWarningMaxValue = mNanYaItemStructs.getItemValue(10);
                mBaseStruct.intWarningMinValue = mNanYaItemStructs.getItemValue(13);
                mBaseStruct.intFaultMaxValue = mNanYaItemStructs.getItemValue(11);
                mBaseStruct.intFaultMinValue = mNanYaItemStructs.getItemValue(14);
                mBaseStruct.bWarningHi = (mBaseStruct.intWarningMaxValue & 0x8000) == 0x8000;
                mBaseStruct.bWarningLo = (mBaseStruct.intWarningMinValue & 0x8000) == 0x8000;
                mBaseStruct.bFaultHi = (mBaseStruct.intFaultMaxValue & 0x8000) == 0x8000;
                mBaseStruct.bFaultLo = (mBaseStruct.intFaultMinValue & 0x8000) == 0x8000;
                if(mBaseStruct.bWarningHi) {
                    mBaseStruct.intWarningMaxValue &= 0x7FFF;
                    mBaseStruct.intWarningMaxValue = mBaseStruct.intWarningMaxValue * voltage / 10;
                }
                if(mBaseStruct.bWarningLo) {
                    mBaseStruct.intWarningMinValue &= 0x7FFF;
                    mBaseStruct.intWarningMinValue = mBaseStruct.intWarningMinValue * voltage / 10;
                }
                if(mBaseStruct.bFaultHi) {
                    mBaseStruct.intFaultMaxValue &= 0x7FFF;
                    mBaseStruct.intFaultMaxValue = mBaseStruct.intFaultMaxValue * voltage / 10;
                }
                if(mBaseStruct.bFaultLo) {
                    mBaseStruct.intFaultMinValue &= 0x7FFF;
                    mBaseStruct.intFaultMinValue = mBaseStruct.intFaultMinValue * voltage / 10;
                }
                mBaseStruct.mDisplay.intSensorUnit = 2;
                break;
            }
            case 53:
            case 54:
            case 55:
            case 74:
            case 75:
            case 76: {
                // The current scale runs from 0 to rated value × 10, or to 5000 when the rated
                // value is 0. Only high limits are read, scaled by ratedCurrent / 10; the low
                // limits are 0 with their flags clear.
                mBaseStruct.mDisplay.intSensorUnit = 3;
                int ratedCurrent = mNanYaItemStructs.getItemValue(mBaseStruct.intDisplayMode0 <= 55 ? 52 : 53);
                mBaseStruct.intScaleMinValue = 0;
                if(ratedCurrent == 0)
                    mBaseStruct.intScaleMaxValue = 5000;
                else
                    mBaseStruct.intScaleMaxValue = ratedCurrent * 10;
                mBaseStruct.intWarningMaxValue = mNanYaItemStructs.getItemValue(16);
                mBaseStruct.intWarningMinValue = 0;
                mBaseStruct.intFaultMaxValue = mNanYaItemStructs.getItemValue(17);
                mBaseStruct.intFaultMinValue = 0;
                mBaseStruct.bWarningHi = (mBaseStruct.intWarningMaxValue & 0x8000) == 0x8000;
                mBaseStruct.bWarningLo = (mBaseStruct.intWarningMinValue & 0x8000) == 0x8000;
                mBaseStruct.bFaultHi = (mBaseStruct.intFaultMaxValue & 0x8000) == 0x8000;
                mBaseStruct.bFaultLo = (mBaseStruct.intFaultMinValue & 0x8000) == 0x8000;
                if(mBaseStruct.bWarningHi) {
                    mBaseStruct.intWarningMaxValue &= 0x7FFF;
                    mBaseStruct.intWarningMaxValue = mBaseStruct.intWarningMaxValue * ratedCurrent / 10;
                }
                if(mBaseStruct.bFaultHi) {
                    mBaseStruct.intFaultMaxValue &= 0x7FFF;
                    mBaseStruct.intFaultMaxValue = mBaseStruct.intFaultMaxValue * ratedCurrent / 10;
                }
                break;
            }
            default:
                break;
        }

        Drawable drawable;
        // useUnitTable is cleared only by the 64–93 modes when the maximum stays at or below
        // 100000. Then codes 15, 17 and 20 map to the plain W, VA and var images, and any other
        // code to the empty unit.
        if(mBaseStruct.mDisplay.intSensorUnit < DisplayUnit.length) {
            if(!useUnitTable) {
                switch (mBaseStruct.mDisplay.intSensorUnit) {
                    case 15:
                        drawable = mContext.getResources().getDrawable(R.mipmap.unit_w);
                        break;
                    case 17:
                        drawable = mContext.getResources().getDrawable(R.mipmap.unit_va);
                        break;
                    case 20:
                        drawable = mContext.getResources().getDrawable(R.mipmap.unit_var);
                        break;
                    default:
                        drawable = mContext.getResources().getDrawable(DisplayUnit[0]);
                        break;
                }
            }
            else drawable = mContext.getResources().getDrawable(DisplayUnit[mBaseStruct.mDisplay.intSensorUnit]);
        }
        else drawable = mContext.getResources().getDrawable(DisplayUnit[0]);
        drawable.setBounds(unitX, unitY, unitX + unitW, unitY + unitH);
        drawable.draw(canvas);

        float scaleDif = (float)(mBaseStruct.intScaleMaxValue - mBaseStruct.intScaleMinValue) / 3.0f;
        float scale_sum = (float)mBaseStruct.intScaleMinValue;
        // Power-factor scale: 21 ticks in 22 steps, with long labelled ticks at positions 0, 5,
        // 10, 15 and 20 reading 0, -0.5, 1, 0.5 and 0. The centre tick at 10 lies on x_point_cos
        // from InitSetScale.
        if(isCosScale) {
            float cosW = barW / 22.0f;
            for(int tmpIndex = 0; tmpIndex <= 20; tmpIndex++) {
                float tickX = (int)(barLeft + (tmpIndex + 1) * cosW);
                String label = null;
                if(tmpIndex == 0 || tmpIndex == 20) label = "0";
                else if(tmpIndex == 5) label = "-0.5";
                else if(tmpIndex == 10) label = "1";
                else if(tmpIndex == 15) label = "0.5";
                if(label != null) {
                    mPaintScaleBaseBarLine.setStrokeWidth(lineScaleVer1);
                    canvas.drawLine(tickX, barTop, tickX, barY - scaleLong, mPaintScaleBaseBarLine);
                    canvas.drawText(label, tickX, barY - textOffset, mPaintScaleTextColor);
                }
                else {
                    mPaintScaleBaseBarLine.setStrokeWidth(lineScaleVer2);
                    canvas.drawLine(tickX, barTop, tickX, barY - scaleShort, mPaintScaleBaseBarLine);
                }
            }
        }
        else {
            // Labels are divided by 10, so a 0–3000 scale reads 0, 100, 200, 300.
            for(int tmpIndex = 0;tmpIndex <= 15; tmpIndex++) {
                float tickX = (int)(barLeft + (tmpIndex + 1) * scaleW);
                if(tmpIndex % 5 == 0){
                    mPaintScaleBaseBarLine.setStrokeWidth(lineScaleVer1);
                    canvas.drawLine(tickX,barTop,tickX,barY - scaleLong,mPaintScaleBaseBarLine);
                    canvas.drawText(String.valueOf((int)(scale_sum/10.0f)),tickX,barY - textOffset, mPaintScaleTextColor);
                    scale_sum += scaleDif;
                }
                else {
                    mPaintScaleBaseBarLine.setStrokeWidth(lineScaleVer2);
                    canvas.drawLine(tickX,barTop,tickX,barY - scaleShort,mPaintScaleBaseBarLine);
                }
            }
            float lineY = barY - lineScaleHor;
            mPaintScaleBaseBarLine.setColor(Color.YELLOW);
            mPaintScaleBaseBarLine.setStrokeWidth(lineScaleHor);

            // Each band needs its flag and a limit inside the scale: low limits above the minimum,
            // high limits below the maximum and above the minimum.
            if(mBaseStruct.bWarningLo && mBaseStruct.intWarningMinValue > mBaseStruct.intScaleMinValue ) {
                int xTmp = (int)((mBaseStruct.intWarningMinValue - mBaseStruct.intScaleMinValue) * scaleW * 15.0f / (mBaseStruct.intScaleMaxValue - mBaseStruct.intScaleMinValue));
                canvas.drawLine(barLeft, lineY, barLeft + scaleW + xTmp, lineY, mPaintScaleBaseBarLine);
            }
            if(mBaseStruct.bWarningHi && mBaseStruct.intWarningMaxValue < mBaseStruct.intScaleMaxValue && mBaseStruct.intWarningMaxValue > mBaseStruct.intScaleMinValue){
                int xTmp = (int)((mBaseStruct.intWarningMaxValue - mBaseStruct.intScaleMinValue) * scaleW * 15.0f / (mBaseStruct.intScaleMaxValue - mBaseStruct.intScaleMinValue));
                canvas.drawLine(barLeft + scaleW + xTmp, lineY, barRight, lineY, mPaintScaleBaseBarLine);
            }

            mPaintScaleBaseBarLine.setColor(Color.RED);
            if(mBaseStruct.bFaultLo && mBaseStruct.intFaultMinValue > mBaseStruct.intScaleMinValue ) {
                int xTmp = (int)((mBaseStruct.intFaultMinValue - mBaseStruct.intScaleMinValue) * scaleW * 15.0f / (mBaseStruct.intScaleMaxValue - mBaseStruct.intScaleMinValue));
                canvas.drawLine(barLeft, lineY, barLeft + scaleW + xTmp, lineY, mPaintScaleBaseBarLine);
            }
            if(mBaseStruct.bFaultHi && mBaseStruct.intFaultMaxValue < mBaseStruct.intScaleMaxValue && mBaseStruct.intFaultMaxValue > mBaseStruct.intScaleMinValue){
                int xTmp = (int)((mBaseStruct.intFaultMaxValue - mBaseStruct.intScaleMinValue) * scaleW * 15.0f / (mBaseStruct.intScaleMaxValue - mBaseStruct.intScaleMinValue));
                canvas.drawLine(barLeft + scaleW + xTmp, lineY, barRight, lineY, mPaintScaleBaseBarLine);
            }
        }
        /**
         * Draw Name
         */
        x = barX + h * 8 / 116;
        y = y + (h*27/116);
        String sendData = (mBaseStruct.name);
        mPaintNameTextColor.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(sendData,x,y, mPaintNameTextColor);
    }
    /**
     * Computes, for a w × h tile, the pointer image and where draw places it, as offsets from the
     * tile's top-left corner. y_point lies below the bar; x_point is the first major tick, minus
     * half the pointer width, plus one line width; x1_point is the last major tick. For 585 × 116
     * this gives y_point 87, x_point 153, x1_point 548 and a 13-pixel pointer, so draw moves the
     * pointer over 548 - 153 = 395 pixels.
     */
    public void InitSetScale(int w,int h) {
        int lineSize = h * 3 / 116 + 1;
        int viewW = h * MAP_SEONSOR_OUTLAY_W1 / MAP_SENSOR_OUTLAY_H;
        y_point = h * 83 / MAP_SENSOR_OUTLAY_H + lineSize;
        int x = lineSize / 2 + viewW;
        float barW = w - viewW - lineSize * 3;
        float scaleW = barW / 17.0f;
        float barLeft = x;
        x_point = (int)(barLeft + scaleW);
        x1_point = (int)(16.0f * scaleW + barLeft);
        w_point = (int)(scaleW / 2.0f);
        x_point -= w_point / 2;
        x_point += lineSize;
        bitmapPoint = Bitmap.createBitmap(w_point,w_point, Bitmap.Config.ARGB_8888);
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.point);
        drawable.setBounds(0,0,w_point,w_point);
        drawable.draw(new Canvas(bitmapPoint));

        // the cos gauge has 22 segments; the pointer rests on the 11th
        float cosW = barW / 22.0f;
        x_point_cos = (int)(11.0f * cosW + barLeft);
        x_point_cos -= w_point/2;
        x_point_cos += lineSize;
        x1_point_cos = (int)(barLeft + cosW);
        x1_point_cos -= w_point/2;
        x1_point_cos += lineSize;
        // Turned into a distance: draw moves the power-factor pointer up to this many pixels
        // either side of x_point_cos, roughly 200 for a 585-pixel tile.
        x1_point_cos = x_point_cos - x1_point_cos;
    }
    /**
     * Draws a linear gauge tile: the left box with unit and icon images, the bar with 16 ticks and
     * four labels in tenths, the name, and warning and fault bands. All six limits are stored
     * sign-magnitude in 16 bits, with bit 15 the sign and the low 15 bits the size, so 0x8064
     * decodes to -100 before any position is computed.
     */
    public void InitViewScale(Canvas canvas,int left, int top,int w,int h,NanYaItemStructs.BaseStruct mBaseStruct){
        mPaintSensorLine.setStrokeWidth(lineSensorSize);
        // Text sizes and the three lineScale widths are reset from h on each call, overwriting the
        // constructor's values, since the same fields and paints serve all tile routines.
        mPaintValueTextColor.setTextSize(h / 2);
        int scaleShort = h * 15 / 116;
        mPaintScaleTextColor.setTextSize(scaleShort);
        mPaintNameTextColor.setTextSize(h * 23 / 116);
        lineScaleVer2 = h * 40 / MAP_SENSOR_OUTLAY_H;
        lineScaleVer1 = h * 50 / MAP_SENSOR_OUTLAY_H;
        lineScaleHor = h * 60 / MAP_SENSOR_OUTLAY_H;
        lineScaleVer2 /= 10;
        lineScaleVer1 /= 10;
        lineScaleHor /= 10;

        int lineSize = h * 3 / 116 + 1;
        int x = left + lineSize ;
        int y = top + lineSize ;
        int viewH = h - lineSize * 2;
        int w_menu = h * 127 / 116;
        mPaintSensorLine.setColor(Color.BLACK);
        canvas.drawRect(x,y,x + w_menu,y + viewH,mPaintSensorLine);

        int intSensorUnit = mBaseStruct.mDisplay.intSensorUnit < DisplayUnit.length ? mBaseStruct.mDisplay.intSensorUnit : 0;
        int intSensorIcon = mBaseStruct.mDisplay.intSensorIcon < DisplayIcon.length ? mBaseStruct.mDisplay.intSensorIcon : 0;
        Drawable drawable = mContext.getResources().getDrawable(DisplayUnit[intSensorUnit]);
        Drawable drawable1 = mContext.getResources().getDrawable(DisplayIcon[intSensorIcon]);
        // Icon and unit each take half the left box width: the unit sits in the right half at half
        // the icon height, and the icon in the left half.
        int iconSide = w_menu / 2;
        int unitH = iconSide / 2;
        int unitX = x + iconSide;
        int unitY = (viewH / 2 - unitH) / 2 + y;
        drawable.setBounds(unitX,unitY,unitX + iconSide,unitY + unitH);
        drawable.draw(canvas);

        int iconX = x + lineSize;
        int iconY = (viewH / 2 - iconSide) / 2 + y + lineSize * 2;
        drawable1.setBounds(iconX,iconY,iconX + iconSide,iconY + iconSide);
        drawable1.draw(canvas);

        int barY = y + lineSize + h * 83 / 116;
        int barX = x + w_menu + lineSize / 2;
        int barW = w - w_menu - lineSize * 3;
        mPaintScaleBaseBarLine.setColor(mContext.getResources().getColor(R.color.colorScaleBaseBar));
        mPaintScaleBaseBarLine.setStrokeWidth(lineScaleHor);
        float barLeft = barX;
        float barTop = barY;
        float barRight = barX + barW;
        canvas.drawLine(barLeft,barTop,barRight,barTop, mPaintScaleBaseBarLine);

        float scaleW = barW / 17.0f;
        int scaleLong = h * 26 / MAP_SENSOR_OUTLAY_H;
        int textOffset = h * 31 / MAP_SENSOR_OUTLAY_H;
        {
            // Bit 15 of each stored limit is its sign and bits 0–14 its magnitude; these masks
            // drop any higher bits.
            int scaleMax = mBaseStruct.intScaleMaxValue & 0x00007FFF;
            int scaleMin = mBaseStruct.intScaleMinValue & 0x00007FFF;
            int scaleWarningMax = mBaseStruct.intWarningMaxValue & 0x00007FFF;
            int scaleWarningMin = mBaseStruct.intWarningMinValue & 0x00007FFF;
            int scaleFaultMax = mBaseStruct.intFaultMaxValue & 0x00007FFF;
            int scaleFaultMin = mBaseStruct.intFaultMinValue & 0x00007FFF;
            scaleMax = (mBaseStruct.intScaleMaxValue & 0x00008000) == 0x00008000 ? scaleMax * -1 : scaleMax;
            scaleMin = (mBaseStruct.intScaleMinValue & 0x00008000) == 0x00008000 ? scaleMin * -1 : scaleMin;
            scaleWarningMax = (mBaseStruct.intWarningMaxValue & 0x00008000) == 0x00008000 ? scaleWarningMax * -1 : scaleWarningMax;
            scaleWarningMin = (mBaseStruct.intWarningMinValue & 0x00008000) == 0x00008000 ? scaleWarningMin * -1 : scaleWarningMin;
            scaleFaultMax = (mBaseStruct.intFaultMaxValue & 0x00008000) == 0x00008000 ? scaleFaultMax * -1 : scaleFaultMax;
            scaleFaultMin = (mBaseStruct.intFaultMinValue & 0x00008000) == 0x00008000 ? scaleFaultMin * -1 : scaleFaultMin;

            // Labels step by a third of the range: scaleMin -100 and scaleMax 500 read -10, 10,
            // 30, 50.
            float scaleRange = scaleMax - scaleMin;
            float scaleDif = scaleRange / 3.0f;
            float scale_sum = scaleMin;

            for(int i = 0;i <= 15; i++) {
                // Tick i is cast to a whole pixel at (i + 1) steps from the bar's left end, so
                // ticks 0 to 15 run from one step in to 16 steps in.
                float tickX = (int)((i + 1) * scaleW + barLeft);
                if(i % 5 == 0){
                    mPaintScaleBaseBarLine.setStrokeWidth(lineScaleVer1);
                    canvas.drawLine(tickX,barTop,tickX,barY - scaleLong,mPaintScaleBaseBarLine);
                    canvas.drawText(String.valueOf((int)(scale_sum / 10.0f)),tickX,barY - textOffset, mPaintScaleTextColor);
                    scale_sum += scaleDif;
                }
                else {
                    mPaintScaleBaseBarLine.setStrokeWidth(lineScaleVer2);
                    canvas.drawLine(tickX,barTop,tickX,barY - scaleShort,mPaintScaleBaseBarLine);
                }
            }
            float lineY = barY - lineScaleHor;
            mPaintScaleBaseBarLine.setColor(Color.YELLOW);
            mPaintScaleBaseBarLine.setStrokeWidth(lineScaleHor);

            // Band ends lie (limit - min) * 15 * scaleW / range beyond the first major tick. On a
            // 0–1000 scale, a low warning of 200 ends the yellow band about 26 + 78 = 104 pixels
            // into the bar.
            if(mBaseStruct.bWarningLo && (scaleWarningMin > scaleMin && scaleWarningMin < scaleMax)) {
                int xTmp = (int)((scaleWarningMin - scaleMin) * scaleW * 15.0f / scaleRange);
                canvas.drawLine(barLeft, lineY, barLeft + scaleW + xTmp, lineY, mPaintScaleBaseBarLine);
            }
            if(mBaseStruct.bWarningHi && (scaleWarningMax < scaleMax && scaleWarningMax > scaleMin && scaleWarningMax > scaleMin)){
                int xTmp = (int)((scaleWarningMax - scaleMin) * scaleW * 15.0f / scaleRange);
                canvas.drawLine(barLeft + scaleW + xTmp, lineY, barRight, lineY, mPaintScaleBaseBarLine);
            }

            mPaintScaleBaseBarLine.setColor(Color.RED);
            if(mBaseStruct.bFaultLo && scaleFaultMin > scaleMin ) {
                int xTmp = (int)((scaleFaultMin - scaleMin) * scaleW * 15.0f / scaleRange);
                canvas.drawLine(barLeft, lineY, barLeft + scaleW + xTmp, lineY, mPaintScaleBaseBarLine);
            }
            if(mBaseStruct.bFaultHi && mBaseStruct.intFaultMaxValue < scaleMax && scaleFaultMax > scaleMin){
                int xTmp = (int)((scaleFaultMax - scaleMin) * scaleW * 15.0f / scaleRange);
                canvas.drawLine(barLeft + scaleW + xTmp, lineY, barRight, lineY, mPaintScaleBaseBarLine);
            }
        }
        x = barX + h * 8 / 116;
        y = y + (h * 27 / 116);
        String sendData = mBaseStruct.name;
        canvas.drawText(sendData,x,y, mPaintNameTextColor);

    }
    /**
     * Main-layout output tile. It draws the name and, in mode 0, the ON and OFF buttons either
     * side of the switch slot, but not the switch itself, which draw paints on each frame from the
     * item's value. The first call records the slot and button offsets from the tile corner: for
     * 585 × 116 the slot is 100 × 50 at x 242, ON at x 142 and OFF at x 362, both 80 × 55. Mode 1
     * only records the warning-switch slot.
     */
    public void InitViewOuputScale(Canvas canvas,int left, int top,int w,int h,NanYaItemStructs.BaseStruct mBaseStruct){
        int x,y;
        if(mBaseStruct.mProgramOutput.intOutputMode == 1){//
            x = left + h * 23 / 116;
            y = top + h * 32 / 116;
            canvas.drawText(mBaseStruct.referName,x,y, mPaintNameTextColor);
            int sw = h * 50 / 116;
            int sl = sw * 2;
            int sx = (w - sl) / 2;
            int sy = (h - sw) / 2;
            // Recorded only while still zero, so the first mode-1 output tile fixes the slot for
            // all of them; every tile has the same size, so the offsets stay valid.
            if(x_OutputWarningSwitch == 0){
                x_OutputWarningSwitch = sx;
                y_OutputWarningSwitch = sy;
                w_OutputWarningSwitch = sl;
                h_OutputWarningSwitch = sw;
            }
        }
        else if(mBaseStruct.mProgramOutput.intOutputMode == 0){//
            x = left + h * 23 / 116;
            y = top + h * 32 / 116;
            canvas.drawText(mBaseStruct.name,x,y, mPaintNameTextColor);
            int sw = h * 50 / 116;
            int sl = sw * 2;
            int sx = (w - sl) / 2;
            int sr = sx + left;
            Drawable drawableOn = mContext.getResources().getDrawable(R.mipmap.btn_on);
            Drawable drawableOff = mContext.getResources().getDrawable(R.mipmap.btn_off);
            int onh = h * 55 / 116;
            int onw = onh * 128 / 88;
            int noff = h * 20 / 116;
            int on_l = sr - noff - onw;
            // Buttons are centred vertically and then shifted down by a third of their height; the
            // recorded y offsets repeat that formula without the tile top.
            int on_t = (h - onh)/2 + top + (onh/3);
            int on_r = on_l + onw;
            int on_b = on_t + onh;
            drawableOn.setBounds(on_l,on_t,on_r,on_b);
            drawableOn.draw(canvas);

            int off_l = sr + sl + noff;
            int off_t = on_t;
            int off_r = off_l + onw;
            int off_b = on_t + onh;
            drawableOff.setBounds(off_l,off_t,off_r,off_b);
            drawableOff.draw(canvas);
            if(x_OutputControlSwitch == 0){
                x_OutputControlSwitch = sx;
                y_OutputControlSwitch = (h - onh)/2  + (onh/3);
                h_OutputControlSwitch = sw;
                w_OutputControlSwitch = sl;


                x_OutputControlON = sx - noff - onw;
                x_OutputControlOFF = sx + noff + sl;
                y_OutputControlON = y_OutputControlOFF = (h - onh)/2 + (onh/3);
                h_OutputControlOFF = h_OutputControlON = onh;
                w_OutputControlOFF = w_OutputControlON = onw;
            }
        }
    }
    /**
     * Settings-layout output tile, drawn fully into the bitmap. In mode 1 the breaker image
     * follows intOutputWarningState: closed for 1, open otherwise. In mode 0 it draws a closed
     * breaker with ON and OFF buttons on either side, all shifted down by a third of their
     * heights.
     */
    public void InitViewOuput(Canvas canvas,int left, int top,int w,int h,NanYaItemStructs.BaseStruct mBaseStruct){
        int x,y;
        if(mBaseStruct.mProgramOutput.intOutputMode == 1){
            x = left + h * 23 / 116;
            y = top + h * 32 / 116;
            canvas.drawText(mBaseStruct.referName,x,y, mPaintNameTextColor);
            Drawable drawable;
            if(mBaseStruct.mProgramOutput.intOutputWarningState == 1){
                drawable = mContext.getResources().getDrawable(R.mipmap.breaker_close);
            }
            else {
                drawable = mContext.getResources().getDrawable(R.mipmap.breaker_open);
            }
            // The breaker image is 50/116 of h high and twice as wide, centred in the tile.
            int sw = h * 50 / 116;
            int sl = sw * 2;
            int sx = left + (w - sl) / 2;
            int sy = top + (h - sw) / 2;
            drawable.setBounds(sx, sy, sx + sl, sy + sw);
            drawable.draw(canvas);
        }
        else if(mBaseStruct.mProgramOutput.intOutputMode == 0){
            x = left + h * 23 / 116;
            y = top + h * 32 / 116;
            canvas.drawText(mBaseStruct.name,x,y, mPaintNameTextColor);

            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.breaker_close);
            int sw = h * 50 / 116;
            int sl = sw * 2;
            int sx = left + (w - sl) / 2;
            // The mode-0 breaker is lowered by a third of its height, in line with the ON and OFF
            // buttons beside it.
            int sy = top + (h - sw) / 2 + (sw/3);
            drawable.setBounds(sx, sy, sx + sl, sy + sw);
            drawable.draw(canvas);

            drawable = mContext.getResources().getDrawable(R.mipmap.btn_on);
            Drawable drawable1 = mContext.getResources().getDrawable(R.mipmap.btn_off);

            int h1 = h * 55 / 116;
            int w1 = h1 * 128 / 88;
            int s1 = h * 20 / 116;
            int sl1 = sx - s1 - w1;
            int sy1 = top + (h - h1) / 2 + (h1/3);
            drawable.setBounds(sl1, sy1, sl1 + w1 , sy1 + h1);
            drawable.draw(canvas);

            sl1 = sx + sl + s1;
            drawable1.setBounds(sl1, sy1, sl1 + w1 , sy1 + h1);
            drawable1.draw(canvas);
        }
    }
    /**
     * Main-layout input tile. Mode 1 only records the switch slot that draw fills on each frame.
     * Mode 2 draws two five-digit counter boxes and the count-up or count-down icon between them.
     * The left box holds intCountDone, with "Set" and the x1/x10/x100 multiplier to its left; the
     * right box is left blank for drawCounterUp. The first mode-2 tile records the counter offsets
     * used by drawCounterUp.
     */
    public void InitViewInputScale(Canvas canvas,int left, int top,int w,int h,NanYaItemStructs.BaseStruct mBaseStruct){
        int lineSize = h * 3 / 116 + 1;
        int x,y;
        x = left + h * 23 / 116;
        y = top + h * 32 / 116;
        mPaintNameTextColor.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(mBaseStruct.name,x,y, mPaintNameTextColor);
        if(mBaseStruct.mProgramInput.intInputMode == 1){
            if(x_Switch == 0){
                h_Switch = h * 50 / 116;
                w_Switch = h_Switch * 2;
                x_Switch = (w - w_Switch) / 2;
                y_Switch = (h - h_Switch) / 2;
            }
        }
        else if(mBaseStruct.mProgramInput.intInputMode == 2){
            // Counter boxes are four box-heights wide, with a 3% margin kept at the tile's centre
            // and right edge. With 585 × 116: countW 17, boxes 200 × 50, left box at x 75, right
            // box at x 368, icon at 368 - 50 - 17 = 301.
            int countW = (int)(w * 0.03f);
            int countH = h * 50 / 116;
            int countW1 = countH * 4;
            int countX = (w / 2) - countW - countW1;
            countX += left;
            int countY =  top + h * 48 / 116;
            if(left1_Counter == 0){
                left1_Counter = (w / 2) - countW - countW1;
                left2_Counter = w - countW - countW1;
                top_Counter = h * 48 / 116;
            }
            drawCount(canvas,countX,countY,countW1,countH,h,lineSize,mBaseStruct.mProgramInput.intCountDone);
            // Right alignment ends the labels one margin left of the box; the paint is set back to
            // LEFT afterwards, the alignment the name drawing expects.
            mPaintNameTextColor.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("Set",countX - countW,countY + countH * 2 /3,mPaintNameTextColor);
            // intmul 0 shows x1, 1 shows x10 and any other value x100; draw divides the live value
            // by 10 or 100 to match.
            if(mBaseStruct.mProgramInput.intmul == 0)
                canvas.drawText("x1",countX - countW,countY + countH * 2 /3 + mPaintNameTextColor.getTextSize(),mPaintNameTextColor);
            else if(mBaseStruct.mProgramInput.intmul == 1)
                canvas.drawText("x10",countX - countW,countY + countH * 2 /3 + mPaintNameTextColor.getTextSize(),mPaintNameTextColor);
            else canvas.drawText("x100",countX - countW,countY + countH * 2 /3 + mPaintNameTextColor.getTextSize(),mPaintNameTextColor);
            mPaintNameTextColor.setTextAlign(Paint.Align.LEFT);
            countX = left + w - countW - countW1;
            // Empty right box; drawCounterUp draws its digits on each frame from the live value.
            drawCount(canvas,countX,countY,countW1,countH,h,lineSize);
            Drawable drawable;
            if(mBaseStruct.mProgramInput.intCountDown == 0)
                drawable = mContext.getResources().getDrawable(R.mipmap.count_up);
            else  drawable = mContext.getResources().getDrawable(R.mipmap.count_down);
            // The direction icon is a square one box-height wide, placed one margin left of the
            // right box.
            countX = countX - countH - countW;
            drawable.setBounds(countX, countY,countX + countH,countY + countH);
            drawable.draw(canvas);

        }
    }
    /**
     * Settings-layout input tile. Mode 1 draws a closed breaker when intInputSwitch is 0 and an
     * open one otherwise. Mode 2 draws both counter boxes filled, the left with intCountDone and
     * the right with intCountStart, plus the same labels and direction icon as InitViewInputScale.
     */
    public void InitViewInput(Canvas canvas,int left, int top,int w,int h,NanYaItemStructs.BaseStruct mBaseStruct){
        int lineSize = h * 3 / 116 + 1;
        int x,y;

        x = left + h * 23 / 116;
        y = top + h * 32 / 116;
        mPaintNameTextColor.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(mBaseStruct.name,x,y, mPaintNameTextColor);
        if(mBaseStruct.mProgramInput.intInputMode == 1){
            Drawable drawable;
            if(mBaseStruct.mProgramInput.intInputSwitch == 0)
                drawable = mContext.getResources().getDrawable(R.mipmap.breaker_close);
            else
                drawable = mContext.getResources().getDrawable(R.mipmap.breaker_open);
            int sw = h * 50 / 116;
            int sl = sw * 2;
            int sx = left + (w - sl) / 2;
            int sy = top + (h - sw) / 2;
            drawable.setBounds(sx, sy, sx + sl, sy + sw);
            drawable.draw(canvas);
        }
        else if(mBaseStruct.mProgramInput.intInputMode == 2){
            int countW = (int)(w * 0.03f);
            int countH = h * 50 / 116;
            int countW1 = countH * 4;
            int countX = (w / 2) + left - countW - countW1;
            int countY =  top + h * 48 / 116;
            drawCount(canvas,countX,countY,countW1,countH,h,lineSize,mBaseStruct.mProgramInput.intCountDone);
            mPaintNameTextColor.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("Set",countX - countW,countY + countH * 2 /3,mPaintNameTextColor);
            if(mBaseStruct.mProgramInput.intmul == 0)
                canvas.drawText("x1",countX - countW,countY + countH * 2 /3 + mPaintNameTextColor.getTextSize(),mPaintNameTextColor);
            else if(mBaseStruct.mProgramInput.intmul == 1)
                canvas.drawText("x10",countX - countW,countY + countH * 2 /3 + mPaintNameTextColor.getTextSize(),mPaintNameTextColor);
            else canvas.drawText("x100",countX - countW,countY + countH * 2 /3 + mPaintNameTextColor.getTextSize(),mPaintNameTextColor);
            mPaintNameTextColor.setTextAlign(Paint.Align.LEFT);
            countX = left + w - countW - countW1;
            drawCount(canvas,countX,countY,countW1,countH,h,lineSize,mBaseStruct.mProgramInput.intCountStart);
            Drawable drawable;
            if(mBaseStruct.mProgramInput.intCountDown == 0)
                drawable = mContext.getResources().getDrawable(R.mipmap.count_up);
            else  drawable = mContext.getResources().getDrawable(R.mipmap.count_down);
            countX = countX - countH - countW;
            drawable.setBounds(countX, countY,countX + countH,countY + countH);
            drawable.draw(canvas);
        }
    }

    /**
     * Copies only the static surface prepared by Init_Surface, without live values.
     */
    public void draw(Canvas canvas){
        canvas.drawBitmap(bitmapSurface,0,0,null);
    }
    /**
     * Per-frame drawing: copies the static surface, then overlays title status icons, the silence
     * and download images, each tile's live value and pointer or switch state, the alarm banner,
     * the battery voltage and the run timer. It changes mNanYaItemStructs (downlaod_count and the
     * scale limits of power items) and this object's alarm and animation counters, so each call
     * also advances the animation and banner cycles.
     */
    public void draw(Canvas canvas,NanYaItemStructs mNanYaItemStructs,NanAlarmMessage mNanAlarmMessage){
        canvas.drawBitmap(bitmapSurface,0,0,null);

        Rect rect = new Rect();
        mPaintValueTextColor.setTextSize(hSensor / 3);

        // Each status icon is drawn only when its flag is set; for a cleared flag, getDrawable is
        // called but the result is not drawn.
        if(mNanYaItemStructs.kcu_connect != 0x00) stateIcon.getDrawable(0,true).draw(canvas);
        else stateIcon.getDrawable(0,false);
        if(mNanYaItemStructs.location_service) stateIcon.getDrawable(1,true).draw(canvas);
        else stateIcon.getDrawable(1,false);
        if(mNanYaItemStructs.connect_user) stateIcon.getDrawable(3,true).draw(canvas);
        else stateIcon.getDrawable(3,false);
        if(mNanYaItemStructs.bEnableSetting) stateIcon.getDrawable(4,true).draw(canvas);
        else stateIcon.getDrawable(4,false);

        if(mNanYaItemStructs.bBuzz)
            drawableVoice.draw(canvas);

        // The download frame advances every DELAY_200 calls and returns to 0 after frame 4. The
        // frame index is stored in mNanYaItemStructs, not in this surface.
        if(mNanYaItemStructs.download || mNanYaItemStructs.updateApp) {
            if((countDown++ % DELAY_200 == 0) && ++mNanYaItemStructs.downlaod_count >= drawablesDownLoad.length)
                mNanYaItemStructs.downlaod_count = 0;
            drawablesDownLoad[mNanYaItemStructs.downlaod_count].draw(canvas);
        }

        {
            NanYaItemStructs.BaseStruct mBaseStruct;
            int i, j, index, itemIndex;
            int sensorX = leftSensor;
            itemIndex = intSurfaceIndex * 10;

            for(i = 0;i < 2; i ++){
                int sensorY = topSensor;
                for(j = 0; j < 5; j++){
                    // value and mBaseStruct come from the same displayItem entry, in the same
                    // column-first tile order as Init_Surface, so each overlay lands on the tile
                    // prepared for it.
                    int value = mNanYaItemStructs.information.itemsValue[mNanYaItemStructs.displayItem[itemIndex]];
                    mBaseStruct = mNanYaItemStructs.mBaseStruct[mNanYaItemStructs.displayItem[itemIndex]];
                    int intSource = mBaseStruct.intSource;
                    itemIndex ++;
                    // Items without bit 0x8000 in their source show only the static surface.
                    if((intSource & 0x00008000) == 0x00008000){
                        switch(intSource & 0x0000FFFF){
                            case 0x8000:
                            case 0x8005: {
                                // The value is drawn in tenths (1234 as 123.4), and the text
                                // shrinks one pixel at a time until it fits wSensorValue.
                                index = PowerMeterValueToCharText(value,textValue);
                                int intOneTextSize = hSensor / 3;
                                mPaintValueTextColor.setTextSize(intOneTextSize);
                                mPaintValueTextColor.getTextBounds(textValue,0,index,rect);
                                // Each pass shrinks by one pixel and measures again, so a long
                                // value costs one getTextBounds call per pixel removed.
                                while(wSensorValue  < rect.width()){
                                    intOneTextSize--;
                                    mPaintValueTextColor.setTextSize(intOneTextSize);
                                    mPaintValueTextColor.getTextBounds(textValue,0,index,rect);
                                }
                                canvas.drawText(textValue,0,index,sensorX + x_Display,sensorY + y_Display, mPaintValueTextColor);
                                // Restores a third of the tile height for the following tiles,
                                // since the fit loop may have shrunk the shared paint.
                                mPaintValueTextColor.setTextSize(hSensor / 3);

                                int max = mBaseStruct.intScaleMaxValue & 0x7FFF;
                                int min = mBaseStruct.intScaleMinValue & 0x7FFF;
                                max = ((mBaseStruct.intScaleMaxValue & 0x00008000) == 0x00008000) ? max * -1 : max;
                                min = ((mBaseStruct.intScaleMinValue & 0x00008000) == 0x00008000) ? min * -1 : min;
                                // A value with bit 31 set is sign-magnitude, so its low 31 bits
                                // are negated; the 16-bit scale limits are decoded the same way
                                // using bit 15.
                                if((value & 0x80000000) == 0x80000000)
                                    value = (value & 0x7FFFFFFF) * -1;
                                // The pointer offset is clamped: 0 when the range is empty or the
                                // value is below min, the full span when the value is above max,
                                // and proportional otherwise. With 0–1000, value 500 and a
                                // 395-pixel span it is 500 * 395 / 1000 = 197.
                                index = (max == min || value < min) ? 0 : (value > max) ? x1_point - x_point : (value - min) * (x1_point - x_point) / (max - min);
                                canvas.drawBitmap(bitmapPoint,sensorX + x_point + index,sensorY + y_point,null);
                                break;
                            }
                            case 0x8001: {
                                // Formatted according to the item's register type; ---- is shown
                                // when ModbusValueToCharText rejects the value.
                                index = ModbusValueToCharText(mBaseStruct.intModbusType,value,textValue);
                                int intOneTextSize_2 = hSensor / 3;
                                mPaintValueTextColor.setTextSize(intOneTextSize_2);
                                mPaintValueTextColor.getTextBounds(textValue,0,index,rect);
                                while(wSensorValue  < rect.width()){
                                    intOneTextSize_2--;
                                    mPaintValueTextColor.setTextSize(intOneTextSize_2);
                                    mPaintValueTextColor.getTextBounds(textValue,0,index,rect);
                                }
                                canvas.drawText(textValue,0,index,sensorX + x_Display,sensorY + y_Display, mPaintValueTextColor);
                                // The raw value is multiplied by 10 to match scale limits that the
                                // labels show divided by 10. A value of 50 on a 0–1000 scale
                                // points at 500 * 395 / 1000 = 197.
                                index = value * 10;
                                int max = mBaseStruct.intScaleMaxValue & 0x7FFF;
                                int min = mBaseStruct.intScaleMinValue & 0x7FFF;
                                max = ((mBaseStruct.intScaleMaxValue & 0x00008000) == 0x00008000) ? max * -1 : max;
                                min = ((mBaseStruct.intScaleMinValue & 0x00008000) == 0x00008000) ? min * -1 : min;
                                index = (max == min || index < min) ? 0 : index > max ? x1_point - x_point :
                                        (index-min) * (x1_point - x_point)/(max-min);
                                canvas.drawBitmap(bitmapPoint,sensorX + x_point + index,sensorY + y_point,null);
                                break;
                            }
                            case 0x8002:
                                switch (mBaseStruct.intDisplayMode0) {
                                    // Power factor: the pointer moves from the centre tick by (100
                                    // - magnitude) / 100 of x1_point_cos, left when bit 31 is set
                                    // and right otherwise, so 0.85 puts it 15% of that distance
                                    // right of centre. Mode 60 takes the magnitude from the low 8
                                    // bits, mode 81 from the low 31 bits.
                                    case 60: {
                                        index = COSValueToCharText(value,textValue);
                                        canvas.drawText(textValue,0,index,sensorX + x_Display,sensorY + y_Display, mPaintValueTextColor);
                                        int different = (100 - (value & 0xFF)) * x1_point_cos / 100;
                                        if((value & 0x80000000) == 0x80000000)
                                            canvas.drawBitmap(bitmapPoint,sensorX + x_point_cos - different,sensorY + y_point,null);
                                        else
                                            canvas.drawBitmap(bitmapPoint,sensorX + x_point_cos + different,sensorY + y_point,null);
                                        break;
                                    }
                                    case 81: {
                                        index = COSValueToCharText(value,textValue);
                                        canvas.drawText(textValue,0,index,sensorX + x_Display,sensorY + y_Display, mPaintValueTextColor);
                                        int different = (100 - (value & 0x7FFFFFFF)) * x1_point_cos / 100;
                                        if((value & 0x80000000) == 0x80000000)
                                            canvas.drawBitmap(bitmapPoint,sensorX + x_point_cos - different,sensorY + y_point,null);
                                        else
                                            canvas.drawBitmap(bitmapPoint,sensorX + x_point_cos + different,sensorY + y_point,null);
                                        break;
                                    }
                                    case 64:
                                    case 68:
                                    case 72:
                                    case 85:
                                    case 89:
                                    case 93: {
                                        // The scale maximum is recomputed on each frame as in
                                        // InitPowerViewScale, but without the division by 1000; it
                                        // selects the text format and scales the pointer. Voltage
                                        // 220 and rated 100 give 381040.
                                        int phaseType = mNanYaItemStructs.getItemValue(7);
                                        int voltage = mNanYaItemStructs.getItemValue(8);
                                        int ratedCurrent = mNanYaItemStructs.getItemValue(mBaseStruct.intDisplayMode0 <= 72 ? 52 : 53);
                                        mBaseStruct.intScaleMinValue = 0;
                                        if(ratedCurrent == 0)
                                            ratedCurrent = 500;
                                        else
                                            ratedCurrent *= 10;
                                        mBaseStruct.intScaleMaxValue = voltage * ratedCurrent;
                                        if(phaseType == 0 || phaseType == 1)
                                            mBaseStruct.intScaleMaxValue = (int)(mBaseStruct.intScaleMaxValue * 1.732f);
                                        // The scaled format with one decimal is used when the
                                        // computed maximum exceeds 100000.
                                        index = PowerValueToCharText(value, textValue, mBaseStruct.intScaleMaxValue > 100000);
                                        mPaintValueTextColor.setTextSize(hSensor / 3);
                                        canvas.drawText(textValue, 0, index, sensorX + x_Display, sensorY + y_Display, mPaintValueTextColor);
                                        // Not clamped here: a value above the maximum moves the
                                        // pointer beyond the last tick.
                                        index = mBaseStruct.intScaleMaxValue == mBaseStruct.intScaleMinValue ? 0 : (value - mBaseStruct.intScaleMinValue) * (x1_point - x_point) / (mBaseStruct.intScaleMaxValue - mBaseStruct.intScaleMinValue);
                                        canvas.drawBitmap(bitmapPoint, sensorX + x_point + index, sensorY + y_point, null);
                                        break;
                                    }
                                    case 41:
                                    case 42: {
                                        // The scale is reset to 0–60 for the pointer while the
                                        // text shows the value in tenths, so the value is divided
                                        // by 10 first: 450, shown as 45.0, points at 45 * 395 / 60
                                        // = 296.
                                        mBaseStruct.intScaleMaxValue = 60;
                                        mBaseStruct.intScaleMinValue = 0;
                                        index = PowerMeterValueToCharText(value,textValue);
                                        canvas.drawText(textValue,0,index,sensorX + x_Display,sensorY + y_Display, mPaintValueTextColor);
                                        index = (value / 10 - mBaseStruct.intScaleMinValue) * (x1_point - x_point) / (mBaseStruct.intScaleMaxValue - mBaseStruct.intScaleMinValue);
                                        canvas.drawBitmap(bitmapPoint, sensorX + x_point + index, sensorY + y_point, null);
                                        break;
                                    }
                                    case 43: {
                                        // getScaleHz receives the raw item value, which must be 0
                                        // or 1.
                                        int[] scaleHz = getScaleHz(mNanYaItemStructs.getItemValue(22));
                                        mBaseStruct.intScaleMinValue = scaleHz[0];
                                        mBaseStruct.intScaleMaxValue = scaleHz[1];
                                        index = PowerMeterValueToCharText(value,textValue);
                                        canvas.drawText(textValue,0,index,sensorX + x_Display,sensorY + y_Display, mPaintValueTextColor);
                                        // Pointer offset is (value - min) * span / (max - min); a
                                        // value below the scale minimum gives a negative offset.
                                        index = (value - mBaseStruct.intScaleMinValue) * (x1_point - x_point) / (mBaseStruct.intScaleMaxValue - mBaseStruct.intScaleMinValue);
                                        canvas.drawBitmap(bitmapPoint, sensorX + x_point + index, sensorY + y_point, null);
                                        break;
                                    }
                                    case 44:
                                    case 45:
                                    case 46:
                                    case 48:
                                    case 49:
                                    case 50: {
                                        // Scale from gauge_volt on each frame, using the same
                                        // lookup as InitPowerViewScale.
                                        int[] scaleVolt = getScaleVolt(mNanYaItemStructs.getItemValue(8));
                                        mBaseStruct.intScaleMinValue = scaleVolt[0];
                                        mBaseStruct.intScaleMaxValue = scaleVolt[1];
                                        index = PowerMeterValueToCharText(value,textValue);
                                        int intOneTextSize = hSensor / 3;
                                        mPaintValueTextColor.setTextSize(intOneTextSize);
                                        mPaintValueTextColor.getTextBounds(textValue,0,index,rect);
                                        while(wSensorValue < rect.width()){
                                            intOneTextSize--;
                                            mPaintValueTextColor.setTextSize(intOneTextSize);
                                            mPaintValueTextColor.getTextBounds(textValue,0,index,rect);
                                        }
                                        canvas.drawText(textValue,0,index,sensorX + x_Display,sensorY + y_Display, mPaintValueTextColor);
                                        mPaintValueTextColor.setTextSize(hSensor / 3);
                                        index = (value - mBaseStruct.intScaleMinValue) * (x1_point - x_point) / (mBaseStruct.intScaleMaxValue - mBaseStruct.intScaleMinValue);
                                        canvas.drawBitmap(bitmapPoint, sensorX + x_point + index, sensorY + y_point, null);
                                        break;
                                    }
                                    case 53:
                                    case 54:
                                    case 55:
                                    case 74:
                                    case 75:
                                    case 76: {
                                        // Rewrites the unit code and the current scale on each
                                        // frame, matching InitPowerViewScale.
                                        mBaseStruct.mDisplay.intSensorUnit = 3;
                                        int ratedCurrent = mNanYaItemStructs.getItemValue(mBaseStruct.intDisplayMode0 <= 55 ? 52 : 53);
                                        mBaseStruct.intScaleMinValue = 0;
                                        if(ratedCurrent == 0)
                                            mBaseStruct.intScaleMaxValue = 5000;
                                        else
                                            mBaseStruct.intScaleMaxValue = ratedCurrent * 10;
                                        index = PowerMeterValueToCharText(value,textValue);
                                        int intOneTextSize = hSensor / 3;
                                        mPaintValueTextColor.setTextSize(intOneTextSize);
                                        mPaintValueTextColor.getTextBounds(textValue,0,index,rect);
                                        while(wSensorValue < rect.width()){
                                            intOneTextSize--;
                                            mPaintValueTextColor.setTextSize(intOneTextSize);
                                            mPaintValueTextColor.getTextBounds(textValue,0,index,rect);
                                        }
                                        canvas.drawText(textValue,0,index,sensorX + x_Display,sensorY + y_Display, mPaintValueTextColor);
                                        mPaintValueTextColor.setTextSize(hSensor / 3);
                                        index = (value - mBaseStruct.intScaleMinValue) * (x1_point - x_point) / (mBaseStruct.intScaleMaxValue - mBaseStruct.intScaleMinValue);
                                        canvas.drawBitmap(bitmapPoint, sensorX + x_point + index, sensorY + y_point, null);
                                        break;
                                    }
                                    default:
                                        break;
                                }
                                break;
                            case 0x8003:
                                // Mode 1 shows the open breaker for 0 and the closed one
                                // otherwise, at the slot recorded by InitViewInputScale. Any other
                                // mode shows the counter unless the value is -1.
                                if(mBaseStruct.mProgramInput.intInputMode == 1){
                                    if(mBaseStruct.mProgramInput.intInputSwitch == 0) {
                                        drawableNO.setBounds(sensorX + x_Switch,sensorY + y_Switch,sensorX + x_Switch + w_Switch,sensorY + y_Switch + h_Switch);
                                        drawableNO.draw(canvas);
                                    }
                                    else {
                                        drawableNC.setBounds(sensorX + x_Switch,sensorY + y_Switch,sensorX + x_Switch + w_Switch,sensorY + y_Switch + h_Switch);
                                        drawableNC.draw(canvas);
                                    }
                                }
                                else if(value != -1){
                                    // Dividing by 10 or 100 matches the x10 or x100 label beside
                                    // the counter: 12345 with intmul 1 shows 01234.
                                    if(mBaseStruct.mProgramInput.intmul == 1)
                                        value /= 10;
                                    else if(mBaseStruct.mProgramInput.intmul == 2)
                                        value /= 100;
                                    drawCounterUp(canvas,sensorX,sensorY,value);
                                }
                                break;
                            case 0x8004:
                            {
                                // Output state: 0 shows the open breaker and any other value the
                                // closed one, in the warning slot for mode 1 or the control slot
                                // for mode 0.
                                if(mBaseStruct.mProgramOutput.intOutputMode == 1){
                                    if(value == 0) {
                                        drawableNO.setBounds(sensorX + x_OutputWarningSwitch,sensorY + y_OutputWarningSwitch,sensorX + x_OutputWarningSwitch + w_OutputWarningSwitch,sensorY + y_OutputWarningSwitch + h_OutputWarningSwitch);
                                        drawableNO.draw(canvas);
                                    }
                                    else {
                                        drawableNC.setBounds(sensorX + x_OutputWarningSwitch,sensorY + y_OutputWarningSwitch,sensorX + x_OutputWarningSwitch + w_OutputWarningSwitch,sensorY + y_OutputWarningSwitch + h_OutputWarningSwitch);
                                        drawableNC.draw(canvas);
                                    }
                                }
                                else  if(mBaseStruct.mProgramOutput.intOutputMode == 0){
                                    if(value == 0) {
                                        drawableNO.setBounds(sensorX + x_OutputControlSwitch,sensorY + y_OutputControlSwitch,sensorX + x_OutputControlSwitch + w_OutputControlSwitch,sensorY + y_OutputControlSwitch + h_OutputControlSwitch);
                                        drawableNO.draw(canvas);
                                    }
                                    else {
                                        drawableNC.setBounds(sensorX + x_OutputControlSwitch,sensorY + y_OutputControlSwitch,sensorX + x_OutputControlSwitch + w_OutputControlSwitch,sensorY + y_OutputControlSwitch + h_OutputControlSwitch);
                                        drawableNC.draw(canvas);
                                    }
                                }
                            }
                            break;
                            default:
                                break;
                        }
                    }
                    sensorY += hSensor + hPadSensor;
                }
                sensorX += wSensor + wPadSensor;
            }

            // Banner cycle of ten frames: at 0 the next message is fetched, from 1 to 6 it is
            // drawn, at 7 and 8 nothing is shown, and at 9 the counter returns to 0. The counter
            // keeps its value while no alarm is active, so the cycle resumes where it stopped.
            if(mNanAlarmMessage.isAlarm()) {
                if(intAlarmDelay == 0){
                    bytesMessage = mNanAlarmMessage.getNextMessage();
                    intAlarmDelay ++;
                }
                else if(intAlarmDelay < 7){
                    // getIsFault picks the red fault banner instead of the yellow warning one.
                    drawAlarmMsg(canvas,new String(bytesMessage, StandardCharsets.UTF_8),mNanAlarmMessage.getIsFault());
                    intAlarmDelay++;
                }
                else if(intAlarmDelay < 9){
                    intAlarmDelay++;
                }
                else if(intAlarmDelay < 11){
                    intAlarmDelay = 0;
                }


            }
            // Battery voltage in tenths at the text position stored by drawInitBattery: 245 is
            // drawn as 24.5V.
            index = BatteryValueToCharText(mNanYaItemStructs.information.batteryVolt,textValue);
            canvas.drawText(textValue,0,index,x_battery_text,y_battery_text,mPaintBatteryTextColor);
            drawRunTimer(canvas,mNanYaItemStructs.information.runningHours);
        }
    }
    /**
     * Draws one line between two random points, x in 1–1024 and y in 1–580, in a random opaque
     * colour straight onto bitmapSurface. It stays visible until Init_Surface repaints the
     * background.
     */
    public void drawAnyPanit(){
        Canvas canvas = new Canvas(bitmapSurface);
        Random random = new Random();
        int x,y,z,r,b;
        x = random.nextInt(1024) + 1;
        y = random.nextInt(580) + 1;
        z = random.nextInt(1024) + 1;
        r = random.nextInt(580) + 1;
        // The random value can run past 24 bits, but ORing with 0xFF000000 makes the alpha byte
        // 0xFF either way.
        b = random.nextInt(0x00FFFFFF) + 100;
        b = 0xFF000000 | b;
        mPaintAnyColor.setColor(b);
        canvas.drawLine(x,y,z,r,mPaintAnyColor);
    }
    /**
     * Draws the fault or warning banner at bottom left and fits the message into the area right of
     * the icon. The text size drops by 2 until 110% of the measured width fits two lines of that
     * area. The message is then written on one centred line, or split into lines with equal
     * character counts.
     */
    private void drawAlarmMsg(Canvas canvas,String msg, boolean isFalut){
        int baseX,baseY;
        baseX = leftAlarm;
        baseY = topAlarm;
        if(isFalut)
            canvas.drawBitmap(bitmapAlarm,baseX,baseY,null);
        else
            canvas.drawBitmap(bitmapWarning,baseX,baseY,null);

        Rect rect = new Rect();
        mPaintAlarmTextColor.setTextSize(intAlarmTextSize);
        mPaintAlarmTextColor.getTextBounds(msg,0,msg.length(),rect);
        int intDifference = intAlarmTextSize,intAlarmMsg_W = wAlarm - h_Alarm_Image,intMsgWidth;
        float floatMsgSum = (float)rect.width();
        while(true){
            intMsgWidth = (int)(floatMsgSum * 1.1f);
            if(intMsgWidth <= intAlarmMsg_W * 2/*Two Line*/)
                break;
            intDifference -= 2;
            mPaintAlarmTextColor.setTextSize(intDifference);
            mPaintAlarmTextColor.getTextBounds(msg,0,msg.length(),rect);
            floatMsgSum = (float)rect.width();
        }
        // Two lines: characters per line = line width / average character width. A 400-pixel,
        // 20-character message gives 440 / 20 = 22 pixels per character and 299 / 22 = 13
        // characters, so the lines are 0–13 and 13–20, each centred, with baselines h_Alarm_Msg
        // apart.
        if(intMsgWidth > intAlarmMsg_W) { //Two Line
            int charWidth = intMsgWidth / msg.length(); //使用的文字寬度

            baseX = leftAlarm + h_Alarm_Image + intAlarmMsg_W / 2;
            baseY = topAlarm + h_Alarm_Msg;
            int i_index = 0;
            while (true) {
                // end is the exclusive end of the current line; once it reaches the message
                // length, the remainder is drawn and the method returns.
                int end = intAlarmMsg_W / charWidth + i_index; //一行使用的字數量
                if (end >= msg.length()) {
                    canvas.drawText(msg.substring(i_index, msg.length()),baseX,baseY, mPaintAlarmTextColor);
                    return;
                }
                canvas.drawText(msg.substring(i_index, end),baseX,baseY,mPaintAlarmTextColor);
                baseY += h_Alarm_Msg;
                i_index = end;
            }
        }
        // One line: centred in the text area, with its baseline at half the banner height.
        baseX = leftAlarm + h_Alarm_Image +(wAlarm - h_Alarm_Image) / 2;
        baseY = topAlarm + hAlarm / 2;
        canvas.drawText(msg,baseX,baseY, mPaintAlarmTextColor);
    }

    /**
     * Draws a counter box: a black rectangle with a white frame inset by line, five white digit
     * cells, and the five digits of count_value from the ten-thousands down. count_value must be
     * 0–99999, since a larger leading digit indexes past the number table. Cells are 27/116 ×
     * 34/116 of h_out, and (inner width - 5 cells) / 8 is the gap: two gaps before the first cell
     * and one between cells. The first call records the digit offsets used by drawCounterUp and
     * drawCounterDown.
     */
    public void drawCount(Canvas canvas,int lfet_root,int d_top,int w,int h,int h_out,int line,int count_value){
        mPaintMainBackGroundColor.setColor(Color.BLACK);
        int bgLeft,bgTop,bgWidth,bgHeight;

        bgLeft = lfet_root;
        bgTop = d_top;
        bgWidth = w;
        bgHeight = h;

        canvas.drawRect(bgLeft, bgTop, bgLeft + bgWidth, bgTop + bgHeight, mPaintMainBackGroundColor);
        int innerX = bgLeft + line;
        int innerY = bgTop + line;
        int innerW = bgWidth - line * 2;
        mPaintSensorLine.setColor(Color.WHITE);
        canvas.drawRect(innerX, innerY, innerX + innerW, innerY + (bgHeight - line * 2), mPaintSensorLine);

        int layw = h_out * 34 / 116;
        int lgw = h_out * 27 / 116;
        int s_L = lgw / 2;
        int s_T = (int)(layw*0.9f);
        int off_y = (h - layw)/2;
        int digitTop = d_top + off_y;
        // For a 200 × 50 box, a 4-pixel line and a 116-pixel tile: inner width 192, cells 27 × 34,
        // gap (192 - 135) / 8 = 7, first cell at 4 + 14.
        int offset = (innerW - lgw * 5) / 8;
        mPaintMainBackGroundColor.setColor(Color.WHITE);
        int digitX = innerX + offset * 2;
        if(x_Counter == 0){
            // Recorded relative to the box corner: x at the centre of the first cell (the counter
            // paint centres text) and y at the cell top. h_Count is the baseline at 90% of the
            // cell height, and w_Count the step from one cell to the next.
            x_Counter = line + offset * 2 + s_L;
            y_Counter = off_y;
            w_Count = lgw + offset;
            h_Count = s_T;
            pad_Count = offset;
        }
        int divisor = 10000;
        for(int i = 0; i < 5; i++) {
            canvas.drawRect(digitX, digitTop, digitX + lgw, digitTop + layw, mPaintMainBackGroundColor);
            // Leading zeros are kept: 345 is drawn as 00345.
            int tmpChar = count_value / divisor;
            canvas.drawText(number, tmpChar, 1, digitX + s_L, digitTop + s_T, mPaintCounterTextColor);
            count_value %= divisor;
            divisor /= 10;
            digitX += lgw + offset;
        }
    }
    /**
     * Empty version for boxes whose digits are drawn later: same frame and cells, no digits, and
     * the shared fill paint is left gray afterwards.
     */
    public void drawCount(Canvas canvas,int lfet_root,int d_top,int w,int h,int h_out,int line){
        mPaintMainBackGroundColor.setColor(Color.BLACK);
        int bgLeft,bgTop,bgWidth,bgHeight;

        bgLeft = lfet_root;
        bgTop = d_top;
        bgWidth = w;
        bgHeight = h;

        canvas.drawRect(bgLeft, bgTop, bgLeft + bgWidth, bgTop + bgHeight, mPaintMainBackGroundColor);
        int innerX = bgLeft + line;
        int innerY = bgTop + line;
        int innerW = bgWidth - line * 2;
        mPaintSensorLine.setColor(Color.WHITE);
        canvas.drawRect(innerX, innerY, innerX + innerW, innerY + (bgHeight - line * 2), mPaintSensorLine);

        int layw = h_out * 34 / 116;
        int lgw = h_out * 27 / 116;
        int digitTop = d_top + (h - layw)/2;
        int offset = (innerW - lgw * 5) / 8;
        mPaintMainBackGroundColor.setColor(Color.WHITE);

        int digitX = innerX + offset * 2;
        for(int i = 0; i < 5; i++) {
            canvas.drawRect(digitX, digitTop, digitX + lgw, digitTop + layw, mPaintMainBackGroundColor);
            digitX += lgw + offset;
        }

        mPaintMainBackGroundColor.setColor(Color.GRAY);
    }
    /*
    *
    *Display run time counter
     */

    public void drawCountRunTimer(Canvas canvas,int lfet_root,int d_top,int w,int h){
        // Draws the empty run-timer box with five digit cells and records the first cell's corner
        // and the gap in xRunTimer, yRunTimer and padRunTimer for drawRunTimer. For a 224 × 56 box
        // at x 997 with 4-pixel lines, the gap is (216 - 135) / 8 = 10 and the first cell starts
        // at 997 + 4 + 20 = 1021, 11 pixels below the box top.
        mPaintMainBackGroundColor.setColor(Color.BLACK);
        int bgLeft,bgTop,bgWidth,bgHeight;

        bgLeft = lfet_root;
        bgTop = d_top;
        bgWidth = w;
        bgHeight = h;

        canvas.drawRect(bgLeft, bgTop, bgLeft + bgWidth, bgTop + bgHeight, mPaintMainBackGroundColor);
        int innerX = bgLeft + lineSensorSize;
        int innerY = bgTop + lineSensorSize;
        int innerW = bgWidth - lineSensorSize * 2;
        mPaintSensorLine.setColor(Color.WHITE);
        canvas.drawRect(innerX, innerY, innerX + innerW, innerY + (bgHeight - lineSensorSize * 2), mPaintSensorLine);


        int off_y = (h - h1RunTimer)/2;
        int offset = (innerW - w1RunTier*5)/8;
        padRunTimer = offset;
        mPaintMainBackGroundColor.setColor(Color.WHITE);
        int digitX = innerX + offset * 2/*Space of Text*/;
        int digitY = d_top + off_y;
        xRunTimer = digitX;
        yRunTimer = digitY;
        for(int i = 0; i < 5; i++) {
            canvas.drawRect(digitX, digitY, digitX + w1RunTier, digitY + h1RunTimer, mPaintMainBackGroundColor);
            digitX += w1RunTier + offset;
        }
    }
    /**
     * Draws the battery outline: a body in the lower 55/68 of h with a black frame and black inner
     * fill, and two terminals above it, 15/98 of w wide and 12/98 in from each side. It also
     * stores the centre and the three-quarter-height baseline for the voltage text. For a 128 × 88
     * icon the frame is 3 pixels, the body starts 16 pixels down and is 71 high, and the terminals
     * are 19 wide, 15 pixels in from each side.
     */
    private void drawInitBattery(Canvas canvas, int lfet_root,int d_top,int w,int h){
        Paint mPaintA = new Paint();
        mPaintA.setAntiAlias(true);
        mPaintA.setColor(Color.WHITE);


        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);


        // The frame stroke is 3/98 of the width. The body is outlined with it and filled black
        // inside an inset of two strokes, leaving an unpainted ring between frame and fill.
        int lineSize = w * RATE_BATTERY_FRAME/ RATE_MAP_BATTERY_HOR_SUM;
        mPaint.setStrokeWidth(lineSize);
        int x = lfet_root;
        int rLy1 = h * RATE_MAP_BATTERY_LAY1 / RATE_MAP_BATTERY_LAY_SUM + d_top;
        int rH = h * RATE_MAP_BATTERY_LAY2 / RATE_MAP_BATTERY_LAY_SUM;
        canvas.drawRect(x,rLy1,x + w ,rLy1 + rH, mPaint);
        mPaintA.setColor(Color.BLACK);
        int innerX = x + lineSize * 2;
        int innerY = rLy1 + lineSize * 2;
        canvas.drawRect(innerX,innerY,innerX + (w - lineSize * 4),innerY + (rH - lineSize * 4), mPaintA);
        int dw1,dw2,dx1,dx2;
        dw1 = w * RATE_MAP_BATTERY_HOR1 / RATE_MAP_BATTERY_HOR_SUM;
        dw2 = w * RATE_MAP_BATTERY_HOR2 / RATE_MAP_BATTERY_HOR_SUM;
        dx1 = x + dw1;
        // The terminals are outlined with the same stroke, between d_top and the body's top.
        canvas.drawRect(dx1,d_top,dx1 + dw2,rLy1, mPaint);
        dx2 = w - dw1 - dw2 + x;
        canvas.drawRect(dx2,d_top,dx2 + dw2,rLy1, mPaint);

        // Text size is 18/68 of the height enlarged by 1.5: about 35 pixels for an 88-pixel icon.
        mPaintBatteryTextColor.setTextSize((float)h * 18 / RATE_MAP_BATTERY_LAY_SUM * TEXT_ALL_RATE);
        x_battery_text = lfet_root + w / 2;
        y_battery_text = h * 3 / 4 + d_top;
    }

    /**
     * Tests a touch point against the button and icon rectangles in priority order, then against
     * the tiles, and returns a CLICK_ code, a code based on the tile index, or -1 when nothing
     * matched. Comparisons are strict, so rectangle edges do not count. Geometry fields that the
     * current layout never set stay 0.
     */
    public int ClickEvent(int x, int y) {
        // CLICK_NAVIGATE is kept only when the point falls inside the back-arrow square; in the
        // main layout that square has zero size, so it never matches.
        int result = CLICK_NAVIGATE;
        if (x > leftButtonFun && x < leftButtonFun + wButton && y > topButtonFun && y < topButtonFun + hButton) {
            result = CLICK_SYSTEM;
        }
        else if (x <= leftNavigate || x >= leftNavigate + hNavigate || y <= topNavigate || y >= topNavigate + hNavigate) {
            if (x > leftButtonHome && x < leftButtonHome + wButton && y > topButtonHome && y < topButtonHome + hButton) {
                result = CLICK_HOME;
            }
            else if (x > leftButtonVoice && x < leftButtonVoice + wButton && y > topButtonVoice && y < topButtonVoice + hButton) {
                result = CLICK_AUDIO;
            }
            else {
                // Same download-icon position as computed in the constructor.
                int leftDownload = leftTitleImage - ((int) pad_w_titleImage + side_image) * 2;
                if (x > leftDownload && x < leftDownload + side_image && y > topTitleImage && y < topTitleImage + side_image) {
                    result = CLICK_DOWNLOAD;
                }
                else if (x > leftTitleImage && x < leftTitleImage + side_image && y > topTitleImage && y < topTitleImage + side_image) {
                    result = CLICK_CLSOE;
                }
                else {
                    int sensorX = leftSensor;
                    result = -1;
                    // Main layout: the ON/OFF button offsets from InitViewOuputScale are tested on
                    // every tile, giving 200 + k or 210 + k for tile k. The break leaves only the
                    // row loop.
                    if (intType == VIEW_TYPE_MAIN) {
                        for (int i = 0; i < 2; i++) {
                            int sensorY = topSensor;
                            for (int j = 0; j < 5; j++) {
                                int onLeft = x_OutputControlON + sensorX;
                                int onTop = y_OutputControlON + sensorY;
                                if (x > onLeft && x < onLeft + w_OutputControlON && y > onTop && y < onTop + h_OutputControlON) {
                                    result = i * 5 + j + CLICK_OUTCONTROL_ON;
                                    break;
                                }
                                int offLeft = x_OutputControlOFF + sensorX;
                                int offTop = y_OutputControlOFF + sensorY;
                                if (x > offLeft && x < offLeft + w_OutputControlOFF && y > offTop && y < offTop + h_OutputControlOFF) {
                                    result = i * 5 + j + CLICK_OUTCONTROL_OFF;
                                    break;
                                }
                                sensorY += hSensor + hPadSensor;
                            }
                            sensorX += wSensor + wPadSensor;
                        }
                    }
                    else {
                        // Settings layout: any point inside tile k gives 100 + k, where k = column
                        // * 5 + row, as in Init_Surface.
                        for (int i = 0; i < 2; i++) {
                            int sensorY = topSensor;
                            for (int j = 0; j < 5; j++) {
                                if (x > sensorX && x < sensorX + wSensor && y > sensorY && y < sensorY + hSensor) {
                                    result = i * 5 + j + CLICK_ITEM;
                                    break;
                                }
                                sensorY += hSensor + hPadSensor;
                            }
                            sensorX += wSensor + wPadSensor;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns {min, max, third value} from the first gauge_volt row whose range contains voltage.
     * A voltage outside every row, such as 40000, returns the default {0, 125, 5}; 380 falls in
     * 251–415 and returns {0, 5000, 5}.
     */
    public static int[] getScaleVolt(int voltage) {
        int[] scale = {0, 125, 5};
        int count = gauge_volt.length / 5;
        for (int i = 0; i < count; i++) {
            int base = i * 5;
            // Both bounds are inclusive; rows are searched in order and the first match wins.
            if (voltage >= gauge_volt[base] && voltage <= gauge_volt[base + 1]) {
                scale[0] = gauge_volt[base + 2];
                scale[1] = gauge_volt[base + 3];
                scale[2] = gauge_volt[base + 4];
                break;
            }
        }
        return scale;
    }

    /**
     * Returns the gauge_hz row for type 0 or 1, e.g. {350, 650} for 1. Any other type indexes past
     * the table and throws ArrayIndexOutOfBoundsException.
     */
    public static int[] getScaleHz(int type) {
        int[] scale = {450, 740};
        scale[0] = gauge_hz[type * 2];
        scale[1] = gauge_hz[type * 2 + 1];
        return scale;
    }

    /**
     * Writes value as two digits, a point, one digit and V, always five characters: 245 becomes
     * 24.5V and 7 becomes 00.7V. A value of 1000 or more gives a non-digit first character.
     */
    public int BatteryValueToCharText(int value,char []text){
        int tmp;
        text[0] = (char)((char)(value / 100) + '0');
        tmp = value % 100;
        text[1] = (char)((char)(tmp / 10) + '0');
        tmp = tmp % 10;
        text[2] = '.';
        text[3] = (char)((char)(tmp / 1) + '0');
        text[4] = 'V';
        return 5;
    }

    /**
     * Draws five digits of d_value over the left counter box of the tile at (lfet_root, d_top),
     * using the offsets recorded by InitViewInputScale and drawCount.
     */
    private void drawCounterDown(Canvas canvas, int lfet_root,int d_top,int d_value) {
        int x = lfet_root + left1_Counter + x_Counter;
        int y = d_top + top_Counter + y_Counter;
        int divisor = 10000;
        for (int i = 0; i < 5; i++) {
            int tmpChar = d_value / divisor;
            canvas.drawText(number, tmpChar, 1, x, y + h_Count, mPaintCounterTextColor);
            d_value %= divisor;
            divisor /= 10;
            x += w_Count;
        }
    }

    /**
     * Draws d_value as five digits over the right counter box, one w_Count step per digit from the
     * first cell's centre, with the baseline h_Count below the cell top. The offsets come from the
     * first mode-2 input tile painted by Init_Surface and are 0 until then. d_value must be
     * 0–99999.
     */
    private  void drawCounterUp(Canvas canvas,int lfet_root,int d_top,int d_value){
        int x = lfet_root + left2_Counter + x_Counter;
        int y = d_top + top_Counter + y_Counter;
        int divisor = 10000;
        for (int i = 0; i < 5; i++) {
            int tmpChar = d_value / divisor;
            canvas.drawText(number, tmpChar, 1, x, y + h_Count, mPaintCounterTextColor);
            d_value %= divisor;
            divisor /= 10;
            x += w_Count;
        }
    }

    /**
     * Formats value by register type: 0 shows the low 16 bits unsigned, 1 sign-extends them from
     * bit 15 (0xFFFE shows -2), 2 clears bit 31, and 3 uses the full signed int. The sentinel -1
     * for types 0–2, 0x80000000 for type 3, and any other type all give ----.
     */
    private int ModbusValueToCharText(int type,int value, char []text){
        int index;
        index = -1;
        switch (type) {
            case 0:
                if(value != -1) {
                    index = IntToCharText(value & 0x0000FFFF, text);
                }
                break;
            case 1:
                if(value != -1) {
                    value = ((value & 0x00008000) == 0x00008000) ? (0xFFFF0000 | value) : value;
                    index = IntToCharText(value, text);
                }
                break;
            case 2:
                if(value != -1) {
                    index = IntToCharText(value & 0x7FFFFFFF, text);
                }
                break;
            case 3:
                if(value != 0x80000000){
                    index = IntToCharText(value, text);
                }
                break;
        }
        if(index == -1){
            for(int i = 0; i < 4;i++)text[i] = '-';
            return 4;
        }
        else
            return index;
    }
    /**
     * Writes value in decimal, with a leading minus for negatives, and returns the length. size
     * counts the digits and i_index is the place value of the first one, so 4321 writes 4, 3, 2,
     * 1. Values above 999999 are reduced modulo 1000000 and written as seven digits, the first
     * being 0.
     */
    private int IntToCharText(int value,char []text){
        int j = 0;
        boolean isminus = value < 0;
        if(isminus)
            value *= -1;
        int size, i_index;
        if(value  > 999999){
            size = 6;
            i_index = 1000000;
            value %= 1000000;
        }
        else if(value > 99999){
            size = 5;
            i_index = 100000;
        }
        else if(value > 9999){
            size = 4;
            i_index = 10000;
        }
        else if(value > 999){
            size = 3;
            i_index = 1000;
        }
        else if(value > 99){
            size = 2;
            i_index = 100;
        }
        else if(value > 9){
            size = 1;
            i_index = 10;
        }
        else {
            size = 0;
            i_index = 1;
        }
        size++;
        if(isminus){
            text[0] = '-';
            j = 1;
        }
        if(size > 0){
            for(int i = 0; i < size; i++){
                text[j++] = (char)((value / i_index) + '0');
                value %= i_index;
                i_index /= 10;
            }
            return j;
        }
        text[j++] = '0';
        text[j++] = '.';
        text[j++] = (char)(value + '0');
        return j;
    }
    /**
     * Formats a power value: -1 shows ----, bit 31 becomes a minus sign, and the low 31 bits are
     * the magnitude. When type is true the magnitude is divided by 100 and, from 10 up, its last
     * digit becomes one decimal: 1234500 → 12345 → 1234.5, while 500 → 5. Otherwise all digits are
     * written as is, e.g. 5000. The branch for values above 9999 leaves size at its initial 4.
     */
    private int PowerValueToCharText(int value,char []text,boolean type){
        int size = 4;
        int j = 0;
        if(value != -1) {
            boolean isminus = (value & 0x80000000) == 0x80000000;
            value &= 0x7FFFFFFF;
            int i_index;
            if(type){
                value /= 100;
                if(value > 999999){
                    size = 6;
                    i_index = 1000000;
                }
                else if(value > 99999){
                    size = 5;
                    i_index = 100000;
                }
                else if(value > 9999){
                    i_index = 10000;
                }
                else if(value > 999){
                    size = 3;
                    i_index = 1000;
                }
                else if(value > 99){
                    size = 2;
                    i_index = 100;
                }
                else if(value > 9){
                    size = 1;
                    i_index = 10;
                }
                else {
                    size = 1;
                    i_index = 1;
                }
            }
            else {
                if(value > 999999){
                    size = 7;
                    i_index = 1000000;
                }
                else if(value > 99999){
                    size = 6;
                    i_index = 100000;
                }
                else if(value > 9999){
                    size = 5;
                    i_index = 10000;
                }
                else if(value > 999){
                    i_index = 1000;
                }
                else if(value > 99){
                    size = 3;
                    i_index = 100;
                }
                else if(value > 9){
                    size = 2;
                    i_index = 10;
                }
                else {
                    size = 1;
                    i_index = 1;
                }
            }
            if(isminus){
                text[0] = '-';
                j = 1;
            }
            if(size > 0){
                for(int i = 0; i < size; i++){
                    text[j++] = (char)((value / i_index) + '0');
                    value %= i_index;
                    i_index /= 10;
                }
                // scaled values keep one decimal digit
                if(type && i_index != 0){
                    text[j++] = '.';
                    text[j++] = (char)((value / i_index) + '0');
                }
                return j;
            }
            text[j++] = '0';
            return j;
        }
        text[0] = '-';
        text[1] = '-';
        text[2] = '-';
        text[3] = '-';
        return 4;
    }
    /**
     * Formats a value held in tenths with one decimal: 1234 → 123.4, 45 → 4.5, 7 → 0.7. Bit 31
     * adds a minus sign to the magnitude in the low 31 bits, and -1 shows ----. size is one less
     * than the digit count, so the last digit goes after the point; the result is at most nine
     * characters, which fits textValue.
     */
    private int PowerMeterValueToCharText(int value,char []text){
        int size;
        int j = 0;
        if(value != -1) {
            boolean isminus = (value & 0x80000000) == 0x80000000;
            value &= 0x7FFFFFFF;
            int i_index;
            if(value > 999999){
                size = 6;
                i_index = 1000000;
            }
            else if(value > 99999){
                size = 5;
                i_index = 100000;
            }
            else if(value > 9999){
                size = 4;
                i_index = 10000;
            }
            else if(value > 999){
                size = 3;
                i_index = 1000;
            }
            else if(value > 99){
                size = 2;
                i_index = 100;
            }
            else if(value > 9){
                size = 1;
                i_index = 10;
            }
            else {
                size = 0;
                i_index = 1;
            }
            if(isminus){
                text[0] = '-';
                j = 1;
            }
            if(size > 0){
                for(int i = 0; i < size; i++){
                    text[j++] = (char)((value / i_index) + '0');
                    value %= i_index;
                    i_index /= 10;
                }
                // After the loop i_index is 1, so the digit after the point is the remaining last
                // digit.
                text[j++] = '.';
                text[j++] = (char)((value / i_index) + '0');
                return j;
            }
            text[j++] = '0';
            text[j++] = '.';
            text[j++] = (char)(value + '0');
            return j;
        }
        text[0] = '-';
        text[1] = '-';
        text[2] = '-';
        text[3] = '-';
        return 4;
    }
    /**
     * Formats a power factor given in hundredths. Above 99 it shows 1 with no sign; otherwise it
     * shows 0., two digits and an optional minus from bit 31: 85 → 0.85, 5 → 0.05, 85 with bit 31
     * → -0.85. -1 shows ----.
     */
    private int COSValueToCharText(int value,char []text){
        int index = 0;
        int size = 1;
        if(value != -1) {
            boolean isminus = (value & 0x80000000) == 0x80000000;
            value &= 0x7FFFFFFF;
            if(value > 99){
                text[0] = '1';
            }
            else {
                if(isminus){
                    text[0] = '-';
                    index = 1;
                }
                text[index++] = '0';
                text[index++] = '.';
                if(value > 9){
                    text[index++] = (char)('0' + (value / 10));
                    text[index++] = (char)('0' + (value % 10));
                }
                else {
                    text[index++] = '0';
                    text[index++] = (char)('0' + (value));
                }
                size = index;
            }
            return size;
        }
        text[0] = '-';
        text[1] = '-';
        text[2] = '-';
        text[3] = '-';
        return 4;
    }
    /**
     * Divides data by 60 and draws the quotient as five digit images, ten-thousands first, from
     * the position and gap recorded by drawCountRunTimer: 7500 becomes 125, drawn as 00125. The
     * quotient must stay below 100000, since a leading digit above 9 indexes past bitmapNumber.
     */
    private void drawRunTimer(Canvas canvas,int data ){
        int value,tmpV;
        int min = data / 60;
        int x = xRunTimer,y = yRunTimer;

        value = 10000;
        while(true) {
            tmpV = (min/value);
            canvas.drawBitmap(bitmapNumber[tmpV],x,y,null);
            x += w1RunTier + padRunTimer;
            min %= value;
            value /= 10;
            if(value == 0) break;
        }

    }
}
