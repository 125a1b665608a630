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

/**
 * Holds the ratio constants, pixel sizes, paints and images of the main power meter screen. The
 * vertical shares title 47 + gauge 222 + state 92 + info 164 add up to RATE_SUM 525, so changing
 * one share means changing another or RATE_SUM.
 */
public class MainPowerMeterSurface {

  private static final String TAG = "MainPowerMeterSurface";
  private static final boolean fDebug = false;
  private Context mContext;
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
   * The long-click ids reuse the values 0x00 to 0x09 of the click ids, so a bare int cannot tell a
   * long-click from a click; the two sets must be kept apart by context.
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

  private static final int TIMER_TYPE_MAINTAIN = 0x00;
  private static final int TIMER_TYPE_RUNNING = 0x01;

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
   * The three title rows add up to 47, the same as RATE_TITLE_BAR.
   */
  private static final int RATE_MAP_TITLE_LAY1=7; // top > bar
  private static final int RATE_MAP_TITLE_LAY2=33;
  private static final int RATE_MAP_TITLE_LAY3=7; // bar > bottom
  private static final int RATE_MAP_TITLE_LAY_SUM=RATE_MAP_TITLE_LAY1+
      RATE_MAP_TITLE_LAY2+RATE_MAP_TITLE_LAY3; // 47

private static final int RATE_MAP_TITLE_SUM=1024;
  private static final int RATE_MAP_TITLE_IMAGE_PAD=20;
private static final int RATE_MAP_TITLE_IMAGE=314;
  private static final int RATE_MAP_TITLE_NAME=693;
private static final int RATE_MAP_TITLE_PAD=17;
  // gauge
  private static final int RATE_GAUGE=222;
  /**
   * Margin 17 plus gauge 222 gives a map 239 units wide.
   */
  private static final int RATE_MAP_GAUGE_HOR1=17;
  private static final int RATE_MAP_GAUGE_HOR2=222;
  private static final int RATE_MAP_GAUGE_SUM=RATE_MAP_GAUGE_HOR1+
      RATE_MAP_GAUGE_HOR2; // 239
  // state
  private static final int RATE_STATE=92;
  /**
   * 12 + 68 + 12 = 92, the same as RATE_STATE.
   */
  private static final int RATE_MAP_STATE_LAY1=12; // top > bar
  private static final int RATE_MAP_STATE_LAY2=68;
  private static final int RATE_MAP_STATE_LAY3=12; // bar > bottom

private static final int RATE_MAP_STATE_LAY_SUM=RATE_MAP_STATE_LAY1+
      RATE_MAP_STATE_LAY2+RATE_MAP_STATE_LAY3; // 92
  /**
   * The 18 widths of the state row add up to 1024 (RATE_MAP_STATE_HOR_SUM). The 20s are spacers
   * between slots, so widening one slot means narrowing another to keep the total.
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
  /**
   * 98 is the same as the battery width total 12 + 15 + 44 + 15 + 12.
   */
  private static final int RATE_MAP_STATE_HOR12=98;
  private static final int RATE_MAP_STATE_HOR13=20;
  /**
   * 108 is the same as RATE_MAP_TIMER_HOR_MAINTAIN.
   */
  private static final int RATE_MAP_STATE_HOR14=108;
  private static final int RATE_MAP_STATE_HOR15=20;
  /**
   * 189 is the same as RATE_MAP_TIMER_HOR_RUNNING.
   */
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
   * All four weights are 1, so each row gets a quarter of the info height.
   */
  private static final int RATE_MAP_INFO_LAY1=1; // top > text
  private static final int RATE_MAP_INFO_LAY2=1; // text > img
  private static final int RATE_MAP_INFO_LAY3=1; // img > text
  private static final int RATE_MAP_INFO_LAY4=1; // text > bottom

private static final int RATE_MAP_INFO_SUM=RATE_MAP_INFO_LAY1+
      RATE_MAP_INFO_LAY2+
      RATE_MAP_INFO_LAY3+
      RATE_MAP_INFO_LAY4; // 4

