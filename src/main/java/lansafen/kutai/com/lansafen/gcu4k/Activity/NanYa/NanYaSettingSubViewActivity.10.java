package lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa.struct.NanYaItemStructs;
import java.util.ArrayList;
import java.util.Map;

// Builds the settings screen's views and listeners, converts an integer value into a dotted
// decimal text and collects the items that can serve as a source.
public class NanYaSettingSubViewActivity extends Activity implements SurfaceHolder.Callback {
    CheckBox checkBoxAnalog ;
    CheckBox checkBoxModbus ;
    CheckBox checkBoxDiff ;
    CheckBox checkBoxPower;
    CheckBox checkBoxInput ;
    CheckBox checkBoxOutput ;
    FrameLayout frameLayoutAnalog;
    FrameLayout frameLayoutModBus;
    FrameLayout frameLayoutDiff;
    FrameLayout frameLayoutPower;
    FrameLayout frameLayoutInput;
    FrameLayout frameLayoutOutput;
    TextView textViewAnalogName;
    TextView textViewAnalogType ;
    TextView textViewAnalogSignal;
    ImageView imageViewAnalogICON;
    ImageView imageViewAnalogUnit;
    TextView textViewAnalogMaxValue;
    TextView textViewAnalogMinValue ;
    TextView textViewAnalogMaxScale;
    TextView textViewAnalogMinScale ;
    TextView textViewAnalogMaxWarning;
    TextView textViewAnalogMinWarning ;
    TextView textViewAnalogMaxFault;
    TextView textViewAnalogMinFault;
    TextView textViewAnalogDelay;
    TextView textViewAnalogCalibration ;
    Switch aSwitchAnalogWarningHi;
    Switch aSwitchAnalogWarningLo ;
    Switch aSwitchAnalogFaultHi ;
    Switch aSwitchAnalogFaultLo ;

    TextView textViewModbusAddress ;
    ImageView imageViewModbusICON;
    ImageView imageViewModbusUnit;
    TextView textViewModbusDeviceAddr;
    TextView textViewModbusMaxScale ;
    TextView textViewModbusMaxWarning ;
    TextView textViewModbusMaxFault ;
    TextView textViewModbusMinFault ;
    TextView textViewModbusDelay ;
    TextView textViewModbusDataBase;
    Switch aSwitchModbusFaultHi ;
    Switch aSwitchModbusFaultLo ;
    Switch aSwitchModbusWarningHi ;
    Switch aSwitchModbusWarningLo ;

    TextView textViewDiffName ;
    TextView textViewDiffSignal1;
    TextView textViewDiffSignal2;
    ImageView imageViewDiffICON;
    ImageView imageViewDiffUnit;
    TextView textViewDiffMaxScale ;
    TextView textViewDiffMinScale ;
    TextView textViewDiffMaxWarning ;
    TextView textViewDiffMinWarning ;
    TextView textViewDiffMaxFault ;
    TextView textViewDiffMinFault ;
    TextView textViewDiffDelay ;
    Switch aSwitchDiffFaultHi ;
    Switch aSwitchDiffFaultLo ;
    Switch aSwitchDiffWarningHi ;
    Switch aSwitchDiffWarningLo ;

    CheckBox checkBoxInputSwitch ;//开关量
    CheckBox checkBoxInputCountDown ;//计数器
    CheckBox checkBoxInputCountUp ;//计数器
    FrameLayout frameLayoutInputSwitch;
    FrameLayout frameLayoutInputCount;
    TextView textViewInputSwitchName;
    TextView textViewInputSwitchSignal;
    TextView textViewInputCountName ;
    TextView textViewInputCountSignal;
    Switch aSwitchInputSwitchNO;
    Switch aSwitchInputSwitchNC ;
    TextView textViewInputSwitchDelay ;
    TextView textViewInputStartValue ;
    TextView textViewInputEndValue ;
    Button buttonInputReset;//为复位
    Switch aSwitchInputCountWarning;
    TextView textViewInputCountMul ;

