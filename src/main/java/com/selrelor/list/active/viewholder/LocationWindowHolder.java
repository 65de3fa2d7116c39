/*
 * Hosts an AnchorWindowLayout strip inside the item's FrameLayout and keeps it in step with list
 * scrolling. initData records each anchor's module page id against its index.
 * updateLocationWindowSelect then looks up the page id of the first visible model in that map and
 * highlights the matching anchor.
 */
package com.selrelor.list.active.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.selrelor.list.active.model.LocationAnchor;
import com.selrelor.list.active.model.LocationWindowConfig;
import com.selrelor.list.active.model.ModelInfo;
import com.selrelor.list.active.view.anchorwindowlayout.AnchorWindowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationWindowHolder extends RecyclerView.ViewHolder {
    /**
     * Maps each anchor's module page id to its index in the last list passed to initData.
     */
    private Map<String, Integer> anchorLocations = new HashMap<>();
    private FrameLayout fl_anchor_view;
    private AnchorWindowLayout anchorWindowLayout;

    public LocationWindowHolder(View itemView) {
        super(itemView);
        fl_anchor_view = (FrameLayout) itemView;
        anchorWindowLayout = new AnchorWindowLayout(itemView.getContext());
        // The strip is 41 dp tall and fills the width of the item frame.
        fl_anchor_view.addView(anchorWindowLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils2.dipToPx(itemView.getContext(), 41)));
    }

    public void initData(LocationWindowConfig locationWindowConfig, List<LocationAnchor> anchorList) {
        // A null or empty list keeps the previous map and strip contents.
        if (anchorList != null && anchorList.size() > 0) {
            anchorLocations.clear();

            for (int i = 0; i < anchorList.size(); i++) {
                LocationAnchor anchor = anchorList.get(i);
                // A page id repeated in the list ends up mapped to its last index.
                anchorLocations.put(anchor.getModule_page_id(), i);
            }
            anchorWindowLayout.initData(locationWindowConfig, anchorList, true);
        }
    }

    /**
     * 获取锚点栏在屏幕中的坐标
     */
    public int[] getLocationWindowLocation() {
        int[] location = new int[2];
        fl_anchor_view.getLocationOnScreen(location);
        return location;
    }

    public void updateLocationWindowSelect(int firstVisibleItemPosition, List<ModelInfo> modelList) {
        if (firstVisibleItemPosition == 0) {
            // When the first visible item is at position 0, the strip scrolls back to its start.
            anchorWindowLayout.setScrollPosition(0);
        }

        // Example: anchors with page ids A and B give {A:0, B:1}, so a first visible model with
        // page id B selects anchor 1. Positions past the end of the list are skipped.
        if (modelList != null && firstVisibleItemPosition <= modelList.size() - 1) {
            //定位锚点
            ModelInfo mModelInfo = modelList.get(firstVisibleItemPosition);
            String pageId = mModelInfo.getPage_id();
            Integer anchorLocation = anchorLocations.get(pageId);
            // -1 is passed when no anchor matches the page id.
            setSelectedPosition(anchorLocation != null ? anchorLocation : -1);
        }
    }

    public interface LocationWindowHolderListener {
        void clickToAnchorPosition(String modelId, int anchorId);
    }

    public void setSelectedPosition(int pos) {
        anchorWindowLayout.setSelectedPosition(pos);
    }

    public void setScrollPosition(int pos) {
        anchorWindowLayout.setScrollPosition(pos);
    }

    public void hidePop() {
        anchorWindowLayout.hidePop();
    }
}