  /**
   * All four weights are 1, so each column gets a quarter of the info width.
   */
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
  private static final int RATE_SENSOR_WIDTH_SUM=80;

  private static final int RATE_SENSOR_UNIT_HEIGHT=38;
  private static final int RATE_SENSOR_VALUE_HEIGHT=32;
  /**
   * What is left for the scale: 222 - 38 - 32 = 152.
   */
  private static final int RATE_SENSOR_SCALE_HEIGHT=RATE_SENSOR_HEIGHT_SUM-
RATE_SENSOR_UNIT_HEIGHT-RATE_SENSOR_VALUE_HEIGHT;
  private static final int RATE_SENSOR_SCALE_POINT=13;
  private static final int RATE_SENSOR_SCALE_POINT_TRIANGLE_HEIGHT=15;
  private static final int RATE_SENSOR_SCALE_FRAME_TEXT_WIDTH=41;
  private static final int RATE_SENSOR_SCALE_VALUE_WIDTH=17;

  private static final int RATE_SENSOR_STROKE_WIDTH=4;
  private static final int RATE_MAP_SENSOR_SUM=307;
  /**
   * The margins and columns 17 + 80 + 17 + 80 + 17 + 80 + 16 add up to RATE_MAP_SENSOR_SUM 307.
   * The three sensor columns each take RATE_SENSOR_WIDTH_SUM.
   */
  private static final int RATE_MAP_SENSOR_HOR1=17;
  private static final int RATE_MAP_SENSOR_HOR2=RATE_SENSOR_WIDTH_SUM;
  private static final int RATE_MAP_SENSOR_HOR3=RATE_MAP_SENSOR_HOR1;
  private static final int RATE_MAP_SENSOR_HOR4=RATE_SENSOR_WIDTH_SUM;
  private static final int RATE_MAP_SENSOR_HOR5=RATE_MAP_SENSOR_HOR1;
  private static final int RATE_MAP_SENSOR_HOR6=RATE_SENSOR_WIDTH_SUM;
  private static final int RATE_MAP_SENSOR_HOR7=16;

  private static final int RATE_GAUGE_AND_SENSOR_SUM=1024;
  private static final int RATE_GAUGE_AND_SENSOR_BY_GAUGE=717;
  /**
   * 1024 - 717 leaves 307 for the sensors, the same total as RATE_MAP_SENSOR_SUM, so the sensor
   * map exactly fills its share of the row.
   */
  private static final int RATE_GAUGE_AND_SENSOR_BY_SENSOR=RATE_GAUGE_AND_SENSOR_SUM-
RATE_GAUGE_AND_SENSOR_BY_GAUGE;

  /**
   * Reuses the 1024 of the title map as the width total of the info and fan row.
   */
  private static final int RATE_INFO_AND_FAN_SUM=RATE_MAP_TITLE_SUM;
  private static final int RATE_INFO_AND_FAN_BY_INFO=717;
  /**
   * 1024 - 717 leaves 307 for the fan, the same total as the fan widths 17 + 274 + 16.
   */
  private static final int RATE_INFO_AND_FAN_BY_FAN=RATE_INFO_AND_FAN_SUM-RATE_INFO_AND_FAN_BY_INFO;

  // timer
  private static final int RATE_MAP_TIMER_LAY1=30;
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
  public InfoClass infoClass;
  // fan
  private static final int RATE_MAP_FAN_LAY1=8;
  private static final int RATE_MAP_FAN_LAY2=148;
  private static final int RATE_MAP_FAN_LAY3=8;
  private static final int RATE_MAP_FAN_LAY_SUM=RATE_MAP_FAN_LAY1+
      RATE_MAP_FAN_LAY2+
      RATE_MAP_FAN_LAY3;
  private static final int RATE_MAP_FAN_HOR1=17;
  private static final int RATE_MAP_FAN_HOR2=274;
  private static final int RATE_MAP_FAN_HOR3=16;
  private static final int RATE_MAP_FAN_HOR_SUM=RATE_MAP_FAN_HOR1+
      RATE_MAP_FAN_HOR2+
      RATE_MAP_FAN_HOR3;
  // font
  private static final float TEXT_ALL_RATE=1.5f;
  Gauge.GaugeType gt1;
  Gauge.GaugeType gt2;
  Gauge.GaugeType gt3;
  SharedPreferences gaugeConfig;

