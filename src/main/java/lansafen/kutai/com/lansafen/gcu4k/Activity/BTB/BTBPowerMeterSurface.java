/*
 * Lays out and paints a power meter screen for several transfer-switch configurations on an
 * Android canvas, sizing its parts from the canvas width and height. The constructor turns those
 * two sizes into rectangles, text sizes and pre-rendered bitmaps. One Init_Surface overload per
 * configuration type then paints the static layer (background, device name, gauge backs and
 * scales, fixed icons) into bitmapSurface. Each frame, draw, drawAMF10, drawATSPLC, drawATS33 or
 * drawATS22 copies that bitmap onto the target canvas and overlays live gauges, value boxes,
 * breaker and loader images, countdown or transfer animations, the alarm banner, mode buttons and
 * the clock, reading values and flags from infoClass and InfoClassBTB.deviceInfo. Animation
 * counters live both here and in infoClass and move on each frame call, and ClickEvent maps a
 * touch point to a button code from the same layout fields.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.BTB;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import lansafen.kutai.com.lansafen.gcu4k.function.Gauge;
import lansafen.kutai.com.lansafen.gcu4k.function.state_icon;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.RotateDrawable;
import android.util.Log;
import java.util.ArrayList;
import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemAMF10;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemATS22;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemATS33;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemATS34;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemATSPLC;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemBTB;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

// Draws the BTB power meter screen: layout rates, state bit masks and view fields.
public class BTBPowerMeterSurface {
    /**
     * Log tag taken from the simple class name; the Log.d call in the deviceType 3 layout branch
     * of the constructor is the only place it is read.
     */
    private final static String TAG = BTBPowerMeterSurface.class.getSimpleName();

    private static final boolean fDebug = false;
    /******************
     * Rate 설정.
     */
    private static final int RATE_TITLE_BAR = 47; //rate

    //상단 타이틀 바 영역
    private static final int RATE_MAP_TITLE_LAY1 = 7; // 타이틀 패딩
    /**
     * Widths in units of 1/1024 of the screen width: the constructor places the device name 17
     * units in and 693 units wide, and spreads the right-hand title icons over 314 units.
     */
    private static final int RATE_MAP_TITLE_IMAGE = 314; // 제품 이미지
    private static final int RATE_MAP_TITLE_PAD = 17; // 제품 간의 패딩
    private static final int RATE_MAP_TITLE_NAME = 693; // 제품 명칭
    private static final int RATE_MAP_TITLE_LAY2 = 33; // 중간 패딩
    private static final int RATE_MAP_TITLE_LAY3 = 7; // 마지막 패딩
    /**
     * 314 + 17 + 693 = 1024, so image area, padding and name together span the whole width.
     */
    private static final int RATE_MAP_TITLE_SUM = 1024; // 전체 맵
    /**
     * 7 + 33 + 7 = 47: the device name takes the middle 33 of the 47 title-bar units with 7 above
     * and 7 below, which are the 7/47 and 33/47 factors the constructor applies to the bar height.
     */
    private static final int RATE_MAP_TITLE_LAY_SUM = 47;
    private static final int RATE_MAP_TITLE_IMAGE_PAD = 20;

    //게이지 영역
    private static final int RATE_SUM = 525; // 전채 합

    /**
     * Gauge row height in 525ths of the screen height; with a 1024 x 600 canvas, used as the
     * running example below, the constructor gets 600 * 200 / 525 = 228 px.
     */
    private static final int RATE_GAUGE = 200; // 전류 게이지 bar 비율.
    private static final int RATE_GAUGE_SUM = 1024; // 전류 게이지 전체 합.
    /**
     * Of the 256 units in a gauge slot, 34 go to horizontal padding and 222 to the dial; 222 is
     * also the design dial size that mGauge.shrink_rate divides by.
     */
    private static final int RATE_MAP_GAUGE_HOR1 = 34; // 상단 패딩
    private static final int RATE_MAP_GAUGE_HOR2 = 222; // 게이지
    /**
     * 34 + 222 = 256, the denominator of the 34/256 gauge padding ratio in the constructor.
     */
    private static final int RATE_MAP_GAUGE_SUM = RATE_MAP_GAUGE_HOR1 + RATE_MAP_GAUGE_HOR2;

    //시간 및 상태 정보 영역
    private static final int RATE_INFO = 186; // 정보 비율의 합. (타이머+상태 정보) 영역.

    private static final int RATE_MAP_TIMER_HOR1 = 3; // 타이머 상단 패딩
    private static final int RATE_MAP_TIMER_HOR2 = 6; // TIMER 글씨 있는 곳. 수정금지
    private static final int RATE_MAP_TIMER_HOR3 = 8; // TIMER 아랫부분 패딩
    private static final int RATE_MAP_TIMER_HOR4 = 20; // 동작상태(가동,유지) or 배터리 or 알람메시지
    private static final int RATE_MAP_TIMER_HOR5 = 7; // 하단 패딩
    /**
     * Width, in design units, of the three-digit timer; drawInitTimer and drawTimer divide widths
     * by 108 when avTimer is 0.
     */
    private static final int RATE_MAP_TIMER_HOR_MAINTAIN = 108; // 가동 정보(마지막 시간) 비율
    /**
     * Width of the six-digit timer; with avTimer other than 0 the timer code divides by 189, and
     * the six digit boxes take 17 + 6 * 20 + 5 * 7 = 172 of those units.
     */
    private static final int RATE_MAP_TIMER_HOR_RUNNING = 189; // 유지 정보(시계가 있는 곳) 비율.
    private static final int RATE_MAP_TIMER_LAY1 = 30; // 현재 시간
    private static final int RATE_MAP_TIMER_LAY2 = 55; // 시간 태두리
    private static final int RATE_MAP_TIMER_LAY3 = 290;
    /**
     * The timer code takes 290/460 of the frame height for the digit strip and starts it 85/460 of
     * the frame height below the frame top.
     */
    private static final int RATE_MAP_TIMER_LAY_SUM = 460;

    private static final int RATE_MAP_TIMER_NUM_LAY1 = 2;  // 현재시간 디지털 시간표시 상단 비율
    private static final int RATE_MAP_TIMER_NUM_LAY2 = 25;  // 현재시간 디지털 시간표시 숫자 비율
    /**
     * Digit boxes use 25 of these 29 parts of the strip height, with a 2-part gap above, so 2
     * parts remain below each digit.
     */
    private static final int RATE_MAP_TIMER_NUM_LAY_SUM = 29;

    /**
     * State row height in 525ths of the screen height; 600 * 92 / 525 = 105 px in the example.
     */
    private static final int RATE_STATE = 92; // 상태 정보 비율.
    private static final int RATE_MAP_STATE_LAY1 = 12;
    private static final int RATE_MAP_STATE_LAY2 = 68;
    private static final int RATE_MAP_STATE_LAY3 = 12;
    /**
     * 12 + 68 + 12 = 92, the same total as RATE_STATE; a button is 68 units tall against 85 wide,
     * the h_btn = w_btn * 68 / 85 ratio in the constructor.
     */
    private static final int RATE_MAP_STATE_LAY_SUM = 92;
    private static final int RATE_MAP_STATE_HOR1 = 17; // 상단 패딩(텍스트 하단 패딩)
    private static final int RATE_MAP_STATE_HOR2 = 85; // D/G 절환 버튼
    private static final int RATE_MAP_STATE_HOR3 = 20; // D/G 아래 패딩
    private static final int RATE_MAP_STATE_HOR4 = 85; // 외부 스위치 버튼
    private static final int RATE_MAP_STATE_HOR5 = 20; // 외부 스위치 아래 패딩.
    private static final int RATE_MAP_STATE_HOR6 = 85; // 정보 버튼
    private static final int RATE_MAP_STATE_HOR7 = 20; // 정보 아래 패딩.
    private static final int RATE_MAP_STATE_HOR8 = 85; // Run 버튼
    private static final int RATE_MAP_STATE_HOR9 = 20; // Run 버튼 아래 패딩.
    private static final int RATE_MAP_STATE_HOR10 = 85; // 캔슬/종료 버튼
    private static final int RATE_MAP_STATE_HOR11 = 20; // 캔슬 버튼 아래 패딩.
    private static final int RATE_MAP_STATE_HOR12 = 98; // 엔진 On 버튼
    private static final int RATE_MAP_STATE_HOR13 = 20; // 엔진 On 버튼 아래 패딩.
    private static final int RATE_MAP_STATE_HOR14 = 108; // 엔진 Off 버튼
    private static final int RATE_MAP_STATE_HOR15 = 20; // 엔진 Off 버튼 아래 패딩.
    private static final int RATE_MAP_STATE_HOR16 = 189; // 스위치 상태 정보
    private static final int RATE_MAP_STATE_HOR17 = 30; // btb 아래
    private static final int RATE_MAP_STATE_HOR18 = 17; // btb 아래 패딩.
    /**
     * The eighteen parts sum to 1024, the full width. Prefix sums give the constructor's offsets:
     * 17 plus five buttons of 85 each followed by 20 of padding reach 17 + 5 * 105 = 542, where
     * the 98-wide battery starts, and 542 + 98 + 20 + 108 + 20 = 788, where the 189-wide running
     * timer starts.
     */
    private static final int RATE_MAP_STATE_HOR_SUM = RATE_MAP_STATE_HOR1 + RATE_MAP_STATE_HOR2 + RATE_MAP_STATE_HOR3 + RATE_MAP_STATE_HOR4 + RATE_MAP_STATE_HOR5 +
            RATE_MAP_STATE_HOR6 + RATE_MAP_STATE_HOR7 + RATE_MAP_STATE_HOR8 + RATE_MAP_STATE_HOR9 + RATE_MAP_STATE_HOR10 + RATE_MAP_STATE_HOR11 + RATE_MAP_STATE_HOR12 +
            RATE_MAP_STATE_HOR13 + RATE_MAP_STATE_HOR14 + RATE_MAP_STATE_HOR15 + RATE_MAP_STATE_HOR16 + RATE_MAP_STATE_HOR17 + RATE_MAP_STATE_HOR18;

    private final static float TEXT_ALL_RATE = 1.5F;
    private static final int RATE_MAP_TIMER_TEXT = 22;
    private static final int RATE_BATTERY_FRAME = 3;

    private static final int RATE_MAP_TIMER_FRAME = 46;

    //정보 영역 하단에 노멀 제너럴의 정보 표시.
    private static final int RATE_MAP_INFO_LAY1 = 1; // 상단 패딩(텍스트 하단 패딩)
    private static final int RATE_MAP_INFO_NORMAL_ICON = 10; // 메인 아이콘
    private static final int RATE_MAP_INFO_NORMAL_SWITCH = 15; // 스위치 상태 정보
    private static final int RATE_MAP_INFO_LOADER = 10; // 로더
    private static final int RATE_MAP_INFO_GENSET_ICON = 10; // 메인 아이콘
    private static final int RATE_MAP_INFO_GENSET_SWITCH = 15; // 스위치 상태 정보
    private static final int RATE_MAP_INFO_LAY2 = 1; // 하단 패딩(텍스트 하단 패딩)
    private static final int RATE_MAP_INFO_LAY3 = 1; // 하단 패딩(텍스트 하단 패딩)
    private static final int RATE_MAP_INFO_LAY4 = 1; // 하단 패딩(텍스트 하단 패딩)
    private static final int RATE_MAP_INFO_SUM = 4;
    private static final int RATE_MAP_INFO_SUM1 = 60;

    private static final int RATE_MAP_INFO_TEXT_HOR = 192;
    private static final int RATE_MAP_BATTERY_HOR1 = 12;
    private static final int RATE_MAP_BATTERY_HOR2 = 15;
    private static final int RATE_MAP_BATTERY_HOR3 = 44;
    private static final int RATE_MAP_BATTERY_HOR4 = 15;
    private static final int RATE_MAP_BATTERY_HOR5 = 12;
    /**
     * 12 + 15 + 44 + 15 + 12 = 98, the battery width; drawInitBattery places the two 15-wide
     * terminals 12 units in from each end of those 98.
     */
    private static final int RATE_MAP_BATTERY_HOR_SUM = RATE_MAP_BATTERY_HOR1 + RATE_MAP_BATTERY_HOR2 + RATE_MAP_BATTERY_HOR3 + RATE_MAP_BATTERY_HOR4 + RATE_MAP_BATTERY_HOR5;

    private static final int RATE_MAP_BATTERY_LAY1 = 13;
    private static final int RATE_MAP_BATTERY_LAY2 = 55;
    /**
     * 13 + 55 = 68: drawInitBattery leaves 13 of 68 height units above the battery body for the
     * terminals and makes the body 55 units tall.
     */
    private static final int RATE_MAP_BATTERY_LAY_SUM = RATE_MAP_BATTERY_LAY1 + RATE_MAP_BATTERY_LAY2;

    /**
     * Bit masks for the status words in infoClass; the drawing methods write these values as
     * literals, for example drawTransferBTB tests 0x40402000 in intStatus.
     */
    private static final int INT_MASK_POWER = 0x40402000;
    private static final int INT_MASK_V12_OV = 0x00000001; //bit1
    private static final int INT_MASK_V12_UV = 0x00000002; //bit2
    private static final int INT_MASK_V23_OV = 0x00000004; //bit3
    private static final int INT_MASK_V23_UV = 0x00000008; //bit4
    private static final int INT_MASK_V31_OV = 0x00000010; //bit5
    private static final int INT_MASK_V31_UV = 0x00000020; //bit6
    private static final int INT_MASK_OF = 0x00000040; //bit7
    private static final int INT_MASK_UF = 0x00000080; //bit8

    /**
     * 0xC0 is the OR of the OF and UF masks above (0x40 | 0x80); drawTransferBTB tests intStatus
     * against 0xC0 to decide whether the loader is drawn on.
     */
    private static final int INT_MASK_POWER_TRANS_DONE = 0x000000C0; //UF, OF bits trans done

    /**
     * Same value drawTransferBTB tests when the normal side shows a failed transfer, to choose
     * between the powered and the unpowered blinking images.
     */
    private static final int INT_MASK_NORMAL_POWER = 0x08080000;
    private static final int INT_MASK_NORMAL_TRANS_DONE = 0x00000040;   //bit7
    /**
     * Same value as the 0x2000001 mask drawTimeMsg tests to show the generator-to-utility message
     * and gear.
     */
    private static final int INT_MASK_NORMAL_TRANS_ING = 0x02000001;
    /**
     * Bit drawTransferBTB tests in intStatus to start the normal-side fail blink when the normal
     * breaker is not closed.
     */
    private static final int INT_MASK_NORMAL_TRANS_FAIL = 0x00004000;  //bit15

    /**
     * Equal to INT_MASK_POWER; drawTransferBTB tests this value in intStatus for the loader image
     * and for the powered genset fail image.
     */
    private static final int INT_MASK_GENSET_POWER = 0x40402000;
    private static final int INT_MASK_GENSET_TRANS_DONE = 0x00000080;   //bit8
    /**
     * Same value as the 0x8020100e mask drawTimeMsg tests for the utility-to-generator message and
     * gear.
     */
    private static final int INT_MASK_GENSET_TRANS_ING = 0x8020100E;
    /**
     * Bit drawTransferBTB tests in intStatus to start the genset-side fail blink when the genset
     * breaker is not closed.
     */
    private static final int INT_MASK_GENSET_TRANS_FAIL = 0x00008000;  //bit16


    private static final int INT_MASK_COUNT = 0x16120810;

    /**
     * Per-side frame counters for the fail blink in drawTransferBTB. Each call with a fail bit set
     * increments the counter first; values 1 to 19 show the plain open image and 20 to 41 the fail
     * image, and at 41 it drops back to 0, so one blink cycle is 41 calls, 19 plain and 22 fail.
     * The counters are not cleared when the fail bit goes away, so a new fail resumes mid-cycle.
     */
    int intNormalFailCount = 0;
    int intGensetFailCount = 0;
    /**
     * drawTransferBTB compares the counters against the literals 20 and 40, the same values as
     * these two constants.
     */
    static final int INT_FAIL_COUNT_1 = 20;
    static final int INT_FAIL_COUNT_2 = 40;

    /**
     * Codes ClickEvent returns, written there as plain numbers: 0 to 4 are the five button slots
     * from the left, 5 to 8 title-bar icon positions, 9 and 14 engine start and stop, 10 and 11
     * standby and mains, 12 and 13 the with-load and without-load buttons, and -1 means no hit.
     */
    public static final int CLICK_AUTO = 0;
    public static final int CLICK_OFF = 1;
    public static final int CLICK_TEST = 2;
    /**
     * Slot 3, where the constructor also places drawableVoice, the icon the frame methods draw
     * while infoClass.bBuzz is set.
     */
    public static final int CLICK_AUDIO = 3;
    /**
     * Slot 4 holds the setting_function image that each of the six Init_Surface overloads paints
     * into the static layer.
     */
    public static final int CLICK_SYSTEM = 4;
    /**
     * Matches the download icon two title slots left of the close icon; ClickEvent also returns 5
     * for the slot one position right of the close icon.
     */
    public static final int CLICK_DOWNLOAD = 5;
    /**
     * Help icon position, one title slot left of the close icon.
     */
    public static final int CLICK_HELP = 6;
    /**
     * Close icon position at leftTitleImage, the rightmost title icon.
     */
    public static final int CLICK_CLOSE = 7;
    public static final int CLICK_TEST_BUTTON = 8;
    public static final int CLICK_ENGINE_START = 9;
    public static final int CLICK_STANDBY_ON = 10;
    public static final int CLICK_MAINS_ON = 11;
    public static final int CLICK_WITH_LOAD = 12;
    public static final int CLICK_WITHOUT_LOAD = 13;
    public static final int CLICK_ENGINE_STOP = 14;

    /**
     * Values for the avTimer argument of drawInitTimer and drawTimer: 0 selects the three-digit
     * Maintain layout and any other value the six-digit Running layout.
     */
    private static final int TIMER_TYPE_MAINTAIN = 0;
    private static final int TIMER_TYPE_RUNNING = 1;
    /**
     * Matches the 20 gear bitmaps built in the constructor and the 20.0f point at which the
     * time-message methods wrap intCountGearTmp.
     */
    private static final int INT_ROTATE_GEAR_MAX = 20;

    /************
     * View Size
     */
    //bitmapSurface의 widht / hight
    private int w_allView, h_allView;

    /************
     * Title bar
     * 타이틀 바
     */
    // 타이틀 바
    //현재 View의 이미지가 저장되는 객체.
    private Bitmap bitmapSurface;
    //제목이 있는 부분의 left / top값
    //제목이 있는 부분의 h / w값
    private int w_TitleBar, h_TitleBar, leftTitleBar, topTitleBar;
    // 제품 명칭.
    //Device Name이 있는 부분의 left / top값
    //Device Name이 있는 부분의 h / w값
    private int w_DeviceName, h_DeviceName, leftDeviceName, topDeviceName;
    // 제품 이미지.
    //Title에 표시되는 동작 아이콘의 크기(사각형 형태로 표시된다.)
    //与数据对比的图标边长
    //Title에 표시되는 동작 아이콘의 왼쪽/상단 좌표값
    //状态标题图标的左和上坐标
    private int side_image, leftTitleImage, topTitleImage;
    //title에 표시되는 동작 아이콘의 좌우 여백 값.
    //图标之间的间隔
    private float pad_w_titleImage;
    /**
     * Five download animation frames sharing one square two title slots left of the close icon;
     * draw, drawATS33 and drawATS22 advance the shown frame every tenth call while
     * infoClass.download is set for an admin user.
     */
    private Drawable[] drawablesDownLoad;
    state_icon stateIcon;

    /************
     * gauge
     */
    InfoClassBTB infoClass;
    /**
     * Kept for the CheckAlarm and CheckCount calls on infoClass and for loading the transfer
     * message strings on every frame.
     */
    private Context mContext;
    /**
     * Public; the constructor sets its sizes, stroke widths and text sizes from shrink_rate,
     * Init_Surface uses it for the static scales, and the frame methods use it for live gauges and
     * for writing numbers into textValue.
     */
    public Gauge mGauge;

    //Count proc bar
    Paint mPaintCountProcessTextColor;
    Paint mPaintCountPorcessBackground;

    //Timer Text
    Paint mPaintTimerTextColor;
    /**
     * Right-aligned yellow paint for the countdown seconds, so the number always ends at
     * leftCountNum whatever its digit count.
     */
    Paint mPaintSecTextColor;
    /**
     * Left-aligned white paint for the SEC unit, which starts at leftCountSec just right of the
     * countdown number.
     */
    Paint mPaintSecTextColorUnit;
    /**
     * Centered white paint for the battery value in drawAMF10; drawInitBattery sets its text size.
     */
    Paint mPaintBatteryTextColor;
    //Alarm Color
    Paint mPaintAlarmTextColor;
    /**
     * Shared fill paint whose color is switched while drawing. The constructor leaves it red after
     * painting the alarm bitmaps, and every Init_Surface overload leaves it gray, the color the
     * time-message methods then use to blank the time area; without an Init_Surface call that area
     * would be filled red.
     */
    Paint paintBackGround;

    Paint mPaintSensorPointColor;
    Paint mPaintSensorValueColor;
    Paint mPaintSensorFrameColor;
    Paint mPaintSensorFrame1Color;

    //Infomation Msg Color
    //green
    Paint paintInfoTextBackGroupColor_g;
    /**
     * Red fill for a value box whose flag bits are set in normal_info or genset_info.
     */
    Paint paintInfoTextBackGroupColor_r;
    /**
     * White fill behind the label boxes in the phase 1 layout of drawInfoATSPLC.
     */
    Paint paintInfoTextBackGroupColor_white;
    //blue
    Paint paintInfoTextBackGroupColor_b;
    //yellow
    Paint paintInfoTextBackGroupColor_y;
    // Information display color
    Paint paintInfoTextColor;
    /**
     * Unit-label paint for drawInfoATSPLC; each phase 1 call sets it to green for the normal group
     * and then to blue for the genset group.
     */
    Paint paintInfoUnitTextColor;
    Paint paintInfoTextIndexColor;
    Paint mPaintSomeCircle;
    /**
     * Equal to the gauge row height map_h_Gauge, 228 px in the example.
     */
    private int h_Gauge;     //gauge height
    /**
     * Horizontal step between neighboring dials: 95% of a fifth of the width, (int)(204 * 0.95) =
     * 193 on a 1024 px canvas.
     */
    private int w_Gauge;     //gauge width
    // 게이지의 크기를 결정한다.
    private int side_Gauge;  //gauge square side
    //Gauge가 표시되는 부분이 여백을 포함해 너무 가늘거나 넓을 경우 여백을 설정 한다.
    private int pad_w_Gauge; //gauge x padding
    //Gauge가 표시되는 부분이 여백을 포함해 너무 가늘거나 넓을 경우 여백을 설정 한다.
    private int pad_h_Gauge; //gauge y padding
    /**
     * leftGauge is 0 and topGauge starts right under the title bar, at 53 in the example.
     */
    private int leftGauge, topGauge; //gauge left and top
    // 게이지 scale 폭
    int scale_width;
    /**
     * Centers used for scales and live gauges: cent_X_Gauge is the middle of the leftmost dial and
     * the right-hand dials are mirrored as w_allView - cent_X_Gauge; cent_X_1_Gauge is the screen
     * center, used for the current dial drawn when ctm_25 is set; cent_Y_Gauge is shared by the
     * whole row.
     */
    private int cent_X_Gauge, cent_X_1_Gauge, cent_Y_Gauge; // gauge x and y center
    // 실제 화면의 비율에 의해 계산된 값(높이와 너비를 이용해 가장 넓은 공간을 차지할 수 있는 크기 값)
    private int map_h_Gauge; // gauge height map
    /**
     * Full screen width available to the gauge row.
     */
    private int map_w_Gauge; // gauge width map

    //for timer-----------------------------------------------------------------------------------------------------------
    int leftTime, topTime, rightTime, bottomTime;
    /**
     * Shared scratch buffer for every value. Each Gauge call overwrites it, so each value must be
     * drawn before the next one is formatted.
     *
     * Shared scratch buffer for every number drawn. Each converter writes into it and returns a
     * length, and only that many chars are drawn, so leftovers from a longer earlier value never
     * show. It must be large enough for the longest text either converter writes.
     */
    char[] textValue;

    //for Rotate gear-----------------------------------------------------------------------------------------------------------
    int intSideGear;
    /**
     * Center x of the time area, where count and transfer messages are drawn with the centered
     * info paint; 205 + 614 / 2 = 512 in the example.
     */
    int leftCountMsg;
    /**
     * Baseline for those messages, a tenth of the dial size below the top of the time area: 83 +
     * 16 = 99 in the example.
     */
    int topCountMsg;
    /**
     * Twenty pre-rendered gear images per direction, so the frame methods copy one bitmap per call
     * instead of rotating a drawable.
     */
    private Bitmap[] bitmapsNormalGea, bitmapsGensetGea;
    /**
     * Gear images sit at the bottom of the time area and are centered horizontally.
     */
    int topGear, leftGear;

    //for HourGlass-----------------------------------------------------------------------------------------------------------
    private Drawable[] drawablesHourglass;
    /**
     * Hourglass side, 0.6 of the dial size: 100 px in the example.
     */
    int intSideHourglass;
    /**
     * The hourglass's right edge lands on the center line of the time area, leaving the right half
     * for the seconds text.
     */
    int leftHourglass, topHourglass;

    //for Count Down Sec-----------------------------------------------------------------------------------------------------------
    int leftCountNum;
    /**
     * Right edge of the countdown number, half a dial size right of the time area's center; its
     * baseline is the bottom of the time area.
     */
    int topCountNum; // text 그림 좌표.
    /**
     * Left edge of the SEC label, 0.55 of a dial size right of center, which leaves a gap of 0.05
     * dial size after the number.
     */
    int leftCountSec;
    int topCountSec; // text 그림 좌표.

    //for ERS-----------------------------------------------------------------------------------------------------------
    int leftERS, topERS;
    /**
     * Remote-start image; its bounds are fixed in the constructor inside the time area.
     */
    private Drawable drawableERS;

    //for Info (normal, genset, loader, switch)-----------------------------------------------------------------------------------------------------------
    private int pad_w_Info;
    /**
     * Column slots advance by pad_w_Info + w_info_title, but each box is only w_info_value wide,
     * so the gap between boxes is pad_w_Info + w_info_title - w_info_value. Rows are offset by
     * h_Info/2, with integer division.
     */
    //1번쨰 정보가 표시되는 영역의 left / top
    private int leftInfo1, topInfo1;
    /**
     * Height of the information band, 186/525 of the screen height: 212 px in the example.
     */
    private int map_h_Info;
    /**
     * Half the information band, which is also the side of the source and loader icons: 106 px in
     * the example.
     */
    private int map_h_switch;
    /**
     * Source and loader icons are squares of map_h_switch.
     */
    private int w_loader, h_loader;
    /**
     * Breaker images are twice the loader width, with height w_switch * 91 / 256.
     */
    private int w_switch, h_switch;
    /**
     * Normal source icon placed 1.1 icon widths from the left edge, on the icon row at the top of
     * the information band.
     */
    private int leftNormalP, topNormalP;
    /**
     * Genset source icon, mirrored at the same distance from the right edge.
     */
    private int topGensetP, leftGensetP;
    /**
     * Loader icon, centered horizontally on the icon row.
     */
    private int leftLoader, topLoader;
    /**
     * Normal breaker, centered in the gap between the normal icon and the loader and vertically
     * centered on the icon row.
     */
    private int leftNormalSwitch, topNormalSwitch;
    /**
     * Genset breaker, centered in the gap between the loader and the genset icon.
     */
    private int topGensetSwitch, leftGensetSwitch;
    //정보들의 포함되는 비율
    private int w_Info, h_Info;
    //1번쨰 정보가 표시되는 부분의 w
    private int map_w_Info;
    //2번쨰 정보가 표시되는 영역의 left / top
    //3번쨰 정보가 표시되는 영역의 left / top
    private int leftInfo2, leftInfo3;
    /**
     * Both equal to topInfo1 after the constructor; the genset and current groups use them for
     * their rows.
     */
    private int topInfo2, topInfo3;
    /**
     * Base of the column stride: a fifth of a third of the screen width, 341 / 5 = 68 on a 1024 px
     * canvas.
     */
    private int w_info_title;
    /**
     * Value box size; w_info_value equals w_info_title and h_info_value is 28/68 of it, so 68
     * gives 28.
     */
    private int w_info_value, h_info_value;
    /**
     * Normal-source image at the left icon position; drawableGenset1 shares those bounds and
     * drawableGenset2 takes the right position.
     */
    private Drawable drawableNormal;
    private Drawable drawableGenset1;
    private Drawable drawableGenset2;
    /**
     * Left edge of the engine start button: the genset icon position by default, moved to the
     * clock box position for deviceType 2 in the constructor.
     */
    private int leftBtnEngineStart;
    /**
     * Loader images share one square at the center of the icon row; the transfer methods choose
     * which to draw each frame.
     */
    private Drawable drawableLoader_on;
    private Drawable drawableLoader_off;
    private Drawable drawableLoader_nothing;
    /**
     * Breaker images: the seven normal ones share one rectangle left of the loader and the seven
     * genset ones one to its right, and the transfer methods draw one image per side into that
     * rectangle.
     */
    private Drawable drawableNormalCloseNoPower;
    private Drawable drawableNormalClosePower;
    private Drawable drawableNormalOpenNoPower;
    private Drawable drawableNormalOpenPower;
    private Drawable drawableNormalOpenNoPowerFail;
    private Drawable drawableNormalOpenPowerFail;
    private Drawable drawableNormalTrip;
    private Drawable drawableGensetCloseNoPower;
    private Drawable drawableGensetClosePower;
    private Drawable drawableGensetOpenNoPower;
    private Drawable drawableGensetOpenPower;
    private Drawable drawableGensetOpenNoPowerFail;
    private Drawable drawableGensetOpenPowerFail;
    private Drawable drawableGensetTrip;

    //for State buttons-----------------------------------------------------------------------------------------------------------
    //Cantion Area
    //release code가 표시되는 영역의 left / top
    private int leftState, topState;
    //release code가 표시되는 부분의 w / h
    private int map_w_State, map_h_State;
    //Set Button Area(ATS세트용)
    //왼쪽 버튼 시작 위치
    //按钮的左和上坐标
    private int leftBtn;
    /**
     * Mains button, with the same left edge as the first button slot but on the icon row.
     */
    private int leftBtnMains;
    //BTB切换的按钮参数
    //각개 버튼 폭 사이즈
    //버튼 높이 사이즈
    //切换按钮的宽和高
    private int w_btn, h_btn;
    //버튼 시작 위치
    private int topBtn;
    /**
     * Standby button, mirrored to the right edge with the same margin as leftBtnMains.
     */
    private int leftBtnStandby;
    //启动，备电. 市电 按钮左边距
    private int topBtnMains;
    //切换按钮之间的间隔
    private int pad_w_btn;
    /**
     * Battery frame in the state row, 542/1024 of the width in, 98/1024 wide and one button high.
     */
    private int left_battery, top_battery, w_battery, h_battery;
    //운전시간 시작 x 좌표
    //운전시간 시작 y 좌표
    //운전시간 그리기 영역 x 좌표 계산
    //운전시간 그리기 영역 y 좌표 계산
    private int left_running, top_running, w_running, h_running;
    /**
     * Mode button images: the D variants load gray resources and the E variants green ones; the
     * frame methods draw the E image for the active mode and D for the others.
     */
    private Drawable drawableAutoD;
    private Drawable drawableAutoE;
    private Drawable drawableOffD;
    private Drawable drawableOffE;
    private Drawable drawableTestD;
    private Drawable drawableTestE;
    private Drawable drawableManuD;
    private Drawable drawableManuE;
    private Drawable drawableBypassD;
    private Drawable drawableBypassE;
    /**
     * Mains and standby images, given bounds on the icon row for deviceType 2 and 3.
     */
    private Drawable drawableMainsD;
    private Drawable drawableStandbyD;
    /**
     * Engine start image; for deviceType 3 it shares bounds with drawableEngineStop, and
     * drawATSPLC draws one or the other from bit 0 of intSwitchATSPLC.
     */
    private Drawable drawableEngineStart;
    private Drawable drawableEngineStop;
    /**
     * With-load and without-load images at the clock box row; drawATSPLC draws them in test mode
     * while bit 0x8000 of intStatus2 is set.
     */
    private Drawable drawableWithLoad;
    private Drawable drawableWithOutLoad;
    /**
     * Silence image drawn in button slot 3 while infoClass.bBuzz is set.
     */
    private Drawable drawableVoice;
    /**
     * Twelve spinner frames drawn over the button whose mode change is in progress;
     * setProcessBound moves all of them together.
     */
    private Drawable[] drawablesProcess;
    //各个份额切换按钮的对齐左边
    private int leftAuto;
    /**
     * Left edges of an h_btn-wide square centered in button slots 0, 1 and 2, used to place the
     * spinner; leftTest, for slot 3, is assigned for deviceType 2 and 3 and otherwise keeps its
     * default of 0.
     */
    private int leftOFF;
    private int leftManu;
    private int leftTest;

    //for Alarm-----------------------------------------------------------------------------------------------------------
    private int leftAlarm, topAlarm;
    /**
     * Alarm banner size: w_alarm is half of the width left after the five button slots and two
     * paddings, (1024 - 542 - 40) / 2 = 221 in the example, and h_alarm is one button high.
     */
    private int w_alarm, h_alarm;
    /**
     * Clock box left edge, one padding right of the alarm banner: 542 + 221 + 20 = 783 in the
     * example.
     */
    private int leftDate;
    /**
     * The with-load button shares its left edge with the clock box.
     */
    private int leftWithLoad;
    /**
     * One button plus one padding right of leftWithLoad: 783 + 85 + 20 = 888.
     */
    private int leftWithOutLoad;
    private int topDate;
    private int leftBtnEngineStop;
    /**
     * Pre-rendered alarm banners: a red fill with the white warning icon and a white fill with the
     * red icon; drawAlarmMsg alternates between them.
     */
    private Bitmap bitmapAlarmWhite;
    private Bitmap bitmapAlarmRed;
    /**
     * Warning icon side, 50/300 of the banner width: 36 px for a 221 px banner.
     */
    private int h_Alarm_Image;
    /**
     * Left edge of the text area right of the warning icon.
     */
    private int leftAlarmMsg, topAlarmMsg;
    /**
     * Digit images 0 to 9, each rendered once in the constructor with the timer paint.
     */
    private Bitmap[] bitmapNumber;

    //临时的
    private int leftTmp;

    //battery value x
    //battery value y
    private int x_battery_text, y_battery_text;
    private int w_alarm_msg;
    //警告，按钮过程计数，
    private int countWarning;
    /**
     * Call counter for the download animation, set back to 0 each time it reaches a multiple of
     * 10.
     */
    private int countDown;

    /**
     * Call counter for the blinking AUTO text, which is drawn while countAuto % 40 is below 30, 30
     * of every 40 calls.
     */
    private int countAuto;
    /**
     * Calls since the current spinner target was set; the spinner stops once this passes 200.
     */
    private int countBtnProcess;
    /**
     * Alternates between 0 and 1 with each alarm message change; 0 selects the red banner with
     * white text.
     */
    private int countXX;
    /**
     * Public and non-final, so any class holding this surface can write it.
     */
    //update view / 설정 변경 시 view를 업데이트하고 해제 한다.
    public int update;

    /**
     * Reads only the width and height of the given canvas; all later drawing goes into its own
     * bitmapSurface. InfoClassBTB.deviceInfo must already hold the device type, because the button
     * layout is chosen from it here, and changing the type later does not move the buttons until a
     * new instance is built.
     */
    public BTBPowerMeterSurface(Context context, Canvas canvas, InfoClassBTB infoClass) {
        this.infoClass = infoClass;
        mContext = context;
        // Starts at 1; each Init_Surface overload sets it to 0 when it repaints the static layer.
        update = 1;  //update view value is true.
        mGauge = new Gauge(mContext); //set gauge define

        //Chare Surface
        textValue = new char[32];

        //Count Surface text Color
        mPaintCountProcessTextColor = new Paint();
        mPaintCountProcessTextColor.setAntiAlias(true);
        mPaintCountProcessTextColor.setColor(Color.BLACK);
        // Centered text; its size is set from the alarm height further down, then from the timer
        // digit height, and again by drawInitTimer.
        mPaintCountProcessTextColor.setTextAlign(Paint.Align.CENTER);

        //mPaintCountPorcessBackground
        mPaintCountPorcessBackground = new Paint();
        mPaintCountPorcessBackground.setAntiAlias(true);

        mPaintTimerTextColor = new Paint();
        mPaintTimerTextColor.setAntiAlias(true);
        mPaintTimerTextColor.setColor(Color.BLACK);
        mPaintTimerTextColor.setTextAlign(Paint.Align.CENTER);

        mPaintSecTextColor = new Paint();
        mPaintSecTextColor.setAntiAlias(true);
        mPaintSecTextColor.setColor(Color.YELLOW);
        mPaintSecTextColor.setTextAlign(Paint.Align.RIGHT);

        mPaintSecTextColorUnit = new Paint();
        mPaintSecTextColorUnit.setAntiAlias(true);
        mPaintSecTextColorUnit.setColor(Color.WHITE);
        mPaintSecTextColorUnit.setTextAlign(Paint.Align.LEFT);

        mPaintBatteryTextColor = new Paint();
        mPaintBatteryTextColor.setAntiAlias(true);
        mPaintBatteryTextColor.setColor(Color.WHITE);
        mPaintBatteryTextColor.setTextAlign(Paint.Align.CENTER);

        mPaintAlarmTextColor = new Paint(); //알람 text color
        mPaintAlarmTextColor.setAntiAlias(true);
        mPaintAlarmTextColor.setColor(Color.BLACK);
        // Centered so drawAlarmMsg can place each line by its midpoint.
        mPaintAlarmTextColor.setTextAlign(Paint.Align.CENTER);

        mPaintSensorPointColor = new Paint(); //온도 표시가 있는 부분의 point 색상
        mPaintSensorPointColor.setAntiAlias(true);
        mPaintSensorPointColor.setColor(Color.YELLOW);

        mPaintSensorValueColor = new Paint(); //온도 표시가 있는 부분의 text 색상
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

        //기본 Back Color
        paintBackGround = new Paint();
        paintBackGround.setAntiAlias(true);
        paintBackGround.setColor(Color.GRAY);
        paintBackGround.setStyle(Paint.Style.FILL);

        //---------------------------------------//
        //PowerMeter

        //InfomationSurfaceColor
        paintInfoTextBackGroupColor_g = new Paint();
        paintInfoTextBackGroupColor_g.setAntiAlias(true);
        paintInfoTextBackGroupColor_g.setColor(0xff4bd865);
        paintInfoTextBackGroupColor_g.setStyle(Paint.Style.FILL);

        paintInfoTextBackGroupColor_r = new Paint();
        paintInfoTextBackGroupColor_r.setAntiAlias(true);
        paintInfoTextBackGroupColor_r.setColor(0xffff0000);
        paintInfoTextBackGroupColor_r.setStyle(Paint.Style.FILL);

        paintInfoTextBackGroupColor_white = new Paint();
        paintInfoTextBackGroupColor_white.setAntiAlias(true);
        paintInfoTextBackGroupColor_white.setColor(0xffffffff);
        paintInfoTextBackGroupColor_white.setStyle(Paint.Style.FILL);

        paintInfoTextBackGroupColor_b = new Paint();
        paintInfoTextBackGroupColor_b.setAntiAlias(true);
        paintInfoTextBackGroupColor_b.setColor(0xff0080ff);
        paintInfoTextBackGroupColor_b.setStyle(Paint.Style.FILL);

        paintInfoTextBackGroupColor_y = new Paint();
        paintInfoTextBackGroupColor_y.setAntiAlias(true);
        paintInfoTextBackGroupColor_y.setColor(0xff9f9f00);
        paintInfoTextBackGroupColor_y.setStyle(Paint.Style.FILL);

        paintInfoTextColor = new Paint();
        paintInfoTextColor.setAntiAlias(true);
        paintInfoTextColor.setColor(0xffeeeeee);
        paintInfoTextColor.setTextAlign(Paint.Align.CENTER);

        paintInfoUnitTextColor = new Paint();
        paintInfoUnitTextColor.setAntiAlias(true);
        paintInfoUnitTextColor.setColor(0xffeeeeee);
        paintInfoUnitTextColor.setTextAlign(Paint.Align.CENTER);

        paintInfoTextIndexColor = new Paint();
        paintInfoTextIndexColor.setAntiAlias(true);
        paintInfoTextIndexColor.setColor(0xffeeeeee);
        paintInfoTextIndexColor.setTextAlign(Paint.Align.LEFT);


        mPaintSomeCircle = new Paint();
        mPaintSomeCircle.setAntiAlias(true);
        mPaintSomeCircle.setColor(0xffcccccc);
        mPaintSomeCircle.setStyle(Paint.Style.FILL);

        //---------------------------------------//


        //현재 view 의 크기가 저장된다.
        w_allView = canvas.getWidth();
        h_allView = canvas.getHeight();

        //surface view가 표시될 bitmap 객체 생성
        bitmapSurface = Bitmap.createBitmap(w_allView, h_allView, Bitmap.Config.ARGB_8888);

        //------------------------------------------------------------------------------------------------------------------------//
        //Title Bar Area 표시될 위치 및 구간 정의
        leftTitleBar = 0;
        topTitleBar = 0;
        // Title bar height: with a 600 px canvas, 600 * 47 / 525 = 53 px, since integer division
        // drops the 0.71.
        h_TitleBar = h_allView * 47 / 525;
        w_TitleBar = w_allView;

        // title Device Name
        leftDeviceName = leftTitleBar + w_TitleBar * 17 / 1024;
        // Device name box: 17/1024 of the width from the left, 7/47 of the bar from the top and
        // 33/47 of the bar tall, which for a 53 px bar is 7 px down and 37 px tall.
        topDeviceName = topTitleBar + h_TitleBar * 7 / 47;
        h_DeviceName = h_TitleBar * 33 / 47;
        w_DeviceName = w_TitleBar * 693 / 1024;

        //Title Image : 오른쪽 정렬하여 표시 하기 위해 right값으로 정의 한다.
        leftTitleImage = w_TitleBar - w_TitleBar * 49 / 1024;
        topTitleImage = topTitleBar + h_TitleBar * 7 / 47;
        // Title icons are squares as tall as the device name box.
        side_image = h_DeviceName;
        pad_w_titleImage = w_TitleBar * 314 / 1024;
        // Gap between title icons: the 314/1024 icon area minus six icons, divided by six. With a
        // 1024 px width and 37 px icons, (314 - 222) / 6 = 15.33, which the callers cast to 15.
        pad_w_titleImage = (pad_w_titleImage - side_image * 6) / 6;

        drawablesDownLoad = new Drawable[5];
        drawablesDownLoad[0] = mContext.getDrawable(R.mipmap.download_1);
        drawablesDownLoad[1] = mContext.getDrawable(R.mipmap.download_2);
        drawablesDownLoad[2] = mContext.getDrawable(R.mipmap.download_3);
        drawablesDownLoad[3] = mContext.getDrawable(R.mipmap.download_4);
        drawablesDownLoad[4] = mContext.getDrawable(R.mipmap.download_5);

        // Download frames go two icon slots left of the close icon: 975 - (37 + 15) * 2 = 871 in
        // the example; ClickEvent returns 5 for the same slot.
        int leftDownLoad = leftTitleImage - (side_image + (int) pad_w_titleImage) * 2;
        drawablesDownLoad[0].setBounds(leftDownLoad, topTitleImage, leftDownLoad + side_image, topTitleImage + side_image);
        drawablesDownLoad[1].setBounds(leftDownLoad, topTitleImage, leftDownLoad + side_image, topTitleImage + side_image);
        drawablesDownLoad[2].setBounds(leftDownLoad, topTitleImage, leftDownLoad + side_image, topTitleImage + side_image);
        drawablesDownLoad[3].setBounds(leftDownLoad, topTitleImage, leftDownLoad + side_image, topTitleImage + side_image);
        drawablesDownLoad[4].setBounds(leftDownLoad, topTitleImage, leftDownLoad + side_image, topTitleImage + side_image);

        stateIcon = new state_icon(mContext, leftTitleImage - (side_image + (int) pad_w_titleImage) * 2, side_image, pad_w_titleImage, topTitleImage);

        //------------------------------------------------------------------------------------------------------------------------//
        //Power Gauge Area 표시 될 위치 및 구간 정의
        leftGauge = leftTitleBar;
        topGauge = topTitleBar + h_TitleBar;
        // Gauge row: 200/525 of the height directly under the title bar, 228 px on a 600 px
        // canvas.
        map_h_Gauge = h_allView * 200 / 525;
        map_w_Gauge = w_allView;

        h_Gauge = map_h_Gauge;
        w_Gauge = map_w_Gauge / 5;
        // Five gauge slots across the width, each shrunk to 95%; on a 1024 px canvas 204 becomes
        // 193.
        w_Gauge = (int) (w_Gauge * 0.95f);
        // Both branches compute the same width padding and dial side; the result differs only when
        // that side would not be shorter than the row, in which case the dial is made as tall as
        // the row with no vertical padding. Example: h_Gauge 228 and w_Gauge 193 give pad_w_Gauge
        // 193 * 34 / 256 = 25, side_Gauge 168 and pad_h_Gauge 30.
        if (h_Gauge > w_Gauge) {
            pad_w_Gauge = w_Gauge * 34 / 256;
            side_Gauge = w_Gauge - pad_w_Gauge;
            pad_h_Gauge = (h_Gauge - side_Gauge) / 2;
        } else {
            pad_w_Gauge = w_Gauge * 34 / 256;
            side_Gauge = w_Gauge - pad_w_Gauge;
            if (side_Gauge < h_Gauge) {
                //폭이 더 넓으면
                pad_h_Gauge = (h_Gauge - side_Gauge) / 2;
            } else {
                side_Gauge = h_Gauge;
                pad_h_Gauge = 0;
            }
        }

        // Half the padding becomes the left margin of the leftmost dial: 25 gives 12, so that dial
        // spans x 12 to 180.
        pad_w_Gauge = pad_w_Gauge / 2;

        // Scale factor against the 222 px design dial; the gauge lengths and text sizes below are
        // design values times this rate, 168 / 222 = 0.757 in the example.
        mGauge.shrink_rate = side_Gauge / 222.0f;

        // Text sizes are design sizes times shrink_rate times 1.5; the scale labels come to 10 *
        // 0.757 * 1.5 = 11.4 px in the example.
        mGauge.mPaintScaleText.setTextSize((float) (mGauge.shrink_rate * 10.0 * 1.5));
        mGauge.mPaintValueText.setTextSize((float) (mGauge.shrink_rate * 22.0 * 1.5));
        mGauge.mPaintGaugeUnitText.setTextSize((float) (mGauge.shrink_rate * 15.0 * 1.5));
        mGauge.mPaintGaugeunitTextIdex.setTextSize((float) (mGauge.shrink_rate * 10.0 * 1.5));

        // Truncated to an int, so a 0.757 rate gives 3 rather than 3.78; the three scale band
        // paints share this width.
        mGauge.scaleStrokeWidth = (int) (mGauge.shrink_rate * 5.0f);
        mGauge.mPaintScaleShutdownLayColor.setStrokeWidth(mGauge.scaleStrokeWidth);
        mGauge.mPaintScaleNormalLayColor.setStrokeWidth(mGauge.scaleStrokeWidth);
        mGauge.mPaintScaleWarningLayColor.setStrokeWidth(mGauge.scaleStrokeWidth);

        //point
        mGauge.point_side = (int) (mGauge.shrink_rate * 80.0f);
        mGauge.point_side1 = (int) (mGauge.point_side * 0.1f);

        //scale start
        mGauge.new_scale_r = (int) (mGauge.shrink_rate * 95.0f);
        // Scale diameter minus one stroke: 95 * 0.757 truncates to 71, so the width is 2 * 71 - 3
        // = 139 in the example.
        scale_width = mGauge.new_scale_r * 2 - mGauge.scaleStrokeWidth;

        //위치 조정
        cent_X_Gauge = pad_w_Gauge + (side_Gauge / 2);
        cent_X_1_Gauge = w_allView / 2;
        cent_Y_Gauge = topGauge + (h_Gauge / 2);

        mGauge.scaleLineLen = (int) (mGauge.shrink_rate * 15.0f);
        mGauge.mPaintScale1Color.setStrokeWidth(mGauge.shrink_rate * 4.0f);
        mGauge.mPaintScale2Color.setStrokeWidth(mGauge.shrink_rate * 2.0f);

        mGauge.mPaintValueKWH.setTextSize((float) (mGauge.shrink_rate * 18.0 * 1.5));

        //kwh outside
        mGauge.kwh_outside1_h = (int) (mGauge.shrink_rate * 38.0f);
        // kWh frame sizes, scaled from design pixels like the other gauge metrics and truncated to
        // ints.
        mGauge.kwh_outside1_w = (int) (mGauge.shrink_rate * 175.0f);

        mGauge.kwh_outside2_h = (int) (mGauge.shrink_rate * 24.0f);
        mGauge.kwh_outside2_w = (int) (mGauge.shrink_rate * 148.0f);

        //kwh_unit
        mGauge.kwh_unit_h = (int) (mGauge.shrink_rate * 24.0f);
        mGauge.kwh_unit_w = (int) (mGauge.shrink_rate * 18.0f);

        //outside2 pad
        mGauge.outside2_pad = (int) (mGauge.shrink_rate * 8.0f);

        //------------------------------------------------//
        // count condition
        //------------------------------------------------//
        //시간이 표시되는 영역
        leftTime = leftGauge + pad_w_Gauge + w_Gauge;
        topTime = topGauge + pad_h_Gauge;
        rightTime = w_allView - leftTime;
        bottomTime = topTime + side_Gauge;

        // Gear side 0.6 of the dial: (int)(168 * 0.6) = 100 px in the example.
        intSideGear = (int) (side_Gauge * 0.6f);
        leftCountMsg = leftTime + (rightTime - leftTime) / 2;
        topCountMsg = topTime + side_Gauge / 10;

        // Gear sits at the bottom of the time area (83 + 168 - 100 = 151) and is centered between
        // 205 and 819, at 462.
        topGear = topTime + side_Gauge - intSideGear;
        leftGear = leftTime + (rightTime - leftTime - intSideGear) / 2;

        //------------------------------------------------//
        // GEAR(이미지) 위치(각도에 따라 변경되는 부분)
        //------------------------------------------------//
        bitmapsNormalGea = new Bitmap[20];
        bitmapsGensetGea = new Bitmap[20];

        // Both resources must be rotate drawables or the casts throw ClassCastException; they
        // serve here to render the gear bitmaps.
        RotateDrawable drawabl_normal_gear = (RotateDrawable) mContext.getResources().getDrawable(R.drawable.rotate_normal);
        RotateDrawable drawabl_genset_gear = (RotateDrawable) mContext.getResources().getDrawable(R.drawable.rotate_genset);
        // Bounds start at 0,0 because each drawable is drawn into its own small bitmap below, not
        // onto the screen.
        drawabl_normal_gear.setBounds(0, 0, intSideGear, intSideGear);
        drawabl_genset_gear.setBounds(0, 0, intSideGear, intSideGear);

        //------------------------------------------------//
        // HOUGLASS(이미지)
        //------------------------------------------------//
        drawablesHourglass = new Drawable[5];
        // Frames are stored in reverse resource order: the countdown index is remaining time * 5 /
        // maximum, so a full count picks index 4 (timer_1) and a nearly finished one index 0
        // (timer_5).
        drawablesHourglass[0] = mContext.getDrawable(R.mipmap.timer_5);
        drawablesHourglass[1] = mContext.getDrawable(R.mipmap.timer_4);
        drawablesHourglass[2] = mContext.getDrawable(R.mipmap.timer_3);
        drawablesHourglass[3] = mContext.getDrawable(R.mipmap.timer_2);
        drawablesHourglass[4] = mContext.getDrawable(R.mipmap.timer_1);

        intSideHourglass = (int) (side_Gauge * 0.6f);
        // Hourglass ends at the center line, spanning 412 to 512 in the example, and is
        // bottom-aligned with the time area.
        leftHourglass = leftTime + (rightTime - leftTime) / 2 - intSideHourglass;
        topHourglass = topTime + side_Gauge - intSideHourglass;

        // Countdown number right edge: 512 + 168 / 2 = 596 in the example; with the right-aligned
        // paint a longer number grows leftward toward the hourglass.
        leftCountNum = leftTime + (rightTime - leftTime) / 2 + side_Gauge / 2;
        topCountNum = bottomTime;

        // SEC starts at 512 + (int)(168 * 0.55) = 604, 8 px right of the number's right edge in
        // the example.
        leftCountSec = leftTime + (rightTime - leftTime) / 2 + (int) (side_Gauge * 0.55f);
        topCountSec = bottomTime;

        for (int i = 0; i < drawablesHourglass.length; i++) {
            drawablesHourglass[i].setBounds(leftHourglass, topHourglass, leftHourglass + intSideHourglass, topHourglass + intSideHourglass);
        }
        //------------------------------------------------//

        for (int i = 0; i < 20; i++) {

            //------------------------------------------------//
            // GEAR
            //------------------------------------------------//
            bitmapsGensetGea[i] = Bitmap.createBitmap(intSideGear, intSideGear, Bitmap.Config.ARGB_8888);
            bitmapsNormalGea[i] = Bitmap.createBitmap(intSideGear, intSideGear, Bitmap.Config.ARGB_8888);

            Canvas gensetGearCanvas = new Canvas(bitmapsGensetGea[i]);
            drawabl_genset_gear.setLevel(500 * i);
            drawabl_genset_gear.draw(gensetGearCanvas);

            Canvas normalGearCanvas = new Canvas(bitmapsNormalGea[i]);
            drawabl_normal_gear.setLevel(500 * (20 - 1 - i));
            drawabl_normal_gear.draw(normalGearCanvas);
        }

        //------------------------------------------------//
        // ERS
        //------------------------------------------------//
        drawableERS = mContext.getDrawable(R.mipmap.genset_remote_start);

        int wERS = (rightTime - leftTime) / 2;
        // ERS image half the time area wide, its height scaled by the image's own aspect ratio: a
        // 307 px width with a 2:1 image gives 153 px.
        int hERS = drawableERS.getMinimumHeight() * wERS / drawableERS.getMinimumWidth();

        // Centered horizontally in the time area.
        leftERS = leftTime + (rightTime - leftTime - wERS) / 2;
        // Three quarters of the free vertical space goes above the image, which places it in the
        // lower part of the time area.
        topERS = topTime + (bottomTime - topTime - hERS) * 3 / 4;
        drawableERS.setBounds(leftERS, topERS, leftERS + wERS, topERS + hERS);

        //------------------------------------------------//
        // Power(전압 / 전류 / 주파수)
        //------------------------------------------------//

        pad_w_Info = w_allView * 17 / 1024;
        leftInfo1 = 0;
        topInfo1 = topGauge + h_Gauge;
        map_h_Info = h_allView * 186 / 525;    //power meter 1개가 표시되는 높이 이다.

        //------------------------------------------------//
        //기존 Relay On/Off 재구성
        //------------------------------------------------//
        map_h_switch = map_h_Info / 2;
        w_loader = map_h_switch;
        h_loader = w_loader;
        w_switch = h_loader * 2;
        // Breaker aspect of 256:91, so a 212 px wide breaker is 212 * 91 / 256 = 75 px tall.
        h_switch = w_switch * 91 / 256;

        // Normal icon at (int)(106 * 1.1) = 116; the genset icon is mirrored at 1024 - 116 - 106 =
        // 802 and the loader centered at (1024 - 106) / 2 = 459 in the example.
        leftNormalP = (int) (h_loader * 1.1f);
        topNormalP = topInfo1;
        topGensetP = topNormalP;
        leftGensetP = w_allView - leftNormalP - h_loader;

        leftLoader = (w_allView - h_loader) / 2;
        topLoader = topGensetP;

        leftNormalSwitch = leftNormalP + h_loader;
        // Breaker centered in the gap: it starts after the normal icon (116 + 106 = 222), then
        // adds half of the space a 212 px breaker leaves before the loader: 222 + (459 - 222 -
        // 212) / 2 = 234.
        leftNormalSwitch = leftNormalSwitch + (leftLoader - leftNormalSwitch - w_switch) / 2;
        // Centered vertically on the 106 px icon row: (106 - 75) / 2 = 15 px down.
        topNormalSwitch = topLoader + (h_loader - h_switch) / 2;

        topGensetSwitch = topNormalSwitch;
        leftGensetSwitch = leftLoader + h_loader;
        // Same centering between the loader's right edge (565) and the genset icon (802): 565 + 12
        // = 577.
        leftGensetSwitch = leftGensetSwitch + (leftGensetP - leftGensetSwitch - w_switch) / 2;

        //------------------------------------------------//
        w_Info = w_allView / 3;
        h_Info = map_h_Info / 2;
        map_w_Info = w_allView / 3;
        leftInfo1 = 0;
        leftInfo2 = w_allView - map_w_Info;
        leftInfo3 = map_w_Info;

        // topInfo1 moves down here, after the icons above were placed from its old value: the
        // value rows start half a band below the icon row, 281 + 106 = 387 in the example. The
        // state row below is computed from this new value.
        topInfo2 = topInfo1 = topLoader + h_Info;
        topInfo3 = topInfo2;

        // Column stride base 341 / 5 = 68 and box height 68 * 28 / 68 = 28. With 17 px padding
        // four boxes fit in a third: the last starts at 17 + 3 * 85 = 272 and ends at 340.
        w_info_title = leftInfo3 / 5;
        w_info_value = w_info_title;
        h_info_value = w_info_value * 28 / 68;

        //------------------------------------------------//
        //제목 text size
        mPaintSecTextColor.setTextSize(mGauge.shrink_rate * 40.0f * 1.5f);
        mPaintSecTextColorUnit.setTextSize((float) (mGauge.shrink_rate * 22.0 * 1.5));
        paintInfoTextColor.setTextSize((float) (mGauge.shrink_rate * 22.0 * 1.5));
        paintInfoUnitTextColor.setTextSize((float) (mGauge.shrink_rate * 17.0 * 1.5));
        paintInfoTextIndexColor.setTextSize((float) (mGauge.shrink_rate * 13.0 * 1.5));

        drawableNormal = mContext.getDrawable(R.mipmap.normal_green);
        drawableGenset1 = mContext.getDrawable(R.mipmap.genset_green);
        drawableGenset2 = mContext.getDrawable(R.mipmap.genset_blue);

        // drawableNormal and drawableGenset1 share the left icon position; the ATS34 and ATS33
        // static layers draw Genset1 there and the other overloads draw Normal.
        drawableNormal.setBounds(leftNormalP, topNormalP, leftNormalP + w_loader, topNormalP + h_loader);
        drawableGenset1.setBounds(leftNormalP, topNormalP, leftNormalP + w_loader, topNormalP + h_loader);
        drawableGenset2.setBounds(leftGensetP, topGensetP, leftGensetP + w_loader, topGensetP + h_loader);
        // Default engine-start position, kept for deviceType 3; deviceType 2 moves it to the clock
        // box position below.
        leftBtnEngineStart = leftGensetP;

        //연결용 load 표시 이미지
        drawableLoader_on = mContext.getDrawable(R.mipmap.loader_led);
        drawableLoader_off = mContext.getDrawable(R.mipmap.unloader_off);
        // The loader images share the center square, and the transfer methods pick one of them per
        // frame.
        drawableLoader_on.setBounds(leftLoader, topLoader, leftLoader + w_loader, topLoader + h_loader);
        drawableLoader_off.setBounds(leftLoader, topLoader, leftLoader + w_loader, topLoader + h_loader);


        //연결용 load 표시 이미지
        drawableLoader_nothing = mContext.getDrawable(R.mipmap.unloader_on);
        drawableLoader_nothing.setBounds(leftLoader, topLoader, leftLoader + w_loader, topLoader + h_loader);


        drawableNormalCloseNoPower   = mContext.getDrawable(R.mipmap.n_breaker_close);
        drawableNormalClosePower     = mContext.getDrawable(R.mipmap.n_breaker_close1);
        drawableNormalOpenNoPower    = mContext.getDrawable(R.mipmap.n_breaker_open);
        drawableNormalOpenPower      = mContext.getDrawable(R.mipmap.n_breaker_open2);
        drawableNormalOpenNoPowerFail  = mContext.getDrawable(R.mipmap.n_breaker_open1);
        drawableNormalOpenPowerFail    = mContext.getDrawable(R.mipmap.n_breaker_open3);
        drawableNormalTrip             = mContext.getDrawable(R.mipmap.n_breaker_trip);
        drawableGensetCloseNoPower   = mContext.getDrawable(R.mipmap.e_breaker_close);
        drawableGensetClosePower     = mContext.getDrawable(R.mipmap.e_breaker_close1);
        drawableGensetOpenNoPower    = mContext.getDrawable(R.mipmap.e_breaker_open);
        drawableGensetOpenPower      = mContext.getDrawable(R.mipmap.e_breaker_open2);
        drawableGensetOpenNoPowerFail  = mContext.getDrawable(R.mipmap.e_breaker_open1);
        drawableGensetOpenPowerFail    = mContext.getDrawable(R.mipmap.e_breaker_open3);
        drawableGensetTrip             = mContext.getDrawable(R.mipmap.e_breaker_trip);

        // Every normal breaker image gets the left rectangle and every genset image the right one,
        // so a transfer method can pick any of them without setting bounds.
        drawableNormalCloseNoPower.setBounds(leftNormalSwitch,  topNormalSwitch, leftNormalSwitch + w_switch, topNormalSwitch + h_switch);
        drawableNormalClosePower.setBounds(leftNormalSwitch,    topNormalSwitch, leftNormalSwitch + w_switch, topNormalSwitch + h_switch);
        drawableNormalOpenNoPower.setBounds(leftNormalSwitch,   topNormalSwitch, leftNormalSwitch + w_switch, topNormalSwitch + h_switch);
        drawableNormalOpenPower.setBounds(leftNormalSwitch,     topNormalSwitch, leftNormalSwitch + w_switch, topNormalSwitch + h_switch);
        drawableNormalOpenNoPowerFail.setBounds(leftNormalSwitch,topNormalSwitch, leftNormalSwitch + w_switch, topNormalSwitch + h_switch);
        drawableNormalOpenPowerFail.setBounds(leftNormalSwitch,  topNormalSwitch, leftNormalSwitch + w_switch, topNormalSwitch + h_switch);
        drawableNormalTrip.setBounds(leftNormalSwitch,          topNormalSwitch, leftNormalSwitch + w_switch, topNormalSwitch + h_switch);
        drawableGensetCloseNoPower.setBounds(leftGensetSwitch,  topGensetSwitch, leftGensetSwitch + w_switch, topGensetSwitch + h_switch);
        drawableGensetClosePower.setBounds(leftGensetSwitch,    topGensetSwitch, leftGensetSwitch + w_switch, topGensetSwitch + h_switch);
        drawableGensetOpenNoPower.setBounds(leftGensetSwitch,   topGensetSwitch, leftGensetSwitch + w_switch, topGensetSwitch + h_switch);
        drawableGensetOpenPower.setBounds(leftGensetSwitch,     topGensetSwitch, leftGensetSwitch + w_switch, topGensetSwitch + h_switch);
        drawableGensetOpenNoPowerFail.setBounds(leftGensetSwitch,topGensetSwitch, leftGensetSwitch + w_switch, topGensetSwitch + h_switch);
        drawableGensetOpenPowerFail.setBounds(leftGensetSwitch,  topGensetSwitch, leftGensetSwitch + w_switch, topGensetSwitch + h_switch);
        drawableGensetTrip.setBounds(leftGensetSwitch,          topGensetSwitch, leftGensetSwitch + w_switch, topGensetSwitch + h_switch);

        //------------------------------------------------//
        // Canton Area
        //------------------------------------------------//
        leftState = leftTitleBar;
        // State row starts half a band below the moved topInfo1: 387 + 106 = 493 in the example,
        // 600 * 92 / 525 = 105 px tall.
        topState = topInfo1 + h_Info;
        map_w_State = w_allView;
        map_h_State = h_allView * 92 / 525;

        leftBtn = leftState + map_w_State * 17 / 1024;
        leftBtnMains = leftBtn;
        // Button slots are 85/1024 wide and 68/85 of that tall: 85 x 68 px on a 1024 px canvas.
        w_btn = map_w_State * 85 / 1024;
        h_btn = w_btn * 68 / 85;
        // Buttons centered vertically in the state row: 493 + (105 - 68) / 2 = 511.
        topBtn = topState + (map_h_State - h_btn) / 2;
        // Standby mirrors mains at the right edge: 1024 - 17 - 85 = 922.
        leftBtnStandby = map_w_State - leftBtnMains - w_btn;
        // Mains and standby sit on the icon row, centered in its 106 px: 281 + (106 - 68) / 2 =
        // 300.
        topBtnMains = topNormalP + (map_h_switch - h_btn) / 2;

        // With a 20 px gap the slot stride is 105, so slot n starts at 17 + 105 * n.
        pad_w_btn = map_w_State * 20 / 1024;

        // Battery at 542/1024, the width of five slots (17 + 5 * 105 = 542), 98/1024 wide.
        left_battery = leftState + map_w_State * 542 / 1024;
        top_battery = topBtn;
        w_battery    = map_w_State * 98 / 1024;
        h_battery = h_btn;

        // Running timer at 788/1024, 189/1024 wide and level with the battery.
        left_running = leftState + map_w_State * 788 / 1024;
        top_running = top_battery;
        w_running = map_w_State * 189 / 1024;
        h_running = h_battery;

        drawableAutoD   = mContext.getDrawable(R.mipmap.switch_auto_gray);
        drawableAutoE   = mContext.getDrawable(R.mipmap.switch_auto_green);
        drawableOffD    = mContext.getDrawable(R.mipmap.switch_off_gray);
        drawableOffE    = mContext.getDrawable(R.mipmap.switch_off_green);
        drawableTestD   = mContext.getDrawable(R.mipmap.switch_test_gray);
        drawableTestE   = mContext.getDrawable(R.mipmap.switch_test_green);
        drawableManuD   = mContext.getDrawable(R.mipmap.switch_manu_gray);
        drawableManuE   = mContext.getDrawable(R.mipmap.switch_manu_green);
        drawableBypassD = mContext.getDrawable(R.mipmap.switch_bypass_gray);
        drawableBypassE = mContext.getDrawable(R.mipmap.switch_bypass_green);
        drawableMainsD = mContext.getDrawable(R.mipmap.switch_mains_gray);
        drawableStandbyD = mContext.getDrawable(R.mipmap.switch_standby_gray);
        drawableEngineStart = mContext.getDrawable(R.mipmap.switch_engine_start_gray);
        drawableEngineStop = mContext.getDrawable(R.mipmap.switch_engine_stop_gray);
        drawableWithLoad = mContext.getDrawable(R.mipmap.switch_with_load_gray);
        drawableWithOutLoad = mContext.getDrawable(R.mipmap.switch_with_out_load_gray);

        // Auto in slot 0 and Off in slot 1 for every device type; the D and E images share bounds
        // so one of each pair is drawn per frame.
        drawableAutoD.setBounds(   leftBtn + (pad_w_btn + w_btn) * 0, topBtn, leftBtn + (pad_w_btn + w_btn) * 0 + w_btn, topBtn + h_btn);
        drawableAutoE.setBounds(   leftBtn + (pad_w_btn + w_btn) * 0, topBtn, leftBtn + (pad_w_btn + w_btn) * 0 + w_btn, topBtn + h_btn);
        drawableOffD.setBounds(  leftBtn + (pad_w_btn + w_btn) * 1, topBtn, leftBtn + (pad_w_btn + w_btn) * 1 + w_btn, topBtn + h_btn);
        drawableOffE.setBounds(  leftBtn + (pad_w_btn + w_btn) * 1, topBtn, leftBtn + (pad_w_btn + w_btn) * 1 + w_btn, topBtn + h_btn);

        drawableVoice = mContext.getDrawable(R.mipmap.silence);
        // Silence icon in slot 3.
        drawableVoice.setBounds( leftBtn + (pad_w_btn + w_btn) * 3, topBtn, leftBtn + (pad_w_btn + w_btn) * 3 + w_btn, topBtn + h_btn);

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

        // Spinner squares are h_btn wide and centered in the 85 px slot: 17 + (85 - 68) / 2 = 25
        // for slot 0.
        leftAuto = leftBtn + (w_btn-h_btn)/2;
        leftOFF  = leftBtn + (pad_w_btn + w_btn) * 1 + (w_btn-h_btn)/2;

        // leftManu is slot 2 in both branches; deviceType 2 and 3 also get leftTest in slot 3.
        if ( InfoClassBTB.deviceInfo.deviceType != 3 && InfoClassBTB.deviceInfo.deviceType != 2 ) {
            leftManu = leftBtn + (pad_w_btn + w_btn) * 2 + (w_btn - h_btn) / 2;
        }
        else {
            leftManu = leftBtn + (pad_w_btn + w_btn) * 2 + (w_btn-h_btn)/2;
            leftTest  = leftBtn + (pad_w_btn + w_btn) * 3 + (w_btn-h_btn)/2;
        }

        // The alarm banner starts after five slots, at 542 in the example, one button high.
        leftAlarm = leftBtn + (pad_w_btn + w_btn) * 5;
        topAlarm = topBtn;
        w_alarm = (map_w_State - leftAlarm - pad_w_btn * 2) / 2;
        h_alarm = h_btn;
        leftDate = leftAlarm + w_alarm + pad_w_btn;

        // Load buttons start at the clock box: 783 and 783 + 85 + 20 = 888.
        leftWithLoad = leftDate;
        leftWithOutLoad = leftWithLoad + w_btn + pad_w_btn;

        drawableWithLoad.setBounds( leftWithLoad, topAlarm, leftWithLoad + w_btn, topAlarm + h_alarm);
        drawableWithOutLoad.setBounds( leftWithOutLoad, topBtn, leftWithOutLoad + w_btn, topBtn + h_btn);

        topDate = topBtn;

        // deviceType 2: Manu in slot 2, Test in slot 3, mains and standby on the icon row, and
        // engine start and stop at the with-load and without-load positions, so ClickEvent's test
        // order decides between those codes.
        if ( InfoClassBTB.deviceInfo.deviceType == 2 ) {
            drawableManuD.setBounds(leftBtn + (pad_w_btn + w_btn) * 2, topBtn, leftBtn + (pad_w_btn + w_btn) * 2 + w_btn, topBtn + h_btn);
            drawableManuE.setBounds(leftBtn + (pad_w_btn + w_btn) * 2, topBtn, leftBtn + (pad_w_btn + w_btn) * 2 + w_btn, topBtn + h_btn);
            drawableTestD.setBounds(leftBtn + (pad_w_btn + w_btn) * 3, topBtn, leftBtn + (pad_w_btn + w_btn) * 3 + w_btn, topBtn + h_btn);
            drawableTestE.setBounds(leftBtn + (pad_w_btn + w_btn) * 3, topBtn, leftBtn + (pad_w_btn + w_btn) * 3 + w_btn, topBtn + h_btn);
            drawableMainsD.setBounds(leftBtnMains, topBtnMains, leftBtnMains    + w_btn, topBtnMains + h_btn);
            drawableStandbyD.setBounds(leftBtnStandby, topBtnMains, leftBtnStandby + w_btn, topBtnMains + h_btn);
            leftBtnEngineStart = leftDate;
            leftBtnEngineStop = leftDate + w_btn + pad_w_btn;
            drawableEngineStart.setBounds(leftDate, topBtn, leftDate + w_btn, topBtn + h_btn);
            drawableEngineStop.setBounds(leftBtnEngineStop, topBtn, leftBtnEngineStop + w_btn, topBtn + h_btn);
        }
        else if ( InfoClassBTB.deviceInfo.deviceType == 3 ) {
            Log.d(TAG, "ATSPLC");

            drawableManuD.setBounds(leftBtn + (pad_w_btn + w_btn) * 2, topBtn, leftBtn + (pad_w_btn + w_btn) * 2 + w_btn, topBtn + h_btn);
            drawableManuE.setBounds(leftBtn + (pad_w_btn + w_btn) * 2, topBtn, leftBtn + (pad_w_btn + w_btn) * 2 + w_btn, topBtn + h_btn);
            drawableTestD.setBounds(leftBtn + (pad_w_btn + w_btn) * 3, topBtn, leftBtn + (pad_w_btn + w_btn) * 3 + w_btn, topBtn + h_btn);
            drawableTestE.setBounds(leftBtn + (pad_w_btn + w_btn) * 3, topBtn, leftBtn + (pad_w_btn + w_btn) * 3 + w_btn, topBtn + h_btn);
            drawableMainsD.setBounds(leftBtnMains, topBtnMains, leftBtnMains + w_btn, topBtnMains + h_btn);
            drawableStandbyD.setBounds(leftBtnStandby, topBtnMains, leftBtnStandby + w_btn, topBtnMains + h_btn);
            drawableEngineStart.setBounds(leftBtnEngineStart, topBtnMains, leftBtnEngineStart + w_btn, topBtnMains + h_btn);
            drawableEngineStop.setBounds(leftBtnEngineStart, topBtnMains, leftBtnEngineStart + w_btn, topBtnMains + h_btn);
        }
        else {
            // Other types: Test and Bypass share slot 2, and the Manu, mains, standby and engine
            // images keep the empty bounds a Drawable starts with.
            drawableTestD.setBounds(leftBtn + (pad_w_btn + w_btn) * 2, topBtn, leftBtn + (pad_w_btn + w_btn) * 2 + w_btn, topBtn + h_btn);
            drawableTestE.setBounds(leftBtn + (pad_w_btn + w_btn) * 2, topBtn, leftBtn + (pad_w_btn + w_btn) * 2 + w_btn, topBtn + h_btn);
            drawableBypassD.setBounds(leftBtn + (pad_w_btn + w_btn) * 2, topBtn, leftBtn + (pad_w_btn + w_btn) * 2 + w_btn, topBtn + h_btn);
            drawableBypassE.setBounds(leftBtn + (pad_w_btn + w_btn) * 2, topBtn, leftBtn + (pad_w_btn + w_btn) * 2 + w_btn, topBtn + h_btn);
        }

        //------------------------------------------------//
        // Cantion String
        //------------------------------------------------//
        mPaintTimerTextColor.setTextSize((h_alarm / 2) * 0.7f);
        mPaintAlarmTextColor.setTextSize((h_alarm / 2) * 0.7f);

        // Banners are painted once here and copied by drawAlarmMsg; each bitmap is fully covered
        // by its fill.
        bitmapAlarmWhite = Bitmap.createBitmap(w_alarm, h_alarm, Bitmap.Config.ARGB_8888);
        bitmapAlarmRed = Bitmap.createBitmap(w_alarm, h_alarm, Bitmap.Config.ARGB_8888);
        Canvas mCanvasWhiteAlarm = new Canvas(bitmapAlarmWhite);
        Canvas mCanvasRedAlarm = new Canvas(bitmapAlarmRed);

        paintBackGround.setColor(Color.WHITE);
        mCanvasWhiteAlarm.drawRect(0, 0, w_alarm, h_alarm, paintBackGround);
        paintBackGround.setColor(Color.RED);
        mCanvasRedAlarm.drawRect(0, 0, w_alarm, h_alarm, paintBackGround);

        Drawable drawableRedAlarmImage = mContext.getDrawable(R.mipmap.warning_red);
        Drawable drawableWhiteAlarmImage = mContext.getDrawable(R.mipmap.warning_white);

        // Icon 50/300 and left gap 10/300 of the banner width: 221 gives 36 and 7, and the icon is
        // centered vertically, (68 - 36) / 2 = 16 px down.
        h_Alarm_Image = w_alarm * 50 / 300;
        int pad_left_image = w_alarm * 10 / 300;
        int topAlarmImage = (h_alarm - h_Alarm_Image) / 2;

        // Message text area starts after the gap and icon: 542 + 7 + 36 = 585.
        leftAlarmMsg = leftAlarm + pad_left_image + h_Alarm_Image;
        topAlarmMsg = topAlarm + h_alarm / 2;

        drawableWhiteAlarmImage.setBounds(pad_left_image, topAlarmImage, pad_left_image + h_Alarm_Image, topAlarmImage + h_Alarm_Image);
        drawableRedAlarmImage.setBounds(pad_left_image, topAlarmImage, pad_left_image + h_Alarm_Image, topAlarmImage + h_Alarm_Image);

        // Each banner gets the icon of the opposite color: white icon on the red banner, red icon
        // on the white one.
        drawableWhiteAlarmImage.draw(mCanvasRedAlarm);
        drawableRedAlarmImage.draw(mCanvasWhiteAlarm);

        //------------------------------------------------//
        //
        //  Count 위치에 표시될 숫자
        //
        //------------------------------------------------//
        bitmapNumber = new Bitmap[10];

        // Digit image size from the running-timer box: a 68 px box gives 68 * 20 / 108 = 12 px
        // wide and a 46 px strip, then 46 * 290 / 460 = 29 and 29 * 25 / 29 = 25 px tall.
        int intDotW = h_running * 20 / 108;
        int intDotH = h_running * 46 / 68;

        int intDotHHHH1 = intDotH * 290 / 460;
        intDotHHHH1 = intDotHHHH1 * 25 / 29;

        // Timer digit size 18/46 of the strip height times 1.5: 27 px for a 46 px strip.
        mPaintTimerTextColor.setTextSize((intDotH * 18.0f / 46.0f) * 1.5f);

        // One-char buffer reused for each digit, so drawText takes a char array without building a
        // String per digit.
        char[] mTmpChar = new char[1];

        for (int i = 0; i < 10; i++) {
            bitmapNumber[i] = Bitmap.createBitmap(intDotW, intDotHHHH1, Bitmap.Config.ARGB_8888);
            Canvas numberCanvas = new Canvas(bitmapNumber[i]);

            // Integer.toString(i) has a single character for 0 to 9, drawn centered with its
            // baseline at 90% of the image height.
            mTmpChar[0] = Integer.toString(i).charAt(0);
            numberCanvas.drawText(mTmpChar, 0, 1, intDotW / 2, intDotHHHH1 * 0.9f, mPaintTimerTextColor);
        }
    }

    /*
     * Builds the static layer of a power meter screen into a single bitmap, with one Init_Surface
     * overload per configuration type.
     */
    // Paints the static parts of the surface bitmap: background, device name,
    // gauge backs and scales, state images and the title/button icons.
    public void Init_Surface(Context context, SystemMemATS34 sys) {

        // Cleared whenever the static layer is repainted; the constructor starts it at 1.
        update = 0;

        // Drawing goes into bitmapSurface, so everything painted here stays in every frame until
        // the next Init_Surface call.
        Canvas canvas = new Canvas(bitmapSurface);

        paintBackGround.setColor(Color.GRAY);
        // A full gray fill first clears whatever an earlier Init_Surface call left in the bitmap.
        canvas.drawRect(0, 0, w_allView, h_allView, paintBackGround);

        // Leaves the shared paint gray; the time-message methods fill the time area with it on
        // every frame.
        paintBackGround.setColor(Color.GRAY);


        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(h_DeviceName);

        // Baseline at 85% of the name box height: 7 + 37 * 0.85 = 38.45 in the example, keeping
        // descenders inside the box.
        canvas.drawText(InfoClassBTB.deviceInfo.deviceName, leftDeviceName, topDeviceName + (float)(h_DeviceName)* 0.85f,  paint);

        Drawable drawable;
        // One gauge_back drawable is re-bounded and redrawn for each dial: at 12 and 12 + 193 =
        // 205, then mirrored at 1024 - 12 - 168 = 844 and 844 - 193 = 651 in the example.
        drawable = context.getResources().getDrawable(R.mipmap.gauge_back);

        int left = leftGauge + pad_w_Gauge; int top = topGauge + pad_h_Gauge;
        int right = leftGauge + side_Gauge + pad_w_Gauge;
        int bottom = topGauge + side_Gauge + pad_h_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);

        left += w_Gauge; right += w_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);

        left = w_allView - pad_w_Gauge - side_Gauge; top = topGauge + pad_h_Gauge;
        right = w_allView - pad_w_Gauge;
        bottom = topGauge + side_Gauge + pad_h_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);

        left -= w_Gauge; right -= w_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);


        // With ctm_25 a fifth dial is centered at (1024 - 168) / 2 = 428 for the average current
        // scale, drawn with line state 3.
        if( infoClass.ctm_25 ) {

            left = (w_allView - side_Gauge)/2; top = topGauge + pad_h_Gauge;
            right = left + side_Gauge;
            bottom = topGauge + side_Gauge + pad_h_Gauge;
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);


            mGauge.drawScale(canvas, cent_X_1_Gauge, cent_Y_Gauge,Gauge.GaugeType.GAUGE_AMP_AVER, infoClass, sys, 3);
        }


        // Line state 0 draws the normal-side scales on the left dials and 1 the genset ones on the
        // right, the same states drawGaugeType uses for the live values.
        mGauge.drawScale(canvas, cent_X_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, infoClass, sys, 0);
        mGauge.drawScale(canvas, cent_X_Gauge + w_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_HZ, infoClass, sys, 0);


        mGauge.drawScale(canvas, w_allView - cent_X_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_HZ, infoClass, sys, 1);
        mGauge.drawScale(canvas, w_allView - cent_X_Gauge - w_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, infoClass, sys, 1);


        // ATS34 shows genset images on both sides: drawableGenset1 at the left icon position and
        // drawableGenset2 at the right.
        drawableGenset2.draw(canvas);
        drawableGenset1.draw(canvas);



        // Setting icon in slot 4, the slot for which ClickEvent returns 4.
        drawable = context.getDrawable(R.mipmap.setting_function);

        left = leftBtn + ((w_btn + pad_w_btn) * 4);

        right = left + w_btn;
        bottom = h_btn + topBtn;
        drawable.setBounds(left, topBtn, right, bottom);
        drawable.draw(canvas);


        // Close icon at the rightmost title slot (ClickEvent code 7).
        drawable = context.getDrawable(R.mipmap.close_app);
        left = leftTitleImage;
        top = topTitleImage;
        right = left + side_image;
        bottom = top + side_image;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);



        // Help icon one title slot left of close (ClickEvent code 6).
        drawable = context.getDrawable(R.mipmap.help_button);
        left = leftTitleImage - (side_image + (int) pad_w_titleImage);
        top = topTitleImage;
        right = left + side_image;
        bottom = top + side_image;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);

    }

    public void Init_Surface(Context context, SystemMemATS33 sys) {

        // Same static layer as the ATS34 overload, including genset images at both icon positions;
        // the configuration object passed to drawScale is the one difference.
        update = 0;

        Canvas canvas = new Canvas(bitmapSurface);

        paintBackGround.setColor(Color.GRAY);
        canvas.drawRect(0, 0, w_allView, h_allView, paintBackGround);

        paintBackGround.setColor(Color.GRAY);


        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(h_DeviceName);

        canvas.drawText(InfoClassBTB.deviceInfo.deviceName, leftDeviceName, topDeviceName + (float)(h_DeviceName)* 0.85f,  paint);

        Drawable drawable;
        drawable = context.getResources().getDrawable(R.mipmap.gauge_back);

        int left = leftGauge + pad_w_Gauge; int top = topGauge + pad_h_Gauge;
        int right = leftGauge + side_Gauge + pad_w_Gauge;
        int bottom = topGauge + side_Gauge + pad_h_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);

        left += w_Gauge; right += w_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);

        left = w_allView - pad_w_Gauge - side_Gauge; top = topGauge + pad_h_Gauge;
        right = w_allView - pad_w_Gauge;
        bottom = topGauge + side_Gauge + pad_h_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);

        left -= w_Gauge; right -= w_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);


        if( infoClass.ctm_25 ) {

            left = (w_allView - side_Gauge)/2; top = topGauge + pad_h_Gauge;
            right = left + side_Gauge;
            bottom = topGauge + side_Gauge + pad_h_Gauge;
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);


            mGauge.drawScale(canvas, cent_X_1_Gauge, cent_Y_Gauge,Gauge.GaugeType.GAUGE_AMP_AVER, infoClass, sys, 3);
        }


        mGauge.drawScale(canvas, cent_X_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, infoClass, sys, 0);
        mGauge.drawScale(canvas, cent_X_Gauge + w_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_HZ, infoClass, sys, 0);


        mGauge.drawScale(canvas, w_allView - cent_X_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_HZ, infoClass, sys, 1);
        mGauge.drawScale(canvas, w_allView - cent_X_Gauge - w_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, infoClass, sys, 1);


        drawableGenset2.draw(canvas);
        drawableGenset1.draw(canvas);



        drawable = context.getDrawable(R.mipmap.setting_function);

        left = leftBtn + ((w_btn + pad_w_btn) * 4);

        right = left + w_btn;
        bottom = h_btn + topBtn;
        drawable.setBounds(left, topBtn, right, bottom);
        drawable.draw(canvas);


        drawable = context.getDrawable(R.mipmap.close_app);
        left = leftTitleImage;
        top = topTitleImage;
        right = left + side_image;
        bottom = top + side_image;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);



        drawable = context.getDrawable(R.mipmap.help_button);
        left = leftTitleImage - (side_image + (int) pad_w_titleImage);
        top = topTitleImage;
        right = left + side_image;
        bottom = top + side_image;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);

    }


    public void Init_Surface(Context context, SystemMemATS22 sys) {

        // Same as the ATS33 layer except that the left icon position shows drawableNormal.
        update = 0;

        Canvas canvas = new Canvas(bitmapSurface);

        paintBackGround.setColor(Color.GRAY);
        canvas.drawRect(0, 0, w_allView, h_allView, paintBackGround);

        paintBackGround.setColor(Color.GRAY);


        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(h_DeviceName);

        canvas.drawText(InfoClassBTB.deviceInfo.deviceName, leftDeviceName, topDeviceName + (float)(h_DeviceName)* 0.85f,  paint);


        Drawable drawable;
        drawable = context.getResources().getDrawable(R.mipmap.gauge_back);

        int left = leftGauge + pad_w_Gauge; int top = topGauge + pad_h_Gauge;
        int right = leftGauge + side_Gauge + pad_w_Gauge;
        int bottom = topGauge + side_Gauge + pad_h_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);

        left += w_Gauge; right += w_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);

        left = w_allView - pad_w_Gauge - side_Gauge; top = topGauge + pad_h_Gauge;
        right = w_allView - pad_w_Gauge;
        bottom = topGauge + side_Gauge + pad_h_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);

        left -= w_Gauge; right -= w_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);


        if( infoClass.ctm_25 ) {

            left = (w_allView - side_Gauge)/2; top = topGauge + pad_h_Gauge;
            right = left + side_Gauge;
            bottom = topGauge + side_Gauge + pad_h_Gauge;
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);


            mGauge.drawScale(canvas, cent_X_1_Gauge, cent_Y_Gauge,Gauge.GaugeType.GAUGE_AMP_AVER, infoClass, sys, 3);
        }


        mGauge.drawScale(canvas, cent_X_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, infoClass, sys, 0);
        mGauge.drawScale(canvas, cent_X_Gauge + w_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_HZ, infoClass, sys, 0);


        mGauge.drawScale(canvas, w_allView - cent_X_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_HZ, infoClass, sys, 1);
        mGauge.drawScale(canvas, w_allView - cent_X_Gauge - w_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, infoClass, sys, 1);


        drawableNormal.draw(canvas);
        drawableGenset2.draw(canvas);


        drawable = context.getDrawable(R.mipmap.setting_function);

        left = leftBtn + ((w_btn + pad_w_btn) * 4);

        right = left + w_btn;
        bottom = h_btn + topBtn;
        drawable.setBounds(left, topBtn, right, bottom);
        drawable.draw(canvas);


        drawable = context.getDrawable(R.mipmap.close_app);
        left = leftTitleImage;
        top = topTitleImage;
        right = left + side_image;
        bottom = top + side_image;


        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);


        drawable = context.getDrawable(R.mipmap.help_button);
        left = leftTitleImage - (side_image + (int) pad_w_titleImage);
        top = topTitleImage;
        right = left + side_image;
        bottom = top + side_image;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);

    }


    public void Init_Surface(Context context, SystemMemBTB sys) {

        // Like the ATS22 layer, plus a white clock box that draw fills with the time and date on
        // every frame.
        update = 0;
        Canvas canvas = new Canvas(bitmapSurface);


        paintBackGround.setColor(Color.GRAY);
        canvas.drawRect(0, 0, w_allView, h_allView, paintBackGround);

        // Drawn before the device name and dials; the clock text is later drawn on it in black
        // with mPaintTimerTextColor.
        paintBackGround.setColor(Color.WHITE);
        canvas.drawRect(leftDate, topDate, leftDate + w_alarm, topDate + h_alarm, paintBackGround);


        paintBackGround.setColor(Color.GRAY);


        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(h_DeviceName);

        canvas.drawText(InfoClassBTB.deviceInfo.deviceName, leftDeviceName, topDeviceName + (float)(h_DeviceName)* 0.85f,  paint);


        Drawable drawable;
        drawable = context.getResources().getDrawable(R.mipmap.gauge_back);

        int left = leftGauge + pad_w_Gauge; int top = topGauge + pad_h_Gauge;
        int right = leftGauge + side_Gauge + pad_w_Gauge;
        int bottom = topGauge + side_Gauge + pad_h_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);

        left += w_Gauge; right += w_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);

        left = w_allView - pad_w_Gauge - side_Gauge; top = topGauge + pad_h_Gauge;
        right = w_allView - pad_w_Gauge;
        bottom = topGauge + side_Gauge + pad_h_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);

        left -= w_Gauge; right -= w_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);


        if( infoClass.ctm_25 ) {

            left = (w_allView - side_Gauge)/2; top = topGauge + pad_h_Gauge;
            right = left + side_Gauge;
            bottom = topGauge + side_Gauge + pad_h_Gauge;
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);

            mGauge.drawScale(canvas, cent_X_1_Gauge, cent_Y_Gauge,Gauge.GaugeType.GAUGE_AMP_AVER, infoClass, sys, 3);
        }


        mGauge.drawScale(canvas, cent_X_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, infoClass, sys, 0);
        mGauge.drawScale(canvas, cent_X_Gauge + w_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_HZ, infoClass, sys, 0);


        mGauge.drawScale(canvas, w_allView - cent_X_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_HZ, infoClass, sys, 1);
        mGauge.drawScale(canvas, w_allView - cent_X_Gauge - w_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, infoClass, sys, 1);


        drawableNormal.draw(canvas);
        drawableGenset2.draw(canvas);


        drawable = context.getDrawable(R.mipmap.setting_function);

        left = leftBtn + ((w_btn + pad_w_btn) * 4);

        right = left + w_btn;
        bottom = h_btn + topBtn;
        drawable.setBounds(left, topBtn, right, bottom);
        drawable.draw(canvas);


        drawable = context.getDrawable(R.mipmap.close_app);
        left = leftTitleImage;
        top = topTitleImage;
        right = left + side_image;
        bottom = top + side_image;


        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);


        drawable = context.getDrawable(R.mipmap.help_button);
        left = leftTitleImage - (side_image + (int) pad_w_titleImage);
        top = topTitleImage;
        right = left + side_image;
        bottom = top + side_image;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);

    }

	// This part prepares the static background layers and draws the per-frame overlays and labels.
	public void Init_Surface(Context context, SystemMemAMF10 mSystemMemAMF10) {
		// Same dials and icons as the ATS22 layer plus the battery and running-timer frames. It
		// must run before drawAMF10, because drawInitBattery sets x_battery_text and
		// y_battery_text, where drawAMF10 writes the battery value.
		update=0;        
        Canvas canvasThis= new Canvas(bitmapSurface);  
        paintBackGround.setColor(Color.GRAY);
        canvasThis.drawRect(0, 0, w_allView, h_allView, paintBackGround);
        paintBackGround.setColor(Color.GRAY);
        //---------title start---------
        Paint paint= new Paint();
        paint.setAntiAlias(true);
    	paint.setColor(Color.WHITE);
    	paint.setTextSize(h_DeviceName);
    	canvasThis.drawText(InfoClassBTB.deviceInfo.deviceName, leftDeviceName,topDeviceName+h_DeviceName*0.85f, paint);
    	     
        Drawable drawable = context.getResources().getDrawable(R.mipmap.gauge_back);
        int left = leftGauge + pad_w_Gauge;
        int top = topGauge + pad_h_Gauge;
        int x = side_Gauge;
        int y = side_Gauge;
        int right = left+x;
        int bottom = top+y;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvasThis);
        
        left+=w_Gauge;
        right+=w_Gauge;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvasThis);
        
        left =  w_allView-pad_w_Gauge- side_Gauge;
        right = left+x;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvasThis);
        
        left-=w_Gauge;
        right-=w_Gauge;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvasThis);
        
         // The voltage scale is drawn in both branches; ctm_25 adds the center dial and its
         // current scale.
         if(infoClass.ctm_25){
	        left=(w_allView-side_Gauge)/2;
	        right=left+x;
	        drawable.setBounds(left, top, right, bottom);
	        drawable.draw(canvasThis);
	        mGauge.drawScale(canvasThis,cent_X_1_Gauge,cent_Y_Gauge,Gauge.GaugeType.GAUGE_AMP_AVER,infoClass,mSystemMemAMF10,3);
         	mGauge.drawScale(canvasThis,cent_X_Gauge,cent_Y_Gauge,Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER,infoClass,mSystemMemAMF10,0);
         }else
         	 mGauge.drawScale(canvasThis,cent_X_Gauge,cent_Y_Gauge,Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER,infoClass,mSystemMemAMF10,0);
        
        mGauge.drawScale(canvasThis,cent_X_Gauge+w_Gauge,cent_Y_Gauge,Gauge.GaugeType.GAUGE_HZ,infoClass,mSystemMemAMF10,0);
        mGauge.drawScale(canvasThis,w_allView-cent_X_Gauge,cent_Y_Gauge,Gauge.GaugeType.GAUGE_HZ,infoClass,mSystemMemAMF10,1);
        mGauge.drawScale(canvasThis,w_allView-cent_X_Gauge-w_Gauge,cent_Y_Gauge,Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER,infoClass,mSystemMemAMF10,1);
   
         
        drawableNormal.draw(canvasThis);
        drawableGenset2.draw(canvasThis); 
        
        Drawable drawableSetting = context.getDrawable(R.mipmap.setting_function);
        left=leftBtn+4*(pad_w_btn+w_btn);
        x=left+ w_btn;
        y=topBtn+ h_btn;
        drawableSetting.setBounds(left, topBtn, x,y);
        drawableSetting.draw(canvasThis);

        // Both frames go into the static layer and drawAMF10 writes just the value and digits on
        // top; drawInitTimer with avTimer 1 builds the six-digit layout and also resizes
        // mPaintTimerTextColor.
        drawInitBattery(canvasThis,left_battery,top_battery,w_battery,h_battery);
        drawInitTimer(canvasThis,left_running,top_running,w_running,h_running,1);

        left=leftTitleImage;
        Drawable drawableTitle = context.getDrawable(R.mipmap.close_app);
        drawableTitle.setBounds(left, topTitleImage, left+side_image,topTitleImage+ side_image);
        drawableTitle.draw(canvasThis);
        left-=(side_image+(int)pad_w_titleImage);
        Drawable drawableHelp = context.getDrawable(R.mipmap.help_button);
        drawableHelp.setBounds(left, topTitleImage, left+side_image,topTitleImage+ side_image);
        drawableHelp.draw(canvasThis);
	}
	
	
	public void Init_Surface(Context context, SystemMemATSPLC mSystemMemATSPLC) {
		// Same layer as the AMF10 overload without the battery and timer frames, plus the white
		// clock box that drawATSPLC fills each frame.
		update=0;        
        Canvas canvasThis= new Canvas(bitmapSurface);  
        paintBackGround.setColor(Color.GRAY);
        canvasThis.drawRect(0, 0, w_allView, h_allView, paintBackGround);
        
        paintBackGround.setColor(Color.WHITE);
        canvasThis.drawRect(leftDate,topDate, leftDate+w_alarm, topDate+h_alarm, paintBackGround);
         paintBackGround.setColor(Color.GRAY);
        //---------title start---------
        Paint paint= new Paint();
        paint.setAntiAlias(true);
    	paint.setColor(Color.WHITE);
    	paint.setTextSize(h_DeviceName);
    	canvasThis.drawText(InfoClassBTB.deviceInfo.deviceName, leftDeviceName,topDeviceName+h_DeviceName*0.85f, paint);
    	     
        Drawable drawable = context.getResources().getDrawable(R.mipmap.gauge_back);
        int left = leftGauge + pad_w_Gauge;
        int top = topGauge + pad_h_Gauge;
        int x = side_Gauge;
        int y = side_Gauge;
        int right = left+x;
        int bottom = top+y;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvasThis);
        
        left+=w_Gauge;
        right+=w_Gauge;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvasThis);
        
        left =  w_allView-pad_w_Gauge- side_Gauge;
        right = left+x;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvasThis);
        
        left-=w_Gauge;
        right-=w_Gauge;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvasThis);
        
         if(infoClass.ctm_25){
	        left=(w_allView-side_Gauge)/2;
	        right=left+x;
	        drawable.setBounds(left, top, right, bottom);
	        drawable.draw(canvasThis);
	        mGauge.drawScale(canvasThis,cent_X_1_Gauge,cent_Y_Gauge,Gauge.GaugeType.GAUGE_AMP_AVER,infoClass,mSystemMemATSPLC,3);
         	mGauge.drawScale(canvasThis,cent_X_Gauge,cent_Y_Gauge,Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER,infoClass,mSystemMemATSPLC,0);
         }else
         	 mGauge.drawScale(canvasThis,cent_X_Gauge,cent_Y_Gauge,Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER,infoClass,mSystemMemATSPLC,0);
        
        mGauge.drawScale(canvasThis,cent_X_Gauge+w_Gauge,cent_Y_Gauge,Gauge.GaugeType.GAUGE_HZ,infoClass,mSystemMemATSPLC,0);
        mGauge.drawScale(canvasThis,w_allView-cent_X_Gauge,cent_Y_Gauge,Gauge.GaugeType.GAUGE_HZ,infoClass,mSystemMemATSPLC,1);
        mGauge.drawScale(canvasThis,w_allView-cent_X_Gauge-w_Gauge,cent_Y_Gauge,Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER,infoClass,mSystemMemATSPLC,1);
   
         
        drawableNormal.draw(canvasThis);
        drawableGenset2.draw(canvasThis);
        
        Drawable drawableSetting = context.getDrawable(R.mipmap.setting_function);
        left=leftBtn+4*(pad_w_btn+w_btn);
        x=left+ w_btn;
        y=topBtn+ h_btn;
        drawableSetting.setBounds(left, topBtn, x,y);
        drawableSetting.draw(canvasThis);

        left=leftTitleImage;
        Drawable drawableTitle = context.getDrawable(R.mipmap.close_app);
        drawableTitle.setBounds(left, topTitleImage, left+side_image,topTitleImage+ side_image);
        drawableTitle.draw(canvasThis);
        left-=(side_image+(int)pad_w_titleImage);
        Drawable drawableHelp = context.getDrawable(R.mipmap.help_button);
        drawableHelp.setBounds(left, topTitleImage, left+side_image,topTitleImage+ side_image);
        drawableHelp.draw(canvasThis);
	}    
	
	/**
	 * Per-frame paint for the BTB configuration. It copies the static layer, then overlays in
	 * order the buzzer icon, live gauges, download frame, value boxes, breaker and loader images,
	 * countdown or transfer message, alarm banner, mode images or text, spinner and clock; later
	 * steps paint over earlier ones where they overlap.
	 */
	public void draw(Canvas canvas) {
		// Covers the whole canvas, so nothing from the previous frame remains.
		canvas.drawBitmap(bitmapSurface,  0, 0, null);
		if(infoClass.bBuzz)drawableVoice.draw(canvas);
		if(infoClass.ctm_25){
			// With ctm_25 the center dial shows the current in addition to the normal-side voltage
			// dial.
			drawGaugeType(Gauge.GaugeType.GAUGE_AMP_AVER,canvas,cent_X_1_Gauge,cent_Y_Gauge,3);
			drawGaugeType(Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER,canvas,cent_X_Gauge,cent_Y_Gauge,0);
			
		}else{
			drawGaugeType(Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER,canvas,cent_X_Gauge,cent_Y_Gauge,0);
		}
		
		drawGaugeType(Gauge.GaugeType.GAUGE_HZ,canvas,cent_X_Gauge+w_Gauge,cent_Y_Gauge,0);
		drawGaugeType(Gauge.GaugeType.GAUGE_HZ,canvas,w_allView-cent_X_Gauge,cent_Y_Gauge,1);
		drawGaugeType(Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER,canvas,w_allView-cent_X_Gauge-w_Gauge,cent_Y_Gauge,1);
		if(infoClass.download && InfoClassBTB.deviceInfo.isAdmin){
	        // Frames advance on every tenth call: countDown reaches 10, resets to 0 and moves
	        // downlaod_count on, wrapping after the fifth frame, so a full cycle takes 50 calls.
	        if(++countDown%10==0){
	        	countDown=0;
	    		if(++infoClass.downlaod_count>=drawablesDownLoad.length)infoClass.downlaod_count=0;
	    	}
			drawablesDownLoad[infoClass.downlaod_count].draw(canvas);
		}
		drawInfo(canvas);
		drawTransferBTB(canvas);
		drawTimeMsg(canvas);
		if(infoClass.CheckAlarm(mContext)){
			// The first call with countWarning 0 matches; it is then set to 1, and the next match
			// comes when it has counted up to 25, so the message changes every 25 calls and each
			// change flips countXX to alternate the banner colors.
			if(countWarning++%25==0){	
				// alarm_count wraps to 0 once it reaches the size of the message list.
				if(++infoClass.alarm_count>=infoClass.alarm_msg.size())infoClass.alarm_count=0;
				countWarning=1;
				countXX=++countXX%2;
			}
			infoClass.alarm_index.get(infoClass.alarm_count).intValue();
			// countXX chooses the banner: 0 red with white text, 1 white with red text.
			drawAlarmMsg(canvas,infoClass.alarm_msg.get(infoClass.alarm_count),countXX);
		}	
		// Admin users with remote control see the mode images, with the E image for the active
		// mode: 1 Auto, 2 Off, 4 Test; other values draw no mode images.
		if(infoClass.bRemoteControl && InfoClassBTB.deviceInfo.isAdmin){
			switch(infoClass.intSwitchMode){
				case 1:
					 drawableAutoE.draw(canvas);
					 drawableOffD.draw(canvas);
					 drawableTestD.draw(canvas);
					 break;
				case 2:
					 drawableAutoD.draw(canvas);
					 drawableOffE.draw(canvas);
					 drawableTestD.draw(canvas);
					 break;
				case 4:
					 drawableAutoD.draw(canvas);
					 drawableOffD.draw(canvas);
					 drawableTestE.draw(canvas);
					 break;
			}
		}else{
			// Otherwise the mode is written as green text centered in slot 1: x = 122 + 85 / 2 =
			// 164 and baseline 511 + 68 - 20 = 559 in the example.
			int left = leftBtn + (w_btn+pad_w_btn);
			int top = (topBtn + h_btn)-(int)(h_btn*0.3f);
			paintInfoTextColor.setColor(Color.GREEN);
			switch(infoClass.intSwitchMode){
				case 1:
					 // AUTO stays lit while bRemoteStart is set and blinks 30 of 40 calls
					 // otherwise.
					 if(infoClass.bRemoteStart){
						 canvas.drawText("AUTO",left+w_btn/2, top,paintInfoTextColor);
					 }else{
						 if(countAuto++%40<30)
							 canvas.drawText("AUTO",left+w_btn/2, top,paintInfoTextColor);
					 }
					 break;
				case 2:
					 canvas.drawText("OFF",left+w_btn/2, top,paintInfoTextColor);
					 break;
				case 4:
					 canvas.drawText("TEST",left+w_btn/2, top,paintInfoTextColor);
					 break;	
				default:
					canvas.drawText("NULL",left+w_btn/2, top,paintInfoTextColor);
					break;
			}
			 // Puts the shared paint back to its constructor color after the green mode text.
			 paintInfoTextColor.setColor(0xFFEEEEEE);
		}
		// 255 means no mode change is in progress. When the target changes, leftTmp caches the new
		// spinner position so bounds and counter are reset once per target.
		if(infoClass.intSwitchProcess!=255){
			switch(infoClass.intSwitchProcess){
				case 1:	
					if(leftTmp!=leftAuto){
						leftTmp=leftAuto;
						countBtnProcess=0;
						setProcessBound(leftAuto,topBtn);
					}
					break;
				case 2:
					if(leftTmp!=leftOFF){
						leftTmp=leftOFF;
						countBtnProcess=0;
						setProcessBound(leftOFF,topBtn);
					}
					break;
				case 4:
					if(leftTmp!=leftManu){
						leftTmp=leftManu;
						countBtnProcess=0;
						setProcessBound(leftManu,topBtn);
					}
					break;
			}
			// The spinner advances on every second call and goes through its 12 frames in 24
			// calls; once countBtnProcess passes 200 (at 202, the first even value above it) the
			// process flag returns to 255, and the spinner is still drawn in that call.
			if(++countBtnProcess%2==0){
				if(countBtnProcess>200){
					countBtnProcess=0;
					infoClass.intSwitchProcess=255;
				}
				if(++infoClass.btnProcess_count>=drawablesProcess.length)infoClass.btnProcess_count=0;
			}
			drawablesProcess[infoClass.btnProcess_count].draw(canvas);
		}
		// Time and date share textValue, so each is drawn before the next is formatted. The time
		// baseline is 90% of the upper half of the clock box, (68 / 2) * 0.9 = 30.6 px down, and
		// the date sits at 90% of the full height.
		int index = mGauge.BTBShowTimeType(textValue,infoClass.tWeek,infoClass.tHour,infoClass.tMin);
		canvas.drawText(textValue, 0, index, leftDate+w_alarm/2, topDate+h_alarm/2*0.9f, mPaintTimerTextColor);
		// The language setting is read from UserPanel.mAppConfig on every frame and passed to the
		// date formatter.
		index = mGauge.BTBShowDateType(textValue,UserPanel.mAppConfig.ReadInteger("language"),infoClass.tYear,infoClass.tMon,infoClass.tDay);
		canvas.drawText(textValue, 0, index, leftDate+w_alarm/2, topDate+h_alarm*0.9f, mPaintTimerTextColor);
	}

    public void drawAMF10(Canvas canvas)
    {
        // Per-frame paint for the AMF10 configuration; Init_Surface with the AMF10 configuration
        // must run first to set the battery text position. Mode codes here are 0 Auto, 1 Off, 2
        // Manu and 3 Test, and there is no download animation or clock.
        canvas.drawBitmap(bitmapSurface, 0, 0, null);

        //drawInfoStart
        if(infoClass.bBuzz)
            drawableVoice.draw(canvas);

        // The center current dial is drawn with ctm_25; the left voltage dial is drawn either way.
        if(infoClass.ctm_25)
            drawGaugeType(Gauge.GaugeType.GAUGE_AMP_AVER, canvas, cent_X_1_Gauge, cent_Y_Gauge, 3);

        drawGaugeType(Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, canvas, cent_X_Gauge, cent_Y_Gauge, 0);
        drawGaugeType(Gauge.GaugeType.GAUGE_HZ, canvas, cent_X_Gauge+w_Gauge, cent_Y_Gauge, 0);
        drawGaugeType(Gauge.GaugeType.GAUGE_HZ, canvas, w_allView-cent_X_Gauge, cent_Y_Gauge, 1);
        drawGaugeType(Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, canvas, w_allView-cent_X_Gauge-w_Gauge, cent_Y_Gauge, 1);

        //배터리 출력
        int cntValue = mGauge.BatteryValueToCharText(infoClass.battery, textValue);
        canvas.drawText(textValue,0,cntValue,x_battery_text,y_battery_text,mPaintBatteryTextColor);

        //운전시간
        drawTimer(canvas, left_running,top_running, w_running, h_running, 1, infoClass.intRunning);

        //state model Phase Cycle n
        drawInfoAMF10(canvas);

        //트랜스퍼
        drawTransferAMF10(canvas);

        //각종 메시지 출력.
        drawTimeMsg_AMF10(canvas);

        //alarm display
        if(infoClass.CheckAlarm(mContext))
        {
            // Same 25-call message rotation and color toggle as in draw.
            if(countWarning++ %25 ==0)
            {
                if(++infoClass.alarm_count>=infoClass.alarm_msg.size())
                    infoClass.alarm_count =0;

                countWarning =1;

                countXX++;
                countXX %=2;
            }

            int w = infoClass.alarm_index.get(infoClass.alarm_count);
            drawAlarmMsg(canvas, infoClass.alarm_msg.get(infoClass.alarm_count), countXX);
        }

        //drawSwitchButton
        if(infoClass.bRemoteControl&&InfoClassBTB.deviceInfo.isAdmin)
        {
            // Manual mode (2) also draws the mains, standby and both engine images.
            switch (infoClass.intSwitchMode)
            {
                case 0:
                    drawableAutoE.draw(canvas);
                    drawableOffD.draw(canvas);
                    drawableTestD.draw(canvas);
                    drawableManuD.draw(canvas);
                    break;
                case 1:
                    drawableAutoD.draw(canvas);
                    drawableOffE.draw(canvas);
                    drawableTestD.draw(canvas);
                    drawableManuD.draw(canvas);
                    break;
                case 2:
                    drawableAutoD.draw(canvas);
                    drawableOffD.draw(canvas);
                    drawableTestD.draw(canvas);
                    drawableManuE.draw(canvas);
                    drawableMainsD.draw(canvas);
                    drawableStandbyD.draw(canvas);
                    drawableEngineStart.draw(canvas);
                    drawableEngineStop.draw(canvas);
                    break;
                case 3:
                    drawableAutoD.draw(canvas);
                    drawableOffD.draw(canvas);
                    drawableTestE.draw(canvas);
                    drawableManuD.draw(canvas);
                    break;
            }
        }
        else
        {
            // Same text position as in draw, with the 0-to-3 mode codes and an extra MANU label.
            int start_x = leftBtn +w_btn+pad_w_btn;
            int start_y = topBtn + h_btn- (int)(h_btn *0.3f);

            paintInfoTextColor.setColor(0xFF00FF00);

            switch (infoClass.intSwitchMode)
            {
                case 0:
                    if(infoClass.bRemoteStart)
                        canvas.drawText("AUTO", start_x + w_btn/2, start_y, paintInfoTextColor);
                    else
                    {
                        if(countAuto++ %40<30)
                            canvas.drawText("AUTO", start_x + w_btn/2, start_y, paintInfoTextColor);
                    }

                    break;
                case 1:
                    canvas.drawText("OFF", start_x+ w_btn/2, start_y, paintInfoTextColor);
                    break;
                case 2:
                    canvas.drawText("MANU", start_x+ w_btn/2, start_y, paintInfoTextColor);
                    break;
                case 3:
                    canvas.drawText("TEST", start_x+ w_btn/2, start_y, paintInfoTextColor);
                    break;
                default:
                    canvas.drawText("NULL", start_x+ w_btn/2, start_y, paintInfoTextColor);
                    break;
            }

            paintInfoTextColor.setColor(0xFFEEEEEE);
        }

        //process btn
        if(infoClass.intSwitchProcess!=255)
        {
            // Spinner targets follow the same 0-to-3 codes, with Test on leftTest in slot 3.
            switch (infoClass.intSwitchProcess)
            {
                case 0:
                    if(leftTmp!= leftAuto)
                    {
                        leftTmp = leftAuto;
                        countBtnProcess =0;
                        setProcessBound(leftAuto, topBtn);
                    }
                    break;
                case 1:
                    if(leftTmp!= leftOFF)
                    {
                        leftTmp = leftOFF;
                        countBtnProcess =0;
                        setProcessBound(leftOFF, topBtn);
                    }
                    break;
                case 2:
                    if(leftTmp!= leftManu)
                    {
                        leftTmp = leftManu;
                        countBtnProcess =0;
                        setProcessBound(leftManu, topBtn);
                    }
                    break;
                case 3:
                    if(leftTmp!= leftTest)
                    {
                        leftTmp = leftTest;
                        countBtnProcess =0;
                        setProcessBound(leftTest, topBtn);
                    }
                    break;
            }

            // Same 24-call spinner cycle and 200-call timeout as in draw.
            countBtnProcess++;
            if(countBtnProcess%2==0)
            {
                if(countBtnProcess>200)
                {
                    countBtnProcess=0;
                    infoClass.intSwitchProcess = 255;
                }
                infoClass.btnProcess_count++;
                if(infoClass.btnProcess_count>=drawablesProcess.length)
                    infoClass.btnProcess_count =0;
            }

            drawablesProcess[infoClass.btnProcess_count].draw(canvas);
        }
    }

    public void drawATSPLC(Canvas canvas)
    {
        // Per-frame paint for the ATSPLC configuration: like drawAMF10 but with the clock instead
        // of battery and timer, an ERS case in the time area, and engine and load images chosen
        // from status bits.
        canvas.drawBitmap(bitmapSurface, 0, 0, null);

        //drawInfoStart
        if(infoClass.bBuzz)
            drawableVoice.draw(canvas);

        if(infoClass.ctm_25)
            drawGaugeType(Gauge.GaugeType.GAUGE_AMP_AVER, canvas, cent_X_1_Gauge, cent_Y_Gauge, 3);

        drawGaugeType(Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, canvas, cent_X_Gauge, cent_Y_Gauge, 0);
        drawGaugeType(Gauge.GaugeType.GAUGE_HZ, canvas, cent_X_Gauge+w_Gauge, cent_Y_Gauge, 0);
        drawGaugeType(Gauge.GaugeType.GAUGE_HZ, canvas, w_allView-cent_X_Gauge, cent_Y_Gauge, 1);
        drawGaugeType(Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, canvas, w_allView-cent_X_Gauge-w_Gauge, cent_Y_Gauge, 1);


        // Time is drawn before the date is formatted, because both go through textValue.
        int cntValue = mGauge.BTBShowTimeType(textValue, infoClass.tWeek, infoClass.tHour, infoClass.tMin);
        canvas.drawText(textValue,0,cntValue,leftDate+w_alarm/2,topDate+h_alarm/2*0.9f,mPaintTimerTextColor);

        cntValue = mGauge.BTBShowDateType(textValue, UserPanel.mAppConfig.ReadInteger("language"),
                infoClass.tYear, infoClass.tMon, infoClass.tDay);
        canvas.drawText(textValue,0,cntValue,leftDate+w_alarm/2,topDate+h_alarm*0.9f,mPaintTimerTextColor);

        //state model Phase Cycle n
        drawInfoATSPLC(canvas);

        //트랜스퍼
        drawTransferATSPLC(canvas);

        //각종 메시지 출력.
        drawTimeMsg_ATSPLC(canvas);

        //alarm display
        if(infoClass.CheckAlarm(mContext))
        {
            if(countWarning++ %25 ==0)
            {
                if(++infoClass.alarm_count>=infoClass.alarm_msg.size())
                    infoClass.alarm_count =0;

                countWarning =1;

                countXX++;
                countXX %=2;
            }

            int w = infoClass.alarm_index.get(infoClass.alarm_count);
            drawAlarmMsg(canvas, infoClass.alarm_msg.get(infoClass.alarm_count), countXX);
        }

        //drawSwitchButton
        if(infoClass.bRemoteControl&&InfoClassBTB.deviceInfo.isAdmin)
        {
            switch (infoClass.intSwitchMode)
            {
                case 0:
                    drawableAutoE.draw(canvas);
                    drawableOffD.draw(canvas);
                    drawableTestD.draw(canvas);
                    drawableManuD.draw(canvas);
                    break;
                case 1:
                    drawableAutoD.draw(canvas);
                    drawableOffE.draw(canvas);
                    drawableTestD.draw(canvas);
                    drawableManuD.draw(canvas);
                    break;
                case 2:
                    drawableAutoD.draw(canvas);
                    drawableOffD.draw(canvas);
                    drawableTestD.draw(canvas);
                    drawableManuE.draw(canvas);
                    drawableMainsD.draw(canvas);
                    drawableStandbyD.draw(canvas);

                    // Engine start and stop share one rectangle; with bit 0 of intSwitchATSPLC
                    // clear the start image is drawn, with it set the stop image.
                    if((infoClass.intSwitchATSPLC&0x01)==0)
                        drawableEngineStart.draw(canvas);
                    else if((infoClass.intSwitchATSPLC&0x01)==0x01)
                        drawableEngineStop.draw(canvas);

                    break;
                case 3:
                    drawableAutoD.draw(canvas);
                    drawableOffD.draw(canvas);
                    drawableTestE.draw(canvas);
                    drawableManuD.draw(canvas);

                    // In test mode the load images appear while bit 0x8000 of intStatus2 is set,
                    // the same condition ClickEvent checks before returning 12 or 13.
                    if((infoClass.intStatus2&0x8000)==0x8000)
                    {
                        drawableWithOutLoad.draw(canvas);
                        drawableWithLoad.draw(canvas);
                    }
                    break;
            }
        }
        else
        {
            // Mode text at the same position and with the same labels as drawAMF10.
            int start_x = leftBtn +w_btn+pad_w_btn;
            int start_y = topBtn + h_btn- (int)(h_btn *0.3f);

            paintInfoTextColor.setColor(0xFF00FF00);

            switch (infoClass.intSwitchMode)
            {
                case 0:
                    if(infoClass.bRemoteStart)
                        canvas.drawText("AUTO", start_x + w_btn/2, start_y, paintInfoTextColor);
                    else
                    {
                        if(countAuto++ %40<30)
                            canvas.drawText("AUTO", start_x + w_btn/2, start_y, paintInfoTextColor);
                    }

                    break;
                case 1:
                    canvas.drawText("OFF", start_x+ w_btn/2, start_y, paintInfoTextColor);
                    break;
                case 2:
                    canvas.drawText("MANU", start_x+ w_btn/2, start_y, paintInfoTextColor);
                    break;
                case 3:
                    canvas.drawText("TEST", start_x+ w_btn/2, start_y, paintInfoTextColor);
                    break;
                default:
                    canvas.drawText("NULL", start_x+ w_btn/2, start_y, paintInfoTextColor);
                    break;
            }

            paintInfoTextColor.setColor(0xFFEEEEEE);
        }

        //process btn
        if(infoClass.intSwitchProcess!=255)
        {
            switch (infoClass.intSwitchProcess)
            {
                case 0:
                    if(leftTmp!= leftAuto)
                    {
                        leftTmp = leftAuto;
                        countBtnProcess =0;
                        setProcessBound(leftAuto, topBtn);
                    }
                    break;
                case 1:
                    if(leftTmp!= leftOFF)
                    {
                        leftTmp = leftOFF;
                        countBtnProcess =0;
                        setProcessBound(leftOFF, topBtn);
                    }
                    break;
                case 2:
                    if(leftTmp!= leftManu)
                    {
                        leftTmp = leftManu;
                        countBtnProcess =0;
                        setProcessBound(leftManu, topBtn);
                    }
                    break;
                case 3:
                    if(leftTmp!= leftTest)
                    {
                        leftTmp = leftTest;
                        countBtnProcess =0;
                        setProcessBound(leftTest, topBtn);
                    }
                    break;
            }

            countBtnProcess++;
            if(countBtnProcess%2==0)
            {
                if(countBtnProcess>200)
                {
                    countBtnProcess=0;
                    infoClass.intSwitchProcess = 255;
                }
                infoClass.btnProcess_count++;
                if(infoClass.btnProcess_count>=drawablesProcess.length)
                    infoClass.btnProcess_count =0;
            }

            drawablesProcess[infoClass.btnProcess_count].draw(canvas);
        }
    }

    // Draws the power meter screen for the ATS33 and ATS22 layouts and hit-tests touch positions on its buttons.
    public void drawATS33(Canvas canv) {
        // Copies the static layer; the overlay order then follows draw, using the ATS33 transfer
        // and time-message variants and the CheckAlarmATS22 check.
        canv.drawBitmap(bitmapSurface, 0, 0, null);
        //发生警报
        if (infoClass.bBuzz)
            drawableVoice.draw(canv); //绘制报警标识
        //绘制线电压电流
        if (infoClass.ctm_25)
            drawGaugeType(Gauge.GaugeType.GAUGE_AMP_AVER, canv, cent_X_1_Gauge, cent_Y_Gauge, 3);    //电流
        drawGaugeType(Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, canv, cent_X_Gauge, cent_Y_Gauge, 0);        //A
        drawGaugeType(Gauge.GaugeType.GAUGE_HZ, canv, cent_X_Gauge + w_Gauge, cent_Y_Gauge, 0);
        drawGaugeType(Gauge.GaugeType.GAUGE_HZ, canv, w_allView - cent_X_Gauge, cent_Y_Gauge, 1);        //Hz of right
        drawGaugeType(Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, canv, w_allView - cent_X_Gauge - w_Gauge, cent_Y_Gauge, 1);      //Volt of right
        //下载下发的参数
        if (infoClass.download && InfoClassBTB.deviceInfo.isAdmin) {
            // Download frame every tenth call, as in draw.
            countDown += 1;
            if (countDown % 10 == 0) {
                countDown = 0;
                infoClass.downlaod_count += 1;
                if (infoClass.downlaod_count >= drawablesDownLoad.length)
                    infoClass.downlaod_count = 0;
            }
            drawablesDownLoad[infoClass.downlaod_count].draw(canv);//绘制下载标识
        }
        //绘制表格内容信息
        drawInfo(canv);
        //绘制切换信息
        drawTransferATS33(canv);
        //绘制时间信息
        drawTimeMsg_ATS33(canv);
        //绘制警报信息
        if (infoClass.CheckAlarmATS22(mContext)) {
            // Messages from the CheckAlarmATS22 list rotate every 25 calls as in draw.
            if (countWarning++ % 25 == 0) {
                infoClass.alarm_count += 1;
                if (infoClass.alarm_count >= infoClass.alarm_msg.size()) {
                    infoClass.alarm_count = 0;
                }
                countWarning = 1;
                countXX += 1;
                countXX = countXX % 2;
            }
            int index_bit = infoClass.alarm_index.get(infoClass.alarm_count);

            drawAlarmMsg(canv, infoClass.alarm_msg.get(infoClass.alarm_count), countXX);
        }
        //根据远控情况,绘制各个切换按钮
        if (infoClass.bRemoteControl && InfoClassBTB.deviceInfo.isAdmin) {
            // Modes 0x01 and 0x05 both show Bypass as active, 0x02 Off and 0x04 Auto; other values
            // draw no mode images.
            switch (infoClass.intSwitchMode) {
                case 0x01://Bypass
                    drawableAutoD.draw(canv);
                    drawableOffD.draw(canv);
                    drawableBypassE.draw(canv);
                    break;
                case 0x02:  //OFF
                    drawableAutoD.draw(canv);
                    drawableOffE.draw(canv);
                    drawableBypassD.draw(canv);
                    break;
                case 0x04:  //AUTO
                    drawableAutoE.draw(canv);
                    drawableOffD.draw(canv);
                    drawableBypassD.draw(canv);
                    break;
                case 0x05:  //Bypass
                    drawableAutoD.draw(canv);
                    drawableOffD.draw(canv);
                    drawableBypassE.draw(canv);
                    break;
                default:
                    break;
            }
        } else {
            //无远控时以文字显示当前切换模式
            int LR_Start = leftBtn + w_btn + pad_w_btn;   //文字所在按钮的左边
            // Without remote control the mode is text in slot 1, as in draw.
            int CT_Start = topBtn + h_btn - (int) (h_btn * 0.3f);        //文字的纵坐标
            paintInfoTextColor.setColor(Color.GREEN);
            switch (infoClass.intSwitchMode) {
                case 0x01://Bypass
                    canv.drawText("Bypass", LR_Start + (w_btn / 2), CT_Start, paintInfoTextColor);
                    break;
                case 0x02:  //OFF
                    canv.drawText("OFF", LR_Start + (w_btn / 2), CT_Start, paintInfoTextColor);
                    break;
                case 0x04:  //AUTO
                    canv.drawText("AUTO", LR_Start + (w_btn / 2), CT_Start, paintInfoTextColor);
                    break;
                case 0x05://Bypass
                    canv.drawText("Bypass", LR_Start + (w_btn / 2), CT_Start, paintInfoTextColor);
                    break;
                default:
                    canv.drawText("NULL", LR_Start + (w_btn / 2), CT_Start, paintInfoTextColor);
                    break;
            }
            paintInfoTextColor.setColor(0xffeeeeee);
        }
        //根据小循环下发切换过程图标，绘制各个切换按钮
        if (infoClass.intSwitchProcess != 0xff) {
            // Bypass (0x01) puts the spinner on leftManu, which is slot 2 for every device type,
            // where device types other than 2 and 3 place the Bypass and Test images.
            switch (infoClass.intSwitchProcess) {
                case 0x01://Manu
                    if (leftTmp != leftManu) {     //如果标志于新的位置,就刷新旋转图标
                        leftTmp = leftManu;
                        countBtnProcess = 0;                //进度要从0开始计算
                        setProcessBound(this.leftManu, this.topBtn);
                    }
                    break;
                case 0x02://OFF
                    if (leftTmp != leftOFF) {
                        leftTmp = leftOFF;
                        countBtnProcess = 0;                //进度要从0开始计算
                        setProcessBound(this.leftOFF, this.topBtn);
                    }
                    break;
                case 0x04://Auto
                    if (leftTmp != leftAuto) {
                        leftTmp = leftAuto;
                        countBtnProcess = 0;                //进度要从0开始计算
                        setProcessBound(this.leftAuto, this.topBtn);
                    }
                    break;
            }
            //显示状态时间
            countBtnProcess++;
            // Same 24-call spinner cycle and 200-call timeout as in draw.
            if (countBtnProcess % 2 == 0) {
                if (countBtnProcess > 200) {
                    countBtnProcess = 0;      //刷新显示标识
                    infoClass.intSwitchProcess = 0xff;        //重置图标显示
                }
                infoClass.btnProcess_count += 1;
                if (infoClass.btnProcess_count >= drawablesProcess.length) {
                    infoClass.btnProcess_count = 0;       //刷新显示标识
                }
            }
            drawablesProcess[infoClass.btnProcess_count].draw(canv);    //绘制图标
        }
    }

    public void drawATS22(Canvas canv) {
        // Same as drawATS33 except that the third mode is Test (0x01) and the ATS22 transfer and
        // time-message variants are used.
        canv.drawBitmap(bitmapSurface, 0, 0, null);
        //发生警报
        if (infoClass.bBuzz) drawableVoice.draw(canv);
        //绘制线电压电流
        if (infoClass.ctm_25)
            drawGaugeType(Gauge.GaugeType.GAUGE_AMP_AVER, canv, cent_X_1_Gauge, cent_Y_Gauge, 3);    //电流
        drawGaugeType(Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, canv, cent_X_Gauge, cent_Y_Gauge, 0);        //A
        drawGaugeType(Gauge.GaugeType.GAUGE_HZ, canv, cent_X_Gauge + w_Gauge, cent_Y_Gauge, 0);
        drawGaugeType(Gauge.GaugeType.GAUGE_HZ, canv, w_allView - cent_X_Gauge, cent_Y_Gauge, 1);        //Hz of right
        drawGaugeType(Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, canv, w_allView - cent_X_Gauge - w_Gauge, cent_Y_Gauge, 1);      //Volt of right
        //下载下发的参数
        if (infoClass.download && InfoClassBTB.deviceInfo.isAdmin) {
            countDown += 1;
            if (countDown % 10 == 0) {
                countDown = 0;
                infoClass.downlaod_count += 1;
                if (infoClass.downlaod_count >= drawablesDownLoad.length)
                    infoClass.downlaod_count = 0;
            }
            drawablesDownLoad[infoClass.downlaod_count].draw(canv);//绘制下载标识
        }
        //绘制表格内容信息
        drawInfo(canv);
        //绘制切换信息
        drawTransferATS22(canv);
        //绘制时间信息
        drawTimeMsg_ATS22(canv);
        //绘制警报信息
        if (infoClass.CheckAlarmATS22(mContext)) {
            if (countWarning++ % 25 == 0) {
                infoClass.alarm_count += 1;
                if (infoClass.alarm_count >= infoClass.alarm_msg.size()) {
                    infoClass.alarm_count = 0;
                }
                countWarning = 1;
                countXX += 1;
                countXX = countXX % 2;
            }
            int index_bit = infoClass.alarm_index.get(infoClass.alarm_count);

            drawAlarmMsg(canv, infoClass.alarm_msg.get(infoClass.alarm_count), countXX);
        }
        //根据远控情况,绘制各个切换按钮
        if (infoClass.bRemoteControl && InfoClassBTB.deviceInfo.isAdmin) {
            switch (infoClass.intSwitchMode) {
                case 0x01://TEST
                    drawableAutoD.draw(canv);
                    drawableOffD.draw(canv);
                    drawableTestE.draw(canv);
                    break;
                case 0x02:  //OFF
                    drawableAutoD.draw(canv);
                    drawableOffE.draw(canv);
                    drawableTestD.draw(canv);
                    break;
                case 0x04:  //AUTO
                    drawableAutoE.draw(canv);
                    drawableOffD.draw(canv);
                    drawableTestD.draw(canv);
                    break;
            }
        } else {
            //无远控时以文字显示当前切换模式
            int LR_Start = leftBtn + w_btn + pad_w_btn;   //文字所在按钮的左边
            int CT_Start = topBtn + h_btn - (int) (h_btn * 0.3f);        //文字的纵坐标
            paintInfoTextColor.setColor(Color.GREEN);
            switch (infoClass.intSwitchMode) {
                case 0x01://TEST
                    canv.drawText("TEST", LR_Start + (w_btn / 2), CT_Start, paintInfoTextColor);
                    break;
                case 0x02:  //OFF
                    canv.drawText("OFF", LR_Start + (w_btn / 2), CT_Start, paintInfoTextColor);
                    break;
                case 0x04:  //AUTO
                    canv.drawText("AUTO", LR_Start + (w_btn / 2), CT_Start, paintInfoTextColor);
                    break;
                default:
                    canv.drawText("NULL", LR_Start + (w_btn / 2), CT_Start, paintInfoTextColor);
                    break;
            }
            paintInfoTextColor.setColor(0xffeeeeee);
        }
        //根据小循环下发切换过程图标，绘制各个切换按钮
        if (infoClass.intSwitchProcess != 0xff) {
            switch (infoClass.intSwitchProcess) {
                // Test (0x01) also puts the spinner on leftManu, slot 2.
                case 0x01://TEST
                    if (leftTmp != leftManu) {     //如果标志于新的位置,就刷新旋转图标
                        leftTmp = leftManu;
                        countBtnProcess = 0;                //进度要从0开始计算
                        setProcessBound(this.leftManu, this.topBtn);
                    }
                    break;
                case 0x02://OFF
                    if (leftTmp != leftOFF) {
                        leftTmp = leftOFF;
                        countBtnProcess = 0;                //进度要从0开始计算
                        setProcessBound(this.leftOFF, this.topBtn);
                    }
                    break;
                case 0x04://Auto
                    if (leftTmp != leftAuto) {
                        leftTmp = leftAuto;
                        countBtnProcess = 0;                //进度要从0开始计算
                        setProcessBound(this.leftAuto, this.topBtn);
                    }
                    break;
            }
            //显示状态时间
            countBtnProcess++;
            if (countBtnProcess % 2 == 0) {
                if (countBtnProcess > 200) {
                    countBtnProcess = 0;      //刷新显示标识
                    infoClass.intSwitchProcess = 0xff;        //重置图标显示
                }
                infoClass.btnProcess_count += 1;
                if (infoClass.btnProcess_count >= drawablesProcess.length) {
                    infoClass.btnProcess_count = 0;       //刷新显示标识
                }
            }
            drawablesProcess[infoClass.btnProcess_count].draw(canv);    //绘制图标
        }
    }

    /**
     * Hit-tests a touch point against the layout fields and returns the first matching code, or
     * -1. Bounds are exclusive on all four sides, so a touch exactly on an edge misses. Order
     * matters where rectangles coincide: for deviceType 2 the load buttons share their rectangles
     * with engine start and stop, so 12 and 13 win while bit 0x8000 of intStatus2 is set, and 9
     * and 14 otherwise.
     */
    public int ClickEvent(int X, int Y) {
        //判断点击位置落在哪个按钮上
        int start = leftBtn;
        int end = start + w_btn;
        int top_Y = topBtn;
        int bottom_Y = top_Y + h_btn;
        // Slot 0 covers x 17 to 102 and y 511 to 579 in the example; each following slot starts
        // one padding after the previous end, so slot 1 covers 122 to 207.
        if (X > start && X < end && Y > top_Y && Y < bottom_Y)
            return 0;            //A线
        start = end + pad_w_btn;
        end = start + w_btn;
        if (X > start && X < end && Y > top_Y && Y < bottom_Y)
            return 1;     //B线

        start = end + pad_w_btn;
        end = start + w_btn;
        if (X > start && X < end && Y > top_Y && Y < bottom_Y)
            return 2;        //C线
        start = end + pad_w_btn;
        end = start + w_btn;
        if (X > start && X < end && Y > top_Y && Y < bottom_Y)
            return 3;  //N线
        start = end + pad_w_btn;
        end = start + w_btn;
        if (X > start && X < end && Y > top_Y && Y < bottom_Y)
            return 4;        //地线
        // Load buttons respond while bit 0x8000 of intStatus2 is set, the condition under which
        // drawATSPLC shows them.
        int LeftBtn = leftWithLoad;     //带负载左起始位置
        if (X > LeftBtn && X < (LeftBtn + w_btn) && Y > top_Y && Y < bottom_Y
                && (infoClass.intStatus2 & 0x8000) == 0x8000)
            return 12;        //Auto with Load
        LeftBtn = leftWithOutLoad;   //不带负载左起始位置
        if (X > LeftBtn && X < (LeftBtn + w_btn) && Y > top_Y && Y < bottom_Y
                && (infoClass.intStatus2 & 0x8000) == 0x8000)
            return 13;        //Auto without Load
        LeftBtn = leftBtnEngineStart;   //启动按钮左起始位置
        top_Y = topBtnMains;
        bottom_Y = top_Y + h_btn;
        // For deviceType 3 the engine button sits on the icon row at the genset icon position.
        if (InfoClassBTB.deviceInfo.deviceType == 3) {
            if (X > LeftBtn && X < (LeftBtn + w_btn) && Y > top_Y && Y < bottom_Y)
                return 9;            //启动
        }
        // deviceType 2 has separate start and stop buttons in the state row, at the load-button
        // positions.
        if (InfoClassBTB.deviceInfo.deviceType == 2) {
            LeftBtn = leftBtnEngineStart;   //启动按钮左起始位置
            top_Y = topBtn;
            bottom_Y = top_Y + h_btn;
            if (X > LeftBtn && X < (LeftBtn + w_btn) && Y > top_Y && Y < bottom_Y)
                return 9;            //启动

            LeftBtn = leftBtnEngineStop;   //停止按钮左起始位置
            top_Y = topBtn;
            bottom_Y = top_Y + h_btn;
            if (X > LeftBtn && X < (LeftBtn + w_btn) && Y > top_Y && Y < bottom_Y)
                return 14;
        }

        //下边界按市电/备电按钮所在行计算
        top_Y = topBtnMains;
        bottom_Y = top_Y + h_btn;
        LeftBtn = leftBtnStandby;
        if (X > LeftBtn && X < (LeftBtn + w_btn) && Y > top_Y && Y < bottom_Y && (InfoClassBTB.deviceInfo.deviceType == 3 || InfoClassBTB.deviceInfo.deviceType == 2))
            return 10;

        LeftBtn = leftBtnMains;
        if (X > LeftBtn && X < (LeftBtn + w_btn) && Y > top_Y && Y < bottom_Y && (InfoClassBTB.deviceInfo.deviceType == 3 || InfoClassBTB.deviceInfo.deviceType == 2))
            return 11;

        //各个状态图标的点击事件
        start = leftTitleImage + side_image + (int) pad_w_titleImage;
        end = start + side_image;
        top_Y = topTitleImage;
        bottom_Y = top_Y + side_image;
        if (X > start && X < end && Y > top_Y && Y < bottom_Y)
            return 5;
        start = leftTitleImage + (side_image * 3) + ((int) pad_w_titleImage * 3);
        end = start + side_image;
        top_Y = topTitleImage;
        bottom_Y = top_Y + side_image;
        if (X > start && X < end && Y > top_Y && Y < bottom_Y)
            return 8;
        // One slot left of close returns 6 (help), close itself 7, and two slots left 5
        // (download).
        start = leftTitleImage - ((int) pad_w_titleImage + side_image);
        end = start + side_image;
        top_Y = topTitleImage;
        bottom_Y = top_Y + side_image;
        if (X > start && X < end && Y > top_Y && Y < bottom_Y)
            return 6;
        start = leftTitleImage;
        end = start + side_image;
        top_Y = topTitleImage;
        bottom_Y = top_Y + side_image;
        if (X > start && X < end && Y > top_Y && Y < bottom_Y)
            return 7;
        start = leftTitleImage - ((int) pad_w_titleImage + side_image) * 2;
        end = start + side_image;
        top_Y = topTitleImage;
        bottom_Y = top_Y + side_image;
        if (X > start && X < end && Y > top_Y && Y < bottom_Y)
            return 5;
        return -1;
    }

    // Draws the information panels: the voltage and frequency readings for the mains
    // and genset rows, and the L1, L2 and L3 current readings when ctm_25 is set.
    void drawInfo(Canvas canvas){
        // Phase 1 draws four value boxes per side (V12, V23, V31, Hz) and three current boxes; any
        // other phase draws V12 and Hz in the second and third columns and one L1 current box.
        int info_w = 0,info_h=0;

        if(infoClass.phase == 1){
            info_w = leftInfo1+pad_w_Info;
            // Label baseline: half the spare space above the box plus the text size. With h_Info
            // 106 and 28 px boxes, (53 - 28) / 2 = 12, so 387 + 12 + 24.97 gives 423 in the
            // example.
            info_h = (int) ((h_Info/2-h_info_value)/2 + topInfo1 + paintInfoTextColor.getTextSize());

            paintInfoTextColor.setTextAlign(Paint.Align.CENTER);
            paintInfoTextColor.setColor(Color.WHITE);

            canvas.drawText("V12", info_w+w_info_value/2, info_h, paintInfoTextColor);
            canvas.drawText("V23", info_w+w_info_value/2+w_info_title+pad_w_Info, info_h, paintInfoTextColor);
            canvas.drawText("V31", info_w+w_info_value/2+2*(w_info_title+pad_w_Info), info_h, paintInfoTextColor);
            canvas.drawText("Hz", info_w+w_info_value/2+3*(w_info_title+pad_w_Info), info_h, paintInfoTextColor);

            info_w = leftInfo1+pad_w_Info;
            // Value boxes start halfway down the band (387 + 53 = 440) and the text baseline is
            // 91% down the box: 440 + 25.48 gives 465.
            info_h = topInfo1 + h_Info/2;
            int info_w_value_temp = (int) (h_info_value*0.91f + info_h);
            // A voltage box turns red when its pair of bits in normal_info is set and the
            // frequency is above 18; the Hz box turns red on its bits alone. Bits 0x3, 0xC and
            // 0x30 go with V12, V23 and V31, and 0xC0 with Hz.
            if((infoClass.normal_info & 0x3) != 0 && infoClass.hzNormal > 18.0f){
                canvas.drawRect(info_w,info_h,info_w+w_info_value,info_h+h_info_value,paintInfoTextBackGroupColor_r);
            }else{
                canvas.drawRect(info_w,info_h,info_w+w_info_value,info_h+h_info_value,paintInfoTextBackGroupColor_g);
            }
            // ValueToCharText fills textValue and returns the length, so each value is drawn
            // before the next is formatted.
            int textCount = mGauge.ValueToCharText(infoClass.v12Normal,textValue);
            canvas.drawText(textValue,0,textCount,info_w+w_info_value/2,info_w_value_temp,paintInfoTextColor);


            // Next column: the stride is w_info_title + pad_w_Info, 68 + 17 = 85 px in the
            // example.
            info_w += (w_info_title + pad_w_Info);
            canvas.drawRect(info_w,info_h,info_w+w_info_value,info_h+h_info_value,(infoClass.normal_info & 0xc) != 0 &&
                    infoClass.hzNormal > 18.0f?paintInfoTextBackGroupColor_r:paintInfoTextBackGroupColor_g);
            textCount = mGauge.ValueToCharText(infoClass.v23Normal,textValue);
            canvas.drawText(textValue,0,textCount,info_w+w_info_value/2,info_w_value_temp,paintInfoTextColor);

            info_w += (w_info_title + pad_w_Info);
            canvas.drawRect(info_w,info_h,info_w+w_info_value,info_h+h_info_value,(infoClass.normal_info &0x30) != 0 &&
                    infoClass.hzNormal > 18.0f?paintInfoTextBackGroupColor_r:paintInfoTextBackGroupColor_g);
            textCount = mGauge.ValueToCharText(infoClass.v31Normal,textValue);
            canvas.drawText(textValue,0,textCount,info_w+w_info_value/2,info_w_value_temp,paintInfoTextColor);

            info_w += (w_info_title + pad_w_Info);
            canvas.drawRect(info_w,info_h,info_w+w_info_value,info_h+h_info_value,(infoClass.normal_info &0xc0) != 0?
                    paintInfoTextBackGroupColor_r:paintInfoTextBackGroupColor_g);
            // Frequency goes through SensorValueToCharText, the voltages through ValueToCharText.
            textCount = mGauge.SensorValueToCharText(infoClass.hzNormal,textValue);
            canvas.drawText(textValue,0,textCount,info_w+w_info_value/2,info_w_value_temp,paintInfoTextColor);

            //Genset
            info_w = leftInfo2+pad_w_Info;
            // Genset labels use topInfo2, which the constructor set equal to topInfo1, so both
            // groups share a row; the values below use topInfo1 directly.
            info_h = (int) ((h_Info/2-h_info_value)/2 + topInfo2 + paintInfoTextColor.getTextSize());

            canvas.drawText("V12", info_w+w_info_value/2, info_h, paintInfoTextColor);
            canvas.drawText("V23", info_w+w_info_value/2+w_info_title+pad_w_Info, info_h, paintInfoTextColor);
            canvas.drawText("V31", info_w+w_info_value/2+2*(w_info_title+pad_w_Info), info_h, paintInfoTextColor);
            canvas.drawText("Hz", info_w+w_info_value/2+3*(w_info_title+pad_w_Info), info_h, paintInfoTextColor);

            info_w = leftInfo2+pad_w_Info;
            info_h = topInfo1 + h_Info/2;
            info_w_value_temp = (int) (h_info_value*0.91f + info_h);

            paintInfoTextColor.setTextAlign(Paint.Align.CENTER);
            // Genset boxes use the same red rule with genset_info and hzGenset, and blue
            // otherwise.
            canvas.drawRect(info_w,info_h,info_w+w_info_value,info_h+h_info_value,(infoClass.genset_info & 0x3) != 0 &&
                    infoClass.hzGenset > 18.0f?paintInfoTextBackGroupColor_r:paintInfoTextBackGroupColor_b);
            textCount = mGauge.ValueToCharText(infoClass.v12Genset,textValue);
            canvas.drawText(textValue,0,textCount,info_w+w_info_value/2,info_w_value_temp,paintInfoTextColor);

            info_w += (w_info_title + pad_w_Info);
            canvas.drawRect(info_w,info_h,info_w+w_info_value,info_h+h_info_value,(infoClass.genset_info &0xc) != 0 &&
                    infoClass.hzGenset > 18.0f?paintInfoTextBackGroupColor_r:paintInfoTextBackGroupColor_b);
            textCount = mGauge.ValueToCharText(infoClass.v23Genset,textValue);
            canvas.drawText(textValue,0,textCount,info_w+w_info_value/2,info_w_value_temp,paintInfoTextColor);

            info_w += (w_info_title + pad_w_Info);
            canvas.drawRect(info_w,info_h,info_w+w_info_value,info_h+h_info_value,(infoClass.genset_info &0x30) != 0 &&
                    infoClass.hzGenset > 18.0f?paintInfoTextBackGroupColor_r:paintInfoTextBackGroupColor_b);
            textCount = mGauge.ValueToCharText(infoClass.v31Genset,textValue);
            canvas.drawText(textValue,0,textCount,info_w+w_info_value/2,info_w_value_temp,paintInfoTextColor);

            info_w += (w_info_title + pad_w_Info);
            canvas.drawRect(info_w,info_h,info_w+w_info_value,info_h+h_info_value,(infoClass.genset_info &0xc0) != 0?
                    paintInfoTextBackGroupColor_r:paintInfoTextBackGroupColor_b);
            textCount = mGauge.SensorValueToCharText(infoClass.hzGenset,textValue);
            canvas.drawText(textValue,0,textCount,info_w+w_info_value/2,info_w_value_temp,paintInfoTextColor);


            if(infoClass.ctm_25){
                // Current group centered in the middle third: L2 at 341 + 341 / 2 = 511, with L1
                // and L3 one stride (85) to either side.
                info_w = leftInfo3+w_Info/2;
                info_h = (int) ((h_Info/2-h_info_value)/2 + topInfo2 + paintInfoTextColor.getTextSize());

                canvas.drawText("L2", info_w, info_h, paintInfoTextColor);
                canvas.drawText("L1", info_w-(w_info_title+pad_w_Info), info_h, paintInfoTextColor);
                canvas.drawText("L3", info_w+(w_info_title+pad_w_Info), info_h, paintInfoTextColor);

                // L2 box at 341 + (341 - 68) / 2 = 477; L1 sits one box plus padding to the left
                // (392) and L3 one to the right (562), so each label stands over its box center.
                info_w = leftInfo3+(w_Info - w_info_value)/2;
                info_h = topInfo3 + h_Info/2;
                canvas.drawRect(info_w,info_h,info_w+w_info_value,info_h+h_info_value,paintInfoTextBackGroupColor_y);
                textCount = mGauge.ValueToCharText(infoClass.L2A,textValue);
                canvas.drawText(textValue,0,textCount,info_w+w_info_value/2,(int) (h_info_value*0.91f + info_h),paintInfoTextColor);

                info_w -= (w_info_value + pad_w_Info);
                canvas.drawRect(info_w,info_h,info_w+w_info_value,info_h+h_info_value,paintInfoTextBackGroupColor_y);
                textCount = mGauge.ValueToCharText(infoClass.L1A,textValue);
                canvas.drawText(textValue,0,textCount,info_w+w_info_value/2,(int) (h_info_value*0.91f + info_h),paintInfoTextColor);

                info_w += 2*(w_info_value + pad_w_Info);
                canvas.drawRect(info_w,info_h,info_w+w_info_value,info_h+h_info_value,paintInfoTextBackGroupColor_y);
                textCount = mGauge.ValueToCharText(infoClass.L3A,textValue);
                canvas.drawText(textValue,0,textCount,info_w+w_info_value/2,(int) (h_info_value*0.91f + info_h),paintInfoTextColor);
            }

        }else {
            info_w = leftInfo1+pad_w_Info;
            info_h = (int) ((h_Info/2-h_info_value)/2 + topInfo1 + paintInfoTextColor.getTextSize());

            paintInfoTextColor.setTextAlign(Paint.Align.CENTER);
            paintInfoTextColor.setColor(Color.WHITE);

            // Single-phase layout leaves the first column empty: V12 goes in the second column and
            // HZ in the third.
            canvas.drawText("V12", info_w+w_info_value/2+w_info_title+pad_w_Info, info_h, paintInfoTextColor);
            canvas.drawText("HZ", info_w+w_info_value/2+w_info_title+pad_w_Info+w_info_title+pad_w_Info, info_h, paintInfoTextColor);

            info_w = leftInfo1+pad_w_Info;
            info_h = topInfo1 + h_Info/2;
            int info_w_value_temp = (int) (h_info_value*0.91f + info_h);
            // Same red rule as the phase 1 layout for V12 (bits 0x3 with frequency above 18) and
            // for Hz (bits 0xC0).
            if((infoClass.normal_info & 0x3) != 0 && infoClass.hzNormal > 18.0f){
                canvas.drawRect(info_w+w_info_title+pad_w_Info,info_h,info_w+w_info_title+pad_w_Info+w_info_value,info_h+h_info_value,paintInfoTextBackGroupColor_r);
            }else{
                canvas.drawRect(info_w+w_info_title+pad_w_Info,info_h,info_w+w_info_title+pad_w_Info+w_info_value,info_h+h_info_value,paintInfoTextBackGroupColor_g);
            }
            int textCount = mGauge.ValueToCharText(infoClass.v12Normal,textValue);
            canvas.drawText(textValue,0,textCount,info_w+w_info_title+pad_w_Info+w_info_value/2,info_w_value_temp,paintInfoTextColor);

            canvas.drawRect(info_w+2*(w_info_title+pad_w_Info),info_h,info_w+2*(w_info_title+pad_w_Info)+w_info_value,info_h+h_info_value,(infoClass.normal_info &0xc0) != 0?paintInfoTextBackGroupColor_r:paintInfoTextBackGroupColor_g);
            textCount = mGauge.SensorValueToCharText(infoClass.hzNormal,textValue);
            canvas.drawText(textValue,0,textCount,info_w+2*(w_info_title+pad_w_Info)+w_info_value/2,info_w_value_temp,paintInfoTextColor);

            //Genset
            info_w = leftInfo2+pad_w_Info;
            info_h = (int) ((h_Info/2-h_info_value)/2 + topInfo2 + paintInfoTextColor.getTextSize());

            canvas.drawText("V12", info_w+w_info_value/2+w_info_title+pad_w_Info, info_h, paintInfoTextColor);
            canvas.drawText("HZ", info_w+w_info_value/2+w_info_title+pad_w_Info+w_info_title+pad_w_Info, info_h, paintInfoTextColor);

            info_w = leftInfo2+pad_w_Info;
            info_h = topInfo1 + h_Info/2;
            info_w_value_temp = (int) (h_info_value*0.91f + info_h);

            // Genset boxes in the same two columns, blue unless the matching genset_info bits call
            // for red.
            canvas.drawRect(info_w+w_info_title+pad_w_Info,info_h,info_w+w_info_title+pad_w_Info+w_info_value,info_h+h_info_value,(infoClass.genset_info & 0x3) != 0 && infoClass.hzGenset > 18.0f?paintInfoTextBackGroupColor_r:paintInfoTextBackGroupColor_b);
            textCount = mGauge.ValueToCharText(infoClass.v12Genset,textValue);
            canvas.drawText(textValue,0,textCount,info_w+w_info_title+pad_w_Info+w_info_value/2,info_w_value_temp,paintInfoTextColor);

            canvas.drawRect(info_w+2*(w_info_title+pad_w_Info),info_h,info_w+2*(w_info_title+pad_w_Info)+w_info_value,info_h+h_info_value,(infoClass.genset_info &0xc0) != 0?paintInfoTextBackGroupColor_r:paintInfoTextBackGroupColor_b);
            textCount = mGauge.SensorValueToCharText(infoClass.hzGenset,textValue);
            canvas.drawText(textValue,0,textCount,info_w+2*(w_info_title+pad_w_Info)+w_info_value/2,info_w_value_temp,paintInfoTextColor);

            if(infoClass.ctm_25){
                info_w = leftInfo3+w_Info/2;
                info_h = (int) ((h_Info/2-h_info_value)/2 + topInfo2 + paintInfoTextColor.getTextSize());

                // Only L1 is shown, centered in the middle third.
                canvas.drawText("L1", info_w, info_h, paintInfoTextColor);

                info_w = leftInfo3+(w_Info - w_info_value)/2;
                info_h = topInfo3 + h_Info/2;
                canvas.drawRect(info_w,info_h,info_w+w_info_value,info_h+h_info_value,paintInfoTextBackGroupColor_y);
                textCount = mGauge.ValueToCharText(infoClass.L1A,textValue);
                canvas.drawText(textValue,0,textCount,info_w+w_info_value/2,(int) (h_info_value*0.91f + info_h),paintInfoTextColor);
            }
        }
    }

    /**
     * Phase values other than 0 and 1 give a single-phase view of V31 and Hz in the second and
     * third columns; 0 and 1 give V12, V23, V31 and Hz. Boxes are always green for normal and blue
     * for genset here, with no red coloring, and currents appear with ctm_25: three boxes for
     * phase 0, one L1 box otherwise.
     */
    void drawInfoAMF10(Canvas canvas) {
        // This pairs with drawGaugeType, which shows v31 alone on the voltage dial for deviceType
        // 2 when the phase is neither 0 nor 1.
        if (infoClass.phase != 0 && infoClass.phase != 1) {
            //draw normal v
            int _Gleft = leftInfo1 + pad_w_Info;
            int _text_y = (int) (topInfo1 + (h_Info / 2 - h_info_value) / 2 + paintInfoTextColor.getTextSize());

            paintInfoTextColor.setTextAlign(Paint.Align.CENTER);
            paintInfoTextColor.setColor(Color.WHITE);
            canvas.drawText("V31", _Gleft + w_info_value / 2 + w_info_title + pad_w_Info, _text_y, paintInfoTextColor);
            canvas.drawText("HZ", _Gleft + w_info_value / 2 + (w_info_title + pad_w_Info) * 2, _text_y, paintInfoTextColor);
            //draw Normal
            _Gleft = leftInfo1 + pad_w_Info + w_info_title + pad_w_Info;
            canvas.drawRect(_Gleft, topInfo1 + h_Info / 2,
                    _Gleft + w_info_value, topInfo1 + h_Info / 2 + h_info_value,
                    paintInfoTextBackGroupColor_g);

            int length = mGauge.ValueToCharText(infoClass.v31Normal, textValue);
            canvas.drawText(textValue, 0, length, _Gleft + w_info_value / 2, (int) (topInfo1 + h_Info / 2 + h_info_value * 0.91f), paintInfoTextColor);

            _Gleft += w_info_title + pad_w_Info;
            canvas.drawRect(_Gleft, topInfo1 + h_Info / 2,
                    _Gleft + w_info_value, topInfo1 + h_Info / 2 + h_info_value,
                    paintInfoTextBackGroupColor_g);


            int length1 = mGauge.SensorValueToCharText(infoClass.hzNormal, textValue);
            canvas.drawText(textValue, 0, length1, _Gleft + w_info_value / 2, (int) (topInfo1 + h_Info / 2 + h_info_value * 0.91f), paintInfoTextColor);


            //draw genset info
            _Gleft = leftInfo2 + pad_w_Info + w_info_value / 2;
            _text_y = (int) (topInfo2 + (h_Info / 2 - h_info_value) / 2 + paintInfoTextColor.getTextSize());

            canvas.drawText("V31", _Gleft + w_info_title + pad_w_Info, _text_y, paintInfoTextColor);
            canvas.drawText("HZ", _Gleft + (w_info_title + pad_w_Info) * 2, _text_y, paintInfoTextColor);

            _Gleft = leftInfo2 + pad_w_Info + w_info_title + pad_w_Info;

            canvas.drawRect(_Gleft, topInfo1 + h_Info / 2,
                    _Gleft + w_info_value, topInfo1 + h_Info / 2 + h_info_value,
                    paintInfoTextBackGroupColor_b);

            length1 = mGauge.ValueToCharText(infoClass.v31Genset, textValue);
            canvas.drawText(textValue, 0, length1, _Gleft + w_info_value / 2, (int) (topInfo1 + h_Info / 2 + h_info_value * 0.91f), paintInfoTextColor);


            _Gleft += w_info_title + pad_w_Info;
            canvas.drawRect(_Gleft, topInfo1 + h_Info / 2,
                    _Gleft + w_info_value, topInfo1 + h_Info / 2 + h_info_value,
                    paintInfoTextBackGroupColor_b);

            length1 = mGauge.SensorValueToCharText(infoClass.hzGenset, textValue);
            canvas.drawText(textValue, 0, length1, _Gleft + w_info_value / 2, (int) (topInfo1 + h_Info / 2 + h_info_value * 0.91f), paintInfoTextColor);

            if (infoClass.ctm_25) {
                canvas.drawText("L1", leftInfo3 + w_Info / 2, (int) (topInfo2 + (h_Info / 2 - h_info_value) / 2 + paintInfoTextColor.getTextSize()), paintInfoTextColor);

                int _gLeft = leftInfo3 + (w_Info - w_info_value) / 2;
                canvas.drawRect(_gLeft, topInfo3 + h_Info / 2,
                        _gLeft + w_info_value, topInfo3 + h_Info / 2 + h_info_value,
                        paintInfoTextBackGroupColor_y);

                length1 = mGauge.ValueToCharText(infoClass.L1A, textValue);
                canvas.drawText(textValue, 0, length1, _gLeft + w_info_value / 2, (int) (topInfo3 + h_Info / 2 + h_info_value * 0.91f), paintInfoTextColor);

            }


        } else {
            //draw normal v
            int _Gleft = leftInfo1 + pad_w_Info;
            int _text_y = (int) (topInfo1 + (h_Info / 2 - h_info_value) / 2 + paintInfoTextColor.getTextSize());

            paintInfoTextColor.setTextAlign(Paint.Align.CENTER);
            paintInfoTextColor.setColor(Color.WHITE);
            canvas.drawText("V12", _Gleft + w_info_value / 2, _text_y, paintInfoTextColor);
            canvas.drawText("V23", _Gleft + w_info_value / 2 + w_info_title + pad_w_Info, _text_y, paintInfoTextColor);
            canvas.drawText("V31", _Gleft + w_info_value / 2 + (w_info_title + pad_w_Info) * 2, _text_y, paintInfoTextColor);
            canvas.drawText("Hz", _Gleft + w_info_value / 2 + (w_info_title + pad_w_Info) * 3, _text_y, paintInfoTextColor);
            //draw Normal
            _Gleft = leftInfo1 + pad_w_Info;
            canvas.drawRect(_Gleft, topInfo1 + h_Info / 2,
                    _Gleft + w_info_value, topInfo1 + h_Info / 2 + h_info_value,
                    paintInfoTextBackGroupColor_g);

            int length = mGauge.ValueToCharText(infoClass.v12Normal, textValue);
            canvas.drawText(textValue, 0, length, _Gleft + w_info_value / 2, (int) (topInfo1 + h_Info / 2 + h_info_value * 0.91f), paintInfoTextColor);

            _Gleft += w_info_title + pad_w_Info;
            canvas.drawRect(_Gleft, topInfo1 + h_Info / 2,
                    _Gleft + w_info_value, topInfo1 + h_Info / 2 + h_info_value,
                    paintInfoTextBackGroupColor_g);


            length = mGauge.ValueToCharText(infoClass.v23Normal, textValue);
            canvas.drawText(textValue, 0, length, _Gleft + w_info_value / 2, (int) (topInfo1 + h_Info / 2 + h_info_value * 0.91f), paintInfoTextColor);


            _Gleft += w_info_title + pad_w_Info;
            canvas.drawRect(_Gleft, topInfo1 + h_Info / 2,
                    _Gleft + w_info_value, topInfo1 + h_Info / 2 + h_info_value,
                    paintInfoTextBackGroupColor_g);


            length = mGauge.ValueToCharText(infoClass.v31Normal, textValue);
            canvas.drawText(textValue, 0, length, _Gleft + w_info_value / 2, (int) (topInfo1 + h_Info / 2 + h_info_value * 0.91f), paintInfoTextColor);


            _Gleft += w_info_title + pad_w_Info;
            canvas.drawRect(_Gleft, topInfo1 + h_Info / 2,
                    _Gleft + w_info_value, topInfo1 + h_Info / 2 + h_info_value,
                    paintInfoTextBackGroupColor_g);


            int length1 = mGauge.SensorValueToCharText(infoClass.hzNormal, textValue);
            canvas.drawText(textValue, 0, length1, _Gleft + w_info_value / 2, (int) (topInfo1 + h_Info / 2 + h_info_value * 0.91f), paintInfoTextColor);


            //draw genset info
            _Gleft = leftInfo2 + pad_w_Info + w_info_value / 2;
            _text_y = (int) (topInfo2 + (h_Info / 2 - h_info_value) / 2 + paintInfoTextColor.getTextSize());

            canvas.drawText("V12", _Gleft, _text_y, paintInfoTextColor);
            canvas.drawText("V23", _Gleft + w_info_title + pad_w_Info, _text_y, paintInfoTextColor);
            canvas.drawText("V31", _Gleft + (w_info_title + pad_w_Info) * 2, _text_y, paintInfoTextColor);
            canvas.drawText("Hz", _Gleft + (w_info_title + pad_w_Info) * 3, _text_y, paintInfoTextColor);

            //draw genset values
            _Gleft = leftInfo2 + pad_w_Info;
            // Baseline shared by the four genset value boxes.
            int _iText_y = (int) (topInfo1 + h_Info / 2 + h_info_value * 0.91f);

            paintInfoTextColor.setTextAlign(Paint.Align.CENTER);

            canvas.drawRect(_Gleft, topInfo1 + h_Info / 2,
                    _Gleft + w_info_value, topInfo1 + h_Info / 2 + h_info_value,
                    paintInfoTextBackGroupColor_b);

            length1 = mGauge.ValueToCharText(infoClass.v12Genset, textValue);
            canvas.drawText(textValue, 0, length1, _Gleft + w_info_value / 2, _iText_y, paintInfoTextColor);


            _Gleft += w_info_title + pad_w_Info;
            canvas.drawRect(_Gleft, topInfo1 + h_Info / 2,
                    _Gleft + w_info_value, topInfo1 + h_Info / 2 + h_info_value,
                    paintInfoTextBackGroupColor_b);

            length1 = mGauge.ValueToCharText(infoClass.v23Genset, textValue);
            canvas.drawText(textValue, 0, length1, _Gleft + w_info_value / 2, _iText_y, paintInfoTextColor);


            _Gleft += w_info_title + pad_w_Info;
            canvas.drawRect(_Gleft, topInfo1 + h_Info / 2,
                    _Gleft + w_info_value, topInfo1 + h_Info / 2 + h_info_value,
                    paintInfoTextBackGroupColor_b);

            length1 = mGauge.ValueToCharText(infoClass.v31Genset, textValue);
            canvas.drawText(textValue, 0, length1, _Gleft + w_info_value / 2, _iText_y, paintInfoTextColor);


            _Gleft += w_info_title + pad_w_Info;
            canvas.drawRect(_Gleft, topInfo1 + h_Info / 2,
                    _Gleft + w_info_value, topInfo1 + h_Info / 2 + h_info_value,
                    paintInfoTextBackGroupColor_b);

            length1 = mGauge.SensorValueToCharText(infoClass.hzGenset, textValue);
            canvas.drawText(textValue, 0, length1, _Gleft + w_info_value / 2, _iText_y, paintInfoTextColor);

            if (infoClass.ctm_25) {

                int _column_x = leftInfo3 + w_Info / 2;

                _text_y = (int) (topInfo2 + (h_Info / 2 - h_info_value) / 2 + paintInfoTextColor.getTextSize());

                // Phase 0 shows three currents; the other phase that reaches this branch, 1, shows
                // L1 alone.
                if (infoClass.phase == 0) {

                    canvas.drawText("L2", _column_x, _text_y, paintInfoTextColor);

                    canvas.drawText("L1", _column_x - (w_info_title + pad_w_Info), _text_y, paintInfoTextColor);

                    canvas.drawText("L3", _column_x + (w_info_title + pad_w_Info), _text_y, paintInfoTextColor);


                    _Gleft = leftInfo3 + (w_Info - w_info_value) / 2;

                    canvas.drawRect(_Gleft, topInfo3 + h_Info / 2,
                            _Gleft + w_info_value, topInfo3 + h_Info / 2 + h_info_value,
                            paintInfoTextBackGroupColor_y);

                    length = mGauge.ValueToCharText(infoClass.L2A, textValue);

                    canvas.drawText(textValue, 0, length, _Gleft + w_info_value / 2, (int) (topInfo3 + h_Info / 2 + h_info_value * 0.91f), paintInfoTextColor);

                    _Gleft -= w_info_value + pad_w_Info;

                    canvas.drawRect(_Gleft, topInfo3 + h_Info / 2,
                            _Gleft + w_info_value, topInfo3 + h_Info / 2 + h_info_value,
                            paintInfoTextBackGroupColor_y);

                    length = mGauge.ValueToCharText(infoClass.L1A, textValue);

                    canvas.drawText(textValue, 0, length, _Gleft + w_info_value / 2, (int) (topInfo3 + h_Info / 2 + h_info_value * 0.91f), paintInfoTextColor);

                    // Moves two strides right, from the L1 box to the L3 box.
                    _Gleft += w_info_value + w_info_value + pad_w_Info + pad_w_Info;

                    canvas.drawRect(_Gleft, topInfo3 + h_Info / 2,
                            _Gleft + w_info_value, topInfo3 + h_Info / 2 + h_info_value,
                            paintInfoTextBackGroupColor_y);

                    length = mGauge.ValueToCharText(infoClass.L3A, textValue);

                    canvas.drawText(textValue, 0, length, _Gleft + w_info_value / 2, (int) (topInfo3 + h_Info / 2 + h_info_value * 0.91f), paintInfoTextColor);
                } else {

                    canvas.drawText("L1", _column_x, _text_y, paintInfoTextColor);

                    _Gleft = leftInfo3 + (w_Info - w_info_value) / 2;

                    canvas.drawRect(_Gleft, topInfo3 + h_Info / 2,
                            _Gleft + w_info_value, topInfo3 + h_Info / 2 + h_info_value,
                            paintInfoTextBackGroupColor_y);

                    length1 = mGauge.ValueToCharText(infoClass.L1A, textValue);

                    canvas.drawText(textValue, 0, length1, _Gleft + w_info_value / 2, (int) (topInfo3 + h_Info / 2 + h_info_value * 0.91f), paintInfoTextColor);

                }

            }

        }
    }

    /*
     * Draws the info panel of live meter values: a normal-side group at leftInfo1, a genset-side group
     * at leftInfo2 and, when ctm_25 is set, a current group at leftInfo3. Every layout field, paint,
     * infoClass, mGauge and textValue must be set before drawInfoATSPLC is called; none of them is
     * null-checked here.
     */
    // Value boxes are drawn from top1 - 0.91*h to top1 + 0.09*h, with top1 used as the text baseline.
    void drawInfoATSPLC(Canvas canvas) {
        // Phase 1 draws two rows per side, line voltages with Hz and then V1N to V3N, each with a
        // white label box, a colored unit label and a value box; phase 2 draws line voltages and
        // Hz with the red rule of drawInfo; other phases draw V12 and Hz in the second and third
        // columns.
        if( infoClass.phase == 1) {
            paintInfoTextColor.setTextAlign(Paint.Align.CENTER);
            paintInfoTextColor.setColor(Color.WHITE);
            paintInfoUnitTextColor.setColor(0xff4bd865);
            // Row one in the example: label boxes at y 387 to 415, unit labels on baseline 387 +
            // 19 = 406, then value boxes from 406 to 434 with the value baseline at 431.
            int left1 = leftInfo1 + pad_w_Info;
            int top1 = topInfo1;

            canvas.drawRect(left1, top1, left1+w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_white);
            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1, left1+w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_white);
            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1, left1+w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_white);
            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1, left1+w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_white);

            left1 = leftInfo1 + pad_w_Info ;
            top1 = (int)(topInfo1 + paintInfoUnitTextColor.getTextSize());
            canvas.drawText( "V12", left1 + w_info_value/2, top1, paintInfoUnitTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "V23", left1 + w_info_value/2, top1, paintInfoUnitTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "V31", left1 + w_info_value/2, top1, paintInfoUnitTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "Hz", left1 + w_info_value/2, top1, paintInfoUnitTextColor);

            left1 = leftInfo1 + pad_w_Info ;
            top1 += (int)(h_info_value*0.91f);
            canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_g);
            int len = mGauge.ValueToCharText(infoClass.v12Normal,textValue);
            canvas.drawText( textValue, 0, len, left1 + w_info_value/2, top1,paintInfoTextColor);

            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_g);
            len = mGauge.ValueToCharText(infoClass.v23Normal,textValue);
            canvas.drawText( textValue,0,len, left1+w_info_value/2, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_g);
            len = mGauge.ValueToCharText(infoClass.v31Normal,textValue);
            canvas.drawText( textValue,0,len, left1+w_info_value/2, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_g);
            len = mGauge.SensorValueToCharText(infoClass.hzNormal,textValue);
            canvas.drawText( textValue,0,len, left1+w_info_value/2, top1,paintInfoTextColor);

            left1 = leftInfo1 + pad_w_Info ;
            // Row two starts halfway down the band (440) and holds three phase-to-neutral values.
            top1 = topInfo1 + h_Info/2;

            canvas.drawRect(left1, top1, left1 + w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_white);

            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1, left1 + w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_white);

            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1, left1 + w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_white);

            left1 = leftInfo1 + pad_w_Info;
            top1 = (int)(topInfo1 + paintInfoUnitTextColor.getTextSize() + h_Info/2);
            canvas.drawText( "V1N", left1 + w_info_value/2, top1, paintInfoUnitTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "V2N", left1 + w_info_value/2, top1, paintInfoUnitTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "V3N", left1 + w_info_value/2, top1, paintInfoUnitTextColor);

            left1 = leftInfo1 + pad_w_Info ;
            top1 += (int)(h_info_value*0.91f);
            canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_g);
            len = mGauge.ValueToCharText(infoClass.v1NNormal,textValue);
            canvas.drawText( textValue, 0, len,left1 + w_info_value/2, top1,paintInfoTextColor);

            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_g);
            len = mGauge.ValueToCharText(infoClass.v2NNormal,textValue);
            canvas.drawText( textValue,0, len, left1+w_info_value/2, top1,paintInfoTextColor);

            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_g);
            len = mGauge.ValueToCharText(infoClass.v3NNormal,textValue);
            canvas.drawText( textValue,0, len, left1+w_info_value/2, top1,paintInfoTextColor);

            // Unit labels switch to blue for the genset group.
            paintInfoUnitTextColor.setColor(0xff0080ff);
            left1 = leftInfo2 + pad_w_Info ;
            top1 = topInfo1 ;
            canvas.drawRect(left1, top1, left1+w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_white);
            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1, left1+w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_white);
            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1, left1+w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_white);
            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1, left1+w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_white);

            left1 = leftInfo2 + pad_w_Info + w_info_value/2;
            top1 = (int)(topInfo1 + paintInfoUnitTextColor.getTextSize());
            canvas.drawText( "V12", left1, top1, paintInfoUnitTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "V23",left1, top1, paintInfoUnitTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "V31", left1, top1, paintInfoUnitTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "Hz", left1, top1, paintInfoUnitTextColor);

            left1 = leftInfo2 + pad_w_Info ;
            top1 += (int)(h_info_value*0.91f);
            paintInfoTextColor.setTextAlign(Paint.Align.CENTER);
            canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_b);
            len = mGauge.ValueToCharText(infoClass.v12Genset,textValue);
            canvas.drawText( textValue, 0, len, left1 + w_info_value/2, top1,paintInfoTextColor);

            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_b);
            len = mGauge.ValueToCharText(infoClass.v23Genset,textValue);
            canvas.drawText( textValue, 0, len, left1 + w_info_value/2, top1, paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_b);
            len = mGauge.ValueToCharText(infoClass.v31Genset,textValue);
            canvas.drawText( textValue, 0, len, left1+w_info_value/2, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_b);
            len = mGauge.SensorValueToCharText(infoClass.hzGenset,textValue);
            canvas.drawText( textValue, 0,len, left1+w_info_value/2, top1,paintInfoTextColor);

            left1 = leftInfo2 + pad_w_Info ;
            top1 = topInfo1 + h_Info/2;
            canvas.drawRect(left1, top1, left1 + w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_white);
            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1, left1 + w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_white);
            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1, left1 + w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_white);

            left1 = leftInfo2 + pad_w_Info + w_info_value/2;
            top1 = (int)(topInfo1 + paintInfoUnitTextColor.getTextSize() + h_Info/2);
            canvas.drawText( "V1N", left1, top1,  paintInfoUnitTextColor );
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "V2N", left1, top1,  paintInfoUnitTextColor );
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "V3N", left1, top1,  paintInfoUnitTextColor );

            left1 = leftInfo2 + pad_w_Info ;
            top1 += (int)(h_info_value*0.91f);
            canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_b);
            len = mGauge.ValueToCharText(infoClass.v1NGenset,textValue);
            canvas.drawText( textValue, 0, len, left1 + w_info_value/2, top1,paintInfoTextColor);

            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_b);
            len = mGauge.ValueToCharText(infoClass.v2NGenset,textValue);
            canvas.drawText( textValue,0,len,  left1+w_info_value/2, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_b);
            len = mGauge.ValueToCharText(infoClass.v3NGenset,textValue);
            canvas.drawText( textValue, 0,len, left1+w_info_value/2, top1,paintInfoTextColor);

            // Current group as in drawInfo; the L2 box is drawn from top1 before top1 is moved to
            // the baseline, and L1 and L3 use the baseline-relative rectangle.
            if( infoClass.ctm_25) {
                left1 = leftInfo3 + w_Info/2;
                top1 = (int)((h_Info/2 - h_info_value)/2 + topInfo2 + paintInfoTextColor.getTextSize());
                canvas.drawText( "L2", left1, top1, paintInfoTextColor);
                left1 -= pad_w_Info + w_info_title;
                canvas.drawText( "L1", left1, top1, paintInfoTextColor);
                left1 += 2*(pad_w_Info + w_info_title);
                canvas.drawText( "L3", left1, top1, paintInfoTextColor);

                left1 = leftInfo3 ;
                left1 += (w_Info - w_info_value)/2;
                top1 = topInfo3 + h_Info/2;
                canvas.drawRect(left1, top1, left1 + w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_y);

                top1 += (int) (h_info_value * 0.91f);
                len = mGauge.ValueToCharText(infoClass.L2A, textValue);
                canvas.drawText(textValue, 0, len,left1  + w_info_value / 2, top1, paintInfoTextColor);
                left1 -= w_info_value + pad_w_Info;
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1 + w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_y);
                len = mGauge.ValueToCharText(infoClass.L1A, textValue);
                canvas.drawText(textValue, 0, len,left1  + w_info_value / 2, top1, paintInfoTextColor);
                left1 += 2 * (w_info_value + pad_w_Info);
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1 + w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_y);
                len = mGauge.ValueToCharText(infoClass.L3A, textValue);
                canvas.drawText(textValue,0,len,left1 + w_info_value / 2, top1, paintInfoTextColor);
            }
        } else if(infoClass.phase == 2) {
            int left1 = leftInfo1 + pad_w_Info;
            int top1 = (int)((h_Info/2 - h_info_value)/2 + topInfo1 + paintInfoTextColor.getTextSize());

            paintInfoTextColor.setTextAlign(Paint.Align.CENTER);
            paintInfoTextColor.setColor(Color.WHITE);
            canvas.drawText( "V12", left1 + w_info_value/2, top1, paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "V23", left1 + w_info_value/2, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "V31", left1 + w_info_value/2, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "Hz", left1 + w_info_value/2, top1,paintInfoTextColor);

            left1 = leftInfo1 + pad_w_Info ;
            top1 = topInfo1 + h_Info/2 + (int)(h_info_value*0.91f);
            // Same red rule as drawInfo: a voltage box is red when its bit pair is set and the
            // frequency is above 18, and the Hz box on bits 0xC0 alone.
            if(  (infoClass.normal_info & 0x3) != 0 && infoClass.hzNormal > 18) {
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_r);
            }else {
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_g);
            }

            int len = mGauge.ValueToCharText(infoClass.v12Normal,textValue);
            canvas.drawText( textValue,0,len, left1+w_info_value/2, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            if(  (infoClass.normal_info & 0xC) != 0 && infoClass.hzNormal > 18){
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_r);
            }else {
                canvas.drawRect(left1,top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_g);
            }

            len = mGauge.ValueToCharText(infoClass.v23Normal,textValue);
            canvas.drawText( textValue,0 ,len,left1+w_info_value/2, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            if(  (infoClass.normal_info & 0x30) != 0 && infoClass.hzNormal > 18){
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_r);
            }else{
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_g);
            }

            len = mGauge.ValueToCharText(infoClass.v31Normal,textValue);
            canvas.drawText( textValue, 0,len,left1+w_info_value/2, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            if(  (infoClass.normal_info & 0xC0) != 0){
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_r);
            } else {
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_g);
            }

            len = mGauge.SensorValueToCharText(infoClass.hzNormal,textValue);
            canvas.drawText( textValue, 0,len,left1+w_info_value/2, top1,paintInfoTextColor);

            left1 = leftInfo2 + pad_w_Info + w_info_value/2;
            top1 = (int)((h_Info/2 - h_info_value)/2 + topInfo2 + paintInfoTextColor.getTextSize());
            canvas.drawText( "V12", left1, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "V23", left1, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "V31", left1, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "Hz", left1, top1,paintInfoTextColor);

            left1 = leftInfo2 + pad_w_Info ;
            top1 = topInfo1 + h_Info/2 + (int)(h_info_value*0.91f);
            paintInfoTextColor.setTextAlign(Paint.Align.CENTER);
            if( (infoClass.genset_info & 0x3) != 0 && infoClass.hzGenset > 18) {
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_r);
            } else {
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_b);
            }

            len = mGauge.ValueToCharText(infoClass.v12Genset,textValue);
            canvas.drawText( textValue,0,len, left1 + w_info_value/2, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            if(  (infoClass.genset_info & 0xC) != 0 && infoClass.hzGenset > 18){
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_r);
            }else{
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_b);
            }

            len = mGauge.ValueToCharText(infoClass.v23Genset,textValue);
            canvas.drawText( textValue, 0, len,left1 + w_info_value/2, top1, paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            if(  (infoClass.genset_info & 0x30) != 0 && infoClass.hzGenset > 18){
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_r);
            }else{
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_b);
            }

            len = mGauge.ValueToCharText(infoClass.v31Genset,textValue);
            canvas.drawText( textValue, 0, len,left1+w_info_value/2, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            if( (infoClass.genset_info & 0xC0) != 0) {
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_r);
            } else {
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_b);
            }

            len = mGauge.SensorValueToCharText(infoClass.hzGenset,textValue);
            canvas.drawText( textValue, 0, len,left1+w_info_value/2, top1,paintInfoTextColor);

            if( infoClass.ctm_25) {
                left1 = leftInfo3 + w_Info/2;
                top1 = (int)((h_Info/2 - h_info_value)/2 + topInfo2 + paintInfoTextColor.getTextSize());
                canvas.drawText( "L2", left1, top1, paintInfoTextColor);
                left1 -= pad_w_Info + w_info_title;
                canvas.drawText( "L1", left1, top1, paintInfoTextColor);
                left1 += 2*(pad_w_Info + w_info_title);
                canvas.drawText( "L3", left1, top1, paintInfoTextColor);
                left1 = leftInfo3 ;
                left1 += (w_Info - w_info_value)/2;
                top1 = topInfo3 + h_Info/2;

                canvas.drawRect(left1, top1, left1 + w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_y);

                top1 += (int) (h_info_value * 0.91f);
                len = mGauge.ValueToCharText(infoClass.L2A, textValue);
                canvas.drawText(textValue,0,len, left1  + w_info_value / 2, top1, paintInfoTextColor);
                left1 -= w_info_value + pad_w_Info;
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1 + w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_y);
                len = mGauge.ValueToCharText(infoClass.L1A, textValue);
                canvas.drawText(textValue,0,len, left1  + w_info_value / 2, top1, paintInfoTextColor);
                left1 += 2 * (w_info_value + pad_w_Info);
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1 + w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_y);
                len = mGauge.ValueToCharText(infoClass.L3A, textValue);
                canvas.drawText(textValue,0,len,  left1 + w_info_value / 2, top1, paintInfoTextColor);
            }
        } else {
            // Single-phase layout with the first column left empty.
            int left1 = leftInfo1  + pad_w_Info;
            int top1 = (int)((h_Info/2 - h_info_value)/2 + topInfo1 + paintInfoTextColor.getTextSize());

            paintInfoTextColor.setTextAlign(Paint.Align.CENTER);
            paintInfoTextColor.setColor(Color.WHITE);
            canvas.drawText( "V12", left1 + w_info_value/2+ w_info_title+ pad_w_Info, top1, paintInfoTextColor);
            canvas.drawText( "HZ", left1 + w_info_value/2 + 2 * (w_info_title + pad_w_Info), top1, paintInfoTextColor);

            left1 = leftInfo1  + pad_w_Info;
            left1 += w_info_title+  pad_w_Info;
            top1 = topInfo1 + h_Info/2+ (int)(h_info_value*0.91f);
            if(  (infoClass.normal_info & 0x3) != 0 && infoClass.hzNormal > 18) {
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_r);
            }else {
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_g);
            }

            int len = mGauge.ValueToCharText(infoClass.v12Normal,textValue);
            canvas.drawText( textValue,0,len, left1+w_info_value/2, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            if(  (infoClass.normal_info & 0xC0) != 0){
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_r);
            } else {
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_g);
            }

            len = mGauge.SensorValueToCharText(infoClass.hzNormal,textValue);
            canvas.drawText( textValue, 0,len,left1+w_info_value/2, top1,paintInfoTextColor);

            left1 = leftInfo2  + w_info_value/2+ pad_w_Info + w_info_title + pad_w_Info;
            top1 = (int)((h_Info/2 - h_info_value)/2 + topInfo2 + paintInfoTextColor.getTextSize());
            canvas.drawText( "V12", left1, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "HZ", left1, top1,paintInfoTextColor);

            left1 = leftInfo2 + pad_w_Info + w_info_title + pad_w_Info;
            top1 = topInfo1 + h_Info/2 + (int)(h_info_value*0.91f);
            paintInfoTextColor.setTextAlign(Paint.Align.CENTER);
            if( (infoClass.genset_info & 0x3) != 0 && infoClass.hzGenset > 18) {
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_r);
            } else {
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_b);
            }

            len = mGauge.ValueToCharText(infoClass.v12Genset,textValue);
            canvas.drawText( textValue,0,len, left1 + w_info_value/2, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            if(  (infoClass.genset_info & 0xC0) != 0) {
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_r);
            } else {
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_b);
            }

            len = mGauge.SensorValueToCharText(infoClass.hzGenset,textValue);
            canvas.drawText( textValue, 0,len,left1+w_info_value/2, top1,paintInfoTextColor);

            if( infoClass.ctm_25) {
                left1 = leftInfo3 + w_Info/2;
                top1 = (int)((h_Info/2 - h_info_value)/2 + topInfo2 + paintInfoTextColor.getTextSize());
                canvas.drawText( "L1", left1, top1, paintInfoTextColor);

                left1 = leftInfo3 ;
                left1 += (w_Info - w_info_value)/2;
                top1 = topInfo3 + h_Info/2;

                canvas.drawRect(left1, top1, left1 + w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_y);

                top1 += (int) (h_info_value * 0.91f);
                len = mGauge.ValueToCharText(infoClass.L1A, textValue);
                canvas.drawText(textValue,0,len, left1   + w_info_value / 2, top1, paintInfoTextColor);
            }
        }

    }

    /**
     * Picks the loader image and one breaker image per side from intStatus, intAlarm and the line
     * voltages. A side counts as powered when any of its three line voltages is above 50, so 0, 0
     * and 60 is powered.
     */
    void drawTransferBTB(Canvas canvas) {
        // Both branches draw the loader on, so any of the 0xC0 bits shows it on; the normal-side
        // checks below may draw a loader image again on top.
        if ((infoClass.intStatus & 0xC0) != 0) {
            if ((infoClass.intStatus & 0x40402000) != 0) {
                drawableLoader_on.draw(canvas);
            } else {
                drawableLoader_on.draw(canvas);
            }
        } else {
            drawableLoader_off.draw(canvas);
        }

        // Normal breaker closed: a set 0x00400000 alarm bit shows the trip image; otherwise the
        // closed image with or without power, and the loader is redrawn to match the normal
        // voltages.
        if ((infoClass.intStatus & 0x00000040) != 0) {
            if ((infoClass.intAlarm & 0x00400000) != 0) {
                drawableNormalTrip.draw(canvas);
            } else {
                if (infoClass.v12Normal <= 50 && infoClass.v23Normal <= 50 && infoClass.v31Normal <= 50) {
                    drawableNormalCloseNoPower.draw(canvas);
                    drawableLoader_off.draw(canvas);
                } else {
                    drawableNormalClosePower.draw(canvas);
                    drawableLoader_on.draw(canvas);
                }
            }
        } else if ((infoClass.intStatus & 0x00004000) != 0) {
            // the fail counters alternate between the plain and the fail image to make it blink
            if ((infoClass.intStatus & 0x08080000) != 0) {
                intNormalFailCount++;
                if (intNormalFailCount < 20) {
                    drawableNormalOpenPower.draw(canvas);
                } else {
                    drawableNormalOpenPowerFail.draw(canvas);
                    if (intNormalFailCount > 40) intNormalFailCount = 0;
                }
            } else {
                intNormalFailCount++;
                if (intNormalFailCount < 20) {
                    drawableNormalOpenNoPower.draw(canvas);
                } else {
                    drawableNormalOpenNoPowerFail.draw(canvas);
                    if (intNormalFailCount > 40) intNormalFailCount = 0;
                }
            }
        } else {
            // Breaker open with no fail bit: the voltages choose the image.
            if (infoClass.v12Normal <= 50 && infoClass.v23Normal <= 50 && infoClass.v31Normal <= 50) {
                drawableNormalOpenNoPower.draw(canvas);
            } else {
                drawableNormalOpenPower.draw(canvas);
            }
        }

        // The genset side follows the normal side with its own bits but does not redraw the
        // loader.
        if ((infoClass.intStatus & 0x00000080) != 0) {
            if ((infoClass.intAlarm & 0x00000040) != 0) {
                drawableGensetTrip.draw(canvas);
            } else {
                if (infoClass.v12Genset <= 50 && infoClass.v23Genset <= 50 && infoClass.v31Genset <= 50) {
                    drawableGensetCloseNoPower.draw(canvas);
                } else {
                    drawableGensetClosePower.draw(canvas);
                }
            }
        } else if ((infoClass.intStatus & 0x00008000) != 0) {
            // 0x40402000 is the same value as INT_MASK_GENSET_POWER.
            if ((infoClass.intStatus & 0x40402000) != 0) {
                intGensetFailCount++;
                if (intGensetFailCount < 20) {
                    drawableGensetOpenPower.draw(canvas);
                } else {
                    drawableGensetOpenPowerFail.draw(canvas);
                    if (intGensetFailCount > 40) intGensetFailCount = 0;
                }
            } else {
                intGensetFailCount++;
                if (intGensetFailCount < 20) {
                    drawableGensetOpenNoPower.draw(canvas);
                } else {
                    drawableGensetOpenNoPowerFail.draw(canvas);
                    if (intGensetFailCount > 40) intGensetFailCount = 0;
                }
            }
        } else {
            if (infoClass.v12Genset <= 50 && infoClass.v23Genset <= 50 && infoClass.v31Genset <= 50) {
                drawableGensetOpenNoPower.draw(canvas);
            } else {
                drawableGensetOpenPower.draw(canvas);
            }
        }
    }

    /**
     * Bit 0x80 takes priority: with it set the normal breaker is drawn open and unpowered and the
     * genset one closed; with 0x40 alone it is the other way round; with neither, both breakers
     * are open and the loader off. The closed side's voltages choose between the powered image
     * with the loader on and the unpowered one with it off.
     */
    void drawTransferATS33(Canvas canvas) {
        if ((infoClass.intStatus & 0xC0) > 0) {
            if ((infoClass.intStatus & 0x80) == 0x80) {
                drawableNormalOpenNoPower.draw(canvas);
                if (infoClass.v12Genset <= 50 && infoClass.v23Genset <= 50 && infoClass.v31Genset <= 50) {
                    drawableGensetCloseNoPower.draw(canvas);
                    drawableLoader_off.draw(canvas);
                } else {
                    drawableGensetClosePower.draw(canvas);
                    drawableLoader_on.draw(canvas);
                }
            } else // 0x40
            {
                drawableGensetOpenNoPower.draw(canvas);
                if (infoClass.v12Normal <= 50 && infoClass.v23Normal <= 50 && infoClass.v31Normal <= 50) {
                    drawableNormalCloseNoPower.draw(canvas);
                    drawableLoader_off.draw(canvas);
                } else {
                    drawableNormalClosePower.draw(canvas);
                    drawableLoader_on.draw(canvas);
                }
            }
        } else {
            drawableLoader_off.draw(canvas);
            drawableGensetOpenNoPower.draw(canvas);
            drawableNormalOpenNoPower.draw(canvas);
        }
    }

    /**
     * Same logic as drawTransferATS33 with 0x800 for the genset side and 0x1000 for the normal
     * side.
     */
    void drawTransferAMF10(Canvas canvas) {

        if ((infoClass.intStatus & 0x1800) > 0) {
            if ((infoClass.intStatus & 0x800) == 0x800) {
                drawableNormalOpenNoPower.draw(canvas);
                if (infoClass.v12Genset <= 50 && infoClass.v23Genset <= 50 && infoClass.v31Genset <= 50) {
                    drawableGensetCloseNoPower.draw(canvas);
                    drawableLoader_off.draw(canvas);
                } else {
                    drawableGensetClosePower.draw(canvas);
                    drawableLoader_on.draw(canvas);
                }
            } else // 0x1000
            {
                drawableGensetOpenNoPower.draw(canvas);
                if (infoClass.v12Normal <= 50 && infoClass.v23Normal <= 50 && infoClass.v31Normal <= 50) {
                    drawableNormalCloseNoPower.draw(canvas);
                    drawableLoader_off.draw(canvas);
                } else {
                    drawableNormalClosePower.draw(canvas);
                    drawableLoader_on.draw(canvas);
                }
            }
        } else {
            drawableLoader_off.draw(canvas);
            drawableGensetOpenNoPower.draw(canvas);
            drawableNormalOpenNoPower.draw(canvas);
        }
    }

    /**
     * Same logic with 0x100 for the genset side and 0x1000 for the normal side.
     */
    void drawTransferATSPLC(Canvas canvas) {
        if ((infoClass.intStatus & 0x1100) > 0) {
            if ((infoClass.intStatus & 0x100) == 0x100) {
                drawableNormalOpenNoPower.draw(canvas);
                if (infoClass.v12Genset <= 50 && infoClass.v23Genset <= 50 && infoClass.v31Genset <= 50) {
                    drawableGensetCloseNoPower.draw(canvas);
                    drawableLoader_off.draw(canvas);
                } else {
                    drawableGensetClosePower.draw(canvas);
                    drawableLoader_on.draw(canvas);
                }
            } else //0x1000
            {
                drawableGensetOpenNoPower.draw(canvas);

                if (infoClass.v12Normal <= 50 && infoClass.v23Normal <= 50 && infoClass.v31Normal <= 50) {
                    drawableNormalCloseNoPower.draw(canvas);
                    drawableLoader_off.draw(canvas);
                } else {
                    drawableNormalClosePower.draw(canvas);
                    drawableLoader_on.draw(canvas);
                }
            }
        } else {
            drawableLoader_off.draw(canvas);
            drawableGensetOpenNoPower.draw(canvas);
            drawableNormalOpenNoPower.draw(canvas);
        }
    }

    /**
     * Same bit tests and images as drawTransferATS33.
     */
    void drawTransferATS22(Canvas canvas) {
        if ((infoClass.intStatus & 0xC0) > 0) {
            if ((infoClass.intStatus & 0x80) == 0x80) // 0x80
            {
                drawableNormalOpenNoPower.draw(canvas);
                if (infoClass.v12Genset <= 50 && infoClass.v23Genset <= 50 && infoClass.v31Genset <= 50) {
                    drawableGensetCloseNoPower.draw(canvas);
                    drawableLoader_off.draw(canvas);
                } else {
                    drawableGensetClosePower.draw(canvas);
                    drawableLoader_on.draw(canvas);
                }
            } else // 0x40
            {
                drawableGensetOpenNoPower.draw(canvas);
                if (infoClass.v12Normal <= 50 && infoClass.v23Normal <= 50 && infoClass.v31Normal <= 50) {
                    drawableNormalCloseNoPower.draw(canvas);
                    drawableLoader_off.draw(canvas);
                } else {
                    drawableNormalClosePower.draw(canvas);
                    drawableLoader_on.draw(canvas);
                }
            }
        } else {
            drawableLoader_off.draw(canvas);
            drawableGensetOpenNoPower.draw(canvas);
            drawableNormalOpenNoPower.draw(canvas);
        }
    }

    /**
     * While CheckCount_ATS33 reports a countdown, it counts countValue down once per second, never
     * below 0, and draws message, hourglass and seconds; otherwise it shows one of two transfer
     * messages with a turning gear when the matching intStatus2 bit is set, and leaves the area
     * untouched when neither is.
     */
    void drawTimeMsg_ATS33(Canvas canvas) {
        if (infoClass.CheckCount_ATS33(mContext)) {
            if (infoClass.isSecondDone()) {
                if (infoClass.countValue > 0) infoClass.countValue--;
            }
            // Gray fill over the inner dials, in the color Init_Surface left in paintBackGround.
            canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);

            ArrayList<String> count_msg = infoClass.count_msg;
            canvas.drawText(count_msg.get(0),
                    leftCountMsg,
                    topCountMsg,
                    paintInfoTextColor);

            int index;
            // Hourglass frame from the remaining share: with countMax 30, a value of 30 gives 5
            // (clamped to 4), 17 gives 2 and 5 gives 0; a countMax of 0 skips the division and
            // shows frame 0.
            if (infoClass.countMax == 0) {
                index = 0;
            } else {
                index = (infoClass.countValue * 5) / infoClass.countMax;
            }

            if (index == 5) index = 4;
            drawablesHourglass[index].draw(canvas);

            // The seconds are right-aligned at leftCountNum, so longer numbers grow to the left.
            int countL = mGauge.ValueToGaugeText(infoClass.countValue, textValue);
            canvas.drawText(textValue, 0, countL, leftCountNum, topCountNum, mPaintSecTextColor);
            canvas.drawText("SEC", leftCountSec, topCountSec, mPaintSecTextColorUnit);
        } else {
            if ((infoClass.intStatus2 & 0x00000010) != 0) {
                canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);
                canvas.drawText(mContext.getResources().getString(R.string.transferring_from_generator2_to_generator1),
                        leftCountMsg,
                        topCountMsg,
                        paintInfoTextColor);

                // The gear index rises 0.3 per call, so each image stays for three or four calls
                // and a round of 20 images takes about 67 calls; the float lives in infoClass, so
                // the turn continues from where the last transfer left it.
                infoClass.intCountGearTmp += 0.3f;
                if (infoClass.intCountGearTmp >= 20.0f)
                    infoClass.intCountGearTmp = 0.0f;
                infoClass.intCountGear = (int) infoClass.intCountGearTmp;
                canvas.drawBitmap(bitmapsNormalGea[infoClass.intCountGear], leftGear, topGear, null);
            } else if ((infoClass.intStatus2 & 0x00001000) != 0) {
                canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);
                canvas.drawText(mContext.getResources().getString(R.string.transferring_from_generator1_to_generator2),
                        leftCountMsg,
                        topCountMsg,
                        paintInfoTextColor);

                infoClass.intCountGearTmp += 0.3f;
                if (infoClass.intCountGearTmp >= 20.0f)
                    infoClass.intCountGearTmp = 0.0f;
                infoClass.intCountGear = (int) infoClass.intCountGearTmp;
                canvas.drawBitmap(bitmapsGensetGea[infoClass.intCountGear], leftGear, topGear, null);

            }
        }
    }

    /**
     * Countdown only; with no countdown nothing is drawn in the time area and the dials stay
     * visible.
     */
    void drawTimeMsg_AMF10(Canvas canvas) {
        if (infoClass.CheckCount_AMF10(mContext)) {
            if (infoClass.isSecondDone()) {
                if (infoClass.countValue > 0) infoClass.countValue--;
            }
            canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);

            ArrayList<String> count_msg = infoClass.count_msg;
            canvas.drawText(count_msg.get(0),
                    leftCountMsg,
                    topCountMsg,
                    paintInfoTextColor);

            int index;
            if (infoClass.countMax == 0) {
                index = 0;
            } else {
                index = (infoClass.countValue * 5) / infoClass.countMax;
            }

            if (index == 5) index = 4;
            drawablesHourglass[index].draw(canvas);

            int countL = mGauge.ValueToGaugeText(infoClass.countValue, textValue);
            canvas.drawText(textValue, 0, countL, leftCountNum, topCountNum, mPaintSecTextColor);
            canvas.drawText("SEC", leftCountSec, topCountSec, mPaintSecTextColorUnit);
        }
    }

    void drawTimeMsg_ATSPLC(Canvas canvas) {

        // Countdown as in drawTimeMsg_ATS33; otherwise, checked in this order,
        // generator-to-utility for bit 0x2 of intStatus3 or 0x40 of intStatus2,
        // utility-to-generator for 0x80 of intStatus2 or 0x40 of intStatus3, and the remote-start
        // text and image for bits 0x420 of intStatus3.
        if (infoClass.CheckCount_ATSPLC(mContext)) {
            if (infoClass.isSecondDone()) {
                if (infoClass.countValue > 0) infoClass.countValue--;
            }
            canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);

            ArrayList<String> count_msg = infoClass.count_msg;
            canvas.drawText(count_msg.get(0),
                    leftCountMsg,
                    topCountMsg,
                    paintInfoTextColor);

            int index;
            if (infoClass.countMax == 0) {
                index = 0;
            } else {
                index = (infoClass.countValue * 5) / infoClass.countMax;
            }

            if (index == 5) index = 4;
            drawablesHourglass[index].draw(canvas);

            int countL = mGauge.ValueToGaugeText(infoClass.countValue, textValue);
            canvas.drawText(textValue, 0, countL, leftCountNum, topCountNum, mPaintSecTextColor);
            canvas.drawText("SEC", leftCountSec, topCountSec, mPaintSecTextColorUnit);
        } else {
            if ((infoClass.intStatus3 & 0x00000002) != 0 || (infoClass.intStatus2 & 0x00000040) != 0) {
                canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);
                canvas.drawText(mContext.getResources().getString(R.string.transferring_from_generator_to_utility),
                        leftCountMsg,
                        topCountMsg,
                        paintInfoTextColor);

                infoClass.intCountGearTmp += 0.3f;
                if (infoClass.intCountGearTmp >= 20.0f)
                    infoClass.intCountGearTmp = 0.0f;
                infoClass.intCountGear = (int) infoClass.intCountGearTmp;
                canvas.drawBitmap(bitmapsNormalGea[infoClass.intCountGear], leftGear, topGear, null);
            } else if ((infoClass.intStatus2 & 0x00000080) != 0 || (infoClass.intStatus3 & 0x00000040) != 0) {
                canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);
                canvas.drawText(mContext.getResources().getString(R.string.transferring_from_utility_to_generator),
                        leftCountMsg,
                        topCountMsg,
                        paintInfoTextColor);

                infoClass.intCountGearTmp += 0.3f;
                if (infoClass.intCountGearTmp >= 20.0f)
                    infoClass.intCountGearTmp = 0.0f;
                infoClass.intCountGear = (int) infoClass.intCountGearTmp;
                canvas.drawBitmap(bitmapsGensetGea[infoClass.intCountGear], leftGear, topGear, null);
            } else if ((infoClass.intStatus3 & 0x00000420) != 0) {
                //ERS(Engine Remote Start Icon)
                canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);
                canvas.drawText(mContext.getResources().getString(R.string.btb_engine_remote_start),
                        leftCountMsg,
                        topCountMsg,
                        paintInfoTextColor);
                drawableERS.draw(canvas);
            }
        }
    }

    void drawTimeMsg_ATS22(Canvas canvas) {
        // Countdown as in drawTimeMsg_ATS33; otherwise generator-to-utility for bit 0x2 of
        // intStatus3, utility-to-generator for 0x1000 of intStatus2 or 0x2080 of intStatus3, and
        // remote start for 0x420 of intStatus3, in that order.
        if (infoClass.CheckCount_ATS22(mContext)) {
            if (infoClass.isSecondDone()) {
                if (infoClass.countValue > 0) infoClass.countValue--;
            }
            canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);

            ArrayList<String> count_msg = infoClass.count_msg;
            canvas.drawText(count_msg.get(0),
                    leftCountMsg,
                    topCountMsg,
                    paintInfoTextColor);

            int index;
            if (infoClass.countMax == 0) {
                index = 0;
            } else {
                index = (infoClass.countValue * 5) / infoClass.countMax;
            }

            if (index == 5) index = 4;
            drawablesHourglass[index].draw(canvas);

            int countL = mGauge.ValueToGaugeText(infoClass.countValue, textValue);
            canvas.drawText(textValue, 0, countL, leftCountNum, topCountNum, mPaintSecTextColor);
            canvas.drawText("SEC", leftCountSec, topCountSec, mPaintSecTextColorUnit);
        } else {
            if ((infoClass.intStatus3 & 0x2) != 0) {
                canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);
                canvas.drawText(mContext.getResources().getString(R.string.transferring_from_generator_to_utility),
                        leftCountMsg,
                        topCountMsg,
                        paintInfoTextColor);

                infoClass.intCountGearTmp += 0.3f;
                if (infoClass.intCountGearTmp >= 20.0f)
                    infoClass.intCountGearTmp = 0.0f;
                infoClass.intCountGear = (int) infoClass.intCountGearTmp;
                canvas.drawBitmap(bitmapsNormalGea[infoClass.intCountGear], leftGear, topGear, null);
            } else if ((infoClass.intStatus2 & 0x00001000) != 0 || (infoClass.intStatus3 & 0x00002080) != 0) {
                canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);
                canvas.drawText(mContext.getResources().getString(R.string.transferring_from_utility_to_generator),
                        leftCountMsg,
                        topCountMsg,
                        paintInfoTextColor);

                infoClass.intCountGearTmp += 0.3f;
                if (infoClass.intCountGearTmp >= 20.0f)
                    infoClass.intCountGearTmp = 0.0f;
                infoClass.intCountGear = (int) infoClass.intCountGearTmp;
                canvas.drawBitmap(bitmapsGensetGea[infoClass.intCountGear], leftGear, topGear, null);
            } else if ((infoClass.intStatus3 & 0x00000420) != 0) {
                //ERS(Engine Remote Start Icon)
                canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);
                canvas.drawText(mContext.getResources().getString(R.string.btb_engine_remote_start),
                        leftCountMsg,
                        topCountMsg,
                        paintInfoTextColor);
                drawableERS.draw(canvas);
            }
        }
    }

    /**
     * BTB variant: countdown first, then the transfer messages for intStatus masks 0x2000001 and
     * 0x8020100e, then remote start from infoClass.bRemoteStart.
     */
    void drawTimeMsg(Canvas canvas) {
        if (infoClass.CheckCount(mContext)) {
            //Countdown
            if (infoClass.isSecondDone() && infoClass.countValue > 0) {
                infoClass.countValue--;
            }
            canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);
            ArrayList<String> count_msg = infoClass.count_msg;
            int hourglassIdx = 0;
            canvas.drawText(count_msg.get(0), leftCountMsg, topCountMsg, paintInfoTextColor);
            if (infoClass.countMax != 0) {
                hourglassIdx = infoClass.countValue * 5 / infoClass.countMax;
            }
            // A full count gives countMax * 5 / countMax = 5, one past the last of the five
            // frames, so it is drawn as 4.
            if (hourglassIdx == 5) {
                hourglassIdx = hourglassIdx - 1;
            }
            drawablesHourglass[hourglassIdx].draw(canvas);
            int textLen = mGauge.ValueToGaugeText(infoClass.countValue, textValue);
            canvas.drawText(textValue, 0, textLen, leftCountNum, topCountNum, mPaintSecTextColor);
            canvas.drawText("SEC", leftCountSec, topCountSec, mPaintSecTextColorUnit);
        } else if ((infoClass.intStatus & 0x2000001) != 0) {
            //Generator -> Utility
            canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);
            canvas.drawText(mContext.getResources().getString(R.string.transferring_from_generator_to_utility),
                    leftCountMsg, topCountMsg, paintInfoTextColor);
            infoClass.intCountGearTmp += 0.3f;
            if (infoClass.intCountGearTmp >= 20.0f) {
                infoClass.intCountGearTmp = 0.0f;
            }
            infoClass.intCountGear = (int) infoClass.intCountGearTmp;
            canvas.drawBitmap(bitmapsNormalGea[infoClass.intCountGear], leftGear, topGear, null);
        } else if ((infoClass.intStatus & 0x8020100e) != 0) {
            //Utility -> Generator
            canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);
            canvas.drawText(mContext.getResources().getString(R.string.transferring_from_utility_to_generator),
                    leftCountMsg, topCountMsg, paintInfoTextColor);
            infoClass.intCountGearTmp += 0.3f;
            if (infoClass.intCountGearTmp >= 20.0f) {
                infoClass.intCountGearTmp = 0.0f;
            }
            infoClass.intCountGear = (int) infoClass.intCountGearTmp;
            canvas.drawBitmap(bitmapsGensetGea[infoClass.intCountGear], leftGear, topGear, null);
        } else if (infoClass.bRemoteStart) {
            //Remote start
            canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);
            canvas.drawText(mContext.getResources().getString(R.string.btb_engine_remote_start), leftCountMsg,
                    topCountMsg, paintInfoTextColor);
            drawableERS.draw(canvas);
        }
    }

    /**
     * Places all twelve spinner frames on the same h_btn square starting at x_start, so whichever
     * frame a draw method picks appears in one spot; callers pass leftAuto, leftOFF, leftManu or
     * leftTest, which center the square in a w_btn-wide button.
     */
    private void setProcessBound(int x_start, int y_start) {
        drawablesProcess[0].setBounds(x_start, y_start, x_start + h_btn, y_start + h_btn);
        drawablesProcess[1].setBounds(x_start, y_start, x_start + h_btn, y_start + h_btn);
        drawablesProcess[2].setBounds(x_start, y_start, x_start + h_btn, y_start + h_btn);
        drawablesProcess[3].setBounds(x_start, y_start, x_start + h_btn, y_start + h_btn);
        drawablesProcess[4].setBounds(x_start, y_start, x_start + h_btn, y_start + h_btn);
        drawablesProcess[5].setBounds(x_start, y_start, x_start + h_btn, y_start + h_btn);
        drawablesProcess[6].setBounds(x_start, y_start, x_start + h_btn, y_start + h_btn);
        drawablesProcess[7].setBounds(x_start, y_start, x_start + h_btn, y_start + h_btn);
        drawablesProcess[8].setBounds(x_start, y_start, x_start + h_btn, y_start + h_btn);
        drawablesProcess[9].setBounds(x_start, y_start, x_start + h_btn, y_start + h_btn);
        drawablesProcess[10].setBounds(x_start, y_start, x_start + h_btn, y_start + h_btn);
        drawablesProcess[11].setBounds(x_start, y_start, x_start + h_btn, y_start + h_btn);
    }

    /**
     * Chooses the value and scale maximum for one dial and hands them to mGauge.drawGauge; for Hz
     * and voltage, lineState 0 reads the normal side and any other value the genset side.
     */
    void drawGaugeType(Gauge.GaugeType gaugeType, Canvas canvas, float gaugeLeft, float gaugeTop, int lineState) {
        int strVal = 0;
        int strMax = 0;
        switch (gaugeType) {
            // Hz dials use the six-argument drawGauge overload with the fixed values 75 and 45.
            case GAUGE_HZ:
                //Draw Hz
                if (0 == lineState) {
                    //Hz Normal
                    mGauge.drawGauge(canvas, gaugeLeft, gaugeTop, infoClass.hzNormal, 75, 45);
                } else {
                    //Hz Generator
                    mGauge.drawGauge(canvas, gaugeLeft, gaugeTop, infoClass.hzGenset, 75, 45);
                }

                break;
            // The voltage shown is one line voltage or the integer mean of three, e.g. (230 + 232
            // + 228) / 3 = 230. Type 2 averages for phase 0 and 1 and shows V31 otherwise, type 3
            // shows V12 for phase 3, and other types show V12 for phase 0.
            case GAUGE_VOLT_PHASE_AVER:
                /////////////////////////////////////////////////
                //Draw V(P-P Aver)
                if (0 == lineState) {
                    // Normal
                    if(InfoClassBTB.deviceInfo.deviceType==2)
                    {
                        if( (infoClass.phase==0) || (infoClass.phase == 1))
                            strVal = (infoClass.v12Normal + infoClass.v23Normal + infoClass.v31Normal)/3;   //Volt
                        else
                            strVal = infoClass.v31Normal;    //Volt
                    }
                    else if(InfoClassBTB.deviceInfo.deviceType==3)
                    {
                        if( infoClass.phase==3)
                            strVal = infoClass.v12Normal;
                        else
                            strVal = (infoClass.v12Normal + infoClass.v23Normal + infoClass.v31Normal)/3;
                    }
                    else
                    {
                        if(infoClass.phase==0)
                            strVal = infoClass.v12Normal;
                        else
                            strVal = (infoClass.v12Normal + infoClass.v23Normal + infoClass.v31Normal)/3;
                    }
                }
                else
                {
                    // Genset
                    if(InfoClassBTB.deviceInfo.deviceType==2)
                    {
                        if((infoClass.phase == 0)||(infoClass.phase==1))
                            strVal = (infoClass.v12Genset + infoClass.v23Genset + infoClass.v31Genset)/3;
                        else
                            strVal = infoClass.v31Genset;
                    }
                    else if(InfoClassBTB.deviceInfo.deviceType==3)
                    {
                        if( infoClass.phase==3)
                            strVal = infoClass.v12Genset;
                        else
                            strVal = (infoClass.v12Genset + infoClass.v23Genset + infoClass.v31Genset)/3;
                    }
                    else
                    {
                        if(infoClass.phase==0)
                            strVal = infoClass.v12Genset;
                        else
                            strVal = (infoClass.v12Genset + infoClass.v23Genset + infoClass.v31Genset)/3;
                    }
                }


                // Voltage scale maximum: 600 for types 2, 3, 8 and 9; type 10 uses 300 for the
                // listed deviceNum values and 600 for the rest; other types use 300 for deviceNum
                // 1 and 257 and 600 otherwise.
                if((InfoClassBTB.deviceInfo.deviceType == 8) || (InfoClassBTB.deviceInfo.deviceType == 9) || (InfoClassBTB.deviceInfo.deviceType == 3)|| (InfoClassBTB.deviceInfo.deviceType == 2))
                    strMax = 600;   //Volt
                else if (InfoClassBTB.deviceInfo.deviceType == 10)
                {
                    switch (InfoClassBTB.deviceInfo.deviceNum) {
                        case 24:
                        case 25:
                        case 32:
                        case 33:
                        case 34:
                        case 41:
                        case 48:
                        case 50:
                        case 51:
                        case 55:
                        case 56:
                            strMax = 300;   //Volt

                            break;
                        default:
                            strMax = 600;
                            break;
                    }
                }
                else if ((InfoClassBTB.deviceInfo.deviceNum == 1) || (InfoClassBTB.deviceInfo.deviceNum == 257))
                    strMax = 300;
                else
                    strMax = 600;
                mGauge.drawGauge(canvas, gaugeLeft, gaugeTop, strVal, strMax);
                break;
            // Current: types 2 and 3 take the maximum from infoClass.amp_maxValue, others a fixed
            // 300. Type 2 averages the three currents for phase 0 and shows L1 otherwise, while
            // type 3 and the rest show L1 for phase 0 and the mean otherwise.
            case GAUGE_AMP_AVER:
                /////////////////////////////////////////////////
                //Draw A(Aver)
                //
                if (InfoClassBTB.deviceInfo.deviceType == 2) {
                    strMax = infoClass.amp_maxValue; //Amphere
                    if (infoClass.phase == 0)
                        strVal = (infoClass.L1A + infoClass.L2A + infoClass.L3A) / 3;  //Amphere
                    else strVal = infoClass.L1A;
                } else if (InfoClassBTB.deviceInfo.deviceType == 3) {
                    strMax = infoClass.amp_maxValue; //Amphere
                    if (infoClass.phase == 0)
                        strVal = infoClass.L1A;  //Amphere
                    else strVal = (infoClass.L1A + infoClass.L2A + infoClass.L3A) / 3;   //Amphere
                } else {
                    if (infoClass.phase == 0)
                        strVal = infoClass.L1A;  //Amphere
                    else strVal = (infoClass.L1A + infoClass.L2A + infoClass.L3A) / 3;   //Amphere

                    strMax = 300; //Amphere
                }

                mGauge.drawGauge(canvas, gaugeLeft, gaugeTop, strVal, strMax);
                break;
        }
    }

    /**
     * Copies one of the two prebuilt banners and writes msg on it in the opposite color: isRed 0
     * gives the red banner with white text, any other value the white banner with red text. Text
     * is centered in the space right of the warning icon, 585 + 178 / 2 = 674 in the example.
     */
    private void drawAlarmMsg(Canvas canvas, String msg, int isRed)
    {
        if(isRed==0)
        {
            canvas.drawBitmap(bitmapAlarmRed, leftAlarm, topAlarm, null);
            mPaintAlarmTextColor.setColor(Color.WHITE);
        }
        else
        {
            canvas.drawBitmap(bitmapAlarmWhite, leftAlarm, topAlarm, null);
            mPaintAlarmTextColor.setColor(Color.RED);
        }

        Rect rect= new Rect();
        // Measures the full message on every call to decide whether it fits in the space after the
        // icon, 221 - 43 = 178 px in the example.
        mPaintAlarmTextColor.getTextBounds(msg,0,msg.length(),rect);
        int msgLength=rect.width();
        //Wrap the message over several lines when it is wider than the alarm area
        int x_extension = w_alarm-(leftAlarmMsg-leftAlarm);

        // Wrapping: the average character width is the measured width divided by the character
        // count with integer division, plus 10%, so 400 px over 40 chars gives 11. A line then
        // holds w_alarm / 11 - 1 = 19 chars for a 221 px banner.
        if(msgLength>x_extension) {
            int gapAvResult=(int)(msgLength/msg.length()*1.1f);
            int nStartPos=0;
            int nEndPos=w_alarm/gapAvResult-1;
            int nCurYPos=topAlarm+(int)mPaintAlarmTextColor.getTextSize();
            // Each pass draws one line, starting at topAlarm plus the text size (511 + 23 = 534 in
            // the example) and moving down half the banner height (34 px); the loop ends after the
            // line that reaches the end of the message.
            while(true){
                if(nEndPos+nStartPos>=msg.length())
                {
                    //Last line
                    int x_End=leftAlarmMsg+x_extension/2;
                    canvas.drawText(msg.substring(nStartPos,msg.length()),x_End,nCurYPos,mPaintAlarmTextColor);
                    break;
                }
                String tmpStr=msg.substring(nStartPos, nStartPos+nEndPos);
                int nFindSpcPos=0;
                // Counts characters back from the end of the chunk to its last space; the line is
                // cut just after that space, so the space ends the drawn line and the next line
                // starts with the following word.
                while (nFindSpcPos<tmpStr.length()){
                    if(tmpStr.substring(tmpStr.length()-1-nFindSpcPos,tmpStr.length()-nFindSpcPos).equals(" ")){
                        break;
                    }
                    nFindSpcPos++;
                }
                //No space found: cut the line at full width
                if(nFindSpcPos==tmpStr.length()){
                    nFindSpcPos=0;
                }
                int nEndPos2=nEndPos-nFindSpcPos;
                int x_End=leftAlarmMsg+x_extension/2;
                canvas.drawText(msg.substring(nStartPos, nStartPos+nEndPos2),x_End,nCurYPos,mPaintAlarmTextColor);
                nStartPos+=nEndPos2;
                nCurYPos+=h_alarm/2;
            }
        }else {
            int x_End=leftAlarmMsg+x_extension/2;
            // A message that fits is drawn on one line with its baseline at the vertical middle of
            // the banner, 511 + 34 = 545 in the example.
            canvas.drawText(msg, x_End, topAlarm + h_alarm/2, mPaintAlarmTextColor);
        }
    }

    /**
     * Paints the static frame of a digit timer into the given rectangle: a label, a rounded
     * outline, a black strip and white digit boxes. For the running timer in a 189 x 68 box: label
     * band 22 px, frame 46 px, strip 29 px starting 8 px into the frame, digit boxes 20 x 25
     * starting 17 px in and 27 px apart. It also sets the size of mPaintTimerTextColor, which the
     * clock text shares.
     */
    public void drawInitTimer(Canvas canvas, int leftTime_start, int topTime_start, int wAvail, int hAvail, int avTimer) {
        Paint mBorderPainterEx=new Paint();
        mBorderPainterEx.setAntiAlias(true);
        mBorderPainterEx.setColor(Color.BLACK);
        mBorderPainterEx.setStyle(Paint.Style.STROKE);

        Paint mTextPainter=new Paint();
        mTextPainter.setAntiAlias(true);
        mTextPainter.setColor(Color.WHITE);
        mTextPainter.setTextAlign(Paint.Align.CENTER);

        //Draw Timer
        int strokeWidth=0;
        int x_sqrOffest=0;
        int y_sqrOffest=0;
        int w_sqr=0;
        int y_topTimerSqr=hAvail*22/68;
        int h_timerSqr=hAvail*46/68;
        int h_sqr=h_timerSqr* 290/460;
        int h_digitSqr=0;

        int lineNum=0;
        int corrOffset=0;
        int gapOfSqrs=0;
        int spaceOfSqrs=0;

        mTextPainter.setTextSize(15f*h_timerSqr/46f*1.5f);

        mPaintTimerTextColor.setTextSize(h_timerSqr*18f/46f*1.5f);
        if(avTimer==0) {
            //3 line
            lineNum=3;
            strokeWidth=wAvail*3/108;
            x_sqrOffest=wAvail*9/108;
            y_sqrOffest=h_timerSqr*85/460;
            w_sqr=wAvail *  20  / 108;
            h_digitSqr=h_sqr* 25  /  29;
            corrOffset =  wAvail*17/108;
            gapOfSqrs=  h_sqr *2/29;
            spaceOfSqrs = wAvail*7/108;

            // Label centered over the box at 70% of the band above the frame.
            canvas.drawText("Maintain",leftTime_start+wAvail/2,topTime_start + y_topTimerSqr*0.7f,mTextPainter);
        }else
        {
            //6 line
            lineNum=6;
            strokeWidth=wAvail*3/189;
            x_sqrOffest=wAvail*9/189;
            y_sqrOffest=h_timerSqr*85/460;
            w_sqr=wAvail *  20  / 189;
            h_digitSqr=h_sqr* 25  /  29;
            corrOffset=wAvail*17/189;
            gapOfSqrs=h_sqr *2/29;
            spaceOfSqrs = wAvail*7/189;

            canvas.drawText("Running",leftTime_start+wAvail/2,topTime_start + y_topTimerSqr*0.7f,mTextPainter);
        }

        //Draw Timer Background Sqr
        mBorderPainterEx.setStrokeWidth(strokeWidth);
        canvas.drawRoundRect(leftTime_start,topTime_start + y_topTimerSqr,leftTime_start + wAvail, topTime_start + y_topTimerSqr + h_timerSqr, 5, 5,  mBorderPainterEx);
        mBorderPainterEx.setStyle(Paint.Style.FILL);

        // The strip is inset x_sqrOffest on both sides: 9 px in a 189 px box, spanning 9 to 180,
        // so the six digit boxes (17 to 172) fit inside.
        canvas.drawRect(leftTime_start+x_sqrOffest, topTime_start + y_topTimerSqr+y_sqrOffest,leftTime_start+x_sqrOffest + (wAvail-x_sqrOffest*2),topTime_start + y_topTimerSqr+y_sqrOffest + h_sqr, mBorderPainterEx);
        mBorderPainterEx.setColor(Color.WHITE);

        // Boxes step by w_sqr + spaceOfSqrs: 17, 44, 71, 98, 125 and 152 in the example.
        for(int i=0;i<lineNum;i++) {
            canvas.drawRect(leftTime_start + corrOffset, topTime_start + y_topTimerSqr + gapOfSqrs + y_sqrOffest, leftTime_start + corrOffset + w_sqr, topTime_start + y_topTimerSqr + gapOfSqrs + y_sqrOffest + h_digitSqr, mBorderPainterEx);
            corrOffset += w_sqr + spaceOfSqrs;
        }
    }

    /**
     * Writes timeVal into the boxes drawInitTimer drew, with the same geometry. Digits come from
     * integer division by a place value that starts at 100 for three boxes or 100000 for six and
     * drops by ten per box, so leading zeros are shown: 1234 on six boxes gives 0, 0, 1, 2, 3 and
     * 4.
     */
    private void drawTimer(Canvas canvas, int leftTime_start, int topTime_start, int wAvail, int hAvail, int avTimer, int timeVal)
    {
        //Draw Timer
        int lineNum = 0;
        int y_sqrOffest = 0;
        int w_sqr = 0;
        int h_digitSqr = 0;

        int y_topTimerSqr=hAvail*22/68;
        int h_timerSqr=hAvail*46/68;
        int h_sqr=h_timerSqr* 290/460;

        int tmpValue=timeVal;
        int corrOffset=0;
        int gapOfSqrs=0;
        int spaceOfSqrs=0;
        int cntTime=1;

        if(avTimer==0)
        {
            //3 line
            lineNum=3;
            cntTime=100;
            y_sqrOffest = h_timerSqr * 85 / 460;
            w_sqr=        wAvail  * 20 / 108;
            h_digitSqr=      h_sqr  * 25 / 29;
            corrOffset=    wAvail  * 17 / 108;
            gapOfSqrs = h_sqr  *  2 / 29;
            spaceOfSqrs = wAvail * 7 / 108;
        }else
        {
            //6 line
            lineNum=6;
            cntTime= 100000;
            y_sqrOffest = h_timerSqr  * 85 / 460;
            w_sqr=        wAvail  * 20 / 189;
            h_digitSqr=      h_sqr * 25 / 29;
            corrOffset =    wAvail * 17 / 189;
            gapOfSqrs = h_sqr  *  2 / 29;
            spaceOfSqrs = wAvail * 7 / 189;
        }

        int yPos_text;
        int xPos_text;

        xPos_text = leftTime_start + corrOffset;
        yPos_text = topTime_start + y_topTimerSqr + gapOfSqrs + y_sqrOffest;

        for(int i=0;i<lineNum;i++)
        {
            // The first box shows everything at or above the top place, so 1234567 on six boxes
            // puts 12 in it; the baseline is 90% down the digit box and the text is centered in
            // the box.
            canvas.drawText(""+tmpValue/cntTime,w_sqr/2 + xPos_text,yPos_text + h_digitSqr * 0.9f,mPaintTimerTextColor);
            tmpValue=tmpValue%cntTime;
            cntTime/=10;
            xPos_text += w_sqr + spaceOfSqrs;
        }
    }

    /**
     * Paints the battery outline, a black inner fill and two terminals into the static layer and
     * stores where drawAMF10 writes the battery value. For a 98 x 68 area: stroke 3, body from 13
     * down to 68, fill inset 6 px, terminals 15 px wide set 12 px in from each end.
     */
    private void drawInitBattery(Canvas canvas, int x_start, int y_start, int x_aval, int y_aval)
    {
        Paint paintBackGround1 = new Paint();
        paintBackGround1.setAntiAlias(true);
        paintBackGround1.setColor(Color.WHITE);
        Paint mBorderPainter=new Paint();
        mBorderPainter.setAntiAlias(true);
        mBorderPainter.setColor(Color.BLACK);
        mBorderPainter.setStyle(Paint.Style.STROKE);

        // Stroke width 3/98 of the battery width, 3 px for 98.
        int strokewidth=x_aval*3/98;
        mBorderPainter.setStrokeWidth(strokewidth);

        //Battery Outside Rect
        int yPos_start=y_start+y_aval*13/68;

        int y_height=y_aval*55/68;

        canvas.drawRect(x_start,yPos_start,   x_start+x_aval,yPos_start + y_height,  mBorderPainter);
        paintBackGround1.setColor(Color.BLACK);

        //Battery Inside Rect
        int yPos_start2=yPos_start+strokewidth*2;
        // Inner rectangle inset two strokes from every side of the outline: with stroke 3 it runs
        // from x 6 to 92 and from y 19 to 62 of the area.
        canvas.drawRect(x_start+strokewidth*2,yPos_start2,   x_start+strokewidth*2+(x_aval-strokewidth*4),yPos_start2 + (y_height-strokewidth*4),  paintBackGround1);

        int corOffset_bat=x_aval*12/98;
        int w_bat=x_aval*15/98;

        // Terminals run from the top of the area down to the body: x 12 to 27 and 71 to 86 within
        // a 98 px width.
        canvas.drawRect(x_start+corOffset_bat,y_start,   x_start+corOffset_bat+w_bat,yPos_start,  mBorderPainter);
        canvas.drawRect(x_start+x_aval-corOffset_bat-w_bat,y_start,   x_start+x_aval-corOffset_bat-w_bat+w_bat,yPos_start,  mBorderPainter);

        // Battery text size uses the gauge scale factor: 20 design px times shrink_rate and 1.5.
        mPaintBatteryTextColor.setTextSize((float) (mGauge.shrink_rate*20.0 *1.5));
        // Value text centered horizontally with its baseline three quarters down the area, 51 px
        // for a 68 px area.
        x_battery_text=x_start+x_aval/2;
        y_battery_text =y_start+y_aval*3/ 4;
    }
}
