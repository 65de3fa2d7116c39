/*
 * Shows the customer service home screen. It sets up a horizontal header list of question
 * categories and a vertical content list, asks its presenter to load the home data, then fills the
 * title, notice, self-help row and footer from the response. Picking a header position switches
 * the content list to that category's entries. The header adapter's width report sets the content
 * items' left margin once. The presenter builds the footer and self-help rows into layouts this
 * activity hands out through the view interface, and every lifecycle callback is wrapped with
 * performance tracing calls around its super call.
 */
package com.selrelor.usercenter.component.activities.customerservice.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.statistics.EventBuilder;
import com.selrelor.uiwidget.CenteredImageSpan;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.customerservice.CustomerServiceActivityManager;
import com.selrelor.usercenter.component.activities.customerservice.adapter.CustomerServiceContentAdapter;
import com.selrelor.usercenter.component.activities.customerservice.adapter.CustomerServiceHeaderAdapter;
import com.selrelor.usercenter.component.activities.customerservice.search.CustomerServiceSearchActivity;
import com.selrelor.usercenter.component.pojo.CustomerServiceCategory;
import com.selrelor.usercenter.component.pojo.CustomerServiceCategoryListRsp;
import com.selrelor.usercenter.component.pojo.CustomerServiceHomeRsp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.lzh.compiler.parceler.Parceler;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view half of the presenter pair: createPresenter supplies the presenter, and the
 * code reaches it through getPresener.
 */
@NBSInstrumented
public class CustomerServiceHomeActivity extends UserCenterBaseActivity<CustomerServiceHomePresenter> implements CustomerServiceHomeView {

    String mValue;
    @BindView(R.id.ll_customer_search)
    LinearLayout mSearchLayout;
    @BindView(R.id.tv_notice)
    TextView mNotice;
    @BindView(R.id.ll_customer_service_bottom)
    LinearLayout mBottomLayout;
    @BindView(R.id.ll_customer_service_self)
    LinearLayout mSelfLayout;
    @BindView(R.id.tv_self_title)
    TextView mSelfTitle;
    CustomerServiceContentAdapter mContentAdapter;
    LinearLayoutManager mContentLayoutManger;
    RecyclerView mContentRecyclerView;

    CustomerServiceHeaderAdapter mHeaderAdapter;
    LinearLayoutManager mHeaderLayoutManager;
    RecyclerView mHeaderRecyclerView;

    private String noticeUrl = "";
    /**
     * Holds the header categories from the last response that had a non-empty list. Header
     * positions index into this list, so it is replaced in the same order the header adapter
     * receives.
     */
    List<CustomerServiceHomeRsp.CustomerBean.ServiceCategory> mServiceCategoryList = new ArrayList<>();
    /**
     * Left margin for content items, taken from the header width report. A value of 0 means it has
     * not been set yet.
     */
    int mLeftMargin = 0;
    String mCurCategoryName = "购物问题";//记录当前类别的名称

    /**
     * Order matters here: views and adapters are created before listeners attach to them, and the
     * request goes out last so updateView finds both adapters ready. The activity manager is
     * cleared before this activity is added, so after the call this screen is the only entry it
     * holds.
     */
    @Override
    public void initPages() {
        getNavigationBar().setTitle("客服中心");
        CustomerServiceActivityManager.getInstance().clearActivity();
        CustomerServiceActivityManager.getInstance().addActivity(this);
        initView();
        initListener();
        getPresener().requestData();
        notifySaErvent();
    }

    /**
     * Sends a page-view event with fixed name and page values each time the page is set up.
     */
    private void notifySaErvent() {
        Map<String, String> param = new HashMap<>();
        param.put("name", "jm_kefu_app");
        param.put("page", "kefu_center");
        AnalyticsTracker.trackSensorsEvent("jmkefu_app_pageview", param, this);
    }

    @Override
    public CustomerServiceHomePresenter createPresenter() {
        return new CustomerServiceHomePresenter();
    }

