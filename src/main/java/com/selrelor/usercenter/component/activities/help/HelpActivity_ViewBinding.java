/*
 * Binds the help screen's views from a root view into fields of a HelpActivity and routes clicks
 * on three of them to its handler methods. The constructor looks up each view by id and assigns it
 * to the target. It also keeps its own reference to each of the three clickable views so that
 * unbind can later detach their listeners. unbind reverses this once: it clears the target's
 * fields, removes the listeners and drops its own references, and a second call fails.
 */
package com.selrelor.usercenter.component.activities.help;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.selrelor.usercenter.component.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View helpVersionView;

  private View upgradeView;

  /**
   * Kept only so unbind can clear its click listener; the target gets no field for the logo
   * layout, only its onLogoClick handler.
   */
  private View logoLayoutView;

  public HelpActivity_ViewBinding(HelpActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.help_version, "field 'helpVersion' and method 'onHelpVersionClick'");
    target.helpVersion = Utils.castView(view, R.id.help_version, "field 'helpVersion'", TextView.class);
    helpVersionView = view;
    // Each handler brackets the target callback with instrumentation enter and exit calls, and the
    // debouncing base class drops repeated clicks delivered before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onHelpVersionClick();
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    view = Utils.findRequiredView(source, R.id.upgrade, "field 'upgrade' and method 'onUpgradeClick'");
    // Stored as a plain View with no cast, unlike helpVersion and the text fields below.
    target.upgrade = view;
    upgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onUpgradeClick();
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    target.upgradeLeft = Utils.findRequiredViewAsType(source, R.id.upgrade_left_text, "field 'upgradeLeft'", TextView.class);
    target.upgradeRight = Utils.findRequiredViewAsType(source, R.id.upgrade_right_text, "field 'upgradeRight'", TextView.class);
    target.upgradeNew = Utils.findRequiredViewAsType(source, R.id.upgrade_new, "field 'upgradeNew'", TextView.class);
    target._linearLayoutSelreLorRule = Utils.findRequiredViewAsType(source, R.id.uc_selrelor_rule, "field '_linearLayoutSelreLorRule'", LinearLayout.class);
    target._compactImageView = Utils.findRequiredViewAsType(source, R.id.uc_logo_iv, "field '_compactImageView'", CompactImageView.class);
    view = Utils.findRequiredView(source, R.id.help_logo_layout, "method 'onLogoClick'");
    logoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onLogoClick();
        NBSActionInstrumentation.onClickEventExit();

      }
    });
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    // target doubles as the bound flag: it is nulled before anything else, so a repeated unbind
    // throws instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpVersion = null;
    target.upgrade = null;
    target.upgradeLeft = null;
    target.upgradeRight = null;
    target.upgradeNew = null;
    target._linearLayoutSelreLorRule = null;
    target._compactImageView = null;

    // The anonymous listeners capture the activity, so they are removed here; otherwise the views
    // would keep the activity reachable after unbinding.
    helpVersionView.setOnClickListener(null);
    helpVersionView = null;
    upgradeView.setOnClickListener(null);
    upgradeView = null;
    logoLayoutView.setOnClickListener(null);
    logoLayoutView = null;
  }
}
