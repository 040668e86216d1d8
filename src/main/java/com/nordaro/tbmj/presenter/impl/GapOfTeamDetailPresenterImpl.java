/*
 * Sends a join request for a member_id and an id through ApplyforJoinInInteractorImpl and reports
 * the outcome to the view. On success, the response message is shown via applyjoinin; errors and
 * exceptions both go to refreshFail.
 */
package com.nordaro.tbmj.presenter.impl;

import com.nordaro.tbmj.bean.BaseResponse;
import com.nordaro.tbmj.interactor.impl.ApplyforJoinInInteractorImpl;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.presenter.GapOfTeamDetailPresenter;
import com.nordaro.tbmj.view.GapOfTeamDetailView;

/**
 * 拼团详情
 */
public class GapOfTeamDetailPresenterImpl implements GapOfTeamDetailPresenter,
        BaseSingleLoadedListener<BaseResponse> {

    private GapOfTeamDetailView mGapOfTeamDetailView;
    private ApplyforJoinInInteractorImpl mApplyforJoinInInteractor;

    public GapOfTeamDetailPresenterImpl(GapOfTeamDetailView gapOfTeamDetailView) {
        this.mGapOfTeamDetailView = gapOfTeamDetailView;
        // Passing this makes the presenter the interactor's listener.
        mApplyforJoinInInteractor = new ApplyforJoinInInteractorImpl(this);
    }

    @Override
    public void appforjoinin(String member_id, String id) {
        mApplyforJoinInInteractor.appforjoinin(member_id, id);
    }

    @Override
    public void onSuccess(BaseResponse data) {
        // Only the response message is passed on; the rest of the BaseResponse is dropped.
        mGapOfTeamDetailView.applyjoinin(data.getMessage());
    }

    @Override
    public void onError(String msg) {
        mGapOfTeamDetailView.refreshFail(msg);
    }

    @Override
    public void onException(String msg) {
        mGapOfTeamDetailView.refreshFail(msg);
    }
}
