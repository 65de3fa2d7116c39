/*
 * Loads a product's coupon list and hands it to a ConponView; separately, a static call requests
 * promo cards for a plan and pool. The list request is a GET through NetRequester. On success the
 * view is hidden first and then shown with the parsed coupons and the caller's isHasReceive flag,
 * while failures and errors are only logged. sendPromoCards is a POST whose outcome reaches the
 * caller only through the supplied handler.
 */
package com.jm.android.selrelor.detail.product.presenter;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.detail.product.bean.DetailConponBean;
import com.jm.android.selrelor.detail.product.callback.ConponView;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

import java.util.HashMap;
import java.util.Map;

public class CouponPresenter {

    private ConponView view;

    public CouponPresenter(ConponView view) {
        this.view = view;
    }

    /**
     * All string arguments are sent as query parameters unchanged and page is sent as text, e.g. 2
     * becomes "2"; isHasReceive is not sent and is only passed through to showConpon.
     */
    public void requestCoupons(String type, String item_id, String product_id, String brand_id, String tag_id, String sale_type, int page, final boolean isHasReceive){
        String host = ServerUrls.apiDefaultUrl;
        String path = "/Product/DetailConpon";
        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", item_id);
        params.put("type", type);
        params.put("product_id", product_id);
        params.put("brand_id", brand_id);
        params.put("sale_type", sale_type);
        params.put("tag_id", tag_id);
        params.put("page", page+"");
        // The request context comes from the view, read when the request is built.
        new NetRequester(host, path).setParams(params).setContext(view.getContext()).setEntityCallback(new DetailConponBean(), new NetCallback() {

            @Override
            public void callSucc(Object entity) {
                handleDetailConpon((DetailConponBean)entity);
            }

            @Override
            public void callFail(BaseJsonData response) {
                LogManager.getInstance().logInfo("DetailConponPresenter", "callFail()  请求地址数据失败");
            }

            @Override
            public void callError(NetError error) {
                LogManager.getInstance().logInfo("DetailConponPresenter", "callError([error:" + error.getMessage() + "])  列表数据请求失败");
            }

            public void handleDetailConpon(DetailConponBean detailConponBean) {
                LogManager.getInstance().logInfo("DetailConponPresenter", "callSucc()  请求地址数据成功");
                // hideConpon runs before the data check, so a response with no coupon data leaves
                // the view hidden.
                view.hideConpon();
                if (view != null && detailConponBean.detailConpon != null) {
                    view.showConpon(detailConponBean.detailConpon, isHasReceive);
                }
            }
        }).get();
    }

    /**
     * 获取优惠券
     */
    public static void sendPromoCards(Context context, String plan_id, String pool_id,
                                      CommonRspHandler commonRspHandler) {

        // Site and client version come from the stored HTTP-header settings, falling back to "bj"
        // and the app's version when unset.
        Map<String, String> param = new HashMap<>();
        SettingManager settingManager = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        param.put("site", settingManager.getString("site", "bj"));
        param.put("platform", "android");
        param.put("client_v", settingManager.getString("client_v", ServerUrls.appVersion));
        param.put("plan_id", plan_id);
        param.put("pool_id", pool_id);
        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/base/Promocard/SendPromocards")
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(param)
                .setNetResponse(commonRspHandler)
                .setParamListener(commonRspHandler)
                .build();
        // Nothing is returned; the caller learns the result only through commonRspHandler, which
        // is registered as both the response handler and the parameter listener.
        request.signRequest();
    }
}
