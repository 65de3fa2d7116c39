/*
 * Polls every 200 ms until every startup flag is set after more than three rounds, or until only
 * the config-loaded flag is set after more than 49 rounds. It then sends message 11 to the UI
 * handler.
 */
package unnamed;

import com.jm.android.selrelor.SelreLorProject;

public class StartupWaitTask implements Runnable {
    final SelreLorProject project;

    public StartupWaitTask(SelreLorProject project) {
        this.project = project;
    }

    @Override
    public void run() {
        int loopMark = 0;
        while (true) {
            try {
                Thread.sleep(200);
                loopMark++;
                // The full condition needs at least four sleeps, about 800 ms, even when every
                // flag is already set.
                if (SelreLorProject.getConfigLoaded() && SelreLorProject.getActionsReady()
                        && SelreLorProject.getInitDone() && SelreLorProject.getStartupPending() && SelreLorProject.getMainPageReady() && SelreLorProject.getGuideReady()
                        && SelreLorProject.getInitialized() && SelreLorProject.getGuideShowPending() && SelreLorProject.isOfflineMode(project) && loopMark > 3) {
                    break;
                }
                // Fallback exit after 50 rounds of 200 ms, about 10 s, but only while
                // config-loaded is set; a held touch keeps it false, and the loop keeps running.
                if (SelreLorProject.getConfigLoaded() && loopMark > 49) {
                    break;
                }
            } catch (InterruptedException e) {
                // An interrupt is logged and polling continues.
                e.printStackTrace();
            }
        }
        SelreLorProject.getUiHandler(project).sendMessage(SelreLorProject.getUiHandler(project).obtainMessage(11));
    }
}
