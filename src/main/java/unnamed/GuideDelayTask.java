/*
 * Waits in the background, checking every 100 ms, until the guide-show flag is set. It then posts
 * a GuideStartTask to the UI handler that carries this task's project and request code.
 */
package unnamed;

import com.jm.android.selrelor.SelreLorProject;

public class GuideDelayTask implements Runnable {
    final SelreLorProject project;
    final int requestCode;

    public GuideDelayTask(SelreLorProject project, int requestCode) {
        this.project = project;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        while (true) {
            if (SelreLorProject.getGuideShowPending()) {
                break;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Unlike the other wait loops, an interrupt here ends the wait and still posts the
                // guide task.
                break;
            }
        }
        SelreLorProject.getUiHandler(project).post(new GuideStartTask(this));
    }
}
