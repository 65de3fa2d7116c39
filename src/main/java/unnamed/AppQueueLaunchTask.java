/*
 * Runnable that, when run, opens the app-queue screen by building an explicit Intent from the
 * given project activity and starting it.
 */
package unnamed;

import android.content.Intent;

import com.jm.android.selrelor.AppQueueActivity;
import com.jm.android.selrelor.SelreLorProject;

public class AppQueueLaunchTask implements Runnable {
    final SelreLorProject project;
    public AppQueueLaunchTask(SelreLorProject project) {
        this.project = project;
    }

    @Override
    public void run() {
        // The project serves as the Context, so it has to still be a live activity when this runs.
        Intent intent = new Intent(project, AppQueueActivity.class);
        project.startActivity(intent);
    }
}
