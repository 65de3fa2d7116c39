/*
 * Static wish-list calls for adding a product combination or a single item, and for adding or
 * removing an activity. Each first checks login and, when logged out, opens login and returns
 * without sending anything or calling back. The two add-item methods encode what to add in one
 * items string and send it with site, client_v, platform and source to apiHost. The activity
 * methods send activity_id, type and appfirstinstall to serviceUrl. Their short overloads pass a
 * null handler, which is replaced by a fresh default one.
 */
package com.jm.android.selrelor.api;

import android.app.Activity;
import android.content.Context;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.AddWishActiveHandler;
import com.jm.android.selrelor.handler.AddWishDealHandler;
import com.jm.android.selrelor.handler.DelWishActiveHandler;
import com.jm.android.selrelor.pojo.CombinationEntity;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

import java.util.HashMap;
import java.util.Map;

public class WishApis2
{
    public static void addCombinationToWish(final SelreLorBaseActivity activity, final AddWishDealHandler handler, final CombinationEntity combinationEntity, ApiRequest.ApiWithParamListener listener)
    {
        if (LoginHelper.isLogin(activity) == false) {
            LoginHelper.launchLogin(activity, false);
            return;
        }
        // A null combinationEntity ends the call silently, with no dialog, no request and no
        // callback.
        if (combinationEntity != null) {
            activity.showProgressDialog();
            Map<String, String> params = new HashMap<String, String>();
            StringBuilder builder = new StringBuilder();
            // items takes the form "cb,<combinationId>,<sku1>-<item1>^<sku2>-<item2>,1". For id 7
            // with SKUs a and b on items x and y, it is "cb,7,a-x^b-y,1".
            builder.append("cb,").append(combinationEntity.combinationId).append(",");
            builder.append(combinationEntity.product1SelectedSku).append("-").append(combinationEntity.product1ItemId).append("^");
            builder.append(combinationEntity.product2SelectedSku).append("-").append(combinationEntity.product2ItemId).append(",1");
            params.put("items", builder.toString());

            params.put("platform", "android");
            SettingsManager manager = new SettingsManager(activity).useType(SettingsRegistry.SettingType.HTTPHEAD);
            String version = manager.get("client_v", com.jm.android.jumeisdk.AppConfig.clientVersion);
            params.put("client_v", version);
            params.put("source", com.jm.android.jumeisdk.AppConfig.source);

            String site = manager.get("site", "site");
            params.put("site", site);

            // This path has no leading slash and uses GET, whereas addItemToWish posts to
            // "/v1/wish/add" with randomizeDelay(true).
            new ApiBuilder(com.jm.android.jumeisdk.AppConfig.apiHost, "v1/wish/add").
                    setParams(params).
                    setErrorInfo(handler).
                    setParamListener(listener).
                    setMethod(ApiTool.MethodType.GET).
                    build().
                    start3();

        }
    }

    public static void addItemToWish(Activity context, AddWishDealHandler handler, String selectedSku, String itemId, int quantity, ApiRequest.ApiWithParamListener listener)
    {
        if (LoginHelper.isLogin(context) == false) {
            LoginHelper.launchLogin(context, false);
            return;
        }
        HashMap<String, String> paramss = new HashMap<String, String>();
        paramss.put("item_id", itemId);
        paramss.put("selected_sku", selectedSku);
        // The stat event fires before the request is built, so the click is recorded whatever
        // happens to the request.
        StatUtils.onEvent("click_add_wish", paramss, context);
        // Single items use commas in the order sku, item, quantity: "s1", "i9" and 2 give
        // "s1,i9,2". The combination form instead joins SKU and item with a dash.
        String items = selectedSku + "," + itemId + "," + quantity;

        Map<String, String> params = new HashMap<String, String>();
        params.put("items", items);
        params.put("platform", "android");
        SettingsManager managers = new SettingsManager(context).useType(SettingsRegistry.SettingType.HTTPHEAD);
        String versions = managers.get("client_v", com.jm.android.jumeisdk.AppConfig.clientVersion);
        params.put("client_v", versions);
        params.put("source", com.jm.android.jumeisdk.AppConfig.source);

        String sites = managers.get("site", "site");
        params.put("site", sites);

        new ApiBuilder(com.jm.android.jumeisdk.AppConfig.apiHost, "/v1/wish/add").
                setParams(params).
                setErrorInfo(handler).
                setParamListener(listener).
                setMethod(ApiTool.MethodType.POST).
                randomizeDelay(true).
                build().
                start3();
    }

    /**
     * This overload passes a null handler, so the full version creates its own
     * DelWishActiveHandler for setErrorInfo.
     */
    public static void deleteWishActivity(Context context, String type, String activity_id, ApiRequest.ApiWithParamListener paramListener) {
        deleteWishActivity(context, null, type, activity_id, paramListener);
    }

    public static void deleteWishActivity(Context context, final DelWishActiveHandler hadler, String type, String activity_id, ApiRequest.ApiWithParamListener paramListener) {
        if (!LoginHelper.isLogin(context)) {
            LoginHelper.launchLogin(context, false);
            return;
        }

        // A caller-supplied handler is used as is; otherwise a new one is created so setErrorInfo
        // always gets a non-null handler.
        DelWishActiveHandler realHander = hadler == null ? new DelWishActiveHandler() : hadler;

        // The argument order here is (type, activity_id), but addWishActivity takes (activity_id,
        // type); both end up under the same keys.
        Map<String, String> paramss = new HashMap<String, String>();
        paramss.put("activity_id", activity_id);
        paramss.put("type", type);
        paramss.put("appfirstinstall", AppConfig.installFlag);


        new ApiBuilder(AppConfig.serviceUrl, "Wish/DelActivity").
                setParamListener(paramListener).
                setMethod(ApiTool.MethodType.POST).
                setErrorInfo(realHander).
                setParams(paramss).
                build().start3();
    }

    /**
     * This overload passes a null handler, so the full version creates its own
     * AddWishActiveHandler.
     */
    public static void addWishActivity(Context context, String activity_id, String type, ApiRequest.ApiWithParamListener paramListener) {
        addWishActivity(context, null, activity_id, type, paramListener);
    }

    public static void addWishActivity(Context context, final AddWishActiveHandler hadler, String activity_id, String type, ApiRequest.ApiWithParamListener paramListener) {
        if (!LoginHelper.isLogin(context)) {
            LoginHelper.launchLogin(context, false);
            return;
        }

        // Mirrors deleteWishActivity against Wish/AddActivity, with the same replacement of a null
        // handler.
        AddWishActiveHandler realHander = hadler == null ? new AddWishActiveHandler() : hadler;

        Map<String, String> paramss = new HashMap<String, String>();
        paramss.put("activity_id", activity_id);
        paramss.put("type", type);
        paramss.put("appfirstinstall", AppConfig.installFlag);

        new ApiBuilder(AppConfig.serviceUrl, "Wish/AddActivity").
                setParamListener(paramListener).
                setMethod(ApiTool.MethodType.POST).
                setErrorInfo(realHander).
                setParams(paramss).
                build().start3();

    }
}