    CheckBox checkBoxOutputControl;//控制
    CheckBox checkBoxOutputWarning ;
    FrameLayout frameLayoutOutputControl;
    FrameLayout frameLayoutOutputWarning ;
    Switch aSwitchOutputControlNO;
    CheckBox checkBoxOutputAlarm ;
    CheckBox checkBoxOutputFault ;

    /**
     * Created empty in Init_UI. Nothing is added to it there.
     */
    ArrayList<CheckBox> arrayListPower ;
    ArrayList<Integer> arrayIntPower ;
    CheckBox checkBoxV12 ;
    CheckBox checkBoxV23 ;
    CheckBox checkBoxV31 ;
    CheckBox checkBoxDCV1 ;
    CheckBox checkBoxHZ ;
    CheckBox checkBoxV1N ;
    CheckBox checkBoxV2N ;
    CheckBox checkBoxV3N ;
    CheckBox checkBoxDCV2 ;
    CheckBox checkBoxAL1a ;
    CheckBox checkBoxAL2a ;
    CheckBox checkBoxAL3a ;
    CheckBox checkBoxKWa ;
    CheckBox checkBoxKVAa ;
    CheckBox checkBoxKVARa ;
    CheckBox checkBoxCOSa ;
    CheckBox checkBoxKWHa ;

