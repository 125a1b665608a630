package lansafen.kutai.com.lansafen.gcu4k.Activity.BTB;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.util.Log;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.function.Gauge;
import lansafen.kutai.com.lansafen.gcu4k.function.state_icon;

/**
 * Builds every rectangle, paint size and pre-rendered bitmap for the BTB power meter from the
 * canvas size at construction time. Positions are fixed fields and are not recomputed later, so a
 * different view size needs a new instance.
 */
public class BTBPowerMeterSurface {

    private static final String TAG = BTBPowerMeterSurface.class.getSimpleName();
    private Context mContext;

    /*
     * 리소스
     */
    //Common
    public int update = 0;//update view / 설정 변경 시 view를 업데이트하고 해제 한다.

    //Activity Power Meter
    public Gauge mGauge;

    //Count proc bar
    Paint mPaintCountProcessTextColor;
    Paint mPaintCountPorcessBackground;

    //Timer Text
    Paint  mPaintTimerTextColor;
    Paint  mPaintSecTextColor;
    Paint  mPaintSecTextColorUnit;
    Paint  mPaintBatteryTextColor;

    //Alarm Color
    Paint  mPaintAlarmTextColor;
    Paint  mPaintSensorPointColor;
    Paint  mPaintSensorValueColor;
    Paint  mPaintSensorFrameColor;
    Paint  mPaintSensorFrame1Color;

    //Infomation Msg Color
    Paint paintBackGround;
    Paint paintInfoTextBackGroupColor_g;
    Paint paintInfoTextBackGroupColor_r;
    Paint paintInfoTextBackGroupColor_white;
    Paint paintInfoTextBackGroupColor_b;
    Paint paintInfoTextBackGroupColor_y;
    Paint paintInfoTextColor;
    Paint paintInfoUnitTextColor;
    Paint paintInfoTextIndexColor;

    //etc
    Paint  mPaintSomeCircle;

    char[] textValue;
    private int leftTmp = 0;
    private int countWarning = 0;
    private int countDown = 0;
    private int countAuto = 0;
    private int countBtnProcess = 0;
    private int countXX = 0;

    //------------------------------------------------------------------------------------------------------------------------//
    //표시 Bitmap 영역
    private int w_allView, h_allView;   //bitmapSurface의 widht / hight
    private Bitmap bitmapSurface;   //현재 View의 이미지가 저장되는 객체.

    //------------------------------------------------------------------------------------------------------------------------//
    //Title Bar Area
    private int leftTitleBar, topTitleBar; //제목이 있는 부분의 left / top값
    private int h_TitleBar, w_TitleBar;    //제목이 있는 부분의 h / w값

    //DeviceName
    private int leftDeviceName, topDeviceName; //Device Name이 있는 부분의 left / top값
    private int h_DeviceName, w_DeviceName;    //Device Name이 있는 부분의 h / w값

    //Title Image
    private int leftTitleImage, topTitleImage; //Title에 표시되는 동작 아이콘의 왼쪽/상단 좌표값
    private int side_image; //Title에 표시되는 동작 아이콘의 크기(사각형 형태로 표시된다.)
    private float pad_w_titleImage; //title에 표시되는 동작 아이콘의 좌우 여백 값.
    private Drawable[] drawablesDownLoad;

    state_icon stateIcon;


    //------------------------------------------------------------------------------------------------------------------------//
    //Gauge Area
    private int leftGauge, topGauge;    //gauge 표시되는 부분의 left / top값
    private int h_Gauge, w_Gauge;    //gauge 표시되는 부분의 h / w값

    private int pad_w_Gauge; //Gauge가 표시되는 부분이 여백을 포함해 너무 가늘거나 넓을 경우 여백을 설정 한다.
    private int pad_h_Gauge; //Gauge가 표시되는 부분이 여백을 포함해 너무 가늘거나 넓을 경우 여백을 설정 한다.
    private int side_Gauge; // 게이지의 크기를 결정한다.
    private int cent_X_Gauge, cent_X_1_Gauge, cent_Y_Gauge; // 게이지의 중심 좌표 값
    private int map_h_Gauge, map_w_Gauge; // 실제 화면의 비율에 의해 계산된 값(높이와 너비를 이용해 가장 넓은 공간을 차지할 수 있는 크기 값)
    int scale_width; // 게이지 scale 폭

