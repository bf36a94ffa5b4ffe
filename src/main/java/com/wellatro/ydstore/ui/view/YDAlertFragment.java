/*
 * A configurable alert dialog that a nested Builder fills with text, limits and callbacks, then
 * copies into this fragment's public fields through a private constructor. Once the views are
 * bound, updateView shows only the parts whose settings are non-empty. It also sets up one of four
 * modes: plain message, multi-line text area, integer input or two-decimal input. In the two
 * number modes a text watcher caps typed values at mMaxInputValue, and the add and less buttons
 * step the value within zero and that cap. The agree button reads the input, refuses empty text
 * unless allowed, closes the dialog and hands the text to the input listeners.
 */
package com.wellatro.ydstore.ui.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.utils.InputFilterDecimal;
import com.wellatro.ydstore.utils.KeyboardUtils;
import com.wellatro.ydstore.utils.SizeUtil;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.utils.UIUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 提示弹框
 */
@SuppressLint("ValidFragment")
public class YDAlertFragment extends DialogFragment {

    /**
     * Retention SOURCE makes this a lint check on setType only; at runtime any int is accepted,
     * and a value outside the four constants skips every mode branch in updateView.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NORMAL, TEXTAREA, NUMBERINPUT, NUMBERFLOATINPUT})
    public @interface DialogType {
    }

    /**
     * NORMAL is the builder default and configures only title, content and buttons; the numeric
     * values matter only through comparisons with mDialogType.
     */
    public static final int NORMAL = 1;
    public static final int TEXTAREA = 2;
    public static final int NUMBERINPUT = 3;
    public static final int NUMBERFLOATINPUT = 4;

    /**
     * These fields are set only by the private Builder constructor and are never saved to a
     * Bundle, which is why onCreate dismisses a recreated instance; the public no-arg constructor
     * leaves mDialogType at 0, matching no mode.
     */
    public int mTitleSize = 15;
    public String mTitleTitle;
    public String mTitle;
    public CharSequence mContent;
    public String mCancelTitle;
    public String mAgreeTitle;
    public String mInputTitle;
    public String mCheckBoxStr;
    public String mInputValue;
    public String mInputHintValue;
    /**
     * Caps the character count of both the text area and the number field, and is the denominator
     * of the remaining-count text, e.g. "12/500".
     */
    public int mMaxInputLength;
    public int mMaxInputLine;
    /**
     * Upper bound for both number modes; integer mode truncates it with a cast, so 99.9 clamps
     * integers to 99.
     */
    public float mMaxInputValue;
    public String mTextareaHint;
    public String mTextareaTitle;
    public String mTextareaContent;
    /**
     * Chooses the branch in updateView, numberInputAddOrLess and the number watcher, and decides
     * which field onClick reads: the text area for TEXTAREA, the number field for every other
     * type, NORMAL included.
     */
    public int mDialogType;
    public int mTitleGravity;
    public boolean mIsAutoFocus;
    /**
     * When false, pressing agree with zero-length input shows a toast and leaves the dialog open;
     * whitespace-only text has non-zero length and passes.
     */
    public boolean mInputAllowEmpty;
    public boolean mCheckBoxState;
    public boolean mShowRemainingTxtCount;

    /**
     * A non-null cancel listener is also what makes the cancel button visible in updateView.
     */
    public OnButtonClickListener mOnCancelClickListener;
    public OnButtonClickListener mOnAgreeClickListener;

    /**
     * Input listeners receive the field text instead of the clicked view; any one of them makes
     * the agree button visible.
     */
    public OnButtonInputClickListener mOnButtonInputClickListener;

    /**
     * Unlike the other listeners this one is private, so the only way to set it is
     * Builder.setOnButtonInputCheckBoxListener.
     */
    private YDAlertFragment.OnButtonInputCheckBoxListener mOnButtonInputCheckBoxListener;


