/*
 * Binds each injected widget field of the registration activity to its view inside source, and
 * clears those fields again. inject looks every id up through the finder, casts the result to the
 * field's widget type and stores it on the target; reset nulls the same nine fields. inject has to
 * run before the activity reads any of these fields.
 */
package com.nordaro.tbmj.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;

public class RegisterActivity$$ViewInjector {
  /**
   * The third argument of each findRequiredView call names the target field, so a missing id can
   * be reported against the field it was meant for.
   */
  public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
    target.et_mobile = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_verification, "field 'et_verification'");
    target.et_verification = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_newPwd, "field 'et_newPwd'");
    target.et_newPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_rePwd, "field 'et_rePwd'");
    target.et_rePwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btn_sure'");
    target.btn_sure = (Button) view;
    view = finder.findRequiredView(source, R.id.cb_agreement, "field 'cb_agreement'");
    target.cb_agreement = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement'");
    target.tv_agreement = (TextView) view;
    // The id and the field are spelled differently; the description string follows the field name,
    // not the id.
    view = finder.findRequiredView(source, R.id.btn_Verification, "field 'btn_vertification'");
    target.btn_vertification = (Button) view;
    view = finder.findRequiredView(source, R.id.id_toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
  }

  /**
   * Nulls exactly the fields inject assigned, so the activity stops holding its views.
   */
  public static void reset(RegisterActivity target) {
    target.et_mobile = null;
    target.et_verification = null;
    target.et_newPwd = null;
    target.et_rePwd = null;
    target.btn_sure = null;
    target.cb_agreement = null;
    target.tv_agreement = null;
    target.btn_vertification = null;
    target.mToolbar = null;
  }
}
