package lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa;

import android.app.Activity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;
import lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa.struct.NanYaItemStructs;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;
import java.util.ArrayList;
import java.util.Map;

/**
 * Settings screen for one item. Listeners write user choices straight into mBaseStruct, and most
 * of them then call UpdateConfig. Groups of check boxes here act as radio groups: checking one
 * unchecks the others.
 */
public class NanYaSettingSubViewActivity extends Activity implements SurfaceHolder.Callback {
    private static final String TAG;
    private static final int[] INT_SOURCE_INDEX;
    int intTableItemIndex;
    NanYaItemStructs.BaseStruct mBaseStruct;
    NanYaItemStructs mitemStruct;

    ArrayList<CheckBox> arrayListCheckBox;
    ArrayList<FrameLayout> arrayListFrameLayout;
    ArrayList<CheckBox> arrayListPower;
    ArrayList<Integer> arrayIntPower;
    Switch aSwitchAnalogWarningHi;
    Switch aSwitchAnalogWarningLo;
    Switch aSwitchAnalogFaultHi;
    Switch aSwitchAnalogFaultLo;
    TextView textViewAnalogMaxWarning;
    TextView textViewAnalogMinWarning;
    TextView textViewAnalogMaxFault;
    TextView textViewAnalogMinFault;
    Switch aSwitchModbusWarningHi;
    Switch aSwitchModbusWarningLo;
    Switch aSwitchModbusFaultHi;
    Switch aSwitchModbusFaultLo;
    TextView textViewModbusMaxWarning;
    TextView textViewModbusMinWarning;
    TextView textViewModbusMaxFault;
    TextView textViewModbusMinFault;
    Switch aSwitchDiffWarningHi;
    Switch aSwitchDiffWarningLo;
    Switch aSwitchDiffFaultHi;
    Switch aSwitchDiffFaultLo;
    TextView textViewDiffMaxWarning;
    TextView textViewDiffMinWarning;
    TextView textViewDiffMaxFault;
    TextView textViewDiffMinFault;
    Switch aSwitchInputSwitchNC;
    Switch aSwitchInputSwitchNO;
    Switch aSwitchInputCountWarning;
    CheckBox checkBoxInputSwitch;
    CheckBox checkBoxInputCountUp;
    CheckBox checkBoxInputCountDown;
    FrameLayout frameLayoutInputSwitch;
    FrameLayout frameLayoutInputCount;
    CheckBox checkBoxOutputControl;
    CheckBox checkBoxOutputWarning;
    FrameLayout frameLayoutOutputControl;
    FrameLayout frameLayoutOutputWarning;
    CheckBox checkBoxOutputAlarm;
    CheckBox checkBoxOutputFault;
    /**
     * Collects other items that may be paired with this one: sources 0x8000 to 0x8002 with the
     * same sensor unit. Keys are array indexes, and labels use the display number. Returns the
     * number of entries added; entries already in the map are kept.
     */
    int searchLSB(Map<Integer, String> mapItemName) {
        int intCount = 0;
        // intDisplayMode1 is a 1-based item number, so 0 or anything at or above MAX_ITEMS_LEN
        // adds nothing and returns 0.
        if (this.mBaseStruct.intDisplayMode1 >= NanYaItemStructs.MAX_ITEMS_LEN ||
                this.mBaseStruct.intDisplayMode1 <= 0) {
            return intCount;
        }
        intCount = 0;

        for (int i = 0; i < NanYaItemStructs.MAX_ITEMS_LEN; i++) {
            // Leaves out this item itself and the item already chosen through intDisplayMode1,
            // which is converted back to an array index by subtracting 1.
            if (i == intTableItemIndex || i == this.mBaseStruct.intDisplayMode1 - 1) {
                continue;
            }
            if ((this.mitemStruct.mBaseStruct[i].intSource == 0x8000 || this.mitemStruct.mBaseStruct[i].intSource == 0x8001 || this.mitemStruct.mBaseStruct[i].intSource == 0x8002)) {
                if (this.mBaseStruct.mDisplay.intSensorUnit == this.mitemStruct.mBaseStruct[i].mDisplay.intSensorUnit) {
                    // Pads the shown number to two digits, so an inverseDisplayItem of 4 reads
                    // "(Item-05)" and 11 reads "(Item-12)".
                    if ((this.mitemStruct.inverseDisplayItem[i] + 1) < 10) {
                        mapItemName.put(i, "(Item-0" + (this.mitemStruct.inverseDisplayItem[i] + 1) + ")" + this.mitemStruct.mBaseStruct[i].name);
                    } else {
                        mapItemName.put(i, "(Item-" + (this.mitemStruct.inverseDisplayItem[i] + 1) + ")" + this.mitemStruct.mBaseStruct[i].name);
                    }
                    intCount++;
                }
            }
        }
        return intCount;
    }

