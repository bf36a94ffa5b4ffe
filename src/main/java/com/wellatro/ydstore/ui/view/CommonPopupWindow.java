/*
 * Base for popups built from a layout: the constructor inflates the layout, runs the subclass
 * hooks initView and initEvent, then wraps the view in a focusable PopupWindow that closes on
 * outside touches.
 */
package com.wellatro.ydstore.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 通用弹出菜单：由布局创建，子类在 initView/initEvent 中查找控件、设置事件
 */
public abstract class CommonPopupWindow {
    protected Context context;
    protected View contentView;
    protected PopupWindow mInstance;

    /**
     * @param layoutRes 菜单布局
     * @param w         宽度
     * @param h         高度
     */
    public CommonPopupWindow(Context context, int layoutRes, int w, int h) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(layoutRes, null, false);
        // The hooks run before mInstance exists and before subclass field initializers, so they
        // may rely only on contentView and context.
        initView();
        initEvent();
        mInstance = new PopupWindow(contentView, w, h, true);
        mInstance.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mInstance.setOutsideTouchable(true);
        mInstance.setTouchable(true);
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return mInstance;
    }

    protected abstract void initView();

    protected abstract void initEvent();

    /**
     * 显示在 anchor 下方、右对齐（ALIGN_RIGHT | TO_BOTTOM），再偏移 xmerge/ymerge
     */
    public void showBashOfAnchor(View anchor, LayoutGravity layoutGravity, int xmerge, int ymerge) {
        // The x offset aligns right edges: an anchor 100px wide, popup width 300px and xmerge 0
        // give -200. This needs w to be an exact pixel width.
        mInstance.showAsDropDown(anchor, anchor.getWidth() - mInstance.getWidth() + xmerge, ymerge);
    }

    /**
     * 弹窗相对 anchor 的位置，如 ALIGN_RIGHT | TO_BOTTOM = 132（唯一用到的位置）
     */
    public static class LayoutGravity {
        public LayoutGravity(int gravity) {
        }
    }
}
