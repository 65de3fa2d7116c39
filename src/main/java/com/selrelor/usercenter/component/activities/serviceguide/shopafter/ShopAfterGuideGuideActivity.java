/*
 * Builds the after-sales guide page from one server response. ShopAfterGuidePresenter loads the
 * data and calls this activity's update methods, which fill a notice bar, a grid of self-service
 * entries, a hot-question list with a search link, and a three-slot bottom bar. Each shown element
 * reports a view_material analytics event, and each click reports click_material before it either
 * opens a route through Router or dials a number through PhoneUtils. The bottom bar's three click
 * handlers and its impression loop share one property map. The lifecycle overrides wrap each super
 * call with performance-tracing hooks.
 */
package com.selrelor.usercenter.component.activities.serviceguide.shopafter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.PhoneUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.pojo.ShopAfterSereviceGuideResp;
import com.selrelor.usercenter.component.widget.CanScrollVerticallyLinearManager;
import com.selrelor.usercenter.component.widget.NoticeTextView;
import com.selrelor.usercenter.component.widget.visibleadapter.VisibleAdapterItem;
import com.selrelor.usercenter.component.widget.visibleadapter.VisibleCommonRcvAdapter;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ShopAfterGuideView so that the presenter from createPresenter can push each section
 * of the response into these widgets.
 */
