/*
 * Stores the list of guide items, and setGuides replaces its contents with the items of the given
 * list.
 */
package com.jm.android.selrelor.baselib.config.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户引导配置
 */
public class UserGuideConfig {

    private List<GuideItem> guides = new ArrayList<>();

    public void setGuides(List<GuideItem> userGuideList) {
        // Clearing comes first, so a null or empty argument leaves no guides rather than the old
        // ones.
        guides.clear();
        if (userGuideList == null || userGuideList.isEmpty()) {
            return;
        }
        guides.addAll(userGuideList);
    }


    public static class GuideItem {
        public String page;
        public String id;
        public boolean mustWatchFinish;
        public String title;
        public String subtitle;
        public String targetUrl;
        public String imageUrl;
        public boolean dismissible;
    }

}
