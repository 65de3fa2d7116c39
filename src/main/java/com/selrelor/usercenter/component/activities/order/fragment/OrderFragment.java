/*
 * Shows one category of the user's orders as a paged list, loading pages through the presenter and
 * merging each response into the one data list that backs the header-and-footer adapter. Loading
 * starts only once the fragment is both resumed and visible. A pending full refresh reloads from
 * page 1; otherwise a pending partial refresh reloads just the page holding the last order the
 * user acted on. Row buttons and checkboxes report back through a click listener: button URLs
 * become presenter calls, and checked orders build an id set that drives the combined-pay bar. The
 * presenter answers through the view callbacks, mainly onGetOrderListComplete, which also builds
 * the header once and fills its notice and banner.
 */
package com.selrelor.usercenter.component.activities.order.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.mvp.BaseActivity;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.statistics.EventBuilder;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.sasdk.track.MaterialEvent;
import com.selrelor.ui.app.SelreLorAlertDialog;
import com.selrelor.uiwidget.easyadapter.ItemViewHolder;
import com.selrelor.uiwidget.easyadapter.PositionInfo;
import com.selrelor.uiwidget.refreshlayout.PullRefreshBaseView;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.order.BannerHeadOperation;
import com.selrelor.usercenter.component.activities.order.IOrderHeadHelper;
import com.selrelor.usercenter.component.activities.order.IOrderOperation;
import com.selrelor.usercenter.component.activities.order.OrderListActivity;
import com.selrelor.usercenter.component.activities.order.OrderViewHolder;
import com.selrelor.usercenter.component.activities.order.adapter.OrderCancelAdapter;
import com.selrelor.usercenter.component.activities.order.presenter.OrderListFragmentPresenter;
import com.selrelor.usercenter.component.activities.order.view.OrderListFragmentView;
import com.selrelor.usercenter.component.activities.order.view.OrderRequestLimitDelegate;
import com.selrelor.usercenter.component.activities.order.view.OrderView;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.selrelor.usercenter.component.pojo.OrderBanner;
import com.selrelor.usercenter.component.pojo.OrderListResp;
import com.selrelor.usercenter.component.pojo.OrderRecommendItemBean;
import com.selrelor.usercenter.component.widget.LooperViewPager;
import com.selrelor.usercenter.component.widget.OrderRecommendView;
import com.selrelor.usercenter.component.widget.footadapter.HeaderAndFooterAdapter;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.widget.CombinationPayLayout;
import com.selrelor.usercenter.lib.widget.EmptyViewType;
import com.lzh.compiler.parceler.Parceler;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 订单列表页
 */
public class OrderFragment extends OrderListFragment<OrderListFragmentPresenter> implements IOrderHeadHelper, OrderListFragmentView {
    /**
     * Request code for the web page opened by toH5WebView; onActivityResult treats any code other
     * than 999 as needing only a partial refresh.
     */
    public static final int REQUEST_H5 = 1001;
    /**
     * Page size sent as a string with every getOrderList call.
     */
    protected static final int PAGE_SIZE = 20;
    /**
     * Argument key written by newInstance and read back by getCategory, which falls back to "all".
     */
    private static final String PARAM_CATEGORY = "category";
    /**
     * Set in onAttach by casting the context to UserCenterBaseActivity and cleared in onDestroy;
     * callbacks such as onRequestError and onCancelOrderReasonComplete check it for null first.
     */
    private BaseActivity baseActivity;//当前Activity
    /**
     * Built in onCreate around the data list below, so all merges change that list in place and
     * then call notifyDataSetChanged; assigning a new list to data would leave the adapter showing
     * the old one.
     */
    private HeaderAndFooterAdapter<OrderListResp.OrderItem> adapter;
    private List<OrderListResp.OrderItem> data;
    /**
     * The server's last-page marker: 1 means no more pages, so addMoreDatas stops asking and the
     * refresh group shows no-more.
     */
    protected int isLastPage;//是否最后一页
    /**
     * Highest page merged so far; 0 means nothing is loaded, which onGetOrderListComplete treats
     * as a full replace.
     */
    protected int mPageNumber;//最新页码
    protected String category = "all";//订单的种类
    /**
     * The order the user last acted on; its page_num decides which page refreshCurrentData
     * reloads.
     */
    protected OrderListResp.OrderItem curNeedRefreshItem;//当前需要刷新的订单项目

