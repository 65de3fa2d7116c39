/*
 * Thread that waits for the project to be initialized and requests the forbidden config. It
 * records in preferences whether the app is forbidden, along with the parsed item. A failed
 * request, or a response without an item, stores "not forbidden", which overwrites any earlier
 * forbidden state. On every path it then turns the project's offline-mode flag on.
 */
package unnamed;

import com.jm.android.selrelor.SelreLorProject;
import com.jm.android.selrelor.handler.ForbiddenHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.jm.android.selrelor.tools.SelreLorPreference;

import java.util.HashMap;
import java.util.Map;

public class ForbiddenInfoTask extends Thread {
    final SelreLorProject project;
    final SelreLorPreference preference;

    public ForbiddenInfoTask(SelreLorProject project, SelreLorPreference preference) {
        this.project = project;
        this.preference = preference;
    }

    @Override
    public void run() {
        // Spins without sleeping until the static initialized flag turns true; nothing here times
        // out.
        while (!SelreLorProject.getInitialized()) {
        }

        final ForbiddenHandler handler = new ForbiddenHandler();
        final Map<String, String> reqParams = new HashMap<String, String>();
        // The same path is sent both as the request path and as a "path" parameter.
        reqParams.put("path", "config/forbidden.json");
        final int isNetOK = SelreLorConnective.GetRequestAndParse(this.project, "config/forbidden.json", reqParams, handler);
        // 1 means the request and parse succeeded.
        if (isNetOK == 1) {
            if (null != handler.forbiddenInfo) {
                final ScheduledItem forbiddenInfo = handler.forbiddenInfo;
                SelreLorLogMng.getInstance().i("dr", "SelreLorProject--requestForbiddenInfo-forbiddenInfo.isForbidden = " + forbiddenInfo.enabled);
                SelreLorLogMng.getInstance().i("dr", "SelreLorProject--requestForbiddenInfo-forbiddenInfo.intervalMillions = " + forbiddenInfo.startTime);
                SelreLorLogMng.getInstance().i("dr", "SelreLorProject--requestForbiddenInfo-forbiddenInfo.serverIime = " + forbiddenInfo.endTime);
                SelreLorLogMng.getInstance().i("dr", "SelreLorProject--requestForbiddenInfo-forbiddenInfo.forbiddenUrl = " + forbiddenInfo.name);
                // The item's enabled flag decides the stored forbidden state; the whole item is
                // saved as well.
                preference.storeIsAppForbidden(forbiddenInfo.enabled);
                preference.storeAppForbiddenInfo(forbiddenInfo);
            } else {
                preference.storeIsAppForbidden(false);
            }
        } else {
            preference.storeIsAppForbidden(false);
        }
        // Reached on every path; StartupWaitTask requires this flag before it stops waiting.
        SelreLorProject.setOfflineMode(project, true);
    }
}
