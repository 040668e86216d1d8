/*
 * Binds a message list row: the clickable outer LinearLayout, an icon image and the title and
 * content text views are found by id in the source and stored on a MessageViewHolder, and reset
 * clears all four.
 */
package com.nordaro.tbmj.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmj.R;

public class MessageAdapter$MessageViewHolder$$ViewInjector {
  /**
   * Required lookups stop binding with an error quoting the field name when an id is missing from
   * the inflated row layout.
   */
  public static void inject(ButterKnife.Finder finder, final MessageAdapter.MessageViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_item_message_layout, "field 'mMessageLinearLayout'");
    target.mMessageLinearLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.id_item_fragment_message_image, "field 'mMessageImageView'");
    target.mMessageImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_item_message_title, "field 'mMessageTitleTextView'");
    target.mMessageTitleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_item_message_content, "field 'mMessageContentTextView'");
    target.mMessageContentTextView = (TextView) view;
  }

  public static void reset(MessageAdapter.MessageViewHolder target) {
    target.mMessageLinearLayout = null;
    target.mMessageImageView = null;
    target.mMessageTitleTextView = null;
    target.mMessageContentTextView = null;
  }
}
