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

/**
 * Product detail screen. It also inherits the counter and recommended-video contracts, so one
 * implementation must serve all three.
 */
public interface ProductDetailView extends CounterView,RecommendVideoView,MvpContractView{

    void showJavRoomInfo(DetailJavRoomInfo javRoomInfo);

    /**
     * Each comment batch arrives with a reload flag and a page count.
     */
    void showSmallComments(SmallCommentHandler commentHandler, boolean reload, int pageCount);

    void showQstAnswers(QstAnswerListHandler questionAnswerList);

    /**
     * Redeclared from a parent contract; the signature must stay identical to the parent's or it
     * stops overriding.
     */
    @Override
    void showCoupon(ProductCoupon productCoupon);

    void showProductInfo(ProductInfoHandler2 productInfoHandler2, ProductInfo2 productInfo);

    void showDynamicProductInfo(ProductInfoHandler2 productInfoHandler2, ProductInfo2 productInfo, ProductDetailDynamicBean bean);

    void showRecommendations(ProductRecommendHandler recommendHandler);

    void showLikeStatus(ProjectCheckLikeHanlder projectCheckLikeHanlder);

    void showPromotSale(PromotSaleHandler promotSaleHandler);

    void showAdvertisement(AdvertisementsObject object);

    void showStockSize(StockHandler.Size mSize);

    void showSkuDialog(SkuDialogEvent skuDialogEvent);

    void showNotice(String noticeMsg);

    /**
     * Exactly four tag slots; callers pass all four.
     */
    void showProductTags(String tag1, String tag2, String tag3, String tag4);

    void showHomeCards(List<HomeCard> list);

    void showBanners(List<BannerPicture> list, Bundle bundle);

    void showDeliveryMethods(List<DeliveryMethod> methods, DeliveryMethodLabel label);

    void setFavoriteState(boolean isFavorite, String text);

    /**
     * Follow state carries the two maas identifiers along with the flag.
     */
    void setFollowState(boolean isFollow, String maasUid, String maasId);

    void refreshData();

    void setTabIndex(int wifiTab);

    void showNotices(List<NoticeInfo> noticeList);

    void showItemCount(int cnt);

    /**
     * showEmpty and hideEmpty are a pair; every show needs a matching hide.
     */
    void showEmpty();

    void hideEmpty();

    void showPriceBar();

    void showShareBar();

    void showCouponBar();

    @Override
    void hideCounter();

    void showFooter();
    void showTopBar();
    /**
     * Current scroll offset of the page, read back by the caller.
     */
    int getScrollOffset();
    /**
     * Also declared by a parent contract; the signature must match.
     */
    @Override
    void toastMessage(String message);
}
