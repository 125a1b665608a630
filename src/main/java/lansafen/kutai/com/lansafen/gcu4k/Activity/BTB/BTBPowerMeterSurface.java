package lansafen.kutai.com.lansafen.gcu4k.Activity.BTB;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import lansafen.kutai.com.lansafen.gcu4k.function.Gauge;
import lansafen.kutai.com.lansafen.gcu4k.function.state_icon;

// Draws the BTB power meter screen: layout rates, state bit masks and view fields.
public class BTBPowerMeterSurface {
    /**
     * getSimpleName() yields "BTBPowerMeterSurface", the class name without its package.
     */
    private final static String TAG = BTBPowerMeterSurface.class.getSimpleName();

    /**
     * A constant false, so every branch guarded by it never runs while it stays false.
     */
    private static final boolean fDebug = false;
    /******************
     * Rate 설정.
     */
    private static final int RATE_TITLE_BAR = 47; //rate

    //상단 타이틀 바 영역
    private static final int RATE_MAP_TITLE_LAY1 = 7; // 타이틀 패딩
    private static final int RATE_MAP_TITLE_IMAGE = 314; // 제품 이미지
    private static final int RATE_MAP_TITLE_PAD = 17; // 제품 간의 패딩
    private static final int RATE_MAP_TITLE_NAME = 693; // 제품 명칭
    private static final int RATE_MAP_TITLE_LAY2 = 33; // 중간 패딩
    private static final int RATE_MAP_TITLE_LAY3 = 7; // 마지막 패딩
    /**
     * RATE_MAP_TITLE_IMAGE + RATE_MAP_TITLE_PAD + RATE_MAP_TITLE_NAME = 314 + 17 + 693 = 1024,
     * matching this total.
     */
    private static final int RATE_MAP_TITLE_SUM = 1024; // 전체 맵
    /**
     * RATE_MAP_TITLE_LAY1 + LAY2 + LAY3 = 7 + 33 + 7 = 47, the same value as RATE_TITLE_BAR.
     */
    private static final int RATE_MAP_TITLE_LAY_SUM = 47;
    private static final int RATE_MAP_TITLE_IMAGE_PAD = 20;

    //게이지 영역
    private static final int RATE_SUM = 525; // 전채 합

    private static final int RATE_GAUGE = 200; // 전류 게이지 bar 비율.
    private static final int RATE_GAUGE_SUM = 1024; // 전류 게이지 전체 합.
    private static final int RATE_MAP_GAUGE_HOR1 = 34; // 상단 패딩
    private static final int RATE_MAP_GAUGE_HOR2 = 222; // 게이지
    /**
     * Derived rather than typed in, so it follows both parts: 34 + 222 = 256.
     */
    private static final int RATE_MAP_GAUGE_SUM = RATE_MAP_GAUGE_HOR1 + RATE_MAP_GAUGE_HOR2;

    //시간 및 상태 정보 영역
    private static final int RATE_INFO = 186; // 정보 비율의 합. (타이머+상태 정보) 영역.

    private static final int RATE_MAP_TIMER_HOR1 = 3; // 타이머 상단 패딩
    private static final int RATE_MAP_TIMER_HOR2 = 6; // TIMER 글씨 있는 곳. 수정금지
    private static final int RATE_MAP_TIMER_HOR3 = 8; // TIMER 아랫부분 패딩
    private static final int RATE_MAP_TIMER_HOR4 = 20; // 동작상태(가동,유지) or 배터리 or 알람메시지
    private static final int RATE_MAP_TIMER_HOR5 = 7; // 하단 패딩
    private static final int RATE_MAP_TIMER_HOR_MAINTAIN = 108; // 가동 정보(마지막 시간) 비율
    private static final int RATE_MAP_TIMER_HOR_RUNNING = 189; // 유지 정보(시계가 있는 곳) 비율.
    private static final int RATE_MAP_TIMER_LAY1 = 30; // 현재 시간
    private static final int RATE_MAP_TIMER_LAY2 = 55; // 시간 태두리
    private static final int RATE_MAP_TIMER_LAY3 = 290;
    private static final int RATE_MAP_TIMER_LAY_SUM = 460;

