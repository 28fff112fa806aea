/*
 * Draggable floating container. onInterceptTouchEvent records the down point and takes over the
 * gesture only after the finger moves beyond the touch slop. onTouchEvent then shifts the view by
 * each move's delta, clamped to stay inside the parent.
 */
package com.it.lepandiscount.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/** A FrameLayout that a finger drags inside its parent; a tap still reaches its children. */
public class FloatDragLayout extends FrameLayout {
    private final int touchSlop;
    /**
     * Raw screen coordinates are used because the view itself moves, which would shift any
     * coordinates taken relative to it.
     */
    private float downX, downY, lastX, lastY;

    public FloatDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getRawX();
            downY = lastY = ev.getRawY();
        }
        // With a slop of 16 px, a move that stays within 16 px of the down point remains with the
        // children; a move from (10,10) to (-90,-190), about 224 px away, is taken over.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(ev.getRawX() - downX, ev.getRawY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View parent = (View) getParent();
            // Example: with a parent 720 px wide and this view 120 px wide, x is kept within [0,
            // 600], so a move towards x 5000 stops at 600.
            setX(Math.max(0, Math.min(getX() + ev.getRawX() - lastX, parent.getWidth() - getWidth())));
            setY(Math.max(0, Math.min(getY() + ev.getRawY() - lastY, parent.getHeight() - getHeight())));
            lastX = ev.getRawX();
            lastY = ev.getRawY();
        }
        return true;
    }
}
