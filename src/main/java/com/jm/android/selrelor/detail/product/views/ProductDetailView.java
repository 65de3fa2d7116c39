/*
 * The screen contract for product detail, combining CounterView, RecommendVideoView and
 * MvpContractView with the calls that fill each detail section. Most calls take a ready-made
 * handler, bean or list and leave layout to the implementer. Alongside these are state setters for
 * favorite and store-follow, empty-state and progress toggles, a login request with a request
 * code, and the current-tab query.
 */
package com.jm.android.selrelor.detail.product.views;

import android.os.Bundle;

import com.jm.android.selrelor.contract.mvp.MvpContractView;
import com.jm.android.selrelor.detail.product.bean.DeliveryMethod;
import com.jm.android.selrelor.detail.product.bean.DeliveryMethodLabel;
import com.jm.android.selrelor.detail.product.bean.DetailJavRoomInfo;
import com.jm.android.selrelor.detail.product.bean.NoticeInfo;
import com.jm.android.selrelor.detail.product.bean.ProductDetailDynamicBean;
import com.jm.android.selrelor.detail.product.bean.SmallCommentHandler;
import com.jm.android.selrelor.detail.product.counter.CounterView;
import com.jm.android.selrelor.detail.qstanswer.handler.QstAnswerListHandler;
import com.jm.android.selrelor.detail.views.bannerview.BannerPicture;
import com.jm.android.selrelor.handler.ProductCoupon;
import com.jm.android.selrelor.handler.ProductInfoHandler2;
import com.jm.android.selrelor.handler.ProductRecommendHandler;
import com.jm.android.selrelor.handler.ProjectCheckLikeHanlder;
import com.jm.android.selrelor.handler.PromotSaleHandler;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.pojo.AdvertisementsObject;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.selrelor.addcart.data.StockHandler;
import com.selrelor.addcart.skudialog.SkuDialogEvent;

import java.util.List;

public interface ProductDetailView extends CounterView,RecommendVideoView,MvpContractView{

    void showJavRoomInfo(DetailJavRoomInfo javRoomInfo);

    void showSmallComments(SmallCommentHandler commentHandler, boolean reload, int pageCount);

    void showQstAnswers(QstAnswerListHandler questionAnswerList);

    /**
     * Redeclares a method already inherited from one of the extended interfaces, so the compiler
     * checks that the signature still matches.
     */
    @Override
    void showCoupon(ProductCoupon productCoupon);

    /**
     * Takes both the handler and the ProductInfo2 it carries.
     */
    void showProductInfo(ProductInfoHandler2 productInfoHandler2, ProductInfo2 productInfo);

    /**
     * Receives the dynamic bean together with the same handler and product info passed to
     * showProductInfo.
     */
    void showDynamicProductInfo(ProductInfoHandler2 productInfoHandler2, ProductInfo2 productInfo, ProductDetailDynamicBean bean);

    void showRecommendations(ProductRecommendHandler recommendHandler);

    void showLikeStatus(ProjectCheckLikeHanlder projectCheckLikeHanlder);

    void showPromotSale(PromotSaleHandler promotSaleHandler);

    void showAdvertisement(AdvertisementsObject object);

    void showStockSize(StockHandler.Size mSize);

    void showSkuDialog(SkuDialogEvent skuDialogEvent);

    void showSkuGroups(String skuGroups);

    /**
     * The store card popup: title, card description, description and use, all four passed.
     */
    void showBeautifulPopup(String title, String cardDes, String des, String use);

    void showHomeCards(List<HomeCard> list);

    /**
     * The Bundle travels with the banner list, so implementers get extra arguments without a
     * separate call.
     */
    void showBanners(List<BannerPicture> list, Bundle bundle);

    void showDeliveryMethods(List<DeliveryMethod> methods, DeliveryMethodLabel label);

    /**
     * Product favorite state and its label; setShopFavStateWithTip below covers the store.
     */
    void setFavoriteState(boolean isFavorite, String text);

    /**
     * Store follow state with its button text and the tip shown when not followed.
     */
    void setShopFavStateWithTip(boolean isFav, String msg, String tip);

    void hideProgressIfIdle();

    /**
     * Implementers open login with this request code and match it in their own result handling.
     */
    void openLoginPage(int requestCode);

    void showNotices(List<NoticeInfo> noticeList);

    void showItemCount(int cnt);

    void showEmpty();

    void hideEmpty();

    void showEmptyContent();

    void hideAdLayout();

    /**
     * Separate from setFavoriteState, so an implementer can react to the change itself as well as
     * to the new state.
     */
    void onFavRemoved();

    void onFavAdded();

    void hideSkuView();
    void hideDeliveryList();
    /**
     * The selected tab: 1 and 2 the product tabs, 3 the comment list.
     */
    int getCurrentTab();
    /**
     * Redeclared from a parent interface, like showCoupon.
     */
    @Override
    void toastMessage(String message);
}
