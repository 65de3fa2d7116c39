/*
 * Shows one order's details and runs the actions on it. initPages binds the views and reads
 * order_id, package_id and the customer-service flag from the intent. Each onResume calls
 * loadOrderDetail, whose callback runs renderOrderDetail to fill the status, id, time, receiver,
 * invoice, delivery, item, cost and button sections from the shared OrderDetailNewHandler. Order,
 * package and item clicks all go through handleButtonEvent. It either routes a scheme, opens a web
 * page, or starts the cancel chain (confirm, load reasons, pick a reason, cancel, reload) or the
 * repay chain (background pay_show request, then navigateToRepay). The activity and its nested
 * callbacks share state through package-visible fields such as cancelReasons,
 * orderCancelInfoHandler, payShowHandler and newPay.
 */
package com.jm.android.selrelor;


import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jm.android.selrelor.adapter.CancelReasonAdapter;
import com.jm.android.selrelor.adapter.OrderDetailAdapter;
import com.jm.android.selrelor.api.OrderApi;
import com.jm.android.selrelor.handler.OrderCancelHandler;
import com.jm.android.selrelor.handler.OrderCancelInfoHandler;
import com.jm.android.selrelor.handler.OrderDetailNewHandler;
import com.jm.android.selrelor.handler.PayShowHandler;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler;
import com.jm.android.selrelor.pojo.URLSchemeEventDispatcher;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.selrelor.views.ShapeBGButton;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.NetworkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.widget.AdapterView;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.net.ApiCallback;
import com.jm.android.selrelor.tools.SelreLorConnective;
import com.jm.android.jumeisdk.request.JsonParser;
import java.util.Map;

public class OrderDetailNewActivity extends SelreLorBaseActivity
{

    /**
     * Items shown in the product list. renderOrderDetail points this at the handler's list, and
     * OrderItemClickListener indexes it by list position at click time.
     */
    ArrayList<OrderDetailNewHandler.OrderDetailItems> orderDetailItems;

    HashMap<String, String> extraParams;
    String orderId;
    /**
     * Self reference handed to the nested callbacks and used as the Context for views built in
     * code.
     */
    private final OrderDetailNewActivity activity = this;
    /**
     * Filled by OrderApi.getOrderDetail and read by renderOrderDetail. It is created once in
     * initPages, so each reload refills the same instance.
     */
    private OrderDetailNewHandler orderDetailHandler = null;
    private OrderDetailAdapter orderDetailAdapter = null;
    /**
     * Set only after a successful pay_show load. navigateToRepay reads payType, phase, deposit,
     * balanceDue, totalPrice and needBindMobile from it.
     */
    PayShowHandler payShowHandler = null;
    private OrderCancelHandler orderCancelHandler = null;
    /**
     * Created afresh by each loadCancelInfo. Its reason list feeds the dialog, and its reason map
     * turns a picked reason text into the value sent by cancelOrder.
     */
    OrderCancelInfoHandler orderCancelInfoHandler = null;
    CancelReasonAdapter cancelReasonAdapter;
    /**
     * Customer-service mode from the intent, false when the extra is missing. When true,
     * renderOrderDetail hides the order buttons, the package buttons and the bottom bar.
     */
    boolean isCsMode = false;
    /**
     * Copied from the pay data. The value "1" sends repay to FatherSonPaymentActivity instead of
     * the repay screens.
     */
    public String newPay;
    /**
     * Reason texts shown in the cancel dialog, set from orderCancelInfoHandler when the cancel
     * info has loaded.
     */
    List<String> cancelReasons;
    private TextView titleView10, backButton;
    private RelativeLayout orderDetailLayout;
    private ListView orderDetailList;
    private TextView statusLabel, statusText;
    private RelativeLayout statusLayout;
    private TextView orderIdLabel, orderIdText;
    private RelativeLayout orderIdLayout;
    private LinearLayout orderButtonList;
    private TextView orderTimeLabel, orderTime;
    private RelativeLayout timeLayout;
    private TextView receiverInfoLabel, receiverName, receiverPhone, receiverAddress, orderIdNumber, notifyMobile;
    private LinearLayout costDetailList;
    private RelativeLayout receiverInfoLayout;
    private TextView invoiceLabel, invoice, invoiceMessage;
    private RelativeLayout invoiceLayout;
    private TextView deliveryTimeLabel, deliveryTime;
    private RelativeLayout deliveryTimeLayout;
    private LinearLayout packageLayout;
    private LinearLayout packageButtonLayout;
    private LinearLayout bottomLayout;
    private View statusDivider;
    private View timeDivider;
    private View orderIdDivider;
    private View costDivider;
    private View invoiceDivider;
    private View deliveryDivider;
    private View bottomDivider;
    /**
     * Package id from the intent, sent together with orderId when the detail is loaded.
     */
    private String packageId;

