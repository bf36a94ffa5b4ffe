/*
 * Limits typed text to a decimal number with at most a set count of integer and fractional digits.
 * Each edit is applied to a copy of the current text, and the edit is kept only if the whole
 * result still matches.
 */
package com.wellatro.ydstore.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 小数输入限制：整数位数和小数位数
 */
public class InputFilterDecimal implements InputFilter {

    private final Pattern mPattern;

    /**
     * @param integerDigits 整数部分最多位数
     * @param decimalDigits 小数部分最多位数
     */
    public InputFilterDecimal(int integerDigits, int decimalDigits) {
        // For (3, 2) this builds ^\d{0,3}(\.\d{0,2})?$, which accepts "123.45", "12." and ".", but
        // rejects "1234" and "1.234".
        mPattern = Pattern.compile("^\\d{0," + integerDigits + "}(\\.\\d{0," + decimalDigits + "})?$");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //删除时不限制
        if (end - start == 0) {
            return null;
        }
        // Builds the text the field would hold after the edit: the part before the change, the
        // inserted text, then the part after.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (mPattern.matcher(result).matches()) {
            return null;
        }
        // Returning "" drops the inserted text, while returning null keeps the edit as typed.
        return "";
    }
}