    /**
     * All bound views come from fragment_yd_alert; updateView only ever makes views visible, so
     * any view it skips keeps the visibility the layout gives it.
     */
    @BindView(R.id.tv_title_title)
    TextView mTitleTitleView;
    @BindView(R.id.tv_dialog_title)
    TextView mDialogTitleView;
    @BindView(R.id.tv_dialog_content)
    TextView mDialogContentView;
    @BindView(R.id.tv_action_cancel)
    TextView mActionCancelView;
    @BindView(R.id.tv_action_agree)
    TextView mActionAgreeView;
    @BindView(R.id.tv_input_title)
    TextView mInputTitleView;
    @BindView(R.id.et_number_input)
    CustomEditText mNumberInputView;
    @BindView(R.id.ll_number_input)
    LinearLayout mLayoutNumberInputView;

    @BindView(R.id.tv_et_textarea_title)
    TextView mTextareaTitleView;
    @BindView(R.id.ll_textarea_input)
    LinearLayout mLayoutTextareaInputView;
    @BindView(R.id.et_textarea)
    CustomEditText mTextareaView;

    @BindView(R.id.cb_input_check)
    CheckBox mInputCheckBox;
    @BindView(R.id.tv_input_less)
    ImageView mInputLessView;
    @BindView(R.id.tv_input_add)
    ImageView mInputAddView;
    @BindView(R.id.tv_remaining_txt_count)
    TextView mRemainingTxtCount;


    /**
     * for NumberInput add / less buttons
     */
    @OnClick({R.id.tv_input_less, R.id.tv_input_add})
    public void onViewClicked(View view) {
        // In NORMAL and TEXTAREA modes numberInputAddOrLess builds an empty string and sets
        // nothing, so these buttons have no effect there.
        switch (view.getId()) {
            case R.id.tv_input_less://减
                numberInputAddOrLess(false);
                break;
            case R.id.tv_input_add:
                numberInputAddOrLess(true);
                break;
        }
    }

    /**
     * 构造函数
     */
    public YDAlertFragment() {
    }

    /**
     * Entry point for the chain, e.g.
     * with().setTitle(t).setAgreeClickListener(l).build().show(manager, tag).
     */
    public static Builder with() {
        return new Builder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //重建时已没有构造时的内容与回调，不再显示
        if (savedInstanceState != null) {
            // A restored instance was built by the no-arg constructor and has none of its settings
            // or callbacks, so it is dismissed instead of shown empty.
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog window to the full display width while keeping its current height;
        // if the activity or dialog is unavailable the exception is printed and the default width
        // stays.
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yd_alert, container);
        ButterKnife.bind(this, view);
        // The dialog's content view is attached only after onCreateView returns, and a window
        // feature must be requested before that.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only outside taps are blocked here; closing otherwise goes through close() from the
        // buttons.
        getDialog().setCanceledOnTouchOutside(false);
        // Runs after ButterKnife.bind in onCreateView, because updateView writes to the bound
        // views.
        updateView();
    }

    @OnClick({R.id.tv_action_cancel, R.id.tv_action_agree})
    void onClick(View view) {
        // Each button closes the dialog before its listener runs; if the cancel listener is null
        // the click does nothing, though the button is then never shown.
        switch (view.getId()) {
            case R.id.tv_action_cancel:
                if (mOnCancelClickListener != null) {
                    close();
                    mOnCancelClickListener.onClick(view);
                }
                break;
            case R.id.tv_action_agree:
                if (mOnAgreeClickListener != null) {
                    close();
                    mOnAgreeClickListener.onClick(view);
                }
                // Input listeners are checked after the plain agree listener, so with both set the
                // plain one runs first; for the input path, e.g. empty text with mInputAllowEmpty
                // false gives a toast and no callbacks, while "12" closes the dialog and passes
                // "12".
                if (mOnButtonInputClickListener != null || mOnButtonInputCheckBoxListener != null) {
                    String value;
                    if (mDialogType == TEXTAREA) {
                        value = mTextareaView.getText().toString();
                    } else {
                        value = mNumberInputView.getText().toString();
                    }
                    if (!mInputAllowEmpty && TextUtils.isEmpty(value)) {
                        ToastUtils.showToast("内容不能为空");
                    } else {
                        close();
                        if (mOnButtonInputClickListener != null)
                            mOnButtonInputClickListener.onClick(value);
                        // Passes the checkbox state at click time, even when no checkbox text was
                        // set and the box was never shown.
                        if (mOnButtonInputCheckBoxListener != null)
                            mOnButtonInputCheckBoxListener.onClick(value, mInputCheckBox.isChecked());
                    }
                }
                break;
        }

    }

