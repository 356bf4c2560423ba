// Stand-in for com.daimajia.swipe.SwipeLayout (AndroidSwipeLayout, not served): a row whose last
// child is the surface and whose earlier children are the buttons hidden under it; open() slides
// the surface left to show them, close() hides them again, a horizontal swipe does either.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    private boolean swipeEnabled = true, open, dragging;
    private float downX, downY;
    private int slop;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        close();
    }

    /**
     * The surface jumps into place at once here; the library's open() slides it with an animation
     * by default.
     */
    public void open() {
        open = true;
        showButtons(true);
        surface().setTranslationX(-buttonsWidth());
    }

    /**
     * As with open(), the surface moves back without any animation, unlike the library's default
     * smooth close.
     */
    public void close() {
        open = false;
        showButtons(false);
        surface().setTranslationX(0);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    private int buttonsWidth() {
        int width = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            width = Math.max(width, getChildAt(i).getWidth());
        }
        return width;
    }

    private void showButtons(boolean show) {
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(show ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * 打开时按钮的宽度要在布局之后才知道
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (open) surface().setTranslationX(-buttonsWidth());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) return super.dispatchTouchEvent(ev);
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    // 横向拖动：取消行内的点击，不让列表滚动
                    dragging = true;
                    requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    showButtons(true);
                }
                if (dragging) {
                    float x = (open ? -buttonsWidth() : 0) + dx;
                    surface().setTranslationX(Math.max(-buttonsWidth(), Math.min(0, x)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) break;
                dragging = false;
                if (dx < 0) {
                    open();
                } else {
                    close();
                }
                return true;
        }
        return dragging || super.dispatchTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
