package lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NanYaSenSurface;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NanYaSettingLayout;
import java.util.ArrayList;

/**
 * Builds the power-meter settings page from checkboxes placed at absolute offsets. The set of
 * boxes and their rows depends on NanYaMainActivity.mItemStructs.intVoltPhase.
 */
public class NanYaSettingSubViewActivity extends Activity implements SurfaceHolder.Callback {

    //----------------memeber----------------------
    private final static String TAG = NanYaSettingSubViewActivity.class.getSimpleName();

    FrameLayout frameview;

    NanYaSenSurface senSurface;
    TextView textViewPowerName;
    FrameLayout frameLayoutPower;
    SurfaceHolder sfh;
    Paint mPaintText1;
    CheckBox checkBoxHZ, checkBoxAL1a, checkBoxAL2a, checkBoxAL3a, checkBoxAL1b, checkBoxAL2b, checkBoxAL3b,
            checkBoxV12, checkBoxV23, checkBoxV31, checkBoxV1N, checkBoxV2N, checkBoxV3N, checkBoxCOSa, checkBoxCOSb,
            checkBoxKVAa, checkBoxKVAb, checkBoxKVARa, checkBoxKVARb, checkBoxKWHa, checkBoxKWHb
            , checkBoxKWa, checkBoxKWb, checkBoxDCV1, checkBoxDCV2;
    /**
     * Checkboxes used by the current phase, in the same order as arrayIntPower.
     */
    ArrayList<CheckBox> arrayListPower;
    /**
     * Codes paired by index with arrayListPower.
     */
    ArrayList<Integer> arrayIntPower;
    /**
     * Geometry of the source frame. Its width sets the column widths and its height sets the row
     * pitch.
     */
    int wSourceFrameView, hSourceFrameView, leftSourceFrameView, topSourceFrameView;

    //-----------UPDATE SURFACE---------------
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // Logged on every callback, including ones for other holders.
        Log.d(TAG,"surfaceCreated");

        // Callbacks for any holder other than sfh are ignored.
        if(sfh != holder)
        {
            return;
        }
        Canvas canvas = null;
        try {
            //------------LockCanvas---------------------------
            canvas = holder.lockCanvas(null);
            // The surface object is built only on the first creation, from the canvas locked here.
            // Later callbacks keep the existing object.
            if(senSurface == null)
                senSurface = new NanYaSenSurface(getBaseContext(),canvas, 0,1);

        } finally {
            // lockCanvas can return null, so only a canvas actually obtained is posted back. The
            // finally block still posts it if the constructor throws.
            if(canvas  != null)
                //------------UnLockCanvas---------------------
                holder.unlockCanvasAndPost(canvas);
        }

