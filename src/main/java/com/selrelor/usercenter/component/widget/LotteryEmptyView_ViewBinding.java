/*
 * Binds a LotteryEmptyView to its layout using Butter Knife conventions. The constructor finds
 * each required child view under the source root by resource id and stores it in the target's
 * fields. It also gives three clickable layouts debounced listeners that call the target's handler
 * methods, with NBS monitoring calls around each one. unbind must be called once, after
 * construction, and undoes all of this.
 */
package com.selrelor.usercenter.component.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrelor.usercenter.component.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class LotteryEmptyView_ViewBinding implements Unbinder {
  private LotteryEmptyView target;

  /**
   * Raw view kept so unbind can still remove its click listener after the target's typed fields
   * have been nulled.
   */
  private View viewLayTiezi;

  private View viewLayUploadVideo;

  private View viewLayPhoto;

  /**
   * Uses the target itself as the root to search, so this form only fits when the empty view's
   * children are inflated directly into it.
   */
  public LotteryEmptyView_ViewBinding(LotteryEmptyView target) {
    this(target, target);
  }

  public LotteryEmptyView_ViewBinding(final LotteryEmptyView target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent under source or the view is not an ImageView; the quoted text
    // only labels that error.
    target.imgEmptyDrawable = Utils.findRequiredViewAsType(source, R.id.imgEmptyDrawable, "field 'imgEmptyDrawable'", ImageView.class);
    target.textEmptyText = Utils.findRequiredViewAsType(source, R.id.textEmptyText, "field 'textEmptyText'", TextView.class);
    target.imgTiezi = Utils.findRequiredViewAsType(source, R.id.imgTiezi, "field 'imgTiezi'", ImageView.class);
    target.textTiezi = Utils.findRequiredViewAsType(source, R.id.textTiezi, "field 'textTiezi'", TextView.class);
    // Looked up as a plain View first so the listener can be attached and the view stored, then
    // cast separately for the LinearLayout field.
    view = Utils.findRequiredView(source, R.id.layTiezi, "field 'layTiezi' and method 'onLayTieziClicked'");
    target.layTiezi = Utils.castView(view, R.id.layTiezi, "field 'layTiezi'", LinearLayout.class);
    viewLayTiezi = view;
    // Butter Knife's debouncing listener ignores further clicks until its reset has been posted to
    // the main thread, so a fast double tap runs onLayTieziClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Enter and exit calls bracket the handler so the monitoring agent records this click as
        // one action.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onLayTieziClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.imgUploadVideo = Utils.findRequiredViewAsType(source, R.id.imgUploadVideo, "field 'imgUploadVideo'", ImageView.class);
    target.textUploadVideo = Utils.findRequiredViewAsType(source, R.id.textUploadVideo, "field 'textUploadVideo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layUploadVideo, "field 'layUploadVideo' and method 'onLayUploadVideoClicked'");
    target.layUploadVideo = Utils.castView(view, R.id.layUploadVideo, "field 'layUploadVideo'", LinearLayout.class);
    viewLayUploadVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onLayUploadVideoClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.imgPhoto, "field 'imgPhoto'", ImageView.class);
    target.textPhoto = Utils.findRequiredViewAsType(source, R.id.textPhoto, "field 'textPhoto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layPhoto, "field 'layPhoto' and method 'onLayPhotoClicked'");
    target.layPhoto = Utils.castView(view, R.id.layPhoto, "field 'layPhoto'", LinearLayout.class);
    viewLayPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onLayPhotoClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.layExtra = Utils.findRequiredViewAsType(source, R.id.layExtra, "field 'layExtra'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets the field be cleared before the work; a second unbind then sees null
    // and throws IllegalStateException.
    LotteryEmptyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgEmptyDrawable = null;
    target.textEmptyText = null;
    target.imgTiezi = null;
    target.textTiezi = null;
    target.layTiezi = null;
    target.imgUploadVideo = null;
    target.textUploadVideo = null;
    target.layUploadVideo = null;
    target.imgPhoto = null;
    target.textPhoto = null;
    target.layPhoto = null;
    target.layExtra = null;

    // Removing listeners drops the anonymous listeners, which hold the target, from views that may
    // outlive the binding.
    viewLayTiezi.setOnClickListener(null);
    viewLayTiezi = null;
    viewLayUploadVideo.setOnClickListener(null);
    viewLayUploadVideo = null;
    viewLayPhoto.setOnClickListener(null);
    viewLayPhoto = null;
  }
}