    protected boolean isOrderSearchPage = false; //当前页面是否为订单搜索页面
    /**
     * Created once by dealHeader after the first successful load; the banner and notice methods
     * read views from it, so they depend on that load having happened.
     */
    View mHeaderView = null;
    View mInflateHeader = null;
    /**
     * Set in onPause and in onActivityResult, and cleared by loadData after it asks for the
     * remembered order's page again.
     */
    private boolean needPartlyRefresh = true;
    /**
     * Starts true so the first visible resume loads page 1; set again before combined pay and by
     * setNeedFullRefresh.
     */
    private boolean needFullRefresh = true;
    private boolean isVisibleToUser = false;
    private boolean isOnResumed = false;
    /**
     * Each entry is one order's confirm_group_order_ids joined with commas; the set drops repeated
     * groups and is joined again, comma separated, for combined pay.
     */
    private Set<String> mOrderIds = new HashSet<>();
    private OrderRequestLimitDelegate mRequestLimitDelegate;
    /**
     * Cap on checked groups; stays 5 until a response carries confirm_limit.
     */
    private int mCheckedOrderLimit = 5;
    private String mCheckOrderNotice = "";
    private Handler handler = new Handler();
    /**
     * Set on an accepted button click and cleared by the handler 2000 ms later, so further button
     * taps within those two seconds are ignored.
     */
    private boolean inInButtonClickEvent;
    /**
     * Stays null until a non-empty recommendation list arrives; requestOrderRecommend asks again
     * only while it is still null.
     */
    private List<OrderRecommendItemBean.ItemListBean> itemList;
    /**
     * Filled by the presenter in initPages; extraStr is appended to every recommendation URL
     * opened from the empty view.
     */
    private ExtraEntity extraEntity = new ExtraEntity(); // 额外数据

    /**
     * The category goes into the arguments instead of a field, so getCategory can read it back
     * whenever it is called.
     */
    public static OrderFragment newInstance(String category) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Takes effect only on the next loadData, that is the next resume or visibility change.
     */
    public void setNeedFullRefresh(boolean refresh) {
        this.needFullRefresh = refresh;
    }

    /**
     * The host must be a UserCenterBaseActivity or the cast throws; a host without the
     * request-limit interface leaves the delegate null, and a warning is shown only when
     * ServerUrls.flagCh is set.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        baseActivity = (UserCenterBaseActivity) context;
        if (!(context instanceof OrderRequestLimitDelegate)) {
            if (ServerUrls.flagCh) {
                showMessage("目标 Activity 未实现限流接口！");
            }
        } else {
            mRequestLimitDelegate = (OrderRequestLimitDelegate) context;
        }
    }

    /**
     * The category must be read before the adapter is built, because later presenter calls use the
     * field.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = getCategory();
        data = new ArrayList<>();
        adapter = new HeaderAndFooterAdapter<>(getActivity(), OrderViewHolder.class, data, listener);
    }

    public String getCategory() {
        Bundle args = getArguments();
        String ret;
        if (args != null) {
            ret = args.getString(PARAM_CATEGORY, "all");
        } else {
            ret = "all";
        }
        return ret;
    }

    @Override
    public OrderListFragmentPresenter createPresenter() {
        return new OrderListFragmentPresenter();
    }

    @Override
    public BaseActivity getContext() {
        return baseActivity;
    }

    /**
     * Both this and setUserVisibleHint call loadData, and its checks make whichever of the two
     * arrives last start the load.
     */
    @Override
    public void onResume() {
        super.onResume();
        isOnResumed = true;
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;
        loadData();
        reportAppView();
    }

    private boolean reported = false;
    /**
     * Sends the screen-view event only once per fragment instance, the first time it becomes
     * visible.
     */
    private void reportAppView() {
        if (!isVisibleToUser) {
            return;
        }
        if (reported) {
            return;
        }
        reported = true;
        EventBuilder.create("$AppViewScreen")
                .addParam("$url", "jumeimall://page/account/order/type?category=" + getCategory())
                .send(getActivity());
    }

    /**
     * Example: the first time the tab is visible and resumed, needFullRefresh is true, so page 1
     * loads and the flag clears; after a pause and resume, only needPartlyRefresh is set, so just
     * the remembered order's page reloads. The recommendation request runs each time, but it skips
     * itself once loaded.
     */
    private void loadData() {
        if (!isVisibleToUser || !isOnResumed) {
            return;
        }
        if (needFullRefresh) {
            refreshAllDatas();
            needFullRefresh = false;
        } else if (needPartlyRefresh) {
            refreshCurrentData();
            needPartlyRefresh = false;
        }
        requestOrderRecommend();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Coming back from any screen opened from this list therefore reloads the acted-on page.
        needPartlyRefresh = true;
    }

