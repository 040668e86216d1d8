/*
 * Binds MessageDetailActivity's toolbar, the title, content and date text views and the detail
 * layout from the given source by resource id, casting each view to its field type. Because every
 * field uses findRequiredView, all five ids must be present in the layout. reset clears the same
 * fields.
 */
package com.nordaro.tbmj.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;

public class MessageDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.id_message_detail_title, "field 'mMessageTitleTextView'");
    target.mMessageTitleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_message_detail_content, "field 'mMessageContentTextView'");
    target.mMessageContentTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_message_detail_date, "field 'mMessageDateTextView'");
    target.mMessageDateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_message_detail_layout, "field 'mMessageLayout'");
    target.mMessageLayout = (LinearLayout) view;
  }

  /**
   * Nulls all five injected fields so the activity no longer references these views after
   * teardown.
   */
  public static void reset(MessageDetailActivity target) {
    target.mToolbar = null;
    target.mMessageTitleTextView = null;
    target.mMessageContentTextView = null;
    target.mMessageDateTextView = null;
    target.mMessageLayout = null;
  }
}
