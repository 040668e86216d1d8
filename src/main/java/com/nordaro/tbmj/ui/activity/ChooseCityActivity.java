/*
 * Lets the user pick a city from a full list, a hot list, the located city or a text search, and
 * posts the choice back through EventBus. initViewsAndEvents binds the views and sets up the
 * toolbar. It then asks ChooseCityPresenterImpl for the located city, the hot cities, all cities
 * and an alphabet index. The presenter answers through the ChooseCityView callbacks, which store
 * the lists and build the adapters. Typing swaps the list to a search adapter and hides the index
 * bar, and clearing the box restores the full-city adapter. Both adapters report a tap to
 * onChooseCity, which posts the city and finishes when the request code matches.
 */
package com.nordaro.tbmj.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.CityEntity;
import com.nordaro.tbmj.common.Constants;
import com.nordaro.tbmj.listeners.OnChooseCityListener;
import com.nordaro.tbmj.presenter.impl.ChooseCityPresenterImpl;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;
import com.nordaro.tbmj.ui.adapter.ChooseCityAdapter;
import com.nordaro.tbmj.ui.adapter.SearchCityAdapter;
import com.nordaro.tbmj.view.ChooseCityView;
import com.nordaro.tbmj.view.widget.IndexBar;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 城市选择 View
 */
public class ChooseCityActivity extends BaseActivity implements ChooseCityView, IndexBar.TouchIndexBarListener, OnChooseCityListener {

    private static final String TAG = "ChooseCityActivity";
    @InjectView(R.id.id_toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.id_city_list)
    ListView mCityListView;
    @InjectView(R.id.id_city_index)
    IndexBar mCityIndexBar;
    @InjectView(R.id.id_tv_no_result)
    TextView mNoSearchResultTextView;
    @InjectView(R.id.id_search_city)
    EditText mSearchCityEditText;

    private ChooseCityPresenterImpl mChooseCityPresenter;
    private ChooseCityAdapter mChooseCityAdapter;
    private SearchCityAdapter mSearchCityAdapter;
    private List<CityEntity> mAllCityList;
    /**
     * Set only by a non-empty refreshHotCityData, and read when refreshAllCityData builds the
     * full-city adapter.
     */
    private List<CityEntity> mHotCityList;
    private List<CityEntity> mSearchCityList;
    /**
     * Maps an index-bar string to the list position to jump to; filled by
     * refreshAlphaSectionsData.
     */
    private HashMap<String, Integer> mAlphaIndexer;
    /**
     * Shown as the located city until startLocation replaces it; onChooseCity refuses this text
     * and the location-failed text as a choice.
     */
    private String mLocationCityEntity = "正在获取当前位置";
    private String mChooseCity = "徐州";
    /**
     * Request code from the starting extras; onChooseCity only posts a result when it equals
     * EVENT_CHOOSE_CITY_REQUEST_CODE.
     */
    private int mEventBusCode = 0;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt yields 0 when the key is missing, which leaves the code at its default.
        mEventBusCode = extras.getInt("choose_city_request_code");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_choose_city;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public void showLoading(String msg) {
        
    }
    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        ButterKnife.inject(this);
        mToolbar.setTitle("选择城市");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Each request carries its own numeric code, passed through as given. Hot cities are
        // requested before all cities, and refreshAllCityData hands whatever mHotCityList holds at
        // that moment to the adapter.
        mChooseCityPresenter = new ChooseCityPresenterImpl(this, this);
        mChooseCityPresenter.getLocationCity(0);

        mChooseCityPresenter.getHotCityList(1);

        mChooseCityPresenter.getAllCityList(2);

        mChooseCityPresenter.getAlphaIndexer(4);

        mSearchCityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text counts as a search, even text made only of spaces; after trim
                // such an entry sends an empty string to the presenter. The index bar stays hidden
                // while search results are shown.
                if (s != null && s.length() != 0) {
                    mChooseCityPresenter.getSearchCityList(s.toString().trim(), 3);

                    mCityIndexBar.setVisibility(View.GONE);

                } else {
                    // Empty text restores the full-city adapter and the index bar and hides the
                    // no-result message, whatever the last search returned.
                    mCityListView.setAdapter(mChooseCityAdapter);
                    mCityIndexBar.setVisibility(View.VISIBLE);

                    mNoSearchResultTextView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mCityIndexBar.setOnTouchIndexBarListener(this);
    }

