/*
 * Static helpers that each build and sign one request through ApiBuilder: the product list, the
 * detail, follow and unfollow, and sending promo cards. Each fills a parameter map, picks a base
 * URL, path and HTTP method, and registers the handler it is given as both net response and param
 * listener before calling build and signRequest. The product list and detail calls also copy three
 * sell_* values from an optional Bundle.
 */
package com.selrelor.list.shoppe.api;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.list.model.PromocardsResult;
import com.selrelor.list.model.ShoppeProductEntity;
import com.selrelor.list.shoppe.handler.LoShoppeCommonHandler;
import com.selrelor.list.shoppe.model.FansNum;
import com.selrelor.list.shoppe.model.ShoppeDetail;

import java.util.HashMap;
import java.util.Map;

public class ShoppeApi {

    /**
     * 商品列表
     *
     * @param params               参数
     * @param cur_page             页数
     * @param shoppe_idAndType     商单的Id
     * @param shoppeEntityCallBack call back
     */


    public static void getShoppeProductList(final Bundle params, String cur_page, String shoppe_idAndType, LoShoppeCommonHandler<ShoppeProductEntity> shoppeEntityCallBack) {
        // shoppe_idAndType is a query-style string, so "shoppe_id=12&type=a" adds shoppe_id=12 and
        // type=a. A piece that does not split into exactly two parts, such as "flag" or "a=b=c",
        // is dropped. Because the loop runs after the put, a "cur_page=..." piece overrides the
        // cur_page argument.
        String[] _arr = shoppe_idAndType.split("&");
        String path = "Shoppe/ShoppeProducts";
        Map<String, String> _param = new HashMap<>();
        _param.put("cur_page", cur_page);
        for (int i = 0; i < _arr.length; i++) {
            String[] _str = _arr[i].split("=");
            if (_str != null && _str.length == 2) {
                _param.put(_str[0], _str[1]);
            }
        }
        // With a Bundle, all three sell keys are sent, with an empty string for any that are
        // missing; with null, none are sent.
        if (params != null) {
            _param.put("sell_label", params.getString("sell_label", ""));
            _param.put("sell_params", params.getString("sell_params", ""));
            _param.put("sell_type", params.getString("sell_type", ""));
        }
        // The list uses the h2UcApiDefaultUrl base, while the detail call uses shoppeDefaultUrl.
        ApiBuilder _apiBuilder = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, path);
        _apiBuilder.setParams(_param)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(shoppeEntityCallBack)
                .setParamListener(shoppeEntityCallBack)
                .build()
                .signRequest();

    }

    /**
     * 商单详情
     *
     * @param shoppe_id            商单的Id
     * @param location             商品的顺序位置
     * @param shoppeEntityCallBack call back
     */

    public static void getShoppeDetail(final Bundle params, String shoppe_id, String location, LoShoppeCommonHandler<ShoppeDetail> shoppeEntityCallBack) {
        Map<String, String> _param = new HashMap<>();
        String path = "/Counters/ShoppeDetail";
        _param.put("shoppe_id", shoppe_id);
        // location is optional and is omitted when null or empty.
        if (!TextUtils.isEmpty(location)) {
            _param.put("location", location);
        }
        if (params != null) {
            _param.put("sell_label", params.getString("sell_label", ""));
            _param.put("sell_params", params.getString("sell_params", ""));
            _param.put("sell_type", params.getString("sell_type", ""));
        }
        ApiBuilder apiBuilder = new ApiBuilder(ServerUrls.shoppeDefaultUrl, path);
        apiBuilder.setParams(_param)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(shoppeEntityCallBack)
                .setParamListener(shoppeEntityCallBack)
                .build()
                .signRequest();
    }

    /**
     * 关注商单
     *
     * @param shoppe_id                   商单的id
     * @param fansNumLoShoppeCommonHandle wrapper
     */
    public static void AddFavShoppe(String shoppe_id, LoShoppeCommonHandler<FansNum> fansNumLoShoppeCommonHandle) {
        Map<String, String> _parames = new HashMap<>();
        _parames.put("shoppe_id", shoppe_id);
        String _path = "UserFav/AddFavShoppe";
        // Follow and unfollow send the same single shoppe_id parameter by GET and differ only in
        // path.
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, _path)
                .setMethodType(ApiTool.MethodType.GET)
                .setParams(_parames)
                .setNetResponse(fansNumLoShoppeCommonHandle)
                .setParamListener(fansNumLoShoppeCommonHandle)
                .build()
                .signRequest();
    }

    /**
     * 取消关注商单
     *
     * @param shoppe_id                   商单的id
     * @param fansNumLoShoppeCommonHandle wrapper
     */
    public static void delFavShoppe(String shoppe_id, LoShoppeCommonHandler<FansNum> fansNumLoShoppeCommonHandle) {
        String _path = "UserFav/DelFavShoppe";
        Map<String, String> _parames = new HashMap<>();
        _parames.put("shoppe_id", shoppe_id);
        new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, _path)
                .setMethodType(ApiTool.MethodType.GET)
                .setParams(_parames)
                .setParamListener(fansNumLoShoppeCommonHandle)
                .setNetResponse(fansNumLoShoppeCommonHandle)
                .build()
                .signRequest();
    }

    /**
     * 商单列表折扣券
     *
     * @param context                           context
     * @param planId                            planId
     * @param poolId                            poolId
     * @param promocardsResultLoShoppeCommonHandle wrap
     */
    public static void sendPromocards(final Context context, int planId, String poolId, LoShoppeCommonHandler<PromocardsResult> promocardsResultLoShoppeCommonHandle) {
        String _url = "base/Promocard/SendPromocards";
        ApiRequest _apiRequest;
        // Capacity 2 fits the two parameters; planId is sent as its decimal string.
        Map<String, String> _params = new HashMap<>(2);
        _params.put("plan_id", String.valueOf(planId));
        _params.put("pool_id", poolId);
        ApiBuilder _apiBuilder = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, _url);
        _apiRequest = _apiBuilder.setParams(_params)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(promocardsResultLoShoppeCommonHandle)
                .setParamListener(promocardsResultLoShoppeCommonHandle)
                .build();
        _apiRequest.signRequest();
    }


}
