/*
 * A vertical LinearLayout of TextView rows that works as a value wheel. setRowCount builds an odd
 * number of rows to fit the measured height, and updateRows fills each row with the value offset
 * from the middle row. onTouchEvent turns drags and taps into changeValue calls. The setters clamp
 * and redraw without notifying anyone, so only touch-driven changes reach the
 * OnValueChangeListener, while scroll-state callbacks bracket each drag.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wheel-style picker of the setting panels and NumberPickerDialog. It is a column of an odd
 * number of equal rows (as many as fit the height it is given); the middle row, which sits on the
 * green bar the layouts draw behind the picker, holds the current value and the rows above and
 * below its neighbours. Dragging up or down moves one value per row, tapping a row selects it.
 * Values run from min to max; with displayed values a row shows displayedValues[value - min].
 */
public class NumberPicker extends LinearLayout {

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;

        void onScrollStateChange(NumberPicker view, int scrollState);
    }

    /** Row height as a multiple of the text size, used to work out how many rows fit. */
    private static final float ROW_PITCH = 1.6f;

    private final float textSize;
    private final int touchSlop;
    private String[] displayedValues;
    private int minValue, maxValue, value;
    private OnValueChangeListener onValueChangeListener;
    private OnScrollListener onScrollListener;
    /**
     * downY is where the touch went down, compared with touchSlop to start a drag; stepY is the
     * drag position already turned into value steps.
     */
    private float downY, stepY;
    private boolean dragging;

    public NumberPicker(Context context, float textSizePx) {
        super(context);
        textSize = textSizePx;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOrientation(VERTICAL);
        // Starts with three rows until onMeasure supplies a height; with min, max and value all 0
        // the middle row shows "0".
        setRowCount(3);
    }

    public void setDisplayedValues(String[] values) {
        displayedValues = values;
        updateRows();
    }

    public void setMinValue(int min) {
        minValue = min;
        if (maxValue < min)
            maxValue = min;
        // Re-clamps the current value into the new range and redraws, without calling the change
        // listener.
        setValue(value);
    }

    public void setMaxValue(int max) {
        maxValue = max;
        if (minValue > max)
            minValue = max;
        setValue(value);
    }

    /** Shows newValue (clamped to min..max) without calling the change listener. */
    public void setValue(int newValue) {
        value = Math.max(minValue, Math.min(maxValue, newValue));
        updateRows();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        onValueChangeListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED)
            setRowCount((int) (MeasureSpec.getSize(heightMeasureSpec) / (textSize * ROW_PITCH)));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The layouts enable or disable a panel by walking into its LinearLayouts, which reaches the
     * rows rather than the picker, so a disabled row locks the picker as well.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !getChildAt(0).isEnabled())
            return false;
        // The max with 1 avoids dividing by zero when the view has no height yet.
        int rowHeight = Math.max(1, getHeight() / getChildCount());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                stepY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    // Keeps a parent from intercepting the rest of the gesture once the drag has
                    // begun.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    notifyScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                }
                if (dragging) {
                    // The rows follow the finger: moving down brings the smaller values to the middle.
                    int steps = (int) ((event.getY() - stepY) / rowHeight);
                    if (steps != 0) {
                        stepY += steps * rowHeight;
                        changeValue(value - steps);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    notifyScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                } else {
                    // The min keeps a touch on the bottom edge inside the last row; with 5 rows a
                    // tap on row 4 adds 4 - 2 = 2, and a tap on the middle row changes nothing but
                    // still clicks.
                    int row = Math.min(getChildCount() - 1, (int) (event.getY() / rowHeight));
                    changeValue(value + row - getChildCount() / 2);
                    performClick();
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging)
                    notifyScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                dragging = false;
                break;
        }
        return true;
    }

    private void changeValue(int newValue) {
        // The listener fires only when clamping leaves a real change, so dragging past min or max
        // is silent.
        int oldValue = value;
        setValue(newValue);
        if (value != oldValue && onValueChangeListener != null)
            onValueChangeListener.onValueChange(this, oldValue, value);
    }

    private void notifyScrollState(int state) {
        if (onScrollListener != null)
            onScrollListener.onScrollStateChange(this, state);
    }

    /** Rebuilds the rows when the odd row count changes; the rows keep their enabled state. */
    private void setRowCount(int rows) {
        // Even counts lose one row so there is a middle row, and zero or negative counts become
        // one.
        if (rows % 2 == 0)
            rows--;
        rows = Math.max(1, rows);
        if (rows == getChildCount())
            return;
        // Carries the rows' enabled state, set by the layouts, across a rebuild; a new picker
        // starts enabled.
        boolean enabled = getChildCount() == 0 || getChildAt(0).isEnabled();
        // The InLayout variants change children without requesting another layout, which matters
        // because this runs from onMeasure.
        removeAllViewsInLayout();
        for (int i = 0; i < rows; i++) {
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setSingleLine(true);
            row.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            row.setTextColor(i == rows / 2 ? Color.BLACK : 0xFFA0A0A0);
            row.setEnabled(enabled);
            addViewInLayout(row, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f), true);
        }
        updateRows();
    }

    private void updateRows() {
        int middle = getChildCount() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            // Row i shows the value i - middle away from the current one; rows past either end of
            // the range stay blank.
            int v = value + i - middle;
            String text = "";
            if (v >= minValue && v <= maxValue) {
                int index = v - minValue;
                // A displayedValues array shorter than the range falls back to the number for the
                // missing entries.
                if (displayedValues != null && index < displayedValues.length)
                    text = displayedValues[index];
                else
                    text = String.valueOf(v);
            }
            ((TextView) getChildAt(i)).setText(text);
        }
    }
}
