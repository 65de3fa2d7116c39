/*
 * Builds the parameter map for an add-to-cart request and passes it to AddCartManager, which
 * receives the listener first and then the parameters. Both methods fill the same keys: item_id,
 * type, status and product_scheme are always added; sell_type, sell_label and add_extra only when
 * non-empty. sell_params is built as a pipe-separated string of key:value parts, and it is
 * prefixed by the activity's own sell params when the activity is an ISellSource.
 * addToCartWithScheme also parses an extra scheme string and adds a pid taken from it.
 */
package com.jm.android.selrelor.social.cart;

import android.app.Activity;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ISellSource;
import com.jm.android.selrelor.baselib.tools.AppUtils;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.addcart.listeners.AddCartWithParamsListener;

import java.util.HashMap;
import java.util.Map;

public class AddCartHelper {

    /**
     *
     * @param show_id shop号
     * @param show_type show类别
     * @param product_type 数据类别
     * @param delivery_mode 配送类型
     * @param type 购物车item type
     * @param status 购物车item status
     * @param itemId 商品skuid
     * @param addExtra 购物车add_extra
     * @param sellType 购物车sellType
     * @param sellLabel 购物车sellLabel
     * @param productScheme 购物车productScheme
     */
    public static void addToCart(Activity activity, String show_id, String show_type, String product_type,
                                 String delivery_mode, String type, String status,
                                 String itemId, String addExtra,
                                 String sellType, String sellLabel,String productScheme,
                                 AddCartWithParamsListener addCartWithParamsListener) {
        // HashMap allows null values, so a null itemId, type, status or productScheme is stored as
        // a null entry rather than skipped.
        Map<String, String> cartParams = new HashMap<>();
        cartParams.put("item_id", itemId);
        cartParams.put("type", type);
        cartParams.put("status", status);

        // 加车商品号和跳转scheme参数
        cartParams.put("product_scheme", productScheme);

        // 添加sell_type和sell_label
        if (!TextUtils.isEmpty(sellType)) {
            cartParams.put("sell_type", sellType);
        }
        if (!TextUtils.isEmpty(sellLabel)) {
            cartParams.put("sell_label", sellLabel);
        }

        // Starts from the activity's own sell params only when it implements ISellSource;
        // otherwise, or when those params are empty, only the show fields are used.
        String sellParams = null;
        if(activity instanceof ISellSource){
            sellParams = ((ISellSource) activity).getSellParams();
        }
        if(TextUtils.isEmpty(sellParams)){
            // String concatenation turns a null argument into the text "null". For example,
            // show_id "7", show_type "s", product_type "p" and delivery_mode "d" give
            // "show_id:7|show_type:s|product_type:p|delivery_mode:d".
            sellParams = "show_id:"+show_id+"|show_type:"+show_type+"|product_type:"+
                    product_type+"|delivery_mode:"+delivery_mode;
        }else {
            // The existing params are joined with a single pipe. For example, "a:1" becomes
            // "a:1|show_id:7|show_type:s|product_type:p|delivery_mode:d".
            sellParams+="|"+"show_id:"+show_id+"|show_type:"+show_type+"|product_type:"+
                    product_type+"|delivery_mode:"+delivery_mode;
        }
        cartParams.put("sell_params",sellParams);
        if (!TextUtils.isEmpty(addExtra)) {
            cartParams.put("add_extra", addExtra);
        }
        // The listener is bound before add is called, so it is already attached when the
        // parameters are sent. Both calls get the checker for the same activity.
        AddCartManager.getChecker().check(activity).bindAddCartWithParamsListener(addCartWithParamsListener);
        AddCartManager.getChecker().check(activity).add(cartParams);
    }

    /**
     *
     * @param show_id shop号
     * @param show_type show类别
     * @param product_type 数据类别
     * @param delivery_mode 配送类型
     * @param type 购物车item type
     * @param status 购物车item status
     * @param itemId 商品skuid
     * @param addExtra 购物车add_extra
     * @param sellType 购物车sellType
     * @param sellLabel 购物车sellLabel
     * @param productScheme 购物车productScheme
     * @param addScheme 添加购物车需要解析的scheme
     */
    public static void addToCartWithScheme(Activity activity, String show_id, String show_type,String product_type,
                                           String delivery_mode,String type, String status,
                                           String itemId, String addExtra,
                                           String sellType,String sellLabel,String productScheme,
                                           String addScheme,
                                           AddCartWithParamsListener addCartWithParamsListener) {
        // The parsed scheme map is used only further down, to pick the pid; every other parameter
        // comes from the method arguments.
        Map<String, String> addSchemeParams = AppUtils.parseScheme(addScheme);
        Map<String, String> cartParams = new HashMap<>();
        cartParams.put("item_id", itemId);
        cartParams.put("type", type);
        cartParams.put("status", status);

        // 加车商品号和跳转scheme参数
        cartParams.put("product_scheme", productScheme);

        // 添加sell_type和sell_label
        if (!TextUtils.isEmpty(sellType)) {
            cartParams.put("sell_type", sellType);
        }
        if (!TextUtils.isEmpty(sellLabel)) {
            cartParams.put("sell_label", sellLabel);
        }

        String sellParams = null;
        if(activity instanceof ISellSource){
            sellParams = ((ISellSource) activity).getSellParams();
        }
        // Builds sell_params exactly the same way as addToCart, including the "null" text for null
        // arguments.
        if(TextUtils.isEmpty(sellParams)){
            sellParams = "show_id:"+show_id+"|show_type:"+show_type+"|product_type:"+
                    product_type+"|delivery_mode:"+delivery_mode;
        }else {
            sellParams+="|"+"show_id:"+show_id+"|show_type:"+show_type+"|product_type:"+
                    product_type+"|delivery_mode:"+delivery_mode;
        }
        cartParams.put("sell_params",sellParams);
        if(!TextUtils.isEmpty(addExtra)) {
            cartParams.put("add_extra", addExtra);
        }
        // The pid comes from "pid", or from "product_id" when "pid" is empty. For example,
        // {product_id=123} gives pid "123". If neither key exists, pid is stored as null, and it
        // is skipped only when the parsed map itself is null.
        if (addSchemeParams != null) {
            String pids = addSchemeParams.get("pid");
            if(TextUtils.isEmpty(pids)){
                pids = addSchemeParams.get("product_id");
            }
            cartParams.put("pid", pids);
        }
        AddCartManager.getChecker().check(activity).bindAddCartWithParamsListener(addCartWithParamsListener);
        AddCartManager.getChecker().check(activity).add(cartParams);

    }
}
