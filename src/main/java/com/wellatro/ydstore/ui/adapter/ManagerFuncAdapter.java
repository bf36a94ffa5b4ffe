/*
 * Grid adapter for the manager home functions. Each Model supplies a title and a drawable resource
 * id, and getView binds them into cells whose views are reused through a tag-stored holder.
 */
package com.wellatro.ydstore.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.ydstore.R;

import java.util.List;

/**
 * 管理首页的功能九宫格
 */
public class ManagerFuncAdapter extends BaseAdapter {

    private List<Model> mData;

    public ManagerFuncAdapter(List<Model> data) {
        this.mData = data;
    }

    @Override
    public int getCount() {
        // The list must not be null, because size is called on it directly.
        return mData.size();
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.manager_func_item, parent, false);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.icon);
            holder.title = convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Model model = mData.get(position);
        // iconResId must be a valid drawable resource id, since it is passed straight to
        // setImageResource.
        holder.icon.setImageResource(model.iconResId);
        holder.title.setText(model.title);
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView title;
    }

    /**
     * 功能项：名称和图标
     */
    public static class Model {
        public String title;
        public int iconResId;

        public Model(String title, int iconResId) {
            this.title = title;
            this.iconResId = iconResId;
        }
    }
}
