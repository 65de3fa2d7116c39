/*
 * Background task that checks every 100 ms until startup is pending and the project is
 * initialized, then runs the shared init manager's setup and marks the main page ready.
 */
package unnamed;

import com.jm.android.selrelor.SelreLorProject;

public class AppSetupTask implements Runnable {
    final SelreLorProject project;

    public AppSetupTask(SelreLorProject project) {
        this.project = project;
    }

    @Override
    public void run() {
        // Both flags are static on SelreLorProject and are set by other code; an interrupt only
        // prints a trace and the loop keeps polling.
        while (true) {
            if (SelreLorProject.getStartupPending() && SelreLorProject.getInitialized()) {
                break;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        AppInitManager.getInstance().setup(project);
        // StartupWaitTask needs this flag before it sends message 11.
        SelreLorProject.setMainPageReady(true);
    }
}
