/*
 * Shares a screenshot of the wake-up success screen for the default entry from AddressStore. It
 * saves the window's decor view to a .jpg path in the download cache, attaches that path to the
 * share holder built from the entry, and opens the share window. With no default entry it only
 * shows a toast.
 */
package unnamed;

import com.jm.android.selrelor.tools.CacheDirUtils;
import android.view.View;
import android.widget.Toast;

import com.jm.android.selrelor.WakeUpSuccActivity;
import com.jm.android.selrelor.share.ShareAgent;
import com.jm.android.selrelor.share.ShareHolder;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.SpecificTools;
import com.jm.android.selrelor.tools.ToastTools;

public class ShareClickListener implements View.OnClickListener {
  final WakeUpSuccActivity activity;

  public ShareClickListener(WakeUpSuccActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    GodAlarmInfo info = AddressStore.getDefaultAddress(activity);
    if (info != null) {
      Statistics.onEvent(activity, "贴心男神", "成就页-分享点击量");
      // File name embeds info.name, so entries with the same name overwrite one file. Example:
      // name "A" gives "…/printScreen/A截屏.jpg".
      String picString = CacheDirUtils.getDownloadPath(activity, "printScreen") + "/" + info.name + "截屏.jpg";
      SpecificTools.takeShoot(activity.getWindow().getDecorView(), picString);
      ShareHolder holder = info.buildAlarmShare();
      // Set after buildAlarmShare, so it replaces whatever path that call put on the holder.
      holder.absBitmapFilePath = picString;
      ShareAgent.openShareWindow(activity, holder);
    } else {
      ToastTools.makeText(activity, "当前未选择男神", Toast.LENGTH_SHORT).show();
    }
  }
}