    //COUNT PROGRESS AREA
    int leftTime;
    int topTime;
    int rightTime;
    int bottomTime;

    //GEAR Area
    int intSideGear;
    int leftCountMsg;
    int topCountMsg;
    int topGear;
    int leftGear;
    private Bitmap[] bitmapsNormalGea;
    private Bitmap[] bitmapsGensetGea;

    //HOUGLASS Area
    private Drawable[] drawablesHourglass;
    int intSideHourglass;
    int leftHourglass;
    int topHourglass;

    int leftCountNum;
    int topCountNum;

    int leftCountSec;
    int topCountSec;

    //ERS Area
    private Drawable drawableERS;
    int leftERS;
    int topERS;

    //Infomation Icon Area
    private int pad_w_Info;
    private int leftInfo1, topInfo1; //1번쨰 정보가 표시되는 영역의 left / top
    private int w_Info, h_Info;    //정보들의 포함되는 비율
    private int map_w_Info; //1번쨰 정보가 표시되는 부분의 w
    private int leftInfo2, topInfo2; //2번쨰 정보가 표시되는 영역의 left / top
    private int leftInfo3, topInfo3; //3번쨰 정보가 표시되는 영역의 left / top
    private int w_info_title, w_info_value, h_info_value;

    private int map_h_Info, map_h_switch;

    private int w_loader, h_loader, w_switch, h_switch;

    private Drawable drawableNormal;
    private Drawable drawableGenset1;
    private Drawable drawableGenset2;
    private int leftNormalP;
    private int topNormalP;
    private int topGensetP;
    private int leftGensetP;
    private int leftLoader;
    private int topLoader;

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

    private int leftNormalSwitch;
    private int topNormalSwitch;
    private int topGensetSwitch;
    private int leftGensetSwitch;

    //Cantion Area
    private int leftState, topState; //release code가 표시되는 영역의 left / top
    private int map_w_State, map_h_State; //release code가 표시되는 부분의 w / h

    //Set Button Area(ATS세트용)
    private int leftBtn, leftBtnMains, leftBtnStandby, w_btn, h_btn;
    private int topBtn, topBtnMains;
    private int pad_w_btn;

    private int left_battery, top_battery, w_battery, h_battery;
    private int left_running;

    InfoClassBTB infoClass;

    int intNormalFailCount = 0;
    int intGensetFailCount = 0;


