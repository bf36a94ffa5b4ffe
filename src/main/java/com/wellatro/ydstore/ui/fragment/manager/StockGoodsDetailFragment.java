/*
 * Shows one stock item's details in a dialog with no title bar and lets the user change the item's
 * chosen quantity. The item arrives as a Serializable argument. It is read back in onCreateView
 * and then fills the labels in onViewCreated, so that read must come first. The minus and plus
 * buttons step the quantity by the item's apply number, and the keyboard's done or send key
 * accepts a typed value. Each path writes the result into the item, redraws the count field and
 * broadcasts the item locally under StockGoodsFragment.TAG.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.model.manager.QueryStockGoodsRes;
import com.wellatro.ydstore.utils.DataDeal;
import com.wellatro.ydstore.utils.ImageLoaderUtils;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.ToastUtils;

public class StockGoodsDetailFragment extends DialogFragment {
    @BindView(R.id.goods_img)
    ImageView goods_img;
    @BindView(R.id.goods_name)
    TextView goods_name;
    @BindView(R.id.goods_price)
    TextView goods_price;
    @BindView(R.id.goods_spec)
    TextView goods_spec;
    @BindView(R.id.total_count)
    TextView total_count;
    @BindView(R.id.base_num)
    TextView base_num;
    @BindView(R.id.week_sales)
    TextView week_sales;
    @BindView(R.id.stock_count)
    TextView stock_count;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.subtract)
    ImageView subtract;
    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.count)
    EditText count;

    /**
     * The item being shown and edited. Each quantity change is written into this same object
     * before it is broadcast, so it always holds the latest chosen number.
     */
    private QueryStockGoodsRes res;

    /**
     * Stores the item under the key "QueryStockGoodsRes", the same key that arguments() reads and
     * sendData uses for its extra. The item must be Serializable to go into the Bundle.
     */
    public static StockGoodsDetailFragment newInstance(QueryStockGoodsRes res) {
        StockGoodsDetailFragment fragment = new StockGoodsDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("QueryStockGoodsRes", res);
        fragment.setArguments(args);
        return fragment;
    }

    //这个方法是获得setArguments()传过来的参数的
    private void arguments() {
        Bundle bundle = getArguments();
        // If the fragment was created without newInstance, getArguments() returns null and this
        // line throws.
        res = (QueryStockGoodsRes) bundle.getSerializable("QueryStockGoodsRes");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        arguments();
        View view = inflater.inflate(R.layout.fragment_stock_goods_details, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a dialog with no title bar, using the Holo light min-width dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageLoaderUtils.displayImage(res.getImg(), goods_img);
        goods_name.setText(res.getName());
        goods_price.setText(StringUtils.realMoney(res.getPrice()));
        goods_spec.setText(res.getSpecNames());
        total_count.setText("仓库库存：" + res.getSalesStock());
        base_num.setText("申请基数：" + res.getApplyNum());
        week_sales.setText("七日销量：" + res.getSevenDaySales());
        stock_count.setText(String.format("可售库存：零食店：%d 盒子：%d", res.getStoreStock(), res.getBoxStock()));

        // Starts the editor at the quantity already chosen on the item.
        count.setText(res.getChoiceNum() + "");

        subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps down by one apply number and never goes below zero. With 10 in the field
                // and an apply number of 4, this gives 6; with 2 in the field, it gives 0.
                int choiceNum = Math.max(0, DataDeal.getInstance().parseInt(count.getText().toString()) - res.getApplyNum());
                String errorMsg = res.alertChoiceNum(choiceNum);
                // The warning is only shown. The value is still stored and broadcast below.
                if (errorMsg != null) {
                    ToastUtils.showToast(errorMsg);
                }

                res.setChoiceNum(choiceNum);
                count.setText(res.getChoiceNum() + "");
                sendData(res);
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps up by one apply number with no upper limit here; for example, 6 plus 4
                // gives 10. Any limit is only reported through alertChoiceNum.
                int choiceNum = DataDeal.getInstance().parseInt(count.getText().toString()) + res.getApplyNum();
                String errorMsg = res.alertChoiceNum(choiceNum);
                if (errorMsg != null) {
                    ToastUtils.showToast(errorMsg);
                }

                res.setChoiceNum(choiceNum);
                count.setText(res.getChoiceNum() + "");
                sendData(res);
            }
        });
        count.setImeOptions(EditorInfo.IME_ACTION_DONE);
        count.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Goes on only for the send or done action, or for a key-down of Enter. Anything
                // else, including the Enter key-up, returns false so the default handling runs.
                if (actionId != EditorInfo.IME_ACTION_SEND && actionId != EditorInfo.IME_ACTION_DONE
                        && (event == null || KeyEvent.KEYCODE_ENTER != event.getKeyCode()
                        || event.getAction() != KeyEvent.ACTION_DOWN)) {
                    return false;
                }

                // A typed value is refused when the apply number is below 1. The field is reset to
                // 0, and nothing is stored or broadcast.
                if(res.getApplyNum()<1){
                    ToastUtils.showToast("商品基数异常，请联系库管");
                    count.setText("0");
                    return false;
                }

                int length = count.getText().length();
                // An empty field changes nothing and leaves the keyboard open.
                if (length <= 0) {
                    return false;
                }

                // A typed value is taken as it is, not rounded to a multiple of the apply number.
                int choiceNum = DataDeal.getInstance().parseInt(count.getText().toString());
                String errorMsg = res.alertChoiceNum(choiceNum);
                if (errorMsg != null) {
                    ToastUtils.showToast(errorMsg);
                }

                res.setChoiceNum(choiceNum);
                count.setText(res.getChoiceNum() + "");
                sendData(res);

                // 隐藏软件盘
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏软件盘
                count.clearFocus();
                // Returning true marks the action as handled.
                return true;
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //这一句是定义透明背景色的，否则DialogFragment将有暗灰色的背景
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * Sends the item as an Intent extra with the action StockGoodsFragment.TAG through
     * LocalBroadcastManager. Only receivers in this app's process that are registered for that
     * action get it. Called after every quantity change.
     */
    private void sendData(QueryStockGoodsRes res) {
        Intent mIntent = new Intent(StockGoodsFragment.TAG);
        mIntent.putExtra("QueryStockGoodsRes", res);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(mIntent);
    }
}
