/*
 * Drives the payment-result screen, first waiting on the order's settlement and then showing
 * success, failure or an in-progress page. A caller chains create, setPayData, setView,
 * setDataSource and finally start, which reads the host activity from the view and kicks off the
 * flow. The flow goes from handleResult to handleParams, which asks dataSource for wait info. A
 * non-normal jump_url routes away and finishes the activity; a normal one is parsed into
 * parameters for loadPayStatus. The pay status then either routes by its own jump_url or swaps in
 * a success or fail fragment with its own child presenter. resultState records which page is
 * showing so that isAllowed can intercept key events.
 */
package com.jm.android.buyflow.presenter.payprocess;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.jm.android.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.buyflow.activity.payprocess.PaymentResultActivity;
import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflow.bean.payprocess.ETWaitInfo;
import com.jm.android.buyflow.bean.shopcar.ShoppeInfo;
import com.jm.android.buyflow.callback.PayFlowContract;
import com.jm.android.buyflow.contract.BuyFlowContract;
import com.jm.android.buyflow.contract.PayResultContract;
import com.jm.android.buyflow.contract.PayStatusContract;
import com.jm.android.buyflow.fragment.payprocess.PaymentResultFailFragment;
import com.jm.android.buyflow.fragment.payprocess.PaymentResultProcessFragment;
import com.jm.android.buyflow.fragment.payprocess.PaymentResultSuccessFragment;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.HttpHelper;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * successPresenter and failPresenter are created only when their page is shown, so each is null
 * until then.
 */
public class PaymentResultPresenter implements BuyFlowContract.Presenter {
    PayResultContract.Presenter successPresenter;
    PayStatusContract.Presenter failPresenter;
    private BuyFlowBaseActivity activity;
    public PayFlowContract dataSource;
    public PayResultParams payData;
    public BuyFlowContract.View2 resultView;
    private String jumpUrl;
    /**
     * True when PayResultParams.url was non-empty, and copied into SuccessData and FailData as
     * isPreSell.
     */
    private boolean preSell = false;
    /**
     * 0 means no result page yet, 1 success, 2 fail and 3 processing. Only the show methods change
     * it.
     */
    private int resultState = 0;
    /**
     * Set only from a pay-status callback while the view is alive. It stays null on the
     * wait-failure paths, so those show a fail page with null data.
     */
    private ETPayStatus payStatus;

    public static PaymentResultPresenter create() {
        return new PaymentResultPresenter();
    }

    public PaymentResultPresenter setPayData(PayResultParams result) {
        payData = result;
        return this;
    }

    public PaymentResultPresenter setView(BuyFlowContract.View2 view) {
        this.resultView = view;
        return this;
    }

    public PaymentResultPresenter setDataSource(PayFlowContract dataSource) {
        this.dataSource = dataSource;
        return this;
    }

    /**
     * Must run after setView and setDataSource: resultView is dereferenced at once, and
     * handleResult reaches dataSource when payData is set.
     */
    public PaymentResultPresenter start() {
        resultView.setPresenter(this);
        activity = resultView.getHostActivity();
        handleResult();
        return this;
    }

    private void handleResult() {
        // With no pay data nothing is requested and the screen stays as it is.
        if (payData != null) {
            // A null url is normalised to "" so later reads need no null check. Any non-empty url
            // marks the order as pre-sell.
            if (TextUtils.isEmpty(payData.url)) {
                payData.url = "";
            } else {
                preSell = true;
            }
            // Shows a fixed title while the wait info loads, before any result fragment is shown.
            resultView.showTitle("处理中");
            handleParams(payData.params);
        }
    }

    @Override
    public void handleParams(HashMap<String, String> params) {
        // The params argument is what is sent, not payData.params, but the call still does nothing
        // without payData.
        if (payData != null) {
            dataSource.getWaitInfo(params, new PayFlowContract.WaitInfoCallback() {
                @Override
                public void onWaitReady(ETWaitInfo data) {
                    // Only a jump_url with the normal payment-status prefix stays on this screen;
                    // any other URL routes there directly.
                    if (!isNormalStatus(data.wait_info.jump_url)) {
                        // jumpUrl is assigned only in this routing branch, so on the normal path
                        // it keeps any earlier value, null on a first run, when copied into the
                        // result data.
                        jumpUrl = data.wait_info.jump_url;
                        Router.create(data.wait_info.jump_url).start(activity);
                        openJumpUrl(data.wait_info.jump_url);
                        activity.finish();
                    } else {
                        resultView.showErrorView(false);
                        try {
                            // The normal URL's scheme parameters become the pay-status request. An
                            // encoding failure shows the fail page instead.
                            HashMap<String, String> keyAndValue = HttpHelper.parseSchemeUrl(data.wait_info.jump_url);
                            loadPayStatus(keyAndValue);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            showFail();
                        }
                    }
                }

                @Override
                public void onWaitFailed(String message) {
                    // The server message is shown and then the fail page opens, usually with null
                    // data because payStatus is unset.
                    resultView.showErrorView(false);
                    resultView.showMessage(message);
                    showFail();
                }

                @Override
                public void onWaiting() {
                    resultView.showErrorView(false);
                    showProcessing();
                }

                @Override
                public void onWaitError(String message) {
                    // Only toggles the error view; resultState and the shown fragment are left
                    // unchanged.
                    resultView.showErrorView(true);
                }
            });
        }
    }

