/*
 * Drives the payment result screen. It is configured with chained setters, then start() binds it
 * to the view, takes the view's activity and, when a config exists, asks the repository for wait
 * info. WaitInfoCallback and PayStatusCallback call back into the package-private fields and
 * methods here: they set jumpUrl and payStatus and pick the success, fail or wait page.
 * currentPage records which page is showing (1 success, 2 fail, 3 wait, 0 none), so back presses
 * reach the matching child presenter. Each page switch shows a new fragment and binds a new child
 * presenter to it.
 */
package com.jm.android.buyflow.paymentresult;

import android.text.TextUtils;
import android.view.KeyEvent;

import com.jm.android.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.buyflow.activity.payprocess.PaymentResultActivity;
import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflow.fragment.payprocess.PayDelayDisplayFragment;
import com.jm.android.buyflow.fragment.payprocess.PaymentResultFailFragment;
import com.jm.android.buyflow.fragment.payprocess.PaymentResultSuccessFragment;
import com.jm.android.buyflow.presenter.PaymentResultContract;
import com.jm.android.buyflow.presenter.PaymentResultFailContract;
import com.jm.android.buyflow.presenter.PaymentResultSuccessContract;
import com.jm.android.buyflow.presenter.PayCenterPresenter;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class PaymentResultPresenter implements PaymentResultContract.PaymentResultPresenter {

    /**
     * extraParams are handed unchanged to the wait-info query; a non-empty statusText switches the
     * presenter into redirecting mode.
     */
    public static class PaymentConfig {
        public HashMap<String, String> extraParams;
        public String statusText;
    }

    /**
     * Snapshot of the ETPayStatus fields the success page uses, plus the presenter's isRedirecting
     * flag and jumpUrl. As a Serializable type, every non-null field must also be serializable for
     * the object to be written out.
     */
    public static class SuccessData implements Serializable {
        public ETPayStatus.MessagePaid messagePaid;
        public ETPayStatus.PopInfo popInfo;
        public ETPayStatus.Notice notice;
        public ETPayStatus.RewardInfo rewardInfo;
        public String statusMessage;
        public ArrayList<ETPayStatus.PayResultGroup> groups;
        public ArrayList<ETPayStatus.PayResultOrders> successOrders;
        public ETPayStatus.AddressSection addressSection;
        public ETPayStatus.Recommend recommend;
        public boolean isRedirecting = false;
        public String jumpUrl;
        public ETPayStatus.Urls urls;//跳转链接
        public ArrayList<ETPayStatus.BenefitInfo> benefits;
        public ETPayStatus.StoreInfo storeInfo;
        public String logInfo;
    }

    /**
     * Smaller snapshot for the fail page, copied from the same ETPayStatus fields as SuccessData.
     */
    public static class FailData implements Serializable {
        public ETPayStatus.MessagePaid messagePaid;
        public ArrayList<ETPayStatus.PayResultGroup> groups;
        public boolean isRedirecting = false;
        public ETPayStatus.Notice notice;
        public String statusMessage;
        public String jumpUrl;
        public ETPayStatus.Urls urls;//跳转链接
        public String logInfo;
    }

    public PaymentResultContract.PaymentResultView payView;
    public PaymentConfig config;
    public PayCenterPresenter repository;

    /**
     * Set only when the success page opens; onBackPressed reaches it only while currentPage is 1,
     * so it is never read before being assigned.
     */
    PaymentResultSuccessContract.PaymentResultListener successPresenter;
    /**
     * Set only when the fail page opens and used only while currentPage is 2.
     */
    PaymentResultFailContract.PaymentResultFailPresenter failPresenter;
    /**
     * Written by PayStatusCallback before a page is built; also read by onBackPressed for
     * top_back_url.
     */
    ETPayStatus payStatus;
    /**
     * Null until start() copies it from the view; navigation helpers check it before use.
     */
    BuyFlowBaseActivity activity;
    /**
     * Copied into both page snapshots as is; WaitInfoCallback assigns it when following a
     * non-normal status URL.
     */
    String jumpUrl;
    /**
     * Turned on in processConfig when statusText is non-empty and never turned off.
     */
    private boolean isRedirecting = false;
    /**
     * 0 until a page is shown, then 1 success, 2 fail or 3 wait.
     */
    private int currentPage = 0;


    public static PaymentResultPresenter create() {
        return new PaymentResultPresenter();
    }

    public PaymentResultPresenter setConfig(PaymentConfig config) {
        this.config = config;
        return this;
    }

    public PaymentResultPresenter setPayView(PaymentResultContract.PaymentResultView payView) {
        this.payView = payView;
        return this;
    }

    public PaymentResultPresenter setRepository(PayCenterPresenter repository) {
        this.repository = repository;
        return this;
    }

    /**
     * Needs setPayView first, and setRepository before it when a config is set, because
     * processConfig reaches the repository. With a null config nothing is loaded and no page
     * opens.
     */
    public PaymentResultPresenter start() {
        payView.setPresenter(this);
        activity = payView.getActivity();
        // 处理Config
        processConfig();
        return this;
    }

    private void processConfig() {
        if (config != null) {
            // A null or empty statusText is normalised to an empty string; only a non-empty one
            // marks the flow as redirecting.
            if (TextUtils.isEmpty(config.statusText)) {
                // 提示文字不存在
                config.statusText = "";
            } else {
                isRedirecting = true;
            }

            // An interim message is shown while the wait-info request runs.
            payView.showMessage("处理中");
            loadPayResult(config.extraParams);
        }
    }

    @Override
    public void loadPayResult(HashMap<String, String> extrParams) {
        // Does nothing while config is null, even when called directly with parameters.
        if (config != null) {
            repository.queryWaitInfo(extrParams, new WaitInfoCallback(this));
        }
    }

    /**
     * 判断是否为普通支付状态页跳转
     */
    boolean isSuccessUrl(String jumpUrl) {
        // Expects a non-null URL; a null one makes startsWith throw NullPointerException, whereas
        // isGrouponUrl returns false for null.
        return jumpUrl.startsWith("jumeimall://page/cart/payment_status/normal");
    }

    public void loadWaitResult(HashMap extrParams) {
        // Receives the parameters WaitInfoCallback parsed from the normal status URL;
        // PayStatusCallback handles the outcome.
        repository.queryPayStatus(extrParams, new PayStatusCallback(this));
    }

    boolean isGrouponUrl(String url) {
        return url != null && url.startsWith("jumeimall://page/grouponstatus");
    }

    @Override
    public Boolean onBackPressed(int keyCode) {
        //当有返回跳转地址时候,拦截所有的返回动作,跳转到指定地址
        if (keyCode == KeyEvent.KEYCODE_BACK && payStatus != null && !TextUtils.isEmpty(payStatus.top_back_url)) {
            StatisticsHelper.trackMapEvent("app_payment_status_back", null, activity);
            openPage(payStatus.top_back_url);
            RouteBuilder.create(payStatus.top_back_url).start(activity);
            if (activity == null) {
                return false;
            }
            activity.finish();
            return false;
        }

        // On the success and fail pages the child presenter handles the key and false is returned.
        // The wait page and the no-page state return true, and the wait page only tracks the back
        // key. Example: after openFailFragment, currentPage is 2, so KEYCODE_BACK goes to
        // ResultFailPresenter.onBackPressed, which finishes the activity, and this method returns
        // false.
        if (currentPage == 1) {
            successPresenter.onBackPressed(keyCode);
        } else if (currentPage == 2) {
            failPresenter.onBackPressed(keyCode);
        } else if (currentPage == 3) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                StatisticsHelper.trackMapEvent("app_payment_status_back", null, activity);
            }
            return true;
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onDetach() {
        // The repository is released only if one was set.
        if (repository != null) {
            repository.release();
        }
    }

    /**
     * Only a PaymentResultActivity records the URL; other activity types and a null activity
     * ignore it.
     */
    final void openPage(String jumpUrl) {
        if (activity == null) {
            return;
        }
        if (activity != null && activity instanceof PaymentResultActivity) {
            ((PaymentResultActivity) activity).recordJumpUrl(jumpUrl);
        }
    }

    /*
    **
    * show success page
     */
    final void showSuccessPage() {
        // With no stored status, the success fragment still opens, but with null data.
        if (payStatus == null) {
            openSuccessFragment((SuccessData) null);
            return;
        }

        // Field names differ in places: group maps to groups, success_orders to successOrders and
        // gift_info to benefits.
        SuccessData data = new SuccessData();
        data.messagePaid = payStatus.message_paid;
        data.popInfo = payStatus.pop_info;
        data.notice = payStatus.notice;
        data.rewardInfo = payStatus.reward_info;
        data.statusMessage = payStatus.status_message;
        data.groups = payStatus.group;
        data.successOrders = payStatus.success_orders;
        data.addressSection = payStatus.address_section;
        data.recommend = payStatus.recommend;
        data.isRedirecting = isRedirecting;
        data.jumpUrl = jumpUrl;
        data.urls = payStatus.urls;
        data.benefits = payStatus.gift_info;
        data.storeInfo = payStatus.store_info;
        data.logInfo = payStatus.log_info;

        openSuccessFragment(data);
    }

    final void showFailPage() {
        // With no stored status the fail fragment still opens, and ResultFailPresenter then stops
        // after its display event because its data is null.
        if (payStatus == null) {
            // if no data go to failed page
            openFailFragment((FailData) null);
            return;
        }

        FailData data = new FailData();
        data.messagePaid = payStatus.message_paid;
        data.groups = payStatus.group;
        data.isRedirecting = isRedirecting;
        data.notice = payStatus.notice;
        data.statusMessage = payStatus.status_message;
        data.jumpUrl = jumpUrl;
        data.urls = payStatus.urls;
        data.logInfo = payStatus.log_info;
        openFailFragment(data);
    }

    private void openSuccessFragment(SuccessData data) {
        // The activity is prepared before the fragment is shown; other activity types skip this
        // step.
        if (activity instanceof PaymentResultActivity) {
            ((PaymentResultActivity) activity).prepareResultPage();
        }
        // Set before the fragment and presenter exist, so a back press in between dispatches to
        // successPresenter.
        currentPage = 1;
        PaymentResultSuccessFragment fragment = PaymentResultSuccessFragment.newInstance();
        payView.showFragment(fragment);
        // A new child presenter replaces any previous one and is bound to the fragment just shown,
        // sharing this repository.
        successPresenter = ResultSuccessPresenter.create()
                .setResult(data)
                .setView(fragment)
                .setDataSource(repository)
                .bind();
    }

    private void openFailFragment(FailData data) {
        if (activity instanceof PaymentResultActivity) {
            ((PaymentResultActivity) activity).prepareResultPage();
        }
        // Marks the fail page so back presses go to failPresenter.
        currentPage = 2;
        PaymentResultFailFragment fragment = PaymentResultFailFragment.newInstance();
        payView.showFragment(fragment);

        // Built with the fail snapshot; attach registers it on the new fragment.
        failPresenter = ResultFailPresenter.create()
                .setCallback(data)
                .setResultView(fragment)
                .setRepository(repository)
                .attach();
    }

    /**
     * The wait page has no child presenter; with currentPage at 3, back presses are absorbed in
     * onBackPressed.
     */
    final void showWaitPage() {
        currentPage = 3;
        PayDelayDisplayFragment fragment = new PayDelayDisplayFragment();
        payView.showFragment(fragment);
    }

}
