/*
 * Fetches the hot search terms through the interactor, which reports back to this presenter.
 * getSearchHotData only starts the request: the list arrives later through onSuccess and goes to
 * the view, while errors and exceptions both reach refreshSearchHotDataFail.
 */
package com.nordaro.tbmj.presenter.impl;

import com.nordaro.tbmj.interactor.impl.SearchHotInteractorImpl;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.presenter.SearchHotPresenter;
import com.nordaro.tbmj.view.SearchHotView;

import java.util.List;

public class SearchHotPresenterImpl implements SearchHotPresenter ,BaseSingleLoadedListener<List<String>>{

    private SearchHotInteractorImpl mSearchHotInteractor;
    private SearchHotView mSearchHotView;

    public SearchHotPresenterImpl(SearchHotView searchHotView) {
        this.mSearchHotView = searchHotView;
        this.mSearchHotInteractor = new SearchHotInteractorImpl(this);
    }
    @Override
    public void onSuccess(List<String> data) {
        mSearchHotView.refreshSearchHotData(data);
    }

    @Override
    public void onError(String msg) {
        mSearchHotView.refreshSearchHotDataFail(msg);
    }

    @Override
    public void onException(String msg) {
        mSearchHotView.refreshSearchHotDataFail(msg);
    }

    @Override
    public void getSearchHotData() {
        mSearchHotInteractor.getSearchHotData();
    }
}
