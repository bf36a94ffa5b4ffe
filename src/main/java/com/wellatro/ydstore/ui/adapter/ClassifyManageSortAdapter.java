/*
 * Binds categories into a sortable list in which each row has a selection checkbox and a button
 * that moves the row one place up. Selection state lives in each item's isSelect field. After a
 * user toggle, the adapter refreshes and asks the presenter's view to re-check the select-all
 * state. Moving swaps the item in getData() with the one above it, then scrolls the RecyclerView
 * and notifies the move.
 */
package com.wellatro.ydstore.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;

import com.binaryfork.spanny.Spanny;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.model.manager.StockClassifyItem;
import com.wellatro.ydstore.presenter.ClassifySortPresenter;
import com.wellatro.ydstore.utils.ColorUtil;
import com.wellatro.ydstore.view.IClassifySortView;

import java.util.Collections;
import java.util.List;

/**
 * 分类排序&批量管理-item联动容器item
 */
public class ClassifyManageSortAdapter extends BaseQuickAdapter<StockClassifyItem> {

    private RecyclerView mRecyclerView;
    private ClassifySortPresenter mPresenter;

    public ClassifyManageSortAdapter(ClassifySortPresenter presenter, RecyclerView mRecyclerView, @Nullable List<StockClassifyItem> data) {
        super(R.layout.list_item_class_editor_sort, data);
        this.mPresenter = presenter;
        this.mRecyclerView = mRecyclerView;
    }

    @Override
    protected void convert(BaseViewHolder helper, StockClassifyItem item) {
        if (item.getType() == 1) {
            String sourceString = item.getCatName();
            Spanny spanny = new Spanny(sourceString)
                    .append("[自定义分类]", new ForegroundColorSpan(ColorUtil.getPrimaryColor()));
            helper.setText(R.id.tv_food_class_name, spanny);
        } else {
            helper.setText(R.id.tv_food_class_name, item.getCatName());
        }
        // setChecked runs before the new listener is attached, so a listener left over from an
        // earlier bind of this recycled holder can fire. The isPressed check below lets only real
        // taps through.
        helper.setChecked(R.id.cb_choose, item.isSelect);
        helper.setOnCheckedChangeListener(R.id.cb_choose, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {//手动点击时才触发
                    return;
                }
                item.isSelect = isChecked;
                // Writes the item back at its current position and refreshes every row. It then
                // calls checkAllSelect on the presenter's view, which must implement
                // IClassifySortView for the cast to succeed.
                getData().set(helper.getLayoutPosition(), item);
                notifyDataSetChanged();
                ((IClassifySortView) mPresenter.getView()).checkAllSelect();
            }
        });

        helper.setOnClickListener(R.id.iv_food_class_top, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int currentPosition = helper.getLayoutPosition();
                    // Row 0 cannot move up. For row 3, targetPosition is 2 and the loop swaps once
                    // (3 with 2); the list then scrolls to 2 and the move is animated.
                    if (currentPosition > 0) {
                        int targetPosition = currentPosition - 1;
                        for (int i = currentPosition; i > targetPosition; i--) {
                            Collections.swap(getData(), i, i - 1);
                        }
                        mRecyclerView.scrollToPosition(targetPosition);
                        notifyItemMoved(currentPosition, targetPosition);
                    }

                } catch (Exception e) {
                    // Any exception during the move is printed, and the list stays as far as the
                    // swaps got.
                    e.printStackTrace();
                }
            }
        });
    }

}