    /**
     * Collects every other item whose source is 0x8000 to 0x8003 or 0x8005, with no unit match.
     * Source 0x8004 is left out. Returns how many entries were added.
     */
    int searchProgramOutWarning(Map<Integer, String> mapItemName) {
        int intCount = 0;
        for (int i = 0; i < NanYaItemStructs.MAX_ITEMS_LEN; i++) {
            if (i == intTableItemIndex ||
                    !(this.mitemStruct.mBaseStruct[i].intSource == 0x8000 ||
                            this.mitemStruct.mBaseStruct[i].intSource == 0x8001 ||
                            this.mitemStruct.mBaseStruct[i].intSource == 0x8002 ||
                            this.mitemStruct.mBaseStruct[i].intSource == 0x8005 ||
                            this.mitemStruct.mBaseStruct[i].intSource == 0x8003)) {
                continue;
            }

            if ((this.mitemStruct.inverseDisplayItem[i] + 1) < 10) {
                mapItemName.put(i, "(Item-0" + (this.mitemStruct.inverseDisplayItem[i] + 1) + ")" + this.mitemStruct.mBaseStruct[i].name);
            } else {
                mapItemName.put(i, "(Item-" + (this.mitemStruct.inverseDisplayItem[i] + 1) + ")" + this.mitemStruct.mBaseStruct[i].name);
            }
            intCount++;
        }
        return intCount;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    class CheckBoxPowerVoltClassClick implements CompoundButton.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if(UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            for(int i = 0;i < arrayListPower.size();i++)
            {
                if(compoundButton == arrayListPower.get(i))
                {
                    if(b)
                    {
                        // The chosen power value is taken from arrayIntPower at the same position,
                        // so both lists must stay in the same order and length.
                        mBaseStruct.intDisplayMode0 = arrayIntPower.get(i);
                        // Stops after unchecking the first other box, which relies on at most one
                        // power box being checked at a time. If this listener is also set on that
                        // box, the uncheck re-enters here with b false, finds this box checked,
                        // and only calls UpdateConfig again.
                        for(int j = 0;j < arrayListPower.size();j++)
                        {
                            if(i != j && arrayListPower.get(j).isChecked())
                            {
                                arrayListPower.get(j).setChecked(false);
                                break;
                            }
                        }
                    }
                    else
                    {
                        // Keep at least one power option checked
                        boolean bOnly = true;
                        for(int j = 0;j < arrayListPower.size();j++)
                        {
                            if(i != j && arrayListPower.get(j).isChecked())
                            {
                                bOnly = false;
                            }
                        }
                        // Unchecking the last checked power box is undone. setChecked(true)
                        // re-enters this listener with b true, which writes intDisplayMode0 again.
                        if(bOnly)
                        {
                            compoundButton.setChecked(true);
                        }
                    }
                    UpdateConfig();
                    break;
                }
            }
        }
    }

