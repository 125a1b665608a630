/*
 * Draws a full-screen panel of electrical and engine readings onto an Android Canvas: a title bar
 * with device name and icons, a row of four round gauges, a table of voltages, currents and power
 * values, an alarm/counter box, and a bottom row of mode buttons, a battery reading and two hour
 * timers. The constructor measures the target canvas once, turns fixed proportional units into
 * pixel rectangles and prebuilds bitmaps. Init_Surface then paints everything static into
 * bitmapSurface and chooses the four gauge types from SharedPreferences. draw pastes that layer
 * each frame and overlays live values read from the shared InfoClass, while ClickEvent and
 * longClickEvent hit-test touches against the same rectangles. Init_Surface must run before draw,
 * because draw uses pad_w_Info, drawableVoice, the battery text position and the cached gauge
 * types that only Init_Surface sets.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemGCU4K;
import lansafen.kutai.com.lansafen.gcu4k.function.Gauge;
import lansafen.kutai.com.lansafen.gcu4k.function.state_icon;

import java.text.DecimalFormat;

/**
 * Most fields are fixed layout once the constructor returns. The state that changes per frame is
 * the frame counters, state_fan, leftTmp and update, plus several InfoClass fields that draw
 * writes back into the shared data object: alarm_count, downlaod_count, btnProcess_count,
 * countValue, intSwitchProcess and alarm_voice.
 */
public class AuxPowerMeterSurface {
    private final static  String TAG = "AuxPowerMeterSurface";
    private final static  boolean fDebug = false;
    /**
     * Multiplier applied to most text sizes computed below (gauge, info table, counter, timer,
     * battery and sensor text), so changing it rescales those labels together without moving any
     * layout rectangle; the alarm text and the device name are sized without it.
     */
    private final static float TEXT_ALL_RATE = 1.5f;
    /*  全部項目定義總高 */
    private final static int  RATE_SUM = 525;
    /*  title bar 佔比 */
    private final static int  RATE_TITLE_BAR = 47;
    /*  title 項目佔比 */
    private final static int  RATE_MAP_TITLE_SUM = 1024;
    /*  title佔比預留空間 */
    private final static int  RATE_MAP_TITLE_PAD = 17;
    /*  title佔比設備名稱 */
    private final static int  RATE_MAP_TITLE_NAME = 693;
    /*  title佔比圖示 */
    private final static int  RATE_MAP_TITLE_IMAGE = 314;
    /* title圖示比率 */
    private final static int  RATE_MAP_TITLE_IMAGE_PAD = 20;
    /**
     * The title bar takes 47 of the 525 vertical units; the gauge row takes 222, the info row 164
     * and the state row 92, and 47+222+164+92 = 525, so the four rows stack to the full canvas
     * height. The bar height splits into 7 units of top margin, 33 for the name and icon row, and
     * 7 below; on a 1050-pixel-high canvas the bar is 94 px and the name row 66 px.
     */
    private final static int RATE_MAP_TITLE_LAY1 = 7;
    private final static int RATE_MAP_TITLE_LAY2 = 33;
    private final static int RATE_MAP_TITLE_LAY3 = 7;
    private final static int RATE_MAP_TITLE_LAY_SUM = 47;

    /*  gauge項目佔比 */
    private final static int  RATE_GAUGE = 222;
    private final static int RATE_GAUGE_SUM = 1024;
    /*  sensor項目佔比 */
    private final static int  RATE_SENSOR_WIDTH_SUM = 80;
    /*  sensor項目比率 */
    private final static int  RATE_SENSOR_HEIGHT_SUM = 222;
    /*  sensor項目的unit高度比率 */
    private final static int  RATE_SENSOR_UNIT_HEIGHT = 38;
    /*  sensor刻度值佔比 */
    private final static int  RATE_SENSOR_SCALE_VALUE_WIDTH = 17;
    /*  sensor刻度佔比 */
    private final static int  RATE_SENSOR_SCALE_HEIGHT = 152;
    /*  sensor數值比率 */
    private final static int  RATE_SENSOR_VALUE_HEIGHT = 32;
    private final static int  RATE_SENSOR_STROKE_WIDTH = 4;
    /*  sensor刻度比率 */
    private final static int  RATE_SENSOR_SCALE_POINT_TRIANGLE_HEIGHT = 15;
    /*  sensor刻度比率 */
    private final static int  RATE_SENSOR_SCALE_POINT = 13;
    /*  sensor 刻度量測單位佔比 */
    private final static int  RATE_SENSOR_SCALE_FRAME_TEXT_WIDTH = 41;
    private final static int TEXT_SENSOR_SCALE_HEIGHT = 10;
    private final static int TEXT_SENSOR_VALUE_HEIGHT = 15;

    /*  Info項目佔比 */
    private final static int RATE_INFO = 164;
    /*  STATE項目佔比 */
    private final static int  RATE_STATE = 92;
    /*  FAN項目框線佔比 */
    private final static int  RATE_MAP_FAN_LAY1 = 8;
    /**
     * The fan column shares the info row's 164 vertical units: 8 above, 148 for the square
     * fan/alarm area and 8 below. With a 328 px info row the square side becomes 328*148/164 = 296
     * px.
     */
    private final static int  RATE_MAP_FAN_LAY2 = 148;
    private final static int  RATE_MAP_FAN_LAY3 = 8;
    private final static int  RATE_MAP_FAN_LAY_SUM = 164;
    /*  FAN內圖示項目佔比 */
    private final static int  RATE_MAP_FAN_HOR1 = 17;
    /**
     * Horizontal split of the fan column, which is 307 of the 1024 canvas-width units (the other
     * 717 go to the info table): 17 left, 274 for the alarm/counter box, 16 right. A 1920 px
     * canvas gives a 575 px column and a 513 px box.
     */
    private final static int  RATE_MAP_FAN_HOR2 = 274;
    private final static int  RATE_MAP_FAN_HOR3 = 16;
    private final static int  RATE_MAP_FAN_HOR_SUM = 307;
    /*  INFO項目布局方式 by info */
    private final static int  RATE_INFO_AND_FAN_BY_INFO = 717;
    /*  INFO項目布局方式 by fan */
    private final static int  RATE_INFO_AND_FAN_BY_FAN = 307;
    /*  INFO與FAN項目布局方式 總佔比 */
    private final static int  RATE_INFO_AND_FAN_SUM = 1024;
    /*  INFO TEXT項目佔比 */
    private final static int  RATE_MAP_INFO_TEXT_SUM = 4;
    /*  INFO 數值項目佔比，四等分 */
    private final static int  RATE_MAP_INFO_TEXT_HOR1 = 1;
    private final static int  RATE_MAP_INFO_TEXT_HOR2 = 1;
    private final static int  RATE_MAP_INFO_TEXT_HOR3 = 1;
    private final static int  RATE_MAP_INFO_TEXT_HOR4 = 1;
    /*  INFO DATA Text項目佔比，四等分 */
    private final static int  RATE_MAP_INFO_SUM = 4;
    /**
     * text_h_Info takes a quarter of the info row height, giving a header line plus three data
     * lines; with a 328 px row each line is 82 px.
     */
    private final static int  RATE_MAP_INFO_LAY1 = 1;
    private final static int  RATE_MAP_INFO_LAY2 = 1;
    private final static int  RATE_MAP_INFO_LAY3 = 1;
    private final static int  RATE_MAP_INFO_LAY4 = 1;

    /*  STATE BTN項目佔比 */
    private final static int  RATE_MAP_STATE_HOR1 = 17;
    /*  STATE 佔比 寬度 */
    private final static int  RATE_MAP_STATE_HOR_SUM = 1024;
    /*  STATE 佔比  */
    private final static int  RATE_MAP_STATE_LAY1 = 12;
    /**
     * Vertical state-row units, 12/68/12 of 92. The button height is not taken from these: it is
     * derived from the button width at a 68/85 aspect, and the button is then centred vertically
     * in the row.
     */
    private final static int  RATE_MAP_STATE_LAY2 = 68;
    private final static int  RATE_MAP_STATE_LAY3 = 12;
    private final static int  RATE_MAP_STATE_LAY_SUM = 92;
    /**
     * Horizontal state-row slots in 1024ths: a 17 margin, five 85-unit buttons each followed by a
     * 20-unit gap (ending at 17+5*105 = 542, the battery's left edge), battery 98 plus 20
     * (maintain starts at 660), maintain 108 plus 20 (running starts at 788), running 189, then 30
     * for the "Hr" unit and a 17 margin, totalling 1024. The constructor uses the literal offsets
     * 542, 660 and 788, so changing a width here means updating those as well.
     */
    private final static int  RATE_MAP_STATE_HOR2 = 85;
    private final static int  RATE_MAP_STATE_HOR3 = 20;
    private final static int  RATE_MAP_STATE_HOR4 = 85;
    private final static int  RATE_MAP_STATE_HOR5 = 20;
    private final static int  RATE_MAP_STATE_HOR6 = 85;
    private final static int  RATE_MAP_STATE_HOR7 = 20;
    private final static int  RATE_MAP_STATE_HOR8 = 85;
    private final static int  RATE_MAP_STATE_HOR9 = 20;
    private final static int  RATE_MAP_STATE_HOR10 = 85;
    private final static int  RATE_MAP_STATE_HOR11 = 20;
    /*  STATE battery 佔比 */
    private final static int  RATE_MAP_STATE_HOR12 = 98;
    private final static int  RATE_MAP_STATE_HOR13 = 20;
    /*  STATE maintain 佔比 */
    private final static int  RATE_MAP_STATE_HOR14 = 108;
    private final static int  RATE_MAP_STATE_HOR15 = 20;
    /*  STATE running 佔比 */
    private final static int  RATE_MAP_STATE_HOR16 = 189;
    private final static int  RATE_MAP_STATE_HOR17 = 30;
    private final static int  RATE_MAP_STATE_HOR18 = 17;

    /*  STATE battery  */
    private final static int  RATE_MAP_BATTERY_LAY_SUM = 68;
    /**
     * Battery icon proportions: vertically 13 units of terminal posts above a 55-unit body (68 in
     * all); horizontally a 12 margin, 15 post, 44 between the posts, 15 post and 12 margin (98 in
     * all). RATE_BATTERY_FRAME gives the outline stroke as 3/98 of the width.
     */
    private final static int  RATE_MAP_BATTERY_LAY1 = 13;
    private final static int  RATE_MAP_BATTERY_LAY2 = 55;
    private final static int  RATE_MAP_BATTERY_HOR_SUM = 98;
    private final static int  RATE_MAP_BATTERY_HOR1 = 12;
    private final static int  RATE_MAP_BATTERY_HOR2 = 15;
    private final static int  RATE_MAP_BATTERY_HOR3 = 44;
    private final static int  RATE_MAP_BATTERY_HOR4 = 15;
    private final static int  RATE_MAP_BATTERY_HOR5 = 12;
    private final static int RATE_BATTERY_FRAME = 3;

    /*  timer duration frame */
    private final static int  RATE_MAP_TIMER_FRAME = 46;
    /*  timer hors */
    private final static int  RATE_MAP_TIMER_HOR1 = 3;
    /**
     * Timer digit layout in units of the slot width (108 for maintain, 189 for running): a 3-unit
     * stroke, 6 more units of padding to the black strip, the first digit at 3+6+8 = 17, each
     * digit 20 wide with 7 between. Maintain's three digits end at 17+3*20+2*7 = 91, leaving 17 on
     * the right; running's six end at 17+6*20+5*7 = 172 of 189, again leaving 17, so both rows are
     * centred.
     */
    private final static int  RATE_MAP_TIMER_HOR2 = 6;
    private final static int  RATE_MAP_TIMER_HOR3 = 8;
    private final static int  RATE_MAP_TIMER_HOR4 = 20;
    private final static int  RATE_MAP_TIMER_HOR5 = 7;
    /*  timer frame for maintain */
    private final static int  RATE_MAP_TIMER_HOR_MAINTAIN = 108;
    /*  timer frame for running */
    private final static int  RATE_MAP_TIMER_HOR_RUNNING = 189;
    /*  timer duration  */
    private final static int  RATE_MAP_TIMER_LAY_SUM = 460;
    /**
     * Vertical timer units inside the 46-unit frame (the title takes the other 22 of the slot's
     * 68): the frame height is divided into 460 parts, with 30+55 parts of padding before a
     * 290-part black strip. Within the strip, 2 of 29 parts pad the top of each 25-part digit
     * cell.
     */
    private final static int  RATE_MAP_TIMER_LAY1 = 30;
    private final static int  RATE_MAP_TIMER_LAY2 = 55;
    private final static int  RATE_MAP_TIMER_LAY3 = 290;
    /*  timer number */
    private final static int  RATE_MAP_TIMER_NUM_LAY1 = 2;
    private final static int  RATE_MAP_TIMER_NUM_LAY2 = 25;
    private final static int  RATE_MAP_TIMER_NUM_LAY_SUM = 29;
    /*  timer title */
    private final static int  RATE_MAP_TIMER_TEXT = 22;

    /*  alarm */
    private final static int  RATE_MAP_ALARM_LAY_SUM = 140;
    /*  alarm lay1 圖示 */
    private final static int  RATE_MAP_ALARM_LAY1 = 50;
    /**
     * Alarm box vertical units out of 140: a 50-unit icon area and a 30-unit line height for each
     * message line. With a 296 px box the icon is 105 px and lines are 63 px apart.
     */
    private final static int  RATE_MAP_ALARM_LAY2 = 30;
    private final static int  RATE_MAP_ALARM_LAY3 = 30;
    private final static int  RATE_MAP_ALARM_LAY4 = 30;

    /*  ################## counter ####################### */
    private final static int  RATE_MAP_COUNTER_LAY_SUM = 148;
    /*  counter message title */
    private final static int  RATE_MAP_COUNTER_LAY1 = 18;
    /**
     * Counter box vertical units out of 148: an 18 margin, 30 for the message, 52 for the progress
     * band, 30 for the seconds text and an 18 margin. With the 296 px box the band starts 36+60 =
     * 96 px down and is 104 px high.
     */
    private final static int  RATE_MAP_COUNTER_LAY2 = 30;
    private final static int  RATE_MAP_COUNTER_LAY3 = 52;
    private final static int  RATE_MAP_COUNTER_LAY4 = 30;
    private final static int  RATE_MAP_COUNTER_LAY5 = 18;
    /*  counters process bar */
    private final static int  RATE_MAP_COUNTER_PROCESS_HOR_SUM = 274;
    /**
     * Progress bar inside the counter box: a 30-unit left margin and a 214-unit bar out of 274
     * width units, and within the 52-unit band 18 above, 16 of bar and 18 below. On a 513×296 box
     * that is a 400×32 px bar starting 56 px from the left and 132 px from the top.
     */
    private final static int  RATE_MAP_COUNTER_PROCESS_HOR1 = 30;
    private final static int  RATE_MAP_COUNTER_PROCESS_HOR2 = 214;
    private final static int  RATE_MAP_COUNTER_PROCESS_LAY_SUM = 52;
    private final static int  RATE_MAP_COUNTER_PROCESS_LAY1 = 18;
    private final static int  RATE_MAP_COUNTER_PROCESS_LAY2 = 16;
    private final static int  RATE_MAP_COUNTER_PROCESS_LAY3 = 18;

    /*  Gauge */
    private final static int  RATE_MAP_GAUGE_SUM = 256;
    /**
     * Each gauge column is 256 units wide: 34 of padding and 222 for the dial. The artwork sizes
     * the constructor hands to mGauge (80, 95, 15, 175 and so on) are in these 222-unit dial
     * coordinates and are scaled by shrink_rate.
     */
    private final static int  RATE_MAP_GAUGE_HOR1 = 34;
    private final static int  RATE_MAP_GAUGE_HOR2 = 222;

    /*  sensor Temperature Fuel Pressure */
    private final static int  RATE_MAP_SENSOR_SUM = 307;
    /**
     * Sensor column widths: three 80-unit meters separated by 17-unit gaps, plus a 16-unit end
     * margin, 307 units in all. drawSensor places its pointer at 58 of a meter's 80 units.
     */
    private final static int  RATE_MAP_SENSOR_HOR1 = 17;
    private final static int  RATE_MAP_SENSOR_HOR2 = 80;
    private final static int  RATE_MAP_SENSOR_HOR3 = 17;
    private final static int  RATE_MAP_SENSOR_HOR4 = 80;
    private final static int  RATE_MAP_SENSOR_HOR5 = 17;
    private final static int  RATE_MAP_SENSOR_HOR6 = 80;
    private final static int  RATE_MAP_SENSOR_HOR7 = 16;


    private final static String[] testWarning = {
      "Engine Fuel Filter (suction side) Differential Pressure Warning",
      "充電馬達故障告警充電馬達故障告警",
      "Aviso de falla del Alternador cargador de baterías"
    };

