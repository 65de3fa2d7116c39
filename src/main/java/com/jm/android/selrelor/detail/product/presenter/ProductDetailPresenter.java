/*
 * Presenter for a product detail screen. It sends a static detail request and a dynamic detail
 * request at the same time, and merges them only after both have succeeded. The two status fields
 * record how each request ended, and whichever success arrives second does the merge. The merge
 * pushes the combined data to the view, binds the add-to-cart controller to the new stock data,
 * and starts follow-up requests: ads, delivery methods, the question list and the prominent price
 * tag. Other public methods load the remaining modules, change favourite and store-follow state,
 * and open the SKU dialog. Their callbacks check whether the view is still usable before touching
 * it, because responses can arrive after the screen is gone.
 */
package com.jm.android.selrelor.detail.product.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.detail.coutuan.bean.ProminentPriceHandler;
import com.jm.android.selrelor.detail.product.addcart.AddCartController;
import com.jm.android.selrelor.detail.product.addcart.SkuDialogLauncherBuilder;
import com.jm.android.selrelor.detail.product.bean.AddFavHandler;
import com.jm.android.selrelor.detail.product.bean.DeliveryMethodHandler;
import com.jm.android.selrelor.detail.product.bean.DetailCounterHandler;
import com.jm.android.selrelor.detail.product.bean.DetailJavRoomInfo;
import com.jm.android.selrelor.detail.product.bean.JMAdHandler;
import com.jm.android.selrelor.detail.product.bean.ProductDetailDynamicBean;
import com.jm.android.selrelor.detail.product.bean.RequestProductDetailParams;
import com.jm.android.selrelor.detail.product.bean.SetMetroCardHandler;
import com.jm.android.selrelor.detail.product.bean.ShopInfo;
import com.jm.android.selrelor.detail.product.bean.SmallCommentHandler;
import com.jm.android.selrelor.detail.product.bean.StoreFavStatusHandler;
import com.jm.android.selrelor.detail.product.listener.SkuDialogCallback;
import com.jm.android.selrelor.detail.product.callback.CartListenerAdapter;
import com.jm.android.selrelor.detail.product.model.ProductDetailRequests;
import com.jm.android.selrelor.detail.product.views.ProductDetailView;
import com.jm.android.selrelor.detail.qstanswer.bean.QuestionItem;
import com.jm.android.selrelor.detail.qstanswer.handler.QstAnswerListHandler;
import com.jm.android.selrelor.detail.qstanswer.intents.JmSchemeQstAnswerAskIntent;
import com.jm.android.selrelor.detail.qstanswer.intents.JmSchemeQstAnswerListIntent;
import com.jm.android.selrelor.detail.qstanswer.model.QstAnswerRequests;
import com.jm.android.selrelor.detail.qstanswer.util.RequestParamUtils;
import com.jm.android.selrelor.detail.views.bannerview.BannerPicture;
import com.jm.android.selrelor.handler.AddMyFavouriteHandler;
import com.jm.android.selrelor.handler.DynamicInitHandler;
import com.jm.android.selrelor.handler.ProductCoupon;
import com.jm.android.selrelor.handler.ProductInfoHandler2;
import com.jm.android.selrelor.handler.ProductRecommendHandler;
import com.jm.android.selrelor.handler.ProjectCheckLikeHanlder;
import com.jm.android.selrelor.handler.PromotSaleHandler;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.addcart.data.StockHandler;
import com.selrelor.addcart.listeners.AddCartListener;
import com.selrelor.addcart.skudialog.SkuDialogEvent;
import com.selrelor.protocol.pipe.AddCartIntoPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.usercenter.component.data.ProductHistoryManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every callback reads the view through getView() and tests it for null, because the view can be
 * absent. isViewUnavailable and showSkuDialog cast the view and its context to Activity, so the
 * view implementation must be an Activity.
 */
public class ProductDetailPresenter extends BaseViewPresenter<ProductDetailView> {

    /**
     * Replaced by a new handler on each requestProductDetail call. It holds the static response
     * and also the banner pictures, share list, tax info and recommend title that other methods
     * read.
     */
    private ProductInfoHandler2 productInfoHandler;
    /**
     * Set from the static response in applyDetailData, or on demand in applyDynamicData.
     * checkFavStatus, updateCounter, saveHistory and buildQaIntents dereference it directly, so
     * they expect the detail to have been applied first.
     */
    public ProductInfo2 productInfo;
    /**
     * Written only by the failure branch of addFav, with the server message from that request.
     */
    public String failMessage = "";
    /**
     * The current dynamic data. Each dynamic success replaces it with the bean that request
     * filled. Before the first response it is seeded with that request's bean, which is still
     * empty at that point.
     */
    ProductDetailDynamicBean dynamicDetail;
    /**
     * Replaced on each requestAd call and read by showAdBanners when the ad response succeeds.
     */
    JMAdHandler adHandler;

    /**
     * Stored by setRequestParams or by the first requestProductDetail call. It is reused by the
     * SKU dialog's close refresh, by the coupon request, by the stock-handler setup and by the
     * question intents.
     */
    RequestProductDetailParams requestParams;
    /**
     * Built in buildQaIntents during the dynamic merge, so it stays null until dynamic data has
     * been applied. openQaAsk and openQaList return early while it is null.
     */
    private JmSchemeQstAnswerAskIntent askIntent;
    private JmSchemeQstAnswerListIntent answerListIntent;
    /**
     * Question id of the first item returned by requestQaList. openQaList sends it as material_id,
     * or sends "question" while it is empty.
     */
    private String lastQuestionId;

    /**
     * Set by setupBanners: true when the first banner entry has a type other than 0, the type used
     * for plain pictures.
     */
    private boolean firstPictureIsVideo;

