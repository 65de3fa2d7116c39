/*
 * Background task that requests the help page keyed by the activity's help type, using the SD-card
 * cached request, and reports to the activity's handler. Nothing happens when the help type is
 * null. On result 1 it copies the help handler's message into m_sMessage and sends 222. Any other
 * result stores the prompt text for that code and sends 444. These are the codes MagicHelpHandler
 * acts on: render for 222 and alert with m_sMessage for 444.
 */
package unnamed;

import com.jm.android.selrelor.SelreLorMagicHlpActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;
import com.jm.android.selrelor.tools.SelreLorLogMng;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the help page and reports 222 on success or 444 on failure.
 */
public class MagicHelpPageLoader implements Runnable {
    public MagicHelpPageLoader(SelreLorMagicHlpActivity activity) {
        this.activity = activity;
    }

    final SelreLorMagicHlpActivity activity;

    @Override
    public void run() {
        if (SelreLorMagicHlpActivity.getHelpType(activity) != null) {
            Map localMap = new HashMap();
            // The help type is sent under the key label, the same key HelpPageLoader uses for its
            // label.
            localMap.put("label", SelreLorMagicHlpActivity.getHelpType(activity));
            SelreLorLogMng.getInstance().i("jumeihelpActivity",
                    (new StringBuilder("--jumeihelpActivity:label(")).append(
                            SelreLorMagicHlpActivity.getHelpType(activity)).append(")").toString());
            // The reply is parsed into the static help handler that MagicHelpHandler later reads
            // the content from.
            int result = SelreLorConnective
                    .GetRequestAndParseBySDCache(activity, "help_center/get_page.json",
                            localMap, SelreLorMagicHlpActivity.getHelpHandler(), true, 86400L, true);
            // Results are discarded when the activity is finishing or its handler is null.
            if (activity.handler != null && activity != null && !activity.isFinishing()) {
                if (result == 1) {
                    activity.m_sMessage = SelreLorMagicHlpActivity.getHelpHandler().message;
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
