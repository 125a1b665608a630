/*
 * A plain stand-in for the SwipeRevealLayout library (com.chauthai.swipereveallayout), used because
 * the real library cannot be had from the package registry this build uses. Only the members the
 * app calls. No custom XML attributes: the hidden view is always revealed from the right edge.
 */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds two children: the first is the secondary view, laid against the right edge, and the second
 * is the main view, drawn over it. Swiping the main view to the left, or open(), slides it aside by
 * the secondary view's width; swiping it back, or close(), covers the secondary view again. The
 * main view should have an opaque background, or the secondary view shows through it.
 */
public class SwipeRevealLayout extends ViewGroup {
    private final int touchSlop;
    boolean opened = false;
    private boolean dragging = false;
    private float downX, downY, downTranslation;

    /** Set by ViewBinderHelper.bind: the helper told about state changes, and the row id. */
    ViewBinderHelper binder;
    String boundId;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        // attrs reaches only ViewGroup: the library's own attributes, such as dragEdge and mode,
        // are not read, so the secondary view always opens from the right.
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void open(boolean animation) {
        setOpened(true, animation);
    }

    public void close(boolean animation) {
        setOpened(false, animation);
    }

    private void setOpened(boolean open, boolean animation) {
        boolean changed = opened != open;
        opened = open;
        if (getChildCount() > 1) {
            View main = getChildAt(1);
            float target = open ? -getChildAt(0).getWidth() : 0;
            main.animate().cancel();
            if (animation) main.animate().translationX(target);
            else main.setTranslationX(target);
        }
        if (changed && binder != null) binder.stateChanged(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0, h = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            w = Math.max(w, child.getMeasuredWidth());
            h = Math.max(h, child.getMeasuredHeight());
        }
        w = resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec);
        h = resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec);
        // Children that match the parent get its final size.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            if (lp.width == LayoutParams.MATCH_PARENT || lp.height == LayoutParams.MATCH_PARENT) {
                int cw = lp.width == LayoutParams.MATCH_PARENT ? w : child.getMeasuredWidth();
                int ch = lp.height == LayoutParams.MATCH_PARENT ? h : child.getMeasuredHeight();
                child.measure(MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(ch, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 0 && getChildCount() > 1) {
                child.layout(width - child.getMeasuredWidth(), 0, width, child.getMeasuredHeight());
            } else {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
        if (getChildCount() > 1 && !dragging) {
            View main = getChildAt(1);
            main.animate().cancel();
            main.setTranslationX(opened ? -getChildAt(0).getWidth() : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) return super.onTouchEvent(ev);
        View main = getChildAt(1);
        float openX = -getChildAt(0).getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                if (dragging) {
                    float x = downTranslation + ev.getX() - downX;
                    main.setTranslationX(Math.max(openX, Math.min(0, x)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Open or closed is settled by position alone, past half the secondary view's
                    // width; the library also opens or closes on a fast fling that stops short.
                    setOpened(main.getTranslationX() < openX / 2, true);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        downTranslation = getChildAt(1).getTranslationX();
        dragging = false;
    }

    private void checkDragStart(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            getChildAt(1).animate().cancel();
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
    }
}
