/*
 * Binds the password-recovery screen's widgets to the activity's fields and clears them again.
 * inject looks up each view in source by its resource id through finder, casts it to the field's
 * widget type and stores it on target. reset sets the same six fields to null, so the activity
 * must not touch them after reset until inject runs again.
 */
package com.nordaro.tbmj.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;

public class FindPwdActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nordaro.tbmj.ui.activity.FindPwdActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
    target.et_mobile = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_vertivication, "field 'et_vertivication'");
    target.et_vertivication = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_newPwd, "field 'et_newPwd'");
    target.et_newPwd = (EditText) view;
    // The id btn_Verification fills the field btn_ver; the quoted text names the field, not the
    // id.
    view = finder.findRequiredView(source, R.id.btn_Verification, "field 'btn_ver'");
    target.btn_ver = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btn_sure'");
    target.btn_sure = (Button) view;
    view = finder.findRequiredView(source, R.id.id_toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
  }

  public static void reset(com.nordaro.tbmj.ui.activity.FindPwdActivity target) {
    target.et_mobile = null;
    target.et_vertivication = null;
    target.et_newPwd = null;
    target.btn_ver = null;
    target.btn_sure = null;
    target.mToolbar = null;
  }
}