    private static final int RATE_MAP_TIMER_NUM_LAY1 = 2;  // 현재시간 디지털 시간표시 상단 비율
    private static final int RATE_MAP_TIMER_NUM_LAY2 = 25;  // 현재시간 디지털 시간표시 숫자 비율
    private static final int RATE_MAP_TIMER_NUM_LAY_SUM = 29;

    private static final int RATE_STATE = 92; // 상태 정보 비율.
    private static final int RATE_MAP_STATE_LAY1 = 12;
    private static final int RATE_MAP_STATE_LAY2 = 68;
    private static final int RATE_MAP_STATE_LAY3 = 12;
    /**
     * RATE_MAP_STATE_LAY1 + LAY2 + LAY3 = 12 + 68 + 12 = 92, equal to RATE_STATE.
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
     * Adds to 1024: 17, then five pairs of 85 + 20 (525), then 98 + 20, 108 + 20, 189, 30 and 17;
     * changing any row share changes this total.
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
    /**
     * Four 1-unit paddings, RATE_MAP_INFO_LAY1 to LAY4, give 4.
     */
    private static final int RATE_MAP_INFO_SUM = 4;
    /**
     * Icon, switch and loader shares: 10 + 15 + 10 + 10 + 15 = 60.
     */
    private static final int RATE_MAP_INFO_SUM1 = 60;

    private static final int RATE_MAP_INFO_TEXT_HOR = 192;
    private static final int RATE_MAP_BATTERY_HOR1 = 12;
    private static final int RATE_MAP_BATTERY_HOR2 = 15;
    private static final int RATE_MAP_BATTERY_HOR3 = 44;
    private static final int RATE_MAP_BATTERY_HOR4 = 15;
    private static final int RATE_MAP_BATTERY_HOR5 = 12;
    /**
     * 12 + 15 + 44 + 15 + 12 = 98, symmetric around the 44-unit middle share.
     */
    private static final int RATE_MAP_BATTERY_HOR_SUM = RATE_MAP_BATTERY_HOR1 + RATE_MAP_BATTERY_HOR2 + RATE_MAP_BATTERY_HOR3 + RATE_MAP_BATTERY_HOR4 + RATE_MAP_BATTERY_HOR5;

    private static final int RATE_MAP_BATTERY_LAY1 = 13;
    private static final int RATE_MAP_BATTERY_LAY2 = 55;
    /**
     * 13 + 55 = 68.
     */
    private static final int RATE_MAP_BATTERY_LAY_SUM = RATE_MAP_BATTERY_LAY1 + RATE_MAP_BATTERY_LAY2;

    /**
     * Three bits are set: a test with & and != 0 passes when any one of them is set, while a test
     * with == INT_MASK_POWER needs all three.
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
     * Equals INT_MASK_OF | INT_MASK_UF, that is 0x40 | 0x80 = 0xC0.
     */
    private static final int INT_MASK_POWER_TRANS_DONE = 0x000000C0; //UF, OF bits trans done

    private static final int INT_MASK_NORMAL_POWER = 0x08080000;
    /**
     * Same bit as INT_MASK_OF (0x40); bit numbers in these comments count from 1, so bit7 is 1 <<
     * 6.
     */
    private static final int INT_MASK_NORMAL_TRANS_DONE = 0x00000040;   //bit7
    private static final int INT_MASK_NORMAL_TRANS_ING = 0x02000001;
    /**
     * Bit15 counted from 1 is 1 << 14 = 0x4000.
     */
    private static final int INT_MASK_NORMAL_TRANS_FAIL = 0x00004000;  //bit15