@NBSInstrumented
public class ShopAfterGuideGuideActivity extends UserCenterBaseActivity<ShopAfterGuidePresenter> implements ShopAfterGuideView {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.textTop)
    NoticeTextView textTop;

    @BindView(R.id.listService)
    RecyclerView listService;

    @BindView(R.id.textSearch)
    TextView textSearch;

    @BindView(R.id.listQuestion)
    RecyclerView listQuestion;

    @BindView(R.id.imgBottomBarLeft)
    CompactImageView imgBottomBarLeft;

    @BindView(R.id.textBottomBarLeft)
    TextView textBottomBarLeft;

    @BindView(R.id.layOnline)
    LinearLayout layOnline;

    @BindView(R.id.imgBottomBarRight)
    CompactImageView imgBottomBarRight;

    @BindView(R.id.textBottomBarRight)
    TextView textBottomBarRight;

    @BindView(R.id.layCall)
    LinearLayout layCall;

    @BindView(R.id.layEnd)
    View layEnd;

    @BindView(R.id.imgBottomBarEnd)
    CompactImageView imgBottomBarEnd;


    @BindView(R.id.textBottomBarEnd)
    TextView textBottomBarEnd;



    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Adds the page's material id and name to the base properties, so page-level events from
        // the base class carry this page's identity.
        JSONObject properties = super.getTrackProperties();
        properties.put("material_id", "aftersale_guide_page");
        properties.put("material_name", "aftersale_guide_page");
        return properties;
    }


    @Override
    public ShopAfterGuidePresenter createPresenter() {
        return new ShopAfterGuidePresenter();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.uc_activity_service_guide_shopafter;
    }

    @Override
    public void initPages() {
       // getCompoundDrawables returns left, top, right and bottom in that order, so index 0 is the
       // search icon on the left. If the layout sets no left icon, the method changes nothing.
       Drawable drawable = textSearch.getCompoundDrawables()[0];
       if (drawable != null) {
           // setCompoundDrawables draws the drawable with the bounds it already has, so the bounds
           // must be set first. Here they are set to a 13.5dp square, converted to pixels for the
           // device density.
           drawable.setBounds(0,0, ScreenUtils.dpToPx(13.5f), ScreenUtils.dpToPx(13.5f));
          textSearch.setCompoundDrawables(drawable,null,null,null);
       }


    }


    @Override
    public void updateTopMessage(CharSequence message) {
        // A null or empty notice sends no event and leaves textTop's visibility unchanged, so the
        // bar stays in whatever state the layout gave it.
        if (!TextUtils.isEmpty(message)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("material_id", "aftersale_bulletin_board");
            map.put("material_name", "aftersale_bulletin_board");
            map.put("material_page", "home_aftersale_guide");
            AnalyticsTracker.trackSensorsEvent("view_material", map, this);
            textTop.setContent(R.drawable.uc_ic_horn, message);
            textTop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateHelpSelfList(List<ShopAfterSereviceGuideResp.SelfServiceBean> data) {
        // Picks the number of grid columns from the item count. For example, 5 items give 4
        // columns and 2 items give 3 columns. data must not be null, because size() is called on
        // it.
        final int  finalCount;
        if (data.size() > 3) {
            finalCount = 4;
        } else {
            finalCount = 3;
        }


        VisibleCommonRcvAdapter<ShopAfterSereviceGuideResp.SelfServiceBean> mAdapter = new VisibleCommonRcvAdapter<ShopAfterSereviceGuideResp.SelfServiceBean>(data) {
             @Override
             public kale.adapter.item.AdapterItem createItem(Object type) {
                 // Every item in the grid gets the three-column layout when finalCount is 3, and
                 // the four-column layout otherwise, so cell layout and column count stay in step.
                 return new HelpSelfItem(finalCount == 3);
             }
         };
        listService.setAdapter(mAdapter);
        listService.setLayoutManager(new GridLayoutManager(this, finalCount));
    }

    @Override
    public void updateQuestionsList(List<ShopAfterSereviceGuideResp.HotQaBean.ItemBean> item) {

        VisibleCommonRcvAdapter<ShopAfterSereviceGuideResp.HotQaBean.ItemBean> commonAdapter = new VisibleCommonRcvAdapter<ShopAfterSereviceGuideResp.HotQaBean.ItemBean>(item) {
            @Override
            public kale.adapter.item.AdapterItem createItem(Object type) {
                return new QuestionItem();
            }
        };
        listQuestion.setAdapter(commonAdapter);
        listQuestion.setLayoutManager(new CanScrollVerticallyLinearManager(this, false));
    }

    @Override
    public void updateQestionTitle(ShopAfterSereviceGuideResp.HotQaBean.SearchBean searchBean) {
        // searchBean must not be null. The same map is used for the impression event sent below
        // and for every later click, so both carry the search URL as material_link.
        final HashMap<String, String> map = new HashMap<>();
        map.put("material_id", "you_will_ask");
        map.put("material_name", "search_other_question");
        map.put("material_page", "home_aftersale_guide");
        map.put("material_link", searchBean.getUrl());
        textSearch.setText(searchBean.getDesc());
        textSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                AnalyticsTracker.trackSensorsEvent("click_material", map, v.getContext());
                Router.create(searchBean.getUrl()).start(v.getContext());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Sends one impression each time the title is set, separately from the per-row impressions
        // that QuestionItem sends.
        AnalyticsTracker.trackSensorsEvent("view_material", map, this);

    }

    @Override
    public void updateBottomBar(final List<ShopAfterSereviceGuideResp.BottomNavigationBean> list) {
        // list must hold at least three entries, because indexes 0, 1 and 2 are read. Slot 0 fills
        // the left (layOnline) cell, slot 1 the right (layCall) cell, and slot 2 the end (layEnd)
        // cell.
        ImageLoader2.getInstance().displayImage(list.get(0).getIcon(), imgBottomBarLeft);
        ImageLoader2.getInstance().displayImage(list.get(1).getIcon(), imgBottomBarRight);
        textBottomBarLeft.setText(list.get(0).getText());
        textBottomBarRight.setText(list.get(1).getText());

        // This one map is filled by the impression loop and then changed by all three click
        // handlers. Each handler therefore rewrites material_name and material_order before it
        // sends its event.
        final HashMap<String, String> map = new HashMap<>();
        map.put("material_id", "bottom_navigation");
        map.put("material_page", "home_aftersale_guide");
        map.put("material_position", "home_ bottom_navigation");


        // order: 1 for online service, 2 for phone, 3 otherwise
        for (int i = 0; i < list.size(); i++) {
            map.put("material_name", list.get(i).getName());
            // The phone check runs second, so it wins. A name containing "online" gets 1, one
            // containing "phone" gets 2, one containing both also gets 2, and any other name gets
            // 3. One view_material event is sent per entry.
            int materialOrder = (list.get(i).getName().contains("online")) ? 1 : 3;
            materialOrder = (list.get(i).getName().contains("phone")) ? 2 : materialOrder;
            map.put("material_order", Integer.toString(materialOrder));
            AnalyticsTracker.trackSensorsEvent("view_material", map, this);
        }

        layOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                map.put("material_name", list.get(0).getName());
                // A non-empty URL opens that route and reports order "1". Otherwise the entry's
                // phone number is dialled and order "2" is reported. The choice follows the data,
                // not the cell's position.
                if (!TextUtils.isEmpty(list.get(0).getUrl())) {
                    map.put("material_link", list.get(0).getUrl());
                    map.put("material_order", "1");
                    Router.create(list.get(0).getUrl()).start(v.getContext());
                    AnalyticsTracker.trackSensorsEvent("click_material", map, v.getContext());
                } else {
                    // Removes any link left in the shared map by an earlier impression or click,
                    // so a phone click does not report a stale URL.
                    map.remove("material_link");
                    map.put("material_order", "2");
                    AnalyticsTracker.trackSensorsEvent("click_material", map, v.getContext());
                    String phone = list.get(0).getPhone();
                    PhoneUtils.callPhone(v.getContext(), phone);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Works the same as the layOnline handler but reads slot 1 of the list.
        layCall.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                map.put("material_name", list.get(1).getName());
                if (!TextUtils.isEmpty(list.get(1).getUrl())) {
                    map.put("material_link", list.get(1).getUrl());
                    map.put("material_order", "1");
                    Router.create(list.get(1).getUrl()).start(v.getContext());
                    AnalyticsTracker.trackSensorsEvent("click_material", map, v.getContext());
                } else {
                    map.remove("material_link");
                    map.put("material_order", "2");
                    AnalyticsTracker.trackSensorsEvent("click_material", map, v.getContext());
                    String phone  = list.get(1).getPhone();
                    PhoneUtils.callPhone(v.getContext(), phone);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Binds the third slot after the first two handlers are set up; this also needs
        // list.size() of at least 3.
        textBottomBarEnd.setText(list.get(2).getText());
        ImageLoader2.getInstance().displayImage(list.get(2).getIcon(), imgBottomBarEnd);
        layEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                map.put("material_name", list.get(2).getName());
                // Unlike the other two cells, the end cell always reports order "3", whether it
                // opens a URL or dials a phone number.
                map.put("material_order", "3");

                if (!TextUtils.isEmpty(list.get(2).getUrl())) {
                    map.put("material_link", list.get(2).getUrl());
                    Router.create(list.get(2).getUrl()).start(v.getContext());
                    AnalyticsTracker.trackSensorsEvent("click_material", map, v.getContext());
                } else {
                    map.remove("material_link");
                    AnalyticsTracker.trackSensorsEvent("click_material", map, v.getContext());
                    String phone = list.get(2).getPhone();
                    PhoneUtils.callPhone(v.getContext(), phone);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Grid cell for one self-service entry. The constructor flag chooses between the three-column
     * and four-column cell layouts.
     */
    private static class HelpSelfItem extends VisibleAdapterItem<ShopAfterSereviceGuideResp.SelfServiceBean> {
        private View rootView;
        private TextView textView;
        private CompactImageView imageView;
        private boolean isThreeSome = false;
        /**
         * Each item instance has its own map, which handleData refills every time a new entry is
         * bound to it, so a reused cell reports only its current entry.
         */
        private HashMap<String, String> map = new HashMap<>();


        public HelpSelfItem(boolean isThreeSome) {
            this.isThreeSome = isThreeSome;
        }

        @Override
        public int getLayoutResId() {
            return isThreeSome ? R.layout.uc_item_service_guide_helpselfs : R.layout.uc_item_service_guide_helpselfs_four;
        }

        @Override
        public void bindViews(View root) {
            textView = (TextView) root.findViewById(R.id.text);
            imageView = (CompactImageView) root.findViewById(R.id.img);
            rootView = root;
        }

        @Override
        public void setViews() {

        }

        @Override
        public void handleData(final ShopAfterSereviceGuideResp.SelfServiceBean object, int position) {
            map.put("material_id", "self_service");
            map.put("material_name", object.getName());
            map.put("material_link", object.getUrl());
            map.put("material_page", "home_aftersale_guide");
            // Order is 1-based: position 0 is reported as "1", position 3 as "4".
            int order = position + 1;
            map.put("material_order", Integer.toString(order));
            map.put("material_position", "home_self_service");
            textView.setText(object.getText());

            ImageLoader2.getInstance().displayImage(object.getIcon(), imageView);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    AnalyticsTracker.trackSensorsEvent("click_material", map, rootView.getContext());
                    Router.create(object.getUrl()).start(rootView.getContext());
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public void viewEvent() {
            // Sends an impression with whatever handleData last put in the map. It needs rootView
            // from bindViews for the context.
            super.viewEvent();
            AnalyticsTracker.trackSensorsEvent("view_material", map, rootView.getContext());
        }
    }

    /**
     * Row for one hot question. It shows the title and opens the question's URL when tapped.
     */
    private static class QuestionItem extends VisibleAdapterItem<ShopAfterSereviceGuideResp.HotQaBean.ItemBean> {
        private View rootView;
        private TextView textView;
        private HashMap<String, String> map = new HashMap<>();

        @Override
        public int getLayoutResId() {
            return R.layout.uc_item_service_guide_question;
        }

        @Override
        public void bindViews(View root) {
            textView = (TextView) root.findViewById(R.id.text);
            rootView = root;
        }

        @Override
        public void setViews() {

        }

        @Override
        public void handleData(final ShopAfterSereviceGuideResp.HotQaBean.ItemBean object, int position) {
            // Every question row uses the same material id and name. Rows differ only by link and
            // by the material_custom value.
            map.put("material_id", "you_will_ask");
            map.put("material_name", "selected_question");
            map.put("material_link", object.getUrl());
            map.put("material_page", "home_aftersale_guide");
            // For a question with id 12 this stores " question_number:12", with the leading space
            // kept as written.
            map.put("material_custom", " question_number:" + Integer.toString(object.getId()));
            textView.setText(object.getTitle());
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    AnalyticsTracker.trackSensorsEvent("click_material", map, v.getContext());
                    Router.create(object.getUrl()).start(rootView.getContext());
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        @Override
        public void viewEvent() {
            super.viewEvent();
            // Impression for this row, built from the map that handleData last filled.
            AnalyticsTracker.trackSensorsEvent("view_material", map, rootView.getContext());

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the base class's setup falls inside the
        // traced span, and the end hook runs after it.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then leaves handling and the return value to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // onRestart, onResume and onStart put the same begin and end hooks around their super
        // calls, so each traced span covers the base class's work.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the stop before calling super. Unlike the other overrides, there is no end hook
        // here.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
