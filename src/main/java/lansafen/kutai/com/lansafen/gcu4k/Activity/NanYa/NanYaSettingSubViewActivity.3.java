package lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa;

import android.app.Activity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa.struct.NanYaItemStructs;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NanYaSenSurface;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import java.util.ArrayList;

/**
 * Settings sub-view for one item, whose visible panel depends on the item's source type. It
 * implements SurfaceHolder.Callback.
 */
public class NanYaSettingSubViewActivity extends Activity  implements SurfaceHolder.Callback {
    private static final String TAG;
    private static final String[] STR_CHANNEL;
    private static final String[] STR_INTEGER_TYPE;
    private static final String[] STR_INPUT_SOURCE;
    private static final String[] STR_OUTPUT_SOURCE;
    private static final String[] STR_INPUT_COUNT_MUL;

    NanYaItemStructs.BaseStruct mBaseStruct;
    NanYaItemStructs mitemStruct;
    /**
     * Scratch buffer reused by MathFunction.ValuePoint1ToCharText. Each call overwrites it, so
     * copy the text out with the returned length before the next call.
     */
    char[] textTmp = new char[16];
    // UI头
    TextView textViewSignalName;
    ScrollView scrollViewAnalog;
    ScrollView scrollViewModbus;
    FrameLayout frameLayoutPower;
    FrameLayout frameLayoutDiff;
    FrameLayout frameLayoutInput;
    FrameLayout frameLayoutOutput;
    FrameLayout frameLayoutOutputControl;
    FrameLayout frameLayoutOutputWarning;

    Switch aSwitchAnalogFaultHi;
    Switch aSwitchAnalogFaultLo;
    Switch aSwitchAnalogWarningHi;
    Switch aSwitchAnalogWarningLo;
    Switch aSwitchDiffFaultHi;
    Switch aSwitchDiffFaultLo;
    Switch aSwitchDiffWarningHi;
    Switch aSwitchDiffWarningLo;
    Switch aSwitchInputCountWarning;
    Switch aSwitchInputSwitchNC;
    Switch aSwitchInputSwitchNO;
    Switch aSwitchModbusFaultHi;
    Switch aSwitchModbusFaultLo;
    Switch aSwitchModbusWarningHi;
    Switch aSwitchModbusWarningLo;
    Switch aSwitchOutputControlNO;
    ArrayList<Integer> arrayIntPower;
    ArrayList<CheckBox> arrayListPower;
    CheckBox checkBoxAnalog;
    CheckBox checkBoxDiff;
    CheckBox checkBoxInput;
    CheckBox checkBoxInputCountDown;
    CheckBox checkBoxInputCountUp;
    CheckBox checkBoxInputSwitch;
    CheckBox checkBoxModbus;
    CheckBox checkBoxOutput;
    CheckBox checkBoxOutputAlarm;
    CheckBox checkBoxOutputControl;
    CheckBox checkBoxOutputFault;
    CheckBox checkBoxOutputWarning;
    CheckBox checkBoxPower;
    ImageView imageViewAnalogICON;
    ImageView imageViewAnalogUnit;
    ImageView imageViewDiffICON;
    ImageView imageViewDiffUnit;
    ImageView imageViewModbusICON;
    ImageView imageViewModbusUnit;
    TextView textViewAnalogCalibration;
    TextView textViewAnalogDelay;
    TextView textViewAnalogMaxFault;
    TextView textViewAnalogMaxScale;
    TextView textViewAnalogMaxValue;
    TextView textViewAnalogMaxWarning;
    TextView textViewAnalogMinFault;
    TextView textViewAnalogMinScale;
    TextView textViewAnalogMinValue;
    TextView textViewAnalogMinWarning;
    TextView textViewAnalogName;
    TextView textViewAnalogSignal;
    TextView textViewAnalogType;
    TextView textViewDiffDelay;
    TextView textViewDiffMaxFault;
    TextView textViewDiffMaxScale;
    TextView textViewDiffMaxWarning;
    TextView textViewDiffMinFault;
    TextView textViewDiffMinScale;
    TextView textViewDiffMinWarning;
    TextView textViewDiffName;
    TextView textViewDiffSignal1;
    TextView textViewDiffSignal2;
    TextView textViewInputCountMul;
    TextView textViewInputCountName;
    TextView textViewInputCountSignal;
    TextView textViewInputEndValue;
    TextView textViewInputStartValue;
    TextView textViewInputSwitchDelay;
    TextView textViewInputSwitchName;
    TextView textViewInputSwitchSignal;
    TextView textViewModbusAddress;
    TextView textViewModbusDataBase;
    TextView textViewModbusDelay;
    TextView textViewModbusDeviceAddr;
    TextView textViewModbusMaxFault;
    TextView textViewModbusMaxScale;
    TextView textViewModbusMaxWarning;
    TextView textViewModbusMinFault;
    TextView textViewModbusMinScale;
    TextView textViewModbusMinWarning;
    TextView textViewModbusName;
    TextView textViewOutputControlName;
    TextView textViewOutputControlSignal;
    TextView textViewOutputMode;
    TextView textViewOutputWarningName;
    TextView textViewOutputWarningSignal;
    TextView textViewPowerName;

