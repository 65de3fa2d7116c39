/*
 * Shows the saved search keywords as a wrapping row of tags, with a button that clears them. Each
 * bind reloads the history from storage and hides the whole row when it holds no keywords. Tapping
 * a tag passes the keyword to the history's addKeyword, stores the history back, opens the search
 * page and sends a click event. The clear button wipes the stored history, refreshes the adapter
 * and hides the row. As in the other holders, attach and detach start and cancel a delayed view
 * event.
 */
package com.selrelor.list.category.viewholders;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.list.R;
import com.selrelor.list.category.adapter.CategoryAdapter;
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

public class SearchHistoryHolder extends Holder<Object> {

  /**
   * Stays null when the holder is built through the View-only constructor, which is why the clear
   * handler checks it.
   */
  private CategoryAdapter categoryAdapter;

  private LinearLayout llClear;
  private AutoChangeLineView aclvHistory;
  /**
   * History loaded by the latest bind; the tag callback changes and stores this same object.
   */
  private SearchWordHistory searchWordHistory;

  public SearchHistoryHolder(ViewGroup parent, CategoryAdapter categoryAdapter) {
    this(parent, categoryAdapter, false);
  }

  public SearchHistoryHolder(ViewGroup parent, CategoryAdapter categoryAdapter, boolean attachToRoot) {
    // The chained constructor runs first, so the adapter is assigned after the clear listener
    // exists; this works because the listener reads the field at click time.
    this(LayoutInflater.from(parent.getContext()).inflate(R.layout.ls_holder_search_history, parent, attachToRoot));
    this.categoryAdapter = categoryAdapter;
  }

  public SearchHistoryHolder(View itemView) {
    super(itemView);
    // These views are found once here rather than through the base class cache.
    llClear = (LinearLayout) itemView.findViewById(R.id.ll_clear);
    aclvHistory = (AutoChangeLineView) itemView.findViewById(R.id.aclv_history);

    llClear.setOnClickListener(new View.OnClickListener() {
      @Override @SensorsDataInstrumented public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Clearing storage alone would leave the old tags on screen; the adapter refresh rebinds
        // the rows, and the row is hidden at once.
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
   * The data argument only reaches the base field; the keywords always come from storage.
   */
  @Override public void bindData(Object data) {
    super.bindData(data);
    searchWordHistory = SearchWordSpUtil.getHistory(itemView.getContext());
    if (searchWordHistory != null && searchWordHistory.keyword != null && searchWordHistory.keyword.size() > 0) {
      itemView.setVisibility(View.VISIBLE);
      // Copying the keywords gives the tag view its own list, separate from the history object
      // that the callback changes.
      List<String> list = new ArrayList<>(searchWordHistory.keyword);
      aclvHistory.bindData(list, callBack);
    } else {
      itemView.setVisibility(View.GONE);
    }
  }

  /**
   * With no loaded history the tapped keyword is not stored, but the search still runs.
   */
  private AutoChangeLineView.CallBack callBack = new AutoChangeLineView.CallBack() {
    @Override public void callBack(String content) {
      if (searchWordHistory != null && searchWordHistory.keyword != null && searchWordHistory.keyword.size() > 0) {
        searchWordHistory.addKeyword(content);
        SearchWordSpUtil.store(itemView.getContext(), searchWordHistory);
      }
      // pScheme is null here, so searchProduct always builds the search URL from the variant.
      searchProduct(content, null, "historyword");
    }
  };

  /**
   * A non-empty pScheme is opened directly, with an empty extras bundle. Otherwise the base URL is
   * chosen by tabBarVariant, and the keyword and source values go in a Bundle, not the query
   * string. Both paths then send the click event.
   */
  private void searchProduct(String keyword, String pScheme, String searchWordType) {
    Bundle extras = new Bundle();
    if (!TextUtils.isEmpty(pScheme)) {
      String toScheme = pScheme;
      if (TextUtils.equals(AppConfig.tabBarVariant, "a")){
        toScheme += "&" + "search_source_ex" + "=" + "main_search";
      }
      Router.create(toScheme).withExtras(extras).start(itemView.getContext());
    } else {
      StringBuilder sb = new StringBuilder();
      // Variant "a" opens the list_new search page; any other value opens the plain search page.
      if (TextUtils.equals(AppConfig.tabBarVariant, "a")){
        sb.append("jumeimall://page/search/list_new?");
      } else {
        sb.append("jumeimall://page/search?");
      }
      Bundle bundle = new Bundle();
      bundle.putString("search", keyword);
      bundle.putString("search_word_type", searchWordType);
      bundle.putString("search_source", "mSearch");
      bundle.putString("sellType", "mSearch");
      bundle.putString("sellLabel", keyword);
      if (TextUtils.equals(AppConfig.tabBarVariant, "a")){
        bundle.putString("search_source_ex", "main_search");
      }
      Router.create(sb.toString()).withExtras(bundle).start(itemView.getContext());
    }
    // The click event is built after navigation starts, whichever branch ran.
    Map<String, String> keyMap = new HashMap<>();
    keyMap.put("search_word_type", searchWordType);
    keyMap.put("material_name", keyword);
    keyMap.put("source", "商品");
    AnalyticsTracker.trackSensorsEvent("click_material", keyMap, itemView.getContext());
  }

  @Override public void onViewAttachToWindow() {
    super.onViewAttachToWindow();
    // Same 2000 ms visibility delay as the category holders.
    itemView.postDelayed(runnable, 2000);
  }

  @Override public void onViewDetachFromWindow() {
    super.onViewDetachFromWindow();
    itemView.removeCallbacks(runnable);
  }

  /**
   * The event uses fixed keys and never reads data, so it does not depend on what was bound;
   * unlike the other holders it uses trackSensorsEvent.
   */
  Runnable runnable = new Runnable() {
    @Override public void run() {
      Map<String, String> keyMap = new HashMap<>();
      keyMap.put("source", "商品");
      keyMap.put("search_word_type", "historyword");
      AnalyticsTracker.trackSensorsEvent("view_material", keyMap, itemView.getContext());
    }
  };
}
