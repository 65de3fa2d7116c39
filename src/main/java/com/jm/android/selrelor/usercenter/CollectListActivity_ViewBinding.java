/*
 * Binds CollectListActivity's annotated view fields and click handlers to views found under a root
 * view, and unbind undoes the binding. The one-argument constructor uses the window's decor view
 * as the root, so the activity's content must already be set. Each required lookup throws when the
 * id is absent or the view has the wrong type. The two clickable views are kept in fields so
 * unbind can detach their listeners.
 */
package com.jm.android.selrelor.usercenter;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.selrelor.ui.widget.SelreLorTabLayout;

public class CollectListActivity_ViewBinding implements Unbinder {
  private CollectListActivity target;

  /**
   * Kept only so unbind can remove the search icon's click listener.
   */
  private View view2131758374;

  private View view2131755025;

  public CollectListActivity_ViewBinding(CollectListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectListActivity_ViewBinding(final CollectListActivity target, View source) {
    this.target = target;

    View view;
    target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.collect_layout_toolbar_right, "field 'mRightLayout'", LinearLayout.class);
    target.mBtnEdit = Utils.findRequiredViewAsType(source, R.id.collect_btn_toolbar_edit, "field 'mBtnEdit'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.view_line, "field 'mLine'");
    // One lookup serves both the mSearch field and the onSearchClicked handler.
    view = Utils.findRequiredView(source, R.id.img_collect_toolbar_search, "field 'mSearch' and method 'onSearchClicked'");
    target.mSearch = Utils.castView(view, R.id.img_collect_toolbar_search, "field 'mSearch'", ImageView.class);
    view2131758374 = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the previous click's
    // re-enable step has run on the main thread, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.fav_product_appbar, "field 'mAppBar'", AppBarLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.fav_list_tab_layout, "field 'mTabLayout'", SelreLorTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mSearchLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fav_list_navigation_up, "method 'onUpNavigationItemClicked'");
    view2131755025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpNavigationItemClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CollectListActivity target = this.target;
    // A second unbind throws rather than clearing again.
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

    view2131758374.setOnClickListener(null);
    view2131758374 = null;
    view2131755025.setOnClickListener(null);
    view2131755025 = null;
  }
}