    @Override
    protected void initPages() {
        // Only pull-up loading is enabled, so the empty onRefresh is never needed.
        super.initPages();
        mRefreshGroup.getLoadingLayout(getContext(), PullRefreshBaseView.Mode.PULL_FROM_END);
        mRefreshGroup.setPullDownEnabled(false);
        mRefreshGroup.setPullUpEnabled(true);
        mRefreshGroup.setAdapter(adapter);

        mRefreshGroup.setOnRefreshListener(new PullRefreshBaseView.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                addMoreDatas();
            }
        });
        mCombinationPay.setOnCombinationPayListener(onCombinationPayListener);
        // The presenter fills extraEntity here, before any recommendation click can read extraStr.
        getPresenter().fillExtra(category, extraEntity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 999 asks for a full reload and every other code for a partial one; neither runs
        // until loadData sees the flag.
        if (requestCode == 999) {
            needFullRefresh = true;
        } else {
            needPartlyRefresh = true;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mRequestLimitDelegate = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        baseActivity = null;
    }



    /**
     * Sets needFullRefresh before starting payment, so the next resume reloads the whole list from
     * page 1 with the checked ids rebuilt.
     */
    CombinationPayLayout.OnCombinationPayListener onCombinationPayListener = new CombinationPayLayout.OnCombinationPayListener() {
        @Override
        public void onCombinationPay() {
            //合并支付
            needFullRefresh = true;
            // Sends all checked groups as one comma-joined id string.
            getPresenter().getPayShowData(StringUtils.join(mOrderIds, ','), "0");
            MaterialEvent.clickMaterial(getActivity())
                    .setId("merge_payment")
                    .setName("merge_payment")
                    .setPage(getPresenter().getMaterialPage(getCategory()))
                    .send();
        }
    };
    private OrderViewHolder.OnOrderClickListener listener = new OrderViewHolder.OnOrderClickListener() {
        /**
         * 按钮事件
         *
         * @param button 事件带来的button信息
         */
        @Override
        public void onItemButtonEvent(OrderListResp.OrderItem item, OrderListResp.OrderItemButton button) {
            // A null button stands for the send-order action, which asks for confirmation; a
            // button with an empty url does nothing.
            if (button == null) {
                sendMsg(item);
            } else if (!TextUtils.isEmpty(button.url)) {
                String action = button.url;
                String title = button.name;
                // Accepts the tap only when no tap has been accepted in the last 2000 ms; the
                // reset runs on the handler.
                if (action != null && title != null && !inInButtonClickEvent) {
                    inInButtonClickEvent = true;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            inInButtonClickEvent = false;
                        }
                    }, 2000);
                    handBtnClick(action, item, button);
                    // Remembered so that a later partial refresh reloads the page this order is
                    // on.
                    curNeedRefreshItem = item;
                }
            }
        }

        @Override
        public void onItemEvent(OrderListResp.OrderItem item, int eventType) {
            // Event type 2 opens the auth page and 1 opens the detail page; other types are
            // ignored.
            if (eventType == 2) {
                gotoAuthPage(item);
            } else if (eventType == 1) {
                gotoOrderDetail(item);
            }

        }

        @Override
        public void onItemCheckedEvent(OrderListResp.OrderItem item, CompoundButton buttonView, boolean isChecked) {
            // Orders that must be confirmed but are not confirmed only get the notice dialog; they
            // are never added to the id set.
            if (item.is_show_confirm && !item.is_confirm_order) {
                showJMDialog("", item.confirm_notice, "好的", null, "", null);
            } else {
                if (isChecked) {
                    curNeedRefreshItem = item;
                }
                item.is_order_checked = isChecked;
                if (isChecked) {
                    mOrderIds.add(StringUtils.join(item.confirm_group_order_ids, ','));

                } else {
                    mOrderIds.remove(StringUtils.join(item.confirm_group_order_ids, ','));
                }
                // Example: with a limit of 5, checking a sixth group makes the set size 6, so that
                // group is removed again, its box unticked and the limit notice shown if the
                // response gave one.
                if (mOrderIds.size() > mCheckedOrderLimit && isChecked) {
                    mOrderIds.remove(StringUtils.join(item.confirm_group_order_ids, ','));
                    if (!TextUtils.isEmpty(mCheckOrderNotice)) {
                        showMessage(mCheckOrderNotice);
                    }
                    buttonView.setChecked(false);
                    item.is_order_checked = false;
                }
                // The combined-pay bar stays visible while at least one group is checked, and the
                // view event is sent each time it is shown.
                if (mOrderIds.size() > 0) {
                    mCombinationPay.setVisibility(View.VISIBLE);
                    MaterialEvent.viewMaterial(getActivity())
                            .setId("merge_payment")
                            .setName("merge_payment")
                            .setPage(getPresenter().getMaterialPage(getCategory()))
                            .send();
                } else {
                    mCombinationPay.setVisibility(View.GONE);
                }

            }
        }
    };

    /**
     * The presenter call runs only on the positive button; the analytics event is sent when the
     * dialog opens, before the user chooses.
     */
    private void sendMsg(final OrderListResp.OrderItem item) {
        alertConfirmDialog(getString(R.string.uc_errorTitle), getString(R.string.uc_send_order), getString(R.string.uc_send), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                getPresenter().sendMsg(item);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }, getString(R.string.uc_cancel), null);
        AnalyticsTracker.trackSensorsEventWithoutLastUrl("app_orderlist_home_sent", null, getActivity());
    }

    /**
     * Actions with the button-event scheme are handled here by keyword; any other action opens a
     * web page through the presenter. Most keywords are found with contains, so the first matching
     * branch wins, while confirm-received needs an exact match.
     */
    private void handBtnClick(String action, final OrderListResp.OrderItem item, OrderListResp.OrderItemButton button) {
        if (action.contains("jumeibtnevent:")) {
            // Cuts off the scheme prefix plus "//", leaving the event name and any query string.
            String btnEvent = action.substring("jumeibtnevent://".length());
            if (btnEvent != null) {
                if (btnEvent.contains("goto_cancel_order")) {
                    //取消订单
                    getPresenter().checkRelativeOrder(item);
                } else if (btnEvent.contains("goto_order_repay")) {

                    // Repay and global repay make the same call, using this order's own group ids.
                    getPresenter().getPayShowData(StringUtils.join(item.confirm_group_order_ids, ','), "0");
                } else if (btnEvent.contains("goto_order_global_repay")) {

                    getPresenter().getPayShowData(StringUtils.join(item.confirm_group_order_ids, ','), "0");
                } else if (btnEvent.contains("goto_mobile_recharge")) {
                    // 不处理
                } else if (btnEvent.contains("goto_buy_again")) {
                    //再次购买
                    if (item.query_params != null) {
                        getPresenter().buyAgain(item.query_params.order_id, item.query_params.package_id);
                    }
                } else if (btnEvent.contains("goto_delete_order")) {
                    //删除订单
                    if (item.query_params != null) {
                        alertDeleteOrder(item);
                    }
                } else if (btnEvent.contains("modify_order_address")) {
                    //修改地址
                    if (!TextUtils.isEmpty(button.toast)) {
                        showMessage(button.toast);
                    } else {
                        try {
                            // Reads the address parameters from the event's query string; a
                            // missing or non-numeric is_haitao makes valueOf throw, and the empty
                            // catch then skips navigation.
                            Uri uri = Uri.parse(btnEvent);
                            String myOrderId = uri.getQueryParameter("order_id");
                            String addrId = uri.getQueryParameter("address_id");
                            String version = uri.getQueryParameter("version");
                            int isHaitao = Integer.valueOf(uri.getQueryParameter("is_haitao"));
                            Bundle bundle = new Bundle();
                            bundle.putString("fromPage", "order");
                            // Only the value 1 counts as true.
                            bundle.putBoolean("isHaitao", isHaitao == 1);
                            bundle.putString("orderId", myOrderId);
                            bundle.putString("version", version);
                            bundle.putString("defaultSelectAddrId", addrId);
                            bundle.putBoolean("needSelectDefaultAddr", false);

                            Router.create("jumeimall://page/account/setting/address_list")
                                    .withExtras(bundle)
                                    .start(getContext());
                        } catch (Exception e) {
                        }
                    }
                } else if (btnEvent.equals("goto_confirm_received")) {
                    //确认收货
                    showJMDialog(getString(R.string.uc_errorTitle), getString(R.string.uc_confirm_accept_bag), getString(R.string.uc_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            // Receipt is confirmed with the order id and shipping number only
                            // after the positive button.
                            getPresenter().requestConfirmReceived(item.order_id, item.shipping_no);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }, getString(R.string.uc_cancel), null);
                } else if (btnEvent.contains("goto_cuidan")) {//催单
                    // Passes the button text and the order and package ids from query_params.
                    getPresenter().onReminderOrderButtonClick(button.text, item.query_params.order_id, item.query_params.package_id);
                }
            }
        } else {
            // Non-scheme actions pass the button text, the raw URL and the order to the presenter.
            getPresenter().toH5WebView(button.text, action, item);
        }

    }


    /**
     * 添加分页内容
     */
    public void addMoreDatas() {
        // Asks for the page after the highest one merged; example: with pages 1 to 3 loaded it
        // asks for page 4, and nothing is requested once isLastPage is 1.
        final int pageNum = mPageNumber + 1;
        if (isLastPage != 1) {
            getPresenter().getOrderList(category, String.valueOf(pageNum), String.valueOf(PAGE_SIZE), false, false, true);
        }
    }


    /**
     * 刷新数据 从第一页
     */
    public void refreshAllDatas() {
        //需要更新全部 变更页码 并重新拉取
        mPageNumber = 0;
        // Resetting mPageNumber to 0 first makes the completion handler replace the whole list
        // whatever page number comes back.
        getPresenter().getOrderList(category, String.valueOf(1), String.valueOf(PAGE_SIZE), false, true, false);
    }

    @Override
    public void isNeadRefreshData(boolean is) {

    }


    /**
     * 刷新当前Item
     */
    public void refreshCurrentData() {
        // Does nothing when no order has been acted on yet; otherwise asks for the page that order
        // came from.
        if (curNeedRefreshItem != null) {
            getPresenter().getOrderList(category, String.valueOf(curNeedRefreshItem.page_num), String.valueOf(PAGE_SIZE), true, false, false);
        }
    }


    /**
     * 跳转认证页
     */
    protected void gotoAuthPage(OrderListResp.OrderItem orderItem) {
        // The order is remembered only when there is a URL to open, so a later partial refresh
        // updates it.
        OrderListResp.OrderItemAuthInfo info = orderItem.auth_info;
        if (info != null && !TextUtils.isEmpty(info.button_url)) {
            Router.create(info.button_url).start(getActivity());
            curNeedRefreshItem = orderItem;
        }
    }


    /**
     * 去详情
     */
    protected void gotoOrderDetail(OrderListResp.OrderItem orderItem) {
        if (orderItem.query_params != null) {
            // Builds the detail route with order and package ids as query parameters; orders
            // without query_params can't be opened.
            final Uri.Builder builder = Uri.parse("jumeimall://page/account/order/detail").buildUpon();
            builder.appendQueryParameter("orderid", orderItem.query_params.order_id);
            builder.appendQueryParameter("packageid", orderItem.query_params.package_id);
            Router.create(builder.toString()).start(getActivity());
            curNeedRefreshItem = orderItem;
        }
    }

    @Override
    public void onCheckAddrComplete(boolean success, String orderType, String addrId, final String orderId) {
        // Only a successful check opens the address list; the order type, address id and order id
        // are not used here.
        if (success) {
            Bundle bundle = new Bundle();
            bundle.putString("fromPage", "order");
            Router.create("jumeimall://page/account/setting/address_list")
                    .withExtras(bundle)
                    .start(getContext());
        }
    }


    /**
     * The delete goes to the presenter only after the positive button.
     */
    private void alertDeleteOrder(final OrderListResp.OrderItem info) {
        alertConfirmDialog(AppConstants.tipTitle, getString(R.string.uc_delete_order), getString(R.string.uc_confirm), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                getPresenter().deleteOrder(info);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }, getString(R.string.uc_cancel), null);

    }


    @Override
    public void onRequestError() {
        // The host activity must also implement OrderView for this cast to work.
        if (baseActivity != null) {
            ((OrderView) baseActivity).showMessage(getString(R.string.uc_network_error));
        }

    }


    /**
     * Removes from source the first item whose query_params match each target, so that appending
     * the targets afterwards moves them instead of copying them. Breaking right after the remove
     * stops the for-each before it can fail on the changed list. Example: source [A,B,C] and
     * targets [B',D] with B' matching B give [A,C]; the caller then appends to get [A,C,B',D].
     */
    private void deduplication(List<OrderListResp.OrderItem> source, List<OrderListResp.OrderItem> targets) {
        if (source == null || source.isEmpty() || targets == null || targets.isEmpty()) return;
        for (OrderListResp.OrderItem targetInfo : targets) {
            for (OrderListResp.OrderItem itemInfo : source) {
                if (itemInfo.query_params.equalsWith(targetInfo.query_params)) {
                    source.remove(itemInfo);
                    break;
                }

            }
        }
    }

    /**
     * Banner results from the activity's banner operation arrive here and go into the list header.
     */
    IOrderOperation.CallBack<OrderBanner> orderBannerCB = new IOrderOperation.CallBack<OrderBanner>() {
        @Override
        public void callback(OrderBanner orderBanner) {
            addOrderBannerAccess(orderBanner);

        }
    };

    public void alertConfirmDialog(String title, String msg, String okBtnStr, DialogInterface.OnClickListener okBtnListener, String cancelBtnStr, DialogInterface.OnClickListener cancelBtnListener) {
        new SelreLorAlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(okBtnStr, okBtnListener)
                .setNegativeButton(cancelBtnStr, cancelBtnListener)
                .create()
                .show();
    }

    /**
     * 添加Banner
     */
    private void addOrderBannerAccess(OrderBanner orderBanner) {
        // The banner area hides when there is no banner, its items are empty, or its filter list
        // lacks this category; otherwise a new pager replaces whatever the area held, so repeated
        // callbacks never stack pagers.
        FrameLayout container = ((FrameLayout) mHeaderView.findViewById(R.id.fl_banner));
        if (orderBanner == null || orderBanner.getItems().isEmpty() || !orderBanner.getFilter_controller().contains(getCategory())) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            LooperViewPager looperViewPager = new LooperViewPager(getActivity());
            List<LooperViewPager.BannerItem> beanList = orderBanner.getBanerItems();
            for (LooperViewPager.BannerItem item : beanList) {
                // Tags each banner item with this tab's material page and a fixed position name
                // for tracking.
                item.material_page = getPresenter().getMaterialPage(getCategory());
                item.material_postion = "orderlist_banner";
            }
            looperViewPager.setBannerData(1, beanList, orderBanner.getLoop());
            container.removeAllViews();
            container.addView(looperViewPager);
        }
    }

    private void dealHeader() {
        // Creates the header holder once and registers it with the adapter; later loads reuse the
        // same view.
        if (mHeaderView == null) {
            ItemViewHolder holder = createHeaderHolder();
            mHeaderView = holder.getView();
            adapter.setShowHeader(true, holder);
        }

    }


    private void updateListHeaderNotice(final OrderListResp.Notice notice) {
        // An empty or missing notice text hides the notice area; colour and size apply only when
        // the response gives them.
        FrameLayout flNotice = (FrameLayout) mHeaderView.findViewById(R.id.fl_notice);
        TextView tv = (TextView) mHeaderView.findViewById(R.id.tv_notice);
        if (notice == null || TextUtils.isEmpty(notice.text)) {
            flNotice.setVisibility(View.GONE);
        } else {
            flNotice.setVisibility(View.VISIBLE);
            tv.setText(notice.text);
            if (!TextUtils.isEmpty(notice.color)) {
                tv.setTextColor(Color.parseColor(notice.color));
            }
            if (!TextUtils.isEmpty(notice.font)) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, font2Sp(notice.font));
            }
            if (!TextUtils.isEmpty(notice.url)) {
                // The click target is the whole header view, which opens the notice's URL route.
                mHeaderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        Router.create(notice.url).start(getContext());
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    @Override
    public void hideEmptyView() {
        super.hideEmptyView();
    }

    @Override
    public void showEmptyView() {
        // Also closes any progress dialog, so loading never stays on screen over the empty state.
        super.showEmptyView();
        dismissProgressDialog();
    }

    @Override
    public void onGetOrderListComplete(boolean success, OrderListResp orderListRsp, boolean isRefreshOne, boolean isFullRefresh) {
        // A failed load skips the merge, but the empty-view and pull-state steps at the end still
        // run.
        if (success) {
            dealHeader();
            // Refreshes clear the checked ids because the loop below rebuilds them from the
            // response.
            if (isRefreshOne || isFullRefresh) {
                mOrderIds.clear();
            }
            if (orderListRsp.confirm_limit != null) {
                mCheckedOrderLimit = orderListRsp.confirm_limit.count;
                mCheckOrderNotice = orderListRsp.confirm_limit.notice;
            }
            int pageNumber = orderListRsp.page_num;
            // Nothing merged yet, after refreshAllDatas or on first load, so the response replaces
            // the list.
            if (mPageNumber == 0) {
                //当前无页面 视为全部更新
                data.clear();
                if (orderListRsp.item_list != null && !orderListRsp.item_list.isEmpty()) {
                    data.addAll(orderListRsp.item_list);
                }
            } else if (pageNumber <= mPageNumber) {
                int startPos = -1;
                List<OrderListResp.OrderItem> tmpList = new ArrayList<OrderListResp.OrderItem>();
                for (int i = 0; i < data.size(); i++) {
                    OrderListResp.OrderItem targetInfo = data.get(i);
                    // startPos is never changed, so the loop always stops at the first item of the
                    // reloaded page.
                    if (targetInfo.page_num == pageNumber && startPos == -1) {
                        break;
                    }
                    tmpList.add(targetInfo);
                }
                data.clear();
                data.addAll(tmpList);
                if (orderListRsp.item_list != null && !orderListRsp.item_list.isEmpty()) {
                    deduplication(data, orderListRsp.item_list);
                    data.addAll(orderListRsp.item_list);
                }
            } else {
                // A new later page goes on the end after any matching older copies are removed.
                if (orderListRsp.item_list != null && !orderListRsp.item_list.isEmpty()) {
                    deduplication(data, orderListRsp.item_list);
                    data.addAll(orderListRsp.item_list);
                }
            }

            for (OrderListResp.OrderItem item : data) {
                // Every item learns whether the header notice is shown.
                item.hasHeader = orderListRsp.notice != null && !TextUtils.isEmpty(orderListRsp.notice.text);
                // On refresh, confirm orders are ticked until the set reaches the limit; example:
                // with limit 5, once five groups are in the set every later item is unticked,
                // whatever its type.
                if (isRefreshOne || isFullRefresh) {
                    if (mOrderIds.size() < mCheckedOrderLimit) {
                        if (item.is_confirm_order) {
                            item.is_order_checked = true;
                            mOrderIds.add(StringUtils.join(item.confirm_group_order_ids, ','));
                        }
                    } else {
                        item.is_order_checked = false;
                    }
                }
            }

            // The bar never shows in an order-list activity that reports isCustom.
            if (mOrderIds.size() > 0 && !(getContext() instanceof OrderListActivity && ((OrderListActivity) getContext()).isCustom())) {
                mCombinationPay.setVisibility(View.VISIBLE);
                MaterialEvent.viewMaterial(getActivity())
                        .setId("merge_payment")
                        .setName("merge_payment")
                        .setPage(getPresenter().getMaterialPage(getCategory()))
                        .send();
            } else {
                mCombinationPay.setVisibility(View.GONE);
            }

            // The response's page number and last-page marker are adopted after the merge, because
            // the merge compares against the old mPageNumber.
            mPageNumber = pageNumber;
            isLastPage = orderListRsp.is_last_page;

            if (isFullRefresh) {
                // Only a full refresh jumps back to the top; load-more and single-page reloads
                // keep the scroll position.
                mRecyclerView.scrollToPosition(0);
            }

            if (orderListRsp.notice != null && !TextUtils.isEmpty(orderListRsp.notice.text)) {
                updateListHeaderNotice(orderListRsp.notice);
            } else {
                updateListHeaderNotice(null);
            }

            adapter.notifyDataSetChanged();

            // 更新订单搜索入口
            FragmentActivity activity = getActivity();
            HomeIndexResp.HomeIndexPanel.PhoneOrder phoneOrder = orderListRsp.phone_order;
            // The phone-order search entrance is updated only when the host is the order-list
            // activity.
            if (phoneOrder != null && activity instanceof OrderListActivity) {
                ((OrderListActivity) activity).updatePhoneSearchEntrance(phoneOrder.isEnable(), phoneOrder.url, phoneOrder.notice);
            }

            // requestBanner 判断当前页面是否为自定义标签 。
            if (getActivity() instanceof OrderListActivity
                    && !((OrderListActivity) getActivity()).isCustom()) {
                // Banners are requested after each successful load, only for a non-custom
                // order-list activity.
                requestBanner();
            }
        }

        //检查当前数据是否为空
        if (data.isEmpty()) {
            // Checks the merged list, not the response, so a failed request with data already
            // shown keeps that data.
            showEmptyView(EmptyViewType.NO_DATA, null);
        } else {
            dismissEmptyView();
        }
        mRefreshGroup.onRefreshComplete();
        // Tells the pull group whether pull-up may ask for another page.
        if (isLastPage == 1) {
            mRefreshGroup.noMoreNeedToAdd(); // 没有更多数据
        } else {
            mRefreshGroup.moreNeedToAdd();
        }
    }

    /**
     * 请求Banner
     */
    private void requestBanner() {
        // The callback is registered before the request so the result reaches orderBannerCB.
        if (getBannerOperation() != null) {
            getBannerOperation().registerCallBack(orderBannerCB);
            getBannerOperation().request();
        }
    }

    private <T extends OrderListResp.OrderItem> ItemViewHolder<T> createHeaderHolder() {
        // Inflated with the recycler as parent only for layout parameters, not attached;
        // onSetValues is empty because the notice and banner methods fill the header directly.
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.uc_view_order_fragment_header, mRecyclerView, false);
        ItemViewHolder<T> holderCouponLabel;
        holderCouponLabel = new ItemViewHolder<T>(itemView) {
            @Override
            public void onSetValues(T pairs, PositionInfo positionInfo) {
            }
        };
        return holderCouponLabel;
    }

    private int font2Sp(String font) {
        // Halves the numeric font value; example: "28" gives 14 sp, and text that is not a number
        // keeps the default 12.
        int size = 12;
        try {
            size = Integer.parseInt(font) / 2;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public void onPartlyOrderDisable(final String orderId, String msg) {
        // The pay button asks for payment of just this order id, with "1" where the other payment
        // calls pass "0".
        showJMDialog("", msg, "立即支付", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                getPresenter().getPayShowData(orderId, "1");
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }, "返回订单", null);
    }

    @Override
    public void onCancelOrderReasonComplete(boolean status, final List<String> mCancelReasonList, final List<String> mCancelReasonKeys, final OrderListResp.OrderItem info) {
        // Builds the cancel-reason dialog over the host activity; returns if the fragment is
        // already destroyed.
        if (baseActivity == null) {
            return;
        }
        final Dialog mCancelInfoDialog = new Dialog(baseActivity, R.style.uc_giftcard_selrelor_dialog);
        mCancelInfoDialog.setContentView(R.layout.uc_ordercancelinfo_dialog);
        TextView mCancelInfoClose = (TextView) mCancelInfoDialog.findViewById(R.id.ordercancel_close);
        mCancelInfoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Close and the think button both only dismiss the dialog.
                mCancelInfoDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView mCancelInfoThink = (TextView) mCancelInfoDialog.findViewById(R.id.think);
        mCancelInfoThink.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mCancelInfoDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView mCancelInfoOk = (TextView) mCancelInfoDialog.findViewById(R.id.ok);
        ListView mCancelInfoListView = (ListView) mCancelInfoDialog.findViewById(R.id.ordercancelinfo_listview);
        // With no reasons, the list, item clicks and the OK button are never set up, so the dialog
        // can only be closed.
        if (mCancelReasonList != null && mCancelReasonList.size() > 0) {

            // The adapter starts with selection -1, meaning no reason chosen.
            final OrderCancelAdapter mOrderCancelAdapter = new OrderCancelAdapter(baseActivity, mCancelReasonList, -1);
            mCancelInfoListView.setAdapter(mOrderCancelAdapter);
            mCancelInfoListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

            mCancelInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    //选择的是原因 所以position是取的mCancelReasonList
                    mOrderCancelAdapter.setPosition(position);
                    mOrderCancelAdapter.notifyDataSetChanged();
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
            mCancelInfoOk.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    String clickPosion = mOrderCancelAdapter.getReasonName();
                    // An empty reason name means nothing is selected, so a toast asks for one and
                    // the dialog stays open.
                    if (!TextUtils.isEmpty(clickPosion)) {
                        //需要取key 所以用position取key
                        String reasonId = mCancelReasonKeys.get(mOrderCancelAdapter.getPosition());
                        getPresenter().orderCancel(reasonId, info);
                        mCancelInfoDialog.dismiss();
                    } else {
                        Toast.makeText(baseActivity,
                                getString(R.string.uc_select_cancel_reason), Toast.LENGTH_LONG).show();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        mCancelInfoDialog.show();

    }

    @Override
    public void onCancelOrderComplete(boolean status, OrderListResp.OrderItemCancel cancelOrderRsp, OrderListResp.OrderItem info) {
        // After a successful cancel, the cancelled order's page is reloaded to show its new state.
        if (status) {
            if (info != null) {
                curNeedRefreshItem = info;
                refreshCurrentData();
            }
        }
    }

    @Override
    public void onDeleteOrderComplete(boolean status, OrderListResp.OrderItem info) {
        if (status) {
            // After a successful delete, the page that held the order is reloaded, so the list
            // drops it.
            curNeedRefreshItem = info;
            refreshCurrentData();
        }
    }

    @Override
    public void onGetOrderInfoComplete(boolean success, OrderListResp.OrderItem orderRsp) {
        if (success) {
            // Replaces, at the same index, only the first order whose query_params match; if none
            // matches the list stays unchanged.
            for (int i = 0; i < data.size(); i++) {
                OrderListResp.OrderItem itemInfo = data.get(i);
                if (itemInfo.query_params.equalsWith(orderRsp.query_params)) {
                    data.remove(itemInfo);
                    data.add(i, orderRsp);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }


    @Override
    public void toShopCar() {
        Log.e("OrderFragment", "toShopCar");
        Router.create("jumeimall://page/shopping-cart")
                .withAnimation(android.R.anim.fade_in, android.R.anim.fade_out)
                .start(getContext());
    }

    @Override
    public void toPreSell(String confirmId) {

    }

    @Override
    public void toCommenPay(Intent intent) {
        // Starts the intent built by the presenter as it is.
        startActivity(intent);
    }

    @Override
    public void toH5WebView(String url) {
        // Opens the web page route with the URL under "webview_url" and request code REQUEST_H5.
        Router.create("jumeimall://page/web")
                .withExtras(Parceler.createFactory(new Bundle()).put("webview_url", url).getBundle())
                .withRequestCode(REQUEST_H5)
                .start(baseActivity);
    }

    @Override
    public void showReminderOrderToast(String title, String toastStr) {
        // With a title the text is shown in a dialog; without one the text is opened as a route.
        if (!TextUtils.isEmpty(title)) {
            showJMDialog(title, toastStr, getString(R.string.uc_str_ok), null, null, null);
        } else {
            Router.create(toastStr).start(getContext());
        }
    }

    @Override
    public void showReminderOrderDialog(String title, String toastStr, String btnText, final String btnUrl) {
        // Only the positive button opens btnUrl; the second button just closes the dialog.
        showJMDialog(title, toastStr, btnText, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                Router.create(btnUrl).start(getContext());
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }, getString(R.string.uc_str_ok), null);
    }


    protected void requestOrderRecommend() {
        // Asks only in a non-custom order-list activity and only until a list has been stored.
        if (getContext() instanceof OrderListActivity
                && !((OrderListActivity) getContext()).isCustom()
                && itemList == null) {
            getPresenter().requestOrderRecommend();
        }
    }

    /**
     * 加载推荐的接口
     */
    @Override
    public void dataOrderRecommend(OrderRecommendItemBean orderRecommendItemBean) {
        // Empty or missing results leave the empty view as it was, and itemList stays null so a
        // later load asks again.
        if (orderRecommendItemBean == null || orderRecommendItemBean.item_list == null || orderRecommendItemBean.item_list.size() == 0)
            return;
        itemList = orderRecommendItemBean.item_list;
        // Sets the empty view to 320 dp tall and replaces its contents with the recommendation
        // grid, so recommendations appear in the no-orders state.
        LinearLayout.LayoutParams layoutParamsItem = (LinearLayout.LayoutParams) mEmptyView.getLayoutParams();
        layoutParamsItem.height = ScreenUtils.dpToPx(320.0F);
        mEmptyView.setLayoutParams(layoutParamsItem);
        mEmptyViewLayout.removeAllViews();
        View vEmpty = LayoutInflater.from(getContext()).inflate(R.layout.uc_layout_order_recommend, null);
        OrderRecommendView orderRecommendViewEmpty = (OrderRecommendView) vEmpty.findViewById(R.id.order_recommend_view);
        orderRecommendViewEmpty.setOnItemClickListener(new OrderRecommendView.OnItemClickListener() {
            @Override
            public void onItemClick(OrderRecommendItemBean.ItemListBean orderRecommendBean, int position) {
                // Each recommended item's route gets the presenter's extra string added to its
                // end.
                Router.create(orderRecommendBean.url_schema + extraEntity.extraStr).start(getContext());
            }
        });
        orderRecommendViewEmpty.setSources(itemList, getPresenter().getMaterialPage(getCategory()));
        mEmptyViewLayout.addView(vEmpty);
    }

    @Override
    public void handleRequestLimit(int limitation) {
        // Without a delegate on the host, limit notices are dropped and no limit is ever reported.
        if (mRequestLimitDelegate != null) {
            mRequestLimitDelegate.handleRequestLimit(limitation);
        }
    }

    @Override
    public boolean isDuringRequestLimit() {
        return mRequestLimitDelegate != null && mRequestLimitDelegate.isDuringRequestLimit();
    }

    @Override
    public BannerHeadOperation getBannerOperation() {
        // The banner source comes from the host activity; null when the activity does not provide
        // one, and requestBanner then does nothing.
        if (getActivity() instanceof IOrderHeadHelper) {
            return ((IOrderHeadHelper) getActivity()).getBannerOperation();
        } else {
            return null;
        }
    }


    /**
     * Filled by the presenter's fillExtra; here only extraStr is read.
     */
    public static class ExtraEntity {
        public String eventName;
        public String extraStr;
    }
}
