/*
 * Static registry of video views keyed by peer id. Each entry holds an AVView and a view type: 1
 * for the local user, 0 for anyone else. addViews creates entries only for ids not yet present,
 * removeViews and clearViews drop entries, and getViewsByType returns a new filtered list. The map
 * is shared static state without synchronization.
 */
package com.jm.android.jmav.core;

import com.jm.android.jmav.entity.MemberInfo;
import com.tencent.av.sdk.AVView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 当前已分配的视频窗口的注册器。存放peerId，对应的AVView，视频类型等信息
 */
public class MemberViewRegistry {
    private static HashMap<String, ViewEntry> viewMap = new HashMap<String, ViewEntry>();
    public static MemberInfo selfInfo = new MemberInfo("");                         // 本地用户
    public static MemberInfo peerInfo = new MemberInfo("");
    public static MemberInfo guestInfo = new MemberInfo("");

    static ArrayList<ViewEntry> getViewsByType(int type) {
        ArrayList<ViewEntry> list = new ArrayList<ViewEntry>();
        for (ViewEntry entry : viewMap.values()) {
            if (entry.viewType == type) {
                list.add(entry);
            }
        }

        return list;
    }

    /**
     * An id that is already registered keeps its existing entry, so repeated calls don't reset its
     * view settings.
     */
    static void addViews(String[] peerIds) {
        for (String peer : peerIds) {
            ViewEntry existEntry = viewMap.get(peer);

            if (existEntry == null) {
                ViewEntry entry = new ViewEntry();
                entry.viewId = peer;
                entry.view = new AVView();
                entry.view.videoSrcType = 1;
                entry.view.viewSizeType = 1;

                // Compared against selfInfo's live client id; type 1 lets getViewsByType(1) find
                // the local user's own view.
                if (selfInfo.getLiveClientId().equals(peer)) {
                    entry.viewType = 1;
                } else {
                    entry.viewType = 0;
                }

                viewMap.put(peer, entry);
            }
        }
    }

    static void clearViews() {
        viewMap.clear();
    }

    static void removeViews(String[] peerIds) {
        for (String peerId : peerIds) {
            removeView(peerId);
        }
    }

    private static void removeView(String peerId) {
        viewMap.remove(peerId);

    }

    static class ViewEntry {
        public String viewId;
        int viewType;
        AVView view;
    }
}
