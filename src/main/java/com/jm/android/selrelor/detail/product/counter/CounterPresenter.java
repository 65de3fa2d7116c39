/*
 * Fetches counter details for a related product, then starts three follow-up requests (promotion
 * rules, coupons, a prominent-price tag), each pushing its result to the CounterView. The item id,
 * type and promotion set from a successful counter load are kept in fields and reused by the
 * follow-ups, which return early while no item id is stored. A requesting flag drops new counter
 * loads while one is in flight. Loading display goes to an optional PresenterListener when set,
 * otherwise to the view's progress dialog.
 */
package com.jm.android.selrelor.detail.product.counter;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.selrelor.detail.coutuan.bean.ProminentPriceHandler;
import com.jm.android.selrelor.detail.product.ProductDetailApi;
import com.jm.android.selrelor.detail.product.bean.DetailCounterHandler;
import com.jm.android.selrelor.detail.product.bean.RelateProduct;
import com.jm.android.selrelor.handler.ProductCoupon;
import com.jm.android.selrelor.handler.PromotSaleHandler;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CounterPresenter extends BasePresenter<CounterView> {

    /**
     * True from sending a counter request until its success, fail or error callback runs; while
     * set, loadCounter returns at once.
     */
    private boolean requesting = false;

    /**
     * Item id and type of the last counter shown or preset by setProduct; loadCounter compares
     * against them, and the follow-ups send them.
     */
    private String currentItemId;
    private String currentType;
    /**
     * Promotion set from the last counter response, sent with the coupon and prominent-price
     * requests.
     */
    private String promotionSet;

    /**
     * Optional; when set it takes over loading display and can block the counter result.
     */
    private PresenterListener listener;

    public CounterPresenter(CounterView view) {
        super(view);
    }

    /**
     * 加载商品详情下的专柜详情数据
     */
    public void loadCounter(final RelateProduct product, final int pos) {
        if(isNullView() || requesting || product == null) return;
        LogManager.getInstance().logInfo("DetailCounterPresenter", "请求刷新专柜数据");
        // A request goes out only when item id or type differs; loading item A again after A's
        // counter was shown sends nothing.
        if (!TextUtils.equals(currentItemId, product.itemId)
                || !TextUtils.equals(currentType, product.type)) {
            // An empty item id is rejected here, before the loading indicator shows and the flag
            // is set.
            if (isNullView() || TextUtils.isEmpty(product.itemId)) return;
            showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("item_id", product.itemId);
            params.put("type", product.type);
            String host = ProductDetailApi.ProductDetailType.TYPE_PRODUCT_COUNTER.getHost();
            String path = ProductDetailApi.ProductDetailType.TYPE_PRODUCT_COUNTER.getPath();
            // Set just before sending; every callback clears it, so a failed load can be retried.
            requesting = true;
            new NetRequester(host, path)
                    .setParams(params)
                    .setContext(getContext())
                    .setEntityCallback(new DetailCounterHandler(), new NetCallback() {
                        @Override
                        public void callSucc(Object result) {
                            handleSuccess((DetailCounterHandler) result);
                        }

                        public void handleSuccess(DetailCounterHandler data) {
                            // Cleared before the null-view check, so later loads are not locked
                            // out after the view detaches.
                            requesting = false;
                            if (isNullView()) return;
                            hideLoading();
                            // When blocked, loading is hidden but the data is dropped and the
                            // stored id and type stay unchanged, so the same product can be
                            // requested again.
                            if (isViewBlocked()) return;
                            // Stored only on success, so the follow-up calls below read this
                            // product's id, type and promotion set.
                            currentItemId = product.itemId;
                            currentType = product.type;
                            promotionSet = data.promotionSet;
                            getView().showCounter(data, pos, product);
                            // Each follow-up sends its own request and reports to the view
                            // separately; coupon and prominent price both use the response's
                            // default SKU.
                            loadPromotionRules();
                            loadCoupon(data.defaultSku);
                            loadProminentPrice(data.defaultSku);
                        }

                        @Override
                        public void callFail(BaseJsonData response) {
                            requesting = false;
                            if (isNullView()) return;
                            // Failures only hide loading; the view keeps its previous counter and
                            // the stored id is unchanged.
                            hideLoading();
                        }

                        @Override
                        public void callError(NetError error) {
                            requesting = false;
                            if (isNullView()) return;
                            hideLoading();
                        }
                    })
                    .get();
        }
    }

    private boolean isViewBlocked() {
        return listener != null && listener.isBlocked();
    }

    /**
     * Uses the listener if one is set, otherwise the view's progress dialog; hideLoading follows
     * the same rule.
     */
    private void showLoading() {
        if (listener != null) {
            listener.showLoading();
        } else {
            getView().showProgressDialog();
        }
    }

    private void hideLoading() {
        if (listener != null) {
            listener.hideLoading();
        } else {
            getView().hideProgressDialog();
        }
    }

    /**
     * 加载专柜下的促销规则数据
     */
    public void loadPromotionRules() {
        LogManager.getInstance().logInfo("DetailCounterPresenter", "请求刷新专柜促销规则");
        if (isNullView() || TextUtils.isEmpty(currentItemId)) return;
        String host = ProductDetailApi.ProductDetailType.TYPE_PROMO_SALES.getHost();
        String path = ProductDetailApi.ProductDetailType.TYPE_PROMO_SALES.getPath();
        HashMap<String, String> param = new HashMap<>();
        // Query joins id and type with a pipe, e.g. item id 123 and type global give 123|global.
        param.put("query", currentItemId + "|" + currentType);

        new NetRequester(host, path)
                .setParams(param)
                .setEntityCallback(new PromotSaleHandler(), new NetCallback() {
                    @Override
                    public void callSucc(Object result) {
                        handleSuccess((PromotSaleHandler) result);
                    }

                    public void handleSuccess(PromotSaleHandler data) {
                        if (isNullView()) return;
                        // currentType is read when the response arrives, so a product change in
                        // between tags the result with the newer type.
                        getView().showPromotSale(data, currentType);
                    }

                    @Override
                    public void callFail(BaseJsonData response) {
                        if (isNullView()) return;
                        // Failure and error pass null data to the same view method, which
                        // therefore has to handle null.
                        getView().showPromotSale((PromotSaleHandler)null, currentType);
                    }

                    @Override
                    public void callError(NetError error) {
                        if (isNullView()) return;
                        getView().showPromotSale((PromotSaleHandler)null, currentType);
                    }
                })
                .get();
    }

    /**
     * 加载专柜下的现金券数据
     */
    public void loadCoupon(String sku) {
        LogManager.getInstance().logInfo("DetailCounterPresenter", "请求刷新专柜现金券");
        if (isNullView() || TextUtils.isEmpty(currentItemId)) return;
        String host = ProductDetailApi.ProductDetailType.TYPE_PRODUCT_PROMOTION.getHost();
        String path = ProductDetailApi.ProductDetailType.TYPE_PRODUCT_PROMOTION.getPath();
        HashMap<String, String> param = new HashMap<>();

        // Promotion set and SKU are each sent only when non-empty, so the request may carry no
        // parameters at all.
        if (!TextUtils.isEmpty(promotionSet)) param.put("promotion_set", promotionSet);

        if (!TextUtils.isEmpty(sku)) param.put("sku", sku);

        new NetRequester(host, path)
                .setParams(param)
                .setEntityCallback(new ProductCoupon(), new NetCallback() {
                    @Override
                    public void callSucc(Object result) {
                        handleSuccess((ProductCoupon) result);
                    }

                    public void handleSuccess(ProductCoupon data) {
                        if (isNullView()) return;
                        // A response without data and any failure both end in showEmptyCoupon.
                        if (data.hasData) {
                            getView().showCoupon(data);
                        } else {
                            getView().showEmptyCoupon();
                        }
                    }

                    @Override
                    public void callFail(BaseJsonData response) {
                        if (isNullView()) return;
                        getView().showEmptyCoupon();
                    }

                    @Override
                    public void callError(NetError error) {
                        if (isNullView()) return;
                        getView().showEmptyCoupon();
                    }
                })
                .post();
    }

    /**
     * 请求价格突出标接口
     */
    public void loadProminentPrice(final String sku) {
        // Unlike loadCoupon, all three parameters are put even when empty or null.
        if (isNullView() || TextUtils.isEmpty(currentItemId)) return;

        String host = ProductDetailApi.ProductDetailType.TYPE_PROMINENT_PRICE.getHost();
        String path = ProductDetailApi.ProductDetailType.TYPE_PROMINENT_PRICE.getPath();

        //请求参数
        HashMap<String, String> param = new HashMap<>();
        param.put("item_id", currentItemId);
        param.put("type", currentType);
        param.put("promotion_set", promotionSet);
        Set<Map.Entry<String, String>> entries = param.entrySet();


        // Builds a log-only string such as [ item_id=1,  type=a,  promotion_set=b ]; HashMap
        // iteration decides the order.
        StringBuilder params = new StringBuilder();
        for (Map.Entry entry : entries) {
            if (params.length() != 0) {
                params.append(",  ");
            } else {
                params.append("[ ");
            }
            params.append(entry.getKey()).append("=").append(entry.getValue());
        }
        params.append(" ]");
        LogManager.getInstance().logInfo("DetailCounterPresenter#reuquestProminentPriceData() --> ", "请求价格突出标接口,请求参数 ==>> " + params.toString());

        new NetRequester(host, path)
                .setParams(param)
                .setEntityCallback(new ProminentPriceHandler(), new NetCallback() {
                    @Override
                    public void callSucc(Object result) {
                        handleSuccess((ProminentPriceHandler) result);
                    }

                    public void handleSuccess(ProminentPriceHandler data) {
                        if (isNullView()) return;
                        // The view receives the sku this request was issued for, captured at call
                        // time.
                        getView().showProminentPrice(data, sku);
                    }

                    @Override
                    public void callFail(BaseJsonData response) {
                        if (isNullView()) return;
                        LogManager.getInstance().logInfo("DetailCounterPresenter#onFail() --> ", "价格突出标请求失败");
                    }

                    @Override
                    public void callError(NetError error) {
                        if (isNullView()) return;
                        LogManager.getInstance().logInfo("DetailCounterPresenter#onError() --> ", "价格突出标请求错误");
                    }
                })
                .post();
    }

    /**
     * Presets the stored id and type without a request; a later loadCounter for the same product
     * then sends nothing.
     */
    public void setProduct(RelateProduct product) {
        if (product != null) {
            currentItemId = product.itemId;
            currentType = product.type;
        }
    }

    /**
     * Passing null returns loading display to the view's progress dialog and stops blocking.
     */
    public void setLoadingListener(PresenterListener listener) {
        this.listener = listener;
    }

    /**
     * Lets a host take over loading display; isBlocked true makes counter success hide loading and
     * discard the data.
     */
    public interface PresenterListener {

        void showLoading();

        void hideLoading();

        boolean isBlocked();

    }

}
