/*
 * Binds a GroupDetailActivity's layout into its fields, following the same pattern. The
 * constructor resolves each required view by id, casts it where the field needs a specific type,
 * and wires click forwarding to target.onClick for the title-left and title-share views only. Two
 * fields are stored as plain View with no cast, and several ViewStub fields are bound as the stubs
 * themselves. unbind() nulls each assigned field and detaches the two listeners. It must follow
 * the constructor and may be called only once.
 */
package com.jm.android.selrelor;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.controls.SelreLorScrollView;
import com.jm.android.selrelor.controls.SelreLorScrollViewContainer;
import com.jm.android.selrelor.detail.product.views.ShadowDetailView;
import com.jm.android.selrelor.views.BottomGroupView;
import com.jm.android.selrelor.views.CoutuanCommentView;
import com.jm.android.selrelor.views.GroupPriceView;
import com.jm.android.selrelor.views.GroupRecommendViewList;
import com.jm.android.selrelor.views.GroupTabHoverLayout;
import com.jm.android.selrelor.widget.CoutuanRecommendList;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class GroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind, which is how a repeated unbind is detected.
   */
  private GroupDetailActivity target;

  /**
   * Raw views kept only so unbind can remove their click listeners.
   */
  private View viewTitleLeft;

  private View viewTitleShare;

  public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in order, and the first missing id throws; fields assigned before that point
    // stay set on the target.
    target.groupRecommendList = Utils.findRequiredViewAsType(source, R.id.group_recommend_list, "field 'groupRecommendList'", GroupRecommendViewList.class);
    // Plain findRequiredView with no cast, so any View subclass at this id satisfies the field.
    target.v_divider = Utils.findRequiredView(source, R.id.v_divider, "field 'v_divider'");
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onClick'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
    viewTitleLeft = view;
    // Debounced so rapid taps deliver one onClick; the enter and exit hooks let the
    // instrumentation attribute the click to this view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Both title listeners share target.onClick, which distinguishes them by the clicked
        // view's id.
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_share, "field 'titleShare' and method 'onClick'");
    target.titleShare = Utils.castView(view, R.id.title_share, "field 'titleShare'", TextView.class);
    viewTitleShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.groupBuyBottomLayout = Utils.findRequiredViewAsType(source, R.id.group_buy_bottom_layout, "field 'groupBuyBottomLayout'", BottomGroupView.class);
    target.buyAloneGoodsIcon = Utils.findRequiredViewAsType(source, R.id.buy_alone_goodsicon, "field 'buyAloneGoodsIcon'", CompactImageView.class);
    target.imgLayout = Utils.findRequiredViewAsType(source, R.id.img_layout, "field 'imgLayout'", FrameLayout.class);
    target.groupPrice = Utils.findRequiredViewAsType(source, R.id.group_price, "field 'groupPrice'", GroupPriceView.class);
    target.conponView = Utils.findRequiredViewAsType(source, R.id.conpon_view, "field 'conponView'", TextView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.reduce_view = Utils.findRequiredViewAsType(source, R.id.reduce_view, "field 'reduce_view'", LinearLayout.class);
    target.ll_lookfor_rule = Utils.findRequiredViewAsType(source, R.id.ll_lookfor_rule, "field 'll_lookfor_rule'", LinearLayout.class);
    target.tv_process = Utils.findRequiredViewAsType(source, R.id.tv_process, "field 'tv_process'", TextView.class);
    target.iv_click_flag = Utils.findRequiredViewAsType(source, R.id.iv_click_flag, "field 'iv_click_flag'", ImageView.class);
    // Bound from the coutuan_guide id; errors name the field shadowView given in the description.
    target.shadowView = Utils.findRequiredViewAsType(source, R.id.coutuan_guide, "field 'shadowView'", ShadowDetailView.class);
    // Bound as the stub itself; once the activity inflates it, the stub leaves the hierarchy and
    // this field still refers to the stub, not to the inflated layout.
    target.mViewStubSkuChoiceView = Utils.findRequiredViewAsType(source, R.id.vs_sku_choice, "field 'mViewStubSkuChoiceView'", ViewStub.class);
    target.vsPropertiesLayout = Utils.findRequiredViewAsType(source, R.id.vs_properties_layout, "field 'vsPropertiesLayout'", ViewStub.class);
    target.llTabContent = Utils.findRequiredViewAsType(source, R.id.ll_tab_content, "field 'llTabContent'", LinearLayout.class);
    target.coutuanRecommendLayout = Utils.findRequiredViewAsType(source, R.id.coutuan_recommend_layout, "field 'coutuanRecommendLayout'", CoutuanRecommendList.class);
    // The container and the two scroll views are looked up separately, so each of the three ids
    // must be present in the layout.
    target.mScrollViewContainer = Utils.findRequiredViewAsType(source, R.id.sv_product_detail, "field 'mScrollViewContainer'", SelreLorScrollViewContainer.class);
    target.mFirstScrollView = Utils.findRequiredViewAsType(source, R.id.first_scrollview, "field 'mFirstScrollView'", SelreLorScrollView.class);
    target.mSecondScrollView = Utils.findRequiredViewAsType(source, R.id.second_scrollview, "field 'mSecondScrollView'", SelreLorScrollView.class);
    // Two fields of the same GroupTabHoverLayout class come from different ids, top_tab_hover and
    // top_tab_hover_bar, and both are required.
    target.topTabHoverLayout = Utils.findRequiredViewAsType(source, R.id.top_tab_hover, "field 'topTabHoverLayout'", GroupTabHoverLayout.class);
    target.viewTopTabHoverLayout = Utils.findRequiredViewAsType(source, R.id.top_tab_hover_bar, "field 'viewTopTabHoverLayout'", GroupTabHoverLayout.class);
    target.mScrollTips = Utils.findRequiredViewAsType(source, R.id.scroll_tips, "field 'mScrollTips'", TextView.class);
    target.mScrollIcon = Utils.findRequiredViewAsType(source, R.id.scroll_icon, "field 'mScrollIcon'", TextView.class);
    target.scrollTipsLayout = Utils.findRequiredViewAsType(source, R.id.scroll_tips_layout, "field 'scrollTipsLayout'", RelativeLayout.class);
    target.mScrollTopLayout = Utils.findRequiredViewAsType(source, R.id.scrolltop_btn, "field 'mScrollTopLayout'", ImageButton.class);
    target.mLayTopLayout = Utils.findRequiredViewAsType(source, R.id.lay_top, "field 'mLayTopLayout'", LinearLayout.class);
    target.popListView = Utils.findRequiredViewAsType(source, R.id.pop_listview, "field 'popListView'", ListView.class);
    target.vsNoticeBoard = Utils.findRequiredViewAsType(source, R.id.vs_notice_board, "field 'vsNoticeBoard'", ViewStub.class);
    // Another uncast View, read from the v_bottom_diver id under a field of a different name.
    target.lineGroupProcess = Utils.findRequiredView(source, R.id.v_bottom_diver, "field 'lineGroupProcess'");
    target.vsCertAuth = Utils.findRequiredViewAsType(source, R.id.vs_cert, "field 'vsCertAuth'", ViewStub.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.coutuan_comment_view, "field 'commentView'", CoutuanCommentView.class);
  }

  @Override
  public void unbind() {
    GroupDetailActivity target = this.target;
    // Throws on a second unbind instead of silently clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor one field at a time; a binding added there needs a matching null
    // here or the activity retains that view.
    target.groupRecommendList = null;
    target.v_divider = null;
    target.titleLeft = null;
    target.titleTxt = null;
    target.titleShare = null;
    target.groupBuyBottomLayout = null;
    target.buyAloneGoodsIcon = null;
    target.imgLayout = null;
    target.groupPrice = null;
    target.conponView = null;
    target.goodsName = null;
    target.reduce_view = null;
    target.ll_lookfor_rule = null;
    target.tv_process = null;
    target.iv_click_flag = null;
    target.shadowView = null;
    target.mViewStubSkuChoiceView = null;
    target.vsPropertiesLayout = null;
    target.llTabContent = null;
    target.coutuanRecommendLayout = null;
    target.mScrollViewContainer = null;
    target.mFirstScrollView = null;
    target.mSecondScrollView = null;
    target.topTabHoverLayout = null;
    target.viewTopTabHoverLayout = null;
    target.mScrollTips = null;
    target.mScrollIcon = null;
    target.scrollTipsLayout = null;
    target.mScrollTopLayout = null;
    target.mLayTopLayout = null;
    target.popListView = null;
    target.vsNoticeBoard = null;
    target.lineGroupProcess = null;
    target.vsCertAuth = null;
    target.commentView = null;

    // Detaching the listeners drops their captured reference to the activity, then the stored
    // views are released.
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
    viewTitleShare.setOnClickListener(null);
    viewTitleShare = null;
  }
}