    /**
     * Plain prefix match, so a URL that extends the prefix also counts as normal.
     */
    private boolean isNormalStatus(String jump_url) {
        return jump_url.startsWith("jumeimall://page/cart/payment_status/normal");
    }

    /**
     * Success and failure share one shape. A non-empty jump_url routes away and ends the screen,
     * otherwise the in-page result is shown.
     */
    public void loadPayStatus(HashMap params) {
        dataSource.getPayStatus(params, new PayFlowContract.PayStatusCallback() {
            @Override
            public void onPaySucceeded(ETPayStatus data) {
                // With no activity, the jump URL is silently dropped and nothing else happens.
                if (!TextUtils.isEmpty(data.jump_url)) {
                    if (activity != null) {
                        Bundle extras = new Bundle();
                        // Group-buy status URLs add a targetPlace extra for the router; other URLs
                        // get an empty Bundle.
                        if (isGrouponStatus(data.jump_url)) {
                            extras.putString("targetPlace", "jumeimall://page/account/order/type");
                        }
                        Router.create(data.jump_url).withExtras(extras).start(activity);
                        openJumpUrl(data.jump_url);
                        activity.finish();
                    }
                } else {
                    // When the view is gone nothing is stored, so payStatus stays unset and no
                    // fragment transaction runs.
                    if (resultView.isAlive()) {
                        payStatus = data;
                        resultView.showErrorView(false);
                        showSuccess();
                    }
                }
            }

            @Override
            public void onPayFailed(ETPayStatus data) {
                if (!TextUtils.isEmpty(data.jump_url)) {
                    if (activity != null) {
                        Bundle extras = new Bundle();
                        if (isGrouponStatus(data.jump_url)) {
                            extras.putString("targetPlace", "jumeimall://page/account/order/type");
                        }
                        Router.create(data.jump_url).withExtras(extras).start(activity);
                        openJumpUrl(data.jump_url);
                        activity.finish();
                    }
                } else {
                    // Same guard as the success branch, leading to showFail.
                    if (resultView.isAlive()) {
                        payStatus = data;
                        resultView.showErrorView(false);
                        showFail();
                    }
                }
            }

            @Override
            public void onPayError(String message) {
                resultView.showErrorView(true);
            }

            @Override
            public void onPayFailedMessage(String message) {
                // Unlike onPayFailed, payStatus is not updated here, so the fail page shows
                // whatever status was stored earlier, or null.
                resultView.showErrorView(false);
                resultView.showMessage(message);
                showFail();
            }
        });
    }

    /**
     * Unlike isNormalStatus, this check accepts null.
     */
    private boolean isGrouponStatus(String jump_url) {
        return jump_url != null && jump_url.startsWith("jumeimall://page/grouponstatus");
    }

    @Override
    public void release() {
        if (dataSource != null) {
            dataSource.release();
        }
    }

    @Override
    public Boolean isAllowed(int code) {
        Boolean allow = true;//判断是否允许复原正常流程。默认允许。
        // The back key wins only when the loaded status carries a top_back_url. It logs the event,
        // records and routes to that URL, finishes the activity and consumes the key.
        if (code == KeyEvent.KEYCODE_BACK && payStatus != null && !TextUtils.isEmpty(payStatus.top_back_url)) {
            AnalyticsTracker.trackSensorsEvent("app_payment_status_back", null,activity);
            openJumpUrl(payStatus.top_back_url);
            Router.create(payStatus.top_back_url).start(activity);
            if (activity != null) {
                activity.finish();
            }
            allow = false;
        } else {
            // On success and fail pages every key code, not only back, goes to the child presenter
            // and is consumed. For example, code 4 with resultState 2 calls
            // failPresenter.onItemClick(4) and returns false.
            if (resultState == 1) {
                //处理结果页成功态拦截
                successPresenter.onProductClick(code);
                allow = false;
            } else if (resultState == 2) {
                //处理结果页失败态拦截
                failPresenter.onItemClick(code);
                allow = false;
            } else if (resultState == 3) {
                //处理结果页中转态
                if (code == KeyEvent.KEYCODE_BACK){
                    AnalyticsTracker.trackSensorsEvent("app_payment_status_back", null,activity);
                }
                allow = true;
            } else {
                allow = true;
            }
        }
        return allow;
    }

    /**
     * Tells PaymentResultActivity which page comes next. Other host activities are ignored.
     */
    private void openJumpUrl(String jump_url) {
        if (activity != null && activity instanceof PaymentResultActivity) {
            ((PaymentResultActivity) activity).setNextPage(jump_url);
        }
    }