    /**
     * Values of state_fan, the mode that draw's state machine uses to decide what appears in the
     * alarm/counter box on each frame.
     */
    public static final int STATE_FAN_FANRUN = 0;
    public static final int STATE_FAN_ALARM = 1;
    public static final int STATE_FAN_COUNTER = 2;
    public static final int STATE_FAN_NOTHING = 3;
    public static final int STATE_FAN_START = 4;
    private int state_fan;
    /**
     * Frame counts rather than time: draw compares counters modulo these, so the real period
     * depends on how often draw is called. DELAY_40 advances the switch progress animation every
     * 2nd frame; DELAY_200 paces the download icon and the 13-frame blank between alarm messages;
     * DELAY_500 sets how long each alarm message stays (33 frames); DELAY_1000 sets the 40-frame
     * AUTO blink cycle.
     */
    private final static int DELAY_40 = 2;
    private final static int DELAY_200 = 13;
    private final static int DELAY_500 = 33;
    private final static int DELAY_1000 = 40;
    /**
     * Return codes of ClickEvent, which answers -1 for a touch outside every target. CLICK_AUTO
     * through CLICK_SYSTEM name the five bottom button slots from left to right; CLICK_DOWNLOAD,
     * CLICK_HELP and CLICK_CLOSE name title-bar icons.
     */
    public final static int CLICK_AUTO = 0;
    public final static int CLICK_OFF = 1;
    public final static int CLICK_MANU = 2;
    public final static int CLICK_AUDIO = 3;
    public final static int CLICK_SYSTEM = 4;
    public final static int CLICK_DOWNLOAD = 5;
    public final static int CLICK_HELP = 6;
    public final static int CLICK_CLOSE = 7;

    /*  longClick */
    public final static int LONG_CLICK_GAUGE1 = 0;
    /**
     * Return codes of longClickEvent, which returns only the first four codes (one per gauge
     * column) or -1.
     */
    public final static int LONG_CLICK_GAUGE2 = 1;
    public final static int LONG_CLICK_GAUGE3 = 2;
    public final static int LONG_CLICK_GAUGE4 = 3;
    public final static int LONG_CLICK_GAUGE5 = 4;
    public final static int LONG_CLICK_GAUGE6 = 5;
    public final static int LONG_CLICK_GAUGE7 = 6;
    public final static int LONG_CLICK_SENSOR_TEMP = 7;
    public final static int LONG_CLICK_SENSOR_PSI = 8;

    private final static int SENSOR_TYPE_CENTIGRADE = 0;
    private final static int SENSOR_TYPE_FAHRENHEIT = 1;
    private final static int SENSOR_TYPE_PSI = 2;
    private final static int SENSOR_TYPE_BAR = 3;
    private final static int SENSOR_TYPE_FUEL = 4;
    /**
     * Stroke widths of the major and minor sensor ticks in drawInitSensor, as 4 and 2 parts of the
     * 222-unit sensor height.
     */
    private final static int SENSOR_SCALE_HEIGHT1 = 4;
    private final static int SENSOR_SCALE_HEIGHT2 = 2;
    /**
     * Selects between the three-digit maintain layout (108 units wide) and the six-digit running
     * layout (189 units) in drawInitTimer and drawTimer.
     */
    private final static int TIMER_TYPE_MAINTAIN = 0;
    private final static int TIMER_TYPE_RUNNING = 1;

    /**
     * Frame counters for draw's animations: countBtnProcess drives the switch progress spinner,
     * countWarning the alarm show/blank cycle, countDown the download icon and countAuto the AUTO
     * blink. Each grows by one on a qualifying frame and is mostly compared modulo a small DELAY
     * value.
     */
    int   countBtnProcess=0;
    private int countWarning=0;
    private int countDown=0;
    private int countAuto=0;
    private int countSimulateOut=0;

    /**
     * Dial renderer shared by all four gauge columns. The constructor writes its sizes and its
     * paints' text sizes from the measured gauge square, and these must be in place before
     * Init_Surface calls drawScale.
     */
    public Gauge mGauge;

    /**
     * Paints kept for reuse across frames. Several are reconfigured later: paintBackGround's
     * colour changes several times while the constructor prebuilds bitmaps and is set back to gray
     * in Init_Surface, and draw turns paintInfoTextColor green for the mode text before restoring
     * it, so new code reusing these paints must keep that order.
     */
    Paint mPaintCountProcessTextColor;
    Paint mPaintCountPorcessBackground;
    Paint mPaintTimerTextColor;
    Paint mPaintBatteryTextColor;
    Paint mPaintAlarmTextColor;
    Paint mPaintSensorPointColor;
    Paint mPaintSensorValueColor;
    Paint mPaintSensorFrameColor;
    Paint mPaintSensorFrame1Color;
    Paint paintBackGround;
    Paint paintInfoTextColor;
    Paint paintInfoTextIndexColor;
    Paint mPaintSomeCircle;
    /*  固定的畫面只繪製一次，draw時再整張貼上 */
    private Bitmap bitmapSurface;
    /*  all surface size */

    private int w_allView;
    /**
     * Canvas size read once in the constructor; every rectangle is derived from these two values,
     * so a canvas of another size needs a new instance.
     */
    private int h_allView;
    /*  title layout */
    private int leftTitleBar;
    /**
     * Title-bar geometry. The icons are right-aligned: close at leftTitleImage, help one step to
     * its left and download two steps, each step being side_image + pad_w_titleImage.
     */
    private int topTitleBar;
    private int h_TitleBar;
    private int w_TitleBar;

    private int leftDeviceName;
    private int topDeviceName;
    private int h_DeviceName;
    private int w_DeviceName;
    private int leftTitleImage;
    private int topTitleImage;
    private int side_image;
    /**
     * Holds the width reserved for the title icons only briefly; the constructor then overwrites
     * it with the gap between icons, the width left after six icons divided by six.
     */
    private float pad_w_titleImage;
    /**
     * Five download animation frames that share one bounds rectangle; draw cycles
     * infoClass.downlaod_count through them.
     */
    private Drawable[] drawablesDownLoad;
    /**
     * Status icon set placed beside the title icons; draw asks it for drawables by index (1, 4, 5
     * and 6) together with a flag.
     */
    state_icon stateIcon;

    /*  gauge layout  */
    private int leftGauge;
    private int topGauge;
    private int map_h_Gauge;
    private int map_w_Gauge;
    private int h_Gauge;
    private int w_Gauge;
    private int pad_w_Gauge;
    private int side_Gauge;
    private int pad_h_Gauge;
    /**
     * Centre of the first gauge; columns two to four add multiples of w_Gauge to cent_X_Gauge in
     * Init_Surface, draw and the hit tests.
     */
    private int cent_X_Gauge;
    private int cent_Y_Gauge;
    private int scaleCount;
    int scale_width;
    private int smallScale;
    private int bigScale;
    /**
     * Gauge types cached at the end of Init_Surface so that draw does not read SharedPreferences
     * on every frame; they change only when Init_Surface runs again.
     */
    Gauge.GaugeType gt1;
    Gauge.GaugeType gt2;
    Gauge.GaugeType gt3;
    Gauge.GaugeType gt4;
    /*  sensor layout  */
    private int leftSensor;
    private int topSensor;
    private int map_w_Sensor;
    private int map_h_Sensor;
    private int w_Sensor;
    private int h_Sensor;
    private int pad_w_Sensor;
    /**
     * Live readings shared with the caller; draw both reads this object and writes animation
     * indices and countdown values back into it.
     */
    InfoClass infoClass;
    private int pad_w_Info;
    private float sensor_unit_height;
    private float sensor_scale_frame_text_width;
    private float sensor_scale_value_width;
    private float sensor_scale_point_width;
    private float sensor_scale_point_height;
    private float sensor_scale_point_triangle_height;
    private float sensor_stroke_width;
    private float sensor_stroke_height;

    /*  info layout  */
    private int leftInfo;
    private int topInfo;
    private int map_h_Info;
    private int map_w_Info;
    private int w_Info;
    private int h_Info;
    private int text_w_Info;

    private int pad_h_Info;
    private int text_h_Info;
    /**
     * Seven-character buffer reused for every numeric field in draw; each Gauge formatter returns
     * how many characters it wrote, and only that many are drawn.
     */
    char[] textValue;
    private int map_h_Fan;
    private int map_w_Fan;
    private int leftFan;
    private int topFan;
    private int side_Fan;


    /*  alarm layout */
    private int w_Alarm;
    private int h_Alarm;
    /**
     * Box backgrounds prebuilt at w_Alarm×h_Alarm: yellow with the warning icon, yellow with the
     * shutdown icon, gray with an empty progress track for the counter, and plain yellow for start
     * messages.
     */
    private Bitmap bitmapAlarm;
    private Bitmap bitmapShutdown;
    private Bitmap bitmapCounter;
    private Bitmap bitmapStartVoice;
    private int leftAlarm;
    private int topAlarm;
    /*  counter layout */
    private int leftCounter;
    private int topCounter;
    private int w_Counter;
    private int h_Counter;
    /**
     * Counter box geometry. leftCounterProcess and topCounterProcess are offsets inside
     * bitmapCounter, not canvas coordinates; drawCounter adds leftCounter and topCounter back when
     * drawing the filled bar.
     */
    private int w_Counter_Process;
    private int leftCounterProcess;
    private int topCounterProcess;
    private int h_Counter_Process;
    private int topCounterMsg;
    private int leftCounterMsg;
    private int topCounterNum;
    private int leftCounterNum;
    private int h_Counter_text;
    private int h_Counter_Msg;

    private int h_Alarm_Msg;
    private int h_Alarm_Image;
    /**
     * Eighteen fan frames prerendered at increasing RotateDrawable levels.
     */
    private Bitmap[] bitmapFan;

    /*  btn setting */
    private int leftState;
    private int topState;
    private int map_w_State;
    private int map_h_State;

    /**
     * Bottom-row geometry. All five buttons share topBtn, w_btn and h_btn, and button n, counting
     * from 0, starts at leftBtn + n*(w_btn + pad_w_btn).
     */
    private int leftBtn;
    private int w_btn;
    private int h_btn;
    private int topBtn;
    private int pad_w_btn;
    private int left_battery;
    private int top_battery;
    private int w_battery;
    private int h_battery;
    /**
     * Baseline position of the battery reading. drawInitBattery sets it during Init_Surface and
     * draw uses it.
     */
    private int x_battery_text;
    private int y_battery_text;

    private int left_maintain;
    private int top_maintain;
    private int w_maintain;
    private int h_maintain;
    private int left_running;
    private int top_running;
    private int w_running;
    private int w_running_unit;
    private int h_running;

    /**
     * Mode switch images in two forms, loaded from the gray and the green resources. draw shows
     * one green and two gray according to intSwitchMode when remote control is on for an admin.
     */
    private Drawable drawableAutoD;
    private Drawable drawableAutoE;
    private Drawable drawableOffD;
    private Drawable drawableOffE;
    private Drawable drawableManuD;
    private Drawable drawableManuE;
    private Drawable drawableVoice;

    /**
     * Twelve frames of the switch progress animation; setProcessBound moves all of them to the
     * button being switched.
     */
    private Drawable[] drawablesProcess;
    /**
     * Left edge the progress frames are currently bound to. draw compares it with the target
     * button so that the bounds and the counter are reset only when the target changes.
     */
    private int leftTmp = 0;

    /**
     * Left edge of an h_btn-wide square centred in each of the first three buttons; the progress
     * animation is drawn there.
     */
    private int leftAuto;
    private int leftOFF;
    private int leftManu;
    /**
     * Private preferences file, named by TAG, that maps each Gauge.GaugeName to a stored
     * Gauge.GaugeType ordinal. Because ordinals are persisted, reordering the GaugeType enum
     * changes what saved settings mean.
     */
    SharedPreferences gaugeConfig;
    private Context mContext;
    /**
     * Digits 0–9 prerendered once; drawTimer pastes these instead of drawing text on every frame.
     */
    private Bitmap[] bitmapNumber;
    /**
     * Flag that the constructor and drawGaugeType set to 1 and Init_Surface clears to 0.
     */
    public int update;