  private int h_TitleBar,w_TitleBar,
      leftTitleBar,topTitleBar;
  private int h_DeviceName,w_DeviceName,
      leftDeviceName,topDeviceName;

private int h_Counter_Msg;
  private int h_Counter_text;

  private int leftTitleImage,topTitleImage,side_image;
  private float pad_w_titleImage;
private int leftGauge,topGauge;
  private int map_h_Gauge,map_w_Gauge;
  private int h_Gauge,w_Gauge;
  private int pad_w_Gauge,side_Gauge;
  private int pad_h_Gauge;

  private int leftSensor,topSensor;
  private int map_h_Sensor,map_w_Sensor;
  private int h_Sensor,w_Sensor;
  private int pad_w_Sensor;

  private float sensor_stroke_width,sensor_stroke_height,
      sensor_unit_height,
  sensor_scale_point_height,sensor_value_height,
      sensor_scale_point_triangle_height,sensor_scale_frame_text_width,
  sensor_scale_value_width,sensor_scale_point_width;

  private int leftInfo,topInfo;
  private int map_h_Info,map_w_Info;
  private int w_Info,h_Info;
  private int pad_h_Info,text_h_Info,pad_w_Info,text_w_Info,
  text_w1_Info;

  private int leftFan,topFan;
  private int map_h_Fan,map_w_Fan;
  private int side_Fan;
  private Bitmap bitmapShutdown;

  private int leftCounter,topCounter;
  private int w_Counter,h_Counter;

  private int leftCounterNum,topCounterNum;
  private int leftCounterMsg,topCounterMsg;
  private int w_Counter_Process,leftCounterProcess;
  private int h_Counter_Process,topCounterProcess;

  private int leftAlarm,topAlarm;
  private int w_Alarm,h_Alarm;
  private int h_Alarm_Image,h_Alarm_Msg;

  private int leftState,topState;
  private int map_w_State,map_h_State;

  private int leftBtn,topBtn;
  private int w_btn,h_btn,pad_w_btn;

  private int left_battery,top_battery,w_battery,h_battery;
  private int left_maintain,top_maintain,w_maintain,h_maintain;
  private int left_running,top_running,w_running,h_running,w_running_unit;
  Paint paintDeviceName;
  Paint paintBackGround;
  Paint paintInfoTextColor;
  Paint paintInfoTextIndexColor;
  Paint mPaintSensorFrameColor;
  Paint mPaintSensorFrame1Color;
  Paint mPaintSensorPointColor;
  Paint mPaintSensorValueColor;
  Paint mPaintBatteryTextColor;
  Paint mPaintAlarmTextColor;
  Paint mPaintTimerTextColor;
  Paint mPaintCountProcessTextColor;
  Paint mPaintCountPorcessBackground;
  Paint mPaintSomeCircle;

  // Image
  private Bitmap bitmapAlarm;
  private Bitmap bitmapCounter;
  private Bitmap bitmapStartVoice;
  // drawable
  private Drawable[] drawablesProcess,drawablesDownLoad;
  private Drawable drawableVoice;

  Path mPathTriangle;
  private Bitmap[] bitmapNumber;

  public int state_fan;

  private Drawable drawableAutoD;
  private Drawable drawableAutoE;
   private Drawable drawableOffD;
   private Drawable drawableOffE;
  private Drawable drawableManuD;
  private Drawable drawableManuE;

  private Bitmap bitmapSurface;

  private Bitmap[] bitmapFan;
  private int leftAuto;
  private int leftOFF;
  private int leftManu;
  public int update;

  private int x_battery_text;
  private int y_battery_text;
  private int leftTmp;

  private int countWarning;
  private int countDown;
  private int countAuto;
  private int countBtnProcess;
  private int countSimulateOut;

