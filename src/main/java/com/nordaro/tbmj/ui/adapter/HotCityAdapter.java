/*
 * Feeds a grid with the names of the given cities, one cell per list entry. The item id is the
 * position, and getItem returns the CityEntity itself.
 */
package com.nordaro.tbmj.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.CityEntity;

import java.util.List;

/**
 * 热门城市
 */
public class HotCityAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, so the count and the cells follow the list's current contents.
     */
    private List<CityEntity> hotCity;
    private LayoutInflater inflater;

    public HotCityAdapter(Context context, List<CityEntity> hotCity) {
        this.context = context;
        this.hotCity = hotCity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return hotCity.size();
    }

    @Override
    public Object getItem(int position) {
        return hotCity.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is ignored, so no cell is reused.
        // Each cell shows only the city's name.
        View view = inflater.inflate(R.layout.item_grid_view_hot_city, null);
        TextView city = (TextView) view.findViewById(R.id.id_item_grid_hot_city);
        city.setText(hotCity.get(position).getName());
        return view;
    }

}
