/*
 * Builds the after-sale guide screen for one order and reports what the user sees and taps to the
 * analytics tracker. The data request is made in onResume, and the OrderGuideView update methods
 * fill in the order card, the self-service grid, the hot question list, the search prompt and the
 * three-entry bottom bar. Each of these parts builds a HashMap of material_* keys and sends a
 * view_material event when bound and a click_material event when tapped. Taps go to a routed URL,
 * a phone call or a dialog. The two nested adapter items render grid and list rows and keep their
 * own per-row analytics maps.
 */
package com.selrelor.usercenter.component.activities.serviceguide.orderservice;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.PhoneUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.ui.app.SelreLorAlertDialog;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.pojo.OrderSereviceGuideResp;
import com.selrelor.usercenter.component.widget.CanScrollVerticallyLinearManager;
import com.selrelor.usercenter.component.widget.visibleadapter.VisibleAdapterItem;
import com.selrelor.usercenter.component.widget.visibleadapter.VisibleCommonRcvAdapter;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.lzh.compiler.parceler.annotation.Arg;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

import kale.adapter.item.AdapterItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for the order after-sale guide; the view-binding fields below are filled from the
 * layout returned by setLayoutId before initPages and the update callbacks touch them.
 */
@NBSInstrumented
public class OrderGuideGuideActivity extends UserCenterBaseActivity<OrderGuidePresenter> implements OrderGuideView {

    /**
     * Public trace handle the instrumentation annotation expects on instrumented activities;
     * nothing in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;

    @BindView(R2.id.listService)RecyclerView listService;
    @BindView(R2.id.listQuestion)RecyclerView listQuestion;
    @BindView(R2.id.textSearch)TextView textSearch;

    @BindView(R2.id.layOrder)LinearLayout layOrder;
    @BindView(R2.id.imgProduct) CompactImageView imgProduct;
    @BindView(R2.id.textDes)TextView textDes;
    @BindView(R2.id.textNum)TextView textNum;
    @BindView(R2.id.textOrderID)TextView textOrderID;

    @BindView(R2.id.layOnline)LinearLayout layOnline;
    @BindView(R2.id.imgBottomBarLeft) CompactImageView imgBottomBarLeft;
    @BindView(R2.id.textBottomBarLeft)TextView textBottomBarLeft;
    @BindView(R2.id.imgBottomBarRight) CompactImageView imgBottomBarRight;
    @BindView(R2.id.textBottomBarRight)TextView textBottomBarRight;
    @BindView(R2.id.imgBottomBarEnd) CompactImageView imgBottomBarEnd;
    @BindView(R2.id.textBottomBarEnd)TextView textBottomBarEnd;
    @BindView(R2.id.layCall)LinearLayout layCall;
    @BindView(R2.id.layEnd)View layEnd;


    /**
     * Injected from the launch arguments under the key order_id; sent to the presenter on each
     * resume and appended to the progress entry's URL in the bottom bar.
     */
    @Arg(a = "order_id")
    protected String orderId;
    /**
     * Injected from the launch argument shipping_no; used together with orderId for the data
     * request and the progress link.
     */
    @Arg(a = "shipping_no")
    protected String shipingNo;



    @Override
    protected int setLayoutId() {
        // Layout that must contain every view id bound above, since each bound field is used
        // without a null check.
        return R.layout.uc_activity_service_guide_order;
    }

    @Override
    public void initPages() {
        // Index 0 of getCompoundDrawables is the left drawable; it stays null when the layout sets
        // none, and that case is skipped.
        Drawable drawable = textSearch.getCompoundDrawables()[0];
        if (drawable != null) {
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be
            // set first; this forces a 13.5dp square icon whatever the intrinsic size.
            drawable.setBounds(0,0, ScreenUtils.dpToPx(13.5f), ScreenUtils.dpToPx(13.5f));
            textSearch.setCompoundDrawables(drawable,null,null,null);
        }

    }

