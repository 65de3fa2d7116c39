/*
 * Records a short trail of user-visible events (activity creation and destruction, moves to
 * background and foreground, and view clicks) in a shared static list that can be read back as
 * JSON. Each hook builds a CrashTrack from the server time, a page class name, an action label and
 * the hashCode of the activity or view. It then hands the track to saveTrack, which skips a repeat
 * of the list's first entry and logs the whole list. onStop and onRestart share isInForground and
 * backgroundActivityID, so a foreground event is recorded only for the activity whose stop was
 * seen going to the background.
 */
package com.jm.android.owl.core.instrument;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.jm.android.owl.core.Utils.AutoResizeLinkList;
import com.jm.android.owl.core.Utils.CommonUtils;
import com.jm.android.owl.core.entity.CrashTrack;

public class CrashTracker {
    private static final int CRASH_TRACK_MAX = 20;
    /**
     * Shared by every hook and read by both JSON getters; built with CRASH_TRACK_MAX (20) as its
     * constructor argument.
     */
    public static AutoResizeLinkList<CrashTrack> viewTracks = new AutoResizeLinkList<>(CRASH_TRACK_MAX);
    public static boolean isInForground = false;
    public static String backgroundActivityID = "";

    public static void saveTrack(CrashTrack crashTrack) {
        if (viewTracks.size() > 0) {
            // A track that isSameTrack matches against the list's first entry is dropped, so the
            // same event is not stored twice in a row; with an empty list there is nothing to
            // compare, so the track is always pushed.
            if (!crashTrack.isSameTrack(viewTracks.getFirst())) {
                viewTracks.push(crashTrack);
            }
        } else {
            viewTracks.push(crashTrack);
        }
        // Runs on every call, including when the track was dropped as a repeat.
        showTrack();
    }

    public static void showTrack() {
        CommonUtils.showLog("viewTrack", "count:" + viewTracks.size() + " content:" + getCrashTracks());
    }

    public static void onCreate(Activity activity) {
        String currentPage = activity.getClass().getName();
        // The action is the enum constant's name followed by "()", e.g. "onPageSelected()".
        String action = CrashTrack.ACTION_TYPE.onPageSelected + "()";
        CrashTrack crashTrack = new CrashTrack(CommonUtils.getServerTime() + "", currentPage, action, activity.hashCode() + "");
        saveTrack(crashTrack);
    }

    public static void onResume(Activity activity) {

    }

    public static void onPause(Activity activity) {

    }

    public static void onRestart(Activity activity) {
        // The toString match limits this event to the activity instance that onStop stored when
        // the app left the foreground; other activities restarting meanwhile record nothing here.
        if (!isInForground && activity.toString().equals(backgroundActivityID)) {
            // onRestart and onStop name the page with getLocalClassName, while onCreate and
            // onDestory use the fully qualified class name.
            String currentPage = activity.getLocalClassName();
            String action = CrashTrack.ACTION_TYPE.ApplicationInForeground + "()";
            CrashTrack crashTrack = new CrashTrack(CommonUtils.getServerTime() + "", currentPage, action, activity.hashCode() + "");
            saveTrack(crashTrack);
        }
    }

    public static void onStop(Activity activity) {
        try {
            // Re-evaluated on every stop; any exception from the check or from saving is caught
            // and printed, so the lifecycle callback itself never throws.
            isInForground = CommonUtils.isAppRunningForeground(activity);
            if (!isInForground) {
                // Remembered so that a later onRestart can tell whether it is the same activity
                // instance coming back.
                backgroundActivityID = activity.toString();
                String currentPage = activity.getLocalClassName();
                String action = CrashTrack.ACTION_TYPE.ApplicationInBackground + "()";
                CrashTrack crashTrack = new CrashTrack(CommonUtils.getServerTime() + "", currentPage, action, activity.hashCode() + "");
                saveTrack(crashTrack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onDestory(Activity activity) {
        String currentPage = activity.getClass().getName();
        String action = CrashTrack.ACTION_TYPE.onDestory + "()";
        CrashTrack crashTrack = new CrashTrack(CommonUtils.getServerTime() + "", currentPage, action, activity.hashCode() + "");
        saveTrack(crashTrack);
    }

    public static void onClick(View view) {
        try {
            String action = "onClick" + getViewInfo(view);
            // The page is the class name of the view's Context, not of the view.
            String currentPage = view.getContext().getClass().getName();
            CrashTrack crashTrack = new CrashTrack(CommonUtils.getServerTime() + "", currentPage, action, view.hashCode() + "");
            saveTrack(crashTrack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an id suffix for a click action, tried in this order: resource entry name, TextView
     * text, tag, bare id. If getResourceName throws, for example for an id with no resource entry,
     * the resource entry name is skipped and the next source is tried.
     */
    public static String getViewInfo(View view) {
        // Returned only if building the description throws outside the inner try, giving an empty
        // suffix.
        String viewResoureId = "";
        try {
            String viewContent = "";
            String resourceName = null;
            try {
                resourceName = view.getContext().getResources().getResourceName(view.getId());
            } catch (Exception e) {
            }
            if (resourceName != null) {
                // Keeps only the entry name after the last "/", e.g. id 0x7f0a0012 named
                // "pkg:id/submit" gives "(0x7f0a0012,Resource Id:submit)".
                viewContent = "(0x" + Integer.toHexString(view.getId()) + ","
                        + "Resource Id:"
                        + resourceName.substring(resourceName.lastIndexOf("/") + 1) + ")";
            } else if (view instanceof TextView && ((TextView) view).getText() != null) {
                viewContent = "(0x" + Integer.toHexString(view.getId()) + "," + ((TextView) view).getText() + ")";
            } else if (view.getTag() != null) {
                viewContent = "(0x" + Integer.toHexString(view.getId()) + "," + view.getTag() + ")";
            } else {
                // A view without an id (View.NO_ID, -1) gives "(0xffffffff)".
                viewContent = "(0x" + Integer.toHexString(view.getId()) + ")";
            }
            return viewContent;
        } catch (Exception e) {
        }

        return viewResoureId;
    }

    /**
     * Each call copies the current entries into a new fastjson array, so the returned text is a
     * snapshot of the list at that moment.
     */
    public static String getCrashTracks() {
        JSONArray jsonArray = new JSONArray();
        jsonArray.addAll(viewTracks);
        return jsonArray.toJSONString();
    }

    public static JSONArray getCrashTracksJsonArray() {
        JSONArray jsonArray = new JSONArray();
        jsonArray.addAll(viewTracks);
        return jsonArray;
    }
}
