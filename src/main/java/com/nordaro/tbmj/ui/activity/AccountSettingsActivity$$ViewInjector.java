/*
 * Binds the account settings screen's four text rows, logout button and toolbar to the activity's
 * fields, and clears them again. inject looks up each view by id through the Finder and casts it
 * to the field's type; reset nulls the same six fields.
 */
package com.nordaro.tbmj.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;

public class AccountSettingsActivity$$ViewInjector {
  /**
   * Each lookup is required, so a layout missing one of these ids fails with the quoted field name
   * in the message. The casts fail if a view has another type.
   */
  public static void inject(ButterKnife.Finder finder, final com.nordaro.tbmj.ui.activity.AccountSettingsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_account_settings_name_alert, "field 'mAccountNameAlertTextView'");
    target.mAccountNameAlertTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_account_settings_name, "field 'mAccountNameTextView'");
    target.mAccountNameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_account_settings_passwd, "field 'mAccountPassWdTextView'");
    target.mAccountPassWdTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_account_settings_phone, "field 'mAccountPhoneNumberTextView'");
    target.mAccountPhoneNumberTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_account_settings_logout, "field 'mAccountLogoutButton'");
    target.mAccountLogoutButton = (Button) view;
    view = finder.findRequiredView(source, R.id.id_toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
  }

  /**
   * Clears every reference set by inject, so the activity no longer holds views after reset.
   */
  public static void reset(com.nordaro.tbmj.ui.activity.AccountSettingsActivity target) {
    target.mAccountNameAlertTextView = null;
    target.mAccountNameTextView = null;
    target.mAccountPassWdTextView = null;
    target.mAccountPhoneNumberTextView = null;
    target.mAccountLogoutButton = null;
    target.mToolbar = null;
  }
}
