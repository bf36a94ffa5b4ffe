/*
 * Binds each commodity row of the category edit list: image, name, price, an off-shelf label shown
 * when isMarketable is not 1, and a selection checkbox. Checking a box writes isSelect on the item
 * and asks the presenter's view to re-evaluate the select-all state.
 */
package com.wellatro.ydstore.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.model.manager.CommodityItem;
import com.wellatro.ydstore.presenter.ClassifyShopManagePresenter;
import com.wellatro.ydstore.utils.ImageLoaderUtils;
import com.wellatro.ydstore.utils.StringUtils;

import java.util.List;

/**
 * 分类商品管理-商品排序、批量选择
 */
public class ClassifyShopEditorAdapter extends BaseQuickAdapter<CommodityItem> {

    private ClassifyShopManagePresenter mPresenter;

    public ClassifyShopEditorAdapter(ClassifyShopManagePresenter presenter, RecyclerView mRecyclerView, @Nullable List<CommodityItem> data) {
        super(R.layout.list_item_class_shop_editor, data);
        this.mPresenter = presenter;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommodityItem item) {
        ImageLoaderUtils.displayImage(item.getGoodsImgSm(), (ImageView) helper.getView(R.id.iv_shop_img));
        helper.setText(R.id.tv_shop_name, item.getGoodsName())
                .setText(R.id.tv_shop_price, StringUtils.realMoney(item.getPrice()))
                .setVisible(R.id.tv_shop_off, item.getIsMarketable() != 1);
        // The checked state is set before the new listener is attached. A recycled holder may
        // still carry the previous row's listener, and the isPressed guard below stops that
        // listener from writing to the wrong item.
        helper.setChecked(R.id.cb_choose, item.isSelect);
        helper.setOnCheckedChangeListener(R.id.cb_choose, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {//手动点击时才触发
                    return;
                }
                // The item object itself is changed, so the choice survives rebinding as rows
                // scroll in and out.
                item.isSelect = isChecked;
                mPresenter.getView().checkAllSelect();
            }
        });
    }
}