    /**
     * Holds the same bits as INT_MASK_POWER but is a separate constant, so editing one leaves the
     * other unchanged.
     */
    private static final int INT_MASK_GENSET_POWER = 0x40402000;
    /**
     * Same bit as INT_MASK_UF (0x80), the other half of INT_MASK_POWER_TRANS_DONE.
     */
    private static final int INT_MASK_GENSET_TRANS_DONE = 0x00000080;   //bit8
    /**
     * As an int literal this mask has the top bit set, so its value is negative; test it with &
     * and != 0, never with a sign or greater-than comparison.
     */
    private static final int INT_MASK_GENSET_TRANS_ING = 0x8020100E;
    /**
     * Bit16 counted from 1 is 1 << 15 = 0x8000.
     */
    private static final int INT_MASK_GENSET_TRANS_FAIL = 0x00008000;  //bit16


    private static final int INT_MASK_COUNT = 0x16120810;

    /**
     * Per-instance counters, not static, so each surface starts counting from zero on its own.
     */
    int intNormalFailCount = 0;
    int intGensetFailCount = 0;
    static final int INT_FAIL_COUNT_1 = 20;
    static final int INT_FAIL_COUNT_2 = 40;

    /**
     * Public codes 0 through 14 with no gaps or repeats; other classes can read them, so an
     * existing value should keep its number.
     */
    public static final int CLICK_AUTO = 0;
    public static final int CLICK_OFF = 1;
    public static final int CLICK_TEST = 2;
    public static final int CLICK_AUDIO = 3;
    public static final int CLICK_SYSTEM = 4;
    public static final int CLICK_DOWNLOAD = 5;
    public static final int CLICK_HELP = 6;
    public static final int CLICK_CLOSE = 7;
    public static final int CLICK_TEST_BUTTON = 8;
    public static final int CLICK_ENGINE_START = 9;
    public static final int CLICK_STANDBY_ON = 10;
    public static final int CLICK_MAINS_ON = 11;
    public static final int CLICK_WITH_LOAD = 12;
    public static final int CLICK_WITHOUT_LOAD = 13;
    public static final int CLICK_ENGINE_STOP = 14;

    /**
     * Only two timer types, 0 and 1.
     */
    private static final int TIMER_TYPE_MAINTAIN = 0;
    private static final int TIMER_TYPE_RUNNING = 1;
    private static final int INT_ROTATE_GEAR_MAX = 20;

    /************
     * View Size
     */
    private int w_allView, h_allView;

    /************
     * Title bar
     * 타이틀 바
     */
    // 타이틀 바
    private Bitmap bitmapSurface;
    private int w_TitleBar, h_TitleBar, leftTitleBar, topTitleBar;
    // 제품 명칭.
    private int w_DeviceName, h_DeviceName, leftDeviceName, topDeviceName;
    // 제품 이미지.
    private int side_image, leftTitleImage, topTitleImage;
    private float pad_w_titleImage;
    private Drawable[] drawablesDownLoad;
    state_icon stateIcon;

    /************
     * gauge
     */
    InfoClassBTB infoClass;
    private Context mContext;
    /**
     * Public and non-final, so other classes can reach or replace the gauge directly.
     */
    public Gauge mGauge;

    Paint mPaintCountProcessTextColor;
    Paint mPaintCountPorcessBackground;

    Paint mPaintTimerTextColor;
    Paint mPaintSecTextColor;
    Paint mPaintSecTextColorUnit;
    Paint mPaintBatteryTextColor;
    Paint mPaintAlarmTextColor;
    Paint paintBackGround;

    Paint mPaintSensorPointColor;
    Paint mPaintSensorValueColor;
    Paint mPaintSensorFrameColor;
    Paint mPaintSensorFrame1Color;

    Paint paintInfoTextBackGroupColor_g;
    Paint paintInfoTextBackGroupColor_r;
    Paint paintInfoTextBackGroupColor_white;
    Paint paintInfoTextBackGroupColor_b;
    Paint paintInfoTextBackGroupColor_y;
    Paint paintInfoTextColor;
    Paint paintInfoUnitTextColor;
    Paint paintInfoTextIndexColor;
    Paint mPaintSomeCircle;
    private int h_Gauge;     //gauge height
    private int w_Gauge;     //gauge width
    private int side_Gauge;  //gauge square side
    private int pad_w_Gauge; //gauge x padding
    private int pad_h_Gauge; //gauge y padding
    private int leftGauge, topGauge; //gauge left and top
    int scale_width;
    private int cent_X_Gauge, cent_X_1_Gauge, cent_Y_Gauge; // gauge x and y center
    private int map_h_Gauge; // gauge height map
    private int map_w_Gauge; // gauge width map

