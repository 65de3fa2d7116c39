/*
 * Recycler-style holder that shows the stored search history as words. Each bind reloads the
 * history from SearchWordSpUtil and hides the item when the history is empty. Tapping a word
 * records it again and opens search results with type "historyword". The clear button wipes the
 * stored history, refreshes the adapter and hides the item. While attached, a view_material
 * exposure event fires after 2 seconds, and detaching cancels it.
 */
package com.selrelor.list.search.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.list.R;
import com.selrelor.list.category.adapter.CategoryAdapter;
import com.selrelor.list.category.viewholders.Holder;
import com.selrelor.list.listhome.model.SearchWordHistory;
import com.selrelor.list.tools.SearchWordSpUtil;
import com.selrelor.list.view.AutoChangeLineView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchHistoryView extends Holder<Object> {

    /**
     * Null when built through the single-View constructor, hence the check before notifying.
     */
    private CategoryAdapter categoryAdapter;

    private AutoChangeLineView aclvHistory;

    public SearchHistoryView(ViewGroup parent, CategoryAdapter categoryAdapter) {
        this(parent, categoryAdapter, false);
    }

    public SearchHistoryView(ViewGroup parent, CategoryAdapter categoryAdapter, boolean attachToRoot) {
        // Inflating against the parent gives correct layout params without adding the view unless
        // attachToRoot is true.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.ls_view_search_history, parent, attachToRoot));
        this.categoryAdapter = categoryAdapter;
    }

    public SearchHistoryView(View itemView) {
        super(itemView);
        View iv_clear = itemView.findViewById(R.id.iv_clear);
        aclvHistory = itemView.findViewById(R.id.aclv_history);
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // History is removed before notifying, so any rebind already sees it empty.
                SearchWordSpUtil.removeAllHistory(itemView.getContext());
                if (categoryAdapter != null) {
                    categoryAdapter.notifyDataSetChanged();
                }
                itemView.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * The history loaded by the latest bindData; null before the first bind.
     */
    private SearchWordHistory searchWordHistory;
    private AutoChangeLineView.CallBack callBack = new AutoChangeLineView.CallBack() {
        @Override
        public void callBack(String keyword) {
            // The word is re-added and the history persisted only when history existed, which
            // holds whenever words were displayed.
            if (searchWordHistory != null && searchWordHistory.keyword != null && searchWordHistory.keyword.size() > 0) {
                searchWordHistory.addKeyword(keyword);
                SearchWordSpUtil.store(itemView.getContext(), searchWordHistory);
            }
            searchProduct(keyword, null,"historyword");
        }
    };

    /**
     * Hidden when the stored history is null or has no keywords.
     */
    @Override
    public void bindData(Object data) {
        super.bindData(data);
        searchWordHistory = SearchWordSpUtil.getHistory(itemView.getContext());
        if (searchWordHistory != null && searchWordHistory.keyword != null && searchWordHistory.keyword.size() > 0) {
            itemView.setVisibility(View.VISIBLE);
            // A copy is handed to the view, so addKeyword during a tap does not change the list it
            // is showing.
            List<String> list = new ArrayList<>(searchWordHistory.keyword);
            aclvHistory.bindData(list,callBack);
        } else {
            itemView.setVisibility(View.GONE);
        }
    }
    /** 搜索跳转
     * @param keyword 搜索词
     * @param pScheme 路由
     * @param searchWordType 搜索词种类
     */
    private void searchProduct(String keyword, String pScheme, String searchWordType) {

        // Unlike the title view, no tab position is passed; tracking adds the source "商品".
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(pScheme)) {
            String scheme = pScheme;
            if (TextUtils.equals(AppConfig.tabBarVariant, "a")) {
                scheme += "&search_source_ex=main_search";
            }
            Router.create(scheme).withExtras(bundle).start(itemView.getContext());
        } else {
            StringBuilder scheme = new StringBuilder();
            if (TextUtils.equals(AppConfig.tabBarVariant, "a")) {
                scheme.append("jumeimall://page/search/list_new?");
            } else {
                scheme.append("jumeimall://page/search?");
            }


            bundle.putString("search", keyword);
            bundle.putString("search_word_type", searchWordType);
            bundle.putString("search_source", "mSearch");
            bundle.putString("sellType", "mSearch");
            bundle.putString("sellLabel", keyword);
            if (TextUtils.equals(AppConfig.tabBarVariant, "a")) {
                bundle.putString("search_source_ex", "main_search");
            }
            Router.create(scheme.toString()).withExtras(bundle).start(itemView.getContext());
        }
        Map<String, String> params = new HashMap<>();
        params.put("search_word_type", searchWordType);
        params.put("material_name", keyword);
        params.put("source", "商品");
        AnalyticsTracker.trackSensorsEvent("click_material", params, itemView.getContext());
    }


    /**
     * The exposure event fires only if the item stays attached for 2000 ms.
     */
    @Override
    public void onViewAttachToWindow() {
        super.onViewAttachToWindow();
        itemView.postDelayed(runnable, 2000);
    }

    @Override
    public void onViewDetachFromWindow() {
        super.onViewDetachFromWindow();
        // Cancels a pending exposure event, so a quick scroll past records nothing.
        itemView.removeCallbacks(runnable);
    }

    /**
     * Exposure event for the history words, tagged "historyword" and source "商品".
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            String type = "view_material";
            Map<String, String> params2 = new HashMap<>();
            params2.put("source", "商品");
            params2.put("search_word_type", "historyword");
            AnalyticsTracker.trackSensorsEvent(type, params2,itemView.getContext());
        }
    };
}
