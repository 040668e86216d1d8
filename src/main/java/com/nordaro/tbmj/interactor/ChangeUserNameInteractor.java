package com.nordaro.tbmj.interactor;

public interface ChangeUserNameInteractor {
    /**
     * An int type code is passed ahead of the new name.
     */
    void changeUserName(int type,String userName);
}
