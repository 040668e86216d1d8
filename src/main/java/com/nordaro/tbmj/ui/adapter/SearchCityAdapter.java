/*
 * Adapter for city search results with an optional pick callback. getView fills each row with the
 * city name. It compares the row's pinyin with the previous row's to decide whether to show a
 * letter header, using getAlpha to reduce a pinyin string to that letter. Tapping a name passes
 * the name text to the OnChooseCityListener when one is set.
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
import com.nordaro.tbmj.listeners.OnChooseCityListener;

import java.util.List;

/**
 * Search results: plain city rows with a letter header where the first letter changes.
 */
public class SearchCityAdapter extends BaseAdapter {

    private List<CityEntity> list;
    private LayoutInflater inflater;
    /**
     * Optional; while it is null, taps on a city name do nothing.
     */
    private OnChooseCityListener mOnChooseCityListener;

    public SearchCityAdapter(Context context, List<CityEntity> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setOnChooseCityListener(OnChooseCityListener onChooseCityListener) {
        mOnChooseCityListener = onChooseCityListener;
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_common_city, parent, false);
        }
        TextView alpha = (TextView) convertView.findViewById(R.id.id_item_common_city_group);
        TextView name = (TextView) convertView.findViewById(R.id.id_item_common_city);
        name.setText(list.get(position).getName());
        // Shows a header only where the letter differs from the previous row's. This groups rows
        // only if the list is ordered by pinyin; otherwise the same letter can head several runs.
        String current = getAlpha(list.get(position).getPinyin());
        // Row 0 compares against a space, which getAlpha never returns, so the first row always
        // shows its header. For example, "beijing" after "baoding" gives B and B, so the header is
        // hidden.
        String previous = position > 0 ? getAlpha(list.get(position - 1).getPinyin()) : " ";
        if (!previous.equals(current)) {
            alpha.setVisibility(View.VISIBLE);
            alpha.setText(current);
        } else {
            // Both VISIBLE and GONE are set on every bind because a recycled convertView may still
            // carry the previous row's header state.
            alpha.setVisibility(View.GONE);
        }
        // A fresh listener replaces the recycled row's old one on each bind. It reads the tapped
        // view's text, so it reports this row's name.
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnChooseCityListener != null) {
                    mOnChooseCityListener.onChooseCity(((TextView) v).getText().toString());
                }
            }
        });
        return convertView;
    }

    /**
     * Returns the first character of the trimmed string, upper-cased, when it is an ASCII letter.
     * Null, blank or any other first character, such as a digit or a Chinese character, gives "#".
     * For example, " shanghai" gives "S".
     */
    private String getAlpha(String str) {
        if (str == null || str.trim().length() == 0) {
            return "#";
        }
        char c = str.trim().charAt(0);
        if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
            return String.valueOf(c).toUpperCase();
        }
        return "#";
    }
}
