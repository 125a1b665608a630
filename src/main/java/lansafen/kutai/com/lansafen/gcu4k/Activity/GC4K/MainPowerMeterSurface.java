/*
 * Lays out and paints an electrical power-meter screen onto a fixed-size canvas. The constructor
 * turns the canvas size into pixel rectangles using integer ratios, mostly over 525 rows or 1024
 * columns, and pre-renders reusable bitmaps. One of the three Init_Surface overloads, chosen by
 * the controller memory type, then paints every static element once into bitmapSurface and loads
 * the dial and sensor types from a SharedPreferences file, resetting the dial types when they do
 * not fit the wiring entry. Each frame, the matching draw, drawGCU100 or drawGCU3000 copies that
 * layer and overlays live readings from the shared InfoClass, advancing animation counters held
 * both here and in InfoClass; ClickEvent and longClickEvent map touches back onto the same
 * rectangles, and after Destroy no drawing method may be called.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import lansafen.kutai.com.lansafen.gcu4k.function.Gauge;
import lansafen.kutai.com.lansafen.gcu4k.function.state_icon;

import java.text.DecimalFormat;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.RotateDrawable;
import java.util.Map;
import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemGCU100;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemGCU3000;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemGCU4K;
import static android.graphics.Bitmap.Config.ARGB_8888;

/**
 * Holds every computed rectangle in a field, so the constructor, the Init_Surface overloads, the
 * frame methods and the touch handlers all read one layout. The layout is computed once from the
 * first canvas size and never recomputed, so a later canvas of another size still gets the old
 * layout. Destroy nulls the bitmaps and mGauge, so a second Destroy, or any drawing call after it,
 * throws NullPointerException.
 */
public class MainPowerMeterSurface {

  /**
   * Also the name of the SharedPreferences file holding the dial and sensor types.
   */
  private static final String TAG = "MainPowerMeterSurface";
  private static final boolean fDebug = false;
  private Context mContext;
  /**
   * Codes returned by ClickEvent. Values 0 to 4 are the five bottom-bar slots from the left (auto,
   * off, manual, voice, settings), and 5 to 8 are hit regions in the title bar. ClickEvent returns
   * 5 for two different title regions and -1 for a miss.
   */
  public static final int CLICK_AUTO = 0x00;
  public static final int CLICK_OFF = 0x01;
  public static final int CLICK_MANU = 0x02;
  public static final int CLICK_AUDIO = 0x03;
  public static final int CLICK_SYSTEM = 0x04;
  public static final int CLICK_DOWNLOAD = 0x05;
  public static final int CLICK_HELP = 0x06;
  public static final int CLICK_CLOSE = 0x07;
  public static final int CLICK_TEST_BUTTON = 0x08;
  /**
   * Codes returned by longClickEvent: 0 to 2 for the three dials from left to right, and 7 to 9
   * for the three sensor boxes. longClickEvent never returns 3 to 6; it returns -1 for a miss.
   */
  public static final int LONG_CLICK_GAUGE1 = 0x00;
  public static final int LONG_CLICK_GAUGE2 = 0x01;
  public static final int LONG_CLICK_GAUGE3 = 0x02;
  public static final int LONG_CLICK_GAUGE4 = 0x03;
  public static final int LONG_CLICK_GAUGE5 = 0x04;
  public static final int LONG_CLICK_GAUGE6 = 0x05;
  public static final int LONG_CLICK_GAUGE7 = 0x06;
  public static final int LONG_CLICK_SENSOR_TEMP = 0x07;
  public static final int LONG_CLICK_SENSOR_PSI = 0x08;
  public static final int LONG_CLICK_SENSOR_FUEL = 0x09;

  /**
   * Same values as the timer_mode argument of drawInitTimer and drawTimer: 0 selects the
   * three-digit maintain box and 1 the six-digit running box.
   */
  private static final int TIMER_TYPE_MAINTAIN = 0x00;
  private static final int TIMER_TYPE_RUNNING = 0x01;

  /**
   * Values held in state_fan by the frame methods: 0 shows the rotating fan, 1 an alarm message, 2
   * the countdown panel, 3 an empty panel between alarm messages, and 4 the start-voice message.
   */
  public static final int STATE_FAN_FANRUN = 0x00;
  public static final int STATE_FAN_ALARM = 0x01;
  public static final int STATE_FAN_COUNTER = 0x02;
  public static final int STATE_FAN_NOTHING = 0x03;
  public static final int STATE_FAN_START = 0x04;

  private static final int SENSOR_TYPE_CENTIGRADE = 0x00;
  private static final int SENSOR_TYPE_FAHRENHEIT = 0x01;
  private static final int SENSOR_TYPE_PSI = 0x02;
  private static final int SENSOR_TYPE_BAR = 0x03;
  private static final int SENSOR_TYPE_FUEL = 0x04;

/**
 * Numerically equal to frame counts the frame methods write as literals: 10 frames per
 * download-icon step and per blank pause between alarm messages, 25 frames per alarm message, and
 * 40 frames per blink period.
 */
public static final int DELAY_40=0x02;
  public static final int DELAY_200=0x0a;
  public static final int DELAY_500=0x19;
  public static final int DELAY_1000=0x28;

  // sample warning texts
  private static final String[] testWarning = new String[]{"Engine Fuel Filter (suction side) Differential Pressure Warning",
      "\u5145\u96fb\u99ac\u9054\u6545\u969c\u544a\u8b66\u5145\u96fb\u99ac\u9054\u6545\u969c\u544a\u8b66",
      "Aviso de falla del Alternador cargador de bater\u00edas"};

  // Layout ratios
  private static final int RATE_SUM=525;
  // title
  private static final int RATE_TITLE_BAR=47;
  /**
   * Vertical split of the title bar, 7 + 33 + 7 = 47 rows. The constructor writes the same figures
   * as literals, e.g. topDeviceName = h_TitleBar * 7 / 47.
   */
  private static final int RATE_MAP_TITLE_LAY1=7; // top > bar
  private static final int RATE_MAP_TITLE_LAY2=33;
  private static final int RATE_MAP_TITLE_LAY3=7; // bar > bottom
  private static final int RATE_MAP_TITLE_LAY_SUM=RATE_MAP_TITLE_LAY1+
      RATE_MAP_TITLE_LAY2+RATE_MAP_TITLE_LAY3; // 47

/**
 * Horizontal split of the title bar per 1024 columns. 314 is the band for the icon row, from which
 * the constructor subtracts six icon widths to get pad_w_titleImage; 693 is the device-name width.
 */
private static final int RATE_MAP_TITLE_SUM=1024;
  private static final int RATE_MAP_TITLE_IMAGE_PAD=20;
private static final int RATE_MAP_TITLE_IMAGE=314;
  private static final int RATE_MAP_TITLE_NAME=693;
private static final int RATE_MAP_TITLE_PAD=17;
  // gauge
  private static final int RATE_GAUGE=222;
  /**
   * Each dial cell is 17 columns of padding plus a 222-wide dial, 239 in all. Three cells give
   * 717, the dial share of RATE_GAUGE_AND_SENSOR_SUM.
   */
  private static final int RATE_MAP_GAUGE_HOR1=17;
  private static final int RATE_MAP_GAUGE_HOR2=222;
  private static final int RATE_MAP_GAUGE_SUM=RATE_MAP_GAUGE_HOR1+
      RATE_MAP_GAUGE_HOR2; // 239
  // state
  private static final int RATE_STATE=92;
  private static final int RATE_MAP_STATE_LAY1=12; // top > bar
  private static final int RATE_MAP_STATE_LAY2=68;
  private static final int RATE_MAP_STATE_LAY3=12; // bar > bottom

private static final int RATE_MAP_STATE_LAY_SUM=RATE_MAP_STATE_LAY1+
      RATE_MAP_STATE_LAY2+RATE_MAP_STATE_LAY3; // 92
  /**
   * Column plan of the bottom state bar, summing to 1024. Five 85-wide buttons, with 17 before the
   * first and 20 after each, give 17 + 5 * (85 + 20) = 542, where the 98-wide battery starts.
   * Adding 20 more gives 660 for the 108-wide maintain timer and 788 for the 189-wide running
   * timer, leaving 30 + 17 on the right. The constructor uses these positions as literals.
   */
  private static final int RATE_MAP_STATE_HOR1=17;
  private static final int RATE_MAP_STATE_HOR2=85;
  private static final int RATE_MAP_STATE_HOR3=20;
  private static final int RATE_MAP_STATE_HOR4=85;
  private static final int RATE_MAP_STATE_HOR5=20;
  private static final int RATE_MAP_STATE_HOR6=85;
  private static final int RATE_MAP_STATE_HOR7=20;
  private static final int RATE_MAP_STATE_HOR8=85;
  private static final int RATE_MAP_STATE_HOR9=20;
  private static final int RATE_MAP_STATE_HOR10=85;
  private static final int RATE_MAP_STATE_HOR11=20;
  private static final int RATE_MAP_STATE_HOR12=98;
  private static final int RATE_MAP_STATE_HOR13=20;
  private static final int RATE_MAP_STATE_HOR14=108;
  private static final int RATE_MAP_STATE_HOR15=20;
  private static final int RATE_MAP_STATE_HOR16=189;
  private static final int RATE_MAP_STATE_HOR17=30;
  private static final int RATE_MAP_STATE_HOR18=17;
  private static final int RATE_MAP_STATE_HOR_SUM=RATE_MAP_STATE_HOR1+
      RATE_MAP_STATE_HOR2+
      RATE_MAP_STATE_HOR3+
      RATE_MAP_STATE_HOR4+
      RATE_MAP_STATE_HOR5+
      RATE_MAP_STATE_HOR6+
      RATE_MAP_STATE_HOR7+
      RATE_MAP_STATE_HOR8+
      RATE_MAP_STATE_HOR9+
      RATE_MAP_STATE_HOR10+
      RATE_MAP_STATE_HOR11+
      RATE_MAP_STATE_HOR12+
      RATE_MAP_STATE_HOR13+
      RATE_MAP_STATE_HOR14+
      RATE_MAP_STATE_HOR15+
      RATE_MAP_STATE_HOR16+
      RATE_MAP_STATE_HOR17+
      RATE_MAP_STATE_HOR18; // 1024
  // info
  private static final int RATE_INFO=164;
  /**
   * Four equal rows. The constructor applies this as text_h_Info = h_Info * 1 / 4, and pad_h_Info
   * is fixed at 0, so the row pitch equals text_h_Info.
   */
  private static final int RATE_MAP_INFO_LAY1=1; // top > text
  private static final int RATE_MAP_INFO_LAY2=1; // text > img
  private static final int RATE_MAP_INFO_LAY3=1; // img > text
  private static final int RATE_MAP_INFO_LAY4=1; // text > bottom

private static final int RATE_MAP_INFO_SUM=RATE_MAP_INFO_LAY1+
      RATE_MAP_INFO_LAY2+
      RATE_MAP_INFO_LAY3+
      RATE_MAP_INFO_LAY4; // 4

  private static final int RATE_MAP_INFO_TEXT_HOR1=1; // left
  private static final int RATE_MAP_INFO_TEXT_HOR2=1; // text
  private static final int RATE_MAP_INFO_TEXT_HOR3=1; // space
  private static final int RATE_MAP_INFO_TEXT_HOR4=1; // text
  private static final int RATE_MAP_INFO_TEXT_SUM=RATE_MAP_INFO_TEXT_HOR1+
      RATE_MAP_INFO_TEXT_HOR2+
      RATE_MAP_INFO_TEXT_HOR3+
      RATE_MAP_INFO_TEXT_HOR4; // 4
  // sensor
  private static final int RATE_SENSOR_HEIGHT_SUM=RATE_GAUGE;
  /**
   * Sensor band width per 307: three 80-wide boxes with 17 before each and 16 after the last, 17 +
   * 80 + 17 + 80 + 17 + 80 + 16 = 307.
   */
  private static final int RATE_SENSOR_WIDTH_SUM=80;

  /**
   * Each sensor box splits its 222-row height into a 38-row icon strip, a 152-row scale (222 - 38
   * - 32) and a 32-row value strip. The constructor writes 152 directly when it sets
   * sensor_scale_point_height.
   */
  private static final int RATE_SENSOR_UNIT_HEIGHT=38;
  private static final int RATE_SENSOR_VALUE_HEIGHT=32;
  private static final int RATE_SENSOR_SCALE_HEIGHT=RATE_SENSOR_HEIGHT_SUM-
RATE_SENSOR_UNIT_HEIGHT-RATE_SENSOR_VALUE_HEIGHT;
  private static final int RATE_SENSOR_SCALE_POINT=13;
  private static final int RATE_SENSOR_SCALE_POINT_TRIANGLE_HEIGHT=15;
  private static final int RATE_SENSOR_SCALE_FRAME_TEXT_WIDTH=41;
  private static final int RATE_SENSOR_SCALE_VALUE_WIDTH=17;

  private static final int RATE_SENSOR_STROKE_WIDTH=4;
  private static final int RATE_MAP_SENSOR_SUM=307;
  private static final int RATE_MAP_SENSOR_HOR1=17;
  private static final int RATE_MAP_SENSOR_HOR2=RATE_SENSOR_WIDTH_SUM;
  private static final int RATE_MAP_SENSOR_HOR3=RATE_MAP_SENSOR_HOR1;
  private static final int RATE_MAP_SENSOR_HOR4=RATE_SENSOR_WIDTH_SUM;
  private static final int RATE_MAP_SENSOR_HOR5=RATE_MAP_SENSOR_HOR1;
  private static final int RATE_MAP_SENSOR_HOR6=RATE_SENSOR_WIDTH_SUM;
  private static final int RATE_MAP_SENSOR_HOR7=16;

  /**
   * Width split of the upper band: 717 of 1024 columns for the dials and 307 for the sensors. The
   * info row below uses the same 717 / 307 split for its text columns and the fan panel.
   */
  private static final int RATE_GAUGE_AND_SENSOR_SUM=1024;
  private static final int RATE_GAUGE_AND_SENSOR_BY_GAUGE=717;
  private static final int RATE_GAUGE_AND_SENSOR_BY_SENSOR=RATE_GAUGE_AND_SENSOR_SUM-
RATE_GAUGE_AND_SENSOR_BY_GAUGE;

  private static final int RATE_INFO_AND_FAN_SUM=RATE_MAP_TITLE_SUM;
  private static final int RATE_INFO_AND_FAN_BY_INFO=717;
  private static final int RATE_INFO_AND_FAN_BY_FAN=RATE_INFO_AND_FAN_SUM-RATE_INFO_AND_FAN_BY_INFO;

  // timer
  private static final int RATE_MAP_TIMER_LAY1=30;
  /**
   * Timer box proportions used as literals in drawInitTimer and drawTimer: the digit background is
   * 290/460 of the lower box height, and each digit cell is 25/29 of that background.
   */
  private static final int RATE_MAP_TIMER_LAY2=55;
  private static final int RATE_MAP_TIMER_LAY3=290;
  private static final int RATE_MAP_TIMER_LAY_SUM=460;
  private static final int RATE_MAP_TIMER_NUM_LAY1=2;
  private static final int RATE_MAP_TIMER_NUM_LAY2=25;
  private static final int RATE_MAP_TIMER_NUM_LAY_SUM=29;
  private static final int RATE_MAP_TIMER_HOR1=3;
  private static final int RATE_MAP_TIMER_HOR2=6;
  private static final int RATE_MAP_TIMER_HOR3=8;
  private static final int RATE_MAP_TIMER_HOR4=20;
  private static final int RATE_MAP_TIMER_HOR5=7;
  private static final int RATE_MAP_TIMER_FRAME=46;
  private static final int RATE_MAP_TIMER_TEXT=22;
  private static final int RATE_MAP_TIMER_HOR_MAINTAIN=108;
  private static final int RATE_MAP_TIMER_HOR_RUNNING=189;
  /**
   * Live readings and animation counters shared with the rest of the program. The frame methods
   * both read it and write back alarm_count, downlaod_count, fanCountTmp, fanCount, countValue,
   * btnProcess_count, alarm_voice and intSwitchProcess.
   */
  public InfoClass infoClass;
  // fan
  private static final int RATE_MAP_FAN_LAY1=8;
  /**
   * Fan panel height per 164: an 8-row margin above and below a 148-row square, so side_Fan =
   * map_h_Fan * 148 / 164.
   */
  private static final int RATE_MAP_FAN_LAY2=148;
  private static final int RATE_MAP_FAN_LAY3=8;
  private static final int RATE_MAP_FAN_LAY_SUM=RATE_MAP_FAN_LAY1+
      RATE_MAP_FAN_LAY2+
      RATE_MAP_FAN_LAY3;
  /**
   * Alarm and counter panel width per 307: 274 columns, with 17 on the left and 16 on the right.
   */
  private static final int RATE_MAP_FAN_HOR1=17;
  private static final int RATE_MAP_FAN_HOR2=274;
  private static final int RATE_MAP_FAN_HOR3=16;
  private static final int RATE_MAP_FAN_HOR_SUM=RATE_MAP_FAN_HOR1+
      RATE_MAP_FAN_HOR2+
      RATE_MAP_FAN_HOR3;
  // font
  private static final float TEXT_ALL_RATE=1.5f;
  /**
   * Dial types for the three dials, loaded from gaugeConfig in Init_Surface and switched on in
   * drawGaugeType every frame. They are null until an Init_Surface has run, and a switch on null
   * throws.
   */
  Gauge.GaugeType gt1;
  Gauge.GaugeType gt2;
  Gauge.GaugeType gt3;
  //ゲージ設定ファイル
  SharedPreferences gaugeConfig;

  //Title_Bar
  private int h_TitleBar,w_TitleBar,
      leftTitleBar,topTitleBar;
  private int h_DeviceName,w_DeviceName,
      leftDeviceName,topDeviceName;

private int h_Counter_Msg;
  private int h_Counter_text;

  /**
   * Title icon geometry: leftTitleImage is the x of the rightmost icon, side_image the square icon
   * side (equal to the device-name box height), and pad_w_titleImage the gap between icons.
   * ClickEvent rebuilds the icon hit boxes from these three values.
   */
  private int leftTitleImage,topTitleImage,side_image;
  private float pad_w_titleImage;
  //gauge
private int leftGauge,topGauge;
  private int map_h_Gauge,map_w_Gauge;
  private int h_Gauge,w_Gauge;
  private int pad_w_Gauge,side_Gauge;
  private int pad_h_Gauge;

  //sensor
  private int leftSensor,topSensor;
  /**
   * Sensor geometry: h_Sensor equals side_Gauge, so the boxes line up with the dial faces, and
   * w_Sensor is 80/307 of the band.
   */
  private int map_h_Sensor,map_w_Sensor;
  private int h_Sensor,w_Sensor;
  private int pad_w_Sensor;

  /**
   * Sensor box sub-measures in pixels, all scaled from w_Sensor or h_Sensor by the 80 and 222
   * ratios. They are floats, but most are computed in integer arithmetic first and then widened,
   * so fractions are lost.
   */
  private float sensor_stroke_width,sensor_stroke_height,
      sensor_unit_height,
  sensor_scale_point_height,sensor_value_height,
      sensor_scale_point_triangle_height,sensor_scale_frame_text_width,
  sensor_scale_value_width,sensor_scale_point_width;

  //info
  private int leftInfo,topInfo;
  /**
   * Info row geometry: w_Info is one dial cell's width without padding, split into a label column
   * text_w_Info and a value column text_w1_Info; text_h_Info is the row pitch.
   */
  private int map_h_Info,map_w_Info;
  private int w_Info,h_Info;
  private int pad_h_Info,text_h_Info,pad_w_Info,text_w_Info,
  text_w1_Info;

  //fan
  private int leftFan,topFan;
  /**
   * Fan square position and side. The alarm, counter and start-voice panels occupy the same area
   * and replace the fan whenever state_fan is not 0.
   */
  private int map_h_Fan,map_w_Fan;
  private int side_Fan;
  private Bitmap bitmapShutdown;

  /**
   * Counter panel rectangle. It is the same as the alarm panel, since state_fan shows only one of
   * them at a time.
   */
  private int leftCounter,topCounter;
  private int w_Counter,h_Counter;

  /**
   * Absolute positions of the countdown message and the seconds text. Both are centred
   * horizontally on the panel because their paint aligns to CENTER.
   */
  private int leftCounterNum,topCounterNum;
  private int leftCounterMsg,topCounterMsg;
  /**
   * Progress bar size and offsets. leftCounterProcess and topCounterProcess are relative to the
   * panel, and drawCounter adds leftCounter and topCounter.
   */
  private int w_Counter_Process,leftCounterProcess;
  private int h_Counter_Process,topCounterProcess;

  //alarm
  private int leftAlarm,topAlarm;
  /**
   * Alarm panel size, plus the icon height (50/140) and the text line pitch (30/140) that
   * drawAlarmMsg and drawStartMsg step by.
   */
  private int w_Alarm,h_Alarm;
  private int h_Alarm_Image,h_Alarm_Msg;

  //State
  private int leftState,topState;
  private int map_w_State,map_h_State;

  /**
   * Bottom-bar button slot: slots start at leftBtn and repeat every w_btn + pad_w_btn. h_btn is
   * also the side of the square progress overlay.
   */
  private int leftBtn,topBtn;
  private int w_btn,h_btn,pad_w_btn;

  /**
   * Rectangles of the battery box and the two timer boxes. drawInitBattery and drawInitTimer paint
   * their frames, and the frame methods fill in values at the same positions.
   */
  private int left_battery,top_battery,w_battery,h_battery;
  private int left_maintain,top_maintain,w_maintain,h_maintain;
  /**
   * w_running_unit is the extra x offset of the Hr label past the right edge of the running timer.
   */
  private int left_running,top_running,w_running,h_running,w_running_unit;
  Paint paintDeviceName;
  Paint paintBackGround;
  /**
   * Used for both info labels and info values. The frame methods switch it to green for the mode
   * text and set it back to 0xFFEEEEEE afterwards, so every other use sees the light grey.
   */
  Paint paintInfoTextColor;
  Paint paintInfoTextIndexColor;
  /**
   * The outer sensor frame is stroked at sensor_stroke_width; the second paint strokes the inner
   * scale frame at the thinner sensor_stroke_height.
   */
  Paint mPaintSensorFrameColor;
  Paint mPaintSensorFrame1Color;
  Paint mPaintSensorPointColor;
  Paint mPaintSensorValueColor;
  Paint mPaintBatteryTextColor;
  Paint mPaintAlarmTextColor;
  Paint mPaintTimerTextColor;
  //Process
  Paint mPaintCountProcessTextColor;
  /**
   * Dark grey while the empty track is baked into bitmapCounter in the constructor, then switched
   * to blue for the live fill drawn by drawCounter.
   */
  Paint mPaintCountPorcessBackground;
  Paint mPaintSomeCircle;

  // Image
  private Bitmap bitmapAlarm;
  /**
   * Panels pre-rendered once in the constructor at w_Alarm x h_Alarm: yellow with a warning icon
   * (bitmapAlarm), yellow with a shutdown icon, plain yellow behind the start message, and grey
   * with the empty progress track.
   */
  private Bitmap bitmapCounter;
  private Bitmap bitmapStartVoice;
  // drawable
  private Drawable[] drawablesProcess,drawablesDownLoad;
  /**
   * Voice indicator, assigned and bounded in Init_Surface. A frame method run with bBuzz set
   * before any Init_Surface would dereference null.
   */
  private Drawable drawableVoice;