    @Override
    public void startLocation(String cityEntity) {
        // Expects refreshAllCityData to have created mChooseCityAdapter already. The field also
        // replaces the placeholder that a later adapter rebuild would pass in.
        this.mLocationCityEntity = cityEntity;
        Log.d(TAG, mLocationCityEntity);
        mChooseCityAdapter.setLocalCity(mLocationCityEntity);
    }

    @Override
    public void refreshHotCityData(List<CityEntity> cityEntityList) {
        Log.d(TAG, cityEntityList.size() + "");
        if (cityEntityList != null && !cityEntityList.isEmpty()) {
            mHotCityList = cityEntityList;
        }
    }

    @Override
    public void refreshAllCityData(List<CityEntity> cityEntityList) {
        Log.d(TAG, cityEntityList.size() + "");
        if (cityEntityList != null && !cityEntityList.isEmpty()) {
            mAllCityList = cityEntityList;
            // Each non-empty result builds a fresh adapter from the full list, the current hot
            // list and the located city text. Empty results keep the previous adapter.
            mChooseCityAdapter = new ChooseCityAdapter(this, mAllCityList, mHotCityList, mLocationCityEntity);
            mCityListView.setAdapter(mChooseCityAdapter);
            mChooseCityAdapter.setOnChooseCityListener(this);
        }
    }

    @Override
    public void refreshSearchCityData(List<CityEntity> cityEntityList) {
        Log.d(TAG, cityEntityList.size() + "");
        if (cityEntityList != null && !cityEntityList.isEmpty()) {
            mSearchCityList = cityEntityList;
            mSearchCityAdapter = new SearchCityAdapter(this, mSearchCityList);
            mCityListView.setAdapter(mSearchCityAdapter);
            mNoSearchResultTextView.setVisibility(View.GONE);

            mSearchCityAdapter.setOnChooseCityListener(this);
        } else {
            // With no results, earlier results are cleared and their adapter notified before it is
            // reattached, so the list shows empty beneath the no-result text. If no search has
            // ever returned rows, mSearchCityAdapter is still null and the list is left with no
            // adapter.
            if (mSearchCityList != null) {
                mSearchCityList.clear();
                mSearchCityAdapter.notifyDataSetChanged();//删除后更新显示内容
            }
            mCityListView.setAdapter(mSearchCityAdapter);
            mNoSearchResultTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshAlphaSectionsData(HashMap<String, Integer> alpha, String[] sections) {
        mAlphaIndexer = alpha;
    }

    @Override
    public void onTouchedIndexBar(String indexString) {
        // Strings missing from the map are ignored. A hit selects that row; for example, a mapped
        // value of 12 moves the list to row 12.
        if (mAlphaIndexer.get(indexString) != null) {
            int mPosition = mAlphaIndexer.get(indexString);
            mCityListView.setSelection(mPosition);
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showException(String msg) {
        
    }

    @Override
    public void showNetError() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Location updates are cancelled each time the screen stops.
        mChooseCityPresenter.cancelLocation(5);
    }

    @Override
    public void onChooseCity(String city) {
        this.mChooseCity = city;
        // The two placeholder texts can be tapped as the located city but are not real choices, so
        // a toast asks for another pick and the screen stays open.
        if (mChooseCity.equals("定位失败") || mChooseCity.equals("正在获取当前位置")) {
            Toast.makeText(this, "所选城市无效,请重新选择.", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // A valid city is posted to the default EventBus with the response code, and the
            // screen closes. With any other request code the choice is only stored.
            if (mEventBusCode == Constants.EVENT_CHOOSE_CITY_REQUEST_CODE) {
                EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_CHOOSE_CITY_RESPONSE_CODE, mChooseCity));
                finish();
            }
        }
    }
}
