/*
 * Background task that waits for initialization and fetches the config list with the first-install
 * marker. When the server reports success it stores the start-page ad config. It then raises the
 * guide-show flag that GuideDelayTask polls for.
 */
package unnamed;

import com.jm.android.selrelor.SelreLorProject;
import com.jm.android.selrelor.handler.ConfigListHandler;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

public class ConfigListTask implements Runnable {
    final SelreLorProject project;

    public ConfigListTask(SelreLorProject project) {
        this.project = project;
    }

    @Override
    public void run() {
        while (true) {
            if (SelreLorProject.getInitialized())
                break;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The handler collects the parsed fields; its result string and start-page config are read
        // once the request returns.
        ConfigListHandler handler = new ConfigListHandler();
        Map<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("appfirstinstall", Constant.APPFIRSTINSTALL_VALUE);
        // A return of 1 means the request and parse succeeded; any other value counts as failure.
        final int result = SelreLorConnective.GetRequestAndParse(this.project, "config/list.json", reqParams, handler);
        // If the UI handler is gone or the activity is finishing, this returns early, so the
        // guide-show flag is not raised on this path.
        if (SelreLorProject.getUiHandler(project) == null || project == null || project.isFinishing()) {
            return;
        }
        // The ad config is stored only when the request succeeded and the handler's result is "1";
        // each path that reaches here sets the guide-show flag.
        if (1 == result) {
            if ("1".equals(handler.result)) {
                SelreLorProject.setAdConfig(project, handler.getStartPageConfig());
                SelreLorProject.setGuideShowPending(true);
            } else {
                SelreLorProject.setGuideShowPending(true);
            }
        } else {
            SelreLorProject.setGuideShowPending(true);
        }
        SelreLorProject.setGuideShowPending(true);
    }
}
