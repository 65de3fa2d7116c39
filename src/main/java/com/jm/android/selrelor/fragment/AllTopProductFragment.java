/*
 * Shows a pull-down list of top products for one tag name passed in at creation. newInstance
 * stores the tag id and name in the arguments. onCreateView reads the name, inflates the layout
 * and a footer, and calls initView, which wires the refresh and item-click listeners before
 * setupListView fills the list. The rows come from the shared map
 * MallConfig.mallHandler.topProductMap, looked up by tag name. Pull-to-refresh only shows a
 * progress dialog for one second and then ends without reloading anything. Scrolling reports to
 * the host activity whether the list is near its top.
 */
package com.jm.android.selrelor.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jm.android.selrelor.AllTopProductActivity;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.TopProductAdapter;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.tools.MallConfig;
import com.jm.android.selrelor.tools.intents.JmSchemeProductDetailsIntent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the top products for one tag. The list is read from
 * MallConfig.mallHandler.topProductMap, keyed by the tag name.
 */
@SuppressLint("NewApi")
@NBSInstrumented
public class AllTopProductFragment extends Fragment {

    private PullDownView pullDownView;
    private ListView listView;
    private TopProductAdapter adapter;

    private List<ActiveDealsEntity> dealList;
    private View rootView;
    private View footerView;
    /**
     * Cached in onCreateView from the arguments and sent as the source id when a product is
     * opened.
     */
    private String tagName = "";
    static final String TAGID = "id";
    static final String TAGNAME = "name";

    public String getTagName() {
        // Needs arguments set via newInstance, otherwise getArguments() is null. A missing or null
        // name yields "".
        return getArguments().getString(TAGNAME, "");
    }

    /**
     * Factory that puts both values in the argument Bundle so they survive fragment re-creation by
     * the system.
     */
    public static AllTopProductFragment newInstance(String tagid, String tagname) {
        AllTopProductFragment f = new AllTopProductFragment();
        Bundle args = new Bundle();
        args.putString(TAGID, tagid);
        args.putString(TAGNAME, tagname);
        f.setArguments(args);
        return f;
    }

    /**
     * The tracing calls bracket the super call, so the begin hook runs before it and the end hook
     * after it; the other lifecycle overrides follow the same order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.jm.android.selrelor.fragment.AllTopProductFragment",container);
        // Read before initView because the item-click listener built there sends tagName as
        // fromId.
        tagName = getTagName();
        rootView = inflater.inflate(R.layout.all_top_product_fragment_layout, null);
        // Inflated before initView because setupListView adds the footer only when this is
        // non-null.
        footerView = inflater.inflate(R.layout.footer_view, null, false);
        initView(rootView);
        View fragmentView = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.jm.android.selrelor.fragment.AllTopProductFragment");
        return fragmentView;
    }

    private void initView(View rootView) {
        pullDownView = (PullDownView) rootView.findViewById(R.id.feeds);
        pullDownView.init();
        listView = pullDownView.getListView();
        listView.setDividerHeight(1);
        pullDownView.setOnRefreshListener(new PullDownView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                ((SelreLorBaseActivity) getActivity()).showProgressDialog();

                // A Handler created without a looper binds to the current thread's looper. After
                // 1000 ms it ends the pull-down state and closes the dialog opened just above.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // The fragment may have been detached during the delay. Without this
                        // check, getActivity() could be null and the cast and dialog call would
                        // fail.
                        if (pullDownView != null && getActivity() != null) {
                            pullDownView.notifyRefreshComplete();
                            ((SelreLorBaseActivity) getActivity()).cancelProgressDialog();
                        }
                    }
                }, 1000);
            }

        });

        // On a tap, sends the detail screen the whole deal list, not just the clicked row, so it
        // gets every id in order.
        pullDownView.setPullDownViewOnItemClickListener(new PullDownView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);

                JmSchemeProductDetailsIntent intent = new JmSchemeProductDetailsIntent(getContext());
                intent.putExtra("from_where_to_deal_detail", "\u5546\u54c1\u5217\u8868");
                ArrayList<String> itemIdTypes = new ArrayList<>();
                ArrayList<String> itemIds = new ArrayList<>();
                // Builds two parallel lists of equal length. For example, three deals with ids a,
                // b, c give ids [a, b, c] and types ["product_id", "product_id", "product_id"].
                for (int i = 0; i < dealList.size(); i++) {
                    itemIds.add(dealList.get(i).item_id);
                    itemIdTypes.add("product_id");
                }
                // Passes the clicked row id, not the position, to mark which entry in the lists is
                // opened.
                intent.putTypeAndIdAt(itemIdTypes, itemIds, id);
                intent.putExtra("modelId", R.id.category );//添加modelId
                intent.putExtra("fromPage","all_top");//来源页面
                intent.putExtra("fromType","list");//来源类型
                intent.putExtra("fromId", tagName);//添加来源id
                intent.putExtra("fromPageAttri", "");//添加来源页面属性
                // Starts the detail screen; every extra must be set before this call to be
                // delivered.
                intent.openScheme(getContext());
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        setupListView();
    }

    private void setupListView() {
        // Returns null when no list is stored under the tag; nothing below fails on that, and the
        // list then gets no adapter.
        dealList = MallConfig.mallHandler.topProductMap.get(getTagName());

        // The zero footer count check keeps the footer from being added twice if this method runs
        // again. Adding it before setAdapter matters on older Android releases, which reject
        // addFooterView after an adapter is set.
        if (pullDownView.getListView() != null && pullDownView.getListView().getFooterViewsCount() == 0 && footerView != null) {
            pullDownView.getListView().addFooterView(footerView);
        }

        if (dealList != null && dealList.size() > 0) {
            // The adapter is created once and reused on later calls, so it keeps the list it was
            // first given.
            if (adapter == null) {

                adapter = new TopProductAdapter((SelreLorBaseActivity) getActivity(), dealList, 2);
            }
            listView.setAdapter(adapter);
        }

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling settles, the adapter is told to stop.
                if (adapter != null && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
                    adapter.onScrollStopped();
                }
            }

            // The host must be an AllTopProductActivity or this cast throws. It passes true while
            // the first visible row index is 0, 1 or 2, and false from 3 on.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                ((AllTopProductActivity) getActivity()).setScrollTopVisible(firstVisibleItem < 3);
            }
        });
    }


    /**
     * Jumps to the first row. Does nothing before an adapter is set or when the adapter reports no
     * rows.
     */
    public void scrollToTop() {
        if (listView != null && listView.getAdapter() != null && listView.getAdapter().getCount() > 0) {
            listView.setSelection(0);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.jm.android.selrelor.fragment.AllTopProductFragment");
        super.onResume();
        // Clears any pull-down indicator left from before the pause.
        pullDownView.notifyRefreshComplete();

        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.jm.android.selrelor.fragment.AllTopProductFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.jm.android.selrelor.fragment.AllTopProductFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.jm.android.selrelor.fragment.AllTopProductFragment");
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
