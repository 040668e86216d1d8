/*
 * Copies the change-password layout's eight views into the matching fields of a
 * ChangePasswordActivity, and reset nulls those same fields again. ButterKnife.inject in the
 * activity leads here, so it must run before any of those fields is read.
 */
package com.nordaro.tbmj.ui.activity;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;

public class ChangePasswordActivity$$ViewInjector {
    /**
     * Each view is looked up by resource id through the finder and cast to its field's type.
     * findRequiredView raises an error quoting the given field text when an id is absent from
     * source, and a cast fails if the layout holds a view of another type; either one stops
     * binding partway, with only the earlier fields set.
     */
    public static void inject(ButterKnife.Finder finder, ChangePasswordActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.id_change_pw_commit, "field 'mCommitButton'");
        target.mCommitButton = (Button) view;
        view = finder.findRequiredView(source, R.id.id_change_pw_old, "field 'mOldPWTextInputLayout'");
        target.mOldPWTextInputLayout = (TextInputLayout) view;
        view = finder.findRequiredView(source, R.id.id_change_pw_new, "field 'mNewPWTextInputLayout'");
        target.mNewPWTextInputLayout = (TextInputLayout) view;
        view = finder.findRequiredView(source, R.id.id_change_pw_new_2, "field 'mNewPW2TextInputLayout'");
        target.mNewPW2TextInputLayout = (TextInputLayout) view;
        view = finder.findRequiredView(source, R.id.id_change_pw_et_old, "field 'mOldPWEditText'");
        target.mOldPWEditText = (EditText) view;
        view = finder.findRequiredView(source, R.id.id_change_pw_et_new, "field 'mNewPWEditText'");
        target.mNewPWEditText = (EditText) view;
        view = finder.findRequiredView(source, R.id.id_change_pw_et_new_2, "field 'mNewPW2EditText'");
        target.mNewPW2EditText = (EditText) view;
    }

    /**
     * Afterwards every bound field is null, so any code that touches them gets a
     * NullPointerException.
     */
    public static void reset(ChangePasswordActivity target) {
        target.mToolbar = null;
        target.mCommitButton = null;
        target.mOldPWTextInputLayout = null;
        target.mNewPWTextInputLayout = null;
        target.mNewPW2TextInputLayout = null;
        target.mOldPWEditText = null;
        target.mNewPWEditText = null;
        target.mNewPW2EditText = null;
    }
}
