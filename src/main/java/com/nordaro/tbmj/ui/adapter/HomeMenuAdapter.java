/*
 * Grid adapter for the home menu: each HomeMenuEntity in the list becomes one cell showing its
 * icon resource and name. The list is kept by reference and read on every call, so it must not be
 * null. The position doubles as the item id.
 */
package com.nordaro.tbmj.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.HomeMenuEntity;

import java.util.List;

public class HomeMenuAdapter extends BaseAdapter {

    private List<HomeMenuEntity> list;
    private LayoutInflater inflater;

    public HomeMenuAdapter(List<HomeMenuEntity> list, Context context) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the grid offers one. Otherwise it inflates with the parent but
        // without attaching, so the item layout's root parameters apply and the grid adds the view
        // itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_menu_grid, parent, false);
        }
        HomeMenuEntity entity = list.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_home_menu_icon)).setImageResource(entity.getIconRes());
        ((TextView) convertView.findViewById(R.id.tv_home_menu_name)).setText(entity.getName());
        return convertView;
    }
}