    private void showSuccess() {
        // Copies the status into SuccessData, renaming group to groups, gift_info to
        // success_benefits and ads_banner to adsBannerInfo. top_back_url is not copied.
        if (payStatus != null) {
            SuccessData successData = new SuccessData();
            successData.message_paid = payStatus.message_paid;
            successData.reward_info = payStatus.reward_info;
            successData.groups = payStatus.group;
            successData.address_section = payStatus.address_section;
            successData.shoppe_info = payStatus.shoppe_info;
            successData.recommend = payStatus.recommend;
            successData.popInfo = payStatus.pop_info;
            successData.success_orders = payStatus.success_orders;
            successData.status_message = payStatus.status_message;
            successData.notice = payStatus.notice;
            successData.isPreSell = preSell;
            // jumpUrl comes from the wait step, not from payStatus.
            successData.jumeiurl = jumpUrl;
            successData.urls = payStatus.urls;
            successData.success_benefits = payStatus.gift_info;
            successData.storeInfo = payStatus.store_info;
            successData.log_info = payStatus.log_info;
            successData.address_pop = payStatus.address_pop;
            successData.video_task = payStatus.video_task;
            successData.adsBannerInfo = payStatus.ads_banner;
            showSuccessPage(successData);
        } else {
            // A null status still opens the success page, passing null data to the child
            // presenter.
            showSuccessPage(null);
        }
    }

    /**
     * Builds a smaller FailData than showSuccess, with no rewards, address, shop or recommendation
     * fields.
     */
    private void showFail() {
        if (payStatus != null) {
            FailData data = new FailData();
            data.message_paid = payStatus.message_paid;
            data.groups = payStatus.group;
            data.isPreSell = preSell;
            data.notice = payStatus.notice;
            data.status_message = payStatus.status_message;
            data.jumeiurl = jumpUrl;
            data.urls = payStatus.urls;
            data.log_info = payStatus.log_info;
            data.adsBannerInfo = payStatus.ads_banner;
            showFailPage(data);
        } else {
            showFailPage(null);
        }
    }

    /**
     * Marks the cart start on PaymentResultActivity, sets resultState before the fragment is
     * shown, then attaches a child presenter sharing this dataSource.
     */
    private void showSuccessPage(SuccessData data) {
        if (activity instanceof PaymentResultActivity) {
            ((PaymentResultActivity) activity).markCartStart();
        }
        resultState = 1;
        PaymentResultSuccessFragment view = PaymentResultSuccessFragment.newInstance();
        resultView.showFragment(view);
        successPresenter = PayResultSuccessPresenter.create()
                .setSuccessData(data)
                .setView(view)
                .setDataSource(dataSource)
                .attach();
    }

    /**
     * Mirrors showSuccessPage with state 2 and the fail fragment and presenter.
     */
    private void showFailPage(FailData data) {
        if (activity instanceof PaymentResultActivity) {
            ((PaymentResultActivity) activity).markCartStart();
        }
        resultState = 2;
        PaymentResultFailFragment view = PaymentResultFailFragment.newInstance();
        resultView.showFragment(view);
        failPresenter = PaymentResultFailPresenter.create()
                .setFailData(data)
                .setView(view)
                .setDataSource(dataSource)
                .attach();
    }

    /**
     * Sets state 3 and shows a bare fragment; no child presenter is created, so key events are not
     * forwarded.
     */
    private void showProcessing() {
        resultState = 3;
        PaymentResultProcessFragment view = new PaymentResultProcessFragment();
        resultView.showFragment(view);
    }

    /**
     * An empty url means a normal order and a non-empty one a pre-sell order. params is sent as
     * given to the wait-info request.
     */
    public static class PayResultParams {
        public String url;
        public HashMap<String, String> params;
    }

    /**
     * Every field is filled from ETPayStatus by showSuccess except top_back_url, which stays null
     * there.
     */
    public static class SuccessData implements Serializable {

        public ETPayStatus.MessagePaid message_paid;
        public ETPayStatus.RewardInfo reward_info;
        public ETPayStatus.AddressSection address_section;
        public ArrayList<ETPayStatus.PayResultGroup> groups;
        public ShoppeInfo shoppe_info;
        public ETPayStatus.Recommend recommend;
        public ArrayList<ETPayStatus.PayResultOrders> success_orders;
        public ETPayStatus.Notice notice;
        public ETPayStatus.PopInfo popInfo;
        public String status_message;
        public boolean isPreSell = false;
        public String jumeiurl;
        public ETPayStatus.Urls urls;
        public ArrayList<ETPayStatus.BenefitInfo> success_benefits;
        public ETPayStatus.StoreInfo storeInfo;
        public String log_info;
        public ETPayStatus.AddressPop address_pop;
        public ETPayStatus.VideoTask video_task;
        public ETPayStatus.AdsBanner adsBannerInfo;
        public String top_back_url;
    }

    /**
     * Filled by showFail. top_back_url is likewise left null there.
     */
    public static class FailData implements Serializable{

        public ETPayStatus.MessagePaid message_paid;
        public ArrayList<ETPayStatus.PayResultGroup> groups;
        public ETPayStatus.Notice notice;
        public String status_message;
        public boolean isPreSell = false;
        public String jumeiurl;
        public ETPayStatus.Urls urls;
        public String top_back_url;
        public String log_info;
        public ETPayStatus.AdsBanner adsBannerInfo;
    }
}
