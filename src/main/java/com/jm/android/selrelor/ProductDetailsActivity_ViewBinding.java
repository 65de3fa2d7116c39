/*
 * Binds the view fields of ProductDetailsActivity to views found by id under a given root view,
 * and clears them again later. The constructor looks up each id under source and stores the result
 * in the matching field of target. unbind then sets the same fields to null and detaches the
 * target. The two methods must stay in step, because a field assigned in the constructor but not
 * cleared in unbind keeps its view reachable after unbinding. Each binding can be unbound once,
 * and a second call throws.
 */
package com.jm.android.selrelor;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.controls.SelreLorScrollView;
import com.jm.android.selrelor.controls.SelreLorScrollViewContainer;
import com.jm.android.selrelor.detail.product.views.BottomAddShopCartView;
import com.jm.android.selrelor.detail.product.views.DetailRecommendVideoListView;
import com.jm.android.selrelor.detail.product.views.DetailShoppeView;
import com.jm.android.selrelor.detail.product.views.MarqueeAnimationView;
import com.jm.android.selrelor.detail.product.views.ProductDetailAdditionalInfoView;
import com.jm.android.selrelor.detail.product.views.ProductDetailCoreInfoView;
import com.jm.android.selrelor.detail.product.views.ProductDetailTrustView;
import com.jm.android.selrelor.detail.product.views.ShadowDetailView;
import com.jm.android.selrelor.detail.qstanswer.view.QstAnswerAskEnterView;
import com.jm.android.selrelor.detail.qstanswer.view.QstAnswerDetailView;
import com.jm.android.selrelor.detail.view.ShopInfoView;
import com.jm.android.selrelor.views.TopLayout;
import com.jm.android.selrelor.views.TopTabHoverLayout;

