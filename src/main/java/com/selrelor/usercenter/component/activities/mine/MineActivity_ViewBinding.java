/*
 * ButterKnife binder for MineActivity. The constructor looks up each view by id under the given
 * root, assigns it to the matching activity field, and wires the footer customer layout's click to
 * customerLayout(). unbind() nulls those fields and detaches that listener. The binder holds the
 * target and the footer view until unbind, which may run only once.
 */
package com.selrelor.usercenter.component.activities.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.baselib.tabbar.JMTabBar;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.mine.view.NoticeView;
import com.selrelor.usercenter.component.widget.MineHeaderLayout2;
import com.selrelor.usercenter.component.widget.MineTitleLayout;
import com.selrelor.usercenter.component.widget.ObservableScrollView;
import com.selrelor.usercenter.component.widget.OrderRecommendView;
import com.selrelor.usercenter.component.widget.PullDownScrollView;
import com.jm.android.selrelor.views.ShadowView;

public class MineActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private MineActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View mFooterCustomerLayoutView;

  @UiThread
  public MineActivity_ViewBinding(MineActivity target) {
    // Binds against the window's decor view, so every id must be found somewhere in the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    // Holds the one view that needs both a field and a click listener.
    View view;
    // findRequiredView throws if the id is absent; the string describes the field in that error.
    target.mButtonView = Utils.findRequiredView(source, R.id.buttom, "field 'mButtonView'");
    // The AsType variants also cast to the given class and fail with the same description when the
    // view has another type.
    target.mPullDownScrollView = Utils.findRequiredViewAsType(source, R.id.myjumei_pull_down_general_view, "field 'mPullDownScrollView'", PullDownScrollView.class);
    target.mCardParentLayout = Utils.findRequiredViewAsType(source, R.id.mine_card_parent_ll, "field 'mCardParentLayout'", LinearLayout.class);
    target.mAdParentLayout = Utils.findRequiredViewAsType(source, R.id.mine_ad_ll, "field 'mAdParentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mine_footer_customer_ll, "field 'mFooterCustomerLayout' and method 'customerLayout'");
    target.mFooterCustomerLayout = Utils.castView(view, R.id.mine_footer_customer_ll, "field 'mFooterCustomerLayout'", LinearLayout.class);
    mFooterCustomerLayoutView = view;
    // The debouncing listener keeps quick repeat taps from calling customerLayout several times in
    // a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customerLayout();
      }
    });
    target.mFooterCustomerView = Utils.findRequiredViewAsType(source, R.id.mine_footer_customer_tv, "field 'mFooterCustomerView'", TextView.class);
    target.mFooterPhoneView = Utils.findRequiredViewAsType(source, R.id.mine_footer_phone_tv, "field 'mFooterPhoneView'", TextView.class);
    target.mFooterUidView = Utils.findRequiredViewAsType(source, R.id.mine_footer_uid_tv, "field 'mFooterUidView'", TextView.class);
    target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.mine_top, "field 'mHeaderLayout'", MineHeaderLayout2.class);
    target.mNoticeLayout = Utils.findRequiredViewAsType(source, R.id.mine_notice_view, "field 'mNoticeLayout'", NoticeView.class);
    target.mMainScrollView = Utils.findRequiredViewAsType(source, R.id.pull_down_general_scrollview, "field 'mMainScrollView'", ObservableScrollView.class);
    target.mSettingPoint = Utils.findRequiredView(source, R.id.setting_point, "field 'mSettingPoint'");
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MineTitleLayout.class);
    target.mRefreshProgress = Utils.findRequiredViewAsType(source, R.id.refresh_progress, "field 'mRefreshProgress'", ProgressBar.class);
    target.mHeaderBack1 = Utils.findRequiredViewAsType(source, R.id.header_back_1, "field 'mHeaderBack1'", CompactImageView.class);
    target.mShadowView = Utils.findRequiredViewAsType(source, R.id.mine_shadow, "field 'mShadowView'", ShadowView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.mine_loading_pb, "field 'mLoadingView'", ProgressBar.class);
    target.mJMTabBar = Utils.findRequiredViewAsType(source, R.id.jm_tab_bar, "field 'mJMTabBar'", JMTabBar.class);
    target.mMineRecommendLayout = Utils.findRequiredViewAsType(source, R.id.layout_mine_recommend, "field 'mMineRecommendLayout'", LinearLayout.class);
    target.mineRecommendView = Utils.findRequiredViewAsType(source, R.id.mine_recommend_view, "field 'mineRecommendView'", OrderRecommendView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineActivity target = this.target;
    // A second unbind fails at once instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as released before any field is touched.
    this.target = null;

    target.mButtonView = null;
    target.mPullDownScrollView = null;
    target.mCardParentLayout = null;
    target.mAdParentLayout = null;
    target.mFooterCustomerLayout = null;
    target.mFooterCustomerView = null;
    target.mFooterPhoneView = null;
    target.mFooterUidView = null;
    target.mHeaderLayout = null;
    target.mNoticeLayout = null;
    target.mMainScrollView = null;
    target.mSettingPoint = null;
    target.mTitleBar = null;
    target.mRefreshProgress = null;
    target.mHeaderBack1 = null;
    target.mShadowView = null;
    target.mLoadingView = null;
    target.mJMTabBar = null;
    target.mMineRecommendLayout = null;
    target.mineRecommendView = null;

    // The anonymous listener captures target, so it is removed here to drop that reference.
    mFooterCustomerLayoutView.setOnClickListener(null);
    mFooterCustomerLayoutView = null;
  }
}
