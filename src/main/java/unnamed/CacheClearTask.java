package unnamed;

import com.jm.android.selrelor.SetActivity;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.newrequest.JsonDataCacheManager;

import java.io.File;

public class CacheClearTask implements Runnable {

    final SetActivity activity;

    public CacheClearTask(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Clears the request answers cached on the SD card, which were fetched for the old city.
        LoginHelper.deleteFile(new File(JsonDataCacheManager.getInstance().fullCacheDir));
    }
}
