/*
 * Drives the payment-success screen. A caller builds it with create, then setSuccessData, setView
 * and setDataSource, and then calls attach. onRefresh takes the activity from the view, fills the
 * view from the server result, sends analytics events and starts a chain of dialogs: the video
 * dialog, then the result pop, then the address pop. Each dialog opens the next one from its
 * dismiss callback, but only while the activity is alive. The click handlers route to pages and
 * record the next page on PaymentResultActivity, and release cancels pending work on any dialogs
 * that were created.
 */
package com.jm.android.buyflow.presenter.payprocess;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;

import com.jm.android.buyflow.activity.payprocess.PaymentResultActivity;
import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflow.bean.shopcar.RecommendProductObj;
import com.jm.android.buyflow.callback.PayFlowContract;
import com.jm.android.buyflow.contract.PayResultContract;
import com.jm.android.buyflow.dialog.payprocess.AddressPopDialog;
import com.jm.android.buyflow.dialog.payprocess.PayResultDialog;
import com.jm.android.buyflow.dialog.payprocess.VideoJumpDialog;
import com.jm.android.buyflow.fragment.payprocess.PayResultBenefitFragment;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.buyflow.util.ConfirmLogHelper;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.sasdk.track.MaterialEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultSuccessPresenter implements PayResultContract.Presenter{
    /**
     * Set from the view at the start of each onRefresh. Until then it is null, and the handlers
     * that check activity != null do nothing.
     */
    private Activity activity;
    /**
     * Must be set before onRefresh or any click handler runs. onRefresh returns early when it is
     * null, but several handlers check only activity before reading it.
     */
    private PaymentResultPresenter.SuccessData successData;
    private PayFlowContract dataSource;
    /**
     * Replaced by the list from the popular-products callback. onTabChanged indexes it by tab
     * position.
     */
    public List<RecommendProductObj.RecommendProduct> recommendList = new ArrayList<>();
    private PayResultContract.View2 view;
    /**
     * Holds a copy of successData.groups, rebuilt on each refresh.
     */
    private ArrayList<ETPayStatus.PayResultGroup> payResultGroups = new ArrayList<>();
    /**
     * The three dialogs are kept in fields only so that release can cancel their pending work.
     */
    VideoJumpDialog videoDialog;
    PayResultDialog popDialog;
    AddressPopDialog addressDialog;

    public static PayResultSuccessPresenter create(){
        return new PayResultSuccessPresenter();
    }

    public PayResultSuccessPresenter setSuccessData(PaymentResultPresenter.SuccessData success){
        this.successData = success;
        return this;
    }

    public PayResultSuccessPresenter setView(PayResultContract.View2 payResultSuccessViewInterface){
        this.view = payResultSuccessViewInterface;
        return this;
    }

    public PayResultSuccessPresenter setDataSource(PayFlowContract payResultDataSource){
        this.dataSource = payResultDataSource;
        return this;
    }

    /**
     * Calls into view, so setView must come before attach.
     */
    public PayResultSuccessPresenter attach(){
        view.setPresenter(this);
        return this;
    }

    @Override
    public void onRefresh() {
        view.onEvent("new_支付成功_展示");
        // The activity is fetched again on every refresh, so a recreated view supplies a fresh
        // one.
        activity = view.getActivity();
        if(activity == null || successData == null){
            return;
        }
        // Clears the previous result before deciding between server groups and recommendations.
        // Both branches are exclusive, so a refresh shows one or the other.
        payResultGroups.clear();
        if(successData.groups!=null && successData.groups.size()>0){
            // The ArrayList constructor copies the element references into a new list that this
            // presenter owns.
            payResultGroups = new ArrayList<>(successData.groups);
            if(payResultGroups!=null && payResultGroups.size()>0){
                view.showPayResults(payResultGroups, dataSource);
            }
        }else{
            // Recommendations load only when no groups came back, a data source is present and
            // recommend.enable is exactly 1.
            if(dataSource != null && successData.recommend !=null && successData.recommend.enable == 1){
                dataSource.loadTodayPopular(successData.recommend.query_str, new PayFlowContract.PopularProductsCallback() {
                    @Override
                    public void onPopularLoaded(List<RecommendProductObj.RecommendProduct> todayPopularArray, String title) {
                        recommendList = todayPopularArray;
                        if(recommendList.size()>0) {
                            view.showTab(0);
                            view.showRecommend(recommendList, successData.recommend.fields_show == 1);
                            if (!TextUtils.isEmpty(title)) {
                                view.showToast(title);
                            }
                        }
                    }
                    // A load error leaves the view as it was.
                    @Override
                    public void onPopularError(String message) {

                    }
                });
            }
        }

        // share_show is the string "true" or "false" from containsRedShareBenefit, and pay_show is
        // always "false". If put throws, the partly built object is still sent on the next step.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status","success");
            jsonObject.put("share_show", String.valueOf(containsRedShareBenefit(successData.success_benefits)));
            jsonObject.put("pay_show","false");
            ConfirmLogHelper.appendLogInfo(successData.log_info,jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackSensorsEventWithJson(activity, "app_payment_status",jsonObject);

        if(successData.message_paid !=null){
            view.showMessagePaid(successData.message_paid);
        }
        if(successData.notice != null){
            view.showNotice(successData.notice);
        }

        //数据监控
        SharedPreferences sharedPreferences = activity.getSharedPreferences("submit_type", Context.MODE_PRIVATE);
        // Only the exact values "1" and "0" choose a page-view event. A missing key falls back to
        // "", and any other value tracks nothing.
        String showSingleGlobalLayer = sharedPreferences.getString("show_single_global_layer","");
        if(!TextUtils.isEmpty(showSingleGlobalLayer) && showSingleGlobalLayer.equals("1")){
            AnalyticsTracker.trackEvent(activity, "支付状态", "虚拟弹窗方案-支付成功页面PV");
        }else if(!TextUtils.isEmpty(showSingleGlobalLayer) && showSingleGlobalLayer.equals("0")){
            AnalyticsTracker.trackEvent(activity, "支付状态", "独立结算方案-支付成功页面PV");
        }

        // Background visibility is set before the benefits list is filled, using the same benefit
        // and reward conditions.
        updateBenefitVisibility();
        showSuccessBenefits();
        //商店信息
        showStoreInfo();
        // Starts the dialog chain. The call returns at once, and later dialogs open from the
        // dismiss callbacks.
        showVideoDialog();
        showVideoGuide();
        showAdsBanner();
        showRewardCard();
        //收货地址相关
        showAddressSection();

        //固定链接
        showUrls();
        // The status message is set whether or not it is null.
        view.setDescText(successData.status_message);

        AnalyticsTracker.trackEvent(activity, "支付成功页","普通订单(含海外购订单)支付成功");
        // Pre-sell orders get this event in addition to the general success event above.
        if (successData.isPreSell){
            AnalyticsTracker.trackEvent(activity, "支付成功页","预售结算中心支付成功PV");
        }
        // Sends one pay_success event per order with a non-null order_id. Each event carries the
        // current time and "orderId=" plus the id.
        if(successData.success_orders != null && successData.success_orders.size()>0){
            ArrayList<ETPayStatus.PayResultOrders> orderLists = successData.success_orders;
            for (ETPayStatus.PayResultOrders order : successData.success_orders) {
                if (null != order && order.order_id != null) {
                    AnalyticsTracker.trackEventWithAbTest("pay_success", "pay_status", System.currentTimeMillis() ,"orderId=" + order.order_id, "");
                }
            }
        }
    }

    /**
     * Returns true if any non-null entry has gift_type equal to "red_share", ignoring case. A null
     * or empty list gives false, and the loop keeps going after a match. Example: gift types
     * ["coupon", "RED_SHARE"] give true.
     */
    public boolean containsRedShareBenefit(ArrayList<ETPayStatus.BenefitInfo> success_benefits) {
        boolean contain = false;
        if(success_benefits!=null && success_benefits.size()>0){
            for (int i = 0; i < success_benefits.size(); i++) {
                ETPayStatus.BenefitInfo benefitInfo = success_benefits.get(i);
                if(benefitInfo!=null && !TextUtils.isEmpty(benefitInfo.gift_type) && "red_share".equalsIgnoreCase(benefitInfo.gift_type)){
                    contain = true;
                }
            }
        }
        return contain;
    }

    /**
     * Passes the whole list to the view, then sends one view event per non-null entry. A null or
     * empty list shows and tracks nothing.
     */
    private void showSuccessBenefits(){
       if(successData.success_benefits!=null && successData.success_benefits.size()>0){
           view.showBenefits(successData.success_benefits);
           for (ETPayStatus.BenefitInfo info : successData.success_benefits) {
               if(info != null){
                   PayResultBenefitFragment.trackBenefitView(info, false, activity);
               }
           }
       }
    }

    /**
     * Shows store details only when params is a non-empty string. BuyflowUtils.parseQuery turns
     * that string into what showParams receives.
     */
    private void showStoreInfo(){
        if(successData.storeInfo != null){
            if(!TextUtils.isEmpty(successData.storeInfo.params)) {
                view.showParams(BuyflowUtils.parseQuery(successData.storeInfo.params));
            }
        }
    }

    /**
     * Both captions come from urls and are set even if the individual strings are null.
     */
    private void showUrls(){
        if(successData.urls != null){
            view.setSubtitleText(successData.urls.view_order_desc);
            view.setCaptionText(successData.urls.index_desc);
        }
    }

    /**
     * With a guide, the view shows it and an exposure event carries the guide's jump_url as its
     * link. Without one, a typed null is passed so the view gets the no-guide case.
     */
    private void showVideoGuide(){
        if(successData.video_task != null && successData.video_task.guide_info !=null){
            view.showVideoGuide(successData.video_task.guide_info);
            MaterialEvent.viewMaterial(activity).setId("videotask_entrance").setName("videotask_entrance").setPage("pay_result").setLink(successData.video_task.guide_info.jump_url).send();
        }else{
            view.showVideoGuide((ETPayStatus.VideoGuideInfo) null);
        }
    }

    /**
     * First step of the chain. If there is no video dialog, the chain goes straight to the result
     * pop.
     */
    private void showVideoDialog(){
        if(successData.video_task != null && successData.video_task.dialog_info !=null){
            videoDialog = new VideoJumpDialog(activity, successData.video_task.dialog_info);
            videoDialog.setDismissCallback(new VideoJumpDialog.VideoJumpDismissCallback() {
                @Override
                public void onDismiss() {
                    // only continue while the activity is still alive
                    if (activity != null && Build.VERSION.SDK_INT >= 17 && !activity.isDestroyed()) {
                        showPopDialog();
                    }
                }
            });
            videoDialog.show();
        }else{
            showPopDialog();
        }
    }

    /**
     * Second step of the chain. When the pop is shown, two show events are sent, and its dismiss
     * callback moves to the address pop under the same alive check.
     */
    private void showPopDialog(){
        if(this.successData.popInfo !=null){
            popDialog = new PayResultDialog(activity, this.successData.popInfo);
            popDialog.setDismissCallback(new PayResultDialog.PayResultDismissCallback() {
                @Override
                public void onDismiss() {
                    // only continue while the activity is still alive
                    if (activity != null && Build.VERSION.SDK_INT >= 17 && !activity.isDestroyed()) {
                        showAddressPop();
                    }
                }
            });
            popDialog.show();
            view.onEvent("new_支付结果弹窗_展示");
            AnalyticsTracker.trackSensorsEvent("app_payment_status_dialog_show", null, activity);
        }else{
            showAddressPop();
        }
    }

    /**
     * Last step of the chain. It needs address_pop.enable == 1 and a non-null address_section, and
     * it passes address_info as it stands, which may be null.
     */
    private void showAddressPop(){
        if(successData.address_pop !=null && successData.address_pop.enable == 1 && successData.address_section != null && activity != null){
            addressDialog = new AddressPopDialog(activity, successData.address_pop, successData.address_section.address_info);
            addressDialog.show();
        }
    }

    private void showAdsBanner(){
        if(successData.adsBannerInfo != null){
            view.showAdsBanner(successData.adsBannerInfo);
        }
    }

    /**
     * Acts only on KEYCODE_BACK, where it logs back events and finishes the activity. Any other
     * key code is ignored.
     */
    @Override
    public void onProductClick(int keyCode) {
        if(activity!=null && keyCode == KeyEvent.KEYCODE_BACK){
            view.onEvent("new_支付成功_返回");
            AnalyticsTracker.trackSensorsEvent("app_payment_status_back", null, activity);
            activity.finish();
        }
    }

    /**
     * The background is VISIBLE when there is at least one benefit or a non-empty reward
     * card_desc, and GONE otherwise.
     */
    public void updateBenefitVisibility() {
        if((successData.success_benefits !=null && successData.success_benefits.size()>0) ||(successData.reward_info !=null && !TextUtils.isEmpty(successData.reward_info.card_desc)) ){
            view.setBackgroundRes(View.VISIBLE);
        }else{
            view.setBackgroundRes(View.GONE);
        }
    }

    /**
     * Chooses a source in order: address_section first, then shoppe_info, otherwise the section is
     * hidden. The view methods here receive View visibility constants.
     */
    private void showAddressSection(){
        if(successData.address_section !=null){
            view.setTextColor(View.VISIBLE);
            view.showTitle(successData.address_section.title);
            try {
                if (successData.address_section.address_info != null) {
                    // Fills bf_name_phone with receiver name and phone. A NullPointerException,
                    // for example from a null activity, is caught and skips the rest of the
                    // address text.
                    view.setHeaderText(activity.getResources().getString(R.string.bf_name_phone, successData.address_section.address_info.receiver_name, successData.address_section.address_info.hp));
                    view.setFooterText(successData.address_section.address_info.full_address);
                }
            }catch (NullPointerException e){
                e.printStackTrace();
            }
            // is_jump == 0 hides the jump icon, and any other value shows it.
            if(successData.address_section.is_jump == 0){
                view.setIconRes(View.GONE);
            }else{
                view.setIconRes(View.VISIBLE);
            }
        }else if(successData.shoppe_info !=null){
            view.setTextColor(View.VISIBLE);
            view.showTitle(successData.shoppe_info.title);
            view.setHeaderText(successData.shoppe_info.shoppe_addr);
            view.setFooterText(successData.shoppe_info.shoppe_period);
            view.setIconRes(View.GONE);
        }else{
            view.setTextColor(View.GONE);
        }
        // Runs last, so at position 0 an address_pop whose original_address_enable is not 1 hides
        // the section even after it was filled above.
        if(view.getPosition() == 0 && successData.address_pop !=null && successData.address_pop.original_address_enable !=1){
            view.setTextColor(View.GONE);
        }
    }

    /**
     * The card is shown only when card_desc is non-empty and card_amount is non-null and found
     * inside card_desc. Otherwise the method changes nothing in the view.
     */
    public void showRewardCard(){
        if (successData.reward_info != null && !TextUtils.isEmpty(this.successData.reward_info.card_desc)) {
            String cashCouponsMembershipName = this.successData.reward_info.membership_name;
            String cashCouponsCardFooter = this.successData.reward_info.card_footer;
            String cashCouponsCardDesc = this.successData.reward_info.card_desc;
            String cashCouponsCardAmount = this.successData.reward_info.card_amount;
            if (cashCouponsCardAmount != null && cashCouponsCardDesc.contains(cashCouponsCardAmount)) {
                // lastIndexOf picks the last occurrence. For desc "20 off, save 20" and amount
                // "20", start is 13 and the styled range is [13, 15).
                int start = cashCouponsCardDesc.lastIndexOf(cashCouponsCardAmount);
                int length = cashCouponsCardAmount.length();
                SpannableStringBuilder cashCouponsCardDescBuilder = new SpannableStringBuilder(cashCouponsCardDesc);
                // The amount is styled wherever it is found. Example: desc "Get 20 back",
                // amount "20" gives start 4, length 2, styling [4, 6).
                if (start >= 0) {
                    // If the span throws a NullPointerException, for example with no activity, the
                    // card is still filled with the text left unstyled.
                    try {
                        // SPAN_INCLUSIVE_EXCLUSIVE: text inserted at the span's
                        // start takes the style and text inserted at its end does not.
                        cashCouponsCardDescBuilder.setSpan(new TextAppearanceSpan(this.activity, R.style.bf_ShopcarPriceBig),
                                start, start + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                // The top margin is reset to 0 before the card is made visible.
                view.setMarginTop(0);

                view.setVisibility(View.VISIBLE);
                view.setHintText(cashCouponsMembershipName);
                view.setTipText(cashCouponsCardFooter);
                view.setNoteText(cashCouponsCardDescBuilder);
                if(!TextUtils.isEmpty(this.successData.reward_info.footer_link)){
                    // The click listener is added only when footer_link is non-empty. It reads
                    // footer_link again at click time and does nothing once activity is null.
                    view.setRetryListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(activity == null){
                                return;
                            }
                            Router.create(successData.reward_info.footer_link).start(activity);
                        }
                    });
                }
            }
        }
    }


    /**
     * A position at or past the list size is ignored. For a valid position the click event records
     * position + 1, so the first tab is "1", even when the item URL is empty.
     */
    @Override
    public void onTabChanged(int position) {
        if(activity!=null && recommendList.size()>position){
            RecommendProductObj.RecommendProduct recommend = recommendList.get(position);
            if(recommend!=null && !TextUtils.isEmpty(recommend.item_url)){
                // Tracking parameters are joined with "&", so item_url is expected to already
                // carry a query. Example: "x?id=5" becomes
                // "x?id=5&frompage=shop_car&fromtype=gridview&fromid=today_popular&..." through to
                // from_where_to_deal_detail.
                StringBuilder item_url_sb = new StringBuilder(recommend.item_url);
                item_url_sb.append(String.format("&%s=shop_car","frompage"));
                item_url_sb.append(String.format("&%s=gridview","fromtype"));
                item_url_sb.append( String.format("&%s=%s","fromid","today_popular"));
                item_url_sb.append(String.format("&%s=%s","sourcetype", activity.getString(R.string.bf_shopcar_title)));
                item_url_sb.append(String.format("&%s=0","point"));
                item_url_sb.append(String.format("&%s=%s","selltype","app_payment_status_featured_products"));
                item_url_sb.append(String.format("&%s=%s","from_where_to_deal_detail", "大家还买了"));
                Router.create(item_url_sb.toString()).start(activity);
            }
            AnalyticsTracker.trackEventWithParams(activity, "支付成功页", "猜你喜欢", "点击位置", String.valueOf(position + 1));
        }
    }


    /**
     * Opens the order view from urls.view_order when it is non-empty, otherwise the fixed order
     * list URI. Both paths log the same events, record the next page through openUrl, route to it
     * and finish the activity.
     */
    @Override
    public void onRetry() {
        String orderListUrl = "jumeimall://page/account/order/type";
        if(activity!=null){
            if(successData!=null && successData.urls!=null && !TextUtils.isEmpty(successData.urls.view_order)) {
                AnalyticsTracker.trackEventWithParams(activity, "结算中心", "提交订单之后", "用户操作", "查看订单");
                AnalyticsTracker.trackSensorsEvent("app_payment_status_gotoorder", null, activity);
                view.onEvent("new_支付成功_查看订单");
                openUrl(successData.urls.view_order);
                Router.create(successData.urls.view_order).start(activity);
                activity.finish();
            }else{
                AnalyticsTracker.trackEventWithParams(activity, "结算中心", "提交订单之后", "用户操作", "查看订单");
                AnalyticsTracker.trackSensorsEvent("app_payment_status_gotoorder", null, activity);
                view.onEvent("new_支付成功_查看订单");
                openUrl(orderListUrl);
                // Formatting with "%s" returns the URI unchanged.
                String jumpUrl = String.format("%s", orderListUrl);
                Router.create(jumpUrl).start(activity);
                activity.finish();
            }
        }
    }


    /**
     * Goes home using urls.index when it is non-empty, otherwise the fixed homepage URI. Either
     * way it records the next page, routes, logs and finishes the activity.
     */
    @Override
    public void onPayClick() {
        String jumeimallHomeUrl = "jumeimall://page/homepage";
        if(activity!=null){
            if (successData != null && successData.urls != null && !TextUtils.isEmpty(successData.urls.index)) {
                AnalyticsTracker.trackEventWithParams(activity, "结算中心", "提交订单之后", "用户操作", "返回首页");
                AnalyticsTracker.trackSensorsEvent("app_payment_status_gotohomepage", null, activity);
                view.onEvent("new_支付成功_返回首页");
                openUrl(successData.urls.index);
                Router.create(successData.urls.index).start(activity);
                activity.finish();
            }else if(activity!= null){
                openUrl(jumeimallHomeUrl);
                Router.create(jumeimallHomeUrl).start(activity);
                AnalyticsTracker.trackEventWithParams(activity, "结算中心", "提交订单之后", "用户操作", "返回首页");
                AnalyticsTracker.trackSensorsEvent("app_payment_status_gotohomepage", null, activity);
                view.onEvent("new_支付成功_返回首页");
                activity.finish();
            }
        }
    }

    /**
     * Opens the address change page only when address_section has a non-empty is_jump_url. The
     * event is sent after routing starts.
     */
    @Override
    public void onCloseClick() {
        if(activity!=null && successData.address_section !=null && !TextUtils.isEmpty(successData.address_section.is_jump_url)){
            Router.create(successData.address_section.is_jump_url).start(activity);
            AnalyticsTracker.trackSensorsEvent("app_payment_status_address_change", null, activity);
        }
    }


    /**
     * Each call routes to the video task's jump_url, when a guide with a non-empty URL exists, and
     * sends a click event with that link.
     */
    @Override
    public void onResume() {
        if(activity!=null && successData.video_task != null && successData.video_task.guide_info !=null){
            if(!TextUtils.isEmpty(successData.video_task.guide_info.jump_url)){
                Router.create(successData.video_task.guide_info.jump_url).start(activity);
                MaterialEvent.clickMaterial(activity).setId("videotask_entrance").setName("videotask_entrance").setPage("pay_result").setLink(successData.video_task.guide_info.jump_url).send();
            }
        }
    }


    /**
     * Records the target as the next page only when the host activity is a PaymentResultActivity.
     * Any other host makes this a no-op.
     */
    private void openUrl(String url){
        if(activity!=null && activity instanceof PaymentResultActivity){
            PaymentResultActivity paymentResultActivity = (PaymentResultActivity) activity;
            paymentResultActivity.setNextPage(url);
        }
    }

    /**
     * Only dialogs that were created are non-null, so calling this before onRefresh, or when a
     * step of the chain was skipped, touches nothing for those.
     */
    @Override
    public void release(){
        if(videoDialog!=null){
            videoDialog.cancelCountdown();
        }
        if(popDialog!=null){
            popDialog.cancelTimeout();
        }
        if(addressDialog!=null){
            addressDialog.cancelPendingDismiss();
        }
    }
}
