/*
 * Shows one category of the user's orders as a list that loads more pages on pull-up, and acts on
 * taps and check boxes in its rows. Page requests go to the presenter, and results come back
 * through onGetOrderListComplete. That method merges each page into the single data list that the
 * header/footer adapter shows. Row buttons are routed by URL in handBtnClick: app schemes open
 * directly, button-event URLs call the presenter or open a dialog, and any other URL opens a web
 * page. curNeedRefreshItem, needRefreshData and needFullRefresh decide whether a return to this
 * screen reloads page 1 or only the page of the order last touched.
 */
package com.jm.android.selrelor.usercenter.fragment.order;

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
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.BaseActivity;
import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.CancelReasonAdapter;
import com.jm.android.selrelor.baselib.router.PageRouter;
import com.jm.android.selrelor.buyflow.activity.shopcar.ShopCarActivity;
import com.jm.android.selrelor.pojo.URLSchemeEventDispatcher;
import com.jm.android.selrelor.presenter.usercenter.order.OrderListFragmentPresenter;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.DensityUtil2;
import com.jm.android.selrelor.tools.NumberParser;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.AddressActivity;
import com.jm.android.selrelor.usercenter.OrderListActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.jm.android.selrelor.usercenter.bean.OrderListResp;
import com.jm.android.selrelor.usercenter.bean.OrderRecommendItemBean;
import com.jm.android.selrelor.usercenter.viewholder.OrderViewHolder;
import com.jm.android.selrelor.view.usercenter.contract.OrderListView;
import com.jm.android.selrelor.baselib.mvp.ToastView;
import com.selrelor.usercenter.component.widget.OrderRecommendView;
import com.selrelor.uiwidget.refreshlayout.PullRefreshBaseView;
import com.selrelor.uiwidget.refreshlayout.load.LoadingLayout;
import com.jm.android.selrelor.widget.usercenter.CombinationPayLayout;
import com.jm.android.jumeisdk.SdkConfig;
import com.selrelor.ui.app.SelreLorAlertDialog;