  /**
   * Reused for every sensor pointer. drawSensor resets it after each use so the next pointer does
   * not add to the old outline.
   */
  Path mPathTriangle;
  /**
   * Digit images 0 to 9, built in the constructor at the maintain-timer digit size and recycled in
   * Destroy.
   */
  private Bitmap[] bitmapNumber;

  /**
   * Current panel state (see the STATE_FAN_ values). It is public and starts at 1. The frame
   * methods re-derive it each frame from InfoClass checks and move between 1 and 3 on their own to
   * cycle alarm messages.
   */
  public int state_fan;

  //Auto, off, mannu  E : enable, D:disable
  private Drawable drawableAutoD;
  private Drawable drawableAutoE;
   private Drawable drawableOffD;
   private Drawable drawableOffE;
  private Drawable drawableManuD;
  private Drawable drawableManuE;

  //ALLBITMAP
  private Bitmap bitmapSurface;

  /**
   * Fifteen pre-rotated fan frames; infoClass.fanCount picks the one shown.
   */
  private Bitmap[] bitmapFan;
  /**
   * x of the square progress overlay for each of the first three buttons, centred in its slot:
   * leftBtn + k * (w_btn + pad_w_btn) + (w_btn - h_btn) / 2. For the first button at width 1024
   * that is 17 + (85 - 68) / 2 = 25.
   */
  private int leftAuto;
  private int leftOFF;
  private int leftManu;
  /**
   * Public flag. The constructor sets it to 1, each Init_Surface clears it, and drawGaugeType sets
   * it back to 1 when a kWh reading passes 999999 while mGauge.bKWHOver is false.
   */
  public int update;

  /**
   * Baseline of the battery value, set by drawInitBattery and read every frame. An Init_Surface
   * must run before the first frame, or the text lands at 0, 0.
   */
  private int x_battery_text;
  private int y_battery_text;
  /**
   * x where the progress overlay is currently bounded. The frame methods call setProcessBound only
   * when the requested button's x differs from it.
   */
  private int leftTmp;

  //for 경고 시간
  private int countWarning;
  /**
   * Frame counters: countWarning times alarm messages and pauses, countDown the download icon,
   * countAuto the auto blink, countBtnProcess the progress overlay, and countSimulateOut the
   * simulation icon blink. Each grows by one per frame while its feature is active.
   */
  private int countDown;
  private int countAuto;
  private int countBtnProcess;
  private int countSimulateOut;

  /**
   * Canvas size, taken once in the constructor; every rectangle above is derived from these two
   * numbers.
   */
  private  int h_allView,w_allView;
  private state_icon stateIcon;
  DecimalFormat decimalFormatP1;
  DecimalFormat decimalFormatN3;
  DecimalFormat decimalFormatN6;
  /**
   * Dial ranges for drawGaugeType: voltSize[1] is the voltage full scale, and hzSize[0] and
   * hzSize[1] are the frequency minimum and maximum.
   */
  int[] voltSize;
  int[] hzSize;
  /**
   * Seven-character scratch buffer shared by all mGauge *ToCharText calls. Each call overwrites it
   * and returns how many characters to draw, so its text must be drawn before the next call.
   */
  char[] textValue;

  /**
   * Sensor types for the three boxes, loaded in Init_Surface. Only the GCU4K overload and draw use
   * the third one.
   */
  Gauge.GaugeType gtSensor1;
Gauge.GaugeType gtSensor2;
Gauge.GaugeType gtSensor3;

  /**
   * Dial painter. Its size fields are set from shrink_rate in the constructor, before any
   * drawScale or drawGauge call.
   */
  public Gauge mGauge;

  private static final int TEXT_SENSOR_SCALE_HEIGHT=10;
  private static final int TEXT_SENSOR_VALUE_HEIGHT=15;

  private static final int SENSOR_SCALE_HEIGHT1 = 4;
  private static final int SENSOR_SCALE_HEIGHT2 = 2;

  /**
   * Alarm panel heights per 140: 50 for the icon and 30 per text line. The constructor computes
   * h_Alarm_Image and h_Alarm_Msg from these numbers.
   */
  private static final int RATE_MAP_ALARM_LAY1 = 50;
  private static final int RATE_MAP_ALARM_LAY2 = 30;
  private static final int RATE_MAP_ALARM_LAY3 = 30;
  private static final int RATE_MAP_ALARM_LAY4 = 30;
  private static final int RATE_MAP_ALARM_LAY_SUM = 140;

  /**
   * Progress bar band inside the 52-row counter band: 18 rows above, a 16-row bar and 18 below, so
   * the bar is h_Counter * 52 / 148 * 16 / 52 tall.
   */
  private static final int RATE_MAP_COUNTER_PROCESS_LAY1 = 18;
  private static final int RATE_MAP_COUNTER_PROCESS_LAY2 = 16;
  private static final int RATE_MAP_COUNTER_PROCESS_LAY3 = 18;
  private static final int RATE_MAP_COUNTER_PROCESS_LAY_SUM =
      RATE_MAP_COUNTER_PROCESS_LAY1 + RATE_MAP_COUNTER_PROCESS_LAY2
          + RATE_MAP_COUNTER_PROCESS_LAY3;
  /**
   * The progress bar spans 214 of 274 columns, starting 30 columns in.
   */
  private static final int RATE_MAP_COUNTER_PROCESS_HOR1 = 30;
  private static final int RATE_MAP_COUNTER_PROCESS_HOR2 = 214;
  private static final int RATE_MAP_COUNTER_PROCESS_HOR_SUM = 274;

  /**
   * Counter panel rows per 148: margin 18, message 30, a 52-row gap holding the bar, number 30,
   * margin 18. topCounterNum sits after 18 + 30 + 52 rows.
   */
  private static final int RATE_MAP_COUNTER_LAY1 = 18;
  private static final int RATE_MAP_COUNTER_LAY2 = 30;
  private static final int RATE_MAP_COUNTER_LAY3 = 52;
  private static final int RATE_MAP_COUNTER_LAY4 = 30;
  private static final int RATE_MAP_COUNTER_LAY5 = 18;
  private static final int RATE_MAP_COUNTER_LAY_SUM = 148;

  /**
   * Battery height per 68: 13 rows for the terminal nubs above a 55-row body.
   */
  private static final int RATE_MAP_BATTERY_LAY1 = 13;
  private static final int RATE_MAP_BATTERY_LAY2 = 55;
  private static final int RATE_MAP_BATTERY_LAY_SUM = 68;

  /**
   * Battery width per 98: nubs 15 wide, placed 12 in from each side with 44 between them.
   * drawInitBattery uses 12/98 and 15/98.
   */
  private static final int RATE_MAP_BATTERY_HOR1 = 12;
  private static final int RATE_MAP_BATTERY_HOR2 = 15;
  private static final int RATE_MAP_BATTERY_HOR3 = 44;
  private static final int RATE_MAP_BATTERY_HOR4 = 15;
  private static final int RATE_MAP_BATTERY_HOR5 = 12;
  private static final int RATE_MAP_BATTERY_HOR_SUM =
  RATE_MAP_BATTERY_HOR1+RATE_MAP_BATTERY_HOR2+RATE_MAP_BATTERY_HOR3+RATE_MAP_BATTERY_HOR4+RATE_MAP_BATTERY_HOR5;
  /**
   * Dial scale width: twice mGauge.new_scale_r minus one stroke.
   */
  int scale_width;

  /**
   * Centre of the first dial; the second and third centres add w_Gauge and 2 * w_Gauge in x.
   */
  private int cent_X_Gauge;
  private int cent_Y_Gauge;


    // Draws the power meter screen: title bar, gauges, sensors, info, fan, alarm and state bar.
    public MainPowerMeterSurface(Context mContext, Canvas mCanvas, InfoClass info) {
        this.mContext = mContext;

        // The same SharedPreferences file, named by TAG, that getValue, getInt and setValue use.
        // The default reset further down opens it again under another local name.
        gaugeConfig = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);

        infoClass = info;
        // The frame methods format numbers into this buffer and draw it with drawText(char[],
        // ...), so no String is built per value.
        textValue = new char[7];
        mGauge = new Gauge(mContext);

        // The frame methods re-derive this from InfoClass on every frame; with nothing pending,
        // the first frame sets it to 0.
        state_fan = 1;
        update = 1;

        //color resource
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

        // Shared fill paint whose colour each user sets first: grey for the full background,
        // 0xff999999 and then yellow while the panels are baked, and white before the sensor boxes
        // are drawn.
        paintBackGround = new Paint();
        paintBackGround.setAntiAlias(true);
        paintBackGround.setColor(Color.GRAY);
        paintBackGround.setStyle(Paint.Style.FILL);

        paintInfoTextColor = new Paint();
        paintInfoTextColor.setAntiAlias(true);
        paintInfoTextColor.setColor(0xffeeeeee);
        paintInfoTextColor.setTextAlign(Paint.Align.CENTER);

        paintInfoTextIndexColor = new Paint();
        paintInfoTextIndexColor.setAntiAlias(true);
        paintInfoTextIndexColor.setColor(0xffeeeeee);
        paintInfoTextIndexColor.setTextAlign(Paint.Align.LEFT);

        RadialGradient myRadialGradient = new RadialGradient(0.0f
                , 0.0f, 100.f, new int[]{Color.WHITE, Color.GRAY}
                , null
                , Shader.TileMode.CLAMP);

        mPaintSomeCircle = new Paint();
        mPaintSomeCircle.setAntiAlias(true);
        mPaintSomeCircle.setColor(Color.LTGRAY);
        mPaintSomeCircle.setStyle(Paint.Style.FILL);

        //get width and height
        w_allView = mCanvas.getWidth();
        // The canvas size is read once here; nothing below reacts to a later size change.
        h_allView = mCanvas.getHeight();

        // Full-screen ARGB bitmap. Init_Surface paints the static layer into it, and every frame
        // method copies it first.
        bitmapSurface = Bitmap.createBitmap(w_allView, h_allView, ARGB_8888);

        //rt0
        leftTitleBar = 0;
        topTitleBar = 0;
        w_TitleBar = w_allView;
        // The title bar takes 47 of 525 rows: 600 * 47 / 525 = 53 pixels at 1024 x 600.
        h_TitleBar = h_allView * 47 / 525;
        //rt_title
        leftDeviceName = w_TitleBar * 17 / 1024;
        // The device-name box sits 17/1024 from the left, 7 of 47 rows down and 33 rows tall: 53 *
        // 7 / 47 = 7 and 53 * 33 / 47 = 37 at 600 rows.
        topDeviceName = h_TitleBar * 7 / 47;
        w_DeviceName = w_TitleBar * 693 / 1024;
        h_DeviceName = h_TitleBar * 33 / 47;

        //rt_download
        leftTitleImage = w_TitleBar - w_TitleBar * 49 / 1024;
        topTitleImage = topDeviceName;
        // Icons are squares as tall as the device-name box.
        side_image = h_DeviceName;
        // Gap between icons: the 314/1024 band minus six icon widths, divided six ways. At width
        // 1024 with side 37: (314 - 222) / 6 = 15.33, truncated to 15 wherever positions are
        // computed.
        pad_w_titleImage = w_TitleBar * 314 / 1024;
        pad_w_titleImage = (pad_w_titleImage - (float) (side_image * 6)) / 6.0f;
        // All five download frames share one rectangle, the third slot from the right: 975 - 2 *
        // (37 + 15) = 871 at width 1024. The frame methods pick a frame by
        // infoClass.downlaod_count.
        drawablesDownLoad = new Drawable[5];
        drawablesDownLoad[0] = mContext.getDrawable(R.mipmap.download_1);
        drawablesDownLoad[1] = mContext.getDrawable(R.mipmap.download_2);
        drawablesDownLoad[2] = mContext.getDrawable(R.mipmap.download_3);
        drawablesDownLoad[3] = mContext.getDrawable(R.mipmap.download_4);
        drawablesDownLoad[4] = mContext.getDrawable(R.mipmap.download_5);
        drawablesDownLoad[0].setBounds(leftTitleImage - (side_image + (int) pad_w_titleImage) * 2, topTitleImage, leftTitleImage - (side_image + (int) pad_w_titleImage) * 2 + side_image, topTitleImage + side_image);
        drawablesDownLoad[1].setBounds(leftTitleImage - (side_image + (int) pad_w_titleImage) * 2, topTitleImage, leftTitleImage - (side_image + (int) pad_w_titleImage) * 2 + side_image, topTitleImage + side_image);
        drawablesDownLoad[2].setBounds(leftTitleImage - (side_image + (int) pad_w_titleImage) * 2, topTitleImage, leftTitleImage - (side_image + (int) pad_w_titleImage) * 2 + side_image, topTitleImage + side_image);
        drawablesDownLoad[3].setBounds(leftTitleImage - (side_image + (int) pad_w_titleImage) * 2, topTitleImage, leftTitleImage - (side_image + (int) pad_w_titleImage) * 2 + side_image, topTitleImage + side_image);
        drawablesDownLoad[4].setBounds(leftTitleImage - (side_image + (int) pad_w_titleImage) * 2, topTitleImage, leftTitleImage - (side_image + (int) pad_w_titleImage) * 2 + side_image, topTitleImage + side_image);
        // The state icon helper receives the same third-slot x, the icon side, the gap and the
        // icon top.
        stateIcon = new state_icon(mContext, leftTitleImage - (side_image + (int) pad_w_titleImage) * 2, side_image, pad_w_titleImage, topTitleImage);

        //gauge
        leftGauge = 0;
        // The dial band starts directly under the title bar.
        topGauge = topTitleBar + h_TitleBar;
        // The dial band takes 222 of 525 rows and 717 of 1024 columns: 253 x 717 at 1024 x 600, so
        // w_Gauge is 239.
        map_h_Gauge = h_allView * 222 / 525;
        map_w_Gauge = w_allView * 717 / 1024;
        h_Gauge = map_h_Gauge;
        w_Gauge = map_w_Gauge / 3;

        // Both branches take 17/239 of the cell as left padding and the rest as the dial side; the
        // else branch also clamps the side to the band height. At 1024 x 600 the cell is 239 x
        // 253: pad 17, side 222, pad_h (253 - 222) / 2 = 15. At 1280 x 480 the cell is 298 x 202:
        // pad 21, side 277 exceeds 202, so side becomes 202 and pad_h 0.
        if (h_Gauge > w_Gauge) {
            pad_w_Gauge = w_Gauge * 17 / 239;
            side_Gauge = w_Gauge - pad_w_Gauge;
            pad_h_Gauge = (h_Gauge - side_Gauge) / 2;
        } else {
            pad_w_Gauge = w_Gauge * 17 / 239;
            side_Gauge = w_Gauge - pad_w_Gauge;
            if (side_Gauge < h_Gauge) {
                pad_h_Gauge = (h_Gauge - side_Gauge) / 2;
            } else {
                side_Gauge = h_Gauge;
                pad_h_Gauge = 0;
            }
        }

        // Scale factor relative to a 222-pixel reference dial. Every mGauge size below is a
        // reference size times this factor, and text sizes are additionally multiplied by 1.5. At
        // side 222 the factor is 1.0, so scale text is 15 and value text 33.
        mGauge.shrink_rate = (float) side_Gauge / 222.0f;
        mGauge.mPaintScaleText.setTextSize((float) ((double) mGauge.shrink_rate * 10 * 1.5));
        mGauge.mPaintValueText.setTextSize((float) ((double) mGauge.shrink_rate * 22 * 1.5));
        mGauge.mPaintGaugeUnitText.setTextSize((float) ((double) mGauge.shrink_rate * 15 * 1.5));
        mGauge.mPaintGaugeunitTextIdex.setTextSize((float) ((double) mGauge.shrink_rate * 10 * 1.5));

        // Scale arc stroke: 5 at reference size, truncated to int and applied to all three scale
        // zone paints.
        mGauge.scaleStrokeWidth = (int) (mGauge.shrink_rate * 5);
        mGauge.mPaintScaleShutdownLayColor.setStrokeWidth((float) mGauge.scaleStrokeWidth);
        mGauge.mPaintScaleNormalLayColor.setStrokeWidth((float) mGauge.scaleStrokeWidth);
        mGauge.mPaintScaleWarningLayColor.setStrokeWidth((float) mGauge.scaleStrokeWidth);

        // Needle hub sizes: point_side is 80 at reference size and point_side1 a tenth of it.
        mGauge.point_side = (int) (80.0f * mGauge.shrink_rate);
        mGauge.point_side1 = (int) (mGauge.point_side * 0.1f);

        // Scale radius: 95 at reference size.
        mGauge.new_scale_r = (int) (mGauge.shrink_rate * 95.0f);
        scale_width = mGauge.new_scale_r * 2 - mGauge.scaleStrokeWidth;

        // At 1024 x 600 the first dial centre is x = 17 + 222 / 2 = 128 and y = 53 + 253 / 2 =
        // 179. This centres the dial in its cell, in line with pad_h_Gauge.
        cent_X_Gauge = pad_w_Gauge + (side_Gauge / 2);
        cent_Y_Gauge = topGauge + (h_Gauge / 2);

        mGauge.scaleLineLen = (int) (mGauge.shrink_rate * 15.0f);
        mGauge.mPaintScale1Color.setStrokeWidth(4 * mGauge.shrink_rate);
        mGauge.mPaintScale2Color.setStrokeWidth(2 * mGauge.shrink_rate);

        // kWh display box sizes for the VAHOUR dial, scaled from reference sizes of 175 x 38
        // outside and 148 x 24 inside.
        mGauge.mPaintValueKWH.setTextSize((float) ((double) mGauge.shrink_rate * 18 * 1.5));
        mGauge.kwh_outside1_h = (int) (mGauge.shrink_rate * 38.0f);
        mGauge.kwh_outside1_w = (int) (mGauge.shrink_rate * 175.0f);
        mGauge.kwh_outside2_h = (int) (mGauge.shrink_rate * 24.0f);
        mGauge.kwh_outside2_w = (int) (mGauge.shrink_rate * 148.0f);
        mGauge.kwh_unit_h = (int) (mGauge.shrink_rate * 24.0f);
        mGauge.kwh_unit_w = (int) (mGauge.shrink_rate * 18.0f);
        mGauge.outside2_pad = (int) (mGauge.shrink_rate * 8.0f);


        //sensor
        leftSensor = leftGauge + map_w_Gauge;
        topSensor = topGauge;
        map_h_Sensor = h_Gauge;
        // The sensor band is 307/1024 wide and starts at the end of the dial band (717). It has
        // 17/307 padding and 80/307 per box, i.e. 17 and 80 at width 1024.
        map_w_Sensor = w_allView * 307 / 1024;
        // The boxes share the dial square's height, so their tops and bottoms line up with the
        // dial faces.
        h_Sensor = side_Gauge;
        pad_w_Sensor = map_w_Sensor * 17 / 307;
        w_Sensor = map_w_Sensor * 80 / 307;

        // Integer arithmetic, then widened: 80 * 4 / 80 = 4. The outer sensor frame is stroked at
        // this width.
        sensor_stroke_width = w_Sensor * 4 / 80;
        mPaintSensorFrameColor.setStrokeWidth(sensor_stroke_width);

        // Inner frame stroke: 2 at h_Sensor 222.
        sensor_stroke_height = h_Sensor * 2 / 222;
        mPaintSensorFrame1Color.setStrokeWidth(sensor_stroke_height);

        // At h_Sensor 222 these are 38, 152, 32 and 15 pixels: icon strip, scale height, value
        // strip and pointer triangle height.
        sensor_unit_height = h_Sensor * 38 / 222;
        sensor_scale_point_height = h_Sensor * 152 / 222;
        sensor_value_height = h_Sensor * 32 / 222;
        sensor_scale_point_triangle_height = h_Sensor * 15 / 222;

        // Within an 80-wide box: label column 41, tick length 17, scale bar 13 columns.
        sensor_scale_frame_text_width = w_Sensor * 41 / 80;
        sensor_scale_value_width = w_Sensor * 17 / 80;
        sensor_scale_point_width = w_Sensor * 13 / 80;
        // Value text size is 15 * h_Sensor / 222 * 1.5, i.e. 22.5 at the reference height.
        mPaintSensorValueColor.setTextSize((15.0f * h_Sensor / 222.0f * 1.5f));

        //info
        leftInfo = 0;
        // The info row starts under the dial band at topGauge + h_Gauge, 306 at 1024 x 600, and is
        // 164/525 tall, 187 pixels.
        topInfo = topGauge + h_Gauge;
        map_h_Info = h_allView * 164 / 525;
        map_w_Info = w_allView * 717 / 1024;
        // One info column per dial, as wide as a dial cell without its padding: 239 - 17 = 222 at
        // width 1024, so the columns sit under the dials.
        w_Info = w_Gauge - pad_w_Gauge;
        h_Info = map_h_Info;
        pad_h_Info = 0;
        // The row pitch is a quarter of the row height, 46 at 187; the header and three value rows
        // fill it.
        text_h_Info = h_Info * 1 / 4;
        paintInfoTextColor.setTextSize((float) ((double) mGauge.shrink_rate * 22 * 1.5));
        paintInfoTextIndexColor.setTextSize(mGauge.shrink_rate * 13.0f * 1.5f);
        pad_w_Info = pad_w_Gauge;
        // Label column 97/222 and value column 125/222 of an info column. Values are centred at
        // pad + 97 + 125 / 2.
        text_w_Info = w_Info * 97 / 222;
        text_w1_Info = w_Info * 125 / 222;

        //fan
        map_h_Fan = map_h_Info;
        // The fan panel uses the 307/1024 band to the right of the info columns.
        map_w_Fan = w_allView * 307 / 1024;
        // The fan square is 148/164 of the row height, 168 at 187, and is centred in the band: x =
        // 717 + (307 - 168) / 2 = 786, y = 306 + (187 - 168) / 2 = 315.
        side_Fan = map_h_Fan * 148 / 164;
        leftFan = leftInfo + map_w_Info + (map_w_Fan - side_Fan) / 2;
        topFan = topSensor + map_h_Sensor + (map_h_Fan - side_Fan) / 2;

        //alarm
        w_Alarm = map_w_Fan * 274 / 307;
        // The alarm panel is 274/307 of the band wide and as tall as the fan square: 274 x 168 at
        // 1024 x 600. All four panel bitmaps share that size because they are drawn into the same
        // spot.
        h_Alarm = map_h_Fan * 148 / 164;
        bitmapAlarm = Bitmap.createBitmap(w_Alarm, h_Alarm, ARGB_8888);
        bitmapShutdown = Bitmap.createBitmap(w_Alarm, h_Alarm, ARGB_8888);
        bitmapCounter = Bitmap.createBitmap(w_Alarm, h_Alarm, ARGB_8888);
        bitmapStartVoice = Bitmap.createBitmap(w_Alarm, h_Alarm, ARGB_8888);
        // The panel is centred in the band: x = 717 + (307 - 274) / 2 = 733, y = 315.
        leftAlarm = leftInfo + w_allView * 717 / 1024 + (map_w_Fan - w_Alarm) / 2;
        topAlarm = topSensor + h_Gauge + (map_h_Fan - h_Alarm) / 2;

