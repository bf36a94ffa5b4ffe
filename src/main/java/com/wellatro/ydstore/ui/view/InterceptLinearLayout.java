/*
 * LinearLayout that takes every touch event away from its children while forbidden(true) is in
 * effect.
 */
package com.wellatro.ydstore.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 可拦截子控件触摸的LinearLayout（加载中禁止操作）
 */
public class InterceptLinearLayout extends LinearLayout {

    private boolean mForbidden;

    public InterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param forbidden true 拦截所有触摸，子控件不可操作
     */
    public void forbidden(boolean forbidden) {
        mForbidden = forbidden;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mForbidden) {
            // Returning true sends the rest of the gesture to this layout's own onTouchEvent and
            // cancels the child that had it.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
