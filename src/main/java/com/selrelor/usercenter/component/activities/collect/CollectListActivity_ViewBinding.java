/*
 * Binds the collect-list activity's toolbar, tab, pager and search views onto its fields and wires
 * two click handlers, then undoes all of it in unbind. The one-argument constructor looks views up
 * under the window's decor view, while the two-argument one searches any root, so the views must
 * already be inflated there. Each click listener forwards to a method on the activity between
 * instrumentation enter and exit calls. unbind may run once: it clears the fields, detaches the
 * listeners and drops the activity reference.
 */
package com.selrelor.usercenter.component.activities.collect;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrelor.ui.widget.SelreLorTabLayout;
import com.selrelor.usercenter.component.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CollectListActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that is how a second unbind call is detected.
   */
  private CollectListActivity target;

  /**
   * Kept only so unbind can remove its listener, because the anonymous listener captures the
   * activity.
   */
  private View viewSearch;

  private View viewNavigationUp;

  public CollectListActivity_ViewBinding(CollectListActivity target) {
    // Searching from the decor view covers the whole window content, so this has to run after the
    // content view is set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public CollectListActivity_ViewBinding(final CollectListActivity target, View source) {
    this.target = target;

    View view;
    target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.collect_layout_toolbar_right, "field 'mRightLayout'", LinearLayout.class);
    target.mBtnEdit = Utils.findRequiredViewAsType(source, R.id.collect_btn_toolbar_edit, "field 'mBtnEdit'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.view_line, "field 'mLine'");
    // The quoted description ends up in the exception message if the id is missing from the
    // layout, naming both the field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.img_collect_toolbar_search, "field 'mSearch' and method 'onSearchClicked'");
    target.mSearch = Utils.castView(view, R.id.img_collect_toolbar_search, "field 'mSearch'", ImageView.class);
    viewSearch = view;
    // The debouncing listener drops repeat taps that land before its posted re-enable runs, so a
    // fast double tap calls onSearchClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onSearchClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.fav_product_appbar, "field 'mAppBar'", AppBarLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.uc_fav_list_tab_layout, "field 'mTabLayout'", SelreLorTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mSearchLayout'", LinearLayout.class);
    // Only the click is bound here, because the activity has no field for the up button.
    view = Utils.findRequiredView(source, R.id.uc_fav_list_navigation_up, "method 'onUpNavigationItemClicked'");
    viewNavigationUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onUpNavigationItemClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    CollectListActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightLayout = null;
    target.mBtnEdit = null;
    target.mLine = null;
    target.mSearch = null;
    target.mAppBar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mSearchLayout = null;

    // Clearing the listeners releases the activity reference each anonymous listener holds.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewNavigationUp.setOnClickListener(null);
    viewNavigationUp = null;
  }
}