        //counter
        leftCounter = leftAlarm;
        topCounter = topAlarm;
        w_Counter = w_Alarm;
        h_Counter = h_Alarm;
        // The progress track is 214/274 of the panel wide and starts 30/274 in; both values are
        // panel-relative.
        w_Counter_Process = w_Counter * 214 / 274;
        leftCounterProcess = w_Counter * 30 / 274;
        // The message text top is 18/148 down the panel, and the number text top comes after 18 +
        // 30 + 52 rows. At height 168 the number top is 315 + 20 + 34 + 59 = 428.
        topCounterMsg = topCounter + h_Counter * 18 / 148;
        leftCounterMsg = leftCounter + w_Counter / 2;
        topCounterNum = topCounter + h_Counter * 18 / 148 + h_Counter * 30 / 148 + h_Counter * 52 / 148;
        leftCounterNum = leftCounter + w_Counter / 2;
        // Counter text size is 22/148 of the panel height times 1.5, about 37.5 at 168.
        mPaintCountProcessTextColor.setTextSize(h_Counter * 22.0f * 1.5f / 148.0f);
        // Bar height is 16/52 of the 52-row band: 168 * 52 / 148 = 59, then 59 * 16 / 52 = 18.
        h_Counter_Process = h_Counter * 52 / 148 * 16 / 52;
        // relative to the counter bitmap, not the screen
        topCounterProcess = h_Counter * 18 / 148 + h_Counter * 30 / 148 + h_Counter * 52 / 148 * 18 / 52;

        // Panel base colours: mid grey for the counter panel and dark grey for its empty track.
        paintBackGround.setColor(0xff999999);
        mPaintCountPorcessBackground.setColor(0xff333333);

        // The empty track is baked into the counter bitmap once, and drawCounter paints only the
        // growing fill over it. The corner radii equal the bar height, so the ends are fully
        // rounded.
        Canvas mCanvasCounter = new Canvas(bitmapCounter);
        mCanvasCounter.drawRect(0, 0, w_Counter, h_Counter, paintBackGround);
        mCanvasCounter.drawRoundRect(leftCounterProcess, topCounterProcess, leftCounterProcess + w_Counter_Process, topCounterProcess + h_Counter_Process, h_Counter_Process, h_Counter_Process, mPaintCountPorcessBackground);
        // Switched to blue only after the track is baked, because drawCounter reuses this paint
        // for the fill.
        mPaintCountPorcessBackground.setColor(0xff0066ff);
        Drawable drawableAlarm = mContext.getResources().getDrawable(R.mipmap.warning);
        Drawable drawableShutdown = mContext.getResources().getDrawable(R.mipmap.shutdown);
        // Icon side is 50/140 and text pitch 30/140 of the panel height: 60 and 36 at 168.
        h_Alarm_Image = h_Alarm * 50 / 140;
        h_Alarm_Msg = h_Alarm * 30 / 140;

        // Alarm text size is 21/140 of the panel height, 25.2 at 168.
        mPaintAlarmTextColor.setTextSize(h_Alarm * 21.0f / 140.0f);

        // The icon is centred horizontally, half a text pitch from the top: x 107 to 167 and y 18
        // to 78 in a 274 x 168 panel.
        drawableAlarm.setBounds((w_Alarm - h_Alarm_Image) / 2, h_Alarm_Msg / 2, (w_Alarm - h_Alarm_Image) / 2 + h_Alarm_Image, h_Alarm_Msg / 2 + h_Alarm_Image);
        drawableShutdown.setBounds((w_Alarm - h_Alarm_Image) / 2, h_Alarm_Msg / 2, (w_Alarm - h_Alarm_Image) / 2 + h_Alarm_Image, h_Alarm_Msg / 2 + h_Alarm_Image);

        Canvas mCanvasAlarm = new Canvas(bitmapAlarm);
        // Yellow backs the alarm, shutdown and start-voice panels. The start-voice panel gets no
        // icon, so its message can use the whole panel.
        paintBackGround.setColor(0xffffff00);
        mCanvasAlarm.drawRect(0, 0, w_Alarm, h_Alarm, paintBackGround);
        drawableAlarm.draw(mCanvasAlarm);

        Canvas mCanvasShutdown = new Canvas(bitmapShutdown);
        mCanvasShutdown.drawRect(0, 0, w_Alarm, h_Alarm, paintBackGround);
        Canvas mCanvasStartVoice = new Canvas(bitmapStartVoice);
        mCanvasStartVoice.drawRect(0, 0, w_Alarm, h_Alarm, paintBackGround);

        drawableShutdown.draw(mCanvasShutdown);

        // pre-render the fan at evenly spaced rotation levels
        bitmapFan = new Bitmap[15];
        // Each fan frame draws the same RotateDrawable at a different level, so the rotation angle
        // comes from the drawable's own level-to-angle mapping.
        RotateDrawable rotateDrawable = (RotateDrawable) mContext.getResources().getDrawable(R.drawable.rotate_fan);
        rotateDrawable.setBounds(0, 0, side_Fan, side_Fan);

        // RotateDrawable levels run from 0 to 10000. Since 10000 / 15 = 666, the frames use levels
        // 0, 666, ..., 9324, evenly spaced over the level range.
        int slice = 10000 / bitmapFan.length;

        for (int i = 0; i < bitmapFan.length; i++) {
            bitmapFan[i] = Bitmap.createBitmap(side_Fan, side_Fan, ARGB_8888);
            Canvas canvasFan = new Canvas(bitmapFan[i]);
            rotateDrawable.setLevel(slice * i);
            rotateDrawable.draw(canvasFan);
        }

        //state
        leftState = 0;
        // The state bar starts under the info row and takes 92/525 rows, 105 pixels at 600.
        topState = topInfo + map_h_Info;
        map_w_State = w_allView;
        map_h_State = h_allView * 92 / 525;

        // Buttons are 85/1024 wide, with height 68/85 of that: 85 x 68 at width 1024. They are
        // centred vertically in the bar: topBtn = 493 + (105 - 68) / 2 = 511.
        leftBtn = 0 + w_allView * 17 / 1024;
        w_btn = w_allView * 85 / 1024;
        h_btn = w_btn * 68 / 85;
        topBtn = topState + (map_h_State - h_btn) / 2;

        pad_w_btn = w_allView * 20 / 1024;

        // The battery, maintain and running boxes sit at 542, 660 and 788 of 1024 columns, with
        // widths 98, 108 and 189. All three are as tall as a button and top-aligned with the
        // buttons.
        left_battery = 0 + w_allView * 542 / 1024;
        top_battery = topBtn;
        w_battery = w_allView * 98 / 1024;
        h_battery = h_btn;
        left_maintain = 0 + w_allView * 660 / 1024;
        top_maintain = top_battery;
        w_maintain = w_allView * 108 / 1024;
        h_maintain = h_battery;
        left_running = 0 + w_allView * 788 / 1024;
        top_running = top_maintain;
        w_running = w_allView * 189 / 1024;
        h_running = h_maintain;
        w_running_unit = w_allView * 15 / 1024;

        // Enabled and disabled images for the first three slots. Each pair shares a rectangle, and
        // the frame methods draw one of the pair.
        drawableAutoD = mContext.getDrawable(R.mipmap.switch_auto_gray);
        drawableAutoE = mContext.getDrawable(R.mipmap.switch_auto_green);
        drawableOffD = mContext.getDrawable(R.mipmap.switch_off_gray);
        drawableOffE = mContext.getDrawable(R.mipmap.switch_off_green);
        drawableManuD = mContext.getDrawable(R.mipmap.switch_manu_gray);
        drawableManuE = mContext.getDrawable(R.mipmap.switch_manu_green);

        // Slot k starts at leftBtn + k * (w_btn + pad_w_btn): 17, 122 and 227 at width 1024. Slots
        // 3 and 4, at 332 and 437, hold the voice and settings icons.
        drawableAutoD.setBounds(leftBtn + (w_btn + pad_w_btn) * 0, topBtn, leftBtn + (w_btn + pad_w_btn) * 0 + w_btn, topBtn + h_btn);
        drawableAutoE.setBounds(leftBtn + (w_btn + pad_w_btn) * 0, topBtn, leftBtn + (w_btn + pad_w_btn) * 0 + w_btn, topBtn + h_btn);
        drawableOffD.setBounds(leftBtn + (w_btn + pad_w_btn) * 1, topBtn, leftBtn + (w_btn + pad_w_btn) * 1 + w_btn, topBtn + h_btn);
        drawableOffE.setBounds(leftBtn + (w_btn + pad_w_btn) * 1, topBtn, leftBtn + (w_btn + pad_w_btn) * 1 + w_btn, topBtn + h_btn);
        drawableManuD.setBounds(leftBtn + (w_btn + pad_w_btn) * 2, topBtn, leftBtn + (w_btn + pad_w_btn) * 2 + w_btn, topBtn + h_btn);
        drawableManuE.setBounds(leftBtn + (w_btn + pad_w_btn) * 2, topBtn, leftBtn + (w_btn + pad_w_btn) * 2 + w_btn, topBtn + h_btn);

        // Twelve progress frames cycled by the frame methods; their bounds are set later by
        // setProcessBound.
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

        leftAuto = leftBtn + (w_btn - h_btn) / 2;
        leftOFF = leftBtn + (w_btn + pad_w_btn) * 1 + (w_btn - h_btn) / 2;
        leftManu = leftBtn + (w_btn + pad_w_btn) * 2 + (w_btn - h_btn) / 2;

        // reset the stored gauge settings to defaults when their count does not match
        SharedPreferences settings = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        Map<String, ?> gaugeConfig = settings.getAll();
        if (gaugeConfig.size() != Gauge.GaugeName.values().length) {
            editor.clear();
            editor.putInt(Gauge.GaugeName.GAUGE_1.name(), Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER.ordinal());
            editor.putInt(Gauge.GaugeName.GAUGE_2.name(), Gauge.GaugeType.GAUGE_AMP_AVER.ordinal());
            editor.putInt(Gauge.GaugeName.GAUGE_3.name(), Gauge.GaugeType.GAUGE_HZ.ordinal());
            editor.putInt(Gauge.GaugeName.GAUGE_4.name(), Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER.ordinal());
            editor.putInt(Gauge.GaugeName.GAUGE_5.name(), Gauge.GaugeType.GAUGE_AMP_AVER.ordinal());
            editor.putInt(Gauge.GaugeName.GAUGE_6.name(), Gauge.GaugeType.GAUGE_HZ.ordinal());
            editor.putInt(Gauge.GaugeName.GAUGE_7.name(), Gauge.GaugeType.GAUGE_KW_AVER.ordinal());
            editor.putInt(Gauge.GaugeName.SENSOR_TEMP.name(), Gauge.GaugeType.SENSOR_TEMP_C.ordinal());
            editor.putInt(Gauge.GaugeName.SENSOR_OIL.name(), Gauge.GaugeType.SENSOR_OIL_PSI.ordinal());
            editor.putInt(Gauge.GaugeName.SENSOR_FUEL.name(), Gauge.GaugeType.SENSOR_FUEL_PERCENT.ordinal());
            // commit writes synchronously, so the getValue calls in Init_Surface read these
            // defaults.
            editor.commit();
        }

        decimalFormatP1 = new DecimalFormat("00.0");
        decimalFormatN3 = new DecimalFormat("000");
        decimalFormatN6 = new DecimalFormat("000000");
        paintDeviceName = new Paint();
        paintDeviceName.setAntiAlias(true);
        paintDeviceName.setColor(Color.WHITE);
        // The device-name text is as large as its box height; Init_Surface places its baseline at
        // 0.85 of that height.
        paintDeviceName.setTextSize((float) (h_DeviceName));
        mPathTriangle = new Path();

        // pre-render the digits 0-9
        bitmapNumber = new Bitmap[10];
        // Digit bitmaps sized for a maintain-timer cell: width 108 * 20 / 108 = 20, lower box 68 *
        // 46 / 68 = 46, background 46 * 290 / 460 = 29, then cell height 29 * 25 / 29 = 25.
        int w_Number2 = w_maintain * 20 / 108;
        int h_Number2 = h_maintain * 46 / 68;
        int h_Number = h_Number2 * 290 / 460 * 25 / 29;
        // Timer digit text size is 18/46 of the lower box times 1.5, i.e. 27 at 46. drawInitTimer
        // sets this shared paint again for each timer it paints.
        mPaintTimerTextColor.setTextSize((h_Number2 * 18 / 46.0f * 1.5f));

