/*
 * Connects HelpActivity's view fields and click handlers to its window's view tree. Each clickable
 * view is found, stored in the target field when there is one, and kept in a private field. It
 * then gets a debouncing listener that forwards to the matching handler; the logo layout has a
 * handler but no field. unbind nulls the target fields, detaches every listener and drops the kept
 * views, so the views no longer reference the activity or its handlers.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  /**
   * Kept so that unbind can remove each listener; the target's fields alone would not reach the
   * logo layout, which has no field.
   */
  private View helpVersionClickable;
  private View articleClickable;
  private View aboutClickable;
  private View upgradeClickable;
  private View guidePageClickable;
  private View logoLayoutClickable;

  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast to TextView, so one lookup serves both the field
    // and the click handler.
    view = Utils.findRequiredView(source, R.id.help_vistion, "field 'helpVertion' and method 'onHelpVersionClick'");
    target.helpVertion = Utils.castView(view, R.id.help_vistion, "field 'helpVertion'", TextView.class);
    helpVersionClickable = view;
    // The library's debouncing listener drops clicks that arrive before the main thread has run
    // its re-enable step. Very fast taps on the version label may therefore count as fewer taps
    // toward the debug gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHelpVersionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.article, "field 'article' and method 'onArticleClick'");
    target.article = view;
    articleClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onArticleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "field 'about' and method 'onAboutClick'");
    target.about = view;
    aboutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAboutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.upgrade, "field 'upgrade' and method 'onUpgradeClick'");
    target.upgrade = view;
    upgradeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUpgradeClick();
      }
    });
    // These three labels only receive text and visibility changes, so they are typed lookups
    // without listeners.
    target.upgradeLeft = Utils.findRequiredViewAsType(source, R.id.upgrade_left_text, "field 'upgradeLeft'", TextView.class);
    target.upgradeRight = Utils.findRequiredViewAsType(source, R.id.upgrade_right_text, "field 'upgradeRight'", TextView.class);
    target.upgradeNew = Utils.findRequiredViewAsType(source, R.id.upgrade_new, "field 'upgradeNew'", TextView.class);
    view = Utils.findRequiredView(source, R.id.guide_page, "field 'guidePage' and method 'onGuidePageClick'");
    target.guidePage = view;
    guidePageClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGuidePageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_logo_layout, "method 'onLogoClick'");
    logoLayoutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLogoClick();
      }
    });
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    // A second unbind throws, since the listeners and kept views were already cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpVertion = null;
    target.article = null;
    target.about = null;
    target.upgrade = null;
    target.upgradeLeft = null;
    target.upgradeRight = null;
    target.upgradeNew = null;
    target.guidePage = null;

    helpVersionClickable.setOnClickListener(null);
    helpVersionClickable = null;
    articleClickable.setOnClickListener(null);
    articleClickable = null;
    aboutClickable.setOnClickListener(null);
    aboutClickable = null;
    upgradeClickable.setOnClickListener(null);
    upgradeClickable = null;
    guidePageClickable.setOnClickListener(null);
    guidePageClickable = null;
    logoLayoutClickable.setOnClickListener(null);
    logoLayoutClickable = null;
  }
}
