/*
 * Handles the yes and no answers of a save dialog for CommunicationSettingActivity. Yes copies the
 * shared config packet, broadcasts it as a write request, and shows a progress dialog fed by a
 * thread that polls the activity's progressValue. When polling ends, the main thread shows a
 * warning if the value is 200; otherwise it performs the pending move. The codes are 255 for home
 * with result 1, 254 for back, and any other value to open that group. No performs the same moves
 * without writing, and first reloads the fields from shared memory when the screen stays open. The
 * class relies on the activity's package-private mHandler, progressValue and
 * localBroadcastManager.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K;

import android.os.SystemClock;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.Gcu4KActivity;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;

class SaveDialogClickListener implements SaveDialog.VDialogClickListener {
    final CommunicationSettingActivity activity;

    SaveDialogClickListener(CommunicationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void BtnClickYES(final int itemPosition) {
        // Copies the first packetInfo.length words of arrays, so the broadcast carries the packet
        // as it stands now.
        int size = Gcu4KActivity.systemMemGCU4K.packetInfo.length;
        int[] buf = new int[size];
        System.arraycopy(Gcu4KActivity.systemMemGCU4K.packetInfo.arrays, 0,
                buf,0, size);
        // Resets the value before sending so that a leftover 100 from an earlier save cannot end
        // polling at once.
        activity.progressValue = 0;
        activity.localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroad2ServerWriteConfig(buf));

        // Progress dialog
        final ProcessDialog dialog = new ProcessDialog(activity, new ProcessDialog.VDialogDismiss() {
            @Override
            public void DialogeDismiss() {

            }
        });
        dialog.show();

        // Polls progressValue every 100 ms until it reaches 100 or more, then waits 2 s, or stops
        // once the screen is finishing. UI work is posted through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                do {
                    // Update progress dialog
                    activity.mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.update(activity.progressValue);
                        }
                    });
                    SystemClock.sleep(100);
                    // If the screen is finishing, the thread ends without dismissing the dialog or
                    // navigating.
                    if (activity.isFinishing())
                        return;
                } while (activity.progressValue < 100);
                SystemClock.sleep(2000);

                // Dismiss progress dialog
                dialog.dismiss();
                // Do next
                activity.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 200 also ends polling because it is at least 100. In that case the
                        // warning is shown and the current group is redisplayed instead of
                        // navigating.
                        if (activity.progressValue == 200) {// Save config is failure
                            new WarningDialog(activity, activity.getString(R.string.dialog_save_failure), new WarningDialog.VDialogClickListener() {
                                @Override
                                public void BtnClickOK() {
                                }
                            });
                            activity.UpdateCheck(itemPosition);
                        } else if (itemPosition == 255) {
                            activity.setResult(1);
                            activity.finish();
                        } else if (itemPosition == 254) {
                            activity.finish();
                        } else {
                            activity.UpdateCheck(itemPosition);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void BtnClickNO(int itemPosition) {
        // Update value
        if (itemPosition == 255) {
            activity.setResult(1);
            activity.finish();
        } else if (itemPosition == 254) {
            activity.finish();
        } else {
            // Discards unsaved edits by reloading the fields from shared memory before the group
            // is redisplayed.
            activity.UpdateConfig();
            activity.UpdateCheck(itemPosition);
        }
    }
}
