/*
 * One dialog fragment with several hidden layouts, each revealed for one dialogstyle value.
 * onViewCreated first calls updateView, which shows and fills the layout from the arguments, then
 * setListener, which makes this fragment the click listener of every button. onClick checks the
 * input, closes the dialog and passes the callback a copy of the arguments with resultflag and any
 * input added; some buttons only close without calling back. In style 4 the amount is kept as a
 * long in hundredths while the field shows formatted text.
 */
package com.wellatro.ydstore.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.utils.ImageLoaderUtils;
import com.wellatro.ydstore.utils.InputFilterDecimal;
import com.wellatro.ydstore.utils.KeyboardUtils;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.ToastUtils;
import com.wellatro.ydstore.view.IFragmentDialog;

import java.math.BigDecimal;

/**
 * 通用弹框，参数 dialogstyle 决定显示的样式：
 * 1 确认(标题+提示) 2 确认(标题+副标题+输入框+提示) 3 输入框 4 金额加减 5 保证金说明 6 简单确认
 * 7 订单号 8 修改公告 9 二维码 10 添加寝室 11 提现申请结果
 * 点击按钮后把传入的参数连同结果(resultflag 1确定 0取消)回调给 callback
 */
public class YDDialogFragment extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.warn_dialog)
    LinearLayout warn_dialog;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.divide)
    View divide;
    @BindView(R.id.sub_title)
    TextView sub_title;
    @BindView(R.id.input_view)
    EditText input_view;
    @BindView(R.id.alert_msg)
    TextView alert_msg;
    @BindView(R.id.delivery_ll)
    LinearLayout delivery_ll;
    @BindView(R.id.delivery_tv)
    TextView delivery_tv;
    @BindView(R.id.delivery_subtract)
    ImageView delivery_subtract;
    @BindView(R.id.delivery_fee)
    EditText delivery_fee;
    @BindView(R.id.delivery_add)
    ImageView delivery_add;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.ok)
    Button ok;
    @BindView(R.id.cash_deposit)
    LinearLayout cash_deposit;
    @BindView(R.id.i_know)
    Button i_know;
    @BindView(R.id.order_dialog)
    LinearLayout order_dialog;
    @BindView(R.id.order_num)
    TextView order_num;
    @BindView(R.id.order_know)
    TextView order_know;
    @BindView(R.id.cancel_order_know)
    TextView cancel_order_know;
    @BindView(R.id.alert_notice_ll)
    LinearLayout alert_notice_ll;
    @BindView(R.id.notice_title)
    TextView notice_title;
    @BindView(R.id.alert_notice)
    EditText alert_notice;
    @BindView(R.id.alert_all_notice_ll)
    LinearLayout alert_all_notice_ll;
    @BindView(R.id.alert_all_notice)
    ImageView alert_all_notice;
    @BindView(R.id.alert_all_notice_warn)
    TextView alert_all_notice_warn;
    @BindView(R.id.cancel_notice)
    TextView cancel_notice;
    @BindView(R.id.ok_notice)
    TextView ok_notice;
    @BindView(R.id.z_code_ll)
    LinearLayout z_code_ll;
    @BindView(R.id.z_code)
    ImageView z_code;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.add_dormitory_ll)
    LinearLayout add_dormitory_ll;
    @BindView(R.id.floor_et)
    EditText floor_et;
    @BindView(R.id.dormitory_name_et)
    EditText dormitory_name_et;
    @BindView(R.id.dormitory_name_et_count)
    TextView dormitory_name_et_count;
    @BindView(R.id.cancel_add_dormitory)
    TextView cancel_add_dormitory;
    @BindView(R.id.ok_add_dormitory)
    TextView ok_add_dormitory;
    @BindView(R.id.apply_for_cash_success_ll)
    LinearLayout apply_for_cash_success_ll;
    @BindView(R.id.apply_title)
    TextView apply_title;
    @BindView(R.id.apply_content)
    TextView apply_content;
    @BindView(R.id.apply_i_know)
    TextView apply_i_know;

    //寝室号最多字数
    private static final int DormitoryNameMax = 10;
    //加减一次的金额（分）
    private static final long DeliveryFeeStep = 100;

    /**
     * Set in updateView. onClick uses it to decide which inputs the ok button returns.
     */
    private int mDialogStyle;
    private IFragmentDialog mCallback;
    //公告是否替换所有盒子公告，除2余1为是
    private int mAlertAllNotice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is fetched on every creation; callback skips the call when it is null.
        mCallback = IFragmentDialog.takeCallback(this, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is four fifths of the screen, for example 1080 px gives 864, and the height is
        // kept. Any exception, such as a missing dialog or activity, is printed and leaves the
        // default size.
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            getDialog().getWindow().setLayout(dm.widthPixels * 4 / 5, getDialog().getWindow().getAttributes().height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yd_dialog, container);
        ButterKnife.bind(this, view);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout is filled from the arguments first. Listeners are then attached to all
        // buttons, including those in hidden layouts, which cannot be tapped while hidden.
        updateView();
        setListener();
    }

    /**
     * 依据 dialogstyle 显示对应的布局
     */
    private void updateView() {
        Bundle args = getArguments();
        // A missing dialogstyle reads as 0, which hits the default branch and reveals no layout.
        mDialogStyle = args.getInt("dialogstyle");
        CharSequence titleStr = args.getCharSequence("title");
        String inputStr = args.getString("input_string");

        switch (mDialogStyle) {
            case 1://确认：标题+提示
            case 2://确认：标题+副标题+输入框+提示
            case 3://输入框
            case 4://金额加减
            case 6://简单确认
                warn_dialog.setVisibility(View.VISIBLE);
                title.setText(titleStr);
                String alertMsg = args.getString("alert_msg");
                // The alert line appears only for styles 1 and 2, and only when the text is
                // non-empty.
                if ((mDialogStyle == 1 || mDialogStyle == 2) && !StringUtils.isEmpty(alertMsg)) {
                    alert_msg.setVisibility(View.VISIBLE);
                    alert_msg.setText(alertMsg);
                }
                if (mDialogStyle == 2) {
                    sub_title.setVisibility(View.VISIBLE);
                    sub_title.setText(args.getString("sub_title"));
                }
                if (mDialogStyle == 2 || mDialogStyle == 3) {
                    input_view.setVisibility(View.VISIBLE);
                    input_view.setText(inputStr);
                    input_view.setHint(args.getString("input_hint"));
                    // The cursor is placed after any prefilled text.
                    input_view.setSelection(input_view.getText().length());
                }
                if (mDialogStyle == 4) {
                    delivery_ll.setVisibility(View.VISIBLE);
                    // The filter is installed before the first amount is written; setText runs
                    // text through installed filters, so that amount passes through it too.
                    delivery_fee.setFilters(new InputFilter[]{new InputFilterDecimal(6, 2)});
                    // The amount is in hundredths. A missing key reads as 0.
                    setDeliveryFee(args.getLong("delivery_fee"));
                }
                break;
            case 5://保证金说明
                cash_deposit.setVisibility(View.VISIBLE);
                break;
            case 7://订单号
                order_dialog.setVisibility(View.VISIBLE);
                order_num.setText(titleStr);
                break;
            case 8://修改公告
                alert_notice_ll.setVisibility(View.VISIBLE);
                notice_title.setText(titleStr);
                alert_notice.setText(inputStr);
                alert_notice.setSelection(alert_notice.getText().length());
                // A missing key reads as 0. The checkbox row then stays hidden, and ok_notice
                // returns the value unchanged.
                mAlertAllNotice = args.getInt("alert_all_notice");
                //只有可替换所有盒子公告时才显示勾选
                if (mAlertAllNotice == 1) {
                    alert_all_notice_ll.setVisibility(View.VISIBLE);
                    updateAlertAllNotice();
                }
                break;
            case 9://二维码
                z_code_ll.setVisibility(View.VISIBLE);
                // In this style input_string holds the address of the code image.
                ImageLoaderUtils.displayImage(inputStr, z_code);
                break;
            case 10://添加寝室
                add_dormitory_ll.setVisibility(View.VISIBLE);
                dormitory_name_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Shows the current length against DormitoryNameMax; for example, 3
                        // characters show "3/10".
                        dormitory_name_et_count.setText(editable.length() + "/" + DormitoryNameMax);
                    }
                });
                break;
            case 11://提现申请结果
                apply_for_cash_success_ll.setVisibility(View.VISIBLE);
                apply_title.setText(titleStr);
                // The sub_title key is reused here as the body text.
                apply_content.setText(args.getString("sub_title"));
                break;
            default:
                break;
        }
    }

    private void setListener() {
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        delivery_subtract.setOnClickListener(this);
        delivery_add.setOnClickListener(this);
        i_know.setOnClickListener(this);
        order_know.setOnClickListener(this);
        cancel_order_know.setOnClickListener(this);
        alert_all_notice_ll.setOnClickListener(this);
        cancel_notice.setOnClickListener(this);
        ok_notice.setOnClickListener(this);
        save.setOnClickListener(this);
        cancel_add_dormitory.setOnClickListener(this);
        ok_add_dormitory.setOnClickListener(this);
        apply_i_know.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Cancel reports resultflag 0 together with the original arguments.
                close();
                callback(resultData(0));
                break;
            case R.id.ok: {
                Bundle data = resultData(1);
                // Styles 2 and 3 return the typed text under input_string, which replaces the
                // prefilled value copied from the arguments.
                if (mDialogStyle == 2 || mDialogStyle == 3) {
                    data.putString("input_string", input_view.getText().toString());
                } else if (mDialogStyle == 4) {
                    long fee = getDeliveryFee();
                    // An invalid or negative amount keeps the dialog open; for example, "abc"
                    // gives -1 and "-2" gives -200.
                    if (fee < 0) {
                        ToastUtils.showToast("请输入正确的金额");
                        return;
                    }
                    data.putLong("delivery_fee", fee);
                }
                close();
                callback(data);
            }
                break;
            case R.id.delivery_subtract:
                // For example, "1.50" becomes 150, then 50, and is written back. Unparsable text
                // gives -1 - 100, which is clamped to 0.
                setDeliveryFee(Math.max(0, getDeliveryFee() - DeliveryFeeStep));
                break;
            case R.id.delivery_add:
                // Unparsable text (-1) is clamped to 0 before adding, so the result is 100.
                setDeliveryFee(Math.max(0, getDeliveryFee()) + DeliveryFeeStep);
                break;
            case R.id.order_know: {
                //订单参数放在 bundle 下返回
                Bundle data = resultData(1);
                // The whole argument Bundle is nested under "bundle", in addition to the top-level
                // copies made by resultData.
                data.putBundle("bundle", getArguments());
                close();
                callback(data);
            }
                break;
            case R.id.alert_all_notice_ll:
                // Flips between 0 and 1; for example, 1 becomes 0 and then 1 again.
                mAlertAllNotice = (mAlertAllNotice + 1) % 2;
                updateAlertAllNotice();
                break;
            case R.id.ok_notice: {
                Bundle data = resultData(1);
                data.putString("input_string", alert_notice.getText().toString());
                // Returns the toggled value, or the value from the arguments unchanged if the row
                // was hidden.
                data.putInt("alert_all_notice", mAlertAllNotice);
                close();
                callback(data);
            }
                break;
            case R.id.save:
                saveZCode();
                break;
            case R.id.ok_add_dormitory: {
                // Both fields are trimmed. An empty field shows a toast and keeps the dialog open.
                String floor = floor_et.getText().toString().trim();
                String name = dormitory_name_et.getText().toString().trim();
                if (TextUtils.isEmpty(floor)) {
                    ToastUtils.showToast("请输入楼层");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast("请输入寝室号");
                    return;
                }
                Bundle data = resultData(1);
                // The floor is returned as an int under floor_num, and the dormitory name under
                // input_string.
                data.putInt("floor_num", Integer.parseInt(floor));
                data.putString("input_string", name);
                close();
                callback(data);
            }
                break;
            case R.id.i_know:
            case R.id.cancel_order_know:
            case R.id.cancel_notice:
            case R.id.cancel_add_dormitory:
            case R.id.apply_i_know:
                // These buttons only dismiss; the callback is not called, so the caller is not
                // told.
                close();
                break;
            default:
                break;
        }
    }

    /**
     * 回调数据：传入的参数加上结果
     */
    private Bundle resultData(int resultFlag) {
        // Copying keeps the arguments unchanged and returns every key passed in alongside the
        // result.
        Bundle data = new Bundle(getArguments());
        data.putInt("resultflag", resultFlag);
        return data;
    }

    private void callback(Bundle data) {
        if (mCallback != null) {
            mCallback.dialogCallback(data);
        }
    }

    /**
     * 金额（分）显示为元
     */
    private void setDeliveryFee(long fee) {
        delivery_fee.setText(StringUtils.realMoneySymbol(fee));
        // The cursor moves to the end so editing continues after the formatted text.
        delivery_fee.setSelection(delivery_fee.getText().length());
    }

    /**
     * 输入的金额转为分，输入有误时返回-1
     */
    private long getDeliveryFee() {
        try {
            // The text is shifted two places and rounded half up. For example, "12.345" becomes
            // 1234.5 and then 1235. Empty or non-numeric text throws, and -1 is returned.
            return new BigDecimal(delivery_fee.getText().toString().trim()).movePointRight(2)
                    .setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
        } catch (Exception e) {
            return -1;
        }
    }

    private void updateAlertAllNotice() {
        // An odd value means replace all; the platform checkbox drawables show the state.
        boolean all = mAlertAllNotice % 2 == 1;
        alert_all_notice.setImageResource(all ? android.R.drawable.checkbox_on_background
                : android.R.drawable.checkbox_off_background);
    }

    /**
     * 保存二维码到相册
     */
    private void saveZCode() {
        // A drawable that has not loaded or a view that is not laid out yet gives nothing to draw,
        // so the method stops with a toast.
        if (z_code.getDrawable() == null || z_code.getWidth() == 0) {
            ToastUtils.showToast("二维码还未加载");
            return;
        }
        try {
            // Draws the ImageView as displayed, at its on-screen size, into a new bitmap, which is
            // then inserted into the MediaStore images. insertImage returns null when the insert
            // fails.
            Bitmap bitmap = Bitmap.createBitmap(z_code.getWidth(), z_code.getHeight(), Bitmap.Config.ARGB_8888);
            z_code.draw(new Canvas(bitmap));
            String url = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, "二维码", "");
            ToastUtils.showToast(url == null ? "保存失败" : "已保存到相册");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("保存失败");
        }
    }

    private void close() {
        // The keyboard is hidden before dismissing. hideInput catches its own exceptions, so
        // dismissal still happens.
        hideInput();
        dismiss();
    }

    private void hideInput() {
        try {
            // Every input field is tried, since any of them may hold focus depending on the style.
            KeyboardUtils.hideSoftInput(input_view);
            KeyboardUtils.hideSoftInput(delivery_fee);
            KeyboardUtils.hideSoftInput(alert_notice);
            KeyboardUtils.hideSoftInput(dormitory_name_et);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
