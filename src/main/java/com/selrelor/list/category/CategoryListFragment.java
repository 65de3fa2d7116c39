/*
 * Shows a two-pane category screen: a list of category names on the left and a three-column grid
 * of the chosen category's entries on the right. On activity creation it makes a
 * CategoryPresenter, attaches itself as the view and requests data. The presenter drives the
 * loading, empty and network-error states and, on success, hands over a CategoryHandler.
 * notifyDataChanged keeps that handler and fills the left list. Each later choice(position) looks
 * up the right-hand entries by the chosen item's sort key and feeds them to a lazily created
 * adapter. Category views and clicks are reported as analytics events.
 */
package com.selrelor.list.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.ImmersiveUtils;
import com.selrelor.list.R;
import com.selrelor.list.category.adapter.CategoryAdapter;
import com.selrelor.list.category.view.ICategoryList;
import com.selrelor.list.category.view.LeftItemView;
import com.selrelor.list.category.view.LeftView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class CategoryListFragment extends Fragment implements ICategoryList.ICategoryView, LeftView.ChoiceListener {
    public NBSTraceUnit _nbs_trace;
    private ScrollView leftScrollView;
    private LeftView leftView;
    private RecyclerView rightRecycler;
    private View emptyView;
    private TextView emptyTip;
    private View emptyIcon;
    private TextView emptyRefresh;
    private CompactImageView loadingView;
    /**
     * Stays null until initData runs in onActivityCreated, so the refresh click below relies on
     * the view being tapped only after that point.
     */
    private CategoryPresenter presenter;
    /**
     * Shared by the loading image, the empty layout and its refresh text, but only the refresh id
     * starts a request. Taps on the other two only pass through the tracking calls. Having a
     * listener also makes those views consume taps that would otherwise reach the views beneath
     * them.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int id = v.getId();
            if (id == R.id.empty_refresh) {
                // A null map makes the presenter build an empty parameter map, the same as the
                // first load.
                presenter.requestData(null);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * The last successful response; null until the presenter first succeeds, which is why choice
     * checks it before use.
     */
    private CategoryHandler handler;
    private GridLayoutManager layoutManager;
    /**
     * Created on the first category choice and cleared in onDestroyView, so a recreated view gets
     * a new adapter attached to its new RecyclerView.
     */
    private CategoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.selrelor.list.category.CategoryListFragment", container);
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.ls_fragment_category, container, false);
        ImmersiveUtils.addStatusBarPadding(view);
        initViews(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.selrelor.list.category.CategoryListFragment");
        return view;
    }

    private void initViews(View view) {
        leftScrollView = (ScrollView) view.findViewById(R.id.left_scrollview);
        loadingView = (CompactImageView) view.findViewById(R.id.loading_view);
        leftView = (LeftView) view.findViewById(R.id.leftView);
        leftView.setChoiceListener(this);
        rightRecycler = (RecyclerView) view.findViewById(R.id.right_recycler);
        emptyView = view.findViewById(R.id.empty_layout);
        emptyTip = (TextView) view.findViewById(R.id.empty_tip);
        emptyIcon = view.findViewById(R.id.empty_icon);
        emptyRefresh = (TextView) view.findViewById(R.id.empty_refresh);
        layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Also stays 1 while no adapter is set. For example, a type-0 row followed by five
                // type-1 cells fills one full row, then a row of three and a row of two.
                int size = 1;
                if (adapter != null) {
                    int viewType = adapter.getItemViewType(position);
                    // view types 0 and 2 take the whole row, type 1 a single cell
                    if (viewType != 1) {
                        if (viewType == 0) {
                            size = 3;
                        } else if (viewType == 2) {
                            size = 3;
                        }
                    }
                }
                return size;
            }
        });
        rightRecycler.setLayoutManager(layoutManager);
        loadingView.setOnClickListener(clickListener);
        emptyView.setOnClickListener(clickListener);
        emptyRefresh.setOnClickListener(clickListener);
        // Returning false lets the RecyclerView still scroll and handle clicks; the listener only
        // hides the soft keyboard when a touch starts.
        rightRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils2.hideSoftInput(getContext(), v);
                return false;
            }
        });
        leftScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils2.hideSoftInput(getContext(), v);
                return false;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because initData needs getActivity() for the
        // package name and the views bound by initViews.
        initData();
    }

    private void initData() {
        presenter = new CategoryPresenter();
        presenter.attachView(this);
        presenter.requestData(null);
        String url = "res://"
                + getActivity().getPackageName()
                + "/"
                + R.raw.loading;
        ImageLoader2.getInstance().displayImage(url, loadingView, true);
    }

    @Override
    public void choice(int position) {
        // Ignores choices made before data arrives and positions past the end. With four left
        // items, position 4 gives 3 < 4 and returns.
        if (handler == null || handler.rightItemMap == null || handler.leftItems == null || handler.leftItems.size() - 1 < position) {
            return;
        }
        CategoryHandler.LeftItem item = handler.leftItems.get(position);
        // Right-hand entries are keyed by the left item's sort value. When no list exists for that
        // key, the grid keeps its previous contents, but the click is still tracked below.
        List<CategoryHandler.RightItem> list = handler.rightItemMap.get(item.sort);
        if (list != null) {
            // The adapter is created on the first choice for each view. Later choices swap its data
            // and scroll to the top, so the previous category's scroll offset does not carry over.
            if (adapter == null) {
                adapter = new CategoryAdapter(list, getContext(), position);
                rightRecycler.setAdapter(adapter);
            } else {
                adapter.setData(list, position);
                rightRecycler.scrollToPosition(0);
            }
        }

        // Reported for every valid choice, whether or not the grid changed.
        Map<String, String> backParams = new HashMap<>();
        backParams.put("material_level", String.valueOf(1));
        backParams.put("material_name", item.name);
        backParams.put("material_link", "");
        backParams.put("material_position", "search_category_home");//SA点击左侧素材item埋点
        backParams.put("current_page_url", "search_home_1");
        backParams.put("material_page", "search_home");//当前页面主页面
        AnalyticsTracker.trackSensorsEvent("click_material", backParams, getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the adapter along with the view, so no adapter outlives the RecyclerView it was
        // set on.
        adapter = null;
    }

    @Override
    public void notifyDataChanged(CategoryHandler categoryHandler) {
        // The new handler replaces the old one for later choices, while the left items are
        // appended to those already in leftView.
        handler = categoryHandler;
        createLeftView(categoryHandler.leftItems);
    }

    private void createLeftView(List<CategoryHandler.LeftItem> items) {
        // Each item is added to the left column and reported once as viewed, so n items give n
        // view_material events.
        for (CategoryHandler.LeftItem item : items) {
            leftView.addItem(new LeftItemView(getContext(), item.name));
            onSaCategoryItemViewed(item);
        }
    }

    private void onSaCategoryItemViewed(CategoryHandler.LeftItem item) {
        Map<String, String> backParams = new HashMap<>();
        backParams.put("material_level", String.valueOf(1));
        backParams.put("material_name", item.name);
        backParams.put("material_link", "");
        backParams.put("material_position", "search_category_home");//SA页面view左侧素材item埋点
        backParams.put("current_page_url", "search_home_1");
        backParams.put("material_page", "search_home");//当前页面主页面
        // Same parameters as the click event in choice, but sent as view_material through the
        // variant without the last URL.
        AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material", backParams, getContext());
    }

    @Override
    public void showEmptyView() {
        // emptyView and its children are bound together in initViews, so this one null check
        // covers calls that arrive before the view exists.
        if (emptyView != null) {
            // The generic failure shows the icon and hides refresh; only the network-error state
            // below offers a refresh tap.
            emptyTip.setText("抱歉，出小差儿了~");
            emptyIcon.setVisibility(View.VISIBLE);
            emptyRefresh.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void showNetError() {
        if (emptyView != null) {
            emptyTip.setText("抱歉，当前网络情况不佳");
            emptyIcon.setVisibility(View.GONE);
            emptyRefresh.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgress() {
        // Hiding the empty layout here means a retry from the refresh text clears the previous
        // error while loading.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideProgress() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
    /**
     * fragment 视图可见周期开始
     */
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.selrelor.list.category.CategoryListFragment");
        super.onResume();
        // Rebinding on resume refreshes the cells of the current category; nothing happens before
        // the first choice.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        /**
         * fragment 视图可见周期结束
         */
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.selrelor.list.category.CategoryListFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * fragment 视图不可见
     */
    @Override
    public void onPause() {
        // Pause is recorded before super, passing whether the fragment is currently visible.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    /**
     * fragment 创建周期开始
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the measured span covers the
        // framework's creation work.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        /**
         * fragment 创建周期结束
         */
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

   @Override
   public void onStart() {
       NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.selrelor.list.category.CategoryListFragment");
       super.onStart();
       NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.selrelor.list.category.CategoryListFragment");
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
        // The hint is recorded both before and after the super call, so both trackers see each
        // change in visibility.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