    /**
     * The canvas is only read for its width and height. The button layout depends on the static
     * InfoClassBTB.deviceInfo.deviceType, so it must be set before this constructor runs.
     */
    public BTBPowerMeterSurface(Context context, Canvas canvas, InfoClassBTB infoClass) {
        this.infoClass = infoClass;
        mContext = context;
        update = 1;  //update view value is true.
        mGauge = new Gauge(mContext); //set gauge define

        //Chare Surface
        textValue = new char[32];

        //Count Surface text Color
        mPaintCountProcessTextColor = new Paint();
        mPaintCountProcessTextColor.setAntiAlias(true);
        mPaintCountProcessTextColor.setColor(Color.BLACK);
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
        // Vertical bands are sized in 525ths of the view height: title 47, gauge 200, info 186 and
        // state 92, which add up to 525. Widths use 1024ths of the view width. Multiplying before
        // dividing keeps small results from truncating to zero, e.g. h_allView 1050 gives
        // h_TitleBar 94.
        h_TitleBar = h_allView * 47 / 525;
        w_TitleBar = w_allView;

        // title Device Name
        leftDeviceName = leftTitleBar + w_TitleBar * 17 / 1024;
        topDeviceName = topTitleBar + h_TitleBar * 7 / 47;
        h_DeviceName = h_TitleBar * 33 / 47;
        w_DeviceName = w_TitleBar * 693 / 1024;

        //Title Image : 오른쪽 정렬하여 표시 하기 위해 right값으로 정의 한다.
        leftTitleImage = w_TitleBar - w_TitleBar * 49 / 1024;
        topTitleImage = topTitleBar + h_TitleBar * 7 / 47;
        side_image = h_DeviceName;
        pad_w_titleImage = w_TitleBar * 314 / 1024;
        // The 314/1024 strip is shared by six square icons, and whatever remains is split into six
        // gaps. At 1024x525, h_TitleBar is 47, side_image is 33 and the gap is (314 - 198) / 6,
        // about 19.3.
        pad_w_titleImage = (pad_w_titleImage - side_image * 6) / 6;

        // All five download frames get identical bounds, so any frame can be drawn without moving
        // it first.
        drawablesDownLoad = new Drawable[5];
        drawablesDownLoad[0] = mContext.getDrawable(R.mipmap.download_1);
        drawablesDownLoad[1] = mContext.getDrawable(R.mipmap.download_2);
        drawablesDownLoad[2] = mContext.getDrawable(R.mipmap.download_3);
        drawablesDownLoad[3] = mContext.getDrawable(R.mipmap.download_4);
        drawablesDownLoad[4] = mContext.getDrawable(R.mipmap.download_5);

        // The download frames sit two icon slots to the left of the right-hand reference x. The
        // cast drops the fractional gap, so each slot is side_image plus the truncated gap.
        // state_icon receives the same x.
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
        map_h_Gauge = h_allView * 200 / 525;
        map_w_Gauge = w_allView;

        h_Gauge = map_h_Gauge;
        w_Gauge = map_w_Gauge / 5;
        // The gauge column is one fifth of the width, reduced by 5%. At width 1024 this is 204,
        // then 193 after the cast truncates 193.8.
        w_Gauge = (int) (w_Gauge * 0.95f);
        // The gauge is square. Its side is the column width minus 34/256 padding, clamped to the
        // band height so it fits both ways, and pad_h_Gauge centres it vertically. Example:
        // w_Gauge 193 gives pad 25, side 168, and with h_Gauge 200 the vertical pad is 16.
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

        // Only half the horizontal padding is used as the left offset, so the gauge sits centred
        // in its column (25 becomes 12).
        pad_w_Gauge = pad_w_Gauge / 2;

        // Gauge sizes below are tuned for a 222-pixel reference side, and shrink_rate scales them.
        // A side of 168 gives about 0.757, and a 10-unit scale font then becomes 0.757 * 10 * 1.5,
        // about 11.4.
        mGauge.shrink_rate = side_Gauge / 222.0f;

        mGauge.mPaintScaleText.setTextSize((float) (mGauge.shrink_rate * 10.0 * 1.5));
        mGauge.mPaintValueText.setTextSize((float) (mGauge.shrink_rate * 22.0 * 1.5));
        mGauge.mPaintGaugeUnitText.setTextSize((float) (mGauge.shrink_rate * 15.0 * 1.5));
        mGauge.mPaintGaugeunitTextIdex.setTextSize((float) (mGauge.shrink_rate * 10.0 * 1.5));

        // The int cast truncates. When shrink_rate is below 0.2 the stroke width becomes 0, which
        // Android Paint draws as a one-pixel hairline.
        mGauge.scaleStrokeWidth = (int) (mGauge.shrink_rate * 5.0f);
        mGauge.mPaintScaleShutdownLayColor.setStrokeWidth(mGauge.scaleStrokeWidth);
        mGauge.mPaintScaleNormalLayColor.setStrokeWidth(mGauge.scaleStrokeWidth);
        mGauge.mPaintScaleWarningLayColor.setStrokeWidth(mGauge.scaleStrokeWidth);

        //point
        mGauge.point_side = (int) (mGauge.shrink_rate * 80.0f);
        mGauge.point_side1 = (int) (mGauge.point_side * 0.1f);

        //scale start
        mGauge.new_scale_r = (int) (mGauge.shrink_rate * 95.0f);
        // Outer scale diameter minus one stroke width, so the full stroke stays inside the ring.
        scale_width = mGauge.new_scale_r * 2 - mGauge.scaleStrokeWidth;

        //위치 조정
        cent_X_Gauge = pad_w_Gauge + (int) (side_Gauge / 2);
        // Horizontal centre of the whole view, separate from the left gauge's own centre.
        cent_X_1_Gauge = w_allView / 2;
        cent_Y_Gauge = topGauge + (int) (h_Gauge / 2);

        mGauge.scaleLineLen = (int) (mGauge.shrink_rate * 15.0f);
        mGauge.mPaintScale1Color.setStrokeWidth(mGauge.shrink_rate * 4.0f);
        mGauge.mPaintScale2Color.setStrokeWidth(mGauge.shrink_rate * 2.0f);

        mGauge.mPaintValueKWH.setTextSize((float) (mGauge.shrink_rate * 18.0 * 1.5));

        //kwh outside
        mGauge.kwh_outside1_h = (int) (mGauge.shrink_rate * 38.0f);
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

        intSideGear = (int) (side_Gauge * 0.6f);
        leftCountMsg = leftTime + (rightTime - leftTime) / 2;
        topCountMsg = topTime + side_Gauge / 10;

        // The gear's bottom edge lines up with the bottom of the count area, and the gear is
        // centred horizontally in it.
        topGear = topTime + side_Gauge - intSideGear;
        leftGear = leftTime + (rightTime - leftTime - intSideGear) / 2;

        //------------------------------------------------//
        // GEAR(이미지) 위치(각도에 따라 변경되는 부분)
        //------------------------------------------------//
        bitmapsNormalGea = new Bitmap[20];
        bitmapsGensetGea = new Bitmap[20];

        RotateDrawable drawabl_normal_gear = (RotateDrawable) mContext.getResources().getDrawable(R.drawable.rotate_normal);
        RotateDrawable drawabl_genset_gear = (RotateDrawable) mContext.getResources().getDrawable(R.drawable.rotate_genset);
        // Bounds start at 0,0 because the gears are drawn into their own intSideGear-square
        // bitmaps, not onto the screen.
        drawabl_normal_gear.setBounds(0, 0, intSideGear, intSideGear);
        drawabl_genset_gear.setBounds(0, 0, intSideGear, intSideGear);

        //------------------------------------------------//
        // HOUGLASS(이미지)
        //------------------------------------------------//
        drawablesHourglass = new Drawable[5];
        drawablesHourglass[0] = mContext.getDrawable(R.mipmap.timer_5);
        drawablesHourglass[1] = mContext.getDrawable(R.mipmap.timer_4);
        drawablesHourglass[2] = mContext.getDrawable(R.mipmap.timer_3);
        drawablesHourglass[3] = mContext.getDrawable(R.mipmap.timer_2);
        drawablesHourglass[4] = mContext.getDrawable(R.mipmap.timer_1);

        intSideHourglass = (int) (side_Gauge * 0.6f);
        // The hourglass's right edge touches the count area's centre line, and its bottom sits on
        // bottomTime.
        leftHourglass = leftTime + (rightTime - leftTime) / 2 - intSideHourglass;
        topHourglass = topTime + side_Gauge - intSideHourglass;

        // Number and unit x positions are set 0.50 and 0.55 gauge sides right of centre, leaving a
        // gap of 0.05 side between them. Both share bottomTime as their y.
        leftCountNum = leftTime + (rightTime - leftTime) / 2 + side_Gauge / 2;
        topCountNum = bottomTime;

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
            // The normal gear takes its levels in reverse order (9500 down to 0), so advancing the
            // same frame index turns it opposite to the genset gear.
            drawabl_normal_gear.setLevel(500 * (20 - 1 - i));
            drawabl_normal_gear.draw(normalGearCanvas);
        }

