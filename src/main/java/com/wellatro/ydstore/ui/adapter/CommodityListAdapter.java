/*
 * Binds the shop's commodity list, where one list mixes category header rows and goods rows. A row
 * whose spec names equal "First_Tag" is a header that shows only the goods name as the category
 * title. Other rows show goods details plus one of two control sets: box-stock plus and minus
 * buttons for goods type 4, or shelf, price and detail buttons for all other goods. Every button
 * passes the row's item to ICommodityListView, which carries out the action.
 */
package com.wellatro.ydstore.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.model.manager.CommodityItem;
import com.wellatro.ydstore.utils.ImageLoaderUtils;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.view.ICommodityListView;

import java.util.List;

/**
 * 店内商品列表（盒子详情中为盒子商品）
 */
public class CommodityListAdapter extends BaseQuickAdapter<CommodityItem> {

    /**
     * Goods type value that marks a box commodity.
     */
    private static final int BoxCommodityType = 4;//盒子商品

    private ICommodityListView mView;

    public CommodityListAdapter(List<CommodityItem> data, ICommodityListView view) {
        super(R.layout.commodity_list_item, data);
        this.mView = view;
    }

    @Override
    protected void convert(BaseViewHolder holder, final CommodityItem item) {
        // A header row reuses CommodityItem with a marker spec name; its goods name holds the
        // category title.
        if ("First_Tag".equals(item.getSpecNames())) {
            //分类标题
            holder.setVisible(R.id.goods_item_ll, false)
                    .setVisible(R.id.classify_name, true)
                    .setText(R.id.classify_name, item.getGoodsName());
            return;
        }
        ImageLoaderUtils.displayImage(item.getGoodsImgSm(), (ImageView) holder.getView(R.id.goods_img));
        boolean isBox = item.getGoodsType() == BoxCommodityType;
        // Both containers get an explicit visibility on every bind because holders are recycled. A
        // goods row may reuse a header's holder and the reverse.
        holder.setVisible(R.id.classify_name, false)
                .setVisible(R.id.goods_item_ll, true)
                .setText(R.id.goods_name, item.getGoodsName())
                .setText(R.id.goods_spec, item.getSpecNames())
                .setText(R.id.goods_price, StringUtils.realMoney(item.getPrice()))
                .setVisible(R.id.operate_ll, !isBox)
                .setVisible(R.id.box_ll, isBox);
        if (isBox) {
            // Store stock appears as a label; the box stock number sits in its own view between
            // the minus and plus buttons.
            holder.setText(R.id.goods_stock, "零食店可售：" + item.getStoreSalesStock())
                    .setText(R.id.box_num, item.getTheBoxSalesStock() + "")
                    .setOnClickListener(R.id.box_subtract, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The minus button passes 2 and the plus button passes 1; the view
                            // decides how the count changes.
                            mView.onChangeBoxNum(item, 2);
                        }
                    })
                    .setOnClickListener(R.id.box_add, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mView.onChangeBoxNum(item, 1);
                        }
                    });
        } else {
            // Non-box goods show both store and box sellable stock on one line.
            holder.setText(R.id.goods_stock, String.format("可售库存：零食店：%d 盒子：%d", item.getStoreSalesStock(), item.getBoxSalesStock()))
                    .setText(R.id.put_away, item.getIsMarketable() == 1 ? "下架" : "上架")
                    .setOnClickListener(R.id.put_away, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The state is read from the item at click time, so the label and the
                            // action agree as long as the list is rebound after isMarketable
                            // changes.
                            if (item.getIsMarketable() == 1) {
                                mView.onSaleOut(item);
                            } else {
                                mView.onPutAway(item);
                            }
                        }
                    })
                    .setOnClickListener(R.id.change_price, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mView.onChangePrice(item);
                        }
                    })
                    .setOnClickListener(R.id.detail, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mView.onDetail(item);
                        }
                    });
        }
    }
}
