package unnamed;

import com.jm.android.selrelor.SetActivity;

public class CacheClearTask implements Runnable {

    final SetActivity activity;

    public CacheClearTask(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Clears the app cache through AppInitManager with the activity context.
        AppInitManager.getInstance().clearCache(activity.context);
    }
}