        //------------------------------------------------//
        // ERS
        //------------------------------------------------//
        drawableERS = mContext.getDrawable(R.mipmap.genset_remote_start);

        int wERS = (rightTime - leftTime) / 2;
        // The ERS image is half the count-area width and keeps the drawable's aspect ratio. The
        // drawable must report a non-zero minimum width, or this integer division throws.
        int hERS = drawableERS.getMinimumHeight() * wERS / drawableERS.getMinimumWidth();

        leftERS = leftTime + (rightTime - leftTime - wERS) / 2;
        // The image is placed three quarters of the way down the free vertical space, not centred.
        topERS = topTime + (bottomTime - topTime - hERS) * 3 / 4;
        drawableERS.setBounds(leftERS, topERS, leftERS + wERS, topERS + hERS);

        //------------------------------------------------//
        // Power(전압 / 전류 / 주파수)
        //------------------------------------------------//

        pad_w_Info = w_allView * 17 / 1024;
        leftInfo1 = 0;
        topInfo1 = topGauge + h_Gauge;
        // Together with the title, gauge and state bands, this accounts for the full 525-unit
        // height.
        map_h_Info = h_allView * 186 / 525;    //power meter 1개가 표시되는 높이 이다.

        //------------------------------------------------//
        //기존 Relay On/Off 재구성
        //------------------------------------------------//
        map_h_switch = map_h_Info / 2;
        // The loader icon is a square half the info band tall. Each switch is twice as wide and
        // 91/256 of that width tall. At 525 high: 186 gives 93, the switch is 186 wide and 66
        // tall.
        w_loader = map_h_switch;
        h_loader = w_loader;
        w_switch = h_loader * 2;
        h_switch = w_switch * 91 / 256;

