/*
 * Runs on the UI thread after GuideDelayTask's wait. Unless the stored guide marker equals "2.21",
 * it opens the download-app guide page with the ad config when an ad is needed. In every other
 * case it dispatches the request code straight to the project.
 */
package unnamed;

import android.os.Bundle;

import com.jm.android.selrelor.SelreLorProject;
import com.jm.android.selrelor.controls.GuidePagesFactory;
import com.jm.android.selrelor.tools.SelreLorPreference;

class GuideStartTask implements Runnable {
    final GuideDelayTask task;

    GuideStartTask(GuideDelayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        SelreLorPreference preference = SelreLorPreference.getInstance(task.project.getApplicationContext());
        // Any other stored value, including null, counts as the guide not yet shown.
        if (!"2.21".equals(preference.getHasShowGuideView())) {
            Bundle bundle = new Bundle();
            if (SelreLorProject.isAdNeeded(task.project, SelreLorProject.getAdConfig(task.project))) {
                bundle.putSerializable("bootstrap_config", SelreLorProject.getAdConfig(task.project));
                // The request code is passed along so the guide's result comes back to the project
                // under that code.
                GuidePagesFactory.startGuidePageForResult(task.project, GuidePagesFactory.IntroductoryType.downloadApp, bundle, task.requestCode);
            } else {
                SelreLorProject.dispatchAction(task.project, task.requestCode);
            }
        } else {
            SelreLorProject.dispatchAction(task.project, task.requestCode);
        }
    }
}