    /**
     * Builds the two lists: content scrolls vertically and the header scrolls horizontally, each
     * with its own layout manager and default item animator. Both stay empty until updateView
     * supplies data.
     */
    private void initView() {
        mContentRecyclerView = (RecyclerView) findViewById(R.id.customer_service_list);
        mHeaderRecyclerView = (RecyclerView) findViewById(R.id.customer_service_home_header);

        mContentAdapter = new CustomerServiceContentAdapter(this, 4097);
        mContentLayoutManger = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mContentRecyclerView.setAdapter(mContentAdapter);
        mContentRecyclerView.setLayoutManager(mContentLayoutManger);
        mContentRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mHeaderAdapter = new CustomerServiceHeaderAdapter(this);
        mHeaderLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mHeaderRecyclerView.setAdapter(mHeaderAdapter);
        mHeaderRecyclerView.setLayoutManager(mHeaderLayoutManager);
        mHeaderRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Sends a view_material event for the search entry as soon as the listeners are set. The
     * matching click_material event is sent only after the search screen has been started.
     */
    private void initListener() {
        EventBuilder.create("view_material")
                .setMaterialId("customer_you_will_ask")
                .setMaterialName("search_question")
                .setMaterialPage("customer_service_center")
                .send(getContext());
        mSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Intent intent = new Intent(CustomerServiceHomeActivity.this, CustomerServiceSearchActivity.class);
                startActivity(intent);
                EventBuilder.create("click_material")
                        .setMaterialId("customer_you_will_ask")
                        .setMaterialName("search_question")
                        .setMaterialPage("customer_service_center")
                        .send(getContext());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The notice URL stays empty until a response with notice text arrives, so taps
                // before then, or on a notice with no URL, do nothing.
                if (!TextUtils.isEmpty(noticeUrl)) {
                    Router.create(noticeUrl).start(CustomerServiceHomeActivity.this);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mHeaderAdapter.addSelectCustomerServiceHeaderListener(new CustomerServiceHeaderAdapter.SelectCustomerServiceHeaderListener() {
            @Override
            public void onSelectedHeader(int pos) {
                // Ignores positions outside the stored list, for example pos 3 when only 3
                // categories exist. A category whose list is null leaves the previous entries on
                // screen, but its analytics event is still sent.
                if (pos < 0 || mServiceCategoryList.size() <= pos)
                    return;
                //"问题类型"被点击
                CustomerServiceHomeRsp.CustomerBean.ServiceCategory serviceCategory = mServiceCategoryList.get(pos);
                List<CustomerServiceCategory> serviceCategoryList = serviceCategory.list;
                if (serviceCategoryList != null) {
                    mContentAdapter.addData(serviceCategoryList);
                }
                //分析-埋点("问题类型"被点击)
                AnalyticsTracker.trackSensorsEvent(serviceCategory.event, null, CustomerServiceHomeActivity.this);
            }
        });
        mHeaderAdapter.addHeaderItemWidthChangeListener(new CustomerServiceHeaderAdapter.ServiceHeaderItemChangeListener() {
            @Override
            public void onChange(int itemWidth, int headerItemWidth) {
                // The margin is set only once: an item width of 120 and a header item width of 80
                // give (120 - 80) / 2 = 20. A result of 0 leaves the field at 0, so the next width
                // report computes it again.
                if (mLeftMargin == 0) {
                    mLeftMargin = (itemWidth - headerItemWidth) / 2;
                    mContentAdapter.changeItemLeftMargin(mLeftMargin);
                }
            }
        });
        mContentAdapter.addServiceItemClickListener(new CustomerServiceContentAdapter.OnServiceItemClickListener() {
            @Override
            public void onServiceOnlineClick(List<CustomerServiceCategory> serviceCategoryList) {

            }

            @Override
            public void onServicePhoneClick(CustomerServiceCategoryListRsp.CustomService.Phone phone) {

            }

            @Override
            public void onServiceCategoryClick(CustomerServiceCategory serviceCategory) {
                // Opens the category page through the router, passing the tapped category's id as
                // service_id and its title as title.
                Router.create("jumeimall://page/customer_service_center/category").withExtras(Parceler.a(new Bundle())
                        .a("service_id", serviceCategory.id)
                        .a("title", serviceCategory.title)
                        .a()).start(CustomerServiceHomeActivity.this);
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.uc_activity_customer_service_home;
    }

    @Override
    public void updateView(CustomerServiceHomeRsp response) {
        // A null response leaves the whole screen unchanged.
        if (response == null) return;
        // An empty title keeps the "客服中心" title set in initPages. A missing customer section
        // leaves the title, header and content as they were.
        if (response.customer != null && !TextUtils.isEmpty(response.customer.title)) {
            getNavigationBar().setTitle(response.customer.title);
        }
        // A non-empty category list replaces the stored list and refills the header. The stored
        // list is replaced first, so header clicks index the new data.
        if (response.customer != null && response.customer.list != null && response.customer.list.size() != 0) {
            mServiceCategoryList.clear();
            mServiceCategoryList.addAll(response.customer.list);
            mHeaderAdapter.addData(response.customer.list);
            CustomerServiceHomeRsp.CustomerBean.ServiceCategory category = response.customer.list.get(0);//默认第一项
            // If the first category is null or has no entries, the content list keeps what it held
            // and no category event is sent.
            if (category != null && category.list != null && category.list.size() != 0) {
                //"问题类型"(问题1)
                mCurCategoryName = category.title;
                mContentAdapter.addData(category.list);
                //分析-埋点 问题类型(问题1)
                AnalyticsTracker.trackSensorsEvent(category.event, null, this);
            }
        }
        //公告
        if (response.notice != null && !TextUtils.isEmpty(response.notice.text)) {
            // The URL is stored even when it is null or empty; the click handler checks it before
            // routing.
            noticeUrl = response.notice.url;
            // The single character only reserves position 0 for the notice icon: the span over [0,
            // 1) draws the image in its place, and three spaces separate the icon from the notice
            // text.
            String imgId = "a";
            mNotice.setVisibility(View.VISIBLE);
            CenteredImageSpan span = new CenteredImageSpan(this, R.drawable.img_notice);
            SpannableString text = new SpannableString(imgId + "   " + response.notice.text);
            text.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mNotice.setText(text);
        } else {
            mNotice.setVisibility(View.GONE);
        }
        //自助服务
        if (response.self_helper != null) {
            // The presenter appends item views to the self layout. The self title changes only
            // when the name is non-empty; otherwise the title already in the layout stays.
            getPresener().buildCustomerServiceSelfLayout(response.self_helper.items);
            if (!TextUtils.isEmpty(response.self_helper.name)) {
                mSelfTitle.setText(response.self_helper.name);
            }
        }
        //底部服务
        if (response.footer == null) {
            mBottomLayout.setVisibility(View.GONE);
        } else {
            mBottomLayout.setVisibility(View.VISIBLE);
            getPresener().buildCustomerServiceBottomLayout(response.footer);
        }
    }

    /**
     * Gives the presenter the container it fills with footer items. The binding's unbind sets this
     * field to null.
     */
    @Override
    public LinearLayout getBottomLayout() {
        return mBottomLayout;
    }

    @Override
    public LinearLayout getSelfLayout() {
        return mSelfLayout;
    }

    /**
     * Returns this activity, typed as the base activity, for callers that hold only the view
     * interface.
     */
    @Override
    public UserCenterBaseActivity getActivity() {
        return this;
    }

    @Override
    public void finish() {
        super.finish();
    }

    public NBSTraceUnit _nbs_trace;

    /**
     * Tracing starts before super.onCreate so the work done inside it is timed; the create-end
     * mark follows.
     */
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Records the key press with the class name, then returns whatever the default handling
     * returns.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The begin and end marks bracket the super call so the time spent in it is measured.
     */
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
 
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
 
    /**
     * Reports the start to the state monitor before super, then marks the end.
     */
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Reports the stop before super; unlike the other callbacks, this one has no end mark.
     */
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
