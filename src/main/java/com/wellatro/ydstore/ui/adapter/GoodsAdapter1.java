/*
 * ListView adapter for the goods in an order. Each row shows name, spec, quantity prefixed by "x"
 * and price through realMoney. A holder stored in the view's tag lets recycled rows skip inflation
 * and view lookups.
 */
package com.wellatro.ydstore.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.model.order.GoodsDetail;
import com.wellatro.ydstore.utils.StringUtils;

import java.util.List;

/**
 * 订单中的商品列表
 */
public class GoodsAdapter1 extends BaseAdapter {

    private List<GoodsDetail> mData;

    public GoodsAdapter1(List<GoodsDetail> data) {
        this.mData = data;
    }

    @Override
    public int getCount() {
        // A null list shows as empty; the ListView asks getItem and getView only for positions
        // below this count.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with the parent but not attached, so the row gets the parent's layout
            // params while the ListView adds it itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_goods_item, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.goods_name);
            holder.spec = convertView.findViewById(R.id.goods_spec);
            holder.quantity = convertView.findViewById(R.id.goods_quantity);
            holder.price = convertView.findViewById(R.id.goods_price);
            convertView.setTag(holder);
        } else {
            // A recycled view still carries the holder set when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        GoodsDetail goods = mData.get(position);
        holder.name.setText(goods.getName());
        holder.spec.setText(goods.getSpecNames());
        holder.quantity.setText("x" + goods.getQuantity());
        holder.price.setText(StringUtils.realMoney(goods.getPrice()));
        return convertView;
    }

    class ViewHolder {
        TextView name, spec, quantity, price;
    }
}