    @Override
    public void updateOrder(final OrderSereviceGuideResp.OrderInfoBean order) {
        // One map serves both the view event fired at the end of this method and every later click
        // on the order card, because the listener captures it.
        final HashMap<String, String> map = new HashMap<>();
        map.put("material_id","aftersale_guide_page");
        map.put("material_name","go_to_order_detail");
        map.put("material_page","order_aftersale_guide");

        // Only the first item is shown, so the order must carry at least one item; an empty list
        // throws IndexOutOfBoundsException here.
        OrderSereviceGuideResp.OrderInfoBean.ItemBeanX item = order.getItem().get(0);

        ImageLoader2.getInstance().displayImage(item.getImg_url(), imgProduct);
        textDes.setText(item.getDeal_short_name());
        textNum.setText(order.getItem_num_desc());

        // String.valueOf turns the shipping number into text whatever its type, so a null object
        // shows as the text null after the localized label.
        textOrderID.setText(getString(R.string.uc_guide_order_ID).concat(String.valueOf(order.getShipping_no())));
        layOrder.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Routes to the order's own URL with the clicked view's context, then logs the
                // click with the shared order-card map.
                Router.create(order.getUrl()).start(v.getContext());
                AnalyticsTracker.trackSensorsEvent("click_material",map,v.getContext());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Fired once for each call of updateOrder, so a refresh on resume logs another view of the
        // order card.
        AnalyticsTracker.trackSensorsEvent("view_material",map,this);
    }


    @Override
    public void updateHelpSelfList(final List<OrderSereviceGuideResp.OrderSelfServiceBean> selfs) {

        // Column count for the grid: more than three entries gives four columns, otherwise three;
        // for example 5 entries give 4 columns and 2 entries give 3.
        final int i;
        i = selfs.size() > 3 ? 4 : 3;

        VisibleCommonRcvAdapter adapter = new VisibleCommonRcvAdapter<OrderSereviceGuideResp.OrderSelfServiceBean>(selfs) {
            @Override
            public AdapterItem createItem(Object type) {
                // The same column decision picks the row layout, so a three-column grid uses the
                // three-wide item layout and a four-column grid uses the four-wide one.
                return new HelpSelfItem(i == 3);
            }
        };
        listService.setAdapter(adapter);
        // A new adapter and layout manager are set on each update, so any earlier grid state is
        // replaced, not merged.
        listService.setLayoutManager(new GridLayoutManager(this, i));
    }



    @Override
    public void updateQuestionsList(List<OrderSereviceGuideResp.HotQaBean.ItemBean> questions) {
        VisibleCommonRcvAdapter adapter = new VisibleCommonRcvAdapter<OrderSereviceGuideResp.HotQaBean.ItemBean>(questions) {
            @Override
            public AdapterItem createItem(Object type) {
                // Every row uses the single question layout; the type argument is ignored.
                return new QuestionItem();
            }
        };
        listQuestion.setAdapter(adapter);
        // Vertical linear manager built with false as its second argument; how it scrolls is set
        // by that custom manager class.
        listQuestion.setLayoutManager(new CanScrollVerticallyLinearManager(this, false));
    }

    @Override
    public void updateQuestionTitle(final OrderSereviceGuideResp.HotQaBean.SearchBean searchBean) {
        // material_link holds the search URL, and the same map feeds the view event below and each
        // later click on the search prompt.
        final HashMap<String, String> map = new HashMap<>();
        map.put("material_id","you_will_ask");
        map.put("material_name","search_other_question");
        map.put("material_link",searchBean.getUrl());
        map.put("material_page","order_aftersale_guide");

        textSearch.setText(searchBean.getDesc());
        textSearch.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Unlike the order card, this listener logs the click before routing.
                AnalyticsTracker.trackSensorsEvent("click_material",map,v.getContext());
                Router.create(searchBean.getUrl()).start(v.getContext());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        AnalyticsTracker.trackSensorsEvent("view_material",map,this);
    }

