/*
 * Dormitory pick list that colors the first match of the search key in each name with the primary
 * color. changeKey only stores the key and does not redraw, so the caller must refresh the list
 * for convert to apply the new highlight.
 */
package com.wellatro.ydstore.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.model.manager.DormitoryRes;
import com.wellatro.ydstore.utils.ColorUtil;
import com.wellatro.ydstore.utils.StringUtils;

import java.util.List;

/**
 * 选择寝室，搜索的关键字高亮
 */
public class DormotoryAdapter extends BaseQuickAdapter<DormitoryRes> {

    private String mKey = "";//搜索关键字

    public DormotoryAdapter(List<DormitoryRes> data) {
        super(R.layout.dormitory_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DormitoryRes item) {
        String name = item.getName() == null ? "" : item.getName();
        SpannableString nameSpan = new SpannableString(name);
        // An empty key skips the search. Otherwise only the first case-sensitive match is marked;
        // for example, the name "A101" with key "10" colors characters 1 to 3.
        int start = StringUtils.isEmpty(mKey) ? -1 : name.indexOf(mKey);
        if (start >= 0) {
            nameSpan.setSpan(new ForegroundColorSpan(ColorUtil.getPrimaryColor()), start, start + mKey.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        holder.setText(R.id.name, nameSpan);
    }

    public void changeKey(String key) {
        // A null key is stored as empty, so convert and getKey never see null.
        mKey = key == null ? "" : key;
    }

    public String getKey() {
        return mKey;
    }
}
