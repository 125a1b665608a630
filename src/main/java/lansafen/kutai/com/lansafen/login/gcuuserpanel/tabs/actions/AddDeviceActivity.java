/*
 * Builds its form in code: three single-line fields and two buttons stacked in a vertical
 * LinearLayout. The bind button checks the fields and then starts BindDeviceInfoActivity with them
 * as extras. The Wi-Fi button starts ModuleWifiActivity. Both use request code 0, and
 * onActivityResult passes on whatever comes back and finishes. This screen therefore lasts exactly
 * one round trip to a child screen.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

/**
 * Opened by the Remote tab's "add" row. Offers the empty bind form (BindDeviceInfoActivity with
 * INIT_BIND true) and the Wi-Fi module setup (ModuleWifiActivity). Whatever the chosen screen
 * returns (result code and data) is handed back to UserPanel unchanged, and this screen closes.
 * The bind form needs the device's serial, type and number in bind mode too (it parses the type as
 * an integer), so those are entered here first.
 */
public class AddDeviceActivity extends AppCompatActivity {
    EditText editTextSerial, editTextType, editTextNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        editTextSerial = addField(layout, getString(R.string.serial_number), InputType.TYPE_CLASS_TEXT);
        // TYPE_CLASS_NUMBER only brings up a numeric keyboard. The click handler still checks the
        // type, because the field can be left empty.
        editTextType = addField(layout, "Device type", InputType.TYPE_CLASS_NUMBER);
        editTextNumber = addField(layout, "Device number", InputType.TYPE_CLASS_NUMBER);

        Button buttonBind = new Button(this);
        buttonBind.setText(getString(R.string.bind_device_info));
        buttonBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String serial = editTextSerial.getText().toString();
                String type = editTextType.getText().toString();
                String number = editTextNumber.getText().toString();
                // The bind form parses the type with Integer.valueOf, so it must be a number.
                try {
                    // "" and values outside the int range throw here too, so the click does
                    // nothing; "12" passes. The parsed value is thrown away.
                    Integer.parseInt(type);
                } catch (NumberFormatException e) {
                    return;
                }
                // The number is only required to be non-empty and is not parsed. A failed check
                // shows no message.
                if (serial.length() == 0 || number.length() == 0)
                    return;
                Intent intent = new Intent(AddDeviceActivity.this, BindDeviceInfoActivity.class);
                intent.putExtra(BindDeviceInfoActivity.INIT_BIND, true);
                intent.putExtra(BindDeviceInfoActivity.DEVICE_SERIAL, serial);
                // The type is passed as the String the user typed, not as the parsed int.
                intent.putExtra(BindDeviceInfoActivity.DEVICE_TYPE, type);
                intent.putExtra(BindDeviceInfoActivity.DEVICE_NUMBER, number);
                startActivityForResult(intent, 0);
            }
        });
        layout.addView(buttonBind);

        Button buttonWifi = new Button(this);
        buttonWifi.setText("Wi-Fi Module");
        buttonWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the same request code as the bind form, and onActivityResult does not
                // tell the two apart.
                startActivityForResult(new Intent(AddDeviceActivity.this, ModuleWifiActivity.class), 0);
            }
        });
        layout.addView(buttonWifi);
        setContentView(layout);
    }

    /**
     * Fields appear in the order of the calls, above the buttons that are added afterwards.
     */
    private EditText addField(LinearLayout layout, String hint, int inputType) {
        EditText editText = new EditText(this);
        editText.setHint(hint);
        editText.setInputType(inputType);
        editText.setSingleLine(true);
        layout.addView(editText);
        return editText;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data can be null when the child screen closes without setting a result, as after the
        // back key with RESULT_CANCELED. It is passed on unchanged.
        setResult(resultCode, data);
        finish();
    }
}
