/*
 * Applies the result code that the magic box tasks store on MagicActivity once a message reaches
 * the main thread. It ignores msg.what and switches on the stored code, so a task must set the
 * code before it sends. Each message first re-enables shaking, hides the tip and resets the box.
 * Codes 211–213 then report the voice request, 111–113 the play request and 0 a general failure.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.selrelor.MagicActivity;

public class MagicHandler extends Handler {

    final MagicActivity activity;

    public MagicHandler(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.shakeEnabled = true;
        // 8 is GONE; the tip is shown again (0, VISIBLE) on the 0, 211, 112 and 113 paths.
        MagicActivity.getTipView(activity).setVisibility(8);
        activity.resetMagicBox();
        switch (MagicActivity.getResultCode(activity)) {
            default:
                break;

            // Code 0 gives an error notice, plays the result sound when the service is bound and
            // clears busy.
            case 0:
                activity.showNotice("好像出问题了呦，等会再试试吧");
                // Both the flag and the service are checked, because MagicServiceConnection nulls
                // the service on disconnect without touching serviceBound.
                if (activity.serviceBound && MagicActivity.getBindService(activity) != null)
                    MagicActivity.getBindService(activity).playResultSound();
                MagicActivity.getTipView(activity).setVisibility(0);
                MagicActivity.busy = false;
                break;

            case 211:
                activity.cancelProgressDialog();
                MagicActivity.getTipView(activity).setVisibility(0);
                activity.showNotice(activity.voidHandler.message);
                break;

            case 212:
                activity.cancelProgressDialog();
                // For code 212 (voice result not 1) the box button loses its click listener and
                // busy is set, so the box stays unclickable until other code resets them.
                MagicActivity.getBoxButton(activity).setOnClickListener(null);
                MagicActivity.busy = true;
                activity.showNotice(activity.voidHandler.message);
                break;

            case 213:
                activity.cancelProgressDialog();
                activity.showNotice("获取数据失败");
                break;

            case 111:
                // Code 111, a successful play, is left entirely to handleResult, including busy
                // and the tip.
                activity.handleResult();
                break;

            case 112:
                // A null or empty error message falls back to the generic network notice.
                if (TextUtils.isEmpty(MagicActivity.getErrorMessage(activity)))
                    activity.showNotice("网络不给力啊，等会再试试吧");
                else
                    activity.showNotice(MagicActivity.getErrorMessage(activity));
                if (activity.serviceBound && MagicActivity.getBindService(activity) != null)
                    MagicActivity.getBindService(activity).playResultSound();
                MagicActivity.getTipView(activity).setVisibility(0);
                MagicActivity.busy = false;
                break;

            case 113:
                activity.showNotice("获取数据失败");
                if (activity.serviceBound && MagicActivity.getBindService(activity) != null)
                    MagicActivity.getBindService(activity).playResultSound();
                MagicActivity.getTipView(activity).setVisibility(0);
                MagicActivity.busy = false;
                break;
        }
    }

}
