/*
 * Starts the voice package download when the confirm button of the magic box download prompt is
 * pressed, by opening CheckUpgradeActivity with the package URL, and records a statistics event.
 */
package unnamed;

import android.content.Intent;

import com.jm.android.selrelor.CheckUpgradeActivity;
import com.jm.android.selrelor.MagicActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.statistics.Statistics;

public class MagicDownloadConfirmListener implements SelreLorDialog.OnClickListener {

    final MagicActivity activity;

    public MagicDownloadConfirmListener(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent();
        // The URL is read from voiceApkUrl at click time, so that field must be set before the
        // dialog is confirmed.
        intent.putExtra("url", activity.voiceApkUrl);
        intent.putExtra("voice", "googlevoice");
        intent.setClass(activity, CheckUpgradeActivity.class);
        // The statistics event is logged after the start.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        Statistics.onEvent(activity, "魔盒", "下载语音插件", "是否确定", "确定下载");
    }
}