    @Override
    public void initPages() {
        orderDetailHandler = new OrderDetailNewHandler();
        orderDetailItems = new ArrayList<OrderDetailNewHandler.OrderDetailItems>();

        // orderId is reused by loadCancelInfo, cancelOrder and the pay_show request, so it is read
        // here before any button can be tapped.
        orderId = getIntent().getStringExtra("order_id");
        packageId = getIntent().getStringExtra("package_id");

        backButton = (TextView) findViewById(R.id.detail_back);
        backButton.setOnClickListener(this);

        titleView10 = (TextView) findViewById(R.id.detail_title);
        orderDetailLayout = (RelativeLayout) findViewById(R.id.orderdetail_layout);

        statusLabel = (TextView) findViewById(R.id.orderstatus_txt);
        statusText = (TextView) findViewById(R.id.orderstatus);

        orderIdLayout = (RelativeLayout) findViewById(R.id.orderid_layout);
        statusLayout = (RelativeLayout) findViewById(R.id.orderstatus_layout);
        timeLayout = (RelativeLayout) findViewById(R.id.ordertime_layout);
        receiverInfoLayout = (RelativeLayout) findViewById(R.id.order_receiverinfo_layout);
        deliveryTimeLayout = (RelativeLayout) findViewById(R.id.orderdeliverytime_layout);

        orderIdLabel = (TextView) findViewById(R.id.orderid_txt);
        orderIdText = (TextView) findViewById(R.id.orderid);
        orderButtonList = (LinearLayout) findViewById(R.id.orderbuttonlist);

        orderTimeLabel = (TextView) findViewById(R.id.ordertime_txt);
        orderTime = (TextView) findViewById(R.id.ordertime);

        receiverInfoLabel = (TextView) findViewById(R.id.order_receiverinfo_txt);
        receiverName = (TextView) findViewById(R.id.order_receiverinfo_name);
        receiverPhone = (TextView) findViewById(R.id.order_receiverinfo_phone);
        receiverAddress = (TextView) findViewById(R.id.order_receiverinfo_address);
        orderIdNumber = (TextView) findViewById(R.id.order_idnum);
        notifyMobile = (TextView) findViewById(R.id.ordernotifymobile);

        invoiceLayout = (RelativeLayout) findViewById(R.id.orderinvoice_layout);
        invoiceLabel = (TextView) findViewById(R.id.orderinvoice_txt);
        invoice = (TextView) findViewById(R.id.orderinvoice);
        invoiceMessage = (TextView) findViewById(R.id.orderinvoice_msg);

        deliveryTimeLabel = (TextView) findViewById(R.id.orderdeliverytime_txt);
        deliveryTime = (TextView) findViewById(R.id.orderdeliverytime);

        orderDetailList = (ListView) findViewById(R.id.orderdetail_list);

        costDetailList = (LinearLayout) findViewById(R.id.costdetaillist);

        packageLayout = (LinearLayout) findViewById(R.id.package_layout);
        packageButtonLayout = (LinearLayout) findViewById(R.id.packagebutton_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.buttom);

        statusDivider = findViewById(R.id.huiline5);
        timeDivider = findViewById(R.id.huiline7);
        orderIdDivider = findViewById(R.id.huiline6);
        costDivider = findViewById(R.id.huiline8);
        invoiceDivider = findViewById(R.id.huiline10);
        deliveryDivider = findViewById(R.id.huiline13);
        bottomDivider = findViewById(R.id.huiline15);

        isCsMode = getIntent().getBooleanExtra("INTENT_IS_CS_MODE", false);

        // The listener reads orderDetailItems when clicked, so it sees the list from the latest
        // render.
        orderDetailList.setOnItemClickListener(new OrderItemClickListener(OrderDetailNewActivity.this));

    }

    @Override
    public int setLayoutId() {
        return R.layout.orderdetail_layouts;
    }

    @Override
    protected void onClickListener(int paramInt) {
        if (paramInt == R.id.detail_back) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows the current order state after returning from another
        // screen, such as the repay screen started with request code 1199 or a routed scheme page.
        loadOrderDetail();
        MobclickAgent.onResume(this);
    }