        // The normal icon is inset 1.1 icon widths from the left edge, and the genset icon mirrors
        // it from the right.
        leftNormalP = (int) (h_loader * 1.1f);
        topNormalP = topInfo1;
        topGensetP = topNormalP;
        leftGensetP = w_allView - leftNormalP - h_loader;

        leftLoader = (w_allView - h_loader) / 2;
        topLoader = topGensetP;

        leftNormalSwitch = leftNormalP + h_loader;
        // The normal switch is centred in the gap between the normal icon and the loader.
        leftNormalSwitch = leftNormalSwitch + (leftLoader - leftNormalSwitch - w_switch) / 2;
        topNormalSwitch = topLoader + (h_loader - h_switch) / 2;

        topGensetSwitch = topNormalSwitch;
        leftGensetSwitch = leftLoader + h_loader;
        // The genset switch is centred the same way, in the gap between the loader and the genset
        // icon.
        leftGensetSwitch = leftGensetSwitch + (leftGensetP - leftGensetSwitch - w_switch) / 2;

        //------------------------------------------------//
        w_Info = w_allView / 3;
        h_Info = map_h_Info / 2;
        map_w_Info = w_allView / 3;
        leftInfo1 = 0;
        leftInfo2 = w_allView - map_w_Info;
        leftInfo3 = map_w_Info;

        // topInfo1 is reassigned here to the lower half of the info band, under the loader row.
        // Everything below that uses topInfo1 therefore measures from the lower half.
        topInfo2 = topInfo1 = topLoader + h_Info;
        topInfo3 = topInfo2;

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

        // drawableNormal and drawableGenset1 share the left slot, and drawableGenset2 occupies the
        // right slot.
        drawableNormal.setBounds(leftNormalP, topNormalP, leftNormalP + w_loader, topNormalP + h_loader);
        drawableGenset1.setBounds(leftNormalP, topNormalP, leftNormalP + w_loader, topNormalP + h_loader);
        drawableGenset2.setBounds(leftGensetP, topGensetP, leftGensetP + w_loader, topGensetP + h_loader);
        // This is the default x for the engine-start button; device type 2 moves it further down.
        leftBtnEngineStart = leftGensetP;

        //연결용 load 표시 이미지
        drawableLoader_on = mContext.getDrawable(R.mipmap.loader_led);
        drawableLoader_off = mContext.getDrawable(R.mipmap.unloader_off);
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

        // Every breaker state on one side shares the same bounds, so a state change only swaps
        // which drawable is drawn.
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
        // This works out to the old topInfo1 plus the whole info band, so the state row starts
        // right under it.
        topState = topInfo1 + h_Info;
        map_w_State = w_allView;
        map_h_State = h_allView * 92 / 525;

