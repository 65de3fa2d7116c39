/*
 * Polls every 100 ms until the project is initialized, init is done and the guide is ready, with a
 * minimum of seven rounds, then sends message 10 to the UI handler.
 */
package unnamed;

import com.jm.android.selrelor.SelreLorProject;

public class ProjectReadyWaitTask implements Runnable {
    final SelreLorProject project;

    public ProjectReadyWaitTask(SelreLorProject project) {
        this.project = project;
    }

    @Override
    public void run() {
        int counter = 0;
        try {
            do {
                Thread.sleep(100);
                counter++;
            } while (!SelreLorProject.getInitialized() || !SelreLorProject.getInitDone() || !SelreLorProject.getGuideReady() || counter <= 6);
            SelreLorProject.getUiHandler(project).sendEmptyMessage(10);
        } catch (InterruptedException e) {
            // An interrupt ends the wait without sending message 10.
            e.printStackTrace();
        }
    }
}