    //for timer-----------------------------------------------------------------------------------------------------------
    int leftTime, topTime, rightTime, bottomTime;
    char[] textValue;

    //for Rotate gear-----------------------------------------------------------------------------------------------------------
    int intSideGear;
    int leftCountMsg;
    int topCountMsg;
    private Bitmap[] bitmapsNormalGea, bitmapsGensetGea;
    int topGear, leftGear;

    //for HourGlass-----------------------------------------------------------------------------------------------------------
    private Drawable[] drawablesHourglass;
    int intSideHourglass;
    int leftHourglass, topHourglass;

    //for Count Down Sec-----------------------------------------------------------------------------------------------------------
    int leftCountNum;
    int topCountNum; // text 그림 좌표.
    int leftCountSec;
    int topCountSec; // text 그림 좌표.

    //for ERS-----------------------------------------------------------------------------------------------------------
    int leftERS, topERS;
    private Drawable drawableERS;

    //for Info (normal, genset, loader, switch)-----------------------------------------------------------------------------------------------------------
    private int pad_w_Info;
    private int leftInfo1, topInfo1;
    private int map_h_Info;
    private int map_h_switch;
    private int w_loader, h_loader;
    private int w_switch, h_switch;
    private int leftNormalP, topNormalP;
    private int topGensetP, leftGensetP;
    private int leftLoader, topLoader;
    private int leftNormalSwitch, topNormalSwitch;
    private int topGensetSwitch, leftGensetSwitch;
    private int w_Info, h_Info;
    private int map_w_Info;
    private int leftInfo2, leftInfo3;
    private int topInfo2, topInfo3;
    private int w_info_title;
    private int w_info_value, h_info_value;
    private Drawable drawableNormal;
    private Drawable drawableGenset1;
    private Drawable drawableGenset2;
    private int leftBtnEngineStart;
    private Drawable drawableLoader_on;
    private Drawable drawableLoader_off;
    private Drawable drawableLoader_nothing;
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
    private int leftState, topState;
    private int map_w_State, map_h_State;
    private int leftBtn;
    private int leftBtnMains;
    private int w_btn, h_btn;
    private int topBtn;
    private int leftBtnStandby;
    private int topBtnMains;
    private int pad_w_btn;
    private int left_battery, top_battery, w_battery, h_battery;
    private int left_running, top_running, w_running, h_running;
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
    private Drawable drawableMainsD;
    private Drawable drawableStandbyD;
    private Drawable drawableEngineStart;
    private Drawable drawableEngineStop;
    private Drawable drawableWithLoad;
    private Drawable drawableWithOutLoad;
    private Drawable drawableVoice;
    private Drawable[] drawablesProcess;
    private int leftAuto;
    private int leftOFF;
    private int leftManu;
    private int leftTest;

    //for Alarm-----------------------------------------------------------------------------------------------------------
    private int leftAlarm, topAlarm;
    private int w_alarm, h_alarm;
    private int leftDate;
    private int leftWithLoad;
    private int leftWithOutLoad;
    private int topDate;
    private int leftBtnEngineStop;
    private Bitmap bitmapAlarmWhite;
    private Bitmap bitmapAlarmRed;
    private int h_Alarm_Image;
    private int leftAlarmMsg, topAlarmMsg;
    private Bitmap[] bitmapNumber;

    private int leftTmp;

    private int x_battery_text, y_battery_text;
    private int w_alarm_msg;
    private int countWarning;
    private int countDown;

    private int countAuto;
    private int countBtnProcess;
    private int countXX;
    /**
     * Public and non-final, so any class holding this surface can write it.
     */
    public int update;
}
