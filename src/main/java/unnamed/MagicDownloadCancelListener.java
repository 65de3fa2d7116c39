/*
 * Only logs a statistics event when the cancel button of the magic box download prompt is pressed;
 * it starts nothing and changes no state.
 */
package unnamed;

import com.jm.android.selrelor.MagicActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.statistics.Statistics;

public class MagicDownloadCancelListener implements SelreLorDialog.OnClickListener {

    final MagicActivity activity;

    public MagicDownloadCancelListener(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Statistics.onEvent(activity, "魔盒", "下载语音插件", "是否确定", "取消下载");
    }
}