        // This runs after the canvas has been posted back, so the lock taken above is no longer
        // held.
        UpdateSurface();

    }

    //-----------------All layout-------------------------

    void layoutFramePowerMeter(int w, int h)
    {
        //--------String size------------------
        float textSize = mPaintText1.getTextSize();

        FrameLayout.LayoutParams layoutParamsFrameView = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT );
        // Each row takes hSourceFrameView/10 in all: the row itself plus margin. For example,
        // hSourceFrameView 500 and h 600 give hLinear 50 and margin 2, so rows are 48 high on a 50
        // pitch. The three-phase branches fill all ten slots and the single-phase branch fills
        // nine, so an extra row would run past the bottom of the source frame.
        int hLinear = hSourceFrameView/10;
        // The margin grows with height: h 600 gives 2 and h 1200 gives 3. Below h 600 the division
        // gives 0, and the +1 keeps the margin at least 1.
        int margin = h*1/600+1;
        hLinear -=margin;

        // The container sits at the top-left of the source frame. The row offsets below start from
        // 0 at its top.
        frameLayoutPower.setX(leftSourceFrameView);
        frameLayoutPower.setY(topSourceFrameView);


        // Widths and offsets scale against a 1024x600 reference. At w 1024, left_text is 10 and
        // wText is 320; at w 2048 both double.
        int left_text = w*10/1024;
        int hText = h*40/600, wText = w * 320 / 1024, wValue = 100*w/1024, wSpace = 6*w/1024, wDot = 40*w/1024;
        // hChk is 80% of the row height, truncated by the int cast: a row of 48 gives 38.
        int lef_tp_chk = 30 *w/1024, wChk = (wSourceFrameView - lef_tp_chk)/4, hChk = (int)(hLinear*0.8f);

        int left_layout = 0, top_layout = 0, wLayout = wSourceFrameView, hLayout = hLinear;


        // Resources are used for the title strings below.
        Resources res = getResources();

        //----------------View Frame View-------------------------
        frameview.addView(frameLayoutPower);

        //---------------text view : Power Meter---------------------------
        LinearLayout linearLayout_Power_Meter = new LinearLayout(this);
        // The title strip spans the full width and one row height at the top of the container.
        NanYaSettingLayout.setLinear(linearLayout_Power_Meter,left_layout,top_layout,wLayout,hLayout, Color.WHITE);
        // This white strip sits behind the title row and is added first, so the title text draws
        // over it.
        frameLayoutPower.addView(linearLayout_Power_Meter,layoutParamsFrameView);

        TextView textView_Power_Meter = new TextView(this);
        // The title text is indented by left_text and fills the rest of the row width.
        NanYaSettingLayout.setTextView( textView_Power_Meter, left_text,0, wSourceFrameView - left_text, hLayout, Gravity.CENTER_VERTICAL | Gravity.LEFT, Color.WHITE, Color.BLACK,0,textSize);
        textView_Power_Meter.setText(res.getString(R.string.source_analog_name));
        frameLayoutPower.addView(textView_Power_Meter , layoutParamsFrameView);

        // The name box is right-aligned with a wSpace gap and centred vertically in the title row.
        // At w 1024 and h 600 with hLayout 48, x is wSourceFrameView - 326 and y is (48 - 40) / 2
        // = 4.
        NanYaSettingLayout.setTextView(textViewPowerName,wSourceFrameView-wText-wSpace,(hLayout - hText) / 2,wText,hText, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK,0,textSize);
        frameLayoutPower.addView(textViewPowerName , layoutParamsFrameView);

        //---------Frame Layout body (one empty row below the title)--------------------
        top_layout += 2 * (hLayout + margin);


        // intVoltPhase 0 and 1 choose their own branches. Any other value gets the three-phase
        // four-wire layout in the else branch.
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

            // Each bank B code is the matching bank A code plus 21, for example 53 to 74, 64 to 85
            // and 72 to 93.
            arrayListPower.add(checkBoxAL1b); arrayIntPower.add(74);
            arrayListPower.add(checkBoxKWb);  arrayIntPower.add(85);
            arrayListPower.add(checkBoxKVAb); arrayIntPower.add(93);
            arrayListPower.add(checkBoxKVARb); arrayIntPower.add(89);
            arrayListPower.add(checkBoxCOSb); arrayIntPower.add(81);
            arrayListPower.add(checkBoxKWHb); arrayIntPower.add(94);

            //---------------------------------
            LinearLayout linearLayout_V12_DCV1_DCV2_FRQ = new LinearLayout(this);
            // The strip is added before its checkboxes because FrameLayout draws later children on
            // top, so the boxes appear over the white background. This strip covers only the
            // single voltage row.
            NanYaSettingLayout.setLinear(linearLayout_V12_DCV1_DCV2_FRQ,0,top_layout,wSourceFrameView,hLayout+margin, Color.WHITE);
            frameLayoutPower.addView(linearLayout_V12_DCV1_DCV2_FRQ,layoutParamsFrameView);

            // All four voltage-row boxes share one quarter-width column size measured after the
            // lef_tp_chk indent.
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
            TextView textView_Power_meter_A = new TextView(this);
            // Title rows use 0x00FFFFFF, whose alpha is zero, so no background shows between the
            // white strips.
            NanYaSettingLayout.setTextView( textView_Power_meter_A, left_text,top_layout, wSourceFrameView - left_text, hLayout, Gravity.CENTER_VERTICAL | Gravity.LEFT,0x00FFFFFF,Color.BLACK,0,textSize);
            textView_Power_meter_A.setText(res.getString(R.string.source_power_current_para_a));
            frameLayoutPower.addView(textView_Power_meter_A , layoutParamsFrameView);



            //-------AL1 KW KVA KVAR
            top_layout+=hLayout+margin;
            LinearLayout linearLayout_al1_kw_kva_kvar_a = new LinearLayout(this);
            // The strip height hLayout*2+margin spans this row and the COS/KWH row below it, with
            // one margin between them.
            NanYaSettingLayout.setLinear(linearLayout_al1_kw_kva_kvar_a,0,top_layout,wSourceFrameView,hLayout*2+margin, Color.WHITE);
            frameLayoutPower.addView(linearLayout_al1_kw_kva_kvar_a,layoutParamsFrameView);

            // Quarter width again, so bank A uses the same columns as the voltage row.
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
            // Only two boxes sit on this row, in the first two quarter-width columns.
            NanYaSettingLayout.setCheckbox(checkBoxCOSa,lef_tp_chk, top_layout, wChk,hLayout,hChk,this,0);
            NanYaSettingLayout.setCheckbox(checkBoxKWHa,lef_tp_chk+wChk, top_layout, wChk,hLayout,hChk,this,0);
            // Checkboxes are added after their strip so they draw over it.
            frameLayoutPower.addView(checkBoxCOSa , layoutParamsFrameView);
            frameLayoutPower.addView(checkBoxKWHa , layoutParamsFrameView);


            //--------Bank B----------------------------------
            top_layout+=hLayout+margin;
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
            // In the three-wire layout, this strip spans the voltage row and the DC row below it.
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
            // The second voltage row of the three-wire layout holds only DC V1 and DC V2, in the
            // first two columns.
            NanYaSettingLayout.setCheckbox(checkBoxDCV1, lef_tp_chk, top_layout, wChk,hLayout,hChk,this,0);
            frameLayoutPower.addView(checkBoxDCV1 , layoutParamsFrameView);
            NanYaSettingLayout.setCheckbox(checkBoxDCV2,lef_tp_chk+wChk, top_layout, wChk,hLayout,hChk,this,0);
            frameLayoutPower.addView(checkBoxDCV2 , layoutParamsFrameView);

            //--------Text View-------------------------------
            top_layout += (hLayout + margin);
            TextView textView_Power_meter_A = new TextView(this);
            NanYaSettingLayout.setTextView( textView_Power_meter_A, left_text,top_layout, wSourceFrameView - left_text, hLayout, Gravity.CENTER_VERTICAL | Gravity.LEFT,0x00FFFFFF,Color.BLACK,0,textSize);
            textView_Power_meter_A.setText(res.getString(R.string.source_power_current_para_a));
            frameLayoutPower.addView(textView_Power_meter_A , layoutParamsFrameView);

            //-------AL1 AL2 AL3 KW
            top_layout+=hLayout+margin;
            LinearLayout linearLayout_al1_al2_al3_kw_a = new LinearLayout(this);
            NanYaSettingLayout.setLinear(linearLayout_al1_al2_al3_kw_a, 0, top_layout, wSourceFrameView, hLayout * 2 + margin, Color.WHITE);
            frameLayoutPower.addView(linearLayout_al1_al2_al3_kw_a, layoutParamsFrameView);

            // Set again before the bank rows so the columns are quarters of the width after the
            // indent.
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
            // In the four-wire layout, this strip spans both voltage rows.
            NanYaSettingLayout.setLinear(linearLayout_V12_dcV1,0,top_layout,wSourceFrameView,hLayout*2+margin, Color.WHITE);
            frameLayoutPower.addView(linearLayout_V12_dcV1,layoutParamsFrameView);

            //ชอง Width
            wChk = (wSourceFrameView - lef_tp_chk)/5;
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
            // V1N, V2N, V3N and DCV2 take the first four of the five columns, so this row lines up
            // under the first voltage row.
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

            // Bank B rows reuse the wChk set for bank A, so both banks line up in the same
            // columns.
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
            arrayListPower.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            // Each box gets its own listener object.
            arrayListPower.get(i).setOnCheckedChangeListener(new CheckBoxPowerVoltClassClick());
        }
    }//---------set layyout FramePowerMeter
}// end Activity NanYaSettingSubViewActivity