    /**
     * Sets the list's height to the sum of its rows, so every row shows without the list scrolling
     * inside the page. Each row is built from the adapter and measured with an unspecified spec,
     * which is what measure(0, 0) gives. The final height is rows + divider * (count - 1) - 4 + 5.
     * For three rows of 100 px and a 2 px divider that is 300 + (4 - 4) + 5 = 305 px.
     */
    private void fitListViewHeight(ListView listView, DisplayMetrics metrics) {
        if (listView.getAdapter() == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }

        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView makes the adapter build a fresh row just for measuring,
            // separate from the rows on screen.
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();

            TextView name = (TextView) item.findViewById(R.id.product_goods_name);
            float textWidth = name.getPaint().measureText(name.getText().toString());
            name.measure(0, 0);
            // A name whose unwrapped text width exceeds widthPixels adds one more line of height.
            // For example, on a 1080 px wide screen text wider than 1080 px counts.
            if (textWidth > metrics.widthPixels) {
                height += name.getMeasuredHeight();
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + (listView.getDividerHeight() * (adapter.getCount() - 1) - 4);
        params.height += 5;
        listView.setLayoutParams(params);
    }

    /**
     * Requests the detail for orderId and packageId. The response fills orderDetailHandler, and
     * OrderPayCallback then renders it or toasts the failure message. It is called on resume, from
     * refreshHandler and after a cancel succeeds.
     */
    final void loadOrderDetail() {
        OrderApi.getOrderDetail(OrderDetailNewActivity.this, orderDetailHandler,
                                orderId, packageId,
                                new OrderPayCallback(OrderDetailNewActivity.this, activity));
    }

    /**
     * Copies the loaded detail into the views section by section. Each optional row and its
     * divider are shown or hidden together. Containers built in code (order buttons, cost rows,
     * package buttons) are emptied first, so a repeat render replaces their contents instead of
     * appending.
     */
    final void renderOrderDetail() {
        if (orderDetailHandler != null) {
            orderDetailLayout.setVisibility(View.VISIBLE);
            titleView10.setText(orderDetailHandler.orderDetailInfo.title);

            // The status row shows only when both its text and its color are non-empty, so
            // parseColor is not handed an empty color here.
            if (TextUtils.isEmpty(orderDetailHandler.orderDetailInfo.orderStatusText)
                    || TextUtils.isEmpty(orderDetailHandler.orderDetailInfo.orderStatusColor)) {
                statusLayout.setVisibility(View.GONE);
                statusDivider.setVisibility(View.GONE);
            } else {
                statusLayout.setVisibility(View.VISIBLE);
                statusLabel.setText(orderDetailHandler.orderDetailInfo.orderStatusPrefix);
                statusText.setText(orderDetailHandler.orderDetailInfo.orderStatusText);
                statusText.setBackgroundColor(Color.parseColor(orderDetailHandler.orderDetailInfo.orderStatusColor));
                statusDivider.setVisibility(View.VISIBLE);
            }


            String orderIdLabel = orderDetailHandler.orderDetailInfo.orderIdPrefix;
            String orderIdString = orderDetailHandler.orderDetailInfo.orderId;

            // The id row stays visible while it has any of prefix, id or buttons. It hides only
            // when all three are absent.
            if (TextUtils.isEmpty(orderIdLabel) && TextUtils.isEmpty(orderIdString)
                    && orderDetailHandler.orderDetailInfo.orderButtons.size() <= 0) {
                orderIdLayout.setVisibility(View.GONE);
                orderIdDivider.setVisibility(View.GONE);
            } else {
                orderIdLayout.setVisibility(View.VISIBLE);
                orderIdDivider.setVisibility(View.VISIBLE);

                this.orderIdLabel.setText(orderIdLabel);
                orderIdText.setText(orderIdString);

                // Cleared before adding, so each render replaces the buttons rather than appending
                // to them.
                orderButtonList.removeAllViews();

                if (orderDetailHandler.orderDetailInfo.orderButtons != null && orderDetailHandler.orderDetailInfo.orderButtons.size() > 0) {
                    for (int i = 0; i < orderDetailHandler.orderDetailInfo.orderButtons.size(); i++) {
                        OrderDetailNewHandler.OrderButtons orderButton = orderDetailHandler.orderDetailInfo.orderButtons.get(i);

                        if (orderButton != null) {
                            TextView button = new TextView(activity);
                            button.setTextSize(13);
                            button.setHeight(NetworkUtils.dipToPx(activity, 28F));
                            button.setPadding(NetworkUtils.dipToPx(this, 13F), 0, NetworkUtils.dipToPx(this, 13F), 0);
                            button.setClickable(true);
                            button.setGravity(Gravity.CENTER);
                            button.setText(orderButton.title);

                            // Background choice: a server color comes first. Without one, a title
                            // containing 立即支付 (pay now) gets the selected shape with white text,
                            // and any other title gets the plain shape with dark text.
                            if (!TextUtils.isEmpty(orderButton.bgColor)) {
                                button.setBackgroundColor(Color.parseColor(orderButton.bgColor));
                            } else if (!TextUtils.isEmpty(orderButton.title) && orderButton.title.contains("立即支付")) {
                                button.setBackgroundResource(R.drawable.shape_promocard_selected);
                                button.setTextColor(activity.getResources().getColor(R.color.white));
                            } else {
                                button.setBackgroundResource(R.drawable.shape_promocard_rechange);
                                button.setTextColor(activity.getResources().getColor(R.color.jumeiblack));
                            }

                            // A server text color overrides the text color set by either drawable
                            // branch above.
                            if (!TextUtils.isEmpty(orderButton.frontColor)) {
                                button.setTextColor(Color.parseColor(orderButton.frontColor));
                            }

                            // Each button carries its own OrderButtons entry, whose act and title
                            // go to handleButtonEvent when it is clicked.
                            button.setOnClickListener(new OrderButtonClickListener(OrderDetailNewActivity.this, orderButton));
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(NetworkUtils.dipToPx(OrderDetailNewActivity.this, 10F), 0, 0, 0);
                            button.setLayoutParams(layoutParams);
                            orderButtonList.addView(button);
                        }
                    }
                }
            }

            if (TextUtils.isEmpty(orderDetailHandler.orderDetailInfo.orderTimePrefix)
                    || TextUtils.isEmpty(orderDetailHandler.orderDetailInfo.orderTime)) {
                timeLayout.setVisibility(View.GONE);
                timeDivider.setVisibility(View.GONE);
            } else {
                timeLayout.setVisibility(View.VISIBLE);
                orderTimeLabel.setText(orderDetailHandler.orderDetailInfo.orderTimePrefix);
                orderTime.setText(orderDetailHandler.orderDetailInfo.orderTime);
                timeDivider.setVisibility(View.VISIBLE);
            }


            // Receiver name, phone and address are set as given. Only the id number and notify
            // mobile rows below hide when they are null or empty.
            receiverInfoLabel.setText(orderDetailHandler.orderDetailInfo.receiverInfoPrefix);
            receiverName.setText(orderDetailHandler.orderDetailInfo.receiverName);
            receiverPhone.setText(orderDetailHandler.orderDetailInfo.receiverPhone);
            receiverAddress.setText(orderDetailHandler.orderDetailInfo.receiverAddress);

            if (orderDetailHandler.orderDetailInfo.receiverIdNum == null || orderDetailHandler.orderDetailInfo.receiverIdNum.equals("")) {
                orderIdNumber.setVisibility(View.GONE);
            } else {
                orderIdNumber.setVisibility(View.VISIBLE);
                orderIdNumber.setText(orderDetailHandler.orderDetailInfo.receiverIdNum);
            }

            if (orderDetailHandler.orderDetailInfo.notifyMobile == null || orderDetailHandler.orderDetailInfo.notifyMobile.equals("")) {
                notifyMobile.setVisibility(View.GONE);
            } else {
                notifyMobile.setVisibility(View.VISIBLE);
                notifyMobile.setText(orderDetailHandler.orderDetailInfo.notifyMobile);
            }

            // The invoice row's visibility follows whether invoiceObj is present, while its texts
            // come from orderDetailInfo.
            if (orderDetailHandler.invoiceObj != null) {
                invoiceLayout.setVisibility(View.VISIBLE);
                invoiceDivider.setVisibility(View.VISIBLE);
                invoiceLabel.setText(orderDetailHandler.orderDetailInfo.invoiceTitlePrefix);
                invoice.setText(orderDetailHandler.orderDetailInfo.invoiceTitle);
                invoiceMessage.setText(orderDetailHandler.orderDetailInfo.invoiceMsg);
            } else {
                invoiceLayout.setVisibility(View.GONE);
                invoiceDivider.setVisibility(View.GONE);
            }

            // The delivery row needs both the time and its prefix to be non-null and non-empty.
            if (orderDetailHandler.orderDetailInfo.deliveryTime == null || orderDetailHandler.orderDetailInfo.deliveryTime.equals("")
                    || orderDetailHandler.orderDetailInfo.deliveryTimePrefix == null
                    || orderDetailHandler.orderDetailInfo.deliveryTimePrefix.equals("")) {
                deliveryTimeLayout.setVisibility(View.GONE);
                deliveryDivider.setVisibility(View.GONE);
            } else {
                deliveryTimeLayout.setVisibility(View.VISIBLE);
                deliveryTimeLabel.setText(orderDetailHandler.orderDetailInfo.deliveryTimePrefix);
                deliveryTime.setText(orderDetailHandler.orderDetailInfo.deliveryTime);
                deliveryDivider.setVisibility(View.VISIBLE);
            }

            // Points the field at the handler's list, so item clicks index the rows just rendered.
            orderDetailItems = orderDetailHandler.orderDetailItems;

            // The adapter is built on the first render and then kept. Later renders only notify it
            // that the data changed.
            if (orderDetailAdapter == null) {
                orderDetailAdapter = new OrderDetailAdapter(this, orderDetailItems);
                orderDetailList.setAdapter(orderDetailAdapter);
            }
            orderDetailAdapter.notifyDataSetChanged();

            costDetailList.removeAllViews();

            if (orderDetailHandler.orderDetailInfo.costDetails != null && orderDetailHandler.orderDetailInfo.costDetails.size() > 0) {
                for (int i = 0; i < orderDetailHandler.orderDetailInfo.costDetails.size(); i++) {
                    OrderDetailNewHandler.CostDetail costDetail = orderDetailHandler.orderDetailInfo.costDetails.get(i);
                    // A row is inflated for every entry, so a null entry still adds an empty row.
                    View view = View.inflate(this, R.layout.orderdetail_costitem, null);

                    if (costDetail != null) {
                        TextView costTitle = (TextView) view.findViewById(R.id.cost_title);
                        TextView costAmount = (TextView) view.findViewById(R.id.cost_amount);

                        if (!TextUtils.isEmpty(costDetail.title)) {
                            costTitle.setText(costDetail.title);
                        }

                        if (!TextUtils.isEmpty(costDetail.amount)) {
                            costAmount.setText(costDetail.amount);
                            // The amount color is parsed only when an amount and a color are
                            // present. Otherwise the row keeps its layout default color.
                            if (!TextUtils.isEmpty(costDetail.amountColor)) {
                                costAmount.setTextColor(Color.parseColor(costDetail.amountColor));
                            }
                        }
                    }

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    // The first row gets a 13 dp top margin and later rows get none, because the
                    // previous row's 13 dp bottom margin already spaces them. For example, three
                    // rows sit 13 dp apart, with 13 dp above the first.
                    if (i == 0) {
                        layoutParams.setMargins(NetworkUtils.dipToPx(this, 13F), NetworkUtils.dipToPx(this, 13F),
                                NetworkUtils.dipToPx(this, 13F), NetworkUtils.dipToPx(this, 13F));
                    } else {
                        layoutParams.setMargins(NetworkUtils.dipToPx(this, 13F), 0,
                                NetworkUtils.dipToPx(this, 13F), NetworkUtils.dipToPx(this, 13F));
                    }
                    view.setLayoutParams(layoutParams);
                    costDetailList.addView(view);
                }

                costDivider.setVisibility(View.VISIBLE);
                costDetailList.setVisibility(View.VISIBLE);
            } else {
                costDivider.setVisibility(View.GONE);
                costDetailList.setVisibility(View.GONE);
            }

            // Cleared before adding, as with the order buttons.
            packageButtonLayout.removeAllViews();

            if (orderDetailHandler.packageButtonList != null && orderDetailHandler.packageButtonList.size() > 0) {
                for (int i = 0; i < orderDetailHandler.packageButtonList.size(); i++) {
                    OrderDetailNewHandler.PackageButtons buttons = orderDetailHandler.packageButtonList.get(i);

                    if (buttons != null) {
                        ShapeBGButton button = new ShapeBGButton(activity);
                        button.setFillColor(Color.parseColor(buttons.packageBgColor));
                        button.setBorder(NetworkUtils.dipToPx(this, 1F), Color.parseColor(buttons.packageBorderColor));
                        button.setTextColor(Color.parseColor(buttons.packageFrontColor));
                        button.setTextSize(13);
                        button.setHeight(NetworkUtils.dipToPx(activity, 32F));
                        button.setGravity(Gravity.CENTER);
                        button.setPadding(NetworkUtils.dipToPx(this, 13F), 0, NetworkUtils.dipToPx(this, 13F), 0);
                        button.setClickable(true);
                        button.setText(buttons.title);

                        button.setOnClickListener(new PackageButtonClickListener(OrderDetailNewActivity.this, buttons));

                        // Width depends on how many package buttons there are: one spans the
                        // screen width, two get 120 dp each, three 90 dp and four 73 dp. Five or
                        // more are not given a width and wrap their text.
                        if (orderDetailHandler.packageButtonList.size() == 1) {
                            button.setWidth(getResources().getDisplayMetrics().widthPixels);
                        } else if (orderDetailHandler.packageButtonList.size() == 2) {
                            button.setWidth(NetworkUtils.dipToPx(activity, 120F));
                        } else if (orderDetailHandler.packageButtonList.size() == 3) {
                            button.setWidth(NetworkUtils.dipToPx(activity, 90F));
                        } else if (orderDetailHandler.packageButtonList.size() == 4) {
                            button.setWidth(NetworkUtils.dipToPx(activity, 73F));
                        }

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(NetworkUtils.dipToPx(this, 13F), 0, NetworkUtils.dipToPx(this, 13F), 0);
                        button.setLayoutParams(layoutParams);
                        packageButtonLayout.addView(button);
                        packageButtonLayout.setGravity(Gravity.CENTER);
                    }
                }
                packageLayout.setVisibility(View.VISIBLE);
            } else {
                packageLayout.setVisibility(View.GONE);
            }

            // Runs after the adapter has been notified, so the height is measured from the current
            // rows.
            fitListViewHeight(orderDetailList, getResources().getDisplayMetrics());
        } else {
            orderDetailLayout.setVisibility(View.GONE);
        }

        // Applied after every section is filled, so it overrides the visibility set above. It also
        // applies when there is no handler.
        if (isCsMode) {
            orderButtonList.setVisibility(View.GONE);
            packageLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Every message this handler receives triggers loadOrderDetail, whatever the message holds.
     */
    Handler refreshHandler = new OrderDetailHandler(OrderDetailNewActivity.this);

    /**
     * Dispatches a button or item action by its URL scheme, and does nothing if the scheme or the
     * title is null. Schemes known to URLSchemeEventDispatcher go to UrlSchemeRouter. Schemes
     * carrying the button-event prefix run a local action. Anything else opens ImgURLActivity with
     * the scheme as its URL, plus the current page-tracking extras.
     */
    public void handleButtonEvent(String urlScheme, String title) {
        if (urlScheme != null && title != null) {
            if (URLSchemeEventDispatcher.schemeContains(urlScheme)) {
                UrlSchemeRouter.route(activity, urlScheme);
            } else if (urlScheme.contains("jumeibtnevent:")) {
                // Drops the prefix including its two slashes. For example, the prefix followed by
                // goto_order_repay leaves goto_order_repay.
                String descButton = urlScheme.substring("jumeibtnevent://".length());

                if (descButton != null) {
                    // Actions are matched by contains, in this order. goto_order_global_repay does
                    // not contain goto_order_repay, so the two repay actions stay separate. An
                    // action matching none of the three does nothing.
                    if (descButton.contains("goto_cancel_order")) {
                        // Asks 是否<title>? with 是 (yes) and 否 (no) buttons. Only 是 goes on to load
                        // the cancel reasons.
                        alertCustomeDialog(this, AppConstants.assistantTitle, "是否" + title + "?", "是",
                          new OrderCancelConfirmDialogListener(OrderDetailNewActivity.this, title), "否",
                          new OrderDetailConfirmListener(OrderDetailNewActivity.this, title));
                    } else if (descButton.contains("goto_order_repay")) {
                        startRepay(false);
                    } else if (descButton.contains("goto_order_global_repay")) {
                        startRepay(true);
                    }
                }

            } else {
                Intent intent = new Intent(activity, ImgURLActivity.class);
                intent.putExtra(ImgURLActivity.urlExtraKey, urlScheme);
                intent.putExtra("eagleFP", eagleEyeCrrentPage);
                intent.putExtra("eagleFPA", eagleEyeCrrentPageAttri);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * A new handler per request keeps reasons from an earlier load from mixing in. The callback
     * passes its reason list to the dialog and dismisses the progress dialog that the caller
     * showed.
     */
    public void loadCancelInfo() {
        orderCancelInfoHandler = new OrderCancelInfoHandler();
        OrderApi.getCancelInfo(OrderDetailNewActivity.this, orderCancelInfoHandler, orderId,
                               new OrderDetailLoadCallback(OrderDetailNewActivity.this, activity));
    }

    /**
     * reason is the mapped value chosen in the cancel dialog. On success the callback reloads the
     * order so its new status shows.
     */
    public void cancelOrder(String reason) {
        orderCancelHandler = new OrderCancelHandler();
        OrderApi.cancelOrder(OrderDetailNewActivity.this, orderCancelHandler, orderId, reason,
                             new OrderDetailStatusCallback(OrderDetailNewActivity.this, activity));
    }

    /**
     * Tracks the tap, and without a network only shows a toast. Otherwise it shows progress,
     * tracks the repay page and runs PayShowLoadRunnable off the main thread; that runnable hides
     * the progress and opens repay. isGlobal chooses the global endpoint and the global repay
     * screen.
     */
    private void startRepay(boolean isGlobal) {
        EventTracker.trackEvent(this, "我的聚美", "订单列表页处理", "列表订单处理", "立即支付");
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNoNetworkToast(this);
        } else {
            showProgressDialog("正在加载，请稍候...");
            PageTracker.getInstance().trackPage(AppConfig.mobileFilePath + "repay");
            new Thread(new PayShowLoadRunnable(OrderDetailNewActivity.this, isGlobal)).start();
        }
    }

    /**
     * Opens the payment screen for the loaded pay data. When newPay is "1" it opens
     * FatherSonPaymentActivity with only the order ids. Otherwise a bundle with address, price,
     * balance, gateways, gift card and amounts goes to GlobalOrderRepayActivity or
     * OrderRepayActivity, for result with request code 1199. It reads payShowHandler, so it runs
     * after PayShowLoadRunnable has stored that field.
     */
    final void navigateToRepay(Serializable paramAddressResponseData, String orderIds,
            String totalPrice, String balance, String invoiceTitle, Serializable payGateInfo,
            String paramTitle, boolean isGlobalOder, ShopCarSubmitHandler.GiftCard giftCard, String useBalanceFirst,
            ShopCarSubmitHandler.TotalAmountInfo totalAmountInfo) {
        if (!TextUtils.isEmpty(newPay) && newPay.equals("1")) {
            Intent intent = new Intent(this, FatherSonPaymentActivity.class);
            intent.putExtra("order_ids", orderIds);
            intent.putExtra("new_pay", newPay);
            startActivity(intent);
        } else {
            boolean isPreSell = false;
            String payType = "";
            Bundle bundle = new Bundle();
            bundle.putSerializable("addressObj", paramAddressResponseData);
            bundle.putString("order_id", orderIds);

            // Presale orders charge per phase. For example, phase deposit sends total_price =
            // deposit with pay_type deposit, and balance_due sends balanceDue. Any other phase
            // keeps the passed totalPrice with an empty pay type. Non-presale orders use
            // payShowHandler.totalPrice with pay type normal.
            if (payShowHandler != null && payShowHandler.payType.equals("presale")) {
                isPreSell = true;
                if("deposit".equals(payShowHandler.phase)){
                    totalPrice = payShowHandler.deposit;
                    payType = "deposit";
                }else if("balance_due".equals(payShowHandler.phase)){
                    totalPrice = payShowHandler.balanceDue;
                    payType = "balance_due";
                }
            } else {
                totalPrice = payShowHandler.totalPrice;
                isPreSell = false;
                payType = "normal";
            }
            bundle.putString("total_price", totalPrice);
            bundle.putString("pay_type", payType);
            bundle.putString("phase", payShowHandler.phase);
            bundle.putString("balance", balance);
            bundle.putString("invoice_title", invoiceTitle);
            bundle.putBoolean("isPreSell", isPreSell);
            bundle.putString("order_title", paramTitle);
            bundle.putSerializable("paymentGateWayInfoList", payGateInfo);
            bundle.putString("need_bind_mobile", payShowHandler.needBindMobile);
            bundle.putSerializable("giftcard", giftCard);
            bundle.putString("use_balance_first", useBalanceFirst);
            bundle.putSerializable("total_amount_info", totalAmountInfo);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            if (isGlobalOder) {
                intent.setClass(this, GlobalOrderRepayActivity.class);
            } else {
                intent.setClass(this, OrderRepayActivity.class);
            }
            startActivityForResult(intent, 1199);
        }
    }
    /**
     * Shows the cancel-reason dialog built from cancelReasons. The close X and the think-again
     * button only dismiss it. The ok button gets its listener only when there is at least one
     * reason.
     */
    public void refreshCommunityNumber() {
        final Dialog ordercancelinfo = new Dialog(this, R.style.giftcard_selrelor_dialog);
        ordercancelinfo.setContentView(R.layout.ordercancelinfo_dialog);

        //顶部 和 底部
        RelativeLayout bodRel = (RelativeLayout) (LayoutInflater.from(this).inflate(
                                    R.layout.ordercancelreason_head, null));
        RelativeLayout fooRel = (RelativeLayout) (LayoutInflater.from(this).inflate(
                                    R.layout.ordercancelreason_footer, null));

        //关闭X
        ((TextView)(ordercancelinfo.findViewById(R.id.ordercancel_close)))
        .setOnClickListener(new CloseDialogListener(this, ordercancelinfo));
        ((TextView)(ordercancelinfo.findViewById(R.id.think)))
        .setOnClickListener(new DismissDialogListener2(this, ordercancelinfo));
        //取消订单
        TextView ok = ((TextView)(ordercancelinfo.findViewById(R.id.ok)));

        ListView listview = (ListView)(ordercancelinfo.findViewById(R.id.ordercancelinfo_listview));

        if (cancelReasons != null && cancelReasons.size() > 0) {
            // Single choice mode lets one reason be picked. CancelReasonConfirmListener later
            // reads the adapter's selectedReason.
            cancelReasonAdapter = new CancelReasonAdapter(this, cancelReasons, 0);
            listview.setAdapter(cancelReasonAdapter);
            listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            //取消按钮
            ok.setOnClickListener(new CancelReasonConfirmListener(this, ordercancelinfo));
        }
        ordercancelinfo.show();
    }


    /**
     * Closes the cancel-reason dialog without cancelling.
     */
    static final class CloseDialogListener implements View.OnClickListener {
        private final OrderDetailNewActivity activity;
        private final Dialog dialog;

        CloseDialogListener(OrderDetailNewActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * "Think again": keeps the order and closes the dialog.
     */
    static final class DismissDialogListener2 implements View.OnClickListener {
        private final OrderDetailNewActivity activity;
        private final Dialog dialog;

        DismissDialogListener2(OrderDetailNewActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * Cancels the order with the key of the picked reason; nothing is sent until a reason is
     * picked.
     */
    static final class CancelReasonConfirmListener implements View.OnClickListener {
        private final OrderDetailNewActivity activity;
        private final Dialog dialog;

        CancelReasonConfirmListener(OrderDetailNewActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // An empty or null pick returns early and leaves the dialog open.
            String reason = activity.cancelReasonAdapter.selectedReason;
            if (TextUtils.isEmpty(reason)) {
                return;
            }
            OrderCancelInfoHandler info = activity.orderCancelInfoHandler;
            // The displayed text is swapped for its mapped value when the map has that key.
            // Otherwise the text itself is sent.
            if (info != null && info.mCancelReasonMap != null && info.mCancelReasonMap.containsKey(reason)) {
                reason = info.mCancelReasonMap.get(reason);
            }
            // Dismissed before the request, so the dialog is already gone when the reload renders.
            dialog.dismiss();
            activity.cancelOrder(reason);
        }
    }

    /**
     * Reloads the order when messaged.
     */
    static final class OrderDetailHandler extends Handler {
        final OrderDetailNewActivity activity;

        OrderDetailHandler(OrderDetailNewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            activity.loadOrderDetail();
        }
    }

    /**
     * The loaded order is shown; a failure shows the message.
     */
    static final class OrderPayCallback extends ApiCallback {
        final OrderDetailNewActivity activity;

        OrderPayCallback(OrderDetailNewActivity context, OrderDetailNewActivity activity) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, String message) {
            // Runs after the response has filled orderDetailHandler, so rendering sees the new
            // data.
            activity.renderOrderDetail();
        }

        @Override
        public void onFailure(int statusCode, String message) {
            activity.showToastMsg(message);
        }
    }

    /**
     * The cancel reasons arrived: the reason dialog opens with them.
     */
    static final class OrderDetailLoadCallback extends ApiCallback {
        final OrderDetailNewActivity activity;

        OrderDetailLoadCallback(OrderDetailNewActivity context, OrderDetailNewActivity activity) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, String message) {
            // Dismisses the progress shown by OrderCancelConfirmDialogListener before the reason
            // dialog opens.
            activity.cancelProgressDialog();
            // The reasons come from the handler that this request filled.
            activity.cancelReasons = activity.orderCancelInfoHandler.mCancelReasonList;
            activity.refreshCommunityNumber();
        }

        @Override
        public void onFailure(int statusCode, String message) {
            activity.cancelProgressDialog();
            activity.showToastMsg(message);
        }
    }

    /**
     * The order was cancelled: the order is loaded again to show its new state.
     */
    static final class OrderDetailStatusCallback extends ApiCallback {
        final OrderDetailNewActivity activity;

        OrderDetailStatusCallback(OrderDetailNewActivity context, OrderDetailNewActivity activity) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, String message) {
            activity.cancelProgressDialog();
            // Reloading after the cancel refreshes the status and buttons from the server.
            activity.loadOrderDetail();
        }

        @Override
        public void onFailure(int statusCode, String message) {
            activity.cancelProgressDialog();
            activity.showToastMsg(message);
        }
    }

    /**
     * An order or package button runs its action (a scheme, a button event or a page).
     */
    static final class OrderButtonClickListener implements View.OnClickListener {
        final OrderDetailNewActivity activity;
        final OrderDetailNewHandler.OrderButtons button;

        OrderButtonClickListener(OrderDetailNewActivity activity, OrderDetailNewHandler.OrderButtons button) {
            this.activity = activity;
            this.button = button;
        }

        @Override
        public void onClick(View v) {
            activity.handleButtonEvent(button.act, button.title);
        }
    }

    /**
     * A package button runs its action, as the order buttons do.
     */
    static final class PackageButtonClickListener implements View.OnClickListener {
        final OrderDetailNewActivity activity;
        final OrderDetailNewHandler.PackageButtons button;

        PackageButtonClickListener(OrderDetailNewActivity activity, OrderDetailNewHandler.PackageButtons button) {
            this.activity = activity;
            this.button = button;
        }

        @Override
        public void onClick(View v) {
            activity.handleButtonEvent(button.act, button.title);
        }
    }

    /**
     * An item of the order opens its product page.
     */
    static final class OrderItemClickListener implements AdapterView.OnItemClickListener {
        final OrderDetailNewActivity activity;

        OrderItemClickListener(OrderDetailNewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes orderDetailItems, the list the adapter renders. The item's
            // detailUrl and shortName go through handleButtonEvent like a button's act and title.
            OrderDetailNewHandler.OrderDetailItems item = activity.orderDetailItems.get(position);
            activity.handleButtonEvent(item.detailUrl, item.shortName);
        }
    }

    /**
     * "Yes" on the cancel question: the cancel reasons are loaded.
     */
    static final class OrderCancelConfirmDialogListener implements SelreLorDialog.OnClickListener {
        final OrderDetailNewActivity activity;
        final String title;

        OrderCancelConfirmDialogListener(OrderDetailNewActivity activity, String title) {
            this.activity = activity;
            this.title = title;
        }

        @Override
        public void onClick() {
            // The progress dialog is dismissed by OrderDetailLoadCallback on both success and
            // failure.
            activity.showProgressDialog("正在加载，请稍候...");
            activity.loadCancelInfo();
        }
    }

    /**
     * "No" on the cancel question: the order stays.
     */
    static final class OrderDetailConfirmListener implements SelreLorDialog.OnClickListener {
        final OrderDetailNewActivity activity;
        final String title;

        OrderDetailConfirmListener(OrderDetailNewActivity activity, String title) {
            this.activity = activity;
            this.title = title;
        }

        @Override
        public void onClick() {
        }
    }

    /**
     * Loads the order's pay data (cart/pay_show.json, global/pay_show.json for global orders) and
     * opens the repay screen with it; a failure shows the message.
     */
    static final class PayShowLoadRunnable implements Runnable {
        final OrderDetailNewActivity activity;
        final boolean isGlobal;

        PayShowLoadRunnable(OrderDetailNewActivity activity, boolean isGlobal) {
            this.activity = activity;
            this.isGlobal = isGlobal;
        }

        @Override
        public void run() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("order_id", activity.orderId);
            params.put("support_alipay_forex", "1");
            final PayShowHandler data = new PayShowHandler(activity);
            final int result = SelreLorConnective.PostRequestAndParse(activity,
                    isGlobal ? "global/pay_show.json" : "cart/pay_show.json", params, (JsonParser) data);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.cancelProgressDialog();
                    // There are two failure levels: a transport result other than 1 shows the
                    // connective's prompt, and a parsed resultCode other than 1 shows the server
                    // message. Repay opens only when both are 1.
                    if (result != 1) {
                        activity.alertDialog(SelreLorConnective.getPromptMsg(result));
                    } else if (data.resultCode != 1) {
                        activity.alertDialog(data.message);
                    } else {
                        // Stored before navigateToRepay, because that method reads payShowHandler
                        // and newPay from the activity fields.
                        activity.payShowHandler = data;
                        activity.newPay = data.newPay;
                        // The gateways are copied into an ArrayList, which is Serializable, to fit
                        // the Serializable parameter. A null list is passed as null.
                        activity.navigateToRepay(data.addressObj, data.orderId, data.totalPrice, data.balance,
                                data.invoiceTitle, data.paymentGateways == null ? null : new ArrayList<>(data.paymentGateways),
                                data.orderTitle, isGlobal, data.giftCard, data.useBalanceFirst, data.totalAmountInfo);
                    }
                }
            });
        }
    }
}
