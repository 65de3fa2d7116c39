/*
 * Wraps four cashier-related endpoints as static calls that all go through
 * ApiRequestHelper.sendRequest, so each is a POST that needs a valid context and a logged-in user.
 * submitCashier and signOnlinePay parse into CashierSubmitParser, which the cashier callbacks
 * later cast to; payOrder and loadBindInfo use a plain BaseParser. apiHost is inherited from the
 * EnvironmentConfig superclass, while the bind-info call targets AppConfig.CART_HOST instead.
 */
package com.jm.android.selrelor.paylib.api;

import android.content.Context;

import com.jm.android.buyflow.network.EnvironmentConfig;
import com.jm.android.selrelor.paylib.request.ApiRequestHelper;
import com.jm.android.selrelor.paylib.request.PayCallback;
import com.jm.android.selrelor.paylib.entity.EtBindInfo;
import com.jm.android.selrelor.paylib.entity.EtCashierSubmit;
import com.jm.android.selrelor.paylib.entity.EtPayOrder;
import com.jm.android.selrelor.paylib.parser.BaseParser;
import com.jm.android.selrelor.paylib.parser.CashierSubmitParser;
import com.jm.android.jumeisdk.AppConfig;

import java.util.HashMap;

/**
 * 收银台接口
 */
public class CashierApi extends EnvironmentConfig {


    /**
     * 提交收银台
     */
    public static void submitCashier(Context context, HashMap<String, String> params, PayCallback callback) {
        // The caller owns the params map and it is sent as given; CashierPresenter skips this call
        // when the map is null or empty.
        ApiRequestHelper.sendRequest(context,
                apiHost,
                "/api/pay/cashier_submit",
                new CashierSubmitParser(EtCashierSubmit.class),
                params,
                callback);
    }

    /**
     * 在线支付签名
     */
    public static void signOnlinePay(Context context, HashMap<String, String> params, PayCallback callback) {
        ApiRequestHelper.sendRequest(context,
                apiHost,
                "/api/pay/onlinepay_sign",
                new CashierSubmitParser(EtCashierSubmit.class),
                params,
                callback);
    }

    /**
     * 支付订单
     *
     * @param order_id 订单id
     */
    public static void payOrder(Context context, String order_id, String force, PayCallback<BaseParser<EtPayOrder>> callback) {
        // Both keys are always added, even when an argument is null, since HashMap accepts null
        // values.
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("force", force);

        ApiRequestHelper.sendRequest(context
                , apiHost
                , "/api/order/pay_order"
                , new BaseParser<>(EtPayOrder.class)
                , params
                , callback);
    }

    /**
     * 获取绑定信息
     * /cart/bind_info.json
     */
    public static void loadBindInfo(Context context, HashMap<String, String> params, PayCallback callback) {
        // The response is parsed into EtBindInfo, which BindInfoCallback then reads.
        ApiRequestHelper.sendRequest(context,
                AppConfig.CART_HOST,
                "/cart/bind_info.json",
                new BaseParser<>(EtBindInfo.class),
                params,
                callback);
    }


}
