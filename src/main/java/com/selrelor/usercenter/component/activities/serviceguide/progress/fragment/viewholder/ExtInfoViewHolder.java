/*
 * Shows one progress row with an icon, label and text, plus either an action button or a next
 * arrow, for any of three progress response types. Each constructor sets `type` (0, 1 or 2),
 * inflates and binds the layout, fills it through the matching `initData`, then stores the ticket
 * id. Clicks open a route through `Router`, or, for the plain progress bean, may send a
 * close-ticket request; either way they end in `performLocalRefresh`, which notifies the listener
 * given by `setListener`. `clickEvent` sends analytics whose page and name depend on `type` and on
 * whether a URL is passed. Attaching schedules a view event 2 seconds later, and detaching cancels
 * it.
 */
package com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.uiwidget.easyadapter.PositionInfo;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.serviceguide.OnLocalRefresh;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.ShopAfterBarterProgressResp;
import com.selrelor.usercenter.component.pojo.ShopAfterProgressResp;
import com.selrelor.usercenter.component.pojo.ShopAfterRmaProgressResp;
import com.selrelor.usercenter.component.tool.Strings;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

import java.util.HashMap;

public class ExtInfoViewHolder extends LinearLayout {

    @BindView(R.id.img)
    CompactImageView img;
    @BindView(R.id.textLabel)
    TextView textLabel;
    @BindView(R.id.textText)
    TextView textText;
    @BindView(R.id.textButton)
    TextView textButton;
    @BindView(R.id.imgNext)
    ImageView imgNext;
    /**
     * URL reported by the delayed view event; null when the button is shown, which makes that
     * event use the express-information name with no link.
     */
    private String jumpH5Url;
    private OnLocalRefresh listener;
    private String pageIndex;
    private PositionInfo positionInfo;
    /**
     * Kept so `onDetachedFromWindow` can cancel the pending view event.
     */
    private Runnable eventRunnable;

    /**
     * `pageIndex` is later parsed with `Integer.parseInt`, so it must be a numeric string whenever
     * a listener is set.
     */
    public void setListener(OnLocalRefresh listener, String pageIndex, PositionInfo positionInfo) {
        this.listener = listener;
        this.pageIndex = pageIndex;
        this.positionInfo = positionInfo;
    }