    class CheckBoxSourceClassClick implements CompoundButton.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if(UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            Log.d(TAG, "onCheckedChanged:" + b);
            for(int i = 0;i < arrayListCheckBox.size();i++)
            {
                if(compoundButton == arrayListCheckBox.get(i))
                {
                    if(b)
                    {
                        for(int j = 0;j < arrayListCheckBox.size();j++)
                        {
                            if(i != j)
                            {
                                // If this listener is set on the other boxes, each uncheck
                                // re-enters with b false. This box is already checked by then, so
                                // the "none checked" branch below does not reset intSource.
                                arrayListCheckBox.get(j).setChecked(false);
                                arrayListFrameLayout.get(j).setVisibility(View.GONE);
                            }
                        }
                        arrayListFrameLayout.get(i).setVisibility(View.VISIBLE);
                        // INT_SOURCE_INDEX must be parallel to arrayListCheckBox and
                        // arrayListFrameLayout. A shorter table throws on an out-of-range index.
                        mBaseStruct.intSource = INT_SOURCE_INDEX[i];
                        UpdateConfig();
                    }
                    else
                    {
                        int j = 0;
                        for(j = 0;j < arrayListCheckBox.size();j++)
                        {
                            if(arrayListCheckBox.get(j).isChecked())
                                break;
                        }
                        // intSource is cleared to 0 only when no source box is left checked.
                        // Losing the check to another box does not clear it.
                        if(j == arrayListCheckBox.size())
                        {
                            mBaseStruct.intSource = 0;
                            UpdateConfig();
                        }
                    }
                    break;
                }
            }
        }
    }

    class CheckBoxInputClassClick implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if(UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            // Unchecking a box leaves intInputMode unchanged. The mode changes only when another
            // box is checked.
            if(b)
            {
                if (compoundButton == checkBoxInputSwitch) {
                    frameLayoutInputSwitch.setVisibility(View.VISIBLE);
                    frameLayoutInputCount.setVisibility(View.GONE);
                    checkBoxInputCountUp.setChecked(false);
                    checkBoxInputCountDown.setChecked(false);
                    // Switch mode is 1 and leaves intCountDown as it was. Both count boxes share
                    // mode 2 and differ only in intCountDown: 0 for up, 1 for down.
                    mBaseStruct.mProgramInput.intInputMode = 1;
                } else if (compoundButton == checkBoxInputCountUp) {
                    frameLayoutInputCount.setVisibility(View.VISIBLE);
                    frameLayoutInputSwitch.setVisibility(View.GONE);
                    checkBoxInputSwitch.setChecked(false);
                    checkBoxInputCountDown.setChecked(false);
                    mBaseStruct.mProgramInput.intInputMode = 2;
                    mBaseStruct.mProgramInput.intCountDown = 0;
                } else if (compoundButton == checkBoxInputCountDown) {
                    frameLayoutInputCount.setVisibility(View.VISIBLE);
                    frameLayoutInputSwitch.setVisibility(View.GONE);
                    checkBoxInputSwitch.setChecked(false);
                    checkBoxInputCountUp.setChecked(false);
                    mBaseStruct.mProgramInput.intInputMode = 2;
                    mBaseStruct.mProgramInput.intCountDown = 1;
                }
                UpdateConfig();
            }
        }
    }

    class CheckBoxOutputClassClick implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if(UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            // Control (mode 0) and warning (mode 1) are exclusive, and one of them always stays
            // checked.
            if(b)
            {
                if (compoundButton == checkBoxOutputControl)
                {
                    frameLayoutOutputControl.setVisibility(View.VISIBLE);
                    frameLayoutOutputWarning.setVisibility(View.GONE);
                    checkBoxOutputWarning.setChecked(false);
                    mBaseStruct.mProgramOutput.intOutputMode = 0;
                }
                else if (compoundButton == checkBoxOutputWarning) {
                    frameLayoutOutputControl.setVisibility(View.GONE);
                    frameLayoutOutputWarning.setVisibility(View.VISIBLE);
                    checkBoxOutputControl.setChecked(false);
                    mBaseStruct.mProgramOutput.intOutputMode = 1;
                }
                UpdateConfig();
            }
            else
            {
                // Here this box has just been unchecked. If the other box is not checked either,
                // this one is re-checked, and that re-enters the listener with b true and writes
                // the mode again. When the uncheck comes from checking the other box, that box is
                // already checked, so nothing is undone.
                if(compoundButton == checkBoxOutputControl)
                {
                    if(!checkBoxOutputWarning.isChecked())
                        compoundButton.setChecked(true);
                }
                else
                {
                    if(!checkBoxOutputControl.isChecked())
                        compoundButton.setChecked(true);
                }
            }
        }
    }

    class CheckBoxOutputWarningMode implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if(UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            if(b)
            {
                // intOutputWarningMode is a bit mask: bit 0 is alarm and bit 1 is fault. Both can
                // be set at once.
                if(compoundButton == checkBoxOutputAlarm)
                {
                    mBaseStruct.mProgramOutput.intOutputWarningMode |= 0x01;
                }
                else if(compoundButton == checkBoxOutputFault)
                {
                    mBaseStruct.mProgramOutput.intOutputWarningMode |= 0x02;
                }
            }
            else
            {
                if(compoundButton == checkBoxOutputAlarm)
                {
                    // Clears bit 0, for example 0x03 becomes 0x02. The mask also clears any bit
                    // above bit 3.
                    mBaseStruct.mProgramOutput.intOutputWarningMode &= 0x0E;
                }
                else if(compoundButton == checkBoxOutputFault)
                {
                    // Clears bit 1, for example 0x03 becomes 0x01. Bits above bit 3 are cleared
                    // here as well.
                    mBaseStruct.mProgramOutput.intOutputWarningMode &= 0x0D;
                }
            }
        }
    }

    class SwitchClassClick implements CompoundButton.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if(UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();
            // The analog, Modbus and differential switch sets all write the same four flags,
            // bWarningHi, bWarningLo, bFaultHi and bFaultLo. Only the limit text next to the
            // switch that was used is shown or hidden.
            if(aSwitchAnalogWarningHi == compoundButton)
            {
                mBaseStruct.bWarningHi = b;
                if(b) {
                    textViewAnalogMaxWarning.setVisibility(View.VISIBLE);
                } else{
                    textViewAnalogMaxWarning.setVisibility(View.GONE);
                }
                UpdateConfig();
            }
            else if(aSwitchAnalogWarningLo == compoundButton)
            {
                mBaseStruct.bWarningLo = b;
                if(b) {
                    textViewAnalogMinWarning.setVisibility(View.VISIBLE);
                } else{
                    textViewAnalogMinWarning.setVisibility(View.GONE);
                }
                UpdateConfig();
            }
            else if(aSwitchAnalogFaultHi == compoundButton)
            {
                mBaseStruct.bFaultHi = b;
                if(b) {
                    textViewAnalogMaxFault.setVisibility(View.VISIBLE);
                } else{
                    textViewAnalogMaxFault.setVisibility(View.GONE);
                }
                UpdateConfig();
            }
            else if(aSwitchAnalogFaultLo == compoundButton)
            {
                mBaseStruct.bFaultLo = b;
                if(b) {
                    textViewAnalogMinFault.setVisibility(View.VISIBLE);
                } else{
                    textViewAnalogMinFault.setVisibility(View.GONE);
                }
                UpdateConfig();
            }
            else if(aSwitchModbusWarningHi == compoundButton)
            {
                mBaseStruct.bWarningHi = b;
                if(b) {
                    textViewModbusMaxWarning.setVisibility(View.VISIBLE);
                } else{
                    textViewModbusMaxWarning.setVisibility(View.GONE);
                }
                UpdateConfig();
            }
            else if(aSwitchModbusWarningLo == compoundButton)
            {
                mBaseStruct.bWarningLo = b;
                if(b) {
                    textViewModbusMinWarning.setVisibility(View.VISIBLE);
                } else{
                    textViewModbusMinWarning.setVisibility(View.GONE);
                }
                UpdateConfig();
            }
            else if(aSwitchModbusFaultHi == compoundButton)
            {
                mBaseStruct.bFaultHi = b;
                if(b) {
                    textViewModbusMaxFault.setVisibility(View.VISIBLE);
                } else{
                    textViewModbusMaxFault.setVisibility(View.GONE);
                }
                UpdateConfig();
            }
            else if(aSwitchModbusFaultLo == compoundButton)
            {
                mBaseStruct.bFaultLo = b;
                if(b) {
                    textViewModbusMinFault.setVisibility(View.VISIBLE);
                } else{
                    textViewModbusMinFault.setVisibility(View.GONE);
                }
                UpdateConfig();
            }
            else if(aSwitchDiffWarningLo == compoundButton)
            {
                mBaseStruct.bWarningLo = b;
                if(b) {
                    textViewDiffMinWarning.setVisibility(View.VISIBLE);
                } else{
                    textViewDiffMinWarning.setVisibility(View.GONE);
                }
            }
            else if(aSwitchDiffWarningHi == compoundButton)
            {
                mBaseStruct.bWarningHi = b;
                if(b) {
                    textViewDiffMaxWarning.setVisibility(View.VISIBLE);
                } else{
                    textViewDiffMaxWarning.setVisibility(View.GONE);
                }
            }
            else if(aSwitchDiffFaultLo == compoundButton)
            {
                mBaseStruct.bFaultLo = b;
                if(b) {
                    textViewDiffMinFault.setVisibility(View.VISIBLE);
                } else{
                    textViewDiffMinFault.setVisibility(View.GONE);
                }
            }
            else if(aSwitchDiffFaultHi == compoundButton)
            {
                mBaseStruct.bFaultHi = b;
                if(b) {
                    textViewDiffMaxFault.setVisibility(View.VISIBLE);
                } else{
                    textViewDiffMaxFault.setVisibility(View.GONE);
                }
            }
            else if(aSwitchInputSwitchNC == compoundButton)
            {
                // NC writes 1 and NO writes 0, and only when a switch is turned on. Turning either
                // one off keeps the last value.
                if(b)
                {
                    mBaseStruct.mProgramInput.intInputSwitch = 1;
                    UpdateConfig();
                }
            }
            else if(aSwitchInputSwitchNO == compoundButton)
            {
                if(b)
                {
                    mBaseStruct.mProgramInput.intInputSwitch = 0;
                    UpdateConfig();
                }
            }
            else if(aSwitchInputCountWarning == compoundButton)
            {
                // intAlarmType follows the switch directly: 1 when on, 0 when off.
                if(b)
                {
                    mBaseStruct.mProgramInput.intAlarmType = 1;
                }
                else
                {
                    mBaseStruct.mProgramInput.intAlarmType = 0;
                }
            }
        }
    }
}
