/*
 * Wires a HomeCardFragment to its layout. The constructor looks up each required view by id,
 * checks its type and stores it in the fragment's fields. It also attaches debounced click
 * handlers to the scroll-to-top button and the floating image, which call scro and
 * onSuspensionBabyClick. unbind reverses this by nulling every field it set and removing both
 * listeners, and it throws if called a second time. A missing id or a wrong view type fails in the
 * constructor, so the layout and this field list must change together.
 */
package com.jm.android.selrelor.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.andview.refreshview.XRefreshView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.view.CallPageListHintView;
import com.jm.android.selrelor.home.view.CallPageListTitleView;
import com.jm.android.selrelor.home.view.CardTitleView;
import com.jm.android.selrelor.home.view.LoadingView;
import com.selrelor.uiwidget.ShoppingCartView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HomeCardFragment_ViewBinding implements Unbinder {
  private HomeCardFragment target;

  /**
   * The two clickable views, held only so unbind can remove their listeners.
   */
  private View scrollToTopView;
  private View suspensionBabyView;

  public HomeCardFragment_ViewBinding(final HomeCardFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.content_xrefresh_view, "field 'mRefreshView'", XRefreshView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.home_card_loading_layout, "field 'mLoadingLayout'", LoadingView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.content_recycle_view, "field 'mCardView'", RecyclerView.class);
    // The description names both the field and the method, so the error for a missing view says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.home_scrolltop_btn, "field 'mScrollToTopBtn' and method 'scro'");
    target.mScrollToTopBtn = Utils.castView(view, R.id.home_scrolltop_btn, "field 'mScrollToTopBtn'", ImageButton.class);
    scrollToTopView = view;
    // Each click runs between the instrumentation's enter and exit calls; unlike a shared
    // onViewClicked, the fragment method here takes no view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.scro();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.shoppingCartView = Utils.findRequiredViewAsType(source, R.id.shopping_cart_btn, "field 'shoppingCartView'", ShoppingCartView.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.mSaleHintView = Utils.findRequiredView(source, R.id.txt, "field 'mSaleHintView'");
    target.mXidingForCallActivityListView = Utils.findRequiredViewAsType(source, R.id.content_xiding_call_activity_list_title, "field 'mXidingForCallActivityListView'", CardTitleView.class);
    target.mXidingImageView = Utils.findRequiredViewAsType(source, R.id.set_xiding_img, "field 'mXidingImageView'", CompactImageView.class);
    target.mXidingForCallPageListView = Utils.findRequiredViewAsType(source, R.id.content_xiding_call_page_list_title, "field 'mXidingForCallPageListView'", CallPageListTitleView.class);
    target.mXidingForCallActivityPageListDealView = Utils.findRequiredViewAsType(source, R.id.content_xiding_call_activity_page_list_deal_title, "field 'mXidingForCallActivityPageListDealView'", CardTitleView.class);
    target.mCallPageListHintView = Utils.findRequiredViewAsType(source, R.id.call_page_list_hint_view, "field 'mCallPageListHintView'", CallPageListHintView.class);
    // Bound as a CompactImageView and also made clickable; the cast fails in the constructor if
    // the layout uses another type.
    view = Utils.findRequiredView(source, R.id.suspension_baby, "field 'mSuspensionBaby' and method 'onSuspensionBabyClick'");
    target.mSuspensionBaby = Utils.castView(view, R.id.suspension_baby, "field 'mSuspensionBaby'", CompactImageView.class);
    suspensionBabyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onSuspensionBabyClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    HomeCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so the guard above trips on any later call.
    this.target = null;

    target.mRefreshView = null;
    target.mLoadingLayout = null;
    target.mCardView = null;
    target.mScrollToTopBtn = null;
    target.shoppingCartView = null;
    target.mSaleHintView = null;
    target.mXidingForCallActivityListView = null;
    target.mXidingImageView = null;
    target.mXidingForCallPageListView = null;
    target.mXidingForCallActivityPageListDealView = null;
    target.mCallPageListHintView = null;
    target.mSuspensionBaby = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous handlers, which capture the target.
    scrollToTopView.setOnClickListener(null);
    scrollToTopView = null;
    suspensionBabyView.setOnClickListener(null);
    suspensionBabyView = null;
  }
}
