/*
 * Backs a city picker list with three row kinds. Position 0 shows the located city, position 1
 * holds a grid of hot cities, and each later position is a plain city row under an alphabet
 * header. Any row kind reports the chosen name through a Toast and the optional
 * OnChooseCityListener, and stores it in choose_city. getAlpha derives each header from the city's
 * pinyin, and a header appears only when its letter differs from the previous row's. setLocalCity
 * replaces the located city text and redraws the list.
 */
package com.nordaro.tbmj.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.CityEntity;
import com.nordaro.tbmj.listeners.OnChooseCityListener;

import java.util.List;
import java.util.regex.Pattern;

public class ChooseCityAdapter extends BaseAdapter {
    /**
     * Must cover every value getItemViewType returns (0, 1 and 2), since list views require view
     * types below this count.
     */
    private final int VIEW_TYPE = 3;
    /**
     * Shared across getView calls and only set in the plain-city branch, where it is refreshed
     * from the row's tag before use.
     */
    ViewHolder holder;
    private List<CityEntity> hotList;
    private LayoutInflater inflater;
    private Context context;
    private List<CityEntity> list;
    private String local_city;
    private String choose_city;
    private OnChooseCityListener mOnChooseCityListener;

    public ChooseCityAdapter(Context context, List<CityEntity> list, List<CityEntity> hotList, String city) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.hotList = hotList;
        this.local_city = city;
    }

    public void setOnChooseCityListener(OnChooseCityListener onChooseCityListener) {
        mOnChooseCityListener = onChooseCityListener;
    }


    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
        // type1: 0, 本地定位的view
        // type2: 1, 本地热门的view
        // type3: general view.
    }

    @Override
    public int getItemViewType(int position) {
        // For example, position 0 maps to 0, position 1 maps to 1, and position 5 maps to 2.
        return position >= 2 ? 2 : position;
    }

    @Override
    public int getCount() {
        // The two special rows are counted from list too, so list needs entries at indexes 0 and 1
        // even though their content comes from local_city and hotList.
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
        int type = getItemViewType(position);

        if (type == 0) {
            // The single location row and hot-city row are inflated fresh on each call, and
            // convertView is ignored for them.
            convertView = inflater.inflate(R.layout.item_location_city, null);
            final TextView tv_location_city = (TextView) convertView.findViewById(R.id.id_item_location);
            tv_location_city.setText(local_city);
            tv_location_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose_city = tv_location_city.getText().toString();
                    Toast.makeText(context, choose_city, Toast.LENGTH_SHORT).show();
                    if (mOnChooseCityListener != null) {
                        mOnChooseCityListener.onChooseCity(choose_city);
                    }
                }
            });

        } else if (type == 1) {
            convertView = inflater.inflate(R.layout.item_hot_city, null);

            GridView hotCity = (GridView) convertView.findViewById(R.id.id_grid_hot_city);
            hotCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The grid position indexes hotList, the same list given to HotCityAdapter, so
                    // the clicked cell and the name agree.
                    choose_city = hotList.get(position).getName();
                    Toast.makeText(context, choose_city, Toast.LENGTH_SHORT).show();
                    if (mOnChooseCityListener != null) {
                        mOnChooseCityListener.onChooseCity(choose_city);
                    }
                }
            });
            hotCity.setAdapter(new HotCityAdapter(context, hotList));

        } else {
            // Only plain rows reuse convertView; the list hands back recycled views of the same
            // type only.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_common_city, null);
                holder = new ViewHolder();

                holder.alpha = (TextView) convertView.findViewById(R.id.id_item_common_city_group);
                holder.name = (TextView) convertView.findViewById(R.id.id_item_common_city);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (position >= 1) {
                holder.name.setText(list.get(position).getName());
                String currentStr = getAlpha(list.get(position).getPinyin());
                // The letter is compared with the previous row's. After "beijing", "baoding" hides
                // the header and "changsha" shows "C". The first plain row compares against row 1,
                // whose pinyin "1" maps to "热门", so a letter header appears there.
                String previewStr = (position - 1) >= 0 ?
                        getAlpha(list.get(position - 1).getPinyin()) : " ";
                if (!previewStr.equals(currentStr)) {
                    holder.alpha.setVisibility(View.VISIBLE);
                    holder.alpha.setText(currentStr);
                } else {
                    holder.alpha.setVisibility(View.GONE);
                }
            }
            // The chosen name is read from the tapped TextView's displayed text, not from list.
            holder.name.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    choose_city = ((TextView) v).getText().toString();
                    Toast.makeText(context, choose_city, Toast.LENGTH_SHORT).show();
                    if (mOnChooseCityListener != null) {
                        mOnChooseCityListener.onChooseCity(choose_city);
                    }
                }
            });

        }
        return convertView;
    }

    /**
     * Null or blank input gives "#". A leading ASCII letter gives that letter in upper case.
     * Otherwise the whole untrimmed string "0" gives "位置" and "1" gives "热门", and anything else
     * gives "#".
     */
    private String getAlpha(String str) {
        if (str == null) {
            return "#";
        }

        if (str.trim().length() == 0) {
            return "#";
        }

        char c = str.trim().substring(0, 1).charAt(0);
        // 正则表达式，判断首字母是否是英文字母
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else if (str.equals("0")) {
            return "位置";
        } else if (str.equals("1")) {
            return "热门";
        } else {
            return "#";
        }
    }

    /**
     * notifyDataSetChanged makes the list call getView again, and row 0 is re-inflated showing the
     * new city.
     */
    public void setLocalCity(String city) {
        this.local_city = city;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView name, alpha;
    }
}