import com.selrelor.usercenter.component.widget.footadapter.HeaderAndFooterAdapter;
import com.selrelor.uiwidget.easyadapter.ItemViewHolder;
import com.selrelor.uiwidget.easyadapter.PositionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class OrderFragment extends OrderListFragment<OrderListFragmentPresenter> implements OrderListView {
    /**
     * Sent as the page-size argument of every order list request: the first page, load-more and
     * single-page reloads.
     */
    protected static final int PAGE_SIZE = 20;

    /**
     * Request codes for screens opened from here: REQUEST_H5 goes with the web page and
     * REQUEST_ADDRESS with the address editor.
     */
    private static final int REQUEST_H5 = 1001;
    private static final int REQUEST_ADDRESS = 1002;
    private static final int REQUEST_ORDER_DETAIL = 1003;

    /**
     * Set true in onPause, so the next onResume reloads data. It is cleared after the first load
     * in initPages and after onActivityResult.
     */
    private boolean needRefreshData = false;//返回时是否需要刷新数据
    /**
     * Set by the combined-pay listener. onResume uses it once to reload from page 1 instead of
     * only the current page, then resets it.
     */
    private boolean needFullRefresh = false;//返回时是否需要全部刷新

    public void setNeedRefreshData(boolean needRefreshData) {
        this.needRefreshData = needRefreshData;
    }

    public void setNeedFullRefresh(boolean needFullRefresh) {
        this.needFullRefresh = needFullRefresh;
    }

    //All order ids that checked
    Set<String> mOrderIds = new HashSet<>();
    /**
     * Replaced in onCreate by the category argument, and sent with every order list request.
     */
    protected String category = "all";
    /**
     * Most orders that may be checked at once. It starts at 5 and is replaced by
     * response.confirm_limit.count whenever a response carries a limit.
     */
    int mCheckedOrderLimit = 5;
    /**
     * Message shown when a check would go over mCheckedOrderLimit; nothing is shown while it is
     * empty.
     */
    String mCheckOrderNotice = "";
    /**
     * Suffix added to each recommended item's scheme URL when it is opened. eventName is the
     * statistics event logged for those clicks; both are chosen by category in onCreate.
     */
    String extraStr = "";
    String eventName = "";
    /**
     * Wraps the data list itself, so every change to data needs a notifyDataSetChanged call on
     * this adapter.
     */
    private HeaderAndFooterAdapter<OrderListResp.OrderItem> adapter;


    private List<OrderListResp.OrderItem> data;

    private static final String PARAM_CATEGORY = "category";

    /**
     * Stores the category in the arguments bundle; onCreate and getCategory read it back through
     * getFragmentArguments.
     */
    public static OrderFragment newInstance(String category) {
        OrderFragment fragment = new OrderFragment();
        Bundle argument = new Bundle();
        argument.putString(PARAM_CATEGORY, category);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws ClassCastException. The reference
        // is kept until onDestroy and backs getContext and the toasts.
        baseActivity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any category that matches none of the branches leaves extraStr and eventName empty. For
        // example, "unpaid" sets the suffix "&selltype=orderlist&selllabel=unpaid_rec" and the
        // event "app_orderlist_unpaid_rec".
        category = getFragmentArguments();
        if (category.equals("unpaid")) {
            extraStr = "&selltype=orderlist&selllabel=unpaid_rec";
            eventName = "app_orderlist_unpaid_rec";
        } else if (category.equals("wait_send")) {
            extraStr = "&selltype=orderlist&selllabel=wait_send_rec";
            eventName = "app_orderlist_wait_send_rec";
        } else if (category.equals("paid")) {
            extraStr = "&selltype=orderlist&selllabel=paid_rec";
            eventName = "app_orderlist_paid_rec";
        } else if (category.equals("unevaluated")) {
            extraStr = "&selltype=orderlist&selllabel=unevaluated_rec";
            eventName = "app_orderlist_unevaluated_rec";
        } else if (category.equals("all")) {
            extraStr = "&selltype=orderlist&selllabel=all_rec";
            eventName = "app_orderlist_all_rec";
        }
        // The list must exist before the adapter is built around it; initPages later attaches this
        // same adapter to the refresh view.
        data = new ArrayList<>();
        adapter = new HeaderAndFooterAdapter<>(getActivity(), OrderViewHolder.class, data, listener);
    }

    /**
     * Falls back to "all" when there are no arguments or the category key is absent.
     */
    private String getFragmentArguments() {
        Bundle argument = getArguments();
        if (argument != null) {
            return argument.getString(PARAM_CATEGORY, "all");
        }
        return "all";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Inside OrderListActivity, only the fragment that is the current page goes on. Other
        // pages skip both the recommendation request and the refresh below.
        UserCenterBaseActivity act = (UserCenterBaseActivity) getActivity();
        if (act instanceof OrderListActivity) {
            if (((OrderListActivity) act).getCurrentFragment() != this) {
                return;
            }
        }
        // requestOrderRecommend asks the presenter only while itemList is still null, so this does
        // nothing once recommendations have arrived.
        if (getUserVisibleHint()) {
            requestOrderRecommend();
        }
        // A full refresh resets to page 1 and clears needFullRefresh. Otherwise only the page
        // holding curNeedRefreshItem is reloaded, and nothing happens if that item is null.
        if (needRefreshData) {
            if (needFullRefresh) {
                refreshAllDatas();
                setNeedFullRefresh(false);
            } else {
                refreshCurrentData();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks that the next resume should reload, because order state may change while the user
        // is on another screen.
        setNeedRefreshData(true);
    }


    @Override
    protected void initPages() {
        super.initPages();

        footerLoadingLayout = mRefreshGroup.getLoadingLayout(OrderFragment.this.getContext(), PullRefreshBaseView.Mode.PULL_FROM_END);
        // Only pull-up loading is enabled, which is why onRefresh below has an empty body.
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
        // Loads page 1. The flag is then cleared so that only a later pause causes a reload on
        // resume.
        refreshAllDatas();
        setNeedRefreshData(false);
        mCombinationPay.setOnCombinationPayListener(onCombinationPayListener);
    }

    @Override
    public OrderListFragmentPresenter createPresenter() {
        return new OrderListFragmentPresenter();
    }

    @Override
    public BaseActivity getContext() {
        return baseActivity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 999 reloads from page 1. Every other code, REQUEST_H5 and REQUEST_ADDRESS
        // included, reloads only the page of curNeedRefreshItem. The flag is cleared so the
        // following onResume does not reload a second time.
        if (requestCode == 999) {
            refreshAllDatas();
        } else {
            refreshCurrentData();
        }
        setNeedRefreshData(false);
    }

    BaseActivity baseActivity;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped here; onRequestError, toastMessage and onCancelOrderReasonComplete check it for
        // null before use.
        baseActivity = null;
    }

    /**
     * Copied from response.is_last_page; the value 1 stops addMoreDatas and switches the footer to
     * its no-more state.
     */
    protected int isLastPage;
    /**
     * Page number of the last response merged. The value 0, set by refreshAllDatas, makes the next
     * response replace the whole list.
     */
    protected int mPageNumber;

    /**
     * Order last tapped, checked, opened or changed by cancel or delete; its page_num chooses
     * which page refreshCurrentData reloads.
     */
    protected OrderListResp.OrderItem curNeedRefreshItem;


    /**
     * 以下都是各种view需要用的成员变量
     */
    private LoadingLayout footerLoadingLayout;

    /**
     * Used when a row reports a click with no button data. The tracking event is logged when the
     * dialog opens, and the presenter's sendMsg runs only if the user confirms.
     */
    final void sendMsg(final OrderListResp.OrderItem item) {
        alertConfirmDialog(getString(R.string.errorTitle), getString(R.string.str_uc_send_order),
                getString(R.string.str_uc_send), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getPresenter().sendMsg(item);
                    }
                }, getString(R.string.str_uc_cancel), null
        );
        StatisticsTracker.trackEvent("app_orderlist_home_sent", null, getActivity());

    }

    /**
     * Stays true for two seconds after a button click so that repeated taps are ignored; handler
     * clears it.
     */
    boolean inInButtonClickEvent;
    Handler handler = new Handler();

    /**
     * Scheme URLs are checked first. Only then does the code look for the button-event prefix, and
     * any URL with neither opens in the web page.
     */
    final void handBtnClick(final String url, final OrderListResp.OrderItem item, final OrderListResp.OrderItemButton btnData) {

        if (!TextUtils.isEmpty(btnData.event)) {
            StatisticsTracker.trackEvent(btnData.event, null, getActivity());
        }

        if (URLSchemeEventDispatcher.schemeContains(url)) {
            URLSchemeEngine.openScheme(baseActivity, url);
        } else {
            if (url.contains("jumeibtnevent:")) {
                final String event = url.substring("jumeibtnevent://".length());
                if (event != null) {
                    // Tests run in this order and the first match wins. Most use contains, but
                    // confirm-received needs an exact match, so extra text after it matches no
                    // branch.
                    if (event.contains("goto_cancel_order")) {
                        showJMDialog(SdkConfig.DIALOG_TITLE, getString(R.string.str_uc_cancel_order),
                                getString(R.string.str_uc_confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        getPresenter().orderCancelInfo(item);
                                    }
                                },
                                getString(R.string.str_uc_cancel), null);
                    } else if (event.contains("goto_order_repay")) {
                        // Both repay kinds ask for pay data for the order's group ids joined by
                        // commas, with flag "0"; onPartlyOrderDisable sends "1" instead.
                        getPresenter().getPayShowData(NumberParser.join(item.confirm_group_order_ids, ','), "0");
                    } else if (event.contains("goto_order_global_repay")) {
                        getPresenter().getPayShowData(NumberParser.join(item.confirm_group_order_ids, ','), "0");
                    } else if (event.contains("goto_mobile_recharge")) {
                        //手机充值：不处理

                    } else if (event.contains("goto_buy_again")) {
                        // Buy-again and delete both need query_params; without them the tap does
                        // nothing.
                        if (item.query_params != null) {
                            getPresenter().buyAgain(item.query_params.order_id, item.query_params.package_id);
                        }
                    } else if (event.contains("goto_delete_order")) {
                        if (item.query_params != null) {
                            alertDeleteOrder(item);
                        }
                    } else if (event.contains("modify_order_address")) {

                        // The event is parsed as a URI only to read its query parameters. If
                        // is_haitao is missing or not a number, Integer.valueOf throws, the catch
                        // swallows it, and no page opens.
                        try {
                            Uri uri = Uri.parse(event);
                            String orderId = uri.getQueryParameter("order_id");
                            String addressId = uri.getQueryParameter("address_id");
                            int is_haitao = Integer.valueOf(uri.getQueryParameter("is_haitao"));

                            AddressActivity.AddrConfig config = new AddressActivity.AddrConfig();
                            // is_haitao equal to 1 marks the order as haitao and also turns on ID
                            // card editing on the address page.
                            config.isHaitao = is_haitao == 1 ? true : false;
                            config.orderId = orderId;
                            config.defaultSelectAddrId = addressId;
                            config.needSelectDefaultAddr = false;
                            config.editIdCard = config.isHaitao;//海淘订单需编辑身份证
                            AddressActivity.toAddrActivity(getContext(), config, AddressActivity.AddressFromPage.ORDER, REQUEST_ADDRESS);
                            //地址跳转
                        } catch (Exception e) {
                        }


                    } else if (event.equals("goto_confirm_received")) {
                        // Confirm-received sends order_id and shipping_no only after the user
                        // confirms in the dialog.
                        showJMDialog(getString(R.string.errorTitle), getString(R.string.str_uc_confirm_accept_bag),
                                getString(R.string.str_uc_confirm2),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int arg1) {
                                        getPresenter().requestConfirmReceived(item.order_id, item.shipping_no);
                                    }
                                },
                                getString(R.string.str_uc_cancel), null);
                    } else if (event.contains("goto_cuidan")) {
                        // Passes the button text and the ids from query_params to the presenter,
                        // and logs the button text as a statistics event.
                        getPresenter().onReminderOrderButtonClick(btnData.text, item.query_params.order_id, item.query_params.package_id);
                        StatisticsTracker.onTalkingDataEvent(getContext(), "订单列表页", btnData.text, true);

                    }
                }
            } else {
                // Any other URL is logged by button text and opened in the web page, whose result
                // comes back under REQUEST_H5.
                processTalkingData(btnData.text);
                toH5WebView(url);
            }
        }
    }

    /**
     * 弹出提醒确认框
     */

    private void showRemindersDialog(String event, final OrderListResp.OrderItem item, final OrderListResp.OrderItemButton btnData) {

        // An event with "&" must hold three parts in fixed positions: topic, right_button_text and
        // right_button_url, each taken by cutting off its known prefix and URL-decoding it. For
        // example, "...toppic=A&right_button_text=B&right_button_url=C" shows A, with button B
        // sending C back through handBtnClick.
        final String ok = getString(R.string.uc_str_ok);
        if (event.contains("&")) {

            String[] actions = event.split("&");
            String doc = actions[0];

            String topic = doc.substring("jumeibtnevent://goto_show_confirm?toppic=".length(), doc.length());
            topic = Uri.decode(topic);

            final String right_url = Uri.decode(actions[2].substring("right_button_url=".length(), actions[2].length()));
            String right_btn = Uri.decode(actions[1].substring("right_button_text=".length(), actions[1].length()));

            alertConfirmDialog(btnData.text, topic, right_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int arg1) {
                    handBtnClick(right_url, item, btnData);
                }
            }, ok, null);

        } else {

            // Without "&", only the decoded topic is shown, with a single OK button that has no
            // listener.
            String doc = event.substring("jumeibtnevent://goto_show_confirm?toppic=".length(), event.length());

            doc = Uri.decode(doc);
            alertConfirmDialog(btnData.text, doc, ok, null, null, null);
        }
    }


    /**
     * TalkingData
     *
     * @param key
     */
    final void processTalkingData(String key) {
        // Logs the key under the search results page name when isOrderSearchPage is true, and
        // under the order list page name otherwise.
        StatisticsTracker.onTalkingDataEvent(getActivity(), isOrderSearchPage ? "订单搜索结果页" : "订单列表页", key, true);
    }


    /**
     * False in this class; it is protected, so a subclass can switch the page name that
     * processTalkingData logs.
     */
    protected boolean isOrderSearchPage = false;

    /**
     * 各种事件及实现
     */
    private OrderViewHolder.OnOrderClickListener listener = new OrderViewHolder.OnOrderClickListener() {
        // Null button data means a send-message row, which goes to sendMsg.
        @Override
        public void onItemButtonEvent(OrderListResp.OrderItem item, OrderListResp.OrderItemButton btnData) {
            if (btnData == null) {
                sendMsg(item);
            } else {
                // A click is handled only when the button has a URL and a name and no other click
                // is still inside its two-second window.
                if (!TextUtils.isEmpty(btnData.url)) {
                    final String url = btnData.url;
                    final String text = btnData.name;
                    if (url != null && text != null && !inInButtonClickEvent) {
                        //两秒内不重复响应按钮点击
                        inInButtonClickEvent = true;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                inInButtonClickEvent = false;
                            }
                        }, 2000);
                        processTalkingData(btnData.text);
                        handBtnClick(url, item, btnData);
                        // Recorded after handling, so the next return to this screen reloads the
                        // page that holds this order.
                        curNeedRefreshItem = item;
                    }
                }
            }
        }

        @Override
        public void onItemEvent(OrderListResp.OrderItem item) {
            processTalkingData(getString(R.string.str_uc_title_order_info));
            gotoOrderDetail(item);
        }

        @Override
        public void onItemCheckedEvent(OrderListResp.OrderItem item, CompoundButton buttonView, boolean isChecked) {
            // An order that shows a confirm notice but cannot be confirmed only shows that notice.
            // Its checked flag and mOrderIds stay as they were.
            if (item.is_show_confirm && !item.is_confirm_order) {
                showJMDialog("", item.confirm_notice, "好的", null, "", null);
            } else {
                if (isChecked) {
                    curNeedRefreshItem = item;
                }
                item.is_order_checked = isChecked;

                if (isChecked) {
                    // The key is the order's group ids joined by commas; checking the same order
                    // twice keeps one entry in the set.
                    mOrderIds.add(NumberParser.join(item.confirm_group_order_ids, ','));
                } else {
                    mOrderIds.remove(NumberParser.join(item.confirm_group_order_ids, ','));
                }
                // Going over the limit undoes the check. With a limit of 5 and five orders
                // checked, a sixth check makes the size 6, so its key is removed, the box is
                // cleared and the notice is shown.
                if ((mOrderIds.size() > mCheckedOrderLimit) && isChecked) {
                    mOrderIds.remove(NumberParser.join(item.confirm_group_order_ids, ','));
                    if (!TextUtils.isEmpty(mCheckOrderNotice)) {
                        showMessage(mCheckOrderNotice);
                    }
                    buttonView.setChecked(false);
                    item.is_order_checked = false;
                }
                // The combined-pay bar shows while at least one order is checked.
                if (mOrderIds.size() > 0) {
                    mCombinationPay.setVisibility(View.VISIBLE);
                } else {
                    mCombinationPay.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Asks for the page after mPageNumber, and does nothing once isLastPage is 1. The response is
     * merged by the append branch of onGetOrderListComplete.
     */
    public void addMoreDatas() {
        int page = mPageNumber + 1;
        if (!(isLastPage == 1)) {
            getPresenter().getOrderList(category, String.valueOf(page), String.valueOf(PAGE_SIZE), false, false, true);
        }
    }

    public void refreshAllDatas() {
        // Resetting to 0 makes onGetOrderListComplete clear data before it adds page 1.
        mPageNumber = 0;
        getPresenter().getOrderList(category, String.valueOf(1), String.valueOf(PAGE_SIZE), false, true, false);
    }

    public void isNeadRefreshData(boolean isRefresh) {//是否需要刷新

    }

    /**
     * Reloads only the page recorded on the item. mPageNumber is not reset, so the response takes
     * the replace-from-this-page branch.
     */
    public void refreshCurrentData() {
        if (curNeedRefreshItem != null) {
            //重新拉取当前订单所在页
            getPresenter().getOrderList(category, String.valueOf(curNeedRefreshItem.page_num), String.valueOf(PAGE_SIZE), true, false, false);
        }
    }


    /**
     * 跳转订单详情
     */
    protected void gotoOrderDetail(OrderListResp.OrderItem data) {
        // Orders without query_params do not open. Otherwise the order is remembered so that
        // returning from the detail page reloads its page.
        if (data.query_params != null) {
            Bundle data2 = new Bundle();
            data2.putString("orderid", data.query_params.order_id);
            data2.putString("packageid", data.query_params.package_id);
            PageRouter.build("jumeimall://page/account/order/detail").with(data2).open(getActivity());
            this.curNeedRefreshItem = data;
            StatisticsTracker.onTalkingDataEvent(getActivity(), "订单列表页", getString(R.string.str_uc_title_order_info),
                    true);
            StatisticsTracker.trackEvent("app_orderlist_home_orderdetail", null, getActivity());
        }
    }

    @Override
    public void onCheckAddrComplete(boolean isSuccess, String name, String phone, String session_token) {
        if (isSuccess) {
            AddressActivity.AddrConfig config = new AddressActivity.AddrConfig();
            AddressActivity.toAddrActivity(getContext(), config, AddressActivity.AddressFromPage.ORDER, REQUEST_ADDRESS);
        }

    }

    @Override
    public void onCancelOrderReasonComplete(boolean isSuccess, List<String> jsonArray, final List<String> ponenoArray, final OrderListResp.OrderItem item) {
        //弹框选择取消订单
        if (baseActivity == null) {
            return;
        }
        final Dialog dialog = new Dialog(baseActivity, R.style.giftcard_selrelor_dialog);
        dialog.setContentView(R.layout.ordercancelinfo_dialog);
        ((TextView) dialog.findViewById(R.id.ordercancel_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) dialog.findViewById(R.id.think)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        final TextView okBtn = ((TextView) dialog.findViewById(R.id.ok));
        final ListView listview = ((ListView) dialog.findViewById(R.id.ordercancelinfo_listview));
        // With no reasons, the list stays empty and the OK button gets no listener.
        if (jsonArray != null && jsonArray.size() > 0) {
            final CancelReasonAdapter cancelAdapter = new CancelReasonAdapter(baseActivity, jsonArray, 0);
            listview.setAdapter(cancelAdapter);
            listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (!TextUtils.isEmpty(cancelAdapter.selectedReason)) {
                        // ponenoArray is read at the selected reason's index, so it must line up
                        // one-to-one with jsonArray.
                        String pono = ponenoArray.get(cancelAdapter.selectedIndex);
                        // 提交申请
                        getPresenter().orderCancel(pono, item);
                        dialog.dismiss();

                    } else {
                        Toast.makeText(baseActivity, getString(R.string.str_uc_select_cancel_reason), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        dialog.show();
    }

    @Override
    public void onCancelOrderComplete(boolean isSuccess, OrderListResp.OrderItemCancel itemCancel,
                                      OrderListResp.OrderItem itemNeedRefresh) {
        // After a successful cancel, the page holding that order is reloaded.
        if (isSuccess) {
            if (itemNeedRefresh != null) {
                curNeedRefreshItem = itemNeedRefresh;
                refreshCurrentData();
            }
        }
    }

    @Override
    public void onDeleteOrderComplete(boolean isSuccess, OrderListResp.OrderItem itemNeedRefresh) {
        // If itemNeedRefresh is null, refreshCurrentData does nothing.
        if (isSuccess) {
            curNeedRefreshItem = itemNeedRefresh;
            refreshCurrentData();
        }
    }

    @Override
    public void onGetOrderListComplete(boolean success, OrderListResp response, boolean isReCount, boolean isReSubmit) {
        if (success) {
            //重置选中项
            if (isReCount || isReSubmit) {
                // Both reset flags clear the checked set; it is filled again with default checks
                // in the loop further down.
                mOrderIds.clear();
            }
            if (response.confirm_limit != null) {
                mCheckedOrderLimit = response.confirm_limit.count;
                mCheckOrderNotice = response.confirm_limit.notice;
            }
            /**
             * 刷新规则
             * 1. 如果是拉取第一页。直接刷新所有数据。
             * 2. 如果是拉取某个子订单数据。删除原来的数据，把新订单插入到到原来的位置。
             * 3. 如果是拉取下几页的数据。先删除重复的数据，再增加到数据list里面
             */
            int pageCursor = response.page_num;
            // With 0 (the first load or refreshAllDatas), the list is replaced by this page.
            if (mPageNumber == 0) {
                data.clear();
                if ((response.item_list != null) && !(response.item_list.isEmpty())) {
                    data.addAll(response.item_list);
                }
            } else if (pageCursor <= mPageNumber) {
                List<OrderListResp.OrderItem> tempData = new ArrayList<>();//记录小于等于刷新页数之前的订单
                for (int i = 0; i < data.size(); i++) {
                    OrderListResp.OrderItem item = data.get(i);
                    if (item.page_num == pageCursor) {
                        break;
                    }
                    tempData.add(item);
                }
                data.clear();
                data.addAll(tempData);
                if ((response.item_list != null) && !(response.item_list.isEmpty())) {
                    // Items in the response that match a kept item by query_params are removed
                    // from the response before it is appended.
                    deduplication(tempData, response.item_list);
                    data.addAll(response.item_list);
                }
            } else {
                // Next page: duplicates of any item already in the list are removed from the
                // response, and the rest is appended.
                if ((response.item_list != null) && !(response.item_list.isEmpty())) {
                    deduplication(data, response.item_list);
                    data.addAll(response.item_list);
                }
            }

            // Every item gets hasHeader set from whether the response carries notice text.
            for (OrderListResp.OrderItem item : data) {
                if (response.notice != null && !TextUtils.isEmpty(response.notice.text)) {
                    item.hasHeader = true;
                } else {
                    item.hasHeader = false;
                }
                // When the set was reset, confirmable orders are checked in list order until the
                // set reaches the limit. After that, every later item is unchecked. Items met
                // before the limit that are not confirmable keep their old flag.
                if (isReCount || isReSubmit) {
                    if (mOrderIds.size() < mCheckedOrderLimit) { //默认是否选中order
                        if (item.is_confirm_order) {
                            item.is_order_checked = true;
                            mOrderIds.add(NumberParser.join(item.confirm_group_order_ids, ','));
                        }
                    } else {
                        item.is_order_checked = false;
                    }
                }
            }
            // Even with orders checked, the bar stays hidden in the custom service and H5 modes of
            // OrderListActivity.
            if (mOrderIds.size() > 0 && !OrderListActivity.getCustomCsMode() && !OrderListActivity.getCustomH5Mode()) {//客服及H5模式下不显示合并付
                mCombinationPay.setVisibility(View.VISIBLE);
            } else {
                mCombinationPay.setVisibility(View.GONE);
            }

            // Taken from the response and not from the request, so addMoreDatas asks for the page
            // after this one.
            mPageNumber = pageCursor;
            isLastPage = response.is_last_page;

            if (isReSubmit) {
                // On resubmit the list scrolls back to the top.
                mRecyclerView.scrollToPosition(0);
            }

            if (response.notice != null && !TextUtils.isEmpty(response.notice.text)) {
                // The header is rebuilt from the notice's text, color, font and URL each time, and
                // removed when there is no notice text.
                adapter.setShowHeader(true, createHeaderHolder(response.notice.text, response.notice.color, response.notice.font, response.notice.url));
            } else {
                adapter.setShowHeader(false, null);
            }
            adapter.notifyDataSetChanged();

            FragmentActivity fragmentActivity = getActivity();
            final HomeIndexResp.HomeIndexPanel.PhoneOrder phoneOrder = response.phone_order;
            // The phone order search entry is updated only when the host is OrderListActivity and
            // the response carries phone_order.
            if (phoneOrder != null && fragmentActivity instanceof OrderListActivity) {
                ((OrderListActivity) fragmentActivity).updatePhoneSearchEntrance(phoneOrder.isEnable(), phoneOrder.url, phoneOrder.notice);
            }

        }

        // This runs on failure as well, so a failed first load shows the empty view.
        if (data.isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
        }

        // The loading state is always ended. The footer then shows either "no more" or "more"
        // according to isLastPage.
        mRefreshGroup.onRefreshComplete();
        if (isLastPage == 1) {
            mRefreshGroup.noMoreNeedToAdd();
        } else {
            mRefreshGroup.moreNeedToAdd();
        }

    }

    @Override
    public void hideEmptyView() {
        super.hideEmptyView();
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        // The progress dialog is also dismissed, because an empty result ends the loading.
        dismissProgressDialog();
    }

    /**
     * The header view is inflated once. The notice values are captured when the holder is made,
     * and the view is only hidden when the text is empty.
     */
    private <T extends OrderListResp.OrderItem> ItemViewHolder<T> createHeaderHolder(final String text, final String color, final String font, final String url) {
        final View headerView = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.view_order_fragment_header, mRecyclerView, false);
        return new ItemViewHolder<T>(headerView) {

            @Override
            public void onSetValues(T item, PositionInfo itemCallback) {
                TextView noticeView = (TextView) headerView.findViewById(R.id.notice);

                if (!TextUtils.isEmpty(text)) {
                    noticeView.setVisibility(View.VISIBLE);
                    noticeView.setText(text);
                    if (!TextUtils.isEmpty(color)) {
                        noticeView.setTextColor(Color.parseColor(color));
                    }

                    if (!TextUtils.isEmpty(font)) {

                        // The font value is passed through font2Sp before being applied in sp.
                        noticeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, font2Sp(font));
                    }

                    if (!TextUtils.isEmpty(url)) {
                        headerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                URLSchemeEngine.openScheme(getUserCenterActivity(), url);
                            }
                        });
                    }
                } else {
                    noticeView.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Halves the number and uses integer division: "28" gives 14 and "25" gives 12. Text that is
     * not a number keeps the default of 12.
     */
    final int font2Sp(String font) {
        int value = 12;
        try {
            value = (Integer.parseInt(font)) / 2;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public void onPartlyOrderDisable(final String groupOrderIds, String content) {
        // If the user chooses to pay now, the presenter is asked for pay data for these group ids
        // with flag "1".
        showJMDialog("", content, "立即支付",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int arg1) {
                        getPresenter().getPayShowData(groupOrderIds, "1");
                    }
                },
                "返回订单",
                null);
    }

    /**
     * Replaces, in place, the first item whose query_params match the new item's, then stops.
     * Items in the list are assumed to have query_params.
     */
    public void onGetOrderInfoComplete(boolean success, OrderListResp.OrderItem itemNew) {
        if (success) {
            //删除原来的订单，插入新的订单到原来位置
            for (int i = 0; i < data.size(); i++) {
                OrderListResp.OrderItem _item = data.get(i);
                if (_item.query_params.equalsWith(itemNew.query_params)) {
                    data.remove(_item);
                    data.add(i, itemNew);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    public void toShopCar() {
        Log.e("OrderFragment", "toShopCar");
        Intent i = new Intent();
        i.setClass(getContext(), ShopCarActivity.class);
        getContext().startActivity(i);
        // Switches to the cart page with a fade in and fade out.
        getContext().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void toPreSell(String groupOrderIds) {
    }


    public void toCommenPay(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void toH5WebView(String e) {
        Intent intent = new Intent(baseActivity, ImgURLActivity.class);
        intent.putExtra(ImgURLActivity.urlExtraKey, e);
        baseActivity.startActivityForResult(intent, REQUEST_H5);
    }

    private void alertDeleteOrder(final OrderListResp.OrderItem item) {
        alertConfirmDialog(SdkConfig.DIALOG_TITLE, getString(R.string.str_uc_delete_order), getString(R.string.str_uc_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialoginterface, int i) {
                        // The order is deleted only after the user confirms; onDeleteOrderComplete
                        // then reloads its page.
                        getPresenter().deleteOrder(item);
                    }
                },
                getString(R.string.str_uc_cancel), null);
    }

    @Override
    public void onRequestError() {
        // Shows the network error through the host activity cast to ToastView; nothing is shown
        // after onDestroy.
        if (baseActivity != null) {
            ((ToastView) baseActivity).toastMessage(getString(R.string.user_center_network_error));
        }
    }

    @Override
    public void toastMessage(String msg) {
        if (baseActivity != null) {
            ((ToastView) baseActivity).toastMessage(msg);
        }
    }

    /**
     * Removes from newIds, the response list itself, every item whose query_params match an item
     * in oldIds. Items without query_params are never removed.
     */
    private void deduplication(final List<OrderListResp.OrderItem> oldIds, final List<OrderListResp.OrderItem> newIds) {
        if (oldIds != null && !oldIds.isEmpty() && newIds != null && !newIds.isEmpty()) {
            for (Iterator<OrderListResp.OrderItem> it = newIds.iterator(); it.hasNext(); ) {
                OrderListResp.OrderItem newId = it.next();
                for (OrderListResp.OrderItem oldId : oldIds) {
                    if (oldId.query_params != null && newId.query_params != null
                            && oldId.query_params.equalsWith(newId.query_params)) {
                        it.remove();
                        break;
                    }
                }
            }
        }
    }

    public void alertConfirmDialog(String title,
                                   String content,
                                   String btn1,
                                   DialogInterface.OnClickListener btn1Listener,
                                   String btn2,
                                   DialogInterface.OnClickListener btn2Listener) {
        // Shared dialog builder for confirmation prompts; a null listener lets a button only close
        // the dialog.
        new SelreLorAlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(btn1, btn1Listener)
                .setNegativeButton(btn2, btn2Listener)
                .create()
                .show();
    }


    @Override
    public void showReminderOrderToast(String title, String url) {
        // With a title, the URL argument is shown as the dialog message. Without a title, the URL
        // is opened only if it is a known scheme.
        if (!TextUtils.isEmpty(title)) {
            showJMDialog(title, url, getString(R.string.uc_str_ok), null, null, null);
        } else if (URLSchemeEventDispatcher.schemeContains(url)) {
            URLSchemeEngine.openScheme(baseActivity, url);
        }
    }

    @Override
    public void showReminderOrderDialog(String title, String content, String btn, final String btnUrl) {
        final String ok = getString(R.string.uc_str_ok);
        // The action button opens btnUrl only when it is a known scheme; the OK button only closes
        // the dialog.
        showJMDialog(title, content, btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialoginterface, int i) {
                if (URLSchemeEventDispatcher.schemeContains(btnUrl)) {
                    URLSchemeEngine.openScheme(baseActivity, btnUrl);
                }
            }
        }, ok, null);

    }

    /**
     * Stays null until recommendations arrive; once it is set, requestOrderRecommend stops asking.
     */
    private List<OrderRecommendItemBean.ItemListBean> itemList;
    CombinationPayLayout.OnCombinationPayListener onCombinationPayListener = new CombinationPayLayout.OnCombinationPayListener() {
        @Override
        public void onCombinationPay() {
            // Paying changes several orders, so the return to this screen reloads from page 1.
            setNeedFullRefresh(true);
            // Each key is already comma-joined, so joining the set gives one flat comma list of
            // group order ids.
            getPresenter().getPayShowData(NumberParser.join(mOrderIds, ','), "0");
            StatisticsTracker.trackEvent("app_orderlist_home_paytogether", null, getActivity());
        }
    };

    protected void requestOrderRecommend() {
        // Skipped in custom service mode, and once recommendations have been received.
        if (!OrderListActivity.getCustomCsMode() && itemList == null) {
            getPresenter().requestOrderRecommend();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager marks its first page visible before the page is attached; that page asks in
        // onResume, once the presenter has this fragment as its view.
        if (isVisibleToUser && isResumed()) {
            requestOrderRecommend();
        }
    }

    @Override
    public void dataOrderRecommend(OrderRecommendItemBean data) {
        // Empty or missing results leave the empty view unchanged.
        if (data == null || data.item_list == null || data.item_list.size() == 0) {
            return;
        }
        itemList = data.item_list;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mEmptyView.getLayoutParams();
        // The empty view is set to 320 dp tall, and its layout is refilled with the recommendation
        // view.
        params.height = DensityUtil2.dpToPx(320f);
        mEmptyView.setLayoutParams(params);
        mEmptyViewLayout.removeAllViews();
        View recommendView = LayoutInflater.from(getContext()).inflate(R.layout.uc_layout_order_recommend, null);
        OrderRecommendView orderRecommendView = (OrderRecommendView) recommendView.findViewById(R.id.order_recommend_view);
        orderRecommendView.setOnItemClickListener(new OrderRecommendView.OnItemClickListener() {
            @Override
            public void onItemClick(OrderRecommendItemBean.ItemListBean bean, int position) {
                HashMap<String, String> record = new HashMap<>();
                // Logs the position counting from 1 and the product id, then opens the item's
                // scheme URL with the category suffix.
                record.put("material_order", "" + (position + 1));
                record.put("material_id", "" + bean.product_id);
                StatisticsTracker.onEventWithParams(eventName, record, getContext());
                URLSchemeEngine.openScheme(getContext(), bean.url_schema + extraStr);
            }
        });

        orderRecommendView.setSources(itemList, "");
        mEmptyViewLayout.addView(recommendView);

    }

    /**
     * Reads the category again from the arguments instead of returning the category field.
     */
    public String getCategory() {
        return getFragmentArguments();
    }
}
