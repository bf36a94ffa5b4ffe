/*
 * Null-checked helpers for view visibility and cursor position.
 */
package com.wellatro.ydstore.utils;

import android.view.View;
import android.widget.EditText;

/**
 * 视图小工具
 */
public class UIUtil {

    /**
     * 显示或隐藏（GONE）
     */
    public static void setVisibility(View view, boolean visible) {
        if (view != null) {
            // GONE also frees the view's layout space, unlike INVISIBLE.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 光标移到末尾
     */
    public static void moveEditTextEnd(EditText editText) {
        if (editText != null && editText.getText() != null) {
            // Setting the selection to the text length puts the cursor after the last character.
            editText.setSelection(editText.getText().length());
        }
    }
}
