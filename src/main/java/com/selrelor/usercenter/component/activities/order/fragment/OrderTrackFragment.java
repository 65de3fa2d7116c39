/*
 * Shows the tracking details of one order: a header with status, estimated delivery, carrier rows,
 * action buttons, an optional top notice and a banner, above a list of logistics feed entries.
 * Each onStart reads the order id and shipping number from the arguments and asks the presenter
 * for header and logistics data. The presenter answers through onRequestHeaderComplete and
 * onRequestLogisticsComplete. The header answer fills the header views and then requests the
 * banner. The logistics answer refills the shared mDatas list, and both answers then call
 * showList, which creates the adapter once and afterwards only notifies it. Many shown controls
 * send a material view event, and on click a material click event, for the Order_Tracking page.
 */
package com.selrelor.usercenter.component.activities.order.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.PermissionHelper;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.sasdk.track.MaterialEvent;
import com.jm.android.selrelor.views.ClickableColorfulTextView;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.order.BannerHeadOperation;
import com.selrelor.usercenter.component.activities.order.IOrderHeadHelper;
import com.selrelor.usercenter.component.activities.order.IOrderOperation;
import com.selrelor.usercenter.component.activities.order.OrderTrackActivity;
import com.selrelor.usercenter.component.activities.order.adapter.OrderTrackItemAdapter;
import com.selrelor.usercenter.component.activities.order.presenter.OrderTrackFragmentPresenter;
import com.selrelor.usercenter.component.activities.order.view.OrderTrackView;
import com.selrelor.usercenter.component.pojo.OrderBanner;
import com.selrelor.usercenter.component.pojo.OrderTrackResp;
import com.selrelor.usercenter.component.widget.LooperViewPager;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;
import com.selrelor.usercenter.lib.tools.UCPreferenceUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Order tracking screen. It implements OrderTrackView so the presenter can deliver results to it,
 * and IOrderHeadHelper by handing out the banner operation it owns.
 */
@NBSInstrumented
public class OrderTrackFragment extends UserCenterBaseFragment<OrderTrackFragmentPresenter> implements IOrderHeadHelper, OrderTrackView {

