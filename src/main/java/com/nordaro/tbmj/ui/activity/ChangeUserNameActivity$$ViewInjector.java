/*
 * Copies the change-username layout's toolbar, name field and commit button into a
 * ChangeUserNameActivity, and nulls those three fields in reset.
 */
package com.nordaro.tbmj.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;

public class ChangeUserNameActivity$$ViewInjector {
    /**
     * A missing id makes findRequiredView raise an error quoting the field text, and a view of
     * another type fails its cast.
     */
    public static void inject(ButterKnife.Finder finder, ChangeUserNameActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.id_change_user_name_et, "field 'mUserNameEditText'");
        target.mUserNameEditText = (EditText) view;
        view = finder.findRequiredView(source, R.id.id_change_user_name_commit, "field 'mCommitButton'");
        target.mCommitButton = (Button) view;
    }

    public static void reset(ChangeUserNameActivity target) {
        target.mToolbar = null;
        target.mUserNameEditText = null;
        target.mCommitButton = null;
    }
}
