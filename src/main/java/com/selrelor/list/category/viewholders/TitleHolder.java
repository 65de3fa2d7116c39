/*
 * Binds a second-level category heading: it shows the name, can show or hide a divider line above
 * it, and sends a level-2 view event once the heading has stayed attached for two seconds.
 * Detaching before then cancels the event.
 */
package com.selrelor.list.category.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.list.R;
import com.selrelor.list.category.CategoryHandler;

import java.util.HashMap;
import java.util.Map;

public class TitleHolder extends Holder<CategoryHandler.RightItem> {
  public TitleHolder(ViewGroup parent) {
    this(LayoutInflater.from(parent.getContext()).inflate(R.layout.ls_category_holder_title, parent, false));
  }

  private TitleHolder(View itemView) {
    super(itemView);
  }

  @Override public void bindData(CategoryHandler.RightItem data) {
    super.bindData(data);
    setText(R.id.title, data.name);
  }

  /**
   * Looks up the line on every call instead of using the base cache; GONE also removes the space
   * the line takes.
   */
  public void showTopLine(boolean showLine) {
    itemView.findViewById(R.id.line).setVisibility(showLine ? View.VISIBLE : View.GONE);
  }

  @Override public void onViewAttachToWindow() {
    super.onViewAttachToWindow();
    itemView.postDelayed(runnable, 2000);
  }

  @Override public void onViewDetachFromWindow() {
    super.onViewDetachFromWindow();
    // Cancels the pending view report if the heading leaves the window within two seconds.
    itemView.removeCallbacks(runnable);
  }

  /**
   * Level 2 and no parent names, unlike the level-3 event sent by NormalHolder.
   */
  Runnable runnable = new Runnable() {
    @Override public void run() {
      Map<String, String> keyMap = new HashMap<>();
      keyMap.put("material_level", String.valueOf(2));
      keyMap.put("material_name", data.name);
      keyMap.put("material_link", data.scheme);
      keyMap.put("material_position", "search_category_home");
      keyMap.put("current_page_url", "search_home_1");
      keyMap.put("material_page", "search_home");
      AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material", keyMap, itemView.getContext());
    }
  };
}