    CheckBox checkBoxAL1b ;
    CheckBox checkBoxAL2b ;
    CheckBox checkBoxAL3b ;
    CheckBox checkBoxKWb ;
    CheckBox checkBoxKVAb ;
    CheckBox checkBoxKVARb ;
    CheckBox checkBoxCOSb ;
    CheckBox checkBoxKWHb ;
    /**
     * Both lists are null until Init_UI creates them.
     */
    ArrayList<CheckBox> arrayListCheckBox;
    ArrayList<FrameLayout> arrayListFrameLayout;
    /**
     * Creates every view in code with this activity as the context and attaches a fresh listener
     * instance to each one. All view fields and lists are null until this runs. Calling it again
     * replaces every view, list and listener.
     */
    void Init_UI(){
        checkBoxAnalog = new CheckBox(this) ;
        checkBoxDiff = new CheckBox(this) ;
        checkBoxInput = new CheckBox(this) ;
        checkBoxModbus = new CheckBox(this) ;
        checkBoxOutput = new CheckBox(this) ;
        checkBoxPower = new CheckBox(this) ;

        // All six source-class checkboxes share one listener type, which receives the changed
        // button and its new state.
        checkBoxAnalog.setOnCheckedChangeListener(new CheckBoxSourceClassClick());
        checkBoxDiff.setOnCheckedChangeListener(new CheckBoxSourceClassClick());
        checkBoxInput.setOnCheckedChangeListener(new CheckBoxSourceClassClick());
        checkBoxModbus.setOnCheckedChangeListener(new CheckBoxSourceClassClick());
        checkBoxOutput.setOnCheckedChangeListener(new CheckBoxSourceClassClick());
        checkBoxPower.setOnCheckedChangeListener(new CheckBoxSourceClassClick());

        arrayListCheckBox = new ArrayList<CheckBox>() ;
        arrayListFrameLayout =  new ArrayList<FrameLayout>() ;
        // Both lists are filled in the same order: Analog, Modbus, Diff, Power, Input, Output.
        // Index i names the same source class in each, so an addition to one list needs the
        // matching addition at the same position in the other. This order differs from the
        // creation and listener order above.
        arrayListCheckBox.add(checkBoxAnalog);
        arrayListCheckBox.add(checkBoxModbus);
        arrayListCheckBox.add(checkBoxDiff);
        arrayListCheckBox.add(checkBoxPower);
        arrayListCheckBox.add(checkBoxInput);
        arrayListCheckBox.add(checkBoxOutput);

        frameLayoutAnalog = new FrameLayout(this) ;
        frameLayoutModBus = new FrameLayout(this) ;
        frameLayoutDiff = new FrameLayout(this) ;
        frameLayoutPower = new FrameLayout(this) ;
        frameLayoutInput = new FrameLayout(this) ;
        frameLayoutOutput = new FrameLayout(this) ;

        // Same order as arrayListCheckBox, so the frame at index i belongs to the checkbox at
        // index i.
        arrayListFrameLayout.add(frameLayoutAnalog) ;
        arrayListFrameLayout.add(frameLayoutModBus) ;
        arrayListFrameLayout.add(frameLayoutDiff) ;
        arrayListFrameLayout.add(frameLayoutPower) ;
        arrayListFrameLayout.add(frameLayoutInput) ;
        arrayListFrameLayout.add(frameLayoutOutput) ;

        textViewAnalogName = new TextView(this) ;
        textViewAnalogName.setOnClickListener(new TextViewClickListener());
        textViewAnalogType = new TextView(this) ;
        textViewAnalogType.setOnClickListener(new TextViewClickListener());
        textViewSignalName = new TextView(this) ;
        textViewAnalogSignal = new TextView(this) ;
        textViewAnalogSignal.setOnClickListener(new TextViewClickListener());
        imageViewAnalogICON = new ImageView(this) ;
        imageViewAnalogUnit  = new ImageView(this) ;
        imageViewAnalogICON.setOnClickListener(new ImageViewClickListener());
        imageViewAnalogUnit.setOnClickListener(new ImageViewClickListener());
        textViewAnalogMaxValue = new TextView(this) ;
        textViewAnalogMaxValue.setOnClickListener(new TextViewClickListener());
        textViewAnalogMinValue = new TextView(this) ;
        textViewAnalogMinValue.setOnClickListener(new TextViewClickListener());
        textViewAnalogMaxScale = new TextView(this) ;
        textViewAnalogMaxScale.setOnClickListener(new TextViewClickListener());
        textViewAnalogMinScale = new TextView(this) ;
        textViewAnalogMinScale.setOnClickListener(new TextViewClickListener());
        textViewAnalogMaxWarning = new TextView(this) ;
        textViewAnalogMaxWarning.setOnClickListener(new TextViewClickListener());
        textViewAnalogMinWarning = new TextView(this) ;
        textViewAnalogMinWarning.setOnClickListener(new TextViewClickListener());
        textViewAnalogMaxFault = new TextView(this) ;
        textViewAnalogMaxFault.setOnClickListener(new TextViewClickListener());
        textViewAnalogMinFault = new TextView(this) ;
        textViewAnalogMinFault.setOnClickListener(new TextViewClickListener());
        textViewAnalogDelay = new TextView(this) ;
        textViewAnalogDelay.setOnClickListener(new TextViewClickListener());
        textViewAnalogCalibration = new TextView(this) ;
        textViewAnalogCalibration.setOnClickListener(new TextViewClickListener());
        aSwitchAnalogWarningHi = new Switch(this) ;
        aSwitchAnalogWarningLo = new Switch(this) ;
        aSwitchAnalogFaultHi = new Switch(this) ;
        aSwitchAnalogFaultLo = new Switch(this) ;

        aSwitchAnalogWarningHi.setOnCheckedChangeListener(new SwitchClassClick());
        aSwitchAnalogWarningLo.setOnCheckedChangeListener(new SwitchClassClick());
        aSwitchAnalogFaultHi.setOnCheckedChangeListener(new SwitchClassClick());
        aSwitchAnalogFaultLo.setOnCheckedChangeListener(new SwitchClassClick());

        textViewModbusName = new TextView(this) ;
        textViewModbusName.setOnClickListener(new TextViewClickListener());
        imageViewModbusICON = new ImageView(this) ;
        imageViewModbusUnit = new ImageView(this) ;
        imageViewModbusUnit.setOnClickListener(new ImageViewClickListener());
        imageViewModbusICON.setOnClickListener(new ImageViewClickListener());
        textViewModbusAddress = new TextView(this) ;
        textViewModbusAddress.setOnClickListener(new TextViewClickListener());
        textViewModbusDeviceAddr = new TextView(this) ;
        textViewModbusDeviceAddr.setOnClickListener(new TextViewClickListener());
        textViewModbusMaxScale = new TextView(this) ;
        textViewModbusMaxScale.setOnClickListener(new TextViewClickListener());
        textViewModbusMinScale = new TextView(this) ;
        textViewModbusMinScale.setOnClickListener(new TextViewClickListener());
        textViewModbusMaxWarning = new TextView(this) ;
        textViewModbusMaxWarning.setOnClickListener(new TextViewClickListener());
        textViewModbusMinWarning = new TextView(this) ;
        textViewModbusMinWarning.setOnClickListener(new TextViewClickListener());
        textViewModbusMaxFault = new TextView(this) ;
        textViewModbusMaxFault.setOnClickListener(new TextViewClickListener());
        textViewModbusMinFault = new TextView(this) ;
        textViewModbusMinFault.setOnClickListener(new TextViewClickListener());
        textViewModbusDelay = new TextView(this) ;
        textViewModbusDelay.setOnClickListener(new TextViewClickListener());
        textViewModbusDataBase = new TextView(this) ;
        textViewModbusDataBase.setOnClickListener(new TextViewClickListener());
        aSwitchModbusFaultHi = new Switch(this) ;
        aSwitchModbusFaultLo = new Switch(this) ;
        aSwitchModbusWarningHi = new Switch(this) ;
        aSwitchModbusWarningLo = new Switch(this) ;
        aSwitchModbusFaultHi.setOnCheckedChangeListener(new SwitchClassClick());
        aSwitchModbusFaultLo.setOnCheckedChangeListener(new SwitchClassClick());
        aSwitchModbusWarningHi.setOnCheckedChangeListener(new SwitchClassClick());
        aSwitchModbusWarningLo.setOnCheckedChangeListener(new SwitchClassClick());



        textViewDiffName = new TextView(this) ;
        textViewDiffName.setOnClickListener(new TextViewClickListener());
        textViewDiffSignal1 = new TextView(this) ;
        textViewDiffSignal1.setOnClickListener(new TextViewClickListener());
        textViewDiffSignal2 = new TextView(this) ;
        textViewDiffSignal2.setOnClickListener(new TextViewClickListener());
        imageViewDiffICON = new ImageView(this) ;
        imageViewDiffUnit = new ImageView(this) ;
        imageViewDiffICON.setOnClickListener(new ImageViewClickListener());
        textViewDiffMaxScale = new TextView(this) ;
        textViewDiffMaxScale.setOnClickListener(new TextViewClickListener());
        textViewDiffMinScale = new TextView(this) ;
        textViewDiffMinScale.setOnClickListener(new TextViewClickListener());
        textViewDiffMaxWarning = new TextView(this) ;
        textViewDiffMaxWarning.setOnClickListener(new TextViewClickListener());
        textViewDiffMinWarning = new TextView(this) ;
        textViewDiffMinWarning.setOnClickListener(new TextViewClickListener());
        textViewDiffMaxFault = new TextView(this) ;
        textViewDiffMaxFault.setOnClickListener(new TextViewClickListener());
        textViewDiffMinFault = new TextView(this) ;
        textViewDiffMinFault.setOnClickListener(new TextViewClickListener());
        textViewDiffDelay = new TextView(this) ;
        textViewDiffDelay.setOnClickListener(new TextViewClickListener());
        aSwitchDiffFaultHi = new Switch(this) ;
        aSwitchDiffFaultHi.setOnCheckedChangeListener(new SwitchClassClick());
        aSwitchDiffFaultLo = new Switch(this) ;
        aSwitchDiffFaultLo.setOnCheckedChangeListener(new SwitchClassClick());
        aSwitchDiffWarningHi = new Switch(this) ;
        aSwitchDiffWarningHi.setOnCheckedChangeListener(new SwitchClassClick());
        aSwitchDiffWarningLo = new Switch(this) ;
        aSwitchDiffWarningLo.setOnCheckedChangeListener(new SwitchClassClick());


        frameLayoutInputSwitch = new FrameLayout(this) ;
        frameLayoutInputCount = new FrameLayout(this) ;
        checkBoxInputSwitch = new CheckBox(this);
        checkBoxInputCountDown = new CheckBox(this);
        checkBoxInputCountUp = new CheckBox(this);
        // The three input-mode checkboxes use their own listener type, separate from the
        // source-class one.
        checkBoxInputSwitch.setOnCheckedChangeListener(new CheckBoxInputClassClick());
        checkBoxInputCountDown.setOnCheckedChangeListener(new CheckBoxInputClassClick());
        checkBoxInputCountUp.setOnCheckedChangeListener(new CheckBoxInputClassClick());
        textViewInputSwitchName = new TextView(this) ;
        textViewInputSwitchSignal= new TextView(this) ;
        textViewInputCountName = new TextView(this) ;
        textViewInputCountSignal= new TextView(this) ;

        textViewInputSwitchName.setOnClickListener(new TextViewClickListener());
        textViewInputCountName.setOnClickListener(new TextViewClickListener());
        textViewInputCountSignal.setOnClickListener(new TextViewClickListener());
        textViewInputSwitchSignal.setOnClickListener(new TextViewClickListener());

        aSwitchInputSwitchNO  = new Switch(this) ;
        aSwitchInputSwitchNC  = new Switch(this) ;
        aSwitchInputSwitchNO.setOnCheckedChangeListener(new SwitchClassClick());
        aSwitchInputSwitchNC.setOnCheckedChangeListener(new SwitchClassClick());
        textViewInputSwitchDelay  = new TextView(this) ;

        textViewInputStartValue  = new TextView(this) ;
        textViewInputEndValue  = new TextView(this) ;
        textViewInputStartValue.setOnClickListener(new TextViewClickListener());
        textViewInputEndValue.setOnClickListener(new TextViewClickListener());
        aSwitchInputCountWarning = new Switch(this) ;
        textViewInputCountMul = new TextView(this) ;
        textViewInputCountMul.setOnClickListener(new TextViewClickListener());
        aSwitchInputCountWarning.setOnCheckedChangeListener(new SwitchClassClick());
        buttonInputReset  = new Button(this) ;
        buttonInputReset.setText("Reset");
        // The reset button is routed through the same click listener type as the icon and unit
        // images.
        buttonInputReset.setOnClickListener(new ImageViewClickListener());


        frameLayoutOutputControl = new FrameLayout(this) ;
        frameLayoutOutputWarning = new FrameLayout(this) ;
        checkBoxOutputControl = new CheckBox(this);
        checkBoxOutputWarning = new CheckBox(this);
        // Control and warning output checkboxes share one listener type. The alarm and fault pair
        // below uses a different type.
        checkBoxOutputControl.setOnCheckedChangeListener(new CheckBoxOutputClassClick());
        checkBoxOutputWarning.setOnCheckedChangeListener(new CheckBoxOutputClassClick());
        textViewOutputControlName = new TextView(this) ;
        textViewOutputWarningName= new TextView(this) ;

        textViewOutputControlName.setOnClickListener(new TextViewClickListener());
        textViewOutputWarningName.setOnClickListener(new TextViewClickListener());
        textViewOutputControlSignal = new TextView(this) ;
        textViewOutputWarningSignal= new TextView(this) ;
        textViewOutputControlSignal.setOnClickListener(new TextViewClickListener());
        textViewOutputWarningSignal.setOnClickListener(new TextViewClickListener());
        aSwitchOutputControlNO  = new Switch(this) ;
        aSwitchOutputControlNO.setOnCheckedChangeListener(new SwitchClassClick());
        checkBoxOutputAlarm = new CheckBox(this);
        checkBoxOutputFault = new CheckBox(this);
        // The alarm and fault checkboxes are handled by CheckBoxOutputWarningMode rather than
        // CheckBoxOutputClassClick.
        checkBoxOutputAlarm.setOnCheckedChangeListener(new CheckBoxOutputWarningMode());
        checkBoxOutputFault.setOnCheckedChangeListener(new CheckBoxOutputWarningMode());
        textViewOutputMode= new TextView(this) ;

        textViewOutputMode.setOnClickListener(new TextViewClickListener());
        // Both power lists start empty here and are not filled in this method.
        arrayListPower = new ArrayList<CheckBox>() ;
        arrayIntPower = new ArrayList<Integer>() ;
        textViewPowerName  = new TextView(this) ;
        textViewPowerName.setOnClickListener(new TextViewClickListener());
        checkBoxV12 = new CheckBox(this);
        checkBoxV23 = new CheckBox(this);
        checkBoxV31 = new CheckBox(this);
        checkBoxDCV1 = new CheckBox(this);
        checkBoxHZ = new CheckBox(this);
        checkBoxV1N = new CheckBox(this);
        checkBoxV2N = new CheckBox(this);
        checkBoxV3N = new CheckBox(this);
        checkBoxDCV2 = new CheckBox(this);
        checkBoxAL1a = new CheckBox(this);
        checkBoxAL2a = new CheckBox(this);
        checkBoxAL3a = new CheckBox(this);
        checkBoxKWa = new CheckBox(this);
        checkBoxKVAa = new CheckBox(this);
        checkBoxKVARa = new CheckBox(this);
        checkBoxCOSa = new CheckBox(this);
        checkBoxKWHa = new CheckBox(this);

        checkBoxAL1b = new CheckBox(this);
        checkBoxAL2b = new CheckBox(this);
        checkBoxAL3b = new CheckBox(this);
        checkBoxKWb = new CheckBox(this);
        checkBoxKVAb = new CheckBox(this);
        checkBoxKVARb = new CheckBox(this);
        checkBoxCOSb = new CheckBox(this);
        checkBoxKWHb = new CheckBox(this);

        checkBoxV12.setText("V12");
        checkBoxV23.setText("V23");
        checkBoxV31.setText("V31");
        checkBoxDCV1.setText("DCV1");
        checkBoxHZ.setText("Hz");
        checkBoxV1N.setText("V1N");
        checkBoxV2N.setText("V2N");
        checkBoxV3N.setText("V3N");
        checkBoxDCV2.setText("DCV2");
        // The "a" and "b" power groups carry identical labels (AL1 to KWH), so the two groups can
        // only be told apart by field, not by text.
        checkBoxAL1a.setText("AL1");
        checkBoxAL2a.setText("AL2");
        checkBoxAL3a.setText("AL3");
        checkBoxKWa.setText("KW");
        checkBoxKVAa.setText("KVA");
        checkBoxKVARa.setText("KVAR");
        // The escape is the Greek letter theta, so the label reads "COSθ".
        checkBoxCOSa.setText("COS\u03B8");
        checkBoxKWHa.setText("KWH");
        checkBoxAL1b.setText("AL1");
        checkBoxAL2b.setText("AL2");
        checkBoxAL3b.setText("AL3");
        checkBoxKWb.setText("KW");
        checkBoxKVAb.setText("KVA");
        checkBoxKVARb.setText("KVAR");
        checkBoxCOSb.setText("COS\u03B8");
        checkBoxKWHb.setText("KWH");
        // Both KWH boxes are created and labelled but set to GONE, which hides them and frees
        // their layout space.
        checkBoxKWHb.setVisibility(View.GONE);
        checkBoxKWHa.setVisibility(View.GONE);
    }
    // Shows a sign-magnitude value (bit 15 = sign) with one decimal place.
    void IntegerToDot1(TextView textView1, int intValue) {
        int intDot=0;
        boolean isNegative=false;
        int intIndex = 0;
        // Bit 15 is the sign, so the value is sign-magnitude, not two's complement. For example,
        // 0x8000 | 123 shows as "-12.3" and 123 shows as "12.3".
        if((intValue & 0x8000) == 0x8000)//负数
            isNegative = true;
        // Masking keeps only the 15-bit magnitude and drops the sign bit and any bits above it.
        // The largest magnitude is 0x7FFF = 32767, which shows as "3276.7".
        intValue = intValue&0x7FFF;

        // Zero gets its own branch, so a value of 0x8000 (negative zero) also shows "0.0" with no
        // minus sign.
        if(intValue == 0){
            text1[0] = '0';
            text1[1] = '.';
            text1[2] = '0';
            intIndex=3;
        }
        else {
            if(isNegative){
                text1[0] = '-';
                intIndex++;
            }
            // intDot becomes the highest power of ten not above the magnitude. Five places are
            // enough because the magnitude never exceeds 32767. For 12345 it is 10000, so the
            // digits come out 1, 2, 3, 4, 5.
            if (intValue > 9999)
                intDot = 10000;
            else if (intValue > 999)
                intDot = 1000;
            else if (intValue > 99)
                intDot = 100;
            else if (intValue > 9)
                intDot = 10;
            else
                intDot = 1;
            while (intDot != 0) {
                // The decimal point goes in just before the last digit. This is how every value
                // gets exactly one decimal place: 12345 becomes "1234.5".
                if (intDot == 1) {
                    text1[intIndex] = ('.');
                    intIndex++;
                }
                // Each pass writes the digit at the current power of ten, then keeps only the
                // remainder for the lower places. For 12345 with intDot 1000 (after the first
                // digit), it writes '2' and leaves 345.
                text1[intIndex] = ((char) ((intValue / intDot) + '0'));
                intValue = intValue % intDot;
                intDot = intDot / 10;
                intIndex++;
            }
        }
        // Only the first intIndex characters of text1 are used, so characters left over from a
        // longer earlier call never show. text1 must hold at least 7 characters: a sign, five
        // digits and the point, as in "-3276.7".
        textView1.setText(new String(text1, 0, intIndex));
    }
    // Fills the map with the other items whose source is 0x8000..0x8002 and returns their count.
    int searchMSB(Map<Integer,String> map){
        String stringMap;
        int  intLen = 0;
        // Walks every slot up to NanYaItemStructs.MAX_ITEMS_LEN, whether or not the slot is shown.
        for (int j = 0; j < NanYaItemStructs.MAX_ITEMS_LEN; j++) {
            // The item being edited (intTableItemIndex) is never offered as a source for itself.
            if(j == intTableItemIndex)
                continue;
            // Only items whose source is exactly 0x8000, 0x8001 or 0x8002 are collected. Any other
            // source value is left out.
            if (mitemStruct.mBaseStruct[j].intSource == 0x8000
                    || mitemStruct.mBaseStruct[j].intSource == 0x8001
                    || mitemStruct.mBaseStruct[j].intSource == 0x8002) {
                // The label shows the displayed item number, one-based and padded to two digits:
                // display position 4 gives "(Item-05)" and 11 gives "(Item-12)".
                if (mitemStruct.inverseDisplayItem[j] + 1 < 10)
                    stringMap = "(Item-0" + (mitemStruct.inverseDisplayItem[j] + 1) + ")" + mitemStruct.mBaseStruct[j].name;
                else
                    stringMap = "(Item-" + (mitemStruct.inverseDisplayItem[j] + 1) + ")" + mitemStruct.mBaseStruct[j].name;
                // The map key is the item's table index j, not its displayed number. Putting a key
                // that is already present replaces its label.
                map.put(j, stringMap);
                intLen++;
            }
        }
        // Counts only the items added by this call. The map is not cleared first, so this can
        // differ from map.size() when the caller passes a map that already has entries.
        return intLen;
    }
}