        // Buttons sit in slots of w_btn + pad_w_btn starting at leftBtn. At 1024 wide: leftBtn 17,
        // w_btn 85, h_btn 68 and pad 20, so slot n starts at 17 + 105n.
        leftBtn = leftState + map_w_State * 17 / 1024;
        leftBtnMains = leftBtn;
        w_btn = map_w_State * 85 / 1024;
        h_btn = w_btn * 68 / 85;
        topBtn = topState + (map_h_State - h_btn) / 2;
        // The standby button mirrors the mains button from the right edge: 1024 - 17 - 85 = 922.
        leftBtnStandby = map_w_State - leftBtnMains - w_btn;
        // Mains and standby buttons are centred vertically in the loader row, not in the state
        // row.
        topBtnMains = topNormalP + (map_h_switch - h_btn) / 2;

        pad_w_btn = map_w_State * 20 / 1024;

        left_battery = leftState + map_w_State * 542 / 1024;
        top_battery = topBtn;
        w_battery    = map_w_State * 98 / 1024;
        h_battery = h_btn;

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

        drawableAutoD.setBounds(   leftBtn + (pad_w_btn + w_btn) * 0, topBtn, leftBtn + (pad_w_btn + w_btn) * 0 + w_btn, topBtn + h_btn);
        drawableAutoE.setBounds(   leftBtn + (pad_w_btn + w_btn) * 0, topBtn, leftBtn + (pad_w_btn + w_btn) * 0 + w_btn, topBtn + h_btn);
        drawableOffD.setBounds(  leftBtn + (pad_w_btn + w_btn) * 1, topBtn, leftBtn + (pad_w_btn + w_btn) * 1 + w_btn, topBtn + h_btn);
        drawableOffE.setBounds(  leftBtn + (pad_w_btn + w_btn) * 1, topBtn, leftBtn + (pad_w_btn + w_btn) * 1 + w_btn, topBtn + h_btn);

        drawableVoice = mContext.getDrawable(R.mipmap.silence);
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

        // Adding (w_btn - h_btn) / 2 centres an h_btn-wide square inside a w_btn slot, e.g. (85 -
        // 68) / 2 = 8.
        leftAuto = leftBtn + (w_btn-h_btn)/2;
        leftOFF  = leftBtn + (pad_w_btn + w_btn) * 1 + (w_btn-h_btn)/2;

        // Both branches put leftManu in slot 2. Only types 2 and 3 also place leftTest, in slot 3.
        if ( InfoClassBTB.deviceInfo.deviceType != 3 && InfoClassBTB.deviceInfo.deviceType != 2 ) {
            leftManu = leftBtn + (pad_w_btn + w_btn) * 2 + (w_btn - h_btn) / 2;
        }
        else {
            leftManu = leftBtn + (pad_w_btn + w_btn) * 2 + (w_btn-h_btn)/2;
            leftTest  = leftBtn + (pad_w_btn + w_btn) * 3 + (w_btn-h_btn)/2;
        }

        // The alarm banner starts at slot 5. The remaining width, minus two pads, is split in half
        // between the banner and the area that follows. At 1024 wide: leftAlarm 542, w_alarm (1024
        // - 542 - 40) / 2 = 221, leftDate 542 + 221 + 20 = 783.
        leftAlarm = leftBtn + (pad_w_btn + w_btn) * 5;
        topAlarm = topBtn;
        w_alarm = (map_w_State - leftAlarm - pad_w_btn * 2) / 2;
        h_alarm = h_btn;
        leftDate = leftAlarm + w_alarm + pad_w_btn;

        leftWithLoad = leftDate;
        leftWithOutLoad = leftWithLoad + w_btn + pad_w_btn;

        drawableWithLoad.setBounds( leftWithLoad, topAlarm, leftWithLoad + w_btn, topAlarm + h_alarm);
        drawableWithOutLoad.setBounds( leftWithOutLoad, topBtn, leftWithOutLoad + w_btn, topBtn + h_btn);

        topDate = topBtn;

