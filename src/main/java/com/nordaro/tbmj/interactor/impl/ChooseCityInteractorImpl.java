/*
 * Supplies a city picker with its data: the full city list from a local SQLite table, search
 * results, a fixed hot-city list, a letter index over the full list, and the current city from
 * location. Each result goes to a multi-event listener under the caller's event tag, except the
 * located city, which is always sent with tag 0. The instance also listens to its own LocationImpl
 * and forwards that object's callbacks. getAlphaIndexer reads all_city_list, so
 * getCityListFromDataBase must run first on the same instance.
 */
package com.nordaro.tbmj.interactor.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nordaro.tbmj.bean.CityEntity;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.bean.ResponseCityListEntity;
import com.nordaro.tbmj.interactor.ChooseCityInteractor;
import com.nordaro.tbmj.listeners.BaseMultiLoadedListener;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.utils.DBHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class ChooseCityInteractorImpl implements ChooseCityInteractor , BaseSingleLoadedListener<LocationEntity> {

    /**
     * In getHotCityList every hot city gets pinyin "1", which getAlpha turns into a section label
     * of its own.
     */
    private final String[] mHotCitys = {"北京", "成都", "重庆", "广州", "杭州", "南京", "上海", "深圳", "天津",
            "武汉", "西安" };
    /**
     * Built by getCityListFromDataBase as two marker entries followed by the sorted cities; it is
     * null until that method runs.
     */
    private ArrayList<CityEntity> all_city_list;
    private BaseMultiLoadedListener<ResponseCityListEntity> mBaseMultiLoadedListener;
    private LocationImpl mLocationImpl;

    public ChooseCityInteractorImpl(BaseMultiLoadedListener<ResponseCityListEntity> baseMultiLoadedListener){
        this.mBaseMultiLoadedListener = baseMultiLoadedListener;
        this.mLocationImpl = new LocationImpl(this);
    }

    @Override
    public void getCityListFromDataBase(Context context, int event_tag) {
        // Both query methods call createDataBase before opening the database. An IOException goes
        // to onException, and onSuccess still follows with whatever was read.
        DBHelper dbHelper = new DBHelper(context);
        all_city_list = new ArrayList<CityEntity>();
        ArrayList<CityEntity> list = new ArrayList<CityEntity>();
        SQLiteDatabase db;

        try {
            dbHelper.createDataBase();
            db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("select * from city", null);
            while (cursor.moveToNext()) {
                // Column 1 becomes the first constructor argument and column 2 the second, which
                // the sort and the index read back as pinyin, so the table's column order matters.
                CityEntity mCityEntity = new CityEntity(cursor.getString(1), cursor.getString(2));
                list.add(mCityEntity);
            }
            cursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
            mBaseMultiLoadedListener.onException(e.getMessage());
        }

        // Sorted by the first pinyin character, then by the whole pinyin.
        Collections.sort(list, comparator);
        // The marker entries are added before the sorted cities, so they stay at indexes 0 and 1,
        // ahead of every letter section.
        getFinalCitys(all_city_list).addAll(list);
        mBaseMultiLoadedListener.onSuccess(event_tag,new ResponseCityListEntity(all_city_list));
    }

    @Override
    public void getSearchCityList(Context context, String searchKey, int event_tag) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db;
        ArrayList<CityEntity> city_result = new ArrayList<CityEntity>();
        try {
            dbHelper.createDataBase();
            db = dbHelper.getWritableDatabase();
            // The key matches anywhere in name or pinyin. It is bound as a parameter, so quotes in
            // it are not parsed as SQL, but % and _ in it still act as wildcards.
            String likeArg = "%" + searchKey + "%";
            Cursor cursor = db.rawQuery("select * from city where name like ? or pinyin like ?", new String[]{likeArg, likeArg});
            Log.e("info", "length = "+cursor.getCount());
            while (cursor.moveToNext()) {
                CityEntity mCityEntity = new CityEntity(cursor.getString(1), cursor.getString(2));
                city_result.add(mCityEntity);
            }
            cursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
            mBaseMultiLoadedListener.onException(e.getMessage());
        }
        Collections.sort(city_result, comparator);
        mBaseMultiLoadedListener.onSuccess(event_tag,new ResponseCityListEntity(city_result));
    }

    @Override
    public void getLocationCity(Context context, int event_tag) {
        // Only starts location; event_tag is unused, and the city arrives later through onSuccess
        // below.
        mLocationImpl.startLocation(context);
    }

    @Override
    public void getHotCityList(int event_tag) {
        ArrayList<CityEntity> hot_citys = new ArrayList<CityEntity>();
        for (String city : mHotCitys) {
            // Pinyin "1" puts every hot city into the same getAlpha section.
            CityEntity mCityEntity = new CityEntity(city, "1");
            hot_citys.add(mCityEntity);
        }
        mBaseMultiLoadedListener.onSuccess(event_tag,new ResponseCityListEntity(hot_citys));
    }

    @Override
    public void getAlphaIndexer(int event_tag) {
        HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
        // sections has one slot per list entry, and slots where the letter does not change stay
        // null. For example, pinyin "0", "1", "anqing", "anshan", "baoding" give the position
        // label, the hot label, "A", null, "B" in sections[0..4], and alphaIndexer maps A to 2 and
        // B to 4.
        String[] sections = new String[all_city_list.size()];
        for (int i = 0; i < all_city_list.size(); i++) {
            // 当前汉语拼音首字母
            String currentStr = getAlpha(all_city_list.get(i).getPinyin());
            // 上一个汉语拼音首字母
            // 如果不存在，说明当前位置是第一个，以" "作为一个特殊的标识
            String previousStr = (i - 1 >= 0) ? getAlpha(all_city_list
                    .get(i - 1).getPinyin()) : " ";
            // A section starts wherever this entry's key differs from the previous entry's, so
            // index 0 always starts one.
            if (!previousStr.equals(currentStr)) {
                String name = getAlpha(all_city_list.get(i).getPinyin());
                alphaIndexer.put(name, i);
                sections[i] = name;
            }
        }
        mBaseMultiLoadedListener.onSuccess(event_tag,new ResponseCityListEntity(alphaIndexer,sections));
    }

    @Override
    public void cancelLocation(Context context, int event_tag) {
        mLocationImpl.stopLocation();
    }

    /**
     * Maps a pinyin to its section key: the uppercased first character if it is a letter, a fixed
     * label for exactly "0" or "1", and "#" otherwise, including null or blank input. For example,
     * "chengdu" gives "C", and "10" gives "#" because only the whole string is compared with "0"
     * and "1".
     */
    private String getAlpha(String str) {
        String sortStr = "";
        if (str == null) {
            sortStr = "#";
        } else if (str.trim().length() == 0) {
            sortStr = "#";
        } else {
            char c = str.trim().substring(0, 1).charAt(0);
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            // Only the first character is tested, so only ASCII letters A to Z, in either case,
            // become letter sections.
            if (pattern.matcher(c + "").matches()) {
                sortStr = (c + "").toUpperCase();
            } else if (str.equals("0")) {
                sortStr = "位置";
            } else if (str.equals("1")) {
                sortStr = "热门";
            } else {
                sortStr = "#";
            }
        }
        return sortStr;
    }

    // 对定位城市和热门城市的处理
    private List<CityEntity> getFinalCitys(List<CityEntity> allCity_lists) {
        // Pinyin "0" and "1" make getAlpha give these two entries the position and hot section
        // labels; they are appended directly, so the comparator never orders them.
        CityEntity mCityEntity = new CityEntity("定位", "0");
        allCity_lists.add(mCityEntity);
        mCityEntity = new CityEntity("热门", "1");
        allCity_lists.add(mCityEntity);
        return allCity_lists;

    }

    /**
     * Compares the first characters, by char code, then the whole pinyin. Pinyin must therefore be
     * non-empty, and an uppercase letter sorts before any lowercase one.
     */
    Comparator comparator = new Comparator<CityEntity>() {
        @Override
        public int compare(CityEntity o1, CityEntity o2) {
            String s1 = o1.getPinyin().substring(0, 1);
            String s2 = o2.getPinyin().substring(0, 1);
            int flag = s1.compareTo(s2);
            if (flag == 0) {
                flag = o1.getPinyin().compareTo(o2.getPinyin());
            }
            return flag;
        }
    };

    @Override
    public void onSuccess(LocationEntity data) {
        // Sent under event tag 0 whatever tag getLocationCity received, and location stops after
        // the first fix is reported.
        mBaseMultiLoadedListener.onSuccess(0,new ResponseCityListEntity(data.getCity()));
        mLocationImpl.stopLocation();
    }

    @Override
    public void onError(String msg) {
        // Location errors and exceptions pass unchanged to the city-list listener.
        mBaseMultiLoadedListener.onError(msg);
    }

    @Override
    public void onException(String msg) {
        mBaseMultiLoadedListener.onException(msg);
    }

}
