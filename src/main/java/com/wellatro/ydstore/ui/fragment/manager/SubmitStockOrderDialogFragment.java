/*
 * Builds a centred dialog whose text comes from the arguments bundle. That bundle holds the title
 * and message for onCreateDialog and, in the five-argument form, viewTag, orderid and the
 * callback. onCreate recovers the callback through IFragmentDialog.takeCallback before the dialog
 * is shown. onViewClicked reads the remark, dismisses, and then reports through whichever path
 * applies.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.view.IFragmentDialog;

/**
 * 提交进货单/退货单、签收进货单的确认框，可填写备注
 * 有 callback 时通过 dialogCallback 返回（viewTag、orderid、content），
 * 否则以广播通知 StockGoodsFragment 提交
 */
public class SubmitStockOrderDialogFragment extends DialogFragment {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.remark)
    EditText remark;

    /**
     * A null value selects the broadcast path on submit.
     */
    private IFragmentDialog mCallback;

    /**
     * The framework recreates fragments through a public no-argument constructor, so all state
     * travels in the arguments bundle as newInstance sets it up.
     */
    public SubmitStockOrderDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCallback = IFragmentDialog.takeCallback(this, savedInstanceState);
    }

    public static SubmitStockOrderDialogFragment newInstance(String title, String message) {
        SubmitStockOrderDialogFragment fragment = new SubmitStockOrderDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @param viewTag  回调时 viewTag 的值
     * @param orderId  订单ID，回调时为 orderid
     * @param callback 结果回调
     */
    public static SubmitStockOrderDialogFragment newInstance(String title, String message, int viewTag, long orderId, IFragmentDialog callback) {
        // Builds on the two-argument form and adds to the same bundle; putSerializable requires
        // the callback to be Serializable.
        SubmitStockOrderDialogFragment fragment = newInstance(title, message);
        Bundle bundle = fragment.getArguments();
        bundle.putInt("viewTag", viewTag);
        bundle.putLong("orderid", orderId);
        bundle.putSerializable("callback", callback);
        return fragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // BottomDialog supplies the styling, but gravity is overridden to centre below.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_submit_stock_order);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        // The width is four fifths of the screen width, e.g. 1080 px gives 864 px; multiplying
        // before dividing keeps the integer result exact.
        attributes.width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        window.setAttributes(attributes);
        // Binding must follow setContentView, or the title, message and remark views would not
        // exist yet.
        ButterKnife.bind(this, dialog);

        title.setText(getArguments().getString("title"));
        message.setText(getArguments().getString("message"));
        return dialog;
    }

    @OnClick({R.id.cancel, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.submit:
                // The remark is trimmed, so input made only of whitespace is sent as an empty
                // string.
                String content = remark.getText().toString().trim();
                dismiss();
                if (mCallback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("resultflag", 1);
                    // getInt and getLong return 0 for keys that are absent.
                    bundle.putInt("viewTag", getArguments().getInt("viewTag"));
                    bundle.putLong("orderid", getArguments().getLong("orderid"));
                    bundle.putString("content", content);
                    mCallback.dialogCallback(bundle);
                } else {
                    //通知进货/退货页面提交
                    Intent intent = new Intent(StockGoodsFragment.TAG);
                    intent.putExtra(StockGoodsFragment.RemarkAction, content);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
                break;
        }
    }
}