  private  int h_allView,w_allView;
  private state_icon stateIcon;
  DecimalFormat decimalFormatP1;
  DecimalFormat decimalFormatN3;
  DecimalFormat decimalFormatN6;
  int[] voltSize;
  int[] hzSize;
  char[] textValue;

  Gauge.GaugeType gtSensor1;
Gauge.GaugeType gtSensor2;
Gauge.GaugeType gtSensor3;

  public Gauge mGauge;

  private static final int TEXT_SENSOR_SCALE_HEIGHT=10;
  private static final int TEXT_SENSOR_VALUE_HEIGHT=15;

  private static final int SENSOR_SCALE_HEIGHT1 = 4;
  private static final int SENSOR_SCALE_HEIGHT2 = 2;

  private static final int RATE_MAP_ALARM_LAY1 = 50;
  private static final int RATE_MAP_ALARM_LAY2 = 30;
  private static final int RATE_MAP_ALARM_LAY3 = 30;
  private static final int RATE_MAP_ALARM_LAY4 = 30;
  /**
   * 50 + 30 + 30 + 30 = 140.
   */
  private static final int RATE_MAP_ALARM_LAY_SUM = 140;

  /**
   * 18 + 16 + 18 = 52, the same as the middle counter row RATE_MAP_COUNTER_LAY3.
   */
  private static final int RATE_MAP_COUNTER_PROCESS_LAY1 = 18;
  private static final int RATE_MAP_COUNTER_PROCESS_LAY2 = 16;
  private static final int RATE_MAP_COUNTER_PROCESS_LAY3 = 18;
  private static final int RATE_MAP_COUNTER_PROCESS_LAY_SUM =
      RATE_MAP_COUNTER_PROCESS_LAY1 + RATE_MAP_COUNTER_PROCESS_LAY2
          + RATE_MAP_COUNTER_PROCESS_LAY3;
  private static final int RATE_MAP_COUNTER_PROCESS_HOR1 = 30;
  private static final int RATE_MAP_COUNTER_PROCESS_HOR2 = 214;
  /**
   * 274 is the same as the fan width RATE_MAP_FAN_HOR2.
   */
  private static final int RATE_MAP_COUNTER_PROCESS_HOR_SUM = 274;

  private static final int RATE_MAP_COUNTER_LAY1 = 18;
  private static final int RATE_MAP_COUNTER_LAY2 = 30;
  private static final int RATE_MAP_COUNTER_LAY3 = 52;
  private static final int RATE_MAP_COUNTER_LAY4 = 30;
  private static final int RATE_MAP_COUNTER_LAY5 = 18;
  /**
   * 18 + 30 + 52 + 30 + 18 = 148, the same as the fan middle row RATE_MAP_FAN_LAY2.
   */
  private static final int RATE_MAP_COUNTER_LAY_SUM = 148;

  private static final int RATE_MAP_BATTERY_LAY1 = 13;
  private static final int RATE_MAP_BATTERY_LAY2 = 55;
  /**
   * 13 + 55 = 68.
   */
  private static final int RATE_MAP_BATTERY_LAY_SUM = 68;

  private static final int RATE_MAP_BATTERY_HOR1 = 12;
  private static final int RATE_MAP_BATTERY_HOR2 = 15;
  private static final int RATE_MAP_BATTERY_HOR3 = 44;
  private static final int RATE_MAP_BATTERY_HOR4 = 15;
  private static final int RATE_MAP_BATTERY_HOR5 = 12;
  /**
   * Adds up to 98, the width of state slot RATE_MAP_STATE_HOR12.
   */
  private static final int RATE_MAP_BATTERY_HOR_SUM =
  RATE_MAP_BATTERY_HOR1+RATE_MAP_BATTERY_HOR2+RATE_MAP_BATTERY_HOR3+RATE_MAP_BATTERY_HOR4+RATE_MAP_BATTERY_HOR5;
  int scale_width;

  private int cent_X_Gauge;
  private int cent_Y_Gauge;

}
