/*
 * Background task that requests the help page for the activity's label through the SD-card cached
 * request and reports to the activity's handler. It does nothing when the label is null. On result
 * 1 it copies the help handler's message into m_sMessage and sends 222. Otherwise it stores the
 * prompt text for the result code and sends 444. These are the codes HelpHandler2 acts on: render
 * for 222 and alert with m_sMessage for 444.
 */
package unnamed;

import com.jm.android.selrelor.SelreLorHlpActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;
import com.jm.android.selrelor.tools.SelreLorLogMng;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the help page and reports 222 on success or 444 on failure.
 */
public class HelpPageLoader implements Runnable {
    public HelpPageLoader(SelreLorHlpActivity activity) {
        this.activity = activity;
    }

    final SelreLorHlpActivity activity;

    @Override
    public void run() {
        if (SelreLorHlpActivity.getLabel(activity) != null) {
            Map localMap = new HashMap();
            localMap.put("label", SelreLorHlpActivity.getLabel(activity));
            SelreLorLogMng.getInstance().i("jumeihelpActivity",
                    (new StringBuilder("--jumeihelpActivity:label(")).append(
                            SelreLorHlpActivity.getLabel(activity)).append(")").toString());
            // The reply is parsed into the static help handler, so that instance holds this page
            // once the request succeeds, and it is read back below.
            int result = SelreLorConnective
                    .GetRequestAndParseBySDCache(activity, "help_center/get_page.json",
                            localMap, SelreLorHlpActivity.getHelpHandler(), true, 86400L, true);
            // Results are dropped when the activity is finishing or has no handler.
            if (activity.handler != null && activity != null && !activity.isFinishing()) {
                if (result == 1) {
                    // m_sMessage is set before the message is sent, so the handler always sees the
                    // text that belongs to this result.
                    activity.m_sMessage = SelreLorHlpActivity.getHelpHandler().message;
                    activity.handler.sendMessage(
                            activity.handler.obtainMessage(222));
                    return;
                } else {
                    activity.m_sMessage = SelreLorConnective.getPromptMsg(result);
                    activity.handler.sendMessage(
                            activity.handler.obtainMessage(444));
                    return;
                }
            }
        }
    }
}
