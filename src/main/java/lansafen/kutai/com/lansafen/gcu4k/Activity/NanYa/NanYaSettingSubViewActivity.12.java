package lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa;

import android.app.Activity;
import android.graphics.Paint;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa.struct.NanYaItemStructs;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.EditTextDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ListDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.NanYaComputerDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.NumberPickerDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NanYaSenSurface;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;
import java.util.HashMap;

/**
 * Settings screen for a single item, mBaseStruct, inside mitemStruct. Each tappable field opens a
 * picker, list or numeric dialog that writes its result back into mBaseStruct.
 */
public class NanYaSettingSubViewActivity extends Activity implements SurfaceHolder.Callback {

    private static final String TAG;

    /**
     * Picker labels for current channels. The index the picker returns is stored directly in
     * intDisplayMode0, so current channels occupy codes 0 to 19.
     */
    private static final String[] STR_CHANNEL_CURRENT;
    /**
     * Picker labels for volt channels. Index i is stored as intDisplayMode0 = i + 20, so the volt
     * codes run from 20 to 24.
     */
    private static final String[] STR_CHANNEL_VOLT;
    /**
     * Its text size is passed to every NumberPickerDialog, so picker text matches this paint's
     * size.
     */
    Paint mPaintText1;
    /**
     * Labels for the Modbus data type, indexed by mBaseStruct.intModbusType.
     */
    private static final String[] STR_INTEGER_TYPE;
    /**
     * Labels for switch, count and output sources, indexed by intDisplayMode0 minus the base of
     * each range (25, 30 or 35). Each range spans five codes.
     */
    private static final String[] STR_INPUT_SOURCE;
    private static final String[] STR_OUTPUT_SOURCE;
    private static final String[] STR_INPUT_COUNT_MUL;
    /**
     * Holds string resource ids, not strings. The entry at the NO/NC picker index is resolved with
     * getString before it is shown.
     */
    private static final int[] STR_UNUSUAL_POINT;

    /**
     * Shows the unit copied from the subtracted item chosen for a difference.
     */
    ImageView imageViewDiffUnit;

    TextView textViewInputCountName,textViewInputSwitchName,textViewDiffName,textViewPowerName,textViewAnalogName,
            textViewModbusName,textViewOutputWarningName,textViewOutputControlName;

    TextView textViewAnalogSignal,textViewAnalogType, textViewAnalogMaxValue, textViewAnalogMinValue, textViewAnalogMaxScale,
            textViewAnalogMinScale ,textViewAnalogMaxWarning ,textViewAnalogMinWarning ,textViewAnalogMaxFault ,
            textViewAnalogMinFault, textViewAnalogDelay,textViewAnalogCalibration;
    TextView textViewModbusDeviceAddr, textViewModbusAddress, textViewModbusMaxScale, textViewModbusMinScale,
            textViewModbusMaxWarning, textViewModbusMinWarning, textViewModbusMaxFault, textViewModbusMinFault, textViewModbusDelay, textViewModbusDataBase;
    TextView textViewInputSwitchSignal;
    TextView textViewDiffSignal1, textViewDiffSignal2, textViewDiffMaxScale, textViewDiffMinScale,
            textViewDiffMaxWarning, textViewDiffMinWarning, textViewDiffMaxFault, textViewDiffMinFault, textViewDiffDelay;
    TextView textViewOutputMode;

    TextView textViewInputCountSignal, textViewInputCountMul, textViewInputStartValue, textViewInputEndValue;

    TextView  textViewOutputWarningSignal, textViewOutputControlSignal;

    // item structs being edited
    NanYaItemStructs mitemStruct;
    /**
     * The item being edited. Every handler below reads and writes it, so it must be set before any
     * click reaches TextViewClickListener.
     */
    NanYaItemStructs.BaseStruct mBaseStruct;
    /**
     * Horizontal offset added to a view's getX() when a picker is placed. getX() is relative to
     * the parent, while showAbsolute() places the picker directly. The y position gets no such
     * offset.
     */
    int leftSourceFrameView;
    /**
     * One listener is shared by all the tappable text views. It picks the branch by comparing the
     * clicked view's identity, and the first match wins.
     */
    class TextViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Each tap is passed to UserPanel.brightness.TouchScreen(). The call is skipped while
            // that static field is null.
            if( null != UserPanel.brightness ){
                UserPanel.brightness.TouchScreen();
            }