        // For type 2, engine start and stop take the two slots after the banner. For type 3, both
        // share one rectangle at the genset icon's x in the loader row.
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
            // For other device types, Test and Bypass share slot 2, so only one of the pair should
            // be visible at a time.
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

        bitmapAlarmWhite = Bitmap.createBitmap(w_alarm, h_alarm, Bitmap.Config.ARGB_8888);
        bitmapAlarmRed = Bitmap.createBitmap(w_alarm, h_alarm, Bitmap.Config.ARGB_8888);
        Canvas mCanvasWhiteAlarm = new Canvas(bitmapAlarmWhite);
        Canvas mCanvasRedAlarm = new Canvas(bitmapAlarmRed);

        // paintBackGround is shared, and after these fills it stays red rather than its initial
        // gray. Any later user of it sees red.
        paintBackGround.setColor(Color.WHITE);
        mCanvasWhiteAlarm.drawRect(0, 0, w_alarm, h_alarm, paintBackGround);
        paintBackGround.setColor(Color.RED);
        mCanvasRedAlarm.drawRect(0, 0, w_alarm, h_alarm, paintBackGround);

        Drawable drawableRedAlarmImage = mContext.getDrawable(R.mipmap.warning_red);
        Drawable drawableWhiteAlarmImage = mContext.getDrawable(R.mipmap.warning_white);

        // The icon is 50/300 of the banner width and inset 10/300, e.g. 221 gives a 36-pixel icon
        // with a 7-pixel inset. Its bounds are relative to the banner bitmap.
        h_Alarm_Image = w_alarm * 50 / 300;
        int pad_left_image = w_alarm * 10 / 300;
        int topAlarmImage = (h_alarm - h_Alarm_Image) / 2;

        // Message text starts just right of the icon, and topAlarmMsg is the banner's vertical
        // centre.
        leftAlarmMsg = leftAlarm + pad_left_image + h_Alarm_Image;
        topAlarmMsg = topAlarm + h_alarm / 2;

        drawableWhiteAlarmImage.setBounds(pad_left_image, topAlarmImage, pad_left_image + h_Alarm_Image, topAlarmImage + h_Alarm_Image);
        drawableRedAlarmImage.setBounds(pad_left_image, topAlarmImage, pad_left_image + h_Alarm_Image, topAlarmImage + h_Alarm_Image);

        // The icons are crossed on purpose: the white icon goes on the red banner and the red icon
        // on the white one, for contrast.
        drawableWhiteAlarmImage.draw(mCanvasRedAlarm);
        drawableRedAlarmImage.draw(mCanvasWhiteAlarm);

        //------------------------------------------------//
        //
        //  Count 위치에 표시될 숫자
        //
        //------------------------------------------------//
        bitmapNumber = new Bitmap[10];

        // Digit cell sizes come from h_running. With h_running 68, the width is 12 and the height
        // 46, which becomes 29 and then 25 after the two scalings.
        int intDotW = h_running * 20 / 108;
        int intDotH = h_running * 46 / 68;

        int intDotHHHH1 = intDotH * 290 / 460;
        intDotHHHH1 = intDotHHHH1 * 25 / 29;

        // The font is 18/46 of the cell height times 1.5; with intDotH 46 that is 27.
        mPaintTimerTextColor.setTextSize((intDotH * 18.0f / 46.0f) * 1.5f);

        // A single-character buffer is reused for every digit, so no String is allocated per draw.
        char[] mTmpChar = new char[1];

        for (int i = 0; i < 10; i++) {
            bitmapNumber[i] = Bitmap.createBitmap(intDotW, intDotHHHH1, Bitmap.Config.ARGB_8888);
            Canvas numberCanvas = new Canvas(bitmapNumber[i]);

            mTmpChar[0] = Integer.toString(i).charAt(0);
            // The digit is centred horizontally by the paint's CENTER alignment, with its baseline
            // at 90% of the cell height. bitmapNumber is indexed by digit value, 0 to 9.
            numberCanvas.drawText(mTmpChar, 0, 1, intDotW / 2, intDotHHHH1 * 0.9f, mPaintTimerTextColor);
        }
    }

}