    @Override
    public void updateBottomBar(final List<OrderSereviceGuideResp.BottomNavigationBean> list, final OrderSereviceGuideResp.OrderInfoBean orderInfo) {
        // Expects at least three bar entries in fixed slots: index 0 is left, 1 is right and 2 is
        // end; a shorter list throws IndexOutOfBoundsException.
        ImageLoader2.getInstance().displayImage(list.get(0).getIcon(),imgBottomBarLeft);
        ImageLoader2.getInstance().displayImage(list.get(1).getIcon(),imgBottomBarRight);
        ImageLoader2.getInstance().displayImage(list.get(2).getIcon(),imgBottomBarEnd);
        textBottomBarLeft.setText(list.get(0).getText());
        textBottomBarRight.setText(list.get(1).getText());
        textBottomBarEnd.setText(list.get(2).getText());

        final HashMap<String, String> map = new HashMap<>();
        map.put("material_id","bottom_navigation");
        map.put("material_page","order_aftersale_guide");
        map.put("material_position","order_bottom_navigation");

        // Sends one view event per entry in the list, including any entries past the three shown,
        // and overwrites material_name and material_order on each pass before sending.
        for (int i=0;i<list.size();i++){
            map.put("material_name",list.get(i).getName());
            String name = list.get(i).getName();
            // The order defaults to 3 and is chosen by name; the phone test runs second, so a name
            // containing both words gets 2. For example online_service gives 1, phone_call gives 2
            // and progress gives 3.
            int order = 3;
            if (name.contains("online")){
                order = 1;
            }
            if (name.contains("phone")){
                order = 2;
            }
            map.put("material_order",Integer.toString(order));
            AnalyticsTracker.trackSensorsEvent("view_material",map,this);
        }

        // This map is shared by all three bar listeners, so each click overwrites only the keys it
        // sets, and a phone click drops material_link. The order is 1 when the entry has a URL to
        // route to and 2 when it falls back to dialing its phone number.
        layOnline.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The left slot always reads entry 0, so this slot acts on whatever entry the
                // server puts first.
                map.put("material_name",list.get(0).getName());
                String url = list.get(0).getUrl();
                if (!TextUtils.isEmpty(url)){
                    // Only entries whose name contains online get the order parameters added;
                    // other entries keep their URL as given.
                    url = preProcessUrl(list.get(0),orderInfo);
                    map.put("material_link",url);
                    map.put("material_order",Integer.toString(1));
                    // Starts the route from the activity rather than the view context, so the new
                    // screen is opened from this activity.
                    Router.create(url).start(OrderGuideGuideActivity.this);
                    AnalyticsTracker.trackSensorsEvent("click_material",map,v.getContext());
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }else {
                    map.put("material_order",Integer.toString(2));
                    map.remove("material_link");
                    AnalyticsTracker.trackSensorsEvent("click_material",map,v.getContext());
                    // With no URL the entry's phone field is dialed; what happens with an empty
                    // number is up to PhoneUtils.callPhone.
                    String phoneNum = list.get(0).getPhone();
                    PhoneUtils.callPhone(v.getContext(),phoneNum);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        layCall.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same flow as the left slot but bound to entry 1, so the slot's role follows the
                // server order and not the layCall name.
                map.put("material_name",list.get(1).getName());
                String url = list.get(1).getUrl();
                if (!TextUtils.isEmpty(url)){
                    url = preProcessUrl(list.get(1),orderInfo);
                    map.put("material_link",url);
                    map.put("material_order",Integer.toString(1));
                    Router.create(url).start(OrderGuideGuideActivity.this);
                    AnalyticsTracker.trackSensorsEvent("click_material",map,v.getContext());
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }else {
                    map.put("material_order",Integer.toString(2));
                    map.remove("material_link");
                    AnalyticsTracker.trackSensorsEvent("click_material",map,v.getContext());
                    String phoneNum = list.get(1).getPhone();
                    PhoneUtils.callPhone(v.getContext(),phoneNum);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        layEnd.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The end slot always reports the fixed name order_after_sale_progress and order
                // 3, whatever the entry's own name is, and it never gets the online parameters
                // from preProcessUrl.
                map.put("material_name","order_after_sale_progress");
                map.put("material_order",Integer.toString(3));
                if (!TextUtils.isEmpty(list.get(2).getUrl())){
                    // material_link records the bare URL without the appended order parameters.
                    map.put("material_link",list.get(2).getUrl());
                    Uri uri = Uri.parse(list.get(2).getUrl());
                    Uri.Builder builder = uri.buildUpon();
                    builder.appendQueryParameter("order_id",orderId);
                    builder.appendQueryParameter("shipping_no",shipingNo);
                    String url = builder.build().toString();

                    Router.create(url).start(v.getContext());
                    AnalyticsTracker.trackSensorsEvent("click_material",map,v.getContext());
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }else {
                    // In the phone path the order stays 3 set above; only the link key is removed.
                    map.remove("material_link");
                    AnalyticsTracker.trackSensorsEvent("click_material",map,v.getContext());
                    String phoneNum = list.get(2).getPhone();
                    PhoneUtils.callPhone(v.getContext(),phoneNum);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    //预处理在线客服链接需要额外传的订单参数
    private String preProcessUrl(OrderSereviceGuideResp.BottomNavigationBean bottomNavigationBean, OrderSereviceGuideResp.OrderInfoBean orderInfo) {
        // Returns the entry URL unchanged unless the entry's name contains online, so the caller
        // can pass every non-empty URL through here.
        String url = bottomNavigationBean.getUrl();
        if (bottomNavigationBean.getName().contains("online")){
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            // order_number takes the order id, package_number the shipping number as text, and
            // order_img the first item's image URL, so the order needs at least one item;
            // Uri.Builder encodes each value and keeps any query the URL already has.
            builder.appendQueryParameter("order_number",orderInfo.getOrder_id());
            builder.appendQueryParameter("package_number", String.valueOf(orderInfo.getShipping_no()));
            builder.appendQueryParameter("order_img",orderInfo.getItem().get(0).getImg_url());
            url = builder.build().toString();
        }

        return url;
    }

    @Override
    public OrderGuidePresenter createPresenter() {
        // A new presenter per activity instance; the base activity keeps it and getPresener
        // returns it.
        return new OrderGuidePresenter();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Starts from the base class properties and adds the page identity, so page-level events
        // carry aftersale_guide_page as both material id and name.
        JSONObject properties = super.getTrackProperties();
        properties.put("material_id","aftersale_guide_page");
        properties.put("material_name","aftersale_guide_page");
        return properties;
    }

    /**
     * The resume-begin instrumentation call runs before super and the end call after, so the
     * measured span covers the base class resume and the data request.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Requests data on every resume, not only the first, so coming back from a routed page or
        // a call reloads the guide and rebuilds every section.
        getPresener().getShopAfterServiceGuideData(orderId,shipingNo);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base class setup, including layout and view
        // binding, falls inside the traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for instrumentation, then defers to normal key handling, so back
        // navigation behaves as usual.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // The state monitor is told before super runs, matching the paired stopped call in onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Grid cell for one self-service action; static so it holds no reference to the activity and
     * reaches a context only through its views.
     */
    private static class HelpSelfItem extends VisibleAdapterItem<OrderSereviceGuideResp.OrderSelfServiceBean>{
        private TextView textView;
        private CompactImageView imageView;
        private View imgRight;

        private View rootView ;
        /**
         * True selects the three-wide cell layout; set once by the adapter's createItem and never
         * changed.
         */
        private boolean isThreeSome;

        /**
         * Rebuilt in each handleData call and read by both viewEvent and the click listener, so
         * events report the data most recently bound to this cell.
         */
        final HashMap<String, String> map = new HashMap<>();


        public HelpSelfItem(boolean isThreeSome) {
            this.isThreeSome = isThreeSome;
        }

        @Override
        public int getLayoutResId() {
            return isThreeSome ? R.layout.uc_item_service_guide_helpselfs : R.layout.uc_item_service_guide_helpselfs_four;
        }

        @Override
        public void bindViews(View itemView) {
            textView = (TextView) itemView.findViewById(R.id.text);
            imageView = (CompactImageView) itemView.findViewById(R.id.img);
            // imgRight is only shown or hidden, so it is kept as a plain View.
            imgRight = itemView.findViewById(R.id.imgRight);
            rootView = itemView;
        }

        @Override
        public void setViews() {
        }


        /**
         * Adds case fields for analytics: after_sale_case for names containing order_after_sale,
         * and only_one_type only for order_exchange entries whose status is 1. Shared by the row
         * map and the fresh maps built for the popup.
         */
        private void preDataStatics(OrderSereviceGuideResp.OrderSelfServiceBean data, HashMap<String, String> map){
            if (data.getName().contains("order_after_sale")){
                map.put("after_sale_case",Integer.toString(data.getAfter_sale_case()));
            }
            if (data.getName().contains("order_exchange") && data.getStatus()==1){
                map.put("only_one_type",Integer.toString(data.getOnly_one_type()));
            }
        }

        @Override
        public void handleData(final OrderSereviceGuideResp.OrderSelfServiceBean data, int position) {

            textView.setText(data.getText());

            ImageLoader2.getInstance().displayImage(data.getIcon(),imageView);
            // INVISIBLE rather than GONE keeps the indicator's space, so cells line up whether or
            // not the indicator shows for status 1.
            imgRight.setVisibility(data.getStatus() == 1  ? View.INVISIBLE : View.VISIBLE);

            // Clearing first drops keys set by a previous binding, such as after_sale_case or
            // material_link, when this cell is reused for other data.
            map.clear();
            map.put("material_id","order_self_service");
            map.put("material_name",data.getName());
            map.put("material_page","order_aftersale_guide");
            // The order is 1-based, so the first cell reports 1.
            map.put("material_order",Integer.toString(position+1));
            map.put("material_position","order_self_service");
            preDataStatics(data,map);
            if (!TextUtils.isEmpty(data.getUrl()))
                map.put("material_link",data.getUrl());

            rootView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(final View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Status 0 means unavailable: the click is logged and the tips are shown in a
                    // dialog with a single confirm button, with no routing.
                    if (data.getStatus() == 0){
                        AnalyticsTracker.trackSensorsEvent("click_material",map,v.getContext());
                        new SelreLorAlertDialog.Builder(v.getContext())
                                .setMessage(data.getTips())
                                .setPositiveButton(v.getContext().getString(R.string.uc_common_action_confirm), new DialogInterface.OnClickListener() {
                                    @SensorsDataInstrumented
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                                    }
                                }).create().show();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }else {
                        // An available entry with a URL routes to it; one without a URL opens a
                        // chooser built from its popup options.
                        if (!TextUtils.isEmpty(data.getUrl())){
                            Router.create(data.getUrl()).start(rootView.getContext());
                            AnalyticsTracker.trackSensorsEvent("click_material",map,v.getContext());
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }else {
                            AnalyticsTracker.trackSensorsEvent("click_material",map,v.getContext());
                            final List<OrderSereviceGuideResp.OrderSelfServiceBean.PopupBean> popups = data.getPopup();
                            // The items array is filled in the same order as popups, so the
                            // clicked index position1 maps back to the matching popup entry.
                            CharSequence[] items = new CharSequence[popups.size()];
                            for (int i=0;i<items.length;i++){
                                items[i] = popups.get(i).getText();
                            }
                            SelreLorAlertDialog dialog = new SelreLorAlertDialog.Builder(v.getContext())
                                    .setTitle(R.string.uc_shopafter_type)
                                    .setMessage(data.getTips())
                                    .setCloseButtonEnable(true, new View.OnClickListener() {
                                        @SensorsDataInstrumented
                                        @Override
                                        public void onClick(View v) {
                                            NBSActionInstrumentation.onClickEventEnter(v, this);
                                            // A new map is built here rather than reusing the row
                                            // map, so the close event carries only the popup's own
                                            // keys and no order or position.
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("material_id","order_self_service");
                                            map.put("material_name","close_aftersale_popup");
                                            map.put("material_page","order_aftersale_guide");


                                            preDataStatics(data,map);

                                            AnalyticsTracker.trackSensorsEvent("click_material",map,v.getContext());
                                            NBSActionInstrumentation.onClickEventExit();
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    })
                                    .setItems(R.layout.uc_dialog_content_items, R.layout.uc_layout_item_service_guide, ScreenUtils.dpToPx(16.0f), items, new AdapterView.OnItemClickListener() {
                                        @SensorsDataInstrumented
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                                            NBSActionInstrumentation.onItemClickEnter(view, position1, this);
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("material_id","order_self_service");
                                            map.put("material_page","order_aftersale_guide");
                                            // Both the name and the link come from the clicked
                                            // popup option, and routing uses that option's URL.
                                            map.put("material_name",popups.get(position1).getName());
                                            map.put("material_link",popups.get(position1).getUrl());

                                            AnalyticsTracker.trackSensorsEvent("click_material",map,v.getContext());
                                            Router.create(data.getPopup().get(position1).getUrl()).start(rootView.getContext());
                                            NBSActionInstrumentation.onItemClickExit();
                                            SensorsDataAutoTrackHelper.trackListView(parent,view,position1);
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @SensorsDataInstrumented
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                                        }
                                    })
                                    .create();
                            dialog.show();

                            // After the dialog is shown, one view event is sent for the close
                            // button and then one per popup option in list order.
                            HashMap<String, String> closeMap = new HashMap<>();
                            closeMap.put("material_id","order_self_service");
                            closeMap.put("material_name","close_aftersale_popup");
                            closeMap.put("material_page","order_aftersale_guide");
                            preDataStatics(data,closeMap);

                            AnalyticsTracker.trackSensorsEvent("view_material",closeMap,v.getContext());
                            // Each option gets its own map, so name and link never carry over from
                            // one option's event to the next.
                            for (OrderSereviceGuideResp.OrderSelfServiceBean.PopupBean popupBean:popups){
                                HashMap<String, String> popupMap = new HashMap<>();
                                popupMap.put("material_id","order_self_service");
                                popupMap.put("material_page","order_aftersale_guide");
                                popupMap.put("material_name",popupBean.getName());
                                popupMap.put("material_link",popupBean.getUrl());
                                AnalyticsTracker.trackSensorsEvent("view_material",popupMap,v.getContext());
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }
                }
            });
        }

        @Override
        public void viewEvent() {
            // Calls the base implementation first, then logs a view with the cell's current map,
            // so the event matches what handleData last bound.
            super.viewEvent();
            AnalyticsTracker.trackSensorsEvent("view_material",map,rootView.getContext());
        }

    }

    /**
     * List row for one hot question, static like HelpSelfItem; its map is reused across bindings.
     */
    private static class QuestionItem extends VisibleAdapterItem<OrderSereviceGuideResp.HotQaBean.ItemBean>{
        /**
         * Never cleared, but handleData sets all five keys on every binding, so no value survives
         * from earlier data.
         */
        private HashMap<String, String> map = new HashMap<>();

        private TextView textView;
        private View rootView;


        @Override
        public int getLayoutResId() {
            return R.layout.uc_item_service_guide_question;
        }

        @Override
        public void bindViews(View itemView) {
            rootView = itemView;
            textView = (TextView) itemView.findViewById(R.id.text);
        }

        @Override
        public void setViews() {

        }

        @Override
        public void handleData(final OrderSereviceGuideResp.HotQaBean.ItemBean data, int position) {
            map.put("material_id","order_you_will_ask");
            map.put("material_name","selected_question");
            map.put("material_link",data.getUrl());
            map.put("material_page","order_aftersale_guide");
            // The custom field keeps its leading space; for example id 42 gives "
            // question_number:42".
            map.put("material_custom"," question_number:"+Integer.toString(data.getId()));
            textView.setText(data.getTitle());

            rootView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    AnalyticsTracker.trackSensorsEvent("click_material",map,v.getContext());
                    // Routes with the row's context to the question URL also logged as
                    // material_link, after sending the click event.
                    Router.create(data.getUrl()).start(rootView.getContext());
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public void viewEvent() {
            // Unlike HelpSelfItem, this override does not call super before logging the view with
            // the row's current map.
            AnalyticsTracker.trackSensorsEvent("view_material",map,rootView.getContext());
        }
    }
}
