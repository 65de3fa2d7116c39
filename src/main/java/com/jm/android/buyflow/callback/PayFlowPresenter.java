/*
 * Implements the pay-flow contract on top of PayProcessApi and ShopCarNetwork, turning listener
 * results into the contract's callbacks. getPayStatus sorts results by status, and
 * loadTodayPopular returns only the first recommendation group. getWaitInfo either reports ready
 * at once or defers the report through a Handler on the creating thread's Looper for wait_time
 * seconds. The pending wait info and its callback live in fields shared with that Handler, so a
 * later getWaitInfo call replaces them; release clears any queued ready message.
 */
package com.jm.android.buyflow.callback;

import android.os.Handler;
import android.os.Message;

import com.jm.android.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflow.bean.payprocess.ETWaitInfo;
import com.jm.android.buyflow.bean.shopcar.RecommendProductData;
import com.jm.android.buyflow.bean.shopcar.RecommendProductObj;
import com.jm.android.buyflow.network.PayProcessApi;
import com.jm.android.buyflow.network.ResponseListener;
import com.jm.android.buyflow.network.ShopCarNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayFlowPresenter implements PayFlowContract {

    private BuyFlowBaseActivity activity;
    private PayFlowContract.WaitInfoCallback waitCallback;
    private ETWaitInfo waitInfo;
    // 等待时间结束后回调保存的等待信息
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x01:
                    waitCallback.onWaitReady(waitInfo);
                    break;
            }
        }
    };

    /**
     * The activity is used for the requests and to skip callbacks once the activity is finishing.
     */
    public PayFlowPresenter(BuyFlowBaseActivity _activity) {
        activity = _activity;
    }

    @Override
    public void getPayStatus(HashMap<String, String> params, final PayStatusCallback getPayStatusCallBack) {
        // A null activity or null params returns silently, with no callback at all.
        if (null == activity || null == params) {
            return;
        }
        PayProcessApi.normalPaymentStatus(activity, params, new ResponseListener<ApiResponseData<ETPayStatus>>() {
            @Override
            public void onSuccess(ApiResponseData<ETPayStatus> data) {
                if (data != null && data.data != null) {
                    // Only the exact status "success" counts; any other value, including null,
                    // goes to onPayFailed.
                    if ("success".equals(data.data.status)) {
                        getPayStatusCallBack.onPaySucceeded(data.data);
                    } else {
                        getPayStatusCallBack.onPayFailed(data.data);
                    }
                } else {
                    getPayStatusCallBack.onPayError("获取数据为空");
                }
            }

            @Override
            public void onFail(ApiResponseData<ETPayStatus> data) {
                // When the response went through ApiResponseData.parse, message comes from
                // optString, so it is "" rather than null and an empty text may be passed on.
                if (data != null && data.message != null) {
                    getPayStatusCallBack.onPayFailedMessage(data.message);
                } else {
                    getPayStatusCallBack.onPayFailedMessage("请求数据失败");
                }
            }

            @Override
            public void onError(ResponseListener.ErrorInfo error) {
                // Transport-level errors go to onPayError, the same callback used for an empty
                // result.
                getPayStatusCallBack.onPayError(error.getErrorMessage());
            }
        });
    }

    @Override
    public void getWaitInfo(HashMap<String, String> params, final WaitInfoCallback getWaitCallBack) {
        if (null == activity) {
            return;
        }
        // The callback is stored before params is checked. Even a call with null params therefore
        // replaces the callback that a queued ready message will use.
        waitCallback = getWaitCallBack;
        if (null == params) {
            return;
        }
        PayProcessApi.waitPaymentStatus(activity, params, new ResponseListener<ApiResponseData<ETWaitInfo>>() {
            @Override
            public void onSuccess(ApiResponseData<ETWaitInfo> data) {
                // Results that arrive after the activity starts finishing are dropped without any
                // callback.
                if (null != handler && null != activity && !activity.isFinishing()) {
                    if (data != null && data.data != null) {
                        if (data.data.wait_info != null) {
                            // A wait_time of 0 reports ready immediately, without using the
                            // handler.
                            if (data.data.wait_info.wait_time == 0) {
                                getWaitCallBack.onWaitReady(data.data);
                            } else {
                                getWaitCallBack.onWaiting();
                                waitInfo = data.data;
                                // wait_time is in seconds, so 3 gives a 3000 ms delay before the
                                // handler calls onWaitReady with this waitInfo. Any earlier queued
                                // message is not removed, so two pending waits both report the
                                // latest waitInfo.
                                handler.sendEmptyMessageDelayed(0x01, data.data.wait_info.wait_time * 1000);
                            }
                        } else {
                            // A response without wait_info counts as an error and passes on the
                            // envelope's message.
                            getWaitCallBack.onWaitError(data.message);
                        }
                    } else {
                        getWaitCallBack.onWaitError("获取数据为空");
                    }
                }
            }

            @Override
            public void onFail(ApiResponseData<ETWaitInfo> data) {
                if (data != null && data.message != null) {
                    getWaitCallBack.onWaitFailed(data.message);
                } else {
                    getWaitCallBack.onWaitFailed("请求数据失败");
                }
            }

            @Override
            public void onError(ResponseListener.ErrorInfo error) {
                getWaitCallBack.onWaitError(error.getErrorMessage());
            }
        });
    }

    @Override
    public void loadTodayPopular(String qu_str, final PopularProductsCallback getTodayPopularCallBack) {
        if (null == activity) {
            return;
        }
        ShopCarNetwork.getRecommendProducts(activity, qu_str, new ResponseListener<RecommendProductData>() {
            @Override
            public void onFail(RecommendProductData data) {
                showPopularError(data);
            }

            @Override
            public void onSuccess(RecommendProductData data) {
                showPopularProducts(data);
            }

            public void showPopularProducts(RecommendProductData data) {
                // Dropped without any callback once the activity is finishing.
                if (null == handler || null == activity || activity.isFinishing()) {
                    return;
                }
                // isProductEmpty decides the empty case before recommendProducts is iterated.
                if (null == data || data.isProductEmpty()) {
                    getTodayPopularCallBack.onPopularError("获取数据为空");
                } else {
                    List<RecommendProductObj.RecommendProduct> todayPopularArray = new ArrayList<RecommendProductObj.RecommendProduct>();
                    String title_head = "";
                    // 只取第一组推荐商品
                    for (RecommendProductObj recommendProducts : data.recommendProducts) {
                        todayPopularArray = recommendProducts.products;
                        title_head = recommendProducts.product_title;
                        break;
                    }
                    getTodayPopularCallBack.onPopularLoaded(todayPopularArray, title_head);
                }
            }

            // The failed response is ignored, and the same fixed text is always reported.
            public void showPopularError(RecommendProductData data) {
                getTodayPopularCallBack.onPopularError("请求失败");
            }

            @Override
            public void onError(ErrorInfo error) {
                getTodayPopularCallBack.onPopularError(error.getErrorMessage());
            }
        });
    }

    /**
     * Removes only queued handler messages; requests already in flight can still call back.
     */
    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
