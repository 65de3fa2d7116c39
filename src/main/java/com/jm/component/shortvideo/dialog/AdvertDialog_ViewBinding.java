/*
 * Copies views from an inflated layout into AdvertDialog's fields by id and clears them again. The
 * constructor looks up each required view, and unbind drops the target before nulling every field
 * it set.
 */
package com.jm.component.shortvideo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.component.shortvideo.R;

/**
 * Holds the dialog only between construction and unbind.
 */
public class AdvertDialog_ViewBinding implements Unbinder {
  private AdvertDialog target;

  /**
   * source is the root inflated by the dialog. A view whose id is missing or has the wrong type
   * throws an exception whose message names the field. That happens inside ButterKnife.bind in
   * onCreate, before any field is used.
   */
  public AdvertDialog_ViewBinding(AdvertDialog target, View source) {
    this.target = target;

    target.advert_dialog_relative = Utils.findRequiredViewAsType(source, R.id.advert_dialog_relative, "field 'advert_dialog_relative'", RelativeLayout.class);
    target.advert_dialog_text_hour = Utils.findRequiredViewAsType(source, R.id.advert_dialog_text_hour, "field 'advert_dialog_text_hour'", TextView.class);
    target.advert_dialog_text_min = Utils.findRequiredViewAsType(source, R.id.advert_dialog_text_min, "field 'advert_dialog_text_min'", TextView.class);
    target.advert_dialog_text_secs = Utils.findRequiredViewAsType(source, R.id.advert_dialog_text_secs, "field 'advert_dialog_text_secs'", TextView.class);
    target.advert_dialog_text_content = Utils.findRequiredViewAsType(source, R.id.advert_dialog_text_content, "field 'advert_dialog_text_content'", TextView.class);
    target.advert_dialog_img_close = Utils.findRequiredViewAsType(source, R.id.advert_dialog_img_close, "field 'advert_dialog_img_close'", ImageView.class);
    target.advert_dialog_linear = Utils.findRequiredViewAsType(source, R.id.advert_dialog_linear, "field 'advert_dialog_linear'", LinearLayout.class);
    target.advert_dialog_btn = Utils.findRequiredViewAsType(source, R.id.advert_dialog_btn, "field 'advert_dialog_btn'", Button.class);
    target.advert_dialog_relative_last = Utils.findRequiredViewAsType(source, R.id.advert_dialog_relative_last, "field 'advert_dialog_relative_last'", RelativeLayout.class);
    target.advert_dialog_btn_receive = Utils.findRequiredViewAsType(source, R.id.advert_dialog_btn_receive, "field 'advert_dialog_btn_receive'", Button.class);
    target.advert_dialog_text_fetch_notice = Utils.findRequiredViewAsType(source, R.id.advert_dialog_text_fetch_notice, "field 'advert_dialog_text_fetch_notice'", TextView.class);
    target.advert_dialog_text_bottom = Utils.findRequiredViewAsType(source, R.id.advert_dialog_text_bottom, "field 'advert_dialog_text_bottom'", TextView.class);
    target.advert_dialog_text_title = Utils.findRequiredViewAsType(source, R.id.advert_dialog_text_title, "field 'advert_dialog_text_title'", TextView.class);
    target.advert_dialog_portrait = Utils.findRequiredViewAsType(source, R.id.advert_dialog_portrait, "field 'advert_dialog_portrait'", CompactImageView.class);
    target.iv_ad_red_packet_count = Utils.findRequiredViewAsType(source, R.id.iv_ad_red_packet_count, "field 'iv_ad_red_packet_count'", CompactImageView.class);
  }

  @Override
  public void unbind() {
    AdvertDialog target = this.target;
    // A second unbind finds target already null and throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding keeps no reference to the dialog.
    this.target = null;

    // After this, any use of these views, such as a late countdown tick or request callback, would
    // find null fields.
    target.advert_dialog_relative = null;
    target.advert_dialog_text_hour = null;
    target.advert_dialog_text_min = null;
    target.advert_dialog_text_secs = null;
    target.advert_dialog_text_content = null;
    target.advert_dialog_img_close = null;
    target.advert_dialog_linear = null;
    target.advert_dialog_btn = null;
    target.advert_dialog_relative_last = null;
    target.advert_dialog_btn_receive = null;
    target.advert_dialog_text_fetch_notice = null;
    target.advert_dialog_text_bottom = null;
    target.advert_dialog_text_title = null;
    target.advert_dialog_portrait = null;
    target.iv_ad_red_packet_count = null;
  }
}
