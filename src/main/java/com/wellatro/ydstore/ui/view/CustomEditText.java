/*
 * EditText whose input length limit can be set from code.
 */
package com.wellatro.ydstore.ui.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 可在代码中设置最大长度的EditText
 */
public class CustomEditText extends EditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 最大输入长度（调用方总是传正数）
     */
    public void setMaxLength(int maxLength) {
        // Replaces any filters already set with this single length filter.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
