package com.nordaro.tbmj.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordaro.tbmj.R;

import java.util.List;

/**
 * 热门搜索
 */
public class HotSearchAdapter extends BaseAdapter {

    private Context context;
    private List<String> hotSearch;
    private LayoutInflater inflater;

    /**
     * Keeps the given list and reads it on each call, so it must not be null.
     */
    public HotSearchAdapter(Context context, List<String> hotSearch) {
        this.context = context;
        this.hotSearch = hotSearch;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return hotSearch.size();
    }

    @Override
    public Object getItem(int position) {
        return hotSearch.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new cell on every call without reusing convertView. The null parent means the
        // root's layout params from the item layout are not applied.
        View view = inflater.inflate(R.layout.item_grid_view_hot_city, null);
        TextView city = (TextView) view.findViewById(R.id.id_item_grid_hot_city);
        city.setText(hotSearch.get(position));
        return view;
    }

}
