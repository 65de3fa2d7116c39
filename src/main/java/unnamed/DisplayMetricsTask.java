/*
 * Task that sets the HTTP headers, records the screen resolution as "width*height" in the header
 * preferences, imports the bundled area list into the address database once, and then marks the
 * guide ready.
 */
package unnamed;

import android.util.DisplayMetrics;

import com.jm.android.selrelor.SelreLorProject;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.Tools;

public class DisplayMetricsTask implements Runnable {
    final SelreLorProject project;

    public DisplayMetricsTask(SelreLorProject project) {
        this.project = project;
    }

    @Override
    public void run() {
        new Tools().setHttpHeader(project);
        project.displayMetrics = new DisplayMetrics();
        project.getWindowManager().getDefaultDisplay().getMetrics(project.displayMetrics);
        // On a 1080 by 1920 screen the stored value is "1080*1920".
        project.httpHeadPrefs.edit().putString("resolution",
                project.displayMetrics.widthPixels + "*" + project.displayMetrics.heightPixels).commit();
        // The v17 flag makes the import run on each call until one import succeeds; a failed
        // import stores false, so the next run tries again.
        boolean init_ok = project.userPrefs.getBoolean("write_success_v17", false);
        if (!init_ok) {
            // The helper is stored on the project before the import, so later code reaches the
            // same database object.
            SelreLorProject.setSessionInfo(project, new AddressDatabaseHelper(project));
            if (SelreLorProject.getSessionInfo(project).importDatabase(project, R.raw.area_list_v17)) {
                project.userPrefs.edit().putBoolean("write_success_v17", true).commit();
            } else {
                project.userPrefs.edit().putBoolean("write_success_v17", false).commit();
            }
        }
        // Set even when the import fails, so ProjectReadyWaitTask and StartupWaitTask are not held
        // back by it.
        SelreLorProject.setGuideReady(true);
    }
}
