/*
 * Binds stock goods to list rows for the manager screens, either as category header rows or as
 * goods rows with an image, price, stock figures and an editable quantity. The screen mode passed
 * in `type` decides which stock lines show and whether tapping a goods row opens a detail dialog.
 * Quantity changes come from the minus and plus buttons or from confirming typed text. Each change
 * is checked through the item's `alertChoiceNum`, stored with `setChoiceNum` and then sent by
 * `sendData` as a local broadcast.
 */
package com.wellatro.ydstore.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.model.manager.QueryStockGoodsRes;
import com.wellatro.ydstore.ui.activity.ManagerActivity;
import com.wellatro.ydstore.ui.fragment.manager.StockGoodsDetailFragment;
import com.wellatro.ydstore.ui.fragment.manager.StockGoodsFragment;
import com.wellatro.ydstore.utils.DataDeal;
import com.wellatro.ydstore.utils.ImageLoaderUtils;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.ToastUtils;

import java.util.List;

public class StockGoodsListAdapter extends BaseQuickAdapter<QueryStockGoodsRes> {

    /**
     * Host fragment. Its child fragment manager shows the detail dialog and its context obtains
     * the LocalBroadcastManager, so it must be attached when either runs.
     */
    private Fragment fragment;
    /**
     * Screen mode, compared with ManagerActivity constants. ApplyForReturnGoodsFragment hides the
     * stock, base and sales lines, and StockBuyFragment enables the detail dialog.
     */
    private int type;