    /**
     * 视图适配
     */
    private void updateView() {
        // One padding value is reused for the title in NORMAL mode without content and for the
        // content view when both plain listeners are set.
        int padding = getResources().getDimensionPixelSize(R.dimen.order_item_padding_in);

        switch (mDialogType) {
            case NORMAL:
                // With no content the title sits alone, so it gets a 25 dp bottom padding in place
                // of the content below it.
                if (isEmpty(mContent)) {
                    mDialogTitleView.setPadding(padding, padding, padding, SizeUtil.dp2px(25));
                }
                break;

            /**
             * for TextareaType
             */
            case TEXTAREA:
                setVisible(mLayoutTextareaInputView);
                setVisible(mTextareaView);

                if (mShowRemainingTxtCount) {
                    setVisible(mRemainingTxtCount);
                    // Registered before the setText calls below, so the initial text already fires
                    // it, e.g. "abc" with the default limit shows "3/500".
                    mTextareaView.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            mRemainingTxtCount.setText(mTextareaView.length() + "/" + mMaxInputLength);
                        }
                    });
                }

                mTextareaView.setMaxLength(mMaxInputLength);
                mTextareaView.setMaxLines(mMaxInputLine);
                // setLines fixes the height at mMaxInputLine rows (default 2) even when fewer
                // lines of text are present.
                mTextareaView.setLines(mMaxInputLine);

                // mInputValue is shown first and then replaced by mTextareaContent when that is
                // non-empty, so the latter wins.
                mTextareaView.setText(mInputValue);
                // The focus runnable is posted with a delay, so it runs after the setText below
                // and its cursor lands at the end of the final text.
                setInputAutoFocus(mTextareaView);

                if (!isEmpty(mTextareaContent))
                    mTextareaView.setText(mTextareaContent);


                break;

            case NUMBERINPUT:
                setVisible(mLayoutNumberInputView);
                // Integer mode accepts digits only, so the watcher sees no minus sign or decimal
                // point.
                mNumberInputView.setInputType(InputType.TYPE_CLASS_NUMBER);
                mNumberInputView.setMaxLength(mMaxInputLength);
                mNumberInputView.setText(mInputValue);
                setInputAutoFocus(mNumberInputView);
                break;

            case NUMBERFLOATINPUT:
                setVisible(mLayoutNumberInputView);
                mNumberInputView.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                mNumberInputView.setMaxLength(mMaxInputLength);
                mNumberInputView.setText(mInputValue);
                setInputAutoFocus(mNumberInputView);
                // Set after setText, so the initial mInputValue is not passed through
                // InputFilterDecimal; only later edits are filtered.
                mNumberInputView.setFilters(new InputFilter[]{new InputFilterDecimal(6, 2)});
                break;
        }

        /**
         * for InputType
         */
        mNumberInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String input = mNumberInputView.getText().toString();

                if (mDialogType == NUMBERINPUT) {

                    //如果不为空并且高于规定最大值则过滤掉非法输入
                    if (TextUtils.isEmpty(input)) input = "0";
                    // Empty text is read as 0, which never exceeds the cap, so an empty field is
                    // left empty rather than rewritten.
                    int value = 0;

                    try {
                        // Overflow makes parseInt throw; MAX_VALUE then forces clamping, e.g.
                        // "99999999999" with the default cap becomes "99999".
                        value = Integer.parseInt(input);
                    } catch (Exception e) {
                        e.printStackTrace();
                        //超出 int 范围，按超过最大值处理
                        value = Integer.MAX_VALUE;

                    }
                    // Example with the default cap: typing "100000" gives 100000 > 99999, so the
                    // field is rewritten to "99999".
                    if (value > mMaxInputValue) {
                        int max = (int) mMaxInputValue;
                        // The listener is removed before setText so the rewrite does not re-enter
                        // this watcher, then added back for later edits.
                        mNumberInputView.removeTextChangedListener(this);
                        mNumberInputView.setText("" + max);
                        UIUtil.moveEditTextEnd(mNumberInputView);
                        mNumberInputView.addTextChangedListener(this);
                    }
                } else if (mDialogType == NUMBERFLOATINPUT) {

                    //如果不为空并且高于规定最大值则过滤掉非法输入
                    if (TextUtils.isEmpty(input)) input = "0";
                    float value = 0;

                    try {
                        // Unparseable text such as "." leaves value at 0, so it passes unchanged.
                        value = Float.parseFloat(input);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (value > mMaxInputValue) {
                        float max = mMaxInputValue;
                        mNumberInputView.removeTextChangedListener(this);
                        // The float is rendered by string concatenation, e.g. a cap of 500.5 gives
                        // "500.5" and the default cap gives "99999.0".
                        mNumberInputView.setText("" + max);
                        UIUtil.moveEditTextEnd(mNumberInputView);
                        mNumberInputView.addTextChangedListener(this);
                    }
                }
            }
        });

        //弹框标题
        if (!isEmpty(mTitleTitle)) {
            setVisible(mTitleTitleView);
            mTitleTitleView.setText(mTitleTitle);
        }

        //弹框标题
        if (!isEmpty(mTitle)) {
            setVisible(mDialogTitleView);
            mDialogTitleView.setText(mTitle);
            mDialogTitleView.setTextSize(mTitleSize);
        }

        //弹框对齐
        mDialogTitleView.setGravity(mTitleGravity);


        //弹框内容
        if (!isEmpty(mContent)) {
            setVisible(mDialogContentView);
            mDialogContentView.setText(mContent);

        }
        //弹框checkBox
        if (!isEmpty(mCheckBoxStr)) {
            setVisible(mInputCheckBox);
            mInputCheckBox.setText(mCheckBoxStr);
            mInputCheckBox.setChecked(mCheckBoxState);
        }

        //内容提示
        if (!isEmpty(mTextareaTitle)) {
            setVisible(mTextareaTitleView);
            mTextareaTitleView.setText(mTextareaTitle);
        }
        if (!isEmpty(mInputTitle)) {
            setVisible(mInputTitleView);
            mInputTitleView.setText(mInputTitle);
        }

        /*
          关闭按钮
         */
        if (mOnCancelClickListener != null) {
            // Both buttons depend only on listeners: cancel needs the cancel listener, agree needs
            // any of the three agree-side listeners.
            setVisible(mActionCancelView);
        }

        /*
          确定按钮
         */
        if (mOnAgreeClickListener != null || mOnButtonInputClickListener != null || mOnButtonInputCheckBoxListener != null) {
            setVisible(mActionAgreeView);
        }

        //取消按钮名称
        if (!isEmpty(mCancelTitle)) {
            // The builder gives non-empty default labels, so the layout text is kept only when a
            // caller passed an empty or null label.
            mActionCancelView.setText(mCancelTitle);
        }

        //确定按钮名称
        if (!isEmpty(mAgreeTitle)) {
            mActionAgreeView.setText(mAgreeTitle);
        }

        // With both plain buttons present the content gets a 25 dp top padding; other combinations
        // keep the layout padding.
        if (mOnAgreeClickListener != null && mOnCancelClickListener != null)
            mDialogContentView.setPadding(padding, SizeUtil.dp2px(25), padding, padding);

        // Hints are set in every mode, even for fields that stay hidden.
        mTextareaView.setHint(mTextareaHint);
        mNumberInputView.setHint(mInputHintValue);

    }


    /**
     * NumberInput Add Or Less
     *
     * @param isAdd true to add, false to subtract
     */
    public void numberInputAddOrLess(boolean isAdd) {
        // Integer mode steps by 1 and float mode by 0.01, both clamped to the range 0 to
        // mMaxInputValue; other modes build an empty string, skip setText and only move the
        // cursor.
        String oldNumStr = mNumberInputView.getText().toString();

        try {

            String newNumStr = "";
            //for InputType
            if (mDialogType == NUMBERINPUT) {

                // Empty or unparseable text counts as 0, e.g. "abc" plus one gives "1".
                if (TextUtils.isEmpty(oldNumStr)) oldNumStr = "0";
                int oldNum = 0;

                try {
                    oldNum = Integer.parseInt(oldNumStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isAdd) {
                    oldNum = oldNum + 1;
                } else {
                    oldNum = oldNum - 1;
                }
                //如果小于等于0则为0 否则如果高于最大值则等于最大值
                int newNum = oldNum <= 0 ? 0 : (oldNum >= mMaxInputValue ? (int) mMaxInputValue : oldNum);
                newNumStr += newNum;
            } else if (mDialogType == NUMBERFLOATINPUT) {

                if (TextUtils.isEmpty(oldNumStr)) oldNumStr = "0";
                float oldNum = 0;
                try {
                    oldNum = Float.parseFloat(oldNumStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                float newNum;
                if (isAdd) {
                    // The sum is computed in double and cast back to float, so 1.23 plus 0.01 can
                    // carry extra rounding digits; the string therefore goes through
                    // StringUtils.keep2Decimal before display.
                    newNum = (float) (oldNum + 0.01);
                } else {
                    newNum = (float) (oldNum - 0.01);
                }
                //如果小于等于0则为0 否则如果高于最大值则等于最大值
                newNum = newNum <= 0 ? 0 : (newNum >= mMaxInputValue ? mMaxInputValue : newNum);
                newNumStr += newNum;
            }

            if (mDialogType == NUMBERINPUT) {
                // This setText also fires the number watcher, which clamps again against
                // mMaxInputValue.
                mNumberInputView.setText(newNumStr);
            } else if (mDialogType == NUMBERFLOATINPUT) {
                mNumberInputView.setText(StringUtils.keep2Decimal(newNumStr));
            }
            mNumberInputView.setSelection(mNumberInputView.getText().length());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * set Show Input Auto FocusableAndTouchable
     */
    public void setInputAutoFocus(final EditText editText) {
        // The 200 ms post runs after the current setup code, so it sees the field's final text
        // when it places the cursor at its end.
        editText.setFocusable(true);

        if (mIsAutoFocus) {
            editText.postDelayed(new Runnable() {
                public void run() {
                    KeyboardUtils.showSoftInput(editText);
                    editText.setSelection(editText.getText().length());
                    editText.requestFocus();
                }

            }, 200);
        }
    }

    public void close() {
        // Hides the keyboard for both fields whatever the mode, since both views are always bound
        // from the same layout.
        hideInput();
        dismiss();
    }

    public void hideInput() {
        try {
            KeyboardUtils.hideSoftInput(mNumberInputView);
            KeyboardUtils.hideSoftInput(mTextareaView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public boolean isEmpty(CharSequence charSequence) {

        return StringUtils.isEmpty(charSequence);
    }

    /**
     * show after the host state is saved throws IllegalStateException; it is swallowed here, so
     * the dialog is simply not shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {

        }
    }

    /**
     * YDAlertFragment 链式构造类
     */
    public static class Builder {
        /**
         * Defaults applied when a setter is not called; the title and content start null and
         * therefore stay hidden.
         */
        private String mTitleTitle = null;
        private String mTitle = null;
        private CharSequence mContent = null;

        private String mCancelTitle = "取消";
        private String mAgreeTitle = "确定";
        private String mInputTitle = "";
        private String mTextareaHint = "";
        private String mTextareaTitle = "";
        private String mTextareaContent = "";
        private String mCheckBoxStr;
        private String mInputValue = "";
        private String mInputHintValue = "";

        private int mTitleSize = 15;

        private int mDialogType = NORMAL;

        private int mTitleGravity = Gravity.LEFT;

        /**
         * Defaults: 500 characters, 2 text-area lines and a numeric cap of 99999.
         */
        private int mMaxInputLength = 500;

        private int mMaxInputLine = 2;

        private float mMaxInputValue = 99999;

        private boolean mIsAutoFocus = true;

        private boolean mInputAllowEmpty = false;

        private boolean mCheckBoxState;

        private boolean mShowRemainingTxtCount = false;

        private YDAlertFragment.OnButtonClickListener mOnCancelClickListener;
        private YDAlertFragment.OnButtonClickListener mOnAgreeClickListener;

        private YDAlertFragment.OnButtonInputClickListener mOnButtonInputClickListener;

        private YDAlertFragment.OnButtonInputCheckBoxListener mOnButtonInputCheckBoxListener;

        /**
         * The setters only store their values; nothing is validated until updateView uses them.
         */
        public Builder setType(@DialogType int dialogType) {
            this.mDialogType = dialogType;
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.mTitleSize = titleSize;
            return this;
        }

        public Builder setTitleTitle(String titleTitle) {
            this.mTitleTitle = titleTitle;
            return this;
        }

        public Builder setInputTitle(String inputTitle) {
            this.mInputTitle = inputTitle;
            return this;
        }

        public Builder setInputValue(String inputValue) {
            this.mInputValue = inputValue;
            return this;
        }

        public Builder setInputHintValue(String inputValue) {
            this.mInputHintValue = inputValue;
            return this;
        }

        public Builder setCheckBoxStr(String checkBoxStr) {
            this.mCheckBoxStr = checkBoxStr;
            return this;
        }

        public Builder setCheckBoxState(boolean checkBoxState) {
            this.mCheckBoxState = checkBoxState;
            return this;
        }

        public Builder setInputMaxLength(int inputMaxLength) {
            this.mMaxInputLength = inputMaxLength;
            return this;
        }

        public Builder setInputMaxLine(int inputMaxLine) {
            this.mMaxInputLine = inputMaxLine;
            return this;
        }

        public Builder setInputShowFocus(boolean isAutoFocus) {
            this.mIsAutoFocus = isAutoFocus;
            return this;
        }

        public Builder setInputMaxValue(float inputMaxValue) {
            this.mMaxInputValue = inputMaxValue;
            return this;
        }

        public Builder setShowRemainingTxtCount(boolean showRemainingTxtCount) {
            this.mShowRemainingTxtCount = showRemainingTxtCount;
            return this;
        }

        public Builder setInputAllowEmpty(boolean inputAllowEmpty) {
            this.mInputAllowEmpty = inputAllowEmpty;
            return this;
        }

        public Builder setTitleGravity(int titleGravity) {
            this.mTitleGravity = titleGravity;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.mContent = content;
            return this;
        }

        public Builder setTextareaHint(String textareaHint) {
            this.mTextareaHint = textareaHint;
            return this;
        }

        public Builder setTextareaContent(String textareaContent) {
            this.mTextareaContent = textareaContent;
            return this;
        }

        public Builder setTextareaTitle(String textareaTitle) {
            this.mTextareaTitle = textareaTitle;
            return this;
        }

        /**
         * These two-argument forms also replace the button label, while the one-argument forms
         * keep the current label.
         */
        public Builder setCancelClickListener(String cancelTitle, YDAlertFragment.OnButtonClickListener cancelClickListener) {
            this.mCancelTitle = cancelTitle;
            this.mOnCancelClickListener = cancelClickListener;
            return this;
        }

        public Builder setAgreeClickListener(String agreeName, YDAlertFragment.OnButtonClickListener agreeClickListener) {
            this.mAgreeTitle = agreeName;
            this.mOnAgreeClickListener = agreeClickListener;
            return this;
        }

        public Builder setCancelClickListener(YDAlertFragment.OnButtonClickListener cancelClickListener) {
            this.mOnCancelClickListener = cancelClickListener;
            return this;
        }

        public Builder setAgreeClickListener(YDAlertFragment.OnButtonClickListener agreeClickListener) {
            this.mOnAgreeClickListener = agreeClickListener;
            return this;
        }

        //Input
        public Builder setOnButtonInputClickListener(YDAlertFragment.OnButtonInputClickListener buttonInputClickListener) {
            this.mOnButtonInputClickListener = buttonInputClickListener;
            return this;
        }

        //Input
        public Builder setOnButtonInputClickListener(String agreeName, YDAlertFragment.OnButtonInputClickListener buttonInputClickListener) {
            this.mAgreeTitle = agreeName;
            this.mOnButtonInputClickListener = buttonInputClickListener;
            return this;
        }

        //Input
        public Builder setOnButtonInputCheckBoxListener(YDAlertFragment.OnButtonInputCheckBoxListener buttonInputCheckBoxListener) {
            this.mOnButtonInputCheckBoxListener = buttonInputCheckBoxListener;
            return this;
        }

        public YDAlertFragment build() {
            // Each build creates a new fragment, but listener objects are shared by reference
            // between fragments built from the same builder.
            return new YDAlertFragment(this);
        }
    }

    /**
     * Copies every builder setting; this is the only path that fills the fields, which is why a
     * restored instance has none of them.
     */
    private YDAlertFragment(Builder builder) {

        this.mTitleSize = builder.mTitleSize;
        this.mTitleTitle = builder.mTitleTitle;
        this.mTitle = builder.mTitle;
        this.mContent = builder.mContent;
        this.mCancelTitle = builder.mCancelTitle;
        this.mAgreeTitle = builder.mAgreeTitle;
        this.mInputTitle = builder.mInputTitle;
        this.mCheckBoxStr = builder.mCheckBoxStr;
        this.mInputValue = builder.mInputValue;
        this.mInputHintValue = builder.mInputHintValue;
        this.mMaxInputLength = builder.mMaxInputLength;
        this.mMaxInputLine = builder.mMaxInputLine;
        this.mMaxInputValue = builder.mMaxInputValue;

        this.mTextareaHint = builder.mTextareaHint;
        this.mTextareaTitle = builder.mTextareaTitle;
        this.mTextareaContent = builder.mTextareaContent;

        this.mDialogType = builder.mDialogType;
        this.mTitleGravity = builder.mTitleGravity;

        this.mIsAutoFocus = builder.mIsAutoFocus;

        this.mInputAllowEmpty = builder.mInputAllowEmpty;

        this.mCheckBoxState = builder.mCheckBoxState;

        this.mShowRemainingTxtCount = builder.mShowRemainingTxtCount;

        //for Input
        this.mOnCancelClickListener = builder.mOnCancelClickListener;
        this.mOnAgreeClickListener = builder.mOnAgreeClickListener;
        this.mOnButtonInputClickListener = builder.mOnButtonInputClickListener;
        this.mOnButtonInputCheckBoxListener = builder.mOnButtonInputCheckBoxListener;
    }


    /**
     * Plain agree and cancel callbacks receive the clicked button view after the dialog is
     * dismissed.
     */
    public interface OnButtonClickListener {
        void onClick(View view);
    }

    public interface OnButtonInputClickListener {
        void onClick(String input);
    }

    /**
     * Receives the entered text together with the checkbox state read at the moment agree was
     * pressed.
     */
    public interface OnButtonInputCheckBoxListener {
        void onClick(String input, boolean isCheck);
    }

}
