/*
 * Forwards message-list requests to MessageInteractorImpl. It passes each result, with its event
 * tag, straight to MessageView. Errors and exceptions both become refreshFail.
 */
package com.nordaro.tbmj.presenter.impl;

import com.nordaro.tbmj.bean.TBMessageResponseEntity;
import com.nordaro.tbmj.interactor.impl.MessageInteractorImpl;
import com.nordaro.tbmj.listeners.BaseMultiLoadedListener;
import com.nordaro.tbmj.presenter.MessagePresenter;
import com.nordaro.tbmj.view.MessageView;

public class MessagePresenterImpl implements MessagePresenter, BaseMultiLoadedListener<TBMessageResponseEntity> {
    private MessageView mMessageView;
    private MessageInteractorImpl mMessageInteractor;

    public MessagePresenterImpl(MessageView view) {
        mMessageView = view;
        mMessageInteractor = new MessageInteractorImpl(this);
    }

    @Override
    public void onSuccess(int event_tag, TBMessageResponseEntity data) {
        mMessageView.refreshMessageData(data, event_tag);
    }

    @Override
    public void onError(String msg) {
        mMessageView.refreshFail(msg);
    }

    @Override
    public void onException(String msg) {
        mMessageView.refreshFail(msg);
    }

    @Override
    public void getMessageData(String alias,String alias_type,int event_tag,int p) {
        mMessageInteractor.getMessageData(alias,alias_type,event_tag,p);
    }
}
