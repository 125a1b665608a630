package lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa.struct.NanYaItemStructs;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.UnitDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NanYaSenSurface;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

/**
 * Settings sub-view activity. The click handler below writes dialog selections into mBaseStruct,
 * so mBaseStruct must be set before any icon or unit view can be clicked.
 */
public class NanYaSettingSubViewActivity extends Activity implements SurfaceHolder.Callback {

    Button buttonInputReset;
    ImageView imageViewAnalogICON, imageViewAnalogUnit;
    ImageView imageViewDiffICON,   imageViewModbusICON, imageViewModbusUnit;
    // 구조체 중 기본설정
    NanYaItemStructs.BaseStruct mBaseStruct;


    /**
     * One listener instance can serve every clickable view. It dispatches by comparing object
     * references, so a click from any other view does nothing beyond the touch report.
     */
    class ImageViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View view) {

            // The static brightness hook may be null, so it is checked first. Every click reports
            // a touch to it before any dialog opens.
            if(UserPanel.brightness != null)
                UserPanel.brightness.TouchScreen();

            if (view == buttonInputReset) {
                String message = getResources().getString(R.string.alertDialog_input_count_reset);
                String title = getResources().getString(R.string.alertDialog_waring_point);

                SaveDialog.VDialogClickListener listener = new SaveDialog.VDialogClickListener() {
                    @Override
                    public void BtnClickYES(int requestCode) {

                    }

                    @Override
                    public void BtnClickNO(int requestCode) {

                    }

                };
                new SaveDialog(NanYaSettingSubViewActivity.this, title, message, listener, 0);

            } else if (view == imageViewAnalogICON) {

                // Passes the array held by NanYaSenSurface itself. No copy is made here.
                final int[] tempIntValue = NanYaSenSurface.DisplayIcon;

                UnitDialog.VDialogClickListener listener = new UnitDialog.VDialogClickListener() {
                    @Override
                    public void itemSelect(int selectedItem) {

                        // The selected value is stored exactly as UnitDialog reports it, with no
                        // range check here. UpdateConfig then runs once for each selection.
                        mBaseStruct.mDisplay.intSensorIcon = selectedItem;
                        UpdateConfig();
                    }
                };

                new UnitDialog(NanYaSettingSubViewActivity.this, tempIntValue, listener);

            } else if (view == imageViewAnalogUnit) {

                // The unit views use DisplayUnit and write intSensorUnit, while the icon views use
                // DisplayIcon and write intSensorIcon.
                final int[] tempIntValue = NanYaSenSurface.DisplayUnit;

                UnitDialog.VDialogClickListener listener = new UnitDialog.VDialogClickListener() {
                    @Override
                    public void itemSelect(int selectedItem) {

                        mBaseStruct.mDisplay.intSensorUnit = selectedItem;
                        UpdateConfig();
                    }
                };

                new UnitDialog(NanYaSettingSubViewActivity.this, tempIntValue, listener);

            } else if (view == imageViewDiffICON) {

                final int[] tempIntValue = NanYaSenSurface.DisplayIcon;

                UnitDialog.VDialogClickListener listener = new UnitDialog.VDialogClickListener() {
                    @Override
                    public void itemSelect(int selectedItem) {

                        mBaseStruct.mDisplay.intSensorIcon = selectedItem;
                        UpdateConfig();
                    }
                };

                new UnitDialog(NanYaSettingSubViewActivity.this, tempIntValue, listener);

            } else if (view == imageViewModbusICON) {

                final int[] tempIntValue = NanYaSenSurface.DisplayIcon;

                UnitDialog.VDialogClickListener listener = new UnitDialog.VDialogClickListener() {
                    @Override
                    public void itemSelect(int selectedItem) {

                        mBaseStruct.mDisplay.intSensorIcon = selectedItem;
                        UpdateConfig();
                    }
                };

                new UnitDialog(NanYaSettingSubViewActivity.this, tempIntValue, listener);

            } else if (view == imageViewModbusUnit) {

                final int[] tempIntValue = NanYaSenSurface.DisplayUnit;

                UnitDialog.VDialogClickListener listener = new UnitDialog.VDialogClickListener() {
                    @Override
                    public void itemSelect(int selectedItem) {

                        mBaseStruct.mDisplay.intSensorUnit = selectedItem;
                        UpdateConfig();
                    }
                };

                new UnitDialog(NanYaSettingSubViewActivity.this, tempIntValue, listener);
            }
        }

    }
}
