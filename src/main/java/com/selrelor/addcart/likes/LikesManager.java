/*
 * Runs like, unlike and like-check requests for a product or a brand. like(Context, Bundle) reads
 * the action and ids, rejects input with neither id, and picks an endpoint. The private like(url,
 * ...) then posts the request and reports the handler's code and message through LikePip when it
 * is registered. The String overload only starts a route with Router.
 */
package com.selrelor.addcart.likes;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.addcart.data.LikeHandler;
import com.selrelor.addcart.tools.MessageUtil;
import com.selrelor.protocol.pipe.LikePip;
import com.selrelor.protocol.pipe.core.PipeManager;

import java.util.HashMap;
import java.util.Map;

public class LikesManager {

    /**
     * Created eagerly. The private constructor makes getManager the only access point.
     */
    private static final LikesManager manager = new LikesManager();

    public static LikesManager getManager(){
        return manager;
    }

    private LikesManager(){

    }

    public void like(Context context, String data){
        Router.create(data).start(context);
    }

    public void like(Context context, Bundle data){

        // A missing or unknown action falls through to the error toast below.
        String action = data.getString("action");
        String productId = data.getString("product_id");
        // The "productid" key is used when "product_id" is missing or empty; brand ids fall back
        // from "brand_id" to "brandid" the same way.
        if(TextUtils.isEmpty(productId)){
            productId = data.getString("productid");
        }
        String brandId = data.getString("brand_id");
        if(TextUtils.isEmpty(brandId)){
            brandId = data.getString("brandid");
        }

        // With neither id, no request is sent. The error message goes out through likeSucc with an
        // empty code.
        if(TextUtils.isEmpty(productId) && TextUtils.isEmpty(brandId)){

            if(PipeManager.isRegister(LikePip.class)){
                PipeManager.get(LikePip.class).likeSucc(productId, brandId, "", "商品信息错误，请稍后再试~");
            }

        } else {

            // Only the exact strings "add", "remove" and "check" trigger a request.
            if(TextUtils.equals(action, "add")){
                likeAdd(productId, brandId);
            } else if(TextUtils.equals(action, "remove")){
                likeRemove(productId, brandId);
            } else if(TextUtils.equals(action, "check")){
                likeCheck(productId, brandId);
            } else {
                MessageUtil.showToast(context, "收藏动作类型错误");
            }

        }
    }

    private void likeAdd(String productId, String brandId){
        like("v1/like/add", productId, brandId);
    }

    private void likeRemove(String productId, String brandId){
        like("v1/like/remove", productId, brandId);
    }

    private void likeCheck(String productId, String brandId){
        like("v1/like/check", productId, brandId);
    }

    /**
     * A product id takes priority. When both ids are given, only the product fields are sent, with
     * label "product".
     */
    private void like(String url, final String productId, final String brandId){

        Map<String ,String> params = new HashMap<String, String>();

        if(!TextUtils.isEmpty(productId)){
            params.put("label", "product");
            params.put("product_id", productId);
        } else if(!TextUtils.isEmpty(brandId)){
            params.put("brand_id", brandId);
            params.put("label", "brand");
        }


        // The handler receives the parsed response. Its code and message are read in every
        // callback below, so they reflect this request only.
        final LikeHandler handler = new LikeHandler();
        handler.brandId = brandId;
        handler.productId = productId;

        // POSTs the params to the given path on the default mobile server, with the handler as the
        // response parser.
        new ApiBuilder(ServerUrls.mobDefaultUrl, url).
                setMethodType(ApiTool.MethodType.POST).
                setParams(params).
                setNetResponse(handler).
                setListener(new ApiListener() {
                    @Override
                    public void onSuccess() {
                        if(PipeManager.isRegister(LikePip.class)) {
                            PipeManager.get(LikePip.class).likeSucc(productId, brandId, String.valueOf(handler.getCode()), handler.getMessage());
                        }
                    }

                    @Override
                    public void onFail() {
                        // Both onFail and onError report through likeFail with whatever code and
                        // message the handler holds.
                        if(PipeManager.isRegister(LikePip.class)){
                            PipeManager.get(LikePip.class).likeFail(productId, brandId, String.valueOf(handler.getCode()), handler.getMessage());
                        }
                    }

                    @Override
                    public void onError() {
                        if(PipeManager.isRegister(LikePip.class)){
                            PipeManager.get(LikePip.class).likeFail(productId, brandId, String.valueOf(handler.getCode()), handler.getMessage());
                        }
                    }
                }).build().execute();
    }



}
