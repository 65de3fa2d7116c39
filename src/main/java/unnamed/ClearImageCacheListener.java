package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.jm.android.selrelor.SetActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

/**
 * 清除缓存OnClickListener
 */
public class ClearImageCacheListener implements SelreLorDialog.OnClickListener {

    final SetActivity activity;

    public ClearImageCacheListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // 清除首页封面的时间缓存
        SharedPreferences prefs = activity.context.getSharedPreferences("img", Context.MODE_PRIVATE);
        // Blanks the stored cover save time first. It then passes the selrelor folder on external
        // storage to fetchInBackground.
        prefs.edit().putString("last_front_cover_save", "").commit();
        activity.fetchInBackground(Environment.getExternalStorageDirectory().getPath() + "/selrelor");
    }
}