    // Refreshes the configuration views for the source type currently selected in the base struct.
    void UpdateConfig(){
        Log.d(TAG,"UpdateConfig");
        // Each known source code makes exactly one of the six containers visible and hides the
        // rest. An unknown code falls to default and hides all six.
        switch (mBaseStruct.intSource){
            case 0x8002: // power
                checkBoxPower.setChecked(true);
                scrollViewAnalog.setVisibility(View.GONE);
                scrollViewModbus.setVisibility(View.GONE);
                frameLayoutDiff.setVisibility(View.GONE);
                frameLayoutPower.setVisibility(View.VISIBLE);
                frameLayoutInput.setVisibility(View.GONE);
                frameLayoutOutput.setVisibility(View.GONE);

                textViewPowerName.setText(mBaseStruct.name);
                // The stored mode is matched against arrayIntPower by position, and the CheckBox
                // at the same index in arrayListPower is checked. If nothing matches, no box is
                // checked here, and only the first match is used.
                for(int i=0;i<arrayIntPower.size();i++){
                    if(mBaseStruct.intDisplayMode0 == arrayIntPower.get(i)){
                        arrayListPower.get(i).setChecked(true);
                        break;
                    }
                }
                break;
            case 0x8000: // analog signal
                checkBoxAnalog.setChecked(true);
                scrollViewAnalog.setVisibility(View.VISIBLE);
                scrollViewModbus.setVisibility(View.GONE);
                frameLayoutDiff.setVisibility(View.GONE);
                frameLayoutPower.setVisibility(View.GONE);
                frameLayoutInput.setVisibility(View.GONE);
                frameLayoutOutput.setVisibility(View.GONE);

                textViewAnalogName.setText(mBaseStruct.name);
                if(mBaseStruct.mDisplay.intSensorType == 0){
                    textViewAnalogType.setText(getResources().getString(R.string.source_analog_signal_type_current));
                    textViewSignalName.setText(getResources().getString(R.string.source_analog_signal_current));
                    if(mBaseStruct.intDisplayMode0<20){
                        textViewAnalogSignal.setText(STR_CHANNEL[mBaseStruct.intDisplayMode0]);
                    }else {
                        // Normalization writes back into mBaseStruct, not just the label, so
                        // opening this view changes the stored config. Current-type signals use
                        // STR_CHANNEL indexes 0..19, and anything from 20 up falls back to channel
                        // 0.
                        mBaseStruct.intDisplayMode0 = 0;
                        textViewAnalogSignal.setText(STR_CHANNEL[mBaseStruct.intDisplayMode0]);
                    }
                }else if(mBaseStruct.mDisplay.intSensorType == 1){
                    textViewAnalogType.setText(getResources().getString(R.string.source_analog_signal_type_volt));
                    textViewSignalName.setText(getResources().getString(R.string.source_analog_signal_volt));
                    if(mBaseStruct.intDisplayMode0>19&&mBaseStruct.intDisplayMode0<25){
                        textViewAnalogSignal.setText(STR_CHANNEL[mBaseStruct.intDisplayMode0]);
                    }else {
                        // Voltage-type signals own STR_CHANNEL indexes 20..24. Any value outside
                        // that band, including a leftover current channel, is replaced with 20 and
                        // written back.
                        mBaseStruct.intDisplayMode0 = 20;
                        textViewAnalogSignal.setText(STR_CHANNEL[mBaseStruct.intDisplayMode0]);
                    }
                }else {
                    textViewAnalogType.setText("");
                    textViewSignalName.setText("");
                }

                // Only the upper bound is checked. An icon or unit index past the end of the
                // NanYaSenSurface tables is reset to entry 0 and stored before the drawable
                // lookup.
                if (mBaseStruct.mDisplay.intSensorIcon >= NanYaSenSurface.DisplayIcon.length)mBaseStruct.mDisplay.intSensorIcon = 0x00;
                if (mBaseStruct.mDisplay.intSensorUnit >= NanYaSenSurface.DisplayUnit.length)mBaseStruct.mDisplay.intSensorUnit = 0x00;
                imageViewAnalogICON.setImageDrawable(getResources().getDrawable(NanYaSenSurface.DisplayIcon[mBaseStruct.mDisplay.intSensorIcon]));
                imageViewAnalogUnit.setImageDrawable(getResources().getDrawable(NanYaSenSurface.DisplayUnit[mBaseStruct.mDisplay.intSensorUnit]));

                // The low 16 bits all set (0xffff) mark an unset limit, shown as the "min" or
                // "max" string rather than a number. For example, 0x0000ffff and 0x1234ffff both
                // take this branch, while 0x0000fffe is formatted as a value. The same test guards
                // every scale, warning and fault field below.
                if((mBaseStruct.intMinAnalorValue&0x0000ffff)==0x0000ffff){
                    textViewAnalogMinValue.setText(getResources().getString(R.string.source_min));
                }else{
                    IntegerToDot1(textViewAnalogMinValue,mBaseStruct.intMinAnalorValue);
                }

                if((mBaseStruct.intMaxAnalorValue&0x0000ffff)==0x0000ffff){
                    textViewAnalogMaxValue.setText(getResources().getString(R.string.source_max));
                }else{
                    IntegerToDot1(textViewAnalogMaxValue,mBaseStruct.intMaxAnalorValue);
                }

                if((mBaseStruct.intScaleMinValue&0x0000ffff)==0x0000ffff){
                    textViewAnalogMinScale.setText(getResources().getString(R.string.source_min));
                }else{
                    IntegerToDot1(textViewAnalogMinScale,mBaseStruct.intScaleMinValue);
                }

                if((mBaseStruct.intScaleMaxValue&0x0000ffff)==0x0000ffff){
                    textViewAnalogMaxScale.setText(getResources().getString(R.string.source_max));
                }else{
                    IntegerToDot1(textViewAnalogMaxScale,mBaseStruct.intScaleMaxValue);
                }

                // The min-warning field is visible only while its switch flag is on. The high and
                // low warning and fault limits each follow the same visible/GONE rule.
                if(mBaseStruct.bWarningLo){
                    textViewAnalogMinWarning.setVisibility(View.VISIBLE);
                    if((mBaseStruct.intWarningMinValue&0x0000ffff)==0x0000ffff){
                        textViewAnalogMinWarning.setText(getResources().getString(R.string.source_min));
                    }else{
                        IntegerToDot1(textViewAnalogMinWarning,mBaseStruct.intWarningMinValue);
                    }
                }else{
                    textViewAnalogMinWarning.setVisibility(View.GONE);
                }

                if(mBaseStruct.bWarningHi){
                    textViewAnalogMaxWarning.setVisibility(View.VISIBLE);
                    if((mBaseStruct.intWarningMaxValue&0x0000ffff)==0x0000ffff){
                        textViewAnalogMaxWarning.setText(getResources().getString(R.string.source_max));
                    }else{
                        IntegerToDot1(textViewAnalogMaxWarning,mBaseStruct.intWarningMaxValue);
                    }
                }else{
                    textViewAnalogMaxWarning.setVisibility(View.GONE);
                }

                aSwitchAnalogFaultHi.setChecked(mBaseStruct.bFaultHi);
                aSwitchAnalogFaultLo.setChecked(mBaseStruct.bFaultLo);
                aSwitchAnalogWarningLo.setChecked(mBaseStruct.bWarningLo);
                aSwitchAnalogWarningHi.setChecked(mBaseStruct.bWarningHi);

                if(mBaseStruct.bFaultLo){
                    textViewAnalogMinFault.setVisibility(View.VISIBLE);
                    if((mBaseStruct.intFaultMinValue&0x0000ffff)==0x0000ffff){
                        textViewAnalogMinFault.setText(getResources().getString(R.string.source_min));
                    }else{
                        IntegerToDot1(textViewAnalogMinFault,mBaseStruct.intFaultMinValue);
                    }
                }else{
                    textViewAnalogMinFault.setVisibility(View.GONE);
                }

                if(mBaseStruct.bFaultHi){
                    textViewAnalogMaxFault.setVisibility(View.VISIBLE);
                    if((mBaseStruct.intFaultMaxValue&0x0000ffff)==0x0000ffff){
                        textViewAnalogMaxFault.setText(getResources().getString(R.string.source_max));
                    }else{
                        IntegerToDot1(textViewAnalogMaxFault,mBaseStruct.intFaultMaxValue);
                    }
                }else{
                    textViewAnalogMaxFault.setVisibility(View.GONE);
                }

                // Delay 0 shows "None" and 1..99 shows seconds. Any other value leaves the label's
                // previous text in place.
                if(mBaseStruct.intDelay == 0){
                    textViewAnalogDelay.setText("None");
                }else if(mBaseStruct.intDelay>0&&mBaseStruct.intDelay<100){
                    textViewAnalogDelay.setText(mBaseStruct.intDelay+" s");
                }

                // Calibration is sign-magnitude: bit 15 is the sign and bits 0..14 the magnitude.
                // For example, 0x8019 prints "-" followed by the text for 25, while 0x0019 prints
                // the same text with no sign. The result always ends in "%".
                if((mBaseStruct.intCalibration&0x8000)==0x8000){
                    // textTmp is a shared 16-char scratch buffer, and only the first aLen chars
                    // belong to this value.
                    int aLen = MathFunction.ValuePoint1ToCharText(mBaseStruct.intCalibration&0x7fff,textTmp);
                    textViewAnalogCalibration.setText("-"+new String(textTmp,0,aLen)+"%");
                }else {
                    int aLen = MathFunction.ValuePoint1ToCharText(mBaseStruct.intCalibration&0x7fff,textTmp);
                    textViewAnalogCalibration.setText(new String(textTmp,0,aLen)+"%");
                }
                break;
            case 0x8001: // modbus data

                checkBoxModbus.setChecked(true);
                scrollViewAnalog.setVisibility(View.GONE);
                scrollViewModbus.setVisibility(View.VISIBLE);
                frameLayoutDiff.setVisibility(View.GONE);
                frameLayoutPower.setVisibility(View.GONE);
                frameLayoutInput.setVisibility(View.GONE);
                frameLayoutOutput.setVisibility(View.GONE);

                textViewModbusName.setText(mBaseStruct.name);
                textViewModbusDeviceAddr.setText(""+mBaseStruct.intModbusDeviceAddress);
                textViewModbusAddress.setText(""+mBaseStruct.intModbusAddress);

                if (mBaseStruct.mDisplay.intSensorIcon >= NanYaSenSurface.DisplayIcon.length)mBaseStruct.mDisplay.intSensorIcon = 0x00;
                if (mBaseStruct.mDisplay.intSensorUnit >= NanYaSenSurface.DisplayUnit.length)mBaseStruct.mDisplay.intSensorUnit = 0x00;
                imageViewModbusICON.setImageDrawable(getResources().getDrawable(NanYaSenSurface.DisplayIcon[mBaseStruct.mDisplay.intSensorIcon]));
                imageViewModbusUnit.setImageDrawable(getResources().getDrawable(NanYaSenSurface.DisplayUnit[mBaseStruct.mDisplay.intSensorUnit]));

                if((mBaseStruct.intScaleMinValue&0x0000ffff)==0x0000ffff){
                    textViewModbusMinScale.setText(getResources().getString(R.string.source_min));
                }else{
                    IntegerToDot1(textViewModbusMinScale,mBaseStruct.intScaleMinValue);
                }

                if((mBaseStruct.intScaleMaxValue&0x0000ffff)==0x0000ffff){
                    textViewModbusMaxScale.setText(getResources().getString(R.string.source_max));
                }else{
                    IntegerToDot1(textViewModbusMaxScale,mBaseStruct.intScaleMaxValue);
                }

                aSwitchModbusFaultHi.setChecked(mBaseStruct.bFaultHi);
                aSwitchModbusFaultLo.setChecked(mBaseStruct.bFaultLo);
                aSwitchModbusWarningLo.setChecked(mBaseStruct.bWarningLo);
                aSwitchModbusWarningHi.setChecked(mBaseStruct.bWarningHi);

                if(mBaseStruct.bWarningLo){
                    textViewModbusMinWarning.setVisibility(View.VISIBLE);
                    if((mBaseStruct.intWarningMinValue&0x0000ffff)==0x0000ffff){
                        textViewModbusMinWarning.setText(getResources().getString(R.string.source_min));
                    }else{
                        IntegerToDot1(textViewModbusMinWarning,mBaseStruct.intWarningMinValue);
                    }
                }else{
                    textViewModbusMinWarning.setVisibility(View.GONE);
                }

                if(mBaseStruct.bWarningHi){
                    textViewModbusMaxWarning.setVisibility(View.VISIBLE);
                    if((mBaseStruct.intWarningMaxValue&0x0000ffff)==0x0000ffff){
                        textViewModbusMaxWarning.setText(getResources().getString(R.string.source_max));
                    }else{
                        IntegerToDot1(textViewModbusMaxWarning,mBaseStruct.intWarningMaxValue);
                    }
                }else{
                    textViewModbusMaxWarning.setVisibility(View.GONE);
                }

                if(mBaseStruct.bFaultLo){
                    textViewModbusMinFault.setVisibility(View.VISIBLE);
                    if((mBaseStruct.intFaultMinValue&0x0000ffff)==0x0000ffff){
                        textViewModbusMinFault.setText(getResources().getString(R.string.source_min));
                    }else{
                        IntegerToDot1(textViewModbusMinFault,mBaseStruct.intFaultMinValue);
                    }
                }else{
                    textViewModbusMinFault.setVisibility(View.GONE);
                }

                if(mBaseStruct.bFaultHi){
                    textViewModbusMaxFault.setVisibility(View.VISIBLE);
                    if((mBaseStruct.intFaultMaxValue&0x0000ffff)==0x0000ffff){
                        textViewModbusMaxFault.setText(getResources().getString(R.string.source_max));
                    }else{
                        IntegerToDot1(textViewModbusMaxFault,mBaseStruct.intFaultMaxValue);
                    }
                }else{
                    textViewModbusMaxFault.setVisibility(View.GONE);
                }

                if(mBaseStruct.intDelay == 0){
                    textViewModbusDelay.setText("None");
                }else if(mBaseStruct.intDelay>0&&mBaseStruct.intDelay<100){
                    textViewModbusDelay.setText(mBaseStruct.intDelay+" s");
                }

                // An out-of-range Modbus data type does not reset the value here. The label just
                // keeps whatever text it had before.
                if(mBaseStruct.intModbusType<STR_INTEGER_TYPE.length){
                    textViewModbusDataBase.setText(STR_INTEGER_TYPE[mBaseStruct.intModbusType]);
                }

                break;
            case 0x8005: // differential signal

                checkBoxDiff.setChecked(true);
                scrollViewAnalog.setVisibility(View.GONE);
                scrollViewModbus.setVisibility(View.GONE);
                frameLayoutDiff.setVisibility(View.VISIBLE);
                frameLayoutPower.setVisibility(View.GONE);
                frameLayoutInput.setVisibility(View.GONE);
                frameLayoutOutput.setVisibility(View.GONE);

                textViewDiffName.setText(mBaseStruct.name);
                // Both diff sources must be 1-based item numbers in 1..60. If either is outside
                // that range, both are cleared to 0 and shown as "Item-xx", so a half-valid pair
                // is never kept.
                if(mBaseStruct.intDisplayMode1<61&&mBaseStruct.intDisplayMode1>0
                        &&mBaseStruct.intDisplayMode0<61&&mBaseStruct.intDisplayMode0>0){
                    // inverseDisplayItem is indexed with the value minus one, so it needs at least
                    // 60 entries. Its result is 0-based and gets +1 for display.
                    int aTmpItem = mitemStruct.inverseDisplayItem[mBaseStruct.intDisplayMode0-1]+1;
                    // Item numbers are zero-padded to two digits. For example, item 5 shows
                    // "Item-05" and item 12 shows "Item-12".
                    if(aTmpItem<10){
                        textViewDiffSignal1.setText("Item-0"+aTmpItem);
                    }else{
                        textViewDiffSignal1.setText("Item-"+aTmpItem);
                    }
                    aTmpItem = mitemStruct.inverseDisplayItem[mBaseStruct.intDisplayMode1-1]+1;
                    if(aTmpItem<10){
                        textViewDiffSignal2.setText("Item-0"+aTmpItem);
                    }else{
                        textViewDiffSignal2.setText("Item-"+aTmpItem);
                    }
                }else{
                    mBaseStruct.intDisplayMode1 = 0;
                    mBaseStruct.intDisplayMode0 = 0;
                    textViewDiffSignal2.setText("Item-xx");
                    textViewDiffSignal1.setText("Item-xx");
                }

                if (mBaseStruct.mDisplay.intSensorIcon >= NanYaSenSurface.DisplayIcon.length)mBaseStruct.mDisplay.intSensorIcon = 0x00;
                if (mBaseStruct.mDisplay.intSensorUnit >= NanYaSenSurface.DisplayUnit.length)mBaseStruct.mDisplay.intSensorUnit = 0x00;
                imageViewDiffICON.setImageDrawable(getResources().getDrawable(NanYaSenSurface.DisplayIcon[mBaseStruct.mDisplay.intSensorIcon]));
                imageViewDiffUnit.setImageDrawable(getResources().getDrawable(NanYaSenSurface.DisplayUnit[mBaseStruct.mDisplay.intSensorUnit]));

                if((mBaseStruct.intScaleMinValue&0x0000ffff)==0x0000ffff){
                    textViewDiffMinScale.setText(getResources().getString(R.string.source_min));
                }else{
                    IntegerToDot1(textViewDiffMinScale,mBaseStruct.intScaleMinValue);
                }

                if((mBaseStruct.intScaleMaxValue&0x0000ffff)==0x0000ffff){
                    textViewDiffMaxScale.setText(getResources().getString(R.string.source_max));
                }else{
                    IntegerToDot1(textViewDiffMaxScale,mBaseStruct.intScaleMaxValue);
                }

                aSwitchDiffFaultHi.setChecked(mBaseStruct.bFaultHi);
                aSwitchDiffFaultLo.setChecked(mBaseStruct.bFaultLo);
                aSwitchDiffWarningLo.setChecked(mBaseStruct.bWarningLo);
                aSwitchDiffWarningHi.setChecked(mBaseStruct.bWarningHi);

                if(mBaseStruct.bWarningLo){
                    textViewDiffMinWarning.setVisibility(View.VISIBLE);
                    if((mBaseStruct.intWarningMinValue&0x0000ffff)==0x0000ffff){
                        textViewDiffMinWarning.setText(getResources().getString(R.string.source_min));
                    }else{
                        IntegerToDot1(textViewDiffMinWarning,mBaseStruct.intWarningMinValue);
                    }
                }else{
                    textViewDiffMinWarning.setVisibility(View.GONE);
                }

                if(mBaseStruct.bWarningHi){
                    textViewDiffMaxWarning.setVisibility(View.VISIBLE);
                    if((mBaseStruct.intWarningMaxValue&0x0000ffff)==0x0000ffff){
                        textViewDiffMaxWarning.setText(getResources().getString(R.string.source_max));
                    }else{
                        IntegerToDot1(textViewDiffMaxWarning,mBaseStruct.intWarningMaxValue);
                    }
                }else{
                    textViewDiffMaxWarning.setVisibility(View.GONE);
                }

                if(mBaseStruct.bFaultLo){
                    textViewDiffMinFault.setVisibility(View.VISIBLE);
                    if((mBaseStruct.intFaultMinValue&0x0000ffff)==0x0000ffff){
                        textViewDiffMinFault.setText(getResources().getString(R.string.source_min));
                    }else{
                        IntegerToDot1(textViewDiffMinFault,mBaseStruct.intFaultMinValue);
                    }
                }else{
                    textViewDiffMinFault.setVisibility(View.GONE);
                }

                if(mBaseStruct.bFaultHi){
                    textViewDiffMaxFault.setVisibility(View.VISIBLE);
                    if((mBaseStruct.intFaultMaxValue&0x0000ffff)==0x0000ffff){
                        textViewDiffMaxFault.setText(getResources().getString(R.string.source_max));
                    }else{
                        IntegerToDot1(textViewDiffMaxFault,mBaseStruct.intFaultMaxValue);
                    }
                }else{
                    textViewDiffMaxFault.setVisibility(View.GONE);
                }

                if(mBaseStruct.intDelay == 0){
                    textViewDiffDelay.setText("None");
                }else if(mBaseStruct.intDelay>0&&mBaseStruct.intDelay<100){
                    textViewDiffDelay.setText(mBaseStruct.intDelay+" s");
                }

                break;
            case 0x8003: // digital input
                checkBoxInput.setChecked(true);
                scrollViewAnalog.setVisibility(View.GONE);
                scrollViewModbus.setVisibility(View.GONE);
                frameLayoutDiff.setVisibility(View.GONE);
                frameLayoutPower.setVisibility(View.GONE);
                frameLayoutInput.setVisibility(View.VISIBLE);
                frameLayoutOutput.setVisibility(View.GONE);

                // Only input modes 1 (switch) and 2 (counter) fill in sub-views. Any other mode
                // shows the input panel without updating its fields.
                if(mBaseStruct.mProgramInput.intInputMode==1){
                    checkBoxInputSwitch.setChecked(true);
                    textViewInputSwitchName.setText(mBaseStruct.name);

                    // Switch inputs use intDisplayMode0 values 25..29, mapped to
                    // STR_INPUT_SOURCE[0..4] by subtracting 25. For example, 27 shows
                    // STR_INPUT_SOURCE[2]. Out-of-band values are stored back as 25.
                    if(mBaseStruct.intDisplayMode0<25||mBaseStruct.intDisplayMode0>=30){
                        mBaseStruct.intDisplayMode0 = 25;
                    }
                    textViewInputSwitchSignal.setText(STR_INPUT_SOURCE[mBaseStruct.intDisplayMode0-25]);



                    // 0 means normally open and any non-zero value means normally closed. The two
                    // switches are always set as an exclusive pair.
                    if(mBaseStruct.mProgramInput.intInputSwitch==0){
                        aSwitchInputSwitchNO.setChecked(true);
                        aSwitchInputSwitchNC.setChecked(false);
                    }else{
                        aSwitchInputSwitchNO.setChecked(false);
                        aSwitchInputSwitchNC.setChecked(true);
                    }

                    // Unlike the other sources, a switch input does not keep delay 0. It is
                    // replaced with 10 s and written back. Values of 100 or more leave the label
                    // untouched.
                    if(mBaseStruct.intDelay==0){
                        mBaseStruct.intDelay = 10;
                        textViewInputSwitchDelay.setText(mBaseStruct.intDelay+" s");
                    }else if(mBaseStruct.intDelay>0&&mBaseStruct.intDelay<100){
                        textViewInputSwitchDelay.setText(mBaseStruct.intDelay+" s");

                    }


                }else if(mBaseStruct.mProgramInput.intInputMode==2){
                    // 0 means counting up and any other value means counting down. Only the
                    // matching checkbox is set checked here.
                    if(mBaseStruct.mProgramInput.intCountDown==0){
                        checkBoxInputCountUp.setChecked(true);
                    }else {
                        checkBoxInputCountDown.setChecked(true);
                    }

                    textViewInputCountName.setText(mBaseStruct.name);


                    // Counter inputs use 30..34 and share STR_INPUT_SOURCE with the switch mode,
                    // offset by 30 instead of 25. For example, 31 shows entry 1.
                    if(mBaseStruct.intDisplayMode0<30||mBaseStruct.intDisplayMode0>=35){
                        mBaseStruct.intDisplayMode0 = 30;
                    }
                    textViewInputCountSignal.setText(STR_INPUT_SOURCE[mBaseStruct.intDisplayMode0-30]);

                    textViewInputStartValue.setText(""+mBaseStruct.mProgramInput.intCountStart);
                    textViewInputEndValue.setText(""+mBaseStruct.mProgramInput.intCountDone);

                    // The count-warning switch is on only for alarm type 1. Every other value
                    // shows it off.
                    aSwitchInputCountWarning.setChecked(mBaseStruct.mProgramInput.intAlarmType== 1);

                    // A multiplier index past the end of STR_INPUT_COUNT_MUL is reset to 0 and
                    // stored before lookup.
                    if(mBaseStruct.mProgramInput.intmul>=STR_INPUT_COUNT_MUL.length){
                        mBaseStruct.mProgramInput.intmul = 0x00;
                    }
                    textViewInputCountMul.setText(STR_INPUT_COUNT_MUL[mBaseStruct.mProgramInput.intmul]);
                }
                break;
            case 0x8004: // digital output
                checkBoxOutput.setChecked(true);
                scrollViewAnalog.setVisibility(View.GONE);
                scrollViewModbus.setVisibility(View.GONE);
                frameLayoutDiff.setVisibility(View.GONE);
                frameLayoutPower.setVisibility(View.GONE);
                frameLayoutInput.setVisibility(View.GONE);
                frameLayoutOutput.setVisibility(View.VISIBLE);

                // Output mode 0 is key-triggered control, and any non-zero mode is the linked-item
                // warning. The two checkboxes are always set opposite each other.
                checkBoxOutputControl.setChecked(mBaseStruct.mProgramOutput.intOutputMode==0);
                checkBoxOutputWarning.setChecked(mBaseStruct.mProgramOutput.intOutputMode!=0);

                if(mBaseStruct.mProgramOutput.intOutputMode== 0){
                    //按键触发
                    frameLayoutOutputControl.setVisibility(View.VISIBLE);
                    textViewOutputControlName.setText(mBaseStruct.name);
                    // Outputs use intDisplayMode0 values 35..39, offset by 35 into
                    // STR_OUTPUT_SOURCE. Both output modes apply the same band and write the
                    // default 35 back.
                    if(mBaseStruct.intDisplayMode0<35||mBaseStruct.intDisplayMode0>=40){
                        mBaseStruct.intDisplayMode0 = 35;
                        textViewOutputControlSignal.setText(STR_OUTPUT_SOURCE[mBaseStruct.intDisplayMode0-35]);
                    }else{
                        textViewOutputControlSignal.setText(STR_OUTPUT_SOURCE[mBaseStruct.intDisplayMode0-35]);
                    }
                    // The normally-open switch is on only when the warning state is exactly 1.
                    aSwitchOutputControlNO.setChecked(mBaseStruct.mProgramOutput.intOutputWarningState== 1);

                }else{
                    //关联块
                    frameLayoutOutputWarning.setVisibility(View.VISIBLE);
                    // In this branch intDisplayMode1 is mapped through displayItem, not
                    // inverseDisplayItem. The result is used directly as an index into
                    // mitemStruct.mBaseStruct. The linked item's name is copied into referName
                    // along with the label.
                    if(mBaseStruct.intDisplayMode1>0&&mBaseStruct.intDisplayMode1<61){
                        int atmp = mitemStruct.displayItem[mBaseStruct.intDisplayMode1-1];
                        mBaseStruct.referName = mitemStruct.mBaseStruct[atmp].name;
                        if((atmp+1)<10){
                            textViewOutputWarningName.setText("Item-0"+(atmp+1));
                        }else{
                            textViewOutputWarningName.setText("Item-"+(atmp+1));
                        }

                    }else{
                        // With no valid linked item, referName is set to the literal "None" so it
                        // never keeps a name from an earlier link.
                        mBaseStruct.referName = "None";
                        textViewOutputWarningName.setText("None");
                    }
                    if(mBaseStruct.intDisplayMode0<35||mBaseStruct.intDisplayMode0>=40){
                        mBaseStruct.intDisplayMode0 = 35;
                    }
                    textViewOutputWarningSignal.setText(STR_OUTPUT_SOURCE[mBaseStruct.intDisplayMode0-35]);
                    // intOutputWarningMode is a bit set: bit 0 means warning and bit 1 means
                    // fault. A value of 3 checks both boxes, and 0 checks neither.
                    checkBoxOutputAlarm.setChecked((mBaseStruct.mProgramOutput.intOutputWarningMode& 1)==1);//警告模式
                    checkBoxOutputFault.setChecked((mBaseStruct.mProgramOutput.intOutputWarningMode&2)==2);//故障模式
                    // Only 1 means normally open. Every other value, including 0, is normalized to
                    // 2 and written back, so after this view only 1 or 2 can be stored.
                    if(mBaseStruct.mProgramOutput.intOutputWarningState== 1){
                        textViewOutputMode.setText(getResources().getString(R.string.source_output_unusual_no));
                    }else{
                        mBaseStruct.mProgramOutput.intOutputWarningState = 2;
                        textViewOutputMode.setText(getResources().getString(R.string.source_output_unusual_nc));
                    }
                }
                break;
            default:
                scrollViewAnalog.setVisibility(View.GONE);
                scrollViewModbus.setVisibility(View.GONE);
                frameLayoutDiff.setVisibility(View.GONE);
                frameLayoutPower.setVisibility(View.GONE);
                frameLayoutInput.setVisibility(View.GONE);
                frameLayoutOutput.setVisibility(View.GONE);
                break;
        }
        // This runs after every branch, including default, so it always comes after the
        // corrections written back into mBaseStruct above.
        UpdateSurface();
    }

}
