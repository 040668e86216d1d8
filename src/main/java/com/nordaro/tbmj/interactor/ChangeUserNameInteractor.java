package com.nordaro.tbmj.interactor;

public interface ChangeUserNameInteractor {
    /**
     * The user id is passed as an int ahead of the new name.
     */
    void changeUserName(int uid,String userName);
}