    /**
     * Created on first use by addRelateDealToCart and rebound on later calls. A separate
     * controller lets the main product's controller keep its own stock handler.
     */
    private AddCartController relateDealController;
    /**
     * -1 until the detail is applied, then 1 for a mall product and 0 for any other type.
     */
    private int mallType = -1;
    /**
     * Outcome codes shared by detailStatus and dynamicStatus: -1 means no answer yet, 1 success, 2
     * failure, 3 error. Each success callback reads the other field to decide whether both halves
     * are ready to merge.
     */
    private int detailStatus = -1;
    private int dynamicStatus = -1;
    /**
     * Set through setExit. Callbacks and applyDetailData check it so they stop updating the view
     * once the screen is leaving.
     */
    private boolean isExit = false;
    /**
     * Copied from toLoginActivity each time refreshDetailDynamic sends a request, and exposed
     * through isInterruptActivityResult.
     */
    private boolean interruptActivityResult = false;
    private boolean toLoginActivity = false;
    /**
     * Delivery choice set by setDeliveryAddress and passed into the main add-to-cart call. The
     * defaults are an empty address and inner delivery.
     */
    private String addressId = "";
    private boolean isInnerDelivery = true;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the presenter. Any message first hides the progress dialog once the dynamic request
     * has answered.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (getView() != null && dynamicStatus != -1)
                getView().hideProgressIfIdle();
            if (!isExit)
                switch (msg.what) {
                    // A message whose what is 3 switches the view to its empty state. Messages are
                    // ignored after setExit(true), apart from the progress hiding above.
                    case 3:
                        if (getView() != null)
                            getView().showEmpty();
                        break;
                }
        }
    };

    /**
     * Becomes true when refreshDetailDynamic sends a request. No method in this class sets it back
     * to false.
     */
    private boolean addCartRequesting = false;

    /**
     * Callback for the main product's SKU dialog only. The related-deal dialog gets null instead,
     * so closing that dialog does not refresh the dynamic data.
     */
    private SkuDialogCallback addCartCallback = new SkuDialogCallback() {

        @Override
        public void onSizeChosen(StockHandler.Size sizeSku) {
            if (sizeSku != null && getView() != null)
                getView().showStockSize(sizeSku);
        }

        @Override
        public void onDialogEvent(SkuDialogEvent skuDialogEvent) {
            if (skuDialogEvent != null && getView() != null) {
                getView().showSkuDialog(skuDialogEvent);
            }
        }

        @Override
        public void onClose() {
            // Uses the stored requestParams, not the dialog's data. If no parameters were ever
            // stored, refreshDetailDynamic returns without doing anything.
            refreshDetailDynamic(requestParams);
        }// 重新请求动态数据
    };

    /**
     * Adapter that overrides only the add-success event. It shows the stock count passed back by
     * the cart, and is shared by the main-product and related-deal dialogs.
     */
    private AddCartListener addCartListener = new CartListenerAdapter() {
        @Override
        public void onAddSucc(int erpInstock) {
            if (getView() != null) {
                getView().showItemCount(erpInstock);
            }
        }

    };

    /**
     * Controller for the main product. It is rebound to a new stock handler on every dynamic merge
     * and on every counter update, and onDestroy sets it to null.
     */
    private AddCartController addCartController = new AddCartController();
    ProductHistoryManager historyManager;

    public ProductDetailPresenter(ProductDetailView view) {
        super(view);
        // The history manager gets the application context rather than the screen's own context,
        // because saveHistory uses it on a background thread. The view must be non-null when the
        // presenter is constructed.
        historyManager = new ProductHistoryManager(getView().getContext().getApplicationContext());
    }

    /**
     * Shows the global ad first and then at most one type-specific ad. The branches run in order
     * pop, deal, mall, so a missing specific ad falls through. For example, a pop product with no
     * pop ad and no deal match can still show the mall ad.
     */
    private void showAdBanners() {
        if (adHandler != null && getView() != null) {
            if (adHandler.mAdGlobal != null)
                getView().showAdvertisement(adHandler.mAdGlobal);
            // productInfo is non-null here, because requestAd, the only path that reaches this
            // method, returns early without it.
            if (productInfo.getTypeEnum().isPop() && adHandler.mAdPop != null)
                getView().showAdvertisement(adHandler.mAdPop);
            else if (productInfo.getTypeEnum().isDeal() && adHandler.mAdDeal != null)
                getView().showAdvertisement(adHandler.mAdDeal);
            else if (adHandler.mAdMall != null)
                getView().showAdvertisement(adHandler.mAdMall);
        }
    }

    boolean isViewUnavailable() {
        // Returns true if the view is gone, the exit flag is set, or the Activity is finishing.
        // Async callbacks use it as their guard before touching the view.
        return getView() == null || isExit || (getView() != null && ((Activity) getView()).isFinishing());
    }

    public void setRequestParams(RequestProductDetailParams params) {
        this.requestParams = params;
    }

    public void setExit(boolean exit) {
        isExit = exit;
    }

    public boolean isExited() {
        return isExit;
    }

    /**
     * Entry point for a full load. The parameters are stored only if none are stored yet, so later
     * calls with different parameters leave the stored copy, used for refreshes, unchanged. Calls
     * with no view, no parameters or an empty item id are ignored.
     */
    public void requestProductDetail(RequestProductDetailParams requestParams) {
        if (this.requestParams == null) {
            this.setRequestParams(requestParams);
        }
        if (getView() == null || requestParams == null || TextUtils.isEmpty(requestParams.getItemId())) {
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(getView().getContext())) {
            // With no network, only the error is shown: neither request is sent, and both status
            // fields keep their values.
            NetworkUtils2.showNetworkError(getView().getContext(), false);
        } else {
            HashMap<String, String> param = buildDetailParams(requestParams);
            // Each load gets a new handler, so a response to an older request fills a handler this
            // presenter no longer reads.
            productInfoHandler = new ProductInfoHandler2();
            getView().showProgressDialog();
            ProductDetailRequests.requestDetailStatic(getView().getContext(), productInfoHandler, param, new ApiListener() {
                @Override
                public void onSuccess() {
                    // The merge order depends on which request finishes first. Suppose the dynamic
                    // request succeeds first: dynamicStatus becomes 1, but detailStatus is still
                    // -1, so it does nothing. When the static request then succeeds here, the
                    // detail is applied and then the dynamic data.
                    detailStatus = 1;
                    applyDetailData();
                    if (dynamicStatus == 1) {
                        //请求动态成功
                        applyDynamicData();
                    }

                }

                @Override
                public void onFail() {
                    // Failure and error are handled the same way. The code differs, the progress
                    // is hidden, and the empty page is shown with any server message.
                    detailStatus = 2;
                    hideProgress();
                }

                @Override
                public void onError() {
                    detailStatus = 3;
                    hideProgress();
                }
            });

            //请求动态
            requestDetailDynamic(param);
        }
    }

    /**
     * item_id, type and sellparams are put in even when their values are empty or null. The shop,
     * sell and video keys are added only when they are non-empty.
     */
    private HashMap<String, String> buildDetailParams(RequestProductDetailParams requestParams) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("item_id", requestParams.getItemId());
        param.put("type", requestParams.getType());
        if (!TextUtils.isEmpty(requestParams.getStarShopId()))
            param.put("star_shop_id", requestParams.getStarShopId());
        if (!TextUtils.isEmpty(requestParams.getStarShopName()))
            param.put("star_shop_name", requestParams.getStarShopName());
        if (!TextUtils.isEmpty(requestParams.getSellType()))
            param.put("selltype", requestParams.getSellType());
        if (!TextUtils.isEmpty(requestParams.getSellLabel()))
            param.put("selllabel", requestParams.getSellLabel());
        if (!TextUtils.isEmpty(requestParams.authorId))
            param.put("author_id", requestParams.authorId);
        if (!TextUtils.isEmpty(requestParams.videoId))
            param.put("video_id", requestParams.videoId);
        param.put("sellparams", requestParams.sellParams);
        return param;
    }

    /**
     * Re-sends only the dynamic request, keeping the static data already shown. It is called when
     * the SKU dialog closes, so stock and price are read again.
     */
    public void refreshDetailDynamic(RequestProductDetailParams requestParams) {
        if (getView() == null || requestParams == null || TextUtils.isEmpty(requestParams.getItemId())) {
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(getView().getContext())) {
            NetworkUtils2.showNetworkError(getView().getContext(), false);
        } else {
            // Hides the dialog of the cross-module add-cart pipe if one is registered, before the
            // progress dialog is shown.
            if (PipeManager.isRegister(AddCartIntoPipe.class)) {
                PipeManager.get(AddCartIntoPipe.class).hideDialog();
            }
            getView().showProgressDialog();
            if (requestParams != null)
                requestDetailDynamic(buildDetailParams(requestParams));
            // For example, if add-to-cart sent the user to login (toLoginActivity true), this
            // refresh sets the interrupt flag. The screen can read that flag through
            // isInterruptActivityResult.
            if (toLoginActivity)
                interruptActivityResult = true;
            else
                interruptActivityResult = false;
            addCartRequesting = true;
        }
    }

    public boolean isAddCartRequesting() {
        return addCartRequesting;
    }

    /**
     * The response is parsed into a new bean. The shared field is switched to it only on success,
     * so a failed refresh leaves the previously applied dynamic data in place.
     */
    private void requestDetailDynamic(HashMap<String, String> param) {
        LogManager.getInstance().logInfo("ProductDetailPresenter#requestDetailDynamic() --> ", "请求动态接口");

        final ProductDetailDynamicBean newDynamicDetail = new ProductDetailDynamicBean();
        // On the first load the field points to this same new bean, so code that reads
        // dynamicDetail before the answer sees a non-null, unfilled object.
        if (dynamicDetail == null) {
            dynamicDetail = newDynamicDetail;
        }
        ProductDetailRequests.requestDetailDynamic(getView().getContext(), newDynamicDetail, param, new ApiListener() {
            @Override
            public void onSuccess() {
                dynamicDetail = newDynamicDetail;
                dynamicStatus = 1;

                // If the static request has not succeeded yet, its own success callback applies
                // this data later. After an earlier full load detailStatus is already 1, so a
                // refresh applies its data straight away.
                if (detailStatus == 1) {
                    //请求详情成功
                    applyDynamicData();
                }
            }

            @Override
            public void onFail() {
                dynamicStatus = 2;
                // Only the progress is hidden. The empty page is not shown here, unlike a failure
                // of the static request.
                if (getView() != null) {
                    getView().hideProgressIfIdle();
                }
            }

            @Override
            public void onError() {
                dynamicStatus = 3;
                if (getView() != null) {
                    getView().hideProgressIfIdle();
                }
            }
        });
    }

    /**
     * The static data counts as valid only when the product info has a non-empty item id.
     * Otherwise the view shows its empty-content state and no ad request is made.
     */
    private void applyDetailData() {
        if (getView() == null || isExit || isViewUnavailable()) return;
        if (productInfoHandler != null) {
            if (productInfoHandler != null && productInfoHandler.getResponseData() != null && productInfoHandler.getResponseData().getProductInfo() != null && !TextUtils.isEmpty(productInfoHandler.getResponseData().getProductInfo().getItemId())) {

                productInfo = productInfoHandler.getResponseData().getProductInfo();

                //可以刷新的数据
                getView().showProductInfo(productInfoHandler, productInfo);
                // The ad request is sent here because its ad positions depend on the product type
                // just received.
                requestAd();

                if (productInfo.getTypeEnum().isMall()) {
                    mallType = 1;
                } else {
                    mallType = 0;
                }
                getView().hideEmpty();
            } else if (getView() != null) {
                getView().showEmptyContent();

            }

        }
    }


    /**
     * Returns false until dynamic data exists.
     */
    public boolean isSimple() {
        if (dynamicDetail != null) {
            return dynamicDetail.isSimple;
        }
        return false;
    }


    /**
     * Merges the dynamic data into the static product info and refreshes the whole dynamic part of
     * the page. The guard requires both halves to be present, so it is safe to call from either
     * success callback.
     */
    private void applyDynamicData() {
        if (isViewUnavailable() || isExit || productInfoHandler == null || dynamicDetail == null
                || productInfoHandler.getResponseData() == null || productInfoHandler.getResponseData().getProductInfo() == null) return;

        if (productInfo == null) {
            productInfo = productInfoHandler.getResponseData().getProductInfo();
        }
        // The server-corrected time is written into both objects before anything is shown, so
        // time-based displays use it.
        syncServerTime();
        // The status, sell forms and cart action from the dynamic response overwrite the static
        // copies. The static tax info flows the other way, into the dynamic bean.
        productInfo.setStatus(dynamicDetail.getStatus());
        productInfo.setSell_form(dynamicDetail.getSellingForms());
        productInfo.setSetting_account_forms(dynamicDetail.getCartAction());
        dynamicDetail.taxInfo = productInfoHandler.taxInfo;

        dynamicDetail.infoCore.productDesc = productInfo.getProductLongName();
        dynamicDetail.infoCore.presaleRuleText = productInfo.getPresellIntroductionDisc();
        dynamicDetail.infoCore.presaleRuleUrl = productInfo.getPresellIntroductionUrl();

        // The stock handler uses the short name when it is non-empty, otherwise the full product
        // name. updateCounter applies the same rule.
        if (!TextUtils.isEmpty(productInfo.getProductShortName())) {
            dynamicDetail.stockHandler.setProductName(productInfo.getProductShortName());
        } else {
            dynamicDetail.stockHandler.setProductName(productInfo.getProductName());
        }
        // The question intents are built before requestQaList and before any later openQaAsk or
        // openQaList call, which need them.
        buildQaIntents();
        setupBanners();
        // The size helper is set on the stock handler before setupStockHandler binds it, so the
        // controller gets the configured handler.
        dynamicDetail.stockHandler.setSizeHelper(productInfo.getGLUsageUrl(), productInfo.getSkuButton());
        setupStockHandler();
        saveHistory();
        requestDeliveryMethods(); //请求发货地
        requestQaList(); //请求问答列表

        getView().showNotices(dynamicDetail.notices);
        getView().showDynamicProductInfo(productInfoHandler, productInfo, dynamicDetail);

        // This check must come after setupStockHandler, because hasMultipleSizes and
        // getSkuGroupNames read the stock handler bound there.
        if (dynamicDetail.isShowSku() && addCartController.hasMultipleSizes()) {
            getView().showSkuGroups(addCartController.getSkuGroupNames());
        }

        // The page-view events are sent only for presale products, and again on every merge,
        // including refreshes.
        if (dynamicDetail.getSellingForms() != null && dynamicDetail.getSellingForms().isPreSell()) {
            Statistics.trackEventWithParams(getView().getContext(), "详情页", "详情页总PV", "详情页分类", "预售商品详情页PV");
            Statistics.trackEvent(getView().getContext(), "预售商品详情页PV");
        }
        getView().hideProgressIfIdle();
        // The prominent price request is sent last, after the progress dialog is released.
        requestProminentPrice();  //请求价格标

    }

    /**
     * The page's modules below the product info: comments and metro cards.
     */
    public void loadModules() {
        // requestComments reads dynamicDetail without a null check, so this method should run only
        // after a dynamic request has been sent.
        requestComments();
        requestMetroCards();
    }

    /**
     * The parts that follow the dynamic detail: the anchor's live room and the hot sales.
     */
    public void loadDynamicInfo() {
        // Both requests read dynamicDetail for their ids. requestPromotSale additionally returns
        // early while productInfo is null.
        requestJavRoomInfo();
        requestPromotSale();
    }

    /**
     * Shows the banner pictures when the product has no new short video.
     */
    public void loadBannerPictures() {
        // Rebuilds the banner list from the current static and dynamic data.
        setupBanners();
    }

    public boolean isFirstPictureVideo() {
        return firstPictureIsVideo;
    }

    /**
     * Puts the pictures from the static response in order, with at most one video at the front.
     * The list belongs to the static handler, so removing and inserting items changes that
     * handler's own list.
     */
    private void setupBanners() {
        if (productInfoHandler == null || dynamicDetail == null) {
            return;
        }
        List<BannerPicture> pictures = productInfoHandler.pictures;
        // A new list is used when the handler has none, but it is not stored back in the handler.
        if (pictures == null) {
            pictures = new ArrayList<BannerPicture>();
        }
        // 去除首图视频,后面再添加
        if (pictures.size() > 0 && pictures.get(0).type != 0) {
            // Removing a leading video first stops repeated calls from stacking videos. For
            // example, [video, img, img] becomes [img, img], and then [newVideo, img, img]. A
            // second call removes newVideo and adds it back, so the result stays the same.
            pictures.remove(0);
        }
        // 是否有短视频,短视频优先
        if (dynamicDetail.isShortNewVideo()) {
            //有新短视频,替换数据源
            if (dynamicDetail.bannerNewVideo != null) {
                pictures.add(0, dynamicDetail.bannerNewVideo);
            } else if (productInfoHandler.bannerVideo != null && dynamicDetail.bannerNewVideo == null) {
                //无新短视频,但有老视频,且服务器未返回新短视频
                pictures.add(0, productInfoHandler.bannerVideo);
            }
        } else if (productInfoHandler.bannerVideo != null) {
            //长视频
            pictures.add(0, productInfoHandler.bannerVideo);
        }

        // For an empty list the view is not updated and firstPictureIsVideo keeps its previous
        // value.
        if (!pictures.isEmpty()) {
            // 动态刷新
            firstPictureIsVideo = pictures.get(0).type != 0;//判断首图类型
            // The banner view also gets the item id and type from the dynamic data.
            Bundle extra = new Bundle();
            extra.putString("item_id", dynamicDetail.getItemId());
            extra.putString("type", dynamicDetail.getType());
            getView().showBanners(pictures, extra);
        }
    }

    /**
     * Binds the main controller to the stock handler from the dynamic response. It needs
     * requestParams and productInfo to be non-null.
     */
    private void setupStockHandler() {
        if (addCartController != null && dynamicDetail.stockHandler != null) {
            addCartController.bindStockHandler(dynamicDetail.stockHandler);
            addCartController.appendScheme("need_login", requestParams.needLogin);
            addCartController.setDefaultImg(productInfo.getDefaultSkuImg());
        }
    }

    /**
     * Applies a counter refresh without a full dynamic reload. It copies status and sell forms
     * into productInfo, rebinds the controller to the counter's stock handler, and copies the
     * rule, tax, refund and promotion fields into dynamicDetail. It needs productInfo,
     * dynamicDetail, requestParams and the view to be present.
     */
    public void updateCounter(DetailCounterHandler counter) {
        if (counter == null || counter.stockHandler == null || addCartController == null) {
            return;
        }
        productInfo.setStatus(counter.status);
        productInfo.setSell_form(counter.sellingForms);

        if (!TextUtils.isEmpty(productInfo.getProductShortName())) {
            counter.stockHandler.setProductName(productInfo.getProductShortName());
        } else {
            counter.stockHandler.setProductName(productInfo.getProductName());
        }
        counter.stockHandler.setSizeHelper(productInfo.getGLUsageUrl(), productInfo.getSkuButton());
        addCartController.bindStockHandler(counter.stockHandler);
        addCartController.appendScheme("need_login", requestParams.needLogin);
        addCartController.setDefaultImg(productInfo.getDefaultSkuImg());
        // Unlike the merge, this path hides the SKU view when there is a single size, so a view
        // left from an earlier counter state is cleared.
        if (dynamicDetail.isShowSku() && addCartController.hasMultipleSizes()) {
            getView().showSkuGroups(addCartController.getSkuGroupNames());
        } else {
            getView().hideSkuView();
        }
        dynamicDetail.ruleArray = counter.ruleArray;
        dynamicDetail.isTaxDesc = counter.isTaxDesc;
        dynamicDetail.refundExchangePolicyMap = counter.refundExchangePolicyMap;
        dynamicDetail.refundUrl = counter.refundUrl;
        dynamicDetail.promotionSet = counter.promotionSet;
    }

    /**
     * Does nothing unless the dynamic data includes a related deal with stock. The deal's own
     * stock handler and cart action are used, with source code 4.
     */
    public void addRelateDealToCart(ImageView beginView, View endView) {
        if (dynamicDetail != null && dynamicDetail.relateDeal != null && dynamicDetail.relateDeal.stockHandler != null) {
            if (relateDealController == null) {
                relateDealController = new AddCartController(dynamicDetail.relateDeal.stockHandler);
            } else {
                relateDealController.bindStockHandler(dynamicDetail.relateDeal.stockHandler);
            }
            // The controller is configured and its addToCart is called before the dialog is
            // launched, and the same controller is then handed to the dialog.
            relateDealController.withFromAddCart(4).withAction(dynamicDetail.relateDeal.addCartAction).addToCart();
            showSkuDialog(beginView, endView, addCartListener, relateDealController, null);
        }
    }

    /**
     * Uses the address and delivery mode from the last setDeliveryAddress call. Without dynamic
     * data it does nothing.
     */
    public void addToCart(int fromActionType, String action, ImageView beginView, View endView) {
        if (dynamicDetail != null) {
            addCartController.withFromAddCart(fromActionType).withAction(action).withAddressId(addressId).withInnerDelivery(isInnerDelivery).addToCart();
            showSkuDialog(beginView, endView, addCartListener, addCartController, addCartCallback);
        }
    }

    private void showSkuDialog(ImageView beginView, View endView, AddCartListener addCartListener, AddCartController addCartController, SkuDialogCallback listener) {
        if (getView() == null || addCartController == null) {
            return;
        }
        // The context is cast to Activity for the launcher. The start and end views are passed
        // through to the dialog unchanged.
        new SkuDialogLauncherBuilder((Activity) getView().getContext()).withStartView(beginView).withEndView(endView).withController(addCartController).withSkuListener(listener).withAddCartListener(addCartListener).build().launch();
    }

    /**
     * Failure path of the static request. It releases progress, shows the empty content, and shows
     * the server message when the handler has one.
     */
    private void hideProgress() {
        if (getView() == null) {
            return;
        }
        getView().hideProgressIfIdle();
        getView().showEmptyContent();
        if (productInfoHandler != null && !TextUtils.isEmpty(productInfoHandler.getMessage())) {
            getView().toastMessage(productInfoHandler.getMessage());
        }
    }

    /**
     * 获取广告数据
     */
    public void requestAd() {
        if (getView() == null || productInfo == null) return;

        adHandler = new JMAdHandler();
        // The position list always starts with the global slot and adds one slot chosen by type.
        // For example, a pop product sends "global_detail_top,pop_detail_top".
        StringBuffer position = new StringBuffer("global_detail_top");
        if (productInfo.getTypeEnum().isPop()) {
            position.append(",pop_detail_top");
        } else if (productInfo.getTypeEnum().isDeal()) {
            position.append(",deal_detail_top");
        } else {
            position.append(",mall_detail_top");
        }

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("position", position.toString());

        ProductDetailRequests.requestAdPosition(getView().getContext(), adHandler, param, new ApiListener() {
            @Override
            public void onSuccess() {
                if (!isViewUnavailable()) {
                    // A success response still needs result 1 before ads are shown. Any other
                    // result hides the ad layout, the same as a failure.
                    if (adHandler != null && 1 == adHandler.result) {
                        showAdBanners();
                    } else {
                        onAdFail();
                    }
                }
            }

            @Override
            public void onFail() {
                onAdFail();
            }

            @Override
            public void onError() {
                onAdFail();
            }
        });
    }

    /**
     * 猜你喜欢数据
     */
    public void requestRecommend() {
        // dynamicDetail is dereferenced before any request, so it must already exist. Failure and
        // error leave the recommendation area untouched.
        if (getView() == null || TextUtils.isEmpty(dynamicDetail.getItemId())) return;

        final ProductRecommendHandler mProductRecommendHandler = new ProductRecommendHandler();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("item_id", dynamicDetail.getItemId());
        param.put("type", dynamicDetail.getType());
        ProductDetailRequests.requestRecommendSale(getView().getContext(), mProductRecommendHandler, param, new ApiListener() {
            @Override
            public void onSuccess() {
                if (!isViewUnavailable()) {
                    getView().showRecommendations(mProductRecommendHandler);
                }
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 获取热销数据
     */
    public void requestPromotSale() {
        // The guard checks productInfo, but the query is built from dynamicDetail. The query joins
        // item id and type with a bar, so item 42 of type mall sends "42|mall".
        if (getView() == null || productInfo == null) return;

        final PromotSaleHandler productPromosaleHander = new PromotSaleHandler();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("query", dynamicDetail.getItemId() + "|" + dynamicDetail.getType());
        ProductDetailRequests.requestPromoSales(getView().getContext(), productPromosaleHander, param, new ApiListener() {
            @Override
            public void onSuccess() {
                if (!isViewUnavailable() && getView() != null) {
                    getView().showPromotSale(productPromosaleHander);
                }
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onError() {

            }
        });
    }

    public void requestCoupon(String sku) {
        if (getView() == null) return;
        // When there is no dynamic data or the promotion card is hidden, the empty coupon state is
        // shown and no request is sent.
        if (dynamicDetail == null || !dynamicDetail.isShowPromotionCard()) {
            if (getView() != null) {
                getView().showEmptyCoupon();
            }
            return;
        }
        getView().showProgressDialog();

        // The SKU, promotion set and star shop parameters are each added only when non-empty.
        // requestParams must be non-null here.
        final ProductCoupon mProductCoupon = new ProductCoupon();
        HashMap<String, String> param = new HashMap<String, String>();
        if (!TextUtils.isEmpty(sku)) {
            param.put("sku", sku);
        }
        if (!TextUtils.isEmpty(dynamicDetail.getPromotionSet())) {
            param.put("promotion_set", dynamicDetail.getPromotionSet());
        }
        if (!TextUtils.isEmpty(requestParams.getStarShopId())) {
            param.put("star_shop_id", requestParams.getStarShopId());
        }
        if (!TextUtils.isEmpty(requestParams.getStarShopName())) {
            param.put("star_shop_name", requestParams.getStarShopName());
        }
        ProductDetailRequests.requestPromotion(getView().getContext(), mProductCoupon, param, new ApiListener() {
            @Override
            public void onSuccess() {
                if (!isViewUnavailable()) {
                    if (getView() != null) {
                        getView().showCoupon(mProductCoupon);
                    }
                    // Progress is released only once the dynamic request has answered. Until then
                    // the load's own spinner stays up.
                    hideProgressIfDynamicReturned();
                }
            }

            @Override
            public void onFail() {
                if (!isViewUnavailable()) {
                    if (getView() != null) {
                        getView().showEmptyCoupon();
                    }
                    hideProgressIfDynamicReturned();
                }
            }

            @Override
            public void onError() {
                if (!isViewUnavailable()) {
                    if (getView() != null) {
                        getView().showEmptyCoupon();
                    }
                    hideProgressIfDynamicReturned();
                }
            }
        });
    }

    /**
     * 查看收藏状态
     */
    public void checkFavStatus() {
        // productInfo must be non-null, because its product id is read before any other check.
        if (getView() == null || TextUtils.isEmpty(productInfo.getProductId())) return;

        final ProjectCheckLikeHanlder projectCheckLikeHanlder = new ProjectCheckLikeHanlder();
        HashMap<String, String> param = new HashMap<String, String>();
        // Both branches write the label key, so the product branch wins. With both a brand id and
        // a product id, the request carries brand_id, product_id and label "product".
        if (!TextUtils.isEmpty(dynamicDetail.brandId)) {
            param.put("brand_id", dynamicDetail.brandId);
            param.put("label", "brand");
        }
        if (!TextUtils.isEmpty(productInfo.getProductId())) {
            param.put("product_id", productInfo.getProductId());
            param.put("label", "product");
        }

        ProductDetailRequests.requestLikeCheck(getView().getContext(), projectCheckLikeHanlder, param, new ApiListener() {
            @Override
            public void onSuccess() {
                if (!isViewUnavailable()) {
                    // A response without fav info is treated as a failure and shows the handler's
                    // message.
                    if (projectCheckLikeHanlder.getResponseProjectCheckLike().getFavInfo() != null) {
                        if (getView() != null) {
                            getView().showLikeStatus(projectCheckLikeHanlder);
                        }
                    } else if (getView() != null) {
                        getView().toastMessage(projectCheckLikeHanlder.message);
                    }
                    hideProgressIfDynamicReturned();
                }
            }

            @Override
            public void onFail() {
                if (!isViewUnavailable()) {
                    if (getView() != null) {
                        getView().toastMessage(projectCheckLikeHanlder.message);
                    }
                    hideProgressIfDynamicReturned();
                }
            }

            @Override
            public void onError() {
                if (!isViewUnavailable()) {
                    if (getView() != null) {
                        getView().toastMessage(projectCheckLikeHanlder.message);
                    }
                    hideProgressIfDynamicReturned();
                }
            }
        });
    }

    /**
     * @param type 0：取消收藏 1：收藏
     */
    public void favStore(final int type) {
        // Returns without a request when the shop or its store id is missing. The type value is
        // sent as is to the store-follow request.
        final ShopInfo shopInfo = dynamicDetail.getShopInfo();
        if (shopInfo == null || TextUtils.isEmpty(shopInfo.store_id))
            return;
        if(getView()==null){
            return;
        }


        final AddFavHandler addFavHandler = new AddFavHandler();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("store_id", shopInfo.store_id);
        ProductDetailRequests.requestStoreFollow(getView().getContext(), addFavHandler, param, type, new ApiListener() {
            @Override
            public void onSuccess() {
                if (!isNullView()) {
                    getView().hideProgressIfIdle();
                    if (type == 1) {
                        if (getView() != null) {
                            getView().setFavoriteState(true, addFavHandler.button_text_left);
                        }

                        // After a successful follow, the popup is shown only when the response's
                        // show_status is the string "1".
                        if ("1".equals(addFavHandler.show_status)) {
                            getView().showBeautifulPopup(addFavHandler.msg, addFavHandler.card_des, addFavHandler.des, addFavHandler.use);
                        }

                    } else {
                        if (getView() != null) {
                            getView().setFavoriteState(false, addFavHandler.button_text_left);
                        }
                    }
                }
            }

            @Override
            public void onFail() {
                if (!isNullView()) {

                    // A failure with code 40000 opens the login page instead of hiding progress.
                    // The request code, 1001 for follow and 1003 for unfollow, tells the caller
                    // which action to repeat.
                    if (addFavHandler.getCode() == 40000) {
                        if (type == 1) {
                            getView().openLoginPage(1001);
                        } else {
                            getView().openLoginPage(1003);
                        }
                    } else {
                        getView().hideProgressIfIdle();
                    }


                }
            }

            @Override
            public void onError() {
                if (!isNullView()) {
                    getView().hideProgressIfIdle();
                }
            }
        });
    }

    /**
     * 查看店铺收藏状态
     */
    public void checkStoreFavStatus(String storeId) {
        // dynamicDetail.getShopInfo() is read without a null check in the success branch, so shop
        // info must exist whenever a store id is passed.
        if (getView() == null || TextUtils.isEmpty(storeId)) return;

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("store_id",storeId);

        final StoreFavStatusHandler favCheckHandler = new StoreFavStatusHandler();

        ProductDetailRequests.requestStoreCheck(getView().getContext(), favCheckHandler, param, new ApiListener() {
            @Override
            public void onSuccess() {
                if (!isViewUnavailable()) {
                    if (getView() != null) {
                        // Followed stores show the server's message as the tip. Stores that are
                        // not followed show the shop's own left button text.
                        if (favCheckHandler.isFav) {
                            getView().setShopFavStateWithTip(favCheckHandler.isFav, favCheckHandler.msg,dynamicDetail.getShopInfo().button_desc);
                        } else {
                            getView().setShopFavStateWithTip(favCheckHandler.isFav, dynamicDetail.getShopInfo().button_text_left,dynamicDetail.getShopInfo().button_desc);
                        }
                    }
                    hideProgressIfDynamicReturned();
                }
            }

            @Override
            public void onFail() {
                if (!isViewUnavailable()) {
                    hideProgressIfDynamicReturned();
                }
            }

            @Override
            public void onError() {
                if (!isViewUnavailable()) {
                    hideProgressIfDynamicReturned();
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    public void cancelFav() {
        // Favourite actions need the context to be a SelreLorBaseActivity; otherwise they return
        // silently.
        if (getView() == null || TextUtils.isEmpty(dynamicDetail.getProductId()) || !(getView().getContext() instanceof SelreLorBaseActivity))
            return;

        // The tracking event needs productInfo to be non-null even though the guard checks only
        // dynamicDetail.
        Statistics.trackEventWithParams(getView().getContext(), "详情页", "取消收藏", "详情页分类", productInfo.getTypeEnum().getTypeName());
        Statistics.trackEvent("detail_cancel_fav", null, getView().getContext());

        HashMap<String, String> param = new HashMap<String, String>();
        final AddMyFavouriteHandler addFavouritehandler = new AddMyFavouriteHandler();

        param.put("product_id", dynamicDetail.getProductId());
        ProductDetailRequests.requestFavDel(getView().getContext(), addFavouritehandler, param, new ApiListener() {
            @Override
            public void onSuccess() {
                if (!isViewUnavailable()) {
                    // An HTTP success still needs code 0 to count as removed. Otherwise the server
                    // message is shown.
                    if (addFavouritehandler.getCode() == 0) {
                        if (getView() != null)
                            getView().onFavRemoved();
                    } else {
                        if (getView() != null)
                            getView().toastMessage(addFavouritehandler.getMessage());
                    }
                    hideProgressIfDynamicReturned();
                }
            }

            @Override
            public void onFail() {
                if (!isViewUnavailable()) {
                    if (getView() != null)
                        getView().toastMessage(addFavouritehandler.getMessage());
                    hideProgressIfDynamicReturned();
                }
            }

            @Override
            public void onError() {
                if (!isViewUnavailable()) {
                    if (getView() != null)
                        getView().toastMessage(addFavouritehandler.getMessage());
                    hideProgressIfDynamicReturned();
                }
            }
        });
    }

    /**
     * 添加收藏
     */
    public void addFav() {
        // Every field used below is checked here, so unlike cancelFav this method is safe to call
        // before the dynamic data arrives.
        if (getView() == null || dynamicDetail == null || productInfo == null || !(getView().getContext() instanceof SelreLorBaseActivity))
            return;

        Statistics.trackEventWithParams(getView().getContext(), "详情页", "添加收藏", "详情页分类", productInfo.getTypeEnum().getTypeName());
        Statistics.trackEvent("detail_add_fav", null, getView().getContext());

        final AddMyFavouriteHandler addFavouritehandler = new AddMyFavouriteHandler();
        HashMap<String, String> param = new HashMap<String, String>();
        // The name sent prefers the short name and falls back to the full name, the same rule the
        // stock handler uses.
        param.put("price", dynamicDetail.getSelrelorPrice());
        if (!TextUtils.isEmpty(productInfo.getProductShortName())) {
            param.put("product_name", productInfo.getProductShortName());
        } else {
            param.put("product_name", productInfo.getProductName());
        }
        param.put("type", dynamicDetail.getType());
        param.put("itemid", dynamicDetail.getItemId());
        param.put("product_id", dynamicDetail.getProductId());
        ProductDetailRequests.requestFavAdd(getView().getContext(), addFavouritehandler, param, new ApiListener() {
            @Override
            public void onSuccess() {
                if (!isViewUnavailable()) {
                    if (addFavouritehandler.getCode() == 0) {
                        if (getView() != null)
                            getView().onFavAdded();
                    } else {
                        if (getView() != null)
                            getView().toastMessage(addFavouritehandler.getMessage());
                    }
                }
            }

            @Override
            public void onFail() {
                if (!isViewUnavailable()) {
                    failMessage = addFavouritehandler.getMessage();
                    // A failure with code 31302 is reported to the view as a successful add. Other
                    // failures show the message.
                    if (addFavouritehandler.getCode() == 31302) {
                        if (getView() != null)
                            getView().onFavAdded();
                    } else {
                        if (getView() != null)
                            getView().toastMessage(addFavouritehandler.getMessage());
                    }
                }
            }

            @Override
            public void onError() {
                if (!isViewUnavailable()) {
                    if (getView() != null)
                        getView().toastMessage(addFavouritehandler.getMessage());
                }

            }
        });
    }

    /**
     * 获取评论的数据
     */
    public void requestComments() {
        // Products that hide comments get an empty, invisible comment module with no request.
        // dynamicDetail must be non-null here.
        if (!dynamicDetail.isShowNewComment()) { //过滤不显示评论的商品
            if (getView() != null) {
                getView().showSmallComments(null, false, dynamicDetail.pageSize);
            }
            return;
        }

        final String productId = dynamicDetail.getProductId();
        if (TextUtils.isEmpty(productId)) return;

        final SmallCommentHandler commmentHandler = new SmallCommentHandler();

        HashMap<String, String> param = new HashMap<String, String>();
        // Always the first page, sized by the dynamic page size. The size filter is the current
        // SKU when one is chosen, otherwise empty.
        param.put("page", 1 + "");
        param.put("page_size", dynamicDetail.pageSize + "");
        if (!TextUtils.isEmpty(productId)) {
            param.put("product_id", productId);
            String uid = RequestParamUtils.getUserId(getView().getContext());
            if (!TextUtils.isEmpty(uid)) {
                param.put("uid", uid);
            }
            param.put("verify_code", RequestParamUtils.buildVerifyCode(getView().getContext(), productId));
        }

        if (dynamicDetail.currSku != null) {
            param.put("size", dynamicDetail.currSku.sku);
        } else {
            param.put("size", "");
        }

        param.put("attribute", "");
        param.put("average_score", 5 + "");
        param.put("type", "all");
        param.put("rate", "");
        param.put("order", "image");
        // is_pop is sent as "1" for pop products and "2" for all other types.
        param.put("is_pop", dynamicDetail.getTypeEnum().isPop() ? "1" : "2");

        ProductDetailRequests.requestCommentAndPraise(getView().getContext(), commmentHandler, param, new ApiListener() {
            @Override
            public void onSuccess() {
                if (!isViewUnavailable()) {
                    // The module is visible when comments came back or the response reports low
                    // comments. Otherwise it is shown but not visible.
                    if (commmentHandler.comments != null && commmentHandler.comments.size() > 0) {
                        getView().showSmallComments(commmentHandler, true, dynamicDetail.pageSize);
                    } else if (commmentHandler.isHasLowComment()) {
                        getView().showSmallComments(commmentHandler, true, dynamicDetail.pageSize);
                    } else {
                        getView().showSmallComments(commmentHandler, false, dynamicDetail.pageSize);
                    }
                }
            }

            @Override
            public void onFail() {
                if (!isViewUnavailable()) {
                    getView().showSmallComments(null, false, dynamicDetail.pageSize);
                }
            }

            @Override
            public void onError() {
                if (!isViewUnavailable()) {
                    getView().showSmallComments(null, false, dynamicDetail.pageSize);
                }
            }
        });
    }

    /**
     * 获取问答列表数据
     */
    public void requestQaList() {
        // The request is skipped when the question module is off, the view is gone or there is no
        // product id. With page size 1 only the latest question comes back.
        if (!dynamicDetail.isShowDetailQA || isNullView() || TextUtils.isEmpty(dynamicDetail.getProductId()))
            return;

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("page", "1");
        params.put("page_size", "1");

        String uid = RequestParamUtils.getUserId(getView().getContext());
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }

        params.put("verify_code", RequestParamUtils.buildVerifyCode(getView().getContext(), dynamicDetail.getProductId()));

        params.put("product_id", dynamicDetail.getProductId());
        params.put("client_v", RequestParamUtils.getClientVersion(getView().getContext()));

        // This request shows its own progress dialog, and all three outcomes hide it.
        getView().showProgressDialog();
        final QstAnswerListHandler qstAnswerListHandler = new QstAnswerListHandler();
        QstAnswerRequests.requestProductQa(params, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData response) {
                if (!isViewUnavailable()) {
                    getView().hideProgressIfIdle();
                    if (qstAnswerListHandler != null) {
                        getView().showQstAnswers(qstAnswerListHandler);
                        // The first returned question supplies lastQuestionId for the list-click
                        // tracking event.
                        if (qstAnswerListHandler.qaItemDataList != null && qstAnswerListHandler.qaItemDataList.size() > 0) {
                            QuestionItem questionItem = qstAnswerListHandler.qaItemDataList.get(0);
                            if (questionItem != null) {
                                lastQuestionId = questionItem.questionId;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (!isViewUnavailable()) {
                    getView().hideProgressIfIdle();
                }
            }

            @Override
            public void onError(NetError error) {
                if (!isViewUnavailable()) {
                    getView().hideProgressIfIdle();
                }
            }
        }, qstAnswerListHandler, getView().getContext());
    }

    /**
     * The progress dialog stays up while dynamicStatus is -1, so side requests that finish early
     * do not hide the main loading spinner.
     */
    private void hideProgressIfDynamicReturned() {
        if (getView() != null && dynamicStatus != -1) {
            getView().hideProgressIfIdle();
        }
    }

    /**
     * 查看直播信息
     */
    public void requestJavRoomInfo() {
        // Only products with an anchor uid ask for live room info. The live flag from the answer
        // is copied into dynamicDetail.
        if (isViewUnavailable() || TextUtils.isEmpty(dynamicDetail.getAnchorUid())) return;

        final DetailJavRoomInfo detailJavRoomInfo = new DetailJavRoomInfo();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("anchor_uid", dynamicDetail.getAnchorUid());

        ProductDetailRequests.requestLiveRoomInfo(getView().getContext(), detailJavRoomInfo, param, new ApiListener() {
            @Override
            public void onSuccess() {
                if (!isViewUnavailable()) {
                    if (getView() != null)
                        getView().showJavRoomInfo(detailJavRoomInfo);
                    dynamicDetail.setIsLive(detailJavRoomInfo.isLiveNow());
                }
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 获取福卡商品
     */
    public void requestMetroCards() {
        // Requires an item id from the dynamic data. Failure and error leave the card area as it
        // was.
        if (isViewUnavailable() || TextUtils.isEmpty(dynamicDetail.getItemId()))

            return;

        final SetMetroCardHandler setMetroCardHandler = new SetMetroCardHandler();
        HashMap<String, String> param = new HashMap<String, String>();

        param.put("item_id", dynamicDetail.getItemId());
        param.put("type", dynamicDetail.getType());

        ProductDetailRequests.requestMetro(getView().getContext(), setMetroCardHandler, param, new ApiListener() {
            @Override
            public void onSuccess() {
                if (!isViewUnavailable() && getView() != null && setMetroCardHandler.getHomeCardList() != null) {
                    getView().showHomeCards(setMetroCardHandler.getHomeCardList());

                }
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 获取发货数据
     */

    public void requestDeliveryMethods() {
        // Sent only when the dynamic data enables service info. A null method list, a failure and
        // an error all hide the delivery list.
        if (isViewUnavailable() || TextUtils.isEmpty(dynamicDetail.getItemId())
                || !dynamicDetail.isServiceInfo) return;

        final DeliveryMethodHandler handler = new DeliveryMethodHandler();

        HashMap<String, String> param = new HashMap<>();
        param.put("item_id", dynamicDetail.getItemId());
        param.put("type", dynamicDetail.getType());

        ProductDetailRequests.requestDeliveryMethods(getView().getContext(), handler, param, new ApiListener() {
            @Override
            public void onSuccess() {
                if (!isViewUnavailable()) {
                    if (getView() != null) {
                        if (handler.deliveryMethods != null) {
                            getView().showDeliveryMethods(handler.deliveryMethods, handler.label);
                        } else {
                            getView().hideDeliveryList();//handler数据没数据，走第三条路径。
                        }
                    }
                }
            }

            @Override
            public void onFail() {

                if (!isViewUnavailable() && getView() != null) {
                    getView().hideDeliveryList();//返回失败，走第三条路径。
                }
            }

            @Override
            public void onError() {
                if (!isViewUnavailable() && getView() != null) {
                    getView().hideDeliveryList();//请求出错，走第三条路径。
                }
            }
        });
    }


    /**
     * Hides the ad area unless the view is unavailable.
     */
    private void onAdFail() {
        if (!isViewUnavailable()) {
            getView().hideAdLayout();
        }
    }

    /**
     * 纠正服务器时间
     */
    private void syncServerTime() {
        // Whole seconds are taken, so milliseconds are dropped before the offset is added. For
        // example, a clock of 1000 seconds with syncTime of -5 gives "995".
        long clientTime = System.currentTimeMillis() / 1000;
        long serverTime = clientTime + DynamicInitHandler.syncTime;
        // The time is written into the product info inside the static handler and into the dynamic
        // bean, so both show the same corrected time.
        if (productInfoHandler != null && productInfoHandler.getResponseData() != null && productInfoHandler.getResponseData().getProductInfo() != null) {
            productInfoHandler.getResponseData().getProductInfo().setCurrentTime(serverTime + "");
        }
        if (dynamicDetail != null) {
            dynamicDetail.setCurrentTime(serverTime + "");
        }
    }

    /**
     * 获取分享内容
     */
    private List<ShareInfo> getShareInfoList() {
        // Returns null before the first detail request.
        if (productInfoHandler == null) {
            return null;
        }
        return productInfoHandler.shareInfoList;
    }

    /**
     * 判断是否可供分享
     */
    public boolean canShare() {
        // True only for a non-null, non-empty share list.
        return getShareInfoList() != null && getShareInfoList().size() != 0;
    }

    /**
     * 是否显示收藏按钮
     */
    public boolean isShowFav() {
        // False until the static detail has been applied.
        return productInfo == null ? false : productInfo.isShowFav();
    }

    private void saveHistory() {

        // The history write runs on a new thread, and any exception is printed there, so a failure
        // never reaches the merge. The thread reads productInfo at the moment it runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    historyManager.saveToHistory(productInfo.getItemId(), productInfo.getProductId(), productInfo.getTypeEnum().getTypeText());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }

    public String getRecommendTitle() {
        // Empty string before the first detail request.
        return productInfoHandler == null ? "" : productInfoHandler.recommendTitle;
    }

    /*
     是否拦截页面返回结果的处理，防止重复加入购物车。
     */
    public boolean isInterruptActivityResult() {
        // Returns the flag that refreshDetailDynamic set from toLoginActivity, or the last value
        // given to setInterruptActivityResult.
        return interruptActivityResult;
    }

    public void setInterruptActivityResult(boolean interrupted) {
        interruptActivityResult = interrupted;
    }

    /**
     * 加入购物车跳转到登录
     */
    public void setToLoginActivity(boolean toLogin) {
        // Takes effect at the next refreshDetailDynamic, which copies it into
        // interruptActivityResult.
        toLoginActivity = toLogin;
    }

    public void setDeliveryAddress(String addressId, boolean isInnerDelivery) {
        // Used by the next main-product addToCart call. The related-deal path does not use it.
        this.addressId = addressId;
        this.isInnerDelivery = isInnerDelivery;
    }

    /**
     * 价格突出标
     */
    public void requestProminentPrice() {

        // dynamicDetail must exist. The promotion set is sent even when it is null.
        HashMap<String, String> param = new HashMap<>();
        param.put("item_id", dynamicDetail.getItemId());
        param.put("type", dynamicDetail.getType());
        param.put("promotion_set", dynamicDetail.getPromotionSet());

        Set<Map.Entry<String, String>> entries = param.entrySet();
        StringBuilder params = new StringBuilder();

        // Builds a log line only. The first entry opens with "[ ", later entries are separated by
        // a comma and two spaces, and " ]" closes it, giving for example "[ type=mall,
        // item_id=42,  promotion_set=p ]". The entry order follows HashMap iteration.
        for (Map.Entry<String, String> entry : entries) {
            if (params.length() != 0) {
                params.append(",  ");
            } else {
                params.append("[ ");
            }
            params.append(entry.getKey()).append("=").append(entry.getValue());
        }
        params.append(" ]");

        LogManager.getInstance().logInfo("ProductDetailPresenter#reuquestProminentPriceData() --> ", "请求价格突出标接口,请求参数 ==>> " + params.toString());
        final ProminentPriceHandler handler = new ProminentPriceHandler();
        ProductDetailRequests.requestProminentPrice(getView().getContext(), handler, param, new ApiListener() {
            @Override
            public void onSuccess() {
                LogManager.getInstance().logInfo("ProductDetailPresenter#onSuccess() --> ", "价格突出标请求成功");
                // The guard tests getContext() rather than getView(). The default SKU from the
                // dynamic data is passed along with the price handler.
                if (getContext() != null)
                    getView().showProminentPrice(handler, dynamicDetail.defaultSku);
            }

            @Override
            public void onFail() {
                LogManager.getInstance().logInfo("ProductDetailPresenter#onFail() --> ", "价格突出标请求失败");
            }

            @Override
            public void onError() {
                LogManager.getInstance().logInfo("ProductDetailPresenter#onError() --> ", "价格突出标请求错误");
            }
        });
    }

    /**
     * 构造问题跳转Intent
     */
    private void buildQaIntents() {
        // 用于构造提问意图
        askIntent = new JmSchemeQstAnswerAskIntent(getView().getContext());
        // Both intents need the view, dynamicDetail, productInfo and requestParams. The product
        // description prefers the middle name and falls back to the short name.
        askIntent.putExtra("from_type", "2001");
        askIntent.putExtra("item_id", dynamicDetail.getItemId());
        askIntent.putExtra("type", dynamicDetail.getType());
        askIntent.putExtra("product_id", dynamicDetail.getProductId());
        askIntent.putExtra("product_url", productInfo.getDefaultSkuImg());
        if (!TextUtils.isEmpty(productInfo.getProductMiddleName())) {
            askIntent.putExtra("product_desc", productInfo.getProductMiddleName());
        } else {
            askIntent.putExtra("product_desc", productInfo.getProductShortName());
        }
        askIntent.putExtra("sell_type", requestParams.getSellType());
        askIntent.putExtra("sell_label", requestParams.getSellLabel());
        askIntent.putExtra("sellparams", requestParams.sellParams);


        // 用于构造问答列表意图
        answerListIntent = new JmSchemeQstAnswerListIntent(getView().getContext());
        answerListIntent.putExtra("item_id", dynamicDetail.getItemId());
        answerListIntent.putExtra("type", dynamicDetail.getType());
        answerListIntent.putExtra("sell_type", requestParams.getSellType());
        answerListIntent.putExtra("sell_label", requestParams.getSellLabel());
        answerListIntent.putExtra("sellparams", requestParams.sellParams);
    }

    public void openQaList() {
        // Opens the question list, then sends a click event whose page is "comment_list_top" when
        // tab 3 is current and "product_detail" otherwise.
        if (getView() == null || answerListIntent == null) return;

        answerListIntent.openScheme(getView().getContext());

        Map<String, String> params = new HashMap<>();
        params.put("card_type", "answer");
        params.put("material_name", "我的问答");
        params.put("material_page", getView().getCurrentTab() == 3 ?
                "comment_list_top" : "product_detail");
        params.put("material_position", "answer");
        params.put("material_id", TextUtils.isEmpty(lastQuestionId) ? "question" : lastQuestionId);
        params.put("material_link", answerListIntent.buildSchemeString());
        params.put("params", ("item_id=" + dynamicDetail.getItemId()));
        Statistics.trackEvent("click_material", params, getContext());
    }

    public void openQaAsk(boolean isProductFloat) {
        // Opens the ask page and sends a click event.
        if (getView() == null || askIntent == null) return;

        askIntent.openScheme(getView().getContext());

        Map<String, String> params = new HashMap<>();
        params.put("card_type", "answer");
        params.put("material_name", "我的问答");
        // From the floating entry, tabs 1 and 2 map to "product_detail_float" and tab 3 to
        // "comment_list_float". Any other tab leaves material_page out of the event.
        if (isProductFloat) {
            switch (getView().getCurrentTab()) {
                case 1:
                case 2:
                    params.put("material_page", "product_detail_float");
                    break;
                case 3:
                    params.put("material_page", "comment_list_float");
                    break;
            }
        } else {
            params.put("material_page", "product_detail");
        }
        params.put("material_position", "answer");
        params.put("params", ("item_id=" + dynamicDetail.getItemId()));
        params.put("material_id", "question");
        params.put("material_link", askIntent.buildSchemeString());
        Statistics.trackEvent("click_material", params, getContext());
    }


    public String getQaAskLink() {
        // Null until buildQaIntents has run during a dynamic merge.
        return askIntent != null ? askIntent.buildSchemeString() : null;
    }

    public String getQaListLink() {
        // Null until buildQaIntents has run during a dynamic merge.
        return answerListIntent != null ? answerListIntent.buildSchemeString() : null;
    }


    @Override
    public void onDestroy() {
        // These fields are cleared so the dialog callbacks and listeners no longer hold this
        // presenter once the screen is destroyed.
        addCartController = null;
        addCartCallback = null;
        addCartListener = null;
        // Passing null removes every pending callback and message, so handleMessage does not run
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