        char[] src = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        for (int i = 0; i < 10; i++) {

            bitmapNumber[i] = Bitmap.createBitmap(w_Number2, h_Number, ARGB_8888);
            Canvas mCanvasNumber = new Canvas(bitmapNumber[i]);
            // Each digit is centred horizontally, with its baseline at 90% of the bitmap height.
            mCanvasNumber.drawText(src, i, 1, w_Number2 / 2, h_Number * 0.9f, mPaintTimerTextColor);

        }
    }

	/**
	 * Releases the pixel memory of every bitmap this object created and drops the references;
	 * drawablesProcess and the button drawables stay referenced. A recycled bitmap cannot be
	 * drawn, so no frame method may run after this.
	 */
	public void Destroy() {

		bitmapSurface.recycle();
		bitmapSurface=null;

		bitmapAlarm.recycle();
		bitmapAlarm=null;

		bitmapCounter.recycle();
		bitmapCounter=null;

		bitmapShutdown.recycle();
		bitmapShutdown=null;

		bitmapStartVoice.recycle();
		bitmapStartVoice=null;

		// The constructor fills both arrays completely, so on a first call every element here is
		// non-null.
		for(int i=0;i<bitmapFan.length;i++){
			bitmapFan[i].recycle();
			bitmapFan[i]=null;
		}
		for(int i=0;i<bitmapNumber.length;i++){
			bitmapNumber[i].recycle();
			bitmapNumber[i]=null;
		}

		drawableVoice=null;

		for(int i=0;i<drawablesDownLoad.length;i++)
			drawablesDownLoad[i]=null;

		mGauge=null;
		mContext=null;
		infoClass=null;
	}


	/**
	 * Paints the static layer for the GCU100 memory type and settles the dial types; it must run
	 * after the constructor and before drawGCU100. It draws no sensor boxes and only the running
	 * timer, matching what drawGCU100 fills in each frame.
	 */
	public void Init_Surface(Context context, SystemMemGCU100 mgcu) {
		Canvas canvas;

		// These are read again after the wiring-mode reset below, so gt1 to gt3 follow the
		// types that the reset writes.
		gt1 = getValue(Gauge.GaugeName.GAUGE_1);
		gt2 = getValue(Gauge.GaugeName.GAUGE_2);
		gt3 = getValue(Gauge.GaugeName.GAUGE_3);

		gtSensor1 = getValue(Gauge.GaugeName.SENSOR_TEMP);
		gtSensor2 = getValue(Gauge.GaugeName.SENSOR_OIL);
		gtSensor3 = getValue(Gauge.GaugeName.SENSOR_FUEL);

		hzSize=null;
		// Voltage dials here use a fixed range of 0 to 300, unlike the GCU4K overload, which
		// derives it from voltPrimary; drawGaugeType reads only voltSize[1].
		voltSize=new int[2];
		voltSize[0]=0;
		voltSize[1]=300;

		// The frequency dial range is derived from infoClass.hzRate by SystemFunction.getScaleHz.
		hzSize = SystemFunction.getScaleHz(infoClass.hzRate);
		// Everything below is drawn into bitmapSurface, not onto the screen; drawGCU100 copies it
		// each frame.
		canvas = new Canvas(bitmapSurface);
		paintBackGround.setColor(Color.GRAY);
		canvas.drawRect(0, 0, w_allView, h_allView, paintBackGround);
		// Baseline at 85% of the way down the name box.
		canvas.drawText(InfoClass.deviceInfo.deviceName, leftDeviceName, topDeviceName + h_DeviceName * 0.85f, paintDeviceName);

		//Gauge 그리기
		Drawable drawableGauge = context.getResources().getDrawable(R.mipmap.gauge_back);
		// Three dial faces side by side, each shifted one cell width w_Gauge to the right.
		int l_leftGauge = leftGauge + pad_w_Gauge;
		int l_TopGauge = topGauge + pad_h_Gauge;
		drawableGauge.setBounds(l_leftGauge, l_TopGauge, l_leftGauge + side_Gauge, l_TopGauge + side_Gauge);
		drawableGauge.draw(canvas);
		l_leftGauge = l_leftGauge + w_Gauge;
		drawableGauge.setBounds(l_leftGauge, l_TopGauge, l_leftGauge + side_Gauge, l_TopGauge + side_Gauge);
		drawableGauge.draw(canvas);
		l_leftGauge = l_leftGauge + w_Gauge;
		drawableGauge.setBounds(l_leftGauge, l_TopGauge, l_leftGauge + side_Gauge, l_TopGauge + side_Gauge);
		drawableGauge.draw(canvas);


		// Reset the gauge types to defaults when any configured type is not allowed for the wiring mode
		if (mgcu.memDevice[25] == 0) {
			// Mode 0 uses the allowed-ordinal list gcu4000_3phase_4line_gauge_type_ordinal; modes
			// 1 and 2 use the 3-line and 1-phase lists. Any other value leaves the stored types
			// unchecked.
			int[] gc = mContext.getResources().getIntArray(R.array.gcu4000_3phase_4line_gauge_type_ordinal);

			Gauge.GaugeName[] gtArr = {Gauge.GaugeName.GAUGE_1, Gauge.GaugeName.GAUGE_2, Gauge.GaugeName.GAUGE_3};
			boolean isExist;

			// The first dial whose stored ordinal is missing from the list triggers a reset of all
			// three dials and ends the loop. Example: stored 3, 10, 99 with a list lacking 99.
			// Dials 0 and 1 pass, dial 2 fails, and all three become 3, 10, 11.
			for (int i = 0; i < gtArr.length; i++) {
				isExist = false;
				int gaugeTypeIndex = getInt(gtArr[i]);
				for (int j = 0; j < gc.length; j++) {

					if (gaugeTypeIndex == gc[j]) {
						isExist = true;
						break;
					}
				}
				if (!isExist) {
					// The defaults are raw ordinals written through setValue and committed
					// immediately, so the re-read below sees them.
					setValue(Gauge.GaugeName.GAUGE_1, 3);
					setValue(Gauge.GaugeName.GAUGE_2, 10);
					setValue(Gauge.GaugeName.GAUGE_3, 11);
					break;
				}
			}
		} else if (mgcu.memDevice[25] == 1) {
			int[] gc = mContext.getResources().getIntArray(R.array.gcu4000_3phase_3line_gauge_type_ordinal);

			Gauge.GaugeName[] gtArr = {Gauge.GaugeName.GAUGE_1, Gauge.GaugeName.GAUGE_2, Gauge.GaugeName.GAUGE_3};
			boolean isExist;

			for (int i = 0; i < gtArr.length; i++) {
				isExist = false;
				int gaugeTypeIndex = getInt(gtArr[i]);
				for (int j = 0; j < gc.length; j++) {

					if (gaugeTypeIndex == gc[j]) {
						isExist = true;
						break;
					}
				}
				if (!isExist) {
					setValue(Gauge.GaugeName.GAUGE_1, 3);
					setValue(Gauge.GaugeName.GAUGE_2, 10);
					setValue(Gauge.GaugeName.GAUGE_3, 11);
					break;
				}
			}
		} else if (mgcu.memDevice[25] == 2) {
			int[] gc = mContext.getResources().getIntArray(R.array.gcu4000_1phase_gauge_type_ordinal);

			Gauge.GaugeName[] gtArr = {Gauge.GaugeName.GAUGE_1, Gauge.GaugeName.GAUGE_2, Gauge.GaugeName.GAUGE_3};
			boolean isExist;

			for (int i = 0; i < gtArr.length; i++) {
				isExist = false;
				int gaugeTypeIndex = getInt(gtArr[i]);
				for (int j = 0; j < gc.length; j++) {

					if (gaugeTypeIndex == gc[j]) {
						isExist = true;
						break;
					}
				}
				if (!isExist) {
					// The 1-phase list has its own defaults: ordinals 0, 7 and 11.
					setValue(Gauge.GaugeName.GAUGE_1, 0);
					setValue(Gauge.GaugeName.GAUGE_2, 7);
					setValue(Gauge.GaugeName.GAUGE_3, 11);
					break;
				}
			}
		}

		gt1 = getValue(Gauge.GaugeName.GAUGE_1);
		gt2 = getValue(Gauge.GaugeName.GAUGE_2);
		gt3 = getValue(Gauge.GaugeName.GAUGE_3);

		// The scales are painted into the static layer for the final types; drawGaugeType draws
		// the moving needles each frame at the same centres.
		mGauge.drawScale(canvas, cent_X_Gauge, cent_Y_Gauge, getValue(Gauge.GaugeName.GAUGE_1), infoClass,mgcu);
		mGauge.drawScale(canvas, cent_X_Gauge + w_Gauge, cent_Y_Gauge, getValue(Gauge.GaugeName.GAUGE_2), infoClass,mgcu);
		mGauge.drawScale(canvas, cent_X_Gauge + w_Gauge * 2, cent_Y_Gauge, getValue(Gauge.GaugeName.GAUGE_3), infoClass,mgcu);

		// Phases 1 and 2 get a one-line layout. The headers move down one row, a single V/L label
		// pair sits on the row below them, and Hz stays on the header row, matching the rows
		// drawGCU100 fills for these phases. At 1024 x 600 the header baseline is 306 + 33 + 46 =
		// 385 and the label row is 431.
		if (infoClass.phase == 2 || infoClass.phase == 1) {
			canvas.drawText("Voltage", leftInfo + pad_w_Info + w_Info / 2,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info,
					paintInfoTextColor);
			canvas.drawText("Amps", leftInfo + pad_w_Info + w_Info / 2 + w_Info + pad_w_Info,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info,
					paintInfoTextColor);

			// The small index text starts a third of the label text size right of the letter's
			// centre, e.g. 65 + 33 / 3 = 76 for the V at width 1024.
			canvas.drawText("V", leftInfo + pad_w_Info + text_w_Info / 2,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextColor);

			canvas.drawText("23", leftInfo + pad_w_Info + text_w_Info / 2 + paintInfoTextColor.getTextSize() / 3f,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextIndexColor);



			canvas.drawText("L", leftInfo + pad_w_Info + text_w_Info / 2 + w_Info + pad_w_Info,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextColor);

			canvas.drawText("3", leftInfo + pad_w_Info + text_w_Info / 2 + w_Info + pad_w_Info + paintInfoTextColor.getTextSize() / 3f,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextIndexColor);


			canvas.drawText("Hz", leftInfo + pad_w_Info + text_w_Info / 2 + w_Info + pad_w_Info + w_Info + pad_w_Info,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info, paintInfoTextColor);

		} else {
			// Other phase values get three rows: V12, V23, V31 under Voltage and L1, L2, L3 under
			// Amps. Header baseline 339 and rows at 385, 431 and 477 at 1024 x 600.
			canvas.drawText("Voltage", leftInfo + pad_w_Info + w_Info / 2,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize(),
					paintInfoTextColor);
			canvas.drawText("Amps", leftInfo + pad_w_Info + w_Info / 2 + w_Info + pad_w_Info,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize(),
					paintInfoTextColor);

			canvas.drawText("V", leftInfo + pad_w_Info + text_w_Info / 2,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info, paintInfoTextColor);
			canvas.drawText("12", leftInfo + pad_w_Info + text_w_Info / 2 + paintInfoTextColor.getTextSize() / 3f,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info, paintInfoTextIndexColor);

			canvas.drawText("V", leftInfo + pad_w_Info + text_w_Info / 2,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextColor);

			canvas.drawText("23", leftInfo + pad_w_Info + text_w_Info / 2 + paintInfoTextColor.getTextSize() / 3f,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextIndexColor);



			canvas.drawText("V", leftInfo + pad_w_Info + text_w_Info / 2,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);

			canvas.drawText("31", leftInfo + pad_w_Info + text_w_Info / 2 + paintInfoTextColor.getTextSize() / 3f,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info + (pad_h_Info + text_h_Info) * 2, paintInfoTextIndexColor);




			canvas.drawText("L", leftInfo + pad_w_Info + text_w_Info / 2 + w_Info + pad_w_Info,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info, paintInfoTextColor);

			canvas.drawText("1", leftInfo + pad_w_Info + text_w_Info / 2 + w_Info + pad_w_Info + paintInfoTextColor.getTextSize() / 3f,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info, paintInfoTextIndexColor);

			canvas.drawText("L", leftInfo + pad_w_Info + text_w_Info / 2 + w_Info + pad_w_Info,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextColor);

			canvas.drawText("2", leftInfo + pad_w_Info + text_w_Info / 2 + w_Info + pad_w_Info + paintInfoTextColor.getTextSize() / 3f,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextIndexColor);

			canvas.drawText("L", leftInfo + pad_w_Info + text_w_Info / 2 + w_Info + pad_w_Info,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);

			canvas.drawText("3", leftInfo + pad_w_Info + text_w_Info / 2 + w_Info + pad_w_Info + paintInfoTextColor.getTextSize() / 3f,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info + (pad_h_Info + text_h_Info) * 2, paintInfoTextIndexColor);


			// Hz sits in the third column on the first value row, where drawGCU100 writes the
			// frequency.
			canvas.drawText("Hz", leftInfo + pad_w_Info + text_w_Info / 2 + w_Info + pad_w_Info+ w_Info + pad_w_Info,
					topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info, paintInfoTextColor);
		}

		// Cleared once the static layer has been rebuilt; drawGaugeType raises it again on kWh
		// overflow.
		update = 0;

		// Also stores the battery text position that drawGCU100 uses every frame.
		drawInitBattery(canvas, left_battery, top_battery, w_battery, h_battery);

		// Only the running timer (mode 1) is framed for this model, and drawGCU100 fills only that
		// one.
		drawInitTimer(canvas,left_running,top_running,w_running,h_running,1);


		// Unit text for the running timer. Its size is 15/46 of the lower box times 1.5 (22.5 at
		// box height 46), and it is drawn just right of the box with its baseline on the box
		// bottom.
		int unitSize = h_running*46/68;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(unitSize*15f/46f*1.5f);
		canvas.drawText("Hr", left_running + w_running + w_running_unit,
				top_running+h_running, paint);

		// Bounds are set here; the voice button itself is not drawn on the surface
		drawableVoice = context.getDrawable(R.mipmap.silence);
		drawableVoice.setBounds(leftBtn + (w_btn + pad_w_btn) * 3, topBtn, leftBtn + (w_btn + pad_w_btn) * 3 + w_btn, topBtn + h_btn);

		// The settings icon fills slot 4 of the bottom bar. Slot 3 stays empty in the static layer
		// because the voice icon is drawn per frame.
		Drawable drawableSetting = context.getDrawable(R.mipmap.setting_function);
		drawableSetting.setBounds(leftBtn+(w_btn+pad_w_btn)*4,topBtn,leftBtn + (w_btn + pad_w_btn) * 4 + w_btn, topBtn + h_btn);
		drawableSetting.draw(canvas);

		// The close icon is at the rightmost title position and the help icon one icon-plus-gap to
		// its left; ClickEvent maps these positions to 7 and 6.
		Drawable drawableTitleIcon = context.getDrawable(R.mipmap.close_app);
		drawableTitleIcon.setBounds(leftTitleImage+0,topTitleImage,leftTitleImage+0+side_image,topTitleImage+side_image);
		drawableTitleIcon.draw(canvas);

		Drawable drawableSetTitleIcon = context.getDrawable(R.mipmap.help_button);
		drawableSetTitleIcon.setBounds(leftTitleImage-(side_image + (int) pad_w_titleImage),topTitleImage,leftTitleImage-(side_image + (int) pad_w_titleImage)+side_image,topTitleImage+side_image);
		drawableSetTitleIcon.draw(canvas);
	}


    /**
     * Paints the static layer for the GCU3000 memory type: three dials, two sensor boxes, the
     * battery and both timers, which is the set drawGCU3000 fills each frame. It must run after
     * the constructor and before drawGCU3000.
     */
    public void Init_Surface(Context context, SystemMemGCU3000 gcu) {

        // These are read again after the wiring check further down, so after a reset they hold
        // the new gauge types.
        gt1 = getValue(Gauge.GaugeName.GAUGE_1);
        gt2 = getValue(Gauge.GaugeName.GAUGE_2);
        gt3 = getValue(Gauge.GaugeName.GAUGE_3);

        gtSensor1 = getValue(Gauge.GaugeName.SENSOR_TEMP);
        gtSensor2 = getValue(Gauge.GaugeName.SENSOR_OIL);
        gtSensor3 = getValue(Gauge.GaugeName.SENSOR_FUEL);

        hzSize=null;

        // Fixed 0 to 300 voltage range, as in the GCU100 overload.
        voltSize= new int[2];
        voltSize[0] = 0;
        voltSize[1] = 300;

        hzSize = SystemFunction.getScaleHz(infoClass.hzRate);

        // device name & background      ---------------------------------------------------------------------------------------------------------------------
        Canvas canvasSurface = new Canvas(bitmapSurface);

        // The grey fill covers the whole layer, so nothing a previous Init_Surface left in
        // bitmapSurface survives.
        paintBackGround.setColor(Color.GRAY);
        canvasSurface.drawRect(0, 0, w_allView, h_allView, paintBackGround);

        canvasSurface.drawText(InfoClass.deviceInfo.deviceName, leftDeviceName, topDeviceName + h_DeviceName * 0.85f, paintDeviceName);
        // device name & background

        // Gauge ------------------------------------------------------------------------------------------------------------------------------------------------
        Drawable d = context.getResources().getDrawable(R.mipmap.gauge_back);
        // The same three dial faces as in the other overloads, written with explicit offsets of 0,
        // w_Gauge and 2 * w_Gauge.
        d.setBounds(leftGauge+pad_w_Gauge, topGauge+pad_h_Gauge, leftGauge+pad_w_Gauge+side_Gauge, topGauge+pad_h_Gauge+side_Gauge);
        d.draw(canvasSurface);

        d.setBounds(leftGauge+pad_w_Gauge+w_Gauge, topGauge+pad_h_Gauge, leftGauge+pad_w_Gauge+w_Gauge+side_Gauge, topGauge+pad_h_Gauge+side_Gauge);
        d.draw(canvasSurface);

        d.setBounds(leftGauge+pad_w_Gauge+w_Gauge*2, topGauge+pad_h_Gauge, leftGauge+pad_w_Gauge+w_Gauge*2+side_Gauge, topGauge+pad_h_Gauge+side_Gauge);
        d.draw(canvasSurface);

        // reset the three gauges to defaults if any stored type does not fit the wiring
        if(gcu.memDevice[25]==0) {      // 3상 4선
            // The same check as in the GCU100 overload: mode 0, 1 or 2 picks a list, and any
            // stored dial type outside it resets all three dials to 3, 10, 11, or to 0, 7, 11 for
            // mode 2.
            int[] part3 = mContext.getResources().getIntArray(R.array.gcu4000_3phase_4line_gauge_type_ordinal);
            Gauge.GaugeName[] gaugePart3 = {Gauge.GaugeName.GAUGE_1, Gauge.GaugeName.GAUGE_2, Gauge.GaugeName.GAUGE_3};
            boolean keep=true;
            for(int i=0; i<3; i++) {
                int nowValue = getInt(gaugePart3[i]);
                // Cleared for each dial, so each dial is judged on its own.
                keep = false;
                for(int j=0; j<part3.length; j++) {
                    if(nowValue == part3[j]) {
                        keep=true;
                        break;
                    }
                }
                if(!keep) {
                    setValue(Gauge.GaugeName.GAUGE_1, 3);
                    setValue(Gauge.GaugeName.GAUGE_2, 10);
                    setValue(Gauge.GaugeName.GAUGE_3, 11);
                    break;
                }
            }
        } else if(gcu.memDevice[25]==1) {       // 3상3선 결선
            int[] part3 = mContext.getResources().getIntArray(R.array.gcu4000_3phase_3line_gauge_type_ordinal);
            Gauge.GaugeName[] gaugePart3 = {Gauge.GaugeName.GAUGE_1, Gauge.GaugeName.GAUGE_2, Gauge.GaugeName.GAUGE_3};
            boolean keep=true;
            for(int i=0; i<3; i++) {
                int nowValue = getInt(gaugePart3[i]);
                keep = false;
                for(int j=0; j<part3.length; j++) {
                    if(nowValue == part3[j]) {
                        keep=true;
                        break;
                    }
                }
                if(!keep) {
                    setValue(Gauge.GaugeName.GAUGE_1, 3);
                    setValue(Gauge.GaugeName.GAUGE_2, 10);
                    setValue(Gauge.GaugeName.GAUGE_3, 11);
                    break;
                }
            }
        } else if(gcu.memDevice[25]==2) {
            int[] part3 = mContext.getResources().getIntArray(R.array.gcu4000_1phase_gauge_type_ordinal);
            Gauge.GaugeName[] gaugePart3 = {Gauge.GaugeName.GAUGE_1, Gauge.GaugeName.GAUGE_2, Gauge.GaugeName.GAUGE_3};
            boolean keep=true;
            for(int i=0; i<3; i++) {
                int nowValue = getInt(gaugePart3[i]);
                keep = false;
                for(int j=0; j<part3.length; j++) {
                    if(nowValue == part3[j]) {
                        keep=true;
                        break;
                    }
                }
                if(!keep) {
                    setValue(Gauge.GaugeName.GAUGE_1, 0);
                    setValue(Gauge.GaugeName.GAUGE_2, 7);
                    setValue(Gauge.GaugeName.GAUGE_3, 11);
                    break;
                }
            }
        }

        // Re-read, because the check above may have just rewritten the stored types.
        gt1 = getValue(Gauge.GaugeName.GAUGE_1);
        gt2 = getValue(Gauge.GaugeName.GAUGE_2);
        gt3 = getValue(Gauge.GaugeName.GAUGE_3);
        // Scales for the final types go into the static layer; drawGCU3000 adds the needles at the
        // same centres.
        mGauge.drawScale(canvasSurface, cent_X_Gauge, cent_Y_Gauge, getValue(Gauge.GaugeName.GAUGE_1), infoClass, gcu);
        mGauge.drawScale(canvasSurface, cent_X_Gauge+w_Gauge, cent_Y_Gauge, getValue(Gauge.GaugeName.GAUGE_2), infoClass, gcu);
        mGauge.drawScale(canvasSurface, cent_X_Gauge+w_Gauge*2, cent_Y_Gauge, getValue(Gauge.GaugeName.GAUGE_3), infoClass, gcu);

        // Phases 2 and 3 get the one-line layout here, paired with the same test in drawGCU3000.
        // The third column carries Hz on the header row and KW below it.
        if(infoClass.phase == 2 || infoClass.phase == 3) {
            // Info ---------------------------------------------------------------------------------------------------------------------------------------------------------
            canvasSurface.drawText("Voltage", leftInfo+pad_w_Info + w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info, paintInfoTextColor);
            canvasSurface.drawText("Amps", leftInfo+pad_w_Info + w_Info + pad_w_Info + w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info, paintInfoTextColor);

            canvasSurface.drawText("V", leftInfo+pad_w_Info + text_w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextColor);
            canvasSurface.drawText("12", leftInfo+pad_w_Info + text_w_Info / 2 + paintInfoTextColor.getTextSize()/3, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextIndexColor);

            canvasSurface.drawText("L", leftInfo+pad_w_Info + w_Info + pad_w_Info + text_w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextColor);
            canvasSurface.drawText("1", leftInfo+pad_w_Info + w_Info + pad_w_Info + text_w_Info / 2+ paintInfoTextColor.getTextSize()/3, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextIndexColor);

            canvasSurface.drawText("Hz", leftInfo+pad_w_Info + (w_Info + pad_w_Info)*2 + text_w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info, paintInfoTextColor);
            // KW label one row under Hz; drawGCU3000 writes kw_tot there in both layouts.
            canvasSurface.drawText("KW", leftInfo+pad_w_Info + (w_Info + pad_w_Info)*2 + text_w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextColor);
            // Info ---------------------------------------------------------------------------------------------------------------------------------------------------------

        } else {
            // Info ---------------------------------------------------------------------------------------------------------------------------------------------------------
            canvasSurface.drawText("Voltage", leftInfo+pad_w_Info + w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize(), paintInfoTextColor);
            canvasSurface.drawText("Amps", leftInfo+pad_w_Info + w_Info + pad_w_Info + w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize(), paintInfoTextColor);

            canvasSurface.drawText("V", leftInfo+pad_w_Info + text_w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info, paintInfoTextColor);
            canvasSurface.drawText("12", leftInfo+pad_w_Info + text_w_Info / 2 + paintInfoTextColor.getTextSize()/3, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info, paintInfoTextIndexColor);
            canvasSurface.drawText("V", leftInfo+pad_w_Info + text_w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info+ pad_h_Info + text_h_Info, paintInfoTextColor);
            canvasSurface.drawText("23", leftInfo+pad_w_Info + text_w_Info / 2 + paintInfoTextColor.getTextSize()/3, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info+ pad_h_Info + text_h_Info, paintInfoTextIndexColor);
            canvasSurface.drawText("V", leftInfo+pad_w_Info + text_w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info+(pad_h_Info + text_h_Info)*2, paintInfoTextColor);
            canvasSurface.drawText("31", leftInfo+pad_w_Info + text_w_Info / 2 + paintInfoTextColor.getTextSize()/3, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info+(pad_h_Info + text_h_Info)*2, paintInfoTextIndexColor);

            canvasSurface.drawText("L", leftInfo+pad_w_Info + w_Info + pad_w_Info + text_w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info, paintInfoTextColor);
            canvasSurface.drawText("1", leftInfo+pad_w_Info + w_Info + pad_w_Info + text_w_Info / 2+ paintInfoTextColor.getTextSize()/3, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info, paintInfoTextIndexColor);
            canvasSurface.drawText("L", leftInfo+pad_w_Info + w_Info + pad_w_Info + text_w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextColor);
            canvasSurface.drawText("2", leftInfo+pad_w_Info + w_Info + pad_w_Info + text_w_Info / 2+ paintInfoTextColor.getTextSize()/3, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextIndexColor);
            canvasSurface.drawText("L", leftInfo+pad_w_Info + w_Info + pad_w_Info + text_w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info+(pad_h_Info + text_h_Info)*2, paintInfoTextColor);
            canvasSurface.drawText("3", leftInfo+pad_w_Info + w_Info + pad_w_Info + text_w_Info / 2+ paintInfoTextColor.getTextSize()/3, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info+(pad_h_Info + text_h_Info)*2, paintInfoTextIndexColor);

            canvasSurface.drawText("Hz", leftInfo+pad_w_Info + (w_Info + pad_w_Info)*2 + text_w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info, paintInfoTextColor);
            canvasSurface.drawText("KW", leftInfo+pad_w_Info + (w_Info + pad_w_Info)*2 + text_w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextColor);
            // Info ---------------------------------------------------------------------------------------------------------------------------------------------------------

        }


        ////////////////////////   sensor 1,2
        int sensor_x1 = (int)((float)leftSensor+(float)pad_w_Sensor-sensor_stroke_width/2);
        // Box corners: the left edge moves left and the top moves down by half the outer stroke,
        // and the bottom is shortened by a full stroke. At 1024 x 600 this gives x 732 to 812 and
        // y 70 to 288. drawGCU3000 computes the same left and top for the live values.
        int sensor_y1 = (int)((float)topSensor+sensor_stroke_width/2+(float)pad_h_Gauge);
        int sensor_x2 = sensor_x1+w_Sensor;
        int sensor_y2 = sensor_y1+(int)(h_Sensor-sensor_stroke_width);

        // White is the box fill. drawInitSensor paints its background with paintBackGround, so the
        // colour must be set before the calls.
        paintBackGround.setColor(Color.WHITE);
        drawInitSensor(canvasSurface, sensor_x1, sensor_y1, sensor_x2, sensor_y2, gtSensor1);

        // The second box starts one padding to the right of the first box's right edge, at 829 for
        // width 1024.
        sensor_x1 = sensor_x2+pad_w_Sensor;
        sensor_x2 = sensor_x1+w_Sensor;

        drawInitSensor(canvasSurface, sensor_x1, sensor_y1, sensor_x2, sensor_y2, gtSensor2);


        ////////////////////////   battery
        update = 0;
        drawInitBattery(canvasSurface, left_battery, top_battery, w_battery, h_battery);

        // This model shows both the maintain (mode 0) and running (mode 1) timers.
        drawInitTimer(canvasSurface, left_maintain, top_maintain, w_maintain, h_maintain, 0);

        drawInitTimer(canvasSurface, left_running, top_running, w_running, h_running, 1);


        // Hr unit text, sized as in the GCU100 overload.
        int runningTimerH = h_running*46/68;

        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(runningTimerH*15/46.0f*1.5f);

        canvasSurface.drawText("Hr", left_running+w_running+w_running_unit, top_running+h_running, mPaint);

        ///////////////////////// left side

        drawableVoice = context.getDrawable(R.mipmap.silence);
        drawableVoice.setBounds(leftBtn+(w_btn+pad_w_btn)*3, topBtn, leftBtn+(w_btn+pad_w_btn)*3+w_btn, topBtn+h_btn);

        Drawable dSetting = context.getDrawable(R.mipmap.setting_function);
        dSetting.setBounds(leftBtn+(w_btn+pad_w_btn)*4, topBtn, leftBtn+(w_btn+pad_w_btn)*4+w_btn, topBtn+h_btn);
        dSetting.draw(canvasSurface);

        ///////////////////////// right side
        Drawable dClose = context.getDrawable(R.mipmap.close_app);
        dClose.setBounds(leftTitleImage,topTitleImage,leftTitleImage+side_image,topTitleImage+side_image);
        dClose.draw(canvasSurface);

        Drawable dHelp = context.getDrawable(R.mipmap.help_button);
        dHelp.setBounds(leftTitleImage-(side_image+(int)pad_w_titleImage),topTitleImage,leftTitleImage-(side_image+(int)pad_w_titleImage)+side_image,topTitleImage+side_image);
        dHelp.draw(canvasSurface);
    }

    /**
     * Paints the static layer for the GCU4K memory type: three dials, three sensor boxes, the
     * battery, both timers, and a third info column with Hz, KW and cos rows. It pairs with draw,
     * which fills the same places.
     */
    public void Init_Surface(Context context, SystemMemGCU4K systemMemGCU4K) {
        // Read again after the wiring check below, which can reset the stored values.
        gt1 = getValue(Gauge.GaugeName.GAUGE_1);
        gt2 = getValue(Gauge.GaugeName.GAUGE_2);
        gt3 = getValue(Gauge.GaugeName.GAUGE_3);
        gtSensor1 = getValue(Gauge.GaugeName.SENSOR_TEMP);
        gtSensor2 = getValue(Gauge.GaugeName.SENSOR_OIL);
        gtSensor3 = getValue(Gauge.GaugeName.SENSOR_FUEL);
        hzSize = null;
        voltSize = null;
        // Here both dial ranges come from configuration through SystemFunction: frequency from
        // hzRate and voltage from voltPrimary.
        hzSize = SystemFunction.getScaleHz(infoClass.hzRate);
        voltSize = SystemFunction.getScaleVolt(infoClass.voltPrimary);
        Canvas canvas = new Canvas(bitmapSurface);
        paintBackGround.setColor(Color.GRAY);
        canvas.drawRect(0.0f, 0.0f, (float) w_allView, (float) h_allView, paintBackGround);
        canvas.drawText(InfoClass.deviceInfo.deviceName, (float) leftDeviceName, ((float) topDeviceName) + ((float) h_DeviceName) * 0.85f, paintDeviceName);

        Resources res = context.getResources();
        Drawable gaugeBackDrawable = res.getDrawable(R.mipmap.gauge_back);

        // These four locals are reused later for the sensor boxes, and top is reused again as the
        // info header baseline.
        int left, right, top, bottom;
        left = leftGauge + pad_w_Gauge;
        top = topGauge + pad_h_Gauge;
        right = left + side_Gauge;
        bottom = top + side_Gauge;

        gaugeBackDrawable.setBounds(left, top, right, bottom);
        gaugeBackDrawable.draw(canvas);
        // left and right move together by one cell width, so the square keeps its size.
        left = left + w_Gauge;
        right = right + w_Gauge;
        gaugeBackDrawable.setBounds(left, top, right, bottom);
        gaugeBackDrawable.draw(canvas);
        left = left + w_Gauge;
        right = right + w_Gauge;
        gaugeBackDrawable.setBounds(left, top, right, bottom);
        gaugeBackDrawable.draw(canvas);
        // Reset the gauges to defaults when any selected gauge type is not allowed for the wiring mode
        if(systemMemGCU4K.memGCU4k[25] == 0){
            // The same allowed-list check and reset as in the other overloads, keyed here by
            // memGCU4k[25].
            int[] isThreePhaseFourLine = mContext.getResources().getIntArray(R.array.gcu4000_3phase_4line_gauge_type_ordinal);
            Gauge.GaugeName[] g = {Gauge.GaugeName.GAUGE_1, Gauge.GaugeName.GAUGE_2, Gauge.GaugeName.GAUGE_3};
            for(int i = 0; i < 3; i++){

                int gaugeMode = getInt(g[i]);
                // Reset for each dial; a match anywhere in the list keeps that dial.
                boolean isOK = false;

                for (int j = 0; j < isThreePhaseFourLine.length; j++) {

                    if (gaugeMode == isThreePhaseFourLine[j]) {
                        isOK = true;
                        break;
                    }

                }

                if (!isOK) {
                    setValue(Gauge.GaugeName.GAUGE_1, 3);
                    setValue(Gauge.GaugeName.GAUGE_2, 10);
                    setValue(Gauge.GaugeName.GAUGE_3, 11);
                    break;
                }

            }
        } else if(systemMemGCU4K.memGCU4k[25] == 1){
            int[] isThreePhaseThreeLine = mContext.getResources().getIntArray(R.array.gcu4000_3phase_3line_gauge_type_ordinal);
            Gauge.GaugeName[] g = {Gauge.GaugeName.GAUGE_1, Gauge.GaugeName.GAUGE_2, Gauge.GaugeName.GAUGE_3};
            for(int i = 0; i < 3; i++){

                int gaugeMode = getInt(g[i]);
                boolean isOK = false;

                for (int j = 0; j < isThreePhaseThreeLine.length; j++) {

                    if (gaugeMode == isThreePhaseThreeLine[j]) {
                        isOK = true;
                        break;
                    }

                }

                if (!isOK) {
                    setValue(Gauge.GaugeName.GAUGE_1, 3);
                    setValue(Gauge.GaugeName.GAUGE_2, 10);
                    setValue(Gauge.GaugeName.GAUGE_3, 11);
                    break;
                }

            }
        } else if(systemMemGCU4K.memGCU4k[25] == 2){
            int[] isOnePhase = mContext.getResources().getIntArray(R.array.gcu4000_1phase_gauge_type_ordinal);
            Gauge.GaugeName[] g = {Gauge.GaugeName.GAUGE_1, Gauge.GaugeName.GAUGE_2, Gauge.GaugeName.GAUGE_3};
            for(int i = 0; i < 3; i++){

                int gaugeMode = getInt(g[i]);
                boolean isOK = false;

                for (int j = 0; j < isOnePhase.length; j++) {

                    if (gaugeMode == isOnePhase[j]) {
                        isOK = true;
                        break;
                    }

                }

                if (!isOK) {
                    setValue(Gauge.GaugeName.GAUGE_1, 0);
                    setValue(Gauge.GaugeName.GAUGE_2, 7);
                    setValue(Gauge.GaugeName.GAUGE_3, 11);
                    break;
                }

            }
        }
        // Must come after the wiring check so the scales and needles match the possibly reset
        // gauge types.
        gt1 = getValue(Gauge.GaugeName.GAUGE_1);
        gt2 = getValue(Gauge.GaugeName.GAUGE_2);
        gt3 = getValue(Gauge.GaugeName.GAUGE_3);
        // This Gauge overload takes the memory object before infoClass, unlike the calls in the
        // other two Init_Surface variants.
        mGauge.drawScale(canvas, cent_X_Gauge, cent_Y_Gauge, getValue(Gauge.GaugeName.GAUGE_1), systemMemGCU4K, infoClass);
        mGauge.drawScale(canvas, cent_X_Gauge + w_Gauge, cent_Y_Gauge, getValue(Gauge.GaugeName.GAUGE_2), systemMemGCU4K, infoClass);
        mGauge.drawScale(canvas, cent_X_Gauge + w_Gauge * 2, cent_Y_Gauge, getValue(Gauge.GaugeName.GAUGE_3), systemMemGCU4K, infoClass);


        // In this overload only phase 2 gets the one-line layout, and draw tests the same value.
        // The third column lists Hz on the header row, then KW and cos one and two rows below.
        if (infoClass.phase == 2) {

            int line_left = leftInfo + pad_w_Info + w_Info / 2;
            // Header baseline one row down: 306 + 33 + 46 = 385 at 1024 x 600, with the label row
            // at 431.
            top = topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info;
            int line_top = top + pad_h_Info + text_h_Info;
            canvas.drawText("Voltage", (float) line_left, (float) top, paintInfoTextColor);
            line_left = line_left + w_Info + pad_w_Info;
            canvas.drawText("Amps", (float) line_left, (float) top, paintInfoTextColor);

            // Label column centre: 17 + 97 / 2 = 65 at width 1024. The next column adds w_Info +
            // pad_w_Info = 239.
            line_left = leftInfo + pad_w_Info + text_w_Info / 2;
            canvas.drawText("V", (float) line_left, (float) line_top, paintInfoTextColor);
            canvas.drawText("12", (float) line_left + paintInfoTextColor.getTextSize() / 3.0f, (float) line_top, paintInfoTextIndexColor);

            line_left = line_left + w_Info + pad_w_Info;
            canvas.drawText("L", (float) line_left, (float) line_top, paintInfoTextColor);
            canvas.drawText("1", (float) line_left + paintInfoTextColor.getTextSize() / 3.0f, (float) line_top, paintInfoTextIndexColor);

            line_left = line_left + w_Info + pad_w_Info;
            line_top = top;
            canvas.drawText("Hz", (float) line_left, (float) line_top, paintInfoTextColor);
            line_top = line_top + pad_h_Info + text_h_Info;
            canvas.drawText("KW", (float) line_left, (float) line_top, paintInfoTextColor);
            line_top = line_top + pad_h_Info + text_h_Info;
            canvas.drawText("COS" + (char) 0x03B8, (float) line_left, (float) line_top, paintInfoTextColor);

        } else {

            int line_left = leftInfo + pad_w_Info + w_Info / 2;
            // Three-row layout: header on the first baseline (339 at 1024 x 600) and value rows at
            // 385, 431 and 477.
            top = topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize();
            int line_top = top + text_h_Info;
            canvas.drawText("Voltage", (float) line_left, (float) top, paintInfoTextColor);
            line_left = line_left + w_Info + pad_w_Info;
            canvas.drawText("Amps", (float) line_left, (float) top, paintInfoTextColor);

            line_left = leftInfo + pad_w_Info + text_w_Info / 2;
            canvas.drawText("V", (float) line_left, (float) line_top, paintInfoTextColor);
            canvas.drawText("12", (float) line_left + paintInfoTextColor.getTextSize() / 3.0f, (float) line_top, paintInfoTextIndexColor);
            line_top = line_top + pad_h_Info + text_h_Info;
            canvas.drawText("V", (float) line_left, (float) line_top, paintInfoTextColor);
            canvas.drawText("23", (float) line_left + paintInfoTextColor.getTextSize() / 3.0f, (float) line_top, paintInfoTextIndexColor);
            line_top = line_top + pad_h_Info + text_h_Info;
            canvas.drawText("V", (float) line_left, (float) line_top, paintInfoTextColor);
            canvas.drawText("31", (float) line_left + paintInfoTextColor.getTextSize() / 3.0f, (float) line_top, paintInfoTextIndexColor);

            line_left = line_left + w_Info + pad_w_Info;
            // The rows restart from the top for the Amps column, because line_top was advanced
            // through the Voltage column.
            line_top = topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize();
            line_top = line_top + text_h_Info;
            canvas.drawText("L", (float) line_left, (float) line_top, paintInfoTextColor);
            canvas.drawText("1", (float) line_left + paintInfoTextColor.getTextSize() / 3.0f, (float) line_top, paintInfoTextIndexColor);
            line_top = line_top + pad_h_Info + text_h_Info;
            canvas.drawText("L", (float) line_left, (float) line_top, paintInfoTextColor);
            canvas.drawText("2", (float) line_left + paintInfoTextColor.getTextSize() / 3.0f, (float) line_top, paintInfoTextIndexColor);
            line_top = line_top + pad_h_Info + text_h_Info;
            canvas.drawText("L", (float) line_left, (float) line_top, paintInfoTextColor);
            canvas.drawText("3", (float) line_left + paintInfoTextColor.getTextSize() / 3.0f, (float) line_top, paintInfoTextIndexColor);

            line_left = line_left + w_Info + pad_w_Info;
            line_top = topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize();
            line_top = line_top + text_h_Info;
            canvas.drawText("Hz", (float) line_left, (float) line_top, paintInfoTextColor);
            line_top = line_top + pad_h_Info + text_h_Info;
            canvas.drawText("KW", (float) line_left, (float) line_top, paintInfoTextColor);
            line_top = line_top + pad_h_Info + text_h_Info;
            canvas.drawText("COS" + (char) 0x03B8, (float) line_left, (float) line_top, paintInfoTextColor);

        }

        // Three sensor boxes from the same corner arithmetic as the GCU3000 overload, at x 732,
        // 829 and 926 for width 1024.
        left = leftSensor + pad_w_Sensor;
        top = topSensor + pad_h_Gauge;
        left = (int) ((float) left - sensor_stroke_width / 2.0f);
        top = (int) ((float) top + sensor_stroke_width / 2.0f);
        right = left + w_Sensor;
        bottom = top + (int) ((float) h_Sensor - sensor_stroke_width);
        paintBackGround.setColor(Color.WHITE);

        drawInitSensor(canvas, left, top, right, bottom, gtSensor1);
        left = right + pad_w_Sensor;
        right = left + w_Sensor;
        drawInitSensor(canvas, left, top, right, bottom, gtSensor2);
        left = right + pad_w_Sensor;
        right = left + w_Sensor;
        drawInitSensor(canvas, left, top, right, bottom, gtSensor3);

        update = 0;
        drawInitBattery(canvas, left_battery, top_battery, w_battery, h_battery);
        drawInitTimer(canvas, left_maintain, top_maintain, w_maintain, h_maintain, 0);
        drawInitTimer(canvas, left_running, top_running, w_running, h_running, 1);

        // Hr unit sizing is the same as in the other overloads.
        int h_running_unit = (h_running * 46) / 68;
        Paint mPaintUnitFrequency = new Paint();

        mPaintUnitFrequency.setAntiAlias(true);
        mPaintUnitFrequency.setColor(Color.WHITE);
        mPaintUnitFrequency.setTextAlign(Paint.Align.CENTER);

        mPaintUnitFrequency.setTextSize(((float) h_running_unit * 15.0f / 46.0f) * 1.5f);
        canvas.drawText("Hr", (float) left_running + w_running + w_running_unit, (float) top_running + h_running, mPaintUnitFrequency);

        int iconLeft, iconRight, iconTop, iconBottom;

        // The voice icon is only bounded here; draw paints it whenever infoClass.bBuzz is set.
        drawableVoice = context.getDrawable(R.mipmap.silence);
        iconLeft = leftBtn + (w_btn + pad_w_btn) * 3;
        iconRight = iconLeft + w_btn;
        iconTop = topBtn;
        iconBottom = iconTop + h_btn;
        drawableVoice.setBounds(iconLeft, iconTop, iconRight, iconBottom);
        Drawable drawableBackBtn = context.getDrawable(R.mipmap.setting_function);
        iconLeft = leftBtn + (w_btn + pad_w_btn) * 4;
        iconRight = iconLeft + w_btn;
        iconTop = topBtn;
        iconBottom = iconTop + h_btn;
        drawableBackBtn.setBounds(iconLeft, iconTop, iconRight, iconBottom);
        drawableBackBtn.draw(canvas);

        iconLeft = leftTitleImage;
        Drawable drawableClosePlay = context.getDrawable(R.mipmap.close_app);
        iconTop = topTitleImage;
        iconRight = iconLeft + side_image;
        iconBottom = iconTop + side_image;
        drawableClosePlay.setBounds(iconLeft, iconTop, iconRight, iconBottom);
        drawableClosePlay.draw(canvas);

        Drawable drawableHelp = context.getDrawable(R.mipmap.help_button);
        iconLeft = leftTitleImage - (side_image + (int) pad_w_titleImage);
        iconTop = topTitleImage;
        iconRight = iconLeft + side_image;
        iconBottom = iconTop + side_image;
        drawableHelp.setBounds(iconLeft, iconTop, iconRight, iconBottom);
        drawableHelp.draw(canvas);
    }

    /**
     * Per-frame paint for the layout built by the GCU4K Init_Surface. It copies the static layer,
     * then draws needles, status icons, the fan or message panel, info values, three sensor
     * pointers, the battery, both timers, the mode indicator and the button progress overlay, in
     * that order, so later items overlay earlier ones. It advances counters in this object and in
     * infoClass, so calling it twice per displayed frame doubles every animation rate.
     */
    public void draw(Canvas canvas) {

        canvas.drawBitmap(bitmapSurface, 0, 0, null);

        // Needles for the three dial types loaded by Init_Surface; gt1 to gt3 must be non-null
        // here.
        drawGaugeType(gt1, canvas, cent_X_Gauge, cent_Y_Gauge);
        drawGaugeType(gt2, canvas, cent_X_Gauge + w_Gauge, cent_Y_Gauge);
        drawGaugeType(gt3, canvas, cent_X_Gauge + w_Gauge * 2, cent_Y_Gauge);

        // The voice icon is drawn in bottom slot 3 only while the buzzer flag is set.
        if (infoClass.bBuzz) drawableVoice.draw(canvas);

        if (infoClass.location_service) stateIcon.getDrawable(1, true).draw(canvas);
        else stateIcon.getDrawable(1, false);

        // Status icon 4 needs both an admin device and bEnableSetting.
        if (InfoClass.deviceInfo.isAdmin && infoClass.bEnableSetting)
            stateIcon.getDrawable(4, true).draw(canvas);
        else stateIcon.getDrawable(4, false);

        if (infoClass.bBloackHeat) stateIcon.getDrawable(5, true).draw(canvas);
        else stateIcon.getDrawable(5, false);

        // Blinks the simulation icon. countSimulateOut counts frames while the flag is set, and
        // (count - 1) % 40 < 30 shows the icon on 30 frames out of every 40, starting visible.
        if (infoClass.bSimulateOut) {
            countSimulateOut++;
            if ((countSimulateOut - 1) % 40 < 30)
                stateIcon.getDrawable(6, true).draw(canvas);
        } else stateIcon.getDrawable(6, false);

        // The download icon steps to the next of its five frames every 10 draws, completing a
        // cycle every 50. The frame index lives in infoClass and is wrapped before use.
        if (infoClass.download && InfoClass.deviceInfo.isAdmin) {
            countDown++;
            if (countDown % 10 == 0) {
                countDown = 0;
                infoClass.downlaod_count++;
                if (infoClass.downlaod_count >= drawablesDownLoad.length)
                    infoClass.downlaod_count = 0;
            }
            drawablesDownLoad[infoClass.downlaod_count].draw(canvas);
        }

        // Panel priority per frame: an active countdown beats an alarm, an alarm beats the start
        // message, and with none of them the fan shows.
        if (infoClass.CheckCount(mContext)) {//merge warning and count
            // Entering the count state clears countWarning; staying in it changes nothing.
            if (state_fan != 2) {//초기화
                state_fan = 2;
                countWarning = 0;
            }
        } else if (infoClass.CheckAlarm(mContext)) {//check warning
            // States 1 and 3 already belong to the alarm cycle, so only a change from 0, 2 or 4
            // moves to 1 and sets alarm_voice.
            if (state_fan != 1 && state_fan != 3) {
                state_fan = 1;
                infoClass.alarm_voice = true;
            }
        } else if (infoClass.CheckStartVoice(mContext)) {//check 경고 멘트
            // The start message takes over only from states 0 and 2; an alarm cycle in progress
            // keeps running.
            if (state_fan != 1 && state_fan != 3 && state_fan != 4) {
                state_fan = 4;
            }
        } else {
            // With no condition left, the fan view shows and the alarm voice flag is cleared.
            state_fan = 0;
            infoClass.alarm_voice = false;
        }

        if (state_fan == 0) {//over All default -> fan
            // Fan speed follows frequency: each frame adds hz / 60 frames, i.e. 1 at 60 Hz and
            // about 0.83 at 50 Hz. Reaching 15 wraps to exactly 0, dropping the fraction. With
            // isFanRun false, the fan holds its frame.
            if (infoClass.isFanRun) {
                infoClass.fanCountTmp += (infoClass.hz / 60.f) ;
                if (infoClass.fanCountTmp >= bitmapFan.length) infoClass.fanCountTmp = 0;
            }
            infoClass.fanCount = (int) infoClass.fanCountTmp;

            // The frame index is the integer part of the accumulated fanCountTmp.
            canvas.drawBitmap(bitmapFan[infoClass.fanCount], leftFan, topFan, null);
        } else if (state_fan == 1) {//alert mode
            // alarm_msg and alarm_shutdown are indexed together; the second chooses the shutdown
            // or warning panel. After a pause, countWarning is 1, so the test below is true again
            // at 25: each message shows for 25 frames, then state 3 blanks the panel for 10 frames
            // before the next index. On first entry countWarning keeps its old value, e.g. 0 after
            // a countdown, which makes the test true at once.
            drawAlarmMsg(canvas, infoClass.alarm_msg.get(infoClass.alarm_count), infoClass.alarm_shutdown.get(infoClass.alarm_count));

            //다음 메세지 준비
            if (countWarning++ % 25 == 0) {
                infoClass.alarm_count++;
                if (infoClass.alarm_count >= infoClass.alarm_msg.size())
                    infoClass.alarm_count = 0;
                countWarning = 1;
                state_fan = 3;
            }
        } else if (state_fan == 2) {//count mode
            // countValue drops by one when infoClass.isSecondDone() reports true and never goes
            // below 0. The bar and the Sec text show it against countMax.
            if (infoClass.isSecondDone() && infoClass.countValue > 0) {
                infoClass.countValue--;
            }
            drawCounter(canvas, infoClass.count_msg.get(0), infoClass.countValue, infoClass.countMax);
        } else if (state_fan == 3) {//WARNING DELAY TIME
            // Blank pause: nothing is drawn over the fan area, so the static layer shows. After 10
            // frames the alarm state resumes with the next message.
            if (countWarning++ % 10 == 0) {
                countWarning = 1;
                state_fan = 1;
            }
        } else if (state_fan == 4) {//start VOICE
            // The start message stays until a higher-priority condition or the fallback moves
            // state_fan elsewhere.
            drawStartMsg(canvas, infoClass.startVoiceMsg);
        }

        // Value column centre and first value baseline: 17 + 97 + 125 / 2 = 176 and 306 + 33 + 46
        // = 385 at 1024 x 600. Columns then step by w_Info + pad_w_Info = 239.
        int left = leftInfo + pad_w_Info + text_w_Info + text_w1_Info / 2;
        int top = topInfo + pad_h_Info + (int) (paintInfoTextColor.getTextSize()) + text_h_Info;
        int textTmp;

        // Phase 2 shows one voltage and one current, one row below the header baseline. Column 3
        // shows Hz, KW and cos on three consecutive rows.
        if (infoClass.phase == 2) {//단상
            //V
            textTmp = mGauge.ValueToCharText(infoClass.v12, textValue);
            canvas.drawText(textValue, 0, textTmp, left, top + pad_h_Info + text_h_Info, paintInfoTextColor);
            //A
            left += w_Info + pad_w_Info;
            // A primary current of 0 shows dashes instead of a value, matching the dials, which
            // are then drawn at -1 on a 500 scale.
            if (infoClass.ampsPrimary == 0)
                canvas.drawText("— — —", left, top + pad_h_Info + text_h_Info, paintInfoTextColor);
            else {
                textTmp = mGauge.AmpToCharText(infoClass.l1, textValue);
                canvas.drawText(textValue, 0, textTmp, left, top + pad_h_Info + text_h_Info, paintInfoTextColor);
            }

            //Hz
            left += w_Info + pad_w_Info;
            textTmp = mGauge.SensorValueToCharText(infoClass.hz, textValue);
            canvas.drawText(textValue, 0, textTmp, left, top, paintInfoTextColor);
            // Kw
            textTmp = mGauge.KWValueToCharText(infoClass.kw_tot, textValue);
            canvas.drawText(textValue, 0, textTmp, left, top + pad_h_Info + text_h_Info, paintInfoTextColor);
            // cos theta
            textTmp = mGauge.CosThetaToCharText(infoClass.cosTheda, infoClass.bcosTheda, textValue);
            canvas.drawText(textValue, 0, textTmp, left, top + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);
        } else {//3상
            //3phase V
            //V
            textTmp = mGauge.ValueToCharText(infoClass.v12, textValue);
            // Three-phase: V12, V23 and V31 on rows 385, 431 and 477 at 1024 x 600, then L1 to L3
            // in the next column.
            canvas.drawText(textValue, 0, textTmp, left, top, paintInfoTextColor);
            textTmp = mGauge.ValueToCharText(infoClass.v23, textValue);
            canvas.drawText(textValue, 0, textTmp, left, top + pad_h_Info + text_h_Info, paintInfoTextColor);
            textTmp = mGauge.ValueToCharText(infoClass.v31, textValue);
            canvas.drawText(textValue, 0, textTmp, left, top + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);
            //A
            left += w_Info + pad_w_Info;
            if (infoClass.ampsPrimary == 0) {
                canvas.drawText("— — —", left, top, paintInfoTextColor);
                canvas.drawText("— — —", left, top + pad_h_Info + text_h_Info, paintInfoTextColor);
                canvas.drawText("— — —", left, top + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);
            } else {
                textTmp = mGauge.AmpToCharText(infoClass.l1, textValue);
                canvas.drawText(textValue, 0, textTmp, left, top, paintInfoTextColor);
                textTmp = mGauge.AmpToCharText(infoClass.l2, textValue);
                canvas.drawText(textValue, 0, textTmp, left, top + pad_h_Info + text_h_Info, paintInfoTextColor);
                textTmp = mGauge.AmpToCharText(infoClass.l3, textValue);
                canvas.drawText(textValue, 0, textTmp, left, top + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);
            }

            //Hz
            left += w_Info + pad_w_Info;
            textTmp = mGauge.SensorValueToCharText(infoClass.hz, textValue);
            canvas.drawText(textValue, 0, textTmp, left, top, paintInfoTextColor);
            // Kw
            textTmp = mGauge.KWValueToCharText(infoClass.kw_tot, textValue);
            canvas.drawText(textValue, 0, textTmp, left, top + pad_h_Info + text_h_Info, paintInfoTextColor);
            // cos theta
            textTmp = mGauge.CosThetaToCharText(infoClass.cosTheda, infoClass.bcosTheda, textValue);
            canvas.drawText(textValue, 0, textTmp, left, top + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);
        }

        //Sensor
        left = (int) (leftSensor + pad_w_Sensor - sensor_stroke_width / 2);
        // The same corner arithmetic as the sensor boxes in Init_Surface, so pointers and values
        // land inside them. Boxes repeat every w_Sensor + pad_w_Sensor.
        top = (int) (topSensor + sensor_stroke_width / 2 + pad_h_Gauge);
        drawSensor(canvas, left, top, gtSensor1);
        left += w_Sensor + pad_w_Sensor;
        drawSensor(canvas, left, top, gtSensor2);
        left += w_Sensor + pad_w_Sensor;
        drawSensor(canvas, left, top, gtSensor3);
        //battery
        textTmp = mGauge.BatteryValueToCharText(infoClass.battery, textValue);
        // The position comes from drawInitBattery, which runs during Init_Surface.
        canvas.drawText(textValue, 0, textTmp, x_battery_text, y_battery_text, mPaintBatteryTextColor);

        //maintain time, Running time
        drawTimer(canvas, left_maintain, top_maintain, w_maintain, h_maintain, 0, infoClass.intMaintain);
        // Timer values are drawn digit by digit into the cells framed by drawInitTimer, with the
        // same mode and size.
        drawTimer(canvas, left_running, top_running, w_running, h_running, 1, infoClass.intRunning);

        // Auto, disable, manu
        if (infoClass.bRemoteControl && InfoClass.deviceInfo.isAdmin)
            switch (infoClass.intSwitchMode) {
                // With remote control on and an admin device, mode 0x01 lights the auto button,
                // 0x02 off and 0x04 manual, with the other two grey. Any other mode value draws
                // none of the three. Auto blinks 30 frames in 40 unless bRemoteStart is set.
                case 0x01:
                    if(infoClass.bRemoteStart)
                        drawableAutoE.draw(canvas);
                    else {
                        countAuto++;
                        if ((countAuto - 1) % 40 < 30) drawableAutoE.draw(canvas);
                    }
                    drawableOffD.draw(canvas);
                    drawableManuD.draw(canvas);
                    break;
                case 0x02:
                    drawableAutoD.draw(canvas);
                    drawableOffE.draw(canvas);
                    drawableManuD.draw(canvas);
                    break;
                case 0x04:
                    drawableAutoD.draw(canvas);
                    drawableOffD.draw(canvas);
                    drawableManuE.draw(canvas);
                    break;
            }
        else {
            // Without remote control, the mode is written as text centred on the second slot: x =
            // 17 + 105 + 85 / 2 = 164, with the baseline 30% of a button height above the button
            // bottom.
            left = leftBtn + w_btn + pad_w_btn;
            top = topBtn + h_btn - (int)(h_btn * 0.3f);

            // Temporarily green; reset below because the same paint draws the info values on the
            // next frame.
            paintInfoTextColor.setColor(Color.GREEN);
            switch (infoClass.intSwitchMode) {
                case 0x01:
                    if(infoClass.bRemoteStart)
                        canvas.drawText("AUTO", left + w_btn/2, top, paintInfoTextColor);
                    else {
                        countAuto++;
                        if ((countAuto - 1) % 40 < 30) canvas.drawText("AUTO", left + w_btn/2, top, paintInfoTextColor);
                    }
                    break;
                case 0x02:
                    canvas.drawText("OFF", left + w_btn/2, top, paintInfoTextColor);
                    break;
                case 0x04:
                    canvas.drawText("MANU", left + w_btn/2, top, paintInfoTextColor);
                    break;
                default:
                    canvas.drawText("NULL", left + w_btn/2, top, paintInfoTextColor);
                    break;
            }
            paintInfoTextColor.setColor(0xFFEEEEEE);
        }

        //버튼 Procss
        if(infoClass.intSwitchProcess != 0xFF) {
            // 0xFF marks no switch in progress. Codes 1, 2 and 4 move the spinner to the auto, off
            // or manual button; other codes keep it where it is.
            switch (infoClass.intSwitchProcess) {
                case 1:     //auto
                    // Only a change of target re-bounds the twelve frames and restarts the count,
                    // so repeated frames with the same code keep animating.
                    if (leftTmp != leftAuto) {
                        leftTmp = leftAuto;
                        countBtnProcess = 0;
                        setProcessBound(leftTmp, topBtn);
                    }
                    break;
                case 2:    //off
                    if (leftTmp != leftOFF) {
                        leftTmp = leftOFF;
                        countBtnProcess = 0;
                        setProcessBound(leftTmp, topBtn);
                    }
                    break;
                case 4:     //manu
                    if (leftTmp != leftManu) {
                        leftTmp = leftManu;
                        countBtnProcess = 0;
                        setProcessBound(leftTmp, topBtn);
                    }
                    break;
            }
            // The spinner advances one frame every second draw. When the count passes 200 (at 202)
            // the process ends, but this frame still draws it: about 101 steps, a little over
            // eight cycles of the 12 frames.
            countBtnProcess++;
            if(countBtnProcess % 2 == 0) {
                if(countBtnProcess > 200) {
                    countBtnProcess = 0;
                    infoClass.intSwitchProcess = 0xFF;
                }
                infoClass.btnProcess_count++;
                if (infoClass.btnProcess_count >= drawablesProcess.length)
                    infoClass.btnProcess_count = 0;
            }

            drawablesProcess[infoClass.btnProcess_count].draw(canvas);
        }
    }

    /**
     * Per-frame paint paired with the GCU100 Init_Surface. It follows the same order as draw, but
     * uses CheckCount_GCU100, draws no sensors and no maintain timer, shows only v31 and l3 for
     * phases 1 and 2, and uses switch codes 0, 1 and 2 for auto, off and manual.
     */
    public void drawGCU100(Canvas canvas) {
        int len2, len3;
        canvas.drawBitmap(bitmapSurface, 0, 0, null);
        drawGaugeType(gt1, canvas, cent_X_Gauge, cent_Y_Gauge);
        drawGaugeType(gt2, canvas, cent_X_Gauge + w_Gauge, cent_Y_Gauge);
        drawGaugeType(gt3, canvas, cent_X_Gauge + w_Gauge * 2, cent_Y_Gauge);
        if (infoClass.bBuzz) {
            drawableVoice.draw(canvas);
        }

        if (infoClass.location_service) {
            stateIcon.getDrawable(1,true).draw(canvas);
        } else {
            stateIcon.getDrawable(1,false);
        }

        if (InfoClass.deviceInfo.isAdmin && infoClass.bEnableSetting) {
            stateIcon.getDrawable(4,true).draw(canvas);
        } else {
            stateIcon.getDrawable(4,false);
        }

        if (infoClass.bBloackHeat) {
            stateIcon.getDrawable(5,true).draw(canvas);
        } else {
            stateIcon.getDrawable(5,false);
        }

        if (infoClass.bSimulateOut) {
            // The post-increment test count % 40 < 30 gives the same 30-of-40 blink as draw,
            // counted from the old value.
            if(countSimulateOut++%40<30){
                stateIcon.getDrawable(6,true).draw(canvas);
            }
        } else {
            stateIcon.getDrawable(6,false);
        }

        if (infoClass.download && InfoClass.deviceInfo.isAdmin) {
            // Pre-increment: every 10th draw advances the download frame, as in draw.
            if (++countDown % 10 == 0) {
                countDown = 0;
                if (++infoClass.downlaod_count >= drawablesDownLoad.length) {
                    infoClass.downlaod_count = 0;
                }
            }
            drawablesDownLoad[infoClass.downlaod_count].draw(canvas);
        }

        if (infoClass.CheckCount_GCU100(mContext)) {
            /**
             * 判定若目前狀態沒有警報、沒有倒數計時,則可進入倒數計時狀態,把倒數計時的字串刷底。
             * */
            if (state_fan != 2) {
                state_fan = 2;
                countWarning = 0;
            }
        } else if (infoClass.CheckAlarm(mContext)) {
            /**
             * 判定若目前狀態只有警報狀態,則繼續 state_fan = 1 做警報動作。
             * 若目前是其他狀態,例如啟動或倒數計時,則需判定為 state_fan = 1或 3,如果結是 1和3就什麼事都不需要做。
             * */
            if (state_fan != 1 && state_fan != 3) {
                /**
                 * state_fan = 0代表無其他狀態,則把目前的state_fan強制進入警報狀態。
                 * 並且要把alarm_voice,換成true
                 * */
                state_fan = 1;
                infoClass.alarm_voice = true;
            }
        } else if (infoClass.CheckStartVoice(mContext)) {
            if (state_fan != 1 && state_fan != 3 && state_fan != 4) {
                state_fan = 4;
            }
        } else {
            /**
             * 無剩餘可用狀態,則待命狀態為0
             * */
            state_fan = 0;
            infoClass.alarm_voice = false;
        }
        if (state_fan == 0) {
            if (infoClass.isFanRun) {
                infoClass.fanCountTmp = infoClass.fanCountTmp + (infoClass.hz / 60.0f);
                if (infoClass.fanCountTmp >= bitmapFan.length) {
                    infoClass.fanCountTmp = 0;
                }
            }
            infoClass.fanCount = (int) infoClass.fanCountTmp;
            canvas.drawBitmap(bitmapFan[infoClass.fanCount], leftFan, topFan, null);
        } else if (state_fan == 1) {
            drawAlarmMsg(canvas, infoClass.alarm_msg.get(infoClass.alarm_count),infoClass.alarm_shutdown.get(infoClass.alarm_count));
            if (countWarning++ % 25 == 0) {
                /** Move on to the next alarm message and switch to the blank state 3. */
                if (++infoClass.alarm_count >= infoClass.alarm_msg.size()) {
                    infoClass.alarm_count = 0;
                }
                countWarning = 1;
                state_fan = 3;
            }
        } else if (state_fan == 2) {
            // Decrements at most once per reported second and stops at 0.
            if (infoClass.isSecondDone()) {
                if(infoClass.countValue>0){
                    infoClass.countValue--;
                }
            }
            drawCounter(canvas, infoClass.count_msg.get(0), infoClass.countValue, infoClass.countMax);
        } else if (state_fan == 3) {
            /**
             * 用來閃爍之用,強制將畫面清空,若依舊有警報產生,該警報會重新在產生一次。
             */
            if (countWarning++ % 10 == 0) {
                countWarning = 1;
                state_fan = 1;
            }
        } else if(state_fan==4){
            drawStartMsg(canvas,infoClass.startVoiceMsg);
        }

        int text_x, text_y;
        // Value anchors, identical to those in draw.
        text_x = leftInfo + pad_w_Info + text_w_Info + (text_w1_Info / 2);
        text_y = topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info;
        // For phase 1 or 2, only v31 and l3 are shown, on the second row, while hz stays on the
        // first row.
        if (infoClass.phase == 2 || infoClass.phase == 1) {
            len2 = mGauge.ValueToCharText(infoClass.v31, textValue);
            canvas.drawText(textValue, 0, len2, text_x, text_y + pad_h_Info + text_h_Info, paintInfoTextColor);
            text_x = text_x + w_Info + pad_w_Info;

            // Dashes when ampsPrimary is 0, as in draw.
            if (infoClass.ampsPrimary == 0) {
                canvas.drawText("— — —", text_x, +text_y + pad_h_Info + text_h_Info, paintInfoTextColor);
            } else {
                len3 = mGauge.AmpToCharText(infoClass.l3, textValue);
                canvas.drawText(textValue, 0, len3, text_x, text_y + pad_h_Info + text_h_Info, paintInfoTextColor);
            }
            text_x = text_x + (w_Info + pad_w_Info);
            len2 = mGauge.SensorValueToCharText(infoClass.hz, textValue);
            canvas.drawText(textValue, 0, len2, text_x, text_y, paintInfoTextColor);

        } else {
            // Other phase values get three voltage rows, three current rows, and Hz on the first
            // row. There is no KW or cos here, since the GCU100 layer has no labels for them.
            len2 = mGauge.ValueToCharText(infoClass.v12, textValue);
            canvas.drawText(textValue, 0, len2, text_x, text_y, paintInfoTextColor);

            len2 = mGauge.ValueToCharText(infoClass.v23, textValue);
            canvas.drawText(textValue, 0, len2, text_x, text_y + pad_h_Info + text_h_Info, paintInfoTextColor);

            len2 = mGauge.ValueToCharText(infoClass.v31, textValue);
            canvas.drawText(textValue, 0, len2, text_x, text_y + ((pad_h_Info + text_h_Info) * 2), paintInfoTextColor);

            text_x = text_x + w_Info + pad_w_Info;
            if (infoClass.ampsPrimary == 0) {
                canvas.drawText("— — —", text_x, text_y, paintInfoTextColor);
                canvas.drawText("— — —", text_x, +text_y + pad_h_Info + text_h_Info, paintInfoTextColor);
                canvas.drawText("— — —", text_x, +text_y + ((pad_h_Info + text_h_Info) * 2), paintInfoTextColor);
            } else {
                len2 = mGauge.AmpToCharText(infoClass.l1, textValue);
                canvas.drawText(textValue, 0, len2, text_x, text_y, paintInfoTextColor);
                len2 = mGauge.AmpToCharText(infoClass.l2, textValue);
                canvas.drawText(textValue, 0, len2, text_x, text_y + pad_h_Info + text_h_Info, paintInfoTextColor);
                len2 = mGauge.AmpToCharText(infoClass.l3, textValue);
                canvas.drawText(textValue, 0, len2, text_x, text_y + ((pad_h_Info + text_h_Info) * 2), paintInfoTextColor);
            }
            text_x = text_x + (w_Info + pad_w_Info);
            len2 = mGauge.SensorValueToCharText(infoClass.hz, textValue);
            canvas.drawText(textValue, 0, len2, text_x, text_y, paintInfoTextColor);

        }
        len2 = mGauge.BatteryValueToCharText(infoClass.battery, textValue);
        canvas.drawText(textValue, 0, len2, x_battery_text, y_battery_text, mPaintBatteryTextColor);

        // Only the running timer, as framed by the GCU100 Init_Surface.
        drawTimer(canvas, left_running, top_running, w_running, h_running, 1, infoClass.intRunning);


        if (infoClass.bRemoteControl && InfoClass.deviceInfo.isAdmin) {
            // Switch codes on this model are 0 for auto, 1 for off and 2 for manual; other codes
            // draw no button.
            switch (infoClass.intSwitchMode) {
                case 0:
                    if(infoClass.bRemoteStart){
                        drawableAutoE.draw(canvas);
                    }else{
                        if(countAuto++%40<30){
                            drawableAutoE.draw(canvas);
                        }
                    }
                    drawableOffD.draw(canvas);
                    drawableManuD.draw(canvas);
                    break;
                case 1:
                    drawableAutoD.draw(canvas);
                    drawableOffE.draw(canvas);
                    drawableManuD.draw(canvas);
                    break;
                case 2:
                    drawableAutoD.draw(canvas);
                    drawableOffD.draw(canvas);
                    drawableManuE.draw(canvas);
                    break;
            }
        } else {
            int text_btnX,text_btnY;
            text_btnX = leftBtn + w_btn + pad_w_btn;
            text_btnY = topBtn+h_btn-(int)(h_btn * 0.3f);
            paintInfoTextColor.setColor(Color.GREEN);
            switch (infoClass.intSwitchMode) {
                case 0:
                    if(infoClass.bRemoteStart){
                        canvas.drawText("AUTO", text_btnX+(w_btn/2), text_btnY, paintInfoTextColor);
                    }else{
                        if(countAuto++%40<30){
                            canvas.drawText("AUTO", text_btnX+(w_btn/2), text_btnY, paintInfoTextColor);
                        }
                    }
                    break;
                case 1:
                    canvas.drawText("OFF", text_btnX+(w_btn/2), text_btnY, paintInfoTextColor);
                    break;
                case 2:
                    canvas.drawText("MANU", text_btnX+(w_btn/2), text_btnY, paintInfoTextColor);
                    break;
                default:
                    canvas.drawText("NULL", text_btnX+(w_btn/2), text_btnY, paintInfoTextColor);
                    break;
            }
            paintInfoTextColor.setColor(0xffeeeeee);
        }

        if(infoClass.intSwitchProcess != 0xff){
            // Progress target codes 0, 1 and 2 stand for auto, off and manual. The default case
            // leaves the overlay at its last bounds. Step and end timing match draw.
            switch (infoClass.intSwitchProcess) {
                case 0:
                    /**AUTO*/
                    if(leftTmp != leftAuto){
                        leftTmp = leftAuto;
                        countBtnProcess = 0;
                        setProcessBound(leftAuto,topBtn);
                    }
                    break;
                case 1:
                    /**OFF*/
                    if(leftTmp != leftOFF){
                        leftTmp = leftOFF;
                        countBtnProcess = 0;
                        setProcessBound(leftOFF,topBtn);
                    }
                    break;
                case 2:
                    /**MANU*/
                    if(leftTmp != leftManu){
                        leftTmp = leftManu;
                        countBtnProcess = 0;
                        setProcessBound(leftManu,topBtn);
                    }
                    break;
                default:
                    break;
            }

            countBtnProcess++;

            if(countBtnProcess%2==0){
                if(countBtnProcess>200){
                    countBtnProcess = 0;
                    infoClass.intSwitchProcess = 0xff;
                }
                if(++infoClass.btnProcess_count >=drawablesProcess.length){
                    infoClass.btnProcess_count = 0;
                }
            }
            drawablesProcess[infoClass.btnProcess_count].draw(canvas);
        }
    }

    /**
     * Per-frame paint paired with the GCU3000 Init_Surface. It uses CheckCount_GCU3000, fills two
     * sensor boxes and both timers, treats phases 2 and 3 as one-line, and uses switch codes 1, 2
     * and 3 for auto, off and manual.
     */
    public void drawGCU3000(Canvas canvas) {
        canvas.drawBitmap(bitmapSurface, 0, 0, null);

        drawGaugeType(gt1, canvas, cent_X_Gauge, cent_Y_Gauge);
        drawGaugeType(gt2, canvas, cent_X_Gauge + w_Gauge, cent_Y_Gauge);
        drawGaugeType(gt3, canvas, cent_X_Gauge + 2 * w_Gauge, cent_Y_Gauge);

        if (infoClass.bBuzz) {
            drawableVoice.draw(canvas);
        }
        if (infoClass.location_service) {
            stateIcon.getDrawable(1, true).draw(canvas);
        } else {
            stateIcon.getDrawable(1, false);
        }

        if (InfoClass.deviceInfo.isAdmin && infoClass.bEnableSetting) {
            stateIcon.getDrawable(4, true).draw(canvas);
        } else {
            stateIcon.getDrawable(4, false);
        }

        if (infoClass.bBloackHeat) {
            stateIcon.getDrawable(5, true).draw(canvas);
        } else {
            stateIcon.getDrawable(5, false);
        }
        if (infoClass.bSimulateOut) {
            if ((countSimulateOut++ % 40) < 30) {
                stateIcon.getDrawable(6, true).draw(canvas);
            }
        } else {
            stateIcon.getDrawable(6, false);
        }

        if (infoClass.download && InfoClass.deviceInfo.isAdmin) {
            countDown++;
            if ((countDown % 10) == 0) {
                countDown = 0;
                infoClass.downlaod_count++;
                if (infoClass.downlaod_count >= drawablesDownLoad.length) {
                    infoClass.downlaod_count = 0;
                }
            }
            drawablesDownLoad[infoClass.downlaod_count].draw(canvas);
        }

        // The same panel priority as draw, written as nested else blocks.
        if (infoClass.CheckCount_GCU3000(mContext)) {
            if (state_fan != 2) {
                state_fan = 2;
                countWarning = 0;
            }
        } else {
            if (infoClass.CheckAlarm(mContext)) {
                if (state_fan != 1 && state_fan != 3) {
                    state_fan = 1;
                    infoClass.alarm_voice = true;
                }
            } else {
                if (infoClass.CheckStartVoice(mContext)) {
                    if (state_fan != 1 && state_fan != 3 && state_fan != 4) {
                        state_fan = 4;
                    }
                } else {
                    state_fan = 0;
                    infoClass.alarm_voice = false;
                }
            }
        }

        switch (state_fan) {
            case 0:
                if (infoClass.isFanRun) {
                    infoClass.fanCountTmp += infoClass.hz / 60f;  // 按每秒60帧推进风扇帧
                    if (infoClass.fanCountTmp >= bitmapFan.length) {
                        infoClass.fanCountTmp = 0;
                    }
                }
                infoClass.fanCount = (int) infoClass.fanCountTmp;
                canvas.drawBitmap(bitmapFan[infoClass.fanCount], leftFan, topFan, null);
                break;
            case 1:
                drawAlarmMsg(canvas, infoClass.alarm_msg.get(infoClass.alarm_count),
                        infoClass.alarm_shutdown.get(infoClass.alarm_count));
                // The same 25-frame message and 10-frame pause cycle as in draw.
                if ((countWarning++ % 25) == 0) {
                    infoClass.alarm_count++;
                    if (infoClass.alarm_count >= infoClass.alarm_msg.size()) {
                        infoClass.alarm_count = 0;
                    }

                    countWarning = 1;
                    state_fan = 3;
                }
                break;
            case 2:
                if (infoClass.isSecondDone() && infoClass.countValue > 0) infoClass.countValue--;
                drawCounter(canvas, infoClass.count_msg.get(0), infoClass.countValue, infoClass.countMax);
                break;
            case 3:
                if ((countWarning++ % 10) == 0) {
                    countWarning = 1;
                    state_fan = 1;
                }
                break;

            case 4:
                drawStartMsg(canvas, infoClass.startVoiceMsg);
                break;
        }
        int x = leftInfo + pad_w_Info + text_w_Info + text_w1_Info / 2;
        int y = topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info;

        // Phases other than 2 and 3 use three rows for voltage and current and put KW under Hz;
        // there is no cos row in this layout.
        if (infoClass.phase != 2 && infoClass.phase != 3) {
            int len = mGauge.ValueToCharText(infoClass.v12, textValue);
            canvas.drawText(textValue, 0, len, x, y, paintInfoTextColor);

            len = mGauge.ValueToCharText(infoClass.v23, textValue);
            canvas.drawText(textValue, 0, len, x, y + pad_h_Info + text_h_Info, paintInfoTextColor);

            len = mGauge.ValueToCharText(infoClass.v31, textValue);
            canvas.drawText(textValue, 0, len, x, y + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);
            x += (pad_w_Info + w_Info);

            if (infoClass.ampsPrimary == 0) {
                canvas.drawText("— — —", x, y, paintInfoTextColor);
                canvas.drawText("— — —", x, y + pad_h_Info + text_h_Info, paintInfoTextColor);
                canvas.drawText("— — —", x, y + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);
            } else {
                len = mGauge.AmpToCharText(infoClass.l1, textValue);
                canvas.drawText(textValue, 0, len, x, y, paintInfoTextColor);
                len = mGauge.AmpToCharText(infoClass.l2, textValue);
                canvas.drawText(textValue, 0, len, x, y + pad_h_Info + text_h_Info, paintInfoTextColor);
                len = mGauge.AmpToCharText(infoClass.l3, textValue);
                canvas.drawText(textValue, 0, len, x, y + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);
            }
            x += (pad_w_Info + w_Info);

            len = mGauge.SensorValueToCharText(infoClass.hz, textValue);
            canvas.drawText(textValue, 0, len, x, y, paintInfoTextColor);

            len = mGauge.KWValueToCharText(infoClass.kw_tot, textValue);
            canvas.drawText(textValue, 0, len, x, y + pad_h_Info + text_h_Info, paintInfoTextColor);

        } else {
            // One-line layout: v12 and l1 on the row below the header baseline, Hz on the header
            // row and KW under it.
            int len = mGauge.ValueToCharText(infoClass.v12, textValue);
            canvas.drawText(textValue, 0, len, x, y + pad_h_Info + text_h_Info, paintInfoTextColor);

            x += (pad_w_Info + w_Info);

            if (infoClass.ampsPrimary == 0) {
                canvas.drawText("— — —", x, y + pad_h_Info + text_h_Info, paintInfoTextColor);
            } else {
                len = mGauge.AmpToCharText(infoClass.l1, textValue);
                canvas.drawText(textValue, 0, len, x, y + pad_h_Info + text_h_Info, paintInfoTextColor);
            }

            x += (pad_w_Info + w_Info);

            len = mGauge.SensorValueToCharText(infoClass.hz, textValue);
            canvas.drawText(textValue, 0, len, x, y, paintInfoTextColor);

            len = mGauge.KWValueToCharText(infoClass.kw_tot, textValue);
            canvas.drawText(textValue, 0, len, x, y + pad_h_Info + text_h_Info, paintInfoTextColor);

        }

        // Only two sensor boxes, at the same corners as in the GCU3000 Init_Surface.
        int x_sen = (int) (leftSensor + pad_w_Sensor - sensor_stroke_width / 2);
        int y_sen = (int) (topSensor + sensor_stroke_width / 2 + pad_h_Gauge);


        drawSensor(canvas, x_sen, y_sen, gtSensor1);
        drawSensor(canvas, x_sen + w_Sensor + pad_w_Sensor, y_sen, gtSensor2);

        int len = mGauge.BatteryValueToCharText(infoClass.battery, textValue);
        canvas.drawText(textValue, 0, len, x_battery_text, y_battery_text, mPaintBatteryTextColor);

        // 0 维护时间, 1 运行时间
        drawTimer(canvas, left_maintain, top_maintain, w_maintain, h_maintain, 0, infoClass.intMaintain);
        drawTimer(canvas, left_running, top_running, w_running, h_running, 1, infoClass.intRunning);

        int x_switchBtn, y_switchBtn;
        x_switchBtn = leftBtn + w_btn + pad_w_btn;
        // Only the text branch below uses this mode label position.
        y_switchBtn = topBtn + h_btn - (int) (h_btn * 0.3f);
        if (infoClass.bRemoteControl && InfoClass.deviceInfo.isAdmin) {
            // Codes 1, 2 and 3 light auto, off and manual; any other code draws no button.
            switch (infoClass.intSwitchMode) {
                case 1: {
                    if (infoClass.bRemoteStart)
                        drawableAutoE.draw(canvas);
                    else {
                        if ((countAuto++ % 40) < 30)
                            drawableAutoE.draw(canvas);
                    }
                    drawableOffD.draw(canvas);
                    drawableManuD.draw(canvas);

                    break;
                }
                case 2: {
                    drawableAutoD.draw(canvas);
                    drawableOffE.draw(canvas);
                    drawableManuD.draw(canvas);
                    break;
                }
                case 3: {
                    drawableAutoD.draw(canvas);
                    drawableOffD.draw(canvas);
                    drawableManuE.draw(canvas);
                    break;
                }
            }
        } else {
            paintInfoTextColor.setColor(0xff00ff00);
            switch (infoClass.intSwitchMode) {
                case 1: {
                    if (infoClass.bRemoteStart)
                        canvas.drawText("AUTO", x_switchBtn + w_btn / 2, y_switchBtn, paintInfoTextColor);
                    else {
                        if ((countAuto++ % 40) < 30)
                            canvas.drawText("AUTO", x_switchBtn + w_btn / 2, y_switchBtn, paintInfoTextColor);
                    }
                    break;
                }
                case 2: {
                    canvas.drawText("OFF", x_switchBtn + w_btn / 2, y_switchBtn, paintInfoTextColor);
                    break;
                }
                case 3: {
                    canvas.drawText("MANU", x_switchBtn + w_btn / 2, y_switchBtn, paintInfoTextColor);
                    break;
                }
                default:
                    canvas.drawText("NULL", x_switchBtn + w_btn / 2, y_switchBtn, paintInfoTextColor);
                    break;
            }
            paintInfoTextColor.setColor(0xffEEEEEE);
        }
        if (infoClass.intSwitchProcess != 0xFF) {//这里运动的效果从上次的按钮到现在的按钮。
            // Same codes as the mode switch above: 1 auto, 2 off, 3 manual.
            switch (infoClass.intSwitchProcess) {
                case 1: {
                    if (leftTmp != leftAuto) {
                        leftTmp = leftAuto;
                        countBtnProcess = 0;
                        setProcessBound(leftAuto, topBtn);
                    }
                    break;
                }
                case 2: {
                    if (leftTmp != leftOFF) {
                        leftTmp = leftOFF;
                        countBtnProcess = 0;
                        setProcessBound(leftOFF, topBtn);
                    }
                    break;
                }
                case 3: {
                    if (leftTmp != leftManu) {
                        leftTmp = leftManu;
                        countBtnProcess = 0;
                        setProcessBound(leftManu, topBtn);
                    }
                    break;
                }
            }
            countBtnProcess++;
            if ((countBtnProcess % 2) == 0) {
                if (countBtnProcess > 200) {
                    countBtnProcess = 0;
                    infoClass.intSwitchProcess = 0xff;
                }
                infoClass.btnProcess_count++;
                if (infoClass.btnProcess_count >= drawablesProcess.length) {
                    infoClass.btnProcess_count = 0;
                }
            }
            drawablesProcess[infoClass.btnProcess_count].draw(canvas);
        }
    }
    /**
     * Draws the live part of one sensor box whose top-left is off_x, off_y: the reading as text in
     * the value strip and a yellow triangle on the scale. Readings are in tenths. The special raw
     * values 0xffff and 0xAAAA print ---- and Miss and skip the pointer, as does -1 for
     * non-temperature types.
     */
    private void drawSensor(Canvas canvas, int off_x, int off_y, Gauge.GaugeType gaugeType)
    {
        int iValue = 0, iMax = 0 ;
        float min_value = 0, max_value = 0 ;
        switch (gaugeType)
        {
            case SENSOR_TEMP_C:
                // Temperature arrives in sign-magnitude form: bit 15 is the sign and the low 15
                // bits the size in tenths, so 0x8064 gives -100, i.e. -10.0. The two special
                // values pass through unchanged so they reach the checks below.
                if (infoClass.tempture == 0xffff || infoClass.tempture == 0xAAAA)
                    iValue = infoClass.tempture ;
                else
                {
                    iValue = infoClass.tempture & 0x7fff ;
                    if ((infoClass.tempture & 0x8000) == 0x8000)    iValue *= -1 ;
                }
                max_value = 120f ;
                min_value = -30f ;
                break ;
            case SENSOR_TEMP_F:
                if (infoClass.tempture == 0xffff || infoClass.tempture == 0xAAAA)
                    iValue = infoClass.tempture ;
                else
                {
                    iValue = infoClass.tempture & 0x7fff ;
                    if ((infoClass.tempture & 0x8000) == 0x8000)    iValue *= -1 ;
                    // Converts tenths of a Celsius degree to tenths of Fahrenheit: 250 gives (25.0
                    // * 9 / 5 + 32) * 10 = 770, i.e. 77.0.
                    iValue = (int) ((iValue * 0.1f * 9 / 5 + 32) * 10) ;
                }
                max_value = 225f ;
                min_value = -25f ;
                break ;
            case SENSOR_OIL_PSI:
                // Pressure is used as stored, in tenths, against a 0 to 150 range.
                iValue = infoClass.psi ;
                max_value = 150f ;
                min_value = 0f ;
                break ;
            case SENSOR_OIL_BAR:
                iValue = infoClass.psi ;
                // Converts tenths of psi to tenths of bar by dividing by 14.5: 725 gives 72.5 /
                // 14.5 * 10 = 50, i.e. 5.0. Zero, negatives and the two special values are left as
                // they are.
                if (iValue != 0xffff && iValue != 0xAAAA)
                    if (iValue > 0) iValue = (int) (iValue * 0.1f / 14.5f * 10) ;
                max_value = 10f ;
                min_value = 0f ;
                break ;
            case SENSOR_FUEL_PERCENT:
                iValue = infoClass.fuel ;
                max_value = 100f ;
                min_value = 0f ;
                break ;
            case SENSOR_RUNNING_FUEL:
                iValue = infoClass.runningFuel ;
                max_value = 100f ;
                min_value = 0f ;
                break ;
        }
        // Special values take precedence over the pointer: 0xffff prints ----, while 0xAAAA, or -1
        // on a non-temperature sensor, prints Miss. Temperatures skip the -1 test because for them
        // -1 is the decoded reading -0.1.
        if (iValue == 0xffff)
            canvas.drawText("----", off_x + w_Sensor/2, off_y + sensor_unit_height + sensor_scale_point_height + mPaintSensorValueColor.getTextSize(),
                    mPaintSensorValueColor);
        else if (iValue == 0xAAAA)
            canvas.drawText("Miss", off_x + w_Sensor/2, off_y + sensor_unit_height + sensor_scale_point_height + mPaintSensorValueColor.getTextSize(),
                    mPaintSensorValueColor) ;
        else if (iValue == -1 && gaugeType != Gauge.GaugeType.SENSOR_TEMP_C && gaugeType != Gauge.GaugeType.SENSOR_TEMP_F)
            canvas.drawText("Miss", off_x + w_Sensor/2, off_y + sensor_unit_height + sensor_scale_point_height + mPaintSensorValueColor.getTextSize(),
                    mPaintSensorValueColor) ;
        else
        {
            // Readings are tenths, so 456 becomes 45.6.
            float real_value = 0 ;
            real_value = (float)iValue / (float)10 ;
            int iiiValue = 0 ;
            switch (gaugeType)
            {
                case SENSOR_FUEL_PERCENT:
                    // Fuel percent is rounded half up to a whole number before formatting: 45.6
                    // becomes 46.
                    iiiValue = (int) (real_value + 0.5f) ;
                    int size = mGauge.ValueToCharText(iiiValue, textValue) ;
                    canvas.drawText(textValue, 0, size, off_x + w_Sensor/2, off_y + sensor_unit_height + sensor_scale_point_height + mPaintSensorValueColor.getTextSize(),
                            mPaintSensorValueColor) ;
                    break ;
                case SENSOR_RUNNING_FUEL:
                    // Running fuel is scaled by 100 / 6 and kept to one decimal: 30 tenths gives
                    // 3.0 / 6 * 100 = 50, then (50 + 5) / 10 = 5, and 5 / 10 = 0.5.
                    real_value = (int)(real_value / 6 * 100) ;
                    real_value = (int)((real_value + 5) / 10) / 10f ;
                    if (real_value < 100)
                    {
                        size = mGauge.SensorValueToCharText(real_value, textValue) ;
                        canvas.drawText(textValue, 0, size, off_x + w_Sensor/2, off_y + sensor_unit_height + sensor_scale_point_height + mPaintSensorValueColor.getTextSize(),
                                mPaintSensorValueColor) ;
                    }
                    else
                    {
                        size = mGauge.SensorValueToCharText(real_value, textValue) ;
                        canvas.drawText(textValue, 0, size, off_x + w_Sensor/2, off_y + sensor_unit_height + sensor_scale_point_height + mPaintSensorValueColor.getTextSize(),
                                mPaintSensorValueColor) ;
                    }
                    break ;
                default:
                    size = mGauge.SensorValueToCharText(real_value, textValue) ;
                    canvas.drawText(textValue, 0, size, off_x + w_Sensor/2, off_y + sensor_unit_height + sensor_scale_point_height + mPaintSensorValueColor.getTextSize(),
                            mPaintSensorValueColor) ;
                    break ;
            }

            // Scale geometry: the 152-pixel scale is split into 12 units, and the range spans the
            // middle 10, leaving one unit free above and below. At h_Sensor 222 a unit is 12.67
            // pixels and the range 126.7.
            float unit_value = sensor_scale_point_height / 12f ;
            int y_point = 0 ;
            float frame_height = unit_value * 10 ;
            // Readings outside the range pin the pointer to the nearest end, while the text above
            // still shows the true value.
            if (real_value > max_value) real_value = max_value ;
            if (real_value < min_value) real_value = min_value ;
            // Pointer y for 75 psi on a 0 to 150 scale at off_y 70: 70 + 38 + 12.67 + 126.7 * 0.5
            // = 184.
            y_point = (int) (off_y + (sensor_unit_height + unit_value + frame_height * (1 - (real_value - min_value) / (max_value - min_value))));
            int adjust = 1 ;
            // The triangle's tip is at 58/80 of the box width minus 1, with its base
            // sensor_scale_point_width further right, so it points left toward the ticks and lies
            // over the scale bar (columns 58 to 71 of 80).
            mPathTriangle.moveTo(off_x + w_Sensor * 58 / 80 - adjust, y_point) ;
            mPathTriangle.lineTo(off_x + w_Sensor * 58 / 80 - adjust + sensor_scale_point_width, y_point + sensor_scale_point_triangle_height/2f) ;
            mPathTriangle.lineTo(off_x + w_Sensor * 58 / 80 - adjust + sensor_scale_point_width, y_point - sensor_scale_point_triangle_height/2f) ;
            mPathTriangle.close() ;
            canvas.drawPath(mPathTriangle, mPaintSensorPointColor) ;
            // Reset after drawing: the path is a shared field, and moveTo/lineTo would otherwise
            // append to the last outline.
            mPathTriangle.reset() ;
        }
    }

    /**
     * Formats a scale label: whole numbers without a decimal, others with Java's default float
     * text. 10.0 gives 10 and 7.5 gives 7.5. The test truncates value * 10, so a value whose
     * tenths digit is 0 but which has further decimals, such as 7.05, prints as its integer part.
     */
    private String float2String(float float2string)
    {
        int the_value = (int) (float2string * 10) ;
        if (the_value % 10 == 0) return "" + (int) float2string ; else return "" + float2string ;
    }
    /**
     * Paints the static part of a sensor box between the given corners: white rounded background,
     * type icon in the top strip, outer frame, inner scale frame, 11 ticks with labels, and the
     * scale bar. Its min and max per type match those in drawSensor, so pointer and labels agree.
     * An unknown type returns before anything is drawn.
     */
    private void drawInitSensor(Canvas canvas, int off_x_left, int off_y_top, int off_x_right, int off_y_bottom, Gauge.GaugeType gaugeType)
    {
        // Integer division comes before the float multiply: 222 * 10 / 222 = 10, so labels are 15
        // pixels at reference size.
        float text_size_sensor_scale_unit = h_Sensor * 10 / 222 * 1.5f ;
        int text_width = h_Sensor * 15 / 222 ;
        Paint mPaintSensorScaleText = new Paint() ;
        mPaintSensorScaleText.setAntiAlias(true) ;
        mPaintSensorScaleText.setColor(0xff000000) ;
        mPaintSensorScaleText.setTextAlign(Paint.Align.RIGHT) ;
        mPaintSensorScaleText.setTextSize(text_size_sensor_scale_unit) ;
        // Tick strokes are 4 and 2 at reference size, for labelled and unlabelled ticks.
        float stroke_width_thick = h_Sensor * 4 / 222 ;
        float stroke_width_thin = h_Sensor * 2 / 222 ;

        float unit_value = sensor_scale_point_height / 12f ;
        Paint mPaintSensorScalePoint = new Paint() ;
        mPaintSensorScalePoint.setAntiAlias(true) ;
        mPaintSensorScalePoint.setColor(0xff000000) ;
        Drawable d = null ;
        float max_value = 0 ;
        float min_value = 0 ;
        float difference_value = 0 ;
        switch (gaugeType)
        {
            case SENSOR_TEMP_C:
                d = mContext.getResources().getDrawable(R.mipmap.sensor_temperature) ;
                max_value = 120 ;
                min_value = -30 ;
                // The tick step is a tenth of the range: 15 degrees for -30 to 120.
                difference_value = (max_value - min_value) / 10f ;

                break ;
            case SENSOR_TEMP_F:
                d = mContext.getResources().getDrawable(R.mipmap.sensor_temperature_f) ;
                max_value = 225 ;
                min_value = -25 ;
                difference_value = (max_value - min_value) / 10f ;
                break ;
            case SENSOR_OIL_PSI:
                d = mContext.getResources().getDrawable(R.mipmap.sensor_oil_pressure) ;
                max_value = 150 ;
                min_value = 0 ;
                difference_value = (max_value - min_value) / 10f ;


                break ;
            case SENSOR_OIL_BAR:
                d = mContext.getResources().getDrawable(R.mipmap.sensor_oil_pressure_bar) ;
                max_value = 10 ;
                min_value = 0 ;
                difference_value = (max_value - min_value) / 10f ;
                break ;
            case SENSOR_FUEL_PERCENT:
                d = mContext.getResources().getDrawable(R.mipmap.sensor_petrol) ;
                max_value = 100 ;
                min_value = 0 ;
                difference_value = (max_value - min_value) / 10f ;
                break ;

            case SENSOR_RUNNING_FUEL:
                d = mContext.getResources().getDrawable(R.mipmap.sensor_fuel_timer) ;
                max_value = 100 ;
                min_value = 0 ;
                difference_value = (max_value - min_value) / 10f ;
                break ;
            default:
                return ;
        }

        float x = 5.0f ;
        float y = 5.0f ;
        // Order matters: the fill first, then the icon, then the frame on top so its stroke is not
        // covered by the icon.
        canvas.drawRoundRect((float)off_x_left, (float)off_y_top,(float)off_x_right, (float)off_y_bottom, x, y, paintBackGround);
        d.setBounds(off_x_left, off_y_top, off_x_left + w_Sensor, off_y_top + (int)sensor_unit_height) ;
        d.draw(canvas) ;
        canvas.drawRoundRect((float)off_x_left, (float)off_y_top,(float)off_x_right, (float)off_y_bottom, x, y, mPaintSensorFrameColor);
        // Inner frame around the scale strip, from the bottom of the icon strip to 152 pixels
        // below it.
        canvas.drawRect(off_x_left, off_y_top + sensor_unit_height, off_x_right, off_y_top + sensor_unit_height + sensor_scale_point_height, mPaintSensorFrame1Color) ;
        // Eleven ticks. Labels go top-down at i * unit, with the value falling one step per tick,
        // while ticks are placed at (12 - i) * unit. Both sets cover positions 1 to 11, and odd
        // positions get the thick stroke and a label. For the 0 to 150 psi scale the labels read
        // 150, 120, 90, 60, 30, 0 from the top.
        for (int i = 1 ; i < 12 ; i ++)
        {
            if (i % 2 == 1)
            {
                mPaintSensorScalePoint.setStrokeWidth(stroke_width_thick);
                canvas.drawText(float2String(max_value), off_x_left + sensor_scale_frame_text_width * 0.8f, off_y_top + sensor_unit_height + i * unit_value + text_size_sensor_scale_unit*0.4f, mPaintSensorScaleText) ;
            }
            else
            {
                // Temperature scales also label position 10, so their lower end shows one more
                // value. Celsius reads 120, 90, 60, 30, 0, -15, -30 from the top; Fahrenheit reads
                // 225, 175, 125, 75, 25, 0, -25.
                if ((gaugeType == Gauge.GaugeType.SENSOR_TEMP_C || gaugeType == Gauge.GaugeType.SENSOR_TEMP_F) && i == 10)
                    canvas.drawText(float2String(max_value), off_x_left + sensor_scale_frame_text_width * 0.8f + 0, off_y_top + sensor_unit_height + i * unit_value + text_size_sensor_scale_unit*0.4f, mPaintSensorScaleText) ;
                mPaintSensorScalePoint.setStrokeWidth(stroke_width_thin);
            }
            // Steps down one tick for the next label.
            max_value -= difference_value ;
            canvas.drawLine(off_x_left + sensor_scale_frame_text_width, off_y_top + sensor_unit_height + (12 - i) * unit_value,
                    off_x_left + sensor_scale_frame_text_width + sensor_scale_value_width, off_y_top + sensor_unit_height + (12 - i) * unit_value, mPaintSensorScalePoint) ;
        }
        Paint mPaintSensorScaleRight = new Paint() ;
        mPaintSensorScaleRight.setAntiAlias(true) ;
        mPaintSensorScaleRight.setColor(0xff000000) ;
        mPaintSensorScaleRight.setStrokeWidth(sensor_scale_point_width) ;
        // Solid bar to the right of the ticks, 13 wide and centred at 41 + 17 + 6.5 of the 80
        // columns, spanning the full scale height.
        int x_left = (int) (off_x_left + sensor_scale_frame_text_width + sensor_scale_value_width + sensor_scale_point_width/2f) ;
        int y_top = (int) (off_y_top + sensor_unit_height) ;
        canvas.drawLine(x_left, y_top, x_left, y_top + sensor_scale_point_height, mPaintSensorScaleRight) ;
    }
    /**
     * Picks the live value for one dial type from infoClass and hands it to the matching mGauge
     * draw call at the given centre. A type not listed in the second switch draws nothing.
     */
    void drawGaugeType(Gauge.GaugeType gaugeType, Canvas canvas, float x_, float y_)
    {
        int iValue = 0 ;
        switch (gaugeType)
        {
            case GAUGE_RPM:
                iValue = infoClass.intRPM ;
                break ;
            case GAUGE_COS:
                // cos is scaled by 100 to an int, so 0.85 becomes 85.
                iValue = (int)(infoClass.cosTheda * 100) ;
                break ;
            case GAUGE_VOLT_L1N:
                iValue = infoClass.v1n ;
                break ;
            case GAUGE_VOLT_L2N:
                iValue = infoClass.v2n ;
                break ;
            case GAUGE_VOLT_L3N:
                iValue = infoClass.v3n ;
                break ;
            case GAUGE_VOLT_L12:
                iValue = infoClass.v12 ;
                break ;
            case GAUGE_VOLT_L23:
                iValue = infoClass.v23 ;
                break ;
            case GAUGE_VOLT_L31:
                iValue = infoClass.v31 ;
                break ;
            case GAUGE_AMP_L1:
                iValue = infoClass.l1 ;
                break ;
            case GAUGE_AMP_L2:
                iValue = infoClass.l2 ;
                break ;
            case GAUGE_AMP_L3:
                iValue = infoClass.l3 ;
                break ;
            case GAUGE_KVAR_AVER:
                iValue = infoClass.kvar_tot ;
                break ;
            case GAUGE_KW_AVER:
                iValue = infoClass.kw_tot ;
                break ;
            case GAUGE_KVA_AVER:
                // Apparent power from the two totals, truncated: kw 30 and kvar 40 give 50.
                iValue = (int) Math.sqrt(Math.pow(infoClass.kw_tot, 2) + Math.pow(infoClass.kvar_tot, 2)) ;
                break ;
            case GAUGE_VAHOUR:
                iValue = infoClass.intKWH ;
                break ;
            // Frequency is passed straight from infoClass.hz below, so no iValue is needed.
            case GAUGE_HZ:
                break ;
            // deviceType 1 with phase 2 or 3, and deviceType 4 with phase 2, show a single line
            // voltage (v12 or v23). All other cases take the integer average of the three, e.g.
            // (400 + 401 + 402) / 3 = 401.
            case GAUGE_VOLT_PHASE_AVER:
                if (InfoClass.deviceInfo.deviceType == 1)
                {
                    if (infoClass.phase == 2 || infoClass.phase == 3)    iValue = infoClass.v12 ;
                    else iValue = (infoClass.v12 + infoClass.v23 + infoClass.v31) / 3 ;
                }
                else if (InfoClass.deviceInfo.deviceType == 4)
                {
                    if (infoClass.phase == 2)    iValue = infoClass.v23 ;
                    else iValue = (infoClass.v12 + infoClass.v23 + infoClass.v31) / 3 ;
                }
                else iValue = (infoClass.v12 + infoClass.v23 + infoClass.v31) / 3 ;
                break ;
            // The same rule for current: a single line (l1 or l3), otherwise the integer average
            // of l1 to l3.
            case GAUGE_AMP_AVER:
                if (InfoClass.deviceInfo.deviceType == 1)
                {
                    if (infoClass.phase == 2 || infoClass.phase == 3)    iValue = infoClass.l1 ;
                    else iValue = (infoClass.l1 + infoClass.l2 + infoClass.l3) / 3 ;
                }
                else if (InfoClass.deviceInfo.deviceType == 4)
                {
                    if (infoClass.phase == 2)    iValue = infoClass.l3 ;
                    else iValue = (infoClass.l1 + infoClass.l2 + infoClass.l3) / 3 ;
                }
                else iValue = (infoClass.l1 + infoClass.l2 + infoClass.l3) / 3 ;
                break ;
        }
        switch (gaugeType)
        {
            case GAUGE_RPM:
                // The RPM dial's full scale is fixed at 5000.
                mGauge.drawGauge(canvas, x_, y_, iValue, 5000);
                break ;
            case GAUGE_HZ:
                // Frequency range from hzSize, with the maximum passed first.
                mGauge.drawGauge(canvas, x_, y_, infoClass.hz, hzSize[1], hzSize[0]);
                break ;
            case GAUGE_COS:
                mGauge.drawGaugeCos(canvas, x_, y_, iValue, infoClass.bcosTheda) ;
                break ;
            case GAUGE_VOLT_L1N:
            case GAUGE_VOLT_L2N:
            case GAUGE_VOLT_L3N:
            case GAUGE_VOLT_L12:
            case GAUGE_VOLT_L23:
            case GAUGE_VOLT_L31:
            case GAUGE_VOLT_PHASE_AVER:
                // All voltage types share voltSize[1] as their full scale.
                mGauge.drawGauge(canvas, x_, y_, iValue, voltSize[1]) ;
                break ;
            case GAUGE_AMP_AVER:
            case GAUGE_AMP_L1:
            case GAUGE_AMP_L2:
            case GAUGE_AMP_L3:
                // ampsPrimary also serves as the current full scale; when it is 0 the needle gets
                // -1 on a 500 scale.
                if (infoClass.ampsPrimary == 0)
                    mGauge.drawGauge(canvas, x_, y_, -1, 500) ;
                else  mGauge.drawGauge(canvas, x_, y_, iValue, infoClass.ampsPrimary) ;
                break ;
            case GAUGE_KVA_AVER:
            case GAUGE_KVAR_AVER:
            case GAUGE_KW_AVER:
                mGauge.drawGaugeWatt(canvas, x_, y_, iValue, infoClass.intGaugeWattMax) ;
                break ;
            case GAUGE_VAHOUR:
                // Readings over six digits are divided by 1000 before display, e.g. 1234567
                // becomes 1234. update is raised if mGauge.bKWHOver is not yet set.
                if (iValue > 999999) {
                    iValue = iValue / 1000;
                    if(!mGauge.bKWHOver){
                        update = 1;
                    }
                }
                mGauge.drawGaugeKWH(canvas, x_, y_, iValue) ;
                break ;
        }
    }

	//ボタンクリックイベント
	public int ClickEvent(int top, int left){

		// The first argument is tested against x ranges and the second against y ranges. Bottom
		// slots are checked from the left at leftBtn + k * (w_btn + pad_w_btn) for k = 0 to 4. The
		// bounds are strict, so a touch exactly on an edge misses.
		int x_left_start = leftBtn;
		int y_top_start = topBtn;
		int x_left_end   = x_left_start + w_btn;
		int y_top_end   = y_top_start + h_btn;

		if (top > x_left_start && top < x_left_end) {
			if (left > y_top_start && left < y_top_end) {
				return 0;
			}
		}

		// Step to the next slot: 105 pixels at width 1024.
		x_left_start += w_btn + pad_w_btn;
		x_left_end   += w_btn + pad_w_btn;
		if (top > x_left_start && top < x_left_end) {
			if (left > y_top_start && left < y_top_end) {
				return 1;
			}
		}

		x_left_start += w_btn + pad_w_btn;
		x_left_end   += w_btn + pad_w_btn;
		if (top > x_left_start && top < x_left_end) {
			if (left > y_top_start && left < y_top_end) {
				return 2;
			}
		}

		x_left_start += w_btn + pad_w_btn;
		x_left_end   += w_btn + pad_w_btn;
		if (top > x_left_start && top < x_left_end) {
			if (left > y_top_start && left < y_top_end) {
				return 3;
			}
		}

		x_left_start += w_btn + pad_w_btn;
		x_left_end   += w_btn + pad_w_btn;
		if (top > x_left_start && top < x_left_end) {
			if (left > y_top_start && left < y_top_end) {
				return 4;
			}
		}

		//タイトルアイコン
		int pad_title = (int)pad_w_titleImage;
		// All title icons share one row band, from topTitleImage down side_image pixels.
		y_top_start     =   topTitleImage;
		y_top_end       = y_top_start + side_image;

		// The region one icon step right of the close icon returns 5; the region three steps right
		// returns 8.
		x_left_start    = leftTitleImage + side_image + pad_title;
		x_left_end      = x_left_start + side_image;
		if ((top > x_left_start && top < x_left_end) && (left > y_top_start && left < y_top_end)){
			return 5;
		}
		x_left_start    = leftTitleImage + (side_image + pad_title)*3;
		x_left_end      = x_left_start + side_image;
		if ((top > x_left_start && top < x_left_end) && (left > y_top_start && left < y_top_end)){
			return 8;
		}
		// The help icon, one step left of close, returns 6; the close icon itself returns 7.
		x_left_start    = leftTitleImage - (side_image + pad_title);
		x_left_end      = x_left_start + side_image;
		if ((top > x_left_start && top < x_left_end) && (left > y_top_start && left < y_top_end)){
			return 6;
		}
		x_left_start    = leftTitleImage;
		x_left_end      = x_left_start + side_image;
		if ((top > x_left_start && top < x_left_end) && (left > y_top_start && left < y_top_end)){
			return 7;
		}
		// The third slot from the right, where the download frames are drawn, also returns 5.
		x_left_start    = leftTitleImage - (side_image + pad_title)*2;
		x_left_end      = x_left_start + side_image;
		if ((top > x_left_start && top < x_left_end) && (left > y_top_start && left < y_top_end)){
			return 5;
		}
		// No button or icon contains the point.
		return -1;
	}

	//ロングタッチイベント
	public int longClickEvent(int top, int left){

		//ゲージ枠
		int x_left_start = leftGauge + pad_w_Gauge;
		// Same argument order as ClickEvent: the first against x, the second against y. Dial boxes
		// are the squares starting at leftGauge + pad_w_Gauge and stepping by side_Gauge +
		// pad_w_Gauge, i.e. 222 + 17 = 239 at width 1024.
		int y_top_start = topGauge + pad_h_Gauge;
		int x_left_end   = x_left_start + side_Gauge;
		int y_top_end   = y_top_start + side_Gauge;

		if (top > x_left_start && top < x_left_end) {
			if (left > y_top_start && left < y_top_end) {
				return 0;
			}
		}

		x_left_start += side_Gauge + pad_w_Gauge;
		x_left_end   += side_Gauge + pad_w_Gauge;
		if (top > x_left_start && top < x_left_end) {
			if (left > y_top_start && left < y_top_end) {
				return 1;
			}
		}

		x_left_start += side_Gauge + pad_w_Gauge;
		x_left_end   += side_Gauge + pad_w_Gauge;
		if (top > x_left_start && top < x_left_end) {
			if (left > y_top_start && left < y_top_end) {
				return 2;
			}
		}

		//センサー枠
		x_left_start = leftSensor + pad_w_Sensor;
		// Sensor boxes start at leftSensor + pad_w_Sensor, measure w_Sensor by h_Sensor, and step
		// by w_Sensor + pad_w_Sensor. All three are tested, including on the layouts that draw
		// only two.
		y_top_start = topSensor + pad_h_Gauge;
		x_left_end   = x_left_start + w_Sensor;
		y_top_end   = y_top_start + h_Sensor;

		if (top > x_left_start && top < x_left_end) {
			if (left > y_top_start && left < y_top_end) {
				return 7;
			}
		}
		
		x_left_start += w_Sensor + pad_w_Sensor;
		x_left_end   += w_Sensor + pad_w_Sensor;
		if (top > x_left_start && top < x_left_end) {
			if (left > y_top_start && left < y_top_end) {
				return 8;
			}
		}

		x_left_start += w_Sensor + pad_w_Sensor;
		x_left_end   += w_Sensor + pad_w_Sensor;
		if (top > x_left_start && top < x_left_end) {
			if (left > y_top_start && left < y_top_end) {
				return 9;
			}
		}

		return -1;
	}

	//XMLファイルから値を取得する。
	public Gauge.GaugeType getValue(Gauge.GaugeName name){
		int result =0;
		// A missing key reads as ordinal 0. A stored value larger than the number of types falls
		// back to ordinal 3; otherwise the value indexes GaugeType directly.
		result = gaugeConfig.getInt(name.name(), 0);
		return Gauge.GaugeType.values()[result>Gauge.GaugeType.values().length?3:result];
	}

	//XMLファイルから値を取得する。(ダイアログの選択位置用）
	public int getDialogSelectIndex(Gauge.GaugeName name,int[] array){
		// Finds the position of the stored ordinal in a dialog's option array: with array {3, 10,
		// 11} and stored 10 it returns 1. An absent value returns 0, so the first option is
		// preselected.
		int result = getInt(name);
		//保存値と一致する選択肢の位置を探す
		for(int i=0;i<array.length;i++){
			if(array[i]==result){
				return i;
			}
		}
		return 0;
	}
	
	//XMLファイルから値を取得する。(ダイアログの選択位置用）
	public int getInt(Gauge.GaugeName name){
		int result =0;
		result = gaugeConfig.getInt(name.name(), 0);
		// The same lookup and fallback as getValue, but returns the ordinal number that the wiring
		// checks compare against the resource arrays.
		return Gauge.GaugeType.values()[result>Gauge.GaugeType.values().length?3:result].ordinal();
	}
	
	//XMLファイルに値を保存する
	public void setValue(Gauge.GaugeName name, int value){
		// Writes one ordinal and commits synchronously, so a getValue right afterwards sees it.
		// The value is not range-checked here; getValue handles large values on read.
		SharedPreferences.Editor edit = gaugeConfig.edit();
		edit.putInt(name.name(), value);
		edit.commit();
	}

	
	/**
	 * Draws the start-voice panel with msg centred. If the text is wider than the panel, it is
	 * broken into lines of a fixed character count, each pulled back to the last space so words
	 * stay whole. An empty message measures 0 wide and takes the single-line path.
	 */
	private void drawStartMsg(Canvas canvas,String msg){
		//アイコン
		canvas.drawBitmap(bitmapStartVoice, leftAlarm, topAlarm, null);
		Rect bounds = new Rect();
		//サイズを確認
		mPaintAlarmTextColor.getTextBounds(msg, 0, msg.length(), bounds);
		//メッセージが横幅を超えている
		if(bounds.width()>w_Alarm){
			//1文字辺りの横幅計算
			int size = (int)((bounds.width()/msg.length())*1.1f);
			
			// Wrapped lines are centred on the panel and start one text pitch plus one text size
			// below its top (315 + 36 + 25 at 1024 x 600), then move 36 lower per line.
			int left = leftAlarm+w_Alarm/2;
			int top = topAlarm+h_Alarm_Msg+(int)mPaintAlarmTextColor.getTextSize();
			
			int pos=0;
			// Characters per line come from the average glyph width plus 10%, minus one: text 600
			// pixels wide for 40 characters gives 15 * 1.1 = 16, then 274 / 16 - 1 = 16
			// characters.
			int end =w_Alarm/size-1;
			// The loop runs while the remainder is longer than one line; the last piece is drawn
			// after it.
			while(pos+end<msg.length()){
				//1行分を切り出す
				String tmp = msg.substring(pos,pos + end);
				
				// Counts back from the end of the slice to the nearest space. The space stays at
				// the end of the drawn line, and the next line starts after it.
				int pos_adjust=0;
				//単語の途中で改行しないよう、直前のスペースまで戻す
				while(pos_adjust<tmp.length()?!tmp.substring(tmp.length()-1-pos_adjust,tmp.length()-pos_adjust).equals(" "):false){
					pos_adjust++;
				}
				//スペースが無い場合は幅いっぱいで改行する
				if(pos_adjust>=tmp.length()){
					// With no space in the slice, the full slice is kept and the line breaks
					// inside the word.
					pos_adjust=0;
				}
				end -=pos_adjust;
				tmp = msg.substring(pos,pos + end);
				canvas.drawText(tmp, left, top, mPaintAlarmTextColor);
				pos+= tmp.length();
				top+=h_Alarm_Msg;
				// Reset to the full line length for the next slice.
				end = w_Alarm/size-1;
			}
			//最終行を描写
			canvas.drawText(msg.substring(pos,msg.length()), left, top, mPaintAlarmTextColor);
		}else{
			// Short message: centred on the panel at half its height.
			canvas.drawText(msg, leftAlarm + w_Alarm/2, topAlarm + h_Alarm/2, mPaintAlarmTextColor);
		}
	}
	
	/**
	 * Draws an alarm panel, with the shutdown or warning icon chosen by the flag, and writes msg
	 * below the icon. Long text is cut into equal slices of w_Alarm / size - 1 characters without
	 * looking for spaces, so words may be split.
	 */
	private void drawAlarmMsg(Canvas canvas,String msg,boolean shutdown){
		//アイコン
		if(shutdown){
			canvas.drawBitmap(bitmapShutdown, leftAlarm, topAlarm, null);
		}else{
			canvas.drawBitmap(bitmapAlarm, leftAlarm, topAlarm, null);
		}
		Rect bounds = new Rect();
		//サイズを確認
		mPaintAlarmTextColor.getTextBounds(msg, 0, msg.length(), bounds);
		//メッセージが横幅を超えている
		if(bounds.width()>w_Alarm){
			//1文字辺りの横幅計算
			int size = (int)((bounds.width()/msg.length())*1.1f);
			
			int left = leftAlarm+w_Alarm/2;
			// The first wrapped line sits below the icon (315 + 60 + 36 + 25 at 1024 x 600), and
			// each further line is 36 lower.
			int top = topAlarm+h_Alarm_Image+h_Alarm_Msg+(int)mPaintAlarmTextColor.getTextSize();
			
			int pos=0;
			int end =w_Alarm/size-1;
			while(pos+end<msg.length()){
				String tmp = msg.substring(pos,pos + end);
				canvas.drawText(tmp, left, top, mPaintAlarmTextColor);
				pos+= end;
				end = w_Alarm/size-1;
				top+=h_Alarm_Msg;
			}
			//最終行を描写
			canvas.drawText(msg.substring(pos,msg.length()), left, top, mPaintAlarmTextColor);
		}else{
			// Short message baseline two text pitches below the icon: 60 + 72 = 132 pixels into a
			// 168-pixel panel.
			canvas.drawText(msg, leftAlarm + w_Alarm/2, topAlarm + h_Alarm_Image+h_Alarm_Msg*2, mPaintAlarmTextColor);
		}
	}
	
	/**
	 * Draws the countdown panel: the pre-baked background and track, a blue fill proportional to
	 * cnt / max, the message, and cnt followed by Sec.
	 */
	private void drawCounter(Canvas canvas,String str_count,int cnt,int max){
		//アイコン
		canvas.drawBitmap(bitmapCounter, leftCounter, topCounter, null);
		//プロセスバー
		int milage = 0; 
		if(max != 0){
			// The fill width scales the 214-pixel track: cnt 5 of max 10 gives 107. A max of 0
			// leaves the fill empty instead of dividing by zero; a cnt above max extends the fill
			// past the track.
			milage=(w_Counter_Process*cnt)/max;
		}

		// The track offsets are panel-relative, so the panel origin is added here.
		canvas.drawRoundRect(leftCounter+leftCounterProcess
							,topCounter+topCounterProcess
							,leftCounter+leftCounterProcess + milage
							,topCounter +topCounterProcess + h_Counter_Process
							,h_Counter_Process
							,h_Counter_Process
							,mPaintCountPorcessBackground);

	    // メッセージ
	    canvas.drawText(str_count, leftCounterMsg, topCounterMsg +
						mPaintCountProcessTextColor.getTextSize(), mPaintCountProcessTextColor);
	    // 数値
	    canvas.drawText(cnt + "Sec", leftCounterNum, topCounterNum +
						mPaintCountProcessTextColor.getTextSize(), mPaintCountProcessTextColor);
	}
	
	//初期電池描画
	private void drawInitBattery(Canvas canvas,int x_positon,int y_position,int width ,int height)
	{
		// Paints the static battery symbol (outer frame, black inner panel, two terminal nubs
		// above) and records where the frame methods will print the voltage. At 98 x 68 the stroke
		// is 3, the body starts 13 rows down and is 55 rows tall, and the inner panel is inset 6
		// on each side.
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		Paint paint_frame = new Paint();
		paint_frame.setAntiAlias(true);
		paint_frame.setColor(Color.BLACK);
		paint_frame.setStyle(Paint.Style.STROKE);
		int stroke_width = width*3/98;
		paint_frame.setStrokeWidth(stroke_width);
		int frame_top = y_position+height*13/68;
		int frame_height = height*55/68;
		//バッテリー枠
		canvas.drawRect(x_positon,frame_top
				,x_positon + width
				,frame_top + frame_height
				,paint_frame);
		paint.setColor(Color.BLACK);
		canvas.drawRect(x_positon+stroke_width*2
				,frame_top+stroke_width*2
				,x_positon+stroke_width*2+(width-stroke_width*4)
				,frame_top+stroke_width*2+(frame_height-stroke_width*4)
				,paint);
		
		//突起部
		canvas.drawRect(x_positon+width*12/98
				,y_position
				,x_positon+width*12/98 + width*15/98
				,frame_top
				,paint_frame);
		// The right nub mirrors the left one: 12 in from the right edge and 15 wide.
		canvas.drawRect(x_positon+width-width*12/98 - width*15/98
				,y_position
				,x_positon+width-width*12/98
				,frame_top
				,paint_frame);
		// The value text size follows the dial scale, not the battery box: 20 * shrink_rate * 1.5,
		// i.e. 30 at 1.0.
		mPaintBatteryTextColor.setTextSize((float)(mGauge.shrink_rate*20.0*1.5));
		// Centred, with the baseline at three quarters of the box height: x 591 and y 511 + 51 =
		// 562 at 1024 x 600.
		this.x_battery_text = x_positon+width/2;
		this.y_battery_text = y_position + height*3/4;
	}

	// タイマー描画
	public void drawInitTimer(Canvas canvas, int x_position, int y_position
							 ,int width, int height, int timer_mode)
	{
		// Paints a timer frame: title above, rounded outer box, black digit background and white
		// digit cells. Mode 0 is the three-cell Maintain box on 108-wide proportions; any other
		// mode is the six-cell Running box on 189-wide proportions. drawTimer must use the same
		// mode and size so its digits land in these cells.
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		Paint paint_txt = new Paint();
		paint_txt.setAntiAlias(true);
		paint_txt.setColor(Color.WHITE);
		paint_txt.setTextAlign(Paint.Align.CENTER);

		// Height split: 22/68 for the title and 46/68 for the box, i.e. 22 and 46 at height 68.
		int h_time_high  = height*22/68;
		int h_time_low   = height*46/68;
		//数字背景の高さ
		int width_green  = h_time_low*290/460;
		int width_time;
		int padding_left;
		int padding_top;
		int pad_number_w;
		int pad_number_h;
		int pad_br_l;
		int pad_number_top;
		int pad_number_gap;
		int number_count;

		paint_txt.setTextSize(15.0F*h_time_low/46.0F*1.5F);
		// Sets the shared digit paint that drawTimer uses, 27 at box height 46, so the last timer
		// initialised decides its size.
		mPaintTimerTextColor.setTextSize(h_time_low*18.0F/46.0F*1.5F);
		if(timer_mode == 0){
			// For the 108-wide maintain box: stroke 3, background inset 9, and cells 20 wide
			// starting 17 in with 7 between, so three cells end at 17 + 3 * 20 + 2 * 7 = 91.
			width_time   = width*3/108;
			padding_left = width*9/108;
			// The background starts 85/460 of the box height below the box top: 8 at 46.
			padding_top  = h_time_low*85/460;
			pad_number_w = width*20/108;
			pad_number_h = width_green*25/29;
			pad_br_l	 = width*17/108;
			pad_number_top = width_green*2/29;
			pad_number_gap = width*7/108;
			canvas.drawText("Maintain", x_position + width/2, y_position + h_time_high * 0.7f, paint_txt);
			number_count = 3;

		}else{ // Timer_mode
			// For the 189-wide running box the same numbers hold per 189: six cells end at 17 + 6
			// * 20 + 5 * 7 = 172.
			width_time   = width*3/189;
			padding_left = width*9/189;
			padding_top  = h_time_low*85/460;
			pad_number_w = width*20/189;
			pad_number_h = width_green*25/29;
			pad_br_l	 = width*17/189;
			pad_number_top = width_green*2/29;
			pad_number_gap = width*7/189;
			//Timer
			canvas.drawText("Running", x_position + width/2, y_position + h_time_high * 0.7f, paint_txt);
			number_count = 6;
		}

		//枠線の太さ
		paint.setStrokeWidth(width_time);

		//時間
		canvas.drawRoundRect(x_position, y_position + h_time_high
							,x_position + width, y_position + h_time_high + h_time_low, 5, 5, paint);
		//塗りつぶし
		paint.setStyle(Paint.Style.FILL);
		//背景
		canvas.drawRect(x_position + padding_left, y_position + h_time_high + padding_top
						,x_position + padding_left + (width - padding_left*2), y_position + h_time_high + padding_top + width_green
						,paint);

		paint.setColor(Color.WHITE);

		//数字の枠
		int number_top = y_position + h_time_high + pad_number_top + padding_top;
		int number_left = x_position + pad_br_l;
		for(int i = 0 ;i < number_count ;i++){
			canvas.drawRect(number_left
				,number_top
				, number_left + pad_number_w
				, number_top + pad_number_h
				, paint);
			number_left += pad_number_w + pad_number_gap;
		}
	}

	// タイマー描画
	private void drawTimer(Canvas canvas,int x_position
						  ,int y_position,int width,int height,int timer_mode,int time)
	{

		// Prints time one digit per cell, most significant first, using the same offsets as
		// drawInitTimer. Each step takes time / target_pos as the digit, subtracts it, and divides
		// target_pos by ten.
		int number_count; //桁数
		int target_pos;  //最上位の桁の位
		int h_time_high = height*22/68; //時間枠の縦幅(上）
		int h_time_low = height*46/68; //時間枠の縦幅(下）
		int width_green = h_time_low*290/460; //数字背景の高さ
		int padding_top;
		int pad_number_w;
		int pad_number_h;
		int pad_br_l;
		int pad_number_top;
		int pad_number_gap;

		if(timer_mode == 0){
			number_count = 3;
			// Place value of the leftmost cell: 100 for three cells, 100000 for six.
			target_pos = 100;
			padding_top = h_time_low*85/460;
			pad_number_w = width*20/108;
			pad_number_h = width_green*25/29;
			pad_br_l = width*17/108;
			pad_number_top = width_green*2/29;
			pad_number_gap = width*7/108;
		}else{
			number_count = 6;
			target_pos = 100000;
			padding_top = h_time_low*85/460;
			pad_number_w = width*20/189;
			pad_number_h = width_green*25/29;
			pad_br_l = width*17/189;
			pad_number_top = width_green*2/29;
			pad_number_gap = width*7/189;
		}

		int number_left = x_position + pad_br_l;
		int number_top = y_position + h_time_high + pad_number_top + padding_top;
		//タイマー番号は常に最大値と同じ桁数に変換する
		for(int i = 0 ;i < number_count ;i++){
			// Running with 1234 prints 0, 0, 1, 2, 3, 4. Maintain with three cells and 1234 gets
			// 12 at the first step, so the first cell prints two characters, followed by 3 and 4.
			int eff_number = time/target_pos;
			// Each digit is centred in its cell, with the baseline at 90% of the cell height.
			canvas.drawText(eff_number+""	, pad_number_w/2 + number_left
				, number_top + pad_number_h*0.9f, mPaintTimerTextColor);
			time -= eff_number*target_pos;
			target_pos = target_pos/10;
			number_left += pad_number_w + pad_number_gap;
		}
	}

	//位置指定(Bitmap)
	private void setProcessBound(int x,int y){
		// Bounds all twelve spinner frames to one h_btn square at x, y, so whichever frame the
		// frame methods pick draws in the same place. At width 1024 the square is 68 pixels,
		// centred in an 85-wide slot by leftAuto, leftOFF and leftManu.
		drawablesProcess[0].setBounds(x, y, h_btn+x, h_btn+y);
		drawablesProcess[1].setBounds(x, y, h_btn+x, h_btn+y);
		drawablesProcess[2].setBounds(x, y, h_btn+x, h_btn+y);
		drawablesProcess[3].setBounds(x, y, h_btn+x, h_btn+y);
		drawablesProcess[4].setBounds(x, y, h_btn+x, h_btn+y);
		drawablesProcess[5].setBounds(x, y, h_btn+x, h_btn+y);
		drawablesProcess[6].setBounds(x, y, h_btn+x, h_btn+y);
		drawablesProcess[7].setBounds(x, y, h_btn+x, h_btn+y);
		drawablesProcess[8].setBounds(x, y, h_btn+x, h_btn+y);
		drawablesProcess[9].setBounds(x, y, h_btn+x, h_btn+y);
		drawablesProcess[10].setBounds(x, y, h_btn+x, h_btn+y);
		drawablesProcess[11].setBounds(x, y, h_btn+x, h_btn+y);
	}
}
