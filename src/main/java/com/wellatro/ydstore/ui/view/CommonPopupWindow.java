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
     * 相对 anchor 按 layoutGravity 显示，再偏移 xmerge/ymerge
     */
    public void showBashOfAnchor(View anchor, LayoutGravity layoutGravity, int xmerge, int ymerge) {
        int[] offset = layoutGravity.getOffset(anchor, mInstance);
        mInstance.showAsDropDown(anchor, offset[0] + xmerge, offset[1] + ymerge);
    }

    /**
     * 弹窗相对 anchor 的位置，水平、竖直各取一个值相加，如 ALIGN_RIGHT | TO_BOTTOM = 132
     */
    public static class LayoutGravity {
        //水平
        private static final int ALIGN_LEFT = 0x1;
        private static final int ALIGN_RIGHT = 0x4;
        private static final int TO_LEFT = 0x10;
        private static final int TO_RIGHT = 0x40;
        private static final int CENTER_HORI = 0x100;
        //竖直
        private static final int ALIGN_ABOVE = 0x2;
        private static final int ALIGN_BOTTOM = 0x8;
        private static final int TO_ABOVE = 0x20;
        private static final int TO_BOTTOM = 0x80;
        private static final int CENTER_VERT = 0x200;

        private static final int HORI_MASK = ALIGN_LEFT | ALIGN_RIGHT | TO_LEFT | TO_RIGHT | CENTER_HORI;
        private static final int VERT_MASK = ALIGN_ABOVE | ALIGN_BOTTOM | TO_ABOVE | TO_BOTTOM | CENTER_VERT;

        private int layoutGravity;

        public LayoutGravity(int gravity) {
            layoutGravity = gravity;
        }

        /**
         * showAsDropDown 的偏移（默认位置为 anchor 下方左对齐）
         */
        int[] getOffset(View anchor, PopupWindow window) {
            int anchorWidth = anchor.getWidth();
            int anchorHeight = anchor.getHeight();
            int winWidth = window.getWidth();
            int winHeight = window.getHeight();
            View view = window.getContentView();
            if (winWidth <= 0 || winHeight <= 0) {
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                if (winWidth <= 0) winWidth = view.getMeasuredWidth();
                if (winHeight <= 0) winHeight = view.getMeasuredHeight();
            }
            int xoff = 0;
            int yoff = 0;
            switch (layoutGravity & HORI_MASK) {
                case ALIGN_RIGHT:
                    xoff = anchorWidth - winWidth;
                    break;
                case TO_LEFT:
                    xoff = -winWidth;
                    break;
                case TO_RIGHT:
                    xoff = anchorWidth;
                    break;
                case CENTER_HORI:
                    xoff = (anchorWidth - winWidth) / 2;
                    break;
                case ALIGN_LEFT:
                default:
                    break;
            }
            switch (layoutGravity & VERT_MASK) {
                case ALIGN_ABOVE:
                    yoff = -anchorHeight;
                    break;
                case ALIGN_BOTTOM:
                    yoff = -winHeight;
                    break;
                case TO_ABOVE:
                    yoff = -anchorHeight - winHeight;
                    break;
                case CENTER_VERT:
                    yoff = -(anchorHeight + winHeight) / 2;
                    break;
                case TO_BOTTOM:
                default:
                    break;
            }
            return new int[]{xoff, yoff};
        }
    }
}
