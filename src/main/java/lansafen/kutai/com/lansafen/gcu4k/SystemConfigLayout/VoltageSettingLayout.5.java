package lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;

/**
 * Static builders that each lay out one settings screen inside mFrame by absolute pixel positions
 * computed from MainFrame's current size, then attach mFrame to MainFrame as the last step. The
 * views passed in are attached here, and addView throws IllegalStateException for a view that
 * already has a parent, so each call needs views not yet attached anywhere.
 */
public final class VoltageSettingLayout
{
    // All sizes are scaled from a 613 x 444 reference frame.
    public static void LayoutOilPressureConfirmsStarted(Context context,FrameLayout MainFrame, FrameLayout mFrame, TextView mText1, Switch mSwitch, FrameLayout mSubFrame, TextView mNumbData, TextView mNumbUnit, TextView mHintText, String[] RSIds)
    {
        // getWidth and getHeight return 0 until MainFrame has been laid out, so this must run
        // after layout. Otherwise every size and position below comes out 0.
        int fMainW = MainFrame.getWidth(),fMainH = MainFrame.getHeight();
        // mFrame fills MainFrame, so positions set on its children count from MainFrame's top-left
        // corner.
        FrameLayout.LayoutParams mLPgroup= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams mLPall= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mFrame.setLayoutParams(mLPgroup);
        int mHingri = fMainH*50/444;
        // The product fMainH*15 is divided as an int before it becomes a float, so the base size
        // is truncated to a whole number. At fMainH 500 it is 7500/444 = 16, not 16.89.
        float mTextSize = fMainH*15/444;
        // The hint size is taken from the base before the next line scales it, so hints are 1.2
        // times the base, not 1.2 times 1.3. At the 444 reference that is 18.0 against 19.5.
        float mHintTextSize = mTextSize*1.2f;
        mTextSize = mTextSize*1.3f;
        TextView mTextName = new TextView(context);
        setTextView(mTextName,0,0,fMainW,mHingri, Gravity.CENTER, Color.WHITE,0xFF000000,1,mTextSize);
        mTextName.setText(RSIds[0]);
        mFrame.addView(mTextName,mLPall);
        int mH = fMainH*394/444;
        int mW = fMainW*549/613;
        int mParaH = fMainH*51/444;
        int mOffset = fMainH*2/444;
        int mPosS = fMainW*32/613;
        // Rows start one title height plus a 25/394 gap down. At the 613 x 444 reference mHingri
        // is 50 and mPos is 75.
        int mPos = mH*25/394 + mHingri;
        LinearLayout mLinear = new LinearLayout(context);
        setLinear(mLinear,mPosS,mPos,mW,mParaH,Color.WHITE);
        mFrame.addView(mLinear,mLPall);
        int mX2 = mW*14/549;
        // mText1 is mW wide and so reaches under the switch column; the switch is added after it
        // and draws on top.
        setTextView(mText1,mPosS + mX2,mPos,mW,mParaH, Gravity.CENTER_VERTICAL, 0,0xFF000000,0,mTextSize);
        mText1.setText(RSIds[1]);
        mFrame.addView(mText1,mLPall);
        int mWSwitch = mW*440/549;
        mSwitch.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        float mKgrav = 0.9f;
        mSwitch.setX(mPosS + mWSwitch);
        mSwitch.setY(mPos);
        // The switch takes 90 percent of the width right of mWSwitch, and the int cast truncates.
        // At the reference (549 - 440) * 0.9 = 98.1 gives 98.
        mSwitch.setWidth((int)((mW - mWSwitch)*mKgrav));
        mSwitch.setHeight(mParaH);
        mFrame.addView(mSwitch,mLPall);
        // mSubFrame may be null. Then mHintText, mNumbData and mNumbUnit are left untouched and
        // RSIds needs only indexes 0 and 1; otherwise it needs 0 to 5.
        if(mSubFrame != null)
        {
            int mRowH = mParaH + mOffset;
            int mPosH = mPos + mRowH;
            mSubFrame.setX(mPosS);mSubFrame.setY(mPosH);
            // mSubFrame is mW wide and reaches to the bottom of MainFrame. Its children below use
            // coordinates relative to its own top-left corner.
            mFrame.addView(mSubFrame,mW,fMainH - mPosH);

            // The hint block is two rows tall and the number row starts right under it, at 106 in
            // the reference.
            int mHeightMax = mRowH*2;
            // mHintText goes into mFrame, not mSubFrame, at the same screen spot as mHintTextUR
            // inside mSubFrame (mPosS + mX2, mPosH). Hiding or moving mSubFrame leaves it where it
            // is.
            setTextView(mHintText,mPosS + mX2,mPosH,mW,mHeightMax, Gravity.LEFT, 0,0XFFA0A0A0,0,mHintTextSize);
            mHintText.setText(RSIds[5]);
            mFrame.addView(mHintText,mLPall);

            TextView mHintTextUR = new TextView(context);
            setTextView(mHintTextUR,mX2,0,mW,mHeightMax, Gravity.LEFT, 0,0XFFA0A0A0,0,mHintTextSize);
            mHintTextUR.setText(RSIds[2]);
            mSubFrame.addView(mHintTextUR,mLPall);

            LinearLayout mLinearBK = new LinearLayout(context);
            setLinear(mLinearBK,0,mHeightMax,mW,mParaH, Color.WHITE);
            mSubFrame.addView(mLinearBK,mLPall);
            setTextView(mNumbData,mX2,mHeightMax,mW,mParaH, Gravity.CENTER_VERTICAL, 0,0xFF000000,0,mTextSize);
            mNumbData.setText(RSIds[3]);
            mSubFrame.addView(mNumbData,mLPall);

            int mWText = mW*122/549;
            int mHText = mParaH*39/51;
            // The unit box is right-aligned with an mX2 margin and inset vertically by 6/51 of the
            // row at 39/51 of its height. At the reference x = 549 - 122 - 14 = 413, y = 106 + 6,
            // height 39.
            setTextView(mNumbUnit,mW - mWText - mX2,mHeightMax + mParaH*6/51,mWText,mHText, Gravity.CENTER, 0XFFA0A0A0,0xFF000000,0,mTextSize);
            mSubFrame.addView(mNumbUnit,mLPall);

            TextView mRightDown = new TextView(context);
            // mRowH*3 is one gap below the number row. At the reference that is 159, against 106 +
            // 51 = 157.
            setTextView(mRightDown,mX2,mRowH*3,mW,mParaH*2/3, Gravity.CENTER_VERTICAL, 0,0XFFA0A0A0,0,mHintTextSize);
            mRightDown.setText(RSIds[4]);
            mSubFrame.addView(mRightDown,mLPall);
        }
        MainFrame.addView(mFrame);
    }
    public static void LayoutLocationService(Context context, FrameLayout MainFrame, FrameLayout mFrame, TextView mText1, Switch mSwitch, String[] RSIds)
    {
        // IDs are replaced before anything is attached; each new ID is SystemFunction.GeneratedId
        // applied to the view's current one.
        mFrame.setId(SystemFunction.GeneratedId(mFrame.getId()));
        mText1.setId(SystemFunction.GeneratedId(mText1.getId()));
        mSwitch.setId(SystemFunction.GeneratedId(mSwitch.getId()));
        int fMainW = MainFrame.getWidth(),fMainH = MainFrame.getHeight();
        FrameLayout.LayoutParams mLPgroup= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams mLPall= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mFrame.setLayoutParams(mLPgroup);
        int mHingri = fMainH*50/444;
        // Evaluated left to right, so fMainH*15/444 is truncated as an int before the float
        // multiply. At the reference this is 15 * 1.3 = 19.5.
        float mTextSize = fMainH*15/444*1.3f;

        TextView mTextName = new TextView(context);
        setTextView(mTextName,0,0,fMainW,mHingri, Gravity.CENTER, Color.WHITE,0xFF000000,1,mTextSize);
        mTextName.setText(RSIds[0]);
        int mH = fMainH*394/444;
        int mW = fMainW*549/613;
        int mParaH = fMainH*51/444;
        int mOffset = fMainH*2/444;
        int mPosS = fMainW*32/613;
        int mPos = mH*25/394 + mHingri;
        LinearLayout mLinear = new LinearLayout(context);
        setLinear(mLinear,mPosS,mPos,mW,mParaH,Color.WHITE);
        int mWText = mW*423/549;
        setTextView(mText1,mPosS + mW*14/549,mPos,mWText,mParaH, Gravity.CENTER_VERTICAL | Gravity.LEFT, 0,0xFF000000,0,mTextSize);
        mText1.setText(RSIds[1]);
        mSwitch.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        // The switch fills everything right of mWText, with no 0.9 reduction. At the reference x =
        // 32 + 423 = 455 and width 126.
        mSwitch.setX(mPosS + mWText);
        mSwitch.setY(mPos);
        mSwitch.setWidth(mW - mWText);
        mSwitch.setHeight(mParaH);
        TextView mHintapp = new TextView(context);
        // A three-row hint starts one row plus a gap below the switch row.
        setTextView(mHintapp,mPosS + mW*10/549,mPos + mParaH + mOffset,mW,mParaH*3, Gravity.LEFT, 0,0XFFA0A0A0,0,mTextSize);
        mHintapp.setText(RSIds[2]);
        // Views are attached only here, after all are configured, and this order sets the
        // stacking. The white bar mLinear must stay before mText1 and mSwitch to sit under them.
        mFrame.addView(mTextName,mLPall);
        mFrame.addView(mLinear,mLPall);
        mFrame.addView(mText1,mLPall);
        mFrame.addView(mSwitch,mLPall);
        mFrame.addView(mHintapp,mLPall);

        MainFrame.addView(mFrame);
    }
    public static void LayoutLeadGenerator(Context context, FrameLayout MainFrame, FrameLayout mFrame, FrameLayout mFrameParameter, FrameLayout mLinearAdd, ListView mListView,
                                           TextView mNumb1,TextView mTextUnit1,TextView mNumb2,TextView mNumb3,TextView mTextUnit2,TextView mNumb4,String[] RSIds)
    {
        mFrame.setId(SystemFunction.GeneratedId(mFrame.getId()));
        mFrameParameter.setId(SystemFunction.GeneratedId(mFrameParameter.getId()));
        mLinearAdd.setId(SystemFunction.GeneratedId(mLinearAdd.getId()));
        mListView.setId(SystemFunction.GeneratedId(mListView.getId()));
        mNumb1.setId(SystemFunction.GeneratedId(mNumb1.getId()));
        mTextUnit1.setId(SystemFunction.GeneratedId(mTextUnit1.getId()));
        mNumb2.setId(SystemFunction.GeneratedId(mNumb2.getId()));
        mNumb3.setId(SystemFunction.GeneratedId(mNumb3.getId()));
        mTextUnit2.setId(SystemFunction.GeneratedId(mTextUnit2.getId()));
        mNumb4.setId(SystemFunction.GeneratedId(mNumb4.getId()));

        int fMainW = MainFrame.getWidth(),fMainH = MainFrame.getHeight();
        FrameLayout.LayoutParams mLPgroup= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams mLPall= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mFrame.setLayoutParams(mLPgroup);
        int mHingri = fMainH*50/444;
        float mTextSize = fMainH*15/444*1.3f;

        TextView mTextName = new TextView(context);
        setTextView(mTextName,0,0,fMainW,mHingri, Gravity.CENTER, Color.WHITE,0xFF000000,1,mTextSize);
        mTextName.setText(RSIds[0]);
        int mH = fMainH*394/444;
        int mW = fMainW*549/613;
        int mOffset = fMainH*2/444;
        int mPosS = fMainW*32/613;
        int mX2 = mW*14/549;
        int mPos = mH*32/394 + mHingri;
        // Row pitch here is mHingri plus the gap, not a separate row height. It is 52 at the
        // reference, so the list is 208 tall.
        int mRowH = mOffset + mHingri;
        int mListH = mRowH*4;
        mListView.setX(mPosS);mListView.setY(mPos);mListView.setBackgroundColor(Color.TRANSPARENT);
        mListView.setDividerHeight(mH*2/394);
        mFrame.addView(mListView,mW,mListH);

        int mFrameH = mRowH*2;
        // The parameter frames start one empty row below the list: at the reference 82 + 208 + 52
        // = 342.
        mPos = mPos + (mListH + mRowH);
        mFrameParameter.setX(mPosS);mFrameParameter.setY(mPos);
        mLinearAdd.setX(mPosS);mLinearAdd.setY(mPos);
        mFrame.addView(mFrameParameter,mW,mFrameH);
        // mFrameParameter and mLinearAdd occupy the same rectangle. mLinearAdd is added second, so
        // it draws above where both are visible.
        mFrame.addView(mLinearAdd,mW,mFrameH);

        LinearLayout mLinearBK = new LinearLayout(context);
        setLinear(mLinearBK,0,0,mW,mHingri,Color.WHITE);
        mFrameParameter.addView(mLinearBK,mLPall);

        // The row pieces add up to the whole row width: at the reference 14 + 353 + 122 + 60 =
        // 549.
        int mWNumb = mW*353/549;
        setTextView(mNumb1,mX2,0,mWNumb,mHingri, Gravity.CENTER_VERTICAL, 0,0xFF000000,0,mTextSize);
        mNumb1.setText(RSIds[1]);
        mFrameParameter.addView(mNumb1,mLPall);
        int mPosUnit = mX2 + mWNumb;
        int mPosH = mHingri*6/50;
        int mHUnit = mHingri*39/50;
        int mWUnit = mW*122/549;
        setTextView(mTextUnit1,mPosUnit,mPosH,mWUnit,mHUnit, Gravity.CENTER, 0xFFA0A0A0,0xFF000000,0,mTextSize);
        mFrameParameter.addView(mTextUnit1,mLPall);
        int mPosSwitch = mPosUnit + mWUnit;
        int mWSwitch = mW*60/549;
        setTextView(mNumb2,mPosSwitch,0,mWSwitch,mHingri, Gravity.CENTER, 0,0xFF000000,0,mTextSize);
        mNumb2.setText(RSIds[2]);
        mFrameParameter.addView(mNumb2,mLPall);

        mLinearBK = new LinearLayout(context);
        setLinear(mLinearBK,0,0,mW,mHingri,Color.WHITE);
        mLinearAdd.addView(mLinearBK,mLPall);
        setTextView(mNumb3,mX2,0,mWNumb,mHingri, Gravity.CENTER_VERTICAL, 0,0xFF000000,0,mTextSize);
        mNumb3.setText(RSIds[3]);
        mLinearAdd.addView(mNumb3,mLPall);
        setTextView(mTextUnit2,mPosUnit,mPosH,mWUnit,mHUnit, Gravity.CENTER, 0xFFA0A0A0,0xFF000000,0,mTextSize);
        mLinearAdd.addView(mTextUnit2,mLPall);
        setTextView(mNumb4,mPosSwitch,0,mWSwitch,mHingri, Gravity.CENTER, 0,0xFF000000,0,mTextSize);
        mLinearAdd.addView(mNumb4,mLPall);
        mFrame.addView(mTextName,mLPall);
        MainFrame.addView(mFrame);
    }
    public static void LayoutFuelLevelSenderGCU3000(Context context, FrameLayout MainFrame, FrameLayout mFrame, ListView mListView,String[] RSIds)
    {
        mFrame.setId(SystemFunction.GeneratedId(mFrame.getId()));
        mListView.setId(SystemFunction.GeneratedId(mListView.getId()));
        int fMainW = MainFrame.getWidth(),fMainH = MainFrame.getHeight();
        FrameLayout.LayoutParams mLPgroup= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams mLPall= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mFrame.setLayoutParams(mLPgroup);
        int mHingri = fMainH*50/444;
        float mTextSize = fMainH*15/444*1.3f;

        TextView mTextName = new TextView(context);
        setTextView(mTextName,0,0,fMainW,mHingri, Gravity.CENTER, Color.WHITE,0xFF000000,1,mTextSize);
        mTextName.setText(RSIds[0]);
        int mH = fMainH*394/444;
        int mW = fMainW*549/613;
        int mOffset = fMainH*2/444;
        int mPosS = fMainW*32/613;
        mListView.setX(mPosS);mListView.setY(mH*32/394 + mHingri);mListView.setBackgroundColor(Color.TRANSPARENT);
        mListView.setDividerHeight(mH*2/394);
        mFrame.addView(mListView,mW,(mHingri + mOffset)*4);
        mFrame.addView(mTextName,mLPall);

        MainFrame.addView(mFrame);
    }
    public static void LayoutOilPressureSenderGCU3000(Context context, FrameLayout MainFrame, FrameLayout mFrame, ListView mListViewR,ListView mListViewL,String[] RSIds)
    {
        mFrame.setId(SystemFunction.GeneratedId(mFrame.getId()));
        mListViewR.setId(SystemFunction.GeneratedId(mListViewR.getId()));
        int fMainW = MainFrame.getWidth(),fMainH = MainFrame.getHeight();
        FrameLayout.LayoutParams mLPgroup= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams mLPall= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mFrame.setLayoutParams(mLPgroup);
        int mHingri = fMainH*50/444;
        float mTextSize = fMainH*15/444*1.3f;
        // Hint text uses a 13-based size with the same int truncation before the multiply: 13 *
        // 1.2 = 15.6 at the reference.
        float mHintTextSize = fMainH*13/444*1.2f;

        TextView mTextName = new TextView(context);
        setTextView(mTextName,0,0,fMainW,mHingri, Gravity.CENTER, Color.WHITE,0xFF000000,1,mTextSize);
        mTextName.setText(RSIds[0]);
        int mH = fMainH*394/444;
        int mW = fMainW*549/613;
        int mOffset = fMainH*2/444;
        int mPosS = fMainW*32/613;
        // Unlike the other builders, mX2 here already includes mPosS, because mHintapp is placed
        // directly in mFrame.
        int mX2 = mPosS + mW*14/549;
        int mPos = mHingri + mH*32/394;
        int mRowH = mHingri + mOffset;
        int mListH = mRowH*3;
        mListViewR.setX(mPosS);mListViewR.setY(mPos);
        mListViewR.setBackgroundColor(Color.TRANSPARENT);
        int mDividerH = mH*2/394;
        mListViewR.setDividerHeight(mDividerH);
        mFrame.addView(mListViewR,mW,mListH);

        TextView mHintapp = new TextView(context);
        // The hint sits five gaps below mListViewR: at the reference y = 82 + 156 + 10 = 248.
        setTextView(mHintapp,mX2,mPos + (mListH + mOffset*5),mW,mHingri, Gravity.CENTER_VERTICAL, 0,0XFFA0A0A0,0,mHintTextSize);
        mHintapp.setText(RSIds[1]);

        // The second list starts four rows down, one row past the end of mListViewR. At the
        // reference y = 82 + 208 = 290, and it is two rows (104) tall.
        mListViewL.setX(mPosS);mListViewL.setY(mPos + mRowH*4);
        mListViewL.setBackgroundColor(Color.TRANSPARENT);
        mListViewL.setDividerHeight(mDividerH);
        mFrame.addView(mListViewL,mW,mRowH*2);
        mFrame.addView(mHintapp,mLPall);
        mFrame.addView(mTextName,mLPall);

        MainFrame.addView(mFrame);
    }
    public static void LayoutFuelLevelSender(Context context, FrameLayout MainFrame, FrameLayout mFrame,
                                             FrameLayout mFrameWarnS,FrameLayout mFrameParameter,FrameLayout mFrameSettingS,
                                             ListView mListViewMain,
                                             TextView mNumb1,TextView mTextUnit1,TextView mNumb2,TextView mNumb3,TextView mTextUnit2,TextView mNumb4,
                                             ListView mListViewAlarm,
                                             String[] RSIds)
    {
        mFrame.setId(SystemFunction.GeneratedId(mFrame.getId()));
        mFrameWarnS.setId(SystemFunction.GeneratedId(mFrameWarnS.getId()));
        mFrameParameter.setId(SystemFunction.GeneratedId(mFrameParameter.getId()));
        mListViewMain.setId(SystemFunction.GeneratedId(mListViewMain.getId()));
        mNumb1.setId(SystemFunction.GeneratedId(mNumb1.getId()));
        mTextUnit1.setId(SystemFunction.GeneratedId(mTextUnit1.getId()));
        mNumb2.setId(SystemFunction.GeneratedId(mNumb2.getId()));
        mNumb3.setId(SystemFunction.GeneratedId(mNumb3.getId()));
        mTextUnit2.setId(SystemFunction.GeneratedId(mTextUnit2.getId()));
        mNumb4.setId(SystemFunction.GeneratedId(mNumb4.getId()));
        mListViewAlarm.setId(SystemFunction.GeneratedId(mListViewAlarm.getId()));

        int fMainW = MainFrame.getWidth(),fMainH = MainFrame.getHeight();
        FrameLayout.LayoutParams mLPgroup= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams mLPall= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mFrame.setLayoutParams(mLPgroup);
        int mHingri = fMainH*50/444;
        float mTextSize = fMainH*15/444*1.3f;
        float mHintTextSize = fMainH*13/444*1.2f;
        TextView mTextName = new TextView(context);
        setTextView(mTextName,0,0,fMainW,mHingri, Gravity.CENTER, Color.WHITE,0xFF000000,1,mTextSize);
        mTextName.setText(RSIds[0]);
        int mH = fMainH*394/444;
        int mW = fMainW*549/613;
        int mOffset = fMainH*2/444;
        int mPosS = fMainW*32/613;
        int mX3 = mW*14/549;
        int mPos = mH*32/394 + mHingri;
        int mRowH = mHingri + mOffset;
        int mListH = mRowH*4;
        mListViewMain.setX(mPosS);mListViewMain.setY(mPos);
        mListViewMain.setBackgroundColor(Color.TRANSPARENT);
        int mDividerH = mH*2/394;
        mListViewMain.setDividerHeight(mDividerH);
        mFrame.addView(mListViewMain,mW,mListH);

        // three alternative sub frames share the same area below the main list
        int mFrameH = mRowH*3;
        // No gap is left between the main list and the sub frames. At the reference they start at
        // 82 + 208 = 290 and are 156 tall.
        mPos = mPos + mListH;
        mFrameWarnS.setX(mPosS);mFrameWarnS.setY(mPos);
        mFrameParameter.setX(mPosS);mFrameParameter.setY(mPos);
        mFrameSettingS.setX(mPosS);mFrameSettingS.setY(mPos);
        mFrame.addView(mFrameWarnS,mW,mFrameH);
        mFrame.addView(mFrameParameter,mW,mFrameH);
        // Later children of a FrameLayout draw above earlier ones, so with all three visible,
        // mFrameSettingS covers the other two.
        mFrame.addView(mFrameSettingS,mW,mFrameH);

        TextView mTextSmall1 = new TextView(context);
        int mPosH = mHingri*16/50;
        int mHintH = mHingri - mPosH;
        int mHintW = mW - mX3;
        setTextView(mTextSmall1,mX3,mPosH,mHintW,mHintH, Gravity.CENTER_VERTICAL, 0,0XFFA0A0A0,0,mHintTextSize);
        mTextSmall1.setText(RSIds[2]);
        mFrameWarnS.addView(mTextSmall1,mLPall);
        // mRow1 always equals mHingri (mPosH + mHingri - mPosH). At the reference the hint spans
        // 16 to 50, the rows start at 50 and 102 and end at 152, inside the 156-pixel mFrameH.
        int mRow1 = mPosH + mHintH;
        LinearLayout mLinearBK = new LinearLayout(context);
        setLinear(mLinearBK,0,mRow1,mW,mHingri,Color.WHITE);
        mFrameWarnS.addView(mLinearBK,mLPall);
        LinearLayout mLinearBK2 = new LinearLayout(context);
        int mRow2 = mRow1 + mHingri + mOffset;
        setLinear(mLinearBK2,0,mRow2,mW,mHingri,Color.WHITE);
        mFrameWarnS.addView(mLinearBK2,mLPall);

        int mWNumb = mW*353/549;
        setTextView(mNumb1,mX3,mRow1,mWNumb,mHingri, Gravity.CENTER_VERTICAL, 0,0xFF000000,0,mTextSize);
        mNumb1.setText(RSIds[3]);
        setTextView(mNumb3,mX3,mRow2,mWNumb,mHingri, Gravity.CENTER_VERTICAL, 0,0xFF000000,0,mTextSize);
        mNumb3.setText(RSIds[5]);
        mFrameWarnS.addView(mNumb1,mLPall);
        mFrameWarnS.addView(mNumb3,mLPall);

        int mPosUnit = mX3 + mWNumb;
        int mPosUnitY = mRow1 + mHingri*6/50;
        int mHUnit = mHingri*39/50;
        int mWUnit = mW*122/549;
        setTextView(mTextUnit1,mPosUnit,mPosUnitY,mWUnit,mHUnit, Gravity.CENTER, 0xFFA0A0A0,0xFF000000,0,mTextSize);
        setTextView(mTextUnit2,mPosUnit,mPosUnitY + mHingri + mOffset,mWUnit,mHUnit, Gravity.CENTER, 0xFFA0A0A0,0xFF000000,0,mTextSize);
        mFrameWarnS.addView(mTextUnit1,mLPall);
        mFrameWarnS.addView(mTextUnit2,mLPall);

        int mWSwitch = mW*60/549;
        int mPosSwitch = mPosUnit + mWUnit;
        setTextView(mNumb2,mPosSwitch,mRow1,mWSwitch,mHingri, Gravity.CENTER, 0,0xFF000000,0,mTextSize);
        setTextView(mNumb4,mPosSwitch,mRow2,mWSwitch,mHingri, Gravity.CENTER, 0,0xFF000000,0,mTextSize);
        mNumb2.setText(RSIds[4]);mNumb4.setText(RSIds[6]);
        mFrameWarnS.addView(mNumb2,mLPall);mFrameWarnS.addView(mNumb4,mLPall);

        TextView mTextSmall5 = new TextView(context);
        setTextView(mTextSmall5,mX3,mPosH,mHintW,mHintH, Gravity.CENTER_VERTICAL, 0,0XFFA0A0A0,0,mHintTextSize);
        mTextSmall5.setText(RSIds[7]);
        mFrameParameter.addView(mTextSmall5,mLPall);
        // The alarm list sits at mRow1 inside mFrameParameter and is two rows tall: 50 + 104 = 154
        // of the 156 available at the reference.
        mListViewAlarm.setX(0);mListViewAlarm.setY(mRow1);
        mListViewAlarm.setBackgroundColor(Color.TRANSPARENT);
        mListViewAlarm.setDividerHeight(mDividerH);
        mFrameParameter.addView(mListViewAlarm,mW,mRowH*2);

        TextView mTextSmall4 = new TextView(context);
        setTextView(mTextSmall4,mX3,0,mHintW,mHingri, Gravity.CENTER_VERTICAL, 0,0XFFA0A0A0,0,mHintTextSize);
        mTextSmall4.setText(RSIds[8]);
        mFrameSettingS.addView(mTextSmall4,mLPall);
        mFrame.addView(mTextName,mLPall);
        MainFrame.addView(mFrame);
    }
    public static void LayoutFuelLevelSenderGCU100(Context context, FrameLayout MainFrame, FrameLayout mFrame,
                                                   ListView mListViewMain,
                                                   TextView mNumb1,TextView mTextUnit1,
                                                   ListView mListViewAlarm,
                                                   String[] RSIds)
    {
        mFrame.setId(SystemFunction.GeneratedId(mFrame.getId()));
        mListViewMain.setId(SystemFunction.GeneratedId(mListViewMain.getId()));
        mNumb1.setId(SystemFunction.GeneratedId(mNumb1.getId()));
        mTextUnit1.setId(SystemFunction.GeneratedId(mTextUnit1.getId()));

        int fMainW = MainFrame.getWidth(),fMainH = MainFrame.getHeight();
        FrameLayout.LayoutParams mLPgroup= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams mLPall= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mFrame.setLayoutParams(mLPgroup);
        int mHingri = fMainH*50/444;
        float mTextSize = fMainH*15/444*1.3f;
        float mHintTextSize = fMainH*13/444*1.2f;
        TextView mTextName = new TextView(context);
        setTextView(mTextName,0,0,fMainW,mHingri, Gravity.CENTER, Color.WHITE,0xFF000000,1,mTextSize);
        mTextName.setText(RSIds[0]);
        int mH = fMainH*394/444;
        int mW = fMainW*549/613;
        int mOffset = fMainH*2/444;
        int mPosS = fMainW*32/613;
        int mX3 = mW*14/549;
        int mPos = mH*32/394 + mHingri;
        int mRowH = mHingri + mOffset;
        int mListH = mRowH*3;
        mListViewMain.setX(mPosS);mListViewMain.setY(mPos);
        mListViewMain.setBackgroundColor(Color.TRANSPARENT);
        int mDividerH = mH*2/394;
        mListViewMain.setDividerHeight(mDividerH);
        mFrame.addView(mListViewMain,mW,mListH);

        mPos = mPos + (mListH + mOffset);
        LinearLayout mLinearBK0 = new LinearLayout(context);
        setLinear(mLinearBK0,mPosS,mPos,mW,mHingri,Color.WHITE);
        int mW4 = mW*122/549;
        // mPosH and the 6/51 offset below scale mHingri by 51ths while mHingri itself comes from
        // 50/444. At the reference mPosH is 1950/51 = 38 and the offset is 5.
        int mPosH = mHingri*39/51;
        // This inset is taken from fMainW over 549 rather than from mX3. At the reference it is
        // 8582/549 = 15, so mPosX is 47.
        int mPosX = mPosS + fMainW*14/549;
        setTextView(mNumb1,mPosX,mPos,mW - mW4,mHingri, Gravity.CENTER_VERTICAL, Color.WHITE,0xFF000000,0,mTextSize);
        mNumb1.setText(RSIds[1]);
        setTextView(mTextUnit1,mPosS + mW - mW4 - mX3,mPos + mHingri*6/51,mW4,mPosH, Gravity.CENTER, 0xFFA0A0A0,0xFF000000,0,mTextSize);

        // Past the white bar and one gap; mTextSmall1 goes on this row, at 292 in the reference.
        mPos = mPos + mHingri + mOffset;
        TextView mTextSmall1 = new TextView(context);
        setTextView(mTextSmall1,mPosX,mPos,mW,mHingri, Gravity.LEFT, 0,0XFFA0A0A0,0,mHintTextSize);
        mTextSmall1.setText(RSIds[2]);
        // The alarm title sits half a row lower and the alarm list a further mPosH below it. At
        // the reference that is 292 + 26 = 318, with the list at 356.
        mPos += mRowH/2;
        // mListViewAlarm may be null. Then RSIds[3] is not read and only mTextSmall1's hint shows
        // below the bar.
        if(mListViewAlarm != null)
        {
            TextView mTextSmall2 = new TextView(context);
            setTextView(mTextSmall2,mPosX,mPos,mW,mHingri, Gravity.LEFT, 0,0XFFA0A0A0,0,mTextSize);
            mTextSmall2.setText(RSIds[3]);
            mFrame.addView(mTextSmall2,mLPall);
            mListViewAlarm.setX(mPosS);
            mListViewAlarm.setY(mPos + mPosH);
            mListViewAlarm.setBackgroundColor(Color.TRANSPARENT);
            mListViewAlarm.setDividerHeight(mDividerH);
            mFrame.addView(mListViewAlarm,mW,mRowH*2);
        }
        mFrame.addView(mTextName,mLPall);
        mFrame.addView(mLinearBK0,mLPall);
        mFrame.addView(mNumb1,mLPall);
        mFrame.addView(mTextUnit1,mLPall);
        mFrame.addView(mTextSmall1,mLPall);

        MainFrame.addView(mFrame);
    }
}
