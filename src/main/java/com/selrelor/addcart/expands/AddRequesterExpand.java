/*
 * Sends analytics for adding one item to the cart or wish list. setAddParams must run first. It
 * stores the params and rebuilds a key/value map, which addWish and addAction send as SA events.
 * wishResult and addResult build query-style strings straight from addParams for EG events. Before
 * setAddParams, or when the params have no sigleItem, addWish sends an empty map, and the other
 * three methods send no item event.
 */
package com.selrelor.addcart.expands;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumeisdk.LogManager;
import com.selrelor.addcart.data.AddParams;
import com.selrelor.addcart.statistics.AddCartStatistics;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 加车单个商品请求器的统计模块扩展
 */
public class AddRequesterExpand {

    private AddParams addParams;

    /**
     * Cleared and refilled on every setAddParams call, and read later by addWish and addAction.
     */
    private Map<String, String> paramsForSA = new HashMap<String, String>();

    private Context context;

    public AddRequesterExpand(Context context){
        this.context = context;
    }

    public void setAddParams(AddParams params){
        addParams = params;

        // Cleared first so that null params, or params without an item, leave no keys from a
        // previously set item.
        paramsForSA.clear();

        if(addParams != null && addParams.sigleItem != null){
            paramsForSA.put("item_id", addParams.sigleItem.itemId);
            paramsForSA.put("type", addParams.sigleItem.type);
            paramsForSA.put("selected_sku", addParams.sigleItem.sku);
            // product_scheme is left out when detailScheme is null, while most other values are
            // put even if null.
            if(addParams.sigleItem.detailScheme != null){
                paramsForSA.put("product_scheme", addParams.sigleItem.detailScheme);
            }


            paramsForSA.put("status", addParams.sigleItem.proStatus);
            paramsForSA.put("you_fenqi", addParams.youFenqi);

            // Always "0" here, because this requester only adds to the cart and never buys
            // directly.
            paramsForSA.put("is_directpay", "0");// 1:立即购买   0：加入购物车

            paramsForSA.put("sell_type", addParams.sellType);
            if(addParams.sellLabel != null){
                paramsForSA.put("sell_label", addParams.sellLabel);
            }
            paramsForSA.put("sell_params", addParams.sellParams);

            //自提点id
            paramsForSA.put("pick_type", addParams.get("counter_id"));

            //标签id
            paramsForSA.put("tag_id", addParams.get("tag_id"));
        }

    }

    /**
     * The financial report is sent only when a MainPipe is registered, but the SA wish event is
     * always sent with the current map, even if that map is empty.
     */
    public void addWish(){
        if(PipeManager.isRegister(MainPipe.class)){
            PipeManager.get(MainPipe.class).financialEventTypeReport("jr_app_ebusiness", "ebusiness_add_wish");
        }

        AddCartStatistics.onSAWishEvent(context, paramsForSA);
    }


    public void addAction(){

        if(PipeManager.isRegister(MainPipe.class)){
            PipeManager.get(MainPipe.class).financialEventTypeReport("jr_app_ebusiness", "ebusiness_add_cart");
        }

        // An item whose proStatus is "wish" goes to the wish-cart event; any other status,
        // including null, goes to the plain add event.
        if(addParams != null && addParams.sigleItem != null){
            if(TextUtils.equals(addParams.sigleItem.proStatus, "wish")){
                AddCartStatistics.onSAWishCartEvent(context, paramsForSA);
            } else {
                AddCartStatistics.onSAAddEvent(context, paramsForSA);
            }
        }

    }


    /**
     * Produces params such as "item_id=123&result=成功" and an extAttr that also carries the sku,
     * for example "...&sku=456". Both go out with the params' eventPage.
     */
    public void wishResult(String resule){
        if(addParams != null && addParams.sigleItem != null){

            String result = resule == "succ" ? "成功" : "失败";

            LogManager.getInstance().logInfo("AddActionProxy --> ", "加心愿单执行完成  鹰眼埋点记录");
            String params = "item_id=" + addParams.sigleItem.itemId + "&result=" + result;
            String extAttr = params + "&sku=" + addParams.sigleItem.sku; //添加sku信息

            AddCartStatistics.onEGWishEvent(addParams.eventPage, params, extAttr);
        }

    }


    /**
     * Builds "item_id=..&type=..&sku=..", then adds eventAttrs when non-empty and a result label
     * at the end. The page attributes are extended separately and passed as extAttr.
     */
    public void addResult(String resule){
        if(addParams != null && addParams.sigleItem != null){

            StringBuilder params = new StringBuilder();

            params.append("item_id=").append(addParams.sigleItem.itemId);
            params.append("&type=").append(addParams.sigleItem.type);
            params.append("&sku=").append(addParams.sigleItem.sku); //添加sku信息
            if(!TextUtils.isEmpty(addParams.eventAttrs)) {
                params.append("&").append(addParams.eventAttrs);
            }


            // extAttr starts as pageAttrs; when that is null or empty it is passed through
            // unchanged, with no extra keys.
            String extAttr = addParams.pageAttrs;
            if(!TextUtils.isEmpty(extAttr)) {

                //处理coutuan统计
                if(extAttr.contains("coutuan")){
                    // On pages whose attributes mention coutuan, the item id and the sellType (as
                    // pageflag) are appended. For example, "x=coutuan" becomes
                    // "x=coutuan&productId=123&pageflag=s".
                    extAttr = extAttr + "&productId=" + addParams.sigleItem.itemId;
                    extAttr = extAttr + "&pageflag=" + addParams.sellType;
                }

                //补充sell_type
                if(!extAttr.contains("sell_type") && !TextUtils.isEmpty(addParams.sellType)){
                    // sell_type is appended only if it is not already present and sellType is
                    // non-empty. For example, "a=1" with sellType "s" becomes "a=1&sell_type=s".
                    extAttr = extAttr +  "&sell_type=" + addParams.sellType;
                }

            }

            if(resule == "succ"){
                params.append("&result=").append("成功");
            } else {
                params.append("&result=").append("失败");
            }

            AddCartStatistics.onEGAddEvent(addParams.eventPage, params.toString(), extAttr);
        }

    }


}
