/*
 * Shows and edits the free-text "Note" of one device in the stored address-book JSON. The
 * "DeviceID" extra picks the device and "DeviceName" titles the toolbar; the note is read once in
 * onCreate. Tapping the text turns on edit mode (isEnable), which shows the save button and the
 * cancel icon. The save button and the Back key write the text back into the stored JSON, while
 * the toolbar home button in edit mode discards changes by reloading the stored note. Outside edit
 * mode, both Back and home finish with result code 12. onResume and onActivityResult share
 * UserPanel.passCodeState to decide when AppPasswordActivity is shown.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.function.MyJSON;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import org.json.JSONException;
import org.json.JSONObject;

public class NoteEditorActivity extends AppCompatActivity {
    Toolbar toolbar;
    ImageButton ibSave;
    EditText editNote;

    private static final String TAG = "NoteEditorActivity";
    FrameLayout frameLayoutMain;
    TextView mTitle;
    Drawable drawableLeftArrow;
    Drawable drawableCancel;
    String strTitle;
    String deviceID;
    /**
     * True while in edit mode. It starts false, and the click on the text is the only place that
     * sets it true.
     */
    boolean isEnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_note_editor);
        {
            Bundle bundle = getIntent().getExtras();
            strTitle = bundle.getString("DeviceName");
            deviceID = bundle.getString("DeviceID");
        }
        String note;
        {
            // If the device entry or its "Note" key is missing, the editor starts with an empty
            // note.
            JSONObject localJSON = null;
            JSONObject jsonDevice;
            try {
                String strJSON = MyJSON.getJSON(this, "xxxAddressBook");
                localJSON = new JSONObject(strJSON);
                jsonDevice = localJSON.getJSONObject(deviceID);
                note = jsonDevice.getString("Note");
            } catch (JSONException e) {
                e.printStackTrace();
                note = "";
            }
        }

        frameLayoutMain = (FrameLayout) findViewById(R.id.frameLayoutEditNote);
        // The listener removes itself on its first call, so sizes are set once, when the layout
        // height is known. For example, a height of 640 gives 40-pixel text for both the note and
        // the title.
        frameLayoutMain.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        frameLayoutMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int height = frameLayoutMain.getHeight();
                        int text_size = height / 16;
                        editNote.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);

                        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
                    }
                });

        editNote = (EditText) findViewById(R.id.note);
        editNote.setText(note);

        // The editor opens in read mode with a hidden cursor; the click listener below switches it
        // to edit mode.
        editNote.setCursorVisible(false);
        isEnable = false;
        editNote.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isEnable = true;
                editNote.setCursorVisible(isEnable);
                ibSave.setVisibility(View.VISIBLE);
                toolbar.setNavigationIcon(drawableCancel);
            }
        });

        editNote.setOnTouchListener(new TouchEvent());
        ImageButton ibEdit = (ImageButton) findViewById(R.id.BtnNoteEdit);
        ibEdit.setVisibility(View.GONE);
        toolbar = (Toolbar) findViewById(R.id.toolbar_notifications);
        // Icons are scaled to 70% of the toolbar height; a 56-pixel toolbar gives 39-pixel icons
        // (39.2 truncated).
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int h = toolbar.getHeight();
                        float scale = (float) 0.7;
                        int h_icon = (int) (h * scale);
                        Bitmap srcBitmap1 = ((BitmapDrawable) getDrawable(R.mipmap.navigate_left)).getBitmap();
                        Bitmap resizedBitmap1 = Bitmap.createScaledBitmap(srcBitmap1, h_icon, h_icon, true);
                        drawableLeftArrow = new BitmapDrawable(getResources(), resizedBitmap1);
                        Bitmap srcBitmap2 = ((BitmapDrawable) getDrawable(R.mipmap.cancel)).getBitmap();
                        Bitmap resizedBitmap2 = Bitmap.createScaledBitmap(srcBitmap2, h_icon, h_icon, true);
                        drawableCancel = new BitmapDrawable(getResources(), resizedBitmap2);
                        toolbar.setNavigationIcon(drawableLeftArrow);

                        // ibSave is looked up and given its listener here, so it exists only after
                        // the toolbar's first layout pass. It stays hidden until edit mode.
                        ibSave = (ImageButton) toolbar.findViewById(R.id.toolbar_save);
                        Bitmap srcBitmapS = ((BitmapDrawable) getDrawable(R.mipmap.save)).getBitmap();
                        Bitmap resizedBitmapS = Bitmap.createScaledBitmap(srcBitmapS, h_icon, h_icon, true);
                        Drawable ibMy = new BitmapDrawable(getResources(), resizedBitmapS);
                        ibSave.setBackground(ibMy);
                        ibSave.setVisibility(View.GONE);
                        ibSave.setOnClickListener(new ClickEvent());
                    }
                });
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(strTitle);
        // The action bar title is emptied so that only the custom mTitle text shows. Home-as-up
        // makes the navigation icon report android.R.id.home to onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // The soft keyboard starts hidden until the user taps the note.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // onActivityResult runs before onResume when a child activity returns. A child finishing
        // with 12 while the state is 1 sets it to 2, so the following onResume turns it back to 1
        // instead of showing the password screen.
        if (resultCode == 12) {
            if (UserPanel.passCodeState == 1) {
                UserPanel.passCodeState = 2;
            }
        }
    }

    @Override
    protected void onResume() {
        // State 1 is changed to 2 before the password screen opens with key_pswd_state 3 and
        // request code 6, so returning from that screen does not prompt again. State 2 returns to
        // 1.
        if (UserPanel.passCodeState == 1) {
            UserPanel.passCodeState = 2;
            Intent intent = new Intent(this, AppPasswordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_pswd_state", 3);
            intent.putExtras(bundle);
            startActivityForResult(intent, 6);
        } else if (UserPanel.passCodeState == 2) {
            UserPanel.passCodeState = 1;
        }
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In edit mode, Back saves the text into the stored JSON and stays on the screen;
            // otherwise it finishes with result code 12.
            if (isEnable) {
                isEnable = !isEnable;
                String etrText = ((EditText) findViewById(R.id.note)).getText().toString();
                JSONObject localJSON;
                try {
                    localJSON = new JSONObject(MyJSON.getJSON(this, "xxxAddressBook"));
                    JSONObject jsonDevice = localJSON.getJSONObject(deviceID);
                    jsonDevice.put("Note", etrText);
                    MyJSON.saveString(this, "xxxAddressBook", localJSON.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                toolbar.setNavigationIcon(drawableLeftArrow);
                ibSave.setVisibility(View.GONE);
                hideKeyboardFrom(this, editNote);
            } else {
                setResult(12);
                finish();
            }
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // In edit mode, home discards the edit by reloading the stored note and returns to read
        // mode; otherwise it finishes with result code 12.
        if (item.getItemId() == android.R.id.home) {
            if (isEnable) {
                isEnable = !isEnable;
                JSONObject localJSON = null;
                JSONObject jsonDevice;
                try {
                    String strJSON = MyJSON.getJSON(this, "xxxAddressBook");
                    localJSON = new JSONObject(strJSON);
                    jsonDevice = localJSON.getJSONObject(deviceID);
                    // If reading the note fails, the edited text stays in the field, although edit
                    // mode has already ended.
                    editNote.setText(jsonDevice.getString("Note"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                toolbar.setNavigationIcon(drawableLeftArrow);
                ibSave.setVisibility(View.GONE);
                editNote.setCursorVisible(isEnable);
                hideKeyboardFrom(this, editNote);
            } else {
                setResult(12);
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the keyboard using the window token of the given view; the view must be attached for
     * it to have a token.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    class TouchEvent implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The touch listener returns false, so the EditText still handles the touch itself,
            // including the click that starts edit mode.
            if (v == editNote) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:

                        break;
                    default:
                        break;

                }
            }

            return false;
        }

    }

    class ClickEvent implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Saving happens only in edit mode, while the keyboard is hidden on every tap of the
            // save button.
            if (v == ibSave) {
                if (isEnable) {
                    isEnable = !isEnable;
                    String etrText = ((EditText) findViewById(R.id.note)).getText().toString();
                    JSONObject localJSON;
                    try {
                        localJSON = new JSONObject(MyJSON.getJSON(NoteEditorActivity.this, "xxxAddressBook"));
                        JSONObject jsonDevice = localJSON.getJSONObject(deviceID);
                        jsonDevice.put("Note", etrText);
                        MyJSON.saveString(NoteEditorActivity.this, "xxxAddressBook", localJSON.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    toolbar.setNavigationIcon(drawableLeftArrow);
                    ibSave.setVisibility(View.GONE);
                }
                hideKeyboardFrom(NoteEditorActivity.this, editNote);
            }
        }

    }

    /**
     * EditText that rules a dark grey line under each line of text, like lined paper.
     */
    public static class LinedEditText extends EditText {
        private Rect mRect;
        private Paint mPaint;

        public LinedEditText(Context context, AttributeSet attrs) {
            super(context, attrs);

            mRect = new Rect();
            mPaint = new Paint();
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(0xFF333333);

        }

        @Override
        protected void onDraw(Canvas canvas) {

            int count = getLineCount();
            Rect r = mRect;
            Paint paint = mPaint;

            for (int i = 0; i < count; i++) {

                // getLineBounds fills r with the bounds of line i and returns its baseline. The
                // rule is drawn one pixel below the baseline, across the line's width.
                int baseline = getLineBounds(i, r);

                canvas.drawLine(r.left, baseline + 1, r.right, baseline + 1, paint);

            }

            // The lines are drawn before super.onDraw, so the text is painted over them.
            super.onDraw(canvas);
        }
    }
}