    public ExtInfoViewHolder(Context context, final ShopAfterProgressResp.TicketsBean.ExtFirstInfoBean data, final String ticket_id) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.uc_item_shopafter_progress_info, this);
        ButterKnife.bind(this, view);
        initData(data, ticket_id);
        // `id` becomes `material_id` in analytics; it is set after `initData`, which is fine
        // because the analytics calls run only from clicks or the delayed task.
        id = ticket_id;
    }

    private void initData(final ShopAfterProgressResp.TicketsBean.ExtFirstInfoBean data, final String ticket_id) {
        ImageLoader2.getInstance().display(data.getIcon(), img);
        textLabel.setText(data.getLabel());
        textText.setText(data.getText());
        // This variant only hides or shows the button; `imgNext` keeps its layout default.
        if (data.getButton() == null || TextUtils.isEmpty(data.getButton().getText())) {
            textButton.setVisibility(View.GONE);
        } else {
            textButton.setVisibility(View.VISIBLE);
            textButton.setText(data.getButton().getText());
            textButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    String url = data.getButton().getUrl();
                    // With `type` 0 the analytics names do not depend on the URL: page
                    // "after_sale_progress", name "mark_solved".
                    clickEvent(false, null);
                    jumpH5Url = null;
                    if (!Strings.isEmpty(url)) {
                        // For request buttons, only a URL equal to "close_ticket" (ignoring case)
                        // with a non-empty ticket id does anything; any other request URL is
                        // ignored.
                        if (data.getButton().isRequest()) {
                            if (data.getButton().getUrl().equalsIgnoreCase("close_ticket") && !Strings.isEmpty(ticket_id)) {
                                // Every outcome (response, failure or error) refreshes, so the row
                                // is reloaded whether or not the close succeeded.
                                UCApis.requestAfterShopProgress(ticket_id, new CommonRspHandler<BaseRsp>() {
                                    @Override
                                    public void onResponse(BaseRsp baseRsp) {
                                        performLocalRefresh();
                                    }

                                    @Override
                                    public void onFail(BaseJsonData response) {
                                        performLocalRefresh();
                                    }

                                    @Override
                                    public void onError(NetError error) {
                                        performLocalRefresh();
                                    }
                                });
                            }
                        } else {
                            Router.create(url).start(view.getContext());
                            performLocalRefresh();
                        }
                    }
                }
            });
        }
    }


    public ExtInfoViewHolder(Context context, final ShopAfterRmaProgressResp.ListBean.ExtFirstInfoBean data, final String ticket_id) {
        super(context);
        // `type` 2 makes `clickEvent` use the refund page and names.
        type = 2;
        View view = LayoutInflater.from(context).inflate(R.layout.uc_item_shopafter_progress_info, this);
        ButterKnife.bind(this, view);
        initData(data, ticket_id);
        id = ticket_id;

    }

    private void initData(final ShopAfterRmaProgressResp.ListBean.ExtFirstInfoBean data, final String ticket_id) {
        ImageLoader2.getInstance().display(data.getIcon(), img);
        textLabel.setText(data.getLabel());
        textText.setText(data.getText());
        // Exactly one of `textButton` and `imgNext` is visible: the button when it has text,
        // otherwise the arrow.
        if (data.getButton() != null && !TextUtils.isEmpty(data.getButton().getText())) {
            jumpH5Url = null;
            textButton.setVisibility(View.VISIBLE);
            imgNext.setVisibility(View.GONE);
            textButton.setText(data.getButton().getText());
            textButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = data.getButton().getUrl();
                    clickEvent(false, null);
                    if (!Strings.isEmpty(url)) {
                        Router.create(url).start(view.getContext());
                        performLocalRefresh();
                    }
                }
            });
        } else {
            textButton.setVisibility(View.GONE);
            imgNext.setVisibility(View.VISIBLE);
            // Only on the arrow path does the delayed view event carry a URL, reported as
            // `material_link` under "refund_ticket".
            jumpH5Url = data.getUrl();
            imgNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = data.getUrl();
                    if (!Strings.isEmpty(url)) {
                        // Passing the URL makes the click event name "refund_ticket" with that
                        // link, unlike the button's "refund_express_information".
                        clickEvent(false, url);
                        Router.create(url).start(view.getContext());
                        performLocalRefresh();
                    }
                }
            });
        }
    }

    /**
     * Field initializers run after `super(context)` but before the rest of the constructor body,
     * so `type` starts at 0 and the later assignments of 1 or 2 are kept.
     */
    private int type = 0;
    private String id;

    public ExtInfoViewHolder(Context context, final ShopAfterBarterProgressResp.ExchangesBean.ExtFirstInfoBean data, final String ticket_id) {
        super(context);
        // `type` 1 makes `clickEvent` use the exchange page and names.
        type = 1;
        View view = LayoutInflater.from(context).inflate(R.layout.uc_item_shopafter_progress_info, this);
        ButterKnife.bind(this, view);
        initData(data, ticket_id);
        id = ticket_id;

    }

    private void initData(final ShopAfterBarterProgressResp.ExchangesBean.ExtFirstInfoBean data, final String ticket_id) {
        ImageLoader2.getInstance().display(data.getIcon(), img);
        textLabel.setText(data.getLabel());
        textText.setText(data.getText());
        if (data.getButton() != null && !TextUtils.isEmpty(data.getButton().getText())) {
            jumpH5Url = null;
            textButton.setVisibility(View.VISIBLE);
            imgNext.setVisibility(View.GONE);
            textButton.setText(data.getButton().getText());
            textButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = data.getButton().getUrl();
                    clickEvent(false, null);
                    if (!Strings.isEmpty(url)) {
                        Router.create(url).start(view.getContext());
                        performLocalRefresh();
                    }
                }
            });
        } else {
            textButton.setVisibility(View.GONE);
            imgNext.setVisibility(View.VISIBLE);
            jumpH5Url = data.getUrl();
            imgNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = data.getUrl();
                    if (!Strings.isEmpty(url)) {
                        // Same naming rule as the refund arrow: a non-empty URL gives
                        // "exchange_ticket" plus `material_link`.
                        clickEvent(false,url);
                        Router.create(url).start(view.getContext());
                        performLocalRefresh();
                    }
                }
            });
        }
    }

    /**
     * Does nothing until `setListener` has supplied a listener; otherwise it passes the parsed
     * page index and stored position.
     */
    private void performLocalRefresh() {
        if (listener != null) {
            listener.onItemClick(Integer.parseInt(pageIndex), positionInfo);
        }
    }

    /**
     * 统计曝光和点击
     */
    private void clickEvent(boolean isView,String url){
        // A null or empty URL selects the express-information name and leaves out `material_link`;
        // e.g. type 1 with "a/b" gives page "exchange_progress", name "exchange_ticket", link
        // "a/b".
        boolean isPageUrl = Strings.isEmpty(url);
        String page = null,name = null;
        if (type == 0) {
            page = "after_sale_progress";
            name = "mark_solved";
        }
        if (type == 1) {
            page = "exchange_progress";
            if(isPageUrl){
                name = "exchange_express_information";
            }else {
                name = "exchange_ticket";
            }
        }
        if (type == 2) {
            page = "refund_progress";
            if(isPageUrl){
                name = "refund_express_information";
            }else {
                name = "refund_ticket";
            }
        }
        HashMap<String,String> data = new HashMap<>();
        data.put("material_id", id);
        data.put("material_name",name);
        data.put("material_page",page);
        if(!isPageUrl)
        data.put("material_link",url);
        // `isView` picks the event name: "view_material" for the delayed exposure and
        // "click_material" for clicks.
        AnalyticsTracker.trackSensorsEvent( isView? "view_material" : "click_material",data,getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new task is made on each attach, and it reads `jumpH5Url` when it runs rather than
        // when it is posted.
        eventRunnable = new Runnable() {
            @Override
            public void run() {
                clickEvent(true,jumpH5Url);
            }
        };
        // The view event fires only if the row stays attached for 2000 ms.
        postDelayed(eventRunnable,2000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the task means a row detached within 2 seconds reports no view event.
        if(eventRunnable != null){
            removeCallbacks(eventRunnable);
            eventRunnable = null;
        }
    }
}
