/*
 * Adds an item to the wish list with a POST to the mobile endpoint and reports the outcome. The
 * flow mirrors the cart requester: a missing context or network ends at once through the piper.
 * Otherwise the expand helper records the params, the request is sent, and the callback reaches
 * addSucc, addFail or addError. On success an arrival notification is scheduled from the time
 * given at construction. No broadcast is sent on this path.
 */
package com.selrelor.addcart.action;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.addcart.data.AddParams;
import com.selrelor.addcart.data.AddWishHandler;
import com.selrelor.addcart.expands.AddRequesterExpand;
import com.selrelor.addcart.listeners.InnerAddPiper;
import com.selrelor.addcart.tools.CheckUtils;
import com.selrelor.addcart.tools.WishNotificationsUtil;

import java.util.HashMap;

public class AddWishRequester {
    private Context context;
    private InnerAddPiper innerAddPiper;
    private AddRequesterExpand addRequesterExpand;
    /**
     * Time handed to the notification helper after a successful add; it is set only in the
     * constructor.
     */
    private String wishTime;

    public AddWishRequester(Context context, String time) {
        this.context = context;
        wishTime = time;
        addRequesterExpand = new AddRequesterExpand(context);
    }

    public AddWishRequester setInnerAddPiper(InnerAddPiper innerAddPiper) {
        this.innerAddPiper = innerAddPiper;
        return this;
    }

    public void add(final AddParams addParams) {
        // Both early exits report addFail and never addError, so the caller sees the same outcome
        // for a missing context and for no network.
        if (context == null) {
            if (innerAddPiper != null) {
                innerAddPiper.addFail();
                innerAddPiper.addDone();
            }
        } else if (!CheckUtils.checkNet()) {
            if (innerAddPiper != null) {
                innerAddPiper.addFail();
                innerAddPiper.addDone();
            }
        } else {
            addRequesterExpand.setAddParams(addParams);
            addRequesterExpand.addWish();
            final String domain = "/v1/wish/add";
            final HashMap<String, String> data = new HashMap<>();
            StringBuilder targetStr = new StringBuilder();
            // The three params are joined with commas into one items value; for example, sku A1,
            // item_id 22 and quantity 1 give "A1,22,1".
            targetStr.append(addParams.getParam("sku")).append(",").append(addParams.getParam("item_id")).append(",").append(addParams.getParam("quantity"));
            data.put("items", targetStr.toString());
            final AddWishHandler addWishHandler = new AddWishHandler();
            new ApiBuilder(ServerUrls.mobDefaultUrl, domain)
                    .setParams(data)
                    .setNetResponse(addWishHandler)
                    .setListener(new ApiListener() {
                        @Override
                        public void onSuccess() {
                            addSucc(addWishHandler);
                        }

                        @Override
                        public void onFail() {
                            addFail();
                        }

                        @Override
                        public void onError() {
                            addError();
                        }
                    })
                    .setMethodType(ApiTool.MethodType.POST).build().signRequest();
        }
    }

    /**
     * On success the piper gets only addDone; addSucc is not called on it here.
     */
    private void addSucc(final AddWishHandler addWishHandler) {
        //显示动画
        AddCartAnimManager.getManager().startAnim();
        if (innerAddPiper != null) {
            innerAddPiper.addDone();
        }
        //心愿单预约到货通知设置
        WishNotificationsUtil.setAddSuccNotifications(context, wishTime, 1002);
        // The result text goes to wishResult, the wish-list counterpart of addResult on the cart
        // path.
        addRequesterExpand.wishResult("succ");
    }

    private void addFail() {
        if (innerAddPiper != null) {
            innerAddPiper.addFail();
            innerAddPiper.addDone();
        }
        addRequesterExpand.wishResult("fail");
    }

    private void addError() {
        if (innerAddPiper != null) {
            innerAddPiper.addError();
            innerAddPiper.addDone();
        }
        addRequesterExpand.wishResult("error");
    }
}