    /**
     * Argument keys. newInstance stores ORDER_ID and SHIPPING_NO, and getArgs reads the same two
     * keys back.
     */
    public static final String ORDER_ID      = "order_id";
    public static final String SHIPPING_NO   = "shipping_no";
    public static final String URL           = "url";
    public static final String UID           = "uid";
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.company_layout)
    LinearLayout      mCompanyLayout;
    @BindView(R.id.divider2)
    View              mDivider2;
    @BindView(R.id.logistics_list)
    ListView          mLogisticsList;
    /**
     * Order id and shipping number. getArgs reloads them on every onStart, and both presenter
     * requests receive them unchanged.
     */
    protected String  mOrderId;
    protected String  mShippingNo;
    /**
     * Created by the first showList call, whichever response arrives first, and reused for every
     * later refresh.
     */
    OrderTrackItemAdapter mAdapter;
    @BindView(R.id.brief_layout)
    LinearLayout mBriefLayout;
    @BindView(R.id.brief_order_id)
    TextView mBriefOrderId;
    @BindView(R.id.brief_status)
    TextView mBriefStatus;
    @BindView(R.id.divider1)
    View mDivider1;
    @BindView(R.id.estimate_layout)
    LinearLayout mEstimateLayout;
    @BindView(R.id.estimate_description)
    TextView mEstimateDescription;
    @BindView(R.id.estimate_time)
    TextView mEstimateTime;
    @BindView(R.id.modify_address)
    Button mModifyAddress;
    @BindView(R.id.urge_button)
    Button mUrgeButton;
    @BindView(R.id.go_locus)
    Button mGoLocus;
    @BindView(R.id.company_info_container)
    LinearLayout mCompanyInfoContainer;
    @BindView(R.id.company_tip_layout)
    RelativeLayout mCompanyTipLayout;
    @BindView(R.id.company_tip_message)
    TextView mCompanyTipMessage;
    @BindView(R.id.company_tip_jump)
    TextView mCompanyTipJump;
    @BindView(R.id.brief_reason)
    TextView mBriefReason;
    @BindView(R.id.divider3)
    View mDivider3;
    @BindView(R.id.brief_not_received)
    TextView mBriefNotReceived;
    @BindView(R.id.fl_top)
    FrameLayout flTop;
    @BindView(R.id.fl_banner)
    FrameLayout flBanner;
    @BindView(R.id.cl_type1)
    ConstraintLayout clType1;
    @BindView(R.id.cl_type2)
    ConstraintLayout clType2;

    /**
     * Backing list for the logistics feed. updateLogisticInfo clears and refills this same object
     * instead of replacing it, so the list handed to the adapter in showList stays the one being
     * updated.
     */
    private List<OrderTrackResp.OrderTrackLogisticsResp.FeedResp> mDatas;
    /**
     * Banner loader keyed "order_track". updateBanner only shows a banner whose filter_controller
     * contains that same key.
     */
    private BannerHeadOperation bannerHeadOperation;

    public OrderTrackFragment() {
        mDatas = new ArrayList<OrderTrackResp.OrderTrackLogisticsResp.FeedResp>();
        bannerHeadOperation = new BannerHeadOperation("order_track");
    }

    /**
     * Puts the order id and shipping number into the arguments bundle. getArgs dereferences
     * getArguments(), which is null for a fragment made without setArguments, so this factory is
     * the expected way to create the fragment.
     */
    public static OrderTrackFragment newInstance(String orderId, String shippingNo) {
        Bundle args = new Bundle();
        args.putString(ORDER_ID, orderId);
        args.putString(SHIPPING_NO, shippingNo);
        OrderTrackFragment fragment = new OrderTrackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reports a page view for this screen through the analytics tracker each time the base class
     * calls it.
     */
    @Override
    protected void initPages() {
        AnalyticsTracker.trackPageView(getActivity(), "订单跟踪页面", "订单跟踪页面", true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.uc_fragment_order_track;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.selrelor.usercenter.component.activities.order.fragment.OrderTrackFragment");
        super.onStart();
        // This runs on every start, not only the first, so returning to the screen re-reads the
        // arguments and reloads both header and logistics. For this reason the refill paths below
        // clear old views before adding new ones.
        getArgs();
        requestData();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.selrelor.usercenter.component.activities.order.fragment.OrderTrackFragment");
    }

    /**
     * Fires the two requests independently. Their responses may come back in either order, and
     * each is handled by its own completion callback.
     */
    protected void requestData() {
        getPresenter().requestHeaderInfo(mOrderId, mShippingNo);
        getPresenter().requestLogisticInfo(mOrderId, mShippingNo);
    }

    /**
     * Registers a callback that forwards the loaded banner to updateBanner, then starts the
     * request. It is only reached after a header response arrives.
     */
    private void requestBanner() {
        IOrderOperation.CallBack<OrderBanner> callBack = new IOrderOperation.CallBack<OrderBanner>() {
            @Override
            public void callback(OrderBanner orderBanner) {
                updateBanner(orderBanner);
            }

        };
        getBannerOperation().registerCallBack(callBack);
        getBannerOperation().request();
    }

    private void updateBanner(OrderBanner orderBanner) {
        // The banner needs all three: a non-null response, at least one item, and a
        // filter_controller that lists "order_track". Failing any one hides the frame.
        if (orderBanner != null && !orderBanner.getItems().isEmpty() && orderBanner.getFilter_controller().contains("order_track")) {
            flBanner.setVisibility(View.VISIBLE);
            LooperViewPager looper = new LooperViewPager(getActivity());
            List<LooperViewPager.BannerItem> bannerItems = orderBanner.getBanerItems();
            for (LooperViewPager.BannerItem item : bannerItems) {
                // Tags each item with this page name so the banner's material events are
                // attributed to the order tracking screen.
                item.material_page = "Order_Tracking";
            }
            looper.setBannerData(0, bannerItems, orderBanner.getLoop());
            // The old pager is removed before the new one is added, so a repeated header load
            // replaces the banner instead of stacking a second pager.
            flBanner.removeAllViews();
            flBanner.addView(looper);
        } else {
            flBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public OrderTrackFragmentPresenter createPresenter() {
        return new OrderTrackFragmentPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.selrelor.usercenter.component.activities.order.fragment.OrderTrackFragment", container);
        View view = inflater.inflate(R.layout.uc_fragment_order_track, null);
        ListView logisticsLayout = (ListView) view.findViewById(R.id.logistics_list);
        View headerView = inflater.inflate(R.layout.uc_view_order_track_header, null);
        // The header is attached here, before showList ever sets an adapter. On older platform
        // versions ListView only accepts header views added before setAdapter.
        logisticsLayout.addHeaderView(headerView);
        ButterKnife.bind(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.selrelor.usercenter.component.activities.order.fragment.OrderTrackFragment");
        return view;
    }

    @Override
    public void onRequestHeaderComplete(OrderTrackResp.OrderTrackHeaderResp header) {
        // Fills the header first and refreshes the list, and only then loads the banner, so every
        // header load is followed by a fresh banner request.
        updateHeaderInfo(header);
        showList();
        requestBanner();
    }

    @Override
    public void onRequestLogisticsComplete(OrderTrackResp.OrderTrackLogisticsResp logistics) {
        // Refills mDatas from the response and then creates or notifies the adapter through
        // showList.
        updateLogisticInfo(logistics);
        showList();
    }

    /**
     * 获取传入的参数
     */
    protected void getArgs() {
        mOrderId = getArguments().getString(ORDER_ID);
        mShippingNo = getArguments().getString(SHIPPING_NO);
    }

    /**
     * 物流列表中电话号码的点击监听
     */
    OrderTrackItemAdapter.OnItemClickListener onItemClickListener = new OrderTrackItemAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(final String phoneNum) {
            // A tapped phone number from a feed row is passed to the presenter's
            // showDialConfirmDialog; the fragment itself does not dial.
            getPresenter().showDialConfirmDialog(phoneNum);
        }
    };

    private void updateHeaderInfo(OrderTrackResp.OrderTrackHeaderResp headerResp) {
        // A null header does nothing, leaving views from an earlier load as they were. Otherwise
        // each section updater decides its own visibility, and the brief layout is made visible
        // last.
        if (headerResp != null) {
            updateBrief(headerResp);//订单编号、状态、未收到货
            updateEstimate(headerResp);//预计配送时间
            updateCompany(headerResp);//配送公司信息
            updateUrgeButton(headerResp);//催单
            updateModifyAddrButton(headerResp);
            updateTopMessage(headerResp);
            mBriefLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 顶部的通知消息
     */
    private void updateTopMessage(OrderTrackResp.OrderTrackHeaderResp headerResp) {

        // The stored close time gives a once-per-day suppression. If the close icon was tapped at
        // 09:00 and the page reloads at 20:00 the same day, DateUtils.isToday is true and the
        // notice stays hidden. On the next calendar day it shows again.
        long closeNotificationTime = UCPreferenceUtil.getInstance(getActivity()).getCloseNotificationTime();
        if (headerResp.notification == null || DateUtils.isToday(closeNotificationTime) || shouldNotShowNotice(headerResp.notification.type)) {
            flTop.setVisibility(View.GONE);
        } else {
            flTop.setVisibility(View.VISIBLE);
            final OrderTrackResp.Notification notification = headerResp.notification;
            // "wechat" and "notice" share the first layout, which has text, a button and a close
            // icon. "jump" uses the second layout, with text and a button only.
            switch (notification.type) {
                case "wechat":
                case "notice":
                    updateType1(notification);
                    break;
                case "jump":
                    updateType2(notification);
                    break;
            }
        }
    }

    /**
     * 类型为通知且通知权限已打开时不需要显示
     */
    private boolean shouldNotShowNotice(String type) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getActivity());
        // Only the "notice" type can be suppressed here, and only when the app's notifications are
        // already enabled. TextUtils.equals accepts a null type and returns false for it.
        if (TextUtils.equals(type, "notice") && notificationManager.areNotificationsEnabled()) {
            return true;
        }
        return false;
    }

    /**
     * 通知及微信跳转
     */
    private void updateType1(final OrderTrackResp.Notification notification) {
        // Shows the first notice layout and hides the second, so only one notice style is visible
        // at a time.
        clType1.setVisibility(View.VISIBLE);
        clType2.setVisibility(View.GONE);
        TextView tv_type1 = (TextView) clType1.findViewById(R.id.tv_type1);
        Button bt_type1 = (Button) clType1.findViewById(R.id.bt_type1);
        ImageView iv_type1 = (ImageView) clType1.findViewById(R.id.iv_type1);
        tv_type1.setText(notification.text);
        bt_type1.setText(notification.action);
        bt_type1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The button action depends on the type: "notice" opens the settings through
                // PermissionHelper, and "wechat" passes wechat_name to the presenter.
                if (notification.type.equals("notice")) {
                    PermissionHelper.INSTANCE.requestSettings(getActivity());
                } else if (notification.type.equals("wechat")) {
                    getPresenter().performWechatClick(notification.wechat_name);
                }
                MaterialEvent.clickMaterial(getActivity()).setId(notification.material_id).setName(notification.material_name).setPage("Order_Tracking").send();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_type1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Closing hides the frame at once and stores the current time, which
                // updateTopMessage compares against today on later loads.
                flTop.setVisibility(View.GONE);
                UCPreferenceUtil.getInstance(getActivity()).setCloseNotificationTIme(System.currentTimeMillis());
                MaterialEvent.clickMaterial(getActivity()).setId(notification.material_id_close).setName(notification.material_name_close).setPage("Order_Tracking").send();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Exposure events are sent for both the action and the close control each time the notice
        // is filled, so a reload reports them again.
        MaterialEvent.viewMaterial(getActivity()).setId(notification.material_id).setName(notification.material_name).setPage("Order_Tracking").send();
        MaterialEvent.viewMaterial(getActivity()).setId(notification.material_id_close).setName(notification.material_name_close).setPage("Order_Tracking").send();
    }

    /**
     * 跳转类型
     */
    private void updateType2(final OrderTrackResp.Notification notification) {
        clType1.setVisibility(View.GONE);
        clType2.setVisibility(View.VISIBLE);
        TextView tv_type2 = (TextView) clType2.findViewById(R.id.tv_type2);
        Button bt_type2 = (Button) clType2.findViewById(R.id.bt_type2);
        tv_type2.setText(notification.text);
        bt_type2.setText(notification.action);
        bt_type2.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The jump button routes to notification.route and records the click with the
                // notification's material id and name.
                Router.create(notification.route).start(getActivity());
                MaterialEvent.clickMaterial(getActivity()).setId(notification.material_id).setName(notification.material_name).setPage("Order_Tracking").send();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        MaterialEvent.viewMaterial(getActivity()).setId(notification.material_id).setName(notification.material_name).setPage("Order_Tracking").send();
    }

    /**
     * 更新修改地址按钮
     */
    private void updateModifyAddrButton(OrderTrackResp.OrderTrackHeaderResp headerResp) {
        // The button is only changed when the response carries ticket_modifyaddr_btn. Without it,
        // the visibility stays as the layout or an earlier load set it.
        if (headerResp.ticket_modifyaddr_btn != null) {
            final OrderTrackResp.OrderTrackHeaderResp.BtnModifyAddress btn = headerResp.ticket_modifyaddr_btn;
            mModifyAddress.setVisibility(View.VISIBLE);
            mModifyAddress.setText(btn.text);
            // btn.color must be a string Color.parseColor accepts, such as #RRGGBB or #AARRGGBB,
            // since parseColor throws IllegalArgumentException otherwise. btn.font is applied
            // directly as a size in sp.
            mModifyAddress.setTextColor(Color.parseColor(btn.color));
            mModifyAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, btn.font);
            mModifyAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Router.create(btn.url).start(getContext());
                    MaterialEvent.clickMaterial(getActivity()).setId("change_address").setName("change_address").setPage("Order_Tracking").send();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            MaterialEvent.viewMaterial(getActivity()).setId("change_address").setName("change_address").setPage("Order_Tracking").send();
        }
    }

    /**
     * 更新订单状态和订单号码
     */
    private void updateBrief(final OrderTrackResp.OrderTrackHeaderResp headerResp) {

        ///更新状态
        if (headerResp.status_name != null) {
            mBriefStatus.setText(headerResp.status_name.txt);
            // The status color is optional. An empty color keeps the text color the view already
            // has.
            if (!TextUtils.isEmpty(headerResp.status_name.color)) {
                mBriefStatus.setTextColor(Color.parseColor(headerResp.status_name.color));
            }
        }

        ///是否显示 未收到货
        if (headerResp.ticket != null) {
            // This event uses ticket.material_id for both its id and its name, and the click event
            // below does the same.
            MaterialEvent.viewMaterial(getActivity()).setId(headerResp.ticket.material_id).setName(headerResp.ticket.material_id).setPage("Order_Tracking").send();
            mBriefNotReceived.setVisibility(View.VISIBLE);
            mBriefNotReceived.setText(headerResp.ticket.text);
            mBriefNotReceived.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The click hands the ticket url and text to the presenter's handleUrlAction,
                    // the same path used by the urge, trajectory and tip controls.
                    getPresenter().handleUrlAction(headerResp.ticket.url, headerResp.ticket.text);
                    MaterialEvent.clickMaterial(getActivity()).setId(headerResp.ticket.material_id).setName(headerResp.ticket.material_id).setPage("Order_Tracking").send();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            mBriefNotReceived.setVisibility(View.GONE);
        }

        // A real shipping number takes priority. An empty one, or the literal "0", falls back to
        // the receipt-number format filled with order_id: for example, shipping_no "0" with
        // order_id "123" shows the receipt format with 123.
        if (!TextUtils.isEmpty(headerResp.shipping_no) && !"0".equals(headerResp.shipping_no)) {
            String shipping = getString(R.string.uc_format_order_number_with_colon, headerResp.shipping_no);
            mBriefOrderId.setText(shipping);
        } else {
            mBriefOrderId.setText(getString(R.string.uc_format_receipt_number_with_colon, headerResp.order_id));
        }
        // The notice text, when present, is shown as the reason line of the brief; an empty notice
        // hides that line.
        if (!TextUtils.isEmpty(headerResp.notice)) {
            mBriefReason.setVisibility(View.VISIBLE);
            mBriefReason.setText(headerResp.notice);
        } else {
            mBriefReason.setVisibility(View.GONE);
        }
    }

    /**
     * 更新预计配送时间部分
     */
    private void updateEstimate(OrderTrackResp.OrderTrackHeaderResp headerResp) {
        // Each row counts as empty when its object is null or its text is empty. The layout and
        // its divider are hidden only when both rows are empty. For example, pdt_info with text
        // and a null expect_delivered_description shows the layout with just the time row.
        if (isPtdEmpty(headerResp) && isExpectEmpty(headerResp)) {
            mEstimateLayout.setVisibility(View.GONE);
            mDivider1.setVisibility(View.GONE);
        } else {
            mEstimateLayout.setVisibility(View.VISIBLE);
            mDivider1.setVisibility(View.VISIBLE);
            if (!isPtdEmpty(headerResp)) {
                mEstimateTime.setVisibility(View.VISIBLE);
                mEstimateTime.setText(headerResp.pdt_info.text);
                if (!TextUtils.isEmpty(headerResp.pdt_info.color)) {
                    mEstimateTime.setTextColor(Color.parseColor(headerResp.pdt_info.color));
                }
                if (!TextUtils.isEmpty(headerResp.pdt_info.font)) {
                    // font arrives as a string and is converted by the presenter's font2Sp before
                    // being applied in sp. An empty font keeps the current size.
                    mEstimateTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, getPresenter().font2Sp(headerResp.pdt_info.font));
                }
            } else {
                mEstimateTime.setVisibility(View.GONE);
            }
            if (!isExpectEmpty(headerResp)) {
                mEstimateDescription.setVisibility(View.VISIBLE);
                mEstimateDescription.setText(headerResp.expect_delivered_description.text);
                if (!TextUtils.isEmpty(headerResp.expect_delivered_description.color)) {
                    mEstimateDescription.setTextColor(Color.parseColor(headerResp.expect_delivered_description.color));
                }
                if (!TextUtils.isEmpty(headerResp.expect_delivered_description.font)) {
                    mEstimateDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, getPresenter().font2Sp(headerResp.expect_delivered_description.font));
                }
            } else {
                mEstimateDescription.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 配送时间信息是否为空
     */
    private boolean isPtdEmpty(OrderTrackResp.OrderTrackHeaderResp headerResp) {
        return headerResp.pdt_info == null || TextUtils.isEmpty(headerResp.pdt_info.text);
    }

    /**
     * 预计配送描述是否为空
     */
    private boolean isExpectEmpty(OrderTrackResp.OrderTrackHeaderResp headerResp) {
        return headerResp.expect_delivered_description == null || TextUtils.isEmpty(headerResp.expect_delivered_description.text);
    }

    /**
     * 更新配送公司信息
     */
    private void updateCompany(final OrderTrackResp.OrderTrackHeaderResp headerResp) {
        // A null position returns without touching the section, so its views keep their previous
        // state. A non-null position with no items hides the section and its divider.
        if (headerResp.position == null) {
            return;
        }
        if (headerResp.position.item == null || headerResp.position.item.isEmpty()) {
            //不显示这个模块
            mCompanyLayout.setVisibility(View.GONE);
            mDivider2.setVisibility(View.GONE);
            return;
        }
        mCompanyLayout.setVisibility(View.VISIBLE);
        mDivider2.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One params object with a 4dp top margin is shared by every row added below, spacing the
        // rows evenly.
        llParam.topMargin = ScreenUtils.dpToPx(4.0F);
        // Rows from an earlier header load are removed first, because onStart reloads the header
        // on every start.
        mCompanyInfoContainer.removeAllViews();
        for (final OrderTrackResp.OrderTrackHeaderResp.PositionResp.ItemResp itemResp : headerResp.position.item) {
            LinearLayout ll = new LinearLayout(getActivity());
            ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setGravity(Gravity.CENTER_VERTICAL);
            //添加文本
            ClickableColorfulTextView tv;
            // Only the first row gets the true flag for generateClickableTv. indexOf compares with
            // equals, so a later item equal to the first one would also be flagged.
            if (headerResp.position.item.indexOf(itemResp) == 0) {
                //第一条配送公司的信息
                tv = getPresenter().generateClickableTv(itemResp, true);
            } else {
                tv = getPresenter().generateClickableTv(itemResp, false);
            }
            ll.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Rows marked as a courier number get a small copy control. It sends the item's number
            // to the presenter's copyToClipboard.
            if (itemResp.is_courier_number) {
                //复制按钮
                TextView copy = new TextView(getActivity());
                copy.setGravity(Gravity.CENTER);
                copy.setText("复制");
                copy.setTextSize(9.0F);
                copy.setTextColor(Color.parseColor("#FFAAAAAA"));
                copy.setBackgroundResource(R.drawable.uc_shape_strokeccbb_corner12);
                copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        getPresenter().copyToClipboard(itemResp.number);

                        MaterialEvent.clickMaterial(getActivity()).setId("duplicate_express_number").setName("duplicate_express_number").setPage("Order_Tracking").send();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                MaterialEvent.viewMaterial(getActivity()).setId("duplicate_express_number").setName("duplicate_express_number").setPage("Order_Tracking").send();
                // The copy control is fixed at 25 by 13 dp, with a 6dp gap to the text before it.
                LinearLayout.LayoutParams copyParam = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(25.0F), ScreenUtils.dpToPx(13.0F));
                copyParam.leftMargin = ScreenUtils.dpToPx(6.0F);
                ll.addView(copy, copyParam);
            }
            mCompanyInfoContainer.addView(ll, llParam);
        }
        // The trajectory button is shown only when jsdButton exists. A tap passes its url and text
        // to handleUrlAction.
        if (headerResp.position.jsdButton != null) {
            mGoLocus.setVisibility(View.VISIBLE);
            mGoLocus.setText(headerResp.position.jsdButton.text);
            mGoLocus.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    //跳转到物流轨迹地址
                    getPresenter().handleUrlAction(headerResp.position.jsdButton.url,headerResp.position.jsdButton.text);
                    MaterialEvent.clickMaterial(getActivity()).setId("order_trajectory").setName("order_trajectory").setPage("Order_Tracking").send();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            MaterialEvent.viewMaterial(getActivity()).setId("order_trajectory").setName("order_trajectory").setPage("Order_Tracking").send();
        } else {
            mGoLocus.setVisibility(View.GONE);
        }
        // The tip row appears when auth_info has a non-null title. An empty title or sub_title
        // keeps the text the views already held, and a tap passes auth_info.url to handleUrlAction
        // without a material event.
        if (headerResp.position.auth_info != null && headerResp.position.auth_info.title != null) {
            //显示这个模块
            mCompanyTipLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(headerResp.position.auth_info.title)) {
                mCompanyTipMessage.setText(headerResp.position.auth_info.title);
            }
            if (!TextUtils.isEmpty(headerResp.position.auth_info.sub_title)) {
                mCompanyTipJump.setText(headerResp.position.auth_info.sub_title);
            }
            mCompanyTipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    getPresenter().handleUrlAction(headerResp.position.auth_info.url,headerResp.position.auth_info.title);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            //不显示这个模块
            mCompanyTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新催单按钮
     */
    private void updateUrgeButton(final OrderTrackResp.OrderTrackHeaderResp headerResp) {
        final OrderTrackResp.OrderTrackHeaderResp.BtnResp btn = headerResp.ticket_hasten_btn;
        // A missing button, or one with a null text, hides the urge button. Otherwise size, color
        // and text come from the response, under the same color and font rules as the address
        // button.
        if (btn == null || btn.text == null) {
            mUrgeButton.setVisibility(View.GONE);
            return;
        }
        mUrgeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, btn.font);
        mUrgeButton.setTextColor(Color.parseColor(btn.color));
        mUrgeButton.setVisibility(View.VISIBLE);
        mUrgeButton.setText(btn.text);
        mUrgeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //点击催单按钮
                getPresenter().handleUrlAction(headerResp.ticket_hasten_btn.url,headerResp.ticket_hasten_btn.text);
                // The click reads ticket_hasten_btn from the captured response, the same object as
                // btn, and uses its material_id as both event id and name.
                MaterialEvent.clickMaterial(getActivity()).setId(headerResp.ticket_hasten_btn.material_id).setName(headerResp.ticket_hasten_btn.material_id).setPage("Order_Tracking").send();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        MaterialEvent.viewMaterial(getActivity()).setId(headerResp.ticket_hasten_btn.material_id).setName(headerResp.ticket_hasten_btn.material_id).setPage("Order_Tracking").send();
        mUrgeButton.setVisibility(View.VISIBLE);
    }

    /**
     * 更新物流信息
     *
     * @param logisticInfo 物流信息
     */
    private void updateLogisticInfo(OrderTrackResp.OrderTrackLogisticsResp logisticInfo) {
        // Cleared and refilled in place. addAll is called on feed_list, so the response must carry
        // a non-null list.
        mDatas.clear();
        mDatas.addAll(logisticInfo.feed_list);
        // The feed entries are also handed, with the host activity, to the presenter's
        // addSAEventIfNeeded.
        getPresenter().addSAEventIfNeeded(logisticInfo.feed_list, getContext());
    }

    /**
     * 显示数据列表
     */
    private void showList() {
        // The first call builds the adapter around mDatas and the phone click listener. Later
        // calls only notify it, relying on mDatas having been refilled in place.
        if (mAdapter == null) {
            mAdapter = new OrderTrackItemAdapter(getContext(), mDatas, onItemClickListener);
            mLogisticsList.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public OrderTrackActivity getContext() {
        // Narrows the base activity to OrderTrackActivity by cast, so the fragment must be hosted
        // by that activity or a ClassCastException follows. The adapter and presenter calls here
        // receive this typed host.
        return (OrderTrackActivity) getUserCenterActivity();
    }

    @Override
    public BannerHeadOperation getBannerOperation() {
        // Satisfies IOrderHeadHelper by returning the banner operation created in the constructor.
        // requestBanner registers its callback on this same instance.
        return bannerHeadOperation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lifecycle overrides wrap the super calls with performance-session begin and end
        // calls. Keep their order around super so that each measured span encloses the framework
        // work.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.selrelor.usercenter.component.activities.order.fragment.OrderTrackFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.selrelor.usercenter.component.activities.order.fragment.OrderTrackFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