    public StockGoodsListAdapter(Fragment fragment, List<QueryStockGoodsRes> list,  int type) {
        super(R.layout.stock_goods_list_item, list);
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, final QueryStockGoodsRes stockGoodsListItem) {
        getData();
        // Rows whose spec names equal the marker "First_Tag" act as category headers, showing only
        // the classify title filled with the item's name. Both branches set both visibilities
        // because a holder can be reused between header and goods rows.
        if ("First_Tag".equals(stockGoodsListItem.getSpecNames())) {
            holder.setVisible(R.id.stock_goods_item_ll,false).setVisible(R.id.stock_classify_name,true)
                    .setText(R.id.stock_classify_name,stockGoodsListItem.getName());
        } else {
            ImageLoaderUtils.displayImage(stockGoodsListItem.getImg(), (ImageView) holder.getView(R.id.goods_img));
            // Quantity box, kept final so the listeners below can read its current text. That
            // text, including digits typed but not yet confirmed, is the base for stepping.
            final EditText tv = holder.getView(R.id.delivery_fee);
            // type 17: return goods, quantities only
            if(type == ManagerActivity.ApplyForReturnGoodsFragment) {
                holder.setText(R.id.purchase_num,"退货数量");
            }
            // Image, name and spec share one click rule: only in stock-buy mode do they open a
            // cancelable detail dialog for this item in the host's child fragment manager.
            holder.setVisible(R.id.stock_classify_name,false)
                    .setVisible(R.id.stock_goods_item_ll,true)
                    .setVisible(R.id.warehouse_stock,type != ManagerActivity.ApplyForReturnGoodsFragment)
                    .setVisible(R.id.base_num,type != ManagerActivity.ApplyForReturnGoodsFragment)
                    .setVisible(R.id.week_sales,type != ManagerActivity.ApplyForReturnGoodsFragment)
                    .setOnClickListener(R.id.goods_img, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (type == ManagerActivity.StockBuyFragment) {
                                StockGoodsDetailFragment dialog = StockGoodsDetailFragment.newInstance(stockGoodsListItem);
                                dialog.setCancelable(true);
                                dialog.show(fragment.getChildFragmentManager(), "dialog");
                            }
                        }
                    }).setOnClickListener(R.id.goods_name, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (type == ManagerActivity.StockBuyFragment) {
                                StockGoodsDetailFragment dialog = StockGoodsDetailFragment.newInstance(stockGoodsListItem);
                                dialog.setCancelable(true);
                                dialog.show(fragment.getChildFragmentManager(), "dialog");
                            }
                        }
                    }).setOnClickListener(R.id.goods_spec, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (type == ManagerActivity.StockBuyFragment) {
                                StockGoodsDetailFragment dialog = StockGoodsDetailFragment.newInstance(stockGoodsListItem);
                                dialog.setCancelable(true);
                                dialog.show(fragment.getChildFragmentManager(), "dialog");
                            }
                        }
                    }).setText(R.id.goods_name, stockGoodsListItem.getName())
                    .setText(R.id.goods_price, StringUtils.realMoney(stockGoodsListItem.getPrice()))
                    .setText(R.id.goods_spec, stockGoodsListItem.getSpecNames())
                    .setText(R.id.warehouse_stock, "仓库库存：" + stockGoodsListItem.getSalesStock()).
                    setText(R.id.base_num, "申请基数：" + stockGoodsListItem.getApplyNum())
                    .setText(R.id.week_sales, "七日销售：" + stockGoodsListItem.getSevenDaySales())
                    .setText(R.id.my_count, String.format("可售库存：零食店：%d 盒子：%d", stockGoodsListItem.getStoreStock(), stockGoodsListItem.getBoxStock()))
                    .setText(R.id.delivery_fee, stockGoodsListItem.getChoiceNum() + "")
                    .setTag(R.id.delivery_fee, stockGoodsListItem)
                    .setOnClickListener(R.id.delivery_subtract, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Minus steps by the application base rather than by one and floors at zero.
                    // With base 6, a box of "10" gives 4, while "3" gives -3, which is clamped to
                    // 0.
                    int num = DataDeal.getInstance().parseInt(tv.getText().toString()) - stockGoodsListItem.getApplyNum();
                    num = Math.max(0, num);
                    // alertChoiceNum may return a warning for the proposed count. The count is
                    // assigned whether or not a warning shows, and the box is refilled from
                    // getChoiceNum so it displays what the item kept.
                    String tip=stockGoodsListItem.alertChoiceNum(num);
                    if(tip!=null){
                        ToastUtils.showToast(tip);
                    }
                    stockGoodsListItem.setChoiceNum(num);
                    tv.setText(stockGoodsListItem.getChoiceNum() + "");
                    // Every accepted change is broadcast so anything registered for
                    // StockGoodsFragment.TAG sees the updated item.
                    sendData(stockGoodsListItem);
                }
            }).setOnClickListener(R.id.delivery_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plus adds one base with no upper clamp here: a box of "10" with base 6 gives
                    // 16. Any limit is left to alertChoiceNum and setChoiceNum.
                    int num = DataDeal.getInstance().parseInt(tv.getText().toString()) + stockGoodsListItem.getApplyNum();
                    String tip=stockGoodsListItem.alertChoiceNum(num);
                    if(tip!=null){
                        ToastUtils.showToast(tip);
                    }
                    stockGoodsListItem.setChoiceNum(num);
                    tv.setText(stockGoodsListItem.getChoiceNum() + "");
                    sendData(stockGoodsListItem);
                }
            });
            // Sets the keyboard action to Done so the handler below receives IME_ACTION_DONE.
            tv.setImeOptions(EditorInfo.IME_ACTION_DONE);
            tv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Accepts Send, Done or a hardware Enter key-down. The event can be null for
                    // soft-keyboard actions, hence the null check before reading it.
                    if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                            || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        // A base below 1 gets a toast and resets the box to "0". The item's choice
                        // is neither changed nor broadcast, and false is returned so default
                        // handling still runs.
                        if(stockGoodsListItem.getApplyNum()<1){
                            ToastUtils.showToast("商品基数异常，请联系库管");
                            tv.setText("0");
                        }else if(tv.getText().length()>0) {
                            int num = DataDeal.getInstance().parseInt(tv.getText().toString());
                            String tip=stockGoodsListItem.alertChoiceNum(num);
                            if(tip!=null){
                                ToastUtils.showToast(tip);
                            }
                            stockGoodsListItem.setChoiceNum(num);
                            tv.setText(stockGoodsListItem.getChoiceNum() + "");
                            sendData(stockGoodsListItem);
                            // Hides the soft keyboard and drops focus, then returns true to mark
                            // the action as consumed.
                            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            tv.clearFocus();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Sends a local broadcast with action StockGoodsFragment.TAG and the item as the
     * "QueryStockGoodsRes" extra. The item must be storable as an Intent extra, and the fragment
     * must have a context.
     */
    private void sendData(QueryStockGoodsRes stockGoodsListItem){
        Intent intent = new Intent(StockGoodsFragment.TAG);
        intent.putExtra("QueryStockGoodsRes", stockGoodsListItem);
        LocalBroadcastManager.getInstance(fragment.getContext()).sendBroadcast(intent);
    }

}