    /**
     * Measures the canvas passed in and computes every layout rectangle from proportional units,
     * then prebuilds the bitmaps and drawables that draw uses: the alarm, shutdown, counter and
     * start boxes, the fan frames, the timer digits and the button images. It also seeds the gauge
     * preferences with defaults when they don't match. The canvas is only measured; nothing is
     * drawn on it.
     */
    public AuxPowerMeterSurface(Context context, Canvas ca, InfoClass data) {
        this.mContext = context;
        infoClass = data;
        mGauge = new Gauge(context);
        textValue = new char[7];
        state_fan = STATE_FAN_FANRUN;
        // update starts at 1 and is cleared by Init_Surface.
        update=1;
        mPaintCountProcessTextColor = new Paint();
        mPaintCountProcessTextColor.setAntiAlias(true);
        mPaintCountProcessTextColor.setColor(Color.BLACK);
        mPaintCountProcessTextColor.setTextAlign(Paint.Align.CENTER);

        mPaintCountPorcessBackground = new Paint();
        mPaintCountPorcessBackground.setAntiAlias(true);

        mPaintTimerTextColor = new Paint();
        mPaintTimerTextColor.setAntiAlias(true);
        mPaintTimerTextColor.setColor(Color.BLACK);
        mPaintTimerTextColor.setTextAlign(Paint.Align.CENTER);

        mPaintBatteryTextColor = new Paint();
        mPaintBatteryTextColor.setAntiAlias(true);
        mPaintBatteryTextColor.setColor(Color.WHITE);
        mPaintBatteryTextColor.setTextAlign(Paint.Align.CENTER);

        mPaintAlarmTextColor = new Paint();
        mPaintAlarmTextColor.setAntiAlias(true);
        mPaintAlarmTextColor.setColor(Color.BLACK);
        mPaintAlarmTextColor.setTextAlign(Paint.Align.CENTER);

        /*  sensor deal */
        mPaintSensorPointColor = new Paint();
        mPaintSensorPointColor.setAntiAlias(true);
        mPaintSensorPointColor.setColor(Color.YELLOW);

        mPaintSensorValueColor = new Paint();
        mPaintSensorValueColor.setAntiAlias(true);
        mPaintSensorValueColor.setColor(Color.BLACK);
        mPaintSensorValueColor.setTextAlign(Paint.Align.CENTER);

        mPaintSensorFrameColor = new Paint();
        mPaintSensorFrameColor.setAntiAlias(true);
        mPaintSensorFrameColor.setColor(Color.BLACK);
        mPaintSensorFrameColor.setStyle(Paint.Style.STROKE);

        mPaintSensorFrame1Color = new Paint();
        mPaintSensorFrame1Color.setAntiAlias(true);
        mPaintSensorFrame1Color.setColor(Color.BLACK);
        mPaintSensorFrame1Color.setStyle(Paint.Style.STROKE);

        paintBackGround = new Paint();
        paintBackGround.setAntiAlias(true);
        paintBackGround.setColor(Color.GRAY);
        paintBackGround.setStyle(Paint.Style.FILL);

        paintInfoTextColor = new Paint();
        paintInfoTextColor.setAntiAlias(true);
        paintInfoTextColor.setColor(0xFFEEEEEE);
        paintInfoTextColor.setTextAlign(Paint.Align.CENTER);

        paintInfoTextIndexColor = new Paint();
        paintInfoTextIndexColor.setAntiAlias(true);
        paintInfoTextIndexColor.setColor(0xFFEEEEEE);
        /*  下標需要向左側偏移 */
        paintInfoTextIndexColor.setTextAlign(Paint.Align.LEFT);

        RadialGradient radialGradient = new RadialGradient(0,0,100,
                                                           new int[]{Color.WHITE,Color.GRAY},null, Shader.TileMode.CLAMP);

        mPaintSomeCircle = new Paint();
        mPaintSomeCircle.setAntiAlias(true);
        mPaintSomeCircle.setColor(Color.LTGRAY);
        mPaintSomeCircle.setStyle(Paint.Style.FILL);
        /*  一次性計算所有座標 */
        int w_Width = ca.getWidth();
        int h_Height = ca.getHeight();
        w_allView = w_Width;
        h_allView = h_Height;


        // The static layer has the full canvas size so that draw can paste it at (0,0) in a single
        // call.
        bitmapSurface = Bitmap.createBitmap(w_Width, h_Height, Bitmap.Config.ARGB_8888);
        /*  1 Title buildup */
        leftTitleBar = 0;
        topTitleBar = 0;
        // On a 1920×1050 canvas the bar is 1050*47/525 = 94 px high, the name starts at x =
        // 1920*17/1024 = 31 and y = 94*7/47 = 14, and the name row is 94*33/47 = 66 px. All these
        // divisions are integer, so each result is truncated.
        h_TitleBar = (h_allView * RATE_TITLE_BAR) / RATE_SUM;
        w_TitleBar = w_Width;
        leftDeviceName = leftTitleBar + (w_TitleBar * RATE_MAP_TITLE_PAD) / RATE_MAP_TITLE_SUM;
        topDeviceName = topTitleBar + (h_TitleBar * RATE_MAP_TITLE_LAY1) / RATE_MAP_TITLE_LAY_SUM;
        h_DeviceName = (h_TitleBar * RATE_MAP_TITLE_LAY2) / RATE_MAP_TITLE_LAY_SUM;
        w_DeviceName = (w_TitleBar * RATE_MAP_TITLE_NAME) / RATE_MAP_TITLE_SUM;
        pad_w_titleImage = (w_TitleBar * RATE_MAP_TITLE_IMAGE) / RATE_MAP_TITLE_SUM;
        // The close icon sits 49/1024 of the width in from the right edge: 1920 - 1920*49/1024 =
        // 1920 - 91 = 1829.
        leftTitleImage = leftTitleBar + w_TitleBar - (w_TitleBar * 49) / RATE_MAP_TITLE_SUM;
        topTitleImage = topTitleBar + (h_TitleBar * RATE_MAP_TITLE_LAY1) / RATE_MAP_TITLE_LAY_SUM;
        side_image = h_DeviceName;
        // Turns the 314/1024 icon area into a gap: (588 - 66*6)/6 = 32 px on a 1920 px canvas, so
        // the icons step 66+32 = 98 px apart.
        pad_w_titleImage = (pad_w_titleImage - side_image * 6) / 6;
        drawablesDownLoad = new Drawable[5];
        drawablesDownLoad[0] = mContext.getDrawable(R.mipmap.download_1);
        drawablesDownLoad[1] = mContext.getDrawable(R.mipmap.download_2);
        drawablesDownLoad[2] = mContext.getDrawable(R.mipmap.download_3);
        drawablesDownLoad[3] = mContext.getDrawable(R.mipmap.download_4);
        drawablesDownLoad[4] = mContext.getDrawable(R.mipmap.download_5);
        /*  download icon 在help的左側*/
        int xDownLoad = 0;
        // Two steps left of the close icon, 1829 - 98*2 = 1633, the same x that ClickEvent tests
        // for CLICK_DOWNLOAD.
        xDownLoad = leftTitleImage - (side_image + (int) pad_w_titleImage) * 2;
        drawablesDownLoad[0].setBounds(xDownLoad, topTitleImage, xDownLoad + side_image, topTitleImage + side_image);
        drawablesDownLoad[1].setBounds(xDownLoad, topTitleImage, xDownLoad + side_image, topTitleImage + side_image);
        drawablesDownLoad[2].setBounds(xDownLoad, topTitleImage, xDownLoad + side_image, topTitleImage + side_image);
        drawablesDownLoad[3].setBounds(xDownLoad, topTitleImage, xDownLoad + side_image, topTitleImage + side_image);
        drawablesDownLoad[4].setBounds(xDownLoad, topTitleImage, xDownLoad + side_image, topTitleImage + side_image);
        stateIcon = new state_icon(mContext, leftTitleImage - (side_image + (int) pad_w_titleImage) * 2,
                side_image, pad_w_titleImage, topTitleImage);
        /*  1 Title buildup end*/

        /*  2 Gauge buildup */


        leftGauge = leftTitleBar;
        topGauge = topTitleBar + h_TitleBar;
        map_h_Gauge = (h_allView * RATE_GAUGE) / RATE_SUM;
        map_w_Gauge = w_allView;
        h_Gauge = map_h_Gauge;
        w_Gauge = map_w_Gauge / 4;
        // On 1920×1050 the gauge row is 444 px high, each column 480 px wide and the padding
        // 480*34/256 = 63. The branches below make the side min(480-63, 444) = 417, with a
        // vertical pad of (444-417)/2 = 13.
        pad_w_Gauge = (w_Gauge * RATE_MAP_GAUGE_HOR1) / RATE_MAP_GAUGE_SUM;
        /*  gauge 為正方形，取寬高較小者為邊長 */
        if (h_Gauge > w_Gauge) {
            side_Gauge = w_Gauge - pad_w_Gauge;
            pad_h_Gauge = (h_Gauge - side_Gauge) / 2;
        } else {
            side_Gauge = w_Gauge - pad_w_Gauge;
            if (side_Gauge < h_Gauge) {
                pad_h_Gauge = (h_Gauge - side_Gauge) / 2;
            } else {
                side_Gauge = h_Gauge;
                pad_h_Gauge = 0;
            }
        }
        // Only the left padding is applied when the square is placed, so halving it centres the
        // dial in its column: 31 + 417 + 32 = 480.
        pad_w_Gauge = pad_w_Gauge / 2;
        /*  設定字體大小 */
        mGauge.shrink_rate = (float) side_Gauge / (float) RATE_MAP_GAUGE_HOR2;
        // shrink_rate converts the 222-unit design sizes to pixels: 417/222 ≈ 1.878, so the value
        // text becomes 1.878*22*1.5 ≈ 62 px. The same factor sizes the info table text below.
        mGauge.mPaintScaleText.setTextSize((float) (mGauge.shrink_rate * 10.0 * TEXT_ALL_RATE));
        mGauge.mPaintValueText.setTextSize((float) (mGauge.shrink_rate * 22.0 * TEXT_ALL_RATE));
        mGauge.mPaintGaugeUnitText.setTextSize((float) (mGauge.shrink_rate * 15.0 * TEXT_ALL_RATE));
        mGauge.mPaintGaugeunitTextIdex.setTextSize((float) (mGauge.shrink_rate * 10.0 * TEXT_ALL_RATE));
        /*  設定刻度線寬 */
        mGauge.scaleStrokeWidth = (int) (mGauge.shrink_rate * 5.0f);
        mGauge.mPaintScaleShutdownLayColor.setStrokeWidth(mGauge.scaleStrokeWidth);
        mGauge.mPaintScaleNormalLayColor.setStrokeWidth(mGauge.scaleStrokeWidth);
        mGauge.mPaintScaleWarningLayColor.setStrokeWidth(mGauge.scaleStrokeWidth);
        mGauge.point_side = (int) (mGauge.shrink_rate * 80);
        mGauge.point_side1 = (int) (mGauge.point_side * 0.1f);
        mGauge.new_scale_r = (int) (mGauge.shrink_rate * 95);
        // Centre of the first dial on the example canvas: x = 0 + 31 + 417/2 = 239 and y = 94 +
        // 444/2 = 316.
        scale_width = mGauge.new_scale_r * 2 - mGauge.scaleStrokeWidth;
        cent_X_Gauge = leftGauge + pad_w_Gauge + side_Gauge / 2;
        cent_Y_Gauge = topGauge + h_Gauge / 2;
        mGauge.scaleLineLen = (int) (mGauge.shrink_rate * 15.0f);
        mGauge.mPaintScale1Color.setStrokeWidth(mGauge.shrink_rate * 4.0f);
        mGauge.mPaintScale2Color.setStrokeWidth(mGauge.shrink_rate * 2.0f);
        mGauge.mPaintValueKWH.setTextSize((float) (mGauge.shrink_rate * 18.0 * TEXT_ALL_RATE));
        mGauge.kwh_outside1_h = (int) (mGauge.shrink_rate * 38.0f);
        mGauge.kwh_outside1_w = (int) (mGauge.shrink_rate * 175.0f);
        mGauge.kwh_outside2_h = (int) (mGauge.shrink_rate * 24.0f);
        mGauge.kwh_outside2_w = (int) (mGauge.shrink_rate * 148.0f);
        mGauge.kwh_unit_h = (int) (mGauge.shrink_rate * 24.0f);
        mGauge.kwh_unit_w = (int) (mGauge.shrink_rate * 18.0f);
        mGauge.outside2_pad = (int) (mGauge.shrink_rate * 8.0f);
        /*  2 Gauge buildup end*/

        /*  3 Info buildup */
        leftInfo = (w_allView * RATE_MAP_TITLE_PAD) / RATE_MAP_TITLE_SUM;
        // The info row sits under the gauge row; its left margin reuses the title's 17/1024 (31
        // px) and its height is 164/525 of the canvas (328 px).
        topInfo = topGauge + h_Gauge;
        map_h_Info = (h_allView * RATE_INFO) / RATE_SUM;
        map_w_Info = w_allView;
        w_Info = map_w_Info;
        h_Info = map_h_Info;
        pad_h_Info = 0;
        text_h_Info = (h_Info * RATE_MAP_INFO_LAY1) / RATE_MAP_INFO_SUM;
        /*  設定字體比率 */
        paintInfoTextColor.setTextSize((float) (mGauge.shrink_rate * 22.0 * TEXT_ALL_RATE));
        paintInfoTextIndexColor.setTextSize((float) (mGauge.shrink_rate * 13.0 * TEXT_ALL_RATE));
        /*  3 Info buildup end */

        /*  4 Fan buildup start*/
        map_h_Fan = map_h_Info;
        // The fan column is 307/1024 of the canvas wide, and the square side is 148/164 of the
        // info row height.
        map_w_Fan = (w_allView * RATE_INFO_AND_FAN_BY_FAN) / RATE_INFO_AND_FAN_SUM;
        side_Fan = (map_h_Fan * RATE_MAP_FAN_LAY2) / RATE_MAP_FAN_LAY_SUM;
        leftFan = leftInfo + map_w_Info + (map_w_Fan - side_Fan) / 2;
        topFan = topSensor + map_h_Sensor + (map_h_Fan - side_Fan) / 2;

        /*  warning and counter use same size  */
        w_Alarm = (map_w_Fan * RATE_MAP_FAN_HOR2) / RATE_MAP_FAN_HOR_SUM;
        // The alarm and counter boxes share one size, so the four prebuilt bitmaps are
        // interchangeable in the same rectangle: 513×296 px on 1920×1050.
        h_Alarm = (map_h_Fan * RATE_MAP_FAN_LAY2) / RATE_MAP_FAN_LAY_SUM;
        bitmapAlarm = Bitmap.createBitmap(w_Alarm, h_Alarm, Bitmap.Config.ARGB_8888);
        bitmapShutdown = Bitmap.createBitmap(w_Alarm, h_Alarm, Bitmap.Config.ARGB_8888);
        bitmapCounter = Bitmap.createBitmap(w_Alarm, h_Alarm, Bitmap.Config.ARGB_8888);
        bitmapStartVoice = Bitmap.createBitmap(w_Alarm, h_Alarm, Bitmap.Config.ARGB_8888);
        // Box x is the start of the fan column (1920*717/1024 = 1344) plus a centring offset of
        // (575-513)/2 = 31, giving 1375; y is 538 + (328-296)/2 = 554.
        leftAlarm = (w_allView * RATE_INFO_AND_FAN_BY_INFO) / RATE_INFO_AND_FAN_SUM + (map_w_Fan - w_Alarm) / 2;
        topAlarm = topGauge + h_Gauge + (map_h_Fan - h_Alarm) / 2;
        leftCounter = leftAlarm;
        topCounter = topAlarm;
        w_Counter = w_Alarm;
        h_Counter = h_Alarm;
        w_Counter_Process = (w_Counter * RATE_MAP_COUNTER_PROCESS_HOR2) / RATE_MAP_COUNTER_PROCESS_HOR_SUM;
        leftCounterProcess = (w_Counter * RATE_MAP_COUNTER_PROCESS_HOR1) / RATE_MAP_COUNTER_PROCESS_HOR_SUM;
        // Counter text positions on the example box: the message top is 554 + 36 = 590 and the
        // seconds text top 554 + 36 + 60 + 104 = 754, both centred on the box's middle x.
        topCounterMsg = topCounter + (h_Counter * RATE_MAP_COUNTER_LAY1) / RATE_MAP_COUNTER_LAY_SUM;
        leftCounterMsg = leftCounter + w_Counter / 2;
        topCounterNum = topCounter + (h_Counter * RATE_MAP_COUNTER_LAY1) / RATE_MAP_COUNTER_LAY_SUM + (h_Counter * RATE_MAP_COUNTER_LAY2) / RATE_MAP_COUNTER_LAY_SUM + (h_Counter * RATE_MAP_COUNTER_LAY3) / RATE_MAP_COUNTER_LAY_SUM;
        leftCounterNum = leftCounter + w_Counter / 2;
        mPaintCountProcessTextColor.setTextSize(h_Counter * 22.0f * TEXT_ALL_RATE / RATE_MAP_COUNTER_LAY_SUM);
        // The bar height is 16/52 of the 104 px band (32 px) and its top is 36+60+36 = 132 px
        // below the box top. No canvas offset is added here because these coordinates are used
        // inside bitmapCounter.
        h_Counter_Process = ((h_Counter * RATE_MAP_COUNTER_LAY3) / RATE_MAP_COUNTER_LAY_SUM) * RATE_MAP_COUNTER_PROCESS_LAY2 / RATE_MAP_COUNTER_PROCESS_LAY_SUM;
        topCounterProcess = (h_Counter * RATE_MAP_COUNTER_LAY1) / RATE_MAP_COUNTER_LAY_SUM
                + (h_Counter * RATE_MAP_COUNTER_LAY2) / RATE_MAP_COUNTER_LAY_SUM
                + ((h_Counter * RATE_MAP_COUNTER_LAY3) / RATE_MAP_COUNTER_LAY_SUM) * RATE_MAP_COUNTER_PROCESS_LAY1 / RATE_MAP_COUNTER_PROCESS_LAY_SUM;
        // paintBackGround's colour is reassigned for each prebuilt bitmap, 0xFF999999 for the
        // counter and yellow for the alarm boxes; Init_Surface later sets it back to gray.
        paintBackGround.setColor(0xFF999999);
        mPaintCountPorcessBackground.setColor(0xFF333333);
        Canvas canvasCounter = new Canvas(bitmapCounter);
        canvasCounter.drawRect(0, 0, w_Counter, h_Counter, paintBackGround);
        // The dark track is baked into bitmapCounter, and drawCounter draws only the filled part
        // on top of it. Corner radii equal to the bar height give round ends.
        canvasCounter.drawRoundRect(leftCounterProcess, topCounterProcess, leftCounterProcess + w_Counter_Process, topCounterProcess + h_Counter_Process, h_Counter_Process, h_Counter_Process, mPaintCountPorcessBackground);
        // Switched after the track is drawn, so the same paint now holds the fill colour that
        // drawCounter uses on every frame.
        mPaintCountPorcessBackground.setColor(0xFF0066FF);
        Drawable drawableWarning = mContext.getResources().getDrawable(R.mipmap.warning);
        Drawable drawableShutdown = mContext.getResources().getDrawable(R.mipmap.shutdown);
        /*  warning text 綁定一個空間，shutdown也是一個空間  */
        h_Alarm_Image = (h_Alarm * RATE_MAP_ALARM_LAY1) / RATE_MAP_ALARM_LAY_SUM;
        // Icon and line heights are 296*50/140 = 105 px and 296*30/140 = 63 px. The icon is
        // centred horizontally and placed half a line height below the top.
        h_Alarm_Msg = (h_Alarm * RATE_MAP_ALARM_LAY2) / RATE_MAP_ALARM_LAY_SUM;
        mPaintAlarmTextColor.setTextSize(h_Alarm * 21.0f / RATE_MAP_ALARM_LAY_SUM);
        drawableWarning.setBounds((w_Alarm - h_Alarm_Image) / 2, h_Alarm_Msg / 2, (w_Alarm - h_Alarm_Image) / 2 + h_Alarm_Image, h_Alarm_Msg / 2 + h_Alarm_Image);
        drawableShutdown.setBounds((w_Alarm - h_Alarm_Image) / 2, h_Alarm_Msg / 2, (w_Alarm - h_Alarm_Image) / 2 + h_Alarm_Image, h_Alarm_Msg / 2 + h_Alarm_Image);
        Canvas canvas = new Canvas(bitmapAlarm);
        paintBackGround.setColor(Color.YELLOW);
        canvas.drawRect(0, 0, w_Alarm, h_Alarm, paintBackGround);
        drawableWarning.draw(canvas);
        canvas = new Canvas(bitmapShutdown);
        canvas.drawRect(0, 0, w_Alarm, h_Alarm, paintBackGround);
        Canvas canvasVoice = new Canvas(bitmapStartVoice);
        canvasVoice.drawRect(0, 0, w_Alarm, h_Alarm, paintBackGround);

        // canvas was rebound to bitmapShutdown above, so the shutdown icon lands there, while
        // bitmapStartVoice keeps only its yellow fill.
        drawableShutdown.draw(canvas);
        /*  預先繪製風扇各角度的圖 */
        bitmapFan = new Bitmap[18];
        RotateDrawable rotateDrawable = (RotateDrawable) mContext.getResources().getDrawable(R.drawable.rotate_fan);
        rotateDrawable.setBounds(0, 0, side_Fan, side_Fan);
        // The level step is 10000/18 = 555, so the frames use levels 0, 555, …, 9435; a
        // RotateDrawable maps its 0–10000 level range across its configured angle span.
        int level = 10000 / bitmapFan.length;
        for (int i = 0; i < bitmapFan.length; i++) {
            bitmapFan[i] = Bitmap.createBitmap(side_Fan, side_Fan, Bitmap.Config.ARGB_8888);
            Canvas fanCanvas = new Canvas(bitmapFan[i]);
            rotateDrawable.setLevel(level * i);
            rotateDrawable.draw(fanCanvas);
        }
        /*  4 Fan buildup end*/

        /*  5 State buildup */
        leftState = leftTitleBar;
        // The state row starts below the info row (538+328 = 866) and is 92/525 of the height (184
        // px).
        topState = topInfo + map_h_Info;
        map_w_State = w_allView;
        map_h_State = (h_allView * RATE_STATE) / RATE_SUM;
        leftBtn = leftTitleBar + (map_w_State * RATE_MAP_STATE_HOR1) / RATE_MAP_STATE_HOR_SUM;
        w_btn = (map_w_State * RATE_MAP_STATE_HOR2) / RATE_MAP_STATE_HOR_SUM;
        // On a 1920 px canvas w_btn = 159, h_btn = 159*68/85 = 127, topBtn = 866 + (184-127)/2 =
        // 894 and the gap is 37, so the buttons start at 31, 227, 423, 619 and 815.
        h_btn = w_btn * RATE_MAP_STATE_LAY2 / RATE_MAP_STATE_HOR2;
        topBtn = topState + (map_h_State - h_btn) / 2;
        pad_w_btn = (map_w_State * RATE_MAP_STATE_HOR3) / RATE_MAP_STATE_HOR_SUM;
        // The literal offsets 542, 660 and 788 are the cumulative slot positions from the
        // RATE_MAP_STATE_HOR constants; on 1920 px they give 1016, 1237 and 1477.
        left_battery = leftTitleBar + (map_w_State * 542) / RATE_MAP_STATE_HOR_SUM;
        top_battery = topBtn;
        w_battery = (map_w_State * RATE_MAP_STATE_HOR12) / RATE_MAP_STATE_HOR_SUM;
        h_battery = h_btn;
        left_maintain = leftTitleBar + (map_w_State * 660) / RATE_MAP_STATE_HOR_SUM;
        top_maintain = top_battery;
        w_maintain = (map_w_State * RATE_MAP_STATE_HOR14) / RATE_MAP_STATE_HOR_SUM;
        h_maintain = h_battery;
        left_running = leftTitleBar + (map_w_State * 788) / RATE_MAP_STATE_HOR_SUM;
        top_running = top_maintain;
        w_running = (map_w_State * RATE_MAP_STATE_HOR16) / RATE_MAP_STATE_HOR_SUM;
        h_running = h_maintain;
        w_running_unit = (map_w_State * 15) / RATE_MAP_STATE_HOR_SUM;
        drawableAutoD = mContext.getDrawable(R.mipmap.switch_auto_gray);
        drawableAutoE = mContext.getDrawable(R.mipmap.switch_auto_green);
        drawableOffD = mContext.getDrawable(R.mipmap.switch_off_gray);
        drawableOffE = mContext.getDrawable(R.mipmap.switch_off_green);
        drawableManuD = mContext.getDrawable(R.mipmap.switch_manu_gray);
        drawableManuE = mContext.getDrawable(R.mipmap.switch_manu_green);

        // Both drawables of each mode share one rectangle, so draw can show either one in the same
        // place.
        drawableAutoD.setBounds(leftBtn + (w_btn + pad_w_btn) * 0, topBtn, leftBtn + (w_btn + pad_w_btn) * 0 + w_btn, topBtn + h_btn);
        drawableAutoE.setBounds(leftBtn + (w_btn + pad_w_btn) * 0, topBtn, leftBtn + (w_btn + pad_w_btn) * 0 + w_btn, topBtn + h_btn);
        drawableOffD.setBounds(leftBtn + (w_btn + pad_w_btn) * 1, topBtn, leftBtn + (w_btn + pad_w_btn) * 1 + w_btn, topBtn + h_btn);
        drawableOffE.setBounds(leftBtn + (w_btn + pad_w_btn) * 1, topBtn, leftBtn + (w_btn + pad_w_btn) * 1 + w_btn, topBtn + h_btn);
        drawableManuD.setBounds(leftBtn + (w_btn + pad_w_btn) * 2, topBtn, leftBtn + (w_btn + pad_w_btn) * 2 + w_btn, topBtn + h_btn);
        drawableManuE.setBounds(leftBtn + (w_btn + pad_w_btn) * 2, topBtn, leftBtn + (w_btn + pad_w_btn) * 2 + w_btn, topBtn + h_btn);

        drawablesProcess = new Drawable[12];
        drawablesProcess[0] = mContext.getDrawable(R.mipmap.progress_0);
        drawablesProcess[1] = mContext.getDrawable(R.mipmap.progress_1);
        drawablesProcess[2] = mContext.getDrawable(R.mipmap.progress_2);
        drawablesProcess[3] = mContext.getDrawable(R.mipmap.progress_3);
        drawablesProcess[4] = mContext.getDrawable(R.mipmap.progress_4);
        drawablesProcess[5] = mContext.getDrawable(R.mipmap.progress_5);
        drawablesProcess[6] = mContext.getDrawable(R.mipmap.progress_6);
        drawablesProcess[7] = mContext.getDrawable(R.mipmap.progress_7);
        drawablesProcess[8] = mContext.getDrawable(R.mipmap.progress_8);
        drawablesProcess[9] = mContext.getDrawable(R.mipmap.progress_9);
        drawablesProcess[10] = mContext.getDrawable(R.mipmap.progress_10);
        drawablesProcess[11] = mContext.getDrawable(R.mipmap.progress_11);

        // (159-127)/2 = 16, so the AUTO square starts at 47; the same offset is added inside the
        // OFF and MANU slots.
        leftAuto = leftBtn + (w_btn - h_btn) / 2;
        leftOFF = leftBtn + (w_btn + pad_w_btn) * 1 + (w_btn - h_btn) / 2;
        leftManu = leftBtn + (w_btn + pad_w_btn) * 2 + (w_btn - h_btn) / 2;


        /*  5 State buildup end */

        /*  set up gauge's member for sharePreference */
        gaugeConfig = mContext.getSharedPreferences(TAG,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = gaugeConfig.edit();
        // When the number of stored entries differs from the number of GaugeName constants, the
        // whole file is cleared and rewritten with the ten defaults below, so a partial or
        // outdated file is replaced rather than merged. commit() writes before returning.
        if (gaugeConfig.getAll().size() != Gauge.GaugeName.values().length)
        {
            edit.clear();
            edit.putInt(Gauge.GaugeName.GAUGE_1.name(), Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER.ordinal());
            edit.putInt(Gauge.GaugeName.GAUGE_2.name(), Gauge.GaugeType.GAUGE_AMP_AVER.ordinal());
            edit.putInt(Gauge.GaugeName.GAUGE_3.name(), Gauge.GaugeType.GAUGE_HZ.ordinal());
            edit.putInt(Gauge.GaugeName.GAUGE_4.name(), Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER.ordinal());
            edit.putInt(Gauge.GaugeName.GAUGE_5.name(), Gauge.GaugeType.GAUGE_AMP_AVER.ordinal());
            edit.putInt(Gauge.GaugeName.GAUGE_6.name(), Gauge.GaugeType.GAUGE_HZ.ordinal());
            edit.putInt(Gauge.GaugeName.GAUGE_7.name(), Gauge.GaugeType.GAUGE_KW_AVER.ordinal());
            edit.putInt(Gauge.GaugeName.SENSOR_TEMP.name(), Gauge.GaugeType.SENSOR_TEMP_C.ordinal());
            edit.putInt(Gauge.GaugeName.SENSOR_OIL.name(), Gauge.GaugeType.SENSOR_OIL_PSI.ordinal());
            edit.putInt(Gauge.GaugeName.SENSOR_FUEL.name(), Gauge.GaugeType.SENSOR_FUEL_PERCENT.ordinal());
            edit.commit();
        }
        //预加载数字0-9，然后再进行拼接
        bitmapNumber = new Bitmap[10];
        // The digit bitmaps use the maintain slot's digit-cell size: on 1920×1050 a 202×127 slot
        // gives a 37 px wide cell, an 85 px frame and 85*290/460 = 53, then 53*25/29 = 45 px of
        // height. The running cells compute to the same 37 px width there (354*20/189), and
        // drawTimer pastes these bitmaps without scaling.
        int w_Number = (w_maintain * RATE_MAP_TIMER_HOR4) / RATE_MAP_TIMER_HOR_MAINTAIN;
        int h_Timer_frame = (h_maintain * RATE_MAP_TIMER_FRAME) / RATE_MAP_STATE_LAY2;
        int h_Number = (h_Timer_frame * RATE_MAP_TIMER_LAY3) / RATE_MAP_TIMER_LAY_SUM * RATE_MAP_TIMER_NUM_LAY2 / RATE_MAP_TIMER_NUM_LAY_SUM;
        mPaintTimerTextColor.setTextSize(h_Timer_frame * 18.0f / RATE_MAP_TIMER_FRAME * TEXT_ALL_RATE);
        char[] textNumber_0_9 = new char[] {'0','1','2','3','4','5','6','7','8','9'};
        for (int i = 0; i < 10; i++) {
            bitmapNumber[i] = Bitmap.createBitmap(w_Number,h_Number,Bitmap.Config.ARGB_8888);
            Canvas cNumber = new Canvas(bitmapNumber[i]);
            // Each digit is centred horizontally with its baseline at 90% of the cell height.
            cNumber.drawText(textNumber_0_9,i,1,w_Number/2,h_Number * 0.9f,mPaintTimerTextColor);
        }
    }

    /**
     * Frees every prebuilt bitmap and drops the references to the context, the data and the gauge,
     * so it must be the last call made on this instance; a second call would dereference the
     * nulled fields.
     */
    public void Destroy() {
        bitmapSurface.recycle();
        bitmapSurface = null;
        bitmapAlarm.recycle();
        bitmapAlarm = null;
        bitmapCounter.recycle();
        bitmapCounter = null;
        bitmapShutdown.recycle();
        bitmapShutdown = null;
        bitmapStartVoice.recycle();
        bitmapStartVoice = null;
        for(int i = 0;i<bitmapFan.length;i++){
            bitmapFan[i].recycle();
            bitmapFan[i] = null;
        }
        for (int i = 0;i < bitmapNumber.length;i++){
            bitmapNumber[i].recycle();
            bitmapNumber[i] = null;
        }
        drawableVoice = null;
        for (int i = 0;i < drawablesDownLoad.length;i++){
            drawablesDownLoad[i] = null;
        }
        mGauge = null;
        mContext = null;
        infoClass = null;
    }
    /**
     * Paints the static layer into bitmapSurface and settles which four gauge types to show, with
     * s supplying the wiring mode that decides which types are allowed. It repaints the full
     * background first, so it can be run again to rebuild the layer. draw relies on values set
     * here: pad_w_Info, drawableVoice and its bounds, the battery text position and gt1–gt4.
     */
    public void Init_Surface(Context c,SystemMemGCU4K s) {
        update = 0;
        /*  draw background again */
        Canvas canvasSurface = new Canvas(bitmapSurface);
        // Filling the whole bitmap first erases any earlier static layer, so a repeated call
        // starts from a clean layer.
        paintBackGround.setColor(Color.GRAY);
        canvasSurface.drawRect(0,0,w_allView,h_allView,paintBackGround);
        /*  title bar */
        Paint paintTitleText = new Paint();
        paintTitleText.setAntiAlias(true);
        paintTitleText.setColor(Color.WHITE);
        paintTitleText.setTextSize(h_DeviceName);
        canvasSurface.drawText(InfoClass.deviceInfo.deviceName, leftDeviceName, topDeviceName + h_DeviceName * 0.85f , paintTitleText);
        Drawable drawable = c.getResources().getDrawable(R.mipmap.gauge_back);
        // The same dial background is drawn at the four column offsets that longClickEvent uses as
        // its hit rectangles.
        int l = leftGauge + pad_w_Gauge;
        int t = topGauge + pad_h_Gauge;
        int r = l + side_Gauge;
        int b = t + side_Gauge;
        drawable.setBounds(l, t, r, b);
        drawable.draw(canvasSurface);
        drawable.setBounds(l + w_Gauge, t, r + w_Gauge, b);
        drawable.draw(canvasSurface);
        drawable.setBounds(l + w_Gauge * 2, t, r + w_Gauge * 2, b);
        drawable.draw(canvasSurface);
        drawable.setBounds(l + w_Gauge * 3, t, r + w_Gauge * 3, b);
        drawable.draw(canvasSurface);
        /*  檢查是否與設定值相同 */

        int line = s.memGCU4k[25];
        // s.memGCU4k[25] selects the list of permitted gauge types: 0, 1 and 2 each have a
        // resource array of allowed ordinals, and any other value skips the check.
        if(line == 0) {
            /*  3P4L */
            int ignoreName[] = mContext.getResources().getIntArray(R.array.gcu4000_3phase_4line_gauge_type_ordinal);
            // Only GAUGE_1 to GAUGE_3 are checked. At the first one whose stored ordinal is
            // missing from the permitted array, GAUGE_1 to GAUGE_4 are all overwritten with fixed
            // ordinals and the loop stops, so one bad entry resets the whole row.
            Gauge.GaugeName gaugeName[] = new Gauge.GaugeName[]{Gauge.GaugeName.GAUGE_1, Gauge.GaugeName.GAUGE_2, Gauge.GaugeName.GAUGE_3};
            for (int i = 0; i < gaugeName.length; i++) {
                /*  只檢查前三個儀錶，不在允許的類型內就重設 */
                int j = 0;
                int index = getInt(gaugeName[i]);
                for (; j < ignoreName.length; j++) {
                    if (index == ignoreName[j])
                        break;
                }
                if (j == ignoreName.length) {
                    setValue(Gauge.GaugeName.GAUGE_1, 3);
                    setValue(Gauge.GaugeName.GAUGE_2, 10);
                    setValue(Gauge.GaugeName.GAUGE_3, 11);
                    setValue(Gauge.GaugeName.GAUGE_4, 13);
                    break;
                }
            }
        }else if (line == 1){
            /*  3P3L */
            int ignoreName[] = mContext.getResources().getIntArray(R.array.gcu4000_3phase_3line_gauge_type_ordinal);
            // The same check against the second permitted list, with the same replacement ordinals
            // as the first branch.
            Gauge.GaugeName gaugeName[] = new Gauge.GaugeName[]{Gauge.GaugeName.GAUGE_1, Gauge.GaugeName.GAUGE_2, Gauge.GaugeName.GAUGE_3};
            for (int i = 0; i < gaugeName.length; i++) {
                /*  只檢查前三個儀錶，不在允許的類型內就重設 */
                int j = 0;
                int index = getInt(gaugeName[i]);
                for (; j < ignoreName.length; j++) {
                    if (index == ignoreName[j])
                        break;
                }
                if (j == ignoreName.length) {
                    setValue(Gauge.GaugeName.GAUGE_1, 3);
                    setValue(Gauge.GaugeName.GAUGE_2, 10);
                    setValue(Gauge.GaugeName.GAUGE_3, 11);
                    setValue(Gauge.GaugeName.GAUGE_4, 13);
                    break;
                }
            }
        }else if (line == 2){
            /*  1PL */
            int ignoreName[] = mContext.getResources().getIntArray(R.array.gcu4000_1phase_gauge_type_ordinal);
            // The same check against the third list; on failure GAUGE_1 and GAUGE_2 get fixed
            // ordinals different from the other branches, while GAUGE_3 and GAUGE_4 get the same
            // ones.
            Gauge.GaugeName gaugeName[] = new Gauge.GaugeName[]{Gauge.GaugeName.GAUGE_1, Gauge.GaugeName.GAUGE_2, Gauge.GaugeName.GAUGE_3};
            for (int i = 0; i < gaugeName.length; i++) {
                /*  只檢查前三個儀錶，不在允許的類型內就重設 */
                int j = 0;
                int index = getInt(gaugeName[i]);
                for (; j < ignoreName.length; j++) {
                    if (index == ignoreName[j])
                        break;
                }
                if (j == ignoreName.length) {
                    setValue(Gauge.GaugeName.GAUGE_1, 0);
                    setValue(Gauge.GaugeName.GAUGE_2, 7);
                    setValue(Gauge.GaugeName.GAUGE_3, 11);
                    setValue(Gauge.GaugeName.GAUGE_4, 13);
                    break;
                }
            }
        }
        // The scales are painted into the static layer from the possibly corrected settings. The
        // needles that draw adds must use matching types, which is why gt1–gt4 are read again at
        // the end of this method.
        mGauge.drawScale(canvasSurface, cent_X_Gauge, cent_Y_Gauge,getValue(Gauge.GaugeName.GAUGE_1),s, infoClass);
        mGauge.drawScale(canvasSurface, cent_X_Gauge + w_Gauge, cent_Y_Gauge,getValue(Gauge.GaugeName.GAUGE_2),s, infoClass);
        mGauge.drawScale(canvasSurface, cent_X_Gauge + w_Gauge * 2, cent_Y_Gauge,getValue(Gauge.GaugeName.GAUGE_3),s, infoClass);
        mGauge.drawScale(canvasSurface, cent_X_Gauge + w_Gauge * 3, cent_Y_Gauge,getValue(Gauge.GaugeName.GAUGE_4),s, infoClass);
        // Header layout for phase 0 on 1920 px: a gap of 1920*15/1024 = 28; "Voltage" spans 598 px
        // over two voltage columns and is centred at 31+299 = 330; "Amps" is a 285 px column
        // starting at 657; then come 206 px columns for KVA, KW, KVAR and COSθ. Header baselines
        // are one text height below the row top, and the label rows follow every text_h_Info (82
        // px).
        if (infoClass.phase == 0) {
            pad_w_Info = (map_w_Info * 15) / 1024;
            int text_width = map_w_Info * 319 / 1024;
            int _start = leftInfo;
            int _top = topInfo + pad_h_Info;
            int _text_h_info = (int) paintInfoTextColor.getTextSize();
            canvasSurface.drawText("Voltage", _start + text_width / 2, _top + _text_h_info, paintInfoTextColor);
            _start = _start + (text_width + pad_w_Info);
            text_width = map_w_Info * 152 / 1024;
            canvasSurface.drawText("Amps", _start + text_width / 2, _top + _text_h_info, paintInfoTextColor);
            _start = _start + (text_width + pad_w_Info);
            text_width = map_w_Info * 110 / 1024;
            canvasSurface.drawText("KVA", _start + text_width / 2, _top + _text_h_info, paintInfoTextColor);
            _start = _start + (text_width + pad_w_Info);
            canvasSurface.drawText("KW", _start + text_width / 2, _top + _text_h_info, paintInfoTextColor);
            _start = _start + (text_width + pad_w_Info);
            canvasSurface.drawText("KVAR", _start + text_width / 2, _top + _text_h_info, paintInfoTextColor);
            canvasSurface.drawText("COSθ", _start + text_width + pad_w_Info + text_width / 2, _top + _text_h_info, paintInfoTextColor);
            _start = leftInfo;
            // xLineUp is 1920*65/1024/2 = 60, so each row label is centred at _start + 30.
            int xLineUp = map_w_Info * 65 / 1024 / 2;
            /*  下標位置為 主字位置 + textSize/3 */
            canvasSurface.drawText("V", _start + xLineUp / 2, _top + _text_h_info + text_h_Info, paintInfoTextColor);
            // The main letter is centred, while its subscript is left-aligned and starts
            // textSize/3 to the right of that centre (about 21 px for 62 px text), so it follows
            // the letter at a smaller size.
            canvasSurface.drawText("12", _start + xLineUp / 2 + paintInfoTextColor.getTextSize() / 3, _top + _text_h_info + text_h_Info, paintInfoTextIndexColor);
            canvasSurface.drawText("V", _start + xLineUp / 2, _top + _text_h_info + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextColor);
            canvasSurface.drawText("23", _start + xLineUp / 2 + paintInfoTextColor.getTextSize() / 3, _top + _text_h_info + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextIndexColor);
            canvasSurface.drawText("V", _start + xLineUp / 2, _top + _text_h_info + text_h_Info + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);
            canvasSurface.drawText("31", _start + xLineUp / 2 + paintInfoTextColor.getTextSize() / 3, _top + _text_h_info + text_h_Info + (pad_h_Info + text_h_Info) * 2, paintInfoTextIndexColor);
            _start = _start + map_w_Info * 152 / 1024 + pad_w_Info;
            canvasSurface.drawText("V", _start + xLineUp / 2, _top + _text_h_info + text_h_Info, paintInfoTextColor);
            canvasSurface.drawText("1N", _start + xLineUp / 2 + paintInfoTextColor.getTextSize() / 3, _top + _text_h_info + text_h_Info, paintInfoTextIndexColor);
            canvasSurface.drawText("V", _start + xLineUp / 2, _top + _text_h_info + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextColor);
            canvasSurface.drawText("2N", _start + xLineUp / 2 + paintInfoTextColor.getTextSize() / 3, _top + _text_h_info + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextIndexColor);
            canvasSurface.drawText("V", _start + xLineUp / 2, _top + _text_h_info + text_h_Info + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);
            canvasSurface.drawText("3N", _start + xLineUp / 2 + paintInfoTextColor.getTextSize() / 3, _top + _text_h_info + text_h_Info + (pad_h_Info + text_h_Info) * 2, paintInfoTextIndexColor);
            _start = _start + map_w_Info * 152 / 1024 + pad_w_Info;
            canvasSurface.drawText("L", _start + xLineUp / 2, _top + _text_h_info + text_h_Info, paintInfoTextColor);
            canvasSurface.drawText("1", _start + xLineUp / 2 + paintInfoTextColor.getTextSize() / 3, _top + _text_h_info + text_h_Info, paintInfoTextIndexColor);
            canvasSurface.drawText("L", _start + xLineUp / 2, _top + _text_h_info + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextColor);
            canvasSurface.drawText("2", _start + xLineUp / 2 + paintInfoTextColor.getTextSize() / 3, _top + _text_h_info + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextIndexColor);
            canvasSurface.drawText("L", _start + xLineUp / 2, _top + _text_h_info + text_h_Info + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);
            canvasSurface.drawText("3", _start + xLineUp / 2 + paintInfoTextColor.getTextSize() / 3, _top + _text_h_info + text_h_Info + (pad_h_Info + text_h_Info) * 2, paintInfoTextIndexColor);
        } else if (infoClass.phase == 1) {
            // Phase 1 drops the line-to-neutral column: it uses a wider 35/1024 gap, a single
            // 152/1024 "Voltage" column starting one gap in, and only line-to-line and current
            // labels.
            pad_w_Info = (map_w_Info * 35) / 1024;
            int text_width = map_w_Info * 152 / 1024;
            int _start = leftInfo + pad_w_Info;
            int _top = topInfo + pad_h_Info;
            int _text_h_info = (int) paintInfoTextColor.getTextSize();
            canvasSurface.drawText("Voltage", _start + text_width / 2, _top + _text_h_info, paintInfoTextColor);
            _start = _start + (text_width + pad_w_Info);
            canvasSurface.drawText("Amps", _start + text_width / 2, _top + _text_h_info, paintInfoTextColor);
            _start = _start + (text_width + pad_w_Info);
            text_width = map_w_Info * 110 / 1024;
            canvasSurface.drawText("KVA", _start + text_width / 2, _top + _text_h_info, paintInfoTextColor);
            _start = _start + (text_width + pad_w_Info);
            canvasSurface.drawText("KW", _start + text_width / 2, _top + _text_h_info, paintInfoTextColor);
            _start = _start + (text_width + pad_w_Info);
            canvasSurface.drawText("KVAR", _start + text_width / 2, _top + _text_h_info, paintInfoTextColor);
            canvasSurface.drawText("COSθ", _start + text_width + pad_w_Info + text_width / 2, _top + _text_h_info, paintInfoTextColor);
            _start = leftInfo + pad_w_Info;
            int xLineUp = map_w_Info * 65 / 1024 / 2;
            /*  下標位置為 主字位置 + textSize/3 */
            canvasSurface.drawText("V", _start + xLineUp / 2, _top + _text_h_info + text_h_Info, paintInfoTextColor);
            canvasSurface.drawText("12", _start + xLineUp / 2 + paintInfoTextColor.getTextSize() / 3, _top + _text_h_info + text_h_Info, paintInfoTextIndexColor);
            canvasSurface.drawText("V", _start + xLineUp / 2, _top + _text_h_info + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextColor);
            canvasSurface.drawText("23", _start + xLineUp / 2 + paintInfoTextColor.getTextSize() / 3, _top + _text_h_info + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextIndexColor);
            canvasSurface.drawText("V", _start + xLineUp / 2, _top + _text_h_info + text_h_Info + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);
            canvasSurface.drawText("31", _start + xLineUp / 2 + paintInfoTextColor.getTextSize() / 3, _top + _text_h_info + text_h_Info + (pad_h_Info + text_h_Info) * 2, paintInfoTextIndexColor);
            _start = _start + map_w_Info * 152 / 1024 + pad_w_Info;
            canvasSurface.drawText("L", _start + xLineUp / 2, _top + _text_h_info + text_h_Info, paintInfoTextColor);
            canvasSurface.drawText("1", _start + xLineUp / 2 + paintInfoTextColor.getTextSize() / 3, _top + _text_h_info + text_h_Info, paintInfoTextIndexColor);
            canvasSurface.drawText("L", _start + xLineUp / 2, _top + _text_h_info + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextColor);
            canvasSurface.drawText("2", _start + xLineUp / 2 + paintInfoTextColor.getTextSize() / 3, _top + _text_h_info + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextIndexColor);
            canvasSurface.drawText("L", _start + xLineUp / 2, _top + _text_h_info + text_h_Info + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);
            canvasSurface.drawText("3", _start + xLineUp / 2 + paintInfoTextColor.getTextSize() / 3, _top + _text_h_info + text_h_Info + (pad_h_Info + text_h_Info) * 2, paintInfoTextIndexColor);
        } else {
            // Any other phase value gets a single data row: the headers move one row down, and
            // only the V12 and L1 labels are drawn, one row lower again, matching the single row
            // of values draw places there.
            pad_w_Info = (map_w_Info * 35) / 1024;
            int text_width = map_w_Info * 152 / 1024;
            int _start = leftInfo + pad_w_Info;
            int _top = topInfo + pad_h_Info;
            int _text_h_info = (int) paintInfoTextColor.getTextSize();
            canvasSurface.drawText("Voltage", _start + text_width / 2, _top + _text_h_info + text_h_Info, paintInfoTextColor);
            _start = _start + (text_width + pad_w_Info);
            canvasSurface.drawText("Amps", _start + text_width / 2, _top + _text_h_info + text_h_Info, paintInfoTextColor);
            _start = _start + (text_width + pad_w_Info);
            text_width = map_w_Info * 110 / 1024;
            canvasSurface.drawText("KVA", _start + text_width / 2, _top + _text_h_info + text_h_Info, paintInfoTextColor);
            _start = _start + (text_width + pad_w_Info);
            canvasSurface.drawText("KW", _start + text_width / 2, _top + _text_h_info + text_h_Info, paintInfoTextColor);
            _start = _start + (text_width + pad_w_Info);
            canvasSurface.drawText("KVAR", _start + text_width / 2, _top + _text_h_info + text_h_Info, paintInfoTextColor);
            canvasSurface.drawText("COSθ", _start + text_width + pad_w_Info + text_width / 2, _top + _text_h_info + text_h_Info, paintInfoTextColor);
            _start = leftInfo + pad_w_Info;
            int xLineUp = map_w_Info * 65 / 1024 / 2;
            /*  下標位置為 主字位置 + textSize/3 */
            canvasSurface.drawText("V", _start + xLineUp / 2, _top + _text_h_info + text_h_Info * 2, paintInfoTextColor);
            canvasSurface.drawText("12", _start + xLineUp / 2 + paintInfoTextColor.getTextSize() / 3, _top + _text_h_info + text_h_Info * 2, paintInfoTextIndexColor);
            _start = _start + map_w_Info * 152 / 1024 + pad_w_Info;
            canvasSurface.drawText("L", _start + xLineUp / 2, _top + _text_h_info + text_h_Info * 2, paintInfoTextColor);
            canvasSurface.drawText("1", _start + xLineUp / 2 + paintInfoTextColor.getTextSize() / 3, _top + _text_h_info + text_h_Info * 2, paintInfoTextIndexColor);
        }
        /*  init for timer */
        drawInitBattery(canvasSurface,left_battery,top_battery,w_battery,h_battery);
        // The battery and timer frames are static; draw only adds the battery text and the digits
        // on top. drawInitBattery also stores the text position that draw uses.
        drawInitTimer(canvasSurface,left_maintain,top_maintain,w_maintain,h_maintain,TIMER_TYPE_MAINTAIN);
        drawInitTimer(canvasSurface,left_running,top_running,w_running,h_running,TIMER_TYPE_RUNNING);
        // textSizeUnit works out to the running timer's frame height, so the "Hr" text is 15/46 of
        // that frame times TEXT_ALL_RATE, the same size as the timer titles.
        float textSizeUnit = (h_running * RATE_MAP_TIMER_FRAME) / RATE_MAP_STATE_LAY2;
        Paint paintRunningUnit = new Paint();
        paintRunningUnit.setAntiAlias(true);
        paintRunningUnit.setColor(Color.WHITE);
        paintRunningUnit.setTextAlign(Paint.Align.CENTER);
        paintRunningUnit.setTextSize(textSizeUnit * 15.0f / RATE_MAP_TIMER_FRAME * TEXT_ALL_RATE);
        // The baseline is the bottom of the running slot, and the text is centred w_running_unit
        // to the right of the slot's right edge.
        canvasSurface.drawText("Hr",left_running + w_running + w_running_unit,top_running + h_running,paintRunningUnit);
        // The silence icon is only positioned here, in the fourth button slot; draw paints it per
        // frame while infoClass.bBuzz is set, so it is not baked into the static layer.
        drawableVoice = c.getDrawable(R.mipmap.silence);
        drawableVoice.setBounds(
                leftBtn + (w_btn + pad_w_btn) * 3,
                topBtn,
                leftBtn + (w_btn + pad_w_btn) * 3 + w_btn,
                topBtn + h_btn);
        // The fifth button is static and baked into the layer; ClickEvent reports it as
        // CLICK_SYSTEM.
        Drawable drawableSystem = c.getDrawable(R.mipmap.btn_home);
        drawableSystem.setBounds(
                leftBtn + (w_btn + pad_w_btn) * 4,
                topBtn,
                leftBtn + (w_btn + pad_w_btn) * 4 + w_btn,
                topBtn + h_btn);
        drawableSystem.draw(canvasSurface);
        int xClose = leftTitleImage;
        Drawable drawClose = c.getDrawable(R.mipmap.close_app);
        drawClose.setBounds(xClose, topTitleImage, xClose + side_image, topTitleImage + side_image);
        drawClose.draw(canvasSurface);
        // Help sits one icon step left of close, matching CLICK_HELP in ClickEvent; the download
        // frames occupy the second step and are drawn per frame in draw.
        int xHelp = leftTitleImage - (side_image + (int) pad_w_titleImage);
        Drawable drawHelp = c.getDrawable(R.mipmap.help_button);
        drawHelp.setBounds(xHelp, topTitleImage, xHelp + side_image, topTitleImage + side_image) ;
        drawHelp.draw(canvasSurface);
        /*  gauge redraw */
        gt1 = getValue(Gauge.GaugeName.GAUGE_1);
        gt2 = getValue(Gauge.GaugeName.GAUGE_2);
        gt3 = getValue(Gauge.GaugeName.GAUGE_3);
        gt4 = getValue(Gauge.GaugeName.GAUGE_4);
    }

    /**
     * Renders one frame. It pastes the static layer, then overlays in order the gauge needles, the
     * info values, the status icons, the download animation, the alarm/counter/start box, the
     * battery and timer readings, the mode indicators and the switch progress animation; later
     * items overdraw earlier ones where they overlap. It advances counters here and in infoClass,
     * so calling it more than once per displayed frame speeds up every animation.
     */
    public void draw(Canvas canvas){
        // Init_Surface fills the layer with opaque gray before painting on it, so this paste
        // covers the whole previous frame.
        canvas.drawBitmap(bitmapSurface, 0, 0, null);
        drawGaugeType(gt1, canvas, cent_X_Gauge, cent_Y_Gauge);
        drawGaugeType(gt2, canvas, cent_X_Gauge+w_Gauge, cent_Y_Gauge);
        drawGaugeType(gt3, canvas, cent_X_Gauge+w_Gauge*2, cent_Y_Gauge);
        drawGaugeType(gt4, canvas, cent_X_Gauge+w_Gauge*3, cent_Y_Gauge);
        if (infoClass.phase == 0) {
            // Values sit right of the label column (65/1024 of the width, 121 px from leftInfo on
            // 1920) in cells 87/1024 wide (163 px), centred, so the first column's centre is at
            // 31+121+81 = 233. The next voltage column starts one gap, one cell and one label
            // width further on.
            int _start = leftInfo + map_w_Info * 65 / 1024;
            // _top is the baseline of the first data row, one row below the header baseline; the
            // later rows add text_h_Info each, since pad_h_Info is 0.
            int _top = topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info;
            int _end = map_w_Info * 87 / 1024;
            int _len = mGauge.ValueToCharText(infoClass.v12, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top, paintInfoTextColor);
            _len = mGauge.ValueToCharText(infoClass.v23, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top + pad_h_Info + text_h_Info, paintInfoTextColor);
            _len = mGauge.ValueToCharText(infoClass.v31, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);

            _start = _start + (pad_w_Info + _end + map_w_Info * 65 / 1024);
            _len = mGauge.ValueToCharText(infoClass.v1n, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top, paintInfoTextColor);
            _len = mGauge.ValueToCharText(infoClass.v2n, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top + pad_h_Info + text_h_Info, paintInfoTextColor);
            _len = mGauge.ValueToCharText(infoClass.v3n, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);

            _start = _start + (pad_w_Info + _end + map_w_Info * 65 / 1024);
            // With ampsPrimary 0 the current cells show dashes instead of numbers, matching
            // drawGaugeType, which passes -1 to the amp dials in that case.
            if (infoClass.ampsPrimary == 0){
                canvas.drawText("— — —", _start + _end / 2, _top, paintInfoTextColor);
                canvas.drawText("— — —", _start + _end / 2, _top + pad_h_Info + text_h_Info, paintInfoTextColor);
                canvas.drawText("— — —", _start + _end / 2, _top + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);
            }else {
                _len = mGauge.AmpToCharText(infoClass.l1, textValue);
                canvas.drawText(textValue, 0, _len, _start + _end / 2, _top, paintInfoTextColor);
                _len = mGauge.AmpToCharText(infoClass.l2, textValue);
                canvas.drawText(textValue, 0, _len, _start + _end / 2, _top + pad_h_Info + text_h_Info, paintInfoTextColor);
                _len = mGauge.AmpToCharText(infoClass.l3, textValue);
                canvas.drawText(textValue, 0, _len, _start + _end / 2, _top + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);
            }
            _start = _start + (_end + pad_w_Info);
            _end = map_w_Info * 110 / 1024;

            _len = mGauge.KWValueToCharText(infoClass.kva1, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top, paintInfoTextColor);
            _len = mGauge.KWValueToCharText(infoClass.kva2, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top + pad_h_Info + text_h_Info, paintInfoTextColor);
            _len = mGauge.KWValueToCharText(infoClass.kva3, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);

            _start = _start + (pad_w_Info + _end);
            _len = mGauge.KWValueToCharText(infoClass.kw1, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top, paintInfoTextColor);
            _len = mGauge.KWValueToCharText(infoClass.kw2, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top + pad_h_Info + text_h_Info, paintInfoTextColor);
            _len = mGauge.KWValueToCharText(infoClass.kw3, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);

            _start = _start + (pad_w_Info + _end);
            _len = mGauge.KWValueToCharText(infoClass.kvar1, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top, paintInfoTextColor);
            _len = mGauge.KWValueToCharText(infoClass.kvar2, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top + pad_h_Info + text_h_Info, paintInfoTextColor);
            _len = mGauge.KWValueToCharText(infoClass.kvar3, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);

            _start = _start + (_end + pad_w_Info);
            _len = mGauge.CosThetaToCharText(infoClass.pf1, infoClass.bpf1, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top, paintInfoTextColor);
            _len = mGauge.CosThetaToCharText(infoClass.pf2, infoClass.bpf2, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top + pad_h_Info + text_h_Info, paintInfoTextColor);
            _len = mGauge.CosThetaToCharText(infoClass.pf3, infoClass.bpf3, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);
        } else if (infoClass.phase == 1) {
            // Phase 1 starts one pad_w_Info in, as in Init_Surface, and has no line-to-neutral
            // column, so the currents follow directly after the first voltage column.
            int _start = leftInfo + pad_w_Info + map_w_Info * 65 / 1024;
            int _top = topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info;

            int _end = map_w_Info * 87 / 1024;
            int _len = mGauge.ValueToCharText(infoClass.v12, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top, paintInfoTextColor);
            _len = mGauge.ValueToCharText(infoClass.v23, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top + pad_h_Info + text_h_Info, paintInfoTextColor);
            _len = mGauge.ValueToCharText(infoClass.v31, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);

            _start = _start + (pad_w_Info + _end + map_w_Info * 65 / 1024);
            if (infoClass.ampsPrimary == 0){
                canvas.drawText("— — —", _start + _end / 2, _top, paintInfoTextColor);
                canvas.drawText("— — —", _start + _end / 2, _top + pad_h_Info + text_h_Info, paintInfoTextColor);
                canvas.drawText("— — —", _start + _end / 2, _top + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);
            }else {
                _len = mGauge.AmpToCharText(infoClass.l1, textValue);
                canvas.drawText(textValue, 0, _len, _start + _end / 2, _top, paintInfoTextColor);
                _len = mGauge.AmpToCharText(infoClass.l2, textValue);
                canvas.drawText(textValue, 0, _len, _start + _end / 2, _top + pad_h_Info + text_h_Info, paintInfoTextColor);
                _len = mGauge.AmpToCharText(infoClass.l3, textValue);
                canvas.drawText(textValue, 0, _len, _start + _end / 2, _top + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);
            }

            _start = _start + (_end + pad_w_Info);
            _end = map_w_Info * 110 / 1024;
            _len = mGauge.KWValueToCharText(infoClass.kva1, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top, paintInfoTextColor);
            _len = mGauge.KWValueToCharText(infoClass.kva2, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top + pad_h_Info + text_h_Info, paintInfoTextColor);
            _len = mGauge.KWValueToCharText(infoClass.kva3, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);

            _start = _start + (pad_w_Info + _end);
            _len = mGauge.KWValueToCharText(infoClass.kw1, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top, paintInfoTextColor);
            _len = mGauge.KWValueToCharText(infoClass.kw2, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top + pad_h_Info + text_h_Info, paintInfoTextColor);
            _len = mGauge.KWValueToCharText(infoClass.kw3, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);

            _start = _start + (pad_w_Info + _end);
            _len = mGauge.KWValueToCharText(infoClass.kvar1, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top, paintInfoTextColor);
            _len = mGauge.KWValueToCharText(infoClass.kvar2, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top + pad_h_Info + text_h_Info, paintInfoTextColor);
            _len = mGauge.KWValueToCharText(infoClass.kvar3, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);

            _start = _start + (_end + pad_w_Info);
            _len = mGauge.CosThetaToCharText(infoClass.pf1, infoClass.bpf1, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top, paintInfoTextColor);
            _len = mGauge.CosThetaToCharText(infoClass.pf2, infoClass.bpf2, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top + pad_h_Info + text_h_Info, paintInfoTextColor);
            _len = mGauge.CosThetaToCharText(infoClass.pf3, infoClass.bpf3, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);
        } else {
            int _start = leftInfo + pad_w_Info + map_w_Info * 65 / 1024;
            // The single row for other phases is two rows down, matching the labels Init_Surface
            // drew there.
            int _top = topInfo + pad_h_Info * 2 + (int) paintInfoTextColor.getTextSize() + text_h_Info * 2;

            int _end = map_w_Info * 87 / 1024;
            int _len = mGauge.ValueToCharText(infoClass.v12, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top, paintInfoTextColor);

            _start = _start + (pad_w_Info + _end + map_w_Info * 65 / 1024);
            if (infoClass.ampsPrimary == 0){
                canvas.drawText("— — —", _start + _end / 2, _top, paintInfoTextColor);
            }else {
                _len = mGauge.AmpToCharText(infoClass.l1, textValue);
                canvas.drawText(textValue, 0, _len, _start + _end / 2, _top, paintInfoTextColor);
            }

            _start = _start + (_end + pad_w_Info);
            _end = map_w_Info * 110 / 1024;
            _len = mGauge.KWValueToCharText(infoClass.kva1, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top, paintInfoTextColor);

            _start = _start + (pad_w_Info + _end);
            _len = mGauge.KWValueToCharText(infoClass.kw1, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top, paintInfoTextColor);

            _start = _start + (pad_w_Info + _end);
            _len = mGauge.KWValueToCharText(infoClass.kvar1, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top, paintInfoTextColor);

            _start = _start + (_end + pad_w_Info);
            _len = mGauge.CosThetaToCharText(infoClass.pf1, infoClass.bpf1, textValue);
            canvas.drawText(textValue, 0, _len, _start + _end / 2, _top, paintInfoTextColor);
        }
        // drawableVoice is created in Init_Surface; draw dereferences it only while bBuzz is set.
        if (infoClass.bBuzz){
            drawableVoice.draw(canvas);
        }
        // Status icons 1, 4 and 5 are drawn only while their condition holds; icon 6 is drawn in
        // both of its states.
        Drawable drawAlert = null;
        if(infoClass.location_service){
            drawAlert = stateIcon.getDrawable(1,true);
            drawAlert.draw(canvas);
        }else{
            drawAlert = stateIcon.getDrawable(1,false);
        }
        if (InfoClass.deviceInfo.isAdmin && infoClass.bEnableSetting) {
            drawAlert = stateIcon.getDrawable(4, true);
            drawAlert.draw(canvas);
        } else {
            drawAlert = stateIcon.getDrawable(4, false);
        }
        if (infoClass.bBloackHeat) {
            drawAlert = stateIcon.getDrawable(5, true);
            drawAlert.draw(canvas);
        } else {
            drawAlert = stateIcon.getDrawable(5, false);
        }
        if (infoClass.bSimulateOut){
            drawAlert = stateIcon.getDrawable(6, true);
            drawAlert.draw(canvas);
        } else {
            drawAlert = stateIcon.getDrawable(6, false);
            drawAlert.draw(canvas);
        }
        // Admin-only download animation: countDown++ % 13 is zero on frames 0, 13, 26 and so on,
        // and each of those advances downlaod_count, which wraps to 0 after the fifth frame.
        if (infoClass.download && InfoClass.deviceInfo.isAdmin){
            if (countDown++ %(DELAY_200) == 0) if(++infoClass.downlaod_count >= drawablesDownLoad.length) infoClass.downlaod_count = 0;
            drawablesDownLoad[infoClass.downlaod_count].draw(canvas);
        }

        // Picks the box mode in priority order: counter, alarm, start message, idle. Entering the
        // counter resets countWarning. An alarm takes over only from idle, counter or start mode,
        // because ALARM and NOTHING are its own two blink phases, and it sets alarm_voice; a start
        // message takes over only from idle or counter. When no condition holds, the box returns
        // to idle and alarm_voice is cleared.
        if (infoClass.CheckCount(mContext)){
            if (state_fan != STATE_FAN_COUNTER) {
                state_fan = STATE_FAN_COUNTER;
                countWarning = 0;
            }
        }else if (infoClass.CheckAlarm(mContext)){
            if (state_fan == STATE_FAN_ALARM || state_fan == STATE_FAN_NOTHING){

            }else {
                state_fan=STATE_FAN_ALARM;
                infoClass.alarm_voice = true;

            }
        }else if (infoClass.CheckStartVoice(mContext)) {
            if (state_fan == STATE_FAN_ALARM || state_fan == STATE_FAN_NOTHING || state_fan == STATE_FAN_START) {

            } else {
                state_fan = STATE_FAN_START;
            }
        }else {
            state_fan = STATE_FAN_FANRUN;
            infoClass.alarm_voice = false;
        }
        // The idle mode draws nothing in this switch, so the static layer shows through in the
        // box.
        switch (state_fan){
            case STATE_FAN_ALARM:{
                /*  check Msg and status shutdown / warning */
                drawAlarmMsg(canvas,infoClass.alarm_msg.get(infoClass.alarm_count),infoClass.alarm_shutdown.get(infoClass.alarm_count));
                // In the steady cycle, NOTHING hands over with countWarning at 1, so a message is
                // drawn while the count runs from 1 to 33. At 33 the modulo is zero, alarm_count
                // moves to the next message (wrapping at the list size) and the box stays blank
                // for NOTHING's 13 counts. alarm_msg and alarm_shutdown are read at the same
                // index, so both lists need an entry there.
                if (countWarning++ % DELAY_500 == 0 ) {
                    if (++infoClass.alarm_count >= infoClass.alarm_msg.size()) infoClass.alarm_count = 0;
                    countWarning = 1;
                    state_fan= STATE_FAN_NOTHING;
                }
            }break;
            case STATE_FAN_COUNTER:{
                // countValue drops by one only when isSecondDone reports true, and it never goes
                // below 0; only the first count_msg entry is shown.
                if (infoClass.isSecondDone()) {
                    if (infoClass.countValue > 0)
                        infoClass.countValue--;
                }
                drawCounter(canvas, infoClass.count_msg.get(0), infoClass.countValue, infoClass.countMax);
            }break;
            case STATE_FAN_NOTHING:{
                if (countWarning++ % DELAY_200 == 0) {
                    countWarning = 1;
                    state_fan = STATE_FAN_ALARM;
                }
            }break;
            // The start message is drawn on every frame until the selection above moves the mode
            // elsewhere.
            case STATE_FAN_START:{
                drawStartMsg(canvas,infoClass.startVoiceMsg);
            }break;
        }
        // x_battery_text and y_battery_text come from drawInitBattery, so before Init_Surface has
        // run they are 0 and the text lands at the canvas corner.
        int _len= mGauge.BatteryValueToCharText(infoClass.battery,textValue);
        canvas.drawText(textValue,0,_len,x_battery_text,y_battery_text,mPaintBatteryTextColor);

        // Both timers paste per-digit bitmaps into the cells that drawInitTimer outlined;
        // drawTimer repeats that method's layout arithmetic.
        drawTimer(canvas,left_maintain,top_maintain,w_maintain,h_maintain,TIMER_TYPE_MAINTAIN,infoClass.intMaintain);
        drawTimer(canvas,left_running,top_running,w_running,h_running,TIMER_TYPE_RUNNING,infoClass.intRunning);
        // An admin with remote control sees the three switch images, the green one marking
        // intSwitchMode 1, 2 or 4; other mode values draw no switch image here.
        if (infoClass.bRemoteControl && InfoClass.deviceInfo.isAdmin) {
            switch (infoClass.intSwitchMode) {
                case 1:
                    if (infoClass.bRemoteStart) drawableAutoE.draw(canvas);
                    else {
                        // Unless bRemoteStart is set, AUTO blinks: countAuto++ % 40 < 30 shows it
                        // for 30 frames out of every 40.
                        if (countAuto++ % DELAY_1000 < 30) {
                            drawableAutoE.draw(canvas);
                        }
                    }
                    drawableOffD.draw(canvas);
                    drawableManuD.draw(canvas);
                    break;
                case 2:
                    drawableAutoD.draw(canvas);
                    drawableOffE.draw(canvas);
                    drawableManuD.draw(canvas);
                    break;
                case 4:
                    drawableAutoD.draw(canvas);
                    drawableOffD.draw(canvas);
                    drawableManuE.draw(canvas);
                    break;
            }
        }else {
            // Other users see the mode as green text centred in the second button slot, with its
            // baseline 30% of h_btn above the button bottom (894+127-38 = 983 on 1920×1050);
            // values other than 1, 2 and 4 show "NULL".
            int xText = leftBtn + (w_btn + pad_w_btn );
            int yText = topBtn + h_btn - (int)(h_btn * 0.3f);
            paintInfoTextColor.setColor(Color.GREEN);
            switch(infoClass.intSwitchMode) {
                case 1:
                    /*  顯示明確的模式 */
                    if (infoClass.bRemoteStart) canvas.drawText("AUTO",xText + w_btn / 2 , yText, paintInfoTextColor);
                    else {
                        /*  閃爍顯示 */
                        if (countAuto++ % DELAY_1000 < 30){
                            canvas.drawText("AUTO",xText + w_btn / 2 , yText , paintInfoTextColor);
                        }
                    }
                    break;
                case 2:
                    canvas.drawText("OFF",xText + w_btn / 2  ,yText , paintInfoTextColor);
                    break;
                case 4:
                    canvas.drawText("MANU",xText + w_btn / 2 ,yText ,paintInfoTextColor);
                    break;
                default:
                    canvas.drawText("NULL",xText + w_btn / 2 ,yText ,paintInfoTextColor);
            }
            // paintInfoTextColor also draws the info values earlier in each frame, so its colour
            // has to be restored before the next draw.
            paintInfoTextColor.setColor(0xFFEEEEEE);
        }
        // While intSwitchProcess is nonzero, a spinner plays over the button being switched. A new
        // target (1 for AUTO, 2 for OFF, 4 for MANU) resets countBtnProcess and rebinds all
        // frames, and any other value keeps the previous position. The frame index advances on
        // every second call; once countBtnProcess passes 200 (first at 202) it restarts, and
        // intSwitchProcess is set to 0xff, a value this switch has no case for.
        if (infoClass.intSwitchProcess != 0){
            switch (infoClass.intSwitchProcess){
                case 1:{
                    if (leftTmp != leftAuto){
                        /*  reset process frame */
                        leftTmp = leftAuto;
                        countBtnProcess = 0;
                        setProcessBound(leftAuto,topBtn);
                    }
                }break;
                case 2:{
                    if (leftTmp != leftOFF){
                        /*  reset process frame */
                        leftTmp = leftOFF;
                        countBtnProcess = 0;
                        setProcessBound(leftOFF,topBtn);
                    }
                }break;
                case 4:{
                    if (leftTmp != leftManu){
                        /*  reset process frame */
                        leftTmp = leftManu;
                        countBtnProcess = 0;
                        setProcessBound(leftManu,topBtn);
                    }
                }break;
                default:
                    /*  no thing to do */
            }
            if (++countBtnProcess % DELAY_40 == 0) {
                if (countBtnProcess > 200) {
                    countBtnProcess = 0;
                    infoClass.intSwitchProcess = 0xff;
                }
                if (++infoClass.btnProcess_count >= drawablesProcess.length)
                    infoClass.btnProcess_count = 0;
            }
            drawablesProcess[infoClass.btnProcess_count].draw(canvas);
        }

    }

    /**
     * Draws the live part of one meter: the numeric reading under the scale and a yellow triangle
     * beside it. The switch picks the raw reading and the scale range for the type; readings are
     * in tenths, so the text shows value/10. A value of 65535 draws nothing, 0xaaaa draws "Miss",
     * and -1 draws "Miss" for non-temperature types. Positions come from w_Sensor and the sensor_*
     * fields.
     */
    private void drawSensor(Canvas canvas,int left,int top,Gauge.GaugeType type) {
        int value = 0;
        float  m_top=100f,m_bottom=0f;
        switch (type){
            case SENSOR_TEMP_C:{
                if (infoClass.tempture == 65535 || infoClass.tempture == 0xaaaa) value = infoClass.tempture;
                else {
                    /*  攝氏需要表示負數 */
                    value = infoClass.tempture & 0x8000;
                    if((infoClass.tempture & 0x8000) == 0x8000){
                        value *= -1;
                    }
                }
                m_top = 120f;
                m_bottom=-30f;
            }break;
            case SENSOR_TEMP_F:{
                value = infoClass.tempture;
                // Converts a Celsius reading in tenths: raw 250 (25.0) gives 25*9/5+32 = 77,
                // stored as 770 tenths.
                if (value != 0xaaaa)
                    value=(int)(((value*0.1f*9/5 + 32))*10);
                m_top = 225f;
                m_bottom=-25f;
            }break;
            case SENSOR_OIL_PSI:{
                value = infoClass.psi;
            }break;
            case SENSOR_OIL_BAR:{
                value = infoClass.psi;
                // Converts psi tenths to bar tenths at 14.5 psi per bar: 1000 (100.0 psi) becomes
                // 6.897…*10, truncated to 68 and shown as "6.8".
                if (value != -21846 && value >0)
                    value=(int)((value*0.1f/(14.5f))*10);
                m_top = 7.5f;
            }break;
            case SENSOR_FUEL_PERCENT:{
                value = infoClass.fuel;
            }break;
            default:{
                value = 0;
                m_top = 0f;
            }break;
        }
        if (value != 65535){
            if (value !=0xaaaa){
                if (value == -1 && (type != Gauge.GaugeType.SENSOR_TEMP_C && type != Gauge.GaugeType.SENSOR_TEMP_F)) canvas.drawText("Miss", left + w_Sensor/2, top + sensor_unit_height + sensor_scale_point_height + mPaintSensorValueColor.getTextSize(),mPaintSensorValueColor);
                else
                {
                    float v =value/10f;
                    String valueText = v + "";
                    canvas.drawText(valueText, left + w_Sensor/2, top + sensor_unit_height + sensor_scale_point_height + mPaintSensorValueColor.getTextSize(),mPaintSensorValueColor);
                    /*  三角指標依數值在刻度上的比例定位 */
                    float skip = sensor_scale_point_height / 12f;
                    // The scale spans ten skip steps, from skip below the unit image (m_top) down
                    // to 11*skip (m_bottom). For the -30 to 120 range and a reading of 45.0,
                    // (45+30)/150 = 0.5 and tmp = 5*skip, so y falls 6*skip below the unit image,
                    // on the middle tick. Values outside the range are not clamped and land beyond
                    // the ends of the scale.
                    float tmp = 10f * skip * (1f-(v-m_bottom)/(m_top - m_bottom));
                    int y =(int)(top + (sensor_unit_height + skip + tmp));
                    int x =left + w_Sensor * 58 / RATE_MAP_SENSOR_HOR2 - 1;
                    Path path = new Path();
                    path.moveTo(x,y);
                    path.lineTo(x + sensor_scale_point_width,y + sensor_scale_point_triangle_height/2);
                    path.lineTo(x + sensor_scale_point_width,y - sensor_scale_point_triangle_height/2);
                    path.close();
                    canvas.drawPath(path,mPaintSensorPointColor);
                }
            } else {
                canvas.drawText("Miss", left + w_Sensor/2, top + sensor_unit_height + sensor_scale_point_height + mPaintSensorValueColor.getTextSize(),mPaintSensorValueColor);
            }
        }
    }
    /**
     * Drops a zero tenths digit: 120.0 gives "120" and 7.5 gives "7.5". Only the first decimal is
     * checked, so 0.05 becomes "0".
     */
    private String float2String(float value){
        if (((int)(value*10) %10) == 0) {
            return "" + (int) value;
        }
        return "" + value;
    }
    /**
     * Draws a meter's static face: the background, the type icon in the top sensor_unit_height,
     * the frame, the scale box, eleven ticks, the labels and the pointer rail. The type also fixes
     * the label range, and an unknown type returns before anything is drawn.
     */
    private void drawInitSensor(Canvas canvas,int l,int t,int r,int b,Gauge.GaugeType t_Sensor) {
        /*  初始化sensor背景 */
        float top;
        float bottom;
        float _tmp;
        // Scale text is 10/222 of the meter height times TEXT_ALL_RATE; the multiply and divide
        // are integer before the float factor, so very small heights truncate to 0.
        float textSize =(h_Sensor * TEXT_SENSOR_SCALE_HEIGHT / RATE_SENSOR_HEIGHT_SUM) * TEXT_ALL_RATE ;
        int drawableTextHeight = (h_Sensor * TEXT_SENSOR_VALUE_HEIGHT) / RATE_SENSOR_HEIGHT_SUM;
        Paint mPaint = new Paint();
        Drawable drawable = null;
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        mPaint.setTextSize(textSize);

        /*  刻度線寬 */
        float scaleStrokeWidth = h_Sensor * SENSOR_SCALE_HEIGHT1 / RATE_SENSOR_HEIGHT_SUM;
        float strokeWidth = (h_Sensor * SENSOR_SCALE_HEIGHT2 / RATE_SENSOR_HEIGHT_SUM);

        float skip = sensor_scale_point_height/12f;
        Paint mScalePaint = new Paint();
        mScalePaint.setAntiAlias(true);
        mScalePaint.setColor(Color.BLACK);
        switch (t_Sensor){
            case SENSOR_TEMP_C:{
                drawable = mContext.getResources().getDrawable(R.mipmap.sensor_temperature);
                top = 120f;
                bottom = -30f;
            }break;
            case SENSOR_TEMP_F:{
                drawable = mContext.getResources().getDrawable(R.mipmap.sensor_temperature_f);
                top = 225f;
                bottom = -25f;
            }break;
            case SENSOR_OIL_PSI:{
                drawable = mContext.getResources().getDrawable(R.mipmap.sensor_oil_pressure);
                top = 100f;
                bottom = 0f;
            }break;
            case SENSOR_OIL_BAR:{
                drawable = mContext.getResources().getDrawable(R.mipmap.sensor_oil_pressure_bar);
                top = 7.5f;
                bottom = 0f;
            }break;
            case SENSOR_FUEL_PERCENT:{
                drawable = mContext.getResources().getDrawable(R.mipmap.sensor_petrol);
                top = 100f;
                bottom = 0f;
            }break;
            default:
                return;
        }
        canvas.drawRoundRect(l,t,r,b,5f,5f,paintBackGround);
        /* sensor圖片 */
        drawable.setBounds(l, t, l + w_Sensor, t + (int) sensor_unit_height);
        drawable.draw(canvas);
        /*  sensor frame */
        canvas.drawRoundRect(l,t,r,b,5f,5f,mPaintSensorFrameColor);

        canvas.drawRect(l, t + sensor_unit_height, r, t+sensor_unit_height + sensor_scale_point_height, mPaintSensorFrame1Color);
        /*  total degree */
        _tmp = (top - bottom)/10f;
        // Labels step down by (top-bottom)/10 from the top value: odd i draw the current value,
        // giving 120, 90, 60, 30, 0 and -30 for Celsius. Temperature types also label i = 10,
        // which after nine steps is -15 for Celsius and 0 for Fahrenheit (225 - 9*25). Odd ticks
        // use the thicker stroke, and ticks are drawn at (12-i)*skip, so the eleven positions
        // match the label rows.
        for (int i = 1; i < 12;i++) {
            if ((i % 2) == 1) {
                /*  degree */
                mScalePaint.setStrokeWidth(scaleStrokeWidth);
                canvas.drawText(float2String(top), l + sensor_scale_frame_text_width*0.8f, t + sensor_unit_height + (i) * (skip) + (0.4f * textSize), mPaint);
            } else {
                /*  溫度需額外顯示此刻度值 */
                if (i == 10 && (t_Sensor == Gauge.GaugeType.SENSOR_TEMP_C || t_Sensor == Gauge.GaugeType.SENSOR_TEMP_F)){
                    canvas.drawText(float2String(top), l + sensor_scale_frame_text_width*0.8f, t + sensor_unit_height + (i)*(skip)    + (0.4f * textSize), mPaint);
                }
                mScalePaint.setStrokeWidth(strokeWidth);
            }
            top-=_tmp;
            canvas.drawLine(l + sensor_scale_frame_text_width, t + sensor_unit_height+ (12 - i) * skip, l + sensor_scale_frame_text_width + sensor_scale_value_width, t + sensor_unit_height+ (12 - i)* skip, mScalePaint);
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(sensor_scale_point_width);
        // Vertical rail just right of the ticks, as wide as the pointer triangle and as tall as
        // the scale box.
        int xPoint = (int) (l + (sensor_scale_frame_text_width + sensor_scale_value_width + sensor_scale_point_width/2));
        int yPoint = (int) (t + sensor_unit_height);
        canvas.drawLine(xPoint, yPoint, xPoint, yPoint + sensor_scale_point_height, mPaint);
    }

    /**
     * Feeds one dial with its live value and scale. The first switch derives the value (a
     * per-phase reading, an integer average, or sqrt(kW²+kVAR²) for KVA); the second picks the
     * Gauge drawing call and its full-scale limit. GAUGE_HZ passes infoClass.hz directly.
     */
    void drawGaugeType(Gauge.GaugeType gType,Canvas canvas,float cx,float cy){
        int value=0;
        switch(gType){
            case GAUGE_RPM:
                value = infoClass.intRPM;
                break;
            case GAUGE_COS:
                value = (int)(infoClass.cosTheda * 100);
                break;
            case GAUGE_VOLT_L1N:{
                value = infoClass.v1n;
            }break;
            case GAUGE_VOLT_L2N:{
                value = infoClass.v2n;
            }break;
            case GAUGE_VOLT_L3N:{
                value = infoClass.v3n;
            }break;
            case GAUGE_VOLT_L12:{
                value = infoClass.v12;
            }break;
            case GAUGE_VOLT_L23:{
                value = infoClass.v23;
            }break;
            case GAUGE_VOLT_L31:{
                value = infoClass.v31;
            }break;
            case GAUGE_VOLT_PHASE_AVER:{
                // Integer averaging truncates: (230+231+232)/3 = 231, and (1+1+2)/3 = 1.
                value = (infoClass.v12 + infoClass.v23 + infoClass.v31) / 3;
            }break;
            case GAUGE_AMP_AVER:{
                value = (infoClass.l1 + infoClass.l2 + infoClass.l3) / 3;
            }break;
            case GAUGE_AMP_L1:{
                value = infoClass.l1;
            }break;
            case GAUGE_AMP_L2:{
                value = infoClass.l2;
            }break;
            case GAUGE_AMP_L3:{
                value = infoClass.l3;
            }break;
            case GAUGE_KVA_AVER:{
                // KVA from total kW and kVAR: 30 and 40 give 50, and the root is truncated to an
                // int.
                value = (int) Math.sqrt(Math.pow(infoClass.kw_tot, 2) + Math.pow(infoClass.kvar_tot, 2));
            }
            break;
            case GAUGE_KVAR_AVER:{
                value = infoClass.kvar_tot;
            }
            break;
            case GAUGE_KW_AVER:{
                value = infoClass.kw_tot;
            }
            break;
            case GAUGE_VAHOUR:
                value = infoClass.intKWH;
        }

        switch(gType){
            case GAUGE_RPM:
                mGauge.drawGauge(canvas,cx,cy,value,5000);
                break;
            case GAUGE_HZ:{
                // getScaleHz and getScaleVolt are given a rate setting; element 1 of each result
                // is passed as the full-scale value, and for Hz element 0 is passed as well.
                int[] scaleHz = SystemFunction.getScaleHz(infoClass.hzRate);
                mGauge.drawGauge(canvas,cx,cy,infoClass.hz,scaleHz[1],scaleHz[0]);
            }break;
            case GAUGE_COS:
                mGauge.drawGaugeCos(canvas,cx,cy,value,infoClass.bcosTheda);
                break;
            case GAUGE_VOLT_L1N:
            case GAUGE_VOLT_L2N:
            case GAUGE_VOLT_L3N:
            case GAUGE_VOLT_L12:
            case GAUGE_VOLT_L23:
            case GAUGE_VOLT_L31:
            case GAUGE_VOLT_PHASE_AVER:{
                int[] scaleVolt = SystemFunction.getScaleVolt(infoClass.voltPrimary);
                mGauge.drawGauge(canvas,cx,cy,value,scaleVolt[1]);
            }break;
            case GAUGE_AMP_AVER:
            case GAUGE_AMP_L1:
            case GAUGE_AMP_L2:
            case GAUGE_AMP_L3:{
                // With ampsPrimary 0 the dial receives -1 with a limit of 500 instead of the
                // reading.
                if (infoClass.ampsPrimary == 0){
                    mGauge.drawGauge(canvas,cx,cy,-1,500);
                }else {
                    mGauge.drawGauge(canvas, cx, cy, value, infoClass.ampsPrimary);
                }

            }break;
            case GAUGE_KVA_AVER:
            case GAUGE_KVAR_AVER:
            case GAUGE_KW_AVER:
                    mGauge.drawGaugeWatt(canvas,cx,cy,value,infoClass.intGaugeWattMax);
            break;
            case GAUGE_VAHOUR:
                // Readings above 999999 are divided by 1000 before drawing (1234567 becomes 1234),
                // and update is raised unless mGauge.bKWHOver is already set.
                if (value>999999) {
                    value /= 1000;
                    if (!mGauge.bKWHOver) update = 1;
                }
                mGauge.drawGaugeKWH(canvas,cx,cy,value);
        }
    }

    /**
     * Hit-tests the five bottom buttons from left to right, then the title icons, and returns the
     * first match. The bounds are exclusive, so a touch exactly on an edge misses. On 1920×1050,
     * (300, 950) misses the first slot (31–190) and lands in the second (227–386), returning
     * CLICK_OFF.
     */
    public int ClickEvent(int x,int y){
        int left = leftBtn;
        int top = topBtn;
        int right = left + w_btn;
        int bottom = top + h_btn;
        if (x>left && x <right && y > top && y <bottom){
            return CLICK_AUTO;
        }else {
            left = right + pad_w_btn;
            right = left + w_btn;
            if (x>left && x <right && y > top && y <bottom){
                return CLICK_OFF;
            }else {
                left = right + pad_w_btn;
                right = left + w_btn;
                if (x>left && x <right && y > top && y <bottom){
                    return CLICK_MANU;
                }else {
                    left = right + pad_w_btn;
                    right = left + w_btn;
                    if (x>left && x <right && y > top && y <bottom){
                        return CLICK_AUDIO;
                    }else {
                        left = right + pad_w_btn;
                        if (x>left && x <left + w_btn && y > top && y <bottom){
                            return CLICK_SYSTEM;
                        }else {
                            // Title icons on the example canvas, in rows 14–80: help at x
                            // 1731–1797, close at 1829–1895 and download at 1633–1699, the same
                            // places where Init_Surface and the download animation draw them.
                            left = leftTitleImage;
                            top = topTitleImage ;
                            if (x > left - (side_image + (int)pad_w_titleImage )  && x < left - (side_image + (int)pad_w_titleImage ) + side_image && y > top && y < top + side_image){
                                return CLICK_HELP;
                            }else if (x > left && x < left + side_image && y > top && y < top + side_image){
                                return CLICK_CLOSE;
                            }else if(x > left - (side_image + (int)pad_w_titleImage ) * 2 && x < left - (side_image + (int)pad_w_titleImage ) * 2 + side_image && y > top && y < top + side_image){
                                return CLICK_DOWNLOAD;
                            }
                            return -1;
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same rectangles as the dial backgrounds drawn in Init_Surface, stepped by w_Gauge:
     * on 1920 px the second covers x 511–928 (l = 31 + 480), so x = 600 returns LONG_CLICK_GAUGE2.
     */
    public int longClickEvent(int x, int y) {
        int l = leftGauge + pad_w_Gauge;
        int t = topGauge + pad_h_Gauge;
        int r = l + side_Gauge;
        int b = t + side_Gauge;
        if (x > l && x < r && y > t && y < b) {
            return LONG_CLICK_GAUGE1;
        }
        l += w_Gauge;
        r = l + side_Gauge;
        if (x > l && x < r && y > t && y < b) {
            return LONG_CLICK_GAUGE2;
        }
        l += w_Gauge;
        r = l + side_Gauge;
        if (x > l && x < r && y > t && y < b) {
            return LONG_CLICK_GAUGE3;
        }
        l += w_Gauge;
        r = l + side_Gauge;
        if (x > l && x < r && y > t && y < b) {
            return LONG_CLICK_GAUGE4;
        }
        return -1;
    }

    /**
     * A missing key reads as 0, the first GaugeType; the stored int is treated as an ordinal into
     * Gauge.GaugeType.values().
     */
    public Gauge.GaugeType getValue(Gauge.GaugeName gg){
        int v = gaugeConfig.getInt(gg.name(), 0);
        Gauge.GaugeType[] f = Gauge.GaugeType.values();
        if (v > f.length) v = 3;
        return f[v];
    }
    /**
     * Same lookup as getValue but returns the ordinal, which equals the stored int for stored
     * values within range; Init_Surface compares it with the permitted ordinal lists.
     */
    public int getInt(Gauge.GaugeName gg){
        int v = gaugeConfig.getInt(gg.name(), 0);
        Gauge.GaugeType[] f = Gauge.GaugeType.values();
        if (v > f.length) v = 3;
        return f[v].ordinal();
    }
    /**
     * Stores a raw ordinal without checking it; commit() writes before returning. draw reflects
     * the change only after Init_Surface runs again and refreshes gt1–gt4.
     */
    public void setValue(Gauge.GaugeName gg,int value){
        SharedPreferences.Editor edit = gaugeConfig.edit();
        edit.putInt(gg.name(),value);
        edit.commit();
    }


    /**
     * Draws a start message over the yellow box. Text wider than w_Alarm is wrapped: the average
     * character width from the measured bounds, times 1.1, gives a line length in characters, and
     * each line breaks after the last space within it, or at that length if it has none. Example:
     * 60 characters measuring 1200 px give 20*1.1 = 22 px per character and 513/22 - 1 = 22
     * characters per line. Shorter text is drawn as one line at the box centre.
     */
    private void drawStartMsg(Canvas canvas,String msg){
        canvas.drawBitmap(bitmapStartVoice, leftAlarm, topAlarm, null);
        /*  字串寬度大於alarm定義的寬度 */
        Rect b = new Rect();
        mPaintAlarmTextColor.getTextBounds(msg,0,msg.length(),b);
        if (b.width()> w_Alarm){
            /*  經過換行顯示 */
            int wordOfLine = (int)((b.width()/msg.length())*1.1f);
            int xText = leftAlarm + w_Alarm /2;
            int yText = topAlarm + h_Alarm_Msg + (int)mPaintAlarmTextColor.getTextSize();
            int indexStart=0;
            for (;;){
                int indexAfter = indexStart + w_Alarm/wordOfLine -1;
                if (indexAfter >= msg.length()) {
                    /*  最後一行，用全部字 */
                    canvas.drawText(msg.substring(indexStart,msg.length()),xText,yText,mPaintAlarmTextColor);
                    break;
                }
                String line = msg.substring(indexStart,indexAfter);
                int j=0;
                /*  往回找空白作為斷行點 */
                for (; j<line.length();j++){
                    // Scans the line backwards; j counts the characters after the last space, so
                    // the piece drawn keeps that space at its end and the next line starts right
                    // after it.
                    if (line.substring(line.length()-1 - j,line.length() - j).equals(" ")){
                        break;
                    }
                }
                /*  沒有空白時直接在行寬處斷行 */
                if (j == line.length()) j = 0;
                // A line with no space, such as CJK text, is cut exactly at indexAfter.
                canvas.drawText(msg.substring(indexStart,indexAfter - j),xText,yText,mPaintAlarmTextColor);
                // Lines are h_Alarm_Msg apart (63 px on the example box), and the first baseline
                // is one line plus one text height below the box top.
                yText+=h_Alarm_Msg;
                indexStart=indexAfter - j;
            }
        }else
            canvas.drawText(msg, leftAlarm + w_Alarm / 2, topAlarm + h_Alarm / 2 , mPaintAlarmTextColor);
    }
    /**
     * Wraps text the same way as drawStartMsg, over the shutdown or warning background chosen by
     * fShutdown, but without the 1.1 width factor and starting below the icon: the first baseline
     * is at topAlarm + h_Alarm_Image + h_Alarm_Msg + text size. Text that fits on one line sits
     * two line heights below the icon.
     */
    private void drawAlarmMsg(Canvas canvas,String msg,boolean fShutdown) {
        /*  check Msg and status shutdown / warning */
        if (fShutdown) {
            canvas.drawBitmap(bitmapShutdown, leftAlarm, topAlarm, null);
        }else {
            canvas.drawBitmap(bitmapAlarm, leftAlarm, topAlarm, null);
        }
        /*  字串寬度大於alarm定義的寬度 */
        Rect b = new Rect();
        mPaintAlarmTextColor.getTextBounds(msg,0,msg.length(),b);
        if (b.width()> w_Alarm){
            /*  經過換行顯示 */
            int wordOfLine = b.width()/msg.length();
            int xText = leftAlarm + w_Alarm /2;
            int yText = topAlarm + h_Alarm_Image + h_Alarm_Msg + (int)mPaintAlarmTextColor.getTextSize();
            int indexStart=0;
            for (;;){
                int indexAfter = indexStart + w_Alarm/wordOfLine -1;
                if (indexAfter >= msg.length()) {
                    /*  最後一行，用全部字 */
                    canvas.drawText(msg.substring(indexStart,msg.length()),xText,yText,mPaintAlarmTextColor);
                    break;
                }
                String line = msg.substring(indexStart,indexAfter);
                int j=0;
                /*  往回找空白作為斷行點 */
                for (; j<line.length();j++){
                    if (line.substring(line.length()-1 - j,line.length() - j).equals(" ")){
                        break;
                    }
                }
                /*  沒有空白時直接在行寬處斷行 */
                if (j == line.length()) j = 0;
                canvas.drawText(msg.substring(indexStart,indexAfter - j),xText,yText,mPaintAlarmTextColor);
                yText+=h_Alarm_Msg;
                indexStart=indexAfter - j;
            }
        }else
            canvas.drawText(msg, leftAlarm + w_Alarm / 2, topAlarm + h_Alarm_Image + h_Alarm_Msg*2 , mPaintAlarmTextColor);
    }
    /**
     * Pastes the counter box with its empty track, draws the filled part in proportion to
     * value/max, then the message and the seconds text.
     */
    private void drawCounter(Canvas canvas,String msg,int value,int max){
        canvas.drawBitmap(bitmapCounter, leftCounter, topCounter, null);
        int w=0;
        // A count of 30 out of 60 seconds gives 400*30/60 = 200 px on the example box; a max of 0
        // gives an empty bar rather than a division by zero.
        w = (max == 0)?(0):(w_Counter_Process * (value)/(max)) ;
        canvas.drawRoundRect(leftCounter + leftCounterProcess,topCounter + topCounterProcess, leftCounter + leftCounterProcess + w,topCounter + topCounterProcess + h_Counter_Process,h_Counter_Process,h_Counter_Process,mPaintCountPorcessBackground);
        canvas.drawText(msg,leftCounterMsg,topCounterMsg + mPaintCountProcessTextColor.getTextSize(),mPaintCountProcessTextColor);
        canvas.drawText(value + "Sec",leftCounterNum,topCounterNum + mPaintCountProcessTextColor.getTextSize(),mPaintCountProcessTextColor);
    }
    /**
     * Draws the static battery outline, black interior and two posts, and records where draw will
     * write the reading. Example for 183×127: stroke 5, body from t+24 and 102 high, interior
     * inset by 10 px, posts 28 wide placed 22 px in from each side (x = l+22 and l+133), text
     * baseline at t+95.
     */
    private void drawInitBattery(Canvas canvas,int l,int t,int w,int h){
        Paint mP = new Paint();
        mP.setAntiAlias(true);
        mP.setColor(Color.WHITE);
        Paint mBP = new Paint();
        mBP.setAntiAlias(true);
        mBP.setColor(Color.BLACK);
        mBP.setStyle(Paint.Style.STROKE);
        int stroke_w = w*RATE_BATTERY_FRAME / RATE_MAP_BATTERY_HOR_SUM;
        mBP.setStrokeWidth(stroke_w);
        int y_body = t + h * RATE_MAP_BATTERY_LAY1 / RATE_MAP_BATTERY_LAY_SUM;
        int h_body = h * RATE_MAP_BATTERY_LAY2 / RATE_MAP_BATTERY_LAY_SUM;
        /*  battery 外框 */
        canvas.drawRect(l, y_body, l + w, y_body + h_body, mBP);
        /*  battery 內部 */
        mP.setColor(Color.BLACK);
        canvas.drawRect(l + stroke_w * 2, y_body + stroke_w * 2, l + stroke_w * 2 + (w - stroke_w * 4), y_body + stroke_w * 2 + (h_body - stroke_w * 4), mP);
        /*  battery 接頭 */
        int w_pole_pad = w * RATE_MAP_BATTERY_HOR1 / RATE_MAP_BATTERY_HOR_SUM;
        int w_pole = w * RATE_MAP_BATTERY_HOR2 / RATE_MAP_BATTERY_HOR_SUM;
        int x1 = l + w_pole_pad;
        canvas.drawRect(x1, t, x1 + w_pole, y_body, mBP);
        x1 = w - w_pole_pad - w_pole + l;
        canvas.drawRect(x1, t, x1 + w_pole, y_body, mBP);
        /*  battery text */
        mPaintBatteryTextColor.setTextSize(h * 18.0f / RATE_MAP_BATTERY_LAY_SUM * TEXT_ALL_RATE);
        /*  定義text座標 */
        x_battery_text = l + w / 2 ;
        y_battery_text = t + h * 3 / 4;
    }

    /*  綁定這方格的起始座標及寬高，然後依維度直排 */
    private void drawInitTimer(Canvas canvas,int l,int t,int w,int h,int type){
        // Draws a timer's static part: the title, a rounded outline, the black strip and white
        // digit cells, three for TIMER_TYPE_MAINTAIN and six otherwise. drawTimer recomputes the
        // same positions, so the two methods must change together. Example for a 202×127 maintain
        // slot: title 41 px, frame 85, strip 53 high starting 15 px into the frame, outline 5 px,
        // cells 37×45 at x = l+31, l+81 and l+131.
        Paint mP = new Paint();
        mP.setAntiAlias(true);
        mP.setColor(Color.BLACK);
        mP.setStyle(Paint.Style.STROKE);

        Paint mBP = new Paint();
        mBP.setAntiAlias(true);
        mBP.setColor(Color.WHITE);
        mBP.setTextAlign(Paint.Align.CENTER);

        int h_title = h * RATE_MAP_TIMER_TEXT / RATE_MAP_STATE_LAY2;
        int h_frame =  h * RATE_MAP_TIMER_FRAME / RATE_MAP_STATE_LAY2;
        int h_rec_running = h_frame * RATE_MAP_TIMER_LAY3 / RATE_MAP_TIMER_LAY_SUM;
        mBP.setTextSize(15.0f * h_frame / RATE_MAP_TIMER_FRAME * TEXT_ALL_RATE);
        // Also sets mPaintTimerTextColor with the formula the constructor used when rendering the
        // digit bitmaps.
        mPaintTimerTextColor.setTextSize((float) h_frame * 18.0f / RATE_MAP_TIMER_FRAME * TEXT_ALL_RATE);
        /*  邊框寬 */
        int stroke_w;
        int pad_w_Running;
        int pad_h_Running;
        int w_running;
        int h_running;
        int x_running;
        int pad_h_number;
        int w_gap;
        int rows;

        if (type == TIMER_TYPE_MAINTAIN) {
            stroke_w = w * RATE_MAP_TIMER_HOR1 / RATE_MAP_TIMER_HOR_MAINTAIN;
            pad_w_Running = w * (RATE_MAP_TIMER_HOR1 + RATE_MAP_TIMER_HOR2) / RATE_MAP_TIMER_HOR_MAINTAIN;
            pad_h_Running = h_frame * (RATE_MAP_TIMER_LAY1 + RATE_MAP_TIMER_LAY2) / RATE_MAP_TIMER_LAY_SUM;
            w_running = w * RATE_MAP_TIMER_HOR4 / RATE_MAP_TIMER_HOR_MAINTAIN;
            h_running = h_rec_running * RATE_MAP_TIMER_NUM_LAY2 / RATE_MAP_TIMER_NUM_LAY_SUM;
            x_running = w * (RATE_MAP_TIMER_HOR1 + RATE_MAP_TIMER_HOR2 + RATE_MAP_TIMER_HOR3) / RATE_MAP_TIMER_HOR_MAINTAIN;
            pad_h_number = h_rec_running * RATE_MAP_TIMER_NUM_LAY1 / RATE_MAP_TIMER_NUM_LAY_SUM;
            w_gap = w * RATE_MAP_TIMER_HOR5 / RATE_MAP_TIMER_HOR_MAINTAIN;
            canvas.drawText("Maintain", l + w / 2, t + h_title * 0.7f, mBP);
            rows = 3;
        } else {
            stroke_w = w * RATE_MAP_TIMER_HOR1 / RATE_MAP_TIMER_HOR_RUNNING;
            pad_w_Running = w * (RATE_MAP_TIMER_HOR1 + RATE_MAP_TIMER_HOR2) / RATE_MAP_TIMER_HOR_RUNNING;
            pad_h_Running = h_frame * (RATE_MAP_TIMER_LAY1 + RATE_MAP_TIMER_LAY2) / RATE_MAP_TIMER_LAY_SUM;
            w_running = w * RATE_MAP_TIMER_HOR4 / RATE_MAP_TIMER_HOR_RUNNING;
            h_running = h_rec_running * RATE_MAP_TIMER_NUM_LAY2 / RATE_MAP_TIMER_NUM_LAY_SUM;
            x_running = w * (RATE_MAP_TIMER_HOR1 + RATE_MAP_TIMER_HOR2 + RATE_MAP_TIMER_HOR3) / RATE_MAP_TIMER_HOR_RUNNING;
            pad_h_number = h_rec_running * RATE_MAP_TIMER_NUM_LAY1 / RATE_MAP_TIMER_NUM_LAY_SUM;
            w_gap = w * RATE_MAP_TIMER_HOR5 / RATE_MAP_TIMER_HOR_RUNNING;
            canvas.drawText("Running", l + w / 2, t + h_title * 0.7f, mBP);
            rows = 6;
        }
        /*  邊框，黑色底，白色數字格 */
        mP.setStrokeWidth(stroke_w);
        // The frame starts right under the title, and the strip is inset by pad_w_Running on both
        // sides.
        int y_frame = t + h_title;
        canvas.drawRoundRect(l, y_frame, l + w, y_frame + h_frame, 5f,5f, mP);
        mP.setStyle(Paint.Style.FILL);
        int x_rec = l + pad_w_Running;
        int y_rec = y_frame + pad_h_Running;
        canvas.drawRect(x_rec, y_rec, x_rec + (w - pad_w_Running * 2), y_rec + h_rec_running, mP);
        mP.setColor(Color.WHITE);
        int y = y_frame + pad_h_number + pad_h_Running;
        int x = l + x_running;
        for (int i = 0; i < rows; i++) {
            canvas.drawRect(x, y, x + w_running, y + h_running, mP);
            x += w_running + w_gap;
        }
    }

    /*  輸入間格時間給 TIMER_TYPE_MAINTAIN / TIMER_TYPE_RUNNING */
    private void drawTimer(Canvas canvas,int l,int t,int w,int h,int type,int value){
        // Pastes the digits of value into the cells, most significant first. Maintain uses divisor
        // 100 and three cells, running uses 100000 and six: 57 gives 0, 5, 7 and 1234 gives
        // 001234. value must be in 0–999 or 0–999999 respectively; otherwise value/divisor is not
        // a valid index into bitmapNumber.
        int h_title = h * RATE_MAP_TIMER_TEXT / RATE_MAP_STATE_LAY2;
        int h_frame =  h * RATE_MAP_TIMER_FRAME / RATE_MAP_STATE_LAY2;
        int h_rec_running = h_frame * RATE_MAP_TIMER_LAY3 / RATE_MAP_TIMER_LAY_SUM;
        int divisor;
        int rows;
        int pad_h_Running;
        int w_running;
        int h_running;
        int x_running;
        int pad_h_number;
        int w_gap;

        if (type == TIMER_TYPE_MAINTAIN) {
            DecimalFormat df = new DecimalFormat("000");
            divisor = 100;
            rows = 3;
            pad_h_Running = h_frame * (RATE_MAP_TIMER_LAY1 + RATE_MAP_TIMER_LAY2) / RATE_MAP_TIMER_LAY_SUM;
            w_running = w * RATE_MAP_TIMER_HOR4 / RATE_MAP_TIMER_HOR_MAINTAIN;
            h_running = h_rec_running * RATE_MAP_TIMER_NUM_LAY2 / RATE_MAP_TIMER_NUM_LAY_SUM;
            x_running = w * (RATE_MAP_TIMER_HOR1 + RATE_MAP_TIMER_HOR2 + RATE_MAP_TIMER_HOR3) / RATE_MAP_TIMER_HOR_MAINTAIN;
            pad_h_number = h_rec_running * RATE_MAP_TIMER_NUM_LAY1 / RATE_MAP_TIMER_NUM_LAY_SUM;
            w_gap = w * RATE_MAP_TIMER_HOR5 / RATE_MAP_TIMER_HOR_MAINTAIN;
        } else {
            DecimalFormat df = new DecimalFormat("000000");
            divisor = 100000;
            rows = 6;
            pad_h_Running = h_frame * (RATE_MAP_TIMER_LAY1 + RATE_MAP_TIMER_LAY2) / RATE_MAP_TIMER_LAY_SUM;
            w_running = w * RATE_MAP_TIMER_HOR4 / RATE_MAP_TIMER_HOR_RUNNING;
            h_running = h_rec_running * RATE_MAP_TIMER_NUM_LAY2 / RATE_MAP_TIMER_NUM_LAY_SUM;
            x_running = w * (RATE_MAP_TIMER_HOR1 + RATE_MAP_TIMER_HOR2 + RATE_MAP_TIMER_HOR3) / RATE_MAP_TIMER_HOR_RUNNING;
            pad_h_number = h_rec_running * RATE_MAP_TIMER_NUM_LAY1 / RATE_MAP_TIMER_NUM_LAY_SUM;
            w_gap = w * RATE_MAP_TIMER_HOR5 / RATE_MAP_TIMER_HOR_RUNNING;
        }
        int x = l + x_running;
        // Same y as drawInitTimer's cells: the slot top plus the title, the strip padding and the
        // cell padding.
        int y = t + h_title + pad_h_number + pad_h_Running;
        /*  由最高位逐位貼上預先繪製的數字圖 */
        for (int i = 0; i < rows; i++) {
            canvas.drawBitmap(bitmapNumber[value / divisor],x,y,null);
            value %= divisor;
            divisor /= 10;
            x += w_running + w_gap;
        }
    }
    /**
     * All twelve frames get the same h_btn square at (l, t), so whichever frame draw selects lands
     * in the same place.
     */
    private void setProcessBound(int l,int t){
        int _len = drawablesProcess.length;
        for (int i = 0;i < _len; i++) {
            drawablesProcess[i].setBounds(l, t, l + h_btn, t + h_btn);
        }
    }
}
