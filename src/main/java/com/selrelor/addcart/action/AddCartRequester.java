/*
 * Sends an add-to-cart POST request and passes its outcome to several receivers. If there is no
 * context or no network, add ends at once through the piper. Otherwise it gives the params to the
 * expand helper, sends the request and routes the callback to one of three private handlers. Each
 * handler notifies the optional piper and finishes with addDone, reports the result text to the
 * expand helper and broadcasts it. Callbacks that arrive after the context has become invalid are
 * ignored.
 */
package com.selrelor.addcart.action;

import android.app.Activity;
import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.addcart.data.AddCartHandler;
import com.selrelor.addcart.data.AddParams;
import com.selrelor.addcart.expands.AddRequesterExpand;
import com.selrelor.addcart.listeners.InnerAddPiper;
import com.selrelor.addcart.tools.CheckUtils;
import com.selrelor.addcart.tools.WishNotificationsUtil;

public class AddCartRequester {
    private Activity context;
    private InnerAddPiper innerAddPiper;
    private AddRequesterExpand addRequesterExpand;
    private AddBroadcastSender addBroadcastSender;
    /**
     * Time passed to the notification helper after a successful add of type 1006; it is empty by
     * default and can be replaced through setPreAddTime.
     */
    private String wishTime;

    public AddCartRequester(Context context) {
        this(context, "");
    }

    public AddCartRequester(Context context, String wishTime) {
        // The context must be an Activity, because any other Context makes this cast throw.
        this.context = (Activity) context;
        addRequesterExpand = new AddRequesterExpand(context);
        addBroadcastSender = new AddBroadcastSender(context);
        this.wishTime = wishTime;
    }

    public AddCartRequester setInnerAddPiper(InnerAddPiper innerAddPiper) {
        this.innerAddPiper = innerAddPiper;
        return this;
    }

    /**
     * addType only matters on success, where the value 1006 schedules a notification.
     */
    public void add(final AddParams addParams, final int addType) {
        if (context == null) {
            //页面不存在
            if (innerAddPiper != null) {
                innerAddPiper.addFail();
                innerAddPiper.addDone();
            }
        } else if (!CheckUtils.checkNet()) {
            //网络不通
            if (innerAddPiper != null) {
                innerAddPiper.addFail();
                innerAddPiper.addDone();
            }
        } else {
            addRequesterExpand.setAddParams(addParams);
            addRequesterExpand.addAction();
            // The network layer fills this handler and addSucc reads it, so it is final for the
            // listener to capture.
            final AddCartHandler addCartHandler = new AddCartHandler();
            new ApiBuilder(ServerUrls.h2CartApiDefaultUrl, "/api/cart/add")
                    .setMethodType(ApiTool.MethodType.POST)
                    .setParams(addParams.getRequestParams())
                    .setNetResponse(addCartHandler)
                    .setListener(new ApiListener() {
                        @Override
                        public void onSuccess() {
                            // Each callback checks the context first, so a closed page gets no UI
                            // work and no listener calls.
                            if(!ViewUtils.isContextInvalid(context)) {
                                addSucc(addCartHandler, addType);
                            }
                        }

                        @Override
                        public void onFail() {
                            if(!ViewUtils.isContextInvalid(context)) {
                                addFail();
                            }
                        }

                        @Override
                        public void onError() {
                            if(!ViewUtils.isContextInvalid(context)) {
                                addError();
                            }
                        }
                    }).build().signRequest();
        }
    }

    private void addSucc(AddCartHandler addCartHandler, int addType) {
        //显示动画
        AddCartAnimManager.getManager().startAnim();
        //设置购物车数目
        CommonUtils2.setShopCartNum(context, addCartHandler.quantity);
        if (innerAddPiper != null) {
            innerAddPiper.addSucc(addCartHandler);
            innerAddPiper.addDone();
        }
        // Only addType 1006 schedules a notification, using wishTime and the code 1001.
        if (addType == 1006) {
            WishNotificationsUtil.setAddSuccNotifications(context, wishTime, 1001);
        }
        addRequesterExpand.addResult("succ");
        addBroadcastSender.sendBroadcast("succ", addCartHandler.quantity);
    }

    private void addFail() {
        if (innerAddPiper != null) {
            innerAddPiper.addFail();
            innerAddPiper.addDone();
        }
        addRequesterExpand.addResult("fail");
        // Failures broadcast a count of 0, and so do errors below.
        addBroadcastSender.sendBroadcast("fail", 0);
    }

    private void addError() {
        if (innerAddPiper != null) {
            // An error differs from a failure only in calling addError instead of addFail and in
            // the "error" result text.
            innerAddPiper.addError();
            innerAddPiper.addDone();
        }
        addRequesterExpand.addResult("error");
        addBroadcastSender.sendBroadcast("error", 0);
    }

    /**
     * 设置购物车的通知时间
     */
    public void setPreAddTime(String wishTime) {
        this.wishTime = wishTime;
    }
}