public class ProductDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and the first unbind; null afterwards marks the binding as
   * cleared.
   */
  private ProductDetailsActivity target;

  /**
   * Every lookup is required: if an id is missing under source or its view has another type, the
   * lookup throws, so each listed id must exist in the layout this activity inflates.
   */
  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target, View source) {
    // Stored first so that unbind can reach the same activity later.
    this.target = target;

    // The quoted third argument only names the field in the error text when the lookup fails; it
    // plays no part in finding the view.
    target.mLayTopLayout = Utils.findRequiredViewAsType(source, R.id.lay_top, "field 'mLayTopLayout'", TopLayout.class);
    target.detailRootContainer = Utils.findRequiredViewAsType(source, R.id.detail_root_containter, "field 'detailRootContainer'", ViewGroup.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", BottomAddShopCartView.class);
    target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.ll_ad, "field 'mAdLayout'", LinearLayout.class);
    // The container and the first and second scroll views are looked up separately by id rather
    // than through each other, so all three ids must be present under source.
    target.mScrollViewContainer = Utils.findRequiredViewAsType(source, R.id.sv_product_detail, "field 'mScrollViewContainer'", SelreLorScrollViewContainer.class);
    target.mFirstScrollView = Utils.findRequiredViewAsType(source, R.id.first_scrollview, "field 'mFirstScrollView'", SelreLorScrollView.class);
    target.mFirstScrollViewLayout = Utils.findRequiredViewAsType(source, R.id.first_scrollview_layout, "field 'mFirstScrollViewLayout'", LinearLayout.class);
    target.mSecondScrollView = Utils.findRequiredViewAsType(source, R.id.second_scrollview, "field 'mSecondScrollView'", SelreLorScrollView.class);
    // Both fields have the TopTabHoverLayout type but come from different ids, so they are two
    // separate views.
    target.topTabHoverBar = Utils.findRequiredViewAsType(source, R.id.top_tab_hover_bar, "field 'topTabHoverBar'", TopTabHoverLayout.class);
    target.topTabHoverLayout = Utils.findRequiredViewAsType(source, R.id.top_tab_hover, "field 'topTabHoverLayout'", TopTabHoverLayout.class);
    target.mTabContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_tab_content, "field 'mTabContentLayout'", LinearLayout.class);
    target.goodsRulesView = Utils.findRequiredViewAsType(source, R.id.goods_rules_view, "field 'goodsRulesView'", ProductDetailAdditionalInfoView.class);
    target.goodsTrustView = Utils.findRequiredViewAsType(source, R.id.goods_trust_view, "field 'goodsTrustView'", ProductDetailTrustView.class);
    target.scanBtn = Utils.findRequiredViewAsType(source, R.id.scan_btn, "field 'scanBtn'", TextView.class);
    // Bound as a plain View with no cast, so a view of any type with this id is accepted.
    target.mengView = Utils.findRequiredView(source, R.id.meng, "field 'mengView'");
    target.mProductDetailCoreInfoView = Utils.findRequiredViewAsType(source, R.id.product_coreinfo_view, "field 'mProductDetailCoreInfoView'", ProductDetailCoreInfoView.class);
    target.mDetailShoppeView = Utils.findRequiredViewAsType(source, R.id.product_shoppe_view, "field 'mDetailShoppeView'", DetailShoppeView.class);
    target.mScrollTipsLayout = Utils.findRequiredViewAsType(source, R.id.scroll_tips_layout, "field 'mScrollTipsLayout'", RelativeLayout.class);
    target.mScrollTips = Utils.findRequiredViewAsType(source, R.id.scroll_tips, "field 'mScrollTips'", TextView.class);
    target.mScrollIcon = Utils.findRequiredViewAsType(source, R.id.scroll_icon, "field 'mScrollIcon'", TextView.class);
    target.mLinComment = Utils.findRequiredViewAsType(source, R.id.detail_comment, "field 'mLinComment'", LinearLayout.class);
    // A ViewStub field holds a placeholder, not the final view; the content exists only after the
    // stub is inflated, and even then this field still points at the stub.
    target.mViewStubSkuChoiceView = Utils.findRequiredViewAsType(source, R.id.vs_sku_choice, "field 'mViewStubSkuChoiceView'", ViewStub.class);
    // Like mengView, this is typed only as View, so no type check is made.
    target.sizeHelpDiver = Utils.findRequiredView(source, R.id.v_sizehelp_diver, "field 'sizeHelpDiver'");
    target.mSizeHelpBg = Utils.findRequiredViewAsType(source, R.id.ci_size_help, "field 'mSizeHelpBg'", CompactImageView.class);
    target.vsPropertiesLayout = Utils.findRequiredViewAsType(source, R.id.vs_properties_layout, "field 'vsPropertiesLayout'", ViewStub.class);
    target.vsPopList = Utils.findRequiredViewAsType(source, R.id.vs_pop_list, "field 'vsPopList'", ViewStub.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.detailAndPraiseLayout = Utils.findRequiredViewAsType(source, R.id.detail_and_praise_layout, "field 'detailAndPraiseLayout'", LinearLayout.class);
    target.mDetailRecommendVideoListView = Utils.findRequiredViewAsType(source, R.id.recommend_video_list, "field 'mDetailRecommendVideoListView'", DetailRecommendVideoListView.class);
    // The field is typed ViewStub, so this view's content exists only after it is inflated.
    target.mHotProductRecomView = Utils.findRequiredViewAsType(source, R.id.vs_hot_products_recom, "field 'mHotProductRecomView'", ViewStub.class);
    target.vsSoldoutRecomView = Utils.findRequiredViewAsType(source, R.id.vs_soldout_view, "field 'vsSoldoutRecomView'", ViewStub.class);
    target.mScrollTopLayout = Utils.findRequiredViewAsType(source, R.id.scrolltop_btn, "field 'mScrollTopLayout'", ImageButton.class);
    target.qstAnswerAskEnterView = Utils.findRequiredViewAsType(source, R.id.qstanswer_ask_view, "field 'qstAnswerAskEnterView'", QstAnswerAskEnterView.class);
    target.vsRelateDeal = Utils.findRequiredViewAsType(source, R.id.vs_relate_deal, "field 'vsRelateDeal'", ViewStub.class);
    target.vsNewShortCommentList = Utils.findRequiredViewAsType(source, R.id.vs_new_short_comment_list, "field 'vsNewShortCommentList'", ViewStub.class);
    target.qstAnswerView = Utils.findRequiredViewAsType(source, R.id.qstanswer_list, "field 'qstAnswerView'", QstAnswerDetailView.class);
    // The id carries the stub prefix, but the field is cast to ShopInfoView, so the layout must
    // hold a ShopInfoView at this id or the type check throws.
    target.mShopInfoView = Utils.findRequiredViewAsType(source, R.id.vs_shop_info_view, "field 'mShopInfoView'", ShopInfoView.class);
    target.vsRelateJavRoomview = Utils.findRequiredViewAsType(source, R.id.vs_relate_javroom_view, "field 'vsRelateJavRoomview'", ViewStub.class);
    // Three stubs are bound one per id, and each of the three ids must be present under source.
    target.vsMetroListPos1 = Utils.findRequiredViewAsType(source, R.id.vs_metro_list_1, "field 'vsMetroListPos1'", ViewStub.class);
    target.vsMetroListPos2 = Utils.findRequiredViewAsType(source, R.id.vs_metro_list_2, "field 'vsMetroListPos2'", ViewStub.class);
    target.vsMetroListPos3 = Utils.findRequiredViewAsType(source, R.id.vs_metro_list_3, "field 'vsMetroListPos3'", ViewStub.class);
    target.shadowView = Utils.findRequiredViewAsType(source, R.id.product_guide, "field 'shadowView'", ShadowDetailView.class);
    target.marqueeText = Utils.findRequiredViewAsType(source, R.id.tt_marquee, "field 'marqueeText'", MarqueeAnimationView.class);
    target.customer_bg = Utils.findRequiredViewAsType(source, R.id.customer_bg, "field 'customer_bg'", CompactImageView.class);
    // This is the last binding; any field added here needs a matching null assignment in unbind.
    target.vsNoticeBoard = Utils.findRequiredViewAsType(source, R.id.vs_notice_board, "field 'vsNoticeBoard'", ViewStub.class);
  }

  /**
   * Releases the view references so the activity's fields no longer keep the views alive after
   * unbinding.
   */
  @Override
  public void unbind() {
    ProductDetailsActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Each field set in the constructor is nulled here in the same order, and code that reads
    // these fields after unbind gets null.
    target.mLayTopLayout = null;
    target.detailRootContainer = null;
    target.bottomLayout = null;
    target.mAdLayout = null;
    target.mScrollViewContainer = null;
    target.mFirstScrollView = null;
    target.mFirstScrollViewLayout = null;
    target.mSecondScrollView = null;
    target.topTabHoverBar = null;
    target.topTabHoverLayout = null;
    target.mTabContentLayout = null;
    target.goodsRulesView = null;
    target.goodsTrustView = null;
    target.scanBtn = null;
    target.mengView = null;
    target.mProductDetailCoreInfoView = null;
    target.mDetailShoppeView = null;
    target.mScrollTipsLayout = null;
    target.mScrollTips = null;
    target.mScrollIcon = null;
    target.mLinComment = null;
    target.mViewStubSkuChoiceView = null;
    target.sizeHelpDiver = null;
    target.mSizeHelpBg = null;
    target.vsPropertiesLayout = null;
    target.vsPopList = null;
    target.contentLayout = null;
    target.detailAndPraiseLayout = null;
    target.mDetailRecommendVideoListView = null;
    target.mHotProductRecomView = null;
    target.vsSoldoutRecomView = null;
    target.mScrollTopLayout = null;
    target.qstAnswerAskEnterView = null;
    target.vsRelateDeal = null;
    target.vsNewShortCommentList = null;
    target.qstAnswerView = null;
    target.mShopInfoView = null;
    target.vsRelateJavRoomview = null;
    target.vsMetroListPos1 = null;
    target.vsMetroListPos2 = null;
    target.vsMetroListPos3 = null;
    target.shadowView = null;
    target.marqueeText = null;
    target.customer_bg = null;
    // Mirrors the constructor's last assignment; leaving a field out here keeps that view
    // referenced from the activity.
    target.vsNoticeBoard = null;
  }
}
