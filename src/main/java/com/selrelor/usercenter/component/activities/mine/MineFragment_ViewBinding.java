/*
 * Connects a MineFragment to the views of its inflated layout. The constructor looks up each child
 * by resource id, casts it and stores it in the matching fragment field, and wires the footer
 * customer row's click to the fragment's customerLayout method. unbind reverses this: it nulls
 * every field it set and detaches the click listener, and it may run only once per instance.
 */
package com.selrelor.usercenter.component.activities.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.mine.view.NoticeView;
import com.selrelor.usercenter.component.widget.MineHeaderLayout2;
import com.selrelor.usercenter.component.widget.MineTitleLayout;
import com.selrelor.usercenter.component.widget.ObservableScrollView;
import com.selrelor.usercenter.component.widget.OrderRecommendView;
import com.selrelor.usercenter.component.widget.PullDownScrollView;
import com.jm.android.selrelor.views.ShadowView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can remove the click listener from the footer row after the fragment field
   * is cleared.
   */
  private View footerCustomerLayoutView;

  /**
   * Each lookup below is required. A missing id or a view of the wrong class throws at once, with
   * the quoted field description in the message, so the layout must contain every id used here.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.mPullDownScrollView = Utils.findRequiredViewAsType(source, R.id.pdsv_refresh_header, "field 'mPullDownScrollView'", PullDownScrollView.class);
    target.mCardParentLayout = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'mCardParentLayout'", LinearLayout.class);
    target.mAdParentLayout = Utils.findRequiredViewAsType(source, R.id.ll_shortcut, "field 'mAdParentLayout'", LinearLayout.class);
    // The footer row is fetched as a plain View first because it serves two bindings, a field and
    // a click method. The same reference is then cast, stored and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_footer_customer, "field 'mFooterCustomerLayout' and method 'customerLayout'");
    target.mFooterCustomerLayout = Utils.castView(view, R.id.ll_footer_customer, "field 'mFooterCustomerLayout'", LinearLayout.class);
    footerCustomerLayoutView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap does not call customerLayout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The instrumentation enter and exit calls bracket the fragment method so the click is
        // recorded around it.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.customerLayout();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mFooterCustomerView = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'mFooterCustomerView'", TextView.class);
    target.mFooterPhoneView = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mFooterPhoneView'", TextView.class);
    target.mFooterUidView = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'mFooterUidView'", TextView.class);
    target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mHeaderLayout'", MineHeaderLayout2.class);
    target.mNoticeLayout = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'mNoticeLayout'", NoticeView.class);
    target.mMainScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mMainScrollView'", ObservableScrollView.class);
    // No type check here: the field takes whatever View is found under this id.
    target.mSettingPoint = Utils.findRequiredView(source, R.id.settingPoint, "field 'mSettingPoint'");
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitleBar'", MineTitleLayout.class);
    target.mRefreshProgress = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mRefreshProgress'", ProgressBar.class);
    target.mHeaderBack1 = Utils.findRequiredViewAsType(source, R.id.iv_header_back_1, "field 'mHeaderBack1'", CompactImageView.class);
    target.mShadowView = Utils.findRequiredViewAsType(source, R.id.shadow_guide, "field 'mShadowView'", ShadowView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mLoadingView'", ProgressBar.class);
    target.mMineRecommendLayout = Utils.findRequiredViewAsType(source, R.id.ll_mine_recommend_view, "field 'mMineRecommendLayout'", LinearLayout.class);
    target.mineRecommendView = Utils.findRequiredViewAsType(source, R.id.mine_recommend_view, "field 'mineRecommendView'", OrderRecommendView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Clearing target before the fields means any later call fails at this check rather than
    // touching a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.mMineRecommendLayout = null;
    target.mineRecommendView = null;

    // Detaches the listener so the footer view no longer holds the fragment through the anonymous
    // handler.
    footerCustomerLayoutView.setOnClickListener(null);
    footerCustomerLayoutView = null;
  }
}
