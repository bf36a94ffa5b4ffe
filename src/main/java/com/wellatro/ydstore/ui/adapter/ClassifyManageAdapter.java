/*
 * Lists stock categories with their goods counts. Custom categories (type 1) get a colored tag
 * after the name and a visible edit button. The edit button opens a one-line rename dialog, and
 * its confirmed text goes to the presenter's updateClassName together with the row position and
 * the category. The other button opens the goods management screen for the category's id, and the
 * activity supplies the fragment manager for the dialog.
 */
package com.wellatro.ydstore.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import com.binaryfork.spanny.Spanny;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.helper.UIHelper;
import com.wellatro.ydstore.model.manager.StockClassifyItem;
import com.wellatro.ydstore.presenter.ClassifyManagePresenter;
import com.wellatro.ydstore.ui.view.YDAlertFragment;
import com.wellatro.ydstore.utils.ColorUtil;

import java.util.List;

/**
 * 分类排序、批量管理首页
 */

public class ClassifyManageAdapter extends BaseQuickAdapter<StockClassifyItem> {

    private FragmentActivity mActivity;
    private ClassifyManagePresenter mPresenter;


    public ClassifyManageAdapter(FragmentActivity activity, ClassifyManagePresenter presenter, @Nullable List<StockClassifyItem> data) {
        super(R.layout.list_item_shop_class_manage, data);
        mActivity = activity;
        mPresenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, StockClassifyItem item) {
        // Only type 1 counts as custom. For type 1, "Fruit" shows as "Fruit" followed by the tag
        // in the primary color; any other type shows the plain name.
        if (item.getType() == 1) {
            String sourceString = item.getCatName();
            Spanny spanny = new Spanny(sourceString)
                    .append("[自定义分类]", new ForegroundColorSpan(ColorUtil.getPrimaryColor()));
            helper.setText(R.id.tv_food_name, spanny);
        } else {
            helper.setText(R.id.tv_food_name, item.getCatName());
        }
        helper.setText(R.id.tv_food_count, item.getGoodsCount() + "个商品");
        // The edit button stays hidden for non-custom categories, but its listener is set in every
        // case.
        helper.setVisible(R.id.tv_editor_food, item.getType() == 1);
        helper.setOnClickListener(R.id.tv_editor_food, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the button is clicked, not when the row was bound, so
                // it matches the row's current place in the layout.
                editorClass(helper.getLayoutPosition(), item);
            }
        });
        helper.setOnClickListener(R.id.tv_new_create_food, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showClassifyShopManage(mActivity, item.getCatId());
            }
        });
    }

    private void editorClass(int position,StockClassifyItem classify) {
        // Rename rules: at most 8 characters, one line, empty text refused, and a
        // remaining-character count is shown. Cancel only closes the dialog.
        YDAlertFragment.with()
                .setTextareaHint("分类名称")
                .setInputValue(classify.getCatName())
                .setTitleGravity(Gravity.CENTER)
                .setType(YDAlertFragment.TEXTAREA)
                .setContent("注：①自定义分类最多可创建3个；②自定义分类的商品通过“商品排序&批量管理”进行添加和移除")
                .setInputMaxLength(8)
                .setInputMaxLine(1)
                .setInputAllowEmpty(false)
                .setShowRemainingTxtCount(true)
                .setCancelClickListener(new YDAlertFragment.OnButtonClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setOnButtonInputClickListener(new YDAlertFragment.OnButtonInputClickListener() {
                    // Only the confirm path reaches the presenter; the adapter's own list is not
                    // changed here.
                    @Override
                    public void onClick(String text) {
                        //编辑
                        mPresenter.updateClassName(position,classify,text);
                    }
                })
                .build()
                .show(mActivity.getSupportFragmentManager(), "tag");
    }
}
