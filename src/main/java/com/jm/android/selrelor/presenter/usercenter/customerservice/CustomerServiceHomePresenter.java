/*
 * Loads the customer service home page and builds two rows of tappable icon-and-label entries from
 * lists in the reply. requestData must run first: it stores the view's Context in a field, and
 * both build methods return without doing anything while that field is null. Replies, failures and
 * errors all close the progress dialog when the view is still attached, and only a reply is passed
 * to updateView. Taps open URLs through UrlJumper or open the phone dialer.
 */
package com.jm.android.selrelor.presenter.usercenter.customerservice;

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
import com.android.imageloadercompact.ImageLoaderCompact;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.api.SelreLorBaseBiz;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.social.bean.CustomerServiceHomeRsp;
import com.jm.android.selrelor.tools.UrlJumper;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.usercenter.util.DensityUtil;
import com.jm.android.selrelor.view.usercenter.customerservice.CustomerServiceHomeView;
import com.jm.android.jumeisdk.request.FailResponse;

import java.util.List;

public class CustomerServiceHomePresenter extends UserCenterBasePresenter<CustomerServiceHomeView> {

    /**
     * Set only by requestData, then reused to create views and to start activities from the click
     * handlers.
     */
    Context context;

    /**
     * 请求客服首页数据
     */
    public void requestData() {
        // Saved here so the build methods have a Context to create views with.
        context = getView().getContext();
        getView().showProgressDialog();
        SelreLorBaseBiz.requestCustomerServiceHome(context, new CommonRspHandler<CustomerServiceHomeRsp>() {
            @Override
            public void onFail(FailResponse error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onError(ApiRequest.JMError error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onResponse(final CustomerServiceHomeRsp info) {
                // A reply that comes after the view is gone is dropped, so updateView is never
                // called on a detached view.
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().updateView(info);
                }
            }

        });
    }

    /**
     * Adds one equally weighted vertical cell per footer entry to the view's bottom layout, each
     * with a 30dp icon over a 12sp label; a null or empty list, or no saved Context, adds nothing.
     */
    public void buildCustomerServiceBottomLayout(final List<CustomerServiceHomeRsp.FooterBean> footerList) {
        if (footerList == null || footerList.size() == 0 || context == null) {
            return;
        }

        final LinearLayout bottomLayout = getView().getBottomLayout();

        // Width 0 with weight 1 makes the cells share the row evenly: with three entries each gets
        // a third of the width.
        LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(30), DensityUtil.dip2px(30));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < footerList.size(); i++) {
            final LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(bottomLayoutParams);
            layout.setGravity(Gravity.CENTER);
            // The tag holds the entry's index so the click handler can look the entry up again in
            // footerList.
            layout.setTag(i);

            //add image
            CompactImageView itemImage = new CompactImageView(context);
            ImageLoaderCompact.getInstance().displayImage(footerList.get(i).ico, itemImage);
            itemImage.setLayoutParams(imageParams);
            layout.addView(itemImage);

            //add text
            TextView itemText = new TextView(context);
            itemText.setText(footerList.get(i).text);
            itemText.setTextColor(Color.parseColor("#333333"));
            itemText.setTextSize(12);
            itemText.setLayoutParams(textParams);
            layout.addView(itemText);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomerServiceHomeRsp.FooterBean bean = footerList.get((Integer) layout.getTag());
                    // Entries are routed by name: online and feedback open their URL, hotline
                    // opens the dialer; any other name does nothing on tap.
                    if ("online".equals(bean.name)) {//在线客服
                        UrlJumper.jump(context, bean.url);
                    } else if ("hotline".equals(bean.name)) {//热线电话
                        // Fallback number used when the entry carries no phone of its own.
                        String phoneNumber = "4000000000";
                        if (!TextUtils.isEmpty(bean.phone)) {
                            phoneNumber = bean.phone;
                        }
                        // ACTION_DIAL only opens the dialer with the number filled in; it does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                        context.startActivity(intent);
                    } else if ("feedback".equals(bean.name)) {//意见反馈
                        UrlJumper.jump(context, bean.url);
                    }
                }
            });
            bottomLayout.addView(layout);
        }
    }

    /**
     * Adds one wrap-width cell per self-help item to the view's self layout, padded 12dp on each
     * side, with a 1px-wide full-height divider between neighbours; every tap opens the item's
     * URL.
     */
    public void buildCustomerServiceSelfLayout(final List<CustomerServiceHomeRsp.SelfHelperBean.ItemsBean> selfList) {
        if (selfList == null || selfList.size() == 0 || context == null) {
            return;
        }

        LinearLayout selfLayout = getView().getSelfLayout();
        LinearLayout.LayoutParams selfLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(30), DensityUtil.dip2px(30));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);

        for (int j = 0; j < selfList.size(); j++) {
            final LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(selfLayoutParams);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(DensityUtil.dip2px(12), 0, DensityUtil.dip2px(12), 0);
            layout.setTag(j);

            //add image
            CompactImageView itemImage = new CompactImageView(context);
            ImageLoaderCompact.getInstance().displayImage(selfList.get(j).ico, itemImage);
            itemImage.setLayoutParams(imageParams);
            layout.addView(itemImage);

            //add text
            TextView itemText = new TextView(context);
            itemText.setText(selfList.get(j).name);
            itemText.setTextColor(Color.parseColor("#333333"));
            itemText.setTextSize(12);
            itemText.setLayoutParams(textParams);
            layout.addView(itemText);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlJumper.jump(context, selfList.get((Integer) layout.getTag()).url);
                }
            });
            selfLayout.addView(layout);

            // No divider follows the last item: with four items, three dividers are added, giving
            // seven children.
            if (j != selfList.size() - 1) {
                View view = new View(context);
                view.setBackgroundResource(R.color.cor_eeeeee);
                view.setLayoutParams(viewParams);
                selfLayout.addView(view);
            }

        }
    }
}
