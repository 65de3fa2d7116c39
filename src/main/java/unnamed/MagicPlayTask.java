/*
 * Runs the magic box play request off the UI thread and stores the outcome on MagicActivity as a
 * result code for MagicHandler. The endpoint is picked from the launching intent and an empty
 * parameter map is posted. The task records 111 for success, 112 with an error message when the
 * server refuses, and 113 when the connection fails.
 */
package unnamed;

import android.content.Intent;

import com.jm.android.selrelor.MagicActivity;
import com.jm.android.selrelor.handler.MagicPlayHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;

public class MagicPlayTask implements Runnable {

    final MagicActivity activity;

    public MagicPlayTask(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playHandler = new MagicPlayHandler();
        HashMap map = new HashMap();
        Intent intent = activity.getIntent();
        String where_to_magic_box = intent.getStringExtra("where_to_magic_box");
        // The extra "for_first_install_prize" selects the free-gift endpoint; any other or missing
        // value uses the normal play endpoint.
        if ("for_first_install_prize".equals(where_to_magic_box))
            activity.statusLabel = "/magic_box/get_free_gift.json";
        else
            activity.statusLabel = "magic_box/play.json";
        int result = SelreLorConnective.PostRequestAndParse(activity, activity.statusLabel, map, activity.playHandler);
        if (activity.uiHandler != null && activity != null && !activity.isFinishing()) {
            if (result == 1) {
                activity.m_sMessage = activity.playHandler.message;
                // The play handler's result is compared as the string "1", not as a number.
                if ("1".equals(activity.playHandler.result))
                    MagicActivity.setResultCode(activity, 111);
                else {
                    MagicActivity.setResultCode(activity, 112);
                    MagicActivity.setErrorMessage(activity, activity.playHandler.message);
                }
            } else {
                MagicActivity.setResultCode(activity, 113);
            }
            // While shaking is still enabled, the code is left for MagicPollTask, which sends at
            // once if a code is set and otherwise clears shakeEnabled so that this check sends
            // instead.
            if (!activity.shakeEnabled)
                activity.uiHandler.sendEmptyMessage(0);
        }
    }

}
