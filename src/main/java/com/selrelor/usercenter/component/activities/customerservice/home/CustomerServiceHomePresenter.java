/*
 * Loads the customer service home data and builds the footer and self-help rows as views added
 * into layouts the view provides. requestData shows a progress dialog and calls the home API. In
 * every outcome it dismisses the dialog, but only while the view is still attached, and only a
 * successful response reaches updateView. The context stored by requestData is the one both build
 * methods use to create views and send events, so they do nothing until requestData has run. Each
 * built item sends a view event when created, and a click event plus navigation when tapped.
 */
package com.selrelor.usercenter.component.activities.customerservice.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.statistics.EventBuilder;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.CustomerServiceHomeRsp;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerServiceHomePresenter extends UserCenterBasePresenter<CustomerServiceHomeView> {
    /**
     * Set from the view in requestData; both build methods return early while it is null.
     */
    private Context context;

    public void requestData() {
        context = getView().getContext();
        getView().showProgressDialog();
        // Callbacks may arrive after the screen is gone, which is why each one checks
        // isViewAttached before touching the view.
        UCApis.requestCustomerServiceHome(context, new CommonRspHandler<CustomerServiceHomeRsp>() {

            @Override
            public void onFail(BaseJsonData response) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onResponse(CustomerServiceHomeRsp response) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().updateView(response);
                }
            }
        });
    }

    /**
     * Adds one equal-width column per footer entry to the bottom layout. Nothing is removed first,
     * so each call appends another set of columns.
     */
    public void buildCustomerServiceBottomLayout(final List<CustomerServiceHomeRsp.FooterBean> footer) {

        // Returns with no views added on a null or empty list, or before requestData has set the
        // context.
        if (footer == null || footer.size() == 0 || context == null) return;
        LinearLayout layoutBottom = getView().getBottomLayout();

        // Width 0 with weight 1 splits the row evenly, so three entries each get a third of the
        // width; icons are 30dp squares and labels wrap their text.
        LinearLayout.LayoutParams layoutParamsItem = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        LinearLayout.LayoutParams layoutParamsImg = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(30f), ScreenUtils.dpToPx(30f));
        LinearLayout.LayoutParams layoutParamsTv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < footer.size(); i++) {
            //第i个元素
            final CustomerServiceHomeRsp.FooterBean item = footer.get(i);
            //item-宿主(包含image和text)的LinearLayout
            final LinearLayout itemLayout = new LinearLayout(context);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setLayoutParams(layoutParamsItem);
            itemLayout.setGravity(Gravity.CENTER);
            // The tag holds the entry's index, which the click handler reads back to find the
            // entry in footer.
            itemLayout.setTag(i);
            //item图片
            CompactImageView iv = new CompactImageView(context);
            // The icon and label come from the entry's ico and text fields; the view event uses
            // its material.
            ImageLoader2.getInstance().load(footer.get(i).ico, iv);
            iv.setLayoutParams(layoutParamsImg);
            itemLayout.addView(iv);
            //item标签
            TextView tv = new TextView(context);
            tv.setText(footer.get(i).text);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setTextSize(12f);
            tv.setLayoutParams(layoutParamsTv);
            itemLayout.addView(tv);
            //分析-埋点 底部服务
            EventBuilder.sendEvent("view_material", item.material, context);
            //宿主布局点击事件
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // The click event is sent on every tap, including names that match none of the
                    // branches below; those taps do nothing else.
                    EventBuilder.sendEvent("click_material", item.material, context);
                    CustomerServiceHomeRsp.FooterBean footerBean = footer.get((int) itemLayout.getTag());
                    // online and feedback both route to the entry's URL; only online also sends
                    // jmkefu_app_click with btn_kf_online.
                    if ("online".equals(footerBean.name)) {
                        //立即咨询
                        Router.create(footerBean.url).start(context);
                        Map<String, String> param = new HashMap<>();
                        param.put("name", "jm_kefu_app");
                        param.put("page", "kefu_center");
                        param.put("btn", "btn_kf_online");
                        AnalyticsTracker.trackSensorsEvent("jmkefu_app_click", param, context);

                    } else if ("hotline".equals(footerBean.name)) {
                        //拨打热线
                        String phoneNum = "4000000000";
                        Map<String, String> param = new HashMap<>();
                        param.put("name", "jm_kefu_app");
                        param.put("page", "kefu_center");
                        param.put("btn", "btn_kf_phone");
                        AnalyticsTracker.trackSensorsEvent("jmkefu_app_click", param, context);
                        if (!TextUtils.isEmpty(footerBean.phone)) {
                            phoneNum = footerBean.phone;
                        }
                        // ACTION_DIAL opens the dialer with the number filled in rather than
                        // placing the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                        context.startActivity(intent);
                    } else if ("feedback".equals(footerBean.name)) {
                        //反馈
                        Router.create(footerBean.url).start(context);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            layoutBottom.addView(itemLayout);
        }
    }

    /**
     * Adds self-help items to the self layout, each with 12dp horizontal padding. A 1px separator
     * goes between neighbours but not after the last item: three items give item, line, item,
     * line, item, five children in all. Like the footer builder, it appends without clearing.
     */
    public void buildCustomerServiceSelfLayout(List<CustomerServiceHomeRsp.SelfHelperBean.ItemsBean> items) {

        if (items == null || items.size() == 0 || context == null)
            return;
        LinearLayout layoutSelf = getView().getSelfLayout();

        //item-LinearLayout
        LinearLayout.LayoutParams layoutParamsItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParamsImg = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(30f), ScreenUtils.dpToPx(30f));
        LinearLayout.LayoutParams layoutParamsTv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParamsLine = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);


        for (int i = 0; i < items.size(); i++) {
            //item-LinearLayout
            LinearLayout itemLayout = new LinearLayout(context);
            final CustomerServiceHomeRsp.SelfHelperBean.ItemsBean item = items.get(i);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setLayoutParams(layoutParamsItem);
            itemLayout.setGravity(Gravity.CENTER);
            itemLayout.setPadding(ScreenUtils.dpToPx(12f), 0, ScreenUtils.dpToPx(12f), 0);
            itemLayout.setTag(i);
            //item图片
            CompactImageView iv = new CompactImageView(context);
            ImageLoader2.getInstance().load(items.get(i).ico, iv);
            iv.setLayoutParams(layoutParamsImg);
            itemLayout.addView(iv);
            //item标签
            TextView tv = new TextView(context);
            tv.setText(items.get(i).name);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setTextSize(12f);
            tv.setLayoutParams(layoutParamsTv);
            itemLayout.addView(tv);
            //依次添加的格式为:item | item | item...
            //分析-埋点 自助服务
            EventBuilder.sendEvent("view_material", item.material, context);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    EventBuilder.sendEvent("click_material", item.material, context);
                    // The index stored in the tag picks the entry, and routing uses that entry's
                    // URL.
                    CustomerServiceHomeRsp.SelfHelperBean.ItemsBean itemBean = items.get((int) itemLayout.getTag());
                    Router.create(itemBean.url).start(context);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            layoutSelf.addView(itemLayout);
            if (i != items.size() - 1) {
                View vLine = new View(context);
                vLine.setBackgroundResource(R.color.selrelor_gray_ee);
                vLine.setLayoutParams(layoutParamsLine);
                layoutSelf.addView(vLine);
            }
        }
    }
}
