/*
 * Binds one third-level category entry: its image and name. Tapping the image sends a click event,
 * opens the entry's scheme with the name added as a search parameter, and saves the name as a
 * search keyword. Attaching the view schedules a view event for two seconds later, and detaching
 * cancels it, so an entry is reported only if it stays on screen that long. The click listener
 * captures the item from its own bind, while the view runnable reads the holder's current data
 * when it fires.
 */
package com.selrelor.list.category.viewholders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.list.R;
import com.selrelor.list.category.CategoryHandler;
import com.selrelor.list.tools.SearchWordSpUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

public class NormalHolder extends Holder<CategoryHandler.RightItem> {
  public NormalHolder(ViewGroup parent) {
    // attachToRoot is false because RecyclerView adds the item view itself.
    this(LayoutInflater.from(parent.getContext()).inflate(R.layout.ls_category_holder_normal, parent, false));
  }

  private NormalHolder(final View itemView) {
    super(itemView);
  }

  @Override public void bindData(final CategoryHandler.RightItem data) {
    super.bindData(data);
    setImage(R.id.img, data.img);
    setText(R.id.title, data.name);
    // Each bind installs a new listener over the old one, so a tap always acts on the item from
    // the latest bind.
    setOnClick(R.id.img, new View.OnClickListener() {
      @Override @SensorsDataInstrumented public void onClick(View v) {
        // Instrumentation enter and exit hooks bracket the whole handler body.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Map<String, String> keyMap = new HashMap<>();
        // Level 3 marks these leaf entries; TitleHolder reports level 2 for headings.
        keyMap.put("material_level", String.valueOf(3));
        keyMap.put("material_name", data.name);
        keyMap.put("material_link", data.scheme);
        keyMap.put("material_position", "search_category_home");
        keyMap.put("current_page_url", "search_home_1");
        keyMap.put("material_page", "search_home");
        keyMap.put("material_first_name", data.firstParent);
        keyMap.put("material_second_name", data.secondParent);
        AnalyticsTracker.trackSensorsEvent("click_material", keyMap, itemView.getContext());

        // The scheme needs an existing query part, because the name is joined with "&"; e.g.
        // scheme "p?id=7" and name "Tea" give "p?id=7&search=Tea".
        StringBuilder sb = new StringBuilder(data.scheme);
        sb.append("&").append("search").append("=").append(data.name);

        // Only when tabBarVariant is "a" is an extra search source parameter added to the URL.
        if (TextUtils.equals(AppConfig.tabBarVariant, "a")){
          sb.append("&").append("search_source_ex").append("=").append("main_search");
        }
        Router.create(sb.toString()).start(NormalHolder.this.itemView.getContext());

        LogManager.getInstance().logInfo("NormalHolder", "" + data.scheme);
        // Stores the name through the same utility that SearchHistoryHolder reads its history
        // from.
        SearchWordSpUtil.addKeyword(itemView.getContext(), data.name, null);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override public void onViewAttachToWindow() {
    super.onViewAttachToWindow();
    // The 2000 ms delay sets how long the entry must stay attached before it counts as viewed.
    itemView.postDelayed(runnable, 2000);
  }

  @Override public void onViewDetachFromWindow() {
    super.onViewDetachFromWindow();
    // Cancels a pending report when the entry leaves the window early; each new attach posts the
    // runnable again.
    itemView.removeCallbacks(runnable);
  }

  /**
   * Sends the same keys as the click event, but through the tracking call without the last URL.
   */
  Runnable runnable = new Runnable() {
    @Override public void run() {
      Map<String, String> keyMap = new HashMap<>();
      keyMap.put("material_level", String.valueOf(3));
      keyMap.put("material_name", data.name);
      keyMap.put("material_link", data.scheme);
      keyMap.put("material_position", "search_category_home");
      keyMap.put("current_page_url", "search_home_1");
      keyMap.put("material_page", "search_home");
      keyMap.put("material_first_name", data.firstParent);
      keyMap.put("material_second_name", data.secondParent);
      AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material", keyMap, itemView.getContext());
    }
  };
}
