/*
 * Lists the user's product subscriptions page by page, with pull-to-refresh, loading on scroll to
 * the end, and cancelling per row. onStart checks login and loads page 1. loadSubscriptions and
 * cancelSubscription send requests whose callbacks post codes 222 (list loaded), 223 (cancel
 * done), 333 (fail) or 444 (error) to messageHandler, which updates the views on the main thread.
 * showSubscriptions merges each page into the shared subscriptions list behind the adapter and
 * installs the scroll listener that requests the next page. The flags loadingMore, pageAvailable,
 * pageLoaded and firstPageLoad coordinate these steps, so scrolling asks for one more page at a
 * time and a refresh replaces rows instead of appending them.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.adapter.SubscriptionAdapter;
import com.jm.android.selrelor.api.SubscriptionApi;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.handler.SubCancelHandler;
import com.jm.android.selrelor.handler.SubscriptionListHandler;
import com.jm.android.selrelor.tools.intents.JmSchemeHomeIntent;
import com.jm.android.selrelor.tools.TrackManager;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MySubscriptionActivity extends SelreLorBaseActivity {
    private TextView backButton, gotoButton, gotoBuyButton;
    public List<SubscriptionListHandler.Subscription> subscriptions;
    public ListView listView;
    /**
     * Page numbers are kept as strings; after a successful load both are taken from the server
     * response, and both are parsed with Integer.parseInt for paging.
     */
    private String currentPage = "1";
    public String pageCount = "1";
    RelativeLayout noInfoLayout, subLayout;
    private SubscriptionAdapter subscriptionAdapter;
    private TextView allowSubscribeNumView, memberView;
    private View dividerView;
    /**
     * Set to 9999 only by onActivityResult; onStart then finishes the screen instead of loading.
     */
    private int exitResultCode;
    private String cancelSubscriptionId;

    private View footerView;
    PullDownView pullDownView;

    private SubscriptionListHandler subscriptionListHandler;
    /**
     * Row index chosen for cancelling, which the 223 message removes from subscriptions.
     */
    private int cancelPosition;
    /**
     * While true, the next successful load clears subscriptions before adding, so a refresh
     * replaces rows.
     */
    private boolean firstPageLoad = true;
    /**
     * True while a scroll-triggered next-page request is in flight; it makes failures roll the
     * page number back.
     */
    boolean loadingMore = false;
    /**
     * Gate for scroll paging, cleared when a next page is requested and set again when a response
     * is handled.
     */
    private boolean pageAvailable = false;
    /**
     * Becomes true after the first successful showSubscriptions, so scrolling cannot request pages
     * before any are shown.
     */
    boolean pageLoaded = false;
    int pageSize = 20;
    /**
     * Checked by onStart to reload page 1 on each start while logged in.
     */
    private boolean needsRefresh = true;

    @Override
    public void initPages() {
        TrackManager.getInstance().track
                (ServerUrls.imageUploadPath + "subscription");
        backButton = (TextView) findViewById(R.id.subscriptionBack);
        backButton.setOnClickListener(this);
        gotoButton = (TextView) findViewById(R.id.subscriptionGoto);
        gotoButton.setOnClickListener(this);

        gotoBuyButton = (TextView) findViewById(R.id.gotoBuy);
        gotoBuyButton.setOnClickListener(this);

        noInfoLayout = (RelativeLayout) findViewById(R.id.noInfo);
        subLayout = (RelativeLayout) findViewById(R.id.subLay);
        dividerView = findViewById(R.id.huiline1);
        allowSubscribeNumView = (TextView) findViewById(R.id.num);
        memberView = (TextView) findViewById(R.id.member);
        subscriptions = new ArrayList<SubscriptionListHandler.Subscription>();

        LayoutInflater mInflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        footerView = mInflater.inflate(R.layout.footer_view, null, false);
        pullDownView = (PullDownView) findViewById(R.id.sub_list);
        pullDownView.init();
        // Pull-to-refresh resets paging to page 1 and marks firstPageLoad, so the response
        // replaces the current rows.
        pullDownView.setOnRefreshListener(new PullDownView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = "1";
                loadingMore = false;
                firstPageLoad = true;
                loadSubscriptions(currentPage, pageSize);
            }
        });
        listView = pullDownView.getListView();
    }

    @Override
    public void onClickListener(View v) {
        super.onClickListener(v);
        int id = v.getId();
        if (id == R.id.subscriptionBack) {
            finish();
        } else if (id == R.id.subscriptionGoto) {
            Intent intent = new Intent(MySubscriptionActivity.this, SubSetActivity.class);
            startActivity(intent);
        } else if (id == R.id.gotoBuy) {
            (new JmSchemeHomeIntent()).openScheme(MySubscriptionActivity.this);
        } else if (id == R.id.cancel_sub) {
            // The cancel control carries its list position as an Integer tag; any other tag type
            // would throw ClassCastException.
            cancelPosition = (Integer) v.getTag();
            alertCustomeDialog(MySubscriptionActivity.this, AppConstants.tipTitle, "确定不订阅此产品", "确定", new SelreLorDialog.OnClickListener() {

                @Override
                public void onClick() {
                    // The product id is read only on confirm, using the position saved when the
                    // button was tapped.
                    cancelSubscriptionId = subscriptions.get(cancelPosition).productId;
                    cancelSubscription();
                }

            }, "取消", null);
        }

    }

    /**
     * Clicks are handled by the View overload above, so this id-based hook does nothing here.
     */
    @Override
    protected void onClickListener(int id) {

    }

    public void loadSubscriptions(String page, int pageSize) {
        // Without a network a notice is shown and the handler gets the error message.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            NetworkUtils2.showNetworkUnavailable(this);
            messageHandler.sendMessage(messageHandler.obtainMessage(444));
        } else {
            // The pull indicator is ended here, and the progress dialog covers the request
            // instead.
            if (pullDownView != null) pullDownView.notifyRefreshComplete();
            showProgressDialog("正在请求数据，请稍候...");
            // A new handler per request holds that page's data; showSubscriptions and the error
            // branch read it through this field.
            subscriptionListHandler = new SubscriptionListHandler();

            SubscriptionApi.listSubscriptions(this, subscriptionListHandler,
                    page, pageSize, new ApiRequest.ApiWithParamListener() {
                        @Override
                        public void onSuccess(BaseJsonData response) {
                            messageHandler.sendMessage(messageHandler.obtainMessage(222));
                        }

                        @Override
                        public void onFail(BaseJsonData response) {
                            messageHandler.sendMessage(messageHandler.obtainMessage(333));
                        }

                        @Override
                        public void onError(NetError error) {
                            messageHandler.sendMessage(messageHandler.obtainMessage(444));
                        }
                    });
        }
    }

    public void cancelSubscription() {
        // Without a network, only the notice is shown and no message is posted, so the list stays
        // as it was.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            NetworkUtils2.showNetworkUnavailable(this);
        } else {
            if (pullDownView != null) pullDownView.notifyRefreshComplete();
            showProgressDialog("正在取消此订阅，请稍候...");
            SubCancelHandler mSubCancelHandler = new SubCancelHandler();
            SubscriptionApi.cancelSubscription(this,mSubCancelHandler,
                    cancelSubscriptionId, new ApiRequest.ApiWithParamListener() {
                        @Override
                        public void onSuccess(BaseJsonData response) {
                            messageHandler.sendMessage(messageHandler.obtainMessage(223));
                        }

                        @Override
                        public void onFail(BaseJsonData response) {
                            messageHandler.sendMessage(messageHandler.obtainMessage(333));
                        }

                        @Override
                        public void onError(NetError error) {
                            messageHandler.sendMessage(messageHandler.obtainMessage(444));
                        }
                    });
        }
    }

    /**
     * Every message first dismisses the progress dialog and the pull indicator, even after
     * destruction.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            cancelProgressDialog();
            pullDownView.notifyRefreshComplete();
            // Late responses after onDestroy stop here and do not touch the list or the views.
            if (destroyed) return;
            switch (msg.what) {
                case 222:
                    showSubscriptions();
                    break;
                case 333:
                case 444:
                    // A failed next-page request rolls currentPage back by one and reopens paging.
                    // For example, a failed request for page "2" leaves "1", so the next scroll
                    // asks for page 2 again.
                    if (loadingMore) {
                        loadingMore = false;
                        pageAvailable = true;
                        currentPage = (Integer.parseInt(currentPage) - 1) + "";
                    }
                    // Already loaded rows stay visible on failure, with the counts from the last
                    // handler; with no rows, the empty layout is shown.
                    if (subscriptions.size() > 0) {
                        pullDownView.setVisibility(View.VISIBLE);
                        noInfoLayout.setVisibility(View.GONE);
                        subLayout.setVisibility(View.VISIBLE);
                        dividerView.setVisibility(View.VISIBLE);
                        allowSubscribeNumView.setText(subscriptionListHandler.allow_subscribe_number);
                        memberView.setText("您是" + subscriptionListHandler.privilege_group_name);
                    } else {
                        pullDownView.setVisibility(View.GONE);
                        noInfoLayout.setVisibility(View.VISIBLE);
                        subLayout.setVisibility(View.GONE);
                        dividerView.setVisibility(View.GONE);
                    }
                    break;
                case 223:
                    // Removes the row the user confirmed. Because cancelPosition was taken from
                    // the tag, it assumes the list has not changed since the dialog opened.
                    subscriptions.remove(cancelPosition);
                    subscriptionAdapter.notifyDataSetChanged();
                    if (subscriptions.size() < 1) {
                        pullDownView.setVisibility(View.GONE);
                        noInfoLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    public void showSubscriptions() {
        if (subscriptions == null) subscriptions = new ArrayList<SubscriptionListHandler.Subscription>();
        // A missing or empty list shows the empty layout and returns, unless a later page comes
        // back empty while rows are loaded; then those rows stay and paging is released.
        if (subscriptionListHandler == null ||
                subscriptionListHandler.subscriptionList == null
                || subscriptionListHandler.subscriptionList.size() <= 0) {
            if (loadingMore && subscriptions.size() > 0) {
                loadingMore = false;
                pageAvailable = true;
                return;
            }
            pullDownView.setVisibility(View.GONE);
            noInfoLayout.setVisibility(View.VISIBLE);
            subLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            return;
        }
        // The first load after start or refresh clears old rows; later pages only append.
        if (firstPageLoad) {
            subscriptions.clear();
            firstPageLoad = false;
        }
        subscriptions.addAll(subscriptionListHandler.subscriptionList);
        // The adapter is created once over the shared list, so later changes need only
        // notifyDataSetChanged.
        if (subscriptionAdapter == null) {
            subscriptionAdapter = new SubscriptionAdapter(this, subscriptions);
            listView.setAdapter(subscriptionAdapter);
        }
        subscriptionAdapter.notifyDataSetChanged();

        pullDownView.setVisibility(View.VISIBLE);
        noInfoLayout.setVisibility(View.GONE);
        subLayout.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.VISIBLE);
        allowSubscribeNumView.setText(subscriptionListHandler.allow_subscribe_number);
        memberView.setText("您是" + subscriptionListHandler.privilege_group_name);

        // The server's page and pageCount drive the scroll listener's end-of-list check.
        currentPage = subscriptionListHandler.page;
        pageCount = subscriptionListHandler.pageCount;
        // After a next page arrives, paging is reopened and any footer view is removed.
        if (loadingMore) {
            pageAvailable = true;
            loadingMore = false;
            subscriptionAdapter.notifyDataSetChanged();
            pullDownView.showFooterView(false);
            if (pullDownView.getListView().getFooterViewsCount() > 0) {
                pullDownView.mRemoveFootView();
            }
        } else {
            pageAvailable = true;
            // With a single page in total there is nothing more to load, so the footer is dropped.
            if (subscriptionListHandler.pageCount.equals("1")) {
                pullDownView.mRemoveFootView();
            }
        }
        // Each successful load installs a new listener, replacing the one set before.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // No request is made once currentPage equals pageCount or pageCount is "0".
                if (subscriptions == null || "0".equals(pageCount) || currentPage.equals(pageCount))
                    return;
                // Fires when the last visible item is the last item of the list, meaning the user
                // has scrolled to the end.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    try {
                        // Both flags must hold. pageAvailable is cleared right away, so further
                        // scroll events wait for the response. For example, page "1" of "3"
                        // requests page "2".
                        if (pageAvailable && pageLoaded) {
                            loadingMore = true;
                            pageAvailable = false;
                            if (Integer.parseInt(currentPage) < Integer.parseInt(pageCount)) {
                                currentPage = (Integer.parseInt(currentPage) + 1) + "";
                                loadSubscriptions(currentPage, pageSize);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });

        // Set after the first successful display, which enables scroll paging from then on.
        pageLoaded = true;
    }

    @Override
    protected void onDestroy() {
        // Marks the screen as gone before the superclass teardown, so messageHandler ignores
        // responses that arrive later.
        destroyed = true;
        cancelProgressDialog();
        super.onDestroy();
    }

    public boolean destroyed = false;

    @Override
    public int setModelId() {
        return R.id.more;
    }

    @Override
    public int setLayoutId() {
        return R.layout.mysubscription_layout;
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 9999 from a started activity is kept, and the following onStart finishes
        // this screen.
        if (resultCode == 9999) {
            exitResultCode = resultCode;
        }

    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();

        if (exitResultCode != 9999) {
            // A logged-out user is sent to the login screen instead of loading the list.
            if (!isLogin(this)) {
                LoginActivity.toLoginActivity(this, 0);
            } else {
                // Resets the rows, handler and page counters, then requests page 1. firstPageLoad
                // is not reset here, and the list is cleared right away.
                if (needsRefresh) {
                    subscriptions.clear();
                    if (subscriptionAdapter != null) {
                        subscriptionAdapter.notifyDataSetChanged();
                    }
                    subscriptionListHandler = new SubscriptionListHandler();
                    currentPage = "1";
                    pageCount = "1";
                    loadSubscriptions(currentPage, pageSize);
                }
            }
        } else {
            finish();
        }
        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        MobclickAgent.onResume(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