            // All these name fields share one rename dialog that writes mBaseStruct.name.
            // textViewOutputWarningName is not in this list; it is handled further down as a
            // reference picker.
            if( textViewInputCountName == view || textViewInputSwitchName == view ||textViewDiffName == view ||
                    textViewPowerName== view || textViewAnalogName== view || textViewModbusName== view ||
                    textViewOutputControlName== view ){

                // edit name
                EditTextDialog.VDialogClickListener listener = new EditTextDialog.VDialogClickListener() {
                    @Override
                    public void BtnClickOK(String newcontain) { /// edit text dialog ok button

                        // Runs only from the OK button. Cancel leaves the name unchanged and skips
                        // UpdateConfig.
                        mBaseStruct.name = newcontain;
                        UpdateConfig();
                    }

                    @Override
                    public void BtnClickCancel() {  /// edit text dialog cancel button

                    }
                };

                // Every item type uses the analog-name title for this dialog.
                String title=getString(R.string.source_analog_name);
                new EditTextDialog(NanYaSettingSubViewActivity.this, title, listener);

            } else if(textViewAnalogType == view ){ //// analog type

                // 0 selects current and 1 selects volt, matching the order of onLevel below.
                int postion=mBaseStruct.mDisplay.intSensorType;

                String[] onLevel= {getResources().getString(R.string.source_analog_signal_type_current),
                        getResources().getString(R.string.source_analog_signal_type_volt) };

                // Places the picker over the tapped field in absolute coordinates.
                int x = leftSourceFrameView   + (int)textViewAnalogType.getX();
                int y = (int)textViewAnalogType.getY();

                int w = textViewAnalogType.getWidth();
                int h = textViewAnalogType.getHeight();

                float textSize = mPaintText1.getTextSize();

                NumberPickerDialog.VDialogNumPickerEvent listener = new NumberPickerDialog.VDialogNumPickerEvent() {
                    @Override
                    public void onValueChange(int value) {
                        mBaseStruct.mDisplay.intSensorType = value;

                        // intDisplayMode0 is re-based so it stays in the channel range of the new
                        // sensor type. For current (0), any code above 19 falls back to channel 0.
                        // For example, 22 becomes 0.
                        if( 0 == value ){
                            if( mBaseStruct.intDisplayMode0 > 19 ){
                                mBaseStruct.intDisplayMode0=0;
                            }
                        }else{
                            // For volt, any code outside 20 to 24 is moved to the first volt
                            // channel. For example, 5 becomes 20, while 23 stays 23.
                            if( mBaseStruct.intDisplayMode0 < 20 || mBaseStruct.intDisplayMode0 >24  ){
                                mBaseStruct.intDisplayMode0=20;
                            }
                        }
                        // Runs after both the type and the channel have been made consistent, so
                        // the refresh never sees a volt type paired with a current channel code.
                        UpdateConfig();
                    }
                };

                new NumberPickerDialog(NanYaSettingSubViewActivity.this,postion, onLevel, x, y, w, h, textSize, listener).showAbsolute();

            }else if(textViewAnalogSignal == view ){ //// analog channel
                int postion;

                // Turns the stored channel code into a picker index. For volt the base of 20 is
                // removed, so 22 opens the picker at index 2.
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

                            // Current channel codes equal the picker index, so no offset is added.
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
                            // Adds back the volt base: picker index 3 is stored as 23.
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
                        // The value is stored only when the dialog reports a change. The lsb and
                        // msb arguments are not used.
                        if( bModifyed ) {
                            mBaseStruct.intMaxAnalorValue = value_0;
                        }
                        // Called whether or not the value changed, so the screen is refreshed
                        // after every close of the dialog.
                        UpdateConfig();
                    }
                };

                // 32767 is the largest signed 16-bit value, so the accepted range of 0 to 32767
                // fits a non-negative short. Every scale, warning and fault limit below uses this
                // same range.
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
                // The analog delay accepts 0 to 99. The Modbus delay below accepts up to 100,
                // although both write intDelay.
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
                // The calibration value accepts 0 to 100.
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

                // The Modbus device address accepts 1 to 250. Zero is excluded because the minimum
                // is 1.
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
                            // Modbus items write the same scale, warning, fault and delay fields
                            // as analog and difference items. Which field is meant depends on the
                            // item type being edited.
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

                // The upper limit here is 100, while the analog and difference delays use 99.
                int max = 100;
                int min = 0x0000;

                boolean onlya=false;

                new NanYaComputerDialog(NanYaSettingSubViewActivity.this,listener ,max,min,onlya).show(textViewModbusDelay);

            }else if(textViewModbusDataBase == view ){ //// database

                // The stored data type is used directly as the starting index in STR_INTEGER_TYPE.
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

                        mBaseStruct.intModbusType = value;

                        // Only this label is refreshed here; UpdateConfig is not called, unlike in
                        // the numeric dialogs.
                        textViewModbusDataBase.setText( STR_INTEGER_TYPE[ value] );


                    }
                };

                new NumberPickerDialog(NanYaSettingSubViewActivity.this,postion, nums, x, y, w, h, textSize, listener).showAbsolute();

            }else if(textViewDiffSignal1 == view ){ //// diff SIGNAL 1
                // list the LSB items
                HashMap<Integer, String> items=new HashMap<>();
                // Fills items with the selectable entries and returns their count. With zero
                // entries, nothing is highlighted and no dialog opens.
                int size=searchLSB(items);

                if( size > 0 ){

                    // The field stays green while the list is open. Both Enter and Cancel restore
                    // the grey background.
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
                            // displayItem. The item number found there is then shown one-based and
                            // padded to two digits. A displayItem value of 4 shows "Item-05", and
                            // 11 shows "Item-12".
                            int x= mitemStruct.displayItem[ mBaseStruct.intDisplayMode0-1];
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
                    // Converts the one-based stored selection back into the list position that is
                    // preselected.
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

                            // intSensorUnit indexes the NanYaSenSurface.DisplayUnit drawable
                            // table, so it must be a valid index into that array.
                            imageViewDiffUnit.setImageDrawable(getResources().getDrawable(NanYaSenSurface.DisplayUnit[mBaseStruct.mDisplay.intSensorUnit]));

                            // Stored one-based, the same way as the first signal. intDisplayMode1
                            // is also the field that the warning reference below writes.
                            mBaseStruct.intDisplayMode1 = postion+1;

                            int x= mitemStruct.displayItem[ mBaseStruct.intDisplayMode1-1];
                            x=x+1;
                            if( x < 10 )
                                textViewDiffSignal2.setText( "Item-0"+x );
                            else
                                textViewDiffSignal2.setText( "Item-"+x );

                            // Neither difference signal calls UpdateConfig. Only the label,
                            // background and unit icon are updated here.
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

                        // The warning state is one-based: NO is 1 and NC is 2. The picker index is
                        // value - 1, so a state of 2 opens the picker on NC.
                        mBaseStruct.mProgramOutput.intOutputWarningState = value+1;

                        // The resource id at the picker index is resolved before it is shown, so
                        // STR_UNUSUAL_POINT needs an entry for each of the two options.
                        textViewOutputMode.setText( getResources().getString(STR_UNUSUAL_POINT[value] ) );

                    }
                };

                new NumberPickerDialog(NanYaSettingSubViewActivity.this,postion, onLevel, x, y, w, h, textSize, listener).showAbsolute();

            }else if(textViewOutputWarningName == view ){ //// SET WARNING REFERENCE
                // list the items that can be referred to
                HashMap<Integer, String> items=new HashMap<>();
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
                            // Stores the list text as the reference name, alongside the one-based
                            // position in intDisplayMode1.
                            mBaseStruct.referName = contain;

                            mBaseStruct.intDisplayMode1 = postion + 1;

                            Log.d(TAG, "intDisplayMode1:"+mBaseStruct.intDisplayMode1);
                            // The same one-based to displayItem to "Item-NN" conversion as for the
                            // difference signals.
                            int x= mitemStruct.displayItem[ mBaseStruct.intDisplayMode1-1];
                            x=x+1;
                            if( x < 10 )
                                textViewOutputWarningName.setText( "Item-0"+x );
                            else
                                textViewOutputWarningName.setText( "Item-"+x );
                            textViewOutputWarningName.setBackgroundColor( 0xFFA0A0A0  );

                            // Unlike the difference signals, choosing a warning reference does
                            // refresh the configuration.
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
                    // Preselects the stored reference. It reads intDisplayMode1, the field the
                    // second difference signal also uses.
                    int postion=mBaseStruct.intDisplayMode1-1;

                    new ListDialog(NanYaSettingSubViewActivity.this, listener, title, postion, items);

                }

            }else if(textViewInputCountSignal == view ){ //// COUNT SIGNAL
                int postion;
                // count sources are stored from 30 on
                if( mBaseStruct.intDisplayMode0 < 30  || mBaseStruct.intDisplayMode0 >=35 ){
                    // Count sources use codes 30 to 34. Any other code is reset to 30 on the tap
                    // itself, so mBaseStruct is changed even if the picker is then dismissed.
                    mBaseStruct.intDisplayMode0=30;
                }
                // Turns the code into a picker index. For example, 32 gives 2.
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
                        // Adds the count base back: picker index 4 is stored as 34.
                        mBaseStruct.intDisplayMode0 = value+30;
                        textViewInputCountSignal.setText( STR_INPUT_SOURCE[value] );


                    }
                };

                new NumberPickerDialog(NanYaSettingSubViewActivity.this,postion, onLevel, x, y, w, h, textSize, listener).showAbsolute();

            }else if(textViewInputSwitchSignal == view ){ //// SWITCH SIGNAL
                // switch sources are stored from 25 on
                int postion;
                // Switch sources use codes 25 to 29. A code outside that range is reset to 25
                // before the picker opens.
                if( mBaseStruct.intDisplayMode0 < 25  || mBaseStruct.intDisplayMode0 >=30 ){
                    mBaseStruct.intDisplayMode0 = 25;
                }

                postion = mBaseStruct.intDisplayMode0 - 25;

                // Refreshes the label first, so a reset made just above is visible even if no
                // value is picked.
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
                        // Adds the switch base back: picker index 1 is stored as 26.
                        mBaseStruct.intDisplayMode0 = value+25;
                        textViewInputSwitchSignal.setText(STR_INPUT_SOURCE[value] );


                    }
                };

                new NumberPickerDialog(NanYaSettingSubViewActivity.this,postion, onLevel, x, y, w, h, textSize, listener).showAbsolute();

            }else if(textViewInputCountMul == view ){ ////
                // SOURCE MUL
                int postion = mBaseStruct.mProgramInput.intmul;

                String[] onLevel= STR_INPUT_COUNT_MUL;

                int x = leftSourceFrameView    + (int)textViewInputCountMul.getX();
                int y = (int)textViewInputCountMul.getY();
                int w = textViewInputCountMul.getWidth();
                int h = textViewInputCountMul.getHeight();

                float textSize = mPaintText1.getTextSize();

                NumberPickerDialog.VDialogNumPickerEvent listener = new NumberPickerDialog.VDialogNumPickerEvent() {
                    @Override
                    public void onValueChange(int value) {

                        // The multiplier is stored as the picker index itself and also selects the
                        // label in STR_INPUT_COUNT_MUL.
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

                // Count start and end accept 0 to 99999, up to five digits.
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

                // Output sources use codes 35 to 39. A code outside that range is reset to 35
                // before the picker opens.
                if( mBaseStruct.intDisplayMode0 < 35  || mBaseStruct.intDisplayMode0 >=40 ){
                    mBaseStruct.intDisplayMode0 = 35;
                }
                // For example, a code of 37 opens the picker at index 2.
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
                        // Adds the output base back: picker index 0 is stored as 35.
                        mBaseStruct.intDisplayMode0 = value+35;
                        textViewOutputControlSignal.setText(STR_INPUT_SOURCE[value] );


                    }
                };

                new NumberPickerDialog(NanYaSettingSubViewActivity.this,postion, onLevel, x, y, w, h, textSize, listener).showAbsolute();

            }else if(textViewOutputWarningSignal == view ){ //// CONTROL SIGNAL
                // output sources are stored from 35 on
                int postion;

                // The warning-signal field uses the same 35-to-39 output range and writes the same
                // intDisplayMode0 as the control signal.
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
                        // Adds the output base back, so picker index 2 is stored as 37.
                        mBaseStruct.intDisplayMode0 = value+35;
                        textViewOutputWarningSignal.setText(STR_INPUT_SOURCE[value] );

                    }
                };
                new NumberPickerDialog(NanYaSettingSubViewActivity.this,postion, onLevel, x, y, w, h, textSize, listener).showAbsolute();

            }

        }
    }



}
