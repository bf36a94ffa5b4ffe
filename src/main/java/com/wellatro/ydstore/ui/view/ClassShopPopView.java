/*
 * Drop-down of stock categories backed by a ListView. setData replaces the shown list, and the
 * adapter draws each category name, coloring the one whose id equals mCatId. A tap stores the
 * tapped id, redraws, closes the popup and reports the item to the listener, so the selection
 * survives reopening the same instance.
 */
package com.wellatro.ydstore.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.model.manager.StockClassifyItem;
import com.wellatro.ydstore.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类商品管理的分类下拉选择
 */
public class ClassShopPopView extends PopupWindow {

    private Context mContext;
    /**
     * Owned copy of the caller's list; the adapter and the click handler both index into it.
     */
    private List<StockClassifyItem> mData = new ArrayList<>();
    private ClassAdapter mAdapter;
    private long mCatId;//当前选中的分类
    private OnSelectListener mOnSelectListener;

    public ClassShopPopView(Context context, long catId) {
        super(context);
        mContext = context;
        mCatId = catId;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_class_shop, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_class);
        mAdapter = new ClassAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match mData because the adapter reads the same list.
                StockClassifyItem item = mData.get(position);
                mCatId = item.getCatId();
                // Redrawing before dismiss keeps the highlight current if this instance is shown
                // again.
                mAdapter.notifyDataSetChanged();
                dismiss();
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelect(item);
                }
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable with a background drawable lets a touch outside close
        // the popup; the transparent drawable adds no visible background.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setData(List<StockClassifyItem> data) {
        // A null list clears all rows rather than failing.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public interface OnSelectListener {
        void onSelect(StockClassifyItem item);
    }

    private class ClassAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public StockClassifyItem getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, not category ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) convertView;
            // New rows get padding and text size once; recycled rows keep them.
            if (textView == null) {
                textView = new TextView(mContext);
                int padding = SizeUtil.dp2px(15);
                textView.setPadding(padding, padding, padding, padding);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
            StockClassifyItem item = getItem(position);
            // Text and color are set on every call because a recycled row may still carry the
            // previous item's highlight.
            textView.setText(item.getCatName());
            //选中的分类用主题色
            textView.setTextColor(mContext.getResources().getColor(item.getCatId() == mCatId
                    ? R.color.color_my_store_green : R.color.color_my_store_font_black));
            return textView;
        }
    }
}
